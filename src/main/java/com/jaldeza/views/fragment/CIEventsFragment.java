/*
 * Shows a screen of events loaded from a web service named in the screen's template, either as one
 * flat list or, on agenda screens, grouped by start day under a collapsible calendar, with a track
 * filter popup and a keyword search. On creation the view is built once, and
 * CallingCapitalImpactData fetches the service response, or the stored copy when offline. It maps
 * each JSON object into a CIList through the template's key mappings, groups the events by day and
 * then posts to handler, which picks the list to show, wires the track controls and installs an
 * adapter. Many fields are static so that setListEvents and the SearchCalendar task, which rebuild
 * the list after a filter or search, reach the same views, maps and track selection; onDestroy
 * resets most of them. The load task has to finish before the search and filter paths run, because
 * they turn database records back into events through the map it builds.
 */
package com.jaldeza.views.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.GsonBuilder;
import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.api.APIManager;
import com.jaldeza.api.HttpRequest;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.CapitalImpactModel.ActionItems;
import com.jaldeza.model.CapitalImpactModel.ActionListElements;
import com.jaldeza.model.CapitalImpactModel.ActionMapping;
import com.jaldeza.model.CapitalImpactModel.ActionableItems;
import com.jaldeza.model.CapitalImpactModel.ActionableListElements;
import com.jaldeza.model.CapitalImpactModel.Address;
import com.jaldeza.model.CapitalImpactModel.Agenda;
import com.jaldeza.model.CapitalImpactModel.AgendaCoPresenters;
import com.jaldeza.model.CapitalImpactModel.AgendaCoordinator;
import com.jaldeza.model.CapitalImpactModel.AgendaDetailMapping;
import com.jaldeza.model.CapitalImpactModel.AgendaModerator;
import com.jaldeza.model.CapitalImpactModel.AgendaPresenters;
import com.jaldeza.model.CapitalImpactModel.Building;
import com.jaldeza.model.CapitalImpactModel.CIAgendaList;
import com.jaldeza.model.CapitalImpactModel.CIList;
import com.jaldeza.model.CapitalImpactModel.DataContent;
import com.jaldeza.model.CapitalImpactModel.DescriptionHTML;
import com.jaldeza.model.CapitalImpactModel.DetailMapping;
import com.jaldeza.model.CapitalImpactModel.EID;
import com.jaldeza.model.CapitalImpactModel.Email;
import com.jaldeza.model.CapitalImpactModel.EndDateTime;
import com.jaldeza.model.CapitalImpactModel.Facility;
import com.jaldeza.model.CapitalImpactModel.HasAgenda;
import com.jaldeza.model.CapitalImpactModel.Heading1;
import com.jaldeza.model.CapitalImpactModel.Heading2;
import com.jaldeza.model.CapitalImpactModel.ImageUrl;
import com.jaldeza.model.CapitalImpactModel.ImageUrlThumb;
import com.jaldeza.model.CapitalImpactModel.IsAgendaScreen;
import com.jaldeza.model.CapitalImpactModel.People;
import com.jaldeza.model.CapitalImpactModel.Phoneno;
import com.jaldeza.model.CapitalImpactModel.Presenter;
import com.jaldeza.model.CapitalImpactModel.Room;
import com.jaldeza.model.CapitalImpactModel.StartDate;
import com.jaldeza.model.CapitalImpactModel.StartDateTime;
import com.jaldeza.model.CapitalImpactModel.Tag;
import com.jaldeza.model.CapitalImpactModel.TagColor;
import com.jaldeza.model.CapitalImpactModel.Title;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.CIUtilityManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.eventcalendarview.data.Day;
import com.jaldeza.views.eventcalendarview.widget.CollapsibleCalendar;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform Fragment shared by phones and tablets: UtilityManager.isTablet decides whether the
 * context is cast to ResideMenuActivity (phones) or MainActivity_Tablet (tablets), and those
 * activities hold the track button and empty-state views this fragment fills in and shows or
 * hides.
 */
public class CIEventsFragment extends Fragment {

	/**
	 * Container the CollapsibleCalendar is added to; it only receives one on agenda screens, from
	 * setUpCalendarView.
	 */
	private LinearLayout calViewLayout;
	/**
	 * Day whose events the agenda list shows, as MM/dd/yyyy. The load task sets it to today or the
	 * first event day, each calendar tap replaces it, and the search and filter paths use it to
	 * pick that day's list out of stringListMap. onDestroy resets it to empty.
	 */
	private static String calendarSelectedDate = "";
	/**
	 * Set from the template's IsAgendaScreen value while loading. True switches handler,
	 * setListEvents and SearchCalendar to per-day lists and adds the calendar; false keeps one
	 * flat list. Being static, it stays set until onDestroy resets it to false.
	 */
	private static boolean isAgendaScreen = false;
  // id of the linked screen, shared by the search tasks
	public static String ScreenId;
  // application name passed to the search task
	private String appName;
	/**
	 * Public and static; within this class it is only ever set to true, 500 ms after setListEvents
	 * finishes and again in onDestroy.
	 */
	public static boolean isFilterEnabled = true;
	/**
	 * Track filter popup, built lazily by createTrackPopupWindow and kept for reuse. The offline
	 * branch of handler dismisses it and sets it to null so that the next tap builds a new one.
	 */
	private Dialog dialog;
	/**
	 * Elapsed-realtime time of the last accepted tap. All track control listeners share it, so an
	 * accepted tap on the track text, its layout or the arrow blocks taps on any of them for the
	 * next 1000 ms.
	 */
	private long last_click_time = 0;

	/**
	 * Screen background: plain white on tablets, the slide-menu activity's background drawable on
	 * phones, set once the view is built.
	 */
	public RelativeLayout eventsRelativeLayout;
	public RelativeLayout searchBoxRelLayout;
	
	/**
	 * Arrow beside the track button; handler makes it clickable and gives it the same debounced
	 * popup listener as the track text and its layout.
	 */
	private ImageView dropdownarrow;
	
  // screen data taken from the template
    private DataResponse.DataContent dataContentEventDetails = null;
	
    /**
     * Empty-state layout for phones. On tablets it is kept hidden and the activity's
     * noDataLayoutTablet is shown in its place.
     */
    private static RelativeLayout noEventsRecordLayout;
	private static RelativeLayout trackRecordRelativeLayout;
	/**
	 * Every track for this screen with its selected flag. Handler and SearchCalendar build it with
	 * every track selected when it is absent, the offline branch of handler rebuilds it that way
	 * on every load, the popup lists it, and setListEvents and SearchCalendar read it to find the
	 * selected tracks. Null means it has not been built yet.
	 */
	public static ArrayList<EventsTrackRecord> recordsmapList;
	/**
	 * Selected subset of recordsmapList saved by setListEvents. On phones handler compares sizes:
	 * with 6 tracks and 2 selected the button reads " (2)", while equal sizes or a null value give
	 * " (All)".
	 */
	public static ArrayList<EventsTrackRecord> mRecordsmapListStatusTrue;

	/**
	 * Activity captured in onCreateView; static so that the static setListEvents can reach
	 * resources, the database and the activity's views.
	 */
	private static Context context;
  //to inflate widget from XML
	private View rootView;
	/**
	 * Back-stack listener from UtilityManager.getListener, added to the fragment manager when the
	 * view is first built and removed again in onDestroy.
	 */
	private FragmentManager.OnBackStackChangedListener backStackListener;
	/**
	 * Density bucket name from UtilityManager.GetScreenDensity; on tablets "mdpi" selects the
	 * smaller text size and text styles, any other value the hdpi ones.
	 */
	String dp;
	/**
	 * Text size for the track button's label spans: content_size on phones and mdpi tablets,
	 * content_size_hdpi on other tablets. onDestroy sets it to 0.
	 */
	public static float size;
	/**
	 * Events in display order. The load task fills it with every event whose start date parsed; on
	 * agenda screens handler then replaces it with the selected day's list from stringListMap,
	 * which may be null.
	 */
	public List<CapitalImpactModel.CIList> ciList;
	/**
	 * Day string (MM/dd/yyyy) mapped to that day's events. The load task creates it as a
	 * LinkedHashMap, so days keep the order in which they were first added; setListEvents and
	 * SearchCalendar clear it and refill it with the events that pass the filter or search.
	 */
	public static Map<String, List<CapitalImpactModel.CIList>> stringListMap;
// calendar list
	private static RecyclerView calList;
	
	/**
	 * Calendar widget created by setUpCalendarView; its day taps decide which day's events handler
	 * shows.
	 */
	private CollapsibleCalendar collapsibleCalendar;
	
	/**
	 * Adapter currently set on calList; static so that onResumeHandler can refresh it and
	 * setListEvents can replace it.
	 */
	private static CIEventsRecyclerViewAdapter calAdapter;
	
	/**
	 * Add-button drawable handed to each adapter that handler builds; it is loaded again at the
	 * start of every message.
	 */
	public Drawable icon;
	
	/**
	 * Events that passed the latest filter or search, across all days. Its size decides whether
	 * the list or the empty layout is shown afterwards.
	 */
	private static List<CapitalImpactModel.CIList> finalAdapterList;
	/**
	 * No-connection layout for phone screens that are not agenda screens, shown by handler when
	 * offline with nothing to display.
	 */
	private static RelativeLayout noInternetLayout;
	private ImageView noInternetImage;
	public static EditText editTextSearchBox;
	/**
	 * Every day that has at least one parsed event, as MM/dd/yyyy in first-seen order. The
	 * calendar is given these days, onPostExecute picks the starting day from them, and an agenda
	 * search only runs when the selected day is among them.
	 */
	private Set<String> mUniqueDateSet;
	/**
	 * Clear button of the search box; SearchCalendar shows it while the box holds text and hides
	 * it when the box is empty.
	 */
	private ImageView clearEditView;
	/**
	 * Found by the same id as editTextSearchBox, so both refer to one EditText; this reference
	 * styles it on tablets and hides it in the no-connection states.
	 */
	private EditText searchBar;
  // suffix shown after the track record button text
	private String allText = " (All)";
	private String lastSearchValue = "";
	/**
	 * Events keyed by EID value followed by tag value, rebuilt after each load. setListEvents and
	 * SearchCalendar turn each database track record back into an event by looking up that
	 * record's title plus tag here.
	 */
	private static Map<String, CapitalImpactModel.CIList> CIMapList;
	
	/**
	 * Bundle key under which the calendar tap and the load task pass the chosen day to handler.
	 */
	private String dateListKey = "mListDate";
	
