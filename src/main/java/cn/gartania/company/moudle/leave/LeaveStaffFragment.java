/*
 * Pages through departed employees using the base list fragment. Requests go to
 * LeaveStaffPresenter, which returns pages through showStaffList. A header view is added once on
 * the first result. Deletions made on the detail page arrive as LeaveStaffDelete events. These
 * only set a flag, and the next onShown resets to the first page and reloads.
 */
package cn.gartania.company.moudle.leave;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsEmp;
import cn.gartania.company.dto.UpmsEmpList;
import cn.gartania.company.dto.event.LeaveStaffDelete;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离职员工
 *
 */
@Route(path = "/businessCompany/leaveStaff")
public class LeaveStaffFragment extends BaseListFragment<LeaveStaffPresenter, UpmsEmp> {

    /**
     * Inflated against recyclerView so layout params resolve, without attaching it.
     */
    private View inflateContentView() {
        return LayoutInflater.from(activity).inflate(R.layout.company_layout_leave_content, recyclerView, false);
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        super.initView2(savedInstanceState);
        // Registration here is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * Set by the event handler and consumed in onShown, so a reload happens once per deletion
     * batch.
     */
    private boolean needsRefresh;

    @Override
    protected void onShown() {
        super.onShown();
        // The list is cleared and the loading status restored before requesting the first page, so
        // stale rows are not shown while loading.
        if (needsRefresh) {
            needsRefresh = false;
            dataList.clear();
            adapter.notifyDataSetChanged();
            pageNo = firstPageNo;
            errorView.setVisibility(View.VISIBLE);
            errorView.setPageStatus(4);
            refreshLayout.setVisibility(View.INVISIBLE);
            requestData(pageNo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(LeaveStaffDelete leaveStaffDelete) {
        // Only marks the list stale; the reload waits until the fragment is shown again.
        needsRefresh = true;
    }
    @Override
    protected void initData() {
        // Set before super.initData so the base class sees it during its own setup.
        firstLoad = true;
        super.initData();
        toolbarTitle.setText(activity.getString(R.string.company_is_leaved));
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new LeaveStaffAdapter(activity, dataList, R.layout.company_rv_item_manager_person);
    }

    @Override
    protected void requestData(int pageNo) {
        presenter.loadStaffList(pageNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initPresenter() {
        // Opens the detail page for the tapped row and passes that row's id and auto-departure
        // value from dataList.
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View childView, int position) {
                BaseFragment baseFragment = (BaseFragment) Router.navigation("/businessCompany/LeaveStaffDetail");
                Bundle bundle = new Bundle();
                bundle.putLong("staff_id", dataList.get(position).getId());
                // the detail page reads this value with getInt
                bundle.putInt("staff_code", dataList.get(position).getAutoDeparture());
                baseFragment.setArguments(bundle);
                pushFragment(baseFragment);
            }
        }, R.id.rv_person_item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_depart_staff;
    }

    @Override
    protected LeaveStaffPresenter createPresenter() {
        return new LeaveStaffPresenter(this);
    }


    public void showStaffList(UpmsEmpList baseListDTO) {
        // The header is added only on the first result; later pages reuse it.
        if (adapter.getHeaderView() == null) {
            adapter.setHeaderView(inflateContentView());
        }
        onDataLoaded(baseListDTO);
    }
}
