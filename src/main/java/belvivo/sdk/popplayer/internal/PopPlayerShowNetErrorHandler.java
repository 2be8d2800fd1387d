/*
 * Handles the page's "showNetworkErrorPopLayer" call by replying with an empty response and
 * posting ShowNetErrorEvent. TranslateWebViewActivity turns that event into its network-error
 * dialog.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

public class PopPlayerShowNetErrorHandler extends JSBHandler {

  public static final String TAG = "PopPlayerShowNetErrorHandler";

  private static final String METHOD_NAME = "showNetworkErrorPopLayer";

  @Override
  protected void handle(JSBRequestParams params, CallBackFunction callBackFunction) {
    JSBResponseEntity jsbResponseEntity = new JSBResponseEntity();
    callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
    PopPlayerLog.logInfo(TAG, "接收到 展示网络错误的 jsbridge");
    EventBus.getDefault().post(new ShowNetErrorEvent());
    Tracker.trackEvent("F000083");
  }

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
