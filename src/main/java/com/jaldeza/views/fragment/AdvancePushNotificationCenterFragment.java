/*
 * Shows the app's push notifications as a pull-to-refresh list that is kept in the shared static
 * UtilityManager.pn. onResume posts once to onResumeHandler, which either fetches the list
 * directly through getPushNoticationServicecallTest or first runs the
 * PushNotificationDataAndUpdateService update check. Either path ends in handlerForDisplayList,
 * which saves parsed rows to the database, reads them back, binds a new PNAdapter and picks which
 * of the list, empty label and no-internet layout are visible. Tapping a row marks it read in both
 * the database and memory, then routes by its screen id through a tablet or phone redirect method.
 * Static flags on BootStrapActivity, HomeFragment and HomeTabletFragment carry state between these
 * steps and other screens.
 */
package com.jaldeza.views.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.twitter.RefreshableListView;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.login.LoginUtility;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * Needs a host that is an AppCompatActivity, and also a ResideMenuActivity on phones or a
 * MainActivity_Tablet on tablets, because context is cast to these types throughout.
 */
public class AdvancePushNotificationCenterFragment extends Fragment  {
	/**
	 * Keeps onResume from posting to onResumeHandler again while a post is pending. onResume
	 * clears it and the end of onResumeHandler sets it back. Because it is static, every instance
	 * shares it, so onCreateView also resets it.
	 */
	public static boolean callOnResumeOnce = true;
	/**
	 * context is the hosting activity, captured in onCreateView. rootview is inflated again on
	 * each onCreateView, but its null check in onCreateView runs before the new inflation.
	 */
	Context context; public View rootview;
	TextView headerTextView=null;
	public  RefreshableListView lv;
	/**
	 * Static, so it always points at the empty-list label of the most recently created view.
	 */
	public static TextView no_notification;
	RelativeLayout noInternetLayout;
	PNAdapter pnAdapter;
	Fragment fragment=null;
	Bitmap bitmap;
	/**
	 * Template content parsed for the LinkedScreen argument. The first entry of its PNCView
	 * supplies the list endpoint and decides the "1"/"0" redirect branch.
	 */
	DataResponse.DataContent data;
	/**
	 * Screen id of the row being opened. Each redirect method sets it before it branches.
	 */
	String linkedScreen;
	String screenId;
	long lastClickedTimestamp=0;
	private FragmentManager.OnBackStackChangedListener backStackListener;
	/**
	 * Allows only one list load per resume. onResumeHandler clears it before it starts a load, and
	 * handlerForDisplayList sets it again after the result is shown.
	 */
	public boolean callPNServiceOnce=true;
	/**
	 * Tap debounce windows in milliseconds, 1000 on phones and 2000 on tablets. They are compared
	 * with differences of SystemClock.elapsedRealtime.
	 */
	private static long Buttons_Disable_Time = 1000;
	private static long Buttons_Disable_Time_Tab= 2000;
	/**
	 * elapsedRealtime of the last accepted tap. It starts at 0, so the first tap is accepted once
	 * the device has been up longer than the window.
	 */
	private long last_click_time = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// context must be set before any other step, because every later call in this class reads
		// it.
		context = getActivity();
		// Stops the bell animation and hides the home screen's bell icon while this list is open.
		// onDestroy makes the icon visible again.
		UtilityManager.stopInvalidateBellAnimation(context);
		// Any exception from touching the home fragments' static bell views is printed and
		// ignored, so view creation continues.
		try
		{
			if (UtilityManager.isTablet(context)) {
			HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
			} else {
			HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
			}
		}
		catch(Exception e)
		{
		e.printStackTrace();
		}
		// Phone only: tells ResideMenuActivity that a fragment is starting and updates its
		// horizontal progress bar.
		if (!UtilityManager.isTablet(context)) {
		((ResideMenuActivity)context).inItFragmentBeginTask(context);
		UtilityManager.horizontalProgressBarHideAndShow(context);
		}
		
