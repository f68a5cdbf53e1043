package com.jaldeza.CubaCSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.launcher.Launcher;

/** The tablet start: from the launcher to the tablet home with a tile per home item and its social and About toolbar; a tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.TABLET)
public class TabletLaunchTest {

    @Test
    public void tabletOpensItsHomeAndATileOpensItsScreen() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();
        assertTrue(home instanceof MainActivity_Tablet);
        assertNotNull(app.find("Bill Tracker"));
        assertTrue(home.getFragmentManager().findFragmentById(R.id.list_container) instanceof HomeTabletFragment);
        ViewGroup drawer = (ViewGroup) app.find("list_slidermenu"); // Favorites, Home, Notifications, News, Staff Directory: each its own art
        for (int i = 0; i < drawer.getChildCount(); i++)
            assertNotSame(home.getResources().getDrawable(R.drawable.image_not_available).getConstantState(),
                    ((ImageView) drawer.getChildAt(i).findViewById(android.support.v4.R.id.icon)).getDrawable().getConstantState());
        ViewGroup toolbar = (ViewGroup) app.find("bottomOptionTablet");   // notifications, Facebook, Twitter, YouTube, About
        assertEquals(5, toolbar.getChildCount());
        assertNotSame(home.getResources().getDrawable(R.drawable.image_not_available).getConstantState(),   // About's own art
                ((ImageView) toolbar.getChildAt(4)).getDrawable().getConstantState());
        toolbar.getChildAt(1).performClick();              // its icons have neither text nor id name to tap by
        app.settle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.list_container) instanceof WebViewFragment);
        app.back();

        app.tap("Staff Directory");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.list_container).getClass().getSimpleName()
                .equals("DirectorySearchFragment"));
    }
}
