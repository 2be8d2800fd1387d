/*
 * Shows the best coupon description only when one exists, priceType is 1 and the price text is
 * empty; in every other case the coupon text is hidden. For example, priceType 1 with empty price
 * text and a description shows the description.
 */
package cn.gartania.business.module.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.gartania.business.DTO.response.HomeCoupon;
import cn.gartania.business.R;

/**
 * 首页优惠券卡片
 *
 */
public class HomeCouponView {
    private TextView couponText;

    public HomeCouponView(View view) {
        couponText = view.findViewById(R.id.tv_home_coupon);
    }

    public void refresh(int priceType, TextView priceText, HomeCoupon couponData) {
        if (couponData == null || TextUtils.isEmpty(couponData.bestCouponDesc)) {
            hideCoupon();
            return;
        }
        if (priceType != 1) {
            hideCoupon();
            return;
        }
        // The price text is read from the view at call time, so refresh must run after the price
        // has been set for the result to match it.
        if (!TextUtils.isEmpty(priceText.getText())) {
            hideCoupon();
        } else {
            showCouponText(couponData.bestCouponDesc);
        }
    }

    private void hideCoupon() {
        couponText.setVisibility(View.GONE);
    }

    private void showCouponText(String couponInfo) {
        couponText.setText(couponInfo);
        couponText.setVisibility(View.VISIBLE);
    }
}
