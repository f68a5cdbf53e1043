package com.jaldeza.template;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.BillInfoDetail;
import com.jaldeza.model.BillTrackingLevel;
import com.jaldeza.model.BillsFilterDAO;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.EmulatorAppDetail;
import com.jaldeza.model.FavoriteData;
import com.jaldeza.model.PushNotification;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.model.ResourceResponse;
import com.jaldeza.model.SearchResults;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.model.TileViewModel;
import com.jaldeza.model.Twitter;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.billtracking.BillTrackingAllListFiltersFragmentMain;
import com.jaldeza.views.billtracking.BillTrackingListViewFragment;
import com.jaldeza.views.fragment.FavoriteFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn server JSON into model objects, store them through DBManager or
 * DatabaseHelper keyed by an app name, and read stored JSON back. All state here is static and
 * shared across callers.
 */
public class TemplateManager {
	public static String fragmentType;

	/**
	 * This uses Gson's default configuration. The local Gson instances built in several methods
	 * below are configured the same way, so either can be used.
	 */
	static GsonBuilder gsonBuilder = new GsonBuilder();
	static Gson gson = gsonBuilder.create();
	public static Fragment fragment;
	
	public static boolean parentIsChecked=false;
	public static float touchX,touchY;
	static boolean touchActionDown=false;
	static float touchActionDownX,touchActionDownY;
	static float touchActionMoveX,touchActionMoveY;
	static boolean touchActionMove=false;
	public static boolean touchActionMoveStatus=false;
	public static int count=0;
	public static String breadcrumb="";
	public static String prefPassword="";
    public static  HashMap<String,String> hmPassword=null;
	static ArrayList<TileViewModel> tilesCollection=null;
	static View tile;
	public static SharedPreferences.Editor edit;
	public static String channelIds="";
	
	public static List<DataResponse.Channel> Channellist;
	public static List<String> childrenList;
	List<String> SortedList = null;
	public static List<DataResponse.NestedChannel> NestedChannellist;
	public static ArrayList<DataResponse.Channel> bulk;
	public static boolean passwordChannelAlertBoxAlive=true;
	public static boolean directionWebViewVisitedFirstTimeInOffline=false;

	public static void ParseTemplateService(Context context,String response){
		try{
			
			// In preview mode, rows are keyed by BootStrapActivity.EMULATOR_APPNAME.
			// ParseEmulatorAppDetails sets that name, so it must run first, or the rows are stored
			// under whatever name it held before. Every failure is caught here, so callers cannot
			// tell whether anything was stored.
			TemplateResponse banklist=gson.fromJson(response, TemplateResponse.class);
		    List<TemplateResponse.TemplateResponseResult> templateList=banklist.TemplateDatum;

			if(BootStrapActivity.BootAppPreviewModePref)
			{
				DBManager.getmDBManagerInstance(context).AddTemplateData(templateList,BootStrapActivity.EMULATOR_APPNAME);
			}
			else{
				DBManager.getmDBManagerInstance(context).AddTemplateData(templateList,"example-app-name");
			}

		}catch(Exception e){e.printStackTrace();}
	}

	public static void ParseDataService(Context context,String response){
		try{
			DataResponse dataResponse=gson.fromJson(response, DataResponse.class);
		    List<DataResponse.DataResponseResult> dataResult=dataResponse.ContentDatum;

			if(BootStrapActivity.BootAppPreviewModePref)
			{
				DBManager.getmDBManagerInstance(context).AddContentData(dataResult,BootStrapActivity.EMULATOR_APPNAME);

			}else {
				DBManager.getmDBManagerInstance(context).AddContentData(dataResult,"example-app-name");
			}

		}
		catch(Exception e){e.printStackTrace();}
	}

	public static void ParseEmulatorAppDetails(Context context,String response)
	{
		try{
			GsonBuilder gsonBuilder 		= new GsonBuilder();
			Gson gson			   			= gsonBuilder.create();

			EmulatorAppDetail emulatorAppDetail=gson.fromJson(response, EmulatorAppDetail.class);
			// The app name is assigned before the database write. If AddAppPreviewData throws, the
			// new name still stays in effect. Every exception in this method is swallowed without
			// a trace.
			BootStrapActivity.EMULATOR_APPNAME=emulatorAppDetail.AppIOSName;
			DatabaseHelper.getmDatabaseHelperInstance(context).AddAppPreviewData(emulatorAppDetail.ApplicationName,emulatorAppDetail.AppId,
					emulatorAppDetail.AppIOSName,emulatorAppDetail.AppMaker,emulatorAppDetail.Organization,emulatorAppDetail.TotalAppsByMaker);
		}
		catch(Exception e)
		 {

		 }
	}

