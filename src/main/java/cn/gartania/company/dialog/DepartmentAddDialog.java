/*
 * A dialog for adding a department under a given department or company, with initView wiring the
 * add and cancel buttons and keeping the soft keyboard visible. Tapping add reads the name and
 * ignores an empty one. It then sends addDept with a parent id chosen from the target and shows a
 * loading indicator until the request finishes. On success it dismisses the dialog and tells the
 * listener. updateDept lets the same dialog be reused for another target by swapping the target
 * and clearing the input.
 */
package cn.gartania.company.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import belvivo.sdk.businessview.view.BusinessEditText;

import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.company.R;
import cn.gartania.company.api.CompanyRepository;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;

public class DepartmentAddDialog extends BaseCenterDialog {

    private UpmsDeptDto dept;
    private BaseActivity activity;
    private BusinessEditText nameInput;
    private View addButton;

    private OnDepartmentAddListener listener;

    public DepartmentAddDialog(@NonNull BaseActivity context, UpmsDeptDto deptDto) {
        super(context);
        activity = context;
        this.dept = deptDto;
    }


    @Override
    protected void initView() {
        addButton = findViewById(R.id.tv_add_department);
        nameInput = (BusinessEditText) findViewById(R.id.et_add_depart_name);
        addButton.setOnClickListener(this);
        findViewById(R.id.img_time_cancel).setOnClickListener(this);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_diaog_department_add;
    }

    public void setListener(OnDepartmentAddListener listener) {
        this.listener = listener;
    }

    /**
     * nameInput is only set once initView has run, so before the dialog is first shown only the
     * target changes.
     */
    public void updateDept(UpmsDeptDto dept) {
        this.dept = dept;
        if (nameInput != null && nameInput.getEt() != null) {
            nameInput.getEt().setText(null);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_time_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_add_department) {
            // The target dept must be non-null before a tap reaches here, since its type is read
            // to choose pid.
            String name = nameInput.getEt().getText().toString();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // dto type 11 has no parent id
            String pid = dept.getDtoType() == PersonManagerItem.TYPE_COM ? null : String.valueOf(dept.getId());

            DialogUtils.showLoading(activity);

            CompanyRepository.getInstance().addDept(name, pid).subscribe(new BusinessSubscriber<String>(true) {
                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Hides the loading indicator that was shown before the request.
                    DialogUtils.hideLoading(activity);
                }

                @Override
                protected void onCCSuccess(String s) {
                    // The dialog closes before the listener runs, so the listener sees it already
                    // dismissed.
                    DepartmentAddDialog.this.dismiss();
                    if (listener != null) {
                        listener.onDepartmentAdded();
                    }
                }
            });
        }
    }

    public interface OnDepartmentAddListener {
        void onDepartmentAdded();
    }
}
