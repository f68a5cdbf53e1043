/*
 * Opens District Website and checks three things: a WebViewFragment loads PAGE, its WebViewClient
 * leaves an sms: link to the WebView, and the toolbar's home button has a drawable. It then opens
 * the options popup, uses find() to locate its Open in Browser row among the window manager's root
 * views, clicks that row, and expects an ACTION_VIEW intent for PAGE.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.launcher.Launcher;

/** The "District Website" web page (template 7): it loads the screen's URL, and its options open it in the browser. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * The same URL must be both the loaded page and the browser intent's data.
     */
    private static final String PAGE = "https://api.service.example/pages/news-budget.html";

    @Test
    public void districtWebsiteLoadsItsPageAndOpensItInTheBrowser() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("District Website");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof WebViewFragment);
        assertEquals(PAGE, shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        WebView page = (WebView) app.find("webview");
        // A false result means the WebView loads the link itself instead of the app handing it
        // elsewhere.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "sms:5550100"));   // a text-message link is the WebView's own
        assertNotNull(((ImageButton) app.find("homeButton")).getDrawable());      // the toolbar's Home shows its art

        app.tap("sharebutton");                       // the options popup: "Open in Browser"
        // The popup lives in its own window outside the activity's view tree, so the root views
        // are read by reflection from WindowManagerGlobal's private mViews list. The last entry is
        // the most recently added window, the popup.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View item = find(windows.get(windows.size() - 1), "Open in Browser");
        ListView list = (ListView) item.getParent();
        // performItemClick needs the row as a direct child of the ListView; indexOfChild supplies
        // its position among the current children, and the id is 0.
        list.performItemClick(item, list.indexOfChild(item), 0);
        // getNextStartedActivity returns the next intent the activity started that the test has
        // not yet consumed.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGE, browser.getDataString());
    }

    /**
     * Searches depth-first for a TextView whose text equals the label. On a match it climbs
     * parents until the next one is a ListView, returning the list row rather than the TextView.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                // The first match in child order wins; a branch with no match yields null and the
                // search moves on to the next child.
                if (found != null) return found;
            }
        return null;
    }
}
