/*
 * Picks out five negative codes that callers leave out of failure events.
 */
package cn.gartania.business.helper;

public class NetworkErrorUtil {
    // Codes -1000, -1002 and -1005 to -1007 are excluded from failure tracking
    public static boolean isRetryableErrorCode(int code) {
        // Any other code, including zero and positive values, reaches the default branch and
        // returns false.
        if (code != -1002 && code != -1000) {
            switch (code) {
                case -1007:
                case -1006:
                case -1005:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }
}
