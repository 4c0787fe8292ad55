package com.daldalor.fan_engine.utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and arithmetic in the device's time zone and locale.
 */
public class DateUtils {

    /**
     * Newest first: -1 when d1 is after d2, 1 when d1 is before d2, 0 when equal. Sorting with it
     * puts the latest date first.
     */
    public static int compareByDate(Date d1, Date d2) {
        return d2.compareTo(d1);
    }

    public static boolean isSameDay(Date d1, Date d2) {
        return org.apache.commons.lang3.time.DateUtils.isSameDay(d1, d2);
    }

    /**
     * The same day at 00:00:00.000.
     */
    public static Date zeroOutDate(Date date) {
        return org.apache.commons.lang3.time.DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
    }

    public static Date truncateDate(Date date) {
        return zeroOutDate(date);
    }

    public static Date truncateSeconds(Date date) {
        return org.apache.commons.lang3.time.DateUtils.truncate(date, Calendar.MINUTE);
    }

    public static Date addDays(Date date, int days) {
        return org.apache.commons.lang3.time.DateUtils.addDays(date, days);
    }

    public static Date addHours(Date date, int hours) {
        return org.apache.commons.lang3.time.DateUtils.addHours(date, hours);
    }

    public static Date addMinutes(Date date, int minutes) {
        return org.apache.commons.lang3.time.DateUtils.addMinutes(date, minutes);
    }

    /**
     * Medium date in the device locale, e.g. "Aug 12, 2019".
     */
    public static String getDateString(Date date) {
        return getDateString(date, null);
    }

    /**
     * A null format gives the medium date of the device locale. A null date gives null.
     */
    public static String getDateString(Date date, String format) {
        if (date == null) {
            return null;
        }
        DateFormat dateFormat = format != null ? new SimpleDateFormat(format) : DateFormat.getDateInstance(DateFormat.MEDIUM);
        return dateFormat.format(date);
    }

    /**
     * e.g. "Aug 12, 2019, 7:30 PM".
     */
    public static String getDateTimeString(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    /**
     * e.g. "Aug 12".
     */
    public static String getMonthAndDay(Date date) {
        return getDateString(date, "MMM d");
    }

    /**
     * e.g. "7:30 PM".
     */
    public static String getTime(Date date) {
        return getDateString(date, "h:mm a");
    }

    /**
     * Short time of the device locale, e.g. "7:30 PM" or "19:30".
     */
    public static String getTimeString(Date date) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }

    /**
     * The day of month with its English ordinal suffix: 1 gives "1st", 12 gives "12th", 23 gives
     * "23rd".
     */
    public static String getDateOrdinal(int day) {
        if (day >= 11 && day <= 13) {
            return day + "th";
        }
        switch (day % 10) {
            case 1:
                return day + "st";
            case 2:
                return day + "nd";
            case 3:
                return day + "rd";
            default:
                return day + "th";
        }
    }

    /**
     * e.g. "5 minutes ago".
     */
    public static String getRelativeTimeAgo(Date date) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(),
                System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The time for today's dates, otherwise month and day.
     */
    public static String getRelativeDateTime(Date date) {
        return isSameDay(date, new Date()) ? getTime(date) : getMonthAndDay(date);
    }

    /**
     * The relative day and the time, e.g. "Yesterday, 7:30 PM".
     */
    public static String getRelativeDateAndTime(Date date) {
        CharSequence day = android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(),
                System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS);
        return day + ", " + getTime(date);
    }
}
