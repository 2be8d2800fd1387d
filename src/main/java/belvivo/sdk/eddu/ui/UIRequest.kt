/*
 * Queue entry ordered by priority in UIScheduler; a non-null id keeps it queued after display.
 */
package belvivo.sdk.eddu.ui

import belvivo.sdk.eddu.uiconfig.UiConfig

data class UIRequest(
    val config: UiConfig?,
    val priority: Int, // 优先级，数字越小越先展示
    val source: Source, // 请求来源
    val id: String? = null // 请求 ID，为空时展示后即移出队列
)
