/*
 * Reflection and scheduling helpers for the strategies: class lookup by name, a delayed task
 * runner, and mapping a context to its class.
 */
package belvivo.sdk.detector.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.fragment.app.Fragment

object ComponentUtils {
    // 获取上下文所属的类
    fun getContextClass(context: Context): Class<*>? {
        // An Activity yields its own class; a non-Activity context such as the Application yields
        // null.
        return when {
            context is Activity -> {
                // 假设当前没有上下文栈，直接返回 Activity 的类
                val contextStack = emptyList<Any>()
                if (contextStack.isNotEmpty()) {
                    contextStack.first().javaClass
                } else {
                    context.javaClass
                }
            }
            (context as Any) is Fragment -> context.javaClass
            else -> null
        }
    }

    // 延迟执行任务
    fun runDelayed(delay: Long, task: () -> Unit) {
        // Handler() binds to the calling thread's Looper, so the caller must be on a thread with
        // one, and the task later runs on that thread.
        Handler().postDelayed({
            task()
        }, delay)
    }

    // 查找类
    fun findClass(className: String): Class<*>? {
        // Returns null instead of throwing when the class cannot be loaded.
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    // 检查类是否存在
    fun isClassAvailable(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
