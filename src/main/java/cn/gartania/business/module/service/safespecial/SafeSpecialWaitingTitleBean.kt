/*
 * Describes one title entry: the text, second, icon and gifIcon strings default to empty, and
 * actionDelay defaults to 0.
 */
package cn.gartania.business.module.service.safespecial

import androidx.annotation.Keep

@Keep
class SafeSpecialWaitingTitleBean {
    var text: String = ""
    var second: String =""
    var icon: String = ""//icon
    var actionDelay: Long = 0L
    var gifIcon: String = ""//gif图
}
