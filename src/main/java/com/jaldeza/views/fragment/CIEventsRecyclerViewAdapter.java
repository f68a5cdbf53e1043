/*
 * Binds a list of event items to recycler rows and shows each one's day and month, tag colour,
 * time, title, room line, thumbnail and a "now" label. The label appears when the current time
 * falls within the event's start–end range. onCreateViewHolder stores the parent's context before
 * building a holder, because the holder constructor reads that context to load fonts and pick text
 * styles by tablet and screen density. onBindViewHolder fills the row and attaches the tap
 * handlers. A row tap records the selected position, opens a detail fragment with the item in a
 * Bundle and calls notifyDataSetChanged, so every row is rebound and the selected row is drawn
 * with the highlight for the current device type.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CapitalImpactModel.CIList;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CIEventsRecyclerViewAdapter extends RecyclerView.Adapter<CIEventsRecyclerViewAdapter.MyViewHolder> {

    /**
     * Backing list used by position in onBindViewHolder and the tap handler; null yields an item
     * count of zero.
     */
    private List<CIList> items;
    /**
     * Phone selection, starting at -1 so no row is selected until one is tapped.
     */
    private int selected_position = -1;
    /**
     * Tablet selection, starting at 0 so the first row is drawn as selected on the first bind.
     */
    private int selected_position_tablet=0;
    /**
     * Elapsed-realtime time of the last accepted row tap, shared by all rows, so a tap on any row
     * within one second of another is ignored.
     */
    private long last_click_time=0;
    /**
     * Replaced by the parent view's context in onCreateViewHolder, which runs before the holder
     * constructor reads it.
     */
    Context context;
    String dp;
    ImageLoader imageLoader;
    ImageButton icon;
    /**
     * Overwritten on every bind, so these hold the values of the most recently bound row, not of
     * any particular row.
     */
    String eventStartDate;
    String eventEndDate;
    /**
     * Drawable set as the add button background on every bound row.
     */
    Drawable img;
    String ScreenId="";


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout leftDateSectionHolder,eventsImageHolderLayout, rightSectionRelativeLayout, embrEmptyViewWithShadow;
        public TextView leftSectionDate, leftSectionMonth, rightSectionNow, rightSectionTime, rightSectionTitle;
        public ImageButton imageButton;
        RelativeLayout imageAddButtonLayout;
        TextView coloredLine;
        ImageView events_list_image;
        public TextView heading3;
        public ProgressWheel progressWheel;

        public MyViewHolder(View view) {
            super(view);

            // All views are looked up once here and reused every time the holder is rebound to a
            // different item.
            leftDateSectionHolder = (RelativeLayout) view.findViewById(R.id.leftdateSection);
            eventsImageHolderLayout= (RelativeLayout)view.findViewById(R.id.ci_events_list_image_holder);
            rightSectionRelativeLayout =(RelativeLayout)view.findViewById(R.id.rightSectionRelativeLayout);
            embrEmptyViewWithShadow = (RelativeLayout) view.findViewById(R.id.embrEmptyViewWithShadow);
            leftSectionDate =(TextView) view.findViewById(R.id.leftSectionDate);
            leftSectionMonth = (TextView) view.findViewById(R.id.leftSectionMonth);
            rightSectionNow = (TextView)view.findViewById(R.id.listLabelNow);
            rightSectionTime = (TextView)view.findViewById(R.id.listTime);
            rightSectionTitle = (TextView) view.findViewById(R.id.listTitle);
            imageButton =(ImageButton) view.findViewById(R.id.imgAdd);
            imageAddButtonLayout = (RelativeLayout)view.findViewById(R.id.imageAddButtonLayout);
            coloredLine = (TextView)view.findViewById(R.id.ci_events_list_colored_line);
            events_list_image = (ImageView)view.findViewById(R.id.ci_events_list_image);
            heading3 = (TextView)view.findViewById(R.id.ci_text_track);
            progressWheel= (ProgressWheel)view.findViewById(R.id.ci_progress_wheel);

            // Reads the adapter's context field, which onCreateViewHolder must assign before
            // constructing the holder. Each holder loads its own three typefaces from assets.
            Typeface font = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family));
            Typeface fontBold = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold));
            Typeface fontItalic = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_italic));
            dp = UtilityManager.GetScreenDensity(context);

            // Tablet mdpi, tablet other densities and phones each get their own set of text
            // styles.
            if (UtilityManager.isTablet(context)) {
                if(dp.equalsIgnoreCase("mdpi"))
                {
                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                    leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                    rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                    rightSectionNow.setTextAppearance(context, R.style.TextAppearance_ContentTabletItalic);
                    rightSectionTime.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                    heading3.setTextAppearance(context,R.style.TextAppearance_ContentTablet);
                }
                else
                {
                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                    leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                    rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                    rightSectionNow.setTextAppearance(context, R.style.TextAppearance_ContentTabletItalicHdpi);
                    rightSectionTime.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
                    heading3.setTextAppearance(context,R.style.TextAppearance_ContentTabletHdpi);
                }

            } else {
                leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ActionButton);
                rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_Button);
                rightSectionNow.setTextAppearance(context, R.style.TextAppearance_Content_Italic);
                rightSectionTime.setTextAppearance(context, R.style.TextAppearance_Content);
                heading3.setTextAppearance(context, R.style.TextAppearance_Content);
            }

            // Runs after setTextAppearance because a style can set its own typeface and colour.
            // These calls override that for every device branch.
            leftSectionDate.setTypeface(fontBold);
            leftSectionDate.setAllCaps(true);
            leftSectionMonth.setTypeface(fontBold);
            rightSectionTitle.setTypeface(font);
            rightSectionTime.setTextColor(context.getResources().getColor(R.color.events_heading2_grey_color));
            rightSectionTime.setTypeface(font);
            heading3.setTextColor(context.getResources().getColor(R.color.events_heading2_grey_color));
            heading3.setTypeface(font);
            rightSectionNow.setTextColor(context.getResources().getColor(R.color.event_date_color));
            rightSectionNow.setTypeface(fontItalic);
        }

        /**
         * Does nothing; row taps are handled by the listeners attached in onBindViewHolder.
         */
        @Override
        public void onClick(View view) {

        }

    }

    public CIEventsRecyclerViewAdapter(Context context, int textViewResourceId, List<CIList> items , Drawable image,String Screen_Id) {
        this.context = context;
        this.items = items;
        this.img = image;
        this.ScreenId  = Screen_Id;
        imageLoader = ImageLoader.getInstance();
        // Configures the shared image loader singleton with defaults before any row calls
        // displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.ci_events_recycler_view_adapter, parent, false);
        // Keeps the context in step with the parent, for the holder constructor on the next line
        // and for later binds.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CIList calItems = items.get(position);
        holder.imageButton.findViewById(R.id.imgAdd).setBackground(img);
        // Cleared before the parse so that if parsing fails, the row shows blanks rather than a
        // recycled row's day and month.
        holder.leftSectionDate.setText("");
        holder.leftSectionMonth.setText("");
        try {
            String day = UtilityManager.getDayFormatCI(calItems.startDate.startDate);
            holder.leftSectionDate.setText(day);

            String month = UtilityManager.getMonthFormatCI(calItems.startDate.startDate);
            holder.leftSectionMonth.setText(month);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty tag colour gives white. A string Color.parseColor rejects throws and is
            // caught, so setColor is skipped and the line keeps its earlier colour.
            int colour = Color.WHITE;
            if(!calItems.tagColor.tagColor.equalsIgnoreCase("")){
                colour = Color.parseColor(calItems.tagColor.tagColor);
            }
            ((GradientDrawable)holder.coloredLine.getBackground()).setColor(colour);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String startTime = UtilityManager.convertTimestampCI(calItems.heading1.heading1, context);
            holder.rightSectionTime.setText(startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Event times are parsed as UTC with milliseconds and a literal Z, for example
        // 2024-03-05T10:00:00.000Z.
        SimpleDateFormat serveDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        serveDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // This pattern has no seconds field. Formatting now and parsing it back yields c with
        // seconds zeroed but milliseconds kept, in the device's default time zone.
        SimpleDateFormat todaysDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm.SSS'Z'");

        SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yy");


        Date today = new Date(System.currentTimeMillis());
        String todaysDate = todaysDateFormat.format(today);
        Date c = null;
        Date eventStartDateInDateFormat = null;
        Date eventEndDateInDateFormat = null;
        try {
            c = todaysDateFormat.parse(todaysDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            eventStartDate = calItems.detailMapping.startDateTime.startDateTime;
            eventStartDateInDateFormat = serveDateFormat.parse(eventStartDate);
        }catch (ParseException e)
        {
            e.printStackTrace();
        }
        try {
            eventEndDate = calItems.detailMapping.endDateTime.endDateTime;
            eventEndDateInDateFormat =serveDateFormat.parse(eventEndDate);
        }catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Example: start 10:00Z, end 11:00Z, c at 10:30 falls strictly between them and shows the
        // label. If either event date failed to parse, after() throws, the catch runs and the
        // label keeps the visibility it had.
        try{
            if(c.equals(eventStartDateInDateFormat) || c.equals(eventEndDateInDateFormat))
            {
                holder.rightSectionNow.setVisibility(View.VISIBLE);
            }
            else if(c.after(eventStartDateInDateFormat) && c.before(eventEndDateInDateFormat))
            {
                holder.rightSectionNow.setVisibility(View.VISIBLE);
            }
            else if(c.toString().equals(eventEndDateInDateFormat.toString()))
            {
                holder.rightSectionNow.setVisibility(View.VISIBLE);
            }else{
                holder.rightSectionNow.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // An empty title shows the "NO TITLE" placeholder instead.
            if (!calItems.title.title.equalsIgnoreCase("")) {
                holder.rightSectionTitle.setText(calItems.title.title);
            }else{
                holder.rightSectionTitle.setText("NO TITLE");
            }
            // A heading2 datatype of "10" is shown as a room with a pin icon. Other types clear
            // the icon, since a recycled row may still carry it.
            if (calItems.heading2.datatype.equals("10")) {
                holder.heading3.setText("ROOM: " + calItems.heading2.heading2);
                holder.heading3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pin_map_small, 0, 0, 0);
            } else {
                holder.heading3.setText(calItems.heading2.heading2);
                holder.heading3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero only when today and the event start give the same dd/MM/yy string. For example,
        // 05/03/24 on both sides is zero. If either date is null, format throws and the value
        // stays -1, which takes the white branch.
        int colorResult = -1;
        try {
            colorResult= shortDateFormat.format(c).compareTo(shortDateFormat.format(eventStartDateInDateFormat));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Rows for events starting today get the navigation bar background and text colours; other
        // rows get white with grey text.
        if (colorResult==0) {

            int bgColor = Color.parseColor(UtilityManager.navigationBarBgColor);
            GradientDrawable bgLeftSection = (GradientDrawable) ((LayerDrawable) holder.leftDateSectionHolder.getBackground()).findDrawableByLayerId(R.id.right_round_corners_button_gradient);
            bgLeftSection.setColor(bgColor);
            holder.leftSectionDate.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            holder.leftSectionMonth.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));

        } else {
            int bgColor = context.getResources().getColor(R.color.white);
            GradientDrawable bgLeftSection = (GradientDrawable) ((LayerDrawable) holder.leftDateSectionHolder.getBackground()).findDrawableByLayerId(R.id.right_round_corners_button_gradient);
            bgLeftSection.setColor(bgColor);
            holder.leftSectionDate.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
            holder.leftSectionMonth.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
        }

        // Phones hide the shadow view. Each row gets a freshly loaded padded background, with the
        // today colour or white.
        if(!UtilityManager.isTablet(context))
        {
            holder.embrEmptyViewWithShadow.setVisibility(View.GONE);

            if (selected_position == position) {

                int origColor = context.getResources().getColor(R.color.white);
                if (colorResult==0) {
                    origColor = Color.parseColor(UtilityManager.navigationBarBgColor);
                }

                int bgColor = origColor ;
                // mutate() gives this row its own drawable state, so setColor does not recolour
                // other views loaded from the same resource.
                holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());
                GradientDrawable bgShape = (GradientDrawable) ((LayerDrawable) holder.leftDateSectionHolder.getBackground()).findDrawableByLayerId(R.id.right_round_corners_button_gradient);
                bgShape.setColor(bgColor);
            } else {
                int origColor = context.getResources().getColor(R.color.white);
                if (colorResult==0) {
                    origColor = Color.parseColor(UtilityManager.navigationBarBgColor);
                }

                int bgColor = origColor ;

                holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());
                GradientDrawable bgShape = (GradientDrawable) ((LayerDrawable) holder.leftDateSectionHolder.getBackground()).findDrawableByLayerId(R.id.right_round_corners_button_gradient);
                bgShape.setColor(bgColor);
            }

        }else{

            // On tablets the selected row shows the shadow view and a background without padding.
            // Other rows use INVISIBLE, which keeps the shadow's layout space, and the padded
            // background.
            if (selected_position_tablet == position) {


                int origColor = context.getResources().getColor(R.color.white);
                if (colorResult==0) {
                    origColor = Color.parseColor(UtilityManager.navigationBarBgColor);
                }

                int bgColor = origColor ;


                holder.embrEmptyViewWithShadow.setVisibility(View.VISIBLE);

                holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners).mutate());
                GradientDrawable bgShape = (GradientDrawable) ((LayerDrawable) holder.leftDateSectionHolder.getBackground()).findDrawableByLayerId(R.id.right_round_corners_button_gradient);
                bgShape.setColor(bgColor);
            } else {

                int origColor = context.getResources().getColor(R.color.white);
                if (colorResult==0) {
                    origColor = Color.parseColor(UtilityManager.navigationBarBgColor);
                }

                int bgColor = origColor ;


                holder.embrEmptyViewWithShadow.setVisibility(View.INVISIBLE);

                holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());
                GradientDrawable bgShape = (GradientDrawable) ((LayerDrawable) holder.leftDateSectionHolder.getBackground()).findDrawableByLayerId(R.id.right_round_corners_button_gradient);
                bgShape.setColor(bgColor);
            }
        }

        holder.rightSectionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - last_click_time < 1000){
                    return;

                }
                last_click_time = SystemClock.elapsedRealtime();

                // Compares the tapped layout's id with the add button's id, so this branch runs
                // whenever they differ.
                if (view.getId() != holder.imageButton.getId()) {

                    // The position is recorded before the reside menu check. An early return there
                    // skips the fragment change and the rebind, so the new selection appears only
                    // on a later rebind.
                    if(UtilityManager.isTablet(context)){

                        selected_position_tablet = position;

                    }else{// for mobile
                        selected_position = position;
                    }
                    try {
                        if (!UtilityManager.isTablet(context)) {
                            // On phones, a tap while the reside menu is open or being swiped opens
                            // no detail. A context that is not a ResideMenuActivity throws
                            // ClassCastException, which is caught, and the tap continues.
                            if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) {
                                System.out.println("======return=====");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Fragment fragment = new CIDetailViewPagerFragment();
                    Bundle bundle = new Bundle();
                    // The detail fragment receives the position as a string, the screen id, the
                    // raw start timestamp, a tag colour and the item itself.
                    bundle.putString("Position", String.valueOf(position));
                    bundle.putString("screenid", ScreenId);
                    bundle.putString("eventStartDate",calItems.detailMapping.startDateTime.startDateTime);
                    // An empty tag colour falls back to the navigation bar colour.
                    if (calItems.tagColor.tagColor.equalsIgnoreCase("")) {
                        bundle.putString("tagcolor", UtilityManager.navigationBarBgColor);
                    } else {
                        bundle.putString("tagcolor", items.get(position).detailMapping.tagColor.tagColor);
                    }
                    // The cast requires the CIList object to be Serializable at runtime.
                    bundle.putSerializable("Detail", (Serializable) items.get(position));
                    fragment.setArguments(bundle);

                    // Tablets replace the detail pane without a back stack entry; phones replace
                    // the main frame and add it to the back stack.
                    if (UtilityManager.isTablet(context.getApplicationContext())) {
                        ((MainActivity_Tablet) context).getFragmentManager().beginTransaction().replace(R.id.detail_container, fragment).commit();
                    } else {
                        ((ResideMenuActivity) context).getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("").commit();
                    }

                    // Closes the shared dialog held statically by BootStrapActivity if it is
                    // showing.
                    if (BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    }
                }

                // Rebinds every row so the selection colours and shadow follow the new selected
                // position.
                notifyDataSetChanged();
            }
        });


        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an "Add Event" analytics event with the item's heading1, then adds the
                // item to the device calendar with "0" as the last argument.
                if (v.getId() == holder.imageButton.getId() && calItems != null) {

                    try {
                        UtilityManager.Analytics_trackEvent(context, "", "Add Event", calItems.heading1.heading1);
                        UtilityManager.addToNativeCalendarCI(calItems, context, "0");

                    }catch (ActivityNotFoundException anfEx) {
                        anfEx.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                notifyDataSetChanged();
            }
        });

        // The layout around the add button runs the same analytics and calendar steps, so a tap
        // near the button works too.
        holder.imageAddButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == holder.imageAddButtonLayout.getId() && calItems != null) {
                    try {
                        UtilityManager.Analytics_trackEvent(context, "", "Add Event", calItems.heading1.heading1);
                        UtilityManager.addToNativeCalendarCI(calItems, context, "0");
                    } catch (ActivityNotFoundException anfEx) {
                        anfEx.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                notifyDataSetChanged();
            }
        });

        // A local reference to the same singleton as the field.
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // Thumbnails are cached in memory and on disk. A transparent drawable shows while loading,
        // and image_not_available shows on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).
                showImageOnLoading(context.getResources().getDrawable(R.drawable.transparent))
                .showImageOnFail(R.drawable.image_not_available).build();

        imageLoader.displayImage(calItems.imageUrlThumb.imageUrlThumb, holder.events_list_image, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // An empty thumbnail URL hides the whole image area. Otherwise the progress wheel
                // shows over a white holder until loading ends.
                if (imageUri.equalsIgnoreCase("")) {
                    holder.progressWheel.setVisibility(View.GONE);
                    holder.events_list_image.setVisibility(View.GONE);
                    holder.eventsImageHolderLayout.setVisibility(View.GONE);
                } else {
                    holder.progressWheel.setVisibility(View.VISIBLE);
                    holder.events_list_image.setVisibility(View.VISIBLE);
                    holder.eventsImageHolderLayout.setVisibility(View.VISIBLE);
                    holder.eventsImageHolderLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // On failure the holder stays visible with a light grey background, while the
                // image and wheel become invisible but keep their space.
                holder.progressWheel.setVisibility(View.INVISIBLE);
                holder.events_list_image.setVisibility(View.INVISIBLE);
                holder.eventsImageHolderLayout.setVisibility(View.VISIBLE);
                holder.eventsImageHolderLayout.setBackgroundColor(context.getResources().getColor(R.color.very_light_grey));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                // The wheel is removed once loading completes; the image stays hidden only for an
                // empty URL.
                holder.progressWheel.setVisibility(View.GONE);
                if (imageUri.equalsIgnoreCase("")) {
                    holder.events_list_image.setVisibility(View.GONE);
                } else {
                    holder.events_list_image.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current,
                                         int total) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty instead of throwing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}
