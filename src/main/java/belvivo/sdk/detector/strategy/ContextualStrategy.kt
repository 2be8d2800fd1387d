/*
 * Extends ExceptionStrategy with an entry point that also receives an Activity and a Fragment,
 * either of which may be null, for checks needing on-screen state.
 */
package belvivo.sdk.detector.strategy

import android.app.Activity
import androidx.fragment.app.Fragment
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction

/**
 * 可感知上下文的异常检测策略接口。
 */
interface ContextualStrategy : ExceptionStrategy {
    fun executeInContext(
        config: ExceptionAction,
        uxkv: KeyValueStore,
        activity: Activity?,
        fragment: Fragment?,
        params: HashMap<String, String>?
    )
}
