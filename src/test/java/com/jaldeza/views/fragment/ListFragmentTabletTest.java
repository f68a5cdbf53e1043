/*
 * Runs with the tablet qualifiers, so launch gives MainActivity_Tablet, whose sub-menu and linked
 * screens go into R.id.list_container. Opens Our Schools and checks that its rows sit in a
 * GridView backed by Grid_list_adapter. Then it taps District Website and checks that a
 * WebViewFragment took the same container.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.launcher.Launcher;

/** The "Our Schools" sub-menu (template 4) on a tablet: its rows in a grid (Grid_list_adapter), a tapped cell opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.TABLET)
public class ListFragmentTabletTest {

    @Test
    public void ourSchoolsShowsItsRowsAsAGridWhoseCellsOpenTheirScreens() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        // Guards the premise: the list_container checks below only make sense for the tablet
        // activity.
        assertTrue(home instanceof MainActivity_Tablet);

        app.tap("Our Schools");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.list_container) instanceof ListFragment);
        GridView grid = (GridView) app.find("gridViewlayoutlistTablet");
        assertTrue(grid.getAdapter() instanceof Grid_list_adapter);
        assertNotNull(app.find("Central High News"));
        assertNotNull(app.find("How to find us"));

        app.tap("District Website");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.list_container) instanceof WebViewFragment);
        assertNotNull(app.find("webview"));
    }
}
