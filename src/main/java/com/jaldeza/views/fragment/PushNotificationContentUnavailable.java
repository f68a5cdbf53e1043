/*
 * Shows a fixed screen with an error image and two texts when push notification content cannot be
 * shown. onCreateView inflates the layout, restyles the texts on tablets only, sets the image and
 * registers a back-stack listener obtained from UtilityManager. onDestroyView removes that same
 * listener. onResume and onPrepareOptionsMenu both restyle the hosting activity's action bar with
 * the shared navigation colours and this screen's title, so the host must be an AppCompatActivity.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;

/**
 * <p>
 * PushNotificationContentUnavailable class is customized to show a message when user tries to open any
 * deleted push notification
 * </p>
 * 
 */
public class PushNotificationContentUnavailable extends Fragment {

	/**
	 * Hosting activity captured in onCreateView; later cast to AppCompatActivity for every action
	 * bar change.
	 */
	Context context;
	View rootview;
	RelativeLayout pn_screen_deleted_view;
	ImageView pn_deleted_warning_image;
	public TextView pn_deleted_text;
	public TextView pn_deleted_descriptive_text;
	/**
	 * Density name from UtilityManager.GetScreenDensity; only "mdpi" (any case) is told apart,
	 * every other value gets the Hdpi style.
	 */
	String dp;
	/**
	 * Kept in a field so onDestroyView can remove the very instance that onCreateView added.
	 */
	FragmentManager.OnBackStackChangedListener backStackListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		context = getActivity();
		rootview = inflater.inflate(R.layout.push_notification_content_unavailable,
				container, false);
		dp = UtilityManager.GetScreenDensity(context);
		pn_screen_deleted_view = (RelativeLayout) rootview
				.findViewById(R.id.pn_deleted_view);
		pn_deleted_warning_image = (ImageView) rootview
				.findViewById(R.id.pn_screen_deleted_image);
		pn_deleted_text = (TextView) rootview
				.findViewById(R.id.pn_screen_deleted_text);
		pn_deleted_descriptive_text = (TextView) rootview
				.findViewById(R.id.pn_screen_deleted_descriptive_text);
		// Phones keep the layout's own styles and text; tablets get density-based grey styles, the
		// tablet wording for the description and the font_family asset font on both texts.
		if (UtilityManager.isTablet(context)) {
			if(dp.equalsIgnoreCase("mdpi")){
				pn_deleted_text
				.setTextAppearance(context,
						R.style.TextAppearance_ContentGreyColorTablet);
				pn_deleted_descriptive_text
				.setTextAppearance(context,
						R.style.TextAppearance_ContentGreyColorTablet);
			}else{
				pn_deleted_text
				.setTextAppearance(context,
						R.style.TextAppearance_ContentGreyColorTabletHdpi);
				pn_deleted_descriptive_text
				.setTextAppearance(context,
						R.style.TextAppearance_ContentGreyColorTabletHdpi);
			}
			
			pn_deleted_descriptive_text.setText(context.getResources()
					.getString(
							R.string.pn_screen_deleted_descriptive_text_tablet));
			pn_deleted_text.setTypeface(Typeface.createFromAsset(
					context.getAssets(), context.getResources().getString(
							R.string.font_family)));
			pn_deleted_descriptive_text.setTypeface(Typeface.createFromAsset(
					context.getAssets(), context.getResources().getString(
							R.string.font_family)));
		}
		pn_deleted_warning_image.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.error));
		// Needed for the framework to call onPrepareOptionsMenu, where the action bar is restyled.
		setHasOptionsMenu(true);
		// Without the matching removal in onDestroyView, each recreated view would add one more
		// listener to the fragment manager.
		backStackListener = UtilityManager.getListener(rootview);
		this.getFragmentManager().addOnBackStackChangedListener(backStackListener);
		// Replaces the shared static UtilityManager.anim with a new frame animation built for this
		// context.
		UtilityManager.anim = UtilityManager.FrameAnimation(context);
		return rootview;

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, passing the tag "PushNotificationFragment" rather
		// than this class's name.
		UtilityManager.bottomBarHideAndShow(context,
				"PushNotificationFragment");
		UtilityManager.CloseNavigationDrawable(context);
			((AppCompatActivity) context)
					.getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));
		
		String title = context.getResources().getString(
				R.string.pn_content_unavailable_title);
		((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(
				context, title,UtilityManager.navigationBarBgTextColor));
		((AppCompatActivity) context).invalidateOptionsMenu();
		((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity) context).getSupportActionBar().show();
	}

	@Override
	public void onDestroyView() {
		// getFragmentManager can be null once the fragment is detached, so the removal is guarded;
		// the field is cleared either way.
		if (backStackListener != null && getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		}
		backStackListener = null;
		super.onDestroyView();
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Both branches apply the same background colour, title, orientation and show call.
		if(!UtilityManager.isTablet(context)){
			((AppCompatActivity) context)
			.getSupportActionBar()
			.setBackgroundDrawable(
					new ColorDrawable(Color
							.parseColor(UtilityManager.navigationBarBgColor)));
	String title = context.getResources().getString(
			R.string.pn_content_unavailable_title);
	((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(
			context, title,UtilityManager.navigationBarBgTextColor));

	((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
	((AppCompatActivity) context).getSupportActionBar().show();
		}else{
			((AppCompatActivity) context)
			.getSupportActionBar()
			.setBackgroundDrawable(
					new ColorDrawable(Color
							.parseColor(UtilityManager.navigationBarBgColor)));
	String title = context.getResources().getString(
			R.string.pn_content_unavailable_title);
	((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(
			context, title,UtilityManager.navigationBarBgTextColor));

	((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
	((AppCompatActivity) context).getSupportActionBar().show();
		}
		
	}
}
