package com.example.msrtilecreator;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;

/**
 * Screen measures used to size the tiles, and the image view of the push notification tile.
 */
public class MSRUtilities {

    /**
     * The icon view of the tile that opens the push notification screen, keyed by its image name,
     * so the app can put the default image back once the notifications are read.
     */
    public static HashMap<String, View> homeScreenButtonImageView = new HashMap<>();

    // Width of the screen in pixels
    public static int getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Converts dp to pixels, truncating: 4 dp at density 2.0 gives 8
    public static int GetSizeInDip(Context context, int iSize) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iSize,
                context.getResources().getDisplayMetrics());
    }
}
