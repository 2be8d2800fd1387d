package com.belvivo.im.common;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.belvivo.im.imui.util.ImSpUtil;
import com.belvivo.im.imui.util.LocaleUtil;

/**
 * Makes the chat's stores ready before one of its pages starts, also when the page is opened
 * before UxImApi.init (a route from a link or a notification).
 */
public final class ImInitializer {

    private ImInitializer() {
    }

    public static void init() {
        Context context = CommonUtil.getContext();
        ImSpUtil.init(context);
        LocaleUtil.getLocalContext(context);
    }
}
