/*
 * Shows remote images in ImageViews through three levels: a shared in-memory LruCache, one file
 * per URL under the cache's images folder, and then an HTTP download on a pool of four threads.
 * DisplayImage records the latest URL for each view in imageViews. The background task fills both
 * caches and posts the bitmap to the main thread, which sets it only if the view still maps to
 * that URL. The memory cache, pool and view map are static, so all instances share them.
 */
package com.jaldeza.views.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs into ImageViews off the main thread. A loaded image is kept in
 * memory and in a file under the app's cache directory, so it is downloaded once. When a view is
 * given another URL before its image arrives, the late image is not shown.
 */
public class ImageLoader {

    /**
     * Measured in bytes through getByteCount, with a budget of one eighth of the VM's maximum
     * heap; a 256 MB heap allows 32 MB of bitmaps.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Weak keys let discarded views be collected instead of being held by this static map.
     */
    private static final Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before any early return, so a blank URL or a cached image also overrides a
        // download still pending for the view's previous URL.
        imageViews.put(imageView, String.valueOf(url));
        if (url == null || url.trim().isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Cleared while loading, so a recycled view does not keep showing its previous image.
        imageView.setImageDrawable(null);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A late result for a view that has since been given another URL is
                        // dropped here, but the bitmap stays in the memory cache.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** The image from the file cache, else downloaded into it; null when it cannot be had. */
    private Bitmap getBitmap(String url) {
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            return bitmap;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        File tmp = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            // The download goes to a temp file first and is renamed to the cache name only after
            // the whole stream is copied. A failed transfer deletes the temp file instead.
            tmp = File.createTempFile("img" + file.getName(), ".tmp", cacheDir);
            os = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            os.close();
            is.close();
            conn.disconnect();
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not move image into cache");
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            if (tmp != null) {
                tmp.delete();
            }
            return null;
        } finally {
            closeQuietly(os);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
