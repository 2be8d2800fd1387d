/*
 * Thin entry point that returns the hardware and environment snapshot built by the shared
 * HardwareInfoCollector instance, unchanged.
 */
package cn.belvivo.runtimechecker;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import cn.belvivo.runtimechecker.util.HardwareInfoCollector;

/**
 * 设备硬件信息获取
 *
 */
public class DeviceInfo {
    /**
     * @return 硬件信息
     */
    public static JSONObject collect(Context context) {
        return HardwareInfoCollector.getInstance().collect(context);
    }
}
