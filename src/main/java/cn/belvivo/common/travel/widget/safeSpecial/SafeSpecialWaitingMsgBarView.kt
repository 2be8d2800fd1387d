/*
 * Shows a message bar whose titles appear one after another, timed against a service time the
 * caller passes in. setData parses a JSON string down to an extendInfo bean and loads the
 * background and icon images. It then splits the titles into those already due and those still to
 * come, and stores each one's wait in actionDelay. A new SafeSpecialWaitingAdapter and
 * SafeSpecialFlipHelper share the resulting list, and show() starts the helper. hide(), a new
 * setData call or detaching from the window stops it. Any exception in setData hides the bar.
 */
package cn.belvivo.common.travel.widget.safeSpecial

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterViewFlipper
import android.widget.FrameLayout
import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.log.Logger
import belvivo.sdk.track.Tracker
import belvivo.sdk.uximage.UXImageLoader
import belvivo.sdk.uximage.UXImageView
import cn.gartania.business.R
import cn.gartania.business.module.service.safespecial.SafeSpecialWaitingBean
import cn.gartania.business.module.service.safespecial.SafeSpecialWaitingTitleBean
import com.alibaba.fastjson.JSON

@SuppressLint("OverrideDetector")
class SafeSpecialWaitingMsgBarView : FrameLayout {
    private var iconView: UXImageView? = null
    private var backgroundView: UXImageView? = null
    private var flipper: AdapterViewFlipper? = null
    /**
     * Replaced on each successful setData, after the old one has been stopped.
     */
    private var flipHelper: SafeSpecialFlipHelper? = null
    private var adapter: SafeSpecialWaitingAdapter? = null

    companion object {
        private const val TAG = "SafeSpecialWaitingMsgBarView"
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        val rootView = LayoutInflater.from(context)
            .inflate(
                R.layout.common_travel_view_safe_special_waiting_msg_bar,
                this,
                true
            )
        backgroundView = rootView.findViewById(R.id.iv_bar_bg)
        iconView = rootView.findViewById(R.id.iv_bar_icon)
        iconView?.setOnClickListener { view: View ->
            onIconClick(view)
        }
        flipper = rootView.findViewById(R.id.adapterViewFlipper)
        if (flipper != null) {
            // Together the in and out animators make each flip scroll upward, both over 300 ms.
            // The new title rises 100 px into place while fading in, and the old one rises 100 px
            // while fading out.
            val objectAnimatorIn =
                ObjectAnimator.ofPropertyValuesHolder(
                    flipper,
                    PropertyValuesHolder.ofFloat("translationY", 100f, 0f),
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                ).setDuration(300)
            objectAnimatorIn.setInterpolator(AccelerateDecelerateInterpolator())
            flipper!!.inAnimation = objectAnimatorIn
            val objectAnimatorOut =
                ObjectAnimator.ofPropertyValuesHolder(
                    flipper,
                    PropertyValuesHolder.ofFloat("translationY", 0f, -100f),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                ).setDuration(300)
            objectAnimatorOut.setInterpolator(AccelerateDecelerateInterpolator())
            flipper!!.outAnimation = objectAnimatorOut
        }
    }

    /**
     * Stops the helper so no flips are posted while the bar is gone.
     */
    private fun hide() {
        this.visibility = GONE
        flipHelper?.stop()
    }

    /**
     * Refreshes the rows before starting, so the flipper shows the newest list.
     */
    private fun show() {
        this.visibility = VISIBLE
        adapter?.notifyDataSetChanged()
        flipHelper?.start()
        Tracker.trackWithParams("F6016338", null)
    }

    /**
     * setData compares this wall-clock reading with serviceTime, so serviceTime must be in epoch
     * milliseconds too.
     */
    @SuppressLint("SystemCurrentTimeMillis")
    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    private fun onIconClick(view: View) {
    }

