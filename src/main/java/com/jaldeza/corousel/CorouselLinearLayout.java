package com.jaldeza.corousel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Carousel page that draws its content scaled about its centre by the scale last set, so the
 * page in the middle looks larger than its neighbours.
 */
public class CorouselLinearLayout extends LinearLayout {

    private float scale = 1.0f;

    public CorouselLinearLayout(Context context) {
        super(context);
    }

    public CorouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        this.scale = scale;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
