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
    public static boolean isFavMergeRunning;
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

            mJSONHeader.put("AppName", (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main");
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

            mJSONHeader.put("AppName", (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main");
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

            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main";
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
            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main";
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
            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main";
            ArrayList<String> myList = readFavFile(appName, context);
            ArrayList<String> newList = removeDuplicates(myList);

            String screenID = "";
            try {
                StringBuilder sb = new StringBuilder();
                for (int mCount = 0; mCount < newList.size(); mCount++) {
                    // Ids equal to exactly "1", "2", "3" or "4" are never sent; the match is on
                    // the whole string, so "12" or "40" still pass.
                    if(!(myList.get(mCount).equals("2") || myList.get(mCount).equals("1") || myList.get(mCount).equals("3") || myList.get(mCount).equals("4"))){
                        sb.append(myList.get(mCount));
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
            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main";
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

            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main";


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

            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main";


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

            String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main";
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

            mJSONHeader.put("AppName", (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main");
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

            mJSONHeader.put("AppName", (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-main");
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
}
