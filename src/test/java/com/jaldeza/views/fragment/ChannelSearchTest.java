/*
 * Opens My Channels from the side menu, searches "spo", picks Sports from the results, and opens
 * the info fragment. It then saves and checks what the server stores for this device. The device
 * key is read with GetMacAddress from the home activity before navigating, because subscriptions
 * are stored under it.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** My Channels: a channel found by its name is picked from the search and saved; the info button explains channels. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSearchTest {

    @Test
    public void searchedChannelIsPickedAndSaved() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        String device = UtilityManager.GetMacAddress(home);
        app.tap("Menu");
        app.tap("MyChannels");
        app.idle(2);
        Activity channels = app.top();

        app.tap("channelsearchboxButton");
        app.idle(2);
        // "spo" is a fragment of "Sports" that differs in case, so a match shows the name search
        // is by part and ignores case. "Staff" must not match.
        app.type("searchedittext", "spo");
        app.key("search");
        app.idle(2);
        assertNotNull(app.find("Sports"));
        assertNull(app.find("Staff"));
        app.tap("Sports");
        app.tap("searchChannelDoneButton");
        app.idle(2);

        app.tap("infobutton");
        app.idle(2);
        // The info button swaps a ChannelInfo fragment into channel_frame.
        assertTrue(channels.getFragmentManager().findFragmentById(R.id.channel_frame) instanceof ChannelInfo);
        app.back();
        app.idle(2);
        app.tap("Done");
        app.idle(2);
        // "Okay" confirms the save. "1,2" is channel 1, already subscribed at launch, plus the
        // picked Sports.
        app.tap("Okay");
        app.idle(2);
        assertEquals("1,2", BackendServer.state().subscribedChannels(device));
    }
}
