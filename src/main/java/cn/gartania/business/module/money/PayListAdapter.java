/*
 * Binds payment records to rows of up to two amount lines under a day label, and opens a fee
 * detail web page when a row is tapped. convert picks an icon from the sign of the price
 * difference. It then writes the price difference, the company-paid amount and the online payment,
 * in that order, into the next free line through setData.
 */
package cn.gartania.business.module.money;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.AllMoney;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.UserManager;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PayListAdapter extends BaseAdapter<AllMoney.PayListBean> implements BaseAdapter.OnChildClickListener {
    /**
     * Set by convert just before each setData call; setData reads it as the amount prefix.
     */
    private String sign = "+";
    private BaseFragment fragment;
    private ArrayList<AllMoney.PayListBean> payList;

    public PayListAdapter(BaseFragment mcallHelpFragment, ArrayList<AllMoney.PayListBean> list, int rv_item_pay) {
        super(mcallHelpFragment.getContext(), list, rv_item_pay);
        fragment = mcallHelpFragment;
        payList = list;
        setChildClickListener(this, R.id.layout_item_pay);
    }

    @Override
    protected void convert(BaseHolder holder, AllMoney.PayListBean item, int position) {
        if (headerView == null) {
            View view = holder.creatView(R.id.layout_item_pay);
            // With no header view, the first row gets a 12 dp top margin and every other row is
            // set back to zero, since recycled rows keep their earlier margins.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (position == 0) {
                params.setMargins(0, SizeUtil.dpToPx(12f, context), 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
        }
        int index = 0;
        if (item.getPriceDifferences() > 0) {
            holder.setImageResource2(R.id.img_item_pay, R.drawable.c_icon_li_re);
            sign = "+";
            setData(holder, item.getPriceDifferencesDesc(), item.getPriceDifferences(), index++);
        }else {
            sign = "";
            if(item.getPriceDifferences() < 0){
                setData(holder, item.getPriceDifferencesDesc(), item.getPriceDifferences(), index++);
                holder.setImageResource2(R.id.img_item_pay, R.drawable.c_icon_li_charge);
            }else{
                holder.setImageResource2(R.id.img_item_pay, R.drawable.c_icon_li_pay);

            }
        }
        sign = "-";
        if(item.getBizFee() > 0){
            setData(holder, context.getString(R.string.company_pay), item.getBizFee(), index++);
        }
        if(item.getOnlinePayAmount() > 0){
            setData(holder, item.getOnlinePayMethodDesc(), item.getOnlinePayAmount(), index++);
        }
        // When no amount was written, the company-paid line is still shown, with no sign.
        if(index == 0){//应付为0
            sign = "";
            setData(holder, context.getString(R.string.company_pay), item.getBizFee(), index++);
        }
        if(index == 1){
            holder.setVisibility2(R.id.layout_second, View.GONE)
                    .setVisibility2(R.id.tv_first_value, View.GONE)
                    .setVisibility2(R.id.tv_value,View.VISIBLE);
        }
        holder.setText2(R.id.tv_day, item.getDayDescription());
        // The divider is hidden only on the last item of the list.
        if(payList.size()== position+1){
            holder.setVisibility2(R.id.line,View.GONE);
        }else{
            holder.setVisibility2(R.id.line,View.VISIBLE);
        }
    }

    private void setData(BaseHolder holder, String day, long value, int index){
        if(index == 0){
            holder.setText2(R.id.tv_first_name, day)
                    .setText2(R.id.tv_first_value, sign +PriceFormatter.formatPrice(value))
                    .setText2(R.id.tv_value, sign +PriceFormatter.formatPrice(value));
        }else if(index == 1){
            holder.setText2(R.id.tv_sencond_name, day)
                    .setText2(R.id.tv_sencond_value, sign + PriceFormatter.formatPrice(value))
                    .setVisibility2(R.id.layout_second, View.VISIBLE)
                    .setVisibility2(R.id.tv_first_value, View.VISIBLE)
                    .setVisibility2(R.id.tv_value,View.GONE);
        }
    }

    @Override
    public void onClick2(BaseHolder holder, View view, int index) {
        // If the order number is numeric, turning it into a string first keeps MessageFormat from
        // applying locale digit grouping.
        String url = MessageFormat.format("offical/fee/view?colorType=1&orderNo={0}&uid={1}&token={2}", String.valueOf(payList.get(index).getOrderNo()),
                UserManager.getUserId(), UserManager.getToken());
        WebLinkHelper.openWebPageWithTitle(url, true);
    }
}
