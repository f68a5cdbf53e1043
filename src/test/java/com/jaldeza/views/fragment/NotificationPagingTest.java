package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.launcher.Launcher;

/** The notification centre's received list comes a page at a time: scrolling to its end loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPagingTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        app.tap("Notifications");
        wait(app);
        RecyclerView list = (RecyclerView) app.find("pn_adapter_recycler_list");
        assertEquals(21, list.getAdapter().getItemCount());  // the first page of 20 of the 22 for channel 1 and for all, and its loading row
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10);
        wait(app);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        wait(app);
        assertNotNull(app.find("Week 1 newsletter"));                            // the oldest of the 22, on the second page
    }

    private static void wait(Launcher app) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        app.settle();
    }
}
