/*
 * Formats the current time and compares two times written in the minute-precision form those
 * formatters produce. A new SimpleDateFormat is made on every call because the class keeps mutable
 * parse state and cannot be shared across threads.
 */
package com.dorvivia.glzhyh.utils.picture;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";

    /** Now as "yyyy-MM-dd HH:mm", the form the time pickers write. */
    public static String getDataNow() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDataNow1() {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm" times: 1 when the end is before the start, 2 when they are
     * equal, 3 when the end is later, 0 when either cannot be read.
     */
    public static int timeCompare(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            // compareTo gives the sign of end against start; for example, start 08:00 and end
            // 09:30 on the same day give a positive value and so 3.
            int c = end.compareTo(start);
            if (c < 0) {
                return 1;
            } else if (c == 0) {
                return 2;
            }
            return 3;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
