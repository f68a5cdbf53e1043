/*
 * Builds the "Tracking Level" group from a canned GetTrackingLevelsResult answer with
 * TemplateManager, hands it to BillTrackingFilterAdapter, and drives the adapter's checkbox rows.
 * Toggling a row's checkbox updates the items' isSelected flags, which selected() reads back. The
 * @Before method rebuilds the groups and the adapter for each test, so checked state does not
 * carry over. The first test also checks how the sponsor and keyword parsers shape their groups.
 */
package com.jaldeza.views.billtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.jaldeza.CubaCSD.R;
import com.jaldeza.model.BillsFilterDAO;
import com.jaldeza.template.TemplateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The All Bills filter groups as the filter screen builds them from the filter services' answers, and the way a
 * group's "All" row and its items check each other.
 */
@RunWith(RobolectricTestRunner.class)
public class BillFilterRulesTest {

    /**
     * Three levels with ids 1 to 3. Parsing puts an "All" item first, so the group has four rows
     * at positions 0 to 3.
     */
    private static final String LEVELS = "{\"GetTrackingLevelsResult\":[{\"Tracking_Level_ID\":\"1\",\"Tracking_Level_Name\":\"Support\"},"
            + "{\"Tracking_Level_ID\":\"2\",\"Tracking_Level_Name\":\"Oppose\"},{\"Tracking_Level_ID\":\"3\",\"Tracking_Level_Name\":\"Monitor\"}]}";

    private LinkedHashMap<String, ArrayList<BillsFilterDAO>> groups;
    private BillTrackingFilterAdapter adapter;

    @Before
    public void filterScreen() {
        // LinkedHashMap keeps insertion order, which makes "Tracking Level" group position 0, the
        // group row() reads.
        groups = new LinkedHashMap<>();
        groups.put("Tracking Level", TemplateManager.parseFilterBillsTrackingLevel(LEVELS));
        adapter = new BillTrackingFilterAdapter(RuntimeEnvironment.getApplication(),
                new ExpandableListView(RuntimeEnvironment.getApplication()), groups);
    }

    /**
     * Builds a fresh child view for that position of group 0, with a FrameLayout as its parent.
     * Checking its box goes through the adapter to the shared BillsFilterDAO items.
     */
    private CheckBox row(int position) {
        return (CheckBox) adapter.getChildView(0, position, false, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.cb);
    }

    /**
     * Flags in row order, with index 0 being the "All" item.
     */
    private List<Boolean> selected() {
        List<Boolean> selected = new ArrayList<>();
        for (BillsFilterDAO item : groups.get("Tracking Level")) selected.add(item.isSelected());
        return selected;
    }

    @Test
    public void eachGroupIsLedByAllAndSendsWhatTheServiceKeysOn() {
        List<String> names = new ArrayList<>(), ids = new ArrayList<>();
        for (BillsFilterDAO level : groups.get("Tracking Level")) {
            names.add(level.getFilterName());
            ids.add(level.getFilterID());
        }
        assertEquals(Arrays.asList("All", "Support", "Oppose", "Monitor"), names);
        // "All" carries an empty id; the others carry the service's Tracking_Level_ID strings.
        assertEquals(Arrays.asList("", "1", "2", "3"), ids);
        // An empty result gives an empty list, not a lone "All" row.
        assertTrue(TemplateManager.parseFilterBillsTrackingLevel("{\"GetTrackingLevelsResult\":[]}").isEmpty());

        // sponsors go by name; each keyword group is a group of its own, named with the prefix and postfix
        List<BillsFilterDAO> sponsors = TemplateManager.parseSponsersResultData("{\"GetSponsorsResult\":[{\"Name\":\"Rep. Alvarez\"}]}");
        // Index 1 because index 0 is the leading "All". A sponsor's id stays empty since it is
        // matched by name.
        assertEquals("Rep. Alvarez", sponsors.get(1).getFilterName());
        assertEquals("", sponsors.get(1).getFilterID());
        LinkedHashMap<String, ArrayList<BillsFilterDAO>> keywords = TemplateManager.parseFilterKeywordData(
                "{\"GetKeyWordsByGroupResult\":[{\"Group\":\"Education\",\"Keywords\":[{\"Name\":\"Teachers\",\"ID\":\"12\"}]},"
                        + "{\"Group\":\"Health\",\"Keywords\":[{\"Name\":\"School meals\",\"ID\":\"22\"}]}]}", "House", "Bills");
        // Each key is prefix, group and postfix joined by spaces: "House" + "Education" + "Bills"
        // gives "House Education Bills".
        assertEquals(Arrays.asList("House Education Bills", "House Health Bills"), new ArrayList<>(keywords.keySet()));
        // Index 1 again skips the group's leading "All"; the keyword keeps its service ID "12".
        assertEquals("12", keywords.get("House Education Bills").get(1).getFilterID());
    }

    @Test
    public void allChecksTheWholeGroupAndUncheckingAnItemClearsAll() {
        // Checking "All" (row 0) selects all four items. Unchecking Oppose (row 2) clears Oppose
        // and "All", leaving Support and Monitor checked.
        row(0).setChecked(true);
        assertEquals(Arrays.asList(true, true, true, true), selected());
        row(2).setChecked(false);
        assertEquals(Arrays.asList(false, true, false, true), selected());
    }

    @Test
    public void checkingTheLastUncheckedItemChecksAll() {
        row(1).setChecked(true);
        row(3).setChecked(true);
        // With two of the three items checked, "All" stays off.
        assertEquals(Arrays.asList(false, true, false, true), selected());
        row(2).setChecked(true);
        // Checking the last item completes the set, so "All" is checked too.
        assertEquals(Arrays.asList(true, true, true, true), selected());
    }
}
