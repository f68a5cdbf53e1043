/*
 * Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform), a sign-in service that can't be had
 * (stubs/, not app code). Only the members the app calls. Nobody is ever signed in: a sign-in answers
 * with an auth error and a profile request with an API error; no user is made up.
 */
package com.linkedin.platform.errors;

import org.json.JSONException;
import org.json.JSONObject;

public class LIAuthError {

    private final String errorCode;
    private final String errorMessage;

    public LIAuthError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** As the SDK writes it: a JSON object with errorCode and errorMessage. */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("errorCode", errorCode).put("errorMessage", errorMessage).toString();
        } catch (JSONException e) {
            return errorCode + ": " + errorMessage;
        }
    }
}
