/*
 * Lets the user pick one sort column from the list passed in the "SortList" extra, with a leading
 * none entry, and set a checkbox that is returned as "isChecked". The chosen row index and the
 * checkbox state are read from and written to one of two SharedPreferences files, picked by
 * whether DirectorySearchDetailFragment.RelationID is empty. Applying or resetting returns result
 * code 700 with the rows as "sortmap" and tells DirectorySearchFragment to show its loader;
 * closing or going back returns 800 with no data. onCreate fills listMenu before calling
 * initViews, which then builds listSortOption from listMenu and the stored values.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DSSortActivity extends Activity {

	TextView tvReset,txtTitle;
	ImageView imgClose;
	private Button btnApply;
	RelativeLayout relHeader;

	public CheckBox cbSort;
	private ListView lvSort;
	/**
	 * Rows to show: the none entry followed by the passed sort options. It stays empty when the
	 * passed list is empty.
	 */
	public ArrayList<HashMap<String, String>> listMenu;
	/**
	 * Copies of the listMenu rows, each with an added "checked" value of "true" or "false". This
	 * is what the adapter shows and what is returned to the caller.
	 */
	public ArrayList<LinkedHashMap<String, String>> listSortOption;
	public ArrayList<HashMap<String, String>> tempListMenu;

	ArrayAdapter arrayAdapter;
	ArrayList<String> arrayList;
	/**
	 * Static so that the static SavePreferences can open the preference files; it is set in
	 * onCreate, which must run before SavePreferences is called.
	 */
	static Context mContext;

	private boolean isChecked;
	private boolean filterLocationEnabled;
	private String screenName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		mContext = this;
		// On tablets the screen opens as a dimmed popup sized by density bucket. hdpi gets 600 by
		// 725 and is centred; xhdpi is 900 wide and xxhdpi is 1200 wide, both at full height; any
		// other bucket keeps the default width at full height.
		if (UtilityManager.isTablet(mContext)) {
			super.setTheme(R.style.AppCompatPopupTheme);
			((Activity) mContext).getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
					.getAttributes();
			lp.alpha = 1.0f;
			lp.dimAmount = 0.5f;

			String screenSize = UtilityManager.GetScreenDensity(mContext);

			if (screenSize.equalsIgnoreCase("hdpi"))
				lp.height = 725;
			else
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;

			if (screenSize.equalsIgnoreCase("hdpi"))
				lp.width = 600;
			else if (screenSize.equalsIgnoreCase("xhdpi"))
				lp.width = 900;
			else if (screenSize.equalsIgnoreCase("xxhdpi"))
				lp.width = 1200;

			if (screenSize.equalsIgnoreCase("hdpi"))
				((Activity) mContext).getWindow().setGravity(
						Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

			((Activity) mContext).getWindow().setAttributes((lp));
			((Activity) mContext).getWindow().setBackgroundDrawableResource(
					android.R.color.white);

		} else {
			super.setTheme(android.support.design.R.style.Theme_AppCompat_Light);
		}
		// The theme is chosen before super.onCreate and setContentView so that it applies to this
		// window.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dssort);

	listMenu = new ArrayList<HashMap<String, String>>();
	listSortOption = new ArrayList<LinkedHashMap<String, String>>();
		screenName = getIntent().getStringExtra("screenName");
		filterLocationEnabled =
				getIntent().getBooleanExtra("filterLocationEnabled", false);

		tempListMenu = (ArrayList<HashMap<String, String>>) getIntent()
				.getSerializableExtra("SortList");
		// The none row becomes index 0, so a stored index of 0 means no sort column, and every
		// passed option moves down one position.
		if(tempListMenu.size()>0)
		{
	    LinkedHashMap<String, String> noneHashMap = new LinkedHashMap<String, String>();
		noneHashMap.put("columnName",
				DirectorySearchFragment.VALUE_NONE);
		noneHashMap.put("displayName",
				DirectorySearchFragment.VALUE_NONE);
        listMenu.add(noneHashMap);

			for (int i = 0; i < tempListMenu.size(); i++) {
				listMenu.add(tempListMenu.get(i));
			}
		}
		initViews();
	}

	/**
	 * Rebuilds listSortOption from listMenu and the stored values, then attaches a single-choice
	 * DSSortAdapter that shares cbSort.
	 */
	private void initSortList() {
		SharedPreferences preferences;
		if (DirectorySearchDetailFragment.RelationID.equals(""))
			preferences = mContext.getSharedPreferences(
					"DS_NR_SORT_SELECTION", MODE_PRIVATE);
		else
			preferences = mContext.getSharedPreferences(
					"DS_R_SORT_SELECTION", MODE_PRIVATE);

		// With no stored value the checkbox defaults to checked; a stored value above 0 also means
		// checked.
		if (preferences.contains("cbSortChecked")) {
			int drawerchecked = preferences.getInt("cbSortChecked", 0);
			if (drawerchecked > 0) {
				cbSort.setChecked(true);
			}
			else {
				cbSort.setChecked(false);
			}
		} else {
			cbSort.setChecked(true);
		}
		
		int checkdIndex = preferences.getInt("CheckdPosition", 0);
		// The checkbox is enabled only when a real column, meaning an index above 0, was stored.
		if (checkdIndex > 0) 
		{
 			cbSort.setEnabled(true);
		}
		else
		{
 			cbSort.setEnabled(false);
		}
		for (int i = 0; i < listMenu.size(); i++) {
			// Each row is copied into a LinkedHashMap so the "checked" key can be added without
			// changing listMenu.
			LinkedHashMap<String, String> preMenuValue =new LinkedHashMap<String, String>();

			HashMap<String, String> preMenuValue1 = listMenu.get(i);
			for (String key : preMenuValue1.keySet()){
				preMenuValue.put(key, preMenuValue1.get(key));
			}

			// The stored index marks that row; when nothing is stored, or 0 is stored, the none
			// row is marked. For example, a stored 2 sets row 2 to "true" and every other row to
			// "false".
			if (checkdIndex > 0) {
				if (checkdIndex == i) {
					preMenuValue.put("checked", "true");
				} else {
					preMenuValue.put("checked", "false");
				}
			} else {
				if (i == 0) {
					preMenuValue.put("checked", "true");
				} else {
					preMenuValue.put("checked", "false");
				}
			}
			listSortOption.add(preMenuValue);

		}

		lvSort.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // SINGLE-choice with
															// Listview
		DSSortAdapter sortAdapter = new DSSortAdapter(this, listSortOption,
				cbSort);
		lvSort.setAdapter(sortAdapter);

	}

	@Override
	public void onBackPressed() {
		// Back counts as cancel: result 800 with no data, the same as the close icon.
		setResult(800);
		finish();
	}

	private void initViews() {
		relHeader = (RelativeLayout) findViewById(R.id.relHeader);

		int colorDrawable = Color.parseColor(UtilityManager.navigationBarBgColor);
		relHeader.setBackgroundColor(colorDrawable);

		lvSort = (ListView) findViewById(R.id.lvSort);
		cbSort = (CheckBox) findViewById(R.id.cbSort);
		btnApply = (Button) findViewById(R.id.btnApply);

		btnApply.setBackgroundColor(Color.parseColor(UtilityManager.navigationBarBgColor));
		btnApply.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));

		tvReset = (TextView) findViewById(R.id.tvReset);
		tvReset.setText(UtilityManager.getFontChangedString(DSSortActivity.this,"Reset", UtilityManager.navigationBarBgTextColor));
		
		imgClose = (ImageView) findViewById(R.id.imgClose);
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		txtTitle.setText(UtilityManager.getFontChangedString(DSSortActivity.this,screenName, UtilityManager.navigationBarBgTextColor));
		btnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox state is saved as 1 or 0 so initSortList can restore it next time.
				isChecked = cbSort.isChecked();

				if (isChecked) {
					SavePreferences("cbSortChecked", 1);
				} else {
					SavePreferences("cbSortChecked", 0);
				}
				if (listSortOption.size() > 0 && listSortOption != null) {
					for (int i = 0; i < listSortOption.size(); i++)
					{
						LinkedHashMap<String, String> check = listSortOption.get(i);
						// Any value equal to "true", ignoring case, stores that row's index; if
						// several rows match, the last one scanned wins.
						for (String key : check.keySet()) 
						{
							   String value = check.get(key);
							   System.out.println(key+" -- " + value);
							   if(value.equalsIgnoreCase("true"))
							   {
								   SavePreferences("CheckdPosition", i);
							   }
						}
					}
					
					// Result 700 carries the marked rows, the checkbox state and the location flag
					// that was passed in.
					Intent returnIntent = new Intent();
					returnIntent.putExtra("sortmap", listSortOption);
					returnIntent.putExtra("isChecked", isChecked);
					returnIntent.putExtra("filterLocationEnabled",filterLocationEnabled);
					setResult(700, returnIntent);
					DirectorySearchFragment
							.showLoaderOnScreenLoad(filterLocationEnabled);
					finish();
				}
			}
		});
		
		imgClose = (ImageView) findViewById(R.id.imgClose);
		Drawable drw = ResourceManager.GetImageFromResources(mContext,
				"dsClose.png");
		imgClose.setImageDrawable(drw);
		
		imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setResult(800);
				finish();

			}
		});

		initSortList();
	}

	/**
	 * Wipes both stored values from the current preference file and reruns initViews. The list
	 * then comes back with the none row marked and the checkbox checked but disabled, and that
	 * default is returned at once with isChecked set to true.
	 */
	public void reset_click(View v) {
		SharedPreferences preferences;
		if (DirectorySearchDetailFragment.RelationID.equals(""))
			preferences = mContext.getSharedPreferences(
					"DS_NR_SORT_SELECTION", MODE_PRIVATE);
		else
			preferences = mContext.getSharedPreferences(
					"DS_R_SORT_SELECTION", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();

		// Cleared first because initSortList appends to this list rather than replacing it.
		listSortOption.clear();

		initViews();

		Intent returnIntent = new Intent();
		returnIntent.putExtra("sortmap", listSortOption);
		returnIntent.putExtra("isChecked", true);
		returnIntent.putExtra("filterLocationEnabled",filterLocationEnabled);
		setResult(700, returnIntent);
		DirectorySearchFragment
		.showLoaderOnScreenLoad(filterLocationEnabled);
		finish();

	}

	/**
	 * Writes into the same preference file that initSortList reads; commit writes synchronously
	 * before returning.
	 */
	public static void SavePreferences(String key, int value) {
		SharedPreferences preferences;
		if (DirectorySearchDetailFragment.RelationID.equals(""))
			preferences = mContext.getSharedPreferences(
					"DS_NR_SORT_SELECTION", MODE_PRIVATE);
		else
			preferences = mContext.getSharedPreferences(
					"DS_R_SORT_SELECTION", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);// Saving Integer
		editor.commit(); // commit changes
	}

}
