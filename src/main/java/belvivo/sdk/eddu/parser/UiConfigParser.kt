/*
 * Reads the trigger and the buttons first, then picks the config class from uiType, and for
 * dialogs from dialogType, filling each class's fields by key. Enum values go through enumOf,
 * which falls back to a default where one is given. trigger, buttons and maxInterceptCount may be
 * absent, but an image dialog needs its images array.
 */
package belvivo.sdk.eddu.parser

import belvivo.sdk.eddu.models.type.DialogType
import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.models.type.UIType
import belvivo.sdk.eddu.uiconfig.BaseDialogConfig
import belvivo.sdk.eddu.uiconfig.ButtonConfig
import belvivo.sdk.eddu.uiconfig.DynamicCardConfig
import belvivo.sdk.eddu.uiconfig.H5Config
import belvivo.sdk.eddu.uiconfig.ImageConfig
import belvivo.sdk.eddu.uiconfig.ImageDialogConfig
import belvivo.sdk.eddu.uiconfig.InfoDialogConfig
import belvivo.sdk.eddu.uiconfig.PopLayerConfig
import belvivo.sdk.eddu.uiconfig.ToastConfig
import belvivo.sdk.eddu.uiconfig.TriggerConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import com.alibaba.fastjson.JSONObject

/**
 * Turns an "interceptorConfig" object into its UiConfig. Its keys are the config classes' field
 * names; "uiType", "dialogType", "dynamicCardType" and "trigger.triggerType" are enum names in any
 * case. A null object gives null; an unknown type throws.
 */
object UiConfigParser {

    /**
     * Compares getString(key) with each constant's name, ignoring case, so "toast" gives TOAST. A
     * missing or unknown value takes the default. With no default, as for uiType and triggerType,
     * it throws IllegalArgumentException.
     */
    private inline fun <reified T : Enum<T>> JSONObject.enumOf(key: String, default: T? = null): T =
        enumValues<T>().firstOrNull { it.name.equals(getString(key), true) } ?: default
        ?: throw IllegalArgumentException("unsupported $key: ${getString(key)}")

    fun parse(json: JSONObject?): UiConfig? {
        json ?: return null
        val trigger = json.getJSONObject("trigger")?.let {
            // shouldInterrupt reads 0 when absent. A missing maxInterceptCount becomes
            // Int.MAX_VALUE, so that limit is not reached before that many matches.
            TriggerConfig(it.enumOf<TriggerType>("triggerType"), it.getString("urlPath"), it.getIntValue("shouldInterrupt"),
                it.getInteger("maxInterceptCount") ?: Int.MAX_VALUE)
        }
        // A missing array gives null buttons. A non-object entry fails the cast and throws.
        val buttons = json.getJSONArray("buttons")?.map { (it as JSONObject).run { ButtonConfig(getString("text"), getString("actionUrl")) } }
        return when (json.enumOf<UIType>("uiType")) {
            UIType.TOAST -> ToastConfig(json.getString("message"), trigger)
            UIType.H5 -> H5Config(json.getString("url"), trigger)
            UIType.POPLAYER -> PopLayerConfig(json.getString("url"), trigger)
            UIType.DYNAMIC_CARD -> DynamicCardConfig(json.getString("containId"), json.getString("conditionKey"),
                json.getJSONObject("dynamicData"), json.enumOf("dynamicCardType", DynamicCardType.DIALOG), trigger)
            UIType.DIALOG -> when (json.enumOf("dialogType", DialogType.BASE)) {
                // title becomes an empty string when missing, while message and buttons stay
                // nullable here. INFO also replaces a missing message with an empty string and
                // reads a missing autoClose as 0.
                DialogType.BASE -> BaseDialogConfig(json.getString("title") ?: "", json.getString("message"),
                    json.getIntValue("priority"), buttons, trigger)
                DialogType.INFO -> InfoDialogConfig(json.getString("title") ?: "", json.getString("message") ?: "",
                    json.getIntValue("priority"), buttons, trigger, json.getIntValue("autoClose"))
                // Without "images", getJSONArray gives null and map throws a NullPointerException.
                DialogType.IMAGE -> ImageDialogConfig(buttons, json.getJSONArray("images").map {
                    (it as JSONObject).run { ImageConfig(getString("url"), getString("actionUrl")) }
                }, trigger)
            }
        }
    }
}
