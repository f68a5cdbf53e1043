/*
 * Shows the image gallery screen named by the "LinkedScreen" argument. onCreateView loads that
 * screen's DataContent through TemplateManager and builds a GridView backed by ImageAdapter;
 * tapping a cell opens a full-screen Dialog with a ViewPager over ImagePageAdapter. Tablets get a
 * fixed three-column grid and next/back arrow buttons in the dialog, while phones get an auto-fit
 * grid and swipe-only paging. The action bar's color, title and orientation are set in
 * onPrepareOptionsMenu and again by onResumeHandler, which onResume triggers. A back stack
 * listener and the hidden pnImageView are set up in onCreateView and undone in onDestroyView and
 * onDestroy.
 */
package com.jaldeza.views.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.text.SpannableString;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

public class ImageFragment extends Fragment {
	Context context;
	/**
	 * Screen data loaded in onCreateView; the menu code, the resume handler and the favorite
	 * action all read its Title, so they depend on onCreateView having run first.
	 */
	DataResponse.DataContent imageArray = null;

	TemplateResponse.Data datatemplate = null;
	String ScreenId;
	/**
	 * Lets onResume post only one handler message at a time; onResume clears it before posting and
	 * handleMessage sets it again.
	 */
	private boolean callOnResumeOnce = true;
	private FragmentManager.OnBackStackChangedListener backStackListener;

