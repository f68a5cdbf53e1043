package com.jaldeza.views.billtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** All Bills from the home screen: every bill, page by page, then the list that a tracking-level filter leaves, and a bill searched by its number. */
@RunWith(RobolectricTestRunner.class)
public class AllBillsJobTest {

    @Test
    public void allBillsPagedThenFilteredByTrackingLevel() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        app.tap("All Bills");
        app.idle(3);
        assertEquals("All Bills (32)", ((AppCompatActivity) app.top()).getSupportActionBar().getTitle().toString());

        // a page holds 30 bills: the end of the list brings the next page
        RecyclerView list = (RecyclerView) app.find("pn_adapter_recycler_list");
        assertEquals(30 + 1, list.getAdapter().getItemCount()); // and the loading row
        list.scrollToPosition(30);
        app.idle(2);
        list.scrollToPosition(31);
        app.settle();
        assertNotNull(app.find("HB 218"));

        app.tap("tvFilter");
        assertTrue(app.top() instanceof BillTrackingFilterActivity);
        app.tap("Tracking Level");
        app.tap("Oppose");
        assertEquals("Oppose", ((TextView) app.find("seletionStatus")).getText().toString());
        app.tap("btnApply");
        app.idle(3);
        assertEquals("Results (3)", ((AppCompatActivity) app.top()).getSupportActionBar().getTitle().toString());
        assertNotNull(app.find("HB 131"));
        assertNotNull(app.find("SB 19"));
        assertNull(app.find("HB 101"));

        app.tap("tvSearch");                                // a bill by its number, with the Search button
        app.type("billNumberEdittext", "102");
        app.tap("searchBillButton");
        app.idle(2);
        assertEquals("HB 102", ((TextView) app.find("billNumberTextview")).getText().toString());
    }
}
