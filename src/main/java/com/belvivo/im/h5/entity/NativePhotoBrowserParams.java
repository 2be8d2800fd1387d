package com.belvivo.im.h5.entity;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import java.util.List;

/**
 * The pictures a page asks to show natively, and the one to show first.
 */
public class NativePhotoBrowserParams extends JSBRequestParams {
    private List<String> urls;
    private int index;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
