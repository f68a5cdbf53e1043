/*
 * Shows the child channels of one parent channel, whose id comes in the "ParentId" argument, and
 * lets the user select or deselect the parent, all its children, or a single child. Selection
 * lives in shared static state: the status fields of
 * BootStrapActivity.dataContentChannelDetails.Channels, the rows in
 * ChannelFragmentListAdapter.channelList, and the id list channelIds on the hosting
 * ChannelMainActivity. Every handler keeps these three in step and then calls notifyDataSetChanged
 * on the shared adapter. Tapping a child that has children of its own pushes a new instance of
 * this fragment for that child, so the screens nest. The done and cancel buttons either save the
 * selection through the activity or throw the loaded data away and close the activity.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;

import java.util.List;

/**
 * Expects to be attached to a ChannelMainActivity, since the handlers cast the context to that
 * type.
 */
public class ChildListChannelFragment extends Fragment {
	/**
	 * Static, so it holds the parent's index in the Channels list for the instance created most
	 * recently. Each handler reads it when it runs, not when it was registered.
	 */
	public static int position;
	String parentId;
	ListView childListView;
	String channelIDs = null;
	TextView button_text;
	TextView cancel_text;
	private Context context;

	/**
	 * Scratch flag shared by the handlers below. Each handler sets it to true before a scan, and
	 * the scan sets it to false when it finds a child that breaks the all-selected rule.
	 */
	boolean isChecked;

	ImageButton childSearch;
	/**
	 * Static, so a nested instance replaces the list built by the screen above it.
	 */
	public static List<DataResponse.Channel> childList;

	/**
	 * These static views always point at the views of the instance inflated most recently.
	 */
	public static TextView childParentLabelTextView;
	public static ImageView childParentLabelSelectUnselectImageView;
	public static ImageView childParentLabelImageView;

