/*
 * Supplies the Skin entries that SkinLoader.init collects through ServiceLoader.
 */
package belvivo.sdk.skin.core.config

interface SkinProvider {
    val configs: List<Skin>
}
