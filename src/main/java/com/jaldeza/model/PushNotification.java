package com.jaldeza.model;

/**
 * One notification of the older list service, parsed by Gson from a JSON array of these fields
 * and kept in the PUSHNOTIFICATION table. Is_read holds "unread" or "read".
 */
public class PushNotification {

    private String PN_Id;
    private String Message;
    private String UserName;
    private String ScreenId;
    private String CreatedOn;
    private String Is_read;
    private String ShowSenderName;

    public String getPN_Id() {
        return PN_Id;
    }

    public void setPN_Id(String PN_Id) {
        this.PN_Id = PN_Id;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getScreenId() {
        return ScreenId;
    }

    public void setScreenId(String screenId) {
        ScreenId = screenId;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getIs_read() {
        return Is_read;
    }

    public void setIs_read(String is_read) {
        Is_read = is_read;
    }

    public String getShowSenderName() {
        return ShowSenderName;
    }

    public void setShowSenderName(String showSenderName) {
        ShowSenderName = showSenderName;
    }
}