    /**
     * Cancels waiting runs so the main-looper handler does not keep flipping a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        flipHelper?.stop()
    }

    /**
     * Each title's second field is an offset in seconds from serviceTime.
     */
    fun setData(originData: String?, serviceTime: Long = 0) {
        if (originData.isNullOrEmpty()) {
            hide()
            return
        }
        try {
            Logger.log(TAG, "setData, serviceTime: $serviceTime")
            this.visibility = VISIBLE
            // The earlier schedule is cancelled before a new helper can replace it.
            flipHelper?.stop()

            val jsonObj = JSON.parseObject(originData)
            // fastjson returns null for a missing key. A missing level therefore ends in an
            // exception, and the catch below turns it into hide().
            val jsonObject =
                jsonObj.getJSONObject("safetSpecialWaitingMsgBar").getJSONObject("commonDocDTO")
                    .getJSONObject("docContentDTO")
                    .getString("extendInfo")
            val safeSpecialWaitingBean =
                JSON.parseObject(jsonObject, SafeSpecialWaitingBean::class.java)
            backgroundView?.let {
                UXImageLoader.with(it).url(safeSpecialWaitingBean.bg).autoSize(true).staticImage(true)
                    .border(SizeUtil.dpToPx(1f), Color.parseColor("#FFFFFF"))
                    .cornerRadius(SizeUtil.dpToPx(16f), SizeUtil.dpToPx(16f), 0, 0).show()
            }
            iconView?.let {
                UXImageLoader.with(it).url(safeSpecialWaitingBean.icon).autoSize(true).staticImage(true).show()
            }

            val titleList: List<SafeSpecialWaitingTitleBean> =
                safeSpecialWaitingBean.title.orEmpty()
            // An empty title list hides the whole bar, including the images just loaded.
            if (titleList.isNullOrEmpty()) {
                hide()
                return
            }

            flipper?.let {
                val filterList: MutableList<SafeSpecialWaitingTitleBean> = mutableListOf()
                val filterTItleList: MutableList<SafeSpecialWaitingTitleBean> = mutableListOf()
                val nowTime = getCurrentTimeMillis()
                // Of the titles whose time has already passed only the latest is shown, right away
                titleList.filter {
                    var showTime = 0L
                    if (!it.second.isNullOrEmpty()) {
                        // second holds whole seconds. A value that is not a number throws, and the
                        // catch hides the bar.
                        showTime = ((it.second?.toInt() ?: 0) * 1000).toLong()
                    }
                    nowTime > (serviceTime + showTime)
                }.map {
                    // The beans themselves are changed, so their new delay goes with them into the
                    // adapter and the helper.
                    it.actionDelay = 0L
                    filterTItleList.add(it)
                }
                if (filterTItleList.isNotEmpty()) {
                    // Only the last past title is kept, in list order. Example: with offsets 0, 10
                    // and 20 s and 15 s elapsed, the 10 s title stays and the 0 s one is dropped.
                    filterList.add(filterTItleList.last())
                }
                // Titles still to come are delayed until their time after the service time
                titleList.filter {
                    var showTime = 0L
                    if (!it.second.isNullOrEmpty()) {
                        showTime = ((it.second?.toInt() ?: 0) * 1000).toLong()
                    }
                    nowTime <= (serviceTime + showTime)
                }.map {
                    var showTime = 0L
                    if (!it.second.isNullOrEmpty()) {
                        showTime = ((it.second?.toInt() ?: 0) * 1000).toLong()
                    }
                    // Example: serviceTime 1,000,000, now 1,003,000 and second "10" give 10000 -
                    // 3000 = 7000 ms from now. A title due exactly now gets 0, and the helper
                    // treats it like a past title.
                    it.actionDelay = (showTime - (nowTime - serviceTime))
                    filterList.add(it)
                }
                Logger.log(TAG, "filterList: ${filterList.size}")

                // The adapter and the helper share filterList, so flipper positions match the
                // helper's index.
                adapter = SafeSpecialWaitingAdapter(it.context, filterList)
                it.adapter = adapter
                flipHelper = SafeSpecialFlipHelper(it, filterList)
                show()
            }
        } catch (e: Exception) {
            Logger.log(TAG, e.message.toString())
            hide()
        }
    }

}
