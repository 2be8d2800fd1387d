/*
 * Selects which of two route paths DynamicCardRenderer builds for a dynamic card.
 */
package belvivo.sdk.eddu.models.type

enum class DynamicCardType {
    PAGE, DIALOG
}
