/*
 * On a phone, opens Our Schools and checks both rows, then follows How to find us to a
 * DirectionFragment. It goes back and checks that the ListFragment is in the frame again. Finally
 * it follows Central High News to an HtmlViewFragment.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The "Our Schools" sub-menu (template 4) on a phone: a row a linked screen, a tapped row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Test
    public void ourSchoolsListsItsRowsAndARowOpensItsScreen() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("Our Schools");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof ListFragment);
        assertNotNull(app.find("Central High News"));
        assertNotNull(app.find("How to find us"));

        app.tap("How to find us");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof DirectionFragment);
        assertNotNull(app.find("Show on the map"));

        // The back step has to bring the list back before the second row can be tapped, so it also
        // shows that a row's screen returns to the list on back.
        app.back();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof ListFragment);
        app.tap("Central High News");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HtmlViewFragment);
    }
}
