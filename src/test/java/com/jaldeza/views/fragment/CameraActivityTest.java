package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldeza.util.UtilityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.launcher.Launcher;

/**
 * The camera screen (template 22): "Photo Booth" asks the device's camera for a photo; the photo the camera gives
 * back is kept in the app's storage and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void photoBoothKeepsAndShowsThePhotoTaken() throws Exception {
        Launcher app = new Launcher();
        app.launch();

        app.tap("Photo Booth");
        Activity camera = app.top();
        assertTrue(camera instanceof CameraActivity);

        // the device's camera app answers the capture intent with its picture
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(camera).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        app.settle();

        File kept = new File(UtilityManager.getStorage(camera), CameraActivity.imagename);
        assertTrue(kept.isFile());
        assertEquals(64, BitmapFactory.decodeFile(kept.getPath()).getWidth());
        ViewGroup screen = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(photo, ((BitmapDrawable) ((ImageView) screen.getChildAt(0)).getDrawable()).getBitmap());
    }
}
