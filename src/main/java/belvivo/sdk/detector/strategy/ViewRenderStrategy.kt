/*
 * Checks that configured views are present and visibly rendered at the moment it runs, and counts
 * a failure through FailureCountStrategy otherwise. executeInContext looks up each id in the
 * Activity, then in the Fragment's view, and isRenderFailed judges each found view by size,
 * visibility and alpha.
 */
package belvivo.sdk.detector.strategy

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.log.Logger

class ViewRenderStrategy : ContextualStrategy {

    /**
     * 判断视图是否渲染失败。
     *
     * @param view 要检查的视图
     * @return 如果视图渲染失败，返回 `true`；否则返回 `false`
     */
    private fun isRenderFailed(view: View): Boolean {
        // The size test fails only when width and height are both zero, so a 0x40 view passes; any
        // visibility other than VISIBLE, or alpha exactly 0, fails.
        Logger.i("UXDetector", "isRenderFailed: ${view.width}, ${view.height}")
        Logger.i("UXDetector", "Visibility: ${view.visibility}")
        Logger.i("UXDetector", "Alpha: ${view.alpha}")
        // 检查视图的尺寸、可见性和透明度是否符合渲染条件
        return (view.width == 0 && view.height == 0) || // 宽度和高度都为 0，视图未渲染
                view.visibility != View.VISIBLE || // 视图不可见
                view.alpha == 0f // 视图透明
    }
    /**
     * 执行异常检测策略（无上下文）。
     */
    override fun execute(config: ExceptionAction, uxkv: KeyValueStore, params: HashMap<String, String>?) {
        executeInContext(config, uxkv, null, null, params)
    }

    /**
     * 执行异常检测策略（有上下文）。
     */
    override fun executeInContext(
        config: ExceptionAction,
        uxkv: KeyValueStore,
        activity: Activity?,
        fragment: Fragment?,
        params: HashMap<String, String>?
    ) {
        // Calls through execute pass no Activity or Fragment and so return here.
        if (activity == null && fragment == null) {
            return
        }

        val viewIdsToCheck = config.viewIds

        // all stops at the first missing or unrendered view. A null viewIds list counts as
        // rendered, and so does an empty one.
        val allViewsRendered = viewIdsToCheck?.all { viewId ->
            // 先在 Activity 中查找，找不到再到 Fragment 的视图中查找
            val view: View? = activity?.findViewById<View>(viewId)
                ?: fragment?.view?.findViewById<View>(viewId)
            view != null && !isRenderFailed(view)
        } ?: true

        if (!allViewsRendered) {
            Logger.i("UXDetector", "view == null or isRenderFailed")
            FailureCountStrategy().execute(config, uxkv, params)
        }
    }
}
