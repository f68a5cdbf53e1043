/*
 * Mutable, Serializable carrier of sign-up and login input, with no logic. Each setter stores its
 * argument unchanged, so the object can be filled step by step across screens and handed on in an
 * Intent or Bundle.
 */
package com.jaldeza.model;

import java.io.Serializable;

/**
 * What the login and sign-up screens collect before LoginUtility turns it into a request body.
 * StudentId and TeacherId hold comma-separated ids; ImageRawData the picked image's bytes as text.
 */
public class LoginProfileDetails implements Serializable {

    private String EmailId;
    private String Password;
    /**
     * Held as an int, so a sign-up type that was never set reads as 0; no range is checked here.
     */
    private int SignupTypeId;
    private String FirstName;
    private String LastName;
    /**
     * Kept as one string such as "12,34". Nothing here splits, trims or removes duplicate ids, so
     * a value like "12,,12" is stored as is.
     */
    private String StudentId;
    private String TeacherId;
    /**
     * Free text with no date parsing or format check, so the format the request needs must be
     * produced before the setter is called.
     */
    private String DateOfBirth;
    private String ProfileUrl;
    private String ProfileImage;
    private String SocialId;
    /**
     * Not transient, so it is written out with every other field whenever the object is
     * serialized, and a large image makes the whole object large.
     */
    private String ImageRawData;

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getSignupTypeId() {
        return SignupTypeId;
    }

    public void setSignupTypeId(int signupTypeId) {
        SignupTypeId = signupTypeId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getProfileUrl() {
        return ProfileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        ProfileUrl = profileUrl;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getSocialId() {
        return SocialId;
    }

    public void setSocialId(String socialId) {
        SocialId = socialId;
    }

    public String getImageRawData() {
        return ImageRawData;
    }

    public void setImageRawData(String imageRawData) {
        ImageRawData = imageRawData;
    }
}
