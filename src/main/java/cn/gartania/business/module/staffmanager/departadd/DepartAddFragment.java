/*
 * Screen for entering a new department name and submitting it through DepartAddPresenter. The
 * confirm button starts disabled in initViews, and a text watcher enables it only while the input
 * is non-empty. initViews must run before initListeners, which uses both fields.
 */
package cn.gartania.business.module.staffmanager.departadd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.business.view.ClearTextWatcher;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.commom.listener.SimpleTextWatcher;

@Route(path = "/business/addDepart")
public class DepartAddFragment extends BaseFragment {
    private View confirmButton;
    private EditText nameInput;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_department_add;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Separate factory so a subclass can supply a different presenter; createPresenter returns its
     * result.
     */
    protected DepartAddPresenter newPresenter() {
        return new DepartAddPresenter(this);
    }


    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initListeners(Bundle bundle) {
        setClickListeners(confirmButton);
        // Two watchers are attached: one from ClearTextWatcher on the input, and one that ties the
        // confirm button's enabled state to whether any text is present.
        nameInput.addTextChangedListener(new ClearTextWatcher(nameInput));
        nameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                confirmButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.add_department);
    }

    @Override
    protected void initViews() {
        nameInput = (EditText) findView(R.id.et_add_depart);
        confirmButton = findView(R.id.tv_add_department);
        confirmButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The name is sent exactly as typed, with no trimming.
        if (v.getId() == R.id.tv_add_department) {
            ((DepartAddPresenter) presenter).addDepartment(nameInput.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard once the view is gone.
        hideSoftInput();
    }
}
