package com.jaldeza.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.api.HttpRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/**
 * Log in by email and password from the home screen: "Forgot password?" opens its own page, a wrong password is refused,
 * the right one logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // the sign-up role carousel draws its roles for hdpi screens and up
public class LoginTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        final LoginScreens app = new LoginScreens().start();
        app.openLogin();
        app.launcher.tap("Login");
        app.launcher.tap("Forgot password?");
        String page = app.launcher.sent.get(app.launcher.sent.size() - 1).getDataString();
        assertTrue(page, HttpRequest.request(page).contains("forgotten the password"));
        app.type("Email", "ana.perez@mail.example");
        app.type("Password", "wrong-one");
        app.launcher.tap("next");
        app.waitFor(() -> app.launcher.find("Invalid email or password") != null);
        assertNull(LoginUtility.userLoginDetail);

        app.type("Password", "ana12345");
        app.launcher.tap("next");
        app.waitFor(() -> !(app.launcher.top() instanceof LoginActivity));
        assertEquals("Ana", LoginUtility.userLoginDetail.FName);
        assertEquals("1", LoginScreens.json(BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "{}"))
                .get("UserID").getAsString());
    }
}
