/*
 * Walks two password gates. Photo Gallery prompts in txtInput: a wrong password keeps the prompt
 * and raises the invalid-password toast. The right one opens ImageFragment and is saved under the
 * "Password" key of the "Password" preferences, so the second visit skips the prompt. Staff Area
 * is a PasswordFragment that puts an error on passwordText for a wrong entry and hides itself for
 * the right one.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.EditText;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.launcher.Launcher;

/**
 * A screen behind the app password (Photo Gallery) and the Staff Area password screen (template 26): a wrong
 * password is refused, the right one opens the screen and is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordProtectedJobTest {

    /**
     * One message serves both gates: as a toast for the app password and as the EditText error for
     * Staff Area.
     */
    private static final String INVALID = "You have entered an invalid password, please try again";

    @Test
    public void wrongPasswordRefusedRightOneOpensAndIsRemembered() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("Photo Gallery");
        assertNotNull(app.find("txtInput"));
        app.type("txtInput", "letmein");
        app.tap("btnSubmit");
        assertEquals(INVALID, ShadowToast.getTextOfLatestToast());
        assertNotNull(app.find("txtInput"));
        app.type("txtInput", "riverton");
        app.tap("btnSubmit");
        assertNull(app.find("txtInput"));
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof ImageFragment);
        // The same file and key are what let the second visit below skip the prompt; "" is only
        // the default for a missing key.
        assertEquals("riverton", home.getSharedPreferences("Password", Context.MODE_PRIVATE).getString("Password", ""));

        app.back();
        app.tap("Photo Gallery");
        assertNull(app.find("txtInput"));
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof ImageFragment);
        app.back();

        app.tap("Staff Area");
        Fragment staffArea = home.getFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(staffArea instanceof PasswordFragment);
        app.type("passwordText", "letmein");
        app.tap("passwordButton");
        assertEquals(INVALID, String.valueOf(((EditText) app.find("passwordText")).getError()));
        // Success hides the fragment instead of replacing it, so isHidden on the same reference
        // tells the two outcomes apart.
        assertFalse(staffArea.isHidden());
        app.type("passwordText", "riverton");
        app.tap("passwordButton");
        assertTrue(staffArea.isHidden());
    }
}
