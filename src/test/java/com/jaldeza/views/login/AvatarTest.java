package com.jaldeza.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldeza.views.loginprofile.Avatar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** An avatar as the profile picture: picked on the edit screen's picture, saved with the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi") // the sign-up role carousel draws its roles for hdpi screens and up
public class AvatarTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aPickedAvatarIsSavedWithTheProfile() throws Exception {
        final LoginScreens app = new LoginScreens().start();
        app.logIn("jorge.perez@mail.example", "jorge12345");
        app.openProfile();
        app.launcher.tap("Edit");
        app.waitFor(() -> app.launcher.find("Save") != null);
        app.launcher.tap("CircularImageView[0]"); // the picture
        app.launcher.tap("Choose Avatar");
        assertTrue(app.launcher.top() instanceof Avatar);

        // the avatars come from the service, then their pictures
        final Avatar avatar = (Avatar) app.launcher.top();
        app.waitFor(() -> avatar.avatarImagename.size() > 0 && avatar.avaterImageMap.get(avatar.avatarImagename.get(0)) != null);
        avatar.adapter.notifyDataSetChanged();
        app.launcher.settle();
        app.launcher.tap("grid_view_roundImage");
        app.launcher.tap("nextButton");
        final LoginActivity login = (LoginActivity) app.launcher.top();
        assertTrue(login.selectedImgBytes.length() > 0);

        app.launcher.tap("Save");
        app.waitFor(() -> app.launcher.find("Logout") != null);
        assertEquals(login.selectedImgBytes, LoginScreens.profileOnServer("2").get("ImageRawData").getAsString());
    }
}
