/*
 * Feeds a grid of avatar drawables and tracks which one the user picked. The caller supplies a map
 * from integer keys to drawables and an ordered list of those keys. Each grid position reads its
 * key from the list and its picture from the map. One static selected position, reset to -1 by the
 * three-argument constructor, decides which cell gets the navigation-bar colored border. Each
 * click updates that position and redraws the whole grid, so the old selection falls back to gray.
 */
package com.jaldeza.views.loginprofile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.login.CircularImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AvatarAdapter extends BaseAdapter {

  /**
   * Keyed by the same integers held in avatarImagename. A key whose drawable is null shows a
   * loading image instead.
   */
  public LinkedHashMap<Integer, Drawable> avaterImageMap;
  public ArrayList<Integer> avatarImagename;
  public ArrayList<String> avatarResourceID;
  private Context mContext;
  /**
   * Static, so it outlives any one adapter and is visible to other classes. The value -1 means
   * nothing is selected.
   */
  public static int selPosition;

  /**
   * Leaves the map null, so getCount reports zero items until a map is assigned.
   */
  AvatarAdapter(Context c) {
    mContext = c;
  }

  AvatarAdapter(Context c, LinkedHashMap<Integer, Drawable> avaterImageMapNew, ArrayList<Integer> avaterImgName) {
    mContext = c;
    avaterImageMap = avaterImageMapNew;
    avatarImagename = avaterImgName;
    selPosition = -1;
  }

  //---returns the number of images---
  public int getCount() {
    if (avaterImageMap!=null){
      return avaterImageMap.size();
    }
    else {
      return 0;
    }
  }

  //---returns the drawable stored under the given key---
  public Object getItem(int position) {
    return avaterImageMap.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  // View Holder Design Pattern
  public class ViewHolder {
    ImageView image;
  }

  //---returns the grid cell view---
  public View getView(final int position, View convertView, ViewGroup parent) {
    View view = convertView;
    final ViewHolder holder;

    String density= UtilityManager.GetScreenDensity(mContext);

    // Only a freshly inflated view builds a holder and gets its size. Recycled views reuse the
    // holder stored in their tag.
    if (view == null) {
      if (UtilityManager.isTablet(mContext)){
        LayoutInflater li = LayoutInflater.from(mContext);
        view = li.inflate(R.layout.profile_pic_grid_view_layout_tablet, null);

        // cache view fields into the holder
        holder = new ViewHolder();

        // On tablets the avatar size is 90 on hdpi screens and 100 otherwise, each passed through
        // UtilityManager.GetSizeInDip.
        if (density.equalsIgnoreCase("hdpi")){
          holder.image = (CircularImageView)view.findViewById(R.id.grid_view_roundImage);
          holder.image.setLayoutParams(new RelativeLayout.LayoutParams(UtilityManager.GetSizeInDip(mContext, 90), UtilityManager.GetSizeInDip(mContext, 90)));
        }else {
          holder.image = (CircularImageView)view.findViewById(R.id.grid_view_roundImage);
          holder.image.setLayoutParams(new RelativeLayout.LayoutParams(UtilityManager.GetSizeInDip(mContext, 100), UtilityManager.GetSizeInDip(mContext, 100)));
        }

      }else {

        LayoutInflater li = LayoutInflater.from(mContext);
        view = li.inflate(R.layout.profile_pic_grid_view_layout, null);

        // cache view fields into the holder
        holder = new ViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.grid_view_roundImage);

      }
      view.setTag(holder);
    } else {
      // view already defined, retrieve view holder
      holder = (ViewHolder) view.getTag();
    }

    // Look up the map key of the avatar at this position
    int resID = avatarImagename.get(position);

    // Fetch the avatar drawable from the map
    Drawable image = avaterImageMap.get((resID));

    if (image != null) {
      holder.image.setImageDrawable(image);
    }else {
      holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_ds));
    }

    // The border is first reset to gray, and only a loaded avatar becomes the selection. Clicking
    // a cell that still shows the loading image changes nothing but the redraw.
    holder.image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CircularImageView imageViewP = (CircularImageView)holder.image;

        imageViewP.setBorderWidth(5);
        imageViewP.setBorderColor(Color.LTGRAY);

        if (image != null) {
          selPosition = position;
          imageViewP.setBorderWidth(5);
          imageViewP.setBorderColor(Color.parseColor(UtilityManager.navigationBarBgColor));
        }

        // Redrawing every cell lets the block below repaint the previous selection gray, since
        // only one position can match selPosition.
        notifyDataSetChanged();
      }
    });

    if (selPosition == position) {
      CircularImageView imageViewP = (CircularImageView) holder.image;

      imageViewP.setBorderWidth(5);
      imageViewP.setBorderColor(Color.parseColor(UtilityManager.navigationBarBgColor));
    } else {
      CircularImageView imageViewP = (CircularImageView) holder.image;

      imageViewP.setBorderWidth(5);
      imageViewP.setBorderColor(Color.LTGRAY);
    }

    return view;
  }
}
