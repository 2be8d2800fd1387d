/*
 * Each constant maps to exactly one renderer in UIFactory's exhaustive when expression.
 */
package belvivo.sdk.eddu.models.type

enum class UIType {
    TOAST, DIALOG, POPLAYER,
    DYNAMIC_CARD, //动态卡片
    H5
}
