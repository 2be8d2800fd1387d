/*
 * Binds personal coupon rows for a selection list. Each row shows a discount or amount value with
 * its unit, its titles, use type, validity range and limit text. A row is marked selected when its
 * coupon id equals the id given to setSelectedCouponId, and disabled coupons stay in the list but
 * are dimmed and disabled.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.PayPersonCoupon;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.PriceFormatter;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 优惠券列表adapter
 *
 */
public class CounponAdapterDialog extends BaseAdapter<PayPersonCoupon> {

    private String selectedCouponId;

    /**
     * @param datas    数据
     * @param layoutId 布局文件
     */
    public CounponAdapterDialog(Context context, ArrayList<PayPersonCoupon> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(BaseHolder holder, PayPersonCoupon datum, int pos) {
        int couponType = datum.getType();
        String couponPriceText;
        String couponPriceUnitText;
        // Type 1 is a discount coupon: getDiscount is scaled by 0.1 and printed with one decimal,
        // so 85 shows as 8.5 with the 折 unit. Every other type is treated as an amount coupon.
        if (couponType == 1) {//折扣券展示
            couponPriceText = String.format("%.1f", (float) datum.getDiscount() * 0.1f);
            couponPriceUnitText = "折";
        } else {//减免券展示
            // Whole multiples of 100 print as the quotient with no decimals, so 1500 shows 15; any
            // other amount goes through PriceFormatter.
            if (datum.getMoney() % 100L == 0) {
                couponPriceText = "" + datum.getMoney() / 100L;
            } else {
                couponPriceText = PriceFormatter.formatPrice(datum.getMoney());
            }
            couponPriceUnitText = "元";
        }
        holder.setText2(R.id.tv_coupon, couponPriceText)
                .setText2(R.id.tv_coupon_yuan, couponPriceUnitText)
                .setText2(R.id.tv_coupon_department, datum.getTitleTwo())
                .setText2(R.id.tv_coupon_name, datum.getCouponTitle())
                .setText2(R.id.tv_type, datum.getUseType())
                .setText2(R.id.tv_coupon_time, getValidityText(datum))
                .setText2(R.id.tv_coupon_instructions, datum.getLimitCopyWriter())
                .setVisibility2(R.id.iv_person_select, isSelected(datum) ? View.VISIBLE : View.GONE)
                .setSelected2(R.id.rv_coupon, isSelected(datum));
        View view = holder.creatView(R.id.rv_coupon);
        // Any nonzero disable flag counts as disabled, so the row drops to half opacity and is set
        // not enabled.
        view.setAlpha(datum.getDisable() == 0 ? 1.0f : 0.5f);
        view.setEnabled(datum.getDisable() == 0);
    }


    /**
     * 有效时间
     */
    private String getValidityText(PayPersonCoupon mPayCoupon) {

        // Both dates use the same pattern string resource, then fill the two placeholders of the
        // start–end template in that order.
        String startTime = DateUtil2.formatWithPattern(CommonUtil.getContext().getString(R.string.time_y_md_point), mPayCoupon.getEffectDate());
        String endTime = DateUtil2.formatWithPattern(CommonUtil.getContext().getString(R.string.time_y_md_point), mPayCoupon.getExpireDate());
        return MessageFormat.format(context.getString(R.string.bs_time_start_end_person_coupon), startTime, endTime);
    }

    private boolean isSelected(PayPersonCoupon mPayCoupon) {
        // A coupon without an id is never selected, even when selectedCouponId is also empty.
        if (TextUtils.isEmpty(mPayCoupon.getCouponId())) {
            return false;
        }

        if (selectedCouponId == null) {
            selectedCouponId = "";
        }
        if (selectedCouponId.equals(mPayCoupon.getCouponId())) {
            return true;
        }
        return false;
    }

    public void setSelectedCouponId(String selectedCouponId) {
        this.selectedCouponId = selectedCouponId == null ? "" : selectedCouponId;
    }
}
