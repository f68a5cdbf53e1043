package com.jaldeza.CubaCSD;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Device;
import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** New content on the server: the update check finds it, the refresh downloads and applies it, the app restarts on it, and the next check offers it no more. */
@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

    @Test
    public void refreshAppliesPublishedContentAndRestarts() throws Exception {
        Launcher app = new Launcher();
        Device.start();
        String root = BackendServer.state().screen("iPad_RootId");
        BackendServer.state().publish("iPad_RootId", root.replace("\"Title\":\"News\"", "\"Title\":\"Headlines\""));

        ContentUpdates.launchAndDownload(app);   // a change published after the bundled content's time
        assertTrue(app.top() instanceof ResideMenuActivity);
        assertNotNull(app.find("Headlines"));
        assertNull(app.find("News"));
        BootStrapActivity.lastAPICall = 0;       // the next start, in a new process, checks at once
        app.restart();
        assertNull(app.find("App updates available. Tap to download."));
    }
}
