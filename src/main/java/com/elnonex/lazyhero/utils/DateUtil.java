package com.elnonex.lazyhero.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message times as the lists show them.
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Turns a server time ("yyyy-MM-dd HH:mm:ss") into text relative to now: 刚刚 within a minute,
     * "n分钟前" within an hour, "今天 HH:mm" or "昨天 HH:mm", and the date for anything older.
     * Text in another format is returned as it is.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long span = System.currentTimeMillis() - date.getTime();
        if (span >= 0 && span < 60 * 1000L) {
            return "刚刚";
        }
        if (span >= 0 && span < 60 * 60 * 1000L) {
            return span / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (date.getTime() >= startOfToday) {
            return "今天 " + hourMinute;
        }
        if (date.getTime() >= startOfToday - 24 * 60 * 60 * 1000L) {
            return "昨天 " + hourMinute;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
