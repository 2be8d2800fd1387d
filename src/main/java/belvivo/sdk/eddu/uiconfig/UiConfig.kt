/*
 * Sealed root of all UI configs, where each subclass supplies uiType. Every subclass here
 * overrides trigger, so reading trigger returns the subclass value, which may be null, and not the
 * AFTERREQUEST default.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.models.type.UIType

sealed class UiConfig(
    /** 消息触发条件 */
    open val trigger: TriggerConfig? = TriggerConfig(triggerType = TriggerType.AFTERREQUEST)
) {
    abstract val uiType: UIType
}
