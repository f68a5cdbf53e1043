/*
 * Wraps its first child in a pull-down gesture. onInterceptTouchEvent takes the touch stream from
 * the child only once the finger has gone down past the touch slop while the content is at its
 * top. onTouchEvent then shifts the content and updates the header beneath it, and on release it
 * either calls the PtrHandler or just slides back. downY and offset carry the gesture between
 * these calls. Until onFinishInflate has run, content is null and both touch methods refuse every
 * event.
 */
package com.jaldeza.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh frame around one content view. While the frame is enabled and the content is
 * scrolled to its top, pulling down moves the content down over a header that says whether
 * letting go will refresh; letting go far enough starts the refresh through the PtrHandler, and
 * the content slides back.
 */
public class PtrClassicFrameLayout1 extends FrameLayout {

    /** Starts the refresh that a pull asked for. */
    public interface PtrHandler {
        void onRefreshBegin(PtrClassicFrameLayout1 frame);
    }

    private static final float RESISTANCE = 0.5f;
    private static final int REFRESH_DISTANCE_DP = 60;

    private final int touchSlop;
    /**
     * Pull length in pixels at which letting go refreshes: 60dp, which is 120px at density 2.
     */
    private final int refreshDistance;
    private TextView header;
    private View content;
    private PtrHandler ptrHandler;
    private float downY;
    private float offset;

    public PtrClassicFrameLayout1(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the header is inserted at index 0, which would otherwise become child 0;
        // being first, the header is drawn under the content and shows only as the content slides
        // down.
        content = getChildAt(0);
        header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, refreshDistance / 4, 0, 0);
        header.setVisibility(View.INVISIBLE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDistance, Gravity.TOP));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Intercepting here cancels the child's touch and sends the later events to
                // onTouchEvent, which reuses the downY stored at ACTION_DOWN.
                return ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Keeps the gesture here when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // RESISTANCE halves the finger's travel, so with a 120px refreshDistance the
                // finger must move 240px; dragging back above the start clamps to 0.
                offset = Math.max(0, (ev.getY() - downY) * RESISTANCE);
                content.setTranslationY(offset);
                header.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
                header.setText(offset >= refreshDistance ? "Release to refresh" : "Pull down to refresh");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Decided before offset is reset; a cancelled gesture never refreshes, and the
                // handler runs after the slide-back has started.
                boolean refresh = ev.getAction() == MotionEvent.ACTION_UP && offset >= refreshDistance;
                offset = 0;
                content.animate().translationY(0).setDuration(200).start();
                header.setVisibility(View.INVISIBLE);
                if (refresh && ptrHandler != null) {
                    ptrHandler.onRefreshBegin(this);
                }
                return true;
        }
        return false;
    }
}
