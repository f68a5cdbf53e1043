/*
 * Crops an image given by file path and saves the result to the app-private file "imgTemp". The
 * path comes from the "imagePath" extra and is decoded straight into the crop view. Confirming
 * writes the crop as PNG, returns result code 300 and sets LoginActivity.isFromCustomCropGallery.
 * Window setup, tablet popup sizing and button styling follow the same steps as CropImage.
 * attachBaseContext wraps the context for ViewPump.
 */
package com.jaldeza.views.loginprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.AvengersActivity;
import com.jaldeza.views.login.LoginActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class CropImageActivity extends AvengersActivity {
    String imagePath;
    String screenTitle = "";
    Bitmap bitmap;
    Context cropImageActivityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        // Width ANd Height
        cropImageActivityContext = this;
        if (UtilityManager.isTablet(cropImageActivityContext)){
            super.setTheme(R.style.AppCompatPopupTheme);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1.0f;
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

        this.setFinishOnTouchOutside(false);

        super.onCreate(savedInstanceState);

        setRequestedOrientation(UtilityManager.screenOrientation);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.profile_pic_crop_view);
        final CropImageView cropImageView = (CropImageView)findViewById(R.id.cropImageView);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);



        // The launcher must supply an "imagePath" extra; getExtras returns null for an intent that
        // carries no extras.
        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("imagePath");

        screenTitle = getIntent().getStringExtra("screen_title");

        // decodeFile returns null for a missing or undecodable file, which leaves the crop view
        // without an image.
        bitmap = BitmapFactory.decodeFile(imagePath);

        cropImageView.setImageBitmap(bitmap);

        final Button confirm = (Button)findViewById(R.id.crop_confirm_button);
        final String density= UtilityManager.GetScreenDensity(cropImageActivityContext);

        if (UtilityManager.isTablet(cropImageActivityContext)){
            if (density.equalsIgnoreCase("mdpi")){
                confirm.setTextAppearance(cropImageActivityContext, R.style.TextAppearance_ButtonTablet);
            }else {
                confirm.setTextAppearance(cropImageActivityContext, R.style.TextAppearance_ButtonTabletHdpi);
            }

            Typeface typeFace = typeFace = Typeface.createFromAsset(getAssets(), cropImageActivityContext.getResources().getString(R.string.font_family));
            confirm.setTypeface(typeFace);
        }

        // set the color scheme for the confirm button
        try {
            confirm.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            confirm.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        }catch (Exception e){

        }

        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    Bitmap cropped = cropImageView.getCroppedBitmap();

                    // A failed save keeps the activity open and sets neither the result nor the
                    // flag.
                    if (CreateImageFromBitmapGallery(CropImageActivity.this, cropped, "imgTemp") == null) {
                        return;
                    }

                    // 300 is a custom result code, not RESULT_OK, and
                    // CustomImageGalleryActivity.onActivityResult tests for this value.
                    setResult(300);
                    // Static flag that tells other screens the image came from this crop screen.
                    LoginActivity.isFromCustomCropGallery = true;
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns imageName when the PNG was written to internal storage under that name. Returns null
     * if compressing or writing threw. The stream is closed even when the write fails.
     */
    public String CreateImageFromBitmapGallery(final Context context, final Bitmap bitmap, final String imageName) {

        String fileOutPutUrl = imageName;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // MODE_PRIVATE replaces any earlier file with the same name, so each confirm
            // overwrites "imgTemp".
            FileOutputStream fos = context.openFileOutput(imageName, Context.MODE_PRIVATE);
            try {
                fos.write(bos.toByteArray());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileOutPutUrl = null;
        }

        return fileOutPutUrl;
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        String title = screenTitle;

        getSupportActionBar().setTitle(UtilityManager.getFontChangedString(this,title,UtilityManager.navigationBarBgTextColor));
        getSupportActionBar().show();

        // Re-applies the app-wide orientation on every resume.
        setRequestedOrientation(UtilityManager.screenOrientation);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump intercepts view inflation through the wrapped context, so app-wide view changes
        // such as fonts reach this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
