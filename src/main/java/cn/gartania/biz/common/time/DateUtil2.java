/*
 * Formats timestamps as text in the fixed GMT+8 zone, prefixing labels for today, tomorrow, the
 * day after or yesterday. The day checks measure "now" with currentServerTimeMillis, which is the
 * device clock plus the offset that order requests store, so labels follow the server's day.
 * Patterns and label words come from string resources through CommonUtil's context, which must
 * therefore be available before any call.
 */
package cn.gartania.biz.common.time;

import android.text.format.DateUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.R;

import com.belvivo.rxretrofit.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil2 {

    /**
     * One formatter per thread, because SimpleDateFormat holds mutable state. Each is built on
     * first use in a thread and zoned to GMT+8.
     */
    private static ThreadLocal<SimpleDateFormat> mdFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return withChinaZone(new SimpleDateFormat(CommonUtil.getContext().getString(R.string.bs_com_time_md_c)));
        }
    };
    private static ThreadLocal<SimpleDateFormat> hmFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return withChinaZone(new SimpleDateFormat(CommonUtil.getContext().getString(R.string.bs_com_time_Hm)));
        }
    };

    public static Calendar getChinaCalendar() {
        // GMT+8 has no daylight saving, so the day checks below can add whole DAY_IN_MILLIS steps
        // and still land on midnight.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    }

    public static String formatRelativeDay(long time) {
        // Yesterday is checked first, but the day windows do not overlap, so the order does not
        // change the result. Any other day uses the weekday-month-day pattern with no relative
        // label.
        if (isYesterday(time)) {
            return CommonUtil.getContext().getString(R.string.bs_com_time_yesterday) + ' ' + formatMonthDay(time);
        } else if (isToday(time)) {
            return CommonUtil.getContext().getString(R.string.bs_com_time_today) + ' ' + formatMonthDay(time);
        } else {
            return formatWithPattern(CommonUtil.getContext().getString(R.string.bs_com_time_e_md), time);
        }
    }

    public static String formatRelativeTime(long time) {
        if (isToday(time)) {
            // This builds a fresh formatter from the same Hm pattern that hmFormat caches.
            return CommonUtil.getContext().getString(R.string.bs_com_time_today) + ' ' + formatWithPattern(CommonUtil.getContext().getString(R.string.bs_com_time_Hm), time);
        } else {
            return formatWithPattern(CommonUtil.getContext().getString(R.string.bs_com_time_e_hm), time);
        }
    }

    public static String formatRelativeDateTime(long time) {
        if (isToday(time)) {
            return CommonUtil.getContext().getString(R.string.bs_com_time_today) + ' ' + formatWithPattern(CommonUtil.getContext().getString(R.string.bs_com_time_md_hm), time);
        } else {
            return formatWithPattern(CommonUtil.getContext().getString(R.string.bs_com_time_e_md_hm), time);
        }
    }

    public static String formatDateTime(Date date) {
        // A null date gives an empty string instead of an exception.
        if (date == null) return "";
        return formatRelativeDateTime(date.getTime());
    }

    /**
     * Only today, tomorrow and the day after get a label. Any other day, including yesterday,
     * prints just hour and minute with no date.
     */
    public static String formatTodayTimeLabel(long time) {
        if (isToday(time)) {
            return CommonUtil.getContext().getString(R.string.bs_com_time_today) + ' ' + hmFormat.get().format(time);
        }
        if (isTomorrow(time)) {
            return CommonUtil.getContext().getString(R.string.bs_com_time_tommorrow) + ' ' + hmFormat.get().format(time);
        }
        if (isDayAfterTomorrow(time)) {
            return CommonUtil.getContext().getString(R.string.bs_com_time_tommorrow_after) + ' ' + hmFormat.get().format(time);
        }
        return hmFormat.get().format(time);
    }

    public static String formatHourMinute(long time) {
        return hmFormat.get().format(time);
    }

    public static String formatMonthDay(long time) {
        return mdFormat.get().format(time);
    }

    public static long currentServerTimeMillis() {
        // For example, a device time of 1,000,000 ms with a stored offset of 500 returns
        // 1,000,500.
        return System.currentTimeMillis() + RetrofitClient.getInstance().getConfig().getServerTimeInfo().timeOffset;
    }

    public static String formatWithPattern(String pattern, long time) {
        // Creates a new formatter on each call, so any thread can use it, at the cost of parsing
        // the pattern every time.
        return withChinaZone(new SimpleDateFormat(pattern)).format(new Date(time));
    }

    /**
     * The window is the server-adjusted current day in GMT+8, from midnight to 23:59:59. The start is
     * inclusive and the end exclusive.
     */
    public static boolean isToday(long time) {
        Calendar c = getChinaCalendar();
        c.setTimeInMillis(currentServerTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Today's midnight in GMT+8. The end mark set next is 23:59:59.000 of the same day,
        // 86,399,000 ms later.
        long zoon = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        long zoon1 = c.getTimeInMillis();
        // The equality term admits midnight itself, which the strict comparison alone would leave
        // out.
        return (time > zoon && time < zoon1) || (time == zoon);
    }

    public static boolean isTomorrow(long time) {
        Calendar c = getChinaCalendar();
        c.setTimeInMillis(currentServerTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Today's window shifted by one day: with today's midnight at M, it runs from M +
        // 86,400,000 to M + 172,799,000.
        long zoon = c.getTimeInMillis() + DateUtils.DAY_IN_MILLIS;
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        long zoon1 = c.getTimeInMillis() + DateUtils.DAY_IN_MILLIS;
        return (time > zoon && time < zoon1) || (time == zoon);
    }

    public static boolean isDayAfterTomorrow(long time) {
        Calendar c = getChinaCalendar();
        c.setTimeInMillis(currentServerTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Shifted by two days, so the window starts 172,800,000 ms after today's midnight.
        long zoon = c.getTimeInMillis() + DateUtils.DAY_IN_MILLIS * 2;
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        long zoon1 = c.getTimeInMillis() + DateUtils.DAY_IN_MILLIS * 2;
        return (time > zoon && time < zoon1) || (time == zoon);
    }

    public static boolean isYesterday(long time) {
        Calendar c = getChinaCalendar();
        c.setTimeInMillis(currentServerTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Shifted back one day: with today's midnight at M, the window runs from M - 86,400,000 up
        // to M - 1,000.
        long zoon = c.getTimeInMillis() - DateUtils.DAY_IN_MILLIS;
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        long zoon1 = c.getTimeInMillis() - DateUtils.DAY_IN_MILLIS;
        return (time > zoon && time < zoon1) || (time == zoon);
    }

    /**
     * Sets the zone on the given instance and returns that same instance, so callers can wrap a
     * constructor inline.
     */
    public static SimpleDateFormat withChinaZone(SimpleDateFormat df) {
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return df;
    }
}
