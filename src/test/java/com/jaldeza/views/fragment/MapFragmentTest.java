/*
 * Opens Campus Map and checks three things: MapFragment fills the frame, the action bar title
 * takes the screen's name, and the map WebView loads an embed URL. That URL is built from the
 * place's coordinates, with its name and address in parentheses as the pin label.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The map screen (template 9): "Campus Map" shows the pin of its MapView, labelled with its place. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Test
    public void campusMapShowsItsPlace() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("Campus Map");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof MapFragment);
        assertEquals("Campus Map", String.valueOf(((android.support.v7.app.AppCompatActivity) home).getSupportActionBar().getTitle()));
        // Zoom is 15 and the label is URL-encoded, with spaces as %20, so the string must match
        // character for character.
        assertEquals("https://maps.google.com/maps?output=embed&z=15&q=40.713,-74.006(Central%20High,%2012%20Oak%20St,%20Riverton)",
                shadowOf((WebView) app.find("mapWebView")).getLastLoadedUrl());
    }
}
