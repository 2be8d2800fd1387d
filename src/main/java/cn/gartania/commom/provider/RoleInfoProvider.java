/*
 * Routing provider for role info. fetchRoleInfo takes a refresh flag and queryRoleInfo does not,
 * and both report a RoleInfo or an integer error code to the listener.
 */
package cn.gartania.commom.provider;

import belvivo.sdk.router.facade.template.IProvider;

import cn.gartania.commom.DTO.response.RoleInfo;

public interface RoleInfoProvider extends IProvider {

    public interface RoleInfoListener {

        void onRoleLoaded(RoleInfo roleInfo);

        void onRoleError(int errCode);
    }

    void fetchRoleInfo(boolean refresh, RoleInfoListener listener);

    void queryRoleInfo(RoleInfoListener listener);
}
