/*
 * Stand-in for Android-PickerView's TimePickerView (library not served): year / month / day / hour /
 * minute / second columns (as the type flags show them) within the date range; returnData() hands
 * the chosen Date to the select listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final ListView[] columns = new ListView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < columns.length; i++) {
            // A new year or month changes the number of days.
            columns[i] = addColumn(i < 2 ? () -> fill(columns[2], numbers(2), selected(columns[2]), LABELS[2]) : () -> { });
            columns[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < columns.length; i++) {
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            fill(columns[i], numbers(i), value - first(i), LABELS[i]);
        }
    }

    private int first(int column) {
        // Only the year column is bounded by startDate and endDate here. Months, days and times
        // always span their full ranges, and an out-of-range choice is clamped only on confirm.
        // The library instead narrows those wheels when the chosen year is at an end of the range.
        if (column == 0) {
            return options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        }
        return column < 3 ? 1 : 0;
    }

    private int last(int column) {
        switch (column) {
            case 0:
                return options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
            case 1:
                return 12;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(value(0), value(1) - 1, 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private List<String> numbers(int column) {
        List<String> numbers = new ArrayList<>();
        for (int n = first(column); n <= last(column); n++) {
            numbers.add(String.valueOf(n));
        }
        return numbers;
    }

    private int value(int column) {
        return first(column) + selected(columns[column]);
    }

    /** The chosen date, moved into the range when it lies outside. */
    @Override
    public void returnData() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
        if (options.startDate != null && date.before(options.startDate)) {
            date = (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && date.after(options.endDate)) {
            date = (Calendar) options.endDate.clone();
        }
        options.timeSelectListener.onTimeSelect(date.getTime(), clickView);
    }
}
