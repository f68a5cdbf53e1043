/*
 * Displays table rows as text-only grid cells, using the same grid_single layout as the navigation
 * grid with its image view hidden. getView sets the background from CellColorWithAlpha, or from
 * BackgroundColor with the Alpha of the second user setting, or transparent. It then sets the
 * row's Text, the tablet-only styling and a text colour that defaults to black. Rows are reused
 * when the list passes convertView back, but the child views are looked up again on every call
 * because no holder is kept in the tag.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;

import java.util.List;

public class Grid_list_adapter extends BaseAdapter {
	private Context mContext;
	private List<DataResponse.TableRows> ListMenuItem;

	public Grid_list_adapter(Context c, List<DataResponse.TableRows> as) {
		mContext = c;
		ListMenuItem = as;
	}
	public int getCount() {
		return ListMenuItem.size();
	}
	/**
	 * Positions map directly to ListMenuItem; getItem and getItemId return fixed values.
	 */
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		TextView textView;
		ImageView imageView;
	}
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_single, parent, false);
		}
		// A new holder is created on each call and serves only as a local bundle of the two child
		// views.
		ViewHolder holder = new ViewHolder();

		// Every branch sets a colour, so a reused row never keeps the previous row's background.
		if(ListMenuItem.get(position).CellColorWithAlpha != null && !ListMenuItem.get(position).CellColorWithAlpha.isEmpty()){
			convertView.setBackgroundColor(Color.parseColor(UtilityManager.ArrangeAlphaColorCode(ListMenuItem.get(position).CellColorWithAlpha)));
		}else if(UtilityManager.isColorCodeValid(ListMenuItem.get(position).BackgroundColor)){
			convertView.setBackgroundColor(Color.parseColor(UtilityManager.GetTransparencyColorCode(ListMenuItem.get(position).BackgroundColor,BootStrapActivity.userSettings.Setting.get(1).Alpha)));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
		}

		holder.textView = (TextView) convertView.findViewById(R.id.grid_text);
		holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
		// The image is hidden on every call, so this adapter never shows one.
		holder.imageView.setVisibility(View.GONE);
		holder.textView.setText(ListMenuItem.get(position).Text);

		// Sets the font.
		String currentScreenDencity = UtilityManager.GetScreenDensity(mContext);
		// On tablets, mdpi density picks TextAppearance_ButtonTablet and any other density picks
		// the Hdpi style. Because setTextAppearance runs before setTextColor below, the row's own
		// colour overrides the style's colour.
		if (UtilityManager.isTablet(mContext)) {
			if(currentScreenDencity.equalsIgnoreCase("mdpi")){
				holder.textView.setTextAppearance(mContext, R.style.TextAppearance_ButtonTablet);
			}else{
				holder.textView.setTextAppearance(mContext, R.style.TextAppearance_ButtonTabletHdpi);
			}
			holder.textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_family)));
		}
		boolean isTextColorValid = UtilityManager.isColorCodeValid(ListMenuItem.get(position).TextColor);
		if(isTextColorValid){
			holder.textView.setTextColor(Color.parseColor(ListMenuItem.get(position).TextColor));
		}else{
			holder.textView.setTextColor(Color.parseColor("#000000"));
		}

		return convertView;
	}

}
