// Stand-in for GaiaX-JS's engine types (com.alibaba.gaiax.js, not served by any registry).
package com.alibaba.gaiax.js

import com.alibaba.fastjson.JSONObject

class GXJSEngine {
    interface IJsExceptionListener {
        fun exception(data: JSONObject)
    }
}
