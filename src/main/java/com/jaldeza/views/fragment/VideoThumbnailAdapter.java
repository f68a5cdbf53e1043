/*
 * Binds a list of video items to gallery cells, each showing the item's description text, its
 * colour and a thumbnail fetched from the server. The constructor prepares the shared Universal
 * Image Loader singleton and a layout inflater. getView inflates a tablet or phone cell only when
 * no recycled view is supplied, caching the child views in a ViewHolder tag. On every call,
 * including for recycled views, it rebinds text, colour and image so no value from a previous row
 * remains.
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

public class VideoThumbnailAdapter extends BaseAdapter {
	private Context context;
	public List<DataResponse.VideoItem> item;
	ImageLoader imageLoader;
	public static final int THUMBNAIL_WIDTH = 66;
	public static final int THUMBNAIL_HEIGHT = 48;

	private LayoutInflater inflater = null;

	public VideoThumbnailAdapter(Context context, List<DataResponse.VideoItem> item) {
		this.context = context;
		this.item = item;
		imageLoader = ImageLoader.getInstance();
		// init runs on the process-wide singleton each time an adapter is built; the loader has to
		// be initialised before displayImage is called in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return item.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the VideoItem, so callers that need the item
	 * must index the public item list themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The tablet or phone layout is chosen only when a new cell is inflated; a recycled
		// convertView already carries its ViewHolder in its tag.
		if (convertView == null) {
			
			if (UtilityManager.isTablet(context)) {
				convertView = inflater.inflate(
						R.layout.video_gallery_tablet_layout, null);
				holder = new ViewHolder();
				holder.locationImageView = (ImageView) convertView
						.findViewById(R.id.galleryImageVideoTablet);
				holder.subtitleTextView = (TextView) convertView
						.findViewById(R.id.subTitleTextViewVideoTablet);
				holder.linear = 
						 (RelativeLayout) convertView
						 .findViewById(R.id.galleryLinearVideoTablet);
				convertView.setTag(holder);
			} else {
				convertView = inflater.inflate(R.layout.video_gallery_layout,
						null);
				holder = new ViewHolder();
				holder.locationImageView = (ImageView) convertView.findViewById(R.id.galleryImage);
				holder.subtitleTextView = (TextView) convertView.findViewById(R.id.subTitleTextView);
				holder.linear = (RelativeLayout) convertView.findViewById(R.id.galleryLinear);
				convertView.setTag(holder);
			}
		} else
			holder = (ViewHolder) convertView.getTag();
				// Text is set on every bind, so a null Desc clears whatever a recycled cell showed
				// before instead of leaving it in place.
				if (item.get(position).Desc != null) {
					holder.subtitleTextView.setText(item.get(position).Desc.toString());
			} else {
					holder.subtitleTextView.setText("");
			}
		
		// Setting color for the text of description in gallery screen
		if (UtilityManager.isColorCodeValid(item.get(position).Descriptioncolor)) {
			holder.subtitleTextView.setTextColor(Color.parseColor(item.get(position).Descriptioncolor.toString())); 
		} else {
			holder.subtitleTextView.setTextColor(Color.parseColor("#000000")); 
		}

		/* Setting up the image loader for loading
		 * given images from the server and showing 
		 * here on the gallery screen.
		 */
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Thumbnails are cached in memory and on disc; resetViewBeforeLoading blanks a recycled
		// ImageView so the previous row's picture is not shown while loading, and the placeholder
		// drawable covers an empty URI or a failed load.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.image_not_available)
				.showImageOnFail(R.drawable.image_not_available)
				.showImageOnLoading(R.drawable.loading_ds).build();
		// The thumbnail path is turned into a full address by HttpRequest.serverUrl before
		// loading.
		imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(item.get(position).ThumnailURL
				.toString()), holder.locationImageView, options);
		
		return convertView;
	}

	/**
	 * Holds child views looked up once at inflation, so rebinding skips findViewById.
	 */
	public static class ViewHolder {
		public ImageView locationImageView;
		public TextView subtitleTextView;
		public RelativeLayout linear;
	}

	/**
	 * Computes 1 / 2^|zoomLevel|; for example zoomLevel -3 or 3 gives 1 / 8 = 0.125, and zoomLevel
	 * 0 gives 1.0.
	 */
	public float getScale(boolean enabled, int zoomLevel) {
		return Math.max(0.0f,
				1.0f / (float) Math.pow(2, Math.abs(zoomLevel)));
	}
}
