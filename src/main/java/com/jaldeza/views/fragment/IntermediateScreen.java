/*
 * Builds a settings screen by filtering a string-array resource down to entries named Mychannels,
 * embrKEY, App Tour and Licenses used, using preview mode, channel template data, a secure-launch
 * permission flag and whether App Tour data exists in the database. Tablets show the entries in a
 * three-column grid, and phones show table rows built by returnRow. A tap either loads App Tour
 * images into static BootStrapActivity fields and starts AppTour, starts ChannelMainActivity, or
 * pushes UserSites or WebViewFragment over this fragment on the back stack. On phones,
 * onCreateView disables the bottom bar buttons, and onResume re-enables them and the back key
 * after 700 ms. onDestroy shows the home fragment's pnImageView again after onCreateView hid it.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;
import java.util.Collections;

public class IntermediateScreen extends Fragment {
    /**
     * Static, so every instance shares it; it is assigned at the start of onCreateView, and the
     * click listeners, onResume's delayed task and onDestroy all cast or read it later.
     */
    private static Context mContext;
    /**
     * Set to true right after AppTour is started from either the grid or a phone row.
     */
    public static boolean appTourFromSetting;
    /**
     * Entries that passed the filter, in array order. Grid positions and the phone row loop index
     * both map straight into this list.
     */
    ArrayList<String> intermediateScreenList;
    public boolean isViewinIntermediateGridClicked = false;
    ExpandableHeightGridView grid;
    RelativeLayout mainLayout;
    TextView noList;
    /**
     * False until 700 ms after onResume on phones. While it is false, the back key is consumed and
     * does nothing.
     */
    private boolean isBackPressedEnable;
    String[] stringArray;
    private TableLayout intermediateScreenTableLayout;
    /**
     * True when the database reports App Tour data for the app name chosen by preview mode. Only
     * then can "App Tour" enter the list.
     */
    boolean appTourExist;
    /**
     * Read from the host's AppRoot content. Only when it is true can "embrKEY" enter the list.
     */
    boolean secureloungePermission;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be assigned before the ResideMenuActivity casts below and before onResume's delayed
        // task, which reads it.
        mContext = getActivity();

        boolean isTablet = UtilityManager.isTablet(getActivity());
        // On phones the host is cast to ResideMenuActivity and its flag is raised here. onDestroy
        // lowers it.
        if (!isTablet)
            ((ResideMenuActivity) getActivity()).intermediateScreenActive = true;

        View view = inflater.inflate(R.layout.intermediate_screen, container, false);
        setHasOptionsMenu(false);
        // Stops the bell animation through UtilityManager; it does not depend on anything else set
        // up in this method.
        UtilityManager.stopInvalidateBellAnimation(mContext);
        // Hides the static pnImageView of the matching home fragment while this screen is up.
        // onDestroy shows it again. Any exception, such as the static view not being set, is only
        // logged.
        try {
            if (UtilityManager.isTablet(mContext)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Arms the grid click guard; each tablet grid tap disarms it until App Tour returns,
        // onResume runs or the screen is shown again.
        isViewinIntermediateGridClicked = true;

        grid = (ExpandableHeightGridView) view.findViewById(R.id.appTourGridView);
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        noList = (TextView) view.findViewById(R.id.noList);

        if (!UtilityManager.isTablet(getActivity())) {
            // Makes every bottom bar button unclickable. onResume's 700 ms task makes them
            // clickable again.
            if (((ResideMenuActivity) mContext).bottomBarButtons != null && ((ResideMenuActivity) mContext).bottomBarButtons.size() > 0) {
                for (int i = 0; i < ((ResideMenuActivity) mContext).bottomBarButtons.size(); i++) {
                    ((ResideMenuActivity) mContext).bottomBarButtons.get(i).setClickable(false);
                }
            }
        }

        // Preview mode and normal mode read different string-array resources, so the candidate
        // entries and their order come from resources.
        if (BootStrapActivity.BootAppPreviewModePref) {

            stringArray = mContext.getResources().getStringArray(R.array.intermediateScreenListForEmulator);

        } else {

            stringArray = mContext.getResources().getStringArray(R.array.intermediateScreenListForNonEmulator);
        }
        intermediateScreenList = new ArrayList<>();

        // Tablets read the permission from HomeTabletFragment's static content. Phones read it
        // from the host activity's mDataContent.
        if (UtilityManager.isTablet(getActivity())) {
            secureloungePermission = HomeTabletFragment.dataContentHome.AppRoot.EnableSecureLaunchPermission;
        } else {
            secureloungePermission = ((ResideMenuActivity) getActivity()).mDataContent.AppRoot.EnableSecureLaunchPermission;
        }

        Drawable getBgColor = ResourceManager.GetImageFromResources(getActivity(), "innerpages_bg.png");
        mainLayout.setBackground(getBgColor);

        // Channel template "30". Its ActiveChannels string decides whether Mychannels is offered.
        DataResponse.DataContent mDataContentChannels = TemplateManager.GetDataOnTemplateId(getActivity(), "30");

        if (BootStrapActivity.BootAppPreviewModePref) {
            // In preview mode the lookup uses BootStrapActivity.EMULATOR_APPNAME. The grid and row
            // App Tour handlers use the same name to load the images.
            appTourExist = DBManager.getmDBManagerInstance(getActivity()).DBAppTourExistsInApp(BootStrapActivity.EMULATOR_APPNAME, getActivity());
        } else {
            appTourExist = DBManager.getmDBManagerInstance(getActivity()).DBAppTourExistsInApp("sample-app-name", getActivity());
        }

        // Mychannels is added when ActiveChannels parses above zero: "3" adds it, "0" skips it,
        // and a non-numeric value makes parseInt throw. The else-chain adds embrKEY only with
        // permission and App Tour only when appTourExist. "Licenses used" can match neither
        // earlier test, so it is always added. Unmatched names are dropped, and a name repeated in
        // the array is added again.
        for (String item : stringArray) {
            if (item.equalsIgnoreCase("Mychannels") && mDataContentChannels != null && mDataContentChannels.ActiveChannels != null && (Integer.parseInt(mDataContentChannels.ActiveChannels) > 0)) {
                intermediateScreenList.add(item);
            }

            if (secureloungePermission && item.equalsIgnoreCase("embrKEY")) {
                intermediateScreenList.add(item);
            } else {
                if (appTourExist && item.equalsIgnoreCase("App Tour")) {
                    intermediateScreenList.add(item);
                } else {
                    if (item.equalsIgnoreCase("Licenses used")) {
                        intermediateScreenList.add(item);
                    }
                }
            }
        }

        intermediateScreenTableLayout = (TableLayout) view.findViewById(R.id.intermediateScreenTableLayout);

        // With no entries, only the noList message is made visible. The table layout keeps its
        // inflated visibility and gets no children.
        if (intermediateScreenList.isEmpty()) {
            noList.setVisibility(View.VISIBLE);
        } else {
            noList.setVisibility(View.GONE);

            if (UtilityManager.isTablet(getActivity())) {
                intermediateScreenTableLayout.setVisibility(View.VISIBLE);
                // Tablet path. Three columns with 20 px spacing, backed by an adapter over the
                // same filtered list.
                grid.setNumColumns(3);
                grid.setVerticalSpacing(20);
                grid.setHorizontalSpacing(20);

                IntermediateScreenAdapter adapter = new IntermediateScreenAdapter(getActivity(), intermediateScreenList);
                grid.setAdapter(adapter);
                grid.setExpanded(true);
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {

                        // Single-tap guard: blocks repeated taps until it is re-armed. Only the
                        // App Tour branch re-arms it here; other items stay blocked until
                        // onResume or until this screen is shown again.
                        if (isViewinIntermediateGridClicked) {
                            isViewinIntermediateGridClicked = false;
                            // App Tour: opens the database, reads the image names for the app
                            // name, and keeps them sorted in natural String order, so "tour10.png"
                            // loads before "tour2.png". It then fills the static appTourImage list
                            // with one drawable per name.
                            if (intermediateScreenList.get(position).equalsIgnoreCase("App Tour")) {
                                ArrayList<String> apptourImgPath = new ArrayList<String>();
                                BootStrapActivity.appTourImage = new ArrayList<Drawable>();
                                // The database is opened before both queries and closed below,
                                // before AppTour starts.
                                DBManager.getmDBManagerInstance(getActivity()).openDataBase();
                                if (BootStrapActivity.BootAppPreviewModePref) {
                                    apptourImgPath = DBManager.getmDBManagerInstance(getActivity()).DBAppTourImageName(BootStrapActivity.EMULATOR_APPNAME, getActivity());
                                } else {
                                    apptourImgPath = DBManager.getmDBManagerInstance(getActivity()).DBAppTourImageName("sample-app-name", getActivity());
                                }
                                BootStrapActivity.appTourImage.clear();
                                for (int i = 0; i < apptourImgPath.size(); i++) {
                                    Collections.sort(apptourImgPath);
                                    BootStrapActivity.appTourImage.add(ResourceManager.GetImageFromResources(getActivity(), apptourImgPath.get(i).toString()));
                                }

                                // Template "100" header colours are copied into static
                                // BootStrapActivity navigation bar fields before AppTour starts.
                                BootStrapActivity.datatemplate = TemplateManager.GetTemplateDataOnTemplateID(getActivity(),
                                        "100");
                                BootStrapActivity.navigationBarBgColor = BootStrapActivity.datatemplate.ViewHeaderTitle.BackgroundColor;
                                BootStrapActivity.navigationBarBgTextColor = BootStrapActivity.datatemplate.ViewHeaderTitle.TextColor;

                                DBManager.getmDBManagerInstance(getActivity()).close();
                                getActivity().startActivity(new Intent(getActivity(), AppTour.class));
                                appTourFromSetting = true;
                                // AppTour is a separate activity, so the guard is re-armed at once
                                // instead of waiting for this fragment to be shown again.
                                isViewinIntermediateGridClicked = true;
                            } else if (intermediateScreenList.get(position).equalsIgnoreCase("Mychannels")) {

                                // Mychannels: message code 2, the navigation bar colours, and the
                                // title of template "30". If fetching the template fails, the
                                // error is logged and the title stays empty.
                                Intent channel = new Intent(getActivity(), ChannelMainActivity.class);
                                String getTitle = "";
                                try {
                                    BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(getActivity(), "30");
                                    getTitle = BootStrapActivity.dataContentChannelDetails.Title;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                channel.putExtra("Message", 2);
                                channel.putExtra("NavigationBarColor", UtilityManager.navigationBarBgColor);
                                channel.putExtra("NavigationBarTextColor", UtilityManager.navigationBarBgTextColor);
                                channel.putExtra("channelTitle", getTitle);
                                startActivity(channel);
                            } else if (intermediateScreenList.get(position).equalsIgnoreCase("embrKEY")) {

                                // embrKEY: UserSites is added to list_container with an empty
                                // argument bundle, and this fragment is hidden. Because the
                                // transaction goes on the back stack, pressing back shows this
                                // fragment again, and onHiddenChanged then re-arms the guard.
                                UserSites fragment = new UserSites();
                                FragmentManager manager = getFragmentManager();
                                Bundle bundle = new Bundle();
                                fragment.setArguments(bundle);
                                FragmentTransaction transaction = manager.beginTransaction();
                                transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit);
                                transaction.add(R.id.list_container, fragment)
                                        .hide(IntermediateScreen.this).addToBackStack(null).commit();
                            } else if (intermediateScreenList.get(position).equalsIgnoreCase("Licenses used")) {
                                // Licenses used: a WebViewFragment gets the in-app mode, title,
                                // empty credentials and the licence page URL, and is pushed with
                                // the same animations and back-stack behaviour as embrKEY.
                                WebViewFragment fragment = new WebViewFragment();
                                FragmentManager manager = getFragmentManager();
                                Bundle bundle = new Bundle();
                                bundle.putString("LinkedScreen", "withInApp");
                                bundle.putString("title", "Licenses");
                                bundle.putString("username", "");
                                bundle.putString("password", "");
                                bundle.putString("screenUrl", "http://licenses.example/mobile-apps-license?platform=android");

                                fragment.setArguments(bundle);
                                FragmentTransaction transaction = manager.beginTransaction();
                                transaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit);
                                transaction.add(R.id.list_container, fragment)
                                        .hide(IntermediateScreen.this).addToBackStack(null).commit();
                            }
                        }
                    }
                });
            } else {
                // Phone path. A separator line goes before each row and one after the last. For
                // two entries the table ends with five children: line, row, line, row, line.
                intermediateScreenTableLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < intermediateScreenList.size(); i++) {
                    intermediateScreenTableLayout.addView(TemplateManager.ReturnLine(getActivity()));
                    // Row positions start at 1, and the same entry string is passed as both the
                    // click target and the label/icon key.
                    intermediateScreenTableLayout.addView(returnRow(i + 1, intermediateScreenList.get(i), view, "", intermediateScreenList.get(i)), new TableLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                intermediateScreenTableLayout.addView(TemplateManager.ReturnLine(getActivity()));
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Phones only. The bottom bar and the back key are both re-enabled 700 ms after resume by
        // a task posted to a new main-thread Handler.
        if (!UtilityManager.isTablet(getActivity())) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressedEnable = true;
                    // The buttons list is assumed non-null here. onCreateView checked it for null
                    // before using it.
                    if (((ResideMenuActivity) mContext).bottomBarButtons.size() > 0) {
                        for (int i = 0; i < ((ResideMenuActivity) mContext).bottomBarButtons.size(); i++) {
                            ((ResideMenuActivity) mContext).bottomBarButtons.get(i).setClickable(true);
                        }
                    }
                }
            }, 700);

            try {
                // The root view must be focusable in touch mode and hold focus so that the key
                // listener receives the back key.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Back key-down is always consumed. It calls the activity's
                            // onBackPressed only after the 700 ms delay has set
                            // isBackPressedEnable.
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    if (isBackPressedEnable) {
                                        getActivity().onBackPressed();
                                    }
                                    return true;
                            }
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // UtilityManager.bottomBarHideAndShow is told that this screen is showing.
        UtilityManager.bottomBarHideAndShow(getActivity(), "IntermediateScreen");
        // Resuming re-arms the tablet grid guard, whatever the last tap was.
        isViewinIntermediateGridClicked = true;

        Fragment fragment;
        // Tablets host this screen in list_container and phones in frame_container. The title,
        // drawer and orientation steps run only when this fragment is the one currently in that
        // container.
        if (UtilityManager.isTablet(getActivity())) {
            fragment = getActivity().getFragmentManager().findFragmentById(
                    R.id.list_container);
        } else {
            fragment = getActivity().getFragmentManager().findFragmentById(
                    R.id.frame_container);
        }

        if (fragment instanceof IntermediateScreen) {
            UtilityManager.CloseNavigationDrawable(getActivity());
            if (UtilityManager.haveNetworkConnection(getActivity())) {
                // The update service runs only when UtilityManager reports a network connection.
                UtilityManager.updateService(getActivity());
            }
            String getTitle = mContext.getResources().getString(R.string.intermediate_settings_screen_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(getActivity(), getTitle, UtilityManager.navigationBarBgTextColor));
            // Invalidating the menu triggers onPrepareOptionsMenu, which repeats the same
            // top-fragment checks and title setup.
            getActivity().invalidateOptionsMenu();

            getActivity().setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a pushed UserSites or WebViewFragment is popped and this fragment is shown
        // again. Showing it re-arms the grid guard.
        if (!hidden) {
            isViewinIntermediateGridClicked = true;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Same container lookup and top-fragment test as onResume, but without invalidating the
        // menu, which would call this method again.
        Fragment fragment;
        if (UtilityManager.isTablet(getActivity())) {
            fragment = getActivity().getFragmentManager().findFragmentById(
                    R.id.list_container);
        } else {
            fragment = getActivity().getFragmentManager().findFragmentById(
                    R.id.frame_container);
        }
        if (fragment instanceof IntermediateScreen) {
            UtilityManager.CloseNavigationDrawable(getActivity());
            if (UtilityManager.haveNetworkConnection(getActivity())) {
                UtilityManager.updateService(getActivity());
            }
            String getTitle = mContext.getResources().getString(R.string.intermediate_settings_screen_title);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(getActivity(), getTitle, UtilityManager.navigationBarBgTextColor));

            getActivity().setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    /**
     * Builds one phone row: an icon chosen by phoneItem, then a single-line label with a right
     * arrow. The click handler decides its action from mLinkedScreen, and onCreateView passes the
     * same string for both.
     */
    public TableRow returnRow(int position, String mLinkedScreen, View view,
                              String tabletItem, String phoneItem) {
        TableRow tr = new TableRow(getActivity().getApplicationContext());
        tr.setLayoutParams(new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(getActivity().getApplicationContext());
        // These params are shared by the LinearLayout and later by the TextView, so margin changes
        // made below apply to both.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);

        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(10, 10, 10, 10);

        ImageView imgview = new ImageView(getActivity().getApplicationContext());

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;

        // This second setMargins replaces the 10 px margins, so the effective margins are 20, 10,
        // 20, 10.
        params.setMargins(20, 10, 20, 10);

        // The icon id is position + 5, so the first row's icon gets id 6.
        imgview.setId(position + 5);
        imgview.setLayoutParams(layoutParams2);
        imgview.setScaleType(ScaleType.FIT_XY);
        // Only the four known entry names get an icon. Any other string leaves the ImageView with
        // no background.
        if (phoneItem.equalsIgnoreCase("App Tour")) {
            imgview.setBackground(ResourceManager.GetImageFromResources(getActivity(), "walkthrough.png"));
        } else if (phoneItem.equalsIgnoreCase("Mychannels")) {
            imgview.setBackground(ResourceManager.GetImageFromResources(getActivity(), "channels.png"));
        } else if (phoneItem.equalsIgnoreCase("embrKEY")) {
            imgview.setBackground(ResourceManager.GetImageFromResources(getActivity(), "msecurelaunch.png"));
        } else if (phoneItem.equalsIgnoreCase("Licenses used")) {
            imgview.setBackground(ResourceManager.GetImageFromResources(getActivity(), "license.png"));
        }
        linearLayout.addView(imgview);

        TextView tv = new TextView(getActivity().getApplicationContext());
        tv.setLayoutParams(params);
        // Every row's label gets the same id, 999.
        tv.setId(999);
        tv.setText(phoneItem);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER_VERTICAL);

        // Puts the arrow drawable at the end of the label, with no start, top or bottom drawables.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextAppearance(mContext, R.style.TextAppearance_Button);
        // The typeface is loaded from the asset path stored in the font_family string resource
        // each time a row is built.
        tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_family)));
        linearLayout.addView(tv);
        tr.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // The action runs through SingleClickListener's onClicked override.
        tr.setOnClickListener(new SingleClickListener(mContext) {
            @Override
            public void onClicked(View v) {

                try {
                    // On phones a tap is ignored while the reside menu is open. An exception
                    // during that check is logged, and the tap continues.
                    if (!UtilityManager.isTablet(mContext)) {
                        if (((ResideMenuActivity) mContext).resideMenu.isOpened()) {
                            System.out.println("======return=====");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // App Tour here repeats the grid's steps: open the database, load the sorted
                // images, copy the template "100" colours, close, and start AppTour. There is no
                // tap guard on this path.
                if (mLinkedScreen.equalsIgnoreCase("App Tour")) {
                    ArrayList<String> apptourImgPath = new ArrayList<String>();
                    BootStrapActivity.appTourImage = new ArrayList<Drawable>();
                    DBManager.getmDBManagerInstance(getActivity()).openDataBase();
                    if (BootStrapActivity.BootAppPreviewModePref) {
                        apptourImgPath = DBManager.getmDBManagerInstance(getActivity()).DBAppTourImageName(BootStrapActivity.EMULATOR_APPNAME, getActivity());
                    } else {
                        apptourImgPath = DBManager.getmDBManagerInstance(getActivity()).DBAppTourImageName("sample-app-name", getActivity());
                    }
                    BootStrapActivity.appTourImage.clear();
                    for (int i = 0; i < apptourImgPath.size(); i++) {
                        Collections.sort(apptourImgPath);
                        BootStrapActivity.appTourImage.add(ResourceManager.GetImageFromResources(getActivity(), apptourImgPath.get(i).toString()));
                    }

                    BootStrapActivity.datatemplate = TemplateManager.GetTemplateDataOnTemplateID(getActivity(),
                            "100");
                    BootStrapActivity.navigationBarBgColor = BootStrapActivity.datatemplate.ViewHeaderTitle.BackgroundColor;
                    BootStrapActivity.navigationBarBgTextColor = BootStrapActivity.datatemplate.ViewHeaderTitle.TextColor;

                    DBManager.getmDBManagerInstance(getActivity()).close();
                    getActivity().startActivity(new Intent(getActivity(), AppTour.class));
                    appTourFromSetting = true;
                } else if (mLinkedScreen.equalsIgnoreCase("Mychannels")) {
                    Intent channel = new Intent(getActivity(), ChannelMainActivity.class);
                    String getTitle = "";
                    try {
                        BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(getActivity(), "30");
                        getTitle = BootStrapActivity.dataContentChannelDetails.Title;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    channel.putExtra("Message", 2);
                    channel.putExtra("NavigationBarColor", UtilityManager.navigationBarBgColor);
                    channel.putExtra("NavigationBarTextColor", UtilityManager.navigationBarBgTextColor);
                    channel.putExtra("channelTitle", getTitle);
                    startActivity(channel);
                } else if (mLinkedScreen.equalsIgnoreCase("embrKEY")) {
                    // embrKEY on phones goes through
                    // TemplateManager.IntermediateScreenMoveToNextFragment with a new UserSites,
                    // the entry name and the inflated root view.
                    TemplateManager.IntermediateScreenMoveToNextFragment(new UserSites(), mLinkedScreen, view);
                } else if (mLinkedScreen.equalsIgnoreCase("Licenses used")) {
                    WebViewFragment fragment = new WebViewFragment();
                    FragmentManager manager = getFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putString("LinkedScreen", "withInApp");
                    bundle.putString("title", "Licenses");
                    bundle.putString("username", "");
                    bundle.putString("password", "");
                    bundle.putString("screenUrl", "http://licenses.example/mobile-apps-license?platform=android");
                    fragment.setArguments(bundle);
                    // On phones the licence page goes into frame_container with no custom
                    // animations and is placed on the back stack.
                    manager.beginTransaction().add(R.id.frame_container, fragment)
                            .hide(IntermediateScreen.this).addToBackStack(null).commit();
                }
            }
        });
        tr.addView(linearLayout);
        return tr;
    }

    @Override
    public void onDestroy() {
        // On phones, destruction lowers the host's intermediateScreenActive flag and disables the
        // back handling.
        if (!UtilityManager.isTablet(getActivity())) {
            System.out.println(">>>>>>>>>>>>>>>>> onDestroy");
            ((ResideMenuActivity) getActivity()).intermediateScreenActive = false;
            isBackPressedEnable = false;
        }
        try {
            // Shows again the home fragment's pnImageView that onCreateView hid. Errors are only
            // logged, so super.onDestroy still runs.
            if (UtilityManager.isTablet(mContext)) {
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item the host put in the menu, so this screen shows no options.
        menu.clear(); // remove all existing options menu items
    }

}
