/*
 * Runs the network calls for the preference screen. loadPreferences fetches the labels and passes
 * them to showPreferences, or calls showError on failure. savePreferences sends the joined label
 * string and closes the screen on success. Both requests pass through bindUntilDestroy before
 * subscribing.
 */
package cn.gartania.business.module.setting;

import cn.gartania.business.DTO.response.PreferenceDto;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;

public class PreferencePresenter extends BaseActivityPresenter<PreferenceActivity> {
    public PreferencePresenter(PreferenceActivity activity) {
        super(activity);
    }

    public void loadPreferences() {
        BusinessApi2.getInstance()
                .getPreference()
                .compose(bindUntilDestroy())
                .subscribe(new BusinessSubscriber<PreferenceDto>() {
                    @Override
                    protected void onCCSuccess(PreferenceDto preferenceDto) {
                        activity.showPreferences(preferenceDto);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorDesc) {
                        super.onFailed(errorCode, errorDesc);
                        activity.showError();
                    }
                });
    }

    public void savePreferences(String args) {
        // The loading dialog opens before the request. It is closed in onFinish, separate from the
        // success path in onCCSuccess.
        DialogUtils.showLoading(activity);
        BusinessApi2.getInstance()
                .editUserLikesCommon(args)
                .compose(bindUntilDestroy())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoading(activity);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // On success a toast confirms the change and the activity finishes, so the
                        // screen closes only after onCCSuccess runs.
                        ToastHelper.showMessage("设置成功");
                        activity.finish();
                    }
                });
    }


}
