package belvivo.sdk.basis.tool.utils;

import java.math.BigDecimal;

public class NumberUtil {

    /** The int value of the text, or 0 when it is no number. */
    public static int toInt(Object value) {
        try {
            return Integer.parseInt(value == null ? "" : value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Cents as yuan with two places, e.g. 1250 gives "12.50". */
    public static String toRMB(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
