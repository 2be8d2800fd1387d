/*
 * Lists the staff of one department in pages, with a department name row and an add-staff row at
 * the top of the first page. Data flows from loadPage through DepartStaffPresenter back into
 * showStaffList, which builds those rows and hands the list to showList. Staff add, change and
 * delete events from EventBus only set refreshPending; the reload from the first page happens in
 * onVisible. Managers can open the rename page from the list, and its result updates the title,
 * the name row and the shared department object.
 */
package cn.gartania.business.module.staffmanager.departstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.event.StaffAdd;
import cn.gartania.biz.common.DTO.event.StaffCHange;
import cn.gartania.biz.common.DTO.event.StaffDelete;
import cn.gartania.biz.common.DTO.event.StaffManagerChange;
import cn.gartania.biz.common.DTO.response.UpmsDeptDto;
import cn.gartania.biz.common.DTO.response.UpmsEmp;
import cn.gartania.biz.common.DTO.response.UpmsEmpList;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.commom.util.DrawableUtil;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/deptVc")
public class DepartStaffFragment extends BaseListFragment {
    /**
     * Read under the key Depart in initArguments; supplies the id for loading, the title, the name
     * row and the argument for the add and rename pages.
     */
    private UpmsDeptDto department;
    private View addConfirmView;
    /**
     * Set by the event handlers and cleared in onVisible, so a reload waits until the page is
     * shown again.
     */
    private boolean refreshPending;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void loadPage(int requestPage) {
        ((DepartStaffPresenter) presenter).loadStaff(requestPage, department.getId());
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new StaffAdapter(activity, dataList, R.layout.rv_item_manager_person);
    }

    @Override
    protected void initData() {
        // The flag is set before super.initData(), and toolbarRight is styled only after that call
        // returns.
        showToolbarRight = true;
        super.initData();
        toolbarRight.setCompoundDrawables(DrawableUtil.getBoundedDrawable(activity, R.drawable.icon_search), null, null, null);
        // Padding of 8 dp on the left, top and bottom and 16 dp on the right.
        toolbarRight.setPadding(SizeUtil.dpToPx(8.0F), SizeUtil.dpToPx(8.0F), SizeUtil.dpToPx(16.0F), SizeUtil.dpToPx(8.0F));
        titleView.setText(department.getName());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reload from the first page after staff was added, changed or deleted
        if (refreshPending) {
            refreshPending = false;
            // The add button stays hidden until showStaffList receives the first page again.
            addConfirmView.setVisibility(View.INVISIBLE);
            dataList.clear();
            adapter.notifyDataSetChanged();
            currentPage = firstPage;
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setPageStatus(4);
            contentView.setVisibility(View.INVISIBLE);
            loadPage(currentPage);
        }
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        // Registered here and unregistered in onDestroyView, so each view creation pairs one
        // register with one unregister.
        EventBus.getDefault().register(this);
        setClickListeners(addConfirmView, toolbarRight);
    }

    @Override
    protected void initItemClick() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter.BaseHolder baseHolder, View view, int position) {
                // Clicks on a position beyond the current data are ignored.
                if (dataList.size() > position) {
                    int viewId = view.getId();
                    if (viewId == R.id.tv_department) {
                        // Only managers open the rename page; request code 1 is the case handled
                        // in onFragmentResult.
                        if (UserManager.isManager()) {
                            BaseFragment fragment = (BaseFragment) Router.navigate("/businessCompany/departChange");
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("depart", department);
                            fragment.setArguments(bundle1);
                            startForResult(1, fragment);
                        }
                    } else if (viewId == R.id.rv_person_item) {
                        UpmsEmp personItem = (UpmsEmp) dataList.get(position);
                        activity.beforeNavigate();
                        BaseFragment item = (BaseFragment) Router.navigate("/businessCompany/staffDetail");
                        Bundle bundle = new Bundle();
                        // The staff detail page gets only the staff id, under staff_id.
                        bundle.putLong("staff_id", personItem.getId());
                        item.setArguments(bundle);
                        start(item);
                    }
                }
            }
        }, R.id.rv_person_item, R.id.tv_department);
    }

    @Override
    protected void initViews() {
        super.initViews();
        addConfirmView = findView(R.id.tv_add_confirm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_depart_staff;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        department = (UpmsDeptDto) bundle.getSerializable("Depart");
    }

    protected DepartStaffPresenter newPresenter() {
        return new DepartStaffPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_add_confirm) {
            BaseFragment add_staff = (BaseFragment) Router.navigate("/businessCompany/StaffAdd");
            Bundle bundle = new Bundle();
            // Passed under lowercase department, unlike the Depart key this page reads.
            bundle.putSerializable("department", department);
            add_staff.setArguments(bundle);
            start(add_staff);
        } else if (viewId == R.id.toolbar_right) {
            BaseFragment staffSearchFragment = (BaseFragment) Router.navigate("/businessCompany/searchStaffVc");
            // Search opens sliding in from the bottom and leaves sliding out to the bottom.
            startWithAnimation(staffSearchFragment, R.anim.page_anim_bottom_in, R.anim.page_anim_no_move, 0, R.anim.page_anim_bottom_out);
        }
    }

    public void showStaffList(int requestPage, UpmsEmpList bean) {
        // Only the first page gets the extra rows; later pages go to showList unchanged.
        if (requestPage == firstPage) {
            // A null list is replaced with an empty one so the two rows can still be inserted.
            if (bean.getList() == null) {
                bean.setList(new ArrayList<UpmsEmp>());
            }
            addConfirmView.setVisibility(View.VISIBLE);
            // First page starts with the department name row (type 12) followed by the add-staff row (type 13)
            UpmsEmp addStaffUp = new UpmsEmp();
            addStaffUp.setType(13);
            bean.getList().add(0, addStaffUp);
            UpmsEmp departmentNameUp = new UpmsEmp();
            departmentNameUp.setType(12);
            departmentNameUp.setName(department.getName());
            // Both rows go in at index 0, type 13 first, so the name row ends up first: staff [A,
            // B] becomes [name, add, A, B]. onFragmentResult relies on the name row being at index
            // 0.
            bean.getList().add(0, departmentNameUp);
        }
        showList(bean);
    }

    /**
     * Each handler only sets the flag, so several events before the page is visible lead to a
     * single reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffDelete(StaffDelete item) {
        refreshPending = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffAdd(StaffAdd item) {
        refreshPending = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StaffCHange(StaffCHange item) {
        refreshPending = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A result without data is ignored.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    String departName = data.getStringExtra("departName");
                    department.setName(departName);
                    titleView.setText(departName);
                    // Index 0 is the department name row inserted by showStaffList, so it is
                    // renamed and redrawn in place.
                    dataList.get(0).setName(departName);
                    adapter.notifyItemChanged(0);
                    // StaffManagerChange is posted so other subscribers learn the department was
                    // renamed.
                    EventBus.getDefault().post(new StaffManagerChange());
                    break;
            }
        }
    }
}
