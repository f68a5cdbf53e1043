package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jaldeza.util.UtilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** At launch the app registers the device for pushes with its channels (Svc 7, PushNotificationSync). */
@RunWith(RobolectricTestRunner.class)
public class PushSyncAtLaunchTest {

    @Test
    public void launchSendsTheSubscribedChannels() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        // the bundled channels: District News (1) is mandatory, the others are not subscribed on a first run
        assertEquals("1", BackendServer.state().subscribedChannels(UtilityManager.GetMacAddress(home)));
    }
}
