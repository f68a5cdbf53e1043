/*
 * Debounces clicks: onClick forwards to onClicked only when more than 300 ms, or 2000 ms on
 * tablets, have passed since the previous click. The timestamp is updated on every click,
 * including suppressed ones, so repeated taps faster than the threshold keep being ignored.
 */
package com.jaldeza.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    private static final long THRESHOLD_MILLIS = 2000;
    private static final long THRESHOLD_MILLIS_PHONE = 300;
    private long lastClickMillis;
    private Context mContext;

    public SingleClickListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {

        long clickMillis = SystemClock.elapsedRealtime();
        long thresHold = THRESHOLD_MILLIS_PHONE;

        if (UtilityManager.isTablet(mContext))
            thresHold = THRESHOLD_MILLIS;

        long elapsheMillis = clickMillis - lastClickMillis;
        if (elapsheMillis > thresHold) {
            onClicked(v);
        }
        lastClickMillis = clickMillis;
    }

    public abstract void onClicked (View v);
}
