package com.jaldeza.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Helpers for the app's notifications in the status bar.
 */
public class NotificationUtils {

    /** Removes all of the app's notifications from the notification area. */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
