/*
 * Binds a list of agenda entries to RecyclerView rows. Each row shows the start day and month, a
 * stripe in the entry's tag color, its time, title and second heading, a thumbnail loaded through
 * Universal Image Loader, and a NOW label when the current time falls within the entry's start and
 * end. Rows that start on today's calendar day get the navigation bar colors on their date block.
 * Tapping a row records it as selected, with separate indexes for phones and tablets. On tablets
 * the tap then opens a detail dialog, and on phones it swaps in CIAgendaDetailFragment; each
 * completed tap ends with notifyDataSetChanged so the highlight is redrawn. The holder constructor
 * reads the adapter's context and writes its dp field, so onCreateViewHolder refreshes context
 * before building each holder.
 */
package com.jaldeza.views.fragment;

import android.app.Dialog;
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
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.util.CIUtilityManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.LoginUtility;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

public class CIEventsAgendaViewAdapter extends RecyclerView.Adapter<CIEventsAgendaViewAdapter.MyViewHolder> {

    /**
     * Set in the constructor and replaced by the parent's context in onCreateViewHolder. Holders,
     * bind logic and click handlers all read it, and the phone click path casts it to
     * ResideMenuActivity.
     */
    Context context;
    /**
     * Stored as passed, without a copy; getItemCount and onBindViewHolder read it directly, so
     * positions always index this same list.
     */
    private List<CapitalImpactModel.CIAgendaList> items;
    /**
     * Row last tapped on a phone; -1 means no row has been tapped yet.
     */
    private int selected_position = -1;
    /**
     * Row last tapped on a tablet; starting at 0 makes the first row render as selected before any
     * tap.
     */
    private int selected_position_tablet = 0;
    ImageButton icon;
    Drawable img;
    /**
     * dp holds the density bucket name set by each holder's constructor; the tablet dialog code
     * reads it later to choose between mdpi and other text styles.
     */
    String ScreenId, dp;
    /**
     * Initialized once in the constructor; onBindViewHolder fetches the same singleton again
     * through ImageLoader.getInstance().
     */
    ImageLoader imageLoader;


