/*
 * Base ViewModel that keeps a Lifecycle passed in through setLifecycle for subclasses to use; the
 * field is null until then.
 */
package cn.belvivo.bus.order.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;

public abstract class LifeCycleViewModel extends ViewModel {
    protected Lifecycle lifecycle;

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
