/*
 * Defines twenty confirm-page event ids and turns each into an ExceptionAction holding the id, its
 * Chinese label, ActionType.EVENT, a number and a duration in milliseconds. getConfigs is the only
 * method and keeps no state; ConfirmDetectorConfigProvider calls it once and shares the resulting
 * list. The constants are public, so other classes can name the same id strings that the list
 * registers.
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
 * 打车确认页，用于时间定位确认页问题
 *
 */
@ExceptionActionConfig
public class ConfirmDetectorConfig implements ExceptionConfigSource {
    /**
     * Each id appears once in the list below; the constant name is only a Java handle, and the
     * string is what ExceptionAction receives.
     */
    public static final String EVENT_PULL_ROUTE_ERROR = "F200471";
    public static final String EVENT_START_BUBBLE_CLICK = "F200472";
    public static final String EVENT_END_BUBBLE_CLICK = "F200473";
    public static final String EVENT_SAFE_CLICK = "F200474";
    public static final String EVENT_LOCATION_CLICK = "F200475";
    public static final String EVENT_YUGU_FAIL_CLICK = "F200215";
    public static final String EVENT_CAR_TYPE_SHOW = "F200477";
    public static final String EVENT_CAR_TYPE_CLICK = "F200478";
    public static final String EVENT_FEE_DETAIL_CLICK = "F200479";
    public static final String EVENT_USE_TIME_CLICK = "F200480";
    public static final String EVENT_TIME_PICK_CLICK = "F200481";
    public static final String EVENT_CHANGE_USER_CLICK = "F200482";
    public static final String EVENT_ADD_JIAMENG_CLICK = "F200483";
    public static final String EVENT_SURE_USE_CAR_CLICK = "F200484";
    public static final String EVENT_CALL_ORDER_ERROR = "F200485";
    public static final String EVENT_REMARK_DISABLE = "F200486";
    public static final String EVENT_COST_CENTER_CLICK = "F200487";
    public static final String EVENT_PULL_REMARK_ERROR = "F200488";
    public static final String EVENT_PULL_COST_CENTER_ERROR = "F200489";
    public static final String EVENT_REMARK_BTN_CENTER_ERROR = "F200490";
    /**
     * Durations in milliseconds: 60 * 1000 = 60000, 30 * 1000 = 30000 and 20 * 1000 = 20000; the
     * products are int arithmetic, well within range, and then widened to long.
     */
    public static final long ERROR_DURING_60S = 60 * 1000;
    public static final long ERROR_DURING_30S = 30 * 1000;
    public static final long ERROR_DURING_20S = 20 * 1000;

    /**
     * The method never returns null, because Arrays.asList always yields a list.
     */
    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Builds a fixed-size list of twenty entries in declaration order, a new one per call.
        // Eighteen entries use 3 and 60000 ms; the location-reset click uses 3 with 20000 ms, and
        // the car-type click is the only entry with 4, also with 20000 ms. Declaring a constant
        // alone adds nothing here until an ExceptionAction for it is added to this list.
        return Arrays.asList(
                //路线拉取是否异常
                new ExceptionAction(EVENT_PULL_ROUTE_ERROR, "路线拉取是否异常", ActionType.EVENT, 3, ERROR_DURING_60S),
                //起点气泡点击
                new ExceptionAction(EVENT_START_BUBBLE_CLICK, "起点气泡点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //终点气泡点击
                new ExceptionAction(EVENT_END_BUBBLE_CLICK, "终点气泡点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //110按钮点击
                new ExceptionAction(EVENT_SAFE_CLICK, "110按钮点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //复位按钮点击
                new ExceptionAction(EVENT_LOCATION_CLICK, "复位按钮点击", ActionType.EVENT, 3, ERROR_DURING_20S),
                //费用预估拉取失败
                new ExceptionAction(EVENT_YUGU_FAIL_CLICK, "费用预估拉取失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                //车型展示问题
                new ExceptionAction(EVENT_CAR_TYPE_SHOW, "车型展示问题", ActionType.EVENT, 3, ERROR_DURING_60S),
                //车型按钮点击
                new ExceptionAction(EVENT_CAR_TYPE_CLICK, "车型按钮点击", ActionType.EVENT, 4, ERROR_DURING_20S),
                //费用详情点击
                new ExceptionAction(EVENT_FEE_DETAIL_CLICK, "费用详情点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //用车时间点击
                new ExceptionAction(EVENT_USE_TIME_CLICK, "用车时间点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //用车时间确认点击
                new ExceptionAction(EVENT_TIME_PICK_CLICK, "用车时间确认点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //更换乘车人
                new ExceptionAction(EVENT_CHANGE_USER_CLICK, "更换乘车人", ActionType.EVENT, 3, ERROR_DURING_60S),
                //接受加盟车
                new ExceptionAction(EVENT_ADD_JIAMENG_CLICK, "接受加盟车", ActionType.EVENT, 3, ERROR_DURING_60S),
                //确认呼叫点击
                new ExceptionAction(EVENT_SURE_USE_CAR_CLICK, "确认呼叫点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //叫单失败(总)
                new ExceptionAction(EVENT_CALL_ORDER_ERROR, "叫单失败(总)", ActionType.EVENT, 3, ERROR_DURING_60S),
                //用车备注非高亮点击
                new ExceptionAction(EVENT_REMARK_DISABLE, "用车备注非高亮点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //成本中心点击
                new ExceptionAction(EVENT_COST_CENTER_CLICK, "成本中心点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //备注拉取失败
                new ExceptionAction(EVENT_PULL_REMARK_ERROR, "备注拉取失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                //成本中心拉取失败
                new ExceptionAction(EVENT_PULL_COST_CENTER_ERROR, "成本中心拉取失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                //用车备注点击型标签按钮是否有反应
                new ExceptionAction(EVENT_REMARK_BTN_CENTER_ERROR, "用车备注点击型标签按钮是否有反应", ActionType.EVENT, 3, ERROR_DURING_60S)
        );
    }
}
