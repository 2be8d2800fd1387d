package belvivo.sdk.payui.utils;

import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.customui.CustomUiParam;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Amounts in fen as yuan text, and the cashier's pay-way list as the sheet's rows.
 */
public class AmountFormatter {

    /** 1234 → "12.34", 1200 → "12.00". */
    public static String format(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /** The intimate pay way of the list, or null when it has none. */
    public static IntimatePayWayDto buildIntimateInfo(List<JSONObject> payWays) {
        for (JSONObject way : payWays) {
            if (way.getIntValue("payWay") == UXPayUIConstant.PAY_WAY_INTIMATE) {
                return way.toJavaObject(IntimatePayWayDto.class);
            }
        }
        return null;
    }

    /** One row per pay way, in sortIndex order, with the host's look. */
    public static List<PayChannelAdapterDto> buildChannelItems(List<JSONObject> payWays, CustomUiParam uiParam) {
        List<PayChannelAdapterDto> rows = new ArrayList<>();
        for (JSONObject way : payWays) {
            PayChannelAdapterDto row = way.toJavaObject(PayChannelAdapterDto.class);
            row.setUiParam(uiParam);
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<PayChannelAdapterDto>() {
            @Override
            public int compare(PayChannelAdapterDto a, PayChannelAdapterDto b) {
                return Integer.compare(a.getSortIndex(), b.getSortIndex());
            }
        });
        return rows;
    }
}
