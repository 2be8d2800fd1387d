/*
 * Lets a List of Skin call SkinUtils.mergeByViewId directly as an extension.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.skin.core.config.Skin
import belvivo.sdk.skin.core.utils.SkinUtils

internal fun List<Skin>.mergeByViewId(): List<Skin> = SkinUtils.mergeByViewId(this)
