/*
 * Drives the launched app to the Directions screen and uses the Robolectric WebView shadow to
 * check which page the shown web view last loaded. It then taps the action row and checks that the
 * map screen replaces the fragment in frame_container. shownWebView walks the view tree depth
 * first and returns the first WebView that is shown, so a hidden web view earlier in the layout is
 * skipped.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The "Directions" page (template 3): its URL row shows the page, its action row opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class DirectionFragmentTest {

    @Test
    public void directionsShowThePageAndTheMapButtonOpensTheMap() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("Directions");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof DirectionFragment);
        // The search starts from the table layout rather than the whole window, and only a web
        // view that is shown counts.
        WebView page = shownWebView(app.find("tableLayoutList"));
        assertEquals("https://api.service.example/pages/news-playground.html", shadowOf(page).getLastLoadedUrl());

        app.tap("Show on the map");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof MapFragment);
        assertNotNull(app.find("Campus Map"));
    }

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
