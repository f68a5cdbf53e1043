package com.jaldeza.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldeza.CubaCSD.R;

import java.util.Map;

/**
 * Receives the Firebase registration id and the push messages.
 *
 * The id is kept in the shared prefs "jaldeza_firebase" under "regId" (BootStrapActivity reads it
 * from there and sends it with the channel sync) and "registrationComplete" is broadcast. A push
 * is broadcast as "pushNotification" and shown as a notification; its tap opens the app's
 * launcher, BootStrapActivity, with the push's "ScreenID" and "pushid".
 */
public class PushMessagingService extends FirebaseMessagingService {

    public static final String SHARED_PREF = "jaldeza_firebase";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String CHANNEL_ID = "jaldeza_push";
    public static final int NOTIFICATION_ID = 100;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        getApplicationContext().getSharedPreferences(SHARED_PREF, 0).edit()
                .putString("regId", token).apply();

        Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * The push's data holds "title", "message", "ScreenID" and "pushid"; a notification part, when
     * there is one, gives the title and text that the data lacks.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String message = data.get("message");
        if (remoteMessage.getNotification() != null) {
            if (title == null)
                title = remoteMessage.getNotification().getTitle();
            if (message == null)
                message = remoteMessage.getNotification().getBody();
        }
        if (title == null)
            title = getString(R.string.app_name);

        Intent pushNotification = new Intent(PUSH_NOTIFICATION);
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        Intent resultIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        resultIntent.putExtra("ScreenID", data.get("ScreenID"));
        resultIntent.putExtra("pushid", data.get("pushid"));
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
