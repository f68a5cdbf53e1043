package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.launcher.Launcher;

/** The tablet's satellite menu: an item per social tab of the content; each opens its page, About its own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.TABLET)
public class CircularMenuFragmentTest {

    private Launcher app;
    private Activity home;

    @Test
    public void satelliteItemsOpenTheSocialPagesAndAbout() throws Exception {
        app = new Launcher();
        home = app.launch();

        pick(3);                                                // the items, last to first: Facebook, Twitter, YouTube, About
        assertTrue(shown() instanceof WebViewFragment);
        assertEquals("https://api.service.example/pages/news-playground.html", shadowOf((WebView) shown().getView().findViewById(R.id.webview)).getLastLoadedUrl());
        app.back();

        pick(2);
        assertTrue(shown() instanceof TwitterFragment);
        assertTrue(app.screen().contains("Welcome back! Spring term starts Monday at 8:00."));
        app.back();

        pick(1);
        assertTrue(shown() instanceof WebViewFragment);
        assertEquals("https://api.service.example/pages/news-spring-break.html", shadowOf((WebView) shown().getView().findViewById(R.id.webview)).getLastLoadedUrl());
        app.back();

        pick(0);
        assertTrue(app.top() instanceof JaldezaInfoTablet);
    }

    /** Opens the satellite menu from its home button and taps the item at that place. */
    private void pick(int index) throws Exception {
        app.tap("id_btn_tablet");
        assertTrue(shown() instanceof CircularMenuFragment);
        ViewGroup menu = (ViewGroup) app.find("menu");
        assertEquals(4, menu.getChildCount());
        View item = menu.getChildAt(index);
        item.performClick();
        app.settle();
    }

    private Fragment shown() {
        return home.getFragmentManager().findFragmentById(R.id.list_container);
    }
}
