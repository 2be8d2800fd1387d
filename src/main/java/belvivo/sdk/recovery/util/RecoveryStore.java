/*
 * Persists recovery state in the private ux_recovery SharedPreferences, opened lazily through the
 * application context held by RecoveryManager. Besides a device id, a pending recovery id and a
 * disable flag, it tracks crashes: setCrashHit keeps a JSON list of crash times under crash_time,
 * their count under crash_time_count and the version code they came from under crash_version, and
 * getCrashCount reports that count only while the installed version still matches. Writes use
 * apply, so reads see new values at once while the disk write happens later.
 */
package belvivo.sdk.recovery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.dto.CrashTime;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Objects;

/**
 * @description: sp存储类
 */
public class RecoveryStore {

    /**
     * Opened once and then shared by every method; it stays null while RecoveryManager has no
     * application context.
     */
    private static SharedPreferences prefs;

    /**
     * Every accessor calls this first, so RecoveryManager must hold its application context before
     * any of them runs, or prefs is still null when used.
     */
    private static void ensurePrefs() {
        if (Objects.isNull(RecoveryManager.getAppContext())) {
            return;
        }
        if (Objects.isNull(prefs)) {
            prefs = RecoveryManager.getAppContext().getSharedPreferences("ux_recovery", Context.MODE_PRIVATE);
        }
    }

    /**
     * Resets all three crash keys, so the next setCrashHit starts a fresh list; a crash_version of
     * 0 is read as no recorded version.
     */
    public static void clearCrashHit() {
        RecoveryLog.log("clearCrashHit");
        setString("crash_time", "");
        setInt("crash_time_count", 0);
        setInt("crash_version", 0);
    }

    /**
     * 清除待上传的recoveryId
     */

    public static void clearRecoveryId() {
        RecoveryLog.log("clearNeedUploadRecoveryId = ");
        ensurePrefs();
        prefs.edit().putString("recoveryId", "").apply();
    }

    /**
     * 获取crash次数
     */
    public static int getCrashCount() {
        // Stored version 0 means none was recorded, so the count is used as is; after an upgrade,
        // for example stored 12 and installed 13, old crashes are ignored and 0 is returned until
        // setCrashHit rewrites the keys.
        int nowVersionCode = getVersionCode(RecoveryManager.getAppContext());
        int lastVersionCode = getInt("crash_version", 0);

        if (lastVersionCode == 0) {
            return getInt("crash_time_count", 0);
        }

        if (nowVersionCode != lastVersionCode) {
            return 0;
        }

        return getInt("crash_time_count", 0);

    }

    /**
     * 从sp读取deviceId
     */

    public static String getDeviceId() {
        ensurePrefs();
        return prefs.getString("deviceId", "");
    }

    /**
     * Defaults to false, so recovery stays enabled until setRecoveryDisabled(true) is called.
     */
    public static boolean isRecoveryDisabled() {
        ensurePrefs();
        return prefs.getBoolean("recovery_disable", false);
    }

    public static int getInt(String key, int defaultValue) {
        ensurePrefs();
        return prefs.getInt(key, defaultValue);
    }

    public static String getRecoveryId() {
        RecoveryLog.log("getNeedUploadRecoveryId = ");
        ensurePrefs();
        return prefs.getString("recoveryId", "");
    }

    public static String getString(String key, String defaultValue) {
        ensurePrefs();
        return prefs.getString(key, defaultValue);
    }

    /**
     * 获取版本号
     */

    public static int getVersionCode(Context context) {
        // Falls back to the CommonUtil context when none is given; any failure, such as an unknown
        // package, yields 0, which the crash keys treat as no recorded version.
        try {
            if (Objects.isNull(context)) {
                context = CommonUtil.getContext();
            }
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            if (Objects.isNull(context)) {
                context = CommonUtil.getContext();
            }
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the literal text is returned instead of null.
            return "is null";
        }
    }


    /**
     * Five minutes in milliseconds (1000 * 60 * 5 = 300000); a non-zero window passed to
     * setCrashHit replaces it for the rest of the process, but it is never written to preferences.
     */
    private static long crashWindow = 1000 * 60 * 5;

    /**
     * 记录一次crash的时间
     * @param window 时间窗口，为0时沿用当前值
     */

    public static void setCrashHit(long window) {
        RecoveryLog.log("setCrashHit:" + window);
        if (window != 0) {
            crashWindow = window;
        }
        String temp = getString("crash_time", "");
        CrashTime root = null;
        //crash集合
        ArrayList<Long> list = new ArrayList<>();
        // Both version codes are read before anything is written, so the comparison below sees the
        // version stored with the previous crash.
        final int nowVersionCode = getVersionCode(RecoveryManager.getAppContext());
        final int lastVersionCode = getInt("crash_version", 0);
        // No record yet: the list starts with just the current time, without going through
        // CrashTime.addTime.
        if (TextUtils.isEmpty(temp)) {
            //创建crashTime模型
            root = new CrashTime();
            list.add(System.currentTimeMillis());
            root.setTime(list);
        } else {
            //有crash记录的
            //解析成list
            //收集和筛选item存入 sharePrefences
            try {
                root = JSON.parseObject(temp, CrashTime.class);
                if (Objects.isNull(root)) {
                    root = new CrashTime();
                }
                if (Objects.isNull(root.getTime())) {
                    root.setTime(new ArrayList<>());
                }
                // list now points at the parsed list, so the count written below reflects the
                // stored entries plus the new one.
                list = root.getTime();
                //版本变化时清空旧的crash时间
                if (nowVersionCode != lastVersionCode && lastVersionCode != 0) {
                    list.clear();
                    CrashTime.addTime(list, System.currentTimeMillis(), crashWindow);
                    root.setTime(list);
                } else {
                    CrashTime.addTime(list, System.currentTimeMillis(), crashWindow);
                    root.setTime(list);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The count is the size of the list as left by addTime, and the current version is stamped
        // so getCrashCount accepts this count until the version changes.
        setInt("crash_time_count", list.size());
        setInt("crash_version", nowVersionCode);
        setString("crash_time", JSON.toJSONString(root));
    }

    public static void setDeviceId(String deviceId) {
        ensurePrefs();
        prefs.edit().putString("deviceId", deviceId).apply();
    }

    public static void setRecoveryDisabled(boolean disable) {
        ensurePrefs();
        prefs.edit().putBoolean("recovery_disable", disable).apply();
    }

    public static void setInt(String key, int value) {
        RecoveryLog.log("setInt key:" + key + " value:" + value);
        ensurePrefs();
        prefs.edit().putInt(key, value).apply();
    }

    public static void setRecoveryId(String needUploadRecoveryId) {
        RecoveryLog.log("setNeedUploadRecoveryId = ");
        // Null or empty ids are ignored, so blanking the stored id goes through clearRecoveryId.
        if (TextUtils.isEmpty(needUploadRecoveryId)) {
            return;
        }
        ensurePrefs();
        prefs.edit().putString("recoveryId", needUploadRecoveryId).apply();
    }

    public static void setString(String key, String value) {
        RecoveryLog.log("setString key:" + key + " value:" + value);
        ensurePrefs();
        prefs.edit().putString(key, value).apply();
    }
}
