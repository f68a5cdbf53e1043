package com.jaldeza.views.popupsample;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup: a title with an icon.
 */
public class ActionItem {

    private String title;
    private Drawable icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
