/*
 * Static helpers for the APM tracker: an always-on reporting switch, a null-safe emptiness check,
 * and logging of throwables under the ApmTracker tag.
 */
package belvivo.sdk.apm.tracker;

import java.util.Collection;

import belvivo.sdk.log.Logger;

/** Reports the APM tracker's own errors to the log. */
final class ErrorReporter {

    private ErrorReporter() {
    }

    static boolean isEnabled() {
        return true;
    }

    static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    static void reportException(Throwable throwable) {
        // String.valueOf turns a null message into the text "null".
        Logger.error("ApmTracker", String.valueOf(throwable.getMessage()), throwable);
    }
}