	/**
	 * Both branches apply the same steps: bar background, a title styled through
	 * getFontChangedString with the navigation text color, requested orientation, then showing the
	 * bar. Device type therefore does not change the result here.
	 */
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (!UtilityManager.isTablet(context)) {

			((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			String title = imageArray.Title;
			SpannableString htmlString_title_font = UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor);
			((AppCompatActivity) context).getSupportActionBar().setTitle(htmlString_title_font);
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
		} else {
			((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			if (UtilityManager.isTablet(context)) {
				String title = imageArray.Title;
				SpannableString htmlString_title_font = UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor);
				((AppCompatActivity) context).getSupportActionBar().setTitle(htmlString_title_font);
			}
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
		}
	}

	/**
	 * Does the screen-level refresh that onResume posts: bottom bar state, closing the navigation
	 * drawer, a service update only when a network is available, then the action bar and a rebuild
	 * of the options menu.
	 */
	public Handler onResumeHandler = new Handler() {
		public void handleMessage(Message msg) {
			UtilityManager.bottomBarHideAndShow(getActivity(), "ImageFragment");
			UtilityManager.CloseNavigationDrawable(context);
			if (UtilityManager.haveNetworkConnection(context)) {
				UtilityManager.updateService(context);
			}

			((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			if (UtilityManager.isTablet(context)) {
				String title = imageArray.Title;
				SpannableString htmlString_title_font = UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor);
				((AppCompatActivity) context).getSupportActionBar().setTitle(htmlString_title_font);

			} else {

				String title = imageArray.Title;
				SpannableString htmlString_title_font = UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor);
				((AppCompatActivity) context).getSupportActionBar().setTitle(htmlString_title_font);

			}

			((AppCompatActivity) context).invalidateOptionsMenu();
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
			// Re-arms the guard so the next resume posts again. For example: resume sets the flag
			// to false and posts, the handler runs and sets it to true, and a later resume posts
			// once more.
			callOnResumeOnce = true;

			super.handleMessage(msg);
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The hosting activity; it is cast to AppCompatActivity everywhere and to
		// ResideMenuActivity on phones.
		context = getActivity();
		if (!UtilityManager.isTablet(context)) {
			((ResideMenuActivity) context).inItFragmentBeginTask(context);
		}

		setHasOptionsMenu(true);
		UtilityManager.stopInvalidateBellAnimation(context);
		// Hides the home screen's static pnImageView while this screen is open, and onDestroy
		// shows it again; any exception here is only logged.
		try {
			if (UtilityManager.isTablet(context)) {
				HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
			} else {
				HomeFragment.pnImageView.setVisibility(View.INVISIBLE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The argument must be present, because both TemplateManager lookups depend on it and the
		// template lookup reads imageArray.TemplateId directly.
		this.ScreenId = getArguments().getString("LinkedScreen");
		imageArray = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), this.ScreenId);
		datatemplate = TemplateManager.GetTemplateDataOnTemplateID(context, imageArray.TemplateId);

		/* analytics code */
		String screenTitle = imageArray != null ? imageArray.Title : "";
		// The tracked screen title is an empty string when imageArray is null.
		UtilityManager.Analytics_trackScreen(context, screenTitle, "Image Gallery");

		callOnResumeOnce = true;

		// The grid is built in code and returned as the whole fragment view; cells are spaced 10
		// px apart in both directions.
		final GridView gallery = new GridView(context);
		LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		gallery.setLayoutParams(prms);

		if (UtilityManager.isTablet(context)) {
			
			// Tablet grid: a fixed three columns, with arrow navigation added in the viewer
			// dialog.
			gallery.setNumColumns(3);
			gallery.setGravity(Gravity.CENTER);
			gallery.setBackgroundColor(Color.parseColor("#000000"));
			gallery.setVerticalSpacing(10);
			gallery.setHorizontalSpacing(10);
			gallery.setAdapter(new ImageAdapter(context, imageArray.ImageGallery));
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Every tap builds a new dialog and pager over the same ImageGallery list the
					// grid shows, starting at the tapped position.
					Dialog dialog = new Dialog(context, R.style.SettingsDialogTheme);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.view_pager);
					final ImageButton next = (ImageButton) dialog.findViewById(R.id.next);

					final ImageButton back = (ImageButton) dialog.findViewById(R.id.back);
					if (UtilityManager.isTablet(context)) {
							next.setVisibility(View.VISIBLE);
							back.setVisibility(View.VISIBLE);
					}
					
					final ViewPager mViewPager = (ViewPager) dialog.findViewById(R.id.pager);
					// Keeps two pages on each side of the current one alive, so the images next to
					// it are already built when swiping.
					mViewPager.setOffscreenPageLimit(2);
					mViewPager.setAdapter(new ImagePageAdapter(context, imageArray.ImageGallery));
					mViewPager.setCurrentItem(position);
					mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int state) {
						}

						// Recomputes the arrows on every scroll from the pager's current item, not
						// the scrolled page. Page 0 dims back, the last page dims next, and any
						// other page lights both.
						@Override
						public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
							// Update the arrow buttons for the first, last and middle pages
							int curPage = mViewPager.getCurrentItem();
							int countImg = mViewPager.getAdapter().getCount();
							if (curPage == 0) {
								back.setBackground(context.getResources().getDrawable(R.drawable.backward));
								next.setBackground(context.getResources().getDrawable(R.drawable.forward_active));
							} else if (curPage == countImg - 1) {
								back.setBackground(context.getResources().getDrawable(R.drawable.backward_active));
								next.setBackground(context.getResources().getDrawable(R.drawable.forward));
							} else {
								back.setBackground(context.getResources().getDrawable(R.drawable.backward_active));
								next.setBackground(context.getResources().getDrawable(R.drawable.forward_active));
							}
						}

						@Override
						public void onPageSelected(int selectedPosition) {
						}
					});

