/*
 * Declares five event ids and returns each as a detector action with its Chinese label,
 * ActionType.EVENT, the value 3 and a one-minute duration; BsServiceDetectorConfigProvider calls
 * getConfigs once and keeps the result.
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
 * 服务监控，用于时间定位服务问题
 *
 */
@ExceptionActionConfig
public class BsServiceDetectorConfig implements ExceptionConfigSource {
    public static final String EVENT_SEND_RED_FLOWER = "J46004473";
    public static final String EVENT_FLOWER_RESULT = "J46004474";
    public static final String EVENT_HELP = "J46004475";
    public static final String EVENT_MAP_LOCATION = "J46004476";
    public static final String EVENT_REQUEST_ERROR = "J46004477";
    /**
     * 60 * 1000 milliseconds, so 60000, is passed as the last argument of every entry below.
     */
    private static final long ERROR_DURING_1MIN = 60 * 1000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Arrays.asList builds a new fixed-size list on each call, so adding to or removing from
        // the result throws; change the entries by editing this argument list instead.
        return Arrays.asList(
                new ExceptionAction(EVENT_SEND_RED_FLOWER, "送花按钮点击", ActionType.EVENT, 3, ERROR_DURING_1MIN),
                new ExceptionAction(EVENT_FLOWER_RESULT, "司机小红花排行榜按钮点击", ActionType.EVENT, 3, ERROR_DURING_1MIN),
                new ExceptionAction(EVENT_HELP, "呼叫110按钮点击", ActionType.EVENT, 3, ERROR_DURING_1MIN),

                new ExceptionAction(EVENT_MAP_LOCATION, "地图复位按钮点击", ActionType.EVENT, 3, ERROR_DURING_1MIN),
                new ExceptionAction(EVENT_REQUEST_ERROR, "订单卡片信息拉取异常", ActionType.EVENT, 3, ERROR_DURING_1MIN)
        );
    }
}
