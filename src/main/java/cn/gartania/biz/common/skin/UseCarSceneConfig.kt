/*
 * Holds one scene entry with its start and end times.
 */
package cn.gartania.biz.common.skin

import androidx.annotation.Keep

@Keep
class UseCarSceneConfig {
    var scene: String? = null
    var startTime:String? = null
    var endTime:String? = null
}
