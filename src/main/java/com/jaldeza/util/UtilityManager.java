package com.jaldeza.util;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.DSResponse;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.model.PushNotification;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.model.RssFeedResponse;
import com.jaldeza.model.Tweet;
import com.jaldeza.twitter.TwitterApp;
import com.jaldeza.views.fragment.AppMsg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Document;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import org.json.JSONArray;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import android.content.ActivityNotFoundException;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import com.jaldeza.api.APIManager;
import com.jaldeza.model.EventDetailKeyValue;
import com.jaldeza.views.fragment.Emulator;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.views.fragment.FavoriteFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.Window;
import com.jaldeza.model.SimpleAppDetail;
import com.jaldeza.model.UserSettings;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.Comparator;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.jaldeza.views.fragment.EmbrAppDetailPhone;
import com.jaldeza.views.fragment.SiteAdapter;
import com.jaldeza.views.fragment.UserSites;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.ViewTreeObserver;
import com.jaldeza.views.fragment.TypefaceSpan;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.login.LoginUtility;
import java.util.HashSet;
import java.util.Set;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import com.jaldeza.api.AppController;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.views.billtracking.BillTrackingAllListFiltersFragmentMain;
import com.jaldeza.views.billtracking.BillTrackingMainFragment;
import com.example.msrtilecreator.MSRUtilities;
import java.util.concurrent.ThreadPoolExecutor;
import org.piwik.sdk.Tracker;
import android.graphics.Point;
import android.text.style.ForegroundColorSpan;
import android.view.animation.AnimationUtils;
import java.io.File;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import com.google.gson.JsonSyntaxException;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Iterator;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import com.jaldeza.views.fragment.DsParsing;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;
import android.util.Patterns;
import com.jaldeza.views.fragment.AppDetailSplash;
import com.jaldeza.views.fragment.ChannelMainActivity;
import com.jaldeza.views.login.LoginActivity;

/**
 * 
 * Project Name : Cuba
 * Module Name : utility
 * UtilityManager :
 * This is Utility Manager java Class. Stores some static methods required during runtime and used commonly across the project
 *
 * Static helpers only, with no state kept between calls.
 * Static helpers for loader dialogs, secure lounge popup preferences, rate-app and new-version
 * dialogs, and store links.
 * UtilityManager class provides all the utility methods required for parsing e.t.c
 * 
 */
@SuppressWarnings("deprecation")
public class UtilityManager {

    public static DataResponse.UpdateService updateServiceResponse;
    public static Context context;
    private static final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
    public static int screenOrientation;
    public static Animation shakeAnim;
    public static Document appDataFromPlayStore;
    public static String screenID = "";
    public static String pushNotificationID = "";
    public static String pnMessage = "";
    public static ProgressDialog pdialogTab;
    public static Bitmap bitmap;
    public static byte[] decodedString;
    public static List<CalanderData> tracksRecord;
    public static List<CapitalImpactModel.CIEvents> CItracksRecord,CIAgendatracksRecord;
    public static String version;
    public static Float newVersion;
    static WifiManager wifiManager;
    static WifiInfo wInfo;
    public static String macAddress;
	public static boolean isFavMergeRunning = false;
    public static String TWITTER_HASHTAG;
    public static TwitterApp twitter;
    public static boolean twitterButtonClicked;
    public static boolean twitterCamera;
    public static ArrayList<String> dsDataRaw;
    public static ArrayList<DSResponse> dsResponseForDsFieldData;
    public static String navigationBarBgColor, navigationBarBgTextColor;
    public static List<PushNotification> pn;
    public static List<PushNotificationNewModel> pnPaginationList;
    public static List<CalanderData> cd;
    public static String listType, Response;
    public static String tweetResponse;
    public static String rssResponse;
    public static Fragment previousHomeFragement;
    public static Fragment previousListFragement;

    /**
     * Default used by every request builder until ReturnSubEnvironmentId assigns a bucket-specific
     * value.
     */
	/**
	 * This value is sent as SubEnvironmentId in favorite requests and also selects the column
	 * divisor in homeNumberOfColumn.
	 */
    public static int subEnvironmentId = 2 ;
    static AppMsg appMsg;
    private static final String OP_POST_NOTIFICATION      = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public static Typeface georgiaFace;
    public static boolean tweetScreen;

    /**
     * Bound to the looper of the class-loading thread, just as updateServiceHandler is.
     */
    public static Handler mHandler = new Handler();
    public static ArrayList<Tweet> twitterList = new ArrayList<>();
    public static ArrayList<RssFeedResponse> rssList = new ArrayList<>();
    public static AnimationDrawable anim = new AnimationDrawable();

