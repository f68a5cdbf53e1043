/*
 * Shows the user's marked favorite screens as a one-section list, or an empty-state panel when
 * there are none. Each resume posts to onResumeHandler, which sets up the action bar. With a
 * network connection it then sends message 6, which shows the shared loader and starts an
 * APIManager.FavoriteService bound to handler. Without a connection it runs loadFavoriteData,
 * which builds the list off the main thread through createNewList and then posts message 1.
 * Message 1 chooses between the list and the empty panel, binds a TabFavoriteAdapter to the static
 * Header and list arrays, and dismisses the loader. Every step casts context to
 * MainActivity_Tablet on tablets or to ResideMenuActivity on phones.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteFragment extends Fragment {
	/**
	 * Set from getActivity in onCreateView and read by the handlers, the background task and
	 * createNewList. All host-activity casts in this class go through it, so it must be set before
	 * any of them run.
	 */
	static Context context;
	
	private View rootView = null;
	RelativeLayout noFavorites;
	ListView sectionedGrid_list;
	ImageView noFavImage;
	RelativeLayout parent;
	/**
	 * One JSON string per shown favorite, holding ScreenName, TemplateId and ScreenId. Message 1
	 * reads its size, so createNewList must have run first; loadFavoriteData ensures this before
	 * it posts.
	 */
	private List<String> FavoriteList;
	static String appName;
	public static TabFavoriteAdapter adapter;
	/**
	 * Rows indexed as [section][row] and handed to the adapter; createNewList only ever fills
	 * section 0.
	 */
	static String[][] list;
	static String[] Header;
	static TemplateResponse.Data datatemplate;
	static DataResponse.DataContent dataContentHome;
	TextView no_fav_text1,no_fav_text2;
    String screenID,dp;
    boolean inFavoriteFirstTime;
    /**
     * createNewList sets this to false when no saved favorite entries could be read.
     */
    public static boolean screenDeletedFromServer=true;

    APIManager api = new APIManager();
	APIManager.FavoriteService favService = null;
	
	/**
	 * callOnResumeOnce gates the resume setup: onResume clears it before posting to
	 * onResumeHandler, and onResumeHandler sets it back at the end, so only one setup pass is
	 * queued at a time.
	 */
	public static boolean callOnResumeOnce = true,firstTimeOnResume,isFavScreen=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached first because the branch below casts it to the host activity type.
		context = getActivity();
		
		// Hosting in any activity other than these two would throw ClassCastException here.
		if (UtilityManager.isTablet(context)) {
			((MainActivity_Tablet) context).isTwitterFragment = false;
		}
		else
		{
			((ResideMenuActivity) context).inItFragmentBeginTask(context);
			UtilityManager.horizontalProgressBarHideAndShow(context);
		}
		// Density bucket name, used below to choose the tablet text styles.
		dp=UtilityManager.GetScreenDensity(context);
		UtilityManager.stopInvalidateBellAnimation(context);
        // The home fragments' static image views may not exist yet, so failures are caught and
        // view creation continues. onDestroy makes them visible again.
        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The inflated view is kept across onCreateView calls, so the setup below runs once per
        // fragment instance and later calls return the cached view.
        if (rootView == null) {
			isFavScreen=true;
			rootView = inflater.inflate(R.layout.fragment_favorite, container,
					false);
			setHasOptionsMenu(true);
			parent=(RelativeLayout) rootView.findViewById(R.id.RelativeLayout1);
			sectionedGrid_list = (ListView) rootView.findViewById(R.id.sectionedGrid_list);
			noFavImage = (ImageView) rootView.findViewById(R.id.noFavImage);
			noFavorites = (RelativeLayout) rootView.findViewById(R.id.noFavorites);
			no_fav_text1 = (TextView)rootView.findViewById(R.id.no_fav_text1);
			no_fav_text2 = (TextView)rootView.findViewById(R.id.no_fav_text2);
			
			if (UtilityManager.isTablet(context)) {
				
				// mdpi tablets get the base styles; every other bucket gets the Hdpi variants.
				if(dp.equalsIgnoreCase("mdpi")){
					no_fav_text1.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
	    			no_fav_text2.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
					}else{
						no_fav_text1.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
		    			no_fav_text2.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
					}
				
				// Font and colour are applied after setTextAppearance, because applying the style
				// afterwards could replace them.
				no_fav_text1.setTypeface(Typeface.createFromAsset(context.getAssets(), context
        				.getResources().getString(R.string.font_family_Bold)));
				no_fav_text1.setTextColor(context.getResources().getColor(
        				R.color.fav_list_empty_text1_color));
				
				no_fav_text2.setTypeface(Typeface.createFromAsset(context.getAssets(), context
        				.getResources().getString(R.string.font_family)));
				
				no_fav_text2.setTextColor(context.getResources().getColor(
        				R.color.fav_list_empty_text2_color));
				
			}else
			{
				
				// If screen density is hdpi and screen xdpi is less then 241
				String dp=UtilityManager.GetScreenDensity(context);
				// This local dp shadows the field. Only hdpi phones take the branch, and only
				// those whose rounded horizontal dpi is below 241 get the smaller grey style.
				if(dp.trim().equalsIgnoreCase("hdpi"))
				{
					// get screen x dpi
					DisplayMetrics metrics = new DisplayMetrics();
					WindowManager manager = (WindowManager) FavoriteFragment.context.getSystemService(Context.WINDOW_SERVICE);
					manager.getDefaultDisplay().getMetrics(metrics);
                    // Example: an xdpi of 240.4 rounds to 240 and takes the small style, while
                    // 240.6 rounds to 241 and keeps the layout default.
                    int XDPI = Math.round(metrics.xdpi);
				if(XDPI<241)
				{
					
					no_fav_text2.setTextAppearance(FavoriteFragment.context, R.style.TextAppearance_ContentGreyColorHdpiSmall);
					no_fav_text2.setTypeface(Typeface.createFromAsset(FavoriteFragment.context.getAssets(), FavoriteFragment.context
	        				.getResources().getString(R.string.font_family)));
					no_fav_text2.setTextColor(FavoriteFragment.context.getResources().getColor(
	        				R.color.fav_list_empty_text2_color));
				
				}
				
			}
				
			}
			
			
			
			// in fav screen if template has background image then set it
			try {
				// The drawable comes from the host activity. If this fails, the exception is
				// logged and the layout keeps its own background.
				if (UtilityManager.isTablet(context)) {
					parent.setBackground(((MainActivity_Tablet) context).listImageDrawable);
				} else {
					parent.setBackground(((ResideMenuActivity) context).mBGDrawable);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			

			// Reset on a fresh inflate so that the following onResume runs the setup pass.
			callOnResumeOnce = true;
			UtilityManager.Analytics_trackScreen(context, "Favorites", "Favorites");
			
			// Snapshots the host's data and template into static fields; SocialIconFiltering reads
			// them while the list is built in the background.
			if (UtilityManager.isTablet(context)) {
				dataContentHome = ((MainActivity_Tablet) context).dataContent;
				datatemplate = ((MainActivity_Tablet) context).datatemplate;
				
			} else {
				dataContentHome =((ResideMenuActivity) context).mDataContent;
				datatemplate = ((ResideMenuActivity) context).datatemplate;
			}
			
			
			// inFavoriteFirstTime marks that the first online load has not yet been sent from
			// onResumeHandler.
			inFavoriteFirstTime=true;
			firstTimeOnResume=true;

			if (UtilityManager.isTablet(context))
				((MainActivity_Tablet) context).frameType = "";
		}
		return rootView;
	}
	

	/**
	 * Runs the per-resume setup on the main thread. The message content is ignored; onResume only
	 * uses it to defer the work.
	 */
	public Handler onResumeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			UtilityManager.bottomBarHideAndShow(context, "FavoriteFragment");
			UtilityManager.CloseNavigationDrawable(context);

			// The update service is only started when a connection is available.
			if (UtilityManager.haveNetworkConnection(context)) {
				UtilityManager.updateService(context);
			}
			
			
			try {
				if(UtilityManager.haveNetworkConnection(context))
				{
					SharedPreferences prefs = context.getSharedPreferences("DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);
					// restoredText keeps its empty value, so with a connection message 6 is always
					// sent. inFavoriteFirstTime only records that the first send has happened.
					String restoredText = "";
					prefs.getString("DATA_PREFERANCE_KEY_NAME", "");
					if (restoredText.equalsIgnoreCase("")) {
					if(inFavoriteFirstTime)
					{
					Message message = new Message();
					message.what = 6;
					handler.sendMessage(message);
					inFavoriteFirstTime=false;
					}
					else
					{
				     Message message = new Message();
				     message.what = 6;
					 handler.sendMessage(message);
					}
				}
				}else
				{
					// Offline path: the list is built from the locally stored favorites file, and
					// message 1 then renders it.
					new loadFavoriteData(handler,1).execute();
				}
				
		
			
			} catch (Exception e) 
			{
				// Any failure while choosing the load path only produces a toast; the action bar
				// setup below still runs.
				Toast.makeText(context,"Some error occured while retrieving favorites.",Toast.LENGTH_LONG).show();
			}   
			
			// Clears the static collection held by RequestInfoFragment every time the favorites
			// screen is set up.
			RequestInfoFragment.editTextCollection.clear();
			((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
								new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
											
				
				
				if(UtilityManager.isTablet(context))
				{
					Fragment fragment;
					// Both branches look up list_container. The ListContainer branch also resets
					// frameType to empty.
					if (((MainActivity_Tablet) context).frameType.equalsIgnoreCase("ListContainer")) {
						((MainActivity_Tablet) context).frameType = "";
						fragment = ((Activity) context)
								.getFragmentManager().findFragmentById(
										R.id.list_container);
					}else
					{
						fragment = ((Activity) context)
								.getFragmentManager().findFragmentById(
										R.id.list_container);
					}
						
				
					// The title and orientation are only applied when this fragment, or nothing,
					// occupies the container, so a fragment that has replaced it keeps its own
					// action bar.
					if (fragment instanceof FavoriteFragment) {
						if(!UtilityManager.isTablet(context)){
						ResideMenuActivity.bottomBarRelativeLayout.setVisibility(View.VISIBLE);}
						String title=context.getResources().getString(R.string.fav_screen_title);
						((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
						((Activity) context).setRequestedOrientation(UtilityManager.screenOrientation);
						((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
						((AppCompatActivity) context).getSupportActionBar().show();
						((AppCompatActivity) context).getSupportActionBar().removeAllTabs();

					} else if (fragment == null) {
						String title=context.getResources().getString(R.string.fav_screen_title);
						((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
						((Activity) context).setRequestedOrientation(UtilityManager.screenOrientation);
						((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
						((AppCompatActivity) context).getSupportActionBar().show();
						((AppCompatActivity) context).getSupportActionBar().removeAllTabs();
					}
				}else
				{
					
					// Phones host the screen in frame_container rather than list_container.
					Fragment fragment= ((Activity) context).getFragmentManager().findFragmentById(R.id.frame_container);
					if (fragment instanceof FavoriteFragment)
					{
						String title=context.getResources().getString(R.string.fav_screen_title);
						((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
						((Activity) context).setRequestedOrientation(UtilityManager.screenOrientation);
						((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
						((AppCompatActivity) context).getSupportActionBar().show();
						((AppCompatActivity) context).getSupportActionBar().removeAllTabs();
					}
				}
			
			((Activity) context).invalidateOptionsMenu();
			// Re-arms the gate so the next onResume can queue another setup pass.
			callOnResumeOnce = true;
			super.handleMessage(msg);
		};
	};

	/**
	 * Main dispatcher on the UI thread. Code 1 renders the built list, code 2 rebuilds it locally,
	 * and code 6 starts the FavoriteService with the loader shown.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 1:
				// A non-empty list shows the ListView with the host background. An empty one shows
				// the blank panel on white.
				if(FavoriteList.size() != 0)
				{
					sectionedGrid_list.setVisibility(View.VISIBLE);
					noFavorites.setVisibility(View.GONE);
					
					try {
						if (!UtilityManager.isTablet(context))
		                      parent.setBackground(((ResideMenuActivity) context).mBGDrawable);
		                  } catch (Exception e) {
		                      e.printStackTrace();
		                  }
				}

				else
				{
					sectionedGrid_list.setVisibility(View.GONE);
					// Overrides the template background set in onCreateView, so the empty-state
					// image sits on plain white.
					parent.setBackgroundColor(Color.parseColor("#ffffff"));
					noFavorites.setVisibility(View.VISIBLE);
					
					try {
						noFavImage.setBackground(context.getResources().getDrawable(R.drawable.fav_blank));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				// A new adapter is built from the static Header and list arrays on every render
				// and kept in the public static field.
				adapter = new TabFavoriteAdapter((Activity) context,
						((Activity) context).getLayoutInflater(),
						R.layout.tab_favorite_row, R.id.favoriteRow_header,
						R.id.favoriteRow_itemHolder, 0, Header, list,FavoriteFragment.this);

				sectionedGrid_list.setAdapter(adapter);

				sectionedGrid_list.setDividerHeight(0);
				// One-shot flag: it is cleared before the dialog is built, so the notice appears
				// once. The notice combines the app name with the server-deletion string.
				if (BootStrapActivity.isScreenDelete) {
                    BootStrapActivity.isScreenDelete = false;
                    String message = "";
                    if (UtilityManager.isTablet(context)) {
                        message = ((MainActivity_Tablet) context).dataContent.AppRoot.AppName + " "
                                + context.getResources().getString(R.string.delete_screenId_from_server_message);
                    } else {
                        ResideMenuActivity resideMenuActivity = (ResideMenuActivity) context;
                        message = resideMenuActivity.mDataContent.AppRoot.AppName + " "
                                + context.getResources().getString(R.string.delete_screenId_from_server_message);
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
				// Closes the shared loader opened in case 6. If it is not showing or was never
				// created, the exception is only logged.
				try{
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
		        // Rebuilds the list locally and renders it through code 1.
		        new loadFavoriteData(handler, 1).execute();

				
				break;
				
			case 6:

				String responseJSON= BootStrapActivity.userProfileInfoPreferences.getString("responseJSON","")==null?"":BootStrapActivity.userProfileInfoPreferences.getString("responseJSON","");
				final GsonBuilder gsonBuilder = new GsonBuilder();
	      	    final Gson gson = gsonBuilder.create();
	      	    LoginResponse.UserLoginDetail  userLogindetail = null;
		    	try {
		    		userLogindetail= gson.fromJson(responseJSON,
		    				LoginResponse.UserLoginDetail.class);
		    	} catch (Exception e) {
		    		e.printStackTrace();
				}
		    	// Any loader that is already open is closed before a fresh white-background loader
		    	// is created and shown for the service call.
		    	try{BootStrapActivity.customDialogCustomWithBackground.dismiss();
		    	}catch (Exception e) {
					e.printStackTrace();
				}
			    UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
		        BootStrapActivity.customDialogCustomWithBackground.show();
		    
				// Kept in favService so onPause can cancel it. The thread-pool executor lets it
				// run alongside other AsyncTasks instead of waiting on the serial queue.
				favService = api.new FavoriteService(context,0,2, handler);
				favService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Setup is posted to onResumeHandler rather than run inline, so it runs on a later looper
	 * pass, after onResume has returned.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!UtilityManager.isTablet(context)) {
			// On phones the setup is also held back while the host reports that a fragment
			// navigation has started.
			if (callOnResumeOnce
					&& !((ResideMenuActivity) context).isFragmentNavigationStarted) {
				callOnResumeOnce = false;
				onResumeHandler.sendEmptyMessage(0);

			}
		} else {
			if (callOnResumeOnce) {
               callOnResumeOnce= false;
			((MainActivity_Tablet) context).resetTabletScreen();
			((MainActivity_Tablet) context).resetTabletScreen();
			// The tablet screen is reset before the setup message is queued.
			onResumeHandler.sendEmptyMessage(0);

		}
			}	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the screen flag and, on phones, the host's navigation flag, so the next
		// fragment's onResume is not held back.
		isFavScreen=false;
		if (!UtilityManager.isTablet(context))
			((ResideMenuActivity) context).isFragmentNavigationStarted = false;
		try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		if (UtilityManager.isTablet(context)) {
			if (UtilityManager.isTablet(context))
			{
				Fragment fragment;
				
				
				if (((MainActivity_Tablet) context).frameType.equalsIgnoreCase("ListContainer")) {
					((MainActivity_Tablet) context).frameType = "";
					fragment = ((Activity) context)
							.getFragmentManager().findFragmentById(
									R.id.list_container);
				}else
				{
					fragment = ((Activity) context)
							.getFragmentManager().findFragmentById(
									R.id.list_container);
				}
			
			if (fragment instanceof FavoriteFragment) {
				

				String title=context.getResources().getString(R.string.fav_screen_title);
				((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
				((Activity) context).setRequestedOrientation(UtilityManager.screenOrientation);
				((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
				((AppCompatActivity) context).getSupportActionBar().show();
				((AppCompatActivity) context).getSupportActionBar().removeAllTabs();
			}else if (fragment == null) {
				String title=context.getResources().getString(R.string.fav_screen_title);
				((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
				((Activity) context).setRequestedOrientation(UtilityManager.screenOrientation);
				((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
				((AppCompatActivity) context).getSupportActionBar().show();
				((AppCompatActivity) context).getSupportActionBar().removeAllTabs();

			}
			}else
			{
				
				Fragment fragment= ((Activity) context).getFragmentManager().findFragmentById(R.id.frame_container);
				if (fragment instanceof FavoriteFragment) {
					String title=context.getResources().getString(R.string.fav_screen_title);
					((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context,title,UtilityManager.navigationBarBgTextColor));
					((Activity) context).setRequestedOrientation(UtilityManager.screenOrientation);
					((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
					((AppCompatActivity) context).getSupportActionBar().show();
					((AppCompatActivity) context).getSupportActionBar().removeAllTabs();

				}

			}

		}

	}

	/**
	 * Returns true when the template toolbar has a tab matching the screen and the home data holds
	 * that screen's content. The mapping is 2 to Facebook (case-insensitive title), 3 to Twitter,
	 * 4 to YouTube and 1 to Notification Centre. Example: with ScreenId "3", a non-null
	 * TwitterView and a tab titled "Twitter", the result is true. An empty TabItems list gives
	 * false. It relies on datatemplate and dataContentHome having been set in onCreateView.
	 */
	private boolean SocialIconFiltering(String ScreenId) {

		boolean isFilter = false;
		for (int i = 0; i < datatemplate.Toolbar.TabItems.size(); i++) {
			if (dataContentHome.FacebookView != null
					&& datatemplate.Toolbar.TabItems.get(i).Title.equalsIgnoreCase("Facebook")
					&& ScreenId.equalsIgnoreCase("2")) {
				isFilter = true;
				break;
			} else if (dataContentHome.TwitterView != null
					&& datatemplate.Toolbar.TabItems.get(i).Title.equals("Twitter")
					&& ScreenId.equalsIgnoreCase("3")) {
				isFilter = true;
				break;
			} else if (dataContentHome.YouTubeView != null
					&& datatemplate.Toolbar.TabItems.get(i).Title.equals("YouTube")
					&& ScreenId.equalsIgnoreCase("4")) {
				isFilter = true;
				break;
			} else if (dataContentHome.PushNotificationCenterUrl != null
					&& datatemplate.Toolbar.TabItems.get(i).Title.equals("Notification Centre")
					&& ScreenId.equalsIgnoreCase("1")) {

				isFilter = true;
			}
		}
		return isFilter;
	}
	
	
	/**
	 * Called from doInBackground, so it runs off the main thread. It rebuilds FavoriteList and
	 * replaces the static Header and list arrays that message 1 hands to the adapter.
	 */
	public void createNewList()
	{
		FavoriteList = new ArrayList<String>();
		// Preview mode reads the emulator app's favorites; otherwise the fixed app name keys the
		// file and database lookups.
		if (BootStrapActivity.BootAppPreviewModePref) {
            appName = BootStrapActivity.EMULATOR_APPNAME;
        } else {
            appName = "sample-app-name";
        }
        String ScreenId_Name_TemplateID = "";
        JSONObject ScreenId_Name_TemplateIdJson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        FavoriteData favoriteData;
        List<FavoriteData.ScreenDetailListing> screendetailList = new ArrayList<FavoriteData.ScreenDetailListing>();
        try {
            // If the read fails, the string stays empty, and the entry is handled as having no
            // saved favorites.
            ScreenId_Name_TemplateID = UtilityManager.readNewFavFile(appName, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (ScreenId_Name_TemplateID != null && !ScreenId_Name_TemplateID.equalsIgnoreCase("")) {
        	// If parsing fails, screendetailList stays the empty list. A parsed file without
        	// ScreenDetails sets it to null, which the check below also treats as no favorites.
        	try {
                favoriteData = gson.fromJson(ScreenId_Name_TemplateID, FavoriteData.class);
                screendetailList = favoriteData.ScreenDetails;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(screendetailList !=null && screendetailList.size()!=0)
        {
        for (int i = 0; i < screendetailList.size(); i++) {
        	
        	// Only entries with ismark equal to 1 are considered; any other value is skipped.
        	if (screendetailList.get(i).getIsmark() == 1) {
        		
        		String screenId = String.valueOf(screendetailList.get(i).getScreenId()); 
        		// The lookup yields "name,templateId". Example: "News,7" gives name News and
        		// template 7. A result without a comma makes index 1 throw; TemplateId then stays
        		// null and the entry is skipped. An entry also needs a non-empty name and a row in
        		// the favorite table for this app.
        		String ScreenName_TemplateId_Json = TemplateManager.getScreenNameFromScreenId(context,screenId);
        		String ScreenName[] =  ScreenName_TemplateId_Json.split(",");
        		String screeName = ScreenName[0];
            	String TemplateId = null;
            	try{
            	TemplateId= ScreenName[1];
            	}catch (Exception e) {
            		e.printStackTrace();
				}
            	
        		// check whether this screen is exist on template or not(coz if its not on template
        		//then we have to hide this screen in my fav list)
        		
            	
            	
            	if(!screeName.equals("") && TemplateId!=null)
            		if(DatabaseHelper.getmDatabaseHelperInstance(context).ScreenIDExistsInFavoriteTable(screenId, appName))
            		{
            		
                   // If a put fails, the exception is logged and the object keeps only the fields
                   // added before it.
                   ScreenId_Name_TemplateIdJson = new JSONObject();
                	try {
                		ScreenId_Name_TemplateIdJson.put("ScreenName", screeName);
                		ScreenId_Name_TemplateIdJson.put("TemplateId", TemplateId);
                		ScreenId_Name_TemplateIdJson.put("ScreenId", screenId);
                	} catch (JSONException e) {
                		e.printStackTrace();
                	}
                	
                	
                	// Screen ids 1 to 4 are only listed when SocialIconFiltering confirms the
                	// matching tab and content; every other id is always listed.
                	if(screenId.equals("2")){
                		if( SocialIconFiltering(screenId))
                		FavoriteList.add(ScreenId_Name_TemplateIdJson.toString());
                	}else if(screenId.equals("1")){
                		if( SocialIconFiltering(screenId))
                		FavoriteList.add(ScreenId_Name_TemplateIdJson.toString());
                	}else if(screenId.equals("3")){
                		if( SocialIconFiltering(screenId))
                		FavoriteList.add(ScreenId_Name_TemplateIdJson.toString());
                	}else if(screenId.equals("4")){
                		if(SocialIconFiltering(screenId))
                		FavoriteList.add(ScreenId_Name_TemplateIdJson.toString());
                	}else{
                		FavoriteList.add(ScreenId_Name_TemplateIdJson.toString());
                	}
        		}
        	}
           
        }
        // The sorted result replaces the list, and the rows are copied in that order below.
        FavoriteList=UtilityManager.SortFavoriteList(FavoriteList);
        }
        else
        {
        	// With no saved entries, FavoriteList stays empty, so section 0 gets zero rows and
        	// message 1 shows the empty panel.
        	screenDeletedFromServer=false;
        }
        // A single section with an empty header, whose row count equals the number of favorites.
        ArrayList<String> Header = new ArrayList<String>();
        ArrayList<Integer> rowPerSection = new ArrayList<Integer>();
        Header.add("");
        rowPerSection.add(FavoriteList.size());
        FavoriteFragment.Header = new String[1];
        FavoriteFragment.list = new String[1][];

        for (int i = 0; i < 1; i++) {
        	FavoriteFragment.Header[i] = Header.get(i);

        }

        for (int i = 0; i < 1; i++) {

            // Example: three favorites give list[0] a length of 3, filled from FavoriteList
            // indices 0 to 2.
            FavoriteFragment.list[i] = new String[rowPerSection.get(i)];
        }

        // Copy failures are swallowed, leaving any unfilled rows null.
        try {
            for (int i = 0; i < 1; i++) {
                int rowCount = rowPerSection.get(i);
                for (int j = 0; j < rowCount; j++) {

                    FavoriteFragment.list[i][j] = FavoriteList.get(j);

                }
            }
        } catch (Exception e) {

        }

        // Tells the adapter there is exactly one section, matching the arrays built above.
        TabFavoriteAdapter.listSize = 1;
	}
	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears every menu item, so no toolbar actions appear on this screen.
		menu.clear();
	}
	


	@Override
	public void onPause() {
		super.onPause();
		// favService is only set in case 6, so nothing is cancelled after an offline load.
		// cancel(true) allows the running service thread to be interrupted, and the loader is
		// dismissed with it.
		try {
			if(favService!=null)
			{
		       favService.cancel(true);
		        System.out.println("******** Inside onpause favorite");
		        try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
		        } catch (Exception e) {
		        	e.printStackTrace();
				}
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the favorites list on a background thread. onPostExecute then runs on the main thread
	 * and posts req_type to the fragment's handler field, so the views are only touched from the
	 * UI thread.
	 */
	public class loadFavoriteData extends AsyncTask<Void, Void, Void> {
		Handler handlerAsync;
		int req_type;

		/**
		 * req_type becomes the message code; the callers here pass 1, which renders the list.
		 */
		public loadFavoriteData( Handler handlerAsync, int req_type) {
			this.handlerAsync = handlerAsync;
			this.req_type = req_type;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			Message message = new Message();
			message.what = req_type;
			// The message goes to the fragment's handler field, not to handlerAsync.
			handler.sendMessage(message);
		}

		@Override
		protected Void doInBackground(Void... arg3) {
			
			// Runs off the main thread and replaces the static arrays before message 1 reads them.
			createNewList();
			
			return null;
		}



		
	}

	
}
