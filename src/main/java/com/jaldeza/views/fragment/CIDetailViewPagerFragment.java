/*
 * Shows the detail of one event, passed in the fragment arguments, as a pager of one or two pages:
 * an overview table and, when the event's hasAgenda flag parses as true, an agenda list with a
 * calendar, a keyword search and a track filter. The pager adapter builds each page on demand
 * through overView and agendaView, and agendaView posts a message to agendaHandler, which indexes
 * the agenda items, groups them by local start date, loads the track list from DBManager and fills
 * the list. Search and track changes rerun the DBManager query and map the returned titles through
 * CIAgendaMapList into finalAdapterList, either in the SearchCalendar task or in the static
 * setListAgenda. Much of the state, from views to lists, lives in static fields, so onCreateView
 * must run before any static method, and onDestroy clears those fields only while they still
 * belong to this instance.
 */
package com.jaldeza.views.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.CIUtilityManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.eventcalendarview.data.Day;
import com.jaldeza.views.eventcalendarview.widget.CollapsibleCalendar;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CIDetailViewPagerFragment extends Fragment
{
	/**
	 * Set from getActivity on every onCreateView and read by the static methods and by the nested
	 * SearchCalendar task; onDestroy leaves it set.
	 */
	public static Context context;
	/**
	 * Inflated once per fragment instance. When onCreateView is called again, this cached view is
	 * returned as it is, so the setup inside the null check runs only the first time.
	 */
	private View view;
	/**
	 * Static so that setUpViewPagerClick can switch pages without an instance. onDestroy also
	 * compares against it to tell whether a newer instance has taken over the statics.
	 */
	private static CustomViewPager viewPager;
	/**
	 * Index of the page last reported by onPageSelected; onPrepareOptionsMenu reads it to decide
	 * whether the add item is shown.
	 */
	private int currentPageIndex;
	private LinearLayout headerLayout;
	/**
	 * The event's detail mapping, taken from the "Detail" argument; the static agenda code reads
	 * its eid and its agenda list.
	 */
	private static CapitalImpactModel.DetailMapping detailMapping;
	public CapitalImpactModel.CIList calItems;
	private CIUtilityManager ciUtill;
	private List<Object> detailMappingList;
	private LinearLayout tabBar;
	/**
	 * Tab buttons and their indicator strips. The selected tab's indicator is painted in
	 * navigationBarBgTextColor and the other in navigationBarBgColor, the same color as the bar.
	 */
	private static RelativeLayout overviewIndicator,agendaIndicator,overview,agenda;
	/**
	 * Page keys in order, "OverView" and optionally "Agenda". Its size is the adapter's page
	 * count.
	 */
	private List<String> containView = new ArrayList<>();
	/**
	 * Holds both tab titles even when only the overview page exists; instantiateItem reads the
	 * title at a position to choose which page to build.
	 */
	private List<String> mFragmentTitleList = new ArrayList<>();
	/**
	 * Page index last requested through setUpViewPagerClick; onDestroy resets it to 0.
	 */
	public static int mPageNumber;
	private TextView overviewTextView,agendatextView,lineVertical;
	/**
	 * Action bar title chosen in onResume and also passed to the favorite service.
	 */
	private String titleText = "";
	@Override @Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		// Refreshed on every call, so the statics see the current activity even when the cached
		// view is reused.
		context = getActivity();
		if (view == null)
		{
			view = inflater.inflate(R.layout.layout_ci_detail_viewpager, container, false);
			// screenid and tagcolor go into static fields because the static setListAgenda and the
			// DBManager queries need screenId.
			screenId = getArguments().getString("screenid");
			tagcolor = getArguments().getString("tagcolor");
			CapitalImpactModel model = new CapitalImpactModel();
			ciUtill = new CIUtilityManager();
				// The event arrives as a Serializable under "Detail". It must be present, since
				// the lines after the try read calItems.detailMapping without a null check.
				calItems = (CapitalImpactModel.CIList) getArguments().getSerializable("Detail");
			try
			{
				// When the address field and heading2 share a datatype, the address shown on the
				// overview takes heading2's text. Any exception here, such as from a missing
				// nested field, is swallowed and the address is kept as it was.
				if (calItems != null)
				{
					if (calItems.detailMapping.address.datatype.equals(calItems.heading2.datatype))
					{
						calItems.detailMapping.address.address = calItems.heading2.heading2;
					}
				}
			}
			catch (Exception e)
			{

			}

			detailMapping = model.new DetailMapping();
			detailMapping = calItems.detailMapping;
			// Flattens the mapping into the list of rows that getTableLayout later turns into the
			// overview table.
			detailMappingList = ciUtill.detailMappingList(detailMapping);
			tabBar = (LinearLayout) view.findViewById(R.id.tabBar);
			viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
			overview = (RelativeLayout) view.findViewById(R.id.overview);
			overviewIndicator = (RelativeLayout) view.findViewById(R.id.overviewIndicator);
			agenda = (RelativeLayout) view.findViewById(R.id.agenda);
			agendaIndicator = (RelativeLayout) view.findViewById(R.id.agendaIndicator);
			overviewTextView = (TextView) view.findViewById(R.id.overviewTextView);
			agendatextView= (TextView) view.findViewById(R.id.agendatextView);
			lineVertical = (TextView) view.findViewById(R.id.lineVertical);
			// Color.parseColor throws IllegalArgumentException for a string it cannot read, so
			// navigationBarBgColor and navigationBarBgTextColor must hold valid color strings
			// before this screen opens.
			lineVertical.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			overview.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			agenda.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			// Page 0 starts selected, so the overview indicator gets the contrasting text color
			// and the agenda indicator blends with the bar.
			overviewIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			agendaIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			// Created here so that setListAgenda can clear and refill it; SearchCalendar replaces
			// it with a new list for each search.
			finalAdapterList = new ArrayList<>();
			overviewTextView.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			agendatextView.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			// The overview tab moves to page 0 and repaints both indicators itself. Unlike the
			// agenda tab, it leaves mPageNumber unchanged.
			overview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					viewPager.setCurrentItem(0,true);
					overviewIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
					agendaIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
				}
			});
			agenda.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Goes through the static helper, so any other caller of
					// setUpViewPagerClick(1) gets the same page change and indicator colors.
					setUpViewPagerClick(1);
				}
			});

			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
				{

				}
				@Override
				public void onPageSelected(int position)
				{
					System.out.println("CI Position : "+position);
					// Stored before invalidateOptionsMenu so that the onPrepareOptionsMenu call it
					// triggers sees the new page.
					currentPageIndex = position;
					getActivity().invalidateOptionsMenu();
					// With a single page the indicators are hidden, so there is nothing to
					// repaint.
					if(containView.size()>=2)
					{
						if(position == 1)
						{
							overviewIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
							agendaIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
						}
						else
						{
							overviewIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
							agendaIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
						}
					}
				}

				@Override
				public void onPageScrollStateChanged(int state)
				{

				}
			});
			// Paging is turned off through the CustomViewPager's own setter; pages change through
			// the setCurrentItem calls in the tab listeners above.
			viewPager.setPagingEnabled(false);
			// Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
			// fragment.
			setHasOptionsMenu(true);
			// Runs last because it may hide the tab views found above, and setting the adapter
			// starts building pages, which need ciUtill, detailMappingList and the listeners
			// already in place.
			setupViewPager(context, viewPager);
		}
		return view;
	}

	/**
	 * Selects page id and marks the agenda tab as selected. It reads the static viewPager and
	 * indicators, so it works only after onCreateView has set them.
	 */
	public static void setUpViewPagerClick(int id)
	{
		mPageNumber=id;
		viewPager.setCurrentItem(id,true);
		overviewIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
		agendaIndicator.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
	}

	/**
	 * Decides the page list from the hasAgenda flag. Boolean.parseBoolean accepts only "true" in
	 * any letter case, so "TRUE" gives two pages, while "yes" or "1" gives only the overview, as
	 * does a null hasAgenda object.
	 */
	private void setupViewPager(Context context, ViewPager viewPager)
	{
		boolean hasAgendaData = detailMapping.hasAgenda != null && Boolean.parseBoolean(detailMapping.hasAgenda.hasAgenda);

		if(detailMapping.hasAgenda != null && !detailMapping.hasAgenda.hasAgenda.equalsIgnoreCase("")
				&& hasAgendaData)
		{
			containView.add("OverView");
			containView.add("Agenda");
		}
		else
		{
			containView.add("OverView");
		}
		// Both titles are added even for a single page; getCount reads containView, so the agenda
		// title is not asked for in that case.
		mFragmentTitleList.add(getResources().getString(R.string.capitalImpactOverViewTitle));
		mFragmentTitleList.add(getResources().getString(R.string.capitalImpactAgendaTitle));

		ViewPagerAdapter adapter = new ViewPagerAdapter(containView, mFragmentTitleList);

		// With only the overview left there is nothing to switch between, so the tab bar, both
		// tabs and their indicators are hidden.
		if(containView.size() <= 1)
		{
			tabBar.setVisibility(View.GONE);
			overview.setVisibility(View.GONE);
			agenda.setVisibility(View.GONE);
			overviewIndicator.setVisibility(View.GONE);
			agendaIndicator.setVisibility(View.GONE);
		}
		viewPager.setAdapter(adapter);
	}
	/**
	 * Adapter over plain views rather than fragments: instantiateItem inflates a page, adds it to
	 * the container and returns the view itself as the page key, which is why isViewFromObject
	 * compares by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter
	{

		private List<String> containView;
		private List<String> mFragmentTitleList;

		public ViewPagerAdapter(List<String> containView, List<String> mFragmentTitleList)
		{
			this.containView = containView;
			this.mFragmentTitleList = mFragmentTitleList;
		}
		@Override
		public int getItemPosition(Object object) {
			// Returns the object's index in containView, or POSITION_NONE when it is not found;
			// POSITION_NONE tells the pager to drop that page and build it again on the next
			// notifyDataSetChanged.
			int index = containView.indexOf(object);

			if (index ==-1)
				return POSITION_NONE;
			else
				return index;
		}
		// Returns total number of pages/items shown in the viewpager
		@Override
    	public int getCount()
		{
    		return containView.size();
    	}
 
    	// Returns true if a page/item is associated with a particular key.
    	@Override
    	public boolean isViewFromObject(View view, Object object)
		{
    		return (view == object);
    	}

    	// This method should create the page for the given position passed to it as an argument.
    	@Override
    	public Object instantiateItem(ViewGroup container, int position)
		{
    		View itemView = null;

    		// The page is picked by title. A title equal to "Agenda", ignoring case, builds the
    		// agenda view, and any other title builds the overview.
    		if(mFragmentTitleList.get(position).equalsIgnoreCase("Agenda"))
			{
				itemView = agendaView(context);
			}
    		else
    		{
    			itemView = overView(context);
    		}
	    		// Only a non-null view is added to the container; the returned view is also the
	    		// key that isViewFromObject matches.
	    		if (itemView != null)
	    		{
	    			container.addView(itemView);
	    		}

	    		return itemView;
    		}

    		@Override
    		public void destroyItem(ViewGroup container, int position, Object object)
    		{
    		}
    	}


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each step catches everything, so a failed refresh or update still lets the action
            // bar setup below run.
            if (CIAgendaAdapter != null) {
                CIAgendaAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (UtilityManager.haveNetworkConnection(context)) {
                UtilityManager.updateService(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UtilityManager.bottomBarHideAndShow(context, "CIDetailViewPagerFragment");
        // Tablets show the general events title and phones the detail title. titleText is kept
        // because the favorite service receives it.
        if (UtilityManager.isTablet(context)) {
            titleText = context.getResources().getString(R.string.events_title);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, titleText, UtilityManager.navigationBarBgTextColor));
        } else {
            titleText = context.getResources().getString(R.string.events_detail_title);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, titleText, UtilityManager.navigationBarBgTextColor));
        }

        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        ((AppCompatActivity) context).invalidateOptionsMenu();
        ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
        ((AppCompatActivity) context).getSupportActionBar().show();
    }

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		System.out.println("inside onPrepareOptionsMenu, currentPageIndex >> "+currentPageIndex);

		// Only page 0 shows the add item. For currentPageIndex 1 the item is hidden and its icon
		// dropped; for 0 it is shown with add_button.
		if(currentPageIndex > 0)
		{
			MenuItem itemMenu = menu.findItem(R.id.add_to_contact_menu);
			itemMenu.setVisible(false);
			itemMenu.setIcon(null);
		}
		else
		{
			MenuItem menu2 = menu.findItem(R.id.add_to_contact_menu);
			menu2.setVisible(true);
			menu2.setIcon(R.drawable.add_button);
		}
	}

	/**
	 * Static identifiers set in onCreateView from the arguments. screenId keys the DBManager
	 * queries and the favorite status, and tagcolor is passed to the overview table; onDestroy
	 * nulls both.
	 */
	public static String screenId;
	public static String tagcolor;


	// Menu or Favorite starts here...
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // favorite_menu supplies both the favorite item and the add_to_contact_menu item handled
        // below.
        inflater.inflate(R.menu.favorite_menu, menu);

        // On tablets the favorite icon reflects the saved status for screenId: the animation held
        // in UtilityManager.anim when it is marked, the fav_unmarked.png image when it is not.
        // Phones set up only the add item.
        if (UtilityManager.isTablet(context)) {

            if (UtilityManager.getNewFavoriteStatus(context, screenId)) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            } else {
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        } else {
            MenuItem menu2 = menu.findItem(R.id.add_to_contact_menu);
            menu2.setVisible(true);
            menu2.setIcon(R.drawable.add_button);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem favItemMenu) {
        switch (favItemMenu.getItemId()) {
            case R.id.favorite_menu:
                if (UtilityManager.isTablet(context)) {
                    // The item is kept in BootStrapActivity and shows a progress layout while
                    // ChangeFavIconService runs. The handler's static context is set before the
                    // task starts.
                    BootStrapActivity.favItemMenu = favItemMenu;
                    BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                    HandlerForFavorite favoritesHandler = new HandlerForFavorite();
                    UtilityManager utility = new UtilityManager();
                    HandlerForFavorite.context = getActivity();
                    utility.new ChangeFavIconService(context, screenId, favItemMenu, favoritesHandler.favHandler, titleText).execute();
                }
                break;
            case R.id.add_to_contact_menu:
                try {
                    // Records the event heading in analytics before the calendar insert. Both
                    // calls use overViewContext, which is set when the overview page is built.
                    UtilityManager.Analytics_trackEvent(overViewContext, "", "Add Event", calItems.heading1.heading1);
                    UtilityManager.addToNativeCalendarCI(calItems, overViewContext, "0");
                } catch (ActivityNotFoundException ane) {
                    ane.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
		    break;
        }
        return false;
    }

	// Menu or Favorite ends here...
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// mPageNumber is static, so it is reset here for the next detail screen.
		mPageNumber=0;
		// Removes the listener that agendaView registered; it is null when the agenda page was
		// never built.
		if (backStackListener != null)
		{
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
			backStackListener = null;
		}
		if(UtilityManager.isTablet(context))
		{
			((MainActivity_Tablet)context).noInternetLayoutTablet.setVisibility(View.GONE);
		}
		try
		{
		    // Shows again the home image that agendaView hid. The catch covers a home fragment
		    // whose static view is not set.
		    if (UtilityManager.isTablet(context))
            {
               HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                 HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// These statics outlive the fragment. Clearing them drops the references to its views and
		// data, and any later call to setListAgenda or setUpViewPagerClick finds them null. On a
		// tablet the next event's detail replaces this one and has set them already for itself.
		if (view != null && view.findViewById(R.id.viewpager) != viewPager)
			return;
		// Each static cleared here was assigned by onCreateView, agendaView, agendaHandler or
		// SearchCalendar; size goes back to 0.
		editTextSearchBox = null;
		detailMapping = null;
		noInternetLayout = null;
		eventsRelativeLayout = null;
		noEventsRecordLayout = null;
		searchBox = null;
		CIEventsList = null;
		CIAgendaList = null;
		screenId = null;
		tagcolor = null;
		CIAgendaAdapter = null;
		recordsmapList = null;
		size = 0;
		CIAgendaMapList = null;
		finalAdapterList = null;

	}

	/**
	 * Text size in pixels from getDimension, chosen in agendaView by device type and density and
	 * used for the spans of the track button label.
	 */
	public static float size;
	/**
	 * Shows the track filter as a dialog placed at the top right by window gravity. Its offsets
	 * depend on the device type and the density bucket from GetScreenDensity. It then hands the
	 * popup's views to the hosting activity and fills the list from recordsmapList. anchorView is
	 * not read; the position comes only from gravity and the layout params.
	 */
	private void createTrackPopupWindow(View anchorView)
	{
		LayoutInflater layoutInflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.track_list_popup, null);
		RelativeLayout rootTrackListPopupRelativeLayout  = (RelativeLayout) popupView.findViewById(R.id.rootTrackListPopup);
		RelativeLayout RelativeLayout2 = (RelativeLayout) popupView.findViewById(R.id.rlv2);
		RelativeLayout topSpaceLayout = (RelativeLayout) popupView.findViewById(R.id.topSpaceLayout);
		TextView trackHeading = (TextView) popupView.findViewById(R.id.trackHeading);
		TextView textAll = (TextView) popupView.findViewById(R.id.textAll);
		View topRelativeLayout = popupView.findViewById(R.id.topRelativeLayout);

		// Setting a listener makes this view clickable, so it consumes taps on itself even though
		// its listener does nothing; the root's listener below dismisses the dialog on taps that
		// reach the root.
		topRelativeLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{

			}
		});

		// dp holds a density bucket name that the branches below compare, ignoring case, with
		// "mdpi", "hdpi", "xxhdpi" and "xxxhdpi".
		dp = UtilityManager.GetScreenDensity(context);
		if (UtilityManager.isTablet(context))
		{
			if (dp.equalsIgnoreCase("mdpi"))
			{
				Typeface type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
				trackHeading.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
				trackHeading.setTypeface(type);
				textAll.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
				textAll.setTypeface(type);
			}
			else
			{
				Typeface type = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
				trackHeading.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
				trackHeading.setTypeface(type);
				textAll.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
				textAll.setTypeface(type);
			}
		}

		// The window is made untitled and transparent so only the popup layout shows.
		// requestWindowFeature must come before setContentView, or Android throws.
		dialog = new Dialog(context);
		dialog.getWindow();
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(popupView);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();

		p.copyFrom(dialog.getWindow().getAttributes());

		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The dialog is first shown at wrap-content size. Gravity, margins and the final size are
		// applied afterwards and pushed with a second setAttributes before the dialog is shown
		// again.
		dialog.show();
		dialog.getWindow().setAttributes(p);

		wm.getDefaultDisplay().getMetrics(displaymetrics);
		// The rounded horizontal dpi splits the hdpi phone case below. An xdpi of 240.0 rounds to
		// 240 and takes the 280-wide layout, while 320.0 rounds to 320 and passes the 241 test.
		int screenDpi = Math.round(displaymetrics.xdpi);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		if (UtilityManager.isTablet(context))
		{
			if (dp.equalsIgnoreCase("mdpi"))
			{
				// Tablet mdpi: the root is made 500 wide through GetSizeInDip, rlv2 is pushed 410
				// pixels from the left, the list starts 172 from the top, and the window width is
				// fixed at 480 pixels. Both setMargins and Window.setLayout take pixels.
				params.gravity = Gravity.TOP | Gravity.RIGHT;
				rootTrackListPopupRelativeLayout.setLayoutParams(new FrameLayout.LayoutParams(UtilityManager.GetSizeInDip(context, 500), ViewGroup.LayoutParams.WRAP_CONTENT));
				RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams2.setMargins(410, 3, 0, 0);
				RelativeLayout2.setLayoutParams(layoutParams2);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, UtilityManager.GetSizeInDip(context, 172), 0, 0);
				topSpaceLayout.setLayoutParams(layoutParams);
				dialog.getWindow().setLayout(480, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			else
			{
				// Other tablet densities set only the top offset of 155 and a window width of 500
				// pixels.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, UtilityManager.GetSizeInDip(context, 155), 0, 0);
				topSpaceLayout.setLayoutParams(layoutParams);

				params.gravity = Gravity.TOP | Gravity.RIGHT;
				dialog.getWindow().setLayout(500, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
		else
		{
			// Phones anchor top-right and differ only in the top padding and top margin of
			// topSpaceLayout. The margin is 152 or 156 for hdpi depending on xdpi, 156 for
			// xxxhdpi, 152 for xxhdpi and 145 for any other bucket.
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			if (dp.equalsIgnoreCase("hdpi"))
			{
				if (screenDpi > 241)
				{
					topSpaceLayout.setPadding(0, 10, 0, 0);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, UtilityManager.GetSizeInDip(context, 152), 0, 0);
					topSpaceLayout.setLayoutParams(layoutParams);
				}
				else
				{
					topSpaceLayout.setPadding(0, 10, 0, 0);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UtilityManager.GetSizeInDip(context, 280),
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, UtilityManager.GetSizeInDip(context, 156), 0, 0);
					topSpaceLayout.setLayoutParams(layoutParams);
				}
			}
			else if (dp.equalsIgnoreCase("xxxhdpi"))
			{
				topSpaceLayout.setPadding(0, 20, 0, 0);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, UtilityManager.GetSizeInDip(context, 156), 0, 0);
				topSpaceLayout.setLayoutParams(layoutParams);
			}
			else if (dp.equalsIgnoreCase("xxhdpi"))
			{
				topSpaceLayout.setPadding(0, 20, 0, 0);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, UtilityManager.GetSizeInDip(context, 152), 0, 0);
				topSpaceLayout.setLayoutParams(layoutParams);


			}
			else
			{
				topSpaceLayout.setPadding(0, 20, 0, 0);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, UtilityManager.GetSizeInDip(context, 145), 0, 0);
				topSpaceLayout.setLayoutParams(layoutParams);
			}

			// Phones set the window to wrap content on both axes.
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width= WindowManager.LayoutParams.WRAP_CONTENT;
		}

		// Tapping the dialog's root closes it; since the dialog is cancelable, back closes it too.
		rootTrackListPopupRelativeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.getWindow().setAttributes(params);
		// Dims the screen behind the popup.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();

		// The popup's "All" text, icon and top view are stored on the hosting activity, whose
		// class depends on the device type: ResideMenuActivity on phones, MainActivity_Tablet on
		// tablets, where the agenda's trackRecord label is stored as well.
		if (!UtilityManager.isTablet(context))
		{
			((ResideMenuActivity) context).eventsTrackTextAll = ((TextView) dialog.findViewById(R.id.textAll));
			((ResideMenuActivity) context).eventsTrackImageAll = ((ImageView) dialog.findViewById(R.id.allButtonIcon));
			((ResideMenuActivity) context).eventsTrackTopView = ((RelativeLayout) dialog.findViewById(R.id.topView));
		}
		else
		{
			((MainActivity_Tablet) context).eventsTrackTextAll = ((TextView) dialog.findViewById(R.id.textAll));
			((MainActivity_Tablet) context).eventsTrackImageAll = ((ImageView) dialog.findViewById(R.id.allButtonIcon));
			((MainActivity_Tablet) context).eventsTrackTopView = ((RelativeLayout) dialog.findViewById(R.id.topView));
			if(agendaView != null)
			{
				((MainActivity_Tablet) context).trackRecord = ((TextView) agendaView.findViewById(R.id.trackRecord));
			}
		}

		ListView listViewTrackRecord = (ListView) dialog.findViewById(R.id.recycler_view);

		// A null track list shows the no-events toast, and an empty one leaves the list blank with
		// no message. The adapter receives "agenda" as its mode string.
		if (recordsmapList != null)
		{
			if (recordsmapList.size() != 0)
			{
				EventsTrackListViewAdapter eventsTrackListViewAdapter = new EventsTrackListViewAdapter(context, recordsmapList, "agenda");
				listViewTrackRecord.setAdapter(eventsTrackListViewAdapter);
				eventsTrackListViewAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
		}

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{

			}

		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialog)
			{

			}
		});

	}

	/**
	 * The agenda list views and data are static so that the static setListAgenda can reach them;
	 * agendaView sets them and onDestroy clears them.
	 */
	private static RecyclerView CIEventsList;
	public static EditText editTextSearchBox = null;
	private static RelativeLayout searchBox,eventsRelativeLayout,noEventsRecordLayout,noInternetLayout;
	private static RecyclerView CIAgendaList;
	private static CIEventsAgendaViewAdapter CIAgendaAdapter;
	/**
	 * One entry per track title, each with a status flag. Only entries whose status is true are
	 * passed to the filtered DBManager queries, and agendaHandler builds the list with every
	 * status set to true.
	 */
	public static ArrayList<EventsTrackRecord> recordsmapList;
	/**
	 * Density bucket name from GetScreenDensity, refreshed by overView, agendaView and the popup.
	 */
	String dp;

	/**
	 * Agenda items keyed by their eid. Search and filter results are mapped back to items through
	 * this map, using each returned record's title as the key.
	 */
	private static Map<String, CapitalImpactModel.CIAgendaList> CIAgendaMapList;
	/**
	 * The list behind the current search or filter result, shared by SearchCalendar and
	 * setListAgenda.
	 */
	private static List<CapitalImpactModel.CIAgendaList> finalAdapterList;

	/**
	 * Reapplies the track filter together with the current search text. It collects the tracks
	 * whose status is true, asks DBManager for matching records, and rebuilds finalAdapterList and
	 * the adapter from them, or shows the no-events layout when nothing matches. editTextSearchBox
	 * is read outside any try, so this may only be called while the agenda page of a live instance
	 * exists.
	 */
	public static void setListAgenda()
	{
		String searchTerm = editTextSearchBox.getText().toString();
		ArrayList<EventsTrackRecord> recordmap = new ArrayList<EventsTrackRecord>();
		try
		{
			// A null recordsmapList ends here as a caught exception, and the query below then runs
			// with an empty track list.
			for (int i = 0; i < recordsmapList.size(); i++)
			{
				if (recordsmapList.get(i).status)
				{
					recordmap.add(recordsmapList.get(i));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			noEventsRecordLayout.setVisibility(View.GONE);
			CIAgendaList.setVisibility(View.VISIBLE);
			// The result is stored in UtilityManager.CIAgendatracksRecord, the same shared field
			// that SearchCalendar and agendaHandler write, and the eid limits it to this event.
			UtilityManager.CIAgendatracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCIAgenda(screenId, true, " ", "sample-app-name", recordmap, false, searchTerm, detailMapping.eid.eID);

			// The list is cleared and refilled in place, so an adapter that already holds this
			// list sees the new contents before it is replaced below.
			finalAdapterList.clear();

			for (int i = 0; i < UtilityManager.CIAgendatracksRecord.size(); i++)
			{
				finalAdapterList.add(CIAgendaMapList.get(UtilityManager.CIAgendatracksRecord.get(i).title));
			}

			if (finalAdapterList != null)
			{
				if (finalAdapterList.size() != 0)
				{
					Drawable icon1 = context.getResources().getDrawable(R.drawable.add_button);
					CIAgendaAdapter = new CIEventsAgendaViewAdapter(context, R.layout.ci_events_recycler_view_adapter, finalAdapterList, icon1, screenId);
					CIAgendaList.setAdapter(CIAgendaAdapter);
					CIAgendaAdapter.notifyDataSetChanged();
					CIAgendaList.invalidate();
				}
				else
				{
					noEventsRecordLayout.setVisibility(View.VISIBLE);
					CIAgendaList.setVisibility(View.GONE);
				}
			}

		}
		catch (Exception e)
		{
			// On any failure the list is shown again and the empty layout hidden, so the screen
			// falls back to whatever the last adapter holds.
			e.printStackTrace();

			noEventsRecordLayout.setVisibility(View.GONE);
			CIAgendaList.setVisibility(View.VISIBLE);

		}
		finally
		{
			// CIEventsFragment.isFilterEnabled is set to true again 500 ms after the filter has
			// run. new Handler() binds to the calling thread's Looper and throws a
			// RuntimeException on a thread without one, in which case the catch sets the flag at
			// once.
			try
			{
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						CIEventsFragment.isFilterEnabled = true;
					}
				}, 500);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				CIEventsFragment.isFilterEnabled = true;
			}
		}
	}

	private Dialog dialog;

	/**
	 * Date key of the previous item in agendaHandler's grouping loop. Starting as "" makes the
	 * first item open a new group.
	 */
	String mDate = "";
	/**
	 * Appended after the track button label in the bar color, so the label reads as the track text
	 * followed by " (All)".
	 */
	private String allText = " (All)",  appName;
	/**
	 * Shared by the track popup listeners: a tap within 1000 ms of the last accepted tap on any of
	 * them is ignored.
	 */
	private long last_click_time = 0;
	private LinearLayout calViewLayout;
	private ImageView noInternetImage,dropdownarrow;
	private EditText searchBar;
	private ImageView clearEditView;
	/**
	 * Last text sent to a search; afterTextChanged compares the new text with it, ignoring case.
	 */
	private String lastSearchValue = "";
	private List<CalanderData> items;
	public Drawable icon;
	/**
	 * Each date, as MM/dd/yyyy in the device time zone, on which at least one agenda item starts,
	 * in the order first met. The calendar receives this set.
	 */
	private Set<String> mUniqueDateSet;
	private CollapsibleCalendar collapsibleCalendar;
	/**
	 * Agenda items grouped under the same MM/dd/yyyy keys; the calendar and the first list show
	 * one day's group at a time.
	 */
	public Map<String, List<CapitalImpactModel.CIAgendaList>> stringListMap;
	/**
	 * The group agendaHandler is currently filling; items are appended to it until the date
	 * changes.
	 */
	List<CapitalImpactModel.CIAgendaList> eventsDateSortedList;
	/**
	 * Built once per instance and returned again on later instantiateItem calls for the agenda
	 * page.
	 */
	View agendaView = null;
	private FragmentManager.OnBackStackChangedListener backStackListener;
	private String dateListKey = "mListDate";
	private String calendarSelectedDate = "";
	private DataResponse.DataContent dataContentEventDetails = null;


	/**
	 * Context given to overView; the add menu item and the overview button use it for the calendar
	 * insert.
	 */
	private Context overViewContext;

	/**
	 * Builds the overview page: a header from CIUtilityManager, a one-pixel grey divider and the
	 * detail table inside a scroll view, plus an add-to-calendar button that is styled and then
	 * hidden. getTableLayout receives the flattened rows, the tag color and the end date and time.
	 */
	public View overView(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View designView = inflater.inflate(R.layout.ci_detail_screen, null);
		overViewContext=context;
		ScrollView scrollView = (ScrollView) designView.findViewById(R.id.detailScroolView);
		Button button = (Button) designView.findViewById(R.id.addtocalendar);
		headerLayout = (LinearLayout) designView.findViewById(R.id.headerLayout);
		TableLayout table = ciUtill.getTableLayout(context, detailMappingList, tagcolor, calItems.detailMapping.endDateTime.endDateTime);
		// The static header is read only after getTableLayout has returned.
		headerLayout.addView(CIUtilityManager.mDetailsViewHeaderTableLayout);
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.GRAY);
		// Full width and 1 pixel high: a thin divider under the header.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,1);
		view.setLayoutParams(layoutParams);
		headerLayout.addView(view);


		dp = UtilityManager.GetScreenDensity(context);
		// Tablets get padding from dimens, a grey backdrop, a bold typeface and a density-specific
		// text style for the button; phones get only the bar colors.
		if (UtilityManager.isTablet(overViewContext))
		{
			table.setPadding((int)context.getResources().getDimension(R.dimen.ci_detail_padding_left),(int)context.getResources().getDimension(R.dimen.ci_detail_padding_top),
					(int)context.getResources().getDimension(R.dimen.ci_detail_padding_right),(int)context.getResources().getDimension(R.dimen.ci_detail_padding_bootom));
			View backgroundColor = designView.findViewById(R.id.oviewViewLayout) ;
			backgroundColor.setBackgroundColor(context.getResources().getColor(R.color.events_bg_grey_color));

			button.setText("Add to Calendar");
			if (dp.equalsIgnoreCase("mdpi"))
			{
				button.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
			}
			else
			{
				button.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
			}
			Typeface type = Typeface.createFromAsset(overViewContext.getAssets(),
					overViewContext.getResources().getString(R.string.font_family_Bold));
			button.setTypeface(type);

			button.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			button.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));

		}
		else
		{
			button.setText("Add to Calendar");
			button.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			button.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
		}
		scrollView.setBackgroundColor(context.getResources().getColor(R.color.white));
		scrollView.addView(table);

		// The button stays hidden on both device types. The add_to_contact_menu item runs the same
		// two calls as its listener.
		button.setVisibility(View.GONE);

		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				try {
					UtilityManager.Analytics_trackEvent(overViewContext,"", "Add Event", calItems.heading1.heading1);
					UtilityManager.addToNativeCalendarCI(calItems, overViewContext, "0");
				} catch (ActivityNotFoundException ane) {
					ane.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		return designView;
	}

	/**
	 * Adds a CollapsibleCalendar to calViewLayout and, on each day tap, switches the agenda list
	 * to that day's group. It must run after agendaHandler has filled mUniqueDateSet and
	 * stringListMap, which are read both here and in the listener.
	 */
	private void setUpCalendarView()
	{
		collapsibleCalendar = new CollapsibleCalendar(context);
		calViewLayout.addView(collapsibleCalendar);
		collapsibleCalendar.setExpandIconVisible(true);
		collapsibleCalendar.setCalendarListener(new CollapsibleCalendar.CalendarListener()
		{
			@Override
			public void onDaySelect()
			{
				Day day = collapsibleCalendar.getSelectedDay();
				// The day's month is zero-based here, so one is added, and month and day are
				// padded to two digits to match the MM/dd/yyyy keys: a month value of 2 and a day
				// of 7 become "03/07/" followed by the year.
				int month = day.getMonth() + 1;
				int date = day.getDay();
				String dateStr, monthStr;
				if (month < 10)
				{
					monthStr = "0" + month;
				}
				else
				{
					monthStr = Integer.toString(month);
				}
				if (date < 10)
				{
					dateStr = "0" + date;
				}
				else
				{
					dateStr = Integer.toString(date);
				}
				String dateString = monthStr + "/" + dateStr + "/" + day.getYear();
				calendarSelectedDate = dateString;

				noEventsRecordLayout.setVisibility(View.GONE);
				CIAgendaList.setVisibility(View.VISIBLE);
				// A day with items gets a new adapter over that day's group; any other day shows
				// the no-events layout and hides the list.
				if (mUniqueDateSet.contains(calendarSelectedDate))
				{
					noEventsRecordLayout.setVisibility(View.GONE);
					CIAgendaList.setVisibility(View.VISIBLE);
					CIAgendaAdapter = new CIEventsAgendaViewAdapter(context, R.layout.ci_events_recycler_view_adapter,stringListMap.get(calendarSelectedDate), icon, screenId);
					CIAgendaList.setAdapter(CIAgendaAdapter);
				}
				else
				{
					noEventsRecordLayout.setVisibility(View.VISIBLE);
					CIAgendaList.setVisibility(View.GONE);
				}
			}
			@Override
			public void onItemClick(View v)
			{

			}
			@Override
			public void onDataUpdate()
			{

			}
			@Override
			public void onMonthChange()
			{

			}
			@Override
			public void onWeekChange(int position)
			{
			}
		});
		// getTodaysDate uses the same MM/dd/yyyy format, so today's key can be looked up directly.
		// When today has no items, "" is passed to moveToDate instead.
		String todayDate = getTodaysDate();
		if(mUniqueDateSet != null)
		{
			if (mUniqueDateSet.contains(todayDate))
			{
				collapsibleCalendar.moveToDate(mUniqueDateSet, todayDate);
			}
			else
			{
				collapsibleCalendar.moveToDate(mUniqueDateSet, "");
			}
		}
		collapsibleCalendar.invalidate();
	}

	/**
	 * Runs a keyword search off the main thread. doInBackground queries DBManager and builds the
	 * result list and adapter, and onPostExecute attaches them on the main thread. Its own
	 * screenId, appName and CIAgendaAdapter fields hide the outer fields of the same names.
	 */
	public class SearchCalendar extends AsyncTask<Void, Void, Void>
	{
		String keyword, screenId,appName;
		Context searchContext;
		CIEventsAgendaViewAdapter CIAgendaAdapter;
		public SearchCalendar(String screenId, String keyword, String appName)
		{

			this.keyword = keyword;
			this.screenId = screenId;
			this.appName = appName;
			this.searchContext = CIDetailViewPagerFragment.context;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				ArrayList<EventsTrackRecord> recordmap = new ArrayList<EventsTrackRecord>();
				// When no track list exists yet, one is built from the full track query with every
				// track selected, so a search that runs before agendaHandler has filled it still
				// has tracks to pass.
				if(recordsmapList == null || recordsmapList.size()== 0)
				{
					UtilityManager.CIAgendatracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCIAgenda(screenId, false, "", "sample-app-name", null, false, "",detailMapping.eid.eID);
					recordsmapList = new ArrayList<EventsTrackRecord>();
					for (int i = 0; i < UtilityManager.CIAgendatracksRecord.size(); i++)
					{

						EventsTrackRecord eventsTrackRecord = new EventsTrackRecord();
						eventsTrackRecord.putTrackName(UtilityManager.CIAgendatracksRecord.get(i).title);
						eventsTrackRecord.putStatus(true);
						recordsmapList.add(eventsTrackRecord);
					}
				}

				// Only tracks whose status is true are passed to the keyword query.
				for (int i = 0; i < recordsmapList.size(); i++)
				{


					if (recordsmapList.get(i).status)
					{
						recordmap.add(recordsmapList.get(i));
					}
				}

				// finalAdapterList is shared static state. A new list is made for each search
				// here on the worker thread, so an adapter already on screen keeps its own list.
				finalAdapterList = new ArrayList<>();
				// The returned records replace UtilityManager.CIAgendatracksRecord, and each
				// record's title is then looked up in CIAgendaMapList.
				UtilityManager.CIAgendatracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCIAgenda(screenId, false, " ", "sample-app-name", recordmap, true, keyword,detailMapping.eid.eID);
				for (int i = 0; i < UtilityManager.CIAgendatracksRecord.size(); i++)
				{
					finalAdapterList.add(CIAgendaMapList.get(UtilityManager.CIAgendatracksRecord.get(i).title));
				}


				if (finalAdapterList != null)
				{
					if (finalAdapterList.size() != 0)
					{
						// The adapter is built here on the worker thread but attached to the list
						// only in onPostExecute.
						Drawable icon1 = context.getResources().getDrawable(R.drawable.add_button);
						CIAgendaAdapter = new CIEventsAgendaViewAdapter(context, R.layout.ci_events_recycler_view_adapter, finalAdapterList, icon1, screenId);
					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		return null;
	}

		@Override
		protected void onPostExecute(Void result)
		{
			try
			{
				if (finalAdapterList.size() != 0)
				{
					noEventsRecordLayout.setVisibility(View.GONE);
					CIAgendaList.setVisibility(View.VISIBLE);
					CIAgendaList.setAdapter(CIAgendaAdapter);
					CIAgendaAdapter.notifyDataSetChanged();
					CIAgendaList.invalidate();
				}
				else
				{
					noEventsRecordLayout.setVisibility(View.VISIBLE);
					CIAgendaList.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Today's date in the device time zone as MM/dd/yyyy, the key format of mUniqueDateSet and
	 * stringListMap.
	 */
	private String getTodaysDate()
	{
		Date c = Calendar.getInstance().getTime();
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		String formattedDate = format.format(c);
		return formattedDate;
	}

	/**
	 * Builds the agenda page once per instance. It finds the views, sets up the track button and
	 * search box, posts message 1 to agendaHandler, which loads and groups the items, and
	 * registers a back stack listener. Later calls return the cached view.
	 */
	private View agendaView(Context context)
	{
		// appName depends on preview mode and is handed to SearchCalendar; the DBManager queries
		// in this class pass a fixed name.
		if (BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		dp = UtilityManager.GetScreenDensity(context);
		if (agendaView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			agendaView = inflater.inflate(R.layout.events_recycler_track_view, null);


			// The hosting activity keeps a reference to this fragment; which activity class and
			// field is used depends on the device type.
			if (!UtilityManager.isTablet(context))
			{
				((ResideMenuActivity) context).instanceOfCIAgendaEvents = CIDetailViewPagerFragment.this;
				((ResideMenuActivity) context).inItFragmentBeginTask(context);
			}
			else
			{
				((MainActivity_Tablet) context).demoinstanceOfCIAgendaEvents = CIDetailViewPagerFragment.this;
			}

			// Tablets choose the label text size by density, while phones use content_size.
			if (UtilityManager.isTablet(context))
			{
				if (dp.equalsIgnoreCase("mdpi"))
				{
					size = context.getResources().getDimension(R.dimen.content_size);
				}
				else
				{
					size = context.getResources().getDimension(R.dimen.content_size_hdpi);
				}
			}
			else
			{
				size = context.getResources().getDimension(R.dimen.content_size);
			}
			UtilityManager.stopInvalidateBellAnimation(context);




			try
			{
                // The home image is hidden while the agenda is open; onDestroy shows it again.
                if (UtilityManager.isTablet(context))
                {
                    HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
                }
                else
                {
                    HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
                }
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// onCreateView also makes this call, so onCreateOptionsMenu and onPrepareOptionsMenu
			// do not depend on the agenda page having been instantiated.
			setHasOptionsMenu(true);
			dataContentEventDetails = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), screenId);
			CIAgendaList = (RecyclerView)agendaView.findViewById(R.id.recycler_view);
			CIAgendaList.setHasFixedSize(true);
			CIAgendaList.setLayoutManager(new LinearLayoutManager(context));
			searchBar = (EditText) agendaView.findViewById(R.id.search);
			searchBox = (RelativeLayout) agendaView.findViewById(R.id.searchBox);
			noInternetImage = (ImageView) agendaView.findViewById(R.id.no_internet_image);
			eventsRelativeLayout = (RelativeLayout) agendaView.findViewById(R.id.eventsRelativelayout);
			noInternetLayout = (RelativeLayout) agendaView.findViewById(R.id.no_internet_layout);
			noEventsRecordLayout = (RelativeLayout) agendaView.findViewById(R.id.noEventsRecordLayout);
			dropdownarrow  = (ImageView) agendaView.findViewById(R.id.dropdownarrow);
			calViewLayout = (LinearLayout) agendaView.findViewById(R.id.calViewLayout);
			// Fresh collections for agendaHandler to fill. They are instance fields, unlike the
			// static agenda map and lists.
			mUniqueDateSet = new LinkedHashSet<>();
			stringListMap = new LinkedHashMap<>();

			searchBox.setVisibility(View.GONE);

			// recordsmapList is static and may already hold tracks when this runs. If so, the
			// track button is shown with its label; if not, it is hidden, and agendaHandler shows
			// it once this event's tracks load.
			if (recordsmapList != null && recordsmapList.size() != 0)
			{
				if (UtilityManager.isTablet(context))
				{
					((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) agendaView.findViewById(R.id.trackRecordRelativeLayout);
					((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
					((MainActivity_Tablet) context).trackRecord = (TextView) agendaView.findViewById(R.id.trackRecord);
					((MainActivity_Tablet) context).trackRecord.setVisibility(View.VISIBLE);
					// The label is the track button text in grey followed by " (All)" in the bar
					// color, both at size.
					SpannableStringBuilder spannableStringBuilder = UtilityManager.getSpannedText(context, context.getResources().getString(R.string.events_track_button_text), size, context.getResources().getColor(R.color.grey_color));
					spannableStringBuilder.append(UtilityManager.getSpannedText(context, allText, size, Color.parseColor(UtilityManager.navigationBarBgColor)));
					((MainActivity_Tablet) context).trackRecord.setText(spannableStringBuilder,TextView.BufferType.SPANNABLE);
				}
				else
				{
					((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) agendaView.findViewById(R.id.trackRecordRelativeLayout);
					((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
					((ResideMenuActivity) context).trackRecord = (TextView) agendaView.findViewById(R.id.trackRecord);
					((ResideMenuActivity) context).trackRecord.setVisibility(View.VISIBLE);
					SpannableStringBuilder spannableStringBuilder = UtilityManager.getSpannedText(context, context.getResources().getString(R.string.events_track_button_text), size, context.getResources().getColor(R.color.grey_color));
					spannableStringBuilder.append(UtilityManager.getSpannedText(context, allText, size, Color.parseColor(UtilityManager.navigationBarBgColor)));
					((ResideMenuActivity) context).trackRecord.setText(spannableStringBuilder,TextView.BufferType.SPANNABLE);
				}
			}
			else
			{
			    if (UtilityManager.isTablet(context))
                {
                    ((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) agendaView.findViewById(R.id.trackRecordRelativeLayout);
                    ((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.GONE);
                    ((MainActivity_Tablet) context).trackRecord = (TextView) agendaView.findViewById(R.id.trackRecord);
                }
                else
                {
                    ((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) agendaView.findViewById(R.id.trackRecordRelativeLayout);
                    ((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.GONE);
                    ((ResideMenuActivity) context).trackRecord = (TextView) agendaView.findViewById(R.id.trackRecord);
                }
			}
			try
			{
				// Closes the loading dialog kept in BootStrapActivity; any exception, such as from
				// a null dialog, is printed and caught.
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{

				eventsRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.events_bg_grey_color));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

            Button addtocalendar = (Button) agendaView.findViewById(R.id.addtocalendar);
            addtocalendar.setVisibility(View.GONE);
			UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));

			UtilityManager.Analytics_trackScreen(context, "Events", "Events");

			if(UtilityManager.isTablet(context))
			{
				eventsRelativeLayout.setPadding((int)CIDetailViewPagerFragment.context.getResources().getDimension(R.dimen.ci_detail_padding_left),(int)CIDetailViewPagerFragment.context.getResources().getDimension(R.dimen.ci_detail_padding_top),
						(int)CIDetailViewPagerFragment.context.getResources().getDimension(R.dimen.ci_detail_padding_right),(int)CIDetailViewPagerFragment.context.getResources().getDimension(R.dimen.ci_detail_padding_bootom));

				if (dp.equalsIgnoreCase("mdpi"))
				{
					searchBar.setTextAppearance(context, R.style.TextAppearance_ActionButton);
					((MainActivity_Tablet) context).trackRecord.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
				}
				else
				{
					searchBar.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
					((MainActivity_Tablet) context).trackRecord.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
				}
				Typeface type = Typeface.createFromAsset(context.getAssets(), CIDetailViewPagerFragment.context.getResources().getString(R.string.font_family_Bold));
				searchBar.setTypeface(type);

				Typeface type2 = Typeface.createFromAsset(context.getAssets(), CIDetailViewPagerFragment.context.getResources().getString(R.string.font_family_Bold));
				((MainActivity_Tablet) context).trackRecord.setTypeface(type2);

			}
			// The search icon is given 20 by 20 bounds through GetSizeInDip. setCompoundDrawables
			// needs the bounds set first, unlike setCompoundDrawablesWithIntrinsicBounds.
			Drawable icon1 = context.getResources().getDrawable(android.R.drawable.ic_search_category_default);
			icon1.setBounds(0, 0, UtilityManager.GetSizeInDip(CIDetailViewPagerFragment.context, 20), UtilityManager.GetSizeInDip(CIDetailViewPagerFragment.context, 20));

			editTextSearchBox = (EditText) agendaView.findViewById(R.id.search);
			editTextSearchBox.setCompoundDrawables(icon1, null, null, null);

			editTextSearchBox.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View view, boolean hasFocus)
				{
					// On focus an empty box drops its icon, and on losing focus an empty box gets
					// it back. The hint is cleared in both cases.
					if (hasFocus)
					{
						if (editTextSearchBox.getText().length() == 0)
						{
							editTextSearchBox.setCompoundDrawables(null, null, null, null);
							editTextSearchBox.setHint("");
						}
					}
					else if (!hasFocus)
					{
						if (editTextSearchBox.getText().length() == 0)
						{
							editTextSearchBox.setCompoundDrawables(icon1, null, null, null);
						}
						editTextSearchBox.setHint("");
					}
				}
			});

			editTextSearchBox.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}

				@Override
				public void afterTextChanged(Editable text)
				{
					String str = editTextSearchBox.getText().toString();
					// A search starts only when the text changes by more than letter case: going
					// from "keynote" to "Keynote" starts none, while adding a letter starts one.
					// Each search runs in a new SearchCalendar task.
					if (lastSearchValue.equalsIgnoreCase(str))
					{
					}
					else
					{
						lastSearchValue = str;
						new SearchCalendar(screenId, editTextSearchBox.getText().toString(), appName).execute();
					}
				}

			});



			// The agenda data is loaded through a message rather than a direct call, so
			// agendaHandler runs after agendaView has returned and the page has been added to the
			// pager.
			Message message = new Message();
			message.what = 1;
			agendaHandler.sendMessage(message);


			if (UtilityManager.isTablet(context))
			{
				((MainActivity_Tablet) context).frameType = "";
			}
			// Registered once per built agenda page; onDestroy removes it.
			backStackListener = UtilityManager.getListener(agendaView);
			getFragmentManager().addOnBackStackChangedListener(backStackListener);
			// This frame animation is also the marked-favorite icon that onCreateOptionsMenu uses
			// on tablets.
			UtilityManager.anim = UtilityManager.FrameAnimation(context);

		}
		return agendaView;
	}

	/**
	 * Handles message 1 from agendaView on the thread that created this fragment. It maps and
	 * groups the agenda items, sets up the calendar, loads the event's tracks with all of them
	 * selected and wires the track popup, then shows the group for today or for the first date.
	 */
	public Handler agendaHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			if (msg.what == 1)
			{
				CIAgendaMapList = new HashMap<>();
				List<CapitalImpactModel.CIAgendaList> adapterList = detailMapping.agenda.AgendaListMapping;
				// Index agenda items by id and group them by local start date
				for (int i = 0; i < adapterList.size(); i++)
				{
					// Each item enters the map by eid before its date is parsed, so an item whose
					// start date fails to parse is still in the map but in no date group.
					CIAgendaMapList.put(adapterList.get(i).agendaDetailMapping.eid.eID, adapterList.get(i));
					try
					{
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
						DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
						// Start dates must match this pattern exactly, milliseconds included.
						// LocalDateTime.parse reports a mismatch with an unchecked
						// DateTimeParseException, which the catch below also takes.
						LocalDateTime localDateTime = LocalDateTime.parse(adapterList.get(i).startDate.startDate, formatter);
						formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
						// The start is read as UTC and moved into the device time zone before the
						// date key is taken, so a start at 23:30 UTC falls under the next day's
						// key in a zone two hours ahead. Formatting with the same pattern and
						// parsing back with SimpleDateFormat, which uses the default zone, gives a
						// Date whose date part is the local one.
						ZonedDateTime dateTime = localDateTime.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault());
						String x = dateTime.format(formatter);
						Date background_dateTime = simpleDateFormat.parse(x);
						DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
						mUniqueDateSet.add(dateFormat.format(background_dateTime));
						// Items are grouped in runs: a new list starts whenever an item's date
						// differs from the previous item's. Items in date order form one group per
						// day; if a date comes back after a different one, put replaces its
						// earlier group with the new list.
						if(!mDate.equals(dateFormat.format(background_dateTime)))
						{
							System.out.println("=========== date change ===========");
							eventsDateSortedList = new ArrayList<>();
							stringListMap.put(dateFormat.format(background_dateTime),eventsDateSortedList);
						}
						eventsDateSortedList.add(adapterList.get(i));
						mDate = dateFormat.format(background_dateTime);
					}
					catch (ParseException | DateTimeParseException e)
					{
						e.printStackTrace();
					}
				}

				// Called after the loop so that the calendar sees the complete date set.
				setUpCalendarView();

				if (adapterList == null || adapterList.size() == 0)
				{
					// Do Nothing
				}
				else
				{
					// Loads every track of the event, with no selection and no search term, and
					// marks each one selected, so the first list covers all tracks.
					UtilityManager.CIAgendatracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCIAgenda(screenId, false, "", "sample-app-name", null, false, "",detailMapping.eid.eID);
					recordsmapList = new ArrayList<EventsTrackRecord>();
					for (int i = 0; i < UtilityManager.CIAgendatracksRecord.size(); i++)
					{

						EventsTrackRecord eventsTrackRecord = new EventsTrackRecord();
						eventsTrackRecord.putTrackName(UtilityManager.CIAgendatracksRecord.get(i).title);
						eventsTrackRecord.putStatus(true);
						recordsmapList.add(eventsTrackRecord);
					}

					if (recordsmapList != null)
					{
						if (recordsmapList.size() != 0)
						{
							// Shows the track button, makes it clickable and sets its label. The
							// same debounced listener is then attached to the label, its row and
							// the drop-down arrow, each opening the popup.
							if (UtilityManager.isTablet(context))
							{
								((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) agendaView.findViewById(R.id.trackRecordRelativeLayout);
								((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
								((MainActivity_Tablet) context).trackRecord = (TextView) agendaView.findViewById(R.id.trackRecord);
								((MainActivity_Tablet) context).trackRecord.setVisibility(View.VISIBLE);
								((MainActivity_Tablet) context).trackRecordRelativeLayout.setClickable(true);
								((MainActivity_Tablet) context).trackRecord.setClickable(true);
								SpannableStringBuilder spannableStringBuilder = UtilityManager.getSpannedText(context, context.getResources().getString(R.string.events_track_button_text), size, context.getResources().getColor(R.color.grey_color));
								spannableStringBuilder.append(UtilityManager.getSpannedText(context, allText, size, Color.parseColor(UtilityManager.navigationBarBgColor)));
								((MainActivity_Tablet) context).trackRecord.setText(spannableStringBuilder,TextView.BufferType.SPANNABLE);
							}
							else
							{
								((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) agendaView.findViewById(R.id.trackRecordRelativeLayout);
								((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
								((ResideMenuActivity) context).trackRecord = (TextView) agendaView.findViewById(R.id.trackRecord);
								((ResideMenuActivity) context).trackRecord.setVisibility(View.VISIBLE);
								((ResideMenuActivity) context).trackRecordRelativeLayout.setClickable(true);
								((ResideMenuActivity) context).trackRecord.setClickable(true);
								SpannableStringBuilder spannableStringBuilder = UtilityManager.getSpannedText(context, context.getResources().getString(R.string.events_track_button_text), size, context.getResources().getColor(R.color.grey_color));
								spannableStringBuilder.append(UtilityManager.getSpannedText(context, allText, size, Color.parseColor(UtilityManager.navigationBarBgColor)));
								((ResideMenuActivity) context).trackRecord.setText(spannableStringBuilder,TextView.BufferType.SPANNABLE);
							}
							if (UtilityManager.isTablet(context))
							{
								((MainActivity_Tablet) context).trackRecord.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View view)
									{
										// Debounce: of two taps 400 ms apart only the first opens
										// the popup, because 400 is less than 1000.
										if (SystemClock.elapsedRealtime() - last_click_time < 1000)
										{
											return;
										}
										last_click_time = SystemClock.elapsedRealtime();
										if (recordsmapList != null)
										{
											if (recordsmapList.size() != 0)
											{
												createTrackPopupWindow(view);
											}
										}
										else
										{
											Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
										}
									}
								});

								((MainActivity_Tablet) context).trackRecordRelativeLayout.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View view)
									{
										if (SystemClock.elapsedRealtime() - last_click_time < 1000)
										{
											return;
										}
										last_click_time = SystemClock.elapsedRealtime();
										if (recordsmapList != null)
										{
											if (recordsmapList.size() != 0)
											{
												createTrackPopupWindow(view);
											}
										}
										else
										{
											Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
										}
									}
								});
							}
							else
							{
								((ResideMenuActivity) context).trackRecord.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View view)
									{
										if (SystemClock.elapsedRealtime() - last_click_time < 1000)
										{
											return;
										}
										last_click_time = SystemClock.elapsedRealtime();
										if (recordsmapList != null)
										{
											if (recordsmapList.size() != 0)
											{
												createTrackPopupWindow(view);
											}
										}
										else
										{
											Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
										}
									}
								});

								((ResideMenuActivity) context).trackRecordRelativeLayout.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View view)
									{
										if (SystemClock.elapsedRealtime() - last_click_time < 1000)
										{
											return;
										}
										last_click_time = SystemClock.elapsedRealtime();
										if (recordsmapList != null)
										{
											if (recordsmapList.size() != 0)
											{
												createTrackPopupWindow(view);
											}
										}
										else
										{
											Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
										}
									}
								});
							}
							dropdownarrow.setOnClickListener(new View.OnClickListener()
							{
								public void onClick(View view)
								{
									if (SystemClock.elapsedRealtime() - last_click_time < 1000)
									{
										return;
									}
									last_click_time = SystemClock.elapsedRealtime();
									if (recordsmapList != null)
									{
										if (recordsmapList.size() != 0)
										{
											createTrackPopupWindow(view);
										}
									}
									else
									{
										Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
									}
								}
							});
						}
						else
						{
							// With no tracks, the track row is hidden.
							if (UtilityManager.isTablet(context))
							{
								((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.GONE);
							}
							else
							{
								((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.GONE);
							}
						}
					}
					else
					{
						if (UtilityManager.isTablet(context))
						{
							((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.GONE);
						}
						else
						{
							((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.GONE);
						}
					}

					noEventsRecordLayout.setVisibility(View.GONE);
					CIAgendaList.setVisibility(View.VISIBLE);
					try
					{
						// Today is chosen when it has items, and otherwise the first date in
						// insertion order. With no dates, next() throws NoSuchElementException,
						// the catch prints it, and calendarSelectedDate keeps its earlier value.
						String firstDate = mUniqueDateSet.iterator().next();
						String todaysDate = getTodaysDate();
						if (mUniqueDateSet.contains(todaysDate))
						{
							calendarSelectedDate = todaysDate;
						}
						else
						{
							calendarSelectedDate = firstDate;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// The first list shown is the group for the selected date, read from
					// stringListMap.
					CIAgendaAdapter = new CIEventsAgendaViewAdapter(context, R.layout.ci_events_recycler_view_adapter, stringListMap.get(calendarSelectedDate), icon, screenId);
					CIAgendaList.setAdapter(CIAgendaAdapter);
				}
			}
		}
	};


}
