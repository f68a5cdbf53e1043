/*
 * Shows one image in a crop view and saves the cropped result for the caller. onCreate takes the
 * image source from the launching intent. A "uri_path" extra is decoded through the content
 * resolver, written into the device gallery and kept in the bitmap field. Without that extra, the
 * bitmap is read from the app-private file "myImage". Confirming crops the bitmap, stores it
 * through LoginUtility under "myCroppedImage" and finishes with RESULT_OK and an empty result
 * intent. On tablets the activity shows as a dimmed, fixed-width popup window.
 */
package com.jaldeza.views.loginprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.AvengersActivity;
import com.jaldeza.views.login.LoginUtility;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImage extends AvengersActivity {
    Bitmap bitmap;
    Context cropImageContext;
    Uri uri_path;
    Uri imagePathUri;
    String screenTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and the theme are set before super.onCreate and setContentView so that
        // they take effect.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        // Width ANd Height
        cropImageContext = this;
        if (UtilityManager.isTablet(cropImageContext)){
            super.setTheme(R.style.AppCompatPopupTheme);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
            // Half-dims the activity underneath. Height is a fixed 725 pixels on hdpi tablets and
            // full height otherwise, and width is fixed at 600.
            params.dimAmount = 0.5f;

            if (UtilityManager.GetScreenDensity(this).equalsIgnoreCase("hdpi")){
                params.height = 725;
                getWindow().setGravity(Gravity.CENTER);
            }
            else {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            }

            params.width = 600;
            getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
            getWindow().setBackgroundDrawableResource(android.R.color.white);
        }else {
            super.setTheme(android.support.design.R.style.Theme_AppCompat_Light);
        }

        // Tapping outside the popup does not dismiss it.
        this.setFinishOnTouchOutside(false);

        super.onCreate(savedInstanceState);

        setRequestedOrientation(UtilityManager.screenOrientation);

        // Lifts StrictMode limits for this thread, because the file and content reads below run on
        // the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.profile_pic_crop_view);
        final CropImageView cropImageView = (CropImageView)findViewById(R.id.cropImageView);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);

        Intent intent = getIntent();
        String capturedImage = intent.getStringExtra("CapturedImage");
        screenTitle = intent.getStringExtra("screen_title");

        try {
            // Uri.parse throws when the extra is missing. The catch then leaves uri_path null, so
            // the private-file branch runs.
            uri_path= Uri.parse(intent.getStringExtra("uri_path"));
        }catch (Exception e){

        }

        if(uri_path != null && !uri_path.equals("")){
            // The returned string is not used. The call matters because
            // writeToTempImageAndGetPathUri stores the decoded image in the bitmap field shown
            // below.
            getImageUrlWithAuthority(this, uri_path);
        }else {
            if (capturedImage.equals("CapturedImage")){
                if (imagePathUri!=null){
                    imagePathUri = null;
                }
            }
            try {
                InputStream inputStream = cropImageContext.openFileInput("myImage");
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                // Opening the file in MODE_PRIVATE truncates it, so "myImage" is left empty once
                // its bitmap has been read.
                FileOutputStream outputStream=openFileOutput("myImage", Context.MODE_PRIVATE);
                outputStream.flush();
                outputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // bitmap is still null here if neither source could be decoded.
        cropImageView.setImageBitmap(bitmap);

        final Button confirm = (Button)findViewById(R.id.crop_confirm_button);
        final String density= UtilityManager.GetScreenDensity(cropImageContext);

        if (UtilityManager.isTablet(cropImageContext)){
            if (density.equalsIgnoreCase("mdpi")){
                confirm.setTextAppearance(cropImageContext, R.style.TextAppearance_ButtonTablet);
            }else {
                confirm.setTextAppearance(cropImageContext, R.style.TextAppearance_ButtonTabletHdpi);
            }

            // Tablet buttons use one text style on mdpi and another on other densities, plus the
            // font asset named by the font_family string.
            Typeface typeFace = typeFace = Typeface.createFromAsset(getAssets(), cropImageContext.getResources().getString(R.string.font_family));
            confirm.setTypeface(typeFace);
        }

        // set the color scheme for the confirm button
        try {
            // A missing or malformed color string makes parseColor throw, and the catch keeps the
            // default button colors.
            confirm.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            confirm.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        }catch (Exception e){

        }

        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    // Any failure while cropping or saving is only logged, and the activity stays
                    // open.
                    Bitmap cropped = cropImageView.getCroppedBitmap();

                    LoginUtility.CreateImageFromBitmapGallery(CropImage.this, cropped, "myCroppedImage");

                    Intent returnIntent = new Intent();
                    CropImage.this.setResult(RESULT_OK,returnIntent);
                    finish();

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colors and titles the action bar on each resume, using the screen_title extra read in
        // onCreate.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        String title = screenTitle;
        getSupportActionBar().setTitle(UtilityManager.getFontChangedString(this,title,UtilityManager.navigationBarBgTextColor));
        getSupportActionBar().show();
    }

    /**
     * Returns the gallery URI as a string. Returns null when the URI has no authority or cannot be
     * opened or decoded. The stream is closed on every path.
     */
    public String getImageUrlWithAuthority(Context context, Uri uri) {

        InputStream is = null;
        if (uri.getAuthority() != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);

                // decodeStream returns null for data that is not an image. That ends the method
                // with null before anything is written to the gallery.
                Bitmap bmp = BitmapFactory.decodeStream(is);
                if (bmp == null) {
                    return null;
                }
                return writeToTempImageAndGetPathUri(context, bmp).toString();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // Saves the bitmap into the device gallery and returns its content URI
    public Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The PNG bytes stay in memory only; the gallery insert below works from the bitmap
        // itself.
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        // onCreate relies on this assignment to display the decoded image.
        bitmap = inImage;

        // insertImage saves the bitmap as a new gallery entry titled "Title" and returns that
        // entry's content URI as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "Title", null);

        System.out.println("================ path  " + path);

        return Uri.parse(path);
    }
}
