/*
 * Runs the network calls for StaffDetailFragment and passes the results back to it.
 * loadStaffDetail fetches one employee record and calls fillStaffInfo or showError. deleteStaff
 * removes the employee while a loading dialog is shown, posts StaffDelete on EventBus and closes
 * the fragment.
 */
package cn.gartania.company.moudle.staffdetail;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.UpmsEmpInfoDTO;
import cn.gartania.company.dto.event.StaffDelete;

import com.belvivo.rxretrofit.BaseEntity;

import org.greenrobot.eventbus.EventBus;

class StaffDetailPresenter extends BasePresenter2<StaffDetailFragment> {

    public StaffDetailPresenter(StaffDetailFragment fragment) {
        super(fragment);
    }

    public void deleteStaff(long staffId) {
        // Paired with hideLoadingCurrent in onFinish below.
        DialogUtils.showLoadingCurrent();
        CompanyRepository.getInstance().deleteEmp(staffId, false)
                .compose(bindUntilDestroyView()).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity entity) {

                // For codes 46005, 46006 and 46010, the server message is shown in a dialog with
                // one button. Confirming it posts StaffDelete and closes the fragment, just as
                // success does. Any other code only shows a toast.
                switch (entity.code) {
                    case 46005:
                    case 46006:
                    case 46010:
                        DialogUtils.showConfirm(fragment.activity, entity.message, null, null,
                                getString2(R.string.know), false, false, false, true, new DialogUtils.DialogListener() {
                                    @Override
                                    public boolean onRightClick() {
                                        EventBus.getDefault().post(new StaffDelete());
                                        fragment.finish();
                                        return true;
                                    }
                                });
                        break;
                    default:
                        ToastHelper.showMessage(entity.message);
                        break;
                }
                // The base handling still runs after the dialog or toast.
                return super.onBizError(entity);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoadingCurrent();
            }

            @Override
            protected void onCCSuccess(String s) {
                // Listeners of StaffDelete are notified first, then the success toast is shown,
                // then the fragment closes.
                EventBus.getDefault().post(new StaffDelete());
                ToastHelper.showMessage(getString2(R.string.company_delete_success));
                fragment.finish();
            }
        });
    }

    public void loadStaffDetail(long staffId) {
        // Each call starts a new request for the given id. The result goes only to fillStaffInfo
        // or showError.
        CompanyRepository.getInstance().getEmpInfo(staffId, false).compose(bindUntilHide())
                .subscribe(new BusinessSubscriber<UpmsEmpInfoDTO>() {
                    @Override
                    protected void onCCSuccess(UpmsEmpInfoDTO upmsEmpInfoDTO) {
                        fragment.fillStaffInfo(upmsEmpInfoDTO);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // The base failure handling runs first, then the fragment switches its
                        // error view to an error state.
                        super.onFailed(code, message);
                        fragment.showError();
                    }
                });
    }
}
