/*
 * Reports an upload failure to Tracker under a fixed event id, passing the message as the single
 * "param1" entry.
 */
package com.belvivo.im.imui.util;

import androidx.annotation.NonNull;

import belvivo.sdk.track.Tracker;

import java.util.HashMap;

public class ImTrackUtil {

    /**
     * 上传失败埋点
     */
    public static void trackUploadFailed(@NonNull String message) {
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", message);
        Tracker.track("F5884287", null, map);
    }

}
