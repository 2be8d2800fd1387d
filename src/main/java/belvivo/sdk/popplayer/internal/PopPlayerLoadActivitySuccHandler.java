/*
 * Handles the page's "loadActivitySuccess" call: it replies with an empty response and posts
 * LoadActivitySuccessEvent. TranslateWebViewActivity receives that event, marks the load as
 * succeeded and cancels its 3-second auto-close.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收到  LoadActivitySucc 消息
 */
public class PopPlayerLoadActivitySuccHandler extends JSBHandler {

  public static final String TAG = "PopPlayerLoadActivitySuccHandler";

  private static final String METHOD_NAME = "loadActivitySuccess";

  @Override
  protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
    JSBResponseEntity jsbResponseEntity = new JSBResponseEntity();
    callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
    PopPlayerLog.logInfo(TAG, "接收到 loadActivitySuccess jsbridge");
    EventBus.getDefault().post(new LoadActivitySuccessEvent());
    Tracker.trackEvent("F000097");
  }

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
