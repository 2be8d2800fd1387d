/*
 * Recycler adapter for the available company coupon list. It can show an optional header row,
 * coupon rows, a single empty-state placeholder row and an optional loading footer. The presenter
 * inserts the placeholder as a Coupon whose dataType is 300. That value flows through
 * getItemViewType into onCreateViewHolder, which inflates a separate layout for it, and convert
 * then skips binding it.
 */
package cn.gartania.business.module.company.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.gartania.biz.common.DTO.response.Coupon;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CompanyCouponAdapter extends BaseAdapter<Coupon> {

  public CompanyCouponAdapter(Context context, ArrayList<Coupon> datas, int resId) {
    super(context, datas, resId);
  }

  /**
   * Header takes type 1 and footer type 2. Any other row uses its coupon's dataType, so ordinary
   * coupons and the 300 placeholder share this path. For example, with a header and three coupons,
   * position 3 maps to dataPos 2, and position 4 (dataPos 3 == size) is the footer.
   */
  @Override
  public int getItemViewType(int position) {
    if (headerView != null && position == 0) {
      return 1;
    }
    int dataPos = (headerView == null) ? position : position - 1;
    if (footerView != null && dataPos == datas.size()) {
      return 2;
    }
    return datas.get(dataPos).dataType;
  }

  @NonNull
  @Override
  public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The placeholder row inflates its own empty layout but still gets the base adapter's click
    // and long-click wiring, so row listeners behave the same as on coupon rows.
    if (viewType == 300) {
      int noteLayout = R.layout.rv_item_coupon_null;
      View view = LayoutInflater.from(context).inflate(noteLayout, parent, false);
      BaseHolder holder = new BaseHolder(view, context);
      setClickListeners(view, holder);
      setLongClickListeners(view, holder);
      return holder;
    }
    return super.onCreateViewHolder(parent, viewType);
  }

  @Override
  protected void convert(BaseHolder holder, Coupon coupon, int pos) {
    // Placeholder rows have no coupon fields to show.
    if (coupon.dataType == 300) return;
    if (TextUtils.isEmpty(coupon.getShowName())) {
      // This writes the default name into the coupon object itself, so the list data keeps the
      // fallback after the first bind.
      coupon.setShowName("企业优惠券");
    }
    JSONObject json = JSON.parseObject(coupon.getExtendInfo());
    // If parsing the extend info yields null, an empty object stands in, so the two getString
    // lookups below return null instead of throwing.
    if (json == null) {
      json = new JSONObject();
    }

    // Stock counts pass through String.valueOf before MessageFormat. A number argument would be
    // locale-formatted with grouping, for example 1234 shown as 1,234. The type label uses
    // INVISIBLE rather than GONE, so the row keeps its space when the label is empty.
    holder
        .setText2(R.id.tv_total_count, MessageFormat.format(context.getString(R.string.item_totle_count), String.valueOf(coupon.getTotalStock())))
        .setText2(R.id.tv_coupon_time, MessageFormat.format(context.getString(R.string.item_use_time), coupon.getEffectiveBegin(), coupon.getEffectiveEnd()))
        .setText2(R.id.tv_coupon_instructions, coupon.getRemark())
        .setText2(R.id.tv_coupon_name, coupon.getShowName())
        .setText2(R.id.tv_coupon_type, coupon.getCouponOrderType())
        .setVisibility2(R.id.tv_coupon_type, TextUtils.isEmpty(coupon.getCouponOrderType()) ? View.INVISIBLE : View.VISIBLE)
        .setText2(R.id.tv_no_use, MessageFormat.format(context.getString(R.string.item_no_use_count), String.valueOf(coupon.getAvailStock())))
        .setText2(R.id.tv_use, MessageFormat.format(context.getString(R.string.item_use_count), String.valueOf(coupon.getUsedStock())))
        .setText2(R.id.tv_invalid, MessageFormat.format(context.getString(R.string.item_nvalid_count), String.valueOf(coupon.getInvalidStock())))
        .setText2(R.id.tv_coupon, json.getString("couponValueStr"))
        .setTextColorRes(R.id.tv_coupon, ContextCompat.getColor(context, R.color.text_ff19a67e))
        .setText2(R.id.tv_coupon_yuan, json.getString("couponValueUnit"))
        .setTextColorRes(R.id.tv_coupon_yuan, ContextCompat.getColor(context, R.color.text_ff19a67e))
        .setText2(R.id.tv_coupon_department, coupon.getInstructions())
        .setTextColorRes(R.id.tv_no_use, ContextCompat.getColor(context, R.color.text_color));

  }

}
