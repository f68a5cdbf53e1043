/*
 * Shows one tweet from the shared UtilityManager.twitterList, picked by the "Position" string
 * argument, in either a phone or a tablet layout. onCreateView binds the views and fills in the
 * name, handle, linked body text, profile image and reformatted time. It also styles the share
 * buttons and keeps the tweet text in the static tweet field, which the email button sends.
 * onResume and onPrepareOptionsMenu then restyle the host's support action bar, and
 * onCreateOptionsMenu inflates the twitter menu only on tablets. A back-stack listener registered
 * in onCreateView is removed in onDestroyView.
 */
package com.jaldeza.views.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressLint("NewApi")
public class TwitterDetailFragment extends Fragment {

	TextView heading, subtitle, time, detail, title;
	ImageButton twtimage;
	Button fbBtn, twitterBtn, emailBtn;
	ImageLoader imageLoader;
	Drawable compose_tweet;
	/**
	 * Static, so every instance shares it and the email listener sends whichever tweet was bound
	 * most recently.
	 */
	static String tweet = "";
	ImageView imageView;
	RelativeLayout twtAction;
	Context TwitterDetailFragmentContext;
	DataResponse.DataContent dataContentChannelDetails = null;
	/**
	 * Built from the inflated view in onCreateView and detached in onDestroyView, which also sets
	 * it back to null.
	 */
	private FragmentManager.OnBackStackChangedListener backStackListener;

