package com.jaldeza.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.LoginResponse;
import com.jaldeza.model.ResourceResponse;
import com.jaldeza.model.SearchUserBean;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.DsParsing;
import com.jaldeza.views.login.LoginActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's server calls. Service runs one request of a numbered type and hands its result back
 * through the shared field the caller's handler reads, then a message (what, obj) to that handler.
 * WorkerThread downloads one part of a published update (1 data, 2 resources, 3 site channels,
 * 4 favorites, 5 templates) into the fields below, which the caller parses afterwards.
 */
public class APIManager {

	/*
	 * The content download services. No caller names them; they sit on the same host as the
	 * "https://v2service.example/api/resource" key of TemplateManager.ParseResourceService.
	 */
	static final String DATA_URL = "https://v2service.example/api/data";
	static final String TEMPLATE_URL = "https://v2service.example/api/template";
	static final String RESOURCE_URL = "https://v2service.example/api/resource";
	static final String RESOURCE_IMAGE_URL = "https://v2service.example/api/Resource/Image";
	static final String SITE_CHANNELS_URL = "https://v2service.example/api/SiteChannels";
	static final String FAVORITE_URL = "https://sync.example/api/SyncFavorite";

	/** The pool that downloads the resources' data; shut down and cleared from outside to stop it. */
	public static ExecutorService executorResource;

	public String dataResponse, templetResponse, favoriteResponse, siteResponse, resourceDateTimeStamp;
	public ArrayList<ResourceResponse.ResourceResponseResult> finalDownloadedImagesData = new ArrayList<ResourceResponse.ResourceResponseResult>();
	/** The changed resources, without their data, as getResource found them. */
	ArrayList<ResourceResponse.ResourceResponseResult> resourceList = new ArrayList<ResourceResponse.ResourceResponseResult>();

	Gson gson = new GsonBuilder().create();

	/**
	 * Posts the body from a thread of its own and forgets the answer.
	 */
	public static void JsonRequest(final String url, final JSONObject body, Context context) {
		new Thread() {
			public void run() {
				HttpRequest.postJSON(url, body.toString());
			}
		}.start();
	}

	/**
	 * Asks for the resources changed since the last resource request of this app (without their
	 * data), keeps them for WorkerThread 2 and returns them. The server's time goes to
	 * resourceDateTimeStamp, and executorResource gets poolSize threads for the downloads.
	 */
	public ArrayList<ResourceResponse.ResourceResponseResult> getResource(Context context, String appName, int poolSize) {
		resourceList = new ArrayList<ResourceResponse.ResourceResponseResult>();
		String lastTime = DBManager.getmDBManagerInstance(context).getServiceData(appName, RESOURCE_URL);
		String response = HttpRequest.postJSON(RESOURCE_URL,
				UtilityManager.CreateResourceRequestObject(context, lastTime, true, appName).toString());
		try {
			ResourceResponse resources = gson.fromJson(response, ResourceResponse.class);
			resourceDateTimeStamp = resources.ServerResponseDateTime;
			if (resources.Resources != null)
				resourceList.addAll(resources.Resources);
		} catch (Exception e) {
			e.printStackTrace();
		}
		executorResource = Executors.newFixedThreadPool(poolSize);
		return resourceList;
	}

	/**
	 * Downloads one part of an update, given by its publish status code. Each finished unit (the
	 * data, the templates, one resource) is counted on HandlerForFavorite's UI handler.
	 */
	public class WorkerThread implements Runnable {
		Context context;
		int publishStatusCode;

		public WorkerThread(Context context, int publishStatusCode) {
			this.context = context;
			this.publishStatusCode = publishStatusCode;
		}

		@Override
		public void run() {
			switch (publishStatusCode) {
			case 1:
				dataResponse = HttpRequest.postJSON(DATA_URL, UtilityManager.CreateRequestObjectForData().toString());
				countProgress();
				break;
			case 2:
				downloadResources();
				break;
			case 3:
				siteResponse = HttpRequest.postJSON(SITE_CHANNELS_URL,
						UtilityManager.CreateFavoriteForSitesParamsObject(context).toString());
				break;
			case 4:
				String userId = null;
				try {
					userId = gson.fromJson(BootStrapActivity.userProfileInfoPreferences.getString("responseJSON", ""),
							LoginResponse.UserLoginDetail.class).UserID;
				} catch (Exception e) {
					// no signed-in user
				}
				JSONObject body = (userId != null && !userId.equals(""))
						? UtilityManager.CreateFavoriteForUserFromFavoriteParamsObject(context, userId)
						: UtilityManager.CreateFavoriteParamsObject(context);
				favoriteResponse = HttpRequest.postJSON(FAVORITE_URL, body.toString());
				break;
			case 5:
				templetResponse = HttpRequest.postJSON(TEMPLATE_URL, UtilityManager.CreateRequestObjectForTemplate().toString());
				countProgress();
				break;
			default:
				break;
			}
		}

