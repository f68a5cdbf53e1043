package com.example.msrtilecreator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the home-screen tiles: a body of the tile's size with its colour or image behind, the
 * icon in the middle and the title under it. The tile shape is the theme id: 2 is a square of
 * icons, 3 a rectangle, 4 a circle. The caller places the tile and listens for its clicks.
 */
public class TileCreator {

    private Context context;

    public TileCreator(Context context) {
        this.context = context;
    }

    /**
     * Tablet tile. tileWidth and tileHeight are percentages of the screen width left after
     * subtractExtraWidth: 19 on a 1280 screen less 220 gives 201 px.
     */
    public View CreateTile(Context context, String tileText, String deviceType, Typeface typeface, int tileId,
                           String tileBgColor, Drawable tileIcon, String tileTextColor, String linkedScreen,
                           int tileWidth, int tileHeight, int tileShape, Drawable tileBgImage,
                           int subtractExtraWidth, boolean isPushNotificationTile, String imagePath) {
        int availableWidth = MSRUtilities.getScreenSize(context) - subtractExtraWidth;
        return CreateTileTest(context, tileText, deviceType, typeface, tileId, tileBgColor, tileIcon, tileTextColor,
                linkedScreen, availableWidth * tileWidth / 100, availableWidth * tileHeight / 100, tileShape,
                tileBgImage, subtractExtraWidth, isPushNotificationTile, imagePath);
    }

    /**
     * Tile of tileWidth by tileHeight pixels; shapes 2 and 4 are squares of tileWidth. The width
     * is already worked out, so subtractExtraWidth is not used here.
     */
    public View CreateTileTest(Context context, String tileText, String deviceType, Typeface typeface, int tileId,
                               String tileBgColor, Drawable tileIcon, String tileTextColor, String linkedScreen,
                               int tileWidth, int tileHeight, int tileShape, Drawable tileBgImage,
                               int subtractExtraWidth, boolean isPushNotificationTile, String imagePath) {
        if (tileShape == 2 || tileShape == 4) {
            tileHeight = tileWidth;
        }

        // The outer frame wraps the body, so padding set on the tile spaces it from its neighbours
        FrameLayout tile = new FrameLayout(context);
        tile.setId(tileId);
        tile.setTag(linkedScreen);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        if (tileBgImage != null) {
            body.setBackground(tileBgImage);
        } else {
            GradientDrawable background = new GradientDrawable();
            background.setShape(tileShape == 4 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            background.setColor(parseColor(tileBgColor, Color.TRANSPARENT));
            body.setBackground(background);
        }
        tile.addView(body, new FrameLayout.LayoutParams(tileWidth, tileHeight));

        // The icon is the view's background, as the app puts it back on the push notification tile
        int iconSize = Math.min(tileWidth, tileHeight) / 2;
        ImageView icon = new ImageView(context);
        icon.setBackground(tileIcon);
        body.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        if (isPushNotificationTile) {
            MSRUtilities.homeScreenButtonImageView.put(imagePath, icon);
        }

        TextView title = new TextView(context);
        title.setText(tileText);
        title.setTypeface(typeface);
        title.setTextColor(parseColor(tileTextColor, Color.WHITE));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, "Tablet".equalsIgnoreCase(deviceType) ? 16 : 12);
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        body.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return tile;
    }

    // A colour is a code such as "#80FF0000" or, as the app writes a transparent one, the colour's int
    private static int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            try {
                return Integer.parseInt(color);
            } catch (Exception ex) {
                return defaultColor;
            }
        }
    }
}
