package cn.gartania.commom.util;

/**
 * Process-wide flag of whether the app is in the background, set by AppActivityTracker.
 */
public class AppUtil {
    private static boolean appBackground = true;

    public static void setAppBackground(boolean background) {
        appBackground = background;
    }
}
