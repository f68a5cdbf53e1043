/*
 * Opens News twice. Online, it checks that the WebView loaded the page URL and that DatabaseHelper
 * holds the page's HTML. Then the shadowed ConnectivityManager reports no active network, and it
 * checks that the same fragment shows that HTML through loadDataWithBaseURL with no offline
 * message. shownWebView picks the WebView that is actually visible, so a hidden one elsewhere in
 * the hierarchy is never taken.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The "News" HTML page (template 6): downloaded into the HTML cache when online, shown from that cache offline. */
@RunWith(RobolectricTestRunner.class)
public class HtmlViewFragmentTest {

    private static final String PAGE = "https://api.service.example/pages/news.html";

    @Test
    public void newsPageIsCachedOnlineAndShownFromTheCacheOffline() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("News");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HtmlViewFragment);
        assertEquals(PAGE, shadowOf(shownWebView(home.getWindow().getDecorView())).getLastLoadedUrl());
        // The lookup key is the app name, screen id "13" and the page URL, and column 0 of the
        // first row holds the cached body.
        Cursor cached = DatabaseHelper.getmDatabaseHelperInstance(home).DbGetHtmlContent("sample-app-name", "13", PAGE);
        assertTrue(cached.moveToFirst());
        assertTrue(cached.getString(0).contains("<h2>Riverton Schools News</h2>"));
        cached.close();

        app.back();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity check sees offline, so the second visit
        // has to fall back to the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.tap("News");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HtmlViewFragment);
        assertNull(app.find("No internet connection"));
        WebView offline = shownWebView(home.getWindow().getDecorView());
        // The base URL stays the page URL, so relative links in the cached HTML still resolve as
        // they did online.
        assertEquals(PAGE, shadowOf(offline).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(offline).getLastLoadDataWithBaseURL().data.contains("Riverton Schools News"));
    }

    /**
     * Searches depth first, in child order, and returns the first WebView for which isShown is
     * true, or null. isShown also needs every ancestor to be visible.
     */
    private static WebView shownWebView(View v) {
        if (v instanceof WebView && v.isShown()) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = shownWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
