/*
 * Classifies message types by their string code, and rewrites unsupported messages into a
 * placeholder carrying a localized "version too low" text.
 */
package com.belvivo.im.imui.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.Message;

public class ImHelper {
    /**
     * Returns false only for the twelve listed codes and true for any other. For example, "2"
     * gives false and "99" gives true. A null type throws NullPointerException in the string
     * switch.
     */
    public static boolean isRemindVersionLowMsgType(String messageType) {
        switch (messageType) {
            case "0" :
            case "1":
            case "2":
            case "7":
            case "9":
            case "-1":
            case "-5":
            case "13":
            case "14":
            case "50":
            case "51":
            case "1005":
                 return false;
            default:
                 return true;
        }
    }

    /**
     * Mutates and returns the same message object: it sets type "-1000" and resolves the text
     * through LocaleUtil's locale context.
     */
    public static Message setMsgTypeOtherAndUpgradeContent(Message message, @Nullable Context context) {
        message.messageType = "-1000";
        message.content = LocaleUtil.getLocalContext(context).getString(R.string.im_low_version);
        return message;
    }
}
