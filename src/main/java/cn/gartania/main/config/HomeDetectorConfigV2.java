/*
 * Defines tracking codes for clicks on the business-trip card of the business home page, plus one
 * code for a failed fetch of unfinished orders, and lists an exception action for each code. Every
 * action uses ActionType.EVENT, the count 3 and the ERROR_DURING_60S duration, which is twice the
 * window used in HomeDetectorConfig. HomeDetectorProviderV2 instantiates this class once and
 * exposes its list.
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
 * The annotation marks this class as a config source for the detector in the same way as
 * HomeDetectorConfig, so both sets of codes are declared side by side.
 */
@ExceptionActionConfig
public class HomeDetectorConfigV2 implements ExceptionConfigSource {


    /**
     * 公务行程单卡进入进行中订单
     */
    public static final String EVENT_CLICK_IN_ORDER = "J46004501";

    /**
     * 公务行程单卡点击差旅
     */
    public static final String EVENT_CLICK_TRAVEL_ORDER = "J46004502";

    /**
     * 公务行程单审批状态为审批通过单据
     */
    public static final String EVENT_CLICK_TRAVEL_OK_ORDER = "J46204854";

    /**
     * 公务行程单审批状态为不是审批通过单据
     */
    public static final String EVENT_CLICK_TRAVEL_OTHER_ORDER = "J46204855";



    /**
     * 公务行程单卡点击审批单
     */
    public static final String EVENT_CLICK_SHENPI_ORDER = "J46004503";

    /**
     * 公务行程单卡点击审批通过的审批单
     */
    public static final String EVENT_CLICK_SHENPI_OK_ORDER = "J46204856";

    /**
     * 公务行程单卡点击其他状态的审批单
     */
    public static final String EVENT_CLICK_SHENPI_OTHER_ORDER = "J46204857";



    /**
     * 公务行程单卡点击常用路线
     */
    public static final String EVENT_CLICK_USED_ROUTE_ORDER = "J46004504";

    /**
     * 公务首页获取未完成订单失败
     */
    public static final String EVENT_FETCH_ORDER_FAIL = "J46004533";

    /**
     * 公务行程单卡点击条件单
     */
    public static final String EVENT_CLICK_TIAOJIAN_ORDER = "J46004505";

    /**
     * Milliseconds: 60 * 1000 = 60000, 30 * 1000 = 30000, 20 * 1000 = 20000.
     */
    public static final long ERROR_DURING_60S = 60 * 1000;
    public static final long ERROR_DURING_30S = 30 * 1000;
    public static final long ERROR_DURING_20S = 20 * 1000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // The order of entries has no effect on lookup by code. A new code constant needs its own
        // entry here to be watched.
        return Arrays.asList(
           new ExceptionAction(EVENT_CLICK_IN_ORDER, "公务首页-点击进行中订单", ActionType.EVENT, 3,
                        ERROR_DURING_60S),


                new ExceptionAction(EVENT_CLICK_TRAVEL_ORDER, "公务首页-点击进差旅", ActionType.EVENT, 3,
                        ERROR_DURING_60S),

                new ExceptionAction(EVENT_CLICK_TRAVEL_OK_ORDER, "公务首页-点击状态成功的差旅", ActionType.EVENT, 3,
                        ERROR_DURING_60S),

                new ExceptionAction(EVENT_CLICK_TRAVEL_OTHER_ORDER, "公务首页-点击其他状态的差旅", ActionType.EVENT, 3,
                        ERROR_DURING_60S),


                new ExceptionAction(EVENT_CLICK_SHENPI_ORDER, "公务首页-点击审批单", ActionType.EVENT, 3,
                        ERROR_DURING_60S),

                new ExceptionAction(EVENT_CLICK_SHENPI_OK_ORDER, "公务首页-点击审批通过审批单", ActionType.EVENT, 3,
                        ERROR_DURING_60S),
                new ExceptionAction(EVENT_CLICK_SHENPI_OTHER_ORDER, "公务首页-点击其他状态审批单", ActionType.EVENT, 3,
                        ERROR_DURING_60S),


                new ExceptionAction(EVENT_CLICK_USED_ROUTE_ORDER, "公务首页-点击常用路线", ActionType.EVENT, 3,
                        ERROR_DURING_60S),


                new ExceptionAction(EVENT_FETCH_ORDER_FAIL, "公务首页-获取未完成订单失败", ActionType.EVENT, 3,
                        ERROR_DURING_60S),

                new ExceptionAction(EVENT_CLICK_TIAOJIAN_ORDER, "公务首页-条件单点击", ActionType.EVENT, 3,
                        ERROR_DURING_60S)
                );
    }
}
