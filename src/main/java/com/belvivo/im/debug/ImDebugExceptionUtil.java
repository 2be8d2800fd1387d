/*
 * Turns debug-only failure checks into RuntimeExceptions, in some methods showing a toast first.
 * With IMLogUtil.DEBUG off, every method returns without doing anything.
 */
package com.belvivo.im.debug;

import android.content.Context;
import android.text.TextUtils;

public class ImDebugExceptionUtil {

    public static void throwExceptionAndToast(Context context, String exceptionMessage) {
        if (IMLogUtil.DEBUG) {
            IMDebugToastUtil.showToastCenter(context, exceptionMessage);
            // The toast is requested before the throw, so it is queued before the exception
            // propagates to the caller.
            throwException(exceptionMessage);
        }
    }

    public static void throwException(String exceptionMessage) {
        if (IMLogUtil.DEBUG) {
            throw new RuntimeException(exceptionMessage);
        }

    }

    public static void throwExceptionIfContentEmpty(String content, String exceptionMessage) {
        // TextUtils.isEmpty treats both null and the empty string as empty.
        if (IMLogUtil.DEBUG && TextUtils.isEmpty(content)) {
            throw new RuntimeException(exceptionMessage);
        }
    }

    public static void throwExceptionAndToastIfContentEmpty(Context context, String content, String exceptionMessage) {
        if (IMLogUtil.DEBUG && TextUtils.isEmpty(content)) {
            IMDebugToastUtil.showToastCenter(context, exceptionMessage);
            throwException(exceptionMessage);
        }
    }
}
