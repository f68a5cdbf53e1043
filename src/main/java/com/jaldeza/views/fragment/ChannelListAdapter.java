/*
 * Binds each channel to a checkbox row and keeps the checked state per list position in the shared
 * BootStrapActivity.mCheckStates map, so the state outlives row recycling and other classes can
 * read it. getView fills a new or reused row, forces mandatory channels on, and attaches a
 * listener that writes changes back to the map. The same path updates ChannelFragment's static
 * button colour and select-all box. The isAll helpers scan positions 0 to size-1 to decide those
 * two controls.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;

import java.util.List;

public class ChannelListAdapter extends ArrayAdapter<DataResponse.Channel> {
	Context context;
	List<DataResponse.Channel> checkBoxList = null;
	private LayoutInflater inflater;

	public ChannelListAdapter(Context context, List<DataResponse.Channel> objects) {
		super(context, R.layout.checkbox_row, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.checkBoxList = objects;
	}

	/**
	 * Rows are reused through a ViewHolder stored as the view's tag, so inflation and the
	 * findViewById calls happen only for new rows. Every setting below is reapplied on each call
	 * because a reused row still carries the previous item's state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DataResponse.Channel item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.checkbox_row, parent,false);
			holder = new ViewHolder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.checkBox1);
			holder.tv = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is stored on the checkbox so the listener can tell which entry changed,
		// even after the row is reused for another position.
		holder.cb.setTag(Integer.valueOf(position));
		holder.tv.setText(item.Name);
		String sDensity=UtilityManager.GetScreenDensity(context);
		// Tablets get 20px vertical padding and a style picked by density: mdpi uses the tablet
		// style, every other density the Hdpi one.
		if (UtilityManager.isTablet(context)) {
			holder.cb.setPadding(0,20,0,20);
			holder.tv.setPadding(0,20,0,20);
			if(sDensity.equalsIgnoreCase("mdpi")){
				holder.tv.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
			}else{
				holder.tv.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
			}


		} else {
			holder.tv.setTextAppearance(context, R.style.TextAppearance_Button);
		}
		Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family));
		holder.tv.setTypeface(typefaceRegular);

		// Mandatory channels are shown checked and cannot be toggled. Their position is written
		// into the map so the scans below count them as selected.
		if ((boolean) item.IsMandatory) {

			holder.cb.setChecked(true);
			holder.cb.setEnabled(false);
			BootStrapActivity.mCheckStates.put(position, true);
		} else {

			// The listener from an earlier bind is removed first; otherwise setChecked would run
			// it and rewrite the map and the fragment's controls while the row is only being
			// displayed.
			holder.cb.setOnCheckedChangeListener(null);
			holder.cb.setChecked(BootStrapActivity.mCheckStates.get(position, false));
			holder.cb.setEnabled(true);
		}

		// Any checked row turns the fragment's button blue.
		if (BootStrapActivity.mCheckStates.get(position) == true){
			ChannelFragment.button.setBackgroundColor(Color
					.parseColor("#3266cc"));
		}

		if (isAllValuesChecked())
			ChannelFragment.selectall.setChecked(true);

		// Checking stores true and, if that completes the set, ticks select-all. Unchecking clears
		// select-all at once and turns the button grey only when no position is left checked.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					BootStrapActivity.mCheckStates.put((Integer) buttonView.getTag(),
							isChecked);
					ChannelFragment.button.setBackgroundColor(Color
							.parseColor("#3266cc"));
					if (isAllValuesChecked())
						ChannelFragment.selectall.setChecked(isChecked);
				} else {
					ChannelFragment.selectall.setChecked(isChecked);
					BootStrapActivity.mCheckStates.put((Integer) buttonView.getTag(),
							isChecked);
					if (isAllValuesUnChecked()) {
						ChannelFragment.button.setBackgroundColor(Color
								.parseColor("#999999"));

					}
				}
			}
		});
		return convertView;
	}

	/**
	 * These three touch only the map, not any visible checkbox; a missing position reads as false,
	 * so toggle on a new position stores true.
	 */
	public boolean isChecked(int position) {
		return BootStrapActivity.mCheckStates.get(position, false);
	}

    public void setChecked(int position, boolean isChecked) {
		BootStrapActivity.mCheckStates.put(position, isChecked);

	}

	public void toggle(int position) {
		setChecked(position, !isChecked(position));
	}

	/**
	 * Returns true for an empty list. For three rows with states true, true, false it stops at
	 * index 2 and returns false.
	 */
	protected boolean isAllValuesChecked() {
		for (int i = 0; i < checkBoxList.size(); i++) {
			if (BootStrapActivity.mCheckStates.get(i) == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Mirror of isAllValuesChecked: the first checked position makes it false, and an empty list
	 * gives true.
	 */
	protected boolean isAllValuesUnChecked() {
		for (int i = 0; i < checkBoxList.size(); i++) {
			if (BootStrapActivity.mCheckStates.get(i) == true) {
				return false;
			}
		}
		return true;
	}
	static class ViewHolder {
		CheckBox cb;
		TextView tv;
	}
}
