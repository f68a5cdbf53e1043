package com.jaldeza.CubaCSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.launcher.Device;
import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** New content on the server: the update check finds it, the refresh downloads and applies it, the app restarts on it, and the next check offers it no more; a change put off with Later is applied at the next start. */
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

        // a later change, put off with Later, is applied at the next start, which opens the home once
        BackendServer.state().publish("iPad_RootId", root.replace("\"Title\":\"News\"", "\"Title\":\"Briefs\""));
        BootStrapActivity.lastAPICall = 0;
        app.restart();
        assertTrue(app.tap("App updates available. Tap to download."));
        assertTrue(app.tap("Later"));
        int homes = homes(app);
        app.restart();
        assertEquals(homes + 1, homes(app));
        assertNotNull(app.find("Briefs"));
    }

    /** The homes open in the launcher's activity stack. */
    private static int homes(Launcher app) {
        int open = 0;
        for (ActivityController<?> screen : ReflectionHelpers.<Iterable<ActivityController<?>>>getField(app, "stack"))
            if (screen.get() instanceof ResideMenuActivity && !screen.get().isFinishing()) open++;
        return open;
    }
}
