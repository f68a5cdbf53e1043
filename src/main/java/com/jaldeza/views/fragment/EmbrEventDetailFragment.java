/*
 * Shows the detail screen for one event, picked by index from the shared UtilityManager.cd list.
 * It fills a RecyclerView through EmbrEventDetailAdapter, wires an Add to Calendar button, and
 * stores itself on the host activity. The host is cast to ResideMenuActivity on phones,
 * MainActivity_Tablet on tablets, and AppCompatActivity for action bar work. onResume and
 * onPrepareOptionsMenu set the action bar title, colour and orientation. On tablets the options
 * menu has a favourite toggle whose state UtilityManager reads and changes for the screen id
 * passed in the arguments.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CalanderData;
import com.jaldeza.model.EventDetailKeyValue;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.HandlerForFavorite;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.util.ArrayList;

public class EmbrEventDetailFragment extends Fragment {

	Context context;

	EmbrEventDetailAdapter calDetailAdapter;

	RecyclerView list;
	String dp;
	
	String titleText = "";
	private String screenID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept as the host activity, because the lifecycle methods below cast it to the activity
		// types.
		context = getActivity();

		if (!UtilityManager.isTablet(context)) {
			((ResideMenuActivity) context).inItFragmentBeginTask(context);
			((ResideMenuActivity) context).instanceOfEmbrDetailEvents = this;

		} else {
			((MainActivity_Tablet) context).instanceOfEmbrDetailEvents = this;
		}

		dp = UtilityManager.GetScreenDensity(context);

		// Both arguments are required. Position is a decimal string used as an index into
		// UtilityManager.cd, so a non-numeric or out-of-range value throws.
		String Position = this.getArguments().getString("Position");
		screenID = this.getArguments().getString("screenid");
		int Pos = Integer.parseInt(Position);

		// Needed for the onCreateOptionsMenu and onPrepareOptionsMenu callbacks to run.
		setHasOptionsMenu(true);

		View v = null;

		// With no cached events nothing is inflated and null is returned, so the fragment shows no
		// view and calDetailAdapter stays null.
		if (UtilityManager.cd != null && UtilityManager.cd.size() != 0) {
			v = inflater.inflate(R.layout.event_details_recycler_view,
					container, false);
			
			UtilityManager.Analytics_trackScreen(context, "Events Details", "EventsDetails");
			
			final Button addToCalendar = (Button) v
					.findViewById(R.id.addtocalendar);
			
			
			list = (RecyclerView) v.findViewById(R.id.recycler_view_detailList);	
			list.setHasFixedSize(true);
			// use a linear layout manager
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(
					getActivity());
			list.setLayoutManager(mLayoutManager);

			if (UtilityManager.isTablet(context)) {				
				// Tablet-only padding around the list, taken from dimension resources.
				list.setPadding((int) context.getResources().getDimension(
						R.dimen.ci_detail_padding_left),
						(int) context.getResources().getDimension(
								R.dimen.ci_detail_padding_top),
						(int) context.getResources().getDimension(
								R.dimen.ci_detail_padding_right),
						(int) context.getResources().getDimension(
								R.dimen.ci_detail_padding_bootom));

				addToCalendar.setText("Add to Calendar");

				if (dp.equalsIgnoreCase("mdpi")) {
					addToCalendar.setTextAppearance(context,
							R.style.TextAppearance_ButtonTablet);
				} else {
					addToCalendar.setTextAppearance(context,
							R.style.TextAppearance_ButtonTabletHdpi);
				}

				// The bold face is applied after setTextAppearance, which can reset the typeface.
				Typeface bTf = Typeface.createFromAsset(context.getAssets(),
						context.getResources().getString(
								R.string.font_family_Bold));

				addToCalendar.setTypeface(bTf);
				addToCalendar.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
				addToCalendar.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
				

			} else {

				addToCalendar.setText("Add to Calendar");
				addToCalendar.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
				addToCalendar.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));								

			}

			// Captured by the click listener below, so the button always adds the event this
			// fragment was created for.
			CalanderData cd = UtilityManager.cd.get(Pos);

			// set data and list adapter
			ArrayList<EventDetailKeyValue> mData = UtilityManager
					.getMap(cd, context);
			calDetailAdapter = new EmbrEventDetailAdapter(
					context, mData, screenID, cd);
			
			list.setAdapter(calDetailAdapter);		
			
			addToCalendar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					UtilityManager.Analytics_trackEvent(context, "",
							"Add Event", cd.Title);
					UtilityManager.addToNativeCalendar(cd, context);
				}
			});
		}

		// Stored globally; onCreateOptionsMenu uses this animation as the icon for a marked
		// favourite.
		UtilityManager.anim = UtilityManager.FrameAnimation(context);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		try {
			// Null when onCreateView found no events.
			if(calDetailAdapter != null){
			calDetailAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		} 
		
		
		UtilityManager.bottomBarHideAndShow(context,
				"EmbrEventDetailFragment");
		
		// Tablets show the general events title here; phones set the detail title in
		// onPrepareOptionsMenu.
		if (UtilityManager.isTablet(context)) {
			titleText = context.getResources().getString(R.string.events_title);
			titleText = titleText ;

			((AppCompatActivity)context).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(context, titleText,
							UtilityManager.navigationBarBgTextColor));
		}
		
		((AppCompatActivity) context).getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color
						.parseColor(UtilityManager.navigationBarBgColor)));
		((AppCompatActivity)context).invalidateOptionsMenu();
		((AppCompatActivity) context)
				.setRequestedOrientation(UtilityManager.screenOrientation);

		((AppCompatActivity)context).getSupportActionBar().show();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// On phones the bottom bar, title, bar colour and orientation are reapplied each time the
		// menu is prepared; on tablets the host's frameType is also cleared.
		if (!UtilityManager.isTablet(context)) {
			
			UtilityManager.bottomBarHideAndShow(context,
					"EmbrEventDetailFragment");
			
			titleText = context.getResources().getString(R.string.events_detail_title);
			titleText = titleText ;
			
			((AppCompatActivity)context).getSupportActionBar().setTitle(
					UtilityManager.getFontChangedString(context, titleText,
							UtilityManager.navigationBarBgTextColor));
			((AppCompatActivity)context).getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(Color
							.parseColor(UtilityManager.navigationBarBgColor)));
			
			
			
			((AppCompatActivity) context)
					.setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity)context).getSupportActionBar().show();
		} else {
			if (UtilityManager.isTablet(context)) {
				titleText = context.getResources().getString(R.string.events_title);
				titleText = titleText ;
				
				((AppCompatActivity)context).getSupportActionBar().setTitle(
						UtilityManager.getFontChangedString(context, titleText,
								UtilityManager.navigationBarBgTextColor));
				((MainActivity_Tablet) context).frameType = "";
			}

			((AppCompatActivity)context).getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(Color
							.parseColor(UtilityManager.navigationBarBgColor)));
			((AppCompatActivity) context)
					.setRequestedOrientation(UtilityManager.screenOrientation);
			((AppCompatActivity)context).getSupportActionBar().show();
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Cleared before inflating, so items from the host or an earlier inflation are not
		// doubled.
		menu.clear();
		inflater.inflate(R.menu.favorite_menu, menu);
		if(UtilityManager.isTablet(context)){
			// The icon shows the stored favourite status for this screen id.
			boolean ind = UtilityManager.getNewFavoriteStatus(context, screenID);
			if (ind == true) {
				menu.findItem(R.id.favorite_menu).setIcon(UtilityManager.anim);
			} else {
				menu.findItem(R.id.favorite_menu).setIcon(
						ResourceManager.GetImageFromResources(context,
								"fav_unmarked.png"));
			}			
		} else {
			// Phones show no items from this fragment.
			menu.clear();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem favItemMenu) {
		if (favItemMenu.getItemId() == R.id.favorite_menu) {
			if(UtilityManager.isTablet(context)){
			// The item is kept in a static BootStrapActivity field and replaced by a progress view
			// while ChangeFavIconService runs with the screen id, the item, the handler and the
			// current title.
			BootStrapActivity.favItemMenu = favItemMenu;
			BootStrapActivity.favItemMenu
					.setActionView(R.layout.actionbarprogresslayout);
			HandlerForFavorite favHandler = new HandlerForFavorite();
			UtilityManager topBarFavIcon = new UtilityManager();
			HandlerForFavorite.context = getActivity();
			UtilityManager.ChangeFavIconService cFavIcon = topBarFavIcon.new ChangeFavIconService(
					context, screenID, favItemMenu, favHandler.favHandler,titleText);
			cFavIcon.execute();
		}
		}
		// Returns false even after handling the item, so menu processing is not marked as
		// consumed.
		return false;
	}


}
