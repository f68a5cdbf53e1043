package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CIEventsFragment extends Fragment {

    private static RecyclerView calList;
    public static boolean isFilterEnabled = true;
    private static Context context;
    private boolean callOnResumeOnce = true;
    public static String ScreenId;
    private static RelativeLayout noInternetLayout, noEventsRecordLayout, trackRecordRelativeLayout;
    private static List<CapitalImpactModel.CIList> finalAdapterList;
    public static Map<String, List<CapitalImpactModel.CIList>> stringListMap;
    private static Map<String, CapitalImpactModel.CIList> CIMapList;
    public static EditText editTextSearchBox;
    public static float size;
    private static CIEventsRecyclerViewAdapter calAdapter;
    public static ArrayList<EventsTrackRecord> recordsmapList;
    private static String calendarSelectedDate = "";
    private static boolean isAgendaScreen = false;
    public static ArrayList<EventsTrackRecord> mRecordsmapListStatusTrue;




    /**
     * Rebuilds the events list from the static state. Records with status true are filtered by the
     * search box text. In agenda mode the result is also grouped by start day into stringListMap.
     * Every static used here is null after onDestroy.
     */
    public static void setListEvents() {

        String searchText = editTextSearchBox.getText().toString();
        List<CapitalImpactModel.CIList> eventsLists = new ArrayList<>();
        ArrayList<EventsTrackRecord> trackEventsRecordNewList = new ArrayList<>();
        try {
            for (int j = 0; j < recordsmapList.size(); j++) {
                if (recordsmapList.get(j).status) {
                    trackEventsRecordNewList.add(recordsmapList.get(j));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call replaces this with a new list rather than changing the old one.
        mRecordsmapListStatusTrue = trackEventsRecordNewList;
        try {

            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
                noEventsRecordLayout.setVisibility(View.GONE);
            } else {
                noEventsRecordLayout.setVisibility(View.GONE);
            }
            calList.setVisibility(View.VISIBLE);

            UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCI(ScreenId, true, " ", "cuba-aaron-ccs1-8hi", trackEventsRecordNewList, false, searchText);
            finalAdapterList.clear();
            if(isAgendaScreen){
                if(stringListMap!=null){
                    stringListMap.clear();
                }
            }
            String mDate = "";
            for (int i = 0; i < UtilityManager.CItracksRecord.size(); i++) {
                try {
                    if (!isAgendaScreen) {
                        // The lookup key is the record's title joined directly to its tag.
                        finalAdapterList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));
                    }else{

                        // agenda view: group events by the day they start on
                        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        Date date = null;
                        SimpleDateFormat sdf = null;
                        // Records of one day must arrive consecutively. A new list starts only
                        // when the start day differs from the previous record's day. A day seen
                        // again after another day gets a fresh list, and put replaces its earlier
                        // list in the map.
                        if(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag) != null) {
                            // The trailing 'Z' is matched as literal text, so the time is read in
                            // the device's default zone, not in UTC.
                            date = isoFormat.parse(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag).startDate.startDate);
                            // The day key uses the same MM/dd/yyyy pattern as getTodaysDate, so
                            // calendarSelectedDate can look up a day in stringListMap.
                            sdf = new SimpleDateFormat("MM/dd/yyyy");
                            if (!mDate.equals(sdf.format(date))) {
                                eventsLists = new ArrayList<>();
                                stringListMap.put(sdf.format(date), eventsLists);
                            }
                        }
                        // When the lookup above found nothing, date and sdf stay null and mDate is
                        // unchanged, so this entry joins the list of the last day seen.
                        finalAdapterList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));
                        eventsLists.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));

                        if(sdf!=null && date!=null){
                            mDate = sdf.format(date);
                        }

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // In agenda mode this check covers every day. stringListMap.get returns null when the
            // selected day has no entries.
            if (finalAdapterList != null && finalAdapterList.size() != 0) {



                Drawable drawable = context.getResources().getDrawable(R.drawable.add_button);
                if(isAgendaScreen) {
                    calAdapter = new CIEventsRecyclerViewAdapter(context, R.layout.ci_events_recycler_view_adapter, stringListMap.get(calendarSelectedDate), drawable, ScreenId);
                }else {
                    calAdapter = new CIEventsRecyclerViewAdapter(context, R.layout.ci_events_recycler_view_adapter, finalAdapterList, drawable, ScreenId);
                }
                calList.setAdapter(calAdapter);
                calAdapter.notifyDataSetChanged();
                calList.invalidate();

            } else {

                if (UtilityManager.isTablet(context)) {
                    ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.VISIBLE);
                    noEventsRecordLayout.setVisibility(View.GONE);
                } else {
                    noEventsRecordLayout.setVisibility(View.VISIBLE);
                }
                calList.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
                noEventsRecordLayout.setVisibility(View.GONE);
            } else {
                noEventsRecordLayout.setVisibility(View.GONE);
            }
            calList.setVisibility(View.VISIBLE);
        }finally{
            try {
                Handler closeHandler = new Handler();
                closeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFilterEnabled = true;
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
                isFilterEnabled = true;
            }
        }
    }




    @Override
    public void onResume() {
        super.onResume();

        UtilityManager.bottomBarHideAndShow(context, "CIEventsFragment");


        // Only the first resume of this instance starts the load. A new fragment instance has the
        // flag set again.
        if (callOnResumeOnce) {
            callOnResumeOnce = false;
            if (context != null && UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).splitTabletScreen();
            }
            onResumeHandler.sendEmptyMessage(0);
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        String menuTitle = "";
        if (!UtilityManager.isTablet(context)) {
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            menuTitle = context.getResources().getString(R.string.events_title);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, menuTitle, UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).invalidateOptionsMenu();
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        } else {
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            if (UtilityManager.isTablet(context)) {
                menuTitle = context.getResources().getString(R.string.events_title);
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, menuTitle, UtilityManager.navigationBarBgTextColor));
                ((MainActivity_Tablet) context).frameType = "ListContainer";
            }
            ((AppCompatActivity) context).invalidateOptionsMenu();
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater)

    {
        super.onCreateOptionsMenu(menu, inflater);
        // Items left by the activity or earlier fragments are removed first, so the favourite item
        // is not added twice.
        menu.clear();

        inflater.inflate(R.menu.favorite_menu, menu);
        if (!UtilityManager.isTablet(context)) {
            if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            } else {
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        } else {
            if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);

            } else {
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem favItemMenu) {
        switch (favItemMenu.getItemId()) {
            case R.id.favorite_menu:
                if (!UtilityManager.isTablet(context)) {
                    BootStrapActivity.favItemMenu = favItemMenu;
                    // The progress view stays in place of the icon while ChangeFavIconService
                    // runs.
                    BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                    Handler changeFavHandler = new HandlerForFavorite().favHandler;
                    UtilityManager updatFav = new UtilityManager();
                    Context fragContext = context;
                    // HandlerForFavorite.context is set before the task starts.
                    HandlerForFavorite.context = fragContext;
                    updatFav.new ChangeFavIconService(fragContext, ScreenId, favItemMenu, changeFavHandler, "Events").execute();
                } else {
                    BootStrapActivity.favItemMenu = favItemMenu;
                    BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                    Handler changeFavHandler = new HandlerForFavorite().favHandler;
                    UtilityManager updatFav = new UtilityManager();
                    Context fragContext = context;
                    HandlerForFavorite.context = fragContext;
                    updatFav.new ChangeFavIconService(fragContext, ScreenId, favItemMenu, changeFavHandler, "Events").execute();
                }
                break;
        }
        // The item is reported as not consumed.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (UtilityManager.isTablet(context)) {
            ((MainActivity_Tablet) context).noInternetLayoutTablet.setVisibility(View.GONE);
            ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
        }
        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These statics outlive the instance. Resetting them lets the next instance start with
        // agenda mode off, no selected date and filtering enabled.
        ScreenId = null;
        CIMapList = null;
        finalAdapterList = null;

        isFilterEnabled = true;
        size = 0;
        editTextSearchBox = null;
        calAdapter = null;
        recordsmapList = null;
        noInternetLayout = null;
        noEventsRecordLayout = null;
        trackRecordRelativeLayout = null;
        calList = null;
        calendarSelectedDate = "";
        isAgendaScreen = false;
        mRecordsmapListStatusTrue = null;
    }

    /**
     * Returns today as MM/dd/yyyy, the key format of stringListMap.
     */
    private String getTodaysDate(){
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat frmat = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = frmat.format(date);
        return formattedDate;
    }

    /**
     * Shows the loader and starts a new day map before loading.
     */
    private class CallingCapitalImpactData extends AsyncTask<Void, Void, Void> {

        List<CapitalImpactModel.CIList> eventsDateSortedList;
        String mDate="";
        Context context;
        Handler handler;

        public CallingCapitalImpactData(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        protected void onPreExecute() {
            UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
            BootStrapActivity.customDialogCustomWithBackground.show();
            // LinkedHashMap keeps days in the order they are first put in.
            stringListMap = new LinkedHashMap<>();
        }




    }
}