	/**
	 * Shows whatever list the load task or a calendar tap has selected. On agenda screens it first
	 * takes the day named in the message, then follows one of three paths: connected; not
	 * connected but with events from the stored response; or not connected with nothing to show.
	 * The first two paths set up the track button and its listeners, install a new adapter and, on
	 * tablets, open the first event in the detail pane.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Reloaded on every message so the adapter built further down gets the add-button
			// icon.
			icon = context.getResources().getDrawable(R.drawable.add_button);

			// Agenda screens show one day at a time: the day string in the message picks its list,
			// and a message with no day or with an unknown day leaves ciList null, which leads to
			// the no-events state below.
			if (isAgendaScreen) {
				Bundle bundle = msg.getData();
				String strDate = bundle.getString(dateListKey);
				ciList = CIEventsFragment.stringListMap.get(strDate);

			}


			// Connected path. The events come from ciList, and the track choices come from the
			// local database through getTracksForCI.
			if (UtilityManager.haveNetworkConnection(context)) {
				if (DBManager.getmDBManagerInstance(context).getCIResponseOnScreenId(
						appName, ScreenId) != "") {

					// A null or empty ciList, such as an agenda day without events, falls through
					// to the no-events state further down.
					if (ciList != null && ciList.size() != 0) {


						// A failing query is only logged; CItracksRecord then keeps whatever value
						// it had before.
						try {
							UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context)
							.getTracksForCI(ScreenId, false,
									"",
									"sample-app-name",
									null, false,
									"");
						} catch (Exception e) {
							e.printStackTrace();
						}
					

					// Built here only when absent, so the track selection made in the popup
					// survives calendar day changes while connected; onDestroy sets it back to
					// null for the next screen.
					if(recordsmapList == null){

						    recordsmapList = new ArrayList<>();
							// One record per database track, each starting as selected.
							for(int i =0; i < UtilityManager.CItracksRecord.size(); i++){
						        
						        EventsTrackRecord bean = new EventsTrackRecord();
						        bean.putTrackName(UtilityManager.CItracksRecord.get(i).title);
						        bean.putStatus(true);
						        
						        recordsmapList.add(bean);
							}
					   }
						
						if (recordsmapList != null) {

							// With no tracks at all, the track button is hidden further down.
							if (recordsmapList.size() != 0) {
								// Tablets: the activity's track views are pointed at this
								// fragment's layout, made visible and clickable, and labelled with
								// the button text in grey followed by " (All)" in the navigation
								// bar color. The tablet label never shows a count of selected
								// tracks.
								if (UtilityManager.isTablet(context)) {
									
									((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) rootView
											.findViewById(R.id.trackRecordRelativeLayout);
									((MainActivity_Tablet) context).trackRecordRelativeLayout
											.setVisibility(View.VISIBLE);
									((MainActivity_Tablet) context).trackRecord = (TextView) rootView
											.findViewById(R.id.trackRecord);
									((MainActivity_Tablet) context).trackRecordRelativeLayout
											.setClickable(true);
									((MainActivity_Tablet) context).trackRecord
											.setClickable(true);
									
									
									SpannableStringBuilder ss = UtilityManager.getSpannedText(context,
			                                context.getResources().getString(R.string.events_track_button_text),
			                                size,
			                                context.getResources().getColor(R.color.grey_color));
			                        	ss.append(UtilityManager.getSpannedText(context,
			                        			allText,
			                                size,
			                                Color.parseColor(UtilityManager.navigationBarBgColor)));
			                         
									       ((MainActivity_Tablet) context).trackRecord.setText(ss, TextView.BufferType.SPANNABLE);
									
								} else {
									
									// Phones: the label shows how many tracks are selected when
									// setListEvents has saved a selection smaller than the full
									// list, for example 2 of 5 gives " (2)"; otherwise it reads "
									// (All)".
									boolean isRecordsFilterAvailable = false;
									if(mRecordsmapListStatusTrue != null){
										
										// The saved selection is taken from recordsmapList, so a
										// different size means at least one track was deselected.
										if(recordsmapList.size() != mRecordsmapListStatusTrue.size()){
											
											isRecordsFilterAvailable = true;
										}
									}

									
									if(isRecordsFilterAvailable == true){
										
										 SpannableStringBuilder ss = UtilityManager.getSpannedText(context,
							                context.getResources().getString(R.string.events_track_button_text),
							                size,
							                context.getResources().getColor(R.color.grey_color));
							                
							                
							                
							                ss.append(UtilityManager.getSpannedText(context,
							        				" ("+mRecordsmapListStatusTrue.size()+")",
							        				size,
							                        Color.parseColor(UtilityManager.navigationBarBgColor)));
									 
									 ((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) rootView
												.findViewById(R.id.trackRecordRelativeLayout);
										((ResideMenuActivity) context).trackRecordRelativeLayout
												.setVisibility(View.VISIBLE);
										((ResideMenuActivity) context).trackRecord = (TextView) rootView
												.findViewById(R.id.trackRecord);
										((ResideMenuActivity) context).trackRecordRelativeLayout
												.setClickable(true);
										((ResideMenuActivity) context).trackRecord
												.setClickable(true);
										
									 ((ResideMenuActivity) context).trackRecord.setText(ss, TextView.BufferType.SPANNABLE);
									}
									else{
									
									((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) rootView
											.findViewById(R.id.trackRecordRelativeLayout);
									((ResideMenuActivity) context).trackRecordRelativeLayout
											.setVisibility(View.VISIBLE);
									((ResideMenuActivity) context).trackRecord = (TextView) rootView
											.findViewById(R.id.trackRecord);
									((ResideMenuActivity) context).trackRecordRelativeLayout
											.setClickable(true);
									((ResideMenuActivity) context).trackRecord
											.setClickable(true);
									
									
									SpannableStringBuilder ss = UtilityManager.getSpannedText(context,
			                                context.getResources().getString(R.string.events_track_button_text),
			                                size,
			                                context.getResources().getColor(R.color.grey_color));
			                        	ss.append(UtilityManager.getSpannedText(context,
			                        			allText,
			                                size,
			                                Color.parseColor(UtilityManager.navigationBarBgColor)));
			                        	
									    ((ResideMenuActivity) context).trackRecord.setText(ss, TextView.BufferType.SPANNABLE);
									
									}
								}

								// The arrow only opens the popup once tracks exist, which is why
								// it becomes clickable here.
								dropdownarrow.setClickable(true);

								// Three tap targets, the track text, its layout and the arrow
								// below, get the same listener body: a 1000 ms debounce, then the
								// popup when recordsmapList has entries, or a no-events toast when
								// it is null.
								if (UtilityManager.isTablet(context)) {
									
									((MainActivity_Tablet) context).trackRecord
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// mis-clicking prevention,
													// using
													// threshold of 1000 ms
													if (SystemClock
															.elapsedRealtime()
															- last_click_time < 1000) {
														return;
													}
													// Only accepted taps update the stamp. With taps at
													// 5000 ms and 5600 ms elapsed, the second is dropped
													// because 600 < 1000; a third at 6100 ms is
													// accepted, since 6100 - 5000 = 1100.
													last_click_time = SystemClock
															.elapsedRealtime();

													// An empty list opens nothing and shows no toast;
													// only a null list reaches the toast.
													if (recordsmapList != null) {
														if (recordsmapList
																.size() != 0) {
															createTrackPopupWindow(v);
														}
													} else {
														Toast.makeText(
																context,
																context.getResources()
																		.getString(
																				R.string.no_events_msg),
																Toast.LENGTH_LONG)
																.show();
													}
												}
											});

									((MainActivity_Tablet) context).trackRecordRelativeLayout
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// mis-clicking prevention,
													// using
													// threshold of 1000 ms
													if (SystemClock
															.elapsedRealtime()
															- last_click_time < 1000) {
														return;
													}
													last_click_time = SystemClock
															.elapsedRealtime();

													if (recordsmapList != null) {
														if (recordsmapList
																.size() != 0) {
															createTrackPopupWindow(v);
														}
													} else {
														Toast.makeText(
																context,
																context.getResources()
																		.getString(
																				R.string.no_events_msg),
																Toast.LENGTH_LONG)
																.show();
													}
												}
											});
								} else {
									
									((ResideMenuActivity) context).trackRecord
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// mis-clicking prevention,
													// using
													// threshold of 1000 ms
													if (SystemClock
															.elapsedRealtime()
															- last_click_time < 1000) {
														return;
													}
													last_click_time = SystemClock
															.elapsedRealtime();

													if (recordsmapList != null) {
														if (recordsmapList
																.size() != 0) {
															createTrackPopupWindow(v);
														}
													} else {
														Toast.makeText(
																context,
																context.getResources()
																		.getString(
																				R.string.no_events_msg),
																Toast.LENGTH_LONG)
																.show();
													}
												}
											});

									((ResideMenuActivity) context).trackRecordRelativeLayout
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// mis-clicking prevention,
													// using
													// threshold of 1000 ms
													if (SystemClock
															.elapsedRealtime()
															- last_click_time < 1000) {
														return;
													}
													last_click_time = SystemClock
															.elapsedRealtime();

													if (recordsmapList != null) {
														if (recordsmapList
																.size() != 0) {
															createTrackPopupWindow(v);
														}
													} else {
														Toast.makeText(
																context,
																context.getResources()
																		.getString(
																				R.string.no_events_msg),
																Toast.LENGTH_LONG)
																.show();
													}
												}
											});
								}

								dropdownarrow
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// mis-clicking prevention,
												// using
												// threshold of 1000 ms
												if (SystemClock
														.elapsedRealtime()
														- last_click_time < 1000) {
													return;
												}
												last_click_time = SystemClock
														.elapsedRealtime();

												if (recordsmapList != null) {
													if (recordsmapList.size() != 0) {
														createTrackPopupWindow(v);
													}
												} else {
													Toast.makeText(
															context,
															context.getResources()
																	.getString(
																			R.string.no_events_msg),
															Toast.LENGTH_LONG)
															.show();
												}
											}
										});
							} else {
								// Tracks list exists but is empty: hide the track button.
								if (UtilityManager.isTablet(context)) {
									((MainActivity_Tablet) context).trackRecordRelativeLayout
											.setVisibility(View.GONE);
								} else {
									((ResideMenuActivity) context).trackRecordRelativeLayout
											.setVisibility(View.GONE);
								}
							}
						} else {
							if (UtilityManager.isTablet(context)) {
								((MainActivity_Tablet) context).trackRecordRelativeLayout
										.setVisibility(View.GONE);
							} else {
								((ResideMenuActivity) context).trackRecordRelativeLayout
										.setVisibility(View.GONE);
							}
						}
						// There are events, so both empty-state layouts are hidden before the list
						// is shown.
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).noDataLayoutTablet
									.setVisibility(View.GONE);
							noEventsRecordLayout.setVisibility(View.GONE);
						} else {
							noEventsRecordLayout.setVisibility(View.GONE);
						}

						calList.setVisibility(View.VISIBLE);
						// A new adapter on every message; on agenda screens it holds only the
						// chosen day's events.
						calAdapter = new CIEventsRecyclerViewAdapter(
								context,
								R.layout.ci_events_recycler_view_adapter,
								ciList, icon, ScreenId);
						calList.setAdapter(calAdapter);
						
						// Tablets show a detail pane next to the list, opened on the first event
						// with position "0", the screen id, that event's tag color and the event
						// itself as arguments, replacing whatever detail_container held.
						if (UtilityManager.isTablet(context)) {

							Fragment fragment = null;
							fragment = new CIDetailViewPagerFragment();
							Bundle bundle = new Bundle();
							bundle.putString("Position",
									String.valueOf(0));
							bundle.putString("screenid", ScreenId);
							
							// An empty tag color is replaced by white, "#FFFFFF", before it goes
							// to the detail pane.
							if(ciList.get(0).detailMapping.tagColor.tagColor.equalsIgnoreCase("")){
				                 bundle.putString("tagcolor","#FFFFFF");
							}
							else {
								bundle.putString(
						                    "tagcolor",
						                    ciList.get(0).detailMapping.tagColor.tagColor);
								}

							// The whole CIList is passed as a Serializable argument.
							bundle.putSerializable("Detail",
									ciList.get(0));
							fragment.setArguments(bundle);

							((MainActivity_Tablet) context)
									.getFragmentManager().beginTransaction()
									.replace(R.id.detail_container, fragment)
									.commit();
						}
					} else {

						// Connected but nothing to show: tablets use the activity's no-data
						// layout, phones this fragment's empty layout, the list is hidden and a
						// toast repeats the message.
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).noDataLayoutTablet
									.setVisibility(View.VISIBLE);
							noEventsRecordLayout.setVisibility(View.GONE);
						} else {
							noEventsRecordLayout.setVisibility(View.VISIBLE);
						}
						calList.setVisibility(View.GONE);
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.no_events_msg),
								Toast.LENGTH_LONG).show();
					}
					} else {
						// Same no-events state when the check on the stored response does not
						// pass.
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).noDataLayoutTablet
									.setVisibility(View.VISIBLE);
							noEventsRecordLayout.setVisibility(View.GONE);
						} else {
							noEventsRecordLayout.setVisibility(View.VISIBLE);
						}
						calList.setVisibility(View.GONE);
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.no_events_msg),
								Toast.LENGTH_LONG).show();
					}
			} else if (ciList != null && ciList.size() != 0) {
					
				// Not connected but ciList has events from the stored response: tracks are read
				// again and the selection below is rebuilt with every track selected, dropping any
				// earlier filter.
				UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context)
						.getTracksForCI(ScreenId, false,
								"",
								"sample-app-name",
								null, false,
								"");
				
				// Cleared before the track list is replaced, since createTrackPopupWindow only
				// builds a dialog when none is kept; dismissing also closes the popup if it is
				// open right now.
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				recordsmapList = new ArrayList<>();
				for(int i =0; i < UtilityManager.CItracksRecord.size(); i++){
			        
			        EventsTrackRecord bean = new EventsTrackRecord();
			        bean.putTrackName(UtilityManager.CItracksRecord.get(i).title);
			        bean.putStatus(true);
			        
			        recordsmapList.add(bean);
				}
				
				if (recordsmapList != null) {

					if (recordsmapList.size() != 0) {
						// Both the phone and tablet labels read " (All)" here, because every track
						// has just been selected again.
						if (UtilityManager.isTablet(context)) {
							
							((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) rootView
									.findViewById(R.id.trackRecordRelativeLayout);
							((MainActivity_Tablet) context).trackRecordRelativeLayout
									.setVisibility(View.VISIBLE);
							((MainActivity_Tablet) context).trackRecord = (TextView) rootView
									.findViewById(R.id.trackRecord);
							((MainActivity_Tablet) context).trackRecordRelativeLayout
									.setClickable(true);
							((MainActivity_Tablet) context).trackRecord
									.setClickable(true);
							
							
							SpannableStringBuilder ss = UtilityManager.getSpannedText(context,
	                                context.getResources().getString(R.string.events_track_button_text),
	                                size,
	                                context.getResources().getColor(R.color.grey_color));
	                        	ss.append(UtilityManager.getSpannedText(context,
	                        			allText,
	                                size,
	                                Color.parseColor(UtilityManager.navigationBarBgColor)));
	                        	
	                        	 ((MainActivity_Tablet) context).trackRecord.setText(ss, TextView.BufferType.SPANNABLE);
							
						} else {
							
							
							((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) rootView
									.findViewById(R.id.trackRecordRelativeLayout);
							((ResideMenuActivity) context).trackRecordRelativeLayout
									.setVisibility(View.VISIBLE);
							((ResideMenuActivity) context).trackRecord = (TextView) rootView
									.findViewById(R.id.trackRecord);
							((ResideMenuActivity) context).trackRecordRelativeLayout
									.setClickable(true);
							((ResideMenuActivity) context).trackRecord
									.setClickable(true);
							
							SpannableStringBuilder ss = UtilityManager.getSpannedText(context,
	                                context.getResources().getString(R.string.events_track_button_text),
	                                size,
	                                context.getResources().getColor(R.color.grey_color));
	                        	ss.append(UtilityManager.getSpannedText(context,
	                        			allText,
	                                size,
	                                Color.parseColor(UtilityManager.navigationBarBgColor)));
	                        	
	                        	 ((ResideMenuActivity) context).trackRecord.setText(ss, TextView.BufferType.SPANNABLE);
							
						}

						dropdownarrow.setClickable(true);

						// Same debounced listeners as on the connected path: track text and its
						// layout here, the arrow just after.
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).trackRecord
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// mis-clicking prevention, using
											// threshold of 1000 ms
											if (SystemClock.elapsedRealtime()
													- last_click_time < 1000) {
												return;
											}
											last_click_time = SystemClock
													.elapsedRealtime();

											if (recordsmapList != null) {
												if (recordsmapList.size() != 0) {
													createTrackPopupWindow(v);
												}
											} else {
												Toast.makeText(
														context,
														context.getResources()
																.getString(
																		R.string.no_events_msg),
														Toast.LENGTH_LONG)
														.show();
											}
										}
									});

							((MainActivity_Tablet) context).trackRecordRelativeLayout
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// mis-clicking prevention, using
											// threshold of 1000 ms
											if (SystemClock.elapsedRealtime()
													- last_click_time < 1000) {
												return;
											}
											last_click_time = SystemClock
													.elapsedRealtime();

											if (recordsmapList != null) {
												if (recordsmapList.size() != 0) {
													createTrackPopupWindow(v);
												}
											} else {
												Toast.makeText(
														context,
														context.getResources()
																.getString(
																		R.string.no_events_msg),
														Toast.LENGTH_LONG)
														.show();
											}
										}
									});
						} else {
							((ResideMenuActivity) context).trackRecord
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// mis-clicking prevention, using
											// threshold of 1000 ms
											if (SystemClock.elapsedRealtime()
													- last_click_time < 1000) {
												return;
											}
											last_click_time = SystemClock
													.elapsedRealtime();

											if (recordsmapList != null) {
												if (recordsmapList.size() != 0) {
													createTrackPopupWindow(v);
												}
											} else {
												Toast.makeText(
														context,
														context.getResources()
																.getString(
																		R.string.no_events_msg),
														Toast.LENGTH_LONG)
														.show();
											}
										}
									});

							((ResideMenuActivity) context).trackRecordRelativeLayout
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// mis-clicking prevention, using
											// threshold of 1000 ms
											if (SystemClock.elapsedRealtime()
													- last_click_time < 1000) {
												return;
											}
											last_click_time = SystemClock
													.elapsedRealtime();

											if (recordsmapList != null) {
												if (recordsmapList.size() != 0) {
													createTrackPopupWindow(v);
												}
											} else {
												Toast.makeText(
														context,
														context.getResources()
																.getString(
																		R.string.no_events_msg),
														Toast.LENGTH_LONG)
														.show();
											}
										}
									});
						}

						dropdownarrow.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// mis-clicking prevention, using threshold of
								// 1000 ms
								if (SystemClock.elapsedRealtime()
										- last_click_time < 1000) {
									return;
								}
								last_click_time = SystemClock.elapsedRealtime();

								if (recordsmapList != null) {
									if (recordsmapList.size() != 0) {
										createTrackPopupWindow(v);
									}
								} else {
									Toast.makeText(
											context,
											context.getResources().getString(
													R.string.no_events_msg),
											Toast.LENGTH_LONG).show();
								}
							}
						});
					} else {
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).trackRecordRelativeLayout
									.setVisibility(View.GONE);
						} else {
							((ResideMenuActivity) context).trackRecordRelativeLayout
									.setVisibility(View.GONE);
						}
					}
				} else {
					if (UtilityManager.isTablet(context)) {
						((MainActivity_Tablet) context).trackRecordRelativeLayout
								.setVisibility(View.GONE);
					} else {
						((ResideMenuActivity) context).trackRecordRelativeLayout
								.setVisibility(View.GONE);
					}
				}

				// Hide the empty states and show the events, as on the connected path.
				if (UtilityManager.isTablet(context)) {
					((MainActivity_Tablet) context).noDataLayoutTablet
							.setVisibility(View.GONE);
					noEventsRecordLayout.setVisibility(View.GONE);
				} else {
					noEventsRecordLayout.setVisibility(View.GONE);
				}

				calList.setVisibility(View.VISIBLE);
				
				calAdapter = new CIEventsRecyclerViewAdapter(
						context,
						R.layout.ci_events_recycler_view_adapter,
						ciList, icon, ScreenId);
				calList.setAdapter(calAdapter);
				
				// As on the connected path, tablets open the first event in the detail pane.
				if (UtilityManager.isTablet(context)) {

					Fragment fragment = null;
					fragment = new CIDetailViewPagerFragment();
					Bundle bundle = new Bundle();
					bundle.putString("Position",
							String.valueOf(0));
					bundle.putString("screenid", ScreenId);
					
					if(ciList.get(0).detailMapping.tagColor.tagColor.equalsIgnoreCase("")){
						bundle.putString("tagcolor","#FFFFFF");
					}
					else {
						bundle.putString(
				                    "tagcolor",
				                    ciList.get(0).detailMapping.tagColor.tagColor);
						}

					bundle.putSerializable("Detail",
							ciList.get(0));
					fragment.setArguments(bundle);

					((MainActivity_Tablet) context)
							.getFragmentManager().beginTransaction()
							.replace(R.id.detail_container, fragment)
							.commit();
				}
			} else {

				/*------ For offline mode showing or hiding trackRecordRelativeLayout ------*/
				if (recordsmapList != null) {

					// Not connected and nothing to show: the track button stays visible only if a
					// track selection with entries is left over from an earlier load.
					if (recordsmapList.size() != 0) {
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).trackRecordRelativeLayout
									.setVisibility(View.VISIBLE);
						} else {
							((ResideMenuActivity) context).trackRecordRelativeLayout
									.setVisibility(View.VISIBLE);
						}
					} else {
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).trackRecordRelativeLayout
									.setVisibility(View.GONE);
						} else {
							((ResideMenuActivity) context).trackRecordRelativeLayout
									.setVisibility(View.GONE);
						}
					}
				} else {
					if (UtilityManager.isTablet(context)) {
						((MainActivity_Tablet) context).trackRecordRelativeLayout
								.setVisibility(View.GONE);
					} else {
						((ResideMenuActivity) context).trackRecordRelativeLayout
								.setVisibility(View.GONE);
					}
				}

				/*------ No internet: show the matching empty layout ------*/

				if (UtilityManager.isTablet(context)) {
					((MainActivity_Tablet) context).noInternetLayoutTablet
							.setVisibility(View.VISIBLE);
					// Tablets show the activity's no-internet layout and hide both the list and
					// the search box.
					calList.setVisibility(View.GONE);
					searchBar.setVisibility(View.GONE);
				} else {

					// Phone agenda screens treat this as a day without events and leave the search
					// box visible; other phone screens show the no-internet layout and hide the
					// list and search box.
					if (isAgendaScreen) {
						
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).noDataLayoutTablet
									.setVisibility(View.VISIBLE);
							noEventsRecordLayout.setVisibility(View.GONE);
						} else {
							noEventsRecordLayout.setVisibility(View.VISIBLE);
						}
						
						calList.setVisibility(View.GONE);
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.no_events_msg),
								Toast.LENGTH_LONG).show();
						
					} else {
						noInternetLayout.setVisibility(View.VISIBLE);
						calList.setVisibility(View.GONE);
						searchBar.setVisibility(View.GONE);
					}
				}
			}
		}
	};
  /**
   * Guards onResume: it is cleared when a refresh is queued and set again when onResumeHandler has
   * run, so several resumes before that point queue only one refresh. onCreateView also sets it.
   */
  private boolean callOnResumeOnce = true;
  // refreshes the list and the action bar when the screen is resumed
  public Handler onResumeHandler = new Handler() {
    // Redraws the current list through notifyDataSetChanged without building a new adapter, closes
    // the navigation drawer, runs UtilityManager.updateService when connected, and restyles the
    // action bar. invalidateOptionsMenu makes the system call onPrepareOptionsMenu and
    // onCreateOptionsMenu again.
    @Override
    public void handleMessage(Message msg) {
      try {
        if (CIEventsFragment.calAdapter != null) {
          CIEventsFragment.calAdapter.notifyDataSetChanged();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      UtilityManager.CloseNavigationDrawable(context);
      if (UtilityManager.haveNetworkConnection(context)) {
        UtilityManager.updateService(context);
      }
      ((AppCompatActivity) context).getSupportActionBar()
          .setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
      // Tablets also set frameType to "ListContainer", the same value onPrepareOptionsMenu sets;
      // onCreateView clears it to empty.
      if (UtilityManager.isTablet(context)) {
        String title = context.getResources().getString(R.string.events_title);
        ((AppCompatActivity) context).getSupportActionBar()
            .setTitle(UtilityManager.getFontChangedString(context, title,
                UtilityManager.navigationBarBgTextColor));
        ((MainActivity_Tablet) context).frameType = "ListContainer";
      } else {
        String title = context.getResources().getString(R.string.events_title);
        ((AppCompatActivity) context).getSupportActionBar()
            .setTitle(UtilityManager.getFontChangedString(context, title,
                UtilityManager.navigationBarBgTextColor));
      }
      ((AppCompatActivity) context).invalidateOptionsMenu();
      ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
      ((AppCompatActivity) context).getSupportActionBar().show();
      callOnResumeOnce = true;
      super.handleMessage(msg);
    }
  };

  /**
   * The view is built only on the first call. rootView is kept, so later calls, for example when
   * coming back from the back stack, return the same view without loading the events again. The
   * context, the bottom bar state and the density name are refreshed on every call before that
   * check.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    context = this.getActivity();
    UtilityManager.bottomBarHideAndShow(context, "CIEventsFragment");
    dp = UtilityManager.GetScreenDensity(context);
    if (rootView == null) {
      rootView = (View) inflater.inflate(R.layout.events_recycler_track_view,
          container, false);

      // Preview mode uses the emulator app name, otherwise a fixed name; DBManager uses this value
      // together with ScreenId to store and read the service response.
      if (BootStrapActivity.BootAppPreviewModePref) {
        appName = BootStrapActivity.EMULATOR_APPNAME;
      } else {
        appName = "YOUR_CI_APP_NAME";
      }
      mUniqueDateSet = new LinkedHashSet<>();
      if (UtilityManager.isTablet(context)) {
        if(dp.equalsIgnoreCase("mdpi")){
          size = context.getResources().getDimension(R.dimen.content_size);
        }else{
          size = context.getResources().getDimension(R.dimen.content_size_hdpi);
        }
      } else {
        size = context.getResources().getDimension(R.dimen.content_size);
      }
      // Phones hand this fragment to the slide-menu activity and let it run its fragment start-up
      // step.
      if (!UtilityManager.isTablet(context)) {
        // register this fragment with the slide menu activity
      ((ResideMenuActivity) context).demoinstanceOfCIEvents = this;
        ((ResideMenuActivity) context).inItFragmentBeginTask(context);
      }

      // to stop bell animation
      UtilityManager.stopInvalidateBellAnimation(context);
      // Hides the home fragment's pnImageView while this screen is shown; onDestroy makes it
      // visible again. If the view is missing, the exception is only logged.
      try {
        if (UtilityManager.isTablet(context)) {
          HomeTabletFragment.pnImageView.setVisibility(View.INVISIBLE);
        } else {
          HomeFragment.pnImageView.setVisibility(View.INVISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // get the screen id
      this.ScreenId = this.getArguments().getString("LinkedScreen");
      // Needed so that the favorite item is added through onCreateOptionsMenu.
      setHasOptionsMenu(true);
      // to get converted Data
      this.dataContentEventDetails = TemplateManager.GetDataOnScreenId(
          context.getApplicationContext(), this.ScreenId);
      this.searchBoxRelLayout = (RelativeLayout) this.rootView.findViewById(R.id.searchBox);
      this.calList = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);

      dropdownarrow = (ImageView) this.rootView.findViewById(R.id.dropdownarrow);
      calViewLayout = (LinearLayout) this.rootView.findViewById(R.id.calViewLayout);
      clearEditView = (ImageView) this.rootView.findViewById(R.id.clearEditView);
      // below codes will allow list to have a fixed size
      this.calList.setHasFixedSize(true);
      this.calList.setLayoutManager(new LinearLayoutManager(getActivity()));
      searchBar = (EditText) this.rootView.findViewById(R.id.search);
      noInternetImage = (ImageView) this.rootView.findViewById(R.id.no_internet_image);
      noInternetLayout = (RelativeLayout) this.rootView.findViewById(R.id.no_internet_layout);
      eventsRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.eventsRelativelayout);
      noEventsRecordLayout = (RelativeLayout) this.rootView.findViewById(R.id.noEventsRecordLayout);
      // Created once per view; setListEvents and SearchCalendar clear and refill this same list
      // object.
      finalAdapterList = new ArrayList<>();
      // A track selection left from a previous view, which survives as static state until
      // onDestroy, shows the track button straight away with " (All)". Otherwise the button stays
      // hidden until handler finds tracks. Either way the activity's track fields are pointed at
      // this layout.
      if (CIEventsFragment.recordsmapList != null && CIEventsFragment.recordsmapList.size() != 0) {
        if (UtilityManager.isTablet(context)) {
          ((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.trackRecordRelativeLayout);
          ((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
          ((MainActivity_Tablet) context).trackRecord = (TextView) this.rootView.findViewById(R.id.trackRecord);
            SpannableStringBuilder builder = UtilityManager.getSpannedText(context,context.getResources().getString(R.string.events_track_button_text),
                size,context.getResources().getColor(R.color.grey_color));
             builder.append(UtilityManager.getSpannedText(context,allText,size, Color.parseColor(UtilityManager.navigationBarBgColor)));
          ((MainActivity_Tablet) context).trackRecord.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
          ((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.trackRecordRelativeLayout);
          ((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.VISIBLE);
          ((ResideMenuActivity) context).trackRecord = (TextView) this.rootView.findViewById(R.id.trackRecord);

          SpannableStringBuilder builder =  UtilityManager.getSpannedText(context,context.getResources().getString(R.string.events_track_button_text),
              size,context.getResources().getColor(R.color.grey_color));
          builder.append(UtilityManager.getSpannedText(context,allText,size, Color.parseColor(UtilityManager.navigationBarBgColor)));
          ((ResideMenuActivity) context).trackRecord.setText(builder, TextView.BufferType.SPANNABLE);
        }
      } else {
        if (UtilityManager.isTablet(context)) {
          ((MainActivity_Tablet) context).trackRecordRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.trackRecordRelativeLayout);
          ((MainActivity_Tablet) context).trackRecordRelativeLayout.setVisibility(View.GONE);
          ((MainActivity_Tablet) context).trackRecord = (TextView) this.rootView.findViewById(R.id.trackRecord);
        } else {
          ((ResideMenuActivity) context).trackRecordRelativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.trackRecordRelativeLayout);
          ((ResideMenuActivity) context).trackRecordRelativeLayout.setVisibility(View.GONE);
          ((ResideMenuActivity) context).trackRecord = (TextView) this.rootView.findViewById(R.id.trackRecord);
        }
      }
      // Dismisses the shared loader dialog; an exception, for example when no dialog was created
      // yet, is only logged.
      try {
        BootStrapActivity.customDialogCustomWithBackground.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (UtilityManager.isTablet(context)) {
          eventsRelativeLayout.setBackgroundColor(Color.WHITE);
        } else {
          eventsRelativeLayout.setBackground(((ResideMenuActivity) context).mBGDrawable);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      callOnResumeOnce = true;
      UtilityManager.Analytics_trackScreen(context, "Events", "Events");
      // Tablets get a text appearance chosen by density and the bold asset font, for both the
      // search box and the track button.
      if (UtilityManager.isTablet(context)) {
        if (dp.equalsIgnoreCase("mdpi")) {
          searchBar.setTextAppearance(context, R.style.TextAppearance_ActionButton);
          ((MainActivity_Tablet) context).trackRecord
              .setTextAppearance(context, R.style.TextAppearance_ActionButton);
        } else {
          searchBar.setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
          ((MainActivity_Tablet) context).trackRecord
              .setTextAppearance(context, R.style.TextAppearance_ActionButtonTabletHdpi);
        }
        searchBar.setTypeface(Typeface.createFromAsset(context.getAssets(),
            context.getResources().getString(R.string.font_family_Bold)));
        ((MainActivity_Tablet) context).trackRecord
            .setTypeface(Typeface.createFromAsset(context.getAssets(),
                context.getResources().getString(R.string.font_family_Bold)));
      }
      new APIManager();
      editTextSearchBox = (EditText) rootView
          .findViewById(R.id.search);

      // The platform search icon, drawn 20 dp square at the start of the search box while it is
      // empty and unfocused.
      Drawable img = context.getResources().getDrawable(
          android.R.drawable.ic_search_category_default);
      img.setBounds(0, 0, UtilityManager.GetSizeInDip(context, 20),
          UtilityManager.GetSizeInDip(context, 20));
      editTextSearchBox.setCompoundDrawables(img, null, null, null);
      // Gaining focus while empty removes the icon; losing focus while empty puts it back. The
      // hint is cleared in every case except gaining focus while text is present.
      editTextSearchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (editTextSearchBox != null) {
            if (hasFocus) {
              if (editTextSearchBox.getText().length() == 0) {
                editTextSearchBox.setCompoundDrawables(null, null, null, null);
                editTextSearchBox.setHint("");
              }
            } else {
              if (!hasFocus) {
                if (editTextSearchBox.getText().length() == 0) {
                  editTextSearchBox.setCompoundDrawables(img, null, null, null);

                }
                editTextSearchBox.setHint("");
              }
            }
          }
        }
      });
      // Enter is consumed on both key-down and key-up, so the EditText never handles it itself;
      // all other keys are passed on.
      editTextSearchBox.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // search once per key press, not again on key release
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                && !editTextSearchBox.getText().toString().trim().equals("")) {
              // On agenda screens a search only starts when the selected day has events, because
              // the result only shows that day's list; otherwise a short toast explains why
              // nothing happened.
              if (isAgendaScreen) {
                if (mUniqueDateSet.contains(calendarSelectedDate)) {
                  new SearchCalendar(ScreenId, editTextSearchBox.getText().toString(), appName).execute();
                } else {
                  Toast.makeText(context, "No search data for selected date", Toast.LENGTH_SHORT).show();
                }
              } else {
                new SearchCalendar(ScreenId, editTextSearchBox.getText().toString(), appName).execute();
              }
            }

            return true;
          }
          return false;
        }
      });
      // Clearing empties the box, hides the button, the cursor and the keyboard, then runs
      // SearchCalendar with an empty keyword to rebuild the list for the selected tracks.
      clearEditView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          editTextSearchBox.setText("");
          clearEditView.setVisibility(View.INVISIBLE);
          editTextSearchBox.clearFocus();
          editTextSearchBox.setCursorVisible(false);
          if (UtilityManager.isTablet(context)) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editTextSearchBox.getWindowToken(), 0);
          } else {
            UtilityManager.hideKeyboard((ResideMenuActivity) context);
          }

          new SearchCalendar(ScreenId, editTextSearchBox.getText().toString(), appName).execute();
        }
      });

      // A tap brings back the cursor that the clear button hides.
      editTextSearchBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          editTextSearchBox.setCursorVisible(true);
          editTextSearchBox.requestFocus();
        }
      });
      // Starts loading; the task ends by posting to handler, which fills the list.
      new CallingCapitalImpactData(context, handler).execute();

      // Tablets start with an empty frameType; onPrepareOptionsMenu and onResumeHandler set it to
      // "ListContainer".
      if (UtilityManager.isTablet(context)) {
        ((MainActivity_Tablet) context).frameType = "";
      }

      backStackListener = UtilityManager.getListener(rootView);
      getFragmentManager().addOnBackStackChangedListener(backStackListener);

      // Favorite icon animation that onCreateOptionsMenu shows when this screen is a favorite.
      UtilityManager.anim =  UtilityManager.FrameAnimation(context);
    }
    return rootView;
  }

    /**
     * Adds the calendar to calViewLayout and sends each tapped day to handler. It is called from
     * the load task's onPostExecute on agenda screens, after mUniqueDateSet is filled, so the
     * calendar can be given the event days.
     */
    private void setUpCalendarView() {
        collapsibleCalendar = new CollapsibleCalendar(context);
        calViewLayout.addView(collapsibleCalendar);
        collapsibleCalendar.setExpandIconVisible(true);
        collapsibleCalendar.setCalendarListener(new CollapsibleCalendar.CalendarListener() {
            @Override
            public void onDaySelect() {
                // Builds a zero-padded MM/dd/yyyy string, the same form as the stringListMap keys,
                // so handler can find the day. The month is zero-based here and gets 1 added:
                // month index 8 gives "09", day 7 gives "07" and day 21 stays "21".
                Day day = collapsibleCalendar.getSelectedDay();
                Message message = handler.obtainMessage();
                message.what = 0;
                Bundle bundle = new Bundle();
                String mdate;
                String date;
                String month;
                int monthInt = day.getMonth() + 1;
                int dayInt = day.getDay();
                if (monthInt < 10) {
                    month = "0" + monthInt;
                } else {
                    month = Integer.toString(monthInt);
                }
                if (dayInt < 10) {
                    date = "0" + dayInt;
                } else {
                    date = Integer.toString(dayInt);
                }

                // MM/dd/yyyy
                mdate = month+"/"+date+"/"+day.getYear();

                // Saved before the message is sent, so later searches and filters work on the
                // tapped day.
                calendarSelectedDate = mdate;
                bundle.putString(dateListKey, mdate);
                message.setData(bundle);
                handler.sendMessage(message);
            }

            // The remaining calendar callbacks do nothing on this screen.
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onDataUpdate() {

            }

            @Override
            public void onMonthChange() {

            }

            @Override
            public void onWeekChange(int position) {

            }
        });
        // Opens on today if today has events; otherwise the calendar is given an empty target day.
        // The full set of event days is passed in both cases.
        String date = getTodaysDate();
        if (mUniqueDateSet.contains(date)) {
            collapsibleCalendar.moveToDate(mUniqueDateSet, date);
        } else {
            collapsibleCalendar.moveToDate(mUniqueDateSet, "");
        }
        collapsibleCalendar.invalidate();
    }

    /**
     * Shows the track filter as a dimmed dialog below the action bar. Its position comes from
     * device type and density and, on tablets, from whether the activity's layout is open.
     */
    private void createTrackPopupWindow(View v) {
        // The dialog is built once and rebuilt only after the offline handler replaces
        // recordsmapList. Later calls just show it again, so the list adapter and layout sizes are
        // bound only when it is built.
        if (dialog == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.track_list_popup,null);
            String density = UtilityManager.GetScreenDensity(context);

            RelativeLayout rootLayout = (RelativeLayout)popupView.findViewById(R.id.rootTrackListPopup);
            RelativeLayout relevantLinearLayout = (RelativeLayout)popupView.findViewById(R.id.rlv2);
            RelativeLayout topSpaceLayout = (RelativeLayout)popupView.findViewById(R.id.topSpaceLayout);
            TextView heading = (TextView)popupView.findViewById(R.id.trackHeading);
            TextView textAll = (TextView)popupView.findViewById(R.id.textAll);

            RelativeLayout rlv = (RelativeLayout) popupView.findViewById(R.id.topRelativeLayout);

            // Consumes clicks so they do not reach the dismissing root layout
            rlv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Tablets style the heading and the All row by density and give both the regular asset
            // font.
            if (UtilityManager.isTablet(context)) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
                if(density.equalsIgnoreCase("mdpi")){
                    heading.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTablet);
                    textAll.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTablet);
                } else {
                    heading.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTabletHdpi);
                    textAll.setTextAppearance(context,R.style.TextAppearance_ContentGreyColorTabletHdpi);
                }
                heading.setTypeface(typeface);
                textAll.setTypeface(typeface);
            }

            int searchBoxHeight = searchBoxRelLayout.getHeight();

            // No title and a transparent window background, so only the popup layout itself is
            // drawn.
            dialog = new Dialog(context);
            Window window = dialog.getWindow();
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setContentView(popupView);

            DisplayMetrics metrics;
            metrics = new DisplayMetrics();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // First shown at wrap-content size; the final position is applied afterwards and the
            // dialog is shown a second time further down.
            dialog.show();
            dialog.getWindow().setAttributes(lp);

            wm.getDefaultDisplay().getMetrics(metrics);
            // Horizontal dots per inch, rounded; on hdpi phones a value above 241 selects the
            // taller list area.
            int xDI = Math.round(metrics.xdpi);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // Tablet offsets are raw pixels. On mdpi x is 345 with the activity's layout open and
            // 220 when closed, the width is 480 and the top gap is 117 dp; on other tablets x is
            // 400 or 140, the width 550 and the gap 98 dp.
            if(UtilityManager.isTablet(context)) {
                if(density.equalsIgnoreCase("mdpi")){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, UtilityManager.GetSizeInDip(context, 117), 0, 0);
                    topSpaceLayout.setLayoutParams(params);

                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Only on mdpi tablets the list container gets a 420 px left margin and a 3 px
                    // top margin.
                    params1.setMargins(420, 3, 0, 0);
                    relevantLinearLayout.setLayoutParams(params1);
                    wmlp.gravity = Gravity.TOP | Gravity.LEFT;

                    MainActivity_Tablet m = ((MainActivity_Tablet) context);
                    if(m.layout.isOpen()) {
                        wmlp.x = 345;
                    } else {
                        wmlp.x = 220;
                    }
                    dialog.getWindow().setLayout(480, WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, UtilityManager.GetSizeInDip(context, 98), 0, 0);
                    topSpaceLayout.setLayoutParams(params);
                    wmlp.gravity = Gravity.TOP | Gravity.LEFT;

                    MainActivity_Tablet m = ((MainActivity_Tablet) context);
                    if(m.layout.isOpen()) {
                        wmlp.x = 400;
                    } else {
                        wmlp.x = 140;
                    }
                    dialog.getWindow().setLayout(550, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            } else {
                // Phones anchor the popup at the top right. The list area's height and top margin
                // follow the density: hdpi gives 414 dp, or 280 by 346 dp when xdpi is 241 or
                // less; xxxhdpi 502; xxhdpi 418; any other 390, with top margins between 98 and
                // 104 dp.
                wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
                if(density.equalsIgnoreCase("hdpi")) {
                    if(xDI > 241) {
                        topSpaceLayout.setPadding(0, 10, 0, 0);
                        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UtilityManager.GetSizeInDip(context, 414));
                        rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 99), 0, 0);
                        topSpaceLayout.setLayoutParams(rParams);
                    }
                    else {
                        topSpaceLayout.setPadding(0, 10, 0, 0);
                        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(UtilityManager.GetSizeInDip(context, 280), UtilityManager.GetSizeInDip(context, 346));
                        rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 98), 0, 0);
                        topSpaceLayout.setLayoutParams(rParams);
                    }

                }
                else if (density.equalsIgnoreCase("xxxhdpi")) {
                    topSpaceLayout.setPadding(0, 20, 0, 0);
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UtilityManager.GetSizeInDip(context, 502));
                    rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 104), 0, 0);
                    topSpaceLayout.setLayoutParams(rParams);
                }
                else if (density.equalsIgnoreCase("xxhdpi")) {
                    topSpaceLayout.setPadding(0, 20, 0, 0);
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UtilityManager.GetSizeInDip(context, 418));
                    rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 99), 0, 0);
                    topSpaceLayout.setLayoutParams(rParams);
                }
                else {
                    topSpaceLayout.setPadding(0, 20, 0, 0);
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, UtilityManager.GetSizeInDip(context, 390));
                    rParams.setMargins(0, UtilityManager.GetSizeInDip(context, 98), 0, 0);
                    topSpaceLayout.setLayoutParams(rParams);
                }
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // Taps on the root layout close the popup.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setAttributes(wmlp);
            // Dims the screen behind the popup.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.show();

            // The activity's fields are pointed at the popup's All text, All icon and top view,
            // and its track text at this fragment's layout, so activity code can update them while
            // the popup is open.
            if (!UtilityManager.isTablet(context)) {
                (((ResideMenuActivity) context)).eventsTrackTextAll = (TextView) dialog.findViewById(R.id.textAll);
                (((ResideMenuActivity) context)).eventsTrackImageAll = (ImageView) dialog.findViewById(R.id.allButtonIcon);
                (((ResideMenuActivity) context)).eventsTrackTopView = (RelativeLayout) dialog.findViewById(R.id.topView);
                if (rootView != null) {
                    ((ResideMenuActivity) context).trackRecord = (TextView) rootView.findViewById(R.id.trackRecord);
                }
            } else {
                (((MainActivity_Tablet) context)).eventsTrackTextAll = (TextView) dialog.findViewById(R.id.textAll);
                (((MainActivity_Tablet) context)).eventsTrackImageAll = (ImageView) dialog.findViewById(R.id.allButtonIcon);
                (((MainActivity_Tablet) context)).eventsTrackTopView = (RelativeLayout) dialog.findViewById(R.id.topView);
                if (rootView != null) {
                    ((MainActivity_Tablet) context).trackRecord = (TextView) rootView.findViewById(R.id.trackRecord);
                }
            }
            // Lists each track and its selected flag through EventsTrackListViewAdapter; with an
            // empty list no adapter is set, and a null list only gives a toast.
            ListView recyclerView = (ListView) dialog.findViewById(R.id.recycler_view);

            if (recordsmapList != null) {
                if (recordsmapList.size() != 0) {
                    EventsTrackListViewAdapter ad = new EventsTrackListViewAdapter(context, recordsmapList, "events");
                    recyclerView.setAdapter(ad);
                    ad.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.no_events_msg), Toast.LENGTH_LONG).show();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                public void onDismiss(DialogInterface dialogInterface) {

                }

            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface dialogInterface) {

                }

            });
        } else {
            // Reuse: the kept dialog is shown again with its adapter and position as they were.
            dialog.show();

        }
    }




    /**
     * Rebuilds the shown list from the current track selection and search text. It saves the
     * selected tracks in mRecordsmapListStatusTrue, queries DBManager for matching track records,
     * maps each record back to an event through CIMapList and, on agenda screens, regroups the
     * events by day in stringListMap before showing the selected day. It is static and depends on
     * the views and maps that onCreateView and the load task set up.
     */
    public static void setListEvents() {

        String searchText = editTextSearchBox.getText().toString();
        List<CapitalImpactModel.CIList> eventsLists = new ArrayList<>();
        ArrayList<EventsTrackRecord> trackEventsRecordNewList = new ArrayList<>();
        try {
            // A null recordsmapList is caught here, and the selection then stays empty.
            for (int j = 0; j < recordsmapList.size(); j++) {
                if (recordsmapList.get(j).status) {
                    trackEventsRecordNewList.add(recordsmapList.get(j));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecordsmapListStatusTrue = trackEventsRecordNewList;
        try {

            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
                noEventsRecordLayout.setVisibility(View.GONE);
            } else {
                noEventsRecordLayout.setVisibility(View.GONE);
            }
            calList.setVisibility(View.VISIBLE);

            // The selected tracks and the search text go into the database query; each returned
            // record's title plus tag is then looked up in CIMapList.
            UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCI(ScreenId, true, " ", "sample-app-name", trackEventsRecordNewList, false, searchText);
            finalAdapterList.clear();
            // The day groups are rebuilt from scratch, but the same map object is kept.
            if(isAgendaScreen){
                if(stringListMap!=null){
                    stringListMap.clear();
                }
            }
            // Day of the previous record. A new day list starts only when a record's day differs
            // from it, so records of one day share a list when they come back next to each other:
            // days A, A, B give two lists, of 2 and 1 events.
            String mDate = "";
            for (int i = 0; i < UtilityManager.CItracksRecord.size(); i++) {
                try {
                    if (!isAgendaScreen) {
                        finalAdapterList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));
                    }else{

                        // agenda view: group events by the day they start on
                        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        Date date = null;
                        SimpleDateFormat sdf = null;
                        if(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag) != null) {
                            // The 'Z' is matched as a literal, so the time is read in the device's
                            // default time zone rather than as UTC, and the day it lands on
                            // follows that zone.
                            date = isoFormat.parse(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag).startDate.startDate);
                            sdf = new SimpleDateFormat("MM/dd/yyyy");
                            if (!mDate.equals(sdf.format(date))) {
                                eventsLists = new ArrayList<>();
                                stringListMap.put(sdf.format(date), eventsLists);
                            }
                        }
                        finalAdapterList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));
                        eventsLists.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));

                        if(sdf!=null && date!=null){
                            mDate = sdf.format(date);
                        }

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // There are results: agenda screens show only calendarSelectedDate's list from the
            // regrouped map, other screens show all of them.
            if (finalAdapterList != null && finalAdapterList.size() != 0) {



                Drawable drawable = context.getResources().getDrawable(R.drawable.add_button);
                if(isAgendaScreen) {
                    calAdapter = new CIEventsRecyclerViewAdapter(context, R.layout.ci_events_recycler_view_adapter, stringListMap.get(calendarSelectedDate), drawable, ScreenId);
                }else {
                    calAdapter = new CIEventsRecyclerViewAdapter(context, R.layout.ci_events_recycler_view_adapter, finalAdapterList, drawable, ScreenId);
                }
                calList.setAdapter(calAdapter);
                calAdapter.notifyDataSetChanged();
                calList.invalidate();

            } else {

                if (UtilityManager.isTablet(context)) {
                    ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.VISIBLE);
                    noEventsRecordLayout.setVisibility(View.GONE);
                } else {
                    noEventsRecordLayout.setVisibility(View.VISIBLE);
                }
                calList.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // On any other failure the list stays visible with its previous adapter, and the empty
            // states are hidden.
            e.printStackTrace();
            if (UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
                noEventsRecordLayout.setVisibility(View.GONE);
            } else {
                noEventsRecordLayout.setVisibility(View.GONE);
            }
            calList.setVisibility(View.VISIBLE);
        }finally{
            // isFilterEnabled comes back 500 ms later on the Looper of the calling thread; if no
            // Handler can be created here, it is set at once.
            try {
                Handler closeHandler = new Handler();
                closeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFilterEnabled = true;
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
                isFilterEnabled = true;
            }
        }
    }




    /**
     * Applies the bottom bar state on every resume. Unless a refresh is already queued, it then
     * splits the tablet screen and queues onResumeHandler.
     */
    @Override
    public void onResume() {
        super.onResume();

        UtilityManager.bottomBarHideAndShow(context, "CIEventsFragment");


        if (callOnResumeOnce) {
            callOnResumeOnce = false;
            if (context != null && UtilityManager.isTablet(context)) {
                ((MainActivity_Tablet) context).splitTabletScreen();
            }
            onResumeHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Restyles the action bar each time the menu is prepared: navigation bar color, events title
     * in the bar's text color, requested orientation, bar shown. Tablets also set frameType to
     * "ListContainer".
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        String menuTitle = "";
        if (!UtilityManager.isTablet(context)) {
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            menuTitle = context.getResources().getString(R.string.events_title);
            ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, menuTitle, UtilityManager.navigationBarBgTextColor));
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        } else {
            ((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(UtilityManager.navigationBarBgColor)));
            if (UtilityManager.isTablet(context)) {
                menuTitle = context.getResources().getString(R.string.events_title);
                ((AppCompatActivity) context).getSupportActionBar().setTitle(UtilityManager.getFontChangedString(context, menuTitle, UtilityManager.navigationBarBgTextColor));
                ((MainActivity_Tablet) context).frameType = "ListContainer";
            }
            ((AppCompatActivity) context).setRequestedOrientation(UtilityManager.screenOrientation);
            ((AppCompatActivity) context).getSupportActionBar().show();
        }
    }


    /**
     * Replaces any existing items with the favorite item. Its icon is the favorite animation when
     * UtilityManager reports this screen as a favorite, otherwise the unmarked image; phones and
     * tablets take the same steps.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater)

    {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

        inflater.inflate(R.menu.favorite_menu, menu);
        if (!UtilityManager.isTablet(context)) {
            if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
            } else {
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        } else {
            if (UtilityManager.getNewFavoriteStatus(context, ScreenId)) {
                menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);

            } else {
                menu.findItem(R.id.favorite_menu).setIcon(ResourceManager.GetImageFromResources(context, "fav_unmarked.png"));
            }
        }
    }


    /**
     * Tapping favorite swaps the item for a progress view and starts ChangeFavIconService for this
     * screen, which reports to HandlerForFavorite's handler. The item and the context are handed
     * over through static fields. The method returns false even then, so the tap is not reported
     * as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem favItemMenu) {
        switch (favItemMenu.getItemId()) {
            case R.id.favorite_menu:
                if (!UtilityManager.isTablet(context)) {
                    BootStrapActivity.favItemMenu = favItemMenu;
                    BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                    Handler changeFavHandler = new HandlerForFavorite().favHandler;
                    UtilityManager updatFav = new UtilityManager();
                    Context fragContext = context;
                    HandlerForFavorite.context = fragContext;
                    updatFav.new ChangeFavIconService(fragContext, ScreenId, favItemMenu, changeFavHandler, "Events").execute();
                } else {
                    BootStrapActivity.favItemMenu = favItemMenu;
                    BootStrapActivity.favItemMenu.setActionView(R.layout.actionbarprogresslayout);
                    Handler changeFavHandler = new HandlerForFavorite().favHandler;
                    UtilityManager updatFav = new UtilityManager();
                    Context fragContext = context;
                    HandlerForFavorite.context = fragContext;
                    updatFav.new ChangeFavIconService(fragContext, ScreenId, favItemMenu, changeFavHandler, "Events").execute();
                }
                break;
        }
        return false;
    }

    /**
     * Undoes the screen's effects on shared views and resets the static state, so the next
     * instance starts with no track selection, which is then rebuilt with every track selected, no
     * agenda mode and no selected day.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        if (UtilityManager.isTablet(context)) {
            ((MainActivity_Tablet) context).noInternetLayoutTablet.setVisibility(View.GONE);
            ((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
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
        // These statics would otherwise carry over into the next instance of this fragment.
        ScreenId = null;
        CIMapList = null;
        finalAdapterList = null;

        isFilterEnabled = true;
        size = 0;
        editTextSearchBox = null;
        calAdapter = null;
        recordsmapList = null;
        noInternetLayout = null;
        noEventsRecordLayout = null;
        trackRecordRelativeLayout = null;
        calList = null;
        calendarSelectedDate = "";
        isAgendaScreen = false;
        mRecordsmapListStatusTrue = null;
    }

    /**
     * Today as MM/dd/yyyy, the same form as the keys of mUniqueDateSet and stringListMap, in the
     * default time zone and locale.
     */
    private String getTodaysDate(){
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat frmat = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = frmat.format(date);
        return formattedDate;
    }

    /**
     * Loads and parses the events for ScreenId in the background, then hands over to handler. It
     * writes fragment state directly from the background thread: ciList, isAgendaScreen,
     * mUniqueDateSet, stringListMap and CIMapList.
     */
    private class CallingCapitalImpactData extends AsyncTask<Void, Void, Void> {

        /**
         * Current day's list while grouping; replaced with a new list whenever the parsed day
         * changes.
         */
        List<CapitalImpactModel.CIList> eventsDateSortedList;
        /**
         * Day of the previously parsed event, empty before the first one.
         */
        String mDate="";
        Context context;
        Handler handler;

        public CallingCapitalImpactData(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        protected void onPreExecute() {
            // Loader shown until onPostExecute dismisses it.
            UtilityManager.customDialogWithWhiteBackGround(context, String.valueOf(context.getResources().getColor(R.color.custom_loader_color)));
            BootStrapActivity.customDialogCustomWithBackground.show();
            // A new map for each load, so a repeated load does not keep days from an earlier one.
            stringListMap = new LinkedHashMap<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaced before parsing starts; handler only reads it after onPostExecute has
            // posted.
            ciList = new ArrayList<>();


            // Template JSON for this screen, parsed by Gson into DataContent: service URL, name of
            // the root array, key mappings for list and detail fields, action and agenda mappings,
            // and filter columns.
            String DBContent = TemplateManager.GetCapitalImpactData(context, ScreenId);
            DataContent dataContent = new GsonBuilder().create().fromJson(DBContent,
                    DataContent.class);


            if (dataContent != null) {
                // parseBoolean gives false for null or for anything other than "true", ignoring
                // case.
                isAgendaScreen = Boolean.parseBoolean(dataContent.IsAgendaScreen);
                CapitalImpactModel model;
                try {
                    String data = "";
                    System.out.println("CI ID :" + dataContent.id);
                    boolean isNetworkAvailable = UtilityManager.haveNetworkConnection(context);
                    // Connected: the service is fetched when a URL is set, and a non-null body is
                    // stored for later offline use. Not connected: the stored body for this app
                    // name and screen is used.
                    if (isNetworkAvailable) {

                        if (dataContent.ServiceURL != null && !dataContent.ServiceURL.equalsIgnoreCase("")) {
                            System.out.println("CI Service URL:" + dataContent.ServiceURL);

                            data = HttpRequest.request(dataContent.ServiceURL);
                            // The response is stored before it is parsed. A body that later fails
                            // JSON parsing still replaces the cached response for this screen and
                            // app; a failed request leaves it as it was.
                            if (data != null)
                                DBManager.getmDBManagerInstance(context).StoreCIResponse(ScreenId, data, appName);

                        }

                    } else {
                        data = DBManager.getmDBManagerInstance(context).getCIResponseOnScreenId(appName, ScreenId);
                    }

                    // No body (no URL, a failed request, nothing stored) or an empty body ends the
                    // task early; onPostExecute then runs with no events and no days.
                    if (data == null) {
                        return null;
                    }

                    if (data.equalsIgnoreCase("")) {
                        return null;
                    }

                    // Used only as the outer instance for the CapitalImpactModel inner classes
                    // created below.
                    model = new CapitalImpactModel();
                    // Every event also reads its HasAgenda flag through the detail mapping
                    DetailMapping hasAgenda = model.new DetailMapping();
                    // The event's HasAgenda value is read from the response key named by the
                    // template's HasAgenda setting. The entry is added to this load's freshly
                    // parsed template, so it appears once per load.
                    hasAgenda.MMPKey = "HasAgenda";
                    hasAgenda.ServiceKey = dataContent.HasAgenda;
                    dataContent.ServiceEventMapping.DetailMapping.add(hasAgenda);

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);

                    } catch (JSONException e) {
                        System.out.println("CI invalid JSON exception >> URL >> " + dataContent.ServiceURL);
                        System.out.println(data);
                        e.printStackTrace();
                    }

                    // RootObject names the array of events inside the response object.
                    JSONArray jsonArray = jsonObject.getJSONArray(dataContent.RootObject);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        CIList ciList = model.new CIList();

                        // List fields: each ListMapping entry gives a service key and the model
                        // slot, MMPKey, it fills. A missing key and the text "null" both become
                        // "". MMPKeys other than the six handled here are skipped.
                        for (int k = 0; k < dataContent.ServiceEventMapping.ListMapping.size(); k++) {

                            String mMPKey = dataContent.ServiceEventMapping.ListMapping.get(k).MMPKey;
                            String serviceKey = dataContent.ServiceEventMapping.ListMapping.get(k).ServiceKey;
                            String dataType = dataContent.ServiceEventMapping.ListMapping.get(k).DataType;

                            String mmpKeyValue = "";
                            try {
                                mmpKeyValue = jsonObj.optString(serviceKey, "");

                                if (mmpKeyValue.equalsIgnoreCase("null")) {
                                    mmpKeyValue = "";
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mmpKeyValue = "";
                            }

                            if (mMPKey.equalsIgnoreCase("Heading1")) {
                                Heading1 heading1 = model.new Heading1();
                                heading1.heading1 = mmpKeyValue;
                                heading1.datatype = dataType;
                                ciList.heading1 = heading1;
                            } else if (mMPKey.equalsIgnoreCase("Heading2")) {
                                Heading2 heading2 = model.new Heading2();
                                heading2.heading2 = mmpKeyValue;
                                heading2.datatype = dataType;
                                ciList.heading2 = heading2;
                            } else if (mMPKey.equalsIgnoreCase("Title")) {
                                Title title = model.new Title();
                                title.title = mmpKeyValue;
                                title.datatype = dataType;
                                ciList.title = title;
                            } else if (mMPKey.equalsIgnoreCase("ImageUrlThumb")) {
                                ImageUrlThumb imageUrlThumb = model.new ImageUrlThumb();
                                imageUrlThumb.imageUrlThumb = mmpKeyValue;
                                imageUrlThumb.datatype = dataType;
                                ciList.imageUrlThumb = imageUrlThumb;
                            } else if (mMPKey.equalsIgnoreCase("StartDate")) {
                                StartDate startDate = model.new StartDate();
                                startDate.startDate = mmpKeyValue;
                                startDate.datatype = dataType;
                                ciList.startDate = startDate;
                            } else if (mMPKey.equalsIgnoreCase("TagColor")) {
                                TagColor tagColor = model.new TagColor();
                                tagColor.tagColor = mmpKeyValue;
                                tagColor.datatype = dataType;
                                ciList.tagColor = tagColor;
                            }
                            System.out.println("CI List Item :" + ciList);
                        }

                        // Detail fields use the same lookup and also keep the template's order,
                        // primary flag, label, prefix and postfix on each value. HasAgenda and
                        // IsAgendaScreen become "false" when empty.
                        DetailMapping detailMapping = model.new DetailMapping();
                        String order = "";
                        String mmpKeyValue = "";
                        for (int j = 0; j < dataContent.ServiceEventMapping.DetailMapping.size(); j++) {
                            String mMPKey = dataContent.ServiceEventMapping.DetailMapping.get(j).MMPKey;
                            order = dataContent.ServiceEventMapping.DetailMapping.get(j).Order;
                            String serviceKey = dataContent.ServiceEventMapping.DetailMapping.get(j).ServiceKey;
                            String isPrimary = dataContent.ServiceEventMapping.DetailMapping.get(j).IsPrimary;
                            String lable = dataContent.ServiceEventMapping.DetailMapping.get(j).Label;
                            String dataType = dataContent.ServiceEventMapping.DetailMapping.get(j).DataType;
                            String prefix = dataContent.ServiceEventMapping.DetailMapping.get(j).Prefix;
                            String postfix = dataContent.ServiceEventMapping.DetailMapping.get(j).Postfix;

                            try {
                                // optString without a fallback returns "" for a missing key.
                                mmpKeyValue = jsonObj.optString(serviceKey);
                                if (mmpKeyValue.equalsIgnoreCase("null")) {
                                    mmpKeyValue = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mmpKeyValue = "";
                            }

                            if (mMPKey.equalsIgnoreCase("EID")) {
                                EID eid = model.new EID();
                                eid.eID = mmpKeyValue;
                                eid.datatype = dataType;
                                eid.order = order;
                                eid.IsPrimary = isPrimary;
                                eid.Label = lable;
                                eid.prefix = prefix;
                                eid.postfix = postfix;
                                detailMapping.eid = eid;
                            } else if (mMPKey.equalsIgnoreCase("HasAgenda")) {
                                HasAgenda agenda = model.new HasAgenda();
                                if (mmpKeyValue.equalsIgnoreCase("")) {
                                    mmpKeyValue = "false";
                                }
                                agenda.hasAgenda = mmpKeyValue;
                                detailMapping.hasAgenda = agenda;
                            } else if (mMPKey.equalsIgnoreCase("IsAgendaScreen")) {
                                IsAgendaScreen agendaScreen = model.new IsAgendaScreen();
                                if (mmpKeyValue.equalsIgnoreCase("")) {
                                    mmpKeyValue = "false";
                                }
                                agendaScreen.isAgendaScreen = mmpKeyValue;
                                detailMapping.isAgendaScreen = agendaScreen;
                            } else if (mMPKey.equalsIgnoreCase("Title")) {
                                Title title = model.new Title();
                                title.title = mmpKeyValue;
                                title.datatype = dataType;
                                title.order = order;
                                title.IsPrimary = isPrimary;
                                title.Label = lable;
                                title.prefix = prefix;
                                title.postfix = postfix;
                                detailMapping.title = title;
                            } else if (mMPKey.equalsIgnoreCase("Room")) {
                                Room room = model.new Room();
                                room.room = mmpKeyValue;
                                room.datatype = dataType;
                                room.order = order;
                                room.IsPrimary = isPrimary;
                                room.Label = lable;
                                room.prefix = prefix;
                                room.postfix = postfix;
                                detailMapping.room = room;
                            } else if (mMPKey.equalsIgnoreCase("Facility")) {
                                Facility facility = model.new Facility();
                                facility.facility = mmpKeyValue;
                                facility.datatype = dataType;
                                facility.order = order;
                                facility.IsPrimary = isPrimary;
                                facility.Label = lable;
                                facility.prefix = prefix;
                                facility.postfix = postfix;
                                detailMapping.facility = facility;
                            } else if (mMPKey.equalsIgnoreCase("Presenter")) {
                                Presenter presenter = model.new Presenter();
                                presenter.presenter = mmpKeyValue;
                                presenter.datatype = dataType;
                                presenter.order = order;
                                presenter.IsPrimary = isPrimary;
                                presenter.Label = lable;
                                presenter.prefix = prefix;
                                presenter.postfix = postfix;
                                detailMapping.presenter = presenter;
                            } else if (mMPKey.equalsIgnoreCase("DescriptionHTML")) {
                                DescriptionHTML descriptionHTML = model.new DescriptionHTML();
                                descriptionHTML.descriptionHTML = mmpKeyValue;
                                descriptionHTML.datatype = dataType;
                                descriptionHTML.order = order;
                                descriptionHTML.IsPrimary = isPrimary;
                                descriptionHTML.Label = lable;
                                descriptionHTML.prefix = prefix;
                                descriptionHTML.postfix = postfix;
                                detailMapping.descriptionHTML = descriptionHTML;
                            } else if (mMPKey.equalsIgnoreCase("AgendaPresenters")) {
                                AgendaPresenters agendaPresenters = model.new AgendaPresenters();
                                agendaPresenters.agendaPresenters = mmpKeyValue;
                                agendaPresenters.datatype = dataType;
                                agendaPresenters.order = order;
                                agendaPresenters.IsPrimary = isPrimary;
                                agendaPresenters.Label = lable;
                                agendaPresenters.prefix = prefix;
                                agendaPresenters.postfix = postfix;
                                detailMapping.agendaPresenters = agendaPresenters;

                                // Holder for the people; it is filled after this chain, in the
                                // second chain below that handles the four people keys.
                                agendaPresenters.People = new ArrayList<>();

                            } else if (mMPKey.equalsIgnoreCase("AgendaCoordinator")) {
                                AgendaCoordinator agendaCoordinator = model.new AgendaCoordinator();
                                agendaCoordinator.agendaCoordinator = mmpKeyValue;
                                agendaCoordinator.datatype = dataType;
                                agendaCoordinator.order = order;
                                agendaCoordinator.IsPrimary = isPrimary;
                                agendaCoordinator.Label = lable;
                                agendaCoordinator.prefix = prefix;
                                agendaCoordinator.postfix = postfix;
                                detailMapping.agendaCoordinator = agendaCoordinator;

                                agendaCoordinator.People = new ArrayList<>();

                            } else if (mMPKey.equalsIgnoreCase("AgendaCoPresenters")) {
                                AgendaCoPresenters agendaCoPresenters = model.new AgendaCoPresenters();
                                agendaCoPresenters.agendaCoPresenters = mmpKeyValue;
                                agendaCoPresenters.datatype = dataType;
                                agendaCoPresenters.order = order;
                                agendaCoPresenters.IsPrimary = isPrimary;
                                agendaCoPresenters.Label = lable;
                                agendaCoPresenters.prefix = prefix;
                                agendaCoPresenters.postfix = postfix;
                                detailMapping.agendaCoPresenters = agendaCoPresenters;

                                agendaCoPresenters.People = new ArrayList<>();

                            } else if (mMPKey.equalsIgnoreCase("AgendaModerator")) {
                                AgendaModerator agendaModerator = model.new AgendaModerator();
                                agendaModerator.agendaModerator = mmpKeyValue;
                                agendaModerator.datatype = dataType;
                                agendaModerator.order = order;
                                agendaModerator.IsPrimary = isPrimary;
                                agendaModerator.Label = lable;
                                agendaModerator.prefix = prefix;
                                agendaModerator.postfix = postfix;
                                detailMapping.agendaModerator = agendaModerator;

                                agendaModerator.People = new ArrayList<>();
                            } else if (mMPKey.equalsIgnoreCase("StartDateTime")) {
                                StartDateTime startDateTime = model.new StartDateTime();
                                startDateTime.startDateTime = mmpKeyValue;
                                startDateTime.datatype = dataType;
                                startDateTime.order = order;
                                startDateTime.IsPrimary = isPrimary;
                                startDateTime.Label = lable;
                                startDateTime.prefix = prefix;
                                startDateTime.postfix = postfix;
                                detailMapping.startDateTime = startDateTime;
                            } else if (mMPKey.equalsIgnoreCase("EndDateTime")) {
                                EndDateTime endDateTime = model.new EndDateTime();
                                endDateTime.endDateTime = mmpKeyValue;
                                endDateTime.datatype = dataType;
                                endDateTime.order = order;
                                endDateTime.IsPrimary = isPrimary;
                                endDateTime.Label = lable;
                                endDateTime.prefix = prefix;
                                endDateTime.postfix = postfix;
                                detailMapping.endDateTime = endDateTime;
                            } else if (mMPKey.equalsIgnoreCase("Tag")) {
                                Tag tag = model.new Tag();
                                tag.tag = mmpKeyValue;
                                tag.datatype = dataType;
                                tag.order = order;
                                tag.IsPrimary = isPrimary;
                                tag.Label = lable;
                                tag.prefix = prefix;
                                tag.postfix = postfix;
                                detailMapping.tag = tag;
                            } else if (mMPKey.equalsIgnoreCase("TagColor")) {
                                TagColor mTagColor = model.new TagColor();
                                mTagColor.tagColor = mmpKeyValue;
                                mTagColor.datatype = dataType;
                                mTagColor.order = order;
                                mTagColor.IsPrimary = isPrimary;
                                mTagColor.Label = lable;
                                mTagColor.prefix = prefix;
                                mTagColor.postfix = postfix;
                                detailMapping.tagColor = mTagColor;
                            } else if (mMPKey.equalsIgnoreCase("Building")) {
                                Building building = model.new Building();
                                building.building = mmpKeyValue;
                                building.datatype = dataType;
                                building.order = order;
                                building.IsPrimary = isPrimary;
                                building.Label = lable;
                                building.prefix = prefix;
                                building.postfix = postfix;
                                detailMapping.building = building;
                            } else if (mMPKey.equalsIgnoreCase("Address")) {
                                Address address = model.new Address();
                                address.address = mmpKeyValue;
                                address.datatype = dataType;
                                address.order = order;
                                address.IsPrimary = isPrimary;
                                address.Label = lable;
                                address.prefix = prefix;
                                address.postfix = postfix;
                                detailMapping.address = address;
                            } else if (mMPKey.equalsIgnoreCase("ActionableItems")) {
                                ActionableItems actionableItems = model.new ActionableItems();
                                actionableItems.actionableItems = mmpKeyValue;
                                actionableItems.datatype = dataType;
                                actionableItems.order = order;
                                actionableItems.IsPrimary = isPrimary;
                                actionableItems.Label = lable;
                                actionableItems.prefix = prefix;
                                actionableItems.postfix = postfix;

                                System.out.println("CI ActionableItems : " + actionableItems.actionableItems);

                                // A non-empty value is parsed as a JSON array of action objects.
                                // Each one maps through the first ActionMapping: its ServiceKey
                                // gives the label and its Properties give BGColor, ImageUrl, Link,
                                // LinkType and TextColor. Without an ActionMapping no element is
                                // added; a parse error keeps the elements read up to that point.
                                if (!actionableItems.actionableItems.equalsIgnoreCase("")) {

                                    try {
                                        actionableItems.actionableItemList = new ArrayList<>();
                                        JSONArray jsonArray1 = new JSONArray(actionableItems.actionableItems);
                                        for (int l = 0; l < jsonArray1.length(); l++) {

                                            JSONObject actionObject = jsonArray1.getJSONObject(l);
                                            ActionableListElements element = null;
                                            if (dataContent.ServiceEventMapping.ActionMapping != null) {
                                                element = model.new ActionableListElements();
                                                ActionMapping actionMapping = dataContent.ServiceEventMapping.ActionMapping.get(0);
                                                String actionLabel = actionObject.optString(actionMapping.ServiceKey);
                                                if (actionLabel.equalsIgnoreCase("null")) {
                                                    actionLabel = "";
                                                }
                                                element.Label = actionLabel;
                                                if (actionMapping.Properties != null) {
                                                    if (actionMapping.Properties.size() != 0) {

                                                        for (int m = 0; m < actionMapping.Properties.size(); m++) {
                                                            String mmPKey = actionMapping.Properties.get(m).MMPKey;
                                                            serviceKey = actionMapping.Properties.get(m).ServiceKey;
                                                            String value = "";

                                                            try {
                                                                value = actionObject.optString(serviceKey);

                                                                if (value.equalsIgnoreCase("null")) {
                                                                    value = "";
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                value = "";
                                                            }

                                                            if (mmPKey.equalsIgnoreCase("BGColor")) {
                                                                element.BGColor = value;
                                                            } else if (mmPKey.equalsIgnoreCase("ImageUrl")) {
                                                                element.ImageUrl = value;
                                                            } else if (mmPKey.equalsIgnoreCase("Link")) {
                                                                element.Link = value;
                                                            } else if (mmPKey.equalsIgnoreCase("LinkType")) {
                                                                element.LinkType = value;
                                                            } else if (mmPKey.equalsIgnoreCase("TextColor")) {
                                                                element.TextColor = value;
                                                            }
                                                        }
                                                    }
                                                }
                                                actionableItems.actionableItemList.add(element);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                detailMapping.actionableItems = actionableItems;
                            } else if (mMPKey.equalsIgnoreCase("ActionItems")) {
                                ActionItems actionItems = model.new ActionItems();
                                actionItems.actionItems = mmpKeyValue;
                                actionItems.datatype = dataType;
                                actionItems.order = order;
                                actionItems.IsPrimary = isPrimary;
                                actionItems.Label = lable;
                                actionItems.prefix = prefix;
                                actionItems.postfix = postfix;

                                System.out.println("CI actionItems : " + actionItems.actionItems);

                                // Parsed the same way as ActionableItems, into ActionListElements.
                                if (!actionItems.actionItems.equalsIgnoreCase("")) {

                                    try {
                                        actionItems.actionItemList = new ArrayList<>();
                                        JSONArray jsonArray1 = new JSONArray(actionItems.actionItems);
                                        for (int l = 0; l < jsonArray1.length(); l++) {

                                            JSONObject actionObject = jsonArray1.getJSONObject(l);
                                            ActionListElements element = null;
                                            if (dataContent.ServiceEventMapping.ActionMapping != null) {
                                                element = model.new ActionListElements();
                                                ActionMapping actionMapping = dataContent.ServiceEventMapping.ActionMapping.get(0);
                                                String actionLabel = actionObject.optString(actionMapping.ServiceKey);
                                                if (actionLabel.equalsIgnoreCase("null")) {
                                                    actionLabel = "";
                                                }
                                                element.Label = actionLabel;
                                                if (actionMapping.Properties != null) {
                                                    if (actionMapping.Properties.size() != 0) {

                                                        for (int m = 0; m < actionMapping.Properties.size(); m++) {
                                                            String mmPKey = actionMapping.Properties.get(m).MMPKey;
                                                            serviceKey = actionMapping.Properties.get(m).ServiceKey;
                                                            String value = "";

                                                            try {
                                                                value = actionObject.optString(serviceKey);

                                                                if (value.equalsIgnoreCase("null")) {
                                                                    value = "";
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                value = "";
                                                            }

                                                            if (mmPKey.equalsIgnoreCase("BGColor")) {
                                                                element.BGColor = value;
                                                            } else if (mmPKey.equalsIgnoreCase("ImageUrl")) {
                                                                element.ImageUrl = value;
                                                            } else if (mmPKey.equalsIgnoreCase("Link")) {
                                                                element.Link = value;
                                                            } else if (mmPKey.equalsIgnoreCase("LinkType")) {
                                                                element.LinkType = value;
                                                            } else if (mmPKey.equalsIgnoreCase("TextColor")) {
                                                                element.TextColor = value;
                                                            }
                                                        }
                                                    }
                                                }
                                                actionItems.actionItemList.add(element);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                detailMapping.actionItems = actionItems;
                            } else if (mMPKey.equalsIgnoreCase("Agenda")) {
                                Agenda agenda = model.new Agenda();
                                agenda.agenda = mmpKeyValue;
                                agenda.datatype = dataType;
                                agenda.order = order;
                                agenda.IsPrimary = isPrimary;
                                agenda.Label = lable;
                                agenda.prefix = prefix;
                                agenda.postfix = postfix;

                                System.out.println("CI Agenda :" + agenda);

                                // A non-empty agenda value is a JSON array of entries. Each entry
                                // is mapped twice, through AgendaListMapping for its row fields
                                // and through AgendaDetailMapping for its detail fields, then
                                // added as one CIAgendaList.
                                if (!agenda.agenda.equalsIgnoreCase("")) {


                                    agenda.AgendaListMapping = new ArrayList<>();

                                    if (dataContent.ServiceEventMapping.AgendaListMapping != null) {
                                        if (dataContent.ServiceEventMapping.AgendaListMapping.size() != 0) {
                                            try {

                                                JSONArray jsonArray1 = new JSONArray(agenda.agenda);

                                                for (int l = 0; l < jsonArray1.length(); l++) {

                                                    JSONObject jsonObjectAgendaList = jsonArray1.getJSONObject(l);

                                                    // Each entry needs AID and AgendaTitle: getString
                                                    // throws for a missing key, and the JSONException
                                                    // catch below then ends the loop over the remaining
                                                    // entries.
                                                    System.out.println("CI Obj AID :" + jsonObjectAgendaList.getString("AID"));
                                                    System.out.println("CI Obj AgednaTitle :" + jsonObjectAgendaList.getString("AgendaTitle"));

                                                    CIAgendaList ciAgendaList = model.new CIAgendaList();
                                                    for (int m = 0; m < dataContent.ServiceEventMapping.AgendaListMapping.size(); m++) {


                                                        String mmPKey = dataContent.ServiceEventMapping.AgendaListMapping.get(m).MMPKey;
                                                        serviceKey = dataContent.ServiceEventMapping.AgendaListMapping.get(m).ServiceKey;
                                                        String value = "";
                                                        String dtaType = dataContent.ServiceEventMapping.AgendaListMapping.get(m).DataType;

                                                        try {
                                                            value = jsonObjectAgendaList.optString(serviceKey, "");

                                                            System.out.println("CI HEadingValue :" + value);

                                                            if (value.equalsIgnoreCase("null")) {
                                                                value = "";
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            value = "";
                                                        }


                                                        if (mmPKey.equalsIgnoreCase("Heading1")) {
                                                            Heading1 heading1 = model.new Heading1();
                                                            heading1.heading1 = value;
                                                            heading1.datatype = dtaType;
                                                            ciAgendaList.heading1 = heading1;
                                                        } else if (mmPKey.equalsIgnoreCase("Heading2")) {
                                                            Heading2 heading2 = model.new Heading2();
                                                            heading2.heading2 = value;
                                                            heading2.datatype = dtaType;
                                                            ciAgendaList.heading2 = heading2;
                                                        } else if (mmPKey.equalsIgnoreCase("Title")) {
                                                            Title title = model.new Title();
                                                            title.title = value;
                                                            title.datatype = dtaType;
                                                            ciAgendaList.title = title;
                                                        } else if (mmPKey.equalsIgnoreCase("ImageUrlThumb")) {
                                                            ImageUrlThumb imageUrlThumb = model.new ImageUrlThumb();
                                                            imageUrlThumb.imageUrlThumb = value;
                                                            imageUrlThumb.datatype = dtaType;
                                                            ciAgendaList.ImageUrlThumb = imageUrlThumb;
                                                        } else if (mmPKey.equalsIgnoreCase("StartDate")) {
                                                            StartDate startDate = model.new StartDate();
                                                            startDate.startDate = value;
                                                            startDate.datatype = dtaType;
                                                            ciAgendaList.startDate = startDate;
                                                        } else if (mmPKey.equalsIgnoreCase("TagColor")) {
                                                            TagColor tagColor = model.new TagColor();
                                                            tagColor.tagColor = value;
                                                            tagColor.datatype = dtaType;
                                                            ciAgendaList.tagColor = tagColor;
                                                        }
                                                    }

                                                    AgendaDetailMapping agendaDetailMapping = model.new AgendaDetailMapping();
                                                    for (int m = 0; m < dataContent.ServiceEventMapping.AgendaDetailMapping.size(); m++) {
                                                        String mmPKey = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).MMPKey;
                                                        String order1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).Order;
                                                        serviceKey = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).ServiceKey;
                                                        String isPrimary1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).IsPrimary;
                                                        String lable1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).Label;
                                                        dataType = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).DataType;
                                                        String prefix1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).Prefix;
                                                        String postfix1 = dataContent.ServiceEventMapping.AgendaDetailMapping.get(m).Postfix;

                                                        try {
                                                            mmpKeyValue = jsonObjectAgendaList.optString(serviceKey, "");

                                                            System.out.println("CI HEadingValue :" + mmpKeyValue);

                                                            if (mmpKeyValue.equalsIgnoreCase("null")) {
                                                                mmpKeyValue = "";
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            mmpKeyValue = "";
                                                        }

                                                        if (mmPKey.equalsIgnoreCase("EID")) {
                                                            EID eid = model.new EID();
                                                            eid.eID = mmpKeyValue;
                                                            eid.datatype = dataType;
                                                            eid.order = order1;
                                                            eid.IsPrimary = isPrimary1;
                                                            eid.Label = lable1;
                                                            eid.prefix = prefix1;
                                                            eid.postfix = postfix1;
                                                            agendaDetailMapping.eid = eid;
                                                        } else if (mmPKey.equalsIgnoreCase("ImageUrl")) {
                                                            ImageUrl imageUrl = model.new ImageUrl();
                                                            imageUrl.imageUrl = mmpKeyValue;
                                                            imageUrl.datatype = dataType;
                                                            imageUrl.order = order1;
                                                            imageUrl.IsPrimary = isPrimary1;
                                                            imageUrl.Label = lable1;
                                                            imageUrl.prefix = prefix1;
                                                            imageUrl.postfix = postfix1;
                                                            agendaDetailMapping.imageUrl = imageUrl;
                                                        } else if (mmPKey.equalsIgnoreCase("Address")) {
                                                            Address address = model.new Address();
                                                            address.address = mmpKeyValue;
                                                            address.datatype = dataType;
                                                            address.order = order1;
                                                            address.IsPrimary = isPrimary1;
                                                            address.Label = lable1;
                                                            address.prefix = prefix1;
                                                            address.postfix = postfix1;
                                                            agendaDetailMapping.address = address;
                                                        } else if (mmPKey.equalsIgnoreCase("ImageUrlThumb")) {
                                                            ImageUrlThumb imageUrlThumb = model.new ImageUrlThumb();
                                                            imageUrlThumb.imageUrlThumb = mmpKeyValue;
                                                            imageUrlThumb.datatype = dataType;
                                                            imageUrlThumb.order = order1;
                                                            imageUrlThumb.IsPrimary = isPrimary1;
                                                            imageUrlThumb.Label = lable1;
                                                            imageUrlThumb.prefix = prefix1;
                                                            imageUrlThumb.postfix = postfix1;
                                                            agendaDetailMapping.imageUrlThumb = imageUrlThumb;
                                                        } else if (mmPKey.equalsIgnoreCase("Title")) {
                                                            Title title = model.new Title();
                                                            title.title = mmpKeyValue;
                                                            title.datatype = dataType;
                                                            title.order = order1;
                                                            title.IsPrimary = isPrimary1;
                                                            title.Label = lable1;
                                                            title.prefix = prefix1;
                                                            title.postfix = postfix1;
                                                            agendaDetailMapping.title = title;
                                                        } else if (mmPKey.equalsIgnoreCase("StartDateTime")) {
                                                            StartDateTime startDateTime = model.new StartDateTime();
                                                            startDateTime.startDateTime = mmpKeyValue;
                                                            startDateTime.datatype = dataType;
                                                            startDateTime.order = order1;
                                                            startDateTime.IsPrimary = isPrimary1;
                                                            startDateTime.Label = lable1;
                                                            startDateTime.prefix = prefix1;
                                                            startDateTime.postfix = postfix1;
                                                            agendaDetailMapping.startDateTime = startDateTime;
                                                        } else if (mmPKey.equalsIgnoreCase("StarDate")) {
                                                            StartDate startDate = model.new StartDate();
                                                            startDate.startDate = mmpKeyValue;
                                                            startDate.datatype = dataType;
                                                            startDate.order = order1;
                                                            startDate.IsPrimary = isPrimary1;
                                                            startDate.Label = lable1;
                                                            startDate.prefix = prefix1;
                                                            startDate.postfix = postfix1;
                                                            agendaDetailMapping.startDate = startDate;
                                                        } else if (mmPKey.equalsIgnoreCase("EndDateTime")) {
                                                            EndDateTime endDateTime = model.new EndDateTime();
                                                            endDateTime.endDateTime = mmpKeyValue;
                                                            endDateTime.datatype = dataType;
                                                            endDateTime.order = order1;
                                                            endDateTime.IsPrimary = isPrimary1;
                                                            endDateTime.Label = lable1;
                                                            endDateTime.prefix = prefix1;
                                                            endDateTime.postfix = postfix1;
                                                            agendaDetailMapping.endDateTime = endDateTime;
                                                        } else if (mmPKey.equalsIgnoreCase("DescriptionHTML")) {
                                                            DescriptionHTML descriptionHTML = model.new DescriptionHTML();
                                                            descriptionHTML.descriptionHTML = mmpKeyValue;
                                                            descriptionHTML.datatype = dataType;
                                                            descriptionHTML.order = order1;
                                                            descriptionHTML.IsPrimary = isPrimary1;
                                                            descriptionHTML.Label = lable1;
                                                            descriptionHTML.prefix = prefix1;
                                                            descriptionHTML.postfix = postfix1;
                                                            agendaDetailMapping.descriptionHTML = descriptionHTML;
                                                        } else if (mmPKey.equalsIgnoreCase("Tag")) {
                                                            Tag tag = model.new Tag();
                                                            tag.tag = mmpKeyValue;
                                                            tag.datatype = dataType;
                                                            tag.order = order1;
                                                            tag.IsPrimary = isPrimary1;
                                                            tag.Label = lable1;
                                                            tag.prefix = prefix1;
                                                            tag.postfix = postfix1;
                                                            agendaDetailMapping.tag = tag;
                                                        } else if (mmPKey.equalsIgnoreCase("TagColor")) {
                                                            TagColor tagColor = model.new TagColor();
                                                            tagColor.tagColor = mmpKeyValue;
                                                            tagColor.datatype = dataType;
                                                            tagColor.order = order1;
                                                            tagColor.IsPrimary = isPrimary1;
                                                            tagColor.Label = lable1;
                                                            tagColor.prefix = prefix1;
                                                            tagColor.postfix = postfix1;
                                                            agendaDetailMapping.tagColor = tagColor;
                                                        } else if (mmPKey.equalsIgnoreCase("Facility")) {
                                                            Facility facility = model.new Facility();
                                                            facility.facility = mmpKeyValue;
                                                            facility.datatype = dataType;
                                                            facility.order = order1;
                                                            facility.IsPrimary = isPrimary1;
                                                            facility.Label = lable1;
                                                            facility.prefix = prefix1;
                                                            facility.postfix = postfix1;
                                                            agendaDetailMapping.facility = facility;
                                                        } else if (mmPKey.equalsIgnoreCase("Presenter")) {
                                                            Presenter presenter = model.new Presenter();
                                                            presenter.presenter = mmpKeyValue;
                                                            presenter.datatype = dataType;
                                                            presenter.order = order1;
                                                            presenter.IsPrimary = isPrimary1;
                                                            presenter.Label = lable1;
                                                            presenter.prefix = prefix1;
                                                            presenter.postfix = postfix1;
                                                            agendaDetailMapping.presenter = presenter;
                                                        } else if (mmPKey.equalsIgnoreCase("Room")) {
                                                            Room room = model.new Room();
                                                            room.room = mmpKeyValue;
                                                            room.datatype = dataType;
                                                            room.order = order1;
                                                            room.IsPrimary = isPrimary1;
                                                            room.Label = lable1;
                                                            room.prefix = prefix1;
                                                            room.postfix = postfix1;
                                                            agendaDetailMapping.room = room;
                                                        } else if (mmPKey.equalsIgnoreCase("Phoneno")) {
                                                            Phoneno phoneno = model.new Phoneno();
                                                            phoneno.phoneno = mmpKeyValue;
                                                            phoneno.datatype = dataType;
                                                            phoneno.order = order1;
                                                            phoneno.IsPrimary = isPrimary1;
                                                            phoneno.Label = lable1;
                                                            phoneno.prefix = prefix1;
                                                            phoneno.postfix = postfix1;
                                                            agendaDetailMapping.phoneno = phoneno;
                                                        } else if (mmPKey.equalsIgnoreCase("Email")) {
                                                            Email email = model.new Email();
                                                            email.email = mmpKeyValue;
                                                            email.datatype = dataType;
                                                            email.order = order1;
                                                            email.IsPrimary = isPrimary1;
                                                            email.Label = lable1;
                                                            email.prefix = prefix1;
                                                            email.postfix = postfix1;
                                                            agendaDetailMapping.email = email;
                                                        } else if (mmPKey.equalsIgnoreCase("Map")) {
                                                            CapitalImpactModel.Map map = model.new Map();
                                                            map.map = mmpKeyValue;
                                                            map.datatype = dataType;
                                                            map.order = order1;
                                                            map.IsPrimary = isPrimary1;
                                                            map.Label = lable1;
                                                            map.prefix = prefix1;
                                                            map.postfix = postfix1;
                                                            agendaDetailMapping.map = map;
                                                        } else if (mmPKey.equalsIgnoreCase("IsAgendaScreen")) {
                                                            IsAgendaScreen agendaScreen = model.new IsAgendaScreen();
                                                            agendaScreen.isAgendaScreen = mmpKeyValue;
                                                            agendaScreen.datatype = dataType;
                                                            agendaScreen.order = order1;
                                                            agendaScreen.IsPrimary = isPrimary1;
                                                            agendaScreen.Label = lable1;
                                                            agendaScreen.prefix = prefix1;
                                                            agendaScreen.postfix = postfix1;
                                                            agendaDetailMapping.isAgendaScreen = agendaScreen;
                                                        } else if (mmPKey.equalsIgnoreCase("StartDate")) {
                                                            StartDate startDate = model.new StartDate();
                                                            startDate.startDate = mmpKeyValue;
                                                            startDate.datatype = dataType;
                                                            startDate.order = order1;
                                                            startDate.IsPrimary = isPrimary1;
                                                            startDate.Label = lable1;
                                                            startDate.prefix = prefix1;
                                                            startDate.postfix = postfix1;
                                                            agendaDetailMapping.startDate = startDate;
                                                        } else if (mmPKey.equalsIgnoreCase("AgendaPresenters")) {
                                                            AgendaPresenters agendaPresenters = model.new AgendaPresenters();
                                                            agendaPresenters.agendaPresenters = mmpKeyValue;
                                                            agendaPresenters.datatype = dataType;
                                                            agendaPresenters.order = order1;
                                                            agendaPresenters.IsPrimary = isPrimary1;
                                                            agendaPresenters.Label = lable1;
                                                            agendaPresenters.prefix = prefix1;
                                                            agendaPresenters.postfix = postfix1;
                                                            agendaDetailMapping.agendaPresenters = agendaPresenters;

                                                            // Agenda entries parse their people right here: a
                                                            // JSON array of objects with FullName, ID,
                                                            // Organization, Position and ThumbNailUrl. A bad
                                                            // array is logged and keeps the people read so far.
                                                            agendaPresenters.People = new ArrayList<>();

                                                            try {
                                                                if (agendaPresenters.agendaPresenters != null && !agendaPresenters.agendaPresenters.equals("")) {
                                                                    JSONArray jsonArray3 = new JSONArray(agendaPresenters.agendaPresenters);
                                                                    System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                                                    for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                                                        JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                                                        People people = model.new People();
                                                                        people.fullName = jobjForPeople.optString("FullName");
                                                                        people.id = jobjForPeople.optString("ID");
                                                                        people.organization = jobjForPeople.optString("Organization");
                                                                        people.position = jobjForPeople.optString("Position");
                                                                        people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                                                        agendaPresenters.People.add(people);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else if (mmPKey.equalsIgnoreCase("AgendaCoordinator")) {
                                                            AgendaCoordinator agendaCoordinator = model.new AgendaCoordinator();
                                                            agendaCoordinator.agendaCoordinator = mmpKeyValue;
                                                            agendaCoordinator.datatype = dataType;
                                                            agendaCoordinator.order = order1;
                                                            agendaCoordinator.IsPrimary = isPrimary1;
                                                            agendaCoordinator.Label = lable1;
                                                            agendaCoordinator.prefix = prefix1;
                                                            agendaCoordinator.postfix = postfix1;
                                                            agendaDetailMapping.agendaCoordinator = agendaCoordinator;

                                                            agendaCoordinator.People = new ArrayList<>();

                                                            try {
                                                                if (agendaCoordinator.agendaCoordinator != null && !agendaCoordinator.agendaCoordinator.equals("")) {
                                                                    JSONArray jsonArray3 = new JSONArray(agendaCoordinator.agendaCoordinator);
                                                                    System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                                                    for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                                                        JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                                                        People people = model.new People();
                                                                        people.fullName = jobjForPeople.optString("FullName");
                                                                        people.id = jobjForPeople.optString("ID");
                                                                        people.organization = jobjForPeople.optString("Organization");
                                                                        people.position = jobjForPeople.optString("Position");
                                                                        people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                                                        agendaCoordinator.People.add(people);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else if (mmPKey.equalsIgnoreCase("AgendaCoPresenters")) {
                                                            AgendaCoPresenters agendaCoPresenters = model.new AgendaCoPresenters();
                                                            agendaCoPresenters.agendaCoPresenters = mmpKeyValue;
                                                            agendaCoPresenters.datatype = dataType;
                                                            agendaCoPresenters.order = order1;
                                                            agendaCoPresenters.IsPrimary = isPrimary1;
                                                            agendaCoPresenters.Label = lable1;
                                                            agendaCoPresenters.prefix = prefix1;
                                                            agendaCoPresenters.postfix = postfix1;
                                                            agendaDetailMapping.agendaCoPresenters = agendaCoPresenters;

                                                            agendaCoPresenters.People = new ArrayList<>();

                                                            try {
                                                                if (agendaCoPresenters.agendaCoPresenters != null && !agendaCoPresenters.agendaCoPresenters.equals("")) {
                                                                    JSONArray jsonArray3 = new JSONArray(agendaCoPresenters.agendaCoPresenters);
                                                                    System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                                                    for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                                                        JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                                                        People people = model.new People();
                                                                        people.fullName = jobjForPeople.optString("FullName");
                                                                        people.id = jobjForPeople.optString("ID");
                                                                        people.organization = jobjForPeople.optString("Organization");
                                                                        people.position = jobjForPeople.optString("Position");
                                                                        people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                                                        agendaCoPresenters.People.add(people);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else if (mmPKey.equalsIgnoreCase("AgendaModerator")) {
                                                            AgendaModerator agendaModerator = model.new AgendaModerator();
                                                            agendaModerator.agendaModerator = mmpKeyValue;
                                                            agendaModerator.datatype = dataType;
                                                            agendaModerator.order = order1;
                                                            agendaModerator.IsPrimary = isPrimary1;
                                                            agendaModerator.Label = lable1;
                                                            agendaModerator.prefix = prefix1;
                                                            agendaModerator.postfix = postfix1;
                                                            agendaDetailMapping.agendaModerator = agendaModerator;

                                                            agendaModerator.People = new ArrayList<>();

                                                            try {
                                                                if (agendaModerator.agendaModerator != null && !agendaModerator.agendaModerator.equals("")) {
                                                                    JSONArray jsonArray3 = new JSONArray(agendaModerator.agendaModerator);
                                                                    System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                                                    for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                                                        JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                                                        People people = model.new People();
                                                                        people.fullName = jobjForPeople.optString("FullName");
                                                                        people.id = jobjForPeople.optString("ID");
                                                                        people.organization = jobjForPeople.optString("Organization");
                                                                        people.position = jobjForPeople.optString("Position");
                                                                        people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                                                        agendaModerator.People.add(people);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }

                                                    CIAgendaList agendaList=ciAgendaList;
                                                    agendaList.agendaDetailMapping=agendaDetailMapping;
                                                    agenda.AgendaListMapping.add(agendaList);

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                detailMapping.agenda = agenda;
                            } else if (mMPKey.equalsIgnoreCase("Phoneno")) {
                                Phoneno phoneno = model.new Phoneno();
                                phoneno.phoneno = mmpKeyValue;
                                phoneno.datatype = dataType;
                                phoneno.order = order;
                                phoneno.IsPrimary = isPrimary;
                                phoneno.Label = lable;
                                phoneno.prefix = prefix;
                                phoneno.postfix = postfix;
                                detailMapping.phoneno = phoneno;
                            } else if (mMPKey.equalsIgnoreCase("Email")) {
                                Email email = model.new Email();
                                email.email = mmpKeyValue;
                                email.datatype = dataType;
                                email.order = order;
                                email.IsPrimary = isPrimary;
                                email.Label = lable;
                                email.prefix = prefix;
                                email.postfix = postfix;
                                detailMapping.email = email;
                            } else if (mMPKey.equalsIgnoreCase("Map")) {
                                CapitalImpactModel.Map map = model.new Map();
                                map.map = mmpKeyValue;
                                map.datatype = dataType;
                                map.order = order;
                                map.IsPrimary = isPrimary;
                                map.Label = lable;
                                map.prefix = prefix;
                                map.postfix = postfix;
                                detailMapping.map = map;
                            } else if (mMPKey.equalsIgnoreCase("ImageUrlThumb")) {
                                ImageUrlThumb imageUrlThumb = model.new ImageUrlThumb();
                                imageUrlThumb.imageUrlThumb = mmpKeyValue;
                                imageUrlThumb.datatype = dataType;
                                imageUrlThumb.order = order;
                                imageUrlThumb.IsPrimary = isPrimary;
                                imageUrlThumb.Label = lable;
                                imageUrlThumb.prefix = prefix;
                                imageUrlThumb.postfix = postfix;
                                detailMapping.imageUrlThumb = imageUrlThumb;
                            } else if (mMPKey.equalsIgnoreCase("ImageUrl")) {
                                ImageUrl imageUrl = model.new ImageUrl();
                                imageUrl.imageUrl = mmpKeyValue;
                                imageUrl.datatype = dataType;
                                imageUrl.order = order;
                                imageUrl.IsPrimary = isPrimary;
                                imageUrl.Label = lable;
                                imageUrl.prefix = prefix;
                                imageUrl.postfix = postfix;
                                detailMapping.imageUrl = imageUrl;
                            } else if (mMPKey.equalsIgnoreCase("StartDate")) {
                                StartDate startDate = model.new StartDate();
                                startDate.startDate = mmpKeyValue;
                                startDate.datatype = dataType;
                                startDate.order = order;
                                startDate.IsPrimary = isPrimary;
                                startDate.Label = lable;
                                startDate.prefix = prefix;
                                startDate.postfix = postfix;
                                detailMapping.startDate = startDate;
                            }

                            // Second chain for the event's own people lists, filling the holders
                            // created in the chain above; a person object missing a field gets ""
                            // for it.
                            if (mMPKey.equalsIgnoreCase("AgendaPresenters")) {
                                try {
                                    if (detailMapping.agendaPresenters.agendaPresenters != null && !detailMapping.agendaPresenters.agendaPresenters.equals("")) {
                                        JSONArray jsonArray3 = new JSONArray(detailMapping.agendaPresenters.agendaPresenters);
                                        System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                        for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                            JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                            People people = model.new People();
                                            people.fullName = jobjForPeople.optString("FullName");
                                            people.id = jobjForPeople.optString("ID");
                                            people.organization = jobjForPeople.optString("Organization");
                                            people.position = jobjForPeople.optString("Position");
                                            people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                            detailMapping.agendaPresenters.People.add(people);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (mMPKey.equalsIgnoreCase("AgendaCoordinator")) {
                                try {
                                    if (detailMapping.agendaCoordinator.agendaCoordinator != null && !detailMapping.agendaCoordinator.agendaCoordinator.equals("")) {
                                        JSONArray jsonArray3 = new JSONArray(detailMapping.agendaCoordinator.agendaCoordinator);
                                        System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                        for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                            JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                            People people = model.new People();
                                            people.fullName = jobjForPeople.optString("FullName");
                                            people.id = jobjForPeople.optString("ID");
                                            people.organization = jobjForPeople.optString("Organization");
                                            people.position = jobjForPeople.optString("Position");
                                            people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                            detailMapping.agendaCoordinator.People.add(people);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (mMPKey.equalsIgnoreCase("AgendaCoPresenters")) {
                                try {
                                    if (detailMapping.agendaCoPresenters.agendaCoPresenters != null && !detailMapping.agendaCoPresenters.agendaCoPresenters.equals("")) {
                                        JSONArray jsonArray3 = new JSONArray(detailMapping.agendaCoPresenters.agendaCoPresenters);
                                        System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                        for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                            JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                            People people = model.new People();
                                            people.fullName = jobjForPeople.optString("FullName");
                                            people.id = jobjForPeople.optString("ID");
                                            people.organization = jobjForPeople.optString("Organization");
                                            people.position = jobjForPeople.optString("Position");
                                            people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                            detailMapping.agendaCoPresenters.People.add(people);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (mMPKey.equalsIgnoreCase("AgendaModerator")) {
                                try {
                                    if (detailMapping.agendaModerator.agendaModerator != null && !detailMapping.agendaModerator.agendaModerator.equals("")) {
                                        JSONArray jsonArray3 = new JSONArray(detailMapping.agendaModerator.agendaModerator);
                                        System.out.println("jsonarray length >>>  " + jsonArray3.length());
                                        for (int k1 = 0; k1 < jsonArray3.length(); k1++) {
                                            JSONObject jobjForPeople = jsonArray3.getJSONObject(k1);
                                            People people = model.new People();
                                            people.fullName = jobjForPeople.optString("FullName");
                                            people.id = jobjForPeople.optString("ID");
                                            people.organization = jobjForPeople.optString("Organization");
                                            people.position = jobjForPeople.optString("Position");
                                            people.thumbNailUrl = jobjForPeople.optString("ThumbNailUrl");
                                            detailMapping.agendaModerator.People.add(people);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        // An event is kept only if its StartDate parses; one that fails is logged
                        // and left out of ciList, the day lists, mUniqueDateSet and therefore
                        // CIMapList.
                        ciList.detailMapping = detailMapping;
                        final SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        try {
                            Date date = sfd.parse(ciList.startDate.startDate);
                            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            mUniqueDateSet.add(dateFormat.format(date));
                            // Days are grouped by adjacency: a new list starts when this event's
                            // day differs from the previous event's day. If a day comes back
                            // later, put replaces its earlier list, and the LinkedHashMap keeps
                            // that day at its first position.
                            if (!mDate.equals(dateFormat.format(date))) {
                                System.out.println("=========== date change ===========");
                                eventsDateSortedList = new ArrayList<>();
                                stringListMap.put(dateFormat.format(date), eventsDateSortedList);
                            }
                            CIEventsFragment.this.ciList.add(ciList);
                            eventsDateSortedList.add(ciList);
                            mDate = dateFormat.format(date);
                        } catch (ParseException pe) {
                            pe.printStackTrace();
                        }

                    }

                    // Keys are the EID value followed by the tag value, so EID "42" and tag
                    // "Keynote" give "42Keynote".
                    CIMapList = new HashMap<String, CIList>();
                    for (int n = 0; n < ciList.size(); n++) {
                        CIMapList.put(ciList.get(n).detailMapping.eid.eID + ciList.get(n).detailMapping.tag.tag, ciList.get(n));
                    }

                    // Connected loads also write the events and agenda entries to the database,
                    // along with the template's EventFilterColumn and AgendaFilterColumn.
                    if (UtilityManager.haveNetworkConnection(context)) {
                        CIUtilityManager ciUtilityManager = new CIUtilityManager();
                        ciUtilityManager.storeCIEventsInDatabase(context, ciList, dataContent.EventFilterColumn, ScreenId);
                        ciUtilityManager.storeCIAgendaInDatabase(context, ciList, dataContent.AgendaFilterColumn, ScreenId);
                    }

                    System.out.println("CI model size : " + ciList.size());


                } catch (Exception e) {
                    // Any other failure, such as a missing root array, is logged and keeps the
                    // events parsed before it.
                    e.printStackTrace();
                }
            }
            return null;
        }

		/**
		 * Dismisses the loader, picks the starting day and builds the calendar on agenda screens,
		 * then posts to handler. The calendar exists before the message is handled, because
		 * handleMessage runs later from the queue.
		 */
		@Override
		protected void onPostExecute(Void result) {
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
			Message msg = handler.obtainMessage();
			msg.what = 0;
			if (isAgendaScreen) {
				Bundle bundle = new Bundle();
				// With no parsed days, next() throws NoSuchElementException; it is caught, the
				// message carries no day and handler finds no list.
				try {
					// Prefer today's date when it has events, otherwise the first date with events
					String fisrtDate = mUniqueDateSet.iterator().next();
					String todaysDate = getTodaysDate();
					if (mUniqueDateSet.contains(todaysDate)) {
						calendarSelectedDate = todaysDate;
						bundle.putString(dateListKey, todaysDate);
					} else {
						calendarSelectedDate = fisrtDate;
						bundle.putString(dateListKey, fisrtDate);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.setData(bundle);
			}

			if (isAgendaScreen)
				setUpCalendarView();
			handler.sendMessage(msg);
		}




    }



	/**
	 * Runs the list again for a keyword and the current track selection in the background, then
	 * shows the result or the empty state. Events are looked up in CIMapList, so the load task has
	 * to have finished. The constructor clears the day map on the calling thread before the
	 * background work refills it.
	 */
	public class SearchCalendar extends AsyncTask<Void, Void, Void> {
		/**
		 * Adapter built in the background and set in onPostExecute; this field is separate from
		 * the static calAdapter, which this task does not change.
		 */
		CIEventsRecyclerViewAdapter calAdapter;
		String mDate = "";
		List<CapitalImpactModel.CIList> eventsDateSortedList;
		RecyclerView lv;
		String keyword, screenId, AppId;

		public SearchCalendar(String screenId, String keyword, String AppId) {
			this.keyword = keyword;
			this.screenId = screenId;
			this.AppId = AppId;
			if (isAgendaScreen) {
				if (stringListMap != null)
					stringListMap.clear();
				if (eventsDateSortedList != null)
					eventsDateSortedList.clear();
			}
		}

		@Override
		protected Void doInBackground(Void... voids) {
			try {

				ArrayList<EventsTrackRecord> mList = null;
				mList = new ArrayList<EventsTrackRecord>();

				// First run: every track is selected
				if (null == recordsmapList || recordsmapList.size() == 0) {
					UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCI(ScreenId, false, "", "sample-app-name", null, false,"");
					recordsmapList = new ArrayList<EventsTrackRecord>();
					for (int i = 0; i < UtilityManager.CItracksRecord.size(); i++) {
						EventsTrackRecord record = new EventsTrackRecord();
						record.putTrackName(UtilityManager.CItracksRecord.get(i).title);
						record.putStatus(true);
						recordsmapList.add(record);
					}
				}
				// Only tracks whose status is true go into the query filter, so 3 of 5 selected
				// gives a filter of 3 records.
				for (int i = 0; i < recordsmapList.size(); i++) {
					if (recordsmapList.get(i).status)
						mList.add(recordsmapList.get(i));
				}


				// Shared with setListEvents; cleared here in the background before it is refilled.
				finalAdapterList.clear();

				// The keyword goes to the database query together with the selected tracks.
				UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCI(ScreenId, false, " ", "sample-app-name", mList, true, keyword);
				Drawable mAddButtonDrawable;

				for (int i = 0; i < UtilityManager.CItracksRecord.size(); i++) {

					if (isAgendaScreen) {

						Date strDate = null;
						DateFormat sdf = null;

						try {
							// Group events by start day; a new list begins whenever the day changes
							if (CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag) != null) {
								// Literal 'Z' as in the load task, so the time is read in the
								// device's default time zone.
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
								strDate = df.parse(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag).startDate.startDate);

								sdf = new SimpleDateFormat("MM/dd/yyyy");
								if (!mDate.equals(sdf.format(strDate))) {
									eventsDateSortedList = new ArrayList<CapitalImpactModel.CIList>();
									stringListMap.put(sdf.format(strDate), eventsDateSortedList);
								}
							}


							finalAdapterList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));
							eventsDateSortedList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));

							if (sdf != null && strDate != null)
								mDate = sdf.format(strDate);

						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else
						finalAdapterList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));
				}

				// Without results no adapter is built, and onPostExecute shows the empty state.
				if (null != finalAdapterList && finalAdapterList.size() != 0) {

					mAddButtonDrawable = context.getResources().getDrawable(R.drawable.add_button);

					// Agenda screens show only the selected day's events from the regrouped map;
					// other screens show every result.
					if (isAgendaScreen) {
						calAdapter = new CIEventsRecyclerViewAdapter(context, R.layout.ci_events_recycler_view_adapter, stringListMap.get(calendarSelectedDate), mAddButtonDrawable, ScreenId);
					} else {
						calAdapter = new CIEventsRecyclerViewAdapter(context, R.layout.ci_events_recycler_view_adapter, finalAdapterList, mAddButtonDrawable, ScreenId);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Decided on the main thread by the size of finalAdapterList, which counts results
				// across all days.
				if (finalAdapterList.size() != 0) {
					if (UtilityManager.isTablet(context)) {
						((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.GONE);
						noEventsRecordLayout.setVisibility(View.GONE);
					} else {
						noEventsRecordLayout.setVisibility(View.GONE);
					}
					calList.setVisibility(View.VISIBLE);

					calList.setAdapter(calAdapter);
					calAdapter.notifyDataSetChanged();
					calList.invalidate();

				} else {
					if (UtilityManager.isTablet(context)) {
						((MainActivity_Tablet) context).noDataLayoutTablet.setVisibility(View.VISIBLE);
						noEventsRecordLayout.setVisibility(View.GONE);
					} else {
						noEventsRecordLayout.setVisibility(View.VISIBLE);
					}
					calList.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				if (editTextSearchBox.getText().toString().equals("")) {
					clearEditView.setVisibility(View.INVISIBLE);
				} else {
					clearEditView.setVisibility(View.VISIBLE);
				}
			} finally {
				// Whatever happened above, the clear button is visible only while the search box
				// holds text.
				if (editTextSearchBox.getText().toString().equals("")) {
					clearEditView.setVisibility(View.INVISIBLE);
				} else {
					clearEditView.setVisibility(View.VISIBLE);
				}
			}


		}
	}

	
}
