/*
 * Keeps remotely delivered feature settings in static fields. Each setter parses a JSON array,
 * reads its first element and updates the matching field, and the getters turn those fields into
 * booleans or values with built-in defaults. Only the detector switch and the Android detector
 * config are also written to a key-value store; their getters load from that store while the field
 * is still null, so those two outlive a restart. The gray, sort-rule, relay and marker values live
 * only in memory, so their checks return false until their setter runs. Every setter catches and
 * prints its own exceptions, so malformed input never propagates to the caller.
 */
package cn.gartania.commom.base;

import android.text.TextUtils;

import cn.gartania.commom.util.JsonUtils;

import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.log.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BsConfig {
    /**
     * -1 marks "not yet set"; getDefaultTime turns it into 20 on first read.
     */
    private static int defaultTime = -1;
    private static ArrayList<Integer> timeOptions;
    private static KeyValueStore bsCache;

    public static String remindMessage;
    private static String sortRuleConfig;
    private static String homeGrayConfig;

    public static String getDetectorJsonConfig() {
        // The store is read only while the field is null, defaulting to an empty string; once the
        // field holds a value, the store is not read again.
        if (detectorJsonConfig == null) {
            detectorJsonConfig = BsConfig.getStringConfig("detectorJsonConfig", "");
        }
        return detectorJsonConfig;
    }

    private static String detectorJsonConfig;


    public static int getDefaultTime() {
        if (defaultTime == -1) {
            defaultTime = 20;
        }
        return defaultTime;
    }

    public static ArrayList<Integer> getTimeOptions() {
        // Refills the default choices 0, 10, 20, 30, 40, 50 when the list is null or empty. It
        // returns the cached list itself, so a caller that modifies it changes what later callers
        // see.
        if (timeOptions == null || timeOptions.size() == 0) {
            timeOptions = new ArrayList<>();
            timeOptions.add(0);
            timeOptions.add(10);
            timeOptions.add(20);
            timeOptions.add(30);
            timeOptions.add(40);
            timeOptions.add(50);
        }
        return timeOptions;
    }

    private static KeyValueStore getCache() {
        // Opens the "BSConfig" store on first use; both the string getter and the string setter go
        // through here.
        if (bsCache == null) {
            bsCache = KeyValueStore.getInstance("BSConfig", 1);
        }
        return bsCache;
    }

    /**
     * 基础配置存储结构，私有
     */
    private static String getStringConfig(String key, String defaultStr) {
        // An empty key, or any exception from the store, yields the given default instead of
        // throwing.
        if (TextUtils.isEmpty(key)) {
            return defaultStr;
        }
        try {
            return getCache().getString(key, defaultStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultStr;
    }

    /**
     * 是否打开采集框
     */
    private static String detectorSwitch;

    public static boolean isDetectorEnabled() {
        Logger.i("BSConfig", "ActionSwitch:" + detectorSwitch);
        // The store is consulted only while the field is null, with "1" as the default when
        // nothing was saved.
        if (detectorSwitch == null) {
            detectorSwitch = BsConfig.getStringConfig("detectorSwitch", "1");
        }
        // Only "0" (any case) disables; "1", "" or any other text all return true.
        return TextUtils.isEmpty(detectorSwitch) || !detectorSwitch.equalsIgnoreCase("0");
    }

    /**
     * 是否打开首页渐变色
     */
    public static boolean isHomeGrayEnabled() {
        Logger.i("BSConfig", "HomeGraySwitch:" + homeGrayConfig);
        // Only "1" enables; null, empty or any other value returns false, including before
        // setHomeGrayConfig runs.
        return !TextUtils.isEmpty(homeGrayConfig) && homeGrayConfig.equalsIgnoreCase("1");
    }

    private static String relaySctxDisabled;

    public static boolean isRelaySctxDisabled() {
        // Exactly "1" counts, and TextUtils.equals treats null as unequal, so the result is false
        // until setDetectorSwitchInfo supplies a value.
        return TextUtils.equals("1", relaySctxDisabled);
    }

    private static String markerStartSwitch;

    public static boolean isMarkerStartOn() {
        return TextUtils.equals("1", markerStartSwitch);
    }

    private static String markerEndSwitch;
    private static String markerMiddleSwitch;
    public static boolean isMarkerEndOn() {
        return TextUtils.equals("1", markerEndSwitch);
    }

    public static boolean isSortRuleEnabled() {
        Logger.i("BSConfig", "sortRuleSwitch:" + sortRuleConfig);
        // Same rule as the gray switch: only "1" turns the sort rule on, and it stays off until
        // setSortRuleConfig runs.
        return !TextUtils.isEmpty(sortRuleConfig) && sortRuleConfig.equalsIgnoreCase("1");
    }

    /**
     * 设置UX采集配置
     */
    public static void setActionJsonInfo(String sActionJsonInfo) {
        try {
            // Expects a JSON array whose first object carries config_ios and config_android; an
            // empty array makes get(0) throw, which the catch absorbs.
            List<JSONObject> strArray = JsonUtils.parseList(sActionJsonInfo, JSONObject.class);
            String strIos = strArray.get(0).getString("config_ios");
            // The iOS value is only logged; only the Android value is kept in memory and
            // persisted.
            detectorJsonConfig = strArray.get(0).getString("config_android");
            Logger.i("BSConfig", "setActionJsonInfo ios:" + strIos);
            Logger.i("BSConfig", "setActionJsonInfo android:" + detectorJsonConfig);
            putStringConfig("detectorJsonConfig", detectorJsonConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 采集框开关
     */
    public static void setDetectorSwitchInfo(String detectorSwitchInfo) {
        try {
            List<JSONObject> infoArr = JsonUtils.parseList(detectorSwitchInfo, JSONObject.class);
            // All switches come from the cfgValue object of the first element. Only
            // detector_switch is persisted; the others start as null in a new process.
            detectorSwitch = infoArr.get(0).getJSONObject("cfgValue").getString("detector_switch");
            putStringConfig("detectorSwitch", detectorSwitch);

            relaySctxDisabled = infoArr.get(0).getJSONObject("cfgValue").getString("relaySCTX_disable");
            markerStartSwitch = infoArr.get(0).getJSONObject("cfgValue").getString("markerStartSwitch");
            markerEndSwitch = infoArr.get(0).getJSONObject("cfgValue").getString("markerEndSwitch");
            markerMiddleSwitch = infoArr.get(0).getJSONObject("cfgValue").getString("markerMiddleSwitch");
            Logger.i("BSConfig", "detector_switch:" + detectorSwitch);
            Logger.i("BSConfig", "relaySCTXSwitch:" + relaySctxDisabled);
            Logger.i("BSConfig", "markerStartCenterSwitch:" + markerStartSwitch);
            Logger.i("BSConfig", "markerEndCenterSwitch:" + markerEndSwitch);
            Logger.i("BSConfig", "markerMiddleSwitch:" + markerMiddleSwitch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FPI定时配置
     */
    public static void setTimeOptions(String timeOptionsStr) {
        try {
            JSONObject jsonObject = JSON.parseArray(timeOptionsStr, JSONObject.class).get(0);
            // Times replace the existing list. E.g. times "5,15" gives [5, 15], which
            // getTimeOptions then returns instead of the defaults. A bad entry keeps the earlier
            // list.
            defaultTime = jsonObject.getIntValue("defaultTime");
            // Entries are split on commas without trimming, so "5, 15" fails on " 15" and the list
            // stays as it was. defaultTime was already assigned just above, so it keeps the new
            // value even then.
            String[] timeStrArr = jsonObject.getString("times").split(",");
            ArrayList<Integer> newOptions = new ArrayList<>();
            for (String timeStr : timeStrArr) {
                newOptions.add(Integer.parseInt(timeStr));
            }
            timeOptions = newOptions;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页渐变色 - 灰度开关
     */
    public static void setHomeGrayConfig(String homeGrayConfigInfo) {
        try {
            List<JSONObject> infoArr = JsonUtils.parseList(homeGrayConfigInfo, JSONObject.class);
            // Reads home_gray_config from the first element's cfgValue; the value is held in
            // memory only.
            homeGrayConfig = infoArr.get(0).getJSONObject("cfgValue").getString("home_gray_config");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基础配置存储
     */
    private static void putStringConfig(String key, String value) {
        // An empty key is ignored, and store failures are printed rather than rethrown.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            getCache().putString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置查找起点、终点排序规则
     */
    public static void setSortRuleConfig(String sortRule) {
        try {
            List<JSONObject> infoArr = JsonUtils.parseList(sortRule, JSONObject.class);
            // Reads start_or_end_search_config from the first element's cfgValue; the value is
            // held in memory only.
            sortRuleConfig = infoArr.get(0).getJSONObject("cfgValue").getString("start_or_end_search_config");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置 提醒
     */
    public static void setRemindMessage(String config) {
        try {
            List<JSONObject> list = JsonUtils.parseList(config, JSONObject.class);
            // Takes the top-level remind field of the first element rather than a cfgValue child;
            // callers read the public field directly.
            remindMessage = list.get(0).getString("remind");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
