/*
 * Builds the top-level channel picker: it inflates the layout, styles the done, cancel and search
 * controls for tablet or phone, and wires the search, info, done, cancel and list-row actions.
 * getChannelListAdapter loads the channel rows from the database into the static
 * BootStrapActivity.dataContentChannelDetails, but only when that cache is empty or this is the
 * activity's first visit. The same load seeds the host activity's selected-ID lists, and the
 * adapter is then built from TemplateManager.GetRootNode(). Tapping a row that has children opens
 * ChildListChannelFragment in channel_frame, possibly after a password dialog. Tapping any other
 * row updates that row in place. The host must be a ChannelMainActivity, because the context is
 * cast to it and its static views and fields are shared.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ChannelFragment extends Fragment {

    List<DataResponse.Channel> localChannel;
    /**
     * Static so other classes can reach the current adapter; it is replaced each time
     * getChannelListAdapter runs.
     */
    public static ChannelFragmentListAdapter adpChannel;
    ListView lvChannel;
    String channelIDs = null;
    /**
     * Static and reassigned on every onCreateView, so they always point at the views of the latest
     * inflated layout.
     */
    public static RelativeLayout button,cancel_btn;
    public Context channelFragmentContext;
    TextView Message, button_text,cancel_text;
    static CheckBox selectall;
    /**
     * Set only when getChannelListAdapter reloads the channel details; otherwise it keeps the
     * value from the last reload.
     */
    public static String syncServiceURl;
    ImageButton searchButton;
    TableLayout channelTablelayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("~~~~~~~~~~~~~channel fragment ON CREATE START~~~~~~~~~~~~~~");
       View rootView = inflater.inflate(
                R.layout.fragment_channel, container, false);
       // Without this call the system never asks this fragment for menu items, and
       // onCreateOptionsMenu and onOptionsItemSelected would not run.
       setHasOptionsMenu(true);
       // The activity is kept as the context because later code casts it to ChannelMainActivity
       // and to Activity.
       channelFragmentContext = getActivity();
        button_text = (TextView) rootView.findViewById(R.id.button_text);
        cancel_text = (TextView) rootView.findViewById(R.id.cancel_text);
        searchButton = (ImageButton) rootView.findViewById(R.id.channelsearchboxButton);
        cancel_btn = (RelativeLayout) rootView.findViewById(R.id.cancel_btn);
        // The density string only picks between two tablet styles: "mdpi" in any letter case gets
        // the plain tablet style, and every other value gets the Hdpi style.
        String hdpi = UtilityManager.GetScreenDensity(channelFragmentContext);
        if (UtilityManager.isTablet(channelFragmentContext)) {
            if (hdpi.equalsIgnoreCase("mdpi")) {
                button_text.setTextAppearance(channelFragmentContext, R.style.TextAppearance_ButtonTablet);
                cancel_text.setTextAppearance(channelFragmentContext, R.style.TextAppearance_ButtonTablet);
            } else {
                button_text.setTextAppearance(channelFragmentContext, R.style.TextAppearance_ButtonTabletHdpi);
                cancel_text.setTextAppearance(channelFragmentContext, R.style.TextAppearance_ButtonTabletHdpi);
            }
            searchButton.setBackgroundResource(R.drawable.search_button_channels_tablet);
            button_text.setTypeface(Typeface.createFromAsset(channelFragmentContext.getAssets(), channelFragmentContext.getResources().getString(R.string.font_family)));
            button_text.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            cancel_text.setTypeface(Typeface.createFromAsset(channelFragmentContext.getAssets(), channelFragmentContext.getResources().getString(R.string.font_family)));
            cancel_text.setTextColor(channelFragmentContext.getResources().getColor(R.color.channel_cancelbutton_textColor));
            cancel_btn.setBackgroundColor(channelFragmentContext.getResources().getColor(R.color.channel_cancel_button_background_color_tablet));
        } else {
            searchButton.setBackgroundResource(R.drawable.search_button_channels);
            button_text.setTextAppearance(channelFragmentContext, R.style.TextAppearance_Button);
            button_text.setTypeface(Typeface.createFromAsset(channelFragmentContext.getAssets(), channelFragmentContext.getResources().getString(R.string.font_family)));
            button_text.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        }
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment channelSearch = new ChannelSearchFragment();
                // Adding to the back stack lets the back key pop the search screen and return to
                // this list.
                getFragmentManager().beginTransaction().replace(R.id.channel_frame, channelSearch).addToBackStack(null).commit();
            }
        });

        localChannel = new ArrayList<>();
        // A new map is created for each new view, so checked rows from an earlier view do not
        // carry over; 100 is only the starting capacity.
        BootStrapActivity.mCheckStates = new SparseBooleanArray(100);
        selectall = (CheckBox) rootView.findViewById(R.id.selectall);
        lvChannel = (ListView) rootView.findViewById(R.id.listView1);
        Message = (TextView) rootView.findViewById(R.id.Message);
        button = (RelativeLayout) rootView.findViewById(R.id.done_btn);
        // When message is 1 the cancel button is hidden and the done button calls saveChannel; any
        // other value shows cancel and calls saveChannelALert.
        if (ChannelMainActivity.message == 1) {
            cancel_btn.setVisibility(View.GONE);
        }
        button.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        // The info button lives in the activity's action bar, so the listener is set again here.
        // It opens the same info screen as the menu item in onOptionsItemSelected.
        ChannelMainActivity.infobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment channelinfoFragment = new ChannelInfo();
                Bundle bundle = new Bundle();
                bundle.putString("screenUrl", "http://www.appmaker.example/channels-info-for-mobile-apps/");
                bundle.putString("calledFrom","ChannelMainActivity");
                channelinfoFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                        R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
                        .replace(R.id.channel_frame, channelinfoFragment).addToBackStack(null).commit();
            }
        });

        // Press feedback and the action both run from raw touch events: DOWN greys the button and
        // UP restores the colour and saves. Returning true consumes every event for this view.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        button.setBackgroundColor(Color.parseColor("#D4D5D7"));
                        break;
                    case MotionEvent.ACTION_UP:
                        button.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
                        if (ChannelMainActivity.message == 1) {
                            ((ChannelMainActivity) channelFragmentContext).saveChannel(channelFragmentContext);
                        } else {
                            ((ChannelMainActivity) channelFragmentContext).saveChannelALert(channelFragmentContext);
                        }
                        break;
                }
                return true;
            }
        });

        // This must run before the next line. It fills dataContentChannelDetails when that is
        // null, and Message.setText reads ChannelScreenText from it.
        adpChannel = getChannelListAdapter();
        Message.setText(BootStrapActivity.dataContentChannelDetails.ChannelScreenText);
        // The heading text is only restyled on tablets; phones keep the layout's text appearance.
        if (UtilityManager.isTablet(channelFragmentContext)) {
            if (hdpi.equalsIgnoreCase("mdpi")) {
                Message.setTextAppearance(channelFragmentContext, R.style.TextAppearance_ContentTablet);
            } else {
                Message.setTextAppearance(channelFragmentContext, R.style.TextAppearance_ContentTabletHdpi);
            }
            Message.setTypeface(Typeface.createFromAsset(channelFragmentContext.getAssets(), channelFragmentContext.getResources().getString(R.string.font_family)));
            Message.setTextColor(channelFragmentContext.getResources().getColor(R.color.channel_heading_text_color));
        }
        cancel_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancel_btn.setBackgroundColor(channelFragmentContext.getResources().getColor(R.color.site_onselectButton_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        cancel_btn.setBackgroundColor(channelFragmentContext.getResources().getColor(R.color.site_cancelButton_color));
                        // Clearing the cached details makes the next channel screen reload from
                        // the database. The activity's callback then runs before finish() closes
                        // it.
                        BootStrapActivity.dataContentChannelDetails = null;
                        ((ChannelMainActivity) channelFragmentContext).channelCallBackToLastActivity(channelFragmentContext);
                        ((Activity)channelFragmentContext).finish();
                        break;
                }
                return true;
            }
        });
        lvChannel.setAdapter(adpChannel);
        lvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A row whose channel has children under the given 0 argument navigates deeper;
                // every other row is updated in place by ChannelListItemUpdateView.
                if (TemplateManager.channelContainChild(ChannelFragmentListAdapter.channelList.get(position).getId(),0)) {
                    // Integer.parseInt throws NumberFormatException if ChannelType is not a plain
                    // integer string, so the value must always be numeric.
                    if (Integer.parseInt(ChannelFragmentListAdapter.channelList.get(position).ChannelType) == 3) {/*channelType 3 == Password Protected*/
                        DataResponse.Channel channelItem = ChannelFragmentListAdapter.channelList.get(position);
                        // If the database reports the channel as not yet unlocked, the password
                        // dialog is shown with the "mainchannel" tag. Otherwise the child list
                        // opens straight away.
                        if (!DatabaseHelper.getmDatabaseHelperInstance(channelFragmentContext).getChannelProtectStatus(ChannelFragmentListAdapter.channelList.get(position).getId())) {
                            TemplateManager.channelPasswordDialog(channelFragmentContext, channelItem,"mainchannel");
                        } else {
                            if (TemplateManager.channelContainChild(ChannelFragmentListAdapter.channelList.get(position).getId(),0)) {
                                Fragment childChannel = new ChildListChannelFragment();
                                FragmentManager fragmentManager = getFragmentManager();
                                Bundle bundle = new Bundle();
                                // The child fragment receives the parent's id as a string under
                                // "ParentId", for example id 42 becomes "42".
                                bundle.putString("ParentId", String.valueOf(ChannelFragmentListAdapter.channelList.get(position).getId()));
                                childChannel.setArguments(bundle);
                                fragmentManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.channel_frame,
                                        childChannel).addToBackStack(null).commit();
                            }
                        }
                    } else {
                        /** should open a new screen as list for child channel **/
                        Fragment childChannel = new ChildListChannelFragment();
                        FragmentManager fragmentManager = getFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("ParentId", String.valueOf(ChannelFragmentListAdapter.channelList.get(position).getId()));
                        childChannel.setArguments(bundle);
                        fragmentManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                                R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.channel_frame,
                                childChannel).addToBackStack(null).commit();
                    }
                } else {
                    // Leaf rows stay on this screen; the tapped row's view and position are passed
                    // on so that single row is redrawn.
                    TemplateManager.ChannelListItemUpdateView(view, channelFragmentContext, position);
                }
            }
        });
        System.out.println("~~~~~~~~~~~~~channel fragment ON CREATE END~~~~~~~~~~~~~~");
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here; all other ids go to the default handling and return
        // its result.
        int itemId = item.getItemId();
        if (itemId == R.id.info) {
            Fragment channelinfoFragment = new ChannelInfo();
            Bundle bundle = new Bundle();
            bundle.putString("screenUrl", "http://www.appmaker.example/channels-info-for-mobile-apps/");
            bundle.putString("calledFrom","ChannelMainActivity");
            channelinfoFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
                    .replace(R.id.channel_frame, channelinfoFragment).addToBackStack(null).commit();
            // Returning true marks the info selection as handled, so it is not passed on to other
            // handlers.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu adds the info item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.channel_info_menu, menu);
    }

    private ChannelFragmentListAdapter getChannelListAdapter() {
        // On the first creation in an activity instance the cache is cleared to force a fresh
        // load, and the flag is then reset. Later recreations, such as returning from the back
        // stack, reuse the cached details.
        if (((ChannelMainActivity) channelFragmentContext).channelFirstTime) {
            BootStrapActivity.dataContentChannelDetails = null;
            ((ChannelMainActivity) channelFragmentContext).channelFirstTime = false;
        }
        if (BootStrapActivity.dataContentChannelDetails == null) {
            // The template details object is the container whose Channels list is refilled from
            // the database below.
            BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(channelFragmentContext, "30");
            syncServiceURl = BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl;
            Cursor mCursor;
            // Preview mode reads the channels saved under the emulator app name; otherwise it
            // reads the fixed name below.
            if (BootStrapActivity.BootAppPreviewModePref) {
                mCursor = DatabaseHelper.getmDatabaseHelperInstance(channelFragmentContext).getChannel(1, BootStrapActivity.EMULATOR_APPNAME);
            } else {
                mCursor = DatabaseHelper.getmDatabaseHelperInstance(channelFragmentContext).getChannel(1, "sample-app-name");
            }
            DataResponse response = new DataResponse();
            // The array is sized from the row count, so each row fills one slot. For example, 3
            // rows give an array of length 3, filled at counter 0, 1 and 2.
            DataResponse.Channel[] channle = new DataResponse.Channel[mCursor.getCount()];
            int counter = 0;
            if (mCursor != null && mCursor.getCount() != 0 && mCursor.moveToFirst()) {
                do {
                    // The cursor columns map to the Channel constructor in this order: 2, 3, 4, 5,
                    // 8, 9, 13, 11, 12. Column 4 goes through Boolean.parseBoolean, so only the
                    // text "true" in any case gives true. Creating an inner Channel needs an outer
                    // DataResponse instance.
                    channle[counter] = Objects.requireNonNull(response).new Channel(mCursor.getInt(2), mCursor.getString(3), Boolean.parseBoolean(mCursor.getString(4)), mCursor.getInt(5), mCursor.getInt(8), mCursor.getInt(9),
                            mCursor.getString(13), mCursor.getString(11), mCursor.getString(12));
                    counter++;
                } while (mCursor.moveToNext());
            }
            // The cursor is closed as soon as its rows are copied into the array.
            mCursor.close();
            // Clearing first replaces the old channels instead of appending to them; a query with
            // zero rows leaves the list empty.
            BootStrapActivity.dataContentChannelDetails.Channels.clear();
            BootStrapActivity.dataContentChannelDetails.Channels.addAll(Arrays.asList(channle));
            // Channels with status 1 count as selected, and their Id is added to both of the
            // activity's ID lists. This only runs on a reload, not when the cached details are
            // reused.
            for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
                if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).status == 1) {
                    ((ChannelMainActivity) channelFragmentContext).selectedChannelIdsFromDataBase.add(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id);
                    ((ChannelMainActivity) channelFragmentContext).channelIds.add(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id);
                }
            }
        }
        // The adapter is rebuilt on every call from TemplateManager's root node, even when the
        // cached details are reused; it also replaces the static adpChannel.
        adpChannel = new ChannelFragmentListAdapter(channelFragmentContext, TemplateManager.GetRootNode());
        return adpChannel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment comes back to the front, such as after a pushed fragment is
        // popped, so the action bar and info button are shown again.
        ChannelMainActivity.actionbar_activity.setVisibility(View.VISIBLE);
        ChannelMainActivity.infobutton.setVisibility(View.VISIBLE);
        if (UtilityManager.isTablet(channelFragmentContext)) {
            try {
                // A null title is shown as empty text. Any exception, such as a
                // NullPointerException from null channel details, is printed instead of stopping
                // the resume.
                String title = (BootStrapActivity.dataContentChannelDetails.Title == null) ? "" : BootStrapActivity.dataContentChannelDetails.Title;
                ChannelMainActivity.actionbartitle.setText(UtilityManager.getFontChangedString(channelFragmentContext, title, UtilityManager.navigationBarBgTextColor));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                // Phones set the title the same way: an empty string for a null title, with
                // exceptions printed.
                String title = (BootStrapActivity.dataContentChannelDetails.Title == null) ? "" : BootStrapActivity.dataContentChannelDetails.Title;
                ChannelMainActivity.actionbartitle.setText(UtilityManager.getFontChangedString(channelFragmentContext, title, UtilityManager.navigationBarBgTextColor));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
