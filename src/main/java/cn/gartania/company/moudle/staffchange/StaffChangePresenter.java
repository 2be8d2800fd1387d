/*
 * Runs the network side of StaffChangeFragment through CompanyRepository. loadStaffInfo fetches
 * the employee and calls fillForm on success or onLoadFailed on failure. saveStaffInfo opens a
 * loading dialog and sends the update; on success it posts a StaffCHange event on EventBus, closes
 * the fragment and shows a toast. The load is bound with bindUntilHide and the save with
 * bindUntilDestroyView.
 */
package cn.gartania.company.moudle.staffchange;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsEmpInfoDTO;
import cn.gartania.company.dto.event.StaffCHange;

import org.greenrobot.eventbus.EventBus;

class StaffChangePresenter extends BasePresenter2<StaffChangeFragment> {

    public StaffChangePresenter(StaffChangeFragment fragment) {
        super(fragment);
    }

    public void loadStaffInfo(long staffId) {
        CompanyRepository.getInstance().getEmpInfo(staffId, false)
                .compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<UpmsEmpInfoDTO>() {

                    @Override
                    protected void onCCSuccess(UpmsEmpInfoDTO data) {
                        fragment.fillForm(data);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        // The base failure handling runs first, then the fragment is told that the
                        // load failed.
                        super.onFailed(code, msg);
                        fragment.onLoadFailed();
                    }
                });
    }

    public void saveStaffInfo(long staffId, UpmsDeptDto upmsDeptDto, UpmsEmpInfoDTO empInfoDTO, long departureTime) {
        DialogUtils.showLoadingCurrent();
        CompanyRepository.getInstance().updateEmp(staffId, upmsDeptDto, empInfoDTO, departureTime)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Closes the loading dialog that saveStaffInfo opened before sending the
                        // request.
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        // The event is posted before the fragment finishes, so StaffCHange
                        // subscribers learn of the update while this page closes.
                        EventBus.getDefault().post(new StaffCHange());
                        fragment.finish();
                        ToastHelper.showMessage(getString2(R.string.company_content_is_change));
                    }
                });
    }
}
