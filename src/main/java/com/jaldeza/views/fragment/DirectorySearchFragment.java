/*
 * Shows a searchable, filterable and sortable directory list for one screen and, when location
 * filtering is on, narrows it to results near the device. onCreateView builds the view once, then
 * BackGroundInitAsyncTasks loads the screen templates, starts the data service with the shared
 * handler as its callback, and builds the contact-field map and the sort and filter state. The
 * handler picks DsHasFreshData when UtilityManager.dsDataRaw holds rows and DsHasOfflineData
 * otherwise; both fill UtilityManager.dsResponseForDsFieldData, run SearchDS to build the adapter,
 * and then show or hide the tab bar. The filter and sort screens are started for results with
 * request codes 400 and 500, and onActivityResult rebuilds the list from the state they return.
 * Location comes from GPSTracker and a Play services client, after permission and GPS checks; a
 * successful check reloads the data with filterLocationEnabled set.
 */
package com.jaldeza.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DSResponse;
import com.jaldeza.model.DataHolder;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.Item;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.SearchDS;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the Play services connection callbacks and LocationListener itself, so
 * setUpGeoLocationClient registers this fragment for connection events and getMyLocation registers
 * it for location updates.
 */
public class DirectorySearchFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {

    public LinearLayout dsLinearParent;
    public ListView dsList;
    /**
     * ScreenId is read from the "LinkedScreen" argument in BackGroundInitAsyncTasks.onPreExecute.
     * The two county fields are filled by getCountyNameForLatLong from the first fresh record and
     * cleared in onDestroy.
     */
    public String ScreenId, aroundCountyPrimaryKey, aroundCountyName;
    /**
     * temp27 is the template of this listing screen and temp28 is the template of the detail
     * screen it links to. Both are loaded in doInBackground and passed on to SearchDS and to the
     * detail fragment.
     */
    public DataResponse.DataContent temp27, temp28;
    /**
     * Current filter selection, handed to every SearchDS run. It is replaced from the database
     * when the filter screen opens, and from the returned JSON or the saved preferences when it
     * closes.
     */
    private LinkedHashMap<String, ArrayList<Item>> filtersValHashMap;
    /**
     * Scratch result of getFilterDataFromPreference before it is copied.
     */
    private LinkedHashMap<String, ArrayList<Item>> listHashMap;
    public TextView tvFilter, tvSort;
    private TextView enableLocationTview;
    public TextView tvSearch, tvCancel;
    private RelativeLayout relTabSearch;
    private RelativeLayout relTabFilter, relTabSort;
    private String appName;
    public LinearLayout linearSearchBar, linearTabBar;
    private List<DataResponse.FilterColumns> filterColumns;
    public RelativeLayout noDSDataLayout;
    private RelativeLayout noInternetLayout;
    /**
     * Set only to true, in doInBackground, when the template lists sorting or filter columns.
     * isFilterSortAvailable and the Hide button use them to decide which tabs appear.
     */
    private boolean sortFlag;
    private boolean filterFlag;
    private Drawable sortIcon, filterIcon, deleteIcon, searchIcon, tabSearchIcon;
    /**
     * Collects the raw JSON strings copied from UtilityManager.dsDataRaw in loadOnlineDSData; each
     * call appends, and nothing in this class empties it.
     */
    private ArrayList<String> dsDataJson = new ArrayList<String>();
    private String title = "";
    private List<DataResponse.SortingColumns> sortingColumns;
    /**
     * Gate for onResumeHandler. onResume clears it before posting, and the handler and
     * initPostBGTasks set it back, so at most one resume message is queued at a time.
     */
    private boolean callOnResumeOnce = true;
    /**
     * Rows returned by the sort screen. Each map carries a "checked" flag and a "columnName", and
     * the last checked row picks the sort column.
     */
    public ArrayList<LinkedHashMap<String, String>> listSortOption;
    private EditText searchEditText;
    /**
     * Copied from the activity's isBottomButtonCall at creation; when true, onCreateOptionsMenu
     * leaves the favorite icon as inflated.
     */
    private boolean hideFavMenu;
    private String titleis = "";
    /**
     * Sort direction flag returned by the sort screen. With a real sort column, false shows the
     * active sort icon and true shows the plain one.
     */
    private boolean isChecked = true;
    /**
     * Database column name for the chosen sort; empty or VALUE_NONE means no sort and keeps the
     * plain sort icon.
     */
    private String dsTableSortCol = "";
    /**
     * Row count last loaded. Above zero it lets the tab bar be configured; zero hides the search
     * and tab bars.
     */
    public int recordSize = 0;
    private LocationManager locationManager;
    /**
     * Static and set to the host activity in onCreateView. The static helpers
     * addInfoToDeviceDirectory and showLoaderOnScreenLoad therefore only work after a view has
     * been created, and the most recently created instance decides which activity they use.
     */
    private static Context context;
    private TextView noDataTxtView;
    /**
     * Request code 1 is used for the location settings resolution dialog, and request code 2 for
     * the fine-location permission request in checkPermissions.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    /**
     * Set just before the location settings dialog is shown; the next non-null location update
     * clears it and starts the county load.
     */
    private boolean isGPSPermissionAlert;
    /**
     * Maps contact field types "1" to "8" (first, middle and last name, organization, job title,
     * phones, emails, addresses) to the detail-screen field names that carry them. Built in
     * doInBackground and read by addInfoToDeviceDirectory.
     */
    private Map<String, List> contactInfoMap = new LinkedHashMap<>();
    /**
     * Stays -1 until the filter screen is first opened. It then keeps the row count seen at that
     * moment, so later filtered counts don't replace it.
     */
    public int allDSRecordsCount = -1;
    /**
     * Field names for list headings 1 to 3 and for the image, filled by getListFieldsData from the
     * listing's ListFieldType mappings.
     */
    private String Heading1 = "", Heading2 = "", Heading3 = "", ImageName = "";
    public View rowItemView;
    /**
     * Texts shown in the tapped row's three heading views, passed to the detail fragment.
     */
    private String heading1Val = "";
    private String heading2Val = "";
    private String heading3Val = "";
    /**
     * Index of the tapped or long-pressed row, set just before the detail screen or the contact
     * export uses it, together with rowItemView.
     */
    public int positionContact;
    /**
     * Becomes true once a load produces at least one row; reset in onDestroy.
     */
    public boolean isDSDataAvailable;
    /**
     * False while the filter screen is open and true again when it returns a close result.
     * setFilterSelectUnselectImage picks the icon from this flag and the filter map.
     */
    private boolean filterClosedOrBackPressed = true;
    /**
     * Default tab labels and search hint; doInBackground overrides each one with the template
     * value when that value is non-empty.
     */
    public String SearchLabel = "Search";
    public String FilterLabel = "Filter";
    public String SortLabel = "Sort";
    public boolean IsSearchSupported = true, IsGeolocationSupported;
    public String SearchHint = "Search";
    /**
     * When true, data is fetched for the device location instead of the plain list. It is set
     * through BackGroundInitAsyncTasks's constructor and onActivityResult, and cleared in
     * onDestroy.
     */
    public boolean filterLocationEnabled = false;
    /**
     * Most recently created instance, used by getOnLaunchCountyData to start a new load task.
     */
    public static DirectorySearchFragment mDirectorySearchFragment;
    /**
     * Row expand-state maps. onCreateView replaces the non-relation map when RelationID is empty
     * and the relation map otherwise.
     */
    public static Map<Integer, Integer> nrExpandMapIndex;
    public static Map<Integer, Integer> rExpandMapIndex;
    private View rootView;
    /**
     * PNG bytes of the tapped row's image, passed to the detail fragment; null when the row shows
     * no bitmap.
     */
    private byte[] mBytes;
    private Geocoder geocoder;
    /**
     * County name saved in onPause while location filtering is on; mDSDataHandler reloads only
     * when the current county differs from it.
     */
    private String tempCountyName = "";
    private boolean isBottomBarButtonCall;
    public boolean isFirstTimeDSLoading;
    /**
     * Both flags come back from the filter screen. geoCountyCalling also makes loadOnlineDSData
     * read only the rows for aroundCountyPrimaryKey.
     */
    public boolean isGeolocationSearch, geoCountyCalling;
    private String noInternetConnectivity = "No County result found. Please check your network connection and try again";
    /**
     * Stays false until 2 s after a load or a location request starts; until then the key listener
     * swallows Back without leaving the screen.
     */
    private boolean isBackPressedEnable;
    /**
     * Sort column value that means no sort.
     */
    public static String VALUE_NONE = "Default";
    private GoogleApiClient googleApiClient;
    private Location mylocation;
    /**
     * isClose comes from each filter result and defaults to false; isReset keeps its previous
     * value when the extra is absent.
     */
    private boolean isClose, isReset;

