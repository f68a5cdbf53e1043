package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The app tour: shown on the first launch, its "Get Started" opens the home screen; settings shows it again with a close button. */
@RunWith(RobolectricTestRunner.class)
public class AppTourTest {

    @Test
    public void tourShowsOnFirstLaunchAndAgainFromSettings() throws Exception {
        Launcher app = new Launcher();
        Activity tour = app.open();
        assertTrue(tour instanceof AppTour);
        assertEquals(1, ((ViewPager) app.find("pager")).getAdapter().getCount());   // the content's one phone page
        app.tap(" Get Started ");
        assertTrue(app.top() instanceof ResideMenuActivity);

        app.menu("action_settings");
        app.tap("App Tour");
        assertTrue(app.top() instanceof AppTour);
        assertNull(app.find(" Get Started "));
        ViewGroup page = (ViewGroup) ((ViewPager) app.find("pager")).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();                   // the close button, top right
        app.settle();
        assertTrue(app.top() instanceof ResideMenuActivity);
        assertNotNull(app.find("Licenses used"));
    }
}
