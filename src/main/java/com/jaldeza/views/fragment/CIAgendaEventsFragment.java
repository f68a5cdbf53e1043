/*
 * Shows an agenda of calendar events for one linked screen in a RecyclerView, with a search box,
 * an add-to-calendar button and a favourite toggle in the action bar. onCreateView builds the
 * views, shows a loading dialog and starts an APIManager service that is given the handler field.
 * When that handler runs, it saves the freshly parsed events to the local database if online, then
 * reloads the list from the database and binds it. Typing in the search box queries the same
 * database through SearchCalendar. State passes through static members of UtilityManager and
 * BootStrapActivity, such as cd, Response and the loading dialog, which these paths read and
 * overwrite.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.List;

/**
 * Uses the platform Fragment, so getFragmentManager and getActivity are the framework versions.
 * The context is cast to ResideMenuActivity on phones and to MainActivity_Tablet on tablets, so
 * the host activity has to be one of those.
 */
public class CIAgendaEventsFragment extends Fragment {
	RecyclerView calList;
	CIAgendaEventsRecyclerViewAdapter calAdapter;
	/**
	 * Read from the LinkedScreen argument; it keys the service request, the database rows and the
	 * favourite status.
	 */
	public String ScreenId;
	List<CalanderData> items;
	/**
	 * Static, so it is shared by every instance, by both handlers and by the SearchCalendar tasks;
	 * each onCreateView overwrites it with the current activity.
	 */
	static Context context;
	View rootView;
	/**
	 * Looked up for ScreenId in onCreateView; its HtmlUrl is passed to the service, so it has to
	 * be non-null by then.
	 */
	DataResponse.DataContent dataContentEventDetails = null;
	EditText searchBar;
	ImageView noInternetImage;
	/**
	 * Registered in onCreateView and removed in onDestroyView, which also nulls it so removal
	 * happens once.
	 */
	private FragmentManager.OnBackStackChangedListener backStackListener;

	RelativeLayout noInternetLayout, eventsRelativeLayout;
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that created the fragment. It reads the downloaded calendar from UtilityManager.Response, so
	 * that field has to be filled before a message arrives.
	 */
	public Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {

			// Add-button image handed to each adapter built below.
			Drawable resimage = context.getResources().getDrawable(
					R.drawable.add_button);
			// The response is parsed and stored only when online. The parsed list is saved under
			// the emulator app name in preview mode and under the fixed sample-app-name key
			// otherwise; a parse or insert failure is only logged.
			if (UtilityManager.haveNetworkConnection(context)) {
				try {

					UtilityManager.cd = TemplateManager.ParseCalendar(context,
							UtilityManager.Response);

					if (BootStrapActivity.BootAppPreviewModePref) {
						DatabaseHelper.getmDatabaseHelperInstance(context)
								.addEvents(
										UtilityManager.cd,
										BootStrapActivity.EMULATOR_APPNAME,
										ScreenId);
					} else {
						DatabaseHelper.getmDatabaseHelperInstance(context)
								.addEvents(
										UtilityManager.cd,
										"sample-app-name",
										ScreenId);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The parsed list is dropped and the rows are read back from the database with an
			// empty keyword, so online and offline runs bind rows from the same source. The
			// app-name key here has to match the one used when saving.
			UtilityManager.cd = null;

			if (BootStrapActivity.BootAppPreviewModePref) {
				UtilityManager.cd = DatabaseHelper.getmDatabaseHelperInstance(
						context).getCalendar(ScreenId, "",
						BootStrapActivity.EMULATOR_APPNAME);

			} else {
				UtilityManager.cd = DatabaseHelper.getmDatabaseHelperInstance(
						context).getCalendar(ScreenId, "",
						"sample-app-name");

			}

			// Network is checked again here. Online with no rows gives a No Records toast and
			// leaves the list as it was, while offline with no rows swaps the list and search bar
			// for the no-internet view.
			if (UtilityManager.haveNetworkConnection(context)) {
				if (UtilityManager.cd != null && UtilityManager.cd.size() != 0) {
					calAdapter = new CIAgendaEventsRecyclerViewAdapter(context,
							R.layout.embr_events_recycler_view_adapter,
							UtilityManager.cd, resimage, ScreenId);
					calList.setAdapter(calAdapter);
				} else {
					Toast.makeText(context, "No Records", 100).show();
				}

			} else {
				if (UtilityManager.cd != null && UtilityManager.cd.size() != 0) {
					// Offline rows are bound 100 ms later through a new Handler on this same
					// thread.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							calAdapter = new CIAgendaEventsRecyclerViewAdapter(
									context,
									R.layout.embr_events_recycler_view_adapter,
									UtilityManager.cd, resimage, ScreenId);
							calList.setAdapter(calAdapter);
						}
					}, 100);

				} else {
					// On tablets the no-internet view belongs to the host activity, not to this
					// fragment's layout.
					if (UtilityManager.isTablet(context)) {
						((MainActivity_Tablet) context).noInternetLayoutTablet
								.setVisibility(View.VISIBLE);
						calList.setVisibility(View.GONE);
						searchBar.setVisibility(View.GONE);
					} else {
						noInternetLayout.setVisibility(View.VISIBLE);
						calList.setVisibility(View.GONE);
						searchBar.setVisibility(View.GONE);
					}
				}
			}

