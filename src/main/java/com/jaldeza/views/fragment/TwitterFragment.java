/*
 * Builds the Twitter screen from the hosting activity's TwitterView. onCreateView takes that data
 * from MainActivity_Tablet or ResideMenuActivity, shows the loader and starts TwitterFeedTask. The
 * task fetches tweets for twitterView.Url on a background thread into the static
 * UtilityManager.tweetResponse. Back on the main thread, it hands the response to
 * TemplateManager.parseTwitterFeeds and then shows the list, the no-feeds text or the no-internet
 * layout, depending on UtilityManager.twitterList. TweetAdapter reads that same static list, and
 * showDetail passes only a row position; pull-to-refresh reruns the same task, and the compose and
 * favourite menu exists on phones only.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.Tweet;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.twitter.RefreshableListView;
import com.jaldeza.twitter.TwitterApp;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Twitter feed of the app's TwitterView: its Url names the feed (an "@name" reads that user's
 * timeline, anything else is searched). The tweets go to UtilityManager.twitterList; a row opens
 * TwitterDetailFragment, pulling the list down reloads it, the compose item opens TweetFragment
 * and the favourite item marks the feed (favourite id "3").
 */
public class TwitterFragment extends Fragment {

    /**
     * The favourite id passed to getNewFavoriteStatus and ChangeFavIconService for this screen.
     */
    public static final String TWITTER_FAVORITE_ID = "3";

    /**
     * Title and bird icon of the feed, also shown by the tablet home and the detail screen.
     */
    public static String titleActionBar;
    public static Drawable twticon;

    /**
     * Set to the hosting activity in onCreateView. Later calls cast it to MainActivity_Tablet,
     * ResideMenuActivity or AppCompatActivity, so the host must be one of those.
     */
    Context TwitterFragmentContext;
    DataResponse.TwitterView twitterView;
    RefreshableListView twitterListView;
    TextView noFeeds;
    RelativeLayout noInternetLayout;
    /**
     * Set on phones only, and kept so that onDestroyView can remove the same listener it added.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TwitterFragmentContext = getActivity();
        UtilityManager.stopInvalidateBellAnimation(TwitterFragmentContext);

        // On a tablet the activity is flagged as showing Twitter (onDestroy clears the flag) and
        // the data comes from its dataContent. On a phone it comes from the static
        // ResideMenuActivity.mDataContent.
        if (UtilityManager.isTablet(TwitterFragmentContext)) {
            ((MainActivity_Tablet) TwitterFragmentContext).isTwitterFragment = true;
            twitterView = ((MainActivity_Tablet) TwitterFragmentContext).dataContent.TwitterView;
        } else {
            ((ResideMenuActivity) TwitterFragmentContext).inItFragmentBeginTask(TwitterFragmentContext);
            twitterView = ResideMenuActivity.mDataContent.TwitterView;
        }
        titleActionBar = twitterView.Title;
        twticon = ResourceManager.GetImageFromResources(TwitterFragmentContext, "twtbird_icon.png");
        // Each view creation gets a new TwitterApp, stored statically where TwitterFeedTask reads
        // it.
        UtilityManager.twitter = new TwitterApp();
        // The options menu (compose, favourite) exists only on phones.
        setHasOptionsMenu(!UtilityManager.isTablet(TwitterFragmentContext));
        UtilityManager.Analytics_trackScreen(TwitterFragmentContext, titleActionBar, "Twitter");

        View v = inflater.inflate(R.layout.fragment_twitter, container, false);
        twitterListView = (RefreshableListView) v.findViewById(R.id.twitterList);
        noFeeds = (TextView) v.findViewById(R.id.noFeeds);
        noInternetLayout = (RelativeLayout) v.findViewById(R.id.no_internet_layout);

        twitterListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshableListView listView) {
                new TwitterFeedTask().execute();
            }
        });
        twitterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On a phone, taps are ignored while the side menu is open or a swipe is running,
                // so a swipe cannot open a tweet.
                if (!UtilityManager.isTablet(TwitterFragmentContext)
                        && (((ResideMenuActivity) TwitterFragmentContext).resideMenu.isOpened()
                        || ((ResideMenuActivity) TwitterFragmentContext).isSwipeInAction))
                    return;
                // RefreshableListView already counts the rows after its pull-to-refresh header
                showDetail(position);
            }
        });

        // The loader dialog is built every time but shown only with a network connection.
        // TwitterFeedTask runs either way and dismisses it.
        UtilityManager.customDialogWithWhiteBackGround(TwitterFragmentContext, String.valueOf(TwitterFragmentContext.getResources().getColor(R.color.custom_loader_color)));
        if (UtilityManager.haveNetworkConnection(TwitterFragmentContext))
            BootStrapActivity.customDialogCustomWithBackground.show();
        new TwitterFeedTask().execute();

        // Phones register a back stack listener built around this view, and onDestroyView removes
        // it.
        if (!UtilityManager.isTablet(TwitterFragmentContext)) {
            backStackListener = UtilityManager.getListener(v);
            getFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
        // The favourite animation is created here, before onCreateOptionsMenu can use it as the
        // marked icon.
        UtilityManager.anim = UtilityManager.FrameAnimation(TwitterFragmentContext);
        return v;
    }

    /**
     * Opens the tweet at the position: over the list on a phone, in the detail pane on a tablet.
     */
    void showDetail(int position) {
        Fragment detail = new TwitterDetailFragment();
        Bundle bundle = new Bundle();
        // Only the row index is passed, as a string under "Position".
        bundle.putString("Position", String.valueOf(position));
        detail.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        // On a tablet the detail pane is replaced with no back stack entry. On a phone the detail
        // is added over the hidden list, and Back brings the list back.
        if (UtilityManager.isTablet(TwitterFragmentContext))
            fm.beginTransaction().replace(R.id.detail_container, detail).commit();
        else
            fm.beginTransaction().add(R.id.frame_container, detail).hide(TwitterFragment.this).addToBackStack(null).commit();
    }

