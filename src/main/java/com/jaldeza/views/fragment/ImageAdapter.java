/*
 * Feeds a grid of gallery images. Each cell shows one DataResponse.ImageItem, with its picture
 * loaded asynchronously through the shared Universal Image Loader instance and an optional title
 * tinted with the item's own color. The constructor initializes that loader singleton.
 * ImagePageAdapter only looks the singleton up, so an ImageAdapter must exist before the
 * full-screen pager shows images. getView chooses tablet or phone layouts and view IDs on every
 * call from UtilityManager.isTablet, and both branches load the item's ImageURL rather than its
 * thumbnail.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	/**
	 * Kept for the constructor's init call; getView looks the singleton up again in local
	 * variables.
	 */
	ImageLoader imageLoader;
	private Context context;
	/**
	 * Backing list, shared by reference with the caller; getCount reads its size on each call, so
	 * it must not be null.
	 */
	public List<DataResponse.ImageItem> item;
	private LayoutInflater inflater = null;

	/* set static thumbnail dimensions */
	public static final int THUMBNAIL_WIDTH = 66;
	public static final int THUMBNAIL_HEIGHT = 48;

	public ImageAdapter(Context c, List<DataResponse.ImageItem> myItem) {
		context = c;
		item = myItem;
		// Create global configuration and initialize ImageLoader with this
		// configuration
		imageLoader = ImageLoader.getInstance();
		// Initializes the app-wide loader with default settings, and every new adapter runs this
		// again on the same singleton.
		imageLoader.init(ImageLoaderConfiguration.createDefault(c));
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return item.size();
	}

	/**
	 * Returns the position itself rather than the list entry, so callers get an Integer index
	 * back.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// A recycled row is reused as it is, keeping whatever layout it was first inflated with;
		// only a missing convertView inflates a new row, chosen by device type.
		if (convertView == null) {
			if (UtilityManager.isTablet(context)) {
				rowView = inflater.inflate(R.layout.image_gallery_tablet_layout, null);
			} else {
				rowView = inflater.inflate(R.layout.image_gallery_layout, null);
			}
		}
		// A new holder is built and its views are looked up on every call, even for recycled rows,
		// and the row's tag is replaced to match.
		ViewHolder holder = new ViewHolder();

		// Computed once for both branches. When it is false, the title uses a fixed fallback color
		// instead of Titlecolor, so Color.parseColor only receives a code that passed the check.
		boolean bValidColorCode = UtilityManager.isColorCodeValid(item.get(position).Titlecolor);

		if (UtilityManager.isTablet(context)) {
			holder.locationImageView = (ImageView) rowView.findViewById(R.id.galleryImageTablet);
			holder.imageTextView = (TextView) rowView.findViewById(R.id.imageTextViewTablet);
			holder.linear = (RelativeLayout) rowView.findViewById(R.id.galleryLinearTablet);
			rowView.setTag(holder);
			// A null or empty Title hides the text view on tablets.
			if (item.get(position).Title != null) {
				if (bValidColorCode) {
					holder.imageTextView.setTextColor(Color.parseColor(item.get(position).Titlecolor));
				} else {
					holder.imageTextView.setTextColor(Color.parseColor("#000000"));
				}
				// An empty title hides the text view instead of showing a blank band: Title ""
				// gives GONE, while Title "Bay" gives VISIBLE with that text.
				if (item.get(position).Title.equalsIgnoreCase("")) {
					holder.imageTextView.setVisibility(View.GONE);
				} else {
					holder.imageTextView.setVisibility(View.VISIBLE);
					holder.imageTextView.setText(item.get(position).Title);
				}
			} else {
				holder.imageTextView.setVisibility(View.GONE);
			}
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Caches in memory and on disk; resetViewBeforeLoading clears the old bitmap of a
			// recycled row so it is not shown while the new image loads.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
					.showImageOnLoading(R.drawable.loading_image_gallery).build();
			imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(item.get(position).ImageURL.toString()), holder.locationImageView, options);
		} else {
			holder.locationImageView = (ImageView) rowView.findViewById(R.id.galleryImage);
			holder.imageTextView = (TextView) rowView.findViewById(R.id.imageTextView);
			holder.linear = (RelativeLayout) rowView.findViewById(R.id.galleryLinear);
			rowView.setTag(holder);
			// On phones the text view is never hidden; a null title just sets empty text, while
			// the tablet branch hides the view instead.
			if (item.get(position).Title != null) {
				holder.imageTextView.setText(item.get(position).Title);
				if (bValidColorCode) {
					holder.imageTextView.setTextColor(Color.parseColor(item.get(position).Titlecolor));
				} else {
					holder.imageTextView.setTextColor(Color.parseColor("#000000"));
				}
			} else {
				holder.imageTextView.setText("");
			}

			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
					.showImageOnLoading(R.drawable.loading_ds).build();
			imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(item.get(position).ImageURL.toString()), holder.locationImageView, options);
		}
		return rowView;
	}

	public static class ViewHolder {
		public ImageView locationImageView;
		public TextView imageTextView, subtitleTextView;
		public RelativeLayout linear;
	}

}
