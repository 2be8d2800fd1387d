package branonix.sdk.msgui.util;

import android.util.Log;

/**
 * The notice UI's debug log, quiet unless debug is on.
 */
public class DebugLog {
    public static boolean debug = false;

    public static void log(String tag, String message) {
        if (debug) {
            Log.d("MsgUi " + tag, message);
        }
    }
}
