/*
 * Describes an image dialog. It passes a null title, a null message and priority 0 to DialogConfig
 * with DialogType.IMAGE, and adds a required list of ImageConfig.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DialogType

class ImageDialogConfig(
    override val buttons: List<ButtonConfig>?,
    val images: List<ImageConfig>,
    override val trigger: TriggerConfig?
): DialogConfig(null, null, 0, buttons, DialogType.IMAGE, trigger) {
    /**
     * Skips the inherited title, message and priority, because they are the same constants for
     * every instance. It compares the buttons and images lists element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageDialogConfig) return false

        if (buttons != other.buttons) return false
        if (images != other.images) return false
        if (trigger != other.trigger) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buttons?.hashCode() ?: 0
        result = 31 * result + images.hashCode()
        result = 31 * result + (trigger?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageDialogConfig(buttons=$buttons, images=$images, trigger=$trigger)"
    }
}
