/*
 * Stores one service page of five directory records for screen 25 and builds the filter screen's
 * groups from it before each test. Each test then marks values checked and runs the same filter,
 * sort-column lookup and search calls that the directory screen makes. The groups map is shared:
 * check changes it in place and search reads it, so checks within a test add up in the order they
 * are made. Results are compared by the Name field decoded from each match's fieldData JSON.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldeza.db.DatabaseHelper;
import com.jaldeza.model.DSResponse;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.Item;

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
 * The directory's filter and sort rules, as the screen runs them: the service page stored by DsParsing, the
 * filter screen's groups from DatabaseHelper.getDSFilterData, the checked values that DSFilterActivity.filterDataList
 * hands back, and the search that SearchDS runs on them.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryFilterSortRulesTest {

    private Context context;
    private LinkedHashMap<String, ArrayList<Item>> groups;

    /**
     * FieldData is itself a JSON string inside the record, hence the doubled escaping; the search,
     * filter and sort columns are arrays of column name and value pairs.
     */
    private static String record(String key, String first, String last, String county, String school) {
        return "{\"PrimaryKey\":\"" + key + "\",\"FieldData\":\"{\\\"Name\\\":\\\"" + first + " " + last + "\\\"}\","
                + "\"SearchData\":[{\"ColumnName\":\"Name\",\"ColumnValue\":\"" + first + " " + last + "\"}],"
                + "\"FilterData\":[{\"ColumnName\":\"County\",\"ColumnValue\":\"" + county + "\"},"
                + "{\"ColumnName\":\"School\",\"ColumnValue\":\"" + school + "\"}],"
                + "\"SortData\":[{\"ColumnName\":\"LastName\",\"ColumnValue\":\"" + last + "\"},"
                + "{\"ColumnName\":\"FirstName\",\"ColumnValue\":\"" + first + "\"}]}";
    }

    private static DataResponse.FilterColumns filter(String name, String shown) {
        // FilterColumns is an inner class, so an enclosing DataResponse instance is needed to
        // create one.
        DataResponse.FilterColumns column = new DataResponse().new FilterColumns();
        column.ColumnName = name;
        column.ColumnDisplayName = shown;
        return column;
    }

    @Before
    public void storeAPageAndOpenTheFilterScreen() {
        context = RuntimeEnvironment.getApplication();
        String page = "{\"ScreenId\":\"25\",\"ServerResponseDateTime\":\"2024-03-01T08:00:00\",\"DirectorySearchData\":["
                + record("1", "Carlos", "Diaz", "North County", "Central High") + ","
                + record("2", "Rosa", "Vidal", "South County", "Lakeside Elementary") + ","
                + record("3", "Tomas", "Reyes", "South County", "Lakeside Elementary") + ","
                + record("4", "Julia", "Navarro", "East County", "Hillview Middle") + ","
                + record("5", "Sofia", "Castro", "South County", "Hillview Middle") + "]}";
        DsParsing.parseRefinedDSData(context, new ArrayList<>(Arrays.asList(page)), "app");
        // the School column is shown as "Campus": the filter screen's groups go by the shown name
        groups = DatabaseHelper.getmDatabaseHelperInstance(context).getDSFilterData("25", "app",
                Arrays.asList(filter("County", "County"), filter("School", "Campus")));
    }

    private void check(String group, String... values) {
        // Values not named keep their state, so checks only ever add; an unknown group makes
        // groups.get return null and the loop throw.
        for (Item item : groups.get(group))
            if (Arrays.asList(values).contains(item.name)) item.isChecked = true;
    }

    /** The names that the list shows for the checked values, sorted on the sort field as the sort screen returns it. */
    private List<String> search(String keyword, String sortName, boolean ascending) {
        LinkedHashMap<String, ArrayList<Item>> checked = DSFilterActivity.filterDataList(groups);
        // Turns the sort name that the sort screen shows into the stored column to sort on.
        String sortColumn = DatabaseHelper.getmDatabaseHelperInstance(context).getDSSortingColumnName("25", "app", sortName);
        List<String> names = new ArrayList<>();
        for (DSResponse r : DsParsing.getSearchedDsFieldData(context, keyword, "25", checked, sortColumn, ascending, false, null, null))
            names.add(new Gson().fromJson(r.fieldData, JsonObject.class).get("Name").getAsString());
        return names;
    }

    @Test
    public void eachGroupListsItsValuesLedByAll() {
        assertEquals(Arrays.asList("County", "Campus"), new ArrayList<>(groups.keySet()));
        List<String> campuses = new ArrayList<>();
        for (Item item : groups.get("Campus")) campuses.add(item.name);
        // Values come sorted, once each, after All: five records share three campuses, two of them
        // used twice.
        assertEquals(Arrays.asList("All", "Central High", "Hillview Middle", "Lakeside Elementary"), campuses);
    }

    @Test
    public void checkedValuesOfAGroupWidenAndGroupsNarrowEachOther() {
        check("Campus", "Lakeside Elementary", "Hillview Middle");
        // Two campuses checked in one group widen the match to either of them: four of the five
        // records, ordered by first name.
        assertEquals(Arrays.asList("Julia Navarro", "Rosa Vidal", "Sofia Castro", "Tomas Reyes"), search("", "FirstName", true));
        check("County", "South County");
        // A county checked in another group narrows the result to records matching both groups,
        // which drops the East County record.
        assertEquals(Arrays.asList("Rosa Vidal", "Sofia Castro", "Tomas Reyes"), search("", "FirstName", true));
    }

    @Test
    public void onlyCheckedValuesGoBackUnderTheirColumn() {
        check("Campus", "Central High");
        LinkedHashMap<String, ArrayList<Item>> checked = DSFilterActivity.filterDataList(groups);
        // The key is FILTER2, neither the shown name nor School, and County, with nothing checked,
        // has no entry.
        assertEquals(Arrays.asList("FILTER2"), new ArrayList<>(checked.keySet()));
        assertEquals(1, checked.get("FILTER2").size());
        assertEquals("Central High", checked.get("FILTER2").get(0).name);
    }

    @Test
    public void allInAGroupDoesNotNarrow() {
        check("County", "All", "North County");
        // Checking All beside North County still leaves all five records, so All lifts that
        // group's narrowing.
        assertEquals(5, search("", "Default", true).size());
    }

    @Test
    public void sortFieldAndOrderApplyToTheKeywordsMatches() {
        assertEquals(Arrays.asList("Rosa Vidal", "Tomas Reyes", "Julia Navarro", "Carlos Diaz", "Sofia Castro"), search("", "LastName", false));
        // The keyword os matches two names, which stay in descending last-name order.
        assertEquals(Arrays.asList("Rosa Vidal", "Carlos Diaz"), search("os", "LastName", false));
        // The Default sort puts the same two matches in the other order.
        assertEquals(Arrays.asList("Carlos Diaz", "Rosa Vidal"), search("os", "Default", false));
    }
}