		/**
		 * Fetches the data of every resource that getResource found, on executorResource, and
		 * waits for them. Stops when the background download is closed or the pool is shut down.
		 */
		void downloadResources() {
			final List<ResourceResponse.ResourceResponseResult> downloaded = Collections.synchronizedList(new ArrayList<ResourceResponse.ResourceResponseResult>());
			ExecutorService executor = executorResource != null ? executorResource : Executors.newFixedThreadPool(2);
			try {
				for (final ResourceResponse.ResourceResponseResult resource : resourceList) {
					executor.execute(new Runnable() {
						public void run() {
							if (BootStrapActivity.closeBackgroundDownloading)
								return;
							String response = HttpRequest.postJSON(RESOURCE_IMAGE_URL,
									UtilityManager.CreateSingleResourceRequestObject(resource.ResourceId).toString());
							try {
								ResourceResponse.ResourceResponseResult result = gson.fromJson(response,
										ResourceResponse.ResourceResponseResult.class);
								if (result != null)
									downloaded.add(result);
							} catch (Exception e) {
								e.printStackTrace();
							}
							countProgress();
						}
					});
				}
				executor.shutdown();
				if (executor.awaitTermination(10, TimeUnit.MINUTES))
					finalDownloadedImagesData.addAll(downloaded);
				else
					executor.shutdownNow();
			} catch (Exception e) {
				// the pool was shut down from outside: the download is abandoned
				e.printStackTrace();
			}
		}

