package com.belvivo.im.h5.entity;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * A page's recording command: 1 start, 0 stop, 2 cancel, 3 the length of a recorded file.
 */
public class NativeRecordParams extends JSBRequestParams {
    private int action;
    private String filePath;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
