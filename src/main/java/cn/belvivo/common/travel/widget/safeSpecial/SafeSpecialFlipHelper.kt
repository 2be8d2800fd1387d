/*
 * Steps an AdapterViewFlipper through a list of titles on the main thread, flipping at the times
 * set in each entry's actionDelay. The helper is itself a Handler on the main looper and keeps
 * reposting one runnable. The index and delay fields carry state from run to run, so each wait is
 * only the gap since the previous entry. The caller passes in the same list the flipper's adapter
 * shows. start() begins the schedule and stop() cancels the run that is waiting.
 */
package cn.belvivo.common.travel.widget.safeSpecial

import android.os.Handler
import android.os.Looper
import android.widget.AdapterViewFlipper
import belvivo.sdk.log.Logger
import belvivo.sdk.track.Tracker
import cn.gartania.business.module.service.safespecial.SafeSpecialWaitingTitleBean

class SafeSpecialFlipHelper(
    private val flipper: AdapterViewFlipper,
    val titleList: MutableList<SafeSpecialWaitingTitleBean>
) : Handler(Looper.getMainLooper()) {

    /**
     * Position of the next entry to schedule; when it reaches titleList.size the schedule ends.
     */
    private var index = 0
    /**
     * actionDelay of the last entry waited for, in milliseconds.
     */
    private var delay = 0L
    private val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            if (index < titleList.size) {
                val thisDelay = titleList[index].actionDelay
                // An entry with zero delay is passed over at once, without a flip.
                if (thisDelay == 0L) {
                    index++
                    Logger.log("SafeSpecialWaitingMsgBarView", "updateRunnable immediately, index = $index")
                    this@SafeSpecialFlipHelper.postDelayed(this, 0)
                } else {
                    // Example with delays 0, 5000 and 12000. The first run skips the first entry.
                    // The second run waits 5000 with no flip. The third run flips to the second
                    // entry and waits 7000. The final branch then flips to the last entry.
                    if (index > 1) {
                        Tracker.track("F6016428")
                        flipper.showNext()
                    }
                    // Delays are measured from the service time, so wait only for the difference to the previous one
                    val time = thisDelay - delay
                    Logger.log("SafeSpecialWaitingMsgBarView", "updateRunnable delay: ${time}, index = $index")
                    this@SafeSpecialFlipHelper.postDelayed(this, time)
                    index++
                    delay = thisDelay
                }
            } else {
                if (index > 1) {
                    Tracker.track("F6016428")
                    flipper.showNext()
                }
                Logger.log("SafeSpecialWaitingMsgBarView", "updateRunnable stop run, index = $index")
                this@SafeSpecialFlipHelper.removeCallbacks(this)
            }
        }
    }

    fun start() {
        Logger.log("SafeSpecialWaitingMsgBarView", "SafeSpecialWaitingMsgBarHelper start")
        // With one title or none there is nothing to flip to.
        if (titleList.size <= 1) {
            Logger.log("SafeSpecialWaitingMsgBarView", "SafeSpecialWaitingMsgBarHelper titleList size = 1, stop")
            removeCallbacks(updateRunnable)
            return
        }
        post(updateRunnable)
    }

    fun stop() {
        Logger.log("SafeSpecialWaitingMsgBarView", "SafeSpecialWaitingMsgBarHelper stop")
        removeCallbacks(updateRunnable)
    }

}
