package com.jaldeza.views.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.eventcalendarview.widget.CollapsibleCalendar;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fragment that lists CI events and the track filter row. Many fields are static, so every
 * instance shares them and they outlive a single fragment view.
 */
public class CIEventsFragment extends Fragment {

	private LinearLayout calViewLayout;
	private static String calendarSelectedDate = "";
	private static boolean isAgendaScreen;
	public static String ScreenId;
	private String appName;
	public static boolean isFilterEnabled = true;
	private Dialog dialog;
	/**
	 * One timestamp shared by all track-filter click listeners. A click on any of them starts the
	 * 1000 ms window for all of them.
	 */
	private long last_click_time = 0;

	public RelativeLayout eventsRelativeLayout;
	public RelativeLayout searchBoxRelLayout;
	
	private ImageView dropdownarrow;
	
    private DataResponse.DataContent dataContentEventDetails = null;
	
    private static RelativeLayout noEventsRecordLayout;
	private static RelativeLayout trackRecordRelativeLayout;
	/**
	 * All tracks for this screen, each with a status flag. While online it is built only when
	 * null, so the statuses survive later redraws.
	 */
	public static ArrayList<EventsTrackRecord> recordsmapList;
	/**
	 * Only its size is read here: it is compared with recordsmapList to decide whether the phone
	 * label shows a count instead of " (All)".
	 */
	public static ArrayList<EventsTrackRecord> mRecordsmapListStatusTrue;

	private static Context context;
	private View rootView;
	String dp;
	public static float size;
	public List<CapitalImpactModel.CIList> ciList;
	public static Map<String, List<CapitalImpactModel.CIList>> stringListMap;
	private static RecyclerView calList;
	
	private CollapsibleCalendar collapsibleCalendar;
	
	private static CIEventsRecyclerViewAdapter calAdapter;
	
	public Drawable icon;
	
	private static List<CapitalImpactModel.CIList> finalAdapterList;
	private static RelativeLayout noInternetLayout;
	private ImageView noInternetImage;
	public static EditText editTextSearchBox;
	private Set<String> mUniqueDateSet;
	private ImageView clearEditView;
	private EditText searchBar;
	/**
	 * Leading space is needed because this is appended right after the track button text.
	 */
	private String allText = " (All)";
	private String lastSearchValue = "";
	private static Map<String, CapitalImpactModel.CIList> CIMapList;
	
	/**
	 * Bundle key under which the sender of a message puts the date on the agenda screen.
	 */
	private String dateListKey = "mListDate";
	
