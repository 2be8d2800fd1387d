/*
 * Describes an info dialog with a non-null title and message, plus priority, buttons, trigger and
 * an extra autoClose integer. The shared fields go to DialogConfig with DialogType.INFO, and
 * autoClose is added to the hand-written equals, hashCode and toString.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DialogType

class InfoDialogConfig(
    override val title: String,
    override val message: String,
    override val priority: Int,
    override val buttons: List<ButtonConfig>?,
    override val trigger: TriggerConfig?,
    val autoClose: Int
) : DialogConfig(title, message, priority, buttons, DialogType.INFO, trigger) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoDialogConfig) return false

        if (title != other.title) return false
        if (message != other.message) return false
        if (priority != other.priority) return false
        if (buttons != other.buttons) return false
        if (trigger != other.trigger) return false
        // autoClose takes part in equality, so two info dialogs that differ only in autoClose are
        // different configs.
        if (autoClose != other.autoClose) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + (buttons?.hashCode() ?: 0)
        result = 31 * result + (trigger?.hashCode() ?: 0)
        // Adds autoClose as a raw Int. The multiplications by 31 may overflow, and Kotlin Int
        // arithmetic wraps silently, so the hash stays well defined.
        result = 31 * result + autoClose
        return result
    }

    override fun toString(): String {
        return "InfoDialogConfig(title=$title, message=$message, priority=$priority, buttons=$buttons, trigger=$trigger, autoClose=$autoClose)"
    }
}
