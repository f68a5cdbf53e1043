/*
 * Shows a paged, filterable list of tracked bills and a bill-number search inside a fragment that
 * keeps its inflated view in mView, so coming back from the back stack skips the setup. On first
 * creation the linked screen's template supplies service URLs and colours. getBillListView wires
 * the views and sends page 1 of the list, and loadAllBillsFilterData sends one request per filter
 * descriptor, whose replies are merged into filtersHashMap for the filter activity. Full list
 * replies land in handlerForReceivedList, which sizes the paging and rebuilds the adapter, while
 * later pages flow through PaginationReceivedScrollListner and
 * paginationServiceResponseHandlerNew, sharing isLoading, isLastPage, isEndOfPages and
 * billsPageCounter. Filter choices come back through onActivityResult as three JSON arrays carried
 * by every later list request, and search replies reach searchBillHandler, which opens the detail
 * fragment.
 */
package com.jaldeza.views.billtracking;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.AllBillsFilterDO;
import com.jaldeza.model.BillInfoDetail;
import com.jaldeza.model.BillTrackingLayoutModel;
import com.jaldeza.model.BillsFilterDAO;
import com.jaldeza.model.DataHolder;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.PaginationScrollListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillTrackingAllListFiltersFragmentMain extends Fragment {

	/**
	 * Lets onResumeHandler start the update check once; handlerForReceivedList sets it back to
	 * true after every list reply.
	 */
	private boolean callPNServiceOnce = true;
	private String screenTitle = "", screenId;
	private String mScrString = "";
	private DataResponse.DataContent lbtData;
	/**
	 * Static, so it is shared by every instance; onResume posts onResumeHandler only while it is
	 * true and the handler restores it after running, so a second resume before the handler runs
	 * posts nothing.
	 */
	private static boolean callOnResumeOnce = true;
	private Context context;
	private View mView;
	private String appName, billTypesCSV;
	private APIManager.Service mServiceReqAsync;
	private boolean isLoading = false, isLastPage = false;
	/**
	 * TOTAL_PAGES is what the scroll listener reports as the page total, while the real count is
	 * totalPagesCount; currentPage and currentPageNumber are advanced, but the page sent in
	 * requests is billsPageCounter.
	 */
	private int TOTAL_PAGES = 10000000, currentPage = PAGE_START, currentPageNumber = 1;
	private static final int PAGE_START = 0;
	private String houseName = "";
	/**
	 * Bill types offered in the house picker, split from the screen's CSV or from the layout's
	 * default list; its first entry becomes the initial houseName.
	 */
	private ArrayList<String> recordsmapList = null;
	private EditText billNumberEdittext;
	private TextView houseSelectNameTextview;
	private LinearLayout billTrackingHouseLayout;
	private RelativeLayout searchBoxRelLayout, searchRelLayout;
	private Button searchBillButton;
	private TextView searchDisableLayout;
	/**
	 * billsPageCounter is the 1-based page sent with every list request and billsPagingSize the
	 * page size; totalPagesCount is derived from the bill total in handlerForReceivedList and
	 * decides whether a loading footer is added.
	 */
	private int billsPageCounter = 1, billsPagingSize = 30, totalPagesCount;
	/**
	 * Set when a reply holds no real bills; loadMoreItems then stops requesting and marks the last
	 * page.
	 */
	private boolean isEndOfPages = false;
	private ProgressBar pnloadingListProgressbar, searchAllBillProgressBar;
	private String trackingLevelUrl, searchBillUrl, allBillServiceURL;
	private BillTrackingLayoutModel trackingLayoutModel;
	/**
	 * Selected filters rebuilt by onActivityResult: tracking-level IDs, sponsor names and other
	 * keyword IDs. They go with every list request, including refreshes and later pages, so a
	 * filter stays in force until it is changed.
	 */
	private JSONArray trackingLevelJsonObject = new JSONArray(), keyJsonObject = new JSONArray(), sponsorJsonObject = new JSONArray();
	private JSONArray billTypeJsonObject = new JSONArray();
    /**
     * Maps a filter descriptor's order to its group key; once all filter replies are in, it is
     * copied into a TreeMap so groups enter filtersHashMap in ascending order.
     */
    private Map<Integer,String> orderGrpMap = new LinkedHashMap<Integer,String>();
	/**
	 * filtersHashMap is the ordered group-to-options map that is serialized with Gson for the
	 * filter activity; allBillsFilterDOS gathers the keyword groups parsed from type 2 descriptors
	 * before they are copied into it.
	 */
	private LinkedHashMap<String,ArrayList<BillsFilterDAO>> filtersHashMap, allBillsFilterDOS;
    /**
     * Decide whether the filter and sort tabs are shown; the cancel button restores only the tabs
     * whose flag is true.
     */
    private boolean filterFlag = false, sortFlag;
	private Drawable filterIcon, sortIcon;
	private ArrayList<AllBillsFilterDO> allBillsFilterDOArrayList;
	private ArrayList<BillInfoDetail> billInfoDetailArrayList;
	/**
	 * Counts filter replies that came with a body; the ordered merge runs when it equals the
	 * number of descriptors.
	 */
	private int filterDownloadCount;
	private ArrayList<BillsFilterDAO> trackingLevelArrayList, sponsersList;
	/**
	 * Make sure the tracking-level and sponsor groups are each taken from only one type 1 reply.
	 */
	private boolean group1Visited = false, group2Visited = false;
	private String trackingLevelGrp, sponsorsGrp;

	/**
	 * Static JSON describing the filter descriptors; loadAllBillsFilterData reads it and onDestroy
	 * sets it to null, so it has to be assigned before each new instance builds its view.
	 */
	public static String allBillsViewJSONStr;

	/**
	 * isFilterApplied switches the title to the Result(s) form and the filter icon to its active
	 * variant; isSearchInProgress lets only one bill-number search run at a time.
	 */
	private boolean isFilterApplied = false, isSearchInProgress = false, isRefreshOrClearEditAction = false;

	private RelativeLayout billFragmentListViewLayout;
	private RecyclerView pnReceivedListView;
	private RelativeLayout noBillsFoundLayout, noInternetLayoutReceived;
	private RelativeLayout noInternetLayout;
	private BillTrackingViewAdapter pnReceivedAdapterNew;
	private TextView no_notification, no_internet_text;
	private SwipeRefreshLayout swipeRefreshLayoutReceived;
	/**
	 * visitedOnOnlineState records whether the device was online when the view was built and
	 * chooses the branch the pagination handler takes; removeFooterOnce stops the offline path
	 * from removing the footer more than once.
	 */
	private boolean visitedOnOnlineState, removeFooterOnce;
	private LinearLayoutManager linearLayoutManagerForReceivedViewNew;
	private PaginationReceivedScrollListner receivedScrollListner;
	private int receivedNextPageId;
	/**
	 * False until the first page reaches the adapter; loadFirstPageNew then refreshes the options
	 * menu once.
	 */
	private boolean screenFreshLaunch;
	private FragmentManager.OnBackStackChangedListener backStackChangedListener;
	/**
	 * Static map that is replaced with an empty one each time a new view is built.
	 */
	public static Map<Integer,Integer> expandMapIndex;
	/**
	 * Static bill total shown in the title and used to size the pages; this class only ever resets
	 * it to zero.
	 */
	public static int totalBillsCount = 0;

	/* Toolbar Variables */
	public LinearLayout linearSearchBar, linearTabBar;
	public TextView tvCancel;
	public TextView tvSearch, tvFilter, tvSort;
	private RelativeLayout relTabFilter, relTabSearch, relTabSort;
	private EditText searchEditText;
	private Drawable tabSearchIcon, searchIcon, deleteIcon;
	/**
	 * Sub-navigation bar colours from the screen template, falling back to the main navigation bar
	 * colours when blank.
	 */
	private String subNavigationBarBGColor, subNavigationBarTextColor;

	/**
	 * Builds the view once per fragment instance and reuses mView after that; the tab, search and
	 * filter listeners below are attached on every call, after the one-time setup has created the
	 * views they act on.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		UtilityManager.stopInvalidateBellAnimation(context);
		// Hides the home screen's notification image while this screen is open; onDestroy shows it
		// again. Failures are only logged.
		try {
			if (UtilityManager.isTablet(context)) {
				HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
			} else {
				HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		if(!UtilityManager.isTablet(context)){
			UtilityManager.horizontalProgressBarHideAndShow(context);
		}
		// On phones a fresh view clears the host's navigation-started flag, which onResume checks
		// before posting onResumeHandler.
		if(!UtilityManager.isTablet(context) && mView == null)
			((ResideMenuActivity)context).isFragmentNavigationStarted= false;
			
		if (mView == null) {
			Bundle bundle = this.getArguments();
			// The arguments must carry the LinkedScreen id; it selects the template parsed next
			// and is also the key for the favourite status.
			screenId = bundle.getString("LinkedScreen");

			lbtData = UtilityManager.parseLBTTemplate(context, screenId);

			mScrString = lbtData.Title;

			trackingLevelUrl = lbtData.AllTrackingLevelServiceUrl;
			searchBillUrl = lbtData.BillByBillNumberServiceUrl;
			billTypesCSV = lbtData.BillTypes;

			// A missing or blank template colour falls back to the global navigation bar colours;
			// getBillListView parses these strings, so they must be set before initVariables runs.
			if (lbtData.SubNavigationBar !=null && lbtData.SubNavigationBar.BackgroundColor != null && !lbtData.SubNavigationBar.BackgroundColor.equals("")) {
				subNavigationBarBGColor = lbtData.SubNavigationBar.BackgroundColor;
			} else {
				subNavigationBarBGColor = UtilityManager.navigationBarBgColor;
			}

			if (lbtData.SubNavigationBar !=null && lbtData.SubNavigationBar.TextColor != null && !lbtData.SubNavigationBar.TextColor.equals("")) {
				subNavigationBarTextColor = lbtData.SubNavigationBar.TextColor;
			} else {
				subNavigationBarTextColor = UtilityManager.navigationBarBgTextColor;
			}

			// A count of -1 shows the plain title with no number.
			updateActionBarTitle(-1, mScrString);

			allBillServiceURL = lbtData.AllBillView.ActionUrl;

			if (BootStrapActivity.BootAppPreviewModePref) {
				appName = BootStrapActivity.EMULATOR_APPNAME;
			} else {
				appName = "sample-app-name";
			}

			trackingLayoutModel = TemplateManager.parseBillTrackingDashboardLayoutJSON(lbtData.LayoutJSON);

			// Bill types come from the screen's CSV when it has text and otherwise from the
			// layout's default list; the regex trims spaces around each comma, so "A , B,C" gives
			// A, B and C.
			if (billTypesCSV == null || (billTypesCSV != null && billTypesCSV.trim().equals(""))) {
				recordsmapList = new ArrayList<String>(Arrays.asList(trackingLayoutModel.getBillTypes().split("\\s*,\\s*")));
			} else {
				recordsmapList = new ArrayList<String>(Arrays.asList(billTypesCSV.split("\\s*,\\s*")));
			}

			// initVariables inflates the view through getBillListView, which also sends the first
			// list request, so the list is requested before the filter descriptors below.
			initVariables();

			// getBillListView loaded this icon without bounds, and setCompoundDrawables draws a
			// drawable at the bounds it already has, so the 20 dp bounds are set here before the
			// icon is applied.
			searchIcon = context.getResources().getDrawable(android.R.drawable.ic_search_category_default);
			searchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
			searchEditText.setCompoundDrawables(searchIcon, null,null, null);
			searchEditText.clearFocus();

			initEventsListners();

			// Offline, the list area is replaced by the no-internet layout;
			// mInternetConnectionHandler later loads filters and the list if nothing has arrived
			// yet.
			if(UtilityManager.haveNetworkConnection(context)){
				/* by default bill tracking all tracking level service */

				loadAllBillsFilterData();
			}else {
				billFragmentListViewLayout.setVisibility(View.GONE);
				noInternetLayoutReceived.setVisibility(View.VISIBLE);
			}

			// Clears the saved filter selections, the expand map and DataHolder's checked parents,
			// so selection state starts empty for this view.
			SharedPreferences preferences = context.getSharedPreferences("LBT_FILTER_SELECTION", context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			editor.commit();
			expandMapIndex = new HashMap<>();
			if(DataHolder.checkedParent != null && DataHolder.checkedParent.size() >0){
				DataHolder.checkedParent.clear();
			}


		}

		// Slides the tab bar right by its own width over one second and then hides it, leaving the
		// search bar; focus, the keyboard and the hint are applied only when the animation ends.
		relTabSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				linearSearchBar.setVisibility(View.VISIBLE);
				tvCancel.setVisibility(View.VISIBLE);
				searchEditText.setVisibility(View.VISIBLE);

				int animWidth = linearTabBar.getMeasuredWidth();

				TranslateAnimation animation1 = new TranslateAnimation(0, animWidth, 0, 0);
				animation1.setInterpolator(new AccelerateDecelerateInterpolator());
				animation1.setDuration(1000);
				animation1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						searchEditText.requestFocus();
						InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

						searchEditText.setHint("Enter Bill Number");
						searchEditText.setCompoundDrawables(searchIcon, null,
								null, null);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

				relTabSearch.setVisibility(View.GONE);
				relTabFilter.setVisibility(View.GONE);
				relTabSort.setVisibility(View.GONE);
				tvFilter.setVisibility(View.GONE);
				tvSearch.setVisibility(View.GONE);
				tvSort.setVisibility(View.GONE);

				linearTabBar.startAnimation(animation1);
				linearTabBar.setVisibility(View.GONE);
			}
		});

		// Reverses the search tab: shows the tab bar with only the filter and sort tabs whose
		// flags are set, slides the search bar out to the left, empties the field and hides the
		// keyboard.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				linearTabBar.setVisibility(View.VISIBLE);
				if(filterFlag){
					relTabFilter.setVisibility(View.VISIBLE);
					tvFilter.setVisibility(View.VISIBLE);
				}
				if(sortFlag) {
					relTabSort.setVisibility(View.VISIBLE);
					tvSort.setVisibility(View.VISIBLE);
				}
				relTabSearch.setVisibility(View.VISIBLE);
				tvSearch.setVisibility(View.VISIBLE);


				int animWidth = linearSearchBar.getMeasuredWidth();
				TranslateAnimation animation1 = new TranslateAnimation(0, -animWidth, 0, 0);
				animation1.setInterpolator(new AccelerateDecelerateInterpolator());
				animation1.setDuration(1000);
				linearSearchBar.startAnimation(animation1);
				linearSearchBar.setVisibility(View.GONE);

				tvCancel.setVisibility(View.GONE);
				searchEditText.setVisibility(View.GONE);
				searchEditText.setText("");
				UtilityManager.hideKeyboard((Activity) context);
			}
		});


		// Opens the filter activity with the current filtersHashMap; the choice comes back through
		// onActivityResult.
		relTabFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initFilterView();
			}
		});

		// The keyboard's search action runs the same search as the button and consumes the event;
		// any other action falls through.
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					return true;
				}
				return false;
			}
		});

		searchBillButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				performSearch();
			}
		});

		// A touch release counts as a tap on the clear icon when its raw x lies within the right
		// drawable's width of the field's right edge; the check runs only when there is text,
		// because afterTextChanged places the delete icon in that right slot only then.
		searchEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (searchEditText.getText().length() > 0) {
					// Index 2 of getCompoundDrawables is the right-hand drawable.
					final int DRAWABLE_RIGHT = 2;

					if (event.getAction() == MotionEvent.ACTION_UP) {
						// tap on the clear icon at the right edge
						if (event.getRawX() >= (searchEditText.getRight() - searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
							searchEditText.setText("");
							searchEditText.setHint("Enter Bill Number");
							searchEditText.setCompoundDrawables(searchIcon, null, null, null);
							return true;

						}
					}
				}
				// Returning false lets every other touch reach the EditText normally.
				return false;
			}
		});

		setHasOptionsMenu(true);
		return mView;
	}

	/**
	 * Reads the field found under the same id as searchEditText. Blank input shows a toast.
	 * Otherwise, while online and with no search pending, it sends a one-result request whose
	 * bill-type array holds only the house name currently shown, and searchBillHandler clears the
	 * pending flag.
	 */
	public void performSearch() {
		String billNumberText = billNumberEdittext.getText().toString().trim();
		if (billNumberText.equals("")) {
			Toast.makeText(context, "Please enter a bill number to search", Toast.LENGTH_SHORT).show();
		} else {
			UtilityManager.hideKeyboard((Activity) context);
			if (UtilityManager.haveNetworkConnection(context)) {
				if (!isSearchInProgress) {
					isSearchInProgress = true;

					// A fresh array each time, so no house names from earlier searches are left in
					// it.
					billTypeJsonObject = null;
					billTypeJsonObject = new JSONArray();
					houseName = houseSelectNameTextview.getText().toString();
					billTypeJsonObject.put(houseName);

					getBillDetailByNumber(context, allBillServiceURL, searchBillHandler, billNumberText, billTypeJsonObject);
				}
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Swaps hint and icons: focus on an empty field clears the hint and losing focus restores it,
	 * while any text replaces the left search icon with a right-hand delete icon that the touch
	 * listener treats as a clear button.
	 */
	private void initEventsListners(){
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (searchEditText.getText().length() == 0) {
						searchEditText.setCompoundDrawables(searchIcon, null,
								null, null);
						searchEditText.setHint("");
					}
				} else if (!hasFocus) {
					if (searchEditText.getText().length() == 0) {
						searchEditText.setCompoundDrawables(searchIcon, null,
								null, null);
					}
					searchEditText.setHint("Enter Bill Number");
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
			public void afterTextChanged(Editable s) {

				if (searchEditText.getText().toString().length() > 0) {
					deleteIcon = context.getResources().getDrawable(
							R.drawable.delete_img);
					deleteIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
					searchEditText.setCompoundDrawables(null, null,
							deleteIcon, null);
				} else {
					searchEditText.setCompoundDrawables(searchIcon, null, null,
							null);

				}
			}
		});
	}

	/**
	 * Resets the merge state and sends one request per filter descriptor, so a second run, as from
	 * mInternetConnectionHandler, builds filtersHashMap anew. Service type 1 descriptors are
	 * recorded in groupNameList by URL so their handler can look up the group key. The descriptor
	 * list is parsed only when the static JSON is set; otherwise the list from an earlier run is
	 * reused.
	 */
	private void loadAllBillsFilterData(){
		if (allBillsViewJSONStr != null) {
			allBillsFilterDOArrayList = TemplateManager.parseAllBillsJSON(allBillsViewJSONStr);
		}

		filtersHashMap = new LinkedHashMap<String,ArrayList<BillsFilterDAO>>();
		allBillsFilterDOS = null;
		filterDownloadCount = 0;
		group1Visited = false;
		group2Visited = false;

		for(int i = 0; i < allBillsFilterDOArrayList.size(); i++){
			if(allBillsFilterDOArrayList.get(i).getServiceType() == 1){
				groupNameList.put(allBillsFilterDOArrayList.get(i).getServiceUrl(), allBillsFilterDOArrayList.get(i).getGroupKey());
			}
			getBillsFiltersData(context,allBillsFilterDOArrayList.get(i));
		}
	}

	/**
	 * Service URL to group key for service type 1 descriptors; each entry is removed once its
	 * reply is taken as the tracking-level or sponsor group.
	 */
	private HashMap<String, String> groupNameList = new HashMap<String, String>();

	/**
	 * Records whether the device is online, takes the first bill type as the initial house, then
	 * inflates and wires the view; this order matters because getBillListView writes houseName
	 * into its label.
	 */
	private void initVariables(){
		visitedOnOnlineState = UtilityManager.haveNetworkConnection(context);
		removeFooterOnce = false;

		if (recordsmapList != null && recordsmapList.size() > 0) {
			houseName = recordsmapList.get(0);
		}

		mView = getBillListView(context);

	}

	/**
	 * Hides the list progress bar after two seconds; it runs after every list reply and first-page
	 * load.
	 */
	private void removeListLoadingLoaderDelay(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				pnloadingListProgressbar.setVisibility(View.GONE);

			}
		},2000);
	}

	/**
	 * Replaces the adapter with an empty one on every full list reply, so refreshes and filter
	 * changes drop earlier pages. Non-empty data while online hides the empty state, empty data
	 * while offline shows the no-internet layout, and any other case, null or empty, shows the
	 * no-bills layout. The loading dialog is dismissed before and after, and failures there are
	 * only logged.
	 */
	private void setupAdapterView(final ArrayList<BillInfoDetail> billInfoDetailArrayList) {
		pnReceivedAdapterNew = null;
		try {
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}

		pnReceivedAdapterNew = new BillTrackingViewAdapter(context);
		pnReceivedListView.setVisibility(View.VISIBLE);
		swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);


		pnReceivedListView.setAdapter(pnReceivedAdapterNew);

		if(billInfoDetailArrayList != null && billInfoDetailArrayList.size() != 0){
			if(UtilityManager.haveNetworkConnection(context)){
				if(billInfoDetailArrayList.size() == 0){
					noBillsFoundLayout.setVisibility(View.VISIBLE);
					removeListLoadingLoaderDelay();
				}else{
					noBillsFoundLayout.setVisibility(View.GONE);
					try {
						if (UtilityManager.isTablet(context)) {
							billFragmentListViewLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
						} else {
							billFragmentListViewLayout.setBackground(((ResideMenuActivity) context).mBGDrawable);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}else if(!UtilityManager.haveNetworkConnection(context) && (billInfoDetailArrayList != null &&
				billInfoDetailArrayList.size() == 0)){
			noBillsFoundLayout.setVisibility(View.GONE);
			noInternetLayoutReceived.setVisibility(View.VISIBLE);
			removeListLoadingLoaderDelay();
			try {
				billFragmentListViewLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		else{
			noBillsFoundLayout.setVisibility(View.VISIBLE);
			noInternetLayoutReceived.setVisibility(View.GONE);
			removeListLoadingLoaderDelay();
			try {
				billFragmentListViewLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		// After one second the layout manager and scroll listener are attached and the first page
		// is added; if the device is offline by then, the footer is removed and paging stops
		// through the last-page flag.
		Handler handler=new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				isLoading = false;
				pnReceivedListView.setLayoutManager(linearLayoutManagerForReceivedViewNew);
				pnReceivedListView.setItemAnimator(new DefaultItemAnimator());
				pnReceivedListView.addOnScrollListener(receivedScrollListner);

				if(billInfoDetailArrayList != null && billInfoDetailArrayList.size() != 0){
					loadFirstPageNew(pnReceivedAdapterNew, billInfoDetailArrayList);
				}

				if(!UtilityManager.haveNetworkConnection(context) && pnReceivedAdapterNew != null){
					try {
						pnReceivedAdapterNew.removeLoadingFooter();
					} catch (Exception e) {
						e.printStackTrace();
					}
					isLoading = false;
					isLastPage = true;
				}

			}
		},1000);

		try {
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * With a filter applied the title is only a count: 0 or 1 gives "Result (1)" or "Result (0)",
	 * and more gives "Results (5)". Without a filter, -1 shows the plain title and any other count
	 * is appended, as in "Bills (12)". The result is stored in screenTitle so onPrepareOptionsMenu
	 * and onResumeHandler can show it again.
	 */
	private void updateActionBarTitle(int totalRecords, String title){
		if (isFilterApplied) {
			if (totalRecords <= 1) {
				this.screenTitle = "Result" + " (" + totalRecords + ")";
			} else {
				this.screenTitle = "Results" + " (" + totalRecords + ")";
			}
		} else {
			if (totalRecords == -1) {
				this.screenTitle = title;
			} else {
				this.screenTitle = title + " (" + totalRecords + ")";
			}
		}
		((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, screenTitle, UtilityManager.navigationBarBgTextColor));
		((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity) context).invalidateOptionsMenu();
		((AppCompatActivity)context).getSupportActionBar().show();
	}

	/**
	 * Refreshes the search overlay and filter icon on every resume; onResumeHandler is posted only
	 * when the static callOnResumeOnce allows it and, on phones, only when no fragment navigation
	 * has started.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			updateSearchBarActiveInactiveState();
		}catch (Exception e){
			e.printStackTrace();
		}
		if(!UtilityManager.isTablet(context) && callOnResumeOnce && !((ResideMenuActivity)context).isFragmentNavigationStarted){
			callOnResumeOnce = false;
			onResumeHandler.sendEmptyMessage(0);
		} else if(UtilityManager.isTablet(context) && callOnResumeOnce){
			callOnResumeOnce = false;
			onResumeHandler.sendEmptyMessage(0);
		}
	}


	/**
	 * Resets the static count, view flag and filter JSON, removes the back-stack listener added in
	 * getBillListView, shows the notification image again and cancels the task in
	 * mServiceReqAsync. That field holds only the latest list, page or search request; filter
	 * requests are kept in local variables in getBillsFiltersData, so they are not cancelled here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		totalBillsCount = 0;
		BootStrapActivity.allLBTViewShow = false;
		allBillsViewJSONStr = null;
		if (backStackChangedListener != null) {
			getFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
		}

		if (!UtilityManager.isTablet(context))
			((ResideMenuActivity) context).isFragmentNavigationStarted = false;
			try {
				if (UtilityManager.isTablet(context)) {
					HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
				} else {
					HomeFragment.pnImageView.setVisibility(View.VISIBLE);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		try {
			if (mServiceReqAsync != null && !mServiceReqAsync.isCancelled()) {
				mServiceReqAsync.cancel(true);
				System.out.println("=========ondestroy async cancelled===========");
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Applies the bar colour, the stored screenTitle and the orientation again whenever the menu
	 * is prepared; tablets and phones go through the same steps.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if(!UtilityManager.isTablet(context)){
			((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			String title = screenTitle;
			((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor));
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity)context).getSupportActionBar().show();

		}else{
			((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			String screentitle = screenTitle;
			((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, screentitle, UtilityManager.navigationBarBgTextColor));		
			
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);	
			((AppCompatActivity)context).getSupportActionBar().show();
		}

	}

	/**
	 * Replaces any existing menu with the favourite menu and picks the animated icon or the
	 * unmarked one, based on the favourite status stored for screenId.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.favorite_menu, menu);

		if(UtilityManager.getNewFavoriteStatus(context, screenId)){
			menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
		}else{
			menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
		}

	}

   /**
    * Shows each tab with its icon and coloured label when it is available and hides it otherwise.
    * With neither tab, the search bar stays open with no cancel button; if the search bar is
    * already open, the tab bar stays hidden so a late filter reply does not cover an open search.
    */
   public void isFilterSortAvailable(boolean filterAvailable, boolean sortAvailable){
	   System.out.println("Insidemethod >>>>>>>>>  ");
	   if(filterAvailable){
		   relTabFilter.setVisibility(View.VISIBLE);
		   tvFilter.setVisibility(View.VISIBLE);

		   filterIcon = ResourceManager.GetImageFromResources(context, "dsFilter.png");
		   filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
		   tvFilter.setText(UtilityManager.getFontChangedString(context, "Filter", subNavigationBarTextColor));
		   tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
		   tvFilter.setCompoundDrawablePadding(5);
	   }else{
		   relTabFilter.setVisibility(View.GONE);
		   tvFilter.setVisibility(View.GONE);
	   }

	   if(sortAvailable){
		   relTabSort.setVisibility(View.VISIBLE);
		   tvSort.setVisibility(View.VISIBLE);

		   sortIcon = ResourceManager.GetImageFromResources(context, "dsSort.png");
		   sortIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
		   tvSort.setText(UtilityManager.getFontChangedString(context, "Sort", subNavigationBarTextColor));
		   tvSort.setCompoundDrawablesWithIntrinsicBounds(sortIcon, null, null, null);
		   tvSort.setCompoundDrawablePadding(5);
	   }else{
		   relTabSort.setVisibility(View.GONE);
		   tvSort.setVisibility(View.GONE);
	   }

	   if(!filterAvailable && !sortAvailable){
		   linearSearchBar.setVisibility(View.VISIBLE);
		   linearTabBar.setVisibility(View.GONE);
		   tvCancel.setVisibility(View.GONE);
	   }else if(linearSearchBar.getVisibility() == View.VISIBLE) {
		   linearTabBar.setVisibility(View.GONE);
		   relTabFilter.setVisibility(View.GONE);
		   tvFilter.setVisibility(View.GONE);
		   relTabSort.setVisibility(View.GONE);
		   tvSort.setVisibility(View.GONE);
	   }else{
		   linearTabBar.setVisibility(View.VISIBLE);
	   }
   }

	/**
	 * The favourite item shows a progress view in its slot while ChangeFavIconService runs with
	 * the shared favourite handler; the filter item opens the same filter screen as the tab. The
	 * method always returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.favorite_menu:
				BootStrapActivity.favItemMenu = item;
				BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
				HandlerForFavorite handlerForFav = new HandlerForFavorite();
				UtilityManager utilityManager = new UtilityManager();
				HandlerForFavorite.context = context;
				utilityManager.new ChangeFavIconService(context, screenId, item, handlerForFav.favHandler, "BillTrackingAllLBT").execute();
				break;
			case R.id.filter_menu: {
				initFilterView();
			}
		}
		return false;
	}

	/**
	 * Serializes filtersHashMap to JSON for the filter activity; request code 400 is the one
	 * onActivityResult checks.
	 */
	private void initFilterView(){
		String jsonFilterStr = new Gson().toJson(filtersHashMap);

		Intent intent = new Intent(context, BillTrackingFilterActivity.class);
		intent.putExtra("filterMap", jsonFilterStr);
		startActivityForResult(intent, 400);
	}

	/**
	 * Offline, a tappable overlay covers the search box and only shows the no-internet toast;
	 * online it is hidden. The filter tab icon switches to its active variant while a filter is
	 * applied.
	 */
	private void updateSearchBarActiveInactiveState() {
		if (UtilityManager.haveNetworkConnection(context)) {
			if (searchDisableLayout != null) {
				searchDisableLayout.setVisibility(View.GONE);
			}
		} else {
			if (searchDisableLayout != null) {
				searchDisableLayout.setVisibility(View.VISIBLE);
				searchDisableLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
					}
				});
			}

			try {
				UtilityManager.hideKeyboard((Activity) context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(isFilterApplied){
			filterIcon = ResourceManager.GetImageFromResources(context, "dsFilterActive.png");
			filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
			tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
			tvFilter.setCompoundDrawablePadding(5);
		}else{
			filterIcon = ResourceManager.GetImageFromResources(context, "dsFilter.png");
			filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
			tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
			tvFilter.setCompoundDrawablePadding(5);
		}
	}

	/**
	 * Builds a list request from the filter arrays, with no bill number and with the current
	 * billsPageCounter and page size, and runs it on the thread pool; the handler passed in
	 * decides whether the reply replaces the list or appends a page. The task is kept in
	 * mServiceReqAsync so onDestroy can cancel it.
	 */
	public void getBillsByTrackingLevelFirstResp(Context context, Handler handler, JSONArray trackingLevelArr, JSONArray keyArr, JSONArray sponsorArr, JSONArray billTypeArr){
		JSONObject jsonObject = UtilityManager.getAllBillsRequestJSONObj(trackingLevelArr, keyArr, sponsorArr, billTypeArr, "", billsPageCounter, billsPagingSize);
		APIManager apiManager = new APIManager();
		mServiceReqAsync = (APIManager.Service) apiManager.new Service(context, 61, jsonObject, allBillServiceURL, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Pull-to-refresh. Online, it restarts from page 1 with the current filters, clears
	 * isEndOfPages and raises isRefreshOrClearEditAction for two seconds; offline, it stops the
	 * spinner and shows a toast. In both cases the spinner is stopped after three seconds, whether
	 * or not a reply has come.
	 */
	void refreshItems(SwipeRefreshLayout swipeRefreshLayout) {
		if(UtilityManager.haveNetworkConnection(context)){
			isRefreshOrClearEditAction = true;
			resetViewsInit();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					isRefreshOrClearEditAction = false;
				}
			},2000);
			billsPageCounter = 1;
			isEndOfPages = false;
			getBillsByTrackingLevelFirstResp(context, handlerForReceivedList, trackingLevelJsonObject, keyJsonObject, sponsorJsonObject, null);
		}
		else{
			swipeRefreshLayout.setRefreshing(false);
			Toast.makeText(context,context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		}
		onItemsLoadComplete(swipeRefreshLayout);
	}

	void onItemsLoadComplete(final SwipeRefreshLayout refreshLayout) {
		Handler handler=new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				refreshLayout.setRefreshing(false);
			}
		},3000);
	}

	/**
	 * Inflates the layout and finds every view; the sub-navigation colours and houseName must
	 * already be set because they are applied here. It also registers the back-stack listener that
	 * onDestroy removes, creates the scroll listener that drives paging, and sends the first list
	 * request through loadBillFirstData.
	 */
	public View getBillListView(final Context context) {
		View mView = LayoutInflater.from(context).inflate(R.layout.bill_tracking_all_filter_listview_layout, null);

		pnReceivedListView = (RecyclerView) mView.findViewById(R.id.pn_adapter_recycler_list);

		pnReceivedListView.setTag("Received");

		swipeRefreshLayoutReceived = (SwipeRefreshLayout) mView.findViewById(R.id.swipeToRefresh);
		billFragmentListViewLayout = (RelativeLayout) mView.findViewById(R.id.bill_fragment_list_view);
		swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);

		pnReceivedListView.setVisibility(View.VISIBLE);
		pnReceivedListView.setHasFixedSize(true);
		no_notification = (TextView) mView.findViewById(R.id.emptyList);
		no_internet_text = (TextView) mView.findViewById(R.id.no_internet_text);
		noBillsFoundLayout = (RelativeLayout) mView.findViewById(R.id.no_bills_layout);
		noInternetLayoutReceived = (RelativeLayout) mView.findViewById(R.id.no_internet_layout);

		pnloadingListProgressbar = (ProgressBar) mView.findViewById(R.id.pnloadingListProgressbar);

		billNumberEdittext = (EditText) mView.findViewById(R.id.billNumberEdittext);
		houseSelectNameTextview = (TextView) mView.findViewById(R.id.houseSelectButton);
		billTrackingHouseLayout = (LinearLayout) mView.findViewById(R.id.billTrackingHouseLayout);
		searchBoxRelLayout = (RelativeLayout) mView.findViewById(R.id.searchBoxRelLayout);
		searchBillButton = (Button) mView.findViewById(R.id.searchBillButton);
		searchRelLayout = (RelativeLayout) mView.findViewById(R.id.searchRelLayout);
		searchDisableLayout = (TextView) mView.findViewById(R.id.searchDisableLayout);
		swipeRefreshLayoutReceived.setColorSchemeColors(Color.parseColor(UtilityManager.navigationBarBgColor));

		// The same view as billNumberEdittext, found under the same id; the toolbar code uses this
		// field and performSearch uses the other.
		searchEditText = (EditText) mView.findViewById(R.id.billNumberEdittext);

		linearTabBar = (LinearLayout) mView.findViewById(R.id.linearTabBar);
		linearTabBar.setBackgroundColor(Color.parseColor(subNavigationBarBGColor));

		linearSearchBar = (LinearLayout) mView.findViewById(R.id.linearSearchBar);
		linearSearchBar.setBackgroundColor(Color.parseColor(subNavigationBarBGColor));

		relTabSearch = (RelativeLayout) mView.findViewById(R.id.relTabSearch);

		relTabFilter = (RelativeLayout) mView.findViewById(R.id.relTabFilter);
		relTabFilter.setBackground(UtilityManager.setLeftBorder(subNavigationBarTextColor));

		relTabSort = (RelativeLayout) mView.findViewById(R.id.relTabSort);
		relTabSort.setBackground(UtilityManager.setLeftBorder(subNavigationBarTextColor));

		tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
		tvCancel.setText(UtilityManager.getFontChangedString(context, "Cancel", subNavigationBarTextColor));

		// Loaded without bounds here; onCreateView sets the bounds before the icon is drawn.
		searchIcon = context.getResources().getDrawable(android.R.drawable.ic_search_category_default);

		tabSearchIcon = ResourceManager.GetImageFromResources(context, "search.png");
		tabSearchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));

		tvSearch = (TextView) mView.findViewById(R.id.tvSearch);
		tvSearch.setText(UtilityManager.getFontChangedString(context, "Search", subNavigationBarTextColor));
		tvSearch.setCompoundDrawablesWithIntrinsicBounds(tabSearchIcon, null, null, null);
		tvSearch.setCompoundDrawablePadding(5);

		filterIcon = ResourceManager.GetImageFromResources(context, "dsFilter.png");
		filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
		tvFilter = (TextView) mView.findViewById(R.id.tvFilter);
		tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
		tvFilter.setCompoundDrawablePadding(5);

		sortIcon = ResourceManager.GetImageFromResources(context, "dsSort.png");
		sortIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
		tvSort = (TextView) mView.findViewById(R.id.tvSort);
		tvSort.setCompoundDrawablesWithIntrinsicBounds(sortIcon, null, null, null);
		tvSort.setCompoundDrawablePadding(5);

		houseSelectNameTextview.setText(houseName);
		houseSelectNameTextview.setCompoundDrawablePadding(0);

		setupBGLayouts();

		// Clears isLastPage before refreshing so the scroll listener can page again after a list
		// that had reached its end.
		swipeRefreshLayoutReceived.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(!UtilityManager.haveNetworkConnection(context)){
					swipeRefreshLayoutReceived.setRefreshing(false);
					Toast.makeText(context,context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
				}else {
					isLastPage = false;
					refreshItems(swipeRefreshLayoutReceived);
				}
			}
		});

		linearLayoutManagerForReceivedViewNew = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		pnReceivedListView.setLayoutManager(linearLayoutManagerForReceivedViewNew);
		pnReceivedListView.setItemAnimator(new DefaultItemAnimator());

		receivedScrollListner = new PaginationReceivedScrollListner(linearLayoutManagerForReceivedViewNew);
		pnReceivedListView.addOnScrollListener(receivedScrollListner);

		String density = UtilityManager.GetScreenDensity(context);
		// On tablets the empty-list and offline messages get a grey text style, with a separate
		// variant for mdpi, and the app font from assets.
		if (UtilityManager.isTablet(context)) {
			// mdpi tablets use their own text appearance
			if (density.equalsIgnoreCase("mdpi")) {
				no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
				no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
			} else {
				no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
				no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
			}
			no_notification.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), context.getResources().getString(R.string.font_family)));
			no_internet_text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), context.getResources().getString(R.string.font_family)));
		}

		UtilityManager.Analytics_trackScreen(context, "BillTracking", "BillTracking");
		// Both flags are set so onResume and onResumeHandler run their first pass for this view;
		// callOnResumeOnce is static, so this affects every instance.
		this.callOnResumeOnce = true;
		this.callPNServiceOnce = true;
		backStackChangedListener = UtilityManager.getListener(mView);
		getFragmentManager().addOnBackStackChangedListener(backStackChangedListener);


		houseSelectNameTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createHousesPopupWindow(v);
			}
		});

		UtilityManager.anim = UtilityManager.FrameAnimation(context);

		loadBillFirstData();

		return mView;
	}

	/**
	 * Shows a dialog with no title that lists recordsmapList; picking an entry writes it to the
	 * house label that performSearch sends as the bill type. A null list shows a toast but still
	 * opens the dialog empty, and an empty list opens it with no adapter.
	 */
	private void createHousesPopupWindow(View view){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bill_houses_popup);
		ListView recyclerView_HousesPopup = (ListView) dialog.findViewById(R.id.recycler_view);

		if (recordsmapList != null) {

			if (recordsmapList.size() != 0) {

				recyclerView_HousesPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						houseSelectNameTextview.setText(recordsmapList.get(position));
						dialog.dismiss();
					}
				});

				BillTrackingHousesAdapter mAdapter = new BillTrackingHousesAdapter(context, recordsmapList);
				recyclerView_HousesPopup.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_events_msg),
					Toast.LENGTH_LONG).show();
		}

		dialog.show();
	}

	/**
	 * Sends the bill number with only the bill-type array, as page 1 of size 1, to the same
	 * service as the list, so searchBillHandler needs at most the first result.
	 */
	public void getBillDetailByNumber(Context context, String allBillServiceURL, Handler searchBillHandler, String billNumber, JSONArray billTypeJsonObj) {

		JSONObject jsonObject = UtilityManager.getAllBillsRequestJSONObj(null, null, null, billTypeJsonObj, billNumber, 1, 1);

		APIManager apiManager = new APIManager();
		mServiceReqAsync = (APIManager.Service) apiManager.new Service(context, 61, jsonObject, allBillServiceURL, searchBillHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Opens the detail fragment for the bill found and adds it to the back stack, so Back returns
	 * here with the cached view. A bill with no title shows an error toast and opens nothing.
	 * Tablets replace the tablet activity's list container and phones replace the main frame.
	 */
	private void launchBillDetailScreenPostSearch(BillInfoDetail billInfoDetail) {

		android.app.Fragment mDetailFragment = new BillTrackingDetailFragment();
		FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
		Bundle args = new Bundle();

		if(billInfoDetail.getBill_Title() == null){
			Toast.makeText(context, "Error occurred in launching details", Toast.LENGTH_SHORT).show();

			return;
		}

		args.putSerializable("BillInfoDetail", billInfoDetail);

		mDetailFragment.setArguments(args);

		UtilityManager.hideKeyboard((Activity) context);

		if (UtilityManager.isTablet(context.getApplicationContext())) {
			((MainActivity_Tablet) context).fragmentManager.beginTransaction()
					.replace(R.id.list_container, mDetailFragment).addToBackStack(null).commit();
		} else {
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, mDetailFragment).addToBackStack(null).commit();
		}

	}

	/**
	 * Hides both empty-state layouts and sets the list background: flat grey on tablets, the
	 * host's background drawable on phones.
	 */
	private void setupBGLayouts(){
		this.noInternetLayoutReceived.setVisibility(View.GONE);
		this.noBillsFoundLayout.setVisibility(View.GONE);
		try {
			if (UtilityManager.isTablet(context)) {
				billFragmentListViewLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
			} else {
				billFragmentListViewLayout.setBackground(((ResideMenuActivity) context).mBGDrawable);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Clears the paging state, then sends a fresh first-page request.
	 */
	private void resetBillSearch(){
		this.resetViewsInit();
		this.loadBillFirstData();
	}

	/**
	 * Resets currentPageNumber and isLastPage but not billsPageCounter; callers that restart
	 * paging set that to 1 themselves.
	 */
	private void resetViewsInit(){
		this.currentPageNumber = 1;
		this.isLastPage = false;
		UtilityManager.hideKeyboard((Activity) context);
		this.noInternetLayoutReceived.setVisibility(View.GONE);
	}

	/**
	 * Sends page 1 with the current filters when online; offline it sends nothing and waits for
	 * mInternetConnectionHandler. isRefreshOrClearEditAction is cleared after two seconds in both
	 * cases.
	 */
	private void loadBillFirstData(){
		android.os.Handler handler=new android.os.Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				isRefreshOrClearEditAction = false;
			}
		},2000);
		if(UtilityManager.haveNetworkConnection(context)){
			getBillsByTrackingLevelFirstResp(context, handlerForReceivedList, trackingLevelJsonObject, keyJsonObject, sponsorJsonObject, null);
		}

	}

	private void loadLastPNResultsList() {
		if(billInfoDetailArrayList != null && billInfoDetailArrayList.size() == 0){
			this.pnloadingListProgressbar.setVisibility(View.VISIBLE);
		}else{
			this.removeListLoadingLoaderDelay();
		}

		if (billInfoDetailArrayList != null) {
			billInfoDetailArrayList.clear();
			pnReceivedAdapterNew.addAll(billInfoDetailArrayList);
			pnReceivedAdapterNew.notifyItemInserted(billInfoDetailArrayList.size());
			pnReceivedAdapterNew.notifyDataSetChanged();
		}
	}

	/**
	 * Requests the next page into paginationServiceResponseHandlerNew; the page number sent is
	 * billsPageCounter, which loadMoreItems has already advanced.
	 */
	private void loadNextPageNew(Context context) {
		currentPageNumber = currentPageNumber + 1;
		getBillsByTrackingLevelFirstResp(context, paginationServiceResponseHandlerNew, trackingLevelJsonObject, keyJsonObject, sponsorJsonObject, null);
	}

	/**
	 * Adds the first page, plus a loading footer while billsPageCounter does not exceed
	 * totalPagesCount. With 95 bills totalPagesCount is 4, so page 1 gets a footer; with 30 or
	 * fewer it is 0, and the list is marked as the last page at once.
	 */
	private void loadFirstPageNew(BillTrackingViewAdapter mAdapter, ArrayList<BillInfoDetail> receiveNotifications) {
		if(receiveNotifications != null) {
			mAdapter.addAll(receiveNotifications);
			if (billsPageCounter <= totalPagesCount) mAdapter.addLoadingFooter();
			else isLastPage = true;
		}
		this.removeListLoadingLoaderDelay();

		if(!this.screenFreshLaunch){
			this.screenFreshLaunch = true;
			((Activity)context).invalidateOptionsMenu();
		}
	}

	/**
	 * Fetches one filter descriptor's options: service type 2 posts the descriptor's payload as
	 * JSON, and any other type sends a plain request. The reply is handled on the main thread by
	 * the handler built here, which holds the descriptor and merges into the shared maps.
	 */
	public void getBillsFiltersData(final Context context, final AllBillsFilterDO allBillsFilterDO) {
		System.out.println("filterURL >>> "+allBillsFilterDO.getServiceUrl());
		APIManager apiManager = new APIManager();

		android.os.Handler handler = new android.os.Handler(){
			@Override
			public void handleMessage(Message msg) {
				try{
					// The filter reply body arrives in msg.obj, unlike the list handlers, which
					// read the shared UtilityManager.Response.
					String response = (String)msg.obj;
					String groupName = groupNameList.get(allBillsFilterDO.getServiceUrl());

					if(response != null){
						// Type 2 descriptors whose group key contains Group are keyword groups;
						// all of their parsed groups are merged into allBillsFilterDOS, so a later
						// group with the same name replaces an earlier one.
						if(allBillsFilterDO.getType().equals("2")  && (allBillsFilterDO.getGroupKey().contains("Group"))){
                            LinkedHashMap<String,ArrayList<BillsFilterDAO>> keywordGroups = TemplateManager.parseFilterKeywordData(response,allBillsFilterDO.getPrefix(),allBillsFilterDO.getPostfix());
                            if (allBillsFilterDOS == null) allBillsFilterDOS = new LinkedHashMap<String,ArrayList<BillsFilterDAO>>();
                            if (keywordGroups != null) allBillsFilterDOS.putAll(keywordGroups);
                            orderGrpMap.put(allBillsFilterDO.getOrder(), allBillsFilterDO.getGroupKey());
						}
						else if(allBillsFilterDO.getType().equals("1") && groupName.equals(allBillsFilterDO.getGroupKey()) && !group1Visited && response.contains("GetTrackingLevelsResult")){
							// The first type 1 reply containing GetTrackingLevelsResult becomes
							// the tracking-level group. A non-blank prefix and postfix are joined
							// to its label with spaces, so prefix By and key Level give "By
							// Level"; onActivityResult and the merge match on this label.
							group1Visited = true;
							groupNameList.remove(allBillsFilterDO.getServiceUrl());
							trackingLevelArrayList = TemplateManager.parseFilterBillsTrackingLevel(response);
							trackingLevelGrp = allBillsFilterDO.getGroupKey();
							if(allBillsFilterDO.getPrefix() != null && !allBillsFilterDO.getPrefix().trim().equals(""))
								trackingLevelGrp = allBillsFilterDO.getPrefix() +" "+trackingLevelGrp;
							if(allBillsFilterDO.getPostfix() != null && !allBillsFilterDO.getPostfix().trim().equals(""))
								trackingLevelGrp = trackingLevelGrp +" "+allBillsFilterDO.getPostfix();

							orderGrpMap.put(allBillsFilterDO.getOrder(), allBillsFilterDO.getGroupKey());
						}
						else if(allBillsFilterDO.getType().equals("1") && groupName.equals(allBillsFilterDO.getGroupKey()) && !group2Visited){
							// Any other type 1 reply, taken only once, becomes the sponsor group,
							// with a label built the same way; sponsor choices are later sent by
							// name, not by ID.
							group2Visited = true;
							groupNameList.remove(allBillsFilterDO.getServiceUrl());
							sponsersList = TemplateManager.parseSponsersResultData(response);
							sponsorsGrp = allBillsFilterDO.getGroupKey();
							if(allBillsFilterDO.getPrefix() != null && !allBillsFilterDO.getPrefix().trim().equals(""))
								sponsorsGrp = allBillsFilterDO.getPrefix() +" "+sponsorsGrp;
							if(allBillsFilterDO.getPostfix() != null && !allBillsFilterDO.getPostfix().trim().equals(""))
								sponsorsGrp = sponsorsGrp +" "+allBillsFilterDO.getPostfix();

							orderGrpMap.put(allBillsFilterDO.getOrder(), allBillsFilterDO.getGroupKey());
						}
						else{
							System.out.println("not supported filter json response ==== "+allBillsFilterDO.getGroupKey());
						}
						// Only replies with a body are counted, so a null reply leaves the count
						// below the descriptor total and the merge below does not run.
						filterDownloadCount++;
					}

				}catch (Exception e){
					e.printStackTrace();
				}finally {
					try {
						// Runs once every descriptor has answered. orderGrpMap is walked in
						// ascending order through a TreeMap, and orders 1 to 3 each insert their
						// group: keys containing Group copy every keyword group, otherwise the
						// tracking-level or sponsor list goes in under its full label. Other
						// orders are skipped, and the LinkedHashMap keeps the insertion order for
						// the filter screen.
						if (filterDownloadCount == allBillsFilterDOArrayList.size()) {
					((Activity) context).invalidateOptionsMenu();
					String groupName = "";
					// Inserting Items in correct order in filter LinkedHashMap start
					if(allBillsFilterDOArrayList != null && allBillsFilterDOArrayList.size() > 0){
						// Reaching this point means the filter tab can be offered; sortFlag is
						// passed as it stands.
						filterFlag = true;
						isFilterSortAvailable(filterFlag,sortFlag);
					}

					Map<Integer, String> treeMap = new TreeMap<Integer, String>(orderGrpMap);
					Iterator it = treeMap.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry pair = (Map.Entry)it.next();
						switch ((Integer) pair.getKey()){
							case 1:  groupName = (String)pair.getValue();
									if(groupName.contains("Group"))
										filtersHashMap.putAll(allBillsFilterDOS);
									else if(trackingLevelGrp != null && trackingLevelGrp.contains((String)pair.getValue())) filtersHashMap.put(trackingLevelGrp, trackingLevelArrayList);
									else if(sponsorsGrp.contains((String)pair.getValue())) filtersHashMap.put(sponsorsGrp, sponsersList);
									break;
							case 2: groupName = (String)pair.getValue();
								if(groupName.contains("Group"))
								   filtersHashMap.putAll(allBillsFilterDOS);
								else if(trackingLevelGrp != null && trackingLevelGrp.contains((String)pair.getValue())) filtersHashMap.put(trackingLevelGrp, trackingLevelArrayList);
									else if(sponsorsGrp.contains((String)pair.getValue())) filtersHashMap.put(sponsorsGrp, sponsersList);
								break;
							case 3: groupName = (String)pair.getValue();
								if(groupName.contains("Group"))
									filtersHashMap.putAll(allBillsFilterDOS);
								else if(trackingLevelGrp != null && trackingLevelGrp.contains((String)pair.getValue())) filtersHashMap.put(trackingLevelGrp, trackingLevelArrayList);
									else if(sponsorsGrp.contains((String)pair.getValue())) filtersHashMap.put(sponsorsGrp, sponsersList);
								break;
						}
						// Removes entries from the TreeMap copy only; orderGrpMap keeps its
						// entries.
						it.remove();
					}

					// Inserting Items in correct order in filter LinkedHashMap end
				}

						}catch (Exception e){
							e.printStackTrace();
						}
				}


			}

		};


		// If the payload is not valid JSON, the exception is logged and null is posted as the
		// body.
		if(allBillsFilterDO.getServiceType() == 2){
			JSONObject postImagaeMatchJSON = null;
			try {
				postImagaeMatchJSON = new JSONObject(allBillsFilterDO.getPayload());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			APIManager.Service mServiceReqAsync = (APIManager.Service) apiManager.new Service(context, 62, 62, postImagaeMatchJSON, allBillsFilterDO.getServiceUrl(), handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			APIManager.Service mServiceReqAsync = (APIManager.Service) apiManager.new Service(context, 60, 60, handler, allBillsFilterDO.getServiceUrl()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	/*===================================================================================
			Responses for bill tracking list and append list with loader
	=================================================================================== */

	public android.os.Handler handlerForReceivedList = new android.os.Handler() {

		// Handles a first-page reply from launch, refresh or a filter change by reading the shared
		// UtilityManager.Response. A null parse, or a single entry whose bill number is empty or
		// the text null, means no bills: the list becomes null and the count zero. The title is
		// updated, totalPagesCount is derived and setupAdapterView rebuilds the adapter; when
		// offline or without a response, the count is zeroed and the list is passed on unchanged.
		public void handleMessage(Message msg) {
				try {
					if (UtilityManager.haveNetworkConnection(context) && UtilityManager.Response != null) {
						try {
							if (billInfoDetailArrayList != null) {
								billInfoDetailArrayList.clear();
								isLastPage = false;
							}
							billInfoDetailArrayList = TemplateManager.getBillInfoJSON(UtilityManager.Response, true);

							if (billInfoDetailArrayList == null || (billInfoDetailArrayList.size() == 1 && (billInfoDetailArrayList.get(0).getBill_Number().equals("null") || billInfoDetailArrayList.get(0).getBill_Number().equals("")))) {
								isEndOfPages = true;
								billInfoDetailArrayList = null;
								totalBillsCount = 0;
							}

							updateActionBarTitle(totalBillsCount, mScrString);

							if (totalBillsCount != 0) {
								totalPagesCount = 0;
								if (totalBillsCount > billsPagingSize) {
									// Ceiling division over pages of 30, e.g. 95 bills give 95 /
									// 30 = 3 with remainder 5, so 4 pages. A count of 30 or fewer
									// leaves totalPagesCount at 0.
									totalPagesCount = totalBillsCount / billsPagingSize;
									if (totalBillsCount % billsPagingSize != 0) {
										totalPagesCount = totalPagesCount + 1;
									}
								}
								System.out.println("totalPagesCount >>>>>>>>>> " + totalPagesCount);

							} else {
								// A zero count empties the list even when entries were parsed, so
								// the no-bills layout is shown.
								billInfoDetailArrayList = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						totalBillsCount = 0;
						updateActionBarTitle(totalBillsCount, mScrString);
					}

					setupAdapterView(billInfoDetailArrayList);
				} catch (Exception e) {
					e.printStackTrace();

				} finally {

					removeListLoadingLoaderDelay();
				}
				// Enables the update check in onResumeHandler again after each list reply.
				callPNServiceOnce = true;
		}
	};

	public android.os.Handler paginationServiceResponseHandlerNew = new android.os.Handler() {
		// Appends a later page. An empty or sentinel reply sets isEndOfPages and drops the footer.
		// Otherwise the footer is removed, the page added, and a new footer added while
		// billsPageCounter stays within totalPagesCount; with 95 bills page 4 still gets a footer,
		// and the request for page 5 ends paging either through an empty reply or through the
		// counter check.
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			ArrayList<BillInfoDetail> receiveNotifications = new ArrayList<BillInfoDetail>();
			BillTrackingViewAdapter mAdapter = pnReceivedAdapterNew;
			if (UtilityManager.haveNetworkConnection(context)) {
				try {
					removeFooterOnce = false;
					receiveNotifications = TemplateManager.getBillInfoJSON(UtilityManager.Response, true);
					if (receiveNotifications == null || (receiveNotifications.size() == 1 && (receiveNotifications.get(0).getBill_Number().equals("null") ||
							receiveNotifications.get(0).getBill_Number().equals("")))) {
						isEndOfPages = true;
						mAdapter.removeLoadingFooter();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			// Offline the list stays empty, so this branch is reached only when the screen started
			// online, and the inner else-if then removes the footer once; a screen that started
			// offline falls to the last branch and just drops the footer.
			if (receiveNotifications != null && (receiveNotifications.size() != 0 || visitedOnOnlineState)) {

				if (UtilityManager.haveNetworkConnection(context) || !visitedOnOnlineState) {

					mAdapter.removeLoadingFooter();
					isLoading = false;

					mAdapter.addAll(receiveNotifications);

					if (billsPageCounter <= totalPagesCount) mAdapter.addLoadingFooter();
					else isLastPage = true;

				} else if (!UtilityManager.haveNetworkConnection(context) && visitedOnOnlineState) {

					if (!removeFooterOnce) {
						mAdapter.removeLoadingFooter();
						isLoading = false;
						removeFooterOnce = true;
					}

					isLoading = false;
				}


			} else {
				mAdapter.removeLoadingFooter();
			}
		}
	};

		/*===================================================================================
			on resume handler
	=================================================================================== */

	public android.os.Handler onResumeHandler = new android.os.Handler() {

		// Resets the host for this screen, shows the login toast once if the home screen flagged a
		// login, runs the update check once when no notification payload is stored, closes the
		// drawer, and applies bar colour, title and orientation again. It finishes by setting
		// callOnResumeOnce back to true for the next resume.
		public void handleMessage(Message msg) {
			System.out.println("ON RESUME CALLED>>>>>>>>>>>>PN>>>> is pn CLICK true");
			if (UtilityManager.isTablet(context)) {
				((MainActivity_Tablet)context).resetTabletScreen();
				if (HomeTabletFragment.isFromLoginUser) {
					HomeTabletFragment.isFromLoginUser = false;
					try{
						Toast.makeText(context, context.getResources().getString(R.string.login_successful_msg), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				UtilityManager.bottomBarHideAndShow(context, "PushNotificationFragmentNewDesign");
				if (HomeFragment.isFromLoginUser) {
					HomeFragment.isFromLoginUser = false;
					try {
						Toast.makeText(context,
								context.getResources().getString(R.string.login_successful_msg), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			SharedPreferences lastTargetPrefrences = context.getSharedPreferences("DATA_PREFERANCE_NAME", 0);
			String pushNotificationData = lastTargetPrefrences.getString("DATA_PREFERANCE_KEY_NAME", "");

			// A stored notification payload skips the check; offline it only dismisses the shared
			// dialog.
			if (pushNotificationData.equalsIgnoreCase("") && callPNServiceOnce) {
				callPNServiceOnce = false;
				if (UtilityManager.haveNetworkConnection(context)) {
					HandlerForFavorite handlerFavorite = new HandlerForFavorite();
					HandlerForFavorite.context = context;
					new PushNotificationDataAndUpdateService(context, handlerFavorite.UIHandler, true).execute();
				}else{
					try {
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			UtilityManager.CloseNavigationDrawable(context);

			((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			String title = screenTitle;
			((AppCompatActivity) context).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor));


			if (UtilityManager.isTablet(context)) {
				((MainActivity_Tablet) context).frameType = "ListContainer";
			}
			((AppCompatActivity) context).invalidateOptionsMenu();
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity)context).getSupportActionBar().show();
			System.out.println("PushNotificationFragmentOn resume>>>>>>>>>>>>>>>>>>>PN>>>>>>>>");
			callOnResumeOnce = true;
		}
	};

	public android.os.Handler mInternetConnectionHandler = new android.os.Handler() {
		// On reconnect, hides the search overlay and, if no bills are loaded yet, shows the list
		// area and reloads the filters and the first page; data already loaded is kept.
		public void handleMessage(Message msg) {
			try {
				searchDisableLayout.setVisibility(View.GONE);

				if (billInfoDetailArrayList != null && billInfoDetailArrayList.size() != 0) {
					System.out.println("data already loaded, no need to load tracking data");
				} else {
					System.out.println("connected to internet, loading bill tracking data");
					billFragmentListViewLayout.setVisibility(View.VISIBLE);
					noInternetLayoutReceived.setVisibility(View.GONE);
					loadAllBillsFilterData();
					loadBillFirstData();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	public android.os.Handler mInternetDisconnectedHandler = new android.os.Handler() {
		// On disconnect, covers the search box with an overlay that only shows the no-internet
		// toast, and hides the keyboard.
		public void handleMessage(Message msg) {
			searchDisableLayout.setVisibility(View.VISIBLE);
			UtilityManager.hideKeyboard((Activity) context);
			searchDisableLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
				}
			});
		}
	};

	public android.os.Handler searchBillHandler = new android.os.Handler() {
		// Takes the first parsed result from UtilityManager.Response and opens its detail screen
		// when the bill number is neither empty nor the text null; otherwise it shows the no-data
		// toast. isSearchInProgress is cleared in finally, so the next search is allowed even
		// after a parse failure.
		@Override
		public void handleMessage(Message msg) {

			ArrayList<BillInfoDetail> tempInfoArr = null;
			BillInfoDetail billInfoDetail = null;

			try {
				tempInfoArr = TemplateManager.getBillInfoJSON(UtilityManager.Response, true);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isSearchInProgress = false;
			}


			if (tempInfoArr != null && tempInfoArr.size() > 0) {
				billInfoDetail = tempInfoArr.get(0);
			}

			if (billInfoDetail != null) {
				if (billInfoDetail.getBill_Number() != null && !billInfoDetail.getBill_Number().equals("") && !billInfoDetail.getBill_Number().equals("null")) {
					launchBillDetailScreenPostSearch(billInfoDetail);
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.no_data_messages), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.no_data_messages), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Runs the app update check off the main thread and reports one code to the given handler;
	 * showWhichDialogBox stays 0 unless a status code or an error sets it, and 0 sends nothing.
	 */
	private class PushNotificationDataAndUpdateService extends
			AsyncTask<Void, Void, Void> {

		Context context;
		boolean ShowLoader;
		int showWhichDialogBox;
		Handler handler;

		public PushNotificationDataAndUpdateService(Context context, Handler _handler, boolean showLoader) {
			this.context = context;
			this.handler = _handler;
			this.ShowLoader = showLoader;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(ShowLoader) {
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			Gson gson = new GsonBuilder().create();


			String mobAppName;
			if (BootStrapActivity.BootAppPreviewModePref) {
				mobAppName = BootStrapActivity.EMULATOR_APPNAME;
			} else {
				mobAppName = "sample-app-name";
			}

			// The last stored server time for the publish-status key goes with the check; an empty
			// stored value falls back to the resource key's time, while a null one is passed on as
			// it is.
			String dbDateTime = null;
			dbDateTime = DBManager.getmDBManagerInstance(context).getServiceData(
					mobAppName, "https://v2service.example/api/AppPublishStatus");
			if (dbDateTime != null && dbDateTime.equals("")) {
				dbDateTime = DBManager.getmDBManagerInstance(context).getServiceData(
						mobAppName, "https://v2service.example/api/resource");
			}
			JSONObject updateJsonObject = UtilityManager.CreateUpdateCheckObject(context, dbDateTime, mobAppName);
			String responseString = HttpRequest.postJSON("https://v2service.example/api/UpdateCheck", updateJsonObject.toString());

			System.out.println("***** update service response : " + responseString);

			try {


				// Parses the reply into the shared updateServiceResponse and stores the publish
				// codes and server time on BootStrapActivity; a parse failure lands in the catch,
				// which sets 23.
				UtilityManager.updateServiceResponse = gson
						.fromJson(responseString,
								DataResponse.UpdateService.class);

				BootStrapActivity.publishStatusCode = UtilityManager.updateServiceResponse.PublishStatusCode;

				String[] spliStatusCodes = new String[]{};

				if (BootStrapActivity.publishStatusCode != null) {
					spliStatusCodes = BootStrapActivity.publishStatusCode
							.split(",");
				}

				BootStrapActivity.resourceDateTimeStamp = UtilityManager.updateServiceResponse.ServerResponseDateTime;

				// Walks the comma-separated codes in order. 1, 2 or 5 set 22. An empty code stores
				// the server time under the publish-status key, sets 23 and stops. 11 clears the
				// arrival flag and, only when it is the sole code, stores the server time under
				// both keys, sets 23 and stops. So "1,11" ends with 22, and "11" alone ends with
				// 23.
				for (int index = 0; index < spliStatusCodes.length; index++) {

					if (spliStatusCodes[index].equalsIgnoreCase("1") || spliStatusCodes[index]
							.equalsIgnoreCase("2") || spliStatusCodes[index].equalsIgnoreCase("5")) {
						showWhichDialogBox = 22;
					}else if (spliStatusCodes[index].equalsIgnoreCase("")) {
						DBManager.getmDBManagerInstance(context).addServiceData(
								"https://v2service.example/api/AppPublishStatus",
								UtilityManager.updateServiceResponse.ServerResponseDateTime,
								mobAppName);

						BootStrapActivity.isBackgroundDownloadingInProgress = false;
						showWhichDialogBox = 23;
						break;
					}

					if (spliStatusCodes[index].equalsIgnoreCase("11")) {
						UtilityManager.putPnArrivedStatus(false);
						if (spliStatusCodes.length == 1) {
							BootStrapActivity.isBackgroundDownloadingInProgress = false;
							showWhichDialogBox = 23;
							String serverDateTime = UtilityManager.updateServiceResponse.ServerResponseDateTime;
							if(serverDateTime != null && !serverDateTime.equalsIgnoreCase("")) {
								DBManager.getmDBManagerInstance(context).addServiceData(
										"https://v2service.example/api/resource",
										UtilityManager.updateServiceResponse.ServerResponseDateTime,
										mobAppName);
								DBManager.getmDBManagerInstance(context).addServiceData(
										"https://v2service.example/api/AppPublishStatus",
										UtilityManager.updateServiceResponse.ServerResponseDateTime,
										mobAppName);
							}else {
								DBManager.getmDBManagerInstance(context).addServiceData(
										"https://v2service.example/api/resource",
										serverDateTime,
										mobAppName);
								DBManager.getmDBManagerInstance(context).addServiceData(
										"https://v2service.example/api/AppPublishStatus",
										serverDateTime,
										mobAppName);
							}
							break;
						}
					}
				}

			} catch (Exception e) {

				BootStrapActivity.isBackgroundDownloadingInProgress = false;
				showWhichDialogBox = 23;
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Code 22 is sent to the handler; 23 only dismisses the shared dialog when online; 0
			// does nothing.
			if (handler != null) {
				Message message = new Message();
				message.what = showWhichDialogBox;
				if (showWhichDialogBox == 1 || showWhichDialogBox == 2 || showWhichDialogBox == 22) {
					handler.sendMessage(message);
				} else if (showWhichDialogBox != 0 && (showWhichDialogBox == 0 || showWhichDialogBox == 23)) {
					if(UtilityManager.haveNetworkConnection(context)){
						try {
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}

			}
		}
	}

	/* ----------------- pagination list view -------------------*/

	private class PaginationReceivedScrollListner extends PaginationScrollListener {

		/**
		 * Connects the base scroll listener to this fragment's paging state: the overrides below
		 * expose isLoading and isLastPage, and loadMoreItems fetches the next page.
		 */
		public PaginationReceivedScrollListner(LinearLayoutManager layoutManager) {
			super(layoutManager);
		}

		/**
		 * Sets the loading flag at once and advances billsPageCounter only when online; after one
		 * second it requests the next page unless isEndOfPages is set. If the device is offline at
		 * that point, it drops the footer and marks the last page, and a pull-to-refresh clears
		 * that mark.
		 */
		@Override
		protected void loadMoreItems() {
			System.out.println("isloading >>>>>>>>>>>>>>> inside loadmoreitems");
			isLoading = true;
			if (UtilityManager.haveNetworkConnection(context)) {
				billsPageCounter = billsPageCounter + 1;
				currentPage = currentPage + 1;
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (UtilityManager.haveNetworkConnection(context)) {
						if (!isEndOfPages) {
							loadNextPageNew(context);
						} else {
							isLoading = false;
							isLastPage = true;
						}
					} else {
						try {
							pnReceivedAdapterNew.removeLoadingFooter();
						} catch (Exception e) {
							e.printStackTrace();
						}
						isLoading = false;
						isLastPage = true;
					}
				}
			}, 1000);

		}

		/**
		 * Returns the fixed TOTAL_PAGES rather than totalPagesCount; the end of the list is
		 * signalled through isLastPage instead.
		 */
		@Override
		public int getTotalPageCount() {
			return TOTAL_PAGES;
		}

		@Override
		public boolean isLastPage() {
			return isLastPage;
		}

		@Override
		public boolean isLoading() {
			return isLoading;
		}
	}

	/**
	 * Acts only on the filter screen's reply for request 400 with result code 750. Online, it
	 * rebuilds the three filter arrays from the selected options and restarts the list at page 1
	 * with them; with nothing selected, every array is empty and isFilterApplied stays false, so
	 * the title returns to its plain form.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 400 && resultCode == 750) {
			if(data != null) {

				if(UtilityManager.haveNetworkConnection(context)) {
					HashMap<String, ArrayList<BillsFilterDAO>> finalFilterHashMap = (HashMap<String, ArrayList<BillsFilterDAO>>) data.getSerializableExtra("filterValMap");

					Iterator it = finalFilterHashMap.entrySet().iterator();

					clearFiltersJSONArrObj();

					while (it.hasNext()) {
						Map.Entry pair = (Map.Entry) it.next();
						for (int i = 0; i < ((ArrayList<BillsFilterDAO>)pair.getValue()).size(); i++) {
							BillsFilterDAO billsFilterDAO = ((ArrayList<BillsFilterDAO>)pair.getValue()).get(i);
							if (billsFilterDAO.isSelected()) {
								// A group is matched by checking whether the returned key contains
								// the stored tracking-level or sponsor label. Selected tracking
								// levels add their ID, sponsors add their name, and options from
								// any other group add their ID to keyJsonObject; blank IDs and
								// names are skipped.
								if (trackingLevelGrp != null && ((String)pair.getKey()).contains(trackingLevelGrp)) {
									if (!billsFilterDAO.getFilterID().trim().equals("")) {
										trackingLevelJsonObject.put(billsFilterDAO.getFilterID());
									}
								}
								else if(sponsorsGrp != null && ((String) pair.getKey()).contains(sponsorsGrp)) {
									if(!billsFilterDAO.getFilterName().trim().equals(""))
										sponsorJsonObject.put(billsFilterDAO.getFilterName());
								}
								else if (!billsFilterDAO.getFilterID().trim().equals("")) {
									keyJsonObject.put(billsFilterDAO.getFilterID());
								}
							}

						}
						// Removing each entry empties the returned map as it is read.
						it.remove();
					}

					if (UtilityManager.haveNetworkConnection(context)) {
						isFilterApplied = false;
						pnloadingListProgressbar.setVisibility(View.VISIBLE);
						resetViewsInit();
						billsPageCounter = 1;
						isEndOfPages = false;
						if (trackingLevelJsonObject.length() > 0 || keyJsonObject.length() > 0 || sponsorJsonObject.length() > 0) {
							isFilterApplied = true;
						}
						getBillsByTrackingLevelFirstResp(context, handlerForReceivedList, trackingLevelJsonObject, keyJsonObject, sponsorJsonObject, null);

					}
				}

			}
		}

	}

	/**
	 * Gives each filter array a fresh instance, so onActivityResult starts from no selections.
	 */
	private void clearFiltersJSONArrObj() {
		trackingLevelJsonObject = null;
		trackingLevelJsonObject = new JSONArray();

		keyJsonObject = null;
		keyJsonObject = new JSONArray();

		sponsorJsonObject = null;
		sponsorJsonObject = new JSONArray();
	}
}
