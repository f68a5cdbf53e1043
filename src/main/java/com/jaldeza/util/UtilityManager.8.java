package com.jaldeza.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.views.fragment.EmbrAppDetailPhone;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.SiteAdapter;
import com.jaldeza.views.fragment.UserSites;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Static helpers for loader dialogs, secure lounge popup preferences, rate-app and new-version
 * dialogs, and store links.
 */
public class UtilityManager {

	public static Context context;

	/**
	 * Description - Reads the bundled template_30.json asset into a DataContent object
	 * @return - the parsed template, or null if it could not be read
	 */
	public static DataResponse.DataContent GetTemplate30(Context context){
		Gson gson = new GsonBuilder().create();
		try {
			InputStream inputStream = context.getAssets().open("template_30.json");
			// The buffer is sized from available() and filled by one read. The bytes are then
			// decoded as UTF-8.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			String json = new String(buffer, "UTF-8");
			// Any read or parse failure falls through to the catches and yields null.
			return gson.fromJson(json, DataResponse.DataContent.class);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getUrlDomainName(String url) {
	    String domainName = new String(url);

	    int index = domainName.indexOf("://");

	    if (index != -1) {
	        // keep everything after the "://"
	        domainName = domainName.substring(index + 3);
	    }

	    index = domainName.indexOf('/');

	    if (index != -1) {
	        // keep everything before the '/'
	        domainName = domainName.substring(0, index);
	    }

	    // check for and remove a preceding 'www'
	    // followed by any sequence of characters (non-greedy)
	    // followed by a '.'
	    // from the beginning of the string
	    domainName = domainName.replaceFirst("^www.*?\\.", "");

	    return domainName;
	}
	
	
	/**
	 * Description - Returns true if String is valid int and false for invalid Integer value
	 */
	public static boolean NumberIsInteger(String str, int radix) { 
	    // An empty string is false, and "-" alone is false. A null str throws
	    // NullPointerException.
	    if (str.isEmpty()) return false;
	    // Only a leading '-' is allowed; '+' is rejected. Length is not limited, so "99999999999"
	    // returns true even though it does not fit an int.
	    for (int i = 0; i < str.length(); i++) {
	        if (i == 0 && str.charAt(i) == '-') {
	            if (str.length() == 1) return false;
	            else continue;
	        }
	        // Character.digit returns -1 for anything that is not a digit in the given radix; for
	        // radix 16, "ff" is accepted.
	        if (Character.digit(str.charAt(i),radix) < 0) return false;
	    }
	    return true;
	}
	
	
	/**
	 * Description - Decides whether the SecureLaunch popup is shown when the secureLounge is loaded
	 * @return - false for "customScreen" or when the url is saved as 'do not show popup', true otherwise
	 */
	public static boolean ShowSecureLoungePopUp(Context context, String url){
	
		if(url.equalsIgnoreCase("customScreen"))
			return false;
		
		String popupVisibility = null;
		popupVisibility=UtilityManager.GetUrlExistsInPrefForSecureLounge(context, url);
		  // The saved value is the url itself, so a match means "do not show". A missing entry
		  // comes back as "", so an empty url also matches and returns false.
		  if(!url.equalsIgnoreCase(popupVisibility))
			  return true;
		  else
			  return false;
		  

	}
	
	
	/**
	 * Description - To save the status of SecureLaunch popup to show again or not on 'Secure Lounge load'
	 */
	public static void SaveSecureLoungeDoNotShowPopupvisibility(Context context, String SecureLoungeUrl){
		
		SharedPreferences secureLoungePreferences= null;
		// Tablets read the preferences held statically on HomeTabletFragment. On phones the
		// context must be a ResideMenuActivity, or the cast throws ClassCastException.
		if(UtilityManager.isTablet(context)){
			secureLoungePreferences = HomeTabletFragment.secureLoungePreferences;
		}else{
			secureLoungePreferences = ((ResideMenuActivity) context).secureLoungePreferences;
		}
		
		SharedPreferences.Editor editor = secureLoungePreferences.edit();
		  
		    // The url is stored as both key and value; GetUrlExistsInPrefForSecureLounge returns
		    // that value and ShowSecureLoungePopUp compares it with the url.
		    editor.putString(SecureLoungeUrl, SecureLoungeUrl);
			// commit writes synchronously, so a lookup right after this call already sees the
			// entry.
			editor.commit();
	}
	

	
	
	  /**
	   * Description - Get the url which is saved in preferences when don't want to show the secureLaunch popup
	   */
	
		public static String GetUrlExistsInPrefForSecureLounge(Context context, String doNotShowUrlPopup){
			
			SharedPreferences secureLoungePreferences= null;
			if(UtilityManager.isTablet(context)){
				 secureLoungePreferences =HomeTabletFragment.secureLoungePreferences;
			}else{
				secureLoungePreferences = ((ResideMenuActivity) context).secureLoungePreferences;
			}
				
			
			String prefValue = null;
			 prefValue=secureLoungePreferences.getString(doNotShowUrlPopup, "");
			if(prefValue!=null && !prefValue.equals("") ){
				return prefValue;
			}
			else{
				return "";
			}
		}
		
		/**
		 * Description - Removing the entry which is there in preferences for the url when don't want to show secureLaunch popup
		 */
		
		public static void RemoveUrlFromPrefForSecureLounge(Context context, String removePref){
			
			SharedPreferences secureLoungePreferences= null;
			
			if(UtilityManager.isTablet(context)){
				 secureLoungePreferences = HomeTabletFragment.secureLoungePreferences;
			}else{
				secureLoungePreferences = ((ResideMenuActivity) context).secureLoungePreferences ;
			}
			
			SharedPreferences.Editor editor = secureLoungePreferences.edit();
			
			editor.remove(removePref);
			editor.commit();
			
		}
		
		public static void initializeCustomDialog(Context context){

			BootStrapActivity.customDialg = new Dialog(context, R.style.SettingsDialogTheme);
			BootStrapActivity.customDialg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// requestWindowFeature must run before setContentView, or the window throws once
			// content has been added.
			BootStrapActivity.customDialg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			BootStrapActivity.customDialg.setContentView(R.layout.loading_poup_webview);
			// This dialog cannot be cancelled with back, so whoever shows it must dismiss it. Each
			// call replaces the dialog held in BootStrapActivity.customDialg.
			BootStrapActivity.customDialg.setCancelable(false);
			BootStrapActivity.customDialg.findViewById(R.id.circularlogo).setBackground(ResourceManager.GetImageFromResources(context, "msecurelaunchloader.png"));
			
		}
		
		public static void customDialogWithWhiteBackGround(Context context, String bakgroundColor){
			
			BootStrapActivity.customDialogCustomWithBackground = new Dialog(context, R.style.SettingsDialogTheme);
			BootStrapActivity.customDialogCustomWithBackground.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			BootStrapActivity.customDialogCustomWithBackground.requestWindowFeature(Window.FEATURE_NO_TITLE);
			BootStrapActivity.customDialogCustomWithBackground.setContentView(R.layout.custom_loader_with_white_background);
			if(bakgroundColor!=null && !bakgroundColor.equals("")){
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse. A
				// null or empty colour keeps the layout's own background.
				BootStrapActivity.customDialogCustomWithBackground.findViewById(R.id.mainCustomLoaderLayout).setBackgroundColor(Color.parseColor(bakgroundColor));
			}
			BootStrapActivity.customDialogCustomWithBackground.setCancelable(false);
			
		}
		
		
		/**
		 * Description - To get the Y-coordinate for custom secureLaunch loader which covers the complete screen
		 */
		
		public static int GetSecureLaunchYCoordinate(Context  context){
			
		String screenDensityString=	UtilityManager.GetScreenDensity(context);
		int yCoordinate=0;
		
		// Unknown density strings leave the offset at 0. Matching ignores case.
		if(screenDensityString.equalsIgnoreCase("ldpi")){
			yCoordinate=60;
		}else if(screenDensityString.equalsIgnoreCase("mdpi")){
			yCoordinate=75;
		}
		else if(screenDensityString.equalsIgnoreCase("hdpi")){
			yCoordinate=80;	
		}
		else if(screenDensityString.equalsIgnoreCase("xhdpi")){
			yCoordinate=110;
		}
		else if(screenDensityString.equalsIgnoreCase("xxhdpi")){
			yCoordinate=160;
		}else if(screenDensityString.equalsIgnoreCase("xxxhdpi")){
			yCoordinate=180;
		}
		
		return yCoordinate;
		}
	
		/**
		 * Description - To get the X-coordinate for custom secureLaunch loader which covers the complete screen
		 */
		
		public static int GetSecureLaunchXCoordinate(Context  context){
			
		String screenDensityString=	UtilityManager.GetScreenDensity(context);
		int xCoordinate=0;
		
		// X offsets are negative and grow with density, e.g. xhdpi gives (-55, 110) together with
		// the Y offset.
		if(screenDensityString.equalsIgnoreCase("ldpi")){
			xCoordinate=-20;
		}else if(screenDensityString.equalsIgnoreCase("mdpi")){
			xCoordinate=-35;
		}
		else if(screenDensityString.equalsIgnoreCase("hdpi")){
			xCoordinate=-45;	
		}
		else if(screenDensityString.equalsIgnoreCase("xhdpi")){
			xCoordinate=-55;
		}
		else if(screenDensityString.equalsIgnoreCase("xxhdpi")){
			xCoordinate=-95;
		}else if(screenDensityString.equalsIgnoreCase("xxxhdpi")){
			xCoordinate=-125;
		}
		return xCoordinate;
		}
		
		/**
		 * Description - Alert Dialog for Duplication of site Url 
		 * Output -  Delete site data from database, refresh the current page.
		 */
		public static void AlertDialogForUrlDuplication(final Context context, final String appId, final int  siteId, String msg) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(msg);
			builder.setCancelable(true);
			builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The site is deleted before the refresh. Any failure in the UI steps
							// below is swallowed, and the deletion still stands.
							DatabaseHelper.getmDatabaseHelperInstance(context).DeleteSite(appId, siteId);
							try {
								SiteAdapter.sitesModel.clear();
								SiteAdapter.sitesModel = DatabaseHelper.getmDatabaseHelperInstance(context).GetSite(context,appId,"");
								dialog.cancel();
								UserSites.siteDialog.cancel();
								UserSites.adapter.notifyDataSetChanged();
								}catch(Exception e1){
								}
							
							try{
								// An empty site list shows the "no sites" view.
								if(SiteAdapter.sitesModel.isEmpty()){
									UserSites.noSitesPresent.setVisibility(View.VISIBLE);
			    				}	
	    					}catch(Exception e1){
	    					}
							// Cancels again in case the block above threw before its own cancel.
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			// The message view and buttons only exist after show(), so the lookups below must stay
			// after this call.
			alert.show();
			 TextView textView = (TextView) alert.findViewById(android.R.id.message);
			 textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			 alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			 // Looks up the framework title view by name; if the id is 0, the title size is left
			 // unchanged.
			 int divierId = context.getResources().getIdentifier("alertTitle", "id", "android");
		        if (divierId > 0) {
		            TextView tv = (TextView) alert.findViewById(divierId);
		            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		    }
			return ;
		}
		
		
		
		/**
		 * Description - Clear Cookie so that user session is removed
		 * @param context
		 */
		
		public static void ClearCookies(Context context)
		{
		    // API 16 and above clears cookies directly. Older versions wrap the removal in a
		    // CookieSyncManager and call sync() so the change reaches storage.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		    { String KcurrentAPIVersion = String.valueOf(Build.VERSION_CODES.JELLY_BEAN);
		        Log.d("Tag", "Using ClearCookies code for API >=" + KcurrentAPIVersion);
		        CookieManager.getInstance().removeAllCookie();
		    }
		    else
		    { String KcurrentAPIVersion = String.valueOf(Build.VERSION_CODES.JELLY_BEAN);
		        Log.d("Tag", "Using ClearCookies code for API <" + KcurrentAPIVersion);
		        CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
		        cookieSyncMngr.startSync();
		        CookieManager cookieManager=CookieManager.getInstance();
		        cookieManager.removeAllCookie();
		        cookieManager.removeSessionCookie();
		        cookieSyncMngr.stopSync();
		        cookieSyncMngr.sync();
		    }
		}
		
