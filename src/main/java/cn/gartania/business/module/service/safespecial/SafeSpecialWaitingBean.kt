/*
 * Holds icon, background and title list; strings default empty, list null.
 */
package cn.gartania.business.module.service.safespecial

import androidx.annotation.Keep

@Keep
class SafeSpecialWaitingBean {
    var icon: String = ""
    var bg: String =""//背景图
    var title: List<SafeSpecialWaitingTitleBean>? = null
}
