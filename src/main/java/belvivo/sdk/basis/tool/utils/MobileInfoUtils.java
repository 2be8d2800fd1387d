/*
 * Reads the device brand, model and Android release string from the platform's Build constants.
 */
package belvivo.sdk.basis.tool.utils;

import android.os.Build;

public class MobileInfoUtils {

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
