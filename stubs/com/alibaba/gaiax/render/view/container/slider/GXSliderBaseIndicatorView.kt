// Stand-in for GaiaX's slider indicator base (com.alibaba.gaiax.render.view.container.slider, not
// served by any registry): the abstract view that the app's own indicator extends.
package com.alibaba.gaiax.render.view.container.slider

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class GXSliderBaseIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    abstract fun setIndicatorColor(selectedColor: Int?, normalColor: Int?)
    abstract fun setIndicatorCount(count: Int)
    abstract fun updateSelectedIndex(selectedIndex: Int)
}
