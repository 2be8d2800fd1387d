/*
 * Static checks used by the home order form, with no shared state. isOrderReady tells whether the
 * inputs needed for an order type are set. checkServiceLocation rejects a fixed location that a
 * service type does not accept, reporting an event and showing a toast. The scope helpers combine
 * location presence with the customer rule's route-scope flag.
 */
package cn.gartania.business.module.home;

import android.text.SpannableStringBuilder;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.util.ToastHelper;

import java.util.Calendar;

public class RouteValidator {
    /**
     * @param orderType
     * @param startLocation
     * @param endLocation
     * @param chartStartTime
     * @param overTimeEndLocation
     * @param charterStartTime
     * @param flightAir
     * @param startSpan           检查订单是否准备完毕
     * @return
     */
    public static boolean isOrderReady(int orderType, AddressInfo startLocation, AddressInfo endLocation
            , Calendar chartStartTime, AddressInfo overTimeEndLocation, Calendar charterStartTime
            , AddressInfo flightAir, SpannableStringBuilder startSpan) {
        // Order types not listed keep ready as true. chartStartTime is required for type 2, while
        // charterStartTime and overTimeEndLocation are required for type 4.
        boolean ready = true;
        switch (orderType) {    //检查订单类型
            case 1:
                if (startLocation == null || endLocation == null) {
                    ready = false;
                }
                break;
            case 5:
            case 6:
                if (startLocation == null || startSpan == null) {               //检查出发地址选择情况
                    ready = false;
                }
                break;
            case 2:
                if (startLocation == null || endLocation == null || chartStartTime == null) {
                    ready = false;
                }
                break;
            case 4:
                if (startLocation == null || overTimeEndLocation == null
                        || charterStartTime == null) {
                    ready = false;
                }
                break;
            case 3:
                if (flightAir == null || endLocation == null) {
                    ready = false;
                }
                break;
        }

        return ready;
    }

    /**
     * Returns true when a conflict was found and a toast shown. For example, type 3 with a start
     * location set returns true; types 5 and 6 check the end. Any other type returns false.
     */
    public static boolean checkServiceLocation(int serviceType, StartEndLocation locations) {
        switch (serviceType) {
            case 5:
            case 6:
                if (hasEndLocation(locations)) {
                    //上报租车选择了目的地址事件
                    belvivo.sdk.track.Tracker.trackEvent("J163176");
                    ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.rent_car_not_suport_fixend));
                    return true;
                }
                break;
            case 3:
                if (hasStartLocation(locations)) {
                    //上报接机，选择了出发地址事件
                    belvivo.sdk.track.Tracker.trackEvent("J163177");
                    ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.receive_fly_not_suport_fixstart));
                    return true;
                }
                break;
            case 4:
                if (hasEndLocation(locations)) {
                    //上报送机，选择了目的地址事件
                    belvivo.sdk.track.Tracker.trackEvent("J163175");
                    ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.send_fly_not_suport_fixend));
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Unlike hasEndLocation there is no null check here, so locationRange must be non-null.
     */
    public static boolean hasStartLocation(StartEndLocation locationRange) {
        return locationRange.getStartLocation() != null;
    }

    public static boolean hasEndLocation(StartEndLocation locationRange) {
        if (locationRange == null) {
            return false;
        }
        return locationRange.getEndLocation() != null;
    }

    /**
     * True only when a start location is set and the rule's checkRouteScope is 0 or less. A
     * missing rule gives false. situationsBean and locationRange must be non-null.
     */
    public static boolean hasStartWithinScope(StartEndLocation locationRange, SituationsBean situationsBean) {
        boolean checkStartScope = false;  //检查出发地址范围
        CustomerRuleBean ruleBean = situationsBean.getCustomerRule();
        if (ruleBean != null) {
            checkStartScope = ruleBean.getCheckRouteScope() <= 0;
        }
        return locationRange.getStartLocation() != null && checkStartScope;
    }

    /**
     * Same rule applied to the end location. A null locationRange returns false, but
     * situationsBean must still be non-null.
     */
    public static boolean hasEndWithinScope(StartEndLocation locationRange, SituationsBean situationsBean) {
        if (locationRange == null) {
            return false;
        }
        boolean checkEndScope = false;  //检查目的地址范围是否允许选择
        CustomerRuleBean ruleBean = situationsBean.getCustomerRule();
        if (ruleBean != null) {
            checkEndScope = ruleBean.getCheckRouteScope() <= 0;
        }
        return locationRange.getEndLocation() != null && checkEndScope;
    }
}
