/*
 * Holds one static JSONObject, null until setData is called, with no synchronization.
 */
package belvivo.sdk.dynamic.js;

import com.alibaba.fastjson.JSONObject;

public class JSGlobalData {
    private static JSONObject data;
    public static JSONObject getData() {
        return data;
    }

    public static void setData(JSONObject data) {
        JSGlobalData.data = data;
    }
}
