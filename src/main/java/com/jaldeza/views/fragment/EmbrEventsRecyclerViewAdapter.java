/*
 * Binds each calendar item to a row that shows a day and month block, a start time or "All Day", a
 * title and a "Now" label, and colours the block with the navigation bar colour when the event
 * falls on today's date. Row taps store the tapped index in one of two selection fields, one for
 * phones and one for tablets. They then open an event detail fragment and call
 * notifyDataSetChanged, so every row is bound again and picks up the new selection. The add button
 * and the layout around it both log an analytics event and add the item to the device calendar.
 * The context field is reset from the parent in onCreateViewHolder before each holder is built,
 * because the holder constructor loads fonts and styles through it.
 */
package com.jaldeza.views.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.CalanderData;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.parallex.activity.ResideMenuActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EmbrEventsRecyclerViewAdapter extends RecyclerView.Adapter<EmbrEventsRecyclerViewAdapter.MyViewHolder> {

	 /**
	  * Parses the item's full start and end strings, which must include seconds; sdfToday below
	  * drops the seconds.
	  */
	 private final SimpleDateFormat sdf = new SimpleDateFormat(
	            "EEE MMM dd HH:mm:ss ZZZZ yyyy");
	    /**
	     * Formatting the current time with this pattern and parsing it back cuts it to the whole
	     * minute: a time of 10:42:37 comes back as 10:42:00. That lets it equal an item start or
	     * end set on the minute.
	     */
	    private final SimpleDateFormat sdfToday = new SimpleDateFormat(
	            "EEE MMM dd HH:mm ZZZZ yyyy");
	    /**
	     * The constructor finds the row's views and picks text styles for the device class. It
	     * then sets fonts and colours directly, and these override whatever the styles set.
	     */
	    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	        public TextView   rightSectionNow, rightSectionTime, rightSectionTitle,leftSectionDate,leftSectionMonth;
	        RelativeLayout rightSectionRelativeLayout,leftDateSectionHolder,embrEmptyViewWithShadow,imageAddButtonLayout;
	        public ImageButton imageButton;
	     
	        public MyViewHolder(View view) {
	            super(view);
	         
	            leftDateSectionHolder=(RelativeLayout)view.findViewById(R.id.leftdateSection);
	            embrEmptyViewWithShadow=(RelativeLayout)view.findViewById(R.id.embrEmptyViewWithShadow);
	            rightSectionRelativeLayout=(RelativeLayout)view.findViewById(R.id.embrRightSectionRelativeLayout);
	            leftSectionDate=(TextView)view.findViewById(R.id.leftSectionDate);
	            leftSectionMonth=(TextView)view.findViewById(R.id.leftSectionMonth);
                rightSectionNow = (TextView) view.findViewById(R.id.listLabelNow);
	            rightSectionTime = (TextView) view.findViewById(R.id.listTime);
	            rightSectionTitle = (TextView) view.findViewById(R.id.listTitle);
	            imageButton=(ImageButton)view.findViewById(R.id.imgAdd);
	            imageAddButtonLayout=(RelativeLayout)view.findViewById(R.id.imageAddButtonLayout);
	            // Reads the adapter's context field, so that field must already be set when a
	            // holder is constructed.
	            Typeface bodyFont=Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family));
	            Typeface HeadingFont=Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_Bold));
	            Typeface headingFontItalic=Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.font_family_italic));
	            dp=UtilityManager.GetScreenDensity(context);
	            // There are three style sets: tablet at mdpi, tablet at any other density, and
	            // phone. The date style is the same in all three.
	            if(UtilityManager.isTablet(context)){
	            	if(dp.equalsIgnoreCase("mdpi")){
	                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);  
	            		leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTablet);  
	            		rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_ButtonTablet);  
	            		rightSectionNow.setTextAppearance(context, R.style.TextAppearance_ContentTabletItalic);  
	            		rightSectionTime.setTextAppearance(context, R.style.TextAppearance_ContentTablet);  
	            	}else{
	                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);  
	            		leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ContentHeadingTabletHdpi);
	            		rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_ButtonTabletHdpi);  
	            		rightSectionNow.setTextAppearance(context, R.style.TextAppearance_ContentTabletItalicHdpi);  
	            		rightSectionTime.setTextAppearance(context, R.style.TextAppearance_ContentTabletHdpi);
	            	}
	            }else{
                    leftSectionDate.setTextAppearance(context, R.style.TextAppearance_HeadingDate);  
	            	leftSectionMonth.setTextAppearance(context, R.style.TextAppearance_ContentHeading);
	                rightSectionTitle.setTextAppearance(context, R.style.TextAppearance_Button);  
                    rightSectionNow.setTextAppearance(context, R.style.TextAppearance_Content_Italic);  
	                rightSectionTime.setTextAppearance(context, R.style.TextAppearance_Content); 

	            }
                // Comes after setTextAppearance, so these fonts and colours replace the ones the
                // styles supplied.
                leftSectionDate.setTypeface(HeadingFont);
                leftSectionDate.setAllCaps(true);
                leftSectionMonth.setTypeface(HeadingFont);
	            rightSectionTitle.setTypeface(bodyFont);
	            rightSectionTime.setTextColor(context.getResources().getColor(R.color.events_heading2_grey_color));
	            rightSectionTime.setTypeface(bodyFont);
	            rightSectionNow.setTextColor(context.getResources().getColor(R.color.event_date_color));
	            rightSectionNow.setTypeface(headingFontItalic);

	        }
	        /**
	         * Empty, and the holder never registers itself as a listener; clicks are handled by
	         * the listeners set in onBindViewHolder.
	         */
	        public void onClick(View v) {
	        }
	    }
	    private String todayDateTime;
	    /**
	     * -1 means no phone row starts selected, while the tablet value of 0 makes the first row
	     * show as selected until another is tapped.
	     */
	    private  int selected_position = -1; // Storing the selected item
	    private  int selected_position_tablet = 0; // Storing the selected item
	    Context context;
	    private List<CalanderData> items;
	    Drawable img;
	    ImageButton icon;
	    /**
	     * dp receives the density name from UtilityManager.GetScreenDensity and is compared with
	     * "mdpi" in each holder constructor.
	     */
	    String ScreenId,dp;

	    /**
	     * idx is not stored. The items list is kept by reference, so later changes to it show up
	     * in getItemCount and binding once the adapter is notified.
	     */
	    public EmbrEventsRecyclerViewAdapter(Context context,int idx,  List<CalanderData> items, Drawable img, String ScreenId) {
	        this.context = context;
	        this.items = items;
	        this.img = img;
	        this.ScreenId = ScreenId;

	    }

	    @Override
	    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        View itemView = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.embr_events_recycler_view_adapter, parent, false);
	        // Must run before the holder constructor below, which loads fonts and styles through
	        // this field.
	        context = parent.getContext();

	        return new MyViewHolder(itemView);
	    }

	    @Override
	    public void onBindViewHolder(final MyViewHolder holder, final int position) {

	        // Captured by the click listeners created below, so each listener acts on the item
	        // bound at this position.
	        final CalanderData calItems = items.get(position);
	        


	        // Called on the button itself, findViewById returns the button because its own id
	        // matches. Every row receives the same img drawable instance.
	        holder.imageButton.findViewById(R.id.imgAdd).setBackground(img);
	        

	         String day = UtilityManager.getDayFormat(calItems.StartDate);
	         holder.leftSectionDate.setText(day);
	         
	         String month = UtilityManager.getMonthFormat(calItems.StartDate);
	         holder.leftSectionMonth.setText(month);
	         
	        // All-day items show the literal "All Day"; other items show StartTime converted
	        // through UtilityManager.
	        String timeText = items.get(position).AllDay ? "All Day" : UtilityManager.convertTimestamp(calItems.StartTime,context);

	        holder.rightSectionTime.setText(timeText);

	          // Both strings must match the sdf pattern. On a ParseException the stack trace is
	          // printed and the Now label keeps the visibility left from the row's previous bind.
	          String itemStartTimeFull = UtilityManager.getStartDateTimeAsDeviceCalForNow(calItems);
	          String itemEndTimeFull = UtilityManager.getEndDateTimeAsDeviceCalForNow(calItems);
	          Date date1 = new Date();
	          todayDateTime = sdfToday.format(date1);
	          Date d1 = null;
	          Date d2 = null;
	          Date d3 = null;
	          try {
	              d1 = sdfToday.parse(todayDateTime);

	              d2 = sdf.parse(itemStartTimeFull);
	              d3 = sdf.parse(itemEndTimeFull);

	              // && binds tighter than ||, so the label shows when now equals the start or end,
	              // lies strictly between them, or prints the same as the end. For an event from
	              // 10:00 to 11:00, a time of 10:42 shows it and 11:01 hides it.
	              if (d1.equals(d2) || d1.equals(d3)
	                      || d1.after(d2) && d1.before(d3)
	                      || d1.toString().equals(d3.toString())) {
	                 
	                  holder.rightSectionNow.setVisibility(View.VISIBLE);
	              } else {
	                 
	                  holder.rightSectionNow.setVisibility(View.GONE);
	              }
	          } catch (ParseException e) {

	              e.printStackTrace();
	          }

	        // A title holding the text "null", in any letter case, is shown as "NO TITLE".
	        if ((calItems.Title).equalsIgnoreCase("null")) {

	            holder.rightSectionTitle.setText("NO TITLE");
	        } else {

	                holder.rightSectionTitle.setText(calItems.Title);
	            }
	        
	        
	        
	        

 // Today is formatted as dd/MM/yy in the device time zone. The event's StartDate is read as epoch
 // milliseconds and formatted the same way in GMT, so the two strings are compared across
 // different zones.
 final SimpleDateFormat dffinal = new SimpleDateFormat("dd/MM/yy");
Date today = new Date(System.currentTimeMillis());
String todayStr = dffinal.format(today);
Date edate; 
long getTime = 0;
// StartDate must be a decimal number of milliseconds. A NumberFormatException from parseLong is
// not caught in this method.
getTime = Long.parseLong(calItems.StartDate);
 SimpleDateFormat dfEventInstance = new SimpleDateFormat("dd/MM/yy");
edate = new Date(getTime);
dfEventInstance.setTimeZone(TimeZone.getTimeZone("GMT"));
String strEventdate = dfEventInstance.format(edate);

// mutate() gives this row its own drawable state, so recolouring the gradient layer does not
// change other rows built from the same resource. The background must be a LayerDrawable holding a
// GradientDrawable with the id right_round_corners_button_gradient, or the casts below fail.
holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());
// Only a result of 0 is used, meaning the same day; because the day comes first in the strings, a
// non-zero value does not say whether the event is earlier or later.
int result = todayStr.compareTo(strEventdate);

