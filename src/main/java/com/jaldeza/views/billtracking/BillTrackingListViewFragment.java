/*
 * Shows a paged, searchable list of bills for one tracking level, reading its URL, level and
 * optional preloaded rows from the fragment arguments. getBillListView wires the layout and calls
 * loadBillFirstData, which either starts an APIManager.Service request whose reply reaches
 * handlerForReceivedList, or, offline, posts straight to that handler so it reads rows cached in
 * DBManager. The handler parses UtilityManager.Response, replaces the cache, works out the page
 * count and calls setupAdapterView, which one second later attaches the scroll listener and the
 * first page. Scrolling runs PaginationReceivedScrollListner, whose next-page replies go to
 * paginationServiceResponseHandlerNew, while typed search text is debounced by a Timer and
 * answered from the local database. The flags isLoading, isLastPage and isRefreshOrClearEditAction
 * and the counter currentPageNumber are shared by all these paths, and static fields carry
 * totalBillsCount and callOnResumeOnce across instances.
 */
package com.jaldeza.views.billtracking;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.BillInfoDetail;
import com.jaldeza.model.DataResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.PaginationScrollListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.HomeFragment;
import com.jaldeza.views.fragment.HomeTabletFragment;
import com.jaldeza.views.fragment.MainActivity_Tablet;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BillTrackingListViewFragment extends Fragment {
	private SwipeRefreshLayout swipeRefreshLayoutReceived;
	private ProgressBar pnloadingListProgressbar,searchBillEditProgressBar;
	private ArrayList<BillInfoDetail> billInfoDetailArrayList;
	/**
	 * Value that currentPage is reset to each time a fresh first-page reply is handled.
	 */
	private final static int PAGE_START = 0;
	/**
	 * callPNServiceOnce lets onResumeHandler start the update check only while no earlier check is
	 * waiting on a list reload; removeFooterOnce makes the pagination handler remove the loading
	 * footer just once after the connection drops.
	 */
	private  boolean callPNServiceOnce = true,removeFooterOnce;
	private Context context;
	/**
	 * Static, so it is shared by all instances; read by handlerForReceivedList for the title and
	 * page maths, and reset to 0 in onDestroy.
	 */
	public  static int totalBillsCount;
	private APIManager.Service mServiceReqAsync;
	/**
	 * Static gate so that only one resume at a time is handed to onResumeHandler; it is cleared
	 * before posting and set back to true at the end of the handler and whenever a new view is
	 * built.
	 */
	private static boolean callOnResumeOnce = true;
	private int receivedNextPageId;
	private RelativeLayout noBillsFoundLayout,noInternetLayoutReceived,billFragmentListViewLayout,searchBarBillList;
 	private RecyclerView pnReceivedListView;
 	private TextView no_notification,no_internet_text;
 	/**
 	 * isLoading is reported to the scroll listener so that no second page load starts while one is
 	 * pending; searchDelayVal marks a fresh search result, so that the delayed step in
 	 * setupAdapterView drops the footer and stops paging.
 	 */
 	private boolean isLoading = false,searchDelayVal;
    private boolean isLastPage = false;
    /**
     * Compared with currentPage when deciding whether to add a loading footer, and returned as the
     * listener's total page count; the number of pages actually requested is limited by
     * totalPagesCount.
     */
    private int TOTAL_PAGES = 10000000;
    /**
     * currentPage only counts scroll attempts made offline; currentPageNumber is the 1-based page
     * placed in the request URL; paginationSize is both the per-page size in the URL and the
     * divisor for the page count.
     */
    private int currentPage = PAGE_START, paginationSize = 10, currentPageNumber = 1;
    private LinearLayoutManager linearLayoutManagerForReceivedViewNew;
 	private PaginationReceivedScrollListner receivedScrollListner;
 	private BillTrackingViewAdapter pnReceivedAdapterNew;
 	/**
 	 * Network state captured when the view was built; the pagination handler uses it to tell a
 	 * dropped connection apart from a screen that was opened offline.
 	 */
 	private boolean visitedOnOnlineState;
 	/**
 	 * lastSearchKeyword holds the last text actually searched, so that retyping the same text does
 	 * not run the search again.
 	 */
 	private String baseURL, screenId, appName, trackingLevelName, billUrl, houseName, lastSearchKeyword;
 	/**
 	 * Rows passed in under "BillData"; when present they replace the cache offline,
 	 * pull-to-refresh is disabled and search filters by houseName instead of tracking level.
 	 */
 	private ArrayList mMixedSearchDataList;
 	/**
 	 * Cached root view; non-null means the fragment has already been set up, and onCreateView
 	 * returns it unchanged.
 	 */
 	private View mView;
 	/**
 	 * Derived from totalBillsCount in handlerForReceivedList; it stays 0 for paginationSize bills
 	 * or fewer, so scrolling never asks for page 2 then.
 	 */
 	private int trackingLevel, totalPagesCount;
	private SearchWatcher mSearchWatcher;
 	private ImageView editFieldBillDeleteIcon;
	private EditText searchBillListEdit;
	/**
	 * Debounce timer for search, cancelled on every keystroke.
	 */
	private Timer searchTimer;
	private Drawable searchIcon;
	/**
	 * While true, SearchWatcher ignores text changes, so clearing the field from code does not
	 * start a search; posted runnables reset it after 2 seconds.
	 */
	private boolean isRefreshOrClearEditAction;
	private FragmentManager.OnBackStackChangedListener backStackChangedListener;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {	
    	// Host activity; the later casts to ResideMenuActivity, MainActivity_Tablet and
    	// AppCompatActivity all rely on it.
    	context = getActivity();
		UtilityManager.stopInvalidateBellAnimation(context);
		// Hides the home screen's static image while this list is shown; onDestroy makes it
		// visible again, and any exception is only logged.
		try {
			if (UtilityManager.isTablet(context))
				HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
			else
				HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!UtilityManager.isTablet(context))
			UtilityManager.horizontalProgressBarHideAndShow(context);
		// On phones the navigation flag is cleared only on first creation, which lets onResume
		// pass its check.
		if (!UtilityManager.isTablet(context))
			if (mView == null)
				((ResideMenuActivity)context).isFragmentNavigationStarted = false;
		// Runs only once per instance; when the view is recreated from the back stack the cached
		// mView comes back with its list and no new request is made.
		if(mView == null){
			baseURL = getArguments().getString("BillByTrackingLevelURL");
			screenId = getArguments().getString("LinkedScreen");
			houseName = getArguments().getString("HouseName");
			// The level arrives as a string; Integer.valueOf throws NumberFormatException if it is
			// not numeric.
			trackingLevel = Integer.valueOf(getArguments().getString("TrackingLevel"));
			// The bill count is appended later by updateActionBarTitle.
			trackingLevelName = getArguments().getString("TrackingLevelName") + " Bills ";
			mMixedSearchDataList = (ArrayList) getArguments().getSerializable("BillData");
			// Path is base/level/page/size; for tracking level 3 the first URL ends in /3/1/10.
			billUrl = baseURL + "/" + trackingLevel + "/" + currentPageNumber + "/" + paginationSize;
			if (BootStrapActivity.BootAppPreviewModePref)
				appName = BootStrapActivity.EMULATOR_APPNAME;
			else
				appName = "sample-app-name";
			initVariables();
		}
        setHasOptionsMenu(true);
        return mView;
    }
    /**
     * Records network state before building the view, because getBillListView already starts the
     * first load, and the pagination handler reads visitedOnOnlineState.
     */
    private void initVariables(){
    	visitedOnOnlineState = UtilityManager.haveNetworkConnection(context);
    	removeFooterOnce = false;
    	mView = getBillListView(context);
        // Title starts without a count until the first data arrives.
        screenTitle = trackingLevelName;
    }

    /**
     * Replaces the adapter on every call, so earlier items are dropped, picks which placeholder
     * layout to show, then after a delay attaches paging and the given rows.
     */
    private void setupAdapterView(ArrayList<BillInfoDetail> billInfoDetailArrayList) {
		 pnReceivedAdapterNew = null;
		 pnReceivedAdapterNew = new BillTrackingViewAdapter(context);
		 pnReceivedListView.setVisibility(View.VISIBLE);
		 swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);
		 pnReceivedListView.setAdapter(pnReceivedAdapterNew);
		 // Empty result: offline shows the no-internet layout and hides the search bar, online
		 // shows the no-bills layout.
		 if (billInfoDetailArrayList == null || billInfoDetailArrayList.size() == 0) {
			 if(!UtilityManager.haveNetworkConnection(context) && billInfoDetailArrayList.size() == 0) {
				 noBillsFoundLayout.setVisibility(View.GONE);
				 noInternetLayoutReceived.setVisibility(View.VISIBLE);
				 searchBarBillList.setVisibility(View.GONE);
				 pnloadingListProgressbar.setVisibility(View.GONE);
				 try {
					billFragmentListViewLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			 } else {
				 noBillsFoundLayout.setVisibility(View.VISIBLE);
				 noInternetLayoutReceived.setVisibility(View.GONE);
				 pnloadingListProgressbar.setVisibility(View.GONE);
				 try {
					 billFragmentListViewLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
		 } else {
			 // Non-empty result changes layouts only when online, restoring the list background
			 // per device type.
			 if(billInfoDetailArrayList != null && billInfoDetailArrayList.size() != 0){
				 if(UtilityManager.haveNetworkConnection(context)){
					 if(billInfoDetailArrayList.size() == 0){
						 noBillsFoundLayout.setVisibility(View.VISIBLE);
						 pnloadingListProgressbar.setVisibility(View.GONE);
					 }else{
						 noBillsFoundLayout.setVisibility(View.GONE);
						 try {
							 if (UtilityManager.isTablet(context)) {
								 billFragmentListViewLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
							 } else {
										 billFragmentListViewLayout.setBackground(((ResideMenuActivity)context).mBGDrawable);
									 }
						 } catch (Exception e) {
							 e.printStackTrace();
						 }
					 }
				 }
			 } 
		 }
		 // Delayed by one second: the layout manager and scroll listener are set again, and any
		 // non-empty list is loaded with a footer whether online or not.
		 new Handler().postDelayed(new Runnable() {
			  
			   @Override
			   public void run() {
				   isLoading = false;
				   pnReceivedListView.setLayoutManager(linearLayoutManagerForReceivedViewNew);
				   pnReceivedListView.setItemAnimator(new DefaultItemAnimator());
				   pnReceivedListView.addOnScrollListener(receivedScrollListner);
				   if (!UtilityManager.haveNetworkConnection(context)){
					   if(billInfoDetailArrayList != null && billInfoDetailArrayList.size() != 0)
						   loadFirstPageNew(pnReceivedAdapterNew,billInfoDetailArrayList);
				   } else
					   if(billInfoDetailArrayList != null && billInfoDetailArrayList.size() != 0)
						   loadFirstPageNew(pnReceivedAdapterNew,billInfoDetailArrayList);
				   // Offline, or just after a search, there are no more pages to fetch: the footer
				   // is removed and isLastPage set so that the listener stops asking.
				   if((!UtilityManager.haveNetworkConnection(context) && pnReceivedAdapterNew != null) || searchDelayVal){
					   searchDelayVal = false;
					   try {
						   pnReceivedAdapterNew.removeLoadingFooter();
					   } catch (Exception e) {
						   e.printStackTrace();
					   }
					   isLoading = false;
					   isLastPage = true;
				   }
			   }
		  }, 1000);
		 // Closes the shared loading dialog; a failure is only logged.
		 try {
				BootStrapActivity.customDialogCustomWithBackground.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
	 }

    
    /**
     * With a count of 25 the title becomes trackingLevelName, which already ends in " Bills ",
     * followed by "(25)"; invalidateOptionsMenu then makes onPrepareOptionsMenu apply it again.
     */
    private void updateActionBarTitle(int bill_count){
		screenTitle = trackingLevelName + "("+ bill_count+")";
		((AppCompatActivity)context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, screenTitle, UtilityManager.navigationBarBgTextColor));
		((AppCompatActivity)context).setRequestedOrientation(UtilityManager.screenOrientation);
		((AppCompatActivity)context).invalidateOptionsMenu();
		((AppCompatActivity)context).getSupportActionBar().show();
    }
    
    @Override
	public void onResume() {
    	super.onResume();
    	// Tablets pass on the first resume; phones also wait until the activity reports that no
    	// fragment navigation is in progress.
    	if (UtilityManager.isTablet(context)) {
    		if (callOnResumeOnce){
    			callOnResumeOnce = false;
    			onResumeHandler.sendEmptyMessage(0);
    		}    		
    	} else {
    		if (callOnResumeOnce && !((ResideMenuActivity)context).isFragmentNavigationStarted){
    			callOnResumeOnce = false;
    			onResumeHandler.sendEmptyMessage(0);
    		}
    	}
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
		// Resets the shared count, removes the back-stack listener added in getBillListView,
		// restores the home image and cancels any request still running, so that its reply is not
		// delivered to the handlers.
		totalBillsCount = 0;
		if (backStackChangedListener != null) {
			getFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
		}

		if (!UtilityManager.isTablet(context))
			((ResideMenuActivity)context).isFragmentNavigationStarted = false;
    	try {
    		if (UtilityManager.isTablet(context))
    			HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
    		else
    			HomeFragment.pnImageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	try {
			if(mServiceReqAsync != null && !mServiceReqAsync.isCancelled()){
				mServiceReqAsync.cancel(true);
				System.out.println("=========ondestroy async cancelled===========");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    	// Applies the bar colour, screenTitle, orientation and visibility again each time the menu
    	// is prepared, which the invalidateOptionsMenu calls elsewhere trigger.
    	super.onPrepareOptionsMenu(menu);
    	if (!UtilityManager.isTablet(context)) {
    		((AppCompatActivity)context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
 			String formatedStr = screenTitle;
 			((AppCompatActivity)context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, formatedStr, UtilityManager.navigationBarBgTextColor));
 		 	((AppCompatActivity)context).setRequestedOrientation(UtilityManager.screenOrientation);
 		 	((AppCompatActivity)context).getSupportActionBar().show();
    	} else {
    		((AppCompatActivity)context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
 			String formatedStr = screenTitle;
 			((AppCompatActivity)context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, formatedStr, UtilityManager.navigationBarBgTextColor));
 		 	((AppCompatActivity)context).setRequestedOrientation(UtilityManager.screenOrientation);
 		 	((AppCompatActivity)context).getSupportActionBar().show();
    	}
    }

	/**
	 * Current action bar title, including the count once data has arrived.
	 */
	private String screenTitle;
		
		/**
		 * Receives the first page, whether from a server reply, from the offline path or from a
		 * refresh, and always ends by rebuilding the adapter.
		 */
		public Handler handlerForReceivedList = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				try {
					if (UtilityManager.haveNetworkConnection(context) && UtilityManager.Response != null ) {
						try {
							// UtilityManager.Response is the shared reply body; it is parsed once
							// into display objects and once into raw JSON strings for the cache.
							billInfoDetailArrayList = TemplateManager.getBillInfoJSON(UtilityManager.Response, false);
							ArrayList<String> tempBillInfoList = TemplateManager.getBillJSONData(UtilityManager.Response);
							updateActionBarTitle(totalBillsCount);
							try {
								// Cached rows for this app, level and screen are cleared before
								// the new first page is stored, so the cache starts again from the
								// latest data; later pages are appended by the pagination handler.
								DBManager.getmDBManagerInstance(context).deleteAllBillResultsInfo(appName, String.valueOf(trackingLevel), screenId);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A total of zero nulls the list so that setupAdapterView shows the
							// empty state.
							if (totalBillsCount != 0) {
								currentPage = PAGE_START;
								totalPagesCount = 0;
								if (totalBillsCount > paginationSize) {
									// Rounds up to whole pages: 25 bills at 10 per page gives 25 /
									// 10 = 2 plus 1 for the remainder of 5, so 3 pages. At 10
									// bills or fewer this block is skipped and totalPagesCount
									// stays 0.
									totalPagesCount = totalBillsCount / paginationSize;
									if (totalBillsCount % paginationSize != 0) {
										totalPagesCount += 1;
									}
								}
								System.out.println("totalPagesCount >>>>>>>>>> " + totalPagesCount);
								if(tempBillInfoList != null){
									try {
										DBManager.getmDBManagerInstance(context).addBillResultsInfo(tempBillInfoList, appName, String.valueOf(trackingLevel), screenId);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								billInfoDetailArrayList = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (mMixedSearchDataList == null) {
							ArrayList<String> tempBillInfoList = DBManager.getmDBManagerInstance(context).getBillsByTrackingLevel(appName, String.valueOf(trackingLevel), screenId);
							billInfoDetailArrayList = TemplateManager.getBillInfoDetailsDataForOffline(tempBillInfoList);
						} else {
							billInfoDetailArrayList = TemplateManager.getBillInfoDetailsDataForOffline(mMixedSearchDataList);
						}
						updateActionBarTitle(billInfoDetailArrayList.size());
					}
					// Reached on both the online and offline paths unless an exception was thrown
					// earlier.
					setupAdapterView(billInfoDetailArrayList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Re-enables the update check in onResumeHandler, even after a parse failure.
				callPNServiceOnce = true;
				
			}	
		};

	/**
	 * Cancels any pending request before starting a new one, so a stale page reply is not
	 * delivered to a handler; the task runs on the thread-pool executor so other AsyncTasks do not
	 * hold it back.
	 */
	public void getBillsByTrackingLevelFirstResp(Context context,String url, Handler handler){
		System.out.println("billURL >>> " + url);
		APIManager mAPIManager = new APIManager();
		if(mServiceReqAsync != null){
			if(!mServiceReqAsync.isCancelled())
				mServiceReqAsync.cancel(true);
		}
		mServiceReqAsync = mAPIManager.new Service(context, 58, 58, handler, url);
	   	mServiceReqAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Appends one further page to the adapter and caches its raw rows.
	 */
	public Handler paginationServiceResponseHandlerNew = new Handler() {
		@Override
        public void handleMessage(Message msg) {
            ArrayList<BillInfoDetail> result = new ArrayList<>();
            if (UtilityManager.haveNetworkConnection(context)) {
            	try {
					removeFooterOnce = false;
	            	ArrayList<BillInfoDetail> billInfoJSON = TemplateManager.getBillInfoJSON(UtilityManager.Response,false);
	            	ArrayList<String> tempPushNotificationsList = TemplateManager.getBillJSONData(UtilityManager.Response);
	            	// Nothing could be parsed: the footer is removed and loading ends, with
	            	// nothing added.
	            	if(billInfoJSON == null){
	            		pnReceivedAdapterNew.removeLoadingFooter(); 
	            		isLoading = false;
	            		return;
	            	}
	            	// Every page fetched is cached too, so offline search covers all pages seen so
	            	// far.
	            	if(tempPushNotificationsList != null){
	    				try {
	    					DBManager.getmDBManagerInstance(context).addBillResultsInfo(tempPushNotificationsList, appName, String.valueOf(trackingLevel), screenId);
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    				}
	    			}
	            	result = billInfoJSON;
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            
            // Entered when rows arrived or the view was first built online; otherwise only the
            // footer is removed.
            if(result != null && (result.size() != 0 || visitedOnOnlineState)){
                // Connection lost after being online: the footer is removed once and nothing is
                // appended.
                if(!UtilityManager.haveNetworkConnection(context) && visitedOnOnlineState){
                	if(removeFooterOnce == false){
            			pnReceivedAdapterNew.removeLoadingFooter(); 
            			isLoading = false;
            			removeFooterOnce = true;
            		}
                	isLoading = false;
                } else {
                	pnReceivedAdapterNew.removeLoadingFooter(); 
                	isLoading = false;
                	pnReceivedAdapterNew.addAll(result);
                	// A footer is added again after the new rows; the scroll listener removes it
                	// when currentPageNumber reaches totalPagesCount.
                	if (currentPage != TOTAL_PAGES) pnReceivedAdapterNew.addLoadingFooter();
                	else isLastPage = true;
                }
            }else {
                    pnReceivedAdapterNew.removeLoadingFooter();
                    isLoading = false;
            }
        }
	};
    
	/**
	 * Online only: clears search and paging, holds off the search watcher for 2 seconds while the
	 * field is cleared, and reloads page 1. The spinner is always stopped 3 seconds later by
	 * onItemsLoadComplete, whatever the outcome.
	 */
	void refreshItems(SwipeRefreshLayout swipeRefreshLayout) {
	    boolean checkNetworkState = UtilityManager.haveNetworkConnection(context);
	    if(checkNetworkState) {
	    	isRefreshOrClearEditAction = true;
	    	resetViewsInit();
	    	new Handler().postDelayed(new Runnable() {
	 		     @Override
	 		     public void run() {
	 		    	isRefreshOrClearEditAction = false;
	 		     }
	 		}, 2000);
	    	getBillsByTrackingLevelFirstResp(context, billUrl, handlerForReceivedList);
	    } else {
	    	swipeRefreshLayout.setRefreshing(false);
	    	Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
	    }
	    onItemsLoadComplete(swipeRefreshLayout);
	}
	
	 /**
	  * Stops the refresh spinner on a fixed 3-second delay rather than when data arrives.
	  */
	 void onItemsLoadComplete(final SwipeRefreshLayout swipeRefreshLayout) {
	    new Handler().postDelayed(new Runnable() {
	      @Override
	      public void run() {

	        swipeRefreshLayout.setRefreshing(false);
	      }
	    }, 3000);
	  }
	 
		 
	 /**
	  * Inflates and wires the whole screen and ends by starting the first load, so the arguments
	  * and visitedOnOnlineState must already be set when it is called.
	  */
	 public View getBillListView(Context context) {
		 
		 LayoutInflater inflater=LayoutInflater.from(context);
		 View pushNotificationFragmentReceivedView = inflater.inflate(R.layout.bill_listview_fragment,null);
		 
		 pnReceivedListView = (RecyclerView) pushNotificationFragmentReceivedView.findViewById(R.id.pn_adapter_recycler_list);
		 pnReceivedListView.setTag("Received");
		 swipeRefreshLayoutReceived = (SwipeRefreshLayout) pushNotificationFragmentReceivedView.findViewById(R.id.swipeToRefresh);
		 searchBillListEdit = (EditText) pushNotificationFragmentReceivedView.findViewById(R.id.searchBillListEdit);
		 editFieldBillDeleteIcon = (ImageView) pushNotificationFragmentReceivedView.findViewById(R.id.editFieldBillDeleteIcon);
		 searchBillEditProgressBar = (ProgressBar) pushNotificationFragmentReceivedView.findViewById(R.id.searchBillEditProgressBar);
		 billFragmentListViewLayout = (RelativeLayout) pushNotificationFragmentReceivedView.findViewById(R.id.bill_fragment_list_view);
		 searchBarBillList = (RelativeLayout) pushNotificationFragmentReceivedView.findViewById(R.id.searchBarBillList);
		 swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);
		 pnReceivedListView.setVisibility(View.VISIBLE);
		 // Item changes do not resize the RecyclerView itself, which lets it skip a full layout
		 // pass.
		 pnReceivedListView.setHasFixedSize(true);
		 
	     no_notification= (TextView)pushNotificationFragmentReceivedView.findViewById(R.id.emptyList);
	     no_internet_text= (TextView)pushNotificationFragmentReceivedView.findViewById(R.id.no_internet_text);
		 noBillsFoundLayout = (RelativeLayout) pushNotificationFragmentReceivedView.findViewById(R.id.no_pn_layout);
		 noInternetLayoutReceived = (RelativeLayout) pushNotificationFragmentReceivedView.findViewById(R.id.no_internet_layout);
		 pnloadingListProgressbar = (ProgressBar) pushNotificationFragmentReceivedView.findViewById(R.id.pnloadingListProgressbar);
		 
		swipeRefreshLayoutReceived.setColorSchemeColors(Color.parseColor(UtilityManager.navigationBarBgColor));
		 setupBGLayouts();
		 swipeRefreshLayoutReceived.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							Context fragmentContext = BillTrackingListViewFragment.this.context;
							boolean checkNetworkState = UtilityManager.haveNetworkConnection(fragmentContext);
							if(!checkNetworkState) {
						    	swipeRefreshLayoutReceived.setRefreshing(false);
						    	Toast.makeText(fragmentContext, fragmentContext.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
						    } else {
						    	// A refresh may page again, so the last-page mark from the
						    	// previous list is cleared first.
						    	isLastPage = false;
						    	refreshItems(swipeRefreshLayoutReceived);
						    }
						}
		 });
		 
		 // Rows passed in as an argument do not come from the paged URL, so a refresh is not
		 // offered for them.
		 if(mMixedSearchDataList != null)
			 swipeRefreshLayoutReceived.setEnabled(false);
			 
		 linearLayoutManagerForReceivedViewNew = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		 pnReceivedListView.setLayoutManager(linearLayoutManagerForReceivedViewNew);
		 pnReceivedListView.setItemAnimator(new DefaultItemAnimator());
		 
		 // The base listener calls loadMoreItems near the end of the list unless isLoading or
		 // isLastPage says otherwise.
		 receivedScrollListner = new PaginationReceivedScrollListner(linearLayoutManagerForReceivedViewNew);
		 pnReceivedListView.addOnScrollListener(receivedScrollListner);
		    	 
		// On tablets the empty-state text style depends on screen density: mdpi gets one style and
		// every other density the Hdpi one.
		String density = UtilityManager.GetScreenDensity(context);		
		if (UtilityManager.isTablet(context)) {
			if (density.equalsIgnoreCase("mdpi")) {
			no_notification.setTextAppearance(getActivity(),R.style.TextAppearance_ContentGreyColorTablet);
			no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
			} else {
				no_notification.setTextAppearance(getActivity(),R.style.TextAppearance_ContentGreyColorTabletHdpi);
				no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
			}
		 }
		if (UtilityManager.isTablet(context)) {
			no_notification.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
					context.getResources().getString(R.string.font_family)));
			no_internet_text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
					context.getResources().getString(R.string.font_family)));
		}
		     
		    UtilityManager.Analytics_trackScreen(context,"BillTracking", "BillTracking");
		    // Both gates are reopened so that the first resume after building runs onResumeHandler
		    // and may start the update check.
		    callPNServiceOnce = true;
		    callOnResumeOnce = true;
			// Registered here and removed in onDestroy.
			backStackChangedListener = UtilityManager.getListener(pushNotificationFragmentReceivedView);
			getFragmentManager().addOnBackStackChangedListener(backStackChangedListener);
		    UtilityManager.anim = UtilityManager.FrameAnimation(context);

			// The clear icon is shown only while the field holds text.
			if(searchBillListEdit.getText().length() > 0)
				editFieldBillDeleteIcon.setVisibility(View.VISIBLE);
			else
				editFieldBillDeleteIcon.setVisibility(View.GONE);
			searchIcon = this.context.getResources().getDrawable(android.R.drawable.ic_search_category_default);
			// Search icon sized to a 20dp square; it is removed while a search is shown and
			// restored when search is cleared.
			searchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(this.context,20), UtilityManager.GetSizeInDip(this.context,20));
			searchBillListEdit.setCompoundDrawables(searchIcon, null, null, null);
	
			mSearchWatcher = new SearchWatcher();
			searchBillListEdit.addTextChangedListener(mSearchWatcher);

			// Sets the suppress flag before clearing, so the watcher ignores the setText(null) in
			// resetViewsInit, then reloads page 1.
			editFieldBillDeleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isRefreshOrClearEditAction = true;
					System.out.println("============= inside delete onclick");
					resetBillSearch();
				}
			});
			loadBillFirstData();
		 
		 return pushNotificationFragmentReceivedView;
	}

	/**
	 * Hides both placeholder layouts and restores the list background for the device type.
	 */
	private void setupBGLayouts() {
		noInternetLayoutReceived.setVisibility(View.GONE);
		noBillsFoundLayout.setVisibility(View.GONE);
		try {
			if (UtilityManager.isTablet(context)) {
			billFragmentListViewLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
			} else {
				billFragmentListViewLayout.setBackground(((ResideMenuActivity)context).mBGDrawable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 private void resetBillSearch(){
		 resetViewsInit();
		 loadBillFirstData();
	 }
	 /**
	  * Returns paging to page 1 and empties the search; setText(null) fires SearchWatcher, whose
	  * early return depends on isRefreshOrClearEditAction.
	  */
	 private void resetViewsInit(){
		 currentPageNumber = 1; 
		 billUrl = baseURL + "/" + trackingLevel + "/" + currentPageNumber + "/" + paginationSize;
		 isLastPage = false;
		 lastSearchKeyword = null;
		 editFieldBillDeleteIcon.setVisibility(View.GONE);
		 searchBillListEdit.setText(null);
		 searchBillListEdit.setCompoundDrawables(searchIcon, null, null, null);
		 UtilityManager.hideKeyboard((Activity)context);
		 noInternetLayoutReceived.setVisibility(View.GONE);
	 }
	 /**
	  * Clears the suppress flag after 2 seconds; online requests the current billUrl, offline
	  * posts straight to handlerForReceivedList so that it reads the cache.
	  */
	 private void loadBillFirstData(){
			 new Handler().postDelayed(new Runnable() {
				 
			     @Override
			     public void run() {
			    	 isRefreshOrClearEditAction = false;
			     }
			}, 2000);
		 if(UtilityManager.haveNetworkConnection(context)){
			getBillsByTrackingLevelFirstResp(context, billUrl, handlerForReceivedList);
		 } else {
			 handlerForReceivedList.sendEmptyMessage(0);
		 }

	 }
	
	private void loadLastPNResultsList(){
		if(billInfoDetailArrayList != null && billInfoDetailArrayList.size() == 0)
			pnloadingListProgressbar.setVisibility(View.VISIBLE);
		else
			pnloadingListProgressbar.setVisibility(View.GONE);
		if(billInfoDetailArrayList != null){
			billInfoDetailArrayList.clear();
			pnReceivedAdapterNew.addAll(billInfoDetailArrayList);
			pnReceivedAdapterNew.notifyItemInserted(billInfoDetailArrayList.size());
			pnReceivedAdapterNew.notifyDataSetChanged();					
		}		
	}
	 
	 /**
	  * Moves to the next page and sends the reply to the pagination handler; from page 1 the URL
	  * ends in /level/2/10.
	  */
	 private void loadNextPageNew(Context context) {
			currentPageNumber += 1;
			billUrl = baseURL + "/" + trackingLevel + "/" + currentPageNumber + "/" + paginationSize;
			getBillsByTrackingLevelFirstResp(context, billUrl, paginationServiceResponseHandlerNew);
		}
	
	 /**
	  * Adds the rows and a loading footer while currentPage is at most TOTAL_PAGES; the progress
	  * bar is hidden even when the list is null.
	  */
	 private void loadFirstPageNew(BillTrackingViewAdapter mAdapter, ArrayList<BillInfoDetail> list) {
			if (list != null) {
		        mAdapter.addAll(list); 
		        
		            if (currentPage <= TOTAL_PAGES) mAdapter.addLoadingFooter();
		            else isLastPage = true;
		        }
			pnloadingListProgressbar.setVisibility(View.GONE);
		}

	/**
	 * Background update check: it reads a stored timestamp, posts it to the update service, parses
	 * the comma-separated status codes into showWhichDialogBox and routes that value in
	 * onPostExecute.
	 */
	private class PushNotificationDataAndUpdateService extends AsyncTask<Void, Void, Void> {

		Context context;
		Handler handler;
		int showWhichDialogBox;
		boolean ShowLoader;

		public PushNotificationDataAndUpdateService(Context context, Handler handler,boolean ShowLoader) {
			this.context = context;
			this.handler = handler;
			this.ShowLoader = ShowLoader;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// With ShowLoader set, the shared dialog is closed before the background work starts.
			if(ShowLoader){
				try {
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			Gson gson = new GsonBuilder().create();
			String appName = "";
			if (BootStrapActivity.BootAppPreviewModePref)
				appName = BootStrapActivity.EMULATOR_APPNAME;
			else
				appName = "sample-app-name";
			String publishStatusDateTimeStamp = DBManager.getmDBManagerInstance(context).getServiceData(appName, "https://service.example/api/AppPublishStatus");
			// The publish-status timestamp is used directly unless it is stored as an empty
			// string, in which case the resource timestamp is sent instead.
			String resourceDateTimeStamp = null;
			if (publishStatusDateTimeStamp != null && publishStatusDateTimeStamp.equals(""))
				resourceDateTimeStamp = DBManager.getmDBManagerInstance(context).getServiceData(appName, "https://service.example/api/resource");
			else
				resourceDateTimeStamp = publishStatusDateTimeStamp;
				String response = HttpRequest.postJSON("https://service.example/api/UpdateCheck", UtilityManager.CreateUpdateCheckObject(context, resourceDateTimeStamp,appName).toString());
				System.out.println("***** update service response : "+ response);
				try {
					UtilityManager.updateServiceResponse = gson.fromJson(response, DataResponse.UpdateService.class);
					BootStrapActivity.publishStatusCode = UtilityManager.updateServiceResponse.PublishStatusCode;
					// Stays empty if no code came back, so the loop is skipped; "1,11" splits into
					// "1" and "11".
					String[] results = {};
					if(BootStrapActivity.publishStatusCode != null){
						results = BootStrapActivity.publishStatusCode.split(",");
					}
					BootStrapActivity.resourceDateTimeStamp = UtilityManager.updateServiceResponse.ServerResponseDateTime;
					for (int i = 0; i < results.length; i++){
						// Codes 1, 2 or 5 select 22; an empty entry stores the server time,
						// selects 23 and stops the loop.
						if(results[i].equalsIgnoreCase("1") || results[i].equalsIgnoreCase("2") || results[i].equalsIgnoreCase("5")){
							showWhichDialogBox = 22;
						} else if(results[i].equalsIgnoreCase("")){
							DBManager.getmDBManagerInstance(context).addServiceData("https://service.example/api/AppPublishStatus", UtilityManager.updateServiceResponse.ServerResponseDateTime, appName);
							BootStrapActivity.isBackgroundDownloadingInProgress = false;
							showWhichDialogBox = 23;
							break;
						}
						// Code 11 resets the arrived flag; when it is the only code it selects 23
						// and stores the server time under both keys.
						if(results[i].equalsIgnoreCase("11")){
		            		UtilityManager.putPnArrivedStatus(false);
		            		if(results.length == 1){
		            			BootStrapActivity.isBackgroundDownloadingInProgress = false;
								showWhichDialogBox = 23;
								String value = UtilityManager.updateServiceResponse.ServerResponseDateTime;
								if(value == null || value.equalsIgnoreCase("")) {
									DBManager.getmDBManagerInstance(context).addServiceData("https://service.example/api/resource", value, appName);
									DBManager.getmDBManagerInstance(context).addServiceData("https://service.example/api/AppPublishStatus", value, appName);
								} else{
									DBManager.getmDBManagerInstance(context).addServiceData("https://service.example/api/resource", UtilityManager.updateServiceResponse.ServerResponseDateTime, appName);
									DBManager.getmDBManagerInstance(context).addServiceData("https://service.example/api/AppPublishStatus", UtilityManager.updateServiceResponse.ServerResponseDateTime, appName);
								}
		            		}
	            		}
					}
				} catch (Exception e) {
					// A null or unparseable reply falls back to 23.
					BootStrapActivity.isBackgroundDownloadingInProgress = false;
					showWhichDialogBox = 23;
					e.printStackTrace();
				}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			
			// 1, 2 and 22 are forwarded to the given handler as msg.what; 0 reloads the list; 23
			// reloads it offline and otherwise just closes the dialog.
			if (handler != null) {
				Message msg = new Message();
				msg.what = showWhichDialogBox;
				if (showWhichDialogBox == 1
						|| showWhichDialogBox == 2
						|| showWhichDialogBox == 22) {
					handler.sendMessage(msg);
				} else if (showWhichDialogBox == 0) {
					callHandlerBasedOnSelectedTab();
				} else if (showWhichDialogBox == 0
						|| showWhichDialogBox == 23) {

					if (!UtilityManager.haveNetworkConnection(context)) {
						callHandlerBasedOnSelectedTab();
					} else {
						try {
							BootStrapActivity.customDialogCustomWithBackground.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}
		}
	}

	/**
	 * Restores the host screen for this list: device-specific chrome, a one-time login toast, an
	 * optional update check, then the bar title, colour and orientation; it finally reopens
	 * callOnResumeOnce.
	 */
	public Handler onResumeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			System.out.println("ON RESUME CALLED>>>>>>>>>>>>PN>>>> is pn CLICK true");
			if (UtilityManager.isTablet(context)) {
				((MainActivity_Tablet)context).resetTabletScreen();
				if (HomeTabletFragment.isFromLoginUser) {
					HomeTabletFragment.isFromLoginUser = false;
					try {
						Toast.makeText(context, context.getResources().getString(R.string.login_successful_msg), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			} else {
					UtilityManager.bottomBarHideAndShow(context, "PushNotificationFragmentNewDesign");
					if (HomeFragment.isFromLoginUser) {
						HomeFragment.isFromLoginUser = false;
						try {
							Toast.makeText(context, context.getResources().getString(R.string.login_successful_msg), Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}

			SharedPreferences sharedPreferences = context.getSharedPreferences("DATA_PREFERANCE_NAME", Context.MODE_PRIVATE);
			// The update check runs only while the stored preference string is empty and no
			// earlier check is still pending.
			if (sharedPreferences.getString("DATA_PREFERANCE_KEY_NAME","").equalsIgnoreCase("") && callPNServiceOnce == true) {
				callPNServiceOnce = false;
				if(UtilityManager.haveNetworkConnection(context)){
					HandlerForFavorite handler = new HandlerForFavorite();
					// Static context assigned before the task is created, since the handler is
					// given without its own context.
					HandlerForFavorite.context = context;
					new PushNotificationDataAndUpdateService(context, handler.UIHandler,true).execute();
				} else {
					try {
						BootStrapActivity.customDialogCustomWithBackground.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
			UtilityManager.CloseNavigationDrawable(context);
			((AppCompatActivity)context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
			String formatedStr = screenTitle;
			((AppCompatActivity)context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, formatedStr, UtilityManager.navigationBarBgTextColor));
		 	if (UtilityManager.isTablet(context))
				((MainActivity_Tablet)context).frameType = "ListContainer";
		 	((AppCompatActivity)context).invalidateOptionsMenu();
		 	((AppCompatActivity)context).setRequestedOrientation(UtilityManager.screenOrientation);
		 	((AppCompatActivity)context).getSupportActionBar().show();
		 	System.out.println("PushNotificationFragmentOn resume>>>>>>>>>>>>>>>>>>>PN>>>>>>>>");
		 	callOnResumeOnce = true;
		}
	};
	
	/**
	 * Connects the base pagination listener to this fragment's flags and starts the delayed
	 * next-page request.
	 */
	private class PaginationReceivedScrollListner extends PaginationScrollListener {
	    public PaginationReceivedScrollListner(LinearLayoutManager layoutManager) {
	    	super(layoutManager);
	    }

	    /*
	        Set this to true when starting the fetch of a new page
	     */
	    @Override
	    protected void loadMoreItems() {
	    	System.out.println("isloading >>>>>>>>>>>>>>> inside loadmoreitems");
	        // Set at once so that the base class does not fire again during the one-second delay;
	        // offline the attempt count rises instead.
	        isLoading = true;
	        if(UtilityManager.haveNetworkConnection(context)){
	        	
	        } else 
	        	currentPage += 1;
	        
	        new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	if(UtilityManager.haveNetworkConnection(context)){
	                    // With totalPagesCount 3: at page 1 page 2 is loaded, at 2 page 3, and at
	                    // 3 the footer is removed and isLastPage set. The return keeps isLoading
	                    // true until the pagination handler clears it.
	                    if (( currentPageNumber) < totalPagesCount) {
									loadNextPageNew(context);
									return;
									} else{
										try {
											pnReceivedAdapterNew.removeLoadingFooter();
										} catch (Exception e) {
											e.printStackTrace();
										}
										isLoading = false;
	                    			 isLastPage = true;
	                    		}
	                } else {
	                	try {
	                	pnReceivedAdapterNew.removeLoadingFooter();
	                	} catch (Exception e) {
							e.printStackTrace();
						}
	                	isLoading = false;
	                	isLastPage = true;
	                }
	                // Cleared after the delayed check unless a page request was started, so the
	                // next scroll can trigger another load.
	                isLoading = false;
	            }
	        }, 1000);
	    }

	    @Override
	    public int getTotalPageCount() {
	        // Reports TOTAL_PAGES rather than totalPagesCount; the real stop comes from
	        // isLastPage.
	        return TOTAL_PAGES;
	    }

	    @Override
	    public boolean isLastPage() {
	        return isLastPage;
	    }

	    @Override
	    public boolean isLoading() {
	        return isLoading;
	    }
	}
	/**
	 * Reloads the list through the first-page handler, which picks online or cached data by
	 * itself.
	 */
	private void callHandlerBasedOnSelectedTab(){
		handlerForReceivedList.sendEmptyMessage(0);
	}
	/**
	 * Runs a debounced local search on each text change, or restores the full list when the field
	 * is emptied.
	 */
	class SearchWatcher implements TextWatcher
	 {
	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) 
	{
    	// Only the last keystroke within 600 ms leads to a search.
    	if(searchTimer != null)
    		searchTimer.cancel();
    	
    	// Ignored during clears made from code and once after the adapter flags detail navigation;
    	// that flag is cleared here.
    	if(isRefreshOrClearEditAction || (pnReceivedAdapterNew != null && pnReceivedAdapterNew.isDetailsNavigation)){
    		if(pnReceivedAdapterNew != null)
    			pnReceivedAdapterNew.isDetailsNavigation = false;
    		return;
    	}
    	final String searchValueFromEditField = searchBillListEdit.getText().toString().trim();
    	if(searchValueFromEditField.length() == 0)
    		lastSearchKeyword = null;
    	// Emptied field with server-backed rows: back to page 1 and a fresh first load.
    	if(searchValueFromEditField.length() == 0 && mMixedSearchDataList == null){
    		setupBGLayouts();
    		currentPageNumber = 1;
    		billUrl = baseURL + "/" + trackingLevel + "/" + currentPageNumber + "/" + paginationSize;
    		isLastPage = false;
        	loadBillFirstData();
    		return;
    	}if(searchValueFromEditField.length() == 0 && mMixedSearchDataList != null){
    		setupBGLayouts();
    		updateActionBarTitle(billInfoDetailArrayList.size());
    		setupAdapterView(billInfoDetailArrayList);
    		return;
    	} 
	    else if(searchValueFromEditField.equalsIgnoreCase(lastSearchKeyword)){
	    	return;
	    }
	    // Debounce: run the search once typing pauses
	    searchTimer = new Timer();
	    // TimerTask runs on a timer thread, so all view work is posted to the UI thread.
	    searchTimer.schedule(new TimerTask()
    	{		
		@Override
		public void run() {
			((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				    	   	String searchInputValue = "";
				    	   	    	   // Reads the field again when the timer fires, so it uses
				    	   	    	   // the text as it stands after typing pauses.
				    	   	    	   searchInputValue = searchBillListEdit.getText().toString().trim();
				    	   	    	   lastSearchKeyword = searchInputValue;
				    	   	    	   if(searchInputValue.length()> 0){
				    	   	    		   editFieldBillDeleteIcon.setVisibility(View.VISIBLE);
				    	   	    		   searchBillListEdit.setCompoundDrawables(null, null, null, null);
				    	   	    		   ArrayList<String> tempSearchBillInfoList = null;
				    	   	    		   // Without argument rows the cache is searched by
				    	   	    		   // tracking level; with them the level is blank and the
				    	   	    		   // rows are filtered by houseName.
				    	   	    		   if(mMixedSearchDataList == null){
				    	   	    			  tempSearchBillInfoList = DBManager.getmDBManagerInstance(context).getBillSearchResultsInfo(appName,  String.valueOf(trackingLevel), screenId, searchInputValue, "");
				    	   	    		   }
				    	   	    		   else{
				    	   	    			  tempSearchBillInfoList = DBManager.getmDBManagerInstance(context).getBillSearchResultsInfo(appName,  "", screenId, searchInputValue, houseName);
				    	   	    		   }
				    	   	    		   ArrayList<BillInfoDetail> searchBillInfoArrayList = TemplateManager.getBillInfoDetailsDataForOffline(tempSearchBillInfoList);
				    	   	    		   System.out.println("searchBillInfoArrayList size "+searchBillInfoArrayList.size());
				    	   	    		   updateActionBarTitle(searchBillInfoArrayList.size());
				    	   	    		   setupAdapterView(searchBillInfoArrayList);
				    	   	    		   // Set after setupAdapterView so that its one-second
				    	   	    		   // step removes the footer and blocks paging of search
				    	   	    		   // results.
				    	   	    		   searchDelayVal = true;
				    	   	    	   } else  {
				    	   	    		   // The field was emptied before the timer fired; unless
				    	   	    		   // a clear is in progress, paging and the list are
				    	   	    		   // reset.
				    	   	    		   if(!isRefreshOrClearEditAction){
				    	   	    			   System.out.println("============= inside textwatcher");
				    	   	    			   resetBillSearch();
				    	   	    		   }
				    	   	    	   }
			}
			});
		}
	},600);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}

}
