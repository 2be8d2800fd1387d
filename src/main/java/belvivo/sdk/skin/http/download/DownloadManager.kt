package belvivo.sdk.skin.http.download

import belvivo.cccx.wrapper.base.url.UrlConfig
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Blocking downloads for the skin executor thread. */
class DownloadManager private constructor() {
    private val client = OkHttpClient()

    /** Saves the body of url (absolute, or relative to UrlConfig) into saveFile; false on any failure or a non-2xx reply. */
    fun download(url: String, saveFile: File): Boolean = try {
        val target = HttpUrl.get(UrlConfig.getUrl()).resolve(url)!!
        client.newCall(Request.Builder().url(target).build()).execute().use { response ->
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
