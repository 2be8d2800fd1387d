/*
 * Keeps an in-memory view of installed skins. Each folder under mainDirectory has its
 * metadata.json (expiry) and skin_mapping.json (lookup tables) parsed into two maps keyed by
 * folder name. init fills the maps, and reload refreshes one skin after SkinProcessor installs it.
 * Every getter first checks expiry through the metadata map, so a skin whose metadata is not
 * loaded, or whose time has passed, yields null. Lookups go from mapping section to resource name
 * to a path relative to the skin folder, and return a File, a Drawable or a raw string.
 */
package belvivo.sdk.skin.core

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.log.ErrorLogger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.File

object SkinResource {
    private const val NET_HTTPS_PREFIX = "https:"
    private const val NET_HTTP_PREFIX = "http:"

    /**
     * Captured once when the object is first used.
     */
    private val skinDirectory = SkinDirectory.mainDirectory

    /**
     * Entries are only added or overwritten, never removed. A folder whose JSON file disappears
     * keeps its last loaded entry.
     */
    private var skinMetadataMap: MutableMap<String, JSONObject> = mutableMapOf()
    private var resourceMappingMap: MutableMap<String, JSONObject> = mutableMapOf()


    /**
     * Example: skin "spring" with backgroundMappings {"bg":"img/bg.png"} gives
     * mainDirectory/spring/img/bg.png if that file exists. A missing entry turns the path segment
     * into the text "null", which normally does not exist, so the result is null.
     */
    private fun getResourceFile(skinName: String?, resourceName: String, mappingKey: String): File? {
        // 检查皮肤是否过期
        if (isSkinExpired(skinName)) {
            return null
        }

        // 获取资源映射
        val skinMappings = resourceMappingMap[skinName]
        val resourcePath = skinMappings?.getJSONObject(mappingKey)
            ?.getString(resourceName)

        // 构造文件路径
        val resourceFile = File(skinDirectory, "$skinName/$resourcePath")
        return if (resourceFile.exists()) resourceFile else null
    }


    // 判断是否为网络资源（以 "http:" 或 "https:" 开头）
    private fun isNetUri(uri: String?): Boolean {
        return uri != null && (uri.startsWith(NET_HTTP_PREFIX) || uri.startsWith(NET_HTTPS_PREFIX))
    }

    /**
     * A null or unloaded name counts as expired. Example: expireDate 1700 with a current time of
     * 1800 is expired, and -1 never expires. A missing expireDate becomes 0 and so counts as
     * expired.
     */
    private fun isSkinExpired(skinName: String?): Boolean {

        // 获取皮肤的 metadata 信息
        val metadata = skinMetadataMap[skinName] ?: return true

        // 获取皮肤的 expireDate
        val expireDate = metadata.getLong("expireDate")

        return when {
            // 如果 expireDate 为 -1，皮肤永不过期
            expireDate == -1L -> false
            // 如果过期时间晚于当前时间，皮肤未过期
            (expireDate ?: 0L) > SkinTime.currentTimeSeconds -> false
            // 否则皮肤已过期
            else -> true
        }
    }

    // 加载资源映射文件
    private fun loadResourceMapping(skinName: String) {
        // The sections read from this file are backgroundMappings, drawableMappings,
        // videoMappings, colors and texts. A parse error propagates to the caller, and init
        // catches it per folder.
        val mappingFile = File(skinDirectory, "$skinName/skin_mapping.json")
        if (mappingFile.exists()) {
            resourceMappingMap[skinName] = JSON.parseObject(mappingFile.readText())
        }
    }

    // 加载皮肤 metadata 文件
    private fun loadSkinMetadata(skinName: String) {
        val metadataFile = File(skinDirectory, "$skinName/metadata.json")
        if (metadataFile.exists()) {
            skinMetadataMap[skinName] = JSON.parseObject(metadataFile.readText())
        }
    }

    /**
     * 获取背景资源，检查皮肤是否永不过期或未过期，且文件存在
     */
    fun getBackground(skinName: String?, resourceName: String): Drawable? {
        // 获取背景资源的文件
        val resourceFile = getResourceFile(skinName, resourceName, "backgroundMappings")
        // If BitmapFactory cannot decode the file, it returns null, so the result is a
        // BitmapDrawable with no bitmap rather than null.
        return resourceFile?.let {
            // 如果文件存在，尝试加载资源
            BitmapDrawable(CommonUtil.getContext().resources, BitmapFactory.decodeFile(it.absolutePath))
        }
    }

