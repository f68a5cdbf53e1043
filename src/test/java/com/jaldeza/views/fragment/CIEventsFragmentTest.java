/*
 * Drives the Capitol Events screen through the Launcher on a phone. It opens the events list and
 * taps an event to reach its overview of time, place and speakers. It then switches to the Agenda
 * tab and opens an agenda item's detail. Texts with a leading space are matched exactly as the
 * screen renders them.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** Capitol events: the server's events by date, an event's overview and its agenda, an agenda item's detail. */
@RunWith(RobolectricTestRunner.class)
public class CIEventsFragmentTest {

    @Test
    public void anEventShowsItsOverviewAndAgenda() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        assertTrue(app.tap("Capitol Events"));
        assertNotNull(app.find("Lobby Day for School Meals"));

        assertTrue(app.tap("Education Policy Summit"));
        // The displayed date and time begin with a space, and find matches whole text, so the
        // space is needed.
        assertNotNull(app.find(" 09:00 AM Monday, April 15 2024"));
        assertNotNull(app.find(" Capitol Annex"));
        assertNotNull(app.find("Sen. Patel"));                                            // its speakers, each with initials
        assertEquals(Color.WHITE, ((TextView) app.find("SP")).getCurrentTextColor());    // white on the bar's blue

        assertTrue(app.tap("Agenda"));
        // Agenda is the pager's second page, index 1.
        assertEquals(1, ((ViewPager) app.find("viewpager")).getCurrentItem());
        assertNotNull(app.find("Opening remarks"));
        assertNotNull(app.find("Hall A"));
        assertTrue(app.tap("Opening remarks"));
        // The item's detail lists its speaker, again with a leading space.
        assertNotNull(app.find(" Sen. Patel"));
    }
}
