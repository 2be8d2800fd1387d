/*
 * Binds each investment-history record to a row showing a label chosen by the record's flag, the
 * pay time and the amount, and gives the first row a top margin when the list has no header.
 */
package cn.gartania.business.module.company;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.biz.common.DTO.response.InvestList;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter<InvestList.DataBean> {


    public AccountAdapter(Context context, ArrayList<InvestList.DataBean> cars, int layoutId) {
        super(context, cars, layoutId);
    }


    @Override
    protected void convert(BaseHolder holder, InvestList.DataBean o, int i) {
        // Only without a header view does the row at index 0 get a 12dp top gap. Other rows are
        // reset to zero because recycled rows keep their old margins.
        if (headerView == null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.creatView(R.id.layout_item_pay).getLayoutParams();
            if (i == 0) {
                layoutParams.setMargins(0, SizeUtil.dpToPx(12, context), 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }

        holder.setText2(R.id.tv_first_name, getFlagText((o)))
                .setText2(R.id.tv_day, o.getPayTime())
                .setText2(R.id.tv_value, o.getSerialAmount());
    }

    /**
     * A null flag becomes "" first, because switching on a null String throws. Flag "1" shows the
     * record's type, "2" and "3" show fixed strings, and any other flag yields null.
     */
    private String getFlagText(InvestList.DataBean o) {
        String flag = "";
        if (o.getFlag() != null) {
            flag = o.getFlag();
        }
        switch (flag) {
            case "1":
                return o.getType();
            case "2":
                return CommonUtil.getContext().getString(R.string.give_as_a_present);
            case "3":
                return CommonUtil.getContext().getString(R.string.cash_out);
            default:
                return null;
        }
    }
}
