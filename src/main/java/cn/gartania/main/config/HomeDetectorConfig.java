/*
 * Defines tracking codes for home-page click and failure events and lists the exception actions
 * built from them. Each action pairs a code with a readable label, ActionType.EVENT, the count 3
 * and the ERROR_DURING_30S duration. HomeDetectorProvider builds one instance of this class and
 * hands its list to the detector through ServiceLoader. To add a watched event, declare a code
 * constant and append a matching ExceptionAction in getConfigs.
 */
package cn.gartania.main.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;
import belvivo.sdk.detector.annotations.ExceptionActionConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 异常检测监控配置
 *
 */
@ExceptionActionConfig
public class HomeDetectorConfig implements ExceptionConfigSource {

    /**
     * 首页连续点击未完成的订单
     */
    public static final String EVENT_CLICK_UNFINISH = "F200214";

    /**
     * 单用车场景点击-个人用车
     */
    public static final String EVENT_USE_CAR_SELF = "F200249";
    /**
     * Codes for the other car-use scenario clicks; every one of them appears in getConfigs with
     * the same count and duration.
     */
    public static final String EVENT_USE_CAR_TRAVEL = "F200238";
    public static final String EVENT_USE_CAR_WORK = "F200237";
    public static final String EVENT_USE_CAR_APPROVE = "F200239";
    public static final String EVENT_USE_CAR_CUSTOMIZED = "F200248";
    public static final String EVENT_USE_CAR_OTHER = "F2002344";
    public static final String EVENT_USE_CAR_MEATTING = "F200246";
    public static final String EVENT_USE_CAR_CONDITION = "F2002343";
    public static final String EVENT_USE_CAR_PUBLIC = "F2002342";
    public static final String EVENT_USE_CAR_DAILY = "F2002340";
    public static final String EVENT_USE_CAR_RECEPTION = "F2002341";
    /**
     * 常用路线-点击跳转-确认用车页
     */
    public static final String EVENT_USED_LINE = "F200283";


    /**
     * Code for a car-use scenario request whose business result was a failure.
     */
    public static final String EVENT_USE_CAR_FAIL = "F200284";

    /**
     * Durations are in milliseconds, so 30 * 1000 gives 30000 ms for the 30-second window.
     */
    public static final long ERROR_DURING_30S = 30 * 1000;
    public static final long ERROR_DURING_60S = 60 * 1000;
    public static final long ERROR_DURING_20S = 20 * 1000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Arrays.asList returns a fixed-size list, so callers that call add or remove get
        // UnsupportedOperationException, and each call builds new ExceptionAction objects.
        return Arrays.asList(
                new ExceptionAction(EVENT_CLICK_UNFINISH, "首页连续点击未完成订单", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_WORK, "单用车场景点击-加班用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_TRAVEL, "单用车场景点击-差旅用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_APPROVE, "单用车场景点击-审批用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_DAILY, "单用车场景点击-日常用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_RECEPTION, "单用车场景点击-接待用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_PUBLIC, "单用车场景点击-公出用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_CONDITION, "单用车场景点击-条件用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_OTHER, "单用车场景点击-其他", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_MEATTING, "单用车场景点击-会议用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_CUSTOMIZED, "单用车场景点击-定制用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_SELF, "单用车场景点击-个人用车", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USED_LINE, "常用路线-点击跳转-确认用车页", ActionType.EVENT, 3,
                        ERROR_DURING_30S),

                new ExceptionAction(EVENT_USE_CAR_FAIL, "用车场景接口业务失败", ActionType.EVENT, 3,
                        ERROR_DURING_30S)
        );
    }
}
