/*
 * Mutable row holder with one field per SITES column and no logic of its own. The rules in the
 * class comment are kept by whatever fills it, and unset fields read null or 0.
 */
package com.jaldeza.model;

/**
 * One row of the user's sites (SITES table). SITE_lOGIN_TYPE is "auto" or "custom"; an empty
 * SITE_HEADING marks a site row, any other value a heading row of the list. SITE_SECURE_POPUP is 1
 * once the user chose not to see the secure-site popup again.
 */
public class SitesModel {

    private int SITE_ID;
    private String SITE_NAME;
    private String SITE_URL;
    private String SITE_USERNAME;
    private String SITE_PASSWORD;
    private String SITE_NOTE;
    /**
     * Holds the login mode as text. Nothing here limits it to "auto" or "custom", so any other
     * value is stored unchanged.
     */
    private String SITE_lOGIN_TYPE;
    private String SITE_SCREEN_ID;
    /**
     * Starts null on a new object, which differs from the empty string that marks a site row, so
     * set it explicitly when building a site row.
     */
    private String SITE_HEADING;
    /**
     * An int flag that is 0 on a new object, meaning the popup has not been turned off. Only 1
     * carries the opt-out meaning, and other values are not rejected.
     */
    private int SITE_SECURE_POPUP;

    public int getSITE_ID() {
        return SITE_ID;
    }

    public void setSITE_ID(int SITE_ID) {
        this.SITE_ID = SITE_ID;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

    public String getSITE_URL() {
        return SITE_URL;
    }

    public void setSITE_URL(String SITE_URL) {
        this.SITE_URL = SITE_URL;
    }

    public String getSITE_USERNAME() {
        return SITE_USERNAME;
    }

    public void setSITE_USERNAME(String SITE_USERNAME) {
        this.SITE_USERNAME = SITE_USERNAME;
    }

    public String getSITE_PASSWORD() {
        return SITE_PASSWORD;
    }

    public void setSITE_PASSWORD(String SITE_PASSWORD) {
        this.SITE_PASSWORD = SITE_PASSWORD;
    }

    public String getSITE_NOTE() {
        return SITE_NOTE;
    }

    public void setSITE_NOTE(String SITE_NOTE) {
        this.SITE_NOTE = SITE_NOTE;
    }

    public String getSITE_lOGIN_TYPE() {
        return SITE_lOGIN_TYPE;
    }

    public void setSITE_lOGIN_TYPE(String SITE_lOGIN_TYPE) {
        this.SITE_lOGIN_TYPE = SITE_lOGIN_TYPE;
    }

    public String getSITE_SCREEN_ID() {
        return SITE_SCREEN_ID;
    }

    public void setSITE_SCREEN_ID(String SITE_SCREEN_ID) {
        this.SITE_SCREEN_ID = SITE_SCREEN_ID;
    }

    public String getSITE_HEADING() {
        return SITE_HEADING;
    }

    public void setSITE_HEADING(String SITE_HEADING) {
        this.SITE_HEADING = SITE_HEADING;
    }

    public int getSITE_SECURE_POPUP() {
        return SITE_SECURE_POPUP;
    }

    public void setSITE_SECURE_POPUP(int SITE_SECURE_POPUP) {
        this.SITE_SECURE_POPUP = SITE_SECURE_POPUP;
    }
}
