package com.jaldeza.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** Sign up a new parent in the sign-up steps: the role, the email step (with its rules), the profile (with its terms' links). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // the sign-up role carousel draws its roles for hdpi screens and up
public class SignUpTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aNewParentSignsUpAndIsAskedToVerifyTheEmail() throws Exception {
        final LoginScreens app = new LoginScreens().start();
        app.openLogin();
        assertNotNull(app.launcher.find("Parent")); // the screen opens on its Sign up tab, untapped
        app.launcher.tap("next");
        app.waitFor(() -> app.launcher.find("Password") != null);
        app.launcher.tap("Facebook");           // Facebook's login screen, whose web page can't be reached here
        assertTrue(app.launcher.top() instanceof FacebookActivity);
        app.launcher.back();
        assertTrue(app.launcher.top() instanceof LoginActivity);
        app.type("Email", "new.parent@mail.example");
        app.type("Password", "short");
        app.launcher.tap("next");
        app.waitFor(() -> app.launcher.find("The password needs at least 6 characters.") != null);
        assertNull(app.launcher.find("First Name"));

        app.type("Password", "secret99");
        app.launcher.tap("next");
        app.waitFor(() -> app.launcher.find("First Name") != null);
        assertEquals("Sign Up", LoginActivity.next.getText().toString()); // the last stage's own button, also once resumed
        assertTrue(app.launcher.link("privacy policy")); // the terms line's second link
        assertTrue(app.launcher.sent.get(app.launcher.sent.size() - 1).getDataString().endsWith("/pages/privacy-policy.html"));
        app.type("First Name", "Nora");
        app.type("Last Name", "Lopez");
        app.launcher.tap("next");
        app.waitFor(() -> app.launcher.top().getFragmentManager().findFragmentByTag("VerifyAccountConfirmationFragment") != null);
        // the new parent is known, and waits for the check of the email address
        JsonObject answer = LoginScreens.json(BackendServer.state().validateLogin(LoginScreens.json(
                "{\"EmailID\":\"new.parent@mail.example\",\"Password\":\"secret99\",\"SignupTypeId\":1}")));
        assertEquals("101", answer.get("statusCode").getAsString());
    }
}
