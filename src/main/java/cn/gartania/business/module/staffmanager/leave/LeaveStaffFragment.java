/*
 * Lists employees who have left. The base list fragment handles paging, LeaveStaffPresenter loads
 * each page, and showStaffList passes the results to showList. Tapping a row opens a detail
 * fragment with that employee's id. A LeaveStaffDelete event on the bus only sets a flag, and the
 * reload happens the next time refresh runs. Bus registration in initView is paired with
 * unregistering in onDestroyView.
 */
package cn.gartania.business.module.staffmanager.leave;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.event.LeaveStaffDelete;
import cn.gartania.biz.common.DTO.response.UpmsEmp;
import cn.gartania.biz.common.DTO.response.UpmsEmpList;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/leaveStaff")
public class LeaveStaffFragment extends BaseListFragment {

    /**
     * Set by the event handler and cleared by refresh, so several events before one refresh cause
     * a single reload.
     */
    private boolean needRefresh;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }


    @Override
    protected void loadData(int type) {
        ((LeaveStaffPresenter) presenter).loadStaffList(type);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new LeaveStaffAdapter(context, dataList, R.layout.rv_item_manager_person);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The flag is reset before loading so that a later refresh without a new event does not
        // reload again. The list is cleared and requestType is set back to defaultType so loading
        // starts over.
        if (needRefresh) {
            needRefresh = false;
            dataList.clear();
            requestType = defaultType;
            pageStatusView.setVisibility(View.VISIBLE);
            pageStatusView.setPageStatus(4);
            // Content stays hidden and the status view shows status 4 until the new result is
            // shown.
            contentView.setVisibility(View.INVISIBLE);
            loadData(requestType);
        }

    }

    @Override
    protected void initTitle() {
        hasTitleBar = true;
        super.initTitle();
        titleView.setText(context.getString(R.string.is_leaved));
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter.BaseHolder baseHolder, View view, int i) {
                BaseFragment baseFragment = (BaseFragment) Router.navigate("/businessCompany/LeaveStaffDetail");
                Bundle bundle = new Bundle();
                // Position i indexes dataList directly. The id is passed under "staff_id", the key
                // LeaveStaffDetailFragment reads in initArgs.
                bundle.putLong("staff_id", ((UpmsEmp) dataList.get(i)).getId());
                baseFragment.setArguments(bundle);
                startFragment(baseFragment);
            }
        }, R.id.rv_person_item);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_depart_staff;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    protected LeaveStaffPresenter createPresenter() {
        return new LeaveStaffPresenter(this);
    }

    public void showStaffList(UpmsEmpList depEmps) {
        // The footer is created only for the first result and kept for later pages.
        if (adapter.getFooterView() == null) {
            adapter.setFooterView(createFooterView());
        }
        showList(depEmps);
    }

    private View createFooterView() {
        // Inflated against container with attachToRoot false, so it gets layout params from the
        // parent but is not added to it here.
        return LayoutInflater.from(context).inflate(R.layout.layout_leave_content, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(LeaveStaffDelete delete) {
        needRefresh = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
