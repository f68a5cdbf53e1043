package com.jaldeza.views.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.jaldeza.util.PushMessagingService;

import org.robolectric.Robolectric;

import stubs.launcher.Launcher;

/** The push tests' part: a push that the messaging service receives, and the tap on the notification it shows. */
final class Pushes {

    static void receiveAndTap(Launcher app, Activity home, RemoteMessage push) throws Exception {
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(push);
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(PushMessagingService.NOTIFICATION_ID);
        home.startActivity(shadowOf(shown.contentIntent).getSavedIntent());
        app.idle(2);
    }
}
