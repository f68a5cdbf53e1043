package com.jaldeza.model;

import com.google.gson.annotations.SerializedName;

/**
 * One tweet as the Twitter API sends it; the annotations give the API's key names.
 */
public class Tweet {

    @SerializedName("created_at")
    public String DateCreated;

    @SerializedName("text")
    public String Text;

    @SerializedName("user")
    public TwitterUser User;

    public class TwitterUser {

        @SerializedName("name")
        public String name;

        @SerializedName("screen_name")
        public String screenName;

        @SerializedName("profile_image_url")
        private String profileImageUrl;

        public String getProfileImageUrl() {
            return profileImageUrl;
        }
    }
}
