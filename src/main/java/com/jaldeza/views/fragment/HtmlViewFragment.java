/*
 * Shows one configured screen's web content, in one of two modes chosen in onCreateView from the
 * first table row: a single full-screen WebView with a browser-style toolbar when that row's text
 * is empty, or a scrolling list of heading and WebView pairs built by showWebView otherwise.
 * onCreateView builds the view once. It loads each URL live, or from HTML cached in the database
 * when offline, and installs WebView clients that show and dismiss the shared loader dialogs,
 * refresh the back and forward icons, and, on the first finished page of the site's host, inject
 * JavaScript that fills and submits stored credentials. onResume posts to handler, which restyles
 * the action bar and bottom bar. Static fields such as webView, webURL, countPageReload,
 * refreshedClicked and showCustomLoader are shared with other classes and reset on the first
 * onCreateView.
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
import android.graphics.Typeface;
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.BuildConfig;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.SitesModel;
import com.jaldeza.model.TemplateResponse;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosted by either a phone activity (ResideMenuActivity) or a tablet activity
 * (MainActivity_Tablet); many steps cast the context to these types, so it must be attached to one
 * of them.
 */
public class HtmlViewFragment extends Fragment {

    /**
     * Hosting activity, assigned in onCreateView before any other use; nearly every helper call
     * and cast below goes through it.
     */
    Context context;
    /**
     * Vertical container that showWebView fills with headings, divider lines and per-row web views
     * before wrapping it in sv.
     */
    LinearLayout l1;
    /**
     * Inflated only on the first onCreateView; later calls return the same view and skip all
     * setup, so listeners and loads are not repeated when the fragment's view is recreated.
     */
    View rootView;
    public ImageButton sharebutton;
    /**
     * Screen density name from UtilityManager; showWebView compares it with "mdpi" to pick the
     * tablet heading style.
     */
    String dp;
    ScrollView sv;
    public ImageButton refreshwebview, homeButton;
    /**
     * Static so other classes can reach the toolbar buttons; onPageFinished swaps their drawables
     * between active and inactive icons.
     */
    public static ImageButton backwardbutton;
    public static ImageButton secureLounge;
    public static ImageButton forwardbutton;
    /**
     * Counts credential-injection passes. Autofill runs only while it is 0, so a site is logged in
     * once per load; the refresh paths reset it to 0 to allow another attempt.
     */
    public static int countPageReload;
    /**
     * Tablet action bar menu saved by onCreateOptionsMenu; items 0 and 1 are the back and forward
     * icons. It stays null until the menu is built, which is why every use checks for null.
     */
    public Menu mMenu;
    /**
     * Screen key read from the "LinkedScreen" argument; it scopes database lookups, names the
     * downloaded PDF (ScreenId + ".pdf") and marks the "customScreen" case that suppresses the
     * secure popup.
     */
    String ScreenId;
    RelativeLayout relativeLayoutList;
    /**
     * Full-screen web view used in toolbar mode; it is static and shared, so the newest instance
     * of this fragment owns it.
     */
    public static WebView webView;
    /**
     * Current screen URL. Toolbar mode sets it to the last non-empty ExternalUrl among the rows;
     * list mode overwrites it per row, and the share, refresh and secure-launch paths all read it.
     */
    public static String webURL;
    List<DataResponse.TableRows> TableRows;
    public List<SitesModel> sModel;
    /**
     * Saved site entries for appID and webURL; a non-empty list means credentials were stored,
     * which selects the open-lock icon, the loader choice and the autofill source.
     */
    public List<SitesModel> sModelForCustomLoader;
    /**
     * Database and folder scope: the emulator app name in preview mode, otherwise a fixed folder
     * name.
     */
    String appID;
    String refreshUrl = "";
    TemplateResponse.Data datatemplate = null;
    DataResponse.DataContent htmlViewContent = null;
    /**
     * Web view created by showWebView; each loop pass replaces it, so after the loop it refers to
     * the last row's view and the back, forward and refresh actions in list mode act on that view.
     */
    public WebView mWebView = null;
    /**
     * Set by a user refresh. While true, the toolbar webView's onPageFinished only dismisses the
     * loader and skips the icon update, autofill and popup steps; this class resets it only in
     * onCreateView.
     */
    public static boolean refreshedClicked;
    /**
     * Selects the mode: true when the row text is empty (single web view plus toolbar), false for
     * the heading list. showWebView rewrites it per row, so after that loop it holds the last
     * row's result.
     */
    public boolean isToolBarVisible = false;
    /**
     * Tablet menu item 2, whose icon shows an open lock when a site entry is saved and a closed
     * lock otherwise; the share menu action refreshes it.
     */
    public static MenuItem mSecureLaunchLockOpenMenuItem;
    /**
     * True until the first page finish dismisses customDialg; after that, onPageStarted shows a
     * loader for saved sites only after a refresh.
     */
    public static boolean showCustomLoader;

    /**
     * Credentials read from the saved site entry just before injection; when both are empty, no
     * script runs.
     */
    String username;
    String password;
    /**
     * URL of the last finished page; the toolbar client tests it for a location-service host to
     * start GPS tracking.
     */
    public static String urlSecondary;
    /**
     * Guards against posting a second handler message while one is still queued: onResume clears
     * it before posting and the handler sets it again when done.
     */
    private boolean callHTMLOnce = true;
    /**
     * Runs on the main thread after onResume posts message 0. It restores the bottom bar for the
     * current mode, resumes webView, closes the navigation drawer, triggers an update service when
     * online, and then sets the action bar title, colour, orientation and visibility from the
     * screen data and the app theme.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The bottom-bar variant is keyed by a string: "HtmlViewFragment" for toolbar mode and
            // "HtmlSingleHeaderDoubleHeader" for list mode.
            if (isToolBarVisible)
                UtilityManager.bottomBarHideAndShow(context, "HtmlViewFragment");
            else
                UtilityManager.bottomBarHideAndShow(context, "HtmlSingleHeaderDoubleHeader");
            // Failures in webView.onResume are only printed, so the rest of the restyling still
            // runs.
            try {
                webView.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            UtilityManager.CloseNavigationDrawable(context);
            if (UtilityManager.haveNetworkConnection(context)) {
                UtilityManager.updateService(context);
            }
            // The title comes from htmlViewContent.Title and is rendered in the navigation text
            // colour by getFontChangedString, on tablets and phones alike.
            if (UtilityManager.isTablet(context)) {

                String mHello = htmlViewContent.Title;

                ((AppCompatActivity) context)
                        .getSupportActionBar()
                        .setTitle(
                                UtilityManager.getFontChangedString(
                                        context,
                                        mHello,
                                        UtilityManager.navigationBarBgTextColor));
            } else {

                String mHello = htmlViewContent.Title;

                ((AppCompatActivity) context)
                        .getSupportActionBar()
                        .setTitle(
                                UtilityManager.getFontChangedString(
                                        context,
                                        mHello,
                                        UtilityManager.navigationBarBgTextColor));
            }
            ((AppCompatActivity) context)
                    .getSupportActionBar()
                    .setBackgroundDrawable(
                            new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

            ((Activity) context).setRequestedOrientation(UtilityManager.screenOrientation);

            ((AppCompatActivity) context).getSupportActionBar().show();

            // Re-arms the guard after the work is done, so the next onResume posts again.
            callHTMLOnce = true;

            super.handleMessage(msg);
        }
    };
    /**
     * Name of the last query parameter of the URL being intercepted; the "inclement" scheme reads
     * it to decide whether to send a location.
     */
    String mParamName;
    /**
     * Location helper, created in onResume and again when a page from the location-service host
     * finishes; the "update" intercept calls canGetLocation on it.
     */
    GPSTracker gps;
    String mScheme;
    /**
     * Last coordinates read from gps and passed to the page's locationReceived function.
     */
    double mlat, mLong;
    /**
     * "No internet" overlay, hidden at start and shown when neither the network nor cached HTML
     * can fill the screen.
     */
    RelativeLayout noInternetLayout;
    /**
     * App-wide switch for the secure-launch feature, read from the home data of the tablet or
     * phone host.
     */
    private boolean EnableSecureLaunchPermission;
    /**
     * Set during onCreateView when the secure-launch popup is due; the toolbar client's
     * onPageFinished clears it and opens the dialog once.
     */
    private boolean enableSecurePopup;
    /**
     * Per-screen secure-launch flag; it decides the toolbar weights, the lock button or menu item,
     * and whether autofill uses the saved entry.
     */
    private boolean isSecureLaunchApplied;
    /**
     * Weights for the five standard toolbar buttons. With secure launch each of six buttons gets
     * 1.66 (6 × 1.66 = 9.96 of weightSum 10); without it, five buttons get 2 (sum 10) and the lock
     * button gets 0.
     */
    private LinearLayout.LayoutParams params;
    private LinearLayout.LayoutParams paramsSecureLaunch;
    public Dialog dialogSecurelaunch;
    LinearLayout sharelayout;
    /**
     * Listener from UtilityManager.getListener(rootView), added in onCreateView and removed in
     * onDestroy so the fragment manager does not keep a destroyed fragment's view.
     */
    private android.app.FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Builds the whole screen once per instance: reads the screen and template data, picks toolbar
     * or list mode, configures and loads the web view or list, decides whether the secure-launch
     * popup is due, and wires the toolbar buttons. Later calls return the saved rootView
     * unchanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resets the host's htmlFragmentWebPageCount; on phones the reside-menu host is also told
        // that a fragment transaction is starting.
        if (UtilityManager.isTablet(getActivity())) {
            ((MainActivity_Tablet) getActivity()).htmlFragmentWebPageCount = 0;
        } else {
            ((ResideMenuActivity) getActivity()).inItFragmentBeginTask(getActivity());
            ((ResideMenuActivity) getActivity()).htmlFragmentWebPageCount = 0;
        }
        context = getActivity();
        dp = UtilityManager.GetScreenDensity(context);
        // Hides the home screen's bell image while this screen is up (onDestroy shows it again); a
        // missing home fragment view only prints a trace.
        try {
            UtilityManager.stopInvalidateBellAnimation(context);
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_htmlview, container,
                    false);

