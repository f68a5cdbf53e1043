/*
 * Shows push notifications in a view pager of recycler lists, loading the first page from the
 * network when connected and from the local database otherwise, and appending further pages as a
 * list is scrolled. Every network call goes through an APIManager.Service task held in
 * mServiceReqAsync, so starting a request cancels the previous one. Each task reports to one of
 * the Handler fields, which parse UtilityManager.Response, save rows to the database and rebuild
 * the adapter, then fill it through loadFirstPageNew one second later. The scroll listeners read
 * the shared isLoading, isLastPage, currentPage and next-page-id fields that those handlers write.
 * Search goes online through searchHandler or, without a connection, becomes a database query.
 * onResume posts onResumeHandler, which may start PushNotificationDataAndUpdateService, whose
 * result leads back to the handler of the current tab.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.PushNotification;
import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.PaginationScrollListener;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PushNotificationFragmentNewDesign extends Fragment {

    Fragment fragment = null;
    /**
     * Static, so it is shared by every instance of this fragment. onResume clears it before
     * posting onResumeHandler and the handler sets it back at its end, so a second onResume that
     * arrives before the message has run posts nothing. Each page builder also sets it back to
     * true.
     */
    public static boolean callOnResumeOnce = true;
    /**
     * Guards the update-check task started from onResumeHandler. It is cleared when the check
     * starts and set back to true at the end of each list handler, so a later onResume cannot
     * start another check until a list result has been handled.
     */
    public boolean callPNServiceOnce = true;
    /**
     * Last text a search ran with. searchPNListForOffline does nothing when the new text equals it
     * ignoring case, and searchHandler also sets it after an online search, so a later offline
     * query with the same text is skipped.
     */
    private String lastSearchValue = "";
    public View view;
    public Context context;
    public RecyclerView pnReceivedListView, pnSentListView, pnPendingListView;
    FloatingButton pnFloatingButton;
    String pncURL;
    /**
     * Next page ids that the service returns for each tab. In the scroll listeners, -1 means no
     * further page: the footer is removed and the id reset to 0. While online, an id of 0 requests
     * nothing; any other value is passed to loadNextPageNew.
     */
    int pendingNextPageId, sentNextPageId, receivedNextPageId;
    /**
     * Sets the tab bar weights in setUpViews; initVariables fixes it at 1, which hides the tab bar
     * and the indicator line.
     */
    int numberOfSwipeTabs;

    private CustomViewPager viewPager;
    LayoutInflater inflater;
    ViewGroup container;
    /**
     * Set by searchPushNotification when an online search is sent, cleared by resetOnlineSearch
     * and by searchHandler on a null result. While it is set, handlerForReceivedList leaves the
     * screen unchanged when the first page comes back empty.
     */
    boolean isOnlineSearchInprogress;
    /**
     * The New manager belongs to the received list and its scroll listener and is reattached by
     * the handlers. The other one is created anew by both the sent and the pending page builders,
     * so it ends up belonging to whichever page was built last.
     */
    LinearLayoutManager linearLayoutManagerForReceivedView, linearLayoutManagerForReceivedViewNew;
    /**
     * no_notification and no_internet_text are reassigned by each page builder, so after the pager
     * has built its pages they refer to the last page's views.
     */
    TextView no_notification, no_internet_text, pendingtextView, receivedTextView, senttextView;
    SwipeRefreshLayout swipeRefreshLayoutReceived, swipeRefreshLayoutPending, swipeRefreshLayoutSent;
    RelativeLayout noInternetLayoutReceived, no_pn_layout_received,
            noInternetLayoutSent, no_pn_layout_sent,
            searchBarPNPending, noInternetLayoutPending, no_pn_layout_pending, searchBarPNSent, searchBarPNReceived;
    EditText searchPNTextPending, searchPNTextSent, searchPNTextReceived;
    private ProgressBar pnloadingListProgressbar, searchEditProgressBar;
    ImageView editFieldDeleteIconReceived, editFieldDeleteIconSent, editFieldDeleteIconPending;
    public String screenId;
    String screenTitle, selectionColor, textColor, backgroundColor, currentTab;
    DataResponse.DataContent data;
    /**
     * Tags of the pages that the pager shows, filled only by setupViewPager. onPageSelected
     * recolours the tabs only when it holds at least two entries.
     */
    private List<String> containView;
    public PushNotificationNewModel pnModelForReceived, pnModelForSent, pnModelForPending;
    /**
     * The single outstanding network task. Every request method cancels it first unless it is
     * already cancelled, then stores the new task here; onDestroy cancels it as well.
     */
    APIManager.Service mServiceReqAsync;

    /**
     * Rows shown per tab. searchHandler writes its results into pnNewListReceived whatever the
     * tab, and its sent and pending branches then read that same list.
     */
    public List<PushNotificationNewModel.ReceivedPNList> pnNewListPending, pnNewListSent, pnNewListReceived;
    PnRecyclerViewAdapterNew pnSentAdapterNew, pnPendingAdapterNew, pnReceivedAdapterNew;
    String linkedScreen;
    public RelativeLayout pendingIndicator, sentIndicator, receivedIndicator, pending, sent, received;
    Drawable searchIcon;
    public LinearLayout tabBar,lineIndicator;
    /**
     * The received list's pagination listener, kept as a field so the received handler,
     * searchHandler and the offline search can add it again after changing the adapter.
     */
    PaginationReceivedScrollListner receivedScrollListner;
    /**
     * Every listener added through addBackStackListener, kept so that onDestroy can remove each
     * one from the FragmentManager and then empty the list.
     */
    private final List<FragmentManager.OnBackStackChangedListener> backStackListeners = new ArrayList<FragmentManager.OnBackStackChangedListener>();

    /**
     * Stops the received search box's text watcher from starting another offline search while one
     * is pending. It is cleared when the offline search shows its results or its empty layout,
     * when text is deleted, by any key event, and by onResume when offline.
     */
    private boolean offlineSearchInProgress;
    String searchString;

    /**
     * Paging state shared by all three scroll listeners. currentPage starts at 0 and grows by one
     * per load, so it stays far below TOTAL_PAGES in practice, and the checks against TOTAL_PAGES
     * keep adding a loading footer after each page.
     */
    private static final int PAGE_START = 0;
    /**
     * Returned by isLoading() in the scroll listeners. It is set true when a page load is
     * scheduled, and false once the delayed request has been started or a result has been shown.
     */
    private boolean isLoading = false;
    /**
     * Once true, the scroll listeners ask for no more pages. It is set by the received listener
     * when offline with search text, and cleared by swipe refresh and by an offline
     * searchPushNotification.
     */
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 10000000;
    private int currentPage = PAGE_START;
    /**
     * Set in initVariables to whether the screen first opened with a connection. The pagination
     * handlers use it to tell an offline scroll of a list that was opened online, where the footer
     * is removed once and no rows are added, from a session that was offline from the start.
     */
    public boolean visitedOnOnlineState;
    /**
     * Makes sure the loading footer is removed only once while scrolling offline after an online
     * start. Each online pagination response resets it to false; searchHandler also removes the
     * footer of fresh search results when it is false.
     */
    public boolean removeFooterOnce;

    /**
     * Number of characters inserted by the previous text change in the received search box. A
     * smaller count in the next change, such as a deletion, clears offlineSearchInProgress so that
     * the next offline search can run.
     */
    int mCount = 0;

    /**
     * Handles the first page of the received list, both after a network request and when it is
     * sent directly while offline. Online, it parses UtilityManager.Response, saves the page and
     * records receivedNextPageId; offline, it reads the first stored rows. Either way it puts an
     * empty adapter on the list, sets the empty, no-internet and search-bar layouts, then fills
     * the adapter one second later.
     */
    public Handler handlerForReceivedList = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // Preview mode uses the emulator app name, otherwise a fixed app name. The same choice
            // keys every database read and write in this class.
            String AppName_webTesting;
            if (BootStrapActivity.BootAppPreviewModePref) {
                AppName_webTesting = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                AppName_webTesting = "sample-app-name";
            }
            offlineSearchInProgress = false;
            try{
                if (UtilityManager.haveNetworkConnection(context)) {
                    try {
                        // Parsing comes before the delete. If the parse throws, the delete and the
                        // list update are skipped and the previous list is kept. Once parsing
                        // succeeds, all stored rows for this app name are removed, so the fresh
                        // first page replaces them instead of piling up.
                        pnModelForReceived = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);
                        try {
                            DatabaseHelper.getmDatabaseHelperInstance(context).deleteAllPushNotification(AppName_webTesting);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pnNewListReceived = pnModelForReceived.ReceivedPNList;
                        receivedNextPageId = pnModelForReceived.NextPageId;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For a non-empty first page it resets the arrived status through
                    // putPnArrivedStatus(false), saves the rows under the returned ApplicationId,
                    // and shows the search bar. The adapter is created empty here; the delayed
                    // runnable below adds the rows.
                    if (pnNewListReceived != null && pnNewListReceived.size() != 0) {


                        UtilityManager.putPnArrivedStatus(false);
                        try {
                            DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotificationAdvance(pnNewListReceived, AppName_webTesting, pnModelForReceived.ApplicationId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pnReceivedAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnReceivedListView.setVisibility(View.VISIBLE);
                        swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);
                        pnReceivedListView.setAdapter(pnReceivedAdapterNew);


                        if (UtilityManager.haveNetworkConnection(context)) {
                            if (pnNewListReceived.size() == 0) {
                                no_pn_layout_received.setVisibility(View.VISIBLE);
                                offlineSearchInProgress = false;
                                searchBarPNReceived.setVisibility(View.GONE);
                                pnloadingListProgressbar.setVisibility(View.GONE);
                            }
                            else {
                                no_pn_layout_received.setVisibility(View.GONE);
                                searchBarPNReceived.setVisibility(View.VISIBLE);
                            }


                        } else {
                            if (pnNewListReceived.size() == 0) {
                                no_pn_layout_received.setVisibility(View.GONE);
                                searchBarPNReceived.setVisibility(View.GONE);
                                noInternetLayoutReceived.setVisibility(View.VISIBLE);
                                pnloadingListProgressbar.setVisibility(View.GONE);
                            } else {
                                no_pn_layout_received.setVisibility(View.GONE);
                                searchBarPNReceived.setVisibility(View.VISIBLE);
                                noInternetLayoutReceived.setVisibility(View.GONE);
                            }
                        }
                    } else if (!isOnlineSearchInprogress) {
                        pnReceivedAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnReceivedListView.setVisibility(View.VISIBLE);
                        swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);
                        pnReceivedListView.setAdapter(pnReceivedAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            no_pn_layout_received.setVisibility(View.VISIBLE);
                            offlineSearchInProgress = false;
                            searchBarPNReceived.setVisibility(View.GONE);
                            noInternetLayoutReceived.setVisibility(View.GONE);
                            pnloadingListProgressbar.setVisibility(View.GONE);
                        } else {
                            noInternetLayoutReceived.setVisibility(View.VISIBLE);
                            no_pn_layout_received.setVisibility(View.GONE);
                            searchBarPNReceived.setVisibility(View.GONE);
                            pnloadingListProgressbar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (BootStrapActivity.BootAppPreviewModePref) {
                        pnNewListReceived = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance(AppName_webTesting, 2, null, 0, null);
                    } else {
                        pnNewListReceived = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance("sample-app-name", 2, null, 0, null);
                    }
                    if (pnNewListReceived.size() != 0) {

                        pnReceivedAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnReceivedListView.setVisibility(View.VISIBLE);
                        swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);
                        pnReceivedListView.setAdapter(pnReceivedAdapterNew);


                        if (UtilityManager.haveNetworkConnection(context)) {

                            if (pnNewListReceived.size() == 0) {
                                no_pn_layout_received.setVisibility(View.VISIBLE);
                                offlineSearchInProgress = false;
                                searchBarPNReceived.setVisibility(View.GONE);
                                pnloadingListProgressbar.setVisibility(View.GONE);
                            }
                            else {
                                no_pn_layout_received.setVisibility(View.GONE);
                                searchBarPNReceived.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (pnNewListReceived.size() == 0) {
                                no_pn_layout_received.setVisibility(View.GONE);
                                searchBarPNReceived.setVisibility(View.GONE);
                                noInternetLayoutReceived.setVisibility(View.VISIBLE);
                                pnloadingListProgressbar.setVisibility(View.GONE);
                            } else {
                                no_pn_layout_received.setVisibility(View.GONE);
                                searchBarPNReceived.setVisibility(View.VISIBLE);
                                noInternetLayoutReceived.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        pnReceivedAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnReceivedListView.setVisibility(View.VISIBLE);
                        swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);
                        pnReceivedListView.setAdapter(pnReceivedAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            no_pn_layout_received.setVisibility(View.VISIBLE);
                            offlineSearchInProgress = false;
                            searchBarPNReceived.setVisibility(View.GONE);
                            pnloadingListProgressbar.setVisibility(View.GONE);
                        } else {
                            no_pn_layout_received.setVisibility(View.GONE);
                            searchBarPNReceived.setVisibility(View.GONE);
                            noInternetLayoutReceived.setVisibility(View.VISIBLE);
                            pnloadingListProgressbar.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs one second later on this thread. It resets isLoading, reattaches the
                // received layout manager, item animator and scroll listener, and adds the rows
                // plus a loading footer only when there are rows, so an empty list gets no footer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        pnReceivedListView.setLayoutManager(linearLayoutManagerForReceivedViewNew);
                        pnReceivedListView.setItemAnimator(new DefaultItemAnimator());
                        pnReceivedListView.addOnScrollListener(receivedScrollListner);
                        if (pnNewListReceived != null && pnNewListReceived.size() != 0) {
                            loadFirstPageNew(pnReceivedAdapterNew, pnNewListReceived);
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The shared loading dialog is dismissed even when the handling above failed; an
            // exception from dismiss is printed and ignored.
            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets the guard back so that the next onResume may start a new update check now that
            // a list result has been handled.
            callPNServiceOnce = true;
        }
    };

    /**
     * Does the work of onResume once for each callOnResumeOnce cycle. It resets the tablet screen
     * or updates the phone bottom bar, shows the one-time login toast when the home fragment's
     * flag is set (clearing the flag first), styles the action bar with the navigation colours and
     * screen title, sets the orientation and rebuilds the options menu.
     */
    public Handler onResumeHandler = new Handler() {
        public void handleMessage(Message message) {

            System.out.println("ON RESUME CALLED>>>>>>>>>>>>PN>>>> is pn CLICK true");


            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).resetTabletScreen();
                if (HomeTabletFragment.isFromLoginUser) {
                    HomeTabletFragment.isFromLoginUser = false;

                    try {
                        Toast.makeText(context, context.getResources().getString(R.string.login_successful_msg), Toast.LENGTH_SHORT).show();
                    } catch (Exception a) {
                        a.printStackTrace();
                    }
                }
            } else {
                UtilityManager.bottomBarHideAndShow(context, "PushNotificationFragmentNewDesign");
                if (HomeFragment.isFromLoginUser) {
                    HomeFragment.isFromLoginUser = false;

                    try {
                        Toast.makeText(context, context.getResources().getString(R.string.login_successful_msg), Toast.LENGTH_SHORT).show();
                    } catch (Exception a) {
                        a.printStackTrace();
                    }
                }

            }


            // The update check starts only when the stored preference value is empty and no check
            // is pending. Offline it only dismisses the loading dialog, and callPNServiceOnce
            // stays false until a list handler sets it again.
            if (context.getSharedPreferences("DATA_PREFERANCE_NAME", 0).getString("DATA_PREFERANCE_KEY_NAME", "").equalsIgnoreCase("") && callPNServiceOnce) {
                callPNServiceOnce = false;
                if (UtilityManager.haveNetworkConnection(context)) {
                    // HandlerForFavorite.context is a static field set before the task starts. The
                    // task sends results 1, 2 and 22 to UIHandler; other results come back here
                    // through callHandlerBasedOnSelectedTab.
                    HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
                    HandlerForFavorite.context = context;
                    new PushNotificationDataAndUpdateService(context, handlerForFavorite.UIHandler, true).execute();
                } else {
                    try {
                        BootStrapActivity.customDialogCustomWithBackground.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            UtilityManager.CloseNavigationDrawable(context);
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            String title = screenTitle;
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor));


            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).frameType = "ListContainer";
            }

            ((AppCompatActivity) context).invalidateOptionsMenu();


            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
            System.out.println("PushNotificationFragmentOn resume>>>>>>>>>>>>>>>>>>>PN>>>>>>>>");
            // Set back at the end so that the next onResume can post this handler again.
            callOnResumeOnce = true;
        }
    };

    /**
     * Appends the next page to the adapter passed in msg.obj. msg.what picks which tab's next page
     * id to update: 1 received, 2 sent, 3 pending. Online it parses the response and saves any
     * rows; offline it reads stored rows, passing the adapter's current item count.
     */
    public Handler paginationServiceResponseHandlerNew = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String AppName_webTesting;
            if (BootStrapActivity.BootAppPreviewModePref) {
                AppName_webTesting = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                AppName_webTesting = "sample-app-name";
            }
            // Starts as an empty list, so if parsing throws a JSONException the checks below see a
            // non-null, empty list.
            List<PushNotificationNewModel.ReceivedPNList> pnList = new ArrayList<PushNotificationNewModel.ReceivedPNList>();
            PnRecyclerViewAdapterNew adapter = (PnRecyclerViewAdapterNew) msg.obj;
            if (UtilityManager.haveNetworkConnection(context)) {
                try {
                    // Reset on each online response, so that a later offline scroll removes the
                    // footer once again.
                    removeFooterOnce = false;
                    PushNotificationNewModel pnListNew = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);
                    // A null parse result ends this response: the loading footer is removed and
                    // nothing is appended.
                    if (pnListNew == null) {
                        adapter.removeLoadingFooter();
                        return;
                    } else {
                        pnList = pnListNew.ReceivedPNList;
                    }
                    if (msg.what == 1) {
                        receivedNextPageId = pnListNew.NextPageId;
                    } else if (msg.what == 2) {
                        sentNextPageId = pnListNew.NextPageId;
                    } else if (msg.what == 3) {
                        pendingNextPageId = pnListNew.NextPageId;
                    }
                    if (pnList != null && pnList.size() != 0) {
                        if (BootStrapActivity.BootAppPreviewModePref) {
                            DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotificationAdvance(pnList, AppName_webTesting, pnListNew.ApplicationId);
                        } else {
                            DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotificationAdvance(pnList, "sample-app-name", pnListNew.ApplicationId);
                        }
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            } else {
                if (BootStrapActivity.BootAppPreviewModePref) {
                    pnList = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance(AppName_webTesting, 2, null, adapter.getItemCount(), null);
                } else {
                    pnList = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance("sample-app-name", 2, null, adapter.getItemCount(), null);
                }
            }


            // With rows, or in a session opened online: if the connection is now gone, the footer
            // is removed once and no rows are added; otherwise the footer is removed, the rows are
            // appended and a new footer is added unless currentPage equals TOTAL_PAGES. For
            // example, online with 20 new rows, 20 rows are appended and the footer returns at the
            // end. An empty page in a session that began offline only removes the footer.
            if (pnList != null) {
                if (pnList.size() != 0 || visitedOnOnlineState) {

                    if (!UtilityManager.haveNetworkConnection(context) && visitedOnOnlineState) {
                        if (!removeFooterOnce) {
                            adapter.removeLoadingFooter();
                            isLoading = false;
                            removeFooterOnce = true;
                        }
                        isLoading = false;

                    } else {
                        adapter.removeLoadingFooter();
                        isLoading = false;

                        adapter.addAll(pnList);
                        if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                        else isLastPage = true;
                    }

                } else {
                    adapter.removeLoadingFooter();
                }
            } else {
                adapter.removeLoadingFooter();
            }
            // Passed on to Handler's own handleMessage after the adapter has been updated.
            super.handleMessage(msg);
        }
    };

    /**
     * Same flow as paginationServiceResponseHandlerNew for the older PushNotification model. The
     * page is kept in the static UtilityManager.pn field: it is parsed and saved when online, or
     * read from the database with the adapter's item count when offline. Then the footer is
     * removed, or rows are appended with a new footer.
     */
    public Handler paginationServiceResponseHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            PnRecyclerViewAdapter adapter = (PnRecyclerViewAdapter) msg.obj;
            if (UtilityManager.haveNetworkConnection(context)) {
                try {
                    removeFooterOnce = false;
                    UtilityManager.pn = TemplateManager.parsePushNotification(UtilityManager.Response);
                    if (UtilityManager.pn != null && UtilityManager.pn.size() != 0) {
                        if (BootStrapActivity.BootAppPreviewModePref) {
                            DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotification(UtilityManager.pn, BootStrapActivity.EMULATOR_APPNAME);
                        } else {
                            DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotification(UtilityManager.pn, "sample-app-name");
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                if (BootStrapActivity.BootAppPreviewModePref) {
                    UtilityManager.pn = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationTest(BootStrapActivity.EMULATOR_APPNAME, 2, null, adapter.getItemCount(), null);
                } else {
                    UtilityManager.pn = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationTest("sample-app-name", 2, null, adapter.getItemCount(), null);
                }
            }
            List<PushNotification> pnList = UtilityManager.pn;

            // An empty page in a session that began offline only removes the footer. Offline after
            // an online start removes it once, and otherwise the rows are appended behind a new
            // footer.
            if (pnList.size() == 0 && !visitedOnOnlineState) {
                adapter.removeLoadingFooter();
            } else if (!UtilityManager.haveNetworkConnection(context) && visitedOnOnlineState) {
                if (!removeFooterOnce) {
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    removeFooterOnce = true;
                }
                isLoading = false;
            } else {
                adapter.removeLoadingFooter();
                isLoading = false;

                adapter.addAll(pnList);
                if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Receives online search results for the RecyclerView passed in msg.obj. A null parse shows a
     * "No results" toast, clears isOnlineSearchInprogress and hides the search spinner. Otherwise
     * the rows replace pnNewListReceived, the next page id for the tab in msg.what is updated, and
     * the list whose tag matches gets a new adapter built with the search words.
     */
    public Handler searchHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            offlineSearchInProgress = false;
            RecyclerView pnList = (RecyclerView) msg.obj;
            try {
                PushNotificationNewModel pnListNew = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);
                if (pnListNew == null) {
                    Toast.makeText(context, "No results", Toast.LENGTH_SHORT).show();
                    isOnlineSearchInprogress = false;
                    searchEditProgressBar.setVisibility(View.GONE);
                    return;
                } else {
                    pnNewListReceived = pnListNew.ReceivedPNList;
                    if (msg.what == 1) {
                        receivedNextPageId = pnListNew.NextPageId;
                    } else if (msg.what == 2) {
                        sentNextPageId = pnListNew.NextPageId;
                    } else if (msg.what == 3) {
                        pendingNextPageId = pnListNew.NextPageId;
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            pnList.setHasFixedSize(true);
            // Splits on runs of whitespace. An empty query splits into a single empty string,
            // which is turned into null so the adapter gets no words. For example, "big  sale"
            // gives ["big", "sale"], while " sale" gives ["", "sale"] and is kept as is.
            String arr2[] = searchString.toString().split("\\s+");
            if (arr2 != null && arr2.length == 1 && arr2[0].equalsIgnoreCase("")) {
                arr2 = null;
            }
            // Recorded so that searchPNListForOffline skips a later query with the same text.
            lastSearchValue = searchString;

            if (pnList.getTag().equals("Sent")) {
                if (pnNewListReceived != null && pnNewListReceived.size() != 0) {
                    pnSentAdapterNew = new PnRecyclerViewAdapterNew(context, arr2);
                    pnList.setVisibility(View.VISIBLE);
                    pnList.setAdapter(pnSentAdapterNew);

                    // The sent adapter is filled one second later; loadFirstPageNew also hides
                    // both spinners.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFirstPageNew(pnSentAdapterNew, pnNewListReceived);
                        }

                    }, 1000);


                    no_pn_layout_sent.setVisibility(View.GONE);
                } else {
                    no_pn_layout_sent.setVisibility(View.VISIBLE);
                    pnList.setVisibility(View.GONE);
                }
                if (searchString.length() > 0) {
                    editFieldDeleteIconSent.setVisibility(View.VISIBLE);
                } else {

                    editFieldDeleteIconSent.setVisibility(View.GONE);
                }
            } else if (pnList.getTag().equals("Received")) {
                // The received results get an adapter local to this branch. The layout manager and
                // scroll listener are reattached and isLoading reset, so scrolling can ask for the
                // next page from receivedNextPageId.
                if (pnNewListReceived != null && pnNewListReceived.size() != 0) {
                    final PnRecyclerViewAdapterNew pnReceivedAdapterSearch = new PnRecyclerViewAdapterNew(context, arr2);


                    pnReceivedListView.setVisibility(View.VISIBLE);
                    pnReceivedListView.setAdapter(pnReceivedAdapterSearch);
                    isLoading = false;
                    pnReceivedListView.setLayoutManager(linearLayoutManagerForReceivedViewNew);
                    pnReceivedListView.setItemAnimator(new DefaultItemAnimator());
                    pnReceivedListView.addOnScrollListener(receivedScrollListner);

                    // After one second the rows and a footer are added; while removeFooterOnce is
                    // false, the footer that loadFirstPageNew just added is removed again, so the
                    // results end without a loading row.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFirstPageNew(pnReceivedAdapterSearch, pnNewListReceived);
                            if (!removeFooterOnce) {
                                pnReceivedAdapterSearch.removeLoadingFooter();
                            }

                        }

                    }, 1000);

                    no_pn_layout_received.setVisibility(View.GONE);
                } else {
                    no_pn_layout_received.setVisibility(View.VISIBLE);
                    offlineSearchInProgress = false;
                    pnReceivedListView.setVisibility(View.GONE);
                    searchEditProgressBar.setVisibility(View.GONE);
                    pnloadingListProgressbar.setVisibility(View.GONE);
                }
                // The clear icon next to the box shows only while there is search text.
                if (searchString.length() > 0) {
                    editFieldDeleteIconReceived.setVisibility(View.VISIBLE);
                } else {

                    editFieldDeleteIconReceived.setVisibility(View.GONE);
                }
            } else if (pnList.getTag().equals("Pending")) {
                if (pnNewListReceived != null && pnNewListReceived.size() != 0) {
                    pnPendingAdapterNew = new PnRecyclerViewAdapterNew(context, arr2);
                    pnList.setVisibility(View.VISIBLE);
                    pnList.setAdapter(pnPendingAdapterNew);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFirstPageNew(pnPendingAdapterNew, pnNewListReceived);
                        }

                    }, 1000);
                    no_pn_layout_pending.setVisibility(View.GONE);
                } else {
                    no_pn_layout_pending.setVisibility(View.VISIBLE);
                    pnList.setVisibility(View.GONE);
                }
                if (searchString.length() > 0) {
                    editFieldDeleteIconPending.setVisibility(View.VISIBLE);
                } else {

                    editFieldDeleteIconPending.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Same flow as the received handler for the pending list, but with no delete of stored rows
     * before saving and no changes to the list spinner. pnNewListPending is set to null before
     * parsing, so a failed parse falls into the empty-list branch.
     */
    public Handler handlerForPendingList = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String AppName_webTesting;

            try {
                if (BootStrapActivity.BootAppPreviewModePref) {
                    AppName_webTesting = BootStrapActivity.EMULATOR_APPNAME;
                } else {
                    AppName_webTesting = "sample-app-name";
                }
                if (UtilityManager.haveNetworkConnection(context)) {
                    pnNewListPending = null;

                    try {

                        // Rows are saved here right after parsing and again below when the list is
                        // non-empty.
                        pnModelForPending = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);
                        DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotificationAdvance(pnModelForPending.ReceivedPNList, AppName_webTesting, pnModelForPending.ApplicationId);
                        pnNewListPending = pnModelForPending.ReceivedPNList;
                        pendingNextPageId = pnModelForPending.NextPageId;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pnNewListPending != null && pnNewListPending.size() != 0) {

                        UtilityManager.putPnArrivedStatus(false);
                        DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotificationAdvance(pnNewListPending, AppName_webTesting, pnModelForPending.ApplicationId);
                        pnPendingAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnPendingListView.setVisibility(View.VISIBLE);
                        pnPendingListView.setAdapter(pnPendingAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {

                            if (pnNewListPending.size() == 0) {
                                no_pn_layout_pending.setVisibility(View.VISIBLE);
                                searchBarPNPending.setVisibility(View.GONE);
                            }
                            else {
                                no_pn_layout_pending.setVisibility(View.GONE);
                                searchBarPNPending.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (pnNewListPending.size() == 0) {
                                no_pn_layout_pending.setVisibility(View.GONE);
                                searchBarPNPending.setVisibility(View.GONE);
                                noInternetLayoutPending.setVisibility(View.VISIBLE);
                            } else {
                                no_pn_layout_pending.setVisibility(View.GONE);
                                searchBarPNPending.setVisibility(View.VISIBLE);
                                noInternetLayoutPending.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        pnPendingAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnPendingListView.setVisibility(View.VISIBLE);
                        pnPendingListView.setAdapter(pnPendingAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            no_pn_layout_pending.setVisibility(View.VISIBLE);
                            searchBarPNPending.setVisibility(View.GONE);
                            noInternetLayoutPending.setVisibility(View.GONE);
                        } else {
                            noInternetLayoutPending.setVisibility(View.VISIBLE);
                            no_pn_layout_pending.setVisibility(View.GONE);
                            searchBarPNPending.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (BootStrapActivity.BootAppPreviewModePref) {
                        pnNewListPending = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance(AppName_webTesting, 2, null, 0, null);
                    } else {
                        pnNewListPending = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance("sample-app-name", 2, null, 0, null);
                    }
                    if (pnNewListPending.size() != 0) {
                        pnPendingAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnPendingListView.setVisibility(View.VISIBLE);
                        pnPendingListView.setAdapter(pnPendingAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            if (pnNewListPending.size() == 0) {
                                no_pn_layout_pending.setVisibility(View.VISIBLE);
                                searchBarPNPending.setVisibility(View.GONE);
                            }
                            else {
                                no_pn_layout_pending.setVisibility(View.GONE);
                                searchBarPNPending.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (pnNewListPending.size() == 0) {
                                no_pn_layout_pending.setVisibility(View.GONE);
                                searchBarPNPending.setVisibility(View.GONE);
                                noInternetLayoutPending.setVisibility(View.VISIBLE);
                            } else {
                                no_pn_layout_pending.setVisibility(View.GONE);
                                searchBarPNPending.setVisibility(View.VISIBLE);
                                noInternetLayoutPending.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        pnPendingAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnPendingListView.setVisibility(View.VISIBLE);
                        pnPendingListView.setAdapter(pnPendingAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            no_pn_layout_pending.setVisibility(View.VISIBLE);
                            searchBarPNPending.setVisibility(View.GONE);
                        } else {
                            no_pn_layout_pending.setVisibility(View.GONE);
                            searchBarPNPending.setVisibility(View.GONE);
                            noInternetLayoutPending.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // After one second the pending adapter is filled; loadFirstPageNew adds nothing
                // for a null list but still hides the spinners.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPageNew(pnPendingAdapterNew, pnNewListPending);
                    }

                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets the update-check guard back, as the received handler does.
            callPNServiceOnce = true;
            super.handleMessage(msg);
        }
    };

    /**
     * Same flow as the pending handler for the sent list: nulls pnNewListSent, parses and saves,
     * sets sentNextPageId, chooses the empty, no-internet and search-bar layouts, and fills the
     * adapter after one second.
     */
    public Handler handlerForSentList = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                String AppName_webTesting;
                if (BootStrapActivity.BootAppPreviewModePref) {
                    AppName_webTesting = BootStrapActivity.EMULATOR_APPNAME;
                } else {
                    AppName_webTesting = "sample-app-name";
                }
                if (UtilityManager.haveNetworkConnection(context)) {
                    pnNewListSent = null;
                    try {
                        pnModelForSent = TemplateManager.parsePushNotificationForNewService(UtilityManager.Response);
                        DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotificationAdvance(pnModelForSent.ReceivedPNList, AppName_webTesting, pnModelForSent.ApplicationId);
                        pnNewListSent = pnModelForSent.ReceivedPNList;
                        sentNextPageId = pnModelForSent.NextPageId;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pnNewListSent != null && pnNewListSent.size() != 0) {
                        UtilityManager.putPnArrivedStatus(false);
                        DatabaseHelper.getmDatabaseHelperInstance(context).addPushNotificationAdvance(pnNewListSent, AppName_webTesting, pnModelForSent.ApplicationId);
                        pnSentAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnSentListView.setVisibility(View.VISIBLE);
                        pnSentListView.setAdapter(pnSentAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            if (pnNewListSent.size() == 0) {
                                no_pn_layout_sent.setVisibility(View.VISIBLE);
                                searchBarPNSent.setVisibility(View.GONE);

                            }
                            else  {
                                no_pn_layout_sent.setVisibility(View.GONE);
                                searchBarPNSent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (pnNewListSent.size() == 0) {
                                no_pn_layout_sent.setVisibility(View.GONE);
                                searchBarPNSent.setVisibility(View.GONE);
                                noInternetLayoutSent.setVisibility(View.VISIBLE);
                            } else {
                                no_pn_layout_sent.setVisibility(View.GONE);
                                searchBarPNSent.setVisibility(View.VISIBLE);
                                noInternetLayoutSent.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        pnSentAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnSentListView.setVisibility(View.VISIBLE);
                        pnSentListView.setAdapter(pnSentAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            no_pn_layout_sent.setVisibility(View.VISIBLE);
                            searchBarPNSent.setVisibility(View.GONE);
                            noInternetLayoutSent.setVisibility(View.GONE);
                        } else {
                            noInternetLayoutSent.setVisibility(View.VISIBLE);
                            no_pn_layout_sent.setVisibility(View.GONE);
                            searchBarPNSent.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (BootStrapActivity.BootAppPreviewModePref) {
                        pnNewListSent = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance(AppName_webTesting, 2, null, 0, null);
                    } else {
                        pnNewListSent = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance("sample-app-name", 2, null, 0, null);
                    }
                    if (pnNewListSent.size() != 0) {
                        pnSentAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnSentListView.setVisibility(View.VISIBLE);
                        pnSentListView.setAdapter(pnSentAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            if (pnNewListSent.size() == 0 ) {
                                no_pn_layout_sent.setVisibility(View.VISIBLE);
                                searchBarPNSent.setVisibility(View.GONE);
                            }
                                else {
                                no_pn_layout_sent.setVisibility(View.GONE);
                                searchBarPNSent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (pnNewListSent.size() == 0) {
                                no_pn_layout_sent.setVisibility(View.GONE);
                                searchBarPNSent.setVisibility(View.GONE);
                                noInternetLayoutSent.setVisibility(View.VISIBLE);
                            } else {
                                no_pn_layout_sent.setVisibility(View.GONE);
                                searchBarPNSent.setVisibility(View.VISIBLE);
                                noInternetLayoutSent.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        pnSentAdapterNew = new PnRecyclerViewAdapterNew(context);
                        pnSentListView.setVisibility(View.VISIBLE);
                        pnSentListView.setAdapter(pnSentAdapterNew);
                        if (UtilityManager.haveNetworkConnection(context)) {
                            no_pn_layout_sent.setVisibility(View.VISIBLE);
                            searchBarPNSent.setVisibility(View.GONE);
                        } else {
                            no_pn_layout_sent.setVisibility(View.GONE);
                            searchBarPNSent.setVisibility(View.GONE);
                            noInternetLayoutSent.setVisibility(View.VISIBLE);
                        }
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPageNew(pnSentAdapterNew, pnNewListSent);
                    }

                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BootStrapActivity.customDialogCustomWithBackground.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets the update-check guard back so that the next onResume can start a check.
            callPNServiceOnce = true;
            super.handleMessage(msg);
        }
    };


    /**
     * Builds the screen only while view is null; later calls, such as a return from the back
     * stack, reuse the saved view. The order matters: initVariables loads the template data and
     * inflates view, setUpViews finds the tab views, initTabsListners wires them, and
     * setupViewPager fills containView and lets the pager build the pages.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle bundle) {

        context = getActivity();
        inflater = layoutInflater;
        container = group;

        // Stops the bell animation on entry to the notifications screen.
        UtilityManager.stopInvalidateBellAnimation(context);

        // Hides the notification icon of the home fragment while this screen is open; onDestroy
        // shows it again. The static icon view may be missing, so failures are printed and
        // ignored.
        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Phones only: the activity is a ResideMenuActivity, which starts its fragment task and
        // updates its horizontal progress bar.
        if(!UtilityManager.isTablet(context)){
            ((ResideMenuActivity) context).inItFragmentBeginTask(context);
            UtilityManager.horizontalProgressBarHideAndShow(context);
        }


        if (!UtilityManager.isTablet(context)) {

            // Clears the navigation flag only on first creation, so that onResume is allowed to
            // post onResumeHandler.
            if(view==null){
                ((ResideMenuActivity) context).isFragmentNavigationStarted = false;
            }

        }

        if(view==null) {
            initVariables(layoutInflater, group);
            setUpViews();
            initTabsListners();
            setupViewPager(viewPager);
        }
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * The favourite item shows a progress action view on the item and starts ChangeFavIconService
     * for this screen, whose result goes to handlerForFavorite.favHandler. The settings item opens
     * ChannelMainActivity with a Message extra of 2. Every path returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favorite_menu:
                BootStrapActivity.favItemMenu = item;
                BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
                UtilityManager utilityManager = new UtilityManager();
                HandlerForFavorite.context = context;
                UtilityManager.ChangeFavIconService changeFavIconService = utilityManager.new ChangeFavIconService(context, screenId, item, handlerForFavorite.favHandler, context.getResources().getString(R.string.template_notification_title));
                changeFavIconService.execute();
                break;
            case R.id.setting:
                Intent intent = new Intent(context, ChannelMainActivity.class);
                intent.putExtra("Message", 2);
                startActivity(intent);
                break;
        }
        return false;
    }

    /**
     * Picks the menu from template data. When template 30 reports more than zero active channels,
     * the settings menu is used: its first item shows only on tablets, with the icon from template
     * 100's Setting or a built-in drawable, and its second item shows the favourite state.
     * Otherwise only the favourite menu is shown.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        DataResponse.DataContent data = TemplateManager.GetDataOnTemplateId(context, "30");
        TemplateResponse.Data tData = TemplateManager.GetTemplateDataOnTemplateID(context, "100");
        if (data != null && data.ActiveChannels != null && Integer.parseInt(data.ActiveChannels) > 0) {
            inflater.inflate(R.menu.pn_setting, menu);
            if (UtilityManager.isTablet(context)) {
                if (tData.Setting != null) {
                    menu.getItem(0).setIcon(ResourceManager.GetImageFromResources(context, "pn_settings.png"));
                } else {
                    menu.clear();
                    inflater.inflate(R.menu.pn_setting, menu);
                    menu.getItem(0).setIcon(context.getResources().getDrawable(R.drawable.tab_settings));
                }
            } else {
                menu.getItem(0).setVisible(false);
            }
            // A favourite screen shows the frame animation that the page builders store in
            // UtilityManager.anim; otherwise the unmarked image from resources.
            if (UtilityManager.getNewFavoriteStatus(context, "1")) {
                menu.getItem(1).setIcon(UtilityManager.anim);
            } else {
                menu.getItem(1).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        } else {
            menu.clear();
            inflater.inflate(R.menu.favorite_menu, menu);
            if (UtilityManager.getNewFavoriteStatus(context, "1")) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            } else {
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }

        }
    }

    /**
     * Posts onResumeHandler at most once until that handler sets callOnResumeOnce back. On phones
     * it also requires that ResideMenuActivity reports no fragment navigation in progress; tablets
     * skip that check.
     */
    @Override
    public void onResume() {


        super.onResume();
        // Offline, the pending flag is cleared so that the next keystroke in the received search
        // box can start a new offline search.
        if (!UtilityManager.haveNetworkConnection(context)) {
            offlineSearchInProgress = false;
        }
        if (!UtilityManager.isTablet(context)&&callOnResumeOnce && !((ResideMenuActivity) context).isFragmentNavigationStarted) {
            callOnResumeOnce = false;
            onResumeHandler.sendEmptyMessage(0);
        } else if (UtilityManager.isTablet(context) && callOnResumeOnce) {
            callOnResumeOnce = false;
            onResumeHandler.sendEmptyMessage(0);
        }


    }

    /**
     * Undoes the side effects of onCreateView: clears the navigation flag on phones, shows the
     * home notification icon again, cancels the outstanding service task, and removes every back
     * stack listener this fragment added.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (!UtilityManager.isTablet(context)) {
            ((ResideMenuActivity) context).isFragmentNavigationStarted = false;
        }

        try {
            if (UtilityManager.isTablet(context)) {
                HomeTabletFragment.pnImageView.setVisibility(View.VISIBLE);
            } else {
                HomeFragment.pnImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (mServiceReqAsync != null) {
                if (!mServiceReqAsync.isCancelled()) {
                    mServiceReqAsync.cancel(true);
                    System.out.println("=========ondestroy async cancelled===========");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each listener is removed from the FragmentManager before the list is emptied, so
            // none stays registered after the fragment is gone; failures are printed and ignored.
            for (FragmentManager.OnBackStackChangedListener listener : backStackListeners) {
                getFragmentManager().removeOnBackStackChangedListener(listener);
            }
            backStackListeners.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Each time the menu is prepared it reapplies the action bar colour, the title in the
     * navigation text colour, the screen orientation and the action bar's visibility; the tablet
     * and phone paths take the same steps.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!UtilityManager.isTablet(context)) {
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            String title = screenTitle;
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);

            ((AppCompatActivity) context).getSupportActionBar().show();
        } else {
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            String title = screenTitle;
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, title, UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        }
    }

    /**
     * Starts the first-page request with arguments 8, 8 after cancelling any running task. It runs
     * on the thread-pool executor, so it does not queue behind tasks started with execute(), such
     * as the update check. The result goes to mHandler.
     */
    public void getPushNoticationServiceRespFirst(Context mActivity, String url, Handler mHandler) {
        APIManager API = new APIManager();


        if (mServiceReqAsync != null) {
            if (!mServiceReqAsync.isCancelled()) {
                mServiceReqAsync.cancel(true);
                System.out.println("====getPushNoticationServiceRespFirst=====service cancel========");
            }
        }
        mServiceReqAsync = (APIManager.Service) API.new Service(mActivity, 8, 8, mHandler, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Pagination request for the older adapter type, with arguments 25, 25; the adapter is passed
     * so the handler gets it back.
     */
    public void getPushNoticationServiceForPagination(Context mActivity, String url, Handler mHandler, PnRecyclerViewAdapter pnReceivedAdapterSearch) {
        APIManager API = new APIManager();

        if (mServiceReqAsync != null) {
            if (!mServiceReqAsync.isCancelled()) {
                mServiceReqAsync.cancel(true);
                System.out.println("====getPushNoticationServiceForPagination=====service cancel========");
            }
        }
        mServiceReqAsync = (APIManager.Service) API.new Service(mActivity, 25, 25, mHandler, url, pnReceivedAdapterSearch).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Next-page request with arguments 25, 25 and the page id, search text, filter, true, 20 and
     * searchIn. paginationServiceResponseHandlerNew expects the adapter back in msg.obj and the
     * tab number in msg.what.
     */
    public void getPushNoticationServiceForPaginationNew(Context mActivity, String url, Handler mHandler, PnRecyclerViewAdapterNew pnReceivedAdapterSearch, int pageId, int searchIn, String searchString, String filter) {
        APIManager API = new APIManager();

        if (mServiceReqAsync != null) {
            if (!mServiceReqAsync.isCancelled()) {
                mServiceReqAsync.cancel(true);
                System.out.println("=====getPushNoticationServiceForPaginationNew====service cancel========");
            }
        }
        mServiceReqAsync = (APIManager.Service) API.new Service(mActivity, 25, 25, mHandler, url, pnReceivedAdapterSearch, pageId, searchString, filter, true, 20, searchIn).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Search request with arguments 25, 26. searchHandler expects the RecyclerView back in
     * msg.obj, and the tab number selects which next page id it updates.
     */
    public void getPushNoticationServiceForSearch(Context mActivity, String url, Handler mHandler, RecyclerView pnList, int pageId, int searchIn, String searchString, String filter) {
        APIManager API = new APIManager();

        if (mServiceReqAsync != null) {
            if (!mServiceReqAsync.isCancelled()) {
                mServiceReqAsync.cancel(true);
                System.out.println("====getPushNoticationServiceForSearch=====service cancel========");
            }
        }
        mServiceReqAsync = (APIManager.Service) API.new Service(mActivity, 25, 26, mHandler, url, pnList, pageId, searchString, filter, true, 20, searchIn).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Re-runs the list handler of the current tab, matched ignoring case; any other tag does
     * nothing. It is used after the update check when no reply code was set, or when offline.
     */
    private void callHandlerBasedOnSelectedTab() {
        if (currentTab.equalsIgnoreCase("Received")) {
            handlerForReceivedList.sendEmptyMessage(0);
        } else if (currentTab.equalsIgnoreCase("Sent")) {
            handlerForSentList.sendEmptyMessage(0);
        } else if (currentTab.equalsIgnoreCase("Pending")) {
            handlerForPendingList.sendEmptyMessage(0);
        }


    }

    /**
     * Online, it hides the no-internet layout and reloads the first page; if a background download
     * is in progress, it runs the update check instead, with the dialog left open. Offline, it
     * stops the spinner and shows a toast. In either case the spinner is stopped again after three
     * seconds.
     */
    void refreshItems(SwipeRefreshLayout swipeRefreshLayout) {
        if (UtilityManager.haveNetworkConnection(context)) {
            noInternetLayoutReceived.setVisibility(View.GONE);
            if (!BootStrapActivity.isBackgroundDownloadingInProgress) {
                getPushNoticationServiceRespFirst(context, pncURL, handlerForReceivedList);
            } else {
                HandlerForFavorite handlerForFavorite = new HandlerForFavorite();
                HandlerForFavorite.context = context;
                new PushNotificationDataAndUpdateService(context, handlerForFavorite.UIHandler, false).execute();
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // Stop refresh animation
        onItemsLoadComplete(swipeRefreshLayout);
    }

    /**
     * Stops the refresh spinner three seconds later, whether or not the reload has finished.
     */
    void onItemsLoadComplete(final SwipeRefreshLayout swipeRefreshLayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stop refresh animation
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 3000);
    }

    /**
     * Builds the received page, which the pager's instantiateItem asks for. It finds the page
     * views, wires swipe refresh, pagination, the search box and styles, then starts the
     * first-page request online. Offline it sends handlerForReceivedList an empty message so the
     * list loads from the database.
     */
    public View getPnReceivedView(final Context contextPn) {
        View pnListView = LayoutInflater.from(contextPn).inflate(R.layout.pn_list_fragment, null);
        pnReceivedListView = (RecyclerView) pnListView
                .findViewById(R.id.pn_adapter_recycler_list);
        // searchHandler and searchPNListForOffline pick their branch by this tag.
        pnReceivedListView.setTag("Received");
        swipeRefreshLayoutReceived = (SwipeRefreshLayout) pnListView.findViewById(R.id.swipeToRefresh);
        searchBarPNReceived = (RelativeLayout) pnListView.findViewById(R.id.searchBarPN);
        pnFloatingButton = (FloatingButton) pnListView.findViewById(R.id.pnFloatingButton);
        searchPNTextReceived = (EditText) pnListView.findViewById(R.id.searchPN);
        editFieldDeleteIconReceived = (ImageView) pnListView.findViewById(R.id.editFieldDeleteIcon);

        swipeRefreshLayoutReceived.setVisibility(View.VISIBLE);
        pnReceivedListView.setVisibility(View.VISIBLE);
        pnReceivedListView.setHasFixedSize(true);

        no_notification = (TextView) pnListView.findViewById(R.id.emptyList);
        no_internet_text = (TextView) pnListView.findViewById(R.id.no_internet_text);
        no_pn_layout_received = (RelativeLayout) pnListView.findViewById(R.id.no_pn_layout);
        noInternetLayoutReceived = (RelativeLayout) pnListView.findViewById(R.id.no_internet_layout);

        noInternetLayoutReceived.setVisibility(View.GONE);
        no_pn_layout_received.setVisibility(View.GONE);

        pnloadingListProgressbar = (ProgressBar) pnListView.findViewById(R.id.pnloadingListProgressbar);
        searchEditProgressBar = (ProgressBar) pnListView.findViewById(R.id.searchEditProgressBar);
        swipeRefreshLayoutReceived.setColorSchemeColors(Color.parseColor(UtilityManager.navigationBarBgColor));

        // Refresh is refused offline. Online it clears isLastPage and the search text, resets the
        // online search state and reloads the first page through refreshItems.
        swipeRefreshLayoutReceived.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!UtilityManager.haveNetworkConnection(context)) {
                    swipeRefreshLayoutReceived.setRefreshing(false);
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    return;
                }
                isLastPage = false;
                searchPNTextReceived.setText("");
                resetOnlineSearch();
                refreshItems(swipeRefreshLayoutReceived);
            }
        });


        // BIND RECYCLER VIEW
        linearLayoutManagerForReceivedViewNew = new LinearLayoutManager(contextPn, LinearLayoutManager.VERTICAL, false);
        pnReceivedListView.setLayoutManager(linearLayoutManagerForReceivedViewNew);
        pnReceivedListView.setItemAnimator(new DefaultItemAnimator());
        receivedScrollListner = new PaginationReceivedScrollListner(linearLayoutManagerForReceivedViewNew);
        pnReceivedListView.addOnScrollListener(receivedScrollListner);


        // A ColorStateList with one empty state set matches every state, so the floating button is
        // tinted with the navigation bar colour whatever its state.
        int[] colors = new int[] {
                Color.parseColor(UtilityManager.navigationBarBgColor),
        };


        ColorStateList tintList = new ColorStateList(new int[][] { new int[0]},new int[] { colors[0]});
        pnFloatingButton.setBackgroundTintList(tintList);
        pnFloatingButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_button));

        pnFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Floating Button Pressed", Toast.LENGTH_SHORT).show();
            }
        });


        // The system search icon is scaled to 20 dp and shown at the start of the box while it is
        // empty.
        searchIcon = context.getResources()
                .getDrawable(android.R.drawable.ic_search_category_default);
        searchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                UtilityManager.GetSizeInDip(context, 20));
        searchPNTextReceived.setCompoundDrawables(searchIcon, null, null, null);
        if (searchPNTextReceived.getText().length() > 0) {
            editFieldDeleteIconReceived.setVisibility(View.VISIBLE);
        } else {
            editFieldDeleteIconReceived.setVisibility(View.GONE);
        }

        // Received search box watcher. Text present: shows the clear icon and hides the search
        // icon and hint. Text emptied: resets the search state, and if an online search was
        // running, reloads the first page. Offline, it starts a database search unless one is
        // already pending.
        searchPNTextReceived.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // For example, typing one letter gives a count of 1; deleting it gives a count of
                // 0, which is lower, so the pending flag is cleared.
                if (count < mCount) {
                    offlineSearchInProgress = false;
                }
                mCount = count;
                // Online, the pending flag is always cleared, so the offline search below starts
                // only without a connection.
                if (UtilityManager.haveNetworkConnection(contextPn)) {
                    offlineSearchInProgress = false;
                }

                if (searchPNTextReceived.getText().length() > 0) {
                    editFieldDeleteIconReceived.setVisibility(View.VISIBLE);
                    searchPNTextReceived.setCompoundDrawables(null, null,
                            null, null);
                    searchPNTextReceived.setHint("");
                } else {
                    // An online search was showing results, so the search state is reset and the
                    // full list is requested again.
                    if (isOnlineSearchInprogress) {
                        resetOnlineSearch();
                        loadLastPNResultsList();
                        getPushNoticationServiceRespFirst(context, pncURL, handlerForReceivedList);
                    } else if (isOnlineSearchInprogress && searchPNTextReceived.getText().length() == 0) {
                        resetOnlineSearch();
                        loadLastPNResultsList();
                        getPushNoticationServiceRespFirst(context, pncURL, handlerForReceivedList);

                    } else if (searchPNTextReceived.getText().length() == 0) {
                        resetOnlineSearch();
                    }

                }
                // Offline, one search runs at a time: the flag is set before the query and cleared
                // when results or the empty layout appear, when text is deleted, or by a key
                // event.
                if (!UtilityManager.haveNetworkConnection(contextPn) && !offlineSearchInProgress) {
                    offlineSearchInProgress = true;
                    searchPushNotification(contextPn, searchPNTextReceived, pnReceivedListView, pncURL,0, 1, "");
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any key event clears the pending offline flag. Enter key-down while online starts an
        // online search for three or more characters, or shows a toast asking for more, and
        // consumes the event. Every other key event, including an offline Enter, hides the
        // keyboard and is not consumed.
        searchPNTextReceived.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                offlineSearchInProgress = false;

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (UtilityManager.haveNetworkConnection(contextPn)) {
                        if (searchPNTextReceived.getText().length() > 0) {
                            editFieldDeleteIconReceived.setVisibility(View.VISIBLE);
                        }

                        if (searchPNTextReceived.getText().toString().length() >= 3) {
                            searchEditProgressBar.setVisibility(View.VISIBLE);
                            searchPushNotification(contextPn, searchPNTextReceived, pnReceivedListView, pncURL, 0, 1, "");

                        } else {
                            Toast.makeText(contextPn, "Please enter minimum 3 characters to begin online search", Toast.LENGTH_SHORT).show();
                            UtilityManager.hideKeyboard((Activity) context);
                        }


                        return true;
                    }

                }
                UtilityManager.hideKeyboard((Activity) context);
                return false;
            }
        });

        // Clears the box and the search state. Emptying the text also passes through the text
        // watcher above.
        editFieldDeleteIconReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPNTextReceived.setText("");
                offlineSearchInProgress = false;
                resetOnlineSearch();
                if (isOnlineSearchInprogress) {
                    loadLastPNResultsList();
                    getPushNoticationServiceRespFirst(context, pncURL, handlerForReceivedList);
                }
            }
        });

        // On any focus change, an empty box gets its search icon and "Search" hint back.
        searchPNTextReceived.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (searchPNTextReceived.getText().length() == 0) {
                    searchPNTextReceived.setCompoundDrawables(searchIcon, null,
                            null, null);
                    searchPNTextReceived.setHint("Search");
                }
            }
        });


        // On tablets the text style depends on density: "mdpi" gets one style, and any other
        // density string gets the Hdpi style.
        String newDensity = UtilityManager.GetScreenDensity(contextPn);

        if (UtilityManager.isTablet(contextPn)) {
            if (newDensity.equalsIgnoreCase("mdpi")) {
                no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
                no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
                searchPNTextReceived.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);

            } else {
                no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
                no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
                searchPNTextReceived.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
            }

            no_notification.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    contextPn.getResources().getString(R.string.font_family)));
            no_internet_text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    contextPn.getResources().getString(R.string.font_family)));


        }


        // Also reset the two guards, register a back stack listener for this page, and build the
        // frame animation that onCreateOptionsMenu uses for a favourite screen.
        UtilityManager.Analytics_trackScreen(contextPn, "Notifications","Notifications");
        callPNServiceOnce = true;
        callOnResumeOnce = true;
        addBackStackListener(pnListView);
        UtilityManager.anim = UtilityManager.FrameAnimation(contextPn);

        // The first load starts only here; the sent and pending builders make no request of their
        // own.
        if (UtilityManager.haveNetworkConnection(contextPn)) {
            getPushNoticationServiceRespFirst(context, pncURL, handlerForReceivedList);
        } else {
            handlerForReceivedList.sendEmptyMessage(0);

        }

        return pnListView;
    }

    /**
     * The listener comes from UtilityManager.getListener for this page view and is recorded so
     * that onDestroy can remove it.
     */
    private void addBackStackListener(View pageView) {
        FragmentManager.OnBackStackChangedListener listener = UtilityManager.getListener(pageView);
        backStackListeners.add(listener);
        getFragmentManager().addOnBackStackChangedListener(listener);
    }

    /**
     * Resets only the search UI and flag: hides the keyboard, the empty layout, the spinner and
     * the clear icon, and restores the search icon and hint. The list contents are not changed.
     */
    private void resetOnlineSearch() {
        UtilityManager.hideKeyboard((Activity) context);
        no_pn_layout_received.setVisibility(View.GONE);
        isOnlineSearchInprogress = false;
        searchEditProgressBar.setVisibility(View.GONE);
        searchPNTextReceived.setCompoundDrawables(searchIcon, null, null, null);
        searchPNTextReceived.setHint("Search");
        editFieldDeleteIconReceived.setVisibility(View.GONE);
    }

    /**
     * Shows the full-list spinner when the received list is non-null and empty, and hides it
     * otherwise, before the caller requests the first page again.
     */
    private void loadLastPNResultsList() {
        if (pnNewListReceived != null && pnNewListReceived.size() == 0) {
            pnloadingListProgressbar.setVisibility(View.VISIBLE);
        } else {
            pnloadingListProgressbar.setVisibility(View.GONE);
        }
        if (pnNewListReceived != null) {
            pnNewListReceived.clear();
            pnReceivedAdapterNew.addAll(pnNewListReceived);
            pnReceivedAdapterNew.notifyItemInserted(pnNewListReceived.size());
            pnReceivedAdapterNew.notifyDataSetChanged();
        }
    }


    private void loadNextPage(Context context, PnRecyclerViewAdapter adapter, String pnUrl) {
        getPushNoticationServiceForPagination(context, pnUrl, paginationServiceResponseHandlerNew, adapter);
    }

    /**
     * listType is the tab number (1 received, 2 sent, 3 pending), matching what the pagination
     * handler reads from msg.what; the search text and filter are empty.
     */
    private void loadNextPageNew(Context context, PnRecyclerViewAdapterNew adapter, String pnUrl, int nextPageId, int listType) {
        getPushNoticationServiceForPaginationNew(context, pnUrl, paginationServiceResponseHandlerNew, adapter, nextPageId, listType, "", "");

    }

    private void loadFirstPage(PnRecyclerViewAdapter adapter, List<PushNotification> contentType) {
        adapter.addAll(contentType);
        if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
        else isLastPage = true;
    }

    /**
     * A null list adds nothing, but both spinners are still hidden. After the rows a loading
     * footer is added, because currentPage stays far below TOTAL_PAGES, which lets the scroll
     * listener ask for the next page.
     */
    private void loadFirstPageNew(PnRecyclerViewAdapterNew adapter, List<PushNotificationNewModel.ReceivedPNList> contentType) {

        if (contentType != null) {
            adapter.addAll(contentType);
            if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
            else isLastPage = true;
        }
        pnloadingListProgressbar.setVisibility(View.GONE);
        searchEditProgressBar.setVisibility(View.GONE);
    }


    /**
     * Filters the stored rows of one tab by the words in newText and shows them in a new adapter.
     * It does nothing when newText equals lastSearchValue ignoring case, so repeated watcher calls
     * with the same text do not query again. The database is read with 1 and the word array, in
     * place of the 2 and null used for the plain first page.
     */
    private void searchPNListForOffline(String newText, RecyclerView pnList) {
        String AppName_webTesting;

        if (!lastSearchValue.equalsIgnoreCase(newText)) {
            pnList.setHasFixedSize(true);
            isLoading = false;
            pnReceivedListView.setLayoutManager(linearLayoutManagerForReceivedViewNew);
            pnReceivedListView.setItemAnimator(new DefaultItemAnimator());
            pnReceivedListView.addOnScrollListener(receivedScrollListner);
            // Same splitting as searchHandler: an empty text gives null words, so the query is
            // unfiltered.
            String arr2[] = newText.toString().split("\\s+");
            if (arr2 != null && arr2.length == 1 && arr2[0].equalsIgnoreCase("")) {
                arr2 = null;
            }
            if (BootStrapActivity.BootAppPreviewModePref) {
                AppName_webTesting = BootStrapActivity.EMULATOR_APPNAME;
            } else {
                AppName_webTesting = "sample-app-name";
            }

            if (pnList.getTag().equals("Sent")) {
                pnNewListSent = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance(AppName_webTesting, 1, arr2, 0, null);

            } else if (pnList.getTag().equals("Received")) {
                pnNewListReceived = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance(AppName_webTesting, 1, arr2, 0, null);

            } else if (pnList.getTag().equals("Pending")) {
                pnNewListPending = DatabaseHelper.getmDatabaseHelperInstance(context).getPushNotificationAdvance(AppName_webTesting, 1, arr2, 0, null);

            }
            // Recorded before the UI update, so a repeat of this text is skipped even if this
            // query found nothing.
            lastSearchValue = newText;
            if (pnList.getTag().equals("Sent")) {
                if (pnNewListSent != null && pnNewListSent.size() != 0) {
                    pnSentAdapterNew = new PnRecyclerViewAdapterNew(context, arr2);
                    pnList.setVisibility(View.VISIBLE);
                    pnList.setAdapter(pnSentAdapterNew);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFirstPageNew(pnSentAdapterNew, pnNewListSent);
                        }

                    }, 1000);
                    no_pn_layout_sent.setVisibility(View.GONE);
                } else {
                    no_pn_layout_sent.setVisibility(View.VISIBLE);
                    pnList.setVisibility(View.GONE);
                }
                if (newText.length() > 0) {


                    editFieldDeleteIconSent.setVisibility(View.VISIBLE);
                } else {

                    editFieldDeleteIconSent.setVisibility(View.GONE);
                }
            } else if (pnList.getTag().equals("Received")) {
                if (pnNewListReceived != null && pnNewListReceived.size() != 0) {
                    pnReceivedAdapterNew = new PnRecyclerViewAdapterNew(context, arr2);


                    pnReceivedListView.setVisibility(View.VISIBLE);
                    pnReceivedListView.setAdapter(pnReceivedAdapterNew);

                    // The received results are filled after 100 ms; clearing the pending flag in
                    // the runnable lets the next keystroke start another offline search.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("pnNewListReceived size " + pnNewListReceived.size());
                            loadFirstPageNew(pnReceivedAdapterNew, pnNewListReceived);
                            offlineSearchInProgress = false;

                        }

                    }, 100);
                    no_pn_layout_received.setVisibility(View.GONE);
                } else {
                    no_pn_layout_received.setVisibility(View.VISIBLE);
                    offlineSearchInProgress = false;
                    pnReceivedListView.setVisibility(View.GONE);
                    pnloadingListProgressbar.setVisibility(View.GONE);
                }

                if (newText.length() > 0) {
                    editFieldDeleteIconReceived.setVisibility(View.VISIBLE);

                } else {

                    editFieldDeleteIconReceived.setVisibility(View.GONE);
                }
            } else if (pnList.getTag().equals("Pending")) {
                if (pnNewListPending != null && pnNewListPending.size() != 0) {
                    pnPendingAdapterNew = new PnRecyclerViewAdapterNew(context, arr2);
                    pnList.setVisibility(View.VISIBLE);
                    pnList.setAdapter(pnPendingAdapterNew);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFirstPageNew(pnPendingAdapterNew, pnNewListPending);
                        }

                    }, 1000);
                    no_pn_layout_pending.setVisibility(View.GONE);
                } else {
                    no_pn_layout_pending.setVisibility(View.VISIBLE);
                    pnList.setVisibility(View.GONE);
                }

                if (newText.length() > 0) {


                    editFieldDeleteIconPending.setVisibility(View.VISIBLE);
                } else {

                    editFieldDeleteIconPending.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Online, it runs only for text that is empty or at least three characters long; for example
     * "ab" starts nothing. It marks the online search active, creates an adapter for the tab given
     * by searchIn (1 received, 2 sent, 3 pending), sends the request to searchHandler and hides
     * the keyboard. Offline, it clears isLastPage and filters the database instead.
     */
    private void searchPushNotification(Context contextPn, EditText pnText, RecyclerView pnList, String url, int pageId, int searchIn, String filter) {
        searchString = pnText.getText().toString();
        System.out.println("searchString >>>>>> " + searchString);
        if (UtilityManager.haveNetworkConnection(contextPn)) {
            if (searchString.length() >= 3 || searchString.length() == 0) {
                String arr2[] = searchString.toString().split("\\s+");
                if (arr2 != null && arr2.length == 1 && arr2[0].equalsIgnoreCase("")) {
                    arr2 = null;
                }

                isOnlineSearchInprogress = true;
                if (searchIn == 1) {
                    // The prepared adapter replaces pnReceivedAdapterNew, which the received
                    // scroll listener uses for next pages; searchHandler attaches its own adapter
                    // to the list.
                    pnReceivedAdapterNew = new PnRecyclerViewAdapterNew(contextPn, arr2);
                    getPushNoticationServiceForSearch(contextPn, url, searchHandler, pnList, pageId, searchIn, searchString, filter);

                } else if (searchIn == 2) {
                    pnSentAdapterNew = new PnRecyclerViewAdapterNew(contextPn, arr2);
                    getPushNoticationServiceForSearch(contextPn, url, searchHandler, pnList, pageId, searchIn, searchString, filter);

                } else if (searchIn == 3) {
                    pnPendingAdapterNew = new PnRecyclerViewAdapterNew(contextPn, arr2);
                    getPushNoticationServiceForSearch(contextPn, url, searchHandler, pnList, pageId, searchIn, searchString, filter);

                }
                UtilityManager.hideKeyboard((Activity) contextPn);

            }
        } else {
            isLastPage = false;
            searchPNListForOffline(searchString, pnList);
        }
    }

    /**
     * Needs view and data from initVariables. It finds the tab views, creates the three empty row
     * lists, sets the tab weights from numberOfSwipeTabs, and colours the tabs with the received
     * tab selected.
     */
    private void setUpViews() {
        tabBar = (LinearLayout) view.findViewById(R.id.tabBar);
        lineIndicator = (LinearLayout) view.findViewById(R.id.LineIndicator);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);

        pnNewListReceived = new ArrayList<PushNotificationNewModel.ReceivedPNList>();
        pnNewListSent = new ArrayList<PushNotificationNewModel.ReceivedPNList>();
        pnNewListPending = new ArrayList<PushNotificationNewModel.ReceivedPNList>();

        received = (RelativeLayout) view.findViewById(R.id.received);
        sent = (RelativeLayout) view.findViewById(R.id.sent);
        pending = (RelativeLayout) view.findViewById(R.id.pending);



        // One tab hides the bar and indicator line; two tabs give a weight sum of 2; three or any
        // other count give 3.
        switch (numberOfSwipeTabs) {
            case 1:
                tabBar.setVisibility(View.GONE);
                lineIndicator.setVisibility(View.GONE);
                break;
            case 2:
                tabBar.setWeightSum(2.0f);
                lineIndicator.setWeightSum(2.0f);
                break;
            case 3:
                tabBar.setWeightSum(3.0f);
                lineIndicator.setWeightSum(3.0f);
                break;
            default:
                tabBar.setWeightSum(3.0f);
                lineIndicator.setWeightSum(3.0f);
                break;
        }

       // Colours come from the first template view. An empty value falls back to the navigation
       // bar text or background colour, and the selection colour to black. Color.parseColor throws
       // IllegalArgumentException for a malformed value.
       textColor = data.PNCView.get(0).Properties.TextColor;
        backgroundColor = data.PNCView.get(0).Properties.PrimaryColor;
         selectionColor = data.PNCView.get(0).Properties.SecondaryColor;


        if(textColor.equalsIgnoreCase("")){
            textColor = UtilityManager.navigationBarBgTextColor;
        }
        if(backgroundColor.equalsIgnoreCase("")){
            backgroundColor = UtilityManager.navigationBarBgColor;
        }
        if(selectionColor.equalsIgnoreCase("")){
            selectionColor = "#000000";
        }

        received.setBackgroundColor(Color.parseColor(backgroundColor));
        sent.setBackgroundColor(Color.parseColor(backgroundColor));
        pending.setBackgroundColor(Color.parseColor(backgroundColor));

         receivedIndicator = (RelativeLayout) view.findViewById(R.id.receivedIndicator);
         sentIndicator = (RelativeLayout) view.findViewById(R.id.sentIndicator);
         pendingIndicator = (RelativeLayout) view.findViewById(R.id.pendingIndicator);

        // The received tab starts selected: its indicator and label take the selection colour, and
        // the other tabs take the background and text colours.
        receivedIndicator.setBackgroundColor(Color.parseColor(selectionColor));
        sentIndicator.setBackgroundColor(Color.parseColor(backgroundColor));
        pendingIndicator.setBackgroundColor(Color.parseColor(backgroundColor));

         receivedTextView = (TextView) view.findViewById(R.id.receviedTextView);
        senttextView = (TextView) view.findViewById(R.id.senttextView);
         pendingtextView = (TextView) view.findViewById(R.id.pendingTextView);

        receivedTextView.setTextColor(Color.parseColor(selectionColor));
        senttextView.setTextColor(Color.parseColor(textColor));
        pendingtextView.setTextColor(Color.parseColor(textColor));

    }

    /**
     * Each tab click reads its template view (index 0, 1 or 2), sets currentTab to that tag,
     * applies the same empty-colour fallbacks, moves the pager and marks the clicked tab. Swiping
     * goes through onPageSelected, which recolours by position but leaves currentTab unchanged.
     */
    private void initTabsListners() {
        received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = data.PNCView.get(0).Tag;
                textColor = data.PNCView.get(0).Properties.TextColor;
                backgroundColor = data.PNCView.get(0).Properties.PrimaryColor;
                selectionColor = data.PNCView.get(0).Properties.SecondaryColor;

                if(textColor.equalsIgnoreCase("")){
                    textColor = UtilityManager.navigationBarBgTextColor;
                }
                if(backgroundColor.equalsIgnoreCase("")){
                    backgroundColor = UtilityManager.navigationBarBgColor;
                }
                if(selectionColor.equalsIgnoreCase("")){
                    selectionColor = "#000000";
                }

                viewPager.setCurrentItem(0, true);

                receivedIndicator.setBackgroundColor(Color.parseColor(selectionColor));
                sentIndicator.setBackgroundColor(Color.parseColor(backgroundColor));
                pendingIndicator.setBackgroundColor(Color.parseColor(backgroundColor));

                receivedTextView.setTextColor(Color.parseColor(selectionColor));
                senttextView.setTextColor(Color.parseColor(textColor));
                pendingtextView.setTextColor(Color.parseColor(textColor));

            }
        });
        sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = data.PNCView.get(1).Tag;
                textColor = data.PNCView.get(1).Properties.TextColor;
                backgroundColor = data.PNCView.get(1).Properties.PrimaryColor;
                selectionColor = data.PNCView.get(1).Properties.SecondaryColor;

                if(textColor.equalsIgnoreCase("")){
                    textColor = UtilityManager.navigationBarBgTextColor;
                }
                if(backgroundColor.equalsIgnoreCase("")){
                    backgroundColor = UtilityManager.navigationBarBgColor;
                }
                if(selectionColor.equalsIgnoreCase("")){
                    selectionColor = "#000000";
                }

                viewPager.setCurrentItem(1, true);

                sentIndicator.setBackgroundColor(Color.parseColor(selectionColor));
                receivedIndicator.setBackgroundColor(Color.parseColor(backgroundColor));
                pendingIndicator.setBackgroundColor(Color.parseColor(backgroundColor));

                senttextView.setTextColor(Color.parseColor(selectionColor));
                receivedTextView.setTextColor(Color.parseColor(textColor));
                pendingtextView.setTextColor(Color.parseColor(textColor));

            }
        });
        pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = data.PNCView.get(2).Tag;
                textColor = data.PNCView.get(2).Properties.TextColor;
                backgroundColor = data.PNCView.get(2).Properties.PrimaryColor;
                selectionColor = data.PNCView.get(2).Properties.SecondaryColor;

                if(textColor.equalsIgnoreCase("")){
                    textColor = UtilityManager.navigationBarBgTextColor;
                }
                if(backgroundColor.equalsIgnoreCase("")){
                    backgroundColor = UtilityManager.navigationBarBgColor;
                }
                if(selectionColor.equalsIgnoreCase("")){
                    selectionColor = "#000000";
                }

                viewPager.setCurrentItem(2, true);

                pendingIndicator.setBackgroundColor(Color.parseColor(selectionColor));
                receivedIndicator.setBackgroundColor(Color.parseColor(backgroundColor));
                sentIndicator.setBackgroundColor(Color.parseColor(backgroundColor));

                pendingtextView.setTextColor(Color.parseColor(selectionColor));
                receivedTextView.setTextColor(Color.parseColor(textColor));
                senttextView.setTextColor(Color.parseColor(textColor));

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                textColor = data.PNCView.get(position).Properties.TextColor;
                backgroundColor = data.PNCView.get(position).Properties.PrimaryColor;
                selectionColor = data.PNCView.get(position).Properties.SecondaryColor;

                if(textColor.equalsIgnoreCase("")){
                    textColor = UtilityManager.navigationBarBgTextColor;
                }
                if(backgroundColor.equalsIgnoreCase("")){
                    backgroundColor = UtilityManager.navigationBarBgColor;
                }
                if(selectionColor.equalsIgnoreCase("")){
                    selectionColor = "#000000";
                }

                System.out.println("CI Position : " + position);
                // Recolouring on swipe happens only with at least two pages; with one page the
                // tabs keep their colours.
                if (containView.size() >= 2) {

                    if (position == 0) {
                        receivedIndicator.setBackgroundColor(Color.parseColor(selectionColor));
                        sentIndicator.setBackgroundColor(Color.parseColor(backgroundColor));
                        pendingIndicator.setBackgroundColor(Color.parseColor(backgroundColor));

                        receivedTextView.setTextColor(Color.parseColor(selectionColor));
                        senttextView.setTextColor(Color.parseColor(textColor));
                        pendingtextView.setTextColor(Color.parseColor(textColor));

                    } else if (position == 1) {
                        sentIndicator.setBackgroundColor(Color.parseColor(selectionColor));
                        receivedIndicator.setBackgroundColor(Color.parseColor(backgroundColor));
                        pendingIndicator.setBackgroundColor(Color.parseColor(backgroundColor));

                        senttextView.setTextColor(Color.parseColor(selectionColor));
                        receivedTextView.setTextColor(Color.parseColor(textColor));
                        pendingtextView.setTextColor(Color.parseColor(textColor));

                    } else if (position == 2) {
                        pendingIndicator.setBackgroundColor(Color.parseColor(selectionColor));
                        receivedIndicator.setBackgroundColor(Color.parseColor(backgroundColor));
                        sentIndicator.setBackgroundColor(Color.parseColor(backgroundColor));

                        pendingtextView.setTextColor(Color.parseColor(selectionColor));
                        receivedTextView.setTextColor(Color.parseColor(textColor));
                        senttextView.setTextColor(Color.parseColor(textColor));


                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Must run first in onCreateView. It reads the LinkedScreen argument, parses that screen's
     * template into data, and takes the first view's trimmed URL as pncURL for every request. It
     * also inflates the root view and fixes numberOfSwipeTabs at 1.
     */
    private void initVariables(LayoutInflater inflater, ViewGroup group) {

        // Recorded once, on first build; the pagination handlers compare it with the current
        // connection.
        visitedOnOnlineState = UtilityManager.haveNetworkConnection(context);
        removeFooterOnce = false;
        screenId = getArguments().getString("LinkedScreen");
        data = UtilityManager.parsePushNotificationTemplate(context, screenId);
        containView = new ArrayList<String>();
        pncURL = data.PNCView.get(0).Url.trim();
        view = inflater.inflate(R.layout.layout_advance_push_notification, group, false);
        numberOfSwipeTabs = 1;
        screenTitle = data.Title;

    }

    /**
     * Builds a page for each tag by calling the matching page builder and adding the returned view
     * to the container. destroyItem does nothing; setupViewPager sets the offscreen limit to the
     * page count, so pages are kept rather than destroyed.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private List<String> containView;

        private ViewPagerAdapter(List<String> containView) {
            this.containView = containView;
        }

        @Override
        public int getItemPosition(Object object) {
            int index = containView.indexOf(object);
            if (index == -1)
                return POSITION_NONE;
            else
                return index;
        }

        @Override
        public int getCount() {
            return containView.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View currentView = null;
            // Tags are matched ignoring case; an unknown tag gives a null page, which is not added
            // to the container.
            if (containView.get(position).equalsIgnoreCase("Received")) {
                currentView = getPnReceivedView(context);

            } else if (containView.get(position).equalsIgnoreCase("Sent")) {
                currentView = getPnSentView(context);

            } else if (containView.get(position).equalsIgnoreCase("Pending")) {
                currentView = getPnPendingView(context);

            }

            if (currentView != null)
                container.addView(currentView);
            return currentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Only template views tagged "Received" become pages, each labelled with its template title.
     * The offscreen limit equals the page count, so every page stays alive. currentTab starts as
     * the first template view's tag, which callHandlerBasedOnSelectedTab reads.
     */
    private void setupViewPager(ViewPager viewPager) {


        for (int i = 0; i < data.PNCView.size(); i++) {

            if (data.PNCView.get(i).Tag.equalsIgnoreCase("Received")) {

                containView.add("Received");
                receivedTextView.setText(data.PNCView.get(i).Title);
            }

        }


        viewPager.setOffscreenPageLimit(containView.size());
        viewPager.setAdapter(new ViewPagerAdapter(containView));
        viewPager.setCurrentItem(0);
        currentTab = data.PNCView.get(0).Tag;
    }

    /**
     * Builds the sent page like the received one, but its search box filters only the database,
     * through searchPNListForOffline, and the page starts no request of its own. It reassigns the
     * shared floating button, empty-text and layout-manager fields.
     */
    public View getPnSentView(final Context contextPn) {
        View pnListView = LayoutInflater.from(contextPn).inflate(R.layout.pn_list_fragment, null);
        pnSentListView = (RecyclerView) pnListView
                .findViewById(R.id.pn_adapter_recycler_list);
        pnSentListView.setTag("Sent");
        searchBarPNSent = (RelativeLayout) pnListView.findViewById(R.id.searchBarPN);
        pnFloatingButton = (FloatingButton) pnListView.findViewById(R.id.pnFloatingButton);
        searchPNTextSent = (EditText) pnListView.findViewById(R.id.searchPN);
        editFieldDeleteIconSent = (ImageView) pnListView.findViewById(R.id.editFieldDeleteIcon);
        pnSentListView.setVisibility(View.VISIBLE);
        pnSentListView.setHasFixedSize(true);
        pnSentListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        no_notification = (TextView) pnListView.findViewById(R.id.emptyList);
        no_internet_text = (TextView) pnListView.findViewById(R.id.no_internet_text);
        no_pn_layout_sent = (RelativeLayout) pnListView.findViewById(R.id.no_pn_layout);
        noInternetLayoutSent = (RelativeLayout) pnListView.findViewById(R.id.no_internet_layout);

        noInternetLayoutSent.setVisibility(View.GONE);
        no_pn_layout_sent.setVisibility(View.GONE);
        linearLayoutManagerForReceivedView = new LinearLayoutManager(contextPn, LinearLayoutManager.VERTICAL, false);
        pnSentListView.setLayoutManager(linearLayoutManagerForReceivedView);
        pnSentListView.setItemAnimator(new DefaultItemAnimator());

        // Schedules the next sent page one second after a scroll. Online: an id of 0 does nothing,
        // -1 removes the footer and sets the id to 0 so later scrolls stop, and any other id
        // requests that page. Offline it still calls loadNextPageNew. isLoading is cleared once
        // the request has been started, not when the response arrives.
        pnSentListView.addOnScrollListener(new PaginationScrollListener(linearLayoutManagerForReceivedView) {
            @Override
            protected void loadMoreItems() {
                System.out.println("=============loadmore==============");
                isLoading = true;
                currentPage += 1;
                // short delay before requesting the next page
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (UtilityManager.haveNetworkConnection(contextPn)) {
                            if (sentNextPageId != 0) {
                                if (sentNextPageId == -1) {
                                    pnSentAdapterNew.removeLoadingFooter();
                                    sentNextPageId = 0;

                                } else {
                                    loadNextPageNew(contextPn, pnSentAdapterNew, pncURL, sentNextPageId, 2);
                                }
                            }
                        } else {
                            loadNextPageNew(contextPn, pnSentAdapterNew, pncURL, sentNextPageId, 2);

                        }
                        isLoading = false;
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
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
        });

        int[] colors = new int[] {
                Color.parseColor(UtilityManager.navigationBarBgColor),
        };


        ColorStateList tintList = new ColorStateList(new int[][] { new int[0]},new int[] { colors[0]});
        pnFloatingButton.setBackgroundTintList(tintList);
        pnFloatingButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_button));

        pnFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Floating Button Pressed", Toast.LENGTH_SHORT).show();
            }
        });


        final Drawable searchIcon = context.getResources()
                .getDrawable(android.R.drawable.ic_search_category_default);
        searchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                UtilityManager.GetSizeInDip(context, 20));
        searchPNTextSent.setCompoundDrawables(searchIcon, null, null, null);
        if (searchPNTextSent.getText().length() > 0) {
            editFieldDeleteIconSent.setVisibility(View.VISIBLE);
        } else {
            editFieldDeleteIconSent.setVisibility(View.GONE);
        }

        // Every text change runs the database filter; unchanged text is skipped inside
        // searchPNListForOffline.
        searchPNTextSent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                searchPNListForOffline(searchPNTextSent.getText().toString(), pnSentListView);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Works only when there is text: it clears the box, hides the search icon, and reloads the
        // unfiltered stored rows by searching with empty text.
        editFieldDeleteIconSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchPNTextSent.getText().length() > 0) {
                    searchPNTextSent.setText("");
                    searchPNTextSent.setCompoundDrawables(null, null, null,
                            null);
                    offlineSearchInProgress = false;
                    searchPNListForOffline("", pnSentListView);
                }
            }
        });

        // Gaining focus with an empty box hides the icon; losing focus with an empty box shows it
        // again. In both cases the hint is emptied.
        searchPNTextSent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (searchPNTextSent.getText().length() == 0) {
                        searchPNTextSent.setCompoundDrawables(null, null,
                                null, null);
                        searchPNTextSent.setHint("");
                    }
                } else if (!hasFocus) {
                    if (searchPNTextSent.getText().length() == 0) {
                        searchPNTextSent.setCompoundDrawables(searchIcon, null,
                                null, null);
                    }
                    searchPNTextSent.setHint("");
                }
            }
        });

        String newDensity = UtilityManager.GetScreenDensity(contextPn);

        if (UtilityManager.isTablet(contextPn)) {
            if (newDensity.equalsIgnoreCase("mdpi")) {
                no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
                no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
                searchPNTextSent.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);

            } else {
                no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
                no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
                searchPNTextSent.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
            }

            no_notification.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    contextPn.getResources().getString(R.string.font_family)));
            no_internet_text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    contextPn.getResources().getString(R.string.font_family)));
        }

        UtilityManager.Analytics_trackScreen(contextPn, "Notifications","Notifications");
        callPNServiceOnce = true;
        callOnResumeOnce = true;
        addBackStackListener(pnListView);
        UtilityManager.anim = UtilityManager.FrameAnimation(contextPn);


        return pnListView;
    }

    /**
     * Builds the pending page the same way as the sent page, with its own views and tag, a
     * database-only search box, and tab number 3 for next pages.
     */
    public View getPnPendingView(final Context contextPn) {
        View pnListView = LayoutInflater.from(contextPn).inflate(R.layout.pn_list_fragment, null);
        pnPendingListView = (RecyclerView) pnListView
                .findViewById(R.id.pn_adapter_recycler_list);
        pnPendingListView.setTag("Pending");
        searchBarPNPending = (RelativeLayout) pnListView.findViewById(R.id.searchBarPN);
        pnFloatingButton = (FloatingButton) pnListView.findViewById(R.id.pnFloatingButton);
        searchPNTextPending = (EditText) pnListView.findViewById(R.id.searchPN);
        editFieldDeleteIconPending = (ImageView) pnListView.findViewById(R.id.editFieldDeleteIcon);

        pnPendingListView.setVisibility(View.VISIBLE);
        pnPendingListView.setHasFixedSize(true);
        pnPendingListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        no_notification = (TextView) pnListView.findViewById(R.id.emptyList);
        no_internet_text = (TextView) pnListView.findViewById(R.id.no_internet_text);
        no_pn_layout_pending = (RelativeLayout) pnListView.findViewById(R.id.no_pn_layout);
        noInternetLayoutPending = (RelativeLayout) pnListView.findViewById(R.id.no_internet_layout);

        noInternetLayoutPending.setVisibility(View.GONE);
        no_pn_layout_pending.setVisibility(View.GONE);
        linearLayoutManagerForReceivedView = new LinearLayoutManager(contextPn, LinearLayoutManager.VERTICAL, false);
        pnPendingListView.setLayoutManager(linearLayoutManagerForReceivedView);
        pnPendingListView.setItemAnimator(new DefaultItemAnimator());

        // Same scheduling as the sent listener, using pendingNextPageId and tab number 3: 0
        // requests nothing online, -1 removes the footer and resets the id, and offline always
        // requests.
        pnPendingListView.addOnScrollListener(new PaginationScrollListener(linearLayoutManagerForReceivedView) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                // short delay before requesting the next page
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (UtilityManager.haveNetworkConnection(contextPn)) {
                            if (pendingNextPageId != 0) {
                                if (pendingNextPageId == -1) {
                                    pnPendingAdapterNew.removeLoadingFooter();
                                    pendingNextPageId = 0;
                                } else {
                                    loadNextPageNew(contextPn, pnPendingAdapterNew, pncURL, pendingNextPageId, 3);
                                }
                            }
                        } else {
                            loadNextPageNew(contextPn, pnPendingAdapterNew, pncURL, pendingNextPageId, 3);
                        }
                        isLoading = false;
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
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
        });


        int[] colors = new int[] {
                Color.parseColor(UtilityManager.navigationBarBgColor),
        };


        ColorStateList tintList = new ColorStateList(new int[][] { new int[0]},new int[] { colors[0]});
        pnFloatingButton.setBackgroundTintList(tintList);
        pnFloatingButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_button));

        pnFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Floating Button Pressed", Toast.LENGTH_SHORT).show();
            }
        });


        final Drawable searchIcon = context.getResources()
                .getDrawable(android.R.drawable.ic_search_category_default);
        searchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
                UtilityManager.GetSizeInDip(context, 20));
        searchPNTextPending.setCompoundDrawables(searchIcon, null, null, null);
        if (searchPNTextPending.getText().length() > 0) {
            editFieldDeleteIconPending.setVisibility(View.VISIBLE);
        } else {
            editFieldDeleteIconPending.setVisibility(View.GONE);
        }

        searchPNTextPending.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                searchPNListForOffline(searchPNTextPending.getText().toString(), pnPendingListView);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clears the box and reloads the unfiltered stored rows, as the sent page does; it leaves
        // the pending offline flag alone.
        editFieldDeleteIconPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchPNTextPending.getText().length() > 0) {
                    searchPNTextPending.setText("");
                    searchPNTextPending.setCompoundDrawables(null, null, null,
                            null);
                    searchPNListForOffline("", pnPendingListView);
                }
            }
        });

        searchPNTextPending.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (searchPNTextPending.getText().length() == 0) {
                        searchPNTextPending.setCompoundDrawables(null, null,
                                null, null);
                        searchPNTextPending.setHint("");
                    }
                } else if (!hasFocus) {
                    if (searchPNTextPending.getText().length() == 0) {
                        searchPNTextPending.setCompoundDrawables(searchIcon, null,
                                null, null);
                    }
                    searchPNTextPending.setHint("");
                }
            }
        });

        String newDensity = UtilityManager.GetScreenDensity(contextPn);

        if (UtilityManager.isTablet(contextPn)) {
            if (newDensity.equalsIgnoreCase("mdpi")) {
                no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
                no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);
                searchPNTextPending.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTablet);

            } else {
                no_notification.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
                no_internet_text.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
                searchPNTextPending.setTextAppearance(getActivity(), R.style.TextAppearance_ContentGreyColorTabletHdpi);
            }

            no_notification.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    contextPn.getResources().getString(R.string.font_family)));
            no_internet_text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    contextPn.getResources().getString(R.string.font_family)));
        }


        UtilityManager.Analytics_trackScreen(contextPn, "Notifications","Notifications");
        callPNServiceOnce = true;
        callOnResumeOnce = true;
        addBackStackListener(pnListView);
        UtilityManager.anim = UtilityManager.FrameAnimation(contextPn);


        return pnListView;
    }


    /**
     * Pagination listener for the received list. currentPage is advanced only offline with an
     * empty search box. After one second, online: -1 removes the footer and resets the id to 0,
     * and any other non-zero id requests that page. Offline with search text: the footer is
     * removed and isLastPage is set, so no more loads run until refresh or an offline search
     * clears it. Offline without text, the next page is requested.
     */
    private class PaginationReceivedScrollListner extends PaginationScrollListener {
        public PaginationReceivedScrollListner(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        protected void loadMoreItems() {
            System.out.println("isloading >>>>>>>>>>>>>>> inside loadmoreitems");
            isLoading = true;
            if (!UtilityManager.haveNetworkConnection(context) && (searchPNTextReceived == null || searchPNTextReceived.getText().toString().length() <= 0)) {
                currentPage += 1;
            }
            // short delay before requesting the next page
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (UtilityManager.haveNetworkConnection(context)) {
                        if (receivedNextPageId == -1) {
                            try {
                                // Removing the footer may fail when the adapter is not ready, so
                                // the error is printed and ignored before the id is reset.
                                pnReceivedAdapterNew.removeLoadingFooter();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            receivedNextPageId = 0;
                        }
                        else if (receivedNextPageId != 0) {
                            loadNextPageNew(context, pnReceivedAdapterNew, pncURL, receivedNextPageId, 1);
                        }
                    } else {
                        if (searchPNTextReceived != null && searchPNTextReceived.getText().toString().length() > 0) {
                            System.out.println(">>>>>>>>> loading 1");
                            pnReceivedAdapterNew.removeLoadingFooter();
                            isLoading = false;
                            isLastPage = true;
                        } else {
                            loadNextPageNew(context, pnReceivedAdapterNew, pncURL, receivedNextPageId, 1);
                        }
                    }


                    // Cleared once the request has been started; the response handler adds rows
                    // later.
                    isLoading = false;
                }
            }, 1000);
        }


        @Override
        public int getTotalPageCount() {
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
     * Background update check. It reads the stored timestamp for the publish-status service, or
     * for the resource service when that is empty, posts an update-check request, and parses the
     * reply with Gson. The reply's comma-separated publish status codes set showWhichDialogBox,
     * which onPostExecute uses to choose what happens next.
     */
    private class PushNotificationDataAndUpdateService extends AsyncTask<Void, Void, Void> {

        Context context;
        int showWhichDialogBox;
        Handler handler;
        boolean ShowLoader;


        public PushNotificationDataAndUpdateService(Context context, Handler handler, boolean showLoader) {
            this.context = context;
            this.handler = handler;
            this.ShowLoader = showLoader;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // When built with true, it dismisses the shared dialog before the check starts;
            // refreshItems passes false, so the dialog stays open.
            if (ShowLoader) {
                try {
                    BootStrapActivity.customDialogCustomWithBackground.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String response1;
            Gson gson = new GsonBuilder().create();

            String AppName_webTesting;
            if(BootStrapActivity.BootAppPreviewModePref)
                AppName_webTesting = BootStrapActivity.EMULATOR_APPNAME;
            else
                AppName_webTesting = "sample-app-name";



            String str = DBManager.getmDBManagerInstance(context).getServiceData(AppName_webTesting, "https://v2service.vendor.example/api/AppPublishStatus");

            // The fallback applies only to a non-null empty value; a null result is passed on
            // unchanged to CreateUpdateCheckObject.
            if (str != null && str.equals("")) {
                str = DBManager.getmDBManagerInstance(context).getServiceData(AppName_webTesting, "https://v2service.vendor.example/api/resource");
            }

            response1 = HttpRequest.postJSON("https://v2service.vendor.example/api/UpdateCheck", UtilityManager.CreateUpdateCheckObject(context, str, AppName_webTesting).toString());
            System.out.println("***** update service response : " + response1);
            try {
                // Gson returns null for a null reply, so the field read that follows throws and
                // the catch block sets 23.
                UtilityManager.updateServiceResponse = gson.fromJson(response1, DataResponse.UpdateService.class);

                BootStrapActivity.publishStatusCode = UtilityManager.updateServiceResponse.PublishStatusCode;

                // A null code string leaves the array empty, so showWhichDialogBox stays 0 and
                // onPostExecute reloads the current tab.
                String[] pcArray = new String[0];
                if (BootStrapActivity.publishStatusCode != null) {
                    pcArray = BootStrapActivity.publishStatusCode.split(",");
                }
                BootStrapActivity.resourceDateTimeStamp = UtilityManager.updateServiceResponse.ServerResponseDateTime;
                for (int i = 0; i < pcArray.length; i++) {

                    // Codes 1, 2 or 5 set 22 and scanning continues. An empty code stores the
                    // server time under the publish-status key, clears the background-download
                    // flag, sets 23 and ends the loop. Code 11 resets the arrived status and, when
                    // it is the only code, also clears the flag, sets 23 and stores the time under
                    // both keys. Example: "11" alone gives 23; "1,11" gives 22, since 11 is not
                    // alone.
                    if (pcArray[i].equalsIgnoreCase("1") || pcArray[i].equalsIgnoreCase("2") || pcArray[i].equalsIgnoreCase("5")) {
                        showWhichDialogBox = 22;

                    } else if (pcArray[i].equalsIgnoreCase("")) {
                        DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.vendor.example/api/AppPublishStatus", UtilityManager.updateServiceResponse.ServerResponseDateTime, AppName_webTesting);
                        BootStrapActivity.isBackgroundDownloadingInProgress = false;
                        showWhichDialogBox = 23;
                        break; // no need to check further...

                    }
                    if (pcArray[i].equalsIgnoreCase("11")) {
                        UtilityManager.putPnArrivedStatus(false);
                        if (pcArray.length == 1) {
                            BootStrapActivity.isBackgroundDownloadingInProgress = false;
                            showWhichDialogBox = 23;

                            String responseDateTime = UtilityManager.updateServiceResponse.ServerResponseDateTime;
                            if (responseDateTime != null && !responseDateTime.equalsIgnoreCase("")) {
                                DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.vendor.example/api/resource", UtilityManager.updateServiceResponse.ServerResponseDateTime, AppName_webTesting);
                                DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.vendor.example/api/AppPublishStatus", UtilityManager.updateServiceResponse.ServerResponseDateTime, AppName_webTesting);

                            } else {
                                DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.vendor.example/api/resource", responseDateTime, AppName_webTesting);
                                DBManager.getmDBManagerInstance(context).addServiceData("https://v2service.vendor.example/api/AppPublishStatus", responseDateTime, AppName_webTesting);
                            }

                        }
                    }

                }

            } catch (Exception e) {
                BootStrapActivity.isBackgroundDownloadingInProgress = false;
                showWhichDialogBox = 23;
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Results 1, 2 and 22 go to the handler passed in. 0 reloads the current tab. 23 reloads
         * the current tab when offline and otherwise only dismisses the dialog. Nothing happens
         * when the handler is null.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (handler != null) {
                Message msg = new Message();
                msg.what = showWhichDialogBox;

                if (showWhichDialogBox == 1 || showWhichDialogBox == 2 || showWhichDialogBox == 22) {
                    handler.sendMessage(msg);
                } else if (showWhichDialogBox == 0) {
                    callHandlerBasedOnSelectedTab();
                } else if (showWhichDialogBox == 23) {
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




}
