/*
 * Shows one RSS item, picked by the "Position" argument as an index into UtilityManager.rssList,
 * as a header, a clickable link, a publication date and an HTML description in a WebView, and on
 * tablets adds a favourite toggle to the action bar. onCreateView fills the views and sets
 * titleText. onResume and onPrepareOptionsMenu then show titleText as the action bar title, and
 * onOptionsItemSelected passes it to the favourite service. onCreateView also stores a frame
 * animation in UtilityManager.anim, which onCreateOptionsMenu uses as the marked icon.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

public class RssDetailsFragment extends Fragment {

	/**
	 * Host activity. Later code casts it to ResideMenuActivity on phones and to AppCompatActivity
	 * on every device, so the fragment only works inside an activity of those types.
	 */
	Context RssFragmentContext;

	Activity activity;
	DataResponse.DataContent dataContentChannelDetails = null;
	String titleText = "";

	public RssDetailsFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		RssFragmentContext = getActivity();
		// Stop invalidating and animating the action bar bell item.
		UtilityManager.stopInvalidateBellAnimation(RssFragmentContext);

		// On phones the host ResideMenuActivity runs its fragment start task; tablets skip it.
		if (!UtilityManager.isTablet(RssFragmentContext)) {
			((ResideMenuActivity) RssFragmentContext)
					.inItFragmentBeginTask(RssFragmentContext);
		}

		// Position arrives as a string and is parsed outside the try block below, so it must be a
		// decimal integer such as "3". It then indexes UtilityManager.rssList.
		String sPosition = getArguments().getString("Position");
		int Position = Integer.parseInt(sPosition);

		View inflatedView = inflater.inflate(R.layout.fragment_rss_details,
				container, false);

		setHasOptionsMenu(true);

		// Tablets take the title from RssFragment.dataContentRss, while phones use the fixed "Rss
		// details"; either value is reported as the analytics screen name.
		if (UtilityManager.isTablet(RssFragmentContext)) {

			if (UtilityManager.isTablet(RssFragmentContext)) {
				titleText = RssFragment.dataContentRss.Title;
			}
			UtilityManager.Analytics_trackScreen(RssFragmentContext, titleText,
					titleText);

		} else {
			titleText = "Rss details";

			UtilityManager.Analytics_trackScreen(RssFragmentContext, titleText,
					titleText);
		}

		TextView headerText = (TextView) inflatedView
				.findViewById(R.id.headerText);

		// Any exception from here on is swallowed, so an out-of-range Position or a failing lookup
		// leaves the remaining views as they were inflated from the layout.
		try {

			if (UtilityManager.rssList.get(Position).getTitle() != null) {

				String Title = String.valueOf(UtilityManager.rssList.get(
						Position).getTitle());

				// Html.fromHtml strips markup first, so a title such as "<b></b>" counts as empty
				// and the item's link is shown as the header instead.
				if (!Html.fromHtml(Title).toString().equalsIgnoreCase("")) {

					headerText.setText(Html.fromHtml(Title).toString());
					
				} else {

					String link = UtilityManager.rssList.get(Position).getLink();
					headerText.setText(link != null ? link : "");
				}

			}

			TextView linkText = (TextView) inflatedView
					.findViewById(R.id.linkText);

			if (UtilityManager.rssList.get(Position).getLink() != null) {

				String link = UtilityManager.rssList.get(Position).getLink()
						.toString();
				// Linkify turns web URLs in the text into link spans, and LinkMovementMethod makes
				// those spans respond to taps.
				SpannableString linkString = new SpannableString(link);
				Linkify.addLinks(linkString, Linkify.WEB_URLS);
				linkText.setText(linkString);
				linkText.setMovementMethod(LinkMovementMethod.getInstance());

			}

			TextView timeText = (TextView) inflatedView
					.findViewById(R.id.timeText);

			if (UtilityManager.rssList.get(Position).getPubDate() != null) {

				timeText.setText(UtilityManager.rssList.get(Position)
						.getPubDate().toString());
				String screenDensity = UtilityManager
						.GetScreenDensity(RssFragmentContext);
				// Tablet text styles and fonts are applied only here, inside the date branch, so
				// an item with no publication date keeps the layout's default look for all three
				// views. mdpi screens get the plain tablet styles; every other density gets the
				// Hdpi variants.
				if (UtilityManager.isTablet(RssFragmentContext)) {

					if (screenDensity.equalsIgnoreCase("mdpi")) {
						headerText
								.setTextAppearance(RssFragmentContext,
										R.style.TextAppearance_ContentHeadingTablet);
						linkText.setTextAppearance(RssFragmentContext,
								R.style.TextAppearance_ContentTablet);
						timeText.setTextAppearance(RssFragmentContext,
								R.style.TextAppearance_ContentGreyColorTablet);
					} else {
						headerText
						.setTextAppearance(RssFragmentContext,
								R.style.TextAppearance_ContentHeadingTabletHdpi);
						linkText.setTextAppearance(RssFragmentContext,
								R.style.TextAppearance_ContentTabletHdpi);
						timeText.setTextAppearance(RssFragmentContext,
								R.style.TextAppearance_ContentGreyColorTabletHdpi);
					}
					
				
					headerText
							.setTypeface(Typeface
									.createFromAsset(
											RssFragmentContext.getAssets(),
											RssFragmentContext
													.getResources()
													.getString(
															R.string.font_family_Bold)));

					linkText.setTypeface(Typeface.createFromAsset(
							RssFragmentContext.getAssets(),
							RssFragmentContext.getResources().getString(
									R.string.font_family)));
					timeText.setTypeface(Typeface.createFromAsset(
							RssFragmentContext.getAssets(),
							RssFragmentContext.getResources().getString(
									R.string.font_family)));

				}

			}

			WebView descText = (WebView) inflatedView
					.findViewById(R.id.descText);

			descText.setVerticalScrollBarEnabled(true); // set vertical scroll
														// bar
			descText.setHorizontalScrollBarEnabled(true); // set horizontal
															// scroll bar
			descText.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			descText.setScrollbarFadingEnabled(false);

			if (UtilityManager.rssList.get(Position).getDescription() != null) {

				String desc = UtilityManager.rssList.get(Position)
						.getDescription().toString();

			// A description containing CDATA goes through UtilityManager.decodeEntities before the
			// empty check.
			if(desc.contains("CDATA")){
				desc=UtilityManager.decodeEntities(desc);
			}
			if (desc.equalsIgnoreCase("")) {
				descText.setVisibility(View.GONE);

			} else {

				// loadData reads its data as URL-encoded, so Uri.encode percent-escapes characters
				// such as '#' and '%' that would otherwise cut off or corrupt the HTML.
				descText.loadData(Uri.encode(desc),
						"text/html", "UTF-8");

			}

			} else {
				descText.setVisibility(View.GONE);

			}

		} catch (Exception e) {
		}
		// onCreateOptionsMenu shows this frame animation as the favourite icon when the screen is
		// already marked.
		UtilityManager.anim = UtilityManager.FrameAnimation(RssFragmentContext);

		return inflatedView;

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Clearing first removes items added by the activity, so only the favourite item remains.
		// On phones the menu is cleared again, which leaves no items at all.
		menu.clear();

		inflater.inflate(R.menu.favorite_menu, menu);

		if (UtilityManager.isTablet(RssFragmentContext)) {

			// getNewFavoriteStatus for RssFragment.ScreenId chooses between the animated marked
			// icon and the fav_unmarked.png image.
			if (UtilityManager.getNewFavoriteStatus(RssFragmentContext,
					RssFragment.ScreenId)) {

				menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
			} else {
				menu.findItem(R.id.favorite_menu).setIcon(
						ResourceManager.GetImageFromResources(
								RssFragmentContext,
								"fav_unmarked.png"));
			}
		} else {
			menu.clear();

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.favorite_menu) {

			// The tapped item is kept in BootStrapActivity.favItemMenu and shows a progress layout
			// while ChangeFavIconService runs with RssFragment.ScreenId and titleText.
			// HandlerForFavorite's static context is set before the service starts.
			BootStrapActivity.favItemMenu = item;
			BootStrapActivity.favItemMenu
					.setActionView(R.layout.actionbarprogresslayout);

			HandlerForFavorite myHandler = new HandlerForFavorite();
			UtilityManager util = new UtilityManager();

			HandlerForFavorite.context = RssFragmentContext;
			util.new ChangeFavIconService(RssFragmentContext,
					RssFragment.ScreenId, item, myHandler.favHandler,
					titleText).execute();

		}
		// Returning false lets normal menu processing continue, the favourite case included.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// titleText becomes the action bar title in both layouts. invalidateOptionsMenu then
		// rebuilds the menu, so onCreateOptionsMenu reads the favourite status again.
		UtilityManager.bottomBarHideAndShow(RssFragmentContext,
				"RssDetailsFragment");

		if (!UtilityManager.isTablet(RssFragmentContext)) {
			((AppCompatActivity) RssFragmentContext).getSupportActionBar()
					.setTitle(
							UtilityManager.getFontChangedString(
									(RssFragmentContext), titleText,
									UtilityManager.navigationBarBgTextColor));

		}

		else {

			((AppCompatActivity) RssFragmentContext).getSupportActionBar()
					.setTitle(
							UtilityManager.getFontChangedString(
									(RssFragmentContext), titleText,
									UtilityManager.navigationBarBgTextColor));
		}

		((AppCompatActivity) RssFragmentContext).invalidateOptionsMenu();

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The title is reapplied whenever the menu is prepared, including after the
		// invalidateOptionsMenu call in onResume.
		if (!UtilityManager.isTablet(RssFragmentContext)) {
			((AppCompatActivity) RssFragmentContext).getSupportActionBar()
					.setTitle(
							UtilityManager.getFontChangedString(
									(RssFragmentContext), titleText,
									UtilityManager.navigationBarBgTextColor));

		} else if (UtilityManager.isTablet(RssFragmentContext)) {
			((AppCompatActivity) RssFragmentContext).getSupportActionBar()
					.setTitle(
							UtilityManager.getFontChangedString(
									(RssFragmentContext), titleText,
									UtilityManager.navigationBarBgTextColor));
		}

	}
}
