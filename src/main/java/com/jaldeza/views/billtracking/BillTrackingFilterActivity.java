/*
 * Shows the bill-tracking filter screen and returns the chosen filters to the caller. The filter
 * map goes from group title to its options. It is read from the "FilterValues" JSON saved in the
 * "LBT_FILTER_SELECTION" preferences or, when nothing is saved, from the "filterMap" JSON string
 * in the launching intent. The map is given by reference to BillTrackingFilterAdapter, whose
 * checkbox handlers flip the options' selected flags in place. Apply saves it and returns result
 * 750. Reset deselects everything, clears the preferences and also returns 750. The close icon
 * returns 400 with only the isReset flag.
 */
package com.jaldeza.views.billtracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.BillsFilterDAO;
import com.jaldeza.model.DataHolder;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

public class BillTrackingFilterActivity extends Activity {

    private ExpandableListView expandableListView;
    /**
     * Set to true by reset_click and to false on Apply; the close icon passes its current value
     * back to the caller.
     */
    public boolean isReset = false;
    public Button btnApply;
    private String screenID;
    ImageView imgClose;
    RelativeLayout relHeader;
    TextView txtTitle,txtReset;
    /**
     * Static reference to the running instance, used by the listeners and helpers below; onDestroy
     * clears it only while it still points to that same instance.
     */
    static Context mContext;
    /**
     * Map from group title to its options, in insertion order; the adapter holds this same map, so
     * every checkbox change shows up here without copying.
     */
    LinkedHashMap<String, ArrayList<BillsFilterDAO>> filterOptions;
    LinkedHashMap<String, ArrayList<BillsFilterDAO>> filterMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // On tablets the activity becomes a dimmed popup; the theme is set before super.onCreate
        // so it is in place when the layout is inflated.
        if(UtilityManager.isTablet(mContext)){
            super.setTheme(R.style.AppCompatPopupTheme);
            ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params= ((Activity) mContext).getWindow().getAttributes();
            params.alpha=1.0f;
            params.dimAmount=0.5f;

            String mDensity = UtilityManager.GetScreenDensity(mContext);
            // Pixel sizes depend on density: hdpi gets a 600 by 725 centred window, xhdpi and
            // xxhdpi get full height with widths of 900 and 1200, and other densities keep the
            // default width.
            if (mDensity.equalsIgnoreCase("hdpi")) {
                params.height = 725;
                ((Activity) mContext).getWindow().setGravity(Gravity.CENTER);
            } else{
                params.height=WindowManager.LayoutParams.MATCH_PARENT;
            }
            if (mDensity.equalsIgnoreCase("hdpi")) {
                params.width = 600;
            }else if (mDensity.equalsIgnoreCase("xhdpi")) {
                params.width = 900;
            }else if (mDensity.equalsIgnoreCase("xxhdpi")) {
                params.width = 1200;
            }
            ((Activity) mContext).getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
            ((Activity) mContext).getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
        else
        {
            super.setTheme(R.style.Theme_AppCompat_Light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_tracking_filter);

        SharedPreferences filerValuePrefs = mContext.getSharedPreferences("LBT_FILTER_SELECTION", mContext.MODE_PRIVATE);
        String filterValues = filerValuePrefs.getString("FilterValues", null);

        // A saved selection takes priority over the intent extra, so filters applied earlier show
        // up again on the next visit.
        if (filterValues != null && !filterValues.isEmpty()) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // BillsFilterDAO objects inside a LinkedHashMap instead of plain maps.
            Type type = new TypeToken<LinkedHashMap<String, ArrayList<BillsFilterDAO>>>() {
            }.getType();

            filterOptions = gson.fromJson(filterValues, type);
        } else {

            String filterVal = getIntent().getStringExtra("filterMap");

            Gson gson = new Gson();
            Type type = new TypeToken<LinkedHashMap<String, ArrayList<BillsFilterDAO>>>() {
            }.getType();

            filterOptions = gson.fromJson(filterVal, type);
        }

        // Must run before the listener below is attached, because btnApply is only assigned inside
        // initViews.
        initViews();



        btnApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network connection Apply only shows a toast, and the screen stays open
                // with its edits.
                if (UtilityManager.haveNetworkConnection(mContext)) {
                    isReset = false;
                    Gson gson = new Gson();
                    // Serialises the map with every selection made through the adapter, so the
                    // next visit restores it from preferences.
                    String json = gson.toJson(filterOptions);
                    SharedPreferences filterPrefs = getSharedPreferences("LBT_FILTER_SELECTION", mContext.MODE_PRIVATE);
                    SharedPreferences.Editor editor = filterPrefs.edit();
                    editor.putString("FilterValues", json);
                    // commit writes synchronously, so the saved selection exists before the result
                    // reaches the caller.
                    editor.commit();

                    Intent i = new Intent();
                    // LinkedHashMap implements Serializable, so the map travels in the result
                    // intent through the Serializable putExtra overload.
                    i.putExtra("filterValMap", filterOptions);
                    setResult(750, i);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), mContext.getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Builds the adapter, restores which groups are expanded, then styles the header and buttons
     * using the colours from UtilityManager.
     */
    private void initViews() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        BillTrackingFilterAdapter expandableListAdapter = new BillTrackingFilterAdapter(this,
                expandableListView, filterOptions);
        expandableListView.setAdapter(expandableListAdapter);
        // restore each group's expanded state
        Map<Integer, Integer> listData = BillTrackingAllListFiltersFragmentMain.expandMapIndex;
        // Keys are group positions and values are 1 or 0. expandGroup also fires the adapter's
        // expand listener, which sets that group's indicator to open.
        if (listData != null && listData.size() > 0) {
            Iterator it = listData.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                int key = (int) pair.getKey();
                int expand = (int) pair.getValue();
                if(expand > 0)
                    expandableListView.expandGroup(key);
            }
        }

