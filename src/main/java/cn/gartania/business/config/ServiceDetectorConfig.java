/*
 * Declares eight event ids covering smart route switching, live-photo config and fetch failures
 * and the order-finish popup, and returns each as an ExceptionAction with its Chinese label.
 * getConfigs keeps no state and builds the list anew on every call.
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
 * 智能切路，用于时间定位智能切路问题
 *
 */
@ExceptionActionConfig
public class ServiceDetectorConfig implements ExceptionConfigSource {
    public static final String EVENT_ROUTE_RECOMMAND_ERROR = "J46004479";
    public static final String EVENT_ROUTE_CLICK = "J46004480";
    public static final String EVENT_ROUTE_SURE_CLICK = "J46004484";
    public static final String EVENT_ROUTE_ESTIMATE_ERROR = "J46004541";
    public static final String EVENT_ROUTE_SELECT_ERROR = "J46004484";
    public static final String EVENT_REAL_PIC_CONFIG_ERROR = "J46104818";
    public static final String EVENT_REAL_PIC_FETCH_ERROR = "J46104819";
    public static final String EVENT_FINISH_REPORT_ERROR = "J47006449";
    /**
     * Milliseconds: 60 * 1000 = 60000, 30 * 1000 = 30000 and 20 * 1000 = 20000.
     */
    public static final long ERROR_DURING_60S = 60 * 1000;
    public static final long ERROR_DURING_30S = 30 * 1000;
    public static final long ERROR_DURING_20S = 20 * 1000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // All eight entries share ActionType.EVENT, the value 3 and 60000 ms, so only the id and
        // the label differ. The order differs from declaration order: the order-finish entry sits
        // between the two live-photo entries. The result is a new fixed-size list each time.
        return Arrays.asList(
                //智能切路接口是否拉取异常
                new ExceptionAction(EVENT_ROUTE_RECOMMAND_ERROR, "智能切路接口是否拉取异常", ActionType.EVENT, 3, ERROR_DURING_60S),
                //智能切路路线点击
                new ExceptionAction(EVENT_ROUTE_CLICK, "智能切路路线点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //智能切路，确认切换路径按钮点击
                new ExceptionAction(EVENT_ROUTE_SURE_CLICK, "智能切路，确认切换路径按钮点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //智能切路，备选路线预估错误
                new ExceptionAction(EVENT_ROUTE_ESTIMATE_ERROR, "智能切路，备选路线预估错误", ActionType.EVENT, 3, ERROR_DURING_60S),
                //智能切路，切换路线接口异常
                new ExceptionAction(EVENT_ROUTE_SELECT_ERROR, "智能切路，切换路线接口异常", ActionType.EVENT, 3, ERROR_DURING_60S),
                //配置拉取接口失败状态连续出现
                new ExceptionAction(EVENT_REAL_PIC_CONFIG_ERROR, "配置拉取接口失败状态连续出现", ActionType.EVENT, 3, ERROR_DURING_60S),
                //订单完成页-弹窗接口业务失败
                new ExceptionAction(EVENT_FINISH_REPORT_ERROR, "订单完成页-弹窗接口业务失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                //双摄实景图拉取接口失败状态连续出现
                new ExceptionAction(EVENT_REAL_PIC_FETCH_ERROR, "双摄实景图拉取接口失败状态连续出现", ActionType.EVENT, 3, ERROR_DURING_60S)
        );
    }
}
