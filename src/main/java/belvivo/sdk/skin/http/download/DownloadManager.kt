package belvivo.sdk.skin.http.download

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Blocking downloads for the skin executor thread. */
class DownloadManager private constructor() {
    private val client = OkHttpClient()

    /** Saves the body of url into saveFile; false on any failure or a non-2xx reply. */
    fun download(url: String, saveFile: File): Boolean = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                false
            } else {
                saveFile.outputStream().use { body.byteStream().copyTo(it) }
                true
            }
        }
    } catch (e: Exception) {
        false
    }

    companion object {
        val instance: DownloadManager by lazy { DownloadManager() }
    }
}
