/*
 * Queues skin downloads and runs them one at a time, in the order added, on SkinExecutor.
 * addDownloadTask appends a task and calls checkDownloadTasks. The taskRunning flag, guarded by
 * this object's monitor, blocks a second start. Each finished download clears the flag and pulls
 * the next task. Callbacks run on the executor thread.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.skin.http.download.DownloadManager
import belvivo.sdk.skin.model.SkinInfo
import java.io.File
import java.io.IOException

object SkinDownload {

    private val downloadTasks = mutableListOf<DownloadTask>()

    /**
     * True from the moment a task is dequeued until its finally block runs.
     */
    private var taskRunning = false

    @Synchronized
    private fun checkDownloadTasks() {
        if (downloadTasks.isEmpty()) {
            taskRunning = false
            return
        }
        if (taskRunning) {
            return
        }
        taskRunning = true
        // Oldest task first, so downloads run in FIFO order.
        val downloadTask = downloadTasks.removeAt(0)
        val downloadManager = DownloadManager.instance
        SkinExecutor.execute {
            try {
                val downloadResult =
                    downloadManager.download(downloadTask.skinInfo.url, downloadTask.saveFile)
                if (downloadResult) {
                    downloadTask.downloadCallback.onDownloadSuccess()
                } else {
                    downloadTask.downloadCallback.onDownloadFailed()
                }
            } catch (e: Exception) {
                ErrorLogger.error("UXSkin", "下载失败: $e")
                downloadTask.downloadCallback.onDownloadFailed()
            } finally {
                // Here this is the SkinDownload object, so this is the same lock that the
                // @Synchronized methods use.
                synchronized(this) {
                    taskRunning = false
                    checkDownloadTasks()
                }
            }
        }
    }

    @Synchronized
    fun addDownloadTask(skinInfo: SkinInfo, saveFile: File, downloadCallback: DownloadCallback) {
        val downloadTask = DownloadTask(skinInfo, saveFile, downloadCallback)
        downloadTasks.add(downloadTask)
        checkDownloadTasks()
    }

    interface DownloadCallback {
        @Throws(IOException::class)
        fun onDownloadSuccess()
        fun onDownloadFailed()
    }

    data class DownloadTask(
        val skinInfo: SkinInfo,
        val saveFile: File,
        val downloadCallback: DownloadCallback
    )
}