	@SuppressLint({ "InlinedApi", "NewApi", "ClickableViewAccessibility" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view;
		TwitterDetailFragmentContext = getActivity();
		// On phones the host is cast to ResideMenuActivity, so a phone host of another type throws
		// ClassCastException here.
		if (!UtilityManager.isTablet(TwitterDetailFragmentContext)) {
			((ResideMenuActivity) TwitterDetailFragmentContext)
					.inItFragmentBeginTask(TwitterDetailFragmentContext);
		}
		UtilityManager.stopInvalidateBellAnimation(TwitterDetailFragmentContext);
		// The position arrives as a string, so a missing argument or non-numeric text throws
		// before any view is inflated.
		int position = Integer.parseInt(getArguments().getString("Position"));

		// Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
		// fragment.
		setHasOptionsMenu(true);
		// set custom loader colour
		UtilityManager.customDialogWithWhiteBackGround(
				TwitterDetailFragmentContext, String
						.valueOf(TwitterDetailFragmentContext.getResources()
								.getColor(R.color.custom_loader_color)));
		UtilityManager.Analytics_trackScreen(TwitterDetailFragmentContext,
				"TwitterDetails", "TwitterDetails");

		// Both layouts expose the same roles under different ids, so the rest of the method works
		// on the fields without knowing which layout was inflated.
		if (UtilityManager.isTablet(TwitterDetailFragmentContext)) {
			view = inflater.inflate(R.layout.twitter_tablet_detail, container,
					false);
			fbBtn = (Button) view.findViewById(R.id.fbBtn);
			twitterBtn = (Button) view.findViewById(R.id.twBtn);
			subtitle = (TextView) view.findViewById(R.id.subtitleTablet);
			emailBtn = (Button) view.findViewById(R.id.emailbtn);
			title = (TextView) view.findViewById(R.id.navigationBarTablet);
			heading = (TextView) view.findViewById(R.id.headerTextTablet);
			time = (TextView) view.findViewById(R.id.timeTextTablet);
			twtimage = (ImageButton) view.findViewById(R.id.twtimageTablet);

			twtAction = (RelativeLayout) view
					.findViewById(R.id.twtActionBarTablet);
			imageView = (ImageView) view.findViewById(R.id.twitter_imageTablet);
			detail = (TextView) view.findViewById(R.id.descTextTablet);

		} else {
			view = inflater
					.inflate(R.layout.twitter_detail, container, false);
			fbBtn = (Button) view.findViewById(R.id.fbBtn);
			twitterBtn = (Button) view.findViewById(R.id.twBtn);
			subtitle = (TextView) view.findViewById(R.id.subtitle);
			emailBtn = (Button) view.findViewById(R.id.emailbtn);
			title = (TextView) view.findViewById(R.id.navigationBar);
			heading = (TextView) view.findViewById(R.id.headerText);
			time = (TextView) view.findViewById(R.id.timeText);
			twtimage = (ImageButton) view.findViewById(R.id.twtimage);
			twtAction = (RelativeLayout) view.findViewById(R.id.twtActionBar);
			imageView = (ImageView) view.findViewById(R.id.twitter_image);
			detail = (TextView) view.findViewById(R.id.descText);
		}
		// Kept so that onCreateOptionsMenu can set it as the first menu item's icon on tablets.
		compose_tweet = getResources().getDrawable(R.drawable.compose_tweet);

		// Any exception in this block, such as a position past the end of the list or a null user,
		// lands in the catch below. The heading is then left blank, and the twitter and email
		// buttons are still set up afterwards.
		try {

			// An empty name fills nothing. Subtitle, body, image and time keep their layout
			// defaults. The static tweet is set from this tweet either way.
			tweet = UtilityManager.twitterList.get(position).Text;
			if (UtilityManager.twitterList.get(position).User.name.isEmpty())
				heading.setText("");
			else {
				String name = UtilityManager.twitterList.get(position).User.name;
				heading.setText(name);
				subtitle.setText("@"
						+ UtilityManager.twitterList.get(position).User.screenName);

				tweet = UtilityManager.twitterList.get(position).Text;

				// Linkify marks the web addresses in the text as spans, and LinkMovementMethod
				// makes those spans respond to taps; without it the links would be drawn but would
				// not open.
				SpannableString linktweet = new SpannableString(tweet);
				Linkify.addLinks(linktweet, Linkify.WEB_URLS);
				detail.setText(linktweet);
				detail.setMovementMethod(LinkMovementMethod.getInstance());

				imageLoader = ImageLoader.getInstance();
				imageLoader
						.init(ImageLoaderConfiguration
								.createDefault(TwitterDetailFragmentContext));
				// The user_pic drawable is shown while the image loads and again if loading fails,
				// and resetViewBeforeLoading clears the previous image first.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true)
						.resetViewBeforeLoading(true)
						.showImageOnFail(R.drawable.user_pic)
						.showImageOnLoading(R.drawable.user_pic).build();
				// The profile image URL is passed through HttpRequest.serverUrl before it is
				// loaded into imageView.
				imageLoader
						.displayImage(
								com.jaldeza.api.HttpRequest.serverUrl(UtilityManager.twitterList.get(position).User
										.getProfileImageUrl()), imageView,
								options);
				String dateString = UtilityManager.twitterList.get(position).DateCreated;
				// If parsing fails, the time view is set to this empty string.
				String outputValue = "";
				// The pattern is day name, month name, day, time, numeric zone offset, year. The
				// English locale is used so the day and month names parse on any device language.
				SimpleDateFormat input = new SimpleDateFormat(
						"EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
				// Lenient parsing rolls out-of-range fields over instead of failing; for example,
				// day 32 moves into the next month.
				input.setLenient(true);
				// re-format the creation date with the same Twitter date pattern
				try {
					// The output is written in the device's default time zone, so a stamp of 10:00
					// at +0000 shows as 11:00 with +0100 on a device in that zone.
					outputValue = input.format(input.parse(dateString));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				time.setText(outputValue);

				Drawable imageBackground = ResourceManager
						.GetImageFromResources(
								TwitterDetailFragmentContext,
								"share_facebook.png");
				// Because this sits inside the else branch, the Facebook drawable is applied only
				// when the user name is non-empty.
				fbBtn.setBackground(imageBackground);
				fbBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			}
		} catch (Exception e) {
			heading.setText("");
		}

		// The twitter and email buttons are styled outside the try, so they get their drawables
		// even when the tweet could not be shown.
		Drawable imageBackgroundTwitter = ResourceManager
				.GetImageFromResources(TwitterDetailFragmentContext,
						"share_twitter.png");
		twitterBtn.setBackground(imageBackgroundTwitter);
		twitterBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		Drawable imageBackgroundEmail = ResourceManager
				.GetImageFromResources(TwitterDetailFragmentContext,
						"share_email.png");
		emailBtn.setBackground(imageBackgroundEmail);
		emailBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message/rfc822 type asks the chooser for apps that handle mail messages, and
				// the body is the static tweet text.
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("message/rfc822");
				email.putExtra(Intent.EXTRA_SUBJECT, "sharing tweet on email");
				email.putExtra(Intent.EXTRA_TEXT, tweet);
				TwitterDetailFragmentContext.startActivity(Intent.createChooser(email,
						"Select email application."));
			}
		});
		// UtilityManager.getListener builds the listener from this fragment's view, and the
		// listener stays registered until onDestroyView removes it.
		backStackListener = UtilityManager.getListener(view);
		getFragmentManager().addOnBackStackChangedListener(backStackListener);

		return view;
	}

