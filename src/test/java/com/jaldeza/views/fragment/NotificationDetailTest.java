package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** A notification's detail: its HTML body from its description page, its attachments, one of which opens in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDetailTest {

    @Test
    public void detailShowsItsBodyAndOpensItsAttachment() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        app.tap("Notifications");
        app.idle(2);
        app.tap("  Art exhibition opening (reminder)");         // its title makes room for the attachment mark
        app.idle(2);
        assertNotNull(app.find("ATTACHMENT (1)"));
        assertEquals(Color.WHITE, ((TextView) app.find("AD")).getCurrentTextColor()); // the sender's initials on the bar's blue
        assertTrue(shadowOf((WebView) app.find("pnDetailsDescription")).getLastLoadedUrl().endsWith("/api/PNDescription/1022"));
        assertNotNull(app.find("poster.png"));
        app.tap("attatchmentIcon");
        app.idle(2);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof WebViewFragment);
    }
}
