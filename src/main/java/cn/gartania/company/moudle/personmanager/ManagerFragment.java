/*
 * Staff-management list screen that shows ManagerAdapter rows loaded by ManagerPersenter.
 * requestData sends the first page to loadManagerData (departments plus the first employee page)
 * and later pages to loadEmployeePage. Results come back through showManagerData. The fragment
 * registers with EventBus in initData and unregisters in onDestroyView. Staff and department
 * events only set needRefresh, and onShown does the reload, so changes made on pushed screens show
 * when this screen is visible again. Row and toolbar clicks go to search, add, settings,
 * department, leave-staff or staff-detail screens, chosen by view id and row type.
 */
package cn.gartania.company.moudle.personmanager;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ViewUtils2;
import cn.gartania.commom.util.UserManager;
import cn.gartania.company.R;
import cn.gartania.company.dto.PersonManagerDTO;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsEmp;
import cn.gartania.company.dto.event.DepartmentAdd;
import cn.gartania.company.dto.event.StaffAdd;
import cn.gartania.company.dto.event.StaffCHange;
import cn.gartania.company.dto.event.StaffDelete;
import cn.gartania.company.dto.event.StaffManagerChange;
import cn.gartania.company.moudle.departstaff.DepartmentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 企业管理员版-员工管理
 */
@Route(path = "/businessCompany/staffMangerVc")
public class ManagerFragment extends BaseListFragment<ManagerPersenter, PersonManagerItem> {

    /**
     * Layout holding the add-person and add-department buttons. Admin users only see it once data
     * loads.
     */
    private View addLayout;
    /**
     * Set by any of the five event handlers. onShown clears it and then reloads from the first
     * page.
     */
    private boolean needRefresh;

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_manager;
    }


    @Override
    protected void setListeners() {
        super.setListeners();
        // showManagerData and onShown use addLayout without a null check, so it must be assigned
        // here before data arrives.
        addLayout = findView(R.id.ll_manager_add);
    }

    @Override
    protected ManagerPersenter createPresenter() {
        return new ManagerPersenter(this);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // ManagerAdapter picks its own layout per row type in onCreateViewHolder. This id only
        // reaches the base adapter.
        return new ManagerAdapter(activity, dataList, R.layout.company_rv_item_manager_department);
    }

    @Override
    protected void requestData(int index) {
        // The first page also carries the company and department rows. Every later page holds
        // employees only.
        if (index == firstPageNo) {
            presenter.loadManagerData(index);
        } else {
            presenter.loadEmployeePage(index);
        }
    }

    @Override
    protected void initData() {
        // Registration here is paired with the unregister in onDestroyView. firstLoad is set
        // before super.initData runs.
        EventBus.getDefault().register(this);
        firstLoad = true;
        super.initData();
        // Only admin users get the search icon on the right toolbar text.
        if (UserManager.isAdmin()) {
            toolbarRightText.setCompoundDrawables(ViewUtils2.getScaledDrawable(activity, R.drawable.company_icon_search),
                    null, null, null);
            toolbarRightText.setPadding(SizeUtil.dpToPx(8), SizeUtil.dpToPx(8), SizeUtil.dpToPx(16), SizeUtil.dpToPx(8));
        }
        toolbarTitle.setText(activity.getString(R.string.company_company_manager));
        // These three views are handled in onClick by their ids.
        setClickListeners(toolbarRightText, findView(R.id.tv_add_person), findView(R.id.tv_add_department));
    }

    public void showManagerData(PersonManagerDTO record) {
        // Non-admin users cannot add staff or departments. The empty-list text is cleared for them
        // as well.
        if (!UserManager.isAdmin()) {
            addLayout.setVisibility(View.GONE);
            noDataText = "";
        } else {
            addLayout.setVisibility(View.VISIBLE);
        }
        // The record carries pageNo and hasNextPage, and the base list logic receives it whole.
        onDataLoaded(record);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_right) {
            //搜索
            Tracker.click("J163152");

            // The search screen opens with a bottom-in animation and closes with a bottom-out
            // animation.
            navigateTo((BaseFragment) Router.navigation("/businessCompany/searchStaffVc"),
                    R.anim.page_anim_bottom_in,
                    R.anim.company_page_anim_no_move,
                    0,
                    R.anim.page_anim_bottom_out);

        } else if (id == R.id.tv_add_person) {
            Tracker.click("J163154");
            pushFragment((BaseFragment) Router.navigation("/businessCompany/StaffAdd"));
        } else if (id == R.id.tv_add_department) {
            Tracker.click("J163153");
            pushFragment((BaseFragment) Router.navigation("/businessCompany/addDepart"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initPresenter() {
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View v, int position) {
                // Positions outside dataList are ignored, so the get(position) calls below cannot
                // go out of range.
                if (dataList.size() <= position) return;
                int id = v.getId();
                if (id == R.id.tv_setting) {
                    Tracker.click("J163155");

                    // Only the company row leads to enterprise settings. The adapter shows the
                    // settings button only on that row and only for admins.
                    if (dataList.get(position).getDtoType() == PersonManagerItem.TYPE_COM) {
                        pushFragment((BaseFragment) Router.navigation("/businessCompany/enterpriseSeting"));
                    }

                } else if (id == R.id.ll_manager_department) {
                    //进入部门内部
                    if (dataList.get(position).getDtoType() == PersonManagerItem.TYPE_DEPARTMENT) {
                        // The dtoType check above is what makes this cast match the item. The
                        // whole department is passed as a Serializable under "Depart".
                        UpmsDeptDto dto = (UpmsDeptDto) dataList.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Depart", dto);
                        DepartmentFragment departmentFragment = new DepartmentFragment();
                        departmentFragment.setArguments(bundle);
                        pushFragment(departmentFragment);
                    } else if (dataList.get(position).getDtoType() == PersonManagerItem.TYPE_LEAVE) {

                        BaseFragment noReDepartFragment = (BaseFragment) Router.navigation("/businessCompany/leaveStaff");
                        pushFragment(noReDepartFragment);

                    }
                } else if (id == R.id.rv_person_item) {
                    if (dataList.get(position).getDtoType() == PersonManagerItem.TYPE_PERSON) {
                        UpmsEmp deptEmp = (UpmsEmp) dataList.get(position);
                        activity.hideKeyboard();
                        BaseFragment detailFragment = (BaseFragment) Router.navigation("/businessCompany/staffDetail");

                        Bundle bundle = new Bundle();
                        // The detail screen gets only the employee id, under "staff_id".
                        bundle.putLong("staff_id", deptEmp.getId());
                        detailFragment.setArguments(bundle);
                        pushFragment(detailFragment);
                    }
                }
            }
        }, R.id.tv_setting, R.id.ll_manager_department, R.id.rv_person_item);
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Clearing the flag first makes one batch of events cause a single reload. The list is
        // then emptied, pageNo reset, the error view shown with status 4 and the list hidden
        // before page one is requested again.
        if (needRefresh) {
            needRefresh = false;
            addLayout.setVisibility(View.INVISIBLE);
            dataList.clear();
            adapter.notifyDataSetChanged();
            pageNo = firstPageNo;
            errorView.setVisibility(View.VISIBLE);
            errorView.setPageStatus(4);
            refreshLayout.setVisibility(View.INVISIBLE);
            requestData(pageNo);
        }
    }

    /**
     * Each handler runs on the main thread and only marks the screen stale. The reload waits for
     * onShown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(StaffManagerChange event) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffCHange(StaffCHange change) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffAdd(StaffAdd add) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffDelete(StaffDelete delete) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void departmentAdd(DepartmentAdd add) {
        needRefresh = true;
    }
}
