package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jaldeza.CubaCSD.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The "Photo Gallery" (template 8, behind the app password): its grid, and a tapped picture full screen in the pager. */
@RunWith(RobolectricTestRunner.class)
public class ImageFragmentTest {

    @Test
    public void galleryShowsItsPicturesAndATappedOneFullScreen() throws Exception {
        Launcher app = new Launcher();
        Activity home = app.launch();

        app.tap("Photo Gallery");
        app.type("txtInput", "riverton");
        app.tap("btnSubmit");
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof ImageFragment);
        assertNotNull(app.find("Spring Fair"));
        app.idle(1);
        // the stand-in's poster (120 x 80), not the loading image
        ImageView picture = (ImageView) app.find("galleryImage");
        assertEquals(120, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        app.tap("Spring Fair");
        assertTrue(app.find("pager") instanceof ViewPager);   // the full-screen dialog
        assertNotNull(app.find("The spring fair poster"));
    }
}
