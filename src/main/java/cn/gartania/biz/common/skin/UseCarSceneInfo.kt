/*
 * Carries the scene response; SkinLoader2 reads useCarScene as the default skin name.
 */
package cn.gartania.biz.common.skin

import androidx.annotation.Keep

@Keep
class UseCarSceneInfo {
    var configList: List<UseCarSceneConfig>? = null
    var useCarScene: String? = null
    var abResult: String? = null
    var showPageStyle: String? = null
}
