package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** J37 (phone): the floating sheet inside a previewed app shows its code, opens its info and goes back to preview. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentPreviewSheetTest {

    @Test
    public void sheetShowsTheCodeOpensAppInfoAndPreviewsAnotherApp() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        PreviewApps.openCodeEntry(app);
        PreviewApps.preview(app, "201-100-001");
        app.tap("View app");
        app.idle(1); // the splash's pause
        assertTrue(app.top() instanceof ResideMenuActivity);
        // the previewed app is no preview app: its name, and the bottom bar's linked button to its events
        assertNotNull(app.find("City News"));
        assertEquals(app.find("bottomRelativeLayoutBackground"), app.find("Events").getParent().getParent());
        app.tap("Events");
        assertNotNull(app.find("Board meeting"));
        app.tap("Home");

        assertNotNull(((ImageView) app.find("floatingButton")).getDrawable()); // its art, with a word
        app.tap("floatingButton");
        assertEquals("201-100-001", ((TextView) app.find("fab_sheet_item_appCode")).getText().toString());
        app.tap("App info");
        assertTrue(app.top() instanceof EmbrAppDetailPhone);
        assertNotNull(app.find("City of Riverton"));
        app.back();
        assertTrue(app.top() instanceof ResideMenuActivity);

        app.tap("floatingButton");
        app.tap("Preview");
        assertTrue(app.top() instanceof EmbrViewActivity);
        assertEquals("", ((TextView) app.find("appCodeEditBoxField")).getText().toString());
    }
}
