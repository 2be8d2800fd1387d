/*
 * JS bridge handler registered as nativePhotoBrowser that opens the native image preview for a
 * list of image URLs sent from a web page. It checks the request, turns each URL into an ImageInfo
 * and hands the list and the start index to the ImagePreview singleton.
 */
package com.belvivo.im.h5.handler;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;

import com.belvivo.im.h5.entity.NativePhotoBrowserParams;
import com.belvivo.im.imui.preview.ImageInfo;
import com.belvivo.im.imui.preview.ImagePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览拦截器
 */
@JsBridgeHandler
public class NativePhotoBrowserHandler extends JSBHandler<NativePhotoBrowserParams> {

    @Override
    protected void handle(NativePhotoBrowserParams params, CallBackFunction function) {
        // Each failed check returns without calling the callback, so the web page receives no
        // reply in those cases.
        if (params == null) {
            return;
        }
        List<String> urls = params.getUrls();
        if (urls == null) {
            return;
        }
        if (urls.isEmpty()) {
            return;
        }
        int index = params.getIndex();
        if (index < 0) {
            return;
        }
        // The index must point inside the list: with three URLs, index 3 fails here and 0 through
        // 2 pass.
        if (index > urls.size() - 1) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<ImageInfo> infos = new ArrayList<>();
        for (String item : urls) {
            // A null or empty URL still gets a placeholder entry, so list positions stay aligned
            // with the requested index.
            if (TextUtils.isEmpty(item)) {
                infos.add(new ImageInfo("", "", false));
            } else {
                infos.add(new ImageInfo(item, "", false));
            }
        }
        ImagePreview.getInstance().setActivity(activity).setImageInfoList(infos).setShowIndicator(true).setShowDownButton(false).setIndex(index).start();
    }

    @Override
    public String getMethodName() {
        return "nativePhotoBrowser";
    }
}
