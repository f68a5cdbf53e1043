/*
 * Main screen that hosts content fragments in frame_container, a slide-out ResideMenu built from
 * navigation items, and a hand-built bottom bar of tab buttons. initView pushes the HomeFragment
 * entry, creates the menu and loader, and applies the header colours from template "100". It then
 * starts BGAsyncTaskHandler, which prepares tab names, icons, side-menu items and preferences on a
 * worker thread and draws the bar and attaches the menu on the UI thread. Menu taps go through
 * onClick and bar taps through callingFragments, and both use removeFragmentFromBackStack to cut
 * the back stack down to its bottom entry before pushing a screen. currentSelectedTab,
 * currentLoadedFragment and mapForImageButtonView are shared state, so drawNavigationBottomBar
 * must run before highlightTabWithParamOnClose.
 */
package com.jaldeza.views.parallex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.MyEmbrCircularView;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.util.swipeview.ItemSwipeHelper;
import com.jaldeza.util.swipeview.RefreshItemList;
import com.jaldeza.util.swipeview.RefreshSwipeViewAdapter;
import com.jaldeza.views.fragment.AppMsg;
import com.jaldeza.views.fragment.AppTourService;
import com.jaldeza.views.fragment.CIDetailViewPagerFragment;
import com.jaldeza.views.fragment.CIEventsFragment;
import com.jaldeza.views.fragment.ChannelMainActivity;
import com.jaldeza.views.fragment.JaldezaInfoPhone;
import com.jaldeza.views.fragment.DirectorySearchDetailFragment;
import com.jaldeza.views.fragment.DirectorySearchFragment;
import com.jaldeza.views.fragment.EmbrEventDetailFragment;
import com.jaldeza.views.fragment.EmbrEventsFragment;
import com.jaldeza.views.fragment.EmbrViewActivity;
import com.jaldeza.views.fragment.Emulator;
import com.jaldeza.views.fragment.FavoriteFragment;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.IntermediateScreen;
import com.jaldeza.views.fragment.PushNotificationContentUnavailable;
import com.jaldeza.views.fragment.TweetFragment;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.login.LoginUtility;
import com.jaldeza.views.parallex.view.ResideMenu;
import com.jaldeza.views.parallex.view.ResideMenuItem;
import com.example.msrtilecreator.MSRUtilities;
import com.gordonwong.materialsheetfab.MaterialSheetFab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so every ResideMenuItem can route its tap to onClick. The static
 * ResideMenuInstance and resideMenu_phone fields expose the live instance to other classes.
 */
public class ResideMenuActivity extends BaseActivity implements View.OnClickListener {

    public int itemNumberToBreak;
    private String deviceDP;
    /**
     * Cleared in onActivityResult when request 2000 comes back on a phone.
     */
    public static String camera_view_type = "";
    public SharedPreferences favorite_preferences;
    public Context resideMenuContext;
    public SharedPreferences secureLoungePreferences;
    /**
     * Set in BGAsyncTaskHandler.onPostExecute once the side-menu items have been attached.
     */
    public static Activity resideMenu_phone;

    public ResideMenu resideMenu;

    private Drawable imageDrawableAfterModification;
    public Drawable mBGDrawable;

    public RelativeLayout allLayoutRoot;
    private RelativeLayout allLayout;
    private FrameLayout mframe_container;
    private String myInnerCircleColorCode;
    public CIEventsFragment demoinstanceOfCIEvents;
    public CIDetailViewPagerFragment instanceOfCIAgendaEvents;
    public EmbrEventDetailFragment instanceOfEmbrDetailEvents;
    public EmbrEventsFragment instanceOfEmbrEvents;

    /**
     * Set in initView and again in every onResume, and set to null when the user confirms the exit
     * dialog.
     */
    public static Activity ResideMenuInstance;

    public RelativeLayout left_drawer;
    public RelativeLayout setting;

    private LinearLayout relativeLayoutBackground;

    public TextView trackRecord;
    public RelativeLayout trackRecordRelativeLayout;
    public RelativeLayout eventsTrackTopView;
    public ImageView eventsTrackImageAll;
    public TextView eventsTrackTextAll;

    private BroadcastReceiver mReceiver;
    /**
     * Holds the screen data that FragmentTransactionAsyncTask resolves for the tapped side-menu
     * entry.
     */
    private DataResponse.DataContent dataDestinationFragment = null;

    public int htmlFragmentWebPageCount = 0;

    /**
     * Read by BGAsyncTaskHandler for the app name, bottom bar settings and navigation list. When
     * it is null, the flags keep their defaults and the four-tab bar is built.
     */
    public static DataResponse.DataContent mDataContent;

    /**
     * Side-menu entries. An entry's position here is the tag of its ResideMenuItem, and onClick
     * and FragmentTransactionAsyncTask both use that tag to look up LinkedScreen.
     */
    private List<DataResponse.NavigationItem> ListTabItem = null;

    /**
     * Icons shown for the selected tab. Index i in this array, barItemsNonMaskingdrawableList,
     * barItemsMaskingdrawableListID and barItemsNamesArrayList describes the same tab.
     */
    public Drawable[] barItemsMaskingdrawableList;

    /**
     * Icons shown for tabs that are not selected, parallel to barItemsNamesArrayList.
     */
    public Drawable[] barItemsNonMaskingdrawableList;

    /**
     * Resource ids of the selected-state icons. The bar click handler turns an id back into a
     * resource name to tell whether the tapped tab is the circular last tab.
     */
    public int[] barItemsMaskingdrawableListID;

    /**
     * Tab labels in bar order. The last one is copied into lastImageInSet, and labels are the keys
     * of mapForImageButtonView.
     */
    private String[] barItemsNamesArrayList;

    /**
     * One Button per tab, added in bar order by drawNavigationBottomBar.
     */
    public List<Button> bottomBarButtons;

    //link button
    public String additionalBtnTitle;
    /**
     * Title and linked screen of the first BottomBarView entry. The title becomes the third tab
     * label, and callingFragments matches taps on it to redirectToFragment with this screen.
     */
    public String bottomBarLinkedScreen;

    /**
     * Together with isPreviewApp, this chooses between the five-tab bar (enabled and not a preview
     * app) and the four-tab bar.
     */
    public boolean isBottomBarEnabled;
    public boolean isPreviewApp;

    public TemplateResponse.Data datatemplate = null;
    public Drawable listImageDrawable = null;

    private HomeFragment homeFragment;
    public boolean intermediateScreenActive = false;

    /**
     * Listener passed to ResideMenu.setMenuListener in BGAsyncTaskHandler.onPostExecute. Both
     * callbacks are empty, so opening or closing the menu triggers nothing extra here.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
        }

        @Override
        public void closeMenu() {
        }
    };

    /**
     * Container of the last bar tab. drawNavigationBottomBar creates it INVISIBLE, and
     * BGAsyncTaskHandler.onPostExecute makes it visible after the side menu is attached.
     */
    private RelativeLayout emrbIconRelativeLayout;

    /**
     * Static reference to the same bar LinearLayout that relativeLayoutBackground points to, so
     * other classes can reach the bar.
     */
    public static LinearLayout bottomBarRelativeLayout;
    /**
     * Holds a tab label such as "Home", "Favorites" or "embr_icon", or "" after a side-menu tap.
     * highlightTabWithParamOnClose and removeFragmentFromBackStack compare against it.
     */
    public String currentSelectedTab = "";

    public MaterialSheetFab materialSheetFab;
    /**
     * Maps tab label to its Button. It is recreated in BGAsyncTaskHandler.doInBackground and
     * filled by drawNavigationBottomBar, and a repeated label would overwrite the earlier entry.
     */
    private Map<String, View> mapForImageButtonView;
    /**
     * Label of the final tab, which is "embr_icon" in both bar layouts. That tab is drawn as a
     * circular view instead of an icon button.
     */
    private String lastImageInSet;
    private MyEmbrCircularView myView;

    /**
     * Same view as emrbIconRelativeLayout. Child 0 is the base circle and child 1 the transparent
     * button, and later circles are added after them.
     */
    private View relativeLayoutCircularEmbrView;

    public FragmentManager fragmentManager;
    private Fragment fragment;

    public String lastFragmentTag = "";
    /**
     * Set to "HomeFragment", "FavoriteFragment", "JaldezaInfoPhone" or "". The embr tab uses it to
     * skip reloading when its screen is already shown.
     */
    public String currentLoadedFragment = "";

    //Used For bottom bar Margin
    public int bottomBarMargin;
    public int topBarMargin;
    private ActionBar mActionBar;
    int actionBarHeight;

    /**
     * Database key used for screen-id lookups in onClick and BGAsyncTaskHandler: the emulator app
     * name in preview mode, otherwise "sample-app-name".
     */
    private String appIosName;

    /**
     * Width weight of one bar tab: the bar's weight sum divided by the tab count. For example, a
     * sum of 5 with five tabs gives 1.0 each, and with four tabs gives 1.25.
     */
    private float weightAssignedToEachChildView;
    private float weightSumParentLinearLayout;

    private int itemCount;
    /**
     * Fallback colour for side-menu text. BGAsyncTaskHandler replaces it with the first entry's
     * colour when that colour is valid.
     */
    public String textColorOfSideMenuItem = "#000000";

    public static int pagerTopMargin;
    /**
     * Action bar title, taken from AppRoot.AppName when data is present.
     */
    public static String screenTitle = "";

    public DrawerLayout mDrawerLayout;

    //Time of the last accepted bottom bar click
    private long last_click_time = 0;

