/*
 * On the phone's code-entry screen, checks that the bottom bar's buttons have images. An unknown
 * code must show an error dialog, stay on the same screen and leave the code unknown. A known code
 * must open its detail and record the code against its app name in the database.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.util.UtilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.launcher.Launcher;

/** J33: previewing an app by its code on a phone; an unknown code is refused, a known one downloads its detail. */
@RunWith(RobolectricTestRunner.class)
public class EmbrPreviewFragmentTest {

    @Test
    public void unknownCodeIsRefusedAndKnownCodeOpensTheAppsDetail() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        PreviewApps.openCodeEntry(app);
        assertTrue(app.top() instanceof EmbrViewActivity);
        for (String button : new String[] {"imagePreviewButton", "imageemberviewButton", "imageHistoryButton"})
            assertNotNull(((ImageButton) app.find(button)).getDrawable());          // the bottom bar's three show their art from the start

        PreviewApps.preview(app, "999-999-999");
        assertNotNull(app.find("Invalid App Code"));
        assertNotNull(app.find("Please enter a valid app code."));
        app.tap("Ok");
        assertTrue(app.top() instanceof EmbrViewActivity);
        // PECodeExists still reports the refused code as unknown after the dialog is dismissed.
        assertFalse(UtilityManager.PECodeExists(RuntimeEnvironment.getApplication(), "999-999-999", null));

        PreviewApps.preview(app, "201-100-001");
        assertTrue(app.top() instanceof EmbrAppDetailPhone);
        assertNotNull(app.find("City News"));
        assertNotNull(app.find("Northwind Apps"));
        // The maker's app count is shown as text, so it is compared as the string 2.
        assertEquals("2", ((android.widget.TextView) app.find("appsbymakercount")).getText().toString());
        // Opening the detail left the code mapped to its app name in the database.
        assertEquals("city-news-demo", DatabaseHelper.getmDatabaseHelperInstance(RuntimeEnvironment.getApplication()).getAppNameCodeFromPECode("201-100-001"));
    }
}
