package belvivo.sdk.webview.jsbridge;

/**
 * Answers one bridge message: the data (usually JSBResponseEntity.toJsonString()) reaches the
 * page's callback.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
