/*
 * Draws the drawable, turned into a bitmap, as a filled circle through a BitmapShader, with an
 * optional ring painted behind it. onDraw fits the largest circle into the padded area and shrinks
 * it by borderWidth for the image. The bitmap is scaled so that its shorter side spans the inner
 * diameter, centred on the circle. The setters only store the value and invalidate, so the next
 * draw uses it.
 */
package com.jaldeza.views.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image cropped to a circle, centred and scaled to fill it, inside a
 * border ring of the given width and colour.
 */
public class CircularImageView extends ImageView {

    /**
     * The ring thickness in pixels. At 0 no ring is drawn and the image fills the whole circle.
     */
    private int borderWidth = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context) {
        super(context);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, or no room left inside the padding, the view stays empty.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outer = Math.min(width, height) / 2f;
        // A border wider than the radius leaves an inner radius of 0, so only the ring shows.
        float inner = Math.max(outer - borderWidth, 0);

        // Centre-crop the image onto the inner circle.
        float scale = Math.max(2 * inner / bitmap.getWidth(), 2 * inner / bitmap.getHeight());
        // For example, a 200x100 bitmap on an inner radius of 50 gives scale max(0.5, 1) = 1. The
        // 100 px height then fills the 100 px diameter, and 50 px of width hang off each side,
        // outside the circle.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // The ring is a full disc of the outer radius, painted first. The image disc drawn over it
        // leaves only the outer band of the ring visible.
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, outer, borderPaint);
        }
        canvas.drawCircle(cx, cy, inner, paint);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size (such as a colour drawable, which reports -1) is
        // rendered into a bitmap at least 1x1.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
