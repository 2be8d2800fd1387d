/*
 * Keeps one global slot per callback type for finishing a service, clicking a service link, the
 * walk guide and the system prompt; each setter overwrites its slot, and the public static fields
 * can also be read or assigned directly.
 */
package com.belvivo.im;

import com.belvivo.im.callback.ImConverationSystemPromptCallBack;
import com.belvivo.im.callback.ImConverationWalkGuideCallBack;
import com.belvivo.im.callback.ImServiceClickLinkCallBack;
import com.belvivo.im.callback.ImServiceFinishCallBack;

public class ImCallBackConfig {
    /**
     * 结束服务回调
     **/
    public static ImServiceFinishCallBack sServiceFinishCallBack = null;
    /**
     * 点击服务页面跳转链接回调
     **/
    public static ImServiceClickLinkCallBack sServiceClickLinkCallBack = null;

    /**
     * Null until set, so readers must check before calling it.
     */
    public static ImConverationWalkGuideCallBack sConverationWalkGuideCallBack = null;

    public static ImConverationSystemPromptCallBack sConverationSystemPromptCallBack = null;

    /**
     * Passing null clears the slot; a later call replaces the earlier callback.
     */
    public static void setServiceFinishCallBack(final ImServiceFinishCallBack callBack) {
        sServiceFinishCallBack = callBack;
    }

    public static void setServiceClickLinkCallBack(final ImServiceClickLinkCallBack callBack) {
        sServiceClickLinkCallBack = callBack;
    }

    public static void setConverationWalkGuideCallBack(final ImConverationWalkGuideCallBack callBack) {
        ImCallBackConfig.sConverationWalkGuideCallBack = callBack;
    }

    public static void setConverationSystemPromptCallBack(final ImConverationSystemPromptCallBack callBack) {
        ImCallBackConfig.sConverationSystemPromptCallBack = callBack;
    }
}
