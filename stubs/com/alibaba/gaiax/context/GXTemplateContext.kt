// Stand-in for GaiaX's per-view template state (com.alibaba.gaiax.context, not served by any
// registry): the template, its nodes by id and the data last bound.
package com.alibaba.gaiax.context

import android.content.Context
import com.alibaba.gaiax.GXTemplateEngine
import com.alibaba.gaiax.render.node.GXNode
import com.alibaba.gaiax.template.GXTemplateInfo

class GXTemplateContext(
    val context: Context,
    val templateItem: GXTemplateEngine.GXTemplateItem,
    val size: GXTemplateEngine.GXMeasureSize,
    val templateInfo: GXTemplateInfo
) {
    val nodes = LinkedHashMap<String, GXNode>()
    var templateData: GXTemplateEngine.GXTemplateData? = null
    var bindDataCount = 0
}
