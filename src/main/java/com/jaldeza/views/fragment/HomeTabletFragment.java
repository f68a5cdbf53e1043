/*
 * Builds and runs the tablet home screen. The screen shows a logo, a background, a themed grid or
 * tile layout of menu items, a row of toolbar icons and an options menu with profile, notification
 * bell, reload and download items. The host MainActivity_Tablet supplies the app data and the
 * template, and many fields are static, so other screens and later instances share them.
 * Background services report back through Handlers that run on the main thread: the profile lookup
 * goes to getUserProfileHandler, then downloadUserProfileImage, then getProfileHandler, and a
 * refresh ends in splashHandler, which restarts the activity. onCreateView sets everything up only
 * on its first call, and onResume defers its action-bar work to onResumeHandler.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.circularmenu.SatelliteMenu;
import com.jaldeza.circularmenu.SatelliteMenuItem;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.CircularImageView;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.login.LoginUtility;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * This is a platform android.app.Fragment, so every transaction goes through getFragmentManager()
 * or the host's fragmentManager rather than a support manager. Its static fields are overwritten
 * by whichever instance last ran onCreateView.
 */
public class HomeTabletFragment extends Fragment
{
    /**
     * Set to the host activity in onCreateView and cast to AppCompatActivity or
     * MainActivity_Tablet throughout, so the fragment only works inside MainActivity_Tablet.
     * Static members such as callForDragView use it without an instance.
     */
    public static Context mContext;
    /**
     * Shows the circular-menu button. The button is hidden while the satellite menu is open and
     * made visible again by onResume, by the notification action, and whenever the satellite menu
     * closes.
     */
    public static ImageView id_btn_tablet;
    public RelativeLayout parentContainerHorizontal_tablet;
    public HorizontalScrollView scrollContainerHorizontal_tablet;
    public ScrollView VerticalScollInHorizontal_tablet;
    public ScrollView scrollContainerTablet;
    Drawable logoimage;
    ImageView imgLogo, imgLogo_theme, setting_tablet,emulator_another_app_button;
    /**
     * Used only by themes 0 and 1, where DisplayLayout fills it with the channel-filtered menu
     * items.
     */
    ExpandableHeightGridView grdHome;
    public TemplateResponse.Data datatemplate;
    public View circularViewActionBar;
    /**
     * Copied from BootStrapActivity.userTypeForAppMsg in SetUpAppBGTasks. Values 1 to 4 pick a
     * user image name; any other value picks "image_not_available".
     */
    public int getImageBasedOnUserTypeForAppAlert;
    public ProgressWheel progress_wheel;
    public SharedPreferences mAppForceUpdateReqPref;
    SatelliteMenu menu;
    /**
     * Holds one title per toolbar tab, in tab order, with "" for tabs that get no satellite item.
     * An item's id equals its tab index, so eventOccured(id) can read the title at that same
     * index.
     */
    ArrayList<String> lstSocialTitle;
    /**
     * The bell image and its wrapper are inflated once in onCreateView. onCreateOptionsMenu then
     * reuses them as the action view of the push item on every rebuild, so a badge change only
     * swaps the drawable.
     */
    public static ImageView pnImageView;
    public static View pnringingView;
    public boolean channelSelect;
    public CircularImageView circularImageView;
    private String appName;
    /**
     * Kept after the first inflate. On later onCreateView calls the whole setup block is skipped
     * and this same view is returned, so listeners and async tasks are not created twice.
     */
    private View rootView = null;
    // Back-stack listener added once per instance in onCreateView, removed in onDestroy
    private FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * The home menu items taken from dataContentHome.AppRoot.MenuItems. They feed both the tile
     * views built in getTheme and the grid filtered in DisplayLayout.
     */
    private List<DataResponse.NavigationItem> ListMenuItem = null;
    /**
     * Filled in DisplayLayout with only the items whose channel exists. Grid positions index into
     * this list, not into ListMenuItem.
     */
    private List<DataResponse.NavigationItem> gridList = null;
    /**
     * The last push-detail request. getPushNoticationServiceRespFirst cancels it if it is still
     * running before it starts a new one.
     */
    APIManager.Service mServiceReqAsync;
    /**
     * The target fragment, shared by redirects and toolbar clicks. Each navigation path overwrites
     * it just before use.
     */
    Fragment fragment = null;
    /**
     * A comma-joined list of channel ids for the sync request, built during a refresh. For
     * example, saved channel rows "4" and "9" become "4,9".
     */
    public String channelIds = "";

