/*
 * Shows the recently used apps, as a four-column grid in a dialog theme on tablets or as a plain
 * list on phones. A tap runs an Emulator.AppDetail task when a network connection exists. Offline,
 * the tap stores the app id in BootStrapActivity.EMULATOR_APPNAME, opens EmulatorDetail with the
 * app code and finishes this screen. Static fields share the current instance, the tablet adapter,
 * the item list and the tapped position with the handler. On tablets the task receives that
 * handler, and each message removes the tapped item and refreshes the grid; the screen closes when
 * the list is empty.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.SimpleAppDetail;
import com.jaldeza.util.UtilityManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class LastAppsActivity extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * Set in onCreate; the handler and onDestroy compare against it so they act only for the live
	 * instance.
	 */
	public static Activity LastAppsActivityInstance;
	ListView mAppsListView;
	Context context;
	ExpandableHeightGridView grdHome;
	/**
	 * Static so the handler can refresh it; only assigned on the tablet path.
	 */
	public static LastAppsAdapterTablet adapter;
	public static List<SimpleAppDetail> mAppDetailItems;
	/**
	 * Index of the last tapped grid item; the handler removes the item at this index.
	 */
	public static int appPositionInList;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate so that it applies to the window being created.
		if (UtilityManager.isTablet(getApplicationContext())) {
			this.setTheme(android.R.style.Theme_Holo_Light_Dialog);
		}
		this.setFinishOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.last_apps_list_activity);
		context = this;
		LastAppsActivityInstance = LastAppsActivity.this;
		mAppsListView = (ListView) findViewById(R.id.last_apps_list);
		grdHome = (ExpandableHeightGridView) findViewById(R.id.last_apps_list_tablet);
		mAppDetailItems = UtilityManager.getLastAppDetailList(this);
		
		if (UtilityManager.isTablet(LastAppsActivityInstance)) 
		 {
			 // The layout holds both the grid and the list; only the container for this device
			 // type is made visible.
			 findViewById(R.id.scrollContainerTablet).setVisibility(View.VISIBLE);
			 adapter = new LastAppsAdapterTablet(LastAppsActivityInstance,mAppDetailItems);		
			 grdHome.setNumColumns(4);
			       grdHome.setVerticalSpacing(40);
			       grdHome.setHorizontalSpacing(30);
			       grdHome.setAdapter(adapter);
			       grdHome.setExpanded(false);
			       grdHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						String appCode = mAppDetailItems.get(position).getAppCode();
						// Recorded before the task starts so a later handler message removes the
						// item that was tapped.
						appPositionInList  = position;
						if(UtilityManager.haveNetworkConnection(context))
						{
							Emulator obj = new Emulator();
							// The handler passed here is what lets the grid drop the tapped item
							// when the task sends a message.
							obj.new AppDetail(context,appCode,handler).execute();	
						}
						else
						{
							BootStrapActivity.EMULATOR_APPNAME = mAppDetailItems.get(position).getAppId();
							Intent in = new Intent(context,EmulatorDetail.class);
							in.putExtra("app_code", appCode);
							context.startActivity(in);
							((Activity) context).finish();
						}
						
					}
				});
		 }
		 else
		 {
			 mAppsListView.setVisibility(View.VISIBLE);
			 // A local adapter, not the static field; the phone path passes no handler, so nothing
			 // refreshes this list afterwards.
			 LastAppsAdapter adapter = new LastAppsAdapter(LastAppsActivityInstance,mAppDetailItems);		
			 mAppsListView.setAdapter(adapter);
			 mAppsListView.setOnItemClickListener(this);
		 }

		// Pin the font scale so system font size settings don't affect the layout
		Configuration config = context.getResources().getConfiguration();
		config.fontScale = (float) 1.0;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// With fontScale forced to 1.0, scaledDensity equals density; a density of 2.0 gives 2.0,
		// so sp sizes render the same as dp.
		metrics.scaledDensity = config.fontScale * metrics.density;
		context.getResources().updateConfiguration(config, metrics);
	}
	
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			try
			{
				// Skips the update if a newer instance has replaced the static reference since the
				// task started.
				if(LastAppsActivityInstance == LastAppsActivity.this)
				{
					mAppDetailItems.remove(appPositionInList);
					adapter.notifyDataSetChanged();
					// Removing the last remaining item closes the screen.
					if(mAppDetailItems .size() <= 0)
					{
						LastAppsActivityInstance.finish();
					}
				}
				}
				catch(Exception ex)
				{
				
				}
			
			
			super.handleMessage(msg);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		String appCode = mAppDetailItems.get(position).getAppCode();
		
		if(UtilityManager.haveNetworkConnection(context))
		{
			Emulator obj = new Emulator();
			// No handler on the phone path, so the list is not pruned after a tap.
			obj.new AppDetail(context,appCode,null).execute();	
		}
		else
		{
			BootStrapActivity.EMULATOR_APPNAME = mAppDetailItems.get(position).getAppId();
			Intent in = new Intent(context,EmulatorDetail.class);
			in.putExtra("app_code", appCode);
			context.startActivity(in);
			((Activity) context).finish();
		}
		
	}
	@Override
	protected void onDestroy() {
		// Drops queued messages so none reach the handler after this activity is gone.
		handler.removeCallbacksAndMessages(null);
		// Clears the shared statics only if no newer instance has already taken them over.
		if (LastAppsActivityInstance == this) {
			LastAppsActivityInstance = null;
			adapter = null;
		}
		super.onDestroy();
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context so layout inflation in this activity passes through ViewPump's
		// interceptors.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}	
}
