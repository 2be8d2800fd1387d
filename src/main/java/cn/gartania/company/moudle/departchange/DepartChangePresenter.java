/*
 * Sends a department rename or move for DepartChangeFragment, with a loading dialog shown for the
 * length of the request and the fragment's returnResult called on success.
 */
package cn.gartania.company.moudle.departchange;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.company.api.CompanyRepository;

class DepartChangePresenter extends BasePresenter2<DepartChangeFragment> {

    public DepartChangePresenter(DepartChangeFragment fragment) {
        super(fragment);
    }

    /**
     * The parameter named companyId carries the parent department id from the fragment and may be
     * null; the department id is sent as a string.
     */
    public void changeDepart(final String departName, String companyId, long depart) {
        DialogUtils.showLoadingCurrent();
        CompanyRepository.getInstance()
                .updateDept(departName, companyId, String.valueOf(depart))
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);

                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Hides the loading dialog shown at the start of changeDepart.
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        // Success hands the entered name and picked path back to the opener and
                        // closes the edit screen.
                        fragment.returnResult();
                    }
                });
    }
}
