/*
 * Backs an ExpandableListView of filter groups: each key of the supplied LinkedHashMap is a group,
 * and its Item list is shown as checkbox rows, with the row at index 0 acting as the group's "All"
 * option. Group order is copied into mainGroup once at construction. groupStatus records which
 * groups are open, so each header can show the open or closed indicator, and expand and collapse
 * events also pass that state to setGroupStatus. Toggling a child updates the Items' isChecked
 * flags and DataHolder.checkedParent. It then re-runs the directory query to refresh the member
 * count in DSFilterActivity, and calls notifyDataSetChanged so each header recomputes its "None",
 * "All", item name or "Multiple Selected" summary.
 */
package com.jaldeza.views.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DataHolder;
import com.jaldeza.model.Item;
import com.jaldeza.resource.ResourceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * A Custom adapter to create Parent view (Used LayoutInflator) and Child View
 * (Used Custom XML).
 */
public class DSExpandableAdapter extends BaseExpandableListAdapter {

	// Define activity context
	private Context mContext;
	/**
	 * Passed unchanged to the directory query on every checkbox change, together with screenID,
	 * isGeolocationSearch and the two around-county values.
	 */
	private String searchKeyword;
	private String screenID;
	/**
	 * One slot per group: 1 while the group is expanded, 0 otherwise. The array is sized from
	 * groupList at construction, so a group added later has no slot.
	 */
	private int[] groupStatus;
	/**
	 * Group keys in groupList's iteration order; the group positions used by the list view index
	 * into this list.
	 */
	private ArrayList<String> mainGroup;
	/**
	 * Each GroupHolder created in getGroupView is added here.
	 */
	public Set<GroupHolder> groupHolderSet = new HashSet<GroupHolder>();
	private boolean checkAll = true;
	private boolean isGeolocationSearch;
	private String aroundCountyName;
	private String aroundCountyID;

	/*
	 * Group names mapped to the child items of each group, in insertion order.
	 */
	private LinkedHashMap<String, ArrayList<Item>> groupList;

	private LayoutInflater layoutInflater;

	/**
	 * Set while a check event is handled: it ends up true only when every non-"All" child other
	 * than the clicked one is already checked.
	 */
	private boolean isAllChildrenChecked;

	/**
	 * Constructor
	 * 
	 * @param myContext
	 *            The activity Context
	 * @param expandableListView
	 *            The ExpandableListView from the Activity
	 * @param groupList
	 *            The LinkedHashMap<String,ArrayList<Item>> that contains the required set of values.
	 */

