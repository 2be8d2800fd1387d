package cn.gartania.commom.util;

import android.os.Build;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.hotfix.manager.HotfixConfig;
import belvivo.sdk.hotfix.manager.HotfixManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hotfix（热修复）初始化工具
 * 
 * 功能：初始化 Hotfix SDK，用于热修复功能
 */
public class HotfixInitializer {

    /**
     * 初始化 Hotfix
     * 
     * 功能：
     * 1. 构建应用基本信息
     * 2. 配置 Hotfix 参数
     * 3. 设置更新地址
     */
    public static void initHotfix() {
        // appVersionCode in the extra params and the config's version code are both read from the
        // installed package.
        Map<String, String> map = new HashMap<>();
        map.put("appKey", CommonUtil.getContext().getApplicationContext().getPackageName());
        map.put("appVersionCode", "" + VersionUtils.getVersionCode(CommonUtil.getContext()));
        map.put("osVersion", "" + Build.VERSION.SDK_INT);
        map.put("deviceType", "android");
        HotfixConfig config = new HotfixConfig();
        config.setVersionCode(VersionUtils.getVersionCode(CommonUtil.getContext()) + "");
        config.setServerUrl(ApiConfig.getBaseUrl());
        config.setExtraParams(map);
        // CrashRecoveryInit calls this method again when a recovery starts.
        HotfixManager.getInstance(CommonUtil.getContext()).init(config);
    }
}
