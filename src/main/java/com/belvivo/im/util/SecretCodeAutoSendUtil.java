/*
 * Recognises a debug-only command message and replays it on a timer. isAutoSend checks for MARK,
 * then a suffix between two dashes, then a positive count after the second dash. execSend parses
 * that into a SecretCodeSendBean, makes sure a single shared AutoSendHandler exists, and posts one
 * message carrying the suffix. The handler re-posts that message to itself every DEFAULT_INTERVAL
 * milliseconds until it has handled the total, then clears the static reference so the next
 * command builds a fresh handler. The first call must come from a thread with a Looper, since the
 * handler binds to the thread that creates it.
 */
package com.belvivo.im.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.belvivo.im.bean.SecretCodeSendBean;
import com.belvivo.im.debug.IMLogUtil;
import com.belvivo.im.imui.ui.ConversationActivity;

import java.lang.ref.WeakReference;

public class SecretCodeAutoSendUtil {
    /**
     * One handler for the whole process; while it is non-null, later commands reuse it and its
     * original total instead of their own count.
     */
    private static AutoSendHandler mAutoSendHandler;
    private static String MARK = "xiaoming";
    private static String LINE = "-";

    /**
     * Passed to sendMessageDelayed, so it is a delay in milliseconds between repeats, read only
     * when a handler is created.
     */
    public static int DEFAULT_INTERVAL = 60;

    private static final String CONTENT_KEY = "content_key";

    /**
     * Only true in debug builds. Example: MARK + "-abc-3" gives suffix "abc" and count 3, so it
     * passes; MARK + "-abc-" or MARK + "-abc-x" give count -1 and fail.
     */
    public static boolean isAutoSend(String msg) {
        if (!IMLogUtil.DEBUG) {
            return false;
        }
        return !TextUtils.isEmpty(msg) && msg.startsWith(MARK) && !TextUtils.isEmpty(getSuffix(msg)) && getCount(msg) > 0;
    }


    /**
     * Returns false with no side effects when the message is not a valid command; otherwise
     * returns true once the first message is queued, even if an existing handler's loop is already
     * running.
     */
    public static boolean execSend(String msg, Activity activity) {
        SecretCodeSendBean bean = getSecretCodeSendBean(msg);
        if (bean == null) {
            return false;
        }

        ensureHandler(activity, bean);
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_KEY, bean.getSuffix());
        message.setData(bundle);

        // This message starts the loop; handleMessage schedules every later one.
        mAutoSendHandler.sendMessage(message);

        return true;
    }

    private static SecretCodeSendBean getSecretCodeSendBean(String msg) {
        if (!isAutoSend(msg)) {
            return null;
        }

        SecretCodeSendBean bean = new SecretCodeSendBean();
        bean.setSuffix(getSuffix(msg));
        bean.setCount(getCount(msg));

        return bean;
    }


    /**
     * Takes the text between the first and second dash, or null when there are fewer than two
     * dashes or nothing between them. Example: "a-bc-7" gives startIndex 1 and endIndex 4, so the
     * suffix is "bc"; "a--7" gives an empty substring and so null.
     */
    @VisibleForTesting
    @Nullable
    public static String getSuffix(String msg) {
        String suffix = null;
        if (!TextUtils.isEmpty(msg)) {
            int startIndex = msg.indexOf(LINE);
            int endIndex = msg.indexOf(LINE, startIndex + 1);
            if (startIndex >= 0 && endIndex > 0 && endIndex > startIndex) {
                String temp = msg.substring(startIndex + 1, endIndex);
                if (!TextUtils.isEmpty(temp)) {
                    suffix = temp;
                }
            }
        }

        return suffix;
    }

    /**
     * Parses everything after the second dash, so "a-bc-7" yields 7, while "a-b-c-7" yields -1
     * because "c-7" holds a non-digit. An empty tail passes isDigitsOnly, but parseInt throws on
     * it, as it does on a number too large for an int; both give -1.
     */
    @VisibleForTesting
    public static int getCount(String msg) {
        int result = -1;
        if (!TextUtils.isEmpty(msg)) {
            int startIndex = msg.indexOf(LINE);
            // With no dash at all, startIndex is -1, so this search starts at 0 and also finds
            // nothing.
            int endIndex = msg.indexOf(LINE, startIndex + 1);
            if (endIndex > 0) {
                String countStr = msg.substring(endIndex + 1, msg.length());
                if (TextUtils.isDigitsOnly(countStr)) {
                    try {
                        result = Integer.parseInt(countStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        result = -1;
                    }

                    // Besides parse failures, a count of exactly Integer.MAX_VALUE is also turned
                    // into -1 here.
                    if (result >= Integer.MAX_VALUE || result < Integer.MIN_VALUE) {
                        result = -1;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Creates the handler only when none exists; otherwise this bean's count is not used.
     */
    private static void ensureHandler(Activity activity, SecretCodeSendBean bean) {
        if (mAutoSendHandler == null) {
            mAutoSendHandler = new AutoSendHandler(activity, bean.getCount(), DEFAULT_INTERVAL);

        }
    }

    private static class AutoSendHandler extends Handler {

        private int count = 0;

        /**
         * Static, so constructing any handler overwrites the total and interval seen by every
         * instance, while count is kept per instance.
         */
        private static int sTotalCount;
        private static int sInterval;

        private WeakReference<Activity> mReference;

        public AutoSendHandler(Activity activity, int totalCount, int interval) {
            this.mReference = new WeakReference<>(activity);
            sTotalCount = totalCount;
            sInterval = interval;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Holds the activity weakly so a queued delayed message does not keep it alive; once
            // it is collected the loop ends and the shared reference is reset.
            Activity activity = mReference.get();
            if (activity != null) {

                Bundle bundle = msg.getData();
                bundle.getString(CONTENT_KEY);

                // Only a ConversationActivity keeps the loop going; for any other activity the
                // message is dropped and the static handler stays set, so later commands reuse it.
                if (activity instanceof ConversationActivity || activity instanceof ConversationActivity) {
                    count++;
                    // A fresh Message is needed because the Looper recycles the one being handled
                    // after handleMessage returns; the bundle itself is carried over.
                    Message msg1 = Message.obtain();
                    msg1.setData(bundle);
                    // Example with a total of 3: the first two messages raise count to 1 and 2 and
                    // each re-posts; the third reaches 3 and clears the shared handler, so three
                    // messages are handled in all.
                    if (count < sTotalCount) {
                        this.sendMessageDelayed(msg1, sInterval);
                    }else{
                        mAutoSendHandler = null;
                    }

                }
            } else {
                mAutoSendHandler = null;
            }
        }
    }

}
