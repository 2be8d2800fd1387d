/*
 * Recycler adapter for the unavailable coupon list, filling the same item layout as the available
 * list. It reuses the tv_no_use and tv_use slots for the used count and the expired count. It has
 * no placeholder handling and no color override on tv_no_use, because this list never receives a
 * dataType 300 row.
 */
package cn.gartania.business.module.company.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.gartania.biz.common.DTO.response.Coupon;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;

class CompanyNoCouponAdapter extends BaseAdapter<Coupon> {

  public CompanyNoCouponAdapter(Context context, ArrayList<Coupon> datas, int layoutIds) {
    super(context, datas, layoutIds);
  }

  @Override
  protected void convert(BaseHolder holder, Coupon coupon, int pos) {
    if (TextUtils.isEmpty(coupon.getShowName())) {
      // The fallback name is written back into the coupon object, so it persists in the list data.
      coupon.setShowName("企业优惠券");
    }
    JSONObject json = JSON.parseObject(coupon.getExtendInfo());
    // An empty object stands in when parsing yields null, so the value and unit lookups return
    // null instead of throwing.
    if (json == null) {
      json = new JSONObject();
    }

    // Counts are turned into strings before MessageFormat so they appear without locale grouping.
    // For example, 1234 stays 1234 rather than 1,234.
    holder
        .setText2(R.id.tv_total_count, MessageFormat.format(context.getString(R.string.item_totle_count), String.valueOf(coupon.getTotalStock())))
        .setText2(R.id.tv_coupon_time, MessageFormat.format(context.getString(R.string.item_use_time), coupon.getEffectiveBegin(), coupon.getEffectiveEnd()))
        .setText2(R.id.tv_coupon_instructions, coupon.getRemark())
        .setText2(R.id.tv_coupon_name, coupon.getShowName())
        .setText2(R.id.tv_coupon_type, coupon.getCouponOrderType())
        .setVisibility2(R.id.tv_coupon_type, TextUtils.isEmpty(coupon.getCouponOrderType()) ? View.INVISIBLE : View.VISIBLE)
        .setText2(R.id.tv_no_use, MessageFormat.format(context.getString(R.string.item_use_count), String.valueOf(coupon.getUsedStock())))
        .setText2(R.id.tv_use, MessageFormat.format(context.getString(R.string.item_time_out), String.valueOf(coupon.getExpireStock())))
        .setText2(R.id.tv_invalid, MessageFormat.format(context.getString(R.string.item_nvalid_count), String.valueOf(coupon.getInvalidStock())))
        .setText2(R.id.tv_coupon, json.getString("couponValueStr"))
        .setTextColorRes(R.id.tv_coupon, ContextCompat.getColor(context, R.color.text_ff19a67e))
        .setText2(R.id.tv_coupon_yuan, json.getString("couponValueUnit"))
        .setTextColorRes(R.id.tv_coupon_yuan, ContextCompat.getColor(context, R.color.text_ff19a67e))
        .setText2(R.id.tv_coupon_department, coupon.getInstructions());
  }

}
