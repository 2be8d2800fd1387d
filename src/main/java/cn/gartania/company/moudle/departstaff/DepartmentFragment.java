/*
 * Hosts department browsing: a path view of the chosen departments and, below it, a
 * ChildDepartStaffFragment listing the current department's contents. Department rows tapped in
 * the child are handed to selectDepart, which appends them to the path. The path view's selection
 * listener calls showChildFragment, which replaces the child with a new instance for that
 * department. onShown passes on the child's pending refresh. For admins the toolbar shows a search
 * icon that opens staff search.
 */
package cn.gartania.company.moudle.departstaff;

import android.os.Bundle;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsDeptDto;

import java.util.LinkedList;

public class DepartmentFragment extends BaseFragment {
    private DepartmentPathView pathView;
    private ChildDepartStaffFragment childFragment;
    /**
     * The starting department, read from the "Depart" argument and shown first by onViewReady.
     */
    private UpmsDeptDto depart;

    @Override
    protected void initArguments(Bundle bundle) {
        depart = (UpmsDeptDto) bundle.getSerializable("Depart");
    }

    @Override
    protected void initView2(Bundle bundle) {
        setClickListeners(toolbarRightText);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Shows the starting department's contents once the view is ready, independent of the path
        // view.
        showChildFragment(depart);
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (childFragment != null) {
            // Lets events received while hidden cause one reload when this screen is shown again.
            childFragment.refreshIfChanged();
        }
    }

    public void selectDepart(UpmsDeptDto dept) {
        // pathView only exists after initData, so calls made before that are dropped.
        if (pathView != null) {
            pathView.appendDepartment(dept);
        }
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(UserManager.getCompanyName());
        if (UserManager.isAdmin()) {
            toolbarRightText.setCompoundDrawables(ViewUtils2.getScaledDrawable(activity, R.drawable.company_icon_search), null, null, null);
            toolbarRightText.setPadding(SizeUtil.dpToPx(8), SizeUtil.dpToPx(8), SizeUtil.dpToPx(16), SizeUtil.dpToPx(8));
        }
        pathView = new DepartmentPathView(this, contentView);
        pathView.setOnDepartmentSelectedListener(new DepartmentPathView.OnDepartmentSelectedListener() {
            @Override
            public void onDepartmentSelected(UpmsDeptDto department) {
                showChildFragment(department);
            }
        });

        setTitle(depart.getName());
        // Puts the starting department on the path as its first entry.
        selectDepart(depart);
    }

    /**
     * Each call creates a new child from the router and replaces the one in the container, so the
     * previous child's onDestroyView unregisters its events and cancels its timer.
     */
    private void showChildFragment(UpmsDeptDto department) {
        setTitle(department.getName());

        Bundle bundle = new Bundle();
        bundle.putSerializable("Depart", department);

        childFragment = (ChildDepartStaffFragment) Router.getFragment("/businessCompany/deptVc");
        childFragment.setArguments(bundle);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_child, childFragment)
                .commit();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_depart;
    }


    private void setTitle(String title) {
    }

    public UpmsDeptDto getSelectedDepart() {
        // Returns the path entry before the current one; the department change screen uses it as
        // the current parent.
        return pathView.getPreviousDepartment();
    }

    /**
     * With a picked path, the edited department is appended to the caller's list and the whole
     * path is replaced, e.g. [A, B] becomes [A, B, depart]; with null, only the last path entry is
     * renamed.
     */
    public void updateDepartPath(UpmsDeptDto depart, LinkedList<UpmsDeptDto> departList) {
        if (pathView == null) {
            return;
        }
        if (departList != null) {
            departList.add(depart);
            pathView.setDepartments(departList);
        } else {
            setTitle(depart.getName());
            pathView.renameLastDepartment(depart);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right) {
            // Records a tracking event, then opens staff search with bottom slide-in and slide-out
            // animations.
            Tracker.track("J163152");
            navigateTo((BaseFragment) Router.getFragment("/businessCompany/searchStaffVc"),
                    R.anim.page_anim_bottom_in,
                    R.anim.company_page_anim_no_move,
                    0,
                    R.anim.page_anim_bottom_out
            );
        }
    }
}
