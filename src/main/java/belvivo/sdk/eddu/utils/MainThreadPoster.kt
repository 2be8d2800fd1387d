/*
 * Queues a runnable on the main looper, creating a new Handler on each call.
 */
package belvivo.sdk.eddu.utils

import android.os.Handler
import android.os.Looper

object MainThreadPoster {
    fun post(runnable: Runnable) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(runnable)
    }
}