// For today's rows, both colour strings from UtilityManager go through Color.parseColor and must
// be in a form it accepts, such as "#RRGGBB". Other rows get a white block with grey date text.
if (result == 0){
	int changeColor = Color.parseColor(UtilityManager.navigationBarBgColor);
	LayerDrawable lDrawable=(LayerDrawable) holder.leftDateSectionHolder.getBackground();
	GradientDrawable items_defaultdrawable = (GradientDrawable) lDrawable.
	          findDrawableByLayerId(R.id.right_round_corners_button_gradient);
		items_defaultdrawable.setColor(changeColor);
		holder.leftSectionDate.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));
		holder.leftSectionMonth.setTextColor(Color.parseColor(UtilityManager.navigationBarBgTextColor));

}else{
	int changeColor = context.getResources().getColor(R.color.white);
	LayerDrawable lDrawable=(LayerDrawable) holder.leftDateSectionHolder.getBackground();
	GradientDrawable items_defaultdrawable = (GradientDrawable) lDrawable.
	          findDrawableByLayerId(R.id.right_round_corners_button_gradient);
	items_defaultdrawable.setColor(changeColor);
	holder.leftSectionDate.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
	holder.leftSectionMonth.setTextColor(context.getResources().getColor(R.color.events_date_grey_color));
}

