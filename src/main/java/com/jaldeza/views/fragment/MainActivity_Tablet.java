/*
 * Runs the tablet home screen. It builds a side navigation list from the root screen's template
 * data: a Home entry is added only when no configured tab links to the home screen, Favorites
 * always comes next, and the channel tab is kept only while channels are active. A click on an
 * entry goes to displayView, which either starts ChannelMainActivity or puts a fragment into
 * list_container after trimming the back stack. Back presses close the open pane, pop fragments or
 * ask to exit. Much of the state is static and shared with BootStrapActivity, UtilityManager,
 * HomeTabletFragment and CircularMenuFragment, so lifecycle methods reset those flags.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.circularmenu.SatelliteMenu;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.NavDrawerItem;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.util.swipeview.ItemSwipeHelper;
import com.jaldeza.util.swipeview.RefreshItemList;
import com.jaldeza.util.swipeview.RefreshSwipeViewAdapter;
import com.example.msrtilecreator.MSRUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tablet activity whose drawer positions map one-to-one onto ListTabNew, so any change to how that
 * list is built also changes which screen a click opens.
 */
public class MainActivity_Tablet extends AvengersActivity {

	public ListView mDrawerList;
	
	private LinearLayoutManager mLinearLayoutManager;
	public RefreshSwipeViewAdapter refreshSwipeViewAdapter;
	private ArrayList<RefreshItemList> mMovieArrayList;

	/**
	 * Set at the start of onCreate and then used as the Context for the DBManager and
	 * TemplateManager calls and the dialog code in this class.
	 */
	public static Activity MainActivity_tabletInstance;
	public static Dialog circularMenuDialogBox;
	public static String camera_view_type = "";
	/**
	 * list_container receives every fragment committed here; splitTabletScreen and
	 * resetTabletScreen only change the weights of these containers.
	 */
	public static LinearLayout dualContainer,list_container,detail_container;
	public RelativeLayout noInternetLayoutTablet,noDataLayoutTablet;
	public FragmentManager fragmentManager;
	public SlidingPaneLayout layout;
	public RelativeLayout left_drawerTablet;
	public FrameLayout homeLayout;
	private NavDrawerListAdapter adapter;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private String appIosName;
	String homeScreenId;
	String channelScreenId;
	/**
	 * Width of the tab_home.png icon plus 20 pixels, computed in onCreate and used as the left
	 * margin of homeLayout.
	 */
	public int diw;
	public boolean isPnCeneterFromFav;
	/**
	 * When true, onPrepareOptionsMenu returns false, so no options menu is shown.
	 */
	public boolean isTwitterFragment;
	public int itemNumberToBreak;
	public TextView trackRecord;
	public RelativeLayout trackRecordRelativeLayout;
	public DataResponse.DataContent parseChannel;
	public DataResponse.DataContent dataContent = null;
	public TemplateResponse.Data datatemplate = null;
	/**
	 * Tabs exactly as configured under AppRoot.Navigation of the root screen.
	 */
	private List<DataResponse.NavigationItem> ListTabItem = null;
	/**
	 * Tabs actually shown. Index i here is drawer position i, and displayView reads LinkedScreen
	 * by that index.
	 */
	private List<DataResponse.NavigationItem> ListTabNew = null;
	DataResponse.DataContent dataDestinationFragment = null;
	/**
	 * Reused by every displayView call; each branch that does not return assigns it before it is
	 * checked for null.
	 */
	Fragment fragment = null;
	public Drawable homeImageDrawable = null;
	public Drawable listImageDrawable = null;
	/**
	 * Gate for drawer clicks: a click runs displayView only while this is true, and it is set
	 * false until displayView finishes. Each path through displayView sets it back to true.
	 */
	public boolean isFavouriteIconClicked = false;
	/**
	 * Set to "ListContainer" when a fragment is committed and cleared on each back press.
	 */
	public String frameType = "";