	public DSExpandableAdapter(Context myContext,
			ExpandableListView expandableListView,
			LinkedHashMap<String, ArrayList<Item>> groupList,
			String screenIDLocal, String searchKeywordLocal,
			boolean isGeoLocationSearch,
			String aroundCountyNameLocal, String aroundCountyIDLocal) {
		layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groupList = groupList;
		searchKeyword = searchKeywordLocal;

		groupStatus = new int[groupList.size()];
		this.screenID = screenIDLocal;
		this.isGeolocationSearch = isGeoLocationSearch;
		this.aroundCountyName = aroundCountyNameLocal;
		this.aroundCountyID = aroundCountyIDLocal;
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

				// A group with no children keeps status 0, so its indicator stays on the closed
				// image.
				String str = mainGroup.get(groupPosition);
				if (groupList.get(str).size() > 0)
					groupStatus[groupPosition] = 1;
				// The value is passed on even when it did not change, keyed by group position.
				setGroupStatus(groupPosition, groupStatus[groupPosition]);

			}
		});
		mContext = myContext;
		expandableListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {

						String str = mainGroup.get(groupPosition);
						if (groupList.get(str).size() > 0)
							groupStatus[groupPosition] = 0;
						setGroupStatus(groupPosition,
								groupStatus[groupPosition]);

					}
				});
		// Built after the listeners are registered; the listeners read it only when a group is
		// expanded or collapsed, which happens after construction.
		mainGroup = new ArrayList<String>();
		for (Map.Entry<String, ArrayList<Item>> entry : groupList.entrySet()) {
			mainGroup.add(entry.getKey());
		}
	}

	@Override
	public Item getChild(int groupPosition, int childPosition) {
		// Resolves the group key from its position, then picks the child by index within that
		// group's list.
		String key = mainGroup.get(groupPosition);
		return groupList.get(key).get(childPosition);
	}

	private ArrayList<Item> getChild(String group) {

		return groupList.get(group);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the ChildHolder
		// stored in the view's tag is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.group_item, null);
			holder = new ChildHolder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);

			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		final Item child = getChild(groupPosition, childPosition);
		// Index 0 of each group is the "All" option, which shows whether the whole group is
		// selected.
		final Item allOption = getChild(groupPosition, 0);
		// The listener is cleared first so the setChecked call below does not fire the handler
		// left on a recycled row by a different child.
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setChecked(child.isChecked);
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					final boolean isChecked) {
				final String group = getGroup(groupPosition);
				final ArrayList<Item> groupListOfChilds = getChild(group);
				// Position of the clicked item in its group, used to skip it while the other items
				// are scanned.
				int clickedPosition = groupListOfChilds.indexOf(child);
				child.isChecked = isChecked;

				if (isChecked) {
					// Starts by assuming every child is checked until the scan finds an unchecked
					// sibling. For example, in [All, A, B, C], checking B while A is checked and C
					// is not stops at C and leaves "All" unchecked.
					isAllChildrenChecked = true;

					if (!child.name.equalsIgnoreCase("All")) {
						// Starts at 1 to skip the "All" option.
						for (int i = 1; i < groupListOfChilds.size(); i++) {
							if (i != clickedPosition) {
								Item childItem = groupListOfChilds.get(i);
								if (!childItem.isChecked) {
									isAllChildrenChecked = false;
									child.isChecked = true;
									break;
								}
							}
						}

					} else {	
						
						// Checking "All" checks every child in the group and marks the group as
						// selected.
						selectAll(group);
						DataHolder.checkedParent.put(group, true);
					}

					// This is still true either after "All" was checked or when the clicked child
					// completed the set, so "All" and the group flag are ticked too.
					if (isAllChildrenChecked) {
						child.isChecked = true;
						allOption.isChecked = true;
						DataHolder.checkedParent.put(group, true);
					}

				} else {

					// Only a fully selected group needs its "All" option and its group flag
					// cleared; otherwise the clicked child is simply unchecked.
					if (isParentChecked(group)) {			
						
						if (child.name.equalsIgnoreCase("All")) {
							// Unchecking "All" clears the whole group, while unchecking any other
							// child only removes the "All" tick and leaves the rest checked.
							unSelectAll(group);
							DataHolder.checkedParent.put(group, false);
						} else {
							allOption.isChecked = false;
							child.isChecked = false;
							DataHolder.checkedParent.put(group, false);
						}

						isAllChildrenChecked = false;
					} else {
						child.isChecked = false;
					}
				}

				final DatabaseHelper mDatabase = DatabaseHelper
						.getmDatabaseHelperInstance(mContext);

				// Re-runs the search with the current selections to get the number of matching
				// members; the cursor is used only for its count and is closed right after.
				final Cursor mDSCursor = mDatabase
						.getSearchedDirectoroySearch(searchKeyword, screenID,
								DSFilterActivity.filterDataList(groupList),
								null,false,isGeolocationSearch,aroundCountyID,aroundCountyName);

				((DSFilterActivity) mContext).selectedResultCount = mDSCursor
						.getCount();
				mDSCursor.close();
				System.out
						.println("mDSCursor count >>>>>>>>>  "
								+ ((DSFilterActivity) mContext).selectedResultCount);



				// Updates the shared button label, for example "See 12 members".
				DSFilterActivity.btnSeeMember
						.setText("See "
								+ ((DSFilterActivity) mContext).selectedResultCount
								+ " members");


				((DSFilterActivity) mContext).isGeoCountySearchReset = true;



				// Redraws the headers so their selection summary reflects the new flags.
				notifyDataSetChanged();

			}
		});

		holder.cb.setChecked(child.isChecked);
		holder.cb.setText(child.name);

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String key = mainGroup.get(groupPosition);
		// The count includes the "All" option, so a group of [All, A, B] reports 3.
		return groupList.get(key).size();

	}

	private class ChildHolder {
		public CheckBox cb;
	}

	@Override
	public String getGroup(int groupPosition) {
		return mainGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return mainGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.group_list, null);
			holder = new GroupHolder();
			// Only newly created holders reach this line, so a recycled header is not added twice.
			groupHolderSet.add(holder);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.label_indicator);
			holder.title = (TextView) convertView
					.findViewById(android.support.v4.R.id.title);
			holder.selectionStatus = (TextView) convertView
					.findViewById(R.id.seletionStatus);

			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		Drawable drw = ResourceManager.GetImageFromResources(mContext,
				"dsfilterclose.png");
		Drawable open = ResourceManager.GetImageFromResources(mContext,
				"dsfilteropen.png");
		// Status 0 shows the closed image; any other value shows the open one.
		holder.imageView.setImageDrawable((groupStatus[groupPosition] == 0) ? drw
				: open);

		String group = (String) getGroup(groupPosition);
		int childrenCount = getChildrenCount(groupPosition);
		int checkedCount = isCheckedCount(group);
		// The summary compares the checked count with the child count, and both include the "All"
		// row.
		String status = groupStatus(childrenCount, checkedCount, group);

		holder.selectionStatus.setText(status);
		holder.title.setText(group);
		return convertView;
	}

	// Change groupStatus value on key basis.
	public static void setGroupStatus(int groupPosition, int groupStatus) {
		// The expand state goes into one of two maps on DirectorySearchFragment, depending on
		// whether DirectorySearchDetailFragment.RelationID is empty.
		if (DirectorySearchDetailFragment.RelationID.equals("")) {
			DirectorySearchFragment.nrExpandMapIndex.put(groupPosition,
					groupStatus);
		} else {
			DirectorySearchFragment.rExpandMapIndex.put(groupPosition,
					groupStatus);
		}

	}

	public class GroupHolder {

		public ImageView imageView;
		public TextView title;
		public TextView selectionStatus;

	}

	/**
	 * Counts the checked items in the group, the "All" option included.
	 */
	public int isCheckedCount(String group) {
		int count = 0;
		ArrayList<Item> genre = groupList.get(group);
		ListIterator<Item> arteListIterator = genre.listIterator();
		while (arteListIterator.hasNext()) {
			boolean isSelected = arteListIterator.next().isChecked;
			if (isSelected) {
				count = count + 1;
			}

		}
		return count;
	}

	/**
	 * Returns the checked name only when exactly one distinct name is checked; with none, or with
	 * several different names, it returns an empty string.
	 */
	public String checkedItemName(String group) {
		HashSet<String> names = new HashSet<String>();
		String itemName = "";
		ArrayList<Item> genre = groupList.get(group);
		ListIterator<Item> arteListIterator = genre.listIterator();
		while (arteListIterator.hasNext()) {
			Item item = arteListIterator.next();
			if (item.isChecked) {
				names.add(item.name);
			}
		}

		if (names.size() == 1) {
			for (String name : names) {
				itemName = name;
			}
		}

		return itemName;
	}

	/**
	 * The checks run in this order: a count of 0 gives "None", a count equal to the child count
	 * gives "All", 1 gives that item's name, and more than 1 gives "Multiple Selected". For
	 * example, 2 of 4 checked gives "Multiple Selected"; a negative count falls through to the
	 * empty string.
	 */
	public String groupStatus(int childrenCount, int checkedCount, String group) {
		String result = "";

		if (checkedCount == 0) {
			result = "None";
		} else if (checkedCount == childrenCount) {
			result = "All";
		} else if (checkedCount == 1) {
			result = checkedItemName(group);
		} else if (checkedCount > 1) {
			result = "Multiple Selected";
		}
		return result;
	}

	/**
	 * Sets isChecked on every item of the group, "All" included. The caller in this class updates
	 * DataHolder.checkedParent itself.
	 */
	public void selectAll(String group) {
		ArrayList<Item> genre = groupList.get(group);
		ListIterator<Item> arteListIterator = genre.listIterator();
		while (arteListIterator.hasNext()) {
			arteListIterator.next().isChecked = true;
		}
	}

	public void unSelectAll(String group) {
		ArrayList<Item> genre = groupList.get(group);
		ListIterator<Item> arteListIterator = genre.listIterator();
		while (arteListIterator.hasNext()) {
			arteListIterator.next().isChecked = false;
		}

	}

	/**
	 * Case-insensitive scan of DataHolder.checkedParent: the result is true only if a key matching
	 * the group maps to true, so a group with no entry counts as unchecked.
	 */
	public Boolean isParentChecked(String group) {
		Boolean result = false;
		for (String key : DataHolder.checkedParent.keySet()) {
			Boolean value = DataHolder.checkedParent.get(key);
			if (key.equalsIgnoreCase(group)) {
				if (value)
					result = true;
			}

		}

		return result;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
