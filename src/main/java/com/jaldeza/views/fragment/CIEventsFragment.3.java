package com.jaldeza.views.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.eventcalendarview.data.Day;
import com.jaldeza.views.eventcalendarview.widget.CollapsibleCalendar;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import java.util.ArrayList;
import java.util.Set;

/**
 * Events screen that hosts a collapsible calendar and a track-selection popup dialog sized per
 * device type and density.
 */
public class CIEventsFragment extends Fragment {

    private static String calendarSelectedDate = "";
    private String dateListKey = "mListDate";
    /**
     * The context is static, so it is shared by all instances of this fragment; both setup methods
     * read it instead of getActivity().
     */
    private static Context context;
    private Dialog dialog;
    public RelativeLayout searchBoxRelLayout;
    /**
     * The static record list is read only when the popup is first built.
     */
    public static ArrayList<EventsTrackRecord> recordsmapList;
    private CollapsibleCalendar collapsibleCalendar;
    private LinearLayout calViewLayout;
    private Set<String> mUniqueDateSet;
    private View rootView;
    public static float size;

    /**
     * Adds the calendar to calViewLayout, formats each selected day, posts it to the handler, then
     * moves the calendar to today when today is in the date set.
     */
    private void setUpCalendarView() {
        collapsibleCalendar = new CollapsibleCalendar(context);
        calViewLayout.addView(collapsibleCalendar);
        collapsibleCalendar.setExpandIconVisible(true);
        collapsibleCalendar.setCalendarListener(new CollapsibleCalendar.CalendarListener() {
            @Override
            public void onDaySelect() {
                Day day = collapsibleCalendar.getSelectedDay();
                Message message = handler.obtainMessage();
                message.what = 0;
                Bundle bundle = new Bundle();
                String mdate;
                String date;
                String month;
                // Calendar months come back zero-based here, so one is added before formatting; a
                // month index of 2 becomes "03" and day 7 becomes "07", while values of 10 or more
                // are used as they are.
                int monthInt = day.getMonth() + 1;
                int dayInt = day.getDay();
                if (monthInt < 10) {
                    month = "0" + monthInt;
                } else {
                    month = Integer.toString(monthInt);
                }
                if (dayInt < 10) {
                    date = "0" + dayInt;
                } else {
                    date = Integer.toString(dayInt);
                }

                // MM/dd/yyyy
                mdate = month+"/"+date+"/"+day.getYear();

                // The selected date is kept in a static field, so it is shared by every instance
                // of this fragment and outlives a single view.
                calendarSelectedDate = mdate;
                // The handler receives message what 0 with the formatted date under the
                // "mListDate" key, in MM/dd/yyyy form.
                bundle.putString(dateListKey, mdate);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onDataUpdate() {

            }

            @Override
            public void onMonthChange() {

            }

            @Override
            public void onWeekChange(int position) {

            }
        });
        String date = getTodaysDate();
        // Today's date is passed only when it appears in mUniqueDateSet; otherwise an empty string
        // is passed. mUniqueDateSet, calViewLayout and context must all be set before this method
        // runs.
        if (mUniqueDateSet.contains(date)) {
            collapsibleCalendar.moveToDate(mUniqueDateSet, date);
        } else {
            collapsibleCalendar.moveToDate(mUniqueDateSet, "");
        }
        collapsibleCalendar.invalidate();
    }

    /**
     * Builds and shows the track popup on the first call, and reshows the same dialog on later
     * calls.
     */
    private void createTrackPopupWindow(View v) {
        // The dialog is built only once. Later calls just show it again, so the list adapter and
        // layout sizes are bound only on the first call, and recordsmapList changes made after
        // that are not picked up here.
        if (dialog == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.track_list_popup,null);
            String density = UtilityManager.GetScreenDensity(context);

            RelativeLayout rootLayout = (RelativeLayout)popupView.findViewById(R.id.rootTrackListPopup);
            RelativeLayout relevantLinearLayout = (RelativeLayout)popupView.findViewById(R.id.rlv2);
            RelativeLayout topSpaceLayout = (RelativeLayout)popupView.findViewById(R.id.topSpaceLayout);
            TextView heading = (TextView)popupView.findViewById(R.id.trackHeading);
            TextView textAll = (TextView)popupView.findViewById(R.id.textAll);

            RelativeLayout rlv = (RelativeLayout) popupView.findViewById(R.id.topRelativeLayout);

            // Consumes clicks so they do not reach the dismissing root layout
            rlv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            if (UtilityManager.isTablet(context)) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
                if(density.equalsIgnoreCase("mdpi")){
                    heading.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTablet);
                    textAll.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTablet);
                } else {
                    heading.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTabletHdpi);
                    textAll.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTabletHdpi);
                }
                heading.setTypeface(typeface);
                textAll.setTypeface(typeface);
            }

            int searchBoxHeight = searchBoxRelLayout.getHeight();

            dialog = new Dialog(context);
            Window window = dialog.getWindow();
            dialog.setCancelable(true);
            // The no-title feature has to be requested before setContentView, or the platform
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setContentView(popupView);

            DisplayMetrics metrics;
            metrics = new DisplayMetrics();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog is shown before its window attributes are applied, and shown again after
            // the final gravity and offsets are set further down.
            dialog.show();
            dialog.getWindow().setAttributes(lp);

            wm.getDefaultDisplay().getMetrics(metrics);
            // This rounded horizontal dpi decides the phone hdpi layout. For example, 240.6 rounds
            // to 241, which is not above 241, so the fixed 280 x 346 size is used.
            int xDI = Math.round(metrics.xdpi);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            if(UtilityManager.isTablet(context)) {
                if(density.equalsIgnoreCase("mdpi")){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, UtilityManager.GetSizeInDip(context, 117), 0, 0);
                    topSpaceLayout.setLayoutParams(params);

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The left margin, the x offsets and the window widths in the tablet branches
                    // are raw pixel values, while the top margins go through GetSizeInDip.
                    params1.setMargins(420, 3, 0, 0);
                    relevantLinearLayout.setLayoutParams(params1);
                    wmlp.gravity = Gravity.TOP | Gravity.LEFT;

                    // On tablets the context must be a MainActivity_Tablet, and on phones a
                    // ResideMenuActivity; any other host fails on these casts.
                    MainActivity_Tablet m = ((MainActivity_Tablet) context);
                    // The popup is shifted further right while the activity's layout reports
                    // isOpen(), and less when it is closed.
                    if(m.layout.isOpen()) {
                        wmlp.x = 345;
                    } else {
                        wmlp.x = 220;
                    }
                    dialog.getWindow().setLayout(480, WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, UtilityManager.GetSizeInDip(context, 98), 0, 0);
                    topSpaceLayout.setLayoutParams(params);
                    wmlp.gravity = Gravity.TOP | Gravity.LEFT;

                    MainActivity_Tablet m = ((MainActivity_Tablet) context);
                    if(m.layout.isOpen()) {
                        wmlp.x = 400;
                    } else {
                        wmlp.x = 140;
                    }
                    dialog.getWindow().setLayout(550, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            } else {
                // Phones anchor the popup to the top right; tablets anchor it to the top left.
                wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
                if(density.equalsIgnoreCase("hdpi")) {
                    if(xDI > 241) {
                        topSpaceLayout.setPadding(0, 10, 0, 0);
                        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UtilityManager.GetSizeInDip(context, 414));
                        rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 99), 0, 0);
                        topSpaceLayout.setLayoutParams(rParams);
                    }
                    else {
                        topSpaceLayout.setPadding(0, 10, 0, 0);
                        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(UtilityManager.GetSizeInDip(context, 280), UtilityManager.GetSizeInDip(context, 346));
                        rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 98), 0, 0);
                        topSpaceLayout.setLayoutParams(rParams);
                    }

                }
                else if (density.equalsIgnoreCase("xxxhdpi")) {
                    topSpaceLayout.setPadding(0, 20, 0, 0);
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UtilityManager.GetSizeInDip(context, 502));
                    rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 104), 0, 0);
                    topSpaceLayout.setLayoutParams(rParams);
                }
                else if (density.equalsIgnoreCase("xxhdpi")) {
                    topSpaceLayout.setPadding(0, 20, 0, 0);
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UtilityManager.GetSizeInDip(context, 418));
                    rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 99), 0, 0);
                    topSpaceLayout.setLayoutParams(rParams);
                }
                else {
                    topSpaceLayout.setPadding(0, 20, 0, 0);
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UtilityManager.GetSizeInDip(context, 390));
                    rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 98), 0, 0);
                    topSpaceLayout.setLayoutParams(rParams);
                }
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // A tap anywhere on the root layout dismisses the dialog. Because setCancelable(true)
            // is set, the back key also cancels it.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setAttributes(wmlp);
            // The dim-behind flag darkens the screen under the popup.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.show();

            // The hosting activity receives references to views inside the dialog. trackRecord is
            // replaced only when rootView exists; otherwise the activity keeps whatever value it
            // already had.
            if (!UtilityManager.isTablet(context)) {
                (((ResideMenuActivity) context)).eventsTrackTextAll = (TextView) dialog.findViewById(R.id.textAll);
                (((ResideMenuActivity) context)).eventsTrackImageAll = (ImageView) dialog.findViewById(R.id.allButtonIcon);
                (((ResideMenuActivity) context)).eventsTrackTopView = (RelativeLayout) dialog.findViewById(R.id.topView);
                if (rootView != null) {
                    ((ResideMenuActivity) context).trackRecord = (TextView) rootView.findViewById(R.id.trackRecord);
                }
            } else {
                (((MainActivity_Tablet) context)).eventsTrackTextAll = (TextView) dialog.findViewById(R.id.textAll);
                (((MainActivity_Tablet) context)).eventsTrackImageAll = (ImageView) dialog.findViewById(R.id.allButtonIcon);
                (((MainActivity_Tablet) context)).eventsTrackTopView = (RelativeLayout) dialog.findViewById(R.id.topView);
                if (rootView != null) {
                    ((MainActivity_Tablet) context).trackRecord = (TextView) rootView.findViewById(R.id.trackRecord);
                }
            }
            ListView recyclerView = (ListView) dialog.findViewById(R.id.recycler_view);

            // A null list shows the "no events" toast. An empty list shows no toast and sets no
            // adapter, so the popup list stays blank.
            if (recordsmapList != null) {
                if (recordsmapList.size() != 0) {
                    EventsTrackListViewAdapter ad = new EventsTrackListViewAdapter(context, recordsmapList, "events");
                    recyclerView.setAdapter(ad);
                    ad.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                public void onDismiss(DialogInterface dialogInterface) {

                }

            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface dialogInterface) {

                }

            });
        } else {
            dialog.show();

        }
    }
}
