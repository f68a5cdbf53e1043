/*
 * Gives static access to two private SharedPreferences files, one for the rate-app prompt and one
 * for the app-version prompt. Each file keeps its own launch counter under the same key name, so
 * the get, set and clear methods for one file never touch the other. Every write goes through
 * apply, which queues the change asynchronously instead of committing it before the call returns.
 */
package com.jaldeza.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {

    private static final String PREF_KEY_INSTALL_DATE = "android_rate_install_date";
    private static final String PREF_KEY_LAUNCH_TIMES = "android_rate_launch_times";
    private static final String PREF_KEY_FIRST_TIME_APP_VERSION = "android_app_version_first_time";
    public static String PREF_RATE_APP_FILE_NAME = "android_rate_app";

    private static final String PREF_APP_VERSION_FILE_NAME = "android_app_version";
    /**
     * These are mutable public statics, not constants, so any caller can change the thresholds for
     * every other caller.
     */
    public static int DO_NOT_RATE_APP_POPUP_COUNT = 1111;
    public static int DO_NOT_APP_VERSION_POPUP_COUNT = 1000;
    public static int DEFAULT_LAUNCH_TIME = 4;
    public static int DEFAULT_LAUNCH_TIME_FOR_NEW_VERSION = 1;

    public static String GCM_KEY_PREFERENCE = "gcm_key_pref";

    /**
     * Returns the rate-app preferences file.
     */
    public static SharedPreferences getPreferences( Context context ) {
        return context.getSharedPreferences( PREF_RATE_APP_FILE_NAME, Context.MODE_PRIVATE );
    }

    /**
     * Creates an editor for the rate-app preferences file.
     */
    public static SharedPreferences.Editor getPreferencesEditor( Context mContext ) {
        return getPreferences( mContext ).edit();
    }

    public static void clearSharedPreferences( Context mContext ) {
        SharedPreferences.Editor editor = getPreferencesEditor( mContext );
        // Removes only the launch counter. Any install date stored in the same file is kept, so
        // isFirstLaunch gives the same answer after clearing.
        editor.remove( PREF_KEY_LAUNCH_TIMES );
        editor.apply();
    }

    public static void setLaunchTimesForRateApp( Context context, int launchTimeCount ) {
        SharedPreferences.Editor editor = getPreferencesEditor( context );
        editor.putInt( PREF_KEY_LAUNCH_TIMES, launchTimeCount );
        editor.apply();
    }

    public static int getLaunchTimesForRateApp( Context context ) {
        SharedPreferences prefs = getPreferences( context );
        // Returns 0 when nothing has been stored yet or after clearSharedPreferences removed the
        // key.
        return prefs.getInt( PREF_KEY_LAUNCH_TIMES, 0 );
    }

    public static boolean isFirstLaunch( Context context ) {
        SharedPreferences prefs = getPreferences( context );
        // True while no install date is stored or the stored value is 0. No method in this class
        // writes that key.
        return prefs.getLong( PREF_KEY_INSTALL_DATE, 0 ) == 0L;
    }

    public static SharedPreferences getPreferencesForAppVersion( Context context ) {
        return context.getSharedPreferences( PREF_APP_VERSION_FILE_NAME, Context.MODE_PRIVATE );
    }

    /**
     * Creates an editor for the app version preferences file.
     */
    public static SharedPreferences.Editor getPreferencesForAppVersionEditor( Context mContext ) {
        return getPreferencesForAppVersion( mContext ).edit();
    }

    public static void clearSharedPreferencesAppVersion( Context mContext ) {
        SharedPreferences.Editor editor = getPreferencesForAppVersionEditor( mContext );
        // Uses the same key name as the rate-app counter but in the app-version file, so clearing
        // here leaves the rate-app count untouched.
        editor.remove( PREF_KEY_LAUNCH_TIMES );
        editor.apply();
    }

    public static void setLaunchTimesForAppVersion( Context context, int launchTimeCount ) {
        SharedPreferences.Editor editor = getPreferencesForAppVersionEditor( context );
        editor.putInt( PREF_KEY_LAUNCH_TIMES, launchTimeCount );
        editor.apply();
    }

    public static int getLaunchTimesForAppVersion( Context context ) {
        SharedPreferences prefs = getPreferencesForAppVersion( context );
        return prefs.getInt( PREF_KEY_LAUNCH_TIMES, 0 );
    }


    public static boolean getFirstLaunchForAppVersion( Context context ) {
        SharedPreferences prefs = getPreferencesForAppVersion( context );
        // Defaults to false, so a fresh install reads false until setFirstTimeForAppVersion stores
        // a value.
        return prefs.getBoolean( PREF_KEY_FIRST_TIME_APP_VERSION, false );
    }

    public static void setFirstTimeForAppVersion( Context context, boolean firstTime ) {
        SharedPreferences.Editor editor = getPreferencesForAppVersionEditor( context );
        editor.putBoolean( PREF_KEY_FIRST_TIME_APP_VERSION, firstTime );
        editor.apply();
    }
}
