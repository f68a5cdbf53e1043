/*
 * Taps the home screen's pnimageView bell and checks that PushNotificationFragmentNewDesign fills
 * the frame and lists a received notification.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The home's bell opens the notification centre (screen 1) with the received notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBellTest {

    @Test
    public void bellOpensTheNotificationCentre() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        app.tap("pnimageView");
        app.idle(2);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof PushNotificationFragmentNewDesign);
        // This title belongs to channel 1, the channel subscribed at launch;
        // NotificationCentreTest expects the same entry.
        assertNotNull(app.find("Road closure near campus (reminder)"));
    }
}
