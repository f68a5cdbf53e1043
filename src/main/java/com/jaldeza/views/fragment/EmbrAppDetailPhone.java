/*
 * Shows the preview details of the app stored under BootStrapActivity.EMULATOR_APPNAME and, when
 * opened with CallingFrom 1 (the default), refreshes that app's data in the background before the
 * View App button can be used. onCreate fills the views from the local database, lays a horizontal
 * progress bar over the window and starts ProgressBarAsync. When that task ends it sets
 * viewAppToActive and sends message 1 to enablePreivewButton. That handler checks whether the
 * stored app is valid and wires the button either to ViewApp, which picks the next screen and
 * opens it through AppDetailSplash, or to another update run. A connectivity receiver is
 * registered in onResume and unregistered in onPause, so the two calls must stay paired.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmbrAppDetailPhone extends AvengersActivity{
	
	ImageView appLogo;
	TextView appname;
	TextView appOrganization;
	TextView appmakername;
	TextView appmakercount;
	Button viewApp,viewAppButton;
	TextView loadingapptext;
	public ProgressWheel progressWheel;
	/**
	 * Filled from the preview row in onCreate; appId and appIosName are read but not used anywhere
	 * in this class.
	 */
	String appId, appIosName, appmaker, organization, appbymaker;
	/**
	 * Static, so it is shared by every instance and overwritten on each onCreate;
	 * UtilityManager.saveLastAppCode also receives it.
	 */
	public static String application_name;
	/**
	 * Written by the background ticker thread and read by the runnables that thread posts to the
	 * UI thread; it rises by 1 every 200 ms, so it reaches 100 after about 100 × 200 ms = 20 s.
	 */
	int progressStatus = 0;
	/**
	 * Gates onBackPressed and marks the update as finished; it is false while ProgressBarAsync
	 * runs and true afterwards, or true at once when the screen is not opened with CallingFrom 1.
	 */
	boolean viewAppToActive = false;
	private Context embrAppDetailPhoneContext;
	int callingFrom;

	/**
	 * Both flags are static and reset to false on every onResume; nothing else in this class
	 * writes them.
	 */
	public static boolean isNetworkConnectedState = false;
	public static boolean isNetworkDisconnectedState = false;
	/**
	 * Static and replaced by a new receiver on each onResume; onPause unregisters the latest one,
	 * because Android throws IllegalArgumentException for a receiver that is not registered.
	 */
	static BroadcastReceiver mReceiverNative;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.previewed_apps_layout);
		
		
		embrAppDetailPhoneContext = EmbrAppDetailPhone.this;
		
		Intent presentIntent = getIntent();
		// A missing extra gives 1, so the update path runs unless the caller passes some other
		// value.
		callingFrom = presentIntent.getIntExtra("CallingFrom", 1);
		System.out.println("***** inside EmbrAppDetail ");
		viewAppButton = (Button) findViewById(R.id.viewAppButton);
		appLogo = (ImageView) findViewById(R.id.appLogo);
		
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		
		appOrganization = (TextView) findViewById(R.id.app_organization);
		appname = (TextView) findViewById(R.id.app_item_name);
		appmakername = (TextView) findViewById(R.id.appmakername);
		appmakercount = (TextView) findViewById(R.id.appsbymakercount);
		loadingapptext = (TextView)findViewById(R.id.loadingapptext);
		
		int style = android.R.attr.progressBarStyleHorizontal;
		// Built in code rather than inflated from the layout, because it is attached straight to
		// the decor view further down.
		horizonalProgressBar = new ProgressBar(embrAppDetailPhoneContext,null,style);
		
		horizonalProgressBar.setVisibility(View.GONE);
		loadingapptext.setVisibility(View.GONE);
		// Height in pixels by density bucket: 36 for xxhdpi, 52 for xxxhdpi and 23 for every other
		// bucket.
		String finalsizeforprogressbar = UtilityManager.GetScreenDensity(embrAppDetailPhoneContext);
		
		if(finalsizeforprogressbar.equalsIgnoreCase("xxhdpi"))
		{
			ActionBar.LayoutParams pbParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,36);
			horizonalProgressBar.setLayoutParams(pbParams);
		}
		else if(finalsizeforprogressbar.equalsIgnoreCase("xxxhdpi"))
		{
			ActionBar.LayoutParams pbParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,52);
			horizonalProgressBar.setLayoutParams(pbParams);
		}else{
			ActionBar.LayoutParams pbParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,23);
			horizonalProgressBar.setLayoutParams(pbParams);
		}
		
		horizonalProgressBar.setProgress(0);
		horizonalProgressBar.setMax(100);
		
		// Fills the static preferences field on BootStrapActivity with the private preferences
		// file named after the emulated app.
		BootStrapActivity.pnArrivedPreference = getSharedPreferences(BootStrapActivity.EMULATOR_APPNAME, MODE_PRIVATE);
		
		DatabaseHelper dbInstance = DatabaseHelper.getmDatabaseHelperInstance(embrAppDetailPhoneContext);
		// Reads columns 1 to 6 of each row; with several rows the last one wins, and with no rows
		// these fields stay null and the TextViews get null text.
		Cursor cursor = dbInstance.getAppPreviewData(BootStrapActivity.EMULATOR_APPNAME);
		if(cursor.moveToFirst()){
			do{
				application_name = cursor.getString(1);
				appId = cursor.getString(2);
				appIosName = cursor.getString(3);
				appmaker = cursor.getString(4);
				organization = cursor.getString(5);
				appbymaker = cursor.getString(6);
			}while(cursor.moveToNext());
		}
		cursor.close();

		// The round icon may be missing, so the background is only replaced when a drawable comes
		// back.
		Drawable drawable = ResourceManager.GetRoundImageFromResources(this, "icon.png");
		if(drawable != null)
		{
			appLogo.setBackground(drawable);
		}
		appname.setText(application_name);
		appOrganization.setText(organization);
		appmakername.setText(appmaker);
		appmakercount.setText(appbymaker);
		
		horizonalProgressBar.setIndeterminate(true);
		// SRC_IN keeps the shape of the indeterminate drawable but paints it opaque white.
		horizonalProgressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);

		// Horizontal progress bar placed over the action bar through the decor view
		final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
		// Adding the bar to the decor view lets it float above the activity content; its vertical
		// position is set later by the global layout listener.
		decorView.addView(horizonalProgressBar);
		decorView.setMinimumHeight(2);

		// Created on the UI thread, so every runnable posted to it runs there and may touch the
		// progress bar.
		final Handler handler = new Handler();
		// This ticker runs on its own for about 20 s, separate from ProgressBarAsync, and only
		// drives the progress value.
		new Thread(new Runnable() {
			public void run() {
				while (progressStatus < 100) {
					progressStatus += 1;
					// Update the progress bar on the UI thread
					handler .post(new Runnable() {
						public void run() {
							horizonalProgressBar.setProgress(progressStatus);
						}
					});
					try {
						// Sleep for 200 milliseconds to display the progress slowly
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		
		String appCode = getIntent().getStringExtra("app_code");

		System.out.println("******* App code in embr app detail phone : "+appCode);
		// Only a non-empty app code is saved, together with the app name read from the database
		// above.
		if(appCode != null && !appCode.equals(""))
		{
			UtilityManager.saveLastAppCode(EmbrAppDetailPhone.this, appCode, application_name);
		}
		// Case 1 starts the update and shows the bar and loading text. Any other value treats the
		// data as ready: it hides the button and bar and allows back at once.
		if(callingFrom == 1)
		{
			new ProgressBarAsync().execute();
			horizonalProgressBar.setVisibility(View.VISIBLE);
			loadingapptext.setVisibility(View.VISIBLE);
		}else{
			horizonalProgressBar.setVisibility(View.GONE);
			viewAppButton.setVisibility(View.GONE);
			loadingapptext.setVisibility(View.GONE);
			viewAppToActive = true;
			appLogo.setBackground(ResourceManager.GetRoundImageFromResources(this, "icon.png"));
		}
		final View activityRootView = horizonalProgressBar;
		// The listener waits for the first layout pass, because the content view's Y position,
		// which lies just below the action bar, is only known after the layout pass.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						int measuredY = 
								(int) decorView.findViewById(android.R.id.content).getY();
									
									String nativeappprogressbarfortabletsize = UtilityManager.GetScreenDensity(embrAppDetailPhoneContext);
									
									// screensize to differentiate large and small devices
									DisplayMetrics metrics = new DisplayMetrics();
									WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
									wm.getDefaultDisplay().getMetrics(metrics);
									// The horizontal physical dpi, rounded, is used only in the
									// hdpi branch to choose between two offsets.
									int densityDpi = (int) Math.round(metrics.xdpi);
									
									// Offsets in pixels below the top of the content: +50 for
									// xxhdpi, +62 for xxxhdpi, +33 for xhdpi and +23 otherwise.
									// For example, a content Y of 168 on xxhdpi puts the bar at
									// 218.
									if(nativeappprogressbarfortabletsize.equalsIgnoreCase("xxhdpi"))
									{
										horizonalProgressBar.setY(measuredY+50);
									}else if(nativeappprogressbarfortabletsize.equalsIgnoreCase("xxxhdpi"))
									{
										horizonalProgressBar.setY(measuredY+62);
									}else if(nativeappprogressbarfortabletsize.equalsIgnoreCase("xhdpi"))
									{
										horizonalProgressBar.setY(measuredY+33);
									}else if(nativeappprogressbarfortabletsize.equalsIgnoreCase("hdpi"))
									{
										// hdpi screens with a higher physical density get a slightly larger offset
										if(densityDpi > 241 )
										{
											horizonalProgressBar.setY(measuredY+25);
										}else{
											horizonalProgressBar.setY(measuredY+23);
										}
									}else{
										horizonalProgressBar.setY(measuredY+23);
									}
									// Removing the listener means the position is computed once;
									// later layout passes do not move the bar again.
									horizonalProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);;
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored while the update runs. When the screen was opened with a
		// CallingFrom value other than 1, finish is also called explicitly.
		if(viewAppToActive)
		{
			super.onBackPressed();
			if(callingFrom != 1)
			{
				finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The action bar is restyled on every resume, and the orientation comes from the static
		// UtilityManager.screenOrientation.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(embrAppDetailPhoneContext.getResources().getColor(R.color.dim_black)));
		getSupportActionBar().setTitle(UtilityManager.getFontChangedString(embrAppDetailPhoneContext,getResources().getString(R.string.viewappstitle),"#cecece"));
		setRequestedOrientation(UtilityManager.screenOrientation);
		// Registers a new connectivity receiver on each resume; this must stay paired with the
		// unregister call in onPause.
		BroadCastForNativeInternetConnectivity(EmbrAppDetailPhone.this);
		
		isNetworkConnectedState = false;
		isNetworkDisconnectedState = false; 
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters the receiver created by the last onResume.
		unregisterReceiver(mReceiverNative);
	}

	

	/**
	 * Runs when View App is pressed on a valid app. doInBackground syncs channel data and chooses
	 * the target screen, and onPostExecute opens it. channel stays null if an exception ends the
	 * work before a target is chosen.
	 */
	public class ViewApp extends AsyncTask<Void,Void,Void>{
		Intent channel;
		ProgressDialog pdialog;
		/**
		 * Decides in onPostExecute whether this screen closes after the target screen starts.
		 */
		boolean finishEmulatorActivity = false;
		Context context;
		public ViewApp(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Builds the loader into the static BootStrapActivity.customDialogCustomWithBackground
			// field, which onPostExecute dismisses later; a failure to show it is only logged.
			UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
			try{
				BootStrapActivity.customDialogCustomWithBackground.show();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Void result) {

			// Without a target screen this screen stays open, so View App can be tried again.
			if (channel == null) {
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}

			startActivity(channel);
			overridePendingTransition(0,0);
			// True closes this screen only when BootStrapActivity.BootAppPreviewModePref is set;
			// false always closes it.
			if(finishEmulatorActivity)
			{
				if(BootStrapActivity.BootAppPreviewModePref)
				{
					finish();
				}
			}else{
				finish();
			}
			try{
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			}catch (Exception e) {
				e.printStackTrace();
			}
			try{
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			}
			catch(Exception e) { e.printStackTrace();}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try{
				// Channel details for template id "30"; null when nothing is returned, and every
				// use below checks for that.
				DataResponse.DataContent cloudDataContentChannelDetails =  TemplateManager.GetDataOnTemplateId(context, "30");
				String modifiedDate = null;
				DatabaseHelper.getmDatabaseHelperInstance(context).getReadableDatabase();
				// Whether a channel table already exists for this app; this decides between
				// refreshing channels and creating them for the first time.
				boolean channelAvailable = DatabaseHelper.getmDatabaseHelperInstance(context).DBChannelTableExistsForSpecificApp(BootStrapActivity.EMULATOR_APPNAME);

				if(cloudDataContentChannelDetails != null) {
					modifiedDate = cloudDataContentChannelDetails.ModifiedOn;
				}
				
				
				if(channelAvailable){	
					String modifiedDateFromDb = DatabaseHelper.getmDatabaseHelperInstance(context).DbGetChannelHistoryModifiedDate(BootStrapActivity.EMULATOR_APPNAME);
					// A stored modified date is compared with the cloud one through
					// UtilityManager.diffDate; when that returns true, channels are refreshed and
					// the cloud date is stored.
					if(!modifiedDateFromDb.equals("")){
						try {							
							boolean nameDate = true;
							nameDate = UtilityManager.diffDate(modifiedDateFromDb,modifiedDate);

							if(nameDate){
								TemplateManager.UpdateChannel(context);
								DatabaseHelper.getmDatabaseHelperInstance(context).DbUpdateModifiedOnDateChannelHistory(BootStrapActivity.EMULATOR_APPNAME, modifiedDate);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if (modifiedDateFromDb.equals("")) {
						// With no stored date, channels are created only when the cloud reports
						// more than zero active channels.
						if(cloudDataContentChannelDetails != null && cloudDataContentChannelDetails.ActiveChannels != null && Integer.parseInt(cloudDataContentChannelDetails.ActiveChannels) > 0) {
							TemplateManager.addChannelFirstTime(context, cloudDataContentChannelDetails);
						}
					}
				}
				
				// Target choice: with no cloud data or no active channels, a tablet goes to
				// MainActivity_Tablet and a phone to ResideMenuActivity. With active channels,
				// stored channels plus channel history go to ResideMenuActivity. Otherwise, when
				// the launch popup is enabled and there is no history, the target is
				// ChannelMainActivity.
				if(cloudDataContentChannelDetails != null){
					if(cloudDataContentChannelDetails.ActiveChannels != null && Integer.parseInt(cloudDataContentChannelDetails.ActiveChannels) > 0){

						// Only the row count of channel 0 is needed, so the cursor is closed
						// immediately.
						Cursor chlCursor = DatabaseHelper.getmDatabaseHelperInstance(context).getChannel(
								0,BootStrapActivity.EMULATOR_APPNAME);
						int chlCount = chlCursor.getCount();
						chlCursor.close();
						if( chlCount != 0 &&
								DatabaseHelper.getmDatabaseHelperInstance(context).DbGetChannelHistory(BootStrapActivity.EMULATOR_APPNAME)){

							// CLEAR_TOP removes any activities above an existing instance of the
							// target in the task.
							channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
							channel.putExtra("TargetScreen", "ResideMenuActivity");
							channel.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							finishEmulatorActivity = true;
						}
						else if(cloudDataContentChannelDetails != null &&
								cloudDataContentChannelDetails.ShowChannelPopupOnAppLaunch != null && 
								Integer.parseInt(cloudDataContentChannelDetails.ShowChannelPopupOnAppLaunch)>0){

							if(DatabaseHelper.getmDatabaseHelperInstance(context).DbGetChannelHistory(BootStrapActivity.EMULATOR_APPNAME)){

								if(UtilityManager.isTablet(context))
							     {
							    	 channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
							    	 channel.putExtra("TargetScreen", "MainActivity_Tablet");
							    	 // Tablet targets also clear the static
							    	 // BootStrapActivity.dataContentChannelDetails.
							    	 BootStrapActivity.dataContentChannelDetails = null;
									}else{
										 channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
									     channel.putExtra("TargetScreen", "ResideMenuActivity");
									}
								finishEmulatorActivity = true;
							}
							else{
								// This is the only branch that leaves finishEmulatorActivity
								// false. For example, a phone with ActiveChannels "2", no stored
								// channels, popup "1" and no history lands here.
								channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
								channel.putExtra("TargetScreen", "ChannelMainActivity");
								finishEmulatorActivity = false;
							}
						}
						else{

							if(UtilityManager.isTablet(context))
						     {
						    	 channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
						    	 channel.putExtra("TargetScreen", "MainActivity_Tablet");
						    	 BootStrapActivity.dataContentChannelDetails = null;
								}else{
									 channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
								     channel.putExtra("TargetScreen", "ResideMenuActivity");
								}
							finishEmulatorActivity = true;
						}
						// Every target chosen while there are active channels carries Message = 1.
						channel.putExtra("Message",1);
					}
					else{
						finishEmulatorActivity = true;
						if(UtilityManager.isTablet(context))
					     {
					    	 channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
					    	 channel.putExtra("TargetScreen", "MainActivity_Tablet");
						}else{
							 channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
						     channel.putExtra("TargetScreen", "ResideMenuActivity");
						}
					}
				}
				else{
					finishEmulatorActivity = true;
					if(UtilityManager.isTablet(context))
				     {
				    	 channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
				    	 channel.putExtra("TargetScreen", "MainActivity_Tablet");
					}else{
						 channel = new Intent(EmbrAppDetailPhone.this,AppDetailSplash.class);
					     channel.putExtra("TargetScreen", "ResideMenuActivity");
					}
				}
				if (cloudDataContentChannelDetails != null ) {
					// Integer.parseInt throws on a null or non-numeric ActiveChannels. The outer
					// catch absorbs that, and the target chosen above stays set.
					if(!channelAvailable &&(Integer.parseInt(cloudDataContentChannelDetails.ActiveChannels) > 0))
					{
						TemplateManager.addChannelFirstTime(context, cloudDataContentChannelDetails);
					}
				}	
			}catch(Exception e)
			{

			}
			// Any exception above only stops further work; onPostExecute then either starts
			// whatever channel was set or, if it is null, just dismisses the loader.
			return null;
		}
	}


	/**
	 * Runs the update check: it asks the server which data groups changed, fetches them on a
	 * thread pool, parses the results and records the server time for the next check.
	 */
	private class ProgressBarAsync extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try
			{
				DBManager dbManagerInstance = DBManager.getmDBManagerInstance(EmbrAppDetailPhone.this);
				// The last stored time for this app; a null or empty value is replaced by a fixed
				// constant timestamp.
				String lastServiceDateTimeStamp = dbManagerInstance.getServiceData(BootStrapActivity.EMULATOR_APPNAME, "https://v2service.example/api/resource");
				ArrayList<String> updateList = new ArrayList<String>();
				if(lastServiceDateTimeStamp == null || lastServiceDateTimeStamp.equalsIgnoreCase(""))
				{
					lastServiceDateTimeStamp = "1900-06-07T10:34:59.1389608+00:00";
				}
				String response = "";


				// Posts the JSON body built from the stored time and the app name; Gson maps the
				// reply to DataResponse.UpdateService, and a malformed reply lands in the
				// JsonSyntaxException catch.
				response = HttpRequest.postJSON("https://v2service.appservice.example/api/UpdateCheck", UtilityManager.CreateUpdateCheckObject(EmbrAppDetailPhone.this, lastServiceDateTimeStamp,BootStrapActivity.EMULATOR_APPNAME).toString());
				Gson gson = new GsonBuilder().create();
				System.out.println("***** update service start");
				System.out.println("***** update service response : "+response);
				System.out.println("***** update service end");
				DataResponse.UpdateService serviceRes = gson.fromJson(response, DataResponse.UpdateService.class);
				// Keeps every code except 3, 4, 6 and empty, and code 11 also sets the pn-arrived
				// status. For example, "1,3,2,11," splits into 1, 3, 2 and 11, because Java drops
				// trailing empty strings, so updateList becomes 1, 2 and 11.
				String[] splittedPublshedStatus = serviceRes.PublishStatusCode.split(",");
				for(int i=0;i<splittedPublshedStatus.length;i++)
				{
					if(!splittedPublshedStatus[i].equalsIgnoreCase("3") && !splittedPublshedStatus[i].equalsIgnoreCase("4") && !splittedPublshedStatus[i].equalsIgnoreCase("6") && !splittedPublshedStatus[i].equalsIgnoreCase(""))
					{
						updateList.add(splittedPublshedStatus[i]);
					}
					if(splittedPublshedStatus[i].equalsIgnoreCase("11"))
					{
						UtilityManager.putPnArrivedStatus(true);
					}
				}

				int sizeOfPool = 0;
				for(int i=0;i<updateList.size();i++)
				{
					if(!updateList.get(i).equalsIgnoreCase("1") && !updateList.get(i).equalsIgnoreCase("5"))
					{
						sizeOfPool = updateList.size() + 4;
					}
				}
				// The pool size that reaches getResource is 7 on tablets and 2 on phones.
				if(UtilityManager.isTablet(EmbrAppDetailPhone.this))
				{
					sizeOfPool = 7;
				}
				else
				{
					sizeOfPool = 2;
				}

				APIManager apiManager = new APIManager();
				// Resource images are downloaded only when code 2 is in the list.
				if(updateList.contains("2"))
				{
					apiManager.getResource(EmbrAppDetailPhone.this, BootStrapActivity.EMULATOR_APPNAME,sizeOfPool);
				}

				// Three workers run the codes in parallel. Their results land in fields of the
				// shared apiManager, which are read only after the pool has terminated.
				ExecutorService executor = Executors.newFixedThreadPool(3);

				for (int i = 0; i < updateList.size(); i++) {

					System.out.println("********* Threat number : "+updateList.get(i));

					// Run the thread
					executor.execute(apiManager.new WorkerThread(EmbrAppDetailPhone.this,Integer.valueOf(updateList.get(i))));
				}

				// This will make the executor accept no new threads
				// and finish all existing threads in the queue			
				executor.shutdown();

				// Wait until all threads are finish
				while (!executor.isTerminated()) {}
				// Parsing and timestamp saving are skipped when a background-download cancel was
				// requested.
				if(!BootStrapActivity.closeBackgroundDownloading)
				{
					for (int i = 0; i < updateList.size(); i++) {
						// Codes 1 to 5 each map to one parser, and each parser has its own try so
						// one failure does not stop the rest. Other codes, such as 11, are fetched
						// by the workers but not parsed here.
						switch(Integer.valueOf(updateList.get(i)))
						{
						case 1:
						{
							try
							{
								TemplateManager.ParseDataService(EmbrAppDetailPhone.this, apiManager.dataResponse);
							}catch (Exception e) {
								e.printStackTrace();
							}				
						}
						break;
						case 2:
						{
							try
							{
								System.out.println("********* Final image set size : "+apiManager.finalDownloadedImagesData.size());
								// Resource parsing runs only when at least one image was
								// downloaded.
								if(apiManager.finalDownloadedImagesData.size() > 0)
								{
									TemplateManager.ParseResourceServiceByThreadPool(EmbrAppDetailPhone.this, apiManager.finalDownloadedImagesData, BootStrapActivity.EMULATOR_APPNAME);
								}
							}catch (Exception e) {
								e.printStackTrace();
							}

						}
						break;
						case 3:
						{
							try
							{
								System.out.println("******* parse site channel : "+apiManager.siteResponse);
								TemplateManager.ParseSiteChannels(EmbrAppDetailPhone.this,apiManager.siteResponse);
							}catch (Exception e) {
								e.printStackTrace();
							}							
						}
						break;
						case 4:
						{
							try
							{
								TemplateManager.ParseFavoriteService(EmbrAppDetailPhone.this, apiManager.favoriteResponse);
							}catch (Exception e) {
								e.printStackTrace();
							}							
						}
						break;
						case 5:
						{
							try
							{
								TemplateManager.ParseTemplateService(EmbrAppDetailPhone.this, apiManager.templetResponse);
							}catch (Exception e) {
								e.printStackTrace();
							}								
						}
						break;
						}
					}
					// Stores the same time under both the resource and publish-status keys, so the
					// next check starts from it.
					if(lastServiceDateTimeStamp.equalsIgnoreCase(""))
					{
						DBManager.getmDBManagerInstance(EmbrAppDetailPhone.this).addServiceData("https://v2service.example/api/resource", apiManager.resourceDateTimeStamp, BootStrapActivity.EMULATOR_APPNAME);
						DBManager.getmDBManagerInstance(EmbrAppDetailPhone.this).addServiceData("https://v2service.example/api/AppPublishStatus", apiManager.resourceDateTimeStamp, BootStrapActivity.EMULATOR_APPNAME);
					}else
					{
						DBManager.getmDBManagerInstance(EmbrAppDetailPhone.this).addServiceData("https://v2service.example/api/resource", serviceRes.ServerResponseDateTime, BootStrapActivity.EMULATOR_APPNAME);
						DBManager.getmDBManagerInstance(EmbrAppDetailPhone.this).addServiceData("https://v2service.example/api/AppPublishStatus", serviceRes.ServerResponseDateTime, BootStrapActivity.EMULATOR_APPNAME);
					}
				}

			}catch (JsonSyntaxException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Clears both static download flags after a cancel request, so a later download is not
			// treated as cancelled.
			if(BootStrapActivity.closeBackgroundDownloading){
				BootStrapActivity.closeBackgroundDownloading = false;
				BootStrapActivity.isBackgroundDownloadingInProgress = false;
			}
			viewAppToActive = true;
			// The button is set up on the UI thread through the handler, using message code 1.
			enablePreivewButton.sendEmptyMessage(1);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled on
	 * the main looper.
	 */
	Handler enablePreivewButton = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			if(msg.what == 1)
			{
				horizonalProgressBar.setVisibility(View.GONE);
				loadingapptext.setVisibility(View.GONE);
				appLogo.setBackground(ResourceManager.GetRoundImageFromResources(EmbrAppDetailPhone.this, "icon.png"));
				
				DBManager dbManagerInstance = DBManager.getmDBManagerInstance(EmbrAppDetailPhone.this);
				// A valid stored app enables the button. Otherwise the button offers Try again and
				// the corrupt-data alert opens.
				if(dbManagerInstance.checkAppIsVaild(BootStrapActivity.EMULATOR_APPNAME))
				{
					viewAppButton.setBackground(embrAppDetailPhoneContext.getResources().getDrawable(R.drawable.button_embrview_apppreview_enabled));
				}
				else
				{
					progressWheel.setVisibility(View.GONE);
					viewAppButton.setBackground(embrAppDetailPhoneContext.getResources().getDrawable(R.drawable.button_embrview_apppreview_enabled));
					viewAppButton.setText(embrAppDetailPhoneContext.getResources().getString(R.string.embrtryagain));
					showAlert();
				}
				viewAppButton.setOnClickListener(new View.OnClickListener() {				
					
					@Override
					public void onClick(View v) {

						// Validity is checked again at click time, because the data may have
						// changed since the button was wired.
						if(DBManager.getmDBManagerInstance(EmbrAppDetailPhone.this).checkAppIsVaild(BootStrapActivity.EMULATOR_APPNAME))
        					{
	            					new ViewApp(EmbrAppDetailPhone.this).execute();
	            				}
	            				else{
	            					
	            					if(UtilityManager.haveNetworkConnection(EmbrAppDetailPhone.this))
	            					{
	            						// reload the app data before it can be viewed
	            						viewAppToActive = false;
	            						
	            						// Starts a new update and removes the click listener, so
	            						// taps do nothing until message 1 sets the listener again.
	            						new ProgressBarAsync().execute();
	            						progressWheel.setVisibility(View.VISIBLE);
	            						loadingapptext.setVisibility(View.VISIBLE);
	            						horizonalProgressBar.setVisibility(View.VISIBLE);
	            						viewAppButton.setOnClickListener(null);
	            						viewAppButton.setBackground(embrAppDetailPhoneContext.getResources().getDrawable(R.drawable.button_embrview_apppreview));
	            						viewAppButton.setText(embrAppDetailPhoneContext.getResources().getString(R.string.emulatorviewapptext));
	            					}
	            					else
	            					{
	            						progressWheel.setVisibility(View.GONE);
	            						showConnectionAlert();
	            					}
                					
	            				}
					}
				});
			}
		}
	};
	ProgressBar horizonalProgressBar;
	/**
	 * Non-cancelable error dialog whose Retry button repeats the button's reload path, including
	 * the network check; Cancel only closes the dialog.
	 */
	public void showAlert(){

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(embrAppDetailPhoneContext );
		alertDialog.setTitle("Error");

		// Setting Dialog Message
		alertDialog.setMessage(embrAppDetailPhoneContext.getResources().getString(R.string.alert_embr_corrupt_data));

		alertDialog.setCancelable(false);

		// On pressing Retry button
		alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if(UtilityManager.haveNetworkConnection(EmbrAppDetailPhone.this))
				{    				
					viewAppToActive = false;

					new ProgressBarAsync().execute();
					loadingapptext.setVisibility(View.VISIBLE);
					horizonalProgressBar.setVisibility(View.VISIBLE);
					viewAppButton.setOnClickListener(null);
					viewAppButton.setBackground(embrAppDetailPhoneContext.getResources().getDrawable(R.drawable.button_embrview_apppreview));
					viewAppButton.setText(embrAppDetailPhoneContext.getResources().getString(R.string.emulatorviewapptext));
				}
				else{
					showConnectionAlert();
				}
			}
		});

		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();                 
			}
		});

		final AlertDialog alert = alertDialog.create();
		alert.show(); 

		// The message view and buttons are looked up only after show(), because AlertDialog
		// creates them when it is shown.
		TextView messageText = (TextView)alert.findViewById(android.R.id.message);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

		Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		Button btnNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

		btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
	}
	/**
	 * Non-cancelable notice with a single OK button that only dismisses it; the text sizes are set
	 * after show() for the same reason as in showAlert.
	 */
	public void showConnectionAlert()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Connection Error");

		// Setting Dialog Message
		alertDialog.setMessage(embrAppDetailPhoneContext.getResources().getString(R.string.alert_connection_problem));

		alertDialog.setCancelable(false);

		// On pressing OK button
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});


		final AlertDialog alert = alertDialog.create();
		alert.show(); 

		TextView messageText = (TextView)alert.findViewById(android.R.id.message);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

		Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

	}
	/**
	 * Both actions are registered, but only CONNECTIVITY_ACTION is handled. When connected,
	 * pending messages are cleared; when offline, a sticky no-internet message is shown that
	 * closes on tap.
	 */
	public void BroadCastForNativeInternetConnectivity(final Activity emContext)
	{
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		mReceiverNative = new BroadcastReceiver()
		{
			public void onReceive(Context context, Intent intent)
			{
				try
				{
					if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
					{

						ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();


						// A network that is still connecting counts as connected.
						boolean bool = networkInfo != null && networkInfo.isConnectedOrConnecting();
						if(bool==true)
						{
							AppMsg.cancelAll(emContext);
						}
						else
						{
							// Earlier messages are cancelled first, so repeated disconnect
							// broadcasts do not pile up copies of the same message.
							AppMsg.cancelAll(emContext);
							AppMsg.Style infoStyle = new AppMsg.Style(Color.WHITE,R.color.confirm);

							AppMsg msg = AppMsg.makeText(emContext, emContext.getResources().getString(R.string.no_internet), infoStyle,R.layout.emulator_sticky);

							View v = msg.getView();
							View v1 = v.findViewById(R.id.emulatorstickyToast);
							EmbrViewActivity.NativeNetwork activityRef = new EmbrViewActivity.NativeNetwork(msg);
							v1.setOnClickListener(activityRef);


							if(msg==null)
							{
								AppMsg.makeText(emContext, emContext.getResources().getString(R.string.no_internet), infoStyle).show();
							}
							else
							{
								msg.show();
							}
							
						}
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		// Registered on the passed activity, which here is always this screen, matching the
		// unregister call in onPause.
		emContext.registerReceiver(mReceiverNative, localIntentFilter);
	}
	
	/**
	 * Click listener that cancels the AppMsg it was given when it was built.
	 */
	static class NativeNetwork implements android.view.View.OnClickListener
	{
		private final AppMsg mAppMsg;

		NativeNetwork(AppMsg appMsg)
		{
			mAppMsg = appMsg;
		}

		@Override
		public void onClick(View v)
		{
			mAppMsg.cancel();
		}
	}
}
