package belvivo.sdk.payui.config;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.dto.PayChannelDataDto;

import cn.belvivo.pay.PayConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of the one cashier flow under way, shared by the sheet, its rows and the UnionPay
 * screens: the host's parameters, the pay ways loaded, the choice made and the trade started.
 */
public class PayConfig {
    public static final String KEY_PAY_PARAM = "key_pay_ui_acty_pay_param";
    public static final int FLOW_IDLE = 0;
    public static final int FLOW_LOADING = 1;
    public static final int FLOW_PAYING = 2;

    public static UXPayUIParam currentParam;
    public static int flowState;
    public static String tradeNo;
    public static PayChannelDataDto payChannelData;
    public static IntimatePayWayDto intimateInfo;
    public static List<PayChannelAdapterDto> channelItems = new ArrayList<>();
    public static HashMap<Object, Object> resultParams;
    public static PayConstants.PayChannel resultChannel;
    /** 1 the company account pays it all, 2 it can't cover the bill, 3 it can't be used. */
    public static int payChannelState;
    /** 1: third-party rows are shown as chosen. */
    public static int selectMode;
    /** 1: only the wallet's style of row is shown as chosen. */
    public static int walletMode;
    private static String flowId;
    private static WeakReference<Activity> sheet = new WeakReference<>(null);

    /** The host's parameters in the sheet's intent; the flow takes the bill number as its id. */
    public static UXPayUIParam parseParam(Intent intent) {
        UXPayUIParam param = intent == null ? null : (UXPayUIParam) intent.getSerializableExtra(KEY_PAY_PARAM);
        if (param != null) {
            flowId = param.getBillNo();
        }
        return param;
    }

    public static void attach(Activity activity) {
        sheet = new WeakReference<>(activity);
    }

    /** The open sheet, or null. */
    public static Activity getActivity() {
        return sheet.get();
    }

    public static String getOrderId() {
        return currentParam == null ? null : currentParam.getOrderNo();
    }

    public static String getTradeNo() {
        return tradeNo;
    }

    /** Kept after release, for the host's result callback. */
    public static String getFlowId() {
        return flowId;
    }

    public static boolean isPaying() {
        return flowState == FLOW_PAYING;
    }

    /** The wallet or third-party row chosen, or null. */
    public static PayChannelAdapterDto getSelectedChannel() {
        for (PayChannelAdapterDto item : channelItems) {
            if (item.getSelected() == 1 && item.getIsAvailable() == 1
                    && item.getPayWay() != UXPayUIConstant.PAY_WAY_COMPANY && item.getPayWay() != UXPayUIConstant.PAY_WAY_INTIMATE) {
                return item;
            }
        }
        return null;
    }

    /** The intimate payer chosen, or null. */
    public static IntimatePayWayDto.IntimateUsersBean getIntimateSelection() {
        if (intimateInfo != null && intimateInfo.getIntimateUsers() != null) {
            for (IntimatePayWayDto.IntimateUsersBean user : intimateInfo.getIntimateUsers()) {
                if (user.getSelected() == 1 && user.getIsAvailable() == 1) {
                    return user;
                }
            }
        }
        return null;
    }

    /** Makes row (or, when null, nothing) the one chosen: channel rows and intimate payers alike. */
    public static void select(PayChannelAdapterDto row, IntimatePayWayDto.IntimateUsersBean payer) {
        for (PayChannelAdapterDto item : channelItems) {
            item.setSelected(item == row ? 1 : 0);
        }
        if (intimateInfo != null && intimateInfo.getIntimateUsers() != null) {
            for (IntimatePayWayDto.IntimateUsersBean user : intimateInfo.getIntimateUsers()) {
                user.setSelected(user == payer ? 1 : 0);
            }
        }
    }

    /** The company account's row when it pays the bill, or null. */
    public static PayChannelAdapterDto getDeductionInfo() {
        for (PayChannelAdapterDto item : channelItems) {
            if (item.getPayWay() == UXPayUIConstant.PAY_WAY_COMPANY && item.getIsAvailable() == 1 && item.getAvailableAmount() > 0) {
                return item;
            }
        }
        return null;
    }

    /** The cashier's pay form for the way of row (the company account when null). */
    public static Map<String, String> buildPayParams(PayChannelAdapterDto row) {
        Map<String, String> params = new HashMap<>();
        UXPayUIParam param = currentParam;
        if (param != null) {
            put(params, "billNo", param.getBillNo());
            put(params, "orderNo", param.getOrderNo());
            put(params, "userNo", param.getUserNo());
            put(params, "subPayType", param.getSubPayType());
            params.put("bizLine", String.valueOf(param.getBizLine()));
            params.put("tradeType", String.valueOf(param.getTradeType()));
            params.put("terminalType", String.valueOf(param.getTerminalType()));
        }
        params.put("payWay", String.valueOf(row == null ? UXPayUIConstant.PAY_WAY_COMPANY : row.getPayWay()));
        if (row != null && row.getPayChannel() != null) {
            params.put("channelType", String.valueOf(row.getPayChannel().getChannelType()));
        }
        IntimatePayWayDto.IntimateUsersBean payer = getIntimateSelection();
        if (row != null && row.getPayWay() == UXPayUIConstant.PAY_WAY_INTIMATE && payer != null) {
            put(params, "payerNo", payer.getUserNo());
        }
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /** Forgets the pay ways and the choice, for a new try of the same bill. */
    public static void reset() {
        flowState = FLOW_IDLE;
        tradeNo = null;
        payChannelData = null;
        intimateInfo = null;
        channelItems = new ArrayList<>();
        resultParams = null;
        resultChannel = null;
        payChannelState = 0;
    }

    /** Ends the flow; only its id stays. */
    public static void release() {
        reset();
        currentParam = null;
        sheet = new WeakReference<>(null);
    }
}
