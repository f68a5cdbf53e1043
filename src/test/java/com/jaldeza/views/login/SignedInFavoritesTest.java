package com.jaldeza.views.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** Signed in, the favorites are the user's on the server: the login brings them, and marking a screen sends it there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // the sign-up role carousel draws its roles for hdpi screens and up
public class SignedInFavoritesTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void loginBringsTheUsersFavoritesAndMarkingSendsOne() throws Exception {
        final LoginScreens app = new LoginScreens().start();
        app.logIn("ana.perez@mail.example", "ana12345");
        app.launcher.tap("Favorites");
        app.waitFor(() -> app.launcher.find("District Website") != null);   // screens 12 and 14, the user's on the server
        assertNotNull(app.launcher.find("Notifications"));

        app.launcher.tap("Home");
        app.launcher.settle();
        app.launcher.tap("News");
        app.launcher.settle();
        assertTrue(app.launcher.menu("favorite_menu"));
        app.waitFor(() -> BackendServer.state().syncFavorite(LoginScreens.json("{\"UserId\":\"1\"}")).contains("\"ScreenId\":13"));
    }
}
