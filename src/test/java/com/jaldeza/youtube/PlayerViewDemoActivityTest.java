/*
 * Starts the app through the launcher, which passes a first launch's app tour, then taps "Videos"
 * and a video's title. It checks that PlayerViewDemoActivity is on top and that its content view's
 * first child, a WebView, loaded that video's YouTube embed URL with autoplay.
 */
package com.jaldeza.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** A video opened from "Videos" plays in the player: YouTube's embedded player of that video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewDemoActivityTest {

    @Test
    public void aTappedVideoPlaysInThePlayer() throws Exception {
        Launcher app = new Launcher();
        app.launch();

        app.tap("Videos");
        app.tap("Spring concert highlights");
        assertTrue(app.top() instanceof PlayerViewDemoActivity);
        // The casts expect the WebView as the content root's first child, so another layout fails
        // here with a ClassCastException.
        WebView player = (WebView) ((ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ?autoplay=1", shadowOf(player).getLastLoadedUrl());
    }
}
