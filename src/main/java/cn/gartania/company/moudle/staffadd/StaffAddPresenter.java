/*
 * Sends a new staff member to CompanyRepository.addEmp while a loading dialog is shown, hiding it
 * in onFinish. On success it posts a StaffAdd event on the default EventBus so subscribers can
 * react, then closes the add-staff screen.
 */
package cn.gartania.company.moudle.staffadd;

import org.greenrobot.eventbus.EventBus;

import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.event.StaffAdd;

class StaffAddPresenter extends BasePresenter2<StaffAddFragment> {

    public StaffAddPresenter(StaffAddFragment fragment) {
        super(fragment);
    }

    /**
     * userRules and cities are JSON strings or null, staffIdEdit carries the typed staff id, and
     * departureTime is 0 when none was chosen.
     */
    public void addStaff(String name, String phone, String userRules, UpmsDeptDto department,
                         String staffIdEdit, String cities, long departureTime) {
        DialogUtils.showLoadingCurrent();
        CompanyRepository.getInstance().addEmp(name, phone, userRules, department, staffIdEdit, cities,departureTime)
                .compose(bindUntilDestroyView())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        DialogUtils.hideLoadingCurrent();
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        // The event is posted before the screen is finished.
                        EventBus.getDefault().post(new StaffAdd());
                        fragment.finish();
                    }
                });
    }
}
