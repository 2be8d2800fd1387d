/*
 * Presenter for LoadActivity with two network requests. fetchApmSwitch is static; it stores the
 * returned APM flag in app preferences and does not touch the activity. requestRoleInfo reports
 * its outcome back through the activity's onRoleInfoLoaded, which can change where the launch
 * screen navigates.
 */
package cn.gartania.business.module.load;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.response.ApmSwitch;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.http.ConfigRequestManager;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.provider.RoleInfoProvider;

class LoadPresenter extends BaseActivityPresenter<LoadActivity> {

    public LoadPresenter(LoadActivity activity) {
        super(activity);
    }

    public static void fetchApmSwitch() {
        BusinessApi.getInstance().getApmSwitch().subscribe(new BusinessSubscriber<ApmSwitch>() {
            @Override
            protected void onCCSuccess(ApmSwitch apmSwitch) {
                // A null response is ignored, leaving the stored flag as it was.
                if (apmSwitch == null) {
                    return;
                }

                AppConfigPrefs.setApm(apmSwitch.isApm());
            }
        });
    }

    public void requestRoleInfo() {
        ConfigRequestManager.requestRoleInfo(new RoleInfoProvider.RoleInfoListener() {
            @Override
            public void onRoleError(int code) {
                // Only error code 201 calls back, and it passes false. Other error codes produce
                // no callback, so the activity then depends on its timer.
                if (code == 201) {
                    activity.onRoleInfoLoaded(false);
                }
            }

            @Override
            public void onRoleLoaded(RoleInfo roleInfo) {
                activity.onRoleInfoLoaded(true);
            }
        });
    }
}
