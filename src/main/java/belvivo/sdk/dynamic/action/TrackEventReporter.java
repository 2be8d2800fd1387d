/*
 * Turns tracking descriptions from templates into Tracker calls. reportPlainEvent passes on only
 * type 0 events. reportShowTrack passes a type 1 event itself, or else its nested show_track
 * object. sendTrackEvent builds the parameter map and picks trackClick for type 0 and trackShow
 * otherwise; a missing type reads as 0.
 */
package belvivo.sdk.dynamic.action;

import android.text.TextUtils;

import belvivo.sdk.track.Tracker;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 打点事件上报
 */
public class TrackEventReporter {


  /**
   * 直接上报
   */
  public static void reportPlainEvent(JSONObject event) {
    if (event == null) {
      return;
    }
    int type = event.getIntValue("type");
    if (type != 0) {
      return;
    }
    sendTrackEvent(event);
  }

  public static void reportShowTrack(JSONObject event) {
    if (event == null) {
      return;
    }

    int type = event.getIntValue("type");
    JSONObject trackEvent = event.getJSONObject("show_track");

    // The nested show_track object is sent with its own type field, so one without a type is
    // reported through trackClick.
    if (type == 1) {
      sendTrackEvent(event);
    } else {//显示打点
      if (trackEvent != null) {
        sendTrackEvent(trackEvent);
      }
    }
  }


  private static void sendTrackEvent(JSONObject innerEvent) {
    String eventId = innerEvent.getString("eventId");

    if (TextUtils.isEmpty(eventId)) {
      return;
    }

    Map<String, String> trackParams = new HashMap<>();

    JSONObject params = innerEvent.getJSONObject("params");

    // Null values are skipped and the rest are stored through toString, so a number 3 becomes "3".
    if (params != null) {
      Set<String> keys = params.keySet();
      for (String key : keys) {
        Object obj = params.get(key);

        if (obj == null) {
          continue;
        }
        try {
          trackParams.put(key, obj.toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
//实时打点
    if (TextUtils.equals(innerEvent.getString("realtime"), "1")) {
      trackParams.put("real_time", "true");
    }

    // These are written after the params map, so a non-empty param1 to param5 overrides a
    // same-named entry from params, while an empty one leaves that entry alone.
    String param1 = innerEvent.getString("param1");
    String param2 = innerEvent.getString("param2");
    String param3 = innerEvent.getString("param3");
    String param4 = innerEvent.getString("param4");
    String param5 = innerEvent.getString("param5");

    if (!TextUtils.isEmpty(param1)) {
      trackParams.put("param1", param1);
    }

    if (!TextUtils.isEmpty(param2)) {
      trackParams.put("param2", param2);
    }

    if (!TextUtils.isEmpty(param3)) {
      trackParams.put("param3", param3);
    }

    if (!TextUtils.isEmpty(param4)) {
      trackParams.put("param4", param4);
    }

    if (!TextUtils.isEmpty(param5)) {
      trackParams.put("param5", param5);
    }

    if (innerEvent.getIntValue("type") == 0) {
      Tracker.trackClick(eventId, null, trackParams);
    } else {
      Tracker.trackShow(eventId, null, trackParams);
    }
  }

}