    /**
     * Caches the row's child views and applies fonts, text styles and fixed colors once per
     * inflated row, so onBindViewHolder only sets per-entry content and colors.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        RelativeLayout leftDateSectionHolder, rightSectionRelativeLayout, eventsImageHolderLayout, embrEmptyViewWithShadow;
        public TextView leftSectionDate, leftSectionMonth, rightSectionNow, rightSectionHeading3, rightSectionTime, rightSectionTitle;
        public ImageButton imageButton;
        TextView coloredLine;
        ImageView events_list_image;
        public ProgressWheel progressWheel;

        public MyViewHolder(View view) {
            super(view);

            // Writes the adapter-wide dp field, so the last holder built decides the density used
            // by the tablet dialog styling.
            dp = UtilityManager.GetScreenDensity(context);
            leftDateSectionHolder = (RelativeLayout) view.findViewById(R.id.leftdateSection);
            eventsImageHolderLayout = (RelativeLayout) view.findViewById(R.id.ci_events_list_image_holder);
            rightSectionRelativeLayout = (RelativeLayout) view.findViewById(R.id.rightSectionRelativeLayout);
            embrEmptyViewWithShadow = (RelativeLayout) view.findViewById(R.id.embrEmptyViewWithShadow);

            leftSectionDate = (TextView) view.findViewById(R.id.leftSectionDate);
            leftSectionMonth = (TextView) view.findViewById(R.id.leftSectionMonth);
            rightSectionNow = (TextView) view.findViewById(R.id.listLabelNow);
            rightSectionHeading3 = (TextView) view.findViewById(R.id.ci_text_track);
            rightSectionTime = (TextView) view.findViewById(R.id.listTime);
            rightSectionTitle = (TextView) view.findViewById(R.id.listTitle);
            imageButton = (ImageButton) view.findViewById(R.id.imgAdd);
            coloredLine = (TextView) view.findViewById(R.id.ci_events_list_colored_line);
            events_list_image = (ImageView) view.findViewById(R.id.ci_events_list_image);
            progressWheel = (ProgressWheel) view.findViewById(R.id.ci_progress_wheel);
            // Fonts are loaded from the asset paths named in string resources; each new holder
            // creates three typefaces from them.
            Typeface typefaceFamily = Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family));
            Typeface typefaceFamilyBold = Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_Bold));
            Typeface typefaceFamilyItalic = Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family_italic));

            // Tablets with an mdpi density get the plain tablet styles, tablets of any other
            // density get the Hdpi variants, and phones get the base styles.
            if (UtilityManager.isTablet(context)) {
                if (dp.equalsIgnoreCase("mdpi")) {
                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                    leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                    rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                    rightSectionNow.setTextAppearance(context, R.style.TextAppearance_ContentTabletItalic);
                    rightSectionTime.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                    rightSectionHeading3.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
                } else {
                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                    leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                    rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                    rightSectionNow.setTextAppearance(context, R.style.TextAppearance_ContentTabletItalicHdpi);
                    rightSectionTime.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
                    rightSectionHeading3.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
                }

            } else {
                leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);
                leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ActionButton);
                rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_Button);
                rightSectionNow.setTextAppearance(context, R.style.TextAppearance_Content_Italic);
                rightSectionTime.setTextAppearance(context, R.style.TextAppearance_Content);
                rightSectionHeading3.setTextAppearance(context, R.style.TextAppearance_Content);
            }
            // Typefaces and colors are applied after setTextAppearance so they take precedence
            // over whatever the chosen style would set.
            leftSectionDate.setTypeface(typefaceFamilyBold);
            leftSectionDate.setAllCaps(true);
            leftSectionMonth.setTypeface(typefaceFamilyBold);
            rightSectionTitle.setTypeface(typefaceFamily);
            rightSectionTime.setTextColor(context.getResources().getColor(R.color.events_heading2_grey_color));
            rightSectionTime.setTypeface(typefaceFamily);
            rightSectionHeading3.setTextColor(context.getResources().getColor(R.color.events_heading2_grey_color));
            rightSectionHeading3.setTypeface(typefaceFamily);
            rightSectionNow.setTextColor(context.getResources().getColor(R.color.event_date_color));
            rightSectionNow.setTypeface(typefaceFamilyItalic);


        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Stores the entry list, drawable and screen id, then initializes the shared ImageLoader
     * singleton with its default configuration so displayImage can be called during binding.
     */
    public CIEventsAgendaViewAdapter(Context context, int resource, List<CapitalImpactModel.CIAgendaList> items, Drawable img, String Screenid) {
        this.context = context;
        this.items = items;
        this.img = img;
        this.ScreenId = Screenid;
        imageLoader = ImageLoader.getInstance();
        // Create global configuration and initialize ImageLoader
        // with this config
        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(context);
        imageLoader.init(config);

    }

