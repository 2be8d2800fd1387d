/*
 * Checks that a navigation reaches a target Activity within config.delay. executeInContext
 * resolves config.targetPage to a class and registers a ResumeWatcher on the Application; resuming
 * an instance of that class sets a shared BooleanRef. After the delay, the code either counts a
 * failure through FailureCountStrategy or calls verifyNavigation, then unregisters the watcher.
 * The BooleanRef is the only state shared between the watcher and the delayed task.
 */
package belvivo.sdk.detector.strategy

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ActivityLifecycleAdapter
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.util.ComponentUtils
import belvivo.sdk.log.Logger
import kotlin.jvm.internal.Ref

class PageNavigationStrategy : ContextualStrategy {

    /**
     * 执行异常检测策略（无上下文）。
     */
    override fun execute(
        config: ExceptionAction,
        uxkv: KeyValueStore,
        params: HashMap<String, String>?
    ) {
        // Both context arguments are null here, so executeInContext returns before registering a
        // watcher.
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
        // A missing delay becomes 0, so the check is posted without a wait.
        val delay = config.delay ?: 0L // 延迟时间
        val targetClassName = config.targetPage // 目标页面类名

        // 检查目标类是否存在
        val isTargetClassAvailable = targetClassName?.let { ComponentUtils.isClassAvailable(it) } ?: false
        val targetClass = if (isTargetClassAvailable && targetClassName != null) {
            ComponentUtils.findClass(targetClassName)
        } else {
            null
        }

        // 标记是否跳转成功
        val isNavigationSuccessful = Ref.BooleanRef()
// 注册对目标类的 resume 监听器
        Logger.i("UXDetector", "PageNavigationStrategy, targetClass = $targetClass, isTargetClassAvailable: $isTargetClassAvailable")
        // This proceeds whenever targetPage names no loadable class, including a null targetPage.
        // In that case targetClass is null, no resumed Activity matches it, and the delayed check
        // counts a failure.
        if (targetClass != null || !isTargetClassAvailable) {
            // The Activity is preferred over the Fragment's context; with neither present the
            // method returns without any check.
            val context: Context? = activity ?: fragment?.requireContext() ?: return
            val resumeWatcher = ResumeWatcher(targetClass, isNavigationSuccessful, context)
            (context?.applicationContext as Application).registerActivityLifecycleCallbacks(resumeWatcher)

            // 延迟检查跳转是否成功
            ComponentUtils.runDelayed(delay) {
                // A matching resume may already have unregistered the watcher; the unregister
                // after this branch runs either way.
                if (!isNavigationSuccessful.element) {
                    Logger.i("UXDetector", "PageNavigationStrategy isNavigationSuccessful fail")
                    val strategy = FailureCountStrategy()
                    strategy.execute(config, uxkv, params)
                } else {
                    // Reached only after the target resumed; verifyNavigation then compares the
                    // starting context's class, not the resumed one, with the target.
                    verifyNavigation(config, targetClass, context, uxkv)
                }
                (context?.applicationContext as Application).unregisterActivityLifecycleCallbacks(resumeWatcher)
            }
        }
    }

    private fun verifyNavigation(
        config: ExceptionAction,
        targetClass: Class<*>?,
        context: Context?,
        uxkv: KeyValueStore
    ) {
        // getContextClass gives null for non-Activity contexts, which differs from any non-null
        // target. When the classes differ, only the counter is cleared, and the window timestamp
        // stays; a match just prints.
        if (context == null || ComponentUtils.getContextClass(context) != targetClass) {
            resetFailureCount(config.name, uxkv)
        } else {
            println("Successfully navigated to target class: ${targetClass?.simpleName}")
        }
    }

    private fun resetFailureCount(configName: String, uxkv: KeyValueStore) {
        // Uses FailureCountStrategy's key format, so this clears the same counter it increments.
        uxkv.putInt("failureCount_$configName", 0)
    }

    // 实现 Resume Watcher 逻辑
    class ResumeWatcher(
        private val targetClass: Class<*>?,
        private val isNavigationSuccessful: Ref.BooleanRef,
        private val context: Context?
    ): ActivityLifecycleAdapter() {

        /**
         * 当 Activity 恢复时调用。
         *
         * @param activity 当前恢复的 Activity
         */
        override fun onActivityResumed(activity: Activity) {
            // 检查当前恢复的 Activity 是否是目标类实例
            if (activity.javaClass == targetClass) {
                // The flag is set once and never cleared, because the watcher unregisters itself
                // right after.
                isNavigationSuccessful.element = true // 标记跳转成功
                (context?.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
            }
        }
    }
}
