package app.support.base.http;

import cn.gartania.commom.http.BusinessSubscriber;

/**
 * The answer of a request of the complaint service: onCCSuccess with the data, onBizError and
 * onFailed with a code, onFinish last; an ended session signs the user out, as everywhere in the
 * app.
 */
public abstract class BaseCallback<T> extends BusinessSubscriber<T> {
}
