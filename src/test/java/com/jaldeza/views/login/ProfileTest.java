package com.jaldeza.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** The profile of the logged-in user, from the home screen, and its edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // the sign-up role carousel draws its roles for hdpi screens and up
public class ProfileTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void theProfileShowsTheUserAndKeepsAnEdit() throws Exception {
        final LoginScreens app = new LoginScreens().start();
        app.logIn("ana.perez@mail.example", "ana12345");
        app.openProfile();
        assertNotNull(app.launcher.find("Ana Perez"));
        assertNotNull(app.launcher.find("ana.perez@mail.example"));
        assertNotNull(app.launcher.find("Carlos Diaz")); // her teacher

        app.launcher.tap("Edit");
        app.waitFor(() -> app.launcher.find("Save") != null);
        app.type("Last Name", "Gomez");
        app.launcher.tap("Save");
        app.waitFor(() -> app.launcher.find("Ana Gomez") != null);
        assertEquals("Gomez", LoginScreens.profileOnServer("1").get("LName").getAsString());
    }
}
