package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** My Channels from the side menu: subscribe and unsubscribe, a protected channel's password, its child channels, saving sends the subscription to the server and keeps it for the notification centre and the next start. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void subscribeAndSaveSendsChannelsToServer() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        String device = UtilityManager.GetMacAddress(home);
        assertEquals("1", BackendServer.state().subscribedChannels(device));   // the mandatory channel, from the launch sync

        app.tap("Menu");
        app.tap("MyChannels");
        app.idle(2);
        assertTrue(app.top() instanceof ChannelMainActivity);
        app.tap("Sports");
        app.tap("Staff");                                   // protected: asks for its password
        app.idle(2);
        app.type("editTextPasswordScreen", "wrong");
        app.tap("Submit");
        app.idle(2);
        assertNotNull(app.find("Invalid password."));
        app.tap("Ok");
        app.idle(2);
        if (app.find("editTextPasswordScreen") == null) {
            app.tap("Staff");
            app.idle(2);
        }
        app.type("editTextPasswordScreen", "staff2024");
        app.tap("Submit");
        app.idle(2);
        app.tap("Staff");                                   // unlocked: opens its child channels
        app.idle(2);
        assertNotNull(app.find("Staff Meetings"));
        app.tap("Staff Meetings");
        app.tap("childParentLabelImageView");               // Staff off: its type-1 child stays on
        app.tap("childParentLabelSelectUnselectImageView"); // so "select all" turns Staff on again
        app.tap("Done");                                    // back to the channels
        app.idle(2);
        app.tap("Done");
        app.idle(2);
        app.tap("Okay");                                    // save the changed subscription
        app.idle(2);
        assertTrue(app.top() instanceof ResideMenuActivity);
        assertEquals("1,2,3,4", BackendServer.state().subscribedChannels(device));

        app.tap("Menu");
        app.tap("MyChannels");
        app.idle(2);
        app.tap("Sports");                                  // unsubscribe
        app.tap("Done");
        app.idle(2);
        app.tap("Okay");
        app.idle(2);
        assertEquals("1,3,4", BackendServer.state().subscribedChannels(device));
        app.tap("Notifications");                           // the app's own list follows the stored channels
        app.idle(2);
        assertNotNull(app.find("Road closure near campus (reminder)"));
        assertNull(app.find("New after-school clubs (reminder)"));   // Sports's
        app.restart();                                      // the next start syncs the stored channels
        assertEquals("1,3,4", BackendServer.state().subscribedChannels(device));
    }
}
