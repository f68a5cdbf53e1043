/*
 * Turns a list of directory-search records into list rows. Each record's fieldData JSON string is
 * parsed into column name/value pairs, and the columns mapped in the constructor to list field
 * types 1 to 4 fill a bold heading, two grey subtitle lines and an image. The constructor scans
 * the listing's FieldMappings once to pick those column names. getView parses a position's JSON
 * through DsParsing.parseDSFieldData and caches the result per position in mDSDataArrayLists. Rows
 * are recycled through the ViewHolder stored in each view's tag, and images load through the
 * shared ImageLoader singleton.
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
import com.jaldeza.model.DSResponse;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectorySearchAdapter extends BaseAdapter {
	
	Context con;
	ArrayList<DSResponse> DsFieldData;
	DataResponse.DataContent list;
	/**
	 * Parsed field lists keyed by adapter position, filled in getView so that a position's JSON is
	 * parsed only while its entry is absent; the keys follow DsFieldData order.
	 */
	private HashMap<Integer, ArrayList<DSResponse>> mDSDataArrayLists;
	private Typeface typefaceBold,typefaceFontFamily;
	private int mGreyColor;
	/**
	 * Column names picked from FieldMappings: type "1" is the heading, "2" and "3" the subtitles,
	 * "4" the image; each stays null when no mapping has that type, and a later mapping of the
	 * same type replaces an earlier one.
	 */
	String Heading1,Heading2,Heading3,ImageName;
	private LayoutInflater inflater=null;
	String fielddata;
	Map<String, List> contactInfoMap;
	 ImageLoader imageLoader;
	public DirectorySearchAdapter(Context con,DataResponse.DataContent data,ArrayList<DSResponse> DsFieldData,Map<String, List> contactInfoMap){
		this.con=con;
		this.DsFieldData = DsFieldData;
		this.list = data;
		mDSDataArrayLists = new HashMap<Integer, ArrayList<DSResponse>>();
		typefaceBold = Typeface.createFromAsset(con.getAssets(),
				con.getResources().getString(R.string.font_family_Bold));
		typefaceFontFamily = Typeface.createFromAsset(con.getAssets(),
				con.getResources().getString(R.string.font_family));
		mGreyColor = con.getResources().getColor(R.color.ds_list_greycolor);
		 inflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 this.contactInfoMap = contactInfoMap;
		 // map each list field type to the column it shows
		 for (int i = 0; i < list.DirectorySearchListing.FieldMappings.size(); i++) 
		 {
			String ColumnName =  list.DirectorySearchListing.FieldMappings.get(i).Name;
			String ListFieldType =  list.DirectorySearchListing.FieldMappings.get(i).ListFieldType;
			 if(ListFieldType.equals("1"))
				{
				
					Heading1 = ColumnName;
				 
				}
				if(ListFieldType.equals("2"))
				{
					
					Heading2 = ColumnName;
				}
				if(ListFieldType.equals("3"))
				{
					Heading3 = ColumnName;
				}
				if(ListFieldType.equals("4"))
				{
				
					ImageName = ColumnName;
				}
			 // The library singleton must be initialized before getView calls displayImage on it;
			 // here that happens once per mapping iteration, with the default configuration.
			 imageLoader = ImageLoader.getInstance();
		        // Create global configuration and initialize ImageLoader with this configuration 
			imageLoader.init(ImageLoaderConfiguration.createDefault(con)); 
		}
	}

	@Override
	public int getCount() {
		int size;
		// An empty list still reports one row; getView then finds no fielddata and leaves that row
		// as inflated. For example, 0 records give 1 row and 3 records give 3 rows.
		if(DsFieldData.size()>0)
		{
			size = DsFieldData.size();
		}else
		{
			size = 1;
		}
		return size;
	}

	/**
	 * No item objects or ids are exposed; rows are addressed only by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag, so the tablet styling
		// below is applied only at inflation and recycled rows keep it.
		if (rowView == null) 
		{
			rowView = inflater.inflate(R.layout.ds_list_adapter_row, null);
			holder = new ViewHolder();
			holder.imaView  = (ImageView) rowView.findViewById(R.id.ds_image);
			holder.h1 = (TextView) rowView.findViewById(R.id.dstext1);
			holder.h2 = (TextView) rowView.findViewById(R.id.dstext2);
			holder.h3 = (TextView) rowView.findViewById(R.id.dstext3);
			String resolution = UtilityManager.GetScreenDensity(con);
			
			// Phones keep the layout's own text styles. Tablets choose between the mdpi style set
			// and the set used for every other density, then apply the typefaces and grey colour
			// after the text appearance so these values are the ones that remain.
			if (UtilityManager.isTablet(con)) 
			{// set text typeface style
				if (resolution.equalsIgnoreCase("mdpi")) 
				{
					holder.h1.setTextAppearance(con,R.style.TextAppearance_ContentHeadingTablet);
					holder.h2.setTextAppearance(con,R.style.TextAppearance_ContentGreyColorTablet);
					holder.h3.setTextAppearance(con,R.style.TextAppearance_ContentGreyColorTablet);
				} else 
				{
					holder.h1.setTextAppearance(con,R.style.TextAppearance_ContentHeadingTabletHdpi);
					holder.h2.setTextAppearance(con,R.style.TextAppearance_ContentGreyColorTabletHdpi);
					holder.h3.setTextAppearance(con,R.style.TextAppearance_ContentGreyColorTabletHdpi);
				}
				holder.h1.setTypeface(typefaceBold);
				holder.h2.setTypeface(typefaceFontFamily);
				holder.h3.setTypeface(typefaceFontFamily);
				holder.h2.setTextColor(mGreyColor);
				holder.h3.setTextColor(mGreyColor);
			}
				rowView.setTag(holder);
			}else 
			{
				holder=(ViewHolder)rowView.getTag();
			}
		try{
			String fielddata = null;
			if(DsFieldData!=null && DsFieldData.size() >0)
			{
				fielddata = DsFieldData.get(position).fieldData;
			}
			ArrayList<DSResponse> dsFieldDataArrayList;
			 // A position is parsed on its first display and read from the cache afterwards; with
			 // no fielddata the cache lookup is used instead, which gives null for the empty-list
			 // row, so nothing is filled.
			 if (mDSDataArrayLists.get(position) == null && fielddata!=null) 
			 {
				 dsFieldDataArrayList = DsParsing.parseDSFieldData(fielddata);
				 mDSDataArrayLists.put(position, dsFieldDataArrayList);
			 }else 
			 {
				 dsFieldDataArrayList = mDSDataArrayLists.get(position);
			 }
			 if(dsFieldDataArrayList!=null)
			 {
				 for (int i = 0; i < dsFieldDataArrayList.size(); i++) 
				 {
					 
					 DSResponse object = dsFieldDataArrayList.get(i);
					 // Names match case-insensitively and are tried in the order heading, subtitle
					 // 2, subtitle 3, image, so a column name mapped to several types fills only
					 // the first of them; unmapped columns are ignored.
					 if(object.fieldColumnName.equalsIgnoreCase(Heading1))
					 {
						 holder.h1.setText(object.fieldColoumnValue); 
					 }else if(object.fieldColumnName.equalsIgnoreCase(Heading2))
					 {
						 // An empty value hides the line with GONE so the row collapses, and
						 // clears the text so a recycled row cannot show its previous value.
						 if(!object.fieldColoumnValue.equalsIgnoreCase("")){
								holder.h2.setVisibility(View.VISIBLE);
								holder.h2.setText(object.fieldColoumnValue);}
							else{
								holder.h2.setVisibility(View.GONE);
								holder.h2.setText("");}
					 }else if(object.fieldColumnName.equalsIgnoreCase(Heading3))
					 {
						 if(!object.fieldColoumnValue.equalsIgnoreCase("")){
								holder.h3.setVisibility(View.VISIBLE);
								holder.h3.setText(object.fieldColoumnValue);}
							else{holder.h3.setVisibility(View.GONE);
							holder.h3.setText("");}
					 }else if(object.fieldColumnName.equalsIgnoreCase(ImageName))
					 {
						 ImageLoader imageLoader;
							imageLoader = ImageLoader.getInstance();
							holder.imaView.setVisibility(View.VISIBLE);
							// Loaded images are cached in memory and on disc, the view is reset
							// before loading, and the same placeholder drawable is shown while
							// loading, on failure and for an empty URI.
							DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
									.showImageForEmptyUri(R.drawable.image_not_available).showImageOnFail(R.drawable.image_not_available)
									.showImageOnLoading(R.drawable.image_not_available).build();

							String imgVisiblityForParticularColumn = object.fieldColoumnValue;

							// relative image names are resolved against the listing's resource URL
							if(imgVisiblityForParticularColumn.startsWith("https:") || imgVisiblityForParticularColumn.startsWith("http:")){
								imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(object.fieldColoumnValue), holder.imaView, options);
								
							}else{
								imageLoader.displayImage(com.jaldeza.api.HttpRequest.serverUrl(list.DirectorySearchListing.ResourceURL + "/" + object.fieldColoumnValue),holder.imaView, options);
								
							}
					     }
				 }
			 }
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return rowView;
	}
	/**
	 * Holds the row's image and three text views so getView avoids repeated findViewById calls.
	 */
	public static class ViewHolder
	{
		 public ImageView imaView;
		public TextView h1;
		public TextView h2;
		public TextView h3;
	}

}
