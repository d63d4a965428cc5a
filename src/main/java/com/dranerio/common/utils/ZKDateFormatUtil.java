package com.dranerio.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as Beijing time (GMT+8), as ZKDateUtils shows them.
 */
public class ZKDateFormatUtil {

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    /** Millis as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurTimeStringByDate(long millis) {
        return format("yyyy-MM-dd HH:mm:ss").format(millis);
    }

    /** "yyyy-MM-dd HH:mm:ss" as millis; 0 when it does not parse. */
    public static long dateToLong(String date) {
        return parse("yyyy-MM-dd HH:mm:ss", date);
    }

    /** The day of a "yyyy-MM-dd..." text (any time part is ignored) as millis at its start; 0 when it does not parse. */
    public static long dateToLong2(String date) {
        return parse("yyyy-MM-dd", date);
    }

    private static long parse(String pattern, String date) {
        try {
            return format(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 65 gives "01:05", 3725 gives "01:02:05": hours only when there are any. */
    public static String sumSecondToTime(int seconds) {
        return seconds >= 3600 ? sumSecondToTime2(seconds)
                : String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Always "HH:mm:ss": 65 gives "00:01:05". */
    public static String sumSecondToTime2(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
