/*
 * Detects shakes from the accelerometer and reports them to a listener. The constructor first
 * resolves the threshold from remote config and then registers this object for sensor events, so
 * readings can arrive before setOnShakeListener is called. The listener has to be set before the
 * fourth qualifying reading, because onShake is called on it directly. onSensorChanged keeps at
 * most one reading per 100 ms and turns the change between accepted readings into a speed-like
 * value. Every fourth value above the threshold that comes within a second of the previous one
 * fires the callback.
 */
package cn.gartania.business.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.log.Logger;

import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ShakeDetector implements SensorEventListener {
    private long lastShakeTime;//上次摇动时间
    private long lastSampleTime;//上次采样时间

    /**
     * Axis values of the previous accepted reading. They start at 0, so the first delta is
     * measured from zero.
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    private int shakeCount = 0;//摇动次数

    /**
     * Default value; loadShakeThreshold may replace it and always raises it to at least 2000.
     */
    private double shakeThreshold = 2_200;

    //加速度感应器管理者
    private SensorManager sensorManager;
    private final Context context;
    //监听
    private OnShakeListener shakeListener;

    public ShakeDetector(Context context) {
        this.context = context;
        loadShakeThreshold();
        registerSensor();
    }


    /**
     * A non-empty whiteUserList is checked first, and an entry whose uid equals the current user's
     * id wins. Otherwise the first phoneTypeList entry that matches the device model wins. If
     * nothing matches, or any step throws, the current value is kept.
     */
    private void loadShakeThreshold() {
        try {
            JSONObject ogConfig = RemoteConfigManager.getConfigJson("doublelight_down_config");
            if (ogConfig.isEmpty()) {
                Logger.i("SensorMH", "doublelight_down_config 未配置");
                return;
            }
            Logger.i("SensorMH", "doublelight_down_config :" + ogConfig.toJSONString());
            com.alibaba.fastjson.JSONObject configJson = ogConfig.getJSONObject("configJson");
            JSONArray whiteUserList = configJson.getJSONArray("whiteUserList");
            JSONArray phoneTypeList = configJson.getJSONArray("phoneTypeList");
            String phoneBrand = Build.MANUFACTURER;  //手机品牌
            String mode = Build.MODEL;               //手机型号

            if (whiteUserList != null && !whiteUserList.isEmpty()) {
                boolean hasHit = false;
                for (int i = 0; i < whiteUserList.size(); i++) {
                    String uid = whiteUserList.getJSONObject(i).getString("uid");
                    if (TextUtils.equals(UserManager.getUserId(), uid)) {
                        hasHit = true;
                        shakeThreshold = whiteUserList.getJSONObject(i).getDoubleValue("value");
                        Logger.i("SensorMH", "命中uid维度，当前配置值为: " + shakeThreshold);
                        break;
                    }
                }
                if (!hasHit) {
                    Logger.i("SensorMH", "未命中uid维度");
                    for (int i = 0; i < phoneTypeList.size(); i++) {
                        String phoneType = phoneTypeList.getJSONObject(i).getString("phoneType");
                        // This is a substring test of the configured text against Build.MODEL, so
                        // one entry can list several models. For example "ABC-1,XYZ-2" matches
                        // model "XYZ-2".
                        if (phoneType.contains(mode)) {
                            shakeThreshold = phoneTypeList.getJSONObject(i).getDoubleValue("value");
                            Logger.i("SensorMH", "命中机型维度，当前配置值为: " + shakeThreshold);
                            return;
                        }
                    }
                }
            } else {
                if (phoneTypeList != null && !phoneTypeList.isEmpty()) {
                    for (int i = 0; i < phoneTypeList.size(); i++) {
                        String phoneType = phoneTypeList.getJSONObject(i).getString("phoneType");
                        if (phoneType.contains(mode)) {
                            shakeThreshold = phoneTypeList.getJSONObject(i).getDoubleValue("value");
                            Logger.i("SensorMH", "命中机型维度1，当前配置值为: " + shakeThreshold);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {

        } finally {
            // Runs even after an exception. For example, a configured 1500 becomes 2000.
            if (shakeThreshold < 2_000) {
                shakeThreshold = 2_000;
            }
        }
        Logger.i("SensorMH", "当前最终配置值为: " + shakeThreshold);


    }

    /**
     * Registers at UI delay. Returns quietly, with nothing registered, when there is no sensor
     * service or no accelerometer. Call unregisterSensor to stop callbacks.
     */
    public void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        //获取加速度感应器（TYPE_ACCELEROMETER）
        Sensor AccSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (AccSensor == null) {
            return;
        }
        //注册监听器（第一个参数是监听器，第二个是感应器，第三个是延迟(频率)）
        if (sensorManager != null) {
            sensorManager.registerListener(this, AccSensor, SensorManager.SENSOR_DELAY_UI);

        }
    }

    public void unregisterSensor() {
        //取消注册
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long sampleTime = nowTime - lastSampleTime;
        // Readings closer than 100 ms to the last accepted one are dropped, so the divisor below
        // is at least 100. The first reading is measured against a lastSampleTime of 0.
        if (sampleTime < 100) {
            //采样间隔100毫秒
            return;
        }
        //传感器最新返回的数据，返回数据数组的长度与传感器类型有关
        lastSampleTime = nowTime;
        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];


        float deltaX = currentX - lastX;
        float deltaY = currentY - lastY;
        float deltaZ = currentZ - lastZ;

        lastX = currentX;
        lastY = currentY;
        lastZ = currentZ;

        // A change of (3, 4, 0) over 100 ms gives 5 / 100 × 10000 = 500. With the default 2200,
        // the change must exceed a magnitude of 22 within 100 ms to count.
        double delta = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / sampleTime;
        delta *= 10_000;
        if ((float) delta > shakeThreshold) {
            lastShakeTime = nowTime;
            shakeCount += 1;
            // The fourth qualifying reading fires the callback and restarts the count.
            if (shakeCount > 3) {
                shakeCount = 0;
                shakeListener.onShake();

            }
        }

        // This check runs after the threshold check, so on a qualifying reading the gap here is 0
        // and the count is kept. After more than 1 s without one, the partial count is dropped.
        if (nowTime - lastShakeTime > 1000L) {//超过1000毫秒，手机停止摇晃，不计数
            if (shakeCount > 0) {
                shakeCount = 0;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.shakeListener = listener;
    }

    //监听感应器
    public interface OnShakeListener {
        void onShake();
    }
}
