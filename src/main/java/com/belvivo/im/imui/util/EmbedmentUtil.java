package com.belvivo.im.imui.util;

import belvivo.sdk.track.Tracker;

import java.util.HashMap;

/**
 * Tracks a step of the chat: the event id with its values as param1, param2, ...
 */
public final class EmbedmentUtil {

    private EmbedmentUtil() {
    }

    public static void click(String eventId, String... values) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; values != null && i < values.length; i++) {
            params.put("param" + (i + 1), values[i]);
        }
        Tracker.track(eventId, null, params);
    }
}
