/*
 * Callback interface that receives the details of a tapped text link.
 */
package com.belvivo.im.callback;

import com.belvivo.im.bean.ServiceClickLinkInfo;

/**
 * 点击文字链接的回调
 */
public interface ServiceClickLinkListener {
    void onServiceClickLink(ServiceClickLinkInfo serviceClickLinkInfo);
}
