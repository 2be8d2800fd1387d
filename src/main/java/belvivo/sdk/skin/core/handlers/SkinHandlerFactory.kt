/*
 * Maps a SkinType to its handler, building a new instance on every call with no caching.
 */
package belvivo.sdk.skin.core.handlers

import belvivo.sdk.skin.core.config.SkinType

/**
 * Handler工厂类，负责创建不同类型的Handler
 */
object SkinHandlerFactory {
    /**
     * 根据皮肤类型创建对应的Handler
     * @param type 皮肤类型
     * @return 对应的Handler实例
     */
    fun createHandler(type: SkinType): SkinTypeHandler? {
        // Only TEXT, TEXT_COLOR, DRAWABLE and BACKGROUND_COLOR get a handler; any other type
        // returns null, so callers must skip it.
        return when (type) {
            SkinType.TEXT -> {
                TextHandler()
            }

            SkinType.TEXT_COLOR -> {
                TextColorHandler()
            }

            SkinType.DRAWABLE -> {
                DrawableHandler()
            }

            SkinType.BACKGROUND_COLOR -> {
                BackgroundColorHandler()
            }

            else -> null // 其他类型返回null
        }
    }
}
