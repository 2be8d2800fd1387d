/*
 * Builds numeric-looking message ids from four parts: a type flag, the last four uid digits, the
 * current millis without their first two digits, and a counter digit from 0 to 9. updateType
 * changes the flag used by every later call.
 */
package com.belvivo.im.websocket.utils;

import android.text.TextUtils;

import com.belvivo.im.websocket.BasicInfoManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息id创建器
 */
public final class MessageIdGenerator {

    private MessageIdGenerator() {
        throw new AssertionError("MessageIdGenerator has no instance");
    }

    private static AtomicInteger count = new AtomicInteger(0);
    private static String uidStr = null;
    private static String FLAG = "9";

    /**
     * The method is synchronized, so the counter read, append and increment run as one step per
     * call. Example: flag "9" becomes "90", uid "ab12" gives "1200", then the trimmed millis, then
     * the counter digit.
     */
    public synchronized static String makeStringId() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(FLAG);
        // A one-character flag gets a "0" appended, so "9" becomes "90", while a two-character
        // flag such as "10" is used as is.
        if (stringBuffer.length() == 1) {
            stringBuffer.append(ZERO);
        }
        String uid = BasicInfoManager.getInstance().getUid();
        StringBuilder uidString = new StringBuilder();
        if (!TextUtils.isEmpty(uid)) {
            if (!TextUtils.isDigitsOnly(uid)) {
                uidString.append(uid.replaceAll("\\D", ""));
            } else {
                uidString.append(uid);
            }
        }

        // Digits are padded at the end up to four and the last four are kept: "123456" gives
        // "3456", and null gives "0000".
        while (uidString.length() < 4) {
            uidString.append(ZERO);
        }
        //取uid的后四位，不足四位时在末尾补0
        stringBuffer.append(uidString.substring(uidString.length() - 4));

        stringBuffer.append((System.currentTimeMillis() + "").substring(2));
        // The counter cycles from 0 to 9. After 9 it is incremented to 10 and reset to 0 on the
        // next call.
        if (count.get() > 9) {
            count.set(0);
        }
        stringBuffer.append(count.get());
        count.incrementAndGet();
        return stringBuffer.toString();
    }


    private static String ZERO = "0";

    /**
     * 根据类型更新消息id前缀
     *
     * @param orderType
     */
    public static void updateType(int orderType) {
        // The flag becomes 4 plus orderType as text, for example 2 gives "6", which makeStringId
        // then pads to "60".
        FLAG = String.valueOf(4 + orderType);
    }
}
