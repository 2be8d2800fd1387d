/*
 * JS bridge handler for "closeTranslateWebView". It answers the page with an empty response first,
 * then acts on animateType. Types 1 and 2 each navigate to a router path; types 1 and any other
 * value also post PopPlayerCloseEvent, which the pop-up activities subscribe to in order to
 * finish. Every call is tracked.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

public class PopPlayerClosePageHandler extends JSBHandler<PopPlayerClosePageHandler.Params> {

  public static final String TAG = "PopPlayerClosePageHandler";

  private static final String METHOD_NAME = "closeTranslateWebView";

  @Override
  protected void handle(Params params, CallBackFunction callBackFunction) {
    PopPlayerLog.logInfo(TAG, "接收到 close页面 jsbridge");
    JSBResponseEntity jsbResponseEntity = new JSBResponseEntity();
    callBackFunction.onCallBack(jsbResponseEntity.toJsonString());

    // A missing animateType stays at the int default 0 and falls to the plain close branch; type 2
    // navigates without posting a close event.
    if (params.getAnimateType() == 1) {
      EventBus.getDefault().post(new PopPlayerCloseEvent());
      // Navigation failures are swallowed, so the close event and tracking still happen.
      try {
        Router.navigate("/connectSpecialCar/notiManager");
      } catch (Exception e) {
      }
    } else if (params.getAnimateType() == 2) {
      try {
        Router.navigate("/poplayer/retract");
      } catch (Exception e) {
      }
    } else {
      EventBus.getDefault().post(new PopPlayerCloseEvent());
    }

    Tracker.trackEvent("F000082");
  }

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }

  public static class Params extends JSBRequestParams {
    private int animateType;

    public int getAnimateType() {
      return animateType;
    }

    public void setAnimateType(int animateType) {
      this.animateType = animateType;
    }
  }
}
