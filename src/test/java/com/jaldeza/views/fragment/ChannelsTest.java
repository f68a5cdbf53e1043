package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** My Channels from the side menu: subscribe and unsubscribe, a protected channel's password, its child channels, saving sends the subscription to the server. */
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
        wait(app);
        assertTrue(app.top() instanceof ChannelMainActivity);
        app.tap("Sports");
        app.tap("Staff");                                   // protected: asks for its password
        wait(app);
        app.type("editTextPasswordScreen", "wrong");
        app.tap("Submit");
        wait(app);
        assertNotNull(app.find("Invalid password."));
        app.tap("Ok");
        wait(app);
        if (app.find("editTextPasswordScreen") == null) {
            app.tap("Staff");
            wait(app);
        }
        app.type("editTextPasswordScreen", "staff2024");
        app.tap("Submit");
        wait(app);
        app.tap("Staff");                                   // unlocked: opens its child channels
        wait(app);
        assertNotNull(app.find("Staff Meetings"));
        app.tap("Staff Meetings");
        app.tap("Done");                                    // back to the channels
        wait(app);
        app.tap("Done");
        wait(app);
        app.tap("Okay");                                    // save the changed subscription
        wait(app);
        assertTrue(app.top() instanceof ResideMenuActivity);
        assertEquals("1,2,3,4", BackendServer.state().subscribedChannels(device));

        app.tap("Menu");
        app.tap("MyChannels");
        wait(app);
        app.tap("Sports");                                  // unsubscribe
        app.tap("Done");
        wait(app);
        app.tap("Okay");
        wait(app);
        assertEquals("1,3,4", BackendServer.state().subscribedChannels(device));
    }

    private static void wait(Launcher app) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        app.settle();
    }
}
