/*
 * Shows track records as rows with a check state and mirrors how many are selected into a header
 * on the hosting activity. Phones host it in ResideMenuActivity and tablets in
 * MainActivity_Tablet. getView binds each row, refreshes the header through setSelectionOfTracks
 * and reattaches the activity's "all" click handlers. Row and "all" clicks act only while the
 * static CIEventsFragment.isFilterEnabled flag is true, and they clear it first. Each click
 * changes record status, calls notifyDataSetChanged and then reloads the events or agenda list, as
 * chosen by calledFrom.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;

/**
 * Adapter backed by the same list object given to the superclass, so getItem(position) and
 * items.get(position) return the same record.
 */
public class EventsTrackListViewAdapter extends ArrayAdapter<EventsTrackRecord> {

	private ArrayList<EventsTrackRecord> items;
	Context context;
	boolean status = false;
	/**
	 * Count of records whose status is true, as of the most recent recount by setSelectionOfTracks
	 * or setAllButtonSelection.
	 */
	public int allSelected = 0;
	/**
	 * Overwritten with each position that getView binds.
	 */
	private int lastPosition = -1;
	/**
	 * Compared case-insensitively with "events" and "agenda" after every change to pick which list
	 * to reload; any other value reloads nothing, and a null value makes every click handler
	 * throw.
	 */
	private String calledFrom;

	/**
	 * The context is cast to ResideMenuActivity or MainActivity_Tablet, depending on
	 * UtilityManager.isTablet, so it must be the matching activity.
	 */
	public EventsTrackListViewAdapter(Context context,
			ArrayList<EventsTrackRecord> listEventsRecords, String calledFrom) {
		super(context, R.layout.track_list_adapter_row, listEventsRecords);

		this.context = context;
		this.items = listEventsRecords;
		this.calledFrom = calledFrom;
	}

	/**
	 * Caches a row's child views so they are looked up once per inflated row and then reused
	 * through the view's tag.
	 */
	private static class ViewHolder {
		public TextView txtTrackList;
		RelativeLayout rowRelativeLayout;
		public ImageView icon;
		public TextView trackHeading;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		final EventsTrackRecord item = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		final ViewHolder viewHolder; // view lookup cache stored in tag
		View rowView;
		// Inflation and text styling happen only for new rows, so a recycled row keeps the
		// appearance it was given here.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			LayoutInflater li = LayoutInflater.from(getContext());
			rowView = li.inflate(R.layout.track_list_adapter_row, parent, false);

			viewHolder.txtTrackList = (TextView) rowView
					.findViewById(R.id.textTrackList);
			viewHolder.rowRelativeLayout = (RelativeLayout) rowView
					.findViewById(R.id.topViewlist);
			viewHolder.icon = (ImageView) rowView
					.findViewById(R.id.trackListButtonIcon);
			viewHolder.trackHeading=(TextView)rowView.findViewById(R.id.trackHeading);
			
