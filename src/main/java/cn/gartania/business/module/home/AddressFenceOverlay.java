/*
 * Keeps a list of circular address fences, fills it either from a call's start location or from a
 * rule's address limit, and draws each fence with a nonzero radius as a circle on the underlying
 * AMap. showStartFence and updateFromRuler both clear the list, reload it and then call
 * redrawCircles, which removes the old circles before adding the new ones. The mode field is set
 * while loading and shared with isInsideFence. That method tests distances only when mode is 1;
 * otherwise, as with an empty list, it treats every point as inside.
 */
package cn.gartania.business.module.home;

import android.graphics.Color;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.FixedAddress;
import cn.gartania.biz.common.DTO.response.FixedLineAddress;
import cn.gartania.biz.common.DTO.response.SituationsBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.business.DTO.response.SituationRuler;
import cn.gartania.business.helper.AddressConverter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图叠加层：围栏
 */
public class AddressFenceOverlay {
    private CaocaoMap map;
    private ArrayList<Circle> circles;
    private ArrayList<FixedAddress.AddressListBean> addressList;
    /**
     * Set to 1 for route and start fences, or to the address-limit type 1, 3 or 4; a load that
     * returns early leaves the previous value in place.
     */
    private int mode;

    public AddressFenceOverlay(CaocaoMap map) {
        this.map = map;
        circles = new ArrayList<>();
        addressList = new ArrayList<>();
    }

    /**
     * 解析路线信息，取起点的信息，LineType为2时加上终点
     */
    private void parseRouteAddresses(List<FixedLineAddress> routeList) {
        // mode becomes 1 before the null check, so a route type with no route list still switches
        // mode while adding no fences.
        mode = 1;
        if(routeList == null) {
            return;
        }
        for (FixedLineAddress item : routeList) {
            FixedAddress.AddressListBean addressListBean = AddressConverter.fixedListBeanFromStart(item);
            if(addressListBean != null) {
                addressList.add(addressListBean);
            }
            // Each route contributes its start point whenever the converter yields one; only line
            // type 2 also adds its end point, so two such routes give up to four fences.
            if(item.getLineType() == 2) {
                addressListBean = AddressConverter.fixedListBeanFromEnd(item);
                if(addressListBean != null) {
                    addressList.add(addressListBean);
                }
            }
        }
    }

    private void clearCircles(){
        if(circles == null) {
            return;
        }
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
    }

    public static CircleOptions buildCircleOptions(FixedAddress.AddressListBean bean) {
        return new CircleOptions().center(new LatLng(bean.getLt(),bean.getLg()))
                .radius(bean.getRadius())
                .fillColor(Color.parseColor("#1A28AEFC"))
                .strokeColor(Color.parseColor("#1A28AEFC"))
                .strokeWidth(1);
    }

    private void loadAddressList(FixedAddress fixedAddress) {
        if(fixedAddress == null){
            return;
        }

        // Type 5 takes its fences from the route list and ignores the flat address list.
        if(fixedAddress.getType() == 5) {
            parseRouteAddresses(fixedAddress.getRouteList());
            return;
        }

        List<FixedAddress.AddressListBean> list = fixedAddress.getAddressList();

        if(list == null || list.size() == 0) {
            return;
        }
        // Only types 1, 3 and 4 are accepted; any other type leaves the list empty, so
        // isInsideFence then reports every point as inside.
        if(fixedAddress.getType() != 1
                && fixedAddress.getType() != 3
                && fixedAddress.getType() != 4) {
            return;
        }

        mode = fixedAddress.getType();
        addressList.addAll(list);
    }

    public void showStartFence(StartEndLocation location, SituationsBean situationsBean) {
        if (map == null || location == null) return;
        CallLocation callLocation = location.getStartLocation();
        if(callLocation == null) {
            return;
        }
        AMap aMap = (AMap) map.getReal();
        if(aMap == null) {
            return;
        }
        // With no customer rule the radius stays 0, so the single fence stays in the list but
        // redrawCircles does not draw it.
        int checkRouteScope = 0;
        CustomerRuleBean customerRule = situationsBean.getCustomerRule();
        if(customerRule != null) {
            checkRouteScope = customerRule.getCheckRouteScope();
        }
        addressList.clear();
        FixedAddress.AddressListBean addressListBean = new FixedAddress.AddressListBean();
        addressListBean.setLg(callLocation.getLongitude());
        addressListBean.setLt(callLocation.getLatitude());
        addressListBean.setRadius(checkRouteScope);
        addressList.add(addressListBean);
        mode = 1;
        redrawCircles();
    }

    public void updateFromRuler(SituationRuler situationRuler) {
        if (map == null || situationRuler == null) return;
        AMap aMap = (AMap) map.getReal();
        if(aMap == null) {
            return;
        }
        addressList.clear();
        loadAddressList(situationRuler.getUpmsRuleAddressLimitDto());

        redrawCircles();
    }

    /**
     * Returns true as soon as one fence holds the point: with a fence of radius 200, a point at
     * distance 150 passes and one at 250 fails unless another fence covers it.
     */
    public boolean isInsideFence(CaocaoLatLng latLng) {
        if(addressList == null || addressList.size() == 0) {
            return true;
        }
        if(mode != 1) {
            return true;
        }
        for (FixedAddress.AddressListBean bean : addressList) {
            if(AAMapUtils.getInstance().calculateLineDistance(latLng
                    , new CaocaoLatLng(bean.getLt(), bean.getLg())) <= bean.getRadius()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes circles from the map but keeps them in the list; the next redrawCircles calls remove
     * on them again and then clears the list.
     */
    public void hideCircles(){
        if(circles == null) {
            return;
        }
        for (Circle circle : circles) {
            circle.remove();
        }
    }

    /**
     * The map passed to the constructor must be non-null here; both public loaders check it before
     * calling.
     */
    public void redrawCircles(){
        clearCircles();
        AMap aMap = (AMap) map.getReal();
        if(aMap == null) {
            return;
        }

        for(FixedAddress.AddressListBean bean: addressList) {
            // A zero radius marks a fence that still counts in isInsideFence but is never drawn.
            if(bean.getRadius() == 0) {
                continue;
            }
            circles.add(aMap.addCircle(buildCircleOptions(bean)));
        }
    }
}
