package com.jaldeza.model;

/**
 * One user of the teacher list that the sign-up and profile screens search and pick from.
 */
public class SearchUserBean {

    private int UserID;
    private String UserName;
    private String ImageURL;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
