/*
 * Shows one ViewPager page per estimated price and pairs each estimate with a car-type tab by
 * matching the estimate's service type against the tabs' type numbers. getPageTitle and
 * bindItemView both look up that tab through findBizsBean. Because findBizsBean reads bizsList at
 * the page index before searching, bizsList must have at least as many entries as estimatePrices.
 * Each page is inflated fresh, filled with the car icon and price texts, and a tap on the price
 * hands its estimate back to the owning ConfirmFragment through onEstimatePriceClick.
 */
package cn.gartania.business.module.confirm;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.business.R;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 计价适配器
 */
public class ConfirmPagerAdapter extends PagerAdapter {
    private Context context;
    private ConfirmFragment fragment;
    private List<EstimatePrice> estimatePrices;
    private ArrayList<CarType.BizsBean> bizsList;
    /**
     * Used only to measure tab titles, at the tab text size set in the constructor.
     */
    private final Paint paint;

    public ConfirmPagerAdapter(ConfirmFragment fragment, List<EstimatePrice> estimatePrices, ArrayList<CarType.BizsBean> bizsList) {
        context = fragment.mContext;
        this.fragment = fragment;
        this.bizsList = bizsList;
        this.estimatePrices = estimatePrices;
        paint = new Paint();
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.confirm_tab_size));
    }

    @Override
    public int getCount() {
        // The page count comes from estimatePrices alone; bizsList is only searched for a matching
        // tab.
        return estimatePrices.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String tabName = getBizsBean(position).getTabName();
        if (TextUtils.isEmpty(tabName)) {
            tabName = "";
        }
        // Titles of 8 characters or fewer are returned without measuring. Longer ones are cut to
        // their first 7 characters plus "..." only when their width at tab size exceeds 112dp. For
        // example, a 10-character title measuring 130px-equivalent above 112dp becomes 7
        // characters and "...".
        if (tabName.length() > 8) {
            float measureText = paint.measureText(tabName);
            if (measureText > SizeUtil.dpToPx(112.0F)) {
                tabName = tabName.substring(0, 7) + "...";
            }
        }
        return tabName;
    }

    private CarType.BizsBean getBizsBean(int position) {
        return findBizsBean(position, estimatePrices, bizsList);
    }

    /**
     * Tries the entry at the same index first and returns it when its type number equals the
     * estimate's service type. Otherwise it returns the first entry in the list with that type
     * number. When nothing matches, it returns a new bean with an empty tab name, so callers
     * always get a non-null bean.
     */
    public static CarType.BizsBean findBizsBean(int position, List<EstimatePrice> estimatePrices, ArrayList<CarType.BizsBean> bizsList) {
        int serviceType = estimatePrices.get(position).getServiceType();
        CarType.BizsBean bizsBean;
        if (bizsList.get(position).getTypeNo() != serviceType) {
            for (CarType.BizsBean bean : bizsList) {
                if (bean.getTypeNo() == serviceType) {
                    return bean;
                }
            }
            bizsBean = new CarType.BizsBean();
            bizsBean.setTabName("");
            return bizsBean;
        }
        bizsBean = bizsList.get(position);
        return bizsBean;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //加载视图
        View view = View.inflate(context, R.layout.layout_confirm_car, null);
        bindItemView(view, position);
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject compares identity and
        // destroyItem casts the key back to a View.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void bindItemView(View view, final int position) {
        ImageView car = (ImageView) view.findViewById(R.id.iv_confirm_car);
        TextView pay = (TextView) view.findViewById(R.id.tv_confirm_real_pay);
        TextView orgMoney = (TextView) view.findViewById(R.id.tv_confirm_total_money);
        TextView discount = (TextView) view.findViewById(R.id.tv_confirm_discount);
        LinearLayout userCoupon = (LinearLayout) view.findViewById(R.id.ll_price_container);
        TextView about = (TextView) view.findViewById(R.id.tv_about);

        // The listener captures this page's position, so it always reports the estimate the page
        // was bound with.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePayClick(estimatePrices.get(position));
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ImageLoader.loadImageWithPlaceholder(context, car, getBizsBean(position).getCarIconUrl(), R.drawable.confirm_img_card_car8);
        // 默认状态估价
        about.setText(CommonUtil.getContext().getString(R.string.predict_));

        // The coupon amount is subtracted from the shown pay price on every path below, including
        // the fixed-price override.
        long couponAmount = estimatePrices.get(position).getCouponAmount();
        // Derate type 2 shows the derate description, and the struck-through original cost fee is
        // always visible. For other types, the struck-through text repeats the real cost fee and
        // appears only when a coupon applies.
        if (estimatePrices.get(position).getDerateType() == 2) {
            if (TextUtils.isEmpty(estimatePrices.get(position).getDerateDesc())) {
                discount.setText("");
            } else {
                discount.setText(estimatePrices.get(position).getDerateDesc());
            }
            pay.setText(PriceFormatter.formatPrice(estimatePrices.get(position).getRealCostFee() - couponAmount));
            orgMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            orgMoney.setText(PriceFormatter.formatPrice(estimatePrices.get(position).getCostFee()));
            orgMoney.setVisibility(View.VISIBLE);
        } else {
            orgMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            orgMoney.setText(PriceFormatter.formatPrice(estimatePrices.get(position).getRealCostFee()));
            // For example, with real cost fee 3000 and coupon 500, the struck-through text shows
            // 3000 formatted and pay shows 2500 formatted. With coupon 0, the struck-through text
            // is hidden.
            orgMoney.setVisibility(couponAmount > 0 ? View.VISIBLE : View.GONE);
            pay.setText(PriceFormatter.formatPrice(estimatePrices.get(position).getRealCostFee() - couponAmount));
            discount.setText("");
        }

        // The coupon hint is appended to whatever discount text the branch above set, so a derate
        // description and the coupon hint appear together.
        if (couponAmount > 0) {
            // 提示使用优惠券
            discount.setText(discount.getText().toString().concat(String.format(CommonUtil.getContext().getString(R.string.coupon_pay_first), PriceFormatter.formatPriceTrimmed(couponAmount))));
        }

        // A positive fixed price replaces the pay text computed above, still less the coupon, and
        // swaps the estimate label for the fixed-price label.
        if(estimatePrices.get(position).getFixedPrice()>0){
            // 一口价
            pay.setText(PriceFormatter.formatPrice(estimatePrices.get(position).getFixedPrice() - couponAmount));
            about.setText(CommonUtil.getContext().getString(R.string.one_price));
        }

    }

    private void handlePayClick(EstimatePrice estimatePrice) {
        fragment.onEstimatePriceClick(estimatePrice);
    }

}
