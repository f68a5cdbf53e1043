package com.jaldeza.views.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        app.openLogin();
        app.launcher.tap("Sign up");
        app.launcher.tap("next");
        app.waitFor(() -> app.launcher.find("Password") != null);
        app.type("Email", "new.parent@mail.example");
        app.type("Password", "secret99");
        app.launcher.tap("next");
        app.waitFor(() -> app.launcher.find("First Name") != null);
        app.type("First Name", "Nora");
        app.type("Last Name", "Lopez");
        app.launcher.tap("next");
        app.waitFor(() -> app.launcher.top().getFragmentManager().findFragmentByTag("VerifyAccountConfirmationFragment") != null);
        List<JsonObject> mails = BackendServer.state().mails();
        String link = mails.get(mails.size() - 1).get("Message").getAsString();
        BackendServer.state().verifyEmail(link.replaceAll(".*VerifyEmail/([^\"]+)\".*", "$1")); // the mail's link is followed

        app.launcher.start(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), BootStrapActivity.class)); // the next start
        app.waitFor(() -> app.launcher.top() instanceof ResideMenuActivity && app.launcher.find("stickyToast") != null);
        assertNotNull(app.launcher.find("Login successful"));
        app.launcher.tap("stickyToast");
        assertTrue(app.launcher.top() instanceof LoginActivity);
    }
}
