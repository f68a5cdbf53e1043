/*
 * Builds a month grid of day cells from mMonth and keeps mWeek as the row that stays visible when
 * collapsed. reload rebuilds the title, the weekday header and all rows, then calls redraw, which
 * only restyles the existing cells for selection, today and event dots. Cell clicks call redraw
 * alone. The month and week buttons, the expand icon and moveToDate change mMonth or mWeek and
 * call reload. mMonth always stays on the 1st of its month, so leadingBlanks, weekOf and weekCount
 * describe the month shown.
 */
package com.jaldeza.views.eventcalendarview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldeza.views.eventcalendarview.data.Day;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A month of days, one row a week, with a dot under each day that has events, today and the
 * selected day marked. Collapsed, it shows only the week of the selected day and its buttons move
 * by weeks; expanded, the whole month and its buttons move by months. The expand icon switches
 * between the two. A tap on a day selects it and tells the listener.
 */
public class CollapsibleCalendar extends UICalendar {

    /** Told about the calendar's changes. */
    public interface CalendarListener {
        void onDaySelect();

        void onItemClick(View v);

        void onDataUpdate();

        void onMonthChange();

        void onWeekChange(int position);
    }

    private static final String DATE_FORMAT = "MM/dd/yyyy";

    // These fields have no initializers: UICalendar's constructor already calls reload() and
    // redraw(), before this class's initializers would run.
    private Calendar mMonth;
    /**
     * Zero-based row of the shown month that stays visible when collapsed.
     */
    private int mWeek;
    /**
     * MM/dd/yyyy strings of the days that get an event dot, matched as exact strings.
     */
    private Set<String> mEventDates;
    private CalendarListener mListener;
    /**
     * Cells of the real days now built: reload clears it and makeCell adds one per day, so blank
     * cells are not in it.
     */
    private List<DayCell> mCells;

    private static class DayCell {
        Day day;
        View view;
        TextView text;
        View dot;
    }