    /**
     * Inflates one row without attaching it to the parent, which RecyclerView requires, and
     * refreshes context before the holder constructor reads it.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ci_events_recycler_view_adapter, parent, false);
        context = parent.getContext();

        return new MyViewHolder(v);
    }


    /**
     * Fills one row from items.get(position). The work runs in order: date text, tag stripe, time,
     * NOW label, title and heading, today highlight, selection styling, then click handlers and
     * the thumbnail load. Every visual property is set on every bind so recycled rows never keep
     * another entry's state.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CapitalImpactModel.CIAgendaList ciItems = items.get(position);
        int circleButtonColor;

        // Day and month text both come from startDate.startDate, formatted separately by
        // UtilityManager.
        String changeLeftDateSection = UtilityManager.getDayFormatCI(ciItems.startDate.startDate);
        holder.leftSectionDate.setText(changeLeftDateSection);

        String changeLeftMonthSection = UtilityManager.getMonthFormatCI(ciItems.startDate.startDate);
        holder.leftSectionMonth.setText(changeLeftMonthSection);


        int color;
        // An empty tag color falls back to white; any other value is handed to Color.parseColor as
        // a color string.
        if (ciItems.agendaDetailMapping.tagColor.tagColor.equalsIgnoreCase("")) {
            color = Color.WHITE;
        } else {
            color = Color.parseColor(ciItems.agendaDetailMapping.tagColor.tagColor);
        }

        // The stripe's background must be a GradientDrawable for this cast, and only its fill
        // color is changed.
        GradientDrawable background = (GradientDrawable) holder.coloredLine.getBackground();
        background.setColor(color);

        // getting time from heading1
        String changeRightTimeSection = UtilityManager.convertTimestampCI(ciItems.heading1.heading1, context);
        holder.rightSectionTime.setText(changeRightTimeSection);

        // Event start and end strings are parsed with this pattern in UTC; the Z is matched as a
        // literal character, not read as a zone.
        SimpleDateFormat simpleDateFormatLocalDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormatLocalDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Used only to trim the current time. This pattern has no seconds field and uses the
        // device's default time zone.
        SimpleDateFormat simpleDateFormatLDateEvent = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm.SSS'Z'");
        Date localDate = new Date(System.currentTimeMillis());
        // day-level format used to compare the current date with the event start date
        SimpleDateFormat simpleDateFormat_date_month = new SimpleDateFormat("dd/MM/yy");

//current date
        try {
            // Formatting and re-parsing with a pattern that has minutes and milliseconds but no
            // seconds clears the seconds field. For example, 14:05:37.250 becomes "14:05.250" and
            // parses back to 14:05:00.250. If this fails, localDate becomes null.
            localDate = simpleDateFormatLDateEvent.parse(simpleDateFormatLDateEvent.format(localDate));

        } catch (Exception e) {
            e.printStackTrace();
            localDate = null;
        }

// agendaDetailMapping start date and time

        Date agendaMappingStartDate = null;
        // On a ParseException the start date stays null, and the NOW and today checks below end in
        // their catch blocks.
        String agendadetailstartdatetime = ciItems.agendaDetailMapping.startDateTime.startDateTime;
        Date agenddt;
        try {
            agenddt = simpleDateFormatLocalDate.parse(agendadetailstartdatetime);
            agendaMappingStartDate = agenddt;

        } catch (ParseException e) {
            e.printStackTrace();
        }


// agendaDetailMapping end date and time

        Date agendaMappingEndDate = null;
        // Parsed the same way as the start; on failure the end date stays null.
        String agendadetailenddatetime = ciItems.agendaDetailMapping.endDateTime.endDateTime;
        Date enddt;
        try {
            enddt = simpleDateFormatLocalDate.parse(agendadetailenddatetime);
            agendaMappingEndDate = enddt;

        } catch (ParseException e) {
            e.printStackTrace();
        }


// NOW label is shown when the current date equals the start or end date of the event,
// or lies between start and end date
        try {
            // Checked in order: an exact millisecond match with start or end, then strictly
            // between them, then equal Date.toString text, which compares at one-second resolution
            // in the default zone. Any exception is caught and logged, and the label keeps the
            // visibility it had.
            if (localDate.equals(agendaMappingStartDate) || localDate.equals(agendaMappingEndDate)) {
                holder.rightSectionNow.setVisibility(View.VISIBLE);
            } else if (localDate.after(agendaMappingStartDate) && localDate.before(agendaMappingEndDate)) {
                holder.rightSectionNow.setVisibility(View.VISIBLE);
            } else if ((localDate.toString()).equals(agendaMappingEndDate.toString())) {
                holder.rightSectionNow.setVisibility(View.VISIBLE);
            } else {
                holder.rightSectionNow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

// End NOW LABEL FUNCTIONALITY


        String changeRightTitleSection;
        // An empty title is shown as the fixed text "NO TITLE".
        if (!ciItems.title.title.equalsIgnoreCase("")) {
            changeRightTitleSection = ciItems.title.title;
            holder.rightSectionTitle.setText(changeRightTitleSection);
        } else {
            changeRightTitleSection = "NO TITLE";
            holder.rightSectionTitle.setText(changeRightTitleSection);
        }

        String changeRightHeadingSection = ciItems.heading2.heading2;
        holder.rightSectionHeading3.setText(changeRightHeadingSection);

        // counter is 0 only when today and the event start give the same dd/MM/yy text, which
        // means the same calendar day in the default zone. A null date makes format throw, so
        // counter falls back to -1 and the row is not highlighted.
        int counter;
        try {
            String setCurentDate = simpleDateFormat_date_month.format(localDate);
            String setEventDate = simpleDateFormat_date_month.format(agendaMappingStartDate);
            counter = setCurentDate.compareTo(setEventDate); // for agenda highlighting date particular date
        } catch (Exception e) {
            e.printStackTrace();
            counter = -1;
        }


        // Today's rows paint the date block in the navigation bar colors and other rows use white
        // with grey text. mutate() gives this row its own drawable state, so recoloring does not
        // reach other views using the same resource.
        if (counter == 0) {
            circleButtonColor = Color.parseColor(UtilityManager.navigationBarBgColor);
            // The date holder's background must be a LayerDrawable containing a GradientDrawable
            // layer with this id, or the casts fail.
            LayerDrawable sd = (LayerDrawable) holder.leftDateSectionHolder.getBackground().mutate();
            GradientDrawable sd1 = (GradientDrawable) sd.findDrawableByLayerId(R.id.right_round_corners_button_gradient);
            sd1.setColor(circleButtonColor);
            holder.leftSectionDate.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            holder.leftSectionMonth.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));

        } else {
            circleButtonColor = context.getResources().getColor(R.color.white);
            LayerDrawable sd = (LayerDrawable) holder.leftDateSectionHolder.getBackground().mutate();
            GradientDrawable sd1 = (GradientDrawable) sd.findDrawableByLayerId(R.id.right_round_corners_button_gradient);
            sd1.setColor(circleButtonColor);
            holder.leftSectionDate.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
            holder.leftSectionMonth.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
        }


        // The background set below replaces the one just recolored, so its fill is chosen again
        // from counter: navigation bar color on today's rows, white otherwise. The date text
        // colors set above are kept.
        if (!UtilityManager.isTablet(context)) {
            // On phones the shadow view is always hidden. The selected and unselected branches
            // apply the same padded background and the same fill, so selection does not change a
            // phone row's look here.
            holder.embrEmptyViewWithShadow.setVisibility(View.GONE);
            // Check for selected position
            if (selected_position == position) {
                circleButtonColor = context.getResources().getColor(R.color.white);
                if (counter == 0) {
                    circleButtonColor = Color.parseColor(UtilityManager.navigationBarBgColor);
                } else {
                    circleButtonColor = context.getResources().getColor(R.color.white);
                }
                holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());

                LayerDrawable sd = (LayerDrawable) holder.leftDateSectionHolder.getBackground();
                GradientDrawable sd1 = (GradientDrawable) sd.findDrawableByLayerId(R.id.right_round_corners_button_gradient);
                sd1.setColor(circleButtonColor);
            } else {
                circleButtonColor = context.getResources().getColor(R.color.white);
                if (counter == 0) {
                    circleButtonColor = Color.parseColor(UtilityManager.navigationBarBgColor);
                } else {
                    circleButtonColor = context.getResources().getColor(R.color.white);
                }
                holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());

                LayerDrawable sd = (LayerDrawable) holder.leftDateSectionHolder.getBackground();
                GradientDrawable sd1 = (GradientDrawable) sd.findDrawableByLayerId(R.id.right_round_corners_button_gradient);
                sd1.setColor(circleButtonColor);
            }

        } else {
            // On tablets only the selected row gets the visible shadow and the unpadded rounded
            // background. The others get the padded background and an INVISIBLE shadow, which
            // still takes up layout space.
            if (selected_position_tablet == position) {
                circleButtonColor = context.getResources().getColor(R.color.white);
                if (counter == 0) {//highlighting agenda for current date
                    circleButtonColor = Color.parseColor(UtilityManager.navigationBarBgColor);
                } else {
                    circleButtonColor = context.getResources().getColor(R.color.white);

                }

                holder.embrEmptyViewWithShadow.setVisibility(View.VISIBLE);
                holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners).mutate());
                LayerDrawable sd = (LayerDrawable) holder.leftDateSectionHolder.getBackground();
                GradientDrawable sd1 = (GradientDrawable) sd.findDrawableByLayerId(R.id.right_round_corners_button_gradient);
                sd1.setColor(circleButtonColor);
            } else {
                circleButtonColor = context.getResources().getColor(R.color.white);
                if (counter == 0) {
                    circleButtonColor = Color.parseColor(UtilityManager.navigationBarBgColor);
                } else {
                    circleButtonColor = context.getResources().getColor(R.color.white);
                }
                holder.embrEmptyViewWithShadow.setVisibility(View.INVISIBLE);
                holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());
                LayerDrawable sd = (LayerDrawable) holder.leftDateSectionHolder.getBackground();
                GradientDrawable sd1 = (GradientDrawable) sd.findDrawableByLayerId(R.id.right_round_corners_button_gradient);
                sd1.setColor(circleButtonColor);
            }
        }


        // Tap handler for the row's right section. It captures this bind's position and entry, so
        // it must be re-registered on every bind to stay correct after recycling.
        holder.rightSectionRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // v is the right-section layout, so this passes unless that layout shares the add
                // button's id.
                if (v.getId() != holder.imageButton.getId()) {
                    if (UtilityManager.isTablet(context)) {
                        // The selection is recorded before the phone menu check below, so an early
                        // return still keeps the new index. That return skips
                        // notifyDataSetChanged, so the row is not redrawn until the next rebind.
                        selected_position_tablet = position;


                    } else {
                        selected_position = position;
                    }
                    try {
                        if (!UtilityManager.isTablet(context)) {
                            // On phones the tap is ignored while the side menu is open or a swipe
                            // is running. If context is not a ResideMenuActivity, the cast throws,
                            // the exception is logged, and the tap continues.
                            if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) {

                                System.out.println("======return=====");
                                return;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (UtilityManager.isTablet(context)) {

                        //details page
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Tablet path: inflates the detail layout with no parent, then hosts it in
                        // a centered, wrap-content, untitled dialog on a transparent window with
                        // the background dimmed.
                        View promptView = inflater.inflate(R.layout.event_details_recycler_view_tablet, null);
                        // Create custom dialog object
                        final Dialog dialog = new Dialog(context);
                        Window window = dialog.getWindow();

                        dialog.setCancelable(true);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(promptView);


                        // The window attributes are fetched before setLayout and written back
                        // after gravity is set, so this write also carries the size just set.
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER;
                        dialog.getWindow().setAttributes(lp);
                        // enable dim background behind dialog
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


                        ScrollView scrollView = (ScrollView) promptView.findViewById(R.id.detailScroolView);
                        scrollView.setBackgroundColor(context.getResources().getColor(R.color.events_bg_grey_color));

                        RelativeLayout relativeLayout = (RelativeLayout) promptView.findViewById(R.id.relativeLayoutCrossButton);
                        TextView agendaDetail = (TextView) promptView.findViewById(R.id.textViewAgendaDetails);
                        Button addtocalendar = (Button) promptView.findViewById(R.id.addtocalendar);

                        // Called only for its side effects on the login utility's table; its
                        // result is not used.
                        LoginUtility utility = new LoginUtility();
                        utility.getTable(context);
                        TreeMap<String, String> agendaDetailMappingMap = new TreeMap<>();
                        CIUtilityManager cIUtilityManager = new CIUtilityManager();

                        TableLayout tableLayout = null;
                        CapitalImpactModel.AgendaDetailMapping agendaDetailMapping = ciItems.agendaDetailMapping;
                        String eventTagColor;

                        // Missing tag colors default to white for the detail table.
                        if (ciItems.tagColor.tagColor.equalsIgnoreCase(""))
                            eventTagColor = "#FFFFFF";
                        else
                            eventTagColor = ciItems.tagColor.tagColor;
                        // CIUtilityManager turns the entry's detail mapping into a list, then
                        // builds a table from it, the tag color and the end time. The table goes
                        // into the dialog's scroll view as its only child.
                        List<Object> mappingList = cIUtilityManager.agendaDetailMappingList(agendaDetailMapping);
                        tableLayout = cIUtilityManager.getTableLayout(context, mappingList, eventTagColor, ciItems.agendaDetailMapping.endDateTime.endDateTime);
                        scrollView.addView(tableLayout);


                        // Button and heading styles follow the same density split as the row
                        // holder and use the bold font; the button takes the navigation bar
                        // colors.
                        if (UtilityManager.isTablet(context)) {
                            addtocalendar.setText("Add to Calendar");
                            if (dp.equalsIgnoreCase("mdpi")) {
                                addtocalendar.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                                agendaDetail.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTablet);
                            } else {

                                addtocalendar.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                                agendaDetail.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTabletHdpi);
                            }
                            addtocalendar.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
                            agendaDetail.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
                            addtocalendar.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
                            addtocalendar.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));

                        } else {
                            addtocalendar.setText("Add to Calendar");
                            addtocalendar.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
                            addtocalendar.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));

                        }
                        // Logs an "Add Event" analytics event keyed by heading1, then adds the
                        // entry to the device calendar. A missing calendar app or any other
                        // failure is caught and logged, so the dialog stays open.
                        addtocalendar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    UtilityManager.Analytics_trackEvent(context, "", "Add Event", ciItems.heading1.heading1);
                                    UtilityManager.addToNativeCalendarCIAgenda(ciItems, context, "0");

                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        // The cross button is the dialog's close control; the dialog is also
                        // cancelable with back or an outside tap.
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                    }

                    // Tablet ends

                    else {
                        //mobile view
                        Fragment fragment;
                        // Phone path: passes the position as a string, the screen id, the whole
                        // entry as a Serializable, and its tag color, white when empty, to the
                        // detail fragment.
                        fragment = new CIAgendaDetailFragment();
                        Bundle args = new Bundle();
                        args.putString("Position", String.valueOf(position));
                        args.putString("screenid", ScreenId);
                        args.putSerializable("Detail", ciItems);
                        if (ciItems.tagColor.tagColor.equalsIgnoreCase(""))
                            args.putString("tagcolor", "#FFFFFF");
                        else
                            args.putString("tagcolor", ciItems.tagColor.tagColor);
                        fragment.setArguments(args);

                        // Tablets replace the detail pane with no back stack entry. Phones replace
                        // the main frame and add the transaction to the back stack, so back
                        // returns to this list.
                        if (UtilityManager.isTablet(context.getApplicationContext())) {
                            ((MainActivity_Tablet) context).getFragmentManager()
                                    .beginTransaction().replace(R.id.detail_container, fragment)
                                    .commit();

                        } else {
                            ((ResideMenuActivity) context).getFragmentManager().beginTransaction()
                                    .replace(R.id.frame_container, fragment)
                                    .addToBackStack("")
                                    .commit();

                        }


                    }
                    // Closes the shared dialog held statically by BootStrapActivity if it is
                    // showing, after either detail view has been opened.
                    if (BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    }

                }
                // Updating old as well as new positions

                notifyDataSetChanged();
            }
        });


        // The add button calls the same calendar helper as the tablet dialog, but tags the
        // analytics event with the title instead of heading1. Failures are logged, and every row
        // is rebound afterwards.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (view.getId() == holder.imageButton.getId()) {

                    if (null != ciItems) {


                        try {
                            UtilityManager.Analytics_trackEvent(context, "", "Add Event", ciItems.title.title);
                            UtilityManager.addToNativeCalendarCIAgenda(ciItems, context, "0");

                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Updating old as well as new positions
                notifyDataSetChanged();
            }
        });

        // Imageloader thumbnail image of agenda list
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Thumbnails are cached in memory and on disk, with a transparent placeholder while
        // loading and a fixed fallback image on failure.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(context.getResources().getDrawable(R.drawable.transparent))
                .showImageOnFail(R.drawable.image_not_available)
                .build();


        // The listener callbacks adjust the holder's views around the load, so a recycled row
        // shows the loading state of its current entry.
        imageLoader.displayImage(ciItems.ImageUrlThumb.imageUrlThumb, holder.events_list_image, defaultOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // An empty thumbnail URL collapses the whole image area with GONE. Any other URL
                // shows the holder on white with the progress wheel running.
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
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the image and wheel become INVISIBLE, keeping their space, and the
                // holder turns very light grey in their place.
                holder.progressWheel.setVisibility(View.INVISIBLE);
                holder.events_list_image.setVisibility(View.INVISIBLE);
                holder.eventsImageHolderLayout.setVisibility(View.VISIBLE);
                holder.eventsImageHolderLayout.setBackgroundColor(context.getResources().getColor(R.color.very_light_grey));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The wheel is removed once the load completes. The image stays visible unless the
                // URL was empty.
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
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });

    }


    /**
     * One row per list entry; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }



}
