package com.jaldeza.views.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.BackendServer;

/** A signed-up user's next start logs in silently; once the account is ready, its alert leads to the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // the sign-up role carousel draws its roles for hdpi screens and up
public class SignUpAlertAtLaunchTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void verifiedSignUpIsAlertedAtTheNextStartAndTheAlertOpensTheLogin() throws Exception {
        final LoginScreens app = new LoginScreens().start();
        app.signUp("new.parent@mail.example", "secret99");
        List<JsonObject> mails = BackendServer.state().mails();
        String link = mails.get(mails.size() - 1).get("Message").getAsString();
        BackendServer.state().verifyEmail(link.replaceAll(".*VerifyEmail/([^\"]+)\".*", "$1")); // the mail's link is followed

        app.launcher.restart(); // the next start
        app.waitFor(() -> app.launcher.top() instanceof ResideMenuActivity && app.launcher.find("stickyToast") != null);
        assertNotNull(app.launcher.find("Login successful"));
        app.launcher.tap("stickyToast");
        assertTrue(app.launcher.top() instanceof LoginActivity);
    }
}
