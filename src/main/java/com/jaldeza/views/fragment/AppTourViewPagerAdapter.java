/*
 * Builds the pages of an app tour for a ViewPager, each a white full-screen RelativeLayout with
 * one tour drawable centred in it. The page count is fixed at construction from the drawable list.
 * The static flag IntermediateScreen.appTourFromSetting picks the exit control: when set, every
 * page gets a close icon in the top right, and otherwise only the last page gets a "Get Started"
 * button in the supplied colours. Either control sets appTourClosed, may start an activity chosen
 * from deviceType and targetActivity, and then finishes the host, so the context must be an
 * Activity.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;

public class AppTourViewPagerAdapter extends PagerAdapter {

	Context context;
	ArrayList<Drawable> appTourImage;
	String backgroundColor, textColor;
	/**
	 * Static, so the button is shared by every adapter instance; it is replaced each time the last
	 * page is built and set to null when clicked.
	 */
	public static Button btnContinue;
	int numberOfPages = 0;
	int widthOfButton;
	public boolean appTourClosed = false;
	String deviceType, targetActivity, channelScreenTitle;

	public AppTourViewPagerAdapter(Context context,
			ArrayList<Drawable> appTourImage, String bgdcolor,
			String textColor, String targetActivity, String deviceType,
			String channelTitle) {
		this.context = context;
		this.appTourImage = appTourImage;
		this.backgroundColor = bgdcolor;
		this.textColor = textColor;
		// The size is read once, so items added to or removed from the list later do not change
		// getCount().
		this.numberOfPages = this.appTourImage.size();
		this.deviceType = deviceType;
		this.targetActivity = targetActivity;
		this.channelScreenTitle = channelTitle;
	}

	@Override
	public int getCount() {
		return numberOfPages;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// Works by identity because instantiateItem returns the page layout itself as the key
		// object.
		return v == ((View) obj);
	}

	@Override
	public Object instantiateItem(View container, int position) {

		RelativeLayout frameLayout = new RelativeLayout(context);
		frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		frameLayout.setBackgroundColor(Color.WHITE);

		ImageView imgView_appTour = new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsImages = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsImages.addRule(RelativeLayout.CENTER_IN_PARENT);
			imgView_appTour.setLayoutParams(layoutParamsImages);

			imgView_appTour.setAdjustViewBounds(true);
			// The tour drawable is set as the background, not as the image source, so the
			// wrap_content view takes the drawable's intrinsic size and this scale type has no
			// effect on it.
			imgView_appTour.setScaleType(ImageView.ScaleType.CENTER);

		// These full-size params are only used when the close icon is shown, and then they are
		// replaced with wrap_content params.
		RelativeLayout.LayoutParams layoutParamsBtnClose = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		ImageView btnViewCloseTour = new ImageView(context);

		// Tour opened from settings: show a close button in the top right corner
		if (IntermediateScreen.appTourFromSetting) {
			btnViewCloseTour.setBackground(ResourceManager
					.GetImageFromResources(context, "stop.png"));
			layoutParamsBtnClose = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsBtnClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// These margins are raw pixels, unlike the density-scaled button width and bottom
			// margin below.
			layoutParamsBtnClose.setMargins(0, 13, 13, 0);
			btnViewCloseTour.setLayoutParams(layoutParamsBtnClose);

			btnViewCloseTour.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a null deviceType the host is only finished. "Phone" routes "Main" to
					// ResideMenuActivity, and any other device type routes it to
					// MainActivity_Tablet. Every other target opens ChannelMainActivity, without
					// the extras that the Get Started path adds.
					appTourClosed = true;

					if (deviceType != null) {

						if ("Phone".equals(deviceType)) {
							if ("Main".equals(targetActivity)) {
								context.startActivity(new Intent(context,
										ResideMenuActivity.class));
							} else {
								context.startActivity(new Intent(context,
										ChannelMainActivity.class));
							}
						} else {
							if ("Main".equals(targetActivity)) {
								context.startActivity(new Intent(context,
										MainActivity_Tablet.class));
							} else {
								context.startActivity(new Intent(context,
										ChannelMainActivity.class));
							}
						}
						((Activity) context).finish();
					} else {
						((Activity) context).finish();
					}
				}
			});
		}

		// Last page of the first-run tour gets a "Get Started" button
		if (!IntermediateScreen.appTourFromSetting
				&& position == (numberOfPages - 1)) {
			// Only built on the final page (position == count - 1) of a tour not opened from
			// settings.
			btnContinue = new Button(context);

			// Color.parseColor throws IllegalArgumentException if backgroundColor is not a valid
			// colour string.
			btnContinue.setBackgroundColor(Color.parseColor(backgroundColor));
			Resources r = context.getResources();
			String screenDensity = UtilityManager.GetScreenDensity(context) ;
			
			if(UtilityManager.isTablet(context)){
				if (screenDensity.equalsIgnoreCase("mdpi")) {
						btnContinue.setTextAppearance(context,
								R.style.TextAppearance_ButtonBoldTablet);
				} else {
						btnContinue.setTextAppearance(context,
								R.style.TextAppearance_ButtonBoldTabletHdpi);
				}
				// Converts dp to pixels for the current display. For example, at density 2.0 the
				// tablet width is 300 dp = 600 px, and the phone width is 180 dp = 360 px.
				widthOfButton = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 300, r.getDisplayMetrics());
			}else{
				btnContinue.setTextAppearance(context, R.style.TextAppearance_Button);
				widthOfButton = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 180, r.getDisplayMetrics());
			}

			
			btnContinue.setTypeface(Typeface.createFromAsset(
						context.getAssets(),
						context.getResources().getString(
								R.string.font_family)));
			
			RelativeLayout.LayoutParams layoutParamsShowTourButton = new RelativeLayout.LayoutParams(
					widthOfButton, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsShowTourButton
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// Keeps the button 20 dp above the bottom edge while it stays horizontally centred.
			layoutParamsShowTourButton.setMargins(0, 0, 0,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							20, r.getDisplayMetrics()));

			layoutParamsShowTourButton.addRule(RelativeLayout.CENTER_HORIZONTAL);
			btnContinue.setLayoutParams(layoutParamsShowTourButton);

			btnContinue.setText(" Get Started ");
			btnContinue.setAllCaps(false);
			btnContinue.setTextColor(Color.parseColor(textColor));
			frameLayout.addView(btnContinue);
			
			btnContinue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					appTourClosed = true;
					// Clears the static reference before leaving, so it does not keep this page's
					// view alive after the tour closes.
					btnContinue = null;

					if (deviceType != null) {

						if ("Phone".equals(deviceType)) {
							if ("Main".equals(targetActivity)) {
								context.startActivity(new Intent(context,
										ResideMenuActivity.class));
							} else {
								// The channel route passes Message=1, the navigation bar colours
								// held in UtilityManager's static fields and the channel title.
								Intent homeIntentNew = new Intent(context,
										ChannelMainActivity.class);
								homeIntentNew.putExtra("Message", 1);
								homeIntentNew.putExtra("NavigationBarColor",
										UtilityManager.navigationBarBgColor);
								homeIntentNew.putExtra("NavigationBarTextColor",
										UtilityManager.navigationBarBgTextColor);
								homeIntentNew.putExtra("channelTitle",
										channelScreenTitle);
								context.startActivity(homeIntentNew);
							}
						} else {
							if ("Main".equals(targetActivity)) {
								context.startActivity(new Intent(context,
										MainActivity_Tablet.class));

							} else {
								Intent homeIntentNew = new Intent(context,
										ChannelMainActivity.class);
								homeIntentNew.putExtra("Message", 1);
								homeIntentNew.putExtra("NavigationBarColor",
										UtilityManager.navigationBarBgColor);
								homeIntentNew.putExtra("NavigationBarTextColor",
										UtilityManager.navigationBarBgTextColor);
								homeIntentNew.putExtra("channelTitle",
										channelScreenTitle);
								context.startActivity(homeIntentNew);
							}
						}
						((Activity) context).finish();
					} else {
						((Activity) context).finish();
					}
				}
			});
		}

		((ViewPager) container).addView(frameLayout, 0);

		// Children of a RelativeLayout draw in the order they are added. The image is added after
		// the Get Started button, so it draws over the button wherever they overlap.
		imgView_appTour.setBackground(appTourImage.get(position));
		frameLayout.addView(imgView_appTour);
		if (IntermediateScreen.appTourFromSetting) {
			// Added last, so the close icon draws above the tour image.
			frameLayout.addView(btnViewCloseTour);
		}

		return frameLayout;
	}

	/**
	 * Removes the page layout returned from instantiateItem, which is the object the pager hands
	 * back.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
