// Stand-in for GaiaX's render node (com.alibaba.gaiax.render.node, not served by any registry):
// one node of a template's layer tree and the view made for it.
package com.alibaba.gaiax.render.node

import android.animation.AnimatorSet
import android.view.View

class GXNode(val id: String, val view: View?) {
    var propAnimatorSet: AnimatorSet? = null
    var isAnimating = false
}
