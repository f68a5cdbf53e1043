/*
 * Binds app detail items to list rows that show the app name, organization name and icon. getView
 * follows the holder pattern: a new row is inflated and its views cached in a ViewHolder stored as
 * the row's tag, and a recycled row reuses that tag. The organization name is looked up on every
 * bind by querying DatabaseHelper's app preview data for the item's app id.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.SimpleAppDetail;

import java.util.List;

public class LastAppsAdapter extends BaseAdapter
{
	private Context mContext;
	private List<SimpleAppDetail> mAppItems;
	private int listsize =0;
	
	public LastAppsAdapter(Context context,List<SimpleAppDetail> appItems) 
	{
		mContext = context;
		mAppItems = appItems;
		listsize = mAppItems.size();
	}
	@Override
	public int getCount() 
	{
		// A null list is reported as zero rows instead of failing.
		if(mAppItems!=null)
			return mAppItems.size();
	   else
	       return 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return mAppItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.app_item, null);
			holder = new ViewHolder();
			
			holder.image = (ImageView) convertView
					.findViewById(R.id.appLogo);

			holder.name = (TextView) convertView
					.findViewById(R.id.app_item_name);
			
			holder.organizationName = (TextView) convertView
					.findViewById(R.id.app_organization);
			
			holder.line = (TextView) convertView
					.findViewById(R.id.line);
			
			
			
			// The tag keeps the holder so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
	       
		holder.name.setText(mAppItems.get(position).getApplicationName());
		// Stays empty when the query returns no rows or throws, which also replaces any text left
		// over from a recycled row.
		String orgName ="";
		try
		{
			Cursor mCur = DatabaseHelper.getmDatabaseHelperInstance(mContext).getAppPreviewData(mAppItems.get(position).getAppId());

			if(mCur.moveToFirst()==true)
			{

				// Each row overwrites orgName, so with several rows the value from the last one is
				// shown.
				do
				{

						// Column index 5 depends on the column order returned by
						// getAppPreviewData.
						orgName = mCur.getString(5);	

				}while(mCur.moveToNext()==true);

			}

			mCur.close();
		}
		catch (Exception ex)
		{
				ex.printStackTrace();
				
		}
		holder.organizationName.setText(orgName );

		// The icon is set as the background, so it stretches to the image view's bounds.
		holder.image.setBackground(mAppItems.get(position).getmAppIcon());	

		
		return convertView;
	}
	
	public class ViewHolder 
	{
		TextView line;
		ImageView image;
		TextView name;
		TextView organizationName;
	}

}