	/**
	 * Rebuilds the event list, the track filter row and the empty or offline layouts on each
	 * message. The no-argument Handler is bound to the Looper of the thread that creates the
	 * fragment. It reads the static context, so context must be set before any message arrives.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Reloaded on every message and handed to the new adapter below.
			icon = context.getResources().getDrawable(R.drawable.add_button);

			// On the agenda screen the list is replaced by the entry for the date in the message.
			// A date with no entry gives null, which leads to the no-events branches below.
			if (isAgendaScreen) {
				Bundle bundle = msg.getData();
				String strDate = bundle.getString(dateListKey);
				ciList = CIEventsFragment.stringListMap.get(strDate);

			}


			// Three paths: online, where the list and tracks are shown only when the
			// stored-response check passes and ciList is non-empty; offline with a list already in
			// memory; and offline with nothing to show.
			if (UtilityManager.haveNetworkConnection(context)) {
				if (DBManager.getmDBManagerInstance(context).getCIResponseOnScreenId(
						appName, ScreenId) != "") {

					if (ciList != null && ciList.size() != 0) {


						try {
							// Tracks are fetched again on every online redraw. A failure is only
							// printed, so CItracksRecord keeps whatever value it held before.
							UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context)
							.getTracksForCI(ScreenId, false,
									"",
									"cuba-example-ccs1-8hi",
									null, false,
									"");
						} catch (Exception e) {
							e.printStackTrace();
						}
					

					// Every track starts selected. Building only when null keeps the user's
					// choices across redraws; the offline path below always rebuilds.
					if(recordsmapList == null){

						    recordsmapList = new ArrayList<>();
							for(int i =0; i < UtilityManager.CItracksRecord.size(); i++){
						        
						        EventsTrackRecord bean = new EventsTrackRecord();
						        bean.putTrackName(UtilityManager.CItracksRecord.get(i).title);
						        bean.putStatus(true);
						        
						        recordsmapList.add(bean);
							}
					   }
						
						// After the block above the list cannot be null here, so only an empty
						// track list hides the filter row.
						if (recordsmapList != null) {

							if (recordsmapList.size() != 0) {
								// context must be a MainActivity_Tablet on tablets and a
								// ResideMenuActivity otherwise, or these casts throw
								// ClassCastException.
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
									
									
									// Label is the grey button text followed by " (All)" in the
									// navigation bar colour. Color.parseColor throws
									// IllegalArgumentException if navigationBarBgColor cannot be
									// parsed.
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
									
									// Phone only. A count is shown when the selected list differs
									// in size from the full list, e.g. 5 tracks with 2 selected
									// gives " (2)". Tablets always show " (All)".
									boolean isRecordsFilterAvailable = false;
									if(mRecordsmapListStatusTrue != null){
										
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

								// dropdownarrow must already be bound, or this throws
								// NullPointerException.
								dropdownarrow.setClickable(true);

								if (UtilityManager.isTablet(context)) {
									
									((MainActivity_Tablet) context).trackRecord
											.setOnClickListener(new View.OnClickListener() {

												// Clicks less than 1000 ms after the last accepted
												// one are dropped. Example: accepted at 5000 ms, so
												// anything before 6000 ms is ignored.
												// SystemClock.elapsedRealtime is not changed by
												// wall-clock adjustments.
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

													// An empty list does nothing here. Only a null list
													// shows the no-events toast.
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

								// The arrow opens the same popup as the label and its row, and
								// shares the same click window.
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
						// On tablets the activity's no-data layout is hidden along with the
						// fragment's own one.
						if (UtilityManager.isTablet(context)) {
							((MainActivity_Tablet) context).noDataLayoutTablet
									.setVisibility(View.GONE);
							noEventsRecordLayout.setVisibility(View.GONE);
						} else {
							noEventsRecordLayout.setVisibility(View.GONE);
						}

						calList.setVisibility(View.VISIBLE);
						// A new adapter is created on every message rather than updating the old
						// one, so the list reflects whatever ciList now holds.
						calAdapter = new CIEventsRecyclerViewAdapter(
								context,
								R.layout.ci_events_recycler_view_adapter,
								ciList, icon, ScreenId);
						calList.setAdapter(calAdapter);
						
						// Tablets also fill the detail pane with the first event. The enclosing
						// check guarantees ciList is non-empty, so index 0 is in range.
						if (UtilityManager.isTablet(context)) {

							Fragment fragment = null;
							fragment = new CIDetailViewPagerFragment();
							Bundle bundle = new Bundle();
							bundle.putString("Position",
									String.valueOf(0));
							bundle.putString("screenid", ScreenId);
							
							// A blank tag colour falls back to "#FFFFFF". detailMapping, tagColor
							// and its tagColor field must be non-null, or this throws
							// NullPointerException.
							if(ciList.get(0).detailMapping.tagColor.tagColor.equalsIgnoreCase("")){
				                 bundle.putString("tagcolor","#FFFFFF");
							}
							else {
								bundle.putString(
						                    "tagcolor",
						                    ciList.get(0).detailMapping.tagColor.tagColor);
								}

							// putSerializable takes a Serializable, so CIList must implement it
							// for this to compile.
							bundle.putSerializable("Detail",
									ciList.get(0));
							// FragmentTransaction.commit throws IllegalStateException if it runs
							// after the activity has saved its state.
							fragment.setArguments(bundle);

							((MainActivity_Tablet) context)
									.getFragmentManager().beginTransaction()
									.replace(R.id.detail_container, fragment)
									.commit();
						}
					} else {

						// No events: phones show the fragment's no-events layout. Tablets show the
						// activity's no-data layout and keep the fragment one hidden.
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
						// Same empty state as above, reached when the stored-response check fails.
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
					
				// Offline with a list in memory. Unlike the online path, this call is not wrapped
				// in try/catch, so an exception leaves the handler.
				UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context)
						.getTracksForCI(ScreenId, false,
								"",
								"cuba-example-ccs1-8hi",
								null, false,
								"");
				
				// Always rebuilt here, so going offline resets every track to selected and drops
				// any earlier choice.
				recordsmapList = new ArrayList<>();
				for(int i =0; i < UtilityManager.CItracksRecord.size(); i++){
			        
			        EventsTrackRecord bean = new EventsTrackRecord();
			        bean.putTrackName(UtilityManager.CItracksRecord.get(i).title);
			        bean.putStatus(true);
			        
			        recordsmapList.add(bean);
				}
				
				// Always non-null after the loop above. Only an empty track list hides the row.
				if (recordsmapList != null) {

					if (recordsmapList.size() != 0) {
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
							
							// This path has no selected-count check, so phones always show "
							// (All)" here.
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

						// Same listeners as on the online path; they share last_click_time with
						// it.
						dropdownarrow.setClickable(true);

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
				
				// Same detail-pane rule as online: the first event, with a blank colour replaced
				// by "#FFFFFF".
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

					// The row stays visible offline only when tracks are already held in memory
					// from an earlier message.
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
					// On tablets the offline layout replaces both the list and the search bar.
					calList.setVisibility(View.GONE);
					searchBar.setVisibility(View.GONE);
				} else {

					// On the phone agenda screen an empty day offline shows the no-events layout
					// and toast, not the no-internet layout, and the search bar is left as it is.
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
						// Phone list screen offline: the no-internet layout replaces both the list
						// and the search bar.
						noInternetLayout.setVisibility(View.VISIBLE);
						calList.setVisibility(View.GONE);
						searchBar.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	
}
