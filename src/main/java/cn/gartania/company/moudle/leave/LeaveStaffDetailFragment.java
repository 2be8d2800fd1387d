/*
 * Shows one departed employee's details and offers deletion. Arguments supply the staff id and the
 * auto-departure flag. When the view is ready the presenter fetches the details, which arrive in
 * showStaffInfo; errors arrive in showError. The delete button asks for confirmation before
 * calling the presenter, which may write a blocking reason back through setReason.
 */
package cn.gartania.company.moudle.leave;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.view.BusinessErrorNoneView;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsEmpInfoDTO;

/**
 * 离职员工详情
 *
 */
@Route(path = "/businessCompany/LeaveStaffDetail")
public class LeaveStaffDetailFragment extends BaseFragment<LeaveStaffDetailPresenter> {

    /**
     * Both values come only from the arguments; staffId is sent to both presenter calls.
     */
    private long staffId;
    private int staffCode;
    private View deleteView;
    private BusinessErrorNoneView errorView;

    @Override
    protected void initArguments(Bundle arguments) {
        staffId = arguments.getLong("staff_id");
        staffCode = arguments.getInt("staff_code");
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        // deleteView is assigned in setListeners, so this depends on that having run first.
        setClickListeners(deleteView);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The error view is put into a loading status until showStaffInfo or showError replaces
        // it.
        errorView.setPageStatus(4);
        presenter.loadStaffDetail(staffId);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(activity.getString(R.string.company_staff_detail));
        TextView tv_company_auto_departure = findView(R.id.tv_company_auto_departure);
        // Only the value 1 shows "是"; every other value, including a missing argument read as 0,
        // shows "否".
        tv_company_auto_departure.setText(staffCode == 1 ? "是" : "否");
    }

    public void setReason(String reason) {
        TextView tv_reason = findView(R.id.tv_reason);
        tv_reason.setText(reason);
    }

    public void showError() {
        errorView.setPageError();
    }

    public void showStaffInfo(UpmsEmpInfoDTO dto) {

        // The scroll content and delete button stay hidden until details arrive, so deletion
        // cannot be offered before the staff record loads.
        errorView.setVisibility(View.INVISIBLE);
        findView(R.id.scrollView_staff).setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);

        EditText et_add_phone = findView(R.id.et_add_phone);
        et_add_phone.setText(dto.getPhone());
        ((EditText) findView(R.id.et_add_name)).setText(dto.getName());
        ((EditText) findView(R.id.et_add_staff_id)).setText(dto.getOutEmpId());
        TextView tv_reason = findView(R.id.tv_reason);
        tv_reason.setText(dto.getLeaveReason());
    }

    @Override
    protected LeaveStaffDetailPresenter createPresenter() {
        return new LeaveStaffDetailPresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Deletion runs only from the dialog's right button; the cancel button leaves the record
        // untouched.
        if (view.getId() == R.id.tv_delete_staff) {
            DialogUtils.showConfirm(activity, activity.getString(R.string.company_delete_staff_sure)
                    , activity.getString(R.string.company_delete_staff_content)
                    , activity.getString(R.string.cancel)
                    , activity.getString(R.string.company_delete)
                    , true
                    , true
                    , false
                    , R.color.company_red_help_top
                    , true, new DialogUtils.DialogListener() {
                        @Override
                        public boolean onRightClick() {
                            presenter.deleteStaff(staffId);
                            return true;
                        }
                    });
        }
    }


    @Override
    protected void setListeners() {
        // Assigns the views that initView2 and onViewReady later use.
        errorView = findView(R.id.page_error_none);
        deleteView = findView(R.id.tv_delete_staff);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_leave_staff_detail;
    }
}
