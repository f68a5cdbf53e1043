/*
 * Binds a list of NavDrawerItem objects to drawer rows, each row showing an icon and a title
 * styled from the item's own values. The adapter keeps the caller's list by reference, and each
 * row's position doubles as its item id. getView inflates drawer_list_item only when no recycled
 * row is offered. On every bind it then chooses the icon, a text style based on screen density,
 * the font asset and the text color.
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

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.NavDrawerItem;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;
	
	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {		
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the inflated layout, so only a null convertView costs an
		// inflation; the child views are looked up again on each bind because no holder is kept.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
        }
		ImageView imgIcon = (ImageView) convertView.findViewById(android.support.v4.R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(android.support.v4.R.id.title);
		
		// Icon codes 100 and 101 select two bundled images by file name. Any other code is passed
		// straight to ResourceManager, and the row's screen id and logo name go to UtilityManager
		// for display.
		switch (navDrawerItems.get(position).getIcon()) {
		case 100:
			imgIcon.setImageDrawable(ResourceManager.GetImageFromResources(context,"tab_home.png"));
			break;
		case 101:
			imgIcon.setImageDrawable(ResourceManager.GetImageFromResources(context,"tab_fav.png"));
			break;
			
		default:
			imgIcon.setImageDrawable(ResourceManager.GetImageFromResources(context,navDrawerItems.get(position).getIcon()));
			UtilityManager.displayImageWithorWithoutAnimation(context,navDrawerItems.get(position).getScreenId(),imgIcon,navDrawerItems.get(position).getLogoName());
			break;
		}
		
		String screenDensity=UtilityManager.GetScreenDensity(context);
 		boolean ishexadecimalColorall=UtilityManager.isColorCodeValid(navDrawerItems.get(position).getTextColor());
 		        
 		txtTitle.setText(navDrawerItems.get(position).getTitle());
 		 // Only the density string "mdpi" gets the tablet button style; every other value,
 		 // including an unknown one, gets the Hdpi variant.
 		 if(screenDensity.equalsIgnoreCase("mdpi")){
 	 			txtTitle.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);
 	 		}else{
 	 			txtTitle.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);
 	 		}
 		 txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_family)));
 		 // An item color that fails UtilityManager's validity check falls back to a fixed black,
 		 // so Color.parseColor only receives item colors that passed that check.
 		 if(ishexadecimalColorall){
 			txtTitle.setTextColor(Color.parseColor(navDrawerItems.get(position).getTextColor()));	
 		 }else{
 			txtTitle.setTextColor(Color.parseColor("#000000"));
 	 	  }
		return convertView;
	}

}
