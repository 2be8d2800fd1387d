/*
 * Binds each selectable online recharge option to a row, showing the option's display string in
 * tv_online and setting that view's selected state from the item's select flag.
 */
package cn.gartania.business.module.company;

import android.content.Context;

import cn.gartania.business.DTO.response.OnlineShowDTO;
import cn.gartania.business.DTO.response.SelectDTO;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class InvestOnlineAdapter extends BaseAdapter<SelectDTO<OnlineShowDTO>> {

    public InvestOnlineAdapter(Context context, ArrayList<SelectDTO<OnlineShowDTO>> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    protected void convert(BaseHolder holder, SelectDTO<OnlineShowDTO> item, int position) {
        holder.setText2(R.id.tv_online, item.getT().getShowString())
                .setSelected2(R.id.tv_online, item.isSelect())
        ;
    }
}
