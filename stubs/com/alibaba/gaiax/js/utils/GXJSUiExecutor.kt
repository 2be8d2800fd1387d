// Stand-in for GaiaX-JS's UI executor (com.alibaba.gaiax.js.utils, not served by any registry).
package com.alibaba.gaiax.js.utils

import android.os.Handler
import android.os.Looper

object GXJSUiExecutor {
    fun action(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
