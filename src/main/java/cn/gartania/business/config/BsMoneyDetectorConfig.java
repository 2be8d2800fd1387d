/*
 * Registers money-related alert rules with the detector SDK. They cover a failed fare re-estimate
 * after the destination changes, and side-menu loads of the company balance, the company top-up
 * settings and the wallet. All four entries share ERROR_DURING_30S; the re-estimate is given a
 * count of 3 and each side-menu entry a count of 1.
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
public class BsMoneyDetectorConfig implements ExceptionConfigSource {

    /**
     * 30 * 1000 = 30000 ms, computed as an int and widened to long. Every entry in getConfigs uses
     * it.
     */
    private static final long ERROR_DURING_30S = 30 * 1000;


    //修改终点
    public static final String EVENT_CHANGE_END_YUGU = "J47006250";
    public static final String EVENT_MENU_QIYE_YUE = "J47006251";
    public static final String EVENT_MENU_QIYE_CHARGE = "J47006252";

    public static final String EVENT_MENU_WALLET_FETCH = "J47006253";



    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        return Arrays.asList(
                new ExceptionAction(EVENT_CHANGE_END_YUGU, "修改终点预估业务失败", ActionType.EVENT, 3, ERROR_DURING_30S),
                new ExceptionAction(EVENT_MENU_QIYE_YUE, "侧边栏-获取企业金额业务异常", ActionType.EVENT, 1, ERROR_DURING_30S),
                new ExceptionAction(EVENT_MENU_QIYE_CHARGE, "侧边栏-企业充值配置业务异常", ActionType.EVENT, 1, ERROR_DURING_30S),
                new ExceptionAction(EVENT_MENU_WALLET_FETCH, "侧边栏-我的钱包获取业务异常", ActionType.EVENT, 1, ERROR_DURING_30S)


        );
    }
}