        btnApply = (Button)this.findViewById(R.id.btnApply);
        btnApply.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        btnApply.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        btnApply.setText("Apply");

        imgClose = (ImageView)findViewById(R.id.imgClose);
        Drawable drawable = ResourceManager.GetImageFromResources(mContext,"dsClose.png");
        imgClose.setImageDrawable(drawable);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns only the isReset flag; edits made to the options stay in memory
                // but are neither saved nor returned.
                Intent i = new Intent();
                i.putExtra("isReset",isReset);
                setResult(400, i);
                finish();
            }
        });

        relHeader = (RelativeLayout)findViewById(R.id.relHeader);
        relHeader.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));

        txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setText(UtilityManager.getFontChangedString(mContext,"Filters",UtilityManager.navigationBarBgTextColor));
        txtReset = (TextView)findViewById(R.id.tvReset);
        txtReset.setText(UtilityManager.getFontChangedString(mContext, "Reset", UtilityManager.navigationBarBgTextColor));


    }

    /**
     * Deselects every option in every group, wipes the saved selection and the shared
     * parent-checked state, then returns the cleared map with the same 750 code that Apply uses.
     */
    public void reset_click(View v)
    {
        isReset = true;
        Iterator it = filterOptions.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            ArrayList<BillsFilterDAO> billsInnerFilterData = filterOptions.get(key);
            for (ListIterator<BillsFilterDAO> innerIte = billsInnerFilterData.listIterator(); innerIte.hasNext(); ) {
                BillsFilterDAO billsFilterDAO = innerIte.next();
                billsFilterDAO.setSelected(false);
            }
        }

        SharedPreferences filterPrefs = mContext.getSharedPreferences("LBT_FILTER_SELECTION", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = filterPrefs.edit();
        // clear removes every key in this preferences file, so the next launch falls back to the
        // intent's "filterMap".
        editor.clear();
        editor.commit();

        // Resets the flags that record which groups are fully checked, so the adapter treats no
        // group as "All" next time.
        if (DataHolder.checkedParent != null && DataHolder.checkedParent.size() > 0) {
            DataHolder.checkedParent.clear();
        }
        Intent i = new Intent();
        i.putExtra("filterValMap", filterOptions);
        setResult(750, i);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }



}
