/*
 * Edits an existing staff member. The staff id arrives in the arguments, and loadData or the retry
 * button asks the presenter for that staff member's info. showStaffInfo fills the form, makes the
 * phone read-only, drops rules of type 0 from the list and draws one tagged row per remaining
 * rule. The changed flag tracks edits made since the load. Text edits, a department pick, a rule
 * pick or a rule delete all set it, and the back button then offers to save. submit writes the
 * name and outside id into the loaded staff object and sends it with staffId and the picked
 * department to presenter.updateStaff.
 */
package cn.gartania.business.module.staffmanager.staffchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.UpmsDeptDto;
import cn.gartania.biz.common.DTO.response.UpmsEmpInfoDTO;
import cn.gartania.biz.common.DTO.response.UpmsRuleDto;
import cn.gartania.business.R;
import cn.gartania.business.view.ClearTextWatcher;
import cn.gartania.commom.listener.SimpleTextWatcher;
import cn.gartania.commom.dialog.ConfirmDialog;
import cn.gartania.commom.util.ToastUtil2;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The router can open this fragment by this path.
 */
@Route(path = "/business/staffChange")
public class StaffChangeFragment extends BaseFragment<StaffChangePresenter> {
    private BusinessErrorNoneView errorView;
    private TextView departmentView;
    private LinearLayout rulesLayout;
    /**
     * This is the loaded staff DTO, which stays null until showStaffInfo runs. submit, removeRule
     * and rule picks all change this object in place.
     */
    private UpmsEmpInfoDTO staff;
    /**
     * This field is only set by the department picker, so it stays null unless the user picks a
     * department.
     */
    private UpmsDeptDto department;
    /**
     * The id is read from the "staff_id" argument. Bundle.getLong gives 0 when the key is absent.
     */
    private long staffId;
    /**
     * This flag decides whether the back press asks to save. showStaffInfo resets it after filling
     * the form.
     */
    private boolean changed;
    private View confirmButton;
    private EditText nameEdit;
    private EditText staffIdEdit;

