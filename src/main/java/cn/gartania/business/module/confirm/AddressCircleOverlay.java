/*
 * Draws map circles around a set of addresses on the map that sits underneath. The addresses come
 * either from a fixed-address response (showFixedAddresses) or from a trip's start and end points
 * (showStartEndCircles). Both entry points first clear and refill addressBeans, then call
 * redrawCircles. redrawCircles removes the previously drawn Circle objects held in circles and
 * adds one new circle per bean. Because both lists are instance state, the most recent call always
 * replaces whatever an earlier call drew.
 */
package cn.gartania.business.module.confirm;

import belvivo.sdk.map.adapter.map.CaocaoMap;

import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.FixedLineAddress;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.module.home.AddressFenceOverlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddressCircleOverlay {

    /**
     * Wrapped map; getReal() is cast to AMap wherever circles are drawn.
     */
    private CaocaoMap map;
    /**
     * Circles currently on the map, kept so the next redraw can remove them first.
     */
    private ArrayList<Circle> circles;
    /**
     * Addresses the next redrawCircles draws; cleared by each public show method before refilling.
     */
    private ArrayList<FixedAddress.AddressListBean> addressBeans;

    public AddressCircleOverlay(CaocaoMap map) {
        this.map = map;
        circles = new ArrayList<>();
        addressBeans = new ArrayList<>();
    }

    private void clearCircles() {
        if (circles == null) {
            return;
        }
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
    }

    private void addAddressList(FixedAddress fixedAddressDTO) {
        // For type 5 only the route list is used: each route adds its start and end, and
        // getAddressList is ignored.
        if (fixedAddressDTO.getType() == 5) {
            //类型5：取线路列表中每条线路的起终点
            List<FixedLineAddress> routeList = fixedAddressDTO.getRouteList();
            addRouteAddresses(routeList);
            return;
        }

        List<FixedAddress.AddressListBean> addressList = fixedAddressDTO.getAddressList();
        if (addressList == null || addressList.size() == 0) {
            return;
        }

        // Type 0 adds nothing even when the address list is non-empty; since callers clear
        // addressBeans first, no circles are drawn.
        if (fixedAddressDTO.getType() == 0) {
            return;
        }

        // Appends rather than replaces; showFixedAddresses clears the list first so beans don't
        // pile up.
        addressBeans.addAll(addressList);
    }

    /**
     * 将线路的起点和终点加入地址列表
     */
    private void addRouteAddresses(List<FixedLineAddress> routeList) {
        if (routeList == null) {
            return;

        }
        // Each route adds up to two beans, start before end, and a null from either converter is
        // skipped. For example, three routes with all endpoints convertible give six beans.
        for (FixedLineAddress route : routeList) {
            FixedAddress.AddressListBean e = AddressConverter.fixedListBeanFromStart(route);
            if (e != null) {
                addressBeans.add(e);
            }
            FixedAddress.AddressListBean end = AddressConverter.fixedListBeanFromEnd(route);
            if (end != null) {
                addressBeans.add(end);
            }
        }
    }

    /**
     * Returns silently when the map, the DTO or the real AMap is null, leaving the previously
     * drawn circles on screen.
     */
    public void showFixedAddresses(FixedAddress fixedAddressDTO) {
        if (map == null) {
            return;
        }

        if (fixedAddressDTO == null) {
            return;
        }

        // The cast requires the wrapped map's real object to be an AMap; any other type throws
        // ClassCastException.
        AMap aMap = ((AMap) map.getReal());
        if (aMap == null) {
            return;
        }

        addressBeans.clear();
        addAddressList(fixedAddressDTO);
        redrawCircles();
    }

    public void showStartEndCircles(StartEndLocation startEndLocation, SituationsBean situationsBean) {
        if (map == null) {
            return;
        }

        if (startEndLocation == null) {
            return;
        }
        CallLocation startLocation = startEndLocation.getStartLocation();
        CallLocation endLocation = startEndLocation.getEndLocation();
        if (startLocation == null && endLocation == null) {
            return;
        }

        AMap aMap = ((AMap) map.getReal());
        if (aMap == null) {
            return;
        }

        // With no customer rule the radius stays 0, and redrawCircles skips zero radii, so no
        // circles appear.
        int radius = 0;
        // situationsBean is dereferenced without a check, so callers must pass a non-null one.
        CustomerRuleBean customerRule = situationsBean.getCustomerRule();
        if (customerRule != null) {
            radius = customerRule.getCheckRouteScope();
        }

        addressBeans.clear();
        if (startLocation != null) {
            addressBeans.add(toAddressBean(startLocation, radius));
        }
        if (endLocation != null) {
            addressBeans.add(toAddressBean(endLocation, radius));
        }
        redrawCircles();
    }

    @NotNull
    public FixedAddress.AddressListBean toAddressBean(CallLocation callLocation, int radius) {
        FixedAddress.AddressListBean addressListBean = new FixedAddress.AddressListBean();
        addressListBean.setLg(callLocation.getLongitude());
        addressListBean.setLt(callLocation.getLatitude());
        addressListBean.setRadius(radius);
        return addressListBean;
    }

    /**
     * Removes the circles from the map but keeps them in the list, so the next clearCircles calls
     * remove on them again.
     */
    public void removeCircles() {
        if (circles == null) {
            return;
        }
        for (Circle circle : circles) {
            circle.remove();
        }
    }

    /**
     * Clearing first makes every call a full replace. Unlike the show methods, this dereferences
     * map without a null check.
     */
    public void redrawCircles() {
        clearCircles();
        AMap aMap = (AMap) map.getReal();
        if (aMap == null) {
            return;
        }
        for (FixedAddress.AddressListBean addressListBean : addressBeans) {
            // Zero-radius beans draw nothing, so there can be fewer circles than beans.
            if (addressListBean.getRadius() == 0) {
                //过滤半径为零的圆
                continue;
            }
            circles.add(aMap.addCircle(AddressFenceOverlay.buildCircleOptions(addressListBean)));
        }
    }
}