		// Runs only on the first onCreateView of this instance, while rootview is still null.
		// Clearing isFragmentNavigationStarted lets the phone branch of onResume post to
		// onResumeHandler.
		if (!UtilityManager.isTablet(context) && rootview == null) {
			((ResideMenuActivity)context).isFragmentNavigationStarted = false;
		}
		// The fragment must be created with arguments holding "LinkedScreen". With no arguments,
		// getString is called on null and throws.
		Bundle arguments = getArguments();
		screenId = arguments.getString("LinkedScreen");
        data=UtilityManager.parsePushNotificationTemplate(context, screenId);
		rootview = inflater.inflate(R.layout.fragment_push_notification,container,false);
		setHasOptionsMenu(true);
		lv=(RefreshableListView) rootview.findViewById(R.id.pnList);
		lv.setVisibility(View.VISIBLE);
		no_notification=(TextView) rootview.findViewById(R.id.emptyList);
		noInternetLayout=(RelativeLayout) rootview.findViewById(R.id.no_internet_layout);
		// Both status views start hidden. handlerForDisplayList later decides which one to show.
		noInternetLayout.setVisibility(View.GONE);
		no_notification.setVisibility(View.GONE);
		// Tablets get their own text style and the font named by the font_family string resource
		// for the empty label.
		if(UtilityManager.isTablet(context))
			{	   		
		    		no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);	    			            	
		    		no_notification.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), context.getResources().getString(R.string.font_family)));
			}
		UtilityManager.Analytics_trackScreen(context,"Notifications", "Notifications");
		
		// Resets both guards so that the onResume after this view is created triggers a fresh
		// load.
		callPNServiceOnce=true;
		callOnResumeOnce=true;
		
		// Pull-to-refresh repeats the loading logic of onResumeHandler but never shows the
		// full-screen loader, because the list's own refresh indicator is visible.
		lv.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

			@Override
			public void onRefresh(RefreshableListView listView) {
				
				// Online: if a background download is in progress, the update check is skipped and
				// the list is fetched directly. Otherwise the update-check task runs with
				// showLoader false.
				if(UtilityManager.haveNetworkConnection(context)){
					noInternetLayout.setVisibility(View.GONE);
						if (BootStrapActivity.isBackgroundDownloadingInProgress) 
						{
							getPushNoticationServicecallTest(context);
						} 
						else 
						{
							HandlerForFavorite fav = new HandlerForFavorite();
							HandlerForFavorite.context=context;
							new PushNotificationDataAndUpdateService(context, fav.UIHandler, false).execute();
						}
				}else{
					// Offline: the refresh spinner is stopped at once, and the no-internet layout
					// replaces the list only when no notifications are held in memory.
					lv.completeRefreshing();
					Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
					if (UtilityManager.pn.size()==0) {
						noInternetLayout.setVisibility(View.VISIBLE);
						no_notification.setVisibility(View.GONE);
					}
					
				}
				
				
			}
		
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example on a phone: a tap accepted at 5000 ms makes a tap at 5800 ms return
				// early (800 < 1000), while a tap at 6100 ms is accepted.
				long Buttons_Time;
				if(UtilityManager.isTablet(context))
					Buttons_Time = Buttons_Disable_Time_Tab;
				else
					Buttons_Time = Buttons_Disable_Time;
				// ignore taps that follow the previous one too quickly
				if (SystemClock.elapsedRealtime() - last_click_time < Buttons_Time)
					return;
				
				// The timestamp is recorded only for accepted taps, so taps in a rapid burst do
				// not keep extending the window.
				last_click_time = SystemClock.elapsedRealtime();
				BootStrapActivity.isCalledFromPNadapter=true;
				// The tapped row's header view receives the full message text.
				headerTextView=(TextView)view.findViewById(R.id.headerTextView);
				headerTextView.setText(UtilityManager.pn.get(position).getMessage());
				
				// The read flag is stored under the emulator app name in preview mode and under
				// the fixed app name literal otherwise. handlerForDisplayList and doInBackground
				// make the same choice.
				if (BootStrapActivity.BootAppPreviewModePref) {
					DatabaseHelper.getmDatabaseHelperInstance(context)
					.updatePushNotification(BootStrapActivity.EMULATOR_APPNAME, UtilityManager.pn.get(position).getPN_Id());
				} else {
					DatabaseHelper.getmDatabaseHelperInstance(context)
					.updatePushNotification("sample-app-name", UtilityManager.pn.get(position).getPN_Id());
				}
				// The analytics event fires only on the first open, while the row is still
				// "unread". Its label is the message cut to 60 characters plus "...". For example,
				// a 75-character message becomes a 63-character label.
				if(UtilityManager.pn.get(position).getIs_read().equalsIgnoreCase("unread"))
				{
					  String message=UtilityManager.pn.get(position).getMessage();
					  String setString="";
					  if(message.length()>60)
					  {
						  CharSequence stringLabel1=message.subSequence(0, 60);
						  stringLabel1=stringLabel1+"...";
						  setString = stringLabel1.toString();
					  }else{
						  setString=message;
					  }
					UtilityManager.Analytics_trackEvent(context, "", "Push Notification Read",setString);
				}
				// The in-memory row is marked read as well, so the adapter redraws it as read
				// without a database reload.
				UtilityManager.pn.get(position).setIs_read("read");
				pnAdapter.notifyDataSetChanged();
				String detailedMessage=UtilityManager.pn.get(position).getScreenId();
				System.out.println("pnScreenID >>>>>>>>>>>>>>.PN>>>>  "+detailedMessage);
				// Rows whose screen id is null, empty, "1" or "0" do not navigate, so this
				// listener never passes "1" or "0" to the redirect methods.
				if(detailedMessage!=null && !detailedMessage.equals("") && !detailedMessage.equals("1") && !detailedMessage.equals("0"))
					{
						
						
						if (UtilityManager.isTablet(context)) {
							// The new ResideMenuActivity object serves only as the outer instance
							// needed to construct the inner loaderAsyncTask, which runs on the
							// thread pool before the tablet redirect.
							ResideMenuActivity obj = new ResideMenuActivity() ;
							obj.new loaderAsyncTask(context,1000).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}
						if (UtilityManager.isTablet(context)) {
							RedirectToPNScreenWithScreenIdTablet(context, detailedMessage);
							}else {
								RedirectToPnScreenWithScreenID(context, detailedMessage);
							}
					}
				
			}});
		
		// The listener from an earlier onCreateView is removed before a new one is added, so
		// repeated view creation does not stack listeners on the fragment manager.
		if (backStackListener != null)
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		backStackListener = UtilityManager.getListener(rootview);
		getFragmentManager().addOnBackStackChangedListener(backStackListener);
		// The frame animation is built here and later used by onCreateOptionsMenu as the favourite
		// icon when the favourite status is set.
		UtilityManager.anim = UtilityManager.FrameAnimation(context);
				return rootview;
	}
	/**
	 * The favourite item shows a progress action view and runs ChangeFavIconService for id "1"
	 * with favHandler, which gets the context through the static HandlerForFavorite.context. The
	 * settings item opens ChannelMainActivity with Message 2. Returning false lets normal menu
	 * processing continue.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem favItemMenu) {
		switch (favItemMenu.getItemId()) {
		case R.id.favorite_menu:
				BootStrapActivity.favItemMenu=favItemMenu;
				BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
				final HandlerForFavorite fav=new HandlerForFavorite();
				final UtilityManager utilityManager=new UtilityManager();
				HandlerForFavorite.context=context;
				utilityManager.new ChangeFavIconService(context, "1", favItemMenu, fav.favHandler, context.getResources().getString(R.string.notification_title)).execute();
			break;
		case R.id.setting:
			Intent intent = new Intent(context, ChannelMainActivity.class);
			intent.putExtra("Message", 2);
			startActivity(intent);
			break;
		}
		return false;
	}

	/**
	 * Picks the menu from template "30": pn_setting when its ActiveChannels parses to a number
	 * above zero, otherwise favorite_menu. In pn_setting, item 0 is the settings icon and item 1
	 * is the favourite icon.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first keeps items from the host or from an earlier inflation from piling up.
		menu.clear();

		DataResponse.DataContent newsLettder = TemplateManager
				.GetDataOnTemplateId(context, "30");
		TemplateResponse.Data clear_setting_data = TemplateManager.GetTemplateDataOnTemplateID(context, "100");
		if (newsLettder != null && newsLettder.ActiveChannels != null) {
			if (Integer.parseInt(newsLettder.ActiveChannels) > 0) { // active channels: show the settings menu
				inflater.inflate(R.menu.pn_setting, menu);
				
				// Tablets use the pn_settings.png resource when template "100" has a Setting
				// value. Otherwise they re-inflate the menu and use the built-in tab_settings
				// drawable. Phones hide the settings item.
				if (UtilityManager.isTablet(context)) {
					if(clear_setting_data.Setting!=null)
					menu.getItem(0).setIcon(
							ResourceManager.GetImageFromResources(context,
									"pn_settings.png"));
					else
					{
						menu.clear();
						inflater.inflate(R.menu.pn_setting, menu);
						menu.getItem(0).setIcon(context.getResources().getDrawable(
								R.drawable.tab_settings));
					}
				} else {
				
					menu.getItem(0).setVisible(false);
				}

				// The favourite icon is the animated drawable when favourite status for id "1" is
				// set, and the unmarked image otherwise. The same rule repeats in each branch
				// below.
				if (UtilityManager.getNewFavoriteStatus(context, "1")) {
					menu.getItem(1).setIcon(UtilityManager.anim);
				} else {
					menu.getItem(1).setIcon(
							ResourceManager.GetImageFromResources(context,
									"fav_unmarked.png"));
				}

			}else
			{
				menu.clear();
				inflater.inflate(R.menu.favorite_menu, menu);

				if (UtilityManager.getNewFavoriteStatus(context, "1")) {
					menu.findItem(R.id.favorite_menu).setIcon(
							UtilityManager.anim);
				} else {
					menu.findItem(R.id.favorite_menu)
							.setIcon(
									ResourceManager
											.GetImageFromResources(
													context,
													"fav_unmarked.png"));
				}
			}
		} else {

			menu.clear();
			inflater.inflate(R.menu.favorite_menu, menu);
			if (UtilityManager.getNewFavoriteStatus(context, "1")) {
				menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
			} else {
				menu.findItem(R.id.favorite_menu).setIcon(
						ResourceManager.GetImageFromResources(context,
								"fav_unmarked.png"));
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Phones also require that no fragment navigation is in progress. Clearing the flag before
		// posting makes a second onResume do nothing until onResumeHandler finishes.
		if (!UtilityManager.isTablet(context) && callOnResumeOnce && !((ResideMenuActivity)context).isFragmentNavigationStarted) {
			callOnResumeOnce = false;
			// The work is posted to the handler instead of running inline, so it runs after
			// onResume returns.
			onResumeHandler.sendEmptyMessage(0);
		} else if (UtilityManager.isTablet(context) && callOnResumeOnce) {
			callOnResumeOnce = false;
			onResumeHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// getFragmentManager is checked because the fragment may no longer be attached by the time
		// onDestroy runs.
		if (backStackListener != null && getFragmentManager() != null)
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		// Clears the phone navigation flag so the next screen's onResume is not blocked.
		if (!UtilityManager.isTablet(context)) {
			((ResideMenuActivity)context).isFragmentNavigationStarted = false;
		}
		// Shows the home bell icon again. Exceptions are printed, as in onCreateView.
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
	
	/**
	 * Restores the action bar for this screen and shows the login-success toast once, by clearing
	 * the home fragment's flag. A list load starts only when the stored string under
	 * DATA_PREFERANCE_KEY_NAME is empty and callPNServiceOnce is still true.
	 */
	public Handler onResumeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			System.out.println("ON RESUME CALLED>>>>>>>>>>>>PN>>>> is pn CLIKE true");
			if (UtilityManager.isTablet(context)) {
				((MainActivity_Tablet) context).resetTabletScreen();
				if (HomeTabletFragment.isFromLoginUser) {
					HomeTabletFragment.isFromLoginUser = false;
					try {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.login_successful_msg),
								Toast.LENGTH_SHORT).show();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} else {
				UtilityManager.bottomBarHideAndShow(context,"PushNotificationFragment");
				if (HomeFragment.isFromLoginUser) {
					HomeFragment.isFromLoginUser = false;
					try {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.login_successful_msg),
								Toast.LENGTH_SHORT).show();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			SharedPreferences sharedPreferences = context.getSharedPreferences("DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);
			String prefString = sharedPreferences.getString("DATA_PREFERANCE_KEY_NAME", "");
			if (prefString.equalsIgnoreCase("")) {
				if (callPNServiceOnce) {
					callPNServiceOnce = false;

					if (UtilityManager.haveNetworkConnection(context)) {

						// A background download in progress means the update check is skipped: the
						// loader is shown and the list is fetched directly. Otherwise the
						// update-check task runs with its own loader.
						if (BootStrapActivity.isBackgroundDownloadingInProgress) {

							try {
								// The old loader is dismissed, customDialogWithWhiteBackGround is
								// called with the loader colour, and the static dialog is shown. A
								// failure at any step is printed, and the fetch still starts.
								BootStrapActivity.customDialogCustomWithBackground.dismiss();
								UtilityManager.customDialogWithWhiteBackGround(context,
										String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
								BootStrapActivity.customDialogCustomWithBackground.show();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							getPushNoticationServicecallTest(context);
						} else {
							HandlerForFavorite fav = new HandlerForFavorite();
							HandlerForFavorite.context = context;
							new PushNotificationDataAndUpdateService(context, fav.UIHandler, true).execute();
						}

					} else {

						// Offline, the fetch is still started. When handlerForDisplayList runs
						// without a connection, it reads cached rows from the database instead of
						// parsing UtilityManager.Response.
						try {
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
							UtilityManager.customDialogWithWhiteBackGround(
									context,
									String.valueOf(context.getResources()
											.getColor(
													R.color.custom_loader_color)));
							BootStrapActivity.customDialogCustomWithBackground
									.show();
						} catch (Exception e) {
							e.printStackTrace();
						}

						getPushNoticationServicecallTest(context);

					}
				}
			}
			// The drawer is closed and the action bar gets the navigation colour and a styled
			// title. Invalidating the options menu makes onCreateOptionsMenu build this screen's
			// items.
			UtilityManager.CloseNavigationDrawable(context);
			
				((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

				String title=context.getResources().getString(
									R.string.notification_title);
				((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title,
											UtilityManager.navigationBarBgTextColor));
			
			if(UtilityManager.isTablet(context))
				((MainActivity_Tablet) context).frameType = "ListContainer";
			((AppCompatActivity) context).invalidateOptionsMenu();
			((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity) context).getSupportActionBar().show();
			System.out.println("PushNotificationFragmentOn resume>>>>>>>>>>>>>>>>>>>PN>>>>>>>>");
			// Re-arms the guard so the next onResume posts again.
			callOnResumeOnce = true;
			super.handleMessage(msg);
		}

	};

	/**
	 * With a non-blank profile image URL, a worker thread downloads the bitmap, saves it, and then
	 * posts imgFValue to getProfileHandler. Without a URL, the value is posted at once.
	 * getProfileHandler was created without a Looper argument, so it handles messages on the
	 * thread that built this fragment, not on the worker.
	 */
	public void downloadUserProfileImage(final int imgFValue) {

		if (LoginUtility.userLoginDetail != null
				&& LoginUtility.userLoginDetail.ImageURL != null
				&& !LoginUtility.userLoginDetail.ImageURL.trim().equals("")) {
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						bitmap = LoginUtility
								.convertURLtoBitmap(LoginUtility.userLoginDetail.ImageURL);
						LoginUtility.saveImageToPref(bitmap);
						getProfileHandler.sendEmptyMessage(imgFValue);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			};
			t.start();
		} else {
			getProfileHandler.sendEmptyMessage(imgFValue);
		}
	}

	/**
	 * Receives the result of the profile request started by the redirect methods and reads
	 * BootStrapActivity.loginDetail as JSON. For the listed status codes, the user is signed out
	 * locally. Any other code stores the response and continues to downloadUserProfileImage(1),
	 * which ends in LoginActivity.
	 */
	public Handler getUserProfileHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			LoginUtility loginUtility = new LoginUtility();
			try {
				
				if (BootStrapActivity.loginDetail != null) {
					JSONObject object = new JSONObject(BootStrapActivity.loginDetail);
					if(object!=null) {
						String statusCode=object.optString("statusCode");
						// Signing out locally means an alert with the server's
						// statusCodeDescription, cleared image and profile preferences, the
						// default icon bitmap, a null userLoginDetail and a refreshed menu.
						if (statusCode.equals("401")||statusCode.equals("402")||statusCode.equals("100")||statusCode.equals("109")||statusCode.equals("110")||statusCode.equals("104"))
						{
							final AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage(object.optString("statusCodeDescription"));
							builder.setCancelable(false);
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,final int id) {
									dialog.cancel();
								}
							});
							final AlertDialog alert = builder.create();
							alert.show();
							try {
								BootStrapActivity.customDialogCustomWithBackground.dismiss();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							BootStrapActivity.imageSharedPreferences.edit().clear().commit();
							BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
							bitmap=((BitmapDrawable)ResourceManager.GetImageFromResources(context, "defaultloginicon.png")).getBitmap();
							LoginUtility.userLoginDetail=null;
							try {
								((AppCompatActivity) context).invalidateOptionsMenu();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else {
							// The raw response is saved as "responseJSON", which the redirect
							// methods and getProfileHandler later read to decide whether a profile
							// exists.
							loginUtility.parseAndMappingUserInformationOnLoginData(context, BootStrapActivity.loginDetail);
							SharedPreferences.Editor editor = BootStrapActivity.userProfileInfoPreferences.edit();
							if (BootStrapActivity.loginDetail != null) {
								editor.putString("responseJSON", BootStrapActivity.loginDetail);
								editor.commit();
							}
							downloadUserProfileImage(1);
						}
					}
				}
				else {
					// With no loginDetail at all, the same parse-and-store path runs with null.
					// The store step is skipped by its own null check.
					loginUtility.parseAndMappingUserInformationOnLoginData(context,
							BootStrapActivity.loginDetail);
					SharedPreferences.Editor editor = BootStrapActivity.userProfileInfoPreferences
							.edit();
					if (BootStrapActivity.loginDetail != null) {
						editor.putString("responseJSON",
								BootStrapActivity.loginDetail);
						editor.commit();
					}
					downloadUserProfileImage(1);
				}
			} catch (Exception e) {
				// A JSON parse error, or any other exception, only dismisses the loader.
				e.printStackTrace();
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	};

	/**
	 * Refreshes the menu for every message, but opens LoginActivity only when what is 1, as sent
	 * by downloadUserProfileImage(1). LoginStatus is 2 when no "responseJSON" is stored, and 1
	 * after the stored response has been parsed.
	 */
	final Handler getProfileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				((AppCompatActivity) context).invalidateOptionsMenu();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (msg.what == 1) {
				try {

					BootStrapActivity.customDialogCustomWithBackground
							.dismiss();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				Intent i = new Intent(context,
						LoginActivity.class);
				Bundle b = new Bundle();
				String responseContent = BootStrapActivity.userProfileInfoPreferences
						.getString("responseJSON", "");
				LoginUtility loginUtility = new LoginUtility();
				try {
					if (responseContent.equals("")) {
						b.putInt("LoginStatus", 2);
					} else {
						loginUtility.parseAndMappingUserInformationOnLoginData(
								context, responseContent);
						b.putInt("LoginStatus", 1);
					}
					i.putExtras(b);
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (!UtilityManager.isTablet(context)) {
			
				((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

			String title=context.getResources().getString(
									R.string.notification_title);
				((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title,
											UtilityManager.navigationBarBgTextColor));
			
				((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
				((AppCompatActivity) context).getSupportActionBar().show();
		} else {
			((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

			String title=context.getResources().getString(
									R.string.notification_title);
				((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title,
											UtilityManager.navigationBarBgTextColor));
				((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
				((AppCompatActivity) context).getSupportActionBar().show();
		}

	}
	
	/**
	 * Tablet routing by screen id. "1"/"0" only set the fragment field, and "101" replaces
	 * list_container with HomeTabletFragment. Any other id is looked up. An unknown screen shows
	 * PushNotificationContentUnavailable, template 32 goes through the login or profile flow, and
	 * any other template opens its fragment, sends mail, or asks for a password first.
	 */
	public void RedirectToPNScreenWithScreenIdTablet(Context context, String detailedMessage) {
		linkedScreen=detailedMessage;		
		if(linkedScreen.equalsIgnoreCase("1")||linkedScreen.equalsIgnoreCase("0"))
		{
			// data must hold at least one PNCView entry, or get(0) throws.
			if(data.PNCView.get(0).Url!=null)
				fragment = new PushNotificationFragmentNewDesign();
			else
				fragment = null;
		}
		else if (linkedScreen.equalsIgnoreCase("101")) { // Home Screen
			getFragmentManager().beginTransaction();
			Fragment fragment = new HomeTabletFragment();
			try
			{
			// The loader is dismissed before the home transaction. A failed dismiss is printed,
			// and navigation still happens.
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			((MainActivity_Tablet) context).fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.animator.fragment_slide_left_enter,
							R.animator.fragment_slide_left_exit,
							R.animator.fragment_slide_right_enter,
							R.animator.fragment_slide_right_exit)
							.replace(R.id.list_container, fragment)
							.addToBackStack(null).commit();
			return;
		} 
		else {
		
				HomeTabletFragment.dataDestinationFragment=TemplateManager.GetDataOnScreenId(context, linkedScreen);
			if(HomeTabletFragment.dataDestinationFragment!=null && !HomeTabletFragment.dataDestinationFragment.equals(""))
			{
				// TemplateId is parsed as an int. A non-numeric value throws NumberFormatException
				// here.
				int destinationTemplateId=Integer.valueOf(HomeTabletFragment.dataDestinationFragment.TemplateId);
				if(destinationTemplateId==32)
				{
					// For template 32 in preview mode, only the content-unavailable screen is
					// shown.
					if(BootStrapActivity.BootAppPreviewModePref)
				    {
						Fragment contentUnavailableFragment;
						contentUnavailableFragment = new PushNotificationContentUnavailable();
						((MainActivity_Tablet) context).fragmentManager
								.beginTransaction()
								.setCustomAnimations(R.animator.fragment_slide_left_enter,
										R.animator.fragment_slide_left_exit,
										R.animator.fragment_slide_right_enter,
										R.animator.fragment_slide_right_exit)
								.replace(R.id.list_container, contentUnavailableFragment)
								.addToBackStack(null).commit();
				    }else{					
					String userProfileResponse=BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");
						// No stored profile response means the user is sent to LoginActivity with
						// LoginStatus 2. REORDER_TO_FRONT brings an existing LoginActivity forward
						// instead of stacking a new one.
						if(userProfileResponse.equals(""))
						{
						try
						{
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
						}catch(Exception e)
						{
							e.printStackTrace();
						}
							Intent i=new Intent(context,LoginActivity.class);
							i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							Bundle b=new Bundle();
							b.putInt("LoginStatus", 2);
							i.putExtras(b);
							startActivity(i);
			
				    }
					else if(!userProfileResponse.equals(""))
					{
						// Offline, a toast is shown and nothing else happens, so the loader is not
						// touched.
						if(!UtilityManager.haveNetworkConnection(context))
						{
							LoginUtility loginUtility=new LoginUtility();
							loginUtility.GetAppMsgToast((AppCompatActivity) context, context.getResources().getString(R.string.no_internet));
							return;
						}
						try
						{
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						
						UtilityManager.customDialogWithWhiteBackGround(context,String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
						BootStrapActivity.customDialogCustomWithBackground.show();
						
						try {
							JSONObject jsonObject = new JSONObject(BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", ""));
							// optInt yields 0 when UserID is missing, so userId becomes "0"
							// instead of throwing.
							BootStrapActivity.userId = String.valueOf(jsonObject.optInt("UserID"));

							LoginUtility loginUtility=new LoginUtility();
							APIManager apiManager=new APIManager();
							// Requests the profile with service id 51. The reply goes to
							// getUserProfileHandler, which finishes the flow.
							apiManager.new Service(context,51, loginUtility.createProfileDataParamObject(context, BootStrapActivity.userId),"https://api.example/api/GetProfileData", getUserProfileHandler).execute();
						}catch(Exception e)
						{
							// If the stored profile cannot be parsed, the stored profile and image
							// preferences and userLoginDetail are cleared.
							e.printStackTrace();
							BootStrapActivity.imageSharedPreferences.edit().clear().commit();
							BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
							LoginUtility.userLoginDetail=null;
						}
						
					}
				}
				}else {
					// templateType is used only by the tablet move call below.
					String templateType =TemplateManager.GetTemplateType(String.valueOf(destinationTemplateId));
					UtilityManager.isAllLBTViewSupported(destinationTemplateId, context, linkedScreen);
						fragment = TemplateManager.ReturnFragment(destinationTemplateId);
						if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
							DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), linkedScreen);
							UtilityManager.Analytics_trackScreen(context,
									(dataContent != null ? dataContent.Title : ""),"Tell A Friend");
							TemplateManager.SendNativeMail(context, dataContent.MailView);
						} else if(HomeTabletFragment.dataDestinationFragment!=null){
							HomeTabletFragment.hmPassword = TemplateManager.GetPasswordOnScreenId(context, linkedScreen);
							HomeTabletFragment.prefPassword = HomeTabletFragment.preferences.getString("Password", "");
							// The popup appears only when the screen is flagged
							// "IsPasswordProtected" as "true" and no "Password" preference is
							// stored. Otherwise the fragment is opened directly.
							if (HomeTabletFragment.hmPassword.get("IsPasswordProtected")
									.equalsIgnoreCase("true")
									&& HomeTabletFragment.prefPassword
											.equalsIgnoreCase("")) {
								TemplateManager.ShowPasswordPopUp1(context, fragment,
										"passwordProtected", linkedScreen,rootview,this)
										.show();
							} else {
								
								if (fragment != null) {
									TemplateManager.TabletMoveToNextFragmentForPN(context,
											HomeTabletFragment.fragmentType, this,
											fragment, linkedScreen,rootview,templateType);
								} else {
									Log.e("MainActivity",
											"Error in creating fragment");
								}
							}
						}
				}
			}
			else
			{
				// Same content-unavailable screen as the template 32 preview branch, with slide
				// animations and added to the back stack so Back returns to the list.
				getFragmentManager().beginTransaction();
				Fragment contentUnavailableFragment;
				contentUnavailableFragment = new PushNotificationContentUnavailable();
				((MainActivity_Tablet) context).fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.animator.fragment_slide_left_enter,
								R.animator.fragment_slide_left_exit,
								R.animator.fragment_slide_right_enter,
								R.animator.fragment_slide_right_exit)
								.replace(R.id.list_container, contentUnavailableFragment)
								.addToBackStack(null).commit();
				return;
			}
		}
	}
	
	/**
	 * Phone counterpart of the tablet redirect. It uses frame_container without custom animations,
	 * takes no templateType, and calls ShowPasswordPopUp and MoveToNextFragment. It also returns
	 * without navigating while the reside menu is open or being swiped, for both the home and
	 * login branches.
	 */
	public void RedirectToPnScreenWithScreenID(Context context, String detailedMessage) {
		linkedScreen=detailedMessage;		
		if(linkedScreen.equalsIgnoreCase("1")||linkedScreen.equalsIgnoreCase("0"))
		{
			if(data.PNCView.get(0).Url!=null)
				fragment = new PushNotificationFragmentNewDesign();
			else
				fragment = null;
		}
		else if (linkedScreen.equalsIgnoreCase("101")) { // Home Screen
			try {
				if (!UtilityManager.isTablet(context)) { 
					// Navigating while the side menu is open or mid-swipe is skipped. An exception
					// from this check is printed, and navigation goes ahead.
					if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) 
					{
						return;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Fragment fragment = new HomeFragment();
			((ResideMenuActivity) context).fragmentManager
					.beginTransaction()
					
					.replace(R.id.frame_container, fragment)
					.addToBackStack(null).commit();
			return;
		} 
		else {
				HomeFragment.dataDestinationFragment=TemplateManager.GetDataOnScreenId(context, linkedScreen);
			if(HomeFragment.dataDestinationFragment!=null && !HomeFragment.dataDestinationFragment.equals(""))
			{
				int destinationTemplateId=Integer.valueOf(HomeFragment.dataDestinationFragment.TemplateId);
				if(destinationTemplateId==32)
				{
					if(BootStrapActivity.BootAppPreviewModePref)
				    {
						Fragment contentUnavailableFragment;
						contentUnavailableFragment = new PushNotificationContentUnavailable();
					((ResideMenuActivity) context).fragmentManager
					.beginTransaction()
					.replace(R.id.frame_container, contentUnavailableFragment)
					.addToBackStack(null).commit();
				return;
				    }else
					{					
					String userProfileResponse=BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", "");
						if(userProfileResponse.equals(""))
						{
						
						try
						{
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try {
							if (!UtilityManager.isTablet(context)) { 
								if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) 
								{
									System.out.println("======return=====");
									return;
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
							Intent i=new Intent(context,LoginActivity.class);
							i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							Bundle b=new Bundle();
							b.putInt("LoginStatus", 2);
							i.putExtras(b);
							startActivity(i);
			
				    }
					else if(!userProfileResponse.equals(""))
					{
						if(!UtilityManager.haveNetworkConnection(context))
						{
							LoginUtility loginUtility=new LoginUtility();
							loginUtility.GetAppMsgToast((AppCompatActivity) context, context.getResources().getString(R.string.no_internet));
							return;
						}
						
						// The loader is built first, then dismissed and shown in separate try
						// blocks, so a failed dismiss does not stop the show.
						UtilityManager.customDialogWithWhiteBackGround(context,String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
						try
						{
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							BootStrapActivity.customDialogCustomWithBackground.show();
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try {
							JSONObject jsonObject = new JSONObject(BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", ""));
							// Same UserID handling as the tablet path: a missing key gives "0".
							BootStrapActivity.userId = String.valueOf(jsonObject.optInt("UserID"));

							LoginUtility loginUtility=new LoginUtility();
							APIManager apiManager=new APIManager();
							apiManager.new Service(context,51, loginUtility.createProfileDataParamObject(context, BootStrapActivity.userId),"https://api.example/api/GetProfileData", getUserProfileHandler).execute();
						}catch(Exception e)
						{
							e.printStackTrace();
							BootStrapActivity.imageSharedPreferences.edit().clear().commit();
							BootStrapActivity.userProfileInfoPreferences.edit().clear().commit();
							LoginUtility.userLoginDetail=null;
						}
						
					
				}
			}
			}else {
					// The fragment comes from TemplateManager.ReturnFragment for the template id.
					// If it is null, only an error is logged.
					UtilityManager.isAllLBTViewSupported(destinationTemplateId, context, linkedScreen);
						fragment = TemplateManager.ReturnFragment(destinationTemplateId);
						
						if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
							DataResponse.DataContent dataContent = TemplateManager.GetDataOnScreenId(context.getApplicationContext(), linkedScreen);
							UtilityManager.Analytics_trackScreen(context,
									(dataContent != null ? dataContent.Title : ""),"Tell A Friend");
							TemplateManager.SendNativeMail(context, dataContent.MailView);
						} else if(HomeFragment.dataDestinationFragment!=null){
							HomeFragment.hmPassword = TemplateManager.GetPasswordOnScreenId(context, linkedScreen);
							HomeFragment.prefPassword = HomeFragment.preferences.getString("Password", "");
							if (HomeFragment.hmPassword.get("IsPasswordProtected")
									.equalsIgnoreCase("true")
									&& HomeFragment.prefPassword
											.equalsIgnoreCase("")) {
								TemplateManager.ShowPasswordPopUp(context,
										"passwordProtected", linkedScreen,rootview,this)
										.show();
							} else {
								if (fragment != null) {
									TemplateManager.MoveToNextFragment(HomeFragment.fragmentType,
											this, fragment, linkedScreen,rootview);
								} else {
									Log.e("MainActivity",
											"Error in creating fragment");
								}
							}
						}
				}
			}
			else
			{
				Fragment contentUnavailableFragment;
				contentUnavailableFragment = new PushNotificationContentUnavailable();
				((ResideMenuActivity) context).fragmentManager
				.beginTransaction()
				.replace(R.id.frame_container, contentUnavailableFragment)
				.addToBackStack(null).commit();
		return;
			}
		}
	}
	
	
	/**
	 * Turns the latest list result into the screen. Online, it parses UtilityManager.Response,
	 * saves the rows, and reloads from the database, so the adapter shows what getPushNotification
	 * returns. Offline, it reads only the cached rows. Every path installs a new PNAdapter and
	 * stops the refresh spinner.
	 */
	public Handler handlerForDisplayList=new Handler(){
		@Override
		public void handleMessage(Message msg) {	
			try{
				if(UtilityManager.haveNetworkConnection(context)){
					try {						
						// If parsing throws, UtilityManager.pn keeps its earlier value, and that
						// value is what gets saved and shown below.
						UtilityManager.pn=TemplateManager.parsePushNotification(UtilityManager.Response);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(UtilityManager.pn!=null && UtilityManager.pn.size()!=0)
					{
						// Clears the arrived status once a non-empty list has been received.
						UtilityManager.putPnArrivedStatus(false);
						if(BootStrapActivity.BootAppPreviewModePref)
						{
							DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotification(UtilityManager.pn, BootStrapActivity.EMULATOR_APPNAME);
							UtilityManager.pn=DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotification(BootStrapActivity.EMULATOR_APPNAME,2,null,null);
						}
						else
						{
							DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotification(UtilityManager.pn, "sample-app-name");
							UtilityManager.pn=DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotification("sample-app-name",2,null,null);
						}
						pnAdapter = new PNAdapter(context);
						lv.setVisibility(View.VISIBLE);
						lv.setAdapter(pnAdapter);
						lv.completeRefreshing();
						if(UtilityManager.haveNetworkConnection(context)){
							if(UtilityManager.pn.size()==0)
							{
								no_notification.setVisibility(View.VISIBLE);
							}else
							{
								no_notification.setVisibility(View.GONE);
							}
						}
						else
						{
							if(UtilityManager.pn.size()==0)
							{
								no_notification.setVisibility(View.GONE);
								noInternetLayout.setVisibility(View.VISIBLE);
							}else
							{
								no_notification.setVisibility(View.GONE);
								noInternetLayout.setVisibility(View.GONE);
							}
						}
					}
					else
					{
						// An empty or null parse result still installs an adapter, so the list is
						// reset and the refresh spinner stops. The empty label appears only while
						// online.
						pnAdapter = new PNAdapter(context);
						lv.setVisibility(View.VISIBLE);
						lv.setAdapter(pnAdapter);
						lv.completeRefreshing();
						if(UtilityManager.haveNetworkConnection(context))
						{
							no_notification.setVisibility(View.VISIBLE);
							noInternetLayout.setVisibility(View.GONE);
						}
						else
						{
							noInternetLayout.setVisibility(View.VISIBLE);
							no_notification.setVisibility(View.GONE);
						}
					}
				}else{
					if(BootStrapActivity.BootAppPreviewModePref)
						UtilityManager.pn=DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotification(BootStrapActivity.EMULATOR_APPNAME,2,null,null);
					else
						UtilityManager.pn=DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotification("sample-app-name",2,null,null);	
						// With cached rows, the list is shown and both status views are hidden.
						// Otherwise the no-internet layout appears.
						if(UtilityManager.pn.size()!=0)
						{
							pnAdapter = new PNAdapter(context);
							lv.setVisibility(View.VISIBLE);
							lv.setAdapter(pnAdapter);
							lv.completeRefreshing();
							
							if(UtilityManager.haveNetworkConnection(context)){
								if(UtilityManager.pn.size()==0)
								{
									no_notification.setVisibility(View.VISIBLE);
								}else
								{
									no_notification.setVisibility(View.GONE);
								}
							}
								else
								{
									if(UtilityManager.pn.size()==0)
									{
										no_notification.setVisibility(View.GONE);
										noInternetLayout.setVisibility(View.VISIBLE);
									}else
									{
										no_notification.setVisibility(View.GONE);
										noInternetLayout.setVisibility(View.GONE);
									}
								}
							
						}
						else
						{
							pnAdapter = new PNAdapter(context);
							lv.setVisibility(View.VISIBLE);
							lv.setAdapter(pnAdapter);
							lv.completeRefreshing();
							if(UtilityManager.haveNetworkConnection(context))
							{
								no_notification.setVisibility(View.VISIBLE);
							}
							else
							{
								no_notification.setVisibility(View.GONE);
								noInternetLayout.setVisibility(View.VISIBLE);
							}
						}
				}
			}catch(Exception e){e.printStackTrace();}
			
			// These steps sit outside the big try, so the loader is dismissed and
			// callPNServiceOnce is re-armed even when the display logic throws.
			try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e2) {
				e2.printStackTrace();
				}	
			
			callPNServiceOnce = true;
			super.handleMessage(msg);
		}		
	};
	/**
	 * Starts the list request with service ids 8 and 8, the first PNCView URL as endpoint, and
	 * handlerForDisplayList for the reply. Running on THREAD_POOL_EXECUTOR means it need not wait
	 * for AsyncTasks on the default serial executor, such as the update-check task that may call
	 * it from doInBackground.
	 */
	public void getPushNoticationServicecallTest(final Context context) 
	{
		APIManager apiManager = new APIManager();
		apiManager.new Service(context, 8, 8, handlerForDisplayList, data.PNCView.get(0).Url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Runs the update check off the UI thread, turns the server's publish status codes into a
	 * single decision code for onPostExecute, and starts the list fetch when online.
	 */
	private class PushNotificationDataAndUpdateService extends AsyncTask<Void, Void, Void> {
		Context context;
		Handler handler;
		boolean ShowLoader;
		/**
		 * Stays 0 unless changed. It becomes 22 when any code is "1", "2" or "5", and 23 for a
		 * lone "11", an empty code, or any exception. Later codes can overwrite earlier ones, but
		 * a "11" among several codes leaves the value as it was.
		 */
		int showWhichDialogBox;
		/**
		 * Set once doInBackground has started the list fetch, so onPostExecute does not start a
		 * second one for code 23.
		 */
		boolean listFetchStarted;

		public PushNotificationDataAndUpdateService(Context context,Handler handler,boolean showLoader) {
			this.context = context;
			this.handler = handler;
			ShowLoader=showLoader;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only the resume path passes true, because pull-to-refresh already shows its own
			// indicator.
			if (ShowLoader) {
				try {

					BootStrapActivity.customDialogCustomWithBackground.dismiss();
					UtilityManager.customDialogWithWhiteBackGround(context,
							String.valueOf(context.getResources().getColor(
									R.color.custom_loader_color)));
					BootStrapActivity.customDialogCustomWithBackground.show();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			Gson gson = new GsonBuilder().create();
			String serverResponseResource = null;
			String returnResult = null;
			String APP_NAME;
			// Same app-name choice as the list and read-flag database calls.
			if(BootStrapActivity.BootAppPreviewModePref)
			    APP_NAME = BootStrapActivity.EMULATOR_APPNAME;
			else
				APP_NAME = "sample-app-name";
			
			returnResult = DBManager.getmDBManagerInstance(context).getServiceData(APP_NAME,
					"https://api.example/api/AppPublishStatus");
			// The timestamp stored for the publish-status key is used first, and the resource key
			// is tried only when that value is an empty string. A null value is kept as null.
			if (returnResult != null && returnResult.equals("")) {
				
				returnResult = DBManager.getmDBManagerInstance(context).getServiceData(APP_NAME,
						"https://api.example/api/resource");
			}

			// The stored timestamp and app name go into the update-check JSON. Gson returns null
			// for a null response, so the field read below throws and the catch sets code 23.
			serverResponseResource = HttpRequest.postJSON("https://api.example/api/UpdateCheck",
					UtilityManager.CreateUpdateCheckObject(context, returnResult,APP_NAME).toString());
			System.out.println("***** update service response : "+serverResponseResource);
			DataResponse.UpdateService serverResponse;

			try {
				serverResponse = gson.fromJson(serverResponseResource,
						DataResponse.UpdateService.class);
				UtilityManager.updateServiceResponse = serverResponse;
				BootStrapActivity.publishStatusCode = UtilityManager.updateServiceResponse.PublishStatusCode;
				// Defaults to an empty array so that a null status leaves the loop with nothing to
				// do and the code stays 0. Example: "1,11" splits into "1" and "11".
				String[] PublishStatusCodeSplit = new String[0];
				if (BootStrapActivity.publishStatusCode != null) {
					PublishStatusCodeSplit = BootStrapActivity.publishStatusCode.split(",");
				}
				BootStrapActivity.resourceDateTimeStamp = UtilityManager.updateServiceResponse.ServerResponseDateTime;

				// Starts the list fetch before the codes are checked, so the list loads whatever
				// the update result is, as long as a connection exists.
				if(UtilityManager.haveNetworkConnection(context))
				{
					getPushNoticationServicecallTest(context);
					listFetchStarted = true;
				}
				
				for (int i = 0; i < PublishStatusCodeSplit.length; i++) {

					if (PublishStatusCodeSplit[i].equalsIgnoreCase("1")
							|| PublishStatusCodeSplit[i]
									.equalsIgnoreCase("2")
							|| PublishStatusCodeSplit[i]
									.equalsIgnoreCase("5")) {
						showWhichDialogBox = 22;
					} else if (PublishStatusCodeSplit[i]
							.equalsIgnoreCase("11")) {
						
						UtilityManager.putPnArrivedStatus(false);
						// Only when "11" is the sole code, the background download flag is cleared
						// and both stored timestamps are updated for the next check. For "1,11",
						// the "1" sets 22 and the "11" changes nothing.
						if (PublishStatusCodeSplit.length == 1) {
							showWhichDialogBox = 23;
							BootStrapActivity.isBackgroundDownloadingInProgress = false;
							if (BootStrapActivity.resourceDateTimeStamp != null
									&& !BootStrapActivity.resourceDateTimeStamp
											.equalsIgnoreCase("")) {

								DBManager.getmDBManagerInstance(context).addServiceData(
										"https://api.example/api/resource",
										UtilityManager.updateServiceResponse.ServerResponseDateTime,APP_NAME);
								DBManager.getmDBManagerInstance(context).addServiceData(
										"https://api.example/api/AppPublishStatus",
										UtilityManager.updateServiceResponse.ServerResponseDateTime,APP_NAME);

							} else {
								DBManager.getmDBManagerInstance(context).addServiceData(
										"https://api.example/api/resource", BootStrapActivity.resourceDateTimeStamp,APP_NAME);
								DBManager.getmDBManagerInstance(context).addServiceData(
										"https://api.example/api/AppPublishStatus",BootStrapActivity.resourceDateTimeStamp,APP_NAME);

							}
						}
					} else if (PublishStatusCodeSplit[i]
							.equalsIgnoreCase("")) {
						DBManager.getmDBManagerInstance(context).addServiceData(
								"https://api.example/api/AppPublishStatus",
								UtilityManager.updateServiceResponse.ServerResponseDateTime,APP_NAME);
						showWhichDialogBox = 23;
						BootStrapActivity.isBackgroundDownloadingInProgress = false;
						return null;
					}
				}
			} catch (Exception e) {
				// Any failure in parsing or checking ends as code 23 with the background flag
				// cleared, so onPostExecute can still fall back to loading the list.
				showWhichDialogBox = 23;
				BootStrapActivity.isBackgroundDownloadingInProgress = false;
				e.printStackTrace();
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// Only 22 is forwarded to the handler given to the constructor. A result of 0 posts
			// straight to handlerForDisplayList. A result of 23, when doInBackground has not
			// already started getPushNoticationServicecallTest, starts it when online and posts
			// when offline.
			if (handler != null) {
				Message msg = new Message();
				msg.what = showWhichDialogBox;

				if (showWhichDialogBox == 1
						|| showWhichDialogBox == 2
						|| showWhichDialogBox == 22) {

					handler.sendMessage(msg);

				} else if (showWhichDialogBox == 0) {
					handlerForDisplayList.sendEmptyMessage(0);
				} else if (showWhichDialogBox == 23 && !listFetchStarted) {
					if (UtilityManager.haveNetworkConnection(context))
						getPushNoticationServicecallTest(context);
					else
						handlerForDisplayList.sendEmptyMessage(0);
				}
			}
		}
	}
}
