/*
 * Single entry point that every detection strategy implements for one ExceptionAction check.
 */
package belvivo.sdk.detector.strategy

import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction

/**
 * 异常检测策略接口。
 */
interface ExceptionStrategy {
    fun execute(config: ExceptionAction, uxkv: KeyValueStore, params: HashMap<String, String>?)
}
