/*
 * Binds each EstimatePrice to a row in the call-more list: car name, label, optional ad line,
 * price text, self-pay and discount amounts, check mark and pregnant-car tag. It also locates the
 * first entry flagged as a pregnant-car order and reports whether that row's check view is
 * currently selected, which CallMorePanel uses for isPregnantCarSelected.
 */
package cn.gartania.business.module.waiting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.business.R;
import cn.gartania.business.module.confirm.ConfirmAdapter;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.ViewUtils2;

import java.util.ArrayList;

public class WaitingAdapter extends BaseAdapter<EstimatePrice> {

    /**
     * A single ad is shown on every row while set; CallMorePanel.showPrices resets it to null.
     */
    private AdInfo adInfo;

    public WaitingAdapter(Context context, ArrayList<EstimatePrice> datas, int idLayout) {
        super(context, datas, idLayout);
    }

    @Override
    protected void convert(BaseHolder holder, EstimatePrice data, int position) {
        CarType.BizsBean bizVO = data.getBizVO();
        // pregnantOrderFlag 1 marks a pregnant-car entry and shows its type tag.
        final boolean pregnantCar = data.getPregnantOrderFlag() == 1;

        // Records a show event on every bind of a matching row, so scrolling a row back into view
        // records it again.
        try {
            if (TextUtils.equals("专车", datas.get(position).getBizVO().getTabName())){
                Tracker.trackShow("J161206", "");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        holder.setText2(R.id.tv_car_number, bizVO.getTabName())
                .setText2(R.id.tv_car_desc, bizVO.getTypeLabel())
                .setVisibility2(R.id.tv_car_desc, TextUtils.isEmpty(bizVO.getTypeLabel()) ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_ad_info, adInfo == null ? null : adInfo.getLinkWord())
                .setVisibility2(R.id.tv_ad_info, adInfo == null ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_price, ConfirmAdapter.formatPayPrice(data))
                .setText2(R.id.tv_about, CommonUtil.getContext().getString(data.isFixedPrice() ? R.string.one_price : R.string.bs_predict_))
                .setText2(R.id.tv_price_self, PriceFormatter.formatPrice(ConfirmAdapter.personalPayPrice(data)))
                .setVisibility2(R.id.ll_price_self, ConfirmAdapter.personalPayPrice(data) > 0 ? View.VISIBLE : View.GONE)
                .setText2(R.id.tv_preferential_price, PriceFormatter.formatPrice(ConfirmAdapter.discountAmount(data)))
                .setVisibility2(R.id.ll_preferential_price, ConfirmAdapter.discountAmount(data) > 0 ? View.VISIBLE : View.GONE)
                .setSelected2(R.id.iv_check, bizVO.isTypeDefaultChoose())
                .setVisibility2(R.id.tv_car_type_tag, !pregnantCar ? View.GONE : View.VISIBLE)
        ;

        // Selected rows get an info icon before the price note.
        TextView tvAbout = (TextView) holder.creatView(R.id.tv_about);
        Drawable drawable = null;
        if (bizVO.isTypeDefaultChoose()) {
            drawable = ViewUtils2.getScaledDrawable(context, R.drawable.bs_icon_infor_normal);
        }
        // Unselected rows set a null drawable, which clears an icon left behind by a recycled
        // holder.
        tvAbout.setCompoundDrawables(drawable, null, null, null);
    }

    public int getPregnantOrderPosition(){
        // Returns the first flagged index; with the flag on entries 2 and 4 it returns 2, and with
        // none it returns -1.
        if(datas != null && datas.size() >= 1){
            for(int i = 0; i < datas.size(); i++){
                if(datas.get(i).getPregnantOrderFlag() == 1){
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isPregnantItemSelected(RecyclerView recyclerView){
        boolean isSelected = false;
        // Reports the selection of the bound check view rather than isTypeDefaultChoose; any
        // failure, such as an unbound holder, leaves the result false.
        try {
            int pregnantPosition = getPregnantOrderPosition();
            if(pregnantPosition != -1){
                BaseHolder pregnantHolder = (BaseHolder) recyclerView.findViewHolderForAdapterPosition(pregnantPosition);
                View view = pregnantHolder.creatView(R.id.iv_check);
                if(view.isSelected()){
                    isSelected = true;
                }
            }
        } catch (Throwable throwable) {
            // holder 可能为空（item 不在屏幕内）
        }
        return isSelected;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
