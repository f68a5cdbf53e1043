/*
 * Binds a list of menu label strings to grid cells, each showing the label and an icon chosen by
 * matching that label. For every position, getView reuses the recycled cell or inflates a new one.
 * On tablets only, it styles the text by screen density and applies a font from assets. It then
 * sets the label and, for four known labels, loads an image by file name as the icon background.
 * The list is held by reference, so getCount reports its size at each call.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;

public class IntermediateScreenAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Menu labels in display order; getView reads them by position both as text and as the key for
	 * the icon.
	 */
	private ArrayList<String> ListMenuItem;

	public IntermediateScreenAdapter(Context mContext, ArrayList<String> listMenuItem) {
		this.mContext = mContext;
		this.ListMenuItem = listMenuItem;
	}

	@Override
	public int getCount() {
		return ListMenuItem.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Groups the text and image views of one cell while a single getView call fills them in.
	 */
	public class ViewHolder {
		TextView textView;
		ImageView imageView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled cell is reused as is; a new one is inflated against the parent with
		// attachToRoot false, so the grid itself adds it.
		if (convertView == null) {
			grid = inflater.inflate(R.layout.app_tour_adapter_layout,
					parent, false);
		} else {
			grid = (View) convertView;
		}

		// Density name such as "mdpi"; it is only consulted on tablets to pick the text
		// appearance.
		String mode = UtilityManager.GetScreenDensity(mContext);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.textView = (TextView) grid.findViewById(R.id.grid_text);
		viewHolder.imageView = (ImageView) grid.findViewById(R.id.grid_image);
		
		
		if(UtilityManager.isTablet(mContext))
		{
			
			// Only a case-insensitive "mdpi" gets the plain tablet style; any other value, for
			// example "xhdpi", falls through to the Hdpi style.
			if (mode.equalsIgnoreCase("mdpi"))
			{
				viewHolder.textView.setTextAppearance(mContext, R.style.TextAppearance_ButtonTablet);
			}
			else
			{
				viewHolder.textView.setTextAppearance(mContext, R.style.TextAppearance_ButtonTabletHdpi);
			}
			
			// The asset path of the font is read from the font_family string resource, and the
			// typeface is loaded from assets on every bind.
			viewHolder.textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_family)));
		}

		viewHolder.textView.setText(ListMenuItem.get(position));

		// Labels are compared ignoring case, so "app tour" also matches; a label outside these
		// four gets no new background and keeps what the cell already shows.
		if (ListMenuItem.get(position).equalsIgnoreCase("App Tour"))
		{
			viewHolder.imageView.setBackground(ResourceManager
					.GetImageFromResources(mContext, "walkthrough.png"));
		}
		else if (ListMenuItem.get(position).equalsIgnoreCase("Mychannels"))
		{
			viewHolder.imageView.setBackground(ResourceManager
					.GetImageFromResources(mContext, "channels.png"));
		}
		else if (ListMenuItem.get(position).equalsIgnoreCase("embrKEY"))
		{
			viewHolder.imageView.setBackground(ResourceManager
					.GetImageFromResources(mContext, "msecurelaunch.png"));
		}
		else if (ListMenuItem.get(position).equalsIgnoreCase("Licenses used"))
		{
			viewHolder.imageView.setBackground(ResourceManager
					.GetImageFromResources(mContext, "license.png"));
		}

		// Padding values are raw pixels (left 5, top 10, right 5, bottom 10), not
		// density-independent units.
		viewHolder.imageView.setPadding(5, 10, 5, 10);


		return grid;
	}
}
