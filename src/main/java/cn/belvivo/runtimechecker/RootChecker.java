/*
 * Decides whether the device looks rooted by trying three checks in turn: the build tags, the
 * ro.secure system property and a fixed list of su file paths. The first check that succeeds logs
 * its own marker and ends the search, so later checks are skipped; "not root" is logged only when
 * all three fail.
 */
package cn.belvivo.runtimechecker;

import android.os.Build;

import java.io.File;

import belvivo.sdk.log.ErrorLogger;

import cn.belvivo.runtimechecker.util.ShellExecutor;

/**
 * 检测root手机的类
 *
 */
public class RootChecker {

    /**
     * 检测root手机
     */
    public static boolean isRooted() {
        //依次通过 Build.TAGS、ro.secure 和 su 文件判断
        if (checkTestKeys()) {
            return true;
        }

        // Reached only when the build tags lack test-keys; a property that cannot be read counts
        // as not rooted here.
        if (checkSecureProp()) {
            return true;
        }

        if (checkSuBinary()) {
            return true;
        }

        ErrorLogger.log("rootText", "not root");
        return false;
    }

    /**
     * 方式一:通过Build.TAGS来判断
     */
    private static boolean checkTestKeys() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            ErrorLogger.log("rootText", "checkRootMethod1_true");
            return true;
        }
        return false;
    }

    /**
     * 通过ro.secure来判断,一般该值为1,为0时手机已经root
     */
    private static boolean checkSecureProp() {
        int ro_secure = getSecureProp();
        if (ro_secure == 0) {
            ErrorLogger.log("rootText", "checkRootMethod2_true");
            return true;
        }
        return false;
    }

    /**
     * 通过查看是否有su等文件来判断
     */
    private static boolean checkSuBinary() {
        String[] checkLocations = {"/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};

        // Stops at the first path that exists, so at most one hit is logged per call.
        for (String location : checkLocations) {
            if (new File(location).exists()) {
                ErrorLogger.log("rootText", "checkRootMethod3_true");
                return true;
            }
        }
        return false;
    }

    private static int getSecureProp() {
        int ro_secure = 1;//默认非root

        String roSecure = ShellExecutor.getInstance().getSystemProperty("ro.secure");
        // A null property, or any value other than exactly "0", falls through to the default of 1.
        if (roSecure != null && "0".equals(roSecure)) return 0;

        return ro_secure;
    }

}
