package com.belvivo.im.callback;

/**
 * A callback the app may register in ImCallBackConfig.
 */
public interface ImServiceFinishCallBack {
}
