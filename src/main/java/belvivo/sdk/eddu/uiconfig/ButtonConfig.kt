/*
 * Holds a dialog button's text and action URL, both nullable, with value equality over both
 * fields.
 */
package belvivo.sdk.eddu.uiconfig

class ButtonConfig(
    /** 按钮文本 */
    val text: String?,
    /** 跳转链接 */
    val actionUrl: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonConfig) return false

        if (text != other.text) return false
        if (actionUrl != other.actionUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from 0 for null text, so a button whose text and actionUrl are both null hashes
        // to 31 * 0 + 0 = 0.
        var result = text?.hashCode() ?: 0
        result = 31 * result + (actionUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ButtonConfig(text=$text, actionUrl=$actionUrl)"
    }
}
