/*
 * Keeps UI layout configs in a static two-level map, keyed first by app key and then by business
 * line, behind one shared instance from getInstance. A null or empty business line is stored and
 * looked up under DEFAULT_BIZ_LINE_FOR_APP, which serves as the app-level slot. Lookups fall back
 * from the business-line entry to the app-level entry and then to a built-in default, so
 * getLayoutConfig never returns null.
 */
package com.belvivo.im.custom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;

public class ImUILayoutFactory {
    public static String DEFAULT_BIZ_LINE_FOR_APP = "-1";
    private static HashMap<String, HashMap<String, ImUiLayoutConfig>> sAppLayoutMap = new HashMap<>();
    private static final ImUILayoutFactory ourInstance = new ImUILayoutFactory();
    private ImUiLayoutConfig mImUiLayoutDefaultConfig = new ImUiLayoutDefaultConfig();

    public static ImUILayoutFactory getInstance() {
        return ourInstance;
    }

    private ImUILayoutFactory() {
    }

    /**
     * @param bizLine 如果为空,则作为应用级别的UI 配置
     */
    public void addLayoutConfig(String appKey, @Nullable String bizLine, ImUiLayoutConfig config) {
        if (TextUtils.isEmpty(bizLine)) {
            bizLine = DEFAULT_BIZ_LINE_FOR_APP;
        }
        HashMap<String, ImUiLayoutConfig> configHashMap = sAppLayoutMap.get(appKey);
        if (null == configHashMap) {
            configHashMap = new HashMap<>();
        }
        // A second add for the same app key and business line replaces the earlier config.
        configHashMap.put(bizLine, config);

        sAppLayoutMap.put(appKey, configHashMap);
    }

    public ImUiLayoutConfig getLayoutConfig(String appKey, @Nullable String bizLine) {
        if (TextUtils.isEmpty(bizLine)) {
            bizLine = DEFAULT_BIZ_LINE_FOR_APP;
        }

        HashMap<String, ImUiLayoutConfig> configHashMap = sAppLayoutMap.get(appKey);
        ImUiLayoutConfig result = null;
        // With no entry for the app key, the app-level slot is not consulted, and the result falls
        // through to the default config.
        if (null == configHashMap) {
            result = createAndAddUiLayout(appKey, bizLine);
        } else {
            result = configHashMap.get(bizLine);

            // 如果没有业务线级别的, 尝试创建业务线级别的配置
            if (null == result) {
                result = createAndAddUiLayout(appKey, bizLine);
            }
            // 如果还是没有, 检查一下有没有应用级别的
            if (null == result) {
                result = configHashMap.get(DEFAULT_BIZ_LINE_FOR_APP);
            }
        }
        // 如果  都尝试了, 还是没有, 给一个默认的UI
        if (null == result) {
            result = mImUiLayoutDefaultConfig;
        }

        return result;
    }

    /**
     * 默认实现,没有创建任何Ui 的配置关联.
     */
    private ImUiLayoutConfig createAndAddUiLayout(String appKey, @NonNull String bizLine) {
        ImUiLayoutConfig result = null;
        return result;
    }

}
