/*
 * Lists the direct children of one department and lets the user pick one. The department arrives
 * under the "depart" argument, ChildDepartmentPresenter loads its children into onDepartsLoaded,
 * and the adapter shows them. Tapping a name marks that row and enables confirm; tapping the
 * next-level button asks the parent to open that department. Confirm passes the marked department
 * to the parent's finishWithDepart. Both paths cast getParentFragment, so this must run inside
 * ChoiceDepartFragment.
 */
package cn.gartania.company.moudle.choice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.DepartmentListDTO;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.view.LineDecoration;

/**
 * @Description 部门选择页面
 */
@Route(path = "/businessCompany/selectDeptVc")
public class ChildDepartmentFragment extends BaseListFragment<ChildDepartmentPresenter, UpmsDeptDto> {

    /**
     * Null or a TYPE_COM department makes the presenter request the top level.
     */
    private UpmsDeptDto parentDept;
    private TextView confirmButton;
    private View bottomBar;

    @Override
    protected void initArguments(Bundle arguments) {
        parentDept =
                (UpmsDeptDto) arguments.getSerializable("depart");
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        super.initView2(savedInstanceState);

        // confirmButton is looked up in setListeners and must already be set here for its click to
        // be registered.
        setClickListeners(confirmButton);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected BaseAdapter createAdapter() {
        recyclerView.addItemDecoration(new LineDecoration(activity,
                ContextCompat.getColor(activity, R.color.line), 1, 15, 0));
        return new ChildDepartmentAdapter(activity, dataList,
                R.layout.company_rv_item_department);
    }

    @Override
    protected void initPresenter() {
        // Only taps on the name view and on the next-level view reach this listener.
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View view, int position) {
                if (view.getId() == R.id.item_tv_department) {
                    ((ChildDepartmentAdapter) adapter).setSelectedPosition(position);
                    // Confirm starts disabled and is enabled only after a row has been marked.
                    confirmButton.setEnabled(true);
                } else if (view.getId() == R.id.tv_next_depart) {
                    ((ChoiceDepartFragment) getParentFragment())
                            .setSelectedDepart(dataList.get(position));
                }
            }
        }, R.id.item_tv_department, R.id.tv_next_depart);
    }

    @Override
    protected void requestData(int pageIndex) {
        // pageIndex is ignored, because the presenter always reports the whole child list as page
        // 1 with no next page.
        presenter.requestDepartments(parentDept);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        bottomBar = findView(R.id.rv_bottom);
        confirmButton = (TextView) findView(R.id.tv_confirm_depart);
        confirmButton.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        noDataText = "";
        return R.layout.company_frg_department;
    }

    @Override
    protected ChildDepartmentPresenter createPresenter() {
        return new ChildDepartmentPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm_depart) {
            // This may be null, and finishWithDepart returns early in that case.
            UpmsDeptDto selectedDept = ((ChildDepartmentAdapter) adapter).getSelectedDept();
            ((ChoiceDepartFragment) getParentFragment()).finishWithDepart(selectedDept);
        }
    }

    public void onDepartsLoaded(DepartmentListDTO model) {
        // The bottom bar with confirm appears once a non-empty list arrives; nothing here hides it
        // again.
        if (model.getList() != null && model.getList().size() > 0) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        onDataLoaded(model);
    }
}
