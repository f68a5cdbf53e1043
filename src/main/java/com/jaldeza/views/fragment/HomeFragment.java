package com.jaldeza.views.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.pulltorefresh.PtrClassicFrameLayout1;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.CircularImageView;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.login.LoginUtility;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.jaldeza.views.popupsample.ActionItem;
import com.jaldeza.views.popupsample.QuickAction;
import com.example.msrtilecreator.TileDataObjects;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Every lifecycle method and handler casts the activity to ResideMenuActivity, so this fragment
 * can only be hosted by that activity; on tablets the push path also casts it to
 * MainActivity_Tablet.
 */
public class HomeFragment extends Fragment {
    /**
     * Created in onCreateView, sized and tinted by BGAsyncTask, re-parented onto the window decor
     * view in BGAsyncTask.onPostExecute, and hidden by onResumeHandler when saved app data already
     * exists.
     */
    public static ProgressBar horizonalProgressBar;
    /**
     * Reassigned on every onCreateView; the static helpers loadUrlInBrowser and callForDragView
     * dereference it, so they need at least one view creation to have happened first.
     */
    public static Activity mContext;
    /**
     * Enabled and disabled by the touch listeners through getScroll, by the logo scroll listener
     * and by page changes, so that pull-to-refresh only starts when the visible content is at its
     * top.
     */
    public static PtrClassicFrameLayout1 pullToRefreshFrame;
    /**
     * Password preferences, chosen by BGAsyncTask: a per-preview-app file in preview mode,
     * otherwise a file named "Password".
     */
    public static SharedPreferences preferences;
    public static ImageView pnImageView;
    /**
     * isFromLoginUser is a one-shot flag consumed by onResumeHandler to show the login toast;
     * isRefreshAlertShowing is reset on first inflation and, when true, stops onResumeHandler from
     * sending message 24 to the favorites handler.
     */
    public static boolean isFromLoginUser, isRefreshAlertShowing;
    /**
     * An empty prefPassword means no password is stored, so any screen flagged as password
     * protected shows the password popup first; fragmentType is compared case-insensitively with
     * "Mail" and "Camera" to pick the route and must be non-null when a linked screen is opened.
     */
    public static String prefPassword = "", fragmentType, channelIds = "";
    /**
     * Content of the screen targeted by a push notification, looked up by RedirectToPNScreenPhone.
     */
    public static DataResponse.DataContent dataDestinationFragment;
    /**
     * Result of TemplateManager.GetPasswordOnScreenId; only the "IsPasswordProtected" key is read,
     * compared case-insensitively with "true".
     */
    public static HashMap<String, String> hmPassword;
    public static ScrollView scrollContainerVertical;
    /**
     * Inflated once in setUpViews without a parent and reused as the action view of the
     * notification menu item.
     */
    public static View pnringingView;
    /**
     * Parsed from the host's PhoneThemeId; any parse failure falls back to 0, which selects the
     * list layout in getTheme.
     */
    public static int themeId;
    /**
     * When set before the first inflation it becomes the background of the root layout.
     */
    public static Drawable mBGDrawableHome;
    /**
     * Holds the same Menu as menuItem; the notification branches use it to find the bell's action
     * view and clear its animation.
     */
    public static Menu pnIcon;
    public TableLayout ll;
    public ViewPager homePager;
    public ScrollView logoScrollView;
    public CircularImageView circularImageView;
    public RecyclerView mRecyclerview;
    public View circularViewActionBar;
    public LinearLayout pager_indicator;
    public Menu menuItem;
    /**
     * isListThemeEnabled is true for themes 0 and 1 (table list) and false for the pager themes;
     * isNotificationTemplateEnabled picks which menu resource onCreateOptionsMenu inflates.
     */
    public boolean isListThemeEnabled, isNotificationTemplateEnabled = false, haveNotchDisplay;
    /**
     * Preference file named with the app name; its "app_refresh" flag, default true, lets the
     * update seeding in onCreateView run once.
     */
    public SharedPreferences mAppForceUpdateReqPref;
    public HomePagerAdapter pageAdapter;
    /**
     * Copy of BootStrapActivity.userTypeForAppMsg, mapped to an alert image name in
     * BGAsyncTask.onPostExecute.
     */
    public int getImageBasedOnUserTypeForAppAlert;
    /**
     * Last push-detail request; getPushNoticationServiceRespFirst cancels it before starting
     * another, so at most one is pending from this fragment.
     */
    APIManager.Service mServiceReqAsync;
    /**
     * Rows per tile page, set by getTheme; always at least 1 because zero or negative values are
     * replaced by 2.
     */
    int numberofrows;
    private UtilityManager utilManager;
    private String appName;
    private List<DataResponse.NavigationItem> ListMenuItem = null;
    private Fragment fragment = null;
    /**
     * Cached so that a second onCreateView on the same instance returns the existing hierarchy and
     * skips all first-time setup.
     */
    public View rootView = null;
    // Back-stack listener added once per instance by BGAsyncTask, removed in onDestroy
    private FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * isProfileBtnEnabled blocks repeated profile requests while one is in flight and is set back
     * to true by every finishing or failing path; callOnResumeOnce lets onResume post
     * onResumeHandler only once until that handler has run.
     */
    private boolean isProfileBtnEnabled = true, callOnResumeOnce = true;
    private Drawable logoimage, selectedDotsColor, nonselectedDotsColor;
    /**
     * Raw bytes of the home background image; GetThemeOnPagerAsyncTask decodes them to derive
     * page-dot colours.
     */
    private byte[] homeImageInByte;
    private String getimageNamebasedOnUserType = null;
    /**
     * One ImageView per pager page, created by setUiPageViewController and recoloured by
     * onPageSelected.
     */
    private ImageView[] dots;
    private int dotsCount;
    /**
     * Shared between the progress thread and posted UI updates; it is never reset, so once it
     * reaches 100 a later run of the loop does nothing.
     */
    int progressStatus = 0;
    /**
     * Profile picture shown in the action bar; written by onResumeHandler, getUserProfileHandler
     * and the download thread in downloadUserProfileImage.
     */
    private Bitmap bitmap;
    /**
     * Final step of the profile chain: every message refreshes the options menu so a new bitmap
     * appears; only what == 1, sent after an explicit profile request, opens LoginActivity.
     */
    final Handler getProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                mContext.invalidateOptionsMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msg.what == 1) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                Bundle bundle = new Bundle();
                String LoginDetail = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");
                LoginUtility loginUtility = new LoginUtility();
                try {
                    // No saved login response opens the login screen with status 2; otherwise the
                    // saved JSON is mapped into the user fields first and status 1 is passed.
                    if (LoginDetail.equals("")) {
                        bundle.putInt("LoginStatus", 2);
                    } else {
                        loginUtility.parseAndMappingUserInformationOnLoginData(mContext, LoginDetail);
                        bundle.putInt("LoginStatus", 1);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the activity started, so the profile button is
                    // re-enabled and the loader that onOptionsItemSelected showed is closed.
                    isProfileBtnEnabled = true;
                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Receives the result of profile service 51 started by onOptionsItemSelected or
     * RedirectToPNScreenPhone; the response text is read from BootStrapActivity.loginDetail, not
     * from the message.
     */
    public Handler getUserProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoginUtility loginUtility = new LoginUtility();
            JSONObject jsonObject;
            try {

                if (BootStrapActivity.loginDetail != null) {
                    jsonObject = new JSONObject(BootStrapActivity.loginDetail);
                    String statusCode = jsonObject.optString("statusCode");
                    // Any of these six status codes ends the session: the user sees
                    // statusCodeDescription, both image and profile preferences are cleared, the
                    // bitmap goes back to the default login icon and the login detail is dropped.
                    if (statusCode.equals("401") || statusCode.equals("402")
                            || statusCode.equals("100") || statusCode.equals("109")
                            || statusCode.equals("110")|| statusCode.equals("104")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                        alertDialog.setMessage(jsonObject.optString("statusCodeDescription"));
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pressing Ok rewrites the favorites file for the fixed app name
                                // with empty content before closing the dialog.
                                UtilityManager.writeNewFavFile("sample-app-name", "", mContext);
                                dialog.cancel();
                            }
                        });
                        AlertDialog dialog = alertDialog.create();
                        dialog.show();

                        isProfileBtnEnabled = true;
                        try {
                            BootStrapActivity.customDialogCustomWithBackground.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // commit writes synchronously, so the cleared preferences are already
                        // empty when the menu is rebuilt just below.
                        BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                        BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                        bitmap = ((BitmapDrawable) ResourceManager.GetImageFromResources(mContext,
                                "defaultloginicon.png")).getBitmap();
                        LoginUtility.userLoginDetail = null;
                        try {
                            mContext.invalidateOptionsMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning here skips storing the rejected response and skips the image
                        // download.
                        return;
                    }
                }

                // A successful response is mapped, persisted as "responseJSON" so later profile
                // taps see a logged-in user, and then the image is fetched with flag 1 so
                // getProfileHandler ends by opening LoginActivity.
                loginUtility.parseAndMappingUserInformationOnLoginData(mContext, BootStrapActivity.loginDetail);
                SharedPreferences.Editor prefsEditor = BootStrapActivity.userProfileInfoPreferences.edit();
                if (BootStrapActivity.loginDetail != null) {
                    prefsEditor.putString("responseJSON", BootStrapActivity.loginDetail);
                    prefsEditor.apply();
                }
                downloadUserProfileImage(1);
            } catch (Exception e) {
                // Any failure while parsing or mapping re-enables the profile button and closes
                // the loader so the screen is not left blocked.
                e.printStackTrace();
                isProfileBtnEnabled = true;
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };
    /**
     * Posted once per resume by onResume; restyles the action bar, checks for data updates and
     * restores the profile image, but only when this fragment is the one shown in the frame
     * container.
     */
    public Handler onResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isProfileBtnEnabled = true;
            UtilityManager.CloseNavigationDrawable(mContext);
            Fragment currentFragment = ((ResideMenuActivity) mContext).fragmentManager
                    .findFragmentById(R.id.frame_container);
            try {
                // The bottom bar is adjusted only while the side menu is closed.
                if (!((ResideMenuActivity) mContext).resideMenu.isOpened()) {
                    UtilityManager.bottomBarHideAndShow(mContext, "HomeFragment");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (currentFragment instanceof HomeFragment) {
                ((AppCompatActivity) mContext).getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
                ((AppCompatActivity) mContext).getSupportActionBar().setTitle(
                        UtilityManager.getFontChangedString(mContext,
                                ((ResideMenuActivity) mContext).mDataContent.AppRoot.AppName,
                                UtilityManager.navigationBarBgTextColor));
                ((AppCompatActivity) mContext).getSupportActionBar().setIcon(
                        new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
                ((AppCompatActivity) mContext).getSupportActionBar().removeAllTabs();
                try {
                    mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When saved app data exists and this is not a preview, the progress bar is hidden
                // and, unless a refresh alert is open, message 24 goes to the favorites handler;
                // otherwise an update check runs, but only with a network connection.
                if (!mContext.getSharedPreferences("DATA_PREFERANCE_NAME", Context.MODE_PRIVATE).
                        getString("DATA_PREFERANCE_KEY_NAME", "").equalsIgnoreCase("") && !BootStrapActivity.BootAppPreviewModePref) {
                    horizonalProgressBar.setVisibility(View.GONE);
                    if (!isRefreshAlertShowing) {
                        HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
                        HandlerForFavorite.context = mContext;
                        handlerForFavorite.UIHandler.sendEmptyMessage(24);
                    }
                } else {
                    if (UtilityManager.haveNetworkConnection(mContext)) {
                        UtilityManager.updateService(mContext);
                    }
                }

                // Clears the form fields collected by RequestInfoFragment so a later visit starts
                // empty.
                RequestInfoFragment.editTextCollection.clear();

                if (isFromLoginUser) {
                    isFromLoginUser = false;
                    try {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.login_successful_msg), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A logged-in user online gets the profile picture re-downloaded with flag 0,
                // which only refreshes the menu.
                if (LoginUtility.userLoginDetail != null) {
                    if (UtilityManager.haveNetworkConnection(mContext))
                       {
                       downloadUserProfileImage(0);
                   }
                }

                // Picks the action-bar bitmap: no saved response and no image bytes gives the
                // default login icon; stored bytes are decoded and the menu refreshed through
                // getProfileHandler; empty bytes with a saved response give the default profile
                // photo.
                String imageBytes = null;

                try {
                    imageBytes = BootStrapActivity.imageSharedPreferences.getString("image_bytes", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imageBytes != null && BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "").equals("") && imageBytes.equals("")) {
                    bitmap = ((BitmapDrawable) ResourceManager.GetImageFromResources(mContext,
                            "defaultloginicon.png")).getBitmap();
                    mContext.invalidateOptionsMenu();
                } else if (imageBytes != null && !imageBytes.equals("")) {
                    bitmap = LoginUtility.getImageFromPref(imageBytes);
                    getProfileHandler.sendEmptyMessage(0);
                } else if (imageBytes != null && imageBytes.equals("")) {
                    bitmap = ((BitmapDrawable) ResourceManager.GetImageFromResources(mContext,
                            "profiledefaultphoto.png")).getBitmap();
                }
                ((AppCompatActivity) mContext).getSupportActionBar().show();
            }
            // Reset even when another fragment is in front, so the next onResume can post this
            // handler again.
            callOnResumeOnce = true;
        }
    };
    /**
     * Placeholders only; getTheme overwrites width and height from the template or from theme
     * defaults before any tiles are built.
     */
    int tileHeight = 0, tileWidth = 0;

    int tilespacing = 5;

    /**
     * Set by getList and cleared by the first layout after the rows are added, so the loader is
     * dismissed once per list build.
     */
    boolean calledFromGetList = false;

    /**
     * First call builds everything; later calls on the same instance only rerun initOnCreateView
     * on the cached view and return it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        if (rootView == null) {
            isRefreshAlertShowing = false;
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.parent_home_fragment);
            if (mBGDrawableHome != null) {
                rl.setBackground(mBGDrawableHome);
            }
            // The preview app name or the fixed app name selects per-app preference files and
            // database rows throughout this class.
            if(BootStrapActivity.BootAppPreviewModePref)
                appName = BootStrapActivity.EMULATOR_APPNAME;
            else
                appName = "sample-app-name";
            utilManager = new UtilityManager();
            try {
                themeId = Integer.parseInt(((ResideMenuActivity) mContext).mDataContent.ThemeView.PhoneThemeId);
            } catch (Exception e) {
                themeId = 0;
            }
            mAppForceUpdateReqPref = mContext.getSharedPreferences("app_force_refresh" + appName, 0);
            // With "app_refresh" still true and an update in progress, two service entries are
            // seeded with a fixed timestamp and the flag is set to false so this seeding is not
            // repeated.
            if (mAppForceUpdateReqPref.getBoolean("app_refresh", true)) {
            if (BootStrapActivity.isAppUpdating) {
                BootStrapActivity.isAppUpdating = false;
                DBManager.getmDBManagerInstance(mContext).addServiceData("https://v2service.example/api/resource", "2010-08-22T09:41:09.2286287+00:00", appName);
                DBManager.getmDBManagerInstance(mContext).addServiceData("https://v2service.example/api/AppPublishStatus", "2010-08-22T09:41:09.2286287+00:00", appName);
                    mAppForceUpdateReqPref.edit().putBoolean("app_refresh", false).commit();
                BootStrapActivity.isBackgroundDownloadingInProgress = false;
                }
            }

            // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for
            // this fragment.
            setHasOptionsMenu(true);
            try {
                // close the emulator screen
                if (Emulator.emulatorInstance != null) {
                    Emulator.emulatorInstance.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Preview mode builds the full action sheet, an IsPreviewApp build gets the reduced
            // sheet, and every other build hides the floating button.
            try {
                if (((ResideMenuActivity) mContext).mDataContent.AppRoot.IsPreviewApp || BootStrapActivity.BootAppPreviewModePref) {
                    if (BootStrapActivity.BootAppPreviewModePref) {
                        setupFloatingButton(mContext, true);
                    } else {
                        setupFloatingButton(mContext, false);
                    }
                } else {
                    setFloatingIconVisibilityGone();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Created before BGAsyncTask runs because that task's UI runnable sets the bar's
            // layout params and tint.
            horizonalProgressBar = new ProgressBar(mContext, null,
                    android.R.attr.progressBarStyleHorizontal);
            if (!BootStrapActivity.BootAppPreviewModePref) {
                UtilityManager.InitalizeRateApp(mContext);
            }
            // Must come before getTheme, which reads the scroll container, pager and indicator
            // found here.
            setUpViews(inflater);
            try {
                // Must be set before getTheme because both the list and the tile builders iterate
                // ListMenuItem; if this fails the list stays null and those builders throw.
                ListMenuItem = ((ResideMenuActivity) mContext).mDataContent.AppRoot.MenuItems;
            } catch (Exception e) {
                e.printStackTrace();
            }
            getTheme(mContext, themeId);
            new BGAsyncTask(mContext).execute();

            // Receives the push detail response: the shared UtilityManager.Response is parsed and,
            // when it contains at least one received notification, the first one opens in a detail
            // fragment added to the back stack.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (UtilityManager.Response != null) {
                            PushNotificationNewModel pushNotificationModel = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);
                            System.out.println("---******* ReceivedPNList ****-----" + pushNotificationModel.ReceivedPNList);

                            if (pushNotificationModel != null && pushNotificationModel.ReceivedPNList != null &&
                                    pushNotificationModel.ReceivedPNList.size() > 0) {
                                Fragment contentFragment = new PushNotificationFragmentDetailsNewDesign();
                                FragmentManager fragmentManager = mContext.getFragmentManager();
                                // Only the first received notification is used; its LinkedScreenId
                                // and the item itself are passed as arguments.
                                String linkedScreenId = String.valueOf(pushNotificationModel.ReceivedPNList.get(0).LinkedScreenId);
                                Bundle bundle = new Bundle();
                                bundle.putString("LinkedScreenId", String.valueOf(linkedScreenId));
                                bundle.putSerializable("PnItems", pushNotificationModel.ReceivedPNList.get(0));
                                contentFragment.setArguments(bundle);
                                // Tablets place the detail in the list container of the tablet
                                // activity, phones replace the main frame container.
                                if (UtilityManager.isTablet(mContext)) {
                                    ((MainActivity_Tablet) mContext).fragmentManager.beginTransaction()
                                            .replace(R.id.list_container, contentFragment).addToBackStack(null).commit();
                                } else {
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.frame_container, contentFragment).addToBackStack(null).commit();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            System.out.println("******* home fragmnet push id ****" +UtilityManager.pushNotificationID);
            // get push notification
            if (UtilityManager.pushNotificationID != null && !UtilityManager.pushNotificationID.equals("")
                    && UtilityManager.haveNetworkConnection(mContext)) {
                // A non-empty push id with a network connection fetches the notification details;
                // the response reaches the handler above.
                getPushNoticationServiceRespFirst(mContext,
                        "https://service.example/api/GetReceivedPNDetail", handler);
            } else {
                // Without an id or network the push id is dropped, so the detail request is never
                // retried from here.
                UtilityManager.pushNotificationID = null;
                // a tapped push without its id opens the screen it links to
                if (UtilityManager.screenID != null && !UtilityManager.screenID.equals(""))
                    RedirectToPNScreenPhone(mContext);
            }
        }
        initOnCreateView();
        return rootView;
    }

    /**
     * Opens the URL in any app that can view it; if none resolves the intent, nothing happens and
     * no error is shown.
     */
    public static void loadUrlInBrowser(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * Looks up the home layout's views and inflates the profile and bell action views with no
     * parent, since onCreateOptionsMenu attaches them to menu items later.
     */
    private void setUpViews(LayoutInflater inflater) {
        ll = (TableLayout) rootView.findViewById(R.id.tableLayoutHome);
        scrollContainerVertical = (ScrollView) rootView.findViewById(R.id.scrollContainerVertical);
        logoScrollView = (ScrollView) rootView.findViewById(R.id.logoScrollView);
        homePager = (ViewPager) rootView.findViewById(R.id.homePager);
        pager_indicator = (LinearLayout) rootView.findViewById(
                R.id.viewPagerCountDots);
        circularViewActionBar = inflater.inflate(R.layout.acion_bar_profile_image, null, false);
        circularImageView = (CircularImageView) circularViewActionBar.findViewById(
                R.id.imageView_round_actionbar);
        pnringingView = inflater.inflate(R.layout.ringing_image_view, null, false);
        pnImageView = (ImageView) pnringingView.findViewById(R.id.pnimageView);
        pnImageView.setVisibility(View.VISIBLE);
        mRecyclerview=(RecyclerView)rootView.findViewById(R.id.recyclerview);
    }

    /**
     * Starts push detail service 16 on the thread pool, so it does not wait behind tasks on the
     * serial AsyncTask executor.
     */
    public void getPushNoticationServiceRespFirst(Context context, String mServiceName, final Handler mHandler) {
        APIManager apiManager = new APIManager();
        // A previous request that is still pending is cancelled first, so only the newest response
        // reaches the handler.
        if (mServiceReqAsync != null && !mServiceReqAsync.isCancelled()) {
            mServiceReqAsync.cancel(true);
            System.out.println("====getPushNoticationServiceRespFirst=====service cancel========");

        }
        mServiceReqAsync = (APIManager.Service)
                apiManager.new Service(context, 16,
                        16, mHandler, mServiceName)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on every onCreateView, so the touch listeners and bar margins are set again even when
     * the view was cached.
     */
    private void initOnCreateView() {
        pullToRefreshFrame = (PtrClassicFrameLayout1) rootView
                .findViewById(R.id.grid_view_with_header_and_footer_ptr_frame_pull_to_refresh);
        // While no background download runs, lifting a finger on the logo disables pull-to-refresh
        // and pressing or dragging enables it; returning false lets the scroll view handle the
        // touch as usual.
        logoScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!BootStrapActivity.isBackgroundDownloadingInProgress) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        pullToRefreshFrame.setEnabled(false);
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        pullToRefreshFrame.setEnabled(true);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        pullToRefreshFrame.setEnabled(true);
                    }
                }
                return false;
            }
        });
        scrollContainerVertical.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getScroll(event);
                return false;
            }
        });

        // Stores margins on the host: a top bar margin of GetDip(96) and a bottom bar margin of
        // the screen height minus GetDip(70); any failure, such as the side menu not being ready,
        // leaves the previous values.
        try {
            ((ResideMenuActivity) mContext).topBarMargin = UtilityManager
                    .GetDip(mContext, 96);
            int bottombarwithoutmarginhting = ((ResideMenuActivity) mContext)
                    .resideMenu.getScreenHeight()
                    - (UtilityManager.GetDip(mContext, 70));
            ((ResideMenuActivity) mContext)
                    .bottomBarMargin = bottombarwithoutmarginhting;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the floating button together with its sheet and dim overlay for builds that are
     * neither previews nor preview mode.
     */
    @SuppressLint("RestrictedApi")
    private void setFloatingIconVisibilityGone() {
        FloatingButton fab = (FloatingButton) rootView.findViewById(R.id.floatingButton);
        View sheetView = rootView.findViewById(R.id.fab_sheet);
        View overlay = rootView.findViewById(R.id.overlay);

        fab.setVisibility(View.GONE);
        sheetView.setVisibility(View.GONE);
        overlay.setVisibility(View.GONE);
    }

    /**
     * Opens the screen a tapped push notification links to when the push carried no detail id.
     */
    public void RedirectToPNScreenPhone(Context ctx) {
        String linkedscreenId = UtilityManager.screenID;
        System.out.println("###### Linked pn screen : " + linkedscreenId);
        // The screen id is cleared before routing, so a later onCreateView does not redirect
        // again.
        UtilityManager.screenID = "";
        // "1" opens the notification centre, but only when the app has a notification centre URL.
        if (linkedscreenId.equalsIgnoreCase("1")) {
            if (((ResideMenuActivity) ctx).mDataContent.PushNotificationCenterUrl != null) {
                fragment = new PushNotificationFragmentNewDesign();
                Bundle bundle = new Bundle();
                bundle.putString("LinkedScreen", linkedscreenId);
                fragment.setArguments(bundle);
                ((ResideMenuActivity) ctx).isFragmentNavigationStarted = false;
                ((ResideMenuActivity) ctx).fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
            } else {
                fragment = null;
            }
        } else if (linkedscreenId.equalsIgnoreCase("101")) {
            // Screen "101" is deliberately not routed anywhere.
            fragment = null;
        } else {
            // Any other id is looked up as content; an unknown id returns without navigating.
            dataDestinationFragment = TemplateManager.GetDataOnScreenId(ctx, linkedscreenId);
            if (dataDestinationFragment == null) {
                return;
            }
            // TemplateId must be numeric; a non-numeric value throws NumberFormatException out of
            // this method.
            int destinationTemplateId = Integer.valueOf(dataDestinationFragment.TemplateId);
            // template 32 is the user profile screen
            if (destinationTemplateId == 32) {
                // In preview mode the profile screen is not opened: the tab highlight is cleared
                // and this fragment is hidden in a back-stack transaction.
                if (BootStrapActivity.BootAppPreviewModePref) {
                    fragment = new PushNotificationContentUnavailable();
                    ((ResideMenuActivity) ctx).currentSelectedTab = "";
                    ((ResideMenuActivity) ctx).highlightTabWithParamOnClose(
                            ((ResideMenuActivity) ctx).currentSelectedTab,
                            ((ResideMenuActivity) ctx).barItemsNonMaskingdrawableList,
                            ((ResideMenuActivity) ctx).barItemsMaskingdrawableList);
                    ((ResideMenuActivity) ctx).fragmentManager.beginTransaction()
                            .hide(this).addToBackStack(null).commit();
                } else {
                    // The profile screen needs a login: with no saved response the login screen
                    // opens with status 2 and is brought to front if already running.
                    String LoginDetail = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");
                    if (LoginDetail.equals("")) {
                        Intent intent = new Intent(ctx, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Bundle bundle = new Bundle();
                        bundle.putInt("LoginStatus", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!LoginDetail.equals("") && UtilityManager.haveNetworkConnection(ctx)) {
                        // With a saved response and a connection, the UserID from the saved JSON
                        // feeds profile service 51, whose result is handled by
                        // getUserProfileHandler.
                        try {
                            BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            BootStrapActivity.userId = String.valueOf(new JSONObject(BootStrapActivity.userProfileInfoPreferences.
                                    getString("responseJSON", "")).optInt("UserID"));
                            LoginUtility loginUtility = new LoginUtility();
                            APIManager apiManager = new APIManager();
                            apiManager.new Service(ctx, 51,
                                    loginUtility.createProfileDataParamObject(ctx, BootStrapActivity.userId),
                                    "https://service.example/api/GetProfileData",
                                    getUserProfileHandler).execute();
                        } catch (Exception e) {
                            // Failing to read the saved JSON clears both profile preference files
                            // and the login detail, so the user is treated as logged out.
                            e.printStackTrace();
                            try {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            BootStrapActivity.imageSharedPreferences.edit().clear().apply();
                            BootStrapActivity.userProfileInfoPreferences.edit().clear().apply();
                            LoginUtility.userLoginDetail = null;
                        }
                    } else {
                        // Logged in but offline only shows the no-internet message.
                        LoginUtility loginUtility = new LoginUtility();
                        loginUtility.GetAppMsgToast((AppCompatActivity) ctx,
                                ctx.getResources().getString(R.string.no_internet));
                    }
                }
            } else {
                // Runs before ReturnFragment and before fragmentType is tested below.
                UtilityManager.isAllLBTViewSupported(destinationTemplateId, ctx, linkedscreenId);
                fragment = TemplateManager.ReturnFragment(destinationTemplateId);

                // A "Mail" screen is not a fragment: it records a screen view and hands the
                // screen's MailView to the native mail composer.
                if (fragmentType.equalsIgnoreCase("Mail")) {
                    DataResponse.DataContent mDataContent = TemplateManager.GetDataOnScreenId(ctx, linkedscreenId);
                    String title = "";
                    if (mDataContent != null)
                        title = mDataContent.Title;
                    UtilityManager.Analytics_trackScreen(ctx, title, "Tell A Friend");
                    TemplateManager.SendNativeMail(ctx, mDataContent.MailView);
                } else {
                    // Protected screens show the password popup while no password is stored;
                    // otherwise the created fragment is shown, or an error is logged when
                    // ReturnFragment gave null.
                    hmPassword = TemplateManager.GetPasswordOnScreenId(ctx, linkedscreenId);
                    if (hmPassword.get("IsPasswordProtected").equalsIgnoreCase("true")
                            && prefPassword.equalsIgnoreCase("")) {
                        TemplateManager.ShowPasswordPopUp(ctx, "passwordProtected",
                                linkedscreenId, rootView, this).show();
                    } else {
                        if (fragment != null)
                            TemplateManager.MoveToNextFragment(fragmentType, this,
                                    fragment, linkedscreenId, rootView);
                        else
                            Log.e("MainActivity", "Error in creating fragment");
                    }
                }
            }
        }
    }


    /**
     * Rebuilt each time the activity's menu is invalidated, which this class does after profile,
     * refresh and update changes.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items from being added twice when another menu was already inflated
        // into the same Menu.
        menu.clear();
        try {
            // template 41 is the push notification template
            isNotificationTemplateEnabled = DBManager.getmDBManagerInstance(mContext).
                    DBTemplateIdExists("41");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The menu without the notification item is used when the database has no notification
        // template; a lookup failure leaves the flag false.
        if (isNotificationTemplateEnabled) {
            inflater.inflate(R.menu.main, menu);
        } else {
            inflater.inflate(R.menu.main_no_pn, menu);
        }

        // Both fields keep this menu so the bell item can be found later when its animation is
        // cancelled.
        menuItem = menu;
        pnIcon = menu;
        final MenuItem loginMenuItem = menu.findItem(R.id.profile);
        final MenuItem pnMenuItem = menu.findItem(R.id.action_push_notifiation);
        final MenuItem setting = menu.findItem(R.id.action_settings);
        final MenuItem refresh = menu.findItem(R.id.refresh);

        try {
            // When login is offered, a logged-out user with no profile preferences gets the
            // default login icon; otherwise the cached bitmap becomes a circular action view, or
            // the default icon when no bitmap is loaded.
            if (UtilityManager.getLoginButton()) {
                circularImageView.setBorderColor(mContext.getResources().getColor(R.color.transparent));
                circularImageView.setBorderWidth(0);
                circularImageView.setBorderColor(mContext.getResources().getColor(R.color.transparent));
                if (LoginUtility.userLoginDetail == null && BootStrapActivity.userProfileInfoPreferences == null) {
                    loginMenuItem.setIcon(ResourceManager.GetImageFromResources(mContext,
                            "defaultloginicon.png"));
                } else {
                    if (bitmap != null) {
                        BitmapDrawable d = new BitmapDrawable(mContext.getResources(), bitmap);
                        circularImageView.setImageDrawable(d);
                        // A menu item with a custom action view does not deliver clicks to
                        // onOptionsItemSelected by itself, so the listeners below forward them.
                        loginMenuItem.setActionView(circularViewActionBar);
                    } else {
                        loginMenuItem.setIcon(ResourceManager.GetImageFromResources(mContext,
                                "defaultloginicon.png"));
                    }
                }
                circularViewActionBar.setOnClickListener(new SingleClickListener(mContext) {
                    @Override
                    public void onClicked(View v) {
                        onOptionsItemSelected(loginMenuItem);
                    }
                });
                circularImageView.setOnClickListener(new SingleClickListener(mContext) {
                    @Override
                    public void onClicked(View v) {
                        onOptionsItemSelected(loginMenuItem);
                    }
                });
            } else {
                loginMenuItem.setVisible(false);
            }
            // The bell appears only when a notification centre URL exists and the first toolbar
            // tab is titled "Notification Centre"; a pending notification shows the badge image
            // and starts the bell animation.
            if (((ResideMenuActivity) mContext).mDataContent.PushNotificationCenterUrl != null
                    && ((ResideMenuActivity) mContext).datatemplate.Toolbar.TabItems.get(0).Title.equals("Notification Centre"))  {
               if (Boolean.valueOf(UtilityManager.getPnArrivedStatus())) {
                    Drawable icon = ResourceManager.GetImageFromResources(mContext, "pnhasbadge.png");
                    pnImageView.setImageDrawable(icon);
                    pnMenuItem.setActionView(pnringingView);
                    UtilityManager.animateBell(mContext, pnImageView);

                } else {
                    Drawable icon = ResourceManager.GetImageFromResources(mContext, "pn.png");
                    pnImageView.setImageDrawable(icon);
                    pnMenuItem.setActionView(pnringingView);
                }

                // Routes bell taps back through onOptionsItemSelected for the same reason as the
                // profile view.
                pnImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        onOptionsItemSelected(pnMenuItem);

                    }
                });
            } else {
                // removing pn menu item
                pnMenuItem.setVisible(false);
            }

        } catch (Exception e) {
            // Any failure while setting up login or bell items, such as an empty tab list, hides
            // the bell.
            pnMenuItem.setVisible(false);
        }

        // The settings icon comes from the app's resources rather than the menu resource.
        setting.setIcon(ResourceManager.GetImageFromResources(mContext, "pn_settings.png"));

        // The refresh item shows a download icon for a pending update once the user dismissed the
        // refresh banner, a completed icon when downloaded data is ready, and is hidden and
        // disabled in every other state, including while a download runs.
        if (BootStrapActivity.isUpdateAvailableToDownload && BootStrapActivity.userSwipeDismissedRefreshBanner &&
                !BootStrapActivity.isBackgroundDownloadingInProgress) {
            refresh.setIcon(R.drawable.download);
            refresh.setVisible(true);
            refresh.setEnabled(true);
        } else if (BootStrapActivity.isDownloadedDataAvailable &&
                !BootStrapActivity.isBackgroundDownloadingInProgress) {
            refresh.setIcon(R.drawable.download_complete);
            refresh.setVisible(true);
            refresh.setEnabled(true);
        } else {
            refresh.setVisible(false);
            refresh.setEnabled(false);
        }
    }

    /**
     * Always returns false; every branch does its own navigation or dialog work.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // An open action sheet is closed first and the tap is not acted on.
            if (((ResideMenuActivity) mContext).materialSheetFab != null
                    &&
                    ((ResideMenuActivity) mContext).materialSheetFab.isSheetVisible()) {
                ((ResideMenuActivity) mContext).materialSheetFab.hideSheet();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (item.getItemId()) {
         // Replaces the frame with the notification centre for screen "1"; the arrived flag is
         // cleared only when online, so an offline tap keeps the badge.
         case R.id.action_push_notifiation: {
                final PushNotificationFragmentNewDesign pushNotificationFragment =
                        new PushNotificationFragmentNewDesign();
                ((ResideMenuActivity) mContext).isFragmentNavigationStarted = false;
                Bundle bundle = new Bundle();
                bundle.putString("LinkedScreen", "1");
                pushNotificationFragment.setArguments(bundle);
                ((ResideMenuActivity) mContext)
                        .fragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, pushNotificationFragment)
                        .addToBackStack(null).commit();
                if (UtilityManager.haveNetworkConnection(mContext)) {
                    UtilityManager.putPnArrivedStatus(false);
                }
                // Stops and resets the shared bell animation and clears it from the bell's action
                // view so it no longer rings after the centre is opened.
                try {
                    if (UtilityManager.shakeAnim != null) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                        UtilityManager.shakeAnim.cancel();
                        UtilityManager.shakeAnim.reset();
                        pnIcon.findItem(R.id.action_push_notifiation).getActionView().clearAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (UtilityManager.shakeAnim != null) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                        UtilityManager.shakeAnim.cancel();
                        UtilityManager.shakeAnim.reset();
                        pnIcon.findItem(R.id.action_push_notifiation).getActionView().clearAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Preview mode ignores profile taps entirely.
            case R.id.profile:
                if (!BootStrapActivity.BootAppPreviewModePref) {
                    String LoginDetail = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");
                    // A logged-out user goes to the login screen with status 2; the guard is
                    // raised and lowered around the launch.
                    if (LoginDetail.equals("") && isProfileBtnEnabled) {
                        isProfileBtnEnabled = false;
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Bundle bundle = new Bundle();
                        bundle.putInt("LoginStatus", 2);
                        intent.putExtras(bundle);
                        isProfileBtnEnabled = true;
                        startActivity(intent);
                    } else if (!LoginDetail.equals("") && UtilityManager.haveNetworkConnection(mContext) && isProfileBtnEnabled) {
                        // The guard stays false until getUserProfileHandler, getProfileHandler or
                        // an error path sets it back, so repeated taps during the request are
                        // ignored.
                        isProfileBtnEnabled = false;
                        // The shared loader is created and shown here; the handlers of the profile
                        // chain close it.
                        UtilityManager.customDialogWithWhiteBackGround(mContext,
                                String.valueOf(mContext.getResources().getColor(R.color.custom_loader_color)));
                        BootStrapActivity.customDialogCustomWithBackground.show();
                        try {
                            // UserID is read from the saved login JSON; optInt gives 0 when the
                            // key is absent.
                            BootStrapActivity.userId = String.valueOf(new JSONObject(BootStrapActivity.
                                    userProfileInfoPreferences.getString("responseJSON", "")).optInt("UserID"));
                            LoginUtility loginUtility = new LoginUtility();
                            APIManager apiManager = new APIManager();
                            apiManager.new Service(mContext, 51,
                                    loginUtility.createProfileDataParamObject(mContext, BootStrapActivity.userId),
                                    "https://service.example/api/GetProfileData",
                                    getUserProfileHandler).execute();
                        } catch (Exception e) {
                            // Unreadable saved JSON clears both profile preference files and the
                            // login detail so the next tap starts a fresh login.
                            e.printStackTrace();
                            isProfileBtnEnabled = true;
                            try {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            BootStrapActivity.imageSharedPreferences.edit().clear().apply();
                            BootStrapActivity.userProfileInfoPreferences.edit().clear().apply();
                            LoginUtility.userLoginDetail = null;
                        }
                    } else if (!UtilityManager.haveNetworkConnection(mContext)) {
                        // Offline with a saved login only shows the no-internet message; offline
                        // and logged out with the guard raised takes the first branch instead.
                        LoginUtility loginUtility = new LoginUtility();
                        loginUtility.GetAppMsgToast(mContext,
                                mContext.getResources().getString(R.string.no_internet));
                    }
                }
                break;
            case R.id.action_settings:
                // Marks the intermediate screen active on the host before replacing the frame,
                // then stops the bell animation like the notification branch.
                IntermediateScreen intermediateScreen = new IntermediateScreen();
                ((ResideMenuActivity) mContext).intermediateScreenActive = true;
                ((ResideMenuActivity) mContext)
                        .fragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, intermediateScreen)
                        .addToBackStack(null).commit();
                try {
                    if (UtilityManager.shakeAnim != null) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                        UtilityManager.shakeAnim.cancel();
                        UtilityManager.shakeAnim.reset();
                        pnIcon.findItem(R.id.action_push_notifiation).getActionView().clearAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Downloaded data is applied first; otherwise a pending update is downloaded when
            // online; otherwise the user is told to pull down or that there is no internet.
            case R.id.refresh:
                if (BootStrapActivity.isDownloadedDataAvailable) {
                    UtilityManager.customDialogWithWhiteBackGround(mContext,
                            String.valueOf(mContext.getResources().getColor(R.color.custom_loader_color)));
                    BootStrapActivity.customDialogCustomWithBackground.show();
                    // Applying runs on a plain thread: the data is saved, all three update flags
                    // are cleared, updated data is loaded and the activity is restarted.
                    BootStrapActivity.isBackgroundDownloadingInProgress = false;
                    BootStrapActivity.closeBackgroundDownloading = false;
                    new Thread() {
                        @Override
                        public void run() {
                            utilManager.saveAppData(mContext);
                            BootStrapActivity.isBackgroundDownloadingInProgress = false;
                            BootStrapActivity.isUpdateAvailableToDownload = false;
                            BootStrapActivity.isDownloadedDataAvailable = false;
                            System.out.println("##### Inside Refresh handler : Home Fragment");
                            BootStrapActivity.loadUpdatedData();
                            UtilityManager.restartActivity(mContext);
                        }
                    }.start();
                } else if (BootStrapActivity.isUpdateAvailableToDownload &&
                        !BootStrapActivity.isBackgroundDownloadingInProgress &&
                        UtilityManager.haveNetworkConnection(mContext)) {
                    // Clearing the dismissed flag and invalidating the menu hides the download
                    // icon while the download that starts next is in progress.
                    BootStrapActivity.userSwipeDismissedRefreshBanner = false;
                    mContext.invalidateOptionsMenu();
                    HandlerForFavorite.callForDataDownloadOnAction();
                } else if (UtilityManager.haveNetworkConnection(mContext)) {
                    // Online with nothing pending only suggests pulling the screen to refresh.
                    Toast.makeText(mContext, "Pull screen to refresh", Toast.LENGTH_SHORT).show();
                } else if (!UtilityManager.haveNetworkConnection(mContext)) {
                    Toast.makeText(mContext,
                            mContext.getResources().getString(R.string.no_internet),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return false;
    }

    /**
     * Shows a one-item popup anchored to the given view; choosing item 0 shows a toast, and a
     * timer closes the popup after 5000 ms on the UI thread.
     */
    private QuickAction callForPopupTest(final Context ctx, View anchor) {
        ActionItem nextItem = new ActionItem();
        nextItem.setTitle("Click on this icon to download the pending update.");
        nextItem.setIcon(this.getResources().getDrawable(R.drawable.phone));
        final QuickAction mQuickAction = new QuickAction(ctx);

        mQuickAction.addActionItem(nextItem);

        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (pos == 0) {
                    Toast.makeText(ctx, "PHONE item selected", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mQuickAction.show(anchor);
        // The animation style is set after show, so it affects later showings of this popup.
        mQuickAction.setAnimStyle(3);

        // dismiss the popup after five seconds
        Timer timer = new Timer();
        // Timer runs on its own thread, so dismissal is posted to the activity's UI thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                if (mQuickAction != null) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mQuickAction.dismiss();
                        }
                    });
                }
            }

        }, 5000);
        return mQuickAction;
    }

    /**
     * Builds one table row for ListMenuItem[i]: an optional image, a single-line title with an
     * arrow when it links somewhere, a background from the item's colours, and a click that opens
     * the linked screen.
     */
    public TableRow returnRow(final int i, final String LinkedScreen, final View rootView) {
        final TableRow row = new TableRow(mContext);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));
        // Null when LinkedScreen has no content; then the row gets no click listener.
        final DataResponse.DataContent mDataContent = TemplateManager.GetDataOnScreenId(mContext, LinkedScreen);
        LinearLayout textLinLayout = new LinearLayout(mContext);
        // Width 0 with weight 1 makes the content layout take the full row width.
        TableRow.LayoutParams trparams = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, 1f);
        textLinLayout.setOrientation(LinearLayout.HORIZONTAL);
        textLinLayout.setLayoutParams(trparams);
        trparams.gravity = Gravity.CENTER_VERTICAL;
        trparams.setMargins(10, 10, 10, 10);
        // The image is added only when ImagePath is non-empty; the margins are then changed on the
        // same params object the title uses, so the title margins become 10, 0, 0, 0 instead of 10
        // on every side.
        if (!(ListMenuItem.get(i).ImagePath).equalsIgnoreCase("")) {
            ImageView image = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            trparams.setMargins(10, 0, 0, 0);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setBackground(ResourceManager
                    .GetImageFromResourcesForTabletAndPhoneHomeScreen(
                            mContext, ListMenuItem.get(i).ImagePath));
            UtilityManager.displayImageWithorWithoutAnimation(
                    mContext, ListMenuItem.get(i).LinkedScreen, image, ListMenuItem.get(i).ImagePath);
            textLinLayout.addView(image);
            // Image, row and title all forward touches to getScroll and return false, so scrolling
            // and clicks still work while refresh and swipe state are tracked.
            image.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    getScroll(event);
                    return false;
                }
            });
            textLinLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    getScroll(event);
                    return false;
                }
            });
        }

        TextView tv = new TextView(mContext);
        tv.setLayoutParams(trparams);
        // The view id is the item index, so ids are unique within this list.
        tv.setId(i);
        tv.setText(ListMenuItem.get(i).Title);
        tv.setTextAppearance(mContext, R.style.TextAppearance_ButtonThemes);
        tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources()
                .getString(R.string.font_family)));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine();

        // Getting these dimensions returns pixels already scaled for the screen; the bottom
        // padding reuses the top-and-bottom dimension.
        int padding_in_dp = (int) mContext.getResources().getDimension(R.dimen.list_view_left_padding);
        int topAndBottompadding_in_dp = (int) mContext.getResources().getDimension(R.dimen.list_view_left_topandbottom_padding);
        int rightpadding_in_dp = (int) mContext.getResources().getDimension(R.dimen.list_view_right_padding);
        int textview_height = (int) mContext.getResources().getDimension(R.dimen.list_view_left_topandbottom_padding);

        tv.setPadding(padding_in_dp, topAndBottompadding_in_dp,
                rightpadding_in_dp, textview_height);

        tv.setGravity(Gravity.CENTER_VERTICAL);

        // The arrow marks rows with a real link; the same "-1" or empty test blocks navigation in
        // the click handler.
        if (!(ListMenuItem.get(i).LinkedScreen).equalsIgnoreCase("-1")
                && !(ListMenuItem.get(i).LinkedScreen).equalsIgnoreCase("")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);
        }
        // Invalid or empty text colours fall back to black.
        if (UtilityManager.isColorCodeValid(ListMenuItem.get(i).TextColor)) {
            tv.setTextColor(Color.parseColor(ListMenuItem.get(i).TextColor));
        } else {
            // set default text color
            tv.setTextColor(Color.parseColor("#000000"));
        }

        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getScroll(event);
                return false;
            }
        });

        textLinLayout.addView(tv);
        // Background precedence: a non-empty CellColorWithAlpha wins; else an empty CellColor gets
        // a white selector; else a valid CellColor is blended with the menu table's Alpha, but
        // only when that Alpha is at most 1; else an invalid colour becomes fully transparent.
        if (ListMenuItem.get(i).CellColorWithAlpha != null &&
                !Objects.equals(ListMenuItem.get(i).CellColorWithAlpha, "")) {
            int color = Color.parseColor(UtilityManager.ArrangeAlphaColorCode(ListMenuItem.get(i).CellColorWithAlpha));
            row.setBackgroundColor(color);
        } else {
            if (Objects.equals(ListMenuItem.get(i).CellColor, "")) {
                row.setBackground(UtilityManager.ListRowBackgroundSelector(mContext, "#ffffff", "Phone"));
            } else if (UtilityManager.isColorCodeValid(ListMenuItem.get(i).CellColor)) {
                if (BootStrapActivity.userSettings.Setting.get(0).MenuTable.get(0).Alpha <= 1) {
                    int color = Color.parseColor(UtilityManager.GetTransparencyColorCode(ListMenuItem.get(i).CellColor,
                            BootStrapActivity.userSettings.Setting.get(0).MenuTable.get(0).Alpha));
                    row.setBackgroundColor(color);
                }
            } else {
                // transparent color by default
                int color = Color.parseColor("#00000000");
                row.setBackgroundColor(color);
            }
        }
        // Clicks are wired only when the linked screen has content; TemplateId is parsed once
        // here, when the row is built.
        if (mDataContent != null) {
            final int destinationTemplateId = Integer.valueOf(mDataContent.TemplateId);
            row.setOnClickListener(new SingleClickListener(mContext) {
                @Override
                public void onClicked(View v) {
                    boolean condition = false;
                    try {
                        // On phones a click is ignored while the side menu is open or a swipe is
                        // in progress, since isSwipeInAction is set by getScroll on ACTION_MOVE
                        // and cleared on UP or CANCEL.
                        if (!UtilityManager.isTablet(mContext)) {
                            condition = ((ResideMenuActivity) mContext).resideMenu.isOpened() ||
                                    ((ResideMenuActivity) mContext).isSwipeInAction;
                        }
                        if (condition) {
                            System.out.println("======return=====");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The password check happens before the fragment is created, so a protected
                    // screen shows the popup and nothing else.
                    if (!LinkedScreen.equalsIgnoreCase("-1") && !LinkedScreen.equalsIgnoreCase("")) {
                        hmPassword = TemplateManager.GetPasswordOnScreenId(mContext, LinkedScreen);
                        if (hmPassword.get("IsPasswordProtected").equalsIgnoreCase("true")
                                && prefPassword.equalsIgnoreCase("")) {
                            TemplateManager.ShowPasswordPopUp(mContext,
                                    "passwordProtected", LinkedScreen, rootView, HomeFragment.this).show();
                        } else {
                            // Same sequence as RedirectToPNScreenPhone: support check, fragment
                            // creation, then a route chosen by fragmentType.
                            UtilityManager.isAllLBTViewSupported(destinationTemplateId, mContext, LinkedScreen);
                            fragment = TemplateManager.ReturnFragment(destinationTemplateId);
                            if (fragmentType.equalsIgnoreCase("Mail")) {
                                String title = "";
                                if (mDataContent != null)
                                    title = mDataContent.Title;
                                UtilityManager.Analytics_trackScreen(mContext, title, "Tell A Friend");
                                TemplateManager.SendNativeMail(mContext, mDataContent.MailView);
                            } else {
                                // Camera screens open CameraActivity with the linked screen id
                                // instead of replacing a fragment, after repeating the open-menu
                                // and swipe check.
                                if (fragmentType.equalsIgnoreCase("Camera")) {
                                    try {
                                        if (!UtilityManager.isTablet(mContext)) {
                                            condition = ((ResideMenuActivity) mContext).resideMenu.isOpened() ||
                                                    ((ResideMenuActivity) mContext).isSwipeInAction;
                                        }
                                        if (condition) {
                                            System.out.println("======return=====");
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(mContext, CameraActivity.class);
                                    intent.putExtra("LinkedScreen", LinkedScreen);
                                    mContext.startActivity(intent);
                                } else {
                                    TemplateManager.MoveToNextFragment(fragmentType, HomeFragment.this,
                                            fragment, LinkedScreen, rootView);
                                }
                                // Tracked for camera and fragment routes, not for mail.
                                UtilityManager.Analytics_trackEvent(mContext, "eTemplate",
                                        "View", fragmentType);
                            }
                            // Opening a notification template screen also switches the home
                            // button's notification icon.
                            if (UtilityManager.checkScreenIdIsPushNoticatoinTemplate(mContext, LinkedScreen)) {
                                UtilityManager.changePushNoticationIconFromHomeButton(mContext);
                            }
                        }
                    }
                }
            });
        }
        row.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getScroll(event);
                return false;
            }
        });

        row.addView(textLinLayout);
        return row;
    }

    /**
     * Forces portrait and posts onResumeHandler only when the previous run has finished, so quick
     * repeated resumes do not stack handler runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            pnImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (callOnResumeOnce) {
            callOnResumeOnce = false;
            onResumeHandler.sendEmptyMessage(0);
            UtilityManager.animatePushNoticationOnresume(mContext);
        }
    }

    /**
     * imgFValue passes straight through to getProfileHandler: 1 opens the login screen after the
     * download, 0 only refreshes the menu.
     */
    public void downloadUserProfileImage(final int imgFValue) {
        if (LoginUtility.userLoginDetail != null && LoginUtility.userLoginDetail.ImageURL != null
                && !LoginUtility.userLoginDetail.ImageURL.trim().equals("")) {
            // A non-blank image URL is fetched on a background thread and the bitmap is saved to
            // preferences before the handler is told.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Written from the background thread; the menu reads it after the handler
                        // message arrives on the handler's looper.
                        bitmap = LoginUtility.convertURLtoBitmap(LoginUtility.userLoginDetail.ImageURL);
                        LoginUtility.saveImageToPref(bitmap);
                        getProfileHandler.sendEmptyMessage(imgFValue);
                    } catch (Exception e) {
                        // A download failure re-enables the profile button and closes the loader,
                        // and sends no handler message.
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
        } else {
            // Without an image URL the handler is told at once and the current bitmap stays.
            getProfileHandler.sendEmptyMessage(imgFValue);
        }
    }

    /**
     * Reads the tile layout of the theme and shows the home screen as a list or as tile pages.
     *
     * @param themeId theme of the home screen
     */
    public void getTheme(Context context, final int themeId) {
        // Rows come from the template; zero or negative becomes 2, and a missing or non-numeric
        // value falls back by theme, 3 for theme 2 and 3 for all other themes except 4, which gets
        // 2.
        try {
            numberofrows = Integer.parseInt(((ResideMenuActivity) mContext).datatemplate
                    .ThemeLayout.PhoneNumberOfRows);
            if (numberofrows <= 0)
                numberofrows = 2;
        } catch (Exception e) {
            if (themeId == 2) {
                numberofrows = 3;
            } else if (themeId == 4) {
                numberofrows = 2;
            } else {
                numberofrows = 3;
            }
        }
        // Each tile setting falls back by theme when missing or non-numeric: theme 4 uses 44 by 44
        // with spacing 10, theme 2 uses 33 by 33 with spacing 6, others 60 by 45 with spacing 6.
        try {
            tileWidth = Integer.valueOf(((ResideMenuActivity) mContext).datatemplate.ThemeLayout.PhoneTileWidth);
        } catch (Exception e) {
            if (themeId == 4) {
                tileWidth = 44;
            } else if (themeId == 2) {
                tileWidth = 33;
            } else {
                tileWidth = 60;
            }
        }

        try {
            tileHeight = Integer.valueOf(((ResideMenuActivity) mContext).datatemplate.ThemeLayout.PhoneTileHeight);
        } catch (Exception e) {
            if (themeId == 4) {
                tileHeight = 44;
            } else if (themeId == 2) {
                tileHeight = 33;
            } else {
                tileHeight = 45;
            }
        }

        try {
            tilespacing = Integer.valueOf(((ResideMenuActivity) mContext).datatemplate.ThemeLayout.PhoneTileSpacing);
        } catch (Exception e) {

            if (themeId == 4) {
                tilespacing = 10;
            } else if (themeId == 2) {
                tilespacing = 6;
            } else {
                tilespacing = 6;
            }
        }

        // Themes 0 and 1 show the table list; themes 2, 3 and 4 show the tile pager; any other id
        // shows neither.
        switch (themeId) {
            case 0:
                // enabling list flag for rendering data via table
                isListThemeEnabled = true;
                // make scroll view visible
                scrollContainerVertical.setVisibility(View.VISIBLE);
                getList();
                break;
            case 1:
                // enabling list flag for rendering data via table
                isListThemeEnabled = true;
                // make scroll view visible
                scrollContainerVertical.setVisibility(View.VISIBLE);
                getList();
                break;
            case 2: // grid with three columns
                // The tile pages are built only after the pager's first layout, because
                // GetThemeOnPagerAsyncTask reads its width and height in onPreExecute; the
                // listener removes itself so later layouts do not rebuild the pages.
                try {

                    isListThemeEnabled = false;
                    // make pager and indicator visible

                    homePager.setVisibility(View.VISIBLE);
                    pager_indicator.setVisibility(View.VISIBLE);
                    homePager.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {

                                    // runs once the pager is laid out and its size is known
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                        homePager.getViewTreeObserver().removeOnGlobalLayoutListener(
                                                this);
                                    else
                                        homePager.getViewTreeObserver().removeGlobalOnLayoutListener(
                                                this);

                                    // build the tile pages
                                    new GetThemeOnPagerAsyncTask(context, themeId, numberofrows, tileWidth, tileHeight)
                                            .execute();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Themes 3 and 4 differ from theme 2 only in the task: their column count is computed
            // from the pager width instead of being fixed at 3.
            case 3: {
                try {
                    isListThemeEnabled = false;
                    // make pager and indicator visible

                    homePager.setVisibility(View.VISIBLE);
                    pager_indicator.setVisibility(View.VISIBLE);

                    // runs once the pager is laid out and its size is known
                    homePager.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                        homePager.getViewTreeObserver().removeOnGlobalLayoutListener(
                                                this);
                                    else
                                        homePager.getViewTreeObserver().removeGlobalOnLayoutListener(
                                                this);
                                    // build the tile pages
                                    new GetThemeOnPagerAsyncTask(context, themeId, numberofrows, tileWidth, tileHeight)
                                            .execute();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            break;
            case 4:

                try {
                    isListThemeEnabled = false;
                    // make pager and indicator visible

                    homePager.setVisibility(View.VISIBLE);
                    pager_indicator.setVisibility(View.VISIBLE);

                    // runs once the pager is laid out and its size is known
                    homePager.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                        homePager.getViewTreeObserver().removeOnGlobalLayoutListener(
                                                this);
                                    else
                                        homePager.getViewTreeObserver().removeGlobalOnLayoutListener(
                                                this);
                                    // build the tile pages
                                    new GetThemeOnPagerAsyncTask(context, themeId, numberofrows, tileWidth, tileHeight)
                                            .execute();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            default:
                break;
        }

    }

    /**
     * Builds the table list: rows are created off the UI thread for items whose channel ids exist
     * in the database, then added to the table with a separator line before each row and one after
     * the last.
     */
    public void getList() {
        calledFromGetList = true;
        class CreateListAsyncTask extends AsyncTask<Void, Void, Void> {
            /**
             * Collected in doInBackground and read only in onPostExecute, after the background
             * work has finished.
             */
            final ArrayList<View> row = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                // Shadows the fragment field; picked again with the same preview rule.
                String appName = null;
                if (BootStrapActivity.BootAppPreviewModePref)
                    appName = BootStrapActivity.EMULATOR_APPNAME;
                else
                    appName = "sample-app-name";
                try {
                    // Items whose channel is not in the database are skipped; any exception stops
                    // the loop, leaving only the rows built so far.
                    for (int i = 0; i < ListMenuItem.size(); i++) {
                        // execute only when channel id of menu item exists in db table
                        boolean isexists = DatabaseHelper.getmDatabaseHelperInstance(mContext).DBReturnChannelIdExists(ListMenuItem.get(i).channelIds,
                                appName, null);
                        if (isexists) {
                            final TableRow row = returnRow(i, ListMenuItem.get(i).LinkedScreen, rootView);
                            // add row in array list
                            this.row.add(row);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // An empty result adds nothing, not even the trailing separator.
                for (int i = 0; i < this.row.size(); i++) {
                    ll.addView(TemplateManager.ReturnLine(mContext));
                    ll.addView(this.row.get(i));
                    // Only the trailing separator forwards touches to getScroll; the others do
                    // not.
                    if (i == this.row.size() - 1) {
                        final View view = TemplateManager.ReturnLine(mContext);

                        view.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                getScroll(event);
                                return false;
                            }
                        });
                        ll.addView(view);
                    }
                }

                // hide loader
                ll.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                try {
                                    // The listener stays registered, but after the flag is cleared
                                    // later layouts skip dismissal.
                                    if (calledFromGetList) {
                                        calledFromGetList = false;
                                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
        // Uses the thread pool so this build does not queue behind BGAsyncTask on the serial
        // executor.
        new CreateListAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Builds a looping animation of three left-to-right gradients that rotate red, magenta and
     * blue, each frame held 300 ms, a cycle of 900 ms.
     */
    private AnimationDrawable getProgressBarAnimation() {
        GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.RED, Color.MAGENTA, Color.BLUE});

        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.BLUE, Color.RED, Color.MAGENTA});
        GradientDrawable gd3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.MAGENTA, Color.BLUE, Color.RED});

        AnimationDrawable ad = new AnimationDrawable();
        ad.addFrame(gd1, 300);
        ad.addFrame(gd2, 300);
        ad.addFrame(gd3, 300);
        ad.setOneShot(false);

        return ad;
    }

    /**
     * Creates one dot per page, all in the unselected drawable, then marks the first as selected;
     * it needs at least one page because dots[0] is read.
     */
    private void setUiPageViewController() {

        dotsCount = pageAdapter.getCount();
        int width = pager_indicator.getWidth();
        // The row is centred only when all dots fit: with 4 pages, a margin of 8 and a dot size of
        // 12, the dots need 4 × (8 × 2 + 12) = 112 px, centred when the indicator is wider than
        // that.
        if (dotsCount * (utilManager.getDotsMargin(mContext) * 2 +
                mContext.getResources().getDimension(R.dimen.dots_height_and_width)) < width) {
            pager_indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageDrawable(nonselectedDotsColor);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(utilManager.getDotsMargin(mContext), 0, utilManager.getDotsMargin(mContext), 0);
            pager_indicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(selectedDotsColor);
    }

    /**
     * Method to handle pager and linear layout touch.
     */
    public void getScroll(MotionEvent event) {
        if (!BootStrapActivity.isBackgroundDownloadingInProgress) {
            // A list at its top has scroll Y 0, so pressing there keeps pull-to-refresh available.
            int scrollPositioninYaxis = scrollContainerVertical.getScrollY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                pullToRefreshFrame.setEnabled(true);
                ((ResideMenuActivity) mContext).isSwipeInAction = false;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (scrollPositioninYaxis != 0) {
                    pullToRefreshFrame.setEnabled(false);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ((ResideMenuActivity) mContext).isSwipeInAction = true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ((ResideMenuActivity) mContext).isSwipeInAction = false;
            }
        }
    }

    /**
     * Builds the preview action sheet on the host: app code, app info, share and preview items,
     * with share, info and code hidden when isEmbrPreviewApp is false.
     */
    private void setupFloatingButton(final Context mContext, final boolean isEmbrPreviewApp) {

        FloatingButton fab = (FloatingButton) rootView.findViewById(R.id.floatingButton);
        View sheetView = rootView.findViewById(R.id.fab_sheet);
        View overlay = rootView.findViewById(R.id.overlay);
        // The overlay fades between the card background colour and transparent when the sheet
        // opens and closes.
        int colorDark = mContext.getResources().getColor(R.color.background_card);
        int colorTransparent = mContext.getResources().getColor(R.color.transparent);
        ((ResideMenuActivity) mContext).materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay,
                colorDark, colorTransparent);

        // Set materialSheetFab event listener.
        ((ResideMenuActivity) mContext).materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
            @Override
            public void onShowSheet() {
            }

            @Override
            public void onHideSheet() {
            }
        });

        // Set materialSheetFab item click listeners.
        TextView appCode = (TextView) rootView.findViewById(R.id.fab_sheet_item_appCode);
        String appName;
        if (BootStrapActivity.BootAppPreviewModePref) {
            appName = BootStrapActivity.EMULATOR_APPNAME;
        } else {
            appName = "sample-app-name";
        }
        // A missing code leaves the label's layout text in place.
        String code = DatabaseHelper.getmDatabaseHelperInstance(mContext).getPECodeFromAppIosName(appName);
        if (code != null) {
            appCode.setText(code);
        }
        // The code label is not clickable, so its listener does not fire from taps.
        appCode.setClickable(false);
        appCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ResideMenuActivity) mContext).materialSheetFab.isSheetVisible();
            }
        });

        View line2 = rootView.findViewById(R.id.line2);
        View line3 = rootView.findViewById(R.id.line3);
        View line4 = rootView.findViewById(R.id.line4);
        View appInfo = rootView.findViewById(R.id.fab_sheet_item_appInfo);
        appInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ResideMenuActivity) mContext).materialSheetFab.hideSheet();
                Intent appDetailIntent = new Intent(mContext, EmbrAppDetailPhone.class);
                // CallingFrom 2 tells the detail screen where it was opened from.
                appDetailIntent.putExtra("CallingFrom", 2);
                mContext.startActivity(appDetailIntent);

            }

        });

        View share = rootView.findViewById(R.id.fab_sheet_item_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ResideMenuActivity) mContext).materialSheetFab.hideSheet();
                String name = null, peCode = null, previewAppName = null;
                Cursor appPreviewCursor = null;
                if (BootStrapActivity.BootAppPreviewModePref) {
                    name = BootStrapActivity.EMULATOR_APPNAME;
                } else {
                    name = "sample-app-name";
                }
                // The share mail carries the app's code and the preview app name read from the
                // preview table.
                peCode = DatabaseHelper.getmDatabaseHelperInstance(mContext).getPECodeFromAppIosName(name);

                try {
                    appPreviewCursor = DatabaseHelper.getmDatabaseHelperInstance(mContext)
                            .getAppPreviewData(BootStrapActivity.EMULATOR_APPNAME);
                    // Column 1 of each row is read, so with several rows the last one's name is
                    // used.
                    if (appPreviewCursor.moveToFirst()) {
                        do {
                            previewAppName = appPreviewCursor.getString(1);
                        } while (appPreviewCursor.moveToNext());
                    }
                    appPreviewCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String subject = previewAppName + " app preview through AppViewer app ";
                Intent mailIntent = UtilityManager.newEmailIntent(mContext, "", subject,
                        "https://preview.example/Preview/", "", peCode, previewAppName);
                mContext.startActivity(Intent.createChooser(mailIntent, "Select email application"));
            }
        });

        View preview = rootView.findViewById(R.id.fab_sheet_item_preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ResideMenuActivity) mContext).materialSheetFab.hideSheet();
                // Preview ends this activity, stops queued resource downloads and the favorites
                // service, and marks background downloading as closing.
                BootStrapActivity.clearTextOfEmulatorEditText = true;
                ((Activity) mContext).finish();
                if (APIManager.executorResource != null) {
                    APIManager.executorResource.shutdownNow();
                }
                if (HandlerForFavorite.rService != null) {
                    HandlerForFavorite.rService.cancel(true);
                }
                BootStrapActivity.closeBackgroundDownloading = true;
                // Resets the timestamp of the last API call to 0.
                BootStrapActivity.lastAPICall = 0;
                // Outside preview mode, the app type flag is stored and BootStrapActivity is
                // started in a new cleared task with "bootfrom" set to "homefragment".
                if (!isEmbrPreviewApp) {
                    BootStrapActivity.appPreviewSharedPreferences.edit().putBoolean("apptypebool", true).commit();
                    Intent a = new Intent(getContext(), BootStrapActivity.class);
                    a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    a.putExtra("bootfrom", "homefragment");
                    startActivity(a);
                }
            }
        });

        // For a non-preview build only the preview item stays, relabelled "Preview your app".
        if (!isEmbrPreviewApp) {
            share.setVisibility(View.GONE);
            appInfo.setVisibility(View.GONE);
            appCode.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            ((TextView) preview).setText("Preview your app");

        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Removing the back-stack listener stops the activity's fragment manager from calling into
     * this destroyed fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later view creation does not treat the app as still updating.
        BootStrapActivity.isAppUpdating = false;
        if (backStackListener != null) {
            ((ResideMenuActivity) mContext).fragmentManager.removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }

    /**
     * Static so other classes can ask the host to show the refresh banner; it uses the activity of
     * the most recent view creation.
     */
    public static void callForDragView() {
        ((ResideMenuActivity) mContext).showRefreshSwipeViewBanner();
    }

    /**
     * Background setup for a newly inflated home view; onCreateView starts it only on first
     * inflation, so its listener and progress thread exist once per instance.
     */
    private class BGAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Shadows the static field with the activity passed at construction.
         */
        private Activity mContext;
        /**
         * Logo layout params chosen in doInBackground from screen density and applied to the logo
         * in onPostExecute.
         */
        private RelativeLayout.LayoutParams layoutParams;

        public BGAsyncTask(Activity mcontext) {
            mContext = mcontext;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // navigation bar background and text colors from the view header title
            UtilityManager.navigationBarBgColor = ((ResideMenuActivity) mContext).datatemplate.ViewHeaderTitle.BackgroundColor;
            // Header colours are read from the template; an invalid background becomes transparent
            // and an invalid text colour becomes black, and both are stored on UtilityManager for
            // the action bar and the dots.
            UtilityManager.navigationBarBgTextColor = ((ResideMenuActivity) mContext).datatemplate.ViewHeaderTitle.TextColor;
            if (UtilityManager.isColorCodeValid(UtilityManager.navigationBarBgColor)) {
                UtilityManager.navigationBarBgColor = ((ResideMenuActivity) mContext).datatemplate.ViewHeaderTitle.BackgroundColor;
            } else {
                // get default bg colour
                UtilityManager.navigationBarBgColor = "#00000000";
            }
            if (UtilityManager.isColorCodeValid(UtilityManager.navigationBarBgTextColor)) {
                UtilityManager.navigationBarBgTextColor = ((ResideMenuActivity) mContext).datatemplate.ViewHeaderTitle.TextColor;
            } else {
                // get default text colour
                UtilityManager.navigationBarBgTextColor = "#000000";
            }

            String appName = "";
            if (BootStrapActivity.BootAppPreviewModePref) {
                appName = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                appName = "sample-app-name";
            }

            // Notification arrival state is kept in a preference file named after the app.
            BootStrapActivity.pnArrivedPreference = mContext.getSharedPreferences(appName, 0);
            // Set again here so the first onResume after this view can post onResumeHandler.
            callOnResumeOnce = true;
            // Density bucket name, compared below as "xxhdpi" and "xxxhdpi".
            final String dpi = UtilityManager.GetScreenDensity(mContext);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Bar heights are in pixels: 36 for xxhdpi, 52 for xxxhdpi, 23 for every other
                    // bucket.
                    if (dpi.equalsIgnoreCase("xxhdpi")) {
                        horizonalProgressBar.setLayoutParams(
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 36));
                    } else if (dpi.equalsIgnoreCase("xxxhdpi")) {
                        horizonalProgressBar.setLayoutParams(
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 52));
                    } else {
                        horizonalProgressBar.setLayoutParams(
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 23));
                    }
                    horizonalProgressBar.setProgress(0);
                    horizonalProgressBar.setMax(100);
                    // Indeterminate mode tinted with the header text colour; the bar stays hidden
                    // until another part of the app shows it.
                    horizonalProgressBar.setIndeterminate(true);
                    horizonalProgressBar.getIndeterminateDrawable().setColorFilter(
                            Color.parseColor(UtilityManager.navigationBarBgTextColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    horizonalProgressBar.setVisibility(View.GONE);
                }
            });

            // stored password for protected screens
            if (BootStrapActivity.BootAppPreviewModePref) {
                // Preview apps keep their password in a file named after the preview app, so each
                // preview has its own stored password.
                preferences = mContext.getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME
                        + "_EMBR", mContext.MODE_PRIVATE);

            } else {
                preferences = mContext.getSharedPreferences("Password", mContext.MODE_PRIVATE);
            }
            // An empty result means protected screens ask for a password.
            prefPassword = preferences.getString("Password", "");

            // background image
            if (BootStrapActivity.BootAppPreviewModePref)
                homeImageInByte = DBManager.getmDBManagerInstance(mContext).GetImage(mContext,
                        ((ResideMenuActivity) mContext).datatemplate.background.Image,BootStrapActivity.EMULATOR_APPNAME);
            else
                homeImageInByte = DBManager.getmDBManagerInstance(mContext).GetImage(mContext,
                        ((ResideMenuActivity) mContext).datatemplate.background.Image,"sample-app-name");

            // logo image
            logoimage = ResourceManager.GetImageFromResources(mContext,
                    ((ResideMenuActivity) mContext).datatemplate.Logo.Image);
            // Width of the logo image, used only on lower-density screens below.
            final int imgWid = UtilityManager.ImageWidth(logoimage);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            // The rounded horizontal density decides the logo size: below 241 the logo is the
            // image width by 70 dip, otherwise it wraps its content.
            int ydpi = Math.round(displayMetrics.xdpi);
            // low density screens get a fixed logo height
            if (ydpi < 241) {
                layoutParams = new RelativeLayout.LayoutParams(imgWid, UtilityManager.GetSizeInDip(mContext, 70));
            } else {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            // Centring applies in both cases.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Records the home screen view with the host's screen title.
            UtilityManager.Analytics_trackScreen(mContext, ResideMenuActivity.screenTitle, "Home");
            // One-element array so the layout listener below can write the measured content
            // offset.
            final int[] height = new int[1];

            // The progress bar is placed on the window's decor view, above the activity content.
            final FrameLayout decorView = (FrameLayout) mContext.getWindow().getDecorView();
            if (decorView != null) {
                try {
                    if (horizonalProgressBar != null) {
                        // A view can have only one parent, so it is removed from any earlier
                        // parent before being added here.
                        ViewGroup parent = (ViewGroup) horizonalProgressBar.getParent();
                        if (parent != null) {
                            parent.removeView(horizonalProgressBar);
                        }
                        decorView.addView(horizonalProgressBar);
                        decorView.setMinimumHeight(2);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Created on the UI thread, so the posted runnables update the bar there.
            final Handler handler = new Handler();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Steps by 1 every 200 ms, so reaching 100 takes about 20 seconds.
                    while (progressStatus < 100) {
                        progressStatus += 1;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (horizonalProgressBar != null)
                                    horizonalProgressBar.setProgress(progressStatus);
                            }
                        });
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
            // On API 28 and above, a status bar height of 100 px or more is treated as a notched
            // display.
            if (Build.VERSION.SDK_INT >= 28) {
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    int size = getResources().getDimensionPixelSize(resourceId);
                    if (size >= 100) {
                        haveNotchDisplay = true;
                    }
                }
            }
            // Once the bar is laid out, its Y is set from the content view's top plus a
            // density-specific offset; for example, xxhdpi with content top 72 gives Y 122 before
            // API 28 without a notch and Y 56 otherwise.
            horizonalProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // top of the content view
                            height[0] = (int) decorView.findViewById(android.R.id.content).getY();
                            // Density and display values are measured again because this runs
                            // later on the UI thread.
                            final String dpi = UtilityManager.GetScreenDensity(mContext);

                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            display.getMetrics(displayMetrics);
                            int ydpi = Math.round(displayMetrics.xdpi);
                            if (dpi.equalsIgnoreCase("xxhdpi")) {
                                if (!haveNotchDisplay && Build.VERSION.SDK_INT < 28) {
                                    horizonalProgressBar.setY(height[0] + 50);
                                } else {
                                    horizonalProgressBar.setY(height[0] - 16);
                                }
                            } else if (dpi.equalsIgnoreCase("xxxhdpi") && ydpi >= 535) {
                                // xxxhdpi screens with a rounded density of 535 or more use larger
                                // offsets, +70 or -30, than other xxxhdpi screens, which use +62
                                // or -24.
                                if (!haveNotchDisplay && Build.VERSION.SDK_INT < 28) {
                                    horizonalProgressBar.setY(height[0] + 70);
                                } else {
                                    horizonalProgressBar.setY(height[0] - 30);

                                }
                            } else if (dpi.equalsIgnoreCase("xxxhdpi")) {
                                if (!haveNotchDisplay && Build.VERSION.SDK_INT < 28) {
                                    horizonalProgressBar.setY(height[0] + 62);
                                } else {
                                    horizonalProgressBar.setY(height[0] - 24);
                                }
                            } else if (dpi.equalsIgnoreCase("xhdpi")) {

                                if (!haveNotchDisplay && Build.VERSION.SDK_INT < 28) {
                                    horizonalProgressBar.setY(height[0] + 33);
                                } else {
                                    horizonalProgressBar.setY(height[0] - 8);
                                }
                            } else if (dpi.equalsIgnoreCase("hdpi")) {
                                // hdpi uses +25 above a density of 241 and +23 otherwise; buckets
                                // not listed also use +23.
                                if (ydpi > 241) {
                                    horizonalProgressBar.setY(height[0] + 25);
                                } else {
                                    horizonalProgressBar.setY(height[0] + 23);
                                }
                            } else {
                                horizonalProgressBar.setY(height[0] + 23);
                            }
                            // Removed after the first run so later layouts do not move the bar
                            // again.
                            horizonalProgressBar.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    });
            // Gives the logo 5 dip above and below.
            layoutParams.setMargins(UtilityManager.GetSizeInDip(mContext, 0),
                    UtilityManager.GetSizeInDip(mContext, 5), UtilityManager.GetSizeInDip(mContext, 0),
                    UtilityManager.GetSizeInDip(mContext, 5));
            // Applied on the UI thread, after doInBackground built the params off it.
            logoScrollView.setLayoutParams(layoutParams);
            logoScrollView.setBackground(logoimage);
            backStackListener = UtilityManager.getListener(rootView);
            ((ResideMenuActivity) mContext).fragmentManager
                    .addOnBackStackChangedListener(backStackListener);
            // Called after the listener registration and before the menu refresh below.
            UtilityManager.IsLoginAvailable(mContext);
            try {
                // User types 1 to 4 map to four alert images; any other value, or any error,
                // selects "image_not_available".
                getImageBasedOnUserTypeForAppAlert = BootStrapActivity.userTypeForAppMsg;

                // pick the app alert image for the user type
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

            // Rebuilds the options menu now that header colours and login state have been set.
            mContext.invalidateOptionsMenu();

            // show the in-app alert after a delay
            new Handler().postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  // Runs 2500 ms after setup with the image chosen for the user
                                  // type.
                                  UtilityManager.Show_InAppAlert(mContext, getimageNamebasedOnUserType);
                              }
                          },
                    2500L);
        }
    }

    /**
     * Splits the tile list into pages sized by columns times rows and installs the pager adapter
     * and dot colours; it must start after the pager has a measured size.
     */
    private class GetThemeOnPagerAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * All tiles for the menu; its size is also passed to the adapter as the total tile count.
         */
        private List<TileDataObjects> getTileParams;
        /**
         * One inner list per page, in menu order.
         */
        private List<List<TileDataObjects>> listOfList;
        private int numberOfColumn;
        private int rowHeight;
        private int homePagerWidth;
        private int homePagerHeight;
        private int dominantcolor;
        private int unselectedColor;
        private Context context;
        /**
         * Copies of the fragment's values at the time the pager was laid out; the page split and
         * row height below use the fragment's numberofrows field.
         */
        private int themeId, numberOfrows,tileWidth, tileHeight;

        GetThemeOnPagerAsyncTask(Context context, int themeId, int numberofrows, int tileWidth, int tileHeight) {
            this.context = context;
            this.themeId = themeId;
            this.numberOfrows = numberofrows;
            this.tileWidth=tileWidth;
            this.tileHeight=tileHeight;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the pager size read here is the
            // laid-out size.
            scrollContainerVertical.setVisibility(View.GONE);
            homePagerWidth = homePager.getWidth();
            homePagerHeight = homePager.getHeight();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Theme 2 always has three columns; themes 3 and 4 get a count computed from the pager
            // width.
            if (themeId == 2) {
                numberOfColumn = 3;
            } else {
                numberOfColumn = utilManager.homeNumberOfColumn(context, homePagerWidth);
            }

            // For example 3 columns by 2 rows gives 6 tiles per page; 14 tiles then split at i =
            // 0, 6 and 12 into pages of 6, 6 and 2.
            int numberOfTilesPerPage = numberOfColumn * numberofrows;
            // getting parameters for adapter
            getTileParams = TemplateManager.getTileParams(context, ListMenuItem, tileWidth, tileHeight);
            // If no tile params are returned, no pages are built.
            if (getTileParams != null) {
                listOfList = new ArrayList<>();
                List<TileDataObjects> innerList = null;
                // split the tiles into pages
                for (int i = 0; i < getTileParams.size(); i++)
                {
                    int tileId = i % numberOfTilesPerPage;


                    // A new page starts when the tile index is a multiple of the page size and is
                    // appended to the page list at once; later tiles are added to that same list.
                    if (tileId == 0) {
                        innerList = new ArrayList<>();
                    }

                    innerList.add(getTileParams.get(i));


                    if (tileId == 0) {
                        listOfList.add(innerList);
                    }

                }
            }

            // Pager height divided by rows, for example 1200 / 3 = 400; rows is never zero because
            // getTheme replaces non-positive values.
            rowHeight = homePagerHeight / numberofrows;

            // Centres the grid vertically: with a pager height of 1200, a theme row height of 350
            // and 3 rows, the margin is (1200 − 1050) / 2 = 75.
            ResideMenuActivity.pagerTopMargin = (homePagerHeight -
                    (utilManager.getRowHeightForTheme(context, themeId, numberOfColumn) * numberofrows)) / 2;

            // Dot drawables are loaded with the theme-aware call on API 21 and later.
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    selectedDotsColor = context.getResources().getDrawable(R.drawable.selecteditem_dot, null);
                    nonselectedDotsColor = context.getResources().getDrawable(R.drawable.nonselecteditem_dot, null);
                } else {
                    selectedDotsColor = context.getResources().getDrawable(R.drawable.selecteditem_dot);
                    nonselectedDotsColor = context.getResources().getDrawable(R.drawable.nonselecteditem_dot);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With a background image, the selected dot takes the inverse of the image's dominant
            // colour; unselected dots are grey when that inverse is white and a fixed light tint
            // otherwise.
            if (homeImageInByte != null) {
                Bitmap homeImage = BitmapFactory.decodeByteArray(homeImageInByte, 0, homeImageInByte.length);
                Bitmap bitmap = utilManager.getTheReducedBitmap(homeImage);
                dominantcolor = utilManager.getDominantColor(bitmap);
                int invertColor = utilManager.getInvertColor(dominantcolor);
                if (invertColor == Color.WHITE) {
                    unselectedColor = Color.GRAY;
                } else {
                    unselectedColor = Color.parseColor("#E8EDDA");
                }

                // Colour filters change the shared drawables, so every dot using them follows the
                // new colours.
                try {
                    selectedDotsColor.setColorFilter(new PorterDuffColorFilter(
                            utilManager.getInvertColor(dominantcolor),
                            PorterDuff.Mode.MULTIPLY));
                    nonselectedDotsColor.setColorFilter(new PorterDuffColorFilter(
                            unselectedColor, PorterDuff.Mode.MULTIPLY));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without a background image the dots use the header background and text colours
                // from BGAsyncTask.
                try {
                    selectedDotsColor.setColorFilter(new PorterDuffColorFilter(
                            Color.parseColor(UtilityManager.navigationBarBgColor),
                            PorterDuff.Mode.MULTIPLY));
                    nonselectedDotsColor.setColorFilter(new PorterDuffColorFilter(
                            Color.parseColor(UtilityManager.navigationBarBgTextColor),
                            PorterDuff.Mode.MULTIPLY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            System.out.println("============== homefragment tile ends =================");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The limit equals the page count, so all pages stay created while swiping.
            homePager.setOffscreenPageLimit(listOfList.size());
            // The adapter receives this fragment so tiles can call back into it.
            pageAdapter = new HomePagerAdapter(context, HomeFragment.this, listOfList,
                    numberOfColumn, themeId, rowHeight, getTileParams.size());

            homePager.setAdapter(pageAdapter);

            // Starts on the first page, matching setUiPageViewController, which selects dots[0].
            homePager.setCurrentItem(0);
            final Animation animationAlpha = AnimationUtils.loadAnimation(context, R.anim.fadein);
            homePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Turning a page disables pull-to-refresh; with more than one page every dot is
                // reset, then the new page's dot is selected and fades in.
                @Override
                public void onPageSelected(int position) {
                    pullToRefreshFrame.setEnabled(false);
                    if (pageAdapter.getCount() > 1) {
                        for (int i = 0; i < dotsCount; i++) {
                            dots[i].setImageDrawable(nonselectedDotsColor);
                            dots[i].setAnimation(null);
                        }
                        dots[position].setAnimation(null);
                        dots[position].setImageDrawable(selectedDotsColor);
                        dots[position].startAnimation(animationAlpha);
                    }
                }
            });

            // Dots exist only for more than one page; a single page skips them and closes the
            // loader here.
            if ((pageAdapter.getCount() > 1)) {
                setUiPageViewController();
            } else {
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
