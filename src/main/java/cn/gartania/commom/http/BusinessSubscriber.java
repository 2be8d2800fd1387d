/*
 * Adds session-expiry handling to the network subscriber. A business error with code 201 clears
 * the stored user, posts a LoginOut event, shows the server message and returns true to mark the
 * error handled. Every other code goes to the parent's handling.
 */
package cn.gartania.commom.http;

import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import org.greenrobot.eventbus.EventBus;

public abstract class BusinessSubscriber<T> extends CCSubscriber<T> {

    public BusinessSubscriber(boolean loadingView) {
        super(loadingView);
    }

    public BusinessSubscriber() {
    }

    @Override
    protected boolean onBizError(BaseEntity<T> baseEntity) {
        if (baseEntity.code == 201) {
            //清除用户信息
            UserManager.setUser(null);
            EventBus.getDefault().post(new LoginOut());
            ToastHelper.showMessage(baseEntity.message);
            return true;
        }
        return super.onBizError(baseEntity);
    }
}