	RelativeLayout cancel_btn;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				com.jaldeza.CubaCSD.R.layout.child_list_channel, container, false);
		context = getActivity();

		// A clickable root consumes touches that no child view handles.
		rootView.setClickable(true);
		rootView.setFocusable(true);

		// The id must be a decimal integer string, because it is parsed with Integer.parseInt
		// further down and a bad value throws NumberFormatException.
		parentId = getArguments().getString("ParentId");

		childParentLabelTextView = (TextView) rootView
				.findViewById(R.id.childParentLabelTextView);

		childListView = (ListView) rootView.findViewById(R.id.childListView);

		button_text = (TextView) rootView
				.findViewById(com.jaldeza.CubaCSD.R.id.button_text);
		
		cancel_text = (TextView) rootView
				.findViewById(com.jaldeza.CubaCSD.R.id.cancel_text);
		
	
		cancel_btn = (RelativeLayout) rootView
				.findViewById(com.jaldeza.CubaCSD.R.id.Child_cancel_btn);
		
		childSearch = (ImageButton) rootView.findViewById(R.id.childSearch);

		// Overwrites the static buttons in ChannelFragment with this layout's done and cancel
		// buttons. The touch listeners registered at the end of this method are attached through
		// these references. cancel_btn and ChannelFragment.cancel_btn name the same view.
		ChannelFragment.button = (RelativeLayout) rootView
				.findViewById(R.id.Child_done_btn);
		
		ChannelFragment.cancel_btn = (RelativeLayout) rootView
				.findViewById(R.id.Child_cancel_btn);

		childParentLabelImageView = (ImageView) rootView
				.findViewById(R.id.childParentLabelImageView);

		childParentLabelSelectUnselectImageView = (ImageView) rootView
				.findViewById(R.id.childParentLabelSelectUnselectImageView);


		// When message is 1, the cancel button is hidden and the done button calls saveChannel
		// instead of saveChannelALert.
		if (ChannelMainActivity.message == 1) {

			ChannelFragment.cancel_btn
					.setVisibility(View.GONE);
		}

		String DensityType = UtilityManager.GetScreenDensity(context);

		if (UtilityManager.isTablet(context)) {

			// Tablets at mdpi get the smaller tablet text style; every other tablet density gets
			// the Hdpi one.
			if (DensityType.equalsIgnoreCase("mdpi")) {

				button_text
						.setTextAppearance(context,
								R.style.TextAppearance_ButtonTablet);
				
				cancel_text
				.setTextAppearance(context,
						R.style.TextAppearance_ButtonTablet);

			} else {
				
				button_text
						.setTextAppearance(context,
								R.style.TextAppearance_ButtonTabletHdpi);

				cancel_text
				.setTextAppearance(context,
						R.style.TextAppearance_ButtonTabletHdpi);
			}

			// Typeface and colour are set after setTextAppearance. An appearance style can carry
			// its own typeface and colour, and these calls must come later to take effect.
			button_text.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.font_family)));

			button_text
					.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			
			cancel_text.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.font_family)));
			
			cancel_text.setTextColor(context.getResources().getColor(
					R.color.channel_cancelbutton_textColor));
			
			cancel_btn.setBackgroundColor(context.getResources().getColor(
					R.color.channel_cancel_button_background_color_tablet));
			
			childSearch.setBackgroundResource(R.drawable.search_button_channels_tablet);
		

		} else {
			
			// On phones only the done text is restyled. The cancel text and cancel background keep
			// their layout values.
			childSearch.setBackgroundResource(R.drawable.search_button_channels);

			button_text
					.setTextAppearance(context, R.style.TextAppearance_Button);
			
			button_text.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.font_family)));

			button_text
					.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));

		}
		

		
		// The info button belongs to the activity. Each new instance replaces its listener, which
		// opens ChannelInfo in channel_frame and keeps the current screen on the back stack.
		ChannelMainActivity.infobutton.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						ChannelInfo channelInfo = new ChannelInfo();
						Bundle bundle = new Bundle();
						bundle.putString("screenUrl",
								"http://www.channels.example/channels-info-for-mobile-apps/");
						bundle.putString("calledFrom", "ChannelMainActivity");
						channelInfo.setArguments(bundle);
						getFragmentManager()
								.beginTransaction().setCustomAnimations(
										R.animator.fragment_slide_left_enter,
										R.animator.fragment_slide_left_exit,
										R.animator.fragment_slide_right_enter,
										R.animator.fragment_slide_right_exit)
								             .replace(R.id.channel_frame,
										             channelInfo).addToBackStack(null).commit();



					}
				});

		childSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannelSearchFragment channelSearchFragment = new ChannelSearchFragment();
				FragmentManager fm = getFragmentManager();

				Bundle bundle = new Bundle();
				// The search screen always gets ParentId "0", whatever parent this screen shows.
				bundle.putString("ParentId", "0");
				channelSearchFragment.setArguments(bundle);
				fm.beginTransaction()
						.replace(R.id.channel_frame,
								channelSearchFragment).addToBackStack(null)
								.commit();

			}
		});

		// Index of the parent in the master Channels list. All parent reads and writes below go
		// through this index.
		position = TemplateManager.getChannelPostionFromList(Integer
				.parseInt(parentId));

		childParentLabelTextView
				.setText(TemplateManager.getChannelName(Integer
						.parseInt(parentId)));

		if (UtilityManager.isTablet(context)) {

			if (DensityType.equalsIgnoreCase("mdpi")) {

				childParentLabelTextView
						.setTextAppearance(context,
								R.style.TextAppearance_ButtonTablet);
			

			} else {

				childParentLabelTextView
						.setTextAppearance(context,
								R.style.TextAppearance_ButtonTabletHdpi);

			}
			
			childParentLabelTextView.setTypeface(Typeface.createFromAsset(context.getAssets(),
					context.getResources().getString(R.string.font_family)));
			
		}

		// The trailing 0 is passed as is. The colour string returned here goes to
		// Color.parseColor, which throws on a string it cannot parse.
		String TextColor = TemplateManager.GetChannelTextColor(
				context,
				BootStrapActivity.dataContentChannelDetails.Channels
						.get(position).ChannelType,
				BootStrapActivity.dataContentChannelDetails.Channels
						.get(position).Id, 0);

		childParentLabelTextView.setTextColor(Color
				.parseColor(TextColor));

		// A selected parent gets the full checkbox image. Any other status gets the partial image
		// for the parent's channel type.
		if (BootStrapActivity.dataContentChannelDetails.Channels
				.get(position).status == 1) {

			childParentLabelImageView
					.setBackground(TemplateManager
							.GetCheckBoxImage(context,
									TextColor));

		} else {

			childParentLabelImageView
					.setBackground(TemplateManager
							.GetCheckBoxPartialImage(
									context,
									TextColor,
									BootStrapActivity.dataContentChannelDetails.Channels
											.get(position).ChannelType));

		}

		/**
		 * Parent childs select or de select on click
		 * **/


		childParentLabelImageView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
			

						// Flips the parent's status and carries the new value down only to
						// children of ChannelType "2". Children of every other type keep their
						// status.
						if (BootStrapActivity.dataContentChannelDetails.Channels
								.get(position).status == 1) {

							BootStrapActivity.dataContentChannelDetails.Channels
									.get(position)
									.setStatus(0);

							// Each changed child is updated in two places: in the adapter row, and
							// in its master-list entry found by id. This keeps both views of the
							// data equal.
							for (int i = 0; i < ChannelFragmentListAdapter.channelList
									.size(); i++) {

								if (ChannelFragmentListAdapter.channelList
										.get(i)
										.ChannelType
										.equals("2")) {

									ChannelFragmentListAdapter.channelList
											.get(i).status = 0;

									// This local position shadows the static field only inside
									// this block. After the loop, position again names the
									// parent's index.
									int position = TemplateManager
											.getChannelPostionFromList(ChannelFragmentListAdapter.channelList
													.get(i).Id);

									BootStrapActivity.dataContentChannelDetails.Channels
											.get(position).status = 0;

									((ChannelMainActivity) context).channelIds = UtilityManager
											.removeElement(
													((ChannelMainActivity) context).channelIds,
													ChannelFragmentListAdapter.channelList
															.get(i).Id);

								}

							}

							// Colour and icon are fetched again, because GetChannelTextColor may
							// depend on the status just changed.
							String TextColor = TemplateManager
									.GetChannelTextColor(
											context,
											BootStrapActivity.dataContentChannelDetails.Channels
													.get(position).ChannelType,
											BootStrapActivity.dataContentChannelDetails.Channels
													.get(position).Id, 0);

							childParentLabelTextView.setTextColor(Color
									.parseColor(TextColor));

							childParentLabelImageView
									.setBackground(TemplateManager
											.GetCheckBoxPartialImage(
													context,
													TextColor,
													BootStrapActivity.dataContentChannelDetails.Channels
															.get(position).ChannelType));


						} else {

							BootStrapActivity.dataContentChannelDetails.Channels
									.get(position)
									.setStatus(1);

							for (int i = 0; i < ChannelFragmentListAdapter.channelList
									.size(); i++) {

								if (ChannelFragmentListAdapter.channelList
										.get(i)
										.ChannelType
										.equals("2")) {

									ChannelFragmentListAdapter.channelList
											.get(i).status = 1;

									int position = TemplateManager
											.getChannelPostionFromList(ChannelFragmentListAdapter.channelList
													.get(i).Id);

									BootStrapActivity.dataContentChannelDetails.Channels
											.get(position).status = 1;

									if (!((ChannelMainActivity) context).channelIds
											.contains(ChannelFragmentListAdapter.channelList
													.get(i).Id)) {

										((ChannelMainActivity) context).channelIds
												.add(ChannelFragmentListAdapter.channelList
														.get(i).Id);
									}

								}

							}

							String TextColor = TemplateManager
									.GetChannelTextColor(
											context,
											BootStrapActivity.dataContentChannelDetails.Channels
													.get(position).ChannelType,
											BootStrapActivity.dataContentChannelDetails.Channels
													.get(position).Id, 0);

							childParentLabelTextView.setTextColor(Color
									.parseColor(TextColor));

							childParentLabelImageView
									.setBackground(TemplateManager
											.GetCheckBoxImage(context,
													TextColor));


						}

						// Toggles the parent's own id in channelIds. For example, with channelIds
						// [4, 9] and parent id 9, the list becomes [4]. With parent id 7, it
						// becomes [4, 9, 7].
						int channelid = BootStrapActivity.dataContentChannelDetails.Channels
								.get(position).Id;

						if (((ChannelMainActivity) context).channelIds
								.size() == 0

								|| !((ChannelMainActivity) context).channelIds
										.contains(channelid)) {

							((ChannelMainActivity) context).channelIds
									.add(channelid);

						} else if (((ChannelMainActivity) context).channelIds
								.size() != 0

								&& ((ChannelMainActivity) context).channelIds
										.contains(channelid)) {

							((ChannelMainActivity) context).channelIds = UtilityManager
									.removeElement(
											((ChannelMainActivity) context).channelIds,
											channelid);
						}

						System.out
								.println("Size of channelIds : "
										+ ((ChannelMainActivity) context).channelIds
												.size());

						// All-selected scan. A type "3" child breaks the rule only if
						// getChannelProtectStatus returns true for it and its status is 0. Any
						// other child breaks it when its status is 0. The first failure stops the
						// scan.
						isChecked = true;
						for (int i = 0; i < ChannelFragmentListAdapter.channelList
								.size(); i++) {

							if (ChannelFragmentListAdapter.channelList.get(i).ChannelType
									.equals("3") ) {

								if (DatabaseHelper.getmDatabaseHelperInstance(
										context).getChannelProtectStatus(
										ChannelFragmentListAdapter.channelList
												.get(i).getId())
										&& ChannelFragmentListAdapter.channelList
												.get(i).status == 0) {

									isChecked = false;
									break;
								}

							} else {
								if (ChannelFragmentListAdapter.channelList.get(i).status == 0) {
									isChecked = false;
									break;
								}
							}
						}

						// The select-all icon shows as selected only when no child failed the scan
						// and the parent itself is selected.
						if (isChecked == true

								&& BootStrapActivity.dataContentChannelDetails.Channels
										.get(position).getStatus() == 1) {

							childParentLabelSelectUnselectImageView
									.setBackground(context.getResources()
											.getDrawable(
													R.drawable.subchannels_all_select));

						} else {

							childParentLabelSelectUnselectImageView
									.setBackground(context.getResources()
											.getDrawable(
													R.drawable.subchannels_all));

						}



						// Redraws the child rows from the statuses changed above.
						ChannelFragment.adpChannel
								.notifyDataSetChanged();

					}
				});

		childParentLabelSelectUnselectImageView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Runs the same scan as the parent click, to decide whether this tap
						// deselects everything or selects everything.
						isChecked = true;
						int i = 0;
						int count = 0;

						for (i = 0; i < ChannelFragmentListAdapter.channelList
								.size(); i++) {

							if (ChannelFragmentListAdapter.channelList.get(i).ChannelType
									.equals("3")) {

								if(DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelFragmentListAdapter.channelList.get(i).getId()) && ChannelFragmentListAdapter.channelList.get(i).status == 0)
								{
									isChecked = false;
									count--;
									break;
								}

								count++;


							} else {
								if (ChannelFragmentListAdapter.channelList
										.get(i).status == 0) {
									isChecked = false;
									break;
								}
							}

						}

						// When no child failed, the parent's own status decides, as it does for
						// the select-all icon after a parent click. An empty list also counts.
						if(isChecked)
						{
							if (BootStrapActivity.dataContentChannelDetails.Channels
									.get(position).getStatus() == 1) {

								isChecked = true;
							}
							else
							{
								isChecked = false;
							}
						}


						// Deselect-all branch. It clears the parent, clears each child that may
						// change, and then removes the cleared ids from channelIds.
						if (isChecked == true) {

							childParentLabelSelectUnselectImageView
									.setBackground(context.getResources()
											.getDrawable(
													R.drawable.subchannels_all));

							// Unselect the parent channel
							BootStrapActivity.dataContentChannelDetails.Channels
									.get(position).status = 0;

							for (i = 0; i < ChannelFragmentListAdapter.channelList
									.size(); i++) {

								// Finds the child's entry in the master list by id. This is a
								// nested scan over both lists, so its cost grows with the product
								// of their sizes.
								for (int j = 0; j < BootStrapActivity.dataContentChannelDetails.Channels
										.size(); j++) {

									if (BootStrapActivity.dataContentChannelDetails.Channels
											.get(j).Id == ChannelFragmentListAdapter.channelList
											.get(i).Id) {

										// A type "3" child is cleared only when
										// getChannelProtectStatus returns true for it. Otherwise
										// it keeps its status and stays in channelIds.
										if (BootStrapActivity.dataContentChannelDetails.Channels
												.get(j).ChannelType
												.equals("3")) {

											// Category protect

											if (DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(BootStrapActivity.dataContentChannelDetails.Channels
													.get(j).getId())){

												BootStrapActivity.dataContentChannelDetails.Channels
														.get(j).status = 0;

												ChannelFragmentListAdapter.channelList
														.get(i).status = 0;

											}
										}

										else {

											// Category is not protect

											BootStrapActivity.dataContentChannelDetails.Channels
													.get(j).status = 0;

											ChannelFragmentListAdapter.channelList
													.get(i).status = 0;

										}

										if (BootStrapActivity.dataContentChannelDetails.Channels
												.get(j).ParentId == ChannelFragmentListAdapter.channelList
												.get(i).Id

												&& BootStrapActivity.dataContentChannelDetails.Channels
														.get(j).ChannelType
														.equals("2")) {

											BootStrapActivity.dataContentChannelDetails.Channels
													.get(j).status = 0;

										}

										// Stops at the first master entry with a matching id.
										break;

									}

								}

							}

							String TextColor = TemplateManager
									.GetChannelTextColor(
											context,
											BootStrapActivity.dataContentChannelDetails.Channels
													.get(position).ChannelType,
											BootStrapActivity.dataContentChannelDetails.Channels
													.get(position).Id, 0);

							childParentLabelTextView.setTextColor(Color
									.parseColor(TextColor));

							childParentLabelImageView
									.setBackground(TemplateManager
											.GetCheckBoxPartialImage(
													context,
													TextColor,
													BootStrapActivity.dataContentChannelDetails.Channels
															.get(position).ChannelType));

							// Every child id is removed from channelIds, except locked type "3"
							// children whose status was left selected.
							for (i = 0; i < ChannelFragmentListAdapter.channelList
									.size(); i++) {

								// Removes only ids whose rows now have status 0. The size check
								// and the contains check guard removeElement against ids that are
								// absent.
								if (ChannelFragmentListAdapter.channelList.get(i).status == 0
										&& ((ChannelMainActivity) context).channelIds
										.size() != 0

										&& ((ChannelMainActivity) context).channelIds
												.contains(ChannelFragmentListAdapter.channelList
														.get(i).Id)) {

									((ChannelMainActivity) context).channelIds = UtilityManager
											.removeElement(
													((ChannelMainActivity) context).channelIds,
													ChannelFragmentListAdapter.channelList
															.get(i).Id);

								}

							}

							int channelid = BootStrapActivity.dataContentChannelDetails.Channels
									.get(position).Id;

							// The parent's id leaves channelIds only if it is present, so a second
							// deselect does not change the list.
							if (((ChannelMainActivity) context).channelIds
									.size() != 0

									&& ((ChannelMainActivity) context).channelIds
											.contains(channelid)) {

								((ChannelMainActivity) context).channelIds = UtilityManager
										.removeElement(
												((ChannelMainActivity) context).channelIds,
												channelid);

							}


						} else {

							// Select-all branch. It mirrors the deselect branch, setting status 1
							// and adding ids instead.
							childParentLabelSelectUnselectImageView
									.setBackground(context.getResources()
											.getDrawable(
													R.drawable.subchannels_all_select));

							BootStrapActivity.dataContentChannelDetails.Channels
									.get(position).status = 1;

							for (i = 0; i < ChannelFragmentListAdapter.channelList
									.size(); i++) {

								for (int j = 0; j < BootStrapActivity.dataContentChannelDetails.Channels
										.size(); j++) {

									if (BootStrapActivity.dataContentChannelDetails.Channels
											.get(j).Id == ChannelFragmentListAdapter.channelList
											.get(i).Id) {

										if (BootStrapActivity.dataContentChannelDetails.Channels
												.get(j).ChannelType
												.equals("3")) {

											// A type "3" child is selected only when
											// getChannelProtectStatus returns true for it. A child
											// for which it returns false keeps status 0 and is not
											// added to channelIds below.
											if(DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(BootStrapActivity.dataContentChannelDetails.Channels
													.get(j).getId()))
											{

												BootStrapActivity.dataContentChannelDetails.Channels
														.get(j).status = 1;

												ChannelFragmentListAdapter.channelList
														.get(i).status = 1;

											}

										}

										else {


											BootStrapActivity.dataContentChannelDetails.Channels
													.get(j).status = 1;

											ChannelFragmentListAdapter.channelList
													.get(i).status = 1;

										}

										if (BootStrapActivity.dataContentChannelDetails.Channels
												.get(j).ParentId == ChannelFragmentListAdapter.channelList
												.get(i).Id

												&& BootStrapActivity.dataContentChannelDetails.Channels
														.get(j).ChannelType
														.equals("2")) {

											BootStrapActivity.dataContentChannelDetails.Channels
													.get(j).status = 1;

										}

										break;

									}

								}

							}

							String TextColor = TemplateManager
									.GetChannelTextColor(
											context,
											BootStrapActivity.dataContentChannelDetails.Channels
													.get(position).ChannelType,
											BootStrapActivity.dataContentChannelDetails.Channels
													.get(position).Id, 0);

							childParentLabelTextView.setTextColor(Color
									.parseColor(TextColor));

							childParentLabelImageView
									.setBackground(TemplateManager
											.GetCheckBoxImage(context,
													TextColor));


							// Every selected child id is added to channelIds. Locked type "3"
							// children whose status was not set are left out.
							for (i = 0; i < ChannelFragmentListAdapter.channelList
									.size(); i++) {

								// Adds each selected child's id once. The contains check stops
								// duplicates when channelIds already holds the id.
								if (ChannelFragmentListAdapter.channelList.get(i).status == 1
										&& (((ChannelMainActivity) context).channelIds
										.size() == 0

										|| !((ChannelMainActivity) context).channelIds
												.contains(ChannelFragmentListAdapter.channelList
														.get(i).Id))) {

									((ChannelMainActivity) context).channelIds
											.add(ChannelFragmentListAdapter.channelList
													.get(i).Id);

								}

							}

							int channelid = BootStrapActivity.dataContentChannelDetails.Channels
									.get(position).Id;

							// The parent's id is added only if it is absent, so channelIds never
							// holds it twice after this branch.
							if (((ChannelMainActivity) context).channelIds
									.size() == 0

									|| !((ChannelMainActivity) context).channelIds
											.contains(channelid)) {

								((ChannelMainActivity) context).channelIds
										.add(channelid);

							}

						}
						
						ChannelFragment.adpChannel
								.notifyDataSetChanged();

					}
				});

		// Loads the children of this parent. The handlers above run only on a click, so they see
		// this list through the adapter's static channelList.
		childList = TemplateManager.GetChildrenNode(Integer
				.parseInt(parentId));

	
		// Replaces the static adapter in ChannelFragment. Every notifyDataSetChanged call in this
		// fragment goes through that shared reference.
		ChannelFragment.adpChannel = new ChannelFragmentListAdapter(
				context, childList);

		childListView
				.setAdapter(ChannelFragment.adpChannel);

		// Scan for the icon shown when the screen opens. Unlike the click scans, it has no
		// exemption for type "3" children, and it also fails when the parent's status is 0. With
		// an empty child list the loop never runs, so the icon shows as selected even if the
		// parent is not.
		isChecked = true;

		for (int i = 0; i < ChannelFragmentListAdapter.channelList
				.size(); i++) {


			if (ChannelFragmentListAdapter.channelList.get(i).status == 0
					|| BootStrapActivity.dataContentChannelDetails.Channels
							.get(position).status == 0) {

				isChecked = false;
				break;
			}

		}

		/** Show whether the parent and all its children are selected **/

		if (isChecked == true) {

			childParentLabelSelectUnselectImageView
					.setBackground(context.getResources()
							.getDrawable(
									R.drawable.subchannels_all_select));

		} else {

			childParentLabelSelectUnselectImageView
					.setBackground(context.getResources()
							.getDrawable(
									R.drawable.subchannels_all));

		}

		/**
		 * Child item click
		 * **/

		childListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {

						// Only a child that has children of its own opens a nested screen. A leaf
						// child is toggled in its row instead.
						if (TemplateManager
								.channelContainChild(
										ChannelFragmentListAdapter.channelList
												.get(position).getId(), 0)) {

							// ChannelType must be a decimal integer string here, or parseInt
							// throws.
							if (Integer.parseInt(ChannelFragmentListAdapter.channelList
									.get(position).ChannelType) == 3) {

								DataResponse.Channel info = ChannelFragmentListAdapter.channelList
										.get(position);

								// When getChannelProtectStatus returns false, a password dialog
								// opens with the tag "mainchannel" instead of navigation.
								if (!DatabaseHelper
										.getmDatabaseHelperInstance(
												context)
										.getChannelProtectStatus(
												ChannelFragmentListAdapter.channelList
														.get(position)
														.getId())) {

									/** Protected channel not yet unlocked: ask for the password **/

									TemplateManager
											.channelPasswordDialog(
													context, info,
													"mainchannel");

								} 
								else{

									// Repeats the has-children check already made above, so it
									// always holds at this point.
									if (TemplateManager
											.channelContainChild(
													ChannelFragmentListAdapter.channelList
															.get(position)
															.getId(),
													0)) {

										// Opens a nested screen for the tapped child, with slide
										// animations and a back-stack entry, so Back returns to
										// this parent.
										ChildListChannelFragment channelListChannelFragment = new ChildListChannelFragment();
										FragmentManager fm = getFragmentManager();

										Bundle bundle = new Bundle();
										bundle.putString(
												"ParentId",
												String.valueOf(ChannelFragmentListAdapter.channelList
														.get(position)
														.getId()));
										channelListChannelFragment
												.setArguments(bundle);
										fm.beginTransaction()
												.setCustomAnimations(
														R.animator.fragment_slide_left_enter,
														R.animator.fragment_slide_left_exit,
														R.animator.fragment_slide_right_enter,
														R.animator.fragment_slide_right_exit)
												.replace(
														R.id.channel_frame,
														channelListChannelFragment)
												.addToBackStack(null)
												.commit();

									}

							}
								
							} else {
								
								ChildListChannelFragment channelListChannelFragment = new ChildListChannelFragment();
								FragmentManager fm = getFragmentManager();

								Bundle bundle = new Bundle();
								bundle.putString(
										"ParentId",
										String.valueOf(ChannelFragmentListAdapter.channelList
												.get(position)
												.getId()));
								channelListChannelFragment
										.setArguments(bundle);
								fm.beginTransaction()
										.setCustomAnimations(
												R.animator.fragment_slide_left_enter,
												R.animator.fragment_slide_left_exit,
												R.animator.fragment_slide_right_enter,
												R.animator.fragment_slide_right_exit)
										.replace(
												R.id.channel_frame,
												channelListChannelFragment)
										.addToBackStack(null)
										.commit();
								
							}

					
							

						}

						else {

							// Leaf rows are changed by TemplateManager through the row view and
							// the row index. The position argument here is the list row, not the
							// static parent index.
							TemplateManager
									.ChannelListItemUpdateView(
											view,
											context,
											position);

						}

					}
				});

		ChannelFragment.button.setBackgroundColor(Color
				.parseColor(UtilityManager.navigationBarBgColor));

		// Uses touch events in place of a click listener to show a pressed colour. Only
		// ACTION_DOWN and ACTION_UP are handled. Returning true consumes every event, so no click
		// listener on this view would fire.
		ChannelFragment.button
				.setOnTouchListener(new View.OnTouchListener() {

					@SuppressWarnings("deprecation")
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						switch (event.getAction()) {

						case MotionEvent.ACTION_DOWN:

							ChannelFragment.button
									.setBackgroundColor(Color
											.parseColor("#D4D5D7"));

							break;

						case MotionEvent.ACTION_UP:

							ChannelFragment.button
									.setBackgroundColor(Color
											.parseColor(UtilityManager.navigationBarBgColor));

							// With message 1, the done button calls saveChannel. Any other value
							// calls saveChannelALert.
							if (ChannelMainActivity.message == 1) {

								((ChannelMainActivity) context)
										.saveChannel(context);
							}

							else {
								((ChannelMainActivity) context)
										.saveChannelALert(context);
							}

							break;

						}
						return true;
					}
				});

	
		// The cancel button uses the same pressed-colour scheme as the done button, with the site
		// button colours.
		ChannelFragment.cancel_btn
		.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					ChannelFragment.cancel_btn.setBackgroundColor(context.getResources().getColor(R.color.site_onselectButton_color));

					break;

				case MotionEvent.ACTION_UP:
					ChannelFragment.cancel_btn.setBackgroundColor(context.getResources().getColor(R.color.site_cancelButton_color));
					
					
					// Drops the shared channel data before the activity closes, so nothing on this
					// screen may read it after this line.
					BootStrapActivity.dataContentChannelDetails = null;
					((Activity) context)
					.overridePendingTransition(
							0, 0);

					((ChannelMainActivity) context)
							.channelCallBackToLastActivity(context);
					((Activity) context).finish();

					break;
				}
				// Consumes every touch event on the cancel button.
				return true;
			}
		});

		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Home pops one screen off the fragment back stack at once.
		case android.R.id.home:

			// Any exception from the pop is ignored, including the IllegalStateException raised
			// after state is saved, and the item is still reported as handled.
			try {
				getFragmentManager().popBackStackImmediate();

			} catch (Exception e) {
				
			}

			return true;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
				
		// The title is set again on each resume, so returning from a nested child screen restores
		// this parent's name. Both branches build the same title.
		ChannelMainActivity.actionbar_activity.setVisibility(View.VISIBLE);
		ChannelMainActivity.infobutton.setVisibility(View.VISIBLE);
		
		if (UtilityManager.isTablet(context)) {

			String title = TemplateManager.parentNameForTitle(Integer.parseInt(parentId));
			ChannelMainActivity.actionbartitle
			.setText(UtilityManager
			.getFontChangedString(
					context, title,
					UtilityManager.navigationBarBgTextColor));

		}
		else{
			
			String title = TemplateManager.parentNameForTitle(Integer.parseInt(parentId));
			ChannelMainActivity.actionbartitle
			.setText(UtilityManager
			.getFontChangedString(
					context, title,
					UtilityManager.navigationBarBgTextColor));

		}

		
		
	}

}
