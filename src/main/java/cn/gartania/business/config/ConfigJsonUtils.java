/*
 * Static helpers that read one typed value from a config through
 * RemoteConfigManager.getConfigJson, returning 0 or an empty string at once when the config or key
 * is empty.
 */
package cn.gartania.business.config;

import android.text.TextUtils;

import belvivo.sdk.config2.RemoteConfigManager;

import com.alibaba.fastjson.JSONObject;

public class ConfigJsonUtils {

    /**
     * A null or empty config yields a new empty JSONObject without calling RemoteConfigManager.
     */
    public static JSONObject parseJson(String config) {
        if(TextUtils.isEmpty(config)) {
            return new JSONObject();
        } else {
            return RemoteConfigManager.getConfigJson(config);
        }
    }

    /**
     * Every getter parses again on each call, so reading three keys parses three times; fastjson's
     * getIntValue and getLongValue give 0 for an absent key, the same as for empty input.
     */
    public static int getIntConfig(String config, String key) {
        if(!TextUtils.isEmpty(config) && !TextUtils.isEmpty(key)) {
            return parseJson(config).getIntValue(key);
        } else {
            return 0;
        }
    }

    public static long getLongConfig(String config, String key) {
        if(!TextUtils.isEmpty(config) && !TextUtils.isEmpty(key)) {
            return parseJson(config).getLongValue(key);
        } else {
            return 0;
        }
    }

    /**
     * An empty config or key yields "", but an absent key yields what fastjson's getString returns
     * for it, null, so callers must handle both.
     */
    public static String getStringConfig(String config, String key) {
        if(!TextUtils.isEmpty(config) && !TextUtils.isEmpty(key)) {
            return parseJson(config).getString(key);
        } else {
            return "";
        }
    }
}
