/*
 * Lets the user rename a department and optionally pick a new parent department. The department
 * and its current parent come in as arguments, and initData puts them into the name field and the
 * parent label. Tapping the parent label opens a department picker with request code 1, and the
 * last entry of the path it returns becomes the new parent. Confirm sends the name, parent id and
 * department id through DepartChangePresenter. On success the presenter calls returnResult, which
 * hands the name and the picked path back to the opener and closes this screen.
 */
package cn.gartania.company.moudle.departchange;

import android.app.Activity;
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
import cn.gartania.company.helper.IllegalCharTextWatcher;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.moudle.choice.ChoiceDepartFragment;

import java.util.LinkedList;

@Route(path = "/businessCompany/departChange")
public class DepartChangeFragment extends BaseFragment<DepartChangePresenter> {

    /**
     * The department being edited; initData reads its name and onClick sends its id, so the
     * "depart" argument must be present.
     */
    private UpmsDeptDto depart;
    /**
     * The parent the department will be saved under, or null for no parent department; a picker
     * result replaces it.
     */
    private UpmsDeptDto superDepart;

    private EditText nameEdit;
    private TextView superDepartView;
    private View confirmView;

    /**
     * Stays null unless the picker returns a path; returnResult forwards it as is, and
     * DepartmentFragment.updateDepartPath treats null as "only renamed".
     */
    private LinkedList<UpmsDeptDto> departList;

    @Override
    protected void notifyPresenterHidden() {
        super.notifyPresenterHidden();
        hideSoftKeyboard();
    }

    @Override
    protected void initArguments(Bundle bundle) {
        depart = (UpmsDeptDto) bundle.getSerializable("depart");
        superDepart = (UpmsDeptDto) bundle.getSerializable("superDepart");
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        setClickListeners(confirmView, superDepartView);
        showSoftKeyboard(nameEdit);
        nameEdit.setSelection(nameEdit.getText().length());
        nameEdit.addTextChangedListener(new IllegalCharTextWatcher(nameEdit));
        // Keeps confirm enabled only while the name is non-empty, so an empty name can't be
        // submitted.
        nameEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                confirmView.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only the picker's request code 1 with RESULT_OK is handled, and the last element is the
        // chosen department, e.g. a returned path [A, B, C] makes C the new parent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            departList = (LinkedList<UpmsDeptDto>) data.getSerializableExtra("depart_list");
            if (departList == null) {
                return;
            }
            UpmsDeptDto dto = departList.getLast();
            if (dto == null) {
                return;
            }
            superDepart = dto;
            superDepartView.setText(dto.getName());
        }
    }

    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("departName", nameEdit.getText().toString());
        // May be null when the parent was not changed; the receiver branches on that.
        intent.putExtra("departList", departList);

        forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.company_department_change);
        nameEdit.setText(depart.getName());
        // With no parent department, the company name is shown as the parent label.
        superDepartView.setText(superDepart == null ? UserManager.getCompanyName() : superDepart.getName());
    }

    @Override
    protected DepartChangePresenter createPresenter() {
        return new DepartChangePresenter(this);
    }

    @Override
    protected void setListeners() {
        nameEdit = (EditText) findView(R.id.et_add_depart);
        confirmView = findView(R.id.tv_add_department);
        superDepartView = (TextView) findView(R.id.tv_super_depart);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_department_add;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add_department) {
            // A null parent sends a null parent id, matching the company-level label shown in
            // initData.
            String superId = superDepart == null ? null : String.valueOf(superDepart.getId());
            presenter.changeDepart(nameEdit.getText().toString(), superId, depart.getId());
        } else if (v.getId() == R.id.tv_super_depart) {
            ChoiceDepartFragment fragment = new ChoiceDepartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("page", 2);
            // The picker is started with request code 1, which must match the check in
            // onFragmentResult.
            bundle.putInt("result", 1);
            fragment.setArguments(bundle);
            startFragmentForResult(1, fragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftKeyboard();
    }

}
