/*
 * Declares event ids for the waiting and in-trip stages and returns thirteen ExceptionAction
 * entries, each with a Chinese label, ActionType.EVENT, a number and a millisecond duration.
 * getConfigs keeps no state and builds a fresh fixed-size list per call, so a caller that wants
 * one shared list has to cache the result, as the provider classes in this package do.
 */
package cn.gartania.business.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;
import belvivo.sdk.detector.annotations.ExceptionActionConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 等待页或行程阶段，用于时间定位等待问题
 *
 */
@ExceptionActionConfig
public class WaitDetectorConfig implements ExceptionConfigSource {
    public static final String EVENT_MARKER_CHANGE_START = "J46004458";
    public static final String EVENT_WALK_CLICK = "J46004459";
    public static final String EVENT_REAL_PIC_CLICK = "J46004460";
    public static final String EVENT_GET_DRIVER_LOCATION_FAIL = "J46004461";
    public static final String EVENT_GET_DETAIL_FAIL = "J46004462";
    public static final String EVENT_FLASH_DIALOG = "J46004463";
    public static final String EVENT_UP_DIALOG = "J46004464";
    public static final String EVENT_ROUTE_COLLECT_DIALOG = "J46004465";
    public static final String EVENT_AIR_DIALOG = "J46004466";
    public static final String EVENT_DRIVER_OFFLINE = "F200463";
    public static final String EVENT_FREE_WAIT_DIALOG = "J46004496";
    public static final String EVENT_JIEJIA_BAR_ERROR = "J47006451";
    public static final String EVENT_XINGCHENG_BAR_ERROR = "J47006450";
    public static final String EVENT_WAIT_NIGHT_DIALOG = "J47006290";
    /**
     * Milliseconds: 60 * 1000 = 60000, 30 * 1000 = 30000 and 20 * 1000 = 20000; the list below
     * passes 60000 to every entry.
     */
    public static final long ERROR_DURING_60S = 60 * 1000;
    public static final long ERROR_DURING_30S = 30 * 1000;
    public static final long ERROR_DURING_20S = 20 * 1000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Every entry uses ActionType.EVENT, 3 and 60000 ms, so entries differ only by id and
        // label. The order is not declaration order: the two message-bar failures and the
        // free-upgrade popup (EVENT_WAIT_NIGHT_DIALOG) come before route collect, driver offline,
        // free wait and air exchange. Removing an entry means deleting its line here; the constant
        // itself can stay for other classes.
        return Arrays.asList(
                //修改上车点点击
                new ExceptionAction(EVENT_MARKER_CHANGE_START, "修改上车点点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //步行引导点击
                new ExceptionAction(EVENT_WALK_CLICK, "步行引导点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //实景图点击
                new ExceptionAction(EVENT_REAL_PIC_CLICK, "实景图点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //获取订单详情失败
                new ExceptionAction(EVENT_GET_DETAIL_FAIL, "获取订单详情失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                //双闪弹窗
                new ExceptionAction(EVENT_FLASH_DIALOG, "双闪弹窗", ActionType.EVENT, 3, ERROR_DURING_60S),
                //接驾夜间安全弹窗
                new ExceptionAction(EVENT_UP_DIALOG, "接驾夜间安全弹窗", ActionType.EVENT, 3, ERROR_DURING_60S),
                //接驾中-消息条接口业务失败
                new ExceptionAction(EVENT_JIEJIA_BAR_ERROR, "接驾中-消息条接口业务失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                //行程中-消息条接口业务失败
                new ExceptionAction(EVENT_XINGCHENG_BAR_ERROR, "行程中-消息条接口业务失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                //免费升舱弹窗
                new ExceptionAction(EVENT_WAIT_NIGHT_DIALOG, "免费升舱弹窗", ActionType.EVENT, 3, ERROR_DURING_60S),
                //路线收藏弹窗
                new ExceptionAction(EVENT_ROUTE_COLLECT_DIALOG, "路线收藏弹窗", ActionType.EVENT, 3, ERROR_DURING_60S),
                //司机离线接口异常
                new ExceptionAction(EVENT_DRIVER_OFFLINE, "司机离线接口异常", ActionType.EVENT, 3, ERROR_DURING_60S),
                //免费等待弹窗
                new ExceptionAction(EVENT_FREE_WAIT_DIALOG, "免费等待弹窗", ActionType.EVENT, 3, ERROR_DURING_60S),
                //一键换气弹窗
                new ExceptionAction(EVENT_AIR_DIALOG, "一键换气弹窗", ActionType.EVENT, 3, ERROR_DURING_60S)
        );
    }
}