	public static void ParseResourceService(Context context,String res,String APPNAME){
		// Parsing happens outside the try, so malformed JSON reaches the caller. Only database
		// errors are caught.
		ResourceResponse resource	=gson.fromJson(res, ResourceResponse.class);
		List<ResourceResponse.ResourceResponseResult> resourceList=resource.Resources;
		try
		{
			DBManager.getmDBManagerInstance(context).AddResources(context,resourceList,APPNAME);
			// The service timestamp is recorded only after AddResources returns normally. If
			// storing the resources throws, this step is skipped.
			DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/resource",
					resource.ServerResponseDateTime,APPNAME);
		}catch(Exception e){e.printStackTrace();}

	}

	public static void ParseAvtarResourceService(Context context,String res,String APPNAME)
	{
		// As with ParseResourceService, a parse failure is thrown to the caller. A database
		// failure is not.
		ResourceResponse.ResourceResponseResult avtarResource	= gson.fromJson(res, ResourceResponse.ResourceResponseResult.class);
		try
		{
			DBManager.getmDBManagerInstance(context).AddAvatarResources(avtarResource,APPNAME);
		}catch(Exception e){e.printStackTrace();}
	}
	
	public static void ParseFavoriteService(Context context,String response){
		
		String appname;
		if(BootStrapActivity.BootAppPreviewModePref){
			appname=BootStrapActivity.EMULATOR_APPNAME;
		}else{
			appname="example-app-name";
		}

		try{
			Type listType = new TypeToken<List<FavoriteData>>(){}.getType();
			List<FavoriteData> list = (List<FavoriteData>) gson.fromJson(response, listType);

			// An empty ScreenDetails on the first element means the user has no favorites left, so
			// this app's stored favorites are cleared instead of added. An empty list throws at
			// get(0), and the catch drops it, so nothing changes.
			if(list.get(0).ScreenDetails.size()==0){
				DatabaseHelper.getmDatabaseHelperInstance(context).TruncateFavoriteData(appname);
				System.out.println("===============testtesttest================");
			}
			else{
				DatabaseHelper.getmDatabaseHelperInstance(context).AddFavoriteData(list,appname);
			}

		}catch(Exception e){e.printStackTrace();}
	}
	
	public static void ParseSiteChannels(Context context,String response){
		
			String appname;

			if(BootStrapActivity.BootAppPreviewModePref){
				appname=BootStrapActivity.EMULATOR_APPNAME;
			}else{
				appname="example-app-name";
			}

		try{
			Type listType = new TypeToken<List<FavoriteData>>(){}.getType();
			final List<FavoriteData> list = (List<FavoriteData>) gson.fromJson(response, listType);
			// Same rule as ParseFavoriteService. An empty first ScreenDetails clears the favorite
			// data for this app rather than storing site channels.
			if(list.get(0).ScreenDetails.size()==0){
				DatabaseHelper.getmDatabaseHelperInstance(context).TruncateFavoriteData(appname);
			}
			else{
				DatabaseHelper.getmDatabaseHelperInstance(context).AddSiteChannelData(list,appname);
			}

		}catch(Exception e){e.printStackTrace();}
	}


	
	public static DataResponse.DataContent GetDataOnTemplateId(Context context,String TemplateId){
		String response="";
		Cursor cursor= DBManager.getmDBManagerInstance(context).DBGetDataOnTemplateId(TemplateId);
		// Only the last row's first column survives the loop. With no rows, response stays empty,
		// and Gson returns null for empty input, so callers must handle null.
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
	
	public static DataResponse.DataContent GetDataOnScreenId(Context context,String ScreenId){
		String response="";
		// Same rule as GetDataOnTemplateId: the last row wins, and no rows gives null.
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

	public static String GetCapitalImpactData(Context context,String ScreenId){
		String response="";
		// This returns the raw stored JSON, or "" when the screen has no row.
		Cursor cursor= DBManager.getmDBManagerInstance(context).DBGetDataOnScreenId(ScreenId);
		if (cursor.moveToFirst()) {
			do {

				response=cursor.getString(0);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return response;
	}

	public static String getScreenNameFromScreenId(Context context,String ScreenId){
		String response="";
		String Number="";
		// A failed query is caught here and leaves response empty. The code then falls through to
		// the built-in names below.
		try{
		Cursor cursor= DBManager.getmDBManagerInstance(context).DBGetDataOnScreenIdForFav(ScreenId);
		if (cursor.moveToFirst()) {
			do {


				response=cursor.getString(0);
				Number=cursor.getString(1);
				// The flag is cleared only when a stored row exists. This method never sets it to
				// true.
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
		// The result is "name,number". For example, a stored screen titled "Budget" with number 7
		// gives "Budget,7". Screen "1" always reports "Notification Center" regardless of its
		// stored title.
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
		
		
		// An unknown id with no stored content returns "".
		return responseGet;
	}
	
	public static TemplateResponse.Data GetTemplateDataOnTemplateID(Context context,String tempId){
		String response="";
		try
		{
			// A lookup failure leaves response empty, so the method returns null.
			response=DBManager.getmDBManagerInstance(context).DBGetTemplateDataOnTemplateId(tempId);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();
		TemplateResponse.Data dataresponse		= gson.fromJson(response, TemplateResponse.Data.class);
		
		return dataresponse;
	}



	public static List<PushNotification> parsePushNotification(String jsonData) throws JSONException{
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();

		Type listType = new TypeToken<List<PushNotification>>(){}.getType();
		// The parsed list is also kept in UtilityManager.pn, replacing the previous one. Null or
		// empty input stores null there.
		UtilityManager.pn = (List<PushNotification>) gson.fromJson(jsonData, listType);
		return UtilityManager.pn;
	}

	public static PushNotificationNewModel parsePushNotificationForNewService(String jsonData) throws JSONException{
		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();
		PushNotificationNewModel pushData= gson.fromJson(jsonData, PushNotificationNewModel.class);
		return pushData;
	}





	public static ArrayList<BillTrackingLevel> getBillTrackingLevelJSON(String trackingResponse)
	{
		BillTrackingLevel billTrackingLevel=null;
		ArrayList<BillTrackingLevel> billTrackingList=new ArrayList<BillTrackingLevel>();

		JSONArray billTrackingArray;
		try {
			// On any failure this returns whatever levels were parsed before it, which is an empty
			// list if the outer object is bad.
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

	public static ArrayList<BillsFilterDAO> parseFilterBillsTrackingLevel(String trackingResponse)
	{
		BillsFilterDAO billsFilterDAO=null;
		ArrayList<BillsFilterDAO> billsTrackingFilterList=new ArrayList<BillsFilterDAO>();

		JSONArray billTrackingArray;
		try {
			JSONObject jsonObject = new JSONObject(trackingResponse);
			billTrackingArray = jsonObject.getJSONArray("GetTrackingLevelsResult");

			// An "All" entry with an empty ID is prepended only when at least one level exists.
			// Level i is then at index i + 1. For example, 3 levels give 4 entries, and an empty
			// array gives an empty list.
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
	
	public static ArrayList<BillInfoDetail> getBillInfoJSON(String billDetailResponse,boolean isBillsAll)
	{
		BillInfoDetail billInfo=null;
		ArrayList<BillInfoDetail> billsCollection=new ArrayList<BillInfoDetail>();

		JSONArray billInfoArray=null;
		try {
			JSONObject jsonObject = new JSONObject(billDetailResponse);
			JSONObject obj=null;

			// The two responses nest differently. "All bills" has Bills and TotalBills at the top
			// level, while a tracking-level query has them under GetBillsByTrackingLevelResult.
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
					// The total is written straight into the fragment's static count. optInt
					// yields 0 when TotalBills is absent.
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
					// The server key is "Comments". It is stored as the ACCG comments field.
					billInfo.setACCG_Comments(jsonObj.optString("Comments","").trim());
					billInfo.setURL_of_Document(jsonObj.optString("URL_of_Document",""));

					// Each bill needs a Bill_Tracking_Level object. If one lacks it, the method
					// stops at that bill and returns only the bills before it.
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
	 * This reads back the strings produced by getBillJSONData, one bill per entry. The first entry
	 * that fails to parse ends the loop, and earlier bills are still returned.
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
	 * This keeps each bill as its own JSON string so it can be stored and later rebuilt by
	 * getBillInfoDetailsDataForOffline. It reads only the tracking-level response shape.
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

	public static BillInfoDetail getSearchBillInfoJSON(String billDetailResponse)
	{
		// A BillInfoDetail is always returned, never null. On failure it holds only the fields set
		// before the error.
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
	 * This is true only when totalSites is above zero and trackingDisplay is exactly 1. For
	 * example, ("3","1") is true and ("3","2") is false. Non-numeric input throws
	 * NumberFormatException to the caller. trackingDisplay is parsed only when the count is
	 * positive, so ("0","x") returns false.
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

	public static final void parseTwitterFeeds(Context context,String twitterResponse,String screenName)
	{
		try 
		{
			// A screen name containing "@" is read as a user timeline. Anything else is read as a
			// search result, whose statuses are unwrapped. Null or empty responses set twitterList
			// to null.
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

	public static Twitter jsonToTwitter(String twitterResponse) {
        if (twitterResponse == null || twitterResponse.length() <= 0)
            return null;

        try {
            // Only IllegalStateException is mapped to null here. Any other parse exception
            // propagates to parseTwitterFeeds, whose catch leaves twitterList at its previous
            // value.
            return new Gson().fromJson(twitterResponse,
                    Twitter.class);
        } catch (IllegalStateException e) {
            return null;
        }
    }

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

	public static List<CalanderData> ParseCalendar(Context context,String calendarData){

		GsonBuilder gsonBuilder 		= new GsonBuilder();
		Gson gson			   			= gsonBuilder.create();

		Type listType = new TypeToken<List<CalanderData>>(){}.getType();
		// The result replaces UtilityManager.cd and is also returned. Null or empty input stores
		// null.
		UtilityManager.cd = (List<CalanderData>) gson.fromJson(calendarData, listType);

		return UtilityManager.cd;
	}


}
