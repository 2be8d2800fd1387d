// Stand-in for GaiaX's accessibility helper (com.alibaba.gaiax.render.utils, not served by any
// registry): a bound "accessibilityDesc" becomes the view's content description.
package com.alibaba.gaiax.render.utils

import android.view.View
import com.alibaba.fastjson.JSONObject

object GXAccessibilityUtils {
    fun accessibilityOfImage(view: View, data: JSONObject?) {
        data?.getString("accessibilityDesc")?.let { view.contentDescription = it }
    }
}
