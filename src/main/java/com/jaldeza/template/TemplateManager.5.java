package com.jaldeza.template;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.BootStrapActivity;
import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;
import com.jaldeza.views.fragment.ChannelFragmentListAdapter;
import com.jaldeza.views.fragment.ChannelMainActivity;
import com.jaldeza.views.fragment.ChannelSearchListAdapter;
import com.jaldeza.views.fragment.ChildListChannelFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TemplateManager 
{	
	/*This method retrieves the text color of a channel based on
	 *its children, the channel list type and the channel type.
	 */
	
	public static String GetTextColor(Context context, int channelId, int channelListType, String channelType)
	{
		// A null channelType throws here and falls through to the black fallback.
		try
		{
			String color="#000000";
			// Leaf channels are coloured from list and channel type alone, without reading
			// selection state. Parents delegate to GetChannelTextColor, always with the primary
			// list (0), whatever channelListType is.
			if(!channelContainChild(channelId, 0 /*primary channel list*/))
			{
				 if(channelListType == 1 && channelType.equals("1"))
				 {
					 color = "#17a400";
				 }
				 else if(channelType.equals("2")) // Mandatory category
				 {	
					 color = "#000000";
				 }
				 else if(channelListType == 1 && channelType.equals("3")) // protected type
				 {
					 
					 color = "#17a400";
				 }
				 else
				 {
					 color = "#777777";
				 }				 
			}
			else
			{
				color = GetChannelTextColor(context, channelType, channelId, 0);
			}
			
			return color;
		}
		catch(Exception e)
		{
			return "#000000";
		}
		
	}

	/*This method fetches the checkbox images from drawable folder
	 * based on the color associated with the check box.
	 */
	
	public static Drawable GetCheckBoxImage(Context context, String checkType)
	{		
		Drawable date = null;
		// The colour strings are the keys, so they must match the ones GetChannelTextColor returns
		// exactly, lowercase included. Green, grey and unknown colours all share the all-selected
		// image.
		switch(checkType)
		{
			case "#17a400":
				date = context.getResources().getDrawable(R.drawable.check_state_allselected);
				break;
				
			case "#000000":
				date = context.getResources().getDrawable(R.drawable.check_state_mandatory);
				break;
				
			case "#777777":
				date = context.getResources().getDrawable(R.drawable.check_state_allselected);
				break;
				
			case "#ff861a":
				date = context.getResources().getDrawable(R.drawable.check_state_someselected);
				break;
				
			default:
				date = context.getResources().getDrawable(R.drawable.check_state_allselected);
				break;				
		}
		
		return date;
	}

	/*This method fetches the partial check box images from drawable folder
	 * based on the color associated with the check box.
	 */
	
	public static Drawable GetCheckBoxPartialImage(Context context, String checkType, String channeltyoe)
	{		
		Drawable date = null;
		
		switch(checkType)
		{
			case "#17a400":
				date = context.getResources().getDrawable(R.drawable.check_state_default);
				break;
				
			case "#000000":
				date = context.getResources().getDrawable(R.drawable.check_state_mandatory);
				break;
				
			case "#777777":
				
				// Only the grey case reads channeltyoe. Unselected type "2" channels get their own
				// mandatory image.
				if(channeltyoe.equals("2"))
					date = context.getResources().getDrawable(R.drawable.check_state_mandatory_unselected);
				else
					date = context.getResources().getDrawable(R.drawable.check_state_default);
				break;
				
			case "#ff861a":
				date = context.getResources().getDrawable(R.drawable.check_state_partialselected);
				break;
				
			default:
				date = context.getResources().getDrawable(R.drawable.check_state_partialselected);
				break;				
		}
		
		return date;
	}

	/*This method computes the color associated with a particular channel
	 * from the selection state of the channel and its children.
	 */
	
	public static String GetChannelTextColor(Context context, String channelType, int channelId, int channelListType)
	{
		// Stays empty when no branch below matches, which happens only if the in-memory selected
		// count exceeds the database's immediate-child count.
		String color="";
		// Whether a channel is a parent is always checked against the primary list (0), while the
		// selection counts use channelListType.
		if(channelContainChild(channelId, 0 /*primary or main channel list*/))
		{
			int selectedImmediateChildrenCount = GetSelectedImmediateChildrenCount(channelId, channelListType);
			int allImmediateChildenCount = DatabaseHelper.getmDatabaseHelperInstance(context).dbGetImmediateChildrenCount(channelId);
			int totalChildrenCount = DatabaseHelper.getmDatabaseHelperInstance(context).dbGetTotalChildrenCount(channelId);
			
			// Some but not all immediate children are selected, so the channel is partially
			// selected (orange).
			if(selectedImmediateChildrenCount > 0 && selectedImmediateChildrenCount < allImmediateChildenCount)
			{
				color = "#ff861a";
			}
			else if(selectedImmediateChildrenCount == allImmediateChildenCount)
			{
				if(totalChildrenCount == allImmediateChildenCount)
				{
					// Every immediate child is selected and there are no deeper descendants, so
					// the channel's own status decides between green and orange.
					color = GetChannelStatus(channelId, channelListType) ?  "#17a400" : "#ff861a" /*orange*/;
					
				}
				else
				{
					// default
					color = "#ff861a"; /*orange*/
					
					// Descendants go deeper than the immediate children, so each child's own
					// selected children are added to the count. For example, 3 selected children
					// with 4 grandchildren gives 7 descendants; if all 4 are selected the sum is 3
					// + 4 = 7, which matches the total. The sum covers children and grandchildren
					// only.
					String childrenListString = DatabaseHelper.getmDatabaseHelperInstance(context).dbGetChildrenString(channelId);
					List<String> childrenIds = null;
					if(childrenListString != ""){
						childrenIds = new ArrayList<String>(Arrays.asList(childrenListString.split(",")));
					}
					
					if(childrenIds.size() > 0){
						for(int index = 0; index < childrenIds.size(); index++){
							int childByChild = 0;
							childByChild = GetSelectedImmediateChildrenCount(Integer.parseInt(childrenIds.get(index)), channelListType);
							selectedImmediateChildrenCount = selectedImmediateChildrenCount + childByChild;
						}
					}
					
					// Green only when the summed selections equal the descendant total and the
					// channel itself is selected; any other outcome keeps the orange default.
					if(selectedImmediateChildrenCount == totalChildrenCount){
						color = GetChannelStatus(channelId, channelListType) ?  "#17a400" : "#ff861a" /*orange*/;
					}
				}
			}
			else if(selectedImmediateChildrenCount == 0)
			{
				if(allImmediateChildenCount == totalChildrenCount)
				{
					// No child is selected and there are no deeper descendants, yet a selected
					// channel still shows orange rather than grey.
					color = GetChannelStatus(channelId, channelListType) ?  "#ff861a" : "#777777";
				}
				else
				{
					// default
					color = "#777777";
					
					String childrenListString = DatabaseHelper.getmDatabaseHelperInstance(context).dbGetChildrenString(channelId);
					List<String> childrenIds = null;
					if(childrenListString != ""){
						childrenIds = new ArrayList<String>(Arrays.asList(childrenListString.split(",")));
					}
					// The sum starts from zero here, so only selected grandchildren are counted.
					selectedImmediateChildrenCount = 0;
					
					if(childrenIds.size() > 0){
						for(int index = 0; index < childrenIds.size(); index++){
							int childByChild = 0;
							childByChild = GetSelectedImmediateChildrenCount(Integer.parseInt(childrenIds.get(index)), channelListType);
							selectedImmediateChildrenCount = selectedImmediateChildrenCount + childByChild;
						}
					}
					
					// Any selected grandchild makes the channel orange; with none, the channel's
					// own status decides as in the flat case.
					if(selectedImmediateChildrenCount == 0){
						color = GetChannelStatus(channelId, channelListType) ?  "#ff861a" /*orange*/: "#777777";
					}else{
						color = "#ff861a";
					}
				}
			}
			
		}
		else
		{
			// Leaf channel: type "2" shows black when selected, other types green; any unselected
			// leaf is grey.
			color = channelType.equalsIgnoreCase("2") ?  GetChannelStatus(channelId, channelListType) ? "#000000" : "#777777" : GetChannelStatus(channelId, channelListType) ? "#17a400" : "#777777";
		}
		
		return color;
	}
	
	/*This method counts the number of selected immediate children of a parent channel.*/

	public static int GetSelectedImmediateChildrenCount(int parentId, int channelListType)
	{
		int count = 0;
		
		// List type 0 reads the main channel list; any other value reads the search list. A status
		// of 1 counts as selected.
		if(channelListType == 0)
		{
			for(int index=0; index < BootStrapActivity.dataContentChannelDetails.Channels.size(); index++)
			{			
				if(BootStrapActivity.dataContentChannelDetails.Channels.get(index).ParentId == parentId)
				{
					if(BootStrapActivity.dataContentChannelDetails.Channels.get(index).status == 1)
					{
						count++;
					}
				}
			}
		}
		else
		{
			for(int index=0; index < BootStrapActivity.searchChannelList.Channels.size(); index++)
			{
				if(BootStrapActivity.searchChannelList.Channels.get(index).ParentId == parentId)
				{
					if(BootStrapActivity.searchChannelList.Channels.get(index).status == 1)
					{
						count++;
					}
				}
			}
		}
		
		return count;
	}

	/*This method checks the status of a particular channel whether the channel is checked or not.*/
	
	public static boolean GetChannelStatus(int channelId, int channelListType)
	{
		boolean found = false;
		try
		{
			if(channelListType == 0){
				// There is no break, so found is true if any entry with this id has status 1. An
				// id that is not present, or an exception, gives false.
				for(int index=0; index < BootStrapActivity.dataContentChannelDetails.Channels.size(); index++)
				{			
					if(BootStrapActivity.dataContentChannelDetails.Channels.get(index).Id == channelId)
					{
						if(BootStrapActivity.dataContentChannelDetails.Channels.get(index).status == 1)
						{
							found = true;
						}
					}
				}
			}
			else{
				for(int index=0; index < BootStrapActivity.searchChannelList.Channels.size(); index++)
				{			
					if(BootStrapActivity.searchChannelList.Channels.get(index).Id == channelId)
					{
						if(BootStrapActivity.searchChannelList.Channels.get(index).status == 1)
						{
							found = true;
						}
					}
				}
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return found;
	}

	/*This method updates the view of a search channels list item.*/
	
	@SuppressWarnings("static-access")
	public static void ChannelSearchListItemUpdateView(View convertView, Context context, int position) {
    	
		ImageView channelCheckBoxAsImageView;
		ImageView lockImageView;
		TextView nameTextView;
		
		channelCheckBoxAsImageView = (ImageView)convertView.findViewById(R.id.ChannelSearchCheckBoxAsImageView);
		lockImageView = (ImageView)convertView.findViewById(R.id.ChannelSearchLockImageView);
		nameTextView = (TextView)convertView.findViewById(R.id.ChannelSearchTextView);
		
		// A protected channel (type 3) is toggled only when the database reports it unlocked;
		// otherwise the password dialog opens and no status changes.
		if(Integer.parseInt(ChannelSearchListAdapter.channelList.get(position).ChannelType) == 3)
		{	
			
			
			DataResponse.Channel channelName = ChannelSearchListAdapter.channelList.get(position);
			
			boolean isUnlocked = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelSearchListAdapter.channelList.get(position).getId());
			if(!isUnlocked)
			{		
				TemplateManager.channelPasswordDialog(context, channelName, "search");
			}
			else
			{					
				if(ChannelSearchListAdapter.channelList.get(position).status == 1)
				{
					// Deselecting resets the parent header image to the not-all-selected state.
					ChannelSearchListAdapter.channelList.get(position).setStatus(0);
					try {
						if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
							@SuppressWarnings("deprecation")
							Drawable date = context.getResources().getDrawable(R.drawable.subchannels_all);
							ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(date);
						}	
					} catch (Exception e) {
					}
				}
				else
				{
					ChannelSearchListAdapter.channelList.get(position).setStatus(1);
				}
					
				// Mirror the new status into the search list, which GetChannelTextColor reads with
				// list type 1. Type "2" children take their parent's status.
				for(int i=0;i<BootStrapActivity.searchChannelList.Channels.size();i++)
				{				
					if(BootStrapActivity.searchChannelList.Channels.get(i).getId() == ChannelSearchListAdapter.channelList.get(position).Id)
					{
						BootStrapActivity.searchChannelList.Channels.get(i).setStatus(ChannelSearchListAdapter.channelList.get(position).status);
					}
					
					if(BootStrapActivity.searchChannelList.Channels.get(i).ParentId == ChannelSearchListAdapter.channelList.get(position).Id)
	     			{
	     				if(BootStrapActivity.searchChannelList.Channels.get(i).ChannelType.equals("2"))
	     				{
	     					BootStrapActivity.searchChannelList.Channels.get(i).status = ChannelSearchListAdapter.channelList.get(position).status;
	     				}
	     			}				
				}
				
			}

		}
		else if(Integer.parseInt(ChannelSearchListAdapter.channelList.get(position).ChannelType) != 2)
		{
     					
			if(ChannelSearchListAdapter.channelList.get(position).status == 1)
			{
				ChannelSearchListAdapter.channelList.get(position).setStatus(0);
				try {
					if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
							@SuppressWarnings("deprecation")
							Drawable date = context.getResources().getDrawable(R.drawable.subchannels_all);
							ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(date);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				ChannelSearchListAdapter.channelList.get(position).setStatus(1);
			}
			
			for(int i=0;i<BootStrapActivity.searchChannelList.Channels.size();i++)
			{				
				if(BootStrapActivity.searchChannelList.Channels.get(i).getId() == ChannelSearchListAdapter.channelList.get(position).Id)
				{
					BootStrapActivity.searchChannelList.Channels.get(i).setStatus(ChannelSearchListAdapter.channelList.get(position).status);
				}
				
				if(BootStrapActivity.searchChannelList.Channels.get(i).ParentId == ChannelSearchListAdapter.channelList.get(position).Id)
     			{
     				if(BootStrapActivity.searchChannelList.Channels.get(i).ChannelType.equals("2"))
     				{
     					BootStrapActivity.searchChannelList.Channels.get(i).status = ChannelSearchListAdapter.channelList.get(position).status;
     				}
     			}				
			}
		}
		
		// Toggle the channel id in the activity's selection
		if(((ChannelMainActivity)context).channelIds.size()!=0 && ((ChannelMainActivity)context).channelIds.contains(ChannelSearchListAdapter.channelList.get(position).Id))
		{
			((ChannelMainActivity)context).channelIds=UtilityManager.removeElement(((ChannelMainActivity)context).channelIds, ChannelSearchListAdapter.channelList.get(position).Id);
		}
		else
		{
			((ChannelMainActivity)context).channelIds.add(ChannelSearchListAdapter.channelList.get(position).Id);
		}
		
		System.out.println("Size of channelIds : "+((ChannelMainActivity)context).channelIds.size());
		
		// 100 matches no case below, so a type that fails to parse leaves the check box and lock
		// images unchanged.
		int channelType = 100;
		
		try{
			channelType = Integer.parseInt(ChannelSearchListAdapter.channelList.get(position).ChannelType);
		}catch(Exception e){
			
		}
		
		// Must run after the mirroring loop above so the colour reflects the new status.
		String color = GetChannelTextColor(context, ChannelSearchListAdapter.channelList.get(position).ChannelType, ChannelSearchListAdapter.channelList.get(position).Id, 1);
		
		nameTextView.setTextColor(Color.parseColor(color));

		// Type 2 falls to default. Only its text colour is updated here.
		switch(channelType)
		{					
		case 1:
		{		
			if(ChannelSearchListAdapter.channelList.get(position).status == 1)
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxPartialImage(context, color, ChannelSearchListAdapter.channelList.get(position).ChannelType));				
			}
			
			lockImageView.setVisibility(View.INVISIBLE);
		}
		break;
		
		case 3:
		{		
			if(ChannelSearchListAdapter.channelList.get(position).status == 1)
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxPartialImage(context, color, ChannelSearchListAdapter.channelList.get(position).ChannelType));
			}
			
			lockImageView.setVisibility(View.VISIBLE);
			
			boolean isUnlocked = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelSearchListAdapter.channelList.get(position).getId());
			if(isUnlocked)
			{
				lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_open));
			}
			else
			{
				lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_close));			
			}
		}
		break;
		
		default:
		break;
		}

	}
	
	/*This method updates the view of a channels list item.*/
	
	@SuppressWarnings("deprecation")
	public static void ChannelListItemUpdateView(View convertView, Context context, int position)
	{
		ImageView channelCheckBoxAsImageView;
		ImageView lockImageView;
		TextView nameTextView;
		
		channelCheckBoxAsImageView = (ImageView)convertView.findViewById(R.id.channelCheckBoxAsImageView);
		lockImageView = (ImageView)convertView.findViewById(R.id.lockImageView);
		nameTextView = (TextView)convertView.findViewById(R.id.channelTextView);


		// Same lock rule as the search view. Here a protected channel is toggled without changing
		// channelIds.
		if(Integer.parseInt(ChannelFragmentListAdapter.channelList.get(position).ChannelType) == 3)
		{
			DataResponse.Channel channelName = ChannelFragmentListAdapter.channelList.get(position);
			
			boolean isUnlocked = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelFragmentListAdapter.channelList.get(position).getId());
			if(!isUnlocked)
			{
				TemplateManager.channelPasswordDialog(context, channelName, "mainchannel");
			}
			else
			{
				if(ChannelFragmentListAdapter.channelList.get(position).status == 1)
				{
					ChannelFragmentListAdapter.channelList.get(position).setStatus(0);
					try {
						if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
							
							Drawable date = context.getResources().getDrawable(R.drawable.subchannels_all);
							ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(date);
						}	
					} catch (Exception e) {
					}
					 
				}
				else
				{
					ChannelFragmentListAdapter.channelList.get(position).setStatus(1);
				}
					
				// Mirror into the main channel list, which GetChannelTextColor reads with list
				// type 0. Type "2" children follow their parent.
				for(int i=0;i<BootStrapActivity.dataContentChannelDetails.Channels.size();i++)
				{				
					if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId() == ChannelFragmentListAdapter.channelList.get(position).Id)
					{
						BootStrapActivity.dataContentChannelDetails.Channels.get(i).setStatus(ChannelFragmentListAdapter.channelList.get(position).status);
					}
					
					if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == ChannelFragmentListAdapter.channelList.get(position).Id)
	     			{
	     				if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2"))
	     				{
	     					BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = ChannelFragmentListAdapter.channelList.get(position).status;
	     				}
	     			}				
				}
				
				
				
				// Ends false if any row in the child list is unselected. Otherwise it ends with
				// the status of the parent at ChildListChannelFragment.position, used as an index
				// into the main list.
				boolean status=true;
				try {								

					for(int i=0;i<ChannelFragmentListAdapter.channelList.size();i++){
						if(ChannelFragmentListAdapter.channelList.get(i).status == 0){
							status = false;
							break;
						}else{					
							status = (BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 0) ? false : true;
						}
					}
					// A null header view throws here and is caught below.
					if (status) {
						ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all_select));	
					} else {
						ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all));	
					}						
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
		else if(Integer.parseInt(ChannelFragmentListAdapter.channelList.get(position).ChannelType) != 2)
		{
			if(ChannelFragmentListAdapter.channelList.get(position).status == 1)
			{
				ChannelFragmentListAdapter.channelList.get(position).setStatus(0);
				try {
					if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
							
							Drawable date = context.getResources().getDrawable(R.drawable.subchannels_all);
							ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(date);
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			else
			{
				ChannelFragmentListAdapter.channelList.get(position).setStatus(1);				
			}
			
			// Toggle the channel id in the activity's selection
			if(((ChannelMainActivity)context).channelIds.size()!=0 && ((ChannelMainActivity)context).channelIds.contains(ChannelFragmentListAdapter.channelList.get(position).Id))
			{
				((ChannelMainActivity)context).channelIds=UtilityManager.removeElement(((ChannelMainActivity)context).channelIds, ChannelFragmentListAdapter.channelList.get(position).Id);
			}
			else
			{
				((ChannelMainActivity)context).channelIds.add(ChannelFragmentListAdapter.channelList.get(position).Id);
			}
			System.out.println("Size of channelIds : "+((ChannelMainActivity)context).channelIds.size());
			
			for(int i=0;i<BootStrapActivity.dataContentChannelDetails.Channels.size();i++)
			{				
				if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).getId() == ChannelFragmentListAdapter.channelList.get(position).Id)
				{
					BootStrapActivity.dataContentChannelDetails.Channels.get(i).setStatus(ChannelFragmentListAdapter.channelList.get(position).status);
				}
				
				if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ParentId == ChannelFragmentListAdapter.channelList.get(position).Id)
     			{
     				if(BootStrapActivity.dataContentChannelDetails.Channels.get(i).ChannelType.equals("2"))
     				{
     					BootStrapActivity.dataContentChannelDetails.Channels.get(i).status = ChannelFragmentListAdapter.channelList.get(position).status;
     				}
     			}				
			}
			
			
			
			boolean status=true;
			try {								

				for(int i=0;i<ChannelFragmentListAdapter.channelList.size();i++){
					if(ChannelFragmentListAdapter.channelList.get(i).status == 0){
						status = false;
						break;
					}else{					
						status = (BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 0) ? false : true;
					}
				}
				if (status) {
					if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
						ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all_select));
					}	
				} else {
					if (ChildListChannelFragment.childParentLabelSelectUnselectImageView != null) {
						
						ChildListChannelFragment.childParentLabelSelectUnselectImageView.setBackground(context.getResources().getDrawable(R.drawable.subchannels_all));
					}
				}						
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		
		int channelType=100;
		
		try{			
			// The parent header is refreshed after the mirroring above, because its colour is
			// derived from the main list. Failures are swallowed so the row itself still updates.
			String color = GetChannelTextColor(context, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).Id, 0);
			
			
			ChildListChannelFragment.childParentLabelTextView.setTextColor(Color.parseColor(color));

			// The parent's own status picks the full image over the partial one.
			if(BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).status == 1)
			{
				ChildListChannelFragment.childParentLabelImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				ChildListChannelFragment.childParentLabelImageView.setBackground(GetCheckBoxPartialImage(context, color, BootStrapActivity.dataContentChannelDetails.Channels.get(ChildListChannelFragment.position).ChannelType));				
			}
		}catch(Exception e){
			
		}
		try{
		channelType = Integer.parseInt(ChannelFragmentListAdapter.channelList.get(position).ChannelType);
		}catch(Exception e){
			
		}
		
		String color = GetChannelTextColor(context, ChannelFragmentListAdapter.channelList.get(position).ChannelType, ChannelFragmentListAdapter.channelList.get(position).Id, 0);
		
		nameTextView.setTextColor(Color.parseColor(color));
		
		// As in the search view, type 2 and unparsable types keep their current check box and lock
		// images.
		switch(channelType)
		{					
		case 1:
		{		
			if(ChannelFragmentListAdapter.channelList.get(position).status == 1)
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxPartialImage(context, color, ChannelFragmentListAdapter.channelList.get(position).ChannelType));				
			}
			
			lockImageView.setVisibility(View.INVISIBLE);
		}
		break;
		
		case 3:
		{		
			if(ChannelFragmentListAdapter.channelList.get(position).status == 1)
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxImage(context, color));						
			}
			else
			{
				channelCheckBoxAsImageView.setBackground(GetCheckBoxPartialImage(context, color, ChannelFragmentListAdapter.channelList.get(position).ChannelType));
			}
			
			lockImageView.setVisibility(View.VISIBLE);
			boolean isUnlocked = DatabaseHelper.getmDatabaseHelperInstance(context).getChannelProtectStatus(ChannelFragmentListAdapter.channelList.get(position).getId());
			if(isUnlocked)
			{
				lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_open));
			}
			else
			{
				lockImageView.setBackground(context.getResources().getDrawable(R.drawable.lock_close));			
			}
		}
		break;
		
		default:
		break;
		}
	}

}
