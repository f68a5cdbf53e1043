package com.jaldeza.template;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.AllBillsFilterDO;
import com.jaldeza.model.BillTrackingLayoutModel;
import com.jaldeza.model.BillsFilterDAO;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.ResourceResponse;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateManager {
	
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
	
	public class downloadHTMLForCache extends AsyncTask<Void, Void, Void> {
		private String htmlContent = "";
		private String url, appID, ScreenId;
		private Context context;
		private HttpURLConnection httpUrlConnection = null;
		private HttpsURLConnection httpsUrlConnect = null;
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
					} catch (ConnectException cExcep) {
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

				URL secondTryURL = new URL(secureUrlContent);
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
					} catch (ConnectException cExcep) {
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

				URL secondTryURL = new URL(secureUrlContent);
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
			if (!UtilityManager.haveNetworkConnection(context)) {
				Cursor html = DatabaseHelper.getmDatabaseHelperInstance(context)
						.DbGetHtmlContent(appID, ScreenId, URL);
				if (html != null && html.getCount() > 0) {
					html.moveToFirst();
					do {
						htmlContent = html.getString(0);
					} while (html.moveToNext());

				}

				if (!htmlContent.equalsIgnoreCase("")) {
					webview.loadDataWithBaseURL(
							URL,
							UtilityManager.modifyHTMLDataForOffline(htmlContent),
							"text/html", "UTF-8", "");
				}
			}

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
