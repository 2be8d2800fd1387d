/*
 * Shows and edits a company's settings: it loads the company info through the presenter, fills in
 * the company and super-admin names, and lists the company's rules as inflated rows. The user can
 * delete rows, replace the whole list from a rule picker opened with request code 1, and save the
 * list through the presenter. ruleList and rulesChanged are shared by the result handler, the
 * click handler and the back-button dialog. setListeners assigns the views, so it must run before
 * initView2 and reload touch errorView.
 */
package cn.gartania.company.moudle.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.view.BusinessErrorNoneView;
import cn.gartania.company.R;
import cn.gartania.company.dto.CompanyInfo;
import cn.gartania.company.dto.UpmsRuleDto;

import java.util.ArrayList;

@Route(path = "/businessCompany/enterpriseSeting")
public class CompanySettingFragment extends BaseFragment<CompanySettingPresenter> {

    private EditText companyNameEdit;

    private LinearLayout rulesLayout;

    private BusinessErrorNoneView errorView;

    /**
     * Stays null when the loaded info has no rules and no picker result has arrived, so saving
     * then sends no rule list.
     */
    private ArrayList<UpmsRuleDto> ruleList;

    /**
     * Set by any deletion or picker result, even one that returns the same rules; it only decides
     * whether leaving asks for confirmation.
     */
    private boolean rulesChanged;

    /**
     * The row is tagged with its dto so the delete handler can find which entry to drop from
     * ruleList; the label joins situation and rule name with a hyphen, e.g. situation "A" and rule
     * "B" give "A-B".
     */
    private void addRuleView(UpmsRuleDto dto) {
        View view = LayoutInflater.from(activity).inflate(R.layout.company_layout_staff_rule, rulesLayout, false);
        view.setTag(dto);
        TextView ruleText = view.findViewById(R.id.tv_staff_rule);
        ruleText.setText(dto.getSituationName().concat("-").concat(dto.getRuleName()));
        view.findViewById(R.id.tv_staff_delete).setOnClickListener(this);
        rulesLayout.addView(view);
    }

    /**
     * The error view is put into status 4 before the request; the presenter later answers with
     * showCompanyInfo or showLoadError.
     */
    private void reload() {
        errorView.setPageStatus(4);
        presenter.loadCompanyInfo();
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        setClickListeners(findView(R.id.tv_company_confirm)
                , findView(R.id.tv_add_rule));

        // Tapping the error view retries the same load.
        errorView.setClickListener(new BusinessErrorNoneView.ClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        reload();
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(activity.getString(R.string.company_setting));
    }

    public void showLoadError() {
        errorView.setPageError();
    }

    /**
     * Rule rows are appended to rulesLayout, and ruleList is replaced only when the response
     * carries a non-empty list; otherwise the previous ruleList is kept.
     */
    public void showCompanyInfo(CompanyInfo companyInfo) {
        errorView.setVisibility(View.INVISIBLE);
        setVisible(findView(R.id.scroll_company_setting)
                , findView(R.id.tv_company_confirm));
        companyNameEdit.setText(companyInfo.getCompanyName());
        EditText adminNameEdit = findView(R.id.et_admin_name);
        adminNameEdit.setText(companyInfo.getSuperAdminName());

        if (!(companyInfo.getRuleList() == null || companyInfo.getRuleList().size() == 0)) {
            ruleList = companyInfo.getRuleList();
            for (UpmsRuleDto dto : ruleList) {
                addRuleView(dto);
            }
        }

    }

    @Override
    protected CompanySettingPresenter createPresenter() {
        return new CompanySettingPresenter(this);
    }

    /**
     * Request code 1 matches the rule picker opened in onClick; a returned list replaces ruleList
     * and the rows are rebuilt from it, and a missing list leaves ruleList null with no rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            ruleList = data.getParcelableArrayListExtra("resultRuleInfo");
            rulesLayout.removeAllViews();
            rulesChanged = true;
            if (ruleList == null) {
                return;
            }
            for (UpmsRuleDto dto : ruleList) {
                addRuleView(dto);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_staff_delete) {
            rulesChanged = true;
            // The delete button sits two levels below the row root inflated in addRuleView, which
            // holds the dto tag; changing the row layout's nesting breaks this lookup.
            View parent = (View) (v.getParent().getParent());
            UpmsRuleDto dto = (UpmsRuleDto) parent.getTag();
            rulesLayout.removeView(parent);
            ruleList.remove(dto);
        } else if (id == R.id.tv_add_rule) {
            Tracker.track("J163168");
            // The current list goes to the picker under "RuleInfo" so it can start from the
            // existing selection; its answer comes back in onActivityResult with code 1.
            Router.build("/businessCompany/ruleListVc")
                    .withParcelableArrayList("RuleInfo", ruleList)
                    .navigation(activity, this, 1);
        } else if (id == R.id.tv_company_confirm) {//确认更改
            presenter.saveRules(ruleList);
        } else if (id == R.id.toolbar_bt_back) {
            // With unsaved rule changes a dialog opens: the left (cancel) button leaves without
            // saving, the right (save) button saves, and the presenter closes the screen only when
            // the save succeeds.
            if (rulesChanged) {
                DialogUtils.showConfirm(activity, activity.getString(R.string.company_content_change), null, activity.getString(R.string.cancel),
                        activity.getString(R.string.company_save), true, true, false, true, new DialogUtils.DialogListener() {
                            @Override
                            public boolean onLeftClick() {
                                finish();
                                return super.onLeftClick();
                            }

                            @Override
                            public boolean onRightClick() {
                                presenter.saveRules(ruleList);
                                return true;
                            }
                        });
            } else {
                finish();
            }

        }
    }


    @Override
    protected void initArguments(Bundle bundle) {

    }

    /**
     * Despite its name, this only looks up the views that the other methods use.
     */
    @Override
    protected void setListeners() {
        companyNameEdit = findView(R.id.et_company_name);
        errorView = findView(R.id.business_error);
        rulesLayout = findView(R.id.ll_rules);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_frg_company_setting;
    }


}