			// Any density string other than "mdpi" takes the second style branch.
			String density=UtilityManager.GetScreenDensity(context);
			// Only tablets restyle the text; phones keep the appearance defined in the row layout.
			if(UtilityManager.isTablet(context))
			  {

		        // The asset path for the font comes from a string resource, and the font is loaded
		        // again for every newly inflated row.
		        Typeface font = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family));
		        if(density.equalsIgnoreCase("mdpi")) 
		         {
		        	// setTypeface runs after setTextAppearance so that the asset font overrides
		        	// any typeface the style applies.
		        	viewHolder.txtTrackList.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
		            viewHolder.txtTrackList.setTypeface(font);
		         }
		         else
		         {
		        	viewHolder.txtTrackList.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
		        	viewHolder.txtTrackList.setTypeface(font);
		         }
			
			  }
			
			
			// Storing the holder lets the recycled-view branch below skip findViewById.
			rowView.setTag(viewHolder);
		} else {
			// view already defined, retrieve view holder
			viewHolder = (ViewHolder) convertView.getTag();
			rowView = convertView;
		}

		lastPosition = position;

		final EventsTrackRecord record = (EventsTrackRecord) items.get(position);

		// Text colour and icon are set on every bind because a recycled row still shows the
		// previous record's state.
		viewHolder.txtTrackList.setText(record.getTrackName());


		if (record.getStatus()) {
			viewHolder.txtTrackList.setTextColor(context.getResources().getColor(
					R.color.green));
			viewHolder.icon.setImageResource(R.drawable.check_state_allselected);
		} else {
			viewHolder.txtTrackList.setTextColor(context.getResources().getColor(
					R.color.grey_color));
			viewHolder.icon.setImageResource(R.drawable.check_state_default);
		}

		// The header is recounted and redrawn once for each row bound, so it follows the latest
		// record states.
		setSelectionOfTracks(context);

		// Handlers on the activity's header views are replaced on every bind, so they belong to
		// whichever adapter bound a row last.
		if (!UtilityManager.isTablet(context)) {

			((ResideMenuActivity) context).eventsTrackTopView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The top view, the "All" text and the "All" icon share this logic:
					// setAllButtonSelection changes every status, the rows redraw, and the chosen
					// list reloads.
					if (CIEventsFragment.isFilterEnabled) {
						CIEventsFragment.isFilterEnabled = false;
						setAllButtonSelection(context);
						notifyDataSetChanged();

						if (calledFrom.equalsIgnoreCase("events"))
							CIEventsFragment.setListEvents();
						else if (calledFrom.equalsIgnoreCase("agenda"))
							CIDetailViewPagerFragment.setListAgenda();
					}
				}
			});

			((ResideMenuActivity) context).eventsTrackTextAll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (CIEventsFragment.isFilterEnabled) {
						CIEventsFragment.isFilterEnabled = false;
						setAllButtonSelection(context);
						notifyDataSetChanged();

						if (calledFrom.equalsIgnoreCase("events"))
							CIEventsFragment.setListEvents();
						else if (calledFrom.equalsIgnoreCase("agenda"))
							CIDetailViewPagerFragment.setListAgenda();
					}
				}
			});

			((ResideMenuActivity) context).eventsTrackImageAll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (CIEventsFragment.isFilterEnabled) {
						CIEventsFragment.isFilterEnabled = false;
						setAllButtonSelection(context);
						notifyDataSetChanged();
						if (calledFrom.equalsIgnoreCase("events"))
							CIEventsFragment.setListEvents();
						else if (calledFrom.equalsIgnoreCase("agenda"))
							CIDetailViewPagerFragment.setListAgenda();
					}
				}
			});
		} else {

			((MainActivity_Tablet) (context)).eventsTrackTopView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Tablet counterpart of the phone handlers, with the activity cast to
					// MainActivity_Tablet instead.
					if (CIEventsFragment.isFilterEnabled) {
						CIEventsFragment.isFilterEnabled = false;
						setAllButtonSelection(context);
						notifyDataSetChanged();

						if (calledFrom.equalsIgnoreCase("events"))
							CIEventsFragment.setListEvents();
						else if (calledFrom.equalsIgnoreCase("agenda"))
							CIDetailViewPagerFragment.setListAgenda();
					}
				}
			});

			((MainActivity_Tablet) (context)).eventsTrackTextAll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (CIEventsFragment.isFilterEnabled) {
						CIEventsFragment.isFilterEnabled = false;
						setAllButtonSelection(context);
						notifyDataSetChanged();

						if (calledFrom.equalsIgnoreCase("events"))
							CIEventsFragment.setListEvents();
						else if (calledFrom.equalsIgnoreCase("agenda"))
							CIDetailViewPagerFragment.setListAgenda();
					}
				}
			});

			((MainActivity_Tablet) (context)).eventsTrackImageAll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (CIEventsFragment.isFilterEnabled) {
						CIEventsFragment.isFilterEnabled = false;
						setAllButtonSelection(context);
						notifyDataSetChanged();
						if (calledFrom.equalsIgnoreCase("events"))
							CIEventsFragment.setListEvents();
						else if (calledFrom.equalsIgnoreCase("agenda"))
							CIDetailViewPagerFragment.setListAgenda();
					}
				}
			});
		}

		// Tapping the row body flips this record's status; the icon and text handlers below do the
		// same.
		viewHolder.rowRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CIEventsFragment.isFilterEnabled) {
					// The flag is cleared before any work, so later taps are ignored until
					// something else sets it back to true.
					CIEventsFragment.isFilterEnabled = false;

					// The row is recoloured at once; the rebind that notifyDataSetChanged triggers
					// then applies the grey_color resource in place of Color.GRAY.
					if (items.get(position).getStatus()) {
						items.get(position).putStatus(false);
						viewHolder.txtTrackList.setTextColor(Color.GRAY);
						viewHolder.icon
								.setImageResource(R.drawable.check_state_default);
					} else {
						items.get(position).putStatus(true);
						viewHolder.txtTrackList.setTextColor(context.getResources()
								.getColor(R.color.green));
						viewHolder.icon
								.setImageResource(R.drawable.check_state_allselected);
					}

					// Recounting here makes the header show the new total; for example, turning on
					// a second of five tracks shows "(2)".
					setSelectionOfTracks(context);
					notifyDataSetChanged();

					if (calledFrom.equalsIgnoreCase("events"))
						CIEventsFragment.setListEvents();
					else if (calledFrom.equalsIgnoreCase("agenda"))
						CIDetailViewPagerFragment.setListAgenda();
				}
			}
		});

		// Tapping the check icon applies the same toggle as a tap on the row body.
		viewHolder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CIEventsFragment.isFilterEnabled) {
					CIEventsFragment.isFilterEnabled = false;
					if (items.get(position).getStatus()) {
						items.get(position).putStatus(false);
						viewHolder.txtTrackList.setTextColor(Color.GRAY);
						viewHolder.icon
								.setImageResource(R.drawable.check_state_default);
					} else {
						items.get(position).putStatus(true);
						viewHolder.txtTrackList.setTextColor(context.getResources()
								.getColor(R.color.green));
						viewHolder.icon
								.setImageResource(R.drawable.check_state_allselected);
					}

					setSelectionOfTracks(context);
					notifyDataSetChanged();

					if (calledFrom.equalsIgnoreCase("events"))
						CIEventsFragment.setListEvents();
					else if (calledFrom.equalsIgnoreCase("agenda"))
						CIDetailViewPagerFragment.setListAgenda();
				}
			}
		});

		// Tapping the track name applies the same toggle as a tap on the row body.
		viewHolder.txtTrackList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CIEventsFragment.isFilterEnabled) {
					CIEventsFragment.isFilterEnabled = false;
					if (items.get(position).getStatus()) {
						items.get(position).putStatus(false);
						viewHolder.txtTrackList.setTextColor(Color.GRAY);
						viewHolder.icon
								.setImageResource(R.drawable.check_state_default);
					} else {
						items.get(position).putStatus(true);
						viewHolder.txtTrackList.setTextColor(context.getResources()
								.getColor(R.color.green));
						viewHolder.icon
								.setImageResource(R.drawable.check_state_allselected);
					}

					setSelectionOfTracks(context);
					notifyDataSetChanged();

					if (calledFrom.equalsIgnoreCase("events"))
						CIEventsFragment.setListEvents();
					else if (calledFrom.equalsIgnoreCase("agenda"))
						CIDetailViewPagerFragment.setListAgenda();

				}
			}
		});
		return rowView;
	}

	/**
	 * Counts selected records and sets the header to one of three states. With five tracks, 0
	 * selected gives "(0)" with a grey default icon, 2 gives "(2)" with an orange partial icon,
	 * and 5 gives "(All)" with a green full icon. An empty list counts 0 and takes the "(0)"
	 * branch.
	 */
	public void setSelectionOfTracks(Context context) {

		allSelected = 0;

		// An exception inside the loop is printed, and whatever count was reached so far is kept.
		try {
			for (int index = 0; index < items.size(); index++) {
				if (items.get(index).getStatus())
					allSelected++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Some but not all tracks are selected.
		if (allSelected != 0 && allSelected != items.size()) {
			// The label is drawn in grey and the count suffix in a colour parsed from
			// UtilityManager.navigationBarBgColor; Color.parseColor throws if that string is not a
			// valid colour.
			SpannableStringBuilder spanBuilder = UtilityManager.getSpannedText(context,
					context.getResources()
							.getString(R.string.events_track_button_text),
					CIEventsFragment.size, context.getResources().getColor(R.color.grey_color));
			spanBuilder.append(UtilityManager.getSpannedText(context,
					" (" + allSelected + ")", CIEventsFragment.size, Color
							.parseColor(UtilityManager.navigationBarBgColor)));

			// The tablet and phone branches differ only in which activity type the context is cast
			// to.
			if(UtilityManager.isTablet(context))
			{			
				((MainActivity_Tablet) (context)).trackRecordRelativeLayout
				.setVisibility(View.VISIBLE);
				((MainActivity_Tablet) (context)).eventsTrackTextAll
						.setTextColor(context.getResources().getColor(
								R.color.orange_color));
				((MainActivity_Tablet) (context)).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_someselected);
				((MainActivity_Tablet) (context)).trackRecord.setText(spanBuilder,
						TextView.BufferType.SPANNABLE);
			}
			else
			{
				((ResideMenuActivity) context).trackRecordRelativeLayout
						.setVisibility(View.VISIBLE);
				((ResideMenuActivity) context).eventsTrackTextAll
						.setTextColor(context.getResources().getColor(
								R.color.orange_color));
				((ResideMenuActivity) context).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_someselected);
				((ResideMenuActivity) context).trackRecord.setText(spanBuilder,
						TextView.BufferType.SPANNABLE);
			}

		} else if (allSelected != 0 && allSelected == items.size()) {
			// Every track is selected, so the suffix reads "(All)" instead of a number.
			SpannableStringBuilder spanBuilder = UtilityManager.getSpannedText(context,
					context.getResources()
							.getString(R.string.events_track_button_text),
					CIEventsFragment.size, context.getResources().getColor(R.color.grey_color));
			spanBuilder.append(UtilityManager.getSpannedText(context, " (All)",
					CIEventsFragment.size, Color
							.parseColor(UtilityManager.navigationBarBgColor)));

			if(UtilityManager.isTablet(context))
			{
				((MainActivity_Tablet) (context)).trackRecordRelativeLayout
				.setVisibility(View.VISIBLE);
				((MainActivity_Tablet) (context)).eventsTrackTextAll
						.setTextColor(context.getResources()
								.getColor(R.color.green));
				((MainActivity_Tablet) (context)).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_allselected);
				((MainActivity_Tablet) (context)).trackRecord.setText(spanBuilder,
						TextView.BufferType.SPANNABLE);
			}
			else
			{
				((ResideMenuActivity) context).trackRecordRelativeLayout
						.setVisibility(View.VISIBLE);
				((ResideMenuActivity) context).eventsTrackTextAll
						.setTextColor(context.getResources()
								.getColor(R.color.green));
				((ResideMenuActivity) context).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_allselected);
				((ResideMenuActivity) context).trackRecord.setText(spanBuilder,
						TextView.BufferType.SPANNABLE);
			}

		} else {

			// No track is selected, which includes an empty list.
			SpannableStringBuilder spanBuilder = UtilityManager.getSpannedText(context,
					context.getResources()
							.getString(R.string.events_track_button_text),
					CIEventsFragment.size, context.getResources().getColor(R.color.grey_color));
			spanBuilder
					.append(UtilityManager.getSpannedText(context, " ("
							+ allSelected + ")", CIEventsFragment.size, Color
							.parseColor(UtilityManager.navigationBarBgColor)));

			if(UtilityManager.isTablet(context))
			{
				
				((MainActivity_Tablet) (context)).trackRecordRelativeLayout
				.setVisibility(View.VISIBLE);
				((MainActivity_Tablet) (context)).eventsTrackTextAll
						.setTextColor(context.getResources().getColor(
								R.color.grey_color));
				((MainActivity_Tablet) (context)).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_default);
				((MainActivity_Tablet) (context)).trackRecord.setText(spanBuilder,
						TextView.BufferType.SPANNABLE);
			}
			else
			{
				((ResideMenuActivity) context).trackRecordRelativeLayout
						.setVisibility(View.VISIBLE);
				((ResideMenuActivity) context).eventsTrackTextAll
						.setTextColor(context.getResources().getColor(
								R.color.grey_color));
				((ResideMenuActivity) context).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_default);
				((ResideMenuActivity) context).trackRecord.setText(spanBuilder,
						TextView.BufferType.SPANNABLE);
			}

		}

	}

	/**
	 * Works as a toggle for the "all" control: if every record is selected it clears them all, and
	 * otherwise it selects them all. With five tracks, 2 selected become 5, 5 become 0, and 0
	 * become 5. allSelected keeps the count from before the change, and the header text is not
	 * updated here; it is refreshed only when the later notifyDataSetChanged rebinds rows and
	 * reaches setSelectionOfTracks.
	 */
	public void setAllButtonSelection(Context context) {

		allSelected = 0;
		try {
			for (int index = 0; index < items.size(); index++) {
				if (items.get(index).getStatus())
					allSelected++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A partial selection is completed, so the "all" control turns green.
		if (allSelected != 0 && allSelected != items.size()) {

			if(UtilityManager.isTablet(context))
			{
				((MainActivity_Tablet) (context)).eventsTrackTextAll
						.setTextColor(context.getResources()
								.getColor(R.color.green));
				((MainActivity_Tablet) (context)).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_allselected);
			}
			else
			{
				((ResideMenuActivity) context).eventsTrackTextAll
						.setTextColor(context.getResources()
								.getColor(R.color.green));
				((ResideMenuActivity) context).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_allselected);
			}
			// Sets status on every record; an exception stops the loop, gets printed, and leaves
			// the remaining records unchanged.
			try {

				for (int index = 0; index < items.size(); index++) {
					items.get(index).putStatus(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (allSelected != 0 && allSelected == items.size()) {

			// Everything is already selected, so the control turns grey and every record is
			// cleared.
			if(UtilityManager.isTablet(context))
			{
				((MainActivity_Tablet) (context)).eventsTrackTextAll
						.setTextColor(context.getResources().getColor(
								R.color.grey_color));
				((MainActivity_Tablet) (context)).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_default);
			}
			else
			{
				((ResideMenuActivity) context).eventsTrackTextAll
						.setTextColor(context.getResources().getColor(
								R.color.grey_color));
				((ResideMenuActivity) context).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_default);
			}

			try {
				for (int index = 0; index < items.size(); index++) {
					items.get(index).putStatus(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			// Nothing is selected, which includes an empty list; every record is selected and the
			// control turns green, even when there are no rows.
			if(UtilityManager.isTablet(context))
			{
				((MainActivity_Tablet) (context)).eventsTrackTextAll
						.setTextColor(context.getResources()
								.getColor(R.color.green));
				((MainActivity_Tablet) (context)).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_allselected);
			}
			else
			{
				((ResideMenuActivity) context).eventsTrackTextAll
						.setTextColor(context.getResources()
								.getColor(R.color.green));
				((ResideMenuActivity) context).eventsTrackImageAll
						.setImageResource(R.drawable.check_state_allselected);
			}

			try {
				for (int index = 0; index < items.size(); index++) {
					items.get(index).putStatus(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
