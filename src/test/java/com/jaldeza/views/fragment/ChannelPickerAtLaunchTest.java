package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.CubaCSD.ContentUpdates;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Device;
import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** With the channel screen set to show at launch, the start asks for the channels until they are saved once. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPickerAtLaunchTest {

    @Test
    public void launchAsksForTheChannelsUntilTheyAreSaved() throws Exception {
        Launcher app = new Launcher();
        Device.start();
        String channels = BackendServer.state().screen("10");
        BackendServer.state().publish("10", channels.replace("\"ShowChannelPopupOnAppLaunch\":\"0\"", "\"ShowChannelPopupOnAppLaunch\":\"1\""));
        ContentUpdates.launchAndDownload(app);
        Activity home = app.top();
        app.idle(2);

        Activity picker = app.open();                        // the next start
        assertTrue(picker instanceof ChannelMainActivity);
        assertNull(app.find("cancel_btn"));                  // the start's picker can't be left without saving
        app.tap("Sports");
        app.tap("Done");
        app.idle(2);
        assertTrue(app.top() instanceof ResideMenuActivity);
        assertEquals("1,2", BackendServer.state().subscribedChannels(UtilityManager.GetMacAddress(home)));
    }
}
