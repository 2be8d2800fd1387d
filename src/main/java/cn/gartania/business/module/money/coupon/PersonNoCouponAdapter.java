/*
 * Binds unusable personal coupons into rows, reusing PersonCouponAdapter's static helpers for the
 * validity dates, the use-type label and the label's visibility.
 */
package cn.gartania.business.module.money.coupon;

import android.content.Context;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

class PersonNoCouponAdapter extends BaseAdapter<PersonCoupon> {
    public PersonNoCouponAdapter(Context context, ArrayList<PersonCoupon> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }

    /**
     * combineStatus 2 picks the used icon; every other value, including unknown ones, gets the
     * time-limit icon.
     */
    private int getIconRes(int status) {
        int icon = R.drawable.bs_icon_ticket_timelimit;
        return status == 2 ? R.drawable.bs_icon_ticket_used : icon;
    }

    @Override
    protected void convert(BaseHolder holder, PersonCoupon coupon, int position) {
        // A null parse result is replaced by an empty object, so the value and unit lookups return
        // null instead of throwing.
        JSONObject jsonObject = JSON.parseObject(coupon.getExtendInfo());
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The name is title or, when that is null, couponTitle, with no terminal note appended;
        // the status icon is always made visible.
        holder.setText2(R.id.tv_coupon, jsonObject.getString("couponValueStr"))
                .setText2(R.id.tv_coupon_yuan, jsonObject.getString("couponValueUnit"))
                .setText2(R.id.tv_coupon_department, coupon.getTitleTwo())
                .setText2(R.id.tv_coupon_name, coupon.getTitle() == null ? coupon.getCouponTitle() : coupon.getTitle())
                .setText2(R.id.tv_coupon_time, PersonCouponAdapter.getValidityText(coupon))
                .setText2(R.id.tv_coupon_instructions, coupon.getLimitCopyWriter())
                .setText2(R.id.tv_coupon_status, PersonCouponAdapter.getUseTypeName(coupon.getUseType()))
                .setVisibility2(R.id.tv_coupon_status, PersonCouponAdapter.getStatusVisibility(coupon))
                .setVisibility2(R.id.iv_coupon_status, 0)
                .setImageResource2(R.id.iv_coupon_status, getIconRes(coupon.getCombineStatus()));
    }
}
