package kd.wtc.wtbs.common.util;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Stands in for the Cosmic platform: date helpers, in the local time zone.
 */
public class WTCDateUtils {

    /**
     * The start of the date's day.
     */
    public static Date getZeroDate(Date date) {
        return Date.from(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The days from the day of start to the day of end.
     */
    public static long daysBetween(Date start, Date end) {
        return ChronoUnit.DAYS.between(start.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                end.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }

    public static String date2Str(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
