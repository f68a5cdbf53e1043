package com.jaldeza.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.views.fragment.FavoriteFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UtilityManager {
	public static Context context;
	public static ProgressDialog pdialogTab;

	/*
	 * alert box of exit function for emulator and for phone
	 */

	public static void getExitAlertBoxEmulatorPhone(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Exit");
		builder.setMessage("Are you sure you want to exit?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						((Activity) context).finish();
						if(APIManager.executorResource!=null){
							APIManager.executorResource.shutdownNow();
						}
						if(HandlerForFavorite.rService!=null){
							HandlerForFavorite.rService.cancel(true);
						}
						BootStrapActivity.closeBackgroundDownloading = true;
						BootStrapActivity.lastAPICall =0;
						dialog.cancel();
					}
				});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

		// The message view and buttons exist only after show(), so text sizes are set after it.
		TextView messageView = (TextView) alert
				.findViewById(android.R.id.message);
		
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		
		Button theButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		Button theButton1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
		
		theButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		theButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		
		int titleId = context.getResources().getIdentifier("alertTitle", "id",
				"android");
		// getIdentifier returns 0 when the id is not found, so the title size is set only when the
		// lookup succeeds.
		if (titleId > 0) {
			TextView tv = (TextView) alert.findViewById(titleId);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		}

	}
	
	/*
	 * get the Date Time for our Push Notification
	 */
	public static String appendDateTimePN(String dateTime)
	{
		String dateTimePN="";
		if (dateTime.contains("Date")) {
			dateTime = dateTime.replaceAll("Date", "");
		}
		if (dateTime.contains("/")) {
			dateTime = dateTime.replaceAll("/", "");
		}

		if (dateTime.contains("(") && dateTime.contains(")")) {
			// Keeps the text between the first character and the first ")". It assumes "(" is the
			// first character left after the strips. For example "/Date(12345)/" becomes "(12345)"
			// and then "12345". Without both brackets the stripped string is returned as is. A
			// null dateTime throws.
			dateTimePN = dateTime.substring(1, dateTime.indexOf(")"));
		}
		else
		{
			dateTimePN= dateTime;
		}
		return dateTimePN;
	}

	/*
	 * for the set listparts background and channel background
	 */
	public static StateListDrawable ListRowBackgroundSelector(Context context,
			String bBgColor, String deviceName) {

		StateListDrawable states = new StateListDrawable();
		if (deviceName.equalsIgnoreCase("Phone")) {
			
			// The pressed state is added before the empty state set because a StateListDrawable
			// uses the first entry that matches, and an empty set matches every state. Any
			// deviceName other than "Phone" gets the second pressed colour.
			states.addState(new int[] { android.R.attr.state_pressed },
					new ColorDrawable(Color.parseColor("#d2d2d2")));
			
		} else {
			
			states.addState(new int[] { android.R.attr.state_pressed },
					new ColorDrawable(Color.parseColor("#ffa500")));
			
		}
		try {
			states.addState(new int[] {}, new ColorDrawable(Color
					.parseColor(bBgColor)));

		} catch (Exception ex) {
			states.addState(new int[] {},
					new ColorDrawable(Color.parseColor("#ffffff")));
		}
		return states;
	}

	public static FragmentManager.OnBackStackChangedListener getListener(final View view) {

		FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener()
		{
			public void onBackStackChanged()
			{
				// The view must belong to a FragmentActivity. After each back stack change, the
				// fragment now in the container reruns onResume.
				FragmentActivity activity = (FragmentActivity)view.getContext();
				FragmentManager manager = activity.getFragmentManager();

				if(manager != null)
				{
					Fragment currFrag;
					if (isTablet(activity)) {
						currFrag = manager.findFragmentById(R.id.list_container);
					} else {
						currFrag  = manager.findFragmentById(R.id.frame_container);
					}
					if(currFrag != null)
						currFrag.onResume();
				}
			}
		};

		return result;
	}

	public static int getWidthOfImage(Drawable d) {
		// Returns -1 for drawables with no intrinsic width, such as a ColorDrawable.
		int imgWidth = d.getIntrinsicWidth();

		return imgWidth;
	}

	public static int getHeightOfImage(Drawable d) {
		int imgHeight = d.getIntrinsicHeight();

		return imgHeight;
	}

	public static boolean isTablet(Context context) {
		// The true size classes are large and xlarge, because the size values rise from small to
		// xlarge.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static void updateService(Context context){
		UtilityManager.context = context;
		HandlerForFavorite mHandlerForFavorite = new HandlerForFavorite();
		UtilityManager mUtilObject = new UtilityManager();
		HandlerForFavorite.context = UtilityManager.context;
		// Nothing starts while a background download is in progress. The UpdateOrRateAppService
		// task is an inner class, so an outer instance is created to build it.
		if( ! BootStrapActivity.isBackgroundDownloadingInProgress){
			BootStrapActivity.isAppUpdateServiceCall = true;
			mUtilObject.new UpdateOrRateAppService(UtilityManager.context, mHandlerForFavorite.UIHandler, 2).execute();
		}
	}

	public  void showUpdateDialog(final Context context, String message,
			int theme) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(message);
		// The dialog is not cancelable, so it closes only through Refresh or Later.
		builder.setCancelable(false);
		builder.setPositiveButton("Refresh",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						UtilityManager.customDialogWithWhiteBackGround(context,String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
						BootStrapActivity.customDialogCustomWithBackground.show();
						BootStrapActivity.isBackgroundDownloadingInProgress = false;
						BootStrapActivity.closeBackgroundDownloading = false;
						// Saving, reloading and the restart run off the UI thread while the loader
						// shown above stays visible.
						Thread t = new Thread()  
						{
							public void run() 
							{
								UtilityManager.this.saveAppData(context);
								
								BootStrapActivity.isBackgroundDownloadingInProgress = false;
								BootStrapActivity.isUpdateAvailableToDownload = false;
								BootStrapActivity.isDownloadedDataAvailable = false;
								BootStrapActivity.userSwipeDismissedRefreshBanner = false;
								System.out.println("##### Inside Refresh handler : Utility manager");
								BootStrapActivity.loadUpdatedData();
								UtilityManager.restartActivity(context);
							}
						};
						t.start();
						dialog.cancel();
					}
				});

		builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				BootStrapActivity.isBackgroundDownloadingInProgress = false;
				BootStrapActivity.closeBackgroundDownloading =false;
				// Choosing Later keeps the downloaded data flagged as available, and the options
				// menu is rebuilt to reflect that.
				BootStrapActivity.isDownloadedDataAvailable = true;
				BootStrapActivity.isUpdateAvailableToDownload = false;
				dialog.cancel();
				if(isTablet(context))
				{
					MainActivity_Tablet.MainActivity_tabletInstance.invalidateOptionsMenu();
				}
				else
				{
					ResideMenuActivity.resideMenu_phone.invalidateOptionsMenu();
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
		TextView messageView = (TextView) alert
				.findViewById(android.R.id.message);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);

		Button theButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		theButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "demo-app-1";
		}
		/*
		 * store the resource timestamp for the resource and publish status services
		 */
		if( ! BootStrapActivity.resourceDateTimeStamp.equalsIgnoreCase("")){
			try
			{
				// The static activity instances may be null here, so the menu refresh is guarded
				// and only logged on failure.
				if(isTablet(context))
				{
					MainActivity_Tablet.MainActivity_tabletInstance.invalidateOptionsMenu();
				}
				else
				{
					ResideMenuActivity.resideMenu_phone.invalidateOptionsMenu();
				}
			}
			catch(Exception  ex)
			{
				ex.printStackTrace();
			}
			DBManager.getmDBManagerInstance(context).addServiceData(
				"https://service.example/api/resource",
				BootStrapActivity.resourceDateTimeStamp,appName);
		DBManager.getmDBManagerInstance(context).addServiceData(
				"https://service.example/api/AppPublishStatus",
				BootStrapActivity.resourceDateTimeStamp,appName);
		System.out.println("********* storing service timestamp : " + BootStrapActivity.resourceDateTimeStamp);
		}
		
	}

	/*
	 * save background downloading data in database after downloading is done
	 */
	public void saveAppData(Context mContext) {

		SharedPreferences preferences = mContext.getSharedPreferences(
		"DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);
		String strDataContent = preferences.getString(
				"DATA_PREFERANCE_KEY_NAME", "");
		if (!strDataContent.equalsIgnoreCase("")) {
				TemplateManager.ParseDataService(mContext, strDataContent);
				// The stored content is cleared only after it has been parsed, so the same payload
				// is never applied twice.
				preferences.edit()
					.putString("DATA_PREFERANCE_KEY_NAME", "")
					.commit();
		}

		String strTempateContent = preferences.getString(
				"TEMAPLATE_PREFERANCE_KEY_NAME", "");
		if (!strTempateContent.equalsIgnoreCase("")) {
			 TemplateManager.ParseTemplateService(mContext, strTempateContent);
			 preferences.edit()
					.putString("TEMAPLATE_PREFERANCE_KEY_NAME", "")
					.commit();
		}
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "demo-app-1";
		}
		List<Integer> listOFResourceIdwithStatusPending = DBManager
				.getmDBManagerInstance(mContext)
				.getResourceIDHavingPendingStatus(appName);

		if (listOFResourceIdwithStatusPending.size() != 0) {
			for (int i = 0; i < listOFResourceIdwithStatusPending.size(); i++) {
				DBManager
						.getmDBManagerInstance(mContext)
						.deleteResourceHavingStatusBlank(
								appName,
								listOFResourceIdwithStatusPending.get(i));
				// For each pending id the delete of blank rows runs before the pending rows are
				// promoted to blank. In the other order the delete would also match the rows that
				// were just promoted.
				DBManager
						.getmDBManagerInstance(mContext)
						.updateResourceStatusFromPendingToBlank(
								appName,
								listOFResourceIdwithStatusPending.get(i));
			}
		}
		BootStrapActivity.isBackgroundDownloadingInProgress = false;
	}

	/*
	 * clean the app previous data 
	 */
	public void clearAppSavedData(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);

		String strDataContent = preferences.getString(
				"DATA_PREFERANCE_KEY_NAME", "");
		if (!strDataContent.equalsIgnoreCase("")) {
			 preferences.edit()
					.putString("DATA_PREFERANCE_KEY_NAME", "")
					.commit();
		}
		strDataContent = preferences.getString(
				"TEMAPLATE_PREFERANCE_KEY_NAME", "");
		if (!strDataContent.equalsIgnoreCase("")) {
			 preferences.edit()
					.putString("TEMAPLATE_PREFERANCE_KEY_NAME", "")
					.commit();
		}
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "demo-app-1";
		}
		// Unlike saveAppData, pending rows are deleted rather than promoted, which drops a
		// download that was not applied.
		List<Integer> listOFResourceIdwithStatusPending = DBManager
				.getmDBManagerInstance(context)
				.getResourceIDHavingPendingStatus(appName);

		if (listOFResourceIdwithStatusPending.size() != 0) {
			for (int i = 0; i < listOFResourceIdwithStatusPending.size(); i++) {
				DBManager
				.getmDBManagerInstance(context)
				.deleteResourceHavingStatusPending(
						appName,
						listOFResourceIdwithStatusPending.get(i));
			}
		}
		System.out.println("========= clear app previous saved data done =========");
	}
	
	/*
	 * Restart activity on new updated data
	 */
	public static void restartActivity(Context context){
		System.out.println("##### Inside handler for restart:");

		DataResponse.DataContent dc = TemplateManager.GetDataOnTemplateId(context, "30");
		if(null == dc) {
			dc = GetTemplate30(context);
		}
		String CurModifiedOn = dc.ModifiedOn;
		String appName = "";

		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "demo-app-1";
		}
		
		String oldModifiedOn = DatabaseHelper.getmDatabaseHelperInstance(context).DbGetChannelHistoryModifiedDate(appName); // get old modified date of Channel from Table

		// Channels are updated only when a stored ModifiedOn exists and the current one is newer.
		// With no stored date, channels are added for the first time, but only when ActiveChannels
		// is above zero. ActiveChannels must be numeric: parseInt is outside the try, so its
		// exception reaches the caller.
		if(!oldModifiedOn.equals(""))// Check for old ModifiedOn date
		{
			try {
				if (diffDate(oldModifiedOn, CurModifiedOn)) 
				{
					TemplateManager.UpdateChannel(context);
					DatabaseHelper.getmDatabaseHelperInstance(context).DbUpdateModifiedOnDateChannelHistory(appName,CurModifiedOn);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else // Database table for History does not contain ModifiedOn date of Channel
		{
			if (oldModifiedOn.equals(""))
			{
				int ActiveChannels = Integer.parseInt(dc.ActiveChannels);

				if (ActiveChannels > 0)
				{
					TemplateManager.addChannelFirstTime(context,dc);
				}
			}
		}
		// The context must be an Activity. It is finished and relaunched with its own intent and
		// no transition, so the screen is rebuilt from the new data.
		Activity activity =(Activity) context;
		activity.finish();
		Intent intent = activity.getIntent();
		
		 intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
		context.startActivity(intent);
		try
		{
			// The loader may already be gone or never created, so any failure here is only logged.
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		BootStrapActivity.isBackgroundDownloadingInProgress = false;
	}

	public static void insertingValuesInChannelTable(ArrayList<DataResponse.Channel> channelHistory, Context context) {
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "demo-app-1";
		}
		DatabaseHelper.getmDatabaseHelperInstance(context).AddChannel(channelHistory,appName);
	}
	public static boolean diffDate(String oldDate, String newDate) throws ParseException {
		Calendar sCal = Calendar.getInstance();
		Calendar eCal = Calendar.getInstance();
		SimpleDateFormat required_format = new SimpleDateFormat( "M/d/yyyy h:mm:ss a"); // 2/1/2013 8:00:00 AM
		Date od = required_format.parse(oldDate);
		Date nd = required_format.parse(newDate);
		sCal = Calendar.getInstance();
		sCal.setTime(od);
		long sTime = sCal.getTimeInMillis();
		eCal.setTime(nd);
		long eTime = eCal.getTimeInMillis();
		
		// The result is true only when the new date is strictly later. One second later gives 1000
		// and true; equal strings give 0 and false. Text that does not match the pattern throws
		// ParseException at parse.
		long TimeDifference = eTime - sTime;
		
		boolean newModifiedDate = false;
		if (TimeDifference>0) {
			newModifiedDate = true;
		}

		return newModifiedDate;
	}
	/*
	 * close navigation drawable if open
	 */
	
	public static void CloseNavigationDrawable(Context context)
	{	
		try
		{
		// The context must be a MainActivity_Tablet or a ResideMenuActivity, matching isTablet.
		// Any exception ends the method silently, skipping the steps after it, including the
		// dialog dismissals.
		if(isTablet(context))
		{
			if (((MainActivity_Tablet) context).left_drawerTablet.isShown()
					&& ((MainActivity_Tablet) context).layout.isOpen()) {
				((MainActivity_Tablet) context).layout.closePane();
			}
		}
		else
		{
			if(((ResideMenuActivity) context).mDrawerLayout.isDrawerVisible(Gravity.START)){
				((ResideMenuActivity) context).mDrawerLayout.closeDrawer(((ResideMenuActivity) context).left_drawer);
				
			}
		}
		if(pdialogTab.isShowing()){
			pdialogTab.dismiss();
		}
		if(BootStrapActivity.pdialog != null && BootStrapActivity.pdialog.isShowing()){
			BootStrapActivity.pdialog.dismiss();
		}
		}catch(Exception ex)
		{
			
		}
		
	}
	
	public static int getActionBarHeight(Context context){
		int ACTION_BAR_HEIGHT = 0;
		TypedValue tv = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			// Converts the theme's complex dimension to pixels. The result stays 0 if the theme
			// does not define actionBarSize.
			ACTION_BAR_HEIGHT = TypedValue.complexToDimensionPixelSize(tv.data,context.getResources().getDisplayMetrics());
		}
		return ACTION_BAR_HEIGHT;
	}

	public static int ImageHeight(Drawable drawable) {
		// The drawable must be a BitmapDrawable, otherwise the cast throws. The result is the
		// bitmap's pixel size, not the density-scaled intrinsic size.
		int imageHeight = ((BitmapDrawable)drawable).getBitmap().getHeight();
		return imageHeight;
	}
	public static int ImageWidth(Drawable drawable) {
		int imageWidth = ((BitmapDrawable)drawable).getBitmap().getWidth();
		return imageWidth;
	}

	public static int GetScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);
		
		// This is the height of the current orientation, so it swaps with the width on rotation.
		return displaymetrics.heightPixels;
	}
	public static int GetScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);

		return displaymetrics.widthPixels;
	}
	public static Boolean getFavorite(Context context,String screenId){
		FavoriteFragment.firstTimeOnResume = true;
		String appName = "";
		ArrayList<String> ListFavoriteIds = new ArrayList<String>();
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "demo-app-1";
		}
		
		ListFavoriteIds =  readFavFile(appName, context);
		Boolean isFavorite = false;
		int index = -1;
		if(ListFavoriteIds != null){
			for (int i = 0; i < ListFavoriteIds.size(); i++)
			{
				// This toggle removes the first matching id or appends it. It returns the new
				// state: true means the screen is now a favorite.
				if(ListFavoriteIds.get(i).equals(screenId)){
					isFavorite = true;
					index = i;
					break;
				}
			}


		}
		if(isFavorite){
			ListFavoriteIds.remove(index);
			writeFavFile(appName,removeDuplicates(ListFavoriteIds), context);
			return false;

		}else{
			ListFavoriteIds.add(screenId);
			writeFavFile(appName,removeDuplicates(ListFavoriteIds), context);
			return true;
		}
	}

	public static Boolean getNewFavoriteStatus(Context context, String screenId){
		String appName = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "demo-app-1";
		}
		String fileJson = readNewFavFile(appName, context);
		Gson gson = new GsonBuilder().create();
		List<FavoriteData.ScreenDetailListing> ScreenDetailListingList = new ArrayList<FavoriteData.ScreenDetailListing>();
		boolean isFavorite = false;
		if(fileJson!=null&&!fileJson.equalsIgnoreCase("")){
			try {
				FavoriteData favorite = gson.fromJson(fileJson, FavoriteData.class);
				ScreenDetailListingList = favorite.ScreenDetails;
				for (int i = 0; i < ScreenDetailListingList.size(); i++) {
					// Ids are compared as strings. An entry counts only when ismark is 1.
					// Unreadable JSON leaves the result false.
					if (String.valueOf(ScreenDetailListingList.get(i).getScreenId()).equalsIgnoreCase(screenId)) {
						if(ScreenDetailListingList.get(i).getIsmark()==1){
							isFavorite = true;
							break;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return  isFavorite;
	}

	public static Boolean getNewFavorite(Context context,String screenId,int IsSyncToDB){
		FavoriteFragment.firstTimeOnResume = true;
		String appName = "";
		String fileJson = "";
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName = BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName = "demo-app-1";
		}
		Gson gson = new GsonBuilder().create();
		List<FavoriteData.ScreenDetailListing> ScreenDetailListingList = new ArrayList<FavoriteData.ScreenDetailListing>();
		boolean isFavorite = false;
		try{
			System.out.println("????????? File Name : "+appName);
			System.out.println(" ");
			fileJson = readNewFavFile(appName, context);
			System.out.println("????????? Fav Screen Ids : "+fileJson);
			System.out.println(" ");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		if(fileJson!=null&&!fileJson.equalsIgnoreCase("")){
			try {
				FavoriteData favorite = gson.fromJson(fileJson, FavoriteData.class);
				ScreenDetailListingList = favorite.ScreenDetails;
				for (int i = 0; i < ScreenDetailListingList.size(); i++) {
					// The screen is matched here whatever its ismark, so a screen once marked
					// keeps its entry and is toggled in place.
					if (String.valueOf(ScreenDetailListingList.get(i).getScreenId()).equalsIgnoreCase(screenId)) {
						isFavorite = true;
						break;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if(isFavorite){
			List<FavoriteData.ScreenDetailListing> ScreenDetailListingList_new = new ArrayList<FavoriteData.ScreenDetailListing>();
			isFavorite = false;
			// The list is rebuilt rather than edited. Only the matched entry takes the new
			// IsSyncToDB; the others keep their own sync and mark values.
			for (int i = 0; i < ScreenDetailListingList.size(); i++){
				FavoriteData.ScreenDetailListing new_SD = (new FavoriteData()).new ScreenDetailListing();
				if (String.valueOf(ScreenDetailListingList.get(i).getScreenId()).equalsIgnoreCase(screenId))
				{
					if(ScreenDetailListingList.get(i).getIsmark()==1){
						new_SD.setScreenId(ScreenDetailListingList.get(i).getScreenId());
						new_SD.setIsSync(IsSyncToDB);
						new_SD.setIsmark(0);
						isFavorite = false;
					}else{ // 0 means enable fav
						new_SD.setScreenId(ScreenDetailListingList.get(i).getScreenId());
						new_SD.setIsSync(IsSyncToDB);
						new_SD.setIsmark(1);
						isFavorite = true;
					}
				}else{
					new_SD.setScreenId(ScreenDetailListingList.get(i).getScreenId());
					new_SD.setIsSync(ScreenDetailListingList.get(i).getIsSync());
					new_SD.setIsmark(ScreenDetailListingList.get(i).getIsmark());
				}
				ScreenDetailListingList_new.add(new_SD);
			}
			writeNewFavFile(appName, createFavJson(ScreenDetailListingList_new), context);
			return isFavorite;
		}
		else
		{

			try{
				// A screen with no entry is appended as marked. A screenId that parseInt rejects
				// is caught, and nothing is written.
				FavoriteData.ScreenDetailListing new_SD = (new FavoriteData()).new ScreenDetailListing();
				new_SD.setScreenId(Integer.parseInt(screenId));
				new_SD.setIsSync(IsSyncToDB);
				new_SD.setIsmark(1);
				ScreenDetailListingList.add(new_SD);
				String json = createFavJson(ScreenDetailListingList);
				System.out.println("????????? Writing file : "+json);
				System.out.println(" ");
				writeNewFavFile(appName, json, context);
			}catch (Exception ex){ex.printStackTrace();}
			return true;
		}

	}
}
