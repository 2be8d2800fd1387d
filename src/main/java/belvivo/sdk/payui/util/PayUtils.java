package belvivo.sdk.payui.util;

import belvivo.sdk.payui.dto.PayChannelAdapterDto;

import java.util.List;

/**
 * Log tags and keys of the cashier sheet.
 */
public class PayUtils {
    public static final String LOG_PREFIX = "UXPayUI_";
    public static final String PREFIX = LOG_PREFIX;
    public static final String TAG_PREFIX = LOG_PREFIX;
    /** Verbose logs and the debug switches of PayEnvironment. */
    public static boolean DEBUG = false;

    /** The key of a pay way: its payWay and, for a third-party way, its channel type. */
    public static String channelKey(PayChannelAdapterDto dto) {
        if (dto == null) {
            return "";
        }
        return dto.getPayWay() + "_" + (dto.getPayChannel() == null ? "" : dto.getPayChannel().getChannelType());
    }

    public static String toLogString(List<?> list) {
        return list == null ? "[]" : list.toString();
    }
}
