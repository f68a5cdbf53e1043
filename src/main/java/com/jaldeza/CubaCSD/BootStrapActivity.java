/*
 * Starts the app: it either opens the preview (emulator) screens or prepares the local database
 * and then routes the user to the first screen. onCreate reads launch preferences, resets many
 * static fields that other screens share, and in normal mode starts BGAsyncTaskHandler, which
 * copies or migrates the database and loads the home template on a worker thread. When that task
 * finishes, initBGAfterTask either syncs push channels and opens the preview screen, or waits
 * briefly (online) or checks saved app data (offline) before sending message 4 to splashHandler.
 * splashHandler reconciles channel records, posts a push-notification sync request with the
 * channel id list, and opens the channel screen, the app tour or the main tablet or phone screen.
 * The static fields act as global state, so the resets in onCreate decide what a relaunch in the
 * same process sees.
 */
package com.jaldeza.CubaCSD;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jaldeza.api.APIManager;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DataBaseManagerPrehitCopyDB;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.LoginProfileDetails;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.SearchUserBean;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.model.UserSettings;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.Constants;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.NotificationUtils;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.AppTour;
import com.jaldeza.views.fragment.AvengersActivity;
import com.jaldeza.views.fragment.ChannelMainActivity;
import com.jaldeza.views.fragment.EmbrViewActivity;
import com.jaldeza.views.fragment.Emulator;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.login.LoginUtility;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * This class is the main entry point of the application It also contains many
 * important static variables for global use
 * */

public class BootStrapActivity extends AvengersActivity {

    /**
     * Declared native, so its body is supplied through JNI rather than Java code.
     */
    public static native String getAPIKey();

    /**
     * Created while the activity is constructed on the main thread, so every Runnable posted to it
     * runs on the UI thread.
     */
    private Handler                                  handler    = new Handler();
    /**
     * Holds "freshapplaunch", which defaults to true and is stored as false once one of the
     * migration branches in doInBackground has run.
     */
    private SharedPreferences                        mAppLaunchInfoPrefs;
    private boolean                                  isAppFreshLaunch;
    private boolean                                  isContentDataUpdate;
    /**
     * Guards splashHandler so that message 4 routes the user at most once per activity instance,
     * even if more than one path sends it.
     */
    private boolean                                  startupMessageHandled;
    /**
     * Holds "dataupdate", which defaults to true and is set to false after the content-data
     * attach, or after the migration branch for versions below 3, so that step runs once.
     */
    private SharedPreferences                        updateContentDataPref;
    /**
     * Created lazily and kept static so the stored "apptypebool" preview flag outlives a single
     * activity instance.
     */
    public static SharedPreferences                         appPreviewSharedPreferences;

    /**
     * True only when the activity is relaunched from the home fragment with "apptypebool" stored;
     * every other launch clears the preferences and forces this to false, and onResume reads it
     * again.
     */
    public static boolean                            BootAppPreviewModePref;

    /**
     * Header colors copied from template 100 and passed to
     * UtilityManager.setNavigationbarAndTextColor.
     */
    public static String                             navigationBarBgColor       = "";
    public static String                             navigationBarBgTextColor   = "";

    public static MenuItem favItemMenu;
    public static String                             resourceDateTimeStamp      = "";
    public static String                             serverResourceTimeStamp    = "";
    public static boolean                            isUpdateAvailableToDownload;
    public static boolean                            isDownloadedDataAvailable;
    public static boolean                            isPullToRefreshBeginToDownload;
    public static boolean                            userSwipeDismissedRefreshBanner;
    public static boolean                            clearTextOfEmulatorEditText;
    public static boolean                            isAppUpdating;
    public static boolean                            isScreenDelete;
    public static boolean closeBackgroundDownloading;
    public static boolean isAppUpdateServiceCall;
    
    public static SharedPreferences                  pnArrivedPreference;
                                               
    public static String                             lastpreviewedScreenUrl;

    /**
     * Rebuilt from Constants.disableBottomBarScreensList on every onCreate, so it always mirrors
     * that array in the same order.
     */
    public static ArrayList<String>                  disableBottomBarScreensList;

    public static Typeface                           georgiaFace;

    public static ArrayList<String> appStartFirstTimeDoesContainSiteUrl ;
    public static boolean isCalledFromSearchTeacher;
    public static boolean isLoginShow;
    public static ArrayList<String>                chkBoxArrayListInSearchList;
    
    /**
     * Reset to false in onCreate and again in updateAppDataIfExistsInPreferenced; onDestroy logs
     * its value.
     */
    public static boolean isBackgroundDownloadingInProgress;
    public static long lastAPICall;

    public static SparseBooleanArray mCheckStates;
    public static boolean                            isCalledFromPNadapter;

    public static String publishStatusCode = "";
    public static String userId = "";

    public static String EMULATOR_APPNAME;

    private DataBaseManagerPrehitCopyDB dataBaseManagerPrehitCopyDB;

	/**
	 * Template 100 data, loaded by loadUpdatedData or by the channel-screen fallback in
	 * splashHandler; ShowAppTour reads its header colors, so it must be loaded first.
	 */
	public static TemplateResponse.Data datatemplate;
	/**
	 * Channel configuration from template 30; splashHandler reloads it after each change to the
	 * channel records and sets it to null when it finishes.
	 */
	public static DataResponse.DataContent dataContentChannelDetails;
	public static boolean showDimWindowInChannel;
	/**
	 * True when the channel table exists, which picks the first branch of splashHandler.
	 */
	public static boolean channelSelect;
	public static boolean channelIscalledFromInside;
	/**
	 * Comma-separated channel ids sent in the push sync request, or an empty string when no
	 * channel rows are found.
	 */
	public static String channelIds = "";
	public static String loginDetail = "";
	/**
	 * Set to true only on the first launch, when the default preference "firstTime" is still
	 * false; ShowAppTour sets it back to false once the tour starts.
	 */
	public static boolean flagFirstTime;
	/**
	 * Set by the background task from the database; the tour is shown only when both this and
	 * flagFirstTime are true.
	 */
	public static boolean appTourExist;

