/*
 * Common contract that UIFactory returns; each shown renderer checks the config's concrete type
 * itself.
 */
package belvivo.sdk.eddu.ui.renderer

import belvivo.sdk.eddu.uiconfig.UiConfig

interface UIRenderer {
    fun render(config: UiConfig)
}
