package com.jaldeza.views.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.jaldeza.youtube.PlayerViewDemoActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoFragment extends Fragment {

	Context CONTEXT;
	DataResponse.DataContent videoArray = null;
	TemplateResponse.Data datatemplate = null;
	String ScreenId;

	// This is to handle Multiple request of OnResume
	private boolean callOnResumeOnce = true;

	private FragmentManager.OnBackStackChangedListener backStackListener;

	/**
	 * A no-argument Handler is bound to the looper of the thread that creates the fragment, so
	 * this work runs one message after onResume rather than inside it.
	 */
	public Handler onResumeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			UtilityManager.CloseNavigationDrawable(CONTEXT);
			// The update service is started only when UtilityManager reports a network connection.
			if (UtilityManager.haveNetworkConnection(CONTEXT))
				UtilityManager.updateService(CONTEXT);

			UtilityManager.bottomBarHideAndShow(CONTEXT, "VideoFragment");

			((AppCompatActivity) CONTEXT).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			if (UtilityManager.isTablet(CONTEXT)) {
				String title = videoArray.Title;
				((AppCompatActivity) CONTEXT).getSupportActionBar().setTitle(
						UtilityManager.getFontChangedString(CONTEXT, title,
								UtilityManager.navigationBarBgTextColor));
			} else {
				String title = videoArray.Title;
				((AppCompatActivity) CONTEXT).getSupportActionBar().setTitle(
						UtilityManager.getFontChangedString(CONTEXT, title,
								UtilityManager.navigationBarBgTextColor));
			}

			((AppCompatActivity) CONTEXT).invalidateOptionsMenu();
			((AppCompatActivity) CONTEXT)
					.setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) CONTEXT).getSupportActionBar().show();

			// Resetting the flag lets the next onResume post a message again.
			callOnResumeOnce = true;
			super.handleMessage(msg);
		}

	};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		CONTEXT = getActivity();
		if (!UtilityManager.isTablet(CONTEXT))
			((ResideMenuActivity) CONTEXT).inItFragmentBeginTask(CONTEXT);

		UtilityManager.stopInvalidateBellAnimation(CONTEXT);
		// Any exception from the static home views is printed and ignored, so the gallery is still
		// built.
		try {
			if (!UtilityManager.isTablet(CONTEXT)) {
				HomeFragment.pnImageView.setVisibility(LinearLayout.INVISIBLE);
			} else {
				HomeTabletFragment.pnImageView
						.setVisibility(LinearLayout.INVISIBLE);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		setHasOptionsMenu(true);
		ScreenId = getArguments().getString("LinkedScreen");
		callOnResumeOnce = true;
		// videoArray supplies the title, the template id lookup on the next line, and the
		// VideoGallery list used by the adapter.
		videoArray = TemplateManager.GetDataOnScreenId(
				CONTEXT.getApplicationContext(), ScreenId);
		datatemplate = TemplateManager.GetTemplateDataOnTemplateID(CONTEXT,
				videoArray.TemplateId);

		View view;
		String name = "";
		if (videoArray != null)
			name = videoArray.Title;
		UtilityManager.Analytics_trackScreen(CONTEXT, name, "Video Gallery");
		// The grid is created in code rather than inflated, so its size, columns, spacing and
		// background are all set below.
		view = new GridView(CONTEXT);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		GridView gridview;
		if (UtilityManager.isTablet(CONTEXT)) {
			gridview = (GridView) view;
			// Tablets get three fixed columns on a black background; phones use auto-fit columns
			// with the host's mBGDrawable as the background.
			gridview.setNumColumns(3);
			gridview.setGravity(Gravity.CENTER);
			gridview.setVerticalSpacing(10);
			gridview.setHorizontalSpacing(10);
			gridview.setBackgroundColor(Color.parseColor("#000000"));
		} else {
			gridview = (GridView) view;
			gridview.setColumnWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			gridview.setNumColumns(GridView.AUTO_FIT);
			gridview.setGravity(Gravity.CENTER);
			try {
				gridview.setBackground(((ResideMenuActivity) CONTEXT).mBGDrawable);
			} catch (Exception e) {

				e.printStackTrace();
			}
			gridview.setVerticalSpacing(10);
			gridview.setHorizontalSpacing(10);
		}

		gridview.setAdapter(new VideoThumbnailAdapter(CONTEXT,
				videoArray.VideoGallery));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View itemView,
					int position, long id) {

				try {
					if (!UtilityManager.isTablet(CONTEXT)) {
						// On phones a tap is ignored while the reside menu is open or a swipe is
						// in progress, so that a swipe does not also open a video.
						if (((ResideMenuActivity) CONTEXT).resideMenu
								.isOpened()
								|| ((ResideMenuActivity) CONTEXT).isSwipeInAction) {
							System.out.println("======return=====");
							return;
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

				// A null, empty or whitespace-only URL leads to the "No video available" toast.
				String FilePath = videoArray.VideoGallery.get(position).VideoURL;
				if (FilePath != null)
					FilePath = FilePath.trim();
				if (FilePath != null && !FilePath.equals("")) {
					try {
						Intent intent = null;
						
						// The check is case-sensitive. A matching URL goes to the in-app player
						// with the id from extractYTId, which is an empty string when no id is
						// found.
						if (FilePath.contains("youtube")) {
							intent = new Intent(CONTEXT, PlayerViewDemoActivity.class);
							intent.putExtra("videoID", extractYTId(FilePath));
						} else {
							intent = new Intent(
									android.content.Intent.ACTION_VIEW);
							intent.setDataAndType(
									Uri.parse(FilePath), "video/*");
						}
						startActivity(intent);
					} catch (Exception e) {
						// startActivity throws ActivityNotFoundException when no app can handle
						// the intent, and that case ends up here.
						Toast.makeText(CONTEXT, "Media Player Not found", 0)
								.show();
					}
				} else {
					Toast.makeText(CONTEXT, "No video available",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		// The shared progress dialog is dismissed, if it is showing, once the grid has been set
		// up.
		if (UtilityManager.pdialogTab.isShowing())
			UtilityManager.pdialogTab.dismiss();
		backStackListener = UtilityManager.getListener(view);
		getFragmentManager().addOnBackStackChangedListener(backStackListener);
		// Rebuilds the shared drawable that onCreateOptionsMenu uses as the favourite icon.
		UtilityManager.anim = UtilityManager.FrameAnimation(CONTEXT);
		return view;

	}

	public void onResume() {
		super.onResume();

		if (callOnResumeOnce) {
			callOnResumeOnce = false;
			onResumeHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Reapplies the action bar colour, title, orientation and visibility each time the menu is
	 * prepared; the phone and tablet branches have the same effect.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (!UtilityManager.isTablet(CONTEXT)) {
			((AppCompatActivity) CONTEXT).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			String title = videoArray.Title;
			((AppCompatActivity) CONTEXT).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(CONTEXT, title,
							UtilityManager.navigationBarBgTextColor));
			((AppCompatActivity) CONTEXT)
					.setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) CONTEXT).getSupportActionBar().show();
		} else {
			((AppCompatActivity) CONTEXT).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			if (UtilityManager.isTablet(CONTEXT)) {
				String title = videoArray.Title;
				((AppCompatActivity) CONTEXT).getSupportActionBar().setTitle(
						UtilityManager.getFontChangedString(CONTEXT, title,
								UtilityManager.navigationBarBgTextColor));
			}
			((AppCompatActivity) CONTEXT)
					.setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) CONTEXT).getSupportActionBar().show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.favorite_menu) {
			// The item is stored in the static BootStrapActivity.favItemMenu and shows a progress
			// action view. ChangeFavIconService is then started with the screen id, the item,
			// favHandler and the title.
			BootStrapActivity.favItemMenu = item;
			BootStrapActivity.favItemMenu
					.setActionView(R.layout.actionbarprogresslayout);
			HandlerForFavorite objFav = new HandlerForFavorite();
			UtilityManager obj = new UtilityManager();
			HandlerForFavorite.context = CONTEXT;
			obj.new ChangeFavIconService(CONTEXT, ScreenId, item,
					objFav.favHandler, videoArray.Title).execute();
		}

		// Returning false lets the selection carry on to other handlers.
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();

		inflater.inflate(R.menu.favorite_menu, menu);

		// When the screen is marked as a favourite, the icon is the shared UtilityManager.anim
		// drawable; otherwise it is fav_unmarked.png.
		if (UtilityManager.getNewFavoriteStatus(CONTEXT, ScreenId)) {
			menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
		} else {
			menu.findItem(R.id.favorite_menu).setIcon(
					ResourceManager.GetImageFromResources(CONTEXT,
							"fav_unmarked.png"));
		}
	}

	public String extractYTId(String ytUrl) {
		String vId = "";

		// startsWith is case-sensitive, so only text beginning with lowercase http is tried; a
		// bare id or a www link returns an empty string.
		if (ytUrl != null && ytUrl.trim().length() > 0 && ytUrl.startsWith("http")) {

			// The greedy leading .* makes group 1 match the last marker found in the URL. Group 2
			// then takes the characters after that marker, up to the first #, & or ?.
			String pattern = "^.*(youtu\\.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=|\\&v=)([^#\\&\\?]*).*";

			Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

			Matcher matcher = compiledPattern.matcher(ytUrl);

			if (matcher.matches()) {
				vId = matcher.group(2);

				// Any other length, such as a 10-character match, gives an empty string instead.
				if (vId != null && vId.length() == 11)
					return vId;
				else
					vId = "";
			}
		}
		return vId;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the listener added in onCreateView so that it does not outlive the view it was
		// built from.
		if (backStackListener != null) {
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
			backStackListener = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Makes visible again the pnImageView that onCreateView hid, with the same phone or
			// tablet choice of home fragment.
			if (!UtilityManager.isTablet(CONTEXT)) {
				HomeFragment.pnImageView.setVisibility(LinearLayout.VISIBLE);
			} else {
				HomeTabletFragment.pnImageView.setVisibility(LinearLayout.VISIBLE);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
