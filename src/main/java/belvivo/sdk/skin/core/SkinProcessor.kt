/*
 * Turns the "skinPackages" JSON array into SkinInfo records and, for each package, chooses one of
 * four outcomes: skip it, refresh only its stored expiry, download and unpack it, or reject it.
 * Each package is unpacked into a folder named after it under SkinDirectory.mainDirectory, and
 * names that would resolve outside that folder are rejected first. Local copies are found in
 * SkinCache by MD5. The download callback checks the MD5, unzips the archive, replaces the cache
 * entry for that name, writes metadata and asks SkinResource to reload. Every package ends in
 * exactly one call to the optional callback, unless an exception aborts the loop.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.config2.RemoteConfigManager
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.skin.model.SkinInfo
import belvivo.sdk.skin.utils.MD5Utils
import belvivo.sdk.skin.utils.ZipUtils
import com.alibaba.fastjson.JSONObject
import java.io.File

class SkinProcessor {

    /**
     * Passes name, url, md5 and expireDate to the SkinInfo constructor in that order. A missing
     * array or a non-object element throws here, and process catches that as a single failure for
     * the whole call.
     */
    private fun convertJSONToSkinInfo(skinResult: JSONObject): List<SkinInfo> {
        val skinInfos = mutableListOf<SkinInfo>()
        val skinPackages = skinResult.getJSONArray("skinPackages")

        for (i in 0 until skinPackages.size) {
            val skinObj = skinPackages.getJSONObject(i)
            val skinInfo = SkinInfo(
                skinObj.getString("name"),
                skinObj.getString("url"),
                skinObj.getString("md5"),
                skinObj.getLong("expireDate")
            )

            skinInfos.add(skinInfo)
        }

        return skinInfos
    }

    /**
     * Resolves both the base folder and the name canonically, so ".." segments and symlinks are
     * followed before the comparison. For example, "spring" or "a/b" pass, "../x" fails, and "."
     * fails because it resolves to the base itself. A null or empty name also fails.
     */
    private fun isWithinSkinDirectory(name: String?): Boolean {
        if (name.isNullOrEmpty()) return false
        val base = File(SkinDirectory.mainDirectory, ".").canonicalPath
        val target = File(SkinDirectory.mainDirectory, name).canonicalPath
        // The trailing separator stops a sibling folder such as "/skins2" from passing as being
        // inside "/skins".
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        return target.startsWith(prefix) && target.length > prefix.length
    }

    fun process(skinResult: JSONObject, callback: ((success: Boolean, message: String) -> Unit)? = null) {
        try {
            val skinInfos = convertJSONToSkinInfo(skinResult)
            for (skinInfo in skinInfos) {
                ErrorLogger.info("UXSkin", "skinInfo: $skinInfo")

                if (!isWithinSkinDirectory(skinInfo.name)) {
                    ErrorLogger.error("UXSkin", "皮肤名称无效: $skinInfo")
                    callback?.invoke(false, "皮肤名称无效")
                    continue
                }

                // Expiry values are compared in seconds, corrected by the server offset from
                // SkinTime.
                val currentTime = SkinTime.currentTimeSeconds  // 获取当前时间戳
                // The lookup uses the incoming MD5, so a hit means the same package content is
                // already installed.
                val localSkinInfo = SkinCache.getLocalSkinInfo(skinInfo.md5)  // 获取本地皮肤信息

                // 1. 先通过 MD5 检查皮肤是否已存在
                if (localSkinInfo != null) {
                    // 如果 md5 存在，进一步判断 expireDate 是否一致
                    if (localSkinInfo.md5 == skinInfo.md5 && localSkinInfo.expireDate != skinInfo.expireDate) {
                        // The content is unchanged and only the expiry differs, so only metadata
                        // is rewritten and reloaded, with no download. This happens even when the
                        // new expiry has already passed, and SkinResource will then treat the skin
                        // as expired.
                        ErrorLogger.info("UXSkin", "皮肤已存在但需要更新本地的metadata信息: ${skinInfo.expireDate}")
                        SkinMetadata.saveMetadata(skinInfo.name, skinInfo.expireDate)
                        SkinResource.reload(skinInfo.name)
                        callback?.invoke(true, "皮肤已存在，metadata已更新")
                        continue

                    } else if (skinInfo.expireDate == -1L || localSkinInfo.expireDate > currentTime) {
                        // 皮肤未过期或永不过期
                        ErrorLogger.info("UXSkin", "皮肤永不过期或本地皮肤未过期: ${skinInfo.expireDate}")
                        // Reached when the expiries match. The -1 test reads the incoming value,
                        // but the time test reads the local one. Example: local expiry 100, now
                        // 200, incoming 100: neither holds, so control falls to step 2, which
                        // reports the date as invalid.
                        callback?.invoke(true, "皮肤已存在并且未过期或永不过期")
                        continue

                    }
                }

                // 2. 如果皮肤不存在或本地皮肤已过期，继续检查 expireDate
                if (skinInfo.expireDate == -1L || skinInfo.expireDate > currentTime) {
                    // 皮肤未过期或永不过期，继续下载、解压并保存
                    val skinFile = File(SkinDirectory.mainDirectory, skinInfo.name)
                    // The folder's mkdir result is not checked. The ZIP below is named after the
                    // MD5, so a new version does not overwrite an older archive's name.
                    if (!skinFile.exists()) {
                        skinFile.mkdir()
                    }

                    // 创建皮肤文件
                    val saveFile = File(skinFile, "skin_" + skinInfo.md5 + ".zip")

                    // 下载并解压皮肤
                    SkinDownload.addDownloadTask(skinInfo, saveFile, object : SkinDownload.DownloadCallback {
                        override fun onDownloadFailed() {
                            ErrorLogger.error("UXSkin", "下载失败: $skinInfo")
                            callback?.invoke(false, "下载失败")
                        }

                        // The archive is checked against the expected MD5 before anything is
                        // unpacked or cached.
                        override fun onDownloadSuccess() {
                            // MD5 校验
                            if (MD5Utils.validateMd5(saveFile, skinInfo.md5)) {
                                ErrorLogger.info("UXSkin", "md5验证通过 $skinInfo")

                                // 获取远程配置开关，决定解压目录
                                val remoteConfig = RemoteConfigManager.getConfigValue("customer_skin_zip_switch")
                                // With isOpen equal to 1, files go into the skin's own folder.
                                // Otherwise they go into mainDirectory, and the archive's own
                                // top-level paths decide which skin folder receives them.
                                val unzipOk: Boolean = when {
                                    remoteConfig.getIntValue("isOpen") == 1 -> ZipUtils.unzip(saveFile, skinFile)
                                    else -> ZipUtils.unzip(saveFile.path, SkinDirectory.mainDirectory.path)
                                }

                                // 解压成功后处理
                                if (unzipOk) {
                                    // Order matters here. The cache entry stored under this name
                                    // is dropped before the new one is saved, so a name keeps one
                                    // MD5. Metadata is written before the reload so the reload
                                    // reads the new expiry. The callback reports success after the reload.
                                    ErrorLogger.info("UXSkin", "解压成功: $skinInfo")

                                    // 删除旧皮肤信息
                                    val md5WithName = SkinCache.getMd5withName(skinInfo.name)
                                    if (!md5WithName.isNullOrEmpty()) {
                                        SkinCache.removeSkinInfo(md5WithName)
                                    }

                                    // 保存皮肤信息
                                    SkinCache.saveSkinInfo(skinInfo)

                                    // 删除 ZIP 文件
                                    saveFile.delete()

                                    // 保存皮肤的 metadata 信息（expireDate）
                                    SkinMetadata.saveMetadata(skinInfo.name, skinInfo.expireDate)  // 保存皮肤的过期时间戳

                                    // 重新加载资源
                                    SkinResource.reload(skinInfo.name)
                                    callback?.invoke(true, "解压成功")

                                } else {
                                    // On this path the ZIP stays on disk, and the cache and
                                    // metadata are left untouched.
                                    ErrorLogger.error("UXSkin", "解压失败: $skinInfo")
                                    // 解压失败，传递错误给回调
                                    callback?.invoke(false, "解压失败")

                                    // 上报错误
                                    UXDetector.event("F5783196")
                                }
                            } else {
                                // On an MD5 mismatch the downloaded file is kept and nothing is
                                // cached or reloaded.
                                ErrorLogger.error("UXSkin", "md5验证失败: $skinInfo")
                                // md5 验证失败，传递错误给回调
                                callback?.invoke(false, "md5验证失败")

                                // 上报错误
                                UXDetector.event("F5783197")
                            }
                        }

                    })
                } else {
                    // 如果皮肤已过期
                    ErrorLogger.error("UXSkin", "日期失效: $skinInfo")
                    // Reached when there is no usable local copy and the incoming expiry is in the
                    // past, so nothing is downloaded.
                    callback?.invoke(false, "日期失效")

                }
            }
        } catch (e: Exception) {
            // Catches failures from parsing and from queueing downloads. Packages after the
            // failing one are not processed, but callbacks already invoked for earlier packages
            // stand.
            ErrorLogger.error("UXSkin", "异常错误: ${e.message}")
            // 捕获其他异常时传递错误信息
            callback?.invoke(false, "异常错误: ${e.message}")

            // 上报错误
            UXDetector.event("F5783198")
        }
    }

}
