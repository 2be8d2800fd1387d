/*
 * Holds the skin setup for one view id: each SkinType maps to an optional resource id, plus a
 * user-skin switch; simple builds a one-entry map.
 */
package belvivo.sdk.skin.core.config

data class Skin @JvmOverloads constructor(
    var viewId: Int,
    var resources: Map<SkinType, Int?>,
    var userSkinEnabled: Boolean = true
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun simple(
            type: SkinType,
            viewId: Int,
            defaultRes: Int?,
            userSkinEnabled: Boolean = true
        ): Skin {
            return Skin(viewId, mapOf(type to defaultRes), userSkinEnabled)
        }
    }
}
