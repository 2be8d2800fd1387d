package cn.belvivo.bus.utils;

import belvivo.sdk.basis.tool.utils.DateUtil;

/**
 * Times (milliseconds) as the bus pages show them.
 */
public class TimeFormatter {

    public static String format(String pattern, long time) {
        return DateUtil.format(time, pattern);
    }

    /** Date and time, e.g. "06月01日 09:30". */
    public static String formatDateTime(long time) {
        return format("MM月dd日 HH:mm", time);
    }

    /** The time of day, e.g. "09:30". */
    public static String formatTime(long time) {
        return format("HH:mm", time);
    }
}
