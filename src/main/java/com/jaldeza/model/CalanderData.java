/*
 * Flat public-field record for one entry made almost entirely of strings. Dates and times appear
 * both in a plain form and in a String-suffixed form, and the code keeps no link between the two.
 */
package com.jaldeza.model;

public class CalanderData {

	public String Activity;
	public String Affiliation;
	/**
	 * AllDay is a primitive boolean that defaults to false, while Id and AppId default to 0.
	 */
	public boolean AllDay;
	public int AppId;
	public String Author;
	public String Class;
	public String ClientTimeZone;
	public String CoPresenter;
	public String Comments;
	public String ConcurrentSession;
	public String CreatedBy;
	public String CreatedOn;
	public String Day;
	public String Description;
	public String Dismiss;
	/**
	 * Dates and times are held as unparsed strings; nothing here converts or checks them, so
	 * whatever format arrives passes through unchanged.
	 */
	public String EndDate;
	public String EndDateString;
	public String EndTime;
	public String EndTimeString;
	public String FirstStrand;
	public String Floor;
	public String GradeLevel;
	public int Id;
	/**
	 * Boxed Boolean that stays null when unset, so unboxing it into a boolean without a null check
	 * throws NullPointerException.
	 */
	public Boolean IsActive;
	public String Leave;
	public String Link;
	public String Location;
	public String ModifiedBy;
	public String ModifiedOn;
	public String Offset;
	public String Opponent;
	public String PresenterOrganization;
	public String Priority;
	public String Return;
	public String Role;
	public String RoomDescription;
	public String RoomNumber;
	public String ScreenId;
	public String SecondStrand;
	public String SessionCategory;
	public String SessionId;
	public String SessionName;
	public String Source;
	public String Speaker;
	public String StartDate;
	public String StartDateString;
	public String StartTime;
	public String StartTimeString;
	public String StrandsThatMatch;
	public String TargetAudience;
	public String ThirdStrand;
	public String Title;
	public String Type;
	public String Versus;
	public String WeekdayScheduled;
	public String Where;
}
