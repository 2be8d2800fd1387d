/*
 * Binds one car-type row per CarTypeEstimatePrice on the confirm page. convert fills the main car
 * tab, its prices and its tags, plus an optional sub-business row priced from the sub estimate.
 * Rows whose estimate has pregnant order flag 1 get their own styling and a DynamicView, fed with
 * the estimate's pregnant tag list and, if present, the stored preference. The static helpers
 * derive the shown amounts, mostly by subtracting the coupon amount. The public adInfo and the
 * private selectPreferenceEvent are shared across all binds; convert creates the latter through
 * createDefaultPreference only while it is still null.
 */
package cn.gartania.business.module.confirm;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.ShowTagVo;
import cn.gartania.business.DTO.confirm.CarTypeEstimatePrice;
import cn.gartania.business.R;
import cn.gartania.business.module.event.SelectPreferenceEvent;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.ViewUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ConfirmAdapter extends BaseAdapter<CarTypeEstimatePrice> {
    /**
     * Applied to every row alike. When it is null or has an empty link word, tv_ad_info is hidden.
     */
    public AdInfo adInfo;

    /**
     * Uses the fixed price when it is positive, otherwise the real cost fee, minus the coupon in
     * both cases. For example, fixed 3000 and coupon 500 format 2500; fixed 0, real cost 1800 and
     * coupon 300 format 1500.
     */
    public static CharSequence formatPayPrice(EstimatePrice estimatePrice) {
        if (estimatePrice.getFixedPrice() > 0) {
            return PriceFormatter.formatPrice(estimatePrice.getFixedPrice() - estimatePrice.getCouponAmount());
        } else {
            return PriceFormatter.formatPrice(estimatePrice.getRealCostFee() - estimatePrice.getCouponAmount());
        }
    }

    /**
     * Holds the pregnant-row preference. While it is null, convert may create a default one; once
     * set, its JSON preference string is passed to each pregnant row's dynamic view.
     */
    private SelectPreferenceEvent selectPreferenceEvent;

    public static long discountAmount(EstimatePrice estimatePrice) {
        return estimatePrice.getDiscountTotal();
    }

    /**
     * A personal amount of 1200 with a coupon of 200 gives 1000. A coupon at or above the amount
     * gives zero or less, which hides ll_price_self in convert.
     */
    public static long personalPayPrice(EstimatePrice estimatePrice) {
        return estimatePrice.getPersonalPayAmount() - estimatePrice.getCouponAmount();
    }

    @Override
    protected void convert(BaseHolder holder, CarTypeEstimatePrice item, int position) {
        EstimatePrice estimatePrice = item.getEstimatePrice();
        CarType.BizsBean bizsBean = item.getCarType();

        // Null-safe only here; the price lines below call estimatePrice directly.
        boolean isPregnantOrder = item.getEstimatePrice() != null && item.getEstimatePrice().getPregnantOrderFlag() == 1;
        if (isPregnantOrder) {
            Logger.i("ConfirmAdapter", "isPregnantOrder true");
            Tracker.track("J46405359");
            holder.setBackgroundRes(R.id.fv_item_car, R.drawable.bs_config_yunma_bg);
            holder.setImageResource2(R.id.iv_check, R.drawable.bs_selector_checkbox_p);
            holder.setVisibility2(R.id.tv_car_type_tag, View.VISIBLE);
            holder.setVisibility2(R.id.bs_confirm_line_no_margin, View.INVISIBLE);
            // A new DynamicView is built on every bind. Clearing the container before adding it
            // keeps exactly one dynamic view in a reused row.
            DynamicView mDynamicView = new DynamicView(context);
            mDynamicView.setContainerId("GBConfirmEstimatePriceCustomerView");
            FrameLayout dyLayout = (FrameLayout) holder.creatView(R.id.bs_confirm_adapter_dy_layout);
            mDynamicView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            dyLayout.removeAllViews();
            dyLayout.addView(mDynamicView);
            JSONObject jsonObject = new JSONObject();
            JSONObject infoObject = new JSONObject();
            try {
                infoObject.put("pregnantTagList", JSON.toJSON(item.getEstimatePrice().getPregnantTagList()));
                jsonObject.put("data", infoObject);
                Logger.i("ConfirmAdapter", "loadRemoteDynamicUI data:" + JSON.toJSONString(jsonObject));
                // Extend data is set only when a non-empty preference string exists. It is parsed
                // as a JSON array and re-serialized under the key "preference".
                if (selectPreferenceEvent != null && !TextUtils.isEmpty(selectPreferenceEvent.getPreference())) {
                    JSONArray jsonArray = (JSONArray) JSON.parse(selectPreferenceEvent.getPreference());
                    Logger.i("ConfirmAdapter", "jsonArray:" + jsonArray.toJSONString());
                    JSONObject extendObject = new JSONObject();
                    extendObject.put("preference", jsonArray.toJSONString());
                    mDynamicView.setExtendData(extendObject);
                }
                mDynamicView.loadDynamicData(mDynamicView.getContext(), "null_pregnantPreperence", jsonObject);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        } else {
            Logger.i("ConfirmAdapter", "isPregnantOrder false");
            // A recycled row may still hold a pregnant row's dynamic view and styling, so both are
            // reset here.
            FrameLayout dyLayout = (FrameLayout) holder.creatView(R.id.bs_confirm_adapter_dy_layout);
            dyLayout.removeAllViews();
            holder.setBackgroundColor2(R.id.fv_item_car, "#ffffff");
            holder.setImageResource2(R.id.iv_check, R.drawable.bs_selector_checkbox);
            holder.setVisibility2(R.id.tv_car_type_tag, View.INVISIBLE);
            holder.setVisibility2(R.id.bs_confirm_line_no_margin, View.VISIBLE);
        }
        holder.setText2(R.id.tv_car_number, bizsBean.getTabName())
                .setText2(R.id.tv_car_desc, bizsBean.getTypeLabel())
                .setVisibility2(R.id.tv_car_desc, TextUtils.isEmpty(bizsBean.getTypeLabel()) ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_ad_info, adInfo == null ? null : adInfo.getLinkWord())
                .setVisibility2(R.id.tv_ad_info, adInfo == null || TextUtils.isEmpty(adInfo.getLinkWord()) ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_price, formatPayPrice(estimatePrice))
                .setText2(R.id.tv_about, CommonUtil.getContext().getString(estimatePrice.isFixedPrice() ? R.string.one_price : R.string.bs_predict_))
                .setText2(R.id.tv_price_self, PriceFormatter.formatPrice(personalPayPrice(estimatePrice)))
                .setVisibility2(R.id.ll_price_self, personalPayPrice(estimatePrice) > 0 ? View.VISIBLE : View.GONE)
                .setText2(R.id.tv_preferential_price, PriceFormatter.formatPrice(discountAmount(estimatePrice)))
                .setVisibility2(R.id.ll_preferential_price, discountAmount(estimatePrice) > 0 ? View.VISIBLE : View.GONE)
                .setSelected2(R.id.iv_check, bizsBean.isTypeDefaultChoose());
        // The info icon appears on tv_about only for the default-chosen car type; otherwise the
        // left drawable is cleared.
        TextView tv_about = (TextView) holder.creatView(R.id.tv_about);
        tv_about.setCompoundDrawables(bizsBean.isTypeDefaultChoose() ? ViewUtils2.getScaledDrawable(context, R.drawable.bs_icon_infor_normal) : null, null, null, null);

        // These layout params are reset to zero margins when there is no sub row and set to a
        // negative top margin near the end of convert, so reused rows never keep a stale offset.
        RelativeLayout.LayoutParams flowLp = (RelativeLayout.LayoutParams) holder.creatView(R.id.rv_content_flow_layout).getLayoutParams();
        if (item.getCarType().getSubBiz() != null && item.getSubEstimatePrice() != null) {
            CarType.SubBizBean flowBizBean = item.getCarType().getSubBiz();
            EstimatePrice subEstimatePrice = item.getSubEstimatePrice();

            // The selection fee minus its deducted amount. A fee of 800 with a deduction of 300
            // shows "+" and 500 in dark text; with a deduction of 800 the result is 0, which is
            // greyed and struck through.
            long customizedCarSelectFee = subEstimatePrice.getCustomizedCarSelectFee() - subEstimatePrice.getCustomizedCarSelectFeeDeductAmount();
            holder.setVisibility2(R.id.rv_price_content_flow, View.VISIBLE)
                    .setText2(R.id.tv_car_tab_flow, flowBizBean.getTabName())
                    .setText2(R.id.tv_car_desc_flow, flowBizBean.getTypeLabel())
                    .setVisibility2(R.id.tv_car_coupon, TextUtils.isEmpty(subEstimatePrice.getCustomizedCarSelectFeeActivityDesc()) ? View.GONE : View.VISIBLE)
                    .setText2(R.id.tv_car_coupon, subEstimatePrice.getCustomizedCarSelectFeeActivityDesc())
                    .setText2(R.id.tv_price_flow, "+" + PriceFormatter.formatPrice(customizedCarSelectFee))
                    .setSelected2(R.id.iv_check_flow, flowBizBean.isTypeDefaultChoose());

            TextView tv_price_flow = (TextView) holder.creatView(R.id.tv_price_flow);
            // The strike-through flag is both set and cleared because a reused TextView keeps its
            // paint flags from the previous bind.
            if (customizedCarSelectFee <= 0) {
                tv_price_flow.setTextColor(context.getResources().getColor(R.color.text_9b9ba5));
                tv_price_flow.setPaintFlags(tv_price_flow.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tv_price_flow.setTextColor(context.getResources().getColor(R.color.text_262626));
                tv_price_flow.setPaintFlags(tv_price_flow.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            TextView tv_fee_flow = (TextView) holder.creatView(R.id.tv_fee_flow);
            tv_fee_flow.setCompoundDrawables(bizsBean.getSubBiz().isTypeDefaultChoose() ? ViewUtils2.getScaledDrawable(context, R.drawable.bs_icon_infor_normal) : null, null, null, null);
        } else {
            holder.setVisibility2(R.id.rv_price_content_flow, View.GONE);

            flowLp.setMargins(0, 0, 0, 0);
        }

        // 如果当前为选中，则创建默认的选排序
        if (isPregnantOrder && holder.creatView(R.id.iv_check).isSelected() && selectPreferenceEvent == null) {
            // The selected state read here comes from the setSelected2 call in the chain above,
            // which passes isTypeDefaultChoose. This runs after the dynamic view has already
            // loaded, so a default preference created here reaches a dynamic view only on a later
            // bind.
            ArrayList<ShowTagVo> pregnantTagList = item.getEstimatePrice().getPregnantTagList();
            createDefaultPreference(pregnantTagList);
        }

        if (item.getCarType().getSubBiz() != null && item.getSubEstimatePrice() != null) {
            // A negative top margin of 10 dp is applied only when the sub row is shown, matching
            // the condition of the earlier branch.
            flowLp.setMargins(0, -SizeUtil.dpToPx(10.0F), 0, 0);
        }
    }

    /**
     * Builds the event with "1", the given tag list and an empty string. The result becomes the
     * shared preference used by later pregnant-row binds.
     */
    public void createDefaultPreference(ArrayList<ShowTagVo> pregnantTagList) {
        Logger.i("ConfirmAdapter", "createDefaultSelectPreference:" + JSON.toJSONString(pregnantTagList));
        selectPreferenceEvent = new SelectPreferenceEvent("1", pregnantTagList, "");
    }

    /**
     * Passes null, null and 0 to BaseAdapter.
     */
    protected ConfirmAdapter() {
        super(null, null, 0);
    }
}
