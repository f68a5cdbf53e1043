package com.jaldeza.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jaldeza.CubaCSD.R;

/**
 * The round slot of the bottom bar's last button: a filled circle in the inner circle colour
 * (none for an empty colour code) and, when asked, the embr icon inside it.
 */
public class MyEmbrCircularView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String innerCircleColorCode = "";
    private boolean showImage = false;

    public MyEmbrCircularView(Context context) {
        super(context);
    }

    /** A colour such as "#ff0000"; "" draws no circle. */
    public void setInnerCircleColorCode(String colorCode) {
        innerCircleColorCode = colorCode != null ? colorCode : "";
        invalidate();
    }

    /** Whether the embr icon is drawn in the circle. */
    public void setImageDrawable(boolean showImage) {
        this.showImage = showImage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content it takes 48dp.
        int desired = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(desired, widthMeasureSpec), resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (!innerCircleColorCode.isEmpty()) {
            circlePaint.setColor(Color.parseColor(innerCircleColorCode));
            canvas.drawCircle(cx, cy, size / 2f, circlePaint);
        }
        if (showImage) {
            Drawable icon = getResources().getDrawable(R.drawable.embr_icon);
            int half = size / 3;
            icon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            icon.draw(canvas);
        }
    }
}
