/*
 * Opens Videos from the home screen and expects a VideoFragment in frame_container that lists a
 * given title. It then taps that row and checks that the new top activity is the YouTube player
 * screen, started with the video's id in its videoID extra.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.youtube.PlayerViewDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The "Videos" list (template 15): a row a video, a tapped YouTube video plays by its id. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void videosListTheirVideosAndATappedOnePlays() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("Videos");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof VideoFragment);
        assertNotNull(app.find("Spring concert highlights"));

        app.tap("Spring concert highlights");
        assertTrue(app.top() instanceof PlayerViewDemoActivity);
        // The id is read from the intent that started the player, so the row must hand over the
        // bare id, not a link.
        assertEquals("aqz-KE-bpKQ", app.top().getIntent().getStringExtra("videoID"));
    }
}
