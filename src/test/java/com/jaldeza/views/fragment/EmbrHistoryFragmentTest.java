/*
 * Previews one app by code, backs out to the code-entry screen, then opens the history from the
 * bottom bar. Tapping the app's row brings back that app's detail screen.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** J35: the preview history lists the previewed apps, and a row opens that app's detail again. */
@RunWith(RobolectricTestRunner.class)
public class EmbrHistoryFragmentTest {

    @Test
    public void historyListsThePreviewedAppAndOpensItsDetail() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        PreviewApps.openCodeEntry(app);
        PreviewApps.preview(app, "203-100-003");
        assertTrue(app.top() instanceof EmbrAppDetailPhone);
        app.back();
        // Going back from the detail must land on the code-entry screen, where the history button
        // is.
        assertTrue(app.top() instanceof EmbrViewActivity);

        app.tap("imageHistoryButton");
        assertNotNull(app.find("Previewed Apps"));
        assertNotNull(app.find("Riverton Parks"));
        app.tap("Parks Guide");
        assertTrue(app.top() instanceof EmbrAppDetailPhone);
        assertNotNull(app.find("Greenleaf Studio"));
    }
}
