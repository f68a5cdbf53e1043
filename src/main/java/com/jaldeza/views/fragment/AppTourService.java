/*
 * Shows the same tour pager as an overlay window drawn over other apps from a background service.
 * onCreate starts a worker thread that only logs and sleeps zero milliseconds. That thread then
 * posts back to the service's handler, which inflates the layout, wires pager, adapter and
 * indicator into static fields, and adds the layout as a full-screen, non-focusable window.
 * onDestroy removes that window if it is still attached. The static canDrawOverlays helper reports
 * whether overlay permission is available; on API 23–25 it confirms this by attaching a throwaway
 * view.
 */
package com.jaldeza.views.fragment;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.viewpagerindicator.LinePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class AppTourService extends Service {

    /**
     * These statics belong to this class alone; the same-named fields in AppTour are separate.
     */
    static ViewPager mPager;
    static AppTourViewPagerAdapter mAdapter;
    static PageIndicator mIndicator;
    public static RelativeLayout relLayout;
    private ImageView chatHead;
    Context context;
    WindowManager.LayoutParams params;
    String navigationBarBgColor;
    private WindowManager windowManager;
    /**
     * Created during field initialization, so it posts to the looper of the thread that constructs
     * the service, where the view work below must run.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        System.out.println("=================  onCreate  ===================");
        Thread thread = new Thread(new Runnable() {
            public void run() {
                System.out.println("=================  thread start  ===================");
                // Logs true on devices below API 23, where overlay permission is not checked at
                // runtime.
                System.out.println("=================  OverlayPremission Status  ===================" + (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)));
                performTask();
                // Hands control back to the handler's thread, because inflating views and calling
                // addView must not happen on the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                        if (Build.VERSION.SDK_INT >= 23) Settings.canDrawOverlays(context);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        relLayout = (RelativeLayout) inflater.inflate(R.layout.simple_lines, null, false);
                        // Unlike AppTour, passes empty strings for target activity, device type
                        // and screen title.
                        mAdapter = new AppTourViewPagerAdapter(AppTourService.this, BootStrapActivity.appTourImage, BootStrapActivity.navigationBarBgColor, BootStrapActivity.navigationBarBgTextColor, "", "","");
                        mPager = (ViewPager) relLayout.findViewById(R.id.pager);
                        mPager.setAdapter(mAdapter);
                        mPager.post(new Runnable() {
                            @Override
                            public void run() {
                                mPager.setCurrentItem(0);
                            }
                        });
                        final float density = context.getResources().getDisplayMetrics().density;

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
                                                           }
                        );


                        // Same gray fallback as AppTour, so parseColor never receives null or an
                        // empty string.
                        if (BootStrapActivity.navigationBarBgColor != null && !BootStrapActivity.navigationBarBgColor.isEmpty()) {
                            navigationBarBgColor = BootStrapActivity.navigationBarBgColor;
                        } else {
                            navigationBarBgColor = "#ababab";
                        }
                        indicator.setSelectedColor(Color.parseColor(String.valueOf(navigationBarBgColor)));
                        indicator.setUnselectedColor(Color.GRAY);
                        indicator.setStrokeWidth(4 * density);
                        indicator.setLineWidth(30 * density);

                        int LAYOUT_FLAG;
                        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older releases
                        // use TYPE_TOAST here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        } else {
                            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_TOAST;
                        }

                        // Covers the whole screen. FLAG_NOT_FOCUSABLE leaves key input with the
                        // window behind. TRANSLUCENT allows see-through pixels.
                        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT,
                                LAYOUT_FLAG,
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT);

                        // addView can fail with a RuntimeException, for example when overlay
                        // permission is missing. The catch only prints it, so the service keeps
                        // running with no overlay shown.
                        try {
                            windowManager.addView(relLayout, params);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Sleeps zero milliseconds, so the posted UI work follows almost at once; an
            // interruption is only printed.
            private void performTask() {
                try {
                    Thread.sleep(0);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Below API 23 the answer is always true; from API 26 it is exactly Settings.canDrawOverlays.
     * On API 23–25 a false from Settings is double-checked by actually adding a view.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < 23) return true;

        if (Build.VERSION.SDK_INT >= 26) {
            return Settings.canDrawOverlays(context);
        } else {
            if (Settings.canDrawOverlays(context)) return true;

            // Probe the permission by trying to attach a zero-sized overlay view
            try {
                WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // With no window manager the probe cannot run, so permission is reported as
                // absent.
                if (mgr == null) return false;

                View viewToAdd = new View(context);

                // A zero-sized, untouchable, unfocusable, transparent view, so the brief attach
                // has no visible or input effect; this branch runs below API 26, so
                // TYPE_SYSTEM_ALERT is used.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSPARENT);

                viewToAdd.setLayoutParams(params);
                // Success of addView is the proof of permission; the view is removed at once. Any
                // exception from either call leads to false.
                mgr.addView(viewToAdd, params);
                mgr.removeView(viewToAdd);

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent; the intent is ignored here either way.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getParent() is non-null only while the layout is attached, so removeView is skipped if
        // addView failed or never ran.
        if (windowManager != null && relLayout != null && relLayout.getParent() != null) {
            windowManager.removeView(relLayout);
        }
    }
}
