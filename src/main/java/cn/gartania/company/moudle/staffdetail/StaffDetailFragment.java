/*
 * Shows one staff member's details read-only and lets the user change the person or delete the
 * staff member. The fragment reads the staff id from its arguments and asks StaffDetailPresenter
 * to load the record. The presenter calls back fillStaffInfo on success or showError on failure,
 * and errorView covers the content until data arrives. A StaffCHange event from EventBus only
 * raises needRefresh, and the reload happens the next time onShown runs. Clicking a rule row opens
 * a web page, while the change and delete buttons hand the same id to the staffChange route or to
 * the presenter.
 */
package cn.gartania.company.moudle.staffdetail;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.DateUtils2;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.view.BusinessErrorNoneView;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsEmpInfoDTO;
import cn.gartania.company.dto.UpmsRuleDto;
import cn.gartania.company.dto.event.StaffCHange;
import cn.gartania.company.helper.CompanyCityNames;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/businessCompany/staffDetail")
public class StaffDetailFragment extends BaseFragment<StaffDetailPresenter> {

    private UpmsEmpInfoDTO staffInfo;
    /**
     * Key of the record. It is read once from the arguments and reused for every load, for the
     * delete and for the change screen.
     */
    private long staffId;
    private BusinessErrorNoneView errorView;
    /**
     * Set by the EventBus handler, which runs in thread mode MAIN, and consumed in onShown, so
     * both run on the main thread.
     */
    private boolean needRefresh;

    @Override
    protected void initArguments(Bundle bundle) {
        // Bundle.getLong returns 0 when staff_id is absent, so a missing argument loads id 0
        // instead of failing.
        staffId = bundle.getLong("staff_id");
    }

