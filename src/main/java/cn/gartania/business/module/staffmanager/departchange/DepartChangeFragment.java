/*
 * Screen for renaming an existing department, reusing the add-department layout. The department
 * arrives under the argument key depart, its name is prefilled in initData, and the confirm click
 * sends the edited name with the department id to DepartChangePresenter. returnDepartName then
 * hands the new name back to the opener and closes the page.
 */
package cn.gartania.business.module.staffmanager.departchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.UpmsDeptDto;
import cn.gartania.business.R;
import cn.gartania.business.view.ClearTextWatcher;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.commom.listener.SimpleTextWatcher;

@Route(path = "/business/departChange")
public class DepartChangeFragment extends BaseFragment {
    private EditText nameInput;
    private View confirmButton;
    /**
     * Read from the arguments in initArguments; initData and onClick dereference it, so this page
     * requires a depart argument.
     */
    private UpmsDeptDto department;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_department_add;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected DepartChangePresenter newPresenter() {
        return new DepartChangePresenter(this);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        department = (UpmsDeptDto) bundle.getSerializable("depart");
    }

    @Override
    protected void initListeners(Bundle bundle) {
        setClickListeners(confirmButton);
        setClickListeners(nameInput);
        // Moves the cursor to the end of whatever text the field holds at this point.
        nameInput.setSelection(nameInput.getText().length());
        nameInput.addTextChangedListener(new ClearTextWatcher(nameInput));
        nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Unlike the add screen, the button is not disabled up front; only this watcher
                // turns it off when the field is emptied.
                confirmButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.department_change);
        nameInput.setText(department.getName());
    }

    @Override
    protected void initViews() {
        nameInput = (EditText) findView(R.id.et_add_depart);
        confirmButton = findView(R.id.tv_add_department);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add_department) {
            ((DepartChangePresenter) presenter).changeDepartment(nameInput.getText().toString(), department.getId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftInput();
    }

    public void returnDepartName() {
        Intent intent = new Intent();
        intent.putExtra("departName", nameInput.getText().toString());
        // Result code -1 is the value of Activity.RESULT_OK; the name travels under departName,
        // the key DepartStaffFragment reads for request code 1.
        setFragmentResult(requestCode, -1, intent);
        popPage();
    }
}
