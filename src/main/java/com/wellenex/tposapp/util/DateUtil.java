/*
 * Formats and parses dates in the China locale and finds a month's last day at midnight; each call
 * makes its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.wellenex.tposapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * The text as a date; text that does not match the pattern throws IllegalArgumentException.
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            // Rewrapping the checked ParseException as unchecked keeps its message and cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * The last day of the month (1-based), at midnight.
     */
    public static Date getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time of day, so the result is midnight.
        calendar.clear();
        // Calendar months are 0-based, so month 2 sets February, whose maximum day then comes out
        // as 28 or 29 for that year.
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static Date monthDate(int year, int month) {
        return getLastDayOfMonth(year, month);
    }
}
