/*
 * Shows a list of apps, each with the name and icon from its SimpleAppDetail, inflated from the
 * emulator_app_history layout. The padding given at construction goes on the left, top and right
 * of each item's container, with none at the bottom.
 */
package com.jaldeza.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.SimpleAppDetail;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

	List<SimpleAppDetail> lastPreviewed;
	Context context;
	int padding;
	
	public HorizontalListViewAdapter(Context context,List<SimpleAppDetail> lastPreviewed, int padding){
		this.lastPreviewed = lastPreviewed;
		this.context = context;
		this.padding  = padding; 
	}
	@Override
	public int getCount() {
		// Positions map directly to lastPreviewed; getItem and getItemId return fixed values.
		return lastPreviewed.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated with no parent, so inflate does not apply the XML root's layout parameters.
		// Reused views are kept, but their children are looked up again on every call.
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emulator_app_history, null);

		// Looks up the views of the item.
		ViewHolder holder = new ViewHolder();
		holder.title = (TextView) convertView.findViewById(R.id.grid_text_Icon);
		holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image_Icon);
		holder.gridItemsIcon = (RelativeLayout) convertView.findViewById(R.id.gridItemsIcon);
		holder.gridItemsIcon.setPadding(padding, padding, padding, 0);
	
		holder.title.setText(lastPreviewed.get(position).getApplicationName());
		holder.imageView.setImageDrawable(lastPreviewed.get(position).getmAppIcon());
	
		// Both sides are the same literal, so the condition always holds and every title is white.
		if("EMBR".equalsIgnoreCase("EMBR")){
			holder.title.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	/**
	 * Filled in each getView call and not stored on the view.
	 */
	public static class ViewHolder {
		public ImageView imageView;
		public TextView title;
		public RelativeLayout gridItemsIcon;
	}

}
