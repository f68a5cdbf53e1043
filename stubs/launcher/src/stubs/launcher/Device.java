/*
 * Stand-in for what a device gives an app before it starts (stubs/, not app code), for ./run and the tests:
 * some time since the device started, the backend stand-in that the app's URLs are pointed at, /data/data/<package> as the app's data folder (the app
 * names that path itself), the type names of its networks (Robolectric's have none), free space on its storage, its
 * external storage with a photo in its photo store (MediaStore's images, Media), and what its own apps answer: the
 * camera a placeholder photo, the photo picker the photo it holds, the user a refusal of each permission not allowed
 * (answer); locate() gives it a location fix that the app may read, free() its free space.
 */
package stubs.launcher;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

    private Device() {
    }

    /** Starts the backend stand-in and makes the device ready; returns the server's port. */
    public static int start() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10)); // time since the device started
        int port = BackendServer.start(0);
        System.setProperty("jaldeza.server", "http://127.0.0.1:" + port);
        Context app = RuntimeEnvironment.getApplication();
        Path link = Paths.get("/data/data", app.getPackageName());
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, app.getDataDir().toPath());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo())
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, // what the manifest asks for that the install grants
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        free(2048); // half of its storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        PHOTO = new File(pictures, "IMG_0001.jpg");
        write(photo(Color.rgb(46, 139, 87)), PHOTO);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        return port;
    }

    /** The photo that the device holds. */
    static File PHOTO;

    /** The device's storage: 4 GB, with that many MB of it free (Robolectric's has none). */
    public static void free(int megabytes) {
        ShadowStatFs.registerStats("/", 1 << 20, megabytes * 256, megabytes * 256);
    }

    /** The user allows the app the location that its manifest asks for, and the device has a GPS fix there. */
    public static void locate(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * The answer of the device's own app to an intent that asks for a result, or null when none takes it: the camera
     * takes a photo (into EXTRA_OUTPUT when the intent names a file, else a small one in the answer's "data"), the
     * photo picker picks the photo that the device holds, and the user refuses each permission asked for that he hasn't allowed.
     */
    static Intent answer(Intent asked) throws IOException {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
            String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) results[i] = RuntimeEnvironment.getApplication().checkSelfPermission(names[i]);
            return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        }
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Bitmap photo = photo(Color.rgb(70, 130, 180));
            Uri into = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (into == null) return new Intent().putExtra("data", photo);
            write(photo, new File(into.getPath()));
            return new Intent();
        }
        if (Intent.ACTION_PICK.equals(asked.getAction()) && MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(asked.getData()))
            return new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
        return null;
    }

    /** A placeholder photo: one colour. */
    private static Bitmap photo(int color) {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    private static void write(Bitmap photo, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's photo store: the photo that it holds, as id 1 (_id, _data: its file), and its bytes. */
    public static class Media extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            MatrixCursor rows = new MatrixCursor(columns);
            boolean byId = uri.getLastPathSegment().matches("\\d+"), byFile = selectionArgs != null && selectionArgs.length > 0;
            if ((!byId || ContentUris.parseId(uri) == 1) && (!byFile || selectionArgs[0].equals(PHOTO.getPath()))) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++)
                    row[i] = columns[i].equals(MediaStore.Images.Media._ID) ? (Object) 1 : columns[i].equals(MediaStore.Images.Media.DATA) ? PHOTO.getPath() : null;
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(PHOTO, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
