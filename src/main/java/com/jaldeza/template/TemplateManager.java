/*
 * Turns server JSON, bundled asset JSON and RSS XML into model objects, stores or reads them
 * through DBManager and DatabaseHelper, and moves the app between the screens those models
 * describe. The Parse* methods key stored rows by BootStrapActivity.EMULATOR_APPNAME in preview
 * mode and by the fixed app name otherwise. The GetData* readers turn stored rows back into
 * DataResponse content, ReturnFragment maps its TemplateId to a fragment, and the navigation
 * methods install that fragment with the target screen id under LinkedScreen. The channel helpers
 * read and change the shared BootStrapActivity.dataContentChannelDetails and searchChannelList, so
 * those lists must be loaded before the color, breadcrumb and subscription code runs. Several
 * static fields hold scratch state between calls, such as counts, breadcrumb text, tiles and touch
 * points, so calls that share them are not independent.
 */
package com.jaldeza.template;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.util.Linkify;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.msrtilecreator.TileCreator;
import com.example.msrtilecreator.TileDataObjects;
import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.AllBillsFilterDO;
import com.jaldeza.model.BillInfoDetail;
import com.jaldeza.model.BillTrackingLayoutModel;
import com.jaldeza.model.BillTrackingLevel;
import com.jaldeza.model.BillsFilterDAO;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.EmulatorAppDetail;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.PushNotification;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.model.ResourceResponse;
import com.jaldeza.model.RssFeedResponse;
import com.jaldeza.model.SearchResults;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.model.TileViewModel;
import com.jaldeza.model.Twitter;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.SingleClickListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.billtracking.BillTrackingAllListFiltersFragmentMain;
import com.jaldeza.views.billtracking.BillTrackingListViewFragment;
import com.jaldeza.views.billtracking.BillTrackingMainFragment;
import com.jaldeza.views.fragment.CIEventsFragment;
import com.jaldeza.views.fragment.CameraActivity;
import com.jaldeza.views.fragment.ChannelFragment;
import com.jaldeza.views.fragment.ChannelFragmentListAdapter;
import com.jaldeza.views.fragment.ChannelMainActivity;
import com.jaldeza.views.fragment.ChannelSearchFragment;
import com.jaldeza.views.fragment.ChannelSearchListAdapter;
import com.jaldeza.views.fragment.ChildListChannelFragment;
import com.jaldeza.views.fragment.DirectionFragment;
import com.jaldeza.views.fragment.DirectorySearchFragment;
import com.jaldeza.views.fragment.EmbrEventsFragment;
import com.jaldeza.views.fragment.FavoriteFragment;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.HtmlViewFragment;
import com.jaldeza.views.fragment.ImageFragment;
import com.jaldeza.views.fragment.IntermediateScreen;
import com.jaldeza.views.fragment.ListFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.MapFragment;
import com.jaldeza.views.fragment.PasswordFragment;
import com.jaldeza.views.fragment.PhotosFragment;
import com.jaldeza.views.fragment.PushNotificationFragmentNewDesign;
import com.jaldeza.views.fragment.RequestInfoFragment;
import com.jaldeza.views.fragment.RssFragment;
import com.jaldeza.views.fragment.UserSites;
import com.jaldeza.views.fragment.VideoFragment;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Most members are static; SearchNodes, SetChannelSubscription, GetPasswordProtectedChannel,
 * SortedList and the two inner AsyncTask classes are instance members, so using them needs a
 * TemplateManager object.
 */
public class TemplateManager {
	public static String fragmentType;

	/**
	 * One Gson built when the class loads and shared by the Parse* methods; other methods build
	 * their own local Gson with the same default settings, so both parse alike.
	 */
	static GsonBuilder gsonBuilder = new GsonBuilder();
	static Gson gson = gsonBuilder.create();
	/**
	 * Fragment built by the most recent tile click in CreateTileViews; each click overwrites it
	 * before passing it to TabletMoveToNextFragment.
	 */
	public static Fragment fragment;
	
	/**
	 * Set by GetSelectedChildren when a visited parent is checked and read by GetTextColorCode;
	 * IsAllChildrenChecked resets it to false before each walk.
	 */
	public static boolean parentIsChecked=false;
	/**
	 * Point of the last ACTION_DOWN on a tile, stored as whole pixels because tilesGestureAction
	 * casts getX and getY to int before assigning.
	 */
	public static float touchX,touchY;
	static boolean touchActionDown=false;
    // Touch tracking for tile gestures
	static float touchActionDownX,touchActionDownY;
	/**
	 * Latest move point, compared by tilesGestureAction against the down point with a 10 pixel
	 * band on each axis.
	 */
	static float touchActionMoveX,touchActionMoveY;
	static boolean touchActionMove=false;
	/**
	 * True from ACTION_DOWN or ACTION_UP until the first move that settles a direction; while
	 * false, further moves in the same gesture are ignored.
	 */
	public static boolean touchActionMoveStatus=false;
	/**
	 * Number of checked channels GetSelectedChildren found in the current subtree;
	 * GetTextColorCode reads it and sets it back to 0.
	 */
	public static int count=0;
	/**
	 * Text built by GetBreadcrumb; it is only prepended to here and never cleared, so a caller
	 * sets it to "" before building a new breadcrumb.
	 */
	public static String breadcrumb="";
	/**
	 * Password the home fragment last accepted, copied in on each tile click; an empty value means
	 * no protected screen has been unlocked yet.
	 */
	public static String prefPassword="";
    /**
     * Result of GetPasswordOnScreenId for the most recently clicked tile, with keys
     * IsPasswordProtected and Password.
     */
    public static  HashMap<String,String> hmPassword=null;
	/**
	 * Tiles built by the latest CreateTileViews call; click listeners index into this list when
	 * clicked, so a newer call changes what older listeners read.
	 */
	static ArrayList<TileViewModel> tilesCollection=null;
	/**
	 * View being created in the current loop step of CreateTileViews; reset to null first so a
	 * failed CreateTile leaves the model without a view instead of reusing the previous tile.
	 */
	static View tile;
	/**
	 * Editor the password popups use to save an accepted password into the home fragment's
	 * preferences.
	 */
	public static SharedPreferences.Editor edit;
	/**
	 * Comma separated chain of channel ids built by GetPasswordChannelStatus, root first; like
	 * breadcrumb it only grows here, and GetChannelIdLock splits it back apart.
	 */
	public static String channelIds="";
	
	public static List<DataResponse.Channel> Channellist;
	/**
	 * Names of every descendant visited by GetSelectedChildren; its size is the total the color is
	 * judged against, and GetTextColorCode sets it to null afterwards.
	 */
	public static List<String> childrenList;
	List<String> SortedList = null;
	/**
	 * Flat channel list read by SetChannelSubscription and GetPasswordProtectedChannel; it must be
	 * assigned before either is called.
	 */
	public static List<DataResponse.NestedChannel> NestedChannellist;
	/**
	 * Working copy of all channels merged by UpdateChannel; UnSubscribeAllChild,
	 * UnSubscribeAllChild1 and the one-argument channelContainChild walk this list.
	 */
	public static ArrayList<DataResponse.Channel> bulk;
	/**
	 * False while a channel password dialog is open, so channelPasswordDialog refuses to open a
	 * second one; submit, cancel and the keyboard action each set it back to true.
	 */
	public static boolean passwordChannelAlertBoxAlive=true;
	/**
	 * Shared by every WebView from returnWebView; onPageFinished flips it so that, offline, the
	 * no-internet page is loaded once rather than after every page end.
	 */
	public static boolean directionWebViewVisitedFirstTimeInOffline=false;

