// Stand-in for GaiaX-JS's module API (com.alibaba.gaiax.js.api, not served by any registry): the base
// class of native modules, found by getName(), and the promise handed to promise methods.
package com.alibaba.gaiax.js.api

abstract class GXJSBaseModule {
    abstract fun getName(): String
}

fun interface IGXCallback {
    fun invoke(result: Any?)
}

interface IGXPromise {
    fun resolve(): IGXCallback
    fun reject(): IGXCallback
}
