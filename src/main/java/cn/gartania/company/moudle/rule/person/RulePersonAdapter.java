/*
 * Binds each rule row: the rule name, its selected state, the arrow rotation and, for open rows,
 * the rule content. It keeps one selectedPosition and one expandedPosition, both refreshed as rows
 * bind. The fragment reads expandedPosition to collapse rows and calls getSelectedRule on confirm.
 * Tapping a rule name moves the single selection.
 */
package cn.gartania.company.moudle.rule.person;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsRuleInfo;
import cn.gartania.company.moudle.rule.RuleAdapter;

import java.util.ArrayList;

public class RulePersonAdapter extends BaseAdapter<UpmsRuleInfo.UpmsRuleDto> {

    /**
     * Index into datas of the selected row. It is set by the presenter through
     * setSelectedPosition, by a name tap, or by convert when a selected row binds.
     */
    protected int selectedPosition;
    protected int expandedPosition;

    public RulePersonAdapter(Context context, ArrayList<UpmsRuleInfo.UpmsRuleDto> datas, int layoutId) {
        super(context, datas, layoutId);
        setChildClickListener(new OnChildClickListener() {
            @Override
            public void onClick2(BaseHolder holder, View v, int position) {
                // Tapping an already selected row does nothing. For example, with row 1 selected,
                // tapping row 3 selects 3, clears 1 and redraws both.
                UpmsRuleInfo.UpmsRuleDto rule = RulePersonAdapter.this.datas.get(position);
                if (rule.nativeIsSelect) {
                    return;
                }
                rule.nativeIsSelect = true;

                RulePersonAdapter.this.datas.get(selectedPosition).nativeIsSelect = false;
                notifyItemChanged(selectedPosition);

                selectedPosition = position;
                notifyItemChanged(position);
            }
        }, R.id.tv_item_rule);
    }

    @Override
    protected void convert(BaseHolder holder, UpmsRuleInfo.UpmsRuleDto rule, int position) {
        holder.setText2(R.id.tv_item_rule, rule.ruleName)
                .setSelected2(R.id.tv_item_rule, rule.nativeIsSelect)
                .setRotation2(R.id.iv_rule, rule.nativeIsOpen ? 0 : 180)
                .setVisibility2(R.id.ll_rule_content, rule.nativeIsOpen ? View.VISIBLE : View.GONE);
        // Because positions are recorded as rows bind, they follow the nativeIsSelect and
        // nativeIsOpen flags in the data.
        if (rule.nativeIsSelect) {
            selectedPosition = position;
        }
        if (!rule.nativeIsOpen) {
            return;
        }
        expandedPosition = position;
        // The rule content is filled only for open rows; closed rows return early with the content
        // view hidden.
        LinearLayout ruleView = (LinearLayout) holder.creatView(R.id.ll_rule_content);
        RuleAdapter.bindRuleContent(ruleView, datas.get(position));
    }

    public UpmsRuleInfo.UpmsRuleDto getSelectedRule() {
        return datas.get(selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
