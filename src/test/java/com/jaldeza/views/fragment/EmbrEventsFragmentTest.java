/*
 * Opens the events calendar, taps one event into its detail, and checks the single intent that Add
 * to Calendar sends. That intent is a calendar-event edit carrying the title, the place, the begin
 * and end times, and a description ending in the event's text.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.launcher.Launcher;

/** The events calendar: the server's events listed by date, an event's detail, and the event added to the device calendar. */
@RunWith(RobolectricTestRunner.class)
public class EmbrEventsFragmentTest {

    @Test
    public void anEventsDetailAddsItToTheDeviceCalendar() throws Exception {
        Launcher app = new Launcher();
        app.launch();
        assertTrue(app.tap("Events Calendar"));
        assertNotNull(app.find("Board meeting"));

        assertTrue(app.tap("Parent-teacher conference"));
        assertNotNull(app.find("April 03 2024"));
        assertNotNull(app.find("Main Hall"));
        assertTrue(app.tap("Add to Calendar"));

        // Exactly one intent is sent, so the tap starts nothing else before the calendar edit.
        assertEquals(1, app.sent.size());
        Intent event = app.sent.get(0);
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("vnd.android.cursor.item/event", event.getType());
        assertEquals("Parent-teacher conference", event.getStringExtra("title"));
        assertEquals("Main Hall", event.getStringExtra("eventLocation"));
        // 5 pm to 7 pm at the event's offset of -04:00
        assertEquals(1712178000000L, event.getLongExtra("beginTime", 0));
        // End minus begin is 7,200,000 ms, the two hours from 5 pm to 7 pm.
        assertEquals(1712185200000L, event.getLongExtra("endTime", 0));
        assertTrue(event.getStringExtra("description").endsWith("Description: Meet your child's teachers."));
    }
}
