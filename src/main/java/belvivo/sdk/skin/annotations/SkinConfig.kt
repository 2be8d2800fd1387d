package belvivo.sdk.skin.annotations

/**
 * Marks a SkinProvider whose skins SkinLoader loads at init. SkinLoader finds them through
 * ServiceLoader, so each marked class is registered by an @AutoService provider beside it.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class SkinConfig
