/*
 * Checks the UtilityManager date helpers and the calendar hand-off against events read from the
 * server's events.json file. Tests that change the default time zone rely on restoreZone. It runs
 * after every test and resets the zone captured when the instance was made, so a zone change does
 * not leak into later tests.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldeza.model.CalanderData;
import com.jaldeza.util.UtilityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.List;
import java.util.TimeZone;

/** How the events calendar reads its events' dates: offsets, the day shown in a row, the device calendar's times. */
@RunWith(RobolectricTestRunner.class)
public class EventDatesTest {

    /**
     * Captured when the instance is made, before any test changes the default.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    /** The events as the server sends them. */
    private static CalanderData event(int id) throws Exception {
        try (FileReader in = new FileReader("stubs/server/data/events.json")) {
            List<CalanderData> events = new Gson().fromJson(in, new TypeToken<List<CalanderData>>() {}.getType());
            for (CalanderData e : events) if (e.Id == id) return e;
        }
        // Reached only when no event in the file has that id.
        throw new AssertionError("no event " + id);
    }

    @Test
    public void anEventsOffsetIsTakenOffItsLocalTime() {
        long fivePm = 1712163600000L;
        // The sign is reversed: -04:00 adds 4 × 3,600,000 = 14,400,000 ms, and +05:30 takes off
        // 19,800,000 ms.
        assertEquals(fivePm + 4 * 3600000L, UtilityManager.convertOffset("-04:00", String.valueOf(fivePm)));
        assertEquals(fivePm - 5 * 3600000L - 30 * 60000L, UtilityManager.convertOffset("+05:30", String.valueOf(fivePm)));
    }

    @Test
    public void aRowShowsTheEventsOwnDayWhateverTheDevicesZone() {
        // A zone far from the event's own is set, so the day, month and date would shift if the
        // helpers formatted in the device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"));
        // 2024-04-03 23:30 as the event's local time
        assertEquals("03", UtilityManager.getDayFormat("1712187000000"));
        assertEquals("Apr", UtilityManager.getMonthFormat("1712187000000"));
        assertEquals("April 03 2024", UtilityManager.getDateFormat("1712187000000"));
    }

    @Test
    public void aTimedEventGoesToTheCalendarWithItsEndAndAnAllDayOneWithout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UtilityManager.addToNativeCalendar(event(500), activity);
        Intent timed = shadowOf(activity).getNextStartedActivity();
        // Begin and end are the event's local times plus four hours, the same shift as a -04:00
        // offset.
        assertEquals(1712163600000L + 4 * 3600000L, timed.getLongExtra("beginTime", 0));
        assertEquals(1712170800000L + 4 * 3600000L, timed.getLongExtra("endTime", 0));
        assertFalse(timed.hasExtra("allDay"));

        UtilityManager.addToNativeCalendar(event(502), activity);
        // getNextStartedActivity hands back started intents in order, so this one is the second
        // sent.
        Intent allDay = shadowOf(activity).getNextStartedActivity();
        assertTrue(allDay.getBooleanExtra("allDay", false));
        assertFalse(allDay.hasExtra("endTime"));
        assertEquals("Science fair", allDay.getStringExtra("title"));
    }
}
