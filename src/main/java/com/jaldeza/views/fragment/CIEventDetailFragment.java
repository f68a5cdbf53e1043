/*
 * Shows the detail screen for one event, chosen by the "Position" argument. It fills a
 * RecyclerView through CIEventDetailAdapter and wires an "Add to Calendar" button. onCreateView
 * takes the event from UtilityManager.cd and returns a null view when that list is null or empty.
 * onResume refreshes the adapter and restyles the action bar, and onPrepareOptionsMenu sets the
 * title by device type. The favourite icon and toggle are handled only on tablets, in
 * onCreateOptionsMenu and onOptionsItemSelected.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.EventDetailKeyValue;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;

public class CIEventDetailFragment extends Fragment {
    /**
     * Taken from the "screenid" argument. It is used to read and change the favourite status.
     */
    private String screenID;
    /**
     * Holds the last title put on the action bar, which the favourite service receives.
     */
    String titleText = "";
    Context context;
    String dp;

    CIEventDetailAdapter calDetailAdapter;

    RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The hosting activity. Later casts to AppCompatActivity, ResideMenuActivity and
        // MainActivity_Tablet require it to be of those types.
        context = getActivity();
        if (!UtilityManager.isTablet(context)) // this fragment is shared by phone and tablet screens; the phone-only setup is skipped on tablets
            ((ResideMenuActivity) context).inItFragmentBeginTask(context);

        dp = UtilityManager.GetScreenDensity(context);

        // Integer.parseInt throws NumberFormatException if "Position" is missing or not a number.
        String position = getArguments().getString("Position");
        screenID = getArguments().getString("screenid");

        int pos = (Integer.parseInt(position));
        setHasOptionsMenu(true);
        View rootView = null;
        // Both checks must pass. Otherwise rootView stays null and no list or button is set up.
        if (UtilityManager.cd != null) {
            if (UtilityManager.cd.size() != 0) {
                rootView = inflater.inflate(
                        R.layout.event_details_recycler_view, container, false);
                UtilityManager.Analytics_trackScreen(context,
                        "Events Details", "EventsDetails");
                Button addToCalendar = (Button) rootView
                        .findViewById(R.id.addtocalendar);

                list = (RecyclerView) rootView.findViewById(R.id.recycler_view_detailList);

                list.setHasFixedSize(true);
                list.setLayoutManager(new LinearLayoutManager(getActivity()));

                // Both device types get the same label and colours. Tablets add a density-based
                // text style and the bold asset font.
                if (UtilityManager.isTablet(context)) {
                    addToCalendar.setText("Add to Calendar");
                    if (dp.equalsIgnoreCase("mdpi")) {
                        addToCalendar.setTextAppearance(context,
                                R.style.TextAppearance_ButtonTablet);

                    } else {
                        addToCalendar.setTextAppearance(context,
                                R.style.TextAppearance_ButtonTabletHdpi);

                    }
                    Typeface fontBold2 = Typeface.createFromAsset(
                            context.getAssets(), context.getResources().getString(
                                    R.string.font_family_Bold));

                    addToCalendar.setTypeface(fontBold2);
                    addToCalendar.setTextColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                    addToCalendar.setBackgroundColor(Color.parseColor("#e5e5e5"));
                } else {
                    addToCalendar.setText("Add to Calendar");
                    addToCalendar.setTextColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                    addToCalendar.setBackgroundColor(Color.parseColor("#e5e5e5"));

                }

                // pos indexes UtilityManager.cd directly, so a position outside its range throws
                // IndexOutOfBoundsException.
                final CalanderData cd = UtilityManager.cd.get(pos);

                // UtilityManager.getMap turns the event into the key/value rows the adapter
                // renders.
                ArrayList<EventDetailKeyValue> allEventsArrayList = UtilityManager
                        .getMap(cd, context);

                calDetailAdapter = new CIEventDetailAdapter(context, allEventsArrayList, screenID, cd);

                list.setAdapter(calDetailAdapter);

                // Each click logs an analytics event with the title and passes cd to
                // UtilityManager.addToNativeCalendar.
                addToCalendar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UtilityManager.Analytics_trackEvent(context, "",
                                "Add Event",
                                cd.Title);
                        UtilityManager.addToNativeCalendar(cd, context);
                    }
                });
            }
        }

        // Rebuilt on every view creation, even when rootView is null. onCreateOptionsMenu uses it
        // as the icon for a marked favourite.
        UtilityManager.anim = UtilityManager.FrameAnimation(context);

        return rootView;
    }

    @Override
    public
    void onResume() {
        super.onResume();

        try {
            if (
                    calDetailAdapter != null) {
                // Rebinds every row, so the header's "now" label and today colour are recomputed
                // when the screen returns.
                calDetailAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UtilityManager.bottomBarHideAndShow(context, "EventDetailFragment");

        // Tablets get the events title here. Phones get the detail title in onPrepareOptionsMenu
        // instead.
        if (UtilityManager.isTablet(context)) {
            titleText = context.getResources().getString(
                    R.string.events_title);

            String detailsTitle = titleText;
            ((AppCompatActivity) context).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(context,
                            detailsTitle, UtilityManager.navigationBarBgTextColor));
        }

        ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

        ((AppCompatActivity) context).invalidateOptionsMenu();
        ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
        ((AppCompatActivity) context).getSupportActionBar().show();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Phones show the detail title. Tablets show the events title and reset frameType on the
        // tablet activity. Both paths apply the bar colour, orientation and visibility.
        if (!UtilityManager.isTablet(context)) {

            titleText = context.getResources().getString(
                    R.string.events_detail_title);

            String detailsTitle = titleText;
            ((AppCompatActivity) context).getSupportActionBar().setTitle(
                    UtilityManager.getFontChangedString(context,
                            detailsTitle, UtilityManager.navigationBarBgTextColor));

            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        } else {
            if (UtilityManager.isTablet(context)) {
                titleText = context.getResources().getString(
                        R.string.events_title);
                String detailsTitle = titleText;
                ((AppCompatActivity) context).getSupportActionBar().setTitle(
                        UtilityManager.getFontChangedString(context,
                                detailsTitle, UtilityManager.navigationBarBgTextColor));
                ((MainActivity_Tablet) context).frameType = "";
            }

            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is cleared before inflating so items are not duplicated. It is cleared again on
        // phones, so phones show no favourite item.
        menu.clear();
        inflater.inflate(R.menu.favorite_menu, menu);
        if (UtilityManager.isTablet(context)) {

            // The stored status for screenID picks the icon: the frame animation when marked,
            // otherwise the unmarked image.
            boolean newFavStatus = UtilityManager.getNewFavoriteStatus(
                    context, screenID);

            if (newFavStatus) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            } else {
                menu.findItem(R.id.favorite_menu).setIcon(
                        ResourceManager.GetImageFromResources(
                                context, "fav_unmarked.png"));
            }


        } else {
            menu.clear();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favorite_menu:
                if (UtilityManager.isTablet(context)) {
                    // The item is kept in a static field and shows a progress view while
                    // ChangeFavIconService runs. The handler is given the activity as its context
                    // first.
                    BootStrapActivity.favItemMenu = item;
                    BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                    HandlerForFavorite handler = new HandlerForFavorite();
                    UtilityManager utObj = new UtilityManager();
                    HandlerForFavorite.context = getActivity();
                    utObj.new ChangeFavIconService(context, screenID, item,
                            handler.favHandler, titleText).execute();
                }
                break;
        }
        // Returns false for every item, including after starting a favourite toggle.
        return false;
    }

}
