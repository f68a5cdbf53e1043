/*
 * Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform), a sign-in service that can't be had
 * (stubs/, not app code). Only the members the app calls. Nobody is ever signed in: a sign-in answers
 * with an auth error and a profile request with an API error; no user is made up.
 */
package com.linkedin.platform;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;

public class APIHelper {

    private static APIHelper instance;

    public static synchronized APIHelper getInstance(Context context) {
        if (instance == null) {
            instance = new APIHelper();
        }
        return instance;
    }

    /** Without a session no profile can be read: the listener gets an API error. */
    public void getRequest(Context context, String url, ApiListener listener) {
        listener.onApiError(new LIApiError("not signed in to LinkedIn", null));
    }
}
