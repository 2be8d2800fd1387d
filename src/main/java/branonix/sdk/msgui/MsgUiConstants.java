package branonix.sdk.msgui;

public class MsgUiConstants {
    /** How long a notice stays, in milliseconds, unless its data says otherwise. */
    public static final long DEFAULT_DISPLAY_TIME = 5000;

    public static final String DISMISS_TIMEOUT = "timeout";
    public static final String DISMISS_CLICK = "click";
    public static final String DISMISS_QUICK_REPLY = "quickReply";
    public static final String DISMISS_REPLACED = "replaced";
}
