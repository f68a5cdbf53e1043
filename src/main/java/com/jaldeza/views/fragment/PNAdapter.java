/*
 * Shows the push notifications held in the shared static list UtilityManager.pn as rows with a
 * message, a date, an optional sender and icons, and lets each row delete its notification. Both
 * the row count and every bind read that list directly, so it must be filled before the list view
 * asks for rows; a null list counts as empty. getView reuses a ViewHolder stored in the row's tag
 * and rebinds every field, hiding or clearing whatever an item lacks. The delete click removes the
 * record from the database and from the list, then refreshes this adapter.
 */
package com.jaldeza.views.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.resource.ResourceManager;
import com.jaldeza.util.UtilityManager;

public class PNAdapter extends BaseAdapter {
	Context activity;
	private LayoutInflater inflater = null;
	/**
	 * The three icons are loaded once in the constructor, and the same Drawable instances are set
	 * on every row.
	 */
	private Drawable pnIcon;
	private Drawable redirectIcon;
	private Drawable deleteIcon;
	
	public PNAdapter(Context activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pnIcon = ResourceManager.GetImageFromResources(this.activity, "pn_icon.png");
		redirectIcon = ResourceManager.GetImageFromResources(this.activity, "pnredirect.png");
		deleteIcon = ResourceManager.GetImageFromResources(this.activity, "pn_delete.png");
	}

	@Override
	public int getCount() {
		return UtilityManager.pn == null ? 0 : UtilityManager.pn.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the notification; callers that need the data read
		// UtilityManager.pn at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "DefaultLocale" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh inflation looks up the child views; the holder is kept in the row's tag so
		// later binds of the recycled row skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pn_multiline_list_item,
					null);
			holder = new ViewHolder();
			holder.headerTextView = ((TextView) convertView
					.findViewById(R.id.headerTextView));
			holder.smallTextView = ((TextView) convertView
					.findViewById(R.id.smallTextView));
			
