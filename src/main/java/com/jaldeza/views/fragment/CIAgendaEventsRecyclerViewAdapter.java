/*
 * Shows a list of calendar events, one row per CalanderData item, with a date box on the left and
 * a title, time, "now" label and add button on the right. onCreateViewHolder inflates each row and
 * stores the parent's context in the shared context field before building MyViewHolder, whose
 * constructor reads that field to load fonts and pick text styles. onBindViewHolder fills the
 * texts, shows the "now" label when the current minute falls within the event, and highlights the
 * date box for events starting today. Clicking a row opens CIEventDetailFragment with the row
 * position and screen id. Clicking the add button passes the item to
 * UtilityManager.addToNativeCalendar.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CalanderData;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CIAgendaEventsRecyclerViewAdapter extends RecyclerView.Adapter<CIAgendaEventsRecyclerViewAdapter.MyViewHolder> {

    /**
     * Replaced by the parent's context in onCreateViewHolder. The click handlers cast it to
     * Activity and ResideMenuActivity.
     */
    Context context;
    private List<CalanderData> items;
    ImageButton icon;
    /**
     * img becomes the background of every row's add button, so all rows share this one Drawable
     * instance. ScreenId is passed to the detail fragment under the key "screenid".
     */
    Drawable img;String ScreenId;

    public CIAgendaEventsRecyclerViewAdapter(Context context,int iesFragment,List<CalanderData> items,Drawable img,String screenId) {
        this.context = context;
        this.items = items;
        this.img=img;
        this.ScreenId=screenId;

    }

    @Override
    public CIAgendaEventsRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.embr_events_recycler_view_adapter, parent, false);
        // Must come before new MyViewHolder, because the holder's constructor reads context for
        // assets, resources and screen density.
        context = parent.getContext();
        return new MyViewHolder(v);
    }

    /**
     * Holds the row's views and sets fonts, text styles and fixed colors once per holder, so
     * onBindViewHolder only sets content and state colors.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView leftSectionDate,leftSectionMonth,rightSectionTitle,rightSectionTime,rightSectionNow;
        public ImageButton imageButton;
        RelativeLayout rightSectionRelativeLayout,leftDateSectionHolder;

        public MyViewHolder(View view) {
            super(view);
            leftDateSectionHolder = (RelativeLayout) view.findViewById(R.id.leftdateSection);
            rightSectionRelativeLayout=(RelativeLayout)view.findViewById(R.id.embrRightSectionRelativeLayout);
            leftSectionDate = (TextView) view.findViewById(R.id.leftSectionDate);
            leftSectionMonth=(TextView)view.findViewById(R.id.leftSectionMonth);
            rightSectionNow=(TextView)view.findViewById(R.id.listLabelNow);
            rightSectionTime = (TextView) view.findViewById(R.id.listTime);
            rightSectionTitle = (TextView) view.findViewById(R.id.listTitle);
            imageButton = (ImageButton) view.findViewById(R.id.imgAdd);
            // The regular, bold and italic typefaces are loaded from asset paths held in string
            // resources, once per holder created.
            Typeface tfs = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
            Typeface tfb = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
            Typeface tfi = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_italic));
            String density=UtilityManager.GetScreenDensity(context);
            // mdpi tablets get the plain tablet styles, other tablets get the Hdpi variants, and
            // phones get the base styles; the date text uses HeadingDate in every case.
            if (UtilityManager.isTablet(context)) {
                if(density.equalsIgnoreCase("mdpi")){
                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                    leftSectionMonth.setTextAppearance(context,R.style.TextAppearance_ActionButtonTablet);
                    rightSectionTitle.setTextAppearance(context,R.style.TextAppearance_ButtonTablet);
                    rightSectionNow.setTextAppearance(context,R.style.TextAppearance_ContentTabletItalic);
                    rightSectionTime.setTextAppearance(context,R.style.TextAppearance_ContentTablet);
                }
                else {
                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                    leftSectionMonth.setTextAppearance(context,R.style.TextAppearance_ActionButtonTabletHdpi);
                    rightSectionTitle.setTextAppearance(context,R.style.TextAppearance_ButtonTabletHdpi);
                    rightSectionNow.setTextAppearance(context,R.style.TextAppearance_ContentTabletItalicHdpi);
                    rightSectionTime.setTextAppearance(context,R.style.TextAppearance_ContentTabletHdpi);
                }
            } else {
                leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                leftSectionMonth.setTextAppearance(context,R.style.TextAppearance_ActionButton);
                rightSectionTitle.setTextAppearance(context,R.style.TextAppearance_Button);
                rightSectionNow.setTextAppearance(context,R.style.TextAppearance_Content_Italic);
                rightSectionTime.setTextAppearance(context,R.style.TextAppearance_Content);
            }
           // Applied after setTextAppearance so that the asset fonts and these colors win over
           // anything the styles set.
           leftSectionDate.setTypeface(tfb);
            leftSectionDate.setAllCaps(true);
            leftSectionMonth.setTypeface(tfb);
            rightSectionTitle.setTypeface(tfs);
            rightSectionTime.setTextColor(context.getResources().getColor(R.color.events_heading2_grey_color));
            rightSectionTime.setTypeface(tfs);
            rightSectionNow.setTextColor(context.getResources().getColor(R.color.event_date_color));
            rightSectionNow.setTypeface(tfi);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * sdf has no seconds, so formatting now and parsing it back cuts the time to the minute:
     * 10:30:45.123 becomes 10:30:00. sdfUTC parses start and end strings that include seconds.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm ZZZZ yyyy");
    private final SimpleDateFormat sdfUTC = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZ yyyy");
    /**
     * Rewritten on every bind; it only carries the formatted current minute between the two lines
     * below.
     */
    private String todayDateTime;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CalanderData calItems= items.get(position);
        // findViewById on the button with its own id returns the button itself.
        holder.imageButton.findViewById(R.id.imgAdd).setBackground(img);
        String day = UtilityManager.getDayFormat(calItems.StartDate);
        holder.leftSectionDate.setText(day);
        String monthValue =UtilityManager.getMonthFormat(calItems.StartDate);
        holder.leftSectionMonth.setText(monthValue);
        String timeString = null;

        // All-day items show the literal "All Day" instead of a converted StartTime.
        if(items.get(position).AllDay){
            timeString = "All Day";
        }else{
            timeString = UtilityManager.convertTimestamp(calItems.StartTime, context);
        }
        holder.rightSectionTime.setText(timeString);
        String startDateTimeAsDeviceCal = UtilityManager.getStartDateTimeAsDeviceCalForNow(calItems);
        String endDateTimeAsDeviceCal =  UtilityManager.getEndDateTimeAsDeviceCalForNow(calItems);
        final Date today = new Date();
        todayDateTime = sdf.format(today);
        try {
            Date todayDt = sdf.parse(todayDateTime);
            // Both strings must match sdfUTC's pattern. On a ParseException the visibility of the
            // "now" label is not touched, so a recycled holder keeps the value from its previous
            // binding.
            Date startDateTimeAsDevice = sdfUTC.parse(startDateTimeAsDeviceCal);
            Date endDateTimeAsDevice = sdfUTC.parse(endDateTimeAsDeviceCal);
            // Inclusive at both ends on the minute-truncated time. With start 09:00:00, end
            // 10:00:00 and now 10:00:40, now becomes 10:00:00, equals the end, and the label
            // shows.
            if(todayDt.equals(startDateTimeAsDevice) ||
                    todayDt.equals(endDateTimeAsDevice) ||
                    (todayDt.after(startDateTimeAsDevice) && todayDt.before(endDateTimeAsDevice)) ||
                    todayDt.toString().equals(endDateTimeAsDevice.toString())){
                holder.rightSectionNow.setVisibility(View.VISIBLE);
            }else{
                holder.rightSectionNow.setVisibility(View.GONE);
            }
        }catch (ParseException pe){
            pe.printStackTrace();
        }


        // A title holding the text "null" is shown as "NO TITLE".
        if(!calItems.Title.equalsIgnoreCase("null")){
            holder.rightSectionTitle.setText(calItems.Title);
        }
        else{
            holder.rightSectionTitle.setText("NO TITLE");
        }

        // Today is formatted in the device time zone. StartDate is read as epoch milliseconds and
        // formatted in GMT. The row counts as today only when the two dd/MM/yy strings are
        // identical.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
        String todayText = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        Date compareDate = new Date(Long.parseLong(calItems.StartDate));
        SimpleDateFormat compareFormat = new SimpleDateFormat("dd/MM/yy");
        compareFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        String compareText = compareFormat.format(compareDate);

        if(todayText.compareTo(compareText)==0){
            // Color.parseColor throws IllegalArgumentException if the navigation bar color string
            // is not a valid color.
            int colorFrom = Color.parseColor(UtilityManager.navigationBarBgColor);
            // mutate() gives this row its own background state, so recoloring does not change
            // other rows built from the same drawable resource. Both branches set a color, which
            // resets recycled holders.
            LayerDrawable ld = (LayerDrawable) holder.leftDateSectionHolder.getBackground().mutate();
            GradientDrawable contact = (GradientDrawable) ld.findDrawableByLayerId(R.id.right_round_corners_button_gradient);
            contact.setColor(colorFrom);
            holder.leftSectionDate.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            holder.leftSectionMonth.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        }else{
            int colorFrom = context.getResources().getColor(R.color.white);
            LayerDrawable ld = (LayerDrawable) holder.leftDateSectionHolder.getBackground().mutate();
            GradientDrawable contact = (GradientDrawable) ld.findDrawableByLayerId(R.id.right_round_corners_button_gradient);
            contact.setColor(colorFrom);
            holder.leftSectionDate.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
            holder.leftSectionMonth.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
        }

        holder.rightSectionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the right-hand layout, so this holds unless that layout has the same id as
                // the add button.
                if(v.getId() != holder.imageButton.getId()){
                    // Ignore the click on phones while the side menu is open or being swiped
                    try {
                        // If context is not a ResideMenuActivity, the exception is printed and
                        // navigation still goes ahead.
                        if (!UtilityManager.isTablet(context)) {
                            if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) {
                                System.out.println("======return=====");
                                return;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    CIEventDetailFragment ciEventDetailFragment=new CIEventDetailFragment();
                    FragmentManager fm = ((Activity)context).getFragmentManager();
                    Bundle bundle=new Bundle();
                    // The position is the one captured at bind time, sent as a string.
                    bundle.putString("Position",String.valueOf(position));
                    bundle.putString("screenid",ScreenId);
                    ciEventDetailFragment.setArguments(bundle);
                    // On tablets the detail replaces the contents of detail_container with slide
                    // animations. On phones it is added over frame_container, the agenda fragment
                    // is hidden, and the transaction goes on the back stack so Back returns to the
                    // list.
                    if(UtilityManager.isTablet(context.getApplicationContext())) {
                        fm.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter,
                            R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter,
                            R.animator.fragment_slide_right_exit).replace(R.id.detail_container, ciEventDetailFragment).commit();
                    }else{
                       fm.beginTransaction().add(R.id.frame_container, ciEventDetailFragment).hide(((ResideMenuActivity)context).instanceOfCIAgendaEvents).addToBackStack(null).commit();
                    }
                    // A static dialog is closed if it is showing once navigation has been started.
                    if(BootStrapActivity.customDialogCustomWithBackground.isShowing()){
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    }
                }
                // Rebinds every row. It is skipped only when the early return above fires.
                notifyDataSetChanged();
            }

        });
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calItems is the item captured when this row was bound.
                if (v.getId() == holder.imageButton.getId() && calItems != null) {
                    try {
                        // The analytics call uses an empty first string and the event title as its
                        // last argument.
                        UtilityManager.Analytics_trackEvent(context, "", "Add Event", calItems.Title);
                /* Add the Event to Calendar */
                        Date date = new Date();
                        // Both branches make the same call, so all-day and timed items take the
                        // same path into the device calendar.
                        if (calItems.AllDay) {
                            UtilityManager.addToNativeCalendar(calItems, context);
                        } else {
                            UtilityManager.addToNativeCalendar(calItems, context);
                        }
                    }catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyDataSetChanged();
            }

        });
    }

    @Override
    public int getItemCount() {
        // The list is kept as the reference given to the constructor, so later changes to it show
        // up after a notify call.
        return items.size();
    }
}
