/*
 * Carries one public isOfflineViewShow flag, set at construction and writable afterwards.
 */
package cn.gartania.business.module.event;

import androidx.annotation.Keep;

@Keep
public class DriverOfflineEvent {
    public boolean isOfflineViewShow;

    public DriverOfflineEvent(boolean isOfflineViewShow){
        this.isOfflineViewShow = isOfflineViewShow;
    }
}
