/*
 * Shows a radial satellite menu over a snapshot of the tablet home screen and adds the home
 * action-bar menu (profile, notifications, refresh) or a Twitter menu. onCreateView builds the
 * menu from the host's toolbar tabs that have social content. A tap stores the next screen in the
 * static pair currentfragment/fragment, which popCircularFragment later uses when it pops this
 * fragment. The profile action sends a profile request whose reply reaches getUserProfileHandler,
 * then downloadUserProfileImage, then getProfileHandler, which opens the login screen. Refresh
 * sends a channel sync request and an update request answered by splashHandler, which updates
 * channel history and restarts the activity.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.circularmenu.SatelliteMenu;
import com.jaldeza.circularmenu.SatelliteMenuItem;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.CircularImageView;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.login.LoginUtility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Every method casts the host to MainActivity_Tablet or AppCompatActivity, so the fragment only
 * works inside a MainActivity_Tablet.
 */
public class CircularMenuFragment extends Fragment {

    /**
     * Set at the start of onCreateView and read by every handler and listener, so none of them may
     * run before the view has been created.
     */
    public static Context context = null;
    /**
     * Cached across instances: onCreateView inflates and wires views only while this is null, and
     * later calls return the same view with its existing listeners.
     */
    static View rootView = null;
    public static boolean isProfileBtnEnabled = true;
    public static SharedPreferences pnArrivedPreference, isBadgeClicked;
    public CircularImageView circularImageView;
    public View circularViewActionBar;
    /**
     * Holds the options menu from the last onCreateOptionsMenu, so the notification action can
     * stop the bell animation on its item 1.
     */
    public static Menu pnIcon;
    /**
     * The bell image inside pnringingView; setPNImage swaps its drawable and uses the whole
     * ringing view as the action view of the notification item.
     */
    public static ImageView pnImageView;
    public static View pnringingView;
    /**
     * Static so the item listener, the background taps and onOptionsItemSelected can all close the
     * same satellite menu.
     */
    public static SatelliteMenu menu;
    /**
     * Pending navigation: a non-null currentfragment tells popCircularFragment to move on, and
     * fragment is the screen to open, which can stay null when a URL is rejected.
     */
    public static Fragment fragment, currentfragment;
    /**
     * Lets popCircularFragment pop the back stack once per built view; onCreateView sets it back
     * to true and the first pop clears it.
     */
    public static boolean isSatelliteCalledOnce = true;
    public Menu menuItem;
    DataResponse.DataContent dataContentChannelDetails = null;
    public boolean channelSelect;
    /**
     * Indexed by toolbar tab position, the same value used as the SatelliteMenuItem id, so a click
     * id maps straight to a title. Tabs [Home, Facebook, About] with Facebook and About data give
     * ["", "Facebook", "About"] and items with ids 1 and 2.
     */
    public ArrayList<String> lstSocialTitle = new ArrayList<>(10);

    /**
     * Comma-separated channel ids built during refresh and sent with the channel sync request; it
     * keeps its last value between refreshes.
     */
    public String channelIds = "";


    public Boolean isBadgeTapped = false;

