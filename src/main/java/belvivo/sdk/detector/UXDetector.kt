/*
 * Keeps a process-wide registry of named ExceptionAction entries and sends each reported event to
 * the strategy that matches the action's type. init must run first: it creates the single instance
 * with its key-value cache. Unless disabled, it then registers actions from ServiceLoader
 * providers and merges the JSON remote config over them. The event, eventPage and eventDialog
 * overloads all lead into dispatch, which looks up the action by name, skips disabled ones and
 * hands the action, the cache and any page context to the strategy. The registry and the strategy
 * instances live in the companion object, so every call shares them.
 */
package belvivo.sdk.detector

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.dialog.DialogHost
import belvivo.sdk.detector.strategy.ContextualStrategy
import belvivo.sdk.detector.strategy.DialogOpenStrategy
import belvivo.sdk.detector.strategy.ExceptionStrategy
import belvivo.sdk.detector.strategy.FailureCountStrategy
import belvivo.sdk.detector.strategy.PageNavigationStrategy
import belvivo.sdk.detector.strategy.ViewRenderStrategy
import belvivo.sdk.log.Logger
import com.alibaba.fastjson.JSON
import java.util.HashMap
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

class UXDetector private constructor() {
    private lateinit var context: Context
    /**
     * Passed to every strategy call in dispatch.
     */
    private lateinit var kvCache: KeyValueStore
    /**
     * When true, init loads no configs and dispatch returns before looking anything up.
     */
    private var disabled: Boolean = false

