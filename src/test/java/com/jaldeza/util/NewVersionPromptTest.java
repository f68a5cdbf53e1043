package com.jaldeza.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.launcher.Launcher;
import stubs.server.BackendServer;

/** Once a newer version is in the store, the next start offers it with what is new; "Download" opens its store page. */
@RunWith(RobolectricTestRunner.class)
public class NewVersionPromptTest {

    @Test
    public void newerStoreVersionIsOfferedAtTheNextStart() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        assertNull(app.find("remindMe"));                    // the store has this version

        BackendServer.state().publishAppVersion(home.getPackageName(), "2.0", "Faster start.");
        app.restart(); // the next start
        assertNotNull(app.find("A new version is available (V2.0)"));
        assertNotNull(app.find("Faster start."));
        app.tap("Download");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=" + home.getPackageName()));
    }
}
