/*
 * Shows a grid of avatar images, lets the user pick one, and returns the chosen resource id to the
 * caller as the activity result. Online, a type 1 AvatarImageService fetches the avatar list;
 * avatarHandler merges it with rows cached in DBManager, fills avaterImageMap and avatarImagename
 * in name order, and starts a type 2 service that downloads missing images on a pool of worker
 * threads. Offline, the cache is loaded directly and a type 3 service, which does no background
 * work, posts message 3 so the handler builds the grid. Every service reports back through
 * onPostExecute, which posts a message whose what equals its request type. The worker threads
 * share avaterImageMap, loopCount and the cancelAvaterImageService flag with the activity.
 */
package com.jaldeza.views.loginprofile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.AvatarBean;
import com.jaldeza.model.ResourceResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.AvengersActivity;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.login.LoginActivity;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Avatar extends AvengersActivity {
	/**
	 * Key passed to every DBManager query and server request made here.
	 */
	private static final String APP_ROOT_ID = "sample-app-name";
	private static final String AVATAR_REQUEST_URL = "https://api.avatars.example/api/Avtar";
	private static final String AVATAR_RESOURCE_IMAGE_URL = "https://api.avatars.example/api/Resource/Image";
	private static final int SERVICE_TYPE_AVATAR_IMAGE = 7;

	public AvatarAdapter adapter;
	private GridView avatarImageGrid;
	private TextView nextButton, textViewHeading, noAvatarImages;
	/**
	 * Avatar list from the last server fetch; set off the main thread by
	 * getAvatarResourceFromServer and read by avatarHandler case 1, where null or empty means the
	 * fetch gave nothing.
	 */
	public List<ResourceResponse.ResourceResponseResult> resultsOfAvatarResource;
	/**
	 * Resource ids in grid order; the adapter's selected position indexes this list, so it must be
	 * filled in the same order as avaterImageMap.
	 */
	public ArrayList<Integer> avatarImagename;
	/**
	 * Resource id to image; a null value means the image still has to be downloaded, and insertion
	 * order follows the name-sorted order.
	 */
	public LinkedHashMap<Integer, Drawable> avaterImageMap;
	public ArrayList<String> avatarResourceID;
	public AvatarImageService avaterService;
	public Context context;
	public String resourceResponseAvtarFirstTime;
	public String AvatarServerResponseDateTime;
	/**
	 * Count of ResourceThread tasks that finished in the current type 2 run, compared with the map
	 * size to tell whether every task ran.
	 */
	public int loopCount;
	/**
	 * Set when the user leaves or confirms; stops the type 2 loop from submitting more tasks and
	 * makes tasks that have not started yet do nothing.
	 */
	public boolean cancelAvaterImageService = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		// Window features and the theme must be set before super.onCreate and setContentView,
 		// which is why this block runs first.
 		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		cancelAvaterImageService = false;
		context = this;
		// On tablets the activity is shown as a dimmed, dialog-style popup of fixed width instead
		// of a full screen.
		if (UtilityManager.isTablet(context)) {
			 setTheme(R.style.AppCompatPopupTheme);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
			// Window attributes for the dialog-style tablet layout
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1.0f;
			params.dimAmount = 0.5f;

		
			// On hdpi screens the popup gets a fixed height and is centred; on other screens it
			// fills the height.
			if (UtilityManager.GetScreenDensity(context).equalsIgnoreCase("hdpi")) {
				params.height = 725;
				getWindow().setGravity(Gravity.CENTER);
			
			} else {
			
				params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			}
			
			
			  params.width = 600; getWindow().setAttributes(params);
			 
			  
				
		  getWindow().setBackgroundDrawableResource(android.R.color.white);
		} else {
			
			setTheme(android.support.design.R.style.Theme_AppCompat_Light);

		}

		// Keeps the popup open when the user taps outside it.
		this.setFinishOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avatar_grid_view);
		avaterImageMap = new LinkedHashMap<Integer, Drawable>();
		avatarImagename = new ArrayList<Integer>();
		avatarImageGrid = (GridView) findViewById(R.id.avatargridView);
		nextButton = (TextView) findViewById(R.id.nextButton);
		textViewHeading = (TextView) findViewById(R.id.textView);
		noAvatarImages = (TextView) findViewById(R.id.NoAvatarImages);

		// Tablet text styles depend on density: mdpi gets one set, every other density gets the
		// Hdpi set.
		String ScreenDensity = UtilityManager.GetScreenDensity(context);
		if (UtilityManager.isTablet(context)) {
			if (ScreenDensity.equalsIgnoreCase("mdpi")) {

				noAvatarImages.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTablet);
				textViewHeading.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);
				nextButton.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
			} else {

				noAvatarImages.setTextAppearance(context, R.style.TextAppearance_ContentGreyColorTabletHdpi);
				textViewHeading.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
				nextButton.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
			}

			noAvatarImages.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.font_family)));
			noAvatarImages.setTextColor(context.getResources().getColor(R.color.gray));
			textViewHeading.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.font_family_Bold)));
			textViewHeading.setTextColor(Color.parseColor("#A2A2A2"));
			nextButton.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.font_family)));
		}
		
	// Parsing the navigation colours can throw on a malformed value; the exception is swallowed so
	// the button keeps its layout colours.
	try {
				nextButton.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
				nextButton.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
		}
		catch (Exception e) {
			
		}
		
		if (UtilityManager.haveNetworkConnection(context)) {
			
			

			// Loader shown while the list is fetched; avatarHandler case 1 dismisses it.
			try {
				
				UtilityManager.customDialogWithWhiteBackGround(context, "" + context.getResources().getColor(R.color.custom_loader_color));
				BootStrapActivity.customDialogCustomWithBackground.show();

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			// Passes this activity as the context because getAvatarResourceFromServer casts the
			// context to Avatar to store its results.
			avaterService = new AvatarImageService(this, avatarHandler, 1);
			avaterService.execute();
		} else {
			DBManager.getmDBManagerInstance(context).openDataBase();
			
			List <AvatarBean> dbAvaterList = DBManager.getmDBManagerInstance(context).getAvaterImages(APP_ROOT_ID, context, SERVICE_TYPE_AVATAR_IMAGE);

			// List and map are filled from the same sorted list so grid positions and resource ids
			// stay aligned.
			List <AvatarBean> sortedAvatarList = sortedAvaterList(dbAvaterList);
			for (int i = 0; i < sortedAvatarList.size(); i++) {
				avatarImagename.add(sortedAvatarList.get(i).ResourceId);
				avaterImageMap.put(sortedAvatarList.get(i).ResourceId, sortedAvatarList.get(i).Image);
			}
			// Type 3 does nothing in the background, so this only makes avatarHandler build the
			// grid from the cached images.
			avaterService = new AvatarImageService(context, avatarHandler, 3);
			avaterService.execute();
		}

		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A selection position of -1 means no avatar was tapped, so the user is warned
				// instead of the activity finishing.
				if(AvatarAdapter.selPosition==-1){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					Context myContext = builder.getContext();

					builder.setMessage(context.getResources().getString(R.string.avatar_selection_alert_message));
					builder.setPositiveButton("OK", null);
					builder.setCancelable(false);
					AlertDialog alert = builder.create();
					alert.show();

					TextView messageText = (TextView)alert.findViewById(android.R.id.message);
					messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
					Button btn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

					// The platform title view id is looked up by name; getIdentifier returns 0
					// when it is absent, so the size is only set for a positive id.
					int textViewId = context.getResources()
							.getIdentifier("alertTitle", "id", "android");
					if (textViewId > 0) {
						TextView titleText = (TextView) alert
								.findViewById(textViewId);
						titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					}
				}else{
					// Stops pending downloads before finishing; the extra carries the Integer
					// resource id at the selected position, and -1 is Activity.RESULT_OK.
					cancelAvaterImageService = true;
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("filepath", avatarImagename.get(AvatarAdapter.selPosition));
				setResult(-1, intent);
				finish();}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Colours the action bar and sets its title from the tablet home data or the phone screen
		// title, both held in static fields.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));

		if (UtilityManager.isTablet(this)) {
			String tableTitle = HomeTabletFragment.dataContentHome.AppRoot.AppName;
			getSupportActionBar().setTitle(UtilityManager.getFontChangedString(this, tableTitle, UtilityManager.navigationBarBgTextColor));
		} else {
			String phoneTitle = ResideMenuActivity.screenTitle;
			getSupportActionBar().setTitle(UtilityManager.getFontChangedString(this, phoneTitle, UtilityManager.navigationBarBgTextColor));
		}

		getSupportActionBar().show();
		getSupportActionBar().removeAllTabs();
	}

	/**
	 * Runs on the main thread and continues the flow after each AvatarImageService finishes, keyed
	 * by its request type.
	 */
	Handler avatarHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1:

				if (resultsOfAvatarResource != null && resultsOfAvatarResource.size() != 0) {

					DBManager.getmDBManagerInstance(context).openDataBase();
					List<AvatarBean> dbAvaterList = DBManager.getmDBManagerInstance(context).getAvaterImages(APP_ROOT_ID, context, SERVICE_TYPE_AVATAR_IMAGE);

					// With an empty cache, every server entry becomes a bean with no image, so
					// every avatar will be downloaded.
					if (dbAvaterList.size() == 0) {
						for (int i = 0; i < resultsOfAvatarResource.size(); i++) {

							AvatarBean avatarBean = new AvatarBean();
							avatarBean.ResourceId = resultsOfAvatarResource.get(i).ResourceId;
							avatarBean.Name = resultsOfAvatarResource.get(i).Name;
							avatarBean.ResourceType = resultsOfAvatarResource.get(i).ResourceType;
							avatarBean.ResourceUrl = resultsOfAvatarResource.get(i).ResourceUrl;
							avatarBean.EnvironmentId = resultsOfAvatarResource.get(i).EnvironmentId;
							avatarBean.Data = null;
							avatarBean.Image = null;
							avatarBean.ModifiedOn = resultsOfAvatarResource.get(i).ModifiedOn;
							dbAvaterList.add(avatarBean);

						}
						
						List<AvatarBean> sortedAvatarList = sortedAvaterList(dbAvaterList);
						for (int i = 0; i < sortedAvatarList.size(); i++) {
							avaterImageMap.put(sortedAvatarList.get(i).ResourceId, null);
							avatarImagename.add(sortedAvatarList.get(i).ResourceId);

						}
					} else {
						for (int i = 0; i < resultsOfAvatarResource.size(); i++) {

							System.out.println("++++++ +++ Avatar Name from server= " + resultsOfAvatarResource.get(i).Name + ", Id = " + resultsOfAvatarResource.get(i).ResourceId);
							AvatarBean avatarBean = new AvatarBean();
							avatarBean.ResourceId = resultsOfAvatarResource.get(i).ResourceId;
							avatarBean.Name = resultsOfAvatarResource.get(i).Name;
							avatarBean.ResourceType = resultsOfAvatarResource.get(i).ResourceType;
							avatarBean.ResourceUrl = resultsOfAvatarResource.get(i).ResourceUrl;
							avatarBean.EnvironmentId = resultsOfAvatarResource.get(i).EnvironmentId;
							avatarBean.Data = null;
							avatarBean.Image = null;
							avatarBean.ModifiedOn = resultsOfAvatarResource.get(i).ModifiedOn;
							if (dbAvaterList == null || dbAvaterList.size() == 0) {
								dbAvaterList.add(avatarBean);
							} else {
								// With a non-empty cache, only server entries whose ResourceId is
								// not already cached are added, so cached beans keep their stored
								// images.
								if (!containResourceIdInServiceResourceList(dbAvaterList, avatarBean.ResourceId)) {
									dbAvaterList.add(avatarBean);
								}
							}
						}

						// Cached beans that have an image go into the map with it; the others get
						// null so the type 2 run downloads them.
						List<AvatarBean> sortedAvatarList = sortedAvaterList(dbAvaterList);
						for (int i = 0; i < sortedAvatarList.size(); i++) {
							if (sortedAvatarList.get(i).Image == null) {
								avaterImageMap.put(sortedAvatarList.get(i).ResourceId, null);
								avatarImagename.add(sortedAvatarList.get(i).ResourceId);

							} else {
								avaterImageMap.put(sortedAvatarList.get(i).ResourceId, sortedAvatarList.get(i).Image);
								avatarImagename.add(sortedAvatarList.get(i).ResourceId);

							}
						}

					}
					avatarImageGrid.setVisibility(View.VISIBLE);
					adapter = new AvatarAdapter(context, avaterImageMap, avatarImagename);
					avatarImageGrid.setAdapter(adapter);
					// The grid is shown first with placeholders, then the type 2 run fills in
					// images and refreshes the adapter as each arrives.
					avaterService = new AvatarImageService(context, avatarHandler, 2);
					avaterService.execute();

				} else {
					// An empty or failed fetch falls back to the cached avatars and the type 3
					// path.
					List <AvatarBean> dbAvaterList = DBManager.getmDBManagerInstance(context).getAvaterImages(APP_ROOT_ID, context, SERVICE_TYPE_AVATAR_IMAGE);
					List <AvatarBean> sortedAvatarList = sortedAvaterList(dbAvaterList);
					for (int i = 0; i < sortedAvatarList.size(); i++) {
						avatarImagename.add(sortedAvatarList.get(i).ResourceId);
						avaterImageMap.put(sortedAvatarList.get(i).ResourceId, sortedAvatarList.get(i).Image);
					}
					

					avaterService = new AvatarImageService(context, avatarHandler, 3);
					avaterService.execute();
				}
				// Dismissing may throw if the loader was never created or already closed, so
				// errors are only printed.
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 3:

				adapter = new AvatarAdapter(context, avaterImageMap, avatarImagename);
				avatarImageGrid.setAdapter(adapter);
				// An empty map means neither the server nor the cache had avatars, so the
				// empty-state text replaces the grid.
				if (avaterImageMap.size() == 0) {
					avatarImageGrid.setVisibility(View.GONE);
					noAvatarImages.setVisibility(View.VISIBLE);
				} else {
					avatarImageGrid.setVisibility(View.VISIBLE);
					noAvatarImages.setVisibility(View.GONE);
					// With a connection, cached entries are still passed to the type 2 run, which
					// downloads any that have no image.
					if (UtilityManager.haveNetworkConnection(context)) {
						avaterService = new AvatarImageService(context, avatarHandler, 2);
						avaterService.execute();
					}
				}
				break;

			}
		}

	};

	/**
	 * Each finished ResourceThread posts here so the grid is redrawn on the main thread with the
	 * updated map value.
	 */
	Handler downloadImageHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {

			try {
				adapter.notifyDataSetChanged();

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		};
	};

	/**
	 * Fetches one avatar image on a pool thread and writes it back into avaterImageMap.
	 */
	class ResourceThread implements Runnable {
		Context context;
		int resourceId;
		Drawable havingImage;

		public ResourceThread(Context context, int resourceId, Drawable resourceImage) {
			this.context = context;
			this.resourceId = resourceId;
			this.havingImage = resourceImage;
		}

		@Override
		public void run() {
			if(!cancelAvaterImageService) {
				Drawable imageDrawable = null;
			boolean isExists = false;
			try {
				isExists = DBManager.getmDBManagerInstance(context).resourceIdExistsForApp(APP_ROOT_ID, resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A cached image is reused only when the database still lists the resource for this
			// app; otherwise it is downloaded again, and a failed lookup also leads to a download.
			if (isExists) {
				if (havingImage == null) {
					imageDrawable = downloadImageResourceId(context, resourceId);

				} else {
					imageDrawable = havingImage;
				}
			} else {

				imageDrawable = downloadImageResourceId(context, resourceId);
			}
			// Only replaces the value of a key already in the map, so the map's size and order do
			// not change while the type 2 loop iterates it; a failed download stores null.
			avaterImageMap.put(resourceId, imageDrawable);
			downloadImageHandler.sendEmptyMessage(0);
			// Several pool threads increment the counter, so the increment is synchronised on the
			// activity.
			synchronized (Avatar.this) {
				loopCount++;
			}

		}
	}
}

	/**
	 * Runs one step of the flow off the main thread: 1 fetches the avatar list, 2 downloads
	 * images, and any other type does nothing before posting back.
	 */
	public class AvatarImageService extends AsyncTask<Void, Void, Bitmap> {
		Context context;
		Handler handler;
		int requestType;

		AvatarImageService(Context context, Handler handler, int reqType) {
			this.context = context;
			this.handler = handler;
			this.requestType = reqType;
		}

		AvatarImageService(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bitmap doInBackground(Void... arg0) {

			switch (requestType) {

			case 1:
				try {
					getAvatarResourceFromServer(context, APP_ROOT_ID);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case 2:

				try {
					Gson gson = new GsonBuilder().create();
					// Reset before submitting so the comparison below counts only this run's
					// tasks.
					loopCount = 0;

					
					// At most five images are downloaded at once; one task is submitted per map
					// entry, and submission stops when cancelled.
					ExecutorService threadPool = Executors.newFixedThreadPool(5);
					Iterator<Map.Entry<Integer, Drawable>> iterator = avaterImageMap.entrySet().iterator();
					while (iterator.hasNext()) {
						if(cancelAvaterImageService){
							break;
						}
						Map.Entry<Integer, Drawable> pairs = iterator.next();
						Runnable resourceThread = new ResourceThread(context, pairs.getKey(), pairs.getValue());
						threadPool.execute(resourceThread);

					}

					threadPool.shutdown();
					// Busy-waits until every submitted task has finished, so the checks below see
					// final map values and the full count.
					while(!threadPool.isTerminated()){}
					
					System.out.println("******** avaterImageMap size : " + avaterImageMap.size());

					try {

						// The service date is stored only once every avatar has an image
						boolean isAllHaveImage = true;
						for (Drawable image : avaterImageMap.values()) {
							if (image == null) {
								isAllHaveImage = false;
								break;
							}
						}
						// A lower count means some tasks were never submitted or skipped because
						// of cancellation, so the timestamp is not stored.
						if (isAllHaveImage && loopCount == avaterImageMap.size()) {
							DBManager.getmDBManagerInstance(context).addAvatarServiceData(AVATAR_REQUEST_URL, AvatarServerResponseDateTime, APP_ROOT_ID);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// The message's what equals the request type, which picks the branch in the handler.
			Message msg = new Message();
			msg.what = requestType;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Posts the avatar list request, sending the timestamp stored after the last complete
	 * download, and stores the parsed list and server time on the Avatar activity given as
	 * context.
	 */
	public static void getAvatarResourceFromServer(Context context, String AppRoot) {
		Gson gson = new GsonBuilder().create();
		String responseType = DBManager.getmDBManagerInstance(context).getAvatarServiceData(AppRoot, AVATAR_REQUEST_URL);
		// Both branches send the same request; only when no timestamp is stored is the raw
		// response also kept in resourceResponseAvtarFirstTime.
		if (responseType != null && !responseType.equalsIgnoreCase("")) {
			String resourceResponse = HttpRequest.postJSON(AVATAR_REQUEST_URL, UtilityManager.CreateResourceRequestObject(context, responseType, true, AppRoot).toString());
			ResourceResponse response = gson.fromJson(resourceResponse, ResourceResponse.class);
			((Avatar) context).AvatarServerResponseDateTime = response.ServerResponseDateTime;
			((Avatar) context).resultsOfAvatarResource = response.Resources;
		} else {
			String resourceResponse = HttpRequest.postJSON(AVATAR_REQUEST_URL, UtilityManager.CreateResourceRequestObject(context, responseType, true, AppRoot).toString());
			ResourceResponse response = gson.fromJson(resourceResponse, ResourceResponse.class);
			((Avatar) context).AvatarServerResponseDateTime = response.ServerResponseDateTime;
			((Avatar) context).resultsOfAvatarResource = response.Resources;
			((Avatar) context).resourceResponseAvtarFirstTime = resourceResponse;
		}
	}

	

	/**
	 * Marks running downloads as cancelled and closes the database after the default back
	 * handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cancelAvaterImageService = true;
		DBManager.getmDBManagerInstance(context).close();

	}
	/**
	 * Requests the image data for one resource id, hands the raw response to
	 * TemplateManager.ParseAvtarResourceService, and decodes the Data field into a Drawable.
	 */
	public  Drawable downloadImageResourceId(Context context, int resourceId) {
		String resourceResponse;
		ResourceResponse.ResourceResponseResult resourceResult;
		Drawable imageDrawable = null;
		try {
			Gson gson = new GsonBuilder().create();

			resourceResponse = HttpRequest.postJSON(AVATAR_RESOURCE_IMAGE_URL, UtilityManager.CreateResourceRequestObjectAvatar(context, false, APP_ROOT_ID, resourceId).toString());
			resourceResult = gson.fromJson(resourceResponse, ResourceResponse.ResourceResponseResult.class);
			System.out.println("****** Resource Id : " + resourceId + " : response : " + resourceResponse);
			TemplateManager.ParseAvtarResourceService(context, resourceResponse, APP_ROOT_ID);
			
			imageDrawable = ResourceManager.GetImageFromString(context, resourceResult.Data);
		} catch (Exception e) {
			e.printStackTrace();
			imageDrawable = null;
		}
		
		return imageDrawable;
	}
	
	/**
	 * Linear scan by ResourceId; an empty list returns false.
	 */
	public boolean containResourceIdInServiceResourceList(List<AvatarBean> list, int ResourceId) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).ResourceId == ResourceId)
				return true;
		}
		return false;

	}
	
	/**
	 * Wraps the base context so views inflated in this activity go through ViewPump's
	 * interceptors.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}
	
	/**
	 * Orders beans by Name while keeping every bean; each Name must be non-null, since the names
	 * are sorted and compared with equals.
	 */
	public List <AvatarBean> sortedAvaterList(List <AvatarBean> avatarList) {
		List <AvatarBean> avatarListAfterSorting = new ArrayList <AvatarBean> ();
		
		List <AvatarBean>  sortedAvatarList = new ArrayList <AvatarBean>			();
        String[] avatarNameArray= new String[avatarList.size()];
        for(int i=0;i<avatarList.size();i++){
        	avatarNameArray[i] = avatarList.get(i).Name;
        }
        // Natural String order, so uppercase names sort before lowercase ones.
        Arrays.sort(avatarNameArray);
        for (int i = 0; i < avatarNameArray.length;i++){
            // Repeated names are skipped because the inner loop already added every bean with that
            // name. For names B, A, B the sorted array is A, B, B; A adds the second bean, the
            // first B adds the first and third beans in original order, and the second B is
            // skipped, giving three beans.
            if (i > 0 && avatarNameArray[i].equals(avatarNameArray[i - 1])) {
                continue;
            }
            for(int k =0; k < avatarList.size();k++){
                if(avatarNameArray[i].equals(avatarList.get(k).Name)){
                	sortedAvatarList.add(avatarList.get(k));
                }
            }
        }

		return sortedAvatarList;
		
	}
}
