/*
 * Stand-in for Google+ sign-in (com.google.android.gms.plus), a sign-in service that can't be had
 * (stubs/, not app code). Only the members the app calls. Nobody is ever signed in: the Plus client
 * never connects (its connection fails with SIGN_IN_FAILED and no resolution), there is no current
 * person and no account name; no user is made up.
 */
package com.google.android.gms.plus.model.people;

/** A Google+ profile; the app reads it as JSON through toString(). The stand-in never has one. */
public interface Person {
}
