/*
 * Shows a channel search screen over a working copy of the global channel list. onCreateView fills
 * BootStrapActivity.searchChannelList with copies of each entry in dataContentChannelDetails, so
 * status edits made while searching stay apart from the live list. Only the Done button copies
 * them back, matching entries by index and Id. A search IME action starts the SearchResult task.
 * Its background pass collects up to 500 visible name matches, and its UI-thread step shows them
 * through a new ChannelSearchListAdapter or shows the no-data text.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ChannelSearchFragment extends Fragment {
	public ListView listview;
	public EditText searchedittext;
	public RelativeLayout searchTitle;
	public Button cancelbutton;
	/**
	 * Held statically, so these views always belong to the most recently created instance of this
	 * fragment.
	 */
	public static TextView nodatafoundtext;
	public static TextView searchChannelDoneButton;
	/**
	 * Reset to an empty list each time the view is created.
	 */
	public static ArrayList<String> searchlistcheckchannelids;
	public List<DataResponse.Channel> filteredChannelList;
	public static ChannelSearchListAdapter adpChannel;
	public static TextView genericMessage;
	/**
	 * Captured from the edit text when a search starts and read by the background task, so it
	 * holds the term of the latest search.
	 */
	String searchString;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_channel_search,
				container, false);

		listview = (ListView) rootView.findViewById(R.id.searchChannelListView);
		listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		searchedittext = (EditText) rootView.findViewById(R.id.searchedittext);
		searchTitle = (RelativeLayout) rootView.findViewById(R.id.searchTitle);
		cancelbutton = (Button) rootView.findViewById(R.id.cancelbutton);
		searchChannelDoneButton = (TextView) rootView
				.findViewById(R.id.searchChannelDoneButton);
		nodatafoundtext = (TextView) rootView.findViewById(R.id.nodatafoundtext);
		genericMessage = (TextView) rootView.findViewById(R.id.genericMessage);
		searchlistcheckchannelids = new ArrayList<String>();

		// Sizes the title bar to the height that ChannelMainActivity recorded for its action bar,
		// since onResume hides that action bar.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ChannelMainActivity.actionBarHeight);
		searchTitle.setLayoutParams(layoutParams);
		Drawable searchIcon = getResources().getDrawable(R.drawable.search_icon_default);
		// Icon bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds
		// variant, draws nothing without them; 20 dip on each side.
		searchIcon.setBounds(0, 0, UtilityManager.GetSizeInDip(getActivity(), 20), UtilityManager.GetSizeInDip(getActivity(), 20));
		searchedittext.setCompoundDrawables(searchIcon, null, null, null);
		//Updating title background
		searchTitle.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));

		
		// The template result is loaded here, but its Channels list is then refilled from
		// dataContentChannelDetails below.
		BootStrapActivity.searchChannelList = TemplateManager.GetDataOnTemplateId(getActivity(), "30");

		// Work on a copy of the current channel details
		DataResponse.Channel[] channeslos = new DataResponse.Channel[BootStrapActivity.dataContentChannelDetails.Channels.size()];
		DataResponse dara = new DataResponse();
		for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
			 // Each entry is a new Channel built from the source fields, so changing status on the
			 // search list leaves dataContentChannelDetails untouched until Done.
			 channeslos[i] = Objects.requireNonNull(dara).new Channel(
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id,
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).Name,
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).IsMandatory,
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).status,
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).isSync,
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId,
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType,
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).Password,
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).PasswordInfo);
				}
				// Cleared and refilled in the same order as the source, so index i in both lists
				// refers to the same channel when Done copies statuses back.
				BootStrapActivity.searchChannelList.Channels.clear();
				BootStrapActivity.searchChannelList.Channels.addAll(Arrays.asList(channeslos));

		searchedittext.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden for any editor action, but only the search action starts
				// a query.
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// call search method here
					searchString = searchedittext.getText().toString();
					new SearchResult(getActivity()).execute();
				}
				// Returning false lets the system carry on with its default handling of the
				// action.
				return false;
			}
		});

		searchChannelDoneButton.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));

		// ===============Search channel Done Button
		// ClickListner=================
		searchChannelDoneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < BootStrapActivity.dataContentChannelDetails.Channels.size(); i++) {
					// Copies a status back only when the Ids at the same index agree, relying on
					// the order set up in onCreateView.
					if (BootStrapActivity.dataContentChannelDetails.Channels.get(i).Id == BootStrapActivity.searchChannelList.Channels
							.get(i).Id) {
						BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = BootStrapActivity.searchChannelList.Channels
								.get(i).status;
					}
				}
				getFragmentManager().popBackStackImmediate();

			}
		});

		// ===============cancel Button TouchListner=================
		cancelbutton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				// ACTION_DOWN gives pressed feedback in grey; ACTION_UP restores the bar colour,
				// hides the keyboard and leaves the screen.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						cancelbutton.setBackgroundColor(Color.parseColor("#cecece"));
						break;

					case MotionEvent.ACTION_UP:
						cancelbutton.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						getFragmentManager().popBackStackImmediate();
						break;
				}
				// Returning true consumes every touch on the button.
				return true;
			}
		});

		// ===============cancel Button OnclickListner=================
		cancelbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStackImmediate();

			}
		});

		// ================Channel List
		// Itemclick================================
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {

				// Type 3 goes through the password dialog if the database says the channel is not
				// protected; type 2 ignores the tap; any other type toggles in place.
				if (Integer.parseInt(ChannelSearchListAdapter.channelList.get(position).ChannelType) == 3) {
					DataResponse.Channel channel = ChannelSearchListAdapter.channelList.get(position);
					// The position indexes the adapter's static channelList, which holds the rows
					// now on screen.
					boolean isprotected = DatabaseHelper.getmDatabaseHelperInstance(getActivity()).getChannelProtectStatus(ChannelSearchListAdapter.channelList.get(position).getId());
					if (!isprotected) {
						TemplateManager.channelPasswordDialog(getActivity(), channel, "search");
					}
				} else if (Integer.parseInt(ChannelSearchListAdapter.channelList.get(position).ChannelType) != 2) {
					TemplateManager.ChannelSearchListItemUpdateView(v, getActivity(), position);
					// Redraws the rows after the helper has updated the tapped row and its
					// channel.
					adpChannel.notifyDataSetChanged();
				}
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setRequestedOrientation(UtilityManager.screenOrientation);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the keyboard on the search field each time the fragment resumes.
		imm.showSoftInput(searchedittext, InputMethodManager.SHOW_IMPLICIT);
		// hide the action bar
		ChannelMainActivity.actionbar_activity.setVisibility(View.GONE);
	}

	/**
	 * Runs one search: a progress dialog on the UI thread, filtering in the background, then the
	 * result view back on the UI thread.
	 */
	public class SearchResult extends AsyncTask<Void, Void, Void> {
		Context con;
		/**
		 * Count of visible matches, capped at 500; shared between doInBackground and
		 * onPostExecute.
		 */
		int size;
		ProgressDialog pd;

		public SearchResult(Context con) {

			this.con = con;
		}

		@Override
		protected void onPreExecute() {
			try {
				// Any error while showing the dialog is swallowed, so the search still runs
				// without it.
				pd = new ProgressDialog(getActivity(), R.style.MyTheme);
				pd.setCancelable(false);
				pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
				pd.show();
			} catch (Exception e) {

			}
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null list means no search has yet produced matches in this fragment; a zero size
			// means the latest pass found none.
			if ( filteredChannelList!= null) {
				if (size != 0) {
					// The shared static list is emptied before a new adapter is built over the
					// filtered results.
					ChannelSearchListAdapter.channelList.clear();
					adpChannel = new ChannelSearchListAdapter(getActivity(), filteredChannelList);
					// Size can only reach 500 through the cap, so the extra message is shown
					// exactly when results were cut off.
					if (size >= 500) {
						genericMessage.setVisibility(View.VISIBLE);
						genericMessage.setText(con.getResources().getString(R.string.channelsearchtext));
						genericMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
						genericMessage.setPadding(0, 10, 0, 10);
						genericMessage.setGravity(Gravity.CENTER_HORIZONTAL);
					} else {
						genericMessage.setVisibility(View.GONE);
					}
					listview.setVisibility(View.VISIBLE);
					nodatafoundtext.setVisibility(View.GONE);
					listview.setAdapter(adpChannel);
				} else {
					listview.setVisibility(View.GONE);
					nodatafoundtext.setVisibility(View.VISIBLE);
				}

			} else {
				listview.setVisibility(View.GONE);
				nodatafoundtext.setVisibility(View.VISIBLE);
			}
			pd.dismiss();
		}

		@Override
		protected Void doInBackground(Void... para) {

			try {
				// An empty term skips both passes, so size and filteredChannelList keep whatever
				// the previous run left in them.
				if (!searchString.equals("")) {
					size = 0;
					// First pass counts matches (capped at 500), second pass collects them
					int nooofitem = 0;
					for (int i = 0; i < BootStrapActivity.searchChannelList.Channels.size(); i++) {
						// Counts items scanned so far, so that the second pass stops where the
						// first one did.
						nooofitem = nooofitem + 1;
						if (BootStrapActivity.searchChannelList.Channels.get(i).Name
								.toLowerCase().contains(
										searchString.toLowerCase())) {
							int parenchannel = BootStrapActivity.searchChannelList.Channels
									.get(i).ParentId;
							String status = TemplateManager
									.GetPasswordChannelStatus(parenchannel);
							// A parent status of "0" means the match is always shown; any other
							// status is passed to GetChannelIdLock, and the match counts only when
							// that returns true.
							if (status.equals("0")) {
								size = size + 1;
							} else {
								boolean protection = TemplateManager
										.GetChannelIdLock(status, getActivity());
								if (protection) {
									size = size + 1;
								}
							}
							// Reset after each match is checked, so that the lock lookup starts
							// from a clean value for the next channel.
							TemplateManager.channelIds = "";
						}
						// Stops scanning at the 500th visible match; for example, if it is found
						// at index 1200, nooofitem is 1201 and later items are never checked.
						if (size >= 500) {

							break;
						}
					}
					if (size != 0) {
						if (size >= 500) {
							size = 500;
						}
						// The array is sized from the first pass, and the second pass applies the
						// same tests to the same range to fill it.
						DataResponse.Channel[] filteredchannel = new DataResponse.Channel[size];

						size = 0;
						DataResponse dara = new DataResponse();
						// Scans only the first nooofitem items, which keeps the fill below the
						// 500-entry cap.
						for (int i = 0; i < nooofitem; i++) {

							if (BootStrapActivity.searchChannelList.Channels.get(i).Name
									.toLowerCase().contains(
											searchString.toLowerCase())) {

								int parenchannel = BootStrapActivity.searchChannelList.Channels
										.get(i).ParentId;

								String status = TemplateManager
										.GetPasswordChannelStatus(parenchannel);
								if (status.equals("0")) {
									// Stores fresh copies, so the results list does not share
									// Channel objects with searchChannelList.
									filteredchannel[size] = Objects.requireNonNull(dara).new Channel(
											BootStrapActivity.searchChannelList.Channels
													.get(i).Id,

											BootStrapActivity.searchChannelList.Channels
													.get(i).Name,

											BootStrapActivity.searchChannelList.Channels
													.get(i).IsMandatory(),
											BootStrapActivity.searchChannelList.Channels
													.get(i).status,
											BootStrapActivity.searchChannelList.Channels
													.get(i).isSync,
											BootStrapActivity.searchChannelList.Channels
													.get(i).ParentId,
											BootStrapActivity.searchChannelList.Channels
													.get(i).ChannelType,
											BootStrapActivity.searchChannelList.Channels
													.get(i).Password,
											BootStrapActivity.searchChannelList.Channels
													.get(i).PasswordInfo);

									size = size + 1;
								} else {
									boolean protection = TemplateManager
											.GetChannelIdLock(status, getActivity());
									if (protection) {
										filteredchannel[size] = Objects.requireNonNull(dara).new Channel(
												BootStrapActivity.searchChannelList.Channels
														.get(i).Id,
												BootStrapActivity.searchChannelList.Channels
														.get(i).Name,
												BootStrapActivity.searchChannelList.Channels
														.get(i).IsMandatory(),
												BootStrapActivity.searchChannelList.Channels
														.get(i).status,
												BootStrapActivity.searchChannelList.Channels
														.get(i).isSync,
												BootStrapActivity.searchChannelList.Channels
														.get(i).ParentId,
												BootStrapActivity.searchChannelList.Channels
														.get(i).ChannelType,
												BootStrapActivity.searchChannelList.Channels
														.get(i).Password,
												BootStrapActivity.searchChannelList.Channels
														.get(i).PasswordInfo);
										size = size + 1;
									}
								}
								// Cleared again here for the same reason as in the counting pass.
								TemplateManager.channelIds = "";
							}
						}

						// Replaced only when there are matches; a pass with no matches leaves size
						// at 0, which makes onPostExecute show the no-data text.
						filteredChannelList = new ArrayList<>();
						filteredChannelList.addAll(Arrays.asList(filteredchannel));
					}
				}
			} catch (Exception ex) {

			}
			// Any exception during filtering is swallowed, and onPostExecute then works with
			// whatever fields were already set.
			return null;
		}
		}
}
