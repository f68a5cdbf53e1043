package com.jaldeza.views.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * In-app message bar shown at the top of an activity's content. Messages are queued and shown
 * one at a time; each stays for its style's duration in milliseconds, or until cancel() when the
 * duration is negative (the callers pass -1, also as Color.WHITE, for a sticky message). The message text goes into the layout's android.R.id.message TextView.
 */
public class AppMsg {

    private static final Manager MANAGER = new Manager();

    private final Activity mActivity;
    private View mView;
    private int mDuration;

    private AppMsg(Activity activity) {
        mActivity = activity;
    }

    public static AppMsg makeText(Activity context, CharSequence text, Style style) {
        return makeText(context, text, style, R.layout.app_msg);
    }

    public static AppMsg makeText(Activity context, CharSequence text, Style style, int layoutId) {
        AppMsg msg = new AppMsg(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        view.setBackgroundResource(style.background);
        TextView tv = (TextView) view.findViewById(android.R.id.message);
        tv.setText(text);
        msg.mView = view;
        msg.mDuration = style.duration;
        return msg;
    }

    public View getView() {
        return mView;
    }

    /** Queues the message; it shows once the messages before it are gone. */
    public void show() {
        MANAGER.add(this);
    }

    /** Removes the message, from the screen or from the queue. */
    public void cancel() {
        MANAGER.remove(this);
    }

    /** Removes every message of this activity, shown or queued. */
    public static void cancelAll(Activity activity) {
        MANAGER.removeAll(activity);
    }

    boolean isShowing() {
        return mView.getParent() != null;
    }

    /** Duration in milliseconds (negative: until cancelled) and the background resource. */
    public static class Style {
        private final int duration;
        private final int background;

        public Style(int duration, int resId) {
            this.duration = duration;
            this.background = resId;
        }
    }

    private static final class Manager extends Handler {
        private static final int MSG_REMOVE = 1;
        private final LinkedList<AppMsg> queue = new LinkedList<AppMsg>();

        Manager() {
            super(Looper.getMainLooper());
        }

        void add(AppMsg msg) {
            if (!queue.contains(msg)) {
                queue.add(msg);
            }
            displayNext();
        }

        void remove(AppMsg msg) {
            queue.remove(msg);
            removeMessages(MSG_REMOVE, msg);
            detach(msg);
            displayNext();
        }

        void removeAll(Activity activity) {
            List<AppMsg> gone = new ArrayList<AppMsg>();
            for (Iterator<AppMsg> it = queue.iterator(); it.hasNext(); ) {
                AppMsg msg = it.next();
                if (msg.mActivity == activity) {
                    it.remove();
                    gone.add(msg);
                }
            }
            for (AppMsg msg : gone) {
                removeMessages(MSG_REMOVE, msg);
                detach(msg);
            }
            displayNext();
        }

        private void displayNext() {
            AppMsg msg = queue.peek();
            if (msg == null || msg.isShowing()) {
                return;
            }
            msg.mActivity.addContentView(msg.mView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            if (msg.mDuration >= 0) {
                sendMessageDelayed(obtainMessage(MSG_REMOVE, msg), msg.mDuration);
            }
        }

        private static void detach(AppMsg msg) {
            ViewGroup parent = (ViewGroup) msg.mView.getParent();
            if (parent != null) {
                parent.removeView(msg.mView);
            }
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_REMOVE) {
                remove((AppMsg) message.obj);
            }
        }
    }
}
