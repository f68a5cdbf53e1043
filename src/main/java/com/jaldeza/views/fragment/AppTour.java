/*
 * Shows a full-screen, title-less activity that pages through tour images, with a line indicator
 * under the pager. onCreate reads three optional extras (TargetActivity, DeviceType,
 * ChannelScreenTitle) and hands them to an AppTourViewPagerAdapter. The adapter also gets the
 * image and color values that BootStrapActivity keeps in static fields. The pager, adapter,
 * indicator and root layout are stored in static fields. onDestroy clears them only while they
 * still point at this instance's layout, so an instance that has since replaced them keeps its
 * references.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;
import com.viewpagerindicator.LinePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class AppTour extends AppCompatActivity {
    /**
     * Static, so the most recently created tour's views stay reachable across instances until
     * onDestroy clears them.
     */
    static ViewPager mPager;
    static AppTourViewPagerAdapter mAdapter;
    static PageIndicator mIndicator;
    public static RelativeLayout relLayout;
    Context context;
    WindowManager.LayoutParams params;
    String navigationBarBgColor;
    String deviceType;
    private WindowManager windowManager;
    private Handler handler = new Handler();
    String targetActivity;
    /**
     * Stays empty only when the intent has no extras; with extras but no matching key, getString
     * yields null instead.
     */
    String channelScreenTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Read from a shared static, and applied again in onResume so a value changed while paused
        // takes effect.
        setRequestedOrientation(UtilityManager.screenOrientation);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_tour);

        context = this.getApplicationContext();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {

            targetActivity = intent.getExtras().getString("TargetActivity");

            deviceType = intent.getExtras().getString("DeviceType");

            channelScreenTitle = intent.getExtras().getString("ChannelScreenTitle");
        }


        // Receives the activity itself, not the application context stored above.
        mAdapter = new AppTourViewPagerAdapter(AppTour.this, BootStrapActivity.appTourImage, BootStrapActivity.navigationBarBgColor, BootStrapActivity.navigationBarBgTextColor, targetActivity, deviceType,channelScreenTitle);


        relLayout = (RelativeLayout) findViewById(R.id.relAppTour);
        mPager = (ViewPager) relLayout.findViewById(R.id.pager);

        mPager.setAdapter(mAdapter);
        // Posted, so the jump to the first page runs on the pager's queue after onCreate has
        // finished.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                mPager.setCurrentItem(0);
            }
        });


        LinePageIndicator indicator = (LinePageIndicator) relLayout.findViewById(R.id.indicator);

        mIndicator = (PageIndicator) indicator;
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });


        final float density = context.getResources().getDisplayMetrics().density;
        // A null or empty shared color falls back to a fixed gray, so parseColor always receives a
        // non-empty string.
        if (BootStrapActivity.navigationBarBgColor != null && !BootStrapActivity.navigationBarBgColor.isEmpty()) {
            navigationBarBgColor = BootStrapActivity.navigationBarBgColor;
        } else {
            navigationBarBgColor = "#ababab";
        }

        indicator.setSelectedColor(Color.parseColor(String.valueOf(navigationBarBgColor)));
        indicator.setUnselectedColor(Color.GRAY);
        indicator.setStrokeWidth(4 * density);
        indicator.setLineWidth(30 * density);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(UtilityManager.screenOrientation);
    }

    @Override
    protected void onDestroy() {
        // Identity check: a later instance that reassigned relLayout keeps its statics when an
        // older instance is destroyed.
        if (relLayout == findViewById(R.id.relAppTour)) {
            mPager = null;
            mAdapter = null;
            mIndicator = null;
            relLayout = null;
        }
        super.onDestroy();
    }

}
