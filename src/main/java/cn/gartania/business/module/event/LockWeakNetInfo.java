/*
 * Holds two independent network flags, isConnected and isWeakNet, set together in the constructor
 * and changeable one at a time. Nothing ties them together, so isWeakNet can be true while
 * isConnected is false.
 */
package cn.gartania.business.module.event;

import androidx.annotation.Keep;

@Keep
public class LockWeakNetInfo {
    private boolean isConnected;
    private boolean isWeakNet;

    public LockWeakNetInfo (boolean isConnected, boolean isWeakNet){
        this.isConnected = isConnected;
        this.isWeakNet = isWeakNet;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isWeakNet() {
        return isWeakNet;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setWeakNet(boolean weakNet) {
        isWeakNet = weakNet;
    }
}
