/*
 * Opens settings, then the embrKEY site list, and drives the add-site dialog through three saves.
 * The first has a blank-only name, a non-URL address and no password; each bad field must carry
 * its own error text and the filled username none. The second has valid fields and a padded URL,
 * and it must be stored under the trimmed URL. The third comes after the table is filled past 500
 * rows; it must show the limit message and store nothing.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.SitesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.launcher.Launcher;

/** The site dialog's checks: every field filled (blanks count as empty), a web address, the url kept trimmed, at most 500 sites. */
@RunWith(RobolectricTestRunner.class)
public class SiteValidationTest {

    @Test
    public void siteDialogRefusesBlankFieldsBadUrlsAndTooManySites() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        app.menu("action_settings");
        app.tap("embrKEY");
        // The shared required-field message is read from resources so the assertions compare
        // against the app's own text.
        String required = home.getString(R.string.addSite_error_message);

        app.tap("addsites");
        app.type("NameEdit", "   ");
        app.type("urlEdit", "not a url");
        app.type("usernameEdit", "ann");
        app.tap("save");
        assertEquals(required, error(app, "NameEdit"));
        assertEquals(home.getString(R.string.addSite_error_invalid_url), error(app, "urlEdit"));
        // The username was typed, so getError gives null and error() passes that through.
        assertNull(error(app, "usernameEdit"));
        assertEquals(required, error(app, "passwordEdit"));

        app.type("NameEdit", "Grades");
        app.type("urlEdit", "  portal.example/grades  ");
        app.type("passwordEdit", "pw");
        app.tap("save");
        // The lookup uses the URL without its spaces; finding exactly one row shows the padding
        // was removed before saving.
        List<SitesModel> saved = DatabaseHelper.getmDatabaseHelperInstance(home).GetSite(home, "sample-app-name", "portal.example/grades");
        assertEquals(1, saved.size());

        // Inserts the same row through the helper instead of the dialog, so the limit check sees a
        // full table without 500 dialog round trips.
        for (int i = 0; i < 500; i++) DatabaseHelper.getmDatabaseHelperInstance(home).AddSite(saved.get(0), "sample-app-name");
        app.tap("addsites");                                      // 501 stored: no more
        app.type("NameEdit", "Library");
        app.type("urlEdit", "portal.example/library");
        app.type("usernameEdit", "ann");
        app.type("passwordEdit", "pw");
        app.tap("save");
        assertNotNull(app.find(home.getString(R.string.User_sites_500_message_limit)));
        // Zero rows for the library URL show that the refused save wrote nothing.
        assertEquals(0, DatabaseHelper.getmDatabaseHelperInstance(home).GetSite(home, "sample-app-name", "portal.example/library").size());
    }

    /**
     * Returns the field's error as a String, or null when none is set, so assertEquals can compare
     * it with resource strings and assertNull can check an unmarked field.
     */
    private static String error(Launcher app, String field) {
        CharSequence error = ((EditText) app.find(field)).getError();
        return error == null ? null : error.toString();
    }
}
