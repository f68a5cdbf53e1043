/*
 * Walks the Bill Tracker flow through the Launcher: it taps a tracking level, checks the bill
 * list's title and count, and opens a bill's detail. It then backs out to the tracker screen and
 * searches for a bill by number. The titles, counts and bill names asserted are those of the
 * server answers the test setup provides.
 */
package com.jaldeza.views.billtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** Bill Tracker from the home screen: the tracking levels, a level's bills, a bill's detail, and a bill found by number. */
@RunWith(RobolectricTestRunner.class)
public class BillTrackerJobTest {

    private Launcher app;

    /** Lists come up a moment after their answer. */
    private void settle() throws Exception {
        app.idle(3);
    }

    @Test
    public void levelsListBillsAndSearchByNumberOpensDetail() throws Exception {
        app = new Launcher();
        app.launch();
        app.tap("Bill Tracker");
        assertNotNull(app.find("Support"));
        assertNotNull(app.find("Oppose"));

        app.tap("Support");
        settle();
        // The title gives the level name and its bill count, read from the top activity's action
        // bar.
        assertEquals("Support Bills (7)", ((AppCompatActivity) app.top()).getSupportActionBar().getTitle().toString());
        assertNotNull(app.find("HB 101"));
        app.tap("HB 101");
        settle();
        assertEquals("School Funding Formula Update", ((TextView) app.find("billNameTextview")).getText().toString());
        assertEquals("Rep. Alvarez", ((TextView) app.find("sponsorDetailTextView")).getText().toString());
        // The first back leaves the detail for the list; the second returns to the tracker screen
        // with the bill-number box.
        app.back();
        app.back();

        app.type("billNumberEdittext", "102");
        app.tap("searchBillButton");
        settle();
        assertEquals("HB 102", ((TextView) app.find("billNumberTextview")).getText().toString());
        assertEquals("Teacher Salary Increase Act", ((TextView) app.find("billNameTextview")).getText().toString());
        // Its absence shows that the search opened the bill's detail in place of the tracker
        // screen's levels.
        assertNull(app.find("trackingLevelsLayout"));
    }
}
