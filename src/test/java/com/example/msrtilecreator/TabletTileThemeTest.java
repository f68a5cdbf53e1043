package com.example.msrtilecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jaldeza.CubaCSD.ContentUpdates;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.views.fragment.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.launcher.Device;
import stubs.launcher.Launcher;

/**
 * The tablet home in a tile theme (TemplateManager.CreateTileViews): the root screen is published with TabletThemeId
 * 2, the app refreshes onto it and shows a tile per menu item; a tile opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.TABLET)
public class TabletTileThemeTest {

    @Test
    public void homeShowsATilePerMenuItemAndATileOpensItsScreen() throws Exception {
        Launcher app = new Launcher();
        Device.start();
        List<String> titles = TileThemes.publishRoot("TabletThemeId", 2);
        ContentUpdates.launchAndDownload(app);   // the published root, and the home restarts on it

        View tiles = app.find("parentContainerHorizontal_tablet");
        assertEquals(titles, TileThemes.tileTitles(tiles, new ArrayList<String>()));

        assertTrue(app.tap("Campus Map"));
        assertTrue(app.top().getFragmentManager().findFragmentById(R.id.list_container) instanceof MapFragment);
    }
}