		public static void RateAppAlertDialogBox(final Context context){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			LayoutInflater inflater = LayoutInflater.from(context);
			View rateAppLayout = inflater.inflate(R.layout.rate_app_alert_dialog_box, null);
			builder.setView(rateAppLayout);
			final AlertDialog dialog = builder.create();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));	
			// The title is looked up by the support library's title id, so the layout must use
			// that id.
			TextView rateAppDialogTitle = (TextView) rateAppLayout.findViewById(android.support.v4.R.id.title);
			TextView rateAppDialogSubTitle = (TextView) rateAppLayout.findViewById(R.id.subtitle);
			final Button rateApp = (Button) rateAppLayout.findViewById(R.id.rateApp);
			final Button remindMe = (Button) rateAppLayout.findViewById(R.id.remindMe);
			final Button noThanks = (Button) rateAppLayout.findViewById(R.id.noThanks);
			final Button sendFeedback = (Button) rateAppLayout.findViewById(R.id.sendFeedback);
			rateAppDialogTitle.setText(context.getResources().getString(
					R.string.rate_app_dialog_box_title) + " "
					+ context.getResources().getString(R.string.app_name));

			rateAppDialogSubTitle.setText(context.getResources().getString(
					R.string.rate_app_dialog_box_title_subtitle_part1)
					+ " "
					+ context.getResources().getString(R.string.app_name)
					+ context.getResources().getString(
							R.string.rate_app_dialog_box_title_subtitle_part2));
			
			rateApp.setText(context.getResources().getString(R.string.rate_app)+" "+context.getResources().getString(R.string.app_name));
			
			String screenDensityString=	UtilityManager.GetScreenDensity(context);

			
			// Only tablets get custom styling; phones keep the layout defaults. mdpi tablets use
			// the base styles, and every other density uses the Hdpi variants.
			if(UtilityManager.isTablet(context)){
				
				if(screenDensityString.equalsIgnoreCase("mdpi")){
					rateAppDialogTitle.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTablet);
					rateAppDialogSubTitle.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
					rateApp.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
					remindMe.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
					sendFeedback.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
					noThanks.setTextAppearance(context, R.style.TextAppearance_ButtonBoldTablet);
					
				}else{
					rateAppDialogTitle.setTextAppearance(context, R.style.TextAppearance_HeadingBoldTabletHdpi);
					rateAppDialogSubTitle.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
					rateApp.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
					remindMe.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
					sendFeedback.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
					noThanks.setTextAppearance(context, R.style.TextAppearance_ButtonBoldTabletHdpi);
					
				}
				
				// createFromAsset throws if the font path named by the string resource is not in
				// the assets.
				rateAppDialogTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
				rateAppDialogSubTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
				rateApp.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
				remindMe.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
				sendFeedback.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
				noThanks.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
				
				rateApp.setTextColor(context.getResources().getColor(R.color.rate_app_alert_dialog_button_text_color));
				remindMe.setTextColor(context.getResources().getColor(R.color.rate_app_alert_dialog_button_text_color));
				sendFeedback.setTextColor(context.getResources().getColor(R.color.rate_app_alert_dialog_button_text_color));
				noThanks.setTextColor(context.getResources().getColor(R.color.rate_app_alert_dialog_button_text_color));
			}
			
			
			
			rateApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(createIntentForGooglePlay(context));
					dialog.dismiss();
					// The launch count is written after the clear, so the clear cannot drop it.
					PreferenceHelper.clearSharedPreferences(context);
					PreferenceHelper.setLaunchTimesForRateApp(context,PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT);
				}
			});
			remindMe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Resets the count to 0, so counting toward the next prompt starts over.
					PreferenceHelper.setLaunchTimesForRateApp(context, 0);
				}
			});
			noThanks.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					PreferenceHelper.clearSharedPreferences(context);
					PreferenceHelper.setLaunchTimesForRateApp(context,PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT);
				}
			});
			sendFeedback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
						PreferenceHelper.setLaunchTimesForRateApp(context, PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT);	
						Intent email = new Intent(Intent.ACTION_SEND);
						email.setAction(Intent.ACTION_SEND);
						email.setType("message/rfc822");
					    email.putExtra(Intent.EXTRA_EMAIL,  new String[]{context.getResources().getString(R.string.info_text5)});
						email.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + context.getResources().getString(R.string.app_name) + " user");
						// setType replaces the earlier type, so the chooser is asked for
						// "text/html". EXTRA_EMAIL must be a String array.
						email.setType("text/html");
						context.startActivity(Intent.createChooser(email, "Send Email Using: "));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();
			
		}
		
		public static void NewAppVersionAlertDialogBox(final Context context, String onlineVersionName, String description){
			final String version= onlineVersionName;
			final String descriptionTxt= description;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			LayoutInflater inflater = LayoutInflater.from(context);
			// Reuses the rate-app layout. The rate and feedback buttons and two divider lines are
			// hidden, and noThanks becomes the download button.
			View rateAppLayout = inflater.inflate(R.layout.rate_app_alert_dialog_box, null);
			builder.setView(rateAppLayout);
			final AlertDialog dialog = builder.create();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));	
			TextView rateAppDialogTitle = (TextView) rateAppLayout.findViewById(android.support.v4.R.id.title);
			TextView rateAppDialogSubTitle = (TextView) rateAppLayout.findViewById(R.id.subtitle);
			final Button rateApp = (Button) rateAppLayout.findViewById(R.id.rateApp);
			final Button remindMe = (Button) rateAppLayout.findViewById(R.id.remindMe);
			final Button noThanks = (Button) rateAppLayout.findViewById(R.id.noThanks);
			final Button sendFeedback = (Button) rateAppLayout.findViewById(R.id.sendFeedback);
			
			View line1 = (View) rateAppLayout.findViewById(android.support.v4.R.id.line1);
			line1.setVisibility(View.GONE);
			View line3 = (View) rateAppLayout.findViewById(android.support.v4.R.id.line3);
			line3.setVisibility(View.GONE);
			
			rateApp.setVisibility(View.GONE);
			sendFeedback.setVisibility(View.GONE);
			
			rateAppDialogTitle.setTypeface(Typeface(context, "Roboto-Regular"));
			rateAppDialogSubTitle.setTypeface(Typeface(context, "Roboto-Regular"));
			remindMe.setTypeface(Typeface(context, "Roboto-Regular"));
			noThanks.setTypeface(Typeface(context, "Roboto-Regular"),Typeface.BOLD);
			
			noThanks.setText(context.getResources().getString(R.string.download));
			rateAppDialogTitle.setText(context.getResources().getString(R.string.new_version_available) + " (V"+version+")");

			rateAppDialogSubTitle.setText(descriptionTxt);
			
			
			remindMe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			noThanks.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(createIntentForGooglePlay(context));
					dialog.dismiss();
				}
			});
			// The version counter is reset as soon as the dialog is shown, whichever button is
			// pressed.
			PreferenceHelper.setLaunchTimesForAppVersion(context, 0);
			dialog.show();
			
		}
		
		
		/**
		 * Description - EMBR VIEW popup
		 */
		public static void EmbrViewPopupDialog(final Context context){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(true);
			LayoutInflater inflater = LayoutInflater.from(context);
			View rateAppLayout = inflater.inflate(R.layout.embr_view_popup, null);
			builder.setView(rateAppLayout);
			final AlertDialog dialog = builder.create();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));	
			
			// Touching the popup background dismisses it. Returning false leaves the event
			// unconsumed by this listener.
			rateAppLayout.setOnTouchListener(new View.OnTouchListener() {			
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					dialog.dismiss();
					return false;
				}
			});
			
			TextView appCodeText = (TextView) rateAppLayout.findViewById(R.id.appCode);
			TextView appInfoText = (TextView) rateAppLayout.findViewById(R.id.appInfo);
			Button shareAppButton = (Button) rateAppLayout.findViewById(R.id.shareApp);
			Button previewAppButton = (Button) rateAppLayout.findViewById(R.id.previewApp);
			Button cancelEmbrViewPopup = (Button) rateAppLayout.findViewById(R.id.cancelEmbrViewPopup);
			
			String appIosName = "";
			// Preview mode uses the emulator app name; otherwise a fixed app name is used to find
			// the code.
			if(BootStrapActivity.BootAppPreviewModePref){
				appIosName = BootStrapActivity.EMULATOR_APPNAME;
			}else{
				appIosName = "cuba-sample-ccs1-8hi";
			}
			
			String appCode = null;
			appCode = DatabaseHelper.getmDatabaseHelperInstance(context).getPECodeFromAppIosName(appIosName);
			// A null code leaves the layout's default text in place.
			if(appCode!=null){
				appCodeText.setText(appCode);
			}
			
			appInfoText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent openApp = new Intent(context,EmbrAppDetailPhone.class);
					openApp.putExtra("CallingFrom", 2);
					context.startActivity(openApp);
					dialog.dismiss();
				}
			});
			
			shareAppButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String appCode = null;
					String appIosName = "";
					String appPreviewLink =null;
					if(BootStrapActivity.BootAppPreviewModePref){
						appIosName = BootStrapActivity.EMULATOR_APPNAME;
					}else{
						appIosName = "cuba-sample-ccs1-8hi";
					}
					appCode = DatabaseHelper.getmDatabaseHelperInstance(context).getPECodeFromAppIosName(appIosName);
					
					if(appCode==null){
						appCode=null;
					}
				
					try {
						
						Cursor cursor = null;
						cursor = DatabaseHelper.getmDatabaseHelperInstance(context).getAppPreviewData(BootStrapActivity.EMULATOR_APPNAME);
						// Only the last row's second column is kept as the preview link. If the
						// query fails, the link stays null.
						if (cursor.moveToFirst()) {
							do{
								appPreviewLink = cursor.getString(1);
							}while (cursor.moveToNext()); 
						}
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Intent shareEmbrViewApp = newEmailIntent(context, "", appPreviewLink+" embrVIEW app", "https://platform.example/Preview/", "", appCode, appPreviewLink);
					context.startActivity(Intent.createChooser(shareEmbrViewApp, "Select email application"));
				}
			});
			
			previewAppButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						dialog.dismiss();
						getExitAlertBoxEmulatorPhone(context);
				}
			});
			
			cancelEmbrViewPopup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});  
			dialog.show();	
		}
		
		
		static Intent createIntentForGooglePlay(Context context) {
			String target= context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW,getGooglePlay(target));
			String packageName = "com.android.vending";
			// The intent is pinned to the Play Store only when that package is found; otherwise
			// any handler of the web link may open it.
			if(UtilityManager.isPackageExists(context, packageName)) {
				intent.setPackage(packageName);
			}
			return intent;
		}

		static Uri getGooglePlay(String target) {
			// The package name becomes the id query parameter of the store page; a null target
			// gives a null Uri.
			return (target == null) ? null : Uri.parse("https://play.google.com/store/apps/details?id="+ target);
		}

		static boolean isPackageExists(Context context, String packageName) {
			// Scans every installed application on each call. A package not visible to this app
			// counts as absent.
			List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0); 
			for (ApplicationInfo packageInfo : packages) {
				if(packageInfo.packageName.equals(packageName)){
					return true;
				}
			}
			return false;
		}
		
		/* Starts the rate-app check when a network connection is available */
		public static void InitalizeRateApp(final Context context) {

			// Nothing is started without a network connection.
			if(UtilityManager.haveNetworkConnection(context)){
				final HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
				final UtilityManager utilityManager = new UtilityManager(); 
				HandlerForFavorite.context = context;
				// UpdateOrRateAppService is an inner class, so it needs an enclosing
				// UtilityManager instance. The static context on HandlerForFavorite is set before
				// the task starts.
				utilityManager.new UpdateOrRateAppService(context, handlerForFavorite.UIHandler,1).execute();
			}

			}
		
		}
