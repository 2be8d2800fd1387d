/*
 * Names three dialog variants; the enum itself carries no data or behaviour.
 */
package belvivo.sdk.eddu.models.type

// Dialog类型枚举
enum class DialogType {
    BASE, IMAGE, INFO
}
