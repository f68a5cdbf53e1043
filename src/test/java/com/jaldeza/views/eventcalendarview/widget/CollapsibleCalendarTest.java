/*
 * Builds a CollapsibleCalendar in a bare Activity and counts onDaySelect calls through a listener.
 * It checks which week rows and day cells show by reading the calendar's mTableBody and
 * expandIconView. moveToDate chooses the selected day from a set of event dates. The helpers
 * inspect table rows, and cells made of a day-number TextView plus a dot view, to tell shown days
 * and event days apart.
 */
package com.jaldeza.views.eventcalendarview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldeza.views.eventcalendarview.data.Day;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The events calendar of the capital impact screens: event days, the collapsed week, a tap on a day. */
@RunWith(RobolectricTestRunner.class)
public class CollapsibleCalendarTest {

    @Test
    public void opensOnTheFirstEventDayAndReportsATappedDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollapsibleCalendar calendar = new CollapsibleCalendar(activity);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals yet must count calls.
        final int[] selections = {0};
        calendar.setCalendarListener(new CollapsibleCalendar.CalendarListener() {
            @Override
            public void onDaySelect() {
                selections[0]++;
            }

            @Override
            public void onItemClick(View v) {
            }

            @Override
            public void onDataUpdate() {
            }

            @Override
            public void onMonthChange() {
            }

            @Override
            public void onWeekChange(int position) {
            }
        });

        // Not today: the first event date is selected, as the screen's list shows that date.
        Set<String> eventDates = new LinkedHashSet<String>(Arrays.asList("03/05/2024", "03/20/2024"));
        // The LinkedHashSet keeps insertion order, so the first event date is "03/05/2024". With
        // an empty second argument, that date becomes the selection.
        calendar.moveToDate(eventDates, "");
        Day day = calendar.getSelectedDay();
        assertEquals(2024, day.getYear());
        // The month is zero-based: March gives 2.
        assertEquals(2, day.getMonth());
        assertEquals(5, day.getDay());

        // Collapsed, only the week of the 5th (Sunday 3 to Saturday 9) is shown.
        assertEquals(1, visibleRows(calendar));
        // The 9th lies in the shown week. The 10th opens the next, hidden week, so dayCell skips
        // that row and returns null.
        assertNotNull(dayCell(calendar, "9"));
        assertEquals(null, dayCell(calendar, "10"));

        calendar.expandIconView.performClick();
        // Expanded, all six week rows of the month grid are visible.
        assertEquals(6, visibleRows(calendar));
        // The 20th is an event day and shows its dot. The 21st is not, and its dot is invisible
        // rather than removed.
        assertEquals(View.VISIBLE, dot(dayCell(calendar, "20")).getVisibility());
        assertEquals(View.INVISIBLE, dot(dayCell(calendar, "21")).getVisibility());

        dayCell(calendar, "20").performClick();
        // One tap fires onDaySelect once and moves the selection to March 20.
        assertEquals(1, selections[0]);
        assertEquals(20, calendar.getSelectedDay().getDay());
        assertEquals(2, calendar.getSelectedDay().getMonth());
    }

    private static int visibleRows(CollapsibleCalendar calendar) {
        int count = 0;
        for (int i = 0; i < calendar.mTableBody.getChildCount(); i++) {
            // Only rows whose visibility is VISIBLE count, so rows hidden while collapsed are left
            // out.
            if (calendar.mTableBody.getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    /** The shown cell of that day of the month, or null. */
    private static ViewGroup dayCell(CollapsibleCalendar calendar, String dayOfMonth) {
        for (int i = 0; i < calendar.mTableBody.getChildCount(); i++) {
            TableRow row = (TableRow) calendar.mTableBody.getChildAt(i);
            if (row.getVisibility() != View.VISIBLE) {
                continue;
            }
            for (int j = 0; j < row.getChildCount(); j++) {
                View cell = row.getChildAt(j);
                // Children that are not ViewGroups are skipped. A day cell's first child holds the
                // day number, and the first matching shown cell is returned.
                if (cell instanceof ViewGroup && dayOfMonth.equals(
                        ((TextView) ((ViewGroup) cell).getChildAt(0)).getText().toString())) {
                    return (ViewGroup) cell;
                }
            }
        }
        return null;
    }

    private static View dot(ViewGroup cell) {
        // A day cell must have exactly two children, the number and the dot, or the test fails
        // here.
        assertTrue(cell.getChildCount() == 2);
        return cell.getChildAt(1);
    }
}
