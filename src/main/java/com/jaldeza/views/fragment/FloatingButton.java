/*
 * A floating action button for the Material Sheet FAB library, through its AnimatedFab interface,
 * that scales up from zero when shown and down to zero when hidden. show also slides the button to
 * a requested offset. The scale and slide animations share one duration and an interpolator loaded
 * from resources.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.jaldeza.CubaCSD.R;
import com.gordonwong.materialsheetfab.AnimatedFab;

/**
 * The FAB used for Material Sheet FAB.
 */
public class FloatingButton extends FloatingActionButton implements AnimatedFab {
    /**
     * Duration in milliseconds for both the scale animations and the translation.
     */
    private static final int FAB_ANIM_DURATION = 200;

    public FloatingButton(Context context) {
        super(context);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show() {
        // Showing without arguments moves the button back to zero translation.
        show(0f, 0f);
    }

    @Override
    public void show(float translationX, float translationY) {
        setTranslation(translationX, translationY);

        // The scale-in runs only when the button was not already visible; a visible button just
        // slides to the new translation.
        if (getVisibility() != View.VISIBLE) {
            // Pivot point defaults to the center of the view.
            float pivotX = getPivotX() + translationX;
            float pivotY = getPivotY() + translationY;
            Animation anim;
            // If either shifted pivot coordinate is exactly 0, the scale is centred on the view
            // itself, at half its width and half its height.
            if (pivotX == 0f || pivotY == 0f) {
                anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f);
            } else {
                anim = new ScaleAnimation(0, 1, 0, 1, pivotX, pivotY);
            }
            anim.setDuration(FAB_ANIM_DURATION);
            anim.setInterpolator(getInterpolator());
            startAnimation(anim);
        }

        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            // Pivot point defaults to the center of the view.
            // Include translation in the pivot point.
            float pivotX = getPivotX() + getTranslationX();
            float pivotY = getPivotY() + getTranslationY();
            // Create scale animation with identity matrix as start.
            Animation anim = new ScaleAnimation(1, 0, 1, 0, pivotX, pivotY);
            anim.setDuration(FAB_ANIM_DURATION);
            anim.setInterpolator(getInterpolator());
            startAnimation(anim);
        }

        // INVISIBLE keeps the button's layout space, unlike GONE.
        setVisibility(View.INVISIBLE);
    }

    private void setTranslation(float translationX, float translationY) {
        // The property animator starts on its own, so the slide runs alongside any scale
        // animation.
        animate().setInterpolator(getInterpolator()).setDuration(FAB_ANIM_DURATION)
                .translationX(translationX).translationY(translationY);
    }

    private Interpolator getInterpolator() {
        // The interpolator is loaded from resources again on every call.
        return AnimationUtils.loadInterpolator(getContext(), R.interpolator.msf_interpolator);
    }
}
