/*
 * Binds each unusable PersonCoupon to a row showing the store name, title, validity range and a
 * status icon. The logo is drawn half transparent to mark the coupon as unusable.
 */
package cn.gartania.business.module.money.store;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public class StoreNoCouponAdapter extends BaseAdapter<PersonCoupon> {

  public StoreNoCouponAdapter(Context context, ArrayList<PersonCoupon> dataList, int layoutId) {
    super(context, dataList, layoutId);
  }

  /**
   * A combined status of 2 gives the used icon. Every other value falls back to the time-limit
   * icon.
   */
  private int getStatusIcon(int status) {
    int iconRes = R.drawable.bs_icon_ticket_timelimit;
    if (status == 2) iconRes = R.drawable.bs_icon_ticket_used;
    return iconRes;
  }

  @Override
  protected void convert(BaseHolder holder, PersonCoupon personCoupon, int position) {
    holder
        .setText2(R.id.tv_store_name, personCoupon.getCompanyName())
        .setText2(R.id.tv_store_content, personCoupon.getTitle())
        .setText2(R.id.tv_store_time, formatTimeRange(personCoupon))
        .setImageResource2(R.id.iv_coupon_status, getStatusIcon(personCoupon.getCombineStatus()));

    // The logo view is cast to UXImageView before being handed to ImageLoader.
    UXImageView utLogo = (UXImageView) holder.creatView(R.id.img_store_logo);

    ImageLoader.loadImageWithPlaceholder(context, utLogo, personCoupon.getCompanyLogo(), R.drawable.bs_logo_normal);
    // The alpha is applied on every bind, so recycled rows always carry the dimmed logo.
    utLogo.setAlpha(0.5F);
  }

  /**
   * Builds the validity text: the range template gets the effect and expire dates formatted with
   * the shared date-pattern resource.
   */
  public String formatTimeRange(PersonCoupon coupon) {
    return MessageFormat.format(
        CommonUtil.getContext().getString(R.string.time_start_end_store_coupon),
        DateUtil2.formatWithPattern(CommonUtil.getContext().getString(R.string.time_y_md_point), coupon.getEffectDate()),
        DateUtil2.formatWithPattern(CommonUtil.getContext().getString(R.string.time_y_md_point), coupon.getExpireDate()));
  }

}