    /**
     * Reads the feed into UtilityManager.tweetResponse and UtilityManager.twitterList.
     */
    class TwitterFeedTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread. The result travels through a static field because the task
            // returns Void.
            UtilityManager.tweetResponse = UtilityManager.twitter.getTweets(twitterView.Url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Parsing runs on the main thread before twitterList is checked below, so the checks
            // see this response.
            TemplateManager.parseTwitterFeeds(TwitterFragmentContext, UtilityManager.tweetResponse, twitterView.Url);
            // Any exception from dismissing the loader is only logged, so the rest of the update
            // still runs.
            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ends the pull-to-refresh state in every outcome, including an empty result.
            twitterListView.completeRefreshing();
            // There are three outcomes: tweets are shown, an empty feed while online shows
            // noFeeds, or no connection shows noInternetLayout.
            if (UtilityManager.twitterList != null && UtilityManager.twitterList.size() != 0) {
                twitterListView.setVisibility(View.VISIBLE);
                noFeeds.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                // A new adapter is made on each load, and it reads the static list on every
                // getCount and getView.
                twitterListView.setAdapter(new TweetAdapter());
                // On a tablet the first tweet opens at once in the detail pane.
                if (UtilityManager.isTablet(TwitterFragmentContext))
                    showDetail(0);
            } else if (UtilityManager.haveNetworkConnection(TwitterFragmentContext)) {
                twitterListView.setVisibility(View.GONE);
                noFeeds.setVisibility(View.VISIBLE);
            } else {
                twitterListView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A row per tweet of UtilityManager.twitterList: the author's picture, name and text.
     */
    class TweetAdapter extends BaseAdapter {

        /**
         * Uses the shared Universal Image Loader singleton. The options show user_pic while
         * loading and on failure, and cache in memory and on disc.
         */
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnFail(R.drawable.user_pic)
                .showImageOnLoading(R.drawable.user_pic).build();

        TweetAdapter() {
            // The default configuration is applied only once per process; later adapters reuse it.
            if (!imageLoader.isInited())
                imageLoader.init(ImageLoaderConfiguration.createDefault(TwitterFragmentContext));
        }

        @Override
        public int getCount() {
            return UtilityManager.twitterList.size();
        }

        @Override
        public Object getItem(int position) {
            return UtilityManager.twitterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is none to recycle. Every field is set again
            // below, so a recycled row shows the new tweet.
            if (convertView == null)
                convertView = LayoutInflater.from(TwitterFragmentContext).inflate(R.layout.twitter_list_row, parent, false);
            Tweet tweet = UtilityManager.twitterList.get(position);
            ((TextView) convertView.findViewById(R.id.twitterRowName)).setText(tweet.User.name + "  @" + tweet.User.screenName);
            ((TextView) convertView.findViewById(R.id.twitterRowText)).setText(tweet.Text);
            imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(tweet.User.getProfileImageUrl()), (ImageView) convertView.findViewById(R.id.twitterRowImage), options);
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reapplies screen state that other screens may have changed: the tablet
        // split, bottom bar, drawer, action bar colour, icon and title, menu and orientation.
        if (UtilityManager.isTablet(TwitterFragmentContext))
            ((MainActivity_Tablet) TwitterFragmentContext).splitTabletScreen();
        UtilityManager.bottomBarHideAndShow(TwitterFragmentContext, "TwitterFragment");
        UtilityManager.CloseNavigationDrawable(TwitterFragmentContext);
        ((AppCompatActivity) TwitterFragmentContext).getSupportActionBar().show();
        ((AppCompatActivity) TwitterFragmentContext).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        ((AppCompatActivity) TwitterFragmentContext).getSupportActionBar().setIcon(twticon);
        ((AppCompatActivity) TwitterFragmentContext).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(TwitterFragmentContext, titleActionBar, UtilityManager.navigationBarBgTextColor));
        ((AppCompatActivity) TwitterFragmentContext).invalidateOptionsMenu();
        ((AppCompatActivity) TwitterFragmentContext).setRequestedOrientation(UtilityManager.screenOrientation);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items left by the activity or other fragments before this screen's menu is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.twitter, menu);
        menu.findItem(R.id.action_tweet).setIcon(ResourceManager.GetImageFromResources(TwitterFragmentContext, "compose_tweet.png"));
        // A feed marked as favourite shows the animation created in onCreateView; otherwise the
        // icon is the fav_unmarked.png asset.
        if (UtilityManager.getNewFavoriteStatus(TwitterFragmentContext, TWITTER_FAVORITE_ID))
            menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
        else
            menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(TwitterFragmentContext, "fav_unmarked.png"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_tweet) {
            // The compose screen is added over this one with the list hidden, and Back returns
            // here.
            getFragmentManager().beginTransaction().add(R.id.frame_container, new TweetFragment()).hide(TwitterFragment.this)
                    .addToBackStack(null).commit();
        } else if (item.getItemId() == R.id.favorite_menu) {
            // The tapped item is stored statically in BootStrapActivity. It shows a progress
            // action view while ChangeFavIconService runs with HandlerForFavorite's handler.
            BootStrapActivity.favItemMenu = item;
            BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
            HandlerForFavorite favHandler = new HandlerForFavorite();
            UtilityManager utility = new UtilityManager();
            // The handler's context is a static field, so it is set before the service starts.
            HandlerForFavorite.context = TwitterFragmentContext;
            utility.new ChangeFavIconService(TwitterFragmentContext, TWITTER_FAVORITE_ID, item, favHandler.favHandler, titleActionBar).execute();
        }
        // Both branches return false, so the event is not marked as consumed here.
        return false;
    }

    @Override
    public void onDestroyView() {
        // The listener is tied to this view, so it is removed before super. Setting the field to
        // null makes a second call do nothing.
        if (backStackListener != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the tablet flag set in onCreateView.
        if (UtilityManager.isTablet(TwitterFragmentContext))
            ((MainActivity_Tablet) TwitterFragmentContext).isTwitterFragment = false;
    }
}