	public static ProgressDialog pdialog;

	/**
	 * Lets the static loadUpdatedData use this activity as its Context; it is assigned in
	 * onCreate, before the background task can call that method.
	 */
	public static BootStrapActivity bootstrapInstance;
	public static boolean rateAppDialogBoxForFirstTime;
	public static String userFavJsonFromServer;
	public static ArrayList<Drawable> appTourImage;

	public static LoginResponse loginResponse;
	public static LoginResponse.RoleTypes loginForm;
	public static LoginResponse.DataContent LoginData;
    
    /**
     * True when the sign-up preferences contain an "emailid" entry, which makes beginYourTask send
     * a login check.
     */
    public static boolean isUserExist;
    public static SharedPreferences imageSharedPreferences;
    public static String loginServiceResponse;
  
    public static String schemaPECode;
    /**
     * Reset in onCreate; if another screen sets it to true, the next onResume finishes this
     * activity and clears it again.
     */
    public static boolean isFinishMainActTab;
    public static String ServerResponseDateTime;
  
    public static UserSettings userSettings;
    
    public static SharedPreferences gcmIDSharedPrefs;
	/**
	 * Read from the "jaldeza_firebase" preferences under "regId"; it stays null until a
	 * registration id has been stored there.
	 */
	public static String FCMRegistrationId;


	public static List<Integer> channeltemporaryListForSaveChannel = new ArrayList<>();

	public static Dialog customDialg, customDialogCustomWithBackground;

	public static DataResponse.DataContent searchChannelList;
	/**
	 * These three preference fields are assigned on a worker thread started in onCreate;
	 * beginYourTask later reads signUpDetailsSharedPreferences.
	 */
	public static SharedPreferences userProfileInfoPreferences;
	public static boolean allLBTViewShow;
	public static ArrayList<SearchUserBean> searchUserBeans;
	public static boolean signUpFeatureAvailable;
	/**
	 * Taken from "signup_user_type" in the sign-up preferences, defaulting to 1 when the key is
	 * missing.
	 */
	public static int userTypeForAppMsg;
	public static SharedPreferences signUpDetailsSharedPreferences;