    public CollapsibleCalendar(Context context) {
        super(context);
        mMonth = Calendar.getInstance();
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        // Computed after mMonth is moved to the 1st, because weekOf counts from that month's
        // leading blanks; it selects today's row.
        mWeek = weekOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        mEventDates = Collections.emptySet();
        mCells = new ArrayList<DayCell>();

        mBtnPrevMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        mBtnNextMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        mBtnPrevWeek.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWeek(-1);
            }
        });
        mBtnNextWeek.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWeek(1);
            }
        });
        expandIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(getState() == STATE_COLLAPSED ? STATE_EXPANDED : STATE_COLLAPSED);
                reload();
            }
        });
        // The first build that draws anything, now that every field is set.
        reload();
    }

    public void setCalendarListener(CalendarListener listener) {
        mListener = listener;
    }

    public void setExpandIconVisible(boolean visible) {
        expandIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Day getSelectedDay() {
        return getSelectedItem();
    }

    /**
     * Marks the given dates (MM/dd/yyyy) as having events, then selects date and shows its month
     * and week; with an empty date, the first of the given dates.
     */
    public void moveToDate(Set<String> eventDates, String date) {
        mEventDates = eventDates != null ? eventDates : Collections.<String>emptySet();
        String target = date;
        if ((target == null || target.isEmpty()) && !mEventDates.isEmpty()) {
            // With no date given, falls back to whichever event date the set's iterator returns
            // first.
            target = mEventDates.iterator().next();
        }
        if (target != null && !target.isEmpty()) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(target));
                setSelectedItem(new Day(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
                mMonth.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
                mWeek = weekOf(cal.get(Calendar.DAY_OF_MONTH));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reload();
        if (mListener != null) {
            mListener.onDataUpdate();
        }
    }

    private void changeMonth(int step) {
        mMonth.add(Calendar.MONTH, step);
        // Each month move starts at the month's first row.
        mWeek = 0;
        reload();
        if (mListener != null) {
            mListener.onMonthChange();
        }
    }

    private void changeWeek(int step) {
        mWeek += step;
        if (mWeek < 0) {
            // The month before, at its last week.
            mMonth.add(Calendar.MONTH, -1);
            // weekCount() runs after the month has moved back, so it counts that month's rows, for
            // example 5 for a 31-day month with 2 leading blanks.
            mWeek = weekCount() - 1;
        } else if (mWeek >= weekCount()) {
            mMonth.add(Calendar.MONTH, 1);
            mWeek = 0;
        }
        reload();
        if (mListener != null) {
            mListener.onWeekChange(mWeek);
        }
    }

    /** Blank cells before the 1st of the shown month, for the first day of the week. */
    private int leadingBlanks() {
        int firstWeekday = mMonth.get(Calendar.DAY_OF_WEEK) - 1; // Sunday is 0
        // Example: a month whose 1st is a Wednesday gives 3; with getFirstDayOfWeek() returning 1
        // that is (3 - 1 + 7) % 7 = 2 blank cells. The +7 keeps the result non-negative.
        return (firstWeekday - getFirstDayOfWeek() + 7) % 7;
    }

    private int weekOf(int dayOfMonth) {
        // With 2 blanks, days 1 to 5 are in row 0 and day 6 starts row 1: (2 + 6 - 1) / 7 = 1.
        return (leadingBlanks() + dayOfMonth - 1) / 7;
    }

    private int weekCount() {
        // Rounds up to whole rows: 2 blanks and 31 days give (2 + 31 + 6) / 7 = 5.
        return (leadingBlanks() + mMonth.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    @Override
    public void reload() {
        // Returns until the constructor has set mMonth.
        if (mMonth == null) {
            return;
        }
        Context context = getContext();
        mTxtTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(mMonth.getTime()));

        mTableHead.removeAllViews();
        TableRow head = new TableRow(context);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays(); // index 1 is Sunday
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            // getFirstDayOfWeek() counts Sunday as 0 while the symbol array counts it as 1, hence
            // the +1; with 1 the header starts at Monday and wraps round to Sunday.
            name.setText(weekdays[(getFirstDayOfWeek() + i) % 7 + 1]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(getTextColor());
            head.addView(name, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
        }
        mTableHead.addView(head);

        mTableBody.removeAllViews();
        mCells.clear();
        int blanks = leadingBlanks();
        int daysInMonth = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int weeks = weekCount();
        // Keeps the kept row inside this month, for example row 5 becomes row 4 in a month of 5
        // rows.
        mWeek = Math.min(mWeek, weeks - 1);
        for (int week = 0; week < weeks; week++) {
            TableRow row = new TableRow(context);
            for (int i = 0; i < 7; i++) {
                // With 2 blanks, row 0 gives -1 and 0 in its first two columns, which become empty
                // views, and day 1 in the third.
                int dayOfMonth = week * 7 + i - blanks + 1;
                View cellView;
                if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                    cellView = new View(context);
                } else {
                    cellView = makeCell(context, new Day(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH), dayOfMonth));
                }
                row.addView(cellView, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f));
            }
            // Collapsed, only the current week is shown.
            row.setVisibility(getState() == STATE_COLLAPSED && week != mWeek ? View.GONE : View.VISIBLE);
            mTableBody.addView(row);
        }
        expandIconView.setPointingUp(getState() == STATE_EXPANDED);
        redraw();
    }

    private View makeCell(Context context, Day day) {
        final DayCell cell = new DayCell();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(0, (int) (4 * density), 0, (int) (4 * density));

        cell.text = new TextView(context);
        cell.text.setText(String.valueOf(day.getDay()));
        cell.text.setGravity(Gravity.CENTER);
        int size = (int) (32 * density);
        layout.addView(cell.text, new LinearLayout.LayoutParams(size, size));

        cell.dot = new View(context);
        int dotSize = (int) (5 * density);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        dotParams.topMargin = (int) (2 * density);
        layout.addView(cell.dot, dotParams);

        cell.day = day;
        cell.view = layout;
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only redraw runs, so row visibility stays as built; mWeek is still updated so
                // that the next reload, such as collapsing, shows the clicked day's week. The
                // listener hears onItemClick with the cell before onDaySelect.
                setSelectedItem(cell.day);
                mWeek = weekOf(cell.day.getDay());
                redraw();
                if (mListener != null) {
                    mListener.onItemClick(v);
                    mListener.onDaySelect();
                }
            }
        });
        mCells.add(cell);
        return layout;
    }

    private static boolean sameDay(Day a, Day b) {
        // False when either day is null, so no cell is highlighted while nothing is selected.
        return a != null && b != null && a.getYear() == b.getYear() && a.getMonth() == b.getMonth()
                && a.getDay() == b.getDay();
    }

    @Override
    protected void redraw() {
        // Returns until the constructor has created mCells.
        if (mCells == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        Day today = new Day(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Day selected = getSelectedItem();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        for (DayCell cell : mCells) {
            // Selection is checked first, so a selected today gets the selected style.
            if (sameDay(cell.day, selected)) {
                cell.text.setBackground(getSelectedItemBackgroundDrawable());
                cell.text.setTextColor(getSelectedItemTextColor());
            } else if (sameDay(cell.day, today)) {
                cell.text.setBackground(getTodayItemBackgroundDrawable());
                cell.text.setTextColor(getTodayItemTextColor());
            } else {
                cell.text.setBackground(null);
                cell.text.setTextColor(getTextColor());
            }
            Calendar date = Calendar.getInstance();
            // Day's month is zero-based like Calendar's, so it is passed unchanged, and the
            // formatter prints month 0 as 01, matching the MM/dd/yyyy strings in mEventDates.
            date.set(cell.day.getYear(), cell.day.getMonth(), cell.day.getDay());
            boolean hasEvent = mEventDates.contains(format.format(date.getTime()));
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getEventColor());
            cell.dot.setBackground(dot);
            // INVISIBLE rather than GONE keeps the dot's space, so cells with and without events
            // have the same height.
            cell.dot.setVisibility(hasEvent ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
