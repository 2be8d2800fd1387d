/*
 * Shows the person's selectable rules as an expandable list and returns the confirmed rule to the
 * hosting activity. newInstance stores situationId and ruleId, and initArguments reads them back.
 * requestData passes both to RuleListPersonPresenter.loadRules, which calls setSelectedPosition
 * and then showRules with the flattened list. The confirm view sends the adapter's selected rule
 * to presenter.confirmRule, whose success handler calls finishWithRule. dataList and adapter come
 * from BaseListFragment and are shared by the list callbacks here and the presenter's callbacks.
 */
package cn.gartania.company.moudle.rule.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsRuleInfo;

public class RuleListPersonFragment extends BaseListFragment<RuleListPersonPresenter, UpmsRuleInfo.UpmsRuleDto> {
    private int situationId;
    private long ruleId;
    private View confirmView;

    /**
     * The bundle keys "situationId" and "ruleId" must match the keys initArguments reads, or the
     * fragment starts with zero values.
     */
    public static RuleListPersonFragment newInstance(int situationId, long ruleId) {
        Bundle args = new Bundle();
        args.putInt("situationId", situationId);
        args.putLong("ruleId", ruleId);
        RuleListPersonFragment fragment = new RuleListPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RuleListPersonPresenter createPresenter() {
        return new RuleListPersonPresenter(this);
    }

    /**
     * The confirm view is only made visible here, once onDataLoaded has left at least one rule in
     * dataList; an empty result leaves it as the layout defines it.
     */
    public void showRules(UpmsRuleInfo rueDetailList) {
        onDataLoaded(rueDetailList);
        if (dataList.size() > 0) {
            confirmView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {
        situationId = arguments.getInt("situationId");
        ruleId = arguments.getLong("ruleId");
    }

    /**
     * For example, with ruleId 7, a returned rule with id 9 (or a null rule) finishes with
     * RESULT_OK and the rule under the "rule" extra, while a returned rule with id 7 just
     * finishes.
     */
    public void finishWithRule(CustomerRuleBean rule) {
        // An unchanged rule closes the page without a result
        if (rule == null || rule.getRuleId() != ruleId) {
            Intent intent = new Intent();
            intent.putExtra("rule", rule);
            fragmentActivity.setResult(Activity.RESULT_OK, intent);
            fragmentActivity.finish();
        } else {
            fragmentActivity.finish();
        }
    }

    /**
     * The presenter calls this before showRules, so the adapter already points at the applied rule
     * when the rows bind.
     */
    public void setSelectedPosition(int index) {
        ((RulePersonAdapter) adapter).setSelectedPosition(index);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(fragmentActivity.getString(R.string.company_car_rule));
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new RulePersonAdapter(fragmentActivity, dataList, R.layout.company_rv_item_rule);
    }

    @Override
    protected void requestData(int pageNo) {
        // situationId is passed as loadRules' first argument (its corpId), and ruleId is passed so
        // the matching rule can be preselected.
        presenter.loadRules(situationId, ruleId, pageNo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmView) {
            // The selection is the adapter's selectedPosition row; confirmRule ignores a null rule
            // and sends no request.
            RulePersonAdapter rulePersonAdapter = (RulePersonAdapter) adapter;
            UpmsRuleInfo.UpmsRuleDto selectedRule = rulePersonAdapter.getSelectedRule();
            presenter.confirmRule(selectedRule);
        }
    }

    @Override
    protected void initPresenter() {
        // Pull-to-refresh is switched off, so this screen loads pages only through the base list's
        // requestData.
        refreshLayout.setEnabled(false);
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View v, int position) {
                if (v.getId() == R.id.rv_rule) {
                    // Toggle the tapped rule and collapse the previously expanded one
                    int oldExpandedPositon = ((RulePersonAdapter) adapter).expandedPosition;
                    dataList.get(position).nativeIsOpen = !dataList.get(position).nativeIsOpen;
                    if (oldExpandedPositon != position) {
                        dataList.get(oldExpandedPositon).nativeIsOpen = false;
                        adapter.notifyItemChanged(oldExpandedPositon);
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        }, R.id.rv_rule);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // showRules and onClick compare against confirmView, so it has to be found here before any
        // data or click arrives.
        confirmView = findView(R.id.tv_rule_confirm);
        setClickListeners(confirmView);
    }

    @Override
    protected int getLayoutId() {
        // These base-list settings are made before the layout is inflated: an empty no-data text,
        // and page numbering that starts at 0.
        noDataText = "";
        firstPageNo = 0;
        return R.layout.company_frg_layout_person_rule;
    }

}
