/*
 * Animates a number shown in a text view from a start value to an end value, then leaves the final
 * number on screen. create reads the first "propAnimator" entry of an "animators" array into an
 * instance. playAnimation builds the node's AnimatorSet once around the ValueAnimator from
 * createAnimator, cancels any run in progress, replaces the listeners and starts it. Each frame
 * writes the rounded value into a GXText, and end or cancel binds the truncated end value and
 * restores the width captured before the first build.
 */
package com.alibaba.gaiax.template.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.GXTemplateEngine
import com.alibaba.gaiax.context.GXTemplateContext
import com.alibaba.gaiax.render.node.GXNode
import com.alibaba.gaiax.render.view.basic.GXText

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.random.Random

/**
 *TextProp 文本动画
 * duration,
 * interpolator,
 * loopMode,
 * loopCount,
 * delay,
 * valueFrom,
 * valueTo
 */
class GXTextAnimation : GXIAnimation {
    lateinit var gxTemplateContext: GXTemplateContext
    var duration: Int = 300//ms
    var interpolator: GXPropAnimationSet.GXPropInterpolator = GXPropAnimationSet.GXPropInterpolator.STANDARD
    var loopMode: GXPropAnimationSet.GXPropLoopMode = GXPropAnimationSet.GXPropLoopMode.RESET

    var loopCount: Int = 0
    var delay: Long = 0

    var valueFrom: Float = 0f
    var valueTo: Float = 0f

    /**
     * Layout width read before the first build; zero skips the restore in the end and cancel
     * handlers.
     */
    var originWidth = 0

    var originX = -1

    companion object {
        /**
         * Stops at the first array item that is a JSONObject holding "propAnimator" and returns
         * null if there is none; absent keys keep the defaults, and non-numeric strings throw from
         * toInt or toFloat.
         */
        fun create(jsonObj: JSONObject): GXTextAnimation? {
            var result: GXTextAnimation? = null

            val animator = jsonObj.getJSONArray("animators")
            if (animator != null && !animator.isEmpty()) {

                for (item in animator) {
                    if (item is JSONObject) {
                        val obj = item.getJSONObject("propAnimator")
                        if (obj != null) {
                            val animation = GXTextAnimation()

                            obj.getString(KEY_DURATION)?.let {
                                animation.duration = it.toInt()
                            }
                            obj.getString(KEY_INTERPOLATOR)?.let {
                                animation.interpolator = GXPropAnimationSet.GXPropInterpolator.create(
                                    it
                                )
                            }
                            obj.getString("loopMode")?.let {
                                animation.loopMode = GXPropAnimationSet.GXPropLoopMode.create(
                                    it
                                )
                            }
                            // loopCount means total plays, while ValueAnimator's repeatCount
                            // counts extra runs, and loopMode must already be parsed above.
                            // REVERSE with 3 gives 5 repeats, so 3 out-and-back cycles; RESET with
                            // 3 gives 2, and 0 is clamped to 0.
                            if (obj.containsKey(KEY_LOOP) && obj.getBooleanValue(KEY_LOOP)) {
                                animation.loopCount = Int.MAX_VALUE
                            } else if (obj.containsKey(KEY_LOOP_COUNT)) {
                                if (animation.loopMode == GXPropAnimationSet.GXPropLoopMode.REVERSE) {
                                    animation.loopCount = (obj.getIntValue(KEY_LOOP_COUNT) * 2 - 1).coerceAtLeast(1)
                                } else {
                                    animation.loopCount = (obj.getIntValue(KEY_LOOP_COUNT) - 1).coerceAtLeast(0)
                                }
                            }
                            if (obj.containsKey(KEY_DELAY)) {
                                animation.delay = obj.getLongValue(KEY_DELAY)
                            }
                            // An absent or empty value leaves the field at 0f.
                            val valueFrom = obj.getString(KEY_VALUE_FROM) ?: ""
                            val valueTo = obj.getString(KEY_VALUE_TO) ?: ""
                            if (valueFrom.isNotEmpty()) {
                                animation.valueFrom = valueFrom.toFloat()
                            }
                            if (valueTo.isNotEmpty()) {
                                animation.valueTo = valueTo.toFloat()
                            }
                            result = animation
                        }
                    }
                    if (result != null) {
                        break
                    }
                }
            }
            return result
        }

        private const val KEY_DURATION = "duration"
        private const val KEY_INTERPOLATOR = "interpolator"
        private const val KEY_LOOP = "loop"
        private const val KEY_LOOP_COUNT = "loopCount"
        private const val KEY_DELAY = "delay"
        private const val KEY_VALUE_FROM = "valueFrom"
        private const val KEY_VALUE_TO = "valueTo"
    }

