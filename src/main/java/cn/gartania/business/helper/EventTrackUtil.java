/*
 * Sends a failure event with the code and message as two string parameters, skipping the codes
 * NetworkErrorUtil excludes.
 */
package cn.gartania.business.helper;

import belvivo.sdk.detector.UXDetector;

import java.util.HashMap;

public class EventTrackUtil {
    public static void trackEventIfFailed(int code, String message, String eventId) {
        if (NetworkErrorUtil.isRetryableErrorCode(code)) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("param1", code + "");
        // Concatenating with an empty string turns a null message into the text null rather than a
        // null value.
        hashMap.put("param2", message + "");
        UXDetector.event(eventId, hashMap);
    }
}
