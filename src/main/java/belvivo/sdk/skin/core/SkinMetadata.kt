/*
 * Keeps each skin's expiry time in metadata.json inside that skin's folder. saveMetadata writes
 * the file only when the folder exists. updateMetadata changes the value only when the file
 * exists. isSkinExpired reads the value, treating -1 as never expiring and comparing any other
 * value with SkinTime.currentTimeSeconds in seconds.
 */
package belvivo.sdk.skin.core

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.File
import java.io.IOException

internal object SkinMetadata {

    private const val METADATA_FILE_NAME = "metadata.json"

    /** 从 JSON 文件中获取过期时间，返回 null 表示文件不存在或解析失败 */
    private fun getExpireDateFromMetadata(themeName: String): Long? {
        val skinDir = File(SkinDirectory.mainDirectory, themeName)
        val metadataFile = File(skinDir, METADATA_FILE_NAME)
        if (!metadataFile.exists()) return null

        return try {
            val jsonObject = JSON.parseObject(metadataFile.readText())
            jsonObject.getLong("expireDate")
        } catch (e: Exception) {
            null
        }
    }

    /** 判断皮肤是否过期 */
    fun isSkinExpired(themeName: String): Boolean {
        val expireDate = getExpireDateFromMetadata(themeName) ?: return true // 缺失或解析失败都视为过期
        if (expireDate == -1L) return false // -1 means the skin never expires
        // Strictly greater: with expireDate 1000 the skin is still valid at second 1000 and
        // expired at 1001.
        return SkinTime.currentTimeSeconds > expireDate
    }

    @Throws(IOException::class)
    fun saveMetadata(themeName: String, expireDate: Long) {
        val skinDir = File(SkinDirectory.mainDirectory, themeName)
        // With no folder, nothing is written, and isSkinExpired will then report true for this
        // skin.
        if (!skinDir.exists()) return

        val metadataFile = File(skinDir, METADATA_FILE_NAME)
        val jsonObject = JSONObject().apply {
            put("expireDate", expireDate)
        }
        metadataFile.writeText(jsonObject.toJSONString())
    }

    @Throws(IOException::class)
    fun updateMetadata(skinName: String, expireDate: Long) {
        val metaDataFile = File(SkinDirectory.mainDirectory, "$skinName/$METADATA_FILE_NAME")
        if (metaDataFile.exists()) {
            // Other fields in the file are kept and only expireDate is replaced. Parse errors are
            // not caught here.
            val jsonObject = JSON.parseObject(metaDataFile.readText())
            jsonObject.put("expireDate", expireDate)
            metaDataFile.writeText(jsonObject.toJSONString())
        }
    }
}
