package com.jaldeza.model;

/**
 * One item of the tablet's side drawer. icon is a resource id, or 100 (home) and 101 (favorites)
 * for the fixed items; screenId is the screen it opens and logoName its image's name.
 */
public class NavDrawerItem {

    private String title;
    private int icon;
    private String textColor;
    private String screenId;
    private String logoName;

    public NavDrawerItem(String title, int icon, String textColor, String screenId, String logoName) {
        this.title = title;
        this.icon = icon;
        this.textColor = textColor;
        this.screenId = screenId;
        this.logoName = logoName;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getScreenId() {
        return screenId;
    }

    public String getLogoName() {
        return logoName;
    }
}
