/*
 * Supplies the pages of the full-screen image viewer dialog opened from ImageFragment. Each page
 * inflates gallery_layout, loads the item's ThumnailURL through the Universal Image Loader
 * singleton, and shows its title and description when they are non-empty. The loader is only
 * looked up here, so this depends on an ImageAdapter having called init earlier. Pages are keyed
 * by their own root view: instantiateItem adds and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ImagePageAdapter extends PagerAdapter {
	Context context;
	private LayoutInflater inflater = null;
	/**
	 * Shared by reference with the grid's ImageAdapter; getCount reads its size, so it must not be
	 * null.
	 */
	public List<DataResponse.ImageItem> arImageItem;
	int CountLine = 0;

	public ImagePageAdapter(Context context, List<DataResponse.ImageItem> myItem) {
		this.context = context;
		this.arImageItem = myItem;
	}

	@Override
	public int getCount() {
		return arImageItem.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity check, which works because instantiateItem returns the page view itself as the
		// key.
		return view == (View) object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The inflater is fetched again for every page that is built.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewpagerItem = inflater.inflate(R.layout.gallery_layout, null);
		ImageView imageView = (ImageView) viewpagerItem.findViewById(R.id.galleryImage);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// Same caching and placeholder as the phone grid; resetViewBeforeLoading clears the view
		// before the bitmap arrives.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.loading_ds).build();
		imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(arImageItem.get(position).ThumnailURL.toString()), imageView, options, new SimpleImageLoadingListener());

		TextView TitleTextView = (TextView) viewpagerItem.findViewById(R.id.imageTextView);
		TextView DescriptionTextView = (TextView) viewpagerItem.findViewById(R.id.subTitleTextView);

		String TitleColor = arImageItem.get(position).Titlecolor;

		String DescriptionColor = arImageItem.get(position).Descriptioncolor;

		// Title and description colors are checked separately; an invalid code falls back to a
		// fixed color, so Color.parseColor only gets a code that passed the check.
		boolean bValidColorCode = UtilityManager.isColorCodeValid(TitleColor);
		// Only "mdpi" selects the smaller tablet styles; any other density string, such as
		// "xhdpi", gets the Hdpi styles.
		String ScreenDensity = UtilityManager.GetScreenDensity(context);

		// Title and Desc must be non-null here because toString is called on them; an empty string
		// hides the text view instead.
		if (!arImageItem.get(position).Title.toString().equalsIgnoreCase("")) {
			TitleTextView.setText(arImageItem.get(position).Title.toString());
			if (UtilityManager.isTablet(context)) {
				if (ScreenDensity.equalsIgnoreCase("mdpi")) {
					TitleTextView.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
				} else {
					TitleTextView.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
				}
				// On tablets the typeface is loaded from the asset path held in a string resource,
				// for every page. It is set after setTextAppearance, so it replaces the style's
				// font.
				Typeface tf = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold));
				TitleTextView.setTypeface(tf);
			}
			if (bValidColorCode) {
				TitleTextView.setTextColor(Color.parseColor(arImageItem.get(position).Titlecolor.toString()));
			} else {
				TitleTextView.setTextColor(Color.parseColor("#000000"));
			}
		} else {
			TitleTextView.setVisibility(View.GONE);
		}

		boolean bValidDescColorCode = UtilityManager.isColorCodeValid(DescriptionColor);
		if (!arImageItem.get(position).Desc.toString().equalsIgnoreCase("")) {
			DescriptionTextView.setText(arImageItem.get(position).Desc.toString());
			if (UtilityManager.isTablet(context)) {
				if (ScreenDensity.equalsIgnoreCase("mdpi")) {
					DescriptionTextView.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
				} else {
					DescriptionTextView.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
				}
				Typeface tf = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
				DescriptionTextView.setTypeface(tf);
			}
			if (bValidDescColorCode) {
				DescriptionTextView.setTextColor(Color.parseColor(arImageItem.get(position).Descriptioncolor.toString()));
			} else {
				DescriptionTextView.setTextColor(Color.parseColor("#000000"));
			}
		} else {
			DescriptionTextView.setVisibility(View.GONE);
		}

		// Backgrounds are set even on hidden text views, with different fixed colors for tablet
		// and phone.
		if (UtilityManager.isTablet(context)) {
			TitleTextView.setBackgroundColor(Color.parseColor("#80000000"));
			DescriptionTextView.setBackgroundColor(Color.parseColor("#80000000"));
		} else {
			TitleTextView.setBackgroundColor(Color.parseColor("#111019"));
			DescriptionTextView.setBackgroundColor(Color.parseColor("#111019"));
		}

		((ViewPager) container).addView(viewpagerItem);

		// The root view is both added to the pager and returned as the page key, which
		// isViewFromObject and destroyItem rely on.
		return viewpagerItem;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
