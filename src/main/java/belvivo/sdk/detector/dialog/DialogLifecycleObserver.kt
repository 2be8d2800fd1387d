/*
 * Mirrors a host's lifecycle into a shared MutableLiveData flag, true from ON_START and false from
 * ON_STOP, which DialogOpenStrategy reads after its delay.
 */
package belvivo.sdk.detector.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

class DialogLifecycleObserver(private val dialogState: MutableLiveData<Boolean>) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onDialogShow() {
        dialogState.value = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDialogHide() {
        dialogState.value = false
    }
}
