package com.jaldeza.circularmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldeza.views.fragment.CircularMenuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu whose items open out of its bottom-left corner along an arc: expand() moves them out to
 * the satellite distance, spread over the total spacing degrees from straight up to the right,
 * and closeItems() brings them back and hides them. A tap on an item reports the item's id.
 * rotated is true while the items are out or opening; isAnimationEnd is true when no open or close
 * animation is running.
 */
public class SatelliteMenu extends FrameLayout {

    /** Told the id of the item that was tapped. */
    public interface SateliteClickedListener {
        void eventOccured(int id);
    }

    public static boolean rotated = false;
    public static boolean isAnimationEnd = true;

    private final List<ImageView> itemViews = new ArrayList<ImageView>();
    private int satelliteDistance = 200;
    private int expandDuration = 400;
    private boolean closeItemsOnClick = true;
    private float totalSpacingDegree = 90f;
    private SateliteClickedListener itemClickedListener;

    public SatelliteMenu(Context context) {
        super(context);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSatelliteDistance(int distance) {
        satelliteDistance = distance;
        requestLayout();
    }

    public void setExpandDuration(int duration) {
        expandDuration = duration;
    }

    public void setCloseItemsOnClick(boolean closeItemsOnClick) {
        this.closeItemsOnClick = closeItemsOnClick;
    }

    public void setTotalSpacingDegree(float degree) {
        totalSpacingDegree = degree;
    }

    public void setOnItemClickedListener(SateliteClickedListener listener) {
        itemClickedListener = listener;
    }

    /** Adds the items, hidden in the corner until expand(). */
    public void addItems(List<SatelliteMenuItem> items) {
        for (final SatelliteMenuItem item : items) {
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(item.getImgDrawable());
            view.setVisibility(View.GONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeItemsOnClick) {
                        closeItems();
                    }
                    if (itemClickedListener != null) {
                        itemClickedListener.eventOccured(item.getId());
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.LEFT));
            itemViews.add(view);
        }
        requestLayout();
    }

    /** Where item i ends up, relative to the corner: {x, y}. */
    private float[] target(int i) {
        int count = itemViews.size();
        double degree = count > 1 ? totalSpacingDegree * i / (count - 1) : totalSpacingDegree / 2;
        double radians = Math.toRadians(degree);
        return new float[]{(float) (satelliteDistance * Math.sin(radians)),
                (float) (-satelliteDistance * Math.cos(radians))};
    }

    public void expand() {
        cancelAnimations();
        rotated = true;
        isAnimationEnd = itemViews.isEmpty();
        for (int i = 0; i < itemViews.size(); i++) {
            ImageView view = itemViews.get(i);
            float[] to = target(i);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setVisibility(View.VISIBLE);
            view.animate().translationX(to[0]).translationY(to[1]).setDuration(expandDuration)
                    .setListener(i == itemViews.size() - 1 ? animationEnd(false) : null);
        }
    }

    public void closeItems() {
        if (!rotated) {
            return;
        }
        cancelAnimations();
        rotated = false;
        isAnimationEnd = itemViews.isEmpty();
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).animate().translationX(0).translationY(0).setDuration(expandDuration)
                    .setListener(i == itemViews.size() - 1 ? animationEnd(true) : null);
        }
        // The satellite screen leaves once its items are back in: to home, or to the picked item's screen.
        if (this == CircularMenuFragment.menu) {
            new CircularMenuFragment().popCircularFragment(expandDuration);
        }
    }

    /** Stops a running open or close where it is, without its end action. */
    private void cancelAnimations() {
        for (ImageView view : itemViews) {
            view.animate().setListener(null);
            view.animate().cancel();
        }
    }

    private Animator.AnimatorListener animationEnd(final boolean hide) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationEnd = true;
                if (hide) {
                    for (ImageView view : itemViews) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Large enough for the items at their farthest.
        int largest = 0;
        for (ImageView view : itemViews) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            largest = Math.max(largest, Math.max(view.getMeasuredWidth(), view.getMeasuredHeight()));
        }
        int size = satelliteDistance + largest;
        int width = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
