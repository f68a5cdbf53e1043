/*
 * Hosts an in-app web browser screen. onCreateView works out which URL and title to show from the
 * fragment arguments and the screen template data. It then sizes the bottom toolbar, configures
 * the WebView, and either loads the page live or, without a network, replays HTML cached in the
 * database. The WebViewClient callbacks drive the loading dialogs, the back and forward icons, a
 * one-time fill-in of saved login credentials and a per-process secure-site popup, while the
 * option menu and toolbar buttons route to the same navigation, refresh, favorite and share
 * actions. Several fields are static (the WebView, urlPrimary, countPageReload, showCustomLoader,
 * refreshedClicked, screenTitle), so every instance shares them and onCreateView resets them.
 * onResume posts to onResumeHandler to restore the action bar, and onDestroyView removes the back
 * stack listener that view creation added.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.SitesModel;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class WebViewFragment extends Fragment {

    /**
     * Screen template record for ScreenId, fetched from TemplateManager in onCreateView; it
     * supplies the title, page URL and secure-launch flag. It stays null when the lookup fails,
     * and reading its fields then throws, which sends onCreateView into its fallback branches.
     */
    private DataResponse.DataContent webViewContent = null;

    /**
     * Root layout whose background is taken from the phone activity's mBGDrawable.
     */
    RelativeLayout webViewLayout;

    /**
     * Saved-site rows found for urlPrimary during view setup; an empty list means the site has no
     * stored record, which still lets the secure popup be armed on first open.
     */
    public List<SitesModel> sModel;
    /**
     * Saved-site rows for urlPrimary, re-read at view setup, on each online page start and when
     * the tablet menu is built. Whether it is empty picks the loader dialog and the lock icon, and
     * its first row supplies the credentials injected in onPageFinished.
     */
    public List<SitesModel> sModelForCustomLoader;
    /**
     * The hosting activity, captured in onCreateView; the code casts it to AppCompatActivity,
     * ResideMenuActivity on phones or MainActivity_Tablet on tablets, so it must be one of those.
     */
    private Context WebViewFragmentContext;
    /**
     * Tablet option menu kept from onCreateOptionsMenu so onPageFinished can swap the back and
     * forward icons at positions 0 and 1; it is null until the web_view menu is inflated, and the
     * icon updates are skipped while it is.
     */
    public Menu mMenu;


    /**
     * Static, so the WebView of the most recently created instance is the one every handler and
     * callback reaches; onResumeHandler, onPause and onDestroyView all act on it.
     */
    public static WebView mWebView;
    private ImageButton refreshwebview;
    /**
     * Lock button in the phone toolbar that opens the secure site dialog; static, so it refers to
     * the most recently inflated view.
     */
    public static ImageView secureLounge;
    private ImageButton sharebutton;
    private ImageButton backwardbutton;
    private ImageButton forwardbutton;
    private ImageButton homeButton; // toolbar home button
    LinearLayout sharelayout;
    /**
     * True only for the Facebook and YouTube fallbacks in onCreateView; it switches the tablet
     * menu to the single favorite item and makes onOptionsItemSelected handle only that item on
     * tablets.
     */
    private boolean favIconOnActionBar = false;
    /**
     * Value of the SocialIcons argument; onResumeHandler uses it to hide the bottom toolbar and
     * pick the social bottom bar.
     */
    String socialIcon = "";

    private FrameLayout mContentView;
    /**
     * Single-file callback for the older openFileChooser overloads, answered in onActivityResult
     * below Lollipop.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-file callback from onShowFileChooser; it has to be answered once, with a result or
     * null, before the page's next request is taken.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private LinearLayout.LayoutParams params;
    /**
     * Width settings for the lock button, whose weight is zero when secure launch is off so that
     * it takes no space in the toolbar.
     */
    private LinearLayout.LayoutParams paramsSecureLaunch;

    /**
     * Whether saved-login handling applies to this page; it decides the loader dialog type, the
     * credential fill-in and the lock icon. customScreen always sets it, and a failed template
     * lookup in the main branch also falls back to true.
     */
    private boolean isSecureLaunchApplied;

    /**
     * Template key from the LinkedScreen argument; the values withInApp and customScreen take
     * special paths, and the exception fallback replaces it with 2 or 4. It also names the cached
     * HTML row and the saved PDF file, ScreenId followed by .pdf.
     */
    private String ScreenId = "";
    private String screenUrl = "";
    private String username = "";
    private String password = "";
    /**
     * Request codes for the file picker: FILECHOOSER_RESULTCODE for the legacy single-file
     * callbacks, REQUEST_SELECT_FILE for onShowFileChooser; onActivityResult tells the two apart.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Document label used in the share subject and body; withInApp screens replace it with the
     * type argument.
     */
    private String docType = "PDF";

    /**
     * Shown when there is no network and no cached HTML, and hidden again when a refresh starts
     * with a connection.
     */
    RelativeLayout noInternetLayout;

    /**
     * The most recent secure site dialog; static, so only the latest one is reachable once another
     * has been built.
     */
    public static Dialog dialogSecurelaunch;
    /**
     * Guard that lets onResume post to onResumeHandler only once until the handler has run; the
     * handler sets it back to true, and onCreateView resets it for a new view.
     */
    private boolean callOnResumeOnce = true;



    private View rootView;
    /**
     * Listener added in onCreateView and removed in onDestroyView; without the removal each
     * recreated view would leave another listener on the FragmentManager.
     */
    private android.app.FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * Copied from the app root data; when false the lock button is hidden and the secure popup is
     * never armed.
     */
    private boolean EnableSecureLaunchPermission;


    /**
     * Last query parameter name and the scheme of the most recent URL seen in
     * shouldOverrideUrlLoading; together they detect the inclement location request.
     */
    String mParamName;
    String mScheme;


    /**
     * Latitude and longitude read from gps when a page asks for a location update.
     */
    double mlat;
    double mLong;
    /**
     * Created anew in each onResume and when a finished page URL contains reproactservices;
     * shouldOverrideUrlLoading calls it without a null check, so it relies on onResume having run.
     */
    GPSTracker gps;

    /**
     * urlPrimary is the page this screen opens, trimmed of surrounding whitespace; urlSecondary is
     * the last URL that finished loading. Both are static and shared by every instance.
     */
    public static String urlPrimary;
    public static String urlSecondary;
    /**
     * Counts finished loads since onCreateView or the last toolbar refresh; credentials are only
     * injected while it is still 0, so only the first finished page gets them.
     */
    public static int countPageReload;
    /**
     * True until the secure loader dialog is dismissed in onPageFinished, so the secure loader
     * appears for the first load only.
     */
    public static boolean showCustomLoader;
    /**
     * Set by a refresh; from then on onPageFinished only dismisses the loader and skips icon
     * updates, credential fill-in and the secure popup until onCreateView clears it.
     */
    public static boolean refreshedClicked;
    /**
     * Action bar title, reset in onCreateView and then filled from the template, the title
     * argument, the first saved site or a fixed Facebook or YouTube label.
     */
    public static String screenTitle = "";
    /**
     * From the CallingFromCapitalImpact argument; when true the title comes from the CIScreenTitle
     * argument and onCreateOptionsMenu builds no menu.
     */
    boolean calledFromCapitalImpact;
    /**
     * Key for saved sites, cached HTML and the download folder: the emulator app name in preview
     * mode, otherwise a fixed name.
     */
    String appName;

    private boolean enableSecurePopup = false; //On refresh or backstack tap this should be set to false

    /**
     * Tablet menu item for the lock icon, assigned only when the web_view menu is built for a
     * secure, non-PDF page; the share action updates its icon.
     */
    public static MenuItem mSecureLaunchLockOpenMenuItem;

    /**
     * Runs the resume work that onResume posts, on the thread that created the fragment. It
     * resumes the WebView, refreshes app data when online, restores the action bar colors, title,
     * orientation and visibility, and on phones picks the bottom bar variant. Setting
     * callOnResumeOnce back to true at the end lets the next onResume post again.
     */
    public Handler onResumeHandler = new Handler() {
        public void handleMessage(Message msg) {
            mWebView.onResume();
            UtilityManager.CloseNavigationDrawable(WebViewFragmentContext);

            if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                UtilityManager.updateService(WebViewFragmentContext);
            }
            ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

            // Tablets hide the bottom toolbar in onCreateView, so bottom bar handling is done on
            // phones only.
            if (!UtilityManager.isTablet(WebViewFragmentContext)) {

                if (socialIcon != null) {//to disabled footer in social integration implementation
                    if (socialIcon != "") {
                        sharelayout.setVisibility(View.GONE);
                        UtilityManager.bottomBarHideAndShow(WebViewFragmentContext, "FacebookSocialIcons");
                    }

                } else {
                    UtilityManager.bottomBarHideAndShow(WebViewFragmentContext, "WebViewFragment");
                }
            }

            // Capital impact screens carry their own title in the arguments; other screens use the
            // shared screenTitle.
            String screen_TITLE;
            if (calledFromCapitalImpact) {
                screen_TITLE = getArguments().getString("CIScreenTitle");
            } else {
                screen_TITLE = screenTitle;
            }
            ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(WebViewFragmentContext, screen_TITLE, UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) WebViewFragmentContext).invalidateOptionsMenu();
            ((AppCompatActivity) WebViewFragmentContext).setTitleColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) WebViewFragmentContext).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().show();
            callOnResumeOnce = true;
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the view and starts the first load. The order matters: static state is reset before
     * the arguments are read, the URL and secure flags are settled before the toolbar weights and
     * WebView setup use them, and the clients are installed before loadUrl so the first page
     * already reaches onPageStarted and onPageFinished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        // Captured first because every helper call below needs the activity as its context.
        WebViewFragmentContext = getActivity();
        UtilityManager.stopInvalidateBellAnimation(WebViewFragmentContext);

        // Hides the home screen's pnImageView while this screen is shown, and onDestroy makes it
        // visible again; the try keeps a failure in that lookup from stopping setup.
        try {
            if (UtilityManager.isTablet(WebViewFragmentContext)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Closes a loader left open by an earlier screen; a null dialog only prints a trace.
        try {
            BootStrapActivity.customDialogCustomWithBackground.dismiss();
        } catch (Exception customDialogNullPointer) {
            customDialogNullPointer.printStackTrace();
        }

        // Prepares the white-background loader that onPageStarted shows, tinted with
        // custom_loader_color.
        UtilityManager.customDialogWithWhiteBackGround(WebViewFragmentContext, String.valueOf(WebViewFragmentContext.getResources().getColor(R.color.custom_loader_color)));

        if (!UtilityManager.isTablet(WebViewFragmentContext)) {
            ((ResideMenuActivity) WebViewFragmentContext).inItFragmentBeginTask(
                    WebViewFragmentContext);
        }
        rootView = inflater.inflate(R.layout.fragment_webview, container,
                false);
        // Static state shared by all instances is reset here so values from a previous web screen
        // cannot carry into this one.
        countPageReload = 0;
        showCustomLoader = true;
        refreshedClicked = false;
        enableSecurePopup = false;
        callOnResumeOnce = true;
        if (BootStrapActivity.BootAppPreviewModePref) {
            appName = BootStrapActivity.EMULATOR_APPNAME;
        } else {
            appName = "sample-app-name";
        }
        ScreenId = "";
        screenTitle = "";
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);

        // Argument contract: LinkedScreen names the template or is withInApp or customScreen,
        // screenUrl is the fallback page, username and password are initial credentials, and
        // SocialIcons marks the social variant.
        ScreenId = getArguments().getString("LinkedScreen");
        calledFromCapitalImpact = getArguments().getBoolean("CallingFromCapitalImpact", false);
        screenUrl = getArguments().getString("screenUrl");
        username = getArguments().getString("username");
        password = getArguments().getString("password");
        socialIcon = getArguments().getString("SocialIcons");

        webViewLayout = (RelativeLayout) rootView.findViewById(R.id.webViewLayout);
        refreshwebview = (ImageButton) rootView.findViewById(R.id.refreshwebview);
        homeButton = (ImageButton) rootView.findViewById(R.id.homeButton);
        secureLounge = (ImageView) rootView.findViewById(R.id.secureLounge);
        sharebutton = (ImageButton) rootView.findViewById(R.id.sharebutton);
        backwardbutton = (ImageButton) rootView.findViewById(R.id.backwardbutton);
        forwardbutton = (ImageButton) rootView.findViewById(R.id.forwardbutton);
        sharelayout = (LinearLayout) rootView.findViewById(R.id.sharelayoutWebView);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.no_internet_layout);
        mWebView = (WebView) rootView.findViewById(R.id.webview);

        // The toolbar weights set below are fractions of this sum of 10.
        sharelayout.setWeightSum((float) 10.0);
        noInternetLayout.setVisibility(View.GONE);

        if (UtilityManager.isTablet(WebViewFragmentContext)) sharelayout.setVisibility(View.GONE);

        // First pass at the secure flag: customScreen forces it on, otherwise the template
        // decides. A failed lookup leaves the flag false here, and the template branch further
        // down sets it again.
        try {
            webViewContent = TemplateManager.GetDataOnScreenId(WebViewFragmentContext.getApplicationContext(),ScreenId);
            if (ScreenId != null && ScreenId.equals("customScreen")) {
                isSecureLaunchApplied = true;
            } else {
                isSecureLaunchApplied = webViewContent.IsSecureLaunchApplied;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The cast succeeds only on the phone activity; on tablets the exception is printed
            // and the layout keeps its default background.
            webViewLayout.setBackground(((ResideMenuActivity) WebViewFragmentContext).mBGDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toolbar color comes from the configured navigation bar color string, parsed by
        // Color.parseColor, which throws on a value it cannot parse.
        sharelayout.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));

        //Only for Mobile
        if (!UtilityManager.isTablet(WebViewFragmentContext)) {
            // Worked weights against the sum of 10: with secure launch the five buttons and the
            // lock get 1.66 each, 6 × 1.66 = 9.96; without it the five buttons get 2.0 each, 5 ×
            // 2.0 = 10, and the lock gets no width.
            if (isSecureLaunchApplied) {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = (float) 1.66;
                paramsSecureLaunch = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                paramsSecureLaunch.weight = (float) 1.66;
            } else {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = (float) 2.0;
                paramsSecureLaunch = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                paramsSecureLaunch.weight = (float) 0.0;
            }
            refreshwebview.setLayoutParams(params);
            homeButton.setLayoutParams(params); // home button
            sharebutton.setLayoutParams(params);
            backwardbutton.setLayoutParams(params);
            forwardbutton.setLayoutParams(params);
            secureLounge.setLayoutParams(paramsSecureLaunch);
        }

        secureLounge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads urlPrimary at click time, so it uses the URL after any later change, such
                // as the http prefix added by the share popup.
                ShowSecureLoungeDialogBox(WebViewFragmentContext, urlPrimary);
            }
        });

        // webview immediate-level toolbar home button
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Home button behaviour lives in UtilityManager; the fragment only passes the
                // activity.
                UtilityManager uManager = new UtilityManager();
                uManager.webViewToolBarHomeButtonClickFunction(WebViewFragmentContext);
            }
        });


        // Resolves the page. withInApp screens take URL, title and type from the arguments; other
        // non-null ScreenIds go through the template and saved sites. A null ScreenId throws on
        // this call and is handled by the catch below as a social page.
        try {
            if (ScreenId.equalsIgnoreCase("withInApp")) {
                try {
                    screenTitle = getArguments().getString("title");
                } catch (Exception exTitle) {
                    exTitle.printStackTrace();
                }
                try {
                    docType = getArguments().getString("type");
                } catch (Exception exTitle) {
                    exTitle.printStackTrace();
                }

                urlPrimary = screenUrl;
                // Strips only leading and trailing whitespace, so '  page.pdf ' becomes 'page.pdf'
                // and inner spaces stay.
                urlPrimary = urlPrimary.replaceAll("^\\s+|\\s+$", "");
                secureLounge.setVisibility(View.GONE);
                favIconOnActionBar = false;

            } else if (ScreenId != null) {
                // Template path. If the template lookup or its fields fail, the inner catch treats
                // screenUrl as a saved site: the flag is forced on and the title comes from the
                // first saved row; an empty row list throws again and lands in the outer catch.
                UtilityManager.initializeCustomDialog(WebViewFragmentContext);

                try {
                    webViewContent = TemplateManager.GetDataOnScreenId(WebViewFragmentContext.getApplicationContext(), ScreenId);
                    isSecureLaunchApplied = webViewContent.IsSecureLaunchApplied;
                    screenTitle = webViewContent.Title;
                    if (screenTitle.equalsIgnoreCase("Facebook")) {
                        screenTitle = "Facebook";
                    }
                    urlPrimary = webViewContent.HtmlUrl;
                    urlPrimary = urlPrimary.replaceAll("^\\s+|\\s+$", "");
                    sModel = DatabaseHelper.getmDatabaseHelperInstance(WebViewFragmentContext).GetSite(WebViewFragmentContext, appName, urlPrimary);
                } catch (Exception exe) {
                    isSecureLaunchApplied = true;
                    urlPrimary = screenUrl;
                    sModel = DatabaseHelper.getmDatabaseHelperInstance(WebViewFragmentContext).GetSite(WebViewFragmentContext, appName, screenUrl);
                    screenTitle = sModel.get(0).getSITE_NAME();
                }


                // Tablets read the permission from the home tablet fragment's data, phones from
                // the ResideMenuActivity data.
                if (UtilityManager.isTablet(WebViewFragmentContext)) { //Get Permission For Secure Launch
                    EnableSecureLaunchPermission = HomeTabletFragment.dataContentHome.AppRoot.EnableSecureLaunchPermission;
                } else {
                    EnableSecureLaunchPermission =
                            ((ResideMenuActivity) WebViewFragmentContext).mDataContent.AppRoot.EnableSecureLaunchPermission;
                }


                // enableSecurePopup is armed, for onPageFinished to show the secure dialog, only
                // when the app permits secure launch, the page uses it, the URL was not yet opened
                // in this process, the screen is not customScreen, ShowSecureLoungePopUp allows
                // it, and any saved row lacks popup flag 1. The URL joins the per-process set even
                // when the popup is not armed, so it is weighed once per process.
                if (EnableSecureLaunchPermission) {
                    if (isSecureLaunchApplied) {
                        if (BootStrapActivity.BootAppPreviewModePref) { //Check for Preview mode
                            // The two literals differ, so this branch runs only on tablets; phones
                            // in preview mode use the EmbrViewActivity set, and builds outside
                            // preview mode use the BootStrapActivity set.
                            if ("EMBR".equals("MAD") || UtilityManager.isTablet(WebViewFragmentContext)) {  //check app is MAD or embr
                                if (!Emulator.appStartFirstTimeDoesContainSiteUrl.contains(urlPrimary)) { //urls already opened once since app start
                                    Emulator.appStartFirstTimeDoesContainSiteUrl.add(urlPrimary);
                                    if (!ScreenId.equalsIgnoreCase("customScreen")) {
                                        if (UtilityManager.ShowSecureLoungePopUp(WebViewFragmentContext, urlPrimary)) {
                                            if (!sModel.isEmpty()) {
                                                //not the first time
                                                if (sModel.get(0).getSITE_SECURE_POPUP() != 1) { //value of dont show again for popup alert
                                                    enableSecurePopup = true;
                                                }
                                            } else {
                                                //first time add this site
                                                enableSecurePopup = true;
                                            }
                                        }
                                    }
                                }
                            } else {

                                if (!EmbrViewActivity.appStartFirstTimeDoesContainSiteUrl.contains(urlPrimary)) { //urls already opened once since app start
                                    EmbrViewActivity.appStartFirstTimeDoesContainSiteUrl.add(urlPrimary);
                                    if (!ScreenId.equalsIgnoreCase("customScreen")) {
                                        if (UtilityManager.ShowSecureLoungePopUp(WebViewFragmentContext, urlPrimary)) {
                                            if (!sModel.isEmpty()) {
                                                //not the first time
                                                if (sModel.get(0).getSITE_SECURE_POPUP() != 1) { //value of dont show again for popup alert
                                                    enableSecurePopup = true;
                                                }
                                            } else {
                                                //first time add this site
                                                enableSecurePopup = true;
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            if (!BootStrapActivity.appStartFirstTimeDoesContainSiteUrl.contains(urlPrimary)) { //urls already opened once since app start
                                BootStrapActivity.appStartFirstTimeDoesContainSiteUrl.add(urlPrimary);
                                if (!ScreenId.equalsIgnoreCase("customScreen")) {
                                    if (UtilityManager.ShowSecureLoungePopUp(WebViewFragmentContext, urlPrimary)) {
                                        if (!sModel.isEmpty()) {
                                            //not the first time
                                            if (sModel.get(0).getSITE_SECURE_POPUP() != 1) { //value of dont show again for popup alert
                                                enableSecurePopup = true;
                                            }
                                        } else {
                                            //first time add this site
                                            enableSecurePopup = true;
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        secureLounge.setVisibility(View.GONE);
                    }
                } else secureLounge.setVisibility(View.GONE);

                if (UtilityManager.isTablet(WebViewFragmentContext)) {
                    String scTitle = screenTitle;
                    ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(WebViewFragmentContext, scTitle, UtilityManager.navigationBarBgTextColor));
                } else {
                    String scTitle = screenTitle;
                    ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(WebViewFragmentContext, scTitle, UtilityManager.navigationBarBgTextColor));
                }

                ((AppCompatActivity) WebViewFragmentContext).setTitleColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));

            }

        } catch (Exception e) {

            // Fallback for a null ScreenId or any failure above. A FaceBookURL argument makes this
            // a Facebook page; when that is absent too, the YouTube argument is used and ScreenId
            // becomes 4. Social pages hide the bottom toolbar and show only a favorite menu item.
            if (ScreenId == null) {
                ScreenId = getArguments().getString("FaceBookURL");
                urlPrimary = ScreenId;
                screenTitle = "Facebook";

                if (UtilityManager.isTablet(WebViewFragmentContext)) {
                    String scTitle = screenTitle;
                    ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(WebViewFragmentContext, scTitle, UtilityManager.navigationBarBgTextColor));
                } else {
                    String scTitle = screenTitle;
                    ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(WebViewFragmentContext, scTitle, UtilityManager.navigationBarBgTextColor));
                }

                sharelayout.setVisibility(View.GONE);
                favIconOnActionBar = true;
            }

            // Trace: with LinkedScreen and FaceBookURL both absent, ScreenId is still null here,
            // so the YouTube URL becomes urlPrimary. With FaceBookURL present, or after a failure
            // with a non-null ScreenId, the else branch sets ScreenId to 2.
            if (ScreenId == null) {
                ScreenId = getArguments().getString("YouTube");
                screenTitle = "YouTube";

                if (UtilityManager.isTablet(WebViewFragmentContext)) {
                    String scTitle = screenTitle;
                    ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(WebViewFragmentContext, scTitle, UtilityManager.navigationBarBgTextColor));
                } else {
                    String scTitle = screenTitle;
                    ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(WebViewFragmentContext, scTitle, UtilityManager.navigationBarBgTextColor));
                }

                urlPrimary = ScreenId;
                ScreenId = "4";
                sharelayout.setVisibility(View.GONE);
                favIconOnActionBar = true;
            } else {
                ScreenId = "2";
            }

        }

        // Reports the screen view with the title resolved above.
        UtilityManager.Analytics_trackScreen(WebViewFragmentContext, screenTitle, "WebView");

        mContentView = (FrameLayout) rootView.findViewById(R.id.main_content);

        // The content frame is only made visible when online; otherwise it keeps its layout
        // default.
        if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
            mContentView.setVisibility(View.VISIBLE);
        }

        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback)
            {
                super.onShowCustomView(view, callback);

                if (view instanceof FrameLayout){
                    FrameLayout frame = (FrameLayout) view;
                    if (frame.getFocusedChild() instanceof VideoView){
                        VideoView video = (VideoView) frame.getFocusedChild();
                        frame.removeView(video);
                        video.start();
                    }
                }
            }

        };

        //********************* CHECK FOR PDF AND DOCS **********************/
        if (urlPrimary.contains("pdf") || urlPrimary.contains("PDF")) {
            // These are substring checks, so any URL containing pdf, doc or ppt anywhere, such as
            // a path with docs in it, gets software rendering and no lock button.
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secureLounge.setVisibility(View.GONE);
        }
        if (urlPrimary.contains("doc") || urlPrimary.contains("DOC") || urlPrimary.contains("ppt") || urlPrimary.contains("PPT") || urlPrimary.contains("pptx") || urlPrimary.contains("PPTX")) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secureLounge.setVisibility(View.GONE);
        }
        //******************** CHECK FOR PDF  AND DOCS****************************/
        mWebView.getSettings().setUseWideViewPort(true);
        // Wide viewport plus overview mode lays the page out at its own width and then scales it
        // down to fit the screen.
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // JavaScript has to be on for the credential fill-in and the locationReceived call made
        // through the WebView.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Allows the WebView to open file URLs, and further down content URLs.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This client handles file inputs and location prompts from pages. Picks started here come
        // back through onActivityResult, which passes them to the stored callback.
        mWebView.setWebChromeClient(new WebChromeClient() {
            // openFileChooser variants are not part of the public API, so they carry no @Override
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {

                // Legacy overloads: they store the single-file callback and open a picker limited
                // to images; the result code FILECHOOSER_RESULTCODE routes the answer back.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);

            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {

                // A callback still pending is answered with null first, so the page's earlier
                // request is closed and only one callback is outstanding.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // The intent is built from the accept types and the multiple flag the page's file
                // input asked for.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getActivity().getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }


            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        WebViewFragmentContext);
                builder.setMessage(origin + " wants to use your device's location.");
                builder.setPositiveButton("allow",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                callback.invoke(origin, true, false);
                            }
                        });
                builder.setNegativeButton("deny",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                callback.invoke(origin, false, false);
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        // DOM storage lets page scripts use localStorage and sessionStorage.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setAllowContentAccess(true);


        mWebView.getSettings().setEnableSmoothTransition(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Below API level 18 the app cache is capped at 1024 × 1024 × 5 = 5,242,880 bytes.
        if (android.os.Build.VERSION.SDK_INT < 18) {
            mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);  //5MB
        }

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // The app cache is kept in the application's cache directory.
        mWebView.getSettings().setAppCachePath(WebViewFragmentContext.getApplicationContext().getCacheDir().getAbsolutePath());

        // API level 18 and lower start pages at the most zoomed-out default.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        // Above KitKat, mixed content follows compatibility mode, so a page served over https can
        // still load some http resources.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
        {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A fixed mobile browser user agent is sent, so sites serve their mobile layout whatever
        // the device's own string is.
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.0; SM-G930V Build/NRD90M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/59.0.3071.125 Mobile Safari/537.36");
        // Downloads are not saved by the WebView itself: PDF links are fetched into the app folder
        // by DownloadPDF and shown through an embedded online viewer, and Word, Excel and
        // PowerPoint links the same way with another viewer. The pdf test runs first, so a URL
        // matching both goes the PDF way; any other download is ignored. Uri.encode
        // percent-encodes the link so it stays a single query value.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (url.contains("pdf") || url.contains("PDF")) {
                    new DownloadPDF().execute(url, userAgent, contentDisposition);
                    String viewerUrl = "https://drive.google.com/viewerng/a/domain.example/viewer?embedded=true&url=" + Uri.encode(url);
                    mWebView.loadUrl(viewerUrl);
                } else if (url.contains("doc") || url.contains("DOC") || url.contains("docx") || url.contains("DOCX")
                        || url.contains("xls") || url.contains("XLS") || url.contains("xlsx") || url.contains("XLSX")
                        || url.contains("ppt") || url.contains("PPT") || url.contains("pptx") || url.contains("PPTX")) {
                    new DownloadPDF().execute(url, userAgent, contentDisposition);

                    String viewerUrl = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
                    mWebView.loadUrl(viewerUrl);
                }
            }

        });
        // Web client that routes special links, drives the loader dialogs and does the per-page
        // work after each load.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                        UtilityManager.showBanner((Activity) WebViewFragmentContext,
                                WebViewFragmentContext.getResources()
                                        .getString(R.string.no_internet));
                        return true;
                    }

                    // The scheme is stored in mScheme before the mailto and tel checks so the
                    // inclement test below can read it.
                    Uri uri = Uri.parse(url);
                    mScheme = uri.getScheme();
                    if (url.startsWith("mailto:")) {
                        MailTo mt = MailTo.parse(url);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                        try {
                            startActivity(Intent.createChooser(i, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(WebViewFragmentContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    // getQueryParameterNames throws on opaque URIs, hence the hierarchical check.
                    // The loop keeps the last name, e.g. a query of a=1&update gives update; a URL
                    // without a query leaves the value from an earlier URL.
                    if (uri.isHierarchical())
                    for (String key : uri.getQueryParameterNames()) {
                        mParamName = key;
                    }

                    // Location request from the page: only the parameter update triggers a fix,
                    // and the answer goes back by calling the page's locationReceived function;
                    // when location is unavailable the settings prompt is shown instead. The URL
                    // is consumed either way.
                    if (mScheme.equals("inclement")) {

                        System.out.println("Here is the value of scheme in webview::" + mScheme);
                        System.out.println("Here is the value of paramName webview::" + mParamName);

                        if (!mParamName.equalsIgnoreCase("enable") && mParamName.equalsIgnoreCase("update")) {
                            System.out.println("Here is the value of paramName in inside loop::" + mParamName);
                            if (gps.canGetLocation()) {
                                mlat = gps.getLatitude(); // returns latitude
                                mLong = gps.getLongitude(); // returns longitude
                                System.out.println("Here is the value of latitude::" + mlat);
                                System.out.println("Here is the value of longitude::" + mLong);

                                // The coordinates are inserted as quoted strings, e.g. 12.5 and
                                // -3.25 become locationReceived('12.5','-3.25').
                                view.loadUrl("javascript:locationReceived('" + mlat + "','" + mLong + "')");
                                System.out.println("inclement and update is true::" + mlat + "/" + mLong);

                            } else {
                                gps.showSettingsAlert();
                            }
                        }
                        return true;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {

                    // Re-read on each online start, so a site saved through the secure dialog
                    // changes the loader and the credentials on the next load.
                    sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(WebViewFragmentContext).GetSite(WebViewFragmentContext, appName, urlPrimary);
                    if (!sModelForCustomLoader.isEmpty()) {

                        if (showCustomLoader) {
                            if (isSecureLaunchApplied) {
                                BootStrapActivity.customDialg.show();
                            } else {
                                if (!BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                    BootStrapActivity.customDialogCustomWithBackground.show();
                                }
                            }
                        } else {
                            if (refreshedClicked) {
                                if (!BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                }
                                BootStrapActivity.customDialogCustomWithBackground.show();
                            }
                        }

                    } else {//if website is not added through SecureLounge
                        if (!BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
                            BootStrapActivity.customDialogCustomWithBackground.dismiss();
                        }
                        BootStrapActivity.customDialogCustomWithBackground.show();
                    }
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (refreshedClicked) {

                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    } catch (Exception customDialogNullPointer) {
                        customDialogNullPointer.printStackTrace();
                    }

                } else {


                    try {
                        // Tablets show history state through menu items 0 and 1, phones through
                        // the toolbar buttons. On tablets the inactive icons are set only while
                        // this screen is the fragment in list_container, and the active back icon
                        // only while the WebView has focus.
                        if (mWebView.canGoBack()) {
                            if (UtilityManager.isTablet(WebViewFragmentContext)) {
                                if (mWebView.isFocused() && mWebView.canGoBack()) {
                                    if (mMenu != null)
                                        mMenu.getItem(0).setIcon(WebViewFragmentContext.getResources().getDrawable(R.drawable.backward_active));
                                }

                            } else {
                                backwardbutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.wtab_backward_active));
                            }
                        } else {
                            if (UtilityManager.isTablet(WebViewFragmentContext)) {
                                Fragment Tab = ((MainActivity_Tablet) WebViewFragmentContext).fragmentManager.findFragmentById(R.id.list_container);
                                if (Tab instanceof WebViewFragment) {
                                    if (mMenu != null)
                                        mMenu.getItem(0).setIcon(WebViewFragmentContext.getResources().getDrawable(R.drawable.backward));
                                }
                            } else {
                                backwardbutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.wtab_backward));
                            }
                        }

                        if (mWebView.canGoForward()) {
                            if (UtilityManager.isTablet(WebViewFragmentContext)) {
                                if (mMenu != null)
                                    mMenu.getItem(1).setIcon(WebViewFragmentContext.getResources().getDrawable(R.drawable.forward_active));
                            } else forwardbutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.wtab_forward_active));

                        } else {
                            if (UtilityManager.isTablet(WebViewFragmentContext)) {
                                Fragment Tab = ((MainActivity_Tablet) WebViewFragmentContext).fragmentManager.findFragmentById(R.id.list_container);
                                if (Tab instanceof WebViewFragment) {
                                    if (mMenu != null)
                                        mMenu.getItem(1).setIcon(WebViewFragmentContext.getResources().getDrawable(R.drawable.forward));
                                }
                            } else
                                forwardbutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.wtab_forward));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // Records the last finished URL; the credentials are matched against
                        // urlPrimary, not this URL.
                        urlSecondary = url;
                        if (countPageReload == 0) {

                            // Credential source: a secure page without a saved row gets empty
                            // values, a saved row whose URL equals urlPrimary ignoring case
                            // supplies its username and password, and any other row leaves the
                            // values from the arguments. Non-secure pages get empty values, so
                            // nothing is injected for them.
                            if (isSecureLaunchApplied) {
                                if (sModelForCustomLoader.size() == 0) {
                                    username = "";
                                    password = "";
                                } else if (sModelForCustomLoader.get(0).getSITE_URL().equalsIgnoreCase(urlPrimary)) {
                                    username = sModelForCustomLoader.get(0).getSITE_USERNAME();
                                    password = sModelForCustomLoader.get(0).getSITE_PASSWORD();
                                }
                            } else {
                                username = "";
                                password = "";
                            }

                            // Injection runs when at least one of the two values is non-empty.
                            if (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase("")) {

                                // fills the first login form on the page with the saved credentials and submits it
                                try {
                                    // The script looks for forms with a password input, fills it
                                    // with the password and the form's text and email inputs with
                                    // the username, then submits the first such form via its
                                    // submit input, else its submit button, else submit().
                                    // JSONObject.quote turns both values into quoted, escaped
                                    // string literals, so quotes or backslashes in them cannot
                                    // break the script. In the script, length >> 0 equals the
                                    // length, so those tests pass for any non-zero count.
                                    String javaScript = "" +
                                            " function fillAndClickLoginForm( username ,  password) {\n" +
                                            "                var formsInHtml = [];\n" +
                                            "                formsInHtml = document.getElementsByTagName('form');\n" +
                                            "                var formContainPassword = [];\n" +
                                            "                if (formsInHtml.length >> 0) {\n" +
                                            "                    for (var i = 0; i < formsInHtml.length; i++) {\n" +
                                            "                        var inputFieldsInForm = formsInHtml[i].getElementsByTagName('input');\n" +
                                            "                        if (inputFieldsInForm.length >> 0) {\n" +
                                            "                            var dict = {};\n" +
                                            "                            for (var j = 0; j < inputFieldsInForm.length; j++) {\n" +
                                            "                                if (inputFieldsInForm[j].getAttribute('type') == 'password') {\n" +
                                            "                                    inputFieldsInForm[j].value = password;\n" +
                                            "                                    dict.FormIndex = i;\n" +
                                            "                                    dict.inputFields = formsInHtml[i].elements.length;\n" +
                                            "                                    var chkBoxCount=0;\n" +
                                            "                                    \n" +
                                            "                                    for (var j = 0; j < inputFieldsInForm.length; j++) {\n" +
                                            "                                        if (inputFieldsInForm[j].getAttribute('type') == 'checkbox') {\n" +
                                            "                                            dict.checkbox=chkBoxCount+1;\n" +
                                            "                                            dict.buttons = formsInHtml[i].getElementsByTagName('Button').length;\n" +
                                            "                                            \n" +
                                            "                                        }\n" +
                                            "                                        else if (inputFieldsInForm[j].getAttribute('type') == 'text') {\n" +
                                            "                                            inputFieldsInForm[j].value=username\n" +
                                            "                                        }\n" +
                                            "                                        else if (inputFieldsInForm[j].getAttribute('type') == 'email') {\n" +
                                            "                                            inputFieldsInForm[j].value=username\n" +
                                            "                                        }\n" +
                                            "                                    }\n" +
                                            "                                    \n" +
                                            "                                    formContainPassword.push(dict);\n" +
                                            "                                }\n" +
                                            "                                \n" +
                                            "                            };\n" +
                                            "                            \n" +
                                            "                        }\n" +
                                            "                    }\n" +
                                            "                    if (formContainPassword.length>>0)\n" +
                                            "                    {\n" +
                                            "                        var submitBtnWithInputTypeCheck= document.getElementsByTagName('form')[formContainPassword[0].FormIndex].querySelector(\"input[type='submit']\");\n" +
                                            "                        if(submitBtnWithInputTypeCheck)\n" +
                                            "                        {\n" +
                                            "                            document.getElementsByTagName('form')[formContainPassword[0].FormIndex].querySelector(\"input[type='submit']\").click();\n" +
                                            "                        }\n" +
                                            "                        else\n" +
                                            "                        {\n" +
                                            "                            var submitBtnWithButtonTypeCheck= document.getElementsByTagName('form')[formContainPassword[0].FormIndex].querySelector(\"Button[type='submit']\");\n" +
                                            "                            if (submitBtnWithButtonTypeCheck) \n" +
                                            "                            {\n" +
                                            "                                document.getElementsByTagName('form')[formContainPassword[0].FormIndex].querySelector(\"Button[type='submit']\").click()\n" +
                                            "                            }\n" +
                                            "                            else\n" +
                                            "                            document.getElementsByTagName('form')[formContainPassword[0].FormIndex].submit();\n" +
                                            "                        }\n" +
                                            "                    }\n" +
                                            "                    else\n" +
                                            "                    return 'Form Not Found'\n" +
                                            "                } else return 'Form Not Found';\n" +
                                            "            }\n" +
                                            "        (function (){ fillAndClickLoginForm(" + JSONObject.quote(username) + "," + JSONObject.quote(password) + ") })();";

                                    // evaluateJavascript runs the script in the current page; the
                                    // callback only logs the value it gets back.
                                    view.evaluateJavascript(javaScript, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            Log.d("LogName", value); //Prints getResults
                                        }
                                    });
                                } catch (Exception Ignoreee) {
                                    Ignoreee.printStackTrace();

                                }

                            }
                            // Incremented after the first finished load whether or not credentials
                            // were sent, so later pages in this view never get them.
                            countPageReload++;
                        }


                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                    try {
                        // Closing the secure loader also turns showCustomLoader off, so
                        // onPageStarted does not show it again in this view.
                        if (BootStrapActivity.customDialg != null && BootStrapActivity.customDialg.isShowing()) {
                            showCustomLoader = false;
                            BootStrapActivity.customDialg.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    } catch (Exception customDialogNullPointer) {
                        customDialogNullPointer.printStackTrace();
                    }


                    // The flag is cleared before use, so the popup appears at most once per armed
                    // view, and only while this screen is the current fragment in its container.
                    if (enableSecurePopup) {
                        enableSecurePopup = false;
                        Fragment Tab;
                        if (UtilityManager.isTablet(WebViewFragmentContext)) {
                            Tab = ((MainActivity_Tablet) WebViewFragmentContext).fragmentManager.findFragmentById(R.id.list_container);
                        } else {
                            Tab = ((ResideMenuActivity) WebViewFragmentContext).fragmentManager.findFragmentById(R.id.frame_container);
                        }
                        if (Tab instanceof WebViewFragment) {
                            ShowSecureLoungeDialogBox(WebViewFragmentContext, urlPrimary);
                        }
                    }


                    // Pages whose URL contains reproactservices get a fresh GPSTracker, and the
                    // location settings prompt when location is not available.
                    if (url.contains("reproactservices")) {
                        gps = new GPSTracker(WebViewFragmentContext);
                        if (gps.canGetLocation() == false) {
                            gps.showSettingsAlert();
                        }

                    }
                }

            }

            // Certificate errors are left to the user: continue calls proceed and loads the page
            // despite the error, cancel stops it. The dialog is not cancelable, so the load stays
            // pending until one of the buttons is pressed.
            public void onReceivedSslError(final WebView view,
                                           final SslErrorHandler handler, SslError error) {

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        WebViewFragmentContext);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.proceed();
                            }
                        });
                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.cancel();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });


        if (BootStrapActivity.BootAppPreviewModePref) {
            appName = BootStrapActivity.EMULATOR_APPNAME;
        } else {
            appName = "sample-app-name";
        }

        // Online, the cache, history and cookies are cleared before loading, so a new screen
        // starts without another page's session or back history. Non-PDF pages are also fetched by
        // downloadHTMLForCache and stored under appName and ScreenId for offline use.
        if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {

            mWebView.clearCache(true);
            mWebView.clearHistory();
            UtilityManager.ClearCookies(WebViewFragmentContext);
            // This load comes after all clients and settings are in place, so the first page
            // already gets the loader, the icons and the credential fill-in.
            mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(urlPrimary));

            if (!urlPrimary.contains("pdf") && !urlPrimary.contains("PDF")) {
                TemplateManager tempObj = new TemplateManager();
                tempObj.new downloadHTMLForCache(WebViewFragmentContext, UtilityManager.CheckUrlHavingHttp(urlPrimary), appName, ScreenId, true).execute();
            }

        } else {

            // Offline, the last row returned for this app, screen and URL supplies the HTML, so
            // with two cached rows the second one's content is shown. The cursor is closed once it
            // has been read.
            String str = "";
            DatabaseHelper helper = DatabaseHelper.getmDatabaseHelperInstance(WebViewFragmentContext);
            Cursor dataToDisplay = helper.DbGetHtmlContent(appName, ScreenId, UtilityManager.CheckUrlHavingHttp(urlPrimary));
            if (dataToDisplay != null && dataToDisplay.getCount() > 0) {
                for (dataToDisplay.moveToFirst(); !dataToDisplay.isAfterLast(); dataToDisplay.moveToNext()) {
                    str = dataToDisplay.getString(0);
                }
            }
            if (dataToDisplay != null) {
                dataToDisplay.close();
            }
            if (!str.equalsIgnoreCase("")) {
                // Passing the page URL as the base lets relative links and resources in the cached
                // HTML resolve against the original site.
                mWebView.loadDataWithBaseURL(UtilityManager.CheckUrlHavingHttp(urlPrimary), UtilityManager.modifyHTMLDataForOffline(str), "text/html", "UTF-8", "");
            } else {
                // With no cached copy the no-internet layout is shown, and an armed secure popup
                // is shown here because no page will finish loading to show it.
                noInternetLayout.setVisibility(View.VISIBLE);
                if (enableSecurePopup) {
                    ShowSecureLoungeDialogBox(WebViewFragmentContext, urlPrimary);
                }
            }
            // If DownloadPDF saved a PDF for this screen earlier, it is opened in an external
            // viewer even offline.
            displayPdf(ScreenId + ".pdf", appName);
        }


        // Closes the tablet progress dialog if it is still showing.
        if (UtilityManager.pdialogTab != null && UtilityManager.pdialogTab.isShowing()) {
            UtilityManager.pdialogTab.dismiss();
        }

        backStackListener = UtilityManager.getListener(rootView);
        getFragmentManager().addOnBackStackChangedListener(backStackListener);

        // The favorite animation is built here; onCreateOptionsMenu uses it as the favorite icon.
        UtilityManager.anim = UtilityManager.FrameAnimation(WebViewFragmentContext);

        sharebutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(
                R.drawable.wtab_option_icon));
        refreshwebview.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(
                R.drawable.wtab_refresh));
        sharebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webViewPopUpForSharingPDFandWebView(v);
            }
        });

        // Handles press and release itself and returns true, so the button gets no click event.
        // Press greys the icon and hides the no-internet layout when online; release restores the
        // icon and reloads urlPrimary. refreshedClicked and countPageReload are set before loadUrl
        // because onPageStarted and onPageFinished read them for this load. Offline, release shows
        // the no-internet layout.
        refreshwebview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                            noInternetLayout.setVisibility(View.GONE);
                            refreshwebview.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.wtab_refresh_gray));
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        refreshwebview.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.wtab_refresh));

                        if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                            if (((ResideMenuActivity) WebViewFragmentContext).resideMenu.isOpened() && !((ResideMenuActivity) WebViewFragmentContext).isSwipeInAction) {
                                // ignore the tap while the side menu is open
                            } else {

                                System.out.println("+++++++++ reside menu isSwipeInAction : " + ((ResideMenuActivity) WebViewFragmentContext).isSwipeInAction);
                                System.out.println("+++++++++ reside menu resideMenu : " + ((ResideMenuActivity) WebViewFragmentContext).resideMenu.isOpened());
                                refreshedClicked = true;
                                countPageReload = 0;
                                mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(urlPrimary));
                                noInternetLayout.setVisibility(View.GONE);
                            }

                        } else {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }

                        break;
                }
                return true;
            }
        });

        if (UtilityManager.isTablet(WebViewFragmentContext)) {
            backwardbutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.backward));
        } else {
            backwardbutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.wtab_backward));
        }

        backwardbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Going back needs a connection; offline a banner is shown instead, and the
                    // forward button below follows the same rule.
                    if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }

                    } else {
                        UtilityManager.showBanner((Activity) WebViewFragmentContext,
                                WebViewFragmentContext.getResources().getString(R.string.no_internet));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
 				}



        });

        if (UtilityManager.isTablet(WebViewFragmentContext)) {
            forwardbutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.forward));
        } else {
            forwardbutton.setImageDrawable(WebViewFragmentContext.getResources().getDrawable(R.drawable.wtab_forward));
        }

        forwardbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                        if (mWebView.canGoForward()) {
                            mWebView.goForward();
                        }

                    } else {
                        UtilityManager.showBanner((Activity) WebViewFragmentContext,
                                WebViewFragmentContext.getResources().getString(R.string.no_internet));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
             }

        });


        // The lock icon shows open when urlPrimary has a saved site and closed otherwise.
        sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(WebViewFragmentContext).GetSite(WebViewFragmentContext, appName, urlPrimary);
        if (!sModelForCustomLoader.isEmpty()) {
            secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(WebViewFragmentContext,"msecurelaunchopen.png"));
        } else {
            secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(WebViewFragmentContext,"msecurelaunchclose.png"));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        gps = new GPSTracker(WebViewFragmentContext);
        if (callOnResumeOnce) {
            callOnResumeOnce = false;
            // Tablets reset their screen layout before the posted resume work runs.
            if (UtilityManager.isTablet(WebViewFragmentContext)) {
                ((MainActivity_Tablet) WebViewFragmentContext).resetTabletScreen();
            }

            onResumeHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        String screen_TITLE;
        if (calledFromCapitalImpact) {
            screen_TITLE = getArguments().getString("CIScreenTitle");
        } else {
            screen_TITLE = screenTitle;
        }
        ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(WebViewFragmentContext, screen_TITLE, UtilityManager.navigationBarBgTextColor));
        ((AppCompatActivity) WebViewFragmentContext).setTitleColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        ((AppCompatActivity) WebViewFragmentContext).setRequestedOrientation(UtilityManager.screenOrientation);
        ((AppCompatActivity) WebViewFragmentContext).getSupportActionBar().show();
    }

    @Override
    public void onPause() {

        try {
            if (urlPrimary.contains("YouTube")) {
                mWebView.onPause();
            }
        } catch (Exception e) {

        }
        super.onPause();
    }


    /**
     * Opens fileLocation under the app folder for CompanyCode with an app that views PDFs, and
     * does nothing if the file does not exist. Failures such as no viewer app are logged.
     */
    public void displayPdf(String fileLocation, String CompanyCode) {
        try {
            File f = new File(UtilityManager.getAppPathName(WebViewFragmentContext, CompanyCode) + fileLocation);
            if (f.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f),
                        "application/pdf");
                startActivity(intent);

            }
        } catch (Exception e) {
            Log.i("TAG", e.getMessage());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (UtilityManager.isTablet(WebViewFragmentContext)) {

            if (favIconOnActionBar) {
                if (item.getItemId() == R.id.favorite_menu) {
                    // Favorite toggle: the item is kept in BootStrapActivity.favItemMenu and
                    // swapped for a progress layout, then ChangeFavIconService runs with the
                    // screen id, the item and the title and reports to the favorite handler. The
                    // same steps repeat for the web_view and phone menus below.
                    BootStrapActivity.favItemMenu = item;
                    BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                    HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
                    UtilityManager utilManager = new UtilityManager();
                    HandlerForFavorite.context = WebViewFragmentContext;
                    utilManager.new ChangeFavIconService(WebViewFragmentContext, ScreenId, item, handlerForFavorite.favHandler, screenTitle).execute();

                }
            } else {

                switch (item.getItemId()) {
                    case R.id.webView_back:
                        try {
                            if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                                if (mWebView.canGoBack()) {
                                    mWebView.goBack();
                                }
                            } else {
                                UtilityManager.showBanner((Activity) WebViewFragmentContext,
                                        WebViewFragmentContext.getResources().getString(R.string.no_internet));
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.webView_forward:
                        try {
                            if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                                if (mWebView.canGoForward()) {
                                    mWebView.goForward();
                                }
                            } else {
                                UtilityManager.showBanner((Activity) WebViewFragmentContext,
                                        WebViewFragmentContext.getResources().getString(R.string.no_internet));
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        break;

                    // Unlike the toolbar refresh, this does not reset countPageReload.
                    case R.id.webView_refresh:
                        if (UtilityManager.haveNetworkConnection(WebViewFragmentContext)) {
                            noInternetLayout.setVisibility(View.GONE);
                            refreshedClicked = true;
                            mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(urlPrimary));
                        }
                        break;

                    case R.id.webView_fav:
                        BootStrapActivity.favItemMenu = item;
                        BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                        HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
                        UtilityManager utilManager = new UtilityManager();
                        HandlerForFavorite.context = WebViewFragmentContext;
                        utilManager.new ChangeFavIconService(WebViewFragmentContext, ScreenId, item, handlerForFavorite.favHandler, screenTitle).execute();
                        break;
                    case R.id.webView_share:
                        // Before the share popup opens, the lock item's icon is refreshed from the
                        // last saved-site lookup.
                        if (isSecureLaunchApplied) {
                            if (!sModelForCustomLoader.isEmpty()) {
                                mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(WebViewFragmentContext,"msecurelaunchopen.png"));
                            } else {
                                mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(WebViewFragmentContext,"msecurelaunchclose.png"));
                            }
                        }
                        webViewPopUpForSharingPDFandWebView(((AppCompatActivity) WebViewFragmentContext).findViewById(R.id.webView_share));
                        break;
                    case R.id.webView_site_popup:  //show the SecureLounge pop up on toolbar click
                        ShowSecureLoungeDialogBox(WebViewFragmentContext, urlPrimary);
                        break;
                }

            }

        } else {

            if (item.getItemId() == R.id.favorite_menu) {
                BootStrapActivity.favItemMenu = item;
                BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
                UtilityManager utilManager = new UtilityManager();
                HandlerForFavorite.context = WebViewFragmentContext;
                utilManager.new ChangeFavIconService(WebViewFragmentContext, ScreenId, item, handlerForFavorite.favHandler, screenTitle).execute();
            }

        }

        return false;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {

        if (!calledFromCapitalImpact) {
            super.onCreateOptionsMenu(menu, inflater);
            menu.clear();

            //Tablet
            if (UtilityManager.isTablet(WebViewFragmentContext)) {

                if (favIconOnActionBar) {

                    inflater.inflate(R.menu.favorite_menu, menu);
                    if (UtilityManager.getNewFavoriteStatus(WebViewFragmentContext, ScreenId)) {
                        menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
                    } else {
                        if (ScreenId.equalsIgnoreCase("withInApp")) {
                            menu.findItem(R.id.favorite_menu).setVisible(false);
                        } else {
                            menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(WebViewFragmentContext, "fav_unmarked.png"));
                        }
                    }
                } else {

                    inflater.inflate(R.menu.web_view, menu); //Normal Website
                    mMenu = menu;

                    menu.getItem(0).setIcon(WebViewFragmentContext.getResources().getDrawable(R.drawable.backward));

                    menu.getItem(1).setIcon(WebViewFragmentContext.getResources().getDrawable(R.drawable.forward));

                    // Substring test on lowercase and uppercase pdf, the same test used for
                    // software rendering.
                    if (urlPrimary.contains("pdf") || urlPrimary.contains("PDF")) {
                        menu.getItem(2).setVisible(false);
                    } else {
                        if (isSecureLaunchApplied) {
                            sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(WebViewFragmentContext).GetSite(WebViewFragmentContext, appName, urlPrimary);
                            if (!sModelForCustomLoader.isEmpty()) {
                                mSecureLaunchLockOpenMenuItem = menu.getItem(2).setIcon(ResourceManager.GetImageFromResources(WebViewFragmentContext,"msecurelaunchopen.png"));
                            } else {
                                mSecureLaunchLockOpenMenuItem = menu.getItem(2).setIcon(ResourceManager.GetImageFromResources(WebViewFragmentContext,"msecurelaunchclose.png"));
                            }
                        } else menu.getItem(2).setVisible(false);
                    }

                    menu.getItem(3).setIcon(WebViewFragmentContext.getResources().getDrawable(R.drawable.option_icon));
                    menu.getItem(4).setIcon(WebViewFragmentContext.getResources().getDrawable(R.drawable.refresh));

                    if (ScreenId.equalsIgnoreCase("customScreen")) {
                        menu.getItem(5).setVisible(false);
                    } else if (ScreenId.equalsIgnoreCase("withInApp")) {
                        menu.getItem(5).setVisible(false);
                    } else if (UtilityManager.getNewFavoriteStatus(WebViewFragmentContext, ScreenId)) {
                        menu.getItem(5).setIcon(UtilityManager.anim);
                    } else
                        menu.getItem(5).setIcon(ResourceManager.GetImageFromResources(WebViewFragmentContext, "fav_unmarked.png"));
                }
            } else {  //Mobile

                // Phone order of checks: customScreen hides the item, a favorite status shows the
                // animated icon even on withInApp, withInApp otherwise hides it, and anything else
                // shows the unmarked icon.
                inflater.inflate(R.menu.favorite_menu, menu);

                if (ScreenId.equalsIgnoreCase("customScreen")) {
                    menu.findItem(R.id.favorite_menu).setVisible(false);
                } else if (UtilityManager.getNewFavoriteStatus(WebViewFragmentContext, ScreenId)) {
                    menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
                } else if (ScreenId.equalsIgnoreCase("withInApp")) {
                    menu.findItem(R.id.favorite_menu).setVisible(false);
                } else
                    menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(WebViewFragmentContext, "fav_unmarked.png"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         try {
                if (UtilityManager.isTablet(WebViewFragmentContext)) {
                    HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
                } else
                    HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
    }

    /**
     * Builds the share popup anchored to v. URLs containing pdf or the character 6 get both
     * entries, open in browser and share; other URLs get only the browser entry, with the second
     * one hidden.
     */
    public void webViewPopUpForSharingPDFandWebView(View v) {


        PopupMenu sharePopup = new PopupMenu(WebViewFragmentContext, v);
        sharePopup.getMenuInflater().inflate(R.menu.web_view_sharepdf, sharePopup.getMenu());
        Drawable browserIcon;
        Drawable shareIcon;

        if (UtilityManager.isTablet(WebViewFragmentContext)) {
            browserIcon = WebViewFragmentContext.getResources().getDrawable(R.drawable.browser_icon);

            shareIcon = WebViewFragmentContext.getResources().getDrawable(R.drawable.share_icon);
        } else {
            browserIcon = WebViewFragmentContext.getResources().getDrawable(R.drawable.browser_icon);
            shareIcon = WebViewFragmentContext.getResources().getDrawable(R.drawable.share_icon);
        }


        if (urlPrimary.contains("pdf") || urlPrimary.contains("6")) {
            SpannableString menuItemTitle1 = UtilityManager.getMenuItemSpannedText(WebViewFragmentContext, (String) sharePopup.getMenu().getItem(0).getTitle());
            SpannableString menuItemTitle2 = UtilityManager.getMenuItemSpannedText(WebViewFragmentContext, (String) sharePopup.getMenu().getItem(1).getTitle());

            sharePopup.getMenu().getItem(0).setIcon(browserIcon);
            sharePopup.getMenu().getItem(1).setIcon(shareIcon);

            sharePopup.getMenu().findItem(R.id.ext_brower).setTitle(menuItemTitle1);
            sharePopup.getMenu().findItem(R.id.sharePdf).setTitle(menuItemTitle2);
        } else {
            SpannableString menuItemTitle = UtilityManager.getMenuItemSpannedText(WebViewFragmentContext, (String) sharePopup.getMenu().getItem(0).getTitle());
            sharePopup.getMenu().getItem(0).setIcon(browserIcon);

            sharePopup.getMenu().findItem(R.id.ext_brower).setTitle(menuItemTitle);
            sharePopup.getMenu().getItem(1).setVisible(false);

        }

        // Both titles are resized to share_items_text_size, including the second one when it is
        // hidden.
        sharePopup.getMenu().getItem(0).setTitle(UtilityManager.setProgressDialogTextSize(getActivity(), sharePopup.getMenu()
                .getItem(0).getTitle().toString(), (int) getActivity().getResources().getDimension(R.dimen.share_items_text_size)));
        sharePopup.getMenu().getItem(1).setTitle(UtilityManager.setProgressDialogTextSize(getActivity(), sharePopup.getMenu()
                .getItem(1).getTitle().toString(), (int) getActivity().getResources().getDimension(R.dimen.share_items_text_size)));

        // force the popup menu to show item icons
        try {
            // PopupMenu keeps its helper in the private mPopup field, so it is found by name and
            // setForceShowIcon(true) is called on it; if any step throws, the trace is printed and
            // the popup still opens, only without icons.
            Field[] fields = sharePopup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(sharePopup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        sharePopup.show();
        sharePopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {



                if (item.getItemId() == R.id.ext_brower) {
                    try {
                        if (!urlPrimary.startsWith("http")) {
                            urlPrimary = "http://" + urlPrimary;
                        }
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrimary));
                        WebViewFragmentContext.startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(WebViewFragmentContext, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                        ex.printStackTrace();
                    }

                }
                if (item.getItemId() == R.id.sharePdf) {
                    shareFile();
                }
                return false;
            }
        });
    }


    /**
     * Shares a text message rather than the file: the subject is docType via the app name, e.g.
     * PDF via followed by the app's name, and the body holds urlPrimary, a store link built from
     * the package name, and whether the sender is on a phone or a tablet.
     */
    public void shareFile() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String subjectString = docType + " via " + WebViewFragmentContext.getResources().getString(
                R.string.app_name);
        String isTablet;
        if (UtilityManager.isTablet(WebViewFragmentContext)) {
            isTablet = "tablet";
        } else {
            isTablet = "phone";
        }
        String bodyString = "Shared " + docType + " URL link is " + urlPrimary + " and " +
                "download" + " the " + WebViewFragmentContext.getResources().getString(
                R.string.app_name) + " app from the following link https://play.google" +
                ".com/store/apps/details?id=" + WebViewFragmentContext.getApplicationContext().getPackageName() + "&" +
                "hl=en on your android device today. Sent from my android " + isTablet;

        shareIntent.putExtra(Intent.EXTRA_TEXT, bodyString);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subjectString);
        WebViewFragmentContext.startActivity(Intent.createChooser(shareIntent, "Share via"));

    }


    /**
     * Builds a new dialog on each call, stores it in the static dialogSecurelaunch and shows it;
     * it offers the saved-login editor for webUrl and a do-not-show-again box for that URL. The
     * window is undimmed, transparent and sized to its content, and it closes on back or on an
     * outside touch.
     */
    public void ShowSecureLoungeDialogBox(final Context context, String webUrl) {
        final String url = webUrl;

        dialogSecurelaunch = new Dialog(context);
        dialogSecurelaunch.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSecurelaunch.setContentView(R.layout.secure_lounge);
        dialogSecurelaunch.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogSecurelaunch.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogSecurelaunch.setCancelable(true);
        Window window = dialogSecurelaunch.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        String density = UtilityManager.GetScreenDensity(context);

        // Tablets anchor it at the top centre with fixed x and y offsets that depend only on
        // density, hdpi using its own pair and every other density the same pair; both preview
        // branches set identical values. Phones anchor it at the bottom at coordinates from
        // UtilityManager.
        if (UtilityManager.isTablet(context)) {
            window.getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            if (BootStrapActivity.BootAppPreviewModePref) {
                if (density.equalsIgnoreCase("mdpi")) {
                    window.getAttributes().x = 342;
                    window.getAttributes().y = 55;
                } else if (density.equalsIgnoreCase("hdpi")) {
                    window.getAttributes().x = 191;
                    window.getAttributes().y = 57;
                } else {
                    window.getAttributes().x = 342;
                    window.getAttributes().y = 55;
                }
            } else {
                if (density.equalsIgnoreCase("mdpi")) {
                    window.getAttributes().x = 342;
                    window.getAttributes().y = 55;
                } else if (density.equalsIgnoreCase("hdpi")) {
                    window.getAttributes().x = 191;
                    window.getAttributes().y = 57;
                } else {
                    window.getAttributes().x = 342;
                    window.getAttributes().y = 55;
                }
            }
        } else {
            window.getAttributes().gravity = Gravity.BOTTOM;
            window.getAttributes().x = UtilityManager.GetSecureLaunchXCoordinate(context);
            window.getAttributes().y = UtilityManager.GetSecureLaunchYCoordinate(context);
        }
        dialogSecurelaunch.setCanceledOnTouchOutside(true);
        if (UtilityManager.isTablet(WebViewFragmentContext))
            dialogSecurelaunch.findViewById(R.id.secureLoungeMainLayout).setBackground(context.getResources().getDrawable(R.drawable.blackbg));
        else
            dialogSecurelaunch.findViewById(R.id.secureLoungeMainLayout).setBackground(
                    context.getResources().getDrawable(R.drawable.popup_bg));

        RelativeLayout dontShowCheckBox = (RelativeLayout) dialogSecurelaunch.findViewById(R.id.dontShowCheckBox);

        // customScreen pages never arm the automatic popup, so the do-not-show option is hidden
        // for them.
        if(ScreenId.equalsIgnoreCase("customScreen")){
            dontShowCheckBox.setVisibility(View.GONE);
        }
        CheckBox visibility = (CheckBox) dialogSecurelaunch.findViewById(R.id.checkbox);
        TextView secureLoungecheckBoxText = (TextView) dialogSecurelaunch.findViewById(R.id.secureLoungecheckBoxText);
        Button btnCredentials = (Button) dialogSecurelaunch.findViewById(R.id.credentials);
        btnCredentials.setBackground(context.getResources().getDrawable(R.drawable.popup_button));

        secureLoungecheckBoxText.setText(context.getResources().getString(R.string.site_do_not_show_message));

        // Opens the site editor: a saved row whose URL equals webUrl ignoring case opens in edit
        // mode 1 with its login type, and no row opens add mode 0 with auto login. The secure
        // dialog is closed before the site dialog is shown.
        btnCredentials.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    List<SitesModel> sModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appName, url);

                    if (sModel.size() != 0) {
                        if (sModel.get(0).getSITE_URL().equalsIgnoreCase(url)) {
                            UserSites.initializeAddSiteDialog(context, 1, sModel, sModel.get(0).getSITE_lOGIN_TYPE(), ScreenId, screenTitle, url, "webView");
                        }
                    } else {
                        UserSites.initializeAddSiteDialog(context, 0, null, "auto", ScreenId, screenTitle, url, "webView");
                    }
                    dialogSecurelaunch.dismiss();
                    UserSites.siteDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The box starts checked when the popup is currently suppressed for this URL. The listener
        // is attached after setChecked, so setting the initial state writes nothing to
        // preferences.
        boolean showPopUp = UtilityManager.ShowSecureLoungePopUp(context, url);

        if (showPopUp) {

            visibility.setChecked(false);
        } else {

            visibility.setChecked(true);
        }


        visibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking stores the URL as do-not-show; unchecking removes it, so
                // ShowSecureLoungePopUp allows the popup again.
                if (isChecked) {
                    UtilityManager.SaveSecureLoungeDoNotShowPopupvisibility(context, url);
                } else {
                    UtilityManager.RemoveUrlFromPrefForSecureLounge(context, url);
                }
            }
        });


        dialogSecurelaunch.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        mWebView.loadUrl("about:blank");

    }


    /**
     * Background copy of a download link into the app folder as ScreenId.pdf, replacing any
     * earlier file. The first argument, passed through HttpRequest.serverUrl, is the address; the
     * body is read in 1024-byte chunks until read returns -1. I/O failures are printed and the
     * result is null in every case.
     */
    private class DownloadPDF extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... information) {
            try {

                URL url = new URL(com.jaldeza.api.HttpRequest.serverUrl(information[0]));
                // The folder key is chosen the same way as appName.
                String TempCompanyName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
                File dir = new File(UtilityManager.getAppPathName(WebViewFragmentContext,TempCompanyName));
                // Creates the folder tree on first use so the FileOutputStream below can create
                // the file.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // The file name comes from ScreenId, so downloads from one screen replace each
                // other and displayPdf finds them under the same name.
                String tempScreenId = ScreenId + ".pdf";
                // create a new file, specifying the path, and the filename
                File file = new File(
                        dir, tempScreenId);

                InputStream input = new BufferedInputStream(connection.getInputStream());
                // Opened with append set to false, so an existing file is truncated before
                // writing.
                OutputStream output = new FileOutputStream(file, false);
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                connection.disconnect();
                output.flush();
                output.close();
                input.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            Uri result = null;
            if (UtilityManager.isTablet(WebViewFragmentContext)) {
                result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            } else {
                result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Failed to Upload Image",
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Click listener that calls cancel() on the AppMsg passed to its constructor.
     */
    public static class CancelAppMsg implements View.OnClickListener {

        private final AppMsg mAppMsg;

        public CancelAppMsg(AppMsg appMsg) {
            mAppMsg = appMsg;
        }

        @Override
        public void onClick(View view) {
            mAppMsg.cancel();
        }
    }
}
