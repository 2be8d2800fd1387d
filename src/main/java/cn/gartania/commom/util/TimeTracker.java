/*
 * Measures elapsed uptime per tag between startTimer and stopTimer, and reportTimer sends that
 * time as "param1" with a tracking event.
 */
package cn.gartania.commom.util;

import android.os.SystemClock;

import belvivo.sdk.track.Tracker;

import cn.gartania.commom.http.BusinessMap;

import java.util.HashMap;

/**
 * 使用此类的时候，注意队列开始和结束都需要配对出现
 */

public class TimeTracker {

    private static HashMap<String, Long> startTimes = new HashMap<>();

    public static long stopTimer(String traceTag) {
        // Removing the start time means each start can be consumed once; a second stop for the
        // same tag returns 0.
        Long id = startTimes.remove(traceTag);
        if (id == null) {
            return 0;
        }
        return SystemClock.uptimeMillis() - id;
    }

    public static void startTimer(String traceTag) {
        long currentTime = SystemClock.uptimeMillis();
        // Starting a tag that is already running overwrites its earlier start time.
        startTimes.put(traceTag, currentTime);
    }

    public static void reportTimer(String traceTag, String eventId) {
        long traceTime = stopTimer(traceTag);
        // An elapsed time of exactly 0 ms also gives 0 and is skipped, the same as an unknown tag.
        if (traceTime == 0) {
            return;
        }
        BusinessMap map = new BusinessMap();
        map.put("param1", String.valueOf(traceTime));
        Tracker.trackEvent(eventId, null, map);
    }

}
