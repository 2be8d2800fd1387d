/*
 * Describes a pop layer loaded from a URL, with uiType fixed to POPLAYER. Its fields and its
 * equality over url and trigger match H5Config.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.UIType

class PopLayerConfig(
    /** h5url */
    val url: String,
    override val trigger: TriggerConfig?
) : UiConfig() {
    override val uiType: UIType = UIType.POPLAYER

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because of this type check, a PopLayerConfig never equals an H5Config with the same url
        // and trigger.
        if (other !is PopLayerConfig) return false

        if (url != other.url) return false
        if (trigger != other.trigger) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (trigger?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PopLayerConfig(url=$url, trigger=$trigger)"
    }
}
