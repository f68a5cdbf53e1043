/*
 * Adapter for an expandable list in which each group is a key of the filter map and each child is
 * one of its BillsFilterDAO options, shown as a checkbox. Position 0 of each option list is used
 * as the "All" entry. The checkbox handler keeps the options' selected flags, that entry and
 * DataHolder.checkedParent consistent with each other. Group rows show an open or closed indicator
 * taken from groupStatus and a summary of the checked options. Each expand or collapse is written
 * both to groupStatus and to the static BillTrackingAllListFiltersFragmentMain.expandMapIndex,
 * which the activity reads to restore the expanded groups.
 */
package com.jaldeza.views.billtracking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import com.jaldeza.model.BillsFilterDAO;
import com.jaldeza.model.DataHolder;
import com.jaldeza.resource.ResourceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class BillTrackingFilterAdapter extends BaseExpandableListAdapter {

    private Context mContext ;
    private LinkedHashMap<String, ArrayList<BillsFilterDAO>> groupList;
    private LayoutInflater layoutInflater;
    /**
     * Group titles in the map's iteration order, so group position i resolves to the i-th key.
     */
    private ArrayList<String> mainGroup;
    /**
     * Per group, 1 when expanded and 0 when collapsed; the array is sized to the map when the
     * adapter is built.
     */
    private int []groupStatus;
    /**
     * Working flag for the checkbox handler; it is set at the start of each checked event, so no
     * value carries over between events.
     */
    private boolean isAllChildrenChecked;

    public BillTrackingFilterAdapter(Context mContext,
            ExpandableListView expandableListView,LinkedHashMap<String, ArrayList<BillsFilterDAO>> filterOptions) {
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupList = filterOptions;
        this.mContext = mContext ;
        this.groupStatus = new int[filterOptions.size()];

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                String parentTitle = mainGroup.get(groupPosition).toString();
                ArrayList<BillsFilterDAO> childList = groupList.get(parentTitle);
                // Groups with no options keep their previous status, but that status is still
                // written to expandMapIndex.
                if (childList.size() > 0){
                    groupStatus[groupPosition] = 1;
                }
                BillTrackingFilterAdapter.setGroupStatus(groupPosition, groupStatus[groupPosition]);
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                String parentTitle = mainGroup.get(groupPosition).toString();
                ArrayList<BillsFilterDAO> childList = groupList.get(parentTitle);
                if (childList.size() > 0){
                    groupStatus[groupPosition] = 0;
                }
                BillTrackingFilterAdapter.setGroupStatus(groupPosition, groupStatus[groupPosition]);
            }
        });

        // Filled after the listeners are registered; the listeners read it only when a group is
        // later expanded or collapsed.
        this.mainGroup = new ArrayList<>();

        for (Map.Entry<String, ArrayList<BillsFilterDAO>> entry : groupList.entrySet()) {
            mainGroup.add(entry.getKey());
        }
    }

    @Override
    public int getGroupCount() {
        return mainGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String parentTitle = mainGroup.get(groupPosition).toString();
        return groupList.get(parentTitle).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mainGroup.get(groupPosition);
    }

    @Override
    public BillsFilterDAO getChild(int groupPosition, int childPosition) {
        String parentTitle = mainGroup.get(groupPosition).toString();
        return groupList.get(parentTitle).get(childPosition);
    }

    private ArrayList<BillsFilterDAO> getChild(String parent) {
        return groupList.get(parent);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.group_list, null);
            groupHolder = new GroupHolder();
            groupHolder.imageView = (ImageView) convertView.findViewById(R.id.label_indicator);
            groupHolder.title = (TextView) convertView.findViewById(android.support.v4.R.id.title);
            groupHolder.selectionStatus = (TextView) convertView.findViewById(R.id.seletionStatus);
            convertView.setTag(groupHolder);
        } else
            groupHolder = (GroupHolder) convertView.getTag();
        // Both indicator images are loaded on every bind; only the one matching groupStatus is
        // shown.
        Drawable closedImg = ResourceManager.GetImageFromResources(mContext, "dsfilterclose.png");
        Drawable openedImg = ResourceManager.GetImageFromResources(mContext, "dsfilteropen.png");

        groupHolder.imageView.setImageDrawable(groupStatus[groupPosition] == 0 ? closedImg : openedImg);
        String parentTitle = getGroup(groupPosition);
        // The summary is built from the group's option count and checked count; see groupStatus
        // for the cases.
        String selectionStatus = groupStatus(getChildrenCount(groupPosition),isCheckedCount(parentTitle), parentTitle);
        groupHolder.selectionStatus.setText(selectionStatus);
        groupHolder.title.setText(parentTitle);
        return convertView;
    }

    /**
     * Counts the selected flags in a group, including the "All" entry itself.
     */
    public int isCheckedCount(String parent) {
        int chekedCount = 0;
        ArrayList<BillsFilterDAO> billsInnerFilterData = groupList.get(parent);
        for (ListIterator<BillsFilterDAO> billInnerIte = billsInnerFilterData.listIterator();
             billInnerIte.hasNext(); ) {
            BillsFilterDAO billsFilterDAO = billInnerIte.next();
            if (billsFilterDAO.isSelected())
                chekedCount++;
        }
        return chekedCount;
    }

    /**
     * Returns a name only when exactly one distinct selected name exists, and "" otherwise;
     * groupStatus calls it only when one option is checked.
     */
    public String checkedItemName(String parent) {
        String checkedItemName = "";
        Set<String> set = new HashSet<>();
        ArrayList<BillsFilterDAO> billsInnerFilterData = groupList.get(parent);
        for (ListIterator<BillsFilterDAO> billInnerIte = billsInnerFilterData.listIterator(); billInnerIte.hasNext(); ) {
            BillsFilterDAO billsFilterDAO = billInnerIte.next();
            if (billsFilterDAO.isSelected()) {
                set.add(billsFilterDAO.getFilterName());
            }
        }
        if (set.size() == 1) {
            for (String s : set) {
                checkedItemName = s;
            }
        }
        return checkedItemName;
    }

    /**
     * Checks run in this order: 0 checked gives "None" and checked equal to count gives "All".
     * With 5 options and 2 checked the result is "Multiple Selected". A one-option group with its
     * option checked shows "All", not the option's name.
     */
    public String groupStatus(int childrencount, int isCheckedCount, String parent) {
        String status;
        if (isCheckedCount == 0) {
            status = "None";
        } else if (isCheckedCount == childrencount) {
            status = "All";
        } else if (isCheckedCount == 1){
            status = checkedItemName(parent);
        } else {
            status = "Multiple Selected";
        }
        return status;

    }

    public void selectAll(String parent) {
        ArrayList<BillsFilterDAO> billsInnerFilterData = groupList.get(parent);
        for (ListIterator<BillsFilterDAO> billInnerIte = billsInnerFilterData.listIterator(); billInnerIte.hasNext(); ) {
            BillsFilterDAO billsFilterDAO = billInnerIte.next();
            billsFilterDAO.setSelected(true);
        }
    }

    public void unSelectAll(String parent) {
        ArrayList<BillsFilterDAO> billsInnerFilterData = groupList.get(parent);
        for (ListIterator<BillsFilterDAO> billInnerIte = billsInnerFilterData.listIterator(); billInnerIte.hasNext(); ) {
            BillsFilterDAO billsFilterDAO = billInnerIte.next();
            billsFilterDAO.setSelected(false);
        }
    }

    /**
     * True when any key in DataHolder.checkedParent matches the title ignoring case and maps to
     * true.
     */
    public Boolean isParentChecked(String parent){
        Boolean isParentChecked = false;
        for (String key : DataHolder.checkedParent.keySet()){
            Boolean value = DataHolder.checkedParent.get(key);
            if (key.equalsIgnoreCase(parent) && value){
                isParentChecked = true;
            }
        }
        return isParentChecked;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             final boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder childHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.group_item, null);
            childHolder = new ChildHolder();
            childHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(childHolder);
        } else
            childHolder = (ChildHolder) convertView.getTag();
        // The "All" entry is taken from position 0, while the handler below recognises it by its
        // name.
        final BillsFilterDAO child = getChild(groupPosition, childPosition);
        final BillsFilterDAO all = getChild(groupPosition, 0);
        // The new listener is attached before setChecked, so binding a recycled checkbox whose
        // state differs fires this handler with the child's current flag.
        childHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ArrayList<BillsFilterDAO> childList;
                String parentTitle = getGroup(groupPosition);
                childList = getChild(parentTitle);
                // The clicked option's position, so the scan below can skip it.
                int selectionPosition = childList.indexOf(child);
                if (isChecked) {
                    isAllChildrenChecked = true;
                    if (!child.getFilterName().equalsIgnoreCase("All")) {
                        // Scans the other real options from index 1. With options [All, A, B, C]
                        // where A and B are checked, checking C finds none unchecked, so C and All
                        // are both selected and the parent is recorded as checked. Checking A
                        // alone stops at B and selects only A.
                        for (int i = 1; i < childList.size(); i++) {
                            if (!(i == selectionPosition)) {
                                BillsFilterDAO checkList = childList.get(i);
                                if (!checkList.isSelected()) {
                                    isAllChildrenChecked = false;
                                    child.setSelected(true);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Checking "All" selects every option in the group; isAllChildrenChecked
                        // stays true, so the block below runs as well.
                        selectAll(parentTitle);
                        DataHolder.checkedParent.put(parentTitle, true);
                    }
                    if (isAllChildrenChecked) {
                        child.setSelected(true);
                        all.setSelected(true);
                        DataHolder.checkedParent.put(parentTitle, true);
                    }
                } else {
                    // Unchecking "All" in a fully checked group clears every option. Unchecking
                    // any other option clears it and the "All" entry, so the group no longer
                    // counts as all.
                    if (isParentChecked(parentTitle)) {
                        if (child.getFilterName().equalsIgnoreCase("All")) {
                            unSelectAll(parentTitle);
                            DataHolder.checkedParent.put(parentTitle, false);
                        } else {
                            all.setSelected(false);
                            child.setSelected(false);
                            DataHolder.checkedParent.put(parentTitle, false);
                        }
                        isAllChildrenChecked = false;
                    } else {
                        child.setSelected(false);
                    }
                }
                // Redraws the group summaries and the "All" checkbox to match the flags that were
                // just changed.
                notifyDataSetChanged();
            }
        });
        childHolder.cb.setChecked(child.isSelected());
        childHolder.cb.setText(child.getFilterName());
        Log.i(child.getFilterName()+""+childPosition, String.valueOf(child.isSelected()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows do not take list clicks; all selection goes through the checkbox listener.
        return false;
    }

    private class GroupHolder {
        public ImageView imageView;
        public TextView title,selectionStatus;
    }

    private class ChildHolder {
        public CheckBox cb;
    }

    /**
     * Records a group's state in the static map, keyed by position, which the activity reads when
     * the screen is reopened.
     */
    public static void setGroupStatus(int groupPosition, int isExpanded) {
        BillTrackingAllListFiltersFragmentMain.expandMapIndex.put(groupPosition, isExpanded);
    }
}