	@Override
	public void onDestroyView() {
		// The null checks cover a fragment already detached from its manager. Clearing the field
		// stops a later call from trying to remove the listener again.
		if (backStackListener != null && getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		}
		backStackListener = null;
		super.onDestroyView();
	}
	
	/**
	 * Each resume shows the action bar with the bird icon and hides the tweet action bar in both
	 * layouts. On tablets the title comes from TwitterFragment.titleActionBar, and the host is
	 * cast to MainActivity_Tablet to set frameType to "ListContainer". On phones the title is the
	 * fixed "Details".
	 */
	public void onResume() {
		super.onResume();
		((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar().show();
		((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar()
				.setIcon(
						ResourceManager.GetImageFromResources(
								TwitterDetailFragmentContext,
								"twtbird_icon.png"));
		if (UtilityManager.isTablet(TwitterDetailFragmentContext)) {
			twtAction.setVisibility(View.GONE);
			String titleActionBar = TwitterFragment.titleActionBar;
			((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(
							TwitterDetailFragmentContext, titleActionBar,
							UtilityManager.navigationBarBgTextColor));
			((MainActivity_Tablet) TwitterDetailFragmentContext).frameType = "ListContainer";
		} else {
			twtAction.setVisibility(View.GONE);
			((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(
							TwitterDetailFragmentContext, "Details",
							UtilityManager.navigationBarBgTextColor));
		}
		((AppCompatActivity) TwitterDetailFragmentContext)
				.setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity) TwitterDetailFragmentContext).invalidateOptionsMenu();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		// This repeats the onResume action bar setup each time the menu is prepared. Because
		// onResume ends with invalidateOptionsMenu, this runs after it, and on tablets it sets
		// frameType to an empty string.
		super.onPrepareOptionsMenu(menu);

		if (!UtilityManager.isTablet(TwitterDetailFragmentContext)) {
			((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar().show();
			((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar()
					.setIcon(
							ResourceManager.GetImageFromResources(
									TwitterDetailFragmentContext,
									"twtbird_icon.png"));

			twtAction.setVisibility(View.GONE);
			((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(
							TwitterDetailFragmentContext, "Details",
							UtilityManager.navigationBarBgTextColor));
			((AppCompatActivity) TwitterDetailFragmentContext)
					.setRequestedOrientation(UtilityManager.screenOrientation);
		} else {
			((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar().show();
			((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar()
					.setIcon(
							ResourceManager.GetImageFromResources(
									TwitterDetailFragmentContext,
									"twtbird_icon.png"));

			if (UtilityManager.isTablet(TwitterDetailFragmentContext)) {
				twtAction.setVisibility(View.GONE);
				String titleActionBar = TwitterFragment.titleActionBar;
				((AppCompatActivity) TwitterDetailFragmentContext).getSupportActionBar()
						.setTitle(
								UtilityManager.getFontChangedString(
										TwitterDetailFragmentContext,
										titleActionBar,
										UtilityManager.navigationBarBgTextColor));
				((MainActivity_Tablet) TwitterDetailFragmentContext).frameType = "";

			}
			((AppCompatActivity) TwitterDetailFragmentContext)
					.setRequestedOrientation(UtilityManager.screenOrientation);
		}

		

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first removes items that are already in the menu, so only the twitter menu's
		// items remain after inflating.
		menu.clear();
		inflater.inflate(R.menu.twitter, menu);
		if (UtilityManager.isTablet(TwitterDetailFragmentContext)) {
			// Items are taken by index, so this depends on the item order in R.menu.twitter: index
			// 0 gets the compose icon and index 1 gets the favourite icon.
			menu.getItem(0).setIcon(compose_tweet);
			// Favourite status is looked up under the fixed key "3". When it is set, index 1 shows
			// the shared UtilityManager.anim drawable; otherwise it shows fav_unmarked.png.
			if (UtilityManager.getNewFavoriteStatus(
					TwitterDetailFragmentContext, "3"))
				menu.getItem(1).setIcon(UtilityManager.anim);
			else
				menu.getItem(1).setIcon(
						ResourceManager.GetImageFromResources(
								TwitterDetailFragmentContext,
								"fav_unmarked.png"));
		} else {
			// On phones the menu is cleared again right after inflating, so no items are shown.
			menu.clear();

		}

	}
}
