package com.jaldeza.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jaldeza.CubaCSD.BootStrapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rate-app check run at each launch (no newer version): it counts launches, asks at the fourth and restarts, and stops for good after "Rate". */
@RunWith(RobolectricTestRunner.class)
public class RateAppCountingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchesAreCountedUpToThePromptAndRatedAppsAreNotAskedAgain() {
        PreferenceHelper.setLaunchTimesForRateApp(context, 0);
        for (int launch = 1; launch < PreferenceHelper.DEFAULT_LAUNCH_TIME; launch++) {
            assertEquals(0, check());
            assertEquals(launch, PreferenceHelper.getLaunchTimesForRateApp(context));
        }
        assertEquals(0, check());                 // the fourth launch brings the count to 4 ...
        assertEquals(1, check());                 // ... and the next one asks, starting over
        assertEquals(0, PreferenceHelper.getLaunchTimesForRateApp(context));

        BootStrapActivity.rateAppDialogBoxForFirstTime = false;   // a second check in the same run counts nothing
        PreferenceHelper.setLaunchTimesForRateApp(context, 2);
        assertEquals(0, run());
        assertEquals(2, PreferenceHelper.getLaunchTimesForRateApp(context));

        PreferenceHelper.setLaunchTimesForRateApp(context, PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT);
        assertEquals(0, check());
        assertEquals(PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT, PreferenceHelper.getLaunchTimesForRateApp(context));
    }

    /** The check as a launch runs it: the launch sets the once-a-run flag first. */
    private int check() {
        BootStrapActivity.rateAppDialogBoxForFirstTime = true;
        return run();
    }

    private int run() {
        UtilityManager.UpdateOrRateAppService service = new UtilityManager().new UpdateOrRateAppService(context, null, 1);
        service.doInBackground();
        return service.showWhichDialogBox;
    }
}
