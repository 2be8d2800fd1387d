/*
 * Shows one page-loaded list of a department's child departments and staff, placed inside
 * DepartmentFragment. Staff add, change and delete events only set needsRefresh, and the parent
 * calls refreshIfChanged when it is shown again, which clears the list and reloads from the first
 * page. Tapping a department row hands it to the parent's path. Tapping a staff row opens staff
 * detail. The buttons open staff add or the department change screen, and the result of the change
 * screen comes back through onFragmentResult to rename the department and update the parent's
 * path.
 */
package cn.gartania.company.moudle.departstaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.PersonManagerDTO;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsEmp;
import cn.gartania.company.dto.event.StaffAdd;
import cn.gartania.company.dto.event.StaffCHange;
import cn.gartania.company.dto.event.StaffDelete;
import cn.gartania.company.dto.event.StaffManagerChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Route(path = "/businessCompany/deptVc")
public class ChildDepartStaffFragment extends BaseListFragment<DepartStaffPresenter, PersonManagerItem> {
    /**
     * Read from the "Depart" argument, the same key DepartmentFragment uses; its id drives every
     * page request.
     */
    private UpmsDeptDto depart;

    /**
     * Set by event handlers even while the fragment is hidden and cleared only by
     * refreshIfChanged, so several events cause one reload.
     */
    private boolean needsRefresh;

    /**
     * Holds the delayed first-page request so onDestroyView can cancel it before it fires on a
     * destroyed view.
     */
    private Subscription subscription;

    private View addStaffButton;
    private View changeDepartButton;
    private View changeAddLayout;

    /**
     * Does nothing unless an event arrived since the last refresh; otherwise it resets paging to
     * firstPageNo, hides the list and button bar, and shows the error view in page status 4 until
     * requestData brings the first page back.
     */
    public void refreshIfChanged() {
        if (needsRefresh) {
            needsRefresh = false;
            changeAddLayout.setVisibility(View.INVISIBLE);

            dataList.clear();
            adapter.notifyDataSetChanged();
            pageNo = firstPageNo;

            errorView.setVisibility(View.VISIBLE);
            errorView.setPageStatus(4);
            refreshLayout.setVisibility(View.INVISIBLE);

            requestData(pageNo);
        }
    }

    @Override
    protected void notifyPresenterHidden() {
        super.notifyPresenterHidden();
        hideSoftKeyboard();
    }

    @Override
    protected DepartStaffPresenter createPresenter() {
        return new DepartStaffPresenter(this);
    }

    /**
     * For the first page a null list is replaced with an empty one before onDataLoaded, and the
     * button bar hidden by refreshIfChanged is shown again; later pages pass through unchanged.
     */
    public void onStaffLoaded(int pageNo, PersonManagerDTO dto) {
        if (pageNo == firstPageNo) {
            if (dto.getList() == null) {
                dto.setList(new ArrayList<>());
            }
            changeAddLayout.setVisibility(View.VISIBLE);

            changeDepartButton.setVisibility(View.VISIBLE);
        }

        onDataLoaded(dto);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        depart = (UpmsDeptDto) bundle.getSerializable("Depart");
    }

    @Override
    protected void initView2(Bundle bundle) {
        super.initView2(bundle);

        // Registered here and unregistered in onDestroyView, so each view creation pairs one
        // register with one unregister.
        EventBus.getDefault().register(this);
        setClickListeners(addStaffButton, changeDepartButton, toolbarRightText);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Request code 1 is the department change screen started from onClick; its name is written
        // into the shared depart object in place.
        if (requestCode == 1) {

            String name = data.getStringExtra("departName");
            LinkedList<UpmsDeptDto> departList = (LinkedList<UpmsDeptDto>) data.getSerializableExtra("departList");

            depart.setName(name);

            DepartmentFragment parent = (DepartmentFragment) getParentFragment();

            if (departList != null) {
                // Company entries are removed from the picked path, e.g. [company, A, B] becomes
                // [A, B], and the parent then appends the edited department to give [A, B,
                // depart].
                Iterator<UpmsDeptDto> iterator = departList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getDtoType() == PersonManagerItem.TYPE_COM) {
                        iterator.remove();
                    }
                }
            }

            parent.updateDepartPath(depart, departList);
            // Tells other subscribers that department data changed after the path has been
            // updated.
            EventBus.getDefault().post(new StaffManagerChange());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StaffCHange(StaffCHange staffCHange) {
        needsRefresh = true;
    }

    @Override
    protected void initData() {
        firstLoad = true;
        super.initData();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new DepartStaffAdapter(activity, dataList, R.layout.company_rv_item_manager_person);
    }

    @Override
    protected void requestData(int pageNo) {
        if (pageNo == firstPageNo) {
            // The first page is requested after a 100 ms timer on the main thread and the timer is
            // kept in subscription; later pages are requested at once.
            subscription = Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            presenter.loadPage(firstPageNo, depart.getId());
                        }
                    });
        } else {
            presenter.loadPage(pageNo, depart.getId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        BaseFragment fragment;
        Bundle bundle;
        if (vId == R.id.tv_add_confirm) {
            fragment = (BaseFragment) Router.getFragment("/businessCompany/StaffAdd");
            bundle = new Bundle();
            bundle.putSerializable("department", depart);
            fragment.setArguments(bundle);

            pushToParent(fragment);
        } else if (vId == R.id.tv_change_department) {
            fragment = (BaseFragment) Router.getFragment("/businessCompany/departChange");
            bundle = new Bundle();
            bundle.putSerializable("depart", depart);
            // The parent's getSelectedDepart returns the path entry before the current one, which
            // the change screen treats as the current parent.
            bundle.putSerializable("superDepart", ((DepartmentFragment) getParentFragment()).getSelectedDepart());
            fragment.setArguments(bundle);

            // Started with request code 1 in the parent, and handled in onFragmentResult.
            startFragmentForResultInParent(1, fragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initPresenter() {
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View childView, int position) {

                // Ignores clicks whose position is no longer inside dataList, e.g. after
                // refreshIfChanged cleared it.
                if (dataList.size() <= position) {
                    return;
                }

                int vId = childView.getId();
                PersonManagerItem item = dataList.get(position);
                if (vId == R.id.rv_person_item) {
                    // Only staff rows open the detail page, which gets the staff id under
                    // "staff_id".
                    if (item.getDtoType() == PersonManagerItem.TYPE_PERSON) {
                        UpmsEmp upmsEmp = (UpmsEmp) dataList.get(position);

                        activity.hideKeyboard();

                        BaseFragment fragment = (BaseFragment) Router.getFragment("/businessCompany/staffDetail");
                        Bundle bundle = new Bundle();
                        bundle.putLong("staff_id", upmsEmp.getId());
                        fragment.setArguments(bundle);

                        pushToParent(fragment);
                    }
                } else if (vId == R.id.ll_manager_department) {
                    // Department rows go to the parent, which adds them to its path view.
                    if (item.getDtoType() == PersonManagerItem.TYPE_DEPARTMENT) {
                        UpmsDeptDto upmsDeptDto = (UpmsDeptDto) item;
                        DepartmentFragment parent = ((DepartmentFragment) getParentFragment());
                        parent.selectDepart(upmsDeptDto);
                    }
                }
            }
        }, R.id.rv_person_item, R.id.ll_manager_department);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffAdd(StaffAdd staffAdd) {
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffDelete(StaffDelete staffDelete) {
        needsRefresh = true;
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        addStaffButton = findView(R.id.tv_add_confirm);
        changeDepartButton = findView(R.id.tv_change_department);
        changeAddLayout = findView(R.id.ll_change_add);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_depart_child;
    }

}