            // Static state is reset for the new screen: injection counter 0, no refresh pending,
            // loader allowed, handler guard armed.
            countPageReload = 0;
            /**
             * State used for auto filling the user name and password
             */
            refreshedClicked = false;
            showCustomLoader = true;
            callHTMLOnce = true;

            setHasOptionsMenu(true);

            // Preview mode reads the emulator app's data; otherwise the app's fixed folder name is
            // used. The offline branches and DownloadPDF repeat this choice so files and rows
            // match.
            if (BootStrapActivity.BootAppPreviewModePref)
                appID = BootStrapActivity.EMULATOR_APPNAME;
            else
                appID = "sample-app-name";
            // The fragment must be created with arguments holding "LinkedScreen"; without them
            // getArguments() returns null and this line throws.
            ScreenId = getArguments().getString("LinkedScreen");
            // Any loader left by the bootstrap activity is closed first; a null or unattached
            // dialog only prints a trace.
            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rebuilds the shared background loader with the app's loader colour before the first
            // page starts.
            UtilityManager.customDialogWithWhiteBackGround(context,
                    String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
            // Screen content and its template are looked up by ScreenId; the rest of this method
            // reads Title, TemplateId, IsSecureLaunchApplied and TableRows from the content.
            htmlViewContent = TemplateManager.GetDataOnScreenId(context,
                    ScreenId);
            datatemplate = TemplateManager.GetTemplateDataOnTemplateID(
                    context, htmlViewContent.TemplateId);

            if (htmlViewContent != null) {
                title = htmlViewContent.Title;
            }

            // Reports the screen view with its title, which stays "" when no content was found.
            UtilityManager.Analytics_trackScreen(context, title, "HtmlView");

            isSecureLaunchApplied = htmlViewContent.IsSecureLaunchApplied;

            relativeLayoutList = (RelativeLayout) rootView
                    .findViewById(R.id.relHtmlView);

            try {
                UtilityManager.initializeCustomDialog(context);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                // Applies the reside-menu host's background drawable; on a tablet host the cast
                // fails and only a trace is printed.
                relativeLayoutList.setBackground(((ResideMenuActivity) context).mBGDrawable);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            sharelayout=(LinearLayout)rootView.findViewById(R.id.sharelayoutHTMLView);
            sharebutton = (ImageButton) rootView.findViewById(R.id.sharebutton);
            secureLounge = (ImageButton) rootView
                    .findViewById(R.id.secureLounge);
            refreshwebview = (ImageButton) rootView
                    .findViewById(R.id.refreshwebview);
            backwardbutton = (ImageButton) rootView
                    .findViewById(R.id.backwardbutton);
            forwardbutton = (ImageButton) rootView
                    .findViewById(R.id.forwardbutton);
            homeButton = (ImageButton) rootView
                    .findViewById(R.id.homeButton);
            webView = (WebView) rootView.findViewById(R.id.webview);
            noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.no_internet_layout);
            noInternetLayout.setVisibility(View.GONE);
            // Matches the weights set below, so the toolbar buttons share the row in fixed
            // proportions.
            sharelayout.setWeightSum(10f);
            // Tablets hide the in-layout toolbar; their back, forward, refresh, share and lock
            // controls come from the action bar menu instead.
            if (UtilityManager.isTablet(context)) {
                sharelayout.setVisibility(View.GONE);
            }

            webView.getSettings().setDisplayZoomControls(false);
            // On API levels above 19 the web view may load HTTP resources inside HTTPS pages in
            // compatibility mode.
            if (Build.VERSION.SDK_INT > 19) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            UtilityManager.bottomBarHideAndShow(context, "HtmlSingleHeaderDoubleHeader");
            sharelayout.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            // Home button behaviour is delegated to UtilityManager with the host activity as
            // context.
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new UtilityManager().webViewToolBarHomeButtonClickFunction(context);
                }
            });

            // TableRows must hold at least one row: get(0) is read unguarded just below.
            TableRows = htmlViewContent.TableRows;
            sv = new ScrollView(context);

            sv.setLayoutParams(new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));

            l1 = new LinearLayout(context);
            l1.setOrientation(LinearLayout.VERTICAL);

            // Cursor over cached HTML for the first row's URL; only its row count is used, to let
            // list mode open offline, and it is closed near the end of setup.
            Cursor cur = DatabaseHelper.getmDatabaseHelperInstance(context).DbGetHtmlContent(appID, ScreenId, UtilityManager.CheckUrlHavingHttp(TableRows.get(0).ExternalUrl));
            TemplateManager tMgr = new TemplateManager();
            // Toolbar weights apply only on phones, since tablets hide the bar.
            if (!UtilityManager.isTablet(context)) {
                if (isSecureLaunchApplied) {
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1.66f;
                    paramsSecureLaunch = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    paramsSecureLaunch.weight = 1.66f;
                } else {
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 2f;
                    paramsSecureLaunch = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    paramsSecureLaunch.weight = 0f;
                }
                refreshwebview.setLayoutParams(params);
                homeButton.setLayoutParams(params);
                sharebutton.setLayoutParams(params);
                backwardbutton.setLayoutParams(params);
                forwardbutton.setLayoutParams(params);
                secureLounge.setLayoutParams(paramsSecureLaunch);
            }
            if (UtilityManager.isTablet(context)) {
                if (rootView != null) {
                    sharelayout.setVisibility(View.GONE);
                }
                // Mode rule: empty text in the first row gives toolbar mode. On phones list mode
                // also hides the toolbar; the try keeps the default false if the row cannot be
                // read.
                if (TableRows.get(0).Text.equalsIgnoreCase("")) {
                    isToolBarVisible = true;
                } else {
                    isToolBarVisible = false;
                }
            } else {// For single pane mode
                try {
                    if (TableRows.get(0).Text.equalsIgnoreCase("")) {
                        isToolBarVisible = true;
                    } else {
                        if (rootView != null) {
                            sharelayout.setVisibility(View.GONE);
                        }
                        isToolBarVisible = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Toolbar mode: the list container is hidden and the shared webView fills the screen.
            if (isToolBarVisible) {
                UtilityManager.bottomBarHideAndShow(context, "HtmlViewFragment");
                relativeLayoutList.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                String url = "";
                webURL = url;

                // The last non-empty ExternalUrl wins. For rows with URLs "", "a", "" the URL
                // becomes "a"; if every URL is empty it stays "".
                for (int i = 0; i < TableRows.size(); i++) {

                    if (!"".equals(TableRows.get(i).ExternalUrl)) {
                        url = TableRows.get(i).ExternalUrl;
                        webURL = url;
                    }
                }

                // Case-sensitive substring test for "pdf" or "PDF" anywhere in the URL; a match
                // switches to software rendering and hides the lock button.
                if (webURL.contains("pdf") || webURL.contains("PDF")) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    secureLounge.setVisibility(View.GONE);
                }

                new WebChromeClient() {
                    @Override
                    public void onShowCustomView(View view,
                                                 CustomViewCallback callback) {
                        super.onShowCustomView(view, callback);
                        if (view instanceof FrameLayout) {
                            FrameLayout frame = (FrameLayout) view;
                            if (frame.getFocusedChild() instanceof VideoView) {
                                final VideoView video = (VideoView) frame
                                        .getFocusedChild();
                                frame.removeView(video);
                                video.start();
                            }
                        }
                    }
                };

                // JavaScript is required for the credential script and the locationReceived
                // callback; DOM storage, wide viewport and overview mode let pages lay out at
                // device width.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                // Routes site location requests to showGeolocationPrompt so the user decides each
                // time.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onGeolocationPermissionsShowPrompt(
                            String origin,
                            GeolocationPermissions.Callback callback) {
                        showGeolocationPrompt(origin, callback);
                    }
                });

                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setEnableSmoothTransition(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setUseWideViewPort(true);
                // The app cache size limit is set only below API 18.
                if (Build.VERSION.SDK_INT < 18) {
                    webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
                }
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
                webView.getSettings().setBuiltInZoomControls(false);
                // The FAR default zoom is set only on API 18 and lower.
                if (Build.VERSION.SDK_INT <= 18) {
                    webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                }
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                if (Build.VERSION.SDK_INT > 19) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                // PDF downloads are handled twice: DownloadPDF stores the file as ScreenId.pdf for
                // later offline viewing, and the page switches to an online document viewer given
                // the URL-encoded link. Downloads of other types are ignored.
                webView.setDownloadListener(new DownloadListener() {

                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype,
                                                long contentLength) {
                        if (url.contains("pdf") || url.contains("PDF")) {
                            DownloadPDF downloadPDFTask = new DownloadPDF();
                            try {
                                downloadPDFTask.execute(url, userAgent, contentDisposition);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String googleViewerUrl = "https://drive.google.com/viewerng/a/company.example/viewer?embedded=true&url=" + Uri.encode(url);
                            webView.loadUrl(googleViewerUrl);
                        }
                    }
                });
                // Client for the toolbar webView: intercepts navigation, chooses loaders,
                // refreshes the nav icons, autofills credentials and asks about SSL errors.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            if (!UtilityManager
                                    .haveNetworkConnection(context)) {
                                UtilityManager.showBanner((Activity) context,
                                        context.getResources().getString(R.string.no_internet));
                                return true;
                            } else {
                                final Uri uri = Uri.parse(url);
                                mScheme = uri.getScheme();
                                // MailTo.parse extracts the recipient; only the To address is
                                // forwarded, with type message/rfc822 so email apps are offered.
                                if (url.startsWith("mailto:")) {
                                    final MailTo mt = MailTo.parse(url);
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    i.setType("message/rfc822");
                                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                                    try {
                                        startActivity(Intent.createChooser(i,
                                                "Send mail..."));
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        Toast.makeText(
                                                context,
                                                "There are no email clients installed.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                } else if (url.startsWith("tel:")) {
                                    Intent callIntent = new Intent(
                                            android.content.Intent.ACTION_DIAL,
                                            Uri.parse(url));
                                    startActivity(callIntent);
                                    return true;
                                }
                                // Keeps the last query parameter name; for non-hierarchical URIs
                                // the loop is skipped and mParamName keeps its previous value.
                                if (uri.isHierarchical())
                                for (String paramName : uri.getQueryParameterNames()) {
                                    mParamName = paramName;
                                }
                                // For "inclement" URLs every parameter name is swallowed; only
                                // "update" does work, and "enable" is explicitly skipped.
                                if (mScheme.equals("inclement")) {
                                    System.out
                                            .println("Here is the value of scheme in webview::"
                                                    + mScheme + "");
                                    System.out
                                            .println("Here is the value of paramName webview::"
                                                    + mParamName);
                                    if (!mParamName.equalsIgnoreCase("enable")) {
                                        if (mParamName.equalsIgnoreCase("update")) {
                                            System.out
                                                    .println("Here is the value of paramName in inside loop::"
                                                            + mParamName);
                                            // Needs gps from onResume. With a location, the page's
                                            // JavaScript function locationReceived gets latitude
                                            // and longitude as quoted strings; otherwise the
                                            // location settings alert is shown.
                                            if (gps.canGetLocation()) {
                                                mlat = gps.getLatitude();
                                                mLong = gps.getLongitude();
                                                System.out
                                                        .println("Here is the value of latitude::"
                                                                + mlat);
                                                System.out
                                                        .println("Here is the value of longitude::"
                                                                + mLong);
                                                view.loadUrl("javascript:locationReceived('"
                                                        + mlat + "','"
                                                        + mLong + "')");
                                                System.out
                                                        .println("inclement and update is true::"
                                                                + mlat
                                                                + "/"
                                                                + mLong);
                                            } else {
                                                // can't get location
                                                // GPS or Network is not enabled
                                                // Ask user to enable GPS/network in
                                                // settings
                                                gps.showSettingsAlert();
                                            }
                                        }
                                    }
                                    return true;
                                }
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();

                        }
                        // Regular http(s) links, and cases where a missing string resource was
                        // caught, return false so the WebView loads them itself.
                        return false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        if (UtilityManager
                                .haveNetworkConnection(context)) {
                            sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context,appID, webURL);
                            if (!(sModelForCustomLoader.isEmpty())) {
                                if (showCustomLoader) {
                                    if (isSecureLaunchApplied) {
                                        BootStrapActivity.customDialg.show();
                                    } else if (!BootStrapActivity.customDialogCustomWithBackground
                                            .isShowing()) {
                                        // dismiss before show makes sure the dialog is freshly
                                        // shown on the current window; the isShowing test avoids
                                        // flicker when it is already up.
                                        BootStrapActivity.customDialogCustomWithBackground
                                                .dismiss();
                                        BootStrapActivity.customDialogCustomWithBackground
                                                .show();
                                    }
                                } else if (refreshedClicked) {
                                    if (!BootStrapActivity.customDialogCustomWithBackground
                                            .isShowing()) {
                                        BootStrapActivity.customDialogCustomWithBackground
                                                .dismiss();
                                        BootStrapActivity.customDialogCustomWithBackground
                                                .show();
                                    }
                                }

                            } else {
                                if (!BootStrapActivity.customDialogCustomWithBackground
                                        .isShowing()) {
                                    BootStrapActivity.customDialogCustomWithBackground
                                            .dismiss();
                                    BootStrapActivity.customDialogCustomWithBackground
                                            .show();
                                }
                            }
                        }

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (refreshedClicked) {
                            try {
                                BootStrapActivity.customDialogCustomWithBackground
                                        .dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Tablets change menu items 0 and 1 (once the menu exists); phones
                                // change the toolbar buttons, so the icons show whether back or
                                // forward navigation is possible.
                                if (webView.canGoBack()) {
                                    if (UtilityManager.isTablet(context)) {
                                        if (mMenu != null)
                                            mMenu.getItem(0)
                                                    .setIcon(
                                                            context.getResources().getDrawable(
                                                                    R.drawable.backward_active));
                                    } else {
                                        backwardbutton.setImageDrawable(context
                                                .getResources().getDrawable(
                                                        R.drawable.wtab_backward_active));
                                    }
                                } else {
                                    if (UtilityManager.isTablet(context)) {
                                        if (mMenu != null)
                                            mMenu.getItem(0)
                                                    .setIcon(
                                                            context.getResources().getDrawable(
                                                                    R.drawable.backward));
                                    } else {
                                        backwardbutton.setImageDrawable(context
                                                .getResources().getDrawable(
                                                        R.drawable.wtab_backward));
                                    }

                                }

                                if (webView.canGoForward()) {
                                    if (UtilityManager.isTablet(context)) {
                                        if (mMenu != null)
                                            mMenu.getItem(1)
                                                    .setIcon(
                                                            context.getResources().getDrawable(
                                                                    R.drawable.forward_active));
                                    } else {
                                        forwardbutton.setImageDrawable(context
                                                .getResources().getDrawable(
                                                        R.drawable.wtab_forward_active));
                                    }
                                } else {
                                    if (UtilityManager.isTablet(context)) {
                                        if (mMenu != null) {
                                            mMenu
                                                    .getItem(1)
                                                    .setIcon(
                                                            context.getResources().getDrawable(
                                                                    R.drawable.forward));
                                        }
                                    } else {
                                        forwardbutton.setImageDrawable(context
                                                .getResources().getDrawable(
                                                        R.drawable.wtab_forward));
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {

                                urlSecondary = url;

                                // Autofill runs only on the first finished page whose host matches
                                // webURL. If the site is on host A and the first page to finish is
                                // a redirect on host B, nothing is injected and the counter stays
                                // 0 until a page on host A finishes.
                                if (countPageReload == 0 && isSameHost(url, webURL)) {

                                    // secure Lounge

                                    if (isSecureLaunchApplied) {
                                        // Credentials come from the saved entry only on
                                        // secure-launch screens, and only when its URL equals
                                        // webURL ignoring case; otherwise both become empty and
                                        // nothing is injected.
                                        if (sModelForCustomLoader.size() == 0) {
                                            username = "";
                                            password = "";
                                        } else {
                                            if (sModelForCustomLoader.get(0).getSITE_URL().equalsIgnoreCase(webURL)) {
                                                username = sModelForCustomLoader.get(0).getSITE_USERNAME();
                                                password = sModelForCustomLoader.get(0).getSITE_PASSWORD();
                                            }
                                        }
                                    } else {
                                        username = "";
                                        password = "";
                                    }

                                    // Runs when either value is set. The script walks every form;
                                    // for each password input it sets the password and fills every
                                    // text and email input of that form with the username, records
                                    // the form index, then submits the first recorded form through
                                    // an input submit, a button submit, or form.submit().
                                    // JSONObject.quote turns each value into a quoted JavaScript
                                    // string literal with quotes and backslashes escaped, so a
                                    // credential cannot end the literal early.
                                    if ((!username.equalsIgnoreCase(""))
                                            || (!password.equalsIgnoreCase(""))) {

                                        // Fills the stored credentials into the page's login form and submits it
                                        view.evaluateJavascript(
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
                                                "        (function (){ fillAndClickLoginForm(" + JSONObject.quote(username) + "," + JSONObject.quote(password) + ") })();"
                                                , new ValueCallback<String>() {
                                                    // Receives the script's result as JSON text, such as
                                                    // "Form Not Found" when no form matched, and logs
                                                    // it.
                                                    @Override
                                                    public void onReceiveValue(String value) {
                                                        Log.d("LogName", value);
                                                    }
                                                });
                                    }
                                    // Counted only after a same-host page, so later pages and
                                    // redirects on that host are not filled again.
                                    countPageReload++;
                                }

                            } catch (Exception e) {
                            }

                            try {
                                // Closing the secure-launch loader also clears showCustomLoader,
                                // so onPageStarted stops showing it for saved sites.
                                if (BootStrapActivity.customDialg != null) {
                                    if (BootStrapActivity.customDialg
                                            .isShowing()) {
                                        showCustomLoader = false;
                                        BootStrapActivity.customDialg.dismiss();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (BootStrapActivity.customDialogCustomWithBackground
                                        .isShowing()) {
                                    BootStrapActivity.customDialogCustomWithBackground
                                            .dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The pending popup is used once. It opens only if this fragment is
                            // still the one in the host's content container, so a user who has
                            // moved on does not see it on another screen.
                            if (enableSecurePopup) {
                                enableSecurePopup = false;
                                Fragment myFragment = UtilityManager.isTablet(context) ? ((MainActivity_Tablet)context).fragmentManager.findFragmentById(R.id.list_container)
                                         : ((ResideMenuActivity) context).fragmentManager.findFragmentById(R.id.frame_container);
                                if (myFragment instanceof HtmlViewFragment)
                                    ShowSecureLoungeDialogBox(context, webURL, appID, ScreenId, htmlViewContent.Title);
                            }

                            // A finished page whose URL contains "reproactservices" starts a new
                            // GPS tracker and asks for location settings when location is
                            // unavailable.
                            if (urlSecondary.contains("reproactservices")) {
                                gps = new GPSTracker(context);
                                if (!gps.canGetLocation()) {
                                    gps.showSettingsAlert();
                                }

                            }
                        }

                    }

                    @Override
                    public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                                   SslError error) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                        builder.setPositiveButton("continue", new Dialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                        builder.setNegativeButton("cancel", new Dialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        if (dialog != null && !dialog.isShowing())
                            dialog.show();
                    }

                });
                // Online: the cache, history and cookies are cleared before loading, so each visit
                // starts signed out and with fresh content; non-PDF pages are also downloaded in
                // the background into the offline HTML cache.
                if (UtilityManager.haveNetworkConnection(context)) {
                    webView.clearCache(true);
                    webView.clearHistory();
                    UtilityManager.ClearCookies(context);
                    webView.loadUrl(UtilityManager.CheckUrlHavingHttp(webURL));
                    if (!webURL.contains("pdf") && !webURL.contains("PDF")) {
                        tMgr.new downloadHTMLForCache(context, UtilityManager.CheckUrlHavingHttp(webURL), appID, ScreenId, true).execute();
                    }
                } else {
                    // Offline: the stored HTML for this screen and URL is loaded. If several rows
                    // match, the last one wins. The original URL is used as base so relative links
                    // resolve. With no stored HTML the no-internet overlay shows.
                    String htmlContent = "";
                    String folderName;
                    if (BootStrapActivity.BootAppPreviewModePref)
                        folderName = BootStrapActivity.EMULATOR_APPNAME;
                    else
                        folderName = "sample-app-name";
                    Cursor cursor1 = DatabaseHelper.getmDatabaseHelperInstance(context).DbGetHtmlContent(folderName, ScreenId, UtilityManager.CheckUrlHavingHttp(webURL));
                    if (cursor1 != null && cursor1.getCount() > 0) {
                        cursor1.moveToFirst();
                        do {
                            htmlContent = cursor1.getString(0);
                        } while (cursor1.moveToNext());
                    }
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                    if (!htmlContent.equalsIgnoreCase("")) {
                        webView.loadDataWithBaseURL(UtilityManager.CheckUrlHavingHttp(webURL), UtilityManager.modifyHTMLDataForOffline(htmlContent), "text/html", "UTF-8", "");
                    } else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    }
                    // Also opens any PDF previously saved as ScreenId.pdf in an external viewer;
                    // displayPdf does nothing if the file is missing.
                    displayPdf(context, ScreenId + ".pdf", folderName);
                }
                // The lock button opens the secure-launch dialog for the current URL at any time.
                secureLounge.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ShowSecureLoungeDialogBox(context, webURL, appID, ScreenId, htmlViewContent.Title);
                    }
                });

                // Lock icon: open when a site entry is saved for appID and webURL, closed
                // otherwise.
                sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appID, webURL);

                if (!(sModelForCustomLoader.isEmpty()))
                    secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));
                else
                    secureLounge.setImageDrawable(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
            } else {
                // List mode opens when cache exists for the first row or the network is up;
                // otherwise the no-internet overlay shows and webURL falls back to the first row's
                // URL so refresh and share still have a target.
                UtilityManager.bottomBarHideAndShow(context, "HtmlSingleHeaderDoubleHeader");
                relativeLayoutList.setVisibility(View.VISIBLE);
                // With a network the loader is rebuilt and shown before showWebView; it is
                // dismissed by the per-row clients.
                if ((cur != null && cur.getCount() > 0) || UtilityManager.haveNetworkConnection(context)) {
                    if (UtilityManager.haveNetworkConnection(context)) {
                        try {
                            BootStrapActivity.customDialogCustomWithBackground.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        UtilityManager.customDialogWithWhiteBackGround(context,
                                String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
                        BootStrapActivity.customDialogCustomWithBackground.show();
                        showWebView();
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < TableRows.size(); i++) {

                            list.add(TableRows.get(i).ExternalUrl);

                        }
                        if (list.size() >= 1) {
                            // Offline list mode needs cached HTML for all the row URLs, as checked
                            // by containDoubleHeaderBothUrlCache, before the list is built.
                            if (UtilityManager.containDoubleHeaderBothUrlCache(context, ScreenId, list)) {
                                try {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
                                BootStrapActivity.customDialogCustomWithBackground.show();
                                showWebView();
                            } else {
                                noInternetLayout.setVisibility(View.VISIBLE);
                                webURL = TableRows.get(0).ExternalUrl;
                            }
                        } else {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            webURL = TableRows.get(0).ExternalUrl;
                        }
                    }
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    webURL = TableRows.get(0).ExternalUrl;
                }
                // Resumes the shared webView even in list mode, where it is present in the layout
                // but hidden.
                webView.onResume();
            }
            // In toolbar mode, decides whether the secure-launch popup is due. It needs the
            // app-wide permission, a secure-launch screen, the first visit to this URL in the
            // session (tracked in a static list), a screen other than "customScreen", no "do not
            // show" preference for the URL, and no saved entry whose SITE_SECURE_POPUP is 1.
            // Otherwise the lock button is hidden when either flag is off.
            if (isToolBarVisible) {

                sModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appID, webURL);

                if (UtilityManager.isTablet(context)) {
                    EnableSecureLaunchPermission = HomeTabletFragment.dataContentHome.AppRoot.EnableSecureLaunchPermission;
                } else {
                    ResideMenuActivity res = (ResideMenuActivity) context;
                    EnableSecureLaunchPermission = res.mDataContent.AppRoot.EnableSecureLaunchPermission;
                }

                if (EnableSecureLaunchPermission) {

                    if (isSecureLaunchApplied) {
                        if (BootStrapActivity.BootAppPreviewModePref) {
                            // Preview mode tracks first visits in the Emulator list for the MAD
                            // flavor or on tablets, and in the EmbrViewActivity list otherwise.
                            if (BuildConfig.FLAVOR.equals("MAD") || UtilityManager.isTablet(context)) {
                                if (!Emulator.appStartFirstTimeDoesContainSiteUrl.contains(webURL)) {
                                    Emulator.appStartFirstTimeDoesContainSiteUrl.add(webURL);
                                    if (!ScreenId.equalsIgnoreCase("customScreen")) {
                                        if (UtilityManager.ShowSecureLoungePopUp(context, webURL)) {
                                            if (sModel.isEmpty()) {
                                                enableSecurePopup = true;
                                            } else {
                                                if (!(sModel.get(0).getSITE_SECURE_POPUP() == 1))
                                                    enableSecurePopup = true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!EmbrViewActivity.appStartFirstTimeDoesContainSiteUrl.contains(webURL)) {
                                    EmbrViewActivity.appStartFirstTimeDoesContainSiteUrl.add(webURL);
                                    if (!ScreenId.equalsIgnoreCase("customScreen")) {
                                        if (UtilityManager.ShowSecureLoungePopUp(context, webURL)) {
                                            if (sModel.isEmpty()) {
                                                enableSecurePopup = true;
                                            } else {
                                                if (!(sModel.get(0).getSITE_SECURE_POPUP() == 1))
                                                    enableSecurePopup = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // For every preview launch the Emulator list is checked again after
                            // the branch above; when that branch already added webURL to the same
                            // list, this block finds it and does nothing.
                            if (!Emulator.appStartFirstTimeDoesContainSiteUrl.contains(webURL)) {
                                Emulator.appStartFirstTimeDoesContainSiteUrl.add(webURL);
                                if (!ScreenId.equalsIgnoreCase("customScreen")) {
                                    if (UtilityManager.ShowSecureLoungePopUp(context, webURL)) {
                                        if (sModel.isEmpty()) {
                                            enableSecurePopup = true;
                                        } else {
                                            if (!(sModel.get(0).getSITE_SECURE_POPUP() == 1))
                                                enableSecurePopup = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Outside preview mode, first visits are tracked in the bootstrap
                            // activity's static list, so the popup is considered once per URL per
                            // process.
                            if (!BootStrapActivity.appStartFirstTimeDoesContainSiteUrl.contains(webURL)) {
                                BootStrapActivity.appStartFirstTimeDoesContainSiteUrl.add(webURL);
                                if (!ScreenId.equalsIgnoreCase("customScreen")) {
                                    if (UtilityManager.ShowSecureLoungePopUp(context, webURL)) {
                                        if (sModel.isEmpty()) {
                                            enableSecurePopup = true;
                                        } else {
                                            if (!(sModel.get(0).getSITE_SECURE_POPUP() == 1))
                                                enableSecurePopup = true;
                                        }
                                    }
                                }
                            }
                        }
                    } else
                        secureLounge.setVisibility(View.GONE);

                } else
                    secureLounge.setVisibility(View.GONE);

                // Offline, the dialog is opened here directly.
                if (!UtilityManager.haveNetworkConnection(context)) {
                    if (enableSecurePopup)
                        ShowSecureLoungeDialogBox(context, webURL, appID, ScreenId, htmlViewContent.Title);
                }

            }
            if (cur != null) {
                cur.close();
            }
            // The back stack listener is registered only once, along with the rest of this setup;
            // onDestroy removes it.
            backStackListener = UtilityManager.getListener(rootView);
            getFragmentManager().addOnBackStackChangedListener(backStackListener);
            // Frame animation for the "favorite" icon, shared through UtilityManager.anim and used
            // by onCreateOptionsMenu.
            UtilityManager.anim = UtilityManager.FrameAnimation(context);

            sharebutton.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.wtab_option_icon));

            refreshwebview.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.wtab_refresh));


            sharebutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebviewSharePopUp(v);
                }
            });
            // Handles raw touches rather than clicks: the gray icon shows on press and the normal
            // one on release. Returning true consumes every event, so no click listener would
            // fire.
            refreshwebview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (UtilityManager.haveNetworkConnection(context)) {
                                noInternetLayout.setVisibility(View.GONE);
                                refreshwebview.setImageDrawable(context.getResources().getDrawable(
                                        R.drawable.wtab_refresh_gray));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            refreshwebview.setImageDrawable(context.getResources().getDrawable(
                                    R.drawable.wtab_refresh));
                            // On release with a network, the reload is skipped only while the
                            // reside menu is open and no swipe is in progress. The cast assumes
                            // the phone host, where this button is visible.
                            if (UtilityManager.haveNetworkConnection(context)) {
                                noInternetLayout.setVisibility(View.GONE);
                                if (((ResideMenuActivity) context).resideMenu.isOpened() && !((ResideMenuActivity) context).isSwipeInAction) {
                                    /* do nothing */
                                } else {
                                    System.out.println("+++++++++ reside menu isSwipeInAction : " + ((ResideMenuActivity) context).isSwipeInAction);
                                    System.out.println("+++++++++ reside menu resideMenu : " + ((ResideMenuActivity) context).resideMenu.isOpened());
                                    // refreshedClicked changes how the next page finish behaves,
                                    // and a zero counter allows one more autofill pass; the page
                                    // is then reloaded in the web view for the current mode and
                                    // re-cached.
                                    refreshedClicked = true;
                                    countPageReload = 0;
                                    if (isToolBarVisible)
                                        webView.loadUrl(UtilityManager.CheckUrlHavingHttp(webURL));
                                    else
                                        mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(webURL));
                                    TemplateManager tMgr = new TemplateManager();
                                    tMgr.new downloadHTMLForCache(context, UtilityManager.CheckUrlHavingHttp(webURL), appID, ScreenId, true).execute();
                                }
                            }
                            break;
                    }
                    return true;
                }
            });

            if (UtilityManager.isTablet(context)) {
                backwardbutton.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.backward));
            } else {
                backwardbutton.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.wtab_backward));
            }

            // Back goes to the web view for the current mode and works only online; offline a
            // banner is shown, so cached history is not replayed.
            backwardbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        if (UtilityManager
                                .haveNetworkConnection(context)) {
                            if (isToolBarVisible) {
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                }
                            } else {
                                if (mWebView.canGoBack()) {
                                    mWebView.goBack();
                                }

                            }
                        } else {
                            UtilityManager
                                    .showBanner(
                                            (Activity) context,
                                            context.getResources().getString(R.string.no_internet));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (UtilityManager.isTablet(context)) {
                forwardbutton.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.forward));
            } else {
                forwardbutton.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.wtab_forward));
            }
            // Forward works like back: the web view for the current mode, online only.
            forwardbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (UtilityManager
                                .haveNetworkConnection(context)) {

                            if (isToolBarVisible) {
                                if (webView.canGoForward()) {
                                    webView.goForward();
                                }
                            } else {
                                if (mWebView.canGoForward()) {
                                    mWebView.goForward();
                                }

                            }
                        } else {
                            UtilityManager
                                    .showBanner(
                                            (Activity) context,
                                            context.getResources().getString(R.string.no_internet));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }

        return rootView;
    }

    /**
     * Builds list mode. For each row it adds a bold heading between two divider lines when the
     * text is non-empty, then a new WebView in a RelativeLayout; finally l1 goes into sv and sv
     * into the list container. It must run at most once per view, because sv and l1 can only be
     * added to a parent once.
     */
    private void showWebView() {
        TemplateManager tMgr;

        tMgr = new TemplateManager();
        // Each pass recomputes isToolBarVisible from that row's text, so later steps use the
        // current row and the field ends with the last row's value. For texts "Intro" and "" the
        // list is built, but the field ends true and back, forward and refresh then target
        // webView.
        for (int i = 0; i < TableRows.size(); i++) {

            if (UtilityManager.isTablet(context)) {
                if (rootView != null) {
                    sharelayout.setVisibility(View.GONE);
                }
                if (TableRows.get(i).Text.equalsIgnoreCase("")) {
                    isToolBarVisible = true;
                } else {
                    isToolBarVisible = false;
                }
            } else {
                try {
                    if (TableRows.get(i).Text.equalsIgnoreCase("")) {
                        isToolBarVisible = true;
                    } else {
                        if (rootView != null) {
                            sharelayout.setVisibility(View.GONE);
                        }
                        isToolBarVisible = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TextView textView = new TextView(context);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            textView.setText(TableRows.get(i).Text);

            if (UtilityManager.isTablet(context)) {
                // Tablet headings use a separate style for "mdpi" and another for all other
                // densities; phones use one style.
                if (dp.equalsIgnoreCase("mdpi")) {
                    textView.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
                } else {
                    textView.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
                }
            } else {
                textView.setTextAppearance(context, R.style.TextAppearance_ContentHeading);
            }

            // The bold font is loaded from the assets path named by the font_family_Bold string
            // resource.
            textView.setTypeface(Typeface.createFromAsset(
                    context.getAssets(),
                    context.getResources().getString(
                            R.string.font_family_Bold)));
            // Row text colour is parsed from the configured string, for example "#336699"; an
            // empty value falls back to black.
            if (!"".equals(TableRows.get(i).TextColor))
                textView.setTextColor(Color.parseColor(TableRows.get(i).TextColor));
            else
                textView.setTextColor(Color.parseColor("#000000"));

            // Padding in pixels (left 20, top 30, right 10, bottom 20), unscaled by density.
            textView.setPadding(20, 30, 10, 20);
            if (!TableRows.get(i).Text.equals("")) {
                l1.addView(tMgr.ReturnLine(context));
                l1.addView(textView);

                l1.addView(tMgr.ReturnLine(context));
            }
            RelativeLayout r1 = new RelativeLayout(context);
            ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            r1.setLayoutParams(lp1);

            // A fresh WebView per row; mWebView is reassigned, so its clients below read the
            // field, which after the loop is the last row's view.
            mWebView = new WebView(context);

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.getSettings().setEnableSmoothTransition(true);
            mWebView.getSettings().setAllowContentAccess(true);
            mWebView.getSettings().setDisplayZoomControls(false);

            mWebView.getSettings().setAppCacheEnabled(true);
            if (Build.VERSION.SDK_INT < 18) {
                mWebView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
            }
            mWebView.getSettings().setLoadsImagesAutomatically(true);
            mWebView.getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
            mWebView.getSettings().setBuiltInZoomControls(false);
            if (Build.VERSION.SDK_INT <= 18) {
                mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setSupportZoom(true);

            mWebView.setWebChromeClient(new WebChromeClient());

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setAppCacheEnabled(true);
            if (Build.VERSION.SDK_INT > 19) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    showGeolocationPrompt(origin, callback);
                }
            });

            // setWebChromeClient replaces the client set before it; this one routes location
            // requests to showGeolocationPrompt.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    showGeolocationPrompt(origin, callback);
                }
            });
            // A non-empty row URL becomes webURL, so autofill and refresh compare against the most
            // recently set row URL.
            String url = "";
            if (!"".equals(TableRows.get(i).ExternalUrl)) {
                url = TableRows.get(i).ExternalUrl;
                webURL = url;
            }
            // Offline navigation from a list web view is blocked with a banner; everything else
            // loads normally.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println("~~~~~~~~~~~~~~~ " + url + " ~~~~~~~~~~~~~~~");
                    if (!UtilityManager.haveNetworkConnection(context)) {
                        UtilityManager.showBanner((Activity) context, context.getResources().getString(R.string.no_internet));
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (isToolBarVisible) {
                        if (!BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
                            BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            BootStrapActivity.customDialogCustomWithBackground.show();
                        }
                    } else {
                        if (!BootStrapActivity.customDialogCustomWithBackground.isShowing()) {
                            BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            BootStrapActivity.customDialogCustomWithBackground.show();
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        if (mWebView.canGoBack()) {
                            if (UtilityManager.isTablet(context)) {
                                if (mMenu != null)
                                    mMenu.getItem(0)
                                            .setIcon(
                                                    context.getResources().getDrawable(
                                                            R.drawable.backward_active));
                            } else {
                                backwardbutton.setImageDrawable(context
                                        .getResources().getDrawable(
                                                R.drawable.wtab_backward_active));
                            }
                        } else {
                            if (UtilityManager.isTablet(context)) {
                                if (mMenu != null)
                                    mMenu.getItem(0)
                                            .setIcon(
                                                    context.getResources().getDrawable(
                                                            R.drawable.backward));
                            } else {
                                backwardbutton.setImageDrawable(context
                                        .getResources().getDrawable(
                                                R.drawable.wtab_backward));
                            }

                        }

                        if (mWebView.canGoForward()) {
                            if (UtilityManager.isTablet(context)) {
                                if (mMenu != null)
                                    mMenu.getItem(1)
                                            .setIcon(
                                                    context.getResources().getDrawable(
                                                            R.drawable.forward_active));
                            } else {
                                forwardbutton.setImageDrawable(context
                                        .getResources().getDrawable(
                                                R.drawable.wtab_forward_active));
                            }
                        } else {
                            if (UtilityManager.isTablet(context)) {
                                if (mMenu != null) {
                                    mMenu
                                            .getItem(1)
                                            .setIcon(
                                                    context.getResources().getDrawable(
                                                            R.drawable.forward));
                                }
                            } else {
                                forwardbutton.setImageDrawable(context
                                        .getResources().getDrawable(
                                                R.drawable.wtab_forward));
                            }
                        }
                        mWebView.invalidate();
                        if (isToolBarVisible) {

                            try {
                                BootStrapActivity.customDialogCustomWithBackground
                                        .dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        urlSecondary = url;


                        // countPageReload and webURL are shared by all rows, so only the first
                        // same-host finish across every list web view injects. With two rows on
                        // hosts A and B, webURL ends as B's URL after the loop, and pages from A
                        // never match.
                        if (countPageReload == 0 && isSameHost(url, webURL)) {

                            // secure Lounge
                            sModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appID, webURL);

                            if (sModel.size() == 0) {
                                username = "";
                                password = "";
                            } else {
                                if (sModel.get(0).getSITE_URL().equalsIgnoreCase(webURL)) {
                                    username = sModel.get(0).getSITE_USERNAME();
                                    password = sModel.get(0).getSITE_PASSWORD();
                                }
                            }

                            // The same form-filling script as the toolbar client, with values
                            // passed as quoted JavaScript string literals.
                            if ((!username.equalsIgnoreCase("")) || (!password.equalsIgnoreCase(""))) {

                                // Fills the stored credentials into the page's login form and submits it
                                view.evaluateJavascript(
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
                                                "        (function (){ fillAndClickLoginForm(" + JSONObject.quote(username) + "," + JSONObject.quote(password) + ") })();"
                                        , new ValueCallback<String>() {
                                            // Logs the script's JSON result, for example "Form Not
                                            // Found".
                                            @Override
                                            public void onReceiveValue(String s) {
                                                Log.d("LogName", s);
                                            }
                                        });
                            }
                            countPageReload++;
                        }

                        if (isToolBarVisible) {
                            BootStrapActivity.customDialogCustomWithBackground
                                    .dismiss();
                        }

                    } catch (Exception e) {
                    }

                    // Dismisses the background loader regardless of mode, so a failed autofill
                    // step cannot leave it on screen.
                    try {
                        if (BootStrapActivity.customDialogCustomWithBackground
                                .isShowing()) {
                            BootStrapActivity.customDialogCustomWithBackground
                                    .dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isToolBarVisible) {
                        try {
                            BootStrapActivity.customDialogCustomWithBackground
                                    .dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                    builder.setPositiveButton("continue", new Dialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton("cancel", new Dialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    if (dialog != null && !dialog.isShowing())
                        dialog.show();
                }
            });

            // Sets webURL to this row's URL again before loading, so the load and cache calls use
            // the current row.
            if (!"".equals(TableRows.get(i).ExternalUrl)) {
                webURL = TableRows.get(i).ExternalUrl;
            }
            try {

                // When the current row's text is empty, the outer test already holds, so the inner
                // test picks the shared toolbar webView; online it is cleared, loaded and cached,
                // and offline this row's mWebView gets the stored HTML.
                if (isToolBarVisible) {
                    if (UtilityManager.haveNetworkConnection(context)) {
                        if (isToolBarVisible) {
                            webView.clearCache(true);
                            webView.clearHistory();
                            webView.loadUrl(UtilityManager.CheckUrlHavingHttp(webURL));
                        } else {
                            mWebView.clearCache(true);
                            mWebView.clearHistory();
                            mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(webURL));
                        }
                        if (!webURL.contains("pdf") && !webURL.contains("PDF")) {
                            tMgr.new downloadHTMLForCache(context, UtilityManager.CheckUrlHavingHttp(webURL), appID, ScreenId, true).execute();
                        }
                        UtilityManager.ClearCookies(context);
                    } else {
                        String htmlContent = "";
                        String folderName;
                        if (BootStrapActivity.BootAppPreviewModePref)
                            folderName = BootStrapActivity.EMULATOR_APPNAME;
                        else
                            folderName = "sample-app-name";
                        Cursor cursor1 = DatabaseHelper.getmDatabaseHelperInstance(context).DbGetHtmlContent(folderName, ScreenId, UtilityManager.CheckUrlHavingHttp(webURL));
                        if (cursor1 != null && cursor1.getCount() > 0) {
                            cursor1.moveToFirst();
                            do {
                                htmlContent = cursor1.getString(0);
                            } while (cursor1.moveToNext());
                        }
                        if (cursor1 != null) {
                            cursor1.close();
                        }
                        if (!htmlContent.equalsIgnoreCase("")) {
                            mWebView.loadDataWithBaseURL(UtilityManager.CheckUrlHavingHttp(webURL), UtilityManager.modifyHTMLDataForOffline(htmlContent), "text/html", "UTF-8", "");
                        } else {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }
                        displayPdf(context, ScreenId + ".pdf", folderName);
                    }
                } else {
                    // Rows with text go to TemplateManager's HtmlView task with the row URL, this
                    // row's web view and the row count. Online the row URL is also loaded directly
                    // as given, without CheckUrlHavingHttp.
                    TemplateManager.HtmlView htmlView = tMgr.new HtmlView(context,
                            TableRows.get(i).ExternalUrl, mWebView, appID, ScreenId, TableRows.size());
                    htmlView.execute();
                    if (UtilityManager.haveNetworkConnection(context)) {
                        noInternetLayout.setVisibility(View.GONE);
                        mWebView.loadUrl(TableRows.get(i).ExternalUrl);
                    } else if (!UtilityManager.haveNetworkConnection(context) && BootStrapActivity.BootAppPreviewModePref) {
                        String folderName = BootStrapActivity.EMULATOR_APPNAME;
                    }
                }
            } catch (Exception ex) {
            }

            // Each web view takes the full width with wrap-content height, so the enclosing
            // ScrollView, not the web view, scrolls the list.
            r1.addView(mWebView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            l1.addView(r1);

        }
        sv.addView(l1);
        relativeLayoutList.addView(sv);
    }

    /**
     * Asks the user whether the page's origin may read the location; "allow" and "deny" pass true
     * or false to the WebView callback. remember is false, so the WebView asks again next time.
     * The dialog cannot be dismissed without a choice.
     */
    private void showGeolocationPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        final boolean remember = false;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(origin + " would like to use your current location.");
        builder.setPositiveButton("allow", new Dialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, true, remember);
            }
        });
        builder.setNegativeButton("deny", new Dialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, remember);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Compares hosts ignoring case. The site URL first goes through CheckUrlHavingHttp so a stored
     * URL without a scheme still yields a host. A loaded URL with no host, such as "about:blank",
     * gives false.
     */
    private static boolean isSameHost(String loadedUrl, String siteUrl) {
        String loadedHost = Uri.parse(loadedUrl).getHost();
        String siteHost = Uri.parse(UtilityManager.CheckUrlHavingHttp(siteUrl)).getHost();
        return loadedHost != null && loadedHost.equalsIgnoreCase(siteHost);
    }

    /**
     * Opens a locally saved PDF (app folder for appName plus file name scr) in an external viewer
     * with ACTION_VIEW; a missing file does nothing, and failures such as no viewer app are
     * logged.
     */
    public static void displayPdf(Context context, String scr, String appName) {

        try {
            File pdfPath = new File(UtilityManager.getAppPathName(context, appName) + scr);
            if (pdfPath.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(pdfPath), "application/pdf");
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            Log.i("TAG", ex.getMessage());
        }
    }

    /**
     * Screen title, filled from htmlViewContent.Title in onCreateView and used for analytics; it
     * stays "" when the content lookup failed.
     */
    public String title = "";

    @Override
    public void onResume() {
        super.onResume();
        gps = new GPSTracker(context);
        if (callHTMLOnce) {
            callHTMLOnce = false;
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (UtilityManager.isTablet(context)) {
            String mHello = htmlViewContent.Title;
            ((AppCompatActivity) context)
                    .getSupportActionBar()
                    .setTitle(
                            UtilityManager.getFontChangedString(
                                    context,
                                    mHello,
                                    UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context)
                    .getSupportActionBar()
                    .setBackgroundDrawable(
                            new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            ((Activity) context).invalidateOptionsMenu();
            ((Activity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (UtilityManager.isTablet(context)) {
            if (isToolBarVisible) {
                // Handle presses on the action bar items
                switch (item.getItemId()) {

                    case R.id.webView_site_popup:
                        ShowSecureLoungeDialogBox(context, webURL, appID,
                                ScreenId, htmlViewContent.Title);
                        return false;

                    case R.id.webView_back: {
                        try {
                            if (UtilityManager
                                    .haveNetworkConnection(context)) {
                                if (isToolBarVisible) {
                                    if (webView.canGoBack()) {
                                        webView.goBack();
                                    }
                                } else {
                                    if (mWebView.canGoBack()) {
                                        mWebView.goBack();
                                    }

                                }
                            } else {
                                UtilityManager
                                        .showBanner(
                                                (Activity) context,
                                                context.getResources().getString(R.string.no_internet));
                            }
                        } catch (Resources.NotFoundException e1) {

                            e1.printStackTrace();
                        }
                        return false;
                    }
                    case R.id.webView_forward: {
                        try {

                            if (UtilityManager
                                    .haveNetworkConnection(context)) {
                                if (isToolBarVisible) {
                                    if (webView.canGoForward()) {
                                        webView.goForward();
                                    }
                                } else {
                                    if (mWebView.canGoForward()) {
                                        mWebView.goForward();
                                    }

                                }
                            } else {
                                UtilityManager
                                        .showBanner(
                                                (Activity) context,
                                                context.getResources().getString(R.string.no_internet));
                            }
                        } catch (Resources.NotFoundException e1) {

                            e1.printStackTrace();
                        }

                        return false;
                    }

                    // Refresh from the tablet menu: online only, it resets the autofill counter,
                    // marks the refresh, reloads webURL and re-caches non-PDF pages; offline it
                    // does nothing.
                    case R.id.webView_refresh: {
                        if (UtilityManager
                                .haveNetworkConnection(context)) {
                            noInternetLayout.setVisibility(View.GONE);
                            if (isToolBarVisible) {

                                refreshedClicked = true;
                                countPageReload = 0;
                                webView.loadUrl(UtilityManager.CheckUrlHavingHttp(webURL));

                            } else {
                                refreshedClicked = true;
                                countPageReload = 0;
                                mWebView.loadUrl(UtilityManager.CheckUrlHavingHttp(webURL));
                            }
                            TemplateManager tMgr = new TemplateManager();
                            if (!webURL.contains("pdf") && !webURL.contains("PDF")) {
                                tMgr.new downloadHTMLForCache(context, UtilityManager.CheckUrlHavingHttp(webURL), appID, ScreenId, true).execute();
                            }
                        }
                        return false;
                    }
                    // The favorite item shows a progress action view while ChangeFavIconService
                    // runs; the static favItemMenu and HandlerForFavorite.context let the handler
                    // restore the icon later.
                    case R.id.webView_fav: {
                        BootStrapActivity.favItemMenu = item;
                        BootStrapActivity.favItemMenu
                                .setActionView(R.layout.actionbarprogresslayout);
                        HandlerForFavorite handler = new HandlerForFavorite();
                        UtilityManager manager = new UtilityManager();
                        HandlerForFavorite.context = context;
                        manager.new ChangeFavIconService(context, ScreenId,
                                item, handler.favHandler,
                                htmlViewContent.Title).execute();
                        return false;
                    }
                    // Refreshes the lock icon from the saved entries, then anchors the share popup
                    // to the menu item's view in the activity.
                    case R.id.webView_share: {
                        sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context,appID, webURL);
                        if (isSecureLaunchApplied) {
                            if (!(sModelForCustomLoader.isEmpty()))
                                mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));
                            else
                                mSecureLaunchLockOpenMenuItem.setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                        }
                        WebviewSharePopUp(((Activity) context).findViewById(R.id.webView_share));
                    }
                    return false;
                }
            } else {
                switch (item.getItemId()) {
                    case R.id.favorite_menu: {
                        BootStrapActivity.favItemMenu = item;
                        BootStrapActivity.favItemMenu
                                .setActionView(R.layout.actionbarprogresslayout);
                        HandlerForFavorite handler = new HandlerForFavorite();
                        UtilityManager manager = new UtilityManager();
                        HandlerForFavorite.context = context;
                        manager.new ChangeFavIconService(context, ScreenId,
                                item, handler.favHandler,
                                htmlViewContent.Title).execute();
                        return false;
                    }
                }
            }

        } else {
            switch (item.getItemId()) {
                case R.id.favorite_menu: {
                    BootStrapActivity.favItemMenu = item;
                    BootStrapActivity.favItemMenu
                            .setActionView(R.layout.actionbarprogresslayout);
                    HandlerForFavorite handler = new HandlerForFavorite();
                    UtilityManager manager = new UtilityManager();
                    HandlerForFavorite.context = context;
                    manager.new ChangeFavIconService(context, ScreenId,
                            item, handler.favHandler,
                            htmlViewContent.Title).execute();
                    return false;
                }
            }
        }
        return false; // don't allow other menu actions to be performed.
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        if (UtilityManager.isTablet(context)) {

            if (isToolBarVisible) {

                inflater.inflate(R.menu.web_view, menu);
                this.mMenu = menu;
                menu.getItem(0).setIcon(
                        context.getResources().getDrawable(
                                R.drawable.backward));
                menu.getItem(1).setIcon(
                        context.getResources().getDrawable(
                                R.drawable.forward));
                if (isSecureLaunchApplied) {
                    sModelForCustomLoader = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appID, webURL);
                    if (!(sModelForCustomLoader.isEmpty()))
                        mSecureLaunchLockOpenMenuItem = menu.getItem(2).setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchopen.png"));
                    else
                        mSecureLaunchLockOpenMenuItem = menu.getItem(2).setIcon(ResourceManager.GetImageFromResources(context, "msecurelaunchclose.png"));
                } else {
                    menu.getItem(2).setVisible(false);
                }
                menu.getItem(3).setIcon(
                        context.getResources().getDrawable(
                                R.drawable.option_icon));
                menu.getItem(4).setIcon(
                        context.getResources().getDrawable(R.drawable.refresh));
                try {
                     if (UtilityManager.getNewFavoriteStatus(context, ScreenId))
                        menu.getItem(5).setIcon(UtilityManager.anim);
                    else
                        menu.getItem(5).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
                } catch (Exception e) {
                }
            } else {
                inflater.inflate(R.menu.favorite_menu, menu);
                 if (UtilityManager.getNewFavoriteStatus(context, ScreenId))
                    menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
                else
                    menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        } else {
            inflater.inflate(R.menu.favorite_menu, menu);
             if (UtilityManager.getNewFavoriteStatus(context, ScreenId))
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            else
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));

        }

    }

    /**
     * Shows the options popup anchored at v: item 0 gets the browser icon and a resized title,
     * item 1 is hidden. Choosing "external browser" opens webURL in another app; the share entry
     * sends a plain-text message with the URL and a store link for this app.
     */
    public void WebviewSharePopUp(View v) {

        PopupMenu popup = new PopupMenu(context, v);

        popup.getMenuInflater().inflate(R.menu.web_view_sharepdf,
                popup.getMenu());
        Drawable mdraw;
        if (UtilityManager.isTablet(context))
            mdraw = context.getResources().getDrawable(
                    R.drawable.browser_icon);
        else
            mdraw = context.getResources().getDrawable(
                    R.drawable.browser_icon);
        popup.getMenu().getItem(0).setIcon(mdraw);

        popup.getMenu().getItem(1).setVisible(false);

        MenuItem item = popup.getMenu().getItem(0);
        String title = item.getTitle().toString();
        float textSize = context.getResources().getDimension(R.dimen.share_items_text_size);
        CharSequence mTitle = UtilityManager.setProgressDialogTextSize(context, title, (int) textSize);
        popup.getMenu().getItem(0).setTitle(mTitle);
        // Force the popup to show the item icons
        try {
            // PopupMenu hides item icons by default; this finds its private mPopup helper by
            // reflection and calls setForceShowIcon(true). If the field or method is missing, the
            // trace is printed and the popup opens without icons.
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.ext_brower) {
                    try {
                        // webURL is parsed as given; a URL without a scheme may find no handling
                        // app, which shows the "install a web browser" toast.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webURL));
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No application can handle this request." + " " + "Please install a webbrowser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.getItemId() == R.id.sharePdf) {

                    String mSubject = context.getResources().getString(R.string.subject_to_share_html)
                            + " " + context.getResources().getString(R.string.app_name);
                    String mText = "";
                    String deviceType;
                    if (UtilityManager.isTablet(context))
                        deviceType = "tablet";
                    else
                        deviceType = "phone";
                    // Store link built from this app's package name, placed in the shared text
                    // together with webURL and the device type.
                    String appLink = "https://play.google.com/store/apps/details?id="
                            + ((Activity) context).getPackageName() + "&hl=en";

                    mText = "Shared URL link is "
                            + webURL
                            + " and download the "
                            + context.getResources().getString(
                            R.string.app_name)
                            + " app from the following link "
                            + appLink
                            + " on your android device today. Sent from my android " + deviceType;

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, mText);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mSubject);
                    ((Activity) context).startActivity(Intent
                            .createChooser(intent, "Share via"));
                }
                return false;
            }
        });

    }

    /**
     * Opens the secure-launch popup for url. The site button opens the add or edit site dialog,
     * and the checkbox stores or clears the per-URL "do not show" preference. The created dialog
     * is kept in dialogSecurelaunch so the button handler can close it.
     */
    public void ShowSecureLoungeDialogBox(final Context context, final String url, final String appName, final String screenId, final String screenTitle) {
        try {
            dialogSecurelaunch = new Dialog(context);
            dialogSecurelaunch.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSecurelaunch.setContentView(R.layout.secure_lounge);
            dialogSecurelaunch.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogSecurelaunch.setCancelable(true);
            dialogSecurelaunch.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));

            final Window window = dialogSecurelaunch.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            String density = UtilityManager.GetScreenDensity(context);

            // Tablets pin the popup under the action bar with fixed pixel offsets (x 191, y 57 for
            // "hdpi", otherwise x 342, y 55), the same in preview and normal mode; phones anchor
            // it at the bottom at coordinates from UtilityManager.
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
            // Touching outside closes the popup, and the background is not dimmed, so the page
            // stays visible.
            dialogSecurelaunch.setCanceledOnTouchOutside(true);

            if (UtilityManager.isTablet(context)) {
                dialogSecurelaunch.findViewById(R.id.secureLoungeMainLayout).setBackground(context.getResources().getDrawable(R.drawable.blackbg));
            } else {
                dialogSecurelaunch.findViewById(R.id.secureLoungeMainLayout).setBackground(context.getResources().getDrawable(R.drawable.popup_bg));
            }

            RelativeLayout checkBoxViewLayout = (RelativeLayout) dialogSecurelaunch.findViewById(R.id.dontShowCheckBox);
            // Uses the fragment's ScreenId rather than the screenId parameter to hide the "do not
            // show" option on custom screens.
            if (ScreenId.equalsIgnoreCase("customScreen")) {
                checkBoxViewLayout.setVisibility(View.GONE);
            }
            CheckBox dontShowCheckbox = (CheckBox) dialogSecurelaunch.findViewById(R.id.checkbox);
            TextView dontShowTextView = (TextView) dialogSecurelaunch.findViewById(R.id.secureLoungecheckBoxText);

            Button siteDetsilsBtn = (Button) dialogSecurelaunch.findViewById(R.id.credentials);
            siteDetsilsBtn.setBackground(context.getResources().getDrawable(R.drawable.popup_button));

            dontShowTextView.setText(context.getResources().getString(R.string.site_do_not_show_message));

            siteDetsilsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A saved entry whose URL matches opens the dialog in edit mode (1) with
                        // its login type; no entry opens add mode (0) with login type "auto". If
                        // an entry exists for another URL, no init runs, yet siteDialog is still
                        // shown.
                        List<SitesModel> sitesList = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context, appName, url);
                        if (sitesList.size() != 0) {
                            if (sitesList.get(0).getSITE_URL().equalsIgnoreCase(url)) {
                                UserSites.initializeAddSiteDialog(context, 1, sitesList, sitesList.get(0).getSITE_lOGIN_TYPE(), ScreenId, screenTitle, url, "htmlTemplate");
                            }

                        } else {
                            UserSites.initializeAddSiteDialog(context, 0, null, "auto", ScreenId,
                                    screenTitle, url, "htmlTemplate");
                        }
                        dialogSecurelaunch.dismiss();
                        UserSites.siteDialog.show();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The checkbox starts checked when the popup is currently suppressed for this URL;
            // toggling writes or removes that preference at once.
            dontShowCheckbox.setChecked(!UtilityManager.ShowSecureLoungePopUp(context, url));
            dontShowCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        UtilityManager.SaveSecureLoungeDoNotShowPopupvisibility(context, url);
                    } else {
                        UtilityManager.RemoveUrlFromPrefForSecureLounge(context, url);
                    }

                }
            });

            dialogSecurelaunch.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            if (webURL.contains("youtube")) {
                if (isToolBarVisible) {
                    webView.onPause();
                } else {
                    mWebView.onPause();
                }
            }
        } catch (Exception e) {
        }
        super.onPause();

    }

    /**
     * Downloads a PDF in the background into the app folder as ScreenId.pdf, replacing any earlier
     * copy; only the first argument (the URL) is used. No result is delivered; displayPdf opens
     * the file later when the screen is offline.
     */
    private class DownloadPDF extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // The URL goes through the app's HttpRequest.serverUrl before the connection is
                // opened.
                URL url = new URL(com.jaldeza.api.HttpRequest.serverUrl(sUrl[0]));
                String folderName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
                File file = new File(UtilityManager.getAppPathName(context, folderName));
                // Creates the app folder chain if needed; the return value of mkdirs is not
                // checked, so a failure surfaces as an IOException when the file is opened.
                if (!file.exists())
                    file.mkdirs();
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.connect();
                String pdfFileName = ScreenId + ".pdf";
                File outputFile = new File(file, pdfFileName);
                InputStream input = null;
                OutputStream output = null;
                try {
                    input = new BufferedInputStream(urlConnection.getInputStream());
                    output = new FileOutputStream(outputFile);
                    byte data[] = new byte[1024];
                    int count;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                } finally {
                    // Nested finally blocks close the output, then the input, then disconnect, so
                    // each step runs even if the one before throws.
                    try {
                        if (output != null)
                            output.close();
                    } finally {
                        try {
                            if (input != null)
                                input.close();
                        } finally {
                            urlConnection.disconnect();
                        }
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        if (isToolBarVisible) {
            if (webView != null) {
                webView.loadUrl("about:blank");
            }
        } else {
            if (mWebView != null) {
                mWebView.loadUrl("about:blank");
            }
        }
        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
