// Stand-in for GaiaX-JS's method annotations (com.alibaba.gaiax.js.api.annotation, not served by any
// registry): only methods carrying one of them can be called from a template's js.
package com.alibaba.gaiax.js.api.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class GXSyncMethod

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class GXPromiseMethod
