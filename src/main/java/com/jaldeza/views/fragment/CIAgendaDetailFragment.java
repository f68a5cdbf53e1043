/*
 * Shows the details of one agenda entry. It reads the serializable "Detail" CIAgendaList and the
 * "screenid" and "tagcolor" strings from the fragment arguments. The entry's agendaDetailMapping
 * is turned by CIUtilityManager into a list, and then into a TableLayout shown in a scroll view.
 * Above it sit a shared header table and a 1px divider. The "Add to Calendar" button is styled but
 * hidden, so the calendar entry is added through an options menu item, which logs an analytics
 * event and calls UtilityManager.addToNativeCalendarCIAgenda.
 */
package com.jaldeza.views.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CapitalImpactModel;
import com.jaldeza.util.CIUtilityManager;
import com.jaldeza.util.UtilityManager;

import java.util.List;

public class CIAgendaDetailFragment extends Fragment {
	private List<Object> detailMappingList;
	private CapitalImpactModel.AgendaDetailMapping detailMapping;

	LinearLayout headerLayout;
	Context context;
	String titleText = "";
	RecyclerView list;
	CIEventDetailAdapter calDetailAdapter;
	private String screenID;
	private CapitalImpactModel.CIAgendaList ciAgendaList;
	CIUtilityManager ciUtill;
	public String tagcolor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();

		// The arguments must be present, and "Position" must hold a decimal integer string, or
		// Integer.parseInt throws NumberFormatException.
		String detailClickPosition = getArguments().getString("Position");
		Integer.parseInt(detailClickPosition);
		screenID = getArguments().getString("screenid");
		tagcolor = getArguments().getString("tagcolor");
		CapitalImpactModel ciAgendaOb = new CapitalImpactModel();

		ciUtill = new CIUtilityManager();
		detailMapping = ciAgendaOb.new AgendaDetailMapping();

		ciAgendaList = (CapitalImpactModel.CIAgendaList) this.getArguments().getSerializable(
				"Detail");

		detailMapping = ciAgendaList.agendaDetailMapping;

		detailMappingList = ciUtill.agendaDetailMappingList(detailMapping);

		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.ci_detail_screen, null);

		ScrollView scroolView = (ScrollView) view
				.findViewById(R.id.detailScroolView);
		Button addToCalendar = (Button) view.findViewById(R.id.addtocalendar);
		headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);
		// The table gets the tag colour and the entry's end date-time as well as the flattened
		// detail rows.
		TableLayout tableLayout = ciUtill.getTableLayout(context,
				detailMappingList, tagcolor,
				ciAgendaList.agendaDetailMapping.endDateTime.endDateTime);

		scroolView
				.setBackgroundColor(context.getResources().getColor(R.color.white));

		// The header is a static view on CIUtilityManager. A View can have only one parent, so
		// addView throws IllegalStateException if the header is still attached to another layout.
		headerLayout.addView(CIUtilityManager.mDetailsViewHeaderTableLayout);
		// 1px gray divider line below the header
		final TextView tv = new TextView(context);
		tv.setBackgroundColor(Color.GRAY);
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		tv.setLayoutParams(Params);
		headerLayout.addView(tv);

		// A ScrollView accepts only one direct child, so the whole table goes in as a single view.
		scroolView.addView(tableLayout);

		String screenDensity = UtilityManager.GetScreenDensity(context) ;

		// Tablets get a text appearance chosen by screen density ("mdpi" or any other) plus a bold
		// asset font, while phones only get the navigation bar colours.
		if (UtilityManager.isTablet(context)) {

			addToCalendar.setText("Add to Calendar");
			if (screenDensity.equalsIgnoreCase("mdpi")) {
					addToCalendar.setTextAppearance(context,
							R.style.TextAppearance_ButtonTablet);
			} else {
					addToCalendar.setTextAppearance(context,
							R.style.TextAppearance_ButtonTabletHdpi);
			}

			addToCalendar.setTypeface(Typeface.createFromAsset(
					context.getAssets(),
					context.getResources().getString(
							R.string.font_family_Bold)));

			addToCalendar.setTextColor(Color
							.parseColor(UtilityManager.navigationBarBgTextColor));
			addToCalendar.setBackgroundColor(Color
							.parseColor(UtilityManager.navigationBarBgColor));

		} else {
			addToCalendar.setText("Add to Calendar");
			addToCalendar.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
			addToCalendar.setBackgroundColor(Color
							.parseColor(UtilityManager.navigationBarBgColor));
		}
		// Adding to the calendar is done from the options menu instead
		addToCalendar.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.favorite_menu, menu);
		// The calendar action reuses the add_to_contact_menu item from favorite_menu, shown with
		// the add_button icon.
		MenuItem addToCal = menu.findItem(R.id.add_to_contact_menu);
		addToCal.setVisible(true);
		addToCal.setIcon(R.drawable.add_button);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.add_to_contact_menu:
			try {
				// The analytics event is labelled with the entry's heading text.
				UtilityManager.Analytics_trackEvent(context, "", "Add Event",
						ciAgendaList.heading1.heading1);

				String addToInternalCalender = "0";
				UtilityManager.addToNativeCalendarCIAgenda(ciAgendaList,
						context, addToInternalCalender);
			} catch (ActivityNotFoundException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		// Returns false in every case, including after the calendar item is handled.
		return false;
	}
}
