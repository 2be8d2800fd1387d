/*
 * Describes a dynamic card shown in a container. It holds the container id, an optional condition
 * key, an optional fastjson JSONObject payload, a DynamicCardType and the trigger. Equality and
 * hashing cover all five constructor fields, and uiType is always DYNAMIC_CARD.
 */
package belvivo.sdk.eddu.uiconfig

import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.eddu.models.type.UIType

import com.alibaba.fastjson.JSONObject

/**
 * 动态卡片配置
 */
class DynamicCardConfig(
    /** 容器ID */
    val containId: String,
    /** condition key */
    val conditionKey: String?,
    /**
     * 数据
     */
    val dynamicData: JSONObject?,
    /**
     * 卡片刷新类型
     */
    val dynamicCardType: DynamicCardType,
    override val trigger: TriggerConfig?
) : UiConfig() {
    override val uiType: UIType = UIType.DYNAMIC_CARD

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicCardConfig) return false

        if (containId != other.containId) return false
        if (conditionKey != other.conditionKey) return false
        // dynamicData is a mutable JSONObject held by reference. Changing its contents after this
        // config is stored in a hashed collection therefore changes both this comparison and
        // hashCode.
        if (dynamicData != other.dynamicData) return false
        if (dynamicCardType != other.dynamicCardType) return false
        if (trigger != other.trigger) return false

        return true
    }

    /**
     * Follows equals field for field. A null conditionKey, dynamicData or trigger contributes 0
     * before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = containId.hashCode()
        result = 31 * result + (conditionKey?.hashCode() ?: 0)
        result = 31 * result + (dynamicData?.hashCode() ?: 0)
        result = 31 * result + dynamicCardType.hashCode()
        result = 31 * result + (trigger?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DynamicCardConfig(containId=$containId, conditionKey=$conditionKey, dynamicData=$dynamicData, dynamicCardType=$dynamicCardType, trigger=$trigger)"
    }
}
