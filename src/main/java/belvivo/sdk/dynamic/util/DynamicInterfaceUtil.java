/*
 * Parses the protocol string again on each call and scans its array in order. It returns the first
 * entry whose containerId matches and whose conditionKey is not empty. ConditionInfo carries only
 * that key.
 */
package belvivo.sdk.dynamic.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads a page's dynamic protocol: {"dynamicProtocolContent": [{containerId, conditionKey}, ...]}.
 */
public class DynamicInterfaceUtil {

    public static class ConditionInfo {
        private final String conditionKey;

        ConditionInfo(String conditionKey) {
            this.conditionKey = conditionKey;
        }

        public String getConditionKey() {
            return conditionKey;
        }
    }

    /** The entry of containerId with a condition key, or null (also for unreadable JSON). */
    public static ConditionInfo getConditionInfo(String dynamicProtocolDTO, String containerId) {
        try {
            // An unreadable string, a null parse result or a non-object entry ends in the catch
            // and gives null. A missing array leaves content null, so the loop is skipped.
            JSONArray content = JSON.parseObject(dynamicProtocolDTO).getJSONArray("dynamicProtocolContent");
            for (int i = 0; content != null && i < content.size(); i++) {
                JSONObject item = content.getJSONObject(i);
                // An entry for this container with an empty key is skipped, so a later entry for
                // the same container can still match.
                if (TextUtils.equals(containerId, item.getString("containerId"))
                        && !TextUtils.isEmpty(item.getString("conditionKey"))) {
                    return new ConditionInfo(item.getString("conditionKey"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
