/*
 * Defines ten home-page event ids and returns one ExceptionAction per id, pairing it with a
 * Chinese label, ActionType.EVENT, a number and a millisecond duration. The class keeps no state,
 * and getConfigs, its only method, builds a fresh fixed-size list on each call.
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
 * 首页, 用于时间定位首页内部问题
 *
 */
@ExceptionActionConfig
public class HomeDetectorConfig implements ExceptionConfigSource {
    public static final String EVENT_USER_CAR_RULE_CLICK = "J46004487";
    public static final String EVENT_HOME_CITY_SELECT = "J46004488";
    public static final String EVENT_HOME_RESET_LOCATION_CLICK = "J46004489";
    public static final String EVENT_USE_CAR_TIME_DIALOG = "J46004490";
    public static final String EVENT_USE_CAR_FLY_DIALOG_CLICK = "J46004491";
    public static final String EVENT_USE_CAR_BAO_DIALOG_CLICK = "J46004492";
    public static final String EVENT_RECOMMAND_ADDRESS_CLICK = "J46004493";
    public static final String EVENT_RECOMMAND_ADDRESS_START_CLICK = "J46004494";
    public static final String EVENT_RECOMMAND_ADDRESS_DIALOG_SHOW = "J46004497";
    public static final String EVENT_TRAVEL_FLY_ORDER_SHOW = "J46004555";
    /**
     * Milliseconds: 60000, 30000, 20000 and 120000; the 120-second value, twice the usual 60000,
     * is given only to the station confirmation dialog entry.
     */
    public static final long ERROR_DURING_60S = 60 * 1000;
    public static final long ERROR_DURING_30S = 30 * 1000;
    public static final long ERROR_DURING_20S = 20 * 1000;
    public static final long ERROR_DURING_120S = 120 * 1000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Entries are not in declaration order: the recommended-start click comes last, after the
        // two entries that use 4, so an id's position in the list is not its field position. Eight
        // entries use 3 and 60000 ms; the station dialog uses 4 with 120000 ms, and the
        // business-travel airport pickup click uses 4 with 60000 ms.
        return Arrays.asList(
                //打车首页-用车规则点击
                new ExceptionAction(EVENT_USER_CAR_RULE_CLICK, "打车首页-用车规则点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //打车首页-城市切换点击
                new ExceptionAction(EVENT_HOME_CITY_SELECT, "打车首页-城市切换点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                //打车首页-复位按钮
                new ExceptionAction(EVENT_HOME_RESET_LOCATION_CLICK, "打车首页-复位按钮", ActionType.EVENT, 3, ERROR_DURING_60S),
                //打车首页人-预约单用车时间弹窗展示
                new ExceptionAction(EVENT_USE_CAR_TIME_DIALOG, "打车首页人-预约单用车时间弹窗展示", ActionType.EVENT, 3, ERROR_DURING_60S),
                //打车首页-送机日期弹窗展示
                new ExceptionAction(EVENT_USE_CAR_FLY_DIALOG_CLICK, "打车首页-送机日期弹窗展示", ActionType.EVENT, 3, ERROR_DURING_60S),
                //打车首页-包车单日期弹窗展示
                new ExceptionAction(EVENT_USE_CAR_BAO_DIALOG_CLICK, "打车首页-包车单日期弹窗展示", ActionType.EVENT, 3, ERROR_DURING_60S),
                //打车首页-点击推荐终点
                new ExceptionAction(EVENT_RECOMMAND_ADDRESS_CLICK, "打车首页-点击推荐终点", ActionType.EVENT, 3, ERROR_DURING_60S),
                //打车首页-场站二次确认弹窗
                new ExceptionAction(EVENT_RECOMMAND_ADDRESS_DIALOG_SHOW, "打车首页-场站二次确认弹窗", ActionType.EVENT, 4, ERROR_DURING_120S),
                new ExceptionAction(EVENT_TRAVEL_FLY_ORDER_SHOW, "打车首页-差旅用车，现在出发接机按钮点击", ActionType.EVENT, 4, ERROR_DURING_60S),
                //打车首页-点击推荐起点
                new ExceptionAction(EVENT_RECOMMAND_ADDRESS_START_CLICK, "打车首页-点击推荐起点", ActionType.EVENT, 3, ERROR_DURING_60S)
        );
    }
}
