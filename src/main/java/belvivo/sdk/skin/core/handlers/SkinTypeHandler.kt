package belvivo.sdk.skin.core.handlers

import android.view.View

/**
 * Handler接口，定义处理特定类型皮肤的方法
 */
interface SkinTypeHandler {
    /**
     * 处理特定类型的皮肤
     * @param view View实例
     * @param skinName 皮肤名称
     * @param resourceName 资源名称
     */
    fun handleSkinType(view: View, skinName: String?, resourceName: String)
}
