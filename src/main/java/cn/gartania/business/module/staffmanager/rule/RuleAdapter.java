/*
 * Binds each rule DTO to a list row by putting its name into the rule text view; RuleFragment
 * builds this adapter over its rule list and listens for clicks on that text view.
 */
package cn.gartania.business.module.staffmanager.rule;

import android.content.Context;

import cn.gartania.biz.common.DTO.response.UpmsRuleInfo;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class RuleAdapter extends BaseAdapter<UpmsRuleInfo.UpmsRuleDto> {

    public RuleAdapter(Context context, ArrayList<UpmsRuleInfo.UpmsRuleDto> dataList, int resourceId) {
        super(context, dataList, resourceId);
    }

    @Override
    protected void convert(BaseHolder holder, UpmsRuleInfo.UpmsRuleDto upmsRuleDto, int position) {
        holder.setText(R.id.tv_item_rule, upmsRuleDto.getName());
    }
}
