/*
 * Turns remark tag responses into plain values: a list of tag strings, and the two parts of a
 * history remark. The part before the first pipe holds semicolon-separated key:value pairs, and
 * the part after it is kept as text. Other methods read a field from the first item of a dynamic
 * protocol content array in a JSON object, log error codes and report failure events. Most parsing
 * failures are caught and turned into empty strings or maps.
 */
package cn.gartania.business.helper;

import android.text.TextUtils;

import belvivo.sdk.detector.UXDetector;

import cn.gartania.business.DTO.response.RemarkTag;
import cn.gartania.business.DTO.response.RemarkTagsList;

import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class RemarkTagHelper {

    public static ArrayList<String> getRemarkTagList(RemarkTagsList remarkTagsList) {
        // Returns an empty list when the input is null, has tag type 1, or has no tags; otherwise
        // one string per tag, in order.
        if (remarkTagsList == null || remarkTagsList.getTagType() == 1 || remarkTagsList.getRemarkTagsList() == null || remarkTagsList.getRemarkTagsList().size() < 1) {
            return new ArrayList<>();
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (RemarkTag remarkTag : remarkTagsList.getRemarkTagsList()) {
            arrayList.add(remarkTag.getRemarkTag());
        }
        return arrayList;
    }

    /**
     * Reads data.dynamicProtocolDTO.dynamicProtocolContent[0] for the key, and if that throws or
     * yields an empty value, reads the same key under data.dynamicProtocol. The second lookup's
     * result is returned as it comes when it succeeds; only if it throws does the method fall back
     * to the first value.
     */
    public static String getDynamicProtocolValue(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return "";
        }
        String value = "";
        try {
            value = jsonObject.getJSONObject("data").getJSONObject("dynamicProtocolDTO").getJSONArray("dynamicProtocolContent").getJSONObject(0).getString(key);
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        // Fall back to the older "dynamicProtocol" node
        try {
            return jsonObject.getJSONObject("data").getJSONObject("dynamicProtocol").getJSONArray("dynamicProtocolContent").getJSONObject(0).getString(key);
        } catch (Throwable ignored) {
            return value;
        }
    }

    /**
     * Same lookup as the first path of getDynamicProtocolValue, but starting at the given object
     * instead of under data and with no fallback; any thrown error yields an empty string.
     */
    public static String getDynamicProtocolValueDirect(JSONObject jsonObject, String key) {
        String value = "";
        if (jsonObject == null) {
            return "";
        }
        try {
            return jsonObject.getJSONObject("dynamicProtocolDTO").getJSONArray("dynamicProtocolContent").getJSONObject(0).getString(key);
        } catch (Throwable ignored) {
            return value;
        }
    }

    /**
     * Builds a map from the part of the history remark before the first pipe. Example:
     * "a:1;b:2;c|note" keeps "a:1;b:2;c", splits it on semicolons and yields {a=1, b=2}. The piece
     * c is dropped for having no colon, as is any piece with more than one colon, and a later
     * duplicate key overwrites an earlier one.
     */
    public static HashMap<String, String> parseHistoryRemarkMap(RemarkTagsList remarkTagsList) {
        if (remarkTagsList == null) {
            return new HashMap<>();
        }
        String historyRemark = remarkTagsList.getHistoryRemark();
        // A remark with no colon at all cannot hold a pair and returns early; one whose only colon
        // comes after the pipe passes this check but still yields an empty map.
        if (TextUtils.isEmpty(historyRemark) || !historyRemark.contains(":")) {
            return new HashMap<>();
        }
        int indexOf = historyRemark.indexOf("|");
        if (indexOf != -1) {
            historyRemark = historyRemark.substring(0, indexOf);
        }
        String[] entries = historyRemark.split(";");
        HashMap<String, String> hashMap = new HashMap<>(entries.length);
        try {
            for (String entry : entries) {
                String[] pair = entry.split(":");
                if (pair.length == 2) {
                    hashMap.put(pair[0], pair[1]);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Null input gives an empty string; otherwise the result is the text after the first pipe of
     * the history remark.
     */
    public static String getHistoryRemarkSuffix(RemarkTagsList remarkTagsList) {
        if (remarkTagsList == null) {
            return "";
        }
        return extractRemarkSuffix(remarkTagsList.getHistoryRemark());
    }

    public static String extractRemarkSuffix(String remark) {
        if (TextUtils.isEmpty(remark)) {
            return "";
        }
        String suffix = "";
        try {
            // Takes the text after the first pipe, or an empty string when there is none. Example:
            // "a:1|call me" gives "call me", and "a|b|c" gives "b|c".
            return remark.contains("|") ? remark.substring(remark.indexOf("|") + 1) : suffix;
        } catch (Throwable e) {
            e.printStackTrace();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", e.getMessage());
            Tracker.track("J46004542", "", hashMap);
            return suffix;
        }
    }

    /**
     * Returns the history remark up to the first pipe, or the whole remark when it has no pipe;
     * this is the same text parseHistoryRemarkMap splits into pairs.
     */
    public static String extractRemarkPrefix(RemarkTagsList remarkTagsList) {
        if (remarkTagsList == null) {
            return "";
        }
        String historyRemark = remarkTagsList.getHistoryRemark();
        String prefix = "";
        if (TextUtils.isEmpty(historyRemark)) {
            return prefix;
        }
        try {
            return historyRemark.contains("|") ? historyRemark.substring(0, historyRemark.indexOf("|")) : historyRemark;
        } catch (Throwable e) {
            e.printStackTrace();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", e.getMessage());
            Tracker.track("J46004542", "", hashMap);
            return prefix;
        }
    }

    public static void logErrorCode(String tag, String prefix, int code, String message) {
        try {
            // Writes one info line of the form prefix code:N  message:M; any error from the logger
            // is swallowed.
            Logger.i(tag, prefix + " code:" + code + "  message:" + message);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Uses the same filter and parameters as EventTrackUtil.trackEventIfFailed, but catches every
     * Throwable, so reporting cannot throw to the caller.
     */
    public static void trackResultEvent(String eventId, int code, String message) {
        try {
            if (NetworkErrorUtil.isRetryableErrorCode(code)) {
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("param1", "" + code);
            hashMap.put("param2", message + "");
            UXDetector.event(eventId, hashMap);
        } catch (Throwable ignored) {
        }
    }
}
