/*
 * Supplies one grid cell per navigation item, each inflated from the grid_single layout and reused
 * through a holder stored as the view's tag. For each position getView colours the cell background
 * and the title text from the item's colour codes, applies tablet-only text styling and font, and
 * loads the item's image through ResourceManager and UtilityManager. When the last position is
 * drawn, it dismisses the shared loader dialog held on BootStrapActivity. The cellColor, textColor
 * and isColorCodeValid fields are overwritten on each call and only describe the cell being built.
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
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;

import java.util.List;

public class Grid_Adapter extends BaseAdapter {
	private Context mContext;
	private List<DataResponse.NavigationItem> ListMenuItem;
	boolean isColorCodeValid;
	String cellColor,textColor;

	public Grid_Adapter(Context c, List<DataResponse.NavigationItem> as) {
		mContext = c;
		ListMenuItem = as;
	}
	public int getCount() {
		return ListMenuItem.size();
	}
	/**
	 * Returns null and 0 for every position; rows are read from ListMenuItem by position instead.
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

		ViewHolder holderLocal;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled view already carries its ViewHolder in the tag, so findViewById runs only
		// when a new row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_single, parent, false);
			holderLocal = new ViewHolder();
			holderLocal.textView = (TextView) convertView.findViewById(R.id.grid_text);
			holderLocal.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
			convertView.setTag(holderLocal);
		} else {
			holderLocal = (ViewHolder) convertView.getTag();
		}
		/********************Set Backgroundcolor for grid*****************************/
		cellColor = ListMenuItem.get(position).CellColor;
		isColorCodeValid = UtilityManager.isColorCodeValid(cellColor);
		// A non-empty CellColorWithAlpha comes first. A valid CellColor, combined with the Alpha
		// of the second user setting (index 1), comes next. Otherwise the background is fully
		// transparent. Every branch sets a colour, so a recycled view never keeps the previous
		// cell's background.
		if(ListMenuItem.get(position).CellColorWithAlpha != null && !ListMenuItem.get(position).CellColorWithAlpha.isEmpty()){
			convertView.setBackgroundColor(Color.parseColor(UtilityManager.ArrangeAlphaColorCode(ListMenuItem.get(position).CellColorWithAlpha)));
		}else if(isColorCodeValid){
			convertView.setBackgroundColor(Color.parseColor(UtilityManager.GetTransparencyColorCode(ListMenuItem.get(position).CellColor, BootStrapActivity.userSettings.Setting.get(1).Alpha)));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
		}
		/*************************End***************************************************/
		holderLocal.textView.setText(ListMenuItem.get(position).Title);
		/***************************Set Text color********************************************/
		textColor = ListMenuItem.get(position).TextColor;
		// The text colour falls back to black when TextColor fails isColorCodeValid, and it is set
		// on every call for the same recycling reason.
		isColorCodeValid = UtilityManager.isColorCodeValid(textColor);
		if(isColorCodeValid){
			holderLocal.textView.setTextColor(Color.parseColor(ListMenuItem.get(position).TextColor));
		}else{
			holderLocal.textView.setTextColor(Color.parseColor("#000000"));
		}
		/*******************************End***************************************************/

		// Sets the font.
		String currentScreenDencity = UtilityManager.GetScreenDensity(mContext);
		// Only tablets get a text appearance, chosen by density: mdpi gives
		// TextAppearance_ButtonTablet and any other density gives the Hdpi style. Tablets also get
		// the asset font named by R.string.font_family. Phones keep the styling from the layout.
		if (UtilityManager.isTablet(mContext)) {
			if(currentScreenDencity.equalsIgnoreCase("mdpi")){
				holderLocal.textView.setTextAppearance(mContext, R.style.TextAppearance_ButtonTablet);
			}else{
				holderLocal.textView.setTextAppearance(mContext, R.style.TextAppearance_ButtonTabletHdpi);
			}
			holderLocal.textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_family)));
		}
		// ImagePath must not be null; an empty path clears the image view.
		if(!ListMenuItem.get(position).ImagePath.equals("")){
			holderLocal.imageView.setImageDrawable(ResourceManager.GetImageFromResourcesForTabletAndPhoneHomeScreen(mContext, ListMenuItem.get(position).ImagePath));
			UtilityManager.displayImageWithorWithoutAnimation(mContext, ListMenuItem.get(position).LinkedScreen,holderLocal.imageView, ListMenuItem.get(position).ImagePath);
		}else{
			holderLocal.imageView.setImageDrawable(null);
		}
		// The padding values are raw pixels, 5 on each side and 10 at top and bottom, not scaled
		// by density.
		holderLocal.imageView.setPadding(5, 10, 5, 10);
		// Hides the loader once the last cell is drawn.
		if(ListMenuItem.size() == position+1){
			// Example: with 6 items this runs when position 5 is requested. Any exception from
			// dismiss is printed and swallowed, so the cell is still returned.
			try {
				if(BootStrapActivity.customDialogCustomWithBackground != null){
					BootStrapActivity.customDialogCustomWithBackground.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
