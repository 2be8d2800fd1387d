package cn.belvivo.bus.api;

import cn.gartania.commom.http.BusinessSubscriber;

/**
 * The answer of a BusApi request: onCCSuccess with the data, onFailed with the code and message,
 * onFinish last. An ended session signs the user out, as everywhere in the app.
 */
public abstract class ApiCallback<T> extends BusinessSubscriber<T> {

    public ApiCallback() {
    }

    public ApiCallback(boolean showLoading) {
        super(showLoading);
    }
}
