/*
 * Gathers Skin entries from each SkinProvider found by ServiceLoader and groups them by view id in
 * the shared actionMap. init must run before getActionMapForView returns anything, and a view with
 * no entries gets an empty list. Entries for one view id stay in load order, and calling init
 * again appends every entry a second time.
 */
package belvivo.sdk.skin.core.config

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.ErrorLogger
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

object SkinLoader {
    val actionMap = ConcurrentHashMap<Int, MutableList<Skin>>()

    private fun initActions(actions: List<Skin>) {
        for (action in actions) {
            // The lock makes the contains-then-put step atomic, so two callers filling the same
            // view id do not replace each other's first list.
            synchronized(actionMap) {
                if (actionMap.containsKey(action.viewId)) {
                    actionMap[action.viewId]?.add(action)
                } else {
                    val actions = mutableListOf(action)
                    actionMap[action.viewId] = actions
                }
            }
        }
    }

    fun getActionMapForView(viewId: Int): List<Skin> {
        return actionMap[viewId] ?: emptyList()
    }

    fun init() {
        try {
            ServiceLoader.load(SkinProvider::class.java).forEach {
                initActions(it.configs)
            }
        } catch (e: Exception) {
            ErrorLogger.log("UXSkin", "加载错误: ${e.message}")
            UXDetector.event(SkinDetectorConfig.INIT_TRY_CATCH)
        }
    }
}
