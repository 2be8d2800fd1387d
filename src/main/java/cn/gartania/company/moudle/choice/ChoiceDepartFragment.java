/*
 * Hosts the department picker: a DepartmentPathView shows the chosen path, and below it sits one
 * ChildDepartmentFragment for the current level. initData builds a synthetic company root and
 * hands it to the path view. When the path view reports a department through its listener,
 * showChildDepartment records it as currentDept and swaps in a new child list. The child list
 * calls setSelectedDepart to go deeper and finishWithDepart to return the choice as an activity
 * result. The add button opens DepartmentAddDialog for currentDept and reloads the level after an
 * add.
 */
package cn.gartania.company.moudle.choice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.Router;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.company.R;
import cn.gartania.company.dialog.DepartmentAddDialog;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.moudle.departstaff.DepartmentPathView;

import java.util.LinkedList;

/**
 * @Description 部门选择页面容器
 */
public class ChoiceDepartFragment extends BaseFragment {

    private View addButton;
    /**
     * Created on first use and then reused; each opening points it at the current department.
     */
    private DepartmentAddDialog addDialog;

    /**
     * 页面类型
     */
    private int pageType;
    /**
     * A value of 1 returns the path plus the choice under "depart_list"; any other value returns
     * only the choice under "depart".
     */
    private int resultType;

    private DepartmentPathView departPresenter;

    /**
     * Updated by showChildDepartment and used as the parent level when a department is added.
     */
    public UpmsDeptDto currentDept;

    /**
     * Replaces the child list with a fresh ChildDepartmentFragment, so only one level is live at a
     * time. The route is the one ChildDepartmentFragment is registered under, and "depart" is the
     * key it reads in initArguments.
     */
    private void showChildDepartment(UpmsDeptDto dept) {
        currentDept = dept;

        Bundle bundle = new Bundle();
        bundle.putSerializable("depart", dept);

        Fragment fragment = (BaseFragment) Router.navigation("/businessCompany/selectDeptVc");
        fragment.setArguments(bundle);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_child, fragment)
                .commit();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        pageType = arguments.getInt("page");
        resultType = arguments.getInt("result");
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        setClickListeners(addButton);
    }

    @Override
    protected void initData() {
        // pageType 2 picks the alternate title. Any other value picks the default, including 0
        // when the argument is missing.
        toolbarTitle.setText(pageType == 2 ? "上级部门" : "选择部门");

        departPresenter = new DepartmentPathView(this, contentView);
        departPresenter.setOnDepartmentSelectedListener(new DepartmentPathView.OnDepartmentSelectedListener() {
            @Override
            public void onDepartmentSelected(UpmsDeptDto department) {
                showChildDepartment(department);
            }
        });

        // This is the synthetic root, named after the company. dtoType 11 makes the presenter
        // request the top list with a null id.
        UpmsDeptDto baseDepartment = new UpmsDeptDto();
        baseDepartment.setName(UserManager.getCompanyName());
        baseDepartment.setDtoType(PersonManagerItem.TYPE_COM);
        // If the company number is not numeric, the id stays unset. The root still loads, because
        // type 11 sends no id.
        try {
            baseDepartment.setId(Long.valueOf(UserManager.getCompanyNo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first list appears only if the path view then calls the listener set above.
        setSelectedDepart(baseDepartment);
    }

    public void setSelectedDepart(UpmsDeptDto department) {
        // Calls made before initData creates the path view are dropped.
        if (departPresenter != null) {
            departPresenter.appendDepartment(department);
        }
    }

    public void finishWithDepart(UpmsDeptDto department) {
        // Nothing is returned when no department has been chosen.
        if (department == null) return;
        Intent intent = new Intent();
        if (resultType == 1) {
            LinkedList<UpmsDeptDto> departList = departPresenter.getDepartments();
            // For resultType 1 the result is the path from the view followed by the chosen
            // department.
            departList.add(department);
            intent.putExtra("depart_list", departList);
        } else {
            intent.putExtra("depart", department);
        }
        forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_add_department) {
            // Non-admin users cannot add a department directly under the root (type 11).
            if (currentDept != null && currentDept.getDtoType() == PersonManagerItem.TYPE_COM
                    && !UserManager.isAdmin()) {
                ToastHelper.showMessage("子管理员不支持新增一级部门");
                return;
            }

            if (addDialog == null) {
                addDialog = new DepartmentAddDialog(activity, currentDept);
            }

            // The dialog is re-pointed every time because currentDept changes as the user moves
            // between levels.
            addDialog.updateDept(currentDept);
            addDialog.setListener(new DepartmentAddDialog.OnDepartmentAddListener() {
                @Override
                public void onDepartmentAdded() {
                    // Rebuilding the current level reloads its children, so the new department
                    // shows up.
                    showChildDepartment(currentDept);
                }
            });
            addDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Dialog dialog = addDialog;
        // Cancels the dialog so that it does not outlive the view.
        if (dialog != null) dialog.cancel();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // There is no presenter here; all loading happens in the child list fragments.
        return null;
    }

    @Override
    protected void setListeners() {
        // addButton must be found here before initView2 registers its click.
        addButton = findView(R.id.tv_add_department);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_depart_choice;
    }
}
