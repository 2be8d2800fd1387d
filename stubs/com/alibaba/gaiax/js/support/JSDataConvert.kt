// Stand-in for GaiaX-JS's value conversion (com.alibaba.gaiax.js.support, not served by any registry).
package com.alibaba.gaiax.js.support

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.util.TypeUtils

object JSDataConvert {
    fun getDataValueByType(type: String, value: Any?): Any? = when (type) {
        "JSONObject" -> value as? JSONObject ?: value?.let { JSON.parseObject(it.toString()) }
        "JSONArray" -> value as? JSONArray ?: value?.let { JSON.parseArray(it.toString()) }
        "String" -> value?.toString()
        else -> value
    }

    internal fun convert(type: Class<*>, value: Any?): Any? = when (type) {
        String::class.java -> value?.toString()
        JSONObject::class.java -> getDataValueByType("JSONObject", value)
        JSONArray::class.java -> getDataValueByType("JSONArray", value)
        Any::class.java -> value
        else -> TypeUtils.cast(value, type, ParserConfig.getGlobalInstance())
    }
}
