/*
 * Builds a screen from stored template data found by the "LinkedScreen" argument. Table rows whose
 * text contains "http:" or "https:" become WebViews, clickable rows with an Action become arrow
 * buttons that open the linked screen, and the rest become plain labels, all placed in phone or
 * tablet containers chosen by UtilityManager.isTablet. Offline, a web row is shown only if cached
 * HTML exists in the database; otherwise its container is hidden and noInternetLayout is shown.
 * onResume posts once to onResumeHandler to restyle the action bar, and the favorite menu item
 * toggles the screen's favorite state through ChangeFavIconService.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.List;

public class DirectionFragment extends Fragment {

    //Class Object and Global Variables
    DataResponse.DataContent directionContentList = null;
    TemplateResponse.Data datatemplate = null;
    String ScreenId;
    List<DataResponse.TableRows> TableRows;
    List<DataResponse.TableSections> TableSections;
    String appID, dp;
    /**
     * Static and shared across instances; each web row found while building the view overwrites it
     * with that row's text.
     */
    public static String directionFragemtnUrl;
    /**
     * Static, so it always points at the layout from the most recently created view of this
     * fragment.
     */
    public static RelativeLayout noInternetLayout;
    Context context;
    DataResponse.DataContent dataDestinationFragment = null;
    Fragment fragment = null;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Keeps onResume from queuing a second handler message before the first has run; the handler
     * and onCreateView set it back to true.
     */
    private boolean callOnResumeOnce = true;
    /**
     * Does the action-bar and service work for onResume through a message. It reads
     * directionContentList.Title, so onCreateView must have loaded the screen data before this
     * runs.
     */
    public Handler onResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            UtilityManager.bottomBarHideAndShow(context, "DirectionFragment");
            UtilityManager.CloseNavigationDrawable(context);

            if (UtilityManager.haveNetworkConnection(context)) {
                UtilityManager.updateService(context);
            }

            // Set Dynamic Action Bar Color
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

            // Both branches set the same title; the tablet and phone cases do not differ here.
            if (UtilityManager.isTablet(context)) {
                String TitleString = directionContentList.Title;
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, TitleString, UtilityManager.navigationBarBgTextColor));
            } else {
                String TitleString = directionContentList.Title;
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, TitleString, UtilityManager.navigationBarBgTextColor));
            }
            ((AppCompatActivity) context).invalidateOptionsMenu();
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            callOnResumeOnce = true;
            super.handleMessage(msg);
        }
    };

    // On Create View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The hosting Activity; it is later cast to ResideMenuActivity and AppCompatActivity, so
        // the fragment must live in an activity of those types.
        context = getActivity();
        if (!UtilityManager.isTablet(context))
            ((ResideMenuActivity) context).inItFragmentBeginTask(context);

        dp = UtilityManager.GetScreenDensity(context);
        UtilityManager.stopInvalidateBellAnimation(context); // to stop bell animation

        // The static pnImageView of the home fragment is hidden while this screen exists and made
        // visible again in onDestroy; the catch covers the case where that view is not set.
        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Arguments must be present and carry "LinkedScreen"; it is the key for the screen data,
        // cached HTML and the favorite status.
        ScreenId = getArguments().getString("LinkedScreen");
        View rootView = inflater.inflate(R.layout.fragment_direction, container,
                false);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.no_internet_layout);
        callOnResumeOnce = true;
        setHasOptionsMenu(true);
        // In preview mode the emulator app name is used; appID is part of the key for cached HTML
        // and is passed to HtmlView.
        if (BootStrapActivity.BootAppPreviewModePref)
            appID = BootStrapActivity.EMULATOR_APPNAME;
        else
            appID = "sample-app-name";
        // Data for ScreenId must exist, since its TemplateId, Title and TableView are all read
        // below.
        directionContentList = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), ScreenId);

        datatemplate = TemplateManager.GetTemplateDataOnTemplateID(context, directionContentList.TemplateId);
        // Analytics
        String title = "";
        if (directionContentList != null) {
            title = directionContentList.Title;
        }
        UtilityManager.Analytics_trackScreen(context, title, "HtmlWithButton");

        RelativeLayout directionViewParentLayout = (RelativeLayout) rootView
                .findViewById(R.id.relDirectionView);
        try {
            // The shared background comes from the host; if the host is not a ResideMenuActivity
            // the cast fails and is caught, leaving the default background.
            directionViewParentLayout.setBackground(((ResideMenuActivity) context).mBGDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout directionViewPhoneLayout = (RelativeLayout) rootView
                .findViewById(R.id.parentContainerPhone);

        // Getting value of Table Layout List and hiding them based on device
        // type
        TableLayout directionPhonetableListContainer = (TableLayout) rootView
                .findViewById(R.id.tableLayoutList);

        LinearLayout directionViewTabLayout = (LinearLayout) rootView.findViewById(R.id.parentContainerTablet);
        TableLayout directionTabtableListContainer = (TableLayout) rootView
                .findViewById(R.id.tableLayoutWebView);

        TableLayout directionTablayoutSubmit;
        directionTablayoutSubmit = (TableLayout) rootView
                .findViewById(R.id.tableLayoutSubmit);

        // Only one of the phone and tablet containers is visible; rows below are added to the one
        // matching the device.
        if (UtilityManager.isTablet(context)) {
            directionViewPhoneLayout.setVisibility(View.GONE);
            directionViewTabLayout.setVisibility(View.VISIBLE);
        } else {
            directionViewPhoneLayout.setVisibility(View.VISIBLE);
            directionViewTabLayout.setVisibility(View.GONE);
        }
        LinearLayout directionLinearLayout = new LinearLayout(context);
        directionLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // An outer instance is needed to construct the inner HtmlView task class.
        final TemplateManager templeteManagerTwo = new TemplateManager();

        // The TableRows field is replaced for each section, so after the loop it holds only the
        // last section's rows.
        TableSections = directionContentList.TableView.TableSections;
        for (DataResponse.TableSections e : TableSections) {

            TableRows = e.TableRows;
            for (int i = 0; i < TableRows.size(); i++) {

                TableRow rowStackChannel = new TableRow(
                        context.getApplicationContext());
                ActionBar.LayoutParams rowStackChannelParams = new ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rowStackChannel.setLayoutParams(rowStackChannelParams);

                // Width 0 with weight 1 makes the child take the row's remaining width.
                TableRow.LayoutParams rowStackChannelWebViewParams = new TableRow.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

                // A row counts as a web row if its text contains "http:" or "https:" anywhere, not
                // only at the start.
                if (TableRows.get(i).Text.contains("http:")
                        || TableRows.get(i).Text.contains("https:")) {

                    directionFragemtnUrl = TableRows.get(i).Text;
                    TemplateManager.directionWebViewVisitedFirstTimeInOffline = false;

                    WebView mWebView = TemplateManager.returnWebView(context, rootView);
                    mWebView.getSettings().setDisplayZoomControls(false);
                    // The HtmlView task starts whatever the connection state, while loadUrl below
                    // runs only when online.
                    templeteManagerTwo.new HtmlView(context, directionFragemtnUrl, mWebView, appID, ScreenId, TableRows.size()).execute();
                    if (UtilityManager.haveNetworkConnection(context)) {
                        noInternetLayout.setVisibility(View.GONE);
                        mWebView.loadUrl(directionFragemtnUrl);
                    }
                    mWebView.setLayoutParams(rowStackChannelWebViewParams);

                    // Add Top Line Separator View
                    View verticalLineView = TemplateManager.ReturnLine(context);
                    rowStackChannel.addView(verticalLineView);

                    rowStackChannel.addView(mWebView);
                    // Online, the web row is added right away; offline, it is added only if cached
                    // HTML is found for this app, screen and URL.
                    if (UtilityManager.haveNetworkConnection(context)) {
                        if (UtilityManager.isTablet(context))
                            directionTabtableListContainer.addView(rowStackChannel);
                        else
                            directionPhonetableListContainer
                                    .addView(rowStackChannel);
                    } else {
                        String htmlContent = "";
                        // The URL is passed through CheckUrlHavingHttp before the lookup; if
                        // several rows match, the loop keeps the first column of the last one.
                        Cursor cursor = DatabaseHelper.getmDatabaseHelperInstance(context).DbGetHtmlContent(appID, ScreenId, UtilityManager.CheckUrlHavingHttp(directionFragemtnUrl));
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                htmlContent = cursor.getString(0);
                            } while (cursor.moveToNext());
                        }
                        if (cursor != null)
                            cursor.close();

                        // No cursor or no rows leaves htmlContent empty, so the row is dropped,
                        // the whole container is hidden and the no-internet layout is shown.
                        if (!htmlContent.equalsIgnoreCase("")) {
                            if (UtilityManager.isTablet(context))
                                directionTabtableListContainer.addView(rowStackChannel);
                            else
                                directionPhonetableListContainer.addView(rowStackChannel);
                        } else {
                            if (UtilityManager.isTablet(context))
                                directionTabtableListContainer.setVisibility(View.GONE);
                            else
                                directionPhonetableListContainer.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {

                    // A row becomes a button only if it is clickable and its Action names a
                    // screen; a clickable row with an empty Action falls through to the plain
                    // label below.
                    if (TableRows.get(i).IsClickable
                            && !TableRows.get(i).Action.equalsIgnoreCase("")) {

                        TextView textViewStackChannel = new TextView(context);

                        textViewStackChannel.setLayoutParams(new ActionBar.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        textViewStackChannel.setText(TableRows.get(i).Text);
                        textViewStackChannel.setPadding(20, 15, 10, 15);
                        // Tablets pick the text style by screen density, one for "mdpi" and
                        // another for all other densities; phones always use the Button style.
                        if (UtilityManager.isTablet(context)) {
                            if (dp.equalsIgnoreCase("mdpi"))
                                textViewStackChannel.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                            else
                                textViewStackChannel.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                        } else
                            textViewStackChannel.setTextAppearance(context, R.style.TextAppearance_Button);

                        textViewStackChannel.setTypeface(Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_family)));

                        String TextColor = TableRows.get(i).TextColor;

                        // An invalid background color falls back to transparent and an invalid
                        // text color to black.
                        if (UtilityManager.isColorCodeValid(TableRows.get(i).BackgroundColor))
                            textViewStackChannel.setBackgroundColor(Color.parseColor(TableRows.get(i).BackgroundColor));
                        else
                            textViewStackChannel.setBackgroundColor(Color.parseColor("#00000000"));

                        if (UtilityManager.isColorCodeValid(TextColor)) {
                            textViewStackChannel.setTextColor(Color.parseColor(TableRows.get(i).TextColor));
                        } else {
                            textViewStackChannel.setTextColor(Color.parseColor("#000000"));
                        }


                        textViewStackChannel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);

                        textViewStackChannel.setLayoutParams(rowStackChannelWebViewParams);

                        // Captured as final so the click listener opens the screen this row
                        // pointed at when it was built.
                        final String actionScreen = TableRows.get(i).Action;
                        rowStackChannel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dataDestinationFragment = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), actionScreen);

                                // The destination's TemplateId must parse as an integer, or the
                                // click throws NumberFormatException.
                                int templateId = Integer.valueOf(dataDestinationFragment.TemplateId);

                                UtilityManager.isAllLBTViewSupported(templateId, context, actionScreen);

                                Fragment fragment = TemplateManager.ReturnFragment(templateId);
                                // Send Mail
                                if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
                                    String title = dataDestinationFragment != null ? dataDestinationFragment.Title : "";
                                    UtilityManager.Analytics_trackScreen(context, title, "Tell A Friend");
                                    TemplateManager.SendNativeMail(context, dataDestinationFragment.MailView);
                                } else {

                                    UtilityManager.Analytics_trackEvent(context, "eTemplate", "View", HomeFragment.fragmentType);
                                    if (HomeFragment.fragmentType.equalsIgnoreCase("Camera")) {

                                        try {
                                            // On phones a camera tap is ignored while the reside
                                            // menu is open or a swipe is in progress.
                                            if (!UtilityManager.isTablet(context)) {
                                                if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) {
                                                    System.out.println("======return=====");
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Intent cameraIntent = new Intent(context, CameraActivity.class);
                                        cameraIntent.putExtra("LinkedScreen", actionScreen);
                                        context.startActivity(cameraIntent);
                                    } else {
                                        // Tablets also pass the layout type looked up from the
                                        // template id, so the next fragment can be placed by
                                        // layout.
                                        if (UtilityManager.isTablet(context)) {
                                            String layoutType = TemplateManager.GetTemplateType(String.valueOf(templateId));
                                            TemplateManager.TabletMoveToNextFragment(HomeFragment.fragmentType, DirectionFragment.this, fragment, actionScreen, rootView, layoutType);
                                        } else
                                            TemplateManager.MoveToNextFragment(HomeFragment.fragmentType, DirectionFragment.this, fragment, actionScreen, rootView);
                                    }
                                }
                            }
                        });

                        rowStackChannel.addView(textViewStackChannel);
                    } else {

                        TextView textViewStackChannel = new TextView(context);

                        textViewStackChannel.setLayoutParams(new ActionBar.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        textViewStackChannel.setText(TableRows.get(i).Text);
                        textViewStackChannel.setPadding(20, 15, 10, 15);
                        textViewStackChannel.setLayoutParams(rowStackChannelWebViewParams);

                        // Only the first plain row gets the button text style, a white row
                        // background and the custom font; later plain rows keep the default text
                        // appearance.
                        if (i == 0) {
                            if (UtilityManager.isTablet(context)) {
                                if (dp.equalsIgnoreCase("mdpi"))
                                    textViewStackChannel.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
                                else
                                    textViewStackChannel.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
                            } else
                                textViewStackChannel.setTextAppearance(context, R.style.TextAppearance_Button);

                            rowStackChannel.setBackgroundColor(Color.WHITE);

                            textViewStackChannel.setTypeface(Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_family)));
                        }

                        String TextColor = TableRows.get(i).TextColor;

                        if (UtilityManager.isColorCodeValid(TableRows.get(i).BackgroundColor))
                            textViewStackChannel.setBackgroundColor(Color.parseColor(TableRows.get(i).BackgroundColor));
                        else
                            textViewStackChannel.setBackgroundColor(Color.parseColor("#00000000"));

                        if (UtilityManager.isColorCodeValid(TextColor)) {
                            textViewStackChannel.setTextColor(Color.parseColor(TableRows.get(i).TextColor));
                        } else {
                            textViewStackChannel.setTextColor(Color.parseColor("#000000"));
                        }

                        rowStackChannel.addView(textViewStackChannel);
                    }
                    // Each non-web row goes after its own separator line, into the submit table on
                    // tablets or the list table on phones; web rows on tablets go into the
                    // web-view table instead.
                    if (UtilityManager.isTablet(context)) {
                        View verticalLineView = TemplateManager.ReturnLine(context);
                        directionTablayoutSubmit.addView(verticalLineView);
                        directionTablayoutSubmit.addView(rowStackChannel);
                    } else {
                        View verticalLineView = TemplateManager.ReturnLine(context);
                        directionPhonetableListContainer.addView(verticalLineView);

                        directionPhonetableListContainer.addView(rowStackChannel);
                    }
                }
            }

            // Each section ends with a closing separator, and phones also get an empty spacer row
            // after it.
            if (UtilityManager.isTablet(context)) {
                View verticalLineView = TemplateManager.ReturnLine(context);
                directionTablayoutSubmit.addView(verticalLineView);
            } else {
                View verticalLineView = TemplateManager.ReturnLine(context);
                directionPhonetableListContainer.addView(verticalLineView);
                directionPhonetableListContainer.addView(TemplateManager
                        .ReturnEmptyRow(context));
            }

        }


        // Manage Back event of Fragment
        backStackListener = UtilityManager.getListener(rootView);
        // Every onCreateView adds a listener, so onDestroyView removes it to keep listeners from
        // piling up on the fragment manager.
        getFragmentManager().addOnBackStackChangedListener(backStackListener);

        //Dismiss global progress bar instantly
        if (UtilityManager.pdialogTab.isShowing()) {
            UtilityManager.pdialogTab.dismiss();
        }
        // Initialize Frame Animation
        UtilityManager.anim = UtilityManager.FrameAnimation(context);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sends at most one message until the handler resets the flag, so repeated resumes before
        // it runs post only once.
        if (callOnResumeOnce) {
            callOnResumeOnce = false;
            onResumeHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Phones restyle the action bar and set the orientation on every menu preparation; tablets
        // only set the title, because the inner isTablet check is always true in this branch.
        if (!UtilityManager.isTablet(context)) {
            // Set Dynamic Action Bar Color
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

            String TitleString = directionContentList.Title;
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, TitleString, UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
        } else {
            if (UtilityManager.isTablet(context)) {
                String TitleString = directionContentList.Title;
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, TitleString, UtilityManager.navigationBarBgTextColor));
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu before inflating the favorite menu.
        menu.clear();

        inflater.inflate(R.menu.favorite_menu, menu);
        // A marked screen shows the frame animation, an unmarked one shows the fav_unmarked.png
        // image.
        if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {
            menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
        } else
            menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.favorite_menu) {
            // The item is kept in a static field and shows a progress view while
            // ChangeFavIconService runs; the handler gets its context through the static
            // HandlerForFavorite.context.
            BootStrapActivity.favItemMenu = item;
            BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
            HandlerForFavorite favHandler = new HandlerForFavorite();
            UtilityManager utility = new UtilityManager();
            HandlerForFavorite.context = context;
            utility.new ChangeFavIconService(context, ScreenId, item, favHandler.favHandler, directionContentList.Title).execute();
        }
        // Returns false for every item, including the favorite item it has just handled.
        return false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getFragmentManager can be null once the fragment is detached, so the listener is removed
        // only when both it and the manager exist.
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            // Restores the home fragment's pnImageView that onCreateView hid; a missing view is
            // caught and logged.
            if (UtilityManager.isTablet(context))
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            else
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
