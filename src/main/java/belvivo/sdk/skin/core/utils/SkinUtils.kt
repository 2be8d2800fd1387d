/*
 * Collapses skin entries that share a viewId into one Skin per viewId, keeping viewIds in
 * first-seen order; empty input gives an empty list.
 */
package belvivo.sdk.skin.core.utils

import belvivo.sdk.skin.core.config.Skin
import belvivo.sdk.skin.core.config.SkinType

/**
 * 工具类，用于处理皮肤相关操作
 */
object SkinUtils {
    /**
     * 根据viewId分组合并数据
     * @param skins 皮肤数据列表
     * @return 合并后的皮肤数据列表
     */
    @JvmStatic
    fun mergeByViewId(skins: List<Skin>): List<Skin> {
        // 使用LinkedHashMap保持处理顺序
        val viewSkins = LinkedHashMap<Int, MutableMap<SkinType, Int?>>()
        
        skins.forEach {
            // Later entries overwrite earlier values of the same SkinType, e.g. view 5 with
            // TEXT_COLOR 1 and then TEXT_COLOR 2 merges to TEXT_COLOR 2.
            if (viewSkins.containsKey(it.viewId)) {
                // 追加该viewId下的所有属性
                it.resources.forEach { resource ->
                    viewSkins[it.viewId]?.set(resource.key, resource.value)
                }
            } else {
                // 设置合并后的数据（克隆原始resources）
                viewSkins[it.viewId] = it.resources.toMutableMap()
            }
        }
        
        // 转换为List
        return viewSkins
            .map { Skin(it.key, it.value) }
    }
}