    String getimageNamebasedOnUserType = null;
    /**
     * Guards grid taps against repeats. A tap that navigates sets it to false. It becomes true
     * again when the tap stays on the home screen (no data, password popup, mail) or when
     * onResumeHandler runs.
     */
    public boolean isViewinGridClicked = false;
    /**
     * Created on the main thread when the fragment is constructed, so its messages run there even
     * when a background thread posts them. Message 1 comes from the profile flow and opens
     * LoginActivity; any other value only rebuilds the options menu to show the current profile
     * bitmap.
     */
    final Handler getProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Rebuilds the menu first so that the newly set mUserProfileBitmap appears in the
            // action bar whatever the message is.
            try {
                (((AppCompatActivity)mContext)).invalidateOptionsMenu();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (msg.what == 1) {

                Intent i = new Intent(mContext, LoginActivity.class);
                Bundle bundle = new Bundle();
                String responseJSON = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");
                LoginUtility loginUtility = new LoginUtility();
                try {
                    // An empty stored response means nobody is logged in, so LoginActivity gets
                    // status 2. Otherwise the saved JSON is parsed into the login detail and the
                    // status is 1.
                    if (responseJSON.equals("")) {
                        bundle.putInt("LoginStatus", 2);
                    } else {
                        loginUtility.parseAndMappingUserInformationOnLoginData(mContext, responseJSON);
                        bundle.putInt("LoginStatus", 1);
                    }
                    i.putExtras(bundle);
                    startActivity(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs whether or not the launch succeeded. It re-enables the profile item and
                    // closes the loader that the profile tap or the redirect showed.
                    isProfileBtnEnabled = true;
                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    } catch (Exception e2) {

                        e2.printStackTrace();
                    }
                }
            }
        }
    };
    public Boolean isBadgeTapped = false;
    public boolean isNotificationTemplateEnabled = false;
    public Menu menuItem;
    /**
     * Static, and false while a profile request is running. The profile case only starts a request
     * when this flag is true. Every exit path of the request sets it back to true.
     */
    public static boolean isProfileBtnEnabled = true;
    /**
     * Handles the result of the profile-data service by reading BootStrapActivity.loginDetail. One
     * of the listed status codes logs the user out: it shows the description in a dialog, clears
     * both preference files, resets the bitmap to the default icon and nulls the login detail. Any
     * other result is parsed, saved under "responseJSON", and followed by an image download with
     * flag 1.
     */
    public Handler getUserProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoginUtility loginUtility = new LoginUtility();

            try {

                if (BootStrapActivity.loginDetail != null) {
                    JSONObject jobj = new JSONObject(BootStrapActivity.loginDetail);
                    if (jobj != null) {
                        String statusCode = jobj.optString("statusCode");
                        // The codes are compared as strings taken from optString, so a missing
                        // "statusCode" key yields "" and matches none of them.
                        if (statusCode.equals("401") || statusCode.equals("402") || statusCode.equals("100") || statusCode.equals("109") || statusCode.equals("110") || statusCode.equals("104")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(jobj.optString("statusCodeDescription"));
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // The dialog's only button writes an empty favorites
                                            // file for the app name before it closes.
                                            UtilityManager.writeNewFavFile("sample-app-name", "", mContext);

                                            dialog.cancel();

                                        }
                                    });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            isProfileBtnEnabled = true;
                            try {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Clearing both files makes later reads of "responseJSON" and
                            // "image_bytes" return "", which every other check in this class
                            // treats as logged out.
                            BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                            BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                            mUserProfileBitmap = ((BitmapDrawable) ResourceManager.GetImageFromResources(mContext, "defaultloginicon.png")).getBitmap();
                            LoginUtility.userLoginDetail = null;


                            try {
                                (((AppCompatActivity) mContext)).invalidateOptionsMenu();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                            // Returns early so the logged-out state is not overwritten by the
                            // parse and download below.
                            return;

                        }
                    }
                }


                // Parses the response before storing it. A parse that throws jumps to the catch,
                // so nothing is stored.
                loginUtility.parseAndMappingUserInformationOnLoginData(mContext, BootStrapActivity.loginDetail);
                SharedPreferences.Editor e = BootStrapActivity.userProfileInfoPreferences.edit();
                if (BootStrapActivity.loginDetail != null) {
                    e.putString("responseJSON", BootStrapActivity.loginDetail);
                    e.commit();
                }

                downloadUserProfileImage(1);

            } catch (Exception ex) {
                ex.printStackTrace();
                isProfileBtnEnabled = true;
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * These three are assigned by setUpPreferencesData on a background thread, so they can still
     * be null or stale just after onCreateView starts.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences favorite_preferences;
    public static SharedPreferences secureLoungePreferences;
    public static String prefPassword = ""; //To save password for locked dashlet which is locked by password
    /**
     * Screen data for the screen id being redirected to, looked up in RedirectToPNScreenTablet.
     */
    public static DataResponse.DataContent dataDestinationFragment;
    public static HashMap<String, String> hmPassword; //To store IsLocked and Password value
    /**
     * Copied from the host activity in onCreateView. The menu, the toolbar icons and the redirects
     * all dereference it, so it must be set before any of them run.
     */
    public static DataResponse.DataContent dataContentHome;
    public static String fragmentType; //To get type of Template
    /**
     * Receives the service started at the end of a refresh and acts only on message 5. It compares
     * the stored channel-history date with the ModifiedOn date of template "30" data and updates
     * the channels when diffDate says they differ; with no history yet, it adds the channels
     * instead. Then it saves app data, finishes the activity without animation, closes the
     * database and relaunches the same intent.
     */
    public Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {

                DataResponse.DataContent dataContent = TemplateManager.GetDataOnTemplateId(mContext, "30");
                String channelModifiedOn = null;
                String appname = "";
                if (dataContent != null) {
                    channelModifiedOn = dataContent.ModifiedOn;
                }
                if (BootStrapActivity.BootAppPreviewModePref) {
                    appname = BootStrapActivity.EMULATOR_APPNAME;
                } else {
                    appname = "sample-app-name";
                }
                // The history row is keyed by app name: the emulator name in preview mode, the
                // fixed app name otherwise.
                String channelHistoryModifiedDate = DatabaseHelper.getmDatabaseHelperInstance(mContext).DbGetChannelHistoryModifiedDate(appname);

                // An empty date means no history row exists, which routes to the first-time branch
                // below.
                if (!channelHistoryModifiedDate.equals("")) {
                    try {
                        if (UtilityManager.diffDate(channelHistoryModifiedDate, channelModifiedOn)) {
                            TemplateManager.UpdateChannel(mContext);
                            DatabaseHelper.getmDatabaseHelperInstance(mContext).DbUpdateModifiedOnDateChannelHistory(appname, channelModifiedOn);

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                /**
                 * No channel history saved yet: add all active channels.
                 */
                else if (dataContent != null && channelHistoryModifiedDate.equals("") && dataContent.ActiveChannels != null && Integer.parseInt(dataContent.ActiveChannels) > 0) {
                    TemplateManager.addChannelFirstTime(mContext, dataContent);
                }
                UtilityManager utility = new UtilityManager();
                utility.saveAppData(mContext);
                ((Activity) mContext).overridePendingTransition(0, 0);
                ((Activity) mContext).finish();
                // The database is closed before the relaunch, so the new activity opens it again.
                DatabaseHelper.getmDatabaseHelperInstance(mContext).close();
                // Restarting with the activity's own intent reopens the same screen with the same
                // extras, and the no-animation flag keeps the restart from being visible.
                Intent intent = ((Activity) mContext).getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Cleared at the start of onResume's reset and set back to true only at the end of
     * onResumeHandler, so a second reset cannot start before the queued handler has run.
     */
    private boolean callOnResumeOnce = true;
    /**
     * Posted from onResume so that the action-bar restore runs after the resume finishes. It
     * re-enables the profile item and the grid, hides the keyboard, closes the drawer, refreshes
     * the service when online and clears the stored request-form fields, then picks a profile
     * image.
     */
    public Handler onResumeHandler = new Handler() {
        public void handleMessage(Message msg) {

            try {
                ((MainActivity_Tablet) mContext).invalidateOptionsMenu();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            isProfileBtnEnabled = true;
            isViewinGridClicked = true;
            try {
                ((AppCompatActivity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closing the drawer here means a return to home never leaves the navigation drawer
            // open.
            UtilityManager.CloseNavigationDrawable(mContext);
            if (UtilityManager.haveNetworkConnection(mContext)) {
                UtilityManager.updateService(mContext);
            }
            RequestInfoFragment.editTextCollection.clear();

            // The action bar is restored only when the visible fragment is an IntermediateScreen
            // but not a UserSites. The Twitter screen keeps its own icon and title; any other
            // screen gets the app icon and title and a shown action bar with no tabs.
            Fragment mFragment = (((AppCompatActivity) mContext)).getFragmentManager().findFragmentById(R.id.frame_container);
            if (mFragment instanceof IntermediateScreen && !(mFragment instanceof UserSites)) {
                ((AppCompatActivity) mContext).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));


                if (((MainActivity_Tablet) mContext).isTwitterFragment) {
                    ((AppCompatActivity) mContext).getSupportActionBar().setIcon(TwitterFragment.twticon);
                    String actionBarTitle = TwitterFragment.titleActionBar;
                    ((AppCompatActivity) mContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(mContext, actionBarTitle, UtilityManager.navigationBarBgTextColor));
                } else {
                    ((AppCompatActivity) mContext).getSupportActionBar().setIcon(ResourceManager.GetImageFromResources(mContext, "icon.png"));
                    String actionBarTitle = dataContentHome.AppRoot.AppName;
                    ((AppCompatActivity) mContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(mContext, actionBarTitle, UtilityManager.navigationBarBgTextColor));
                    ((AppCompatActivity) mContext).invalidateOptionsMenu();
                    ((AppCompatActivity) mContext).setRequestedOrientation(UtilityManager.screenOrientation);
                    ((AppCompatActivity) mContext).getSupportActionBar().show();
                    ((AppCompatActivity) mContext).getSupportActionBar().removeAllTabs();
                }

            }

            // A static flag set before this screen returns from login. It shows the success toast
            // once and is then cleared.
            if (isFromLoginUser) {
                isFromLoginUser = false;
                try {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.login_successful_msg), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // When logged in and online, this fetches the profile image again with flag 0, so
            // getProfileHandler only rebuilds the menu.
            if (LoginUtility.userLoginDetail != null && UtilityManager.haveNetworkConnection(mContext)) {
                downloadUserProfileImage(0);
            }

            String saveImageAsBytes = "";
            try {
                saveImageAsBytes = BootStrapActivity.imageSharedPreferences.getString("image_bytes", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // There are three cases. With no stored response and no saved image, the default login
            // icon is used. With a saved image, it is decoded and the menu rebuilt through message
            // 0. With a stored response but no saved image, the default profile photo is used.
            if (BootStrapActivity.userProfileInfoPreferences != null && (BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "").equals("") && saveImageAsBytes.equals(""))) {
                mUserProfileBitmap = ((BitmapDrawable) ResourceManager.GetImageFromResources(mContext, "defaultloginicon.png")).getBitmap();
                (((AppCompatActivity) mContext)).invalidateOptionsMenu();
            } else if (!saveImageAsBytes.equals("")) {
                mUserProfileBitmap = LoginUtility.getImageFromPref(saveImageAsBytes);
                getProfileHandler.sendEmptyMessage(0);

            } else if (BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "") != null && saveImageAsBytes.equals("")) {
                mUserProfileBitmap = ((BitmapDrawable) ResourceManager.GetImageFromResources(mContext, "profiledefaultphoto.png")).getBitmap();
            }

            callOnResumeOnce = true;

            super.handleMessage(msg);
        }
    };
    public static RecyclerView mRecyclerview;
    private RelativeLayout parent;
    public static Menu pnIcon;
    /**
     * The static bitmap shown as the profile action view. A background thread writes it in
     * downloadUserProfileImage, the handlers also set it, and onDestroy clears it.
     */
    public static Bitmap mUserProfileBitmap = null;
    public static SharedPreferences isBadgeClicked;
    public static boolean isFromLoginUser = false;

    public HomeTabletFragment() {
        // Required empty public constructor
    }


    /**
     * Runs setup only while rootView is null. mContext is set first because everything after uses
     * it. setUpViews must run before any view is touched. dataContentHome and datatemplate are
     * read before setUpColorCodes, the logo, getTheme and getSocialIcons, which all dereference
     * them. Push handling runs last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            mContext = getActivity();
            rootView = inflater.inflate(R.layout.fragment_home_tablet, container, false);
            setUpViews(inflater);

            if (BootStrapActivity.BootAppPreviewModePref) {
                appName = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                appName = "sample-app-name";
            }

            // The preference file is keyed by app name and "app_refresh" defaults to true. While
            // an update is running, the two service rows are seeded with a fixed timestamp and the
            // flag is then set to false, so this happens once per app name.
            mAppForceUpdateReqPref = mContext.getSharedPreferences("app_force_refresh" + appName, 0);
            if ((mAppForceUpdateReqPref.getBoolean("app_refresh", true)) && BootStrapActivity.isAppUpdating) {
                DBManager.getmDBManagerInstance(mContext).addServiceData("https://v2service.example/api/resource", "2010-08-22T09:41:09.2286287+00:00", appName);
                DBManager.getmDBManagerInstance(mContext).addServiceData("https://v2service.example/api/AppPublishStatus", "2010-08-22T09:41:09.2286287+00:00", appName);
                mAppForceUpdateReqPref.edit().putBoolean("app_refresh", false).commit();
                BootStrapActivity.isBackgroundDownloadingInProgress = false;

            }
            /**
             * ringing icon
             */
            pnringingView = inflater.inflate(R.layout.ringing_image_view, null, false);
            // The bell image is looked up inside the ringing layout, which has no parent until
            // onCreateOptionsMenu attaches it as an action view.
            pnImageView = (ImageView) pnringingView.findViewById(R.id.pnimageView);
            pnImageView.setVisibility(View.VISIBLE);

            // Loads the password and favorites preferences off the main thread. Until it finishes,
            // prefPassword can still be "", which makes password-protected screens prompt.
            PreparePrefDataAsyncTask mAsyncPrefData = new PreparePrefDataAsyncTask();
            mAsyncPrefData.execute();

            setHasOptionsMenu(true);

            // Closes an open emulator activity left from preview mode. Any exception is only
            // logged.
            try {
                if (Emulator.emulatorInstance != null)
                    Emulator.emulatorInstance.finish();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            dataContentHome = ((MainActivity_Tablet) mContext).dataContent;
            datatemplate = ((MainActivity_Tablet) mContext).datatemplate;
            callOnResumeOnce = true;
            String AppName = "";
            if (dataContentHome != null) {
                AppName = dataContentHome.AppRoot.AppName;
            }
            UtilityManager.Analytics_trackScreen(mContext, AppName, "Home");
            isViewinGridClicked = true;
            // Must run before the first onPrepareOptionsMenu, which passes navigationBarBgColor to
            // Color.parseColor.
            setUpColorCodes();
            String appname = "";
            if (BootStrapActivity.BootAppPreviewModePref) {
                appname = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                appname = "sample-app-name";
            }
            // The arrived-notification preference is opened under the same app name used for the
            // channel history.
            BootStrapActivity.pnArrivedPreference = mContext.getSharedPreferences(appname, 0);

            logoimage = ResourceManager.GetImageFromResources(mContext, datatemplate.Logo.Image);
            imgLogo.setBackground(logoimage);
            imgLogo_theme.setBackground(logoimage);
            ListMenuItem = dataContentHome.AppRoot.MenuItems;
            ((MainActivity_Tablet) mContext).homeImageDrawable = ResourceManager.GetImageFromResources(mContext, datatemplate.background.Image);
            // The background drawable is stored on the host activity before it is applied here, so
            // the host holds the same drawable.
            parent.setBackground(((MainActivity_Tablet) mContext).homeImageDrawable);
            // Stays 0 if TabletThemeId does not parse; getTheme then shows the default grid
            // layout.
            int layoutID = 0;
            try {
                layoutID = Integer.parseInt(dataContentHome.ThemeView.TabletThemeId);
            } catch (Exception e) {
            }
            id_btn_tablet.setBackground(ResourceManager.GetImageFromResources(mContext, "embr_1.png"));
            id_btn_tablet.setOnClickListener(new SingleClickListener(mContext) {
                final FragmentManager fragmentManager = getFragmentManager();

                @Override
                public void onClicked(View v) {
                    // Hides the button and snapshots list_container into homeSnapShot before
                    // replacing it, so the snapshot captures the home screen. It then replaces the
                    // container with CircularMenuFragment under a named back-stack entry.
                    id_btn_tablet.setVisibility(View.GONE);
                    UtilityManager utilityManager = new UtilityManager();
                    ((MainActivity_Tablet) mContext).homeSnapShot = new BitmapDrawable(mContext.getResources(), utilityManager.viewToBitmap(MainActivity_Tablet.list_container));
                    UtilityManager.stopInvalidateBellAnimation(mContext);
                    ((MainActivity_Tablet) mContext).fragmentManager.beginTransaction().replace(R.id.list_container, new CircularMenuFragment(), "CircularMenuFragment").addToBackStack("CircularMenuFragment").commit();

                }
            });
            emulator_another_app_button.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tablet_previewbutton));
            // The preview-mode button opens the app-switch popup next to the tapped view.
            emulator_another_app_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilityManager.previewButtonPopup(v, mContext);

                }
            });
            // The theme layout is built before the toolbar icons, and both need the views found in
            // setUpViews.
            getTheme(layoutID);
            getSocialIcons();
            // The listener is kept in a field so that onDestroy removes the same instance it
            // added.
            backStackListener = UtilityManager.getListener(rootView);
            getFragmentManager().addOnBackStackChangedListener(backStackListener);
            SetUpAppBGTasks mAsyncTaskSetUpAppBG = new SetUpAppBGTasks();
            mAsyncTaskSetUpAppBG.execute();

            // Runs when the push-detail service finishes and reads UtilityManager.Response. If the
            // parsed list has items, the first one opens in the detail fragment: in list_container
            // on tablets, otherwise in frame_container, always on the back stack.
            final Handler mhandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        if (UtilityManager.Response != null) {

                            PushNotificationNewModel pushNotificationDetail = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);

                            if (pushNotificationDetail != null && pushNotificationDetail.ReceivedPNList != null && pushNotificationDetail.ReceivedPNList.size() > 0) {
                                Fragment fragment = new PushNotificationFragmentDetailsNewDesign();
                                FragmentManager fragmentManager = (getActivity()).getFragmentManager();
                                String linkedScreen = String.valueOf(pushNotificationDetail.ReceivedPNList.get(0).LinkedScreenId);
                                Bundle args = new Bundle();
                                args.putString("LinkedScreenId", String.valueOf(linkedScreen));
                                args.putSerializable("PnItems", pushNotificationDetail.ReceivedPNList.get(0));
                                fragment.setArguments(args);
                                if (UtilityManager.isTablet(mContext)) {
                                    ((MainActivity_Tablet)mContext).fragmentManager.beginTransaction()
                                            .replace(R.id.list_container, fragment)
                                            .addToBackStack(null)
                                            .commit();
                                } else {
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.frame_container, fragment)
                                            .addToBackStack(null)
                                            .commit();
                                }
                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            };

            // A push id with a network connection fetches that notification's detail. Otherwise
            // the id is cleared and, if a screen id is pending, the app goes straight to that
            // screen.
            if (UtilityManager.pushNotificationID != null && !UtilityManager.pushNotificationID.equals("") && UtilityManager.haveNetworkConnection(mContext)) {

                getPushNoticationServiceRespFirst(mContext, "https://v2service.example/api/GetReceivedPNDetail", mhandler);

            } else {
                // Clearing the id stops a later onCreateView from fetching the same notification
                // again.
                UtilityManager.pushNotificationID = null;
                // a tapped push without its id opens the screen it links to
                if (UtilityManager.screenID != null && !UtilityManager.screenID.equals(""))
                    RedirectToPNScreenTablet(mContext);
            }

        }

        return rootView;

    }

    /**
     * Cancels any request still running, then starts a new one on AsyncTask's THREAD_POOL_EXECUTOR
     * so it runs in parallel instead of waiting behind other tasks on the default serial executor.
     * The result reaches the given handler.
     */
    public void getPushNoticationServiceRespFirst(Context context, String url, Handler handler) {
        APIManager objeservice = new APIManager();

        if (mServiceReqAsync != null && !mServiceReqAsync.isCancelled()) {
            mServiceReqAsync.cancel(true);
            System.out.println("====getPushNoticationServiceRespFirst=====service cancel========");
        }
        mServiceReqAsync = (APIManager.Service) objeservice.new Service(context, 16, 16, handler, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Copies the header colours into UtilityManager's static fields and checks each one. An
     * invalid background becomes "#00000000", which is ARGB with alpha 0 and so fully transparent.
     * An invalid text colour becomes "#000000", which is black.
     */
    private void setUpColorCodes() {
        UtilityManager.navigationBarBgColor = datatemplate.ViewHeaderTitle.BackgroundColor;
        UtilityManager.navigationBarBgTextColor = datatemplate.ViewHeaderTitle.TextColor;

        if (UtilityManager.isColorCodeValid(UtilityManager.navigationBarBgColor)) {
            UtilityManager.navigationBarBgColor = datatemplate.ViewHeaderTitle.BackgroundColor;
        } else {
            UtilityManager.navigationBarBgColor = "#00000000";
        }

        if (UtilityManager.isColorCodeValid(UtilityManager.navigationBarBgTextColor)) {
            UtilityManager.navigationBarBgTextColor = datatemplate.ViewHeaderTitle.TextColor;
        } else {
            UtilityManager.navigationBarBgTextColor = "#000000";
        }

    }

    /**
     * Called on a background thread. Preview mode reads the password from the emulator name plus
     * "_EMBR" and opens favorites and secure lounge on the emulator name; normal mode uses the
     * "Password" file and the fixed app name. In both modes, favorites and secure lounge share one
     * file.
     */
    private void setUpPreferencesData() {

        if (BootStrapActivity.BootAppPreviewModePref) {
            preferences = mContext.getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME + "_EMBR", 0);
            prefPassword = preferences.getString("Password", "");
            favorite_preferences = mContext.getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME, 0);
            secureLoungePreferences = mContext.getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME, 0);

        } else {
            preferences = mContext.getSharedPreferences("Password", 0);
            prefPassword = preferences.getString("Password", "");

            favorite_preferences = mContext.getSharedPreferences("sample-app-name", 0);
            secureLoungePreferences = mContext.getSharedPreferences("sample-app-name", 0);


        }

    }

    /**
     * Every lookup uses rootView, so this must run after the inflate. The profile action view is
     * inflated with no parent because onCreateOptionsMenu attaches it later.
     */
    private void setUpViews(LayoutInflater inflater) {

        mRecyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        parent = (RelativeLayout) rootView.findViewById(R.id.parent_home_fragment_Tablet);
        VerticalScollInHorizontal_tablet = (ScrollView) rootView.findViewById(R.id.VerticalScollInHorizontal_tablet);
        scrollContainerHorizontal_tablet = (HorizontalScrollView) rootView.findViewById(R.id.scrollContainerHorizontal_tablet);
        parentContainerHorizontal_tablet = (RelativeLayout) rootView.findViewById(R.id.parentContainerHorizontal_tablet);
        imgLogo = (ImageView) rootView.findViewById(R.id.imgLogotemplate);
        imgLogo_theme = (ImageView) rootView.findViewById(R.id.imgLogotemplate_newTheme);
        setting_tablet = (ImageView) rootView.findViewById(R.id.setting_tablet);
        emulator_another_app_button = (ImageView) rootView.findViewById(R.id.emulator_another_app_button_tablet);
        grdHome = (ExpandableHeightGridView) rootView.findViewById(R.id.gridViewHomeTablet);
        scrollContainerTablet = (ScrollView) rootView.findViewById(R.id.scrollContainerTablet);
        id_btn_tablet = (ImageView) rootView.findViewById(R.id.id_btn_tablet);
        circularViewActionBar = inflater.inflate(R.layout.acion_bar_profile_image, null, false);
        circularImageView = (CircularImageView) circularViewActionBar.findViewById(R.id.imageView_round_actionbar);
        progress_wheel = (ProgressWheel) rootView.findViewById(R.id.progress_wheel);
    }

    /**
     * Consumes UtilityManager.screenID and clears it at once, so the redirect runs only once. "1"
     * opens the notification centre over home when a centre URL exists. "101" does nothing. Any
     * other id looks up its screen data and returns if there is none. Template 32 goes through
     * login; any other template is mailed, guarded by a password popup, or opened through
     * TabletMoveToNextFragment.
     */
    public void RedirectToPNScreenTablet(Context context) {

        ((MainActivity_Tablet) getActivity()).isPnCeneterFromFav = false;
        String screen_id = UtilityManager.screenID;
        UtilityManager.screenID = "";
        if (screen_id.equalsIgnoreCase("1")) {

            if (dataContentHome.PushNotificationCenterUrl != null) {
                fragment = new
                        PushNotificationFragmentNewDesign();
                Bundle args = new Bundle();
                args.putString("LinkedScreen", "1");
                fragment.setArguments(args);

                FragmentTransaction txn = getFragmentManager().beginTransaction();
                // add plus hide keeps the home view alive underneath, so popping the back stack
                // shows home again without rebuilding it.
                txn.add(R.id.list_container, fragment).hide(this).addToBackStack(null);
                txn.commit();
            } else {
                fragment = null;
            }

        } else if (screen_id.equalsIgnoreCase("101")) {
            fragment = null;
        } else {
            dataDestinationFragment = TemplateManager.GetDataOnScreenId(mContext, screen_id);

            if (dataDestinationFragment == null) {
                return;
            }
            // Integer.valueOf throws NumberFormatException for a TemplateId that is not numeric;
            // nothing here catches it.
            int templateId = Integer.valueOf(dataDestinationFragment.TemplateId);

            /**
             * Template 32 needs a logged-in user
             */
            if (templateId == 32) {
                if (BootStrapActivity.BootAppPreviewModePref) {
                    fragment = new
                            PushNotificationContentUnavailable();
                    FragmentTransaction txn = getFragmentManager().beginTransaction();
                    txn.add(R.id.list_container, fragment).hide(this).addToBackStack(null);
                    txn.commit();
                } else {
                    String userInfo = BootStrapActivity.userProfileInfoPreferences
                            .getString("responseJSON", "");
                    if (userInfo.equals("")) {
                        Intent i = new Intent(mContext, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Bundle bundle = new Bundle();
                        bundle.putInt("LoginStatus", 2);
                        i.putExtras(bundle);
                        startActivity(i);
                    } else if (!userInfo.equals("") && UtilityManager.haveNetworkConnection(mContext)) {
                        // The loader shown here is dismissed later by getUserProfileHandler or
                        // getProfileHandler.
                        UtilityManager.customDialogWithWhiteBackGround(mContext, String.valueOf(mContext.getResources().getColor(R.color.custom_loader_color)));

                        BootStrapActivity.customDialogCustomWithBackground.show();

                        try {
                            JSONObject jobj = new JSONObject(BootStrapActivity.userProfileInfoPreferences
                                    .getString("responseJSON", ""));
                            // optInt returns 0 when "UserID" is missing, so the request would then
                            // be sent for user "0".
                            BootStrapActivity.userId = String.valueOf(jobj.optInt("UserID"));

                            LoginUtility loginUtility = new LoginUtility();
                            APIManager service = new APIManager();
                            service.new Service(
                                    mContext,
                                    51,
                                    loginUtility
                                            .createProfileDataParamObject(mContext,
                                                    BootStrapActivity.userId),
                                    "https://v2service.example/api/GetProfileData",
                                    getUserProfileHandler).execute();

                        } catch (Exception e) {
                            // Failing to read the stored profile clears both preference files and
                            // the login detail, which leaves the user logged out.
                            e.printStackTrace();
                            BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                            BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                            LoginUtility.userLoginDetail = null;
                        }


                    } else {
                        LoginUtility loginUtility = new LoginUtility();
                        loginUtility.GetAppMsgToast((AppCompatActivity)mContext, mContext.getResources()
                                .getString(R.string.no_internet));
                    }
                }
            }
            else {
                String templateType = TemplateManager.GetTemplateType(String.valueOf(templateId));
                UtilityManager.isAllLBTViewSupported(templateId, mContext, screen_id);
                fragment = TemplateManager.ReturnFragment(templateId);

                if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
                    DataResponse.DataContent content = TemplateManager.GetDataOnScreenId(mContext.getApplicationContext(), screen_id);
                    String AppName = "";
                    if (content != null) {
                        AppName = content.Title;
                    }
                    UtilityManager.Analytics_trackScreen(mContext, AppName, "Tell A Friend");

                    TemplateManager.SendNativeMail(mContext, content.MailView);
                } else {
                    hmPassword = TemplateManager.GetPasswordOnScreenId(mContext, screen_id);
                    // The popup appears only when the screen is protected and no password has been
                    // stored yet; with a stored password the screen opens directly.
                    if (hmPassword.get("IsPasswordProtected").equalsIgnoreCase("true") && prefPassword.equalsIgnoreCase("")) {
                        TemplateManager.ShowPasswordPopUp(mContext, "passwordProtected", screen_id, rootView, this).show();
                    } else {
                        if (fragment != null) {
                            TemplateManager.TabletMoveToNextFragment(fragmentType, this, fragment, screen_id, rootView, templateType);
                        } else {
                            Log.e("MainActivity", "Error in creating fragment");
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the menu and inflates one of three layouts: the Twitter menu when the previous or
     * current screen is Twitter, menu_tablet when template "41" exists in the database, or
     * menu_tablet_no_pn. The menu is kept in menuItem and in the static pnIcon. In the Twitter
     * menu, item 0 is compose and item 1 is favorite.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        menuItem = menu;
        pnIcon = menu;
        if ((UtilityManager.previousListFragement instanceof TwitterFragment) || ((MainActivity_Tablet) mContext).isTwitterFragment) {

            inflater.inflate(R.menu.twitter, menu);
            MenuItem tweet_msg = menu.getItem(0);
            tweet_msg.setIcon(ResourceManager.GetImageFromResources(mContext, "compose_tweet.png"));

            if (BootStrapActivity.BootAppPreviewModePref) {
                menu.getItem(1).setVisible(false);
            } else {
                MenuItem fav_item = menu.getItem(1);
                if (UtilityManager.getFavoriteStatus(mContext, "3")) {
                    fav_item.setIcon(UtilityManager.anim);
                } else {
                    fav_item.setIcon(ResourceManager.GetImageFromResources(mContext, "fav_unmarked.png"));
                }
            }


            // Reset so that the next rebuild shows the home menu unless the Twitter flag on the
            // activity is still set.
            UtilityManager.previousListFragement = null;

            if (UtilityManager.isTablet(mContext)) {
                ((MainActivity_Tablet) mContext).left_drawerTablet.setVisibility(View.VISIBLE);
            }

        } else {


            /**
             * for checking pn template
             */
            try {
                isNotificationTemplateEnabled = DBManager.getmDBManagerInstance(mContext).DBTemplateIdExists("41");
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (isNotificationTemplateEnabled) {
                inflater.inflate(R.menu.menu_tablet, menu);
            } else {
                inflater.inflate(R.menu.menu_tablet_no_pn, menu);
            }
            MenuItem refreshMenuItem = menu.findItem(R.id.refresh);
            final MenuItem loginMenuItem = menu.findItem(R.id.profile);
            final MenuItem pushMenuItem = menu.findItem(R.id.action_push_notifiation);
            MenuItem refreshIconItem = menu.findItem(R.id.action_refresh);

            try {
                // A custom action view takes the taps itself, so the circular image forwards its
                // click to onOptionsItemSelected with the profile item. The image is used only
                // when a profile bitmap exists; otherwise the plain login icon is shown.
                if (UtilityManager.getLoginButton()) {

                    circularImageView.setBorderColor(mContext.getResources().getColor(R.color.transparent));
                    circularImageView.setBorderWidth(0);
                    if (LoginUtility.userLoginDetail == null && BootStrapActivity.userProfileInfoPreferences == null) {
                        loginMenuItem.setIcon(ResourceManager.GetImageFromResources(mContext, "defaultloginicon.png"));
                    } else if(mUserProfileBitmap != null) {
                        BitmapDrawable mUserProfileImage = new BitmapDrawable(mContext.getResources(), mUserProfileBitmap);
                        circularImageView.setImageDrawable(mUserProfileImage);
                        loginMenuItem.setActionView(circularViewActionBar);
                    }else{
                        loginMenuItem.setIcon(ResourceManager.GetImageFromResources(mContext, "defaultloginicon.png"));
                    }
                    circularImageView.setOnClickListener(new SingleClickListener(mContext) {
                        @Override
                        public void onClicked(View targetView) {
                            onOptionsItemSelected(loginMenuItem);
                        }
                    });

                } else {

                    loginMenuItem.setVisible(false);

                }

                // throws for an invalid theme id, which hides the notification item
                Integer.parseInt(dataContentHome.ThemeView.TabletThemeId);

                // The bell is kept only when a notification-centre URL exists and the first
                // toolbar tab is titled "Notification Centre". Empty TabItems or a bad theme id
                // throws into the catch, which hides the bell.
                if (dataContentHome.PushNotificationCenterUrl != null && (datatemplate.Toolbar.TabItems.get(0).Title.equals("Notification Centre"))) {

                    // A pending notification shows the badge image and starts the bell animation
                    // on the action view; otherwise the plain bell is shown.
                    if (UtilityManager.getPnArrivedStatus()) {

                        Drawable myDrawable = ResourceManager.GetImageFromResources(mContext, "pnhasbadge.png");

                        pnImageView.setImageDrawable(myDrawable);
                        pushMenuItem.setActionView(pnringingView);

                        RelativeLayout relativeLayout = (RelativeLayout) pushMenuItem.getActionView();

                        UtilityManager.animateBell(mContext, relativeLayout);

                    } else {
                        Drawable myDrawable = ResourceManager.GetImageFromResources(mContext, "pn.png");

                        pnImageView.setImageDrawable(myDrawable);
                        pushMenuItem.setActionView(pnringingView);

                    }

                    // Same forwarding as the profile image: the bell action view receives the tap
                    // and hands it to the push case.
                    pnImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onOptionsItemSelected(pushMenuItem);
                        }
                    });
                } else {

                    pushMenuItem.setVisible(false);

                }

            } catch (Exception e) {

                pushMenuItem.setVisible(false);

            }

            System.out.println("******* Inside oncreateoption menu. Home ****");

            try {
                System.out.println("******* isBackgroundDownloadingInProgress : " + BootStrapActivity.isBackgroundDownloadingInProgress);
                // While a background download runs, the reload item becomes a progress layout;
                // otherwise it shows the reload icon.
                if (BootStrapActivity.isBackgroundDownloadingInProgress) {

                    refreshIconItem.setActionView(R.layout.actionbarprogresslayout);
                } else {
                    refreshIconItem.setIcon(ResourceManager.GetImageFromResources(mContext, "reload_icon.png"));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("******* Exception in oncreateoption menu home ");
            }

            // The download item has three states. It shows the download icon when an update
            // exists, the user dismissed the banner and nothing is downloading. It shows the
            // complete icon when downloaded data is ready. Otherwise it is hidden and disabled.
            if (BootStrapActivity.isUpdateAvailableToDownload && BootStrapActivity.userSwipeDismissedRefreshBanner && !BootStrapActivity.isBackgroundDownloadingInProgress) {

                refreshMenuItem.setIcon(R.drawable.download);
                refreshMenuItem.setVisible(true);
                refreshMenuItem.setEnabled(true);
            } else if (BootStrapActivity.isDownloadedDataAvailable && !BootStrapActivity.isBackgroundDownloadingInProgress) {
                refreshMenuItem.setIcon(R.drawable.download_complete);
                refreshMenuItem.setVisible(true);
                refreshMenuItem.setEnabled(true);
            } else {
                refreshMenuItem.setVisible(false);
                refreshMenuItem.setEnabled(false);
            }
        }
    }

    /**
     * Only the reload case returns true. The push and profile cases break to the final false, and
     * the download case returns false on every path.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        /* Push Notification */
            case R.id.action_push_notifiation:

                // for resting animation
                UtilityManager.stopInvalidateBellAnimation(mContext);


                // If the satellite menu is open, its items are closed and CircularMenuFragment is
                // popped first, so the notification centre replaces home and not the menu.
                if (SatelliteMenu.rotated) {
                    CircularMenuFragment.menu.closeItems();
                    getFragmentManager().popBackStack();
                    id_btn_tablet.setVisibility(View.VISIBLE);
                }

                ((MainActivity_Tablet) getActivity()).isPnCeneterFromFav = false;

                PushNotificationFragmentNewDesign newFragment = new
                        PushNotificationFragmentNewDesign();

                Bundle args = new Bundle();
                args.putString("LinkedScreen", "1");
                newFragment.setArguments(args);

                ((MainActivity_Tablet) mContext).fragmentManager.beginTransaction()
                        .replace(R.id.list_container, newFragment)
                        .addToBackStack(null)
                        .commit();
                // The arrived flag is cleared only when online, so the badge stays while the
                // centre cannot load.
                if (UtilityManager.haveNetworkConnection(mContext)) {
                    UtilityManager.putPnArrivedStatus(false);
                }

                break;

            /* REFRESH */

            case R.id.action_refresh:

                // During a running download, a tap only refreshes the progress view. Otherwise it
                // resets the update flags and the banner row, starts the status update, syncs
                // channels with the template "30" data, and starts the service whose handler,
                // splashHandler, restarts the activity.
                if (UtilityManager.haveNetworkConnection(mContext)) {
                    if (BootStrapActivity.isBackgroundDownloadingInProgress) {
                        try {

                            if (BootStrapActivity.isBackgroundDownloadingInProgress) {
                                item.setActionView(R.layout.actionbarprogresslayout);
                            } else {
                                item.setIcon(ResourceManager.GetImageFromResources(mContext, "reload_icon.png"));
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            BootStrapActivity.isUpdateAvailableToDownload = false;
                            BootStrapActivity.isDownloadedDataAvailable = false;
                            BootStrapActivity.userSwipeDismissedRefreshBanner = false;
                            BootStrapActivity.isPullToRefreshBeginToDownload = false;
                            if (((MainActivity_Tablet) mContext).refreshSwipeViewAdapter != null) {
                                ((MainActivity_Tablet) mContext).refreshSwipeViewAdapter.removeRowOnTap();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        ((Activity) mContext).invalidateOptionsMenu();
                        String packageName = "";
                        if (BootStrapActivity.BootAppPreviewModePref) {
                            packageName = BootStrapActivity.EMULATOR_APPNAME;
                        } else {
                            packageName = "sample-app-name";
                        }

                        UtilityManager utilityManager = new UtilityManager();
                        utilityManager.new callAndStoreUpdateServiceStatus(packageName, mContext).execute();

                        BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(mContext, "30");
                        // Opens the database before the channel-table check and the cursor read
                        // below.
                        DatabaseHelper.getmDatabaseHelperInstance(mContext).getReadableDatabase();

                        UtilityManager.customDialogWithWhiteBackGround(mContext, String.valueOf(mContext.getResources().getColor(R.color.custom_loader_color)));

                        try {
                            BootStrapActivity.customDialogCustomWithBackground.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        /*
                         * Check for channel table
                         */
                        channelSelect = DatabaseHelper.getmDatabaseHelperInstance(mContext).DBChannelTableExists();


                        // With a channel table, the saved channels are sent. Without one, the ids
                        // depend on the popup setting and the number of active channels. Each sync
                        // request goes to PnSyncServiceUrl.
                        APIManager mApiManager = new APIManager();
                        if (channelSelect && BootStrapActivity.dataContentChannelDetails != null) {
                            /*
                             * channel table exists: send the saved channels
                             */
                            StringBuilder channelStringBuilder = new StringBuilder();
                            // Reads column 2 of each row and appends it with a comma. deleteCharAt
                            // then drops the trailing comma: rows "4" and "9" give "4,9,", which
                            // becomes "4,9".
                            Cursor cursor = DatabaseHelper.getmDatabaseHelperInstance(mContext).getChannel(0, packageName);
                            if (cursor.getCount() != 0) {
                                if (cursor.moveToFirst()) {
                                    do {

                                        channelStringBuilder.append(cursor.getString(2));
                                        channelStringBuilder.append(",");
                                    } while (cursor.moveToNext());
                                    channelStringBuilder.deleteCharAt(channelStringBuilder.length() - 1);
                                    channelIds = channelStringBuilder.toString();


                                }
                                JSONObject jsonSyncChannel = UtilityManager.SyncChannelRequest(mContext, BootStrapActivity.FCMRegistrationId, channelIds);
                                mApiManager.new Service(mContext, 7, jsonSyncChannel, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                            } else {
                                JSONObject jsonSyncChannel = UtilityManager.SyncChannelRequest(mContext, BootStrapActivity.FCMRegistrationId, channelIds);
                                try {
                                    mApiManager.new Service(mContext, 7, jsonSyncChannel, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Closed on both branches, after the request has been built from the
                            // ids.
                            cursor.close();


                        } else if (!channelSelect && BootStrapActivity.dataContentChannelDetails != null) {
                            /*
                             * no channel table: send the mandatory channels or an empty value
                             */
                            channelIds = "";

                            // Popup 0 with active channels joins the mandatory channel ids. Popup
                            // 0 with no active channels, and popup 1 with no active channels, both
                            // send "". Popup 1 with active channels sends no sync here. Example:
                            // mandatory ids 2 and 5 with a non-mandatory 3 give "2,5".
                            if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) > 0) {
                                StringBuilder channelStringBuilder = new StringBuilder();
                                for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
                                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).IsMandatory) {
                                        channelStringBuilder.append(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id);
                                        channelStringBuilder.append(",");
                                    }
                                }
                                // With no mandatory channel the builder is empty, and
                                // deleteCharAt(-1) would throw StringIndexOutOfBoundsException, so
                                // the call is skipped.
                                if (channelStringBuilder.length() > 0) {
                                    channelStringBuilder.deleteCharAt(channelStringBuilder.length() - 1);
                                }
                                channelIds = channelStringBuilder.toString();
                                JSONObject jsonSyncChannel = UtilityManager.SyncChannelRequest(mContext, BootStrapActivity.FCMRegistrationId, channelIds);
                                mApiManager.new Service(mContext, 7, jsonSyncChannel, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                            }
                            else if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) == 0) {
                                channelIds = "";

                                JSONObject jsonSyncChannel = UtilityManager.SyncChannelRequest(mContext, BootStrapActivity.FCMRegistrationId, channelIds);
                                mApiManager.new Service(mContext, 7, jsonSyncChannel, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                            } else if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 1 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) == 0) {
                                channelIds = "";

                                JSONObject jsonSyncChannel = UtilityManager.SyncChannelRequest(mContext, BootStrapActivity.FCMRegistrationId, channelIds);
                                mApiManager.new Service(mContext, 7, jsonSyncChannel, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                            }
                        }

                        // The handler passed here is splashHandler, which acts only on message 5.
                        mApiManager.new Service(mContext, 0, 5, splashHandler, null).execute();
                        // Cleared after the requests are created; their URLs were already read
                        // from it as constructor arguments.
                        BootStrapActivity.dataContentChannelDetails = null;
                    }

                } else {

                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

                return true;

            // No stored login opens LoginActivity with status 2; SINGLE_TOP stops a second copy
            // from stacking. Logged in, online and not already busy shows the loader and requests
            // profile data, whose result goes to getUserProfileHandler. Any other case shows the
            // no-internet toast.
            case R.id.profile:

                UtilityManager.stopInvalidateBellAnimation(mContext);
                String userInfo = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");

                if (userInfo.equals("")) {

                    isProfileBtnEnabled = false;
                    Intent i = new Intent(mContext, LoginActivity.class);

                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LoginStatus", 2);

                    i.putExtras(bundle);
                    isProfileBtnEnabled = true;

                    startActivity(i);
                } else if (!userInfo.equals("") && UtilityManager.haveNetworkConnection(mContext) && isProfileBtnEnabled) {

                    isProfileBtnEnabled = false;
                    UtilityManager.customDialogWithWhiteBackGround(mContext, String.valueOf(mContext.getResources().getColor(R.color.custom_loader_color)));
                    BootStrapActivity.customDialogCustomWithBackground.show();

                    try {
                        JSONObject jobj = new JSONObject(BootStrapActivity.userProfileInfoPreferences
                                .getString("responseJSON", ""));
                        BootStrapActivity.userId = String.valueOf(jobj.optInt("UserID"));
                        LoginUtility loginUtility = new LoginUtility();
                        APIManager service = new APIManager();
                        service.new Service(
                                mContext,
                                51,
                                loginUtility
                                        .createProfileDataParamObject(mContext,
                                                BootStrapActivity.userId),
                                "https://v2service.example/api/GetProfileData",
                                getUserProfileHandler).execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                        isProfileBtnEnabled = true;
                        BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                        BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                        LoginUtility.userLoginDetail = null;
                    }

                } else {
                    LoginUtility loginUtility = new LoginUtility();
                    loginUtility.GetAppMsgToast((AppCompatActivity)mContext, mContext.getResources()
                            .getString(R.string.no_internet));
                }

                break;

            // With downloaded data ready, a thread saves the app data, loads the update and
            // restarts the activity behind the loader. With an update available, nothing
            // downloading and a connection, the download starts and the menu is rebuilt. Otherwise
            // a toast explains the state.
            case R.id.refresh:

                if (BootStrapActivity.isDownloadedDataAvailable) {

                    UtilityManager.customDialogWithWhiteBackGround(mContext, String.valueOf(mContext.getResources().getColor(R.color.custom_loader_color)));
                    BootStrapActivity.customDialogCustomWithBackground.show();

                    BootStrapActivity.isBackgroundDownloadingInProgress = false;
                    BootStrapActivity.closeBackgroundDownloading = false;
                    new Thread() {
                        public void run() {

                            UtilityManager utility = new UtilityManager();
                            utility.saveAppData(mContext);
                            BootStrapActivity.isBackgroundDownloadingInProgress = false;
                            BootStrapActivity.isUpdateAvailableToDownload = false;
                            BootStrapActivity.isDownloadedDataAvailable = false;
                            System.out.println("##### Inside Refresh handler : Home Fragment");
                            BootStrapActivity.loadUpdatedData();
                            UtilityManager.restartActivity(mContext);

                        }
                    }.start();

                } else if (BootStrapActivity.isUpdateAvailableToDownload && !BootStrapActivity.isBackgroundDownloadingInProgress && UtilityManager.haveNetworkConnection(mContext)) {
                    BootStrapActivity.userSwipeDismissedRefreshBanner = false;
                    ((Activity) mContext).invalidateOptionsMenu();
                    HandlerForFavorite.callForDataDownloadOnAction();
                } else if (UtilityManager.haveNetworkConnection(mContext))
                    Toast.makeText(mContext, "Press refresh icon to update the app", Toast.LENGTH_SHORT).show();
                else if (!UtilityManager.haveNetworkConnection(mContext)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return false;
        }
        return false;
    }

    /**
     * Shows the bell and resumes its animation, then runs the screen reset once per handler cycle.
     * The reset clears the detail pane's fragment and views, shows the circular-menu button and
     * nulls CircularMenuFragment.rootView so that screen rebuilds.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            pnImageView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        UtilityManager.animatePushNoticationOnresume(mContext);
        if (callOnResumeOnce) {
            callOnResumeOnce = false;

            ((MainActivity_Tablet) mContext).resetTabletScreen();
            // The detail pane's views are removed directly, but the fragment is removed through a
            // transaction, and only when one is attached.
            Fragment tabletFragment = ((MainActivity_Tablet) mContext).fragmentManager.findFragmentById(R.id.detail_container);
            MainActivity_Tablet.detail_container.removeAllViews();
            if (tabletFragment != null) {
                ((MainActivity_Tablet) mContext).fragmentManager.beginTransaction().remove(tabletFragment).commit();
            }
            id_btn_tablet.setVisibility(View.VISIBLE);
            CircularMenuFragment.rootView = null;
            // sendEmptyMessage queues the work on the main thread, so the action-bar restore runs
            // after this resume returns.
            onResumeHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Re-applies the colour, icon, title and orientation on each menu preparation.
     * Color.parseColor throws for an invalid string, so it depends on the defaults that
     * setUpColorCodes substitutes.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        (((AppCompatActivity) mContext)).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

        if (((MainActivity_Tablet) mContext).isTwitterFragment) {
            String actionBarTitle = TwitterFragment.titleActionBar;
            ((AppCompatActivity) mContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(mContext, actionBarTitle, UtilityManager.navigationBarBgTextColor));
        } else {
            ((AppCompatActivity) mContext).getSupportActionBar().setIcon(ResourceManager.GetImageFromResources(mContext, "icon.png"));
            String actionBarTitle = dataContentHome.AppRoot.AppName;
            ((AppCompatActivity) mContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(mContext, actionBarTitle, UtilityManager.navigationBarBgTextColor));
        }

        ((AppCompatActivity) mContext).setRequestedOrientation(UtilityManager.screenOrientation);
        ((AppCompatActivity) mContext).getSupportActionBar().show();
    }

    /**
     * With a non-blank image URL, a thread fetches the bitmap, saves it to preferences and posts
     * the flag to getProfileHandler; a failure re-enables the profile item and closes the loader.
     * Without a URL, the flag is posted directly. Flag 1 from the profile flow opens
     * LoginActivity, and flag 0 from onResume only rebuilds the menu.
     */
    public void downloadUserProfileImage(int imgFValue) {

        if (LoginUtility.userLoginDetail != null && LoginUtility.userLoginDetail.ImageURL != null && !LoginUtility.userLoginDetail.ImageURL.trim().equals("")) {
            try {
                // Copied into a final local so that the anonymous Thread can read it.
                final int imgFlagValue = imgFValue;
                new Thread() {

                    @Override
                    public void run() {
                        try {
                            mUserProfileBitmap = LoginUtility.convertURLtoBitmap(LoginUtility.userLoginDetail.ImageURL);
                            LoginUtility.saveImageToPref(mUserProfileBitmap);
                            getProfileHandler.sendEmptyMessage(imgFlagValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            isProfileBtnEnabled = true;
                            try {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }

                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            getProfileHandler.sendEmptyMessage(imgFValue);
        }
    }

    /**
     * Picks the column count and tile settings, then lays out the chosen theme. TabletNumberOfRows
     * gives the columns, and a value of 0 or less becomes 2. If it does not parse, theme 3 with at
     * least 4 tiles, or theme 2 or 4 with more than 5, is centred vertically with 2 columns;
     * anything else gets 1. Example: "3" gives 3, "0" gives 2.
     */
    public void getTheme(int themeId) {

        Typeface customFont = Typeface.createFromAsset(mContext.getAssets(), mContext
                .getResources().getString(R.string.font_family));
        int columns = 2;

        try {
            columns = Integer.parseInt(datatemplate.ThemeLayout.TabletNumberOfRows);
            if (columns <= 0) {
                columns = 2;
            }
        } catch (Exception e) {
            int height = TemplateManager.getTileParams(mContext, ListMenuItem, 0, 0).size();
            if (themeId == 3 && height >= 4) {

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                parentContainerHorizontal_tablet.setLayoutParams(layoutParams);
                columns = 2;
            } else if ((themeId == 4 || themeId == 2) && height > 5) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                parentContainerHorizontal_tablet.setLayoutParams(layoutParams);
                columns = 2;
            } else {
                columns = 1;
            }


        }


        // The tile sizes fall back per theme when unparsed: 16 dip for theme 4, 15 dip for theme
        // 2, and 0 otherwise.
        @SuppressWarnings("unused")
        int WidthTileSize = 0, HeightTileSize = 0;
        int Space = 0;
        try {
            WidthTileSize = Integer.valueOf(datatemplate.ThemeLayout.TabletTileWidth);
        } catch (Exception e) {
            if (themeId == 4f) {
                WidthTileSize = UtilityManager.GetDip(mContext, 16);
            } else if (themeId == 2) {
                WidthTileSize = UtilityManager.GetDip(mContext,
                        15);
            }
        }
        try {
            HeightTileSize = Integer.valueOf(datatemplate.ThemeLayout.TabletTileHeight);
        } catch (Exception e) {
            if (themeId == 4f) {
                HeightTileSize = UtilityManager.GetDip(mContext, 16);
            } else if (themeId == 2) {
                HeightTileSize = UtilityManager.GetDip(mContext,
                        15);
            }
        }
        // Unparsed spacing falls back to 8 for theme 4 and to 5 for every other theme.
        try {
            Space = Integer.valueOf(datatemplate.ThemeLayout.TabletTileSpacing);
        } catch (Exception e) {
            if (themeId == 4f) {
                Space = 8;
            } else {
                Space = 5;
            }
        }

        // Themes 0 and 1 show the plain logo and the grid from getDefaultTheme. Themes 2 to 4 show
        // the themed logo and tile views. Each of these also adds the settings button, the
        // circular button and, in preview mode, the preview button. Any other id leaves every one
        // of these views untouched.
        switch (themeId) {
            case 0:
                imgLogo.setVisibility(View.VISIBLE);

                scrollContainerTablet.setVisibility(View.VISIBLE);
                getDefaultTheme();
                id_btn_tablet.setVisibility(View.VISIBLE);
                getSettingButton();
                if (BootStrapActivity.BootAppPreviewModePref) {
                    emulator_another_app_button.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                imgLogo.setVisibility(View.VISIBLE);

                scrollContainerTablet.setVisibility(View.VISIBLE);
                getDefaultTheme();
                id_btn_tablet.setVisibility(View.VISIBLE);
                getSettingButton();
                if (BootStrapActivity.BootAppPreviewModePref) {
                    emulator_another_app_button.setVisibility(View.VISIBLE);
                }
                break;

            case 2:

                imgLogo_theme.setVisibility(View.VISIBLE);
                VerticalScollInHorizontal_tablet.setVisibility(View.VISIBLE);


                try {
                    // The width argument is 10 + diw + 10, using the host's diw. Theme 3 passes 38
                    // for the last two arguments where themes 2 and 4 pass 19.
                    TemplateManager.CreateTileViews(mContext, parentContainerHorizontal_tablet, "Tablet", customFont, columns, Space, themeId, rootView, this, themeId,
                            10 + ((MainActivity_Tablet) mContext).diw + 10, ListMenuItem, 19, 19);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getSettingButton();
                id_btn_tablet.setVisibility(View.VISIBLE);
                if (BootStrapActivity.BootAppPreviewModePref) {
                    emulator_another_app_button.setVisibility(View.VISIBLE);
                }
                break;
            case 3:

                imgLogo_theme.setVisibility(View.VISIBLE);
                VerticalScollInHorizontal_tablet.setVisibility(View.VISIBLE);
                try {
                    TemplateManager.CreateTileViews(mContext, parentContainerHorizontal_tablet, "Tablet", customFont, columns, Space, themeId, rootView, this, themeId,
                            10 + ((MainActivity_Tablet) mContext).diw + 10, ListMenuItem, 38, 38);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                getSettingButton();
                id_btn_tablet.setVisibility(View.VISIBLE);
                if (BootStrapActivity.BootAppPreviewModePref) {
                    emulator_another_app_button.setVisibility(View.VISIBLE);
                }
                break;

            case 4:

                imgLogo_theme.setVisibility(View.VISIBLE);
                VerticalScollInHorizontal_tablet.setVisibility(View.VISIBLE);
                try {
                    TemplateManager.CreateTileViews(mContext, parentContainerHorizontal_tablet, "Tablet", customFont, columns, Space, themeId, rootView, this, themeId,
                            10 + ((MainActivity_Tablet) mContext).diw + 10, ListMenuItem, 19, 19);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                getSettingButton();
                id_btn_tablet.setVisibility(View.VISIBLE);
                if (BootStrapActivity.BootAppPreviewModePref) {
                    emulator_another_app_button.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the settings image from the template. A tap adds IntermediateScreen over home, hides
     * home, and puts the change on the back stack so back returns to home.
     */
    public void getSettingButton() {
        setting_tablet.setVisibility(View.VISIBLE);
        setting_tablet.setImageDrawable(ResourceManager.GetImageFromResources(mContext, datatemplate.Setting.Image));

        setting_tablet.setOnClickListener(new SingleClickListener(mContext) {
            @Override
            public void onClicked(View v) {
                IntermediateScreen fragment = new IntermediateScreen();
                FragmentManager fragmentManager = getFragmentManager();
                fragment.setArguments(new Bundle());
                fragmentManager.beginTransaction().add(R.id.list_container, fragment).hide(HomeTabletFragment.this).addToBackStack(null).commit();


            }
        });

    }

    /**
     * Builds the bottom toolbar from the template tabs. Ids start at 500, and the notification
     * icon takes 500. Each Facebook, Twitter or YouTube icon takes the next id and sits RIGHT_OF
     * the previous one, which chains them left to right. Example: Notification, Facebook and
     * Twitter become 500, 501 and 502. About aligns to the right edge.
     */
    public void getSocialIcons() {
        int id = 500;
        RelativeLayout bottomOptionTablet = (RelativeLayout) rootView.findViewById(R.id.bottomOptionTablet);

        for (int i = 0; i < datatemplate.Toolbar.TabItems.size(); i++) {
            ImageView iv1 = new ImageView(mContext);

            if (dataContentHome.PushNotificationCenterUrl != null && (datatemplate.Toolbar.TabItems.get(i).Title.equals("Notification Centre"))) {
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ivParams.setMargins(UtilityManager.GetDip(mContext, 2), UtilityManager.GetDip(mContext, 8), 0, UtilityManager.GetDip(mContext, 8));
                iv1.setImageDrawable(ResourceManager.GetImageFromResources(mContext, datatemplate.Toolbar.TabItems.get(i).Image));
                iv1.setLayoutParams(ivParams);
                iv1.setId(id);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment = new
                                PushNotificationFragmentNewDesign();
                        if (fragment != null) {
                            // The URL checked is the one on the host activity's dataContent, not
                            // the copy held in dataContentHome.
                            if (((MainActivity_Tablet) mContext).dataContent.PushNotificationCenterUrl.Url != null) {
                                TemplateManager.TabletMoveToNextFragment(fragmentType, HomeTabletFragment.this, fragment, "", rootView, "SingleFrame");
                            } else {
                                Toast.makeText(mContext, "Invalid URL", 100).show();
                            }
                        }

                    }
                });
                bottomOptionTablet.addView(iv1);
            } else if (dataContentHome.FacebookView != null && (datatemplate.Toolbar.TabItems.get(i).Title.equals("FaceBook"))) {
                id++;
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ivParams.setMargins(UtilityManager.GetDip(mContext, 2), UtilityManager.GetDip(mContext, 8), 0, UtilityManager.GetDip(mContext, 8));
                ivParams.addRule(RelativeLayout.RIGHT_OF, id - 1);
                iv1.setLayoutParams(ivParams);
                iv1.setId(id);
                iv1.setImageDrawable(ResourceManager.GetImageFromResources(mContext, datatemplate.Toolbar.TabItems.get(i).Image));
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UtilityManager.haveNetworkConnection(mContext)) {
                            // Facebook opens only with a network connection and a URL that URLUtil
                            // accepts. The web view is added over home and hidden behind it on the
                            // back stack.
                            if (dataContentHome.FacebookView.Url != null && URLUtil.isValidUrl(dataContentHome.FacebookView.Url)) {
                                Fragment fragment = new WebViewFragment();
                                FragmentManager fragmentManager = getFragmentManager();
                                Bundle args = new Bundle();
                                args.putString("FaceBookURL", dataContentHome.FacebookView.Url);
                                fragment.setArguments(args);
                                if (UtilityManager.isTablet(mContext)) {
                                    fragmentManager.beginTransaction().add(R.id.list_container, fragment).hide(HomeTabletFragment.this).addToBackStack(null).commit();

                                } else {
                                    fragmentManager.beginTransaction().add(R.id.frame_container, fragment).hide(HomeTabletFragment.this).addToBackStack(null).commit();

                                }
                            } else {
                                Toast.makeText(mContext, "URL is not valid", 100).show();
                            }

                        } else {
                            Toast.makeText(mContext, R.string.no_internet, 1).show();

                        }
                    }
                });
                bottomOptionTablet.addView(iv1);
            } else if (dataContentHome.TwitterView != null && (datatemplate.Toolbar.TabItems.get(i).Title.equals("Twitter"))) {
                id++;
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ivParams.setMargins(UtilityManager.GetDip(mContext, 2), UtilityManager.GetDip(mContext, 8), 0, UtilityManager.GetDip(mContext, 8));
                ivParams.addRule(RelativeLayout.RIGHT_OF, id - 1);
                iv1.setImageDrawable(ResourceManager.GetImageFromResources(mContext, datatemplate.Toolbar.TabItems.get(i).Image));
                iv1.setLayoutParams(ivParams);
                iv1.setId(id);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment = new TwitterFragment();
                        if (fragment != null) {
                            TemplateManager.TabletMoveToNextFragment("", HomeTabletFragment.this, fragment, "", rootView, "DualFrame");
                        }
                    }
                });
                bottomOptionTablet.addView(iv1);
            } else if (dataContentHome.YouTubeView != null && (datatemplate.Toolbar.TabItems.get(i).Title.equals("YouTube"))) {
                id++;
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ivParams.setMargins(UtilityManager.GetDip(mContext, 2), UtilityManager.GetDip(mContext, 8), 0, UtilityManager.GetDip(mContext, 8));
                ivParams.addRule(RelativeLayout.RIGHT_OF, id - 1);
                iv1.setId(id);
                iv1.setImageDrawable(ResourceManager.GetImageFromResources(mContext, datatemplate.Toolbar.TabItems.get(i).Image));
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UtilityManager.haveNetworkConnection(mContext)) {
                            // YouTube needs a network connection and a URL that URLUtil accepts;
                            // otherwise a toast is shown and nothing opens.
                            if (dataContentHome.YouTubeView != null && dataContentHome.YouTubeView.Url != "") {
                                if (URLUtil.isValidUrl(dataContentHome.YouTubeView.Url)) {
                                    Fragment fragment = new WebViewFragment();
                                    FragmentManager fragmentManager = getFragmentManager();
                                    Bundle args = new Bundle();
                                    args.putString("Youtube", dataContentHome.YouTubeView.Url);
                                    fragment.setArguments(args);
                                    if (UtilityManager.isTablet(mContext)) {
                                        fragmentManager.beginTransaction().add(R.id.list_container, fragment).hide(HomeTabletFragment.this).addToBackStack(null).commit();

                                    } else {
                                        fragmentManager.beginTransaction().add(R.id.frame_container, fragment).hide(HomeTabletFragment.this).addToBackStack(null).commit();

                                    }

                                } else {
                                    Toast.makeText(mContext, "URL is not valid", 100).show();
                                }
                            }
                        } else {
                            Toast.makeText(mContext, R.string.no_internet, 1).show();
                        }
                    }
                });
                iv1.setLayoutParams(ivParams);
                bottomOptionTablet.addView(iv1);
            } else if (BootStrapActivity.BootAppPreviewModePref) {
                if (dataContentHome.AboutUsView != null && (datatemplate.Toolbar.TabItems.get(i).Title.equals("About"))) {
                    id++;

                    RelativeLayout.LayoutParams ivParams1 = new RelativeLayout.LayoutParams(UtilityManager.GetDip(mContext, 37), UtilityManager.GetDip(mContext, 37));
                    ivParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


                    ivParams1.setMargins(0, UtilityManager.GetDip(mContext, 8), UtilityManager.GetDip(mContext, 5), UtilityManager.GetDip(mContext, 8));


                    iv1.setId(id);
                    iv1.setImageDrawable(ResourceManager.GetImageFromResources(mContext, "CS_info_icon.png"));
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent(mContext, JaldezaInfoTablet.class);
                            i.putExtra("Redirect", 2);
                            startActivity(i);
                        }
                    });
                    iv1.setLayoutParams(ivParams1);
                    bottomOptionTablet.addView(iv1);


                    ImageView preButton = new ImageView(mContext);
                    RelativeLayout.LayoutParams ivParams2 = new RelativeLayout.LayoutParams(UtilityManager.GetDip(mContext, 40), UtilityManager.GetDip(mContext, 40));
                    ivParams2.addRule(RelativeLayout.LEFT_OF, id);

                    ivParams2.setMargins(0, UtilityManager.GetDip(mContext, 8), UtilityManager.GetDip(mContext, 16), UtilityManager.GetDip(mContext, 8));

                    // The preview button uses the fixed id 250, outside the chain of ids that
                    // starts at 500.
                    preButton.setId(250);

                    preButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tablet_previewbutton));
                    preButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UtilityManager.previewButtonPopup(v, mContext);

                        }
                    });
                    preButton.setLayoutParams(ivParams2);
                    bottomOptionTablet.addView(preButton);

                }
            } else if (dataContentHome.AboutUsView != null && (datatemplate.Toolbar.TabItems.get(i).Title.equals("About"))) {
                id++;
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixel values; the other icons convert theirs with GetDip.
                ivParams.setMargins(2, 8, 2, 8);
                ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                iv1.setId(id);
                iv1.setImageDrawable(ResourceManager.GetImageFromResources(mContext, "CS_info_icon.png"));
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(mContext, JaldezaInfoTablet.class);
                        i.putExtra("Redirect", 2);
                        startActivity(i);

                    }
                });
                iv1.setLayoutParams(ivParams);
                bottomOptionTablet.addView(iv1);
            }

        }

    }

    /**
     * The grid is built asynchronously by DisplayLayout, so it appears after onCreateView has
     * returned.
     */
    public void getDefaultTheme() {

        DisplayLayout mShowDetail = new DisplayLayout();
        mShowDetail.execute();
    }

    /**
     * Static, so it reaches the host only through the static mContext set by the last
     * onCreateView.
     */
    public static void callForDragView() {
        ((MainActivity_Tablet) mContext).showRefreshSwipeViewBanner();
    }

    /**
     * Filters ListMenuItem on a background thread, keeping items whose channel id exists in the
     * channel database for the current app name. It also builds the adapter there. onPostExecute
     * binds it to a four-column expanded grid on the main thread.
     */
    private class DisplayLayout extends AsyncTask<Void, Void, Void> {

        Grid_Adapter adapter;

        @Override
        protected Void doInBackground(Void... params) {
            gridList = new ArrayList<DataResponse.NavigationItem>(ListMenuItem.size());
            int k = 0;

            // k always equals gridList's size, so add(k, item) appends and the kept items stay in
            // their original order.
            for (int i = 0; i < ListMenuItem.size(); i++) {

                if (BootStrapActivity.BootAppPreviewModePref) {

                    String Appname = BootStrapActivity.EMULATOR_APPNAME;
                    String channel_id = ListMenuItem.get(i).channelIds;
                    Boolean isAllowThisTemplate = DatabaseHelper.getmDatabaseHelperInstance(mContext).DBReturnChannelIdExists(channel_id, Appname, null);
                    if (isAllowThisTemplate) {
                        gridList.add(k, ListMenuItem.get(i));
                        k++;
                    }
                } else {
                    String channel_id = ListMenuItem.get(i).channelIds;
                    Boolean isAllowThisTemplate = DatabaseHelper.getmDatabaseHelperInstance(mContext).DBReturnChannelIdExists(channel_id, "sample-app-name", null);
                    if (isAllowThisTemplate) {
                        gridList.add(k, ListMenuItem.get(i));
                        k++;
                    }

                }
            }
            adapter = new Grid_Adapter(mContext, gridList);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The grid always uses 4 columns; the column count worked out in getTheme is passed
            // only to the tile views.
            grdHome.setNumColumns(4);
            grdHome.setVerticalSpacing(20);
            grdHome.setHorizontalSpacing(20);
            grdHome.setAdapter(adapter);
            grdHome.setExpanded(true);
            grdHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A LinkedScreen of "-1" or "" is ignored. Missing screen data re-enables taps
                    // and returns. A protected screen without a stored password shows the popup.
                    // Mail sends a native mail, Camera starts CameraActivity, and any other type
                    // opens through TabletMoveToNextFragment.
                    if (isViewinGridClicked) {
                        String linkedScreen = gridList.get(position).LinkedScreen;
                        if (!linkedScreen.equalsIgnoreCase("-1") && !linkedScreen.equalsIgnoreCase("")) {
                            isViewinGridClicked = false;
                            DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(mContext.getApplicationContext(), gridList.get(position).LinkedScreen);
                            if (dataContent == null) {
                                isViewinGridClicked = true;
                                return;
                            }
                            int templateId = Integer.valueOf(dataContent.TemplateId);
                            String templateType = TemplateManager.GetTemplateType(String.valueOf(templateId));
                            hmPassword = TemplateManager.GetPasswordOnScreenId(mContext, linkedScreen);

                            if (hmPassword.get("IsPasswordProtected").equalsIgnoreCase("true") && prefPassword.equalsIgnoreCase("")) {
                                TemplateManager.ShowPasswordPopUp(mContext, "passwordProtected", linkedScreen, view, HomeTabletFragment.this).show();
                                isViewinGridClicked = true;
                            } else {
                                UtilityManager.isAllLBTViewSupported(templateId, mContext, linkedScreen);

                                fragment = TemplateManager.ReturnFragment(templateId);

                                if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
                                    String AppName = "";
                                    if (dataContent != null) {
                                        AppName = dataContent.Title;
                                    }
                                    UtilityManager.Analytics_trackScreen(mContext, AppName, "Tell A Friend");
                                    TemplateManager.SendNativeMail(mContext, dataContent.MailView);
                                    isViewinGridClicked = true;
                                } else {
                                    /*
                                     * For Camera
                                     */
                                    if (HomeFragment
                                            .fragmentType
                                            .equalsIgnoreCase("Camera")) {

                                        Intent i = new Intent(mContext, CameraActivity
                                                .class);

                                        i.putExtra("LinkedScreen", linkedScreen);


                                        mContext.startActivity(i);
                                    } else {
                                        TemplateManager.TabletMoveToNextFragment(fragmentType, HomeTabletFragment.this, fragment, linkedScreen, view, templateType);
                                    }
                                    UtilityManager.Analytics_trackEvent(mContext, "eTemplate",
                                            "View", fragmentType);
                                    // Opening a notification-template screen while online clears
                                    // the arrived flag, which removes the bell badge.
                                    if (UtilityManager.checkScreenIdIsPushNoticatoinTemplate(mContext, linkedScreen) && UtilityManager.haveNetworkConnection(mContext)) {
                                        UtilityManager.putPnArrivedStatus(false);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Checks login availability and maps the user type to an image on a background thread, then
     * shows the in-app alert on the main thread. Example: type 2 gives "userstudent.png"; type 0
     * or an exception gives "image_not_available".
     */
    class SetUpAppBGTasks extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            UtilityManager.IsLoginAvailable((AppCompatActivity) mContext);

            try {

                getImageBasedOnUserTypeForAppAlert = BootStrapActivity.userTypeForAppMsg;
                if (getImageBasedOnUserTypeForAppAlert == 1) {
                    getimageNamebasedOnUserType = "usereducator.png";
                } else if (getImageBasedOnUserTypeForAppAlert == 2) {
                    getimageNamebasedOnUserType = "userstudent.png";
                } else if (getImageBasedOnUserTypeForAppAlert == 3) {
                    getimageNamebasedOnUserType = "userparent.png";
                } else if (getImageBasedOnUserTypeForAppAlert == 4) {
                    getimageNamebasedOnUserType = "userother.png";
                } else {
                    getimageNamebasedOnUserType = "image_not_available";
                }

            } catch (Exception e) {
                getimageNamebasedOnUserType = "image_not_available";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            UtilityManager.Show_InAppAlert((AppCompatActivity) mContext, getimageNamebasedOnUserType);

        }
    }

    /**
     * Builds the satellite-menu dialog over a snapshot of list_container. Padding depends on
     * tablet or density. The distance is 230 dip converted to pixels, and the spread is 90
     * degrees. One item is added per matching toolbar tab, and its id is the tab index. The
     * container is offset by the side pane width when the drawer layout is open, otherwise by diw,
     * and pushed below the action bar.
     */
    public void circularMenuDialogBox(Context context) {

        MainActivity_Tablet.circularMenuDialogBox = new Dialog(context, R.style.SettingsDialogTheme);
        MainActivity_Tablet.circularMenuDialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MainActivity_Tablet.circularMenuDialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainActivity_Tablet.circularMenuDialogBox.setContentView(R.layout.activity_circular_menu);
        MainActivity_Tablet.circularMenuDialogBox.setCancelable(true);
        MainActivity_Tablet.circularMenuDialogBox.setCanceledOnTouchOutside(true);
        lstSocialTitle = new ArrayList<>(10);
        menu = (SatelliteMenu) MainActivity_Tablet.circularMenuDialogBox.findViewById(R.id.menu);

        if (UtilityManager.isTablet(getActivity())) {
            menu.setPadding(13, 0, 0, 0);

        } else {
            String screenDensity = UtilityManager.GetScreenDensity(getActivity());

            switch (screenDensity) {
                case "mdpi":
                    menu.setPadding(8, 0, 0, 9);
                    break;

                case "hdpi":
                    menu.setPadding(8, 0, 0, 5);
                    break;
                case "xxhdpi":
                    menu.setPadding(8, 0, 0, 15);
                    break;
                case "xhdpi":
                default:
                    menu.setPadding(9, 0, 0, 4);
                    break;
            }


        }
        // applyDimension scales by display density; at a density of 2.0, 230 dip becomes 460
        // pixels.
        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230.0f, mContext.getResources().getDisplayMetrics());
        menu.setSatelliteDistance((int) distance);
        menu.setExpandDuration(500);
        menu.setCloseItemsOnClick(true);
        menu.setTotalSpacingDegree(90);
        List<SatelliteMenuItem> items = new ArrayList<>();

        for (int i = 0; i < ((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.size(); i++) {
            if (((MainActivity_Tablet) getActivity()).dataContent.FacebookView != null && (((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Title.equalsIgnoreCase("Facebook"))) {
                items.add(new SatelliteMenuItem(i, ResourceManager.GetImageFromResources(getActivity(), ((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Image)));
                lstSocialTitle.add(((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Title);
            } else if (((MainActivity_Tablet) getActivity()).dataContent.TwitterView != null && (((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Title.equals("Twitter"))) {
                items.add(new SatelliteMenuItem(i, ResourceManager.GetImageFromResources(getActivity(), ((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Image)));
                lstSocialTitle.add(((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Title);
            } else if (((MainActivity_Tablet) getActivity()).dataContent.YouTubeView != null && (((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Title.equals("YouTube"))) {
                items.add(new SatelliteMenuItem(i, ResourceManager.GetImageFromResources(getActivity(), ((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Image)));
                lstSocialTitle.add(((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Title);
            } else if (((MainActivity_Tablet) getActivity()).dataContent.AboutUsView != null && (((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Title.equals("About"))) {
                items.add(new SatelliteMenuItem(i, ResourceManager.GetImageFromResources(getActivity(), ((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Image)));
                lstSocialTitle.add(((MainActivity_Tablet) getActivity()).datatemplate.Toolbar.TabItems.get(i).Title);
            } else {
                lstSocialTitle.add("");
            }
        }
        // Only the display order is reversed. Item ids keep their tab indexes, so lookups in
        // lstSocialTitle stay correct.
        Collections.reverse(items);
        menu.addItems(items);
        menu.expand();
        menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
            public void eventOccured(int id) {
                String selectedTitle = lstSocialTitle.get(id);
                // A new, unattached instance is passed to SocialMenuMoveToNextFragmentTablet, not
                // this fragment.
                HomeTabletFragment homeFragment = new HomeTabletFragment();

                // Without a network connection only "About" proceeds. Any other choice closes the
                // menu, shows the circular button again and shows the no-internet toast.
                if (!UtilityManager.haveNetworkConnection(getActivity()) && !selectedTitle.equals("About")) {
                    SatelliteMenu.isAnimationEnd = true;
                    menu.closeItems();
                    id_btn_tablet.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), R.string.no_internet, 1).show();

                } else {
                    menu.closeItems();
                    id_btn_tablet.setVisibility(View.VISIBLE);
                    if (!selectedTitle.equals("")) {

                        switch (lstSocialTitle.get(id)) {
                            case "Facebook":
                                String strFaceBookURL = ((MainActivity_Tablet) getActivity()).dataContent.FacebookView.Url;
                                if (!strFaceBookURL.startsWith("http")) {
                                    strFaceBookURL = "http://" + strFaceBookURL;
                                }
                                {
                                    if (((MainActivity_Tablet) getActivity()).dataContent.FacebookView.Url != null && URLUtil.isValidUrl(strFaceBookURL)) {

                                        fragment = new WebViewFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("FaceBookURL", strFaceBookURL);
                                        fragment.setArguments(bundle);
                                        TemplateManager.SocialMenuMoveToNextFragmentTablet(homeFragment, fragment, rootView, "SingleFrame");
                                    } else {
                                        Toast.makeText(getActivity(), "URL is not valid", Toast.LENGTH_SHORT).show();

                                    }

                                }
                                break;
                            case "Twitter":

                                fragment = new TwitterFragment();

                                TemplateManager.SocialMenuMoveToNextFragmentTablet(homeFragment, fragment, rootView, "DualFrame");
                                break;
                            case "YouTube":
                                String Url = ((MainActivity_Tablet) getActivity()).dataContent.YouTubeView.Url;
                                if (!Url.startsWith("http")) {
                                    Url = "http://" + Url;
                                }


                                {
                                    if (URLUtil.isValidUrl(Url)) {

                                        fragment = new WebViewFragment();
                                        Bundle args = new Bundle();
                                        args.putString("YouTube", Url);
                                        fragment.setArguments(args);
                                        TemplateManager.SocialMenuMoveToNextFragmentTablet(homeFragment, fragment, rootView, "SingleFrame");
                                    } else {
                                        Toast.makeText(getActivity(), "URL is not valid", Toast.LENGTH_SHORT).show();

                                    }

                                }
                                break;
                            case "About":
                                Intent i = new Intent(getActivity(), JaldezaInfoTablet.class);
                                i.putExtra("Redirect", 2);
                                startActivity(i);
                                break;
                        }
                    }
                }
            }
        });

        // The back key closes the items, dismisses the dialog and shows the circular button again,
        // and it consumes the event by returning true.
        MainActivity_Tablet.circularMenuDialogBox.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    menu.closeItems();
                    MainActivity_Tablet.circularMenuDialogBox.dismiss();

                    id_btn_tablet.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });

        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        // The height stays 0 when the theme does not resolve actionBarSize, and the container then
        // starts at the top.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, mContext.getResources().getDisplayMetrics());

        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) MainActivity_Tablet.circularMenuDialogBox.findViewById(R.id.menuContainer).getLayoutParams();

        MainActivity_Tablet tablet = (MainActivity_Tablet) context;
        if (tablet.layout.isOpen()) {
            lp.setMargins((int) mContext.getResources().getDimension(R.dimen.side_pane_width), actionBarHeight, 0, 0);
        } else {
            lp.setMargins(((MainActivity_Tablet) context).diw, actionBarHeight, 0, 0);
        }

        UtilityManager utilityManager = new UtilityManager();

        BitmapDrawable backgroundImage = new BitmapDrawable(mContext.getResources(), utilityManager.viewToBitmap(MainActivity_Tablet.list_container));
        MainActivity_Tablet.circularMenuDialogBox.findViewById(R.id.menuContainer).setBackground(backgroundImage);
        MainActivity_Tablet.circularMenuDialogBox.findViewById(R.id.menuContainer).setLayoutParams(lp);

        MainActivity_Tablet.circularMenuDialogBox.findViewById(R.id.menuContainer).requestLayout();
        // A tap on the surrounding layout closes the items but leaves the dialog open.
        MainActivity_Tablet.circularMenuDialogBox.findViewById(R.id.id_menulayoutcontainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SatelliteMenu.isAnimationEnd = true;
                menu.closeItems();

            }
        });
        MainActivity_Tablet.circularMenuDialogBox.show();

    }


    /**
     * Loads the preference fields on a background thread. Outside preview mode, onPostExecute then
     * sets up the rate-app prompt on the main thread.
     */
    class PreparePrefDataAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            System.out.println("=====doInBackground======");
            setUpPreferencesData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            System.out.println("=====onPostExecute======");
            if (!BootStrapActivity.BootAppPreviewModePref) {
                UtilityManager.InitalizeRateApp(mContext);
            }
        }
    }

    /**
     * Clears the static profile bitmap and removes the back-stack listener added in onCreateView,
     * then nulls it so it cannot be removed twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserProfileBitmap = null;
        if (backStackListener != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }
}