    /**
     * Sets up launch state, picks preview or normal mode, starts the background work and registers
     * the push registration receiver.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // From Android P on, the window goes full screen and keeps the default display cutout
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }


		// Only the first instance in a process creates the preference object; later instances
		// reuse the static one.
		if(appPreviewSharedPreferences == null)
		appPreviewSharedPreferences = getSharedPreferences("apptypepref", 0);

        updateContentDataPref=getSharedPreferences("contantdatapref", 0);

		mAppLaunchInfoPrefs = getSharedPreferences("applaunchinfo", 0);
		// A missing key counts as a fresh launch, so on a first run the version 3 and version 4
		// migration branches are allowed.
		isAppFreshLaunch = mAppLaunchInfoPrefs.getBoolean("freshapplaunch",
				true);

		String bootFromPrevious = getIntent().getStringExtra("bootfrom");

		// Only a relaunch from the home fragment keeps the stored preview flag. Any other launch
		// wipes the preferences with commit, which writes synchronously, so preview mode is off
		// before the rest of onCreate reads it.
		if (bootFromPrevious != null && bootFromPrevious.equalsIgnoreCase("homefragment")) {
			BootAppPreviewModePref = appPreviewSharedPreferences.getBoolean(
					"apptypebool", false);
			System.out.println("value of BootAppPreviewModePref >>> "
					+ BootAppPreviewModePref);
		} else {
			appPreviewSharedPreferences.edit().clear().commit();
			BootAppPreviewModePref = false;
		}
		isFinishMainActTab = false;

		//for emulator
		if (BootAppPreviewModePref) {

			// Preview mode opens Emulator on tablets or EmbrViewActivity on phones and finishes
			// this activity; the remaining statements in onCreate still run, because finish does
			// not return early.
			Intent resideMenuIntent;

			if (UtilityManager.isTablet(BootStrapActivity.this))
				resideMenuIntent = new Intent(BootStrapActivity.this,
						Emulator.class);
			else
				resideMenuIntent = new Intent(BootStrapActivity.this,
						EmbrViewActivity.class);
			
			resideMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(resideMenuIntent);
			finish();

		} else {
			{
				// Normal mode copies, migrates and loads the database in the background before any
				// routing happens.
				callForExecHandler();
			}
		}
		checkEmulatorModeForTab();

		// Table creation runs on its own thread, at the same time as the background task.
		new Thread() {
			public void run() {
				DatabaseHelper.getmDatabaseHelperInstance(BootStrapActivity.this).createTable();
			};
		}.start();

		new Thread() {
			public void run() {
                userProfileInfoPreferences=getSharedPreferences("user_info_pref", 0);
                imageSharedPreferences=getSharedPreferences("image_pref", 0);
    	        signUpDetailsSharedPreferences=getSharedPreferences("signup_details", 0);
				userTypeForAppMsg = signUpDetailsSharedPreferences
						.getInt("signup_user_type", 1);
			};
		}.start();
		// Disable Bottom bar screens
		disableBottomBarScreensList = new ArrayList<String>();
		// Copies the constant array element by element into a fresh list, so changes to the list
		// leave Constants untouched.
		for (int i = 0; i < Constants.disableBottomBarScreensList.length; i++) {
			disableBottomBarScreensList
					.add(Constants.disableBottomBarScreensList[i]);

		}

		// permitAll lifts StrictMode checks on the main thread, where splashHandler and
		// ShowAppTour read the database.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		bootstrapInstance = BootStrapActivity.this;
		showDimWindowInChannel = true;
		channelIscalledFromInside = false;
		schemaPECode = null;

		// In preview mode, finishes the emulator and side-menu activities that the static instance
		// fields point to, if any.
		if (BootAppPreviewModePref) {
			//finish emulator main and left menu activity
			if (EmbrViewActivity.emulatorPhoneInstance != null) {
				EmbrViewActivity.emulatorPhoneInstance.finish();
			}
			if (ResideMenuActivity.ResideMenuInstance != null) {
				ResideMenuActivity.ResideMenuInstance.finish();
			}
		}
		// Resets the download and API state so that a relaunch in the same process starts from a
		// clean state.
		isBackgroundDownloadingInProgress = false;
		closeBackgroundDownloading=false;
	
		lastAPICall = 0;
		publishStatusCode = "";
		resourceDateTimeStamp="";
		HandlerForFavorite.rService=null;
		APIManager.executorResource=null;
		searchUserBeans = new ArrayList<SearchUserBean>();

		setContentView(R.layout.activity_bootstrap);

		rateAppDialogBoxForFirstTime = true;
		appStartFirstTimeDoesContainSiteUrl = new ArrayList<String>();
		chkBoxArrayListInSearchList = new ArrayList<String>();


		UtilityManager.Analytics_trackScreen(getApplicationContext(), "BootStrapActivity", "AndroidAnalytics");

		// A deep-link query parameter "pecode" is kept in schemaPECode and later passed to the
		// preview screen.
		Uri uriSchema = getIntent().getData();

		if (uriSchema != null) {
			schemaPECode = uriSchema.getQueryParameter("pecode");
		}

	

		// The default preferences hold "firstTime"; when it is still false, this launch counts as
		// the first one, the key is set to true and a first-launch analytics event is tracked.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		if (!prefs.getBoolean("firstTime", false)) {
			flagFirstTime = true;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("firstTime", true);
			editor.commit();		
			UtilityManager.Analytics_trackEvent(getApplicationContext(), "", "MarkDownload", "FirstLaunch");

		}

		// Tablets are locked to landscape and phones to portrait, and the chosen value is stored
		// in UtilityManager.screenOrientation for other screens.
		if (UtilityManager.isTablet(getApplicationContext())) {
			UtilityManager.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			UtilityManager.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			UtilityManager.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The environment id is set only when the density lookup returns a non-empty string.
		String ENV = UtilityManager.GetScreenDensity(getApplicationContext());
		if (!ENV.equalsIgnoreCase("")) {
			UtilityManager.ReturnSubEnvironmentId(ENV);

		}

		// Registering BroadcastReceiver
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {

			// Reacts only to the "registrationComplete" action by subscribing to the "global"
			// topic and reloading the stored registration id; the "pushNotification" action it is
			// also registered for does nothing here.
			@Override
			public void onReceive(Context context, Intent intent) {

				// checking for type intent filter
				if (intent.getAction().equals("registrationComplete")) {
					// successfully registered
					// now subscribe to `global` topic to receive app wide
					// notifications
					FirebaseMessaging.getInstance().subscribeToTopic(
							"global");
					setFirebaseRegId();

				}
			}
		};

		// Loads whatever registration id is already stored, so later sync requests carry it even
		// if no new registration broadcast arrives.
		setFirebaseRegId();

	}



	private void checkEmulatorModeForTab() {
		UtilityManager.isTablet(this);
	}

	

	/**
	 * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread;
	 * doInBackground ignores the three null arguments.
	 */
	private void callForExecHandler() {
		bgAsyncTaskHandler = new BGAsyncTaskHandler();
		bgAsyncTaskHandler
				.execute(new Void[] { null, null, null });
	}

	/**
	 * Reads the cached registration id into the static FCMRegistrationId; the value is null when
	 * nothing has been stored.
	 */
	private void setFirebaseRegId() {
		// Fetching the device token from shared preferences
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("jaldeza_firebase", 0);
		FCMRegistrationId = pref.getString("regId", null);

		Log.e("MY_APP_TAG", "Firebase reg id: " + FCMRegistrationId);

	}

	public BroadcastReceiver	mRegistrationBroadcastReceiver;
	public BGAsyncTaskHandler	bgAsyncTaskHandler;
	/**
	 * Static receiver that reads the "message" extra; onDestroy sets it to null.
	 */
	public static BroadcastReceiver	mHandleMessageReceiver	= new BroadcastReceiver() {

																@Override
																public void onReceive(
																		Context context,
																		Intent intent) {
																	String newMessage = intent
																			.getExtras()
																			.getString(
																					"message");

																}
															};

	/**
	 * Background task that prepares and migrates the local database
	 * */
	class BGAsyncTaskHandler extends AsyncTask<Void, Void, Void> {

		/**
		 * The database version read before any copy, so the branches below can compare the old
		 * version with the version after copying.
		 */
		private int	dbPreviousVersion;

