/*
 * Launches the app with the stored launch count already at DEFAULT_LAUNCH_TIME, so the launch's
 * check shows the rate dialog. It then taps "Rate" and checks the store intent, the dialog's
 * dismissal, and that the count is set to DO_NOT_RATE_APP_POPUP_COUNT, the value that ends later
 * prompts.
 */
package com.jaldeza.util;

import static org.junit.Assert.assertEquals;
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

/** After its fourth counted launch the app asks to be rated; "Rate" opens its store page and the prompt never comes back. */
@RunWith(RobolectricTestRunner.class)
public class RateAppPromptTest {

    @Test
    public void fifthLaunchAsksForARatingAndRatingEndsTheAsking() throws Exception {
        PreferenceHelper.setLaunchTimesForRateApp(RuntimeEnvironment.getApplication(), PreferenceHelper.DEFAULT_LAUNCH_TIME);
        Launcher app = new Launcher();
        Activity home = app.launch();
        // A shown "remindMe" button proves the rate dialog is up.
        assertTrue(app.find("remindMe").isShown());

        app.tap("rateApp");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link ends in "id=" plus the package name, so it opens this app's own store page.
        assertTrue(store.getDataString().endsWith("id=" + home.getPackageName()));
        assertNull(app.find("remindMe"));
        assertEquals(PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT, PreferenceHelper.getLaunchTimesForRateApp(home));
    }
}
