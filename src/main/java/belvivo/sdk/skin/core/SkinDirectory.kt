/*
 * Resolves skin folders under "skins" in the app's files directory. The root folder is created the
 * first time mainDirectory is read, and each skin's folder is created, deleted or checked by name
 * beneath it.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.basis.tool.utils.CommonUtil
import java.io.File

internal object SkinDirectory {
    /** 皮肤根目录 */
    val mainDirectory: File by lazy {
        val rootDir = File(CommonUtil.getContext().filesDir, "skins")
        if (!rootDir.exists()) {
            // A single-level mkdir is enough here because filesDir already exists.
            rootDir.mkdir()
        }
        rootDir
    }

    /**
     * 创建皮肤目录
     * @param skinName 皮肤名称
     * @return 创建的皮肤目录
     */
    fun createSkinDirectory(skinName: String): File {
        val skinDir = File(mainDirectory, skinName)
        if (!skinDir.exists()) {
            // An existing folder is returned unchanged. mkdir creates only one level, so the
            // returned File may not exist if that call fails.
            skinDir.mkdir()
        }
        return skinDir
    }

    /**
     * 删除皮肤目录
     * @param skinName 皮肤名称
     */
    fun deleteSkinDirectory(skinName: String) {
        val skinDir = File(mainDirectory, skinName)
        // Removes the folder with all its contents, and does nothing harmful when the folder is
        // already gone.
        skinDir.deleteRecursively()
    }

    /**
     * 检查皮肤目录是否存在
     * @param skinName 皮肤名称
     * @return 是否存在
     */
    fun skinDirectoryExists(skinName: String): Boolean {
        val skinDir = File(mainDirectory, skinName)
        return skinDir.exists() && skinDir.isDirectory
    }
}
