/*
 * Copies each zip in the assets "skins" folder into app storage on the skin background thread,
 * hashes the copy and unpacks it into a folder named after the file. SkinCache decides what to
 * skip: a name already mapped to an MD5 is left alone, and a known MD5 only removes the copied
 * zip. After a successful unzip, it writes metadata with no expiry and reloads the skin, then
 * records the SkinInfo so later runs skip it. Any IOException stops the remaining files.
 */
package belvivo.sdk.skin.core

import android.text.TextUtils
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.skin.model.SkinInfo
import belvivo.sdk.skin.utils.MD5Utils
import belvivo.sdk.skin.utils.ZipUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal object SkinAssets {

    fun init() {
        SkinExecutor.execute {
            try {
                val assetManager = CommonUtil.getContext().assets
                // A null listing means there is nothing to install, so the task ends at once.
                val skinFiles = assetManager.list("skins") ?: return@execute

                for (fileName in skinFiles) {
                    // 复制皮肤文件到内部存储
                    val inputStream = assetManager.open("skins/$fileName")
                    // replace drops every ".zip" in the name, not only the suffix; "spring.zip"
                    // becomes the folder "skins/spring".
                    val cacheFileVirtualPath = "skins/${fileName.replace(".zip", "")}"
                    val cacheFile = File(CommonUtil.getContext().filesDir,cacheFileVirtualPath)
                    // mkdirs also creates the parent "skins" folder, which the zip copy on the
                    // next lines needs in order to open its output file.
                    cacheFile.mkdirs()
                    val outputFile = File(CommonUtil.getContext().filesDir, "skins/$fileName")
                    // 关闭流
                    inputStream.use { input ->
                        FileOutputStream(outputFile).use { outputStream -> input.copyTo(outputStream) }
                    }

                    val skinMD5 = MD5Utils.getFileMD5(outputFile)

                    // Without a hash the copy can't be matched against the cache, so the file is
                    // skipped.
                    if (skinMD5 == null) continue

                    val skinName = fileName.replace(".zip", "")

                    //判断皮肤是否有变化
                    val skinInfo = SkinCache.getLocalSkinInfo(skinMD5)

                    val localSkinMD5 = SkinCache.getMd5withName(skinName)
                    // A stored MD5 for this name means the skin was already installed, so the
                    // asset is skipped even if its contents differ.
                    if (!TextUtils.isEmpty(localSkinMD5)) {
                        continue
                    }
                    if (skinInfo != null) {
                        ErrorLogger.info("UXSkin", "皮肤资源没有变化，跳过处理: $fileName")
                        outputFile.delete()
                    } else {
                        val result = ZipUtils.unzip(outputFile, cacheFile)
                        if (!result) {
                            ErrorLogger.error("UXSkin", "解压失败从assets: $fileName")
                            //打点一下
                            UXDetector.event("F5783206")
                        } else {
                            ErrorLogger.info("UXSkin", "解压成功从assets: $fileName, md: $skinMD5, name: $skinName")
                            // The URL is empty because the source is an asset. An expireDate of -1
                            // means SkinMetadata.isSkinExpired never reports it expired.
                            val skinInfo = SkinInfo(skinName, "", skinMD5, -1)
                            //删除压缩包
                            outputFile.delete()
                            // saveMetadata can throw IOException. That is caught below and ends
                            // the loop before the cache entry is written.
                            SkinMetadata.saveMetadata(skinInfo.name, skinInfo.expireDate)
                            SkinResource.reload(skinInfo.name)
                            // Saved last, so a failure in an earlier step leaves no cache entry
                            // and the next init retries this skin.
                            SkinCache.saveSkinInfo(skinInfo)
                            ErrorLogger.info("UXSkin", "解压成功从assets: $fileName")
                        }
                    }
                }
            } catch (e: IOException) {
                ErrorLogger.error("UXSkin", "Copy失败: ${e.message}")
                UXDetector.event("F5783207")
            }
        }
    }

}
