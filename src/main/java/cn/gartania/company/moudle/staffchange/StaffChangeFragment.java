/*
 * Edits an existing staff member in a form: once the view is ready it asks StaffChangePresenter to
 * load the employee whose id came in the arguments, and fillForm copies the result into the
 * inputs, city text, departure date and rule rows. The user changes the department, cities and
 * rules in other screens, whose results return by request code (1 department, 3 cities, 2 rules),
 * and sets a departure time in a date wheel. The changed flag records edits so that back can offer
 * to save. submitForm writes the inputs back into the loaded empInfo and passes it to the
 * presenter, with the chosen department and departure time. empInfo is set only by fillForm, and
 * the rule and submit actions read it.
 */
package cn.gartania.company.moudle.staffchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.session.TextWatcherAdapter;
import cn.gartania.commom.util.DateUtils2;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.view.BusinessErrorNoneView;
import cn.gartania.commom.view.TimeWheelDialog;
import cn.gartania.company.R;
import cn.gartania.company.dto.CompanyCityDTO;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsEmpInfoDTO;
import cn.gartania.company.dto.UpmsRuleDto;
import cn.gartania.company.helper.CompanyCityNames;
import cn.gartania.company.helper.IllegalCharTextWatcher;
import cn.gartania.company.moudle.choice.ChoiceDepartFragment;
import cn.gartania.company.moudle.city.CompanyCityFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@Route(path = "/businessCompany/staffChange")
public class StaffChangeFragment extends BaseFragment<StaffChangePresenter> {
    private BusinessErrorNoneView errorView;
    private EditText nameInput;
    private EditText staffIdInput;
    private TextView departmentView;
    private LinearLayout rulesContainer;
    private View confirmButton;
    private List<CompanyCityDTO> cities;
    private TextView cityView;
    private TextView departureTimeView;
    private TimeWheelDialog datePicker;

    private UpmsEmpInfoDTO empInfo;
    /**
     * Set by text edits and by adding or removing rules; only the back button reads it, to decide
     * whether to show the save prompt.
     */
    private boolean changed;
    /**
     * Stays null until a department is picked through request 1, and is passed to the save call as
     * it is.
     */
    private UpmsDeptDto selectedDept;
    private long staffId;

