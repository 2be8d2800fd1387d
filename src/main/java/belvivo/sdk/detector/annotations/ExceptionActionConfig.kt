package belvivo.sdk.detector.annotations

/**
 * Marks an ExceptionConfigSource whose actions UXDetector loads at init. UXDetector finds them
 * through ServiceLoader, so each marked class is registered by an @AutoService provider beside it.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ExceptionActionConfig
