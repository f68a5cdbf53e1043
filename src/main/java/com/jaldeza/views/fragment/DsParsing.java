/*
 * Fetches directory-search data from the server, stores it in the local database and reads it
 * back. parseDirectorySearchDataJson posts paged JSON requests and returns the raw response
 * strings. parseRefinedDSData parses those strings, flattens each record's search, filter and sort
 * values into fixed slots and passes the whole batch to DatabaseHelper.storeDsData. The query
 * methods build a DSResponse from the first column of each cursor row, and parseDSFieldData splits
 * one record's FieldData JSON into column name/value pairs for display.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.database.Cursor;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DSResponse;
import com.jaldeza.model.Item;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DsParsing {
	
	/* DS JSON Parsing */
	/* *
	 * 
	 * The offset is incremented for each request; paging continues until the
	 * server returns no data, but only when RelationalId is empty.
	 * */
	public static ArrayList<String> parseDirectorySearchDataJson(String requestUrl,String screenid,Context paramContext,
			String mLastModifiedDate,String RelationalId,boolean showlibraries,double Lat,double Lon)
	{
		// One raw response body per page that held records; pages without records are not kept.
		ArrayList<String> dSDataResponse = new ArrayList<String>();
		Gson dSGson;
		DSResponse dSResponse;
		List<DSResponse.DirectorySearchData> dsData;
		int offset = 0;
		String ApplicationName = "sample-app-name";
		// Preview mode sends the emulator application name instead of the default one.
		if(BootStrapActivity.BootAppPreviewModePref){
			ApplicationName = BootStrapActivity.EMULATOR_APPNAME;
		}
		
		do {
			String jsonstr = "";
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("ApplicationName", ApplicationName);
				jsonObject.put("ScreenId", screenid);
				// The presence of mLastModifiedDate only decides whether LastRequestDatetime is
				// sent; the value sent is the fixed string below, not this parameter.
				if (mLastModifiedDate != null && !mLastModifiedDate.equals(""))
				{
					jsonObject.put("LastRequestDatetime", "2017-03-07T12:27:38.280361+00:00");
				} 
				/* Location is only sent for requests without a RelationalId when libraries are shown */
				if(RelationalId.equals("")&&showlibraries)
				{
					// A zero in either coordinate counts as unknown and sends -1 for both, e.g.
					// Lat 12.5 with Lon 0 sends -1, -1.
					if(Lat!=0&&Lon!=0)
						 {
							jsonObject.put("Latitude", Lat);
							jsonObject.put("Longitude", Lon);
						 }
						else
						{ 
							jsonObject.put("Latitude", -1);
							jsonObject.put("Longitude", -1);
						}
				}
				jsonObject.put("ModifiedOn", "");
				// OffSet counts pages, growing by one per request, while PageSize asks for a very
				// large page.
				jsonObject.put("OffSet", offset);
				jsonObject.put("PageSize", 1000000);
				jsonObject.put("RelationalId", RelationalId);
				jsonstr = jsonObject.toString();

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			System.out.println("DS request JSON payload : "  + jsonstr);
			String DsResponseStr = HttpRequest.postJSON(requestUrl, jsonstr);
			/* json string to objects */

			dSGson = new GsonBuilder().create();
			// If the body is null, Gson returns null and reading DirectorySearchData throws; any
			// such exception sets dsData to null, which ends the loop.
			try {
				dSResponse = dSGson.fromJson(DsResponseStr, DSResponse.class);
				dsData = dSResponse.DirectorySearchData;
			} 
			catch (Exception e) 
			{
				System.out.println("----------- directorySearchAdapter response is null------------------");
				dsData = null;
			}

			if (dsData != null&&dsData.size()!=0) 
			{
				dSDataResponse.add(DsResponseStr);
			}
			// Paging goes on only while the last page had records and RelationalId is empty; with
			// a RelationalId exactly one request is made. If pages 0 and 1 hold records and page 2
			// is empty, three requests are made and two strings are returned.
			++offset;
		} while (dsData != null&&dsData.size()!=0&&RelationalId.equals(""));
		return dSDataResponse;
	}
	/* *
	 * DS Parsing Ended...
	 * 
	 * DS Data inserting to dsmasterresponse table starts.
	 */
	public static void parseRefinedDSData(Context paramContext,ArrayList<String> dsData,String RelationalId) {
		// Each stored response string is parsed again, its server response time is saved per page
		// under ScreenId and RelationalId, and every record from every page is collected for a
		// single storeDsData call at the end.
		ArrayList<Object> dsFieldDataArrayList;
		// Array list to hold all objects
		ArrayList<DSResponse> refinedDSData = new ArrayList<DSResponse>();
		// Ends as the last page's ScreenId; with no input strings it stays empty and storeDsData
		// receives an empty record list.
		String ScreenId = "";
		for (int val = 0; val < dsData.size(); val++) {
			String SearchColumnValue = "";
			String SearchColumnValue1 = "";
			String SearchColumnValue2 = "";
			String FilterColumnValue = "";
			String FilterColumnValue1 = "";
			String FilterColumnValue2 = "";
			String FilterColumnValue3 = "";
			String FilterColumnValue4 = "";
			String FilterColumnValue5 = "";
			String FilterColumnValue6 = "";
			String FilterColumnValue7 = "";
			String FilterColumnValue8 = "";
			String FilterColumnValue9 = "";
			String SortColumnValue = "";
			String SortColumnValue1 = "";
			String SortColumnValue2 = "";
			String SortColumnValue3 = "";
			String SortColumnValue4 = "";
			 String dsPreviousDate;

			Gson gson = new GsonBuilder().create();
			DSResponse drs = gson.fromJson(dsData.get(val), DSResponse.class);

			int j = 0;
			ScreenId = drs.ScreenId;
			dsPreviousDate = drs.ServerResponseDateTime;
			DatabaseHelper.getmDatabaseHelperInstance(paramContext)
			.insertUpdateDSRespTimeDate(ScreenId , RelationalId,dsPreviousDate);
			
			List<DSResponse.DirectorySearchData> ds = drs.DirectorySearchData;
			for (DSResponse.DirectorySearchData dirdata : ds) {
				++j;
				// Slots are reset for each record so that shorter lists do not carry values over
				// from the previous record.
				SearchColumnValue = SearchColumnValue1 = SearchColumnValue2 = "";
				FilterColumnValue = FilterColumnValue1 = FilterColumnValue2 = FilterColumnValue3 = FilterColumnValue4 = "";
				FilterColumnValue5 = FilterColumnValue6 = FilterColumnValue7 = FilterColumnValue8 = FilterColumnValue9 = "";
				SortColumnValue = SortColumnValue1 = SortColumnValue2 = SortColumnValue3 = SortColumnValue4 = "";
				// j counts records within the current page and is used only for this log line.
				System.out.println("value of val is " + j);
				String PrimaryKey = dirdata.PrimaryKey;
				String fieldData = dirdata.FieldData;
				int i = 1;
				List<DSResponse.SearchData> sdata = dirdata.SearchData;
				// Only the first three search values are kept; once i reaches 4, later entries
				// match no branch. For example, five entries fill three slots.
				for (DSResponse.SearchData smdata : sdata) {

					if (i == 1) {
						SearchColumnValue = smdata.ColumnValue;
						i++;
					} else if (i == 2) {
						SearchColumnValue1 = smdata.ColumnValue;
						i++;
					} else if (i == 3) {
						SearchColumnValue2 = smdata.ColumnValue;
						i++;
					}

				}
				int f = 1;
				List<DSResponse.FilterData> fdata = dirdata.FilterData;
				// Up to ten filter values fill the slots in order; any further ones are dropped.
				for (DSResponse.FilterData filterdata : fdata) {

					if (f == 1) {
						FilterColumnValue = filterdata.ColumnValue;
						f++;
					} else if (f == 2) {
						FilterColumnValue1 = filterdata.ColumnValue;
						f++;
					} else if (f == 3) {
						FilterColumnValue2 = filterdata.ColumnValue;
						f++;
					} else if (f == 4) {
						FilterColumnValue3 = filterdata.ColumnValue;
						f++;
					} else if (f == 5) {
						FilterColumnValue4 = filterdata.ColumnValue;
						f++;
					} else if (f == 6) {
						FilterColumnValue5 = filterdata.ColumnValue;
						f++;
					} else if (f == 7) {
						FilterColumnValue6 = filterdata.ColumnValue;
						f++;
					} else if (f == 8) {
						FilterColumnValue7 = filterdata.ColumnValue;
						f++;
					} else if (f == 9) {
						FilterColumnValue8 = filterdata.ColumnValue;
						f++;
					} else if (f == 10) {
						FilterColumnValue9 = filterdata.ColumnValue;
						f++;
					}

				}
				int re = 1;
				List<DSResponse.SortData> sodata = dirdata.SortData;
				// Up to five sort values are kept, in list order.
				for (DSResponse.SortData resdata : sodata) {

					if (re == 1) {
						SortColumnValue = resdata.ColumnValue;
						re++;
					} else if (re == 2) {
						SortColumnValue1 = resdata.ColumnValue;
						re++;
					} else if (re == 3) {
						SortColumnValue2 = resdata.ColumnValue;
						re++;
					} else if (re == 4) {
						SortColumnValue3 = resdata.ColumnValue;
						re++;
					} else if (re == 5) {
						SortColumnValue4 = resdata.ColumnValue;
						re++;
					}

				}
				// single drs object that hold all related value of all arraylist value
				DSResponse indexDRS = new DSResponse(ScreenId,
						PrimaryKey, fieldData, SearchColumnValue,
						SearchColumnValue1, SearchColumnValue2,
						FilterColumnValue, FilterColumnValue1,
						FilterColumnValue2, FilterColumnValue3,
						FilterColumnValue4, FilterColumnValue5,
						FilterColumnValue6, FilterColumnValue7,
						FilterColumnValue8, FilterColumnValue9,
						SortColumnValue, SortColumnValue1,
						SortColumnValue2, SortColumnValue3,
						SortColumnValue4, dirdata);

				refinedDSData.add(indexDRS);
			}

		}

		// storeDsData receives an outer list whose single element is the full record list.
		dsFieldDataArrayList = new ArrayList<Object>();
		dsFieldDataArrayList.add(refinedDSData);

		DatabaseHelper.getmDatabaseHelperInstance(paramContext).storeDsData(dsFieldDataArrayList, ScreenId,RelationalId);
	}

	/*
	 * DS funtion starts. This Function is for passing directory search columnlist
	 * id to get value *
	 */
	public static ArrayList<DSResponse> getDsFieldData(Context context,String columnlistid,String primaryKey){ 
		
		// Each cursor row becomes a DSResponse built from its first column; an empty cursor gives
		// an empty list, and the cursor is closed after reading.
		ArrayList<DSResponse> dsFieldDataArrayList = new ArrayList<DSResponse>();
		Cursor dsFieldDataCursor = DatabaseHelper.getmDatabaseHelperInstance(context).getDsFieldData(columnlistid,primaryKey);
		
		if (dsFieldDataCursor.moveToFirst()) {
			do {
				DSResponse indexDRS = new DSResponse(dsFieldDataCursor.getString(0));
				dsFieldDataArrayList.add(indexDRS);
			} while (dsFieldDataCursor.moveToNext());
		}
		dsFieldDataCursor.close();
		
		return dsFieldDataArrayList;
		
	}

	/* GET STATE,COUNTY VALUE */
	public static ArrayList<DSResponse> getDsFieldDataForCounty(
			Context context, String columnlistid,String primaryKey, String statevalue,
			String countyvalue) {
		ArrayList<DSResponse> dsFieldDataArrayList;
		dsFieldDataArrayList = new ArrayList<DSResponse>();
		// Same row-to-object conversion as getDsFieldData, over the query that also filters by
		// state and county values.
		Cursor dsFieldDataCursor = DatabaseHelper.getmDatabaseHelperInstance(
				context).getDsFieldDataCounty(columnlistid,primaryKey, statevalue, countyvalue);
		if (dsFieldDataCursor.moveToFirst()) {
			do {
				DSResponse indexDRS = new DSResponse(
						dsFieldDataCursor.getString(0));
				dsFieldDataArrayList.add(indexDRS);
			} while (dsFieldDataCursor.moveToNext());
		}
		dsFieldDataCursor.close();
		return dsFieldDataArrayList;

	}

	/* PARSE THE JSON FIELDDATA VALUE */
	public static ArrayList<DSResponse> parseDSFieldData(String jsonString) {
		// One name/value pair per top-level key, with values turned into text by toString. For
		// example, {"Name":"A","Age":3} gives ("Name","A") and ("Age","3"), and a JSON null
		// becomes "null". Input that is not a JSON object gives an empty list.
		ArrayList<DSResponse> dSFieldDataArrayList = new ArrayList<DSResponse>();
		try {
			JSONObject jobject = new JSONObject(jsonString);
			Iterator<String> keys = jobject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				try {
					String ColumnName = key;
					String ColumnValue = jobject.get(key).toString();
					DSResponse data = new DSResponse(ColumnName,ColumnValue);
					dSFieldDataArrayList.add(data);
				} catch (JSONException e) {
					// unreadable values are skipped
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dSFieldDataArrayList;

	}
	
	/*SEARCH IN DS FOR LIST APPERANCE */
	public static ArrayList<DSResponse> getSearchedDsFieldData(Context context, String columnlistid,
			String primaryKey, LinkedHashMap<String, ArrayList<Item>> listLev1Value,
			String searchkey, boolean sortFiledValue, boolean sortFiledOrderValue,
			String sortFieldType, String respDateTime) {

		try {

			ArrayList<DSResponse> dsFieldDataArrayList = new ArrayList<DSResponse>();
			Cursor dsFieldDataCursor = DatabaseHelper.getmDatabaseHelperInstance(context)
					.getSearchedDirectoroySearch(columnlistid, primaryKey,
							listLev1Value, searchkey,
							sortFiledValue, sortFiledOrderValue,
							sortFieldType, respDateTime);
			// The inner finally closes the cursor even when reading a row fails.
			try {

			if (dsFieldDataCursor.moveToFirst()) {
				do {
					DSResponse indexDRS = new DSResponse(
							dsFieldDataCursor.getString(0));
					dsFieldDataArrayList.add(indexDRS);
				} while (dsFieldDataCursor.moveToNext());
			}
			} finally {
				dsFieldDataCursor.close();
			}
			return dsFieldDataArrayList;
		}catch (Exception e) {
			// a failed query yields null
		}
		// Any failure, including in the query itself, returns null rather than an empty list, so
		// callers must check for null.
		return null;
	}

}
