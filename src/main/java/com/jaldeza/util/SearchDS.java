/*
 * Runs a directory search off the main thread and binds the result to a ListView. doInBackground
 * fetches field data through DsParsing into the shared static
 * UtilityManager.dsResponseForDsFieldData and builds a DirectorySearchAdapter from it.
 * onPostExecute then reads that same static field on the UI thread and signals the static
 * DirectorySearchFragment instance's handlers to show either the list or the no-data layout. The
 * context must be a ResideMenuActivity on phones and a MainActivity_Tablet on tablets, because
 * both phases cast it that way.
 */
package com.jaldeza.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.jaldeza.model.DataResponse;
import com.jaldeza.model.Item;
import com.jaldeza.views.fragment.DirectorySearchAdapter;
import com.jaldeza.views.fragment.DirectorySearchFragment;
import com.jaldeza.views.fragment.DsParsing;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchDS extends AsyncTask<Void, Void, Void> {

    Context context;
    public DirectorySearchAdapter ds;
    String keyword;
    ListView listView;
    String screenId, sortColName;
    DataResponse.DataContent dataContent;
    LinkedHashMap<String, ArrayList<Item>> hashSetHashMap;
    boolean isAscSorting;
    private boolean isGeolocationSearch, geoCountyCalling;
    Map<String, List> contactInfoMap;
    DirectorySearchFragment directorySearchFragment;
    private String mPrimaryKey, aroundCountyName;

    public SearchDS(Context ctx, String screenId, String type, ListView mlistView, final DataResponse.DataContent mDataContent
            , LinkedHashMap<String, ArrayList<Item>> hashSetHashMap, String sortColName, boolean isAscSorting, Map<String, List> contactInfoMap, DirectorySearchFragment directorySearchFragment, boolean geoCountyCalling, String primaryKey, boolean isGeolocationSearch, String aroundCountyName) {

        this.context = ctx;
        this.keyword = type;
        this.listView = mlistView;
        this.screenId = screenId;
        this.dataContent = mDataContent;
        this.hashSetHashMap = hashSetHashMap;
        this.sortColName = sortColName;
        this.isAscSorting = isAscSorting;
        this.contactInfoMap = contactInfoMap;
        this.directorySearchFragment = directorySearchFragment;
        this.geoCountyCalling = geoCountyCalling;
        this.mPrimaryKey = primaryKey;
        this.isGeolocationSearch = isGeolocationSearch;
        this.aroundCountyName = aroundCountyName;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The county lookup is used only on phones when the activity has isBottomButtonCall
            // set and geoCountyCalling is true. Tablets short-circuit before the cast and always
            // use the keyword search with its sort, geolocation and county arguments.
            if (!UtilityManager.isTablet(context) && ((ResideMenuActivity) context).isBottomButtonCall && geoCountyCalling) {
                String countyPrimaryKey = "cuba-aaron-ccs1-8hi";
                UtilityManager.dsResponseForDsFieldData = DsParsing.getDsFieldDataForCounty(context, this.screenId, countyPrimaryKey, this.mPrimaryKey, this.keyword);
            } else {
                UtilityManager.dsResponseForDsFieldData = DsParsing.getSearchedDsFieldData(context, this.keyword, this.screenId, this.hashSetHashMap, this.sortColName, this.isAscSorting, this.isGeolocationSearch, this.mPrimaryKey, this.aroundCountyName);
            }

            // The adapter is built here, off the UI thread, and attached to the list only in
            // onPostExecute.
            ds = new DirectorySearchAdapter(this.context, this.dataContent, UtilityManager.dsResponseForDsFieldData, this.contactInfoMap);
        } catch (Exception e) {
            e.printStackTrace();
            // With the shared result nulled, the size() call in onPostExecute throws, which sends
            // control into its catch path.
            UtilityManager.dsResponseForDsFieldData = null;
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {

        try {
            if (UtilityManager.isTablet(context))
                ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);

            // A non-empty result sends 0 to noDSLayoutHandler and 1 to listVisibilityHandler. The
            // empty branch and the catch path send the reverse values.
            if (UtilityManager.dsResponseForDsFieldData.size() != 0) {

                DirectorySearchFragment.mDirectorySearchFragment.noDSLayoutHandler.sendEmptyMessage(0);
                DirectorySearchFragment.mDirectorySearchFragment.listVisibilityHandler.sendEmptyMessage(1);
                listView.setAdapter(ds);

            } else {
                // Detaching the adapter removes rows left from an earlier search. Tablets also
                // dismiss the loader and hide the keyboard here.
                listView.setAdapter(null);

                DirectorySearchFragment.mDirectorySearchFragment.listVisibilityHandler.sendEmptyMessage(0);
                DirectorySearchFragment.mDirectorySearchFragment.noDSLayoutHandler.sendEmptyMessage(1);

                if (UtilityManager.isTablet(context)) {
                    DirectorySearchFragment.dismissLoaderInHandlerDelay(context);
                    UtilityManager.hideKeyboard((Activity) context);
                }
            }

            ds.notifyDataSetChanged();
            listView.invalidateViews();
        } catch (Exception e) {
            // Reached when the result is null or any call above throws. The adapter is detached
            // and the no-data state is shown either way.
            try {
                if (UtilityManager.dsResponseForDsFieldData != null) {
                    listView.setAdapter(null);
                } else {
                    listView.setAdapter(null);
                }
                DirectorySearchFragment.mDirectorySearchFragment.listVisibilityHandler.sendEmptyMessage(0);
                DirectorySearchFragment.mDirectorySearchFragment.noDSLayoutHandler.sendEmptyMessage(1);

                if (UtilityManager.isTablet(context)) {
                    DirectorySearchFragment.dismissLoaderInHandlerDelay(context);
                    UtilityManager.hideKeyboard((Activity) context);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The Handler is created on the UI thread, so the runnable runs on the main looper 700 ms
        // later. It updates the filter icon only for a county search with location filtering
        // enabled.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DirectorySearchFragment.mDirectorySearchFragment.filterLocationEnabled && geoCountyCalling) {
                    DirectorySearchFragment.mDirectorySearchFragment.setFilterSelectIconOnNearbyResultLoad();
                }
            }
        }, 700);
        // Runs on every outcome, including the cases where a tablet branch above has already asked
        // for the loader to be dismissed.
        DirectorySearchFragment.dismissLoaderInHandlerDelay(context);
    }
}
