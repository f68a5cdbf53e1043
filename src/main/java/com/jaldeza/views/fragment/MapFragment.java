/*
 * Builds the map screen. onCreateView finds the screen's data by its LinkedScreen argument, then
 * either loads the embedded map or, when offline, shows the no-internet layout in its place.
 * onResume restyles the activity's action bar for this screen. The menu's favourite item starts
 * ChangeFavIconService with the screen id and title. A back-stack listener is registered in
 * onCreateView and removed again in onDestroyView.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

/**
 * The map screen (template 9): shows the place of the screen's MapView, a pin at Latitude and
 * Longitude labelled with its CenterPoint text, in an embedded Google map.
 */
public class MapFragment extends Fragment {

    /**
     * Zoom 15 and output=embed are fixed; getMapUrl appends the encoded place after q=.
     */
    public static final String MAP_URL = "https://maps.google.com/maps?output=embed&z=15&q=";

    Context context;
    String ScreenId;
    DataResponse.DataContent mapContent = null;
    WebView mapWebView;
    RelativeLayout noInternetLayout;
    FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Runs on phones only; tablets skip inItFragmentBeginTask, and the cast assumes that the
        // host on a phone is a ResideMenuActivity.
        if (!UtilityManager.isTablet(context))
            ((ResideMenuActivity) context).inItFragmentBeginTask(context);
        UtilityManager.stopInvalidateBellAnimation(context);

        // The fragment must have arguments; the LinkedScreen id selects both the screen data and
        // the favourite state.
        ScreenId = getArguments().getString("LinkedScreen");
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        setHasOptionsMenu(true);

        mapContent = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), ScreenId);
        UtilityManager.Analytics_trackScreen(context, mapContent.Title, "Map");

        mapWebView = (WebView) rootView.findViewById(R.id.mapWebView);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.no_internet_layout);
        // The embedded map page needs JavaScript, and the plain WebViewClient keeps its links
        // inside this WebView.
        mapWebView.getSettings().setJavaScriptEnabled(true);
        mapWebView.setWebViewClient(new WebViewClient());

        // The network is checked only once, here; the map is not reloaded if the connection comes
        // back later.
        if (UtilityManager.haveNetworkConnection(context)) {
            mapWebView.loadUrl(getMapUrl(mapContent.MapView));
        } else {
            mapWebView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        backStackListener = UtilityManager.getListener(rootView);
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
        // onCreateOptionsMenu reads this shared field as the icon of a favourite screen.
        UtilityManager.anim = UtilityManager.FrameAnimation(context);
        return rootView;
    }

    /**
     * The embedded map's address: the pin at "Latitude,Longitude", labelled with the CenterPoint
     * text when the screen gives one.
     */
    public static String getMapUrl(DataResponse.MapView mapView) {
        // For Latitude 23.1, Longitude -82.3 and CenterPoint " Old Town ", the URL ends in
        // q=23.1,-82.3(Old%20Town); a null or blank CenterPoint leaves just 23.1,-82.3.
        String place = mapView.Latitude + "," + mapView.Longitude;
        if (mapView.CenterPoint != null && !mapView.CenterPoint.trim().equals(""))
            place = place + "(" + mapView.CenterPoint.trim() + ")";
        // Commas and parentheses stay literal so the map reads them as coordinates and label;
        // other characters such as spaces are percent-encoded.
        return MAP_URL + Uri.encode(place, ",()");
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns, because the action bar, bottom bar and orientation
        // belong to the activity and other screens change them.
        super.onResume();
        UtilityManager.bottomBarHideAndShow(context, "MapFragment");
        UtilityManager.CloseNavigationDrawable(context);
        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
        ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, mapContent.Title, UtilityManager.navigationBarBgTextColor));
        ((AppCompatActivity) context).invalidateOptionsMenu();
        ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration in onCreateView so that a re-created view does not add a second
        // listener; the manager can be null once the fragment is detached.
        if (backStackListener != null && getFragmentManager() != null)
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        backStackListener = null;
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.favorite_menu, menu);
        if (UtilityManager.getNewFavoriteStatus(context, ScreenId))
            menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
        else
            menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite_menu) {
            // The tapped item is kept in the static favItemMenu, and its icon is replaced by a
            // progress layout before the service starts.
            BootStrapActivity.favItemMenu = item;
            BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
            HandlerForFavorite favHandler = new HandlerForFavorite();
            UtilityManager utility = new UtilityManager();
            HandlerForFavorite.context = context;
            utility.new ChangeFavIconService(context, ScreenId, item, favHandler.favHandler, mapContent.Title).execute();
        }
        return false;
    }
}
