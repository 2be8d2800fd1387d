/*
 * Runs the two network calls of the settings screen and reports the results to SettingFragment.
 * logout shows a global loading indicator. On success it closes the screen, turns off push
 * registration, clears the stored user and broadcasts LoginOut. loadContactVisibility reads the
 * company switch and tells the fragment whether to show the admin entry.
 */
package cn.gartania.business.module.setting;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
class SettingPresenter extends BasePresenter2<SettingFragment> {

    public SettingPresenter(SettingFragment settingFragment) {
        super(settingFragment);
    }

    /**
     * 退出登录
     */
    public void logout() {
        DialogUtils.showLoadingCurrent();
        BusinessApi.getInstance().logout().compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Hides the indicator shown at the start of logout.
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // The fragment is finished before the user is cleared and LoginOut is
                        // posted, so subscribers receive the event after this screen has started
                        // closing.
                        fragment.finish();

                        // 退出登录, 取消推送
                        BusinessApi.getInstance().updatePushRegistration(false, "null123");

                        //清理用户信息
                        UserManager.setUser(null);
                        // 退出登录, 通知取消登录
                        EventBus.getDefault().post(new LoginOut());
                    }
                });
    }

    /**
     * 获取联系人信息
     */
    public void loadContactVisibility(String companyNo) {
        BusinessApi.getInstance().fetchCompanySwitch(companyNo)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        // Only the value 1 shows the entry; any other value passes false, which
                        // setAdminVisible ignores.
                        int showContact = JsonUtils.getInt(s, "showContact");
                        if (showContact == 1) {
                            fragment.setAdminVisible(true);
                        } else {
                            fragment.setAdminVisible(false);
                        }
                    }
                });
    }

}