			// On tablets, 100 ms later, the detail pane is filled with CIEventDetailFragment for
			// position 0 of this screen, whether or not any rows loaded.
			if (UtilityManager.isTablet(context)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Fragment fragment = new CIEventDetailFragment();
						FragmentManager fragmentManager = getFragmentManager();
						Bundle args = new Bundle();
						args.putString("Position", String.valueOf("0"));
						args.putString("screenid", ScreenId);
						fragment.setArguments(args);
						fragmentManager
								.beginTransaction()
								.replace(R.id.detail_container, fragment)
								.commit();
					}
				}, 100);
			}

			// Closes the loading dialog shown in onCreateView; any error, such as the shared
			// dialog not being set, is only logged.
			try {
				if (BootStrapActivity.customDialogCustomWithBackground
						.isShowing()) {
					BootStrapActivity.customDialogCustomWithBackground
							.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Builds the view, shows the loading dialog and starts the download; the list itself is filled
	 * later by handler, not here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before isTablet and the activity casts below, and set again after inflating.
		context = getActivity();
		if (!UtilityManager.isTablet(context)) {
			((ResideMenuActivity) context).inItFragmentBeginTask(context);
		}
		UtilityManager.stopInvalidateBellAnimation(context);
		try
		{
			// Hides the home screen's pn image while this fragment is shown; onDestroy makes it
			// visible again. A failure here is only logged.
			if (UtilityManager.isTablet(context)) {
				HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
			} else {

				HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Throws if the fragment was created without arguments, since getArguments would be null.
		ScreenId = getArguments().getString("LinkedScreen");
		rootView = (View) inflater.inflate(
				R.layout.events_recycler_track_view, container, false);

		context = getActivity();
		setHasOptionsMenu(true);

		dataContentEventDetails = TemplateManager.GetDataOnScreenId(
				context.getApplicationContext(), ScreenId);

		calList = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		calList.setHasFixedSize(true);
		calList.setLayoutManager(new LinearLayoutManager(getActivity()));

		searchBar = (EditText) rootView.findViewById(R.id.search);
		noInternetImage = (ImageView) rootView
				.findViewById(R.id.no_internet_image);

		noInternetLayout = (RelativeLayout) rootView
				.findViewById(R.id.no_internet_layout);
		eventsRelativeLayout = (RelativeLayout) rootView
				.findViewById(R.id.eventsRelativelayout);


		// Dismisses any loader left open before this fragment shows its own further down.
		try
		{
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try {
			// Setting Events background color
			eventsRelativeLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.events_bg_grey_color));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Button addToCalender;
		addToCalender = (Button) rootView.findViewById(R.id.addtocalendar);
		addToCalender.setVisibility(View.VISIBLE);

		// Density picks the tablet text style: mdpi gets the base tablet style, and every other
		// density gets the Hdpi one.
		String density = UtilityManager.GetScreenDensity(context);
		if (UtilityManager.isTablet(context)) {
			addToCalender.setText("Add to Calendar");
			if (density.equalsIgnoreCase("mdpi")) {
				addToCalender.setTextAppearance(context,
						R.style.TextAppearance_ButtonTablet);
			} else {
				addToCalender.setTextAppearance(context,
						R.style.TextAppearance_ButtonTabletHdpi);
			}
			addToCalender.setTypeface(Typeface.createFromAsset(
					context.getAssets(), context.getResources().getString(
							R.string.font_family_Bold)));
			// navigationBarBgColor has to be a string Color.parseColor accepts, such as #RRGGBB,
			// or this throws.
			addToCalender.setTextColor(Color
					.parseColor(UtilityManager.navigationBarBgColor));
			addToCalender.setBackgroundColor(Color.parseColor("#e5e5e5"));
		} else {
			addToCalender.setText("Add to Calendar");
			addToCalender.setTextColor(Color
					.parseColor(UtilityManager.navigationBarBgColor));
			addToCalender.setBackgroundColor(Color.parseColor("#e5e5e5"));
		}

		// The button only records an analytics event and shows a toast; no calendar entry is
		// written here.
		addToCalender.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilityManager.Analytics_trackEvent(context, "", "Add Event",
						"Agenda");
				Toast.makeText(context, "Add to calendar Called ",
						Toast.LENGTH_LONG).show();

			}

		});
		// Creates the shared loading dialog in BootStrapActivity, which handler dismisses once the
		// list is bound.
		UtilityManager.customDialogWithWhiteBackGround(
				context,
				String.valueOf(context.getResources().getColor(
						R.color.custom_loader_color)));
		BootStrapActivity.customDialogCustomWithBackground.show();

		// Lets the first onResume after this view is built run onResumeHandler.
		callOnResumeOnce = true;
		UtilityManager.Analytics_trackScreen(context, "Events", "Events");
		if (UtilityManager.isTablet(context)) {
			if (density.equalsIgnoreCase("mdpi")) {
				searchBar
						.setTextAppearance(context,
								R.style.TextAppearance_ActionButton);
			} else {
				searchBar
						.setTextAppearance(context,
								R.style.TextAppearance_ActionButtonTabletHdpi);
			}

			searchBar.setTypeface(Typeface.createFromAsset(
					context.getAssets(), context.getResources().getString(
							R.string.font_family_Bold)));

		}

		APIManager manager = new APIManager();
		final Drawable commentIcon = context.getResources().getDrawable(
				android.R.drawable.ic_search_category_default);
		commentIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
				UtilityManager.GetSizeInDip(context, 20));
		final EditText searchEditText = (EditText) rootView
				.findViewById(R.id.search);
		searchEditText.setCompoundDrawables(commentIcon, null, null, null);
		// The search icon shows only while the field is unfocused and empty; focusing an empty
		// field removes it. The hint is cleared in both cases.
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (searchEditText.getText().length() == 0) {
						searchEditText
								.setCompoundDrawables(null, null, null, null);
						searchEditText.setHint("");
					}
				} else if (!hasFocus) {
					if (searchEditText.getText().length() == 0) {
						searchEditText.setCompoundDrawables(commentIcon, null,
								null, null);
					}

					searchEditText.setHint("");
				}
			}
		});
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Each edit starts a new SearchCalendar with the full current text, and each one
				// replaces the list's adapter when it finishes; empty text repeats the unfiltered
				// read.
				if (BootStrapActivity.BootAppPreviewModePref) {
					new SearchCalendar(ScreenId, searchEditText.getText()
							.toString(), BootStrapActivity.EMULATOR_APPNAME)
							.execute();
				} else {
					new SearchCalendar(ScreenId, searchEditText.getText()
							.toString(), "sample-app-name")
							.execute();
				}
			}
		});

		// Request code 10 and the calendar object built from ScreenId go to the service, along
		// with handler and the screen's HtmlUrl.
		manager.new Service(context, 10,
				UtilityManager.CreateCalendarObject(ScreenId), handler,
				dataContentEventDetails.HtmlUrl).execute();

		// Holds the list cd points to at this moment; later assignments to cd do not change it.
		items = UtilityManager.cd;
		if (UtilityManager.isTablet(context)) {
			((MainActivity_Tablet) context).frameType = "";
		}
		// Added to the fragment manager here and removed in onDestroyView.
		backStackListener = UtilityManager.getListener(rootView);
		getFragmentManager().addOnBackStackChangedListener(backStackListener);
		// Animation used as the favourite icon in onCreateOptionsMenu.
		UtilityManager.anim = UtilityManager
				.FrameAnimation(context);
		return rootView;
	}

	// ------------------------AsyncTask For Searching--------------------------
	public class SearchCalendar extends AsyncTask<Void, Void, Void> {
		/**
		 * This field hides the outer calAdapter, so the outer field keeps the adapter that handler
		 * built.
		 */
		CIAgendaEventsRecyclerViewAdapter calAdapter;
		RecyclerView lv;
		String keyword, screenId, AppId;

		public SearchCalendar(String aScreenId, String str, String appId) {
			keyword = str;
			screenId = aScreenId;
			AppId = appId;
		}

		/**
		 * Reads the filtered rows into the shared cd and builds the adapter off the main thread;
		 * any failure leaves cd null.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			try {

				UtilityManager.cd = DatabaseHelper.getmDatabaseHelperInstance(
						context).getCalendar(screenId, keyword, AppId);

				Drawable resimage = context.getResources().getDrawable(
						R.drawable.add_button);
				calAdapter = new CIAgendaEventsRecyclerViewAdapter(context,
						R.layout.embr_events_recycler_view_adapter,
						UtilityManager.cd, resimage, ScreenId);

			} catch (Exception e) {
				UtilityManager.cd = null;
			}

			return null;
		}

		/**
		 * Runs on the main thread. It binds the new adapter when rows exist and clears the list
		 * when the result is empty; a null cd or adapter throws into the empty catch, leaving the
		 * list unchanged.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {

				if (UtilityManager.cd.size() != 0) {
					calList.setAdapter(calAdapter);
				} else {
					calList.setAdapter(null);
				}

				calAdapter.notifyDataSetChanged();
				calList.invalidate();
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Posted from onResume. It refreshes the bound adapter and sets up the host activity: drawer
	 * closed, bottom bar for events, action bar colour and title, orientation and options menu.
	 */
	public Handler onResumeHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {

			try {
				if (calAdapter != null) {
					calAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			UtilityManager.CloseNavigationDrawable(context);
			UtilityManager.bottomBarHideAndShow(context, "EventsFragment");
			// updateService is called only when online.
			if (UtilityManager.haveNetworkConnection(context)) {
				UtilityManager.updateService(context);
			}
			((AppCompatActivity) context).getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));
			if (UtilityManager.isTablet(context)) {

				String title = context.getResources().getString(
						R.string.events_title);
				((AppCompatActivity) context).getSupportActionBar()
						.setTitle(
								UtilityManager
										.getFontChangedString(
												context,
												title,
												UtilityManager.navigationBarBgTextColor));
				((MainActivity_Tablet) context).frameType = "ListContainer";
			} else {

				String title = context.getResources().getString(
						R.string.events_title);
				((AppCompatActivity) context).getSupportActionBar()
						.setTitle(
								UtilityManager
										.getFontChangedString(
												context,
												title,
												UtilityManager.navigationBarBgTextColor));
			}
			((AppCompatActivity) context).invalidateOptionsMenu();
			((AppCompatActivity) context)
					.setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
			// Re-arms the flag, so the next onResume runs this handler again.
			callOnResumeOnce = true;

			super.handleMessage(msg);
		}
	};
	/**
	 * Cleared by onResume before posting onResumeHandler and set back when that message is
	 * handled. A second onResume arriving before then therefore does nothing.
	 */
	private boolean callOnResumeOnce = true;

	@Override
	public void onResume() {
		super.onResume();
		if (callOnResumeOnce) {
			callOnResumeOnce = false;

			// On tablets the screen is split before the handler message is queued.
			if (UtilityManager.isTablet(context)) {
				((MainActivity_Tablet) context).splitTabletScreen();
			}
			onResumeHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Repeats the action bar colour, title, orientation and visibility from onResumeHandler each
	 * time the menu is prepared; on tablets it also sets frameType to ListContainer.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (!UtilityManager.isTablet(context)) {
			((AppCompatActivity) context).getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));
			String title = context.getResources().getString(
					R.string.events_title);
			((AppCompatActivity) context).getSupportActionBar()
					.setTitle(
							UtilityManager
									.getFontChangedString(
											context,
											title,
											UtilityManager.navigationBarBgTextColor));
			((AppCompatActivity) context)
					.setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
		} else {
			((AppCompatActivity) context).getSupportActionBar()
					.setBackgroundDrawable(
							new ColorDrawable(Color
									.parseColor(UtilityManager.navigationBarBgColor)));

			if (UtilityManager.isTablet(context)) {

				String title = context.getResources().getString(
						R.string.events_title);
				((AppCompatActivity) context).getSupportActionBar()
						.setTitle(
								UtilityManager
										.getFontChangedString(
												context,
												title,
												UtilityManager.navigationBarBgTextColor));
				((MainActivity_Tablet) context).frameType = "ListContainer";
			}

			((AppCompatActivity) context)
					.setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
		}

	}

	/**
	 * Always starts from an empty menu. Phones get the favourite item, whose icon is the animation
	 * when ScreenId is already a favourite and fav_unmarked.png otherwise; tablets end with no
	 * items.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();

		inflater.inflate(R.menu.favorite_menu, menu);

		if (!UtilityManager.isTablet(context)) {
			if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {
				menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
			} else {
				menu.findItem(R.id.favorite_menu).setIcon(
						ResourceManager.GetImageFromResources(context,
								"fav_unmarked.png"));
			}

		} else {
			menu.clear();
		}
	}

	/**
	 * On phones, tapping the favourite item swaps it for a progress view, keeps it in the static
	 * BootStrapActivity.favItemMenu and starts ChangeFavIconService with favHandler, whose context
	 * is set first. On tablets, and for other items, nothing happens here.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.favorite_menu) {

			if (!UtilityManager.isTablet(context)) {
				BootStrapActivity.favItemMenu = item;
				BootStrapActivity.favItemMenu
						.setActionView(R.layout.actionbarprogresslayout);

				HandlerForFavorite favObj = new HandlerForFavorite();

				UtilityManager utilObj = new UtilityManager();
				HandlerForFavorite.context = context;

				utilObj.new ChangeFavIconService(context, ScreenId, item,
						favObj.favHandler, "Events").execute();

			}
		}
		// Returns false for every item, including the favourite item handled above.
		return false;
	}

	@Override
	public void onDestroyView() {
		// getFragmentManager can be null once the fragment is detached, and removal is skipped
		// then.
		if (backStackListener != null && getFragmentManager() != null) {
			getFragmentManager().removeOnBackStackChangedListener(
					backStackListener);
			backStackListener = null;
		}
		super.onDestroyView();
	}

	/**
	 * Undoes the visibility changes made in onCreateView: the tablet's no-internet layout is
	 * hidden and the home pn image is shown again.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (UtilityManager.isTablet(context)) {
			((MainActivity_Tablet) context).noInternetLayoutTablet
					.setVisibility(View.GONE);
		}

		try
		{
			if (UtilityManager.isTablet(context))
			{
				HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
			} else
			{
				HomeFragment.pnImageView.setVisibility(View.VISIBLE);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
