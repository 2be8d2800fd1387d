/*
 * Describes an H5 page to show, by its URL and optional trigger. Its uiType is fixed to H5, and
 * equality compares url and trigger.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.UIType

/**
 * H5展示配置
 */
class H5Config(
    /** h5url */
    val url: String,
    override val trigger: TriggerConfig?
) : UiConfig() {
    override val uiType: UIType = UIType.H5

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H5Config) return false

        if (url != other.url) return false
        if (trigger != other.trigger) return false

        return true
    }

    override fun hashCode(): Int {
        // With a null trigger the result is 31 * url.hashCode(), because the trigger term adds 0.
        var result = url.hashCode()
        result = 31 * result + (trigger?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "H5Config(url=$url, trigger=$trigger)"
    }
}
