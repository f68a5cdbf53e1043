package com.jaldeza.model;

import android.graphics.drawable.Drawable;

/**
 * One social link of the side menu: its icon, its title ("Facebook", "Twitter", "YouTube") and its URL.
 */
public class SocialModel {

    private Drawable Image;
    private String SocialTitle;
    private String URL;

    public Drawable getImage() {
        return Image;
    }

    public void setImage(Drawable image) {
        Image = image;
    }

    public String getSocialTitle() {
        return SocialTitle;
    }

    public void setSocialTitle(String socialTitle) {
        SocialTitle = socialTitle;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
