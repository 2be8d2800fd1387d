/*
 * Maps each DialogType to a new handler instance, so a fresh handler is created on every call and
 * no handler is shared between dialogs.
 */
package belvivo.sdk.eddu.ui.dialogs

object DialogHandlerFactory {
    fun createHandler(dialogType: belvivo.sdk.eddu.models.type.DialogType): DialogHandler {
        return when (dialogType) {
            belvivo.sdk.eddu.models.type.DialogType.BASE -> BaseDialogHandler()
            belvivo.sdk.eddu.models.type.DialogType.INFO -> InfoDialogHandler()
            belvivo.sdk.eddu.models.type.DialogType.IMAGE -> ImageDialogHandler()
        }
    }
}
