/*
 * Gathers a flat JSON snapshot of the device: several system properties, camera-flash support,
 * sensor count, the number of third-party packages and the process's cgroup text. Properties come
 * through ShellExecutor's reflective getter, and the package list and cgroup come through its
 * shell runner. One lazily created instance serves all callers.
 */
package cn.belvivo.runtimechecker.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class HardwareInfoCollector {
    private String getProperty(String key) {
        String value = ShellExecutor.getInstance().getSystemProperty(key);
        // Maps a failed or missing property to an empty string, so the five property fields in the
        // result are never null.
        return value != null ? value : "";
    }

    public static final HardwareInfoCollector getInstance() {
        return InstanceHolder.instance;
    }

    private int countPackages(String pkgs) {
        // Also covers a null result from a failed shell call, so the count becomes 0.
        if (TextUtils.isEmpty(pkgs)) {
            return 0;
        }

        // For output such as "package:a\npackage:b\n" the split gives ["", "a\n", "b\n"]; the
        // leading empty piece is dropped, giving 2.
        String[] packageList = pkgs.split("package:");
        return packageList.length > 0 && packageList[0].isEmpty()
                ? packageList.length - 1 : packageList.length;
    }

    public JSONObject collect(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        String baseband = getProperty("gsm.version.baseband");

        String buildFlavor = getProperty("ro.build.flavor");

        String productBoard = getProperty("ro.product.board");

        String boardPlatform = getProperty("ro.board.platform");

        String roHardware = getProperty("ro.hardware");

        boolean cameraFlash = context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        int sensorNum = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                            .getSensorList(Sensor.TYPE_ALL).size();

        // Both shell calls run synchronously on the calling thread; if one fails, exec2 yields
        // null, so userAppNum becomes 0 or cgroup is stored as null.
        String userApps = ShellExecutor.getInstance().exec2("pm list package -3");
        int userAppNum = countPackages(userApps);

        String cgroup = ShellExecutor.getInstance().exec2("cat /proc/self/cgroup");

        JSONObject result = new JSONObject();
        result.put("baseband", baseband);
        result.put("buildFlavor", buildFlavor);
        result.put("productBoard", productBoard);
        result.put("boardPlatform", boardPlatform);
        result.put("roHardware", roHardware);
        result.put("cameraFlash", cameraFlash);
        result.put("sensorNum", sensorNum);
        result.put("userAppNum", userAppNum);
        result.put("cgroup", cgroup);
        result.put("model", Build.MODEL);
        return result;
    }

    private HardwareInfoCollector() {}

    private static class InstanceHolder {
        private final static HardwareInfoCollector instance = new HardwareInfoCollector();
    }
}
