/*
 * Shows the detail page of one departed employee. initArgs reads the staff id, and initData sets
 * the status view to status 4 and asks LeaveStaffDetailPresenter to load that id. showStaffInfo
 * and showError are the public entry points that switch the page to content or to an error state.
 * Tapping the delete text opens a confirm dialog, and confirming passes the same id to the
 * presenter's deleteStaff. initView and initData use fields that findViews sets.
 */
package cn.gartania.business.module.staffmanager.leave;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.UpmsEmpInfoDTO;
import cn.gartania.business.R;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.commom.dialog.ConfirmDialog;
import cn.gartania.commom.view.BusinessErrorNoneView;

@Route(path = "/business/LeaveStaffDetail")
public class LeaveStaffDetailFragment extends BaseFragment {

    private BusinessErrorNoneView pageErrorView;

    private View deleteView;

    /**
     * Read from the "staff_id" argument. Bundle.getLong yields 0 when that key is absent.
     */
    private long staffId;

    @Override
    protected BasePresenter getPresenter() {
        // Builds a new presenter on each call. The casts in onClick and initData require presenter
        // to be the LeaveStaffDetailPresenter that createPresenter returns, and a subclass can
        // override createPresenter.
        return createPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_staff_detail;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        staffId = bundle.getLong("staff_id");
    }

    protected LeaveStaffDetailPresenter createPresenter() {
        return new LeaveStaffDetailPresenter(this);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setClickListeners(deleteView);
    }

    @Override
    protected void initTitle() {
        titleView.setText(context.getString(R.string.staff_detail));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and only the delete text is handled here.
        super.onClick(v);
        if (v.getId() == R.id.tv_delete_staff) {
            // The delete request is sent only from the confirm callback, and it uses staffId as it
            // stands when the user confirms.
            ConfirmDialog.show(context, context.getString(R.string.delete_staff_sure), context.getString(R.string.delete_staff_content),
                    context.getString(R.string.cancel), context.getString(R.string.delete), true, true, false, R.color.red_help_top,
                    true, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public boolean onConfirm() {
                            ((LeaveStaffDetailPresenter) presenter).deleteStaff(staffId);
                            return true;
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The status view is put into status 4 before the request is sent and stays in it until
        // one of the show methods changes it.
        pageErrorView.setPageStatus(4);
        ((LeaveStaffDetailPresenter) presenter).loadStaffDetail(staffId);
    }

    @Override
    protected void findViews() {
        pageErrorView = (BusinessErrorNoneView) findViewById(R.id.page_error_none);
        deleteView = findViewById(R.id.tv_delete_staff);
    }

    public void showError() {
        pageErrorView.setPageError();
    }


    public void showStaffInfo(UpmsEmpInfoDTO upmsEmp) {
        // Hides the status view and makes the scroll content and the delete button visible before
        // the fields are filled from the DTO.
        pageErrorView.setVisibility(View.INVISIBLE);
        findViewById(R.id.scrollView_staff).setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
        ((EditText) findViewById(R.id.et_add_phone)).setText(upmsEmp.getPhone());
        ((EditText) findViewById(R.id.et_add_name)).setText(upmsEmp.getName());
        ((EditText) findViewById(R.id.et_add_staff_id)).setText(upmsEmp.getOutEmpId());
        ((TextView) findViewById(R.id.tv_reason)).setText(upmsEmp.getLeaveReason());
    }

    public void showReason(String content) {
        ((TextView) findViewById(R.id.tv_reason)).setText(content);
    }
}
