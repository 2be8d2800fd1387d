// Stand-in for GaiaX's property animation types (com.alibaba.gaiax.template.animation, not served by
// any registry): the interfaces and enums that the app's own GXTextAnimation builds on.
package com.alibaba.gaiax.template.animation

import android.animation.Animator
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.alibaba.gaiax.context.GXTemplateContext
import com.alibaba.gaiax.render.node.GXNode

interface GXIAnimation {
    fun playAnimation(context: GXTemplateContext, child: GXNode, targetView: View)
}

open class GXDefaultAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

class GXPropAnimationSet {

    enum class GXPropInterpolator {
        STANDARD, LINEAR, ACCELERATE, DECELERATE;

        fun value(): TimeInterpolator = when (this) {
            STANDARD -> AccelerateDecelerateInterpolator()
            LINEAR -> LinearInterpolator()
            ACCELERATE -> AccelerateInterpolator()
            DECELERATE -> DecelerateInterpolator()
        }

        companion object {
            fun create(value: String): GXPropInterpolator = values().firstOrNull { it.name.equals(value, true) } ?: STANDARD
        }
    }

    enum class GXPropLoopMode {
        RESET, REVERSE;

        companion object {
            fun create(value: String): GXPropLoopMode = values().firstOrNull { it.name.equals(value, true) } ?: RESET
        }
    }
}
