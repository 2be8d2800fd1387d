/*
 * One pager page listing the rules of a single situation, paged by BaseListFragment and loaded
 * through RuleListPresenter. A row tap either toggles the rule's selection and forwards it to the
 * host RuleActivity, or expands the row while collapsing the one RuleAdapter last opened.
 */
package cn.gartania.company.moudle.rule;

import android.os.Bundle;
import android.view.View;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.RuleSituation;
import cn.gartania.company.dto.UpmsRuleInfo;

public class RuleListFragment extends BaseListFragment<RuleListPresenter, UpmsRuleInfo.UpmsRuleDto> {

    private RuleSituation situation;


    /**
     * The situation travels in the arguments Bundle so initArguments can restore it; requestData
     * needs its id.
     */
    public static RuleListFragment newInstance(RuleSituation situation) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("rulesituation", situation);
        RuleListFragment fragment = new RuleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        situation = (RuleSituation) bundle.getSerializable("rulesituation");
    }

    @Override
    protected int getLayoutId() {
        // Set alongside the layout: blank empty-state text and page numbering from 0.
        noDataText = "";
        firstPageNo = 0;
        return R.layout.company_frg_rule;
    }

    @Override
    protected void initPresenter() {
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View v, int position) {
                if (v.getId() == R.id.tv_item_rule) {
                    //修改当前数据的选中状态
                    UpmsRuleInfo.UpmsRuleDto item = dataList.get(position);
                    // Flipped before updateSelectedRules, which reads the flag to decide between
                    // adding and removing.
                    item.nativeIsSelect = !item.nativeIsSelect;
                    //修改选择的数据
                    ((RuleActivity) activity).updateSelectedRules(item);
                    adapter.notifyItemChanged(position);
                }
                if (v.getId() == R.id.rv_rule) {
                    // Example: row 2 is open and row 5 is tapped. Row 5 opens, row 2 is set
                    // closed, both are redrawn, and binding row 5 moves openPosition to 5. Tapping
                    // an open row again only flips it, because the old and new positions match.
                    int oldPosition = ((RuleAdapter) adapter).openPosition;
                    dataList.get(position).nativeIsOpen = !dataList.get(position).nativeIsOpen;
                    if (oldPosition != position) {
                        dataList.get(oldPosition).nativeIsOpen = false;
                        adapter.notifyItemChanged(oldPosition);
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        }, R.id.tv_item_rule, R.id.rv_rule);
    }

    @Override
    protected RuleListPresenter createPresenter() {
        return new RuleListPresenter(this);
    }


    public void showRules(UpmsRuleInfo ruleInfo) {
        onDataLoaded(ruleInfo);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new RuleAdapter(activity, dataList, R.layout.company_rv_item_rule);
    }

    @Override
    protected void requestData(int pageNo) {
        presenter.loadRules(situation.getSituationId(), pageNo);
    }


}