    /**
     * 获取背景资源的文件路径
     */
    fun getBackgroundPath(skinName: String?, resourceName: String): File? {
        return getResourceFile(skinName, resourceName, "backgroundMappings")
    }


    /**
     * 获取颜色，检查皮肤是否永不过期或未过期
     */
    fun getColor(skinName: String?, resourceName: String): Int? {
        // A color string that Color.parseColor cannot parse gives null, as a missing one does.
        if (isSkinExpired(skinName)) {
            return null // 如果皮肤过期，直接返回 null
        }

        val skinMappings = resourceMappingMap[skinName]
        // The value must be a string that Color.parseColor accepts, such as "#FF0000".
        val colorHex = skinMappings?.getJSONObject("colors")?.getString(resourceName)

        // 返回颜色，如果存在
        return colorHex?.let { try { Color.parseColor(it) } catch (e: IllegalArgumentException) { null } }
    }

    // 获取颜色的原始字符串值
    fun getColorValue(skinName: String?, resourceName: String): String? {
        if (isSkinExpired(skinName)) {
            return null
        }

        val skinMappings = resourceMappingMap[skinName]
        // Returns the raw mapped string without parsing it.
        return skinMappings?.getJSONObject("colors")?.getString(resourceName)
    }

    /**
     * 获取 Drawable
     */
    fun getDrawable(skinName: String?, resourceName: String): Drawable? {
        // 获取 Drawable 的文件
        val resourceFile = getResourceFile(skinName, resourceName, "drawableMappings")
        return resourceFile?.let {
            // 如果文件存在，尝试加载资源
            BitmapDrawable(CommonUtil.getContext().resources, BitmapFactory.decodeFile(it.absolutePath))
        }
    }

    /**
     * 获取 drawable 文件路径
     */
    fun getDrawablePath(skinName: String?, resourceName: String): File? {
        return getResourceFile(skinName, resourceName, "drawableMappings")
    }

    /**
     * A mapping value starting with "http:" or "https:" is returned as is, with no file check; the
     * prefix test is case-sensitive. Any other value is resolved like getDrawablePath and returned
     * as an absolute path.
     */
    fun getDrawableValue(skinName: String?, resourceName: String): String? {
        // 检查皮肤是否过期
        if (isSkinExpired(skinName)) {
            return null
        }

        // 获取资源映射
        val skinMappings = resourceMappingMap[skinName]
        val drawablePath = skinMappings?.getJSONObject("drawableMappings")
            ?.getString(resourceName)

        // 如果是远程资源，直接返回远程地址
        if (isNetUri(drawablePath)) {
            return drawablePath
        }

        // 获取本地资源文件路径
        val resourceFile = getResourceFile(skinName, resourceName, "drawableMappings")
        return resourceFile?.absolutePath
    }


    /**
     * 获取文本，检查皮肤是否永不过期或未过期
     */
    fun getText(skinName: String?, resourceName: String): String? {
        if (isSkinExpired(skinName)) {
            return null
        }

        val skinMappings = resourceMappingMap[skinName]
        return skinMappings?.getJSONObject("texts")?.getString(resourceName)
    }

    /**
     * 获取视频资源的路径，检查皮肤是否永不过期或未过期
     */
    fun getVideoPath(skinName: String, resourceName: String): File? {
        // Reads the videoMappings section. Unlike the other getters, this one takes a non-null
        // skin name.
        return getResourceFile(skinName, resourceName, "videoMappings")
    }

    /**
     * Only subfolders are read. A folder without metadata.json stays unloaded and so counts as
     * expired. Errors are caught per folder, so one bad folder does not stop the rest, and a
     * missing mainDirectory makes listFiles return null, so nothing is loaded.
     */
    internal fun init() {
        skinDirectory.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                try {
                    val skinName = file.name
                    loadSkinMetadata(skinName)
                    loadResourceMapping(skinName)

                } catch (e: Exception) {
                    ErrorLogger.error("UXSkin", "处理皮肤时发生错误: ${e.message}")
                }
            }
        }
    }

    /**
     * With no name, the full rescan adds and overwrites entries but does not drop skins whose
     * folders are gone.
     */
    internal fun reload(skinName: String? = null) {
        if (skinName != null) {
            loadSkinMetadata(skinName)
            loadResourceMapping(skinName)
        } else {
            init()  // 如果没有提供皮肤名称，重新加载全部
        }
    }

}
