package com.jaldeza.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.views.fragment.AppDetailSplash;
import com.jaldeza.views.fragment.AppMsg;
import com.jaldeza.views.fragment.ChannelMainActivity;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.fragment.WebViewFragment;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilityManager {
	public static Context context;
	JSONObject mJSONSync;

	/**
	 * An inner class, so creating one needs an enclosing UtilityManager instance.
	 */
	public class ChangeFavIconService extends AsyncTask<Void, Integer, Void> {

		Context context;
		String screenId;
		MenuItem item;
		boolean favStatus = false;
		Handler handler;
		String screenTitle;

		public ChangeFavIconService(Context context, String screenId,
				MenuItem item, Handler h, String screenTitle) {
			this.context = context;
			this.screenId = screenId;
			this.item = item;
			this.handler = h;
			this.screenTitle = screenTitle;
		}

		@Override
		protected Void doInBackground(Void... params) {
			LoginResponse.UserLoginDetail userLoginDetail = null;
			// In preview mode no request is made, and the status comes only from getNewFavorite
			// with 0.
			if (BootStrapActivity.BootAppPreviewModePref) {
				favStatus = getNewFavorite(context, screenId, 0);
				System.out
						.println("????????? Favorite Status : " + favStatus);
				System.out.println(" ");
			} else {
				String responseJSON = BootStrapActivity.userProfileInfoPreferences.getString(
						"responseJSON", "");
				Gson gson = new GsonBuilder().create();
				try {
					userLoginDetail = gson
							.fromJson(responseJSON,
									LoginResponse.UserLoginDetail.class);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				String responseCode = screenIsMarkedOrUnMarked(screenId);
				System.out
						.println("????????? Screen Is marked or unmarked before service: "
								+ responseCode);
				System.out.println(" ");
				String jsonData = "false";
				// An empty stored profile skips the request and leaves jsonData as "false".
				if (!responseJSON.equalsIgnoreCase("")
						&& !userLoginDetail.UserID.equalsIgnoreCase("")) {
					jsonData = HttpRequest
							.postJSON(
									"https://api.service.example/api/MarkFavorite",
									CreateMarkFavoriteObject(context,
											screenId, responseCode,
											userLoginDetail.UserID)
											.toString());
					try {
						JSONObject jsonObject = new JSONObject(jsonData);
						jsonData = jsonObject.getString("IsSuccess");
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Boolean.parseBoolean is true only for "true" in any letter case. The "false"
				// default, an unparsable response and any other IsSuccess text all take the branch
				// that passes 1.
				boolean isUpdated = Boolean.parseBoolean(jsonData);
				if (isUpdated) {
					favStatus = getNewFavorite(context, screenId, 0);
				} else {
					favStatus = getNewFavorite(context, screenId, 1);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread. what is 1 when the screen ends up a favorite and 0 otherwise,
			// and nothing is tracked when there is no handler.
			if (handler != null) {
				Message message = new Message();
				if (favStatus) {
					message.what = 1;
					Analytics_trackEvent(context, "", "Marked Favorite", screenTitle);
				} else {
					message.what = 0;
					Analytics_trackEvent(context, "", "Removed Favorite", screenTitle);
				}
				handler.sendMessage(message);
			}
		}

	}

	private static class LinkSpan extends URLSpan {
		Context contextActivity;

		private LinkSpan(String url, Context context) {
			super(url);
			contextActivity = context;
		}

		@Override
		public void onClick(View widget) {

			String url = getURL();
			url = url.trim();
			if (url != null && Patterns.WEB_URL.matcher(url.trim()).matches()) {
				// The clicked view must sit in a FragmentActivity that holds R.id.frame_container,
				// or the cast or the transaction fails.
				FragmentActivity activity = (FragmentActivity) widget
						.getContext();
				WebViewFragment browser = new WebViewFragment();

				FragmentManager fragmentManager = activity.getFragmentManager();

				Bundle bundle = new Bundle();
				if (!url.startsWith("http")) {
					url = "http://" + url;
				}
				bundle.putString("LinkedScreen", "withInApp");
				bundle.putString("title", "");
				bundle.putString("username", "");
				bundle.putString("password", "");
				bundle.putString("screenUrl", url);
				browser.setArguments(bundle);
				fragmentManager.beginTransaction()
						.setCustomAnimations(R.animator.fragment_slide_left_enter,
								R.animator.fragment_slide_left_exit,
								R.animator.fragment_slide_right_enter,
								R.animator.fragment_slide_right_exit)
						.add(R.id.frame_container, browser).addToBackStack(null)
						.commit();
			} else if (url != null && url.contains("tel:")) {
				// contains is used rather than startsWith, so every "tel:" is removed before the
				// phone check. A number that fails the check does nothing.
				url = url.replace("tel:", "");
				if (Patterns.PHONE.matcher(url.trim()).matches()) {
					Intent dial_intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + url));
					contextActivity.startActivity(dial_intent);
				}
			} else if (url != null && url.contains("mailto:")) {
				url = url.replace("mailto:", "");
				if (Patterns.EMAIL_ADDRESS.matcher(url.trim()).matches()) {
					try {
						Intent mail_intent = new Intent("android.intent.action.SENDTO",
								Uri.parse("mailto:" + url));
						contextActivity.startActivity(mail_intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(contextActivity,
								"Please install mail application first",
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contextActivity,
								"Something went wrong while launching mail application",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	public static class CancelAppMsg implements android.view.View.OnClickListener {
		private final AppMsg mAppMsg;
		private final boolean mScreenredirection;
		private final Activity mContext;

		public CancelAppMsg(Activity context, AppMsg appMsg, boolean screenredirection) {
			mAppMsg = appMsg;
			mScreenredirection = screenredirection;
			mContext = context;
		}

		@Override
		public void onClick(View v) {
			mAppMsg.cancel();
			BootStrapActivity.signUpDetailsSharedPreferences.edit().clear().commit();
			BootStrapActivity.isUserExist = false;
			boolean isLoginInfoAvail = BootStrapActivity.userProfileInfoPreferences.contains("responseJSON");
			// Sign-up data is cleared on every click. The login screen opens only when redirection
			// was asked for and no login response is stored.
			if (mScreenredirection && !isLoginInfoAvail) {
				Intent Filter_screen = new Intent(mContext, LoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("LoginStatus", 2);
				BootStrapActivity.isLoginShow = true;
				Filter_screen.putExtras(bundle);
				mContext.startActivity(Filter_screen);
			}
		}
	}

	public class IgnoreCaseComparator implements Comparator<String> {
		@Override
		public int compare(String lhs, String rhs) {
			// A null lhs throws NullPointerException.
			return lhs.compareToIgnoreCase(rhs);

		}
	}

	public class SaveChannel extends AsyncTask<Void, Void, Void> {

		String channelIDs;
		int size;
		Context context;
		String pnSyncUrl;
		int channelCalledFrom;

		public SaveChannel(Context context, String pnSyncUrl,
				int channelCalledFrom) {
			this.context = context;
			this.pnSyncUrl = pnSyncUrl;
			this.channelCalledFrom = channelCalledFrom;
		}

		@Override
		protected void onPreExecute() {

			// Loader failures are swallowed so the save still runs.
			try {
				String alertcolor = String.valueOf(context.getResources()
						.getColor(R.color.custom_loader_color));
				customDialogWithWhiteBackGround(context, alertcolor);
				BootStrapActivity.customDialogCustomWithBackground.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (BootStrapActivity.BootAppPreviewModePref) {
				DatabaseHelper.getmDatabaseHelperInstance(context)
						.DbUpdateChannelHistory(BootStrapActivity.EMULATOR_APPNAME, true);
			} else {
				DatabaseHelper.getmDatabaseHelperInstance(context)
						.DbUpdateChannelHistory("YOUR_APP_ID", true);
			}
			channelIDs = null;

			List<DataResponse.Channel> Channels = BootStrapActivity.dataContentChannelDetails.Channels;
			DataResponse.Channel[] temporaryList = new DataResponse.Channel[Channels.size()];
			int temporarySize = Channels.size();
			for (int i = 0; i < temporarySize; i++) {
				DataResponse.Channel temporaryChannel = Channels.get(i);
				// String.valueOf lets the check work whether ChannelType holds a number or text.
				if (String.valueOf(temporaryChannel.ChannelType).equalsIgnoreCase("2")) {
					// channels of type 2 are kept only when their parent is checked
					if (TemplateManager.ParentIsChecked(temporaryChannel.ParentId)) {
						// IDs are joined with commas, so kept channels 4, 9 and 12 give "4,9,12".
						// channelIDs stays null when no channel is kept.
						if (channelIDs == null)
							channelIDs = String.valueOf(temporaryChannel.Id);
						else
							channelIDs = channelIDs + ","
									+ String.valueOf(temporaryChannel.Id);
						// This method only appends to the shared list and never clears it.
						BootStrapActivity.channeltemporaryListForSaveChannel
								.add(temporaryChannel.Id);

					}
				} else {
					// Channels of any type other than 2 are kept only when their status is 1.
					if (temporaryChannel.status == 1) {
						BootStrapActivity.channeltemporaryListForSaveChannel
								.add(temporaryChannel.Id);
						if (channelIDs == null)
							channelIDs = String.valueOf(temporaryChannel.Id);
						else
							channelIDs = channelIDs + ","
									+ String.valueOf(temporaryChannel.Id);
					}
				}
			}
			List<DataResponse.Channel> list = new ArrayList<DataResponse.Channel>();
			list.addAll(Arrays.asList(temporaryList));
			if (BootStrapActivity.BootAppPreviewModePref) {
				DatabaseHelper
						.getmDatabaseHelperInstance(context)
						.UpdateChannel(
								BootStrapActivity.channeltemporaryListForSaveChannel,
								BootStrapActivity.EMULATOR_APPNAME);
			} else {
				DatabaseHelper
						.getmDatabaseHelperInstance(context)
						.UpdateChannel(
								BootStrapActivity.channeltemporaryListForSaveChannel,
								"YOUR_APP_ID");
			}

			BootStrapActivity.channelSelect = true;
			// mJSONSync belongs to the enclosing UtilityManager, so SaveChannel tasks sharing one
			// instance overwrite each other's request. AsyncTask makes this write visible to
			// onPostExecute.
			mJSONSync = SyncChannelRequest(context,
					BootStrapActivity.FCMRegistrationId, channelIDs);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			APIManager apiManager = new APIManager();
			apiManager.new Service(context, 7, mJSONSync, pnSyncUrl)
					.execute();

			// Cleared after the sync service is started, and cleared again inside each delayed
			// runnable.
			BootStrapActivity.dataContentChannelDetails = null;
			Intent i = null;

			// Both branches wait 300 ms before finishing. With channelCalledFrom 1 the loader is
			// dismissed and the main screen is started; otherwise only channelIscalledFromInside
			// is set.
			if (isTablet(context)) {
				i = new Intent(context, MainActivity_Tablet.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				final Intent finalIntent = i;

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						BootStrapActivity.dataContentChannelDetails = null;

						try {
							if (AppDetailSplash.AppDetailSplashInstance != null) {
								AppDetailSplash.AppDetailSplashInstance.finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						((Activity) context).finish();

						if (channelCalledFrom == 1) {
							try {
								BootStrapActivity.customDialogCustomWithBackground.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							context.startActivity(finalIntent);
						} else {
							BootStrapActivity.channelIscalledFromInside = true;
						}

					}
				}, 300);
			} else {

				i = new Intent(context, ResideMenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				final Intent finalIntent = i;

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The phone path needs context to be a ChannelMainActivity, or the cast
						// below fails.
						BootStrapActivity.dataContentChannelDetails = null;
						((ChannelMainActivity) context)
								.channelCallBackToLastActivity(context);
						BootStrapActivity.loadUpdatedData();
						if (channelCalledFrom == 1) {
							try {
								BootStrapActivity.customDialogCustomWithBackground.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							context.startActivity(finalIntent);
							((Activity) context).finish();
						} else {
							((Activity) context).finish();
							BootStrapActivity.channelIscalledFromInside = true;
						}
					}
				}, 300);
			}
		}

	}

	/**
	 * class to invoke update status service
	 */
	public class callAndStoreUpdateServiceStatus extends
			AsyncTask<Void, Void, Void> {
		public Context context;
		public String appName;

		public callAndStoreUpdateServiceStatus(String appName,
				Context context) {
			this.appName = appName;
			this.context = context;

		}

		@Override
		protected Void doInBackground(Void... voids) {

			// Invoke Update status service
			Gson gson = new GsonBuilder().create();

			String updateDate = DBManager.getmDBManagerInstance(
					context).getServiceData(appName,
							"https://api.service.example/api/AppPublishStatus");


			// Only an empty stored date falls back to the resource date; a null date is sent as it
			// is.
			if (updateDate != null && updateDate.equals("")) {
				// get resource last update date from DB
				updateDate = DBManager.getmDBManagerInstance(context)
						.getServiceData(appName,
								"https://api.service.example/api/resource");

			}

			// store time when web service is called for screen update call
			BootStrapActivity.lastAPICall = System.currentTimeMillis();

			// lastAPICall was taken before this request, so it marks the attempt even when the
			// request or parsing fails.
			String jsonData = HttpRequest.postJSON("https://api.service.example/api/AppPublishStatus",
					CreateUpdateRequestObject(context, updateDate, appName).toString());
			try {
				DataResponse.UpdateService updateServiceObj = gson.fromJson(jsonData,
						DataResponse.UpdateService.class);

				if (!updateServiceObj.PublishStatus.equalsIgnoreCase("0")) {
					// show the update message in action bar
					invalidateOptionsMenu(context);

				}

				// The server's response time is stored and becomes the update date of the next
				// call. When parsing fails nothing is stored, so the older date is sent again.
				DBManager.getmDBManagerInstance(context)
						.addServiceData(
								"https://api.service.example/api/AppPublishStatus",
								updateServiceObj.ServerResponseDateTime, appName);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The DB manager is closed on every path, because the catch above swallows all
			// failures.
			DBManager.getmDBManagerInstance(context).close();
			return null;
		}
	}
}
