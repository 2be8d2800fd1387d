/*
 * Shows and edits the company settings page, which holds the company name, the super admin name
 * and a list of rules. loadData and the error view's retry both set the loading status and ask the
 * presenter for company info; showCompanyInfo and showError are the public entry points for that
 * result. Each rule is drawn as a row in rulesLayout, and the row is tagged with its UpmsRuleDto
 * so the rows and the rules list can be kept in step. A rule is added or replaced through the
 * rule-list screen, started for result with request code 1, and removed with a row's delete
 * button. Both of these set rulesChanged, so a back press then offers to save, and either save
 * path sends the current rules list to presenter.saveRules.
 */
package cn.gartania.business.module.staffmanager.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackSdk;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.CompanyInfo;
import cn.gartania.biz.common.DTO.response.UpmsRuleDto;
import cn.gartania.business.R;
import cn.gartania.commom.dialog.ConfirmDialog;
import cn.gartania.commom.view.BusinessErrorNoneView;

import java.util.ArrayList;
import java.util.List;

/**
 * The router can open this fragment by this path.
 */
@Route(path = "/business/enterpriseSeting")
public class CompanySettingFragment extends BaseFragment<CompanySettingPresenter> {
    private BusinessErrorNoneView errorView;
    private LinearLayout rulesLayout;
    private EditText companyNameEdit;
    /**
     * These are the rules shown on screen, one per row. The list stays null until a non-empty rule
     * list arrives or a rule is picked.
     */
    private List<UpmsRuleDto> rules;
    /**
     * An add or a delete sets this flag, and nothing here clears it. It decides whether the back
     * press shows the save dialog.
     */
    private boolean rulesChanged;

    @Override
    protected CompanySettingPresenter createPresenter() {
        return new CompanySettingPresenter(this);
    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company_setting;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadCompanyInfo();
    }

    private void loadCompanyInfo() {
        // The error view gets page status 4 before every request, on the first load and on each
        // retry.
        errorView.setPageStatus(4);
        presenter.getCompanyInfo();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // Only confirm and add-rule are wired here. Each row's delete button gets this listener in
        // addRuleView.
        setOnClickListeners(findView(R.id.tv_company_confirm), findView(R.id.tv_add_rule));

        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                loadCompanyInfo();
            }
        });
    }

    @Override
    protected void initTitle() {
        titleView.setText(context.getString(R.string.setting));
    }


    @Override
    protected void initViews() {
        companyNameEdit = (EditText) findView(R.id.et_company_name);
        errorView = (BusinessErrorNoneView) findView(R.id.business_error);
        rulesLayout = (LinearLayout) findView(R.id.ll_rules);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_staff_delete) {
            rulesChanged = true;
            // The delete button sits two levels below the inflated row, so its parent's parent is
            // the row view that carries the rule tag.
            View layout = (View) v.getParent().getParent();
            UpmsRuleDto rule = (UpmsRuleDto) layout.getTag();
            rulesLayout.removeView(layout);
            // The code removes the very object that tagged the row, so the list and the rows lose
            // the same entry.
            rules.remove(rule);

        } else if (id == R.id.tv_add_rule) {
            //埋点
            TrackSdk.onClick("J163168");
            // Request code 1 sends the picked rule to case 1 of onFragmentResult.
            startForResult(1, (BaseFragment) Router.getFragment("/businessCompany/ruleListVc"));


        } else if (id == R.id.tv_company_confirm) {
            // The list goes to the presenter as it is. It is null if the company had no rules and
            // none were added.
            presenter.saveRules(rules);

        } else if (id == R.id.toolbar_bt_back) {

            // The save dialog only appears after edits. Save sends the rules, and cancel leaves
            // through goBack.
            if (rulesChanged) {
                ConfirmDialog.show(context, context.getString(R.string.content_change), null, context.getString(R.string.cancel), context.getString(R.string.save), true, true, false, true, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public boolean onConfirm() {
                        presenter.saveRules(rules);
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

    public void showError() {
        errorView.setPageError();
    }

    public void showCompanyInfo(CompanyInfo info) {
        // The form and the confirm button only become visible once company data has arrived.
        errorView.setVisibility(View.INVISIBLE);
        setVisible(findView(R.id.scroll_company_setting), findView(R.id.tv_company_confirm));
        companyNameEdit.setText(info.getCompanyName());
        ((EditText) findView(R.id.et_admin_name)).setText(info.getSuperAdminName());

        //规则
        if (info.getRuleList() == null || info.getRuleList().size() == 0) {
            // With no rules, the method returns here and rules stays null. onFragmentResult
            // creates the list later if it is needed.
            return;
        }

        // The method keeps the list object from the info it received, so later adds and deletes
        // change that same list.
        rules = info.getRuleList();

        for (UpmsRuleDto rule : rules) {
            addRuleView(rule);
        }

    }

    /**
     * The row is inflated with attachToRoot false and then appended with addView. Its text reads
     * situationName-ruleName, for example "Overtime-Double pay".
     */
    private void addRuleView(UpmsRuleDto rule) {
        //添加View
        View view = LayoutInflater.from(context).inflate(R.layout.layout_staff_rule, rulesLayout, false);
        //规则和职员绑定
        view.setTag(rule);
        //设置规则内容
        TextView rules = view.findViewById(R.id.tv_staff_rule);
        rules.setText(rule.getSituationName()
                .concat("-")
                .concat(rule.getRuleName()));
        //监听删除
        view.findViewById(R.id.tv_staff_delete).setOnClickListener(this);
        //添加View
        rulesLayout.addView(view);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A null intent means no rule came back, so nothing changes.
        if (data == null) {
            return;
        }
        UpmsRuleDto updateRuleDto;
        switch (requestCode) {
            case 1:
                updateRuleDto = (UpmsRuleDto) data.getSerializableExtra("RuleInfo");
                if (rules == null) {
                    rules = new ArrayList<>();
                }
                // At most one earlier rule with the same situationId is removed. The break stops
                // the for-each loop straight after the removal, before it can go on over the
                // changed list.
                for (UpmsRuleDto ruleDto : rules) {
                    if (ruleDto.getSituationId() == updateRuleDto.getSituationId()) {
                        rules.remove(ruleDto);
                        break;
                    }
                }
                // The first row whose tagged rule has that situationId is dropped too. Picking a
                // rule for situation 5 when one already exists therefore replaces it.
                int childCount = rulesLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    UpmsRuleDto v = (UpmsRuleDto) rulesLayout.getChildAt(i).getTag();
                    if (v.getSituationId() == updateRuleDto.getSituationId()) {
                        rulesLayout.removeView(rulesLayout.getChildAt(i));
                        break;
                    }
                }
                // The new rule and its row are appended at the end, so a replaced rule moves to
                // the bottom of the list.
                rules.add(updateRuleDto);
                rulesChanged = true;
                addRuleView(updateRuleDto);

                break;

        }
    }
}
