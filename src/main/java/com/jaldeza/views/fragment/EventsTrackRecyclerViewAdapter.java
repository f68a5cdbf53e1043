/*
 * Shows track records as toggleable rows and keeps a shared header in step with how many tracks
 * are selected; the header is an 'All' text, an 'All' image, a top view and a summary label, all
 * owned by the hosting activity. A tap on a row, its icon or its name flips that record's status,
 * recounts selections through setSelectionOfTracks, rebinds all rows and asks the events or agenda
 * screen to reload. A tap on any of the three header views runs setAllButtonSelection, which
 * selects or clears every record. Every click path acts only while the static
 * CIEventsFragment.isFilterEnabled flag is true, and sets it to false before doing any work.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;

public class EventsTrackRecyclerViewAdapter extends RecyclerView.Adapter<EventsTrackRecyclerViewAdapter.MyViewHolder> {

    /**
     * Hosting context, replaced by the parent's context in onCreateViewHolder. It is cast to
     * ResideMenuActivity on phones or to MainActivity_Tablet on tablets, so it must be an instance
     * of the matching activity or those casts throw ClassCastException.
     */
    Context context;
    boolean status = false;
    /**
     * Backing records, kept by reference and changed in place through putStatus, so the list
     * handed to the constructor reflects every selection change.
     */
    private ArrayList<EventsTrackRecord> items;
    /**
     * Count of records whose status is true. Both setSelectionOfTracks and setAllButtonSelection
     * recompute it from zero, and it stays 0 for an empty list.
     */
    public int allSelected = 0;
    /**
     * Chooses which screen reloads after a change, compared ignoring case: "events" calls
     * CIEventsFragment.setListEvents and "agenda" calls CIDetailViewPagerFragment.setListAgenda;
     * any other value reloads nothing.
     */
    private String calledFrom;

    public EventsTrackRecyclerViewAdapter(Context context, ArrayList<EventsTrackRecord> items, String calledFrom) {
        this.context = context;
        this.items = items;
        this.calledFrom = calledFrom;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_list_adapter_row, parent, false);
        context = parent.getContext();
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        EventsTrackRecord item = items.get(position);


        holder.txtTrackList.setText(item.getTrackName());
        // Row styling mirrors the record's status: green text with the all-selected check when
        // true, grey text with the default check when false.
        if (item.getStatus()) {
            holder.txtTrackList.setTextColor(context.getResources().getColor(R.color.green));
            holder.icon.setImageResource(R.drawable.check_state_allselected);
        } else {
            holder.txtTrackList.setTextColor(context.getResources().getColor(R.color.grey_color));
            holder.icon.setImageResource(R.drawable.check_state_default);
        }
        // Because the header is recomputed on every bind, each notifyDataSetChanged from the
        // handlers below also refreshes the summary label and the 'All' button.
        setSelectionOfTracks(context);


        // The three header views belong to the activity, so every bind replaces their listeners
        // with identical ones; on phones they come from ResideMenuActivity and on tablets from
        // MainActivity_Tablet.
        if (!UtilityManager.isTablet(context)) {
            ((ResideMenuActivity) context).eventsTrackTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the shared flag first means further taps do nothing until
                    // CIEventsFragment.isFilterEnabled is set back to true.
                    if (CIEventsFragment.isFilterEnabled) {
                        CIEventsFragment.isFilterEnabled = false;
                        setAllButtonSelection(context);
                        // setAllButtonSelection only rewrites statuses and the 'All' button. This
                        // rebind makes each row run setSelectionOfTracks, which refreshes the
                        // summary label.
                        notifyDataSetChanged();
                        if (calledFrom.equalsIgnoreCase("events")) {
                            CIEventsFragment.setListEvents();
                        } else if (calledFrom.equalsIgnoreCase("agenda")) {
                            CIDetailViewPagerFragment.setListAgenda();
                        }
                    }
                }
            });


            ((ResideMenuActivity) context).eventsTrackTextAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the 'All' text does exactly what tapping the top view does.
                    if (CIEventsFragment.isFilterEnabled) {
                        CIEventsFragment.isFilterEnabled = false;
                        setAllButtonSelection(context);
                        notifyDataSetChanged();
                        if (calledFrom.equalsIgnoreCase("events")) {
                            CIEventsFragment.setListEvents();
                        } else if (calledFrom.equalsIgnoreCase("agenda")) {
                            CIDetailViewPagerFragment.setListAgenda();
                        }
                    }
                }
            });


            ((ResideMenuActivity) context).eventsTrackImageAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the 'All' image does exactly what tapping the top view does.
                    if (CIEventsFragment.isFilterEnabled) {
                        CIEventsFragment.isFilterEnabled = false;
                        setAllButtonSelection(context);
                        notifyDataSetChanged();
                        if (calledFrom.equalsIgnoreCase("events")) {
                            CIEventsFragment.setListEvents();
                        } else if (calledFrom.equalsIgnoreCase("agenda")) {
                            CIDetailViewPagerFragment.setListAgenda();
                        }
                    }
                }
            });
        } else {
            ((MainActivity_Tablet) context).eventsTrackTopView.setOnClickListener(new View.OnClickListener() {
                // On tablets the same three toggles are attached to MainActivity_Tablet's header
                // views.
                @Override
                public void onClick(View v) {
                    if (CIEventsFragment.isFilterEnabled) {
                        CIEventsFragment.isFilterEnabled = false;
                        setAllButtonSelection(context);
                        notifyDataSetChanged();
                        if (calledFrom.equalsIgnoreCase("events")) {
                            CIEventsFragment.setListEvents();
                        } else if (calledFrom.equalsIgnoreCase("agenda")) {
                            CIDetailViewPagerFragment.setListAgenda();
                        }
                    }
                }
            });


            ((MainActivity_Tablet) context).eventsTrackTextAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CIEventsFragment.isFilterEnabled) {
                        CIEventsFragment.isFilterEnabled = false;
                        setAllButtonSelection(context);
                        notifyDataSetChanged();
                        if (calledFrom.equalsIgnoreCase("events")) {
                            CIEventsFragment.setListEvents();
                        } else if (calledFrom.equalsIgnoreCase("agenda")) {
                            CIDetailViewPagerFragment.setListAgenda();
                        }
                    }
                }
            });


            ((MainActivity_Tablet) context).eventsTrackImageAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CIEventsFragment.isFilterEnabled) {
                        CIEventsFragment.isFilterEnabled = false;
                        setAllButtonSelection(context);
                        notifyDataSetChanged();
                        if (calledFrom.equalsIgnoreCase("events")) {
                            CIEventsFragment.setListEvents();
                        } else if (calledFrom.equalsIgnoreCase("agenda")) {
                            CIDetailViewPagerFragment.setListAgenda();
                        }
                    }
                }
            });

        }


        // An icon tap uses the position captured at bind time, flips that record's status and
        // restyles this row at once, then updates the header, rebinds all rows and reloads the
        // chosen screen.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CIEventsFragment.isFilterEnabled) {
                    CIEventsFragment.isFilterEnabled = false;
                    // Example: with 4 tracks of which 3 are selected, tapping a selected one sets
                    // it false, setSelectionOfTracks counts 2, and the header switches to the
                    // partial style with the suffix " (2)".
                    if (items.get(position).getStatus()) {
                        items.get(position).putStatus(false);
                        holder.txtTrackList.setTextColor(Color.GRAY);
                        holder.icon.setImageResource(R.drawable.check_state_default);
                    } else {
                        items.get(position).putStatus(true);
                        holder.txtTrackList.setTextColor(context.getResources().getColor(R.color.green));
                        holder.icon.setImageResource(R.drawable.check_state_allselected);

                    }
                    setSelectionOfTracks(context);
                    notifyDataSetChanged();
                    if (calledFrom.equalsIgnoreCase("events")) {
                        CIEventsFragment.setListEvents();
                    } else if (calledFrom.equalsIgnoreCase("agenda")) {
                        CIDetailViewPagerFragment.setListAgenda();
                    }
                }
            }
        });
        // Tapping the track name does exactly what tapping the icon does.
        holder.txtTrackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CIEventsFragment.isFilterEnabled) {
                    CIEventsFragment.isFilterEnabled = false;
                    if (items.get(position).getStatus()) {
                        items.get(position).putStatus(false);
                        holder.txtTrackList.setTextColor(Color.GRAY);
                        holder.icon.setImageResource(R.drawable.check_state_default);
                    } else {
                        items.get(position).putStatus(true);
                        holder.txtTrackList.setTextColor(context.getResources().getColor(R.color.green));
                        holder.icon.setImageResource(R.drawable.check_state_allselected);
                    }
                    setSelectionOfTracks(context);
                    notifyDataSetChanged();
                    if (calledFrom.equalsIgnoreCase("events")) {
                        CIEventsFragment.setListEvents();
                    } else if (calledFrom.equalsIgnoreCase("agenda")) {
                        CIDetailViewPagerFragment.setListAgenda();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's name and check icon, and also listens for taps on the whole row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtTrackList;
        public ImageView icon;


        public MyViewHolder(View view) {
            super(view);


            txtTrackList = (TextView) view.findViewById(R.id.textTrackList);
            icon = (ImageView) view.findViewById(R.id.trackListButtonIcon);

            // Here the whole row is the click target; the icon and the name get their own
            // listeners in onBindViewHolder.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (CIEventsFragment.isFilterEnabled) {
                CIEventsFragment.isFilterEnabled = false;
                // Unlike the bind-time handlers, a row tap reads the holder's adapter position at
                // click time, so it follows a row that moved since binding.
                int clickPosition = getAdapterPosition();
                if (items.get(clickPosition).getStatus()) {
                    items.get(clickPosition).putStatus(false);
                    txtTrackList.setTextColor(Color.GRAY);
                    icon.setImageResource(R.drawable.check_state_default);
                } else {
                    items.get(clickPosition).putStatus(true);
                    txtTrackList.setTextColor(context.getResources().getColor(R.color.green));
                    icon.setImageResource(R.drawable.check_state_allselected);
                }
                setSelectionOfTracks(context);
                notifyDataSetChanged();
                if (calledFrom.equalsIgnoreCase("events")) {
                    CIEventsFragment.setListEvents();
                } else if (calledFrom.equalsIgnoreCase("agenda")) {
                    CIDetailViewPagerFragment.setListAgenda();
                }
            }
        }
    }

    /**
     * Counts selected records and styles the shared header from that count. With some selected (0
     * < count < size) the 'All' text turns orange, the partly-selected image shows and the label
     * ends " (count)". With all selected the text turns green, the all-selected image shows and
     * the label ends " (All)". Otherwise, including an empty list where count and size are both 0,
     * the text is grey, the default image shows and the label ends " (0)". Example: 5 tracks with
     * 2 selected give the button text followed by " (2)" in the orange state.
     */
    public void setSelectionOfTracks(Context context) {
        allSelected = 0;
        // If counting throws, the exception is printed and the partial count is used.
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getStatus()) {
                    allSelected++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (allSelected != 0 && allSelected != items.size()) {
            // text in orange
            SpannableStringBuilder s = UtilityManager.getSpannedText(context, context.getResources().getString(R.string.events_track_button_text), CIEventsFragment.size, context.getResources().getColor(R.color.grey_color));
            // The label is built from two spans: the button text in grey and the suffix in the
            // colour parsed from UtilityManager.navigationBarBgColor. Color.parseColor throws
            // IllegalArgumentException if that string is not a valid colour.
            SpannableStringBuilder s1 = UtilityManager.getSpannedText(context, " (" + allSelected + ")", CIEventsFragment.size, Color.parseColor(UtilityManager.navigationBarBgColor));
            s.append(s1);
            // Every branch makes the label's container visible, so the summary shows once any row
            // has been bound.
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
                ((MainActivity_Tablet) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.orange_color));
                ((MainActivity_Tablet) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_someselected);
                ((MainActivity_Tablet) context).trackRecord.setText(s, TextView.BufferType.SPANNABLE);
            } else {
                ((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
                ((ResideMenuActivity) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.orange_color));
                ((ResideMenuActivity) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_someselected);
                ((ResideMenuActivity) context).trackRecord.setText(s, TextView.BufferType.SPANNABLE);
            }
        } else if (allSelected != 0 && allSelected == items.size()) {
            //green
            SpannableStringBuilder s = UtilityManager.getSpannedText(context, context.getResources().getString(R.string.events_track_button_text), CIEventsFragment.size, context.getResources().getColor(R.color.grey_color));
            // When every track is selected, the suffix reads " (All)" instead of a count.
            SpannableStringBuilder s1 = UtilityManager.getSpannedText(context, " (All)", CIEventsFragment.size, Color.parseColor(UtilityManager.navigationBarBgColor));
            s.append(s1);
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
                ((MainActivity_Tablet) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.green));
                ((MainActivity_Tablet) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_allselected);
                ((MainActivity_Tablet) context).trackRecord.setText(s, TextView.BufferType.SPANNABLE);
            } else {
                ((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
                ((ResideMenuActivity) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.green));
                ((ResideMenuActivity) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_allselected);
                ((ResideMenuActivity) context).trackRecord.setText(s, TextView.BufferType.SPANNABLE);
            }
        } else {
            //grey
            SpannableStringBuilder s = UtilityManager.getSpannedText(context, context.getResources().getString(R.string.events_track_button_text), CIEventsFragment.size, context.getResources().getColor(R.color.grey_color));
            // This branch is reached only when the count is 0, so the suffix here is always "
            // (0)".
            SpannableStringBuilder s1 = UtilityManager.getSpannedText(context, " (" + allSelected + ")", CIEventsFragment.size, Color.parseColor(UtilityManager.navigationBarBgColor));
            s.append(s1);
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
                ((MainActivity_Tablet) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.grey_color));
                ((MainActivity_Tablet) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_default);
                ((MainActivity_Tablet) context).trackRecord.setText(s, TextView.BufferType.SPANNABLE);
            } else {
                ((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
                ((ResideMenuActivity) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.grey_color));
                ((ResideMenuActivity) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_default);
                ((ResideMenuActivity) context).trackRecord.setText(s, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Treats a tap on 'All' as a toggle. When every record is selected it clears them all and
     * greys the button; when some or none are selected it selects all and turns the button green.
     * Example: 3 of 5 selected makes all 5 true, 5 of 5 makes all false, and an empty list counts
     * 0 and takes the select-all branch without changing anything. It leaves the summary label
     * alone; callers follow with notifyDataSetChanged so the rebind refreshes it.
     */
    public void setAllButtonSelection(Context context) {
        allSelected = 0;
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getStatus()) {
                    allSelected++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (allSelected != 0 && allSelected != items.size()) {
            //green: select all
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.green));
                ((MainActivity_Tablet) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_allselected);
            } else {
                ((ResideMenuActivity) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.green));
                ((ResideMenuActivity) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_allselected);
            }

            // Records are updated after the button is styled. If the loop throws, the exception is
            // printed and the records already set stay changed.
            try {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).putStatus(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (allSelected != 0 && allSelected == items.size()) {
            // set all grey:
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.grey_color));
                ((MainActivity_Tablet) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_default);
            } else {
                ((ResideMenuActivity) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.grey_color));
                ((ResideMenuActivity) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_default);
            }

            try {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).putStatus(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //green: select all
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.green));
                ((MainActivity_Tablet) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_allselected);
            } else {
                ((ResideMenuActivity) context).eventsTrackTextAll.setTextColor(context.getResources().getColor(R.color.green));
                ((ResideMenuActivity) context).eventsTrackImageAll.setImageResource(R.drawable.check_state_allselected);
            }
            // Having none selected is handled like having some selected: every record is turned
            // on.
            try {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).putStatus(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
