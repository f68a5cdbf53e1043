package com.jaldeza.util;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DSResponse;
import com.jaldeza.model.DataResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.views.fragment.DsParsing;
import com.jaldeza.views.fragment.FavoriteFragment;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityManager {

	public static Context context;
	
	public static Float newVersion;

	public static DataResponse.UpdateService updateServiceResponse;

	
	private static byte[] getDefaultImageBytes(Context context) {
		
		// The resource must decode to a BitmapDrawable, or the cast on the next line throws.
		// Context.getDrawable needs API 21.
		Drawable drawable = context.getDrawable(R.drawable.image_not_available);
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();

		return byteArray;
	}


	/**
	 * org.json drops a key when put is given null, so null filters or a null bill number are left
	 * out of the request.
	 */
	public static JSONObject getAllBillsRequestJSONObj(JSONArray catIds, JSONArray keywordIds, JSONArray sponsorNames, JSONArray billTypes, String billNumber, int pageNumber, int pageSize) {
		JSONObject obj = new JSONObject();

		try {
			obj.put("TrackingLevelIDs", catIds);
			obj.put("KeywordIDs", keywordIds);
			obj.put("SponsorNames", sponsorNames);
			obj.put("BillTypes", billTypes);
			obj.put("BillNumber", billNumber);
			obj.put("PageNumber", pageNumber);
			obj.put("PageSize", pageSize);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}


	public static boolean isAllLBTViewSupported(int templatetype, Context context, String json){

		// Only template type 42 is checked. For any other type, false is returned and
		// allLBTViewShow keeps its previous value.
		if(templatetype == 42){
			
			DataResponse.DataContent dataContentLBT = parseLBTTemplate(context,json);
			
			if(dataContentLBT.IsAllBillViewSupported){
				BootStrapActivity.allLBTViewShow = true;
				return true;
			}
			BootStrapActivity.allLBTViewShow = false;
		}

		return false;
	}

	public static boolean isAddToContactDataAvailable(int position, Map<String, List> contactFieldMap, ArrayList<DSResponse> dsResponseList) {
		// position must index dsResponseList. Keys other than "1", "2" and "7" are ignored.
		ArrayList<DSResponse> fieldDataList = DsParsing.parseDSFieldData(dsResponseList.get(position).fieldData);
		String firstValue = "";
		String secondValue = "";
		ArrayList<String> multiValues = new ArrayList<>();

		// collect the values of the fields mapped to the keys "1", "2" and "7"
		for (Map.Entry<String, List> entry : contactFieldMap.entrySet()) {
			for (int i = 0; i < entry.getValue().size(); i++) {
				for (int j = 0; j < fieldDataList.size(); j++) {
					DSResponse fieldData = fieldDataList.get(j);
					String columnName = fieldData.fieldColumnName;
					String mappedColumnName = (String) entry.getValue().get(i);
					String columnValue = fieldData.fieldColoumnValue;

					if (columnName.equals(mappedColumnName)) {
						switch (entry.getKey()) {
							// For keys "1" and "2" the last matching column wins. Key "7" collects
							// every non-blank match.
							case "1":
								firstValue = columnValue;
								break;
							case "2":
								secondValue = columnValue;
								break;
							case "7":
								if (columnValue != null && !columnValue.trim().equals(""))
									multiValues.add(columnValue);
								break;
							default:
								break;
						}
					}
				}
			}
		}

		return firstValue == null || !firstValue.trim().equals("") || secondValue == null || !secondValue.trim().equals("") || multiValues == null || multiValues.size() != 0;
	}
	
	/**
	 * this method is used to set left side boder in listview
	 * 
	 * @param color
	 *            , will be set accordingly
	 * @return {@link LayerDrawable}
	 */
	public static LayerDrawable setLeftBorder(String color) {
		
		GradientDrawable borderDrawable = new GradientDrawable();
		borderDrawable.setStroke(1, Color.parseColor(color));
		borderDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		final Drawable[] arDrawables = { borderDrawable };
		LayerDrawable layerDrawable = new LayerDrawable(arDrawables);

		// The left inset of 1 and the insets of -2 push the top, right and bottom strokes outside
		// the bounds, so only a 1px left border is visible.
		layerDrawable.setLayerInset(0, 1, -2, -2, -2);
		// setPaddingMode exists only from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			layerDrawable.setPaddingMode(LayerDrawable.PADDING_MODE_NEST);
		}
		return layerDrawable;
	}
	
	/**
	 * This method is used to create view for seperating two views on the basis of this, view may be top or bottom,
	 * @param context context of activity
	 * @param viewId holds the id of view 
	 * @param height holds the height of view
	 * @param color holds the color string to set
	 * @param position holds the position of view 
	 * @return dynamically created view object
	 */
	public static View createLineView(Context context,int viewId,int height,String color,String position) {
	
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, height);
		
		View lineView = new View(context);
		
		layoutParams.setMargins(0,0,0,0);
		
		// The rule anchors to the view whose id is 1. Any position other than "Top"
		// (case-insensitive) places the line below it, and a null position throws.
		if(position.equalsIgnoreCase("Top"))
			layoutParams.addRule(RelativeLayout.ABOVE,1);
		else
			layoutParams.addRule(RelativeLayout.BELOW,1);
		
		lineView.setLayoutParams(layoutParams);
		lineView.setBackgroundColor(Color.parseColor(color));
		lineView.setId(viewId);
		
		return lineView;
	}

	public static boolean isDark(Bitmap bitmap) {
		int R = 0; int G = 0; int B = 0;
		int height = bitmap.getHeight(); int width = bitmap.getWidth();
		int n = 0;
		// Allocates one int per pixel, so large bitmaps cost width*height*4 bytes here.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			R = Color.red(color);
			G = Color.green(color);
			B = Color.blue(color);
			// Uses the common 0.299/0.587/0.114 weights. Alpha is ignored, so a transparent black
			// pixel counts as dark.
			double lum = (0.299 * R + 0.587 * G + 0.114 * B);
			if(lum < 150.0)
				++n;
		}

		boolean likeDarkTheamColor;

		// The image counts as dark when at least 45% of its pixels have luma under 150. For a
		// 100x100 bitmap that is 4500 of 10000 pixels.
		if (n < (width * height * 0.45F)) {
			likeDarkTheamColor = false;

		} else {
			likeDarkTheamColor = true;
		}

		return likeDarkTheamColor;
	}
	
	public static void displayImageWithorWithoutAnimation(Context context, String imageName, View view, String imageUrl) {
		
	}
	
	public static void animatePushNoticationOnresume(Context context){
		
	}
	
	public static void animateBellForListOrMenu(Context context, View bellImageview){

	}

	public static void animateBellAndChangeImageForListOrMenu(Context context, final View imageView, final Drawable curntImageDrawable){

	}

	// Refresh app functionality
	public class RefreshAppAsynctask extends AsyncTask<Void, Void, Void> {
		
		Context context;
		JSONObject jsonObject;
		String channelId = "",appName;
		int OnlyCallSyncService;
		boolean channelSelectFlag;
		
		public RefreshAppAsynctask(Context context,int OnlyCallSyncService) {
			this.context = context;
			this.OnlyCallSyncService = OnlyCallSyncService;
		}

		protected void onPreExecute() {
			super.onPreExecute();

			// The horizontal progress bar is hidden only on phones with a connection.
			if (UtilityManager.haveNetworkConnection(context) && !isTablet(context)) {
				HomeFragment.horizonalProgressBar.setVisibility(View.INVISIBLE);
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The network is checked separately here and in onPostExecute, so the two can
			// disagree.
			if (UtilityManager.haveNetworkConnection(context)) {
				appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "demo-app-0001";
				System.out.println("============== inside doinbackground =================");
				BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(context, "30");

				DatabaseHelper dbHelper = DatabaseHelper.getmDatabaseHelperInstance(context);
				dbHelper.getReadableDatabase();
				
				channelSelectFlag = dbHelper.DBChannelTableExists();

				APIManager apiManager = new APIManager();
				if (channelSelectFlag) {
					
					StringBuilder channeId = new StringBuilder();
					
					Cursor cursor = dbHelper.getChannel(0, appName);

					if (cursor.getCount() != 0) {
						if (cursor.moveToFirst()) {
							do {

								channeId.append(cursor.getString(2) + ",");

							} while (cursor.moveToNext());

							// Strips the trailing comma. This is reached only after at least one
							// row, so the builder is never empty here.
							channeId.deleteCharAt(channeId.length() - 1);
							channelId = channeId.toString();
						}
					}else {
						channelId = "";
					}
					
					jsonObject = SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelId);

				} else {
					channelId = "";

					// parseInt throws on non-numeric values, and nothing in doInBackground catches
					// it. When ShowChannelPopupOnAppLaunch is 1 and ActiveChannels is above 0, no
					// branch runs and jsonObject stays null.
					if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) > 0) {
						StringBuilder mandateChannel = new StringBuilder();
						
						for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
							if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).IsMandatory)
								mandateChannel.append(BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id + ",");
						}
						// The check keeps deleteCharAt from failing when no channel is mandatory.
						if (mandateChannel.length() > 0)
							mandateChannel.deleteCharAt(mandateChannel.length() - 1);
						channelId = mandateChannel.toString();

						jsonObject = SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelId);

					} else if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 0 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) == 0) {
						channelId = "";
						jsonObject = SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelId);
						
					} else if (Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ShowChannelPopupOnAppLaunch) == 1 && Integer.parseInt(BootStrapActivity.dataContentChannelDetails.ActiveChannels) == 0) {
						channelId = "";
						jsonObject = SyncChannelRequest(context, BootStrapActivity.FCMRegistrationId, channelId);
						
					} 

				}
			}
				
			return null;
		}
		
		@Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            if (UtilityManager.haveNetworkConnection(context)) {
    			APIManager apiManager = new APIManager();

    			// Value 1 sends only the sync request. Any other value also runs the update-status
    			// task and the full refresh.
    			if (OnlyCallSyncService == 1) {
    				//calling sync service
    				apiManager.new Service(context, 7, jsonObject, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    			} else {
    				new UtilityManager().new callAndStoreUpdateServiceStatus(appName, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    				//calling sync service
    				apiManager.new Service(context, 7, jsonObject, BootStrapActivity.dataContentChannelDetails.PnSyncServiceUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    				System.out.println("============== inside onpostExecute =================");
    				
    				HandlerForFavorite uiHandler = new HandlerForFavorite();
    				HandlerForFavorite.context = context;

    				BootStrapActivity.isBackgroundDownloadingInProgress = true;
    				// Pull-to-refresh stays disabled while the background download is flagged as
    				// running.
    				HomeFragment.pullToRefreshFrame.setEnabled(false);
    				HandlerForFavorite.rService = apiManager.new Service(context, 0, 24, uiHandler.UIHandler, null);
    				HandlerForFavorite.rService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    				DatabaseHelper.getmDatabaseHelperInstance(context).close();

    				// The sync URL was already passed to the services above, so clearing the
    				// channel details here does not affect them.
    				BootStrapActivity.dataContentChannelDetails = null;
    				
    			}

    		} else {
    			// Only mode 2 reports being offline. The cast below requires the context to be an
    			// AppCompatActivity.
    			if (OnlyCallSyncService == 2) {
    				HandlerForFavorite uiHandler = new HandlerForFavorite();
    				HandlerForFavorite.context = context;
    				uiHandler.UIHandler.sendEmptyMessage(23);
    				Toast.makeText((AppCompatActivity) context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

    			}
    		}
		}
		
	}
	
	
	/**
	 * This is an inner class, so it needs an enclosing UtilityManager instance, as in new
	 * UtilityManager().new ...
	 */
	public class UpdateOrRateAppService extends AsyncTask<Void, Integer, Void> {

		int requestedFor, showWhichDialogBox;
		Context context;
		Handler handler;

		public UpdateOrRateAppService(Context context, Handler handler, int requestedForValu) {

			super();
			this.context = context;
			this.handler = handler;
			this.requestedFor = requestedForValu;
		}

		protected Void doInBackground(Void... params) {
			String serviceLastTimeStamp;

			switch (requestedFor) {

				case 1:

					showWhichDialogBox = 0;
					int launchCountforRateDialog = PreferenceHelper.getLaunchTimesForRateApp(context);
					newVersion = UtilityManager.getLatestAppVersion(context);
					float appVersion = UtilityManager.getCurrentAppVersion(context);

					int newVersionAvailable;

					// newVersion is unboxed here and throws if getLatestAppVersion returns null.
					if(newVersion > appVersion)
						newVersionAvailable = 1;
					else
						newVersionAvailable = 0;

					int launchCountforAppVersion = PreferenceHelper.getLaunchTimesForAppVersion(context);
					if (BootStrapActivity.rateAppDialogBoxForFirstTime) {
						if (newVersionAvailable == 1 && !PreferenceHelper.getFirstLaunchForAppVersion(context)) {
							try {
								showWhichDialogBox = 2;

							} catch (Exception e) {
								e.printStackTrace();
							}
							PreferenceHelper.setFirstTimeForAppVersion(context, true);

							// The rate counter advances unless it sits at DEFAULT_LAUNCH_TIME or
							// DO_NOT_RATE_APP_POPUP_COUNT. At DEFAULT_LAUNCH_TIME it restarts from
							// 0.
							if (launchCountforRateDialog != PreferenceHelper.DEFAULT_LAUNCH_TIME && launchCountforRateDialog != PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT)
								PreferenceHelper.setLaunchTimesForRateApp(context, launchCountforRateDialog + 1);
							else if (launchCountforRateDialog == PreferenceHelper.DEFAULT_LAUNCH_TIME)
								PreferenceHelper.setLaunchTimesForRateApp(context, 0);

						} else if (newVersionAvailable == 1 && launchCountforAppVersion == PreferenceHelper.DEFAULT_LAUNCH_TIME_FOR_NEW_VERSION) {
							try {
								showWhichDialogBox = 2;
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (launchCountforRateDialog != PreferenceHelper.DEFAULT_LAUNCH_TIME && launchCountforRateDialog != PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT)
								PreferenceHelper.setLaunchTimesForRateApp(context, launchCountforRateDialog + 1);
							else if (launchCountforRateDialog == PreferenceHelper.DEFAULT_LAUNCH_TIME)
								PreferenceHelper.setLaunchTimesForRateApp(context, 0);

						} else {

							if (newVersionAvailable == 1) {
								if (launchCountforAppVersion != PreferenceHelper.DEFAULT_LAUNCH_TIME_FOR_NEW_VERSION && launchCountforRateDialog != PreferenceHelper.DO_NOT_APP_VERSION_POPUP_COUNT)
                                    PreferenceHelper.setLaunchTimesForAppVersion(context, launchCountforAppVersion + 1);
								else if (launchCountforAppVersion == PreferenceHelper.DEFAULT_LAUNCH_TIME_FOR_NEW_VERSION)
                                    PreferenceHelper.setLaunchTimesForAppVersion(context, launchCountforAppVersion + 1);
							}

							if (launchCountforRateDialog != PreferenceHelper.DO_NOT_RATE_APP_POPUP_COUNT) {
								// When the counter reaches DEFAULT_LAUNCH_TIME, the rate dialog
								// (1) is chosen and the count restarts.
								if (launchCountforRateDialog == PreferenceHelper.DEFAULT_LAUNCH_TIME) {
									showWhichDialogBox = 1;
									PreferenceHelper.setLaunchTimesForRateApp(context, 0);
								}
								else if (BootStrapActivity.rateAppDialogBoxForFirstTime) {
									BootStrapActivity.rateAppDialogBoxForFirstTime = false;
									PreferenceHelper.setLaunchTimesForRateApp(context, launchCountforRateDialog + 1);
								}
							}

						}
						// Clearing the flag makes this block run at most once until
						// BootStrapActivity sets it again.
						BootStrapActivity.rateAppDialogBoxForFirstTime = false;
					}

					break;

				case 2:
					BootStrapActivity.publishStatusCode = "";
					Gson gson = new GsonBuilder().create();
					String appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "demo-app-0001";

					try {
						// The update check runs only when more than one minute has passed since
						// the last call and the favorites screen is not showing. With lastAPICall
						// at 0, the first call always passes. Otherwise phones get message 23 and
						// tablets get no message.
						if (TimeUnit.MINUTES.toMillis(1) < (System.currentTimeMillis() - BootStrapActivity.lastAPICall) && !FavoriteFragment.isFavScreen) {
							DBManager dbHelper = DBManager.getmDBManagerInstance(context);
							serviceLastTimeStamp = dbHelper.getServiceData(appName, "https://v2service.example/api/AppPublishStatus");

							// Falls back to the resource timestamp only for an empty string. A
							// null stays null and is sent as is.
							if (serviceLastTimeStamp != null && (serviceLastTimeStamp.equals("")))
								serviceLastTimeStamp = dbHelper.getServiceData(appName, "https://v2service.example/api/resource");

							BootStrapActivity.lastAPICall = System.currentTimeMillis();

							String response = HttpRequest.postJSON("https://v2service.example/api/UpdateCheck", CreateUpdateCheckObject(context, serviceLastTimeStamp, appName).toString());
							System.out.println("***** update service response : " + response);
							
							try {
								updateServiceResponse = gson.fromJson(response, DataResponse.UpdateService.class);

								BootStrapActivity.publishStatusCode = updateServiceResponse.PublishStatusCode;

                                String[] publishStatusCodeArray = new String[0];

                                if (BootStrapActivity.publishStatusCode != null) {
                                    publishStatusCodeArray = BootStrapActivity.publishStatusCode.split(",");
                                }

								BootStrapActivity.resourceDateTimeStamp = updateServiceResponse.ServerResponseDateTime;
								BootStrapActivity.serverResourceTimeStamp = updateServiceResponse.ServerResponseDateTime;

								for (int i = 0; i < publishStatusCodeArray.length; i++) {

									// Codes 1, 2 and 5 set 22 without breaking the loop, so a
									// later empty code can still replace it with 23.
									if (publishStatusCodeArray[i].equalsIgnoreCase("1") || publishStatusCodeArray[i].equalsIgnoreCase("2") || publishStatusCodeArray[i].equalsIgnoreCase("5")) {
										showWhichDialogBox = 22;
									} else if (publishStatusCodeArray[i].equalsIgnoreCase("")) {
										// An empty publish status string still reaches this
										// branch, because "".split(",") yields one empty element.
										// A null status leaves the array empty, so
										// showWhichDialogBox stays 0 and onPostExecute sends
										// nothing.
										DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/AppPublishStatus", updateServiceResponse.ServerResponseDateTime, appName);
										BootStrapActivity.isBackgroundDownloadingInProgress = false;
										showWhichDialogBox = 23;
										break;
									}

									if (publishStatusCodeArray[i].equalsIgnoreCase("11")) {

										UtilityManager.putPnArrivedStatus(true);

										try {
											if (isTablet(context)) {
												if (MainActivity_Tablet.MainActivity_tabletInstance != null) {
													HandlerForFavorite.context = MainActivity_Tablet.MainActivity_tabletInstance;
													HandlerForFavorite.pushNotificationBadgeUpdate.sendEmptyMessage(0);
												}

											} else if (ResideMenuActivity.ResideMenuInstance != null) {
												HandlerForFavorite.context = ResideMenuActivity.ResideMenuInstance;
												HandlerForFavorite.pushNotificationBadgeUpdate.sendEmptyMessage(0);
											}
										
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										// The timestamps are stored only when "11" is the sole
										// code. With "11,1" the badge is refreshed, but nothing is
										// written.
										if (publishStatusCodeArray.length == 1) {

											BootStrapActivity.isBackgroundDownloadingInProgress = false;
											showWhichDialogBox = 23;

											String updateDateTimeStamp = updateServiceResponse.ServerResponseDateTime;

											if (updateDateTimeStamp != null && !updateDateTimeStamp.equalsIgnoreCase("")) {

												DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/resource", updateServiceResponse.ServerResponseDateTime, appName);
												DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/AppPublishStatus", updateServiceResponse.ServerResponseDateTime, appName);

											} else {
												DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/resource", updateDateTimeStamp, appName);
												DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.example/api/AppPublishStatus", updateDateTimeStamp, appName);
											}
										}
									}
								}
							} catch (Exception e) {
								BootStrapActivity.isBackgroundDownloadingInProgress = false;
								showWhichDialogBox = 23;
								e.printStackTrace();
							}
							
						}else if (!isTablet(context))
							showWhichDialogBox = 23;
						
					} catch (Exception err) {
					
					}

					// The DB manager is closed after every request-2 run, including throttled and
					// failed ones.
					DBManager.getmDBManagerInstance(context).close();
					break;

				default:
					break;

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (handler != null) {
				Message message = new Message();
				message.what = showWhichDialogBox;

				// Only codes 1, 2, 22 and 23 reach the handler. Code 0 means no dialog, so no
				// message is sent.
				if ((showWhichDialogBox == 1) || (showWhichDialogBox == 2) || (showWhichDialogBox == 22) || (showWhichDialogBox == 23))
					handler.sendMessage(message);
			}

		}
	}

}
