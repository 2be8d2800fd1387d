/*
 * Holds UI requests in a priority queue and shows the head on the main thread, one post at a time.
 * An SDK head is shown only while no BUSINESS request is queued, and a BUSINESS head is not shown
 * here. After rendering, an id-less request is removed and the next head is tried.
 */
package belvivo.sdk.eddu.ui

import belvivo.sdk.eddu.utils.MainThreadPoster
import java.util.PriorityQueue

object UIScheduler {
    /**
     * Subtraction gives ascending order, so priority 1 comes out before 10.
     */
    private val PRIORITY_COMPARATOR = Comparator<UIRequest> { o1, o2 ->
        (o1.priority ?: 0) - (o2.priority ?: 0)
    }

    private val queue = PriorityQueue<UIRequest>(10, PRIORITY_COMPARATOR)

    private var showPending = false


    fun enqueue(uiRequest: UIRequest) {
        queue.add(uiRequest)
        showNextUI()
    }

    //展示下一个UI
    private fun showNextUI() {
        val topUI = queue.peek() ?: return

        val requestToShow = when {
            topUI.source == Source.BUSINESS -> null
            topUI.source == Source.SDK && hasBusinessUI() -> null
            topUI.source == Source.SDK -> topUI
            else -> null
        }
        // showPending stays true until the posted runnable starts, so enqueues made in between
        // only add to the queue and post nothing.
        if (requestToShow != null && !showPending) {
            showPending = true
            MainThreadPoster.post(Runnable {
                showPending = false
                showUI(topUI)
            })
        }
    }

    private fun showUI(topUI: UIRequest) {
        val topUIConfig = topUI.config!!
        // 开始执行弹窗
        UIFactory.createRenderer(topUIConfig.uiType).render(topUIConfig)
        // A request with an id stays queued after rendering and keeps its place at the head.
        if (topUI.id == null) {
            queue.remove(topUI) // 移除已显示的 UI
            showNextUI()
        }
    }

    private fun hasBusinessUI(): Boolean {
        var hasBusinessUI = false
        if (queue.isEmpty()) {
            hasBusinessUI = false
        } else {
            hasBusinessUI = queue.any { it.source == Source.BUSINESS }
        }
        return hasBusinessUI
    }

}
