/*
 * Binds a list of RssFeedResponse items to rss_multiline_list_item rows, each showing a header, a
 * plain-text summary of the description and the publication date. Rows are recycled through a
 * ViewHolder kept as the row's tag, so each field is set or cleared on every getView call. The row
 * count comes from the noOfRows passed to the constructor, not from the list, and getView indexes
 * the list by position.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.RssFeedResponse;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;

public class RssFeedsAdapter extends BaseAdapter {
	/**
	 * Number of rows reported to the list view. It should not exceed the size of rssFeedResponse:
	 * a larger value makes get(position) throw inside getView, where the exception is only
	 * printed.
	 */
	int noOfRows;
	Activity activity;
	ArrayList<RssFeedResponse> rssFeedResponse;
	private LayoutInflater inflater = null;

	public RssFeedsAdapter(int noOfRows, Activity activity,
			ArrayList<RssFeedResponse> rssFeedResponse) {

		this.noOfRows = noOfRows;
		this.activity = activity;
		this.rssFeedResponse = rssFeedResponse;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return noOfRows;
	}

	/**
	 * Returns the position itself rather than the feed item, so callers get an Integer back.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated, and its child views are looked up once and cached in a ViewHolder
		// stored as the tag. A recycled row reuses that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rss_multiline_list_item,
					null);
			holder = new ViewHolder();
			holder.headerTextView = (TextView) convertView
					.findViewById(R.id.headerTextView);

			holder.subTitleTextView = (TextView) convertView
					.findViewById(R.id.subTitleTextView);
			holder.smallTextView = (TextView) convertView
					.findViewById(R.id.smallTextView);

			holder.sentByTextView = (TextView) convertView
					.findViewById(R.id.sentByNameTextView);

			holder.linearLayout = (RelativeLayout) convertView
					.findViewById(R.id.multiLineLinearLayout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {

			// Fields are cleared when their value is null, so a recycled row does not keep text
			// from an earlier item.
			if (rssFeedResponse.get(position).getTitle() != null) {

				String header = rssFeedResponse.get(position).getTitle();

				// A title whose markup strips to nothing, such as "<p></p>", falls back to the
				// item's link, or to empty text when the link is null.
				if (!Html.fromHtml(header).toString().equalsIgnoreCase("")) {
					holder.headerTextView.setText(Html.fromHtml(header)
							.toString());
				} else {

					Object link = rssFeedResponse.get(position).getLink();
					holder.headerTextView.setText(link != null ? link
							.toString() : "");
				}

				String screenDensity = UtilityManager.GetScreenDensity(activity);
				// On tablets, mdpi screens get the plain tablet styles and other densities the
				// Hdpi ones. This styling runs only when the title is non-null.
				if (UtilityManager.isTablet(activity)) {

					if (screenDensity.equalsIgnoreCase("mdpi")) {

						holder.headerTextView
								.setTextAppearance(activity,
										R.style.TextAppearance_ContentHeadingTablet);
						holder.subTitleTextView.setTextAppearance(activity,
								R.style.TextAppearance_ContentTablet);
						holder.smallTextView
								.setTextAppearance(activity,
										R.style.TextAppearance_ContentGreyColorTablet);
					} else {
						holder.headerTextView
								.setTextAppearance(activity,
										R.style.TextAppearance_ContentHeadingTabletHdpi);
						holder.subTitleTextView.setTextAppearance(activity,
								R.style.TextAppearance_ContentTabletHdpi);
						holder.smallTextView
								.setTextAppearance(activity,
										R.style.TextAppearance_ContentGreyColorTabletHdpi);
					}
					
				
					holder.headerTextView
							.setTypeface(Typeface
									.createFromAsset(
											activity.getAssets(),
											activity.getResources()
													.getString(
															R.string.font_family_Bold)));
					holder.subTitleTextView.setTypeface(Typeface
							.createFromAsset(activity.getAssets(), activity
									.getResources().getString(R.string.font_family)));
					holder.smallTextView.setTypeface(Typeface
							.createFromAsset(activity.getAssets(), activity
									.getResources().getString(R.string.font_family)));

				}

			} else {
				holder.headerTextView.setText("");
			}

			if (rssFeedResponse.get(position).getDescription() != null) {
				// The description is passed through decodeEntities and then replaceImageTag.
				// Html.fromHtml then flattens the result to plain text, and trim drops surrounding
				// whitespace before the text is shown in black.
				String subDesc = UtilityManager.replaceImageTag(UtilityManager
						.decodeEntities(rssFeedResponse.get(position)
								.getDescription()));
				holder.subTitleTextView.setText(Html.fromHtml(subDesc)
						.toString().trim());
				holder.subTitleTextView
						.setTextColor(Color.BLACK);

			} else {
				holder.subTitleTextView.setText("");
			}

			if (rssFeedResponse.get(position).getPubDate() != null) {

				String smallText = rssFeedResponse.get(position).getPubDate();
				holder.smallTextView.setText(smallText);

				holder.smallTextView
						.setTextColor(Color.parseColor("#808080"));
			} else {
				holder.smallTextView.setText("");
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return convertView;

	}

	/**
	 * Holds the row's child views so that recycled rows skip repeated findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView headerTextView;
		public TextView subTitleTextView;
		public TextView smallTextView;
		public TextView sentByTextView;
		public RelativeLayout linearLayout;

		public ImageView imageView;
	}

}
