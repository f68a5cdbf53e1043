/*
 * Binds a list of key/value detail entries for one calendar event into RecyclerView rows, all
 * inflated from one row layout. Position 0 becomes the header: it shows the event title and
 * formatted start date, tints the date badge when the start falls on today, and shows a "now"
 * label while the current time lies within the event. Every position then renders its value by
 * key: LOCATION opens a maps app on click, DESCRIPTION is shown as HTML with links, FLOOR shows
 * three registration rows, and any other key is plain text. The registration rows and their
 * dividers are built once and kept in two adapter-level lists, so each later FLOOR bind moves
 * those same views into the holder being bound.
 */
package com.jaldeza.views.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.EventDetailKeyValue;
import com.jaldeza.util.UtilityManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class CIEventDetailAdapter extends RecyclerView.Adapter<CIEventDetailAdapter.MyViewHolder> {

    String eventTitle;
    Context context;
    ImageButton icon;
    /**
     * Minute precision with a zone: formatting the current time with it and parsing it back drops
     * seconds and milliseconds.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat(
            "EEE MMM dd HH:mm ZZZZ yyyy");

    /**
     * Parses the event start and end strings from UtilityManager, which carry seconds.
     */
    private final SimpleDateFormat sdfUTC = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss ZZZZ yyyy");
    /**
     * The current time as text from sdf, rewritten on each bind of position 0.
     */
    private String todayDateTime;
    String dp;
    String dateTopView;
    /**
     * The three registration TextViews, created on the first FLOOR bind and reused by every later
     * one. A view can have only one parent, so they are detached before being added to another
     * holder.
     */
    private ArrayList<View> mViewArrayList = new ArrayList<>();
    /**
     * The two divider lines; the line at index i sits between registration row i and row i + 1.
     */
    private ArrayList<View> mLineArrayList = new ArrayList<>();

    String screenId;
    CalanderData calanderData;
    private ArrayList<EventDetailKeyValue> items;

    /**
     * One holder type serves both header and detail rows. Because holders are recycled between
     * positions, each bind branch sets the visibility of the parts it uses and hides the rest.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtHeading, txtDetail, textEventDate, textEventNow,
                leftLineHeading;
        RelativeLayout eventsDetailsImageLayout;
        RelativeLayout detailListTopRowView;
        LinearLayout registrationListLayout;

        public MyViewHolder(View view) {
            super(view);
            txtHeading = (TextView) view.findViewById(R.id.eventTxtHeading);
            txtDetail = (TextView) view.findViewById(R.id.txtDetail);
            textEventDate = (TextView) view.findViewById(R.id.textEventDate);
            textEventNow = (TextView) view.findViewById(R.id.textEventNow);
            leftLineHeading = (TextView) view.findViewById(R.id.leftLineHeading);
            eventsDetailsImageLayout = (RelativeLayout)view.findViewById(R.id.eventDetailsImageLayout);
            detailListTopRowView = (RelativeLayout) view
                    .findViewById(R.id.detailsListTopRowView);
            registrationListLayout = (LinearLayout) view.findViewById(R.id.registrationView);
        }
    }

    /**
     * items gives one row per entry. calanderData supplies the title and dates shown in the header
     * at position 0.
     */
    public CIEventDetailAdapter(Context context,
                                ArrayList<EventDetailKeyValue> items, String screenId, CalanderData calanderData) {
        this.context = context;
        this.items = items;
        this.screenId = screenId;
        this.calanderData = calanderData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.events_details_list_row, parent, false);
        // Replaces the constructor's context with the parent's context. Later resource lookups,
        // fonts, toasts and activity launches go through it.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // as we need to add map intent on address cell view we have to have object of map cell because we have to use address field as value in map intent

        EventDetailKeyValue eventKeyValueObj = items.get(position);

        // Title and start date come from calanderData rather than from the item. They are read on
        // every bind, even though only the header shows them.
        eventTitle = calanderData.Title;
        final String startDate = calanderData.StartDate;
        dp = UtilityManager.GetScreenDensity(context);
        // All three typefaces are loaded from assets again on every bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(
                R.string.font_family));
        final Typeface fontBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(
                R.string.font_family_Bold));

        final Typeface fontItalicBold = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(
                R.string.font_family_italic));

        dateTopView = UtilityManager.getDateFormat(startDate);

        // Position 0 is the only row that shows the title, date badge and "now" label. Its value
        // is still rendered by the key checks further down.
        if (position == 0) {
            holder.leftLineHeading.setVisibility(View.VISIBLE);
            holder.eventsDetailsImageLayout.setVisibility(View.VISIBLE);
            holder.eventsDetailsImageLayout.setBackgroundColor(Color.WHITE);
            holder.detailListTopRowView.setVisibility(View.VISIBLE);
            holder.txtHeading.setVisibility(View.VISIBLE);
            // On tablets the text style depends on density: "mdpi" gets the plain tablet styles
            // and any other density gets the Hdpi variants.
            if (UtilityManager.isTablet(context)) {
                if (dp.equalsIgnoreCase("mdpi")) {
                    holder.txtHeading
                            .setTextAppearance(context,
                                    R.style.TextAppearance_SubHeadingTablet);
                    holder.textEventDate.setTextAppearance(context,
                            R.style.TextAppearance_ContentHeadingTablet);
                    holder.textEventNow.setTextAppearance(context,
                            R.style.TextAppearance_ContentTablet);
                } else {
                    holder.txtHeading.setTextAppearance(context,
                            R.style.TextAppearance_SubHeadingTabletHdpi);
                    holder.textEventDate.setTextAppearance(context,
                            R.style.TextAppearance_ContentHeadingTabletHdpi);
                    holder.textEventNow.setTextAppearance(context,
                            R.style.TextAppearance_ContentTabletHdpi);
                }
            } else {
                holder.txtHeading.setTextAppearance(context,
                        R.style.TextAppearance_TopNavigationBar);
                holder.textEventDate.setTextAppearance(context,
                        R.style.TextAppearance_ContentHeading);
                holder.textEventNow.setTextAppearance(context,
                        R.style.TextAppearance_Content);
            }
            holder.txtHeading.setTypeface(fontBold);
            holder.textEventDate.setTypeface(fontBold);
            holder.textEventNow.setTypeface(fontItalicBold);

            holder.textEventDate.setText(dateTopView);
            holder.txtHeading.setText(eventTitle);

            holder.txtHeading.setTextColor(Color.BLACK);
            holder.textEventNow.setTextColor(context.getResources().getColor(R.color.event_date_color));

            // show the "now" label while the current time lies within the event
            String calendarCurrentTime = UtilityManager.getStartDateTimeAsDeviceCalForNow(calanderData);
            String calCurrentEndTime = UtilityManager.getEndDateTimeAsDeviceCalForNow(calanderData);
            Date d = new Date();
            // Round-tripping through sdf truncates now to the minute. For example, 10:30:45
            // becomes 10:30:00, which then equals a start of 10:30:00.
            todayDateTime = sdf.format(d);
            Date originalStartTime;
            try {
                Date originalTime = sdf.parse(todayDateTime);
                originalStartTime = sdfUTC.parse(calendarCurrentTime);
                Date orignalEndTime = sdfUTC.parse(calCurrentEndTime);
                // The label shows when now equals the start or the end, or lies strictly between
                // them. The toString test also matches an end that prints the same to the second.
                if (originalTime.equals(originalStartTime)
                        || originalTime.equals(orignalEndTime)
                        || (originalTime.after(originalStartTime) && originalTime
                        .before(orignalEndTime))
                        || originalTime.toString().equals(
                        orignalEndTime.toString()))
                    holder.textEventNow.setVisibility(View.VISIBLE);
                else
                    holder.textEventNow.setVisibility(View.GONE);
            } catch (ParseException e) {
                // If any of the three strings fails to parse, textEventNow keeps whatever
                // visibility it already had.
                e.printStackTrace();
            }
            // Today is formatted in the device zone, and the start is formatted in GMT. Equal
            // dd/MM/yy strings, such as both "05/03/24", count as the same day.
            final SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yy");
            java.util.Date dTodayDate = new java.util.Date(System.currentTimeMillis());
            // StartDate is read as epoch milliseconds. If it is not a decimal number, parseLong
            // throws NumberFormatException.
            long time3 = Long.parseLong(calanderData.StartDate);
            final SimpleDateFormat sdf3 = new SimpleDateFormat("dd/MM/yy");
            java.util.Date d4 = new java.util.Date(time3);
            sdf3.setTimeZone(TimeZone.getTimeZone("GMT"));
            if (sdf2.format(dTodayDate).compareTo(sdf3.format(d4)) == 0) {
                int color = Color.parseColor(UtilityManager.navigationBarBgColor);
                // The badge background must be a GradientDrawable, or this cast throws. Setting
                // its colour tints the badge with the navigation bar colour for today and white
                // otherwise.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.textEventDate.getBackground();
                gradientDrawable.setColor(color);
                holder.textEventDate.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            } else {
                int color = context.getResources().getColor(R.color.white);
                GradientDrawable gradientDrawable = (GradientDrawable) holder.textEventDate.getBackground();
                gradientDrawable.setColor(color);
                holder.textEventDate.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));

            }


        } else {
            // Non-header rows hide the header-only parts. The registration layout is hidden here
            // and shown again only by the FLOOR branch.
            holder.registrationListLayout.setVisibility(View.GONE);
            holder.detailListTopRowView.setVisibility(View.GONE);
            holder.leftLineHeading.setVisibility(View.GONE);
            holder.eventsDetailsImageLayout.setVisibility(View.GONE);

            holder.txtHeading.setVisibility(View.VISIBLE);
            holder.txtHeading.setTextAppearance(context,
                    R.style.TextAppearance_SubHeading);
            holder.txtHeading.setTypeface(fontBold);
            holder.txtHeading.setText(eventKeyValueObj.keyName);

            holder.txtHeading.setTextColor(context.getResources().getColor(R.color.events_heading2_grey_color
            ));

        }

        // Runs after the header branch. For non-header rows on tablets, it overrides the phone
        // heading style set above with a density-based one. For the header, only txtDetail is
        // restyled, so the title keeps its earlier tablet style.
        if (UtilityManager.isTablet(context)) {
            if (position != 0) {
                if (dp.equalsIgnoreCase("mdpi")) {
                    holder.txtHeading
                            .setTextAppearance(context,
                                    R.style.TextAppearance_SubHeadingTablet);
                    holder.txtHeading.setTypeface(fontBold);
                    holder.txtDetail
                            .setTextAppearance(context,
                                    R.style.TextAppearance_ContentTablet);
                    holder.txtDetail.setTypeface(font);

                    holder.txtHeading.setTextColor(context.getResources().getColor(
                            R.color.events_heading2_grey_color));


                } else {
                    holder.txtHeading.setTextAppearance(context,
                            R.style.TextAppearance_SubHeadingTabletHdpi);
                    holder.txtHeading.setTypeface(fontBold);
                    holder.txtDetail.setTextAppearance(context,
                            R.style.TextAppearance_ContentTabletHdpi);
                    holder.txtDetail.setTypeface(font);
                    holder.txtHeading.setTextColor(context.getResources().getColor(
                            R.color.events_heading2_grey_color));

                }
            } else {
                if (dp.equalsIgnoreCase("mdpi")) {
                    holder.txtDetail
                            .setTextAppearance(context,
                                    R.style.TextAppearance_ContentTablet);


                } else {
                    holder.txtDetail.setTextAppearance(context,
                            R.style.TextAppearance_ContentTabletHdpi);

                }

                holder.txtDetail.setTypeface(font);
            }

        }


        // Keys match ignoring case. A null keyName falls through to the plain-text branch.
        if (eventKeyValueObj.keyName != null
                && eventKeyValueObj.keyName.equalsIgnoreCase("LOCATION")) {
            final String address = eventKeyValueObj.value;
            holder.txtDetail.setClickable(true);
            holder.txtDetail.setVisibility(View.VISIBLE);
            holder.txtDetail.setText(address);
            holder.txtDetail.setTextColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            holder.txtDetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The address is URL-encoded into the destination parameter; for example, "1
                    // Main St" becomes "1%20Main%20St".
                    String url = "http://maps.google.com/maps?&daddr=" + Uri.encode(address);
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        // The first launch is limited to the Google Maps package. If that activity
                        // is not found, the same URL goes to any app that can view it. If none
                        // can, a toast reports it, and the outer catch handles any other failure.
                        sendIntent.setPackage("com.google.android.apps.maps");
                        try {
                            context.startActivity(sendIntent);
                        } catch (ActivityNotFoundException anfe) {
                            try {
                                Intent sendIntent1 = new Intent(
                                        Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(sendIntent1);
                            } catch (ActivityNotFoundException exc) {
                                Toast.makeText(
                                        context,
                                        context.getResources()
                                                .getString(
                                                        R.string.map_activity_not_found),
                                        Toast.LENGTH_LONG).show();
                                exc.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, "Error launching Map Apps",
                                Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            });
        } else if (eventKeyValueObj.keyName != null
                && eventKeyValueObj.keyName.equalsIgnoreCase("DESCRIPTION")) {
            String descData = eventKeyValueObj.value;
            holder.txtDetail.setClickable(false);
            holder.txtDetail.setVisibility(View.VISIBLE);
            holder.txtDetail.setTextColor(context.getResources().getColor(R.color.black));

            // fromHtml renders the markup, and LinkMovementMethod makes its anchor spans
            // clickable.
            holder.txtDetail.setText(Html.fromHtml(descData));
            holder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
            // Linkify.addLinks replaces existing URL spans, so it only runs when the HTML has no
            // explicit href links to keep.
            if (!descData.contains("href")) {
                Linkify.addLinks(holder.txtDetail, Linkify.ALL);
            }
        } else if (eventKeyValueObj.keyName != null
                && eventKeyValueObj.keyName.equalsIgnoreCase("FLOOR")) {

            // FLOOR rows hide the heading and detail text and show only the registration list.
            holder.txtDetail.setVisibility(View.GONE);
            holder.txtHeading.setVisibility(View.GONE);
            holder.registrationListLayout.setVisibility(View.VISIBLE);

            try {
                // Clears whatever the recycled holder held before. That may include the shared
                // rows, which are added back below.
                holder.registrationListLayout.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On the first FLOOR bind, the loop builds rows and dividers interleaved as row, line,
            // row, line, row, because a line follows only rows 0 and 1.
            if (mViewArrayList.size() == 0) {
                for (int i = 0; i < 3; i++) {
                    TextView tv2 = new TextView(context);

                    tv2.setMaxLines(1);
                    tv2.setClickable(true);
                    tv2.setTextAppearance(context, R.style.TextAppearance_Content);
                    final Typeface font2 = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(
                            R.string.font_family));
                    tv2.setTypeface(font2);
                    tv2.setEllipsize(TextUtils.TruncateAt.END);
                    // The left and right padding come from one dimension and the top and bottom
                    // padding from another.
                    tv2.setPadding((int) context.getResources().getDimension(R.dimen.directory_search_detail_left), (int) context.getResources().getDimension(R.dimen.event_detail_button_Top), (int) context.getResources().getDimension(R.dimen.directory_search_detail_left), (int) context.getResources().getDimension(R.dimen.event_detail_button_Top));
                    tv2.setText("Speaker Registration");
                    tv2.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            context.getResources().getDrawable(
                                    R.drawable.arrow_icon), null);
                    holder.registrationListLayout.addView(tv2);
                    mViewArrayList.add(tv2);
                    // The registration layout background must be a GradientDrawable. Its 2-pixel
                    // border takes the navigation bar colour and is reapplied on each loop pass.
                    GradientDrawable imageViewBackgroundColor = (GradientDrawable) holder.registrationListLayout.getBackground();
                    imageViewBackgroundColor.setStroke(2, Color.parseColor(UtilityManager.navigationBarBgColor));
                    tv2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Toast.makeText(context, "You Clicked Row ",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                    if (i < 2) {
                        TextView line = new TextView(context);
                        // Each divider is a full-width view 2 pixels high, filled with the
                        // navigation bar colour.
                        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                        line.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                        holder.registrationListLayout.addView(line);
                        mLineArrayList.add(line);
                    }
                }
            } else {
                // Later binds pull the stored views out of whichever holder last showed them and
                // re-add them in the same interleaved order. That earlier holder loses them.
                for (int i = 0; i < 3; i++) {
                    detachFromParent(mViewArrayList.get(i));
                    holder.registrationListLayout.addView(mViewArrayList.get(i));

                    if (i < 2) {
                        detachFromParent(mLineArrayList.get(i));
                        holder.registrationListLayout.addView(mLineArrayList.get(i));

                    }
                }
            }
        } else {
            // Plain entries show the value as black, non-clickable text and hide the registration
            // list that a recycled FLOOR holder may have shown.
            holder.registrationListLayout.setVisibility(View.GONE);
            holder.txtDetail.setVisibility(View.VISIBLE);
            holder.txtDetail.setClickable(false);
            holder.txtDetail.setTextColor(context.getResources().getColor(R.color.black));

            holder.txtDetail.setText(eventKeyValueObj.value);


        }

    }

    /**
     * addView throws IllegalStateException for a view that already has a parent, so the view is
     * removed from its current ViewGroup first. A view with no parent is left as it is.
     */
    private static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, and the header at position 0 is one of them.
        return items.size();
    }

}
