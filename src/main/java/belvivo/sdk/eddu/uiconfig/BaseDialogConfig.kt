/*
 * A plain dialog config that forwards its fields to DialogConfig with DialogType.BASE and narrows
 * title and priority to non-null types. Equality, hashing and toString are written by hand over
 * title, message, priority, buttons and trigger.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DialogType

class BaseDialogConfig(
    override val title: String,
    override val message: String?,
    override val priority: Int,
    override val buttons: List<ButtonConfig>?,
    override val trigger: TriggerConfig?
) : DialogConfig(title, message, priority, buttons, DialogType.BASE, trigger) {
    /**
     * The type check means a DialogConfig of another subclass never equals this one, even with
     * identical shared fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseDialogConfig) return false

        if (title != other.title) return false
        if (message != other.message) return false
        if (priority != other.priority) return false
        if (buttons != other.buttons) return false
        if (trigger != other.trigger) return false

        return true
    }

    /**
     * Uses the same five fields as equals, with 0 for a null message, buttons or trigger, so equal
     * configs hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + priority.hashCode()
        result = 31 * result + (buttons?.hashCode() ?: 0)
        result = 31 * result + (trigger?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BaseDialogConfig(title=$title, message=$message, priority=$priority, buttons=$buttons, trigger=$trigger)"
    }
}
