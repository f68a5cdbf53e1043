package com.jaldeza.views.fragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.model.EventsTrackRecord;
import com.jaldeza.util.UtilityManager;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CIEventsFragment extends Fragment {
	public static String ScreenId;
	private static boolean isAgendaScreen = false;
	public static ArrayList<EventsTrackRecord> recordsmapList;
	private static List<CapitalImpactModel.CIList> finalAdapterList;
	private static RecyclerView calList;
	private String dateListKey = "mListDate";
	private static String calendarSelectedDate = "";
	private static Map<String, CapitalImpactModel.CIList> CIMapList;
	public static Map<String, List<CapitalImpactModel.CIList>> stringListMap;
	private Set<String> mUniqueDateSet;

	private static RelativeLayout noEventsRecordLayout;
	public static float size;

	private static Context context;
	private ImageView clearEditView;
	public static EditText editTextSearchBox;

	private class CallingCapitalImpactData extends AsyncTask<Void, Void, Void> {

		Handler handler;

		@Override
		protected void onPostExecute(Void result) {
			BootStrapActivity.customDialogCustomWithBackground.dismiss();
			Message msg = handler.obtainMessage();
			msg.what = 0;
			if (isAgendaScreen) {
				Bundle bundle = new Bundle();
				// If mUniqueDateSet is empty, next() throws; the catch only logs it, so the
				// message is sent with an empty bundle and calendarSelectedDate keeps its previous
				// value.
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



	public class SearchCalendar extends AsyncTask<Void, Void, Void> {
		CIEventsRecyclerViewAdapter calAdapter;
		String mDate = "";
		List<CapitalImpactModel.CIList> eventsDateSortedList;
		RecyclerView lv;
		String keyword, screenId, AppId;

		public SearchCalendar(String screenId, String keyword, String AppId) {
			this.keyword = keyword;
			this.screenId = screenId;
			this.AppId = AppId;
			// These are shared static collections, so they are cleared on the calling thread
			// before the background pass refills them.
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
					UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCI(ScreenId, false, "", "example-app-id", null, false,"");
					recordsmapList = new ArrayList<EventsTrackRecord>();
					for (int i = 0; i < UtilityManager.CItracksRecord.size(); i++) {
						EventsTrackRecord record = new EventsTrackRecord();
						record.putTrackName(UtilityManager.CItracksRecord.get(i).title);
						record.putStatus(true);
						recordsmapList.add(record);
					}
				}
				// Only tracks whose status is true narrow the query below.
				for (int i = 0; i < recordsmapList.size(); i++) {
					if (recordsmapList.get(i).status)
						mList.add(recordsmapList.get(i));
				}


				// This is emptied before each search so that repeated searches do not pile up
				// results.
				finalAdapterList.clear();

				UtilityManager.CItracksRecord = DBManager.getmDBManagerInstance(context).getTracksForCI(ScreenId, false, " ", "example-app-id", mList, true, keyword);
				Drawable mAddButtonDrawable;

				for (int i = 0; i < UtilityManager.CItracksRecord.size(); i++) {

					if (isAgendaScreen) {

						Date strDate = null;
						DateFormat sdf = null;

						try {
							// Group events by start day; a new list begins whenever the day changes
							if (CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag) != null) {
								// The trailing 'Z' is matched as a literal, so the time is read in
								// the device's default time zone, and the day key below uses that
								// zone too.
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
								strDate = df.parse(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag).startDate.startDate);

								sdf = new SimpleDateFormat("MM/dd/yyyy");
								// Days are grouped by adjacency, so records must arrive ordered by
								// start date. A day that comes back after another day gets a new
								// list that replaces the earlier one.
								if (!mDate.equals(sdf.format(strDate))) {
									eventsDateSortedList = new ArrayList<CapitalImpactModel.CIList>();
									stringListMap.put(sdf.format(strDate), eventsDateSortedList);
								}
							}


							finalAdapterList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));
							eventsDateSortedList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));

							// mDate only moves forward when a date was parsed, so records without
							// a start date join the current day's list.
							if (sdf != null && strDate != null)
								mDate = sdf.format(strDate);

						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else
						finalAdapterList.add(CIMapList.get(UtilityManager.CItracksRecord.get(i).title + UtilityManager.CItracksRecord.get(i).tag));
				}

				// calAdapter stays null when nothing matched, and onPostExecute only uses it on
				// the non-empty branch.
				if (null != finalAdapterList && finalAdapterList.size() != 0) {

					mAddButtonDrawable = context.getResources().getDrawable(R.drawable.add_button);

					if (isAgendaScreen) {
						// Agenda mode lists only the selected day, so this is null when that day
						// has no events.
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
				if (finalAdapterList.size() != 0) {
					// On tablets the activity's own no-data view is used, and the fragment's view
					// stays hidden.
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
				// The clear button follows the search text whether or not the update above threw.
				if (editTextSearchBox.getText().toString().equals("")) {
					clearEditView.setVisibility(View.INVISIBLE);
				} else {
					clearEditView.setVisibility(View.VISIBLE);
				}
			}


		}
	}

}
