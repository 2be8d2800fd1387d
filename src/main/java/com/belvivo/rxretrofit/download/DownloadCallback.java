package com.belvivo.rxretrofit.download;

import java.io.File;

/**
 * Called on the main thread: onSuccess or onFailed, then onFinish.
 */
public abstract class DownloadCallback {

    public abstract void onSuccess(File file);

    public void onFailed(int code, String message) {
    }

    public void onFinish() {
    }
}
