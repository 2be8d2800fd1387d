/*
 * Detects a dialog that has not opened by the end of a delay. registerDialog attaches a
 * DialogLifecycleObserver to each host once, keyed by the host's fully qualified class name.
 * execute looks up or creates the LiveData under config.targetDialog, so targetDialog must be that
 * same class name. After config.delay, execute counts a failure through FailureCountStrategy
 * unless the flag is true. Both methods must end up with one LiveData instance per class,
 * otherwise the observer writes a flag that execute never reads.
 */
package belvivo.sdk.detector.strategy

import androidx.lifecycle.MutableLiveData
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.dialog.DialogHost
import belvivo.sdk.detector.dialog.DialogLifecycleObserver
import belvivo.sdk.detector.util.ComponentUtils
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

class DialogOpenStrategy : ExceptionStrategy {
    /**
     * Both execute and registerDialog create entries here, and each keeps an entry once it exists,
     * so later calls reuse the same flag.
     */
    private val dialogStates = ConcurrentHashMap<String, MutableLiveData<Boolean>>()

    /** Hosts that already carry a lifecycle observer; held weakly. */
    private val registeredHosts: MutableSet<DialogHost> =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<DialogHost, Boolean>()))

    override fun execute(config: ExceptionAction, uxkv: KeyValueStore, params: HashMap<String, String>?) {
        val dialogClass = config.targetDialog

        // 获取或初始化
        val dialogData = dialogStates[dialogClass] ?: MutableLiveData<Boolean>().also {
            dialogStates[dialogClass!!] = it
            it.value = false // 初始状态必须显式设置
        }
        // A null delay throws here, so configs for this strategy must set it.
        val delay = config.delay!!

        // The flag is read only when the delay ends, so a dialog that opened and closed again
        // before then counts as not open.
        ComponentUtils.runDelayed(delay) {
            val isDialogOpened = dialogData.value ?: false
            if (!isDialogOpened) {
                FailureCountStrategy().execute(config, uxkv, params)
            }
        }
    }

    fun registerDialog(dialog: DialogHost) {
        val dialogClass = dialog.javaClass.name
        // 若已存在则复用，避免重置状态
        val dialogData = dialogStates.getOrPut(dialogClass) {
            MutableLiveData<Boolean>().apply { value = false }
        }

        // 关键：确保使用同一个LiveData实例
        if (registeredHosts.add(dialog)) {
            dialog.lifecycle.addObserver(DialogLifecycleObserver(dialogData))
        }
    }
}
