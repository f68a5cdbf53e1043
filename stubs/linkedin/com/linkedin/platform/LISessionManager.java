/*
 * Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform), a sign-in service that can't be had
 * (stubs/, not app code). Only the members the app calls. Nobody is ever signed in: a sign-in answers
 * with an auth error and a profile request with an API error; no user is made up.
 */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {

    private static LISessionManager instance;

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new LISessionManager();
        }
        return instance;
    }

    /** The LinkedIn app that signs a user in can't be had: the listener gets an auth error. */
    public void init(Activity activity, Scope scope, AuthListener listener, boolean showGoToAppStoreDialog) {
        listener.onAuthError(new LIAuthError("LINKEDIN_APP_NOT_FOUND", "LinkedIn sign-in is not available: not signed in"));
    }

    /** No sign-in activity is ever started, so there is no result to take. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** There is no session to clear. */
    public void clearSession() {
    }
}
