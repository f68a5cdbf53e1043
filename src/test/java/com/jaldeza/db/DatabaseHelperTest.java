/*
 * Checks DatabaseHelper's directory search. Gson parses four records into DSResponse objects, and
 * storeDsData stores them under "25" and "app". The County filter values are then read back, one
 * of them is checked, and two searches are run, with and without a search term. The filter,
 * sort-column and search calls all read what storeDsData wrote, so they must come after it.
 */
package com.jaldeza.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.jaldeza.model.DSResponse;
import com.jaldeza.model.DataResponse;
import com.jaldeza.model.Item;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    // DatabaseHelper keeps one instance per process; each test has an application (and data dir) of its own
    @Before
    public void newHelperForThisApplication() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("mDatabaseHelper");
        instance.setAccessible(true);
        // The field is static, so the target is null; the next getmDatabaseHelperInstance call
        // creates a fresh helper.
        instance.set(null, null);
    }

    /**
     * Builds a record in single-quoted JSON, which Gson reads leniently. fieldData holds the Name
     * that names(Cursor) reads back. sortVal1 is the second word of the name, so "Carlos Diaz"
     * sorts as "Diaz", and a one-word name would throw at split(" ")[1].
     */
    private static String record(String key, String name, String county, String school) {
        return "{primary_key:'" + key + "', fieldData:'{\"Name\":\"" + name + "\"}', columnvalue1:'" + name + "',"
                + " filterVal1:'" + county + "', filterVal2:'" + school + "', sortVal1:'" + name.split(" ")[1] + "',"
                + " dsData:{FilterData:[{ColumnName:'County'},{ColumnName:'School'}], SortData:[{ColumnName:'LastName'}]}}";
    }

    /** The directory search: filter values per filter, a checked value narrows, the sort field orders. */
    @Test
    public void directorySearchFiltersOnCheckedValuesAndSortsOnTheSortField() {
        DatabaseHelper db = DatabaseHelper.getmDatabaseHelperInstance(RuntimeEnvironment.getApplication());
        List<DSResponse> records = new Gson().fromJson("[" + record("1", "Carlos Diaz", "North", "Central High") + ","
                + record("2", "Elena Soto", "North", "Central High") + "," + record("3", "Ana Bell", "South", "West Elementary") + ","
                + record("4", "Omar Acosta", "North", "West Elementary") + "]", new TypeToken<List<DSResponse>>() {}.getType());
        db.storeDsData(new ArrayList<Object>(Arrays.asList(records)), "25", "app");

        DataResponse.FilterColumns county = new DataResponse().new FilterColumns();
        county.ColumnName = "County";
        county.ColumnDisplayName = "County";
        LinkedHashMap<String, ArrayList<Item>> filters = db.getDSFilterData("25", "app", Arrays.asList(county));
        // "All" comes first, then each distinct county once, in order.
        assertEquals(Arrays.asList("All", "North", "South"), names(filters.get("County")));

        // as DSFilterActivity.filterDataList hands it over: the checked values under their DSDATA column
        Item north = filters.get("County").get(1);
        // Index 1 is North because "All" takes index 0.
        north.isChecked = true;
        LinkedHashMap<String, ArrayList<Item>> checked = new LinkedHashMap<>();
        checked.put("FILTER1", new ArrayList<>(Arrays.asList(north)));
        String sortColumn = db.getDSSortingColumnName("25", "app", "LastName");

        // Checking North drops Ana Bell. With false, the three remaining records come back by last
        // name descending: Soto, Diaz, Acosta.
        assertEquals(Arrays.asList("Elena Soto", "Carlos Diaz", "Omar Acosta"),
                names(db.getSearchedDirectoroySearch("", "25", checked, sortColumn, false, false, null, null)));
        // "os" matches Carlos and Acosta but not Soto; with true, the two come back by last name
        // ascending: Acosta, Diaz.
        assertEquals(Arrays.asList("Omar Acosta", "Carlos Diaz"),
                names(db.getSearchedDirectoroySearch("os", "25", checked, sortColumn, true, false, null, null)));
    }

    private static List<String> names(List<Item> items) {
        List<String> names = new ArrayList<>();
        for (Item item : items) {
            names.add(item.name);
        }
        return names;
    }

    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The first column holds the record's fieldData JSON, and its Name is what the test
            // compares.
            names.add(new Gson().fromJson(cursor.getString(0), JsonObject.class).get("Name").getAsString());
        }
        cursor.close();
        return names;
    }
}
