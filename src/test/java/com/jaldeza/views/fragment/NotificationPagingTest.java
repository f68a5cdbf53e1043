package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The notification centre's received list comes a page at a time: scrolling to its end loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPagingTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        app.tap("Notifications");
        app.idle(2);
        RecyclerView list = (RecyclerView) app.find("pn_adapter_recycler_list");
        assertEquals(21, list.getAdapter().getItemCount());  // the first page of 20 of the 22 for channel 1 and for all, and its loading row
        app.scroll("pn_adapter_recycler_list");
        app.idle(2);
        app.scroll("pn_adapter_recycler_list");
        app.idle(2);
        assertNotNull(app.find("Week 1 newsletter"));                            // the oldest of the 22, on the second page
    }
}
