/*
 * Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform), a sign-in service that can't be had
 * (stubs/, not app code). Only the members the app calls. Nobody is ever signed in: a sign-in answers
 * with an auth error and a profile request with an API error; no user is made up.
 */
package com.linkedin.platform.errors;

public class LIApiError extends Exception {

    public LIApiError(String message, Throwable cause) {
        super(message, cause);
    }
}
