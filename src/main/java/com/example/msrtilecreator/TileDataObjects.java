package com.example.msrtilecreator;

import android.graphics.drawable.Drawable;

/**
 * Data of one home-screen tile, taken from a menu item: the screen it opens, its title, image and
 * colours, and its size as given by the theme layout.
 */
public class TileDataObjects {

    public int id;
    public String LinkedScreen;
    public String Value;
    public String Multiline;
    public String tileText;
    public String channelIds;
    public String ImagePath;
    public String tileBgColor;
    public String tileTextColor;
    public Drawable tileIcon;
    public int tileWidth;
    public int tileHeight;
}