    /**
     * Builds the screen in a fixed order: home fragment, menu, loader, header colours, action bar,
     * layout references, then the background task that needs those references. Most risky steps
     * sit in their own try block, so a failure is logged and setup continues.
     */
    @Override
    void initView() {

        ResideMenuActivity.ResideMenuInstance = this;
        resideMenuContext = this;
        // Gives MSRUtilities a fresh, empty button-image map every time this screen is built.
        MSRUtilities.homeScreenButtonImageView  = new HashMap<>();

        BootStrapActivity.loadUpdatedData(); // Load updated data

        try {
            // Runs first so frame_container holds the HomeFragment back-stack entry that the later
            // back-stack logic treats as the bottom.
            loadFragmentTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //Residemenu constructor is getting context of this activity
            resideMenu = new ResideMenu(this);
        } catch (Exception e) {
            e.printStackTrace();

        }

        //Show CustomDialog here
        try {
            // Builds the shared loader dialog with the loader colour passed as the decimal string
            // of its colour int. The next line shows it through the static field on
            // BootStrapActivity.
            UtilityManager.customDialogWithWhiteBackGround(resideMenuContext, String.valueOf(resideMenuContext.getResources().getColor(R.color.custom_loader_color)));
            BootStrapActivity.customDialogCustomWithBackground.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Template "100" is also the id onClick uses to recognise the home screen.
        String templateId = "100";

        //Get TemplateData on Basis of Template id
        datatemplate = TemplateManager.GetTemplateDataOnTemplateID(getApplicationContext(), templateId);

        try {
            //Check for Navigation Bar Color and its Text Color FOR HEADER
            UtilityManager.navigationBarBgColor = datatemplate.ViewHeaderTitle.BackgroundColor;
            UtilityManager.navigationBarBgTextColor = datatemplate.ViewHeaderTitle.TextColor;
            UtilityManager.setNavigationbarAndTextColor(UtilityManager.navigationBarBgColor, UtilityManager.navigationBarBgTextColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name chosen here keys the database lookups that map template ids to screen ids.
        if ((BootStrapActivity.BootAppPreviewModePref)) {

            appIosName = BootStrapActivity.EMULATOR_APPNAME;
        } else {

            appIosName = "sample-app-name";
        }

        //Set Default Color For Navigation Bar And Remove Default BackGround of Action bar

        mActionBar = getSupportActionBar();
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

        allLayoutRoot = (RelativeLayout) findViewById(R.id.allLayoutRoot);//root Layout
        allLayout = (RelativeLayout) findViewById(R.id.allLayout);//screen Layout
        mframe_container = (FrameLayout) findViewById(R.id.frame_container);

        // Both fields are bound to the same view: the static one for outside access, the private
        // one as the parent that receives the tab views.
        bottomBarRelativeLayout = (LinearLayout) findViewById(R.id.bottomRelativeLayoutBackground);
        relativeLayoutBackground = (LinearLayout) findViewById(R.id.bottomRelativeLayoutBackground);

        try {

            bottomBarRelativeLayout.setBackground(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor))); //Custom Background colour
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Async task to set Bottom BackGround and Side drawar BackGround
        new BGAsyncTaskHandler(this).execute();

    }

    /**
     * Only on API levels above P, this gives allLayout a bottom margin in pixels chosen by screen
     * density. For example, 420–440 dpi gives 125, 441–520 dpi gives 135 (so 480 dpi gives 135),
     * and other densities give 60.
     */
    private void callForBottomNavigationBarAlign() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        DisplayMetrics dm1 = this.getResources().getDisplayMetrics();
        int dpi = 0;
        if (dm1.densityDpi > 460 && (dm1.densityDpi <= 460 || dm1.densityDpi > 500)) {
            dpi = dm1.densityDpi;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // The new MATCH_PARENT params replace whatever allLayout had, including the hdpi
            // params that BGAsyncTaskHandler.onPostExecute applies just before calling this.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            TypedValue tv = new TypedValue();
            if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, this.getResources().getDisplayMetrics());
            }

            if (dm.densityDpi >= 420 && dm.densityDpi <= 440) {
                p.setMargins(0, 0, 0, 125);
            } else if (dm.densityDpi > 440 && dm.densityDpi <= 520) {
                p.setMargins(0, 0, 0, 135);
            } else {
                p.setMargins(0, 0, 0, 60);
            }
            allLayout.setLayoutParams(p);
        }
    }

    /**
     * On the first call homeFragment is null, so a separate transaction replaces frame_container
     * with a new HomeFragment and pushes the "HomeFragment" entry. The outer transaction is then
     * committed with nothing to do. On a later call the existing fragment is shown instead.
     */
    private void loadFragmentTransaction() {

        fragmentManager = getFragmentManager();

        // first come to home screen
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        // hidden all fragment
        hideFragments(transaction);

        if (homeFragment == null) {
            currentLoadedFragment = "HomeFragment";

            // if it`s null
            homeFragment = new HomeFragment();
            fragmentManager.beginTransaction().replace(R.id.frame_container, homeFragment).addToBackStack("HomeFragment").commit();
        } else {
            transaction.show(homeFragment);
        }
        transaction.commit();
    }

    /**
     * Hides the home fragment when one exists, so the caller decides in the same transaction
     * whether to show it again.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
    }

    /**
     * Runs on every focus change. When the device has neither a hardware menu key nor a back key,
     * allLayout gets a bottom padding equal to getNavigationBarHeight's result.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        boolean status = checkDeviceHasNavigationBar(this);

        if (status) {
            allLayout.setPadding(0, 0, 0, getNavigationBarHeight());
        }

    }

    /* Looks up the navigation bar height resource; the reported height is always 0 */
    public int getNavigationBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimen, which is why the lookup is
        // guarded by resourceId > 0.
        int resourceId = resideMenuContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            resideMenuContext.getResources().getDimension(resourceId);
        }
        return 0;
    }

    /*Return true if up soft naviation present on device */
    public boolean deviceHasBottomSoftNavigator(Resources resources) {
        // Reads the framework's config_showNavigationBar bool. An id of 0 means the resource is
        // absent, and the method returns false without reading it.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * From API 17 on, returns the full display height from getRealMetrics, which includes system
     * decoration areas. Below 17 it returns 0.
     */
    private int getScreenHeight(Context context) {

        int curApiVersion = android.os.Build.VERSION.SDK_INT;

        if (curApiVersion >= 17) {


            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            this.getWindowManager().getDefaultDisplay()
                    .getRealMetrics(displaymetrics);

            return displaymetrics.heightPixels;
        }

        return 0;
    }

    //Return true when the device has neither a hardware menu key nor a back key
    @SuppressLint("NewApi")
    public static boolean checkDeviceHasNavigationBar(Context context) {

        // hasPermanentMenuKey reports a hardware menu key, and deviceHasKey checks the key
        // character map for a back key.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        boolean haveNav;

        // hardware menu or back keys mean there is no software navigation bar
        if (hasMenuKey || hasBackKey) {
            haveNav = false;
        } else {
            haveNav = true;
        }
        return haveNav;
    }

    /**
     * Hands every touch for the activity to ResideMenu and returns its result. super is not called
     * here, so what reaches the content views depends on ResideMenu.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return resideMenu.dispatchTouchEvent(ev);
    }

    public ResideMenu getResideMenu() {
        return resideMenu;

    }

    /**
     * Handles taps on side-menu items, whose tag is their index in ListTabItem. A channel screen
     * (template 30) clears the stack, hides the home widgets and opens ChannelMainActivity for
     * result 30. The home screen (template 100) shows a one-second loader and resets the stack.
     * Any other screen is resolved by FragmentTransactionAsyncTask.
     */
    @Override
    public void onClick(View view) {
        // Set true for channel and other screens; the home branch below sets it back to false.
        isFragmentNavigationStarted = true;
        resideMenu.closeMenu();

        currentLoadedFragment = "";
        currentSelectedTab = "";

        // The tag was stored as a boxed int loop index in BGAsyncTaskHandler.onPostExecute, so the
        // cast returns that index.
        int leftPanelIndexId = Integer.valueOf((int) view.getTag());
        String channelScreenId = DBManager.getmDBManagerInstance(resideMenuContext).getScreenIdBasedOnTemplateId(appIosName, "30");

        if (ListTabItem.get(leftPanelIndexId).LinkedScreen.equalsIgnoreCase(channelScreenId)) {

            String title = "";
            try {
                BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(resideMenuContext, "30");
                title = BootStrapActivity.dataContentChannelDetails.Title;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Intent channelIntent = new Intent(this, ChannelMainActivity.class);
            channelIntent.putExtra("Message", 2);
            channelIntent.putExtra("NavigationBarColor", UtilityManager.navigationBarBgColor);
            channelIntent.putExtra("NavigationBarTextColor", UtilityManager.navigationBarBgTextColor);
            channelIntent.putExtra("channelTitle", title);

            try {
                // Cuts the stack to its bottom entry first, so the home fragment is in
                // frame_container when its widgets are hidden below. onActivityResult shows them
                // again when the channel screen returns "Cancel".
                removeFragmentFromBackStack();

                currentSelectedTab = "Home";

                Fragment fragmt = null;
                try {
                    fragmt = fragmentManager.findFragmentById(R.id.frame_container);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                highlightTabWithParamOnClose(currentSelectedTab, barItemsNonMaskingdrawableList, barItemsMaskingdrawableList);

                if (fragmt instanceof HomeFragment) {
                    HomeFragment homeFragmt = (HomeFragment) fragmt;
                    homeFragmt.ll.setVisibility(View.GONE);
                    homeFragmt.homePager.setVisibility(View.GONE);
                    homeFragmt.pager_indicator.setVisibility(View.GONE);
                    homeFragmt.logoScrollView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Request code 30 is the one onActivityResult checks for the channel result.
            startActivityForResult(channelIntent, 30);

        } else {

            String homeScreenIdID = DBManager.getmDBManagerInstance(resideMenuContext).getScreenIdBasedOnTemplateId(appIosName, "100");

            if (ListTabItem.get(leftPanelIndexId).LinkedScreen.equalsIgnoreCase(homeScreenIdID)) {

                currentSelectedTab = "Home";
                isFragmentNavigationStarted = false;

                try {

                    // Shows the shared loader for about 1000 ms on a pool thread. If the task
                    // cannot start, the catch dismisses the dialog.
                    new loaderAsyncTask(resideMenuContext, 1000).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } catch (Exception e) {
                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }

                // Setting this together with currentSelectedTab "Home" makes
                // removeFragmentFromBackStack reset the home pager to page 0 instead of only
                // popping entries.
                currentLoadedFragment = "HomeFragment";

                removeFragmentFromBackStack();

            } else {

                // Template lookup and URL checks for the other screens run off the UI thread in
                // this task.
                new FragmentTransactionAsyncTask(resideMenuContext, leftPanelIndexId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
    }

    /**
     * Set true by side-menu taps, and set false by Home, Favorites and back presses.
     */
    public boolean isFragmentNavigationStarted;
    /**
     * Set true when redirectToFragment pushes the bottom bar's linked screen, and set false by
     * Home, Favorites, the embr tab and back presses that return to the bottom entry.
     */
    public boolean isBottomButtonCall;

    /**
     * Shows the shared loader before the work, sleeps duration milliseconds on a worker thread,
     * then dismisses the loader. For example, duration 1000 keeps it up for about a second.
     */
    public class loaderAsyncTask extends AsyncTask<Void, Void, Void> {
        Context context;
        private long duration;

        public loaderAsyncTask(Context context, long duration) {
            this.context = context;
            this.duration = duration;

        }

        @Override
        protected void onPreExecute() {
            // Closes whatever the shared dialog field currently holds before building and showing
            // it again.
            try {
                try {
                    if (null != BootStrapActivity.customDialogCustomWithBackground) {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));

                if (null != BootStrapActivity.customDialogCustomWithBackground) {
                    BootStrapActivity.customDialogCustomWithBackground.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // An interrupted sleep is only logged, and onPostExecute still runs and dismisses
                // the dialog.
                Thread.sleep(duration);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (null != BootStrapActivity.customDialogCustomWithBackground) {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void inItFragmentBeginTask(Context context) {
    }

    //Async class to load new background
    private class BGAsyncTaskHandler extends AsyncTask<Void, Void, Void> {
        /**
         * allLayoutParams and xdpi carry values from doInBackground to onPostExecute.
         * allLayoutParams is built only on hdpi screens with xdpi below 241.
         */
        private RelativeLayout.LayoutParams allLayoutParams;
        private int xdpi;
        private ResideMenuActivity mContext;

        public BGAsyncTaskHandler(ResideMenuActivity context) {
            this.mContext = context;
        }

        /**
         * Runs on the UI thread before doInBackground and stores the bar's weight sum, which the
         * posted drawNavigationBottomBar call uses to size the tabs.
         */
        @Override
        protected void onPreExecute() {
            boolean status = checkDeviceHasNavigationBar(mContext);

            if (status) {

                allLayout.setPadding(0, 0, 0, getNavigationBarHeight());
            }
            weightSumParentLinearLayout = relativeLayoutBackground.getWeightSum();
        }

        /**
         * Reads app settings, posts the action bar title, builds the parallel name and icon
         * arrays, picks the background image, posts the bar drawing, builds ListTabItem and the
         * menu text colour, and opens preferences. View work is posted with runOnUiThread because
         * this method runs on a worker thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            if (mDataContent != null) {
                screenTitle = mDataContent.AppRoot.AppName;
                if (mDataContent.AppRoot.BottomBarView != null) {
                    if (mDataContent.AppRoot.BottomBarView.size() > 0) {
                        // Only the first BottomBarView entry feeds the extra tab; further entries
                        // are not read here.
                        additionalBtnTitle = mDataContent.AppRoot.BottomBarView.get(0).Title;
                        bottomBarLinkedScreen = mDataContent.AppRoot.BottomBarView.get(0).LinkedScreen;
                    }
                }

                isBottomBarEnabled = mDataContent.AppRoot.BottomBarEnabled;
                isPreviewApp = mDataContent.AppRoot.IsPreviewApp;
            }
            // Title and icon changes touch views, so they are posted to the UI thread. The icon is
            // a transparent drawable.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActionBar.setTitle(UtilityManager.getFontChangedString(mContext, screenTitle,UtilityManager.navigationBarBgTextColor));
                    mActionBar.setIcon(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
                }
            });

            // Created before the bar drawing is posted, so the buttons from that drawing go into
            // this new map.
            mapForImageButtonView = new HashMap<String, View>();

            //Load drawarble inner image sets
            Drawable mListImageDrawable1 = resideMenuContext.getResources().getDrawable(R.drawable.tab_menu_blank);
            Drawable mListImageDrawable2 = resideMenuContext.getResources().getDrawable(R.drawable.tab_home_blank);
            Drawable mListImageDrawable3 = resideMenuContext.getResources().getDrawable(R.drawable.tab_fav_blank);
            Drawable mListImageDrawable4 = resideMenuContext.getResources().getDrawable(R.drawable.embr_icon);
            Drawable mListImageDrawable5 = resideMenuContext.getResources().getDrawable(R.drawable.nearme_filled);

            Drawable mListImageDrawable1_mask = resideMenuContext.getResources().getDrawable(R.drawable.tab_menu);
            Drawable mListImageDrawable2_mask = resideMenuContext.getResources().getDrawable(R.drawable.tab_home);
            Drawable mListImageDrawable3_mask = resideMenuContext.getResources().getDrawable(R.drawable.tab_fav);
            Drawable mListImageDrawable4_mask = resideMenuContext.getResources().getDrawable(R.drawable.embr_icon);
            Drawable mListImageDrawable5_mask = resideMenuContext.getResources().getDrawable(R.drawable.nearme_blank);

            // Five tabs when the bar is enabled and this is not a preview app. For example, a
            // title "Near Me" gives the labels Menu, Home, Near Me, Favorites, embr_icon, and a
            // tap on "Near Me" reaches callingFragments' additionalBtnTitle branch. Otherwise the
            // labels are Menu, Home, Favorites, embr_icon.
            if (isBottomBarEnabled && !isPreviewApp) {

                // Downloaded images are looked up by file name. Only the non-selected one is
                // compared with image_not_available, and a match swaps both for the bundled
                // images.
                Drawable barItemsMaskedImage = ResourceManager.GetImageFromResources(ResideMenuActivity.this, "nearme_filled.png");
                Drawable barItemsNonMaskedImage = ResourceManager.GetImageFromResources(ResideMenuActivity.this, "nearme_blank.png");


                //Fall back to the bundled images when no downloaded image exists
                if (barItemsNonMaskedImage.getConstantState() == ResideMenuActivity.this.getResources().getDrawable(R.drawable.image_not_available).getConstantState()) {
                    barItemsMaskedImage = mListImageDrawable5;
                    barItemsNonMaskedImage = mListImageDrawable5_mask;
                }


                barItemsNamesArrayList = new String[]{"Menu", "Home", additionalBtnTitle, "Favorites", "embr_icon"};

                barItemsNonMaskingdrawableList = new Drawable[]{mListImageDrawable1, mListImageDrawable2, barItemsNonMaskedImage, mListImageDrawable3, mListImageDrawable4};

                barItemsMaskingdrawableList = new Drawable[]{mListImageDrawable1_mask, mListImageDrawable2_mask, barItemsMaskedImage, mListImageDrawable3_mask, mListImageDrawable4_mask};
                // Parallel ids for the selected-state icons. The click handler turns each id into
                // a resource name to detect the last tab.
                barItemsMaskingdrawableListID = new int[]{R.drawable.tab_menu, R.drawable.tab_home, R.drawable.nearme_filled, R.drawable.tab_fav, R.drawable.embr_icon};

            } else {

                barItemsNamesArrayList = new String[]{"Menu", "Home", "Favorites", "embr_icon"};

                barItemsNonMaskingdrawableList = new Drawable[]{mListImageDrawable1, mListImageDrawable2, mListImageDrawable3, mListImageDrawable4};

                barItemsMaskingdrawableList = new Drawable[]{mListImageDrawable1_mask, mListImageDrawable2_mask, mListImageDrawable3_mask, mListImageDrawable4_mask};
                barItemsMaskingdrawableListID = new int[]{R.drawable.tab_menu, R.drawable.tab_home, R.drawable.tab_fav, R.drawable.embr_icon};
            }

            // Both branches end with "embr_icon", so this holds that label.
            lastImageInSet = barItemsNamesArrayList[barItemsNamesArrayList.length - 1];


            String appName = "";

            if (BootStrapActivity.BootAppPreviewModePref) {
                appName = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                appName = "sample-app-name";
            }
            {
                // Uses the PNG background when the database holds an image under that name for
                // this app, otherwise the JPG.
                if (DBManager.getmDBManagerInstance(mContext).GetImage(mContext, "innerpages_bg.png", appName) != null) {
                    mBGDrawable = ResourceManager.GetImageFromResources(mContext, "innerpages_bg.png");
                } else {
                    mBGDrawable = ResourceManager.GetImageFromResources(mContext, "innerpages_bg.jpg");
                }
            }
            // The arrays are fully assigned above, so the posted call sees the finished tab set.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //draw bottom bar on Uithread
                    try {
                        drawNavigationBottomBar(getApplicationContext(), barItemsNamesArrayList, barItemsNonMaskingdrawableList, barItemsMaskingdrawableList, weightSumParentLinearLayout, lastImageInSet);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            //load dynamic tabs here
            try {
                ListTabItem = mDataContent.AppRoot.Navigation;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            ListTabItem = new ArrayList<DataResponse.NavigationItem>();

            // Builds the side-menu list in order. A synthetic "MyChannels" item comes first when
            // template 30 reports ActiveChannels above 0, then the Navigation entries follow. For
            // example, ActiveChannels "2" with [A, Channels, B] gives [MyChannels, A, Channels,
            // B], while "0" gives [A, B]. A non-numeric count throws, and the catch keeps what was
            // added so far.
            try {
                String channelId = "30";
                String channelScreenID = DBManager.getmDBManagerInstance(mContext).getScreenIdBasedOnTemplateId(appIosName, channelId);

                DataResponse.DataContent dataContent = TemplateManager.GetDataOnTemplateId(ResideMenuActivity.this, channelId);

                if (dataContent != null) {
                    if (dataContent.ActiveChannels != null) {
                        if (Integer.parseInt(dataContent.ActiveChannels) > 0) {

                            DataResponse dummyData = new DataResponse();

                            DataResponse.NavigationItem navigationItem = dummyData.new NavigationItem();
                            // Copies the text colour of the first Navigation entry, or uses black
                            // when the list is missing or empty.
                            navigationItem.setTextColor(mDataContent.AppRoot.Navigation != null ? (mDataContent.AppRoot.Navigation.size() != 0 ? mDataContent.AppRoot.Navigation.get(0).getTextColor() : "#000000") : "#000000");

                            navigationItem.setTitle("MyChannels");
                            navigationItem.setImagePath("channels.png");
                            navigationItem.LinkedScreen = channelScreenID;
                            navigationItem.CellColor = "#000000";
                            ListTabItem.add(navigationItem);
                        }
                    }
                }

                if (mDataContent.AppRoot.Navigation != null) {
                    for (int i = 0; i < mDataContent.AppRoot.Navigation.size(); i++) {
                        if (mDataContent.AppRoot.Navigation.get(i).LinkedScreen.equalsIgnoreCase(channelScreenID)) {
                            if (dataContent != null) {
                                if (dataContent.ActiveChannels != null) {
                                    if (Integer.parseInt(dataContent.ActiveChannels) > 0) {
                                        // A kept channel entry gets the "channels.png" image path.
                                        mDataContent.AppRoot.Navigation.get(i).ImagePath = "channels.png";
                                        ListTabItem.add(mDataContent.AppRoot.Navigation.get(i));
                                    }
                                }
                            }
                        } else {
                            ListTabItem.add(mDataContent.AppRoot.Navigation.get(i));
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // The side-menu text colour comes from the first list entry when it is a valid colour
            // code. An invalid colour or an empty list gives "#000000".
            if (ListTabItem != null) {


                if (ListTabItem.size() != 0) {

                    textColorOfSideMenuItem = ListTabItem.get(0).getTextColor();

                    if (UtilityManager.isColorCodeValid(textColorOfSideMenuItem)) {

                        textColorOfSideMenuItem = ListTabItem.get(0).getTextColor();

                    } else {
                        textColorOfSideMenuItem = "#000000";
                    }
                } else {
                    textColorOfSideMenuItem = "#000000";
                }
            } else {
                textColorOfSideMenuItem = "#000000";
            }


            // Only hdpi screens with a horizontal density below 241 get full-screen-height params.
            // For example, xdpi 240 qualifies and 242 does not. onPostExecute applies the params,
            // and they get a bottom margin when the device reports a soft navigation bar.
            deviceDP = UtilityManager.GetScreenDensity(resideMenuContext);
            if (deviceDP.trim().equalsIgnoreCase("hdpi")) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                xdpi = Math.round(metrics.xdpi);
                if (xdpi < 241) {
                    getNavigationBarHeight();
                    allLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, getScreenHeight(resideMenuContext));

                    if (deviceHasBottomSoftNavigator(resideMenuContext.getResources())) {

                        allLayoutParams.setMargins(0, 0, 0, getNavigationBarHeight());
                    }
                }
            }

            // Both preference fields open the same private file, named after the app.
            if (BootStrapActivity.BootAppPreviewModePref) {
                favorite_preferences = resideMenuContext.getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME, Context.MODE_PRIVATE);
                secureLoungePreferences = resideMenuContext.getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME, Context.MODE_PRIVATE);
            } else {
                favorite_preferences = resideMenuContext.getSharedPreferences("sample-app-name", Context.MODE_PRIVATE);
                secureLoungePreferences = resideMenuContext.getSharedPreferences("sample-app-name", Context.MODE_PRIVATE);
            }

            return null;
        }

        /**
         * Runs on the UI thread. It applies the hdpi params, then the density margin, attaches
         * ResideMenu, and adds one ResideMenuItem per list entry. It then creates the small
         * non-cancelable tab progress dialog and reveals the last-tab container.
         */
        @Override
        protected void onPostExecute(Void aVoid) {

            // Repeats the doInBackground test, because allLayoutParams is assigned only when this
            // test passes.
            if (deviceDP.trim().equalsIgnoreCase("hdpi")) {
                if (xdpi < 241) {
                    allLayout.setLayoutParams(allLayoutParams);
                }
            }

            callForBottomNavigationBarAlign();

            //Attach to current activity;

            resideMenu.attachToActivity(mContext);
            resideMenu.setMenuListener(menuListener);
            //valid scale factor is between 0.0f and 1.0f. leftmenu'll use 1.0f
            resideMenu.setScaleValue(0.6f);

            resideMenu_phone = ResideMenuActivity.this;
            // Each item's tag is its list index, and this activity handles its click, which
            // connects it to onClick.
            for (int i = 0; i < ListTabItem.size(); i++) {

                ResideMenuItem item = new ResideMenuItem(mContext, ListTabItem.get(i));
                item.setTag(i);
                resideMenu.addMenuItem(item, 0);

                item.setOnClickListener(mContext);
            }

            UtilityManager.pdialogTab = new ProgressDialog(resideMenuContext, R.style.MyTheme);
            UtilityManager.pdialogTab.setCancelable(false);
            UtilityManager.pdialogTab.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // The null check covers the case where drawing the bar failed before the container was
            // created.
            if (emrbIconRelativeLayout != null) {
                emrbIconRelativeLayout.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Redraws the bar so that only the tab labelled title looks selected. The matching tab gets
     * its selected icon, or a circle filled with the header text colour for the last tab. Every
     * other tab gets its plain icon or an unfilled circle. For example, "Home" on the four-tab bar
     * highlights index 1 only. This needs the buttons and container created by
     * drawNavigationBottomBar.
     */
    public void highlightTabWithParamOnClose(String title, Drawable[] barItemsNonMaskingdrawableList, Drawable[] barItemsMaskingdrawableList) {

        int i = 0;
        while (i < barItemsNamesArrayList.length) {

            //Setting Default Color
            imageDrawableAfterModification.setColorFilter(Color.parseColor(UtilityManager.navigationBarBgTextColor), PorterDuff.Mode.SRC_ATOP);


            if (barItemsNamesArrayList[i].equalsIgnoreCase(title)) {
                // A tab whose button was never registered in the map is left as it is.
                if (mapForImageButtonView.containsKey(title)) {
                    if (title.equalsIgnoreCase(lastImageInSet)) {
                        myView = new MyEmbrCircularView(getApplicationContext());
                        myView = new MyEmbrCircularView(getApplicationContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        );
                        myView.setLayoutParams(params);
                        myInnerCircleColorCode = UtilityManager.navigationBarBgTextColor;
                        myView.setInnerCircleColorCode(myInnerCircleColorCode);
                        myView.setImageDrawable(false);

                        // Old circles are removed before adding a new one, so the container keeps
                        // its base circle and button plus this one circle.
                        removeCircularOverlays();
                        // Adds the view to the layout
                        ((RelativeLayout) relativeLayoutCircularEmbrView).addView(myView);
                    } else {
                        Button clickedButton = (Button) mapForImageButtonView.get(title);
                        imageDrawableAfterModification = barItemsMaskingdrawableList[i];
                        clickedButton.setCompoundDrawablesWithIntrinsicBounds(null, imageDrawableAfterModification, null, null);

                    }
                }
            } else {
                // The last tab gets a circle with an empty inner colour code, which is the
                // unselected look that the click handler also uses.
                if (barItemsNamesArrayList[i].equalsIgnoreCase(lastImageInSet)) {

                    myView = new MyEmbrCircularView(getApplicationContext());
                    myView = new MyEmbrCircularView(getApplicationContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    );
                    myView.setLayoutParams(params);
                    myInnerCircleColorCode = UtilityManager.navigationBarBgTextColor;
                    myView.setInnerCircleColorCode("");
                    myView.setImageDrawable(false);

                    removeCircularOverlays();
                    // Adds the view to the layout
                    ((RelativeLayout) relativeLayoutCircularEmbrView).addView(myView);


                } else {
                    // Buttons are found by label, so labels must match the keys stored by
                    // drawNavigationBottomBar.
                    Button clickedButton = (Button) mapForImageButtonView.get(barItemsNamesArrayList[i]);
                    imageDrawableAfterModification = barItemsNonMaskingdrawableList[i];
                    clickedButton.setCompoundDrawablesWithIntrinsicBounds(null, imageDrawableAfterModification, null, null);
                }
            }

            i++;

        }

    }

    /**
     * Removes circular views added after the base icon view and its button, which are the first
     * two children of the circular icon container.
     */
    private void removeCircularOverlays() {
        RelativeLayout layout = (RelativeLayout) relativeLayoutCircularEmbrView;
        // Index 2 is removed repeatedly until two children remain. For example, four children take
        // two removals.
        while (layout.getChildCount() > 2) {
            layout.removeViewAt(2);
        }
    }

    /**
     * Adds one weighted child layout per tab label, in order. All but the last hold a text Button
     * with its icon on top; the last holds a circular view with a transparent Button over it.
     * Button ids equal the array index, so the click handler can map a view back to its label.
     * Home starts selected and sets currentSelectedTab. Must run on the UI thread.
     */
    public void drawNavigationBottomBar(final Context context, final String[] barItemsNamesArrayList, final Drawable[] barItemsNonMaskingdrawableList, final Drawable[] barItemsMaskingdrawableList, float weightSum, String lastImageName) {
        // For example, a weight sum of 4 across four labels gives each child a weight of 1.0 with
        // width 0, so the tabs share the bar equally.
        this.weightAssignedToEachChildView = (float) weightSum / barItemsNamesArrayList.length;
        bottomBarButtons = new ArrayList<>();
        String deviceDP = UtilityManager.GetScreenDensity(context);

        itemCount = 0;

        while (itemCount < barItemsNamesArrayList.length) {

            Button imageButton1 = null;
            LinearLayout bottomParentLinearLayout = new LinearLayout(resideMenuContext);
            // Parent layouts get ids from 1 and buttons get their index from 0, so both id sets
            // line up with the label array.
            bottomParentLinearLayout.setId((int) itemCount + 1);
            bottomParentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    weightAssignedToEachChildView

            ));
            //If its not last item , button should be normal but if it is last button call last case

            imageButton1 = new Button(resideMenuContext);

            if (itemCount != barItemsNamesArrayList.length - 1) {
                LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                imageButton1.setId(itemCount);
                imageButton1.setLayoutParams(LLParams);

                if (barItemsNamesArrayList[itemCount].equalsIgnoreCase("Home")) {
                    // Home is drawn selected from the start, matching the "Home" tab state set
                    // here.
                    imageDrawableAfterModification = barItemsMaskingdrawableList[itemCount];
                    currentSelectedTab = "Home";
                } else {
                    imageDrawableAfterModification = barItemsNonMaskingdrawableList[itemCount];
                }


                // SRC_ATOP tints the opaque pixels of the icon with the header text colour. For
                // example, "#FFFFFF" gives white icons.
                imageDrawableAfterModification.setColorFilter(Color.parseColor(UtilityManager.navigationBarBgTextColor), PorterDuff.Mode.SRC_ATOP);

                imageButton1.setText(barItemsNamesArrayList[itemCount]);
                imageButton1.setSingleLine();
                imageButton1.setTextAppearance(resideMenuContext, R.style.TextAppearance_BottomNavigationBar); // Default Text colour
                imageButton1.setTypeface(Typeface.createFromAsset(getAssets(), resideMenuContext.getResources().getString(R.string.font_family)));//font_family
                imageButton1.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
                imageButton1.setEllipsize(TextUtils.TruncateAt.END);
                imageButton1.setCompoundDrawablesWithIntrinsicBounds(null, imageDrawableAfterModification, null, null);

                imageButton1.setBackgroundColor(resideMenuContext.getResources().getColor(R.color.transparent));
                imageButton1.setClickable(true);


                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) resideMenuContext.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                int xdpi = Math.round(dm.xdpi);
                // Top padding in pixels by density bucket. On hdpi the split is at xdpi 241: 300
                // gives 12, and 240 or exactly 241 gives 5.
                if (deviceDP.equalsIgnoreCase("hdpi")) {

                    if (xdpi > 241) {
                        imageButton1.setPadding(0, 12, 0, 0);
                    } else {
                        imageButton1.setPadding(0, 5, 0, 0);
                    }
                } else if (deviceDP.equalsIgnoreCase("xhdpi")) {
                    imageButton1.setPadding(0, 10, 0, 0);
                } else if (deviceDP.equalsIgnoreCase("xxhdpi")) {
                    imageButton1.setPadding(0, 26, 0, 0);
                } else if (deviceDP.equalsIgnoreCase("xxxhdpi")) {
                    imageButton1.setPadding(0, 25, 0, 0);
                } else {
                    imageButton1.setPadding(0, 15, 0, 0);
                }
                // Stored by label, which is how highlightTabWithParamOnClose and the click handler
                // find this button later.
                mapForImageButtonView.put(barItemsNamesArrayList[itemCount], imageButton1);
                bottomParentLinearLayout.addView(imageButton1);

            } else {

                // The last tab gets a fixed pixel width per density: 118 hdpi, 160 xhdpi, 210
                // xxhdpi, 290 xxxhdpi, 200 otherwise. It stays INVISIBLE until
                // BGAsyncTaskHandler.onPostExecute shows it.
                emrbIconRelativeLayout = new RelativeLayout(getApplicationContext());
                emrbIconRelativeLayout.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams emrbIconParams = null;
                if (deviceDP.equalsIgnoreCase("hdpi")) {
                    emrbIconParams = new RelativeLayout.LayoutParams(118, RelativeLayout.LayoutParams.MATCH_PARENT);
                    emrbIconRelativeLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else if (deviceDP.equalsIgnoreCase("xhdpi")) {
                    emrbIconParams = new RelativeLayout.LayoutParams(160, RelativeLayout.LayoutParams.MATCH_PARENT);
                    emrbIconRelativeLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else if (deviceDP.equalsIgnoreCase("xxhdpi")) {
                    emrbIconParams = new RelativeLayout.LayoutParams(210, RelativeLayout.LayoutParams.MATCH_PARENT);
                    emrbIconRelativeLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else if (deviceDP.equalsIgnoreCase("xxxhdpi")) {
                    emrbIconParams = new RelativeLayout.LayoutParams(290, RelativeLayout.LayoutParams.MATCH_PARENT);
                    emrbIconRelativeLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else {
                    emrbIconParams = new RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.MATCH_PARENT);
                    emrbIconRelativeLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }

                emrbIconRelativeLayout.setLayoutParams(emrbIconParams);
                // The base circle, with an empty inner colour and the image flag on, becomes child
                // 0. removeCircularOverlays keeps it.
                myView = new MyEmbrCircularView(getApplicationContext());
                myView.setInnerCircleColorCode("");
                myView.setImageDrawable(true);
                myView.setClickable(true);
                relativeLayoutCircularEmbrView = emrbIconRelativeLayout;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT

                );

                myView.setLayoutParams(params);
                // Adds the view to the layout
                emrbIconRelativeLayout.addView(myView);

                LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT

                );
                imageButton1.setId(itemCount);
                imageButton1.setGravity(Gravity.END);
                // This button has no text and a transparent background. Added as child 1 above the
                // circle, it receives the tab's taps.
                imageButton1.setTag(barItemsNamesArrayList[itemCount]);
                imageButton1.setLayoutParams(LLParams);

                imageDrawableAfterModification = barItemsNonMaskingdrawableList[itemCount];

                imageButton1.setBackgroundColor(resideMenuContext.getResources().getColor(R.color.transparent));

                emrbIconRelativeLayout.addView(imageButton1);
                emrbIconRelativeLayout.setClickable(true);

                bottomParentLinearLayout.addView(emrbIconRelativeLayout);
                bottomParentLinearLayout.setGravity(Gravity.END | Gravity.BOTTOM);

                bottomParentLinearLayout.setClickable(true);
                emrbIconRelativeLayout.setGravity(Gravity.END);


                mapForImageButtonView.put(barItemsNamesArrayList[itemCount], imageButton1);
            }

            // Added in label order, so the bar's left-to-right order matches the arrays.
            relativeLayoutBackground.addView(bottomParentLinearLayout);
            final Button finalImageButton = imageButton1;

            // A tap first closes an open floating sheet in preview mode and goes no further. Taps
            // within a second of the last accepted one are dropped. Otherwise the bell animation
            // stops, callingFragments navigates, and, when it returns true, the tabs are redrawn
            // around the tapped one.
            finalImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((BootStrapActivity.BootAppPreviewModePref) && (materialSheetFab.isSheetVisible())) {
                        closeFloatingMenuPopup();
                        return;
                    }

                    // Ignore clicks that follow the previous one within a second
                    if (SystemClock.elapsedRealtime() - last_click_time < 1000) {
                        return;
                    }
                    // Updated only for accepted taps. For example, taps at 5000 ms, 5600 ms and
                    // 6100 ms: the second is dropped, and the third passes because 6100 − 5000 is
                    // 1100.
                    last_click_time = SystemClock.elapsedRealtime();

                    UtilityManager.stopInvalidateBellAnimation(resideMenuContext);

                    int id = view.getId();
                    // Because the button id is its index, this is the tapped tab's label. A false
                    // result, such as no linked screen or no network for a directory screen,
                    // leaves the highlights unchanged.
                    boolean status = callingFragments(barItemsNamesArrayList[id], view);

                    if (status) {
                        int j = 0;
                        // Walks the tabs by index. Tabs other than the tapped one get their plain
                        // icon or an unfilled circle, and every pass also re-applies the selected
                        // look to the tapped tab.
                        while (j < mapForImageButtonView.size()) {
                            if (view == mapForImageButtonView.get(barItemsNamesArrayList[j])) {
                            } else {
                                imageDrawableAfterModification = barItemsNonMaskingdrawableList[j];
                                Button clickedButton = (Button) mapForImageButtonView.get(barItemsNamesArrayList[j]);
                                if (barItemsNamesArrayList[j].equalsIgnoreCase(lastImageInSet)) {
                                    // For handling embr iocn
                                    //Clear Circular view
                                    myView = new MyEmbrCircularView(getApplicationContext());
                                    myView = new MyEmbrCircularView(getApplicationContext());
                                    myView.setInnerCircleColorCode("");
                                    myView.setImageDrawable(false);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT
                                    );
                                    myView.setLayoutParams(params);
                                    removeCircularOverlays();
                                    // Adds the view to the layout
                                    ((RelativeLayout) relativeLayoutCircularEmbrView).addView(myView);
                                } else {
                                    imageDrawableAfterModification.setColorFilter(Color.parseColor(UtilityManager.navigationBarBgTextColor), PorterDuff.Mode.SRC_ATOP);
                                    clickedButton.setCompoundDrawablesWithIntrinsicBounds(null, imageDrawableAfterModification, null, null);
                                }
                            }
                            // Highlight the clicked button
                            Button clickedButton = (Button) view;

                            imageDrawableAfterModification = barItemsMaskingdrawableList[id];

                            // getResourceName gives "package:drawable/entry". Taking the text
                            // after "/" turns the embr id into "embr_icon", which matches
                            // lastImageInSet and selects the circle branch.
                            String resourceId = resideMenuContext.getResources().getResourceName(barItemsMaskingdrawableListID[id]);
                            String trimmedImageString = resourceId.substring(resourceId.indexOf("/") + 1, resourceId.length());
                            if (trimmedImageString.equalsIgnoreCase(lastImageInSet)) {
                                //some code here to handle Embr
                                myView = new MyEmbrCircularView(getApplicationContext());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                );
                                myView.setLayoutParams(params);
                                myInnerCircleColorCode = UtilityManager.navigationBarBgTextColor;
                                myView.setInnerCircleColorCode(myInnerCircleColorCode);
                                myView.setImageDrawable(false);

                                removeCircularOverlays();
                                // Adds the view to the layout
                                ((RelativeLayout) relativeLayoutCircularEmbrView).addView(myView);
                            } else {
                                imageDrawableAfterModification.setColorFilter(Color.parseColor(UtilityManager.navigationBarBgTextColor), PorterDuff.Mode.SRC_ATOP);
                                clickedButton.setCompoundDrawablesWithIntrinsicBounds(null, imageDrawableAfterModification, null, null);
                                clickedButton.setBackgroundColor(resideMenuContext.getResources().getColor(R.color.transparent));

                            }
                            j++;
                        }

                    }

                }//end of onclick

            });

            bottomBarButtons.add(imageButton1);

            ++itemCount;


        }

    }


    /**
     * Performs the navigation for a bar tab and returns whether the bar should highlight it.
     * Branches are checked in order Menu, Home, Favorites, last tab, extra tab, so an extra tab
     * titled "Home" would take the Home branch. An unmatched label does nothing and returns true.
     */
    public boolean callingFragments(String tabName, View mview) {

        Bundle args = new Bundle();
        if (tabName.equalsIgnoreCase("Menu")) {

            // The Menu tab opens the side menu and makes its sections visible instead of changing
            // fragments.
            resideMenu.openMenu(0);
            resideMenu.layoutLeftMenu.setVisibility(View.VISIBLE);
            resideMenu.socialList.setVisibility(View.VISIBLE);
            resideMenu.navigationToHome.setVisibility(View.VISIBLE);
            if (resideMenu.items != null) {
                if (resideMenu.items.size() != 0) {
                    // Social icons are shown only when the menu has at least one item.
                    resideMenu.socialIconsLayout.setVisibility(View.VISIBLE);

                }
            }

            UtilityManager.animatePushNoticationOnresume(this);

        } else if (tabName.equalsIgnoreCase("Home")) {

            currentSelectedTab = "Home";
            isFragmentNavigationStarted = false;

            try {

                new loaderAsyncTask(resideMenuContext, 1000).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (Exception e) {
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }

            currentLoadedFragment = "HomeFragment";
            // With the Home state set above, this resets the home pager to page 0 or pops back to
            // the bottom entry.
            removeFragmentFromBackStack();

            // Every branch except Menu clears this relation id before leaving.
            DirectorySearchDetailFragment.RelationID = "";

            isBottomButtonCall = false;


        } else if (tabName.equalsIgnoreCase("Favorites")) {

            currentSelectedTab = "Favorites";
            isFragmentNavigationStarted = false;
            try {
                // Favorites shows the one-second loader only when there is no network connection.
                if (!UtilityManager.haveNetworkConnection(resideMenuContext)) {

                    new loaderAsyncTask(resideMenuContext, 1000).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            } catch (Exception e) {
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }

            currentLoadedFragment = "FavoriteFragment";


            fragmentNavigation(resideMenuContext, new FavoriteFragment(), args, "", 0);

            DirectorySearchDetailFragment.RelationID = "";

            isBottomButtonCall = false;


        } else if (tabName.equalsIgnoreCase(lastImageInSet)) {

            currentSelectedTab = "embr_icon";

            // When JaldezaInfoPhone is already loaded, another tap returns true at once, so the
            // tab stays highlighted without pushing a second copy.
            if (currentLoadedFragment.equalsIgnoreCase("JaldezaInfoPhone")) {
                DirectorySearchDetailFragment.RelationID = "";
                return true;
            }

            try {

                new loaderAsyncTask(resideMenuContext, 1000).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }


            currentLoadedFragment = "JaldezaInfoPhone";
            // Arguments that JaldezaInfoPhone receives when opened from the bar.
            args.putInt("JaldezaCalledFrom", 1);
            args.putString("InnerCresInfo", "InnerCresInfo");


            fragmentNavigation(resideMenuContext, new JaldezaInfoPhone(), args, "", 0);
            DirectorySearchDetailFragment.RelationID = "";

            isBottomButtonCall = false;


        } else if (tabName.equalsIgnoreCase(additionalBtnTitle)) {

            DirectorySearchDetailFragment.RelationID = "";

            // A null or blank linked screen shows a toast and returns false, so the bar keeps its
            // old highlight.
            if (null != bottomBarLinkedScreen && !bottomBarLinkedScreen.trim().equals("")) {
                return redirectToFragment(bottomBarLinkedScreen, mview);
            }

            Toast.makeText(ResideMenuActivity.this, "No linked screen available", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }


    /**
     * Resolves the linked screen's data and branches on its TemplateId. 32 goes through the
     * profile and login checks, other ids get a fragment from TemplateManager, and missing data
     * shows PushNotificationContentUnavailable. Returns false only for a directory screen without
     * network.
     */
    private boolean redirectToFragment(String linkedScreen, View mview) {

        HomeFragment.dataDestinationFragment = TemplateManager.GetDataOnScreenId(this, linkedScreen);

        if (HomeFragment.dataDestinationFragment != null && !HomeFragment.dataDestinationFragment.equals("")) {


            int templateId = Integer.valueOf(HomeFragment.dataDestinationFragment.TemplateId);

            // Template 32 in preview mode shows the unavailable screen. Otherwise the cached
            // profile JSON decides: none opens LoginActivity with LoginStatus 2, and a cached
            // profile goes on to the network check below.
            if (templateId == 32) {
                if (BootStrapActivity.BootAppPreviewModePref) {

                    PushNotificationContentUnavailable notificationContentUnavailableFragment = new PushNotificationContentUnavailable();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, notificationContentUnavailableFragment).addToBackStack(null).commit();

                } else {
                    String cachedJSON = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");
                    if (cachedJSON.equals("")) {


                        try {
                            BootStrapActivity.customDialogCustomWithBackground.dismiss();

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        try {
                            if (!UtilityManager.isTablet(ResideMenuActivity.this)) {

                                // On phones, an open side menu or a swipe in progress returns true
                                // without opening the login screen.
                                if (resideMenu.isOpened() || isSwipeInAction) {
                                    System.out.println("======return=====");
                                    return true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(ResideMenuActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        Bundle b = new Bundle();
                        b.putInt("LoginStatus", 2);
                        intent.putExtras(b);
                        ResideMenuActivity.this.startActivity(intent);

                    } else {
                        // With a cached profile, being offline shows the no-internet message
                        // instead of continuing.
                        if (cachedJSON.equals("") || !UtilityManager.haveNetworkConnection(ResideMenuActivity.this)) {
                            LoginUtility loginUtility = new LoginUtility();
                            String errorlabel = resideMenuContext.getResources().getString(R.string.no_internet);
                            loginUtility.GetAppMsgToast(ResideMenuActivity.this, errorlabel);
                        } else {

                            UtilityManager.customDialogWithWhiteBackGround(ResideMenuActivity.this, String.valueOf(ResideMenuActivity.this.getResources().getColor(R.color.custom_loader_color)));
                            try {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                BootStrapActivity.customDialogCustomWithBackground.show();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                JSONObject profileInfo = new JSONObject(BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", ""));
                                // optInt returns 0 when UserID is missing, which stores "0". A
                                // parse failure instead clears the image and profile preferences
                                // and the login detail.
                                BootStrapActivity.userId = String.valueOf(profileInfo.optInt("UserID"));
                                new LoginUtility();
                                new APIManager();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                                BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                                LoginUtility.userLoginDetail = null;
                            }
                        }
                    }
                }
            } else {

                UtilityManager.isAllLBTViewSupported(templateId, ResideMenuActivity.this, linkedScreen);

                fragment = TemplateManager.ReturnFragment(templateId);
                // A directory screen needs the network, so offline it returns false and the tab is
                // not highlighted.
                if ((fragment instanceof DirectorySearchFragment) && !UtilityManager.haveNetworkConnection(ResideMenuActivity.this)) {
                    Toast.makeText(resideMenuContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // HomeFragment.fragmentType, read after the two calls above, decides between
                // sending the native mail for a "Mail" screen and moving to the fragment.
                if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
                    DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(getApplicationContext(), linkedScreen);
                    String str = "";
                    if (dataContent != null) str = dataContent.Title;
                    UtilityManager.Analytics_trackScreen(this, str, "Tell A Friend");
                    TemplateManager.SendNativeMail(ResideMenuActivity.this, dataContent.MailView);
                } else if (fragment != null) {

                    // The stack is cut down before MoveToNextFragment receives the fragment in
                    // frame_container as the origin of the move.
                    removeFragmentFromBackStack();
                    isBottomButtonCall = true;

                    Fragment fragmt = fragmentManager.findFragmentById(R.id.frame_container);

                    TemplateManager.MoveToNextFragment(HomeFragment.fragmentType, fragmt, fragment, linkedScreen, mview);

                } else {
                    Log.e("MainActivity", "Error in creating fragment");
                }
            }
        } else {
            PushNotificationContentUnavailable notificationContentUnavailableFragment = new PushNotificationContentUnavailable();
            fragmentManager.beginTransaction().replace(R.id.frame_container, notificationContentUnavailableFragment).addToBackStack(null).commit();
        }

        return true;
    }

    /**
     * Function to close floating menu
     */
    public void closeFloatingMenuPopup() {
        try {
            if ((BootStrapActivity.BootAppPreviewModePref) && (materialSheetFab.isSheetVisible())) {
                materialSheetFab.hideSheet();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Replaces frame_container with fragment and adds a back-stack entry named name. An
     * IntermediateScreen is stacked on top; other fragments first cut the stack to its bottom
     * entry. transitionType 1 and 2 use the same slide animations, while 0 and any other value use
     * none.
     */
    public void fragmentNavigation(Context context, Fragment fragment, Bundle args, String name, int transitionType) {

        // Reset before each navigation so FavoriteFragment's one-time resume work can run again.
        FavoriteFragment.callOnResumeOnce = false;

        if (!(fragment instanceof IntermediateScreen)) {
            removeFragmentFromBackStack();
        }

        if (args != null) {
            fragment.setArguments(args);
        }


        if (transitionType == 1) {
            fragmentManager.beginTransaction().
                    setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).
                    replace(R.id.frame_container, fragment).addToBackStack(name).commit();
        } else if (transitionType == 2) {
            fragmentManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).
                    replace(R.id.frame_container, fragment).addToBackStack(name).commit();
        } else if (transitionType == 0) {
            fragmentManager.beginTransaction().
                    replace(R.id.frame_container, fragment).addToBackStack(name).commit();

        } else {

            fragmentManager.beginTransaction().
                    replace(R.id.frame_container, fragment).addToBackStack(name).commit();
        }
    }

    /**
     * Used by FragmentTransactionAsyncTask after a side-menu tap. It cuts the stack, marks Home as
     * the selected tab, dismisses the loader that task showed, and pushes the fragment under the
     * name "".
     */
    public void fragmentNavigationFromParallexMenu(Context context, Fragment fragment, Bundle args) {
        FavoriteFragment.callOnResumeOnce = false;

        removeFragmentFromBackStack();

        if (args != null) {
            fragment.setArguments(args);
        }

        currentSelectedTab = "Home";

        highlightTabWithParamOnClose(currentSelectedTab, barItemsNonMaskingdrawableList, barItemsMaskingdrawableList);

        try {
            BootStrapActivity.customDialogCustomWithBackground.dismiss();

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        fragmentManager.beginTransaction().
                replace(R.id.frame_container, fragment).addToBackStack("").commit();

    }

    /**
     * Brings the back stack down to its bottom entry, which is the "HomeFragment" entry from
     * startup. In the Home state on a non-list-theme HomeFragment, one entry only resets the
     * pager, and several entries pop when the pager is on page 0 or else only reset the pager.
     * Otherwise it pops entryCount − 1 times; for example, 3 entries give two pops.
     */
    public void removeFragmentFromBackStack() {

        int entryCount = fragmentManager.getBackStackEntryCount();
        Fragment frag = null;
        try {
            frag = fragmentManager.findFragmentById(R.id.frame_container);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entryCount == 1 && frag != null) {

            HomeFragment homeFragment = (HomeFragment) frag;
            if (!(homeFragment).isListThemeEnabled) {

                if (currentSelectedTab.equals("Home")) {
                    if (currentLoadedFragment.equals("HomeFragment")) {
                        homeFragment.homePager.setCurrentItem(0);
                        return;

                    }
                }

            }
        }

        // This pager check applies only when HomeFragment is the fragment in frame_container and
        // there is more than one entry.
        if (frag != null && frag instanceof HomeFragment) {

            HomeFragment homeFragment = (HomeFragment) frag;
            if (!(homeFragment).isListThemeEnabled) {

                if (entryCount > 1) {
                    if (currentSelectedTab.equals("Home")) {
                        if (currentLoadedFragment.equals("HomeFragment")) {
                            if (homeFragment.homePager.getCurrentItem() == 0) {

                                int i = entryCount;
                                while (i > 1) {
                                    fragmentManager.popBackStack();
                                    i--;
                                }
                                return;
                            }
                            homeFragment.homePager.setCurrentItem(0);
                            return;
                        }
                    }
                }
            }
        }

        // The count was read before popping, and popBackStack is asynchronous, so the loop issues
        // entryCount − 1 pop requests.
        int i = entryCount;

        while (i > 1) {
            fragmentManager.popBackStack();
            i--;
        }
    }


    /**
     * An open floating sheet and an open side menu are closed first, and an open menu consumes the
     * press. With one entry, a HomeFragment asks to exit, while another fragment is replaced by a
     * new HomeFragment entry. With more entries, a CIDetailViewPagerFragment away from page 0
     * returns to page 0; anything else pops.
     */
    @Override
    public void onBackPressed() {
        isFragmentNavigationStarted = false;
        isSwipeInAction = false;
        System.out.println("onback pressed >>>>>>>>>>>>>>>>>>");
        closeFloatingMenuPopup();
        int count = fragmentManager.getBackStackEntryCount();

        try {
            if (resideMenu.isOpened()) {
                resideMenu.closeMenu();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (count == 1) {

            Fragment frag = fragmentManager.findFragmentById(R.id.frame_container);
            if (frag != null && frag instanceof HomeFragment) {
                currentSelectedTab = "Home";
                currentLoadedFragment = "HomeFragment";
                highlightTabWithParamOnClose(currentSelectedTab, barItemsNonMaskingdrawableList, barItemsMaskingdrawableList);

                exitDialog(resideMenuContext);
            } else {

                currentLoadedFragment = "HomeFragment";
                FavoriteFragment.callOnResumeOnce = false;
                fragmentNavigation(resideMenuContext, new HomeFragment(), null, "HomeFragment", 0);
                currentSelectedTab = "Home";
                currentLoadedFragment = "HomeFragment";

                highlightTabWithParamOnClose(currentSelectedTab, barItemsNonMaskingdrawableList, barItemsMaskingdrawableList);

            }

        } else {
            Fragment frag = fragmentManager.findFragmentById(R.id.frame_container);
            if (frag != null && frag instanceof CIDetailViewPagerFragment) {

                if (CIDetailViewPagerFragment.mPageNumber != 0) {
                    CIDetailViewPagerFragment.setUpViewPagerClick(0);
                } else {
                    fragmentManager.popBackStack();
                    // A count of 2 means the pop leaves only the bottom entry, so Home becomes the
                    // selected tab again.
                    if (count == 2) {
                        currentSelectedTab = "Home";
                        currentLoadedFragment = "HomeFragment";
                        isBottomButtonCall = false;
                        highlightTabWithParamOnClose(currentSelectedTab, barItemsNonMaskingdrawableList, barItemsMaskingdrawableList);
                    }
                }
            } else {
                fragmentManager.popBackStack();
                if (count == 2) {
                    currentSelectedTab = "Home";
                    currentLoadedFragment = "HomeFragment";
                    isBottomButtonCall = false;
                    highlightTabWithParamOnClose(currentSelectedTab, barItemsNonMaskingdrawableList, barItemsMaskingdrawableList);
                }
            }
        }
    }

    /**
     * "Yes" closes the database, finishes this activity and clears its static instance. It then
     * stops pending API calls and the favorites service, signals background downloads to stop, and
     * clears preview preferences. "No" only dismisses the dialog.
     */
    private void exitDialog(final Context context) {
        try {
            resideMenu.closeMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UtilityManager.animatePushNoticationOnresume(context);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Exit");
        alertDialog.setMessage("Are you sure you want to exit?");
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DBManager.getmDBManagerInstance(context).closeDBOnAppExit();
                ResideMenuActivity.this.finish();
                ResideMenuActivity.ResideMenuInstance = null;

                // In preview mode the hosting emulator activity is finished as well, when it is
                // set: on tablets Emulator.emulatorInstance, otherwise
                // EmbrViewActivity.emulatorPhoneInstance.
                if ((BootStrapActivity.BootAppPreviewModePref)) {
                    if ("EMBR".equals("MAD") || UtilityManager.isTablet(context))
                    {
                        if (Emulator.emulatorInstance != null) {
                            Emulator.emulatorInstance.finish();
                        }
                    }
                    else if (EmbrViewActivity.emulatorPhoneInstance != null) {
                        EmbrViewActivity.emulatorPhoneInstance.finish();
                    }
                }

                //Shutdwon the executor to stop all pending APi calls if any
                if (APIManager.executorResource != null) {
                    // shutdownNow interrupts running tasks and drops queued ones, so API calls
                    // still waiting do not run after exit.
                    APIManager.executorResource.shutdownNow();
                }

                if (null != HandlerForFavorite.rService) {
                    HandlerForFavorite.rService.cancel(true);
                }

                BootStrapActivity.closeBackgroundDownloading = true;//Flag to terminate download API flow
                BootStrapActivity.lastAPICall = 0;

                if(null != BootStrapActivity.appPreviewSharedPreferences)
                {
                    BootStrapActivity.appPreviewSharedPreferences.edit().clear().commit();
                }

                dialog.cancel();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        // Message, button and title views are looked up after show(), once the dialog content
        // exists. They are set to 15dp, and the title to 18dp through the framework "alertTitle"
        // id when present.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);

        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);

        int alertTitle = resideMenuContext.getResources().getIdentifier("alertTitle", "id", "android");
        if (alertTitle > 0) {
            TextView mytextview = (TextView) alert.findViewById(alertTitle);
            mytextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        }
    }

    /**
     * Registers a new connectivity receiver each time; onPause unregisters it. Restores the static
     * instance, and rebuilds the home stack when a channel screen was opened from inside.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mReceiver = new UtilityManager().BroadCastForInternetConnectivity(this);

        ResideMenuInstance = this;


        if (BootStrapActivity.channelIscalledFromInside) {
            BootStrapActivity.channelIscalledFromInside = false;
            popAllFragmentAndLaunchHomeFragment();
        }

        isSwipeInAction = false;

    }

    @Override
    protected void onPause() {

        AppMsg.cancelAll(this);
        // Unregisters the receiver registered in the matching onResume, so registrations stay
        // paired across pause and resume.
        unregisterReceiver(mReceiver);
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // AppTourService is stopped whenever the activity stops.
        Intent intent = new Intent(this, AppTourService.class);
        stopService(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Forwards results to a DirectorySearchFragment in frame_container. On phones, request 2000
     * opens the tweet image dialog. Request 30 with ChannelResult "Cancel" shows the home widgets
     * again that onClick hid before opening channels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("!!!!!!! Inside Onactivity result phone");

        Fragment frag = fragmentManager.findFragmentById(R.id.frame_container);
        if (frag != null && frag instanceof DirectorySearchFragment) {

            frag.onActivityResult(requestCode, resultCode, data);
        }

        if (!UtilityManager.isTablet(this)) {

            if (requestCode == 2000) {
                camera_view_type = "";
                TweetFragment.sharebutton = true;
                TweetFragment.getImageinDialog();


            } else if (requestCode == 30) {
                if (data != null) {
                    String returnedResult = data.getStringExtra("ChannelResult");
                    if (returnedResult.equalsIgnoreCase("Cancel")) {
                        Fragment fragmt = null;
                        try {
                            fragmt = fragmentManager.findFragmentById(R.id.frame_container);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        HomeFragment homeFragmt = (HomeFragment) fragmt;
                        homeFragmt.ll.setVisibility(View.VISIBLE);
                        homeFragmt.homePager.setVisibility(View.VISIBLE);
                        homeFragmt.pager_indicator.setVisibility(View.VISIBLE);
                        homeFragmt.logoScrollView.setVisibility(View.VISIBLE);

                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Resets the update and download flags held on BootStrapActivity, so the next instance
        // does not start with the update state left from this one.
        BootStrapActivity.isUpdateAvailableToDownload = false;
        BootStrapActivity.isDownloadedDataAvailable = false;
        BootStrapActivity.userSwipeDismissedRefreshBanner = false;
        BootStrapActivity.isPullToRefreshBeginToDownload = false;


    }


    /**
     * Pops as many times as there were entries when called, then pushes a new HomeFragment under
     * "HomeFragment" and shows the loader. For example, 3 entries give three pops and one push,
     * leaving one entry. A failed pop stops the loop.
     */
    public void popAllFragmentAndLaunchHomeFragment() {
        int backStack = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStack; i++)
        {
            try {
                fragmentManager.popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        currentLoadedFragment = "HomeFragment";
        homeFragment = new HomeFragment();
        fragmentManager.beginTransaction().replace(R.id.frame_container, homeFragment).addToBackStack("HomeFragment").commit();

        UtilityManager.customDialogWithWhiteBackGround(resideMenuContext, String.valueOf(resideMenuContext.getResources().getColor(R.color.custom_loader_color)));

        BootStrapActivity.customDialogCustomWithBackground.show();
    }


    ////SWIPE VIEW CODE/////
    public boolean isSwipeInAction;
    private LinearLayoutManager mLinearLayoutManager;
    private ArrayList<RefreshItemList> mMovieArrayList;
    public RefreshSwipeViewAdapter refreshSwipeViewAdapter;


    /**
     * When an update is available, shows a single swipeable banner item in the home fragment's
     * RecyclerView. homeFragment must be set, which loadFragmentTransaction or
     * popAllFragmentAndLaunchHomeFragment does. isAppUpdateServiceCall is cleared whether or not
     * the banner is shown.
     */
    public void showRefreshSwipeViewBanner() {


        if (BootStrapActivity.isUpdateAvailableToDownload) {

            initialiseRefreshSwipeView();

            BootStrapActivity.userSwipeDismissedRefreshBanner = false;
            mLinearLayoutManager = new LinearLayoutManager(this);
            homeFragment.mRecyclerview.setLayoutManager(mLinearLayoutManager);
            refreshSwipeViewAdapter = new RefreshSwipeViewAdapter(this, mMovieArrayList);

            homeFragment.mRecyclerview.setAdapter(refreshSwipeViewAdapter);

            ItemSwipeHelper itemSwipeHelperCallback = new ItemSwipeHelper(1000, refreshSwipeViewAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemSwipeHelperCallback);
            itemTouchHelper.attachToRecyclerView(homeFragment.mRecyclerview);
        }

        BootStrapActivity.isAppUpdateServiceCall = false;

    }

    /**
     * The loop runs once, so the banner list holds exactly one item.
     */
    private void initialiseRefreshSwipeView() {
        mMovieArrayList = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            RefreshItemList listItem = new RefreshItemList();
            listItem.setMovieTitle("App updates available. Tap to download.");
            listItem.setMovieSummary("");
            mMovieArrayList.add(listItem);
        }
    }
    ///// END SWIPE VIEW CODE//////

    @Override
    void initClickListener() {

    }

    @Override
    public void initLogic() {

    }

    /**
     * The layout must contain allLayoutRoot, allLayout, frame_container and
     * bottomRelativeLayoutBackground, which initView looks up.
     */
    @Override
    int initLayout() {
        return R.layout.activity_residemenu;
    }

    /**
     * Runs for a side-menu tap on an ordinary screen. It shows the loader, resolves the linked
     * screen's template off the UI thread, and either opens an external URL in the browser or,
     * after 300 ms, builds the fragment and navigates. Navigation through
     * fragmentNavigationFromParallexMenu dismisses the loader.
     */
    public class FragmentTransactionAsyncTask extends AsyncTask<Void, Void, Void> {
        Context context;
        int position;
        int destinationTemplateId;
        Bundle args;
        boolean isExternalBrowser;

        FragmentTransactionAsyncTask(Context context, int position){
            this.context = context;
            this.position = position;

        }

        @Override
        protected void onPreExecute() {

            UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
            BootStrapActivity.customDialogCustomWithBackground.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            args = new Bundle();
            try {

                String linkedScreen = ListTabItem.get(position).LinkedScreen;
                dataDestinationFragment = TemplateManager.GetDataOnScreenId(getApplicationContext(), linkedScreen);
                // Missing data or a non-numeric TemplateId throws. The catch sets the template to
                // 0, and LinkedScreen is then never put into args.
                destinationTemplateId =  Integer.valueOf(dataDestinationFragment.TemplateId);

                // External http links of these templates open in the browser instead of a fragment
                if(destinationTemplateId == 7){
                    DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(context, linkedScreen);
                    String urlString = dataContent.HtmlUrl;

                    if(urlString.startsWith("http:")){
                        isExternalBrowser = true;
                        HomeFragment.loadUrlInBrowser(urlString);
                        return null;
                    }
                }else if(destinationTemplateId == 6) {
                    DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(context, linkedScreen);

                    if (dataContent.TableRows != null){
                        String urlString = dataContent.TableRows.get(0).ExternalUrl;

                        if(urlString.startsWith("http:")){
                            isExternalBrowser = true;
                            HomeFragment.loadUrlInBrowser(urlString);
                            return null;
                        }
                    }

                }else if(destinationTemplateId == 3){
                    DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(context, linkedScreen);

                    if (dataContent.TableRows != null){
                        String urlString = dataContent.TableRows.get(0).Text;

                        if(urlString.startsWith("http:")){
                            isExternalBrowser = true;
                            HomeFragment.loadUrlInBrowser(urlString);
                            return null;
                        }
                    }
                }
                args.putString("LinkedScreen", linkedScreen);
            }catch (Exception ex) {
                ex.printStackTrace();
                destinationTemplateId = 0;
            }
            return null;
        }




        @Override
        protected void onPostExecute(Void aVoid) {

            // Without a browser launch, the fragment is built and shown 300 ms later on the main
            // thread, where onPostExecute runs.
            if(isExternalBrowser == false) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        String linkedScreen = ListTabItem.get(position).LinkedScreen;
                        UtilityManager.isAllLBTViewSupported(destinationTemplateId, context, linkedScreen);
                        fragment = TemplateManager.ReturnFragment(destinationTemplateId);

                        fragmentNavigationFromParallexMenu(resideMenuContext, fragment, args);

                        try {

                            // Stops a running notification-bell shake and clears the animation on
                            // the action view of menu item 1.
                            if (UtilityManager.shakeAnim != null) {

                                System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                                UtilityManager.shakeAnim.cancel();
                                UtilityManager.shakeAnim.reset();

                                HomeFragment.pnIcon.getItem(1).getActionView().clearAnimation();

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 300);
            }
            else{
                // The browser took over, so no navigation will dismiss the loader; it is dismissed
                // here instead.
                isExternalBrowser = false;

                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
