/*
 * Static helpers for the confirm screen. They size the bottom sheet to the car-type list, turn
 * chosen options into request strings, build the hand-off data for the waiting page, and assemble
 * relative web paths with query strings that WebLinkHelper opens. The methods share no state: they
 * read the passed-in CallBean, estimate lists and rule objects, plus global values from
 * UserManager and BsConfig. The two rule helpers split the address list between them: hasAreaLimit
 * counts a zero-radius address as a limit, while buildLimitAreas turns only nonzero-radius
 * addresses into circular areas.
 */
package cn.gartania.business.module.confirm;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.commom.DTO.map.LocationInfo;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.page.WaitingPageData;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.DTO.response.CarType;
import cn.gartania.biz.common.DTO.response.EstimatePrice;
import cn.gartania.biz.common.DTO.response.EstimatePriceList;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.ShowTagVo;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.confirm.CarTypeEstimatePrice;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.R;
import cn.gartania.business.module.confirm.call.PregnantOrderInfoStr;
import cn.gartania.business.module.confirm.call.PregnantVos;
import cn.gartania.business.module.event.SelectPreferenceEvent;
import cn.gartania.business.module.updatestart.UpdateStartQuery;
import cn.gartania.business.view.MyBottomSheetBehavior;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ConfirmUtil {

    /**
     * With fewer than three car types, the peek height stays at originHeight. Otherwise it becomes
     * the larger of originHeight and the summed height of the bottom call bar, the choice title if
     * visible (plus 8dp), the fee notice, 16dp, the first three list rows and 78dp, so three rows
     * show when the sheet is collapsed.
     */
    public static void adjustPeekHeight(MyBottomSheetBehavior<View> behavior,
        int originHeight, View mRootView, ArrayList<CarTypeEstimatePrice> chooseLists) {
        if (behavior == null) {
            return;
        }
        // A null list is not treated as short and falls through to measuring.
        if(chooseLists != null && chooseLists.size() < 3){
            behavior.setPeekHeight(originHeight);
            return;
        }
        // Any failure, such as fewer than three laid-out rows making getChildAt return null, is
        // caught, and the peek height then keeps its previous value.
        try {
            RecyclerView recyclerView = mRootView.findViewById(R.id.rv_recyclerView);
            int countHeight = mRootView.findViewById(R.id.rv_bottom_call).getMeasuredHeight()+
                    (mRootView.findViewById(R.id.tv_choice_car).getVisibility() == View.VISIBLE ? mRootView.findViewById(R.id.tv_choice_car).getMeasuredHeight() + SizeUtil.dpToPx(8) : 0) + mRootView.findViewById(R.id.tv_fee_special).getMeasuredHeight() + SizeUtil.dpToPx(16) +
                    (recyclerView.getChildAt(0).getHeight() + recyclerView.getChildAt(1).getHeight() + recyclerView.getChildAt(2).getHeight()+SizeUtil.dpToPx(78));
            Logger.i("ConfirmUtil", "originHeight:" + originHeight + "  countHeight:" + countHeight);
            behavior.setPeekHeight(Math.max(countHeight, originHeight));
       } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Wraps each selected tag's code and name into an order object with flag 1 and serializes it
     * with fastjson. A null event gives an empty string, and an error inside, such as a null tag
     * list, is printed and also gives the empty string, since order keeps its initial value.
     */
    public static String buildPregnantOrderJson(SelectPreferenceEvent preferenceEvent) {
        String order = "";
        if (preferenceEvent == null) {
            return "";
        }
        try {
            PregnantOrderInfoStr pregnantOrderInfoStr = new PregnantOrderInfoStr();
            pregnantOrderInfoStr.setPregnantOrderFlag(1);
            ArrayList<PregnantVos> pregnantVos = new ArrayList<>();
            for (ShowTagVo vo : preferenceEvent.getPregnantVos()) {
                PregnantVos pregnantVo = new PregnantVos();
                pregnantVo.setShowCode(vo.getShowCode());
                pregnantVo.setShowName(vo.getShowName());
                pregnantVos.add(pregnantVo);
            }
            pregnantOrderInfoStr.setPregnantVos(pregnantVos);
            order = JSON.toJSONString(pregnantOrderInfoStr);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return order;
    }

    /**
     * Fills the configured reminder template by replacing every X with the formatted amount plus
     * 元, and colours only the first inserted amount. A non-positive cost or an empty template
     * gives the fixed special-region text instead.
     */
    public static CharSequence buildPriceHint(long serviceCost) {
        String remindMessage = BsConfig.remindMessage;
        // 只有金额大于0的时候 才变化颜色
        if (serviceCost <= 0 || TextUtils.isEmpty(remindMessage)) {
            return "当前区域以特殊区域规则计价";
        }
        String replaceText = "X";
        // The index is taken before replacement, and nothing before the first X changes, so it
        // marks where the first amount starts in the output. With template "fee X" and amount text
        // "12元", start is 4 and the span covers 4 to 7.
        int start = remindMessage.indexOf(replaceText);
        replaceText = PriceFormatter.formatPriceTrimmed(serviceCost) + "元";
        String outputText = remindMessage.replace("X", replaceText);

        SpannableStringBuilder sp = new SpannableStringBuilder(outputText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF624A"));
        if (start >= 0) {
            // EXCLUSIVE_INCLUSIVE means text inserted later just after the amount also takes the
            // colour.
            sp.setSpan(colorSpan, start, start + replaceText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sp;
    }

    /**
     * Zero gives the immediate-use text. Any other value, negatives included, is written as that
     * many minutes after landing.
     */
    public static String buildDispatchTimeText(int timeMinute) {
        String text;
        if (timeMinute == 0) {
            text = "落地后立即用车";
        } else {
            text = "落地后" + timeMinute + "分钟";
        }
        return text;
    }

    /**
     * 获取默认typeNo拼接
     */
    public static String joinDefaultTypeNos(ArrayList<CarType.BizsBean> bizsBeans) {
        if (bizsBeans == null) return "";
        // Walks the beans in order and appends a typeNo for each default flag it finds,
        // sub-business flag first, then the bean's own flag. needAddDiv puts a comma before every
        // entry after the first, so A flagged at both levels plus B gives "A,A,B". A null list
        // gives an empty string.
        StringBuilder typeNos = new StringBuilder();
        boolean needAddDiv = false;
        for (CarType.BizsBean typeBean : bizsBeans) {
            if (typeBean.getSubBiz() != null && typeBean.getSubBiz().isTypeDefaultChoose()) {
                Logger.i("ConfirmUtil", "subBiz选中了，也需要添加到预估中");
                if (needAddDiv) {
                    typeNos.append(",");
                }
                typeNos.append(typeBean.getTypeNo());
                needAddDiv = true;
            }
            if (typeBean.isTypeDefaultChoose()) {
                if (needAddDiv) {
                    typeNos.append(",");
                }
                typeNos.append(typeBean.getTypeNo());
                needAddDiv = true;
            }
        }
        return typeNos.toString();
    }

    /**
     * Copies the start position and order details into a new waiting-page object.
     * mStartAddressInfo is read without a check for the coordinates, so it must be non-null. A
     * null end address just leaves endAddress unset.
     */
    public static WaitingPageData buildWaitingPageData(CallBean callBean,CallCar mCallCar,CallOrderDTO mCallOrderDTO) {
        LocationInfo start = new LocationInfo();
        start.cityCode = callBean.mStartAddressInfo.getCityCode();
        start.lat = callBean.mStartAddressInfo.getLat();
        start.lng = callBean.mStartAddressInfo.getLng();

        WaitingPageData data = new WaitingPageData();
        data.mCallCar = mCallCar;
        data.mCallOrderDTO = mCallOrderDTO;
        data.mStart = start;
        data.mOrderType = callBean.mOrderType;
        data.mPayType = callBean.payType;
        data.phone = callBean.phone;
        data.name = callBean.name;
        data.sourceType = 1;
        if(callBean.mStartAddressInfo != null){data.startAddress = callBean.mStartAddressInfo.getName();}
        if(callBean.mEndAddressInfo != null){data.endAddress = callBean.mEndAddressInfo.getName();}
        data.preRuleReceiptId = callBean.preRuleReceiptId;
        data.guide_areaIndex = callBean.guide_areaIndex;
        data.guide_routeName = callBean.guide_routeName;
        data.guide_ruleId = callBean.guide_ruleId;

        return data;
    }

    /**
     * 该场景下是否有区域限制
     */
  public static   boolean hasAreaLimit(SituationRuler bean) {
        // Returns true when the rule's limit has any route, or any address whose radius is exactly
        // 0; addresses with a radius never cause true. A null rule, a null limit or no matching
        // entries give false.
        if (bean == null) {
            return false;
        }
        if (bean.getUpmsRuleAddressLimitDto() == null) {
            return false;
        }
        if (bean.getUpmsRuleAddressLimitDto().getRouteList() != null && !bean
                .getUpmsRuleAddressLimitDto().getRouteList().isEmpty()) {
            return true;
        }

        FixedAddress limit = bean.getUpmsRuleAddressLimitDto();
        if(limit!= null && limit.getRouteList() != null && limit.getRouteList().size() > 0){
            if(!limit.getRouteList().isEmpty()){
                return true;
            }
        }

        if(limit!= null && limit.getAddressList() != null && !limit.getAddressList().isEmpty()){
            for(FixedAddress.AddressListBean addressListBean : limit.getAddressList()){
                if(addressListBean.getRadius() == 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开费用预估详情页
     */

        public static void openEstimateDetail( CallBean callBean, EstimatePriceList mCarEstimatePriceList,EstimatePrice selectedEstimatPrice) {
        // Builds a relative fee-estimate path with query parameters and opens it with a title.
        // callBean's start address, the estimate list and the selected price must be non-null, and
        // every value is appended as it comes.
        Tracker.track("J161187");
        long useTime = callBean.mUseTime;
        // For order type 1, the current server time replaces the stored mUseTime.
        if (callBean.mOrderType == 1) {
            useTime = DateUtil2.currentServerTimeMillis();
        }
        StringBuilder url = new StringBuilder();
        String areaCode = "";
        String areaType = "";
        // Without bill area info, both area parameters are sent empty.
        EstimatePrice.BillAreaInfoVO areaInfo = selectedEstimatPrice.getBillAreaInfoVO();
        if (areaInfo != null) {
            areaCode = areaInfo.getAreaCode();
            areaType = String.valueOf(areaInfo.getAreaType());
        }
        // A set risk flag sends couponType 0; otherwise 1 is sent.
        String couponType = mCarEstimatePriceList.isCouponRiskFlag() ? "0" : "1";
        url.append("offical/fee/estimate?");
        url.append("derateType=");
        url.append(selectedEstimatPrice.getDerateType());
        url.append("&companyNo=");
        url.append(UserManager.getCompanyNo());
        url.append("&startLt=");
        url.append(callBean.mStartAddressInfo.getLat());
        url.append("&startLg=");
        url.append(callBean.mStartAddressInfo.getLng());
        url.append("&cityCode=");
        url.append(callBean.mStartAddressInfo.getCityCode());
        url.append("&costCity=");
        url.append(callBean.mStartAddressInfo.getCityCode());
        url.append("&serviceType=");
        url.append(selectedEstimatPrice.getServiceType());
        url.append("&orderType=");
        url.append(callBean.mOrderType);
        url.append("&estimateKm=");
        url.append(callBean.mEstimateKm);
        url.append("&estimateTime=");
        url.append(callBean.mEstimateTime);
        url.append("&realCostFee=");
        url.append(selectedEstimatPrice.getRealCostFee());
        url.append("&customerNo=");
        url.append(UserManager.getUserId());
        url.append("&couponType=");
        url.append(couponType);
        url.append("&owner=");
        url.append(String.valueOf(callBean.payType));
        url.append("&uid=");
        url.append(UserManager.getUserId());
        url.append("&token=");
        url.append(UserManager.getToken());
        url.append("&useTime=");
        url.append(useTime);
        url.append("&areaCode=");
        url.append(areaCode);
        url.append("&areaType=");
        url.append(areaType);
        url.append("&colorType=");
        url.append("1");
        SituationsBean situationsBean = callBean.situationsBean;
        // ruleId needs both the situation and its customer rule, while situationId only needs the
        // situation.
        if (situationsBean != null && situationsBean.getCustomerRule() != null) {
            url.append("&ruleId=");
            url.append(callBean.situationsBean.getCustomerRule().getRuleId());
        }

        if (callBean.situationsBean != null){
            url.append("&situationId=");
            url.append(callBean.situationsBean.getId());
        }

        if (callBean.mHomeOtherDTO != null){
            url.append("&travelCityDetailId=");
            url.append(callBean.mHomeOtherDTO.travelCityDetailId);
            url.append("&approvalId=");
            url.append(callBean.mHomeOtherDTO.approvalId);
        }
        // Order types 5 and 6 send no end coordinates. Every other type reads mEndAddressInfo,
        // which must then be non-null.
        if (callBean.mOrderType != 5 &&callBean.mOrderType != 6) {
            url.append("&endLg=");
            url.append(callBean.mEndAddressInfo.getLng());
            url.append("&endLt=");
            url.append(callBean.mEndAddressInfo.getLat());
        }
        WebLinkHelper.openWebPageWithTitle(url.toString(), true);
    }



    /**
     * 打开区域计价规则页
     */

    public static void openRegionalFeeRule(CallBean callBean, EstimatePriceList estimatePriceList,long fee,int doubleTollFlag) {
        // Opens the regional fee rule page with a path built much like openEstimateDetail's.
        // Instead of one selected price, it lists every default-chosen estimate in
        // billAreaInfoList.
        StringBuilder url = new StringBuilder();
        long useTime = callBean.mUseTime;
        if (callBean.mOrderType == 1) {
            useTime = DateUtil2.currentServerTimeMillis();
        }
        ArrayList<JSONObject> billAreaInfoList = new ArrayList<>();
        ArrayList<EstimatePrice> mEstimatePriceList = estimatePriceList.getEstimatePriceList();
        // Each chosen estimate gives an object with serviceType, plus areaCode and areaType when
        // it has bill area info. For example, two chosen types, only one with area info, give
        // [{serviceType},{serviceType,areaCode,areaType}].
        for (int i = 0; i < mEstimatePriceList.size(); i++) {
            EstimatePrice estimatePriceInfo = mEstimatePriceList.get(i);
            //遍历得到所有选择车型，添加到billareainfo
            if (estimatePriceInfo.getBizVO().isTypeDefaultChoose()) {
                JSONObject object = new JSONObject();
                object.put("serviceType", estimatePriceInfo.getServiceType());
                if (estimatePriceInfo.getBillAreaInfoVO() == null) {
                    billAreaInfoList.add(object);
                } else {
                    object.put("areaCode", estimatePriceInfo.getBillAreaInfoVO().getAreaCode());
                    object.put("areaType", estimatePriceInfo.getBillAreaInfoVO().getAreaType());
                    billAreaInfoList.add(object);
                }
            }
        }

        url.append("offical/fee/regional-fee-rule?");
        url.append("token=");
        url.append(UserManager.getToken());
        url.append("&estimateKm=");
        url.append(callBean.mEstimateKm);
        url.append("&estimateTime=");
        url.append(callBean.mEstimateTime);
        url.append("&orderType=");
        url.append(callBean.mOrderType);
        url.append("&startLt=");
        url.append(callBean.mStartAddressInfo.getLat());
        url.append("&startLg=");
        url.append(callBean.mStartAddressInfo.getLng());
        url.append("&cityCode=");
        url.append(callBean.mStartAddressInfo.getCityCode());
        url.append("&useTime=");
        url.append(useTime);
        url.append("&owner=");
        url.append(String.valueOf(callBean.payType));
        url.append("&billAreaInfoList=");
        // The list is sent as one JSON array string.
        url.append(JsonUtils.toJson(billAreaInfoList));
        // The toll amount and flag are sent, and the extra tracking event below fires, only when
        // fee is positive.
        if(fee>0) {//有高速费置入高速费减免
            url.append("&tollAcount=");
            url.append(fee);
            url.append("&doubleTollFlag=");
            url.append(doubleTollFlag);
        }

        if (callBean.mOrderType != 5 &&callBean.mOrderType != 6) {
            url.append("&endLg=");
            url.append(callBean.mEndAddressInfo.getLng());
            url.append("&endLt=");
            url.append(callBean.mEndAddressInfo.getLat());
        }
        if(fee>0) {
            Tracker.track("J163308");//有高速费 + 跳转区域规则页
        }


        WebLinkHelper.openWebPageWithTitle(url.toString(), true);
    }

    /**
     * Turns each address with a nonzero radius into a circular area from its lt, lg and radius.
     * Zero-radius addresses, which hasAreaLimit counts as limits, are left out. A missing rule,
     * limit or address list returns the empty list, never null.
     */
    public static ArrayList<UpdateStartQuery.LimitArea> buildLimitAreas(SituationRuler ruler){
        ArrayList<UpdateStartQuery.LimitArea> rsp = new ArrayList<>();
        if (ruler == null) {
            return rsp;
        }
        if (ruler.getUpmsRuleAddressLimitDto() == null) {
            return rsp;
        }
       FixedAddress dto = ruler.getUpmsRuleAddressLimitDto();
        if (dto.getAddressList() == null) {
            return rsp;
        }
        for (FixedAddress.AddressListBean address : dto
            .getAddressList()) {
            UpdateStartQuery.LimitArea limitArea = new UpdateStartQuery.LimitArea();
            if (address.getRadius() != 0) {
                limitArea.setLat(address.getLt());
                limitArea.setLng(address.getLg());
                limitArea.setRange(address.getRadius());
                rsp.add(limitArea);
            }
        }
        return rsp;
    }
}
