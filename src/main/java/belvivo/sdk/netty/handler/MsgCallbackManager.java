/*
 * Tracks a callback for each sent message id and fails it with timeout() if no reply arrives
 * within timeoutMillis. register stores the entry and schedules a delayed Handler message that
 * carries the id in a Bundle and uses a sequence number as its what. handleResponse, cancel and
 * notifySent post their work to that same Handler, and handleResponse removes the pending timeout
 * by that sequence number. The Handler is made with no Looper argument, so it runs on the Looper
 * of the thread that builds this object.
 */
package belvivo.sdk.netty.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.MsgCallback;

import java.util.HashMap;

/**
 * 消息回调管理
 *
 */
public class MsgCallbackManager {

    public class CallbackEntry{
        MsgCallback callback;
        int timeoutId;

        public CallbackEntry(MsgCallback callback, int timeoutId){
            this.timeoutId=timeoutId;
            this.callback=callback;
        }

        public MsgCallback getCallback() {
            return callback;
        }

        public int getTimeoutId() {
            return timeoutId;
        }
    }

    Handler timeoutHandler;
    int sequence=0;
    HashMap<Long,CallbackEntry> callbacks;
    /**
     * Every registered message gets a 10-second timeout.
     */
    int timeoutMillis=10000;

    public MsgCallbackManager(){
        sequence=0;
        callbacks=new HashMap<>();
        timeoutHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Finds the entry by the id stored in the Bundle; if a response or cancel already
                // removed it, nothing happens.
                final CallbackEntry entry = callbacks.get(msg.getData().getLong("msgId"));
                if(entry!=null) {
                    if(timeoutHandler!=null) {
                        timeoutHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                entry.getCallback().timeout();
                            }
                        });
                        // The entry is removed right away, while timeout() runs in a later post,
                        // so a late response finds no entry.
                        callbacks.remove(msg.getData().getLong("msgId"));
                    }
                }
            }
        };
    }

    public Handler getTimeoutHandler() {
        return timeoutHandler;
    }

    public void handleResponse(final Msg msg) {
        if(timeoutHandler!=null) {
            timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallbackEntry entry = callbacks.get(msg.getId());
                    if(entry!=null) {
                        entry.getCallback().onResponse(msg);
                        // The timeout message's what equals this number (set in register), so this
                        // removes exactly that pending timeout.
                        final int sequence = entry.getTimeoutId();
                        timeoutHandler.removeMessages(sequence);
                        callbacks.remove(msg.getId());
                    }
                }
            });
        }
    }

    public void cancel(final long id) {
        if(timeoutHandler!=null) {
            timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallbackEntry entry = callbacks.get(id);
                    if(entry!=null) {
                        // The timeout message stays queued; when it fires it finds no entry and
                        // does nothing.
                        entry.getCallback().onCancel();
                        callbacks.remove(id);
                    }
                }
            });
        }
    }

    public void register(long id, MsgCallback messageCallback) {
        Message msg = Message.obtain();
        msg.what = (int)id;
        Bundle bundle = new Bundle();
        bundle.putLong("msgId", id);
        msg.setData(bundle);
        // The sequence number, not the id, ends up as what; handleResponse passes it to
        // removeMessages.
        msg.what =sequence;
        timeoutHandler.sendMessageDelayed(msg, timeoutMillis);
        callbacks.put(id, new CallbackEntry(messageCallback,sequence));
        // Each registration gets the next number, so every pending timeout has its own what.
        sequence++;
    }

    public void notifySent(final long id) {
        if(timeoutHandler!=null) {
            timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallbackEntry entry = callbacks.get(id);
                    if(entry!=null) {
                        // The entry stays, so a response or timeout still follows onSent.
                        entry.getCallback().onSent();
                    }
                }
            });
        }
    }
}