    /**
     * Epoch milliseconds, where 0 means no departure time; it comes from the loaded data, is set
     * by the date wheel and is reset by its "not yet" action.
     */
    private long departureTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_staff_change;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Bundle.getLong returns 0 when "staff_id" is absent, so a missing argument loads employee
        // 0.
        staffId = bundle.getLong("staff_id");
    }

    @Override
    protected void setListeners() {
        errorView = findView(R.id.page_error_none);
        confirmButton = findView(R.id.tv_add_confirm);
        nameInput = findView(R.id.et_add_name);
        staffIdInput = findView(R.id.et_add_staff_id);
        departmentView = findView(R.id.tv_department);
        departureTimeView = findView(R.id.tv_departure_time);
        rulesContainer = findView(R.id.ll_rules);
        cityView = findView(R.id.tv_city);
        LinearLayout tnameLin = findView(R.id.ll_staff_name);
        tnameLin.setFocusable(true);
        tnameLin.setFocusableInTouchMode(true);
        findView(R.id.company_departure_time_layout).setVisibility(View.VISIBLE);
    }

    @Override
    protected StaffChangePresenter createPresenter() {
        return new StaffChangePresenter(this);
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        // nameInput gets two watchers: this one for characters and the one below for the dirty
        // flag and the confirm button.
        nameInput.addTextChangedListener(new IllegalCharTextWatcher(nameInput));
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the error view back into the status used on the first load, then retries
                // the same request.
                errorView.setPageStatus(4);
                presenter.loadStaffInfo(staffId);
            }
        });
        nameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                changed = true;
                // The confirm button is enabled only for a name that is not blank after trimming,
                // so "  " disables it.
                confirmButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        staffIdInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                changed = true;
            }
        });
        // Every one of these views is routed to onClick below, which tells them apart by view id.
        setClickListeners(departmentView, findView(R.id.tv_add_rule), confirmButton, cityView, departureTimeView);
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.company_change_staff);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        errorView.setPageStatus(4);
        presenter.loadStaffInfo(staffId);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_department) {
            hideSoftKeyboard();
            startFragmentForResult(1, new ChoiceDepartFragment());
        } else if (i == R.id.tv_add_rule) {
            hideSoftKeyboard();
            // The current rule list goes to the rule screen, and its answer comes back to
            // onActivityResult under request code 2.
            Router.build("/businessCompany/ruleListVc").withParcelableArrayList("RuleInfo", empInfo.getRuleList()).navigation(activity, this, 2);
        } else if (i == R.id.tv_staff_delete) {
            removeRuleView(v);
        } else if (i == R.id.tv_add_confirm) {
            submitForm();
        } else if (i == R.id.tv_city) {
            CompanyCityFragment fragment = new CompanyCityFragment();
            // A previous city selection is sent as JSON under "cityList", but only when one
            // exists.
            if (cities != null) {
                Bundle bundle = new Bundle();
                String str = JsonUtils.toJson(cities);
                bundle.putString("cityList", str);
                fragment.setArguments(bundle);
            }
            startFragmentForResult(3, fragment);
        } else if (i == R.id.toolbar_bt_back) {
            // Without edits, back closes the page at once. Otherwise the left button closes it and
            // drops the edits, and the right button saves after the same blank-name check that the
            // confirm button uses.
            if (changed) {
                DialogUtils.showConfirm(activity, activity.getString(R.string.company_content_change), null, this.activity.getString(R.string.cancel),
                        this.activity.getString(R.string.company_save), true, true, false, true, new DialogUtils.DialogListener() {
                            @Override
                            public boolean onLeftClick() {
                                finish();
                                return super.onLeftClick();
                            }

                            @Override
                            public boolean onRightClick() {
                                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                                    ToastHelper.showMessage(StaffChangeFragment.this.activity.getString(R.string.company_name_is_not_null));
                                    return true;
                                }
                                submitForm();
                                return true;
                            }
                        });
            } else {
                finish();
            }
        } else if (i == R.id.tv_departure_time) {
            showDatePicker();
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A picker closed without a choice returns null data, which leaves the form unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                selectedDept = (UpmsDeptDto) data.getSerializableExtra("depart");
                departmentView.setText(selectedDept.getName());
                break;
            case 3:
                cities = (List<CompanyCityDTO>) data.getSerializableExtra("resultCity");
                showCities();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 2:
                rulesContainer.removeAllViews();
                changed = true;
                ArrayList<UpmsRuleDto> list = data.getParcelableArrayListExtra("resultRuleInfo");
                if (list == null) return;
                empInfo.setRuleList(list);
                for (UpmsRuleDto item : list) {
                    // Every returned rule is marked TYPE_30, so addRuleView gives each row a
                    // delete button, because only TYPE_0 rows hide it.
                    item.setType(UpmsRuleDto.TYPE_30);
                    addRuleView(item);
                }
                break;
        }
    }

    public void fillForm(UpmsEmpInfoDTO data) {
        this.empInfo = data;
        // Copied before the fields are filled, so the date wheel opens on the stored time.
        departureTime = data.getDepartureTime();
        errorView.setVisibility(View.INVISIBLE);
        findView(R.id.scrollView_staff).setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        nameInput.setText(data.getName());
        EditText phone = findView(R.id.et_add_phone);
        phone.setText(data.getPhone());
        // The phone is shown greyed out and cannot be edited, and submitForm never writes it back.
        phone.setEnabled(false);
        phone.setTextColor(ContextCompat.getColor(activity, R.color.text_hint));
        staffIdInput.setText(data.getOutEmpId());

        departmentView.setText(data.getDeptName());
        try {
            // If parsing throws, cities keeps its earlier value (null on the first load), and that
            // value is what gets joined for display.
            cities = JsonUtils.parseList(data.getPermanentCities(), CompanyCityDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = CompanyCityNames.joinCityNames(cities);
        cityView.setText(str);
        // A stored time of 0 means none was set, so the field is left empty.
        if (data.getDepartureTime() == 0) {
            departureTimeView.setText("");
        } else {
            try {
                String time = DateUtils2.chineseDateFormat.format(new Date(data.getDepartureTime()));
                departureTimeView.setText(time);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        ArrayList<UpmsRuleDto> upmsRuleDtos = data.getRuleList();
        if (upmsRuleDtos == null) {
            // The setText calls above fire the text watchers, which set changed, so it is cleared
            // here even on this early return.
            changed = false;
            return;
        }
        // company-wide rules (type 0) are not shown here
        Iterator<UpmsRuleDto> iterator = upmsRuleDtos.iterator();
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would throw.
        while (iterator.hasNext()) {
            UpmsRuleDto rule = iterator.next();
            if (rule.getType() == UpmsRuleDto.TYPE_0) {
                iterator.remove();
            }
        }
        for (UpmsRuleDto rule : upmsRuleDtos) {
            addRuleView(rule);
        }
        // Reset after all the setText calls, so a freshly loaded form counts as unedited.
        changed = false;
    }

    public void onLoadFailed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftKeyboard();
    }


    protected void submitForm() {
        // The name is stored untrimmed, although the confirm button's check trims it.
        empInfo.setName(nameInput.getText().toString());
        empInfo.setOutEmpId(staffIdInput.getText().toString());

        // citiesToJson turns a null or empty list into null instead of "[]".
        empInfo.setPermanentCities(citiesToJson(cities));
        presenter.saveStaffInfo(staffId, selectedDept, empInfo, departureTime);
    }

    private void addRuleView(UpmsRuleDto rule) {
        // The row is inflated without attaching it, so it takes rulesContainer's layout params,
        // and it is added explicitly at the end.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.company_layout_staff_rule, rulesContainer, false);
        // The tag links the row to its rule, so removeRuleView can remove the same object from
        // empInfo's list.
        itemView.setTag(rule);
        String situation = rule.getSituationName();
        if (situation == null) {
            situation = "";
        }
        ((TextView) itemView.findViewById(R.id.tv_staff_rule)).setText(situation.concat("-").concat(rule.getRuleName()));
        // TYPE_0 rows show the company marker and have no delete action. Other rows send delete
        // clicks to onClick and from there to removeRuleView.
        if (rule.getType() == UpmsRuleDto.TYPE_0) {
            itemView.findViewById(R.id.tv_rule_com).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_staff_delete).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.tv_staff_delete).setOnClickListener(this);
        }
        rulesContainer.addView(itemView);
    }

    private void removeRuleView(View delIcon) {
        changed = true;
        // The delete icon sits two levels below the tagged row root, so the layout must keep that
        // depth for this cast and getTag to work.
        View itemView = (View) delIcon.getParent().getParent();
        UpmsRuleDto rule = (UpmsRuleDto) itemView.getTag();
        rulesContainer.removeView(itemView);
        // The rule is removed by the tagged object, using List.remove(Object) and so the rule's
        // equals.
        empInfo.getRuleList().remove(rule);
    }

    private String citiesToJson(List<CompanyCityDTO> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return JsonUtils.toJson(list);
    }

    private void showCities() {
        String str = CompanyCityNames.joinCityNames(cities);
        cityView.setText(str);
    }

    private void showDatePicker() {
        // The dialog is created once and reused, but a new listener is set each time it opens.
        if (datePicker == null) {
            datePicker = new TimeWheelDialog(getActivity(), false, 180, true);
        }
        datePicker.show();
        datePicker.setTitle("请选择自动离职时间", "");
        datePicker.setListener(new TimeWheelDialog.OnTimeSelectListener() {
            @Override
            public void onConfirm(Calendar calendar) {
                if (calendar == null) return;
                try {
                    departureTime = calendar.getTimeInMillis();
                    Logger.i("StaffC", calendar.getTimeInMillis() + "");
                    String time = DateUtils2.dateTimeFormat.format(calendar.getTime());
                    departureTimeView.setText(time);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotYet() {
                departureTime = 0;
                departureTimeView.setText("");
            }
        });
        // The wheel is positioned on the stored time only when one is set; otherwise it keeps its
        // own default.
        if (departureTime > 0) {
            try {
                datePicker.setSelectedDate(new Date(departureTime));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
