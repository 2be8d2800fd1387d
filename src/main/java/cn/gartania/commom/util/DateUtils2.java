/*
 * Formats timestamps for display in China time. getCalendar, formatTime and formatPattern fix the
 * zone at GMT+8, while the public pattern fields keep the default zone. formatTime reuses one
 * formatter per thread whose pattern comes from a string resource, and formatPattern builds a
 * fresh formatter on each call.
 */
package cn.gartania.commom.util;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.commom.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    /**
     * These shared instances never pass through applyGmt8, so they print in the device's default
     * time zone. dateTime12Format uses hh, the 12-hour clock 01–12, with no AM/PM field.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");

    public static SimpleDateFormat dateTime12Format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分");

    public static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    public static Calendar getCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    }

    public static String formatTime(long millis) {
        return mdFormat.get().format(millis);
    }

    /**
     * Built lazily once per thread on its first get, which needs CommonUtil.getContext() to be
     * usable at that moment.
     */
    private static ThreadLocal<SimpleDateFormat> mdFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return applyGmt8(
                    new SimpleDateFormat(CommonUtil.getContext().getString(R.string.common_bs_com_time_md_c)));
        }
    };

    private static ThreadLocal<SimpleDateFormat> hmFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return applyGmt8(new SimpleDateFormat(CommonUtil.getContext().getString(R.string.common_bs_com_time_Hm)));
        }
    };

    public static String formatPattern(String pattern, long time) {
        // A new formatter is made for each call, so any pattern works; an invalid pattern makes
        // the SimpleDateFormat constructor throw IllegalArgumentException.
        return applyGmt8(new SimpleDateFormat(pattern)).format(new Date(time));
    }

    public static SimpleDateFormat applyGmt8(SimpleDateFormat sdf) {
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf;
    }
}