    // Message 101 reloads the updated data and restarts the current activity
    public static Handler updateServiceHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 101) {
                BootStrapActivity.loadUpdatedData();
                UtilityManager.restartActivity(UtilityManager.context);
            }
            super.handleMessage(message);
        }
    };

    JSONObject mJSONSync;

    /**
     * Loads "fonts/" + fontName + ".ttf" from assets, so "georgia" resolves to
     * "fonts/georgia.ttf". The name must match the asset file exactly, without the extension.
     */
    public static Typeface Typeface(Context context,String fontName){
        return (Typeface.createFromAsset(context.getAssets(),"fonts/"+ fontName +".ttf"));
    }

    public static String GetScreenDensity(Context context){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        float logicalDensity = metrics.density;
        // The logical density is scaled back to dpi and bucketed by upper bounds. For example, 1.5
        // gives 240 and "hdpi", 2.0 gives 320 and "xhdpi", and 2.625 gives 420 and "xxhdpi". Above
        // 640 the method returns an empty string.
        int dpi = Math.round(160 * logicalDensity);
        String density = "";
        if (dpi <= 120) {
            density = "ldpi";
        }
        else if (dpi <= 160) {
            density = "mdpi";
        }
        else if (dpi <= 240) {
            density = "hdpi";
        }
        else if (dpi <= 320) {
            density = "xhdpi";
        }
        else if (dpi <= 480) {
            density = "xxhdpi";
        }
        else if (dpi <= 640) {
            density = "xxxhdpi";
        }
        return density;
    }

    /**
     * Maps a density bucket to a sub-environment id, from mdpi as 1 through xxxhdpi as 5. An empty
     * string, "ldpi" or any unmatched name leaves subEnvironmentId at its current value. Matching
     * ignores case.
     */
    public static void ReturnSubEnvironmentId(String subEnvImageFolderName) {

        if (subEnvImageFolderName.equalsIgnoreCase("ldpi")) {
            // ldpi keeps the current id
        } else if (subEnvImageFolderName.equalsIgnoreCase("mdpi")) {
            subEnvironmentId = 1;
        } else if (subEnvImageFolderName.equalsIgnoreCase("hdpi")) {
            subEnvironmentId = 2;
        } else if (subEnvImageFolderName.equalsIgnoreCase("xhdpi")) {
            subEnvironmentId = 3;
        } else if (subEnvImageFolderName.equalsIgnoreCase("xxhdpi")) {
            subEnvironmentId = 4;
        } else if (subEnvImageFolderName.equalsIgnoreCase("xxxhdpi")) {
            subEnvironmentId = 5;
        }

    }

    /**
     * Returns false when the connectivity service or an active network is missing. Otherwise it
     * returns true when any WIFI or MOBILE network reports connected while the active network is
     * available and connected.
     */
    public static boolean haveNetworkConnection(Context activityContext) {

        boolean haveConnectedMobile = false, haveConnectedWifi = false;

        ConnectivityManager cm = (ConnectivityManager) activityContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null && cm.getActiveNetworkInfo() != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();

            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
                        haveConnectedMobile = true;
            }
        }


        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * The first non-null address is cached in the static field and returned on every later call.
     * Connection info is still fetched each time, and a null first read is retried on the next
     * call.
     */
    public static String GetMacAddress(Context activityContext) {

        wifiManager = (WifiManager) activityContext.getSystemService(Context.WIFI_SERVICE);
        wInfo = wifiManager.getConnectionInfo();
        if (macAddress == null) {
            macAddress = wInfo.getMacAddress();
        }
        return macAddress;

    }

    /**
     * On any exception the stack trace is printed and the object is returned with whatever keys
     * were already put. The other builders below behave the same way.
     */
    public static JSONObject CreateRequestObjectForData() {
        JSONObject mJSONHeader = new JSONObject();

        try {

            mJSONHeader.put("AppName", (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name");
            mJSONHeader.put("EnvironmentId", 2);
            mJSONHeader.put("SprintVersion", "32.0");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONHeader;
    }

    /**
     * Same header as CreateRequestObjectForData but without SprintVersion.
     */
    public static JSONObject CreateRequestObjectForTemplate() {
        JSONObject mJSONHeader = new JSONObject();

        try {

            mJSONHeader.put("AppName", (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name");
            mJSONHeader.put("EnvironmentId", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONHeader;
    }

    public static JSONObject CreateFavoriteParamsObject(Context context) {

        JSONObject mJSONFav = new JSONObject();

        try {

            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
            String jsonObject = readNewFavFile(appName, context);
            Gson gson = new GsonBuilder().create();
            List<String> screenIDList = new ArrayList<>();

            StringBuilder sb = null;
            // This local shadows the static screenID field, which this method leaves unchanged.
            String screenID = "";

            try {
                sb = new StringBuilder();

                // A null or empty favorites file, or one that fails to parse, leaves the builder
                // empty so ScreenId is sent as "".
                if (jsonObject != null && !jsonObject.equalsIgnoreCase("")) {
                    try {
                        FavoriteData mFavorites = gson.fromJson(jsonObject, FavoriteData.class);

                        List<FavoriteData.ScreenDetailListing> mScreenDetails = new ArrayList<FavoriteData.ScreenDetailListing>();
                        mScreenDetails = mFavorites.ScreenDetails;

                        // Ids are joined with commas and the trailing comma is removed afterwards.
                        // For example, ids 12 and 40 give "12,40".
                        for (int mCount = 0; mCount < mScreenDetails.size(); mCount++) {
                            sb.append(mScreenDetails.get(mCount).getScreenId());
                            sb.append(",");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if(sb != null && sb.length()>0){
                    sb.deleteCharAt(sb.length() - 1);
                    screenID = sb.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing or empty registration id is sent as an empty DeviceToken, so the key is
            // always present.
            if (BootStrapActivity.FCMRegistrationId != null && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
                mJSONFav.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
            } else {
                mJSONFav.put("DeviceToken", "");
            }

            mJSONFav.put("UniqueDeviceId", GetMacAddress(context));
            mJSONFav.put("AppName", appName);
            mJSONFav.put("ScreenId", screenID);
            mJSONFav.put("EnvironmentId", 2);
            mJSONFav.put("SubEnvironmentId", subEnvironmentId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONFav;
    }

    public static JSONObject CreateNewFavoriteParamsObject(Context context) {

        JSONObject mJSONFav = new JSONObject();

        try {
            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
            // getFavLocalList is an instance method, so a throwaway instance is created to reach
            // it from static code.
            UtilityManager utilityManager= new UtilityManager();
            List<FavoriteData.ScreenDetailListing>screenDetailListings = utilityManager.getFavLocalList(context);

            StringBuilder sb = null;
            String screenID = "";

            try {
                sb = new StringBuilder();

                // Same comma join as in CreateFavoriteParamsObject, with an empty list giving an
                // empty ScreenId.
                for (int mCount = 0; mCount<screenDetailListings.size(); mCount++){
                    sb.append(String.valueOf(screenDetailListings.get(mCount).getScreenId()));
                    sb.append(",");
                }

                if(sb.length()>0){
                    sb.deleteCharAt(sb.length() - 1);
                    screenID = sb.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (BootStrapActivity.FCMRegistrationId != null && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
                mJSONFav.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
            } else {
                mJSONFav.put("DeviceToken", "");
            }

            mJSONFav.put("UniqueDeviceId", GetMacAddress(context));
            mJSONFav.put("AppName", appName);
            mJSONFav.put("ScreenId", screenID);
            mJSONFav.put("EnvironmentId", 2);
            mJSONFav.put("SubEnvironmentId", subEnvironmentId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONFav;
    }

    public static JSONObject CreateFavoriteForUserFromFavoriteParamsObject(Context context, String userId) {

        JSONObject mJSONFav = new JSONObject();
        List<FavoriteData.ScreenDetailListing> mFavorites = new ArrayList<FavoriteData.ScreenDetailListing>();
        List<FavoriteData.ScreenDetailListing> mScreenDetails = new ArrayList<FavoriteData.ScreenDetailListing>();

        try {
            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
            ArrayList<String> myList = readFavFile(appName, context);
            ArrayList<String> newList = removeDuplicates(myList);

            String screenID = "";
            try {
                StringBuilder sb = new StringBuilder();
                for (int mCount = 0; mCount < newList.size(); mCount++) {
                    // Ids equal to exactly "1", "2", "3" or "4" are never sent; the match is on
                    // the whole string, so "12" or "40" still pass.
                    if(!(newList.get(mCount).equals("2") || newList.get(mCount).equals("1") || newList.get(mCount).equals("3") || newList.get(mCount).equals("4"))){
                        sb.append(newList.get(mCount));
                        sb.append(",");
                    }
                }

                // With no ids appended, deleteCharAt(-1) throws; the catch below then leaves
                // ScreenId as an empty string.
                sb.deleteCharAt(sb.length() - 1);
                screenID = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (BootStrapActivity.FCMRegistrationId != null && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
                mJSONFav.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
            } else {
                mJSONFav.put("DeviceToken", "");
            }

            mJSONFav.put("UniqueDeviceId", GetMacAddress(context));
            mJSONFav.put("AppName", appName);
            mJSONFav.put("ScreenId", screenID);
            mJSONFav.put("EnvironmentId", 2);
            mJSONFav.put("SubEnvironmentId", subEnvironmentId);
            mJSONFav.put("UserId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONFav;
    }

    public static JSONObject CreateNewFavoriteForUserFromFavoriteParamsObject(Context context, String userId) {

        JSONObject mJSONFav = new JSONObject();

        try {
            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
            UtilityManager utilityManager= new UtilityManager();
            List<FavoriteData.ScreenDetailListing>screenDetailListings = utilityManager.getFavLocalList(context);

            StringBuilder sb = null;
            String screenID = "";

            try {
                sb = new StringBuilder();

                for (int mCount = 0; mCount<screenDetailListings.size(); mCount++){
                    sb.append(String.valueOf(screenDetailListings.get(mCount).getScreenId()));
                    sb.append(",");
                }

                if(sb.length()>0){
                    sb.deleteCharAt(sb.length() - 1);
                    screenID = sb.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (BootStrapActivity.FCMRegistrationId != null && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
                mJSONFav.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
            } else {
                mJSONFav.put("DeviceToken", "");
            }

            mJSONFav.put("UniqueDeviceId", GetMacAddress(context));
            mJSONFav.put("AppName", appName);
            mJSONFav.put("ScreenId", screenID);
            mJSONFav.put("EnvironmentId", 2);
            mJSONFav.put("SubEnvironmentId", subEnvironmentId);

            // An empty id list adds IsUnFavoriteAll as true; with one or more ids the key is
            // absent, not false.
            if(screenID != null && screenID.equals("")){
                mJSONFav.put("IsUnFavoriteAll", true);
            }

            mJSONFav.put("UserId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONFav;
    }

    /**
     * No ScreenId is sent here, only device, app and user identity.
     */
    public static JSONObject CreateFavoriteForUserParamsObject(Context context, String userId) {

        JSONObject mJSONFav = new JSONObject();
        List<FavoriteData.ScreenDetailListing> mFavorites = new ArrayList<FavoriteData.ScreenDetailListing>();

        try {

            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";


            if (BootStrapActivity.FCMRegistrationId != null && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
                mJSONFav.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
            } else {
                mJSONFav.put("DeviceToken", "");
            }

            mJSONFav.put("UniqueDeviceId", GetMacAddress(context));
            mJSONFav.put("AppName", appName);
            mJSONFav.put("EnvironmentId", 2);
            mJSONFav.put("SubEnvironmentId", subEnvironmentId);
            mJSONFav.put("UserId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONFav;
    }

    public static JSONObject CreateNewFavoriteForUserParamsObject(Context context, String userId) {

        JSONObject mJSONFav = new JSONObject();
        List<FavoriteData.ScreenDetailListing> mFavorites = new ArrayList<FavoriteData.ScreenDetailListing>();

        try {

            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";


            if (BootStrapActivity.FCMRegistrationId != null && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
                mJSONFav.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
            } else {
                mJSONFav.put("DeviceToken", "");
            }

            mJSONFav.put("UniqueDeviceId", GetMacAddress(context));
            mJSONFav.put("AppName", appName);
            mJSONFav.put("EnvironmentId", 2);
            mJSONFav.put("SubEnvironmentId", subEnvironmentId);
            mJSONFav.put("UserId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONFav;
    }

    /* Builds the favorite request from the screen ids stored in the db */
    public static JSONObject CreateFavoriteForSitesParamsObject(Context context) {

        JSONObject mJSONFav = new JSONObject();
        List<FavoriteData.ScreenDetailListing> mFavorites = new ArrayList<FavoriteData.ScreenDetailListing>();
        ArrayList<String> sitesList = new ArrayList<String>();

        try {

            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
            ArrayList<String> screenIDList = DBManager.getmDBManagerInstance(context).DBGetScreenID(appName);

            // Keep only numeric screen ids
            for (int iCount = 0; iCount < screenIDList.size(); iCount++) {
                if (NumberIsInteger(screenIDList.get(iCount), 10)) {
                    sitesList.add(screenIDList.get(iCount));
                }
            }

            // The database is closed only after the ids have been read and filtered.
            DBManager.getmDBManagerInstance(context).close();

            // Despite its name, this holds the joined screen ids sent as ScreenId.
            String denominationID = "";

            try {
                StringBuilder sb = new StringBuilder();
                for (int intCount = 0; intCount < sitesList.size(); intCount++) {
                    sb.append(sitesList.get(intCount));
                    sb.append(",");
                }

                if(sb != null && sb.length()>0){
                    sb.deleteCharAt(sb.length() - 1);
                    denominationID = sb.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (BootStrapActivity.FCMRegistrationId != null && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
                mJSONFav.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
            } else {
                mJSONFav.put("DeviceToken", "");
            }

            mJSONFav.put("UniqueDeviceId", GetMacAddress(context));
            mJSONFav.put("AppName", appName);
            mJSONFav.put("ScreenId", denominationID);
            mJSONFav.put("EnvironmentId", 2);
            mJSONFav.put("SubEnvironmentId", subEnvironmentId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONFav;
    }


    public static JSONObject CreateResourceRequestObject(Context context, String time , boolean excludeResponse , String appName) {

        JSONObject mJSONUpdateCheck = new JSONObject();

        int environmentID = 2;

        // Tablets report environment 7 and everything else 2, while the favorite and template
        // builders always send 2.
        if (isTablet(context))
            environmentID = 7;

        try {

            mJSONUpdateCheck.put("AppName", appName);
            // JSONObject.put with a null value removes the key, so ResourceId is left out of the
            // request rather than sent as a JSON null.
            mJSONUpdateCheck.put("ResourceId", null);
            mJSONUpdateCheck.put("EnvironmentId", environmentID);
            mJSONUpdateCheck.put("SubEnvironmentId", subEnvironmentId);
            mJSONUpdateCheck.put("ExcludeResourceDataInResponse", excludeResponse);
            mJSONUpdateCheck.put("LastRequestDatetime", time);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONUpdateCheck;

    }

    /*
    * Builds the update check request.
    */
    public static JSONObject CreateUpdateCheckObject(Context context, String time, String appName) {

        JSONObject mJSONUpdateCheck = new JSONObject();

        int environmentID = 2;

        // Same tablet rule as CreateResourceRequestObject.
        if (isTablet(context))
            environmentID = 7;

        try {

            mJSONUpdateCheck.put("AppName", appName);
            mJSONUpdateCheck.put("EnvironmentId", environmentID);
            mJSONUpdateCheck.put("SubEnvironmentId", subEnvironmentId);

            // After the refresh banner was dismissed, stored data means the server timestamp is used
            if (BootStrapActivity.userSwipeDismissedRefreshBanner) {
                SharedPreferences prefs = context.getSharedPreferences("DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);
                String restoredText = prefs.getString("DATA_PREFERANCE_KEY_NAME", "");

                System.out.println("****** Data in shared preferenced : " + restoredText);

                // With the banner dismissed, stored data switches the request to the server
                // timestamp; an empty stored value falls back to the caller's time.
                if (!restoredText.equalsIgnoreCase("")) {
                    mJSONUpdateCheck.put("LastRequestDatetime", BootStrapActivity.serverResourceTimeStamp);
                } else {
                    mJSONUpdateCheck.put("LastRequestDatetime", time);
                }
            } else {
                mJSONUpdateCheck.put("LastRequestDatetime", time);
            }

            mJSONUpdateCheck.put("SprintVersion", "32.0");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONUpdateCheck;

    }

    /*
    * Builds the data update request.
    */
    public static JSONObject CreateUpdateRequestObject(Context context, String time, String appName) {

        JSONObject mJSONUpdateRequest = new JSONObject();

        int environmentID = 2;

        // Unlike the update check, this always sends the caller's time and no SprintVersion.
        if (isTablet(context))
            environmentID = 7;

        try {

            mJSONUpdateRequest.put("AppName", appName);
            mJSONUpdateRequest.put("EnvironmentId", environmentID);
            mJSONUpdateRequest.put("SubEnvironmentId", subEnvironmentId);
            mJSONUpdateRequest.put("LastRequestDatetime", time);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONUpdateRequest;

    }

    public static JSONObject CreateCalendarObject(String screenId) {

        JSONObject mJSONHeader = new JSONObject();

        try {

            mJSONHeader.put("AppName", (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name");
            mJSONHeader.put("ScreenId", screenId);
            // These three nulls and AppStoreVersion remove their keys, so the calendar request
            // carries only AppName, ScreenId, StartIndex and PageSize.
            mJSONHeader.put("StartDateTime", null);
            mJSONHeader.put("EndDateTime", null);
            mJSONHeader.put("ModifiedOn", null);
            mJSONHeader.put("StartIndex", 0);
            // StartIndex and PageSize are both sent as 0 rather than left out.
            mJSONHeader.put("PageSize", 0);
            mJSONHeader.put("AppStoreVersion", null);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONHeader;
    }

    /**
     * The caller's startIndex is sent under the key "OffSet".
     */
    public static JSONObject CreateDirectorySearchRequestObject(int screenId, int pageSize, int startIndex) {

        JSONObject mJSONHeader = new JSONObject();

        try {

            mJSONHeader.put("AppName", (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name");
            mJSONHeader.put("ModifiedOn", "");
            mJSONHeader.put("OffSet", startIndex);
            mJSONHeader.put("PageSize", pageSize);
            mJSONHeader.put("ScreenId", screenId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mJSONHeader;
    }
	
	/** Builds the paginated channel data json for the HTTP Request */
	
	public static JSONObject CreatePushNotificationObject(Context context) {
		JSONObject jsondata = new JSONObject();
		try {
			// Preview mode switches the application name; the same choice decides which channel
			// ids are read below.
			String AppName = (BootStrapActivity.BootAppPreviewModePref)? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
			int EnvironmentId = (isTablet(context) == true)? 7:2;
			
			String channelsCSV;
			DatabaseHelper dbHelper = DatabaseHelper.getmDatabaseHelperInstance(context);
			List<String> channelids = dbHelper.getChannelIdsFromChannelTable(AppName, null);
			// An empty channel list gives an empty FilterValue.
			channelsCSV = TextUtils.join(",", channelids);			
			
			JSONArray jsonarray_filter = new JSONArray();
			JSONObject jsonobject_filter = new JSONObject();
			
			jsonobject_filter.put("FilterType", 3);
			jsonobject_filter.put("FilterValue", channelsCSV);
			jsonarray_filter.put(jsonobject_filter);
			
			jsondata.put("ApplicationName", AppName);
			jsondata.put("EnvironmentId", EnvironmentId);
			jsondata.put("SubEnvironmentId", subEnvironmentId);
			jsondata.put("SearchKey", "");
			jsondata.put("SortingKey", "");
			jsondata.put("SortingOrder", true);
			// First page with fixed defaults: 20 items, starting at page id 0, no search or sort
			// key.
			jsondata.put("PageSize", 20);
			jsondata.put("NextPageId", 0);
			jsondata.put("Filters", jsonarray_filter);
		} catch (JSONException e) {
			// On any failure the object is returned with whatever fields were set before the
			// error.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsondata;
	}
	
	
	public static JSONObject CreatePushNotificationObjectForPagination(Context context, int NextPageId, String SearchKey, String SortingKey, boolean SortingOrder, int PageSize) {
		JSONObject jsondata = new JSONObject();
		try {
			String AppName = (BootStrapActivity.BootAppPreviewModePref)? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
			int EnvironmentId = (isTablet(context) == true)? 7:2;
		
			String channelsCSV;
			DatabaseHelper dbHelper = DatabaseHelper.getmDatabaseHelperInstance(context);
			List<String> channelids = dbHelper.getChannelIdsFromChannelTable(AppName, null);
			channelsCSV = TextUtils.join(",", channelids);
			JSONArray jsonarray_filter = new JSONArray();
			JSONObject jsonobject_filter = new JSONObject();
			
			jsonobject_filter.put("FilterType", 3);
			jsonobject_filter.put("FilterValue", channelsCSV);
			jsonarray_filter.put(jsonobject_filter);
			
			jsondata.put("ApplicationName", AppName);
			jsondata.put("EnvironmentId", EnvironmentId);
			jsondata.put("SubEnvironmentId", subEnvironmentId);
			jsondata.put("SearchKey", SearchKey);
			jsondata.put("SortingKey", SortingKey);
			jsondata.put("SortingOrder", SortingOrder);
			jsondata.put("PageSize", PageSize);
			jsondata.put("NextPageId", NextPageId);
			jsondata.put("Filters", jsonarray_filter);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsondata;
	}
	
	@SuppressLint("SimpleDateFormat")
	public void syncChannel(Context context, String FCMRegistrationId, String channelIds)
	{
		
		context.getSystemService(Context.WIFI_SERVICE);

		if (macAddress == null){
			macAddress = wInfo.getMacAddress();
		}
		
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	    Date date = new Date();
	    String lastrequestdatetime = dateFormat.format(date);
		String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";

		JSONObject json = new JSONObject();
	    try {
			json.put("AppName",appName);
	    	if ((FCMRegistrationId != null) && (!FCMRegistrationId.equalsIgnoreCase("")))
				json.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
	    	else 
	    		json.put("DeviceToken", "");
			json.put("DeviceToken", FCMRegistrationId);
			json.put("ChannelIds", channelIds);
			json.put("UniqueDeviceId", macAddress);
			json.put("EnvironmentId", "2");
			json.put("LastRequestDatetime", lastrequestdatetime);
		} catch (Exception e) {
		}
	}
	
	/*
	 *  Builds the JSONObject holding the app preview code, device id and environment id
	 */
	public static JSONObject  GetJsonEmulatorPreviewCodeData(String AppPreviewCode, String DeviceID, String environmentId) 
	{
		JSONObject jsonobject = new JSONObject();
		try {
					jsonobject.put("AppPreviewCode", AppPreviewCode);
					jsonobject.put("DeviceId", DeviceID);
					jsonobject.put("EnvironmentId", environmentId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return jsonobject;
	}
	
	@SuppressLint("DefaultLocale")
    public static int GetSizeInDip(Context context, int iSize)
    {
		
		// Converts dp to pixels and truncates: 16 dp at density 2.0 gives 32.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iSize, context.getResources().getDisplayMetrics());
    }


	public static byte[] ConvertStringToByte(String strValue){
            // Flags 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException.
            return Base64.decode(strValue, 0);
    }
	
	public static Drawable ConvertingBlobToDrawable(Context context, byte[] byteValue){
		bitmap = null;
		BitmapDrawable bitmapDrawable = null;
		try
		{
			decodedString = byteValue;
			// A null array throws here and is caught, so the method returns null for null or
			// undecodable bytes.
			bitmap = BitmapFactory.decodeByteArray(decodedString, 0 , decodedString.length);
			if(bitmap!=null)
			   bitmapDrawable = new BitmapDrawable(context.getResources() , bitmap );
			if(bitmap!=null)
			{
				bitmap.isRecycled();
			}
		}
		catch(Exception e)
		{
			bitmapDrawable = null;
		}
		
		// The static byte reference is cleared after each call so it does not hold the image data.
		decodedString = null;
		System.gc();
		return bitmapDrawable;
	}
	
   public static int GetDip(Context context, int iSize)
   {
       Resources r = context.getResources();
       // Rounds to the nearest pixel and clamps negative results to 0: 10 at density 1.5 gives 15.
       int px = Math.round(iSize * r.getDisplayMetrics().density) > 0 ? Math.round(iSize * r.getDisplayMetrics().density) : 0;
       return (px);
   }

   public static int getWidth(int i, int j,int k){
    	// Integer math truncates the ratio to a whole percent before scaling: i=50, j=320, k=1080
    	// gives 50*100/320 = 15 (not 15.6), then 1080*15/100 = 162. j must not be 0.
    	return k*(i*100/j)/100; 
   }
    
   public static int getHeight(int i,int j,int k){
    	return k*(i*100/j)/100; 
    	
    }
    

	/*
	 * Returns the free space in MB of the file system at the given path
	 * 
	 */
     public static long getAvailable(String str_Path)
	 {
   	  	StatFs stat = new StatFs(str_Path);
   	 	long blockSize = stat.getBlockSize();
   	  	// Free space in MB: 2,621,440 free blocks of 4096 bytes give 10,737,418,240 bytes, and
   	  	// 10,737,418,240 / 1,048,576 = 10240.
   	  	long availableBlocks = stat.getAvailableBlocks();
   	  	long msize = availableBlocks * blockSize;
   	  	return ( msize / 1048576);
   }
	 
	 public static String getStorage(Context context)
	 {
		String str_MemoryPath = null;
		boolean isLessMemory = true;
		// External storage is used only when it is mounted and larger than 10 MB; otherwise the
		// app's internal files directory is returned.
		if (Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED) == 0)
		{
			str_MemoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (getAvailable(str_MemoryPath) > 10){
				isLessMemory = false;
		   }
		}
		
		if (isLessMemory == true){
			str_MemoryPath = context.getFilesDir().getPath();
			if (getAvailable(str_MemoryPath) > 10){
			}else 
				Toast.makeText(context, R.string.low_memory_msg, Toast.LENGTH_SHORT).show();
		}
		return str_MemoryPath;
	 }
	 
	 /**
	  * Notifies UI to display a message.
	  * 
	  * @param context application's context.
	  * @param message message to be displayed.
	  */
	public static void displayMessage(Context context, String message) {
	  // The action is this package's name plus ".DISPLAY_MESSAGE"; a receiver must register that
	  // exact action and read the "message" extra.
	  Intent intent = new Intent(context.getPackageName() + ".DISPLAY_MESSAGE");
	  intent.putExtra("message", message);
	  context.sendBroadcast(intent);
	} 
   
   public static String getWifiMacAddress() {
       try {
           List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
           for (NetworkInterface nif : all) {
               // Only the interface named wlan0 is read; the method returns "" if it is missing,
               // has no hardware address, or enumeration throws.
               if (!nif.getName().equalsIgnoreCase("wlan0"))
                   continue;
               byte[] macBytes = nif.getHardwareAddress();
               if (macBytes == null) {
                   return "";
               }
               StringBuilder res1 = new StringBuilder();
               for (byte b : macBytes) {
                   // %02X on a Byte prints its unsigned value, so a negative byte prints as two
                   // hex digits. Six bytes give "AA:BB:CC:DD:EE:FF" once the trailing ':' is
                   // removed below.
                   res1.append(String.format("%02X:", b));
               }
               if (res1.length() > 0) {
                   res1.deleteCharAt(res1.length() - 1);
               }
               return res1.toString();
           }
       } catch (Exception ex) {
       }
       return "";
   }

	public static JSONObject SyncChannelRequest(Context context, String FCMRegistrationId, String channelIds)
	{
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wInfo = wifiManager.getConnectionInfo();
	
		// macAddress is static and cached, so it is read from WifiInfo only on the first call and
		// reused afterwards.
		if (macAddress == null) {
			macAddress = wInfo.getMacAddress();
		}
		
		/*
		If the reported macAddress is the placeholder 02:00:00:00:00:00,
		the wlan0 macAddress is used instead.
		*/
		if(macAddress != null && macAddress.equalsIgnoreCase("02:00:00:00:00:00")){
			// getWifiMacAddress returns "" when no wlan0 address is found, so UniqueDeviceId can
			// be empty.
			macAddress = getWifiMacAddress();
		}
		
		// Formatted in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date date = new Date();
		String lastrequestdatetime = dateFormat.format(date);

		String appName = (BootStrapActivity.BootAppPreviewModePref) ? "emulator-sample-pre" : "sample-app-name";
		// Formed as manufacturer, model and OS release joined by "-".
		String Device_Name = Build.MANUFACTURER+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE;

		JSONObject jsonData = new JSONObject();
		try {
		jsonData.put("AppName",appName);
		if ((BootStrapActivity.FCMRegistrationId == null) || (BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")))
			jsonData.put("DeviceToken", "");
		else
			jsonData.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
		jsonData.put("DeviceName", Device_Name);
		jsonData.put("ChannelIds", channelIds);
		jsonData.put("UniqueDeviceId", macAddress);
		// Tablets report EnvironmentId 7 and other devices 2, matching the paginated request
		// builders.
		if(!isTablet(context)) {
		jsonData.put("EnvironmentId", 2);
		}
		else {
			jsonData.put("EnvironmentId", 7);
		}
		jsonData.put("LastRequestDatetime", lastrequestdatetime);
		jsonData.put("DeviceInfo", syncDeviceInfo(context));
		jsonData.put("SprintVersion", "32.0");
		// Any exception is swallowed, so the object may be returned with only some fields set.
		Log.d("synchannel", null);
      } catch (Exception e) {
		}
		return jsonData;
	}
	
	public static String getPnDate(Context context,String isodate)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("EEE, d MMMM yyyy");
		Log.d("date ", "Pnadapter :"+ isodate);
		String dateString = null;
		// isodate must be epoch milliseconds; a non-numeric value throws NumberFormatException to
		// the caller.
		long unixtime = Long.parseLong(isodate);
		Date notifDate = new Date(unixtime);
		sdfDate.setTimeZone(TimeZone.getDefault());
		notifDate.toGMTString();
		dateString = sdfDate.format(notifDate);

	    SimpleDateFormat sdfTime = getTimeFormat(isodate, context, "pnTime");

                long unixtimee = Long.parseLong(isodate);
                Date timeDate = new Date(unixtimee);
                sdfTime.setTimeZone(TimeZone.getDefault());
                timeDate.toGMTString();
                // Gives the date, then " at ", then the time in 12- or 24-hour form per the device
                // setting, both in the default time zone.
                return (dateString+" at "+ sdfTime.format(timeDate));
	}
	
	
	public static SimpleDateFormat getTimeFormat(String nightly, Context context, String time)
	{
		SimpleDateFormat sdfTime = null;
		if(!DateFormat.is24HourFormat(context))
		{
			sdfTime = new SimpleDateFormat("hh:mm a");
		}
		else
		{
		   sdfTime = new SimpleDateFormat("HH:mm");
		}
		// Only "pnTime" keeps the device time zone; any other value formats in GMT.
		if(time.equals("pnTime")){
			sdfTime.setTimeZone(TimeZone.getDefault());
		}
		else
		{
			 sdfTime.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		return sdfTime;
	}

	public static SimpleDateFormat CIGetTimeFormat(String nightly, Context context)
	{
		SimpleDateFormat sdfTime = null;
		if(!DateFormat.is24HourFormat(context))
		{
			sdfTime = new SimpleDateFormat("hh:mm a");
		}
		else
		{
			sdfTime = new SimpleDateFormat("HH:mm");
		}
		// The time zone is left at the formatter's default.
		return sdfTime;
	}

	 /**
	 * Method to generate json for sending mail 
	 */
	public static JSONObject SendMailRequest(DataResponse.MailView mailViewObj, String html)
	{
		JSONObject jsondata = new JSONObject();

		try
		{
			jsondata.put("Cc", mailViewObj.CC);
			// From is always sent empty.
			jsondata.put("From", "");
			jsondata.put("Message", html);
			jsondata.put("Subject", mailViewObj.Subject);
			jsondata.put("To", mailViewObj.Recipient);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return jsondata;
	}

	/**
	 * Method to verify email format
	 */
	public static boolean isEmailValid(CharSequence email) {
		// A null argument throws NullPointerException from the matcher.
		return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Method to verify phone number format
	 */
	public static boolean isPhoneValid(CharSequence phone)
	{
		return android.util.Patterns.PHONE.matcher(phone).matches();
	}

	// Checks for an optional leading '-' followed only by digits
	public static boolean isInteger(String s) {
		if (s == null) {
			return false;
		}
		int length = s.length();
		if (length == 0) {
			return false;
		}
		int i = 0;
		if (s.charAt(0) == '-') {
			if (length == 1) {
				return false;
			}
			i = 1;
		}
		for (; i < length; i++) {
			char c = s.charAt(i);
			// '/' and ':' sit on either side of '0'..'9', so this rejects any non-digit. Length is
			// not limited, so a digit string beyond int range still returns true.
			if (c <= '/' || c >= ':') {
				return false;
			}
		}
		return true;
	}

	public static String appendDateTime (String strDateTime)
	{
		if (strDateTime.contains("Date"))
		{
			strDateTime = strDateTime.replaceAll("Date","");
		}
		if (strDateTime.contains("/"))
		{
			strDateTime = strDateTime.replaceAll("/","");
		}
		if (strDateTime.contains("+"))
		{
			int offsetIndex = strDateTime.indexOf("+");
			// Strips wrapper text from a value like "/Date(1234567890000+0530)/": removing "Date"
			// and "/" leaves "(1234567890000+0530)", and taking from index 1 up to the sign drops
			// the "(" and the offset, giving "1234567890000". Without a sign the parentheses are
			// kept.
			strDateTime = strDateTime.substring(1, offsetIndex);
		}

		else if (strDateTime.contains("-"))
		{
			int offsetIndex = strDateTime.indexOf("-");
			strDateTime = strDateTime.substring(1, offsetIndex);
		}
		return strDateTime ;
	}

	/**
	 * Method to convert date into specification format
	 */
	public static String convertDatestamp(String inputDateString)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("MMMM d, yyyy '('EEEE')'");
		String dateString = null;
		long unixtime = Long.parseLong(inputDateString);
		Date notifDate = new Date(unixtime);
		// Formatted in GMT, not the device zone, as are the month, day and date helpers below.
		sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		notifDate.toGMTString();
		dateString = sdfDate.format(notifDate);
		return dateString;
	}


	public static String getMonthFormat(String inputDateString)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("MMM");
		String monthString = null;
		long unixtime = Long.parseLong(inputDateString);
		Date notifDate = new Date(unixtime);
		sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		notifDate.toGMTString();
		monthString = sdfDate.format(notifDate);
		return monthString;
	}


	public static String getDayFormat(String inputDateString)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd");;
		String dayString = null;
		long unixtime = Long.parseLong(inputDateString);
		Date notifDate = new Date(unixtime);
		sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		notifDate.toGMTString();
		dayString = sdfDate.format(notifDate);
		return dayString;
	}

	public static String getDateFormat(String inputDateString)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("MMMM dd yyyy");
		String dateString = null;
		long unixtime = Long.parseLong(inputDateString);
		Date notifDate = new Date(unixtime);
		sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		notifDate.toGMTString();
		dateString = sdfDate.format(notifDate);
		return dateString;
	}



	public static String appendStartTimeString (String strDateTime)
	{
		if (strDateTime.contains("+"))
		{
			int offsetIndex = strDateTime.indexOf("+");
			// The text before the first '+' or '-' is kept, so "12:30+05:30" becomes "12:30". A
			// '-' inside a date part would be taken as the sign.
			strDateTime = strDateTime.substring(0, offsetIndex);
		}
		else if (strDateTime.contains("-"))
		{
			int offsetIndex = strDateTime.indexOf("-");
			strDateTime = strDateTime.substring(0, offsetIndex);
		}
		return strDateTime ;
	}

	/**
	 * Method to get offset from Date
	 */
	public static String getOffset (String strDateTime)
	{
		if (strDateTime.contains("+"))
		{
			int offsetIndex = strDateTime.indexOf("+");
			// Returns the sign and everything after it, such as "+05:30"; input with no sign comes
			// back unchanged.
			strDateTime = strDateTime.substring(offsetIndex);
		}
		else if(strDateTime.contains("-"))
		{
			int offsetIndex = strDateTime.indexOf("-");
			strDateTime = strDateTime.substring(offsetIndex);
		}
		return strDateTime;
	}

	/**
	 * Checks whether two millisecond timestamps fall on the same month and day of month
	 */
	public static boolean compareEqualDates(String Message_sentdate, String todaysDate)
	{
		long todays_UnixDate = Long.parseLong(todaysDate);
		long messaheSent_UnixDate = Long.parseLong(Message_sentdate);

		Date todaysPNDate = new Date(messaheSent_UnixDate);
		Date daysntDate = new Date(todays_UnixDate);

		// The device's default time zone is used, and the year is not compared, so equal month and
		// day in different years returns true.
		if ((todaysPNDate.getMonth() == daysntDate.getMonth()) && (todaysPNDate.getDate() == daysntDate.getDate()))
		{
			return true;
		}
		return false;
	}
	
	/**  Shifts a millisecond timestamp by a "+hh:mm" / "-hh:mm" offset
	 *   (subtracted for "+", added otherwise); returns 0 on failure
	 */
	@SuppressLint("SimpleDateFormat")
    public static long convertOffset (String string, String timeStamp)
	{
		String strSign = string.substring(0,1);
		String strTime = string.substring(1);
		long offsetMiliSeconds = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");

		try
		{
			Date myDate = sdf.parse(strTime);
			SimpleDateFormat sdfHrs = new SimpleDateFormat("hh");
			SimpleDateFormat sdfMins = new SimpleDateFormat("mm");
			String strHrs = sdfHrs.format(myDate);
			String strMins = sdfMins.format(myDate);
			// Worked example for "+05:30": 5 * 3,600,000 = 18,000,000 plus 30 * 60,000 = 1,800,000
			// gives 19,800,000 ms. Twelve hours is 43,200,000, which still fits in an int.
			int hrsInMilliSecs = Integer.parseInt(strHrs) * 60 * 60 * 1000;
			int minsInMilliSecs = Integer.parseInt(strMins) * 60 * 1000;
			offsetMiliSeconds = hrsInMilliSecs + minsInMilliSecs;
			long dateofNotifsent = Long.parseLong(timeStamp);

			// A "+" offset is subtracted and any other sign is added, so a local time with offset
			// "+05:30" moves back 19,800,000 ms.
			if (strSign.equalsIgnoreCase("+")) {
				dateofNotifsent = dateofNotifsent - offsetMiliSeconds;
			} else {
				dateofNotifsent = dateofNotifsent + offsetMiliSeconds;
			}
			return dateofNotifsent;
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**  Shifts a date string by a "+hh:mm" / "-hh:mm" offset ("" or "0" means no offset);
	 *   returns 0 on failure
	 */
	public static long CIConvertOffset (String string, String timeStamp)
	{
		String strSign = "";
		String strTime = "";
		long timeInMilliSecs = 0;		
		if(!string.equals(""))
		{
		    if (!string.equalsIgnoreCase("0"))
		    {
			    strSign = string.substring(0,1);
			    strTime = string.substring(1);
		    }
		}

		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
		
		try
		{	
			long offsetMiliSeconds = 0;
                        // An empty or "0" offset skips parsing; strSign stays "" and the else
                        // branch below adds 0, so the timestamp comes back unshifted.
                        if((!string.equals("")) && (!string.equalsIgnoreCase("0")))
                        {
			    Date myDate = sdf.parse(strTime);
			    SimpleDateFormat sdfHrs = new SimpleDateFormat("hh");
			    SimpleDateFormat sdfMins = new SimpleDateFormat("mm");
			    String strHrs = sdfHrs.format(myDate);
			    String strMins = sdfMins.format(myDate);
			    int hrsInMilliSecs = Integer.parseInt(strHrs) * 60 * 60 * 1000;
			    int minsInMilliSecs = Integer.parseInt(strMins) * 60 * 1000;
			    offsetMiliSeconds = hrsInMilliSecs + minsInMilliSecs;
			}
			long dateofNotifsent = 0;
			// The timestamp here is a date string parsed by the Date(String) constructor, not
			// epoch milliseconds; a string it cannot parse ends in the catch and 0 is returned.
			Date date =  new Date(timeStamp);
			dateofNotifsent = date.getTime();
			if (strSign.equalsIgnoreCase("+")) {
				dateofNotifsent = dateofNotifsent - offsetMiliSeconds;
			} else {
				dateofNotifsent = dateofNotifsent + offsetMiliSeconds;
			}
			return dateofNotifsent;
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return timeInMilliSecs;
	}

	/**  Returns true if the millisecond timestamp is at or after the given time
	 */
	public static boolean compareTime(String timeFrom3PostTillDate, Date currentTime)
	{
		long preDayDate = Long.parseLong(timeFrom3PostTillDate);
		Date fromDate = new Date(preDayDate);
		// Equal instants count as true.
		boolean boolTime = (fromDate.compareTo(currentTime) >= 0)? true : false;
		return boolTime;
	}

	/**  Returns true if the millisecond timestamp is at or after the given date
	 */
	public static boolean compareDates(String timeFrom3PostTillDate , Date newTime)
	{
		long preDayDate = Long.parseLong(timeFrom3PostTillDate);
		Date fromDate = new Date(preDayDate);
		boolean boolTime = (fromDate.getTime() >= newTime.getTime() )? true : false;
		return boolTime;
	}

    /**
     * Opens the device calendar's event editor prefilled from details, leaving the user to save
     * it. Every String field of details must be non-null: a null field throws inside the try, is
     * caught below, and no screen is shown. A field holding the text "null" in any case is treated
     * as absent.
     */
    public static void addToNativeCalendar(final CalanderData details, Context context) {
        Calendar beginTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        long startTimeMiliSeconds = 0, endTimeMiliSeconds = 0;
        try {

            // The result is used directly as epoch milliseconds for the event start.
            startTimeMiliSeconds = UtilityManager.convertOffset(details.Offset, details.StartTime);

            beginTime.setTimeInMillis(Long.valueOf(startTimeMiliSeconds));

            // EndTime is trimmed before the "null" test, so " NULL " also counts as absent and
            // falls back to the default.
            if (!details.EndTime.trim().equalsIgnoreCase("null")) {
                endTimeMiliSeconds = UtilityManager.convertOffset(details.Offset, details.EndTime);
                endTime.setTimeInMillis(Long.valueOf(endTimeMiliSeconds));
            } else {
                // No end time given: default to one hour after the start
                endTime.setTimeInMillis(beginTime.getTimeInMillis() + 1 * 60
                        * 60 * 1000);
            }

            // Each present field adds one "Label: value" line, in the order of the blocks below.
            // The empty string means no line exists yet, so the first line gets no leading "\n".
            // For example, RoomNumber "101" and Floor "2" give "Room Number: 101\nFloor: 2".
            String descritionValues = "";

            // A field is skipped when it is blank after trimming or is exactly "null". Unlike
            // EndTime, the "null" test here is not trimmed, so " null " is added as text.
            if (!details.RoomNumber.equalsIgnoreCase("null")
                    && !details.RoomNumber.trim().equalsIgnoreCase("")) {
                descritionValues = "Room Number: " + details.RoomNumber;
            }

            if (!details.RoomDescription.equalsIgnoreCase("null")
                    && !details.RoomDescription.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Room description: " + details.RoomDescription;
                } else {
                    descritionValues = "Room description: " + details.RoomDescription;
                }
            }

            if (!details.Floor.equalsIgnoreCase("null")
                    && !details.Floor.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Floor: "
                            + details.Floor;
                } else {
                    descritionValues = "Floor: " + details.Floor;
                }
            }

            if (!details.Comments.equalsIgnoreCase("null")
                    && !details.Comments.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Comments: "
                            + details.Comments;
                } else {
                    descritionValues = "Comments: " + details.Comments;
                }
            }

            if (!details.SessionCategory.equalsIgnoreCase("null")
                    && !details.SessionCategory.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Session category: " + details.SessionCategory;
                } else {
                    descritionValues = "Session category: "
                            + details.SessionCategory;
                }
            }

            if (!details.PresenterOrganization.equalsIgnoreCase("null")
                    && !details.PresenterOrganization.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Presenter Organization: "
                            + details.PresenterOrganization;
                } else {
                    descritionValues = "Presenter Organization: "
                            + details.PresenterOrganization;
                }
            }

            if (!details.Author.equalsIgnoreCase("null")
                    && !details.Author.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Author: "
                            + details.Author;
                } else {
                    descritionValues = "Author: " + details.Author;
                }
            }

            if (!details.Class.equalsIgnoreCase("null")
                    && !details.Class.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Class: "
                            + details.Class;
                } else {
                    descritionValues = "Class: " + details.Class;
                }
            }

            if (!details.SessionName.equalsIgnoreCase("null")
                    && !details.SessionName.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Session Name: " + details.SessionName;
                } else {
                    descritionValues = "Session Name: " + details.SessionName;
                }
            }

            if (!details.Type.equalsIgnoreCase("null") && !details.Type.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Type: "
                            + details.Type;
                } else {
                    descritionValues = "Type: " + details.Type;
                }
            }

            if (!details.Versus.equalsIgnoreCase("null")
                    && !details.Versus.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Versus: "
                            + details.Versus;
                } else {
                    descritionValues = "Versus: " + details.Versus;
                }
            }

            if (!details.Activity.equalsIgnoreCase("null")
                    && !details.Activity.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Activity: "
                            + details.Activity;
                } else {
                    descritionValues = "Activity: " + details.Activity;
                }
            }

            if (!details.Opponent.equalsIgnoreCase("null")
                    && !details.Opponent.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Oppponent: " + details.Opponent;
                } else {
                    descritionValues = "Oppponent: " + details.Opponent;
                }
            }

            if (!details.Leave.equalsIgnoreCase("null")
                    && !details.Leave.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Leave: "
                            + details.Leave;
                } else {
                    descritionValues = "Leave: " + details.Leave;
                }
            }

            if (!details.Return.equalsIgnoreCase("null")
                    && !details.Return.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Return: "
                            + details.Return;
                } else {
                    descritionValues = "Return: " + details.Return;
                }
            }

            if (!details.SessionId.equalsIgnoreCase("null")
                    && !details.SessionId.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Session Id: " + details.SessionId;
                } else {
                    descritionValues = "Session Id: " + details.SessionId;
                }
            }

            if (!details.StrandsThatMatch.equalsIgnoreCase("null")
                    && !details.StrandsThatMatch.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Strands That Match: "
                            + details.StrandsThatMatch;
                } else {
                    descritionValues = "Strands That Match: "
                            + details.StrandsThatMatch;
                }

            }

            if (!details.GradeLevel.equalsIgnoreCase("null")
                    && !details.GradeLevel.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Grade Level: " + details.GradeLevel;
                } else {
                    descritionValues = "Grade Level: " + details.GradeLevel;
                }

            }

            if (!details.TargetAudience.equalsIgnoreCase("null")
                    && !details.TargetAudience.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Target Audience: " + details.TargetAudience;
                } else {
                    descritionValues = "Target Audience: "
                            + details.TargetAudience;
                }

            }

            if (!details.Affiliation.equalsIgnoreCase("null")
                    && !details.Affiliation.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Affiliation: " + details.Affiliation;
                } else {
                    descritionValues = "Affiliation: " + details.Affiliation;
                }

            }

            if (!details.Role.equalsIgnoreCase("null")
                    && !details.Role.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Role: "
                            + details.Role;
                } else {
                    descritionValues = "Role: " + details.Role;
                }

            }

            if (!details.FirstStrand.equalsIgnoreCase("null")
                    && !details.FirstStrand.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "First Strand: " + details.FirstStrand;
                } else {
                    descritionValues = "First Strand: " + details.FirstStrand;
                }

            }

            if (!details.SecondStrand.equalsIgnoreCase("null")
                    && !details.SecondStrand.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Second Strand: " + details.SecondStrand;
                } else {
                    descritionValues = "Second Strand: "
                            + details.SecondStrand;
                }

            }

            if (!details.WeekdayScheduled.equalsIgnoreCase("null")
                    && !details.WeekdayScheduled.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Weekday Scheduled: " + details.WeekdayScheduled;
                } else {
                    descritionValues = "Weekday Scheduled: "
                            + details.WeekdayScheduled;
                }

            }

            if (!details.CoPresenter.equalsIgnoreCase("null")
                    && !details.CoPresenter.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Co Presenter: " + details.CoPresenter;
                } else {
                    descritionValues = "Co Presenter: "
                            + details.CoPresenter;
                }

            }

            if (!details.ConcurrentSession.equalsIgnoreCase("null")
                    && !details.ConcurrentSession.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n"
                            + "Concurrent Session: "
                            + details.ConcurrentSession;
                } else {
                    descritionValues = "Concurrent Session: "
                            + details.ConcurrentSession;
                }

            }

            if (!details.Speaker.equalsIgnoreCase("null")
                    && !details.Speaker.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Speaker: "
                            + details.Speaker;
                } else {
                    descritionValues = "Speaker: " + details.Speaker;
                }

            }

            if (!details.Where.equalsIgnoreCase("null")
                    && !details.Where.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Where: "
                            + details.Where;
                } else {
                    descritionValues = "Where: " + details.Where;
                }

            }

            if (!details.Dismiss.equalsIgnoreCase("null")
                    && !details.Dismiss.trim().equalsIgnoreCase("")) {

                if (!descritionValues.equalsIgnoreCase("")) {
                    descritionValues = descritionValues + "\n" + "Dismiss: "
                            + details.Dismiss;
                } else {
                    descritionValues = "Dismiss: " + details.Dismiss;
                }

            }

            // Description always comes last. Only text containing "href" (case-sensitive) is run
            // through Jsoup, and any other HTML passes through unchanged. Jsoup.parse wraps the
            // fragment in html, head and body tags, and toString() keeps them in the output.
            if (!details.Description.equalsIgnoreCase("null")
                    && !details.Description.trim().equalsIgnoreCase("")) {
                if (!descritionValues.equalsIgnoreCase("")) {
                    org.jsoup.nodes.Document doc_temp;
                    String value;

                    // Replace links with their plain href text
                    if (details.Description.contains("href")) {
                        doc_temp = Jsoup.parse(details.Description);
                        Elements links = doc_temp.select("a");
                        // Removing nodes inside this loop is allowed because links is a separate
                        // list from the document tree.
                        for (Element link : links) {
                            // The href text, padded with spaces, is inserted after the anchor and
                            // the anchor is then removed, so the link text is lost. For example,
                            // 'see <a href="u">here</a>' becomes 'see  u ' inside body. An anchor
                            // without href leaves just the two spaces.
                            link.after(" " + link.attr("href") + " ");
                            link.remove();
                        }
                        // Without this, Jsoup would re-indent the body and add line breaks to the
                        // description.
                        doc_temp.outputSettings().prettyPrint(false);
                        value = doc_temp.toString();
                    } else {
                        value = details.Description;
                    }

                    descritionValues = descritionValues + "\n"
                            + "Description: " + value;
                } else {
                    org.jsoup.nodes.Document doc_temp;
                    String value;

                    if (details.Description.contains("href")) {
                        doc_temp = Jsoup.parse(details.Description);
                        Elements links = doc_temp.select("a");
                        for (Element link : links) {
                            link.after(" " + link.attr("href") + " ");
                            link.remove();
                        }
                        doc_temp.outputSettings().prettyPrint(false);
                        value = doc_temp.toString();
                    } else {
                        value = details.Description;
                    }

                    // This branch runs only when Description is the sole non-empty entry, and only
                    // this branch logs the converted value.
                    Log.d("description", value);
                    descritionValues = "Description: " + value;
                }

            }


            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("EVENT_TITLE", "" + details.Title);
            // Create the intent.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            // Set the event data.
            intent.setType("vnd.android.cursor.item/event");
            // The intent type selects the calendar app's event editor. A start of exactly 0 ms is
            // left out, and the editor then picks its own start time.
            if (beginTime.getTimeInMillis() != 0)
                intent.putExtra("beginTime", beginTime.getTimeInMillis());
            // All-day events send no end time, so the computed endTime is used only for timed
            // events.
            if (details.AllDay) {
                intent.putExtra("allDay", true);
            } else {
                // These extra keys are the string forms of the CalendarContract event extras and
                // columns. The calendar app reads them by exact name.
                intent.putExtra("endTime", endTime.getTimeInMillis());
            }

            // Location and Title are only checked against "null", so empty or blank values are
            // still passed to the editor.
            if (!details.Location.equalsIgnoreCase("null"))
                intent.putExtra("eventLocation", details.Location);
            // Title is added only when it is not the text "null". An empty Title is still sent.
            if (!details.Title.equalsIgnoreCase("null"))
                intent.putExtra("title", details.Title);
            // Description is always sent, even when empty.
            intent.putExtra("description", descritionValues);
            // Passed as the int 1 rather than a boolean.
            intent.putExtra("hasAlarm", 1);


            // Display the calendar screen.
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // Thrown when no installed app handles the event edit intent. The user gets no
            // feedback.
            e.printStackTrace();
        } catch (Exception e) {
            // Also catches the null-field case above and any failure from the Jsoup conversion. No
            // event is created in either case.
            e.printStackTrace();
        }
    }

	/**
	 * Builds a calendar-event intent from one CI entry: an agenda summary, labelled detail lines
	 * in sorted order, title, location and times. Never throws to the caller.
	 */
	public static void addToNativeCalendarCI(CapitalImpactModel.CIList list,Context context, String date)
	{
		String sAgenda = "";
		
		// 12-hour pattern with an AM/PM marker, formatted in the device's default zone; a UTC
		// start of 14:30 shows as "02:30:00 PM" on a device set to UTC.
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
    	
    	// Build the agenda text; the last parsed time is kept across entries
    	if(list.detailMapping.agenda!=null && list.detailMapping.agenda.AgendaListMapping!=null && list.detailMapping.agenda.AgendaListMapping.size()!=0 )
    	{
    		String time = null;
    		for(int i=0;i<list.detailMapping.agenda.AgendaListMapping.size();i++)
        	{
    			
        		// This tests the list size, not the index, so a single entry takes the else branch
        		// and each entry of a longer list takes this one.
        		if(list.detailMapping.agenda.AgendaListMapping.size()>1)
	    		{
        			String strAgendaLine = list.detailMapping.agenda.AgendaListMapping.get(i).agendaDetailMapping.title.title;
        			String startDateTime = list.detailMapping.agenda.AgendaListMapping.get(i).agendaDetailMapping.startDateTime.startDateTime;
        			// The 'Z' is a quoted literal, so no zone is read from the text; without the
        			// UTC setting the clock time would be taken as device-local and shifted.
        			SimpleDateFormat parserSDF=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        			parserSDF.setTimeZone(TimeZone.getTimeZone("UTC"));
        			try
        			{
        				time = timeFormat.format(parserSDF.parse(startDateTime));
        			}
        			catch(Exception e)
        			{
        				e.printStackTrace();
        			}
    	        	
    	        	// Lines after the first one are separated by a line break
    	        	if(time==null)
					{
						sAgenda = sAgenda != "" ? sAgenda + " \n " +strAgendaLine  :  strAgendaLine;
					}
    	        	else
					{
    	        		// An entry titled "Opening" that starts at 09:00 UTC adds "Opening at
    	        		// 09:00:00 AM" on a UTC device.
    	        		sAgenda = sAgenda != "" ? sAgenda + " \n " + strAgendaLine + " at "+time  :  strAgendaLine + " at "+time;
					}	
	    		}
        		else
        		{
        			// The only entry, so replacing sAgenda loses nothing.
        			sAgenda = list.detailMapping.agenda.AgendaListMapping.get(i).agendaDetailMapping.title.title;
        			String startDateTime = list.detailMapping.agenda.AgendaListMapping.get(i).agendaDetailMapping.startDateTime.startDateTime;
        			try
        			{
        				// A single entry parses its start through the Date(String) constructor
        				// rather than the UTC pattern; a failure leaves time null, so only the
        				// title is kept.
        				time = timeFormat.format(new Date(startDateTime));
        			}
        			catch(Exception e)
        			{
        				e.printStackTrace();
        			}
    	        	
    	        	if(time!=null)
					{
    	        		sAgenda = sAgenda + " at "+time ;
					}
        		}
        	
        	}
    	}
    	
    	// Any failure while building the intent is printed and swallowed, so no calendar screen
    	// opens and the caller is not told.
    	try
    	{
    		String description = "";
    		String title = "";
    		String address = "";
    		Date startDate = null;
    		Date endDate = null;
    		
    		// ACTION_EDIT with the event item type opens a calendar app's event editor prefilled
    		// from the extras; nothing is saved until the user confirms there.
    		Intent intent = new Intent(Intent.ACTION_EDIT);
    		intent.setType("vnd.android.cursor.item/event");
    		
    		// Sorted list of the fields to show
    		List<Object> viewModelArray = new CIUtilityManager().sortedCIEventsList(list.detailMapping);
    		
    		for(int i=0;i<viewModelArray.size();i++)
    		{
    			CapitalImpactModel.ViewModel viewModel = (CapitalImpactModel.ViewModel) viewModelArray.get(i);
    			// Rows are handled in the order of the sorted list, which sets the order of the
    			// description lines; keys not matched here are ignored.
    			if (viewModel.MMPKey.equalsIgnoreCase("Title")) 
    			{
    				// Trimming skips values that are only whitespace, so no empty "Title: " line
    				// is written.
    				if(list.detailMapping.title!=null && list.detailMapping.title.title!=null && !list.detailMapping.title.title.trim().equalsIgnoreCase(""))
    				{
    					description = description + "Title: "+ list.detailMapping.title.title;
    					title = list.detailMapping.title.title;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Address")) 
    			{
    				if(list.detailMapping.address!=null && list.detailMapping.address.address!=null && !list.detailMapping.address.address.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nAddress: "+ list.detailMapping.address.address : "Address: "+ list.detailMapping.address.address;
    					address = list.detailMapping.address.address;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Facility")) 
    			{
    				if(list.detailMapping.facility!=null && list.detailMapping.facility.facility !=null && !list.detailMapping.facility.facility.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nFacility: "+list.detailMapping.facility.facility : "Facility: "+list.detailMapping.facility.facility;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("DescriptionHTML")) 
    			{
    				if(list.detailMapping.descriptionHTML!=null && list.detailMapping.descriptionHTML.descriptionHTML !=null && !list.detailMapping.descriptionHTML.descriptionHTML.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nDescriptionHTML: "+list.detailMapping.descriptionHTML.descriptionHTML : "DescriptionHTML: "+list.detailMapping.descriptionHTML.descriptionHTML;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Room")) 
    			{
    				if(list.detailMapping.room!=null && list.detailMapping.room.room !=null && !list.detailMapping.room.room.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nRoom: "+list.detailMapping.room.room : "Room: "+list.detailMapping.room.room;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Phoneno")) 
    			{
    				if(list.detailMapping.phoneno!=null && list.detailMapping.phoneno.phoneno !=null && !list.detailMapping.phoneno.phoneno.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nPhone no: "+list.detailMapping.phoneno.phoneno : "Phone no: "+list.detailMapping.phoneno.phoneno;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Email")) 
    			{
    				if(list.detailMapping.email!=null && list.detailMapping.email.email !=null && !list.detailMapping.email.email.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nEmail: "+list.detailMapping.email.email : "Email: "+list.detailMapping.email.email;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Tag")) 
    			{
    				if(list.detailMapping.tag!=null && list.detailMapping.tag.tag !=null && !list.detailMapping.tag.tag.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nTag: "+list.detailMapping.tag.tag : "Tag: "+list.detailMapping.tag.tag;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Agenda")) 
    			{
    				description = !sAgenda.equalsIgnoreCase("") ?
    						!description.equalsIgnoreCase("") ? 
    								"Description: \n"+description+"\nAgenda:  \n "+sAgenda :
    									"Agenda:  \n "+sAgenda :
    										!description.equalsIgnoreCase("") ? "Description: \n"+description : "";
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("StartDateTime")) 
    			{
    				// Times reach the intent only through this key, so an event whose sorted list
    				// lacks StartDateTime gets no begin or end time.
    				if(list.detailMapping.startDateTime!=null && list.detailMapping.startDateTime.startDateTime !=null && !list.detailMapping.startDateTime.startDateTime.trim().equalsIgnoreCase(""))
    				{
    					SimpleDateFormat parserSDF=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    					parserSDF.setTimeZone(TimeZone.getTimeZone("UTC"));
    					try 
    					{
    						startDate = parserSDF.parse(list.detailMapping.startDateTime.startDateTime);
    					} 
    					catch (ParseException e) {
    						e.printStackTrace();
    					}
    					
    					if(list.detailMapping.endDateTime!=null && list.detailMapping.endDateTime.endDateTime !=null && !list.detailMapping.endDateTime.endDateTime.trim().equalsIgnoreCase(""))
    					{
    						try 
    						{
    							endDate = parserSDF.parse(list.detailMapping.endDateTime.endDateTime);
    							// endTime is set only when the end parses; it uses the same UTC
    							// parser as the start.
    							intent.putExtra("endTime",endDate.getTime());
    						} 
    						catch(Exception e)
    						{
    						    e.printStackTrace();
    						}
    					}
    					
    					try
    					{
    						// A start that failed to parse leaves startDate null; the exception is
    						// caught and beginTime is left out, so the calendar app picks its own
    						// start.
    						intent.putExtra("beginTime", startDate.getTime());
    				   	}
    					catch(Exception e)
    					{
    						e.printStackTrace();
    					}
    					
    				}
    				
    			}
    			
    		}
    		
    		if(!title.trim().equalsIgnoreCase(""))
    		intent.putExtra("title", title);
         	
    		if(!address.trim().equalsIgnoreCase(""))
    		intent.putExtra("eventLocation",list.detailMapping.address.address);
    		
    		// Four shapes: both parts present, agenda only, description only, or an empty string
    		// when neither exists.
    		intent.putExtra("description", !sAgenda.equalsIgnoreCase("") ?
					!description.equalsIgnoreCase("") ? 
							"Description: \n"+description+"\nAgenda:  \n "+sAgenda :
								"Agenda:  \n "+sAgenda :
									!description.equalsIgnoreCase("") ? "Description: \n"+description : "");
         	
         	
         	// Requests a reminder on the new event.
         	intent.putExtra("hasAlarm", 1);
         	
         	
         	// Throws ActivityNotFoundException when no installed app handles calendar events; it
         	// is caught below and the call just returns.
         	context.startActivity(intent);
	 		        	
    	}
    	catch(ActivityNotFoundException e)
    	{
    		e.printStackTrace();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	        
	}
	
	/**
	 * Same calendar flow for a single agenda item; links in its HTML description become plain
	 * addresses, and no location or agenda extra is set.
	 */
	public static void addToNativeCalendarCIAgenda(CapitalImpactModel.CIAgendaList list,Context context,String date)
	{
    	try
    	{
    		String description = "";
    		String title = "";
    		Date startDate = null;
    		Date endDate = null;
    		
    		Intent intent = new Intent(Intent.ACTION_EDIT);
    		intent.setType("vnd.android.cursor.item/event");
    		
    		// Sorted list of the fields to show
    		List<Object> viewModelArray = new CIUtilityManager().sortedAgendaList(list.agendaDetailMapping);
    		
    		for(int i=0;i<viewModelArray.size();i++)
    		{
    			CapitalImpactModel.ViewModel viewModel = (CapitalImpactModel.ViewModel) viewModelArray.get(i);
    			if (viewModel.MMPKey.equalsIgnoreCase("Title")) 
    			{
    				if(list.agendaDetailMapping.title!=null && list.agendaDetailMapping.title.title!=null && !list.agendaDetailMapping.title.title.trim().equalsIgnoreCase(""))
    				{
    					description = description + "Title: "+ list.agendaDetailMapping.title.title;
    					title = list.agendaDetailMapping.title.title;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("DescriptionHTML")) 
    			{
    				if(list.agendaDetailMapping.descriptionHTML!=null && list.agendaDetailMapping.descriptionHTML.descriptionHTML !=null && !list.agendaDetailMapping.descriptionHTML.descriptionHTML.trim().equalsIgnoreCase(""))
    				{
    					String sSourceHtml = list.agendaDetailMapping.descriptionHTML.descriptionHTML;
    					
    					if(!description.equalsIgnoreCase(""))
    					{
    						// Replace links by their target addresses
    						if(sSourceHtml.contains("href"))
    						{
    			        		Document doc = Jsoup.parse(sSourceHtml);
    			                Elements elements = doc.select("a");

    			                for (Element element : elements) 
    			                {
    			                	// Each anchor is replaced by its href between spaces, and the
    			                	// link text is dropped: a link reading "here" to x becomes " x
    			                	// ".
    			                	element.after(" "+element.attr("href")+" ");
    			                    element.remove();


    			                }
    		        			// Without this Jsoup would add line breaks and indentation to the
    		        			// description text.
    		        			doc.outputSettings().prettyPrint(false);
    		        			// The result includes the html, head and body wrapper that
    		        			// Jsoup.parse adds around a fragment.
    		        			sSourceHtml = doc.toString();
    			        	}
    						description = description + "\nDescriptionHTML: "+sSourceHtml;
    					}
    					else
    					{
    						if(sSourceHtml.contains("href"))
    						{
    			        		Document doc = Jsoup.parse(sSourceHtml);
    			                Elements elements = doc.select("a");

    			                for (Element element : elements) 
    			                {
    			                	element.after(" "+element.attr("href")+" ");
    			                    element.remove();


    			                }
    		        			doc.outputSettings().prettyPrint(false);
    		        			sSourceHtml = doc.toString();
    			        	}
    						description = "DescriptionHTML: "+sSourceHtml;
    					}
    					
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Facility")) 
    			{
    				if(list.agendaDetailMapping.facility!=null && list.agendaDetailMapping.facility.facility !=null && !list.agendaDetailMapping.facility.facility.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nFacility: "+list.agendaDetailMapping.facility.facility : "Facility : "+list.agendaDetailMapping.facility.facility;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Presenter")) 
    			{
    				if(list.agendaDetailMapping.presenter!=null && list.agendaDetailMapping.presenter.presenter !=null && !list.agendaDetailMapping.presenter.presenter.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nPresenter: "+list.agendaDetailMapping.presenter.presenter : "Presenter: "+list.agendaDetailMapping.presenter.presenter;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Tag")) 
    			{
    				if(list.agendaDetailMapping.tag!=null && list.agendaDetailMapping.tag.tag !=null && !list.agendaDetailMapping.tag.tag.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nTag: "+list.agendaDetailMapping.tag.tag : "Tag: "+list.agendaDetailMapping.tag.tag;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Room")) 
    			{
    				if(list.agendaDetailMapping.room!=null && list.agendaDetailMapping.room.room !=null && !list.agendaDetailMapping.room.room.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nRoom: "+list.agendaDetailMapping.room.room : "Room: "+list.agendaDetailMapping.room.room;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Address")) 
    			{
    				if(list.agendaDetailMapping.address!=null && list.agendaDetailMapping.address.address!=null && !list.agendaDetailMapping.address.address.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nAddress: "+ list.agendaDetailMapping.address.address : "Address: "+ list.agendaDetailMapping.address.address;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Phoneno")) 
    			{
    				if(list.agendaDetailMapping.phoneno!=null && list.agendaDetailMapping.phoneno.phoneno !=null && !list.agendaDetailMapping.phoneno.phoneno.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nPhone no: "+list.agendaDetailMapping.phoneno.phoneno : "Phone no: "+list.agendaDetailMapping.phoneno.phoneno;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Email")) 
    			{
    				if(list.agendaDetailMapping.email!=null && list.agendaDetailMapping.email.email !=null && !list.agendaDetailMapping.email.email.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nEmail: "+list.agendaDetailMapping.email.email : "Email: "+list.agendaDetailMapping.email.email;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("StartDateTime")) 
    			{
    				if(list.agendaDetailMapping.startDateTime!=null && list.agendaDetailMapping.startDateTime.startDateTime !=null && !list.agendaDetailMapping.startDateTime.startDateTime.trim().equalsIgnoreCase(""))
    				{
    					SimpleDateFormat parserSDF=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    					parserSDF.setTimeZone(TimeZone.getTimeZone("UTC"));
    					try 
    					{
    						startDate = parserSDF.parse(list.agendaDetailMapping.startDateTime.startDateTime);
    					} 
    					catch (ParseException e) {
    						e.printStackTrace();
    					}
    										
    					if(list.agendaDetailMapping.endDateTime!=null && list.agendaDetailMapping.endDateTime.endDateTime !=null && !list.agendaDetailMapping.endDateTime.endDateTime.trim().equalsIgnoreCase(""))
    					{
    						try 
    						{
    							endDate = parserSDF.parse(list.agendaDetailMapping.endDateTime.endDateTime);
    							intent.putExtra("endTime",endDate.getTime());
    						} 
    						catch(ParseException e)
    						{
    						    e.printStackTrace();
    						}
    					}
    					try
    					{
    						intent.putExtra("beginTime", startDate.getTime());
    					}
    					catch(Exception e)
    					{
    						e.printStackTrace();
    					}

    				}
    				
    			
    			}
    		}
    		
    		if(!title.trim().equalsIgnoreCase("")) 
    		intent.putExtra("title", title);
    		
    		// Unlike the CI variant, the description goes out unwrapped, with no "Description:"
    		// heading and no agenda block.
    		intent.putExtra("description", description);
         	
         	intent.putExtra("hasAlarm", 1);
         	
         	
         	context.startActivity(intent);
	 		        	
    	}
    	catch(ActivityNotFoundException e)
    	{
    		e.printStackTrace();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	        
	}
	
	/**
	 * Formats a millisecond timestamp string with the pattern chosen by getTimeFormat.
	 */
	public static String convertTimestamp(String driverTimeStamp,
	        Context context) {

		SimpleDateFormat timeFormat = getTimeFormat(driverTimeStamp, context,
		"");

		// The text must be epoch milliseconds; a non-numeric value throws NumberFormatException to
		// the caller, since nothing here catches it.
		long timestamp = Long.parseLong(driverTimeStamp);
		Date calendar = new Date(timestamp);
		calendar.toGMTString();

		return timeFormat.format(calendar);

	}

    /**
     * * function is use for reading a file.
     *
     * @param key ,key of file
     * @return: String read file data in string
     **/
    public static String readFile(String key, Context cntx) {
        // Returns "" when the file cannot be opened. If reading fails partway, it returns the text
        // read so far. Callers cannot tell a missing file from an empty one.
        Writer writer = new StringWriter();
        InputStream is = null;
        try {
            is = cntx.openFileInput(key + ".xml");
            Log.d("file name", key);
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (is != null) {
            try {
                char[] buffer = new char[1024];
                Reader reader;
                try {
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    // This runs only when the file was opened, so is is not null here.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String s = writer.toString();
        return s;
    }

    /**
     * fileName is used as a path exactly as given, with no ".xml" suffix added, unlike readFile.
     * Errors go to standard error and are not rethrown, so the caller gets no sign of failure.
     */
    public static void writeFile(String fileName, String body) {
        try {
            // Create file
            FileWriter fstream = new FileWriter(fileName);
            BufferedWriter out = new BufferedWriter(fstream);
            out.write(body);
            // Close the output stream
            out.close();
        } catch (Exception e) {// Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }
    }

    /**
     * @param input HTML string which has HTML reserve character.
     * @return String replacing HTML reserve character to their ASCII character.
     */
    public static String decodeEntities(String input) {
        // "&amp;" is decoded first, so an escaped entity is decoded twice. For example, "&amp;lt;"
        // becomes "&lt;" here and then "<" on the next step.
        if (input.contains("&amp;")) {
            input = input.replaceAll("&amp;", "&");
        }

        // The guard looks for "&lt" without the semicolon, but only the full "&lt;" is replaced,
        // so a bare "&lt" passes through unchanged.
        if (input.contains("&lt")) {
            input = input.replaceAll("&lt;", "<");
        }

        if (input.contains("&gt")) {
            input = input.replaceAll("&gt;", ">");
        }

        if (input.contains("&quot")) {
            input = input.replaceAll("&quot;", "\"");
        }

        if (input.contains("&apos")) {
            input = input.replaceAll("&apos;", "'");
        }
        if (input.contains("&#8217;")) {
            input = input.replaceAll("&#8217;", "'");
        }
        // "&nbsp;" is replaced before the bare "nbsp;". The full entity therefore becomes one
        // space, not "&" followed by a space.
        if (input.contains("nbsp")) {
            input = input.replaceAll("&nbsp;", " ");
            input = input.replaceAll("nbsp;", " ");
        }

        return input;

    }

    /**
     * @param startDate, endDate timestamps in milliseconds (or "null"), and AllDay variable as a string
     * @return String return date in a given format
     */
    public static String formattedDate(String startDate, String endDate,
                                       String AllDay, Context context) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "EEEE, MMMM d yyyy");
        // The day part is formatted in GMT whatever the device zone is. For example, 0 gives
        // "Thursday, January 1 1970".
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = "";
        // Either timestamp may be the literal text "null", compared ignoring case. Any other value
        // must parse as a long, or NumberFormatException propagates to the caller.
        if (!startDate.equalsIgnoreCase("null")) {

            long milliSeconds = Long.parseLong(startDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            date = dateFormatter.format(calendar.getTime());
        }
        String startTime = "";
        if (!startDate.equalsIgnoreCase("null")) {
            startTime = convertTimestamp(startDate, context);
        }
        String date2 = "";
        if (!endDate.equalsIgnoreCase("null")) {

            long milliSeconds = Long.parseLong(endDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            date2 = dateFormatter.format(calendar.getTime());
        }

        String endTime = "";
        if (!endDate.equalsIgnoreCase("null")) {
            endTime = convertTimestamp(endDate, context);
        }

        String date3 = "";
        // Only "true", ignoring case, counts as all day. In that case the end timestamp is not
        // shown.
        if (AllDay.equalsIgnoreCase("true")) {
            date3 = date + ", Starting from " + startTime + " All Day ";
        } else {
            // Same-day is tested by comparing the formatted GMT day strings. When both timestamps
            // are "null", both strings are "" and this branch yields " from  to ".
            if (date.equalsIgnoreCase(date2)) {
                date3 = date + " from " + startTime + " to " + endTime;
            } else {
                date3 = startTime + " " + date + " to " + endTime + " "
                        + date2;
            }
        }

        return date3;
    }


    private static EventDetailKeyValue getFields(Field[] field, Map.Entry<String, String> entry, CalanderData model, Context mCntx) {
        EventDetailKeyValue keyValueObj = null;
        for (int j = 0; j < field.length; j++) {
            String fieldName = "";
            try {
                // A null field value throws here. The exception is swallowed and fieldName stays
                // "", so that field yields no row below.
                fieldName = field[j].get(model).toString();

            } catch (Exception ie) {
            }
            try {
                if (entry.getKey().equalsIgnoreCase(field[j].getName())) {
                    // An empty value or the text "null" produces no row, and the loop goes on. The
                    // method then returns null for this key unless another field matching it,
                    // ignoring case, has a value.
                    if (!fieldName.equalsIgnoreCase("null") && !fieldName.equalsIgnoreCase("")) {
                        keyValueObj = new EventDetailKeyValue();
                        keyValueObj.keyName = entry.getValue();
                        keyValueObj.value = fieldName;
                        keyValueObj.valueName = entry.getKey();
                        break;
                    }
                } else {
                    // This branch is reached for every field whose name differs from the key.
                    // "DATETIME" matches no field unless one has that name, so the date entry is
                    // rebuilt once per such field, with the same result each time.
                    if (entry.getKey().equalsIgnoreCase("DATETIME")) {
                        keyValueObj = new EventDetailKeyValue();
                        // keyName holds the key, not the empty label from the map. getMap relies
                        // on the text "DATETIME" to move this entry to the front.
                        keyValueObj.keyName = entry.getKey();
                        keyValueObj.value = eventsFormattedDate(model.StartTime, model.EndTime, String.valueOf(model.AllDay), mCntx);
                    }
                }
            } catch (IllegalArgumentException ie) {
                ie.printStackTrace();
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
        return keyValueObj;

    }

    /**
     * Each key is a field name matched ignoring case, and each value is the label shown for it.
     * The LinkedHashMap keeps insertion order, which sets the order of the detail rows.
     */
    private static LinkedHashMap<String, String> getArrayMap() {
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<String, String>();
        // This key has an empty label and is handled as the date entry, not as a field lookup.
        keyValue.put("DATETIME", "");
        keyValue.put("Location", "LOCATION");
        keyValue.put("RoomNumber", "ROOM NUMBER");
        keyValue.put("RoomDescription", "ROOM DESCRIPTION");
        keyValue.put("Floor", "FLOOR");
        keyValue.put("Comments", "COMMENTS");
        keyValue.put("Presenter", "PRESENTER");
        keyValue.put("SessionCategory", "SESSION CATEGORY");
        keyValue.put("PresenterOrganization", "PRESENTER ORGANIZATION");
        keyValue.put("Author", "AUTHOR");
        keyValue.put("Class", "CLASS");
        keyValue.put("SessionName", "SESSION NAME");
        keyValue.put("Type", "TYPE");
        keyValue.put("Versus", "VERSUS");
        keyValue.put("Activity", "ACTIVITY");
        keyValue.put("Opponent", "OPPONENT");
        keyValue.put("Leave", "LEAVE");
        keyValue.put("Return", "RETURN");
        keyValue.put("SessionId", "SESSION ID");
        keyValue.put("StrandsThatMatch", "STRANDS THAT MATCH");
        keyValue.put("GradeLevel", "GRADE LEVEL");
        keyValue.put("TargetAudience", "TARGET AUDIENCE");
        keyValue.put("Affiliation", "AFFILIATION");
        keyValue.put("Role", "ROLE");
        keyValue.put("FirstStrand", "FIRST STRAND");
        keyValue.put("SecondStrand", "SECOND STRAND");
        keyValue.put("ThirdStrand", "THIRD STRAND");
        keyValue.put("WeekdayScheduled", "WEEKDAY SCHEDULED");
        keyValue.put("CoPresenter", "CO-PRESENTER");
        keyValue.put("ConcurrentSession", "CONCURRENT SESSION");
        keyValue.put("Speaker", "SPEAKER");
        keyValue.put("Where", "WHERE");
        keyValue.put("Description", "DESCRIPTION");
        return keyValue;
    }

    public static ArrayList<EventDetailKeyValue> getMap(CalanderData model, Context mCntx) {
        LinkedHashMap<String, String> keyValue = UtilityManager.getArrayMap();
        ArrayList<EventDetailKeyValue> mArrayList = new ArrayList<EventDetailKeyValue>();
        // getDeclaredFields returns only the fields declared on the runtime class, so inherited
        // fields are never shown.
        Class<?> classObject = model.getClass();

        // getting all the fields of an object
        Field[] field = classObject.getDeclaredFields();
        // loop to make the fields accessible
        for (int j = 0; j < field.length; j++) {
            // Without this, reading a non-public field throws. getFields catches that, so the
            // field would silently produce no row.
            field[j].setAccessible(true);
        }

        for (Map.Entry<String, String> entry : keyValue.entrySet()) {
            EventDetailKeyValue keyValueEntry = UtilityManager.getFields(field, entry, model, mCntx);
            if (keyValueEntry != null) {
                if (keyValueEntry.keyName
                        .equalsIgnoreCase("DATETIME")) {
                    // The date entry is put at index 0 so it always leads the list.
                    mArrayList.add(0, keyValueEntry);
                } else {
                    mArrayList.add(keyValueEntry);
                }
            }

        } // loop over key value of map
        return mArrayList;
    }

    public static String replaceImageTag(String description) {
        if (description.contains("<img")) {
            // The non-greedy match removes each tag on its own: "a<img src=x>b<img>" becomes "a b
            // ". Because . does not match line breaks, a tag split across lines is left in place.
            description = description.replaceAll("<img(.*?)\\>", " ");
        }
        return description;

    }

    public static View emulatorAppDetail(Context cntx) {

        String appName = "";
        String appAuther = "";
        String appOrg = "";
        String appNum = "";
        DatabaseHelper dbInstance = DatabaseHelper.getmDatabaseHelperInstance(cntx);
        Cursor c = dbInstance.getAppPreviewData(BootStrapActivity.EMULATOR_APPNAME);
        // Each row overwrites the four values, so the last row wins. An empty cursor leaves them
        // all as "". Columns are read by position: 1, 4, 5 and 6.
        if (c.moveToFirst()) {
            do {
                appName = c.getString(1);
                appAuther = c.getString(4);
                appOrg = c.getString(5);
                appNum = c.getString(6);
            } while (c.moveToNext());
        }
        // The cursor is closed before any view is built, because only the copied strings are used
        // after this point.
        c.close();

        RelativeLayout mRelativeLayout = new RelativeLayout(cntx);
        LayoutParams mRelLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mRelativeLayout.setLayoutParams(mRelLayoutParams);
        mRelativeLayout.setId(1000);
        TextView mTitle = new TextView(cntx);
        LayoutParams mLiveDataAppNameLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, GetDip(cntx, 47));
        mLiveDataAppNameLayoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_TOP, mRelativeLayout.getId());
        mTitle.setLayoutParams(mLiveDataAppNameLayoutParams);
        mTitle.setId(1100);
        String mHeading = "App Details";
        mTitle.setText(mHeading);
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mTitle.setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulatorBold);
        Typeface robotoBold = Typeface.createFromAsset(cntx.getAssets(),
                cntx.getResources().getString(R.string.font_family_Bold));
        mTitle.setTypeface(robotoBold);
        mTitle.setBackgroundColor(Color.parseColor("#e0e0e0"));
        mRelativeLayout.addView(mTitle);
        ScrollView mScrollView = new ScrollView(cntx);
        LayoutParams mLayoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mLayoutParams1.addRule(RelativeLayout.BELOW, mTitle.getId());
        mScrollView.setId(400);
        mScrollView.setLayoutParams(mLayoutParams1);
        mScrollView.setPadding(0, 0, 0, GetSizeInDip(cntx, 2));
        RelativeLayout textLayout = new RelativeLayout(cntx);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, mScrollView.getId());
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, mScrollView.getId());
        textLayout.setId(500);
        textLayout.setLayoutParams(mLayoutParams);
        int value = 4;
        for (int i = 1; i <= value; i++) {

            TextView mAppName = new TextView(cntx);
            TextView mAppResult = new TextView(cntx);
            if (i == 1) {

                LayoutParams mAppNameLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, textLayout.getId());
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, textLayout.getId());
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppNameLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 10), 0, 0);
                // Label ids are i + 6. This keeps them apart from the value ids 1 to 4 and from
                // the container ids 1000, 1100, 400 and 500 set above.
                mAppName.setId(i + 6);
                mAppName.setTextAppearance(cntx, R.style.TextAppearance_ContentEmulator);
                Typeface robotoSlightBold = Typeface.createFromAsset(
                        cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                // Typeface and colours are set after setTextAppearance so they override what the
                // style sets. Of the colour calls below, the last one, "#595959", wins.
                mAppName.setTypeface(robotoSlightBold);
                mAppName.setTextColor(Color.parseColor("#595959"));
                mHeading = "App Name";
                mAppName.setText(mHeading);
                mAppName.setTextColor(Color.parseColor("#cecece"));
                mAppName.setLayoutParams(mAppNameLayoutParams);
                mAppName.setTextColor(Color.parseColor("#595959"));

                LayoutParams mAppResultLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppResultLayoutParams.addRule(RelativeLayout.BELOW, mAppName.getId());
                mAppResultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppResultLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 8), 0, 0);
                mAppResult.setId(i);
                String mAppResultValue = "App Name";
                mAppResult.setText(mAppResultValue);

                mAppResult
                        .setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulator);
                Typeface robotoLight = Typeface.createFromAsset(cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppResult.setTypeface(robotoLight);
                mAppResult.setLayoutParams(mAppResultLayoutParams);
                // The database value replaces the "App Name" placeholder set above.
                mAppResult.setText(appName);
                mAppResult.setTextColor(Color.BLACK);
                textLayout.addView(mAppName);
                textLayout.addView(mAppResult);
            } else if (i == 2) {
                LayoutParams mAppNameLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Rows 2 to 4 sit below the value view of the row before, whose id is i - 1. Value
                // views use ids 1 to 4 and label views use 7 to 10, so renumbering either set
                // breaks this chain of BELOW rules.
                mAppNameLayoutParams.addRule(RelativeLayout.BELOW, 1);
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppNameLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 40), 0, 0);
                mAppName.setId(i + 6);
                mHeading = "App Maker";
                mAppName.setText(mHeading);
                mAppName.setTextAppearance(cntx, R.style.TextAppearance_ContentEmulator);
                Typeface robotoSlightBold = Typeface.createFromAsset(
                        cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppName.setTypeface(robotoSlightBold);
                mAppName.setTextColor(Color.parseColor("#595959"));
                mAppName.setLayoutParams(mAppNameLayoutParams);

                LayoutParams mAppResultLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppResultLayoutParams.addRule(RelativeLayout.BELOW, mAppName.getId());
                mAppResultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppResultLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 8), 0, 0);
                mAppResult.setId(i);
                String mAppResultValue = "App Name";
                mAppResult.setText(mAppResultValue);
                mAppResult.setLayoutParams(mAppResultLayoutParams);
                mAppResult
                        .setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulator);
                Typeface robotoLight = Typeface.createFromAsset(cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppResult.setTypeface(robotoLight);
                mAppResult.setText(appAuther);
                mAppResult.setTextColor(Color.BLACK);
                textLayout.addView(mAppName);
                textLayout.addView(mAppResult);
            } else if (i == 3) {
                LayoutParams mAppNameLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppNameLayoutParams.addRule(RelativeLayout.BELOW, 2);
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppNameLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 40), 0, 0);
                mAppName.setId(i + 6);
                mHeading = "Organization";
                mAppName.setText(mHeading);

                mAppName.setTextAppearance(cntx, R.style.TextAppearance_ContentEmulator);
                Typeface robotoSlightBold = Typeface.createFromAsset(
                        cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppName.setTypeface(robotoSlightBold);
                mAppName.setTextColor(Color.parseColor("#595959"));
                mAppName.setLayoutParams(mAppNameLayoutParams);

                LayoutParams mAppResultLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                mAppResultLayoutParams.addRule(RelativeLayout.BELOW, mAppName.getId());
                mAppResultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppResultLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 8), 0, 0);
                mAppResult.setId(i);
                String mAppResultValue = "App Name";
                mAppResult.setText(mAppResultValue);
                mAppResult.setLayoutParams(mAppResultLayoutParams);
                mAppResult
                        .setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulator);
                Typeface robotoLight = Typeface.createFromAsset(cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppResult.setTypeface(robotoLight);
                mAppResult.setText(appOrg);
                mAppResult.setTextColor(Color.BLACK);
                textLayout.addView(mAppName);
                textLayout.addView(mAppResult);

            } else if (i == 4) {
                LayoutParams mAppNameLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppNameLayoutParams.addRule(RelativeLayout.BELOW, 3);
                mAppNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppNameLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 40), 0, 0);
                mAppName.setId(i + 6);
                mHeading = "# Apps by Maker";
                mAppName.setText(mHeading);
                mAppName.setTextAppearance(cntx, R.style.TextAppearance_ContentEmulator);
                Typeface robotoSlightBold = Typeface.createFromAsset(
                        cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppName.setTypeface(robotoSlightBold);
                mAppName.setTextColor(Color.parseColor("#595959"));
                mAppName.setLayoutParams(mAppNameLayoutParams);

                LayoutParams mAppResultLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mAppResultLayoutParams.addRule(RelativeLayout.BELOW, mAppName.getId());
                mAppResultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mAppResultLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 8), 0, 0);
                mAppResult.setId(4);
                String mAppResultValue = "App Name";
                mAppResult.setText(mAppResultValue);
                mAppResult.setLayoutParams(mAppResultLayoutParams);
                mAppResult.setText(appNum);

                mAppResult
                        .setTextAppearance(cntx, R.style.TextAppearance_HeadingEmulator);
                Typeface robotoLight = Typeface.createFromAsset(cntx.getAssets(),
                        cntx.getResources().getString(R.string.font_family));
                mAppResult.setTypeface(robotoLight);

                mAppResult.setTextColor(Color.BLACK);
                textLayout.addView(mAppName);
                textLayout.addView(mAppResult);

            }
            View singleLine = new View(cntx);
            LayoutParams mOnSwipeLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, GetSizeInDip(cntx, 1));

            // The divider is placed below the value view of the same row. It gets no id, so no
            // later row can anchor to it.
            mOnSwipeLayoutParams.addRule(RelativeLayout.BELOW,
                    mAppResult.getId());
            mOnSwipeLayoutParams.setMargins(GetSizeInDip(cntx, 15), GetSizeInDip(cntx, 20), 0, 0);
            singleLine.setLayoutParams(mOnSwipeLayoutParams);
            singleLine.setBackgroundColor(Color.parseColor("#a0a0a0"));
            textLayout.addView(singleLine);
        }
        mScrollView.addView(textLayout);
        mRelativeLayout.addView(mScrollView);
        return mRelativeLayout;

    }

    /**
     * mCntx must be an Activity, because Yes casts it in order to finish it.
     */
    public static void getExitAlertBox(final Context mCntx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCntx);
        String title = "Exit";
        String message = "Are you sure you want to exit?";
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        // Add the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                ((Activity) mCntx).finish();
                try {
                    // Emulator.emulatorInstance may be null. Any exception is printed and the exit
                    // carries on.
                    Emulator.emulatorInstance.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Once the current activities are finished, a new Emulator is started, so Yes
                // lands there instead of leaving the app.
                Intent i = new Intent(mCntx, Emulator.class);
                mCntx.startActivity(i);
                // Either background handle may be null, and each one is stopped only when it is
                // set.
                if (APIManager.executorResource != null) {
                    APIManager.executorResource.shutdownNow();
                }
                if (HandlerForFavorite.rService != null) {
                    HandlerForFavorite.rService.cancel(true);
                }
                BootStrapActivity.closeBackgroundDownloading = true;
                // Along with the flag above, this is reset so the next session starts from a
                // cleared state.
                BootStrapActivity.lastAPICall = 0l;
                dialog.cancel();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
        // These lookups come after show() because the dialog's views and buttons do not exist
        // until then, and the calls would return null.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        Button b1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button b2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        b2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The title view id is resolved by name from the platform package. A result of 0 means it
        // was not found, and the title keeps its default size.
        int alertTitleId = mCntx.getResources().getIdentifier("alertTitle", "id", "android");
        if (alertTitleId > 0) {
            TextView dialogTitle = (TextView) dialog.findViewById(alertTitleId);
            dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
    }

	/*
	 * alert box of exit function for emulator and for phone
	 */

	public static void getExitAlertBoxEmulatorPhone(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Exit");
		builder.setMessage("Are you sure you want to exit?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						((Activity) context).finish();
						if(APIManager.executorResource!=null){
							APIManager.executorResource.shutdownNow();
						}
						if(HandlerForFavorite.rService!=null){
							HandlerForFavorite.rService.cancel(true);
						}
						BootStrapActivity.closeBackgroundDownloading = true;
						BootStrapActivity.lastAPICall =0;
						dialog.cancel();
					}
				});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

		// The message view and buttons exist only after show(), so text sizes are set after it.
		TextView messageView = (TextView) alert
				.findViewById(android.R.id.message);
		
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		
		Button theButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		Button theButton1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
		
		theButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		theButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		
		int titleId = context.getResources().getIdentifier("alertTitle", "id",
				"android");
		// getIdentifier returns 0 when the id is not found, so the title size is set only when the
		// lookup succeeds.
		if (titleId > 0) {
			TextView tv = (TextView) alert.findViewById(titleId);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		}

	}
	
	/*
	 * get the Date Time for our Push Notification
	 */
	public static String appendDateTimePN(String dateTime)
	{
		String dateTimePN="";
		if (dateTime.contains("Date")) {
			dateTime = dateTime.replaceAll("Date", "");
		}
		if (dateTime.contains("/")) {
			dateTime = dateTime.replaceAll("/", "");
		}

		if (dateTime.contains("(") && dateTime.contains(")")) {
			// Keeps the text between the first character and the first ")". It assumes "(" is the
			// first character left after the strips. For example "/Date(12345)/" becomes "(12345)"
			// and then "12345". Without both brackets the stripped string is returned as is. A
			// null dateTime throws.
			dateTimePN = dateTime.substring(1, dateTime.indexOf(")"));
		}
		else
		{
			dateTimePN= dateTime;
		}
		return dateTimePN;
	}

	/*
	 * for the set listparts background and channel background
	 */
	public static StateListDrawable ListRowBackgroundSelector(Context context,
			String bBgColor, String deviceName) {

		StateListDrawable states = new StateListDrawable();
		if (deviceName.equalsIgnoreCase("Phone")) {
			
			// The pressed state is added before the empty state set because a StateListDrawable
			// uses the first entry that matches, and an empty set matches every state. Any
			// deviceName other than "Phone" gets the second pressed colour.
			states.addState(new int[] { android.R.attr.state_pressed },
					new ColorDrawable(Color.parseColor("#d2d2d2")));
			
		} else {
			
			states.addState(new int[] { android.R.attr.state_pressed },
					new ColorDrawable(Color.parseColor("#ffa500")));
			
		}
		try {
			states.addState(new int[] {}, new ColorDrawable(Color
					.parseColor(bBgColor)));

		} catch (Exception ex) {
			states.addState(new int[] {},
					new ColorDrawable(Color.parseColor("#ffffff")));
		}
		return states;
	}

	public static FragmentManager.OnBackStackChangedListener getListener(final View view) {

		FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener()
		{
			public void onBackStackChanged()
			{
				// The view must belong to a FragmentActivity. After each back stack change, the
				// fragment now in the container reruns onResume.
				FragmentActivity activity = (FragmentActivity)view.getContext();
				FragmentManager manager = activity.getFragmentManager();

				if(manager != null)
				{
					Fragment currFrag;
					if (isTablet(activity)) {
						currFrag = manager.findFragmentById(R.id.list_container);
					} else {
						currFrag  = manager.findFragmentById(R.id.frame_container);
					}
					if(currFrag != null)
						currFrag.onResume();
				}
			}
		};

		return result;
	}

	public static int getWidthOfImage(Drawable d) {
		// Returns -1 for drawables with no intrinsic width, such as a ColorDrawable.
		int imgWidth = d.getIntrinsicWidth();

		return imgWidth;
	}

	public static int getHeightOfImage(Drawable d) {
		int imgHeight = d.getIntrinsicHeight();

		return imgHeight;
	}

	public static boolean isTablet(Context context) {
		// The true size classes are large and xlarge, because the size values rise from small to
		// xlarge.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static void updateService(Context context){
		UtilityManager.context = context;
		HandlerForFavorite mHandlerForFavorite = new HandlerForFavorite();
		UtilityManager mUtilObject = new UtilityManager();
		HandlerForFavorite.context = UtilityManager.context;
		// Nothing starts while a background download is in progress. The UpdateOrRateAppService
		// task is an inner class, so an outer instance is created to build it.
		if( ! BootStrapActivity.isBackgroundDownloadingInProgress){
			BootStrapActivity.isAppUpdateServiceCall = true;
			mUtilObject.new UpdateOrRateAppService(UtilityManager.context, mHandlerForFavorite.UIHandler, 2).execute();
		}
	}

	public  void showUpdateDialog(final Context context, String message,
			int theme) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(message);
		// The dialog is not cancelable, so it closes only through Refresh or Later.
		builder.setCancelable(false);
		builder.setPositiveButton("Refresh",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						UtilityManager.customDialogWithWhiteBackGround(context,String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
						BootStrapActivity.customDialogCustomWithBackground.show();
						BootStrapActivity.isBackgroundDownloadingInProgress = false;
						BootStrapActivity.closeBackgroundDownloading = false;
						// Saving, reloading and the restart run off the UI thread while the loader
						// shown above stays visible.
						Thread t = new Thread()  
						{
							public void run() 
							{
								UtilityManager.this.saveAppData(context);
								
								BootStrapActivity.isBackgroundDownloadingInProgress = false;
								BootStrapActivity.isUpdateAvailableToDownload = false;
								BootStrapActivity.isDownloadedDataAvailable = false;
								BootStrapActivity.userSwipeDismissedRefreshBanner = false;
								System.out.println("##### Inside Refresh handler : Utility manager");
								BootStrapActivity.loadUpdatedData();
								UtilityManager.restartActivity(context);
							}
						};
						t.start();
						dialog.cancel();
					}
				});

		builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				BootStrapActivity.isBackgroundDownloadingInProgress = false;
				BootStrapActivity.closeBackgroundDownloading =false;
				// Choosing Later keeps the downloaded data flagged as available, and the options
				// menu is rebuilt to reflect that.
				BootStrapActivity.isDownloadedDataAvailable = true;
				BootStrapActivity.isUpdateAvailableToDownload = false;
				dialog.cancel();
				if(isTablet(context))
				{
					MainActivity_Tablet.MainActivity_tabletInstance.invalidateOptionsMenu();
				}
				else
				{
					ResideMenuActivity.resideMenu_phone.invalidateOptionsMenu();
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
		TextView messageView = (TextView) alert
				.findViewById(android.R.id.message);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);

		Button theButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		theButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		/*
		 * store the resource timestamp for the resource and publish status services
		 */
		if( ! BootStrapActivity.resourceDateTimeStamp.equalsIgnoreCase("")){
			try
			{
				// The static activity instances may be null here, so the menu refresh is guarded
				// and only logged on failure.
				if(isTablet(context))
				{
					MainActivity_Tablet.MainActivity_tabletInstance.invalidateOptionsMenu();
				}
				else
				{
					ResideMenuActivity.resideMenu_phone.invalidateOptionsMenu();
				}
			}
			catch(Exception  ex)
			{
				ex.printStackTrace();
			}
			DBManager.getmDBManagerInstance(context).addServiceData(
				"https://v2service.example/api/resource",
				BootStrapActivity.resourceDateTimeStamp,appName);
		DBManager.getmDBManagerInstance(context).addServiceData(
				"https://v2service.example/api/AppPublishStatus",
				BootStrapActivity.resourceDateTimeStamp,appName);
		System.out.println("********* storing service timestamp : " + BootStrapActivity.resourceDateTimeStamp);
		}
		
	}

	/*
	 * save background downloading data in database after downloading is done
	 */
	public void saveAppData(Context mContext) {

		SharedPreferences preferences = mContext.getSharedPreferences(
		"DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);
		String strDataContent = preferences.getString(
				"DATA_PREFERANCE_KEY_NAME", "");
		if (!strDataContent.equalsIgnoreCase("")) {
				TemplateManager.ParseDataService(mContext, strDataContent);
				// The stored content is cleared only after it has been parsed, so the same payload
				// is never applied twice.
				preferences.edit()
					.putString("DATA_PREFERANCE_KEY_NAME", "")
					.commit();
		}

		String strTempateContent = preferences.getString(
				"TEMAPLATE_PREFERANCE_KEY_NAME", "");
		if (!strTempateContent.equalsIgnoreCase("")) {
			 TemplateManager.ParseTemplateService(mContext, strTempateContent);
			 preferences.edit()
					.putString("TEMAPLATE_PREFERANCE_KEY_NAME", "")
					.commit();
		}
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		List<Integer> listOFResourceIdwithStatusPending = DBManager
				.getmDBManagerInstance(mContext)
				.getResourceIDHavingPendingStatus(appName);

		if (listOFResourceIdwithStatusPending.size() != 0) {
			for (int i = 0; i < listOFResourceIdwithStatusPending.size(); i++) {
				DBManager
						.getmDBManagerInstance(mContext)
						.deleteResourceHavingStatusBlank(
								appName,
								listOFResourceIdwithStatusPending.get(i));
				// For each pending id the delete of blank rows runs before the pending rows are
				// promoted to blank. In the other order the delete would also match the rows that
				// were just promoted.
				DBManager
						.getmDBManagerInstance(mContext)
						.updateResourceStatusFromPendingToBlank(
								appName,
								listOFResourceIdwithStatusPending.get(i));
			}
		}
		BootStrapActivity.isBackgroundDownloadingInProgress = false;
	}

	/*
	 * clean the app previous data 
	 */
	public void clearAppSavedData(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);

		String strDataContent = preferences.getString(
				"DATA_PREFERANCE_KEY_NAME", "");
		if (!strDataContent.equalsIgnoreCase("")) {
			 preferences.edit()
					.putString("DATA_PREFERANCE_KEY_NAME", "")
					.commit();
		}
		strDataContent = preferences.getString(
				"TEMAPLATE_PREFERANCE_KEY_NAME", "");
		if (!strDataContent.equalsIgnoreCase("")) {
			 preferences.edit()
					.putString("TEMAPLATE_PREFERANCE_KEY_NAME", "")
					.commit();
		}
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		// Unlike saveAppData, pending rows are deleted rather than promoted, which drops a
		// download that was not applied.
		List<Integer> listOFResourceIdwithStatusPending = DBManager
				.getmDBManagerInstance(context)
				.getResourceIDHavingPendingStatus(appName);

		if (listOFResourceIdwithStatusPending.size() != 0) {
			for (int i = 0; i < listOFResourceIdwithStatusPending.size(); i++) {
				DBManager
				.getmDBManagerInstance(context)
				.deleteResourceHavingStatusPending(
						appName,
						listOFResourceIdwithStatusPending.get(i));
			}
		}
		System.out.println("========= clear app previous saved data done =========");
	}
	
	/*
	 * Restart activity on new updated data
	 */
	public static void restartActivity(Context context){
		System.out.println("##### Inside handler for restart:");

		DataResponse.DataContent dc = TemplateManager.GetDataOnTemplateId(context, "30");
		if(null == dc) {
			dc = GetTemplate30(context);
		}
		String CurModifiedOn = dc.ModifiedOn;
		String appName = "";

		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		
		String oldModifiedOn = DatabaseHelper.getmDatabaseHelperInstance(context).DbGetChannelHistoryModifiedDate(appName); // get old modified date of Channel from Table

		// Channels are updated only when a stored ModifiedOn exists and the current one is newer.
		// With no stored date, channels are added for the first time, but only when ActiveChannels
		// is above zero. ActiveChannels must be numeric: parseInt is outside the try, so its
		// exception reaches the caller.
		if(!oldModifiedOn.equals(""))// Check for old ModifiedOn date
		{
			try {
				if (diffDate(oldModifiedOn, CurModifiedOn)) 
				{
					TemplateManager.UpdateChannel(context);
					DatabaseHelper.getmDatabaseHelperInstance(context).DbUpdateModifiedOnDateChannelHistory(appName,CurModifiedOn);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else // Database table for History does not contain ModifiedOn date of Channel
		{
			if (oldModifiedOn.equals(""))
			{
				int ActiveChannels = Integer.parseInt(dc.ActiveChannels);

				if (ActiveChannels > 0)
				{
					TemplateManager.addChannelFirstTime(context,dc);
				}
			}
		}
		// The context must be an Activity. It is finished and relaunched with its own intent and
		// no transition, so the screen is rebuilt from the new data.
		Activity activity =(Activity) context;
		activity.finish();
		Intent intent = activity.getIntent();
		
		 intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
		context.startActivity(intent);
		try
		{
			// The loader may already be gone or never created, so any failure here is only logged.
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		BootStrapActivity.isBackgroundDownloadingInProgress = false;
	}

	public static void insertingValuesInChannelTable(ArrayList<DataResponse.Channel> channelHistory, Context context) {
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		DatabaseHelper.getmDatabaseHelperInstance(context).AddChannel(channelHistory,appName);
	}
	public static boolean diffDate(String oldDate, String newDate) throws ParseException {
		Calendar sCal = Calendar.getInstance();
		Calendar eCal = Calendar.getInstance();
		SimpleDateFormat required_format = new SimpleDateFormat( "M/d/yyyy h:mm:ss a"); // 2/1/2013 8:00:00 AM
		Date od = required_format.parse(oldDate);
		Date nd = required_format.parse(newDate);
		sCal = Calendar.getInstance();
		sCal.setTime(od);
		long sTime = sCal.getTimeInMillis();
		eCal.setTime(nd);
		long eTime = eCal.getTimeInMillis();
		
		// The result is true only when the new date is strictly later. One second later gives 1000
		// and true; equal strings give 0 and false. Text that does not match the pattern throws
		// ParseException at parse.
		long TimeDifference = eTime - sTime;
		
		boolean newModifiedDate = false;
		if (TimeDifference>0) {
			newModifiedDate = true;
		}

		return newModifiedDate;
	}
	/*
	 * close navigation drawable if open
	 */
	
	public static void CloseNavigationDrawable(Context context)
	{	
		try
		{
		// The context must be a MainActivity_Tablet or a ResideMenuActivity, matching isTablet.
		// Any exception ends the method silently, skipping the steps after it, including the
		// dialog dismissals.
		if(isTablet(context))
		{
			if (((MainActivity_Tablet) context).left_drawerTablet.isShown()
					&& ((MainActivity_Tablet) context).layout.isOpen()) {
				((MainActivity_Tablet) context).layout.closePane();
			}
		}
		else
		{
			if(((ResideMenuActivity) context).mDrawerLayout.isDrawerVisible(Gravity.START)){
				((ResideMenuActivity) context).mDrawerLayout.closeDrawer(((ResideMenuActivity) context).left_drawer);
				
			}
		}
		if(pdialogTab.isShowing()){
			pdialogTab.dismiss();
		}
		if(BootStrapActivity.pdialog != null && BootStrapActivity.pdialog.isShowing()){
			BootStrapActivity.pdialog.dismiss();
		}
		}catch(Exception ex)
		{
			
		}
		
	}
	
	public static int getActionBarHeight(Context context){
		int ACTION_BAR_HEIGHT = 0;
		TypedValue tv = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			// Converts the theme's complex dimension to pixels. The result stays 0 if the theme
			// does not define actionBarSize.
			ACTION_BAR_HEIGHT = TypedValue.complexToDimensionPixelSize(tv.data,context.getResources().getDisplayMetrics());
		}
		return ACTION_BAR_HEIGHT;
	}

	public static int ImageHeight(Drawable drawable) {
		// The drawable must be a BitmapDrawable, otherwise the cast throws. The result is the
		// bitmap's pixel size, not the density-scaled intrinsic size.
		int imageHeight = ((BitmapDrawable)drawable).getBitmap().getHeight();
		return imageHeight;
	}
	public static int ImageWidth(Drawable drawable) {
		int imageWidth = ((BitmapDrawable)drawable).getBitmap().getWidth();
		return imageWidth;
	}

	public static int GetScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);
		
		// This is the height of the current orientation, so it swaps with the width on rotation.
		return displaymetrics.heightPixels;
	}
	public static int GetScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);

		return displaymetrics.widthPixels;
	}
	public static Boolean getFavorite(Context context,String screenId){
		FavoriteFragment.firstTimeOnResume = true;
		String appName = "";
		ArrayList<String> ListFavoriteIds = new ArrayList<String>();
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		
		ListFavoriteIds =  readFavFile(appName, context);
		Boolean isFavorite = false;
		int index = -1;
		if(ListFavoriteIds != null){
			for (int i = 0; i < ListFavoriteIds.size(); i++)
			{
				// This toggle removes the first matching id or appends it. It returns the new
				// state: true means the screen is now a favorite.
				if(ListFavoriteIds.get(i).equals(screenId)){
					isFavorite = true;
					index = i;
					break;
				}
			}


		}
		if(isFavorite){
			ListFavoriteIds.remove(index);
			writeFavFile(appName,removeDuplicates(ListFavoriteIds), context);
			return false;

		}else{
			ListFavoriteIds.add(screenId);
			writeFavFile(appName,removeDuplicates(ListFavoriteIds), context);
			return true;
		}
	}

	public static Boolean getNewFavoriteStatus(Context context, String screenId){
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		String fileJson = readNewFavFile(appName, context);
		Gson gson = new GsonBuilder().create();
		List<FavoriteData.ScreenDetailListing> ScreenDetailListingList = new ArrayList<FavoriteData.ScreenDetailListing>();
		boolean isFavorite = false;
		if(fileJson!=null&&!fileJson.equalsIgnoreCase("")){
			try {
				FavoriteData favorite = gson.fromJson(fileJson, FavoriteData.class);
				ScreenDetailListingList = favorite.ScreenDetails;
				for (int i = 0; i < ScreenDetailListingList.size(); i++) {
					// Ids are compared as strings. An entry counts only when ismark is 1.
					// Unreadable JSON leaves the result false.
					if (String.valueOf(ScreenDetailListingList.get(i).getScreenId()).equalsIgnoreCase(screenId)) {
						if(ScreenDetailListingList.get(i).getIsmark()==1){
							isFavorite = true;
							break;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return  isFavorite;
	}

	public static Boolean getNewFavorite(Context context,String screenId,int IsSyncToDB){
		FavoriteFragment.firstTimeOnResume = true;
		String appName = "";
		String fileJson = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "sample-app-name";
		}
		Gson gson = new GsonBuilder().create();
		List<FavoriteData.ScreenDetailListing> ScreenDetailListingList = new ArrayList<FavoriteData.ScreenDetailListing>();
		boolean isFavorite = false;
		try{
			System.out.println("????????? File Name : "+appName);
			System.out.println(" ");
			fileJson = readNewFavFile(appName, context);
			System.out.println("????????? Fav Screen Ids : "+fileJson);
			System.out.println(" ");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		if(fileJson!=null&&!fileJson.equalsIgnoreCase("")){
			try {
				FavoriteData favorite = gson.fromJson(fileJson, FavoriteData.class);
				ScreenDetailListingList = favorite.ScreenDetails;
				for (int i = 0; i < ScreenDetailListingList.size(); i++) {
					// The screen is matched here whatever its ismark, so a screen once marked
					// keeps its entry and is toggled in place.
					if (String.valueOf(ScreenDetailListingList.get(i).getScreenId()).equalsIgnoreCase(screenId)) {
						isFavorite = true;
						break;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if(isFavorite){
			List<FavoriteData.ScreenDetailListing> ScreenDetailListingList_new = new ArrayList<FavoriteData.ScreenDetailListing>();
			isFavorite = false;
			// The list is rebuilt rather than edited. Only the matched entry takes the new
			// IsSyncToDB; the others keep their own sync and mark values.
			for (int i = 0; i < ScreenDetailListingList.size(); i++){
				FavoriteData.ScreenDetailListing new_SD = (new FavoriteData()).new ScreenDetailListing();
				if (String.valueOf(ScreenDetailListingList.get(i).getScreenId()).equalsIgnoreCase(screenId))
				{
					if(ScreenDetailListingList.get(i).getIsmark()==1){
						new_SD.setScreenId(ScreenDetailListingList.get(i).getScreenId());
						new_SD.setIsSync(IsSyncToDB);
						new_SD.setIsmark(0);
						isFavorite = false;
					}else{ // 0 means enable fav
						new_SD.setScreenId(ScreenDetailListingList.get(i).getScreenId());
						new_SD.setIsSync(IsSyncToDB);
						new_SD.setIsmark(1);
						isFavorite = true;
					}
				}else{
					new_SD.setScreenId(ScreenDetailListingList.get(i).getScreenId());
					new_SD.setIsSync(ScreenDetailListingList.get(i).getIsSync());
					new_SD.setIsmark(ScreenDetailListingList.get(i).getIsmark());
				}
				ScreenDetailListingList_new.add(new_SD);
			}
			writeNewFavFile(appName, createFavJson(ScreenDetailListingList_new), context);
			return isFavorite;
		}
		else
		{

			try{
				// A screen with no entry is appended as marked. A screenId that parseInt rejects
				// is caught, and nothing is written.
				FavoriteData.ScreenDetailListing new_SD = (new FavoriteData()).new ScreenDetailListing();
				new_SD.setScreenId(Integer.parseInt(screenId));
				new_SD.setIsSync(IsSyncToDB);
				new_SD.setIsmark(1);
				ScreenDetailListingList.add(new_SD);
				String json = createFavJson(ScreenDetailListingList);
				System.out.println("????????? Writing file : "+json);
				System.out.println(" ");
				writeNewFavFile(appName, json, context);
			}catch (Exception ex){ex.printStackTrace();}
			return true;
		}

	}
	
	public static Boolean getFavoriteStatus(Context context, String screenId)
	{	
		ArrayList<String> devItems;
		String AppName = "";
		// In preview mode the favorites file is named after the emulator app. Otherwise it uses
		// the fixed name.
		if (BootStrapActivity.BootAppPreviewModePref)
			AppName = BootStrapActivity.EMULATOR_APPNAME;
		else
			AppName = "sample-app-name";
		
		devItems = UtilityManager.readFavFile(AppName, context);

		if(devItems != null)
		{
			for(int i = 0; i < devItems.size(); i++)
			{
				// Exact, case-sensitive match on the stored screen id.
				if(devItems.get(i).equals(screenId))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Shows a short toast at the given gravity and offsets
	 * 
	 * @param cntxt
	 *            - Context of the activity.
	 * @param msg
	 *            - Message
	 * @param offsetX
	 *            - X offset
	 * @param offsetY
	 *            - Y offset
	 * @param GravityVertical
	 *            - vertical gravity
	 * @param GravityHorizontal
	 *            - horizontal gravity
	 */

	public static void GetToast(Context cntxt, String msg, int offsetX, int offsetY, int GravityVertical, int GravityHorizontal)
	{
		Toast toast = Toast.makeText(cntxt, msg, Toast.LENGTH_SHORT);
		// Horizontal and vertical gravity flags are combined into one value.
		toast.setGravity(GravityHorizontal | GravityVertical, offsetX, offsetY);
		toast.show();
	}
	


	/**
	 * to get the correct category number for the favorite items according to the templateId
	 * @param templateId
	 * @return
	 */
	public static int getFavoriteCategory(String templateId)
	{
		int template_id = 100;

		try
		{
			template_id = Integer.valueOf(templateId);
		}
		catch(Exception e)
		{
		}

		// A templateId that does not parse leaves the value at 100, which has no case and
		// therefore returns 1000. Ids 3, 6, 7, 8 and 15 fall through together to category 4.
		switch(template_id)
		{
		case 27 :
			return 1;

		case 19 :
			return 2;

		case 24 :
			return 3;

		case 3 :

		case 6 :

		case 7 :

		case 8 :

		case 15 :
			return 4;

		case 9 :
		case 10 :
		case 14 :
			return 5;

		case 1001 :
		case 1002 :
		case 1003 :
		case 1004 :
			return 6;

		default : return 1000;

		}
	}

	public static List<String> getListForFavorite(Context context, int category)
	{

		List<String> favoriteList = new ArrayList<String>();

		Map<String, ?> favorites = null;

		// Tablets read favorites from HomeTabletFragment. Phones read them from the hosting
		// ResideMenuActivity, so on phones the context must be that activity.
		if(isTablet(context))
		{
			favorites = HomeTabletFragment.favorite_preferences.getAll();
		}
		else
		{
			favorites = ((ResideMenuActivity) context).favorite_preferences.getAll();
		}

		for(Map.Entry<String, ?> entry : favorites.entrySet())
		{
			JSONObject jsonObject = new JSONObject();

			String ScreenId = entry.getValue().toString();

			// The lookup result is read as "name,templateId". Index 0 is taken as the name and
			// index 1 as the template id, so a name that contains a comma shifts the fields.
			String ScreenArray[] = TemplateManager.getScreenNameFromScreenId(context, ScreenId).split(",");

			String screenName = ScreenArray[0];

			String templateId = ScreenArray[1];
			
			// fixed screen ids map to built-in template ids
			switch(ScreenId)
			{
			case "1" :
			{
				ScreenId = String.valueOf(1002);
				templateId = String.valueOf(1002);
				break;
			}
			case "2" :
			{
				ScreenId = String.valueOf(1004);
				templateId = String.valueOf(1004);
				break;
			}
			case "3" :
			{
				ScreenId = String.valueOf(1001);
				templateId = String.valueOf(1001);
				break;
			}
			case "4" :
			{
				ScreenId = String.valueOf(1003);
				templateId = String.valueOf(1003);
				break;
			}
			default :
			{

			}
			}

			// Only entries whose template maps to the requested category are added, each as a JSON
			// string with ScreenName, TemplateId and ScreenId.
			if(category == getFavoriteCategory(templateId))
			{
				try
				{
					jsonObject.put("ScreenName", screenName);

					jsonObject.put("TemplateId", templateId); // to get the templateId

					jsonObject.put("ScreenId", ScreenId);
				}
				catch(JSONException exception)
				{
					exception.printStackTrace();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				favoriteList.add(jsonObject.toString());
			}

		}

		return favoriteList;

	}

	/**
	 * Moving the screen to the separate template according to the template ID
	 * @param context
	 * @param screenId
	 * @param fromFragment
	 */
	public static void MovefromFavoriteToTemplate(Context context, String screenId, android.app.Fragment fromFragment, View view)
	{

		
		/*************
		 * ****** to check the screen password protection
		 */
		HashMap<String, String> detailIfContainsPassword = TemplateManager.GetPasswordOnScreenId(context, screenId);

		/** 
		 * To get the saved password
		 */
		String pass = null;
		// Tablets and phones keep the saved password in different preference stores.
		if(isTablet(context))
		{
			pass = HomeTabletFragment.preferences.getString("Password", "");
		}
		else
		{
			pass = HomeFragment.preferences.getString("Password", "");
		}
		
		// The password popup is shown only when the screen is protected and no password has been
		// saved yet. Otherwise the app navigates straight to the screen's template.
		if( detailIfContainsPassword.get("IsPasswordProtected").equalsIgnoreCase("true") && pass.equalsIgnoreCase("")){ //to display the password popup
			
			TemplateManager.ShowPasswordPopUp(context, "passwordProtected", screenId, view, fromFragment).show();

		}else{
			
			int templateId = Integer.valueOf(TemplateManager.GetDataOnScreenId(context,screenId).TemplateId);

			isAllLBTViewSupported(templateId, context, screenId);

			Fragment toFragment = TemplateManager.ReturnFragment(templateId);
			String screenType = TemplateManager.GetTemplateType(String.valueOf(templateId));

			if(isTablet(context))
			{
				/**
				 * Tablet Layout
				 */
				TemplateManager.TabletMoveToNextFragment("", fromFragment, toFragment, screenId, view, screenType);
			}
			else
			{

				TemplateManager.MoveToNextFragment("", fromFragment, toFragment, screenId,view);

			}
		
		}
	}

	/**
	 * Builds the favorite frame animation from the fav_seq images
	 * @param context
	 * @return
	 */
	public static AnimationDrawable FrameAnimation(Context context)
	{
		final AnimationDrawable frameAnimation;

		frameAnimation = new AnimationDrawable();

		// Eight frames of 100 ms each give an 800 ms cycle.
		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_1.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_2.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_3.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_4.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_5.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_6.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_7.png"), 100);

		frameAnimation.addFrame(ResourceManager.GetImageFromResources(context, "fav_seq_8.png"), 100);

		return frameAnimation;
	}

	

	public static void deletePECode(Context context, String AppCode, String AppName )
	{
		SimpleAppDetail detail = new  SimpleAppDetail(AppName,AppCode, BootStrapActivity.EMULATOR_APPNAME);
		
		DatabaseHelper.getmDatabaseHelperInstance(context).DeletePECodeAndItsResourcesIfExists(context, detail);
	}
	
	/**
	 * 
	 * Check if PE Code is present in the database
	 * @param context
	 * @param AppCode
	 * @return true if it is yes else false
	 */
	public static Boolean PECodeExists(Context context, String AppCode, String AppName)
	{
		SimpleAppDetail detail = new  SimpleAppDetail(AppName,AppCode, BootStrapActivity.EMULATOR_APPNAME);
		
		return DatabaseHelper.getmDatabaseHelperInstance(context).PECodeExists(detail).booleanValue();
	}

	/**
	 * 
	 * Get the last app details which is last previewed by the user
	 * @param context
	 * @return 
	 */
	public static List<SimpleAppDetail> getLastAppDetailList(Context context)
	{

		Cursor cursor = null;
		
		List<SimpleAppDetail> list = new ArrayList<SimpleAppDetail>();

		cursor = DatabaseHelper.getmDatabaseHelperInstance(context).getLastPreviewed();
		
		Drawable icon = null;
		
		if ( cursor != null && cursor.moveToFirst() )
		{
			do
			{
				String AppName = cursor.getString(cursor.getColumnIndex("APP_NAME"));
				String PECode = cursor.getString(cursor.getColumnIndex("APP_CODE"));
				String AppSDKId = cursor.getString(cursor.getColumnIndex("APP_ID"));

				/**
				 * To get the icon for the following PECode
				 */
				 icon = ResourceManager.GetImageFromResources(context, "icon.png", AppSDKId);
				 
				 list.add(new SimpleAppDetail(AppName, PECode, AppSDKId,icon));
				
			}while(cursor.moveToNext());
		}
		
		
		 if (cursor != null)
		 {
			 cursor.close();
		 }
		 // The list is returned in the reverse of the cursor's row order.
		 Collections.reverse(list);
		 
		 System.out.println("?????? Last number of app count : " + list.size() );
		
		return list;
	}
	
	/**
	 * For converting the blob image to the rounded image
	 * @param blob- byte array
	 * @param rounded - int 
	 * @return
	 */
	public static Drawable ConvertingBlobToRoundedDrawable(byte[] blob, int rounded)
	{
		Drawable d = null;
		// bitmap and decodedString are class-wide fields, so every call overwrites the values left
		// by the previous call.
		bitmap = null;
		
		// A null blob throws inside the try, and undecodable bytes leave bitmap null. Both cases
		// return null.
		try
        {
			decodedString = blob;
			
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if(bitmap != null)
            {
            	bitmap = UtilityManager.getRoundedCornerBitmap(bitmap, rounded);
            	
            	d = new BitmapDrawable(bitmap);
            }
            
        }
		catch(Exception e)
		{
			d = null;
			
		}
		finally
		{
			if(bitmap != null)
			{
				bitmap.isRecycled();
			}
			
			// decodedString is cleared here, so it never holds the blob after the method returns.
			blob = decodedString = null;
			
			System.gc();
		}
		          
        return d;
    }
	
	
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels)
    {
        // ARGB_8888 keeps an alpha channel, which the transparent corners need. pixels is used as
        // both the x and the y corner radius.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff000000; 
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;  

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The opaque rounded rectangle is drawn first as a mask. SRC_IN then keeps the source
        // pixels only where that mask is, so the corners stay transparent. Reversing these two
        // steps loses the rounding.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);  

        return output;
    }  
	
	
	/**
	 * For converting the blob image to the drawable object
	 * @param blob
	 * @return
	 */
	public static Drawable ConvertingBlobToDrawable(byte[] blob)
	{
		Drawable d = null;
		
		bitmap = null;
		
		try
        {
			decodedString = blob;
			
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            if(bitmap != null)
            {
            	d = new BitmapDrawable(bitmap);
            }
            
        }
		catch(Exception e)
		{
			d = null;
			
		}
		finally
		{
			if(bitmap != null)
			{
				bitmap.isRecycled();
			}
			
			blob = decodedString = null;
			
			System.gc();
		}
		          
        return d;
    }
	
	/**
	 * 
	 * Save the last app code which user has Previewed
	 * @param context
	 * @param pECode
	 */

	public static void saveLastAppCode(Context context, String pECode, String AppName )
	{
		SimpleAppDetail detail = new  SimpleAppDetail(AppName,pECode, BootStrapActivity.EMULATOR_APPNAME);
		
		DatabaseHelper.getmDatabaseHelperInstance(context).addLastPreviewed(detail);
	}
	
	public static void previewButtonPopup(View view,final Context context)
	{
		PopupMenu popup = new PopupMenu(context, view);
		popup.getMenuInflater().inflate(R.menu.previewbutton_menu, popup.getMenu());
		popup.show();
		
		Drawable previewIconAppeInfoIcon,informationIcon;
		
		if(isTablet(context))
		{
			previewIconAppeInfoIcon = context.getResources().getDrawable( R.drawable.another_app_icon);
			
			informationIcon = context.getResources().getDrawable( R.drawable.information_icon);
			
		}
		else
		{
			
			previewIconAppeInfoIcon = context.getResources().getDrawable( R.drawable.another_app_icon);
			
			informationIcon = context.getResources().getDrawable( R.drawable.information_icon);
		}
		
		// Indexes 0 and 1 must follow the item order in previewbutton_menu.
		popup.getMenu().getItem(0).setIcon(previewIconAppeInfoIcon);
		popup.getMenu().getItem(1).setIcon(informationIcon);
		
		// force the popup menu to show its icons
		try 
        {
            // Looks for the private "mPopup" field and calls setForceShowIcon(true) on it so the
            // icons set above are displayed. If the field or method is not found, the failure is
            // only logged and the menu shows without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();

        }

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item) 
			{
				if(item.getItemId() == R.id.previewAnotherApp)
				{
					UtilityManager.getExitAlertBox(context);
				}
				else if(item.getItemId() == R.id.appInfo)
				{
					if(isTablet(context))
					{
						Dialog setupPreviewAppInformation;
						
						if(isTablet(context))
						{
							setupPreviewAppInformation = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog);
							setupPreviewAppInformation.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						}
						else
						{
							setupPreviewAppInformation = new Dialog(context, R.style.SettingsDialogTheme);
						}
						

						setupPreviewAppInformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
						setupPreviewAppInformation.setContentView(UtilityManager.emulatorAppDetail(context));
						setupPreviewAppInformation.show();
					}
					else
					{
						Dialog setupPreviewAppInformation = new Dialog(context, R.style.SettingsDialogTheme);
						setupPreviewAppInformation.requestWindowFeature(Window.FEATURE_NO_TITLE);
						setupPreviewAppInformation.setContentView(UtilityManager.emulatorAppDetail(context));
						setupPreviewAppInformation.show();
					}
					
				}
				// Returning false reports the click as not consumed.
				return false;
			}
		});
	
	}
	
	public static List<String> SortFavoriteList(List<String> unsortedList )
	{
		List<String> sortedList = new ArrayList<String>();

		
		List<String> listName = new ArrayList<String>();
		
		
		try {
			
			for(int i = 0; i < unsortedList.size(); i++ ){
				
				JSONObject object = new JSONObject(unsortedList.get(i));
				
				listName.add(object.getString("ScreenName"));
				
				
			}
			
			// The names are sorted case-insensitively. Each name then pulls the first entry whose
			// name matches exactly and removes it from unsortedList. Duplicate names therefore
			// each consume one entry, and the caller's list is emptied of every matched entry.
			Collections.sort(listName,new UtilityManager().new IgnoreCaseComparator());
			
			
			for ( int i = 0; i < listName.size(); i++ )
			{
				
				String currentName = listName.get(i);
			
				int position = ReturnFavoriteItemPostion(unsortedList, currentName);
				
				if ( position != -1 )
				{
					JSONObject object = new JSONObject(unsortedList.get(position));
					
					JSONObject jsonObject = new JSONObject();
					
					try 
					{
						jsonObject.put("ScreenName", object.getString("ScreenName"));

						jsonObject.put("TemplateId", object.getString("TemplateId")); // to get the templateId

						jsonObject.put("ScreenId", object.getString("ScreenId"));
						

					}
					catch(JSONException exception)
					{
						exception.printStackTrace();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					sortedList.add(jsonObject.toString());
					unsortedList.remove(position);
					
				}
				
			}
			
		}
		catch (Exception e) 
		{
		
			// An entry that is not valid JSON aborts the whole sort, and only the entries sorted
			// so far are returned.
			e.printStackTrace();
		}
		
		
		return sortedList;
	}
	/**
	 * Returns the index of the first entry whose ScreenName matches exactly, or -1. Entries that
	 * fail to parse are skipped.
	 */
	private static int ReturnFavoriteItemPostion(List<String> list, String ScreeName){
		
		for(int i = 0;i < list.size() ; i++){
			
			try {
				JSONObject object = new JSONObject(list.get(i));
				
				if (object.getString("ScreenName").equals(ScreeName)){
					
					return i;
				}
			} 
			catch (JSONException e) 
			{
				
				e.printStackTrace();
			}
			catch (Exception e) 
			{
				
				e.printStackTrace();
			}
			
			
		}
		return -1;
	}
	
	public String screenIsMarkedOrUnMarked(String screenId)
	{
		// This flag is set before any read, so it is set even when the lookup fails.
		FavoriteFragment.firstTimeOnResume = true;

		String jsonFavorite = "";

		Gson gson = new GsonBuilder().create();

		String AppName = "";
		
		// Uses the same file name rule as getFavoriteStatus, so both read one favorites store.
		if (BootStrapActivity.BootAppPreviewModePref)
			AppName = BootStrapActivity.EMULATOR_APPNAME;
		else
			AppName = "sample-app-name";

		/**
		 * To read the file from the favorite
		 */
		try
		{
			jsonFavorite = readNewFavFile(AppName,context);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(jsonFavorite != null && !jsonFavorite.equalsIgnoreCase(""))
		{
			try
			{
				FavoriteData favoriteData = gson.fromJson(jsonFavorite, FavoriteData.class);

				List<FavoriteData.ScreenDetailListing> listing = favoriteData.ScreenDetails;

				for(int i = 0; i < listing.size(); i++)
				{
				
					// Returns "unmark" when the screen is currently marked (Ismark == 1) and
					// "mark" otherwise. A missing file, empty content, parse error or unknown
					// screen also gives "mark".
					if(String.valueOf(listing.get(i).getScreenId()).equalsIgnoreCase(screenId))
					{
						if(listing.get(i).getIsmark() == 1)
						{
							return "unmark";
						}
						else 
						{
							return "mark";
						}
					}

				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		
		return "mark";
		
	}
	
	/**
	 * Builds the favorite JSON from the screen detail list
	 * @param favoriteList
	 * @return
	 */
	public static String createFavJson(List<FavoriteData.ScreenDetailListing>  favoriteList) {
		
		
		JSONArray array = new JSONArray();
		
		for(int i = 0; i < favoriteList.size(); i++){
			
			JSONObject object = new JSONObject();
			
			try {
				
				object.put("ScreenId", favoriteList.get(i).getScreenId());
				
				object.put("IsSync", favoriteList.get(i).getIsSync());
				
				object.put("Ismark", favoriteList.get(i).getIsmark());
				
				array.put(object);
				
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			
		}
		// Produces {"ScreenDetails":[{"ScreenId","IsSync","Ismark"}...]}, the field names that
		// screenIsMarkedOrUnMarked parses into FavoriteData.
		JSONObject finalObject = new JSONObject();

		try {
			finalObject.put("ScreenDetails", array);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return finalObject.toString();
	}
	
	public static void removeFavoriteScreenIdFromFile(String appName, ArrayList<String>favoriteList, Context context){
		
		ArrayList<String> arrayList =  readFavFile(appName,context);
	
		ArrayList<String> devItems = new ArrayList<String>();
		
		if ( arrayList != null)
		{
			try{
				for(int j = 0; j < arrayList.size(); j++)
				{
					if(!favoriteList.contains(arrayList.get(j)))
					{
						devItems.add(arrayList.get(j));
					}
				}
				writeFavFile(appName, devItems, context);
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
	}
		
	public static void writeFavFile(String appName, ArrayList<String>favoriteList, Context context)
	{
		try
		{
		    FileOutputStream fos = context.openFileOutput(appName, Context.MODE_PRIVATE);
		    DataOutputStream dos = new DataOutputStream(fos);
		    // File layout is an int count followed by that many writeUTF strings. readFavFile
		    // reads the same layout, so the two methods must change together. MODE_PRIVATE
		    // replaces any earlier content.
		    dos.writeInt(favoriteList.size());
		    for(String devItem: favoriteList)
		    {
		       dos.writeUTF(devItem);
		    }
		    dos.flush();
		    dos.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public static ArrayList<String> readFavFile(String appName, Context context)
	{
		ArrayList<String> devItems = new ArrayList<String>();
		
		try
		{
		    FileInputStream fis = context.openFileInput (appName);
		    DataInputStream dis = new DataInputStream(fis);
		    // A missing or unreadable file yields an empty list. A truncated file yields the items
		    // read before the failure.
		    int size = dis.readInt();
		    for(int i =0; i<size; i++)
		    {
		        devItems.add(dis.readUTF());
		    }
		    dis.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return devItems;
	}
	

	public static void writeNewFavFile(String fileName, String data, Context context) 
	{
		
		try {
			System.out.println("????????? Writing Files : "+ data );
		

			// The "testing" suffix is added here and again in readNewFavFile, so callers of both
			// methods pass the bare name.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName + "testing", Context.MODE_PRIVATE));
			
			
			outputStreamWriter.write(data);
			
			outputStreamWriter.close();
			
			System.out.println("????????? File write successfully");
			
		
			String ret = readNewFavFile(fileName,context);
			
			System.out.println("????????? File Value :"+ ret);
		}
		catch (IOException e)
		{
			System.out.println("????????? File write failed:");
			System.out.println(" ");
			Log.e("Exception", "File write failed: " + e.toString());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	   
	}
	public static String readNewFavFile(String fileName, Context context) 
	{
		String ret = "";

		try {

			fileName = fileName + "testing";
			System.out.println("????????? File name : "+ fileName );
			
			InputStream inputStream = context.openFileInput (fileName);
			
			if ( inputStream != null ) 
			{
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// Lines are joined without their line breaks. A missing file returns "".
				while ( (receiveString = bufferedReader.readLine()) != null ) 
				{
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) 
		{
			System.out.println("????????? login activity Can not read file: " );
			System.out.println(" " );
			Log.e("login activity", "File not found: " + e.toString());
		} 
		catch (IOException e) 
		{
			System.out.println("????????? login activity Can not read file: " );
			System.out.println(" " );
			Log.e("login activity", "Can not read file: " + e.toString());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return ret;
	}
	

	public static String ArrangeAlphaColorCode(String origin)
	{
		String alpha = "";
		
		String alphaPart = "";
		String colorPart = "";
		
		alpha = origin.replace("#", "");
		
		// Expects "#RRGGBBAA" and moves the alpha to the front, e.g. "#11223344" becomes
		// "#44112233". Fewer than 8 hex digits after "#" throws StringIndexOutOfBoundsException.
		alphaPart = alpha.substring(6, 8);
		colorPart = alpha.substring(0, 6);
		
		return "#" + alphaPart + colorPart;
	}
	
	public static String GetTransparencyColorCode(String colorCode, double transparency) 
	{
		int PRECISION = 255;
		// transparency is scaled to 0..255 and written in hex, e.g. 0.5 gives round(127.5) = 128 =
		// "80", so "#FF0000" becomes "#80FF0000". Values above 1 give more than two hex digits.
		String transparencyHex = Integer.toHexString( (int)Math.round(transparency * PRECISION)).toUpperCase();
		
		if(transparencyHex.length() == 1) 
		{
			// Pads single-digit results, e.g. 0.02 gives 5 = "05", so the alpha is always two
			// digits for 0..1.
			transparencyHex = "0" + transparencyHex;
		}
		
		colorCode = colorCode.replace("#", "");
		
		return "#" + transparencyHex + colorCode;
	}
	
	
	/**
	 * 
	 * To get the user setting from the Settings.json file
	 * @param context
	 */
	public static void GetUserSetting(Context context)
	{
		Gson gson = new GsonBuilder().create();
		
		try 
        {
            InputStream stream = context.getAssets().open("Settings.json");
            // The whole asset is read into a buffer sized by available(). The parsed settings
            // replace BootStrapActivity.userSettings. On any failure the previous value is kept.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            
            BootStrapActivity.userSettings = gson.fromJson(new String(buffer, "UTF-8"), UserSettings.class) ;

        }
        catch (IOException ex) 
        {
            ex.printStackTrace();
        }
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * Description - Reads the bundled template_30.json asset into a DataContent object
	 * @return - the parsed template, or null if it could not be read
	 */
	public static DataResponse.DataContent GetTemplate30(Context context){
		Gson gson = new GsonBuilder().create();
		try {
			InputStream inputStream = context.getAssets().open("template_30.json");
			// The buffer is sized from available() and filled by one read. The bytes are then
			// decoded as UTF-8.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			String json = new String(buffer, "UTF-8");
			// Any read or parse failure falls through to the catches and yields null.
			return gson.fromJson(json, DataResponse.DataContent.class);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getUrlDomainName(String url) {
	    String domainName = new String(url);

	    int index = domainName.indexOf("://");

	    if (index != -1) {
	        // keep everything after the "://"
	        domainName = domainName.substring(index + 3);
	    }

	    index = domainName.indexOf('/');

	    if (index != -1) {
	        // keep everything before the '/'
	        domainName = domainName.substring(0, index);
	    }

	    // check for and remove a preceding 'www'
	    // followed by any sequence of characters (non-greedy)
	    // followed by a '.'
	    // from the beginning of the string
	    domainName = domainName.replaceFirst("^www.*?\\.", "");

	    return domainName;
	}
	
	
	/**
	 * Description - Returns true if String is valid int and false for invalid Integer value
	 */
	public static boolean NumberIsInteger(String str, int radix) { 
	    // An empty string is false, and "-" alone is false. A null str throws
	    // NullPointerException.
	    if (str.isEmpty()) return false;
	    // Only a leading '-' is allowed; '+' is rejected. Length is not limited, so "99999999999"
	    // returns true even though it does not fit an int.
	    for (int i = 0; i < str.length(); i++) {
	        if (i == 0 && str.charAt(i) == '-') {
	            if (str.length() == 1) return false;
	            else continue;
	        }
	        // Character.digit returns -1 for anything that is not a digit in the given radix; for
	        // radix 16, "ff" is accepted.
	        if (Character.digit(str.charAt(i),radix) < 0) return false;
	    }
	    return true;
	}
	
	
	/**
	 * Description - Decides whether the SecureLaunch popup is shown when the secureLounge is loaded
	 * @return - false for "customScreen" or when the url is saved as 'do not show popup', true otherwise
	 */
	public static boolean ShowSecureLoungePopUp(Context context, String url){
	
		if(url.equalsIgnoreCase("customScreen"))
			return false;
		
		String popupVisibility = null;
		popupVisibility=UtilityManager.GetUrlExistsInPrefForSecureLounge(context, url);
		  // The saved value is the url itself, so a match means "do not show". A missing entry
		  // comes back as "", so an empty url also matches and returns false.
		  if(!url.equalsIgnoreCase(popupVisibility))
			  return true;
		  else
			  return false;
		  

	}
	
	
	/**
	 * Description - To save the status of SecureLaunch popup to show again or not on 'Secure Lounge load'
	 */
	public static void SaveSecureLoungeDoNotShowPopupvisibility(Context context, String SecureLoungeUrl){
		
		SharedPreferences secureLoungePreferences= null;
		// Tablets read the preferences held statically on HomeTabletFragment. On phones the
		// context must be a ResideMenuActivity, or the cast throws ClassCastException.
		if(UtilityManager.isTablet(context)){
			secureLoungePreferences = HomeTabletFragment.secureLoungePreferences;
		}else{
			secureLoungePreferences = ((ResideMenuActivity) context).secureLoungePreferences;
		}
		
		SharedPreferences.Editor editor = secureLoungePreferences.edit();
		  
		    // The url is stored as both key and value; GetUrlExistsInPrefForSecureLounge returns
		    // that value and ShowSecureLoungePopUp compares it with the url.
		    editor.putString(SecureLoungeUrl, SecureLoungeUrl);
			// commit writes synchronously, so a lookup right after this call already sees the
			// entry.
			editor.commit();
	}
	

	
	
	  /**
	   * Description - Get the url which is saved in preferences when don't want to show the secureLaunch popup
	   */
	
		public static String GetUrlExistsInPrefForSecureLounge(Context context, String doNotShowUrlPopup){
			
			SharedPreferences secureLoungePreferences= null;
			if(UtilityManager.isTablet(context)){
				 secureLoungePreferences =HomeTabletFragment.secureLoungePreferences;
			}else{
				secureLoungePreferences = ((ResideMenuActivity) context).secureLoungePreferences;
			}
				
			
			String prefValue = null;
			 prefValue=secureLoungePreferences.getString(doNotShowUrlPopup, "");
			if(prefValue!=null && !prefValue.equals("") ){
				return prefValue;
			}
			else{
				return "";
			}
		}
		
		/**
		 * Description - Removing the entry which is there in preferences for the url when don't want to show secureLaunch popup
		 */
		
		public static void RemoveUrlFromPrefForSecureLounge(Context context, String removePref){
			
			SharedPreferences secureLoungePreferences= null;
			
			if(UtilityManager.isTablet(context)){
				 secureLoungePreferences = HomeTabletFragment.secureLoungePreferences;
			}else{
				secureLoungePreferences = ((ResideMenuActivity) context).secureLoungePreferences ;
			}
			
			SharedPreferences.Editor editor = secureLoungePreferences.edit();
			
			editor.remove(removePref);
			editor.commit();
			
		}
		
		public static void initializeCustomDialog(Context context){

			BootStrapActivity.customDialg = new Dialog(context, R.style.SettingsDialogTheme);
			BootStrapActivity.customDialg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// requestWindowFeature must run before setContentView, or the window throws once
			// content has been added.
			BootStrapActivity.customDialg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			BootStrapActivity.customDialg.setContentView(R.layout.loading_poup_webview);
			// This dialog cannot be cancelled with back, so whoever shows it must dismiss it. Each
			// call replaces the dialog held in BootStrapActivity.customDialg.
			BootStrapActivity.customDialg.setCancelable(false);
			BootStrapActivity.customDialg.findViewById(R.id.circularlogo).setBackground(ResourceManager.GetImageFromResources(context, "msecurelaunchloader.png"));
			
		}
		
		public static void customDialogWithWhiteBackGround(Context context, String bakgroundColor){
			
			BootStrapActivity.customDialogCustomWithBackground = new Dialog(context, R.style.SettingsDialogTheme);
			BootStrapActivity.customDialogCustomWithBackground.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			BootStrapActivity.customDialogCustomWithBackground.requestWindowFeature(Window.FEATURE_NO_TITLE);
			BootStrapActivity.customDialogCustomWithBackground.setContentView(R.layout.custom_loader_with_white_background);
			if(bakgroundColor!=null && !bakgroundColor.equals("")){
				// The callers pass the colour int as decimal text. A
				// null or empty colour keeps the layout's own background.
				BootStrapActivity.customDialogCustomWithBackground.findViewById(R.id.mainCustomLoaderLayout).setBackgroundColor(Integer.parseInt(bakgroundColor));
			}
			BootStrapActivity.customDialogCustomWithBackground.setCancelable(false);
			
		}
		
		
		/**
		 * Description - To get the Y-coordinate for custom secureLaunch loader which covers the complete screen
		 */
		
		public static int GetSecureLaunchYCoordinate(Context  context){
			
		String screenDensityString=	UtilityManager.GetScreenDensity(context);
		int yCoordinate=0;
		
		// Unknown density strings leave the offset at 0. Matching ignores case.
		if(screenDensityString.equalsIgnoreCase("ldpi")){
			yCoordinate=60;
		}else if(screenDensityString.equalsIgnoreCase("mdpi")){
			yCoordinate=75;
		}
		else if(screenDensityString.equalsIgnoreCase("hdpi")){
			yCoordinate=80;	
		}
		else if(screenDensityString.equalsIgnoreCase("xhdpi")){
			yCoordinate=110;
		}
		else if(screenDensityString.equalsIgnoreCase("xxhdpi")){
			yCoordinate=160;
		}else if(screenDensityString.equalsIgnoreCase("xxxhdpi")){
			yCoordinate=180;
		}
		
		return yCoordinate;
		}
	
		/**
		 * Description - To get the X-coordinate for custom secureLaunch loader which covers the complete screen
		 */
		
		public static int GetSecureLaunchXCoordinate(Context  context){
			
		String screenDensityString=	UtilityManager.GetScreenDensity(context);
		int xCoordinate=0;
		
		// X offsets are negative and grow with density, e.g. xhdpi gives (-55, 110) together with
		// the Y offset.
		if(screenDensityString.equalsIgnoreCase("ldpi")){
			xCoordinate=-20;
		}else if(screenDensityString.equalsIgnoreCase("mdpi")){
			xCoordinate=-35;
		}
		else if(screenDensityString.equalsIgnoreCase("hdpi")){
			xCoordinate=-45;	
		}
		else if(screenDensityString.equalsIgnoreCase("xhdpi")){
			xCoordinate=-55;
		}
		else if(screenDensityString.equalsIgnoreCase("xxhdpi")){
			xCoordinate=-95;
		}else if(screenDensityString.equalsIgnoreCase("xxxhdpi")){
			xCoordinate=-125;
		}
		return xCoordinate;
		}
		
		/**
		 * Description - Alert Dialog for Duplication of site Url 
		 * Output -  Delete site data from database, refresh the current page.
		 */
		public static void AlertDialogForUrlDuplication(final Context context, final String appId, final int  siteId, String msg) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(msg);
			builder.setCancelable(true);
			builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The site is deleted before the refresh. Any failure in the UI steps
							// below is swallowed, and the deletion still stands.
							DatabaseHelper.getmDatabaseHelperInstance(context).DeleteSite(appId, siteId);
							try {
								SiteAdapter.sitesModel.clear();
								SiteAdapter.sitesModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context,appId,"");
								dialog.cancel();
								UserSites.siteDialog.cancel();
								UserSites.adapter.notifyDataSetChanged();
								}catch(Exception e1){
								}
							
							try{
								// An empty site list shows the "no sites" view.
								if(SiteAdapter.sitesModel.isEmpty()){
									UserSites.noSitesPresent.setVisibility(View.VISIBLE);
			    				}	
	    					}catch(Exception e1){
	    					}
							// Cancels again in case the block above threw before its own cancel.
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			// The message view and buttons only exist after show(), so the lookups below must stay
			// after this call.
			alert.show();
			 TextView textView = (TextView) alert.findViewById(android.R.id.message);
			 textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			 alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			 // Looks up the framework title view by name; if the id is 0, the title size is left
			 // unchanged.
			 int divierId = context.getResources().getIdentifier("alertTitle", "id", "android");
		        if (divierId > 0) {
		            TextView tv = (TextView) alert.findViewById(divierId);
		            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		    }
			return ;
		}
		
		
		
		/**
		 * Description - Clear Cookie so that user session is removed
		 * @param context
		 */
		
		public static void ClearCookies(Context context)
		{
		    // API 16 and above clears cookies directly. Older versions wrap the removal in a
		    // CookieSyncManager and call sync() so the change reaches storage.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		    { String KcurrentAPIVersion = String.valueOf(Build.VERSION_CODES.JELLY_BEAN);
		        Log.d("Tag", "Using ClearCookies code for API >=" + KcurrentAPIVersion);
		        CookieManager.getInstance().removeAllCookie();
		    }
		    else
		    { String KcurrentAPIVersion = String.valueOf(Build.VERSION_CODES.JELLY_BEAN);
		        Log.d("Tag", "Using ClearCookies code for API <" + KcurrentAPIVersion);
		        CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
		        cookieSyncMngr.startSync();
		        CookieManager cookieManager=CookieManager.getInstance();
		        cookieManager.removeAllCookie();
		        cookieManager.removeSessionCookie();
		        cookieSyncMngr.stopSync();
		        cookieSyncMngr.sync();
		    }
		}
		
		public static void RateAppAlertDialogBox(final Context context){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			LayoutInflater inflater = LayoutInflater.from(context);
			View rateAppLayout = inflater.inflate(R.layout.rate_app_alert_dialog_box, null);
			builder.setView(rateAppLayout);
			final AlertDialog dialog = builder.create();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));	
			// The title is looked up by the support library's title id, so the layout must use
			// that id.
			TextView rateAppDialogTitle = (TextView) rateAppLayout.findViewById(android.support.v4.R.id.title);
			TextView rateAppDialogSubTitle = (TextView) rateAppLayout.findViewById(R.id.subtitle);
			final Button rateApp = (Button) rateAppLayout.findViewById(R.id.rateApp);
			final Button remindMe = (Button) rateAppLayout.findViewById(R.id.remindMe);
			final Button noThanks = (Button) rateAppLayout.findViewById(R.id.noThanks);
			final Button sendFeedback = (Button) rateAppLayout.findViewById(R.id.sendFeedback);
			rateAppDialogTitle.setText(context.getResources().getString(
					R.string.rate_app_dialog_box_title) + " "
					+ context.getResources().getString(R.string.app_name));

			rateAppDialogSubTitle.setText(context.getResources().getString(
					R.string.rate_app_dialog_box_title_subtitle_part1)
					+ " "
					+ context.getResources().getString(R.string.app_name)
					+ context.getResources().getString(
							R.string.rate_app_dialog_box_title_subtitle_part2));
			
			rateApp.setText(context.getResources().getString(R.string.rate_app)+" "+context.getResources().getString(R.string.app_name));
			
			String screenDensityString=	UtilityManager.GetScreenDensity(context);

			
			// Only tablets get custom styling; phones keep the layout defaults. mdpi tablets use
			// the base styles, and every other density uses the Hdpi variants.
			if(UtilityManager.isTablet(context)){
				
				if(screenDensityString.equalsIgnoreCase("mdpi")){
					rateAppDialogTitle.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTablet);
					rateAppDialogSubTitle.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
					rateApp.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
					remindMe.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
					sendFeedback.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
					noThanks.setTextAppearance(context, R.style.TextAppearance_ButtonBoldTablet);
					
				}else{
					rateAppDialogTitle.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTabletHdpi);
					rateAppDialogSubTitle.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
					rateApp.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
					remindMe.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
					sendFeedback.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
					noThanks.setTextAppearance(context, R.style.TextAppearance_ButtonBoldTabletHdpi);
					
				}
				
				// createFromAsset throws if the font path named by the string resource is not in
				// the assets.
				rateAppDialogTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
				rateAppDialogSubTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
				rateApp.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
				remindMe.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
				sendFeedback.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
				noThanks.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
				
				rateApp.setTextColor(context.getResources().getColor(R.color.rate_app_alert_dialog_button_text_color));
				remindMe.setTextColor(context.getResources().getColor(R.color.rate_app_alert_dialog_button_text_color));
				sendFeedback.setTextColor(context.getResources().getColor(R.color.rate_app_alert_dialog_button_text_color));
				noThanks.setTextColor(context.getResources().getColor(R.color.rate_app_alert_dialog_button_text_color));
			}
			
			
			
			rateApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(createIntentForGooglePlay(context));
					dialog.dismiss();
					// The launch count is written after the clear, so the clear cannot drop it.
					PreferenceHelper.clearSharedPreferences(context);
					PreferenceHelper.setLaunchTimesForRateApp(context,PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT);
				}
			});
			remindMe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Resets the count to 0, so counting toward the next prompt starts over.
					PreferenceHelper.setLaunchTimesForRateApp(context, 0);
				}
			});
			noThanks.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					PreferenceHelper.clearSharedPreferences(context);
					PreferenceHelper.setLaunchTimesForRateApp(context,PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT);
				}
			});
			sendFeedback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
						PreferenceHelper.setLaunchTimesForRateApp(context, PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT);	
						Intent email = new Intent(Intent.ACTION_SEND);
						email.setAction(Intent.ACTION_SEND);
						email.setType("message/rfc822");
					    email.putExtra(Intent.EXTRA_EMAIL,  new String[]{context.getResources().getString(R.string.info_text5)});
						email.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + context.getResources().getString(R.string.app_name) + " user");
						// setType replaces the earlier type, so the chooser is asked for
						// "text/html". EXTRA_EMAIL must be a String array.
						email.setType("text/html");
						context.startActivity(Intent.createChooser(email, "Send Email Using: "));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();
			
		}
		
		public static void NewAppVersionAlertDialogBox(final Context context, String onlineVersionName, String description){
			final String version= onlineVersionName;
			final String descriptionTxt= description;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			LayoutInflater inflater = LayoutInflater.from(context);
			// Reuses the rate-app layout. The rate and feedback buttons and two divider lines are
			// hidden, and noThanks becomes the download button.
			View rateAppLayout = inflater.inflate(R.layout.rate_app_alert_dialog_box, null);
			builder.setView(rateAppLayout);
			final AlertDialog dialog = builder.create();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));	
			TextView rateAppDialogTitle = (TextView) rateAppLayout.findViewById(android.support.v4.R.id.title);
			TextView rateAppDialogSubTitle = (TextView) rateAppLayout.findViewById(R.id.subtitle);
			final Button rateApp = (Button) rateAppLayout.findViewById(R.id.rateApp);
			final Button remindMe = (Button) rateAppLayout.findViewById(R.id.remindMe);
			final Button noThanks = (Button) rateAppLayout.findViewById(R.id.noThanks);
			final Button sendFeedback = (Button) rateAppLayout.findViewById(R.id.sendFeedback);
			
			View line1 = (View) rateAppLayout.findViewById(android.support.v4.R.id.line1);
			line1.setVisibility(View.GONE);
			View line3 = (View) rateAppLayout.findViewById(android.support.v4.R.id.line3);
			line3.setVisibility(View.GONE);
			
			rateApp.setVisibility(View.GONE);
			sendFeedback.setVisibility(View.GONE);
			
			rateAppDialogTitle.setTypeface(Typeface(context, "Roboto-Regular"));
			rateAppDialogSubTitle.setTypeface(Typeface(context, "Roboto-Regular"));
			remindMe.setTypeface(Typeface(context, "Roboto-Regular"));
			noThanks.setTypeface(Typeface(context, "Roboto-Regular"),Typeface.BOLD);
			
			noThanks.setText(context.getResources().getString(R.string.download));
			rateAppDialogTitle.setText(context.getResources().getString(R.string.new_version_available) + " (V"+version+")");

			rateAppDialogSubTitle.setText(descriptionTxt);
			
			
			remindMe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			noThanks.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(createIntentForGooglePlay(context));
					dialog.dismiss();
				}
			});
			// The version counter is reset as soon as the dialog is shown, whichever button is
			// pressed.
			PreferenceHelper.setLaunchTimesForAppVersion(context, 0);
			dialog.show();
			
		}
		
		
		/**
		 * Description - EMBR VIEW popup
		 */
		public static void EmbrViewPopupDialog(final Context context){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(true);
			LayoutInflater inflater = LayoutInflater.from(context);
			View rateAppLayout = inflater.inflate(R.layout.embr_view_popup, null);
			builder.setView(rateAppLayout);
			final AlertDialog dialog = builder.create();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));	
			
			// Touching the popup background dismisses it. Returning false leaves the event
			// unconsumed by this listener.
			rateAppLayout.setOnTouchListener(new View.OnTouchListener() {			
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					dialog.dismiss();
					return false;
				}
			});
			
			TextView appCodeText = (TextView) rateAppLayout.findViewById(R.id.appCode);
			TextView appInfoText = (TextView) rateAppLayout.findViewById(R.id.appInfo);
			Button shareAppButton = (Button) rateAppLayout.findViewById(R.id.shareApp);
			Button previewAppButton = (Button) rateAppLayout.findViewById(R.id.previewApp);
			Button cancelEmbrViewPopup = (Button) rateAppLayout.findViewById(R.id.cancelEmbrViewPopup);
			
			String appIosName = "";
			// Preview mode uses the emulator app name; otherwise a fixed app name is used to find
			// the code.
			if(BootStrapActivity.BootAppPreviewModePref){
				appIosName = BootStrapActivity.EMULATOR_APPNAME;
			}else{
				appIosName = "sample-app-name";
			}
			
			String appCode = null;
			appCode = DatabaseHelper.getmDatabaseHelperInstance(context).getPECodeFromAppIosName(appIosName);
			// A null code leaves the layout's default text in place.
			if(appCode!=null){
				appCodeText.setText(appCode);
			}
			
			appInfoText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent openApp = new Intent(context,EmbrAppDetailPhone.class);
					openApp.putExtra("CallingFrom", 2);
					context.startActivity(openApp);
					dialog.dismiss();
				}
			});
			
			shareAppButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String appCode = null;
					String appIosName = "";
					String appPreviewLink =null;
					if(BootStrapActivity.BootAppPreviewModePref){
						appIosName = BootStrapActivity.EMULATOR_APPNAME;
					}else{
						appIosName = "sample-app-name";
					}
					appCode = DatabaseHelper.getmDatabaseHelperInstance(context).getPECodeFromAppIosName(appIosName);
					
					if(appCode==null){
						appCode=null;
					}
				
					try {
						
						Cursor cursor = null;
						cursor = DatabaseHelper.getmDatabaseHelperInstance(context).getAppPreviewData(BootStrapActivity.EMULATOR_APPNAME);
						// Only the last row's second column is kept as the preview link. If the
						// query fails, the link stays null.
						if (cursor.moveToFirst()) {
							do{
								appPreviewLink = cursor.getString(1);
							}while (cursor.moveToNext()); 
						}
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Intent shareEmbrViewApp = newEmailIntent(context, "", appPreviewLink+" embrVIEW app", "https://platform.example/Preview/", "", appCode, appPreviewLink);
					context.startActivity(Intent.createChooser(shareEmbrViewApp, "Select email application"));
				}
			});
			
			previewAppButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						dialog.dismiss();
						getExitAlertBoxEmulatorPhone(context);
				}
			});
			
			cancelEmbrViewPopup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});  
			dialog.show();	
		}
		
		
		static Intent createIntentForGooglePlay(Context context) {
			String target= context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW,getGooglePlay(target));
			String packageName = "com.android.vending";
			// The intent is pinned to the Play Store only when that package is found; otherwise
			// any handler of the web link may open it.
			if(UtilityManager.isPackageExists(context, packageName)) {
				intent.setPackage(packageName);
			}
			return intent;
		}

		static Uri getGooglePlay(String target) {
			// The package name becomes the id query parameter of the store page; a null target
			// gives a null Uri.
			return (target == null) ? null : Uri.parse("https://play.google.com/store/apps/details?id="+ target);
		}

		static boolean isPackageExists(Context context, String packageName) {
			// Scans every installed application on each call. A package not visible to this app
			// counts as absent.
			List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0); 
			for (ApplicationInfo packageInfo : packages) {
				if(packageInfo.packageName.equals(packageName)){
					return true;
				}
			}
			return false;
		}
		
		/* Starts the rate-app check when a network connection is available */
		public static void InitalizeRateApp(final Context context) {

			// Nothing is started without a network connection.
			if(UtilityManager.haveNetworkConnection(context)){
				final HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
				final UtilityManager utilityManager = new UtilityManager(); 
				HandlerForFavorite.context = context;
				// UpdateOrRateAppService is an inner class, so it needs an enclosing
				// UtilityManager instance. The static context on HandlerForFavorite is set before
				// the task starts.
				utilityManager.new UpdateOrRateAppService(context, handlerForFavorite.UIHandler,1).execute();
			}

			}

	public static void makeTextViewResizable(final Context context,
			final TextView textViewtoBeDisplayed, final int maxLine,
			final String expandText, final boolean viewMore) {

		// The full text is stored in the tag only on the first call. Later collapse/expand clicks
		// restore from the tag, so truncated text never overwrites it.
		if (textViewtoBeDisplayed.getTag() == null) {
			textViewtoBeDisplayed.setTag(textViewtoBeDisplayed.getText());
		}
		final String screenDensity = GetScreenDensity(context);
		ViewTreeObserver vto = textViewtoBeDisplayed.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				ViewTreeObserver obs = textViewtoBeDisplayed
						.getViewTreeObserver();
				// The listener is removed before anything else so it runs once per call; every
				// branch calls setText, which triggers another layout pass.
				obs.removeGlobalOnLayoutListener(this);
				// Short enough to fit: the text is shown in full with HTML and links, and no
				// toggle is added.
				if (textViewtoBeDisplayed.getLineCount() <= maxLine) {
					String text = textViewtoBeDisplayed
							.getText()
							.toString();

					SpannableString link = new SpannableString(
							Html.fromHtml(text));
					linkifyToAutoDetectLink(context, link);

					String fontPath = context.getResources().getString(
							R.string.font_family);
					String fontName = fontPath.substring(fontPath
							.indexOf("/") + 1);

					link.setSpan(new TypefaceSpan(context, fontName), 0,
							link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					float contentTextSize = 0;

					// mdpi tablets use content_size_tablet and every other tablet density uses the
					// hdpi size. getDimension returns pixels, and the int cast truncates.
					if (isTablet(context)) {
						if (screenDensity.equalsIgnoreCase("mdpi")) {
							contentTextSize = context.getResources()
									.getDimension(
											R.dimen.content_size_tablet);
						} else {
							contentTextSize = context
									.getResources()
									.getDimension(
											R.dimen.content_size_tablet_hdpi);
						}
					} else {
						contentTextSize = context.getResources()
								.getDimension(R.dimen.content_size);
					}

					AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(
							(int) contentTextSize);
					link.setSpan(textSpan, 0, link.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);

					textViewtoBeDisplayed.setText(link,
							TextView.BufferType.SPANNABLE);

					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());

				} else if (maxLine == 0) {
					int lineEndIndex = textViewtoBeDisplayed.getLayout()
							.getLineEnd(0);
					// The 3 extra characters cut leave room for the space before the toggle label.
					// With the first line ending at 80 and a 9-character label, characters 0-67
					// are kept, giving 68 + 1 + 9 = 78 characters.
					String text = textViewtoBeDisplayed
							.getText()
							.subSequence(0,
									lineEndIndex - expandText.length() - 3)
							+ " " + expandText;

					textViewtoBeDisplayed.setText(text);
					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());

					Spannable span = addClickablePartTextViewResizable(
							context, text.toString(),
							textViewtoBeDisplayed, maxLine, expandText,
							viewMore);
					linkifyToAutoDetectLink(context, span);

					String fontPath = context.getResources().getString(
							R.string.font_family);
					String fontName = fontPath.substring(fontPath
							.indexOf("/") + 1);

					float contentTextSize = 0;

					if (isTablet(context)) {
						if (screenDensity.equalsIgnoreCase("mdpi")) {
							contentTextSize = context.getResources()
									.getDimension(
											R.dimen.content_size_tablet);
						} else {
							contentTextSize = context
									.getResources()
									.getDimension(
											R.dimen.content_size_tablet_hdpi);
						}
					} else {
						contentTextSize = context.getResources()
								.getDimension(R.dimen.content_size);
					}

					span.setSpan(new TypefaceSpan(context, fontName), 0,
							span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(
							(int) contentTextSize);
					span.setSpan(textSpan, 0, span.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					textViewtoBeDisplayed
							.setText(span, TextView.BufferType.SPANNABLE);

					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());

				} else if (maxLine > 0
						&& textViewtoBeDisplayed.getLineCount() >= maxLine) {

					try {
						// Truncates at the end of line maxLine. getLayout() is non-null here
						// because this runs inside a layout pass.
						int lineEndIndex = textViewtoBeDisplayed
								.getLayout().getLineEnd(maxLine - 1);
						String text = textViewtoBeDisplayed
								.getText()
								.subSequence(
										0,
										lineEndIndex
												- expandText.length() - 3)
								+ " " + expandText;
						textViewtoBeDisplayed
								.setMovementMethod(LinkMovementMethod
										.getInstance());
						Spannable span = addClickablePartTextViewResizable(
								context, text.toString(),
								textViewtoBeDisplayed, maxLine, expandText,
								viewMore);
						linkifyToAutoDetectLink(context, span);

						String fontPath = context.getResources()
								.getString(R.string.font_family);

						float contentTextSize = 0;

						if (isTablet(context)) {
							if (screenDensity.equalsIgnoreCase("mdpi")) {
								contentTextSize = context
										.getResources()
										.getDimension(
												R.dimen.content_size_tablet);
							} else {
								contentTextSize = context
										.getResources()
										.getDimension(
												R.dimen.content_size_tablet_hdpi);
							}
						} else {
							contentTextSize = context.getResources()
									.getDimension(R.dimen.content_size);
						}

						String fontName = fontPath.substring(fontPath
								.indexOf("/") + 1);
						span.setSpan(new TypefaceSpan(context, fontName),
								0, span.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(
								(int) contentTextSize);
						span.setSpan(textSpan, 0, span.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						textViewtoBeDisplayed.setText(span,
								TextView.BufferType.SPANNABLE);

						textViewtoBeDisplayed
								.setMovementMethod(LinkMovementMethod
										.getInstance());

					} catch (Resources.NotFoundException nfe) {
						nfe.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();

					}
				} else {
					// Reached with maxLine -1 (the expanded state). All lines are kept and the
					// "show less" label is appended after them.
					int lineEndIndex = textViewtoBeDisplayed.getLayout()
							.getLineEnd(textViewtoBeDisplayed.getLayout().getLineCount() - 1);
					String text = textViewtoBeDisplayed
							.getText()
							.subSequence(0, lineEndIndex)
							+ " " + expandText;

					textViewtoBeDisplayed.setText(text);
					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());

					Spannable span = addClickablePartTextViewResizable(
							context, text.toString(),
							textViewtoBeDisplayed, maxLine, expandText,
							viewMore);
					linkifyToAutoDetectLink(context, span);

					String fontPath = context.getResources().getString(
							R.string.font_family);
					String fontName = fontPath.substring(fontPath
							.indexOf("/") + 1);
					float contentTextSize = 0;

					if (isTablet(context)) {
						if (screenDensity.equalsIgnoreCase("mdpi")) {
							contentTextSize = context.getResources()
									.getDimension(
											R.dimen.content_size_tablet);
						} else {
							contentTextSize = context
									.getResources()
									.getDimension(
											R.dimen.content_size_tablet_hdpi);
						}
					} else {
						contentTextSize = context.getResources()
								.getDimension(R.dimen.content_size);
					}
					span.setSpan(new TypefaceSpan(context, fontName), 0,
							span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(
							(int) contentTextSize);
					span.setSpan(textSpan, 0, span.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					textViewtoBeDisplayed
							.setText(span, TextView.BufferType.SPANNABLE);

					textViewtoBeDisplayed
							.setMovementMethod(LinkMovementMethod
									.getInstance());
				}
			}
		});

	}

	public static void linkifyToAutoDetectLink(Context context, Spannable link) {
		Linkify.addLinks(link, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
				| Linkify.PHONE_NUMBERS);
		// The span array is taken before the loop, so removing each URLSpan while iterating is
		// fine. Each link keeps its range but gets a LinkSpan instead.
		URLSpan[] spans = link.getSpans(0, link.length(), URLSpan.class);
		for (URLSpan span : spans) {

			int start = link.getSpanStart(span);
			int end = link.getSpanEnd(span);

			link.setSpan(new LinkSpan(span.getURL(), context), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			link.removeSpan(span);
		}
	}

	private static SpannableStringBuilder addClickablePartTextViewResizable(
			final Context context, final String strSpanned,
			final TextView tv, final int maxLine, final String spanableText,
			final boolean viewMore) {
		String str = strSpanned;
		SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

		// Only the first occurrence of the label becomes clickable. If the same words appear
		// earlier in the content, that earlier text gets the span instead.
		if (str.toString().contains(spanableText)) {

			ssb.setSpan(new ModifySpannableTextView(false,
					context.getResources().getColor(R.color.spannable_text_color)) {
				@Override
				public void onClick(View widget) {
					tv.setLayoutParams(tv.getLayoutParams());
					// Restores the original text from the tag, then re-runs sizing with the
					// opposite mode. viewMore leads to the expanded view (-1, "Show Less");
					// otherwise it collapses to 3 lines ("Show More").
					tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
					tv.invalidate();
					tv.setTextColor(Color.BLACK);
					if (viewMore) {
						makeTextViewResizable(
								context,
								tv,
								-1 ,
								context.getResources().getString(
										R.string.Show_Less), false);
					} else {
						makeTextViewResizable(context, tv, 3,
								context.getResources().getString(R.string.Show_More),
								true);
					}
				}
			}, str.indexOf(spanableText),
					str.indexOf(spanableText) + spanableText.length(), 0);
		}
		return ssb;
	}

	/*
	 * this method is used to set the links(taken from comma seperated url)
	 */

	public static void callCommaSeperatedURLinit(final Activity context,
			final String splitUrl, SpannableString ss, String screenComment) {
		// splitUrl must occur inside screenComment. The span covers its first occurrence only.
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				WebViewFragment webViewFragment = new WebViewFragment();
				FragmentManager fragmentManager = context.getFragmentManager();

				Bundle data = new Bundle();
				String screenUrl = splitUrl;
				if (!screenUrl.startsWith("http")) {
					screenUrl = "http://" + screenUrl;
				}
				data.putString("LinkedScreen", "withInApp");
				data.putString("title", "");
				data.putString("username", "");
				data.putString("password", "");
				data.putString("screenUrl", screenUrl);
				webViewFragment.setArguments(data);
				// add rather than replace keeps the current screen underneath, and the back stack
				// entry lets Back close the web view.
				fragmentManager
						.beginTransaction()
						.setCustomAnimations(
								R.animator.fragment_slide_left_enter,
								R.animator.fragment_slide_left_exit,
								R.animator.fragment_slide_right_enter,
								R.animator.fragment_slide_right_exit)
						.add(R.id.frame_container, webViewFragment)
						.addToBackStack(null).commit();

			}

		}, screenComment.indexOf(splitUrl), screenComment.indexOf(splitUrl)
				+ splitUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static String CheckUrlHavingHttp(String url) {
		String screenUrl;
		if (url.startsWith("http")) {
			screenUrl = url;
		} else {
			screenUrl = "http://" + url;
		}
		return screenUrl;
	}

	/*
	 * Reads the latest published version of the app from its Play Store page
	 */

	public static Float getLatestAppVersion(Context context) {
		Float latestVersion = Float.valueOf("0");
		try {
			appDataFromPlayStore = Jsoup
					.connect(HttpRequest.serverUrl(
							"https://play.google.com/store/apps/details?id="
									+ context.getApplicationContext()
											.getPackageName() + "&hl=en"))
					.timeout(30000)
					.userAgent(
							"Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
					.referrer("http://www.google.com").get();

			// The version text is parsed as a float, so "1.10" reads as 1.1, and a version like
			// "1.2.3" fails parsing. Any failure, including no matching element, returns 0.
			latestVersion = Float.valueOf(appDataFromPlayStore.select(
					"div[itemprop=softwareVersion]").first().ownText());
			return latestVersion;
		} catch (Exception exception1) {
			return 0.0F;
		}
	}

	public static Float getCurrentAppVersion(Context context) {
		Float appVersion = Float.valueOf("0");
		try {
			// versionName "2.5" gives 2.5f. A non-numeric name returns 0, the same value as a
			// failed Play Store lookup.
			appVersion = Float.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
			return appVersion;
		} catch (Exception exception) {
			return 0.0F;
		}
	}

	/**
	 * Returns empty until getLatestAppVersion has fetched a page. After a failed fetch it reads
	 * the last page that did load.
	 */
	public static String getWhatsNewInAppNewVersion(Context context) {
		String whatsNewString = "";
		try {
			if (appDataFromPlayStore != null)
				whatsNewString = appDataFromPlayStore
						.select("div[class=recent-change]").html();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return whatsNewString;
	}

	/**
	 * True only when sign-up is available and preview mode is off.
	 */
	public static boolean getLoginButton() {
		boolean isLogin = false;
		if (BootStrapActivity.BootAppPreviewModePref) {
			isLogin = false;
		} else {
			if (BootStrapActivity.signUpFeatureAvailable
					&& !BootStrapActivity.BootAppPreviewModePref) {
				isLogin = true;
			} else {
				isLogin = false;
			}
		}
		return isLogin;
	}

	public static void IsLoginAvailable(Activity activity) {

		try {

			// Sign-up is treated as available when template "32" exists in the local database. On
			// an exception the flag keeps its previous value.
			BootStrapActivity.signUpFeatureAvailable = DBManager
					.getmDBManagerInstance(activity).DBTemplateIdExists("32");

		}

		catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static void Show_InAppAlert(Activity activity, String statusTypeImage) {
		DataResponse.SignUpResponse response = null;
		AppMsg msg = null;
		boolean IsUserExist = BootStrapActivity.isUserExist;
		// Alerts are shown only to an existing user while the login button is shown.
		if (IsUserExist && getLoginButton()) {
			LoginUtility oLoginUtility = new LoginUtility();
			response = oLoginUtility.GetSignUpResponse(activity,
					BootStrapActivity.loginServiceResponse);
			boolean isExpired = false;
			boolean isSubscribeAlert = false;
			if (response != null) {
				// "200" and "202" close the activity when the alert is tapped, "110" only shows it
				switch (response.getStatusCode()) {
				case "110": {

					isSubscribeAlert = true;

					break;
				}
				case "200": {

					isExpired = true;

					break;
				}
				case "202": {

					isExpired = true;

					break;
				}

				default:

					break;
				}
			}

			if (isExpired == true || isSubscribeAlert == true) {
				// Clears any alert already on screen so status alerts do not stack.
				AppMsg.cancelAll(activity);
				AppMsg.Style style = new AppMsg.Style(
						Color.WHITE,
						 R.color.confirm);
				msg = AppMsg.makeText(activity,
						response.getStatusCodeDescription(), style,
						R.layout.sticky_with_icon2);
				msg.getView()
						.findViewById(R.id.stickyToast)
						.setOnClickListener(
								new CancelAppMsg(activity, msg,
										isExpired));
				msg.getView()
						.findViewById(R.id.stickyImage)
						.setBackground(
								ResourceManager
										.GetImageFromResources(
												activity,
												statusTypeImage));

				if (msg == null)
					msg = AppMsg.makeText(activity,
							response.getStatusCodeDescription(), style);

				msg.show();
			}
		}
	}

	/**********************************************************************************************************************/
	// Remove the duplicate values in ArrayList
	public static ArrayList<String> removeDuplicates(ArrayList<String> nameList) {
		ArrayList<String> newList = new ArrayList<String>();

		Set<String> set = new HashSet<String>();

		for (String s : nameList) {
			if (!set.contains(s)) {
				newList.add(s);
				set.add(s);
			}
		}

		return newList;
	}

	/**********************************************************************************************************************/
	// To check Duplicate values present in ArrayList
	public static Boolean checkDuplicates(ArrayList<String> originalList) {
		Boolean hasDuplicate = false;

		// Lowercases the caller's list in place, so the check is case-insensitive: ["Ann","ann"]
		// returns true and leaves the list as ["ann","ann"].
		for (int x = 0; x < originalList.size(); x++) {
			originalList.set(x, originalList.get(x).toLowerCase());
		}

		ArrayList<String> newList = new ArrayList<String>();

		Set<String> set = new HashSet<String>();

		for (String s : originalList) {
			if (!set.contains(s)) {
				newList.add(s);
				set.add(s);
			}
		}

		if (originalList.size() == newList.size()) {
			hasDuplicate = false;
		} else {
			hasDuplicate = true;
		}

		return hasDuplicate;
	}

	// Creates a JSON request object used to query a resource
	public static JSONObject CreateResourceRequestObjectAvatar(Context context,
			boolean isDelta, String appName, Integer resourceId) {
		JSONObject requestObject = new JSONObject();

		int envID = 2;

		// Tablets send environment 7, phones send 2. SubEnvironmentId comes from the shared static
		// field.
		if (isTablet(context)) {
			envID = 7;
		}

		try {
			requestObject.put("AppName", appName);
			requestObject.put("ResourceId", resourceId);
			requestObject.put("EnvironmentId", envID);
			requestObject.put("SubEnvironmentId", subEnvironmentId);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestObject;
	}

	/**********************************************************************************************************************/
	/*
	 * Reads the locally stored favorites and converts the nested JSON
	 * structure to a list of FavoriteData objects
	 */
	public List<FavoriteData.ScreenDetailListing> getFavLocalList(
			Context context) {

		// Preview mode reads the emulator app's favorites file; otherwise the fixed app name is
		// used.
		String appName = (BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME
				: "sample-app-name");

		Gson gson = new GsonBuilder().create();
		String localFavDoctorJson;
		List<FavoriteData.ScreenDetailListing> favDataList = new ArrayList<>();

		try {
			localFavDoctorJson = readNewFavFile(appName, context);
		} catch (Exception e) {
			localFavDoctorJson = "";
			e.printStackTrace();
		}

		// A read failure or empty file returns an empty list, and parse errors are logged and also
		// return the empty list.
		try {
			if (localFavDoctorJson != null
					&& localFavDoctorJson.equalsIgnoreCase("") == false) {
				FavoriteData receiverObject = gson.fromJson(localFavDoctorJson,
						FavoriteData.class);
				favDataList = receiverObject.ScreenDetails;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return favDataList;
	}
	
	public void mergeFavData(Context context)
	{
		UtilityManager utilityMgr =new UtilityManager();
		String appName = "";
		
		// Preview mode keys favorites by the emulator app name, and every other run uses the fixed
		// name. The same choice is made in CreateMarkFavoriteObject, so the two must match.
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName=BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName="sample-app-name";
		}
		
		List<FavoriteData.ScreenDetailListing> localFavList = utilityMgr.getFavLocalList(context);
		List<FavoriteData.ScreenDetailListing> mergedList = new ArrayList<FavoriteData.ScreenDetailListing>();
		ArrayList<String> favListFronRemote = DatabaseHelper.getmDatabaseHelperInstance(context).GetScreenIDForFavoriteFromDB(appName);
		ArrayList<String> favListDiff = new ArrayList<String>();
		 
		// An empty or unparsable stored profile leaves responseObj null. Every branch below treats
		// that as having no signed-in user.
		String strUserObject=BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");

		// create gson instance
		Gson gson = new GsonBuilder().create();

		LoginResponse.UserLoginDetail responseObj = null;

		try {
			responseObj = gson.fromJson(strUserObject,LoginResponse.UserLoginDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("****** calling merge request");
		// Two strategies are used. When the remote list is at least as long as the local one,
		// remote ids drive the merge. Otherwise only local entries that survive the checks in the
		// else branch are kept.
		if(favListFronRemote.size()>=localFavList.size())
		{
			if(favListFronRemote!=null && favListFronRemote.size()!=0)
			{
				if (localFavList != null && localFavList.size()!=0)
				{
				 for (int i =0; i<favListFronRemote.size(); i++)
				 {
					 for (int j =0; j<localFavList.size(); j++)
					 {
						 FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();
						 if(favListFronRemote.get(i).equalsIgnoreCase(String.valueOf(localFavList.get(j).getScreenId())))
						 {
					 		manageObj.setScreenId(localFavList.get(j).getScreenId());

					 		if(BootStrapActivity.BootAppPreviewModePref)
					 		{
						 		manageObj.setIsmark(localFavList.get(j).getIsmark());

					 		}else{
					 		 		manageObj.setIsmark(1);

					 		}
					 		// A signed-in user, or any preview-mode run, gets isSync 0. Only a run
					 		// that is neither signed in nor in preview gets isSync 1.
					 		if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
					 		{
					 			manageObj.setIsSync(0);					

					 		}
					 		else
					 		{
					 			if(BootStrapActivity.BootAppPreviewModePref)
					 			{
						 			manageObj.setIsSync(0);
					 			}else
					 			{
					 				manageObj.setIsSync(1);
					 			}
					 		}
					 		// A local entry that was unmarked (ismark 0) and already synced
					 		// (isSync 1) is left out of the merged list and is not recorded in
					 		// favListDiff.
					 		if (!(localFavList.get(j).getIsmark() == 0 && localFavList.get(j).getIsSync() == 1)) 
					 		{
						 		mergedList.add(manageObj);
						 		favListDiff.add(String.valueOf(localFavList.get(j).getScreenId()));
					 		}
						 	
						 	break;
						 }
						 else if(j==localFavList.size()-1)
						 {
							 break;
						 }
					 }
				 }
				 // favListDiff holds the ids already placed in mergedList. The k loop body does
				 // not use k, so each remote id is either skipped or added once (marked,
				 // unsynced), and then the loop breaks.
				 if(favListDiff.size()!=0)
				 {
					 for(int iRemote=0;iRemote<favListFronRemote.size();iRemote++)
					 {
						 
						 for(int k=0;k<favListDiff.size();k++)
						 {
					
							 if(favListDiff.contains(favListFronRemote.get(iRemote)))
							 {
								  continue;
							 }
					   	 	 if(utilityMgr.containInLocalList(localFavList, favListFronRemote.get(iRemote)))// skip ids already in the local list to avoid duplicates
						 	 {
					   		 	continue;	 
						 	 }
						
							 FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();
							 manageObj.setScreenId(Integer.parseInt(favListFronRemote.get(iRemote)));
							 manageObj.setIsmark(1);
							 manageObj.setIsSync(0);
							 mergedList.add(manageObj);
							 favListDiff.add(favListFronRemote.get(iRemote));
							 break;

						 }
					 }
				 }
				 else
				 {

					// If no remote id matched a local one, both lists are added in full, all
					// marked and unsynced. This happens only for a signed-in user; otherwise
					// nothing is merged.
					if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
					{
						for(int j =0; j<favListFronRemote.size(); j++)
						{
					 		FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();

						 	manageObj.setScreenId(Integer.parseInt(favListFronRemote.get(j)));		
							manageObj.setIsmark(1);
						 	manageObj.setIsSync(0);
						  	mergedList.add(manageObj);

						}
						for(int j =0; j<localFavList.size(); j++)
						{
						 	FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();
							manageObj.setScreenId(localFavList.get(j).getScreenId());
							manageObj.setIsmark(1);
							manageObj.setIsSync(0);
							mergedList.add(manageObj);			
						}
				 }			
				}
			 }
			 else
			 {
					// With no local favorites, every remote id is taken as marked and unsynced.
					// Remote ids must be numeric strings, or Integer.parseInt throws.
					for(int j =0; j<favListFronRemote.size(); j++)
					{
				 		FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();

					 	manageObj.setScreenId(Integer.parseInt(favListFronRemote.get(j)));		
						manageObj.setIsmark(1);
					 	manageObj.setIsSync(0);
					  	mergedList.add(manageObj);

					}
			 }		 
		}
		}
		else
		{
			if(localFavList!=null && localFavList.size()!=0)
			{
				for (int i =0; i<localFavList.size(); i++)
				{
			 		FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();
	
					// Entries already stored as favorites for this app name are kept as they are.
					// Other entries are kept only for a signed-in user, and only when they are
					// marked and already synced.
					if(DatabaseHelper.getmDatabaseHelperInstance(context).
							ScreenIDExistsForFavorite(String.valueOf(localFavList.get(i).getScreenId()),appName))
					{
				 		manageObj.setScreenId(localFavList.get(i).getScreenId());
				 		manageObj.setIsmark(1);
				 		manageObj.setIsSync(0);
				 		mergedList.add(localFavList.get(i));
					}
					else if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
					{		
						if(localFavList.get(i).getIsmark()==1 && localFavList.get(i).getIsSync()==1)
						{
							manageObj.setScreenId(localFavList.get(i).getScreenId());			
							manageObj.setIsmark(localFavList.get(i).getIsmark());
							manageObj.setIsSync(0);					

						 	mergedList.add(localFavList.get(i));
						}	
					}
				}								
			}
		}
		String mergedJson = createFavJson(mergedList);
		System.out.println("****** calling Merged Data : " + mergedJson);
		writeNewFavFile(appName,mergedJson,context);
	}	
	public boolean containInLocalList(List<FavoriteData.ScreenDetailListing> localFavList, String id)
	{
		 for (int j =0; j<localFavList.size(); j++)
		 {	
			 // Ids are compared in their string form, for example 42 against "42".
			 if(String.valueOf(localFavList.get(j).getScreenId()).equalsIgnoreCase(id))
			 {
				 return true;
			 }
		 }
		 return false;
	 	
	}
	// post service

	public void postFavData(Context context)
	{

		String strUserObject=BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");

		// create gson instance
		Gson gson = new GsonBuilder().create();

		LoginResponse.UserLoginDetail responseObj = null;

		try {
			responseObj = gson.fromJson(strUserObject,LoginResponse.UserLoginDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String jsonResponse = "";
		// The signed-in user's id selects a different request body. Both bodies go to the same
		// endpoint.
		if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
		{
			 jsonResponse = HttpRequest
					.postJSON("https://sync.example/api/SyncFavorite",CreateNewFavoriteForUserFromFavoriteParamsObject(context,responseObj.UserID).toString());

		}
		else
		{
			 jsonResponse = HttpRequest
					.postJSON("https://sync.example/api/SyncFavorite",  CreateNewFavoriteParamsObject(context).toString());

		}
		System.out.println("********  getFavData   "
				+ jsonResponse);
		isFavMergeRunning=false;
	}
	
	// get service
	
	public void getFavFromServer(final Context context)
	{
		String strUserObject=BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");

		// create gson instance
		Gson gson = new GsonBuilder().create();

		LoginResponse.UserLoginDetail responseObj = null;

		try {
			responseObj = gson.fromJson(strUserObject,LoginResponse.UserLoginDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("****** calling get request");
		if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
		{
			String result = HttpRequest.postJSON("https://sync.example/api/SyncFavorite",CreateNewFavoriteForUserParamsObject(context,responseObj.UserID).toString());
			System.out.println("****** calling get request for user : "+result);
			TemplateManager.ParseFavoriteService(context, result);
			
		}
		else{
			String result = HttpRequest.postJSON("https://sync.example/api/SyncFavorite",CreateFavoriteParamsObject(context).toString());
			System.out.println("****** calling get request for no user : "+result);
			TemplateManager.ParseFavoriteService(context, result);

		}
	}
	/**
	 * The flag is set here and cleared when the run ends, so a call made while a run
	 * is in progress is ignored. The order matters: the merge reads the remote ids that
	 * getFavFromServer has just stored, and the post sends the file that the merge writes.
	 */
	public void GetMergePostFavorite(Context context){
		if(!isFavMergeRunning)
		{
			isFavMergeRunning=true;
			System.out.println("=========GetMergePostFavorite=========");
			UtilityManager utilityMgr =new UtilityManager();			
			try {
				utilityMgr.getFavFromServer(context);
				utilityMgr.mergeFavData(context);
				utilityMgr.postFavData(context);
			} finally {
				isFavMergeRunning=false;
			}
			
		}
	}
	
	
	
	/**
	 * Create a request object for marking and unmarking favorite.
	 * 
	 * @param screenId
	 * @param actionType
	 * @param userId
	 * @return JSONObject
	 */
	public static JSONObject CreateMarkFavoriteObject(Context context,
			String screenId, String actionType, String userId) {
		JSONObject jBasic = new JSONObject();
		String appName = "";
		if (BootStrapActivity.BootAppPreviewModePref) {
			appName = BootStrapActivity.EMULATOR_APPNAME;
		} else {
			appName = "sample-app-name";
		}
		
		// EnvironmentId is 7 for tablets and 2 for phones.
		int appType = isTablet(context)?7:2;

		try {
			jBasic.put("AppName", appName);
			jBasic.put("EnvironmentId", appType);
			jBasic.put("SubEnvironmentId", subEnvironmentId);

			jBasic.put("ActionType", actionType);
			// A missing or empty FCM id is sent as an empty DeviceToken rather than being left
			// out.
			if (null!=BootStrapActivity.FCMRegistrationId && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
				jBasic.put("DeviceToken",BootStrapActivity.FCMRegistrationId);
			} else {
				jBasic.put("DeviceToken", "");
			}
			jBasic.put("ScreenId", screenId);
			jBasic.put("UserId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jBasic;
		
	}
	
	public static void Analytics_trackScreen(Context context, String url, String title)
	{
		AppController application=(AppController)context.getApplicationContext();
		Tracker tracker = application.getTracker();
		tracker.trackScreenView("/"+url, title);
		// An interval of 0 makes the tracker dispatch right away instead of batching.
		tracker.setDispatchInterval(0);
	}
	
	public static void Analytics_trackEvent(Context context,String category, String action, String label)
	{
		 AppController application=(AppController)context.getApplicationContext();
		 Tracker tracker = application.getTracker();
		 // The category is always sent as "User"; the category argument is not used.
		 tracker.trackEvent("User", action, label);
		 tracker.setDispatchInterval(0);
		
	}
	
	
	/**
	 * Create single resource request object. This method creates the request
	 * object from the resourceId passed to it and returns it
	 * 
	 * @return : JSONObject
	 */
	public static JSONObject CreateSingleResourceRequestObject(int resourceId) {
		
		JSONObject jResource = new JSONObject();
		
		try {			
			jResource.put("ResourceId",resourceId);			
		} catch (JSONException e) {
			System.out.print("Resource ID : " + resourceId);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jResource;
	}

    public BroadcastReceiver BroadCastForInternetConnectivity(final Activity mActivity)
    {
    	final IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("android.net.wifi.STATE_CHANGE");
    	intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); /**
		 * This method has been implemented to handle Broadcast of internet
		 * connectivity to the action bar
		 * 
		 */

		BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					String action = intent.getAction();

					// The wifi STATE_CHANGE action is registered but not handled. Only
					// CONNECTIVITY_CHANGE triggers any work.
					if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
						ConnectivityManager connectivityManager = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetInfo = connectivityManager
								.getActiveNetworkInfo();
						boolean isOnline = (activeNetInfo != null) && activeNetInfo.isConnectedOrConnecting();
						if (isOnline) {
							
							// appMsg is non-null only after an offline message has been shown. So
							// bill-tracking fragments are told about reconnection only when a
							// disconnect was reported first.
							if(appMsg!=null)
							{
								appMsg.cancel();
								
								try
								{
									if(!isTablet(context))
									{
										// On phones the host is ResideMenuActivity with
										// frame_container, and on tablets it is
										// MainActivity_Tablet with list_container. The cast throws
										// if mActivity is any other type, and the catch below
										// absorbs that.
										Fragment fragment=((ResideMenuActivity)mActivity).fragmentManager.findFragmentById(R.id.frame_container);
										
										if(fragment instanceof BillTrackingMainFragment)
										{
											((BillTrackingMainFragment) fragment).mInternetConnectionHandler.sendEmptyMessage(0);
										}else if(fragment instanceof BillTrackingAllListFiltersFragmentMain)
										{
											((BillTrackingAllListFiltersFragmentMain) fragment).mInternetConnectionHandler.sendEmptyMessage(0);
										}
									}
									else
									{
										Fragment fragment=((MainActivity_Tablet)mActivity).fragmentManager.findFragmentById(R.id.list_container);
										
										if(fragment instanceof BillTrackingMainFragment)
										{
											((BillTrackingMainFragment) fragment).mInternetConnectionHandler.sendEmptyMessage(0);
										}else if(fragment instanceof BillTrackingAllListFiltersFragmentMain)
										{
											((BillTrackingAllListFiltersFragmentMain) fragment).mInternetConnectionHandler.sendEmptyMessage(0);
										}
									}
									
								}catch(Exception e)
								{
									e.printStackTrace();
								}

							}
						
						} else
						{
							try
							{
								if(!isTablet(context))
								{
									Fragment fragment=((ResideMenuActivity)mActivity).fragmentManager.findFragmentById(R.id.frame_container);
									
									if(fragment instanceof BillTrackingAllListFiltersFragmentMain)
									{
										((BillTrackingAllListFiltersFragmentMain) fragment).mInternetDisconnectedHandler.sendEmptyMessage(0);
									}
								}
								else
								{
									Fragment fragment=((MainActivity_Tablet)mActivity).fragmentManager.findFragmentById(R.id.list_container);
									
									if(fragment instanceof BillTrackingAllListFiltersFragmentMain)
									{
										((BillTrackingAllListFiltersFragmentMain) fragment).mInternetDisconnectedHandler.sendEmptyMessage(0);
									}
								}
								
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							
							// notify no network status to user
							// If no internet is available then
							// stop the progress bar and cancel all
							// executor and lastapicall time to zero
							if (!isTablet(context)) {
								try {
									if(HomeFragment.horizonalProgressBar!=null)
									{
										HomeFragment.horizonalProgressBar.setVisibility(View.GONE);
									}
									
								}catch(Exception e)
								{
									e.printStackTrace();
								}
							} 
							
							// Going offline stops all pending resource downloads and the favorite
							// service. It then clears the references and resets lastAPICall to 0,
							// so later code sees nothing running and treats the next call as
							// fresh.
							if (APIManager.executorResource != null)
								APIManager.executorResource.shutdownNow();
							if (HandlerForFavorite.rService!= null)
							{
								HandlerForFavorite.rService.cancel(true);// stop the favorite service
								
							}
							BootStrapActivity.closeBackgroundDownloading = true;
							BootStrapActivity.isBackgroundDownloadingInProgress = false;
							BootStrapActivity.lastAPICall = 0;
							HandlerForFavorite.rService= null;
							APIManager.executorResource= null;

							((Activity)mActivity).invalidateOptionsMenu();
							
							AppMsg.cancelAll(((Activity)mActivity));
							AppMsg.Style style = new AppMsg.Style(-1, R.color.confirm);
							appMsg = AppMsg.makeText(((Activity)mActivity),  mActivity.getResources().getString(R.string.no_internet), style,R.layout.sticky);
							appMsg.getView().findViewById(R.id.stickyToast).setOnClickListener(new WebViewFragment.CancelAppMsg(appMsg));
							
							if(appMsg==null)
							{
								appMsg = AppMsg.makeText(((Activity)mActivity), ((Activity)mActivity).getResources().getString(R.string.no_internet), style);
							}
							appMsg.show();

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// use to register the broadreceiver
		((Activity) mActivity).registerReceiver(
				mBroadcastReceiver, intentFilter);
        // The receiver is already registered on mActivity. The caller keeps it and is responsible
        // for unregistering it.
        return mBroadcastReceiver;
	}

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and named colors such as "red", and throws
     * for anything else. For example, "FF0000" without the '#' is rejected.
     */
    public static boolean isColorCodeValid(String sColor) {
        boolean b_color;
        String s_color;
    		try {
    			s_color = String.valueOf(Color.parseColor(sColor));
    			b_color = true;
    		} catch (Exception e) {
    			s_color = "";
    			b_color = false;
    		}
        if (s_color.equalsIgnoreCase("")) {
            return false;
        }
    	return b_color;
    }

    public static void setNavigationbarAndTextColor(String bgColor, String bgTextColor){
        if(isColorCodeValid(bgColor))
        {
            navigationBarBgColor=bgColor;
        }
        else
        {
            // When a color is invalid, the background falls back to fully transparent (alpha 00)
            // and the text falls back to opaque black.
            navigationBarBgColor="#00000000";
        }

        if(isColorCodeValid(bgTextColor))
        {
            navigationBarBgTextColor=bgTextColor;
        }
        else
        {
            navigationBarBgTextColor="#000000";
        }
    }
	public static  void feedbackClickListener(Context context)
	{
		if(UtilityManager.haveNetworkConnection(context))
		{
			String emailAddress = context.getString(R.string.info_text5);
			Intent emailIntent = new Intent(Intent.ACTION_SEND);

			// The message/rfc822 type limits the chooser to email apps. FLAG_ACTIVITY_NEW_TASK is
			// needed when the context is not an Activity.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { emailAddress });

			context.startActivity(Intent.createChooser(emailIntent,
					"Select email application.")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		else
		{
			Toast.makeText(context,R.string.no_internet,Toast.LENGTH_LONG).show();
		}

	}
	public static void termsOnCLickListener(Context context){

		if(UtilityManager.haveNetworkConnection(context))
        {
            String termsAndCoditions= "http://"+context.getString(R.string.info_text2);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsAndCoditions));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context,R.string.no_internet,Toast.LENGTH_LONG).show();

        }
	}
	public static void infoTvClickListener(Context context,String siteUrl){
		if (UtilityManager.haveNetworkConnection(context)) {

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, R.string.no_internet,Toast.LENGTH_SHORT).show();
		}
	}

	public static void bottomBarHideAndShow(Context context, String title)
	{
		//Below logic to hide show bottom bar and the horizontal progress bar
		if(!UtilityManager.isTablet(context))
		{
			// A screen title in disableBottomBarScreensList hides the bottom bar. Tablets never
			// change it.
			if (BootStrapActivity.disableBottomBarScreensList!=null && BootStrapActivity.disableBottomBarScreensList.contains(title)) {
				ResideMenuActivity.bottomBarRelativeLayout.setVisibility(View.GONE);
			}
			else
			{
				ResideMenuActivity.bottomBarRelativeLayout.setVisibility(View.VISIBLE);
			}
			horizontalProgressBarHideAndShow(context);
		}		
	}
	
	public static void horizontalProgressBarHideAndShow(Context context)

	{
		//Below logic to display progress bar when background downloading in progress
		try{
			// The bar is shown only while a background download runs, the home fragment is on
			// screen, no refresh alert is showing, and the resource executor has at least one
			// active task. Every other case, including a context that is not a ResideMenuActivity,
			// hides it.
			if(BootStrapActivity.isBackgroundDownloadingInProgress)
			{
				if((((ResideMenuActivity)context).fragmentManager.findFragmentById(R.id.frame_container)) instanceof HomeFragment)
				{
					ThreadPoolExecutor executorTemp=null;

					if(APIManager.executorResource instanceof ThreadPoolExecutor)
					{
						  executorTemp= (ThreadPoolExecutor) APIManager.executorResource;

					}
					if(executorTemp!=null)
					{
						if(!HomeFragment.isRefreshAlertShowing && APIManager.executorResource !=null && executorTemp.getActiveCount()!=0)
						{
							if(APIManager.executorResource !=null && executorTemp.getActiveCount()>0)
								HomeFragment.horizonalProgressBar.setVisibility(View.VISIBLE);
						}
						else
						{
							HomeFragment.horizonalProgressBar.setVisibility(View.GONE);
						}
					}else{
						HomeFragment.horizonalProgressBar.setVisibility(View.GONE);

					}
				}
				else
				{
					HomeFragment.horizonalProgressBar.setVisibility(View.GONE);
				}
				
			}
		}catch(Exception e)
		{
			HomeFragment.horizonalProgressBar.setVisibility(View.GONE);
			e.printStackTrace();
		}
		

	}

	public static String getRandomFragmentTag(){

		// The tag is a number from 0 to 999999 in string form. Two calls can return the same tag.
		int nRandom = (int)(Math.random() * 1000000);
		return ""+nRandom;

	}
	
	/**
	 * nColumnWidth is not used. The divisor depends on subEnvironmentId and on whether the width
	 * is under 400. For example, a width of 360 with id 2 gives 360/216 = 1.66, so 1, which is
	 * raised to 2. A width of 1080 with id 2 gives 1080/300 = 3.6, so 3.
	 */
	public static int homeNumberOfColumn( Context context,int nColumnWidth )
	{
		int deviceWidth=MSRUtilities.getScreenSize(context);
		System.out.println("****** Device width :"+deviceWidth);
		int nColumns;
		if(deviceWidth<400)
		{
			switch(subEnvironmentId)
			{
				case 1:
					nColumns = (int) (deviceWidth / 144.0F); 
					break;	
					
				case 2:
					nColumns = (int) (deviceWidth / 216.0);
					break;
					
				case 3:
					nColumns = (int) (deviceWidth / 288.0F);
					break;
					
				case 4:
					nColumns = (int) (deviceWidth / 360.0);
					break;
				case 5:
					nColumns = (int) (deviceWidth / 432.0F);
					break;
				default :
					nColumns =2;	
			}

		}else
		{
			switch(subEnvironmentId)
			{
				case 1:
					nColumns = (int) (deviceWidth / 200.0F);
					break;	
					
				case 2:
					nColumns = (int) (deviceWidth / 300.0);
					break;
					
				case 3:
					nColumns = (int) (deviceWidth / 400.0F);
					break;
					
				case 4:
					nColumns = (int) (deviceWidth / 500.0);
					break;
				case 5:
					nColumns = (int) (deviceWidth / 600.0F);
					break;
				default :
					nColumns = 2;	
			}
		
		}
		
		// Only a result of 1 is raised to 2. A result of 0, such as a width of 300 with id 4
		// (300/360), is returned unchanged.
		if (nColumns==1) 
				nColumns=2;
		System.out.println("****** Tile Number of column");
		return nColumns;

		
	}

	/**
	 * Splits the screen size into numColumns columns and keeps 90% of each. For example, 1080 over
	 * 3 columns gives 360, minus 36 padding, giving 324. Float division means zero columns gives
	 * Infinity, not an exception.
	 */
	public static float homeGetTileWidth(Context mContext, int numColumns) {
		float tileWidth = 0;
		float padding, columnWidth;

		columnWidth = (float) MSRUtilities.getScreenSize(mContext)
				/ (float) numColumns;
		System.out.println("****** Tile columnWidth :" + columnWidth);
		padding = (float) (columnWidth * 0.1);
		System.out.println("****** Tile paddingPercentageValue :" + padding);
		tileWidth = columnWidth - padding;
		System.out.println("****** Tile width :" + tileWidth);

		return tileWidth;
	}

	/**
	 * Fixed 1.8 width-to-height ratio. For example, a width of 324 gives 180.
	 */
	public static float homeGetTileHeight(float tileWidth) {
		float tileHeight;
		tileHeight = tileWidth / 1.8F;
		System.out.println("****** Tile Height :" + tileHeight);

		return tileHeight;

	}

	public static int homeGetTileRightLeftPadding(Context context) {
		int tileRightLeftPaddingInt;
		float tileRightLeftPadding = 6.0F;

		switch (subEnvironmentId) {
		case 1:
			tileRightLeftPadding = 6.0F;
			break;
		case 2:
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
			if (Math.round(mDisplayMetrics.xdpi) > 241) {
				tileRightLeftPadding = 7.8F;
			} else {
				tileRightLeftPadding = 8.4F;
			}

			break;
		case 3:
			tileRightLeftPadding = 10.8F;
			break;
		case 4:
			tileRightLeftPadding = 15F;
			break;
		case 5:
			tileRightLeftPadding = 18F;
			break;

		default:
			break;
		}

		// The cast truncates, so 7.8 gives 7, 8.4 gives 8 and 10.8 gives 10. Unknown ids keep the
		// starting 6.
		tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>> int padding  "
				+ tileRightLeftPaddingInt);

		return tileRightLeftPaddingInt;

	}

	public static int homeGetCircleTileRightLeftMargin(Context context) {

		int tileRightLeftPaddingInt;
		float tileRightLeftPadding = 0;

		switch (subEnvironmentId) {
		// Only this branch returns its value without GetSizeInDip. Every other branch, including
		// default, passes through it and truncates.
		case 1:
			tileRightLeftPaddingInt = 6;
			break;

		case 2:
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
			if (Math.round(mDisplayMetrics.xdpi) > 241) {
				tileRightLeftPadding = 20F;
			} else {
				tileRightLeftPadding = 22F;
			}
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);
			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);

			break;

		case 3:
			tileRightLeftPadding = 18F;
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);

			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
			break;

		case 4:
			tileRightLeftPadding = 18F;
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);

			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
			break;

		case 5:
			tileRightLeftPadding = 10F;
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);

			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
			break;

		default:
			tileRightLeftPadding = 18F;
			tileRightLeftPadding = UtilityManager.GetSizeInDip(context,
					(int) tileRightLeftPadding);

			tileRightLeftPaddingInt = (int) (tileRightLeftPadding);
			break;
		}

		return tileRightLeftPaddingInt;

	}

	/**
	 * All values are returned as raw ints without GetSizeInDip.
	 */
	public static int homeGetTableRowLeftMargin(Context context) {
		int tablePaddingInt;
		float tablePadding = 0;

		switch (subEnvironmentId) {
		case 1:
			tablePaddingInt = 9;
			break;

		case 2:
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
			if (Math.round(mDisplayMetrics.xdpi) > 241) {
				tablePadding = 11F;
			} else {
				tablePadding = 9F;
			}
			tablePaddingInt = (int) (tablePadding);
			break;

		case 3:
			tablePaddingInt = 18;
			break;

		case 4:
			tablePaddingInt = 23;
			break;

		case 5:
			tablePaddingInt = 31;
			break;

		default:
			tablePaddingInt = 9;
			break;
		}

		return tablePaddingInt;
	}

	public static SpannableString getFontChangedString(Context context,
			String content, String colorCode) {
		SpannableString spannableString = new SpannableString(content);

		String fontPath_1 = context.getResources().getString(
				R.string.font_family_Bold);

		String density = GetScreenDensity(context);
		float fontSize;
		if (UtilityManager.isTablet(context)) {
			// Only an exact "mdpi" density, ignoring case, picks the base tablet size. Every other
			// density uses the hdpi dimension.
			if (density.equalsIgnoreCase("mdpi")) {
				fontSize = context.getResources().getDimension(
						R.dimen.top_navigation_bar_size_tablet);
			} else {
				fontSize = context.getResources().getDimension(
						R.dimen.top_navigation_bar_size_tablet_hdpi);
			}

		} else {
			fontSize = context.getResources().getDimension(
					R.dimen.top_navigation_bar_size);
		}

		// Keeps the text after the first "/". With no "/", indexOf gives -1, so the whole string
		// is used.
		String fontName = fontPath_1
				.substring(fontPath_1.indexOf("/") + 1);
		spannableString.setSpan(new TypefaceSpan(context, fontName), 0,
				spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Color.parseColor throws IllegalArgumentException for a code it cannot parse.
		spannableString.setSpan(new ForegroundColorSpan(
				Color.parseColor(colorCode)), 0, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan((int) fontSize), 0,
				spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public static void getCustomToast(Context context, String msg, String time) {
		
		String fontPath_3 = context.getResources().getString(R.string.font_family);
		String fontName = fontPath_3.substring(fontPath_3.indexOf("/") + 1);
		float fontSize = 0;
		if (UtilityManager.isTablet(context)) {
			fontSize = (float) context.getResources().getDimension(
					R.dimen.content_size_tablet);
		}else{
			fontSize = (float) context.getResources().getDimension(
					R.dimen.content_size);
		}
		SpannableString spannabletoast = new SpannableString(msg);
		spannabletoast.setSpan(new TypefaceSpan(context, fontName), 0,
				spannabletoast.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannabletoast.setSpan(new AbsoluteSizeSpan((int) fontSize), 0,
				spannabletoast.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// Any value other than "Long", ignoring case, shows a short toast. A null time throws.
		if (time.equalsIgnoreCase("Long")) {
			Toast.makeText(context, spannabletoast, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, spannabletoast, Toast.LENGTH_SHORT).show();
		}
	}

	public static SpannableString getMenuItemSpannedText(Context context,
			String text) {

		SpannableString spannable;
		
		String fontPath = context.getResources().getString(
				R.string.font_family);
		
		String fontName = fontPath.substring(fontPath.indexOf("/") + 1);
		spannable = new SpannableString(text);

		
		spannable.setSpan(new TypefaceSpan(context, fontName), 0,
				spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	public static int getInvertColor(int color) {
		// Counting the perceptive luminance - human eye favors green color...
		int luminance = (Color.red(color) * 299 + Color.green(color) * 587
				+ Color.blue(color) * 114) / 1000;
		// White gives (76245 + 149685 + 29070) / 1000 = 255, so it maps to GRAY. Pure red gives
		// 76, so it maps to WHITE.
		int d = luminance >= 128.0 ? Color.GRAY : Color.WHITE;
		return d;
	}

	/**
	 * Returns the bottom half of the given bitmap.
	 * 
	 * @param bitmap
	 *            : It is the bitmap of image whose bottom we are cropping
	 * @return : result bitmap
	 */
	public Bitmap getTheReducedBitmap(Bitmap bitmap) {
		Bitmap result = null;
		int height = bitmap.getHeight();
		int y = height / 2;
		int width = bitmap.getWidth();
		// With an odd height the lower part gets the extra row. For example, height 101 gives y =
		// 50 and 51 rows.
		result = Bitmap.createBitmap(bitmap, 0, y, width, height - y);
		return result;

	}

	public int getDominantColor(Bitmap bitmap) {
		// scaling down to a single pixel yields the averaged colour
		Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1,
				true);
		// The pixel is read before recycle() because reading a recycled bitmap throws.
		int dominantColor = createScaledBitmap.getPixel(0, 0);
		createScaledBitmap.recycle();
		createScaledBitmap = null;
		return dominantColor;
	}

	public static SpannableString setProgressDialogTextSize(Context context,
			String text, int size) {
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(
				new AbsoluteSizeSpan(size),
				0,
				text.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return spannable;
	}


	public int getDotsMargin(Context context) {
		int dP = 5;
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Density is scaled to dpi, so 1.5 gives 240 and 2.0 gives 320.
		int dpi = Math.round(160 * mDisplayMetrics.density);
		if (dpi >= 160 && dpi <= 240) {
			dP = 5;
			if (Math.round(mDisplayMetrics.xdpi) > 241) {
				dP = 5;
			}
		} else if (dpi <= 320 || dpi <= 480 || dpi <= 640) {
			dP = 10;
		} else {
			dP = 0;

		}

		return dP;
	}

	public void webViewToolBarHomeButtonClickFunction(Context mContext) {
		ResideMenuActivity mainActivity = (ResideMenuActivity) mContext;
		// Both fields are set before the back stack is popped, and the highlight call reads
		// currentSelectedTab. mContext must be a ResideMenuActivity, or the cast throws.
		mainActivity.currentSelectedTab = "Home";
		mainActivity.currentLoadedFragment = "HomeFragment";
		mainActivity.removeFragmentFromBackStack();
		mainActivity.highlightTabWithParamOnClose(mainActivity.currentSelectedTab, mainActivity.barItemsNonMaskingdrawableList, mainActivity.barItemsMaskingdrawableList);
	}

	public static Intent newEmailIntent(Context context, String address,
			String subject, String body, String cc, String path, String appName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String link = body + path;
		String message = "You've received " + appName
				+ " app preview through embrVIEW app:\n";
		// Adding a Spanned to a String keeps only its plain text, so the extra carries the link
		// text without the anchor markup.
		intent.putExtra(Intent.EXTRA_TEXT, message
				+ Html.fromHtml("<a href=\"" + link + "\">" + link + "</a>"));

		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[] { cc });
		return intent;
	}

	public static List<SimpleAppDetail> getLastAppDetailListEmulatorPhone(Context mContext) {
		
		List<SimpleAppDetail> lsAppDetailsHistory = new ArrayList<SimpleAppDetail>();
		DatabaseHelper mDatabaseHelperInstance = DatabaseHelper
				.getmDatabaseHelperInstance(mContext);
		Cursor lastPrevieCursor = mDatabaseHelperInstance.getLastPreviewed();
		// check cursor is not null and move to first one row
		if (lastPrevieCursor != null && lastPrevieCursor.moveToFirst()) {
			do {
				String applicationName = lastPrevieCursor
						.getString(lastPrevieCursor
								.getColumnIndex("APP_NAME"));
				String AppCode = lastPrevieCursor
						.getString(lastPrevieCursor
								.getColumnIndex("APP_CODE"));

				String AppId = lastPrevieCursor
						.getString(lastPrevieCursor
								.getColumnIndex("APP_ID"));

				Drawable appIcon = ResourceManager.GetRoundImageFromResourcesEmulatorHistory(mContext, "icon.png", AppId);

				lsAppDetailsHistory.add(new SimpleAppDetail(applicationName,
						AppCode, AppId, appIcon));

			} while (lastPrevieCursor.moveToNext());
		}
		if (lastPrevieCursor != null) {
			lastPrevieCursor.close();
		}
		SimpleAppDetail simpleAppDetail = new SimpleAppDetail();
		Drawable appIcon = ResourceManager.GetRoundImageFromResourcesEmulatorHistory(
				mContext, "icon.png", "sample-app-name");
		simpleAppDetail.setAppId("sample-app-name");
		simpleAppDetail.setmAppIcon(appIcon);
		simpleAppDetail.setApplicationName("Engagifii");
		simpleAppDetail.setAppCode("YOUR_APP_CODE");
		lsAppDetailsHistory.add(simpleAppDetail);
		// The fixed entry is appended last, so reversing puts it first and the cursor rows follow
		// in reverse cursor order. A null or empty cursor leaves a list holding only that fixed
		// entry.
		Collections.reverse(lsAppDetailsHistory);
		System.out.println("?????? Last number of app count : "
				+ lsAppDetailsHistory.size());

		return lsAppDetailsHistory;

	}

	public Bitmap viewToBitmap(View view) {
		// A view that has not been laid out has zero width or height, and createBitmap then
		// throws.
		Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		view.draw(canvas);
		return bm;

	}

	public static String syncDeviceInfo(Context context) {

		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);

		Integer width = size.x;
		Integer height = size.y;
		JSONObject deviceInfoJSONObejct = new JSONObject();

		// A failed put is only printed, so the JSON returned may hold just the fields added before
		// the failure.
		try {
			if (!isTablet(context)) {
				deviceInfoJSONObejct.put("deviceType", "AndroidPhone");
			} else {
				deviceInfoJSONObejct.put("deviceType", "AndroidTablet");
			}
			deviceInfoJSONObejct.put("deviceDensity",
					UtilityManager.GetScreenDensity(context));
			deviceInfoJSONObejct.put("deviceModel", Build.MODEL);
			deviceInfoJSONObejct.put("deviceOSVersion", getOSVersion(context));
			// Sent as width*height, for example "1080*1920".
			deviceInfoJSONObejct.put("deviceScreenSize", width + "*" + height);
			deviceInfoJSONObejct.put("PNEnabled", isNotificationEnabled(context));
			deviceInfoJSONObejct.put("LocationEnabled", isLocationEnabled(context));
			deviceInfoJSONObejct.put("DeviceTimeZone", getCurrentTimezoneOffset());
			deviceInfoJSONObejct.put("InternalFreeSpace", getFreeMemory(context, "internal"));
			deviceInfoJSONObejct.put("ExternalFreeSpace", getFreeMemory(context, "sd"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return deviceInfoJSONObejct.toString();
	}

	
	public static void putPnArrivedStatus(boolean status) {
		// Preview mode stores the flag under EMULATOR_APPNAME and otherwise under a fixed key.
		// When the preference object is null, nothing is written.
		if (BootStrapActivity.BootAppPreviewModePref)
			try {
				if (BootStrapActivity.pnArrivedPreference != null)
					BootStrapActivity.pnArrivedPreference.edit()
							.putBoolean(BootStrapActivity.EMULATOR_APPNAME, status).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			try {
				if (BootStrapActivity.pnArrivedPreference != null)
					BootStrapActivity.pnArrivedPreference.edit()
							.putBoolean("sample-app-name", status)
							.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	public static boolean getPnArrivedStatus() {
		if (BootStrapActivity.BootAppPreviewModePref) {
			try {
				if (BootStrapActivity.pnArrivedPreference != null)
					return BootStrapActivity.pnArrivedPreference.getBoolean(
							BootStrapActivity.EMULATOR_APPNAME, Constants.pnStatus);
			} catch (Exception e) {
				e.fillInStackTrace();
			}
		}

		else {
			try {
				if (BootStrapActivity.pnArrivedPreference != null)
					return BootStrapActivity.pnArrivedPreference.getBoolean(
							"sample-app-name", Constants.pnStatus);
			} catch (Exception e) {
				e.fillInStackTrace();
			}
		}

		// Reached when the preference object is null or the read throws. Constants.pnStatus is
		// used only as the default for a missing key.
		return false;

	}

	public static void deleteAppPreference(Context mContext, String prefName) {
		// Mode 0 is private. All keys are removed, and commit writes them synchronously.
		mContext.getSharedPreferences(prefName, 0).edit().clear().commit();
	}

	public int getRowHeightForTheme(Context mContext, int themeName,
			int numColumns) {

		int imageHeight = 0;
		int rotateCustomBtnWidht = 0;
		switch (themeName) {
		case 1:
			imageHeight = (int) homeGetTileHeight((int) homeGetTileWidth(mContext,
					numColumns));
			break;

		case 4:
		case 2:

			imageHeight = (int) homeGetTileWidth(mContext, numColumns);
			rotateCustomBtnWidht = (int) homeGetTileHeight(imageHeight);
			// Height is width / 1.8, so for any positive width the width is kept. For example,
			// width 324 against height 180 keeps 324.
			if (imageHeight < rotateCustomBtnWidht) {
				imageHeight = rotateCustomBtnWidht;
			}
			break;

		default:
			imageHeight = (int) homeGetTileHeight((int) homeGetTileWidth(mContext,
					numColumns));
			break;

		}
		return imageHeight;
	}

	public static void animateBell(Context context, View bellImgView) {
		// Kept in a static field so stopInvalidateBellAnimation can cancel it. Only the most
		// recently started animation is tracked.
		shakeAnim = AnimationUtils.loadAnimation(context, R.anim.bell_ringing);
		bellImgView.startAnimation(shakeAnim);

	}

	public static String modifyHTMLDataForOffline(String content) {

		Document document = Jsoup.parse(content);
		Elements media = document.select("img[src]");

		// Every img src and srcset is pointed at the same bundled asset, so no image needs the
		// network.
		for (Element src : media) {

			src.attr("src", "file:///android_asset/mybadge.png");
			System.out.println("IMG >>>>>>>>>>>>>> image tag: "
					+ src.attr("src") + " Alt: " + src.attr("alt"));

		}
		Elements srcSetMedia = document.select("img[srcset]");
		for (Element src : srcSetMedia) {

			src.attr("srcset", "file:///android_asset/mybadge.png");
			System.out.println("IMG >>>>>>>>>>>>>> image tag: "
					+ src.attr("src") + " Alt: " + src.attr("alt"));
		}
		// Jsoup wraps fragments in html, head and body, so the returned string is a full document.
		return document.toString();
	}

	public static void stopInvalidateBellAnimation(Context context) {
		try {
			// A null pnringingView throws inside the try and is only printed.
			if (shakeAnim != null) {
				System.out
						.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
				shakeAnim.cancel();
				shakeAnim.reset();
				if (UtilityManager.isTablet(context)) {
					HomeTabletFragment.pnringingView.clearAnimation();
				} else {
					HomeFragment.pnringingView.clearAnimation();

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void invalidateOptionsMenu(Context context) {
		// The cast follows the device type. A mismatch throws ClassCastException, which is caught
		// and printed.
		try {
			if (!UtilityManager.isTablet(context)) {
				((ResideMenuActivity) context).invalidateOptionsMenu();
			} else {
				((MainActivity_Tablet) context).invalidateOptionsMenu();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static ArrayList<Integer> removeElement(ArrayList<Integer> list,
			int elementToRemove) {
		ArrayList<Integer> newList = new ArrayList<Integer>();

		for (Integer integer : list) {
			// Comparison unboxes each entry, so a null element in the list throws. Every matching
			// value is dropped, not just the first.
			if (elementToRemove != integer) {
				newList.add(integer);

			}
		}

		return newList;

	}

	public static String getAppPathName(Context mContext, String folderName) {
		String appPathName = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + mContext.getPackageName() + "/"
				+ folderName + "/";

		return appPathName;

	}

	public static boolean deleteFileFromMenory(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (null != files) {
				for (File f : files) {
					deleteFileFromMenory(f);
				}
			}
		}
		// Children are deleted first because File.delete fails on a non-empty directory. Only the
		// top file's result is returned, and child failures are ignored.
		return file.delete();
	}
	public static void showBanner(Activity activity, String message) {
		// Pending banners are cancelled first so only the new one is queued.
		AppMsg.cancelAll(activity);
		AppMsg.Style style = new AppMsg.Style(Color.WHITE, R.color.confirm);
		appMsg = AppMsg.makeText(activity, message, style, R.layout.sticky);
		
			appMsg.getView().findViewById(R.id.stickyToast)
					.setOnClickListener(
							new WebViewFragment.CancelAppMsg(appMsg));
			 if (appMsg == null) {
				 appMsg = AppMsg.makeText(activity, message,
						style);
			 }
		
		appMsg.show();

	}

	public static boolean containDoubleHeaderBothUrlCache(Context context,
			String url,
			ArrayList<String> selfHeaderForAllUnitInCachedSubEnvironment) {
		String appName = "";
		boolean ifFound = true;
		if (BootStrapActivity.BootAppPreviewModePref)
			appName = BootStrapActivity.EMULATOR_APPNAME;
		else
			appName = "sample-app-name";
		DatabaseHelper mDbHelperInstance;
		Cursor cursorHtml;
		String content = "";
		// Any header without a cursor, without rows, or with empty content makes the method return
		// false at once.
		for (int i = 0; i < selfHeaderForAllUnitInCachedSubEnvironment.size(); i++) {
			mDbHelperInstance = DatabaseHelper
					.getmDatabaseHelperInstance(context);
			cursorHtml = mDbHelperInstance.DbGetHtmlContent(appName, url,
					selfHeaderForAllUnitInCachedSubEnvironment.get(i));

			// no cached content for this header
			if (cursorHtml == null
					|| cursorHtml.getCount() <= 0) {
				if (cursorHtml != null) {
					cursorHtml.close();
				}
				return false;
			}else{
				cursorHtml.moveToFirst();
				// Each pass overwrites content, so only the first column of the last row decides
				// whether this header counts as cached.
				do {
					content = cursorHtml.getString(0);
				} while (cursorHtml.moveToNext());
				cursorHtml.close();
				if(content.equalsIgnoreCase("")){
					return false;
				}
			}

		}
		// An empty header list skips the loop and returns true.
		return ifFound;
	}

	public static String eventsFormattedDate(String startMilliSeconds,
			String endMilliSeconds, String isAllDay, Context mContext) {

		SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM dd yyyy");
		// The date part is formatted in GMT, whatever the device zone is. The time parts come from
		// convertTimestamp.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		String startDateforCalendar = "";
		String eventstartime = "";
		String endDateforCalendar = "";
		String eventendTime = "";
		// The literal string "null" skips the field, leaving it empty. Any other non-numeric value
		// throws NumberFormatException.
		if (!startMilliSeconds.equalsIgnoreCase("null")) {
			long startMillis = Long.parseLong(startMilliSeconds);
			Calendar calStart = Calendar.getInstance();
			calStart.setTimeInMillis(startMillis);
			startDateforCalendar = formatter.format(calStart.getTime());
		}

		if (!startMilliSeconds.equalsIgnoreCase("null")) {
			eventstartime = convertTimestamp(startMilliSeconds, mContext);
		}
		if (!endMilliSeconds.equalsIgnoreCase("null")) {
			long endMillis = Long.parseLong(endMilliSeconds);
			Calendar calEnd = Calendar.getInstance();
			calEnd.setTimeInMillis(endMillis);
			endDateforCalendar = formatter.format(calEnd.getTime());
		}
		if (!endMilliSeconds.equalsIgnoreCase("null")) {
			eventendTime = convertTimestamp(endMilliSeconds, mContext);
		}

		// Only "true" (any case) counts as all day, and then the end values are not shown.
		if (isAllDay.equalsIgnoreCase("true")) {

			return startDateforCalendar + ", Starting from " + eventstartime
					+ " All Day";

		} else {
			return eventstartime + " " + startDateforCalendar + "\nto "
					+ eventendTime + " " + endDateforCalendar;

		}
	}

	public static String getStartDateTimeAsDeviceCalForNow(CalanderData item) {
		Calendar calendarStartSystem = Calendar.getInstance();

		try {
			calendarStartSystem.setTimeInMillis(Long.valueOf(
					convertOffset(item.Offset, item.StartTime)
					));

			System.out.println(">>>>>>>>>>datetemp start "
					+ new Date(calendarStartSystem.getTimeInMillis())
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing fails, the calendar still holds the time at which the method was called, so
		// the current time is returned.
		return new Date(calendarStartSystem.getTimeInMillis()).toString();
	}

	public static String CIGetStartDateTimeAsDeviceCalForNow(
			CapitalImpactModel.CIList item, String offset) {
		Calendar calendarStartSystem = Calendar.getInstance();

		try {
			calendarStartSystem.setTimeInMillis(Long.valueOf(
					CIConvertOffset(offset,item.detailMapping.startDateTime.startDateTime)
					));

			System.out.println(">>>>>>>>>>datetemp start "
					+ new Date(calendarStartSystem.getTimeInMillis())
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date(calendarStartSystem.getTimeInMillis()).toString();
	}

	public static String CIGetEndDateTimeAsDeviceCalForNow(
			CapitalImpactModel.CIList item, String offset) {
		Calendar calendarStartSystem = Calendar.getInstance();
		Calendar calendarEndSystem = Calendar.getInstance();

		try {
			calendarStartSystem.setTimeInMillis(Long.valueOf(
					CIConvertOffset(offset,item.detailMapping.startDateTime.startDateTime)));
			if (!item.detailMapping.endDateTime.endDateTime
					.equalsIgnoreCase("null")) {
				calendarEndSystem.setTimeInMillis(Long.valueOf(
						CIConvertOffset(offset,item.detailMapping.endDateTime.endDateTime)));
			} else {
				// A literal "null" end gets start plus one hour (1 * 60 * 60 * 1000 = 3,600,000
				// ms).
				calendarEndSystem.setTimeInMillis(calendarStartSystem
						.getTimeInMillis() + 1 * 60 * 60 * 1000);
			}
			System.out.println(">>>>>>>>>>datetemp end "
					+ new Date(calendarEndSystem.getTimeInMillis()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date(calendarEndSystem.getTimeInMillis()).toString();
	}
	
	
	

	public static String CIAgendaGetStartDateTimeAsDeviceCalForNow(
			CapitalImpactModel.CIAgendaList item, String offset) {
		Calendar calendarStartSystem = Calendar.getInstance();

		try {
			calendarStartSystem.setTimeInMillis(Long.valueOf(
					CIConvertOffset(offset,item.agendaDetailMapping.startDateTime.startDateTime)
					));

			System.out.println(">>>>>>>>>>datetemp start "
					+ new Date(calendarStartSystem.getTimeInMillis())
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date(calendarStartSystem.getTimeInMillis()).toString();
	}

    /**
     * Returns the event end as Date.toString() text in the device's default zone. A start or end
     * string that fails to convert is only logged, and the result is then the time this method was
     * entered rather than an error.
     */
    public static String CIAgendaGetEndDateTimeAsDeviceCalForNow(CapitalImpactModel.CIAgendaList calendarEventModel, String timezone) {
        Calendar temp = Calendar.getInstance();
        Calendar tempend = Calendar.getInstance();
        try {
            Long dateTimetemp;
            temp.setTimeInMillis(CIConvertOffset(timezone, calendarEventModel.agendaDetailMapping.startDateTime.startDateTime));
            // The end field holds the literal text "null" when there is no end, so the comparison
            // is against that word, not a null reference.
            if (calendarEventModel.agendaDetailMapping.endDateTime.endDateTime.equalsIgnoreCase("null")) {
                // 3600000 ms is 60 * 60 * 1000, one hour, so an event starting at 10:00 with no
                // end is given an end of 11:00.
                dateTimetemp = Long.valueOf(temp.getTimeInMillis() + 3600000);
            } else {
                dateTimetemp = CIConvertOffset(timezone, calendarEventModel.agendaDetailMapping.endDateTime.endDateTime);
            }
            tempend.setTimeInMillis(dateTimetemp.longValue());
            System.out.println(">>>>>>>>>>datetemp end " + new Date(tempend.getTimeInMillis()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date(tempend.getTimeInMillis()).toString();
    }

    /**
     * Same rule as the agenda variant, but reads CalanderData and converts with its own Offset: a
     * literal "null" end means start plus one hour, and any failure falls back to the entry time.
     */
    public static String getEndDateTimeAsDeviceCalForNow(CalanderData eventData) {
        Calendar temp = Calendar.getInstance();
        Calendar tempend = Calendar.getInstance();
        try {
            Long dateTimetemp;
            temp.setTimeInMillis(convertOffset(eventData.Offset, eventData.StartTime));
            if (eventData.EndTime.equalsIgnoreCase("null")) {
                dateTimetemp = Long.valueOf(temp.getTimeInMillis() + 3600000);
            } else {
                dateTimetemp = convertOffset(eventData.Offset, eventData.EndTime);
            }
            tempend.setTimeInMillis(dateTimetemp.longValue());
            System.out.println(">>>>>>>>>>datetemp end " + new Date(tempend.getTimeInMillis()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date(tempend.getTimeInMillis()).toString();
    }

    /**
     * Loads an application asset into a String object.
     *
     * @param context     The application context.
     * @param assetName   The name of the asset to load.
     * @return            The textual content of the asset.
     */
    public static String loadAssetTextAsString(Context context, String assetName) {
        // A read failure returns null, while an empty asset returns "".
        BufferedReader in = null;
        String result = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = null;
            is = context.getAssets().open(assetName);
            in =
                    new BufferedReader(new InputStreamReader(is));

            String str;
            // The newline is added only between lines, so the text "a\nb\n" comes back as "a\nb"
            // with no trailing newline. readLine also drops any "\r".
            boolean isFirst = true;
            while ( (str = in.readLine()) != null ) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            result = buf.toString();
        } catch (IOException e) {
        } finally {
            // Closing the reader also closes the asset stream it wraps.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

    /**
     * All three spans cover the whole text, so later edits inside it keep the font, color and
     * size.
     */
    public static SpannableStringBuilder getSpannedText(Context mcontext, String text, float actionBarTitleFontSize, int textColor) {
        SpannableStringBuilder SS = new SpannableStringBuilder(text);
        String font_family_var;
        if (UtilityManager.isTablet(mcontext)) {
            font_family_var = mcontext.getResources().getString(R.string.font_family_Bold);
        } else {
            font_family_var = mcontext.getResources().getString(R.string.font_family);
        }

        // Keeps what follows the first "/", so "fonts/Name.ttf" becomes "Name.ttf". With no "/",
        // indexOf gives -1 and the whole string is kept.
        font_family_var = font_family_var.substring(font_family_var.indexOf("/") + 1);
        SS.setSpan(new TypefaceSpan(mcontext, font_family_var), 0, SS.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SS.setSpan(new ForegroundColorSpan(textColor), 0, SS.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unlike the two spans above, this one is inclusive at both ends, so text inserted at
        // either edge also takes the size. The size is cast to int, which drops any fraction.
        SS.setSpan(new AbsoluteSizeSpan((int) actionBarTitleFontSize), 0, SS.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return SS;
    }

    public static String convertTimestampCI(final String time,
                                            Context context) {
        String processedTime = "";
        java.text.SimpleDateFormat outputFormatter = CIGetTimeFormat(time, context);

        // The quoted 'Z' is matched as a literal character, not read as a zone. UTC comes only
        // from setTimeZone, so input must end in ".SSSZ" exactly.
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            // A parse failure is only logged and value stays null, so the format call below gets
            // null.
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        processedTime = outputFormatter.format(value);
        return processedTime;
    }

    public static String CIEventsDetailsFormattedDate(final String time,
                                                      Context context) {

        String processedTime = "";
        // No zone is set on this formatter, so the date is shown in the device zone, which can
        // differ by a day from the UTC date in the input.
        SimpleDateFormat outputFormatter = new SimpleDateFormat("EEEE, MMMM dd yyyy");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processedTime = outputFormatter.format(value);
        // The time text from convertTimestampCI comes first, then a space, then the long date.
        processedTime = convertTimestampCI(time, context) + " " + processedTime;
        return processedTime;
    }

    public static String getDateFormatCI(final String time) {

        String processedTime = "";

        SimpleDateFormat outputFormatter = new SimpleDateFormat("MMMM dd yyyy");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processedTime = outputFormatter.format(value);
        return processedTime;
    }

    public static String getDayFormatCI(final String time) {

        String processedTime = "";

        // Formatted in the device zone, so near midnight the day can differ from the day written
        // in the UTC input. The same holds for the month below.
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processedTime = outputFormatter.format(value);
        return processedTime;
    }

    public static String getMonthFormatCI(final String time) {

        String processedTime = "";

        SimpleDateFormat outputFormatter = new SimpleDateFormat("MMM");
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date value = null;
        try {
            value = inputFormatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processedTime = outputFormatter.format(value);
        return processedTime;
    }

    public static void setClipboard(Context context, String text) {
        // Below API 11 only the older text ClipboardManager exists; ClipData needs API 11 or
        // later.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // "Copied Text" is the clip's label, not its content.
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text",
                    text);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static Boolean checkScreenIdIsPushNoticatoinTemplate(Context context, String screenId) {
        String appName = "sample-app-name";
        // In preview mode the template is looked up under the emulator app name instead of the
        // fixed one.
        if (BootStrapActivity.BootAppPreviewModePref)
            appName = BootStrapActivity.EMULATOR_APPNAME;
        String screenIdVar = DBManager.getmDBManagerInstance(context)
                .getScreenIdBasedOnPushNoticatoinTemplate(appName);
        if (screenIdVar.equalsIgnoreCase(screenId)) {
            return true;
        }
        return false;
    }

    public static DataResponse.DataContent parsePushNotificationTemplate(Context context, String screenId) {
        DataResponse.DataContent dataContent = null;
        Cursor dataCursor = DBManager.getmDBManagerInstance(context).DBGetDataOnScreenId(screenId);
        String dataStr = "";
        // Every row overwrites dataStr, so only the first column of the last row is parsed.
        if (dataCursor.moveToFirst()) {
            do {
                String str[] = new String[4];
                str[0] = dataCursor.getString(0);
                dataStr = str[0];
            } while (dataCursor.moveToNext());
        }
        // The cursor is closed before parsing, so a parse failure cannot leave it open.
        dataCursor.close();
        System.out.println("PNC response ; " + dataStr);

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            dataContent = gson.fromJson(dataStr, DataResponse.DataContent.class);
            System.out.println("Size : " + dataContent.id);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return dataContent;
    }

    public static DataResponse.DataContent parseLBTTemplate(Context context, String screenId) {

        DataResponse.DataContent dataContent = null;
        Cursor dataCursor = DBManager.getmDBManagerInstance(context).DBGetDataOnScreenId(screenId);
        String dataStr = "";
        if (dataCursor.moveToFirst()) {
            do {

                String str[] = new String[4];
                str[0] = dataCursor.getString(0);
                dataStr = str[0];
            } while (dataCursor.moveToNext());
        }

        dataCursor.close();

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            dataContent = gson.fromJson(dataStr, DataResponse.DataContent.class);
            System.out.println("Size : " + dataContent.id);

            // Besides the Gson model, the raw "AllBillView" object is kept as a string in a static
            // field of the filter fragment. If that key is missing, the JSONException is only
            // logged and the field keeps its earlier value.
            if (dataStr != null && !dataStr.equals("")) {
                try {
                    JSONObject parent = new JSONObject(dataStr);
                    JSONObject allBillsView = parent
                            .getJSONObject("AllBillView");
                    BillTrackingAllListFiltersFragmentMain.allBillsViewJSONStr = allBillsView.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return dataContent;
    }

    public static void chanegPushNoticationIconImageToDefault(Context context) {
        // An empty map leaves the icon and the arrived status untouched.
        if (MSRUtilities.homeScreenButtonImageView.size() != 0) {
            String key = "";
            Iterator iterator = MSRUtilities.homeScreenButtonImageView.keySet().iterator();
            // key ends as the last key iterated, while view below is the first entry's value. With
            // a single entry both come from the same pair.
            while (iterator.hasNext()) {
                key = (String) iterator.next();
            }
            Drawable imageView = ResourceManager.GetImageFromResources(context, key);
            Iterator iterator2 = MSRUtilities.homeScreenButtonImageView.entrySet().iterator();
            View view = null;
            if (iterator2.hasNext()) {
                view = (View) ((Map.Entry) iterator2.next()).getValue();
            }
            if (view != null && (view instanceof ImageView)) {
                ((ImageView) view).setImageBitmap(null);
                ((ImageView) view).setBackground(imageView);
            }
            putPnArrivedStatus(false);
        }
    }

    public static void changePushNoticationIconFromHomeButton(Context context) {
        // The icon is reset only while a network connection is present.
        if (haveNetworkConnection(context)) {
            chanegPushNoticationIconImageToDefault(context);
        }
    }

    /**
     * Takes the first letter of up to two words split on runs of spaces, upper-cased, so "alpha
     * beta gamma" gives "AB". A single word gives one letter, and a blank name gives "".
     */
    public static String getTwoLettersFromName(Context context, String name) {
        String words = name.trim();
        String initials = "";
        if (!words.equals("")) {
            String nameSerpated[] = words.split(" +");
            // read each word
            for (String w : nameSerpated) {
                if (initials.length() < 2) {
                    initials += String.valueOf(w.charAt(0));
                    initials = initials.toUpperCase();
                    System.out.println(w.charAt(0));
                }
            }
        }
        return initials;
    }

    public static String getNewPnDateFormat(Context activity, String formattedDate) {

        // The date part uses the device zone while the time part uses EST. Near midnight the two
        // can therefore name different days.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "EEE, MMM d, yyyy");
        SimpleDateFormat sourceFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date sourceDate = null;
        try {
            // The source has milliseconds and no zone suffix; it is read as UTC.
            sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            sourceDate = sourceFormat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simple = new SimpleDateFormat("hh:mm a");
        // Java's "EST" is a fixed UTC-5 with no daylight shift, so 03:30 UTC shows as "10:30 PM"
        // all year.
        simple.setTimeZone(TimeZone.getTimeZone("EST"));
        String time = simple.format(sourceDate);

        String calendar = dateFormat.format(sourceDate) + " at " + time;
        return calendar;
    }

    /**
     * Same as getNewPnDateFormat, but the source has no milliseconds, so ".SSS" input will not
     * parse here.
     */
    public static String getNewPnDateFormatForExcp(Context activity, String formattedDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "EEE, MMM d, yyyy");
        SimpleDateFormat sourceFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        Date sourceDate = null;
        try {
            sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            sourceDate = sourceFormat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simple = new SimpleDateFormat("hh:mm a");
        simple.setTimeZone(TimeZone.getTimeZone("EST"));
        String time = simple.format(sourceDate);
        String calendar = dateFormat.format(sourceDate) + " at " + time;
        return calendar;
    }


    public static Drawable getDrawableWithExtension(Context context, String extension) {
        Drawable attachmentDrawable = null;
        // Matching ignores case. Any other extension returns null.
        if (extension.equalsIgnoreCase("png")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.refresh);
        } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.tab_fav);
        } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.tab_settings);
        } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.tab_menu);
        } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.lock_close);
        } else if (extension.equalsIgnoreCase("pdf")) {
            attachmentDrawable = context.getResources().getDrawable(R.drawable.lock_open);
        }
        return attachmentDrawable;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();
        // With nothing focused, a new view stands in so getWindowToken is called on a real object.
        if (v == null)
            v = new View(activity);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static String getFreeMemory(Context context, String type) {

        String memorInfo = "";

        if (type.equalsIgnoreCase("sd")) {
            File[] externalStorage = ContextCompat.getExternalFilesDirs(context, null);

            // Index 0 is the primary external dir, and index 1 is the next storage volume. With
            // only one volume the result is "". Any type other than "sd" reports internal storage.
            if (externalStorage.length > 1) {

                File f = externalStorage[1];
                long free = f.getFreeSpace();
                memorInfo = formatMemorySize(free);
                Log.v("SD Free Space", formatMemorySize(free));

            }

        } else {
            File o = context.getFilesDir();
            long memory = o.getFreeSpace();
            Log.v("internal Space", formatMemorySize(memory));
            memorInfo = formatMemorySize(memory);
        }
        return memorInfo;
    }

    public static String floatForm(double d) {
        // Shows at most two decimals and drops trailing zeros: 1.5 gives "1.5", 2.0 gives "2",
        // 1.456 gives "1.46".
        return new DecimalFormat("#.##").format(d);
    }

    /**
     * Uses steps of 1024, so 1536 gives "1.5 Kb" and 1048576 gives "1 Mb". eb is 2^60 and still
     * fits in a long.
     */
    public static String formatMemorySize(long size) {
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);
        long tb = (gb * 1024);
        long pb = (tb * 1024);
        long eb = (pb * 1024);

        if (size < kb)
            return floatForm(size) + " byte";
        if (size >= kb && size < mb)
            return floatForm((double) size / kb) + " Kb";
        if (size >= mb && size < gb)
            return floatForm((double) size / mb) + " Mb";
        if (size >= gb && size < tb)
            return floatForm((double) size / gb) + " Gb";
        if (size >= tb && size < pb)
            return floatForm((double) size / tb) + " Tb";
        if (size >= pb && size < eb)
            return floatForm((double) size / pb) + " Pb";
        if (size >= eb)
            return floatForm((double) size / eb) + " Eb";

        return "???";
    }

    public static String getCurrentTimezoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // The offset is taken at the current instant, so it includes any daylight saving now in
        // force.
        int offset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());

        // Integer division and % keep the sign, hence abs on each part. For -19800000 ms the hours
        // are 5 and -330 % 60 is -30, giving "GMT-05:30".
        String offsetString = String.format("%02d:%02d", Math.abs(offset / 3600000),
                Math.abs((offset / 60000) % 60));

        return "GMT" + (offset >= 0 ? "+" : "-") + offsetString;
    }

    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are not public API, so they are reached by
            // reflection. Any reflective failure ends in false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // True only when the mode is exactly MODE_ALLOWED; ignored, errored or default modes
            // count as disabled.
            return (int) (checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isLocationEnabled(Context context) {
        // From KitKat the single LOCATION_MODE setting is read. Older releases list enabled
        // providers, and any non-empty list counts as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static String getOSVersion(Context context) {
        final Field[] fields = Build.VERSION_CODES.class.getFields();
        String codeName = "";
        // Only the last field name returned survives the loop.
        for (final Field field : fields) {
            codeName = field.getName();

        }
        // The text has the form "<name>(<SDK_INT>),<release>".
        return codeName + "(" + String.valueOf(Build.VERSION.SDK_INT) + ")," + Build.VERSION.RELEASE;
    }

    public static JSONObject CreatePushNotificationObjectForDetails(Context context) {
        JSONObject args = new JSONObject();
        try {

            String appName = "sample-app-name";
            if (BootStrapActivity.BootAppPreviewModePref)
                appName = BootStrapActivity.EMULATOR_APPNAME;
            boolean isTablet = UtilityManager.isTablet(context);

            args.put("ApplicationName", appName);
            // A missing or non-numeric id makes Integer.valueOf throw. The exception is caught, so
            // args is returned without PushId.
            args.put("PushId", Integer.valueOf(pushNotificationID));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The static id is cleared on every call, so each id is used by one request only.
            pushNotificationID = null;
        }
        return args;
    }

    public static void addContactToDeviceDirectory(String firstname, String lastname, String title1, String address, String company,
                                                   ArrayList<String> phoneArrayList, ArrayList<String> emailArrayList,
                                                   ArrayList<String> secondaryAddressArrayLst, Context pContext, byte[] profileImage) throws Exception {

        // A null part is concatenated as the text "null".
        String contactName = firstname + " " + lastname;
        // Returns early only when both names are blank and a non-null phone list is empty. A null
        // name or list skips this check.
        if (firstname != null && firstname.trim().equals("")) {
            if (lastname != null && lastname.trim().equals("")) {
                if (phoneArrayList != null && phoneArrayList.size() == 0) {
                    Toast.makeText(pContext, "No fields available to add into directory", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);

        // Only the first three phones are used: work, then mobile, then home. Any further entries
        // are ignored.
        for (int i = 0; i < phoneArrayList.size(); i++) {
            switch (i) {
                case 0:
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                            phoneArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    break;
                case 1:
                    // cell phone
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE,
                            phoneArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    break;
                case 2:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE,
                            phoneArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                    break;
                default:
                    break;
            }

        }
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);

        // Only the first three emails are used, tagged work, mobile and home in that order.
        for (int i = 0; i < emailArrayList.size(); i++) {
            switch (i) {
                case 0:
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL,
                            emailArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                    break;
                case 1:
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL,
                            emailArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_MOBILE);
                    break;
                case 2:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL,
                            emailArrayList.get(i));
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_HOME);
                    break;
                default:
                    break;
            }

        }

        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        try {
            // A photo row is added only when the image differs from the default image bytes. Any
            // failure here is logged and the contact is still sent without a photo.
            if (!Arrays.equals(profileImage, getDefaultImageBytes(pContext))) {
                ArrayList<ContentValues> data = new ArrayList<ContentValues>();
                ContentValues photoRow = new ContentValues();
                photoRow.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                photoRow.put(ContactsContract.CommonDataKinds.Photo.PHOTO, profileImage);
                data.add(photoRow);
                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Activity) pContext).startActivityForResult(intent, 100);
    }

	
	private static byte[] getDefaultImageBytes(Context context) {
		
		// The resource must decode to a BitmapDrawable, or the cast on the next line throws.
		// Context.getDrawable needs API 21.
		Drawable drawable = context.getDrawable(R.drawable.image_not_available);
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();

		return byteArray;
	}


	/**
	 * org.json drops a key when put is given null, so null filters or a null bill number are left
	 * out of the request.
	 */
	public static JSONObject getAllBillsRequestJSONObj(JSONArray catIds, JSONArray keywordIds, JSONArray sponsorNames, JSONArray billTypes, String billNumber, int pageNumber, int pageSize) {
		JSONObject obj = new JSONObject();

		try {
			obj.put("TrackingLevelIDs", catIds);
			obj.put("KeywordIDs", keywordIds);
			obj.put("SponsorNames", sponsorNames);
			obj.put("BillTypes", billTypes);
			obj.put("BillNumber", billNumber);
			obj.put("PageNumber", pageNumber);
			obj.put("PageSize", pageSize);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}


	public static boolean isAllLBTViewSupported(int templatetype, Context context, String json){

		// Only template type 42 is checked. For any other type, false is returned and
		// allLBTViewShow keeps its previous value.
		if(templatetype == 42){
			
			DataResponse.DataContent dataContentLBT = parseLBTTemplate(context,json);
			
			if(dataContentLBT.IsAllBillViewSupported){
				BootStrapActivity.allLBTViewShow = true;
				return true;
			}
			BootStrapActivity.allLBTViewShow = false;
		}

		return false;
	}

	public static boolean isAddToContactDataAvailable(int position, Map<String, List> contactFieldMap, ArrayList<DSResponse> dsResponseList) {
		// position must index dsResponseList. Keys other than "1", "2" and "7" are ignored.
		ArrayList<DSResponse> fieldDataList = DsParsing.parseDSFieldData(dsResponseList.get(position).fieldData);
		String firstValue = "";
		String secondValue = "";
		ArrayList<String> multiValues = new ArrayList<>();

		// collect the values of the fields mapped to the keys "1", "2" and "7"
		for (Map.Entry<String, List> entry : contactFieldMap.entrySet()) {
			for (int i = 0; i < entry.getValue().size(); i++) {
				for (int j = 0; j < fieldDataList.size(); j++) {
					DSResponse fieldData = fieldDataList.get(j);
					String columnName = fieldData.fieldColumnName;
					String mappedColumnName = (String) entry.getValue().get(i);
					String columnValue = fieldData.fieldColoumnValue;

					if (columnName.equals(mappedColumnName)) {
						switch (entry.getKey()) {
							// For keys "1" and "2" the last matching column wins. Key "7" collects
							// every non-blank match.
							case "1":
								firstValue = columnValue;
								break;
							case "2":
								secondValue = columnValue;
								break;
							case "7":
								if (columnValue != null && !columnValue.trim().equals(""))
									multiValues.add(columnValue);
								break;
							default:
								break;
						}
					}
				}
			}
		}

		return (firstValue != null && !firstValue.trim().equals("")) || (secondValue != null && !secondValue.trim().equals("")) || (multiValues != null && multiValues.size() != 0);
	}
	
	/**
	 * this method is used to set left side boder in listview
	 * 
	 * @param color
	 *            , will be set accordingly
	 * @return {@link LayerDrawable}
	 */
	public static LayerDrawable setLeftBorder(String color) {
		
		GradientDrawable borderDrawable = new GradientDrawable();
		borderDrawable.setStroke(1, Color.parseColor(color));
		borderDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		final Drawable[] arDrawables = { borderDrawable };
		LayerDrawable layerDrawable = new LayerDrawable(arDrawables);

		// The left inset of 1 and the insets of -2 push the top, right and bottom strokes outside
		// the bounds, so only a 1px left border is visible.
		layerDrawable.setLayerInset(0, 1, -2, -2, -2);
		// setPaddingMode exists only from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			layerDrawable.setPaddingMode(LayerDrawable.PADDING_MODE_NEST);
		}
		return layerDrawable;
	}
	
	/**
	 * This method is used to create view for seperating two views on the basis of this, view may be top or bottom,
	 * @param context context of activity
	 * @param viewId holds the id of view 
	 * @param height holds the height of view
	 * @param color holds the color string to set
	 * @param position holds the position of view 
	 * @return dynamically created view object
	 */
	public static View createLineView(Context context,int viewId,int height,String color,String position) {
	
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, height);
		
		View lineView = new View(context);
		
		layoutParams.setMargins(0,0,0,0);
		
		// The rule anchors to the view whose id is 1. Any position other than "Top"
		// (case-insensitive) places the line below it, and a null position throws.
		if(position.equalsIgnoreCase("Top"))
			layoutParams.addRule(RelativeLayout.ABOVE,1);
		else
			layoutParams.addRule(RelativeLayout.BELOW,1);
		
		lineView.setLayoutParams(layoutParams);
		lineView.setBackgroundColor(Color.parseColor(color));
		lineView.setId(viewId);
		
		return lineView;
	}

	public static boolean isDark(Bitmap bitmap) {
		int R = 0; int G = 0; int B = 0;
		int height = bitmap.getHeight(); int width = bitmap.getWidth();
		int n = 0;
		// Allocates one int per pixel, so large bitmaps cost width*height*4 bytes here.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			R = Color.red(color);
			G = Color.green(color);
			B = Color.blue(color);
			// Uses the common 0.299/0.587/0.114 weights. Alpha is ignored, so a transparent black
			// pixel counts as dark.
			double lum = (0.299 * R + 0.587 * G + 0.114 * B);
			if(lum < 150.0)
				++n;
		}

		boolean likeDarkTheamColor;

		// The image counts as dark when at least 45% of its pixels have luma under 150. For a
		// 100x100 bitmap that is 4500 of 10000 pixels.
		if (n < (width * height * 0.45F)) {
			likeDarkTheamColor = false;

		} else {
			likeDarkTheamColor = true;
		}

		return likeDarkTheamColor;
	}
	
	public static void displayImageWithorWithoutAnimation(Context context, String imageName, View view, String imageUrl) {
		
	}
	
	public static void animatePushNoticationOnresume(Context context){
		
	}
	
	public static void animateBellForListOrMenu(Context context, View bellImageview){

	}

	public static void animateBellAndChangeImageForListOrMenu(Context context, final View imageView, final Drawable curntImageDrawable){

	}

	// Refresh app functionality
	public class RefreshAppAsynctask extends AsyncTask<Void, Void, Void> {
		
		Context context;
		JSONObject jsonObject;
		String channelId = "",appName;
		int OnlyCallSyncService;
		boolean channelSelectFlag;
		
		public RefreshAppAsynctask(Context context,int OnlyCallSyncService) {
			this.context = context;
			this.OnlyCallSyncService = OnlyCallSyncService;
		}

		protected void onPreExecute() {
			super.onPreExecute();

			// The horizontal progress bar is hidden only on phones with a connection.
			if (UtilityManager.haveNetworkConnection(context) && !isTablet(context)) {
				HomeFragment.horizonalProgressBar.setVisibility(View.INVISIBLE);
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The network is checked separately here and in onPostExecute, so the two can
			// disagree.
			if (UtilityManager.haveNetworkConnection(context)) {
				appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
				System.out.println("============== inside doinbackground =================");
				BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(context, "30");

				DatabaseHelper dbHelper = DatabaseHelper.getmDatabaseHelperInstance(context);
				dbHelper.getReadableDatabase();
				
				channelSelectFlag = dbHelper.DBChannelTableExists();

				APIManager apiManager = new APIManager();
				if (channelSelectFlag) {
					
					StringBuilder channeId = new StringBuilder();
					
					Cursor cursor = dbHelper.getChannel(0, appName);

					if (cursor.getCount() != 0) {
						if (cursor.moveToFirst()) {
							do {

								channeId.append(cursor.getString(2) + ",");

							} while (cursor.moveToNext());

							// Strips the trailing comma. This is reached only after at least one
							// row, so the builder is never empty here.
							channeId.deleteCharAt(channeId.length() - 1);
							channelId = channeId.toString();
						}
					}else {
						channelId = "";
					}
					cursor.close();
					
					jsonObject = SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelId);

				} else {
					channelId = "";

					// parseInt throws on non-numeric values, and nothing in doInBackground catches
					// it. When ShowChannelPopupOnAppLaunch is 1 and ActiveChannels is above 0, no
					// branch runs and jsonObject stays null.
					if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) > 0) {
						StringBuilder mandateChannel = new StringBuilder();
						
						for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
							if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).IsMandatory)
								mandateChannel.append(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id + ",");
						}
						// The check keeps deleteCharAt from failing when no channel is mandatory.
						if (mandateChannel.length() > 0)
							mandateChannel.deleteCharAt(mandateChannel.length() - 1);
						channelId = mandateChannel.toString();

						jsonObject = SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelId);

					} else if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) == 0) {
						channelId = "";
						jsonObject = SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelId);
						
					} else if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 1 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) == 0) {
						channelId = "";
						jsonObject = SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelId);
						
					} 

				}
			}
				
			return null;
		}
		
		@Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            if (UtilityManager.haveNetworkConnection(context)) {
    			APIManager apiManager = new APIManager();

    			// Value 1 sends only the sync request. Any other value also runs the update-status
    			// task and the full refresh.
    			if (OnlyCallSyncService == 1) {
    				//calling sync service
    				apiManager.new Service(context, 7, jsonObject, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    			} else {
    				new UtilityManager().new callAndStoreUpdateServiceStatus(appName, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    				//calling sync service
    				apiManager.new Service(context, 7, jsonObject, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    				System.out.println("============== inside onpostExecute =================");
    				
    				HandlerForFavorite uiHandler = new HandlerForFavorite();
    				HandlerForFavorite.context = context;

    				BootStrapActivity.isBackgroundDownloadingInProgress = true;
    				// Pull-to-refresh stays disabled while the background download is flagged as
    				// running.
    				if (!isTablet(context))
    					HomeFragment.pullToRefreshFrame.setEnabled(false);
    				HandlerForFavorite.rService = apiManager.new Service(context, 0, 24, uiHandler.UIHandler, null);
    				HandlerForFavorite.rService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    				DatabaseHelper.getmDatabaseHelperInstance(context).close();

    				// The sync URL was already passed to the services above, so clearing the
    				// channel details here does not affect them.
    				BootStrapActivity.dataContentChannelDetails = null;
    				
    			}

    		} else {
    			// Only mode 2 reports being offline. The cast below requires the context to be an
    			// AppCompatActivity.
    			if (OnlyCallSyncService == 2) {
    				HandlerForFavorite uiHandler = new HandlerForFavorite();
    				HandlerForFavorite.context = context;
    				uiHandler.UIHandler.sendEmptyMessage(23);
    				Toast.makeText((AppCompatActivity) context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

    			}
    		}
		}
		
	}
	
	
	/**
	 * This is an inner class, so it needs an enclosing UtilityManager instance, as in new
	 * UtilityManager().new ...
	 */
	public class UpdateOrRateAppService extends AsyncTask<Void, Integer, Void> {

		int requestedFor, showWhichDialogBox;
		Context context;
		Handler handler;

		public UpdateOrRateAppService(Context context, Handler handler, int requestedForValu) {

			super();
			this.context = context;
			this.handler = handler;
			this.requestedFor = requestedForValu;
		}

		protected Void doInBackground(Void... params) {
			String serviceLastTimeStamp;

			switch (requestedFor) {

				case 1:

					showWhichDialogBox = 0;
					int launchCountforRateDialog = PreferenceHelper.getLaunchTimesForRateApp(context);
					newVersion = UtilityManager.getLatestAppVersion(context);
					float appVersion = UtilityManager.getCurrentAppVersion(context);

					int newVersionAvailable;

					// newVersion is unboxed here and throws if getLatestAppVersion returns null.
					if(newVersion > appVersion)
						newVersionAvailable = 1;
					else
						newVersionAvailable = 0;

					int launchCountforAppVersion = PreferenceHelper.getLaunchTimesForAppVersion(context);
					if (BootStrapActivity.rateAppDialogBoxForFirstTime) {
						if (newVersionAvailable == 1 && !PreferenceHelper.getFirstLaunchForAppVersion(context)) {
							try {
								showWhichDialogBox = 2;

							} catch (Exception e) {
								e.printStackTrace();
							}
							PreferenceHelper.setFirstTimeForAppVersion(context, true);

							// The rate counter advances unless it sits at DEFAULT_LAUNCH_TIME or
							// DO_NOT_RATE_APP_POPUP_COUNT. At DEFAULT_LAUNCH_TIME it restarts from
							// 0.
							if (launchCountforRateDialog != PreferenceHelper.DEFAULT_LAUNCH_TIME && launchCountforRateDialog != PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT)
								PreferenceHelper.setLaunchTimesForRateApp(context, launchCountforRateDialog + 1);
							else if (launchCountforRateDialog == PreferenceHelper.DEFAULT_LAUNCH_TIME)
								PreferenceHelper.setLaunchTimesForRateApp(context, 0);

						} else if (newVersionAvailable == 1 && launchCountforAppVersion == PreferenceHelper.DEFAULT_LAUNCH_TIME_FOR_NEW_VERSION) {
							try {
								showWhichDialogBox = 2;
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (launchCountforRateDialog != PreferenceHelper.DEFAULT_LAUNCH_TIME && launchCountforRateDialog != PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT)
								PreferenceHelper.setLaunchTimesForRateApp(context, launchCountforRateDialog + 1);
							else if (launchCountforRateDialog == PreferenceHelper.DEFAULT_LAUNCH_TIME)
								PreferenceHelper.setLaunchTimesForRateApp(context, 0);

						} else {

							if (newVersionAvailable == 1) {
								if (launchCountforAppVersion != PreferenceHelper.DEFAULT_LAUNCH_TIME_FOR_NEW_VERSION && launchCountforRateDialog != PreferenceHelper.DO_NOT_APP_VERSION_POPUP_COUNT)
                                    PreferenceHelper.setLaunchTimesForAppVersion(context, launchCountforAppVersion + 1);
								else if (launchCountforAppVersion == PreferenceHelper.DEFAULT_LAUNCH_TIME_FOR_NEW_VERSION)
                                    PreferenceHelper.setLaunchTimesForAppVersion(context, launchCountforAppVersion + 1);
							}

							if (launchCountforRateDialog != PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT) {
								// When the counter reaches DEFAULT_LAUNCH_TIME, the rate dialog
								// (1) is chosen and the count restarts.
								if (launchCountforRateDialog == PreferenceHelper.DEFAULT_LAUNCH_TIME) {
									showWhichDialogBox = 1;
									PreferenceHelper.setLaunchTimesForRateApp(context, 0);
								}
								else if (BootStrapActivity.rateAppDialogBoxForFirstTime) {
									BootStrapActivity.rateAppDialogBoxForFirstTime = false;
									PreferenceHelper.setLaunchTimesForRateApp(context, launchCountforRateDialog + 1);
								}
							}

						}
						// Clearing the flag makes this block run at most once until
						// BootStrapActivity sets it again.
						BootStrapActivity.rateAppDialogBoxForFirstTime = false;
					}

					break;

				case 2:
					BootStrapActivity.publishStatusCode = "";
					Gson gson = new GsonBuilder().create();
					String appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";

					try {
						// The update check runs only when more than one minute has passed since
						// the last call and the favorites screen is not showing. With lastAPICall
						// at 0, the first call always passes. Otherwise phones get message 23 and
						// tablets get no message.
						if (TimeUnit.MINUTES.toMillis(1) < (System.currentTimeMillis() - BootStrapActivity.lastAPICall) && !FavoriteFragment.isFavScreen) {
							DBManager dbHelper = DBManager.getmDBManagerInstance(context);
							serviceLastTimeStamp = dbHelper.getServiceData(appName, "https://v2service.example/api/AppPublishStatus");

							// Falls back to the resource timestamp only for an empty string. A
							// null stays null and is sent as is.
							if (serviceLastTimeStamp != null && (serviceLastTimeStamp.equals("")))
								serviceLastTimeStamp = dbHelper.getServiceData(appName, "https://v2service.example/api/resource");

							BootStrapActivity.lastAPICall = System.currentTimeMillis();

							String response = HttpRequest.postJSON("https://v2service.example/api/UpdateCheck", CreateUpdateCheckObject(context, serviceLastTimeStamp, appName).toString());
							System.out.println("***** update service response : " + response);
							
							try {
								updateServiceResponse = gson.fromJson(response, DataResponse.UpdateService.class);

								BootStrapActivity.publishStatusCode = updateServiceResponse.PublishStatusCode;

                                String[] publishStatusCodeArray = new String[0];

                                if (BootStrapActivity.publishStatusCode != null) {
                                    publishStatusCodeArray = BootStrapActivity.publishStatusCode.split(",");
                                }

								BootStrapActivity.resourceDateTimeStamp = updateServiceResponse.ServerResponseDateTime;
								BootStrapActivity.serverResourceTimeStamp = updateServiceResponse.ServerResponseDateTime;

								for (int i = 0; i < publishStatusCodeArray.length; i++) {

									// Codes 1, 2 and 5 set 22 without breaking the loop, so a
									// later empty code can still replace it with 23.
									if (publishStatusCodeArray[i].equalsIgnoreCase("1") || publishStatusCodeArray[i].equalsIgnoreCase("2") || publishStatusCodeArray[i].equalsIgnoreCase("5")) {
										showWhichDialogBox = 22;
									} else if (publishStatusCodeArray[i].equalsIgnoreCase("")) {
										// An empty publish status string still reaches this
										// branch, because "".split(",") yields one empty element.
										// A null status leaves the array empty, so
										// showWhichDialogBox stays 0 and onPostExecute sends
										// nothing.
										DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/AppPublishStatus", updateServiceResponse.ServerResponseDateTime, appName);
										BootStrapActivity.isBackgroundDownloadingInProgress = false;
										showWhichDialogBox = 23;
										break;
									}

									if (publishStatusCodeArray[i].equalsIgnoreCase("11")) {

										UtilityManager.putPnArrivedStatus(true);

										try {
											if (isTablet(context)) {
												if (MainActivity_Tablet.MainActivity_tabletInstance != null) {
													HandlerForFavorite.context = MainActivity_Tablet.MainActivity_tabletInstance;
													HandlerForFavorite.pushNotificationBadgeUpdate.sendEmptyMessage(0);
												}

											} else if (ResideMenuActivity.ResideMenuInstance != null) {
												HandlerForFavorite.context = ResideMenuActivity.ResideMenuInstance;
												HandlerForFavorite.pushNotificationBadgeUpdate.sendEmptyMessage(0);
											}
										
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										// The timestamps are stored only when "11" is the sole
										// code. With "11,1" the badge is refreshed, but nothing is
										// written.
										if (publishStatusCodeArray.length == 1) {

											BootStrapActivity.isBackgroundDownloadingInProgress = false;
											showWhichDialogBox = 23;

											String updateDateTimeStamp = updateServiceResponse.ServerResponseDateTime;

											if (updateDateTimeStamp != null && !updateDateTimeStamp.equalsIgnoreCase("")) {

												DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/resource", updateServiceResponse.ServerResponseDateTime, appName);
												DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/AppPublishStatus", updateServiceResponse.ServerResponseDateTime, appName);

											} else {
												DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/resource", updateDateTimeStamp, appName);
												DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/AppPublishStatus", updateDateTimeStamp, appName);
											}
										}
									}
								}
							} catch (Exception e) {
								BootStrapActivity.isBackgroundDownloadingInProgress = false;
								showWhichDialogBox = 23;
								e.printStackTrace();
							}
							
						}else if (!isTablet(context))
							showWhichDialogBox = 23;
						
					} catch (Exception err) {
					
					}

					// The DB manager is closed after every request-2 run, including throttled and
					// failed ones.
					DBManager.getmDBManagerInstance(context).close();
					break;

				default:
					break;

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (handler != null) {
				Message message = new Message();
				message.what = showWhichDialogBox;

				// Only codes 1, 2, 22 and 23 reach the handler. Code 0 means no dialog, so no
				// message is sent.
				if ((showWhichDialogBox == 1) || (showWhichDialogBox == 2) || (showWhichDialogBox == 22) || (showWhichDialogBox == 23))
					handler.sendMessage(message);
			}

		}
	}

	/**
	 * An inner class, so creating one needs an enclosing UtilityManager instance.
	 */
	public class ChangeFavIconService extends AsyncTask<Void, Integer, Void> {

		Context context;
		String screenId;
		MenuItem item;
		boolean favStatus = false;
		Handler handler;
		String screenTitle;

		public ChangeFavIconService(Context context, String screenId,
				MenuItem item, Handler h, String screenTitle) {
			this.context = context;
			this.screenId = screenId;
			this.item = item;
			this.handler = h;
			this.screenTitle = screenTitle;
		}

		@Override
		protected Void doInBackground(Void... params) {
			LoginResponse.UserLoginDetail userLoginDetail = null;
			// In preview mode no request is made, and the status comes only from getNewFavorite
			// with 0.
			if (BootStrapActivity.BootAppPreviewModePref) {
				favStatus = getNewFavorite(context, screenId, 0);
				System.out
						.println("????????? Favorite Status : " + favStatus);
				System.out.println(" ");
			} else {
				String responseJSON = BootStrapActivity.userProfileInfoPreferences.getString(
						"responseJSON", "");
				Gson gson = new GsonBuilder().create();
				try {
					userLoginDetail = gson
							.fromJson(responseJSON,
									LoginResponse.UserLoginDetail.class);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				String responseCode = screenIsMarkedOrUnMarked(screenId);
				System.out
						.println("????????? Screen Is marked or unmarked before service: "
								+ responseCode);
				System.out.println(" ");
				String jsonData = "false";
				// An empty stored profile skips the request and leaves jsonData as "false".
				if (!responseJSON.equalsIgnoreCase("")
						&& !userLoginDetail.UserID.equalsIgnoreCase("")) {
					jsonData = HttpRequest
							.postJSON(
									"https://api.service.example/api/MarkFavorite",
									CreateMarkFavoriteObject(context,
											screenId, responseCode,
											userLoginDetail.UserID)
											.toString());
					try {
						JSONObject jsonObject = new JSONObject(jsonData);
						jsonData = jsonObject.getString("IsSuccess");
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Boolean.parseBoolean is true only for "true" in any letter case. The "false"
				// default, an unparsable response and any other IsSuccess text all take the branch
				// that passes 1.
				boolean isUpdated = Boolean.parseBoolean(jsonData);
				if (isUpdated) {
					favStatus = getNewFavorite(context, screenId, 0);
				} else {
					favStatus = getNewFavorite(context, screenId, 1);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread. what is 1 when the screen ends up a favorite and 0 otherwise,
			// and nothing is tracked when there is no handler.
			if (handler != null) {
				Message message = new Message();
				if (favStatus) {
					message.what = 1;
					Analytics_trackEvent(context, "", "Marked Favorite", screenTitle);
				} else {
					message.what = 0;
					Analytics_trackEvent(context, "", "Removed Favorite", screenTitle);
				}
				handler.sendMessage(message);
			}
		}

	}

	private static class LinkSpan extends URLSpan {
		Context contextActivity;

		private LinkSpan(String url, Context context) {
			super(url);
			contextActivity = context;
		}

		@Override
		public void onClick(View widget) {

			String url = getURL();
			url = url.trim();
			if (url != null && Patterns.WEB_URL.matcher(url.trim()).matches()) {
				// The clicked view must sit in a FragmentActivity that holds R.id.frame_container,
				// or the cast or the transaction fails.
				FragmentActivity activity = (FragmentActivity) widget
						.getContext();
				WebViewFragment browser = new WebViewFragment();

				FragmentManager fragmentManager = activity.getFragmentManager();

				Bundle bundle = new Bundle();
				if (!url.startsWith("http")) {
					url = "http://" + url;
				}
				bundle.putString("LinkedScreen", "withInApp");
				bundle.putString("title", "");
				bundle.putString("username", "");
				bundle.putString("password", "");
				bundle.putString("screenUrl", url);
				browser.setArguments(bundle);
				fragmentManager.beginTransaction()
						.setCustomAnimations(R.animator.fragment_slide_left_enter,
								R.animator.fragment_slide_left_exit,
								R.animator.fragment_slide_right_enter,
								R.animator.fragment_slide_right_exit)
						.add(R.id.frame_container, browser).addToBackStack(null)
						.commit();
			} else if (url != null && url.contains("tel:")) {
				// contains is used rather than startsWith, so every "tel:" is removed before the
				// phone check. A number that fails the check does nothing.
				url = url.replace("tel:", "");
				if (Patterns.PHONE.matcher(url.trim()).matches()) {
					Intent dial_intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + url));
					contextActivity.startActivity(dial_intent);
				}
			} else if (url != null && url.contains("mailto:")) {
				url = url.replace("mailto:", "");
				if (Patterns.EMAIL_ADDRESS.matcher(url.trim()).matches()) {
					try {
						Intent mail_intent = new Intent("android.intent.action.SENDTO",
								Uri.parse("mailto:" + url));
						contextActivity.startActivity(mail_intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(contextActivity,
								"Please install mail application first",
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contextActivity,
								"Something went wrong while launching mail application",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	public static class CancelAppMsg implements android.view.View.OnClickListener {
		private final AppMsg mAppMsg;
		private final boolean mScreenredirection;
		private final Activity mContext;

		public CancelAppMsg(Activity context, AppMsg appMsg, boolean screenredirection) {
			mAppMsg = appMsg;
			mScreenredirection = screenredirection;
			mContext = context;
		}

		@Override
		public void onClick(View v) {
			mAppMsg.cancel();
			BootStrapActivity.signUpDetailsSharedPreferences.edit().clear().commit();
			BootStrapActivity.isUserExist = false;
			boolean isLoginInfoAvail = BootStrapActivity.userProfileInfoPreferences.contains("responseJSON");
			// Sign-up data is cleared on every click. The login screen opens only when redirection
			// was asked for and no login response is stored.
			if (mScreenredirection && !isLoginInfoAvail) {
				Intent Filter_screen = new Intent(mContext, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("LoginStatus", 2);
				BootStrapActivity.isLoginShow = true;
				Filter_screen.putExtras(bundle);
				mContext.startActivity(Filter_screen);
			}
		}
	}

	public class IgnoreCaseComparator implements Comparator<String> {
		@Override
		public int compare(String lhs, String rhs) {
			// A null lhs throws NullPointerException.
			return lhs.compareToIgnoreCase(rhs);

		}
	}

	public class SaveChannel extends AsyncTask<Void, Void, Void> {

		String channelIDs;
		int size;
		Context context;
		String pnSyncUrl;
		int channelCalledFrom;

		public SaveChannel(Context context, String pnSyncUrl,
				int channelCalledFrom) {
			this.context = context;
			this.pnSyncUrl = pnSyncUrl;
			this.channelCalledFrom = channelCalledFrom;
		}

		@Override
		protected void onPreExecute() {

			// Loader failures are swallowed so the save still runs.
			try {
				String alertcolor = String.valueOf(context.getResources()
						.getColor(R.color.custom_loader_color));
				customDialogWithWhiteBackGround(context, alertcolor);
				BootStrapActivity.customDialogCustomWithBackground.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (BootStrapActivity.BootAppPreviewModePref) {
				DatabaseHelper.getmDatabaseHelperInstance(context)
						.DbUpdateChannelHistory(BootStrapActivity.EMULATOR_APPNAME, true);
			} else {
				DatabaseHelper.getmDatabaseHelperInstance(context)
						.DbUpdateChannelHistory("sample-app-name", true);
			}
			channelIDs = null;
			BootStrapActivity.channeltemporaryListForSaveChannel.clear();

			List<DataResponse.Channel> Channels = BootStrapActivity.dataContentChannelDetails.Channels;
			DataResponse.Channel[] temporaryList = new DataResponse.Channel[Channels.size()];
			int temporarySize = Channels.size();
			for (int i = 0; i < temporarySize; i++) {
				DataResponse.Channel temporaryChannel = Channels.get(i);
				// String.valueOf lets the check work whether ChannelType holds a number or text.
				if (String.valueOf(temporaryChannel.ChannelType).equalsIgnoreCase("2")) {
					// channels of type 2 are kept only when their parent is checked
					if (TemplateManager.ParentIsChecked(temporaryChannel.ParentId)) {
						// IDs are joined with commas, so kept channels 4, 9 and 12 give "4,9,12".
						// channelIDs stays null when no channel is kept.
						if (channelIDs == null)
							channelIDs = String.valueOf(temporaryChannel.Id);
						else
							channelIDs = channelIDs + ","
									+ String.valueOf(temporaryChannel.Id);
						BootStrapActivity.channeltemporaryListForSaveChannel
								.add(temporaryChannel.Id);

					}
				} else {
					// Channels of any type other than 2 are kept only when their status is 1.
					if (temporaryChannel.status == 1) {
						BootStrapActivity.channeltemporaryListForSaveChannel
								.add(temporaryChannel.Id);
						if (channelIDs == null)
							channelIDs = String.valueOf(temporaryChannel.Id);
						else
							channelIDs = channelIDs + ","
									+ String.valueOf(temporaryChannel.Id);
					}
				}
			}
			List<DataResponse.Channel> list = new ArrayList<DataResponse.Channel>();
			list.addAll(Arrays.asList(temporaryList));
			if (BootStrapActivity.BootAppPreviewModePref) {
				DatabaseHelper
						.getmDatabaseHelperInstance(context)
						.UpdateChannel(
								BootStrapActivity.channeltemporaryListForSaveChannel,
								BootStrapActivity.EMULATOR_APPNAME);
			} else {
				DatabaseHelper
						.getmDatabaseHelperInstance(context)
						.UpdateChannel(
								BootStrapActivity.channeltemporaryListForSaveChannel,
								"sample-app-name");
			}

			BootStrapActivity.channelSelect = true;
			// mJSONSync belongs to the enclosing UtilityManager, so SaveChannel tasks sharing one
			// instance overwrite each other's request. AsyncTask makes this write visible to
			// onPostExecute.
			mJSONSync = SyncChannelRequest(context,
					BootStrapActivity.FCMRegistrationId, channelIDs);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			APIManager apiManager = new APIManager();
			apiManager.new Service(context, 7, mJSONSync, pnSyncUrl)
					.execute();

			// Cleared after the sync service is started, and cleared again inside each delayed
			// runnable.
			BootStrapActivity.dataContentChannelDetails = null;
			Intent i = null;

			// Both branches wait 300 ms before finishing. With channelCalledFrom 1 the loader is
			// dismissed and the main screen is started; otherwise only channelIscalledFromInside
			// is set.
			if (isTablet(context)) {
				i = new Intent(context, MainActivity_Tablet.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				final Intent finalIntent = i;

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						BootStrapActivity.dataContentChannelDetails = null;

						try {
							if (AppDetailSplash.AppDetailSplashInstance != null) {
								AppDetailSplash.AppDetailSplashInstance.finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						((Activity) context).finish();

						if (channelCalledFrom == 1) {
							try {
								BootStrapActivity.customDialogCustomWithBackground.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							context.startActivity(finalIntent);
						} else {
							BootStrapActivity.channelIscalledFromInside = true;
						}

					}
				}, 300);
			} else {

				i = new Intent(context, ResideMenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				final Intent finalIntent = i;

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The phone path needs context to be a ChannelMainActivity, or the cast
						// below fails.
						BootStrapActivity.dataContentChannelDetails = null;
						((ChannelMainActivity) context)
								.channelCallBackToLastActivity(context);
						BootStrapActivity.loadUpdatedData();
						if (channelCalledFrom == 1) {
							try {
								BootStrapActivity.customDialogCustomWithBackground.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							context.startActivity(finalIntent);
							((Activity) context).finish();
						} else {
							((Activity) context).finish();
							BootStrapActivity.channelIscalledFromInside = true;
						}
					}
				}, 300);
			}
		}

	}

	/**
	 * class to invoke update status service
	 */
	public class callAndStoreUpdateServiceStatus extends
			AsyncTask<Void, Void, Void> {
		public Context context;
		public String appName;

		public callAndStoreUpdateServiceStatus(String appName,
				Context context) {
			this.appName = appName;
			this.context = context;

		}

		@Override
		protected Void doInBackground(Void... voids) {

			// Invoke Update status service
			Gson gson = new GsonBuilder().create();

			String updateDate = DBManager.getmDBManagerInstance(
					context).getServiceData(appName,
							"https://v2service.example/api/AppPublishStatus");


			// Only an empty stored date falls back to the resource date; a null date is sent as it
			// is.
			if (updateDate != null && updateDate.equals("")) {
				// get resource last update date from DB
				updateDate = DBManager.getmDBManagerInstance(context)
						.getServiceData(appName,
								"https://v2service.example/api/resource");

			}

			// store time when web service is called for screen update call
			BootStrapActivity.lastAPICall = System.currentTimeMillis();

			// lastAPICall was taken before this request, so it marks the attempt even when the
			// request or parsing fails.
			String jsonData = HttpRequest.postJSON("https://api.service.example/api/AppPublishStatus",
					CreateUpdateRequestObject(context, updateDate, appName).toString());
			try {
				DataResponse.UpdateService updateServiceObj = gson.fromJson(jsonData,
						DataResponse.UpdateService.class);

				if (!updateServiceObj.PublishStatus.equalsIgnoreCase("0")) {
					// show the update message in action bar
					invalidateOptionsMenu(context);

				}

				// The server's response time is stored and becomes the update date of the next
				// call. When parsing fails nothing is stored, so the older date is sent again.
				DBManager.getmDBManagerInstance(context)
						.addServiceData(
								"https://v2service.example/api/AppPublishStatus",
								updateServiceObj.ServerResponseDateTime, appName);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The DB manager is closed on every path, because the catch above swallows all
			// failures.
			DBManager.getmDBManagerInstance(context).close();
			return null;
		}
	}
}
