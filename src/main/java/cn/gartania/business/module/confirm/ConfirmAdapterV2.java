/*
 * Binds each car-type and estimate-price pair into one row of a confirm list, and gives each row
 * one of three looks: a pregnant-order row that hosts a remotely loaded DynamicView, a row in a
 * night-safety group, or a plain row. Night-safety rows get a top, middle, bottom or full
 * background depending on whether the rows next to them also qualify, so a group only forms from
 * adjacent items in datas. updateEstimateData fills the service-type list and banner config that
 * convert reads for every row, so it has to run before binding for groups to appear. Static
 * helpers compute the displayed prices and look up biz and price entries by number.
 */
package cn.gartania.business.module.confirm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.SafetSpecialConfigDTO;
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

public class ConfirmAdapterV2 extends BaseAdapter<CarTypeEstimatePrice> {


    private ArrayList<CarType.BizsBean> bizsBeans = new ArrayList<>();
    /**
     * Preference choice sent to the pregnant row's dynamic view as extend data; convert creates a
     * default one when the pregnant row binds as selected and this is still null.
     */
    private SelectPreferenceEvent selectPreferenceEvent;
    /**
     * Service types that join the night-safety grouping; replaced only when the config carries a
     * non-empty list.
     */
    private ArrayList<Integer> nightSafeServiceTypes = new ArrayList<>();

    public ConfirmAdapterV2(Context context, ArrayList<CarTypeEstimatePrice> data, int itemResId) {
        super(context, data, itemResId);
    }

    public AdInfo adInfo;

