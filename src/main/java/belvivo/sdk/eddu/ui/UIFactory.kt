/*
 * Maps a UIType to a fresh renderer instance on every call. The when has no else branch, so a new
 * UIType constant will not compile until a renderer is added here.
 */
package belvivo.sdk.eddu.ui

import belvivo.sdk.eddu.models.type.UIType
import belvivo.sdk.eddu.ui.renderer.DialogRenderer
import belvivo.sdk.eddu.ui.renderer.DynamicCardRenderer
import belvivo.sdk.eddu.ui.renderer.H5Renderer
import belvivo.sdk.eddu.ui.renderer.PopLayerRenderer
import belvivo.sdk.eddu.ui.renderer.ToastRenderer
import belvivo.sdk.eddu.ui.renderer.UIRenderer

object UIFactory {
    fun createRenderer(type: UIType): UIRenderer {
        return when (type) {
            UIType.TOAST -> ToastRenderer()
            UIType.DIALOG -> DialogRenderer()
            UIType.POPLAYER -> PopLayerRenderer()
            UIType.DYNAMIC_CARD -> DynamicCardRenderer()
            UIType.H5 -> H5Renderer()
        }
    }
}