    /**
     * Callback for the data service started in doInBackground, also sent directly when offline. It
     * chooses between the fresh-data path and the offline path from the shared raw data list.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Rows arrived from the service, so they are parsed, stored and shown in the
            // background.
            if (UtilityManager.dsDataRaw != null && UtilityManager.dsDataRaw.size() != 0) {
                new DsHasFreshData(context).execute();
            } else {
                // A location-based bottom-bar load with no rows shows the no-data text instead of
                // the list.
                if (geoCountyCalling && isBottomBarButtonCall) {
                    hideEnableLocationView();
                    dsList.setVisibility(View.GONE);
                    noDSDataLayout.setVisibility(View.VISIBLE);
                    noDataTxtView.setVisibility(View.VISIBLE);
                    noDataTxtView.setText("No data available");
                }
                if (UtilityManager.isTablet(context)) {
                    ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
                    ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager
                            .getFontChangedString(context, titleis, UtilityManager.navigationBarBgTextColor));
                } else if (UtilityManager.dsDataRaw != null && UtilityManager.dsDataRaw.size() != 0) {
                }

                // Without location filtering, it falls back to rows stored earlier. With location
                // filtering, it tells an open filter screen that the county lookup failed, using
                // handler case 2.
                if (!filterLocationEnabled)
                    new DsHasOfflineData(context).execute();
                else {
                    if (DSFilterActivity.mCountyNameHandler != null) {
                        final Message msg1 = DSFilterActivity.mCountyNameHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putString("countyName", aroundCountyName);
                        b.putInt("handlerCase", 2);
                        msg1.setData(b);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DSFilterActivity.mCountyNameHandler.sendMessage(msg1);
                            }
                        });
                    }
                }

            }
        }
    };

    private Handler mDSDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reruns the search only when the county changed since onPause. For example, paused on
            // county A and now on B runs SearchDS, while still on A does nothing.
            if (isGeolocationSearch && !tempCountyName.equals(aroundCountyName)) {
                filterLocationEnabled = true;
                new SearchDS(context, ScreenId, searchEditText.getText().toString(), dsList,
                        temp27, filtersValHashMap, dsTableSortCol, isChecked, contactInfoMap,
                        DirectorySearchFragment.this, geoCountyCalling, aroundCountyPrimaryKey, isGeolocationSearch, aroundCountyName).execute();
            }
        }
    };

    /**
     * Deferred part of onResume: closes the drawer, shows the bottom bar on phones, refreshes data
     * when online, and restores the action bar title, colour and orientation.
     */
    public Handler onResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UtilityManager.CloseNavigationDrawable(context);
            if (!UtilityManager.isTablet(context)) {
                UtilityManager.bottomBarHideAndShow(context, "DirectorySearchFragment");
            }
            if (UtilityManager.haveNetworkConnection(context)) {
                UtilityManager.updateService(context);
            }
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager
                    .getFontChangedString(context, titleis, UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
            ((AppCompatActivity) context).invalidateOptionsMenu();
            callOnResumeOnce = true;
        }
    };

    public Handler listVisibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 hides the list and any other value shows it. The catch absorbs a message
            // that arrives after onDestroy has nulled dsList.
            try {
                if (msg.what == 0) {
                    dsList.setVisibility(View.GONE);
                } else {
                    dsList.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Handler noDSLayoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Same convention for the no-data layout, which onDestroy also nulls.
            try {
                if (msg.what == 0) {
                    noDSDataLayout.setVisibility(View.GONE);

                } else {
                    noDSDataLayout.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the view only when rootView is null, so returning from the detail screen reuses the
     * same view and state; the listeners below are set on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shared static context; every later static helper uses this activity.
        context = getActivity();
        mDirectorySearchFragment = this;
        UtilityManager.stopInvalidateBellAnimation(context);
        if (rootView == null) {
            // Seeds DSFilterActivity's latitude and longitude before the load task copies them in
            // onPreExecute.
            getLocationData();
            if (!UtilityManager.isTablet(context)) {
                // On phones, a bottom-bar launch both hides the favorite icon and marks the
                // current tab.
                hideFavMenu = isBottomBarButtonCall = ((ResideMenuActivity) context).isBottomButtonCall;
                if (((ResideMenuActivity) context).isBottomBarEnabled && isBottomBarButtonCall) {
                    ((ResideMenuActivity) context).currentSelectedTab = ((ResideMenuActivity) context).additionalBtnTitle;
                }
                // A non-empty RelationID means this list was opened from a detail screen relation.
                // It is then not treated as a bottom-bar launch, and the saved tab highlight is
                // restored.
                if (!DirectorySearchDetailFragment.RelationID.equals("")) {
                    isBottomBarButtonCall = false;
                    if (((ResideMenuActivity) context).isBottomBarEnabled) {
                        ((ResideMenuActivity) context).highlightTabWithParamOnClose(((ResideMenuActivity) context).currentSelectedTab,
                                ((ResideMenuActivity) context).barItemsNonMaskingdrawableList,
                                ((ResideMenuActivity) context).barItemsMaskingdrawableList);
                    }
                }
            }
            rootView = inflater.inflate(R.layout.directorysearch, container, false);
            // App key used for every database lookup; preview mode uses the emulator name.
            appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME
                    : "sample-app-name";

            // execute() runs onPreExecute synchronously here, which reads the "LinkedScreen"
            // argument into ScreenId. doInBackground runs later, and the view work in
            // onPostExecute is delayed 310 ms, after setUpViews below has run.
            // With dsDataRaw null, the handler takes the offline path unless the service fills
            // it first.
            UtilityManager.dsDataRaw = null;
            new BackGroundInitAsyncTasks(filterLocationEnabled).execute();
            // Binds the views that the listeners below and the delayed post-load work use.
            setUpViews();
            // The home screen's image is hidden while this list shows and shown again in
            // onDestroy; a missing static view is only logged.
            try {
                if (UtilityManager.isTablet(context))
                    HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
                else
                    HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (DataHolder.checkedParent != null && DataHolder.checkedParent.size() > 0) {
                DataHolder.checkedParent.clear();
            }
            if (DirectorySearchDetailFragment.RelationID.equals(""))
                nrExpandMapIndex = new HashMap<>();
            else
                rExpandMapIndex = new HashMap<>();

            // Saved sort and filter choices for this list type are wiped on each fresh view. Until
            // a new choice is saved, getFilterDataFromPreference falls back to the filter screen's
            // JSON. commit writes synchronously, before any result can read them.
            SharedPreferences preferences = null;
            if (DirectorySearchDetailFragment.RelationID.equals(""))
                preferences = context.getSharedPreferences(
                        "DS_NR_SORT_SELECTION", Context.MODE_PRIVATE);
            else
                preferences = context.getSharedPreferences(
                        "DS_R_SORT_SELECTION", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();

            SharedPreferences preferences1 = null;
            if (DirectorySearchDetailFragment.RelationID.equals(""))
                preferences1 = context.getSharedPreferences(
                        "DS_NR_FILTER_SELECTION", Context.MODE_PRIVATE);
            else
                preferences1 = context.getSharedPreferences(
                        "DS_R_FILTER_SELECTION", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences1.edit();
            editor1.clear();
            editor1.commit();
            try {
                // Dismisses any loader left by the previous screen; the load task shows its own
                // after 300 ms.
                if (BootStrapActivity.customDialogCustomWithBackground != null) {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (UtilityManager.isTablet(context))
                dsLinearParent.setBackgroundColor(Color.parseColor("#b8b8b8"));
            else
                dsLinearParent.setBackground(((ResideMenuActivity) context).mBGDrawable);
            // Frame animation that onCreateOptionsMenu uses for the new-favorite icon.
            UtilityManager.anim = UtilityManager.FrameAnimation(context);
        }
        // Rebinds the list if onDestroy cleared it.
        if (dsList == null) {
            dsList = (ListView) rootView.findViewById(R.id.dsList);
        }

        setHasOptionsMenu(true);
        // Giving the root view focus lets its key listener see Back.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back on key down is consumed every time, but it only reaches the activity once
                // isBackPressedEnable is set. Back is therefore ignored for the first 2 s of a
                // load.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isBackPressedEnable)
                            getActivity().onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });

        searchEditText.setOnTouchListener(new EditText.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With text present, releasing a tap inside the right-hand delete icon clears the
                // field. For example, with the field's right edge at 1000 and an icon 60 wide, a
                // raw x of 950 clears the text and 900 falls through to normal editing.
                if (searchEditText.getText().length() > 0) {
                    setEdittextClearSearchIcon();

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (searchEditText.getRight() - searchEditText
                                .getCompoundDrawables()[2].getBounds().width())) {
                            searchEditText.setText("");
                            return true;
                        }
                    }
                } else {
                    // An empty field keeps the search icon on the left.
                    searchEditText.setCompoundDrawables(searchIcon, null, null, null);
                }
                return false;
            }
        });

        // Hide button: brings the tab bar back with only the tabs the template supports, slides
        // the search bar out to the left over 1 s, and closes the keyboard.
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linearTabBar.setVisibility(View.VISIBLE);
                if (filterFlag) {
                    relTabFilter.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.VISIBLE);
                }
                if (sortFlag) {
                    relTabSort.setVisibility(View.VISIBLE);
                    tvSort.setVisibility(View.VISIBLE);
                }

                if (IsSearchSupported) {
                    relTabSearch.setVisibility(View.VISIBLE);
                } else {
                    relTabSearch.setVisibility(View.GONE);
                }
                tvSearch.setVisibility(View.VISIBLE);

                int animationDistance = linearSearchBar.getMeasuredWidth();
                TranslateAnimation slide = new TranslateAnimation(0, -animationDistance, 0, 0);
                slide.setInterpolator(new AccelerateDecelerateInterpolator());
                slide.setDuration(1000);

                linearSearchBar.startAnimation(slide);

                linearSearchBar.setVisibility(View.GONE);

                tvCancel.setVisibility(View.GONE);
                searchEditText.setVisibility(View.GONE);

                UtilityManager.hideKeyboard((Activity) context);

            }
        });
        // Search tab: shows the search bar, hides every tab and slides the tab bar right by its
        // own width. Focus and the keyboard wait for the slide to end so the field is in place.
        relTabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                linearSearchBar.setVisibility(View.VISIBLE);

                tvCancel.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);

                int animationDistance = linearTabBar.getMeasuredWidth();
                TranslateAnimation slide = new TranslateAnimation(0, animationDistance, 0, 0);
                slide.setInterpolator(new AccelerateDecelerateInterpolator());
                slide.setDuration(1000);
                slide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchEditText.requestFocus();
                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                        setEdittextClearSearchIcon();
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

                linearTabBar.startAnimation(slide);
                linearTabBar.setVisibility(View.GONE);
            }
        });
        // The filter and sort tabs open their screens for results with request codes 400 and 500.
        relTabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFilterView();
            }
        });
        relTabSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                parseFilterSortingElements();
            }
        });
        // Tablet close button on the no-data view: shows the loader and empties the search text.
        // Once listeners are attached, afterTextChanged then reruns the search.
        if (UtilityManager.isTablet(context)) {
            ((MainActivity_Tablet) context).closeNoDataViewBtn.setVisibility(View.VISIBLE);
            ((MainActivity_Tablet) context).closeNoDataViewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        UtilityManager.hideKeyboard((Activity) context);
                        showLoaderOnScreenLoad(filterLocationEnabled);
                        searchEditText.setText("");
                        ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        return rootView;
    }

    /**
     * Swaps the left search icon for a 20 dp delete icon on the right, only when the field has
     * text.
     */
    private void setEdittextClearSearchIcon() {
        if (searchEditText != null && searchEditText.getText().length() > 0) {
            deleteIcon = context.getResources().getDrawable(R.drawable.delete_img);
            deleteIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
            searchEditText.setCompoundDrawables(null, null, deleteIcon, null);
        }
    }

    /**
     * Builds a Play services client with client id 0, auto-managed by the phone activity, and
     * connects it. A successful connect reaches onConnected, then checkPermissions, then
     * getMyLocation.
     */
    private synchronized void setUpGeoLocationClient() {
        googleApiClient = new GoogleApiClient.Builder(context).enableAutoManage(((ResideMenuActivity) context), 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * Attaches the focus, text and list listeners. It is called from initPostBGTasks, so typing
     * has no effect until the first load's post work has run.
     */
    private void initEventsListners() {

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The hint is cleared while the field is focused and empty, and restored on focus
                // loss.
                if (hasFocus) {
                    if (searchEditText.getText().length() == 0) {
                        searchEditText.setCompoundDrawables(searchIcon, null, null, null);
                        searchEditText.setHint("");
                    }
                } else if (!hasFocus) {
                    if (searchEditText.getText().length() == 0) {
                        searchEditText.setCompoundDrawables(searchIcon, null, null, null);
                    }
                    searchEditText.setHint(SearchHint);
                    searchEditText.clearFocus();
                }

            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit toggles the search or delete icon and reruns the search with the whole
                // text.
                String searchKeyword = searchEditText.getText().toString();
                if (searchKeyword.length() > 0) {
                    deleteIcon = context.getResources().getDrawable(R.drawable.delete_img);
                    deleteIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
                    searchEditText.setCompoundDrawables(null, null, deleteIcon, null);
                } else {
                    searchEditText.setCompoundDrawables(searchIcon, null, null, null);
                }

                // Searches only while no detail screen is showing, and as a non-relation list,
                // since RelationID is cleared first.
                if (!DirectorySearchDetailFragment.isDetailScreen) {
                    DirectorySearchDetailFragment.RelationID = "";
                    getDsSearch(context, ScreenId, searchKeyword, dsList, temp27, filtersValHashMap);
                }
            }
        });
        dsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // On phones, a tap is ignored while the side menu is open or a swipe is in
                    // progress.
                    if (!UtilityManager.isTablet(context) && (((ResideMenuActivity) context).resideMenu.isOpened()
                            || ((ResideMenuActivity) context).isSwipeInAction)) {
                        System.out.println("======return=====");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Needs parsed rows. position indexes dsResponseForDsFieldData, so that list must
                // be in the same order as the adapter rows.
                if (UtilityManager.dsResponseForDsFieldData != null && UtilityManager.dsResponseForDsFieldData.size() > 0) {
                    String positionvalue = UtilityManager.dsResponseForDsFieldData.get(position).fieldData;
                    positionContact = position;
                    rowItemView = view;
                    try {
                        // A non-bitmap drawable throws and leaves mBytes unchanged; an image view
                        // without a drawable gives null.
                        mBytes = getImageBytesFromView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Fills the heading names and the texts the row currently shows.
                    getListFieldsData(temp27, view);

                    // Everything the detail screen needs travels in its arguments, including both
                    // templates and the contact map.
                    DirectorySearchDetailFragment directorySearchDetailFragment = new DirectorySearchDetailFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    Bundle arguments = new Bundle();
                    arguments.putString("Position", positionvalue);
                    arguments.putString("ScreenId", ScreenId);
                    arguments.putString("Heading1", Heading1);
                    arguments.putString("Heading2", Heading2);
                    arguments.putString("Heading3", Heading3);
                    arguments.putString("ImageName", ImageName);
                    arguments.putString("heading1Val", heading1Val);
                    arguments.putString("heading2Val", heading2Val);
                    arguments.putString("heading3Val", heading3Val);
                    arguments.putBoolean("isBottomButtonCall", isBottomBarButtonCall);
                    arguments.putBoolean("isDSDataAvailable", isDSDataAvailable);
                    arguments.putSerializable("BitmapImg", mBytes);
                    arguments.putSerializable("temp27", temp27);
                    arguments.putSerializable("temp28", temp28);
                    arguments.putInt("positionContact", positionContact);
                    arguments.putSerializable("contactmap", (Serializable) contactInfoMap);
                    directorySearchDetailFragment.setArguments(arguments);
                    // Tablets replace the list pane with slide animations. Phones add the detail
                    // on top and hide this fragment, so its view and state survive and Back pops
                    // the detail.
                    if (UtilityManager.isTablet(context)) {
                        ((MainActivity_Tablet) context).fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(
                                        R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit)
                                .replace(R.id.list_container, directorySearchDetailFragment)
                                .addToBackStack(null).commit();
                    } else {
                        fragmentManager
                                .beginTransaction()
                                .add(R.id.frame_container, directorySearchDetailFragment)
                                .hide(DirectorySearchFragment.this)
                                .addToBackStack(null).commit();
                    }
                } else {
                    Toast.makeText(context,
                            "Unable to load directory detail",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A long press offers export to the device contacts only when UtilityManager finds contact
        // data for the row. Returning true stops the tap listener from also firing.
        dsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
                if (UtilityManager.isAddToContactDataAvailable(position, contactInfoMap, UtilityManager.dsResponseForDsFieldData)) {
                    CharSequence[] menuOptions = {"Add contact to directory"};
                    android.app.AlertDialog.Builder menuDlg = new android.app.AlertDialog.Builder(context);
                    menuDlg.setTitle("Add Contact");
                    menuDlg.setItems(menuOptions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            positionContact = position;
                            rowItemView = view;
                            DirectorySearchFragment.addInfoToDeviceDirectory(position, getImageBytesFromView(view), contactInfoMap);
                        }
                    });
                    menuDlg.create().show();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Walks the listing's field mappings and records the field name for ListFieldType "1", "2",
     * "3" and "4" (image); a later mapping with the same type overwrites an earlier one. The
     * values are read from the row views, so they match what was displayed.
     */
    private void getListFieldsData(DataResponse.DataContent directoryContent, View view) {
        for (int i = 0; i < directoryContent.DirectorySearchListing.FieldMappings.size(); i++) {
            String Name = directoryContent.DirectorySearchListing.FieldMappings
                    .get(i).Name;

            String FieldType = directoryContent.DirectorySearchListing.FieldMappings
                    .get(i).ListFieldType;// ListFieldType
            if (FieldType.equals("1")) {
                Heading1 = Name;
            }
            if (FieldType.equals("2")) {
                Heading2 = Name;
            }
            if (FieldType.equals("3")) {
                Heading3 = Name;
            }
            if (FieldType.equals("4")) {
                ImageName = Name;
            }
        }

        TextView tv1 = (TextView) view.findViewById(R.id.dstext1);
        TextView tv2 = (TextView) view.findViewById(R.id.dstext2);
        TextView tv3 = (TextView) view.findViewById(R.id.dstext3);
        heading1Val = tv1.getText().toString();
        heading2Val = tv2.getText().toString();
        heading3Val = tv3.getText().toString();

    }

    /**
     * Reads the row image's bitmap and encodes it as PNG, where the quality of 100 has no effect
     * because PNG is lossless. Returns null when the image view has no drawable, and throws
     * ClassCastException for a non-bitmap drawable.
     */
    private byte[] getImageBytesFromView(View view) {
        byte[] mBytes = null;
        ImageView ivBase = (ImageView) view.findViewById(R.id.ds_image);
        BitmapDrawable drawable = (BitmapDrawable) ivBase.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = drawable.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            mBytes = stream.toByteArray();
        }
        return mBytes;
    }


    /**
     * Matches the row's parsed fields against contactInfoMap and hands the result to
     * UtilityManager.addContactToDeviceDirectory. Single-value types take the last matching field,
     * while phones, emails and addresses collect every non-blank match. For example, map "6" to
     * [Phone, Mobile] with row Phone "123" and Mobile "" gives phones [123]. The first address is
     * also passed on its own, or "" when there is none. Failures are only logged.
     */
    public static void addInfoToDeviceDirectory(int positionContact, byte[] mBytes, Map<String, List> contactInfoMap) {
        String positionvalue = UtilityManager.dsResponseForDsFieldData.get(positionContact).fieldData;
        ArrayList<DSResponse> responseList = DsParsing.parseDSFieldData(positionvalue);
        String fName = "", lName = "", mName = "";
        ArrayList<String> phoneNumList = new ArrayList<>();
        ArrayList<String> emailList = new ArrayList<>();
        ArrayList<String> addressList = new ArrayList<>();
        String organization = "", jobTitle = "";

        // Every mapped field name is compared with every row field, so the cost grows with the
        // product of their counts.
        for (Map.Entry<String, List> entry : contactInfoMap.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                for (int j = 0; j < responseList.size(); j++) {
                    DSResponse itemObj = responseList.get(j);
                    String itemName = itemObj.fieldColumnName;
                    String valScrn27 = (String) entry.getValue().get(i);
                    String value = itemObj.fieldColoumnValue;

                    // Field names must match exactly, case included.
                    if (itemName.equals(valScrn27)) {
                        switch (entry.getKey()) {
                            case "1":
                                // name
                                fName = value;
                                break;
                            case "2":
                                // mname
                                mName = value;
                                break;
                            case "3":
                                // lname
                                lName = value;
                                break;
                            case "4":
                                // organization
                                organization = value;
                                break;
                            case "5":
                                // jobtitle
                                jobTitle = value;
                                break;
                            case "6":
                                if (value != null && !value.trim().equals("")) {
                                    // phone list
                                    phoneNumList.add(value);
                                }
                                break;
                            case "7":
                                if (value != null && !value.trim().equals("")) {
                                    // email list
                                    emailList.add(value);
                                }
                                break;
                            case "8":
                                if (value != null && !value.trim().equals("")) {
                                    // address list
                                    addressList.add(value);
                                }
                                break;
                            default:
                                break;
                        }//end of switch
                    }//end of if
                }
            }
        }
        try {
            UtilityManager.addContactToDeviceDirectory(fName, lName, jobTitle, addressList.isEmpty() ? "" : addressList.get(0),
                    organization, phoneNumList, emailList, addressList, context, mBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Once the connection is established, checks the fine-location permission and starts location
     * updates.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkPermissions();
    }

    @Override
    public void onConnectionSuspended(int i) {
        System.out.println("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("onConnectionFailed");
    }

    /**
     * Every non-null update overwrites the shared latitude and longitude used for location loads.
     * The first update after the settings dialog also starts the county load.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        if (mylocation != null) {
            DSFilterActivity.currentPositionLat = mylocation.getLatitude();
            DSFilterActivity.currentPositionLng = mylocation.getLongitude();
            if (isGPSPermissionAlert) {
                isGPSPermissionAlert = false;
                callForGettingCountyOnLaunchOrRefresh();
            }
        }
    }

    /**
     * Does nothing unless the client is connected and fine location is granted. It takes the last
     * known location, which may be null, subscribes this fragment to high-accuracy updates every 3
     * s, and asks Play services whether the device settings allow them.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, DirectorySearchFragment.this);
                    PendingResult<LocationSettingsResult> result =
                            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final com.google.android.gms.common.api.Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                // When the settings need a change, the pending dialog is flagged
                                // and then shown; its outcome returns with request code 1. A
                                // failed launch is ignored.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        isGPSPermissionAlert = true;
                                        status.startResolutionForResult(((ResideMenuActivity) context), REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;

                                // When the settings are already fine, the last known location is
                                // refreshed.
                                case LocationSettingsStatusCodes.SUCCESS:
                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }
                                    break;
                            }
                        }
                    });

                }
            }
        }
    }


    /**
     * Opens the filter screen with request code 400, passing the search state, row counts, filter
     * columns and stored filter values as JSON. For example, 40 rows on the first open sets
     * allDSRecordsCount to 40; a later open showing 5 filtered rows sends recordSize 5 and still
     * 40.
     */
    private void initFilterView() {
        Intent intent = new Intent(context, DSFilterActivity.class);
        intent.putExtra("screenID", ScreenId);
        intent.putExtra("appName", appName);
        intent.putExtra("screenName", FilterLabel);
        intent.putExtra("IsGeolocationSupported", IsGeolocationSupported);
        intent.putExtra("isGeolocationSearch", isGeolocationSearch);
        intent.putExtra("filterLocationEnabled", filterLocationEnabled);
        intent.putExtra("geoCountyCalling", geoCountyCalling);
        intent.putExtra("countyName", aroundCountyName);
        intent.putExtra("isBottomBarButtonCall", isBottomBarButtonCall);
        intent.putExtra("searchkeyword", searchEditText.getText().toString().trim());
        if (dsList.getAdapter() != null) {
            recordSize = dsList.getAdapter().getCount();
        } else {
            recordSize = 0;
        }
        if (allDSRecordsCount == -1) {
            allDSRecordsCount = recordSize;
        }
        intent.putExtra("recordSize", String.valueOf(recordSize));
        intent.putExtra("allDSRecordsCount", allDSRecordsCount);
        intent.putExtra("filterColumns", (Serializable) filterColumns);
        // Filter values are reread from the database on each open, replacing the in-memory map.
        filtersValHashMap = DatabaseHelper.getmDatabaseHelperInstance(
                context).getDSFilterData(ScreenId, appName, filterColumns);
        Gson gson = new Gson();
        String jsonText = gson.toJson(filtersValHashMap);
        intent.putExtra("filterLinkedMap", jsonText);
        // Marks the filter as open for the icon logic until a close result returns.
        filterClosedOrBackPressed = false;
        startActivityForResult(intent, 400);

    }

    /**
     * Reads the flags the filter screen sends back, then branches on request and result code, and
     * most branches rebuild the list through setDSListOnView. Afterwards, unless the request code
     * is 100, RESULT_OK starts a location fetch and RESULT_CANCELED shows the enable-location
     * message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String jsonText = "";
        if (data != null) {
            try {
                isGeolocationSearch = data.getBooleanExtra("isGeolocationSearch", isGeolocationSearch);
                filterLocationEnabled = data.getBooleanExtra("filterLocationEnabled", filterLocationEnabled);
                geoCountyCalling = data.getBooleanExtra("geoCountyCalling", geoCountyCalling);
                isBottomBarButtonCall = data.getBooleanExtra("isBottomBarButtonCall", isBottomBarButtonCall);
                isReset = data.getBooleanExtra("isReset", isReset);
                // isClose defaults to false on every result, while the other flags keep their
                // current value.
                isClose = data.getBooleanExtra("isClose", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // && binds tighter than ||, so this matches either filter result 999, or result code 400
        // carrying isClose whatever the request code.
        if (requestCode == 400 && resultCode == 999
                || (resultCode == 400 && data != null && isClose)) {
            filterClosedOrBackPressed = true;
            // Inside getFilterDataFromPreference, saved preferences take priority over this JSON.
            jsonText = data != null ? data.getStringExtra("valuesmap") : "";
            try {
                filtersValHashMap = getFilterDataFromPreference(jsonText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setDSListOnView();
            setFilterSelectUnselectImage();
            setSortAscDescImage();
        } else if (requestCode == 400 && resultCode == 1200) {
            try {
                UtilityManager.dsResponseForDsFieldData.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (filtersValHashMap != null) {
                filtersValHashMap.clear();
            }
            setFilterSelectUnselectImage();
            setSortAscDescImage();
            setDSListOnView();
        } else if (requestCode == 400 && resultCode == 600) {
            try {
                UtilityManager.dsResponseForDsFieldData.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (filtersValHashMap != null) {
                filtersValHashMap.clear();
            }
            jsonText = data.getStringExtra("valuesmap");
            Gson gson1 = new Gson();
            Type type = new TypeToken<LinkedHashMap<String, ArrayList<Item>>>() {
            }.getType();
            filtersValHashMap = gson1.fromJson(jsonText, type);
            setFilterSelectUnselectImage();
            setSortAscDescImage();
            setDSListOnView();

        } else if (requestCode == 500 && resultCode == 700) {
            try {
                UtilityManager.dsResponseForDsFieldData.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            listSortOption = (ArrayList<LinkedHashMap<String, String>>) data
                    .getSerializableExtra("sortmap");
            isChecked = data.getBooleanExtra("isChecked", false);
            String sortColumnName = "";

            for (int value = 0; value < listSortOption.size(); value++) {
                LinkedHashMap<String, String> map = listSortOption
                        .get(value);
                for (String key : map.keySet()) {
                    if (key.equalsIgnoreCase("checked")) {
                        if (map.get(key).equalsIgnoreCase("true")) {
                            sortColumnName = map.get("columnName");
                        }
                    }
                }
            }
            getSortingColName(sortColumnName, true);
            setDSListOnView();
        } else if (requestCode == 500 && resultCode == 800) {
            System.out.println("==== back from Sort activity, do nothing ====");
        } else if (requestCode == 400 && resultCode == 1100 && isGeolocationSearch) {
            try {
                UtilityManager.dsResponseForDsFieldData.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setDSListOnView();
        } else {
            // Any other result on a location-based bottom-bar list reloads the list and returns
            // before the location step.
            if (isBottomBarButtonCall && geoCountyCalling) {
                try {
                    UtilityManager.dsResponseForDsFieldData.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDSListOnView();
                return;
            }
        }
        // For example, accepting the settings dialog returns RESULT_OK, which leads to
        // getMyLocation.
        if (requestCode != 100) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    getMyLocation();
                    break;
                case Activity.RESULT_CANCELED:
                    showEnableLocationView();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Clears the adapter first so the old rows vanish while SearchDS builds the list from the
     * current search text, filter map, sort column and location state.
     */
    private void setDSListOnView() {
        dsList.setAdapter(null);
        SearchDS searchDS = new SearchDS(context, ScreenId, searchEditText.getText().toString(), dsList,
                temp27, filtersValHashMap, dsTableSortCol, isChecked, contactInfoMap,
                DirectorySearchFragment.this, geoCountyCalling, aroundCountyPrimaryKey, isGeolocationSearch, aroundCountyName);
        searchDS.execute();
    }

    /**
     * Prefers the filter values saved under "FilterValues" for this list type and falls back to
     * jsonText, then runs them through DSFilterActivity.filterDataList. The Gson round trip
     * returns new objects, so the result shares nothing with listHashMap.
     */
    private LinkedHashMap<String, ArrayList<Item>> getFilterDataFromPreference(String jsonText) {
        SharedPreferences pref;
        if (DirectorySearchDetailFragment.RelationID.equals(""))
            pref = context.getSharedPreferences("DS_NR_FILTER_SELECTION", Context.MODE_PRIVATE);
        else
            pref = context.getSharedPreferences("DS_R_FILTER_SELECTION", Context.MODE_PRIVATE);
        String persistedString = pref.getString("FilterValues", null);
        if (persistedString == null || persistedString.isEmpty()) {
            Gson gson1 = new Gson();
            Type type = new TypeToken<LinkedHashMap<String, ArrayList<Item>>>() {
            }.getType();
            listHashMap = gson1.fromJson(jsonText, type);
        } else {
            listHashMap = new Gson().fromJson(persistedString, new TypeToken<LinkedHashMap<String, ArrayList<Item>>>() {
            }.getType());
        }

        Gson gson2 = new Gson();
        String json = gson2.toJson(DSFilterActivity.filterDataList(listHashMap));

        Type type1 = new TypeToken<LinkedHashMap<String, ArrayList<Item>>>(){}.getType();
        LinkedHashMap<String, ArrayList<Item>> copyOfFilterList = gson2.fromJson(json, type1);
        return copyOfFilterList;
    }

    /**
     * Returns true below Android M, when context or permissions is null, or when every permission
     * is granted; returns false on the first denied permission.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Without fine location, asks for it with request code 2; with it, goes straight to
     * getMyLocation.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(((Activity) context), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Looks up the database column for a sort display name only when isGetData is true; with
     * false, dsTableSortCol is left as it was.
     */
    private void getSortingColName(String sortName, boolean isGetData) {
        if (isGetData)
            dsTableSortCol = DatabaseHelper.getmDatabaseHelperInstance(context)
                    .getDSSortingColumnName(ScreenId, appName, sortName);
    }

    /**
     * Opens the sort screen with request code 500, passing the display and column names.
     */
    private void parseFilterSortingElements() {
        Intent intent = new Intent(context, DSSortActivity.class);
        intent.putExtra("SortList", parseSortingElementData(false));
        intent.putExtra("screenName", SortLabel);
        intent.putExtra("filterLocationEnabled", filterLocationEnabled);
        startActivityForResult(intent, 500);
    }

    /**
     * Builds one map per template sorting column, with "displayName" and "columnName", in template
     * order. sortingColumns must already have been loaded by doInBackground.
     */
    private ArrayList<HashMap<String, String>> parseSortingElementData(boolean isGetData) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int value = 0; value < sortingColumns.size(); value++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("displayName", sortingColumns.get(value).ColumnDisplayName);
            map.put("columnName", sortingColumns.get(value).ColumnName);
            list.add(map);
            if (isGetData && value == 0) {
                getSortingColName(sortingColumns.get(value).ColumnName, false);
            }
        }
        return list;
    }

    /**
     * Runs on the UI thread 310 ms after the load task. It applies the labels and title, tracks
     * the screen, styles the search field, and attaches the listeners last.
     */
    private void initPostBGTasks() {
        callOnResumeOnce = true;
        if (temp27 != null)
            title = temp27.Title;
        tvSearch.setText(UtilityManager.getFontChangedString(
                context, SearchLabel, UtilityManager.navigationBarBgTextColor));
        tvSearch.setCompoundDrawablesWithIntrinsicBounds(tabSearchIcon, null,
                null, null);
        tvSearch.setCompoundDrawablePadding(5);

        UtilityManager.Analytics_trackScreen(context, title, "DirectorySearch");

        ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(
                context, titleis, UtilityManager.navigationBarBgTextColor));
        if (UtilityManager.isTablet(context)) {
            searchEditText.setTextAppearance(context,
                    R.style.TextAppearance_ActionButtonTablet);
            searchEditText.setTypeface(Typeface.createFromAsset(context
                    .getAssets(), context.getResources().getString(
                    R.string.font_family_Bold)));
        }
        searchIcon = context.getResources().getDrawable(android.R.drawable.ic_search_category_default);
        searchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                UtilityManager.GetSizeInDip(context, 20));
        searchEditText.setCompoundDrawables(searchIcon, null, null, null);
        // Keeps the keyboard closed on entry.
        searchEditText.clearFocus();

        initEventsListners();
    }

    /**
     * Binds the views and sets up the tab icons and colours. Both bars start hidden until
     * isFilterSortAvailable decides what to show.
     */
    private void setUpViews() {
        searchEditText = (EditText) rootView.findViewById(R.id.searchbar);
        dsLinearParent = (LinearLayout) rootView
                .findViewById(R.id.dslinearParent);
        dsLinearParent.setVisibility(View.VISIBLE);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.no_internet_layout);
        noDSDataLayout = (RelativeLayout) rootView.findViewById(R.id.nodsdatalayout);
        noDataTxtView = (TextView) rootView.findViewById(R.id.noDataTxtView);
        enableLocationTview = (TextView) rootView.findViewById(R.id.enableLocationTview);

        linearTabBar = (LinearLayout) rootView.findViewById(R.id.linearTabBar);
        linearTabBar.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        linearSearchBar = (LinearLayout) rootView.findViewById(R.id.linearSearchBar);
        linearSearchBar.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        relTabSearch = (RelativeLayout) rootView.findViewById(R.id.relTabSearch);
        relTabFilter = (RelativeLayout) rootView.findViewById(R.id.relTabFilter);
        relTabFilter.setBackground(UtilityManager.setLeftBorder(
                UtilityManager.navigationBarBgTextColor));
        relTabSort = (RelativeLayout) rootView.findViewById(R.id.relTabSort);
        relTabSort.setBackground(UtilityManager.setLeftBorder(
                UtilityManager.navigationBarBgTextColor));
        tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        tvCancel.setText(UtilityManager.getFontChangedString(
                context, "Hide", UtilityManager.navigationBarBgTextColor));
        searchIcon = context.getResources().getDrawable(android.R.drawable.ic_search_category_default);
        tabSearchIcon = ResourceManager.GetImageFromResources(context, "search.png");
        tabSearchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));

        tvSearch = (TextView) rootView.findViewById(R.id.tvSearch);
        tvSearch.setText(UtilityManager.getFontChangedString(
                context, SearchLabel, UtilityManager.navigationBarBgTextColor));
        tvSearch.setCompoundDrawablesWithIntrinsicBounds(tabSearchIcon, null, null, null);
        tvSearch.setCompoundDrawablePadding(5);

        filterIcon = ResourceManager.GetImageFromResources(context, "dsFilter.png");
        filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
        tvFilter = (TextView) rootView.findViewById(R.id.tvFilter);
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
        tvFilter.setCompoundDrawablePadding(5);

        sortIcon = ResourceManager.GetImageFromResources(context, "dsSort.png");
        sortIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));
        tvSort = (TextView) rootView.findViewById(R.id.tvSort);
        tvSort.setCompoundDrawablesWithIntrinsicBounds(sortIcon, null, null, null);
        tvSort.setCompoundDrawablePadding(5);
        linearSearchBar.setVisibility(View.GONE);
        linearTabBar.setVisibility(View.GONE);

    }

    /**
     * Starts a SearchDS run with the trimmed keyword, plus the fragment's sort and location state.
     * For example, "  ann " searches for "ann".
     */
    public void getDsSearch(final Context context, final String screenId, final String searchKeyword, final ListView dsListInstance,
                            DataResponse.DataContent directoryContentInstance, final LinkedHashMap<String, ArrayList<Item>> filtersValHashMapInstance) {
        SearchDS searchDS = new SearchDS(context, screenId, searchKeyword.trim(),
                dsListInstance, directoryContentInstance, filtersValHashMapInstance, dsTableSortCol,
                isChecked, contactInfoMap, DirectorySearchFragment.this, geoCountyCalling,
                aroundCountyPrimaryKey, isGeolocationSearch, aroundCountyName);
        searchDS.execute();
    }

    /**
     * Skipped while a detail screen is on top. Otherwise it posts the deferred resume work once
     * and refreshes both tab icons.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!DirectorySearchDetailFragment.isDetailScreen) {
            if (callOnResumeOnce) {
                callOnResumeOnce = false;
                onResumeHandler.sendEmptyMessage(0);
            }
            setFilterSelectUnselectImage();
            setSortAscDescImage();
        }
    }

    /**
     * Remembers the county, so a resume with a different county triggers a reload through
     * mDSDataHandler.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (filterLocationEnabled) {
            tempCountyName = aroundCountyName;
        }
    }

    /**
     * Shows the active sort icon only for a real sort column with isChecked false; every other
     * case shows the plain icon.
     */
    private void setSortAscDescImage() {
        if (dsTableSortCol != null && !dsTableSortCol.equals("") && !dsTableSortCol.equalsIgnoreCase(VALUE_NONE)) {
            if (!isChecked) {
                sortIcon = ResourceManager.GetImageFromResources(context, "dsSortActive.png");
                sortIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                        UtilityManager.GetSizeInDip(context, 20));
                tvSort.setCompoundDrawablesWithIntrinsicBounds(sortIcon, null, null, null);
                tvSort.setCompoundDrawablePadding(5);
            } else {
                sortIcon = ResourceManager.GetImageFromResources(context, "dsSort.png");
                sortIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                        UtilityManager.GetSizeInDip(context, 20));
                tvSort.setCompoundDrawablesWithIntrinsicBounds(sortIcon, null, null, null);
                tvSort.setCompoundDrawablePadding(5);
            }
        } else {
            sortIcon = ResourceManager.GetImageFromResources(context, "dsSort.png");
            sortIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                    UtilityManager.GetSizeInDip(context, 20));
            tvSort.setCompoundDrawablesWithIntrinsicBounds(sortIcon, null, null, null);
            tvSort.setCompoundDrawablePadding(5);
        }
    }

    /**
     * Picks the filter icon. It is plain for an empty map after a close, active for a non-empty
     * map while the filter is open, active for an empty map while open during a location search,
     * and plain in other open cases. A non-empty or null map after a close matches no branch and
     * keeps the current icon.
     */
    private void setFilterSelectUnselectImage() {
        try {
            if (filtersValHashMap != null && filtersValHashMap.size() == 0 && filterClosedOrBackPressed) {
                filterIcon = ResourceManager.GetImageFromResources(context, "dsFilter.png");
                filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                        UtilityManager.GetSizeInDip(context, 20));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
                tvFilter.setCompoundDrawablePadding(5);
            } else if (filtersValHashMap != null && filtersValHashMap.size() > 0 && filterClosedOrBackPressed == false) {
                filterIcon = ResourceManager.GetImageFromResources(context, "dsFilterActive.png");
                filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                        UtilityManager.GetSizeInDip(context, 20));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
                tvFilter.setCompoundDrawablePadding(5);
            } else if (isGeolocationSearch && filterLocationEnabled && filtersValHashMap != null && filtersValHashMap.size() == 0) {
                filterIcon = ResourceManager.GetImageFromResources(context, "dsFilterActive.png");
                filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                        UtilityManager.GetSizeInDip(context, 20));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
                tvFilter.setCompoundDrawablePadding(5);
            } else if (!filterClosedOrBackPressed) {
                filterIcon = ResourceManager.GetImageFromResources(context, "dsFilter.png");
                filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                        UtilityManager.GetSizeInDip(context, 20));
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
                tvFilter.setCompoundDrawablePadding(5);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the action bar colour, title and orientation each time the menu is prepared, so
     * they survive other screens changing them.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager
                .getFontChangedString(context, titleis, UtilityManager.navigationBarBgTextColor));
        ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
        ((AppCompatActivity) context).getSupportActionBar().show();
    }

    /**
     * Inflates the favorite menu afresh. Only a non-relation list not opened from the bottom bar
     * gets a favorite icon, animated when UtilityManager reports a new favorite status.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.favorite_menu, menu);
        if (DirectorySearchDetailFragment.RelationID.equals("") && !hideFavMenu) {
            if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);

            } else {
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        }
    }

    /**
     * Decides bar and tab visibility after a load. Without data, both bars are hidden. With data,
     * each tab follows its flag: with neither flag the search bar is shown directly, otherwise the
     * tab bar shows unless the search bar is already open. For example, filter only with the
     * search bar closed shows the tab bar with the filter and search tabs.
     */
    public void isFilterSortAvailable(boolean filterFlag, boolean sortFlag,
                                      boolean isDSDataAvailable) {

        if (isDSDataAvailable) {
            if (filterFlag) {
                relTabFilter.setVisibility(View.VISIBLE);
                tvFilter.setVisibility(View.VISIBLE);
                setFilterSelectUnselectImage();
                tvFilter.setText(UtilityManager
                        .getFontChangedString(context, FilterLabel, UtilityManager.navigationBarBgTextColor));

            } else {
                relTabFilter.setVisibility(View.GONE);
                tvFilter.setVisibility(View.GONE);
            }
            if (sortFlag) {
                relTabSort.setVisibility(View.VISIBLE);
                tvSort.setVisibility(View.VISIBLE);
                setSortAscDescImage();
                tvSort.setText(UtilityManager
                        .getFontChangedString(context, SortLabel, UtilityManager.navigationBarBgTextColor));

            } else {
                relTabSort.setVisibility(View.GONE);
                tvSort.setVisibility(View.GONE);
            }
            if (!filterFlag && !sortFlag) {
                linearSearchBar.setVisibility(View.VISIBLE);
                linearTabBar.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);

            } else {

                if (linearSearchBar.getVisibility() == View.VISIBLE) {

                    linearTabBar.setVisibility(View.GONE);

                    relTabFilter.setVisibility(View.GONE);
                    tvFilter.setVisibility(View.GONE);
                    relTabSort.setVisibility(View.GONE);
                    tvSort.setVisibility(View.GONE);
                } else {
                    linearTabBar.setVisibility(View.VISIBLE);
                }
            }

        } else {
            linearSearchBar.setVisibility(View.GONE);
            linearTabBar.setVisibility(View.GONE);
        }

        // The search tab also needs data and template support; without them the search bar is
        // hidden too.
        if (IsSearchSupported && isDSDataAvailable) {
            relTabSearch.setVisibility(View.VISIBLE);
        } else {
            relTabSearch.setVisibility(View.GONE);
            linearSearchBar.setVisibility(View.GONE);
        }

    }

    /**
     * Favorite toggles through ChangeFavIconService with a progress view in the item, except for
     * relation or bottom-bar lists; filter and sort open their screens. Returns false in every
     * case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.favorite_menu:
                if (!DirectorySearchDetailFragment.RelationID.equals("") || isBottomBarButtonCall)
                    break;
                BootStrapActivity.favItemMenu = item;
                BootStrapActivity.favItemMenu
                        .setActionView(R.layout.actionbarprogresslayout);
                HandlerForFavorite favholder = new HandlerForFavorite();
                UtilityManager util = new UtilityManager();
                HandlerForFavorite.context = context;
                util.new ChangeFavIconService(
                        context,
                        ScreenId,
                        item,
                        favholder.favHandler,
                        temp27.Title)
                        .execute();
                break;

            case R.id.filter_menu:
                initFilterView();
                break;
            case R.id.sort_menu:
                parseFilterSortingElements();
                break;

            default:
                break;

        }
        return false;
    }

    /**
     * Resets shared state: hides the tablet overlays, shows the home image again, clears the
     * county, and releases the location client. It also nulls the list and no-data layout, which
     * the two visibility handlers tolerate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDSDataAvailable = false;
        if (UtilityManager.isTablet(context)) {
            ((MainActivity_Tablet) context).noInternetLayoutTablet.setVisibility(View.GONE);
            ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
        }
        try {
            if (UtilityManager.isTablet(context))
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            else
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first-load parse in loadOnlineDSData runs again next time only for non-relation
        // lists.
        if (DirectorySearchDetailFragment.RelationID.equals(""))
            isFirstTimeDSLoading = false;
        // Clearing RelationID makes the next list non-relational.
        DirectorySearchDetailFragment.RelationID = "";

        noDSDataLayout = null;
        dsList = null;
        filterLocationEnabled = false;
        aroundCountyName = null;
        aroundCountyPrimaryKey = null;
        unRegisterGoogleAPIClient();
    }

    /**
     * Stops auto-management before disconnecting, so a new client can be built with the same id.
     */
    private void unRegisterGoogleAPIClient() {
        if (googleApiClient != null) {
            try {
                googleApiClient.stopAutoManage((FragmentActivity) getActivity());
                if (googleApiClient.isConnected()) {
                    googleApiClient.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Dismisses the shared loader after 1 s. The Handler binds to the calling thread's looper, so
     * call this from a thread that has one.
     */
    public static void dismissLoaderInHandlerDelay(final Context context) {
        Handler hd = new Handler();
        hd.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (BootStrapActivity.customDialogCustomWithBackground != null) {
                        BootStrapActivity.customDialogCustomWithBackground
                                .dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Shows the shared white loader on the UI thread unless location filtering is on. It uses the
     * static context, so onCreateView must have run.
     */
    public static void showLoaderOnScreenLoad(final boolean filterLocationEnabled) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!filterLocationEnabled) {
                    UtilityManager.customDialogWithWhiteBackGround(
                            context,
                            String.valueOf(context.getResources().getColor(
                                    R.color.custom_loader_color)));
                    try {
                        BootStrapActivity.customDialogCustomWithBackground
                                .show();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Returns the on-screen row view for a position, or builds a detached one. For example, with
     * first visible row 10 and 5 children, rows 10 to 14 are covered: position 12 returns child 2,
     * position 20 asks the adapter for a new view without recycling, and null is returned when
     * there is no adapter.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                return adapter.getView(pos, null, listView);
            }
            return null;
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Entry point for the location flow. It needs permission (otherwise a request with code 1
     * resumes in onRequestPermissionsResult) and network. With GPS on, county data loads now; with
     * GPS off, the Play services client is rebuilt after 500 ms so its settings check can offer to
     * turn location on. Back is enabled 2 s later in every case.
     */
    private void callForGettingCountyOnLaunchOrRefresh() {
        if (isPermissionGranted()) {
            if (UtilityManager.haveNetworkConnection(context)) {
                if (checkGpsStatus())
                    getOnLaunchCountyData();
                else {
                    // The old client is released first because an activity auto-manages at most
                    // one client per id.
                    unRegisterGoogleAPIClient();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setUpGeoLocationClient();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            } else
                Toast.makeText(context, noInternetConnectivity, Toast.LENGTH_SHORT).show();
        }
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackPressedEnable = true;
            }
        }, 2000);
    }

    /**
     * Needs both coarse and fine location on API 23 and above. When either is missing, it requests
     * both with code 1 and returns false, leaving the rest to onRequestPermissionsResult.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {
                Log.v("Permission tag", "Permission is granted");
                return true;
            } else {
                Log.v("Permission tag", "Permission is revoked");
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Permission tag", "Permission is granted");
            return true;
        }
    }

    /**
     * Starts a location fetch whenever fine location is now granted. For request 1, granted
     * permissions load county data if GPS is on or rebuild the client if it is off; a denial shows
     * the enable-location message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int permissionFineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        }
        switch (requestCode) {
            case 1:
                if (hasPermissions(context, permissions)) {
                    if (checkGpsStatus()) {
                        Log.d("", "permission granted success");
                        noDSDataLayout.setVisibility(View.GONE);
                        getOnLaunchCountyData();
                    } else {
                        try {
                            setUpGeoLocationClient();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showEnableLocationView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list with the location message; tapping the link view retries the whole
     * location flow.
     */
    private void showEnableLocationView() {
        dsList.setVisibility(View.GONE);
        noDataTxtView.setVisibility(View.VISIBLE);
        noDataTxtView.setText("This feature requires app location services.\nPlease turn location services on from setting to use this feature.");
        noDataTxtView.setTextColor(Color.BLACK);
        enableLocationTview.setVisibility(View.VISIBLE);
        noDSDataLayout.setVisibility(View.VISIBLE);
        Log.d("", "permission denied");
        enableLocationTview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callForGettingCountyOnLaunchOrRefresh();
            }
        });
    }

    /**
     * Undoes the views set by showEnableLocationView and leaves the list's visibility to the
     * caller.
     */
    private void hideEnableLocationView() {
        noDataTxtView.setVisibility(View.GONE);
        enableLocationTview.setVisibility(View.GONE);
        noDSDataLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the first occurrence of each string clickable, using the span at the same index. Each
     * string must occur in the text and both arrays must have the same length; otherwise setSpan
     * or the array access throws.
     */
    public void makeTextLink(TextView textview, String[] strings, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textview.getText());
        for (int i = 0; i < strings.length; ++i) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String string = strings[i];
            int spanStartIndex = textview.getText().toString().indexOf(string);
            int spanEndIndex = spanStartIndex + string.length();
            spannableString.setSpan(clickableSpan, spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textview.setHighlightColor(Color.TRANSPARENT);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Span that restarts the location flow.
     */
    ClickableSpan normalLinkClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            callForGettingCountyOnLaunchOrRefresh();
        }
    };

    /**
     * Dialog offering to open the system location settings; OK only closes it, and outside taps
     * don't close it.
     */
    private void showGPSDisabledAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Location Services Not Active");
        alertDialogBuilder
                .setMessage("This feature requires app location services. Please turn location services ON from settings to use this feature.")
                .setPositiveButton("Location Setting",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        }
                );
        alertDialogBuilder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }
        );
        AlertDialog alert = alertDialogBuilder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Checks only the GPS provider, so network location alone counts as off.
     */
    public boolean checkGpsStatus() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isGPSEnabled;
    }

    /**
     * Refreshes the coordinates, switches to location filtering, marks the filter as active and
     * starts a new load through the most recently created instance.
     */
    private void getOnLaunchCountyData() {
        getLocationData();
        filterLocationEnabled = true;
        Toast.makeText(context, "Loading nearby results", Toast.LENGTH_SHORT).show();
        try {
            setFilterSelectIconOnNearbyResultLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDirectorySearchFragment.new BackGroundInitAsyncTasks(filterLocationEnabled).execute();
    }

    public void setFilterSelectIconOnNearbyResultLoad() {
        filterIcon = ResourceManager.GetImageFromResources(context, "dsFilterActive.png");
        filterIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                UtilityManager.GetSizeInDip(context, 20));
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null);
        tvFilter.setCompoundDrawablePadding(5);
    }

    /**
     * Stores coordinates in DSFilterActivity only when online and GPSTracker has a location;
     * otherwise the previous values stay.
     */
    public void getLocationData() {
        GPSTracker mGpsTracker = new GPSTracker(context);
        if (UtilityManager.haveNetworkConnection(context)) {
            if (mGpsTracker.canGetLocation()) {
                Location mlocation = mGpsTracker.getLocation();
                if (mlocation != null) {
                    geocoder = new Geocoder(context);
                    try {
                        DSFilterActivity.currentPositionLat = mGpsTracker.getLatitude();
                        DSFilterActivity.currentPositionLng = mGpsTracker.getLongitude();
                        System.out.println("Current lat: " + DSFilterActivity.currentPositionLat + ",  longitude: " + DSFilterActivity.currentPositionLng);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Raw AsyncTask that prepares the screen. onPreExecute schedules the Back and loader timing
     * and reads the ids; doInBackground loads the templates, starts the service and builds the
     * labels and the sort and filter state; onPostExecute finishes the view setup after a short
     * delay.
     */
    class BackGroundInitAsyncTasks extends AsyncTask {

        private double latitude, longitude;

        public BackGroundInitAsyncTasks(boolean filterLocationEnabled) {
            // Sets the outer flag at construction, on the caller's thread, before execute.
            DirectorySearchFragment.this.filterLocationEnabled = filterLocationEnabled;
        }

        @Override
        protected void onPreExecute() {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressedEnable = true;
                }
            }, 2000);
            // After 300 ms, drops any loader and shows a new one, except during location
            // filtering, where results load without it.
            Handler hd = new Handler();
            hd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (BootStrapActivity.customDialogCustomWithBackground != null) {
                            BootStrapActivity.customDialogCustomWithBackground.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!filterLocationEnabled) {
                        UtilityManager
                                .customDialogWithWhiteBackGround(
                                        context,
                                        String.valueOf(context
                                                .getResources()
                                                .getColor(
                                                        R.color.custom_loader_color)));
                        try {
                            BootStrapActivity.customDialogCustomWithBackground
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 300);

            ScreenId = getArguments().getString("LinkedScreen");
            // Coordinates are copied on the UI thread, so the background request uses the values
            // current at start.
            latitude = DSFilterActivity.currentPositionLat;
            longitude = DSFilterActivity.currentPositionLng;
        }

        @Override
        protected Object doInBackground(Object... params) {

            // Screen templates come from TemplateManager, and titleis feeds every later action bar
            // title.
            temp27 = TemplateManager.GetDataOnScreenId(
                    context.getApplicationContext(), ScreenId);
            titleis = temp27.Title;
            temp28 = TemplateManager.GetDataOnScreenId(
                    context.getApplicationContext(),
                    temp27.DirectorySearchListing.LinkedScreen);
            // When online, the service is given the last stored timestamp for the screen,
            // RelationID and the location, and it reports back through handler.
            if (UtilityManager.haveNetworkConnection(context)) {
                String dateTimeStamp = DatabaseHelper.getmDatabaseHelperInstance(context).getDSLastDateTimeStamp(ScreenId, appName);
                APIManager apiManager = new APIManager();
                APIManager.Service serv = apiManager.new Service(context, 11,
                        11, handler, ScreenId,
                        temp27.DirectorySearchListing.ServiceURL,
                        dateTimeStamp, DirectorySearchDetailFragment.RelationID,
                        filterLocationEnabled, latitude, longitude);
                serv.execute();
            } else {
                // For an offline plain list, the handler is messaged directly; it takes the
                // offline path when no raw data is present.
                if (!isGeolocationSearch)
                    handler.sendEmptyMessage(0);
            }

            // Labels, contact fields and the sort and filter columns are set up only for a plain,
            // non-county load.
            if (!isGeolocationSearch && !geoCountyCalling) {
                if (temp27 != null) {
                    if (temp27.DirectorySearchListing.SearchLabel != null
                            && !temp27.DirectorySearchListing.SearchLabel.equals(""))
                        SearchLabel = temp27.DirectorySearchListing.SearchLabel;
                    if (temp27.DirectorySearchListing.SortLabel != null
                            && !temp27.DirectorySearchListing.SortLabel.equals(""))
                        SortLabel = temp27.DirectorySearchListing.SortLabel;
                    if (temp27.DirectorySearchListing.FilterLabel != null
                            && !temp27.DirectorySearchListing.FilterLabel.equals(""))
                        FilterLabel = temp27.DirectorySearchListing.FilterLabel;
                    if (temp27.DirectorySearchListing.SearchHint != null
                            && !temp27.DirectorySearchListing.SearchHint.equals("")) {
                        SearchHint = temp27.DirectorySearchListing.SearchHint;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (searchEditText != null && SearchHint != null)
                                    searchEditText.setHint(SearchHint);
                            }
                        });
                    }
                    // When none of the four texts is in the template, search is supported;
                    // otherwise the template flag decides.
                    if (temp27.DirectorySearchListing.SearchLabel == null
                            && temp27.DirectorySearchListing.SortLabel == null
                            && temp27.DirectorySearchListing.FilterLabel == null
                            && temp27.DirectorySearchListing.SearchHint == null)
                        IsSearchSupported = true;
                    else
                        IsSearchSupported = temp27.DirectorySearchListing.IsSearchSupported;

                    IsGeolocationSupported = temp27.DirectorySearchListing.IsGeolocationSupported;
                }
                List<String> propertyName = new ArrayList<>();
                List<String> MiddleName = new ArrayList<>();
                List<String> LastName = new ArrayList<>();
                List<String> Organization = new ArrayList<>();
                List<String> JobTitle = new ArrayList<>();
                List<String> PhoneList = new ArrayList<>();
                List<String> EmailList = new ArrayList<>();
                List<String> AddressList = new ArrayList<>();
                // The lists are put into contactInfoMap before they are filled, so the adds below
                // land in the map.
                contactInfoMap.put("1", propertyName);
                contactInfoMap.put("2", MiddleName);
                contactInfoMap.put("3", LastName);
                contactInfoMap.put("4", Organization);
                contactInfoMap.put("5", JobTitle);
                contactInfoMap.put("6", PhoneList);
                contactInfoMap.put("7", EmailList);
                contactInfoMap.put("8", AddressList);

                if (temp28 != null) {
                    if (temp28.DirectorySearchDetail.FieldMappings != null) {
                        for (int i = 0; i < temp28.DirectorySearchDetail.FieldMappings
                                .size(); i++) {
                            String Name = temp28.DirectorySearchDetail.FieldMappings
                                    .get(i).Name;
                            com.jaldeza.model.DataResponse.FieldMappings FMobj = temp28.DirectorySearchDetail.FieldMappings
                                    .get(i);
                            // Only detail fields marked as contact fields are mapped, and unknown
                            // types are skipped.
                            if (FMobj.IsContactField) {
                                String contactFieldName = FMobj.ContactFieldType;
                                switch (contactFieldName) {
                                    case "1":
                                        //first name
                                        propertyName.add(Name);
                                        break;
                                    case "2":
                                        //middle name
                                        MiddleName.add(Name);
                                        break;
                                    case "3":
                                        //last name
                                        LastName.add(Name);
                                        break;
                                    case "4":
                                        //organization
                                        Organization.add(Name);
                                        break;
                                    case "5":
                                        //job title
                                        JobTitle.add(Name);
                                        break;
                                    case "6":
                                        //phone list
                                        PhoneList.add(Name);
                                        break;
                                    case "7":
                                        //email list
                                        EmailList.add(Name);
                                        break;
                                    case "8":
                                        //address list
                                        AddressList.add(Name);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    System.out.println("contactInfoMap >>>>>>>>>>>>> " + String.valueOf(contactInfoMap));
                }
                if (temp27 != null) {
                    sortingColumns = temp27.DirectorySearchListing.SortingColumns;
                    filterColumns = temp27.DirectorySearchListing.FilterColumns;
                    // The flags become true only here; an empty or missing column list leaves them
                    // unchanged.
                    if (sortingColumns != null && sortingColumns.size() > 0) {
                        sortFlag = true;
                    }
                    if (filterColumns != null && filterColumns.size() > 0) {
                        filterFlag = true;
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((Activity) context).invalidateOptionsMenu();
                        }
                    });

                    if (sortingColumns != null && sortingColumns.size() > 0)
                        parseSortingElementData(true);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            // View work waits 310 ms. After it, a location load asks mDSDataHandler to rerun the
            // search if the county changed.
            Handler hd1 = new Handler();
            hd1.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        initPostBGTasks();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    /*Check HERE FOR AUTOMATCIC COUNTY DETECT*/
                    if (UtilityManager.haveNetworkConnection(context)) {
                        if (filterLocationEnabled) {
                            mDSDataHandler.sendEmptyMessage(0);
                        }
                    }
                }
            }, 310);

        }
    }

    /**
     * Offline path. If the database has rows for this screen, it reads them, runs SearchDS and
     * shows its adapter. Otherwise it shows "no data" when online or the no-internet view when
     * offline. It then sets the bars and dismisses the loader.
     */
    private class DsHasOfflineData extends AsyncTask<Void, Void, Void> {

        DirectorySearchAdapter ds;
        String positionvalue;
        boolean screenIdExist;
        Context context;

        DsHasOfflineData(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME
                    : "sample-app-name";
            screenIdExist = DatabaseHelper.getmDatabaseHelperInstance(context).checkForScreenIDExistDSData(ScreenId,
                    DirectorySearchFragment.this.appName);
            if (screenIdExist) {
                UtilityManager.dsResponseForDsFieldData = DsParsing.getDsFieldData(context, ScreenId, appName);
                SearchDS searchDS = new SearchDS(context, ScreenId, "", dsList, temp27, filtersValHashMap,
                        dsTableSortCol, isChecked, contactInfoMap, DirectorySearchFragment.this, geoCountyCalling,
                        aroundCountyPrimaryKey, isGeolocationSearch, aroundCountyName);
                searchDS.execute();
                ds = searchDS.ds;
                recordSize = UtilityManager.dsResponseForDsFieldData.size();
                positionvalue = UtilityManager.dsResponseForDsFieldData.get(0).fieldData;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (UtilityManager.dsResponseForDsFieldData != null && UtilityManager.dsResponseForDsFieldData.size() > 0) {
                isDSDataAvailable = true;
            }
            ((Activity) context).invalidateOptionsMenu();
            if (screenIdExist) {
                dsList.setAdapter(ds);
            } else {
                // Online but nothing stored: after 2 s, hides the list, bars and tabs, shows the
                // no-data layout and closes the loader.
                if (UtilityManager.haveNetworkConnection(context)) {
                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dsList.setVisibility(View.GONE);
                            linearSearchBar.setVisibility(View.GONE);

                            linearTabBar.setVisibility(View.GONE);

                            relTabSearch.setVisibility(View.GONE);

                            relTabFilter.setVisibility(View.GONE);
                            relTabSort.setVisibility(View.GONE);

                            tvFilter.setVisibility(View.GONE);

                            noDSDataLayout.setVisibility(View.VISIBLE);
                            try {
                                if (BootStrapActivity.customDialogCustomWithBackground != null) {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                } else {
                    // Offline and nothing stored: tablets show the activity's no-internet layout
                    // and close the loader after 2 s, while phones show the fragment's own layout.
                    if (UtilityManager.isTablet(context)) {
                        Handler hd = new Handler();
                        hd.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (BootStrapActivity.customDialogCustomWithBackground != null) {
                                        BootStrapActivity.customDialogCustomWithBackground
                                                .dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 2000);
                        ((MainActivity_Tablet) context).noInternetLayoutTablet.setVisibility(View.VISIBLE);
                        dsLinearParent.setVisibility(View.GONE);
                    } else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        dsLinearParent.setVisibility(View.GONE);
                    }
                }

            }
            // Tabs are configured only when rows were counted; otherwise both bars stay hidden.
            if (recordSize > 0) {
                isFilterSortAvailable(filterFlag, sortFlag, isDSDataAvailable);
            } else {
                linearSearchBar.setVisibility(View.GONE);
                linearTabBar.setVisibility(View.GONE);
            }

            // Phones close the loader 2 s after the rows appear.
            if (!UtilityManager.isTablet(context)) {
                final Handler hd1 = new Handler();
                hd1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!UtilityManager.isTablet(context)) {
                            try {
                                if (BootStrapActivity.customDialogCustomWithBackground != null) {
                                    BootStrapActivity.customDialogCustomWithBackground
                                            .dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Fresh-data path, run when the service delivered rows. Location loads resolve the county
     * first. Bottom-bar location loads then fill the list, while other location loads only report
     * the county to the filter screen. Plain loads fill the list and, for a non-relation
     * bottom-bar launch, then start the location flow.
     */
    private class DsHasFreshData extends AsyncTask<Void, Void, Void> {

        DirectorySearchAdapter ds;
        String positionvalue;
        Context context;

        DsHasFreshData(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String appName;
            if (BootStrapActivity.BootAppPreviewModePref) {
                appName = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                appName = "sample-app-name";
            }

            if (filterLocationEnabled && isBottomBarButtonCall) {
                getCountyNameForLatLong();
                loadOnlineDSData(appName);
            } else if (filterLocationEnabled) {
                getCountyNameForLatLong();
                if (DSFilterActivity.mCountyNameHandler != null) {
                    final Message msg1 = DSFilterActivity.mCountyNameHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("countyName", aroundCountyName);
                    b.putInt("handlerCase", 1);
                    msg1.setData(b);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DSFilterActivity.mCountyNameHandler.sendMessage(msg1);
                        }
                    });
                }
            } else {
                loadOnlineDSData(appName);
                // A non-relation bottom-bar list continues with location: the loader closes,
                // county mode turns on, and the permission and GPS checks start on the UI thread.
                if (DirectorySearchDetailFragment.RelationID != null
                        && DirectorySearchDetailFragment.RelationID.equals("")
                        && isBottomBarButtonCall) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (BootStrapActivity.customDialogCustomWithBackground != null) {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            geoCountyCalling = true;
                            callForGettingCountyOnLaunchOrRefresh();
                        }
                    });
                }
            }
            return null;
        }

        /**
         * Reads the county from the first raw response: the first record of its
         * DirectorySearchData array holds a PrimaryKey and a FieldData JSON string whose Name is
         * the county. For example,
         * {"DirectorySearchData":[{"PrimaryKey":"7","FieldData":"{\"Name\":\"X\"}"}]} gives X and
         * 7. Any parse failure sets a placeholder name and reports case 2.
         */
        private void getCountyNameForLatLong() {
            try {
                JSONObject jsonObject = new JSONObject(UtilityManager.dsDataRaw.get(0));
                final JSONArray jsonArray = jsonObject.getJSONArray("DirectorySearchData");
                JSONObject json = (JSONObject) jsonArray.get(0);
                String jsonString = json.optString("FieldData");
                JSONObject jobj2 = new JSONObject(jsonString);
                // A record without Name yields the placeholder text instead of an exception, so
                // case 1 is still sent.
                String countyname = jobj2.optString("Name", "No Name key found in response");
                System.out.println("countyName " + countyname);
                aroundCountyName = countyname;
                aroundCountyPrimaryKey = json.optString("PrimaryKey");
                sendMessageForCountyNameOnFilter(1);
            } catch (Exception e) {
                e.printStackTrace();
                aroundCountyName = "No Name key found in response";
                try {
                    sendMessageForCountyNameOnFilter(2);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        /**
         * Passes the name, key and case to an open filter screen on the UI thread; with no handler
         * registered, nothing is sent.
         */
        private void sendMessageForCountyNameOnFilter(int handlerCase) throws Exception {
            if (DSFilterActivity.mCountyNameHandler != null) {
                final Message msg1 = DSFilterActivity.mCountyNameHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("countyName", aroundCountyName);
                b.putString("countyID", aroundCountyPrimaryKey);
                b.putInt("handlerCase", handlerCase);
                msg1.setData(b);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DSFilterActivity.mCountyNameHandler.sendMessage(msg1);
                    }
                });
            }
        }

        /**
         * Copies the raw rows, and parses them into the database once per fragment and only
         * outside county mode. It then reloads the rows to show, just the current county's in
         * county mode. It builds an adapter through SearchDS, except for a plain bottom-bar load,
         * which is left to the location flow.
         */
        private void loadOnlineDSData(String appName) {
            for (int i = 0; i < UtilityManager.dsDataRaw.size(); i++) {
                dsDataJson.add(UtilityManager.dsDataRaw.get(i));
            }

            if (!geoCountyCalling) {
                // isFirstTimeDSLoading stays true after the first parse, so later loads read the
                // stored rows without parsing again; onDestroy resets it for non-relation lists.
                if (!isFirstTimeDSLoading) {
                    isFirstTimeDSLoading = true;
                    DsParsing.parseRefinedDSData(context, dsDataJson, appName);
                }
            }

            // Clears the old list before it is replaced.
            if (UtilityManager.dsResponseForDsFieldData != null) {
                UtilityManager.dsResponseForDsFieldData.clear();
            }

            if (geoCountyCalling) {
                UtilityManager.dsResponseForDsFieldData = DsParsing.getDsFieldDataForCounty(
                        context, ScreenId, appName, aroundCountyPrimaryKey, "");
            } else {
                UtilityManager.dsResponseForDsFieldData = DsParsing.getDsFieldData(context, ScreenId, appName);
            }
            try {
                for (int i = 0; i < sortingColumns.size(); i++) {
                    getSortingColName(sortingColumns.get(0).ColumnName, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isBottomBarButtonCall && geoCountyCalling) {
                SearchDS searchDS = new SearchDS(context, ScreenId, "", dsList, temp27,
                        filtersValHashMap, dsTableSortCol, isChecked, contactInfoMap, DirectorySearchFragment.this,
                        geoCountyCalling, aroundCountyPrimaryKey, isGeolocationSearch, aroundCountyName);
                searchDS.execute();
                ds = searchDS.ds;
                if (UtilityManager.dsResponseForDsFieldData != null) {
                    recordSize = UtilityManager.dsResponseForDsFieldData.size();
                }
                try {
                    // Reading the first row throws on an empty list, and the exception is only
                    // logged.
                    positionvalue = UtilityManager.dsResponseForDsFieldData.get(0).fieldData;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!isBottomBarButtonCall) {
                    SearchDS searchDS = new SearchDS(context, ScreenId, "", dsList, temp27,
                            filtersValHashMap, dsTableSortCol, isChecked, contactInfoMap, DirectorySearchFragment.this,
                            geoCountyCalling, aroundCountyPrimaryKey, isGeolocationSearch, aroundCountyName);
                    searchDS.execute();
                    ds = searchDS.ds;
                    if (UtilityManager.dsResponseForDsFieldData != null) {
                        recordSize = UtilityManager.dsResponseForDsFieldData.size();
                    }
                    try {
                        positionvalue = UtilityManager.dsResponseForDsFieldData.get(0).fieldData;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Marks data as available and refreshes the menu. After 2 s it closes the phone loader and
         * configures the tabs; when nothing was counted it hides both bars, unless a county search
         * with a known county is active.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (UtilityManager.dsResponseForDsFieldData != null && UtilityManager.dsResponseForDsFieldData.size() > 0) {
                isDSDataAvailable = true;
            }

            ((Activity) context).invalidateOptionsMenu();
            Handler hd1 = new Handler();
            hd1.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!UtilityManager.isTablet(context)) {
                        try {
                            if (BootStrapActivity.customDialogCustomWithBackground != null) {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (recordSize > 0) {
                        isFilterSortAvailable(filterFlag, sortFlag, isDSDataAvailable);
                    } else {
                        if (IsGeolocationSupported && isGeolocationSearch && aroundCountyName != null
                                && aroundCountyPrimaryKey != null && !aroundCountyName.equals("")) {
                            System.out.println("========== search filter when county enabled ===========");
                        } else {
                            linearSearchBar.setVisibility(View.GONE);
                            linearTabBar.setVisibility(View.GONE);
                        }
                    }
                }
            }, 2000);

        }
    }
}
