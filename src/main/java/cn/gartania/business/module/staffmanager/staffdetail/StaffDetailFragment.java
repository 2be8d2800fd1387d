/*
 * Shows one staff member's record read-only, using the id from the fragment arguments, and offers
 * opening a rule's web page, changing the person and deleting the staff member. The presenter is
 * asked to load or delete, and the public bindStaffInfo and showPageError methods draw either the
 * loaded record or an error state. The fragment subscribes to EventBus in initListener and
 * unsubscribes in onDestroyView. A StaffCHange event only raises a flag, and the actual reload
 * happens in onPageResume.
 */
package cn.gartania.business.module.staffmanager.staffdetail;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.event.StaffCHange;
import cn.gartania.biz.common.DTO.response.UpmsEmpInfoDTO;
import cn.gartania.biz.common.DTO.response.UpmsRuleDto;
import cn.gartania.biz.common.WebJumper;
import cn.gartania.business.R;
import cn.gartania.commom.base.BasePresenter;
import cn.gartania.commom.dialog.ConfirmDialog;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/staffDetail")
public class StaffDetailFragment extends BaseFragment {
    /**
     * Read from the "staff_id" argument and used for loading, for the change screen and for
     * deleting; Bundle.getLong gives 0 when the key is absent.
     */
    private long staffId;
    /**
     * Set by bindStaffInfo; the rule-row click reads its customer number, and rule rows only exist
     * after a bind.
     */
    private UpmsEmpInfoDTO empInfo;
    private BusinessErrorNoneView errorView;
    /**
     * Raised by the StaffCHange subscriber and checked in onPageResume.
     */
    private boolean staffChanged;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected buildPresenter factory, so a subclass can override that
        // method to supply a different presenter.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_staff_detail;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        staffId = bundle.getLong("staff_id");
    }

    protected StaffDetailPresenter buildPresenter() {
        return new StaffDetailPresenter(this);
    }

    @Override
    protected void initListener(Bundle bundle) {
        // Paired with the unregister in onDestroyView so events stop reaching this fragment once
        // its view is gone.
        EventBus.getDefault().register(this);
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                // Retry puts the error view back into status 4, the same status set before every
                // load in this class, then reloads the same id.
                errorView.setPageStatus(4);
                ((StaffDetailPresenter) presenter).loadStaffDetail(staffId);
            }
        });
        // Both buttons are handled in onClick by their view id.
        setOnClickListeners(findView(R.id.tv_change_person),
          findView(R.id.tv_delete_staff));
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Reloads and hides both content containers behind the error view until bindStaffInfo
        // makes them visible again; once the flag is set, each later resume repeats this reload.
        if (staffChanged) {
            errorView.setPageStatus(4);
            ((StaffDetailPresenter) presenter).loadStaffDetail(staffId);
            errorView.setVisibility(View.VISIBLE);
            findView(R.id.scrollView_staff).setVisibility(View.INVISIBLE);
            findView(R.id.ll_staff_detail).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // First load of the record on page entry.
        errorView.setPageStatus(4);
        ((StaffDetailPresenter) presenter).loadStaffDetail(staffId);
    }

    @Override
    protected void initTitle() {
        TrackSdk.onShow("J163169",null);
        titleView.setText(context.getString(R.string.staff_detail));
    }

    @Override
    protected void initView() {
        // Kept in a field because the retry listener, loading, resume and bind all reach it.
        errorView = (BusinessErrorNoneView) findView(R.id.page_error_none);
    }

    public void showPageError() {
        // The error view itself picks the error state to show.
        errorView.setPageError();
    }

    /**
     * Reuses input fields in read-only form: each field is disabled, its compound drawables are
     * cleared and the add-rule entry is hidden, then cost centers and rules are rebuilt as child
     * rows.
     */
    public void bindStaffInfo(UpmsEmpInfoDTO data) {
        empInfo = data;
        errorView.setVisibility(View.INVISIBLE);
        findView(R.id.scrollView_staff).setVisibility(View.VISIBLE);
        findView(R.id.ll_staff_detail).setVisibility(View.VISIBLE);
        TextView name = (TextView) findView(R.id.tv_staff_name_first);
        name.setCompoundDrawables(null, null, null, null);
        TextView phone = (TextView) findView(R.id.tv_staff_phone_first);
        phone.setCompoundDrawables(null, null, null, null);
        EditText et = (EditText) findView(R.id.et_add_phone);
        et.setEnabled(false);
        et.setText(data.getPhone());
        et = (EditText) findView(R.id.et_add_name);
        et.setEnabled(false);
        // A null name is shown as an empty field rather than passed to setText.
        et.setText(data.getName() == null ? "" : data.getName());
        phone = (TextView) findView(R.id.tv_staff_phone_first);
        phone.setCompoundDrawables(null, null, null, null);
        et = (EditText) findView(R.id.et_add_staff_id);
        et.setEnabled(false);
        et.setHint("");
        et.setText(data.getOutEmpId());
        TextView department = (TextView) findView(R.id.tv_department);
        department.setCompoundDrawables(null, null, null, null);
        department.setText(data.getDeptName());
        findView(R.id.tv_add_rule).setVisibility(View.GONE);


        findView(R.id.tv_staff_cost_center).setVisibility(View.VISIBLE);
        LinearLayout ll = (LinearLayout) findView(R.id.ll_staff_cost_center);
        ll.setVisibility(View.VISIBLE);
        // Rows are cleared first so that a rebind after a resume reload does not stack duplicate
        // rows.
        ll.removeAllViews();
        ArrayList<String> costs = data.getCostCenterNames();
        // A null list is treated as empty so the placeholder row still appears.
        if (costs == null) {
            costs = new ArrayList<>();
        }
        if (costs.size() == 0) {
            // With attachToRoot true the placeholder is added directly, and the loop below then
            // runs zero times.
            LayoutInflater.from(context).inflate(R.layout.layout_iterm_no_costcenter, ll, true);
        }
        for (int i = 0; i < costs.size(); i++) {
            // Inflated without attaching so the text can be set before addView; two cost center
            // names give two rows in list order.
            View v = LayoutInflater.from(context).inflate(R.layout.layout_iterm_cost_center, ll, false);
            TextView tv = (TextView) v.findViewById(R.id.tv_coste_center);
            tv.setText(costs.get(i));
            ll.addView(v);
        }

        ll = (LinearLayout) findView(R.id.ll_rules);
        ll.removeAllViews();
        // With no rules the header is hidden and the container stays empty after removeAllViews.
        if (data.getRuleList() == null || data.getRuleList().size() == 0) {

            findView(R.id.tv_staff_car_rule).setVisibility(View.GONE);
        } else {
            findView(R.id.tv_staff_car_rule).setVisibility(View.VISIBLE);

            for (UpmsRuleDto rule : data.getRuleList()) {
                addRuleView(ll, rule);
            }
        }

    }

    /**
     * Builds one row per rule and stores the rule as the row's tag, which onClick reads back to
     * build the URL.
     */
    private void addRuleView(LinearLayout ll, UpmsRuleDto rule) {
        View v = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_staff_rule, ll, false);
        v.setTag(rule);
        TextView situationName = (TextView) v.findViewById(R.id.tv_staff_rule);
        // Situation "A" with rule "B" is shown as "A-B".
        String text = rule.getSituationName().concat("-").concat(rule.getRuleName());
        situationName.setText(text);
        View contener = v.findViewById(R.id.rv_staff_rules);
        // The fragment is the click handler, and onClick recognises these rows by the
        // rv_staff_rules id.
        contener.setOnClickListener(this);

        // For type 0 an extra label is shown; the name keeps a 138dp right margin and the label is
        // pulled 132dp left, so the label sits inside the space reserved beside the name.
        if (rule.getType() == 0) {
            View com = v.findViewById(R.id.tv_rule_com);
            com.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams)situationName.getLayoutParams()).rightMargin = SizeUtil.dpToPx(138);
            ((RelativeLayout.LayoutParams)com.getLayoutParams()).leftMargin = -SizeUtil.dpToPx(132);
        }

        // Rows here have the delete control hidden and img_staff_rule shown.
        v.findViewById(R.id.tv_staff_delete).setVisibility(View.GONE);
        v.findViewById(R.id.img_staff_rule).setVisibility(View.VISIBLE);
        ll.addView(v);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Rule rows open a web page whose query carries customer number, token, company number,
        // rule id, situation id and the situation name. Only the name is URI-encoded. The ids pass
        // through String.valueOf so MessageFormat inserts them as plain digits, since a raw number
        // 1234567 would be formatted as "1,234,567".
        if (id == R.id.rv_staff_rules) {//规则跳转
            UpmsRuleDto upmsRuleDto = (UpmsRuleDto) view.getTag();
            String url = MessageFormat
                .format("offical/permission/view?uid={0}&token={1}&companyNo={2}&ruleId={3}&situationId={4}&situationName={5}",
                        String.valueOf(empInfo.getCustomerNo()), UserManager.getToken(), UserManager.getCompanyNo(),
                        String.valueOf(upmsRuleDto.getRuleId()), String.valueOf(upmsRuleDto.getSituationId()),
                        Uri.encode(upmsRuleDto.getSituationName()));
            WebJumper.jump(url, true);

        } else if (id == R.id.tv_change_person) {
            TrackSdk.onClick("J163171");
            // The router resolves the path to a fragment, which receives the same "staff_id" key
            // this fragment reads.
            BaseFragment fragment = (BaseFragment) Router
                .navigate("/business/staffChange");
            Bundle b = new Bundle();
            b.putLong("staff_id", staffId);
            fragment.setArguments(b);
            startFragment(fragment);

        } else if (id == R.id.tv_delete_staff) {
            TrackSdk.onClick("J163170");
            // Deletion only starts from the confirm callback, after the user accepts the dialog.
            ConfirmDialog.show(context, context.getString(R.string.delete_staff_sure),
                            context.getString(R.string.delete_staff_content),
                            context.getString(R.string.cancel),
                            context.getString(R.string.delete), true, true, false, R.color.red_help_top, true,
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public boolean onConfirm() {
                                    ((StaffDetailPresenter) presenter).deleteStaff(staffId);
                                    return true;
                                }
                            });
        }
    }

    /**
     * Delivered on the main thread; it only sets the flag, so the reload waits until the page is
     * resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void staffCHange(StaffCHange event) {
        staffChanged = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
