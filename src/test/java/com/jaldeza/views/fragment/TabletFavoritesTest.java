package com.jaldeza.views.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
        wait(app);
        assertTrue(app.menu("favorite_menu"));
        wait(app);
        app.tap("Favorites");
        wait(app);
        assertNotNull(app.find("Bill Tracker"));
        app.tap("Bill Tracker");
        wait(app);
        assertNotNull(app.find("Find a bill"));
        assertTrue(app.menu("favorite_menu"));              // unmark
        wait(app);
        app.tap("Favorites");
        wait(app);
        assertNotNull(app.find("No favorites"));
        assertNull(app.find("Bill Tracker"));
    }

    private static void wait(Launcher app) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        app.settle();
    }
}
