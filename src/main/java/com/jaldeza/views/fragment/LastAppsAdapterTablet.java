/*
 * Binds app detail items to grid cells showing the app name and icon for LastAppsActivity's tablet
 * grid. Each getView reuses the recycled cell or inflates appitem_tablet, looks up its text and
 * image views and fills them from the item at that position. The list is held by reference, so
 * items the activity removes disappear after notifyDataSetChanged.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.SimpleAppDetail;

import java.util.List;

public class LastAppsAdapterTablet extends BaseAdapter {
	private Context mContext;
	private List<SimpleAppDetail> mAppItems;
	
	public LastAppsAdapterTablet(Context context, List<SimpleAppDetail> appItems) {

		this.mContext = context;
		this.mAppItems = appItems;
	}

	@Override
	public int getCount() {
		// Read live from the shared list, so removals by the activity's handler change the count
		// at once.
		return mAppItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public class ViewHolder {
		TextView textView;
		ImageView imageView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			grid = inflater.inflate(R.layout.appitem_tablet,
					parent, false);
		} else {
			grid = (View) convertView;
		}


		 ViewHolder viewHolder = new  ViewHolder();
		 viewHolder.textView = (TextView) grid.findViewById(R.id.grid_text_Icon);
		 viewHolder.imageView = (ImageView) grid.findViewById(R.id.grid_image_Icon);
		
		 viewHolder.textView.setText(mAppItems.get(position).getApplicationName());
		 // Set as the image content rather than the background, so the 5-pixel padding below
		 // insets the icon.
		 viewHolder.imageView.setImageDrawable(mAppItems.get(position).getmAppIcon());
		
		 viewHolder.imageView.setPadding(5, 5, 5, 5);


		return grid;
	}
}
