/*
 * Drives the company staff manager screen. It shows a mixed list of company, department,
 * departed-staff and employee rows drawn by ManagerAdapter, with search, add-person and
 * add-department actions. loadData sends type 1 to the presenter's loadList and any other type to
 * loadMore, and results come back through showManagerList. Five bus events about staff and
 * departments only set needRefresh, and the next refresh clears the list and reloads from
 * defaultType. Bus registration happens in initTitle and is undone in onDestroyView.
 */
package cn.gartania.business.module.staffmanager.personmanager;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.event.DepartmentAdd;
import cn.gartania.biz.common.DTO.event.StaffAdd;
import cn.gartania.biz.common.DTO.event.StaffCHange;
import cn.gartania.biz.common.DTO.event.StaffDelete;
import cn.gartania.biz.common.DTO.event.StaffManagerChange;
import cn.gartania.biz.common.DTO.response.PersonManagerDTO;
import cn.gartania.biz.common.DTO.response.PersonManagerItem;
import cn.gartania.biz.common.DTO.response.UpmsDeptDto;
import cn.gartania.biz.common.DTO.response.UpmsEmp;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.commom.util.IconUtil;
import cn.gartania.commom.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/staffMangerVc")
public class ManagerFragment extends BaseListFragment {

    /**
     * Set by any of the five subscribed events and cleared by refresh, so a burst of events causes
     * one reload.
     */
    private boolean needRefresh;
    private View addLayout;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void loadData(int type) {
        // Type 1 goes to loadList; every other value goes to loadMore.
        if (type == 1) {
            ((ManagerPresenter) presenter).loadList(type);
        } else {
            ((ManagerPresenter) presenter).loadMore(type);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        addLayout = findViewById(R.id.ll_manager_add);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The department layout passed here is not what decides row layouts: ManagerAdapter
        // chooses them per item type in createHolder.
        return new ManagerAdapter(context, dataList, R.layout.rv_item_manager_department);
    }

    @Override
    protected void refresh() {
        super.refresh();
        if (needRefresh) {
            needRefresh = false;
            // The add bar stays hidden until showManagerList shows it again. notifyDataSetChanged
            // follows the clear so the adapter does not keep binding positions that no longer
            // exist.
            addLayout.setVisibility(View.INVISIBLE);
            dataList.clear();
            adapter.notifyDataSetChanged();
            requestType = defaultType;
            pageStatusView.setVisibility(View.VISIBLE);
            pageStatusView.setPageStatus(4);
            contentView.setVisibility(View.INVISIBLE);
            loadData(requestType);
        }
    }

    @Override
    protected void initTitle() {
        // Registered here and unregistered in onDestroyView; the @Subscribe handlers below run
        // only while registered.
        EventBus.getDefault().register(this);
        hasTitleBar = true;
        super.initTitle();
        // Puts a search icon on the left of the search view and pads it 8, 8, 16 and 8 dp.
        searchView.setCompoundDrawables(IconUtil.getDrawable(context, R.drawable.icon_search), null, null, null);
        searchView.setPadding(SizeUtil.dpToPx(8), SizeUtil.dpToPx(8), SizeUtil.dpToPx(16), SizeUtil.dpToPx(8));
        titleView.setText(context.getString(R.string.company_manager));
        // Routes taps on the search view and both add buttons to this fragment's onClick.
        setClickListeners(searchView, findViewById(R.id.tv_add_person), findViewById(R.id.tv_add_department));
    }

    @Override
    protected void setListener() {

        adapter.setOnItemChildClickListener(new BaseAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter.BaseHolder baseHolder, View view, int i) {
                // Ignores positions at or beyond the end of dataList before indexing it.
                if (dataList.size() > i) {
                    int viewId = view.getId();
                    if (viewId == R.id.tv_setting) {
                        // Setting taps are tracked for every row, but only type 11 rows navigate.
                        TrackSdk.onClick("J163155");
                        if (((PersonManagerItem) dataList.get(i)).getType() == 11) {
                            startFragment((BaseFragment) Router.navigate("/businessCompany/enterpriseSeting"));
                        }
                    } else if (viewId == R.id.ll_manager_department) {
                        // Type 12 passes the whole department object under "Depart", and type 14
                        // opens the departed-staff list with no arguments.
                        if (((PersonManagerItem) dataList.get(i)).getType() == 12) {
                            UpmsDeptDto dto = (UpmsDeptDto) dataList.get(i);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Depart", dto);
                            BaseFragment baseFragment = (BaseFragment) Router.navigate("/businessCompany/deptVc");
                            baseFragment.setArguments(bundle);
                            startFragment(baseFragment);
                        } else if (((PersonManagerItem) dataList.get(i)).getType() == 14) {
                            BaseFragment baseFragment = (BaseFragment) Router.navigate("/businessCompany/leaveStaff");
                            startFragment(baseFragment);
                        }

                    } else if (viewId == R.id.rv_person_item) {
                        if (((PersonManagerItem) dataList.get(i)).getType() == 10) {
                            UpmsEmp emp = (UpmsEmp) dataList.get(i);
                            // beforeNavigate on the context is called only on this employee path.
                            context.beforeNavigate();
                            BaseFragment baseFragment = (BaseFragment) Router.navigate("/businessCompany/staffDetail");
                            Bundle bundle = new Bundle();
                            // The employee id is passed under the "staff_id" key.
                            bundle.putLong("staff_id", emp.getId());
                            baseFragment.setArguments(bundle);
                            startFragment(baseFragment);
                        }
                    }
                }
            }
        }, R.id.tv_setting, R.id.ll_manager_department, R.id.rv_person_item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each action logs its own tracking code before navigating. The search page opens with
        // bottom-in and bottom-out animations.
        if (id == R.id.toolbar_right) {
            TrackSdk.onClick("J163152");
            startFragmentWithAnim((BaseFragment) Router.navigate("/businessCompany/searchStaffVc"),
                    R.anim.page_anim_bottom_in, R.anim.page_anim_no_move, 0, R.anim.page_anim_bottom_out);
        } else if (id == R.id.tv_add_person) {
            TrackSdk.onClick("J163154");
            startFragment((BaseFragment) Router.navigate("/businessCompany/StaffAdd"));
        } else if (id == R.id.tv_add_department) {
            TrackSdk.onClick("J163153");
            startFragment((BaseFragment) Router.navigate("/businessCompany/addDepart"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    /**
     * Each of the five handlers only marks needRefresh, and none of them reloads directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(StaffManagerChange change) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffDelete(StaffDelete change) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void departmentAdd(DepartmentAdd add) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffAdd(StaffAdd add) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffCHange(StaffCHange add) {
        needRefresh = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    protected ManagerPresenter createPresenter() {
        return new ManagerPresenter(this);
    }

    public void showManagerList(PersonManagerDTO depData) {
        // Shows the add bar that refresh hid. For non-admins the add-department button is set to
        // GONE, which also removes its space.
        addLayout.setVisibility(View.VISIBLE);
        if (!UserManager.isAdmin()) {
            findViewById(R.id.tv_add_department).setVisibility(View.GONE);
        }
        showList(depData);
    }
}
