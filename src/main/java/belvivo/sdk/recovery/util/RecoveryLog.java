/*
 * Writes SDK messages at info level under the sdk_recovery tag, skipping null or empty text and
 * swallowing any error the logger throws.
 */
package belvivo.sdk.recovery.util;

import android.text.TextUtils;

import belvivo.sdk.log.Logger;

/**
 * @description: SDK的log
 */
public class RecoveryLog {
    /**
     * 写sdk的Log
     * @param log 日志的string
     */
    public static void log(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        try {
            Logger.i("sdk_recovery", log);
        } catch (Throwable e) {

        }
    }
}
