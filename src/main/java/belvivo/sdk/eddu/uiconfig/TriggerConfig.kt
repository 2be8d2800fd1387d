/*
 * Describes when a UI config fires, using a TriggerType, an optional URL path, a shouldInterrupt
 * integer and a maxInterceptCount. Equality, hashing and toString cover all four fields.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.TriggerType

/**
 * Only triggerType is required. Omitted arguments give urlPath null, shouldInterrupt 0 and
 * maxInterceptCount Int.MAX_VALUE.
 */
class TriggerConfig(
    val triggerType: TriggerType,
    val urlPath: String? = null,
    val shouldInterrupt: Int = 0,
    val maxInterceptCount: Int = Int.MAX_VALUE
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TriggerConfig) return false

        if (triggerType != other.triggerType) return false
        if (urlPath != other.urlPath) return false
        if (shouldInterrupt != other.shouldInterrupt) return false
        if (maxInterceptCount != other.maxInterceptCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = triggerType.hashCode()
        result = 31 * result + (urlPath?.hashCode() ?: 0)
        result = 31 * result + shouldInterrupt
        // With the default maxInterceptCount, Int.MAX_VALUE is added to 31 times the partial
        // result, which usually wraps. Int overflow is silent, so the hash is still deterministic.
        result = 31 * result + maxInterceptCount
        return result
    }

    override fun toString(): String {
        return "TriggerConfig(triggerType=$triggerType, urlPath=$urlPath, shouldInterrupt=$shouldInterrupt, maxInterceptCount=$maxInterceptCount)"
    }
}
