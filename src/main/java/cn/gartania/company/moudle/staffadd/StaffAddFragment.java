/*
 * Builds the add-staff form and collects name, phone, staff id, department, rules, dispatch cities
 * and an automatic departure time. Confirm is enabled only while the trimmed name is non-empty and
 * the phone passes the mobile-number check. Three child screens feed the form by request code:
 * department picker 1 and city picker 3 answer through onFragmentResult, and the routed rule
 * picker 2 answers through onActivityResult. submit gathers the fields and hands them to the
 * presenter, which does the network call.
 */
package cn.gartania.company.moudle.staffadd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.DateUtils2;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.view.TimeWheelDialog;
import cn.gartania.company.R;
import cn.gartania.company.dto.CompanyCityDTO;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsRuleDto;
import cn.gartania.company.helper.CompanyCityNames;
import cn.gartania.company.helper.IllegalCharTextWatcher;
import cn.gartania.company.moudle.choice.ChoiceDepartFragment;
import cn.gartania.company.moudle.city.CompanyCityFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/businessCompany/StaffAdd")
public class StaffAddFragment extends BaseFragment<StaffAddPresenter> {

    private TextView departmentText;

    /**
     * Seeded from the "department" argument and replaced by the department picker; it may still be
     * null when submitted.
     */
    private UpmsDeptDto department;

    /**
     * Created empty in initData and reset to empty when the picker returns no list, so submit can
     * call size on it.
     */
    private ArrayList<UpmsRuleDto> ruleList;

    private LinearLayout rulesLayout;

    private View confirmButton;

    private EditText nameEdit;

    private EditText phoneEdit;

    private EditText staffIdEdit;

    // 员工可派车城市
    private TextView cityText;
    /**
     * Null until the city picker answers; an empty list is still serialized and sent.
     */
    private List<CompanyCityDTO> cities;

    private TextView departureTimeText;

    private TimeWheelDialog dateDialog;
    //离职时间
    private long departureTime = 0L;

    private void addRuleView(UpmsRuleDto dto) {
        View view = LayoutInflater.from(activity).inflate(R.layout.company_layout_staff_rule, rulesLayout, false);
        view.setTag(dto);
        TextView ruleText = view.findViewById(R.id.tv_staff_rule);
        ruleText.setText(dto.getSituationName()
                .concat("-")
                .concat(dto.getRuleName()));
        view.findViewById(R.id.tv_staff_delete).setOnClickListener(this);
        rulesLayout.addView(view);
    }

