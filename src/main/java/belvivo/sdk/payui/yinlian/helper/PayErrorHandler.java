/*
 * JavaScript-bridge handler registered under the method name "nativeCardError". It answers the
 * page with the JSON of an empty JSBResponseEntity and then finishes the activity passed in at
 * construction.
 */
package belvivo.sdk.payui.yinlian.helper;

import android.app.Activity;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

public class PayErrorHandler extends JSBHandler {

  private static final String METHOD_NAME = "nativeCardError";
  private String paySerialNo;
  private Activity activity;

  public PayErrorHandler(Activity activity) {
    this.activity = activity;
  }

  @Override public String getMethodName() {
    return METHOD_NAME;
  }

  @Override protected void handle(JSBRequestParams params, CallBackFunction function) {
    JSBResponseEntity entity = new JSBResponseEntity();
    // The reply is sent before finish, so the page receives its callback first.
    function.onCallBack(entity.toJsonString());
    activity.finish();
  }
}
