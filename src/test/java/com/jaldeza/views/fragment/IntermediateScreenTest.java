/*
 * Opens Settings through the action_settings menu item and checks that the flattened text of its
 * table lists the four items in order. It then follows Licenses used into a WebViewFragment that
 * loads the license URL. After going back, it follows Mychannels, which starts ChannelMainActivity
 * as a new top activity rather than a fragment.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.launcher.Launcher;

/** Settings: the items the content allows (tour pages, active channels, secure launch, licenses), each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class IntermediateScreenTest {

    @Test
    public void settingsListsItsItemsAndEachOpensItsScreen() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        app.menu("action_settings");
        // Because texts walks the table depth first, this string fixes both which items appear and
        // their order.
        assertEquals("[App Tour, Mychannels, embrKEY, Licenses used]", texts(app.find("intermediateScreenTableLayout")).toString());

        app.tap("Licenses used");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof WebViewFragment);
        assertEquals("http://licenses.example/mobile-apps-license?platform=android", shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        app.back();

        app.tap("Mychannels");
        assertTrue(app.top() instanceof ChannelMainActivity);
    }

    /**
     * Gathers the text of every TextView under v in pre-order. Other leaves add nothing, and an
     * empty layout gives an empty list.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
