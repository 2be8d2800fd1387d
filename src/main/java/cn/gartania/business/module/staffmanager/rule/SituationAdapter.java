/*
 * Renders each situation row with its name, and uses its isSeclect flag both to mark the text view
 * selected and to show the indicator view, which otherwise stays INVISIBLE and keeps its space;
 * RuleFragment toggles that flag and then notifies the adapter.
 */
package cn.gartania.business.module.staffmanager.rule;

import android.content.Context;
import android.view.View;

import cn.gartania.biz.common.DTO.response.RuleSituation;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class SituationAdapter extends BaseAdapter<RuleSituation> {

    public SituationAdapter(Context context, ArrayList<RuleSituation> dataList, int resourceId) {
        super(context, dataList, resourceId);
    }

    @Override
    protected void convert(BaseHolder holder, RuleSituation ruleSituation, int position) {
        holder.setText(R.id.tv_item_situation, ruleSituation.getName())
                .setSelected(R.id.tv_item_situation, ruleSituation.isSeclect())
                .setVisibility(R.id.v_item_situation, ruleSituation.isSeclect() ? View.VISIBLE : View.INVISIBLE);
    }
}