    /**
     * The name is checked after trimming, so "   " keeps confirm disabled; the phone is checked as
     * typed, without trimming.
     */
    private void updateConfirmState() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            confirmButton.setEnabled(false);
            return;
        }
        if (!PhoneNOUtils.isMobileNO(phoneEdit.getText().toString())) {
            confirmButton.setEnabled(false);
            return;
        }
        confirmButton.setEnabled(true);
    }

    /**
     * Each rule's type is set to TYPE_30 on the shared dto objects before serializing; no rules
     * gives a null rule string. The name is sent untrimmed even though validation trimmed it.
     */
    private void submit() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String staffId = staffIdEdit.getText().toString();
        String rulesStr = null;
        // 组装数据
        if (ruleList.size() > 0) {
            for (UpmsRuleDto ruleDto : ruleList) {
                ruleDto.setType(UpmsRuleDto.TYPE_30);
            }
            rulesStr = JsonUtils.toJson(ruleList);
        }
        String dispatchResources = cities == null ? null : JsonUtils.toJson(cities);
        Logger.i("StaffAdd", "departureTime:" + departureTime);
        presenter.addStaff(name, phone, rulesStr, department, staffId, dispatchResources, departureTime);
    }

    private void showCities() {
        String cityNames = CompanyCityNames.joinCityNames(cities);
        cityText.setText(cityNames);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The argument may be missing, and initData only shows a department name when one was
        // passed.
        department = (UpmsDeptDto) bundle.getSerializable("department");
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        // Confirm starts disabled because the text watchers only re-check the form after the first
        // edit.
        confirmButton.setEnabled(false);
        // The illegal-character watcher is added to nameEdit before the validation watcher.
        IllegalCharTextWatcher watcher = new IllegalCharTextWatcher(nameEdit);
        nameEdit.addTextChangedListener(watcher);
        setClickListeners(departmentText
                , findView(R.id.tv_add_rule)
                , confirmButton
                , cityText
                , departureTimeText);
        nameEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmState();
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmState();
            }
        });
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The department picker's result is expected to carry "depart"; its name replaces the
        // department label.
        if (requestCode == 1) {
            UpmsDeptDto department = (UpmsDeptDto) data.getSerializableExtra("depart");
            this.department = department;
            departmentText.setText(department.getName());
        } else if (requestCode == 3) {
            // The city picker returns its selection under "resultCity", which replaces cities
            // entirely before the label is refreshed.
            cities = (ArrayList<CompanyCityDTO>) data.getSerializableExtra("resultCity");
            showCities();
        }
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.company_add_staff);
        ruleList = new ArrayList<>();
        if (department != null) {
            departmentText.setText(department.getName());
        }
    }

    @Override
    protected StaffAddPresenter createPresenter() {
        return new StaffAddPresenter(this);
    }

    /**
     * Request code 2 matches the rule picker opened from tv_add_rule; rows are rebuilt from the
     * returned list, and a missing list becomes an empty one so later calls can still use
     * ruleList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 2) {
            ruleList = data.getParcelableArrayListExtra("resultRuleInfo");
            rulesLayout.removeAllViews();
            if (ruleList == null) {
                ruleList = new ArrayList<>();
                return;
            }
            for (UpmsRuleDto dto : ruleList) {
                addRuleView(dto);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_department) {
            hideSoftKeyboard();
            startFragmentForResult(1, new ChoiceDepartFragment());
        } else if (id == R.id.tv_add_rule) {
            hideSoftKeyboard();
            Router.build("/businessCompany/ruleListVc")
                    .withParcelableArrayList("RuleInfo", ruleList)
                    .navigation(activity, this, 2);
        } else if (id == R.id.tv_staff_delete) {
            // The delete button sits two levels below the row root that addRuleView tagged with
            // the dto.
            View parent = (View) (v.getParent().getParent());
            UpmsRuleDto dto = (UpmsRuleDto) parent.getTag();
            rulesLayout.removeView(parent);
            ruleList.remove(dto);
        } else if (id == R.id.tv_add_confirm) { //保存
            submit();
        }
        /*选择车辆派单城市*/
        else if (id == R.id.tv_city) {
            // The current cities go to the picker as JSON under "cityList" only when some were
            // chosen; otherwise the picker starts with no arguments.
            Bundle bundle = new Bundle();
            CompanyCityFragment fragment = new CompanyCityFragment();
            if (cities != null) {
                bundle.putString("cityList", JsonUtils.toJson(cities));
                fragment.setArguments(bundle);
            }
            startFragmentForResult(3, fragment);
        } else if (id == R.id.tv_departure_time) {
            showDatePicker();
        }

    }

    /**
     * The dialog is created once and reused, the isShowing check keeps a second tap from reopening
     * it, and the listener is set again on each opening.
     */
    private void showDatePicker() {
        if (dateDialog == null) {
            dateDialog = new TimeWheelDialog(getActivity(), false, 180);
        }
        if (dateDialog.isShowing()) {
            return;
        }
        dateDialog.show();
        dateDialog.setTitle("请选择自动离职时间", "");
        dateDialog.setListener(new TimeWheelDialog.OnTimeSelectListener() {
            @Override
            public void onConfirm(Calendar c) {
                // A null calendar leaves the previous choice untouched; otherwise the time is
                // stored in milliseconds and shown as text.
                if (c != null) {
                    try {
                        departureTime = c.getTimeInMillis();
                        Logger.i("StaffAdd", c.getTimeInMillis() + "");
                        departureTimeText.setText(DateUtils2.dateTimeFormat.format(c.getTime()));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // Clearing the choice resets departureTime to 0 and empties the label, so submit then
            // sends 0.
            @Override
            public void onNotYet() {
                //                人员在职
                departureTime = 0;
                departureTimeText.setText("");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftKeyboard();
    }

    /**
     * Besides looking up the views, this makes the departure-time row visible.
     */
    @Override
    protected void setListeners() {
        departmentText = findView(R.id.tv_department);
        rulesLayout = findView(R.id.ll_rules);
        confirmButton = findView(R.id.tv_add_confirm);
        nameEdit = findView(R.id.et_add_name);
        phoneEdit = findView(R.id.et_add_phone);
        staffIdEdit = findView(R.id.et_add_staff_id);
        cityText = findView(R.id.tv_city);
        departureTimeText = findView(R.id.tv_departure_time);
        // 显示离职时间选择
        View cityLayout = findView(R.id.company_departure_time_layout);
        cityLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_add_staff;
    }


}
