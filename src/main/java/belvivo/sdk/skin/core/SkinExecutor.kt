/*
 * Runs all skin work on one shared background thread, so submitted tasks execute one after another
 * in submission order.
 */
package belvivo.sdk.skin.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object SkinExecutor {

    // 创建线程池
    private val threadPoolExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) {
        threadPoolExecutor.execute(task)
    }
}
