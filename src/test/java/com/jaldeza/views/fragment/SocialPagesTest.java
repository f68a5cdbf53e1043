/*
 * Opens the side menu three times and picks Facebook, YouTube and Twitter in turn, checking the
 * fragment in frame_container after each pick. The first two must be WebViewFragment instances
 * whose webview last loaded a given page; the third must be a TwitterFragment whose screen text
 * includes a timeline message.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.webkit.WebView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The phone side menu's social items: the Facebook and YouTube pages and the Twitter feed. */
@RunWith(RobolectricTestRunner.class)
public class SocialPagesTest {

    @Test
    public void sideMenuOpensFacebookYouTubeAndTheTwitterFeed() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("Menu");
        app.tap("Facebook");
        assertTrue(shown(home) instanceof WebViewFragment);
        // The webview is looked up from the shown fragment's own root view, so the URL checked
        // belongs to that fragment.
        assertEquals("https://api.service.example/pages/news-playground.html", shadowOf((WebView) shown(home).getView().findViewById(R.id.webview)).getLastLoadedUrl());
        app.back();

        app.tap("Menu");
        app.tap("YouTube");
        assertTrue(shown(home) instanceof WebViewFragment);
        assertEquals("https://api.service.example/pages/news-spring-break.html", shadowOf((WebView) shown(home).getView().findViewById(R.id.webview)).getLastLoadedUrl());

        app.tap("Menu");
        app.tap("Twitter");
        assertTrue(shown(home) instanceof TwitterFragment);
        assertTrue(app.screen().contains("Welcome back! Spring term starts Monday at 8:00."));
    }

    /**
     * Called after each tap, so it reflects the most recent fragment transaction.
     */
    private static Fragment shown(Activity home) {
        return home.getFragmentManager().findFragmentById(R.id.frame_container);
    }
}
