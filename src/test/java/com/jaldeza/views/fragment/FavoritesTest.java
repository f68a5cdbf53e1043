/*
 * Drives the launched app into News, marks it through the favorite menu item, then opens Favorites
 * and taps the listed entry. At each step it checks, by fragment type, which screen fills
 * R.id.frame_container.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** Marking a screen from its menu puts it in the Favorites list, which opens it. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void markedScreenIsListedAndOpens() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        app.tap("News");
        app.idle(2);
        // The assertion stops the test here if the favorite item is not handled, since the
        // Favorites checks below depend on the mark.
        assertTrue(app.menu("favorite_menu"));
        app.idle(2);
        app.tap("Favorites");
        app.idle(2);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FavoriteFragment);
        assertNotNull(app.find("News"));
        app.tap("News");
        app.idle(2);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HtmlViewFragment);
    }
}
