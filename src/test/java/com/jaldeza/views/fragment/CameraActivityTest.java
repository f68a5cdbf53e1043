package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.launcher.Device;
import stubs.launcher.Launcher;

/**
 * The camera screen (template 22): "Photo Booth" asks the device's camera for a photo; the photo the camera gives
 * back is kept in the app's storage (its own files on a nearly full device, with a toast) and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void photoBoothKeepsAndShowsThePhotoTaken() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        Device.free(1); // a device of 4 GB with 1 MB free: too little for external storage

        app.tap("Photo Booth"); // the device's camera app answers the capture intent with its picture
        Activity camera = app.top();
        assertTrue(camera instanceof CameraActivity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.sent.get(app.sent.size() - 1).getAction());

        assertEquals("The device is low on memory.", ShadowToast.getTextOfLatestToast());
        File kept = new File(camera.getFilesDir(), CameraActivity.imagename);
        assertTrue(kept.isFile());
        ViewGroup screen = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), BitmapFactory.decodeFile(kept.getPath()).getWidth());
        assertEquals(shown.getHeight(), BitmapFactory.decodeFile(kept.getPath()).getHeight());
    }
}
