/*
 * Turns a fetched order's detail into the two objects used to place that order again. getCallBean
 * builds a CallBean with the scenario, start and end addresses, pay and order type, and comments.
 * getOtherDTO builds a ConfirmOtherDTO with the cost center, switches, extras and the other-person
 * contact. Both read orderDetailVo and upmsCustomerRuleDto, and getOtherDTO also reads
 * companySwitchVo and the logged-in phone from UserManager. Each call creates fresh objects and
 * leaves this instance unchanged, so the two methods can be called in any order.
 */
package cn.gartania.business.DTO.response;

import android.text.TextUtils;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.page.ConfirmOtherDTO;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.OrderCostList;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.util.UserManager;

import java.io.Serializable;

public class ReCallOrderInfoVo implements Serializable {

    public CompanySwitchVo companySwitchVo;
    public CustomerRuleBean upmsCustomerRuleDto;
    public OrderDetailVo orderDetailVo;

    public CallBean getCallBean() {
        CallBean callBean = new CallBean();

        SituationsBean situationsBean = new SituationsBean();
        situationsBean.setCustomerRule(upmsCustomerRuleDto);
        // orderDetailVo itself must be non-null. A null base part only leaves the scenario id,
        // company and name unset.
        OrderBaseVo orderBaseVo = orderDetailVo.orderBaseVo;
        if (orderBaseVo != null) {
            situationsBean.setId(orderBaseVo.situationId);
            situationsBean.setCompanyId(orderBaseVo.companyNo);
            situationsBean.setName(orderBaseVo.situationName);
        }
        callBean.situationsBean = situationsBean;

        // The location, region and comment parts read below have no null check, so each must be
        // present or a NullPointerException is thrown.
        OrderLocationVo locationVo = orderDetailVo.orderLocationVo;
        OrderRegionVo regionVo = orderDetailVo.orderRegionVo;

        AddressInfo start = new AddressInfo();
        start.setLng(locationVo.orderStartLg);
        start.setLat(locationVo.orderStartLt);
        start.setPoiId(locationVo.startPoiId);
        start.setCityCode(regionVo.startCityCode);
        start.setAdName(regionVo.startDistrict);
        start.setAdCode(regionVo.startDistrictCode);
        start.setName(regionVo.startLoc);
        callBean.mStartAddressInfo = start;

        AddressInfo end = new AddressInfo();
        end.setLng(locationVo.orderEndLg);
        end.setLat(locationVo.orderEndLt);
        end.setPoiId(locationVo.endPoiId);
        end.setCityCode(regionVo.endCityCode);
        end.setAdName(regionVo.endDistrict);
        end.setName(regionVo.endLoc);
        callBean.mEndAddressInfo = end;

        if(orderBaseVo != null) {
            callBean.payType = orderBaseVo.owner;
        }
        // Order type is set in two steps. First, pay type 3 sets type 1. Then a non-null customer
        // rule replaces that: 1 if its order types contain "1", otherwise 2. Example: owner 3 with
        // rule types "2" gives 2, while owner 3 with no rule keeps 1.
        if (callBean.payType == 3) {
            callBean.mOrderType = 1;
        }
        if (upmsCustomerRuleDto != null) {
            if (upmsCustomerRuleDto.getOrderTypes().contains("1")) {
                callBean.mOrderType = 1;
            } else {
                callBean.mOrderType = 2;
            }
        }
        OrderCommentVo commentVo = orderDetailVo.orderCommentVo;
        callBean.comment = commentVo.companyReason;
        callBean.remark = commentVo.driverRemark;
        return callBean;
    }

    public ConfirmOtherDTO getOtherDTO() {
        ConfirmOtherDTO other = new ConfirmOtherDTO();
        // Unlike getCallBean, this method has no null check on orderBaseVo, so a null base part
        // throws at the next line.
        OrderBaseVo orderBaseVo = orderDetailVo.orderBaseVo;
        // A cost center is attached only when costName has text; a costId alone is not enough.
        if (!TextUtils.isEmpty(orderBaseVo.costName)) {
            OrderCostList orderCostList = new OrderCostList();
            orderCostList.setId(orderBaseVo.costId);
            orderCostList.setName(orderBaseVo.costName);
            other.mCostCenter = orderCostList;
        }
        if(companySwitchVo!=null) {
            other.showRemarkPage = companySwitchVo.showRemarkPage;
        }

        other.acceptCPDriver = orderBaseVo.acceptCPDriver?1:0;
        OrderAddExtVo addExtVo = orderDetailVo.orderAddExtVo;
        if (addExtVo != null) {
            other.userInfos = addExtVo.userInfos;
            other.serviceTypes = addExtVo.serviceTypes;
        }

        // The contact is copied only when all of these hold: a customer part exists, a rule
        // exists, its callOthersFlag is not 1, and whoTel differs from the logged-in phone.
        // Otherwise whoName and whoTel keep ConfirmOtherDTO's own values.
        if (orderDetailVo.orderCustomerVo != null) {
            if (upmsCustomerRuleDto != null && upmsCustomerRuleDto.getCallOthersFlag() != 1 &&
                    !(UserManager.getPhone().equals(orderDetailVo.orderCustomerVo.whoTel))) {
                other.whoName = orderDetailVo.orderCustomerVo.whoName;
                other.whoTel = orderDetailVo.orderCustomerVo.whoTel;
            }
        }

        return other;
    }
}
