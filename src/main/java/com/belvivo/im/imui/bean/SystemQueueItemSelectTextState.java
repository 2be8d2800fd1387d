/*
 * Two flags that the only constructor sets together; with no no-argument constructor, every
 * instance starts with both given explicitly, and the setters change them one at a time
 * afterwards.
 */
package com.belvivo.im.imui.bean;

/**
 * Which choices of the queue prompt can still be tapped.
 */
public class SystemQueueItemSelectTextState {
    private boolean selfTextEnable;
    private boolean smartTextEnable;

    public boolean isSelfTextEnable() {
        return selfTextEnable;
    }

    public void setSelfTextEnable(boolean selfTextEnable) {
        this.selfTextEnable = selfTextEnable;
    }

    public boolean isSmartTextEnable() {
        return smartTextEnable;
    }

    public void setSmartTextEnable(boolean smartTextEnable) {
        this.smartTextEnable = smartTextEnable;
    }
    public SystemQueueItemSelectTextState(boolean selfTextEnable, boolean smartTextEnable) {
        this.selfTextEnable = selfTextEnable;
        this.smartTextEnable = smartTextEnable;
    }
}
