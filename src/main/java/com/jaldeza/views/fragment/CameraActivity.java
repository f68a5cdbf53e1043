package com.jaldeza.views.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a photo with the device's camera app and keeps it in the app's storage
 * (UtilityManager.getStorage) under imagename.
 *
 * Without a "LinkedScreen" (the compose-tweet screen starts it for result 2000) the photo is
 * handed back at once: RESULT_OK, and TweetFragment shows and posts the file named imagename.
 * With the "LinkedScreen" of a camera screen (template 22) the photo is shown with the screen's
 * CameraView.OverlayImage laid over it.
 */
public class CameraActivity extends AppCompatActivity {

    public static final int CAMERA_CAPTURE = 1;

    /**
     * The file name of the last photo taken, "" when there is none.
     */
    public static String imagename = "";

    String LinkedScreen;
    DataResponse.DataContent cameraContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinkedScreen = getIntent().getStringExtra("LinkedScreen");
        if (LinkedScreen != null && !LinkedScreen.equals("")) {
            cameraContent = TemplateManager.GetDataOnScreenId(getApplicationContext(), LinkedScreen);
            getSupportActionBar().setTitle(cameraContent.Title);
            UtilityManager.Analytics_trackScreen(this, cameraContent.Title, "Camera");
        }

        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Camera not found", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_CAPTURE)
            return;
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Bitmap photo = (Bitmap) data.getExtras().get("data");
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(UtilityManager.getStorage(this), name));
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            imagename = name;
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        if (cameraContent == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        // camera screen: the photo under the screen's overlay
        FrameLayout frame = new FrameLayout(this);
        ImageView photoView = new ImageView(this);
        photoView.setImageBitmap(photo);
        frame.addView(photoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (cameraContent.CameraView != null && cameraContent.CameraView.OverlayImage != null
                && !cameraContent.CameraView.OverlayImage.equals("")) {
            ImageView overlayView = new ImageView(this);
            overlayView.setImageDrawable(ResourceManager.GetImageFromResources(this, cameraContent.CameraView.OverlayImage));
            frame.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        setContentView(frame);
        setResult(RESULT_OK);
    }
}
