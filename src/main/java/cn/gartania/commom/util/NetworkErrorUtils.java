/*
 * Treats exactly five codes, -1000, -1002, -1005, -1006 and -1007, as network errors; every other
 * code returns false.
 */
package cn.gartania.commom.util;

public class NetworkErrorUtils {


    public static boolean isNetworkError(int code) {
        switch (code) {
            case -1007:
            case -1006:
            case -1005:
            case -1002:
            case -1000:
                return true;
            default:
                return false;
        }
    }
}
