/*
 * Sealed base for dialog configs that carries the shared dialog fields, which subclasses may
 * narrow to non-null types and pass back up.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DialogType
import belvivo.sdk.eddu.models.type.UIType

/**
 * 弹窗配置
 */
sealed class DialogConfig(
    /** 弹窗标题 */
    open val title: String?,
    /** 弹窗内容 */
    open val message: String?,
    /** 优先级 */
    open val priority: Int?,
    /** 操作按钮 */
    open val buttons: List<ButtonConfig>?,
    /** 弹窗类型 */
    open val dialogType: DialogType,
    override val trigger: TriggerConfig?
): UiConfig() {
    /**
     * Fixed here, so every dialog subtype reports DIALOG whatever its dialogType.
     */
    override val uiType: UIType = UIType.DIALOG
}