			holder.sentByTextView = ((TextView) convertView
					.findViewById(R.id.sentByNameTextView));
			holder.bgRelativeLayout=(RelativeLayout)convertView.findViewById(R.id.pn_multiLineLinearLayout);
			holder.imageView = ((ImageView) convertView
					.findViewById(R.id.push_multiImageView));
			holder.screenLinkedImg=(ImageView)convertView.findViewById(R.id.screenLinkedImg);
			holder.pnDeleteImg=(ImageView)convertView.findViewById(R.id.pnDeleteImg);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// Any exception while binding is caught at the end and printed, and the row is returned in
		// whatever state it had reached.
		try {
			
			String pnBody = UtilityManager.pn.get(position).getMessage();
			
			holder.imageView.setImageDrawable(pnIcon);
			holder.screenLinkedImg.setImageDrawable(redirectIcon);
			holder.pnDeleteImg.setImageDrawable(deleteIcon);
			
			
			// Rows whose is_read value equals "unread" in any letter case get a tinted background,
			// with a different shade on tablets; every other value gets white. A null is_read
			// throws here, and the outer catch then ends the bind.
			if(UtilityManager.pn.get(position).getIs_read().equalsIgnoreCase("unread")) {
				if(UtilityManager.isTablet(activity)) {
					holder.bgRelativeLayout.setBackgroundColor(Color.parseColor("#d7d7d7"));
				}else {
					holder.bgRelativeLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
				}
			}else {
				holder.bgRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			
			// The body is wrapped in a SpannableString so linkifyToAutoDetectLink can add link
			// spans, and LinkMovementMethod makes those spans respond to taps.
			SpannableString str = new SpannableString(pnBody);
			UtilityManager.linkifyToAutoDetectLink(activity,str);
			holder.headerTextView.setText(str,TextView.BufferType.SPANNABLE);
			holder.headerTextView.setMovementMethod(LinkMovementMethod.getInstance());
			
			String sd = UtilityManager.pn.get(position).getCreatedOn();
			try{
				String dateTime = UtilityManager.getPnDate(activity,sd);
				holder.smallTextView.setText(dateTime);
			}catch (Exception e) {
				// an unparsable date clears the date field so a recycled row shows no stale date
				e.printStackTrace();
				holder.smallTextView.setText("");
			}
			
			/**
			 * Get Screen Density
			 */
			String screenDensity=UtilityManager.GetScreenDensity(activity);
			// Styles and the asset font are applied only on tablets, using the mdpi styles for
			// "mdpi" and the Hdpi styles for any other density. Phone rows keep the layout's own
			// text styles.
			if(UtilityManager.isTablet(activity)){
				
				if(screenDensity.equalsIgnoreCase("mdpi")){
					holder.headerTextView.setTextAppearance(activity, R.style.TextAppearance_ButtonTablet);
					holder.smallTextView.setTextAppearance(activity, R.style.TextAppearance_ContentGreyColorTablet);
					holder.sentByTextView.setTextAppearance(activity, R.style.TextAppearance_ContentGreyColorTablet);
				}else{
					holder.headerTextView.setTextAppearance(activity, R.style.TextAppearance_ButtonTabletHdpi);
					holder.smallTextView.setTextAppearance(activity, R.style.TextAppearance_ContentGreyColorTabletHdpi);
					holder.sentByTextView.setTextAppearance(activity, R.style.TextAppearance_ContentGreyColorTabletHdpi);
				}
				holder.headerTextView.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.font_family)));
				holder.smallTextView.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.font_family)));
				holder.sentByTextView.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.font_family)));
				holder.headerTextView.setPadding(0, 10, 0, 10);
			}
			holder.smallTextView.setTextColor(Color.parseColor("#909090"));
			
			/**
			 * Check Sender is Shown or Not
			 */
			
			if(Boolean.valueOf(UtilityManager.pn.get(position).getShowSenderName())) {
				if(UtilityManager.pn.get(position).getUserName()!=null && !UtilityManager.pn.get(position).getUserName().trim().equals("")){
					holder.sentByTextView.setVisibility(View.VISIBLE);
					holder.sentByTextView.setText("From: "+UtilityManager.pn.get(position).getUserName());
					holder.sentByTextView.setTextColor(Color.parseColor("#909090"));
				}else{
					holder.sentByTextView.setVisibility(View.GONE);
					holder.sentByTextView.setText("");
				}
			
			}else {
				holder.sentByTextView.setVisibility(View.GONE);
				holder.sentByTextView.setText("");
			}
									
			/**
			 * Check Screen linked in PN
			 */
			
				String ScreenId = UtilityManager.pn.get(position).getScreenId();
				// The redirect icon appears only for a screen id that is non-null, non-empty and
				// neither "1" nor "0".
				if (ScreenId != null && !ScreenId.equals("") && !ScreenId.equals("1") && !ScreenId.equals("0")) {
					holder.screenLinkedImg.setVisibility(View.VISIBLE);
				}else{
					holder.screenLinkedImg.setVisibility(View.GONE);
				}
			
			
			// The listener is replaced on every bind, so a recycled row's delete icon acts on the
			// position of its latest bind.
			holder.pnDeleteImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(UtilityManager.pn !=null){
					
					try{
					
						// UtilityManager builds the loader dialog into the shared field
						// BootStrapActivity.customDialogCustomWithBackground, which must be set
						// before show is called on it.
						UtilityManager.customDialogWithWhiteBackGround(activity,String.valueOf(activity.getResources().getColor(R.color.custom_loader_color)));
						BootStrapActivity.customDialogCustomWithBackground.show();
					
					// The app name sent with the notification id depends on the preview-mode
					// preference: the emulator app name in preview mode, otherwise the fixed
					// literal.
					if(BootStrapActivity.BootAppPreviewModePref){
						DatabaseHelper.getmDatabaseHelperInstance(activity).deletePushNotification(BootStrapActivity.EMULATOR_APPNAME, UtilityManager.pn.get(position).getPN_Id());
					}else{
						DatabaseHelper.getmDatabaseHelperInstance(activity).deletePushNotification("sample-app-name", UtilityManager.pn.get(position).getPN_Id());	
					}
					DatabaseHelper.getmDatabaseHelperInstance(activity).close();
					// The in-memory entry is removed only after the database delete returns; if
					// that delete throws, this removal is skipped but the finally block still
					// refreshes the list.
					UtilityManager.pn.remove(position);
					
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						// notifyDataSetChanged makes the list view re-read getCount and rebind its
						// rows. When the list becomes empty, the fragment's static no_notification
						// view is shown inside its own try, so a failure there still lets the
						// dialog dismissal be scheduled.
						PNAdapter.this.notifyDataSetChanged();
						if(UtilityManager.pn.size() == 0){
							try{
								AdvancePushNotificationCenterFragment.no_notification.setVisibility(View.VISIBLE);
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
						 // new Handler() binds to the looper of the thread running onClick, which
						 // is the UI thread, so the dismissal runs there 1500 ms later and keeps
						 // the loader visible at least that long.
						 new Handler().postDelayed(new Runnable() {
					          @Override
					          public void run() { 
					        	  try {
					  					BootStrapActivity.customDialogCustomWithBackground.dismiss();
					  				} catch (Exception e) {
					  					e.printStackTrace();
					  				}
					          } 
					        }, 1500);
					}
					}
				}
			});			
		
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	/**
	 * Caches a row's child views; one holder is created per inflated row and reused through the
	 * view tag.
	 */
	public static class ViewHolder {
		public TextView headerTextView;
		public TextView subTextView;
		public ImageView imageView;
		public TextView sentByTextView;
		public ImageView screenLinkedImg;
		public TextView smallTextView;
		public RelativeLayout bgRelativeLayout;
		public ImageView pnDeleteImg;
	}

}
