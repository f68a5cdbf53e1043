package com.example.msrtilecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldeza.CubaCSD.ContentUpdates;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.launcher.Device;
import stubs.launcher.Launcher;

/**
 * The phone home in a tile theme (PhoneThemeId 2 to 4, a subclass each): the root screen is published with the
 * theme, the app refreshes onto it, its pager shows a tile per menu item, and a tile opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTileThemeCase {

    abstract int theme();

    @Test
    public void homeShowsATilePerMenuItemAndATileOpensItsScreen() throws Exception {
        Launcher app = new Launcher();
        Device.start();
        List<String> titles = TileThemes.publishRoot("PhoneThemeId", theme());
        ContentUpdates.launchAndDownload(app);   // the published root, and the home restarts on it

        HomeFragment home = (HomeFragment) app.top().getFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(theme(), HomeFragment.themeId);
        assertEquals(titles, TileThemes.tileTitles(home.homePager, new ArrayList<String>()));

        assertTrue(app.tap("Campus Map"));
        assertTrue(app.top().getFragmentManager().findFragmentById(R.id.frame_container) instanceof MapFragment);
    }
}
