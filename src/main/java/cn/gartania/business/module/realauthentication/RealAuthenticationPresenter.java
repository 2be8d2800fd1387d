/*
 * Sends the passenger bean as JSON, together with its city code, to the real-name check, showing a
 * loading dialog that is hidden when the request finishes. On success it stores the returned
 * validate time in the bean and marks each person whose result has pass other than 1, matching
 * them by identity number. It then tells the fragment whether every result passed.
 */
package cn.gartania.business.module.realauthentication;

import cn.gartania.biz.common.DTO.AuthenticationBean;
import cn.gartania.biz.common.DTO.PersonDetail;
import cn.gartania.business.DTO.CheckUesrReal;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.JsonUtils;

class RealAuthenticationPresenter
        extends BasePresenter2<RealAuthenticationFragment> {

    public RealAuthenticationPresenter(RealAuthenticationFragment fragment) {
        super(fragment);
    }

    public void submitAuthentication(AuthenticationBean authenticationBean) {
        DialogUtils.showLoadingCurrent();
        BusinessApi2.getInstance()
                .checkUserRealName(JsonUtils.toJson(authenticationBean), authenticationBean.getCityCode())
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<CheckUesrReal>(true) {
                    @Override
                    protected void onCCSuccess(CheckUesrReal data) {
                        authenticationBean.setValidateTime(data.getValidateTime());
                        // Starts true and only a result with pass other than 1 clears it, so an
                        // empty result list counts as passed.
                        boolean isValid = true;
                        for (CheckUesrReal.CheckResultsBean resultsBean : data.getCheckResults()) {

                            if (resultsBean.getPass() != 1) {
                                isValid = false;
                                // mark the person whose identity check failed
                                for (PersonDetail personDetail : authenticationBean.getData()) {
                                    // Only the first person with a matching identity number is
                                    // marked; a later duplicate stays unmarked.
                                    if (personDetail.getIdentityNo().equals(resultsBean.getIdentityNo())) {
                                        personDetail.setNotPass(true);
                                        break;
                                    }
                                }
                            }
                        }
                        fragment.onAuthenticationResult(isValid);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Hides the loading dialog opened at the start of submitAuthentication.
                        DialogUtils.hideLoadingCurrent();
                    }
                });
    }


}