					// Sets the arrows for the page being moved to, then advances. With 5 images on
					// page 3: 3+1 is not 5, so back lights; 3+2 is 5, so next dims; the pager then
					// moves to page 4, the last.
					next.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							int currPgNo = mViewPager.getCurrentItem();
							int countImg = mViewPager.getAdapter().getCount();
							if (currPgNo + 1 == countImg) {
								next.setBackground(context.getResources().getDrawable(R.drawable.forward));
							} else {
								back.setBackground(context.getResources().getDrawable(R.drawable.backward_active));
								if (currPgNo + 2 == countImg) {
									next.setBackground(context.getResources().getDrawable(R.drawable.forward));
								} else {
									next.setBackground(context.getResources().getDrawable(R.drawable.forward_active));
								}
							}
							mViewPager.setCurrentItem(currPgNo + 1, true);
						}
					});

					// Targets the previous page. A target below 1 (page 0) dims back; otherwise
					// both arrows light. From page 3 the target is 2 and both light, and from page
					// 1 the target is 0 and back dims.
					back.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							int currPgNo = mViewPager.getCurrentItem() - 1;
							if (currPgNo < 1) {
								back.setBackground(context.getResources().getDrawable(R.drawable.backward));
							} else {
								next.setBackground(context.getResources().getDrawable(R.drawable.forward_active));
								back.setBackground(context.getResources().getDrawable(R.drawable.backward_active));
							}
							mViewPager.setCurrentItem(currPgNo, true);
						}
					});

					dialog.show();
				}
			});
		} else {
			// Phone grid: the column count fits the width, and the background is the activity's
			// mBGDrawable; a failed cast or lookup is only logged.
			gallery.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			gallery.setNumColumns(android.widget.GridView.AUTO_FIT);
			gallery.setGravity(Gravity.CENTER);
			try {
				gallery.setBackground(((ResideMenuActivity) context).mBGDrawable);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gallery.setVerticalSpacing(10);
			gallery.setHorizontalSpacing(10);
			gallery.setAdapter(new ImageAdapter(context, imageArray.ImageGallery));
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

					// Taps are dropped while the reside menu is open or isSwipeInAction is set. If
					// this check throws, the exception is logged and the dialog still opens.
					try {
						if (!UtilityManager.isTablet(context)) {
							if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) {
								System.out.println("======return=====");
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					Dialog dialog = new Dialog(context, R.style.SettingsDialogTheme);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.view_pager);

					ViewPager pager = (ViewPager) dialog.findViewById(R.id.pager);
					pager.setOffscreenPageLimit(2);
					pager.setAdapter(new ImagePageAdapter(context, imageArray.ImageGallery));
					pager.setCurrentItem(position);

					dialog.show();
				}
			});
		}

		// Closes the shared progress dialog once the grid is configured.
		if (UtilityManager.pdialogTab.isShowing())
			UtilityManager.pdialogTab.dismiss();

		// Stored in a field so onDestroyView removes exactly this listener instance.
		backStackListener = UtilityManager.getListener(gallery);
		getFragmentManager().addOnBackStackChangedListener(backStackListener);
		// onCreateOptionsMenu reads this static as the favorite icon when the screen is marked.
		UtilityManager.anim = UtilityManager.FrameAnimation(context);

		return gallery;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears any items already in the menu, so only the inflated favorite item remains.
		menu.clear();
		inflater.inflate(R.menu.favorite_menu, menu);

		// If the favorite status for this ScreenId is set, the icon is the animation from
		// UtilityManager.anim; otherwise it is the unmarked image from resources.
		if (UtilityManager.getNewFavoriteStatus(context, this.ScreenId)) {
			menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
		} else {
			menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.favorite_menu) {
			// The item is stored in a static and given a progress action view.
			// HandlerForFavorite.context is set before the service starts, and the service
			// receives the item, the handler and the screen title.
			BootStrapActivity.favItemMenu = item;
			BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
			HandlerForFavorite hff = new HandlerForFavorite();
			UtilityManager uti = new UtilityManager();
			HandlerForFavorite.context = context;
			uti.new ChangeFavIconService(context, this.ScreenId, item, hff.favHandler, imageArray.Title).execute();
		}
		// Returns false for every item, including the favorite item after its service has started.
		return false;
	}

	public void onResume() {
		super.onResume();
		if (callOnResumeOnce) {
			callOnResumeOnce = false;
			onResumeHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check makes a repeated call harmless, and the field is cleared after removal.
		if (backStackListener != null) {
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
			backStackListener = null;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Restores the pnImageView hidden in onCreateView, using the activity context stored
			// there.
			if (UtilityManager.isTablet(context)) {
				HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
			} else {
				HomeFragment.pnImageView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