	/**
	 * Parses the template response and stores its TemplateDatum list under the preview app name in
	 * preview mode or the fixed app name otherwise. Any exception is printed and swallowed, so
	 * callers cannot tell whether anything was stored.
	 */
	public static void ParseTemplateService(Context context,String response){
		try{
			
			TemplateResponse banklist=gson.fromJson(response, TemplateResponse.class);
		    List<TemplateResponse.TemplateResponseResult> templateList=banklist.TemplateDatum;

			if(BootStrapActivity.BootAppPreviewModePref)
			{
				// EMULATOR_APPNAME comes from ParseEmulatorAppDetails, so in preview mode that
				// method has to run first for rows to land under the previewed app.
				DBManager.getmDBManagerInstance(context).AddTemplateData(templateList,BootStrapActivity.EMULATOR_APPNAME);
			}
			else{
				DBManager.getmDBManagerInstance(context).AddTemplateData(templateList,"sample-app-name");
			}

		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Same storage rule as ParseTemplateService, applied to the ContentDatum list through
	 * AddContentData; errors are printed and swallowed.
	 */
	public static void ParseDataService(Context context,String response){
		try{
			DataResponse dataResponse=gson.fromJson(response, DataResponse.class);
		    List<DataResponse.DataResponseResult> dataResult=dataResponse.ContentDatum;

			if(BootStrapActivity.BootAppPreviewModePref)
			{
				DBManager.getmDBManagerInstance(context).AddContentData(dataResult,BootStrapActivity.EMULATOR_APPNAME);

			}else {
				DBManager.getmDBManagerInstance(context).AddContentData(dataResult,"sample-app-name");
			}

		}
		catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Reads the preview app's details, makes its AppIOSName the EMULATOR_APPNAME that every
	 * preview-mode read and write in this class uses, and records the details through
	 * DatabaseHelper. Any error is dropped without output; a parse failure leaves EMULATOR_APPNAME
	 * as it was.
	 */
	public static void ParseEmulatorAppDetails(Context context,String response)
	{
		try{
			GsonBuilder gsonBuilder 		= new GsonBuilder();
			Gson gson			   			= gsonBuilder.create();

			EmulatorAppDetail emulatorAppDetail=gson.fromJson(response, EmulatorAppDetail.class);
			BootStrapActivity.EMULATOR_APPNAME=emulatorAppDetail.AppIOSName;
			DatabaseHelper.getmDatabaseHelperInstance(context).AddAppPreviewData(emulatorAppDetail.ApplicationName,emulatorAppDetail.AppId,
					emulatorAppDetail.AppIOSName,emulatorAppDetail.AppMaker,emulatorAppDetail.Organization,emulatorAppDetail.TotalAppsByMaker);
		}
		catch(Exception e)
		 {

		 }
	}

	/**
	 * The Gson step sits outside the try, so a malformed body throws to the caller before anything
	 * is stored; only the two database writes are guarded. The second write records
	 * ServerResponseDateTime against the resource service key for APPNAME.
	 */
	public static void ParseResourceService(Context context,String res,String APPNAME){
		ResourceResponse resource	=gson.fromJson(res, ResourceResponse.class);
		List<ResourceResponse.ResourceResponseResult> resourceList=resource.Resources;
		try
		{
			DBManager.getmDBManagerInstance(context).AddResources(context,resourceList,APPNAME);
			DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/resource",
					resource.ServerResponseDateTime,APPNAME);
		}catch(Exception e){e.printStackTrace();}

	}

	/**
	 * Parses one resource object rather than a list and stores it as the avatar resource for
	 * APPNAME; a parse error propagates, a database error is printed.
	 */
	public static void ParseAvtarResourceService(Context context,String res,String APPNAME)
	{
		ResourceResponse.ResourceResponseResult avtarResource	= gson.fromJson(res, ResourceResponse.ResourceResponseResult.class);
		try
		{
			DBManager.getmDBManagerInstance(context).AddAvatarResources(avtarResource,APPNAME);
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Stores favorites for the current app. An empty ScreenDetails on the first element clears the
	 * stored favorites instead of adding; an empty or unparsable list throws inside the try, is
	 * only printed, and leaves the stored data as it was.
	 */
	public static void ParseFavoriteService(Context context,String response){
		
		String appname;
		if(BootStrapActivity.BootAppPreviewModePref){
			appname=BootStrapActivity.EMULATOR_APPNAME;
		}else{
			appname="sample-app-name";
		}

		try{
			Type listType = new TypeToken<List<FavoriteData>>(){}.getType();
			List<FavoriteData> list = (List<FavoriteData>) gson.fromJson(response, listType);

			// Only the first element is checked, so a list whose first entry is empty is treated
			// as no favorites even if later entries have screens.
			if(list.get(0).ScreenDetails.size()==0){
				DatabaseHelper.getmDatabaseHelperInstance(context).TruncateFavoriteData(appname);
				System.out.println("===============testtesttest================");
			}
			else{
				DatabaseHelper.getmDatabaseHelperInstance(context).AddFavoriteData(list,appname);
			}

		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Same flow as ParseFavoriteService, but a non-empty list goes to AddSiteChannelData; the
	 * empty case still truncates the favorite table.
	 */
	public static void ParseSiteChannels(Context context,String response){
		
			String appname;

			if(BootStrapActivity.BootAppPreviewModePref){
				appname=BootStrapActivity.EMULATOR_APPNAME;
			}else{
				appname="sample-app-name";
			}

		try{
			Type listType = new TypeToken<List<FavoriteData>>(){}.getType();
			final List<FavoriteData> list = (List<FavoriteData>) gson.fromJson(response, listType);
			if(list.get(0).ScreenDetails.size()==0){
				DatabaseHelper.getmDatabaseHelperInstance(context).TruncateFavoriteData(appname);
			}
			else{
				DatabaseHelper.getmDatabaseHelperInstance(context).AddSiteChannelData(list,appname);
			}

		}catch(Exception e){e.printStackTrace();}
	}


	
	/**
	 * Reads the stored JSON for a template id and converts it to DataContent. If several rows come
	 * back the last one wins; with no rows the string stays empty, Gson returns null, and callers
	 * must handle that null.
	 */
	public static DataResponse.DataContent GetDataOnTemplateId(Context context,String TemplateId){
		String response="";
		Cursor cursor= DBManager.getmDBManagerInstance(context).DBGetDataOnTemplateId(TemplateId);
		if (cursor.moveToFirst()) {
			do {

				response=cursor.getString(0);

			} while (cursor.moveToNext());
		}
		// Closed before parsing, since only the copied string is needed afterwards.
		cursor.close();	
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();
		DataResponse.DataContent dataresponse		= gson.fromJson(response, DataResponse.DataContent.class);
		
		return dataresponse;
	}
	
	/**
	 * Screen-id counterpart of GetDataOnTemplateId with the same last-row-wins and null-on-missing
	 * behavior; the password popups and tile clicks read TemplateId, Title, MailView and
	 * PasswordProtectedView from its result.
	 */
	public static DataResponse.DataContent GetDataOnScreenId(Context context,String ScreenId){
		String response="";
		Cursor cursor= DBManager.getmDBManagerInstance(context).DBGetDataOnScreenId(ScreenId);
		if (cursor.moveToFirst()) {
			do {

				response=cursor.getString(0);

			} while (cursor.moveToNext());
		  }
		    
		cursor.close();
		
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();
		DataResponse.DataContent dataresponse		= gson.fromJson(response, DataResponse.DataContent.class);
		
		
		return dataresponse;
	}

	/**
	 * Returns the raw stored JSON for a screen without parsing it, or "" when no row matches; a
	 * null cursor is not handled here.
	 */
	public static String GetCapitalImpactData(Context context,String ScreenId){
		String response="";
		Cursor cursor= DBManager.getmDBManagerInstance(context).DBGetDataOnScreenId(ScreenId);
		if (cursor.moveToFirst()) {
			do {

				response=cursor.getString(0);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return response;
	}

	/**
	 * Builds a "title,number" string for a favorite entry from the first two cursor columns. Any
	 * matching row also sets FavoriteFragment.screenDeletedFromServer to false; a database error
	 * is printed and the method goes on with empty strings.
	 */
	public static String getScreenNameFromScreenId(Context context,String ScreenId){
		String response="";
		String Number="";
		try{
		Cursor cursor= DBManager.getmDBManagerInstance(context).DBGetDataOnScreenIdForFav(ScreenId);
		if (cursor.moveToFirst()) {
			do {


				response=cursor.getString(0);
				Number=cursor.getString(1);
				FavoriteFragment.screenDeletedFromServer=false;
			} while (cursor.moveToNext());
		   }
		cursor.close();

		}
		catch(Exception e){
			e.printStackTrace();
		}
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();
		DataResponse.DataContent dataresponse		= gson.fromJson(response, DataResponse.DataContent.class);
		
		
		String responseGet="";
		// When stored content exists, screen id "1" reports a fixed notification label with the
		// stored number instead of the stored title.
		if(dataresponse!=null){
			if(ScreenId.equals("1")){
				return "Notification Center,"+Number;
			}else{
				return dataresponse.Title+","+Number;
			}
		}
		else{
			// Built-in screens with no stored content
			if(ScreenId.equals("2")){
				responseGet="Facebook,"+String.valueOf(1004);
			}else if(ScreenId.equals("1")){
				responseGet="Notifications,"+String.valueOf(1002);
			}else if(ScreenId.equals("3")){
				responseGet="Twitter,"+String.valueOf(1001);
			}else if(ScreenId.equals("4")){
				responseGet="YouTube,"+String.valueOf(1003);
			}
		}
		
		
		// Any other id with no stored content returns an empty string.
		return responseGet;
	}
	
	/**
	 * Reads the template's stored JSON as one string; a database error leaves it empty, which Gson
	 * turns into a null result.
	 */
	public static TemplateResponse.Data GetTemplateDataOnTemplateID(Context context,String tempId){
		String response="";
		try
		{
			response=DBManager.getmDBManagerInstance(context).DBGetTemplateDataOnTemplateId(tempId);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();
		TemplateResponse.Data dataresponse		= gson.fromJson(response, TemplateResponse.Data.class);
		
		return dataresponse;
	}



	/**
	 * Parses a JSON array of notifications into UtilityManager.pn and returns that same shared
	 * list; Gson errors are unchecked and propagate despite the declared JSONException.
	 */
	public static List<PushNotification> parsePushNotification(String jsonData) throws JSONException{
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();

		Type listType = new TypeToken<List<PushNotification>>(){}.getType();
		UtilityManager.pn = (List<PushNotification>) gson.fromJson(jsonData, listType);
		return UtilityManager.pn;
	}

	/**
	 * Parses the newer notification payload into a single object; nothing is stored or shared.
	 */
	public static PushNotificationNewModel parsePushNotificationForNewService(String jsonData) throws JSONException{
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();
		PushNotificationNewModel pushData= gson.fromJson(jsonData, PushNotificationNewModel.class);
		return pushData;
	}





	/**
	 * Turns GetTrackingLevelsResult into BillTrackingLevel objects, using "" for any missing
	 * field. A missing array or bad JSON is printed and the levels read so far are returned,
	 * possibly none.
	 */
	public static ArrayList<BillTrackingLevel> getBillTrackingLevelJSON(String trackingResponse)
	{
		BillTrackingLevel billTrackingLevel=null;
		ArrayList<BillTrackingLevel> billTrackingList=new ArrayList<BillTrackingLevel>();

		JSONArray billTrackingArray;
		try {
			JSONObject jsonObject = new JSONObject(trackingResponse);
			billTrackingArray = jsonObject.getJSONArray("GetTrackingLevelsResult");

			for (int i = 0; i < billTrackingArray.length(); i++) {
				JSONObject jsonObj = (JSONObject) billTrackingArray.get(i);
				billTrackingLevel = new BillTrackingLevel();
				billTrackingLevel.setTracking_Level_Hex_Color(jsonObj.optString("Tracking_Level_Hex_Color",""));
				billTrackingLevel.setTracking_Level_ID(jsonObj.optString("Tracking_Level_ID",""));
				billTrackingLevel.setTracking_Level_Name(jsonObj.optString("Tracking_Level_Name",""));
				billTrackingList.add(billTrackingLevel);
			}
		}catch(Exception e1){
			e1.printStackTrace();
		}
		return billTrackingList;
	}

	/**
	 * Builds the tracking-level filter list, led by an "All" entry with an empty id when at least
	 * one level exists. Three levels give four entries: All, then each level's name and id in
	 * order. Only the All entry has its selected flag set here.
	 */
	public static ArrayList<BillsFilterDAO> parseFilterBillsTrackingLevel(String trackingResponse)
	{
		BillsFilterDAO billsFilterDAO=null;
		ArrayList<BillsFilterDAO> billsTrackingFilterList=new ArrayList<BillsFilterDAO>();

		JSONArray billTrackingArray;
		try {
			JSONObject jsonObject = new JSONObject(trackingResponse);
			billTrackingArray = jsonObject.getJSONArray("GetTrackingLevelsResult");

			if (billTrackingArray != null && billTrackingArray.length() > 0) {
				BillsFilterDAO billsAll = new BillsFilterDAO();
				billsAll.setFilterID("");
				billsAll.setFilterName("All");
				billsAll.setSelected(false);
				billsTrackingFilterList.add(billsAll);
			}
			for (int i = 0; i < billTrackingArray.length(); i++) {
				JSONObject jsonObj = (JSONObject) billTrackingArray.get(i);
				billsFilterDAO = new BillsFilterDAO();
				billsFilterDAO.setFilterName(jsonObj.optString("Tracking_Level_Name", ""));
				billsFilterDAO.setFilterID(jsonObj.optString("Tracking_Level_ID", ""));
				billsTrackingFilterList.add(billsFilterDAO);
			}
		}catch(Exception e1){
			e1.printStackTrace();
		}
		return billsTrackingFilterList;
	}
	
	/**
	 * Parses a page of bills. With isBillsAll the Bills array and TotalBills sit at the top level
	 * and the count goes to the all-bills filter screen; otherwise both sit under
	 * GetBillsByTrackingLevelResult and the count goes to the list view screen. Titles and
	 * comments are trimmed.
	 */
	public static ArrayList<BillInfoDetail> getBillInfoJSON(String billDetailResponse,boolean isBillsAll)
	{
		BillInfoDetail billInfo=null;
		ArrayList<BillInfoDetail> billsCollection=new ArrayList<BillInfoDetail>();

		JSONArray billInfoArray=null;
		try {
			JSONObject jsonObject = new JSONObject(billDetailResponse);
			JSONObject obj=null;

			if(isBillsAll)
			{
				billInfoArray = jsonObject.getJSONArray("Bills");
			}
			else
			{
				obj=jsonObject.getJSONObject("GetBillsByTrackingLevelResult");
				billInfoArray = obj.getJSONArray("Bills");
			}

			if(billInfoArray!=null){
				if(isBillsAll)
				{
					// The total count is stored in a static field of the receiving screen rather
					// than returned, so the list and its total arrive by different paths.
					BillTrackingAllListFiltersFragmentMain.totalBillsCount=jsonObject.optInt("TotalBills");
				}
				else
				{
					BillTrackingListViewFragment.totalBillsCount=obj.optInt("TotalBills");
				}
				for (int i = 0; i < billInfoArray.length(); i++) {
					JSONObject jsonObj = (JSONObject) billInfoArray.get(i);
					billInfo = new BillInfoDetail();
					billInfo.setBill_Number(jsonObj.optString("Bill_Number", ""));
					billInfo.setBill_Title(jsonObj.optString("Bill_Title", "").trim());
					billInfo.setDate_Of_Last_Action(jsonObj.optString("Date_Of_Last_Action",""));
					billInfo.setText_Of_Last_Action(jsonObj.optString("Text_Of_Last_Action",""));
					billInfo.setSponsor(jsonObj.optString("Sponsor", ""));
					billInfo.setHouse_Committee(jsonObj.optString("House_Committee", ""));
					billInfo.setSenate_Commitee(jsonObj.optString("Senate_Commitee",""));
					billInfo.setACCG_Comments(jsonObj.optString("Comments","").trim());
					billInfo.setURL_of_Document(jsonObj.optString("URL_of_Document",""));

					// optJSONObject returns null when Bill_Tracking_Level is absent; the next call
					// then throws, and the outer catch ends the loop with only the bills before
					// that entry.
					JSONObject o=jsonObj.optJSONObject("Bill_Tracking_Level");
					BillTrackingLevel billTrackingLevel=null;
					billTrackingLevel=new BillTrackingLevel();
					billTrackingLevel.setTracking_Level_ID(o.optString("Tracking_Level_ID", ""));
					billTrackingLevel.setTracking_Level_Name(o.optString("Tracking_Level_Name", ""));
					billTrackingLevel.setTracking_Level_Hex_Color(o.optString("Tracking_Level_Hex_Color",""));
					billInfo.setBillTrackingLevel(billTrackingLevel);


					billsCollection.add(billInfo);
				}
			}

		}
		catch(Exception e1){
			e1.printStackTrace();
		}
		return billsCollection;
	}

	/**
	 * Rebuilds bills from JSON strings saved one per bill, the form getBillJSONData produces, with
	 * the same field mapping as getBillInfoJSON. A bad entry stops the loop and returns the bills
	 * parsed before it.
	 */
	public static ArrayList<BillInfoDetail> getBillInfoDetailsDataForOffline(ArrayList<String> billsArray){
		BillInfoDetail billInfo=null;
		ArrayList<BillInfoDetail> billsCollection=new ArrayList<BillInfoDetail>();

		try{
			for (int i = 0; i < billsArray.size(); i++){
				String jsonData=billsArray.get(i);
				JSONObject jsonObject=new JSONObject(jsonData);
				billInfo = new BillInfoDetail();
				billInfo.setBill_Number(jsonObject.optString("Bill_Number", ""));
				billInfo.setBill_Title(jsonObject.optString("Bill_Title", "").trim());
				billInfo.setDate_Of_Last_Action(jsonObject.optString("Date_Of_Last_Action",""));
				billInfo.setText_Of_Last_Action(jsonObject.optString("Text_Of_Last_Action",""));
				billInfo.setSponsor(jsonObject.optString("Sponsor", ""));
				billInfo.setHouse_Committee(jsonObject.optString("House_Committee", ""));
				billInfo.setSenate_Commitee(jsonObject.optString("Senate_Commitee",""));
				billInfo.setACCG_Comments(jsonObject.optString("Comments","").trim());
				billInfo.setURL_of_Document(jsonObject.optString("URL_of_Document",""));

				JSONObject o=jsonObject.optJSONObject("Bill_Tracking_Level");
				BillTrackingLevel billTrackingLevel=null;
				billTrackingLevel=new BillTrackingLevel();
				billTrackingLevel.setTracking_Level_ID(o.optString("Tracking_Level_ID", ""));
				billTrackingLevel.setTracking_Level_Name(o.optString("Tracking_Level_Name", ""));
				billTrackingLevel.setTracking_Level_Hex_Color(o.optString("Tracking_Level_Hex_Color",""));
				billInfo.setBillTrackingLevel(billTrackingLevel);

				billsCollection.add(billInfo);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return billsCollection;

	}

	/**
	 * Splits a tracking-level bills response into one JSON string per bill, the form
	 * getBillInfoDetailsDataForOffline reads back. A missing result object or array returns an
	 * empty list.
	 */
	public static ArrayList<String> getBillJSONData(String billDetailResponse)
	{
		ArrayList<String> billsCollection=new ArrayList<String>();

		JSONArray billInfoArray;
		try {
			JSONObject jsonObject = new JSONObject(billDetailResponse);
			JSONObject obj=null;

			obj=jsonObject.getJSONObject("GetBillsByTrackingLevelResult");
			billInfoArray = obj.getJSONArray("Bills");


			for (int i = 0; i < billInfoArray.length(); i++) {
				JSONObject jsonObj = (JSONObject) billInfoArray.get(i);
				billsCollection.add(jsonObj.toString());
			}

		}catch(Exception e1){
			e1.printStackTrace();
		}
		return billsCollection;
	}

	/**
	 * Parses a single bill from GetBillByBillNumberResult. The BillInfoDetail exists before
	 * parsing, so on any failure the caller still gets an object holding only the fields set
	 * before the error.
	 */
	public static BillInfoDetail getSearchBillInfoJSON(String billDetailResponse)
	{
		BillInfoDetail billInfo=new BillInfoDetail();

		try {
			JSONObject jsonObject = new JSONObject(billDetailResponse);
			JSONObject obj=null;

			obj=jsonObject.getJSONObject("GetBillByBillNumberResult");

			billInfo.setBill_Number(obj.optString("Bill_Number", ""));
			billInfo.setBill_Title(obj.optString("Bill_Title", "").trim());
			billInfo.setDate_Of_Last_Action(obj.optString("Date_Of_Last_Action",""));
			billInfo.setText_Of_Last_Action(obj.optString("Text_Of_Last_Action",""));
			billInfo.setSponsor(obj.optString("Sponsor", ""));
			billInfo.setHouse_Committee(obj.optString("House_Committee", ""));
			billInfo.setSenate_Commitee(obj.optString("Senate_Commitee",""));
			billInfo.setACCG_Comments(obj.optString("Comments","").trim());
			billInfo.setURL_of_Document(obj.optString("URL_of_Document",""));

			JSONObject o=obj.optJSONObject("Bill_Tracking_Level");
			BillTrackingLevel billTrackingLevel=null;
			billTrackingLevel=new BillTrackingLevel();
			billTrackingLevel.setTracking_Level_ID(o.optString("Tracking_Level_ID", ""));
			billTrackingLevel.setTracking_Level_Name(o.optString("Tracking_Level_Name", ""));
			billTrackingLevel.setTracking_Level_Hex_Color(o.optString("Tracking_Level_Hex_Color",""));
			billInfo.setBillTrackingLevel(billTrackingLevel);

		}catch(Exception e1){
			e1.printStackTrace();
		}
		return billInfo;
	}


	/**
	 * True only when there is at least one site and the tracking display flag is exactly 1.
	 * ("3","1") gives true, ("0","1") gives false without parsing the flag, and non-numeric input
	 * throws NumberFormatException to the caller.
	 */
	public static boolean isShowChannelScreen(String totalSites,String trackingDisplay)
	{
		boolean flag=false;
		int totalSitesCount=Integer.parseInt(totalSites);
		if(totalSitesCount>0)
		{
			int trackingDisplayFlag=Integer.parseInt(trackingDisplay);
			if(trackingDisplayFlag==1)
			{
				flag=true;
			}
		}
		return flag;
	}

	/**
	 * A screen name containing '@' is parsed as a user timeline, anything else as search results.
	 * An empty body or an IllegalStateException sets UtilityManager.twitterList to null; other
	 * parse errors are caught here and leave it unchanged.
	 */
	public static final void parseTwitterFeeds(Context context,String twitterResponse,String screenName)
	{
		try 
		{
			if(screenName.contains("@"))
			{
				UtilityManager.twitterList=jsonToTwitter(twitterResponse);
			}
			else
			{
				UtilityManager.twitterList=jsonToSearches(twitterResponse);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null or empty body and for IllegalStateException; other Gson errors
	 * propagate to the caller.
	 */
	public static Twitter jsonToTwitter(String twitterResponse) {
        if (twitterResponse == null || twitterResponse.length() <= 0)
            return null;

        try {
            return new Gson().fromJson(twitterResponse,
                    Twitter.class);
        } catch (IllegalStateException e) {
            return null;
        }
    }

	 /**
	  * Search responses wrap their statuses, so the body is read as SearchResults and the statuses
	  * returned; null and error handling match jsonToTwitter.
	  */
	 public static Twitter jsonToSearches(String twitterResponse) 
	 {
	        if (twitterResponse == null || twitterResponse.length() <= 0)
	            return null;

	        try 
	        {
	        	Twitter twitte=new Gson().fromJson(twitterResponse, SearchResults.class).getStatuses();
	        	return twitte;
	        } 
	        catch (IllegalStateException e) 
	        {
	            return null;
	        }
	    }

	/**
	 * Parses a JSON array of calendar entries into UtilityManager.cd and returns that shared list;
	 * parse errors propagate.
	 */
	public static List<CalanderData> ParseCalendar(Context context,String calendarData){

		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();

		Type listType = new TypeToken<List<CalanderData>>(){}.getType();
		UtilityManager.cd = (List<CalanderData>) gson.fromJson(calendarData, listType);

		return UtilityManager.cd;
	}

    /**
     * Maps a template id to a new fragment and records its kind in HomeFragment.fragmentType,
     * which callers test before using the result. Ids 10 (Mail) and 22 (Camera) set only the type
     * and return null, so callers branch on fragmentType first; unknown ids fall back to
     * PhotosFragment.
     */
    public static Fragment ReturnFragment(int TemplateId) {
        Fragment fragment = null;
        switch (TemplateId) {
            // HtmlView
            case 6:
                fragment = new HtmlViewFragment();
                HomeFragment.fragmentType = "HtmlView";
                break;

            // WebView
            case 7:
                fragment = new WebViewFragment();
                HomeFragment.fragmentType = "WebView";
                break;

            // Photos
            case 1:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
            case 2:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
            // Direction
            case 3:
                fragment = new DirectionFragment();
                HomeFragment.fragmentType = "Direction";
                break;
            // List
            case 4:
                fragment = new ListFragment();
                HomeFragment.fragmentType = "List";
                break;

            case 5:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Map
            case 9:
                fragment = new MapFragment();
                HomeFragment.fragmentType = "Map";
                break;

            // Mail
            case 10:
                HomeFragment.fragmentType = "Mail";
                break;

            case 11:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 12:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 13:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Request Info
            case 14:
                fragment = new RequestInfoFragment();
                HomeFragment.fragmentType = "RequestInfo";
                break;


            // Video
            case 15:
                fragment = new VideoFragment();
                HomeFragment.fragmentType = "Video";
                break;

            case 16:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 17:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 18:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Events
            case 19:
                fragment = new EmbrEventsFragment();
                HomeFragment.fragmentType = "Events";
                break;

            case 20:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 21:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Camera
            case 22:
                HomeFragment.fragmentType = "Camera";
                break;

            case 23:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
            // Rss
            case 24:
                fragment = new RssFragment();
                HomeFragment.fragmentType = "Rss";
                break;

            // Image
            case 8:
                fragment = new ImageFragment();
                HomeFragment.fragmentType = "Image";
                break;

            case 25:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            // Password
            case 26:
                fragment = new PasswordFragment();
                HomeFragment.fragmentType = "Password";
                break;

            // DirectorySearch
            case 27:
                fragment = new DirectorySearchFragment();
                HomeFragment.fragmentType = "DirectorySearch";
                break;
            case 28:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;

            case 29:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
            /**
             * CIEventsFragment
             */
            case 40:
                fragment = new CIEventsFragment();
                HomeFragment.fragmentType = "CIEvents";
                break;


            /**
             * PushNotificationFragment
             */
            case 41:
                fragment = new
                        PushNotificationFragmentNewDesign();
                HomeFragment.fragmentType
                        = "PushNotificationFragmentNewDesign";
                break;

            //BillTrackingAllListFiltersFragmentMain
            case 42:

                // Callers in this class run UtilityManager.isAllLBTViewSupported just before
                // ReturnFragment, so it runs ahead of this check between the all-bills filter
                // screen and the main tracking screen.
                if (BootStrapActivity.allLBTViewShow) {
                    fragment = new
                            BillTrackingAllListFiltersFragmentMain();
                    HomeFragment.fragmentType
                            = "BillTrackingAllListFiltersFragmentMain";
                } else {
                    fragment = new
                            BillTrackingMainFragment();
                    HomeFragment.fragmentType
                            = "BillTrackingMainFragment";
                }
                break;

            default:
                fragment = new PhotosFragment();
                HomeFragment.fragmentType = "Photos";
                break;
        }
        return fragment;
    }

    /**
     * On phones this refuses to navigate while the side menu is open, and for screens other than
     * IntermediateScreen and UserSites also while a swipe is in progress. The casts sit in try
     * blocks, so a context that is not a ResideMenuActivity skips the guard and still navigates; a
     * null nextFragment does nothing.
     */
    public static void MoveToNextFragment(String currentScreenId, Fragment currentFragment, Fragment nextFragment, String linkedScreenId, View view) {
        /**
         * Move to next fragment
         */

        if (nextFragment != null) {
            FragmentActivity context = (FragmentActivity) view.getContext();
            try {
                boolean isTaplet = UtilityManager.isTablet(context);
                if (isTaplet) {
                    //no need
                } else if ((currentFragment instanceof IntermediateScreen) || (currentFragment instanceof UserSites)) {
                    //Intermediate and usersites open in phone
                    if (((ResideMenuActivity) context).resideMenu.isOpened()) {
                        System.out.println("======return=====else======");
                        return;
                    }
                } else {
                    //Other than Intermediate and usersites open in phone
                    if (((ResideMenuActivity) context).resideMenu.isOpened() || ((ResideMenuActivity) context).isSwipeInAction) {
                        System.out.println("======return=====");
                        return;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // On phones the side menu is closed before the screen is replaced; errors from a
            // context without a reside menu are only printed.
            try {
                boolean isTaplet = UtilityManager.isTablet(context);
                if (!isTaplet) {
                    ((ResideMenuActivity) context).resideMenu.closeMenu();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            UtilityManager.stopInvalidateBellAnimation(context);

            FragmentManager frgManager = context.getFragmentManager();
            Bundle bundle = new Bundle();
            // Every navigation path in this class passes the target screen id under the
            // LinkedScreen key.
            bundle.putString("LinkedScreen", linkedScreenId);

            nextFragment.setArguments(bundle);

            // Tablets replace the list container and phones the frame container; both transactions
            // go on the back stack so Back returns to the current screen.
            if (UtilityManager.isTablet(context)) {
                frgManager.beginTransaction().replace(R.id.list_container, nextFragment).addToBackStack(null).commit();
            } else {
                frgManager.beginTransaction().replace(R.id.frame_container, nextFragment).addToBackStack(null).commit();
            }
        }
    }


    /**
     * A 1 pixel high, full width divider line.
     */
    public static View ReturnLine(Context context) {
        View view = new View(context);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.parseColor("#cecece"));

        return view;
    }

    /**
     * Divider with only a color; its size comes from whatever layout params the parent applies
     * when it is added.
     */
    public static View ReturnLineEmulator(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#a0a0a0"));

        return view;
    }

    /**
     * A 50 pixel high row holding one empty, single-line text cell that takes the full width
     * through its weight of 1.
     */
    public static TableRow ReturnEmptyRow(Context context) {
        TableRow row = new TableRow(context);
        ActionBar.LayoutParams tableRowParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 50);
        row.setLayoutParams(tableRowParams);
        TextView listItem = new TextView(context);
        listItem.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
        listItem.setSingleLine();
        listItem.setPadding(0, 5, 5, 0);
        row.addView(listItem);
        return row;
    }

    /**
     * Opens the system chooser with a mail intent, the message/rfc822 type steering the choice
     * toward mail apps. CC is added only when present, and any exception is ignored.
     */
    public static void SendNativeMail(Context context, DataResponse.MailView mailView) {
        // Send Mail
        try {
            Intent intent_mail = new Intent(Intent.ACTION_SEND);
            intent_mail.setType("message/rfc822");
            intent_mail.putExtra(Intent.EXTRA_EMAIL, new String[]{mailView.Recipient});

            if (mailView.CC != null)
                intent_mail.putExtra(Intent.EXTRA_CC, new String[]{mailView.CC});

            intent_mail.putExtra(Intent.EXTRA_SUBJECT, mailView.Subject);
            intent_mail.putExtra(Intent.EXTRA_TEXT, mailView.Body);
            context.startActivity(Intent.createChooser(intent_mail,
                    "Select email application."));
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a WebView on the application context with JavaScript, file access, app cache in the
     * app cache directory, wide viewport and overview mode, plus version-dependent cache size,
     * zoom density and mixed-content settings. Its client handles offline page ends and SSL errors
     * and keeps links inside the view; the view argument is not read.
     */
    public static WebView returnWebView(final Context context, final View view) {
        WebView webView = new WebView(context.getApplicationContext());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // The cache size limit is set only below API 18; 5 * 1024 * 1024 is 5,242,880 bytes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        }

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setBuiltInZoomControls(false);

        // The default zoom density is set only up to API 18 inclusive.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        webView.getSettings().setUseWideViewPort(true);

        // Mixed content mode exists from Lollipop, hence the check above KitKat; compatibility
        // mode lets an HTTPS page load some HTTP resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Offline, the flag alternates: a page end with the flag false only sets it; a
                // page end with it true loads the bundled no-internet page and clears it, and that
                // page's own end sets it again, so the asset is not reloaded in a loop. Online
                // page ends always set it true.
                if (!UtilityManager.haveNetworkConnection(context)) {
                    if (directionWebViewVisitedFirstTimeInOffline) {
                        directionWebViewVisitedFirstTimeInOffline = false;
                        view.loadUrl("file:///android_asset/" + "no_internet_connection.html");
                    } else {
                        directionWebViewVisitedFirstTimeInOffline = true;
                    }
                } else {
                    directionWebViewVisitedFirstTimeInOffline = true;
                }


            }

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                // Asks whether to continue past a certificate error; the dialog cannot be
                // dismissed without a choice, so the user must pick proceed or cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        return webView;
    }

    /**
     * Reads the protection flag and stored password for a screen into a map under
     * IsPasswordProtected and Password; the last row wins. No row leaves the map empty, so get
     * returns null for both keys; errors are printed and the map is returned as far as filled.
     */
    public static HashMap<String, String> GetPasswordOnScreenId(Context context, String screenId) {

        HashMap<String, String> passwordMap = new HashMap<String, String>();
        try {

            Cursor cursor;
            if (BootStrapActivity.BootAppPreviewModePref) {
                cursor = DBManager.getmDBManagerInstance(context).DBGetPasswordOnScreenId(screenId, BootStrapActivity.EMULATOR_APPNAME);
            } else {
                cursor = DBManager.getmDBManagerInstance(context).DBGetPasswordOnScreenId(screenId, "sample-app-name");
            }

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        passwordMap.put("IsPasswordProtected", cursor.getString(0));

                        String decryptedString = cursor.getString(1);
                        passwordMap.put("Password", decryptedString);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return passwordMap;
    }

    /**
     * Builds, but does not show, the password dialog guarding currentScreenId; callers call show
     * on the result. The first call records the given fragment as previousHomeFragement and later
     * calls as previousListFragement.
     */
    public static Dialog ShowPasswordPopUp(final Context context, final String currentScreenId,
                                           final String nextScreenId, final View view,
                                           Fragment previousHomeFragementReference) {
        if (UtilityManager.previousHomeFragement == null) {
            UtilityManager.previousHomeFragement =
                    previousHomeFragementReference;
        } else {
            UtilityManager.previousListFragement =
                    previousHomeFragementReference;
        }

        TextView headerView = null;
        TextView tvMessage = null;
        final EditText edtTextInput;
        Button btnSubmit;
        final Dialog dialogPassword;

        // Phones use the password_popup layout with a header; tablets use fragment_password on a
        // transparent window and style the title, field and button by screen density.
        if (!UtilityManager.isTablet(context)) {
            dialogPassword = new Dialog(context, R.style.CustomAlertDialogStyle);

            ((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPassword.setContentView(R.layout.password_popup);
            headerView = (TextView) dialogPassword.findViewById(R.id.headerView);
            tvMessage = (TextView) dialogPassword.findViewById(R.id.txtMessage);
            edtTextInput = (EditText) dialogPassword.findViewById(R.id.txtInput);
            btnSubmit = (Button) dialogPassword.findViewById(R.id.btnSubmit);

            edtTextInput.setTextAppearance(context, R.style.TextAppearance_ActionButton);
            edtTextInput.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
        } else {

            dialogPassword = new Dialog(context, R.style.CustomAlertDialogStyle);

            ((AppCompatActivity) context).getSupportActionBar().setIcon(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPassword.setContentView(R.layout.fragment_password);
            dialogPassword.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            headerView = (TextView) dialogPassword.findViewById(R.id.headerView);

            tvMessage = (TextView) dialogPassword.findViewById(R.id.passwordTitle);
            tvMessage.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
            tvMessage.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            edtTextInput = (EditText) dialogPassword.findViewById(R.id.passwordText);
            btnSubmit = (Button) dialogPassword.findViewById(R.id.passwordButton);

            if (UtilityManager.GetScreenDensity(context).equalsIgnoreCase("mdpi")) {

                tvMessage.setTextAppearance(context, R.style.TextAppearance_TopNavigationBarTablet);
                edtTextInput.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
                btnSubmit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);

            } else {

                tvMessage.setTextAppearance(context, R.style.TextAppearance_TopNavigationBarTabletHdpi);
                edtTextInput.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
                btnSubmit.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);

            }


            tvMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
            edtTextInput.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
            btnSubmit.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
            btnSubmit.setTextColor(Color.WHITE);
            tvMessage.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
        }

        // Combining the text class with the password variation makes the field mask what is typed.
        edtTextInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        DataResponse.DataContent dataContent = GetDataOnScreenId(context.getApplicationContext(), currentScreenId);

        // Only the phone layout has a header, titled with the protected screen's title and colored
        // like the navigation bar.
        if (!UtilityManager.isTablet(context)) {
            headerView.setText(dataContent.Title);
            headerView.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
            headerView.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        }

        final HashMap<String, String> pwdMp = GetPasswordOnScreenId(context, currentScreenId);
        final String hmpass = pwdMp.get("Password");

        final DataResponse.PasswordProtectedView passwordProtectedView = dataContent.PasswordProtectedView;
        tvMessage.setText(passwordProtectedView.PasswordViewText);
        btnSubmit.setText(passwordProtectedView.PasswordSubmitText);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(edtTextInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                String inputPass = edtTextInput.getText().toString();


                // Compares against the stored password string; if none is stored hmpass is null
                // and equals returns false, so every entry is rejected.
                if (edtTextInput.getText().toString().equals(hmpass)) {

                    // On a match the password is saved in the matching home fragment's preferences
                    // and prefPassword, which the tile click reads to skip later prompts.
                    if (UtilityManager.isTablet(context)) {
                        edit = HomeTabletFragment.preferences.edit();
                        edit.putString("Password", edtTextInput.getText().toString());
                        edit.commit();
                        HomeTabletFragment.prefPassword = hmpass;
                    } else {
                        edit = HomeFragment.preferences.edit();
                        edit.putString("Password", edtTextInput.getText().toString());
                        edit.commit();
                        HomeFragment.prefPassword = hmpass;
                    }

                    DataResponse.DataContent dataContent = GetDataOnScreenId(context.getApplicationContext(), nextScreenId);
                    // TemplateId is stored as text, so a non-numeric value throws
                    // NumberFormatException inside the click handler.
                    int templateType = Integer.valueOf(dataContent.TemplateId);
                    UtilityManager.isAllLBTViewSupported(templateType, context, nextScreenId);
                    Fragment frag = ReturnFragment(templateType);

                    // Mail and Camera get a null fragment from ReturnFragment, so they are handled
                    // before any transaction is built.
                    if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {

                        TemplateManager.SendNativeMail(context, dataContent.MailView);


                    } else if (HomeFragment.fragmentType.equalsIgnoreCase("Camera")) {

                        Intent newIntent = new Intent(context, CameraActivity.class);
                        newIntent.putExtra("LinkedScreen", nextScreenId);
                        context.startActivity(newIntent);

                    } else {

                        FragmentManager frgManager = ((FragmentActivity) view.getContext()).getFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("LinkedScreen", nextScreenId);

                        /**
                         * Set arguments
                         */
                        frag.setArguments(bundle);

                        if (UtilityManager.isTablet(context.getApplicationContext())) {

                            // Single and dual frame templates both show the dual container and
                            // replace the list container with the same slide animations.
                            String templateTypeString = TemplateManager.GetTemplateType(String.valueOf(templateType));

                            if (templateTypeString.equalsIgnoreCase("SingleFrame")) {
                                // single frame
                                MainActivity_Tablet.dualContainer.setVisibility(View.VISIBLE);

                                frgManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit).replace(R.id.list_container, frag).addToBackStack(null).commit();
                            } else {
                                // dual frame
                                MainActivity_Tablet.dualContainer.setVisibility(View.VISIBLE);

                                frgManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter,
                                        R.animator.fragment_slide_left_exit,
                                        R.animator.fragment_slide_right_enter,
                                        R.animator.fragment_slide_right_exit).replace(R.id.list_container, frag).addToBackStack(null).commit();
                            }
                        } else {

                            frgManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit)
                                    .replace(R.id.frame_container, frag).addToBackStack(null).commit();
                        }
                    }
                    // Checked first because the dialog may already have been dismissed.
                    if (dialogPassword.isShowing())
                        dialogPassword.dismiss();

                } else {

                    if (UtilityManager.isTablet(context)) {
                        // Tablets mark the field itself with InvalidPasswordText; phones show it
                        // as a short toast.
                        edtTextInput.setError(passwordProtectedView.InvalidPasswordText);

                    } else {
                        Toast.makeText(context, passwordProtectedView.InvalidPasswordText, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        return dialogPassword;
    }

	/**
	 * Builds the password popup dialog for a protected screen.
	 * */

	public static Dialog ShowPasswordPopUp1(final Context context,
			Fragment fragment, String currentScreen, String nextScreen,
			View view, Fragment previousHomeFragement) {
		// set previous fragement object
		if (UtilityManager.previousHomeFragement == null) {
			UtilityManager.previousHomeFragement = previousHomeFragement;
		} else {
			UtilityManager.previousListFragement = previousHomeFragement;
		}

		// Same flow as ShowPasswordPopUp, except that on tablets the transaction goes through
		// MainActivity_Tablet.fragmentManager, prefPassword is not updated on success, and the
		// tablet fonts and text styles differ.
		Dialog dialogPassword = null;
		TextView headerView = null;
		TextView txtTitle ;
		EditText etInputText=null;
		Button btnSubmit=null;
		if (UtilityManager.isTablet(context)) {
			dialogPassword = new Dialog(context, R.style.CustomAlertDialogStyle);
			((AppCompatActivity) context).getSupportActionBar()
					.setIcon(
							new ColorDrawable(context.getResources().getColor(
									android.R.color.transparent)));
			dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogPassword.setContentView(R.layout.fragment_password);
			dialogPassword.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			headerView = (TextView) dialogPassword.findViewById(R.id.headerView);
			txtTitle = (TextView) dialogPassword.findViewById(R.id.passwordTitle);
			txtTitle.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
			txtTitle.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			etInputText=(EditText) dialogPassword.findViewById(R.id.passwordText);
			btnSubmit=(Button) dialogPassword.findViewById(R.id.passwordButton);
		} else {
			dialogPassword = new Dialog(context, R.style.CustomAlertDialogStyle);
			((AppCompatActivity) context).getSupportActionBar()
					.setIcon(
							new ColorDrawable(context.getResources().getColor(
									android.R.color.transparent)));
			dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogPassword.setContentView(R.layout.password_popup);
			headerView = (TextView) dialogPassword
					.findViewById(R.id.headerView);
			txtTitle = (TextView) dialogPassword
					.findViewById(R.id.txtMessage);
			etInputText=(EditText) dialogPassword
					.findViewById(R.id.txtInput);
			btnSubmit=(Button) dialogPassword
					.findViewById(R.id.btnSubmit);

		}
		final Dialog dialog = dialogPassword;
		final EditText etInputTextN = etInputText;
		etInputTextN.setInputType(129);
		DataResponse.DataContent content = GetDataOnScreenId(
				context.getApplicationContext(), currentScreen);

		if (!UtilityManager.isTablet(context)) {
			// set Header Text
			headerView.setText(content.Title);
			headerView.setTextColor(Color
					.parseColor(UtilityManager.navigationBarBgTextColor));
			headerView.setBackgroundColor(Color
					.parseColor(UtilityManager.navigationBarBgColor));
		}

		HashMap<String, String> parsedData = TemplateManager.GetPasswordOnScreenId(context, currentScreen);
		final String password = parsedData.get("Password");

		DataResponse.PasswordProtectedView passView = content.PasswordProtectedView;

		txtTitle.setText(passView.PasswordViewText);
		btnSubmit.setText(passView.PasswordSubmitText);

		// Density only changes text styles on tablets; phones keep the popup layout's own styles.
		String screenType = UtilityManager.GetScreenDensity(context);
		if (UtilityManager.isTablet(context)) {
			if (screenType.equalsIgnoreCase("mdpi")) {
				etInputTextN.setTextAppearance(context, R.style.TextAppearance_ActionButtonTablet);
				txtTitle.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
				btnSubmit.setTextAppearance(context, R.style.TextAppearance_ButtonGreyColorTablet);

			} else {
				etInputTextN.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
				txtTitle.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
				btnSubmit.setTextAppearance(context, R.style.TextAppearance_ButtonGreyColorTabletHdpi);

			}
			//set typeface
			Typeface actionTypeFace = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold));
			etInputTextN.setTypeface(actionTypeFace);
			Typeface contentTypeface = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family));
			txtTitle.setTypeface(contentTypeface);
			Typeface btnTypeface = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family));
			btnSubmit.setTypeface(btnTypeface);
			btnSubmit.setTextColor(Color.WHITE);
			txtTitle.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));

		}

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etInputTextN.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String retrivedPassword = etInputTextN.getText().toString();

				// Same rule as ShowPasswordPopUp: with no stored password every entry is rejected.
				if (etInputTextN.getText().toString().equals(password)) {

					if (UtilityManager.isTablet(context)) {
						edit = HomeTabletFragment.preferences.edit();
						edit.putString("Password", etInputTextN.getText().toString());
						edit.commit();
					} else {
						edit = HomeFragment.preferences.edit();
						edit.putString("Password",
								etInputTextN.getText().toString());
						edit.commit();
					}

					DataResponse.DataContent dataById = GetDataOnScreenId(
							context.getApplicationContext(),
							nextScreen);
					int templateId = Integer.valueOf(dataById.TemplateId);

					UtilityManager.isAllLBTViewSupported(templateId, context, nextScreen);
					Fragment nextFragment = ReturnFragment(templateId);

					if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {
						SendNativeMail(context, dataById.MailView);
					} else if (HomeFragment.fragmentType.equalsIgnoreCase("Camera")) {
						Intent newIntent = new Intent(context, CameraActivity.class);
						newIntent.putExtra("LinkedScreen", nextScreen);
						context.startActivity(newIntent);
					} else {
						FragmentActivity activity = (FragmentActivity) view
								.getContext();

						Bundle bundle = new Bundle();
						bundle.putString("LinkedScreen", nextScreen);
						nextFragment.setArguments(bundle);
						// The tablet branch casts the activity to MainActivity_Tablet to use its
						// fragmentManager; phones use the activity's own fragment manager and the
						// frame container.
						if (UtilityManager.isTablet(context.getApplicationContext())) {

							((MainActivity_Tablet) activity).fragmentManager
									.beginTransaction()
									.setCustomAnimations(
											R.animator.fragment_slide_left_enter,
											R.animator.fragment_slide_left_exit,
											R.animator.fragment_slide_right_enter,
											R.animator.fragment_slide_right_exit)
									.replace(R.id.list_container, nextFragment)
									.addToBackStack(null).commit();
						} else {
							activity.getFragmentManager()
									.beginTransaction()
									.setCustomAnimations(
											R.animator.fragment_slide_left_enter,
											R.animator.fragment_slide_left_exit,
											R.animator.fragment_slide_right_enter,
											R.animator.fragment_slide_right_exit)
									.replace(R.id.frame_container, nextFragment)
									.addToBackStack(null).commit();
						}


					}

					if (dialog.isShowing()) {
						dialog.dismiss();
					}

				} else {
					if (UtilityManager.isTablet(context))
					{
						etInputTextN
								.setError(passView.InvalidPasswordText);
					
					}else{
					Toast.makeText(context, passView.InvalidPasswordText, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		return dialogPassword;
	}



	// parses the given RSS XML into UtilityManager.rssList
	public static final void parseRssFeeds(Context context,String urlLink) {

		// urlLink holds the RSS XML itself and is passed straight to parserFeedResponse, which
		// catches its own errors, so rssList is always replaced with a list that may be empty or
		// partial.
		try {
			String result = urlLink;
			UtilityManager.rssList = parserFeedResponse(result);
		} catch (Exception e) {
			String error = e.getMessage();

		}
	}

	// parses RSS XML into a list of feed items
	public static ArrayList<RssFeedResponse> parserFeedResponse(String urlLink) {

		// the item currently being parsed
		RssFeedResponse feedResponse = null;

		// our intended result is a list of feed items
		ArrayList<RssFeedResponse> rssFeedResponseList = new ArrayList<RssFeedResponse>();

		try {
			// Returns a new instance of a pull parser
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
					.newInstance();

			xmlPullParserFactory.setNamespaceAware(true);

			XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();

			// BOMInputStream drops a leading UTF-8 byte order mark so the parser starts at the
			// XML; getBytes encodes with the platform default charset.
			xmlPullParser.setInput(new InputStreamReader(new BOMInputStream(new ByteArrayInputStream(urlLink.getBytes()), false, ByteOrderMark.UTF_8)));

			// textValue keeps the most recent text or CDATA, and each END_TAG assigns it to the
			// current item, so a tag's value is whatever text came last before it closed.
			boolean flag = true;
			// the main logic - continue till the end of document
			String textValue = "";

			while (flag) {
				// get the next event type
				int type = xmlPullParser.next();
				switch (type) {

				case XmlPullParser.END_DOCUMENT:
					flag = false;
					break;
				case XmlPullParser.START_TAG:

					// if we got a new tag - then is it an item tag?
					if (xmlPullParser.getName().equals("item")) {
						feedResponse = new RssFeedResponse();
					}
					break;
				case XmlPullParser.TEXT:
				case XmlPullParser.CDSECT:
					textValue = xmlPullParser.getText();

					break;
				case XmlPullParser.END_TAG:

					String parsingTheCurrentTag = xmlPullParser.getName();

					if (parsingTheCurrentTag.equals("title") && feedResponse != null) {
						feedResponse.setTitle(textValue);
					} else if (parsingTheCurrentTag.equals("link")
							&& feedResponse != null) {
						feedResponse.setLink(textValue);
					} else if (parsingTheCurrentTag.equals("description")
							&& feedResponse != null) {

						// Descriptions containing inline scripts are replaced with an empty
						// string.
						if (textValue.contains("text/javascript")) {
							feedResponse.setDescription("");
						} else {
							feedResponse.setDescription(textValue);
						}
					} else if (parsingTheCurrentTag.equals("pubDate")
							&& feedResponse != null) {

						// The date is parsed and formatted with the same English pattern, which
						// normalizes it; a date that does not match throws ParseException, which
						// ends the whole parse and returns only the items already closed.
						SimpleDateFormat format = new SimpleDateFormat(
								"EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
						Date pubDate = format.parse(textValue);
						String formatedDate = format.format(pubDate);
						feedResponse.setPubDate(formatedDate);
					} else if (parsingTheCurrentTag.equals("item")
							&& feedResponse != null) {
						// An item is added only when its closing tag is reached, so a truncated
						// feed drops its last partial item.
						rssFeedResponseList.add(feedResponse);
					}

					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rssFeedResponseList;

	}

	// builds the offline message shown in a web view
	public static String offlineWebViewMessage(Context context) {
		// Tablets use a fixed font size of 4; the phone branches multiply a factor from 1 to 5 by
		// the display density and truncate, so factor 3 at density 1.5 gives 4. fontSize is a
		// float, so the attribute is written like 4.0, inside a minimal page with the no_internet
		// text indented 2em.
		String screenType = UtilityManager.GetScreenDensity(context);
		float fontSize = 0;
		if (UtilityManager.isTablet(context)) {

			fontSize = 4;

		} else {

			if (screenType == "mdpi") {
				fontSize = (int) (4 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "hdpi") {
				if (UtilityManager.GetScreenHeight(context) > 850) {
					fontSize = (int) (5 * (context.getResources()
							.getDisplayMetrics().density));
				} else {
					fontSize = (int) (3 * (context.getResources()
							.getDisplayMetrics().density));
				}
			} else if (screenType == "xhdpi") {
				fontSize = (int) (2 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "xxhdpi") {
				fontSize = (int) (1 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "xxxhdpi") {
				fontSize = (int) (1 * (context.getResources()
						.getDisplayMetrics().density));
			} else {
				fontSize = (int) (4 * (context.getResources()
						.getDisplayMetrics().density));
			}

		}

		String offlineString = "<html><body>"
				+ "<br><br><br><br>"
				+
				"<p style='margin-left:2em;'>" +
				"<font size='" + fontSize
				+ "' color='BLACK'" + " \t>"
				+ context.getResources().getString(R.string.no_internet)
				+ "</font>" +
				"</p>"
				+

				"<br><br><br><br>" + "</body></html>";

		return offlineString;
	}

	public static String GetNoInternetConnectionMessageInWebView(
			Context context, int deviceMarginLeft, int deviceMarginTop) {
		// Same sizing as offlineWebViewMessage without its xxxhdpi branch, but the paragraph
		// margins come from the caller in em, so 2 and 3 give margin-left:2em and margin-top:3em.
		String screenType = UtilityManager.GetScreenDensity(context);
		float fontSize = 0;
		if (UtilityManager.isTablet(context)) {

			fontSize = 4;

		} else {

			if (screenType == "mdpi") {
				fontSize = (int) (4 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "hdpi") {
				if (UtilityManager.GetScreenHeight(context) > 850) {
					fontSize = (int) (5 * (context.getResources()
							.getDisplayMetrics().density));
				} else {
					fontSize = (int) (3 * (context.getResources()
							.getDisplayMetrics().density));
				}
			} else if (screenType == "xhdpi") {
				fontSize = (int) (2 * (context.getResources()
						.getDisplayMetrics().density));
			} else if (screenType == "xxhdpi") {
				fontSize = (int) (1 * (context.getResources()
						.getDisplayMetrics().density));
			} else {
				fontSize = (int) (4 * (context.getResources()
						.getDisplayMetrics().density));
			}

		}

		String offlineString = "<html><body>"
				+ "<br><br><br><br>"
				+
				"<p style='margin-left:" + deviceMarginLeft + "em; margin-top:"
				+ deviceMarginTop + "em'>" + "<font size='" + fontSize
				+ "' color='BLACK'" + " \t>"
				+ context.getResources().getString(R.string.no_internet)
				+ "</font>" +
				"</p>"
				+

				"<br><br><br><br>" + "</body></html>";

		return offlineString;
	}

	/**
	 * Templates 19, 24 and 27, which ReturnFragment maps to events, RSS and directory search, use
	 * the dual frame; every other id, including non-numeric text, is single frame.
	 */
	public static String GetTemplateType(String TeplateId) {
		String TemplateType = "SingleFrame";
		switch (TeplateId) {

		case "19":
			TemplateType = "DualFrame";
			break;
		case "24":
			TemplateType = "DualFrame";
			break;
		case "27":
			TemplateType = "DualFrame";
			break;
		default:
			TemplateType = "SingleFrame";
			break;
		}
		return TemplateType;
	}

	/**
	 * Replaces the tablet list container with the given fragment.
	 */
	public static void TabletMoveToNextFragment(String currentScreen, Fragment fragment1,
												Fragment fragment2, String nextScreen, View view, String FrameType) {


		// set previous fragement object.
		if (UtilityManager.previousHomeFragement == null) {
			UtilityManager.previousHomeFragement = fragment1;
		} else {
			UtilityManager.previousListFragement = fragment1;
		}

		// Dual-frame screens first set the dual container's weight sum to 1; both kinds then
		// replace the list container through MainActivity_Tablet.fragmentManager, so the view's
		// context must be that activity. There is no menu check or animation, and the bell
		// animation is stopped after the commit.
		if (fragment2 != null) {

			FragmentActivity activity = (FragmentActivity) view.getContext();

			Bundle bundle = new Bundle();
			bundle.putString("LinkedScreen", nextScreen);
			fragment2.setArguments(bundle);

			if (FrameType.equalsIgnoreCase("SingleFrame")) {
				((MainActivity_Tablet) activity).fragmentManager.beginTransaction().replace(R.id.list_container, fragment2)
				.addToBackStack(null).commit();
				
			} else {

				MainActivity_Tablet.dualContainer.setWeightSum(1);

				((MainActivity_Tablet) activity).fragmentManager.beginTransaction().replace(R.id.list_container, fragment2)
				.addToBackStack(null).commit();
			}

			UtilityManager.stopInvalidateBellAnimation((FragmentActivity) view.getContext());
		}

	}

	/**
	 * Like MoveToNextFragment but without the swipe check: on phones it returns while the side
	 * menu is open and otherwise closes it, then replaces the device's container through the
	 * activity's own fragmentManager.
	 */
	public static void IntermediateScreenMoveToNextFragment(Fragment fragment2, final String nextScreen, View view) {


		if (fragment2 != null) {
			FragmentActivity activity = (FragmentActivity) view.getContext();

			if (!UtilityManager.isTablet(activity)) {

				try {

					if (((ResideMenuActivity) activity).resideMenu.isOpened()) {
						System.out.println("======return=====");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!UtilityManager.isTablet(activity)) {
				try {
					((ResideMenuActivity) activity).resideMenu.closeMenu();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			Bundle bundle = new Bundle();
			bundle.putString("LinkedScreen", nextScreen);
			fragment2.setArguments(bundle);

			if (UtilityManager.isTablet(activity)) {

				((MainActivity_Tablet) activity).fragmentManager.beginTransaction().replace(R.id.list_container, fragment2)
				.addToBackStack(null).commit();
				

			} else {

				((ResideMenuActivity) activity).fragmentManager.beginTransaction()
				.replace(R.id.frame_container, fragment2).addToBackStack(null)
				.commit();
				
			}
		}
	}

	/**
	 * Push-notification variant of TabletMoveToNextFragment: it keeps the previous-fragment
	 * bookkeeping but skips the weight-sum change and bell animation; dual-frame screens get slide
	 * animations whichever way isPnCeneterFromFav is set.
	 */
	public static void TabletMoveToNextFragmentForPN(Context context,
			String currentScreen, Fragment fragment1, Fragment fragment2,
			String nextScreen, View view, String FrameType) {

		// set previous fragement object
				if (UtilityManager.previousHomeFragement == null) {
					UtilityManager.previousHomeFragement = fragment1;
				} else {
					UtilityManager.previousListFragement = fragment1;
				}


				if (fragment2 != null) {

					FragmentActivity activity = (FragmentActivity) view.getContext();

					Bundle bundle = new Bundle();
					bundle.putString("LinkedScreen", nextScreen);
					fragment2.setArguments(bundle);

					if (FrameType.equalsIgnoreCase("SingleFrame")) {
						((MainActivity_Tablet) activity).fragmentManager.beginTransaction().replace(R.id.list_container, fragment2)
						.addToBackStack(null).commit();

					} else {

						MainActivity_Tablet mainActivity_Tablet =((MainActivity_Tablet) activity);
						if(!mainActivity_Tablet.isPnCeneterFromFav){
							((MainActivity_Tablet) activity).fragmentManager.beginTransaction().setCustomAnimations(
									R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
									R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.list_container, fragment2)
							.addToBackStack(null).commit();
						}else{

							((MainActivity_Tablet) activity).fragmentManager.beginTransaction().setCustomAnimations(
									R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
									R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit).replace(R.id.list_container, fragment2)
							.addToBackStack(null).commit();
						
						}

					}
				}
	
	}
	
	public void SearchNodes(List<DataResponse.NestedChannel> nestedChannelList,int requiredNode){
		
		for(int i=0;i<nestedChannelList.size();i++){
			int nodeId = nestedChannelList.get(i).parentId;
			
		}
		
	}
	
	//to get root node of channel
	public static List<DataResponse.Channel> GetRootNode(){
		// Two passes over the shared channel list: the first counts channels with ParentId 0 to
		// size the array, the second builds a new Channel for each in list order, so changing the
		// returned objects does not change the shared list.
		int totalRootNOdeCount = 0;
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == 0 ) {
				totalRootNOdeCount++;
			}
		}
		DataResponse.Channel[] rootNodeArray = new DataResponse.Channel[totalRootNOdeCount];
		int rootNode = 0;
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			DataResponse dpResponse = new DataResponse();
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == 0 ) {
				rootNodeArray[rootNode] = dpResponse.new Channel(BootStrapActivity.dataContentChannelDetails.Channels
						.get(i).Id,
						BootStrapActivity.dataContentChannelDetails.Channels.get(i).Name, BootStrapActivity.
						dataContentChannelDetails.Channels.get(i)
						.IsMandatory(),BootStrapActivity.
						dataContentChannelDetails.Channels.get(i).status,BootStrapActivity.
						dataContentChannelDetails.Channels.get(i).isSync,BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId, BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(i).Password, BootStrapActivity.dataContentChannelDetails.Channels.get(i).PasswordInfo);
				rootNode++;
			}
			
		}
		List<DataResponse.Channel> rootNodeList = new ArrayList<DataResponse.Channel>();
		DataResponse.Channel[] rootNodeArrayNew = rootNodeArray ;
		rootNodeList.addAll(Arrays.asList(rootNodeArrayNew));
		return rootNodeList;
	}
	
	//to get the position of channel.
	public static int getChannelPostionFromList(int channelId) {

		// Returns the index of the first channel with this id, or 0 when none matches.
		for (int j = 0; j < BootStrapActivity.dataContentChannelDetails.Channels.size(); j++) {

			if (BootStrapActivity.dataContentChannelDetails.Channels.get(j).Id == channelId) {

				return j;
			}

		}
		return 0;
	}

	//categoryList 0 means main channel list, any other value means search list.
	public static boolean channelContainChild(int parentId,int categoryList){
		// True as soon as any channel in the chosen list has parentId as its parent; a missing
		// list is caught and reported as false.
		try{
		if(categoryList==0){
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == parentId ) {
				return true;
			}
		}
		}else{
			for (int i = 0; i < BootStrapActivity.searchChannelList.Channels.size(); i++) {
				if (BootStrapActivity.searchChannelList.Channels.get(i).ParentId == parentId ) {
					return true;
				}
			}
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}

		/**
		 * The first channel with the id gives its name; no match gives "".
		 */
		public static String getChannelName(int channelId) {
			for (int j = 0; j < BootStrapActivity.dataContentChannelDetails.Channels.size(); j++) {
				if (BootStrapActivity.dataContentChannelDetails.Channels.get(j).Id == channelId) {
					return BootStrapActivity.dataContentChannelDetails.Channels.get(j).getName();
				}

			}

			return "";				

		}

		/**
		 * Finds the channel's parent id, then that parent's name. A top-level channel or an
		 * unknown id leaves parentId 0, and unless some channel has Id 0 the title falls back to
		 * "All".
		 */
		public static String parentNameForTitle(int channelId) {
			int parentId = 0;
			for(int j=0;j <BootStrapActivity.dataContentChannelDetails.Channels.size() ; j++){
				if(BootStrapActivity.dataContentChannelDetails.Channels.get(j).Id == channelId){
					parentId = BootStrapActivity.dataContentChannelDetails.Channels.get(j).ParentId;
					break;
				}
			}
		
			String parentName =  "All";
			for(int j=0;j <BootStrapActivity.dataContentChannelDetails.Channels.size() ; j++){

				if(BootStrapActivity.dataContentChannelDetails.Channels.get(j).Id == parentId){					

					parentName = BootStrapActivity.dataContentChannelDetails.Channels.get(j).Name;
					break;
				}
			}
			
			return parentName;				
			
			
		}
	
	//to get child node of channel
	public static List<DataResponse.Channel> GetChildrenNode(int parentNodeId){
		// Same two-pass copy as GetRootNode, limited to the direct children of parentNodeId.
		int totalChildNodeCount = 0;
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == parentNodeId ) {
				totalChildNodeCount++;
			}
		}
		DataResponse.Channel[] childNodeArray = new DataResponse.Channel[totalChildNodeCount];
		int childnode = 0;
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			DataResponse dpResponse = new DataResponse();
			if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == parentNodeId ) {
				childNodeArray[childnode] = dpResponse.new Channel(BootStrapActivity.dataContentChannelDetails.Channels
						.get(i).Id,
						BootStrapActivity.dataContentChannelDetails.Channels.get(i).Name, BootStrapActivity.
						dataContentChannelDetails.Channels.get(i)
						.IsMandatory(),BootStrapActivity.
						dataContentChannelDetails.Channels.get(i).status,BootStrapActivity.
						dataContentChannelDetails.Channels.get(i).isSync,BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId, BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(i).Password, BootStrapActivity.dataContentChannelDetails.Channels.get(i).PasswordInfo);
				childnode++;
			}

		}
		List<DataResponse.Channel> rootNodeList = new ArrayList<DataResponse.Channel>();
		DataResponse.Channel[] rootNodeArrayNew = childNodeArray ;
		rootNodeList.addAll(Arrays.asList(rootNodeArrayNew));
		return rootNodeList;
	}

    /**
     * Marks each nested channel under ChannelId as selected unless the sparse array holds false at
     * that channel's position in NestedChannellist; positions with no entry default to true.
     */
    public void SetChannelSubscription(int ChannelId, SparseBooleanArray sparseBooleanArrayChannel) {
        for (int i = 0; i < NestedChannellist.size(); i++) {

            if (NestedChannellist.get(i).parentId == ChannelId) {
                if (sparseBooleanArrayChannel.get(i, true))
                    NestedChannellist.get(i).setIsSelected("true");
                else
                    NestedChannellist.get(i).setIsSelected("false");
            }
        }
    }

    /**
     * A protected match yields its password and passwordInfo, an unprotected match yields null,
     * and no match yields an empty map.
     */
    public Map<String, String> GetPasswordProtectedChannel(int ChannelId) {
        Map<String, String> hs = new HashMap<>();

        for (int i = 0; i < NestedChannellist.size(); i++) {
            if (NestedChannellist.get(i).channelId == ChannelId) {

                if (NestedChannellist.get(i).isProtected.equals("true")) {
                    hs.put("password", NestedChannellist.get(i).password);
                    hs.put("passwordInfo", NestedChannellist.get(i).passwordInfo);
                } else {
                    hs = null;
                }
            }
        }

        return hs;
    }

    /**
     * Resets the scratch list and flag, walks the whole subtree under ParentId, then turns the
     * totals into a color. count is not reset here; GetTextColorCode sets it to 0 after use, so
     * each call starts from 0 only if the previous one completed.
     */
    public static String IsAllChildrenChecked(int ParentId) {
        childrenList = new ArrayList<>();
        parentIsChecked = false;
        GetSelectedChildren(ParentId);
        return GetTextColorCode(childrenList.size(), count);
    }

    /**
     * Recursive walk over the shared channel list: every descendant of ParentId is added to
     * childrenList and, when its status is 1, counted. parentIsChecked turns true once the parent
     * of any visited level is checked, and ParentIsChecked treats parent 0 as checked.
     */
    public static void GetSelectedChildren(int ParentId) {
        for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
            if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == ParentId) {
                childrenList.add(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Name);
                if (!parentIsChecked) {

                    if (ParentIsChecked(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId)) {
                        parentIsChecked = true;
                    }
                }
                if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).status == 1)
                    count++;
                if (channelContainChild(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id, 0))
                    GetSelectedChildren(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id);
            }
        }
    }

    /**
     * With 4 descendants: 4 checked gives #17a400 if a parent was checked and #ff861a if not; 2
     * checked gives #ff861a; none checked gives #ff861a when a parent was checked and #777777
     * otherwise. No descendants at all gives #777777.
     */
    public static String GetTextColorCode(int totalChildcount, int selectedCount) {
        String colorCode;
        int result = 0;
        if (parentIsChecked)
            result = 1;
        else
            result = 0;

        if (totalChildcount == 0)
            colorCode = "#777777";
        else if (totalChildcount == selectedCount) {
            if (result > 0)
                colorCode = "#17a400";
            else
                colorCode = "#ff861a";
        } else if (selectedCount > 0 && selectedCount < totalChildcount) {
            colorCode = "#ff861a";
        } else if (selectedCount < totalChildcount && result > 0) {
            colorCode = "#ff861a";
        } else {
            colorCode = "#777777";
        }
        // Clears the scratch state; childrenList becomes null, so GetSelectedChildren must only
        // run after IsAllChildrenChecked recreates it.
        count = 0;
        childrenList = null;
        return colorCode;
    }


    /**
     * Rebuilds the stored channel table: channels come fresh from template 30 and each keeps the
     * status and user password saved in the database, matched by Id. Mandatory channels (type "2")
     * are forced to status 1, a protected channel (type "3") whose saved user password differs
     * from its current password is unsubscribed with its descendants, and the result is written
     * back.
     */
    public static void UpdateChannel(Context context) {
        DatabaseHelper.getmDatabaseHelperInstance(context).getReadableDatabase();
        BootStrapActivity.dataContentChannelDetails = null;
        // Loaded here because the merge loop reads it, and set to null again at the end, so later
        // readers must reload it.
        BootStrapActivity.dataContentChannelDetails = GetDataOnTemplateId(context, "30");
        Cursor channelCursor;
        if (BootStrapActivity.BootAppPreviewModePref) {
            channelCursor = DatabaseHelper.getmDatabaseHelperInstance(context).getChannel(1, BootStrapActivity.EMULATOR_APPNAME);
        }
        else {
            channelCursor = DatabaseHelper.getmDatabaseHelperInstance(context).getChannel(1, "sample-app-name");

        }

        DataResponse d = new DataResponse();
        DataResponse.Channel[] array_template = new DataResponse.Channel[channelCursor.getCount()];
        int c = 0;
        if (channelCursor != null && channelCursor.getCount() != 0) {
            if (channelCursor.moveToFirst()) {

                do {
                    // Column 13 goes into the channel-type slot and columns 10 to 12 into the
                    // three password slots; the merge below reads userPassword from column 10's
                    // value.
                    array_template[c] = d.new Channel(channelCursor.getInt(2), channelCursor.getString(3),
                            Boolean.parseBoolean(channelCursor.getString(4)),
                            channelCursor.getInt(5),
                            channelCursor.getInt(8),
                            channelCursor.getInt(9),
                            channelCursor.getString(13),
                            channelCursor.getString(10),
                            channelCursor.getString(11),
                            channelCursor.getString(12));

                    c = c + 1;
                } while (channelCursor.moveToNext());
            }
        }
        channelCursor.close();
        List<DataResponse.Channel> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(array_template));

        DataResponse.Channel[] array_template_new = new DataResponse.Channel[BootStrapActivity.dataContentChannelDetails.Channels.size()];
        c = 0;
        for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
            int channelStatus = 0;
            String password = "";
            // A channel with no saved row keeps status 0 and an empty user password.
            for (int j = 0; j < arrayList.size(); j++) {
                if (arrayList.get(j) != null) {
                    if (arrayList.get(j).Id == BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id) {
                        channelStatus = arrayList.get(j).status;
                        password = arrayList.get(j).userPassword;
                        break;
                    }
                }
            }
            // Mandatory channels are always stored as subscribed, whatever was saved.
            if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).getChannelType().equals("2"))
                channelStatus = 1;
            array_template_new[c] = d.new Channel(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getName(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).IsMandatory,
                    channelStatus,
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getIsSync(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getParentId(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getChannelType(),
                    password,
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getPassword(),
                    BootStrapActivity.dataContentChannelDetails.Channels.get(i).getPasswordInfo());
            c = c + 1;
        }
        bulk = new ArrayList<>();
        bulk.addAll(Arrays.asList(array_template_new));

        for (int j = 0; j < bulk.size(); j++) {
            // A type 3 channel saved with user password "a" whose current password is "b" and
            // status 1 drops to 0, and UnSubscribeAllChild clears every channel below it in bulk.
            if (bulk.get(j).ChannelType.equals("3"))
                if (!bulk.get(j).userPassword.equals(bulk.get(j).Password)) {

                    if (bulk.get(j).status == 1) {
                        bulk.get(j).status = 0;
                        UnSubscribeAllChild(bulk.get(j).Id);
                    }
                }
        }

        // Only the merged bulk list is written; the shared server list is then dropped.
        UtilityManager.insertingValuesInChannelTable(bulk, context);

        BootStrapActivity.dataContentChannelDetails = null;

    }

    /**
     * Sets status 0 on each direct child of Parentid in bulk, and through UnSubscribeAllChild1 on
     * every deeper descendant.
     */
    public static void UnSubscribeAllChild(int Parentid) {

        for (int j = 0; j < bulk.size(); j++) {
            if (bulk.get(j).ParentId == Parentid) {
                bulk.get(j).status = 0;
                UnSubscribeAllChild1(bulk.get(j).ParentId);
            }
        }

    }

    /**
     * Recursive subtree clear over bulk: each child of Parentid gets status 0 and, when it has
     * children of its own, they are cleared the same way.
     */
    public static void UnSubscribeAllChild1(int Parentid) {
        for (int j = 0; j < bulk.size(); j++) {
            if (Parentid == bulk.get(j).ParentId) {
                bulk.get(j).status = 0;
                if (channelContainChild(bulk.get(j).Id))
                    UnSubscribeAllChild1(bulk.get(j).Id);
                else
                    bulk.get(j).status = 0;
            }
        }
    }


    /**
     * The two-argument channelContainChild checks the shared server list; this one checks bulk, so
     * it needs bulk filled as UpdateChannel does first.
     */
    public static boolean channelContainChild(int channelId) {
        boolean checkChild = false;
        for (int i = 0; i < bulk.size(); i++) {
            if (bulk.get(i).ParentId == channelId) {
                checkChild = true;
                break;
            }
        }
        return checkChild;
    }

    /**
     * Parent 0 is the top level and counts as checked; otherwise the first channel with that id
     * decides, and an unknown id counts as unchecked.
     */
    public static boolean ParentIsChecked(int parentId) {
        boolean status = false;
        if (parentId == 0)
            status = true;
        else {
            for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
                if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id == parentId) {
                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).status == 1)
                        status = true;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Returns Id, Name, ParentId and ChannelType of the first channel with this id in insertion
     * order, or null when none matches; ids are boxed Integers, which callers cast back to int.
     */
    public static HashMap<String, Object> GetParentDetails(int channelId) {
        HashMap<String, Object> ParentDetails = null;
        for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
            if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id == channelId) {
                ParentDetails = new LinkedHashMap<>();
                ParentDetails.put("Id", BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId());
                ParentDetails.put("Name", BootStrapActivity.dataContentChannelDetails.Channels.get(i).getName());
                ParentDetails.put("ParentId", BootStrapActivity.dataContentChannelDetails.Channels.get(i).getParentId());
                ParentDetails.put("ChannelType", BootStrapActivity.dataContentChannelDetails.Channels.get(i).getChannelType());
                break;
            }
        }

        return ParentDetails;
    }

    /**
     * Walks up from channelId, prepending each ancestor's name to the static breadcrumb with "  »
     * " between names. For channel 7 "Sub" under 3 "Top" under root 0, starting from "", it gives
     * "Sub" then "Top  »  Sub". A second call without resetting the field prepends to the first
     * result.
     */
    public static String GetBreadcrumb(int channelId) {

        HashMap<String, Object> ParentDetails = GetParentDetails(channelId);

        int Id = 0;
        String Name = null;
        int ParentId = 0;

        if (ParentDetails != null) {
            for (Map.Entry<String, Object> hm : ParentDetails.entrySet()) {
                if (hm.getKey().equals("Id")) {
                    Id = (int) hm.getValue();
                } else if (hm.getKey().equals("Name")) {

                    Name = String.valueOf(hm.getValue());
                } else if (hm.getKey().equals("ParentId")) {
                    ParentId = (int) hm.getValue();
                }

            }

            if (Id == channelId) {
                if (breadcrumb.equalsIgnoreCase("")) {
                    breadcrumb = Name;
                } else {
                    breadcrumb = Name + "  »  " + breadcrumb;
                }
            }

            if (ParentId != 0) {
                GetBreadcrumb(ParentId);
            }
        }

        return breadcrumb;
    }

    /**
     * Shows a non-cancelable password prompt for a protected channel unless one is already open.
     * Submit, the keyboard's Enter or Done action, and Cancel all hide the keyboard, close the
     * dialog and reopen the guard; Submit and the keyboard action also pass the text to
     * SubscribeChannel with the list marker.
     */
    public static void channelPasswordDialog(final Context context, final DataResponse.Channel channel, final String notifylistfromsearchormainchannel) {

        if (passwordChannelAlertBoxAlive) {

            passwordChannelAlertBoxAlive = false;

            final Dialog dialog = new Dialog(context);
            // Clearing FLAG_DIM_BEHIND leaves the channel list behind the dialog undimmed.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.channel_password_layout);
            dialog.setCancelable(false);

            final EditText editTextView = dialog.findViewById(R.id.editTextPasswordScreen);

            TextView textViewChannelName = dialog.findViewById(R.id.channelNameInPasswordScreen);
            TextView passNetworkError = dialog.findViewById(R.id.textView1);
            TextView passwordInfoError = dialog.findViewById(R.id.passwordInfo);
            TextView textViewSubmitButton = dialog.findViewById(R.id.submitPassword);
            TextView textViewCancelButton = dialog.findViewById(R.id.cancelPassword);

            textViewChannelName.setText(channel.getName());
            passwordInfoError.setText(channel.getPasswordInfo());
            String density = UtilityManager.GetScreenDensity(context);
            // Only tablets restyle the texts by density and font; both device kinds share the
            // button text color below.
            if (UtilityManager.isTablet(context)) {
                if (density.equalsIgnoreCase("mdpi"))
                {
                    editTextView.setTextAppearance(context,R.style.TextAppearance_ActionButtonTablet);
                    textViewChannelName.setTextAppearance(context,R.style.TextAppearance_ButtonTablet);
                    passNetworkError.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTablet);
                    passwordInfoError.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTablet);
                    textViewSubmitButton.setTextAppearance(context,R.style.TextAppearance_ButtonTablet);
                    textViewCancelButton.setTextAppearance(context,R.style.TextAppearance_ButtonTablet);
                }else {
                    editTextView.setTextAppearance(context,R.style.TextAppearance_ActionButtonTabletHdpi);
                    textViewChannelName.setTextAppearance(context,R.style.TextAppearance_ButtonTabletHdpi);
                    passNetworkError.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTabletHdpi);
                    passwordInfoError.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTabletHdpi);
                    textViewSubmitButton.setTextAppearance(context,R.style.TextAppearance_ButtonTabletHdpi);
                    textViewCancelButton.setTextAppearance(context,R.style.TextAppearance_ButtonTabletHdpi);
                }

                editTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family_Bold)));
                textViewChannelName.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                passNetworkError.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                passwordInfoError.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                textViewSubmitButton.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
                textViewCancelButton.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));

                passwordInfoError.setTextColor(context.getResources().getColor(R.color.channel_pass_popup_textColor));
                passNetworkError.setTextColor(context.getResources().getColor(R.color.channel_pass_popup_textColor));
            }
            textViewSubmitButton.setTextColor(context.getResources().getColor(R.color.channel_pass_popup_submitCancel_button_textColor));
            textViewCancelButton.setTextColor(context.getResources().getColor(R.color.channel_pass_popup_submitCancel_button_textColor));
            // Phone numbers, mail addresses and web links in the password info become tappable.
            Linkify.addLinks(passwordInfoError, Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);

            textViewSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    SubscribeChannel(context, editTextView.getText().toString(), channel, notifylistfromsearchormainchannel);
                    dialog.cancel();
                    passwordChannelAlertBoxAlive = true;
                }
            });

            textViewCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    dialog.cancel();
                    passwordChannelAlertBoxAlive = true;
                }
            });

            /*Submit the password when enter or the done key is pressed on the keyboard*/
            editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Enter arrives as a key event and Done as an action id, so both are checked;
                    // returning false lets the field's default handling continue.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        SubscribeChannel(context, editTextView.getText().toString(), channel, notifylistfromsearchormainchannel);
                        dialog.cancel();
                        passwordChannelAlertBoxAlive = true;
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Checks the password with DatabaseHelper.getChannelPassword. On success the channel is marked
     * subscribed in the chosen list and its adapter, its mandatory direct children are subscribed
     * in the main list, the parent label in ChildListChannelFragment is recolored and the list
     * refreshed; on failure an alert shows.
     */
    public static void SubscribeChannel(Context context, String password, DataResponse.Channel channel, String notifylistfromsearchormainchannel) {

        boolean passwordStatus = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelPassword(password, String.valueOf(channel.Id));

        if (passwordStatus) {
            Toast.makeText(context, context.getResources().getString(R.string.channelsubscribetext), 100).show();

            // A search-list subscription is also written to the main list, since the color helpers
            // used below read the main list.
            if (notifylistfromsearchormainchannel.equalsIgnoreCase("search")) {

                for (int i = 0; i < BootStrapActivity.searchChannelList.Channels.size(); i++) {

                    if (BootStrapActivity.searchChannelList.Channels.get(i).Id == channel.Id) {
                        BootStrapActivity.searchChannelList.Channels.get(i).status = 1;
                        for (int j = 0; j < ChannelSearchListAdapter.channelList.size(); j++) {
                            if (ChannelSearchListAdapter.channelList.get(j).Id == channel.Id) {
                                ChannelSearchListAdapter.channelList.get(j).status = 1;
                                break;
                            }
                        }

                    }
                }
                for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id == channel.Id) {
                        BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;
                    }
                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == channel.Id && BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2")) {
                        BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;

                    }

                }


                // ChildListChannelFragment.position indexes the shared main list; if that screen's
                // views are not set up the exception is swallowed and only the list refresh
                // happens.
                try {
                    String channelColorCode = GetChannelTextColor(context, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).Id, 0);

                    ChildListChannelFragment.childParentLabelTextView.setTextColor(Color.parseColor(channelColorCode));

                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 1) {
                        ChildListChannelFragment.childParentLabelImageView.setBackground(GetCheckBoxImage(context, channelColorCode));
                    } else {
                        ChildListChannelFragment.childParentLabelImageView.setBackground(context.getResources().getDrawable(R.drawable.check_state_default));
                    }
                } catch (Exception e) {
                }


                ChannelSearchFragment.adpChannel.notifyDataSetChanged();

            } else {

                for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {

                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id == channel.Id) {
                        BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;
                        for (int j = 0; j < ChannelFragmentListAdapter.channelList.size(); j++) {
                            if (ChannelFragmentListAdapter.channelList.get(j).Id == channel.Id) {
                                ChannelFragmentListAdapter.channelList.get(j).status = 1;
                                break;
                            }
                        }

                    }

                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == channel.Id && BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2")) {
                        BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = 1;

                    }

                }

                try {
                    String channelColorCode = GetChannelTextColor(context, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).Id, 0);
                    ChildListChannelFragment.childParentLabelTextView.setTextColor(Color.parseColor(channelColorCode));

                    if (BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 1) {

                        ChildListChannelFragment.childParentLabelImageView.setBackground(GetCheckBoxImage(context, channelColorCode));

                    } else {
                        ChildListChannelFragment.childParentLabelImageView.setBackground(context.getResources().getDrawable(R.drawable.check_state_default));
                    }
                } catch (Exception e) {
                }
                ChannelFragment.adpChannel.notifyDataSetChanged();

            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.channelinvalidpasswordtext));
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Same upward walk as GetBreadcrumb but collecting ids into channelIds, root first, joined by
     * a comma and two spaces; 7 under 3 under 0 gives "3,  7". The static field grows across calls
     * unless reset.
     */
    public static String GetPasswordChannelStatus(int channelId) {

        HashMap<String, Object> ParentDetails = GetParentDetails(channelId);

        int Id = 0;

        int ParentId = 0;

        if (ParentDetails != null) {
            for (Map.Entry<String, Object> hm : ParentDetails.entrySet()) {
                if (hm.getKey().equals("Id")) {
                    Id = (int) hm.getValue();
                } else if (hm.getKey().equals("ParentId")) {
                    ParentId = (int) hm.getValue();
                }

            }
        }

        if (Id == channelId) {
            if (channelIds.equalsIgnoreCase("")) {
                channelIds = String.valueOf(Id);
            } else {
                channelIds = Id + ",  " + channelIds;
            }
        }

        if (ParentId != 0) {
            GetPasswordChannelStatus(ParentId);
        }
        return channelIds;
    }

    /**
     * Splits a chain like "3,  7" on commas, trims each id and looks it up in the search list.
     * Types "1" and "2" set the result true; type "3" sets it true only if getChannelProtectStatus
     * reports it unlocked and otherwise returns false at once. An empty or unmatched chain returns
     * false, and a non-numeric id throws.
     */
    public static boolean GetChannelIdLock(String channelIds, Context context) {

        boolean channelIdLockStatus = false;

        if (!channelIds.equals("")) {

            List<String> items = Arrays.asList(channelIds.split(","));

            for (int i = 0; i < items.size(); i++) {

                for (int j = 0; j < BootStrapActivity.searchChannelList.Channels.size(); j++) {

                    if (BootStrapActivity.searchChannelList.Channels.get(j).Id == Integer.valueOf(items.get(i).trim())) {
                        switch (BootStrapActivity.searchChannelList.Channels.get(j).ChannelType) {
                            case "1":
                                channelIdLockStatus = true;
                                break;
                            case "2":
                                channelIdLockStatus = true;
                                break;
                            case "3":
                                if (BootStrapActivity.searchChannelList.Channels.get(j).ChannelType.equals("3") && DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(BootStrapActivity.searchChannelList.Channels.get(j).Id)) {
                                    channelIdLockStatus = true;
                                } else {
                                    return false;
                                }
                                break;
                            default:
                                break;
                        }
                    }

                }

            }

        }

        return channelIdLockStatus;


    }
	/*This method retrieves the text color of a channel based on
	 *its children, the channel list type and the channel type.
	 */
	
	public static String GetTextColor(Context context, int channelId, int channelListType, String channelType)
	{
		try
		{
			String color="#000000";
			// Leaves take a fixed color by channel type and list: type "2" is black in either
			// list, types "1" and "3" in list 1 get the all-selected color, and everything else is
			// grey. Channels with children use GetChannelTextColor on the main list; any exception
			// yields black.
			if(!channelContainChild(channelId, 0 /*primary channel list*/))
			{
				 if(channelListType == 1 && channelType.equals("1"))
				 {
					 color = "#17a400";
				 }
				 else if(channelType.equals("2")) // Mandatory category
				 {	
					 color = "#000000";
				 }
				 else if(channelListType == 1 && channelType.equals("3")) // protected type
				 {
					 
					 color = "#17a400";
				 }
				 else
				 {
					 color = "#777777";
				 }				 
			}
			else
			{
				color = GetChannelTextColor(context, channelType, channelId, 0);
			}
			
			return color;
		}
		catch(Exception e)
		{
			return "#000000";
		}
		
	}

	/*This method fetches the checkbox images from drawable folder
	 * based on the color associated with the check box.
	 */
	
	public static Drawable GetCheckBoxImage(Context context, String checkType)
	{		
		Drawable date = null;
		// The color strings act as state codes: the all-selected color, grey and unknown values
		// map to the all-selected image, black to the mandatory image, and orange to the
		// some-selected image.
		switch(checkType)
		{
			case "#17a400":
				date = context.getResources().getDrawable(R.drawable.check_state_allselected);
				break;
				
			case "#000000":
				date = context.getResources().getDrawable(R.drawable.check_state_mandatory);
				break;
				
			case "#777777":
				date = context.getResources().getDrawable(R.drawable.check_state_allselected);
				break;
				
			case "#ff861a":
				date = context.getResources().getDrawable(R.drawable.check_state_someselected);
				break;
				
			default:
				date = context.getResources().getDrawable(R.drawable.check_state_allselected);
				break;				
		}
		
		return date;
	}

	/*This method fetches the partial check box images from drawable folder
	 * based on the color associated with the check box.
	 */
	
	public static Drawable GetCheckBoxPartialImage(Context context, String checkType, String channeltyoe)
	{		
		Drawable date = null;
		
		// Used for unchecked channels: the all-selected color maps to the default box, black to
		// the mandatory image, grey to the unselected mandatory box for type "2" or the default
		// box otherwise, and orange or unknown values to the partial box.
		switch(checkType)
		{
			case "#17a400":
				date = context.getResources().getDrawable(R.drawable.check_state_default);
				break;
				
			case "#000000":
				date = context.getResources().getDrawable(R.drawable.check_state_mandatory);
				break;
				
			case "#777777":
				
				if(channeltyoe.equals("2"))
					date = context.getResources().getDrawable(R.drawable.check_state_mandatory_unselected);
				else
					date = context.getResources().getDrawable(R.drawable.check_state_default);
				break;
				
			case "#ff861a":
				date = context.getResources().getDrawable(R.drawable.check_state_partialselected);
				break;
				
			default:
				date = context.getResources().getDrawable(R.drawable.check_state_partialselected);
				break;				
		}
		
		return date;
	}

	/*This method computes the color associated with a particular channel
	 * from the selection state of the channel and its children.
	 */
	
	public static String GetChannelTextColor(Context context, String channelType, int channelId, int channelListType)
	{
		String color="";
		// Parents are colored from three counts: selected direct children from the in-memory list,
		// and all direct children and all descendants from the database. Some but not all direct
		// children selected gives orange; the other cases look deeper and at the channel's own
		// status.
		if(channelContainChild(channelId, 0 /*primary or main channel list*/))
		{
			int selectedImmediateChildrenCount = GetSelectedImmediateChildrenCount(channelId, channelListType);
			int allImmediateChildenCount = DatabaseHelper.getmDatabaseHelperInstance(context).dbGetImmediateChildrenCount(channelId);
			int totalChildrenCount = DatabaseHelper.getmDatabaseHelperInstance(context).dbGetTotalChildrenCount(channelId);
			
			if(selectedImmediateChildrenCount > 0 && selectedImmediateChildrenCount < allImmediateChildenCount)
			{
				color = "#ff861a";
			}
			else if(selectedImmediateChildrenCount == allImmediateChildenCount)
			{
				// With no grandchildren, all children selected gives the all-selected color if the
				// channel is checked and orange otherwise; 3 children, 3 selected, 3 descendants
				// and a checked channel give #17a400.
				if(totalChildrenCount == allImmediateChildenCount)
				{
					color = GetChannelStatus(channelId, channelListType) ?  "#17a400" : "#ff861a" /*orange*/;
					
				}
				else
				{
					// default
					color = "#ff861a"; /*orange*/
					
					// With grandchildren, the selected children of each id in the database's
					// children list are added to the count, and only a count equal to the
					// descendant total can give the all-selected color.
					String childrenListString = DatabaseHelper.getmDatabaseHelperInstance(context).dbGetChildrenString(channelId);
					List<String> childrenIds = null;
					if(childrenListString != ""){
						childrenIds = new ArrayList<String>(Arrays.asList(childrenListString.split(",")));
					}
					
					if(childrenIds.size() > 0){
						for(int index = 0; index < childrenIds.size(); index++){
							int childByChild = 0;
							childByChild = GetSelectedImmediateChildrenCount(Integer.parseInt(childrenIds.get(index)), channelListType);
							selectedImmediateChildrenCount = selectedImmediateChildrenCount + childByChild;
						}
					}
					
					if(selectedImmediateChildrenCount == totalChildrenCount){
						color = GetChannelStatus(channelId, channelListType) ?  "#17a400" : "#ff861a" /*orange*/;
					}
				}
			}
			else if(selectedImmediateChildrenCount == 0)
			{
				// With nothing selected directly and no grandchildren, the channel's own status
				// picks orange or grey; with grandchildren, any selected grandchild gives orange
				// and none falls back to the own-status rule.
				if(allImmediateChildenCount == totalChildrenCount)
				{
					color = GetChannelStatus(channelId, channelListType) ?  "#ff861a" : "#777777";
				}
				else
				{
					// default
					color = "#777777";
					
					String childrenListString = DatabaseHelper.getmDatabaseHelperInstance(context).dbGetChildrenString(channelId);
					List<String> childrenIds = null;
					if(childrenListString != ""){
						childrenIds = new ArrayList<String>(Arrays.asList(childrenListString.split(",")));
					}
					selectedImmediateChildrenCount = 0;
					
					if(childrenIds.size() > 0){
						for(int index = 0; index < childrenIds.size(); index++){
							int childByChild = 0;
							childByChild = GetSelectedImmediateChildrenCount(Integer.parseInt(childrenIds.get(index)), channelListType);
							selectedImmediateChildrenCount = selectedImmediateChildrenCount + childByChild;
						}
					}
					
					if(selectedImmediateChildrenCount == 0){
						color = GetChannelStatus(channelId, channelListType) ?  "#ff861a" /*orange*/: "#777777";
					}else{
						color = "#ff861a";
					}
				}
			}
			
		}
		else
		{
			// Leaves: mandatory type "2" is black when checked, other types the all-selected
			// color, and either is grey when unchecked.
			color = channelType.equalsIgnoreCase("2") ?  GetChannelStatus(channelId, channelListType) ? "#000000" : "#777777" : GetChannelStatus(channelId, channelListType) ? "#17a400" : "#777777";
		}
		
		return color;
	}
	
	/*This method counts the number of selected immediate children of a parent channel.*/

	public static int GetSelectedImmediateChildrenCount(int parentId, int channelListType)
	{
		// List type 0 counts in the main list, any other value in the search list; only status 1
		// counts as selected.
		int count = 0;
		
		if(channelListType == 0)
		{
			for(int index=0; index < BootStrapActivity.dataContentChannelDetails.Channels.size(); index++)
			{			
				if(BootStrapActivity.dataContentChannelDetails.Channels.get(index).ParentId == parentId)
				{
					if(BootStrapActivity.dataContentChannelDetails.Channels.get(index).status == 1)
					{
						count++;
					}
				}
			}
		}
		else
		{
			for(int index=0; index < BootStrapActivity.searchChannelList.Channels.size(); index++)
			{
				if(BootStrapActivity.searchChannelList.Channels.get(index).ParentId == parentId)
				{
					if(BootStrapActivity.searchChannelList.Channels.get(index).status == 1)
					{
						count++;
					}
				}
			}
		}
		
		return count;
	}

	/*This method checks the status of a particular channel whether the channel is checked or not.*/
	
	public static boolean GetChannelStatus(int channelId, int channelListType)
	{
		// Scans the whole chosen list without stopping, so any entry with the id and status 1
		// makes it true; a missing list is caught and gives false.
		boolean found = false;
		try
		{
			if(channelListType == 0){
				for(int index=0; index < BootStrapActivity.dataContentChannelDetails.Channels.size(); index++)
				{			
					if(BootStrapActivity.dataContentChannelDetails.Channels.get(index).Id == channelId)
					{
						if(BootStrapActivity.dataContentChannelDetails.Channels.get(index).status == 1)
						{
							found = true;
						}
					}
				}
			}
			else{
				for(int index=0; index < BootStrapActivity.searchChannelList.Channels.size(); index++)
				{			
					if(BootStrapActivity.searchChannelList.Channels.get(index).Id == channelId)
					{
						if(BootStrapActivity.searchChannelList.Channels.get(index).status == 1)
						{
							found = true;
						}
					}
				}
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return found;
	}

	/*This method updates the view of a search channels list item.*/
	
	@SuppressWarnings("static-access")
	public static void ChannelSearchListItemUpdateView(View convertView, Context context, int position) {
    	
		ImageView channelCheckBoxAsImageView;
		ImageView lockImageView;
		TextView nameTextView;
		
		channelCheckBoxAsImageView = (ImageView)convertView.findViewById(R.id.ChannelSearchCheckBoxAsImageView);
		lockImageView = (ImageView)convertView.findViewById(R.id.ChannelSearchLockImageView);
		nameTextView = (TextView)convertView.findViewById(R.id.ChannelSearchTextView);
		
		// Acts on a tap in the search list: a locked protected channel (type 3) opens the password
		// dialog instead of toggling; an unlocked one, or any type other than 2, flips status
		// between 0 and 1 and copies it to the search list entry and its mandatory children.
		// Unselecting also resets the select-all image when ChildListChannelFragment has one.
		if(Integer.parseInt(ChannelSearchListAdapter.channelList.get(position).ChannelType) == 3)
		{	
			
			
			DataResponse.Channel channelName = ChannelSearchListAdapter.channelList.get(position);
			
			boolean isUnlocked = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelSearchListAdapter.channelList.get(position).getId());
			if(!isUnlocked)
			{		
				TemplateManager.channelPasswordDialog(context, channelName, "search");
			}
			else
			{					
				if(ChannelSearchListAdapter.channelList.get(position).status == 1)
				{
					ChannelSearchListAdapter.channelList.get(position).setStatus(0);
					try {
						if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
							@SuppressWarnings("deprecation")
							Drawable date = context.getResources().getDrawable(R.drawable.subchannels_all);
							ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(date);
						}	
					} catch (Exception e) {
					}
				}
				else
				{
					ChannelSearchListAdapter.channelList.get(position).setStatus(1);
				}
					
				for(int i=0;i<BootStrapActivity.searchChannelList.Channels.size();i++)
				{				
					if(BootStrapActivity.searchChannelList.Channels.get(i).getId() == ChannelSearchListAdapter.channelList.get(position).Id)
					{
						BootStrapActivity.searchChannelList.Channels.get(i).setStatus(ChannelSearchListAdapter.channelList.get(position).status);
					}
					
					if(BootStrapActivity.searchChannelList.Channels.get(i).ParentId == ChannelSearchListAdapter.channelList.get(position).Id)
	     			{
	     				if(BootStrapActivity.searchChannelList.Channels.get(i).ChannelType.equals("2"))
	     				{
	     					BootStrapActivity.searchChannelList.Channels.get(i).status = ChannelSearchListAdapter.channelList.get(position).status;
	     				}
	     			}				
				}
				
			}

		}
		else if(Integer.parseInt(ChannelSearchListAdapter.channelList.get(position).ChannelType) != 2)
		{
     					
			if(ChannelSearchListAdapter.channelList.get(position).status == 1)
			{
				ChannelSearchListAdapter.channelList.get(position).setStatus(0);
				try {
					if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
							@SuppressWarnings("deprecation")
							Drawable date = context.getResources().getDrawable(R.drawable.subchannels_all);
							ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(date);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				ChannelSearchListAdapter.channelList.get(position).setStatus(1);
			}
			
			for(int i=0;i<BootStrapActivity.searchChannelList.Channels.size();i++)
			{				
				if(BootStrapActivity.searchChannelList.Channels.get(i).getId() == ChannelSearchListAdapter.channelList.get(position).Id)
				{
					BootStrapActivity.searchChannelList.Channels.get(i).setStatus(ChannelSearchListAdapter.channelList.get(position).status);
				}
				
				if(BootStrapActivity.searchChannelList.Channels.get(i).ParentId == ChannelSearchListAdapter.channelList.get(position).Id)
     			{
     				if(BootStrapActivity.searchChannelList.Channels.get(i).ChannelType.equals("2"))
     				{
     					BootStrapActivity.searchChannelList.Channels.get(i).status = ChannelSearchListAdapter.channelList.get(position).status;
     				}
     			}				
			}
		}
		
		// Toggle the channel id in the activity's selection
		if(((ChannelMainActivity)context).channelIds.size()!=0 && ((ChannelMainActivity)context).channelIds.contains(ChannelSearchListAdapter.channelList.get(position).Id))
		{
			((ChannelMainActivity)context).channelIds=UtilityManager.removeElement(((ChannelMainActivity)context).channelIds, ChannelSearchListAdapter.channelList.get(position).Id);
		}
		else
		{
			((ChannelMainActivity)context).channelIds.add(ChannelSearchListAdapter.channelList.get(position).Id);
		}
		
		System.out.println("Size of channelIds : "+((ChannelMainActivity)context).channelIds.size());
		
		// 100 matches no case below, so an unparsable channel type leaves the checkbox and lock
		// views as they are.
		int channelType = 100;
		
		try{
			channelType = Integer.parseInt(ChannelSearchListAdapter.channelList.get(position).ChannelType);
		}catch(Exception e){
			
		}
		
		// Colors come from the search list; type 1 and 3 rows get the full box when checked and
		// the partial image otherwise, and type 3 rows also show an open or closed lock from the
		// database unlock status.
		String color = GetChannelTextColor(context, ChannelSearchListAdapter.channelList.get(position).ChannelType, ChannelSearchListAdapter.channelList.get(position).Id, 1);
		
		nameTextView.setTextColor(Color.parseColor(color));

		switch(channelType)
		{					
		case 1:
		{		
			if(ChannelSearchListAdapter.channelList.get(position).status == 1)
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxPartialImage(context, color, ChannelSearchListAdapter.channelList.get(position).ChannelType));				
			}
			
			lockImageView.setVisibility(View.INVISIBLE);
		}
		break;
		
		case 3:
		{		
			if(ChannelSearchListAdapter.channelList.get(position).status == 1)
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxPartialImage(context, color, ChannelSearchListAdapter.channelList.get(position).ChannelType));
			}
			
			lockImageView.setVisibility(View.VISIBLE);
			
			boolean isUnlocked = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelSearchListAdapter.channelList.get(position).getId());
			if(isUnlocked)
			{
				lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_open));
			}
			else
			{
				lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_close));			
			}
		}
		break;
		
		default:
		break;
		}

	}
	
	/*This method updates the view of a channels list item.*/
	
	@SuppressWarnings("deprecation")
	public static void ChannelListItemUpdateView(View convertView, Context context, int position)
	{
		ImageView channelCheckBoxAsImageView;
		ImageView lockImageView;
		TextView nameTextView;
		
		channelCheckBoxAsImageView = (ImageView)convertView.findViewById(R.id.channelCheckBoxAsImageView);
		lockImageView = (ImageView)convertView.findViewById(R.id.lockImageView);
		nameTextView = (TextView)convertView.findViewById(R.id.channelTextView);


		// Main-list version of ChannelSearchListItemUpdateView with the same toggle rules on the
		// shared main list. After a toggle the select-all image shows all selected only if every
		// adapter row is checked and so is the parent at ChildListChannelFragment.position; an
		// empty adapter list keeps it selected. Only taps on types other than 2 and 3 toggle the
		// id in ChannelMainActivity.channelIds.
		if(Integer.parseInt(ChannelFragmentListAdapter.channelList.get(position).ChannelType) == 3)
		{
			DataResponse.Channel channelName = ChannelFragmentListAdapter.channelList.get(position);
			
			boolean isUnlocked = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelFragmentListAdapter.channelList.get(position).getId());
			if(!isUnlocked)
			{
				TemplateManager.channelPasswordDialog(context, channelName, "mainchannel");
			}
			else
			{
				if(ChannelFragmentListAdapter.channelList.get(position).status == 1)
				{
					ChannelFragmentListAdapter.channelList.get(position).setStatus(0);
					try {
						if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
							
							Drawable date = context.getResources().getDrawable(R.drawable.subchannels_all);
							ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(date);
						}	
					} catch (Exception e) {
					}
					 
				}
				else
				{
					ChannelFragmentListAdapter.channelList.get(position).setStatus(1);
				}
					
				for(int i=0;i<BootStrapActivity.dataContentChannelDetails.Channels.size();i++)
				{				
					if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId() == ChannelFragmentListAdapter.channelList.get(position).Id)
					{
						BootStrapActivity.dataContentChannelDetails.Channels.get(i).setStatus(ChannelFragmentListAdapter.channelList.get(position).status);
					}
					
					if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == ChannelFragmentListAdapter.channelList.get(position).Id)
	     			{
	     				if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2"))
	     				{
	     					BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = ChannelFragmentListAdapter.channelList.get(position).status;
	     				}
	     			}				
				}
				
				
				
				boolean status=true;
				try {								

					for(int i=0;i<ChannelFragmentListAdapter.channelList.size();i++){
						if(ChannelFragmentListAdapter.channelList.get(i).status == 0){
							status = false;
							break;
						}else{					
							status = (BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 0) ? false : true;
						}
					}
					if (status) {
						ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all_select));	
					} else {
						ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all));	
					}						
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
		else if(Integer.parseInt(ChannelFragmentListAdapter.channelList.get(position).ChannelType) != 2)
		{
			if(ChannelFragmentListAdapter.channelList.get(position).status == 1)
			{
				ChannelFragmentListAdapter.channelList.get(position).setStatus(0);
				try {
					if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
							
							Drawable date = context.getResources().getDrawable(R.drawable.subchannels_all);
							ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(date);
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			else
			{
				ChannelFragmentListAdapter.channelList.get(position).setStatus(1);				
			}
			
			// Toggle the channel id in the activity's selection
			if(((ChannelMainActivity)context).channelIds.size()!=0 && ((ChannelMainActivity)context).channelIds.contains(ChannelFragmentListAdapter.channelList.get(position).Id))
			{
				((ChannelMainActivity)context).channelIds=UtilityManager.removeElement(((ChannelMainActivity)context).channelIds, ChannelFragmentListAdapter.channelList.get(position).Id);
			}
			else
			{
				((ChannelMainActivity)context).channelIds.add(ChannelFragmentListAdapter.channelList.get(position).Id);
			}
			System.out.println("Size of channelIds : "+((ChannelMainActivity)context).channelIds.size());
			
			for(int i=0;i<BootStrapActivity.dataContentChannelDetails.Channels.size();i++)
			{				
				if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId() == ChannelFragmentListAdapter.channelList.get(position).Id)
				{
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).setStatus(ChannelFragmentListAdapter.channelList.get(position).status);
				}
				
				if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == ChannelFragmentListAdapter.channelList.get(position).Id)
     			{
     				if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2"))
     				{
     					BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = ChannelFragmentListAdapter.channelList.get(position).status;
     				}
     			}				
			}
			
			
			
			boolean status=true;
			try {								

				for(int i=0;i<ChannelFragmentListAdapter.channelList.size();i++){
					if(ChannelFragmentListAdapter.channelList.get(i).status == 0){
						status = false;
						break;
					}else{					
						status = (BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 0) ? false : true;
					}
				}
				if (status) {
					if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
						ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all_select));
					}	
				} else {
					if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
						
						ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all));
					}
				}						
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		
		int channelType=100;
		
		// The parent label is recolored from the main list before the row itself; if
		// ChildListChannelFragment's views are missing the error is ignored.
		try{			
			String color = GetChannelTextColor(context, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).Id, 0);
			
			
			ChildListChannelFragment.childParentLabelTextView.setTextColor(Color.parseColor(color));

			if(BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 1)
			{
				ChildListChannelFragment.childParentLabelImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				ChildListChannelFragment.childParentLabelImageView.setBackground(GetCheckBoxPartialImage(context, color, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType));				
			}
		}catch(Exception e){
			
		}
		try{
		channelType = Integer.parseInt(ChannelFragmentListAdapter.channelList.get(position).ChannelType);
		}catch(Exception e){
			
		}
		
		String color = GetChannelTextColor(context, ChannelFragmentListAdapter.channelList.get(position).ChannelType, ChannelFragmentListAdapter.channelList.get(position).Id, 0);
		
		nameTextView.setTextColor(Color.parseColor(color));
		
		switch(channelType)
		{					
		case 1:
		{		
			if(ChannelFragmentListAdapter.channelList.get(position).status == 1)
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxPartialImage(context, color, ChannelFragmentListAdapter.channelList.get(position).ChannelType));				
			}
			
			lockImageView.setVisibility(View.INVISIBLE);
		}
		break;
		
		case 3:
		{		
			if(ChannelFragmentListAdapter.channelList.get(position).status == 1)
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxPartialImage(context, color, ChannelFragmentListAdapter.channelList.get(position).ChannelType));
			}
			
			lockImageView.setVisibility(View.VISIBLE);
			boolean isUnlocked = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelFragmentListAdapter.channelList.get(position).getId());
			if(isUnlocked)
			{
				lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_open));
			}
			else
			{
				lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_close));			
			}
		}
		break;
		
		default:
		break;
		}
	}

    /**
     * Builds home-screen tiles in the background and attaches them to view when done. A loader
     * shows from onPreExecute until onPostExecute ends; doInBackground turns menu items into tile
     * views with layout rules, and onPostExecute adds them and wires clicks that check the
     * password, then open mail, camera or a fragment. The thread pool executor lets the task run
     * alongside other AsyncTasks.
     */
    public static void CreateTileViews(final Context context, final View view,
                                       final String fontSize,
                                       final Typeface fontType,
                                       int NumberOfRows, final int margins,
                                       int tileShape, final View currentView,
                                       final Fragment fragmentHome, final int templateId, final int subtractExtraWidthFormTablet,
                                       final List<DataResponse.NavigationItem> ListMenuItem, int tileWidthfromGena, int tileHeightfromGena) throws Exception {

        // Replaced on every call; listeners from an earlier call read this list by index when
        // clicked.
        tilesCollection = new ArrayList<TileViewModel>();  // Instantiate array list of tiles

        class CreateTileAsyncTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                try {

                    // A previous loader is dismissed first so a single loader is visible for this
                    // build.
                    if (BootStrapActivity.customDialogCustomWithBackground != null) {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    }

                    UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(
                            R.color.custom_loader_color)));
                    BootStrapActivity.customDialogCustomWithBackground.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                int rowCount = 0;

                List<TileDataObjects> tileParamsList = getTileParams(context, ListMenuItem, tileWidthfromGena, tileHeightfromGena);

                rowCount = NumberOfRows;
                int sizeOfTiles = tileParamsList.size();

                int anchorId = 0;

                TileCreator mTileCreatorObj = new TileCreator(context);

                // Create each tile through the tile creator library and position it relative to the earlier tiles
                for (int j = 0; j < sizeOfTiles; j++) {
                    tile = null;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(margins, margins, margins, margins);

                    // Tile view ids start at 1
                    int tileId = j + 1;
                    boolean ringMyPushNoticationIcon = UtilityManager.checkScreenIdIsPushNoticatoinTemplate(context, tileParamsList.get(j).LinkedScreen);
                    // Template 2 draws tiles with a fully transparent background instead of the
                    // menu item's color.
                    if (templateId == Integer.valueOf(2)) {
                        try {

                            tile = mTileCreatorObj.CreateTile(context,
                                    tileParamsList.get(j).tileText, fontSize,
                                    fontType, tileId,
                                    "#00ffffff",
                                    tileParamsList.get(j).tileIcon,
                                    tileParamsList.get(j).tileTextColor,
                                    tileParamsList.get(j).LinkedScreen,
                                    tileParamsList.get(j).tileWidth,
                                    tileParamsList.get(j).tileHeight,
                                    tileShape, null, subtractExtraWidthFormTablet, ringMyPushNoticationIcon, tileParamsList.get(j).ImagePath);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            System.out.println("######## Exception while creating tile");
                        }
                    } else {

                        try {
                            tile = mTileCreatorObj.CreateTile(context,
                                    tileParamsList.get(j).tileText, fontSize,
                                    fontType, tileId,
                                    tileParamsList.get(j).tileBgColor,
                                    tileParamsList.get(j).tileIcon,
                                    tileParamsList.get(j).tileTextColor,
                                    tileParamsList.get(j).LinkedScreen,
                                    tileParamsList.get(j).tileWidth,
                                    tileParamsList.get(j).tileHeight,
                                    tileShape, null, subtractExtraWidthFormTablet, ringMyPushNoticationIcon, tileParamsList.get(j).ImagePath);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            System.out.println("######## Exception while creating tile");
                        }

                    }


                    // Tiles fill columns of rowCount from top to bottom, then move right. With
                    // rowCount 3: tile 1 sits top left, 2 below 1, 3 below 2; tile 4 starts a
                    // column right of 3, the last tile of the first column; 5 sits below 4 and
                    // right of 2, 6 below 5 and right of 3; tile 7 starts the next column right of
                    // 4.
                    if (j == 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        anchorId = tileId;

                    } else {

                        if (j % rowCount == 0) {
                            layoutParams.addRule(RelativeLayout.RIGHT_OF, (anchorId));
                            anchorId = tileId;
                        } else {

                            if (j > rowCount) {
                                layoutParams.addRule(RelativeLayout.BELOW, tileId - 1);
                                layoutParams.addRule(RelativeLayout.RIGHT_OF, tileId - rowCount);
                            } else {

                                layoutParams.addRule(RelativeLayout.BELOW, anchorId);
                                anchorId = tileId;
                            }
                        }

                    }

                    TileViewModel newViewModel = new TileViewModel();
                    newViewModel.setTileChildLayoutParam(layoutParams);

                    // A failed CreateTile leaves the model without a view; onPostExecute skips
                    // such models.
                    if (tile != null) {
                        newViewModel.setTileView(tile);
                    }

                    newViewModel.setLinkedScreen(tileParamsList.get(j).LinkedScreen);

                    tilesCollection.add(newViewModel);

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Removing all tiles before add to screen
                ((ViewGroup) view).removeAllViews();
                // Loop to add tiles to current screen
                for (int count = 0; count < tilesCollection.size(); count++) {
                    if (tilesCollection.get(count).getTileView() == null) continue;
                    tilesCollection.get(count).getTileView().setLayoutParams(tilesCollection.get(count).getTileChildLayoutParam());

                    // The index is captured so the click handler can find its tile in
                    // tilesCollection when clicked.
                    final int k2 = count;
                    try {

                        if (view != null) {
                            ((ViewGroup) view).addView(tilesCollection.get(count).getTileView());
                        }

                    } catch (java.lang.IllegalArgumentException iAe) {
                        iAe.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Click listener on each tile to open new fragment
                    tilesCollection.get(count).getTileView().setOnClickListener(new SingleClickListener(context) {

                        @Override
                        public void onClicked(View clickedView) {
                            // Content is looked up at click time, so a tile whose linked screen
                            // has no stored content does nothing.
                            final DataResponse.DataContent newDataContent = GetDataOnScreenId(context.getApplicationContext(), tilesCollection.get(k2).getLinkedScreen());
                            if (newDataContent != null) {

                                int newTemp = Integer.valueOf(newDataContent.TemplateId);

                                // A linked screen of "-1" or "" leads nowhere, so the click is
                                // ignored.
                                if (!tilesCollection.get(k2).getLinkedScreen()
                                        .equalsIgnoreCase("-1")
                                        && !tilesCollection.get(k2).getLinkedScreen()
                                        .equalsIgnoreCase("")) {

                                    hmPassword = GetPasswordOnScreenId(context, tilesCollection.get(k2).getLinkedScreen());
                                    if (UtilityManager.isTablet(context)) {
                                        prefPassword = HomeTabletFragment.prefPassword;
                                    } else {
                                        prefPassword = HomeFragment.prefPassword;
                                    }

                                    // A protected screen prompts only while no password has been
                                    // accepted in the home fragment; once prefPassword holds one,
                                    // protected tiles open directly. The popup takes its title and
                                    // texts from the screen stored under the id
                                    // "passwordProtected".
                                    if (hmPassword.get("IsPasswordProtected").equalsIgnoreCase("true") && prefPassword.equalsIgnoreCase("")) {

                                        ShowPasswordPopUp(context, "passwordProtected", tilesCollection.get(k2).getLinkedScreen(), currentView, fragmentHome).show();
                                    } else {
                                        UtilityManager.isAllLBTViewSupported(newTemp, context, tilesCollection.get(k2).getLinkedScreen());
                                        fragment = ReturnFragment(newTemp);
                                        // Mail screens are tracked under a fixed analytics label
                                        // and open the mail chooser with the screen's MailView.
                                        if (HomeFragment.fragmentType.equalsIgnoreCase("Mail")) {

                                            // Analytics

                                            String title = "";

                                            if (null != newDataContent) {
                                                title = newDataContent.Title;
                                            }

                                            UtilityManager.Analytics_trackScreen(context, title, "Tell A Friend");

                                            SendNativeMail(context, newDataContent.MailView);
                                        } else {
                                            // The template id goes to a number and back to text,
                                            // so "019" becomes "19" before GetTemplateType picks
                                            // the frame type.
                                            String gsod_schedule_templateId = GetTemplateType(String.valueOf(Integer.valueOf(
                                                    GetDataOnScreenId(context, tilesCollection.get(k2).getLinkedScreen()).TemplateId)));

                                            // Analytics

                                            UtilityManager.Analytics_trackEvent(context, "eTemplate", "View", fragmentType);

                                            if (HomeFragment.fragmentType.equalsIgnoreCase("Camera")) {
                                                // Open the camera screen for the linked screen
                                                Intent newIntent = new Intent(context, CameraActivity.class);
                                                newIntent.putExtra("LinkedScreen", tilesCollection.get(k2).getLinkedScreen());
                                                context.startActivity(newIntent);
                                            } else {
                                                // Non-camera screens go through
                                                // TabletMoveToNextFragment on both device kinds,
                                                // with the frame type computed above.
                                                TabletMoveToNextFragment(HomeFragment.fragmentType,
                                                        fragmentHome, fragment, tilesCollection.get(k2).getLinkedScreen(),
                                                        currentView, gsod_schedule_templateId);
                                            }

                                            // Opening the push-notification screen also updates
                                            // the bell icon on the home button.
                                            if (UtilityManager.checkScreenIdIsPushNoticatoinTemplate(context, tilesCollection.get(k2).getLinkedScreen())) {
                                                UtilityManager.changePushNoticationIconFromHomeButton(context);
                                            }
                                        }


                                    }
                                }

                            }

                        }

                    });

                } // end of loop

                // The loader is dismissed after every tile is attached; a failure here is only
                // printed.
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


        CreateTileAsyncTask mCreateTileAsyncTask = new CreateTileAsyncTask();
        mCreateTileAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Enables or disables pull-to-refresh depending on the direction a tile is swiped in
    public static void tilesGestureAction(MotionEvent event) {
        // Up always re-enables pull-to-refresh and re-arms detection; down records the start point
        // and arms direction detection.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            System.out.println("++++++++++ Tile Action up");
            touchActionMoveStatus = true;
            HomeFragment.pullToRefreshFrame.setEnabled(true);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchActionDownX = (int) event.getX();
            touchActionDownY = (int) event.getY();
            touchActionMoveStatus = true;
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchActionDown = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchActionMove = true;
            if (touchActionMoveStatus) {
                touchActionMoveX = (int) event.getX();
                touchActionMoveY = (int) event.getY();
                // The first move more than 10 pixels from the start on one axis while staying
                // within 10 on the other decides the gesture: left, right or up disables
                // pull-to-refresh, down enables it. Down at (100, 200) and a move to (85, 204) is
                // a left move, since 85 < 90 and 204 lies between 190 and 210; diagonal moves
                // decide nothing.
                float threshold = 10;
                if (touchActionMoveX < touchActionDownX - threshold && touchActionMoveY > touchActionDownY - threshold
                        && touchActionMoveY < touchActionDownY + threshold) {
                    Log.i("test", "Move Left");
                    touchActionMoveStatus = false;
                    HomeFragment.pullToRefreshFrame.setEnabled(false);
                    Log.i("test", "Move Left, pulltorefresh value is false");
                } else if (touchActionMoveX > touchActionDownX + threshold
                        && touchActionMoveY > touchActionDownY - threshold && touchActionMoveY < touchActionDownY + threshold) {
                    Log.i("test", "Move Right");
                    touchActionMoveStatus = false;
                    Log.i("test", "Move Right, pulltorefresh value is false");
                    HomeFragment.pullToRefreshFrame.setEnabled(false);
                } else if (touchActionMoveY < touchActionDownY - threshold
                        && touchActionMoveX > touchActionDownX - threshold
                        && touchActionMoveX < touchActionDownX + threshold) {
                    Log.i("test", "Move Up");
                    touchActionMoveStatus = false;
                    Log.i("test", "Move Up, pulltorefresh value is false");
                    HomeFragment.pullToRefreshFrame.setEnabled(false);
                } else if (touchActionMoveY > touchActionDownY + threshold
                        && touchActionMoveX > touchActionDownX - threshold
                        && touchActionMoveX < touchActionDownX + threshold) {
                    Log.i("test", "Move Down");
                    touchActionMoveStatus = false;
                    HomeFragment.pullToRefreshFrame.setEnabled(true);
                }
            } else {
                System.out.println("Move disabled =============");
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            System.out.println("Move MotionEvent.ACTION_OUTSIDE");
        }
    }

    // Builds the tile data for every menu item whose channels are present for the current app
    public static List<TileDataObjects> getTileParams(Context context, List<DataResponse.NavigationItem> menuItems,
                                                      int tileWidth, int tileHeight) {
        // Items whose channel ids are not found for the app are skipped but keep their original
        // index as id, so ids can have gaps. The background uses CellColorWithAlpha when present,
        // else CellColor with the first menu table's alpha, and transparent black if that lookup
        // throws.
        List<TileDataObjects> tileParamsList = new ArrayList<>();
        String appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
        for (int i = 0; i < menuItems.size(); i++) {
            TileDataObjects tileData = new TileDataObjects();
            if (DatabaseHelper.getmDatabaseHelperInstance(context)
                    .DBReturnChannelIdExists(menuItems.get(i).channelIds, appName, null)) {
                tileData.id = i;
                tileData.LinkedScreen = menuItems.get(i).LinkedScreen;
                tileData.Value = menuItems.get(i).Value;
                tileData.Multiline = menuItems.get(i).Multiline;
                tileData.tileText = menuItems.get(i).Title;
                tileData.channelIds = menuItems.get(i).channelIds;
                tileData.ImagePath = menuItems.get(i).ImagePath;
                if (menuItems.get(i).CellColorWithAlpha != null && !menuItems.get(i).CellColorWithAlpha.isEmpty()) {
                    tileData.tileBgColor = UtilityManager.ArrangeAlphaColorCode(menuItems.get(i).CellColorWithAlpha);
                } else {
                    try {
                        tileData.tileBgColor = UtilityManager.GetTransparencyColorCode(menuItems.get(i).CellColor,
                                BootStrapActivity.userSettings.Setting.get(0).MenuTable.get(0).Alpha);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tileData.tileBgColor = String.valueOf(Color.parseColor("#00000000"));
                    }
                }
                tileData.tileTextColor = menuItems.get(i).TextColor;
                tileData.tileIcon = ResourceManager.GetImageFromResourcesForTabletAndPhoneHomeScreen(context,
                        menuItems.get(i).ImagePath);
                tileData.tileHeight = tileHeight;
                tileData.tileWidth = tileWidth;
                tileParamsList.add(tileData);
            }
        }
        return tileParamsList;
    }

    public static int getScreenHeightSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int screen_height = 0;
        // Display.getSize exists from API 13; older versions use getHeight. The context must be an
        // Activity for the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point screenSize = new Point();
            display.getSize(screenSize);

            screen_height = screenSize.y;
        } else {
            Display size = ((Activity) context).getWindowManager().getDefaultDisplay();
            screen_height = size.getHeight();

        }
        return screen_height;
    }

    public static int getScreenWidthSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int screen_width = 0;
        // Same split as getScreenHeightSize, returning the width in pixels; the heights read here
        // are not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point screenSize = new Point();
            display.getSize(screenSize);
            screen_width = screenSize.x;
            int screen_height = screenSize.y;
        } else {
            Display display1 = ((Activity) context).getWindowManager().getDefaultDisplay();
            screen_width = display1.getWidth();
            int screen_height = display1.getHeight();
        }
        return (screen_width);
    }

    // Number of tiles that fit into the available size, where a tile's size is a percentage of the screen width
    public static int getNumberOfRows(Context context, int firstOffset, int secondOffset, int thirdOffset, int availableSize,
                                      int firstPercent, int secondPercent, int tileSpacing, int tileShape) {
        // Shape 4 sizes a tile by the smaller percent of the screen width, other shapes by both
        // percents in turn with integer division. Width 1080, percents 30 and 25, available 1600,
        // offsets 100, 50, 50 and spacing 10: shape 4 gives 270 and (1600 - 200) / 280 = 5; other
        // shapes give 1080 * 25 / 100 * 30 / 100 = 81.
        int screenWidthSize = getScreenWidthSize(context);
        int tileSize;
        if (tileShape == 4) {
            tileSize = screenWidthSize * (secondPercent < firstPercent ? secondPercent : firstPercent) / 100;
        } else {
            tileSize = getScreenWidthSize(context) * secondPercent / 100 * firstPercent / 100;
        }
        return (availableSize - (firstOffset + secondOffset + thirdOffset)) / (tileSize + tileSpacing);
    }

    /**
     * Stops the ringing bell animation on the second menu item, then shows the fragment in the
     * phone frame container with slide animations; a null fragment only stops the animation.
     */
    public static void SocialMenuMoveToNextFragment(Fragment fragment, View view) {
        try {
            // Stop the ringing push notification icon
            if (UtilityManager.shakeAnim != null) {
                System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                UtilityManager.shakeAnim.cancel();
                UtilityManager.shakeAnim.reset();
                HomeFragment.pnIcon.getItem(1).getActionView().clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            ((FragmentActivity) view.getContext()).getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
                    .replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        }
    }

    public static void SocialMenuMoveToNextFragmentTablet(Fragment previousHomeFragement, Fragment fragment, View view,
                                                          String templateType) {
        // Tablet variant that also records the previous fragment, then replaces the list container
        // through MainActivity_Tablet.fragmentManager without animations; there is no null check
        // on the fragment.
        try {
            // Stop the ringing push notification icon
            if (UtilityManager.shakeAnim != null) {
                System.out.println("~~~~~~~~~~~~~~~~~~~RINGING PN~~~~~~~~~~~~~~~~~~~~~~~~");
                UtilityManager.shakeAnim.cancel();
                UtilityManager.shakeAnim.reset();
                HomeTabletFragment.pnIcon.getItem(1).getActionView().clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (UtilityManager.previousHomeFragement == null) {
            UtilityManager.previousHomeFragement = previousHomeFragement;
        } else {
            UtilityManager.previousListFragement = previousHomeFragement;
        }
        ((MainActivity_Tablet) view.getContext()).fragmentManager.beginTransaction()
                .replace(R.id.list_container, fragment).addToBackStack(null).commit();
    }

    // Stores the channels of the content on first launch; top-level channels of type 2 are marked as selected
    public static void addChannelFirstTime(Context context, DataResponse.DataContent content) {
        // Every channel starts unsynced with an empty user password; top-level type "2" channels
        // start subscribed and all others unsubscribed. ModifiedOn is recorded with visited false
        // for the current app before the rows are inserted, and the shared list is cleared
        // afterwards.
        DatabaseHelper.getmDatabaseHelperInstance(context).getReadableDatabase();
        List<DataResponse.Channel> channelList = content.Channels;
        DataResponse.Channel[] channels = new DataResponse.Channel[channelList.size()];
        DataResponse response = new DataResponse();
        for (int i = 0; i < content.Channels.size(); i++) {
            DataResponse.Channel channel = channelList.get(i);
            if (Integer.parseInt(content.Channels.get(i).ChannelType) == 2 && content.Channels.get(i).ParentId == 0) {
                channels[i] = response.new Channel(channel.Id, channel.Name, channel.IsMandatory, 1, 0,
                        channel.ParentId, channel.ChannelType, "", channel.Password, channel.PasswordInfo);
            } else {
                channels[i] = response.new Channel(channel.Id, channel.Name, channel.IsMandatory, 0, 0,
                        channel.ParentId, channel.ChannelType, "", channel.Password, channel.PasswordInfo);
            }
        }
        ArrayList<DataResponse.Channel> channelsToInsert = new ArrayList<>();
        channelsToInsert.addAll(Arrays.asList(channels));
        if (BootStrapActivity.BootAppPreviewModePref) {
            DatabaseHelper.getmDatabaseHelperInstance(context)
                    .DbAddModifiedDateAndChannelVisitedInChannelHistoryTable(BootStrapActivity.EMULATOR_APPNAME,
                            content.ModifiedOn, false);
        } else {
            DatabaseHelper.getmDatabaseHelperInstance(context)
                    .DbAddModifiedDateAndChannelVisitedInChannelHistoryTable("sample-app-name", content.ModifiedOn,
                            false);
        }
        UtilityManager.insertingValuesInChannelTable(channelsToInsert, context);
        BootStrapActivity.dataContentChannelDetails = null;
    }

    // Reads the login template from the assets
    public static void GetLoginTemplateInfo(Context context) {
        // Sizes the buffer from available(), reads once and parses the UTF-8 text into
        // BootStrapActivity.loginResponse; a read failure leaves it unchanged, while a parse error
        // propagates.
        Gson gson = new GsonBuilder().create();
        try {
            InputStream stream = context.getAssets().open("Login.json");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            BootStrapActivity.loginResponse = gson.fromJson(new String(buffer, "UTF-8"), LoginResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Reads the bundled data JSON from the assets, or returns null if it can't be read
    public static String GetDSDataInfo(Context context) {
        new GsonBuilder().create();
        String json;
        // Same single-read asset load as GetLoginTemplateInfo, returning the raw text without
        // parsing.
        try {
            InputStream stream = context.getAssets().open("ACCG_DataJSON.txt");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }
	
	/**
	 * This method reads the all_lbt_data.json file from the assets folder
	 * and returns its content as a JSON format string.
	 *
	 * @param context
	 *            the Context
	 * @return String the AllBillsFilter Data, or null if the file can't be read
	 */
	public static String getAllBillsJSON(Context context) {
		Gson gson = new GsonBuilder().create();
		String jsonAllBillsData = null;
		try {
			InputStream is = context.getAssets().open("all_lbt_data.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			jsonAllBillsData = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return jsonAllBillsData;
	}

	/**
	 * This method is to parse JSON data into its respective DATA objects
	 * with Gson
	 * 
	 * @param mcontext
	 *            the Context
	 * @param jsonString
	 *            the login JSON string
	 */
	public static void GetLoginTemplateDataInfo(Context mcontext,
			String jsonString) {

		// Intializations
		Gson gson = new GsonBuilder().create();

		// A parse error is printed and leaves BootStrapActivity.LoginData as it was.
		try {
			BootStrapActivity.LoginData = gson.fromJson(jsonString,
					LoginResponse.DataContent.class);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is for Inserting Resource Data into the DB as objects
	 * 
	 * @param mContext
	 *            the Context
	 * @param ResourceData
	 *            the Resource Data
	 * @param ResourceType
	 *            the Resource Type
	 */
	public static void ParseResourceServiceByThreadPool(Context mContext,
			ArrayList<ResourceResponse.ResourceResponseResult> ResourceData, String ResourceType) {

		// ResourceType fills the argument that ParseResourceService fills with an app name; errors
		// are printed and swallowed.
		try {
			DBManager.getmDBManagerInstance(mContext).AddResources(mContext,
					ResourceData, ResourceType);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * This method used to parse dashboard layout JSON string into
	 * BillTrackingLayoutModel object
	 * 
	 * @param dashboardlayoutJSONStr
	 *            : JSON format string to parsing
	 * @return BillTrackingLayoutModel BillTrackingLayoutModel Object which
	 *         contain dashboard layout details
	 */

	public static BillTrackingLayoutModel parseBillTrackingDashboardLayoutJSON(
			String dashboardlayoutJSONStr) {
		BillTrackingLayoutModel billTrackingLayoutObj = null;
		// Requires billtypescsv and dashboardlayout.sections, while missing section text fields
		// become null. Text that is not JSON returns null; a failure after the object is created
		// returns it without its section list.
		try {

			JSONObject mainJsonObj = new JSONObject(dashboardlayoutJSONStr);

			billTrackingLayoutObj = new BillTrackingLayoutModel();

			ArrayList<BillTrackingLayoutModel.Section> layoutSectionArrayList = new ArrayList<BillTrackingLayoutModel.Section>();
			billTrackingLayoutObj.setBillTypes(mainJsonObj
					.getString("billtypescsv"));

			JSONArray sectionsArray = mainJsonObj.getJSONObject(
					"dashboardlayout").getJSONArray("sections");

			for (int i = 0; i < sectionsArray.length(); i++) {
				JSONObject itemJsonObj = sectionsArray.getJSONObject(i)
						.getJSONObject("section");

				BillTrackingLayoutModel.Section section = billTrackingLayoutObj.new Section();

				section.setType(itemJsonObj.optString("type", null));

				section.setTitletext(itemJsonObj.optString("titletext", null));

				section.setHinttext(itemJsonObj.optString("hinttext", null));

				section.setSearchbtntext(itemJsonObj.optString("searchbtntext",
						null));

				layoutSectionArrayList.add(section);
			}

			billTrackingLayoutObj.setLayoutSectionArrayList(layoutSectionArrayList);

		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return billTrackingLayoutObj;
	}
	
	/**
	 * This method used to parse Filters JSON string into
	 * ArrayList<AllBillsFilterDO> object
	 * 
	 * @param jsonStr
	 *            : JSON format string to parsing
	 * @return ArrayList<AllBillsFilterDO> it contains List of AllBillsFilterDO
	 *         object which contains Filter's data
	 */

	public static ArrayList<AllBillsFilterDO> parseAllBillsJSON(String jsonStr) {
		ArrayList<AllBillsFilterDO> allBillsFilterList = new ArrayList<AllBillsFilterDO>();
		// Missing text fields become "" and missing numbers 0 through the optString and optInt
		// defaults; a missing Filters array is printed and returns an empty list.
		try {

			JSONObject jsonObj = new JSONObject(jsonStr);

			JSONArray filters = jsonObj.getJSONArray("Filters");

			for (int i = 0; i < filters.length(); i++) {
				JSONObject jsonObjeitem = filters.getJSONObject(i);

				AllBillsFilterDO allBillsFilter = new AllBillsFilterDO();

				allBillsFilter.setType(jsonObjeitem.optString("Type"));

				allBillsFilter.setGroupKey(jsonObjeitem.optString("GroupKey"));

				allBillsFilter.setPrefix(jsonObjeitem.optString("Prefix"));

				allBillsFilter.setPostfix(jsonObjeitem.optString("Postfix"));

				allBillsFilter.setServiceUrl(jsonObjeitem
						.optString("ServiceUrl"));

				allBillsFilter.setActionKeyId(jsonObjeitem
						.optString("ActionKeyId"));

				allBillsFilter.setItemValue(jsonObjeitem.optString("ItemValue"));

				allBillsFilter.setItemKey(jsonObjeitem.optString("ItemKey"));

				allBillsFilter.setPayload(jsonObjeitem.optString("Payload"));

				allBillsFilter.setServiceType(jsonObjeitem
						.optInt("ServiceType"));

				allBillsFilter.setOrder(jsonObjeitem.optInt("Order"));

				allBillsFilterList.add(allBillsFilter);

			}
		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return allBillsFilterList;
	}
	
	/**
	 * This method used to parse filter data coming from actual JSON string into
	 * LinkedHashMap of type ArrayList<BillsFilterDAO> . Following is one of the
	 * way to get LinkedHashMap iteration for (Map.Entry<String,
	 * ArrayList<BillsFilterDAO>> entry : hashMap.entrySet()) {
	 * System.out.println(entry.getKey() + "/" + entry.getValue()); }
	 * 
	 * @param filtersJSONStr
	 *            : JSON format string to parsing
	 * @param chamberStr
	 *            : String to prepend to each filter header
	 * @param filterHeadingPostFix
	 *            : String to append to each filter header
	 * @return LinkedHashMap<String, ArrayList<BillsFilterDAO>> it contains
	 *         filter key and associated BillsFilterDAO objects list
	 */

	public static LinkedHashMap<String, ArrayList<BillsFilterDAO>> parseFilterKeywordData(
			String filtersJSONStr, String chamberStr,
			String filterHeadingPostFix) {
		LinkedHashMap<String, ArrayList<BillsFilterDAO>> linkedHashMap = null;
		// A body starting with '[' is read as the groups array itself; anything else must be an
		// object holding GetKeyWordsByGroupResult. Any failure, including null input, returns null
		// rather than an empty map.
		try {

			if (filtersJSONStr != null && filtersJSONStr.startsWith("[")) {
				JSONArray groupsArray = new JSONArray(filtersJSONStr);
				linkedHashMap = parseGroupFiltersJSONArray(groupsArray,
						chamberStr, filterHeadingPostFix);
			} else {
				JSONObject filtersJSONObject = new JSONObject(filtersJSONStr);

				JSONArray groupsArray = filtersJSONObject
						.getJSONArray("GetKeyWordsByGroupResult");

				linkedHashMap = parseGroupFiltersJSONArray(groupsArray,
						chamberStr, filterHeadingPostFix);
			}

		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return linkedHashMap;
	}

	private static LinkedHashMap<String, ArrayList<BillsFilterDAO>> parseGroupFiltersJSONArray(
			JSONArray groupsArray, String chamberStr,
			String filterHeadingPostFix) throws Exception {
		// Each group becomes one map entry in input order, headed by the optional chamber prefix
		// and postfix, so "House", "Education" and "Bills" give "House Education Bills". Groups
		// with keywords get a leading "All" entry with an empty id; a repeated heading replaces
		// the earlier list but keeps its position.
		LinkedHashMap<String, ArrayList<BillsFilterDAO>> mLinkHashMap = new LinkedHashMap<String, ArrayList<BillsFilterDAO>>();
		for (int i = 0; i < groupsArray.length(); i++) {
			ArrayList<BillsFilterDAO> billFilterDAOList = new ArrayList<BillsFilterDAO>();
			JSONObject groupJSONObject = groupsArray.getJSONObject(i);
			String billFilterHeading = groupJSONObject.optString("Group");

			if (chamberStr != null && !chamberStr.trim().equals("")) {
				billFilterHeading = chamberStr + " " + billFilterHeading;
			}

			if (filterHeadingPostFix != null
					&& !filterHeadingPostFix.trim().equals("")) {
				billFilterHeading = billFilterHeading + " "
						+ filterHeadingPostFix;
			}

			JSONArray keywords = groupJSONObject.optJSONArray("Keywords");
			if (keywords != null && keywords.length() > 0) {
				BillsFilterDAO billObj = new BillsFilterDAO();
				billObj.setFilterID("");
				billObj.setFilterName("All");
				billObj.setSelected(false);
				billFilterDAOList.add(billObj);
			}

			for (int j = 0; keywords != null && j < keywords.length(); j++) {
				JSONObject keywordObj = keywords.getJSONObject(j);
				BillsFilterDAO billObj = new BillsFilterDAO();
				billObj.setFilterName(keywordObj.optString("Name"));
				billObj.setFilterID(keywordObj.optString("ID"));
				billFilterDAOList.add(billObj);
			}

			mLinkHashMap.put(billFilterHeading, billFilterDAOList);
		}

		return mLinkHashMap;
	}
	
	/**
	 * This method used to parse sponsers data coming from actual JSON string
	 * into ArrayList<BillsFilterDAO>
	 * 
	 * @param filtersJSONStr
	 *            : JSON format string to parsing
	 * @return ArrayList<BillsFilterDAO> : List of BillsFilterDAO object which
	 *         contains sponsers data
	 */

	public static ArrayList<BillsFilterDAO> parseSponsersResultData(
			String filtersJSONStr) {
		// Adds the same leading "All" entry when sponsors exist; every sponsor also gets an empty
		// id, so only names tell them apart. A missing array returns an empty list.
		ArrayList<BillsFilterDAO> billFilterDAOList = new ArrayList<BillsFilterDAO>();
		try {

			JSONObject sponsersJSONObject = new JSONObject(filtersJSONStr);

			JSONArray sponsersArray = sponsersJSONObject
					.getJSONArray("GetSponsorsResult");

			if (sponsersArray != null && sponsersArray.length() > 0) {
				BillsFilterDAO billObj = new BillsFilterDAO();
				billObj.setFilterID("");
				billObj.setFilterName("All");
				billObj.setSelected(false);
				billFilterDAOList.add(billObj);
			}

			for (int i = 0; i < sponsersArray.length(); i++) {
				JSONObject sponserObj = sponsersArray.getJSONObject(i);

				BillsFilterDAO billObj = new BillsFilterDAO();

				billObj.setFilterName(sponserObj.optString("Name"));

				billObj.setFilterID("");

				billFilterDAOList.add(billObj);
			}

		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return billFilterDAOList;
	}
	
	/**
	 * Downloads a page's HTML in the background when online. HTTPS is tried first, falling back to
	 * HTTP when reading fails; the text is saved as new cached HTML or, when addToHTMLDB is false,
	 * into the push-note table. URLs containing pdf are not stored, and a failed download stores
	 * whatever text was read, possibly "".
	 */
	public class downloadHTMLForCache extends AsyncTask<Void, Void, Void> {
		private String htmlContent = "";
		private String url, appID, ScreenId;
		private Context context;
		/**
		 * Connection opened by the HTTP fallback, held in a field so the finally block can
		 * disconnect it along with the HTTPS one.
		 */
		private HttpURLConnection httpUrlConnection = null;
		private HttpURLConnection httpsUrlConnect = null;
		boolean addToHTMLDB;

		public downloadHTMLForCache(Context context, String URL,
				String AppUUID, String mScreenId, boolean addDBDecide) {
			this.url = URL;
			this.appID = AppUUID;
			this.ScreenId = mScreenId;
			this.context = context;
			this.addToHTMLDB = addDBDecide;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (UtilityManager.haveNetworkConnection(context)) {
				String secureUrlContent = url;
				try {
					// Get the URL from url string after "//" as it will be "abc..."
					// removing https:// part and keeping in separate string
					secureUrlContent = secureUrlContent.substring(secureUrlContent.indexOf("/") + 2);
					if (!secureUrlContent.startsWith("https")) {
						secureUrlContent = "https://" + secureUrlContent;
					}
					URL mURL = new URL(com.jaldeza.api.HttpRequest.serverUrl(secureUrlContent));
					// Get Connection from URL
					// Open the connection with https (http when the server setting names an http server)
					httpsUrlConnect = (HttpURLConnection) mURL
							.openConnection();

					// Read the normal InputStream or ErrorStream of connection
					BufferedReader bufferedReader = null;

					try {
						bufferedReader = new BufferedReader(new InputStreamReader(
								httpsUrlConnect.getInputStream()));
					} catch (IOException cExcep) {
						cExcep.printStackTrace();

						bufferedReader = reconnectWithHTTPRequestor(secureUrlContent);

					} catch (Exception exep) {
						exep.printStackTrace();
					}

					if (bufferedReader != null) {
						htmlContent = readBufferedDataFromStream(bufferedReader,
								htmlContent);
					}

				} catch (MalformedURLException mfurlException) {
					mfurlException.printStackTrace();
				} catch (SSLException ssle) {
					ssle.printStackTrace();
				} catch (ConnectException cExcep) {
					cExcep.printStackTrace();

					BufferedReader bufferedReader = reconnectWithHTTPRequestor(secureUrlContent);

					if (bufferedReader != null) {
						try {
							htmlContent = readBufferedDataFromStream(
									bufferedReader, htmlContent);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (IOException fte) {
					fte.printStackTrace();
				} catch (Exception exep) {
					exep.printStackTrace();

				} finally {
					if (httpsUrlConnect != null) {
						httpsUrlConnect.disconnect();
					}

					if (httpUrlConnection != null) {
						httpUrlConnection.disconnect();
					}
				}

				// Checked on the original url, so any address containing pdf or PDF skips storage
				// even when content was read.
				if (!(url.contains("pdf") || url.contains("PDF"))) {
					if (addToHTMLDB) {
						DatabaseHelper.getmDatabaseHelperInstance(context)
								.DbAddHtmlContent(appID, htmlContent, "", ScreenId, url);
					} else {
						DatabaseHelper.getmDatabaseHelperInstance(context)
								.updatePushNoteNewTableForHTML(appID, ScreenId, htmlContent);
					}

				}

			}

			return null;
		}

		/**
		 * This method opens the given URL again with the HTTP protocol
		 * 
		 * @return BufferedReader on the connection's InputStream, or null
		 */
		private BufferedReader reconnectWithHTTPRequestor(String secureUrlContent) {
			BufferedReader bufferedReader = null;
			try {
				/*
				 * Now try to connect same URL using http if https url fails to
				 * fetch response
				 */
				secureUrlContent = secureUrlContent.substring(secureUrlContent
						.indexOf("/") + 2);

				if (!secureUrlContent.startsWith("http"))
					secureUrlContent = "http://" + secureUrlContent;

				URL secondTryURL = new URL(com.jaldeza.api.HttpRequest.serverUrl(secureUrlContent));
				// Get Connection from URL
				// Open the connection with http
				httpUrlConnection = (HttpURLConnection) secondTryURL
						.openConnection();

				bufferedReader = new BufferedReader(new InputStreamReader(
						httpUrlConnection.getInputStream()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return bufferedReader;
		}

		/**
		 * This method reads the BufferData from Connected InputStream of given
		 * URL
		 * 
		 * @param bufferedReader
		 *            : Connected InputstreamReader object
		 * @param BufferedDataStr
		 *            : Fetched String from InputstreamReader for given URL
		 * @return String
		 * @throws IOException
		 */
		private String readBufferedDataFromStream(BufferedReader bufferedReader,
				String BufferedDataStr) throws IOException {
			// Appends every line plus "\n" to the given text and closes the reader in all cases; a
			// read error keeps the lines read before it.
			try {
				String line = "";

				while ((line = bufferedReader.readLine()) != null) {
					BufferedDataStr += line + "\n";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}
			return BufferedDataStr;
		}

	}
	
	/**
	 * 
	 * Class Name: HtmlView <br>
	 * Description: This class downloads the HTML of a page and stores it in
	 * the database; when offline it loads the stored HTML into the web view <br>
	 */
	public class HtmlView extends AsyncTask<Void, Void, Void> {
		private String htmlContent = "";
		/**
		 * 1 or 2; with 2 the loader stays until both pages of the screen have finished, counted in
		 * the activity's htmlFragmentWebPageCount.
		 */
		private int totalWebViewCount;
		private String URL, appID, ScreenId;
		private WebView webview;
		private Context context;
		private HttpURLConnection httpUrlConnect = null;
		private HttpsURLConnection httpsUrlConnect = null;

		public HtmlView(Context context, String URL, WebView webview,
				String AppUUID, String mScreenId, int totalWebViewCount) {
			this.URL = URL;
			this.webview = webview;
			this.appID = AppUUID;
			this.ScreenId = mScreenId;
			this.context = context;
			this.totalWebViewCount = totalWebViewCount;
			// Applied in the constructor, on the calling thread, before the task runs.
			webview.getSettings().setDisplayZoomControls(false);
			if (Build.VERSION.SDK_INT > 19)
				webview.getSettings().setMixedContentMode(
						WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (UtilityManager.haveNetworkConnection(context)) {
				String secureUrlContent = URL;
				try {
					/*
					 * Get https connection first for URL
					 */
					// Get the URL from url string after "//" as it will be
					// "abc..." removing https:// part and keeping in separate
					// string
					secureUrlContent = secureUrlContent.substring(secureUrlContent.indexOf("/") + 2);
					if (!secureUrlContent.startsWith("https")) {
						secureUrlContent = "https://" + secureUrlContent;

					}
					// The HTTPS attempt opens the rebuilt address directly without
					// HttpRequest.serverUrl; only the HTTP fallback passes through it.
					URL mURL = new URL(secureUrlContent);
					// Get Connection from URL
					// Open the connection with https
					httpsUrlConnect = (HttpsURLConnection) mURL
							.openConnection();

					// Read the normal InputStream or ErrorStream of connection
					BufferedReader bufferedReader = null;

					try {
						bufferedReader = new BufferedReader(new InputStreamReader(
								httpsUrlConnect.getInputStream()));
					} catch (IOException cExcep) {
						cExcep.printStackTrace();

						bufferedReader = reconnectWithHTTPRequestor(secureUrlContent);

					} catch (Exception exep) {
						exep.printStackTrace();
					}

					if (bufferedReader != null) {
						htmlContent = readBufferedDataFromStream(bufferedReader,
								htmlContent);
					}

				} catch (MalformedURLException mfurlException) {
					mfurlException.printStackTrace();
				} catch (SSLException ssle) {
					ssle.printStackTrace();
				} catch (ConnectException cExcep) {
					cExcep.printStackTrace();

					BufferedReader bufferedReader = reconnectWithHTTPRequestor(secureUrlContent);

					if (bufferedReader != null) {
						try {
							htmlContent = readBufferedDataFromStream(
									bufferedReader, htmlContent);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (IOException fte) {
					fte.printStackTrace();
				} catch (Exception exep) {
					exep.printStackTrace();

				} finally {
					if (httpsUrlConnect != null) {
						httpsUrlConnect.disconnect();
					}

					if (httpUrlConnect != null) {
						httpUrlConnect.disconnect();
					}
				}

				// Online results are stored for the app, screen and URL unless the URL contains
				// pdf; offline, doInBackground does nothing and htmlContent stays "".
				if (!(URL.contains("pdf") || URL.contains("PDF"))) {
					DatabaseHelper.getmDatabaseHelperInstance(context)
							.DbAddHtmlContent(appID, htmlContent, "", ScreenId, URL);
				}

			}
			return null;
		}

		/**
		 * This method opens the given URL again with the HTTP protocol
		 * 
		 * @return BufferedReader on the connection's InputStream, or null
		 */
		private BufferedReader reconnectWithHTTPRequestor(
				String secureUrlContent) {
			// Same HTTP fallback as in downloadHTMLForCache, writing its connection to
			// httpUrlConnect for the finally block.
			BufferedReader bufferedReader = null;
			try {
				/*
				 * Now try to connect same URL using http if https url fails to
				 * fetch response
				 */
				secureUrlContent = secureUrlContent.substring(secureUrlContent
						.indexOf("/") + 2);

				if (!secureUrlContent.startsWith("http"))
					secureUrlContent = "http://" + secureUrlContent;

				URL secondTryURL = new URL(com.jaldeza.api.HttpRequest.serverUrl(secureUrlContent));
				// Get Connection from URL
				// Open the connection with http
				httpUrlConnect = (HttpURLConnection) secondTryURL
						.openConnection();

				bufferedReader = new BufferedReader(new InputStreamReader(
						httpUrlConnect.getInputStream()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return bufferedReader;
		}

		/**
		 * This method reads the BufferData from Connected InputStream of given
		 * URL
		 * 
		 * @param bufferedReader
		 *            : Connected InputstreamReader object
		 * @param BufferedDataStr
		 *            : Fetched String from InputstreamReader for given URL
		 * @return String
		 * @throws IOException
		 */
		private String readBufferedDataFromStream(BufferedReader bufferedReader,
				String BufferedDataStr) throws IOException {
			// Same line-by-line read as downloadHTMLForCache's version, closing the reader when
			// done.
			try {
				String line = "";

				while ((line = bufferedReader.readLine()) != null) {
					BufferedDataStr += line + "\n";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}
			return BufferedDataStr;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Offline, the last stored HTML row for this app, screen and URL is loaded with URL as
			// base, so relative links resolve against the page; nothing loads if none was stored.
			if (!UtilityManager.haveNetworkConnection(context)) {
				Cursor html = DatabaseHelper.getmDatabaseHelperInstance(context)
						.DbGetHtmlContent(appID, ScreenId, URL);
				if (html != null && html.getCount() > 0) {
					html.moveToFirst();
					do {
						htmlContent = html.getString(0);
					} while (html.moveToNext());

				}
				if (html != null) {
					html.close();
				}

				if (!htmlContent.equalsIgnoreCase("")) {
					webview.loadDataWithBaseURL(
							URL,
							UtilityManager.modifyHTMLDataForOffline(htmlContent),
							"text/html", "UTF-8", "");
				}
			}

			// A screen with two web views calls this twice; each call increments the activity's
			// counter, and only the call that makes it 2 dismisses the loader. Counts other than 1
			// or 2 dismiss at once.
			if (totalWebViewCount == 1) {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} else if (totalWebViewCount == 2) {
				int htmlCount = 0;
				if (UtilityManager.isTablet(context)) {
					((MainActivity_Tablet) context).htmlFragmentWebPageCount++;
					htmlCount = ((MainActivity_Tablet) context).htmlFragmentWebPageCount;
				} else {
					((ResideMenuActivity) context).htmlFragmentWebPageCount++;
					htmlCount = ((ResideMenuActivity) context).htmlFragmentWebPageCount;
				}

				if (htmlCount == 2) {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				}
			} else {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			}

			super.onPostExecute(result);
		}
	}


}
