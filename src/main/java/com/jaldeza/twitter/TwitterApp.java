package com.jaldeza.twitter;

import android.util.Base64;

import com.jaldeza.api.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The Twitter client behind the feed and the compose screen. It reads a user's timeline or a
 * search, posts a status and posts a status with a picture, through HttpRequest.
 *
 * The posting methods return "" when the tweet went out, "error" when the request failed, and
 * otherwise the message the service gave for refusing it (for example "Status is a duplicate.").
 */
public class TwitterApp {

    public static final String TWITTER_API_URL = "https://api.twitter.example/1.1";

    /**
     * A name holding "@" reads that user's timeline (a JSON array of tweets); anything else, such
     * as a hashtag, is searched (an object with the tweets under "statuses"). Null on failure.
     */
    public String getTweets(String screenName) {
        if (screenName.contains("@"))
            return HttpRequest.request(TWITTER_API_URL + "/statuses/user_timeline.json?screen_name="
                    + encode(screenName.substring(screenName.lastIndexOf('@') + 1)));
        return HttpRequest.request(TWITTER_API_URL + "/search/tweets.json?q=" + encode(screenName));
    }

    public String updateStatus(String status) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("status", status);
        return getStatus(HttpRequest.postJSON(TWITTER_API_URL + "/statuses/update.json", body.toString()));
    }

    /**
     * Posts the status with the picture in the file, sent as base64 under "media_data".
     */
    public String uploadPic(File file, String status) throws JSONException, IOException {
        byte[] picture = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < picture.length) {
                int count = in.read(picture, read, picture.length - read);
                if (count < 0)
                    break;
                read += count;
            }
        } finally {
            in.close();
        }
        JSONObject body = new JSONObject();
        body.put("status", status);
        body.put("media_data", Base64.encodeToString(picture, Base64.NO_WRAP));
        return getStatus(HttpRequest.postJSON(TWITTER_API_URL + "/statuses/update_with_media.json", body.toString()));
    }

    /**
     * "" for a posted tweet, "error" for no answer, else the first error message of the answer.
     */
    private String getStatus(String response) {
        if (response == null)
            return "error";
        try {
            JSONArray errors = new JSONObject(response).optJSONArray("errors");
            if (errors != null && errors.length() > 0)
                return errors.getJSONObject(0).optString("message", "error");
        } catch (JSONException e) {
            e.printStackTrace();
            return "error";
        }
        return "";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
