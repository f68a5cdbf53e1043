/*
 * Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform), a sign-in service that can't be had
 * (stubs/, not app code). Only the members the app calls. Nobody is ever signed in: a sign-in answers
 * with an auth error and a profile request with an API error; no user is made up.
 */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

public interface ApiListener {

    void onApiSuccess(ApiResponse apiResponse);

    void onApiError(LIApiError error);
}
