// Stand-in for GaiaX's template file reader (com.alibaba.gaiax.data.assets, not served by any
// registry). A template file here is plain JSON {layer, css, databinding, js}.
package com.alibaba.gaiax.data.assets

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.File

object GXBinParser {
    fun parser(file: File): JSONObject = parser(file.readText())

    fun parser(text: String): JSONObject = JSON.parseObject(text)
}
