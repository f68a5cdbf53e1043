/*
 * Binds favorite entries, grouped into sections, to a SectionableAdapter: screen[i] holds the JSON
 * strings of section i and Header[i] its title. The overrides flatten the two-dimensional array
 * into one position range, and bindView parses each entry's ScreenName for its label, styles the
 * tile for tablet or phone, and attaches a click listener. On click the entry's ScreenId is
 * parsed, ids 1 to 4 are mapped to 1001 to 1004 and opened here as social or push-notification
 * fragments, and any other id is handed to UtilityManager. The host must be MainActivity_Tablet on
 * tablets and ResideMenuActivity on phones, since the code casts to them.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DBManager;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.TemplateResponse;
import com.jaldeza.template.TemplateManager;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;
import com.example.msrtilecreator.MSRUtilities;

import org.json.JSONObject;

public class TabFavoriteAdapter extends SectionableAdapter implements View.OnClickListener {

	String[] Header;
	
	/**
	 * Entries per section, each a JSON string read for its ScreenName and ScreenId.
	 */
	String[][] screen;
	private Activity activity;

	Fragment currenFragment;
	DataResponse.DataContent dataContentHome = null;
	TemplateResponse.Data datatemplate = null;
	/**
	 * Static section count returned by getSectionsCount; it is not set in this class and must not
	 * exceed screen.length, because getCountInSection and getHeaderForSection index arrays by
	 * section.
	 */
	public static int listSize;

	public TabFavoriteAdapter(Activity activity, LayoutInflater inflater, int headerResourceId, int itemResourceId,
			int headerTextViewResourceId, int itemTextViewResourceId, String[] Header, String[][] screen,Fragment currenFragment) {
		super(activity, inflater, headerResourceId, itemResourceId, headerTextViewResourceId, itemTextViewResourceId);
		this.activity = activity;
		this.Header = Header;
		this.screen = screen;
		this.currenFragment = currenFragment;
	}

	@Override
	public Object getItem(int position) {
		// Subtracts each section's length until the position falls inside one: with section
		// lengths 2 and 3, position 3 becomes 1 in section 1 and returns screen[1][1]; positions
		// past the end give null.
		for (int i = 0; i < screen.length; i++) {
			if (position < screen[i].length) {
				/* This is the item */
				return screen[i][position];
			}

			position -= screen[i].length;
		}
		return null;
	}

	@Override
	protected int getDataCount() {
		int count = 0;
		for (int i = 0; i < screen.length; i++) {
			// Counts entries across every array in screen, regardless of listSize.
			count += screen[i].length;
		}
		return count;
	}

	@Override
	protected int getSectionsCount() {
		return listSize;
	}

	@Override
	protected int getCountInSection(int section) {
		return screen[section].length;
	}

	@Override
	protected int getTypeFor(int position) {
		// Finds the section of a flat position by running total: lengths 2 and 3 give 0 for
		// positions 0–1, 1 for positions 2–4, and -1 beyond.
		int count = 0;
		for (int i = 0; i < screen.length; i++) {
			count += screen[i].length;
			if (position < count) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected String getHeaderForSection(int section) {
		return Header[section];
	}

	@Override
	protected void bindView(View view, final int position) {
		final String container = (String) getItem(position);

		final LinearLayout parentFav = (LinearLayout)view.findViewById(R.id.parent_Fav);
		final RelativeLayout fav_textview_parent=(RelativeLayout)view.findViewById(R.id.fav_textview_parent);
		String ScreenName = "";

		// If the entry is not valid JSON or lacks ScreenName, the error is printed and the label
		// stays empty.
		try {
			JSONObject jsonObject = new JSONObject(container);
			ScreenName = jsonObject.getString("ScreenName");
		} catch (Exception e) {
			e.printStackTrace();
		}
		final TextView label = (TextView) view.findViewById(R.id.favoriteItem_title);

		if (UtilityManager.isTablet(activity)) {
			String density=UtilityManager.GetScreenDensity(activity);
			parentFav.setPadding(12,2,8,2);
			int screenwidth=MSRUtilities.getScreenSize(activity);
		// Width left after the activity's diw value and two 10-pixel margins; the tile is 25% of
		// it wide and 42% of that tall, so a 1280 screen with diw 300 gives 960, then 240 by 100.
		int width=screenwidth-(((MainActivity_Tablet)activity).diw+10+10);
			int w1=25*width/100;
			int w2=(42*w1)/100;
			LinearLayout.LayoutParams lp_layout_child=new LinearLayout.LayoutParams(w1, w2);
			fav_textview_parent.setLayoutParams(lp_layout_child);

			fav_textview_parent.setBackgroundColor(Color.parseColor("#4d8cfe"));
			if (density.equalsIgnoreCase("mdpi")) {
				label.setTextAppearance(activity, R.style.TextAppearance_ButtonTablet);
			} else {
				label.setTextAppearance(activity, R.style.TextAppearance_ButtonTabletHdpi);
			}
			Typeface tf = Typeface.createFromAsset(activity.getAssets(),
					activity.getResources().getString(R.string.font_family ));
			label.setTypeface(tf);
			label.setBackgroundColor(Color.parseColor("#4d8cfe"));
			label.setTextColor(Color.parseColor("#ffffff"));
			label.setPadding(15, 25, 25, 0);
			label.setEllipsize(TextUtils.TruncateAt.END);
			label.setMaxLines(2);

		} else {
			// Phones show the top divider, a right arrow and one ellipsized line with padding from
			// dimension resources.
			TextView topDivider = (TextView) view.findViewById(com.facebook.R.id.top);
			topDivider.setVisibility(View.VISIBLE);

			label.setPadding((int)activity.getResources().getDimension(R.dimen.list_view_left_padding),
					(int)activity.getResources().getDimension(R.dimen.list_view_left_topandbottom_padding),
					(int)activity.getResources().getDimension(R.dimen.list_view_right_padding),
					(int)activity.getResources().getDimension(R.dimen.list_view_left_topandbottom_padding));

			label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_icon, 0);
			label.setEllipsize(TextUtils.TruncateAt.END);
			label.setMaxLines(1);
			label.setSingleLine();
			label.setGravity(Gravity.CENTER_VERTICAL);

		}

		label.setText(ScreenName);
		fav_textview_parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View parent) {
				// Resets the label's background to the normal color for the device type.
				if (UtilityManager.isTablet(activity))
				label.setBackgroundColor(Color.parseColor("#4d8cfe"));
				else
					label.setBackgroundColor(Color.parseColor("#ffffff"));
				UtilityManager.stopInvalidateBellAnimation(activity);

				// The entry is read again at click time from the captured position.
				String container = (String) getItem(position);
				String ScreenId = "";
				try {

					JSONObject jsonObject = new JSONObject(container);
					ScreenId = jsonObject.getString("ScreenId");
					// Small ids are remapped to the 1001–1004 range tested below; other ids pass
					// through unchanged.
					if (ScreenId.equals("3")) {
						ScreenId = String.valueOf(1001);

					} else if (ScreenId.equals("2")) {
						ScreenId = String.valueOf(1004);

					} else if (ScreenId.equals("1")) {
						ScreenId = String.valueOf(1002);

					} else if (ScreenId.equals("4")) {
						ScreenId = String.valueOf(1003);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If ScreenId stayed empty or is not numeric, Integer.valueOf throws
				// NumberFormatException here, outside the try.
				if (Integer.valueOf(ScreenId) == (1004) || Integer.valueOf(ScreenId) == (1002)
						|| Integer.valueOf(ScreenId) == (1001) || Integer.valueOf(ScreenId) == (1003)) {

					if (UtilityManager.isTablet(activity)) {
						// Screen data comes from the tablet activity's fields, or on phones from
						// ResideMenuActivity's static field.
						dataContentHome = ((MainActivity_Tablet) activity).dataContent;
						datatemplate = ((MainActivity_Tablet )activity).datatemplate;

					} else {
						dataContentHome = ResideMenuActivity.mDataContent;
						datatemplate = ((ResideMenuActivity )activity).datatemplate;

					}

					if (ScreenId.equals(String.valueOf(1004))) {

						if (dataContentHome.FacebookView.Url != null && !dataContentHome.FacebookView.Url.startsWith("http")) {
							String url = "http://" + dataContentHome.FacebookView.Url;
							dataContentHome.FacebookView.Url = url;
						}

						if (dataContentHome.FacebookView.Url == null || !URLUtil.isValidUrl(dataContentHome.FacebookView.Url)) {
							Toast.makeText(activity, "URL is not valid", Toast.LENGTH_SHORT).show();
						} else {
							WebViewFragment mFragment = new WebViewFragment();
							FragmentManager fragmentManager = activity.getFragmentManager();
							Bundle mBundle = new Bundle();
							mBundle.putString("FaceBookURL", dataContentHome.FacebookView.Url);
							mBundle.putString("SocialIcons", "SocialIcons");
							mFragment.setArguments(mBundle);

							if (UtilityManager.isTablet(activity)) {
								// Tablets pass the current fragment and a frame mode: the Facebook
								// and YouTube branches use "SingleFrame", Twitter "DualFrame".
								TemplateManager.SocialMenuMoveToNextFragmentTablet(currenFragment,mFragment, parent, "SingleFrame");
							} else
								TemplateManager.SocialMenuMoveToNextFragment(mFragment, parent);
						}
					} else if (ScreenId.equals(String.valueOf(1001))) { // for Twitter View.

						TwitterFragment mFragment = new TwitterFragment();

						if (UtilityManager.isTablet(activity)) {
							TemplateManager.SocialMenuMoveToNextFragmentTablet(currenFragment,mFragment, parent, "DualFrame");
						} else
							TemplateManager.SocialMenuMoveToNextFragment(mFragment, parent);
					} else if (ScreenId.equals(String.valueOf(1003))) {

						if (dataContentHome.YouTubeView.Url != null && !dataContentHome.YouTubeView.Url.startsWith("http")) {
							String url = "http://" + dataContentHome.YouTubeView.Url;
							dataContentHome.YouTubeView.Url = url;
						}

						// An invalid or null YouTube URL does nothing, with no toast.
						if (URLUtil.isValidUrl(dataContentHome.YouTubeView.Url)) {

							WebViewFragment mFragment = new WebViewFragment();
							Bundle mBundle = new Bundle();
							mBundle.putString("YouTube", dataContentHome.YouTubeView.Url);
							mBundle.putString("SocialIcons", "SocialIcons");
							mFragment.setArguments(mBundle);

							if (UtilityManager.isTablet(activity)) {
								TemplateManager.SocialMenuMoveToNextFragmentTablet(currenFragment,mFragment, parent, "SingleFrame");
							} else
								TemplateManager.SocialMenuMoveToNextFragment(mFragment, parent);
						}

					} else if (ScreenId.equals(String.valueOf(1002))) {
						String databaseName;
						if (BootStrapActivity.BootAppPreviewModePref)
							databaseName = BootStrapActivity.EMULATOR_APPNAME;
						else
							databaseName = "sample-app-name";



						Fragment mFragment = null;
						// When screen id "1" exists in the chosen database the fragment gets
						// LinkedScreen "1"; otherwise it gets no arguments.
						if (DBManager.getmDBManagerInstance(activity).isScreenIdExists("1", databaseName)) {
							mFragment = new PushNotificationFragmentNewDesign();
							Bundle b=new Bundle();
							b.putString("LinkedScreen","1");
							mFragment.setArguments(b);
						}
						else
							mFragment = new PushNotificationFragmentNewDesign();
						FragmentManager fragmentManager = activity.getFragmentManager();
						
						// Tablets set the activity's flag and replace list_container; phones
						// replace frame_container. Both add to the back stack so Back returns to
						// the favorites.
						if (UtilityManager.isTablet(activity)) {
							
							((MainActivity_Tablet)activity).isPnCeneterFromFav=true;
							fragmentManager.beginTransaction().replace(R.id.list_container,mFragment).addToBackStack(null).commit();
						} else
						fragmentManager.beginTransaction().replace(R.id.frame_container, mFragment).addToBackStack(null).commit();
					}

				} else {
					// Every other id goes to UtilityManager with the current fragment and the
					// clicked view.
					UtilityManager.MovefromFavoriteToTemplate(activity, ScreenId, currenFragment,parent);
				}

			}
		});

	}

	@Override
	public void onClick(View paramView) {

		// Shows the clicked row's title text as a short toast.
		String a = ((TextView) paramView.findViewById(R.id.favoriteItem_title)).getText().toString();
		Toast.makeText(activity, a, Toast.LENGTH_SHORT).show();

	}

}
