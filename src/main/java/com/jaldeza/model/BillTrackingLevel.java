/*
 * Serializable holder for a tracking level's id, name and hex colour, all kept as text and never
 * parsed or checked.
 */
package com.jaldeza.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding or removing
 * members therefore makes data serialized earlier unreadable.
 */
public class BillTrackingLevel implements Serializable
{
    /**
     * The fields are public and also wrapped by accessors, so direct writes and setter calls
     * change the same state.
     */
    public String Tracking_Level_ID;
    public String Tracking_Level_Name;
    public String Tracking_Level_Hex_Color;

    public String getTracking_Level_ID() {
        return Tracking_Level_ID;
    }

    public void setTracking_Level_ID(String tracking_Level_ID) {
        this.Tracking_Level_ID = tracking_Level_ID;
    }

    public String getTracking_Level_Name() {
        return Tracking_Level_Name;
    }

    public void setTracking_Level_Name(String tracking_Level_Name) {
        this.Tracking_Level_Name = tracking_Level_Name;
    }

    public String getTracking_Level_Hex_Color() {
        return Tracking_Level_Hex_Color;
    }

    public void setTracking_Level_Hex_Color(String tracking_Level_Hex_Color) {
        this.Tracking_Level_Hex_Color = tracking_Level_Hex_Color;
    }
}
