/*
 * Handles the page's "hotZoneFrame" call. The parsed params, a list of rectangles given by x, y,
 * width and height, are wrapped in a HotZoneFrameEvent and posted on the EventBus. The params are
 * then logged as JSON and an empty response is returned.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.popplayer.event.HotZoneFrameEvent;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryHotZoneFrameJsBridge extends JSBHandler<QueryHotZoneFrameJsBridge.Params> {

  public static final String TAG = "QueryHotZoneFrameJsBridge";

  private static final String METHOD_NAME = "hotZoneFrame";

  @Override
  protected void handle(Params params, CallBackFunction callBackFunction) {
    // Posted before the reply, so subscribers see the frames even if the callback fails.
    EventBus.getDefault().post(new HotZoneFrameEvent(params));
    ErrorLogger.log(TAG, JSON.toJSONString(params));
    JSBResponseEntity jsbResponseEntity = new JSBResponseEntity();
    callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
  }

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }

  /**
   * Exposes only getters; the int fields stay 0 for any value the page leaves out.
   */
  public static class HotZoneFrame {
    private int pointX;

    private int pointY;

    private int width;

    private int height;

    public int getHeight() {
      return height;
    }

    public int getPointX() {
      return pointX;
    }

    public int getPointY() {
      return pointY;
    }

    public int getWidth() {
      return width;
    }
  }

  public static class HotZoneData {
    public List<HotZoneFrame> listHotZone;
  }

  public static class Params extends JSBRequestParams {

    /**
     * Null when the request carries no data object; subscribers get that null through the event.
     */
    private HotZoneData data;

    public HotZoneData getData() {
      return data;
    }

    public void setData(HotZoneData data) {
      this.data = data;
    }
  }
}
