/*
 * JS bridge handler registered as nativeRecordingPermission that tells a web page whether the
 * audio recording permission is held, requesting it when it is not. It replies 200 when the check
 * passes and 500 otherwise, and it ignores the request parameters.
 */
package com.belvivo.im.h5.handler;

import android.app.Activity;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.belvivo.im.imui.util.ImAudioRecordPermission;

/**
 * 原生录音权限处理
 */
@JsBridgeHandler
public class NativeRecordingPermissionHandler extends JSBHandler {

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction function) {
        Activity activity = getActivity();
        // Without an activity no check is made and no reply is sent.
        if (activity == null) {
            return;
        }

        boolean isHasPer = ImAudioRecordPermission.checkAndRequestAudioPermission(activity);
        if (isHasPer) {
            function.onCallBack(new JSBResponseEntity<String>(200, "").toJsonString());
        } else {
            function.onCallBack(new JSBResponseEntity<String>(500, "").toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return "nativeRecordingPermission";
    }
}
