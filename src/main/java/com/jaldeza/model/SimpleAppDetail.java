/*
 * Mutable holder for one previewed app. Its constructors build it empty, with its three text
 * values, or with those values plus an icon.
 */
package com.jaldeza.model;

import android.graphics.drawable.Drawable;

/**
 * An app opened in preview: its name, its preview (PE) code, its app id and, for the history
 * lists, its icon.
 */
public class SimpleAppDetail {

    private String ApplicationName;
    private String AppCode;
    private String AppId;
    private Drawable mAppIcon;

    public SimpleAppDetail() {
    }

    public SimpleAppDetail(String applicationName, String appCode, String appId) {
        ApplicationName = applicationName;
        AppCode = appCode;
        AppId = appId;
    }

    /**
     * Delegates to the three-argument constructor before setting the icon, so both constructors
     * fill the text fields the same way. The other two constructors leave the icon null.
     */
    public SimpleAppDetail(String applicationName, String appCode, String appId, Drawable appIcon) {
        this(applicationName, appCode, appId);
        mAppIcon = appIcon;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getAppCode() {
        return AppCode;
    }

    public void setAppCode(String appCode) {
        AppCode = appCode;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    /**
     * The getter keeps the field's m prefix in its name, and it returns null for objects built
     * without an icon.
     */
    public Drawable getmAppIcon() {
        return mAppIcon;
    }

    public void setmAppIcon(Drawable mAppIcon) {
        this.mAppIcon = mAppIcon;
    }
}
