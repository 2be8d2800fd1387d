// Stand-in for GaiaX's JSON helpers (com.alibaba.gaiax.utils, not served by any registry):
// getAnyExt reads a path such as "order.items[0].name"; evalBinding resolves the binding
// expressions of the stand-in's templates (see GXTemplate).
package com.alibaba.gaiax.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.GXRegisterCenter
import com.alibaba.gaiax.analyze.GXAnalyze

fun JSONObject.getAnyExt(expression: String): Any? =
    expression.split('.', '[', ']').filter { it.isNotBlank() }.fold(this as Any?) { current, key ->
        // a JSON text on the path (data handed over as a string) is read as the JSON it holds, an object
        // (a DTO handed over) as its JSON
        when (val at = if (current is String && current.trimStart().let { it.startsWith("{") || it.startsWith("[") }) JSON.parse(current) else JSON.toJSON(current)) {
            is JSONObject -> at[key.trim()]
            is List<*> -> key.trim().toIntOrNull()?.let { at.getOrNull(it) }
            else -> null
        }
    }

private val WHOLE = Regex("^\\$\\{([^}]*)}$")
private val PART = Regex("\\$\\{([^}]*)}")
private val CALL = Regex("^([A-Za-z_]\\w*)\\((.*)\\)$")

/** "${path}" gives the value itself, "a ${path} b" a string, name(args) a function expression's result. */
internal fun evalBinding(expression: Any?, scope: JSONObject): Any? = when (expression) {
    is JSONObject -> JSONObject().also { out -> expression.forEach { (k, v) -> out[k] = evalBinding(v, scope) } }
    is List<*> -> JSONArray(expression.map { evalBinding(it, scope) })
    is String -> {
        val text = expression.trim()
        val whole = WHOLE.matchEntire(text)
        val call = CALL.matchEntire(text)
        when {
            whole != null -> scope.getAnyExt(whole.groupValues[1])
            call != null -> callFunction(call.groupValues[1], call.groupValues[2], scope)
            else -> PART.replace(expression) { scope.getAnyExt(it.groupValues[1])?.toString() ?: "" }
        }
    }
    else -> expression
}

private fun callFunction(name: String, argsText: String, scope: JSONObject): Any? {
    val extension = GXRegisterCenter.getInstance().extensionFunctionExpression ?: return null
    val args = argsText.split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { arg ->
        when {
            arg.length > 1 && (arg[0] == '\'' || arg[0] == '"') -> arg.substring(1, arg.length - 1)
            arg.startsWith("\${") -> evalBinding(arg, scope)
            else -> arg.toLongOrNull() ?: arg.toDoubleOrNull() ?: arg.toBooleanStrictOrNull() ?: arg
        }
    }
    val handles = args.map { GXAnalyze.createValue(it) }
    val result = extension.execute(name, handles.toLongArray())
    handles.forEach { GXAnalyze.release(it) }
    return result?.let { GXAnalyze.release(it) }
}
