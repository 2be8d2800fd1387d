/*
 * Registers app-launch alert rules with the detector SDK. They are a launch count within
 * ERROR_DURING_2MIN (2 * 60 * 1000 = 120000 ms), a launch-duration alert and a cap code alert
 * within 30 s.
 */
package cn.gartania.business.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;
import belvivo.sdk.detector.annotations.ExceptionActionConfig;

import java.util.Arrays;
import java.util.List;

@ExceptionActionConfig
public class BsLoadDetectorConfig implements ExceptionConfigSource {
    private static final long ERROR_DURING_2MIN = 2 * 60 * 1000;
    private static final long ERROR_DURING_30S = 30 * 1000;

    public static final String EVENT_APP_START_COUNT = "J1004417";//APP启动次数,2分钟3次
    /**
     * Its entry is the only one in this class with a duration of 0 and a count of 1. The 5 s limit
     * in its description is not among the arguments passed here.
     */
    public static final String EVENT_APP_START_COST = "J1004418";
    public static final String EVENT_CAP_CODE_WATCH = "J46905962";

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        return Arrays.asList(
                new ExceptionAction(EVENT_APP_START_COUNT, "单位时间内APP启动次数", ActionType.EVENT, 3, ERROR_DURING_2MIN),
                new ExceptionAction(EVENT_APP_START_COST, "APP启动时长超过5s", ActionType.EVENT, 1, 0),
                new ExceptionAction(EVENT_CAP_CODE_WATCH, "cap code异常", ActionType.EVENT, 1, ERROR_DURING_30S)
        );
    }
}