    fun createAnimator(targetView: View): Animator {
        val animator = ValueAnimator()
        animator.repeatCount = loopCount
        // Only RESET maps to RESTART; every other mode reverses.
        animator.repeatMode = if (loopMode == GXPropAnimationSet.GXPropLoopMode.RESET) {
            ValueAnimator.RESTART
        } else {
            ValueAnimator.REVERSE
        }

        animator.duration = duration.toLong()
        animator.interpolator = interpolator.value()

        // A zero start value is replaced by a random one
        if (valueFrom == 0f) {
            // This writes back into the field, so later builds reuse the drawn value from 0 to 9,
            // and a draw of 0 leaves the next build to draw again.
            valueFrom = Random.nextInt(10).toFloat()
        }

        animator.setFloatValues(valueFrom, valueTo)
        // Wrap content lets the view change size as the digit count changes during the count.
        targetView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        animator.addUpdateListener {
            // Other view types get no per-frame text.
            if (targetView is GXText) {
                targetView.text = formatNumber(it.animatedValue)
                Log.e("CCCCCC", it.animatedValue.toString())
            }
        }

        animator.startDelay = delay

        return animator
    }

    /**
     * "#.#" keeps at most one fraction digit and drops a trailing zero, so 12.0 gives "12" and
     * 3.47 gives "3.5".
     */
    fun formatNumber(num: Any): String {
        val decimalFormat = DecimalFormat("#.#")
        val format = decimalFormat.format(num)

        return format
    }

    /**
     * The set is reused on later calls, so the animator keeps the values from its first build,
     * while the listeners read valueTo when they fire.
     */
    override fun playAnimation(context: GXTemplateContext, child: GXNode, targetView: View) {
        this.gxTemplateContext = context
        if (child.propAnimatorSet == null) {
            // Captured before createAnimator sets WRAP_CONTENT, so end or cancel can put the
            // width back.
            originWidth = targetView.layoutParams.width
            child.propAnimatorSet = AnimatorSet().apply {
                play(createAnimator(targetView))
            }
        }

        // Cancelling here still notifies the listener from the previous call, which binds the end
        // value, before it is removed below.
        if (child.isAnimating || child.propAnimatorSet?.isRunning == true) {
            child.propAnimatorSet?.cancel()
            child.isAnimating = false
        }

        // Clearing first keeps a single listener bound to the latest context.
        child.propAnimatorSet?.removeAllListeners()
        child.propAnimatorSet?.addListener(object : GXDefaultAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                context.templateData?.eventListener?.onAnimationEvent(GXTemplateEngine.GXAnimation().apply {
                    state = "START"
                    nodeId = child.id
                    this.view = targetView
                })
            }

            override fun onAnimationEnd(animation: Animator) {
                child.isAnimating = false
                context.templateData?.eventListener?.onAnimationEvent(GXTemplateEngine.GXAnimation().apply {
                    state = "END"
                    nodeId = child.id
                    this.view = targetView
                })
                if (targetView is GXText) {
                    // The end text is truncated rather than rounded, so valueTo 3.47 ends as "3.4"
                    // although frames near the end showed "3.5".
                    val value = changeToYuanWithOneNumDown(valueTo)
                    val jsonObject = JSONObject()
                    jsonObject.put("value", value)
                    targetView.onBindData(jsonObject)
                    if (originWidth != 0) {
                        targetView.layoutParams?.width = originWidth
                    }
                }
            }

            // Mirrors the end handler but emits no event.
            override fun onAnimationCancel(animation: Animator) {
                child.isAnimating = false
                if (targetView is GXText) {
                    val value = changeToYuanWithOneNumDown(valueTo)
                    val jsonObject = JSONObject()
                    jsonObject.put("value", value)
                    targetView.onBindData(jsonObject)
                    if (originWidth != 0) {
                        targetView.layoutParams?.width = originWidth
                    }
                }
            }
        })
        child.propAnimatorSet?.start()
    }

    /**
     * Whole values print without a decimal, so 12.0 gives "12". Other values are cut toward zero
     * to one digit, so 3.47 gives "3.4", 5.04 gives "5" and -2.37 gives "-2.3".
     */
    fun changeToYuanWithOneNumDown(number: Float): String {
        val f = number.toInt()
        var newNumberTxt: String? = null
        newNumberTxt = if (f.toFloat() == number) {
            "" + f
        } else {
            // Building from the float's string uses its short decimal text rather than its exact
            // binary expansion.
            val v = BigDecimal("" + number).setScale(1, BigDecimal.ROUND_DOWN).toDouble()
            val vv = v.toInt()
            if (vv.toDouble() == v) {
                "" + vv
            } else {
                "" + v
            }
        }
        return newNumberTxt
    }

}
