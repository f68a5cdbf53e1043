/*
 * Each time onDraw, onTouchEvent or getCroppedBitmap runs, updateImageRect recomputes where the
 * bitmap sits in the view. It places the frame only while frameRect is empty, and setImageBitmap
 * and onSizeChanged both empty it. ACTION_DOWN picks touchMode, then each ACTION_MOVE either
 * shifts the frame or rebuilds it from the fixed opposite corner, both clamped to imageRect. The
 * frame stays in view coordinates and is converted to bitmap pixels only when a crop is asked for.
 */
package com.jaldeza.views.loginprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view with a square crop frame over it. Dragging inside the frame
 * moves it, dragging a corner resizes it; the frame always stays square and on the image.
 * getCroppedBitmap returns the part of the bitmap under the frame.
 */
public class CropImageView extends ImageView {

    /** Whether the corner handles, or the guide lines, are drawn. */
    public enum ShowMode {
        SHOW_ALWAYS, NOT_SHOW
    }

    /**
     * Serves two sizes: the drawn handle radius uses half of it and the touch reach uses double
     * it, so a corner can be grabbed well outside its dot.
     */
    private static final float HANDLE_RADIUS_DP = 10f;
    /**
     * Smallest side the frame may shrink to, in dp.
     */
    private static final float MIN_FRAME_DP = 50f;

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Where the fitted bitmap is drawn, in view coordinates; updateImageRect refills it, so it is
     * stale until that runs.
     */
    private final RectF imageRect = new RectF();
    /**
     * Crop frame in view coordinates; an empty rect means the next updateImageRect centres a new
     * one.
     */
    private final RectF frameRect = new RectF();
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private Bitmap bitmap;

    // Touch state: the corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left),
    // MOVE for the whole frame, NONE for nothing.
    private static final int NONE = -1;
    private static final int MOVE = 4;
    private int touchMode = NONE;
    /**
     * Previous pointer position, so each move applies only the delta since the last event.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matches the ScaleToFit.CENTER mapping in updateImageRect, so imageRect lines up with the
        // pixels ImageView draws.
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Stroke of one dp, used for the frame and the guide lines.
        framePaint.setStrokeWidth(density);
        handlePaint.setColor(Color.WHITE);
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Kept for cropping; emptying frameRect below makes the next update centre a frame sized
        // for this image.
        bitmap = bm;
        super.setImageBitmap(bm);
        frameRect.setEmpty();
        invalidate();
    }

    /** The part of the bitmap under the frame; null when there is no bitmap or the view has no size yet. */
    public Bitmap getCroppedBitmap() {
        // updateImageRect also places the frame if it is still empty, so a crop before the first
        // draw still gets the centred frame.
        if (bitmap == null || !updateImageRect()) {
            return null;
        }
        // Bitmap pixels per view pixel; one factor serves both axes because the fit keeps the
        // aspect ratio. Example: a 2000-pixel-wide bitmap drawn 500 wide gives 4, so a frame 50
        // view pixels in from the image's left edge starts at x = 200.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = clamp(Math.round((frameRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((frameRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        int size = Math.round(frameRect.width() * scale);
        // Keeps the square at least 1 pixel and inside the bitmap's right and bottom edges
        // starting from (x, y).
        size = Math.max(1, Math.min(size, Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y)));
        return Bitmap.createBitmap(bitmap, x, y, size, size);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Works out where the fitted image lies in the view; places the frame, as large as fits and
     * centred, the first time. False when there is nothing to show yet.
     */
    private boolean updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF view = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(src, view, Matrix.ScaleToFit.CENTER);
        matrix.mapRect(imageRect, src);
        if (frameRect.isEmpty()) {
            // Largest square that fits. Example: a 2000x1000 bitmap in a 1080x1080 view maps to
            // 1080x540 at top 270, giving a 540 frame from (270, 270) to (810, 810).
            float size = Math.min(imageRect.width(), imageRect.height());
            frameRect.set(imageRect.centerX() - size / 2, imageRect.centerY() - size / 2,
                    imageRect.centerX() + size / 2, imageRect.centerY() + size / 2);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image moves with the view size, so the old frame would no longer sit on it.
        frameRect.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageRect()) {
            return;
        }
        Path outside = new Path();
        // With even-odd filling, only the band inside imageRect but outside frameRect is darkened.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        outside.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        if (guideShowMode == ShowMode.SHOW_ALWAYS) {
            // Guide lines split the frame into thirds each way.
            float third = frameRect.width() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(frameRect.left + third * i, frameRect.top, frameRect.left + third * i, frameRect.bottom, framePaint);
                canvas.drawLine(frameRect.left, frameRect.top + third * i, frameRect.right, frameRect.top + third * i, framePaint);
            }
        }
        if (handleShowMode == ShowMode.SHOW_ALWAYS) {
            float r = HANDLE_RADIUS_DP * density / 2;
            canvas.drawCircle(frameRect.left, frameRect.top, r, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.top, r, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, r, handlePaint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, r, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!updateImageRect()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = cornerAt(x, y);
                // Corners are checked first, so a touch near a corner resizes even when it is also
                // inside the frame.
                if (touchMode == NONE && frameRect.contains(x, y)) {
                    touchMode = MOVE;
                }
                lastX = x;
                lastY = y;
                // Claiming ACTION_DOWN is what makes the later MOVE and UP events of this gesture
                // arrive here; a touch outside the frame and the corners is left to other views.
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchMode != NONE) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        return false;
    }

    private int cornerAt(float x, float y) {
        // Square hit zone per corner; at density 2 it reaches 40 pixels each way. The first match
        // wins, so on a small frame the top-left corner takes priority.
        float reach = HANDLE_RADIUS_DP * density * 2;
        float[][] corners = {{frameRect.left, frameRect.top}, {frameRect.right, frameRect.top},
                {frameRect.right, frameRect.bottom}, {frameRect.left, frameRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return NONE;
    }

    private void moveFrame(float dx, float dy) {
        // Limits the shift to the room left on each side. Example: with 10 pixels between the
        // frame and the image's right edge, dx 25 becomes 10.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(dx, imageRect.right - frameRect.right));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(dy, imageRect.bottom - frameRect.bottom));
        frameRect.offset(dx, dy);
    }

    /** Moves the dragged corner towards (x, y); the opposite corner stays where it is. */
    private void resizeFrame(float x, float y) {
        // Corners 0 and 3 are on the left, so the right edge is the fixed side; corners 0 and 1
        // are on the top, so the bottom is fixed.
        float anchorX = (touchMode == 0 || touchMode == 3) ? frameRect.right : frameRect.left;
        float anchorY = (touchMode == 0 || touchMode == 1) ? frameRect.bottom : frameRect.top;
        float signX = (touchMode == 0 || touchMode == 3) ? -1 : 1;
        float signY = (touchMode == 0 || touchMode == 1) ? -1 : 1;
        // The larger extent from the anchor sets the side, which keeps the frame square.
        float size = Math.max((x - anchorX) * signX, (y - anchorY) * signY);
        // Room between the anchor and the image edge in the drag direction.
        float maxX = signX < 0 ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxY = signY < 0 ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        // The minimum is applied last, so it wins when the room left is smaller than it.
        size = Math.max(MIN_FRAME_DP * density, Math.min(size, Math.min(maxX, maxY)));
        float left = signX < 0 ? anchorX - size : anchorX;
        float top = signY < 0 ? anchorY - size : anchorY;
        frameRect.set(left, top, left + size, top + size);
    }
}
