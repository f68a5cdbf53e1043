/*
 * Taps embr_icon and checks that JaldezaInfoPhone fills the frame with the bundled EmbrHome.html
 * asset in its WebView. It then follows the feedback link and reads the last intent the launcher
 * recorded. That intent is a chooser wrapping a mail intent, whose subject carries the app's name.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The bottom bar's embr icon opens the about page; its feedback link writes a mail "Feedback from <app> Android user". */
@RunWith(RobolectricTestRunner.class)
public class JaldezaInfoPhoneTest {

    @Test
    public void embrIconOpensAboutAndItsLinkWritesFeedback() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        app.tap("embr_icon");                                                 // the round icon at the bottom bar's end
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof JaldezaInfoPhone);
        WebView web = (WebView) app.find("webviewInfo");
        assertEquals("file:///android_asset/EmbrHome.html", shadowOf(web).getLastLoadedUrl());

        assertTrue(app.link("Send us your feedback"));
        // The newest intent is at the end of app.sent, so size() - 1 picks the one the link just
        // fired.
        Intent chooser = app.sent.get(app.sent.size() - 1);
        // A chooser intent carries the wrapped intent under EXTRA_INTENT, so the mail's subject
        // and recipients are read from that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback from Riverton Schools Android user", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
