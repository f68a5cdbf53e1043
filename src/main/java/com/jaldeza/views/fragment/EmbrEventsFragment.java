/*
 * Shows a searchable list of calendar events for the screen whose id arrives in the "LinkedScreen"
 * argument. onCreateView builds the views, shows a loading dialog and starts an APIManager service
 * that is given `handler`. When the handler gets its message, it parses and stores the response if
 * the device is online, reloads the events from the database, and shows either the list or an
 * empty or no-internet layout. Typing in the search box runs SearchCalendar, which queries the
 * database off the main thread and swaps the adapter. The list on screen is kept in the static
 * UtilityManager.cd, which the handler, the search task and onCreateView all read or write; the
 * host activity is MainActivity_Tablet on tablets and ResideMenuActivity on phones.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.List;

public class EmbrEventsFragment extends Fragment {
    /**
     * Static and assigned from getActivity() in onCreateView; every callback, including both
     * handlers and SearchCalendar, reads it and casts it to the host activity type for the device.
     */
    static Context context;
    EmbrEventsRecyclerViewAdapter calAdapter;
    RecyclerView calList;
    EditText searchBar;
    RelativeLayout searchBoxRelLayout, noEventsRecordLayout;
    ImageView noInternetImage;
    View rootView;
    /**
     * Holds the density name from UtilityManager.GetScreenDensity; on tablets the value "mdpi"
     * selects the smaller search text style.
     */
    String dp;
    /**
     * Screen data looked up by ScreenId; its HtmlUrl is passed to the download service, so a null
     * result here fails when the service is created.
     */
    DataResponse.DataContent dataContentEventDetails = null;
    RelativeLayout noInternetLayout, eventsRelativeLayout;
    /**
     * Set from the "LinkedScreen" argument; it keys the download request, the stored and searched
     * database rows, the favourite state and the detail fragment's arguments.
     */
    public String ScreenId;
    /**
     * Taken from UtilityManager.cd right after the download is started, so it holds whatever list
     * was there at that moment, not the one the handler loads later.
     */
    List<CalanderData> items;
    /**
     * Created from rootView in onCreateView and removed in onDestroyView, so the fragment manager
     * stops calling it once this view is gone.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    // Stores the downloaded events in the database, then shows them from there
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Passed to every adapter built in this method, including the one built later in the
            // delayed offline runnable, which is why it is final.
            final Drawable d = context.getResources().getDrawable(R.drawable.add_button);

            // The response is parsed and saved only when online; a parse or save failure is
            // printed and the method carries on with whatever the database already holds.
            if (UtilityManager.haveNetworkConnection(context)) {

                try {

                    UtilityManager.cd = TemplateManager.ParseCalendar(context, UtilityManager.Response);

                    if (BootStrapActivity.BootAppPreviewModePref) {
                        // The app id comes from the first parsed event, so an empty parsed list
                        // makes get(0) throw, the catch absorbs it, and nothing is stored.
                        DatabaseHelper.getmDatabaseHelperInstance(context).addEvents(UtilityManager.cd, String.valueOf(UtilityManager.cd.get(0).AppId), ScreenId);
                    } else {
                        DatabaseHelper.getmDatabaseHelperInstance(context).addEvents(UtilityManager.cd, String.valueOf(UtilityManager.cd.get(0).AppId), ScreenId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Cleared so the database read below is the only source of what gets shown, even when
            // the download or save failed.
            UtilityManager.cd = null;

            // Queries with an empty keyword, the same call SearchCalendar makes with the typed
            // text; preview mode uses the emulator app name, otherwise a fixed name.
            if (BootStrapActivity.BootAppPreviewModePref) {
                UtilityManager.cd = DatabaseHelper.getmDatabaseHelperInstance(context).getCalendar(ScreenId, "", BootStrapActivity.EMULATOR_APPNAME);
            } else {
                UtilityManager.cd = DatabaseHelper.getmDatabaseHelperInstance(context).getCalendar(ScreenId, "", "sample-app-name");
            }

            // Four outcomes: online with events shows the list, online without shows the empty
            // layout, offline with stored events shows them, offline without shows the no-internet
            // layout.
            if (UtilityManager.haveNetworkConnection(context)) {

                if (UtilityManager.cd != null && UtilityManager.cd.size() != 0) {


                    // On tablets the activity's own no-data layout covers the empty state, so the
                    // fragment's noEventsRecordLayout is kept hidden in both branches there.
                    if (UtilityManager.isTablet(context)) {
                        ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
                        noEventsRecordLayout.setVisibility(View.GONE);
                    } else {
                        noEventsRecordLayout.setVisibility(View.GONE);
                    }

                    calList.setVisibility(View.VISIBLE);

                    calAdapter = new EmbrEventsRecyclerViewAdapter(context, R.layout.embr_events_recycler_view_adapter,
                            UtilityManager.cd, d, ScreenId);

                    calList.setAdapter(calAdapter);
                } else {
                    if (UtilityManager.isTablet(context)) {
                        ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.VISIBLE);
                        noEventsRecordLayout.setVisibility(View.GONE);
                    } else {
                        noEventsRecordLayout.setVisibility(View.VISIBLE);
                    }

                    calList.setVisibility(View.GONE);
                    searchBoxRelLayout.setVisibility(View.GONE);
                }
            } else {

                // Offline with stored events, the adapter is attached after 100 ms on a fresh
                // Handler; visibility is not changed, so the list stays as inflated.
                if (UtilityManager.cd != null && UtilityManager.cd.size() != 0) {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            calAdapter = new EmbrEventsRecyclerViewAdapter(context, R.layout.embr_events_recycler_view_adapter,
                                    UtilityManager.cd, d, ScreenId);

                            calList.setAdapter(calAdapter);
                        }
                    }, 100);

                } else {

                    if (UtilityManager.isTablet(context)) {
                        ((MainActivity_Tablet) context).noInternetLayoutTablet.setVisibility(View.VISIBLE);
                        calList.setVisibility(View.GONE);
                        searchBar.setVisibility(View.GONE);
                        searchBoxRelLayout.setVisibility(View.GONE);

                    } else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        calList.setVisibility(View.GONE);
                        searchBar.setVisibility(View.GONE);
                        searchBoxRelLayout.setVisibility(View.GONE);
                    }

                }

            }

            // On tablets, after 100 ms the detail pane is replaced with EmbrEventDetailFragment
            // for position "0", the first event, whether or not any events were found.
            if (UtilityManager.isTablet(context)) {
                final Handler handlerForWait = new Handler();
                handlerForWait.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Fragment reviewTemplateFrag = new EmbrEventDetailFragment();

                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction trans;
                        trans = fm.beginTransaction();

                        Bundle arguments = new Bundle();

                        arguments.putString("Position", String.valueOf(0));
                        arguments.putString("screenid", ScreenId);

                        reviewTemplateFrag.setArguments(arguments);
                        trans.replace(R.id.detail_container, reviewTemplateFrag);

                        trans.commit();

                    }
                }, 100);
            }

            // Closes the loading dialog shown in onCreateView; it is a static field on
            // BootStrapActivity, and the catch keeps a failure here from skipping
            // super.handleMessage.
            try {
                if (BootStrapActivity.customDialogCustomWithBackground.isShowing())
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Stops onResume from posting onResumeHandler again before that message has run; onCreateView
     * and onResumeHandler both set it back to true.
     */
    private boolean callOnResumeOnce = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Needed first because the host casts and the density lookup below read it.
        context = getActivity();

        dp = UtilityManager.GetScreenDensity(context);

        // Registers this fragment with the host activity; only phones also call
        // inItFragmentBeginTask.
        if (!UtilityManager.isTablet(context)) {
            ((ResideMenuActivity) context).instanceOfEmbrEvents = this;
            ((ResideMenuActivity) context).inItFragmentBeginTask(context);

        } else {
            ((MainActivity_Tablet) context).instanceOfEmbrEvents = this;
        }

        UtilityManager.stopInvalidateBellAnimation(context);

        // Hide pnImageView while this screen is shown
        try {
            // pnImageView is a static view on the home fragment; the catch keeps a failure here
            // from stopping the rest of the view setup.
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fragment must be created with arguments holding "LinkedScreen"; without arguments
        // getArguments() returns null and this line throws.
        ScreenId = getArguments()
                .getString("LinkedScreen");

        rootView = inflater.inflate(R.layout.events_recycler_track_view,
                container, false);

        context = getActivity();


        setHasOptionsMenu(true);

        dataContentEventDetails = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), ScreenId);

        calList = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        calList.setHasFixedSize(true);
        calList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchBar = (EditText) rootView.findViewById(R.id.search);
        searchBoxRelLayout = (RelativeLayout) rootView.findViewById(R.id.searchBox);

        noInternetImage = (ImageView) rootView.findViewById(R.id.no_internet_image);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.no_internet_layout);
        eventsRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.eventsRelativelayout);
        noEventsRecordLayout = (RelativeLayout) rootView.findViewById(R.id.noEventsRecordLayout);

        // Dismisses any loader still open before a new one is created and shown a few lines below.
        try {
            BootStrapActivity.customDialogCustomWithBackground.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (UtilityManager.isTablet(context)) {
                eventsRelativeLayout.setBackgroundColor(Color.WHITE);
            } else {
                eventsRelativeLayout.setBackground(((ResideMenuActivity) context).mBGDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The colour is passed as the decimal string of the colour int; the dialog stays up until
        // `handler` dismisses it after the download.
        UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().
                getColor(R.color.custom_loader_color)));

        BootStrapActivity.customDialogCustomWithBackground.show();

        // Reset so the first onResume after a new view runs onResumeHandler.
        callOnResumeOnce = true;

        UtilityManager.Analytics_trackScreen(context, "Events", "Events");

        if (UtilityManager.isTablet(context)) {

            if (dp.equalsIgnoreCase("mdpi")) {
                searchBar.setTextAppearance(context, R.style.TextAppearance_ActionButton);
            } else {
                searchBar.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
            }
            searchBar.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
        }

        APIManager am = new APIManager();

        // setCompoundDrawables uses the drawable's existing bounds, so the icon is sized to a 20
        // dip square first or it would not draw.
        final Drawable searchIcon = context.getResources().getDrawable(android.R.drawable.ic_search_category_default);
        searchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20), UtilityManager.GetSizeInDip(context, 20));

        final EditText et = (EditText) rootView.findViewById(R.id.search);
        et.setCompoundDrawables(searchIcon, null, null, null);

        // While the empty field has focus the icon is removed; when focus leaves and it is still
        // empty the icon returns. The hint is cleared in every empty-field case.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (et.getText().length() == 0) {
                        et.setCompoundDrawables(null, null, null, null);
                        et.setHint("");
                    }

                } else if (!hasFocus) {
                    if (et.getText().length() == 0) {
                        et.setCompoundDrawables(searchIcon, null, null, null);
                    }
                    et.setHint("");
                }


            }
        });

        // Every edit starts a new SearchCalendar, including clearing the field, which queries with
        // an empty keyword like the handler's first load.
        et.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                if (BootStrapActivity.BootAppPreviewModePref) {
                    new SearchCalendar(ScreenId, et.getText().toString(), BootStrapActivity.EMULATOR_APPNAME).execute();
                } else {
                    new SearchCalendar(ScreenId, et.getText().toString(), "sample-app-name").execute();
                }

            }
        });

        // Starts the download with 10, the calendar request object for this screen, the handler
        // and the screen's HtmlUrl; the handler's message drives the list, the empty states and
        // closing the loader.
        am.new Service(context, 10, UtilityManager.CreateCalendarObject(ScreenId), handler,
                dataContentEventDetails.HtmlUrl).execute();

        items = UtilityManager.cd;

        if (UtilityManager.isTablet(context)) {
            ((MainActivity_Tablet) context).frameType = "";
        }


        // Built by UtilityManager around rootView and registered here; onDestroyView removes the
        // same instance.
        backStackListener = UtilityManager.getListener(rootView);
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
        // This frame animation becomes the favourite icon in onCreateOptionsMenu when the screen
        // is marked favourite.
        UtilityManager.anim = UtilityManager.FrameAnimation(context);

        return rootView;
    }


    /**
     * Refreshes the adapter, closes the drawer, starts the update service when online and restyles
     * the action bar with the navigation colours; on tablets it also sets frameType to
     * "ListContainer".
     */
    public Handler onResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                if (calAdapter != null) {
                    calAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            UtilityManager.CloseNavigationDrawable(context);

            if (UtilityManager.haveNetworkConnection(context)) {
                UtilityManager.updateService(context);
            }

            ((AppCompatActivity) context)
                    .getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            if (UtilityManager.isTablet((AppCompatActivity) context)) {

                String navBarTitle = ((AppCompatActivity) context).getResources().getString(R.string.events_title);
                ((AppCompatActivity) context).getSupportActionBar().setTitle(
                        UtilityManager.getFontChangedString(context,
                                navBarTitle,
                                UtilityManager.navigationBarBgTextColor));

                ((MainActivity_Tablet) context).frameType = "ListContainer";

            } else {

                String navBarTitle = ((AppCompatActivity) context).getResources().getString(R.string.events_title);
                ((AppCompatActivity) context).getSupportActionBar().setTitle(
                        UtilityManager.getFontChangedString(context,
                                navBarTitle,
                                UtilityManager.navigationBarBgTextColor));

            }

            ((AppCompatActivity) context).invalidateOptionsMenu();
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();

            callOnResumeOnce = true;

            super.handleMessage(msg);
        }
    };


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, outside the once guard.
        UtilityManager.bottomBarHideAndShow(context, "EmbrEventsFragment");

        if (callOnResumeOnce) {
            callOnResumeOnce = false;

            // The tablet split happens before the message is posted, so the restyling below
            // applies to the split layout.
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).splitTabletScreen();
            }

            // The message is queued on the main thread, so the restyling runs after onResume
            // returns.
            onResumeHandler.sendEmptyMessage(0);
        }

    }


    /**
     * Its own calAdapter hides the fragment's field, so the fragment's calAdapter, which
     * onResumeHandler refreshes, keeps pointing at the adapter built by the handler.
     */
    public class SearchCalendar extends AsyncTask<Void, Void, Void> {
        RecyclerView lv;
        EmbrEventsRecyclerViewAdapter calAdapter;
        String screenId, keyword, AppId;
        List<CalanderData> results;

        public SearchCalendar(String screenId, String keyword, String AppId) {
            this.keyword = keyword;
            this.screenId = screenId;
            this.AppId = AppId;
        }

        /**
         * Runs off the main thread. On any exception the results, and so UtilityManager.cd, become
         * null, which makes onPostExecute throw and swallow the error, leaving the list as it was.
         */
        protected Void doInBackground(Void... args) {
            try {
                // Both the filtered query and the adapter construction run on the background
                // thread; only attaching the adapter happens in onPostExecute.
                results = DatabaseHelper.getmDatabaseHelperInstance(context).getCalendar(screenId, keyword, AppId);
                Drawable d = context.getResources().getDrawable(R.drawable.add_button);
                calAdapter = new EmbrEventsRecyclerViewAdapter(context, R.layout.embr_events_recycler_view_adapter, results, d, ScreenId);

            } catch (Exception e) {
                results = null;
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // Publishes the results to the shared list, so UtilityManager.cd matches what the
            // search shows.
            UtilityManager.cd = results;
            try {
                // An empty result detaches the adapter instead of showing an empty one.
                if (UtilityManager.cd.size() != 0) {
                    calList.setAdapter(calAdapter);
                } else {
                    calList.setAdapter(null);
                }
                calAdapter.notifyDataSetChanged();
                lv.invalidate();
            } catch (Exception ex) {
            }
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, including after invalidateOptionsMenu in
        // onResumeHandler, and reapplies the action bar colour, title, orientation and visibility.
        super.onPrepareOptionsMenu(menu);

        if (!UtilityManager.isTablet(context)) {
            ((AppCompatActivity) context)
                    .getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

            String navBarTitle = ((AppCompatActivity) context).getResources().getString(R.string.events_title);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(context,
                            navBarTitle,
                            UtilityManager.navigationBarBgTextColor));

            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        } else {

            ((AppCompatActivity) context)
                    .getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            if (UtilityManager.isTablet((AppCompatActivity) context)) {

                String navBarTitle = ((AppCompatActivity) context).getResources().getString(R.string.events_title);
                ((AppCompatActivity) context).getSupportActionBar().setTitle(
                        UtilityManager.getFontChangedString(context,
                                navBarTitle,
                                UtilityManager.navigationBarBgTextColor));

                ((MainActivity_Tablet) context).frameType = "ListContainer";
            }
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu m, MenuInflater inflater) {
        super.onCreateOptionsMenu(m, inflater);
        // Clears items left by other fragments before inflating the favourite menu; tablets clear
        // again below, so they show no menu.
        m.clear();
        inflater.inflate(R.menu.favorite_menu, m);

        if (!UtilityManager.isTablet(context)) {

            // The screen's favourite state picks the animated icon or the unmarked image from
            // resources.
            if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {
                m.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            } else {
                m.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        } else {
            m.clear();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On phones, a progress view replaces the icon and ChangeFavIconService reports to
        // HandlerForFavorite's favHandler. The item and context go into static fields so that
        // handler can reach them.
        if (item.getItemId() == R.id.favorite_menu) {

            if (!UtilityManager.isTablet(context)) {
                BootStrapActivity.favItemMenu = item;
                BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);

                HandlerForFavorite hd = new HandlerForFavorite();
                UtilityManager utilityManager = new UtilityManager();

                HandlerForFavorite.context = context;
                utilityManager.new ChangeFavIconService(context, ScreenId, item, hd.favHandler, "Events").execute();
            }
        }
        // Returns false in every case, so the selection is not reported as consumed.
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // These empty and no-internet layouts belong to the tablet activity and outlive this
        // fragment, so they are hidden here after the handler may have shown them.
        if (UtilityManager.isTablet(context)) {
            ((MainActivity_Tablet) context).noInternetLayoutTablet.setVisibility(View.GONE);
            ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
        }


        // Show pnImageView again
        try {
            // Restores the pnImageView hidden in onCreateView.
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
