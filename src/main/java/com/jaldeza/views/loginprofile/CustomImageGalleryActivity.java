/*
 * Lists every image in external media storage as a grid of thumbnails and sends the tapped one to
 * CropImageActivity. On create, getRealPathFromUri fills imagePathStringArrayList with each
 * image's file path. The inner adapter takes its count from that list. For each cell it looks up a
 * micro thumbnail through the media store and caches it in bitmapImageMap, keyed by path. The
 * cache is emptied once it holds more than 300 entries, and again when an image is picked. A
 * result code of 300 from the crop screen makes onActivityResult read back "imgTemp".
 */
package com.jaldeza.views.loginprofile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.AvengersActivity;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CustomImageGalleryActivity extends AvengersActivity {
    Context customImageGalleryActivityContext;
    GridView sdcardImages;
    private static final int REQUEST_READ_STORAGE = 100;

    private ContentResolver contentResolver;
    public ArrayList<String> imagePathStringArrayList = new ArrayList<String>();

    public LinkedHashMap<String, Bitmap> bitmapImageMap = new LinkedHashMap<String, Bitmap>();
    String screenTitle = "";
    private Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_gallery_view);

        customImageGalleryActivityContext = this;

        screenTitle = getIntent().getStringExtra("screen_title");
        // Runs after setContentView, since it looks up the grid view in the inflated layout.
        loadImageGallery();
    }

    public void loadImageGallery(){
        contentResolver = getContentResolver();

        // Fills the path list before the adapter is attached, so the grid's count is known at
        // first layout.
        getRealPathFromUri(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        sdcardImages = (GridView) findViewById(R.id.gridView);
        sdcardImages.setAdapter(new ImageAdapter(this));

        sdcardImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent cropImgView = new Intent(CustomImageGalleryActivity.this, CropImageActivity.class);
                // Grid positions map one-to-one to the path list, so the tapped cell's path is
                // passed as "imagePath".
                cropImgView.putExtra("imagePath", imagePathStringArrayList.get(position));
                cropImgView.putExtra("screen_title", screenTitle);
                // Releases the cached thumbnails before leaving the gallery.
                bitmapImageMap.clear();

                finish();
                startActivityForResult(cropImgView, 200);
            }
        });
    }

    private class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return imagePathStringArrayList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {

            // Bounds memory by dropping every cached thumbnail once more than 300 are held. They
            // are loaded again as cells are redrawn.
            if (bitmapImageMap.size()>300){
                bitmapImageMap.clear();
            }
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(context);

            } else {
                imageView = (ImageView) convertView;

            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Derives a dpi from the density scale and doubles it above 400.
            // getActualDPsFromPixels then divides that value by densityDpi over 160. With density
            // 2.0 and densityDpi 320, the cell is 320 / 2 = 160 pixels square. With density 3.0,
            // 480 becomes 960, and the cell is 960 / 3 = 320.
            int densityDpi = (int)(metrics.density * 160f);

            if (densityDpi>400){
                densityDpi = densityDpi * 2;
            }

            System.out.println("DisplayMetrics.densityDpi   >>>>>>>>>>>>>  " + densityDpi );

            imageView.setLayoutParams(new AbsListView.LayoutParams((int) getActualDPsFromPixels(CustomImageGalleryActivity.this, densityDpi), (int) getActualDPsFromPixels(CustomImageGalleryActivity.this, densityDpi)));

            // A failed thumbnail lookup is only logged, and the cell is returned as it stands.
            try {

                Bitmap bm = bitmapImageMap.get(imagePathStringArrayList.get(position));

                if (bm!=null){
                    imageView.setImageBitmap(bm);
                }else {
                    Bitmap bitmap = getThumbnail(contentResolver, imagePathStringArrayList.get(position));
                    imageView.setImageBitmap(bitmap);
                    // Null thumbnails are stored too, but get returns null for them, so they are
                    // looked up again the next time.
                    bitmapImageMap.put(imagePathStringArrayList.get(position), bitmap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageView;
        }
    }

    /**
     * Finds the media-store id of the row whose DATA column equals the path, then fetches that
     * row's micro-size thumbnail. Returns null when no row matches.
     */
    public Bitmap getThumbnail(ContentResolver cr, String path) throws Exception {

        Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
        if (ca != null && ca.moveToFirst()) {
            int id = ca.getInt(ca.getColumnIndex(MediaStore.Images.Media._ID));
            // The cursor is closed before the thumbnail call, since only the id is needed.
            ca.close();
            return MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MICRO_KIND, null );
        }

        ca.close();
        return null;

    }

    /**
     * Fills imagePathStringArrayList with the DATA path of every row under contentUri, in cursor
     * order, and returns nothing.
     */
    public void getRealPathFromUri(Context context, Uri contentUri) {

        try {
            String[] proj = { MediaStore.Images.Media.DATA };

            cursor = context.getContentResolver().query(contentUri, proj, null, null,
                    null);

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);


            // On an empty result, moveToFirst leaves the cursor past the last row, so the loop
            // adds nothing and the grid stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                imagePathStringArrayList.add(cursor.getString(column_index));
                cursor.moveToNext();
            }
        }finally {
            // Closes the shared cursor field whether or not reading succeeded.
            if (cursor!=null){
                cursor.close();
            }

            System.out.println(">>>>>>>>>>>>> imagePathStringArrayList size " + imagePathStringArrayList.size());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        String title;
        // The title comes from the gallery_title resource on phones and tablets alike.
        // screen_title is only passed on to the crop screen.
        if (UtilityManager.isTablet(this)){
            title = customImageGalleryActivityContext.getResources().getString(R.string.gallery_title);
            getSupportActionBar().setTitle(UtilityManager.getFontChangedString(this,title,UtilityManager.navigationBarBgTextColor));
        }else {
            title = customImageGalleryActivityContext.getResources().getString(R.string.gallery_title);
            getSupportActionBar().setTitle(UtilityManager.getFontChangedString(this,title,UtilityManager.navigationBarBgTextColor));
        }

        getSupportActionBar().show();
        // Clears any action-bar tabs so none show above the grid.
        getSupportActionBar().removeAllTabs();

        setRequestedOrientation(UtilityManager.screenOrientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 300 is the code CropImageActivity sets after writing "imgTemp". The decoded bitmap here
        // is not stored.
        if (resultCode == 300) {
            try {
                FileInputStream is = customImageGalleryActivityContext.openFileInput("imgTemp");
                BitmapFactory.decodeStream(is);
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by densityDpi/160, the screen's scale factor; at 480 dpi, an input of 960 gives 320.
     */
    public float getActualDPsFromPixels(Context context, int pixels){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float actualDPs = pixels/(metrics.densityDpi/160f);
        return actualDPs;
    }
}
