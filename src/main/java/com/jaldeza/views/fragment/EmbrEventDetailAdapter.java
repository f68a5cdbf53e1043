/*
 * Shows the details of one calendar event in a RecyclerView. Row 0 is a header built from the
 * CalanderData: the title, a start-date badge, and a "now" label shown while the current minute
 * lies within the event's start and end. Each later row shows one EventDetailKeyValue as a
 * sub-heading over its value. LOCATION values open a map on tap, DESCRIPTION values render as HTML
 * with tappable links, and any other key shows plain text. Styles differ for tablet versus phone,
 * and on tablets for mdpi versus other densities.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class EmbrEventDetailAdapter extends RecyclerView.Adapter<EmbrEventDetailAdapter.MyViewHolder> {

	String screenId;

	private ArrayList<EventDetailKeyValue> items;
	Context context;
	ImageButton icon;

	CalanderData calanderData;
	String dateTopView, eventTitle;
	String dp;
	/**
	 * No seconds in this pattern, so formatting the current time and parsing it back truncates it
	 * to the minute; 10:15:42 becomes 10:15:00 and can then equal an event boundary stored on a
	 * whole minute.
	 */
	private final SimpleDateFormat sdfToday = new SimpleDateFormat(
			"EEE MMM dd HH:mm ZZZZ yyyy");
	private String todayDateTime;
	/**
	 * Used to parse the start and end strings from UtilityManager, which must match this pattern
	 * (with seconds) or the now check below is skipped.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss ZZZZ yyyy");

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView txtHeading, txtDetail, textEventDate, textEventNow,
				leftLineHeading;
		RelativeLayout eventsDetailsImageLayout, detailListTopRowView;
		LinearLayout registrationListLayout;

		public MyViewHolder(View itemView) {
			super(itemView);
			txtHeading = (TextView) itemView.findViewById(R.id.eventTxtHeading);
			txtDetail = (TextView) itemView.findViewById(R.id.txtDetail);
			textEventDate = (TextView) itemView
					.findViewById(R.id.textEventDate);
			textEventNow = (TextView) itemView.findViewById(R.id.textEventNow);
			leftLineHeading = (TextView) itemView
					.findViewById(R.id.leftLineHeading);
			
			eventsDetailsImageLayout = (RelativeLayout) itemView
					.findViewById(R.id.eventDetailsImageLayout);
			detailListTopRowView = (RelativeLayout) itemView
					.findViewById(R.id.detailsListTopRowView);
			registrationListLayout = (LinearLayout) itemView
					.findViewById(R.id.registrationView);

		}
	}

	public EmbrEventDetailAdapter(Context context,
			ArrayList<EventDetailKeyValue> items, String screenId,
			CalanderData cd) {
		this.context = context;
		this.items = items;
		this.screenId = screenId;
		calanderData = cd;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.events_details_list_row, parent, false);
		// Replaces the constructor's context with the RecyclerView's, which all later resource,
		// font and startActivity calls use.
		context = parent.getContext();
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		EventDetailKeyValue obj = items.get(position);
		eventTitle = calanderData.Title;
		// The same StartDate string is read further down with Long.parseLong, so it must hold a
		// plain millisecond count.
		dateTopView = UtilityManager.getDateFormat(calanderData.StartDate);

		// All three faces are loaded from asset paths kept in string resources, on every bind:
		// regular for detail text, bold for headings and the date, italic for the now label.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.font_family));
		Typeface bTf = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.font_family_Bold));
		Typeface iTf = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.font_family_italic));
		dp = UtilityManager.GetScreenDensity(context);
		// Row 0 is the event header; its heading comes from calanderData, and its own key and
		// value feed only the detail text further down.
		if (position == 0) {

			holder.eventsDetailsImageLayout.setVisibility(View.GONE);
			holder.leftLineHeading.setVisibility(View.GONE);			
			holder.detailListTopRowView.setVisibility(View.VISIBLE);			
			holder.txtHeading.setVisibility(View.VISIBLE);
		
						
			// The date view's background must be a GradientDrawable for this cast; its fill starts
			// white and is recoloured below once today's date is compared.
			GradientDrawable drawable = (GradientDrawable) holder.textEventDate
					.getBackground();
			
			drawable.setColor(context.getResources().getColor(R.color.white));
			if (UtilityManager.isTablet(context)) {
				if (dp.equalsIgnoreCase("mdpi")) {
					holder.txtHeading.setTextAppearance(context,
							R.style.TextAppearance_ButtonTablet);
					holder.textEventDate.setTextAppearance(context,
							R.style.TextAppearance_ContentHeadingTablet);
					holder.textEventNow.setTextAppearance(context,
							R.style.TextAppearance_ContentTabletItalic);
				} else {
					holder.txtHeading.setTextAppearance(context,
							R.style.TextAppearance_ButtonTabletHdpi);
					holder.textEventDate.setTextAppearance(context,
							R.style.TextAppearance_ContentHeadingTabletHdpi);
					holder.textEventNow.setTextAppearance(context,
							R.style.TextAppearance_ContentTabletItalicHdpi);
				}
			} else {
				holder.txtHeading.setTextAppearance(context,
						R.style.TextAppearance_Button);
				holder.textEventDate.setTextAppearance(context,
						R.style.TextAppearance_ContentHeading);
				holder.textEventNow.setTextAppearance(context,
						R.style.TextAppearance_Content_Italic);

			}

			// Typefaces go on after setTextAppearance, because a text appearance style can replace
			// the typeface.
			holder.txtHeading.setTypeface(bTf);
			holder.textEventDate.setTypeface(bTf);
			holder.textEventNow.setTypeface(iTf);

			holder.textEventDate.setText(dateTopView);
			holder.txtHeading.setText(eventTitle);
			holder.txtHeading.setTextColor(Color.BLACK);
			holder.textEventNow.setTextColor(context.getResources().getColor(
					R.color.event_date_color));

			String startDate = UtilityManager
					.getStartDateTimeAsDeviceCalForNow(calanderData);
			String endDate = UtilityManager
					.getEndDateTimeAsDeviceCalForNow(calanderData);

			Date currentDate = new Date();
			todayDateTime = sdfToday.format(currentDate);

			try {
				Date todayDate = sdfToday.parse(todayDateTime);
				Date startDateFormat = sdf.parse(startDate);
				Date endDateFormat = sdf.parse(endDate);
				// The label shows when the truncated current minute equals the start or the end,
				// lies strictly between them, or prints the same as the end; with start 10:00 and
				// end 11:00, 10:30 shows it and 11:01 hides it.
				if (todayDate.equals(startDateFormat)
						|| todayDate.equals(endDateFormat)
						|| (todayDate.after(startDateFormat) && todayDate
								.before(endDateFormat))
						|| todayDate.toString().equals(endDateFormat.toString())) {
					holder.textEventNow.setVisibility(View.VISIBLE);
				} else {

					holder.textEventNow.setVisibility(View.GONE);
				}

			} catch (ParseException e1) {
				// If parsing fails, the label keeps whatever visibility the recycled holder last
				// had.
				e1.printStackTrace();
			}
			
			// Today is printed in the device zone and the start in GMT, both as dd/MM/yy, and the
			// strings are compared for equality; a match paints the badge in the navigation bar
			// colours, otherwise it is white with grey text.
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
			Date date1 = new Date(System.currentTimeMillis());

			// Throws NumberFormatException if StartDate is not a plain number.
			long timeInMillseconds = Long.parseLong(calanderData.StartDate);
			DateFormat utcFormat = new SimpleDateFormat("dd/MM/yy");
			Date date2 = new Date(timeInMillseconds);
			utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			
			if (dateFormat.format(date1).compareTo(utcFormat.format(date2)) == 0) {
				
				int color = Color.parseColor(UtilityManager.navigationBarBgColor);
				GradientDrawable drawable1 = (GradientDrawable) holder.textEventDate
						.getBackground();
				drawable1.setColor(color);
				holder.textEventDate.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
				
			} else {

				int color = context.getResources().getColor(
						R.color.white);
				
				GradientDrawable drawable1 = (GradientDrawable) holder.textEventDate
						.getBackground();
				drawable1.setColor(color);
				holder.textEventDate.setTextColor(context.getResources()
						.getColor(R.color.events_date_grey_color));
				
			}
		} else {
						
			// Detail rows hide the header-only views. The registration layout is hidden here and
			// again in the plain-value branch, but not for a header row whose key is LOCATION or
			// DESCRIPTION.
			holder.registrationListLayout.setVisibility(View.GONE);
			holder.detailListTopRowView.setVisibility(View.GONE);
			holder.leftLineHeading.setVisibility(View.GONE);
			holder.eventsDetailsImageLayout.setVisibility(View.GONE);

			holder.txtHeading.setVisibility(View.VISIBLE);
			
			// Phone style; on tablets it is overridden in the block after this branch.
			holder.txtHeading.setTextAppearance(context,
					R.style.TextAppearance_SubHeading);
			holder.txtHeading.setTypeface(bTf);
			

			holder.txtHeading.setText(obj.keyName);
			holder.txtHeading.setTextColor(context.getResources().getColor(
					R.color.events_detail_headings));

		}

		// Runs after the row branches so tablet sizes win. Heading colour and typeface are set
		// again because setTextAppearance can reset them from the style.
		if (UtilityManager.isTablet(context)) {
			if (position != 0) {
				if (dp.equalsIgnoreCase("mdpi")) {
					holder.txtHeading.setTextAppearance(context,
							R.style.TextAppearance_SubHeadingTablet);
					holder.txtHeading.setTypeface(bTf);
					holder.txtDetail.setTextAppearance(context,
							R.style.TextAppearance_ContentTablet);
					holder.txtDetail.setTypeface(tf);
					holder.txtHeading.setTextColor(context.getResources()
							.getColor(R.color.events_detail_headings));
				} else {
					holder.txtHeading.setTextAppearance(context,
							R.style.TextAppearance_SubHeadingTabletHdpi);
					holder.txtHeading.setTypeface(bTf);
					holder.txtDetail.setTextAppearance(context,
							R.style.TextAppearance_ContentTabletHdpi);
					holder.txtDetail.setTypeface(tf);
					holder.txtHeading.setTextColor(context.getResources()
							.getColor(R.color.events_detail_headings));
				}
			} else { 
				// For the header row only the detail text is restyled here; its heading and date
				// were styled in the position 0 branch.
				holder.txtDetail.setTextAppearance(context,
						R.style.TextAppearance_ContentTablet);
				holder.txtDetail.setTypeface(tf);
			}
		}

		// Key matching ignores case, and a null key falls through to the plain-text branch.
		if (obj.keyName != null
				&& obj.keyName.equalsIgnoreCase("LOCATION")) {
			final String address = obj.value;
			holder.txtDetail.setClickable(true);
			holder.txtDetail.setText(address);
			holder.txtDetail.setTextColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			holder.txtDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The encoded address becomes the destination. The Google Maps app is tried
					// first, then any app that handles ACTION_VIEW for the URL, and if neither
					// exists a toast reports that no map app was found.
					String uriBegin = "http://maps.google.com/maps?&daddr=";
					String query = Uri.encode(address);

					String uriString = uriBegin + query;
					try {
						Intent i = new Intent(android.content.Intent.ACTION_VIEW,
								Uri.parse(uriString));
						i.setPackage("com.google.android.apps.maps");

						try {
							context.startActivity(i);
						} catch (ActivityNotFoundException ex) {

							// Try without the package specified
							Intent intent = new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse(uriString));

							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException innerEx) {
								Toast.makeText(context,
										context.getResources().getString(
												R.string.map_activity_not_found),
										Toast.LENGTH_LONG).show();
								innerEx.printStackTrace();
							}
						}
					} catch (Exception e) {
						// Any other exception while building or starting the intent shows this
						// generic toast.
						Toast.makeText(context, "Error launching Map Apps",
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}

			});

		} else if (obj.keyName != null
				&& obj.keyName.equalsIgnoreCase("DESCRIPTION")) {

			String description = obj.value;
			holder.txtDetail.setClickable(false);
			holder.txtDetail.setVisibility(View.VISIBLE);
			holder.txtDetail.setTextColor(context.getResources().getColor(R.color.black));
			// LinkMovementMethod makes the links in the HTML respond to taps.
			holder.txtDetail.setText(Html.fromHtml(description));
			holder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());

			// Linkify with a nonzero mask removes the existing URLSpans, so it runs only when the
			// HTML has no href. It then turns plain web, email, phone and map text into links,
			// while anchors written in the HTML are kept.
			if (!description.contains("href")) {
				Linkify.addLinks(holder.txtDetail, Linkify.ALL);
			}
		} else {

			holder.registrationListLayout.setVisibility(View.GONE);
			holder.txtDetail.setVisibility(View.VISIBLE);
			holder.txtDetail.setClickable(false);
			holder.txtDetail.setTextColor(context.getResources().getColor(R.color.black));
			holder.txtDetail.setText(obj.value);
		}
	}

	
	@Override
	public int getItemCount() {
		// One row per key/value pair, row 0 included.
		return items.size();
	}

}
