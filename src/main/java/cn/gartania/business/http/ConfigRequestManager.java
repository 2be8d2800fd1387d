/*
 * Supplies the user's role information: the copy cached in UserManager is returned unless a
 * refresh is requested; otherwise the role is fetched remotely, and a non-null result is cached
 * before the listener is notified. The router path registers the class as a RoleInfoProvider, and
 * every entry point funnels into fetchRoleInfo2.
 */
package cn.gartania.business.http;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.provider.RoleInfoProvider;
import cn.gartania.commom.util.UserManager;

import com.belvivo.rxretrofit.subscriber.CCSubscriber;

@Route(path = "/business/roleInfoData")
public class ConfigRequestManager implements RoleInfoProvider {

    public static void requestRoleInfo(final RoleInfoListener listener) {

        fetchRoleInfo2(false, listener);
    }

    public static void fetchRoleInfo2(boolean refresh, final RoleInfoListener listener) {
        // On a cache hit the listener is called before this method returns.
        if (UserManager.getRoleInfo() != null && !refresh) {
            if (listener != null) {
                listener.onRoleLoaded(UserManager.getRoleInfo());
            }

            return;

        }
        BusinessApi2.getInstance().getRoleInfo().subscribe(new CCSubscriber<RoleInfo>() {
            @Override
            protected void onCCSuccess(RoleInfo roleInfo) {
                // A null success is reported as error code 0 and is not cached, so the next call
                // asks the server again.
                if (roleInfo == null) {
                    if (listener != null) {
                        listener.onRoleError(0);
                    }
                } else {
                    UserManager.setRoleInfo(roleInfo);
                    if (listener != null) {
                        listener.onRoleLoaded(roleInfo);
                    }
                }

            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                // Calling super keeps the base subscriber's own failure handling before the
                // listener is told.
                super.onFailed(errorCode, errorMsg);
                if (listener != null) {
                    listener.onRoleError(errorCode);
                }
            }
        });
    }

    @Override
    public void fetchRoleInfo(boolean refresh, RoleInfoListener listener) {
        fetchRoleInfo2(refresh, listener);
    }

    /**
     * There is nothing to set up; all state lives in UserManager.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void queryRoleInfo(RoleInfoListener listener) {
        requestRoleInfo(listener);
    }
}
