/*
 * Builds the rows of the teacher search list, each with a user name, a picture and a checkbox.
 * Selection is kept outside the adapter, in the static LoginActivity.chkBoxArrayList, as user IDs
 * stored as strings. A click on either the checkbox or the whole row toggles that ID in the list.
 * Each bind then reads the checkbox state back from the list, so recycled rows show the right
 * state.
 */
package com.jaldeza.views.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.SearchUserBean;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;

/**
 * Provides custom list adapter class to manage search screen.
 */
public class LazyAdapter extends BaseAdapter {
	/**
	 * The caller's list, read by position; whoever mutates it must call notifyDataSetChanged
	 * afterwards.
	 */
	private ArrayList<SearchUserBean> data;
	private Context LazyAdapterContext;
	public ImageLoader imageLoader;
	private LayoutInflater inflater = null;
	ImageView image;
	/**
	 * vi, image and the row layout are overwritten on every getView call; the listeners rely on
	 * the final chkBox and position locals instead.
	 */
	View vi, buttonView;
	String mTag;
	LinearLayout searchTecherSingleRow;

	public LazyAdapter(Context context, ArrayList<SearchUserBean> data, String mTag) {
		this.LazyAdapterContext = context;
		this.data = data;
		this.mTag = mTag;
		inflater = (LayoutInflater) LazyAdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(LazyAdapterContext.getApplicationContext());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A supplied convertView is reused, but no holder is kept, so child views are looked up
		// again on each bind.
		vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.search_teacher_row_view, null);

		TextView text = (TextView) vi.findViewById(R.id.textRow);
		image = (ImageView) vi.findViewById(R.id.search_teacher_roundImage);
		searchTecherSingleRow = (LinearLayout) vi.findViewById(R.id.searchteacherfullrow);
		final CheckBox chkBox = (CheckBox) vi.findViewById(R.id.chkBox);
		text.setText(data.get(position).getUserName());
		String density = UtilityManager.GetScreenDensity(LazyAdapterContext);

		// Tablets get a heading style chosen by density, with mdpi using one style and every other
		// density the Hdpi style, plus the bold asset font; phones keep the layout's own styling.
		if (UtilityManager.isTablet(LazyAdapterContext)) {
			if (density.equalsIgnoreCase("mdpi")) 
				text.setTextAppearance(LazyAdapterContext, R.style.TextAppearance_ContentHeadingTablet); 
			else 
				text.setTextAppearance(LazyAdapterContext, R.style.TextAppearance_ContentHeadingTabletHdpi);

			text.setTypeface(Typeface.createFromAsset(LazyAdapterContext.getAssets(),
					LazyAdapterContext.getResources().getString(R.string.font_family_Bold)));
		}
		imageLoader.DisplayImage(data.get(position).getImageURL(), image);

		// By the time this runs, the CheckBox has already flipped itself; the handler only mirrors
		// the change. It removes the first matching ID if present and appends it otherwise, so
		// user ID 42 is stored as "42".
		chkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonView = v;

				hideSoftKeyBoard();
				// "" + id and String.valueOf(id) produce the same string, so contains and the
				// removal loop compare equal values.
				if (LoginActivity.chkBoxArrayList.contains("" + data.get(position).getUserID())) {

					for (int i = 0; i < LoginActivity.chkBoxArrayList.size(); i++) {

						if (LoginActivity.chkBoxArrayList.get(i).equalsIgnoreCase(
								String.valueOf(data.get(position).getUserID()))) {

							LoginActivity.chkBoxArrayList.remove(i);
							break;
						}

					}

				} else {

					LoginActivity.chkBoxArrayList.add("" + data.get(position).getUserID());
				}

			}
		});

		// The row click flips the checkbox in code, which does not fire the checkbox's
		// OnClickListener, so the ID list is toggled here as well.
		searchTecherSingleRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hideSoftKeyBoard();

				if (chkBox.isChecked()) {
					chkBox.setChecked(false);
				} else {
					chkBox.setChecked(true);
				}

				if (LoginActivity.chkBoxArrayList.contains("" + data.get(position).getUserID())) {

					for (int i = 0; i < LoginActivity.chkBoxArrayList.size(); i++) {

						if (LoginActivity.chkBoxArrayList.get(i).equalsIgnoreCase(
								String.valueOf(data.get(position).getUserID()))) {

							LoginActivity.chkBoxArrayList.remove(i);
							break;
						}

					}

				} else {

					LoginActivity.chkBoxArrayList.add("" + data.get(position).getUserID());
				}

			}
		});

		// The box is checked only when the ID is in the selection list and also found by ID in
		// BootStrapActivity.searchUserBeans. Any exception thrown here is swallowed and the row is
		// still returned.
		try {
			if (LoginActivity.chkBoxArrayList.contains("" + data.get(position).getUserID())) {

				for (int j = 0; j < BootStrapActivity.searchUserBeans.size(); j++) {
					if (BootStrapActivity.searchUserBeans.get(j).getUserID() == data.get(position).getUserID()) {

						chkBox.setChecked(true);
						break;
					}
				}

			} else {
				chkBox.setChecked(false);
			}
		} catch (Exception e) {
		}

		return vi;
	}

	/**
	 * Casts the context to Activity, so the adapter has to be built with an Activity context; with
	 * no focused view the method returns without hiding anything.
	 */
	private void hideSoftKeyBoard() {
		InputMethodManager imm = (InputMethodManager) LazyAdapterContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = ((Activity) LazyAdapterContext).getCurrentFocus();
		// Nothing focused means there is no keyboard to hide
		if (focused == null) {
			return;
		}
		imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
	}
}