    companion object {
        /**
         * Set only once; later init calls are ignored even if their arguments differ.
         */
        private var instance: UXDetector? = null
        /**
         * Keyed by action name. registerActions replaces entries that have the same name, whereas
         * remote config merges into existing ones.
         */
        private val actionMap = ConcurrentHashMap<String, ExceptionAction>()
        /**
         * One strategy instance per type, reused across all dispatches.
         */
        val strategies: Map<ActionType, ExceptionStrategy> = mapOf(
            ActionType.EVENT to FailureCountStrategy(),
            ActionType.PAGE_RENDER to ViewRenderStrategy(),
            ActionType.PAGE_NAVIGATION to PageNavigationStrategy(),
            ActionType.DIALOG_OPEN to DialogOpenStrategy()
        )

        /**
         * Exceptions are logged, not rethrown. If cache creation throws, instance stays null and
         * later events fail in dispatch.
         */
        @JvmStatic
        fun init(context: Context, disabled: Boolean, remoteConfig: String?) {
            try {
                if (instance == null) {
                    instance = UXDetector().apply {
                        // Keeps the application context, so the singleton does not hold on to a
                        // passed Activity.
                        this.context = context.applicationContext
                        this.kvCache = KeyValueStore.create("uxdetector_detector", 1)
                        this.disabled = disabled
                    }
                    if (!disabled) {
                        // Providers load before remote config, so remote entries can then override
                        // their fields.
                        loadProviders()
                        if (remoteConfig != null) {
                            loadRemoteConfig(remoteConfig)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error("UXDetector", "init error: ${e.message}")
            }
        }

        /**
         * Each provider's configs register in iteration order, so a later provider wins on a
         * duplicate name. An exception stops the loop but keeps what was already registered.
         */
        private fun loadProviders() {
            try {
                val serviceLoader = ServiceLoader.load(ExceptionConfigSource::class.java)
                for (provider in serviceLoader) {
                    registerActions(provider.getConfigs())
                }
            } catch (e: Exception) {
                Logger.error("UXDetector", "load error: ${e.message}")
            }
        }

        private fun loadRemoteConfig(remoteConfig: String) {
            try {
                if(remoteConfig.isBlank()) return;
                // A bad entry, such as one with type 7, aborts the remaining entries while earlier
                // ones stay applied.
                val array = JSON.parseArray(remoteConfig)
                for (index in 0 until array.size) {
                    array.getJSONObject(index).apply {
                        val name = getString("name")
                        val description = getString("description")
                        // fastjson's getIntValue returns 0 for a missing key, so an absent type
                        // means EVENT and an absent disabled means enabled.
                        val type = ActionType.fromValue(getIntValue("type"))
                        val maxFailures = getIntValue("maxFailures")
                        val timeWindow = getLongValue("timeWindow")
                        val targetPage = getString("targetPage")
                        // getLongValue yields 0 when delay is absent, so a remote entry always
                        // sets delay and never leaves it null.
                        val delay = getLongValue("delay")
                        // Keeps only elements parsed as Int. A missing array gives an empty list,
                        // which still replaces the existing viewIds on update.
                        val viewIds = getJSONArray("viewIds")?.mapNotNull { it as? Int } ?: emptyList()
                        val targetDialog = getString("targetDialog")
                        val disabled = getIntValue("disabled")

                        val action = ExceptionAction(name, description, type, maxFailures, timeWindow, disabled, targetPage, delay, viewIds, targetDialog)
                        // Remote entries update already registered actions instead of replacing them
                        val existingAction = actionMap[name]
                        if (existingAction != null) {
                            existingAction.updateWith(action)
                        } else {
                            actionMap[name] = action
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error("UXDetector", "loadRemoteExceptionConfigProviders error: ${e.message}")
            }
        }

        /**
         * Works before init because the registry lives in the companion object. It replaces
         * same-named actions outright rather than merging them.
         */
        @JvmStatic
        fun registerActions(actions: List<ExceptionAction>) {
            actions.forEach { actionMap[it.name] = it }
        }

        @JvmStatic
        fun unRegisterActions() {}

        /**
         * The overloads differ only in which context arguments they forward; the absent ones reach
         * dispatch as null.
         */
        @JvmStatic
        fun event(actionName: String) {
            dispatch(actionName, null, null, null, null)
        }

        @JvmStatic
        fun eventPage(actionName: String, activity: Activity?, fragment: Fragment?) = dispatch(actionName, activity, fragment, null, null)

        @JvmStatic
        fun eventPage(actionName: String, activity: Activity?, fragment: Fragment?, params: HashMap<String, String>?) = dispatch(actionName, activity, fragment, null, params)

        @JvmStatic
        fun event(actionName: String, activity: Activity?, fragment: Fragment?, dialog: DialogHost?, params: HashMap<String, String>?) = dispatch(actionName, activity, fragment, dialog, params)

        @JvmStatic
        fun event(actionName: String, params: HashMap<String, String>?) {
            dispatch(actionName, null, null, null, params)
        }

        @JvmStatic
        fun eventDialog(actionName: String, dialog: DialogHost?) = dispatch(actionName, null, null, dialog, null)

        @JvmStatic
        fun eventDialog(actionName: String, dialog: DialogHost?, params: HashMap<String, String>?) = dispatch(actionName, null, null, dialog, params)

        private fun dispatch(actionName: String, activity: Activity?, fragment: Fragment?, dialog: DialogHost?, params: HashMap<String, String>?) {
            // This check sits outside the try, so the IllegalStateException reaches the caller.
            val detector = instance ?: error("ExceptionDetector not initialized. Call init() first.")
            if (detector.disabled) return
            try {
                // Unknown action names are ignored silently.
                val action = actionMap[actionName] ?: return
                Logger.info("UXDetector", "action: ${action}, params: $params")
                // Only the value 1 disables an action; disabled = 2, for example, still runs.
                if (action.disabled == 1) return
                val strategy = strategies[action.type]
                // Contextual strategies also receive the activity and fragment, while the others
                // get only the action, the cache and the params.
                when (strategy) {
                    is ContextualStrategy -> strategy.executeInContext(action, instance!!.kvCache, activity, fragment, params)
                    else -> strategy?.execute(action, instance!!.kvCache, params)
                }
                // The dialog is registered after the strategy runs, and only for DIALOG_OPEN
                // actions. A dialog passed with any other type is ignored.
                if (action.type == ActionType.DIALOG_OPEN && dialog != null && strategy is DialogOpenStrategy) {
                    strategy.registerDialog(dialog)
                }
            } catch (e: Exception) {
                // A strategy failure is logged and does not propagate to the caller.
                Logger.error("UXDetector", "eventInternal error: ${e.message}")
            }
        }
    }
}
