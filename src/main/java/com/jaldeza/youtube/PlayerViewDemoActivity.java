/*
 * Builds the WebView in code and loads the embed address for the given id with autoplay=1. It
 * forwards the activity's pause, resume and destroy calls to the view, so playback follows the
 * activity's lifecycle.
 */
package com.jaldeza.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays the YouTube video whose id VideoFragment passes as "videoID", in YouTube's embedded
 * player shown in a full-screen WebView.
 */
public class PlayerViewDemoActivity extends Activity {

    public static final String YOUTUBE_EMBED_URL = "https://www.youtube.com/embed/";

    WebView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String videoID = getIntent().getStringExtra("videoID");

        playerView = new WebView(this);
        // The embedded player needs JavaScript to run.
        playerView.getSettings().setJavaScriptEnabled(true);
        // Lets playback start without a tap, which the autoplay parameter relies on.
        playerView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        playerView.setWebChromeClient(new WebChromeClient());
        playerView.setWebViewClient(new WebViewClient());
        setContentView(playerView);

        playerView.loadUrl(YOUTUBE_EMBED_URL + videoID + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        playerView.destroy();
        super.onDestroy();
    }
}