    @Override
    protected StaffChangePresenter createPresenter() {
        return new StaffChangePresenter(this);
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        staffId = savedInstanceState.getLong("staff_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_staff_change;
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        nameEdit.addTextChangedListener(new ClearTextWatcher(nameEdit));
        //重试按钮
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                // Retry sets the same loading status as loadData and fetches the same staffId
                // again.
                errorView.setPageStatus(4);
                presenter.getStaffInfo(staffId);
            }
        });
        //监听输入框内容改变
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                changed = true;
                // The confirm button follows the name only, because the phone field cannot be
                // edited here.
                confirmButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        staffIdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                changed = true;
            }
        });
        setOnClickListeners(departmentView, findView(R.id.tv_add_rule), confirmButton);
    }

    @Override
    protected void initTitle() {
        titleView.setText(R.string.change_staff);
    }

    @Override
    protected void loadData() {
        super.loadData();
        errorView.setPageStatus(4);
        presenter.getStaffInfo(staffId);
    }

    @Override
    protected void initViews() {
        errorView = (BusinessErrorNoneView) findView(R.id.page_error_none);
        confirmButton = findView(R.id.tv_add_confirm);
        nameEdit = (EditText) findView(R.id.et_add_name);
        staffIdEdit = (EditText) findView(R.id.et_add_staff_id);
        departmentView = (TextView) findView(R.id.tv_department);
        rulesLayout = (LinearLayout) findView(R.id.ll_rules);
        LinearLayout layout_staff_name = (LinearLayout) findView(R.id.ll_staff_name);
        layout_staff_name.setFocusable(true);
        layout_staff_name.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_department) {
            hideSoftInput();
            startForResult(1, (BaseFragment) Router.getFragment("/businessCompany/selectDeptVc"));
        } else if (id == R.id.tv_add_rule) {
            hideSoftInput();
            //选择规则
            startForResult(2, (BaseFragment) Router.getFragment("/businessCompany/ruleListVc"));

        } else if (id == R.id.tv_staff_delete) {
            removeRule(v);
        } else if (id == R.id.tv_add_confirm) {
            submit();
        } else if (id == R.id.toolbar_bt_back) {
            if (changed) {
                ConfirmDialog.show(context, context.getString(R.string.content_change), null, context.getString(R.string.cancel), context.getString(R.string.save), true, true, false, true, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public boolean onConfirm() {
                        // submit does no name check of its own, so the dialog's save checks here.
                        // An empty name shows a toast instead of submitting.
                        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                            ToastUtil2.show(context.getString(R.string.name_is_not_null));
                        } else {
                            submit();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        goBack();
                        return super.onCancel();
                    }
                });
            } else {
                goBack();
            }
        }
    }

    /**
     * 提交
     */
    protected void submit() {
        // The edits are written into the loaded object, so updateStaff receives the staff's other
        // fields unchanged.
        staff.setName(nameEdit.getText().toString());
        staff.setOutEmpId(staffIdEdit.getText().toString());

        presenter.updateStaff(staffId, department, staff);
    }

    private void removeRule(View v) {
        //删除View
        changed = true;
        // The delete button's parent's parent is the row that carries the rule tag. The same
        // object is then removed from the staff's own rule list.
        View layout = (View) v.getParent().getParent();
        UpmsRuleDto rule = (UpmsRuleDto) layout.getTag();
        rulesLayout.removeView(layout);
        staff.getRuleList().remove(rule);
    }

    public void showStaffInfo(UpmsEmpInfoDTO staff) {
        this.staff = staff;
        errorView.setVisibility(View.INVISIBLE);
        // The form and the confirm button are shown only once staff data has arrived.
        findView(R.id.scrollView_staff).setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        nameEdit.setText(staff.getName());

        EditText phone = (EditText) findView(R.id.et_add_phone);
        phone.setText(staff.getPhone());
        // The phone is shown but locked and drawn in the hint color.
        phone.setEnabled(false);
        phone.setTextColor(ContextCompat.getColor(context, R.color.text_hint));

        staffIdEdit.setText(staff.getOutEmpId());
        departmentView.setText(staff.getDeptName());

        ArrayList<UpmsRuleDto> ruleList = staff.getRuleList();
        if (ruleList != null) {
            // An explicit iterator is used so that iterator.remove can drop type 0 rules while
            // walking the list. These rules leave the staff object's list as well as the display.
            Iterator<UpmsRuleDto> iterator = ruleList.iterator();
            while (iterator.hasNext()) {
                UpmsRuleDto next = iterator.next();
                if (next.getType() == 0) {
                    iterator.remove();
                }
            }
            for (UpmsRuleDto rule : ruleList) {
                addRuleView(rule);
            }
        }
        // The setText calls above fire the text watchers, which set changed. Resetting the flag
        // here makes a freshly loaded form count as unchanged.
        changed = false;
    }

    public void onSubmitSuccess() {

    }

    private void addRuleView(UpmsRuleDto rule) {
        //添加View
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_staff_rule, rulesLayout, false);
        //规则和职员绑定
        layout.setTag(rule);
        //设置规则内容
        TextView rules = layout.findViewById(R.id.tv_staff_rule);
        rules.setText(rule.getSituationName()
                .concat("-")
                .concat(rule.getRuleName()));
        // A type 0 row shows the tv_rule_com marker and hides its delete button, so it cannot be
        // removed. Other rows get the delete listener.
        if (rule.getType() == 0) {
            //该规则不可删除
            layout.findViewById(R.id.tv_rule_com).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.tv_staff_delete).setVisibility(View.GONE);
        } else {
            //监听删除
            layout.findViewById(R.id.tv_staff_delete).setOnClickListener(this);
        }
        //添加View
        rulesLayout.addView(layout);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        UpmsRuleDto updateRuleDto;
        switch (requestCode) {
            case 1:
                department = (UpmsDeptDto) data.getSerializableExtra("department");
                departmentView.setText(department.getName());
                // Picking a department marks the form as changed, so a back press will offer to
                // save.
                changed = true;
                break;
            case 2:

                updateRuleDto = (UpmsRuleDto) data.getSerializableExtra("RuleInfo");
                // A staff member with no rules gets an empty list here, so the new rule can be
                // added to it.
                if (staff.getRuleList() == null) {
                    staff.setRuleList(new ArrayList<UpmsRuleDto>());
                }
                ArrayList<UpmsRuleDto> rules = staff.getRuleList();

                UpmsRuleDto result = null;
                for (UpmsRuleDto t : rules) {
                    // The first rule with the same situationId is replaced. It is removed along
                    // with the first row tagged with that situationId, and the new rule is
                    // appended at the end.
                    if (t.getSituationId() == updateRuleDto.getSituationId()) {
                        result = t;
                        break;
                    }
                }
                if (result != null) {
                    rules.remove(result);
                    int childCount = rulesLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        UpmsRuleDto v = (UpmsRuleDto) rulesLayout.getChildAt(i).getTag();
                        if (v.getSituationId() == result.getSituationId()) {
                            rulesLayout.removeView(rulesLayout.getChildAt(i));
                            break;
                        }
                    }
                }
                //原ruleList中没有新的
                rules.add(updateRuleDto);
                changed = true;
                // The type is set to 30 before addRuleView, so the new row is not type 0 and gets
                // a working delete button.
                updateRuleDto.setType(30);
                addRuleView(updateRuleDto);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden when the view is destroyed.
        hideSoftInput();
    }
}