    @Override
    protected void initView2(Bundle bundle) {
        // This registration is paired with the unregister in onDestroyView. EventBus throws if the
        // same subscriber registers twice, so initView2 must not run again without that teardown.
        // errorView must already be set by setListeners, or the next line throws.
        EventBus.getDefault().register(this);
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                // Retry sets the same page status used before every load, then reloads the same
                // id.
                errorView.setPageStatus(4);
                presenter.loadStaffDetail(staffId);
            }
        });
        setClickListeners(
                findView(R.id.tv_change_person),
                findView(R.id.tv_delete_staff));
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // This is the first load for the view. Later loads come from the retry button or from
        // onShown after a StaffCHange event.
        errorView.setPageStatus(4);
        presenter.loadStaffDetail(staffId);
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (needRefresh) {
            // The flag is cleared before loading, so a second onShown without a new event does not
            // reload.
            needRefresh = false;
            errorView.setPageStatus(4);
            presenter.loadStaffDetail(staffId);
            // The content is hidden and the error view shown until fillStaffInfo swaps them back,
            // so stale data is not visible while reloading.
            errorView.setVisibility(View.VISIBLE);
            findView(R.id.scrollView_staff).setVisibility(View.INVISIBLE);
            findView(R.id.ll_staff_detail).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        Tracker.trackPage("J163169", null);
        toolbarTitle.setText(activity.getString(R.string.company_staff_detail));
    }

    public void showError() {
        errorView.setPageError();
    }

    /**
     * Called by the presenter when a load succeeds. Each call rebuilds the whole screen, so a
     * reload after a refresh replaces the earlier content.
     */
    public void fillStaffInfo(UpmsEmpInfoDTO dto) {
        staffInfo = dto;
        // Reverses the visibility set in onShown: the error view is hidden and the content shown.
        errorView.setVisibility(View.INVISIBLE);
        findView(R.id.scrollView_staff).setVisibility(View.VISIBLE);
        findView(R.id.ll_staff_detail).setVisibility(View.VISIBLE);
        // Throughout this method, compound drawables and hints are cleared and the inputs
        // disabled, which turns the shared form layout into a read-only display.
        TextView tvStaffNameFirst = (TextView) findView(R.id.tv_staff_name_first);
        tvStaffNameFirst.setCompoundDrawables(null, null, null, null);

        TextView tvStaffPhoneFirst = (TextView) findView(R.id.tv_staff_phone_first);
        tvStaffPhoneFirst.setCompoundDrawables(null, null, null, null);
        EditText etAddPhone = (EditText) findView(R.id.et_add_phone);
        etAddPhone.setEnabled(false);
        etAddPhone.setText(dto.getPhone());

        EditText etAddName = (EditText) findView(R.id.et_add_name);
        etAddName.setEnabled(false);
        // A null name becomes empty text.
        etAddName.setText(dto.getName() == null ? "" : dto.getName());
        tvStaffPhoneFirst.setCompoundDrawables(null, null, null, null);

        EditText etAddStaffId = (EditText) findView(R.id.et_add_staff_id);
        etAddStaffId.setEnabled(false);
        etAddStaffId.setHint("");
        etAddStaffId.setText(dto.getOutEmpId());

        TextView tvDepartment = (TextView) findView(R.id.tv_department);
        tvDepartment.setCompoundDrawables(null, null, null, null);
        tvDepartment.setHint("");
        tvDepartment.setText(dto.getDeptName());

        TextView tvCity = (TextView) findView(R.id.tv_city);
        tvCity.setCompoundDrawables(null, null, null, null);
        tvCity.setHint("");
        // The city names come from a JSON string that CompanyCityNames joins into one line.
        tvCity.setText(CompanyCityNames.joinCityNamesFromJson(dto.getPermanentCities()));

        findView(R.id.tv_add_rule).setVisibility(View.GONE);

        TextView tvDepartureTime = (TextView) findView(R.id.tv_departure_time);
        tvDepartureTime.setCompoundDrawables(null, null, null, null);
        // A departure time of 0 means none is set, and a fixed placeholder text is shown aligned
        // to the end. Otherwise the epoch milliseconds are formatted as a date, a fixed suffix is
        // appended, and the text is left-aligned.
        if (dto.getDepartureTime() == 0) {
            tvDepartureTime.setText("未设置");
            tvDepartureTime.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            try {
                tvDepartureTime.setText(DateUtils2.dateTimeFormat.format(new Date(dto.getDepartureTime())) + "，离职后无法使用企业版");
                tvDepartureTime.setGravity(Gravity.CENTER_VERTICAL);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        findView(R.id.tv_staff_cost_center).setVisibility(View.VISIBLE);
        LinearLayout llCostCenter = (LinearLayout) findView(R.id.ll_staff_cost_center);
        llCostCenter.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated fills from stacking rows.
        llCostCenter.removeAllViews();
        ArrayList<String> cs = dto.getCostCenterNames();
        // A null list is treated as empty.
        cs = cs != null ? cs : new ArrayList<String>();
        if (cs.size() == 0) {
            // For an empty list the placeholder layout is attached directly (attachToRoot true),
            // and the loop below then runs zero times.
            LayoutInflater.from(activity).inflate(R.layout.company_layout_iterm_no_costcenter, llCostCenter, true);
        }
        for (int i = 0; i < cs.size(); i++) {
            // Rows are inflated with attachToRoot false, so the returned view is the row itself,
            // and it is then added explicitly.
            View csView = LayoutInflater.from(activity).inflate(R.layout.company_layout_iterm_cost_center, llCostCenter, false);
            TextView textView = csView.findViewById(R.id.tv_coste_center);
            textView.setText(cs.get(i));
            llCostCenter.addView(csView);
        }


        LinearLayout llRules = (LinearLayout) findView(R.id.ll_rules);
        llRules.removeAllViews();
        // With no rules the section header is hidden and the cleared container stays empty.
        if (dto.getRuleList() == null || dto.getRuleList().size() == 0) {
            findView(R.id.tv_staff_car_rule).setVisibility(View.GONE);
        } else {
            findView(R.id.tv_staff_car_rule).setVisibility(View.VISIBLE);
            for (UpmsRuleDto ruleDto : dto.getRuleList()) {
                addRuleView(llRules, ruleDto);
            }
        }
    }

    @Override
    protected StaffDetailPresenter createPresenter() {
        return new StaffDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_staff_detail;
    }

    /**
     * Requires non-null situation and rule names, because String.concat throws on null. The row
     * text reads "situation-rule". The rule is stored as the row's tag, and this fragment is the
     * click listener.
     */
    private void addRuleView(LinearLayout rulesContainer, UpmsRuleDto ruleDto) {
        View view = LayoutInflater.from(activity).inflate(R.layout.company_layout_staff_rule, rulesContainer, false);
        view.setTag(ruleDto);
        TextView tvRule = view.findViewById(R.id.tv_staff_rule);
        tvRule.setText(ruleDto.getSituationName().concat("-").concat(ruleDto.getRuleName()));
        view.findViewById(R.id.rv_staff_rules).setOnClickListener(this);
        // TYPE_0 rules show an extra label. The rule text reserves 138dp on its right, and the
        // label is pulled 132dp left into that space. The layout params are changed before the row
        // is attached, so the first layout uses them.
        if (ruleDto.getType() == UpmsRuleDto.TYPE_0) {
            View tvCom = view.findViewById(R.id.tv_rule_com);
            tvCom.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) tvRule.getLayoutParams()).rightMargin = SizeUtil.dpToPx(138.0f);
            ((RelativeLayout.LayoutParams) tvCom.getLayoutParams()).leftMargin = -SizeUtil.dpToPx(132.0f);
        }
        // The delete control is hidden and the image is shown in its place.
        view.findViewById(R.id.tv_staff_delete).setVisibility(View.GONE);
        view.findViewById(R.id.img_staff_rule).setVisibility(View.VISIBLE);
        rulesContainer.addView(view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rv_staff_rules) {
            UpmsRuleDto ruleDto = (UpmsRuleDto) v.getTag();
            // The ids go through String.valueOf because MessageFormat would otherwise format
            // numbers with grouping, for example 1234567 as "1,234,567". Only the situation name
            // goes through Uri.encode, so spaces or non-ASCII characters in it are
            // percent-encoded. The user id, token and company number are inserted as they are.
            String url = MessageFormat.format("offical/permission/view?uid={0}&token={1}&companyNo={2}&ruleId={3}&situationId={4}&situationName={5}",
                    UserManager.getUserId(), UserManager.getToken(), UserManager.getCompanyNo(),
                    String.valueOf(ruleDto.getRuleId()),
                    String.valueOf(ruleDto.getSituationId()),
                    Uri.encode(ruleDto.getSituationName()));
            WebLinkHelper.openWebPageWithTitle(url,true);
        } else if (id == R.id.tv_change_person) {
            Tracker.trackClick("J163171");
            // The route result is cast to BaseFragment, so the route must resolve to one. It
            // receives the id under the same staff_id key that initArguments reads.
            BaseFragment staffChange = (BaseFragment) Router.navigation("/businessCompany/staffChange");
            Bundle bundle = new Bundle();
            bundle.putLong("staff_id", staffId);
            staffChange.setArguments(bundle);
            pushFragment(staffChange);
        } else if (id == R.id.tv_delete_staff) {
            Tracker.trackClick("J163170");
            // The right button of the confirmation starts the delete. The presenter shows loading,
            // closes this fragment on success and otherwise reports the error.
            DialogUtils.showConfirm(activity, activity.getString(R.string.company_delete_staff_sure),
                    activity.getString(R.string.company_delete_staff_content),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.company_delete),
                    true, true, false, R.color.company_red_help_top, true, new DialogUtils.DialogListener() {
                        @Override
                        public boolean onRightClick() {
                            presenter.deleteStaff(staffId);
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This only marks the data as stale. The reload waits for onShown, so a hidden fragment does
     * not load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffCHange(StaffCHange event) {
        needRefresh = true;
    }

    @Override
    protected void setListeners() {
        // Looks up errorView. initView2 and onViewReady both use it, so they depend on this
        // running first. It also makes the departure time row visible, and fillStaffInfo later
        // fills it.
        errorView = (BusinessErrorNoneView) findView(R.id.page_error_none);
        findView(R.id.company_departure_time_layout).setVisibility(View.VISIBLE);
    }
}
