/*
 * Draws one two-segment chevron centred in the padded area. setColor and setPointingUp change the
 * paint or the direction and ask for a redraw, and onDraw rebuilds the path from the current size
 * each time.
 */
package com.jaldeza.views.eventcalendarview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Chevron that shows whether the calendar can be expanded (pointing down) or collapsed
 * (pointing up).
 */
public class ExpandIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean pointingUp = false;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPointingUp(boolean up) {
        pointingUp = up;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // Nothing is drawn before the view has a size, or when the padding takes all of it.
        if (size <= 0) {
            return;
        }
        paint.setStrokeWidth(size / 8);
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        float half = size / 3;
        // Example: a 48px square gives stroke 6, half 16 and, pointing down, rise 8, so the points
        // are (cx-16, cy-8), (cx, cy+8), (cx+16, cy-8); pointing up flips the sign so the apex
        // sits above the ends.
        float rise = pointingUp ? -half / 2 : half / 2;
        path.reset();
        path.moveTo(cx - half, cy - rise);
        path.lineTo(cx, cy + rise);
        path.lineTo(cx + half, cy - rise);
        canvas.drawPath(path, paint);
    }
}
