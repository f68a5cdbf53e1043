package com.jaldeza.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaldeza.CubaCSD.BootStrapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** Log out from the profile: the stored login is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // the sign-up role carousel draws its roles for hdpi screens and up
public class LogoutTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        final LoginScreens app = new LoginScreens().start();
        app.logIn("carlos.diaz@school.example", "carlos12345");
        app.openProfile();
        app.launcher.tap("Logout");
        app.waitFor(() -> !(app.launcher.top() instanceof LoginActivity));
        assertNull(LoginUtility.userLoginDetail);
        assertEquals("", BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", ""));
    }
}
