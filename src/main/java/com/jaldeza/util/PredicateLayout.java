package com.jaldeza.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.PushNotificationFragmentDetailsNewDesign;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

/**
 * A layout that places its children left to right and wraps them onto new lines
 * when the available width is exceeded. The width and height of each child's
 * layout params are used as horizontal and vertical spacing.
 */

public class PredicateLayout extends ViewGroup {


    private int line_height;

    boolean firstlineCompleted = true;
    private Context context;

    public PredicateLayout(Context context, int i) {
        super(context);
        this.context = context;
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Children are measured against the width inside the padding as AT_MOST and an unbounded height. The
     * measured width is always the full spec size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();

        int x = getPaddingLeft();
        int y = getPaddingTop();

        int heightLine = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) continue;

            LayoutParams lp = child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED));

            int childWidth = child.getMeasuredWidth();
            // lp.height is the vertical gap below a child. heightLine never resets, so every line
            // advances by the tallest child seen so far plus its gap.
            heightLine = Math.max(heightLine, child.getMeasuredHeight() + lp.height);

            // A child wider than maxWidth still goes on its own line here.
            if (x + childWidth > maxWidth) {
                x = getPaddingLeft();
                y += heightLine;
            }

            // lp.width is the horizontal gap after each child.
            x += childWidth + lp.width;
        }

        // onLayout steps lines by this same value, so both passes stack rows alike.
        line_height = heightLine;

        // EXACTLY keeps the spec height. AT_MOST takes the content height when smaller, e.g. limit
        // 500 and content 320 gives 320.
        int height = maxHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = y + heightLine;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (y + heightLine < maxHeight) height = y + heightLine;
        }

        // The static margin is added after the mode handling, so it applies in every mode but EXACTLY.
        setMeasuredDimension(maxWidth, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : height + PushNotificationFragmentDetailsNewDesign.marginCount);
    }


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children without params get 1px gaps on both axes.
        return new LayoutParams(1, 1);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof LayoutParams;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int maxWidth = r - l;

        int x = getPaddingLeft();
        int y = getPaddingTop();

        // On tablets the context must be MainActivity_Tablet, otherwise ResideMenuActivity, or the
        // cast throws. The break index resets on every layout pass.
        if (UtilityManager.isTablet(context))
            ((MainActivity_Tablet) context).itemNumberToBreak = 0;
        else
            ((ResideMenuActivity) context).itemNumberToBreak = 0;

        // The first wrap only sets this flag. The second wrap records i - 1. Example: children 0-2
        // on line one, 3-5 on line two, child 6 wraps, so 5 is stored.
        firstlineCompleted = false;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) continue;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            LayoutParams lp = child.getLayoutParams();

            if (x + childWidth > maxWidth) {
                x = getPaddingLeft();
                y += line_height;
                if (firstlineCompleted) {
                    // remember the index of the last item before the second line break
                    if (UtilityManager.isTablet(context)) {

                        // 0 means unset, so only the first qualifying break per pass is kept. i
                        // counts GONE children too.
                        if (((MainActivity_Tablet) context).itemNumberToBreak == 0) {
                            ((MainActivity_Tablet) context).itemNumberToBreak = i - 1;
                        }
                    } else {

                        if (((ResideMenuActivity) context).itemNumberToBreak == 0) {
                            ((ResideMenuActivity) context).itemNumberToBreak = i - 1;
                        }
                    }
                } else {
                    firstlineCompleted = true;
                }
            }

            child.layout(x, y, x + childWidth, y + childHeight);

            x += childWidth + lp.width;
        }
    }

}
