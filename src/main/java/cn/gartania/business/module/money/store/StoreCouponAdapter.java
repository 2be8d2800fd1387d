/*
 * Binds each PersonCoupon to one row of the usable store-coupon list, filling in the store name,
 * title, validity range, exchange code and logo. Two coupon flags decide what is visible:
 * canShowOutLink removes the receive button, and canShowCode hides the code area. formatTimeRange
 * builds the validity text from string resources and is called from convert for every row.
 */
package cn.gartania.business.module.money.store;

import android.content.Context;
import android.view.View;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public class StoreCouponAdapter extends BaseAdapter<PersonCoupon> {

  public StoreCouponAdapter(Context context, ArrayList<PersonCoupon> dataList, int layoutId) {
    super(context, dataList, layoutId);
  }

  @Override
  protected void convert(BaseHolder holder, PersonCoupon personCoupon, int position) {
    // A canShowCode of 1 hides the exchange code, its label and the copy button. Any other value
    // shows all three.
    boolean isNotPicked = personCoupon.getCanShowCode() == 1;
    // INVISIBLE keeps the hidden code views' space, so rows keep the same layout whether or not
    // the code is shown. The receive button uses GONE and gives its space up.
    holder
        .setText2(R.id.tv_store_name, personCoupon.getCompanyName())
        .setText2(R.id.tv_store_content, personCoupon.getTitle())
        .setText2(R.id.tv_store_time, formatTimeRange(personCoupon))
        .setText2(R.id.tv_store_number, personCoupon.getExchangeCode())
        .setVisibility2(R.id.tv_store_receive, (personCoupon.getCanShowOutLink() == 1) ? View.GONE : View.VISIBLE)
        .setVisibility2(R.id.tv_store_number, isNotPicked ? View.INVISIBLE : View.VISIBLE)
        .setVisibility2(R.id.tv_store, isNotPicked ? View.INVISIBLE : View.VISIBLE)
        .setVisibility2(R.id.tv_store_copy, isNotPicked ? View.INVISIBLE : View.VISIBLE)
        .setSelected2(R.id.fl_item_store, true);

    // The view is looked up on each bind, so a recycled row always gets the current coupon's logo.
    // The bundled placeholder drawable is passed along with the image URL.
    UXImageView utLogo = (UXImageView) holder.creatView(R.id.img_store_logo);
    ImageLoader.loadImageWithPlaceholder(context, utLogo, personCoupon.getCompanyLogo(), R.drawable.bs_logo_normal);
  }

  /**
   * Fills {0} and {1} of the range template with the effect and expire dates, both formatted with
   * the same date-pattern resource. It uses the application context from CommonUtil, not the
   * adapter's context.
   */
  public String formatTimeRange(PersonCoupon coupon) {
    return MessageFormat.format(
        CommonUtil.getContext().getString(R.string.time_start_end_store_coupon),
        DateUtil2.formatWithPattern(CommonUtil.getContext().getString(R.string.time_y_md_point), coupon.getEffectDate()),
        DateUtil2.formatWithPattern(CommonUtil.getContext().getString(R.string.time_y_md_point), coupon.getExpireDate()));
  }
}
