/*
 * Describes a toast by its message text and optional trigger, with uiType fixed to TOAST and
 * equality over both fields.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.UIType

/**
 * Toast展示配置
 */
class ToastConfig(
    /** toast消息内容 */
    val message: String,
    override val trigger: TriggerConfig?
) : UiConfig() {
    override val uiType: UIType = UIType.TOAST

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToastConfig) return false

        if (message != other.message) return false
        if (trigger != other.trigger) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal toasts hash alike. With a null
        // trigger the result is 31 * message.hashCode().
        var result = message.hashCode()
        result = 31 * result + (trigger?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ToastConfig(message=$message, trigger=$trigger)"
    }
}
