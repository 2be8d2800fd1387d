/*
 * Turns each event of loading a dynamic card into a log line under one tag. Progress events go
 * through step, which writes only while DynamicSdk reports debug mode; failure events go through
 * fail, which writes an error every time.
 */
package belvivo.sdk.dynamic.extension.debug;

import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.log.Logger;

/**
 * Logs each step of loading a dynamic card in debug mode, and every failure.
 */
public class DebugReporter {
    private static final String TAG = "DynamicSDK";

    private static void step(String message) {
        if (DynamicSdk.isDebug()) {
            Logger.i(TAG, message);
        }
    }

    private static void fail(String message, Throwable e) {
        // A null throwable leaves the message alone; otherwise the throwable's toString is
        // appended after a space.
        ErrorLogger.error(TAG, e == null ? message : message + " " + e);
    }

    public static void onLoadStart(String containerId, String conditionKey) {
        step("load start " + containerId + " " + conditionKey);
    }

    public static void onTemplateMatched(String containerId, String conditionKey, String templateId) {
        step("template matched " + containerId + " " + conditionKey + " " + templateId);
    }

    public static void onRenderSuccess(String containerId, String bizId, String templateId) {
        step("render success " + containerId + " " + bizId + " " + templateId);
    }

    /**
     * Goes through step rather than fail, so this error is logged only in debug mode.
     */
    public static void onError(String containerId, String bizId, String templateId, Throwable e) {
        step("error " + containerId + " " + bizId + " " + templateId + " " + e);
    }

    public static void onCreateViewError(String containerId, String bizId, String templateId, Throwable e) {
        fail("createView failed " + containerId + " " + bizId + " " + templateId, e);
    }

    public static void onBindDataError(String containerId, String bizId, String templateId, Throwable e) {
        fail("bindData failed " + containerId + " " + bizId + " " + templateId, e);
    }

    public static void onRegisterJsError(String containerId, String bizId, String templateId, Throwable e) {
        fail("registerJs failed " + containerId + " " + bizId + " " + templateId, e);
    }

    /**
     * There is no throwable here, so the line is just the message.
     */
    public static void reportActionFailed(String templateId, String url) {
        fail("action failed " + templateId + " " + url, null);
    }

    public static void reportFontNotFound(String fontFamily) {
        fail("font not found " + fontFamily, null);
    }
}
