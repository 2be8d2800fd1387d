/*
 * Exposes a Lifecycle so dialog-open detection can observe a dialog.
 */
package belvivo.sdk.detector.dialog

import androidx.lifecycle.Lifecycle

interface DialogHost {
    val lifecycle: Lifecycle
}
