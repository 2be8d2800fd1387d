/*
 * Binds a situation's name, selected state and type label into a row, and holds the rule that
 * marks situations 7 and 8 as special.
 */
package cn.gartania.company.moudle.rule;

import android.view.View;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.RuleSituation;

/**
 * 标签适配器
 */
public class SituationAdapter extends BaseAdapter<RuleSituation> {

    protected SituationAdapter() {
        super(null, null, 0);
    }

    @Override
    protected void convert(BaseHolder holder, RuleSituation item, int position) {
        // INVISIBLE, unlike GONE, keeps the label's and the indicator's space so rows keep the
        // same width.
        holder.setText2(R.id.tv_item_situation, item.getName())
                .setSelected2(R.id.item_situation, item.isNativeisSeclect())
                .setVisibility2(R.id.tv_item_type, isSpecialSituation(item.getSituationId()) ? View.VISIBLE : View.INVISIBLE)
                .setVisibility2(R.id.v_item_situation, item.isNativeisSeclect() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * RuleActivity also uses this to decide whether a tab shows its type label.
     */
    public static boolean isSpecialSituation(long situationId) {
        return situationId == 7L || situationId == 8L;
    }
}
