/*
 * Drives the app from launch through the "News Feed" home item and checks which fragment fills
 * frame_container at each step. First the list fragment must show two feed titles; then tapping
 * one must show the details fragment with its link and description. Last, a fresh RssFragment is
 * swapped in whose arguments name a screen id absent from the content, and its noFeeds view must
 * become visible.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The "News Feed" (template 24): the server's RSS feed as a list, a tapped item in its detail. */
@RunWith(RobolectricTestRunner.class)
public class RssFragmentTest {

    @Test
    public void newsFeedListsTheServersItemsAndATappedOneShowsItsDetail() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("News Feed");
        // findFragmentById on frame_container returns the fragment attached there now, so the
        // instanceof check tells which screen the tap opened.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof RssFragment);
        assertNotNull(app.find("Robotics team goes to the state final"));
        assertNotNull(app.find("New playground opens at Central Elementary"));

        app.tap("New playground opens at Central Elementary");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof RssDetailsFragment);
        assertNotNull(app.find("https://api.service.example/pages/news-playground.html"));
        // getLastLoadData records the string passed to loadData; Uri.decode turns any
        // percent-encoding back into text before the substring check.
        assertTrue(Uri.decode(shadowOf((WebView) app.find("descText")).getLastLoadData().data).contains("funds raised by parents"));

        // a linked screen that the content no longer holds shows an empty feed
        RssFragment missing = new RssFragment();
        // The fragment reads its screen from the "LinkedScreen" argument, so a bundle carrying an
        // id the content lacks reaches the empty-feed branch.
        Bundle linked = new Bundle();
        linked.putString("LinkedScreen", "no-such-screen");
        missing.setArguments(linked);
        home.getFragmentManager().beginTransaction().replace(R.id.frame_container, missing).commit();
        // commit() only schedules the transaction, so the app is settled before the fragment's
        // view is inspected.
        app.settle();
        assertEquals(View.VISIBLE, app.find("noFeeds").getVisibility());
    }
}