	// Embr - START
	public EmbrEventsFragment instanceOfEmbrEvents;
	public EmbrEventDetailFragment instanceOfEmbrDetailEvents;
	public RelativeLayout eventsTrackTopView;
	public ImageView eventsTrackImageAll;
	public TextView eventsTrackTextAll;
	public ImageButton closeNoDataViewBtn;

	// CI AGENDA EVENTS

	public CIDetailViewPagerFragment demoinstanceOfCIAgendaEvents;
	/**
	 * Registered through UtilityManager in onResume and unregistered in onPause, so the two calls
	 * must stay paired.
	 */
	BroadcastReceiver mReceiver;
	public Drawable homeSnapShot;
	
	// HTML Fragment WebPage Count

	public int htmlFragmentWebPageCount = 0;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// FAV MERGE
		
		UtilityManager.isFavMergeRunning = false;
		
		// Must be set before the DBManager and TemplateManager calls below, which pass it as their
		// Context.
		MainActivity_tabletInstance = this;
		setContentView(R.layout.activity_main_activity_tablet);
		
		try
		{
			// In preview mode the bootstrap activity is finished so it is removed from the task;
			// any exception is only printed.
			if(BootStrapActivity.BootAppPreviewModePref && BootStrapActivity.bootstrapInstance != null){
				
			BootStrapActivity.bootstrapInstance.finish();
			
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// Must run before any use of layout, left_drawerTablet, homeLayout or mDrawerList, which
		// are still null until their views are looked up.
		setUpViews();

		MSRUtilities.homeScreenButtonImageView = new HashMap<>();
		
		BootStrapActivity.showDimWindowInChannel = false;
		// permitAll lets any operation, including disk and network access, run on the main thread
		// under this thread policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		layout.setPanelSlideListener(new PaneListener());
		// Loads the root screen, template 100 and template 30 data. The root data must be present,
		// because its AppRoot.Navigation is read right away.
		dataContent = TemplateManager.GetDataOnScreenId(getApplicationContext(), "iPad_RootId");
		datatemplate = TemplateManager.GetTemplateDataOnTemplateID(getApplicationContext(), "100");
		parseChannel = TemplateManager.GetDataOnTemplateId(getApplicationContext(), "30");
		ListTabItem = dataContent.AppRoot.Navigation;
		isFavouriteIconClicked = true;	
		// Shared non-cancelable progress dialog; displayView shows it only for screens whose
		// template id is nonzero.
		UtilityManager.pdialogTab = new ProgressDialog(this,R.style.MyTheme);
		UtilityManager.pdialogTab .setCancelable(false);
		UtilityManager.pdialogTab .setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		navDrawerItems = new ArrayList<NavDrawerItem>();
		String AppName = "";
		if (BootStrapActivity.BootAppPreviewModePref){
			AppName = BootStrapActivity.EMULATOR_APPNAME;

		} else {
			AppName = "sample-app-name";
		}
		
		
		// check to load image from resource or internal storage
		
		byte[] imageDrawable = DBManager.getmDBManagerInstance(this).GetImage(this,"innerpages_bg.png", AppName);
		
		// If the database holds bytes for innerpages_bg.png under this app name, the .png resource
		// is used; otherwise the .jpg resource is used.
		if(imageDrawable != null){
			listImageDrawable = ResourceManager.GetImageFromResources(this,"innerpages_bg.png");
		}else{
			listImageDrawable = ResourceManager.GetImageFromResources(this,"innerpages_bg.jpg");
		}
		
		left_drawerTablet.setBackground(ResourceManager.GetImageFromResources(getApplicationContext(), datatemplate.TableView.MenuTable.Image));
		// Home and Favorites take the first configured tab's text color, or black when that color
		// is empty or there are no tabs.
		String TextColor = "#000000";
		if(ListTabItem.size()!=0){	
			if(ListTabItem.get(0).TextColor.equalsIgnoreCase("")){
				TextColor = "#000000";
			}else{
				TextColor = ListTabItem.get(0).TextColor;
			}
		}

		if(BootStrapActivity.BootAppPreviewModePref){
			appIosName = BootStrapActivity.EMULATOR_APPNAME;
		}else{
			appIosName = "sample-app-name";
		}
		

		// Synthetic Home entry linked to the root screen id, used only when no configured tab
		// points at the home screen.
		DataResponse.NavigationItem homeItems = new DataResponse().new NavigationItem();
		homeItems.LinkedScreen = "iPad_RootId";
		homeItems.ImagePath = "tab_home.png";
		homeItems.TextColor = TextColor;
		homeItems.Title ="Home";
		
		DataResponse.NavigationItem favItems = new DataResponse().new NavigationItem();
		favItems.LinkedScreen = "favorites";
		favItems.ImagePath = "tab_fav.png";
		favItems.TextColor = TextColor;
		favItems.Title ="Favorites";
		
		// Screen ids of templates 100 and 30 for this app; ids are compared case-insensitively to
		// find the home and channel tabs.
		homeScreenId = DBManager.getmDBManagerInstance(MainActivity_tabletInstance).getScreenIdBasedOnTemplateId(appIosName, "100");
		channelScreenId =  DBManager.getmDBManagerInstance(MainActivity_tabletInstance).getScreenIdBasedOnTemplateId(appIosName, "30");

		
		boolean isHomeScreenPresent = false;
		for (int j = 0; j < ListTabItem.size(); j++) {
			if(ListTabItem.get(j).LinkedScreen.equalsIgnoreCase(homeScreenId)){
				isHomeScreenPresent = true;
			}
		}
		
		
		// Resulting order: Home (only when missing), Favorites, then the configured tabs in their
		// order. For example, configured [A, channel, B] with no home tab and ActiveChannels "0"
		// gives [Home, Favorites, A, B].
		ListTabNew = new ArrayList<DataResponse.NavigationItem>();
		
		if(!isHomeScreenPresent){
			ListTabNew.add(homeItems);
		}
		
		ListTabNew.add(favItems);

		// the channel tab is only listed while there are active channels
		for (int j = 0; j < ListTabItem.size(); j++) {
			if(ListTabItem.get(j).LinkedScreen.equalsIgnoreCase(channelScreenId)){
				DataResponse.DataContent parseChannel = TemplateManager.GetDataOnTemplateId(MainActivity_tabletInstance, "30");
				if (parseChannel != null) {
					if(parseChannel.ActiveChannels != null){
						// ActiveChannels is parsed with parseInt, so only numeric text is accepted
						// here; the tab is added only for a count above zero.
						if (Integer.parseInt(parseChannel.ActiveChannels) > 0) {
							ListTabNew.add(ListTabItem.get(j));
						}
					}
				}
			}else{
				ListTabNew.add(ListTabItem.get(j));
			}
		}
			
		
		// Builds one drawer item per ListTabNew entry in the same order, so adapter positions
		// match ListTabNew indexes. An empty color becomes black.
		for (int j = 0; j < ListTabNew.size(); j++) {
			int resourceId = 0;
			String TextColor1 = ListTabNew.get(j).TextColor;
			if(TextColor1.equalsIgnoreCase("")){
				TextColor1 = "#000000";
			}

			resourceId = ResourceManager.GetImageResourceIdFromResources(getApplicationContext(), ListTabNew.get(j).ImagePath);
			navDrawerItems.add(new NavDrawerItem(ListTabNew.get(j).Title,
					resourceId, TextColor1,
					ListTabNew.get(j).LinkedScreen,
					ListTabNew.get(j).ImagePath));
		}
		
		// For example, a 72-pixel-wide icon gives diw = 72 + 10 + 10 = 92.
		diw = (ResourceManager.GetImageFromResources(getApplicationContext(),"tab_home.png")).getIntrinsicWidth();
		
		int onePixal = 10;
		diw = diw + onePixal + onePixal;
		
		// Shifts the content frame right by diw pixels.
		SlidingPaneLayout.LayoutParams myParams = (SlidingPaneLayout.LayoutParams) homeLayout.getLayoutParams();

		myParams.setMargins(diw, 0, 0, 0);
		
		homeLayout.setLayoutParams(myParams);

		adapter = new NavDrawerListAdapter(getApplicationContext(),navDrawerItems);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// While a previous displayView has not reopened the gate, a click only stops the
				// bell animation.
				if (!isFavouriteIconClicked) {
				
					UtilityManager.stopInvalidateBellAnimation(getApplicationContext());
					
					
				} 

				else {
					isFavouriteIconClicked = false;
					displayView(position,false);
				}
				// The pane is closed after every click, whether or not navigation happened.
				if (layout.isOpen()) {
					layout.closePane();
				}

			}
		});

		// Only on a fresh start; on recreation the FragmentManager restores its own fragments and
		// back stack.
		if (savedInstanceState == null) {
			displayView(0,true);
		}
	}

	private void setUpViews() {
		layout = (SlidingPaneLayout) findViewById(R.id.sliding_pane_layout);

		noInternetLayoutTablet = (RelativeLayout)findViewById(R.id.no_internet_tablet_layout);
		noDataLayoutTablet = (RelativeLayout)findViewById(R.id.no_data_tab_layout);
		// A fade color of 0 is fully transparent, so the content is not tinted while the pane is
		// open.
		layout.setSliderFadeColor(0);
		
		left_drawerTablet = (RelativeLayout) findViewById(R.id.left_drawerTablet);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		homeLayout = (FrameLayout) findViewById(R.id.frame_container);
		
		dualContainer = (LinearLayout) findViewById(R.id.frame_dual_container);
		list_container = (LinearLayout) findViewById(R.id.list_container);
		detail_container = (LinearLayout) findViewById(R.id.detail_container);
		closeNoDataViewBtn  = (ImageButton)findViewById(R.id.closeNoDataViewBtn);
		
		dualContainer.setVisibility(View.VISIBLE);
		
		 
	}

	/**
	 * Chooses a target for drawer position, or Home when isLoad is true. It either launches the
	 * channel activity and returns, or trims the back stack and commits the chosen fragment into
	 * list_container.
	 */
	private void displayView(int position,boolean isLoad) {
		// update the main content by replacing fragments
		int getTemplateIdForFragment = 0;
		String LinkedScreenId = "";
		fragmentManager = getFragmentManager();

		// Closes an open satellite menu and shows the tablet button again before switching
		// screens.
		if (SatelliteMenu.rotated) {
			CircularMenuFragment.menu.closeItems();
			HomeTabletFragment.id_btn_tablet.setVisibility(View.VISIBLE);
		}
		
		
		// isLoad ignores position and always loads Home, which covers the first start and reloads
		// from onResume.
		if(isLoad) {
			fragment = new HomeTabletFragment();
		}
		else if (ListTabNew.get(position).LinkedScreen.equalsIgnoreCase(homeScreenId)) {
			fragment = new HomeTabletFragment();
		}else if(ListTabNew.get(position).LinkedScreen.equalsIgnoreCase(channelScreenId)){

			// The channel screen is a separate activity, so no fragment is committed. The title
			// stays empty if the template 30 lookup fails.
			Intent intent = new Intent(MainActivity_tabletInstance, ChannelMainActivity.class);
			String channelName = "";
			try {
				BootStrapActivity.dataContentChannelDetails = TemplateManager.GetDataOnTemplateId(MainActivity_tabletInstance, "30");
				channelName = BootStrapActivity.dataContentChannelDetails.Title;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
				
				intent.putExtra("Message", 2);
				intent.putExtra("NavigationBarColor", UtilityManager.navigationBarBgColor);
				intent.putExtra("NavigationBarTextColor", UtilityManager.navigationBarBgTextColor);
				intent.putExtra("channelTitle", channelName);
				startActivity(intent);
				isFavouriteIconClicked = true;
				return;
			
			}
		else {
			LinkedScreenId = ListTabNew.get(position).LinkedScreen;

			// Favorites has no template data and is matched by its fixed id; for other screens the
			// fragment class comes from the screen's template id.
			if(LinkedScreenId.equalsIgnoreCase("favorites")){
				fragment = new FavoriteFragment();
			}else{

			// If the lookup or number parse fails, the template id stays 0 and is passed on as 0.
			try{
				dataDestinationFragment = TemplateManager.GetDataOnScreenId(getApplicationContext(),LinkedScreenId);
				getTemplateIdForFragment = Integer.valueOf(dataDestinationFragment.TemplateId);
				
			}catch (Exception e) {
				e.printStackTrace();
			}

			UtilityManager.isAllLBTViewSupported(getTemplateIdForFragment, this,LinkedScreenId);
			fragment = TemplateManager.ReturnFragment(getTemplateIdForFragment);

			
			
			}
		}
		// Back stack trimming. With one entry and a Home target, nothing is done. With more than
		// one entry and a Home target, entries are popped down to one and nothing is added.
		// Otherwise entries are popped down to one and the new fragment is added. For example, 3
		// entries and a Favorites target: two pops, then one commit, leaving 2.
		if (fragment != null) {
			
			isFavouriteIconClicked = true;
			// remove fragments from the back stack
			int count = fragmentManager.getBackStackEntryCount();
			final int initialCount = count;
			if(count == 1){
				if (fragment instanceof HomeTabletFragment) {
					
					// home fragment is already shown
					return;
				}
			}else if(count > 1){

				if(fragment instanceof HomeTabletFragment){
					
					// pop all fragment
					
					
						while (count > 1) {
							// popBackStack is asynchronous; the queued pops run in order before
							// the transaction committed below.
							fragmentManager.popBackStack();
							count--;
						}
						return;
					
				}else{
					
						while (count > 1) {
							fragmentManager.popBackStack();
							count--;
						}
					
				}

			
			}else{
				while (count > 1) {
					fragmentManager.popBackStack();
					count--;
				}
				
			}
			
			// Home and Favorites leave the template id at 0, so the loader is shown only for
			// template-driven screens.
			if(getTemplateIdForFragment != 0){
				UtilityManager.pdialogTab.show();
			}
			
			Bundle bundle = new Bundle();
			// Empty for Home and Favorites; other screens receive their linked screen id.
			bundle.putString("LinkedScreen", LinkedScreenId);
			fragment.setArguments(bundle);

			frameType =  "ListContainer";
			fragmentManager
			.beginTransaction()
			.replace(R.id.list_container, fragment)
			.addToBackStack(null).commit();			

			// Only after pops, the bell animation is stopped one second later.
			if(initialCount > 1){
				final Handler handler = new Handler();
				Runnable resetAnimationRunnable = new Runnable() {
					@Override
					public void run() {
						
						UtilityManager.stopInvalidateBellAnimation(getApplicationContext());
					}
				};
				handler.postDelayed(resetAnimationRunnable, 1000);
			}
			
			
		} else {
			isFavouriteIconClicked = true;
			Log.e("MainActivity", "Error in creating fragment");
		}
	}
	
	@Override
	public void onBackPressed() {
		
		frameType = "";
		// Closes the circular menu and clears its static fragment references before any other back
		// handling.
		if(CircularMenuFragment.menu != null){
		SatelliteMenu.isAnimationEnd = true;
		CircularMenuFragment.currentfragment = null;
		CircularMenuFragment.fragment = null;
		CircularMenuFragment.menu.closeItems();
		}
		// An open drawer pane takes priority: the back press only closes it.
		if (left_drawerTablet.isShown() && layout.isOpen()) {
			if(layout.isOpen()){
				layout.closePane();
			}
		}else if (fragmentManager.getBackStackEntryCount() > 1) {	
			
			// The fragment currently in list_container decides whether a normal pop or the
			// circular menu's own pop is used.
			Fragment isCircularViewFragment = fragmentManager.findFragmentById(R.id.list_container);
			
			if(!(isCircularViewFragment instanceof CircularMenuFragment)){
				
				int count = fragmentManager.getBackStackEntryCount();
						 boolean isBackStackContainCircularMenuFragment = false;
						 for (int i = 0; i < count; ++i) {
						     FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(i);
						     System.out.println("Found fragment: "+backEntry.getId());
						     // The lookup is by tag and does not depend on i, so the flag becomes
						     // true whenever a fragment tagged CircularMenuFragment exists and the
						     // stack is not empty.
						     Fragment frag = (Fragment) fragmentManager.findFragmentByTag("CircularMenuFragment");
						     if (frag != null) {
						         if (frag instanceof CircularMenuFragment) {


						        	 isBackStackContainCircularMenuFragment = true;
						             break;

						         }
						     }
						 }
						 
						 
					// If a circular menu fragment exists, the stack is popped down to one entry;
					// otherwise a single entry is popped and the pane closed.
					if(isBackStackContainCircularMenuFragment){
						
						
						int count1 = fragmentManager.getBackStackEntryCount();
								
							while (count1 > 1) {
								fragmentManager.popBackStack();
								count1--;
							}	

						 
					}
						
						 else{
				
				fragmentManager.popBackStack();
				layout.closePane();
			}
				
			
		}

			else{
				// The circular menu is on screen, so its own pop routine handles the back press.
				CircularMenuFragment circularMenuFragment = new CircularMenuFragment();
				circularMenuFragment.popCircularFragment(0);
			}
		} else {
			// With one entry or none left, back asks for confirmation instead of popping the last
			// fragment.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				// set title
				alertDialogBuilder.setTitle("Exit");

				// set dialog message
				alertDialogBuilder
				.setMessage("Are you sure you want to exit?")
								.setCancelable(true)
								.setPositiveButton(
										"Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// if this button is clicked, close
												// current activity

												BootStrapActivity.isFinishMainActTab = true;

												// On Yes the activity finishes, the shared executor
												// and favorites task are stopped, and flags are set
												// so no further background downloads or API calls
												// run.
												finish();
												
												if(APIManager.executorResource!=null){

													APIManager.executorResource.shutdownNow();
												}
												
												if(HandlerForFavorite.rService!=null){

													HandlerForFavorite.rService.cancel(true);
												}
												// so that further API should not be executed.
												
												BootStrapActivity.closeBackgroundDownloading = true;
												BootStrapActivity.lastAPICall = 0;
												dialog.cancel();
												

											}
										})
										.setNegativeButton(
												"No",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														// just close the dialog box and do nothing
														dialog.cancel();
													}
												});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

				/* make textView font size
				 * 
				 */

				TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
				// These resizes must come after show(), since the dialog's message and button
				// views exist only once it has been shown.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

				Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
				Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

				buttonPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15); 
				buttonNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15); 

				
				// getIdentifier returns 0 when the platform has no alertTitle id, and then the
				// title size is left unchanged.
				int alertTitleId = MainActivity_tabletInstance.getResources().getIdentifier("alertTitle", "id", "android");
				if (alertTitleId > 0) {
					TextView alertTitle = (TextView) alertDialog.findViewById(alertTitleId);
					alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}

			
		}
		
	
	}



	/**
	 * Only logs pane events; no state changes.
	 */
	private class PaneListener implements SlidingPaneLayout.PanelSlideListener {
		@Override
		public void onPanelClosed(View view) {
			System.out.println("Panel closed");
		}

		@Override
		public void onPanelOpened(View view) {
			System.out.println("Panel opened");
		}

		@Override
		public void onPanelSlide(View view, float slideOffset) {
			System.out.println("Panel sliding");
		}
	}

	/**
	 * Width 0 with weight 0.5 each splits the dual container evenly between the list and detail
	 * panes.
	 */
	public void splitTabletScreen() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 0,
				   LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		list_container.setLayoutParams(layoutParams);
		
		LinearLayout.LayoutParams layoutParamsDetail = new LinearLayout.LayoutParams( 0,
				LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		detail_container.setLayoutParams(layoutParamsDetail);
		dualContainer.setWeightSum(1f);
}
	
	/**
	 * Gives the list pane the full weight; the detail container's params are not changed here.
	 */
	public void resetTabletScreen() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 0,
				   LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		list_container.setLayoutParams(layoutParams);
		dualContainer.setWeightSum(1f);
	}
	
	/**
	 * requestWindowFeature takes effect only if called before the given activity sets its content
	 * view. FLAG_DIM_BEHIND with dimAmount 0 shows no dimming, and the window is fixed at 850 by
	 * 850 pixels.
	 */
	public  void showAsPopup(Activity activity) {
	    activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
	    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
	            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
	    params.alpha = 1.0f;
	    params.dimAmount = 0f;
	    activity.getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
	    activity.getWindow().setLayout(850, 850);
	}
	
	/**
	 * Registers the connectivity receiver that onPause removes.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		
		mReceiver = new UtilityManager().BroadCastForInternetConnectivity(this);
		
		isFavouriteIconClicked = true;	
		
		// A nonempty UtilityManager.screenID reloads Home, unless the return came from the
		// push-notification adapter; that flag is used once and cleared.
		if(UtilityManager.screenID != null && !UtilityManager.screenID.isEmpty()){
			
			if(BootStrapActivity.isCalledFromPNadapter){
				BootStrapActivity.isCalledFromPNadapter = false;
				
			}else{

				displayView(0,true);
			}

			
		}

		// A channel opened from inside the app resets navigation to a fresh Home on return, and
		// the flag is cleared so this happens once.
		if (BootStrapActivity.channelIscalledFromInside) {

			BootStrapActivity.channelIscalledFromInside = false;

			popAllFragmentAndLaunchHomeFragment();
		}

	}
	
	@Override
	protected void onPause() {
		// Unregisters the receiver from onResume before super.onPause; System.gc afterward is only
		// a hint to the runtime.
		AppMsg.cancelAll(this);

		
		unregisterReceiver(mReceiver);
		
		super.onPause();
		System.gc();
        
	}
	
	@Override
	protected void onDestroy() {
		
		// Clears the static edit-text collection and resets the shared download and refresh flags
		// so the next launch starts clean.
		RequestInfoFragment.editTextCollection.clear();

		super.onDestroy();
		
		BootStrapActivity.isUpdateAvailableToDownload = false;
		BootStrapActivity.isDownloadedDataAvailable = false;
		BootStrapActivity.userSwipeDismissedRefreshBanner = false;
		BootStrapActivity.isPullToRefreshBeginToDownload = false;
		
		
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		 // Stops the app tour service each time the activity leaves the foreground.
		 stopService(new Intent(this, AppTourService.class));
	}
	
	/**
	 * Hides the menu for the Twitter fragment. With Home shown, the refresh item gets either a
	 * progress view or the reload icon, based on the download state and a saved URL preference.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if (isTwitterFragment) {
			return false;
		} else {

			// The menu can be prepared before displayView has fetched the manager, so it is
			// fetched here when missing.
			if (fragmentManager == null) {
				fragmentManager = getFragmentManager();
			}
			try {
				System.out
						.println("******* isBackgroundDownloadingInProgress : "
								+ BootStrapActivity.isBackgroundDownloadingInProgress);
				Fragment isCircularView = fragmentManager
						.findFragmentById(R.id.list_container);

				if (isCircularView instanceof HomeTabletFragment) {

					MenuItem item1 = menu.findItem(R.id.action_refresh);
					
					if (BootStrapActivity.isBackgroundDownloadingInProgress && HomeFragment.isRefreshAlertShowing) {

						SharedPreferences prefs2 = getSharedPreferences(
								"DATA_PREFERANCE_NAME",
								MODE_PRIVATE);
						String UrlSaved = prefs2.getString(
								"DATA_PREFERANCE_KEY_NAME", "");
						// A nonempty saved URL means the reload icon is shown even while the
						// download flag is set; otherwise a progress layout replaces the icon.
						if (!UrlSaved.equalsIgnoreCase("")) {
							item1.setActionView(null);
							item1.setIcon(ResourceManager.GetImageFromResources(MainActivity_tabletInstance, "reload_icon.png"));

						} else {
							item1.setActionView(R.layout.actionbarprogresslayout);
						}

					} else {

						item1.setIcon(ResourceManager.GetImageFromResources(MainActivity_tabletInstance, "reload_icon.png"));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return super.onPrepareOptionsMenu(menu);
		}

	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * Pops every back stack entry, then adds a fresh Home under the name "HomeTabletFragment", so
	 * the stack ends with that one entry.
	 */
	public void popAllFragmentAndLaunchHomeFragment() {

		int count = fragmentManager.getBackStackEntryCount();

		try {

			for (int i = 0; i < count; ++i) {
				fragmentManager.popBackStack();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		HomeTabletFragment fragment = new HomeTabletFragment();

		fragmentManager
				.beginTransaction()
				.replace(R.id.list_container, fragment)
				.addToBackStack("HomeTabletFragment")
				.commit();
		

		try {

			// The loader color is passed as String.valueOf of the resolved ARGB int, which is its
			// signed decimal form.
			int loderColor = MainActivity_tabletInstance.getResources().getColor(R.color.custom_loader_color);
			UtilityManager.customDialogWithWhiteBackGround(MainActivity_tabletInstance, String.valueOf(loderColor));
			BootStrapActivity.customDialogCustomWithBackground.show();
			
		} catch (Resources.NotFoundException e) {
			
			e.printStackTrace();
		}


	}
	
	
	
	/**
	 * When an update is available, puts a one-item banner list into Home's recycler view and
	 * attaches swipe handling to it. The service-call flag is cleared in every case.
	 */
	public void showRefreshSwipeViewBanner(){

		if(BootStrapActivity.isUpdateAvailableToDownload){
			initialiseRefreshSwipeView();

			// A newly shown banner resets the flag recording that the user swiped it away.
			BootStrapActivity.userSwipeDismissedRefreshBanner = false;

			mLinearLayoutManager = new LinearLayoutManager(this);
			HomeTabletFragment.mRecyclerview.setLayoutManager(mLinearLayoutManager);
			refreshSwipeViewAdapter = new RefreshSwipeViewAdapter(this, mMovieArrayList);
			HomeTabletFragment.mRecyclerview.setAdapter(refreshSwipeViewAdapter);

			ItemTouchHelper.Callback callback = new ItemSwipeHelper(
					1000, refreshSwipeViewAdapter);
			ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
			itemTouchHelper.attachToRecyclerView(HomeTabletFragment.mRecyclerview);
		}
		
		BootStrapActivity.isAppUpdateServiceCall = false;
	}
	
	

	/**
	 * Builds the single banner entry shown when app updates are available.
	 */
	private void initialiseRefreshSwipeView() {

		mMovieArrayList = new ArrayList<RefreshItemList>();

		for (int i = 0; i < 1; i++) {

			RefreshItemList movie = new RefreshItemList();
			movie.setMovieTitle("App updates available. Tap to download.");

			movie.setMovieSummary("");

			mMovieArrayList.add(movie);
		}
	}
	
	
	

}
