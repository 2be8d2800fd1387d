package cn.belvivo.update;

import android.content.Context;

import cn.belvivo.update.core.UXAppUpdateNew;

/** Entry of the update check: the app key, the delay before a check, the one updater. */
public class UpdateSdk {

    private static UXAppUpdateNew updater;
    private static long checkDelay;

    public static synchronized void init(Context context, String appKey) {
        if (updater == null) {
            updater = new UXAppUpdateNew(context.getApplicationContext(), appKey);
        }
    }

    /** Milliseconds to wait before a check starts. */
    public static void setCheckDelay(long delayMillis) {
        checkDelay = delayMillis;
    }

    public static long getCheckDelay() {
        return checkDelay;
    }

    public static UXAppUpdateNew getUpdater() {
        return updater;
    }
}