    /**
     * Clears the pending navigation on every call, but builds and wires the views only on the
     * first call while rootView is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        // Stops any bell animation that is still running when the menu screen opens.
        UtilityManager.stopInvalidateBellAnimation(context);
        fragment = null;
        currentfragment = null;
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.activity_circular_menu,
                    container, false);

            setHasOptionsMenu(true);

            // Inflated without a parent because it is later set as the action view of options item
            // 0 to show the round profile picture.
            circularViewActionBar = inflater.inflate(R.layout.acion_bar_profile_image, null, false);

            circularImageView = (CircularImageView) circularViewActionBar.findViewById(R.id.imageView_round_actionbar);
            pnringingView = inflater.inflate(R.layout.ringing_image_view, null, false);
            pnImageView = (ImageView) pnringingView.findViewById(R.id.pnimageView);

            // A freshly built menu may be popped again, so the one-shot guard used by
            // popCircularFragment is reset here.
            isSatelliteCalledOnce = true;

            RelativeLayout idCircularmenuLay = (RelativeLayout) rootView.findViewById(R.id.id_menulayoutcontainer);
            menu = (SatelliteMenu) rootView.findViewById(R.id.menu);
            View menuContainer = rootView.findViewById(R.id.menuContainer);
            // The background is the home snapshot drawable held by the host, so the radial menu
            // appears over a still image of the home screen.
            menuContainer.setBackground(((MainActivity_Tablet) context).homeSnapShot);

            // The preferences name is this literal unless preview mode is on, in which case the
            // emulator app name is used; the preferences are stored on BootStrapActivity, not on
            // this class's own field.
            String application_name = "sample-app-name";
            if (BootStrapActivity.BootAppPreviewModePref) {
                application_name = BootStrapActivity.EMULATOR_APPNAME;
            }
            BootStrapActivity.pnArrivedPreference = context.getSharedPreferences(application_name, Context.MODE_PRIVATE);
            // setPadding takes raw pixels, so the bottom padding is tuned per density bucket on
            // phones; buckets not listed here, such as xhdpi, use the default case.
            if (UtilityManager.isTablet(context)) {
                menu.setPadding(13, 0, 0, 0);
            } else {
                switch (UtilityManager.GetScreenDensity(context)) {
                    case "mdpi":

                        menu.setPadding(8, 0, 0, 9);
                        break;
                    case "hdpi":
                        menu.setPadding(8, 0, 0, 5);
                        break;
                    case "xxhdpi":
                        menu.setPadding(8, 0, 0, 15);
                        break;
                    default:
                        menu.setPadding(9, 0, 0, 4);
                        break;
                }
            }
            // A tap on the surrounding layout closes the menu and drops any pending navigation, so
            // closing from outside opens nothing.
            idCircularmenuLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SatelliteMenu.isAnimationEnd = true;
                    currentfragment = null;
                    fragment = null;
                    menu.closeItems();
                }
            });
            // 230 dp is converted to pixels for the satellite distance; at a density of 2.0 this
            // gives 460 px.
            float min_radius = 230;
            min_radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, min_radius, getResources().getDisplayMetrics());

            menu.setSatelliteDistance((int) min_radius);
            menu.setExpandDuration(500);
            menu.setCloseItemsOnClick(true);
            menu.setTotalSpacingDegree(90f);

            List<SatelliteMenuItem> items = new ArrayList<>();

            // Each tab adds exactly one title entry, keeping list index equal to tab index, but a
            // menu item only when the host has content for that tab. Facebook is matched ignoring
            // case, while the other titles must match exactly.
            for (int i = 0; i < ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.size(); i++) {
                if (((MainActivity_Tablet) context).dataContent.FacebookView != null
                        && ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Title.equalsIgnoreCase("Facebook")) {

                    items.add(new SatelliteMenuItem(i, ResourceManager.
                            GetImageFromResources(context, ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Image)));
                    // The literal "Facebook" is stored rather than the tab title, so a tab titled
                    // "facebook" still matches the case label in the click switch.
                    lstSocialTitle.add("Facebook");

                } else if (((MainActivity_Tablet) context).dataContent.TwitterView != null && ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Title.equals("Twitter")) {

                    items.add(new SatelliteMenuItem(i, ResourceManager.
                            GetImageFromResources(context, ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Image)));
                    lstSocialTitle.add(((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Title);

                } else if (((MainActivity_Tablet) context).dataContent.YouTubeView != null && ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Title.equals("YouTube")) {

                    items.add(new SatelliteMenuItem(i, ResourceManager.
                            GetImageFromResources(context, ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Image)));
                    lstSocialTitle.add(((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Title);

                } else if (((MainActivity_Tablet) context).dataContent.AboutUsView != null && ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Title.equals("About")) {

                    items.add(new SatelliteMenuItem(i, ResourceManager.
                            GetImageFromResources(context, ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Image)));
                    lstSocialTitle.add(((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(i).Title);

                } else {
                    lstSocialTitle.add("");
                }
            }
            // Only the order in which items are handed to the menu changes; each item keeps its
            // tab index as id, so title lookup by id is unaffected.
            Collections.reverse(items);

            // A tap on the menu view itself closes it and clears pending navigation, the same as
            // the outer layout but without touching SatelliteMenu.isAnimationEnd.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentfragment = null;
                    fragment = null;
                    menu.closeItems();
                }
            });

            // Items are added and the menu expanded right away, so it opens as soon as the
            // fragment appears.
            menu.addItems(items);
            menu.expand();
            menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {

                // id is the tab index of the tapped item. currentfragment is set to a new home
                // fragment first, so any branch that leaves it set makes popCircularFragment
                // navigate.
                @Override
                public void eventOccured(int id) {


                    String title = lstSocialTitle.get(id);
                    currentfragment = new HomeTabletFragment();
                    // Without a network, every item except About is refused: pending navigation is
                    // cleared and a toast is shown. About still works offline because it opens a
                    // local activity.
                    if (!UtilityManager.haveNetworkConnection(context) && !title.equals("About")) {

                        SatelliteMenu.isAnimationEnd = true;
                        currentfragment = null;
                        fragment = null;
                        menu.closeItems();
                        if (UtilityManager.isTablet(context)) {
                            HomeTabletFragment.id_btn_tablet.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                    } else {
                        HomeTabletFragment.id_btn_tablet.setVisibility(View.VISIBLE);
                        if (!title.equals("")) {

                            switch (lstSocialTitle.get(id)) {
                                case "Facebook":

                                    String facebookURL = ((MainActivity_Tablet) context).dataContent.FacebookView.Url;
                                    if (facebookURL != null && !facebookURL.startsWith("http"))
                                        facebookURL = "http://" + facebookURL;
                                    if (((MainActivity_Tablet) context).dataContent.FacebookView.Url != null && URLUtil.isValidUrl(facebookURL)) {

                                        fragment = new WebViewFragment();
                                        Bundle args = new Bundle();
                                        // The Facebook URL travels under the key "FaceBookURL",
                                        // while the YouTube branch uses the key "YouTube".
                                        args.putString("FaceBookURL", facebookURL);
                                        fragment.setArguments(args);

                                    } else {
                                        Toast.makeText(context, "URL is not valid", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case "Twitter":
                                    fragment = new TwitterFragment();
                                    break;
                                case "YouTube":

                                    // Unlike Facebook there is no separate null check; a null Url
                                    // goes straight to URLUtil.isValidUrl, which returns false for
                                    // it, and the toast is shown.
                                    String youTubeURL = ((MainActivity_Tablet) context).dataContent.YouTubeView.Url;
                                    if (youTubeURL != null && !youTubeURL.startsWith("http"))
                                        youTubeURL = "http://" + youTubeURL;
                                    if (URLUtil.isValidUrl(youTubeURL)) {

                                        fragment = new WebViewFragment();
                                        Bundle args = new Bundle();
                                        args.putString("YouTube", youTubeURL);
                                        fragment.setArguments(args);

                                    } else {
                                        Toast.makeText(context, "URL is not valid", Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                                case "About":
                                    // Clearing currentfragment means popCircularFragment will not
                                    // navigate; the About screen is opened as its own activity
                                    // with Redirect set to 2.
                                    currentfragment = null;
                                    Intent intentChangePassword = new Intent(context, JaldezaInfoTablet.class);
                                    intentChangePassword.putExtra("Redirect", 2);
                                    startActivity(intentChangePassword);
                                    break;
                            }
                        }
                    }
                    // Every click ends by closing the menu, including the refused offline case,
                    // where it is the second close call.
                    menu.closeItems();
                }
            });
        }
        return rootView;
    }

    /**
     * Hides the tablet home button while the menu is on screen; an item click makes it visible
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UtilityManager.isTablet(context)) {
            HomeTabletFragment.id_btn_tablet.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The delay is passed to postDelayed and is therefore in milliseconds despite the parameter
     * name: 500 waits half a second.
     */
    public void popCircularFragment(int seconds) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // It acts only if this fragment is still the one in list_container and has not
                // popped since its view was built. It then pops the back stack and hands the
                // pending pair and rootView to TemplateManager.
                if (((MainActivity_Tablet) context).fragmentManager.findFragmentById(R.id.list_container) instanceof CircularMenuFragment) {
                    if (isSatelliteCalledOnce) {
                        SatelliteMenu.isAnimationEnd = true;
                        ((MainActivity_Tablet) context).fragmentManager.popBackStack();
                        isSatelliteCalledOnce = false;
                        if (currentfragment != null) {
                            TemplateManager.SocialMenuMoveToNextFragmentTablet(currentfragment, fragment, rootView, "SingleFrame");
                        }
                    }
                }
            }
        }, seconds);
    }

    /**
     * Restyles the shared action bar each time the menu is prepared: background and title colour
     * from UtilityManager, the app icon and name, the stored orientation, and no tabs.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        ((AppCompatActivity) context).getSupportActionBar().setIcon(ResourceManager.GetImageFromResources(context, "icon.png"));
        String appName = ((MainActivity_Tablet) context).dataContent.AppRoot.AppName;
        ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, appName, UtilityManager.navigationBarBgTextColor));

        ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);

        ((AppCompatActivity) context).getSupportActionBar().show();
        ((AppCompatActivity) context).getSupportActionBar().removeAllTabs();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already in the menu, so only the inflated resource's items remain.
        menu.clear();
        pnIcon = menu;
        // The Twitter menu is used when the previous list fragment was Twitter or the host flags
        // Twitter; otherwise the home menu is used. Items are reached by position: 0 profile, 1
        // notification, 2 refresh.
        if (!(UtilityManager.previousListFragement instanceof TwitterFragment) && !((MainActivity_Tablet) context).isTwitterFragment) {
            inflater.inflate(R.menu.menu_tablet, menu);

            try {

                // With the login button on, a signed-in user with a downloaded bitmap gets the
                // round picture as the action view; other cases get the default icon. With it off,
                // the profile item is hidden.
                if (UtilityManager.getLoginButton()) {
                    circularImageView.setBorderColor(getResources().getColor(R.color.transparent));
                    circularImageView.setBorderWidth(0);
                    if (LoginUtility.userLoginDetail != null || BootStrapActivity.userProfileInfoPreferences != null) {
                        if (HomeTabletFragment.mUserProfileBitmap != null) {
                            BitmapDrawable mUserProfileBitmapnew = new BitmapDrawable(getResources(), HomeTabletFragment.mUserProfileBitmap);
                            circularImageView.setImageDrawable(mUserProfileBitmapnew);
                            menu.getItem(0).setActionView(circularViewActionBar);
                        } else {
                            menu.getItem(0).setIcon(ResourceManager.GetImageFromResources(context, "defaultloginicon.png"));
                        }

                    } else {
                        menu.getItem(0).setIcon(ResourceManager.GetImageFromResources(context, "defaultloginicon.png"));
                    }
                    // An action view consumes taps, so taps on the picture are forwarded to
                    // onOptionsItemSelected with item 0.
                    circularImageView.setOnClickListener(new SingleClickListener(context) {
                        @Override
                        public void onClicked(View v) {
                            onOptionsItemSelected(menu.getItem(0));
                        }
                    });

                } else {
                    menu.getItem(0).setVisible(false);
                }

                // an invalid theme id throws here and hides the notification item
                Integer.parseInt(((MainActivity_Tablet) context).dataContent.ThemeView.TabletThemeId);

                // Runs only after the theme id parses; any exception inside setPNImage also lands
                // in the catch and hides the notification item.
                setPNImage(menu);
            } catch (Exception Ex1) {
                menu.getItem(1).setVisible(false);
            }

            System.out.println ("******* Inside oncreateoption menu. Home ****");
            // While a background download runs, the refresh item shows a progress layout instead
            // of the reload icon; a failure here is only printed.
            MenuItem refreshItem = menu.getItem(2);
            try {
                System.out.println ("******* isBackgroundDownloadingInProgress : " + BootStrapActivity.isBackgroundDownloadingInProgress);
                if (BootStrapActivity.isBackgroundDownloadingInProgress) {
                    refreshItem.setActionView(R.layout.actionbarprogresslayout);
                } else {
                    refreshItem.setIcon(ResourceManager.GetImageFromResources(context, "reload_icon.png"));
                }
            } catch (Exception Ex1) {
                Ex1.printStackTrace();
                System.out.println ("******* Exception in oncreateoption menu home ");
            }
        } else {
            // Twitter menu: item 0 is compose and item 1 is favourite. Item 1 is hidden in preview
            // mode, and otherwise shows the UtilityManager.anim drawable when favourite status "3"
            // is set.
            inflater.inflate(R.menu.twitter, menu);
            menu.getItem(0).setIcon(ResourceManager.GetImageFromResources(context, "compose_tweet.png"));
            if (BootStrapActivity.BootAppPreviewModePref) {
                menu.getItem(1).setVisible(false);
            } else {
                if (UtilityManager.getFavoriteStatus(context, "3")) {
                    menu.getItem(1).setIcon(UtilityManager.anim);
                } else {
                    menu.getItem(1).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
                }
            }
            // Clearing the previous fragment means the next menu rebuild picks the home menu
            // unless the host's Twitter flag is still set.
            UtilityManager.previousListFragement = null;
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).left_drawerTablet.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The notification item is shown only when the host has a push centre URL and the first tab is
     * titled exactly "Notification Centre"; otherwise item 1 is hidden.
     */
    private void setPNImage(Menu menu) {
        if (((MainActivity_Tablet) context).dataContent.PushNotificationCenterUrl != null
                && ((MainActivity_Tablet) context).datatemplate.Toolbar.TabItems.get(0).Title.equals("Notification Centre")) {
            // The stored status is read with Boolean.valueOf, so only "true" in any letter case
            // counts as a new notification; null or other text shows the plain bell.
            if (Boolean.valueOf(UtilityManager.getPnArrivedStatus())) {
                Drawable mPnIcon = ResourceManager.GetImageFromResources(context, "pnhasbadge.png");
                pnImageView.setImageDrawable(mPnIcon);
                menu.getItem(1).setActionView(pnringingView);
                // The action view's root is cast to RelativeLayout and handed to
                // UtilityManager.animateBell, which needs a RelativeLayout.
                RelativeLayout getCircularImageView = (RelativeLayout) menu.getItem(1).getActionView();
                UtilityManager.animateBell(context, getCircularImageView);
            } else {
                Drawable mPnIcon = ResourceManager.GetImageFromResources(context, "pn.png");
                pnImageView.setImageDrawable(mPnIcon);
                menu.getItem(1).setActionView(pnringingView);
            }
            // The ringing view replaces the item's own click handling, so taps on the bell are
            // forwarded to onOptionsItemSelected with item 1.
            pnImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(menu.getItem(1));

                }
            });
        } else {

            menu.getItem(1).setVisible(false);
        }

    }

    /**
     * Returns false for profile, notification and unknown ids, and true only for refresh.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Closes the menu and clears pending navigation first. An empty stored profile means
            // signed out and opens the login screen with LoginStatus 2. A stored profile, a
            // network connection and an enabled button start a profile request; any other case
            // shows the no-internet toast.
            case R.id.profile://Login/Logout action system
                currentfragment = null;
                fragment = null;
                menu.closeItems();
                String strMyData = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");

                if (strMyData.equals("")) {

                    // The flag is set to false and back to true before the activity starts, so the
                    // button stays enabled after this path.
                    HomeTabletFragment.isProfileBtnEnabled = false;
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle pndata = new Bundle();
                    pndata.putInt("LoginStatus", 2);
                    intent.putExtras(pndata);
                    HomeTabletFragment.isProfileBtnEnabled = true;
                    startActivity(intent);


                } else if (!strMyData.equals("") && UtilityManager.haveNetworkConnection(context) && HomeTabletFragment.isProfileBtnEnabled) {
                    // Disabled until a handler or the catch below re-enables it, so repeated taps
                    // cannot start a second request while the loader is shown.
                    HomeTabletFragment.isProfileBtnEnabled = false;
                    UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(getResources().getColor(R.color.custom_loader_color)));
                    BootStrapActivity.customDialogCustomWithBackground.show();
                    try {
                        JSONObject userprofileObj = new JSONObject(BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", ""));
                        // optInt yields 0 when UserID is missing, so the request is then sent with
                        // the id "0".
                        BootStrapActivity.userId = String.valueOf(userprofileObj.optInt("UserID"));

                        LoginUtility loginUtility = new LoginUtility();
                        APIManager apiManager = new APIManager();
                        final JSONObject getProfileDataResp = loginUtility.createProfileDataParamObject(context, BootStrapActivity.userId);
                        String getProfileDataUrl = "https://service.example/api/GetProfileData";
                        // Request code 51 is sent and its reply goes to getUserProfileHandler,
                        // which goes on to downloadUserProfileImage and getProfileHandler.
                        apiManager.new Service(context, 51, getProfileDataResp,
                                getProfileDataUrl, getUserProfileHandler).execute();

                    } catch (Exception ex) {
                        // If the stored JSON or the request setup fails, the user is signed out
                        // locally: the button is re-enabled, both image and profile preferences
                        // are cleared, and the login detail is dropped.
                        ex.printStackTrace();
                        HomeTabletFragment.isProfileBtnEnabled = true;
                        BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                        BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                        LoginUtility.userLoginDetail = null;
                    }
                } else {
                    LoginUtility loginUtility = new LoginUtility();
                    loginUtility.GetAppMsgToast((AppCompatActivity) context, getResources().getString(R.string.no_internet));
                }
                return false;

            // Opens the notification centre with LinkedScreen "1" in list_container on the back
            // stack. A running shake animation is cancelled, reset and removed from the bell view.
            // Ends with break, so the method returns false.
            case R.id.action_push_notifiation:
                ((MainActivity_Tablet) getActivity()).isPnCeneterFromFav = false;

                PushNotificationFragmentNewDesign productFragment = new PushNotificationFragmentNewDesign();
                Bundle pnArgs = new Bundle();
                pnArgs.putString("LinkedScreen", "1");
                productFragment.setArguments(pnArgs);
                if (UtilityManager.shakeAnim != null) {
                    System.out.println ("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                    UtilityManager.shakeAnim.cancel();
                    UtilityManager.shakeAnim.reset();

                    pnIcon.getItem(1).getActionView().clearAnimation();

                }
                // Sets the pending pair to the home fragment and the notification fragment while
                // the notification fragment itself is added here.
                currentfragment = new HomeTabletFragment();
                fragment = productFragment;
                ((MainActivity_Tablet) context).fragmentManager.
                        beginTransaction().replace(R.id.list_container, productFragment).addToBackStack(null).commit();

                // The arrived flag is cleared only when online; offline the badge state is kept
                // for the next rebuild.
                if (UtilityManager.haveNetworkConnection(context)) {
                    UtilityManager.putPnArrivedStatus(false);
                }
                break;

            // Offline shows a toast. If a background download is already running, only the item's
            // look is updated: the inner check repeats the outer flag, so it always sets the
            // progress layout.
            case R.id.action_refresh:
                if (UtilityManager.haveNetworkConnection(context)) {
                    if (BootStrapActivity.isBackgroundDownloadingInProgress) {
                        try {
                            if (BootStrapActivity.isBackgroundDownloadingInProgress)
                                item.setActionView(R.layout.actionbarprogresslayout);
                            else
                                item.setIcon(ResourceManager.GetImageFromResources(context, "reload_icon.png"));
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    } else {
                        String application_name = "sample-app-name";
                        if (BootStrapActivity.BootAppPreviewModePref) {
                            application_name = BootStrapActivity.EMULATOR_APPNAME;
                        }
                        // Otherwise an update status task starts, channel details are loaded from
                        // template "30", and the loader dialog is shown before the sync request is
                        // built.
                        new UtilityManager().new callAndStoreUpdateServiceStatus(application_name, context).execute();

                        BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(context, "30");
                        DatabaseHelper database = DatabaseHelper.getmDatabaseHelperInstance(context);
                        database.getReadableDatabase();
                        UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(getResources().getColor(R.color.custom_loader_color)));
                        try {
                            BootStrapActivity.customDialogCustomWithBackground.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Two sync paths depend on whether the channel table exists: ids come
                        // either from stored channels or from the template's mandatory channels.
                        channelSelect = DatabaseHelper.getmDatabaseHelperInstance(context).DBChannelTableExists();
                        APIManager apiManager = new APIManager();
                        JSONObject syncChannelRequest;

                        if (channelSelect && BootStrapActivity.dataContentChannelDetails != null) {
                            StringBuilder strChkNoIds = new StringBuilder();
                            // Column 2 of each row is joined with commas and the trailing comma
                            // removed: rows "4" and "9" give "4,9". With no rows, channelIds keeps
                            // its previous value when the sync is sent.
                            Cursor chlIds = DatabaseHelper.getmDatabaseHelperInstance(context).getChannel(0, application_name);

                            if (chlIds.getCount() != 0) {

                                if (chlIds.moveToFirst()) {
                                    do {
                                        strChkNoIds.append(chlIds.getString(2));
                                        strChkNoIds.append(",");
                                    } while (chlIds.moveToNext());
                                    strChkNoIds.deleteCharAt(strChkNoIds.length() - 1);
                                    channelIds = strChkNoIds.toString();
                                }

                                syncChannelRequest = UtilityManager.SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelIds);
                                // Request code 7 sends the registration id and channel ids to
                                // PnSyncServiceUrl; no handler is passed for this request.
                                apiManager.new Service(context, 7,
                                        syncChannelRequest, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                            } else {
                                syncChannelRequest = UtilityManager.SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelIds);
                                try {
                                    apiManager.new Service(context, 7,
                                            syncChannelRequest, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            chlIds.close();
                        } else if (!channelSelect && BootStrapActivity.dataContentChannelDetails != null) {
                            channelIds = "";
                            if ((Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0)
                                    && (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) > 0)) {

                                StringBuilder strPreNoIds = new StringBuilder();

                                // Only mandatory channels are sent: channels 2 (mandatory), 5 and
                                // 7 (mandatory) give "2,7", and none mandatory gives "".
                                for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
                                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).IsMandatory) {
                                        strPreNoIds.append(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id);
                                        strPreNoIds.append(",");
                                    }
                                }
                                if (strPreNoIds.length() > 0) {
                                    strPreNoIds.deleteCharAt(strPreNoIds.length() - 1);
                                }
                                channelIds = strPreNoIds.toString();
                                syncChannelRequest = UtilityManager.SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelIds);
                                apiManager.new Service(context, 7,
                                        syncChannelRequest, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                            } else if ((Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0)
                                    && (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) == 0)) {
                                channelIds = "";
                                syncChannelRequest = UtilityManager.SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelIds);
                                apiManager.new Service(context, 7,
                                        syncChannelRequest, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                            } else if ((Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 1)
                                    && (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) == 0)) {
                                channelIds = "";
                                syncChannelRequest = UtilityManager.SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelIds);
                                apiManager.new Service(context, 7,
                                        syncChannelRequest, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).execute();
                            }
                        }

                        // After the sync, pending navigation is cleared and the menu closed.
                        // Request code 5 is answered by splashHandler, then the cached channel
                        // details are dropped.
                        currentfragment = null;
                        fragment = null;
                        menu.closeItems();

                        apiManager.new Service(context, 0, 5,
                                splashHandler, null).execute();
                        BootStrapActivity.dataContentChannelDetails = null;
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return false;

    }

    /**
     * Runs on the thread that created the fragment because the worker thread posts here. It first
     * rebuilds the options menu so the new profile picture appears. On what 1 it opens the login
     * screen: LoginStatus 1 after parsing stored user data, or 2 when none is stored.
     */
    final Handler getProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                ((AppCompatActivity) context).invalidateOptionsMenu();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
            if (msg.what == 1) {
                final Intent intent = new Intent(HomeTabletFragment.mContext, LoginActivity.class);
                Bundle pndata = new Bundle();
                final String strMyUserData = BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");
                LoginUtility loginUtility = new LoginUtility();
                try {
                    if (strMyUserData.equals("")) {
                        pndata.putInt("LoginStatus", 2);
                    } else {
                        loginUtility.parseAndMappingUserInformationOnLoginData(context, strMyUserData);
                        pndata.putInt("LoginStatus", 1);
                    }
                    intent.putExtras(pndata);
                    HomeTabletFragment.mContext.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The button is re-enabled and the loader dismissed even when parsing or
                    // starting the activity fails.
                    HomeTabletFragment.isProfileBtnEnabled = true;
                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Reply to the profile request code 51. Listed status codes such as 401 and 104 sign the user
     * out: a dialog shows the description, preferences are cleared and the default icon restored.
     * Any other reply is parsed, stored as responseJSON when present, and followed by the picture
     * download.
     */
    public Handler getUserProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            LoginUtility loginUtility = new LoginUtility();
            try {
                if (BootStrapActivity.loginDetail != null) {
                    JSONObject jsonObj = new JSONObject(BootStrapActivity.loginDetail);
                    if (jsonObj != null) {
                        String msgCode = jsonObj.optString("statusCode");
                        if (msgCode.equals("401") || msgCode.equals("402") || msgCode.equals("100") || msgCode.equals("109") || msgCode.equals("110") ||
                                msgCode.equals("104")) {
                            AlertDialog.Builder build = new AlertDialog.Builder(context);
                            build.setMessage(jsonObj.optString("statusCodeDescription"));
                            build.setCancelable(false);
                            build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Pressing Ok writes an empty favourites file under the fixed
                                    // app name before closing the dialog.
                                    UtilityManager.writeNewFavFile("sample-app-name", "", context);
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertObj = build.create();
                            alertObj.show();
                            HomeTabletFragment.isProfileBtnEnabled = true;
                            try {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            BootStrapActivity.imageSharedPreferences.edit().clear().commit();
                            BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
                            HomeTabletFragment.mUserProfileBitmap = ((BitmapDrawable) ResourceManager.GetImageFromResources(context, "defaultloginicon.png")).getBitmap();
                            LoginUtility.userLoginDetail = null;
                            try {
                                ((AppCompatActivity) context).invalidateOptionsMenu();
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                            }
                            // The early return skips parsing and the image download, leaving the
                            // button enabled and the menu rebuilt for a signed-out user.
                            return;
                        }
                    }
                }
                loginUtility.parseAndMappingUserInformationOnLoginData(context, BootStrapActivity.loginDetail);
                SharedPreferences.Editor userProfileChannel = BootStrapActivity.userProfileInfoPreferences.edit();
                if (BootStrapActivity.loginDetail != null) {
                    userProfileChannel.putString("responseJSON", BootStrapActivity.loginDetail);
                    userProfileChannel.commit();
                }
                downloadUserProfileImage(1);
            } catch (Exception ex) {
                ex.printStackTrace();
                HomeTabletFragment.isProfileBtnEnabled = true;
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
        }
    };

    //download User Profile Image
    public void downloadUserProfileImage(final int imgFValue) {

        // With a non-blank picture URL, the bitmap is fetched and saved on a worker thread before
        // the message is sent. Otherwise the message is sent at once, so getProfileHandler still
        // runs and opens the login screen.
        if (LoginUtility.userLoginDetail != null && LoginUtility.userLoginDetail.ImageURL != null && !LoginUtility.userLoginDetail.ImageURL.trim().equals("")) {

            try {
                Thread mThread = new Thread() {
                    @Override
                    public void run() {

                        try { // download the file
                            HomeTabletFragment.mUserProfileBitmap = LoginUtility.convertURLtoBitmap(LoginUtility.userLoginDetail.ImageURL);
                            LoginUtility.saveImageToPref(HomeTabletFragment.mUserProfileBitmap);
                            // imgFValue becomes msg.what; the profile flow passes 1, the only
                            // value for which getProfileHandler opens the login screen.
                            getProfileHandler.sendEmptyMessage(imgFValue);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            HomeTabletFragment.isProfileBtnEnabled = true;
                            try {
                                BootStrapActivity.customDialogCustomWithBackground.dismiss();
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                            }
                        }
                    }
                };
                mThread.start();


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            getProfileHandler.sendEmptyMessage(imgFValue);
        }
    }

    /**
     * Reply to request code 5. It syncs channel history with the template "30" modified date,
     * saves app data, then finishes and restarts the home activity to reload it. Other message
     * codes only reach the base handler.
     */
    public Handler splashHandler = new Handler() {

        @Override
        public void handleMessage(Message splashMsg) {

            if (splashMsg.what == 5) {

                String strHomeModifiedOn = null;
                DataResponse.DataContent homeDataContent = TemplateManager.GetDataOnTemplateId(HomeTabletFragment.mContext, "30");
                if (homeDataContent != null)
                    strHomeModifiedOn = homeDataContent.ModifiedOn;

                String application_name = "sample-app-name";
                if (BootStrapActivity.BootAppPreviewModePref) {
                    application_name = BootStrapActivity.EMULATOR_APPNAME;
                }
                String strDbDate = DatabaseHelper.getmDatabaseHelperInstance(HomeTabletFragment.mContext).DbGetChannelHistoryModifiedDate(application_name);

                // A stored date means channels exist: when diffDate reports a change, channels are
                // updated and the new date recorded, and a ParseException only prints. Without a
                // stored date, channels are added for the first time when ActiveChannels is above
                // 0.
                if (!strDbDate.equals("")) {
                    try {
                        if (UtilityManager.diffDate(strDbDate, strHomeModifiedOn)) {
                            TemplateManager.UpdateChannel(HomeTabletFragment.mContext);
                            // store the new modified-on date in the channel history

                            DatabaseHelper.getmDatabaseHelperInstance(HomeTabletFragment.mContext).DbUpdateModifiedOnDateChannelHistory(application_name, strHomeModifiedOn);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {

                    if (homeDataContent != null && strDbDate.equals("") && homeDataContent.ActiveChannels != null && Integer.parseInt(homeDataContent.ActiveChannels) > 0) {
                        TemplateManager.addChannelFirstTime(HomeTabletFragment.mContext, homeDataContent);
                    }
                }

                UtilityManager util = new UtilityManager();
                util.saveAppData(HomeTabletFragment.mContext);
                ((Activity) HomeTabletFragment.mContext).overridePendingTransition(0, 0);
                ((Activity) HomeTabletFragment.mContext).finish();
                // The activity is finished and the database helper closed before the same intent
                // is restarted without animation, so the reload opens the database again.
                DatabaseHelper.getmDatabaseHelperInstance (HomeTabletFragment.mContext).close();
                Intent reloadIntent = ((Activity) HomeTabletFragment.mContext).getIntent();
                reloadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                HomeTabletFragment.mContext.startActivity(reloadIntent);
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Called for every message, including code 5 after the reload has started.
            super.handleMessage(splashMsg);
        }
    };

}
