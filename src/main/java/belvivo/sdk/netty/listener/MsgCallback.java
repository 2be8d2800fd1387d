package belvivo.sdk.netty.listener;

import belvivo.sdk.netty.bean.Msg;

/** The answer to one sent message, kept by MsgCallbackManager under the message id. */
public interface MsgCallback {
    void onSent();

    void onResponse(Msg msg);

    void timeout();

    void onCancel();
}
