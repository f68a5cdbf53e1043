/*
 * Public-field holder with no methods; besides its text, int and boolean fields it carries an
 * Android Drawable in Image, which stays null until assigned.
 */
package com.jaldeza.model;

import android.graphics.drawable.Drawable;

public class AvatarBean {

	public String Data;
	public int EnvironmentId;
	public boolean IsActive;
	public String ModifiedOn;
	public String Name;
	public int ResourceId;
	public String ResourceType;
	public String ResourceUrl;
	public int SubEnvironmentId;

	public Drawable Image;
}
