/*
 * Builds the add-staff form: name, phone, an optional staff id, a department and a list of picked
 * rules. The confirm button is enabled only while the trimmed name is non-empty and the phone
 * passes PhoneNOUtils.isMobileNO, and both conditions are checked again on every edit of either
 * field. The department comes from the arguments or from the department picker (request 1), and
 * rules come from the rule-list picker (request 2). Each rule is shown as a row tagged with its
 * DTO, and a new rule with an existing situationId replaces the old one. submit stamps every rule
 * with type 30, serializes the list to JSON and passes everything to presenter.addStaff.
 */
package cn.gartania.business.module.staffmanager.staffadd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.UpmsDeptDto;
import cn.gartania.biz.common.DTO.response.UpmsRuleDto;
import cn.gartania.business.R;
import cn.gartania.business.view.ClearTextWatcher;
import cn.gartania.commom.listener.SimpleTextWatcher;
import cn.gartania.commom.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加职员
 */
@Route(path = "/business/StaffAdd")
public class StaffAddFragment extends BaseFragment<StaffAddPresenter> {
    private TextView departmentView;
    private LinearLayout rulesLayout;
    private View confirmButton;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText staffIdEdit;
    /**
     * This list is created in initTitle. The delete, picker-result and submit paths all use it
     * directly.
     */
    private List<UpmsRuleDto> rules;
    /**
     * The department comes from the "department" argument or from the picker. It may still be null
     * when submit passes it on.
     */
    private UpmsDeptDto department;

    @Override
    protected StaffAddPresenter createPresenter() {
        return new StaffAddPresenter(this);
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // getSerializable returns null when the key is absent, which leaves the department label
        // empty.
        department = (UpmsDeptDto) savedInstanceState.getSerializable("department");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_staff;
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // The button starts out disabled because the watchers below only run when text changes.
        confirmButton.setEnabled(false);
        // nameEdit gets two watchers: this ClearTextWatcher and the enable check added below.
        nameEdit.addTextChangedListener(new ClearTextWatcher(nameEdit));
        setOnClickListeners(departmentView, findView(R.id.tv_add_rule), confirmButton);


        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmEnabled();
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmEnabled();
            }
        });

    }

    /**
     * The checks run in order. A name of "  " disables the button, and so does a non-empty name
     * with a phone that fails isMobileNO. Only when both pass is the button enabled. The name is
     * trimmed but the phone is not.
     */
    private void updateConfirmEnabled() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            confirmButton.setEnabled(false);
            return;
        }
        if (!PhoneNOUtils.isMobileNO(phoneEdit.getText().toString())) {
            confirmButton.setEnabled(false);
            return;
        }
        confirmButton.setEnabled(true);
    }

    @Override
    protected void initTitle() {
        titleView.setText(R.string.add_staff);
        // The rules list is created here, and the later click and result handlers expect it to be
        // non-null.
        rules = new ArrayList<>();
        if (department != null) {
            departmentView.setText(department.getName());
        }
    }


    @Override
    protected void initViews() {
        departmentView = (TextView) findView(R.id.tv_department);
        rulesLayout = (LinearLayout) findView(R.id.ll_rules);
        confirmButton = findView(R.id.tv_add_confirm);
        nameEdit = (EditText) findView(R.id.et_add_name);
        phoneEdit = (EditText) findView(R.id.et_add_phone);
        staffIdEdit = (EditText) findView(R.id.et_add_staff_id);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.tv_department) {
            // The keyboard is hidden before the picker screen opens.
            hideSoftInput();
            startForResult(1, (BaseFragment) Router.getFragment("/businessCompany/selectDeptVc"));

        } else if (id == R.id.tv_add_rule) {
            hideSoftInput();
            startForResult(2, (BaseFragment) Router.getFragment("/businessCompany/ruleListVc"));


        } else if (id == R.id.tv_staff_delete) {
            //删除View
            View layout = (View) v.getParent().getParent();
            // The row's tag is the rule it shows, so removing the row and then that object keeps
            // the view and the list matching.
            UpmsRuleDto rule = (UpmsRuleDto) layout.getTag();
            rulesLayout.removeView(layout);
            rules.remove(rule);


        } else if (id == R.id.tv_add_confirm) {
            submit();
        }

    }

    /**
     * 提交
     */
    private void submit() {

        // Name and staff id are sent untrimmed, and the staff id may be an empty string.
        String staffName = nameEdit.getText().toString();
        String staffPhone = phoneEdit.getText().toString();
        String staffId = staffIdEdit.getText().toString();

        // ruleJson stays null when no rules were picked, so the presenter gets null rather than an
        // empty array.
        String ruleJson = null;
        if (rules.size() > 0) {
            for (UpmsRuleDto dto : rules) {
                // Every rule is stamped with type 30 before serialization. This changes the same
                // DTOs that tag the rows.
                dto.setType(30);
            }

            ruleJson = JsonUtils.toJson(rules);
        }

        presenter.addStaff(staffName, staffPhone, ruleJson, department, staffId);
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
                // The picked department replaces any earlier one, and its name fills the label.
                department = (UpmsDeptDto) data.getSerializableExtra("department");
                departmentView.setText(department.getName());
                break;
            case 2:
                updateRuleDto = (UpmsRuleDto) data.getSerializableExtra("RuleInfo");
                // The code looks for an existing rule with the same situationId. For rules
                // [A(situation 1), B(situation 2)], picking C(situation 1) removes A and its row
                // and then appends C, which gives [B, C].
                UpmsRuleDto result = null;
                for (UpmsRuleDto t : rules) {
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
                rules.add(updateRuleDto);
                addRuleView(updateRuleDto);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden when the view is torn down, so it does not outlive the form.
        hideSoftInput();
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
        //监听删除
        layout.findViewById(R.id.tv_staff_delete).setOnClickListener(this);
        //添加View
        rulesLayout.addView(layout);
    }
}
