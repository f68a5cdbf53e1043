/*
 * Runs a filter screen for a directory search and hands the user's choice back to the caller
 * through setResult. Filter groups (lists of Item keyed by group name) come from saved preferences
 * or from the launching intent and are shown in an expandable list. Result codes separate the
 * exits: 600 for apply, 1100 for around me, 1200 for close or back after a reset, 400 for a plain
 * close and 999 for back without a reset. In parallel it finds the device location through
 * permission checks, the GPS provider state and a Google API client, then fills
 * currentPositionLat/Lng and the county text. Views and values the static handler and
 * getLocationData need are kept in static fields, so onCreate must set mContext and initViews must
 * find the views before either runs.
 */
package com.jaldeza.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.Item;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class DSFilterActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code for startResolutionForResult; onActivityResult matches it to tell when the user
     * declined the location-settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 0x1;
    /**
     * Request code for the fine-location request in checkPermissions; onRequestPermissionsResult
     * only branches on code 1, so a reply with this code only reaches the getMyLocation call at
     * its top.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2;
    /**
     * Maps output keys to group names; filterDataList matches values case-insensitively to rename
     * groups, so it must be non-null whenever any group has a checked item. onDestroy clears it
     * and sets it to null.
     */
    public static LinkedHashMap<String, String> keysMappingMap;
    /**
     * Set true only by reset_click; close and back then return result 1200 instead of 400 or 999.
     */
    public boolean isReset = false;
    /**
     * Static so the county handler's delayed runnable can reach groupHolderSet without a reference
     * to the activity.
     */
    public static DSExpandableAdapter adapter;//expList index data list
    public static List<Map<String, String>> expandListIndex;
    /**
     * Last known coordinates, written by onLocationChanged and getLocationData.
     */
    public static double currentPositionLat;
    public static double currentPositionLng;
    RelativeLayout nearMeLayout;
    public static Button btnSeeMember;
    static TextView countyTxt;
    public TextView aroundMeTxt;
    static ImageView locationIconFilter;
    static ImageView refreshIconFilter;
    static ProgressBar refreshProgressBar;
    static Geocoder geocoder;
    List<Address> user = null;
    private EditText inputLatitude;
    private EditText inputLongitude;
    int allDSRecordsCount;
    public int selectedResultCount;
    private String screenID;
    private String screenName;
    static Context mContext;
    ImageView imgClose;
    TextView txtReset;
    TextView txtTitle;
    RelativeLayout relHeader;
    LinkedHashMap<String, ArrayList<Item>> listHashMap;
    private static ExpandableListView expandableListView;
    /**
     * Placeholder shown in the county text while a lookup is in progress.
     */
    private static String msgLoading = "Searching...";
    /**
     * Updates the county row from a message whose bundle holds countyName, countyID and
     * handlerCase. Case 0 shows and stores the county, swaps the spinner for the refresh icon,
     * disables the list, greys every group header after 800 ms and collapses the groups. Case 1
     * does the same without disabling or greying. Case 2 shows noCountyFound and leaves the stored
     * county untouched.
     */
    public static Handler mCountyNameHandler = new Handler() {

        public void handleMessage(Message msg) {

            String countyName = msg.getData().getString("countyName");
            String countyID = msg.getData().getString("countyID");
            // A bundle without handlerCase defaults to 0, so it takes the branch that disables the
            // list.
            int handlerCase = msg.getData().getInt("handlerCase", 0);
            switch (handlerCase) {
                case 0:
                    try {
                        if (countyTxt != null) {
                            countyTxt.setText(countyName);
                            // The name is stored only when the text view exists, while the ID
                            // below is stored in every case.
                            aroundCountyName = countyName;
                        }
                        aroundCountyID = countyID;

                        if (refreshIconFilter != null) {
                            refreshIconFilter.setVisibility(View.VISIBLE);
                        }
                        if (refreshProgressBar != null) {
                            refreshProgressBar.setVisibility(View.INVISIBLE);
                        }

                        if (expandableListView != null) {
                            expandableListView.setEnabled(false);
                            // The runnable checks adapter again when it runs, because the static
                            // field can change during the 800 ms delay.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (adapter == null) return;
                                    for (DSExpandableAdapter.GroupHolder holder : adapter.groupHolderSet) {
                                        holder.title.setTextColor(Color.LTGRAY);
                                        holder.selectionStatus.setTextColor(Color.LTGRAY);
                                        holder.imageView.setAlpha((float) 0.5);
                                    }
                                }
                            }, 800);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (expandableListView != null) {
                            // getCount counts the list's visible rows; the surrounding try keeps a
                            // failing collapse from stopping the rest of the handler.
                            for (int i = 0; i < expandableListView.getCount(); i++) {
                                expandableListView.collapseGroup(i);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 1:
                    try {
                        if (countyTxt != null) {
                            countyTxt.setText(countyName);
                            aroundCountyName = countyName;
                        }
                        aroundCountyID = countyID;
                        if (refreshIconFilter != null) {
                            refreshIconFilter.setVisibility(View.VISIBLE);
                        }
                        if (refreshProgressBar != null) {
                            refreshProgressBar.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {

                        if (countyTxt != null) {
                            // Only the text and icons change here; aroundCountyName and
                            // aroundCountyID keep their previous values.
                            countyTxt.setText(noCountyFound);
                        }

                        if (refreshIconFilter != null) {
                            refreshIconFilter.setVisibility(View.VISIBLE);
                        }
                        if (refreshProgressBar != null) {
                            refreshProgressBar.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private static String noCountyFound = "No county found for the GPS location";
    /**
     * True from onCreate until getLocationData first shows a passed-in county name, or until
     * onDestroy; it lets the first lookup show the caller's county instead of the loading text.
     */
    private static boolean isOnLoad;
    String searchKeyword;
    private boolean filterLocationEnabled;
    private boolean isGeolocationSearch;
    private boolean geoCountyCalling;
    private boolean isBottomBarButtonCall;
    /**
     * Set false when the user declines the settings dialog and back to true when the settings
     * check succeeds; while false, callForAroundMeCountyData only prompts.
     */
    private boolean isGPSON = true;
    /**
     * Set false in initViews when the caller reports no geolocation support; isPermissionGranted,
     * the county refresh and onRequestPermissionsResult then all stop early.
     */
    private boolean checkForGPS = true;
    private String noCountyAvailable = "No county available to show result";
    private String noInternetConnectivity = "No County result found. Please check your network connection and try again";
    private GoogleApiClient googleApiClient;
    private Location mylocation;
    private static String aroundCountyName;
    private static String aroundCountyID;
    /**
     * Raised just before the settings resolution dialog is shown; the next location fix lowers it
     * and runs the county refresh once more.
     */
    private boolean isGPSPermissionAlert;
    private boolean IsGeolocationSupported;
    /**
     * Read by the see-results click to clear the geolocation flags; nothing in this class sets it.
     */
    public boolean isGeoCountySearchReset;
    private LocationManager locationManager;
    private boolean GpsStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come first: the tablet branch casts it to Activity, and initViews, the handler and
        // getLocationData all read it.
        mContext = this;

        isOnLoad = true;

        // On tablets the screen is drawn as a dimmed popup sized by density bucket. For example,
        // hdpi gives a centred 600 by 725 window, xhdpi a full-height window 900 wide, and any
        // other bucket keeps full height and the default width.
        if (UtilityManager.isTablet(mContext)) {
            super.setTheme(R.style.AppCompatPopupTheme);

            ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 1.0f;
            lp.dimAmount = 0.5f;

            String density = UtilityManager.GetScreenDensity(mContext);
            if (density.equalsIgnoreCase("hdpi")) {
                lp.height = 725;
                ((Activity) mContext).getWindow().setGravity(Gravity.CENTER);
            } else
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            if (density.equalsIgnoreCase("hdpi")) {
                lp.width = 600;
            } else if (density.equalsIgnoreCase("xhdpi")) {
                lp.width = 900;
            } else if (density.equalsIgnoreCase("xxhdpi")) {
                lp.width = 1200;
            }
            ((Activity) mContext).getWindow().setAttributes(lp);
            ((Activity) mContext).getWindow().setBackgroundDrawableResource(android.R.color.white);
        } else {
            super.setTheme(android.support.design.R.style.Theme_AppCompat_Light);
        }
        // The theme is set above, before super.onCreate and setContentView, so that it applies to
        // this screen.
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.dsfilter_layout);
        screenID = getIntent().getStringExtra("screenID");
        searchKeyword = getIntent().getStringExtra("searchkeyword");
        screenName = getIntent().getStringExtra("screenName");
        aroundCountyName = getIntent().getStringExtra("countyName");
        aroundCountyID = getIntent().getStringExtra("countyID");
        filterLocationEnabled = getIntent().getBooleanExtra("filterLocationEnabled", false);
        // Each boolean extra defaults to the field's current value, which is false on a fresh
        // instance.
        isGeolocationSearch = getIntent().getBooleanExtra("isGeolocationSearch", isGeolocationSearch);
        geoCountyCalling = getIntent().getBooleanExtra("geoCountyCalling", geoCountyCalling);
        isBottomBarButtonCall = getIntent().getBooleanExtra("isBottomBarButtonCall", isBottomBarButtonCall);
        // Must run before the listeners below are attached, because it finds every view they use.
        initViews();
        //----------For see more button clicking------
        btnSeeMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isReset = false;
                Gson gson = new Gson();
                String relationID = DirectorySearchDetailFragment.RelationID;
                SharedPreferences sharedpreferences;
                // An empty RelationID selects the NR preference file and anything else the R file;
                // initViews and reset_click make the same choice, so all three use one file.
                if (relationID.equals("")) {
                    sharedpreferences = getSharedPreferences("DS_NR_FILTER_SELECTION", Context.MODE_PRIVATE);
                } else {
                    sharedpreferences = getSharedPreferences("DS_R_FILTER_SELECTION", Context.MODE_PRIVATE);
                }
                String json = gson.toJson(listHashMap);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("FilterValues", json);
                editor.commit();
                Log.i("Main Hashmap count--->", String.valueOf(listHashMap.size()));
                Intent i = new Intent();
                String json2 = gson.toJson(filterDataList(listHashMap));
                // Gson writes an empty map as "{}", which is 2 characters, and filterDataList only
                // adds groups with at least one item, so a length over 6 means some selection
                // survived. The geolocation flags are then cleared so the caller runs a filter
                // search rather than a location search.
                if ((json2 != null && json2.length() > 6) || isGeoCountySearchReset) {
                    isGeolocationSearch = false;
                    isBottomBarButtonCall = false;
                    geoCountyCalling = false;
                }
                i.putExtra("valuesmap", json2);
                i.putExtra("isGeolocationSearch", isGeolocationSearch);
                i.putExtra("geoCountyCalling", geoCountyCalling);
                i.putExtra("filterLocationEnabled", filterLocationEnabled);
                i.putExtra("isBottomBarButtonCall", isBottomBarButtonCall);
                isReset = false;
                setResult(600, i);
                // Asks the search fragment to show its loader before this screen closes.
                DirectorySearchFragment.showLoaderOnScreenLoad(filterLocationEnabled);
                finish();
            }
        });

        //----------For around me button click---------
        nearMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                callForAroundMeCountyData();
            }
        });

        //----------For around me button's textbutton click---------
        countyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callForAroundMeCountyData();
            }
        });

        //----------For around me button's Icon click---------
        locationIconFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callForAroundMeCountyData();
            }
        });

        //----------For around me button's text click---------
        aroundMeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callForAroundMeCountyData();
            }
        });

        //==============for refresh on new county============
        refreshIconFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callForGettingCountyOnLaunchOrRefresh();
            }
        });
        // Launch lookup; it returns at once when geolocation is unsupported or location permission
        // is missing.
        callForGettingCountyOnLaunchOrRefresh();
    }

    /**
     * Acts only when the location filter is on and the screen came from the bottom bar. After 1000
     * ms it greys each group header and disables the list. The null checks run when the task is
     * scheduled, not when it runs.
     */
    private void setFilterListViewDisable() {
        if (filterLocationEnabled && isBottomBarButtonCall) {
            if (expandableListView != null && adapter != null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        for (DSExpandableAdapter.GroupHolder holder : adapter.groupHolderSet) {
                            holder.title.setTextColor(Color.LTGRAY);
                            holder.selectionStatus.setTextColor(Color.LTGRAY);
                            holder.imageView.setAlpha((float) 0.5);
                        }
                        expandableListView.setEnabled(false);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Runs the county lookup again when the screen returns to the foreground, for example after
     * the user comes back from location settings.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        callForGettingCountyOnLaunchOrRefresh();
    }

    /**
     * enableAutoManage ties the client's connection to this activity's lifecycle under client ID
     * 0. Building a second managed client with the same ID while the first is still registered
     * throws, which is why each caller wraps this call in a try block.
     */
    private synchronized void setUpGeoLocationClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */,
                        0 /* clientId */,
                        this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        // A successful connection leads to onConnected, then checkPermissions, then getMyLocation.
        googleApiClient.connect();
    }

    /**
     * Checks happen in this order: geolocation support and permission, then network, then the GPS
     * provider. With GPS on, the county is read at once. With GPS off, the Google client is built
     * so the settings check can ask the user to turn location on.
     */
    private void callForGettingCountyOnLaunchOrRefresh() {

        // isPermissionGranted may itself request permissions; that answer arrives in
        // onRequestPermissionsResult under code 1, which resumes this flow.
        if (!isPermissionGranted() || !checkForGPS) {
            return;
        }

        if (!UtilityManager.haveNetworkConnection(mContext)) {
            Toast.makeText(DSFilterActivity.this, noInternetConnectivity, Toast.LENGTH_SHORT).show();
        } else {
            //================using GeolocationAPI================
            if (checkGpsStatus()) {
                getOnLaunchCountyData();
            } else {
                try {
                    setUpGeoLocationClient();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the position, marks the location filter as enabled, and starts the search fragment's
     * background task with that flag. It relies on
     * DirectorySearchFragment.mDirectorySearchFragment being set.
     */
    private void getOnLaunchCountyData() {
        getLocationData(aroundCountyName);
        filterLocationEnabled = true;
        DirectorySearchFragment.mDirectorySearchFragment.new BackGroundInitAsyncTasks(filterLocationEnabled).execute();
    }

    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        checkPermissions();
    }

    /**
     * Each fix updates the static coordinates. Only the first fix after a settings dialog runs the
     * county refresh, because the flag is lowered before the call.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.mylocation = location;
        if (mylocation != null) {
            currentPositionLat = mylocation.getLatitude();
            currentPositionLng = mylocation.getLongitude();
            if (isGPSPermissionAlert) {
                isGPSPermissionAlert = false;
                callForGettingCountyOnLaunchOrRefresh();
            }
        }
    }

    /**
     * No recovery is attempted; a failed connection simply never reaches onConnected.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Only fine location is checked here. When it is missing, a request is sent under code 2; when
     * it is granted, locating starts at once.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Does nothing unless the client exists, is connected and fine location is granted. It takes
     * the last known location, requests high-accuracy updates every 3000 ms to this listener, and
     * then checks the device's location settings against that request.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    final LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(@NonNull LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                // The flag is raised before the dialog so onLocationChanged knows
                                // to refresh afterwards; a failure to launch the dialog is
                                // ignored.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                                    try {
                                        // Show the dialog by calling startResolutionForResult(),and check the result in onActivityResult.
                                        isGPSPermissionAlert = true;
                                        status.startResolutionForResult(DSFilterActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;
                                }
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {
                                    // Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.
                                    break;
                                }
                                // Settings already meet the request, so GPS counts as on and the
                                // last known location is read again.
                                case LocationSettingsStatusCodes.SUCCESS: {
                                    // All location settings are satisfied
                                    isGPSON = true;
                                    int permissionLocation = ContextCompat.checkSelfPermission(DSFilterActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }
                                    break;
                                }

                                default: {
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A result code of 0 is Activity.RESULT_CANCELED and -1 is RESULT_OK. Declining the settings
     * dialog marks GPS as off and shows the prompt, while any OK result restarts getMyLocation.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS_GPS && resultCode == 0) {
            isGPSON = false;
            if (countyTxt != null) {
                countyTxt.setText("Please turn on device location");
                // The refresh icon and spinner are found together with countyTxt in initViews, so
                // a non-null countyTxt implies they exist.
                refreshIconFilter.setVisibility(View.VISIBLE);
                refreshProgressBar.setVisibility(View.INVISIBLE);
            }
        }
        if (resultCode == -1) {
            getMyLocation();
        }
    }

    /**
     * When a county is already known, the screen returns result 1100 with the geolocation flags
     * and closes. Otherwise it tries to start locating, provided the network, GPS state and
     * permission allow it.
     */
    private void callForAroundMeCountyData() {
        if (UtilityManager.haveNetworkConnection(mContext)) {
            if (!isGPSON) {
                if (countyTxt != null) {
                    countyTxt.setText("Please turn on device location");
                    refreshIconFilter.setVisibility(View.VISIBLE);
                    refreshProgressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                // set Geolocation Search flag as true
                if (aroundCountyName != null && !aroundCountyName.trim().equals("")) {
                    isGeolocationSearch = true;
                    Intent i = new Intent();
                    i.putExtra("isGeolocationSearch", isGeolocationSearch);
                    i.putExtra("geoCountyCalling", geoCountyCalling);
                    i.putExtra("filterLocationEnabled", filterLocationEnabled);
                    setResult(1100, i);
                    DirectorySearchFragment.showLoaderOnScreenLoad(filterLocationEnabled);
                    finish();
                } else {
                    if (isPermissionGranted()) {
                        if (!UtilityManager.haveNetworkConnection(mContext)) {
                            Toast.makeText(DSFilterActivity.this, noInternetConnectivity, Toast.LENGTH_SHORT).show();
                        } else {
                            //================using GeolocationAPI================
                            if (!checkGpsStatus()) {
                                try {
                                    setUpGeoLocationClient();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "Location permission is not enabled", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(DSFilterActivity.this, noInternetConnectivity, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps only the checked items of each group, in the map's insertion order. A group with at
     * least one checked item is stored under every keysMappingMap key whose value equals the group
     * name, ignoring case. Example: groups {County:[A checked, B unchecked], Type:[C unchecked]}
     * with mapping {cty:"county"} give {cty:[A]}. Type is dropped because nothing in it is
     * checked.
     */
    public static LinkedHashMap<String, ArrayList<Item>> filterDataList(LinkedHashMap<String, ArrayList<Item>> listDataChild) {
        LinkedHashMap<String, ArrayList<Item>> filterlistDataChild = new LinkedHashMap<String, ArrayList<Item>>();
        int ii = 0;
        for (Object key : listDataChild.keySet()) {
            ii++;
            String skey = String.valueOf(ii);
            ArrayList<Item> results = listDataChild.get(key);

            ArrayList<Item> selectedResults = new ArrayList<Item>();
            ListIterator li = results.listIterator();
            while (li.hasNext()) {
                Item data = (Item) li.next();
                if (data.isChecked) {
                    selectedResults.add(data);
                }
            }
            if (selectedResults.size() > 0) {
                // If two keys map to the same group, both entries share the same selectedResults
                // list.
                for (Map.Entry<String, String> CKey : keysMappingMap.entrySet()) {
                    if (CKey.getValue().equalsIgnoreCase(key.toString())) {
                        filterlistDataChild.put(CKey.getKey(), selectedResults);
                    }
                }
            }
        }
        return filterlistDataChild;
    }

    /**
     * Saved preference JSON takes precedence over the intent's filterLinkedMap, so earlier
     * selections return on the next opening. reset_click clears the file, so the following opening
     * uses the intent map again.
     */
    private void initViews() {
        listHashMap = new LinkedHashMap<String, ArrayList<Item>>();
        Intent i = getIntent();
        String recordSize = i.getStringExtra("recordSize");
        allDSRecordsCount = i.getIntExtra("allDSRecordsCount", 0);
        IsGeolocationSupported = i.getBooleanExtra("IsGeolocationSupported", false);
        // Without geolocation support, checkForGPS stays false and every location path above
        // returns early.
        if (!IsGeolocationSupported) {
            checkForGPS = false;
        }
        String filterlinkedList = getIntent().getStringExtra("filterLinkedMap");
        String relationID = DirectorySearchDetailFragment.RelationID;
        SharedPreferences sharedpreferences;
        if (relationID.equals("")) {
            sharedpreferences = mContext.getSharedPreferences("DS_NR_FILTER_SELECTION", Context.MODE_PRIVATE);
        } else {
            sharedpreferences = mContext.getSharedPreferences("DS_R_FILTER_SELECTION", Context.MODE_PRIVATE);
        }
        String json = sharedpreferences.getString("FilterValues", null);
        if (json != null && json != "") {
            Gson gson = new Gson();
            // The TypeToken keeps the generic LinkedHashMap<String, ArrayList<Item>> type, so the
            // lists are rebuilt as Item objects.
            listHashMap = gson.fromJson(json, new TypeToken<LinkedHashMap<String, ArrayList<Item>>>() {
            }.getType());
        } else {
            Gson gson = new Gson();
            // Gson returns null for a null string, so a missing extra leaves listHashMap null and
            // no adapter is created below.
            listHashMap = gson.fromJson(filterlinkedList, new TypeToken<LinkedHashMap<String, ArrayList<Item>>>() {
            }.getType());
        }

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // When the caller is in a geolocation search with a known county, a case-0 message shows
        // that county and disables the list. sendMessage queues the message, so it is handled
        // after the view lookups below.
        if (isGeolocationSearch && aroundCountyName != null && !aroundCountyName.equals("")) {
            final Message countyMsg = mCountyNameHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("countyName", aroundCountyName);
            bundle.putInt("handlerCase", 0);
            countyMsg.setData(bundle);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCountyNameHandler.sendMessage(countyMsg);
                }
            });
        }
        // The adapter gets the search keyword and the county so it can build groups for the
        // current search.
        if (listHashMap != null && listHashMap.size() > 0) {
            adapter = new DSExpandableAdapter(this, expandableListView, listHashMap, screenID,
                    searchKeyword, isGeolocationSearch, aroundCountyName, aroundCountyID);
            expandableListView.setAdapter(adapter);
            Map<Integer, Integer> rmap;
            relationID = DirectorySearchDetailFragment.RelationID;
            // Chooses the expansion map that matches the preference file. Groups with a value
            // above 0 are expanded again; for example, {0:1, 2:0} expands only group 0.
            if (relationID.equals("")) {
                rmap = DirectorySearchFragment.nrExpandMapIndex;
            } else {
                rmap = DirectorySearchFragment.rExpandMapIndex;
            }
            // Re-expand the groups that were expanded before
            if (rmap != null && rmap.size() > 0) {
                for (Map.Entry<Integer, Integer> set : rmap.entrySet()) {
                    int g = set.getKey();
                    if (set.getValue() > 0) {
                        expandableListView.expandGroup(g);
                    }

                }
            }
        }
        // Needs only the list and the adapter, both of which are set above.
        setFilterListViewDisable(); //To disable the listview
        nearMeLayout = (RelativeLayout) findViewById(R.id.nearMeLayout);
        // The around-me row is shown only when the caller reports geolocation support.
        if (IsGeolocationSupported) {
            nearMeLayout.setVisibility(View.VISIBLE);
        } else {
            nearMeLayout.setVisibility(View.GONE);
        }
        btnSeeMember = (Button) findViewById(R.id.btnSeeMember);
        countyTxt = (TextView) findViewById(R.id.countyTxt);
        aroundMeTxt = (TextView) findViewById(R.id.aroundMeTxt);
        locationIconFilter = (ImageView) findViewById(R.id.locationIconFilter);
        refreshIconFilter=(ImageView)findViewById(R.id.refreshIconFilter);
        refreshProgressBar=(ProgressBar)findViewById(R.id.refreshProgressBar);

        btnSeeMember.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        btnSeeMember.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        // In a bottom-bar call, or in a geolocation search with a known county, the label is fixed
        // and no database query runs.
        if (isBottomBarButtonCall || (filterLocationEnabled && isGeolocationSearch && aroundCountyName != null && !aroundCountyName.equals("")))
            btnSeeMember.setText("See 1 result");
        else {
            showResultsCountOnButton();
        }
        imgClose = (ImageView) findViewById(R.id.imgClose);
        Drawable icon = ResourceManager.GetImageFromResources(mContext, "dsClose.png");
        imgClose.setImageDrawable(icon);
        // Both close paths send the checked selections. After a reset the result is 1200 with the
        // reset flag, and the caller's loader is shown. Otherwise the result is 400 with isClose
        // set and no loader.
        imgClose.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                if (isReset) {
                    Intent i = new Intent();
                    i.putExtra("valuesmap", gson.toJson(filterDataList(listHashMap)));
                    i.putExtra("filterLocationEnabled", filterLocationEnabled);
                    i.putExtra("geoCountyCalling", geoCountyCalling);
                    i.putExtra("isGeolocationSearch", isGeolocationSearch);
                    i.putExtra("isBottomBarButtonCall", isBottomBarButtonCall);
                    i.putExtra("isReset", isReset);
                    setResult(1200, i);
                    DirectorySearchFragment.showLoaderOnScreenLoad(filterLocationEnabled);
                } else {
                    Intent i = new Intent();
                    i.putExtra("isReset", isReset);
                    i.putExtra("isClose", true);
                    i.putExtra("valuesmap", gson.toJson(filterDataList(listHashMap)));
                    i.putExtra("filterLocationEnabled", filterLocationEnabled);
                    i.putExtra("geoCountyCalling", geoCountyCalling);
                    i.putExtra("isGeolocationSearch", isGeolocationSearch);
                    setResult(400, i);
                }
                finish();
            }
        });
        relHeader = (RelativeLayout) findViewById(R.id.relHeader);
        relHeader.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(UtilityManager.getFontChangedString(mContext, screenName, UtilityManager.navigationBarBgTextColor));
        txtReset = (TextView) findViewById(R.id.tvReset);
        txtReset.setText(UtilityManager.getFontChangedString(mContext, "Reset", UtilityManager.navigationBarBgTextColor));

    }

    /**
     * With no groups, it shows the total passed by the caller. Otherwise it counts the rows
     * DatabaseHelper returns for the current selections, search type and county, stores that count
     * in selectedResultCount and closes the cursor before updating the label.
     */
    private void showResultsCountOnButton() {
        if (listHashMap == null || listHashMap.size() == 0) {
            btnSeeMember.setText("See " + allDSRecordsCount + " results");
        } else {
            Cursor selectedMembers = null;

            boolean isSearchRunOnReset = false;

            DatabaseHelper mDatabaseHelper = DatabaseHelper.getmDatabaseHelperInstance(mContext);
            selectedMembers = mDatabaseHelper.getSearchedDirectoroySearch("", screenID, listHashMap, null, isSearchRunOnReset
                    ,isGeolocationSearch,aroundCountyID,aroundCountyName);

            // mContext is this same activity, set at the start of onCreate, so the cast always
            // succeeds.
            DSFilterActivity mDSFilterActivity=(DSFilterActivity)mContext;
            mDSFilterActivity.selectedResultCount=selectedMembers.getCount();
            selectedMembers.close();
            btnSeeMember.setText("See " + selectedResultCount + " results");
        }
    }

    /**
     * The public void (View) signature fits an android:onClick handler. The count on the button is
     * refreshed after the items are unchecked, so it shows the results with no filter.
     */
    public void reset_click(View v) {
        // Clears the geolocation state first, so the recount below runs without the county.
        isGeolocationSearch = false;
        isBottomBarButtonCall = false;
        geoCountyCalling = false;
        expandableListView.setEnabled(true);
        // Restores the normal header colour and full image opacity after 300 ms, undoing the
        // greying applied by the handler and setFilterListViewDisable.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (adapter == null) return;
                for (DSExpandableAdapter.GroupHolder holder : adapter.groupHolderSet) {
                    holder.title.setTextColor(Color.parseColor("#474747"));
                    holder.selectionStatus.setTextColor(Color.parseColor("#474747"));
                    holder.imageView.setAlpha((float) 1);
                }
            }
        }, 300);
        try {
            for (int i = 0; i < expandableListView.getCount(); i++) {
                expandableListView.collapseGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Makes close and back return 1200, so the caller reruns its search without filters.
        isReset = true;
        Item item_de_checked;

        if (listHashMap != null)
        for (Object key : listHashMap.keySet()) {
            ArrayList<Item> results = listHashMap.get(key);
            ListIterator li = results.listIterator();
            while (li.hasNext()) {
                item_de_checked = (Item) li.next();
                // Items are unchecked in place, so the adapter's data changes and the recount
                // below sees every group with nothing selected.
                item_de_checked.isChecked = false;
            }
        }
        showResultsCountOnButton();
        String relationID = DirectorySearchDetailFragment.RelationID;
        SharedPreferences sharedpreferences;
        if (relationID.equals("")) {
            sharedpreferences = DSFilterActivity.mContext.getSharedPreferences("DS_NR_FILTER_SELECTION", Context.MODE_PRIVATE);
        } else {
            sharedpreferences = DSFilterActivity.mContext.getSharedPreferences("DS_R_FILTER_SELECTION", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Removes every key in the chosen preference file, not only FilterValues, so the next
        // opening starts from the intent map.
        editor.clear();
        editor.commit();//commits the data.
    }

    /**
     * After a reset, back returns 1200 with the selections and the flags and shows the caller's
     * loader. Unlike the close button, it sends no isReset or isBottomBarButtonCall extras.
     * Without a reset, it returns 999 with no data.
     */
    @Override
    public void onBackPressed() {
        if (isReset) {
            Gson gson = new Gson();
            Intent i = new Intent();
            i.putExtra("valuesmap", gson.toJson(filterDataList(listHashMap)));
            i.putExtra("filterLocationEnabled", filterLocationEnabled);
            i.putExtra("geoCountyCalling", geoCountyCalling);
            i.putExtra("isGeolocationSearch", isGeolocationSearch);
            setResult(1200, i);
            DirectorySearchFragment.showLoaderOnScreenLoad(filterLocationEnabled);
        } else {
            setResult(999);
        }
        finish();

    }

    @Override
    protected void onDestroy() {
        // Clears the static key map and the first-load flag so they do not carry over to the next
        // instance.
        super.onDestroy();
        if (keysMappingMap != null) {
            keysMappingMap.clear();
            keysMappingMap = null;
        }
        isOnLoad = false;
    }

    /**
     * Static so it can be called without an instance; it reads mContext and the static views, so
     * onCreate and initViews must have run. Without a network it only shows a toast. Without a
     * location source it offers the settings screen. With a null fix it shows an information
     * dialog. Otherwise it shows the loader, updates the county text and stores the coordinates.
     */
    public static void getLocationData(String countyName) {

        GPSTracker gps = new GPSTracker(mContext);
        // check if GPS enabled
        if (UtilityManager.haveNetworkConnection(mContext)) {
            if (gps.canGetLocation()) {
                Location location = gps.getLocation();
                if (location == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("GPS location not available");
                    builder.setMessage("GPS location information is not available at the moment.");
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.show();
                } else {
                    // ---------Setting Long-Lat-------------
                    UtilityManager.customDialogWithWhiteBackGround(mContext,
                            String.valueOf(mContext.getResources().getColor(R.color.custom_loader_color)));
                    geocoder = new Geocoder(mContext);
                    try {
                        refreshIconFilter.setVisibility(View.INVISIBLE);
                        refreshProgressBar.setVisibility(View.VISIBLE);
                        // The passed name is shown directly only on the first call after onCreate.
                        // Clearing isOnLoad makes every later refresh show the loading text
                        // instead.
                        if (countyName != null && !(countyName.trim().equals("")) && isOnLoad) {
                            isOnLoad = false;
                            countyTxt.setText(countyName);
                            refreshProgressBar.setVisibility(View.INVISIBLE);
                            refreshIconFilter.setVisibility(View.VISIBLE);
                        } else {
                            countyTxt.setText(msgLoading);
                        }

                        currentPositionLat = gps.getLatitude();
                        currentPositionLng = gps.getLongitude();
                        System.out.println("Current lat: " + currentPositionLat + ",  longitude: " + currentPositionLng);
                    } catch (Exception e) {
                        // When reading the position throws, the loader opened above is dismissed
                        // and a map-service message is shown.
                        try {
                            if (BootStrapActivity.customDialogCustomWithBackground != null) {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            }
                        } catch (Exception ev) {
                            ev.printStackTrace();
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.map_service_issue_message), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                String deviceManufacture;
                String deviceModel;
                AlertDialog.Builder builder1;
                try {
                    // The device maker and model are upper-cased for the prompt; if reading them
                    // fails, both fall back to empty strings.
                    deviceManufacture = Build.MANUFACTURER.toUpperCase();
                    deviceModel = Build.MODEL.toUpperCase();
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceModel = "";
                    deviceManufacture = "";
                }
                builder1 = new AlertDialog.Builder(mContext);
                builder1.setMessage("Turn on location services to allow " + deviceManufacture + " " + deviceModel + " to determine your location.").setCancelable(false).setPositiveButton("Setting", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the system location-source settings screen.
                        Intent locationOption = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(locationOption);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });

                final AlertDialog alert = builder1.create();
                alert.show();
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false when geolocation is unsupported. On API 23 and above, both coarse and fine
     * location must be granted; if either is missing, both are requested under code 1 and false is
     * returned at once. Below API 23, permissions are granted at install, so it returns true.
     */
    public boolean isPermissionGranted() {
        if (!checkForGPS) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission tag", "Permission is granted");
                return true;
            } else {
                Log.v("Permission tag", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        } else {
            //permission is automatically granted on sdk<23 upon installation
            Log.v("Permission tag", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Does nothing when geolocation is unsupported, whatever the request code.
        if (!checkForGPS) {
            return;
        }
        // Runs for any request code; getMyLocation does nothing unless the Google client exists
        // and is connected.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
        }
        switch (requestCode) {
            case 1:
                // Only answers to isPermissionGranted's code-1 request get here. hasPermissions
                // re-checks the names that were asked for; an empty array, which the platform
                // passes when a request is interrupted, counts as granted.
                if (hasPermissions(this, permissions)) {
                    if (checkGpsStatus()) {
                        Log.d("", "permission granted success");
                        getOnLaunchCountyData();
                    } else {
                        try {
                            setUpGeoLocationClient();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.d("", "permission denied");
                    countyTxt.setText("Please turn on device location");
                    refreshIconFilter.setVisibility(View.VISIBLE);
                    refreshProgressBar.setVisibility(View.INVISIBLE);
                }
        }

    }


    /**
     * Builds a platform dialog that cannot be dismissed by touching outside it. Location Setting
     * opens the system location screen, and OK only closes the dialog.
     */
    private void showGPSDisabledAlert() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(DSFilterActivity.this);
        alertDialogBuilder.setTitle("Location Services Not Active");
        alertDialogBuilder.setMessage("This feature requires app location services. Please turn location services ON from settings to use this feature.");

        alertDialogBuilder.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                DSFilterActivity.this.startActivity(callGPSSettingIntent);
            }

        });
        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Returns true below API 23 or when context or permissions is null. Otherwise it returns true
     * only if every listed permission is granted, so an empty list also gives true.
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

    // --------------------- Checks whether the GPS provider is enabled ----------------------
    public boolean checkGpsStatus() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        GpsStatus = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        return GpsStatus;
    }

}
