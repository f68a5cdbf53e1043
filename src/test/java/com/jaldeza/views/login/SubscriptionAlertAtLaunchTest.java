package com.jaldeza.views.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** A signed-up user whose subscription has ended is told so at the next start; the alert only closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // the sign-up role carousel draws its roles for hdpi screens and up
public class SubscriptionAlertAtLaunchTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void endedSubscriptionIsAlertedAtTheNextStart() throws Exception {
        final LoginScreens app = new LoginScreens().start();
        app.signUp("new.parent@mail.example", "secret99");
        BackendServer.state().endSubscription("new.parent@mail.example");

        app.launcher.restart(); // the next start
        app.waitFor(() -> app.launcher.top() instanceof ResideMenuActivity && app.launcher.find("stickyToast") != null);
        assertNotNull(app.launcher.find("Your subscription has ended"));
        app.launcher.tap("stickyToast");
        assertNull(app.launcher.find("stickyToast"));
        assertTrue(app.launcher.top() instanceof ResideMenuActivity);
    }
}
