package belvivo.sdk.skin.core

import com.belvivo.rxretrofit.RetrofitClient

object SkinTime {

    // 获取时间偏移量
    private val timeOffset: Long
        get() {
            return try {
                RetrofitClient.getInstance().getConfig().getTimeConfig().timeOffset
            } catch (_: Exception) {
                0L
            }
        }

    // 获取修正后的当前时间戳 (秒)
    val currentTimeSeconds: Long
        get() {
            // The value is in seconds, corrected by the server offset. The
            // offset is 0 when the config is unavailable.
            return System.currentTimeMillis() / 1000 - timeOffset
        }
}
