/*
 * Sends the new department name and parent id to the company repository while a loading dialog is
 * shown, and closes the dialog in onFinish. On success a DepartmentAdd event is posted on the
 * default EventBus, and then the fragment finishes. The request is bound to the fragment's hide
 * lifecycle through bindUntilHide.
 */
package cn.gartania.company.moudle.departadd;

import org.greenrobot.eventbus.EventBus;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.event.DepartmentAdd;

class DepartAddPresenter extends BasePresenter2<DepartAddFragment> {

    public DepartAddPresenter(DepartAddFragment fragment) {
        super(fragment);
    }

    public void addDepart(String deptName, String superDeptId) {
        DialogUtils.showLoadingCurrent();
        CompanyRepository.getInstance()
                .addDept(deptName, superDeptId)
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        EventBus.getDefault().post(new DepartmentAdd());
                        fragment.finish();
                    }
                });
    }
}
