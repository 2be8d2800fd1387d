/*
 * Keeps an agreement version string and a build version number in one private SharedPreferences
 * file. A static initializer opens the file with the app-wide context from CommonUtil, and
 * initPrefs lets a caller open it with a given context instead. The first successful open wins,
 * and every read and write goes through the single static field prefs.
 */
package cn.gartania.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class AgreementPrefs {
    private static SharedPreferences prefs;

    static {
        // This runs once, when the class is first used, so prefs is normally ready before any
        // public method runs.
        ensurePrefs();
    }

    private static void ensurePrefs() {
        if (prefs == null) {
            initPrefs(CommonUtil.getContext());
        }
    }

    public static void initPrefs(Context context) {
        // Only the first call that finds prefs null opens the file, so later calls with a
        // different context have no effect.
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    "BS_Version_SP",
                    Context.MODE_PRIVATE
            );
        }
    }

    /**
     * 协议版本号
     */
    private static final String AGREEMENT_VERSION = "agreementVersion";

    public static void setAgreementVersion(String agreementVersion) {
        prefs.edit().putString(AGREEMENT_VERSION, agreementVersion).apply();
    }

    public static String getAgreementVersion() {
        // Returns null when no agreement version has been saved yet.
        return prefs.getString(AGREEMENT_VERSION, null);
    }

    private static final String BUILD_VERSION = "buildVersion";

    public static void setBuildVersion(long buildVersion) {
        // This re-checks prefs before writing, so if it is still unset it is opened through the
        // app-wide context. The apply call writes to disk asynchronously.
        ensurePrefs();
        prefs.edit().putLong(BUILD_VERSION, buildVersion).apply();
    }
}
