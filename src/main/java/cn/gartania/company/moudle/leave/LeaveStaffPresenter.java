/*
 * Fetches one page of departed employees and hands it to LeaveStaffFragment. Failures show a
 * reload footer, and refreshing stops when the request finishes.
 */
package cn.gartania.company.moudle.leave;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.UpmsEmpList;
import com.belvivo.rxretrofit.BaseEntity;

class LeaveStaffPresenter extends BasePresenter2<LeaveStaffFragment> {

    public LeaveStaffPresenter(LeaveStaffFragment view) {
        super(view);
    }

    /**
     * Bound until the view is destroyed, so a reply arriving later is not delivered to a dead
     * view.
     */
    public void loadStaffList(int pageNo) {
        CompanyRepository.getInstance().getLeaveEmpList(pageNo)
                .compose(this.<BaseEntity<UpmsEmpList>>bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<UpmsEmpList>() {
                    @Override
                    protected void onCCSuccess(UpmsEmpList baseListDTO) {
                        fragment.showStaffList(baseListDTO);
                    }

                    @Override
                    protected void onFailed(int response, String resultMsg) {
                        super.onFailed(response, resultMsg);
                        fragment.showFooterMessage("网络连接错误,点击重新加载");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        fragment.stopRefreshing();
                    }
                });
    }
}
