/*
 * Counts failures of one ExceptionAction inside a time window and reports once the count reaches
 * maxFailures. The state lives in the key-value store under failureCount_<name> and
 * timeStamp_<name>, so it outlasts any instance. The other strategies rely on this when they each
 * create a fresh FailureCountStrategy. The timestamp marks the start of the current window, and
 * later failures inside that window do not move it.
 */
package belvivo.sdk.detector.strategy

import android.os.SystemClock
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.log.Logger
import belvivo.sdk.track.Tracker

/**
 * 失败计数策略。
 *
 * 该策略用于跟踪异常发生的次数，并在失败次数达到最大值时触发异常上报。
 */
class FailureCountStrategy : ExceptionStrategy {

    /**
     * 上报异常。
     *
     * @param config 异常检测配置
     * @param params 自定义参数
     */
    private fun reportException(config: ExceptionAction, params: HashMap<String, String>?) {
        try {
            // When params is supplied, the caller's own map receives the real_time and param5
            // entries.
            val trackingParams = params ?: hashMapOf()
            trackingParams["real_time"] = "true" // 设置实时上报标志
            trackingParams["param5"] = config.getPrefixedDescription() // 添加异常描述

            Logger.e("UXDetector", "Detected_Exception: $config, params: $trackingParams")

            // 上报异常事件
            Tracker.trackEvent(config.name, "UXDetector_SDK", trackingParams)

            // 记录异常描述
            Logger.e("UXDetector", "${config.getPrefixedDescription()}")
        } catch (e: Exception) {
            // 记录上报失败日志
            Logger.e("UXDetector", "handleException error: ${e.message}")
        }
    }

    /**
     * 执行失败计数策略。
     *
     * @param config 异常检测配置项
     * @param uxkv 缓存存储实例
     * @param params 自定义参数
     */
    override fun execute(config: ExceptionAction, uxkv: KeyValueStore, params: HashMap<String, String>?) {
        // 缓存键
        val countKey = "failureCount_${config.name}" // 失败计数的缓存键
        val timeStampKey = "timeStamp_${config.name}" // 时间戳的缓存键

        // 获取当前时间和上次失败时间
        val timeNow = SystemClock.elapsedRealtime() // 获取当前系统时间
        // This is zero before any failure and after a report, which makes the interval the whole
        // elapsedRealtime.
        val timeLast = uxkv.getLong(timeStampKey, 0) // 获取缓存中的时间戳
        // For example, with timeWindow 60000, a failure at 100000 stores 100000 and count 1. A
        // failure at 130000 gives an interval of 30000 and count 2. One at 170000 gives 70000, so
        // the count restarts at 1. A negative interval also restarts the count.
        val timeInterval = timeNow - timeLast // 计算时间间隔

        // 判断是否在失败计数的时间窗口内
        if (timeInterval > config.timeWindow || timeInterval < 0) {
            Logger.i("UXDetector", "reset time & count")
            // 超过时间窗口或时间间隔异常，重置失败计数和时间戳
            uxkv.putInt(countKey, 1) // 初始化失败计数为1
            uxkv.putLong(timeStampKey, timeNow) // 更新时间戳为当前时间
        } else {
            Logger.i("UXDetector", "count++")
            // 在时间窗口内，增加失败计数
            val currentCount = uxkv.getInt(countKey, 0) // 获取当前失败计数
            uxkv.putInt(countKey, currentCount + 1) // 更新失败计数
        }

        // 检查失败计数是否达到最大值
        val currentCount = uxkv.getInt(countKey, 0) // 获取当前失败计数
        // With maxFailures 3, the third failure in one window reports. Since the count is at least
        // 1 here, a maxFailures of 1 or less reports every failure.
        if ( currentCount >= config.maxFailures) {
            reportException(config, params)

            // 重置失败计数和时间戳
            uxkv.putInt(countKey, 0)
            // A zero timestamp makes the next interval the full elapsedRealtime, so the next
            // failure normally opens a fresh window.
            uxkv.putLong(timeStampKey, 0)
        }
    }
}
