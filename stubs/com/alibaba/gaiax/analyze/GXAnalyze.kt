// Stand-in for GaiaX's expression analyzer (com.alibaba.gaiax.analyze, not served by any registry):
// values cross to function expressions as long handles into a table, as the app's
// UiFunctionExpression expects.
package com.alibaba.gaiax.analyze

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class GXAnalyze {

    class GXValue(val value: Any?)

    companion object {
        private val values = ConcurrentHashMap<Long, Any>()
        private val next = AtomicLong(1)

        private fun put(value: Any): Long = next.getAndIncrement().also { values[it] = value }

        fun createValueLong(value: Long): Long = put(value)
        fun createValueBool(value: Boolean): Long = put(value)
        fun createValueString(value: String): Long = put(value)
        fun createValue(value: Any?): Long = if (value == null) 0L else put(value)
        fun wrapAsGXValue(handle: Long): GXValue = GXValue(values[handle])
        fun release(handle: Long): Any? = values.remove(handle)
    }
}
