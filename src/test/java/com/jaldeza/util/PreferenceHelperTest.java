/*
 * Sets the rate-app and app-version launch counters to different values and reads each back, which
 * shows they are stored apart. It then runs both clear methods and checks that both counts read 0
 * and both first-launch checks read true.
 */
package com.jaldeza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void rateAppAndAppVersionCountLaunchesApartAndClearOnlyTheCount() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.setLaunchTimesForRateApp(context, 3);
        PreferenceHelper.setLaunchTimesForAppVersion(context, 1);
        PreferenceHelper.setFirstTimeForAppVersion(context, true);
        // Reading 3 and 1 back shows that neither setter overwrote the other counter.
        assertEquals(3, PreferenceHelper.getLaunchTimesForRateApp(context));
        assertEquals(1, PreferenceHelper.getLaunchTimesForAppVersion(context));

        // Both clears run before any read, so the zero checks below do not show which clear reset
        // which counter.
        PreferenceHelper.clearSharedPreferences(context);
        PreferenceHelper.clearSharedPreferencesAppVersion(context);
        assertEquals(0, PreferenceHelper.getLaunchTimesForRateApp(context));
        assertEquals(0, PreferenceHelper.getLaunchTimesForAppVersion(context));
        assertTrue(PreferenceHelper.getFirstLaunchForAppVersion(context));
        assertTrue(PreferenceHelper.isFirstLaunch(context));
    }
}
