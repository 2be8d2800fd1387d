/*
 * Shows a name field and a parent-department row. The add button stays disabled until the field
 * has text, and tapping the parent row opens a department picker whose result replaces the current
 * parent. Submitting passes the typed name and the parent's id to the presenter. The soft keyboard
 * is shown when the view is set up and hidden when the page is hidden or its view is destroyed.
 */
package cn.gartania.company.moudle.departadd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.UserManager;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.helper.IllegalCharTextWatcher;
import cn.gartania.company.moudle.choice.ChoiceDepartFragment;

/**
 * Adds a department under a parent. The "depart" argument is the starting parent. Without it, the
 * company name is shown and the parent id is sent as null.
 */
@Route(path = "/businessCompany/addDepart")
public class DepartAddFragment extends BaseFragment<DepartAddPresenter> {
    private EditText et_add_depart;

    private View tv_add_department;

    private TextView tv_super_depart;


    /**
     * Current parent department, read at submit time, so the latest picker choice is the one sent.
     */
    private UpmsDeptDto dept;

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_department_add;
    }

    @Override
    protected void onHide() {
        super.onHide();
        hideSoftKeyboard();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // getSerializable returns null when the key is absent, which leaves the company as parent.
        dept = (UpmsDeptDto) arguments.getSerializable("depart");
    }

    @Override
    protected void setListeners() {
        et_add_depart = (EditText) findView(R.id.et_add_depart);
        tv_add_department = findView(R.id.tv_add_department);
        tv_super_depart = (TextView) findView(R.id.tv_super_depart);
        // Disabled at start because the field begins empty and the watcher only reacts to changes.
        tv_add_department.setEnabled(false);
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        setClickListeners(tv_add_department, tv_super_depart);
        showSoftKeyboard(et_add_depart);

        et_add_depart.addTextChangedListener(new IllegalCharTextWatcher(et_add_depart));
        et_add_depart.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // TextUtils.isEmpty checks only for null or zero length, so any non-empty text
                // enables the button.
                tv_add_department.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.company_add_department);
        tv_super_depart.setText(dept == null ? UserManager.getCompanyName() : dept.getName());
    }

    @Override
    protected DepartAddPresenter createPresenter() {
        return new DepartAddPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add_department) {
            // The name is sent exactly as typed, with no trimming; the parent id becomes a decimal
            // string.
            presenter.addDepart(et_add_depart.getText().toString(), dept == null ? null : String.valueOf(dept.getId()));
        } else if (v.getId() == R.id.tv_super_depart) {
            ChoiceDepartFragment choiceDepartFragment = new ChoiceDepartFragment();
            Bundle bundle = new Bundle();
            // The picker opens with page 2 under request code 1, and onFragmentResult matches on
            // that same code.
            bundle.putInt("page", 2);
            choiceDepartFragment.setArguments(bundle);
            startFragmentForResult(1, choiceDepartFragment);
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The picked department becomes the parent, so the next submit uses its id.
            dept = (UpmsDeptDto) data.getSerializableExtra("depart");
            tv_super_depart.setText(dept.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftKeyboard();
    }
}
