/*
 * Shows the details of one received push notification: the sender's image or initials, subject,
 * date, channel bubbles, an HTML description in a WebView and a horizontal strip of attachments,
 * plus a "know more" button that routes to a linked screen. onCreateView builds the whole view
 * only on its first call and caches it in rootview, so a fragment coming back from the back stack
 * keeps its state and only re-registers its back-stack listener. Without a network, attachments
 * are rebuilt from the notification's stored JSON string and the description is read from HTML
 * cached in the database by an earlier online visit. Routing to the linked screen has a tablet and
 * a phone variant. For template 32 a profile data request may start a handler chain
 * (getUserProfileHandler, then downloadUserProfileImage, then getProfileHandler) that ends by
 * opening the login activity. The static fields callOnResumeOnce and marginCount are shared by
 * every instance of this class.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HorizontalScrollListView;
import com.jaldeza.util.PredicateLayout;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.CircularImageView;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.login.LoginUtility;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationFragmentDetailsNewDesign extends Fragment {

    /**
     * Shows the sender's image once the image loader succeeds; it is hidden (GONE) whenever the
     * lettered circle detailsCircleWithText is shown in its place.
     */
    CircularImageView circleWithImage;

    /**
     * Destination fragment picked by the redirect methods: a notification list fragment for linked
     * screen "1" or "0" when a notification center URL exists (null otherwise), or the template
     * fragment from TemplateManager.ReturnFragment.
     */
    Fragment fragment = null;
    /**
     * The hosting activity, captured in onCreateView. The code casts it to AppCompatActivity
     * everywhere, to ResideMenuActivity on phones and to MainActivity_Tablet on tablets, so the
     * host must be of the matching type.
     */
    Context context;

    LinearLayout layoutSentTo;

    TextView detailsCircleWithText, detailsHeading, sentByName, dateTimeView,
            sentToText, sentToPersonsName, countOfAttatchmentsText,
            pnDetailsKnowMoreButton;

    RelativeLayout no_internet_layout, relativeLayoutAttatchments,
            relativeLayoutKnowMore;

    /**
     * Channel names looked up from the database for the notification's channel ids. When the
     * lookup returns nothing, onCreateView adds "All", so the list holds at least one entry once
     * setup is done.
     */
    ArrayList<String> mChannelsArrayList;
    /**
     * Makes the global layout listener call reDrawView only once per build of the view.
     * onGlobalLayout fires on every layout pass, and reDrawView itself triggers new passes, so
     * without this flag the bubbles would be rebuilt over and over.
     */
    boolean visitedOnce;
    PredicateLayout bubbleViewPredicateLayout;
    /**
     * Every channel bubble in the order reDrawView added it, followed by the collapse view when
     * one exists. The expand and collapse handlers toggle visibility by index in this list, so the
     * index of each bubble matches its channel index.
     */
    ArrayList<View> channelsView;
    View included_noInternetLayout;
    HorizontalScrollListView pnAttatchmentListView;
    /**
     * The same list object as pnItems.Attachments (cast, not copied), so changes through either
     * reference are seen by both.
     */
    ArrayList<PushNotificationNewModel.ReceivedPNList.Attachments> mAttachmentsArrayList;

    PNHorizontalListViewAdapter pnHorizontalListViewAdapter;

    /**
     * Notification being shown, read from the "PnItems" argument. Offline, its Attachments field
     * is replaced with the list rebuilt from AttachmentsStr.
     */
    PushNotificationNewModel.ReceivedPNList pnItems;
    /**
     * Cached content view. A non-null value tells onCreateView to skip setup and return this same
     * view, which is how the screen keeps its state when it returns from the back stack.
     */
    public View rootview = null;
    ScrollView relativeScrollView;
    /**
     * Static and shared by all instances. It is reset to 0 at the start of each onCreateView and
     * by the collapse handler, and the expand handler sets it from the number of channels (for
     * example, 10 channels give 40 on a tablet and 70 on a phone).
     */
    public static int marginCount = 0;
    LinearLayout channelsName;

    /**
     * Maps each attachment's list index to the attachment. The keys run from 0 to size minus 1, so
     * the position reported by the attachment strip's item click maps straight to its attachment.
     */
    HashMap<Integer, PushNotificationNewModel.ReceivedPNList.Attachments> attachmentsHashMap;
    DisplayMetrics metrics;
    /**
     * Linked screen id from the "LinkedScreenId" argument. A null, empty, "1" or "0" value hides
     * the know-more section; any other value is passed to the redirect methods when the button is
     * clicked.
     */
    private String linkedScreenId;
    /**
     * The "+n" and "Collapse" bubbles built by reDrawView. Only the most recent pair is kept here,
     * and the click handlers use these fields to swap their visibility.
     */
    View expandView, collapseView;
    boolean isAttatchmentAvailable;
    /**
     * The id most recently passed to a redirect method. Later steps of that method, such as the
     * password popup and the fragment navigation calls, read it through this field.
     */
    String linkedScreen;
    WebView pnDetailsDescription;

    /**
     * Set to the default login icon when getUserProfileHandler sees a session error status, or to
     * the downloaded profile image on the background thread in downloadUserProfileImage.
     */
    Bitmap bitmap;
    /**
     * Static gate for onResume. onResume sends a message to onResumeHandler only while this is
     * true and clears it before sending, so a second resume cannot queue another message until the
     * handler (or a fresh onCreateView) sets it back to true.
     */
    public static boolean callOnResumeOnce = true;
    /**
     * Its handleMessage only defers to the default Handler behaviour, so messages sent here have
     * no effect beyond that.
     */
    public Handler handlerForDisplayList = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Created on the main thread when the fragment is constructed, so the action bar work below
     * runs on the UI thread after onResume returns. It restyles the action bar, sets the requested
     * orientation, refreshes the options menu and dismisses the shared loader dialog.
     */
    public Handler onResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out
                    .println("ON RESUME CALLED>>>>>>>>>>>>PN>>>> is pn CLIKE true");
            // Closes the navigation drawer before the action bar is restyled for this screen.
            UtilityManager.CloseNavigationDrawable(context);
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            String titleName = context.getResources().getString(
                    R.string.template_notification_details_title);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(context, titleName,
                            UtilityManager.navigationBarBgTextColor));
            // On tablets, records "ListContainer" as the activity's current frame type so that the
            // activity knows which container this screen sits in.
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).frameType = "ListContainer";
            }
            ((AppCompatActivity) context).invalidateOptionsMenu();

            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);

            ((AppCompatActivity) context).getSupportActionBar().show();

            System.out
                    .println("PushNotificationFragmentOn resume>>>>>>>>>>>>>>>>>>>PN>>>>>>>>");
            // Re-opens the gate that onResume closed, so the next resume restyles the action bar
            // again.
            callOnResumeOnce = true;

            // The loader dialog is a shared static that may be null or already dismissed; any
            // exception from dismiss is caught so that the rest of the resume work is not
            // interrupted.
            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Handles the profile data response: on an error status the stored
     * session is cleared, otherwise the profile is saved and its image loaded.
     */
    public Handler getUserProfileHandler = new Handler() {
        public void handleMessage(Message msg) {
            LoginUtility loginUtility = new LoginUtility();
            try {
                // BootStrapActivity.loginDetail holds the profile response as a JSON string. When
                // it is null, the error check is skipped and the code goes straight to parsing and
                // saving.
                if (BootStrapActivity.loginDetail != null) {
                    JSONObject userProfileObj = new JSONObject(
                            BootStrapActivity.loginDetail);
                    if (userProfileObj != null) {
                        // optString gives "" for a missing statusCode, which matches none of the
                        // listed codes, so a response without a status is treated as a success.
                        String statusCode = userProfileObj.optString("statusCode");
                        if (statusCode.equals("401")
                                || statusCode.equals("402")
                                || statusCode.equals("100")
                                || statusCode.equals("109")
                                || statusCode.equals("110")
                                || statusCode.equals("104")) {
                            // Each listed status code is treated as an invalid session: its
                            // description is shown in a non-cancelable dialog, both preference
                            // stores are cleared, the avatar falls back to the default icon, the
                            // cached login is set to null, and the method returns without saving
                            // anything.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setMessage(userProfileObj.optString("statusCodeDescription"));
                            dialog.setCancelable(false);
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = dialog.create();
                            alertDialog.show();
                            try {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Clearing userProfileInfoPreferences empties "responseJSON", so the
                            // next redirect to a template 32 screen goes to the login activity
                            // with LoginStatus 2 instead of requesting the profile again.
                            BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                            BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                            Drawable drawable1 = ResourceManager.GetImageFromResources(context, "defaultloginicon.png");
                            bitmap = ((BitmapDrawable) drawable1).getBitmap();
                            LoginUtility.userLoginDetail = null;
                            // The options menu is refreshed so that any profile or login item
                            // reflects the cleared session; a failure here is only logged.
                            try {
                                ((AppCompatActivity) context)
                                        .invalidateOptionsMenu();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
                // On success, the response is mapped into the login utility's user data and stored
                // under "responseJSON", the key the redirect methods and getProfileHandler read
                // back.
                loginUtility.parseAndMappingUserInformationOnLoginData(context,
                        BootStrapActivity.loginDetail);
                SharedPreferences.Editor editor = BootStrapActivity.userProfileInfoPreferences
                        .edit();
                if (BootStrapActivity.loginDetail != null) {
                    editor.putString("responseJSON",
                            BootStrapActivity.loginDetail);
                    editor.commit();
                }
                // Code 1 is the only value getProfileHandler acts on; it makes that handler open
                // the login activity once the profile image step is done.
                downloadUserProfileImage(1);

            } catch (Exception e) {
                // Any failure, such as malformed JSON in loginDetail, ends the chain here: the
                // loader is dismissed and no login activity is opened.
                e.printStackTrace();
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity is captured once here; every later method uses this field, including click
        // handlers and the handlers above.
        context = getActivity();
        // Resets the shared bubble margin counter for each new or reused view, since a previous
        // instance may have left it at an expanded value.
        marginCount = 0;//Assigning marginCount 0
        UtilityManager.stopInvalidateBellAnimation(context);

        // The whole setup runs only on the first call. Later calls, for example when the fragment
        // returns from the back stack, reuse the cached rootview and only redo the listener and
        // animation steps after this block.
        if (rootview == null) {

            // Hides the notification bell image on the home screen while the details are open;
            // onDestroy makes it visible again. The static view may be null, so the exception is
            // caught and logged.
            try {
                if (UtilityManager.isTablet(context)) {
                    HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
                } else {
                    HomeFragment.pnImageView
                            .setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!UtilityManager.isTablet(context)) {
                UtilityManager.horizontalProgressBarHideAndShow(context);
            }
            // On phones, clears the activity's navigation-started flag; onResume only sends the
            // restyling message while that flag is false.
            if (!UtilityManager.isTablet(context)) {
                if (rootview == null) {
                    ((ResideMenuActivity) context).isFragmentNavigationStarted = false;
                }
            }

            // Screen width in pixels from these metrics picks the sender name's maximum width
            // further down.
            metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);

            // The arguments must hold both keys. pnItems is dereferenced right away without a null
            // check, so a missing "PnItems" value fails with a NullPointerException.
            linkedScreenId = getArguments().getString("LinkedScreenId");
            pnItems = (PushNotificationNewModel.ReceivedPNList) getArguments()
                    .getSerializable("PnItems");

            rootview = inflater.inflate(R.layout.pn_details_fragment, container,
                    false);

            // Offline, the attachments are rebuilt from pnItems.AttachmentsStr. Each JSON object
            // yields trimmed FileName, FileType, FileUrl and ThumbnailUrl values, and a missing
            // key gives "" through optString. Because the list is assigned after the try block, a
            // parse failure partway through keeps the entries read so far, and a failure at the
            // start leaves an empty list.
            if (!UtilityManager.haveNetworkConnection(context)) {
                // Offline: rebuild the attachments from their stored JSON
                List<PushNotificationNewModel.ReceivedPNList.Attachments> attachmentsArrayList = new ArrayList<PushNotificationNewModel.ReceivedPNList.Attachments>();
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(
                            pnItems.AttachmentsStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonArrayAttachmentsObj = jsonArray.getJSONObject(i);
                        // Attachments is an inner class of ReceivedPNList, which is itself an
                        // inner class of the model, so each element needs fresh outer instances
                        // before it can be created.
                        PushNotificationNewModel pner = new PushNotificationNewModel();
                        PushNotificationNewModel.ReceivedPNList offlinePNObj = pner.new ReceivedPNList();
                        PushNotificationNewModel.ReceivedPNList.Attachments pnAttachmentsObj = offlinePNObj.new Attachments();

                        pnAttachmentsObj.FileName = jsonArrayAttachmentsObj
                                .optString("FileName").trim();
                        pnAttachmentsObj.FileType = jsonArrayAttachmentsObj
                                .optString("FileType").trim();
                        pnAttachmentsObj.FileUrl = jsonArrayAttachmentsObj
                                .optString("FileUrl").trim();
                        pnAttachmentsObj.ThumbnailUrl = jsonArrayAttachmentsObj
                                .optString("ThumbnailUrl").trim();
                        attachmentsArrayList.add(pnAttachmentsObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pnItems.Attachments = attachmentsArrayList;

            }
            // Channel names are looked up under a fixed app name for the notification's channel
            // ids; the result is used for the bubbles and for PredicateLayout's child count.
            mChannelsArrayList = DatabaseHelper.getmDatabaseHelperInstance(
                    context).getChannelNamesForID("sample-app-name",
                    pnItems.ChannelIds);
            if (mChannelsArrayList.size() == 0) {
                mChannelsArrayList.add("All");
            }
            // The cast requires pnItems.Attachments to be an ArrayList or null. The offline path
            // above always stores an ArrayList, while online the type depends on how the model was
            // deserialized.
            mAttachmentsArrayList = (ArrayList<PushNotificationNewModel.ReceivedPNList.Attachments>) pnItems.Attachments;

            // The attachment flag decides, together with the linked screen id, which sections are
            // shown and the scroll view's layout weight.
            if (mAttachmentsArrayList != null
                    && mAttachmentsArrayList.size() > 0) {
                isAttatchmentAvailable = true;
            } else
                isAttatchmentAvailable = false;

            detailsHeading = (TextView) rootview
                    .findViewById(R.id.detailsHeading);
            no_internet_layout = (RelativeLayout) rootview
                    .findViewById(R.id.no_internet_layout);
            sentByName = (TextView) rootview.findViewById(R.id.sentByName);
            dateTimeView = (TextView) rootview.findViewById(R.id.dateTimeView);
            sentToText = (TextView) rootview.findViewById(R.id.sentToText);
            sentToPersonsName = (TextView) rootview
                    .findViewById(R.id.sentToPersonsName);

            countOfAttatchmentsText = (TextView) rootview
                    .findViewById(R.id.countOfAttatchmentsText);

            pnDetailsDescription = (WebView) rootview
                    .findViewById(R.id.pnDetailsDescription);
            // Configures the description WebView: a wide viewport with overview mode fits the page
            // to the screen width, JavaScript and DOM storage are on, and pinch zoom is enabled
            // while the on-screen zoom buttons stay hidden.
            WebSettings webSettings = pnDetailsDescription.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);

            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setEnableSmoothTransition(true);
            webSettings.setLoadsImagesAutomatically(true);
            // The app cache size cap of 1024 * 1024 * 5 bytes (5 MiB) is applied only below API
            // 18.
            if (Build.VERSION.SDK_INT < 18) {
                webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
            }
            webSettings.setLoadsImagesAutomatically(true);
            // The app cache lives in the application's cache directory.
            webSettings.setAppCachePath(context.getApplicationContext().getCacheDir()
                    .getAbsolutePath());

            // The FAR default zoom is set only on API 18 and below, the range where that setting
            // is used.
            if (android.os.Build.VERSION.SDK_INT <= 18) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }
            // Above API 19, compatibility mode lets a secure description page still load some
            // insecure subresources, such as images.
            if (Build.VERSION.SDK_INT > 19) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // A plain WebChromeClient is attached so that the page's JavaScript dialogs and
            // progress events are handled by the WebView.
            pnDetailsDescription.setWebChromeClient(new WebChromeClient());

            detailsCircleWithText = (TextView) rootview
                    .findViewById(R.id.circleWithText);
            circleWithImage = (CircularImageView) rootview
                    .findViewById(R.id.circleWithImage);

            pnDetailsKnowMoreButton = (TextView) rootview
                    .findViewById(R.id.pnDetailsKnowMoreButton);
            relativeScrollView = (ScrollView) rootview
                    .findViewById(R.id.relativeScrollView);
            relativeLayoutKnowMore = (RelativeLayout) rootview
                    .findViewById(R.id.relativeLayoutKnowMore);

            relativeLayoutAttatchments = (RelativeLayout) rootview
                    .findViewById(R.id.relativeLayoutAttatchments);

            layoutSentTo = (LinearLayout) rootview.findViewById(R.id.rlSentTo);
            included_noInternetLayout = rootview
                    .findViewById(R.id.included_no_internet_layout);
            channelsName = (LinearLayout) rootview
                    .findViewById(R.id.channelsName);
            visitedOnce = false;

            // Initializes the shared image loader with a default configuration; the display
            // options keep the sender image in both the memory and disk caches.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
            // Loads the sender image into circleWithImage. The callbacks below decide whether the
            // image or the lettered circle is shown, depending on the outcome.
            imageLoader.displayImage(pnItems.SenderImageUrl, circleWithImage, options, new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    System.out.println("Loading Started");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    System.out.println("Loading failed");
                    // On failure, the initials circle replaces the image and its round background
                    // is tinted with the navigation bar colour. The background must be a
                    // GradientDrawable; if the cast fails, the tint step is skipped.
                    detailsCircleWithText.setVisibility(View.VISIBLE);
                    circleWithImage.setVisibility(View.GONE);
                    try {
                        GradientDrawable drawable = (GradientDrawable) detailsCircleWithText.getBackground();
                        drawable.setColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A null or empty image URI is treated like a failed load: the lettered circle
                    // is shown instead of the image.
                    if (imageUri == null || imageUri.equalsIgnoreCase("")) {
                        detailsCircleWithText.setVisibility(View.VISIBLE);
                        circleWithImage.setVisibility(View.GONE);
                        try {
                            GradientDrawable drawable = (GradientDrawable) detailsCircleWithText.getBackground();
                            drawable.setColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The flag is set only when a non-empty URI loads, and the visibility
                        // check right after displayImage reads it.
                        SpeakerImageDownloaded = true;
                        detailsCircleWithText.setVisibility(View.GONE);
                        circleWithImage.setVisibility(View.VISIBLE);
                    }

                    // Re-applies the lettered circle's visibility from the URI alone, so a
                    // successful load ends with the circle GONE and an empty URI ends with it
                    // VISIBLE, whatever the branch above did.
                    detailsCircleWithText.setVisibility(imageUri == null || imageUri.equalsIgnoreCase("") ? View.VISIBLE : View.GONE);
                    try {
                        GradientDrawable drawable = (GradientDrawable) detailsCircleWithText.getBackground();
                        drawable.setColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                }
            });

            // This runs as soon as displayImage returns. The flag is still false unless the
            // completion callback has already run, so the initials show first and the callback
            // swaps in the image when loading completes.
            if (SpeakerImageDownloaded) {
                detailsCircleWithText.setVisibility(View.GONE);
                circleWithImage.setVisibility(View.VISIBLE);
            } else {
                detailsCircleWithText.setVisibility(View.VISIBLE);
                circleWithImage.setVisibility(View.GONE);
                try {
                    GradientDrawable drawable = (GradientDrawable) detailsCircleWithText
                            .getBackground();
                    drawable.setColor(Color
                            .parseColor(UtilityManager.navigationBarBgColor));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both typefaces are loaded from assets whose file names come from string resources,
            // and they are applied only on tablets; phones keep the fonts set in the layout.
            Typeface TitleFont = Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(R.string.font_family));
            Typeface TypeFaceBold = Typeface.createFromAsset(
                    context.getAssets(), context.getResources().getString(
                            R.string.font_family_Bold));
            // Tablets pick the style set by density: "mdpi" (compared case-insensitively) gets the
            // plain tablet styles, and any other density gets the Hdpi variants.
            String ScreenDensity = UtilityManager.GetScreenDensity(context);
            if (UtilityManager.isTablet(context)) {
                if (ScreenDensity.equalsIgnoreCase("mdpi")) {
                    detailsHeading
                            .setTextAppearance(context,
                                    R.style.TextAppearance_ButtonBoldTablet);
                    sentByName
                            .setTextAppearance(context,
                                    R.style.TextAppearance_ContentHeadingTablet);
                    countOfAttatchmentsText
                            .setTextAppearance(
                                    context,
                                    R.style.TextAppearance_ContentHeadingTablet);
                    dateTimeView
                            .setTextAppearance(
                                    context,
                                    R.style.TextAppearance_ContentGreyColorTablet);
                    sentToText
                            .setTextAppearance(context,
                                    R.style.TextAppearance_HeadingBoldTablet);
                    detailsCircleWithText.setTextAppearance(context,
                            R.style.TextAppearance_HeadingBoldTablet);
                    pnDetailsKnowMoreButton
                            .setTextAppearance(context,
                                    R.style.TextAppearance_ButtonBoldTablet);
                } else {
                    detailsHeading
                            .setTextAppearance(context,
                                    R.style.TextAppearance_ButtonBoldTabletHdpi);
                    sentByName
                            .setTextAppearance(context,
                                    R.style.TextAppearance_ContentHeadingTabletHdpi);
                    countOfAttatchmentsText
                            .setTextAppearance(
                                    context,
                                    R.style.TextAppearance_ContentHeadingTabletHdpi);
                    dateTimeView
                            .setTextAppearance(
                                    context,
                                    R.style.TextAppearance_ContentGreyColorTabletHdpi);
                    sentToText
                            .setTextAppearance(context,
                                    R.style.TextAppearance_HeadingBoldTabletHdpi);
                    detailsCircleWithText.setTextAppearance(context,
                            R.style.TextAppearance_HeadingBoldTabletHdpi);
                    pnDetailsKnowMoreButton
                            .setTextAppearance(context,
                                    R.style.TextAppearance_ButtonBoldTabletHdpi);
                }
                detailsHeading.setTypeface(TypeFaceBold);
                sentByName.setTypeface(TypeFaceBold);
                dateTimeView.setTypeface(TitleFont);
                sentToText.setTypeface(TypeFaceBold);
                countOfAttatchmentsText.setTypeface(TypeFaceBold);
                detailsCircleWithText.setTypeface(TypeFaceBold);
                pnDetailsKnowMoreButton.setTypeface(TypeFaceBold);

            }

            // Online: the no-internet layout is hidden (the tablet's lives on the activity) and
            // the description URL is loaded. A null or empty URL is passed to loadUrl unchanged;
            // any other value first goes through CheckUrlHavingHttp.
            if (UtilityManager.haveNetworkConnection(context)) {

                if (UtilityManager.isTablet(context)) {
                    ((MainActivity_Tablet) context).noInternetLayoutTablet
                            .setVisibility(View.GONE);
                } else {
                    no_internet_layout.setVisibility(View.GONE);
                }
                pnDetailsDescription.setVisibility(View.VISIBLE);
                pnDetailsDescription.loadUrl(pnItems.DescriptionUrl == null || pnItems.DescriptionUrl.equals("")
                        ? pnItems.DescriptionUrl : UtilityManager.CheckUrlHavingHttp(pnItems.DescriptionUrl));
                // Saving HTML File
                if (pnItems.DescriptionUrl != null
                        && !pnItems.DescriptionUrl.equals("")
                        && !pnItems.DescriptionUrl.contains("pdf")
                        && !pnItems.DescriptionUrl.contains("PDF")) {
                    // The page is cached for offline use under the push id and an app name: the
                    // emulator app name in preview mode, the fixed app name otherwise. The offline
                    // branch below reads it back with the same pair. URLs containing "pdf" or
                    // "PDF" anywhere are not cached.
                    TemplateManager templateManager = new TemplateManager();
                    if(BootStrapActivity.BootAppPreviewModePref){
                        templateManager.new downloadHTMLForCache(context,
                                UtilityManager.CheckUrlHavingHttp(pnItems.DescriptionUrl),
                                BootStrapActivity.EMULATOR_APPNAME, pnItems.PushId + "",false)
                                .execute();
                    } else {
                        templateManager.new downloadHTMLForCache(context,
                                UtilityManager.CheckUrlHavingHttp(pnItems.DescriptionUrl),
                                "sample-app-name", pnItems.PushId + "",false)
                                .execute();
                    }
                }

            } else {
                // Offline: the cached HTML is looked up with the same app name and push id used
                // when it was saved online.
                String strHtmlString = "";
                if(BootStrapActivity.BootAppPreviewModePref){
                    strHtmlString = DatabaseHelper.getmDatabaseHelperInstance(context)
                            .getHTMLForPushNoteNewTable(BootStrapActivity.EMULATOR_APPNAME,pnItems.PushId + "");
                } else {
                    strHtmlString = DatabaseHelper.getmDatabaseHelperInstance(context)
                            .getHTMLForPushNoteNewTable("sample-app-name",pnItems.PushId + "");
                }

                if (strHtmlString != null && !strHtmlString.equalsIgnoreCase("")) {
                    // The normalized description URL serves as the base URL, so relative links and
                    // images in the cached HTML resolve against it; the HTML is first passed
                    // through modifyHTMLDataForOffline.
                    pnDetailsDescription.loadDataWithBaseURL(
                            UtilityManager.CheckUrlHavingHttp(pnItems.DescriptionUrl),
                            UtilityManager.modifyHTMLDataForOffline(strHtmlString),
                            "text/html", "UTF-8", "");

                } else {
                    // With no cached HTML, the WebView is hidden and the no-internet layout is
                    // shown. On phones that layout's height comes from getHeight's pixel bucket
                    // converted through GetSizeInDip; for example, a 1920 px tall display gives
                    // 450.
                    int heightView = getHeight(context);
                    if (UtilityManager.isTablet(context)) {
                        pnDetailsDescription.setVisibility(View.GONE);
                        ((MainActivity_Tablet) context).noInternetLayoutTablet
                                .setVisibility(View.VISIBLE);

                    } else {
                        included_noInternetLayout
                                .setLayoutParams(new RelativeLayout.LayoutParams(
                                        LayoutParams.FILL_PARENT,
                                        UtilityManager.GetSizeInDip(context,
                                                heightView)));
                        pnDetailsDescription.setVisibility(View.GONE);
                        no_internet_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The attachment count label is shown in capitals, whatever case its text uses.
            countOfAttatchmentsText.setAllCaps(true);
            /**
             * Button Knowmore
             */
            pnDetailsKnowMoreButton
                    .setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            pnDetailsKnowMoreButton.setTextColor(Color.WHITE);
            /**
             * TextView For first Letter
             */
            GradientDrawable gradientDrawable = (GradientDrawable) detailsCircleWithText
                    .getBackground();
            gradientDrawable.setColor(Color
                    .parseColor(UtilityManager.navigationBarBgColor));

            // A transparent border of width 0 makes the sender image show without a ring.
            circleWithImage
                    .setBorderColor(context.getResources().getColor(
                            R.color.transparent));
            circleWithImage.setBorderWidth(0);

            // Caps the sender name width so that long names do not crowd the date. Tablets get 480
            // (mdpi) or 490 units through GetSizeInDip. Phones use width buckets: a 720 px wide
            // screen falls in the 600–800 bucket and gets 112, a 1080 px screen also gets 112, and
            // a 1300 px screen keeps the layout's own value.
            if (UtilityManager.isTablet(context)) {
                if (ScreenDensity.equalsIgnoreCase("mdpi")) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 480));
                } else {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 490));
                }

            } else {
                if (metrics.widthPixels <= 520) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context, 70));
                } else if (metrics.widthPixels > 520
                        && metrics.widthPixels <= 600) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context,
                            108));
                } else if (metrics.widthPixels > 600
                        && metrics.widthPixels <= 800) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context,
                            112));
                } else if (metrics.widthPixels > 800
                        && metrics.widthPixels <= 1200) {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context,
                            112));
                } else if (metrics.widthPixels > 1200
                        && metrics.widthPixels <= 1460) {
                    // max width left unchanged for this range
                } else {
                    sentByName.setMaxWidth(UtilityManager.GetSizeInDip(context,
                            150));
                }
            }
            // CreatedOn is formatted for display; if the main formatter throws, the alternate
            // formatter is applied to the raw value instead.
            String datetimeFormat = pnItems.CreatedOn;
            try {
                datetimeFormat = UtilityManager.getNewPnDateFormat(context,
                        datetimeFormat);
                dateTimeView.setText(datetimeFormat);
            } catch (Exception e) {
                datetimeFormat = UtilityManager.getNewPnDateFormatForExcp(
                        context, datetimeFormat);
                dateTimeView.setText(datetimeFormat);
                e.printStackTrace();
            }

            // A null or blank sender name is replaced by a fixed default name, which also supplies
            // the letters in the circle.
            if (pnItems.SenderName == null
                    || pnItems.SenderName.trim().equals("")) {
                String strDefaultValue = "Demo App";
                sentByName.setText(strDefaultValue);
                detailsCircleWithText.setText(UtilityManager
                        .getTwoLettersFromName(context, strDefaultValue));
            } else {
                sentByName.setText(pnItems.SenderName);
                detailsCircleWithText.setText(UtilityManager
                        .getTwoLettersFromName(context, pnItems.SenderName));
            }

            detailsHeading.setText(pnItems.Subject);

            // Height 0 with a weight lets the scroll view share the vertical space with the
            // attachment and know-more sections. The weight is 100 with neither section, 73 with
            // attachments only, 90 with know-more only and 63 with both.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, 0);

            // A null, empty, "1" or "0" linked screen id counts as having no destination, so the
            // know-more section is hidden.
            if (linkedScreenId == null || linkedScreenId.equals("")
                    || linkedScreenId.equals("1") || linkedScreenId.equals("0")) { // no linked screen

                relativeLayoutKnowMore.setVisibility(View.GONE);
                if (isAttatchmentAvailable) {
                    relativeLayoutAttatchments.setVisibility(View.VISIBLE);
                    params.weight = 73;
                } else {
                    relativeLayoutAttatchments.setVisibility(View.GONE);
                    params.weight = 100;
                }
                relativeScrollView.setLayoutParams(params);
            } else {
                relativeLayoutKnowMore.setVisibility(View.VISIBLE);
                if (isAttatchmentAvailable) {
                    relativeLayoutAttatchments.setVisibility(View.VISIBLE);
                    params.weight = 63;
                } else {
                    relativeLayoutAttatchments.setVisibility(View.GONE);
                    params.weight = 90;
                }
                relativeScrollView.setLayoutParams(params);
            }
            // The button routes to the linked screen with the device-specific redirect method,
            // which re-reads the id and keeps it in linkedScreen.
            pnDetailsKnowMoreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (UtilityManager.isTablet(context)) {
                        RedirectToPNScreenWithScreenIdTablet(context,
                                linkedScreenId);
                    } else {
                        RedirectToPnScreenWithScreenIDPhone(context,
                                linkedScreenId);
                    }
                }
            });

            // Converts 2 dp to whole pixels for the adapter; for example, at a display density of
            // 3.0 this gives 6.
            int padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources()
                            .getDisplayMetrics());
            pnAttatchmentListView = (HorizontalScrollListView) rootview.findViewById(R.id.pnHorizontalListView);

            attachmentsHashMap = new HashMap<>();

            // The label is singular only for exactly one attachment: 1 gives "ATTACHMENT (1)" and
            // 3 give "ATTACHMENTS (3)". An empty list gives "ATTACHMENTS (0)", though its section
            // is hidden in that case.
            if (mAttachmentsArrayList != null) {
                if (mAttachmentsArrayList.size() == 1) {
                    countOfAttatchmentsText.setText("ATTACHMENT ("
                            + mAttachmentsArrayList.size() + ")");
                } else {
                    countOfAttatchmentsText.setText("ATTACHMENTS ("
                            + mAttachmentsArrayList.size() + ")");
                }
            }
            /**
             * Channel name bubbles
             */
            bubbleViewPredicateLayout = new PredicateLayout(context,
                    mChannelsArrayList.size());
            for (int i = 0; i < mChannelsArrayList.size(); i++) {
                LayoutInflater inflator = LayoutInflater.from(context);
                View view = inflator.inflate(R.layout.rounded_view_text, null);
                TextView tv = (TextView) view
                        .findViewById(R.id.sentToPersonsName);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params1.setMargins(5, 5, 5, 5);
                tv.setText(mChannelsArrayList.get(i));
                // Each bubble's view id is its channel index. These ids start at 0, while the
                // expand and collapse views use 100 and 101.
                tv.setId(i);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                });
                bubbleViewPredicateLayout.addView(view, params1);
            }
            bubbleViewPredicateLayout
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    // Redraw once the bubbles are measured
                                    if (!visitedOnce) {
                                        visitedOnce = true;
                                        reDrawView(context,
                                                bubbleViewPredicateLayout);
                                    }
                                }
                            });

            // The bubble layout is attached here; reDrawView later removes it from channelsName
            // and adds it back after rebuilding its children.
            channelsName.addView(bubbleViewPredicateLayout);

            // Every attachment is stored under its list index whatever its file name matches, so
            // the map has the same size and order as the list. FileName must not be null, because
            // contains is called on it.
            if (mAttachmentsArrayList != null) {
                for (int j = 0; j < mAttachmentsArrayList.size(); j++) {
                    if (mAttachmentsArrayList.get(j).FileName.contains("pdf")) {
                    } else if (mAttachmentsArrayList.get(j).FileName
                            .contains("doc")) {
                    } else if (mAttachmentsArrayList.get(j).FileName
                            .contains("docx")) {
                    } else if (mAttachmentsArrayList.get(j).FileName
                            .contains("png")) {
                    } else if (mAttachmentsArrayList.get(j).FileName
                            .contains("jpeg")) {
                    } else if (mAttachmentsArrayList.get(j).FileName
                            .contains("jpg")) {

                    } else if (mAttachmentsArrayList.get(j).FileName
                            .contains("xls")) {
                    } else if (mAttachmentsArrayList.get(j).FileName
                            .contains("xlsx")
                            || mAttachmentsArrayList.get(j).FileName
                            .contains("ppt")
                            || mAttachmentsArrayList.get(j).FileName
                            .contains("pptx")) {
                    }
                    attachmentsHashMap.put(j, mAttachmentsArrayList.get(j));
                }
            }

            // The adapter draws the strip from the index-keyed map, using the 2 dp padding
            // computed above.
            pnHorizontalListViewAdapter = new PNHorizontalListViewAdapter(
                    context, attachmentsHashMap, padding);

            pnAttatchmentListView.setAdapter(pnHorizontalListViewAdapter);
            // Online, a tapped attachment opens in a WebViewFragment with its URL, file name and
            // type label. This fragment is hidden, not removed, and the transaction goes on the
            // back stack, so pressing back shows it again with its cached view. Offline, only a
            // toast is shown.
            pnAttatchmentListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            if (UtilityManager.haveNetworkConnection(context)) {
                                String filePath = attachmentsHashMap.get(
                                        position).FileUrl;
                                WebViewFragment fragment = new WebViewFragment();
                                Bundle bundle = new Bundle();

                                @SuppressWarnings("deprecation")
                                FragmentManager fragmentManager = ((Activity) context)
                                        .getFragmentManager();
                                bundle.putString("LinkedScreen", "withInApp");
                                bundle.putString("title", attachmentsHashMap.get(
                                        position).FileName);
                                // The numeric FileType code is turned into a readable label by
                                // getAttachmentType.
                                bundle.putString("type", getAttachmentType(
                                        attachmentsHashMap.get(position).FileType));
                                bundle.putString("username", "");
                                bundle.putString("password", "");
                                bundle.putString("screenUrl", filePath);

                                // Tablets add the viewer to the list container with slide
                                // animations; phones add it to the frame container without custom
                                // animations.
                                if (UtilityManager.isTablet(context)) {
                                    fragment.setArguments(bundle);
                                    fragmentManager.beginTransaction()
                                            .setCustomAnimations(
                                                    R.animator.fragment_slide_left_enter,
                                                    R.animator.fragment_slide_left_exit,
                                                    R.animator.fragment_slide_right_enter,
                                                    R.animator.fragment_slide_right_exit)
                                            .add(R.id.list_container, fragment)
                                            .hide(PushNotificationFragmentDetailsNewDesign.this).addToBackStack(null)
                                            .commit();
                                } else {
                                    fragment.setArguments(bundle);
                                    fragmentManager.beginTransaction().add(R.id.frame_container, fragment)
                                            .hide(PushNotificationFragmentDetailsNewDesign.this).addToBackStack(null).commit();
                                }
                            } else {
                                Toast.makeText(
                                        context,
                                        context.getResources().getString(
                                                R.string.attachmentsOffline),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });

            // Registers for menu callbacks, so onCreateOptionsMenu can clear the menu and
            // onPrepareOptionsMenu can restyle the action bar. The screen view is also reported to
            // analytics.
            setHasOptionsMenu(true);
            UtilityManager.Analytics_trackScreen(context,"Notifications Details", "Notifications Details");
            callOnResumeOnce = true;
        }

        // This runs on every onCreateView, including the ones that reuse the cached view. The
        // listener from an earlier call is removed first, so only one stays registered.
        if (backStackListener != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        backStackListener = UtilityManager.getListener(rootview);
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
        // A fresh frame animation is stored in the shared static on every call, including calls
        // that reuse the cached view.
        UtilityManager.anim = UtilityManager.FrameAnimation(context);

        return rootview;
    }

    /**
     * Maps FileType codes to labels: "1" and "6" both give "Image", "2" to "5" give the document
     * labels, and any other code gives "". The argument must not be null, since a switch on a null
     * String throws NullPointerException.
     */
    private String getAttachmentType(String strFileType) {
        String strAttachmentType = "";
        switch (strFileType) {
            case "1":
                strAttachmentType = "Image";
                break;
            case "2":
                strAttachmentType = "PDF";
                break;
            case "3":
                strAttachmentType = "Word Document";
                break;
            case "4":
                strAttachmentType = "Excel Document";
                break;
            case "5":
                strAttachmentType = "Powerpoint Document";
                break;
            case "6":
                strAttachmentType = "Image";
                break;
            default:
                strAttachmentType = "";
                break;
        }
        return strAttachmentType;
    }

    /**
     * Clearing the menu after the default inflation leaves the action bar with no menu items on
     * this screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Restyles the action bar at most once per gate opening. On phones this also waits until the
     * activity reports that no fragment navigation is in progress; on tablets only the
     * callOnResumeOnce gate applies. The gate is closed before the message is sent, and the
     * handler opens it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The bottom bar is shown or hidden for this screen by name on every resume, whatever the
        // gate's state.
        UtilityManager.bottomBarHideAndShow(context, "PushNotificationFragmentDetailsNewDesign");
        if (!UtilityManager.isTablet(context) && callOnResumeOnce) {
            if (!((ResideMenuActivity) context).isFragmentNavigationStarted) {
                callOnResumeOnce = false;
                onResumeHandler.sendEmptyMessage(0);
            }
        } else {
            if (UtilityManager.isTablet(context) && callOnResumeOnce) {
                callOnResumeOnce = false;
                onResumeHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Removes the back-stack listener only while a fragment manager is still available, and clears
     * the field so it cannot be removed twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        // On phones, clears the navigation-started flag so that the next screen's resume check is
        // not blocked.
        if (!UtilityManager.isTablet(context)) {
            ((ResideMenuActivity) context).isFragmentNavigationStarted = false;
        }
        // Shows the home screen's bell image again, undoing the hiding done in onCreateView; a
        // null static view is caught and logged.
        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            } else {
                HomeFragment.pnImageView
                        .setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the menu is prepared (for example after invalidateOptionsMenu in onResumeHandler),
     * the action bar background, title font and colour, orientation and visibility are reapplied.
     * Phones and tablets get the same steps.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!UtilityManager.isTablet(context)) {
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            String titleName = context.getResources().getString(
                    R.string.template_notification_details_title);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(context, titleName,
                            UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        } else {
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            String titleName = context.getResources().getString(
                    R.string.template_notification_details_title);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(context, titleName,
                            UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        }
    }

    /**
     * Tablet routing by linked screen id, which must not be null. "1" or "0" only picks the
     * notification list fragment, and "101" replaces the list container with the tablet home
     * screen. Any other id is looked up: no data shows the content-unavailable screen, template 32
     * goes through the login and profile gate, and other templates go to mail, the password popup
     * or TemplateManager's tablet navigation.
     */
    public void RedirectToPNScreenWithScreenIdTablet(Context context,
                                                     String linkedScreen) {
        this.linkedScreen = linkedScreen;

        if (this.linkedScreen.equalsIgnoreCase("1")
                || this.linkedScreen.equalsIgnoreCase("0")) {

            // The fragment is chosen only when the home data has a notification center URL, and
            // null otherwise; no transaction is made in this branch.
            if (HomeTabletFragment.dataContentHome.PushNotificationCenterUrl != null) {
                fragment = new PushNotificationFragmentNewDesign();
            } else {
                fragment = null;
            }
        } else {
            if (this.linkedScreen.equalsIgnoreCase("101")) {
                getFragmentManager().beginTransaction();
                Fragment fragment = new HomeTabletFragment();
                try {
                    // The loader is dismissed before the tablet home screen replaces the list
                    // container, so it does not stay over the new screen.
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((MainActivity_Tablet) context).fragmentManager.beginTransaction()
                        .setCustomAnimations(R.animator.fragment_slide_left_enter,
                                R.animator.fragment_slide_left_exit,
                                R.animator.fragment_slide_right_enter,
                                R.animator.fragment_slide_right_exit)
                        .replace(R.id.list_container, fragment)
                        .addToBackStack(null).commit();

            } else {
                HomeTabletFragment.dataDestinationFragment = TemplateManager
                        .GetDataOnScreenId(context, this.linkedScreen);
                if (HomeTabletFragment.dataDestinationFragment != null
                        && !HomeTabletFragment.dataDestinationFragment.equals("")) {
                    // TemplateId must be a numeric string, because Integer.valueOf throws
                    // NumberFormatException otherwise.
                    int templateID = Integer
                            .valueOf(HomeTabletFragment.dataDestinationFragment.TemplateId);
                    if (templateID == 32) {
                        // Template 32 screens depend on the user's profile. In preview mode they
                        // always show the content-unavailable screen instead.
                        if (BootStrapActivity.BootAppPreviewModePref) {
                            PushNotificationContentUnavailable pushNotificationContentUnavailable = new PushNotificationContentUnavailable();
                            ((MainActivity_Tablet) context).fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.animator.fragment_slide_left_enter,
                                            R.animator.fragment_slide_left_exit,
                                            R.animator.fragment_slide_right_enter,
                                            R.animator.fragment_slide_right_exit)
                                    .replace(R.id.list_container, pushNotificationContentUnavailable)
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            // "responseJSON" is the key that getUserProfileHandler saves the
                            // profile under; it holds "" when the user has never logged in or the
                            // session was cleared.
                            String loginJson = BootStrapActivity.userProfileInfoPreferences.getString(
                                    "responseJSON", "");
                            if (loginJson.equals("")) {
                                try {
                                    BootStrapActivity.customDialogCustomWithBackground
                                            .dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                Bundle bundle = new Bundle();
                                // LoginStatus 2 marks the no-stored-login case; getProfileHandler
                                // sends 1 when a stored login exists.
                                bundle.putInt("LoginStatus", 2);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (!loginJson.equals("")
                                    && UtilityManager.haveNetworkConnection(context)) {
                                try {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Creates the shared loader dialog and shows it while the profile
                                // request runs; getUserProfileHandler or downloadUserProfileImage
                                // dismisses it later.
                                UtilityManager.customDialogWithWhiteBackGround(
                                        context,
                                        String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
                                BootStrapActivity.customDialogCustomWithBackground
                                        .show();
                                try {
                                    // The user id comes from the stored profile JSON; optInt gives
                                    // 0 when UserID is missing, and the request is still sent with
                                    // that id.
                                    BootStrapActivity.userId = String
                                            .valueOf(new JSONObject(
                                                    BootStrapActivity.userProfileInfoPreferences
                                                            .getString(
                                                                    "responseJSON",
                                                                    "")).optInt("UserID"));
                                    LoginUtility loginUtility = new LoginUtility();
                                    APIManager serviceCall = new APIManager();
                                    // Starts the profile data request with service code 51. Its
                                    // result is handled by getUserProfileHandler, which reads
                                    // BootStrapActivity.loginDetail.
                                    serviceCall.new Service(
                                            context,
                                            51,
                                            loginUtility
                                                    .createProfileDataParamObject(
                                                            context, BootStrapActivity.userId),
                                            "https://api.service.example/api/GetProfileData",
                                            getUserProfileHandler).execute();
                                } catch (Exception e) {
                                    // If the stored JSON cannot be parsed or the request cannot be
                                    // built, the session is cleared, so the next attempt goes to
                                    // the login screen. The loader shown above is not dismissed on
                                    // this path.
                                    e.printStackTrace();
                                    BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                                    BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                                    LoginUtility.userLoginDetail = null;
                                }
                            } else {
                                LoginUtility loginUtility = new LoginUtility();
                                // With a stored login but no network, only a no-internet message
                                // is shown.
                                loginUtility.GetAppMsgToast(
                                        (AppCompatActivity) context,
                                        context.getResources().getString(
                                                R.string.no_internet));

                            }
                        }
                    } else {
                        String destinationTemplate = TemplateManager
                                .GetTemplateType(String.valueOf(templateID));
                        // Checks whether the template's views are supported for this screen before
                        // its fragment is created.
                        UtilityManager.isAllLBTViewSupported(templateID,
                                context, this.linkedScreen);
                        fragment = TemplateManager.ReturnFragment(templateID);
                        // Function to send items using native email option
                        // available on mobile device.
                        if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
                            DataResponse.DataContent dataContent = TemplateManager
                                    .GetDataOnScreenId(
                                            context.getApplicationContext(),
                                            this.linkedScreen);
                            UtilityManager.Analytics_trackScreen(
                                    context,
                                    dataContent != null ? dataContent.Title
                                            : "", "Tell A Friend");
                            TemplateManager.SendNativeMail(context,
                                    dataContent.MailView);
                        } else {
                            if (HomeTabletFragment.dataDestinationFragment != null) {
                                // The password data and the stored password are refreshed into
                                // HomeTabletFragment's static fields before the protection check
                                // reads them.
                                HomeTabletFragment.hmPassword = TemplateManager
                                        .GetPasswordOnScreenId(context,
                                                this.linkedScreen);
                                HomeTabletFragment.prefPassword = HomeTabletFragment.preferences
                                        .getString("Password", "");

                                // A screen marked "true" (in any case) for IsPasswordProtected
                                // shows the password popup only when no password is stored;
                                // otherwise the fragment is opened directly.
                                if (HomeTabletFragment.hmPassword.get(
                                        "IsPasswordProtected")
                                        .equalsIgnoreCase("true")
                                        && HomeTabletFragment.prefPassword
                                        .equalsIgnoreCase("")) {
                                    Dialog dialog = TemplateManager
                                            .ShowPasswordPopUp1(context,
                                                    fragment,
                                                    "passwordProtected",
                                                    this.linkedScreen,
                                                    rootview, this);
                                    dialog.show();
                                } else {
                                    if (fragment != null) {
                                        // Tablet navigation gets the fragment type, this fragment
                                        // as the source, the linked screen id, the cached root
                                        // view and the template type name.
                                        TemplateManager
                                                .TabletMoveToNextFragmentForPN(
                                                        context,
                                                        HomeTabletFragment.fragmentType,
                                                        this,
                                                        fragment,
                                                        this.linkedScreen,
                                                        rootview,
                                                        destinationTemplate);
                                    } else {
                                        Log.e("MainActivity",
                                                "Error in creating fragment");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // No data for the id shows the content-unavailable screen in the list
                    // container, with slide animations and on the back stack.
                    getFragmentManager().beginTransaction();
                    PushNotificationContentUnavailable pushNotificationContentUnavailable = new PushNotificationContentUnavailable();
                    ((MainActivity_Tablet) context).fragmentManager.beginTransaction()
                            .setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit)
                            .replace(R.id.list_container, pushNotificationContentUnavailable)
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }

    /**
     * Phone version of the tablet routing, with the same id handling and template 32 gate. It
     * differs in that it returns without doing anything while the reside menu is open or a swipe
     * is in progress (for "101" and the no-login case), uses the frame container without custom
     * animations, and calls the phone password popup and navigation methods.
     */
    public void RedirectToPnScreenWithScreenIDPhone(Context context,
                                                    String linkedScreen) {
        this.linkedScreen = linkedScreen;

        if (this.linkedScreen.equalsIgnoreCase("1")
                || this.linkedScreen.equalsIgnoreCase("0")) {
            ResideMenuActivity mainApp = (ResideMenuActivity) context;
            // The phone looks up the notification center URL on ResideMenuActivity's static data,
            // not on the tablet home fragment.
            if (ResideMenuActivity.mDataContent.PushNotificationCenterUrl != null) {
                fragment = new PushNotificationFragmentNewDesign();
            } else {
                fragment = null;
            }

        } else {
            if (this.linkedScreen.equalsIgnoreCase("101")) {
                // Navigation is skipped while the side menu is open or mid-swipe, so a replace
                // does not run during the menu animation.
                try {
                    if (!UtilityManager.isTablet(context)) {
                        if (((ResideMenuActivity) context).resideMenu.isOpened()
                                || ((ResideMenuActivity) context).isSwipeInAction) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = null;
                // Replaces the phone frame container with a new home screen, and puts the
                // transaction on the back stack.
                fragment = new HomeFragment();
                ((ResideMenuActivity) context)
                        .fragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_container, fragment)
                        .addToBackStack(null).commit();
            } else {
                HomeFragment.dataDestinationFragment = TemplateManager
                        .GetDataOnScreenId(context, this.linkedScreen);
                if (HomeFragment.dataDestinationFragment != null
                        && !HomeFragment.dataDestinationFragment.equals("")) {
                    // TemplateId must be numeric; Integer.valueOf throws NumberFormatException on
                    // any other value.
                    int templateID = Integer
                            .valueOf(HomeFragment.dataDestinationFragment.TemplateId);
                    if (templateID == 32) {
                        if (BootStrapActivity.BootAppPreviewModePref) {
                            PushNotificationContentUnavailable pushNotificationContentUnavailable = new PushNotificationContentUnavailable();
                            ((ResideMenuActivity) context).fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, pushNotificationContentUnavailable)
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            String loginJson = BootStrapActivity.userProfileInfoPreferences.getString(
                                    "responseJSON", "");
                            if (loginJson.equals("")) {
                                try {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (!UtilityManager.isTablet(context)) {
                                        if (((ResideMenuActivity) context).resideMenu.isOpened()
                                                || ((ResideMenuActivity) context).isSwipeInAction) {
                                            System.out.println("======return=====");
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                Bundle bundle = new Bundle();
                                bundle.putInt("LoginStatus", 2);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (!loginJson.equals("")
                                    && UtilityManager.haveNetworkConnection(context)) {

                                // The loader is created, then dismissed and shown. Each call has
                                // its own try block, so a failure in one does not stop the profile
                                // request.
                                UtilityManager.customDialogWithWhiteBackGround(
                                        context,
                                        String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
                                try {
                                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    BootStrapActivity.customDialogCustomWithBackground
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Same request as the tablet path: the user id comes from the
                                    // stored JSON (0 when missing), and the result goes to
                                    // getUserProfileHandler.
                                    BootStrapActivity.userId = String
                                            .valueOf(new JSONObject(
                                                    BootStrapActivity.userProfileInfoPreferences
                                                            .getString(
                                                                    "responseJSON",
                                                                    "")).optInt("UserID"));
                                    LoginUtility loginUtility = new LoginUtility();
                                    APIManager serviceCall = new APIManager();
                                    serviceCall.new Service(
                                            context,
                                            51,
                                            loginUtility
                                                    .createProfileDataParamObject(
                                                            context, BootStrapActivity.userId),
                                            "https://api.service.example/api/GetProfileData",
                                            getUserProfileHandler).execute();
                                } catch (Exception e) {
                                    // On failure, the stored session is cleared so that the next
                                    // attempt goes to the login screen.
                                    e.printStackTrace();
                                    BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                                    BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                                    LoginUtility.userLoginDetail = null;
                                }
                            } else {
                                LoginUtility loginUtility = new LoginUtility();
                                loginUtility.GetAppMsgToast(
                                        (AppCompatActivity) context,
                                        context.getResources().getString(
                                                R.string.no_internet));
                            }
                        }
                    } else {
                        UtilityManager.isAllLBTViewSupported(templateID,
                                context, this.linkedScreen);
                        fragment = TemplateManager.ReturnFragment(templateID);
                        // Function to send items using native email option
                        // available on mobile device.
                        if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
                            DataResponse.DataContent dataContent = TemplateManager
                                    .GetDataOnScreenId(
                                            context.getApplicationContext(),
                                            this.linkedScreen);
                            UtilityManager.Analytics_trackScreen(
                                    context,
                                    dataContent != null ? dataContent.Title
                                            : "", "Tell A Friend");
                            TemplateManager.SendNativeMail(context,
                                    dataContent.MailView);
                        } else {
                            if (HomeFragment.dataDestinationFragment != null) {
                                HomeFragment.hmPassword = TemplateManager
                                        .GetPasswordOnScreenId(context,
                                                this.linkedScreen);
                                HomeFragment.prefPassword = HomeFragment.preferences
                                        .getString("Password", "");

                                // A protected screen with no stored password shows the phone
                                // password popup; otherwise the template fragment is opened with
                                // MoveToNextFragment.
                                if (HomeFragment.hmPassword.get(
                                        "IsPasswordProtected")
                                        .equalsIgnoreCase("true")
                                        && HomeFragment.prefPassword
                                        .equalsIgnoreCase("")) {
                                    Dialog dialog = TemplateManager
                                            .ShowPasswordPopUp(context,
                                                    "passwordProtected",
                                                    this.linkedScreen,
                                                    rootview, this);
                                    dialog.show();
                                } else {
                                    if (fragment != null) {

                                        TemplateManager.MoveToNextFragment(
                                                HomeFragment.fragmentType,
                                                this, fragment,
                                                this.linkedScreen, rootview);
                                    } else {
                                        Log.e("MainActivity",
                                                "Error in creating fragment");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // No data for the linked id shows the content-unavailable screen in the frame
                    // container, on the back stack.
                    PushNotificationContentUnavailable pushNotificationContentUnavailable = new PushNotificationContentUnavailable();
                    ((ResideMenuActivity) context).fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, pushNotificationContentUnavailable)
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }

    /**
     * Returning false leaves menu item handling to the activity and any other fragments.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Downloads the logged-in user's profile image, stores it and then
     * notifies getProfileHandler.
     *
     * @param imgFValue message code sent to getProfileHandler
     */

    public void downloadUserProfileImage(final int imgFValue) {
        // With no logged-in user or a blank image URL, the handler is notified right away on the
        // calling thread. Otherwise a background thread downloads the image, saves it to
        // preferences and then notifies the handler. If the download fails, only the loader is
        // dismissed and no message is sent, so the login activity is not opened.
        if (LoginUtility.userLoginDetail != null) {
            if (LoginUtility.userLoginDetail.ImageURL != null
                    && !LoginUtility.userLoginDetail.ImageURL.trim().equals("")) {

                Thread downloadImageThread = new Thread() {
                    @Override
                    public void run() {

                        try {
                            bitmap = LoginUtility
                                    .convertURLtoBitmap(LoginUtility.userLoginDetail.ImageURL);
                            LoginUtility.saveImageToPref(bitmap);
                            // getProfileHandler was created on the main thread, so sending it a
                            // message from the worker thread moves the UI work back to the main
                            // thread.
                            getProfileHandler.sendEmptyMessage(imgFValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                BootStrapActivity.customDialogCustomWithBackground
                                        .dismiss();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                };
                downloadImageThread.start();
            } else {
                getProfileHandler.sendEmptyMessage(imgFValue);
            }

        } else {
            getProfileHandler.sendEmptyMessage(imgFValue);
        }
    }

    // Opens the login screen once the profile image has been handled
    final Handler getProfileHandler = new Handler() {

        public void handleMessage(Message msg) {
            try {
                ((AppCompatActivity) context).invalidateOptionsMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only code 1 opens the login activity. A stored profile is re-parsed and sent with
            // LoginStatus 1; an empty "responseJSON" sends LoginStatus 2.
            if (msg.what == 1) {
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, LoginActivity.class);
                Bundle b = new Bundle();
                String loginJson = BootStrapActivity.userProfileInfoPreferences
                        .getString("responseJSON", "");
                LoginUtility loginUtility = new LoginUtility();
                try {
                    if (!loginJson.equals("")) {
                        loginUtility.parseAndMappingUserInformationOnLoginData(
                                context, loginJson);
                        b.putInt("LoginStatus", 1);
                    } else {
                        b.putInt("LoginStatus", 2);
                    }

                    intent.putExtras(b);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Builds a standalone TextView for one channel: its id is the given index, with a rounded
     * background, a device- and density-specific style, padding from dimension resources and the
     * navigation bar text colour. The returned view is this new TextView, not the inflated layout.
     */
    public View getCircularBgTextView(final Context context,
                                      String channelName, final int i) {
        LayoutInflater inflator = LayoutInflater.from(context);
        View view = inflator.inflate(R.layout.rounded_view_text, null);
        TextView tv = null;
        tv = new TextView(context);

        tv.setId(i);

        Drawable textBackground = context.getResources().getDrawable(
                (R.drawable.pn_details_rounded_corners));
        tv.setBackground(textBackground);

        tv.setText(channelName);
        String ScreenDensity = UtilityManager.GetScreenDensity(context);
        if (UtilityManager.isTablet(context)) {
            if (ScreenDensity.equalsIgnoreCase("mdpi")) {
                tv.setTextAppearance(context, R.style.TextAppearance_ContentTablet);
            } else {
                tv.setTextAppearance(context,
                        R.style.TextAppearance_ContentTabletHdpi);
            }

        } else {
            tv.setTextAppearance(context, R.style.TextAppearance_Content);
        }
        tv.setPadding(
                (int) context.getResources().getDimension(R.dimen.pn_detail_padding_left),
                (int) context.getResources().getDimension(R.dimen.pn_detail_padding_top),
                (int) context.getResources().getDimension(R.dimen.pn_detail_padding_right),
                (int) context.getResources().getDimension(R.dimen.pn_detail_padding_bootom));
        tv.setTextColor(Color
                .parseColor(UtilityManager.navigationBarBgTextColor));
        System.out.println(">>>>>>><<<<<<<<<<<<"+tv);
        return tv;
    }

    /**
     * Rebuilds the channel bubbles, hiding the ones past the activity's
     * break index behind an expand ("+n") and a collapse view.
     *
     * @param context     activity context
     * @param bubbledView layout holding the channel bubbles
     */
    public void reDrawView(final Context context, PredicateLayout bubbledView) {
        // Both the bubble layout's children and channelsName's children are removed first, and the
        // bubble layout is added back at the end, so each rebuild starts from an empty layout.
        bubbledView.removeAllViews();
        channelsName.removeAllViews();
        channelsView = new ArrayList<View>();

        for (int i = 0; i < mChannelsArrayList.size(); i++) {
            LayoutInflater inflator = LayoutInflater.from(context);
            View view = inflator.inflate(R.layout.rounded_view_text, null);
            TextView tv = (TextView) view
                    .findViewById(R.id.sentToPersonsName);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            tv.setMaxLines(1);
            tv.setText(mChannelsArrayList.get(i));
            tv.setId(i);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
            // Tablets and phones read the break index from their own activity type. A break index
            // of 0 shows every channel with no expand or collapse view. Example with 8 channels
            // and break 5: bubbles 0–4 show, a "+3" view is added before bubble 5, bubbles 5–7
            // start hidden, and a hidden "Collapse" view follows bubble 7.
            if (UtilityManager.isTablet(context)) {
                if (((MainActivity_Tablet) context).itemNumberToBreak != 0) {
                    if (i == ((MainActivity_Tablet) context).itemNumberToBreak) {
                        // The count shown is the number of channels hidden from this index on; for
                        // example, 8 channels with break 5 give "+3".
                        expandView = returnTextView(context, 100, "+"
                                + (mChannelsArrayList.size() - (i
                        )));
                        expandView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Expanding sets the shared margin from the channel count (10
                                // channels give 40 on a tablet), hides the "+n" view and shows
                                // every entry in channelsView, including the collapse view.
                                if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 18) {
                                    marginCount = 80;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 15) {
                                    marginCount = 60;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 12) {
                                    marginCount = 50;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 9) {
                                    marginCount = 40;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 5) {
                                    marginCount = 20;
                                } else {
                                    marginCount = 10;
                                }
                                expandView.setVisibility(View.GONE);
                                for (int i = 0; i < channelsView.size(); i++) {
                                    channelsView.get(i).setVisibility(View.VISIBLE);

                                }
                            }
                        });
                        bubbledView.addView(expandView);

                    }

                    if (i >= ((MainActivity_Tablet) context).itemNumberToBreak) {
                        view.setVisibility(View.GONE);//channels past the break index start hidden
                    }

                    bubbledView.addView(view, params);
                    channelsView.add(view);

                    // The collapse view is created only when the last channel is at or past the
                    // break index. If the break index is larger than the number of channels, no
                    // expand or collapse view is made and every bubble stays visible.
                    if (i >= ((MainActivity_Tablet) context).itemNumberToBreak) {
                        if ((i + 1) == mChannelsArrayList.size()) {
                            collapseView = returnTextView(context, 101, "Collapse");
                            collapseView
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            marginCount = 0;
                                            expandView.setVisibility(View.VISIBLE);
                                            collapseView.setVisibility(View.GONE);

                                            // Restores the collapsed state by index. The collapse
                                            // view sits at the end of channelsView, at an index at
                                            // or past the break, so this loop hides it again along
                                            // with the extra channels.
                                            for (int i = 0; i < channelsView.size(); i++) {
                                                if (i < ((MainActivity_Tablet) context)
                                                        .itemNumberToBreak) {
                                                    channelsView.get(i).setVisibility(
                                                            View.VISIBLE);
                                                } else {
                                                    channelsView
                                                            .get(i)
                                                            .setVisibility(View.GONE);
                                                }
                                            }

                                        }
                                    });
                            // The collapse view starts hidden and is added to channelsView, so the
                            // expand handler's loop makes it visible.
                            collapseView.setVisibility(View.GONE);
                            bubbledView.addView(collapseView);
                            channelsView.add(collapseView);

                        }
                    }
                } else {
                    bubbledView.addView(view, params);
                    channelsView.add(view);
                }
            } else {
                if (((ResideMenuActivity) context).itemNumberToBreak != 0) {
                    if (i == ((ResideMenuActivity) context).itemNumberToBreak) {
                        expandView = returnTextView(context, 100, "+"
                                + (mChannelsArrayList.size() - (i
                        )));
                        expandView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The phone margin buckets are larger than the tablet ones: 10
                                // channels give 70, 5 give 30 and 4 or fewer give 10.
                                if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 18) {
                                    marginCount = 110;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 15) {
                                    marginCount = 90;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 12) {
                                    marginCount = 80;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 9) {
                                    marginCount = 70;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 6) {
                                    marginCount = 50;
                                } else if (mChannelsArrayList != null
                                        && mChannelsArrayList.size() > 4) {
                                    marginCount = 30;
                                } else {
                                    marginCount = 10;
                                }
                                expandView.setVisibility(View.GONE);
                                for (int i = 0; i < channelsView.size(); i++) {
                                    channelsView.get(i).setVisibility(View.VISIBLE);

                                }
                            }
                        });
                        bubbledView.addView(expandView);
                    }

                    if (i >= ((ResideMenuActivity) context).itemNumberToBreak) {
                        view.setVisibility(View.GONE);//channels past the break index start hidden
                    }

                    bubbledView.addView(view, params);
                    channelsView.add(view);

                    if (i >= ((ResideMenuActivity) context).itemNumberToBreak) {
                        if ((i + 1) == mChannelsArrayList.size()) {
                            collapseView = returnTextView(context, 101, "Collapse");
                            collapseView
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            marginCount = 0;
                                            expandView.setVisibility(View.VISIBLE);
                                            collapseView.setVisibility(View.GONE);

                                            for (int i = 0; i < channelsView.size(); i++) {
                                                if (i < ((ResideMenuActivity) context)
                                                        .itemNumberToBreak) {
                                                    channelsView.get(i).setVisibility(
                                                            View.VISIBLE);
                                                } else {
                                                    channelsView
                                                            .get(i)
                                                            .setVisibility(View.GONE);
                                                }
                                            }

                                        }
                                    });
                            collapseView.setVisibility(View.GONE);
                            bubbledView.addView(collapseView);
                            channelsView.add(collapseView);

                        }
                    }
                } else {
                    bubbledView.addView(view, params);
                    channelsView.add(view);
                }
            }

        }
        channelsName.addView(bubbledView);
    }

    /**
     * Inflates the "more" bubble layout, puts the given text and id on its TextView (100 for
     * expand and 101 for collapse in reDrawView) and returns the inflated root, so clicks are set
     * on the whole bubble.
     */
    public View returnTextView(final Context context, int id, String count) {
        LayoutInflater inflator = LayoutInflater.from(context);
        View view = inflator.inflate(R.layout.rounded_view_text_more, null);
        TextView tv = null;
        tv = (TextView) view.findViewById(R.id.sentToPersonsName);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        tv.setMaxLines(1);

        tv.setText(count);
        tv.setId(id);
        return view;
    }

        /**
         * Picks a height for the phone no-internet layout from the display's pixel height, which
         * the caller then converts through GetSizeInDip. For example, 1000 px or less gives 370,
         * 1280 px gives 390, 2000 px gives 450 and anything above 2200 px gives 500.
         */
        public int getHeight(Context context){
        int height = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        if (displayMetrics.heightPixels <= 1000) {
            height = 370;
        } else if (displayMetrics.heightPixels > 1000
                && displayMetrics.heightPixels <= 1200) {
            height = 380;
        } else if (displayMetrics.heightPixels > 1200
                && displayMetrics.heightPixels <= 1600) {
            height = 390;
        } else if (displayMetrics.heightPixels > 1600
                && displayMetrics.heightPixels <= 1900) {
            height = 400;
        } else if (displayMetrics.heightPixels > 1900
                && displayMetrics.heightPixels <= 2200) {
            height = 450;
        } else {
            height = 500;
        }
        return height;
    }
    /**
     * Set only when the sender image loads from a non-empty URI. It is read right after
     * displayImage to pick the initial visibility of the image and the lettered circle.
     */
    boolean SpeakerImageDownloaded;
    /**
     * Listener from UtilityManager.getListener for the current root view. onCreateView replaces it
     * on each call, and onDestroy removes it and sets this field to null.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

}
