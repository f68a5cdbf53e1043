package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The notification centre (template 41): the received list from the server, a search, a notification's detail and its linked screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

    @Test
    public void receivedListSearchDetailAndKnowMore() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        app.tap("Notifications");
        app.idle(2);
        assertNotNull(app.find("Road closure near campus (reminder)"));      // channel 1, subscribed at launch
        assertNull(app.find("Parent-teacher meetings next week (reminder)")); // channel 4, not subscribed
        assertEquals(Color.WHITE, ((TextView) app.find("CC")).getCurrentTextColor()); // the sender's initials on the bar's blue

        app.type("searchPN", "Library");
        app.key("enter");
        app.idle(2);
        assertNotNull(app.find("Library hours extended (reminder)"));
        assertNull(app.find("Road closure near campus (reminder)"));

        app.tap("Library hours extended (reminder)");
        app.idle(2);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof PushNotificationFragmentDetailsNewDesign);
        app.tap("Know more");
        app.idle(2);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HtmlViewFragment); // News, its linked screen
    }
}
