/*
 * Drives PushMessagingService directly through Robolectric. A data-only RemoteMessage goes to
 * onMessageReceived, and the posted notification is read back from the shadow NotificationManager
 * under NOTIFICATION_ID to check its title, its text and the intent that its tap sends. A second
 * test passes a token to onNewToken and reads it back from the jaldeza_firebase preferences under
 * regId.
 */
package com.jaldeza.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.jaldeza.CubaCSD.BootStrapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push service: a push becomes a notification whose tap starts the app on its screen; a new token is kept. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    @Test
    public void aPushPostsANotificationWhoseTapOpensItsScreen() {
        // setupService creates the service and runs its onCreate before the message is delivered.
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("title", "Snow day").addData("message", "All schools are closed today.")
                .addData("ScreenID", "12").addData("pushid", "7").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by id, so a notification posted under any other id would come back null here.
        Notification notification = shadowOf(manager).getNotification(PushMessagingService.NOTIFICATION_ID);
        assertEquals("Snow day", shadowOf(notification).getContentTitle());
        assertEquals("All schools are closed today.", shadowOf(notification).getContentText());
        // The shadow exposes the Intent inside the PendingIntent, which is how its target and
        // extras are checked.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BootStrapActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("12", tap.getStringExtra("ScreenID"));
        assertEquals("7", tap.getStringExtra("pushid"));
    }

    @Test
    public void aNewTokenIsKeptAsTheRegistrationId() {
        Robolectric.setupService(PushMessagingService.class).onNewToken("fcm-token-42");
        // Mode 0 is MODE_PRIVATE, and the null default means a missing key fails the comparison.
        assertEquals("fcm-token-42", RuntimeEnvironment.getApplication().getSharedPreferences("jaldeza_firebase", 0).getString("regId", null));
    }
}
