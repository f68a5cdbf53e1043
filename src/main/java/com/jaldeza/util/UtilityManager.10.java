package com.jaldeza.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.AppController;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.views.billtracking.BillTrackingAllListFiltersFragmentMain;
import com.jaldeza.views.billtracking.BillTrackingMainFragment;
import com.jaldeza.views.fragment.AppMsg;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.example.msrtilecreator.MSRUtilities;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.Tracker;

/**
 * UtilityManager class provides all the utility methods required for parsing e.t.c
 * 
 */
public class UtilityManager {

	public static Context context;

   	public static String navigationBarBgColor, navigationBarBgTextColor;
	
	/**
	 * This value is sent as SubEnvironmentId in favorite requests and also selects the column
	 * divisor in homeNumberOfColumn.
	 */
	public static int subEnvironmentId=2;
	
	public static boolean isFavMergeRunning = false;
	
	public void mergeFavData(Context context)
	{
		UtilityManager utilityMgr =new UtilityManager();
		String appName = "";
		
		// Preview mode keys favorites by the emulator app name, and every other run uses the fixed
		// name. The same choice is made in CreateMarkFavoriteObject, so the two must match.
		if(BootStrapActivity.BootAppPreviewModePref)
		{
			appName=BootStrapActivity.EMULATOR_APPNAME;
		}
		else
		{
			appName="YOUR_APP_NAME";
		}
		
		List<FavoriteData.ScreenDetailListing> localFavList = utilityMgr.getFavLocalList(context);
		List<FavoriteData.ScreenDetailListing> mergedList = new ArrayList<FavoriteData.ScreenDetailListing>();
		ArrayList<String> favListFronRemote = DatabaseHelper.getmDatabaseHelperInstance(context).GetScreenIDForFavoriteFromDB(appName);
		ArrayList<String> favListDiff = new ArrayList<String>();
		 
		// An empty or unparsable stored profile leaves responseObj null. Every branch below treats
		// that as having no signed-in user.
		String strUserObject=BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");

		// create gson instance
		Gson gson = new GsonBuilder().create();

		LoginResponse.UserLoginDetail responseObj = null;

		try {
			responseObj = gson.fromJson(strUserObject,LoginResponse.UserLoginDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("****** calling merge request");
		// Two strategies are used. When the remote list is at least as long as the local one,
		// remote ids drive the merge. Otherwise only local entries that survive the checks in the
		// else branch are kept.
		if(favListFronRemote.size()>=localFavList.size())
		{
			if(favListFronRemote!=null && favListFronRemote.size()!=0)
			{
				if (localFavList != null && localFavList.size()!=0)
				{
				 for (int i =0; i<favListFronRemote.size(); i++)
				 {
					 for (int j =0; j<localFavList.size(); j++)
					 {
						 FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();
						 if(favListFronRemote.get(i).equalsIgnoreCase(String.valueOf(localFavList.get(j).getScreenId())))
						 {
					 		manageObj.setScreenId(localFavList.get(j).getScreenId());

					 		if(BootStrapActivity.BootAppPreviewModePref)
					 		{
						 		manageObj.setIsmark(localFavList.get(j).getIsmark());

					 		}else{
					 		 		manageObj.setIsmark(1);

					 		}
					 		// A signed-in user, or any preview-mode run, gets isSync 0. Only a run
					 		// that is neither signed in nor in preview gets isSync 1.
					 		if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
					 		{
					 			manageObj.setIsSync(0);					

					 		}
					 		else
					 		{
					 			if(BootStrapActivity.BootAppPreviewModePref)
					 			{
						 			manageObj.setIsSync(0);
					 			}else
					 			{
					 				manageObj.setIsSync(1);
					 			}
					 		}
					 		// A local entry that was unmarked (ismark 0) and already synced
					 		// (isSync 1) is left out of the merged list and is not recorded in
					 		// favListDiff.
					 		if (!(localFavList.get(j).getIsmark() == 0 && localFavList.get(j).getIsSync() == 1)) 
					 		{
						 		mergedList.add(manageObj);
						 		favListDiff.add(String.valueOf(localFavList.get(j).getScreenId()));
					 		}
						 	
						 	break;
						 }
						 else if(j==localFavList.size()-1)
						 {
							 break;
						 }
					 }
				 }
				 // favListDiff holds the ids already placed in mergedList. The k loop body does
				 // not use k, so each remote id is either skipped or added once (marked,
				 // unsynced), and then the loop breaks.
				 if(favListDiff.size()!=0)
				 {
					 for(int iRemote=0;iRemote<favListFronRemote.size();iRemote++)
					 {
						 
						 for(int k=0;k<favListDiff.size();k++)
						 {
					
							 if(favListDiff.contains(favListFronRemote.get(iRemote)))
							 {
								  continue;
							 }
					   	 	 if(utilityMgr.containInLocalList(localFavList, favListFronRemote.get(iRemote)))// skip ids already in the local list to avoid duplicates
						 	 {
					   		 	continue;	 
						 	 }
						
							 FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();
							 manageObj.setScreenId(Integer.parseInt(favListFronRemote.get(iRemote)));
							 manageObj.setIsmark(1);
							 manageObj.setIsSync(0);
							 mergedList.add(manageObj);
							 favListDiff.add(favListFronRemote.get(iRemote));
							 break;

						 }
					 }
				 }
				 else
				 {

					// If no remote id matched a local one, both lists are added in full, all
					// marked and unsynced. This happens only for a signed-in user; otherwise
					// nothing is merged.
					if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
					{
						for(int j =0; j<favListFronRemote.size(); j++)
						{
					 		FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();

						 	manageObj.setScreenId(Integer.parseInt(favListFronRemote.get(j)));		
							manageObj.setIsmark(1);
						 	manageObj.setIsSync(0);
						  	mergedList.add(manageObj);

						}
						for(int j =0; j<localFavList.size(); j++)
						{
						 	FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();
							manageObj.setScreenId(localFavList.get(j).getScreenId());
							manageObj.setIsmark(1);
							manageObj.setIsSync(0);
							mergedList.add(manageObj);			
						}
				 }			
				}
			 }
			 else
			 {
					// With no local favorites, every remote id is taken as marked and unsynced.
					// Remote ids must be numeric strings, or Integer.parseInt throws.
					for(int j =0; j<favListFronRemote.size(); j++)
					{
				 		FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();

					 	manageObj.setScreenId(Integer.parseInt(favListFronRemote.get(j)));		
						manageObj.setIsmark(1);
					 	manageObj.setIsSync(0);
					  	mergedList.add(manageObj);

					}
			 }		 
		}
		}
		else
		{
			if(localFavList!=null && localFavList.size()!=0)
			{
				for (int i =0; i<localFavList.size(); i++)
				{
			 		FavoriteData.ScreenDetailListing manageObj = (new FavoriteData()). new ScreenDetailListing();
	
					// Entries already stored as favorites for this app name are kept as they are.
					// Other entries are kept only for a signed-in user, and only when they are
					// marked and already synced.
					if(DatabaseHelper.getmDatabaseHelperInstance(context).
							ScreenIDExistsForFavorite(String.valueOf(localFavList.get(i).getScreenId()),appName))
					{
				 		manageObj.setScreenId(localFavList.get(i).getScreenId());
				 		manageObj.setIsmark(1);
				 		manageObj.setIsSync(0);
				 		mergedList.add(localFavList.get(i));
					}
					else if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
					{		
						if(localFavList.get(i).getIsmark()==1 && localFavList.get(i).getIsSync()==1)
						{
							manageObj.setScreenId(localFavList.get(i).getScreenId());			
							manageObj.setIsmark(localFavList.get(i).getIsmark());
							manageObj.setIsSync(0);					

						 	mergedList.add(localFavList.get(i));
						}	
					}
				}								
			}
		}
		String mergedJson = createFavJson(mergedList);
		System.out.println("****** calling Merged Data : " + mergedJson);
		writeNewFavFile(appName,mergedJson,context);
	}	
	public boolean containInLocalList(List<FavoriteData.ScreenDetailListing> localFavList, String id)
	{
		 for (int j =0; j<localFavList.size(); j++)
		 {	
			 // Ids are compared in their string form, for example 42 against "42".
			 if(String.valueOf(localFavList.get(j).getScreenId()).equalsIgnoreCase(id))
			 {
				 return true;
			 }
		 }
		 return false;
	 	
	}
	// post service

	public void postFavData(Context context)
	{

		String strUserObject=BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");

		// create gson instance
		Gson gson = new GsonBuilder().create();

		LoginResponse.UserLoginDetail responseObj = null;

		try {
			responseObj = gson.fromJson(strUserObject,LoginResponse.UserLoginDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String jsonResponse = "";
		// The signed-in user's id selects a different request body. Both bodies go to the same
		// endpoint.
		if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
		{
			 jsonResponse = HttpRequest
					.postJSON("https://sync.example/api/SyncFavorite",CreateNewFavoriteForUserFromFavoriteParamsObject(context,responseObj.UserID).toString());

		}
		else
		{
			 jsonResponse = HttpRequest
					.postJSON("https://sync.example/api/SyncFavorite",  CreateNewFavoriteParamsObject(context).toString());

		}
		System.out.println("********  getFavData   "
				+ jsonResponse);
		isFavMergeRunning=false;
	}
	
	// get service
	
	public void getFavFromServer(final Context context)
	{
		String strUserObject=BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");

		// create gson instance
		Gson gson = new GsonBuilder().create();

		LoginResponse.UserLoginDetail responseObj = null;

		try {
			responseObj = gson.fromJson(strUserObject,LoginResponse.UserLoginDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("****** calling get request");
		if(responseObj!=null && !responseObj.UserID.equalsIgnoreCase(""))
		{
			String result = HttpRequest.postJSON("https://sync.example/api/SyncFavorite",CreateNewFavoriteForUserParamsObject(context,responseObj.UserID).toString());
			System.out.println("****** calling get request for user : "+result);
			TemplateManager.ParseFavoriteService(context, result);
			
		}
		else{
			String result = HttpRequest.postJSON("https://sync.example/api/SyncFavorite",CreateFavoriteParamsObject(context).toString());
			System.out.println("****** calling get request for no user : "+result);
			TemplateManager.ParseFavoriteService(context, result);

		}
	}
	/**
	 * The flag is set here and cleared only at the end of postFavData, so a call made while a run
	 * is in progress is ignored. The order matters: the merge reads the remote ids that
	 * getFavFromServer has just stored, and the post sends the file that the merge writes.
	 */
	public void GetMergePostFavorite(Context context){
		if(!isFavMergeRunning)
		{
			isFavMergeRunning=true;
			System.out.println("=========GetMergePostFavorite=========");
			UtilityManager utilityMgr =new UtilityManager();			
			utilityMgr.getFavFromServer(context);
			utilityMgr.mergeFavData(context);
			utilityMgr.postFavData(context);
			
		}
	}
	
	
	
	/**
	 * Create a request object for marking and unmarking favorite.
	 * 
	 * @param screenId
	 * @param actionType
	 * @param userId
	 * @return JSONObject
	 */
	public static JSONObject CreateMarkFavoriteObject(Context context,
			String screenId, String actionType, String userId) {
		JSONObject jBasic = new JSONObject();
		String appName = "";
		if (BootStrapActivity.BootAppPreviewModePref) {
			appName = BootStrapActivity.EMULATOR_APPNAME;
		} else {
			appName = "YOUR_APP_NAME";
		}
		
		// EnvironmentId is 7 for tablets and 2 for phones.
		int appType = isTablet(context)?7:2;

		try {
			jBasic.put("AppName", appName);
			jBasic.put("EnvironmentId", appType);
			jBasic.put("SubEnvironmentId", subEnvironmentId);

			jBasic.put("ActionType", actionType);
			// A missing or empty FCM id is sent as an empty DeviceToken rather than being left
			// out.
			if (null!=BootStrapActivity.FCMRegistrationId && !BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")) {
				jBasic.put("DeviceToken",BootStrapActivity.FCMRegistrationId);
			} else {
				jBasic.put("DeviceToken", "");
			}
			jBasic.put("ScreenId", screenId);
			jBasic.put("UserId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jBasic;
		
	}
	
	public static void Analytics_trackScreen(Context context, String url, String title)
	{
		AppController application=(AppController)context.getApplicationContext();
		Tracker tracker = application.getTracker();
		tracker.trackScreenView("/"+url, title);
		// An interval of 0 makes the tracker dispatch right away instead of batching.
		tracker.setDispatchInterval(0);
	}
	
	public static void Analytics_trackEvent(Context context,String category, String action, String label)
	{
		 AppController application=(AppController)context.getApplicationContext();
		 Tracker tracker = application.getTracker();
		 // The category is always sent as "User"; the category argument is not used.
		 tracker.trackEvent("User", action, label);
		 tracker.setDispatchInterval(0);
		
	}
	
	
	/**
	 * Create single resource request object. This method creates the request
	 * object from the resourceId passed to it and returns it
	 * 
	 * @return : JSONObject
	 */
	public static JSONObject CreateSingleResourceRequestObject(int resourceId) {
		
		JSONObject jResource = new JSONObject();
		
		try {			
			jResource.put("ResourceId",resourceId);			
		} catch (JSONException e) {
			System.out.print("Resource ID : " + resourceId);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jResource;
	}
	
	static AppMsg appMsg;

    public BroadcastReceiver BroadCastForInternetConnectivity(final Activity mActivity)
    {
    	final IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("android.net.wifi.STATE_CHANGE");
    	intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); /**
		 * This method has been implemented to handle Broadcast of internet
		 * connectivity to the action bar
		 * 
		 */

		BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					String action = intent.getAction();

					// The wifi STATE_CHANGE action is registered but not handled. Only
					// CONNECTIVITY_CHANGE triggers any work.
					if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
						ConnectivityManager connectivityManager = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetInfo = connectivityManager
								.getActiveNetworkInfo();
						boolean isOnline = (activeNetInfo != null) && activeNetInfo.isConnectedOrConnecting();
						if (isOnline) {
							
							// appMsg is non-null only after an offline message has been shown. So
							// bill-tracking fragments are told about reconnection only when a
							// disconnect was reported first.
							if(appMsg!=null)
							{
								appMsg.cancel();
								
								try
								{
									if(!isTablet(context))
									{
										// On phones the host is ResideMenuActivity with
										// frame_container, and on tablets it is
										// MainActivity_Tablet with list_container. The cast throws
										// if mActivity is any other type, and the catch below
										// absorbs that.
										Fragment fragment=((ResideMenuActivity)mActivity).fragmentManager.findFragmentById(R.id.frame_container);
										
										if(fragment instanceof BillTrackingMainFragment)
										{
											((BillTrackingMainFragment) fragment).mInternetConnectionHandler.sendEmptyMessage(0);
										}else if(fragment instanceof BillTrackingAllListFiltersFragmentMain)
										{
											((BillTrackingAllListFiltersFragmentMain) fragment).mInternetConnectionHandler.sendEmptyMessage(0);
										}
									}
									else
									{
										Fragment fragment=((MainActivity_Tablet)mActivity).fragmentManager.findFragmentById(R.id.list_container);
										
										if(fragment instanceof BillTrackingMainFragment)
										{
											((BillTrackingMainFragment) fragment).mInternetConnectionHandler.sendEmptyMessage(0);
										}else if(fragment instanceof BillTrackingAllListFiltersFragmentMain)
										{
											((BillTrackingAllListFiltersFragmentMain) fragment).mInternetConnectionHandler.sendEmptyMessage(0);
										}
									}
									
								}catch(Exception e)
								{
									e.printStackTrace();
								}

							}
						
						} else
						{
							try
							{
								if(!isTablet(context))
								{
									Fragment fragment=((ResideMenuActivity)mActivity).fragmentManager.findFragmentById(R.id.frame_container);
									
									if(fragment instanceof BillTrackingAllListFiltersFragmentMain)
									{
										((BillTrackingAllListFiltersFragmentMain) fragment).mInternetDisconnectedHandler.sendEmptyMessage(0);
									}
								}
								else
								{
									Fragment fragment=((MainActivity_Tablet)mActivity).fragmentManager.findFragmentById(R.id.list_container);
									
									if(fragment instanceof BillTrackingAllListFiltersFragmentMain)
									{
										((BillTrackingAllListFiltersFragmentMain) fragment).mInternetDisconnectedHandler.sendEmptyMessage(0);
									}
								}
								
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							
							// notify no network status to user
							// If no internet is available then
							// stop the progress bar and cancel all
							// executor and lastapicall time to zero
							if (!isTablet(context)) {
								try {
									if(HomeFragment.horizonalProgressBar!=null)
									{
										HomeFragment.horizonalProgressBar.setVisibility(View.GONE);
									}
									
								}catch(Exception e)
								{
									e.printStackTrace();
								}
							} 
							
							// Going offline stops all pending resource downloads and the favorite
							// service. It then clears the references and resets lastAPICall to 0,
							// so later code sees nothing running and treats the next call as
							// fresh.
							if (APIManager.executorResource != null)
								APIManager.executorResource.shutdownNow();
							if (HandlerForFavorite.rService!= null)
							{
								HandlerForFavorite.rService.cancel(true);// stop the favorite service
								
							}
							BootStrapActivity.closeBackgroundDownloading = true;
							BootStrapActivity.isBackgroundDownloadingInProgress = false;
							BootStrapActivity.lastAPICall = 0;
							HandlerForFavorite.rService= null;
							APIManager.executorResource= null;

							((Activity)mActivity).invalidateOptionsMenu();
							
							AppMsg.cancelAll(((Activity)mActivity));
							AppMsg.Style style = new AppMsg.Style(-1, R.color.confirm);
							appMsg = AppMsg.makeText(((Activity)mActivity),  mActivity.getResources().getString(R.string.no_internet), style,R.layout.sticky);
							appMsg.getView().findViewById(R.id.stickyToast).setOnClickListener(new WebViewFragment.CancelAppMsg(appMsg));
							
							if(appMsg==null)
							{
								appMsg = AppMsg.makeText(((Activity)mActivity), ((Activity)mActivity).getResources().getString(R.string.no_internet), style);
							}
							appMsg.show();

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// use to register the broadreceiver
		((Activity) mActivity).registerReceiver(
				mBroadcastReceiver, intentFilter);
        // The receiver is already registered on mActivity. The caller keeps it and is responsible
        // for unregistering it.
        return mBroadcastReceiver;
	}

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and named colors such as "red", and throws
     * for anything else. For example, "FF0000" without the '#' is rejected.
     */
    public static boolean isColorCodeValid(String sColor) {
        boolean b_color;
        String s_color;
    		try {
    			s_color = String.valueOf(Color.parseColor(sColor));
    			b_color = true;
    		} catch (Exception e) {
    			s_color = "";
    			b_color = false;
    		}
        if (s_color.equalsIgnoreCase("")) {
            return false;
        }
    	return b_color;
    }

    public static void setNavigationbarAndTextColor(String bgColor, String bgTextColor){
        if(isColorCodeValid(bgColor))
        {
            navigationBarBgColor=bgColor;
        }
        else
        {
            // When a color is invalid, the background falls back to fully transparent (alpha 00)
            // and the text falls back to opaque black.
            navigationBarBgColor="#00000000";
        }

        if(isColorCodeValid(bgTextColor))
        {
            navigationBarBgTextColor=bgTextColor;
        }
        else
        {
            navigationBarBgTextColor="#000000";
        }
    }
	public static  void feedbackClickListener(Context context)
	{
		if(UtilityManager.haveNetworkConnection(context))
		{
			String emailAddress = context.getString(R.string.info_text5);
			Intent emailIntent = new Intent(Intent.ACTION_SEND);

			// The message/rfc822 type limits the chooser to email apps. FLAG_ACTIVITY_NEW_TASK is
			// needed when the context is not an Activity.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { emailAddress });

			context.startActivity(Intent.createChooser(emailIntent,
					"Select email application.")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		else
		{
			Toast.makeText(context,R.string.no_internet,Toast.LENGTH_LONG).show();
		}

	}
	public static void termsOnCLickListener(Context context){

		if(UtilityManager.haveNetworkConnection(context))
        {
            String termsAndCoditions= "http://"+context.getString(R.string.info_text2);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsAndCoditions));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context,R.string.no_internet,Toast.LENGTH_LONG).show();

        }
	}
	public static void infoTvClickListener(Context context,String siteUrl){
		if (UtilityManager.haveNetworkConnection(context)) {

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, R.string.no_internet,Toast.LENGTH_SHORT).show();
		}
	}

	public static void bottomBarHideAndShow(Context context, String title)
	{
		//Below logic to hide show bottom bar and the horizontal progress bar
		if(!UtilityManager.isTablet(context))
		{
			// A screen title in disableBottomBarScreensList hides the bottom bar. Tablets never
			// change it.
			if (BootStrapActivity.disableBottomBarScreensList!=null && BootStrapActivity.disableBottomBarScreensList.contains(title)) {
				ResideMenuActivity.bottomBarRelativeLayout.setVisibility(View.GONE);
			}
			else
			{
				ResideMenuActivity.bottomBarRelativeLayout.setVisibility(View.VISIBLE);
			}
			horizontalProgressBarHideAndShow(context);
		}		
	}
	
	public static void horizontalProgressBarHideAndShow(Context context)

	{
		//Below logic to display progress bar when background downloading in progress
		try{
			// The bar is shown only while a background download runs, the home fragment is on
			// screen, no refresh alert is showing, and the resource executor has at least one
			// active task. Every other case, including a context that is not a ResideMenuActivity,
			// hides it.
			if(BootStrapActivity.isBackgroundDownloadingInProgress)
			{
				if((((ResideMenuActivity)context).fragmentManager.findFragmentById(R.id.frame_container)) instanceof HomeFragment)
				{
					ThreadPoolExecutor executorTemp=null;

					if(APIManager.executorResource instanceof ThreadPoolExecutor)
					{
						  executorTemp= (ThreadPoolExecutor) APIManager.executorResource;

					}
					if(executorTemp!=null)
					{
						if(!HomeFragment.isRefreshAlertShowing && APIManager.executorResource !=null && executorTemp.getActiveCount()!=0)
						{
							if(APIManager.executorResource !=null && executorTemp.getActiveCount()>0)
								HomeFragment.horizonalProgressBar.setVisibility(View.VISIBLE);
						}
						else
						{
							HomeFragment.horizonalProgressBar.setVisibility(View.GONE);
						}
					}else{
						HomeFragment.horizonalProgressBar.setVisibility(View.GONE);

					}
				}
				else
				{
					HomeFragment.horizonalProgressBar.setVisibility(View.GONE);
				}
				
			}
		}catch(Exception e)
		{
			HomeFragment.horizonalProgressBar.setVisibility(View.GONE);
			e.printStackTrace();
		}
		

	}

	public static String getRandomFragmentTag(){

		// The tag is a number from 0 to 999999 in string form. Two calls can return the same tag.
		int nRandom = (int)(Math.random() * 1000000);
		return ""+nRandom;

	}
	
	/**
	 * nColumnWidth is not used. The divisor depends on subEnvironmentId and on whether the width
	 * is under 400. For example, a width of 360 with id 2 gives 360/216 = 1.66, so 1, which is
	 * raised to 2. A width of 1080 with id 2 gives 1080/300 = 3.6, so 3.
	 */
	public static int homeNumberOfColumn( Context context,int nColumnWidth )
	{
		int deviceWidth=MSRUtilities.getScreenSize(context);
		System.out.println("****** Device width :"+deviceWidth);
		int nColumns;
		if(deviceWidth<400)
		{
			switch(subEnvironmentId)
			{
				case 1:
					nColumns = (int) (deviceWidth / 144.0F); 
					break;	
					
				case 2:
					nColumns = (int) (deviceWidth / 216.0);
					break;
					
				case 3:
					nColumns = (int) (deviceWidth / 288.0F);
					break;
					
				case 4:
					nColumns = (int) (deviceWidth / 360.0);
					break;
				case 5:
					nColumns = (int) (deviceWidth / 432.0F);
					break;
				default :
					nColumns =2;	
			}

		}else
		{
			switch(subEnvironmentId)
			{
				case 1:
					nColumns = (int) (deviceWidth / 200.0F);
					break;	
					
				case 2:
					nColumns = (int) (deviceWidth / 300.0);
					break;
					
				case 3:
					nColumns = (int) (deviceWidth / 400.0F);
					break;
					
				case 4:
					nColumns = (int) (deviceWidth / 500.0);
					break;
				case 5:
					nColumns = (int) (deviceWidth / 600.0F);
					break;
				default :
					nColumns = 2;	
			}
		
		}
		
		// Only a result of 1 is raised to 2. A result of 0, such as a width of 300 with id 4
		// (300/360), is returned unchanged.
		if (nColumns==1) 
				nColumns=2;
		System.out.println("****** Tile Number of column");
		return nColumns;

		
	}

}
