/*
 * Chooses the wait-timeout bubble and popup settings for the current moment, and tracks how many
 * times they were shown per user per day. parseTimeoutTips turns the config string, a JSON array,
 * into WaitTimeoutTip objects. getBubbleConfig walks those tips in order and takes the first one
 * under its show limit whose weekday type and HH:mm window contain the server time. getShowTime
 * and updateShowTime read and write a user-id/date/count record in a private SharedPreferences
 * file, so the count starts again for a new day or user.
 */
package cn.gartania.business.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;
import belvivo.sdk.log.Logger;

import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.response.BubbleConfig;
import cn.gartania.business.DTO.response.ConfigDTO;
import cn.gartania.business.DTO.response.WaitRecord;
import cn.gartania.business.DTO.response.WaitTimeoutTip;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WaitBubbleHelper {
    //是否在上限
    public static boolean isWithinLimit(int count, String times_maxnum) {
        // The result is true only when count is strictly below the parsed maximum. For example,
        // count 3 with "3" gives false. An unparsable maximum also gives false, so that tip is
        // skipped.
        boolean isWithinLimit = false;
        try {
            int maxShowStr = Integer.parseInt(times_maxnum);
            Logger.i("WaitD", "展示次数达上限:" + (count >= maxShowStr));
            isWithinLimit = count < maxShowStr;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isWithinLimit;
    }

    //获取当前星期
    public static int getDayOfWeek(long currentTimeMillis) {
        // Returns Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7. setFirstDayOfWeek
        // does not change this numbering.
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        instance.setTimeInMillis(currentTimeMillis);
        instance.setFirstDayOfWeek(Calendar.MONDAY);
        int day = instance.get(Calendar.DAY_OF_WEEK);
        return day;
    }

    //解析当前配置
    public static ArrayList<WaitTimeoutTip> parseTimeoutTips(ConfigDTO configDTO) {
        // Returns an empty list for a null config, an empty string or an unparsable array. If one
        // element fails, the tips parsed before it are kept.
        ArrayList<WaitTimeoutTip> waitTimeoutTips = new ArrayList<>();
        if (configDTO == null) {
            return waitTimeoutTips;
        }
        String configString = configDTO.getConfigString();
        if (TextUtils.isEmpty(configString)) {
            return waitTimeoutTips;
        }

        try {
            JSONArray objects = JSON.parseArray(configDTO.getConfigString());
            if (objects != null) {
                int size = objects.size();
                waitTimeoutTips.clear();
                for (int i = 0; i < size; i++) {
                    Object o = objects.get(i);
                    waitTimeoutTips.add(JSON.toJavaObject((JSON) o, WaitTimeoutTip.class));
                }

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return waitTimeoutTips;
    }

    //获取当前配置
    public static BubbleConfig getBubbleConfig(int showCount, ArrayList<WaitTimeoutTip> waitTimeoutTips) {
        // Returns null when the list is empty or no tip matches. The same showCount is tested
        // against each tip's own limit.
        if (waitTimeoutTips == null || waitTimeoutTips.size() < 1) {
            return null;
        }
        long currentTimeMillis = DateUtil2.currentServerTimeMillis();

        BubbleConfig bubbleConfig = null;
        for (int i = 0; i < waitTimeoutTips.size(); i++) {
            WaitTimeoutTip tip = waitTimeoutTips.get(i);
            //展示次数是否超过上限
            if (isWithinLimit(showCount, tip.getTimes_maxnum())) {

                //判断当前时间是否匹配
                boolean isPass = isInTimeRange(currentTimeMillis, tip.getWeekday_type(), tip.getTime_start(), tip.getTime_end());
                if (!isPass) {
                    continue;
                }
                //当前时间段匹配上
                bubbleConfig = new BubbleConfig();
                //设置气泡配置
                if (tip.getBubble_config() != null) {
                    bubbleConfig.setTriggerTime(tip.getBubble_config().getTriggerTime());
                    bubbleConfig.setTitle(tip.getBubble_config().getTitle());
                    bubbleConfig.setContent(tip.getBubble_config().getContent());
                    bubbleConfig.setBubbleSwitch(tip.getBubble_config().getSwitchConfig());
                }
                //设置弹窗配置
                if (tip.getPopupWindow_config() != null) {
                    bubbleConfig.setToast(tip.getPopupWindow_config().getContent());
                    bubbleConfig.setPopSwitch(tip.getPopupWindow_config().getSwitchConfig());
                }
                // The first match wins, so list order sets priority.
                break;
            }


        }
        return bubbleConfig;
    }


    /**
     * 获取当前气泡文案展示次数
     */
    public static int getShowTime() {
        // Returns the stored count only when the record's user id equals the current user and its
        // date equals today's server date as yyyy-MM-dd. Otherwise, including on any exception, it
        // returns 0.
        SharedPreferences sp = CommonUtil.getContext().getSharedPreferences("APPCONFIG_SP_BS", Context.MODE_PRIVATE);

        String waitBubble = PrivacySpUtils.getString(sp, "wait_bubble", "");
        Logger.i("WaitD", "getShowTime:" + waitBubble);
        if (TextUtils.isEmpty(waitBubble)) {
            return 0;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String format = dateFormat.format(new Date(DateUtil2.currentServerTimeMillis()));
            WaitRecord waitRecord = JSON.parseObject(waitBubble, WaitRecord.class);
            //同一个用户，同一天的配置
            if (waitRecord.getTid().equals(UserManager.getUserId()) && format.equals(waitRecord.getDate())) {
                Logger.i("WaitD", "getShowTime: 同一个用户，同一天的配置:");
                return waitRecord.getTime();
            }

            Logger.i("WaitD", "getShowTime: 当前用户:" + UserManager.getUserId() + "  当前日期:" + format);
        } catch (Throwable th) {

        }

        return 0;
    }

    // 当前分时间段是否满足要求
    public static boolean isInTimeRange(long currentTimeMillis, String weekday_type, String time_start, String time_end) {
        // A weekday_type of 1 limits the tip to Monday–Friday, and any other number limits it to
        // the weekend. The window is today's date plus time_start and time_end, with both bounds
        // exclusive. With 09:00–18:00, exactly 09:00:00.000 is outside the window. A window such
        // as 22:00–02:00 ends before it starts on the same date, so it never matches.
        try {
            int weekday_type2 = Integer.parseInt(weekday_type);
            if (weekday_type2 == 1) {//工作日生效
                if (!isWeekday(currentTimeMillis)) {
                    Logger.i("WaitD", "配置生效日期为周一～周五，当前为周末");
                    return false;
                }
            } else {
                if (isWeekday(currentTimeMillis)) {
                    Logger.i("WaitD", "配置生效日期为周末，当前为周一～周五");
                    return false;
                }
            }

            //分时间段判断
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            cal.setTimeInMillis(currentTimeMillis);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateStr = dateFormat.format(new Date(currentTimeMillis));

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            String start = dateStr + " " + time_start;
            String end = dateStr + " " + time_end;
            Date startDate = dateFormat2.parse(start);
            Date endDate = dateFormat2.parse(end);
            if (currentTimeMillis > startDate.getTime() && currentTimeMillis < endDate.getTime()) {
                return true;
            }
            Logger.i("WaitD", "当前时间段不匹配：start：" + start + "  end:" + end);
            return false;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * 是不是工作日
     */
    public static boolean isWeekday(long currentTimeMillis) {
        int day = getDayOfWeek(currentTimeMillis);
        Logger.i("WaitD", "今天是星期" + (day - 1));
        // Monday (2) through Friday (6) give true, while Sunday (1) and Saturday (7) give false.
        // The log shows day − 1, so Sunday is logged as 0.
        return day > 1 && day < 7;
    }


    /**
     * 更新气泡展示次数
     */
    public static void updateShowTime(int showTime) {
        // Writes showTime + 1 for the current user and today's date, or 1 when no record exists
        // yet. Pass getShowTime(): if the stored record is from another day or user, that returns
        // 0 and the new record gets 1.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String format = dateFormat.format(new Date(DateUtil2.currentServerTimeMillis()));
        String userId = UserManager.getUserId();
        SharedPreferences sp = CommonUtil.getContext().getSharedPreferences("APPCONFIG_SP_BS", Context.MODE_PRIVATE);
        String waitBubble = PrivacySpUtils.getString(sp, "wait_bubble", "");
        WaitRecord record = new WaitRecord();

        if (TextUtils.isEmpty(waitBubble)) {
            record.setTime(1);
        } else {
            record.setTime(showTime + 1);
        }
        record.setTid(userId);
        record.setDate(format);

        String recordJson = JSON.toJSONString(record);
        Logger.i("WaitD", "更新当前气泡提示文案信息:" + recordJson);
        PrivacySpUtils.putString(sp, "wait_bubble", recordJson);
    }


}
