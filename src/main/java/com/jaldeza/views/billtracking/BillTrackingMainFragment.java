/*
 * Shows a bill tracking screen. It loads a list of tracking levels from a web service, or from a
 * local database cache when offline or when the response is missing or fails to parse, and draws
 * each level as a row that can be tapped. It also offers a bill search limited to a house picked
 * from a popup. onCreateView builds the view tree once and reuses it afterwards: it parses the
 * screen template for service URLs and layout JSON, starts the level request, and wires up the
 * search button and the house picker. Request results arrive through Handlers that read
 * UtilityManager.Response and then either fill the screen or open a list or detail fragment.
 * onResume posts to onResumeHandler to restyle the action bar, and onDestroy cancels any requests
 * still pending.
 */
package com.jaldeza.views.billtracking;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.BillInfoDetail;
import com.jaldeza.model.BillTrackingLayoutModel;
import com.jaldeza.model.BillTrackingLevel;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Built once per instance. After the first onCreateView the view field is non-null, so later
 * calls, such as when coming back from the back stack, return the same tree without parsing the
 * template or reloading levels again.
 */
public class BillTrackingMainFragment extends Fragment {
    /**
     * A non-null value is what marks one-time setup as done in onCreateView and in the phone-only
     * navigation flag reset.
     */
    public View view;
    /**
     * Comes from the "LinkedScreen" argument. It selects the template, keys the favorite status
     * and the cached search lookup, and is passed on to the list fragment.
     */
    private String ScreenId;
    private LinearLayout trackingLevelsLayout;
    private RelativeLayout noInternetLayoutReceived;
    private RelativeLayout noLBTDataLayout;
    private EditText billNumberEdittext;
    private TextView houseSelectNameTextview, searchBillLabelText, trackLevelLabelText;
    private Button searchBillButton;
    /**
     * Parsed screen template that supplies the three service URLs, the layout JSON and the action
     * bar title.
     */
    private DataResponse.DataContent lbtData;
    /**
     * Starts as the first bill type. It is re-read from the house text view on each search, then
     * used in the search URL, the cache lookup and the list fragment arguments.
     */
    private String houseName = "";
    private String trackingLevelUrl, searchBillUrl;
    private ProgressBar mProgressBar, searchBillProgressBar;
    private LinearLayout billTrackingHouseLayout;
    private RelativeLayout billTrackingMainLayout, searchBoxRelLayout;
    private String appName;
    private Context context;
    private Dialog dialog;
    private ScrollView billTrackingScrollView;
    /**
     * Null until the first level load finishes. A non-empty list means levels are on screen, which
     * mInternetConnectionHandler checks before reloading.
     */
    private ArrayList<BillTrackingLevel> trackingLevelArrayList;
    /**
     * Level loads and searches are kept in separate fields so that each kind cancels only its own
     * earlier request.
     */
    private APIManager.Service mServiceReqAsync;
    private APIManager.Service mSearchReqAsync;
    private BillTrackingLayoutModel trackingLayoutModel;
    /**
     * Bill types taken from the layout model's comma-separated list. Entry 0 is the default house,
     * and the popup lists every entry.
     */
    private ArrayList<String> recordsmapList = null;
    /**
     * callOnResumeOnce is cleared when onResume posts to onResumeHandler and set again inside that
     * handler, so onResume calls made before the handler runs do not post twice.
     * isSearchInProgress blocks a second search until the search handler, a navigation or
     * onDestroy clears it.
     */
    private boolean callOnResumeOnce = true, isSearchInProgress;
    /**
     * Handler for Internet Connection
     */
    public Handler mInternetConnectionHandler = new Handler() {
        // Runs on the main thread when a connectivity message arrives.
        @Override
        public void handleMessage(Message mesg) {
            try {
                // Reloads only when no levels are loaded yet. handlerForReceivedList appends rows
                // to trackingLevelsLayout, so a second load of a filled screen would add every row
                // again.
                if (trackingLevelArrayList == null || trackingLevelArrayList.size() == 0) {
                    System.out.println("connected to internet, loading bill tracking data");
                    getBillsByTrackingLevels(context, trackingLevelUrl, handlerForReceivedList);
                } else {
                    System.out.println("data already loaded, no need to load tracking data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Handler for the tracking levels response
     */
    public Handler handlerForReceivedList = new Handler() {
        // Picks the source of the levels. Online with a response means the response is parsed.
        // Online with a null response or a parse exception means the cache is used and the data is
        // marked as cache-loaded. Offline means the cache is used directly.
        @Override
        public void handleMessage(Message mesg) {
            // Set when the levels had to come from the cache although online
            boolean isLoadedFromCache = false;
            // Connectivity is checked again here, not at request time, so a connection lost during
            // the request sends the screen to the cache.
            if (UtilityManager.haveNetworkConnection(context)) {
                try {
                    if (UtilityManager.Response != null) {
                        trackingLevelArrayList = TemplateManager.getBillTrackingLevelJSON(UtilityManager.Response);
                    } else {
                        isLoadedFromCache = true;
                        loadCachedTrackingLevelData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoadedFromCache = true;
                    loadCachedTrackingLevelData();
                }
            } else {
                loadCachedTrackingLevelData();
            }
            // With at least one level the list is shown. Otherwise the screen shows the no-data
            // panel when online and the no-internet panel when offline.
            if (trackingLevelArrayList != null && trackingLevelArrayList.size() > 0) {
                setBGImageAndColor();
                billTrackingScrollView.setVisibility(View.VISIBLE);
                noInternetLayoutReceived.setVisibility(View.GONE);
                noLBTDataLayout.setVisibility(View.GONE);
                // Only freshly parsed network JSON is written back under appName. Data read from
                // the cache is not stored again, and the offline path never writes because the
                // network check fails.
                if (UtilityManager.haveNetworkConnection(context) && !isLoadedFromCache) {
                    DBManager.getmDBManagerInstance(context).addBillTrackingLevelInfo(appName, "", UtilityManager.Response);
                }
                // Rows are added in list order, one inflated row per level.
                for (int i = 0; i < trackingLevelArrayList.size(); i++) {
                    final BillTrackingLevel billTrackingLevelInfo = trackingLevelArrayList.get(i);
                    View rowView = getRowView(billTrackingLevelInfo);
                    trackingLevelsLayout.addView(rowView);
                }
            } else {
                try {
                    // White background for the empty-state panels, replacing the themed background
                    // set by setBGImageAndColor.
                    billTrackingMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (UtilityManager.haveNetworkConnection(context)) {
                    billTrackingScrollView.setVisibility(View.GONE);
                    noLBTDataLayout.setVisibility(View.VISIBLE);
                    noInternetLayoutReceived.setVisibility(View.GONE);
                } else {
                    billTrackingScrollView.setVisibility(View.GONE);
                    noInternetLayoutReceived.setVisibility(View.VISIBLE);
                    noLBTDataLayout.setVisibility(View.GONE);
                }
            }
            // The main progress bar is hidden on every path, whether levels loaded or not.
            mProgressBar.setVisibility(View.GONE);
        }
    };
    /**
     * Handler for the bill search response
     */
    public Handler searchBillHandler = new Handler() {
        // Handles the reply to getBillDetailByNumber.
        @Override
        public void handleMessage(Message mesg) {
            // Stays null when parsing throws, which sends the flow to the cache fallback below.
            BillInfoDetail billInfoDetail = null;
            try {
                billInfoDetail = TemplateManager.getSearchBillInfoJSON(UtilityManager.Response);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so the spinner and the in-progress flag are cleared even when
                // parsing fails, which lets the user search again.
                searchBillProgressBar.setVisibility(View.GONE);
                isSearchInProgress = false;
            }
            // A reply counts as a match only when its bill number is non-null, non-empty and not
            // the literal text "null". Any other reply falls back to a cached search using the
            // current field text.
            if (billInfoDetail != null && billInfoDetail.getBill_Number() != null && !billInfoDetail.getBill_Number().equals("") && !billInfoDetail.getBill_Number().equals("null")) {
                launchBillDetailScreenPostSearch(billInfoDetail);
            } else {
                String searchText = billNumberEdittext.getText().toString().trim();
                launchSearchCachedData(searchText);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity is kept as context and is later cast to ResideMenuActivity on phones
        // and to MainActivity_Tablet on tablets.
        context = getActivity();
        if (!UtilityManager.isTablet(context)) {
            UtilityManager.horizontalProgressBarHideAndShow(context);
        }
        if (!UtilityManager.isTablet(context)) {
            // On phones, the first creation clears the activity's isFragmentNavigationStarted
            // flag, which onResume checks before posting its styling message.
            if (view == null) {
                ((ResideMenuActivity) context).isFragmentNavigationStarted = false;
            }
        }
        // One-time setup. Everything below depends on the template, so lbtData must be parsed
        // before the URLs, the layout model and the labels are read.
        if (view == null) {
            ScreenId = getArguments().getString("LinkedScreen");
            lbtData = UtilityManager.parseLBTTemplate(context, ScreenId);
            trackingLevelUrl = lbtData.AllTrackingLevelServiceUrl;
            searchBillUrl = lbtData.BillByBillNumberServiceUrl;
            trackingLayoutModel = TemplateManager.parseBillTrackingDashboardLayoutJSON(lbtData.LayoutJSON);
            view = inflater.inflate(R.layout.billtrackmainlayout, container, false);
            setupViews();
            // Zero widths with weights split the row by weight: house selector 1, search box 8,
            // search button 1. If they share one parent, the box gets eight tenths of the width.
            if (UtilityManager.isTablet(context.getApplicationContext())) {
                LinearLayout.LayoutParams houseBtnLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1);
                billTrackingHouseLayout.setLayoutParams(houseBtnLayoutParam);

                LinearLayout.LayoutParams searchLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 8);
                searchBoxRelLayout.setLayoutParams(searchLayoutParam);

                RelativeLayout.LayoutParams editTextParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                editTextParam.setMargins(10, 0, 10, 0);
                billNumberEdittext.setLayoutParams(editTextParam);

                LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1);
                searchBillButton.setLayoutParams(buttonLayoutParam);
            }
            // Offline at start-up all three panels are hidden. The empty message sent further down
            // lets handlerForReceivedList decide which one to show.
            if (!UtilityManager.haveNetworkConnection(context)) {
                billTrackingScrollView.setVisibility(View.GONE);
                noInternetLayoutReceived.setVisibility(View.GONE);
                noLBTDataLayout.setVisibility(View.GONE);
            }
            // appName is the key for the cached level JSON and for cached search results. Preview
            // mode uses the emulator app name instead.
            if (BootStrapActivity.BootAppPreviewModePref) {
                appName = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                appName = "sample-app-name";
            }
            setBGImageAndColor();
            setupTextOnViews();
            // The regex also drops spaces around commas. For example, "Senate , House" becomes
            // ["Senate", "House"].
            recordsmapList = new ArrayList<String>(Arrays.asList(trackingLayoutModel.getBillTypes().split("\\s*,\\s*")));

            if (recordsmapList != null && recordsmapList.size() > 0) {
                houseName = recordsmapList.get(0);
            }
            // The house label initially shows the first bill type, trimmed.
            houseSelectNameTextview.setText(recordsmapList.get(0).trim());
            // Online, the request starts now. Offline, an empty message makes
            // handlerForReceivedList load the cache at once.
            if (UtilityManager.haveNetworkConnection(context)) {
                getBillsByTrackingLevels(context, trackingLevelUrl, handlerForReceivedList);
            } else {
                mProgressBar.setVisibility(View.GONE);
                handlerForReceivedList.sendEmptyMessage(0);
            }
            searchBillButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String searchText = billNumberEdittext.getText().toString().trim();
                    // The text has already been trimmed, so input made only of spaces also just
                    // shows the toast.
                    if (searchText.equals("")) {
                        Toast.makeText(context, "Please enter a bill number or text to search", Toast.LENGTH_SHORT).show();
                    } else {
                        UtilityManager.hideKeyboard((Activity) context);
                        // The house is read from the label so that a popup choice made since the
                        // last search is used.
                        houseName = houseSelectNameTextview.getText().toString();
                        if (UtilityManager.haveNetworkConnection(context)) {
                            // Taps made while a search is pending are ignored rather than queued.
                            if (!isSearchInProgress) {
                                isSearchInProgress = true;
                                searchBillProgressBar.setVisibility(View.VISIBLE);
                                // For example, house "Senate" and text "1234" give searchBillUrl +
                                // "/Senate/1234". The text is appended after trimming and
                                // encoding.
                                String finalSearchBillUrl = searchBillUrl + "/" + houseName + "/" + Uri.encode(searchText);
                                getBillDetailByNumber(context, finalSearchBillUrl, searchBillHandler);
                            }
                        } else {
                            // Offline searches go straight to the database without a spinner.
                            launchSearchCachedData(searchText);
                        }
                    }
                }
            });
            houseSelectNameTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createHousesPopupWindow(view);
                }
            });
            // Stored in UtilityManager so that onCreateOptionsMenu can use it as the icon for a
            // favorited screen.
            UtilityManager.anim = UtilityManager.FrameAnimation(context);

        }
        // Called on every onCreateView, including reuse, so the fragment keeps taking part in
        // options menu callbacks.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Looks up stored results by appName, ScreenId, search text and the current houseName. A hit
     * opens the list screen with tracking level "-1", an empty level name and the cached rows. A
     * miss shows the no-data toast.
     */
    private void launchSearchCachedData(String searchText) {
        ArrayList<String> cachedData = DBManager.getmDBManagerInstance(context).getBillSearchResultsInfo(appName, "", ScreenId, searchText, houseName);
        if (cachedData != null && cachedData.size() > 0) {
            launchTrackingLevelBillsScreen("-1", "", cachedData);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_data_messages), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * On tablets the background is a flat grey. On phones it takes the activity's background
     * drawable and picks light label text for a dark image and dark text otherwise. The outer
     * catch also covers the casts, for example a background that is not a BitmapDrawable.
     */
    private void setBGImageAndColor() {
        try {
            if (UtilityManager.isTablet(context)) {
                billTrackingMainLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                billTrackingMainLayout.setBackground(((ResideMenuActivity) context).mBGDrawable);
                boolean isDark = UtilityManager.isDark(((BitmapDrawable) ((ResideMenuActivity) context).mBGDrawable).getBitmap());
                System.out.println("is dark >>>>>>>>>>  " + isDark);
                if (isDark) {
                    try {
                        searchBillLabelText.setTextColor(Color.parseColor("#E8EDDA"));
                        trackLevelLabelText.setTextColor(Color.parseColor("#E8EDDA"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        searchBillLabelText.setTextColor(Color.parseColor("#555991"));
                        trackLevelLabelText.setTextColor(Color.parseColor("#555991"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each layout section of type "search" sets the search label, hint and button text. Each
     * section of type "list" sets the tracking level label. Other types are skipped, and a later
     * section of the same type overwrites an earlier one.
     */
    private void setupTextOnViews() {
        for (int i = 0; i < trackingLayoutModel.getLayoutSectionArrayList().size(); i++) {
            String type = trackingLayoutModel.getLayoutSectionArrayList().get(i).getType();
            if (type.equalsIgnoreCase("search")) {
                searchBillLabelText.setText(trackingLayoutModel.getLayoutSectionArrayList().get(i).getTitletext());
                billNumberEdittext.setHint(trackingLayoutModel.getLayoutSectionArrayList().get(i).getHinttext());
                searchBillButton.setText(trackingLayoutModel.getLayoutSectionArrayList().get(i).getSearchbtntext());
            } else if (type.equalsIgnoreCase("list")) {
                trackLevelLabelText.setText(trackingLayoutModel.getLayoutSectionArrayList().get(i).getTitletext());
            }

        }
    }

    /**
     * Must run right after inflation, before any code touches these fields.
     */
    private void setupViews() {
        trackingLevelsLayout = (LinearLayout) view.findViewById(R.id.trackingLevelsLayout);
        billNumberEdittext = (EditText) view.findViewById(R.id.billNumberEdittext);
        houseSelectNameTextview = (TextView) view.findViewById(R.id.houseSelectButton);
        searchBillLabelText = (TextView) view.findViewById(R.id.searchBillLableText);
        trackLevelLabelText = (TextView) view.findViewById(R.id.trackLevelLabelText);
        searchBillButton = (Button) view.findViewById(R.id.searchBillButton);
        mProgressBar = (ProgressBar) view.findViewById(R.id.billtrackingprogressbar);
        noInternetLayoutReceived = (RelativeLayout) view.findViewById(R.id.no_internet_layout_bill_tracking_main);
        billTrackingHouseLayout = (LinearLayout) view.findViewById(R.id.billTrackingHouseLayout);
        billTrackingScrollView = (ScrollView) view.findViewById(R.id.billTrackingScrollView);
        searchBillProgressBar = (ProgressBar) view.findViewById(R.id.searchBillProgressBar);
        billTrackingMainLayout = (RelativeLayout) view.findViewById(R.id.billTrackingMainLayout);
        searchBoxRelLayout = (RelativeLayout) view.findViewById(R.id.searchBoxRelLayout);
        noLBTDataLayout = (RelativeLayout) view.findViewById(R.id.noLBTDataLayout);
    }


    /**
     * Builds one row for a level. Its text colour comes from the level's hex colour string, and
     * both the name text and its container open that level's bill list with the name trimmed.
     */
    private View getRowView(final BillTrackingLevel billTrackingLevelInfo) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.bill_tracks_row_layout_new, null, false);
        TextView trackName = (TextView) rowView.findViewById(R.id.textTrackName);
        RelativeLayout textLayout = (RelativeLayout) rowView.findViewById(R.id.textLayout);
        trackName.setText(billTrackingLevelInfo.getTracking_Level_Name());
        trackName.setTextColor(Color.parseColor(billTrackingLevelInfo.getTracking_Level_Hex_Color()));
        trackName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTrackingLevelBillsScreen(billTrackingLevelInfo.getTracking_Level_ID(), billTrackingLevelInfo.getTracking_Level_Name().trim(), null);
            }
        });
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTrackingLevelBillsScreen(billTrackingLevelInfo.getTracking_Level_ID(), billTrackingLevelInfo.getTracking_Level_Name().trim(), null);
            }
        });
        return rowView;
    }

    /**
     * This function launches tracking level bills screen.
     *
     * @param _trackingLevel     tracking Level
     * @param _trackingLevelName tracking Level Name
     * @param _cachedData        cached Data
     */
    private void launchTrackingLevelBillsScreen(String _trackingLevel, String _trackingLevelName, ArrayList _cachedData) {
        // Search state is reset first because the cached-search path also arrives here while the
        // spinner may still be showing.
        searchBillProgressBar.setVisibility(View.GONE);
        isSearchInProgress = false;
        Fragment billTrackingTrackNumbersListFragment = new BillTrackingListViewFragment();
        Bundle args = new Bundle();
        args.putString("TrackingLevel", _trackingLevel);
        args.putString("TrackingLevelName", _trackingLevelName);
        args.putString("LinkedScreen", ScreenId);
        args.putString("BillByTrackingLevelURL", lbtData.BillByTrackingLevelServiceUrl);
        // Null when opened from a level row. For a cached search it carries the stored results, so
        // the list screen can show them directly.
        args.putSerializable("BillData", _cachedData);
        // Send House Name Here.
        args.putString("HouseName", houseName);
        billTrackingTrackNumbersListFragment.setArguments(args);

        // Tablets replace the list container of MainActivity_Tablet, and phones replace the frame
        // container of ResideMenuActivity. Both add the change to the back stack so Back returns
        // to this screen.
        if (UtilityManager.isTablet(context.getApplicationContext())) {
            ((MainActivity_Tablet) context).fragmentManager.beginTransaction()
                    .replace(R.id.list_container, billTrackingTrackNumbersListFragment).addToBackStack(null).commit();
        } else {
            ((ResideMenuActivity) context).fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, billTrackingTrackNumbersListFragment).addToBackStack(null).commit();
        }
        // Stops the shared shake animation and clears it from the action view of item 1 in
        // HomeFragment.pnIcon. The try block keeps a missing menu item from blocking the
        // navigation that has already been committed.
        try {
            if (UtilityManager.shakeAnim != null) {
                System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                UtilityManager.shakeAnim.cancel();
                UtilityManager.shakeAnim.reset();
                HomeFragment.pnIcon.getItem(1).getActionView().clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This function makes a webservice call to get Bill Tracking Levels
     *
     * @param mContext  context of application
     * @param url       webservice url
     * @param mhandler  handler for data response
     */

    public void getBillsByTrackingLevels(Context mContext, String url, Handler mhandler) {

        // A new APIManager is created because Service is an inner class and needs an enclosing
        // instance.
        APIManager mAPIManager = new APIManager();
        // Only a tracking-level load that is still pending is cancelled here. Searches are held
        // in their own field and are not affected.
        if (mServiceReqAsync != null && !mServiceReqAsync.isCancelled()) {
            mServiceReqAsync.cancel(true);
        }
        // 57: request type for the bill tracking levels
        mServiceReqAsync = (APIManager.Service) mAPIManager.new Service(mContext, 57,
                57, mhandler, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This function makes a webservice call to get Bill Detail By Number
     *
     * @param mContext  context of application
     * @param url       webservice url
     * @param mhandler  handler for data response
     */

    public void getBillDetailByNumber(Context mContext, String url, Handler mhandler) {

        // Same pattern as the level request, but tracked in its own field.
        APIManager mAPIManager = new APIManager();
        // Searches are held in mSearchReqAsync, so a search does not cancel a tracking-level
        // load that has not finished yet.
        if (mSearchReqAsync != null && !mSearchReqAsync.isCancelled()) {
            mSearchReqAsync.cancel(true);
        }
        // 59: request type for the bill detail by number
        mSearchReqAsync = (APIManager.Service) mAPIManager.new Service(mContext, 59,
                59, mhandler, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the level JSON last stored under appName and parses it. If reading or parsing throws,
     * the list keeps its previous value (null on the first load), and handlerForReceivedList then
     * shows an empty-state panel.
     */
    private void loadCachedTrackingLevelData() {
        try {
            String trackingLayoutCachedData = DBManager.getmDBManagerInstance(context).getBillTrackingLevelInfo(appName, "");
            trackingLevelArrayList = TemplateManager.getBillTrackingLevelJSON(trackingLayoutCachedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A matched bill with a null title only shows a toast and stays on this screen. On phones the
     * transaction uses the activity's own fragment manager, and on tablets it uses the manager
     * field of MainActivity_Tablet.
     */
    private void launchBillDetailScreenPostSearch(BillInfoDetail billInfoDetail) {
        Fragment billInfoDetailFragment = new BillTrackingDetailFragment();
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        Bundle args = new Bundle();
        if (billInfoDetail.getBill_Title() == null) {
            Toast.makeText(context, "Error occurred in launching details", Toast.LENGTH_SHORT).show();
            return;
        }
        args.putSerializable("BillInfoDetail", billInfoDetail);
        billInfoDetailFragment.setArguments(args);

        if (UtilityManager.isTablet(context.getApplicationContext())) {
            ((MainActivity_Tablet) context).fragmentManager.beginTransaction().replace(R.id.list_container, billInfoDetailFragment).addToBackStack(null).commit();
        } else {
            fragmentManager.beginTransaction().replace(R.id.frame_container, billInfoDetailFragment).addToBackStack(null).commit();
        }
    }

    /**
     * A new dialog is built on each tap. Choosing an entry only changes the label, and houseName
     * picks it up at the next search. A null list shows a toast and the dialog still opens, while
     * an empty list opens the dialog without an adapter.
     */
    private void createHousesPopupWindow(View v) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bill_houses_popup);
        ListView recordsListview = (ListView) dialog.findViewById(R.id.recycler_view);
        if (recordsmapList != null) {
            if (recordsmapList.size() != 0) {
                recordsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                        houseSelectNameTextview.setText(recordsmapList.get(position));
                        dialog.dismiss();
                    }
                });
                BillTrackingHousesAdapter adapter = new BillTrackingHousesAdapter(context, recordsmapList);
                recordsListview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
        }
        dialog.show();
    }

    /**
     * On phones the styling message is posted only while the activity reports that no fragment
     * navigation has started. Tablets post whenever callOnResumeOnce allows.
     */
    @Override
    public void onResume() {
        super.onResume();
        UtilityManager.bottomBarHideAndShow(context, "BillTrackingMainFragment");
        if (!UtilityManager.isTablet(context)) {
            if (callOnResumeOnce) {
                if (!((ResideMenuActivity) context).isFragmentNavigationStarted) {
                    callOnResumeOnce = false;
                    onResumeHandler.sendEmptyMessage(0);
                }
            }
        } else {
            if (callOnResumeOnce) {
                callOnResumeOnce = false;
                onResumeHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Restyles the host activity for this screen: closes the navigation drawer, sets the action
     * bar colour and the template title, rebuilds the options menu and applies the orientation.
     * Finally it sets callOnResumeOnce again so the next resume can restyle.
     */
    public Handler onResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message mesg) {
            UtilityManager.CloseNavigationDrawable(context);
            if (UtilityManager.haveNetworkConnection(context)) {
                UtilityManager.updateService(context);
            }


            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            String title = lbtData.Title;
            if (UtilityManager.isTablet(context)) {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor));
                ((MainActivity_Tablet) context).frameType = "ListContainer";
            } else {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor));
            }
            ((AppCompatActivity) context).invalidateOptionsMenu();
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
            callOnResumeOnce = true;
        }
    };

    /**
     * The menu is cleared before the favorite menu is inflated so that items from earlier screens
     * do not remain. Its icon is the shared animation when the screen is marked as a favorite and
     * the unmarked image otherwise. Both device branches do the same thing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.favorite_menu, menu);
        if (!UtilityManager.isTablet(context)) {
            if (UtilityManager.getNewFavoriteStatus(context, ScreenId))
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            else
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
        } else {
            if (UtilityManager.getNewFavoriteStatus(context, ScreenId))
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            else
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
        }
    }

    /**
     * Swaps the favorite item for a progress view and starts ChangeFavIconService with the
     * favorite handler. Returning false lets normal menu processing continue. Both device branches
     * run the same steps.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite_menu) {
            if (!UtilityManager.isTablet(context)) {
                BootStrapActivity.favItemMenu = item;
                BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                HandlerForFavorite mHandlerFav = new HandlerForFavorite();
                UtilityManager mUtilityManager = new UtilityManager();
                HandlerForFavorite.context = context;
                mUtilityManager.new ChangeFavIconService(context, ScreenId, item, mHandlerFav.favHandler, "BillTracking").execute();
            } else {
                BootStrapActivity.favItemMenu = item;
                BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                HandlerForFavorite mHandlerFav = new HandlerForFavorite();
                UtilityManager mUtilityManager = new UtilityManager();
                HandlerForFavorite.context = context;
                mUtilityManager.new ChangeFavIconService(context, ScreenId, item, mHandlerFav.favHandler, "BillTracking").execute();
            }
        }
        return false;
    }

    /**
     * Clears the search flag and the static allLBTViewShow flag, then cancels the latest level
     * load and the latest search if they are still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isSearchInProgress = false;
        BootStrapActivity.allLBTViewShow = false;
        // The most recent level load and the most recent search are cancelled here.
        if (mServiceReqAsync != null && !mServiceReqAsync.isCancelled()) {
            mServiceReqAsync.cancel(true);
        }
        if (mSearchReqAsync != null && !mSearchReqAsync.isCancelled()) {
            mSearchReqAsync.cancel(true);
        }
    }
}
