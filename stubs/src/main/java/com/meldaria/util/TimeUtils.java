// Stand-in for the platform's utilities: date and HHMM time helpers.
package com.meldaria.util;

import java.math.BigDecimal;
import java.util.Calendar;

public class TimeUtils {

    /** Today at 00:00 (local time zone), in epoch milliseconds. */
    public static long getToday() {
        return clearTime(System.currentTimeMillis());
    }

    /** The same day at 00:00 (local time zone). */
    public static long clearTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Adds amount units of the Calendar field (e.g. Calendar.MINUTE) to time. */
    public static long add(long time, int amount, int calendarField) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(calendarField, amount);
        return c.getTimeInMillis();
    }

    /** Minutes as an HHMM number: 90 gives 130, -90 gives -130. Null gives null. */
    public static BigDecimal minutes2Time(BigDecimal minutes) {
        return minutes == null ? null : minutes2Time(minutes.intValue());
    }

    public static BigDecimal minutes2Time(int minutes) {
        int abs = Math.abs(minutes);
        int hhmm = abs / 60 * 100 + abs % 60;
        return BigDecimal.valueOf(minutes < 0 ? -hhmm : hhmm);
    }

    /** An HHMM number as minutes: 830 gives 510, -130 gives -90. Null gives null. */
    public static BigDecimal time2Minutes(BigDecimal time) {
        if (time == null) {
            return null;
        }
        int hhmm = time.intValue();
        int abs = Math.abs(hhmm);
        int minutes = abs / 100 * 60 + abs % 100;
        return BigDecimal.valueOf(hhmm < 0 ? -minutes : minutes);
    }

    /** An HHMM number as "hh:mm": 830 gives "08:30", -30 gives "-00:30". Null gives "". */
    public static String getDisplayableTime(BigDecimal time) {
        if (time == null) {
            return "";
        }
        int hhmm = time.intValue();
        int abs = Math.abs(hhmm);
        return (hhmm < 0 ? "-" : "") + String.format("%02d:%02d", abs / 100, abs % 100);
    }
}
