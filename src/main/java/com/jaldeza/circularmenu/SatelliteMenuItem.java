package com.jaldeza.circularmenu;

import android.graphics.drawable.Drawable;

/**
 * One item of a SatelliteMenu: the id it is reported by and its image.
 */
public class SatelliteMenuItem {

    private final int id;
    private final Drawable imgDrawable;

    public SatelliteMenuItem(int id, Drawable imgDrawable) {
        this.id = id;
        this.imgDrawable = imgDrawable;
    }

    public int getId() {
        return id;
    }

    public Drawable getImgDrawable() {
        return imgDrawable;
    }
}