    /**
     * Finds the pregnant row, asks the RecyclerView for its bound holder and reads the check
     * view's selected state. If that row is not laid out, the holder is null and the exception is
     * caught, so the result is false for off-screen rows.
     */
    public boolean isPregnantItemSelected(RecyclerView recyclerView) {
        try {
            int index = findPregnantItemIndex();
            if (index != -1) {
                BaseHolder baseHolder = (BaseHolder) recyclerView.findViewHolderForAdapterPosition(index);
                View imageView = baseHolder.creatView(R.id.iv_check);
                return imageView.isSelected();
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * Example: personal pay 3000 with coupon 500 gives 2500. The result can be negative; convert
     * shows the own-pay block only when it is above 0.
     */
    public static long getPersonalPayNet(EstimatePrice estimatePrice) {
        return estimatePrice.getPersonalPayAmount() - estimatePrice.getCouponAmount();
    }

    public void setBizsBeans(ArrayList<CarType.BizsBean> bizsBeans) {
        this.bizsBeans = bizsBeans;
    }

    /**
     * When both are null a default event with flag "1" and an empty tag list is created; otherwise
     * the argument is stored as given, so passing null clears an existing event, and a non-null
     * event is forced to flag "1".
     */
    public void setPreferenceEvent(SelectPreferenceEvent preferenceEvent) {
        if (preferenceEvent == null && selectPreferenceEvent == null) {
            // 提供一个默认数据
            this.selectPreferenceEvent = new SelectPreferenceEvent("1", new ArrayList<ShowTagVo>(), "");
        } else {
            this.selectPreferenceEvent = preferenceEvent;
            //强制置为 "1"
            if (this.selectPreferenceEvent != null) {
                this.selectPreferenceEvent.setPregnantOrderFlag("1");
            }
        }
    }


    /**
     * Replaced by updateEstimateData with whatever the list returns, which may be null; every read
     * in convert checks for null.
     */
    private SafetSpecialConfigDTO safetSpecialConfig = new SafetSpecialConfigDTO();

    /**
     * The two flags are stored even when the list is null; the adapter is not notified here, so
     * callers refresh the rows themselves.
     */
    public void updateEstimateData(EstimatePriceList estimatePriceList, boolean subCarTypeFlag, boolean pregnantOrderFlag) {
        this.subCarTypeFlag = subCarTypeFlag;
        this.pregnantOrderFlag = pregnantOrderFlag;


        Logger.i("ConfirmAdapter", "当前子车型与孕妈单:" + this.subCarTypeFlag + "  |  " + this.pregnantOrderFlag);

        if (estimatePriceList == null) {
            return;
        }

        safetSpecialConfig = estimatePriceList.getSafetSpecialConfig();


        // safetSpecialConfig was already replaced above, but a null or empty service-type list
        // leaves the previous night-safety types in place.
        if (estimatePriceList.getSafetSpecialConfig() != null && estimatePriceList.getSafetSpecialConfig().getServiceTypes() != null && !estimatePriceList.getSafetSpecialConfig().getServiceTypes().isEmpty()) {
            // 配置不为空
            try {
                nightSafeServiceTypes.clear();
                nightSafeServiceTypes.addAll(estimatePriceList.getSafetSpecialConfig().getServiceTypes());
                Logger.i("ConfirmAdapter", "命中夜间安全车型:" + JSON.toJSONString(nightSafeServiceTypes));
            } catch (Throwable e) {

            }
        }
    }

    private boolean subCarTypeFlag = false;
    private boolean pregnantOrderFlag = false;

    /**
     * Sets the row's branch-specific background, check icon and cover first, then binds the texts
     * common to all rows, then the optional sub-biz strip.
     */
    @Override
    protected void convert(BaseHolder holder, CarTypeEstimatePrice item, int position) {
        EstimatePrice estimatePrice = item.getEstimatePrice();
        CarType.BizsBean carType = item.getCarType();
        boolean pregnantOrder = isPregnantOrder(item);
        // 默认隐藏
        holder.setVisibility2(R.id.fv_item_car_cover_icon, View.GONE);
        if (pregnantOrder) {
            Logger.i("ConfirmAdapter", "isPregnantOrder true");
            Tracker.onEvent("J46405359");
            holder.setBackgroundRes(R.id.fv_item_car, R.drawable.bs_config_yunma_bg);
            holder.setImageResource2(R.id.iv_check, R.drawable.bs_selector_checkbox_p);
            holder.setVisibility2(R.id.tv_car_type_tag, View.VISIBLE);
            // 隐藏夜间安全遮盖
            holder.setVisibility2(R.id.fv_item_car_cover, View.GONE);
            //loadRemoteDynamicUI
            DynamicView dynamicView = new DynamicView(context);
            dynamicView.setContainerId("GBConfirmEstimatePriceCustomerView");
            FrameLayout frameLayout = (FrameLayout) holder.creatView(R.id.bs_confirm_adapter_dy_layout);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dynamicView.setLayoutParams(layoutParams);
            // Clearing before adding keeps exactly one dynamic view in the container, since a new
            // DynamicView is created on every bind and holders are recycled.
            frameLayout.removeAllViews();
            frameLayout.addView(dynamicView);
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();

            try {
                // Payload sent to the dynamic view has the shape
                // {"data":{"pregnantTagList":[...]}}.
                data.put("pregnantTagList", JSON.toJSON(item.getEstimatePrice().getPregnantTagList()));
                jsonObject.put("data", data);
                Logger.i("ConfirmAdapter", "loadRemoteDynamicUI data:" + JSON.toJSONString(jsonObject));
                // The preference string must parse as a JSON array; otherwise the cast throws, the
                // catch below runs, and loadDynamicData is skipped as well.
                if (selectPreferenceEvent != null && !TextUtils.isEmpty(selectPreferenceEvent.getPreference())) {
                    JSONArray jsonArray = (JSONArray) JSON.parse(selectPreferenceEvent.getPreference());
                    Logger.i("ConfirmAdapter", "jsonArray:" + jsonArray.toJSONString());
                    JSONObject extendData = new JSONObject();
                    extendData.put("preference", jsonArray.toJSONString());
                    dynamicView.setExtendData(extendData);
                }
                dynamicView.loadDynamicData(dynamicView.getContext(), "null" + "_pregnantPreperence", jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {
            Logger.i("ConfirmAdapter", "isPregnantOrder false");
            FrameLayout frameLayout = (FrameLayout) holder.creatView(R.id.bs_confirm_adapter_dy_layout);
            // A recycled holder that last showed the pregnant row would otherwise keep its dynamic
            // view.
            frameLayout.removeAllViews();
            holder.setImageResource2(R.id.iv_check, R.drawable.bs_selector_checkbox);
            holder.setVisibility2(R.id.tv_car_type_tag, View.INVISIBLE);
            // 判断是否配置了 夜间安全
            if (item.getCarType().getSubBiz() != null) {
                Logger.i("ConfirmAdapter", "当前为子车型不生效夜间安全模式");
                // 如果是子车型, 不处理夜间安全模式
                holder.setBackgroundRes(R.id.fv_item_car, R.drawable.bs_bg_confirm_nomal_bottom_style);
                holder.setVisibility2(R.id.fv_item_car_cover, View.GONE);
            } else {
                boolean isNightSafeServiceType = isNightSafeServiceType(item.getEstimatePrice().getServiceType());
                Logger.i("ConfirmAdapter", "当前是否命中夜间安全模式车型:" + item.getEstimatePrice().getServiceType() + "  |  " + isNightSafeServiceType);
                // Head of a group: this row's type qualifies and the previous row is not a
                // night-safety item. Example with rows A, B, C where A and B qualify: A has no
                // previous row and B qualifies next, so A gets the top style; B falls to the
                // bottom branch because C does not qualify. If only A qualified it would get the
                // full style.
                if (isNightSafeServiceType && !isPreviousItemHit(position)) {
                    Logger.i("ConfirmAdapter", "当前命中夜间安全模式头部:" + position);
                    boolean nextHasNightService = isNextItemHit(position);
                    if (nextHasNightService) {
                        // 头部
                        holder.setBackgroundRes(R.id.fv_item_car, R.drawable.bs_bg_confirm_top_style);
                    } else {
                        // 全满圆角
                        Logger.i("ConfirmAdapter", "当前命中夜间安全模式-单独一个:" + position);
                        holder.setBackgroundRes(R.id.fv_item_car, R.drawable.bs_bg_confirm_full_safe_style);
                    }
                    // Only the head row shows the cover, so each group gets one banner.
                    holder.setVisibility2(R.id.fv_item_car_cover, View.VISIBLE);
                    if (safetSpecialConfig != null && !TextUtils.isEmpty(safetSpecialConfig.getSafetSpecialFont())) {
                        Logger.i("ConfirmAdapter", "当前命中夜间安全模式-文案配置:" + JSON.toJSONString(safetSpecialConfig));
                        try {
                            TextView text = holder.creatView(R.id.fv_item_car_cover_text);
                            text.setVisibility(View.VISIBLE);
                            text.setText(safetSpecialConfig.getSafetSpecialFont());
                            // Color.parseColor throws on a null or malformed color; the catch then
                            // leaves the text visible with its previous color, and the size is not
                            // applied.
                            text.setTextColor(Color.parseColor(safetSpecialConfig.getSafetSpecialFontColor()));
                            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, safetSpecialConfig.getSafetSpecialFontSize());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        Logger.i("ConfirmAdapter", "当前命中夜间安全模式-文案配置为空");
                        // 文案为空,直接隐藏
                        holder.setVisibility2(R.id.fv_item_car_cover_text, View.GONE);
                    }
                    // 安全模式
                    UXImageView coverView = holder.creatView(R.id.fv_item_car_cover_bg);
                    try {
                        // The banner keeps a 363:34 ratio against the screen width minus 12dp.
                        // Example: a 1080px screen with 12dp = 36px gives 1044 * 34 / 363 = 97.78,
                        // truncated to 97px.
                        int coverWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(12));
                        int coverHeight = (int) (coverWidth * 34 * 1.0 / 363);
                        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
                        // The cast throws if the cover's parent does not use FrameLayout params;
                        // the error is swallowed and the old height stays.
                        FrameLayout.LayoutParams crvs = (FrameLayout.LayoutParams) layoutParams;
                        crvs.height = coverHeight;
                    } catch (Throwable e) {
                    }
                    if (safetSpecialConfig != null) {
                        UXImageLoader.with(coverView).load(safetSpecialConfig.getSafetSpecialBackground()).show();
                        holder.setVisibility2(R.id.fv_item_car_cover_icon, View.VISIBLE);
                        UXImageLoader.with(holder.creatView(R.id.fv_item_car_cover_icon)).load(safetSpecialConfig.getSafetSpecialIcon()).show();
                    }
                } else if (isNightSafeServiceType && isNextItemHit(position)) {
                    Logger.i("ConfirmAdapter", "当前命中夜间安全模式中间位置:" + position);
                    holder.setVisibility2(R.id.fv_item_car_cover, View.GONE);
                    holder.setBackgroundRes(R.id.fv_item_car, R.drawable.bs_bg_confirm_middle_style);
                } else if (isNightSafeServiceType) {
                    holder.setVisibility2(R.id.fv_item_car_cover, View.GONE);
                    holder.setBackgroundRes(R.id.fv_item_car, R.drawable.bs_bg_confirm_bottom_style);
                    Logger.i("ConfirmAdapter", "当前命中夜间安全模式尾部位置:" + position);
                } else {
                    holder.setVisibility2(R.id.fv_item_car_cover, View.GONE);
                    holder.setBackgroundRes(R.id.fv_item_car, R.drawable.bs_bg_confirm_nomal_bottom_style);
                    Logger.i("ConfirmAdapter", "当前未命中任何夜间安全模式:" + position);
                }
            }
        }
        // Common bindings: the description and ad link hide when empty, the label shows one-price
        // or estimate text by isFixedPrice, the own-pay and discount blocks show only for amounts
        // above 0, and the check's selected state comes from isTypeDefaultChoose.
        holder.setText2(R.id.tv_car_number, carType.getTabName()).setText2(R.id.tv_car_desc, carType.getTypeLabel()).setVisibility2(R.id.tv_car_desc, TextUtils.isEmpty(carType.getTypeLabel()) ? View.GONE : View.VISIBLE)
                .setText2(R.id.tv_ad_info, (adInfo == null ? null : adInfo.getLinkWord())).setVisibility2(R.id.tv_ad_info, adInfo != null && !TextUtils.isEmpty(adInfo.getLinkWord()) ? View.VISIBLE : View.GONE)
                .setText2(R.id.tv_price, formatPrice(estimatePrice))
                .setText2(R.id.tv_about, CommonUtil.getContext().getString(estimatePrice.isFixedPrice() ? R.string.one_price : R.string.bs_predict_))
                .setText2(R.id.tv_price_self, PriceFormatter.formatPrice(getPersonalPayNet(estimatePrice))).setVisibility2(R.id.ll_price_self, getPersonalPayNet(estimatePrice) > 0 ? View.VISIBLE : View.GONE)
                .setText2(R.id.tv_preferential_price, PriceFormatter.formatPrice(getDiscountTotal(estimatePrice))).setVisibility2(R.id.ll_preferential_price, getDiscountTotal(estimatePrice) > 0 ? View.VISIBLE : View.GONE)
                .setSelected2(R.id.iv_check, carType.isTypeDefaultChoose());

        TextView tvAbout = holder.creatView(R.id.tv_about);
        // The info icon appears only on the row chosen by default.
        tvAbout.setCompoundDrawables(carType.isTypeDefaultChoose() ? ViewUtils2.getScaledDrawable(context, R.drawable.bs_icon_infor_normal) : null, null, null, null);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.creatView(R.id.rv_content_flow_layout).getLayoutParams();
        // The strip needs both a sub-biz and a sub estimate. Its price is select fee minus
        // deduction: 800 - 300 gives "+5.00"-style text in dark color, while 800 - 800 gives 0,
        // shown grey and struck through.
        if (item.getCarType().getSubBiz() != null && item.getSubEstimatePrice() != null) {
            CarType.SubBizBean subBizBean = item.getCarType().getSubBiz();
            EstimatePrice subEstimatePrice = item.getSubEstimatePrice();
            long price = subEstimatePrice.getCustomizedCarSelectFee() - subEstimatePrice.getCustomizedCarSelectFeeDeductAmount();
            holder.setVisibility2(R.id.rv_price_content_flow, View.VISIBLE)
                    .setText2(R.id.tv_car_tab_flow, subBizBean.getTabName())
                    .setText2(R.id.tv_car_desc_flow, subBizBean.getTypeLabel())
                    .setVisibility2(R.id.tv_car_desc_flow, TextUtils.isEmpty(subBizBean.getTypeLabel()) ? View.GONE : View.VISIBLE)
                    // 优惠活动描述
                    .setVisibility2(R.id.tv_car_coupon, TextUtils.isEmpty(subEstimatePrice.getCustomizedCarSelectFeeActivityDesc()) ? View.GONE : View.VISIBLE)
                    .setText2(R.id.tv_car_coupon, subEstimatePrice.getCustomizedCarSelectFeeActivityDesc())
                    // 优惠后价格
                    .setText2(R.id.tv_price_flow, "+" + PriceFormatter.formatPrice(price))
                    .setSelected2(R.id.iv_check_flow, subBizBean.isTypeDefaultChoose());
            TextView priceFlow = holder.creatView(R.id.tv_price_flow);
            // The strike flag is added or removed with bit operations so other paint flags
            // survive; it must be cleared explicitly because holders are reused.
            if (price <= 0) {
                priceFlow.setTextColor(context.getResources().getColor(R.color.text_9b9ba5));
                priceFlow.setPaintFlags(priceFlow.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                priceFlow.setTextColor(context.getResources().getColor(R.color.text_262626));
                priceFlow.setPaintFlags(priceFlow.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            TextView tvFeeFlow = holder.creatView(R.id.tv_fee_flow);
            tvFeeFlow.setCompoundDrawables(carType.getSubBiz().isTypeDefaultChoose() ? ViewUtils2.getScaledDrawable(context, R.drawable.bs_icon_infor_normal) : null, null, null, null);
            // A 10dp negative top margin pulls the flow layout up while the strip is shown; it is
            // reset to 0 in the other branch for recycled holders.
            layoutParams.setMargins(0, -SizeUtil.dpToPx(10), 0, 0);
        } else {
            holder.setVisibility2(R.id.rv_price_content_flow, View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        }

        // The check state read here was just set from isTypeDefaultChoose, so this fires when the
        // pregnant row is the default choice and no preference exists yet.
        if (pregnantOrder && holder.creatView(R.id.iv_check).isSelected()) {
            // 防止 偏好组为空
            if (selectPreferenceEvent == null) {
                createDefaultPreference(item.getEstimatePrice().getPregnantTagList());
            }
        }


    }

    /**
     * Replaces any existing event with flag "1" and the given tags.
     */
    public void createDefaultPreference(ArrayList<ShowTagVo> list) {

        Logger.i("ConfirmAdapter", "createDefaultSelectPreference:" + JSON.toJSONString(list));
        this.selectPreferenceEvent = new SelectPreferenceEvent("1", list, "");
    }

    /**
     * Uses the fixed price when it is above 0, otherwise the real cost fee, minus the coupon in
     * both cases. Example: fixed 0, real 2500, coupon 300 gives 2200.
     */
    public static CharSequence formatPrice(EstimatePrice estimatePrice) {
        if (estimatePrice.getFixedPrice() > 0) {
            return PriceFormatter.formatPrice(estimatePrice.getFixedPrice() - estimatePrice.getCouponAmount());
        }
        return PriceFormatter.formatPrice(estimatePrice.getRealCostFee() - estimatePrice.getCouponAmount());
    }

    public static long getDiscountTotal(EstimatePrice estimatePrice) {
        return estimatePrice.getDiscountTotal();
    }

    /**
     * Returns the first match; with no match it returns a new bean with an empty tab name, never
     * null.
     */
    public static CarType.BizsBean findBizByTypeNo(int typeNo, ArrayList<CarType.BizsBean> bizsBeans) {
        for (CarType.BizsBean bizsBean : bizsBeans) {
            if (bizsBean.getTypeNo() == typeNo) {
                return bizsBean;
            }
        }
        CarType.BizsBean bizsBean = new CarType.BizsBean();
        bizsBean.setTabName("");
        return bizsBean;
    }

    /**
     * Returns the first match, or null when none matches.
     */
    public static EstimatePrice findPriceByServiceType(int serviceType, ArrayList<EstimatePrice> estimatePrices) {
        for (EstimatePrice estimatePrice : estimatePrices) {
            if (estimatePrice.getServiceType() == serviceType) {
                return estimatePrice;
            }
        }
        return null;
    }

    public SelectPreferenceEvent getPreferenceEvent() {
        return this.selectPreferenceEvent;
    }

    /**
     * Index of the first item whose estimate has pregnant flag 1; -1 for a null or empty list or
     * no match.
     */
    public int findPregnantItemIndex() {
        if (datas == null || datas.size() < 1) {
            return -1;
        }

        for (int i = 0; i < datas.size(); i++) {
            CarTypeEstimatePrice item = datas.get(i);
            if (item.getEstimatePrice() != null) {
                if (item.getEstimatePrice().getPregnantOrderFlag() == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean isPregnantOrder(CarTypeEstimatePrice item) {
        return item.getEstimatePrice() != null && item.getEstimatePrice().getPregnantOrderFlag() == 1;
    }

    private boolean isNightSafeServiceType(int serviceType) {
        // The int is boxed to Integer, and contains compares by value.
        return nightSafeServiceTypes.contains(serviceType);
    }

    private boolean hasSubBiz(CarTypeEstimatePrice item) {
        return item != null && item.getCarType() != null && item.getCarType().getSubBiz() != null;
    }

    /**
     * 判断下一个是否命中安全模式
     */
    private boolean isNextItemHit(int position) {
        // 当前没有下一个
        if (position == datas.size() - 1) {
            return false;
        }
        // An item with a null estimate price throws on getServiceType; the catch turns that into
        // false.
        try {
            CarTypeEstimatePrice nextItem = datas.get(position + 1);
            boolean nextPregnantOrder = isPregnantOrder(nextItem);
            boolean nextHasSubBiz = hasSubBiz(nextItem);
            boolean nextHasNightService = !nextHasSubBiz && !nextPregnantOrder && isNightSafeServiceType(nextItem.getEstimatePrice().getServiceType());
            Logger.i("ConfirmAdapter", "当前位置:" + position + " 下一个是否命中:" + nextHasNightService);
            return nextHasNightService;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 判断上一个是否命中安全模式
     */
    private boolean isPreviousItemHit(int position) {
        // 当前没有上一个
        if (position == 0) {
            return false;
        }
        // Uses the same rule as isNightSafeItem, applied to the previous item.
        try {
            CarTypeEstimatePrice previousItem = datas.get(position - 1);
            boolean previousPregnantOrder = isPregnantOrder(previousItem);
            boolean nextHasSubBiz = hasSubBiz(previousItem);
            boolean previousHasNightService = !nextHasSubBiz && !previousPregnantOrder && isNightSafeServiceType(previousItem.getEstimatePrice().getServiceType());
            Logger.i("ConfirmAdapter", "当前位置:" + position + " 前一个是否命中:" + previousHasNightService);
            return previousHasNightService;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 判断某一项是否命中夜间安全模式
     */
    public boolean isNightSafeItem(CarTypeEstimatePrice item) {
        if (item == null) {
            return false;
        }
        // A row qualifies only when it has no sub-biz, is not a pregnant order and its service
        // type is in the configured list; a null estimate price ends in the catch and returns
        // false.
        try {
            boolean itemPregnantOrder = isPregnantOrder(item);
            boolean itemHasSubBiz = hasSubBiz(item);
            boolean hasNightService = !itemHasSubBiz && !itemPregnantOrder && isNightSafeServiceType(item.getEstimatePrice().getServiceType());
            return hasNightService;
        } catch (Throwable e) {
            return false;
        }
    }
}
