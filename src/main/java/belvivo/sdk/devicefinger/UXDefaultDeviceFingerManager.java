/*
 * Computes a device fingerprint once per process and caches it, and passes device-id requests to
 * DeviceUtil. init must run first, because the fingerprint reads the display metrics and the
 * package name through CommonUtil's context.
 */
package belvivo.sdk.devicefinger;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.log.Logger;

/**
 * The device fingerprint: an MD5 over what describes this device (make, model, hardware, screen,
 * Android id) and the app, the same on every start; and the device id.
 */
public class UXDefaultDeviceFingerManager {

    public enum AppType {
        VIP_PASSENGER, PASSENGER, DRIVER
    }

    private static volatile String deviceFinger;

    public static void init(Application app, boolean debug, String uid, AppType type) {
        CommonUtil.init(app);
        // This log line calls getDeviceFinger, so the fingerprint is computed during init.
        Logger.i("DeviceFinger", "init " + type + " user " + uid + " finger " + getDeviceFinger());
    }

    public static String getDeviceFinger() {
        if (deviceFinger == null) {
            DisplayMetrics dm = CommonUtil.getContext().getResources().getDisplayMetrics();
            // The parts are joined with '|', ending e.g. in
            // ...|1080x2340@440|<androidId>|<package>; the fingerprint is the MD5 of these bytes,
            // so a change in any part, such as the screen size, gives a new one.
            String source = Build.BRAND + '|' + Build.MANUFACTURER + '|' + Build.MODEL + '|' + Build.BOARD + '|'
                    + Build.HARDWARE + '|' + dm.widthPixels + 'x' + dm.heightPixels + '@' + dm.densityDpi + '|'
                    + DeviceUtil.getAndroidId() + '|' + CommonUtil.getContext().getPackageName();
            deviceFinger = MD5Util.getMD5Str(source.getBytes());
        }
        return deviceFinger;
    }

    public static String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }
}