		void countProgress() {
			new HandlerForFavorite().UIHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Syncs the favorites with the server (fetch, merge, post back) and then sends what to the
	 * handler, if there is one.
	 */
	public class FavoriteService extends AsyncTask<Void, Void, Void> {
		Context context;
		int requestType, what;
		Handler handler;

		public FavoriteService(Context context, int requestType, int what, Handler handler) {
			this.context = context;
			this.requestType = requestType;
			this.what = what;
			this.handler = handler;
		}

		@Override
		protected Void doInBackground(Void... params) {
			new UtilityManager().GetMergePostFavorite(context);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (handler != null)
				handler.sendEmptyMessage(what);
		}
	}

	/**
	 * One request of the given type. Its result is stored where the caller's handler reads it
	 * before the message is sent: msg.what is the second number (the type when there is none,
	 * searchIn for a paged notification request) and msg.obj the object given with a paged
	 * request, or the answer of the bill filter requests (60, 62).
	 */
	public class Service extends AsyncTask<Void, Void, Void> {
		Context context;
		int type, what;
		JSONObject body;
		String url;
		Handler handler;
		Object obj;
		// paged notification requests (25, 26)
		boolean paged;
		int nextPageId, pageSize;
		String searchKey, sortingKey;
		boolean sortingOrder;
		// directory search (11)
		String screenId, lastDateTime, relationId;
		boolean locationEnabled;
		double latitude, longitude;

		public Service(Context context, int type, JSONObject body, String url) {
			this(context, type, body, url, null);
		}

		public Service(Context context, int type, JSONObject body, String url, Handler handler) {
			this(context, type, type, handler, url);
			this.body = body;
		}

		public Service(Context context, int type, JSONObject body, Handler handler, String url) {
			this(context, type, body, url, handler);
		}

		public Service(Context context, int type, int what, JSONObject body, String url, Handler handler) {
			this(context, type, what, handler, url);
			this.body = body;
		}

		public Service(Context context, int type, int what, Handler handler, String url) {
			this.context = context;
			this.type = type;
			this.what = what;
			this.handler = handler;
			this.url = url;
		}

		public Service(Context context, int type, int what, Handler handler, String url, Object obj) {
			this(context, type, what, handler, url);
			this.obj = obj;
		}

		public Service(Context context, int type, int what, Handler handler, String url, Object obj,
				int nextPageId, String searchKey, String sortingKey, boolean sortingOrder, int pageSize, int searchIn) {
			this(context, type, searchIn, handler, url, obj);
			this.paged = true;
			this.nextPageId = nextPageId;
			this.searchKey = searchKey;
			this.sortingKey = sortingKey;
			this.sortingOrder = sortingOrder;
			this.pageSize = pageSize;
		}

		public Service(Context context, int type, int what, Handler handler, String screenId, String url,
				String lastDateTime, String relationId, boolean locationEnabled, double latitude, double longitude) {
			this(context, type, what, handler, url);
			this.screenId = screenId;
			this.lastDateTime = lastDateTime;
			this.relationId = relationId;
			this.locationEnabled = locationEnabled;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		protected Void doInBackground(Void... params) {
			switch (type) {
			case 0:
				downloadUpdate();
				break;
			case 8:
				UtilityManager.Response = HttpRequest.postJSON(url, UtilityManager.CreatePushNotificationObject(context).toString());
				break;
			case 11:
				UtilityManager.dsDataRaw = DsParsing.parseDirectorySearchDataJson(url, screenId, context,
						lastDateTime, relationId, locationEnabled, latitude, longitude);
				break;
			case 12:
				UtilityManager.rssResponse = HttpRequest.request(url);
				break;
			case 14:
				try {
					ArrayList<SearchUserBean> teachers = gson.fromJson(post(),
							new TypeToken<ArrayList<SearchUserBean>>() {}.getType());
					if (teachers != null)
						BootStrapActivity.searchUserBeans = teachers;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 16:
				UtilityManager.Response = HttpRequest.postJSON(url,
						UtilityManager.CreatePushNotificationObjectForDetails(context).toString());
				break;
			case 20:
				BootStrapActivity.userFavJsonFromServer = post();
				break;
			case 25:
			case 26:
				JSONObject request = paged
						? UtilityManager.CreatePushNotificationObjectForPagination(context, nextPageId, searchKey,
								sortingKey, sortingOrder, pageSize)
						: UtilityManager.CreatePushNotificationObject(context);
				UtilityManager.Response = HttpRequest.postJSON(url, request.toString());
				break;
			case 50:
				if (context instanceof LoginActivity)
					((LoginActivity) context).signUpResponseFromServer = post();
				else
					BootStrapActivity.loginServiceResponse = post();
				break;
			case 51:
				BootStrapActivity.loginDetail = post();
				break;
			case 52:
				((LoginActivity) context).getVerifyEmailServerResponse = post();
				break;
			case 53:
			case 54:
				((LoginActivity) context).verifyEmailServerResponse = post();
				break;
			case 55:
				((LoginActivity) context).updateProfileResponse = post();
				break;
			case 56:
				((LoginActivity) context).syncUserServiceResponse = post();
				break;
			case 57:
			case 58:
			case 59:
				UtilityManager.Response = HttpRequest.request(url);
				break;
			case 60:
				obj = HttpRequest.request(url);
				break;
			case 62:
				obj = post();
				break;
			case 10:
			case 61:
				UtilityManager.Response = post();
				break;
			default:
				// 7 (channel sync): the answer is not used
				post();
				break;
			}
			return null;
		}

		String post() {
			return HttpRequest.postJSON(url, body == null ? null : body.toString());
		}

		/**
		 * Type 0: downloads what the last update check published (BootStrapActivity.publishStatusCode):
		 * the data and the templates are kept in the "DATA_PREFERANCE_NAME" preferences until
		 * UtilityManager.saveAppData applies them, the resources go to the database at once
		 * (marked Pending while the background download is in progress).
		 */
		void downloadUpdate() {
			String appName = BootStrapActivity.BootAppPreviewModePref ? BootStrapActivity.EMULATOR_APPNAME : "sample-app-name";
			SharedPreferences preferences = context.getSharedPreferences("DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);
			String[] codes = BootStrapActivity.publishStatusCode == null ? new String[0] : BootStrapActivity.publishStatusCode.split(",");
			for (String code : codes) {
				if (isCancelled() || BootStrapActivity.closeBackgroundDownloading)
					return;
				if (code.equals("1")) {
					String data = HttpRequest.postJSON(DATA_URL, UtilityManager.CreateRequestObjectForData().toString());
					if (data != null)
						preferences.edit().putString("DATA_PREFERANCE_KEY_NAME", data).commit();
				} else if (code.equals("5")) {
					String templates = HttpRequest.postJSON(TEMPLATE_URL, UtilityManager.CreateRequestObjectForTemplate().toString());
					if (templates != null)
						preferences.edit().putString("TEMAPLATE_PREFERANCE_KEY_NAME", templates).commit();
				} else if (code.equals("2")) {
					getResource(context, appName, UtilityManager.isTablet(context) ? 7 : 2);
					new WorkerThread(context, 2).run();
					if (!BootStrapActivity.closeBackgroundDownloading && finalDownloadedImagesData.size() > 0)
						TemplateManager.ParseResourceServiceByThreadPool(context, finalDownloadedImagesData, appName);
				}
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			if (handler != null) {
				Message message = handler.obtainMessage(what, obj);
				handler.sendMessage(message);
			}
		}
	}
}
