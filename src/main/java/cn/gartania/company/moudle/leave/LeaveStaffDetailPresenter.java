/*
 * Handles loading and deleting a departed employee for LeaveStaffDetailFragment. A successful
 * delete posts LeaveStaffDelete, so the list page can reload, and then closes the detail page.
 * Known business error codes are turned into a reason shown on the page and in a dialog. Other
 * errors are shown as a toast with the server message.
 */
package cn.gartania.company.moudle.leave;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.UpmsEmpInfoDTO;
import cn.gartania.company.dto.event.LeaveStaffDelete;

import com.belvivo.rxretrofit.BaseEntity;

import org.greenrobot.eventbus.EventBus;

class LeaveStaffDetailPresenter extends BasePresenter2<LeaveStaffDetailFragment> {

    public LeaveStaffDetailPresenter(LeaveStaffDetailFragment view) {
        super(view);
    }

    /**
     * The loading dialog opened here is closed in onFinish, which covers success and failure
     * alike.
     */
    public void deleteStaff(long staffId) {
        DialogUtils.showLoadingCurrent();
        CompanyRepository.getInstance().deleteEmp(staffId, true).compose(this.<BaseEntity<String>>bindUntilDestroyView()).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                // LeaveStaffFragment listens for this event and reloads when it is next shown.
                EventBus.getDefault().post(new LeaveStaffDelete());
                fragment.finish();
            }

            @Override
            protected boolean onBizError(BaseEntity responseResultDTO) {
                String reson = null;
                // Only 46005, 46006 and 46010 have local strings. Any other code leaves reson
                // null, so the server message is toasted instead.
                switch (responseResultDTO.code) {
                    case 46005:
                        reson = getString2(R.string.company_have_un_finish_approval);
                        break;
                    case 46006:
                        reson = getString2(R.string.company_is_approwal_admin);
                        break;
                    case 46010:
                        reson = getString2(R.string.company_have_un_finish_order);
                        break;
                    default:
                        break;
                }
                if (reson != null) {
                    // The reason is written into the page's reason field as well as explained in
                    // the dialog.
                    fragment.setReason(reson);
                    DialogUtils.showConfirm(fragment.activity, getString2(R.string.company_delete_faild_suer_reson)
                            , null
                            , null
                            , getString2(R.string.company_business_know)
                            , false
                            , false
                            , false
                            , new DialogUtils.DialogListener() {
                        @Override
                        public boolean onRightClick() {
                            return true;
                        }
                    });
                } else {
                    ToastHelper.showMessage(responseResultDTO.message);
                }
                // The base handling still runs after the local display, and its return value is
                // passed on.
                return super.onBizError(responseResultDTO);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoadingCurrent();
            }
        });

    }

    /**
     * This request is tied to bindUntilHide, unlike deleteStaff, which lives until the view is
     * destroyed.
     */
    public void loadStaffDetail(long staffId) {
        CompanyRepository.getInstance().getEmpInfo(staffId, true).compose(this.<BaseEntity<UpmsEmpInfoDTO>>bindUntilHide()).subscribe(new BusinessSubscriber<UpmsEmpInfoDTO>() {
            @Override
            protected void onCCSuccess(UpmsEmpInfoDTO upmsEmpInfoDTO) {
                fragment.showStaffInfo(upmsEmpInfoDTO);
            }

            @Override
            protected void onFailed(int i, String s) {
                // Any failure switches the page to its error state; no partial data is shown.
                super.onFailed(i, s);
                fragment.showError();
            }
        });
    }
}
