/*
 * Department picker: loads all departments through DepartmentPresenter into a divided list and, on
 * a tap, returns the chosen entry to the opener and closes. onPersonListLoaded takes the loaded
 * DTO and forwards it to the base list's showList.
 */
package cn.gartania.business.module.staffmanager.department;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.PersonManagerDTO;
import cn.gartania.business.R;
import cn.gartania.business.view.LineDecoration;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.base.BasePresenter;

import java.io.Serializable;

@Route(path = "/business/selectDeptVc")
public class DepartmentFragment extends BaseListFragment {
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The requested page is ignored; every load asks for the full department list.
     */
    @Override
    protected void loadPage(int requestPage) {
        ((DepartmentPresenter) presenter).loadDepartments();
    }

    @Override
    protected int getLayoutId() {
        // emptyText is set here, as a side effect of supplying the layout, rather than in
        // initData.
        emptyText = "";
        return R.layout.fragment_department;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The divider decoration is added while creating the adapter, so it is attached once for
        // each adapter created.
        recyclerView.addItemDecoration(new LineDecoration(activity, ContextCompat.getColor(activity, R.color.line), 1, 15.0F, 0.0F));
        return new DepartmentAdapter(activity, dataList, R.layout.rv_item_department);
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText(R.string.choice_department);
    }

    @Override
    protected void initItemClick() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter.BaseHolder baseHolder, View view, int position) {
                Intent intent = new Intent();
                // The list item is passed as Serializable under the key department with result
                // code -1, the value of Activity.RESULT_OK.
                intent.putExtra("department", (Serializable) dataList.get(position));
                setFragmentResult(requestCode, -1, intent);
                popPage();
            }
        }, new int[]{R.id.item_tv_department});
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    protected DepartmentPresenter newPresenter() {
        return new DepartmentPresenter(this);
    }

    public void onPersonListLoaded(PersonManagerDTO bean) {
        showList(bean);
    }
}
