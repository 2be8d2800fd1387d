/*
 * Base subscriber whose onBizError reports invalid-session responses as handled by returning true,
 * and returns false otherwise. Subclasses that override it must call super.
 */
package belvivo.cccx.wrapper.base.errors;

import androidx.annotation.CallSuper;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

/**
 * @Description: 网络请求异常错误失败
 */

public abstract class BizErrorHandler<T> extends CCSubscriber<T> {

    @CallSuper
    @Override
    protected boolean onBizError(BaseEntity model) {
        boolean handle = false;
        if (BizErrorChecker.isSessionInvalid(model)) {
            handle = true;
        }
        return handle;
    }
}
