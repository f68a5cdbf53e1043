/*
 * Serializable record of one bill's text fields and its tracking levels, reached through plain
 * getters and setters that check nothing. The list of levels and the single level are stored
 * separately and neither setter touches the other. A caller that needs the single level to be one
 * of the list's entries must set both itself.
 */
package com.jaldeza.model;

import java.io.Serializable;
import java.util.List;

public class BillInfoDetail implements Serializable
{
    /**
     * Every field starts null, and each getter returns whatever its setter last stored, null
     * included.
     */
    private String Bill_Title;
    private String Date_Of_Last_Action;
    private String Text_Of_Last_Action;
    private String Sponsor;
    private String House_Committee;
    private String Senate_Commitee;
    private String ACCG_Comments;
    private String URL_of_Document;
    private String Bill_Number;
    /**
     * Java serialization writes this list as whatever List class was passed in, so that class must
     * itself be serializable; the BillTrackingLevel entries already are.
     */
    private List<BillTrackingLevel> billTrackingLevels;
    private BillTrackingLevel billTrackingLevel;


    public String getBill_Number() {
        return Bill_Number;
    }

    public void setBill_Number(String bill_Number) {
        Bill_Number = bill_Number;
    }
    public String getBill_Title()
    {
        return Bill_Title;
    }

    public void setBill_Title(String bill_Title) {
        this.Bill_Title = bill_Title;
    }

    public String getDate_Of_Last_Action() {
        return Date_Of_Last_Action;
    }

    public void setDate_Of_Last_Action(String date_Of_Last_Action) {
        this.Date_Of_Last_Action = date_Of_Last_Action;
    }

    public String getText_Of_Last_Action() {
        return Text_Of_Last_Action;
    }

    public void setText_Of_Last_Action(String text_Of_Last_Action) {
        this.Text_Of_Last_Action = text_Of_Last_Action;
    }

    public String getSponsor() {
        return Sponsor;
    }

    public void setSponsor(String sponsor) {
        this.Sponsor = sponsor;
    }

    public String getHouse_Committee() {
        return House_Committee;
    }

    public void setHouse_Committee(String house_Committee) {
        this.House_Committee = house_Committee;
    }

    public String getSenate_Commitee() {
        return Senate_Commitee;
    }

    public void setSenate_Commitee(String senate_Commitee) {
        this.Senate_Commitee = senate_Commitee;
    }

    public String getACCG_Comments() {
        return ACCG_Comments;
    }

    public void setACCG_Comments(String ACCG_Comments) {
        this.ACCG_Comments = ACCG_Comments;
    }

    public String getURL_of_Document() {
        return URL_of_Document;
    }

    public void setURL_of_Document(String URL_of_Document) {
        this.URL_of_Document = URL_of_Document;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's list.
     */
    public List<BillTrackingLevel> getBillTrackingLevels()
    {
        return billTrackingLevels;
    }

    public BillTrackingLevel getBillTrackingLevel() {
        return billTrackingLevel;
    }

    public void setBillTrackingLevel(BillTrackingLevel billTrackingLevel) {
        this.billTrackingLevel = billTrackingLevel;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list also show
     * through getBillTrackingLevels.
     */
    public void setBillTrackingLevels(List<BillTrackingLevel> billTrackingLevels) {
        this.billTrackingLevels = billTrackingLevels;
    }
}
