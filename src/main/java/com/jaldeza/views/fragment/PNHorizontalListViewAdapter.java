/*
 * Feeds a horizontal list of push notification attachments, each row showing a file name and a
 * thumbnail fetched with Universal Image Loader. Attachments arrive in a map keyed by row
 * position, and the padding given to the constructor is applied to every row. getView inflates or
 * reuses a row, then sets its padding, text size and file name. It then passes the trimmed
 * thumbnail URL to loadImage, which resolves it through HttpRequest.serverUrl and displays it with
 * memory and disc caching.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.util.UtilityManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.HashMap;

public class PNHorizontalListViewAdapter extends BaseAdapter {
	/**
	 * Keyed by Integer row position. getView looks up every position from 0 to getCount minus one,
	 * so the keys must cover that range or the lookup returns null.
	 */
	HashMap<Integer, PushNotificationNewModel.ReceivedPNList.Attachments> myListAttatchments;
	Context context;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	int padding;

	/**
	 * Builds one set of display options with memory and disc caching and uses the library's
	 * singleton ImageLoader. That loader must already be initialised with a configuration before
	 * any row loads an image.
	 */
	public PNHorizontalListViewAdapter(Context context,
			HashMap<Integer, PushNotificationNewModel.ReceivedPNList.Attachments> myListAttatchments,int padding) {
		this.myListAttatchments = myListAttatchments;
		this.context = context;
		this.padding = padding;
		/* Initialize Universal Loader Instance */

		imageLoader = ImageLoader.getInstance();
		/* Define image display options */
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return myListAttatchments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class ViewHolder {

		public TextView title;
		public ImageView imageView;
		public RelativeLayout attatchmentView;
		public RelativeLayout listItemsLayout;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.pn_attatchment_horizontal_view_adapter, null);
		}

		// A new holder is built on each call and never stored in the tag, so every bind looks the
		// child views up again.
		final ViewHolder holder = new PNHorizontalListViewAdapter.ViewHolder();

		holder.title = ((TextView) convertView
				.findViewById(R.id.attatchmentText));
		holder.attatchmentView = (RelativeLayout) convertView
				.findViewById(R.id.attatchmentView);
		holder.imageView = (ImageView) convertView
				.findViewById(R.id.attatchmentIcon);
		holder.listItemsLayout = (RelativeLayout) convertView.findViewById(R.id.listItemsLayout);
		
		// Padding goes on the left, top and right only; the bottom stays 0.
		holder.listItemsLayout.setPadding(padding, padding, padding, 0);

		// setTextSize with a single argument uses scaled pixels: 13 on tablets, 14 otherwise.
		if (UtilityManager.isTablet(context)) {
			holder.title.setTextSize(13);
		} else {
			holder.title.setTextSize(14);
		}

		holder.title
				.setText(myListAttatchments.get(Integer.valueOf(position)).FileName);

		// The URL is trimmed of surrounding whitespace before HttpRequest.serverUrl turns it into
		// the address that is requested.
		String thumbnailUrl = myListAttatchments.get(position).ThumbnailUrl.trim();

		loadImage(holder.imageView, thumbnailUrl);

		return convertView;
	}

	private void loadImage(ImageView imageView, String thumbnailUrl) {

		// The listeners only print each loading stage and its progress; the loader itself places
		// the fetched bitmap into imageView.
		imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(thumbnailUrl), imageView, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

						System.out.println("Loading Started");
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

						System.out.println("Loading failed");
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						System.out.println("Loading completed");
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

						System.out.println("Loading cancelled");
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						System.out.println("Loading progress update");
					}

				});
	}

}