		/**
		 * Works only in normal mode. A version of 0 or less means there is no database, so the
		 * bundled copy is installed first; the login template is then loaded and the database
		 * created, and the previous version decides which migration attach calls run. It finishes
		 * by loading template data for the home screen.
		 */
		@Override
		protected Void doInBackground(Void... args) {

			//for emulator
			if (!BootAppPreviewModePref) {

                System.out.println("============== prehit db call begins =================");

				dbPreviousVersion = DBManager.getDBVersionCheck(BootStrapActivity.this);

				System.out.println("dbPreviousVersion >>> "+dbPreviousVersion);

				if (dbPreviousVersion <= 0) {

					try {
                        System.out.println("Database copy begins");
						DBManager
								.copyNewDataBase(BootStrapActivity.this);
                        System.out.println("Database copy complete");
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					System.out.println("Database already exists");
				}

				// Login template info is loaded before the database instance is created, and the
				// data call reads loginResponse.DataContent, which this class does not assign.
				TemplateManager.GetLoginTemplateInfo(BootStrapActivity.this.getApplicationContext());
				TemplateManager.GetLoginTemplateDataInfo(BootStrapActivity.this.getApplicationContext(), loginResponse.DataContent);

				try {
					// A failure here is logged and leaves appTourExist at its previous value.
					DBManager.getmDBManagerInstance(BootStrapActivity.this.getApplicationContext()).createDataBase();
					appTourExist = DBManager.getmDBManagerInstance(BootStrapActivity.this.getApplicationContext()).DBAppTourExistsInApp("sample-app-name", BootStrapActivity.this.getApplicationContext());
					System.out.println("=================  AppTourExist  ===================" + appTourExist);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// The version is read again after the copy. Example: previous 4, current 7 and a
				// fresh launch pick the second branch; previous 5 or 6 pick the third branch
				// whatever the launch flag; previous 0 after a new copy picks the last branch.
				int dbVersionCheck = DBManager.getDBVersionCheck(BootStrapActivity.this);
				if (dbVersionCheck >= 7 && isAppFreshLaunch && dbPreviousVersion == 3) {

					// Marks an app update and deletes the DS upgrade data for every screen before
					// the attach calls run.
					isAppUpdating=true;
					updateDSDataForFiltersInit();

					dataBaseManagerPrehitCopyDB = new DataBaseManagerPrehitCopyDB(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV3toV4migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV4toV5migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV3Migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV7Migration(BootStrapActivity.this);
					// Storing false stops the version 3 and version 4 branches from running on
					// later launches; the version 5 or 6 branch does not check this flag.
					mAppLaunchInfoPrefs.edit().putBoolean("freshapplaunch", false).commit();
				
					try {
						// Any error while checking or clearing the copied database file is logged
						// and startup goes on.
						dataBaseManagerPrehitCopyDB
						.checkAndClearDataBaseFile();
				} catch (Exception e) {
					e.printStackTrace();
				}


				}else if (dbVersionCheck >= 7 && isAppFreshLaunch && dbPreviousVersion == 4) {

					isAppUpdating=true;
					updateDSDataForFiltersInit();

					dataBaseManagerPrehitCopyDB = new DataBaseManagerPrehitCopyDB(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV4toV5migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV3Migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV7Migration(BootStrapActivity.this);
					
					mAppLaunchInfoPrefs.edit().putBoolean("freshapplaunch", false).commit();

					try {
						dataBaseManagerPrehitCopyDB
						.checkAndClearDataBaseFile();
				} catch (Exception e) {
					e.printStackTrace();
				}


				}else if (dbVersionCheck >= 7 && (dbPreviousVersion == 5 || dbPreviousVersion == 6)) {

					isAppUpdating=true;
					updateDSDataForFiltersInit();

					dataBaseManagerPrehitCopyDB = new DataBaseManagerPrehitCopyDB(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV3Migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV3toV4migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV7Migration(BootStrapActivity.this);
					
					mAppLaunchInfoPrefs.edit().putBoolean("freshapplaunch", false).commit();

					try {
						dataBaseManagerPrehitCopyDB
						.checkAndClearDataBaseFile();
				} catch (Exception e) {
					e.printStackTrace();
				}


				}else if (dbVersionCheck >= 7 && dbPreviousVersion < 3){
					
					// Versions below 3, including the 0 or -1 of a new install, get the full
					// attach chain plus the fresh and version 9 attaches.
					dataBaseManagerPrehitCopyDB = new DataBaseManagerPrehitCopyDB(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV3Migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV3toV4migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV7Migration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForFreshMigration(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV9Migration(BootStrapActivity.this);
					
					mAppLaunchInfoPrefs.edit().putBoolean("freshapplaunch", false).commit();
					// Storing false here makes the content-data step below skip, because the
					// version 9 attach has just run.
					updateContentDataPref.edit().putBoolean("dataupdate",false).commit();

					try {
						dataBaseManagerPrehitCopyDB
						.checkAndClearDataBaseFile();
				} catch (Exception e) {
					e.printStackTrace();
				}


				}



                // Runs the version 9 attach once for previous versions 1 to 7 while "dataupdate"
                // is still true. Example: an upgrade from 6 runs the third branch and then this
                // step; an upgrade from 8 skips it.
                isContentDataUpdate = updateContentDataPref.getBoolean("dataupdate",true);
                if(dbPreviousVersion<=7 && dbPreviousVersion!=-1 && dbPreviousVersion!=0 && isContentDataUpdate ){
					System.out.println("============= inside dbupdate for content data ============");
					dataBaseManagerPrehitCopyDB = new DataBaseManagerPrehitCopyDB(BootStrapActivity.this);
					DBManager.getmDBManagerInstance(BootStrapActivity.this).attachDatabaseForV9Migration(BootStrapActivity.this);
					try {
						dataBaseManagerPrehitCopyDB
								.checkAndClearDataBaseFile();
					} catch (Exception e) {
						e.printStackTrace();
					}
					updateContentDataPref.edit().putBoolean("dataupdate",false).commit();
					System.out.println("============= ends dbupdate for content data ============");
				}


				// Closes the shared DBManager instance once the migration work is done.
				UtilityManager.IsLoginAvailable(BootStrapActivity.this);
                DBManager
                        .getmDBManagerInstance(
                                BootStrapActivity.this
                                        .getApplicationContext())
                        .close();

				// Loads template 100 and, on phones, the home data, while still off the main
				// thread.
				loadUpdatedData();
			}
			return null;
		}

		/**
		 * Runs on the main thread: it routes the user and then loads user settings, logging any
		 * error.
		 */
		@Override
		protected void onPostExecute(Void res) {
			initBGAfterTask();

			try{
			UtilityManager.GetUserSetting(BootStrapActivity.this);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Preview mode syncs push channels and opens the preview screen; normal mode waits 300 ms when
	 * online, or goes straight to saved data or message 4 when offline.
	 */
	public void initBGAfterTask() {

		if (BootAppPreviewModePref) {

			// The worker thread only posts to handler, so the sync request and screen start run on
			// the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					handler.post(new Runnable() {

						@Override
						public void run() {
							// The sync request carries an empty channel list and goes to the fixed
							// PushNotificationSync URL with service code 7.
							JSONObject syncChannelsRequest = UtilityManager.SyncChannelRequest(
									BootStrapActivity.this,
									FCMRegistrationId,"");
							APIManager apiInstance =new APIManager();
							Log.e("MY_APP_TAG", "Inside initBGAfterTask: "+ FCMRegistrationId);
							apiInstance.new Service(BootStrapActivity.this,
									7,syncChannelsRequest,
									"https://api.service.example/api/PushNotificationSync").execute();

							Intent intent;
							// The two literals differ, so the target depends only on whether the
							// device is a tablet.
							if (("EMBR".equals("MAD"))
									|| UtilityManager.isTablet(BootStrapActivity.this)) {
								intent = new Intent(BootStrapActivity.this,
										Emulator.class);
							} else {

								intent = new Intent(BootStrapActivity.this,
										EmbrViewActivity.class);
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

							if (schemaPECode != null) {
								intent.putExtra("schemaPECode", schemaPECode);
							}

							startActivity(intent);
							finish();
						}
					});
				}
			}).start();
		} else {

			// Online, DelayThread calls beginYourTask after the pause, which may also check for a
			// login.
			if (UtilityManager.haveNetworkConnection(getApplicationContext())) {
				DelayThread(300);
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								
								// Offline, saved data is applied first if there is any, and that
								// path sends message 4 itself; otherwise message 4 is sent here.
								if (!updateAppDataIfExistsInPreferenced()) {
									Message message = new Message();
									message.what = 4;
									splashHandler.sendMessage(message);
								}
							}
						});
					}
				}).start();
			}

		}
	}

