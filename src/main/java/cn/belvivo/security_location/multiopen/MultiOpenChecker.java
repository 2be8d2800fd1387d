package cn.belvivo.security_location.multiopen;

import android.content.Context;
import android.os.Process;

/**
 * Whether the app runs as a second copy: in another user of the device (a phone's "dual apps"),
 * or inside another app that hosts it, so that its data lies outside its own package's folder.
 */
public class MultiOpenChecker {
    private static final int PER_USER_RANGE = 100000;
    private static final MultiOpenChecker instance = new MultiOpenChecker();

    public static MultiOpenChecker getInstance() {
        return instance;
    }

    public boolean isMultiOpen(Context context) {
        if (Process.myUid() / PER_USER_RANGE != 0) {
            return true;
        }
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir != null && !dataDir.contains(context.getPackageName());
    }
}
