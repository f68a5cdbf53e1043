package com.jaldeza.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Project Name : Cuba
 * Module Name : utility
 * UtilityManager :
 * This is Utility Manager java Class. Stores some static methods required during runtime and used commonly across the project
 *
 */
@SuppressWarnings("deprecation")
public class UtilityManager {
		
	public static int subEnvironmentId = 2;
	public static Bitmap bitmap;
	public static byte[] decodedString;
	static WifiManager wifiManager;
	static WifiInfo wInfo;
	public static String macAddress;
	
	/** Builds the paginated channel data json for the HTTP Request */
	
	public static JSONObject CreatePushNotificationObject(Context context) {
		JSONObject jsondata = new JSONObject();
		try {
			// Preview mode switches the application name; the same choice decides which channel
			// ids are read below.
			String AppName = (BootStrapActivity.BootAppPreviewModePref)? BootStrapActivity.EMULATOR_APPNAME : "cuba-demo-ccs1-8hi";
			int EnvironmentId = (isTablet(context) == true)? 7:2;
			
			String channelsCSV;
			DatabaseHelper dbHelper = DatabaseHelper.getmDatabaseHelperInstance(context);
			List<String> channelids = dbHelper.getChannelIdsFromChannelTable(AppName, null);
			// An empty channel list gives an empty FilterValue.
			channelsCSV = TextUtils.join(",", channelids);			
			
			JSONArray jsonarray_filter = new JSONArray();
			JSONObject jsonobject_filter = new JSONObject();
			
			jsonobject_filter.put("FilterType", 3);
			jsonobject_filter.put("FilterValue", channelsCSV);
			jsonarray_filter.put(jsonobject_filter);
			
			jsondata.put("ApplicationName", AppName);
			jsondata.put("EnvironmentId", EnvironmentId);
			jsondata.put("SubEnvironmentId", subEnvironmentId);
			jsondata.put("SearchKey", "");
			jsondata.put("SortingKey", "");
			jsondata.put("SortingOrder", true);
			// First page with fixed defaults: 20 items, starting at page id 0, no search or sort
			// key.
			jsondata.put("PageSize", 20);
			jsondata.put("NextPageId", 0);
			jsondata.put("Filters", jsonarray_filter);
		} catch (JSONException e) {
			// On any failure the object is returned with whatever fields were set before the
			// error.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsondata;
	}
	
	
	public static JSONObject CreatePushNotificationObjectForPagination(Context context, int NextPageId, String SearchKey, String SortingKey, boolean SortingOrder, int PageSize) {
		JSONObject jsondata = new JSONObject();
		try {
			String AppName = (BootStrapActivity.BootAppPreviewModePref)? BootStrapActivity.EMULATOR_APPNAME : "cuba-demo-ccs1-8hi";
			int EnvironmentId = (isTablet(context) == true)? 7:2;
		
			String channelsCSV;
			DatabaseHelper dbHelper = DatabaseHelper.getmDatabaseHelperInstance(context);
			List<String> channelids = dbHelper.getChannelIdsFromChannelTable(AppName, null);
			channelsCSV = TextUtils.join(",", channelids);
			JSONArray jsonarray_filter = new JSONArray();
			JSONObject jsonobject_filter = new JSONObject();
			
			jsonobject_filter.put("FilterType", 3);
			jsonobject_filter.put("FilterValue", channelsCSV);
			jsonarray_filter.put(jsonobject_filter);
			
			jsondata.put("ApplicationName", AppName);
			jsondata.put("EnvironmentId", EnvironmentId);
			jsondata.put("SubEnvironmentId", subEnvironmentId);
			jsondata.put("SearchKey", SearchKey);
			jsondata.put("SortingKey", SortingKey);
			jsondata.put("SortingOrder", SortingOrder);
			jsondata.put("PageSize", PageSize);
			jsondata.put("NextPageId", NextPageId);
			jsondata.put("Filters", jsonarray_filter);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsondata;
	}
	
	@SuppressLint("SimpleDateFormat")
	public void syncChannel(Context context, String FCMRegistrationId, String channelIds)
	{
		
		context.getSystemService(Context.WIFI_SERVICE);

		if (macAddress == null){
			macAddress = wInfo.getMacAddress();
		}
		
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	    Date date = new Date();
	    String lastrequestdatetime = dateFormat.format(date);
		String appName = (BootStrapActivity.BootAppPreviewModePref) ? BootStrapActivity.EMULATOR_APPNAME : "cuba-demo-ccs1-8hi";

		JSONObject json = new JSONObject();
	    try {
			json.put("AppName",appName);
	    	if ((FCMRegistrationId != null) && (!FCMRegistrationId.equalsIgnoreCase("")))
				json.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
	    	else 
	    		json.put("DeviceToken", "");
			json.put("DeviceToken", FCMRegistrationId);
			json.put("ChannelIds", channelIds);
			json.put("UniqueDeviceId", macAddress);
			json.put("EnvironmentId", "2");
			json.put("LastRequestDatetime", lastrequestdatetime);
		} catch (Exception e) {
		}
	}
	
	/*
	 *  Builds the JSONObject holding the app preview code, device id and environment id
	 */
	public static JSONObject  GetJsonEmulatorPreviewCodeData(String AppPreviewCode, String DeviceID, String environmentId) 
	{
		JSONObject jsonobject = new JSONObject();
		try {
					jsonobject.put("AppPreviewCode", AppPreviewCode);
					jsonobject.put("DeviceId", DeviceID);
					jsonobject.put("EnvironmentId", environmentId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return jsonobject;
	}
	
	@SuppressLint("DefaultLocale")
    public static int GetSizeInDip(Context context, int iSize)
    {
		
		// Converts dp to pixels and truncates: 16 dp at density 2.0 gives 32.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iSize, context.getResources().getDisplayMetrics());
    }


	public static byte[] ConvertStringToByte(String strValue){
            // Flags 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException.
            return Base64.decode(strValue, 0);
    }
	
	public static Drawable ConvertingBlobToDrawable(Context context, byte[] byteValue){
		bitmap = null;
		BitmapDrawable bitmapDrawable = null;
		try
		{
			decodedString = byteValue;
			// A null array throws here and is caught, so the method returns null for null or
			// undecodable bytes.
			bitmap = BitmapFactory.decodeByteArray(decodedString, 0 , decodedString.length);
			if(bitmap!=null)
			   bitmapDrawable = new BitmapDrawable(context.getResources() , bitmap );
			if(bitmap!=null)
			{
				bitmap.isRecycled();
			}
		}
		catch(Exception e)
		{
			bitmapDrawable = null;
		}
		
		// The static byte reference is cleared after each call so it does not hold the image data.
		decodedString = null;
		System.gc();
		return bitmapDrawable;
	}
	
   public static int GetDip(Context context, int iSize)
   {
       Resources r = context.getResources();
       // Rounds to the nearest pixel and clamps negative results to 0: 10 at density 1.5 gives 15.
       int px = Math.round(iSize * r.getDisplayMetrics().density) > 0 ? Math.round(iSize * r.getDisplayMetrics().density) : 0;
       return (px);
   }

   public static int getWidth(int i, int j,int k){
    	// Integer math truncates the ratio to a whole percent before scaling: i=50, j=320, k=1080
    	// gives 50*100/320 = 15 (not 15.6), then 1080*15/100 = 162. j must not be 0.
    	return k*(i*100/j)/100; 
   }
    
   public static int getHeight(int i,int j,int k){
    	return k*(i*100/j)/100; 
    	
    }
    

	/*
	 * Returns the total size in MB of the file system at the given path
	 * 
	 */
     public static long getAvailable(String str_Path)
	 {
   	  	StatFs stat = new StatFs(str_Path);
   	 	long blockSize = stat.getBlockSize();
   	  	// Total size in MB: 2,621,440 blocks of 4096 bytes give 10,737,418,240 bytes, and
   	  	// 10,737,418,240 / 1,048,576 = 10240.
   	  	long availableBlocks = stat.getBlockCount();
   	  	long msize = availableBlocks * blockSize;
   	  	return ( msize / 1048576);
   }
	 
	 public static String getStorage(Context context)
	 {
		String str_MemoryPath = null;
		boolean isLessMemory = true;
		// External storage is used only when it is mounted and larger than 10 MB; otherwise the
		// app's internal files directory is returned.
		if (Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED) == 0)
		{
			str_MemoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (getAvailable(str_MemoryPath) > 10){
				isLessMemory = false;
		   }
		}
		
		if (isLessMemory == true){
			str_MemoryPath = context.getFilesDir().getPath();
			if (getAvailable(str_MemoryPath) > 10){
			}else 
				Toast.makeText(context, R.string.low_memory_msg, Toast.LENGTH_SHORT).show();
		}
		return str_MemoryPath;
	 }
	 
	 /**
	  * Notifies UI to display a message.
	  * 
	  * @param context application's context.
	  * @param message message to be displayed.
	  */
	public static void displayMessage(Context context, String message) {
	  // The action is this package's name plus ".DISPLAY_MESSAGE"; a receiver must register that
	  // exact action and read the "message" extra.
	  Intent intent = new Intent(context.getPackageName() + ".DISPLAY_MESSAGE");
	  intent.putExtra("message", message);
	  context.sendBroadcast(intent);
	} 
   
   public static String getWifiMacAddress() {
       try {
           List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
           for (NetworkInterface nif : all) {
               // Only the interface named wlan0 is read; the method returns "" if it is missing,
               // has no hardware address, or enumeration throws.
               if (!nif.getName().equalsIgnoreCase("wlan0"))
                   continue;
               byte[] macBytes = nif.getHardwareAddress();
               if (macBytes == null) {
                   return "";
               }
               StringBuilder res1 = new StringBuilder();
               for (byte b : macBytes) {
                   // %02X on a Byte prints its unsigned value, so a negative byte prints as two
                   // hex digits. Six bytes give "AA:BB:CC:DD:EE:FF" once the trailing ':' is
                   // removed below.
                   res1.append(String.format("%02X:", b));
               }
               if (res1.length() > 0) {
                   res1.deleteCharAt(res1.length() - 1);
               }
               return res1.toString();
           }
       } catch (Exception ex) {
       }
       return "";
   }

	public static JSONObject SyncChannelRequest(Context context, String FCMRegistrationId, String channelIds)
	{
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wInfo = wifiManager.getConnectionInfo();
	
		// macAddress is static and cached, so it is read from WifiInfo only on the first call and
		// reused afterwards.
		if (macAddress == null) {
			macAddress = wInfo.getMacAddress();
		}
		
		/*
		If the reported macAddress is the placeholder 02:00:00:00:00:00,
		the wlan0 macAddress is used instead.
		*/
		if(macAddress != null && macAddress.equalsIgnoreCase("02:00:00:00:00:00")){
			// getWifiMacAddress returns "" when no wlan0 address is found, so UniqueDeviceId can
			// be empty.
			macAddress = getWifiMacAddress();
		}
		
		// Formatted in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date date = new Date();
		String lastrequestdatetime = dateFormat.format(date);

		String appName = (BootStrapActivity.BootAppPreviewModePref) ? "emulator-demo-pre" : "cuba-demo-ccs1-8hi";
		// Formed as manufacturer, model and OS release joined by "-".
		String Device_Name = Build.MANUFACTURER+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE;

		JSONObject jsonData = new JSONObject();
		try {
		jsonData.put("AppName",appName);
		if ((BootStrapActivity.FCMRegistrationId == null) || (BootStrapActivity.FCMRegistrationId.equalsIgnoreCase("")))
			jsonData.put("DeviceToken", "");
		else
			jsonData.put("DeviceToken", BootStrapActivity.FCMRegistrationId);
		jsonData.put("DeviceName", Device_Name);
		jsonData.put("ChannelIds", channelIds);
		jsonData.put("UniqueDeviceId", macAddress);
		// Tablets report EnvironmentId 7 and other devices 2, matching the paginated request
		// builders.
		if(!isTablet(context)) {
		jsonData.put("EnvironmentId", 2);
		}
		else {
			jsonData.put("EnvironmentId", 7);
		}
		jsonData.put("LastRequestDatetime", lastrequestdatetime);
		jsonData.put("DeviceInfo", syncDeviceInfo(context));
		jsonData.put("SprintVersion", "32.0");
		// Any exception is swallowed, so the object may be returned with only some fields set.
		Log.d("synchannel", null);
      } catch (Exception e) {
		}
		return jsonData;
	}
	
	public static String getPnDate(Context context,String isodate)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("EEE, d MMMM yyyy");
		Log.d("date ", "Pnadapter :"+ isodate);
		String dateString = null;
		// isodate must be epoch milliseconds; a non-numeric value throws NumberFormatException to
		// the caller.
		long unixtime = Long.parseLong(isodate);
		Date notifDate = new Date(unixtime);
		sdfDate.setTimeZone(TimeZone.getDefault());
		notifDate.toGMTString();
		dateString = sdfDate.format(notifDate);

	    SimpleDateFormat sdfTime = getTimeFormat(isodate, context, "pnTime");

                long unixtimee = Long.parseLong(isodate);
                Date timeDate = new Date(unixtimee);
                sdfTime.setTimeZone(TimeZone.getDefault());
                timeDate.toGMTString();
                // Gives the date, then " at ", then the time in 12- or 24-hour form per the device
                // setting, both in the default time zone.
                return (dateString+" at "+ sdfTime.format(timeDate));
	}
	
	
	public static SimpleDateFormat getTimeFormat(String nightly, Context context, String time)
	{
		SimpleDateFormat sdfTime = null;
		if(!DateFormat.is24HourFormat(context))
		{
			sdfTime = new SimpleDateFormat("hh:mm a");
		}
		else
		{
		   sdfTime = new SimpleDateFormat("HH:mm");
		}
		// Only "pnTime" keeps the device time zone; any other value formats in GMT.
		if(time.equals("pnTime")){
			sdfTime.setTimeZone(TimeZone.getDefault());
		}
		else
		{
			 sdfTime.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		return sdfTime;
	}

	public static SimpleDateFormat CIGetTimeFormat(String nightly, Context context)
	{
		SimpleDateFormat sdfTime = null;
		if(!DateFormat.is24HourFormat(context))
		{
			sdfTime = new SimpleDateFormat("hh:mm a");
		}
		else
		{
			sdfTime = new SimpleDateFormat("HH:mm");
		}
		// The time zone is left at the formatter's default.
		return sdfTime;
	}

	 /**
	 * Method to generate json for sending mail 
	 */
	public static JSONObject SendMailRequest(DataResponse.MailView mailViewObj, String html)
	{
		JSONObject jsondata = new JSONObject();

		try
		{
			jsondata.put("Cc", mailViewObj.CC);
			// From is always sent empty.
			jsondata.put("From", "");
			jsondata.put("Message", html);
			jsondata.put("Subject", mailViewObj.Subject);
			jsondata.put("To", mailViewObj.Recipient);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return jsondata;
	}

	/**
	 * Method to verify email format
	 */
	public static boolean isEmailValid(CharSequence email) {
		// A null argument throws NullPointerException from the matcher.
		return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Method to verify phone number format
	 */
	public static boolean isPhoneValid(CharSequence phone)
	{
		return android.util.Patterns.PHONE.matcher(phone).matches();
	}

	// Checks for an optional leading '-' followed only by digits
	public static boolean isInteger(String s) {
		if (s == null) {
			return false;
		}
		int length = s.length();
		if (length == 0) {
			return false;
		}
		int i = 0;
		if (s.charAt(0) == '-') {
			if (length == 1) {
				return false;
			}
			i = 1;
		}
		for (; i < length; i++) {
			char c = s.charAt(i);
			// '/' and ':' sit on either side of '0'..'9', so this rejects any non-digit. Length is
			// not limited, so a digit string beyond int range still returns true.
			if (c <= '/' || c >= ':') {
				return false;
			}
		}
		return true;
	}

	public static String appendDateTime (String strDateTime)
	{
		if (strDateTime.contains("Date"))
		{
			strDateTime = strDateTime.replaceAll("Date","");
		}
		if (strDateTime.contains("/"))
		{
			strDateTime = strDateTime.replaceAll("/","");
		}
		if (strDateTime.contains("+"))
		{
			int offsetIndex = strDateTime.indexOf("+");
			// Strips wrapper text from a value like "/Date(1234567890000+0530)/": removing "Date"
			// and "/" leaves "(1234567890000+0530)", and taking from index 1 up to the sign drops
			// the "(" and the offset, giving "1234567890000". Without a sign the parentheses are
			// kept.
			strDateTime = strDateTime.substring(1, offsetIndex);
		}

		else if (strDateTime.contains("-"))
		{
			int offsetIndex = strDateTime.indexOf("-");
			strDateTime = strDateTime.substring(1, offsetIndex);
		}
		return strDateTime ;
	}

	/**
	 * Method to convert date into specification format
	 */
	public static String convertDatestamp(String inputDateString)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("MMMM d, yyyy '('EEEE')'");
		String dateString = null;
		long unixtime = Long.parseLong(inputDateString);
		Date notifDate = new Date(unixtime);
		// Formatted in GMT, not the device zone, as are the month, day and date helpers below.
		sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		notifDate.toGMTString();
		dateString = sdfDate.format(notifDate);
		return dateString;
	}


	public static String getMonthFormat(String inputDateString)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("MMM");
		String monthString = null;
		long unixtime = Long.parseLong(inputDateString);
		Date notifDate = new Date(unixtime);
		sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		notifDate.toGMTString();
		monthString = sdfDate.format(notifDate);
		return monthString;
	}


	public static String getDayFormat(String inputDateString)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd");;
		String dayString = null;
		long unixtime = Long.parseLong(inputDateString);
		Date notifDate = new Date(unixtime);
		sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		notifDate.toGMTString();
		dayString = sdfDate.format(notifDate);
		return dayString;
	}

	public static String getDateFormat(String inputDateString)
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("MMMM dd yyyy");
		String dateString = null;
		long unixtime = Long.parseLong(inputDateString);
		Date notifDate = new Date(unixtime);
		sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
		notifDate.toGMTString();
		dateString = sdfDate.format(notifDate);
		return dateString;
	}



	public static String appendStartTimeString (String strDateTime)
	{
		if (strDateTime.contains("+"))
		{
			int offsetIndex = strDateTime.indexOf("+");
			// The text before the first '+' or '-' is kept, so "12:30+05:30" becomes "12:30". A
			// '-' inside a date part would be taken as the sign.
			strDateTime = strDateTime.substring(0, offsetIndex);
		}
		else if (strDateTime.contains("-"))
		{
			int offsetIndex = strDateTime.indexOf("-");
			strDateTime = strDateTime.substring(0, offsetIndex);
		}
		return strDateTime ;
	}

	/**
	 * Method to get offset from Date
	 */
	public static String getOffset (String strDateTime)
	{
		if (strDateTime.contains("+"))
		{
			int offsetIndex = strDateTime.indexOf("+");
			// Returns the sign and everything after it, such as "+05:30"; input with no sign comes
			// back unchanged.
			strDateTime = strDateTime.substring(offsetIndex);
		}
		else if(strDateTime.contains("-"))
		{
			int offsetIndex = strDateTime.indexOf("-");
			strDateTime = strDateTime.substring(offsetIndex);
		}
		return strDateTime;
	}

	/**
	 * Checks whether two millisecond timestamps fall on the same month and day of month
	 */
	public static boolean compareEqualDates(String Message_sentdate, String todaysDate)
	{
		long todays_UnixDate = Long.parseLong(todaysDate);
		long messaheSent_UnixDate = Long.parseLong(Message_sentdate);

		Date todaysPNDate = new Date(messaheSent_UnixDate);
		Date daysntDate = new Date(todays_UnixDate);

		// The device's default time zone is used, and the year is not compared, so equal month and
		// day in different years returns true.
		if ((todaysPNDate.getMonth() == daysntDate.getMonth()) && (todaysPNDate.getDate() == daysntDate.getDate()))
		{
			return true;
		}
		return false;
	}
	
	/**  Shifts a millisecond timestamp by a "+hh:mm" / "-hh:mm" offset
	 *   (subtracted for "+", added otherwise); returns 0 on failure
	 */
	@SuppressLint("SimpleDateFormat")
    public static long convertOffset (String string, String timeStamp)
	{
		String strSign = string.substring(0,1);
		String strTime = string.substring(1);
		long offsetMiliSeconds = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");

		try
		{
			Date myDate = sdf.parse(strTime);
			SimpleDateFormat sdfHrs = new SimpleDateFormat("hh");
			SimpleDateFormat sdfMins = new SimpleDateFormat("mm");
			String strHrs = sdfHrs.format(myDate);
			String strMins = sdfMins.format(myDate);
			// Worked example for "+05:30": 5 * 3,600,000 = 18,000,000 plus 30 * 60,000 = 1,800,000
			// gives 19,800,000 ms. Twelve hours is 43,200,000, which still fits in an int.
			int hrsInMilliSecs = Integer.parseInt(strHrs) * 60 * 60 * 1000;
			int minsInMilliSecs = Integer.parseInt(strMins) * 60 * 1000;
			offsetMiliSeconds = hrsInMilliSecs + minsInMilliSecs;
			long dateofNotifsent = Long.parseLong(timeStamp);

			// A "+" offset is subtracted and any other sign is added, so a local time with offset
			// "+05:30" moves back 19,800,000 ms.
			if (strSign.equalsIgnoreCase("+")) {
				dateofNotifsent = dateofNotifsent - offsetMiliSeconds;
			} else {
				dateofNotifsent = dateofNotifsent + offsetMiliSeconds;
			}
			return dateofNotifsent;
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**  Shifts a date string by a "+hh:mm" / "-hh:mm" offset ("" or "0" means no offset);
	 *   returns 0 on failure
	 */
	public static long CIConvertOffset (String string, String timeStamp)
	{
		String strSign = "";
		String strTime = "";
		long timeInMilliSecs = 0;		
		if(!string.equals(""))
		{
		    if (!string.equalsIgnoreCase("0"))
		    {
			    strSign = string.substring(0,1);
			    strTime = string.substring(1);
		    }
		}

		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
		
		try
		{	
			long offsetMiliSeconds = 0;
                        // An empty or "0" offset skips parsing; strSign stays "" and the else
                        // branch below adds 0, so the timestamp comes back unshifted.
                        if((!string.equals("")) && (!string.equalsIgnoreCase("0")))
                        {
			    Date myDate = sdf.parse(strTime);
			    SimpleDateFormat sdfHrs = new SimpleDateFormat("hh");
			    SimpleDateFormat sdfMins = new SimpleDateFormat("mm");
			    String strHrs = sdfHrs.format(myDate);
			    String strMins = sdfMins.format(myDate);
			    int hrsInMilliSecs = Integer.parseInt(strHrs) * 60 * 60 * 1000;
			    int minsInMilliSecs = Integer.parseInt(strMins) * 60 * 1000;
			    offsetMiliSeconds = hrsInMilliSecs + minsInMilliSecs;
			}
			long dateofNotifsent = 0;
			// The timestamp here is a date string parsed by the Date(String) constructor, not
			// epoch milliseconds; a string it cannot parse ends in the catch and 0 is returned.
			Date date =  new Date(timeStamp);
			dateofNotifsent = date.getTime();
			if (strSign.equalsIgnoreCase("+")) {
				dateofNotifsent = dateofNotifsent - offsetMiliSeconds;
			} else {
				dateofNotifsent = dateofNotifsent + offsetMiliSeconds;
			}
			return dateofNotifsent;
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return timeInMilliSecs;
	}

	/**  Returns true if the millisecond timestamp is at or after the given time
	 */
	public static boolean compareTime(String timeFrom3PostTillDate, Date currentTime)
	{
		long preDayDate = Long.parseLong(timeFrom3PostTillDate);
		Date fromDate = new Date(preDayDate);
		// Equal instants count as true.
		boolean boolTime = (fromDate.compareTo(currentTime) >= 0)? true : false;
		return boolTime;
	}

	/**  Returns true if the millisecond timestamp is at or after the given date
	 */
	public static boolean compareDates(String timeFrom3PostTillDate , Date newTime)
	{
		long preDayDate = Long.parseLong(timeFrom3PostTillDate);
		Date fromDate = new Date(preDayDate);
		boolean boolTime = (fromDate.getTime() >= newTime.getTime() )? true : false;
		return boolTime;
	}
}