	/**
	 * Static so it can run from the background task through bootstrapInstance. It loads template
	 * 100 and, on phones only, the "iPad_RootId" screen data and the home background drawable; any
	 * exception is logged and earlier values stay in place.
	 */
	public static void loadUpdatedData() {

		try {
			datatemplate = TemplateManager.GetTemplateDataOnTemplateID(bootstrapInstance, "100");
			if (!UtilityManager.isTablet(bootstrapInstance)) {
				ResideMenuActivity.mDataContent = TemplateManager.GetDataOnScreenId(bootstrapInstance, "iPad_RootId");
				HomeFragment.mBGDrawableHome = (Drawable) ResourceManager.GetImageFromResources(bootstrapInstance,
						datatemplate.background.Image);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the DS upgrade data for each screen id of the app; an empty id list does nothing.
	 */
	private void updateDSDataForFiltersInit() {

		ArrayList<String> allScreenIdsList = DatabaseHelper.getmDatabaseHelperInstance(this).getAllScreenIDsForDS("sample-app-name");

		for (int i = 0; i < allScreenIdsList.size(); i++) {
			DatabaseHelper.getmDatabaseHelperInstance(this)
					.deleteDSUpgradeData("sample-app-name", allScreenIdsList.get(i));
		}

	}

	/**
	 * Does nothing unless this is the first launch and a tour exists. It loads the tour images
	 * from the database (using EMULATOR_APPNAME in preview mode), applies the header colors and
	 * opens AppTour with the target screen, device type and channel title.
	 */
	public void ShowAppTour(String targetActivity, String DeviceType,String ChannelTitle) {
        if (flagFirstTime && appTourExist) {
        	System.out.println(">>>>>>>>>>>>> 1");
            appTourImage = new ArrayList<>();
            DBManager.getmDBManagerInstance(getApplicationContext()).openDataBase();
    		ArrayList<String> file_name = null;
			if (BootAppPreviewModePref) {
				file_name = DBManager.getmDBManagerInstance(getApplicationContext()).DBAppTourImageName(EMULATOR_APPNAME, BootStrapActivity.this);
			} else {
				file_name = DBManager.getmDBManagerInstance(getApplicationContext()).DBAppTourImageName("sample-app-name", BootStrapActivity.this);
			}
            // The list is sorted before the first element is read, so images are added in filename
            // order; for example, names "b" and "a" give "a" first.
            for(int i=0;i<file_name.size();i++) {
                Collections.sort(file_name);
				Drawable img_file = (Drawable) ResourceManager.GetImageFromResources(BootStrapActivity.this, file_name.get(i));
                appTourImage.add(img_file);
            }

			// Setting tablet navigation title
			navigationBarBgColor = datatemplate.ViewHeaderTitle.BackgroundColor;
			navigationBarBgTextColor = datatemplate.ViewHeaderTitle.TextColor;
			UtilityManager.setNavigationbarAndTextColor(navigationBarBgColor, navigationBarBgTextColor);

            DBManager.getmDBManagerInstance(getApplicationContext()).close();
			 System.out.println(">>>>>>>>>>>>> 2");

            Intent gotoAppTour = new Intent(getApplication(), AppTour.class);
            gotoAppTour.putExtra("TargetActivity", targetActivity);
            gotoAppTour.putExtra("DeviceType", DeviceType);
			gotoAppTour.putExtra("ChannelScreenTitle",ChannelTitle);
            startActivity(gotoAppTour);
            System.out.println(">>>>>>>>>>>>> 3");
            // Cleared so that the tour starts only once per first launch.
            flagFirstTime = false;
        }
    }

	/**
	 * Handles only message 4. It reconciles the channel records with template 30, sends the push
	 * sync request and then routes the user.
	 */
	public Handler	splashHandler	= new Handler() {
								public void handleMessage(Message msg) {

									if (msg.what == 4 && !startupMessageHandled) {
										startupMessageHandled = true;
										DatabaseHelper
												.getmDatabaseHelperInstance(BootStrapActivity.this.getApplicationContext()).getReadableDatabase();
										dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(BootStrapActivity.this.getApplicationContext(), "30");
										// A null sync URL becomes an empty string for the first
										// branch; activeChannels and the popup flag keep their
										// values from before any reload, for the routing check
										// below.
										String pnSyncServiceUrl = dataContentChannelDetails.PnSyncServiceUrl == null ? "" :
												dataContentChannelDetails.PnSyncServiceUrl;
										String activeChannels = dataContentChannelDetails.ActiveChannels;
										String showChannelPopupOnAppLaunch = dataContentChannelDetails.ShowChannelPopupOnAppLaunch;
										String channelLastModifiedDate = dataContentChannelDetails.ModifiedOn;

										channelSelect = DatabaseHelper.getmDatabaseHelperInstance(BootStrapActivity.this.getApplicationContext())
												.DBChannelTableExists();
										APIManager apiInstance = new APIManager();

										if (channelSelect) {
											channelIds = "";
											String historyModifiedDateInDB = DatabaseHelper
													.getmDatabaseHelperInstance(BootStrapActivity.this.getApplicationContext())
													.DbGetChannelHistoryModifiedDate("sample-app-name");

											// An empty stored date means no history row yet.
											// Otherwise, when diffDate reports a difference, the
											// channels are updated and the new modified date is
											// stored; a ParseException is logged.
											if (!historyModifiedDateInDB.equals("")) {
												try {
													boolean diffInDates = UtilityManager.diffDate(historyModifiedDateInDB, channelLastModifiedDate);

													if (diffInDates) {
														TemplateManager.UpdateChannel(BootStrapActivity.this.getApplicationContext());
														DatabaseHelper
																.getmDatabaseHelperInstance(BootStrapActivity.this.getApplicationContext())
																.DbUpdateModifiedOnDateChannelHistory("sample-app-name", channelLastModifiedDate);

													}
												} catch (ParseException e) {
													e.printStackTrace();
												}

											} else if (historyModifiedDateInDB.equals("") && Integer.parseInt(dataContentChannelDetails.ActiveChannels) > 0) {
												// With no history and at least one active channel,
												// the channels are added for the first time.
												TemplateManager.addChannelFirstTime(BootStrapActivity.this.getApplicationContext(), dataContentChannelDetails);
											}

											// Reloaded so the values reflect the channel changes
											// above.
											dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(BootStrapActivity.this.getApplicationContext(), "30");
											StringBuilder builder = new StringBuilder();
											Cursor cursor = DatabaseHelper.getmDatabaseHelperInstance(BootStrapActivity.this.getApplicationContext())
													.getChannel(0, "sample-app-name");
											try {
												if (cursor.getCount() != 0) {
													if (cursor.moveToFirst()) {
														do {
															// Column 2 of each row is appended with a comma and
															// the last comma is removed; rows "12" and "15" give
															// "12,15".
															builder.append(cursor.getString(2)).append(",");
														} while (cursor.moveToNext());
														builder.deleteCharAt(builder.length() - 1);
														channelIds = builder.toString();
														Log.d("channelids", channelIds);
													}

													// Either way a sync request is sent with service
													// code 7; when there are no rows, channelIds stays
													// empty. The cursor is closed in finally.
													JSONObject syncChannelsRequest = UtilityManager.SyncChannelRequest(
															BootStrapActivity.this,
															FCMRegistrationId,channelIds);
													Log.e("MY_APP_TAG", "=======JsonRequest:============= " + syncChannelsRequest.toString());
													Log.e("MY_APP_TAG", "-------Inside handler:---------- " + FCMRegistrationId);
													apiInstance.new Service(BootStrapActivity.this,
															7,syncChannelsRequest,
															pnSyncServiceUrl).execute();
												} else {
													JSONObject syncChannelsRequest = UtilityManager.SyncChannelRequest(
															BootStrapActivity.this,
															FCMRegistrationId,channelIds);

													apiInstance.new Service(BootStrapActivity.this,
															7,syncChannelsRequest,
															pnSyncServiceUrl).execute();

												}

											} catch (Exception e) {
												e.printStackTrace();
											} finally {
												cursor.close();
											}

										} else {
											// No channel table: channels are added when any are
											// active, and then one of three popup and
											// active-channel combinations decides the sync.
											channelIds = "";
											if (Integer.parseInt(dataContentChannelDetails.ActiveChannels) > 0) {
												TemplateManager.addChannelFirstTime(BootStrapActivity.this.getApplicationContext(), dataContentChannelDetails);
											}

											dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(BootStrapActivity.this.getApplicationContext(), "30");
											// Popup flag 0 with active channels builds the id list
											// the same way and sends it.
											if (Integer.parseInt(dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0
													&& Integer.parseInt(dataContentChannelDetails.ActiveChannels) > 0) {

												channelIds = "";
												StringBuilder builder = new StringBuilder();
												Cursor cursor = DatabaseHelper.getmDatabaseHelperInstance(BootStrapActivity.this.getApplicationContext())
														.getChannel(0, "sample-app-name");
												if (cursor.getCount() != 0) {
													if (cursor.moveToFirst()) {
														do {
															builder.append(cursor.getString(2)).append(",");
														} while (cursor.moveToNext());
														builder.deleteCharAt(builder.length() - 1);
														channelIds = builder.toString();
													}
												}
												JSONObject syncChannelsRequest = UtilityManager.SyncChannelRequest(
														BootStrapActivity.this,
														FCMRegistrationId,channelIds);

												apiInstance.new Service(BootStrapActivity.this,
														7,syncChannelsRequest,
														dataContentChannelDetails.PnSyncServiceUrl).execute();
												cursor.close();
											} else if (Integer.parseInt(dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0
													&& Integer.parseInt(dataContentChannelDetails.ActiveChannels) == 0) {
												// Popup flag 0 with no active channels sends an
												// empty list.
												channelIds = "";
												JSONObject syncChannelsRequest = UtilityManager.SyncChannelRequest(
														BootStrapActivity.this,
														FCMRegistrationId,channelIds);
												apiInstance.new Service(BootStrapActivity.this,
														7,syncChannelsRequest,
														dataContentChannelDetails.PnSyncServiceUrl).execute();
											} else if (Integer.parseInt(dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 1
													&& Integer.parseInt(dataContentChannelDetails.ActiveChannels) == 0) {
												// Popup flag 1 with no active channels also sends an
												// empty list; popup 1 with active channels sends
												// nothing in this branch.
												channelIds = "";
												JSONObject syncChannelsRequest = UtilityManager.SyncChannelRequest(
														BootStrapActivity.this,
														FCMRegistrationId,channelIds);
												apiInstance.new Service(BootStrapActivity.this,
														7,syncChannelsRequest,
														dataContentChannelDetails.PnSyncServiceUrl).execute();
											}

										}

										// When the channel screen applies, an existing channel
										// history sends the user to the main screen; otherwise
										// ChannelMainActivity opens so channels can be picked.
										if (TemplateManager.isShowChannelScreen(activeChannels, showChannelPopupOnAppLaunch)) {
											boolean isLogin = DatabaseHelper.getmDatabaseHelperInstance(BootStrapActivity.this.getApplicationContext())
													.DbGetChannelHistory("sample-app-name");
											dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(BootStrapActivity.this.getApplicationContext(), "30");
											if (isLogin) {
												if (UtilityManager.isTablet(getApplicationContext())) {
													if (flagFirstTime && appTourExist) {
														ShowAppTour("Main", "Tablet","");
													} else {
														startActivity(new Intent(BootStrapActivity.this,
																MainActivity_Tablet.class));
													}
												} else {
													if (flagFirstTime && appTourExist) {
														ShowAppTour("Main", "Phone","");
													} else {
														startActivity(new Intent(BootStrapActivity.this,
																ResideMenuActivity.class));
													}
												}
												finish();
											} else {
												// The bundle carries Message 1, the header colors
												// and the channel title; if UtilityManager has no
												// colors yet, they are loaded from template 100
												// first.
												Intent channelMainact = new Intent(getApplicationContext(), ChannelMainActivity.class);
												String channelTitle = "";
												try {
													dataContentChannelDetails=TemplateManager.GetDataOnTemplateId(BootStrapActivity.this, "30");
													channelTitle = dataContentChannelDetails.Title;
												} catch (Exception e) {
													e.printStackTrace();
												}
												Bundle bundle = new Bundle();
												bundle.putInt("Message", 1);
												if (UtilityManager.navigationBarBgColor == null || UtilityManager.navigationBarBgTextColor == null) {
													try {
														datatemplate = TemplateManager.GetTemplateDataOnTemplateID(BootStrapActivity.this, "100");
														navigationBarBgColor = datatemplate.ViewHeaderTitle.BackgroundColor;
														navigationBarBgTextColor = datatemplate.ViewHeaderTitle.TextColor;
														UtilityManager.setNavigationbarAndTextColor(navigationBarBgColor,navigationBarBgTextColor);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
												bundle.putString("NavigationBarColor", UtilityManager.navigationBarBgColor);
												bundle.putString("NavigationBarTextColor", UtilityManager.navigationBarBgTextColor);
												bundle.putString("channelTitle", channelTitle);
												channelMainact.putExtras(bundle);
												// On a first launch with a tour, the tour opens
												// instead and is told to continue to the channel
												// screen.
												if (flagFirstTime && appTourExist) {
													ShowAppTour("Channel", "Both",channelTitle);
												} else {
													startActivity(channelMainact);
												}
											}
                                        } else {
                                            // Without the channel screen, a tablet opens
                                            // MainActivity_Tablet and a phone opens
                                            // ResideMenuActivity, or the tour first on a first
                                            // launch.
                                            if (UtilityManager.isTablet(getApplicationContext())) {
                                                if (flagFirstTime && appTourExist) {
													ShowAppTour("Main", "Tablet","");
                                                } else {
                                                    startActivity(new Intent(BootStrapActivity.this,
                                                            MainActivity_Tablet.class));
                                                }
                                            } else {
                                                if (flagFirstTime && appTourExist) {
													ShowAppTour("Main", "Phone","");
                                                } else {
                                                    startActivity(new Intent(BootStrapActivity.this,
                                                            ResideMenuActivity.class));
                                                }
                                            }
                                            finish();
										}

										// Drops the template 30 data and closes the database
										// helper after routing.
										dataContentChannelDetails = null;
										DatabaseHelper.getmDatabaseHelperInstance(BootStrapActivity.this.getApplicationContext()).close();

									}

								};
							};


	/**
	 * Sleeps on a worker thread and then posts beginYourTask to the main thread.
	 */
	public void DelayThread(final int nanosec) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				performTask();
				handler.post(new Runnable() {

					@Override
					public void run() {

						// Start your Task after
						// Completion of 1st Thread

						System.out
								.println("**** Delaying BootStrap Thread by "
										+ nanosec + " neno-seconds");
						beginYourTask();
					}

				});
			}

			private void performTask() {

				try {
					// Thread.sleep takes milliseconds, so the 300 passed by initBGAfterTask pauses
					// for about 300 ms; an interrupt is logged and the task still runs.
					Thread.sleep(nanosec);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * If sign-up details are stored, a login check is sent with service code 50; then either the
	 * saved app data is applied or message 4 is sent directly.
	 */
	public void beginYourTask(){
		APIManager apiInstance = new APIManager();
		isUserExist = signUpDetailsSharedPreferences.contains("emailid");
        if (isUserExist) {
            LoginProfileDetails loginProfileDetailsBean = new LoginProfileDetails();
            // A missing "typeid" gives 0, and missing email or password entries give empty
            // strings.
            loginProfileDetailsBean.setSignupTypeId(signUpDetailsSharedPreferences.getInt("typeid", 0));
            loginProfileDetailsBean.setEmailId(signUpDetailsSharedPreferences.getString("emailid", ""));
            loginProfileDetailsBean.setPassword(signUpDetailsSharedPreferences.getString("password", ""));
            LoginUtility loginUtilityInstance = new LoginUtility();

			apiInstance.new Service(BootStrapActivity.this,
					50, loginUtilityInstance.createLoginParamObject1(BootStrapActivity.this, loginProfileDetailsBean),
					"https://api.service.example/api/ValidateLogin", null).execute();
		}

		// When saved data exists, its worker thread sends message 4 after saving, so it is not
		// sent twice here.
		if (!updateAppDataIfExistsInPreferenced())
			splashHandler.sendEmptyMessage(4);
	}

	/**
	 * Returns false, and does nothing else, when no data string is stored. Otherwise it saves the
	 * data on a worker thread, sends message 4 when that is done, and returns true at once, before
	 * the save completes.
	 */
	public boolean updateAppDataIfExistsInPreferenced(){
		
		SharedPreferences AppdDataUpdateFlagSharedPreferences = getSharedPreferences("DATA_PREFERANCE_NAME", 0);
		String result = AppdDataUpdateFlagSharedPreferences.getString("DATA_PREFERANCE_KEY_NAME", "");
		System.out.println("****** Data in shared preferenced : "+result);
		isBackgroundDownloadingInProgress = false;
		if (!result.equalsIgnoreCase("")) {

			new Thread() {
				public void run() {
					UtilityManager TempObj = new UtilityManager();
					TempObj.saveAppData(BootStrapActivity.this);

					splashHandler.sendEmptyMessage(4);
				};
			}.start();
			return true;
		}
		return false;
	}

	/**
	 * Default shared preferences, assigned in onCreate and used for the "firstTime" flag.
	 */
	SharedPreferences prefs                     = null;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no further action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("unused")
	private void checkNotNull(Object reference, String errorMessage) {
		if (reference == null) {
			throw new NullPointerException(errorMessage);
		}
	}

	/**
	 * Reads the preview flag again, sets the default background in normal mode, copies the push
	 * extras into UtilityManager, honours isFinishMainActTab and registers the receiver.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		RelativeLayout bootstrapBackground = (RelativeLayout) findViewById(R.id.bootstrap);
		
		if(appPreviewSharedPreferences == null)
		appPreviewSharedPreferences = getSharedPreferences("apptypepref", 0);

		BootAppPreviewModePref = appPreviewSharedPreferences.getBoolean(
				"apptypebool", false);
		System.out.println("value of BootAppPreviewModePref >>> "
				+ BootAppPreviewModePref);
		
		if(!BootAppPreviewModePref) {
			if(UtilityManager.isTablet(getApplicationContext()))
				bootstrapBackground.setBackgroundResource(R.drawable.defaultbg_tablet);
			else
				bootstrapBackground.setBackgroundResource(R.drawable.defaultbg);
		}
		
		checkEmulatorModeForTab();

		 System.out.println("******* Onresume. BootStrapActivity ****");

		// Missing "ScreenID" or "pushid" extras become empty strings, so readers never see null
		// after a launch that carried extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			UtilityManager.screenID = bundle.getString("ScreenID");
			if (UtilityManager.screenID == null) {
				UtilityManager.screenID = "";
			}
			UtilityManager.pushNotificationID = bundle.getString("pushid");

			System.out.println("Push notificationId"
					+ UtilityManager.pushNotificationID);
			if (UtilityManager.pushNotificationID == null) {
				UtilityManager.pushNotificationID = "";
			}
		}
		try {
			if (isFinishMainActTab) {
				finish();
				isFinishMainActTab = false;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// registering the receiver for new notification
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mRegistrationBroadcastReceiver,
				new IntentFilter("registrationComplete"));

		// Registered for both actions on every resume; onPause unregisters it to keep
		// registrations paired.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mRegistrationBroadcastReceiver,
				new IntentFilter("pushNotification"));

		// clear the notification area when the app is opened
		NotificationUtils.clearNotifications(getApplicationContext());

	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		System.out
				.println("******* OnDestroy. BootStrapActivity ****");
		System.out
				.println("******* isBackgroundDownloadingInProgress : "
						+ isBackgroundDownloadingInProgress);

		// The static message receiver is dropped here, and the registration receiver is
		// unregistered again after super.onDestroy.
		mHandleMessageReceiver=null;
		super.onDestroy();
		System.out
				.println("~~~~~~~~~~~~~ON DESTROY BOOTSTRAP ACTIVITY CALLED~~~~~~~~~~~~~~");
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(mRegistrationBroadcastReceiver);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
