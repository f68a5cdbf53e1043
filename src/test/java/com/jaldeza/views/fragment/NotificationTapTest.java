/*
 * Has Pushes deliver a push carrying ScreenID 101 and pushid 1004 and tap its notification. It
 * then checks that the activity on top shows PushNotificationFragmentDetailsNewDesign with the
 * push's title.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.messaging.RemoteMessage;
import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** A push arrives, its notification is tapped: the app opens that notification's detail (Svc 16). */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    @Test
    public void tappedNotificationOpensItsDetail() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        // The pushid is what sends the tap to that notification's detail; LinkedScreenPushTapTest
        // sends a push without one and lands on News.
        RemoteMessage push = new RemoteMessage.Builder("server@fcm").addData("title", "Bus route 4 delayed")
                .addData("message", "Route 4 runs late").addData("ScreenID", "101").addData("pushid", "1004").build();
        Pushes.receiveAndTap(app, home, push);
        Activity top = app.top();
        assertTrue(top.getFragmentManager().findFragmentById(R.id.frame_container) instanceof PushNotificationFragmentDetailsNewDesign);
        assertNotNull(app.find("Bus route 4 delayed"));
    }
}
