/*
 * Formats an amount in cents as a yuan string in three ways: always with two decimals, with
 * trailing zeros trimmed, or with two decimals and a ¥ prefix.
 */
package cn.gartania.commom.util;

/**
 * 价格格式化工具
 *
 */
public class PriceFormatter {

    /**
     * 格式化价格
     *
     * 功能：将分转换为元，保留2位小数
     *
     * @param cents 价格（分）
     * @return 格式化后的价格字符串
     */
    public static String formatPrice(long cents) {
        // The sign is kept apart and both parts use absolute values, so -5 gives "-0.05" rather
        // than "0.-5".
        String sign = cents < 0 ? "-" : "";
        long yuan = Math.abs(cents / 100);
        long fen = Math.abs(cents % 100);
        if (fen < 10) {
            return sign + yuan + ".0" + fen;
        }
        return sign + yuan + "." + fen;
    }

    /**
     * 格式化价格（去除末尾的0）
     * 
     * 功能：将分转换为元，去除小数点后多余的0
     * 
     * @param cents 价格（分）
     * @return 格式化后的价格字符串
     */
    public static String formatPriceTrimmed(long cents) {
        String sign = cents < 0 ? "-" : "";
        // Each fen digit is taken separately. 1230 gives fenHigh 3 and fenLow 0, so "12.3"; 1205
        // gives "12.05"; 1200 gives "12".
        long fenLow = Math.abs(cents % 10);
        long fenHigh = Math.abs((cents / 10) % 10);
        long yuan = Math.abs(cents / 100);

        if (fenLow != 0) {
            return sign + yuan + "." + fenHigh + fenLow;
        } else if (fenHigh != 0) {
            return sign + yuan + "." + fenHigh;
        } else {
            return sign + yuan;
        }
    }

    /**
     * 格式化价格（带货币符号）
     * 
     * 功能：将分转换为元，添加¥符号
     * 
     * @param cents 价格（分）
     * @return 格式化后的价格字符串
     */
    public static String formatPriceWithSymbol(long cents) {
        // Negative amounts put the symbol before the sign, giving "¥-0.05".
        return "¥" + formatPrice(cents);
    }
}
