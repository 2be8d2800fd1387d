package belvivo.sdk.payui;

/**
 * Debug switches of the cashier sheet (read only when PayUtils.DEBUG is on).
 */
public class PayEnvironment {
    /** The sheet then stays hidden instead of sliding in when it opens. */
    public static boolean useDelayedShow = false;
}
