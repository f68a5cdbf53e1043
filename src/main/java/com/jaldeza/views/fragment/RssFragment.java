/*
 * Shows an RSS feed screen. onCreateView looks up the screen record named by the "LinkedScreen"
 * argument, shows a loading dialog and starts an APIManager.Service call with that record's feed
 * URL, passing in the handler field. That handler parses UtilityManager.rssResponse, fills the
 * list from UtilityManager.rssList, and falls back to a no-feeds or no-internet view when the list
 * is empty or parsing throws. Tapping a row opens RssDetailsFragment with the row position: on
 * tablets it replaces the detail pane, on phones it is added over this fragment on the back stack.
 * The static ScreenId and dataContentRss fields are shared by the menu, the favorite toggle and
 * the title code.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

public class RssFragment extends Fragment {


    // create instance variables
    Context RssFragmentContext;
    ListView rssListView = null; // rss listview
    /**
     * Set from the "LinkedScreen" argument in onCreateView and used for the favorite status and
     * toggle; being static, the most recently created instance's value is the one every instance
     * sees.
     */
    public static String ScreenId; //hold screen id
    /**
     * Null when TemplateManager finds no screen for ScreenId; every use in this class checks for
     * null first and falls back to an empty title or a null URL.
     */
    public static DataResponse.DataContent dataContentRss; //hold current screen object
    TextView noFeeds;
    RelativeLayout noInternetLayout;


    /**
     * Reused for each detail fragment this screen opens, whether the tablet preload or a row tap.
     */
    Fragment destinationFragment;
    /**
     * Registered only on phones in onCreateView and removed in onDestroyView, so the fragment
     * manager does not keep calling it after this view is gone.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The hosting activity; later casts to ResideMenuActivity, AppCompatActivity and
        // MainActivity_Tablet depend on which activity that is.
        RssFragmentContext = getActivity();

        //stop bellinvalidate animation
        UtilityManager.stopInvalidateBellAnimation(RssFragmentContext);

        // Hides the home screen's static image view while this screen is up; onDestroy makes it
        // visible again, and any exception here is printed and ignored so view creation continues.
        try {
            if (UtilityManager.isTablet(RssFragmentContext)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!UtilityManager.isTablet(RssFragmentContext)) {
            ((ResideMenuActivity) RssFragmentContext).inItFragmentBeginTask(RssFragmentContext);
        }

        //get linked screen id
        Bundle arguments = getArguments();
        // The fragment must be created with arguments; without them getArguments() returns null
        // and this line throws.
        ScreenId = arguments.getString("LinkedScreen");

        View v = inflater.inflate(R.layout.fragment_rss, container, false);
        // The options menu, with its favorite toggle, is turned on only for phones.
        if (UtilityManager.isTablet(RssFragmentContext)) {
            setHasOptionsMenu(false);
        } else {
            setHasOptionsMenu(true);
        }

        //get current screen object
        dataContentRss = TemplateManager.GetDataOnScreenId(RssFragmentContext.getApplicationContext(), ScreenId);

        // Defaults to an empty string so analytics still gets a title when no screen record
        // exists.
        String Title = "";
        if (dataContentRss != null) {
            Title = dataContentRss.Title;
        }

        //analytics screen
        UtilityManager.Analytics_trackScreen(RssFragmentContext, Title, "Rss");

        //get views
        rssListView = (ListView) v.findViewById(R.id.rssList);
        noInternetLayout = (RelativeLayout) v.findViewById(R.id.no_internet_layout);
        noFeeds = (TextView) v.findViewById(R.id.noFeeds);

        // Dismisses any loader dialog left open before a new one is set up with the custom loader
        // color; the color int is passed as a signed decimal string, so opaque black 0xFF000000
        // becomes "-16777216".
        try {
            BootStrapActivity.customDialogCustomWithBackground.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UtilityManager.customDialogWithWhiteBackGround(RssFragmentContext, String.valueOf(RssFragmentContext.getResources().getColor(R.color.custom_loader_color)));
        APIManager apiManager = new APIManager();

        // The handler below reacts only to messages whose what equals 12, the same value passed
        // here; the URL is null when no screen record was found.
        apiManager.new Service(RssFragmentContext, 12, 12, handler, dataContentRss == null ? null : dataContentRss.RSSView.Url).execute();

        // The shared loader is shown only when a network is available; offline it is dismissed at
        // once, so the handler's no-internet view is not covered by a spinner.
        if (UtilityManager.haveNetworkConnection(RssFragmentContext)) {
            BootStrapActivity.customDialogCustomWithBackground.show();
        } else {
            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Phones only, matching the removal in onDestroyView.
        if (!UtilityManager.isTablet(RssFragmentContext.getApplicationContext())) {
            backStackListener = UtilityManager.getListener(v);
            getFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
        // Rebuilt on every view creation; onCreateOptionsMenu uses it as the icon for a screen
        // marked as favorite.
        UtilityManager.anim = UtilityManager.FrameAnimation(RssFragmentContext);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Runs before the listener is dropped; the null check makes a second call harmless.
        super.onDestroyView();
        if (backStackListener != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On tablets the handler may have shown the activity-level no-internet layout, so it is
        // hidden when this fragment goes away.
        if (UtilityManager.isTablet(RssFragmentContext)) {
            ((MainActivity_Tablet) RssFragmentContext).noInternetLayoutTablet.setVisibility(View.GONE);
        }
        try {
            if (UtilityManager.isTablet(RssFragmentContext)) {
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // On tablets, splitTabletScreen on the hosting activity is called on every resume.
        if (UtilityManager.isTablet(RssFragmentContext)) {
            ((MainActivity_Tablet) RssFragmentContext).splitTabletScreen();
        }
        //bottom bar hide/show
        UtilityManager.bottomBarHideAndShow(RssFragmentContext, "RssFragment");
        UtilityManager.CloseNavigationDrawable(RssFragmentContext);

        // The update service runs only when a network is available.
        if (UtilityManager.haveNetworkConnection(RssFragmentContext)) {
            UtilityManager.updateService(RssFragmentContext);
        }

        ((AppCompatActivity) RssFragmentContext).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        //set actionbar title
        if (UtilityManager.isTablet(RssFragmentContext)) {
            String screenTitle = dataContentRss == null ? "" : dataContentRss.Title;
            ((AppCompatActivity) RssFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(RssFragmentContext, screenTitle, UtilityManager.navigationBarBgTextColor));
        } else {
            String screenTitle = dataContentRss == null ? "" : dataContentRss.Title;
            ((AppCompatActivity) RssFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(RssFragmentContext, screenTitle, UtilityManager.navigationBarBgTextColor));
        }
        ((AppCompatActivity) RssFragmentContext).invalidateOptionsMenu();
        ((AppCompatActivity) RssFragmentContext).setRequestedOrientation(UtilityManager.screenOrientation);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared, so the bar color, title and orientation are set
        // again after invalidateOptionsMenu in onResume.
        if (!UtilityManager.isTablet(RssFragmentContext)) {
            //set/get actionbar settings
            ((AppCompatActivity) RssFragmentContext).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            //set actionbar title
            String screenTitle = dataContentRss == null ? "" : dataContentRss.Title;
            ((AppCompatActivity) RssFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(RssFragmentContext, screenTitle, UtilityManager.navigationBarBgTextColor));

            ((AppCompatActivity) RssFragmentContext).setRequestedOrientation(UtilityManager.screenOrientation);
        } else {
            //set/get actionbar settings
            ((AppCompatActivity) RssFragmentContext).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            //set actionbar title
            if (UtilityManager.isTablet(RssFragmentContext)) {
                String screenTitle = dataContentRss == null ? "" : dataContentRss.Title;
                ((AppCompatActivity) RssFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(RssFragmentContext, screenTitle, UtilityManager.navigationBarBgTextColor));
            }
            ((AppCompatActivity) RssFragmentContext).setRequestedOrientation(UtilityManager.screenOrientation);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu so that only the favorite item from favorite_menu
        // remains.
        menu.clear();
        inflater.inflate(R.menu.favorite_menu, menu);
        // On phones the icon is the animation from UtilityManager.anim when getNewFavoriteStatus
        // is true for this screen, and fav_unmarked.png otherwise.
        if (!UtilityManager.isTablet(RssFragmentContext)) {
            if (UtilityManager.getNewFavoriteStatus(RssFragmentContext, ScreenId)) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            } else {
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(RssFragmentContext, "fav_unmarked.png"));
            }
        } else {
            // On tablets the favorite item is kept only when offline; with a network connection
            // the menu is cleared entirely.
            if (!UtilityManager.haveNetworkConnection(RssFragmentContext)) {
                if (UtilityManager.getNewFavoriteStatus(RssFragmentContext, ScreenId)) {
                    menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
                } else {
                    menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(RssFragmentContext, "fav_unmarked.png"));
                }
            } else {
                menu.clear();
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.favorite_menu) {

            // The item is stored statically and its action view is swapped for a progress layout
            // while the favorite change runs.
            BootStrapActivity.favItemMenu = item;
            BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
            HandlerForFavorite forFavorite = new HandlerForFavorite();
            UtilityManager favManager = new UtilityManager();
            // HandlerForFavorite.context is static and is set before the service starts.
            HandlerForFavorite.context = RssFragmentContext;

            favManager.new ChangeFavIconService(RssFragmentContext, ScreenId, item, forFavorite.favHandler, dataContentRss == null ? "" : dataContentRss.Title).execute();

        }
        // Returns false even for the favorite item, so the selection is not reported as consumed.
        return false;
    }

    // create handler for getting response from asynctask service call
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 12) {
                try {
                    // Parses UtilityManager.rssResponse; the rows are then read from the static
                    // UtilityManager.rssList, and any exception from here through the click setup
                    // goes to the catch below.
                    TemplateManager.parseRssFeeds(RssFragmentContext, UtilityManager.rssResponse);

                    //loading rss data in to listview
                    if (UtilityManager.rssList.size() != 0) {
                        // The adapter gets the row count, the activity and the shared list.
                        RssFeedsAdapter rssFeedsAdapter = new RssFeedsAdapter(UtilityManager.rssList.size(), (AppCompatActivity) RssFragmentContext, UtilityManager.rssList);
                        rssListView.setAdapter(rssFeedsAdapter);
                    } else {
                        // With an empty list, an online device shows the no-feeds text. Offline,
                        // tablets show the activity's no-internet layout and hide this fragment's
                        // own, while phones show the fragment's layout.
                        if (UtilityManager.haveNetworkConnection(RssFragmentContext)) {
                            rssListView.setVisibility(View.GONE);
                            noFeeds.setVisibility(View.VISIBLE);
                        } else {
                            if (UtilityManager.isTablet(RssFragmentContext)) {
                                ((MainActivity_Tablet) RssFragmentContext).noInternetLayoutTablet.setVisibility(View.VISIBLE);
                                rssListView.setVisibility(View.GONE);
                                noFeeds.setVisibility(View.GONE);
                                noInternetLayout.setVisibility(View.GONE);
                            } else {
                                rssListView.setVisibility(View.GONE);
                                noFeeds.setVisibility(View.GONE);
                                noInternetLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // On tablets the detail pane is filled with position "0" after every response,
                    // even when the list is empty.
                    if (UtilityManager.isTablet(RssFragmentContext.getApplicationContext())) {
                        destinationFragment = new RssDetailsFragment();
                        FragmentManager fm = getFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("Position", String.valueOf("0"));
                        destinationFragment.setArguments(bundle);
                        fm.beginTransaction().replace(R.id.detail_container, destinationFragment).commit();
                    }
                    //OnItemClick listener for listitem click handling
                    rssListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            //handled click action by checking if resideMenu is opened or swiping is progress
                            try {
                                // On phones, taps are ignored while the reside menu is open or a
                                // swipe is in progress; an exception from these casts is printed
                                // and the tap continues.
                                if (!UtilityManager.isTablet(RssFragmentContext)) {
                                    if (((ResideMenuActivity) RssFragmentContext).resideMenu.isOpened() || ((ResideMenuActivity) RssFragmentContext).isSwipeInAction) {
                                        System.out.println("======return=====");
                                        return;
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            //add new RssDetailFragment
                            destinationFragment = new RssDetailsFragment();
                            FragmentManager fm = getFragmentManager();
                            Bundle bundle = new Bundle();
                            //put current position of list in to bundle object
                            bundle.putString("Position", String.valueOf(position));
                            destinationFragment.setArguments(bundle);
                            if (UtilityManager.isTablet(RssFragmentContext.getApplicationContext())) {
                                // Tablets replace the detail pane with slide animations and no
                                // back-stack entry.
                                fm.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit).replace(R.id.detail_container, destinationFragment).commit();
                            } else {
                                // Phones add the detail screen over frame_container, hide this
                                // fragment and add the step to the back stack, so Back pops the
                                // detail and shows the list again.
                                fm.beginTransaction().add(R.id.frame_container, destinationFragment).hide(RssFragment.this).addToBackStack(null).commit();
                            }
                        }
                    });
                    // Dismisses the loader once the list is bound.
                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // On any failure the loader is dismissed and the same no-feeds or no-internet
                    // views as the empty-list case are shown.
                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    if (UtilityManager.haveNetworkConnection(RssFragmentContext)) {
                        rssListView.setVisibility(View.GONE);
                        noFeeds.setVisibility(View.VISIBLE);
                    } else {
                        if (UtilityManager.isTablet(RssFragmentContext)) {
                            ((MainActivity_Tablet) RssFragmentContext).noInternetLayoutTablet.setVisibility(View.VISIBLE);
                            rssListView.setVisibility(View.GONE);
                            noFeeds.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);
                        } else {
                            rssListView.setVisibility(View.GONE);
                            noFeeds.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    };
}
