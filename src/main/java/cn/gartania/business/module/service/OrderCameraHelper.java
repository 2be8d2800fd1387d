/*
 * Moves the map camera to frame the points that matter for one order: the current location, the
 * order's start point and its end point. moveCameraByStatus picks which pair to frame from the
 * order status and passes it to moveCameraToBounds, which either zooms to one point or animates to
 * the pair's bounds with padding. getOrderPoint reads coordinates from the order, and a marker end
 * location parsed from the extPoiInfo JSON replaces the plain end point. fitCameraToPoints frames
 * a list of points and falls back to the status-based framing when no bounds can be built.
 */
package cn.gartania.business.module.service;

import android.graphics.Rect;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.marker.ExtPoiInfo;
import cn.gartania.commom.map.MarkerUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class OrderCameraHelper {

    /**
     * Default padding in pixels, computed once at class load and shared by every instance; used
     * for statuses 2 and 11 and by fitCameraToPoints.
     */
    public static int paddingBottom = SizeUtil.dpToPx(210f);
    public static int paddingTop = SizeUtil.dpToPx(100f);
    public static int paddingLeft = SizeUtil.dpToPx(80f);
    public static int paddingRight = SizeUtil.dpToPx(80f);
    private CaocaoMapFragment map;
    /**
     * moveCameraByStatus reads this on every call, so it must be non-null by then; setOrderDetail
     * replaces it.
     */
    private OrderDetail orderDetail;

    public OrderCameraHelper(CaocaoMapFragment map, OrderDetail orderDetail) {
        this.map = map;
        this.orderDetail = orderDetail;
    }

    /**
     * Any parse error is printed and turned into a null result, so callers must check for null.
     */
    private static ExtPoiInfo parseExtPoiInfo(String extPoiInfo) {
        ExtPoiInfo extPoi = null;
        try {
            extPoi = JSON.parseObject(extPoiInfo, ExtPoiInfo.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return extPoi;
    }

    /**
     * Returns null when the order is null or when either coordinate of the requested point is 0.
     * For example, a start at latitude 30.5 and longitude 0 yields null. For the end point, the
     * extPoiInfo marker wins, but only after the plain end coordinates pass the zero check.
     */
    public static CaocaoLatLng getOrderPoint(OrderDetail order, boolean start) {
        if (order == null) {
            return null;
        }
        if (start) {
            if (order.getOrderStartLt() == 0 || order.getOrderStartLg() == 0) {
                return null;
            }
            return new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg());
        }

        if (order.getOrderEndLt() == 0 || order.getOrderEndLg() == 0) {
            return null;
        }
        if (hasExtEndLocation(order)) {
            // hasExtEndLocation has just parsed the same string and found a non-null marker end
            // location, so this second parse is used without checks.
            ExtPoiInfo extPoiInfo = parseExtPoiInfo(order.getExtPoiInfo());
            return new CaocaoLatLng(extPoiInfo.getMarkerEndLocation().getMarkerEndLat(), extPoiInfo.getMarkerEndLocation().getMarkerEndLng());
        }
        return new CaocaoLatLng(order.getOrderEndLt(), order.getOrderEndLg());
    }

    private static boolean hasExtEndLocation(OrderDetail order) {
        if (TextUtils.isEmpty(order.getExtPoiInfo())) {
            return false;
        }
        ExtPoiInfo extPoi = parseExtPoiInfo(order.getExtPoiInfo());
        // Both marker coordinates must be strictly positive, so a zero or negative latitude or
        // longitude keeps the plain end point.
        return extPoi != null && extPoi.getMarkerEndLocation() != null && extPoi.getMarkerEndLocation().getMarkerEndLat() > 0 && extPoi.getMarkerEndLocation().getMarkerEndLng() > 0;
    }

    /**
     * With only p, or when no bounds come back, the camera zooms to p at level 14. With both
     * points it animates to their bounds, inset by the given padding.
     */
    private void moveCameraToBounds(CaocaoLatLng p, CaocaoLatLng p2, int left, int right, int top, int bottom) {
        if (p == null && p2 == null) {
            return;
        }
        if (p2 == null) {
            map.animateTo(p, 14f);
            return;
        }
        CaocaoLatLngBounds caocaoLatLngBounds = MarkerUtils.buildBoundsFromArray(p, p2);
        if (caocaoLatLngBounds != null) {
            map.getMap().animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngBoundsRect(caocaoLatLngBounds, left, right, top, bottom));
        } else if (p != null) {
            map.animateTo(p, 14f);
        }
    }

    /**
     * Statuses 2 and 11 use the static padding. They frame location with the start, or the start
     * with the end when location is null. Statuses 9 and 12 frame location with the start, and 3
     * and 8 frame location with the end; these use bound, so it must be non-null. Other statuses
     * leave the camera alone.
     */
    public void moveCameraByStatus(CaocaoLatLng location, Rect bound) {
        switch (orderDetail.getOrderStatus()) {
            case 2:
            case 11:
                if (location != null) {
                    moveCameraToBounds(location, getOrderPoint(orderDetail, true), paddingLeft, paddingRight, paddingTop, paddingBottom);
                } else {
                    moveCameraToBounds(getOrderPoint(orderDetail, true), getOrderPoint(orderDetail, false), paddingLeft, paddingRight, paddingTop, paddingBottom);
                }
                break;
            case 9:
                moveCameraToBounds(location, getOrderPoint(orderDetail, true), bound.left, bound.right, bound.top, bound.bottom);
                break;
            case 3:
                moveCameraToBounds(location, getOrderPoint(orderDetail, false), bound.left, bound.right, bound.top, bound.bottom);

                break;
            case 8:
                moveCameraToBounds(location, getOrderPoint(orderDetail, false), bound.left, bound.right, bound.top, bound.bottom);
                break;

            case 12:
                moveCameraToBounds(location, getOrderPoint(orderDetail, true), bound.left, bound.right, bound.top, bound.bottom);

            default:
                break;
        }
    }

    /**
     * 调整镜头裹住所有点
     */
    public void fitCameraToPoints(ArrayList<CaocaoLatLng> points) {
        CaocaoLatLngBounds bounds = MarkerUtils.buildBoundsFromList(points);
        if (bounds != null) {
            map.getMap().animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
        } else {
            // Rect takes left, top, right, bottom, so its fields match the padding that
            // moveCameraToBounds reads back from bound.
            moveCameraByStatus(null, new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom));
        }
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }
}
