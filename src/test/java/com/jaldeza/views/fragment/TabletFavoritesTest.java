/*
 * Under the tablet qualifiers, opens Bill Tracker, toggles its favorite_menu item and checks the
 * Favorites list twice. The first time the list holds Bill Tracker, which reopens the screen
 * showing "Find a bill". After a second toggle it shows the empty-list text and no entry.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.launcher.Launcher;

/** On a tablet: a screen marked from its menu is in the drawer's Favorites, which opens it; unmarked, it leaves them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.TABLET)
public class TabletFavoritesTest {

    @Test
    public void markedScreenIsListedOpensAndUnmarkedLeaves() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        app.tap("Bill Tracker");
        app.idle(2);
        // menu reports whether the item was handled; the assertion fails if it returns false.
        assertTrue(app.menu("favorite_menu"));
        app.idle(2);
        app.tap("Favorites");
        app.idle(2);
        assertNotNull(app.find("Bill Tracker"));
        app.tap("Bill Tracker");
        app.idle(2);
        assertNotNull(app.find("Find a bill"));
        assertTrue(app.menu("favorite_menu"));              // unmark
        app.idle(2);
        app.tap("Favorites");
        app.idle(2);
        assertNotNull(app.find("No favorites"));
        // assertNull proves the entry itself is gone, not only that the empty text appeared.
        assertNull(app.find("Bill Tracker"));
    }
}
