/*
 * Connects the settings fragment to CompanyRepository: loadCompanyInfo fetches the company info
 * and hands it to the fragment to show, or reports an error; saveRules serializes the edited rules
 * and sends the update. Both requests are composed with bindUntilDestroyView and answer through
 * BusinessSubscriber callbacks.
 */
package cn.gartania.company.moudle.setting;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.CompanyInfo;
import cn.gartania.company.dto.UpmsRuleDto;

import java.util.List;

class CompanySettingPresenter extends BasePresenter2<CompanySettingFragment> {

    public CompanySettingPresenter(CompanySettingFragment fragment) {
        super(fragment);
    }

    public void loadCompanyInfo() {
        CompanyRepository.getInstance().getCompanyInfo()
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<CompanyInfo>(true) {
                    @Override
                    protected void onCCSuccess(CompanyInfo companyInfo) {
                        // A successful response with no body is treated like a failure, so the
                        // fragment shows its error view rather than an empty form.
                        if (companyInfo == null) {
                            fragment.showLoadError();
                        } else {
                            fragment.showCompanyInfo(companyInfo);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        fragment.showLoadError();
                    }
                });
    }

    /**
     * A null or empty list is sent as null rather than as an empty JSON array, e.g. deleting every
     * rule sends null.
     */
    public void saveRules(List<UpmsRuleDto> upmsRuleDtoList) {
        String rules = null;
        if (upmsRuleDtoList != null && upmsRuleDtoList.size() != 0) {
            rules = JsonUtils.toJson(upmsRuleDtoList);
        }
        // The loading dialog shown here is hidden again in onFinish.
        DialogUtils.showLoadingCurrent();
        CompanyRepository.getInstance().updateCompanyInfo(rules)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // Success closes the settings screen and then shows the success toast.
                        fragment.finish();
                        ToastHelper.showMessage(getString2(R.string.company_setting_success));
                    }
                });
    }
}
