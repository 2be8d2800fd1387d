/*
 * Sets up crash recovery through RecoveryManager with two pieces. The first is a listener whose
 * callbacks refresh dynamic materials, refresh remote config, pull a hotfix and forward events to
 * Tracker. The second is an exception source named "gw_crash" that decides when recovery starts
 * and which actions it lists. The listener goes to RecoveryManager.init before the source is
 * registered. Each listener callback catches Throwable, so a failure during refresh, hotfix or
 * tracking never propagates out of the callback.
 */
package cn.gartania.commom.util;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.dynamic.data.store.DynamicStore;
import belvivo.sdk.log.Logger;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.action.RecoveryAction;
import belvivo.sdk.recovery.source.RecoveryExceptionSource;
import belvivo.sdk.recovery.util.RecoveryStore;
import belvivo.sdk.track.Tracker;
import cn.gartania.commom.map.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 崩溃恢复初始化工具
 * 
 * 功能：
 * 1. 崩溃处理
 * 2. 数据删除
 * 3. 异常监听
 */
public class CrashRecoveryInit {

    /**
     * 初始化崩溃恢复功能
     * 
     * 功能：
     * 1. 配置崩溃恢复监听器
     * 2. 设置异常恢复动作（删除缓存数据、热更新）
     * 3. 设置崩溃次数判断逻辑
     */
    public static void initRecovery() {
        RecoveryManager.RecoveryListener recoveryListener = new RecoveryManager.RecoveryListener() {
            @Override
            public void onUpdateMaterial() {
                try {
                    // Reads the current user id and city code at call time, not when initRecovery
                    // ran.
                    DynamicStore.getInstance().refresh( UserManager.getUserId(), LocationHelper.getCityCode());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdateConfig() {
                try {
                    RemoteConfigManager.refresh(LocationHelper.getCityCode());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullPatch() {
                try {
                    HotfixInitializer.initHotfix();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEvent(String event, HashMap<String, String> attr) {
                try {
                    Tracker.track( event, "", attr);
                } catch (Throwable ignored) {
                }
            }
        };

        RecoveryExceptionSource exceptionSource = new RecoveryExceptionSource() {

            @Override
            public boolean shouldRecover() {
                //计算当前崩溃数量，返回true 开始执行异常恢复操作
                int count = RecoveryStore.getCrashCount();
                // Recovery starts only when the stored crash count is above 2: a count of 3
                // returns true, and a count of 2 returns false.
                int threshold = 2;
                Logger.i("sdk_recovery", " count:" + count);
                return count > threshold;
            }

            @Override
            public ArrayList<RecoveryAction> getActions() {
                //返回恢复动作集合
                ArrayList<RecoveryAction> actionList = new ArrayList<>();
                // Cache deletion is added first and the hotfix second.
                actionList.add(RecoveryAction.CACHEDDATA_DELETE);//删除缓存数据
                actionList.add(RecoveryAction.HOTFIX);//热更新
                return actionList;
            }

            @Override
            public String getName() {
                // Same string as the name passed to registerExceptionSource below.
                return "gw_crash";
            }

            @Override
            public boolean isForceRecover() {
                return false;
            }

            @Override
            public void clear() {
                //清除崩溃数据
                RecoveryStore.clearCrashHit();
            }

            @Override
            public boolean isManualRecover() {
                return false;
            }
        };
        // The listener above is the object that receives the SDK's update, patch and event
        // callbacks.
        RecoveryManager.init( CommonUtil.getContext(), false, recoveryListener);
        RecoveryManager.registerExceptionSource(exceptionSource, "gw_crash");
    }
}
