/*
 * Draws an order's trip on a map from points fetched once per helper: load either redraws from
 * cached points or requests them. The response's midPointsTwo and midPoints fields fill allPoints
 * and midPoints, which updateRoute and fitCamera both read to pick a polyline, start and end
 * markers, or a single point. When the order's extPoiInfo JSON holds a positive end coordinate,
 * updateRoute and drawRoute place the end marker there instead of at the last point. A
 * MapStateListener, when set, hears request and drawing stages, and RouteSuccessListener is told
 * after a fetched result has been drawn.
 */
package cn.gartania.business.module.pay;

import android.graphics.Color;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.MidPointsBean;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.marker.ExtPoiInfo;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.R;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.MarkerUtils;
import cn.gartania.commom.util.ViewUtils2;
import cn.gartania.commom.util.JsonUtils;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PayMapHelper {
    private CaocaoPolyline routeLine;
    /**
     * Holds every marker made by addMarker so clearMarkers can remove them; the polyline lives in
     * routeLine and is removed only when drawRoute replaces it.
     */
    private ArrayList<CaocaoMarker> markers = new ArrayList<>();
    private ArrayList<CaocaoLatLng> midPoints;
    private ArrayList<CaocaoLatLng> allPoints;

    private OrderDetail orderDetail;

    public RouteSuccessListener callback;
    /**
     * Counts business errors: the first and second each trigger another request, the third does
     * not.
     */
    private int retryCount ;

    public void clearMarkers() {
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    public interface RouteSuccessListener{
        void onSuccess();
    }

    public PayMapHelper(RouteSuccessListener listener){
        callback = listener;
    }

    /**
     * Picks what to draw from point counts: more than two midPoints draw the polyline; otherwise
     * two allPoints give start and end markers, one gives a start marker, and none draws nothing.
     * Every branch but the polyline reports onRouteIdle.
     */
    public void updateRoute(CaocaoMap map) {
        if (allPoints == null) {
            allPoints = new ArrayList<>();
        }

        //有途经点时只保留首尾两点作为起终点
        if (midPoints != null && midPoints.size() >= 2) {
            // The route's ends overwrite allPoints whenever midPoints has two or more entries.
            // Example: a midPoints of exactly two points becomes allPoints and takes the marker
            // branch below, not the polyline.
            allPoints.clear();
            allPoints.add(midPoints.get(0));
            allPoints.add(midPoints.get(midPoints.size() - 1));
        }

        if (midPoints != null && midPoints.size() > 2) {
            //绘制路线
            drawRoute(midPoints, map);
        } else if (allPoints.size() == 2) {
            if (mListener != null) {
                mListener.onRouteIdle();
            }
            CaocaoLatLng startPoint = allPoints.get(0);
            CaocaoLatLng endPoint;
            // Only the end point can be swapped for the order's recorded end location.
            if (shouldUseEndLocation()) {
                endPoint = toEndLatLng(allPoints.get(1));
            } else {
                endPoint = allPoints.get(1);
            }
            //起终点都有效时同时标注，否则只标注并聚焦有效的一点
            if (startPoint.lng != 0 && startPoint.lat != 0 && endPoint.lat != 0
                    && endPoint.lng != 0) {
                addMarker(map, endPoint, R.drawable.bs_icon_end_normal);
                addMarker(map, startPoint, R.drawable.bs_icon_start_normal);
            } else if (endPoint.lng == 0 || endPoint.lat == 0) {
                if (startPoint.lng != 0 && startPoint.lat != 0) {
                    addMarker(map, startPoint, R.drawable.bs_icon_start_normal);
                    moveCameraTo(map, startPoint, 15);
                }
            } else {
                addMarker(map, endPoint, R.drawable.bs_icon_end_normal);
                moveCameraTo(map, endPoint, 15);
            }
        } else if (allPoints.size() == 1) {
            if (mListener != null) {
                mListener.onRouteIdle();
            }
            addMarker(map, allPoints.get(0), R.drawable.bs_icon_start_normal);
        } else {
            if (mListener != null) {
                mListener.onRouteIdle();
            }
        }
    }

    private void drawRoute(List<CaocaoLatLng> midPoints, CaocaoMap map) {
        if (routeLine != null) {
            routeLine.remove();
        }
        CaocaoPolylineOptions caocaoPolylineOptions = CCMap.getInstance().createPolylineOption();
        caocaoPolylineOptions.color(Color.parseColor("#FF00A0F0"));
        caocaoPolylineOptions.useGradient(true);
        caocaoPolylineOptions.visible(true);
        caocaoPolylineOptions.width(ViewUtils2.dp2px(7.0F));
        routeLine = map.addPolyline(caocaoPolylineOptions);
        routeLine.setZIndex(3);
        routeLine.setPoints(midPoints);

        //添加marker
        if (midPoints.size() > 1) {
            addMarker(map, midPoints.get(0), R.drawable.bs_icon_start_normal);
            if (shouldUseEndLocation()) {
                addMarker(map, toEndLatLng(midPoints.get(midPoints.size() - 1)), R.drawable.bs_icon_end_normal);
            } else {
                addMarker(map, midPoints.get(midPoints.size() - 1), R.drawable.bs_icon_end_normal);
            }
        } else if (midPoints.size() == 1) {
            addMarker(map, midPoints.get(0), R.drawable.bs_icon_start_normal);
        }

        if (mListener != null) {
            mListener.onRouteDrawn();
        }
    }

    private void addMarker(CaocaoMap map, CaocaoLatLng position, int resId) {
        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
        // Anchor (0.5, 1) places the icon's bottom centre on the coordinate.
        markerOptions.position(position).anchor(0.5f, 1);
        markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resId));
        CaocaoMarker marker = map.addMarker(markerOptions);
        markers.add(marker);
    }

    /**
     * 获取是否包含终点实际经纬度的数据
     *
     * @return 获取是否包含终点实际经纬度的数据
     */
    public boolean shouldUseEndLocation() {
        // Before setOrderDetail has supplied an order there is nothing to substitute.
        if (orderDetail == null) {
            return false;
        }
        return hasEndLocation(orderDetail);
    }

    /**
     * 终点位置点是否可以被实际的终点位置替换
     *
     * @param orderDetail 订单详情
     * @return 是否需要替换终点位置为实际的经纬度
     */
    private static boolean hasEndLocation(OrderDetail orderDetail) {
        // True only when extPoiInfo parses and both end latitude and longitude are strictly
        // positive; an empty string, bad JSON or a zero or negative coordinate gives false.
        if (TextUtils.isEmpty(orderDetail.getExtPoiInfo())) {
            return false;
        } else {
            ExtPoiInfo info = parseExtPoiInfo(orderDetail.getExtPoiInfo());
            if (info != null && info.getMarkerEndLocation() != null
                    && info.getMarkerEndLocation().getMarkerEndLat() > 0.0d
                    && info.getMarkerEndLocation().getMarkerEndLng() > 0.0d) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 解析扩展位置信息，解析失败返回null
     */
    private static ExtPoiInfo parseExtPoiInfo(String message) {
        // Catching Throwable keeps bad JSON from escaping; callers read null as no extended info.
        try {
            return JSON.parseObject(message, ExtPoiInfo.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        // A null order is ignored, so the last order set stays in use for end-location
        // substitution.
        if (orderDetail == null) {
            return;
        }
        this.orderDetail = orderDetail;
    }

    /**
     * 终点位置替换
     *
     * @param latLng 终点经纬度
     * @return 替换后的经纬度
     */
    public CaocaoLatLng toEndLatLng(CaocaoLatLng latLng) {
        // Both callers run this only after shouldUseEndLocation returned true, so the parsed info
        // and its end location are present there; a null parse result keeps the given point.
        CaocaoLatLng endPoint = latLng;
        ExtPoiInfo info = parseExtPoiInfo(orderDetail.getExtPoiInfo());
        if (info != null) {
            endPoint = new CaocaoLatLng(info.getMarkerEndLocation().getMarkerEndLat(),
                    info.getMarkerEndLocation().getMarkerEndLng());
        }
        return endPoint;
    }

    /**
     * The four ints go unchanged to newLatLngBoundsRect. The two-point case frames allPoints as
     * stored, without the end-location swap applied to the marker, and moves the camera without
     * animation when one point is missing.
     */
    public void fitCamera(CaocaoMap map, int child, int child1, int child2, int child3) {
        if (map == null) {
            return;
        }
        //多点时按路线范围聚焦
        if (midPoints != null && midPoints.size() > 2) {
            CaocaoLatLngBounds bounds = MarkerUtils.buildBoundsFromList(midPoints);
            if (bounds != null) {
                map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngBoundsRect(bounds, child, child1, child2, child3));
            }
        } else if (allPoints != null && allPoints.size() == 2) {
            //两个点时聚焦起终点
            CaocaoLatLng startPoint = allPoints.get(0);
            CaocaoLatLng endPoint = allPoints.get(1);
            if (startPoint.lng != 0 && startPoint.lat != 0 && endPoint.lat != 0
                    && endPoint.lng != 0) {
                //聚焦到能看全两个点的范围
                CaocaoLatLngBounds bounds = MarkerUtils.buildBoundsFromArray(startPoint, endPoint);
                if (bounds != null) {
                    map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngBoundsRect(bounds, child, child1, child2, child3));
                }
            } else if (endPoint.lng == 0 || endPoint.lat == 0) {
                if (startPoint.lng != 0 && startPoint.lat != 0) {
                    moveCameraTo(map, startPoint, 15);
                }
            } else {
                moveCameraTo(map, endPoint, 15);
            }
        } else if (allPoints != null && allPoints.size() == 1) {
            //只有一个点的情况下聚焦该点
            map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngZoom(allPoints.get(0), 15f));
        }
    }

    /**
     * 移动地图到指定缩放级别
     */
    private void moveCameraTo(CaocaoMap map, CaocaoLatLng location, int zoomTo) {
        map.moveCamera(CCMap.getInstance().createCameraUpdateFactoryOption()
                .newLatLngZoom(location, zoomTo));
    }

    /**
     * Returns the internal list itself, null until a fetch has filled it.
     */
    public ArrayList<CaocaoLatLng> getMidPoints() {
        return midPoints;
    }

    /**
     * Old markers are cleared first; a cached non-empty midPoints redraws without a request, while
     * a null or empty one triggers a fetch.
     */
    public <T extends BaseFragment> void load(BasePresenter2<T> basePresenter, CaocaoMap caocaoMap, String orderNo){

        clearMarkers();
        if (midPoints != null && midPoints.size() >= 1) {
            //绘制路线
            updateRoute(caocaoMap);
        } else {
            requestMidPoints(caocaoMap, orderNo, basePresenter);
        }
    }

    /**
     * bindUntilDestroyView ties the request to the presenter's view lifecycle.
     */
    private <T extends BaseFragment> void requestMidPoints(CaocaoMap map, String orderNo, BasePresenter2<T> basePresenter) {
        if (mListener != null) {
            mListener.onRequestStart();
        }
        BusinessApi.getInstance().fetchOverMidPoints(orderNo).compose(basePresenter.bindUntilDestroyView()).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // The retry calls this method again, which also fires onRequestStart again; the
                // super call still decides how the error is handled.
                retryCount++;
                if(retryCount < 3) {
                    requestMidPoints(map, orderNo, basePresenter);
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (mListener != null) {
                    mListener.onRequestFailed();
                }
            }

            @Override
            protected void onCCSuccess(String s) {
                if (mListener != null) {
                    mListener.onRequestSuccess();
                }
                // Each list is replaced only when its field is non-empty and parses; otherwise the
                // previous value, possibly null, stays.
                String allPointsJson = JsonUtils.getString3(s, "midPointsTwo");
                String midPointsJson = JsonUtils.getString3(s, "midPoints");
                if (!TextUtils.isEmpty(allPointsJson)) {
                    List<MidPointsBean> list = JsonUtils.parseList(allPointsJson, MidPointsBean.class);
                    if (list != null) {
                        allPoints = new ArrayList<>();
                        for (MidPointsBean bean : list) {
                            allPoints.add(new CaocaoLatLng(bean.getLt(), bean.getLg()));
                        }
                    }
                }

                if (!TextUtils.isEmpty(midPointsJson)) {
                    List<MidPointsBean> list = JsonUtils.parseList(midPointsJson, MidPointsBean.class);
                    if (list != null) {
                        midPoints = new ArrayList<>();
                        for (MidPointsBean bean : list) {
                            midPoints.add(new CaocaoLatLng(bean.getLt(), bean.getLg()));
                        }
                    }
                }
                // Drawing happens before callback.onSuccess, which fires even when both fields
                // were empty.
                updateRoute(map);

                if(callback != null) {
                    callback.onSuccess();
                }

            }

        });
    }

    /**
     * Stages arrive in order: onRequestStart before a fetch, then onRequestSuccess or
     * onRequestFailed, and after drawing onRouteDrawn or onRouteIdle.
     */
    public interface MapStateListener {
        void onRequestStart();

        void onRequestFailed();

        void onRequestSuccess();

        void onRouteIdle();

        void onRouteDrawn();
    }

    /**
     * Optional; every call site checks it for null.
     */
    private MapStateListener mListener;

    public void setStateListener(MapStateListener listener) {
        mListener = listener;
    }
}
