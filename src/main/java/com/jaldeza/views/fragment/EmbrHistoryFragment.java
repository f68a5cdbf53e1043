/*
 * Shows the list of previously previewed apps, or an empty view when the history is missing or
 * empty, and reloads that list each time the fragment resumes. The list view, empty view, adapter
 * and data live in static fields, so other code can reach them; onDestroyView clears them only
 * while they still belong to this fragment's view. Tapping the first entry leaves preview mode and
 * finishes the activity after a delay. Other entries load app details online, or open the phone
 * detail activity when there is no network. The enter-code button hands control back to the host
 * EmbrViewActivity.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.SimpleAppDetail;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;

import java.util.List;

public class EmbrHistoryFragment extends Fragment {
    public static ListView mAppsListView;
    public static LastAppsAdapter adapter;
    public static RelativeLayout no_list_view;
    public static List<SimpleAppDetail> mAppDetailItems;
    /**
     * Both fields are looked up with the same id, so they refer to the same button.
     */
    Button enterAppCode,enterAppCodeButtonImageBg;
    Context context;
    public static int position;

  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity, later cast to EmbrViewActivity, AppCompatActivity and Activity, so
        // the host must be all three.
        context = getActivity();

        View rootView = inflater.inflate(R.layout.empty_previewedapps_layout, container, false);
        enterAppCode = (Button) rootView.findViewById(R.id.enterAppCodeButtonImageBg);
        enterAppCodeButtonImageBg=(Button) rootView.findViewById(R.id.enterAppCodeButtonImageBg );

        no_list_view = (RelativeLayout) rootView.findViewById(R.id.no_list_view);
        mAppsListView = (ListView) rootView.findViewById(R.id.last_apps_list);
        // Switches the host's bottom bar to preview, marks the home fragment as current and pops
        // the back stack, in that order.
        enterAppCodeButtonImageBg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				( (EmbrViewActivity) getActivity()).bottomBarButtonClick("PreviewIcon");
				 ( (EmbrViewActivity) getActivity()).currentLoadedFragment = "HomeFragment";
				 ( (EmbrViewActivity) getActivity()).removeFragmentFromBackStack();
			}
		});

        return rootView;
    }

    @Override
    public void onDestroyView() {
        View rootView = getView();
        // The fields are cleared only if the static list view is still this view's list, so a
        // newer instance whose onCreateView already replaced them keeps its references.
        if (rootView != null && rootView.findViewById(R.id.last_apps_list) == mAppsListView) {
            mAppsListView = null;
            adapter = null;
            no_list_view = null;
        }
        super.onDestroyView();
    }
   
    
    @Override
    public void onResume() {
        super.onResume();
        // Needs the views found in onCreateView. A new adapter and click listener are built on
        // every resume.
        getAppHistoryList();
        ((AppCompatActivity)context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.dim_black)));
        ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,context.getResources().getString(R.string.previewedappstitle), "#cecece"));
		((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
    }
    /**
     * A null or empty history shows the empty view. The list is hidden in that case.
     */
    private void getAppHistoryList() {
        mAppDetailItems = UtilityManager.getLastAppDetailListEmulatorPhone(context);
        if(mAppDetailItems!=null){
        	if (mAppDetailItems.size() > 0) {
            mAppsListView.setVisibility(View.VISIBLE);
            no_list_view.setVisibility(View.GONE);
            adapter = new LastAppsAdapter(context, mAppDetailItems);
            mAppsListView.setAdapter(adapter);

            // The click parameter position shadows the static position field, which this listener
            // never touches.
            mAppsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                	// Entry 0 ends preview mode: it clears the flag and the preview preferences,
                	// restarts the bootstrap background task, and finishes the activity 3000 ms
                	// later. Any error from finish is printed.
                	if(position==0){
                		BootStrapActivity.BootAppPreviewModePref=false;
                		BootStrapActivity.appPreviewSharedPreferences.edit().clear().commit();
                		BootStrapActivity.bootstrapInstance.initBGAfterTask();
                		 final Handler handler = new Handler();
	                        handler.postDelayed(new Runnable() {
	                            public void run() {
	                                try {
	                                    ((Activity) context).finish();

	                                } catch (Exception e) {
	                                    e.printStackTrace();
	                                }
	                            }
	                        }, 3000);
                	}else{
                	
                	
                    // With a network connection, an AppDetail task runs with the emulator handler.
                    // Without one, the app id goes into the static EMULATOR_APPNAME and
                    // EmbrAppDetailPhone starts with the app code and CallingFrom 1.
                    String app_code = mAppDetailItems.get(position).getAppCode();
                    if ((UtilityManager.haveNetworkConnection(context))) {
                    HandlerForFavorite obj = new HandlerForFavorite();
                    obj.context = context;
                    EmbrPreviewFragment appDetail = new EmbrPreviewFragment();
                    appDetail.new AppDetail(context,app_code,obj.emulatorHandler).execute();
                    } else
					{
						BootStrapActivity.EMULATOR_APPNAME = mAppDetailItems.get(position).getAppId();
						Intent i = new Intent(context, EmbrAppDetailPhone.class);
						i.putExtra("app_code", app_code);
						i.putExtra("CallingFrom", 1);
						context.startActivity(i);
					}
                }
                }
            });
       }else{ no_list_view.setVisibility(View.VISIBLE); mAppsListView.setVisibility(View.GONE);}
        	
        }else{ no_list_view.setVisibility(View.VISIBLE); mAppsListView.setVisibility(View.GONE);}
}
    

     }
