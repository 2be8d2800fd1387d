/*
 * Answers the page's "nativeUploadJournal" call by starting a log upload and replying with success
 * right away.
 */
package cn.gartania.business.jshandle;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.gartania.commom.util.LogUploadUtils;

@JsBridgeHandler
public class NativeUploadJournalHandler extends JSBHandler {

    @Override
    protected void handle(JSBRequestParams data, CallBackFunction function) {
        // The reply does not wait for or reflect the upload's outcome.
        LogUploadUtils.uploadLog();
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return "nativeUploadJournal";
    }
}
