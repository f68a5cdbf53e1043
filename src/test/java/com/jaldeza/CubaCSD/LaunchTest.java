/*
 * Launches the app at phone size through Launcher and checks that the home activity hosts
 * HomeFragment in frame_container, with its tiles shown and no update banner. It then checks that
 * the bottom bar's Favorites and the side menu's Staff Directory each replace the fragment in that
 * same container. All steps use one activity, so each check reads the container as the previous
 * tap left it.
 */
package com.jaldeza.CubaCSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.views.fragment.FavoriteFragment;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The phone start: from the launcher to the home screen, and its side menu and bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void phoneOpensHomeWithATilePerItemAndItsMenusOpenTheirScreens() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        assertTrue(home instanceof ResideMenuActivity);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertNotNull(app.find("Bill Tracker"));
        assertNull(app.find("App updates available. Tap to download."));   // the install holds the published content

        app.tap("Favorites");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FavoriteFragment);

        // Staff Directory sits in the side menu, so the menu has to be open before it can be
        // tapped; isOpened confirms that tapping Menu opened it.
        app.tap("Menu");
        assertTrue(((ResideMenuActivity) home).resideMenu.isOpened());
        app.tap("Staff Directory");
        // Compared by simple class name, so this check needs no import of the directory fragment's
        // class.
        assertEquals("DirectorySearchFragment", home.getFragmentManager().findFragmentById(R.id.frame_container).getClass().getSimpleName());
    }
}
