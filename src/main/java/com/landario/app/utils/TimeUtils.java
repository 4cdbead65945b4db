package com.landario.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Countdown texts for the auction and seckill screens (all in remaining seconds), message times and
 * the "not yet today" checks of the stored prompt times (milliseconds).
 */
public class TimeUtils {

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * "d天HH:mm:ss", or "HH:mm:ss" under one day; negative values count as zero.
     */
    public static String formatCountdown(long seconds) {
        return formatCountdownHead(seconds, true);
    }

    /**
     * The countdown without its seconds, e.g. "1天02:03:", for the left of a count-down view whose
     * seconds are set apart by formatCountdownTail.
     */
    public static String formatCountdownHead(long seconds) {
        return formatCountdownHead(seconds, false);
    }

    public static String formatCountdownHead(long seconds, boolean withSeconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        builder.append(twoDigits(hours)).append(":").append(twoDigits(minutes)).append(":");
        if (withSeconds) {
            builder.append(formatCountdownTail(seconds));
        }
        return builder.toString();
    }

    /**
     * The two-digit seconds of the countdown.
     */
    public static String formatCountdownTail(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return twoDigits(seconds % 60);
    }

    /**
     * One part of the countdown as two digits: "hour" (all hours, days included), "minute" or
     * "second"; any other key gives "00".
     */
    public static String formatTimePart(long seconds, String part) {
        if (seconds < 0) {
            seconds = 0;
        }
        if ("hour".equals(part)) {
            return twoDigits(seconds / 3600);
        } else if ("minute".equals(part)) {
            return twoDigits(seconds % 3600 / 60);
        } else if ("second".equals(part)) {
            return twoDigits(seconds % 60);
        }
        return "00";
    }

    /**
     * The countdown followed by the suffix, e.g. "00:05:00以后降到".
     */
    public static String formatDropCountdown(long seconds, String suffix) {
        return formatCountdown(seconds) + suffix;
    }

    /**
     * The prefix followed by the countdown, e.g. "距离本场开始还有01:00:00".
     */
    public static String formatSessionCountdown(long seconds, String prefix) {
        return prefix + formatCountdown(seconds);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A message time in milliseconds: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this
     * year, else "yyyy-MM-dd HH:mm".
     */
    public static String formatMessageTime(long millis) {
        Date date = new Date(millis);
        long today = startOfToday();
        if (millis >= today) {
            return formatDate(date, "HH:mm");
        } else if (millis >= today - 86400000L) {
            return "昨天 " + formatDate(date, "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return formatDate(date, "MM-dd HH:mm");
        }
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * True when the stored time in milliseconds lies before the start of today (0, never stored,
     * included).
     */
    public static boolean isBeforeToday(long millis) {
        return millis < startOfToday();
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