// On phones the shadow view is always hidden. Both branches install a fresh padded background
// filled with the navigation bar colour for today and white otherwise, while the text colours set
// above stay as they are.
if(!UtilityManager.isTablet(context)){
	holder.embrEmptyViewWithShadow.setVisibility(View.GONE);
	if(selected_position==position){
            int changeColor = context.getResources().getColor(R.color.white);
           if (result == 0)
            changeColor = Color.parseColor(UtilityManager.navigationBarBgColor);
            
            holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());
        	LayerDrawable lDrawable=(LayerDrawable) holder.leftDateSectionHolder.getBackground();
			GradientDrawable items_defaultdrawable = (GradientDrawable) lDrawable.
			          findDrawableByLayerId(R.id.right_round_corners_button_gradient);
			items_defaultdrawable.setColor(changeColor);
	}else{
        int changeColor = context.getResources().getColor(R.color.white);
        if (result == 0)
            changeColor = Color.parseColor(UtilityManager.navigationBarBgColor);
        
        holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());
    	LayerDrawable lDrawable=(LayerDrawable) holder.leftDateSectionHolder.getBackground();
		GradientDrawable items_defaultdrawable = (GradientDrawable) lDrawable.
		          findDrawableByLayerId(R.id.right_round_corners_button_gradient);
		items_defaultdrawable.setColor(changeColor);
	}
}else{
	
	// On tablets the selected row shows the shadow and uses the right_round_corners background.
	// Other rows make the shadow INVISIBLE, which keeps its space in the layout, and use the
	// padded background.
	if(selected_position_tablet==position){
        int changeColor = context.getResources().getColor(R.color.white);
        if (result == 0)
            changeColor = Color.parseColor(UtilityManager.navigationBarBgColor);

        holder.embrEmptyViewWithShadow.setVisibility(View.VISIBLE);
        holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners).mutate());
    	LayerDrawable lDrawable=(LayerDrawable) holder.leftDateSectionHolder.getBackground();
		GradientDrawable items_defaultdrawable = (GradientDrawable) lDrawable.
		          findDrawableByLayerId(R.id.right_round_corners_button_gradient);
		items_defaultdrawable.setColor(changeColor);
	}else{
        int changeColor = context.getResources().getColor(R.color.white);
        if (result == 0)
            changeColor = Color.parseColor(UtilityManager.navigationBarBgColor);
        
        holder.embrEmptyViewWithShadow.setVisibility(View.INVISIBLE);
        holder.leftDateSectionHolder.setBackground(context.getResources().getDrawable(R.drawable.right_round_corners_padding).mutate());
    	LayerDrawable lDrawable=(LayerDrawable) holder.leftDateSectionHolder.getBackground();
		GradientDrawable items_defaultdrawable = (GradientDrawable) lDrawable.
		          findDrawableByLayerId(R.id.right_round_corners_button_gradient);
		items_defaultdrawable.setColor(changeColor);
	}

	
}
	        // position is final and captured here; the notifyDataSetChanged at the end of the
	        // click rebinds rows with fresh listeners.
	        holder.rightSectionRelativeLayout.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {

	                // If the clicked view's id equals the add button's id, only
	                // notifyDataSetChanged runs.
	                if (v.getId() == holder.imageButton.getId())
	                    ;
	                else {
	                    // The selection is stored before the phone check below, so an early return
	                    // still keeps the new index, but the rows are not rebound until the next
	                    // notify.
	                    if( !UtilityManager.isTablet( context) ){
	                    	selected_position = position;
	                    	
	                    }else{
	                    	selected_position_tablet = position;
	                    }
	                    try {
	                        // On phones, an open reside menu or a swipe in progress ends the click
	                        // without opening the detail and without notifyDataSetChanged. Any
	                        // exception from the casts is printed and the detail is opened anyway.
	                        if(!UtilityManager.isTablet(context) && (((ResideMenuActivity)context).resideMenu.isOpened() ||((ResideMenuActivity)context).isSwipeInAction)){
	                            System.out.println("======return=====");
	                            return;}
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                    Fragment EmbrEventDetailFragment = new EmbrEventDetailFragment();
	                    FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
	                    Bundle args = new Bundle();
	                    // The detail fragment receives the position as a string and the screen id
	                    // passed to the constructor.
	                    args.putString("Position", String.valueOf(position));
	                    args.putString("screenid", ScreenId);
	                    EmbrEventDetailFragment.setArguments(args);
	            // Tablets swap the detail pane using slide animations. Phones add the detail over
	            // frame_container, hide the activity's events list fragment and put the change on
	            // the back stack, so Back removes the detail and shows the list again.
	            if(UtilityManager.isTablet(context.getApplicationContext())){
	    				fragmentManager.beginTransaction()
	    									.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
	    												R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit)
	    												.replace(R.id.detail_container, EmbrEventDetailFragment).commit();
	    			}else{
		                    fragmentManager.beginTransaction()
		                            .add(R.id.frame_container, EmbrEventDetailFragment)
		                            .hide(((ResideMenuActivity)context).instanceOfEmbrEvents)
		                            .addToBackStack(null).commit();
	                    }
	                    // The shared dialog on BootStrapActivity is dismissed only if it is
	                    // currently showing.
	                    if(BootStrapActivity.customDialogCustomWithBackground.isShowing()){
	    					   BootStrapActivity.customDialogCustomWithBackground.dismiss();
	    				   }
	        		
	                }
	                // Rebinding every row redraws the selection highlight from the updated fields.
	                notifyDataSetChanged();
	            }
	        });
	         // Logs an "Add Event" analytics event with the title, then adds the item to the
	         // device calendar. Both branches make the same call, and any exception is printed
	         // rather than passed on.
	         holder.imageButton.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	                    if (v.getId() == holder.imageButton.getId())
	                          if (calItems != null) {
	                              try {
	                                  UtilityManager.Analytics_trackEvent(context, "",
	                                   "Add Event",calItems.Title);
	                                  Date date1 = new Date();
	                                  if (calItems.AllDay)
	                                      UtilityManager.addToNativeCalendar(calItems, context);
	                                  else {
	                                      UtilityManager.addToNativeCalendar(calItems, context);
	                                  }
	                              } catch (ActivityNotFoundException e) {

	                                  e.printStackTrace();
	                              } catch (Exception e) {

	                                  e.printStackTrace();
	                              }
	                          }
	                  notifyDataSetChanged();
	              }
	          });

	        // Gives the layout around the add button the same action as the button, so a tap
	        // anywhere in that area adds the event.
	        holder.imageAddButtonLayout.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	                    if (v.getId() == holder.imageAddButtonLayout.getId())
	                          if (calItems != null) {
	                              try {
	                                  UtilityManager.Analytics_trackEvent(context, "",
	                                   "Add Event",calItems.Title);
	                                  Date date1 = new Date();
	                                  if (calItems.AllDay)
	                                      UtilityManager.addToNativeCalendar(calItems, context);
	                                  else {
	                                      UtilityManager.addToNativeCalendar(calItems, context);
	                                  }
	                              } catch (ActivityNotFoundException e) {

	                                  e.printStackTrace();
	                              } catch (Exception e) {

	                                  e.printStackTrace();
	                              }
	                          }
	                  notifyDataSetChanged();
	              }
	          });

	    }


	    @Override
	    public int getItemCount() {
	        // Counts the shared list passed to the constructor.
	        return items.size();
	    }
	      
	}
