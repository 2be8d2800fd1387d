/*
 * Draws the assigned driver on the map and keeps a ServiceInfoView in step with it. Driver
 * locations and mid-point batches both become map elements, which go through updateTrail to the
 * map delegate. The panel receives arrival figures and trip info, and its view is used as the
 * marker's popup.
 */
package cn.gartania.business.module.service;

import android.content.Context;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.gartania.biz.common.DTO.DriverLocation;
import cn.gartania.biz.common.DTO.response.MidPoints;
import cn.gartania.biz.common.DTO.response.MidPointsBean;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.commom.map.MapDelegateHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDriverMarker implements CaocaoInfoWindowAdapter {
    private CaocaoMapFragment mapFragment;
    private CaocaoMapElementDelegate elementDelegate;
    private CaocaoMarker driverMarker;
    private Context context;
    private OrderDetail orderDetail;
    private ServiceInfoView listener;

    private CaocaoLatLng startLatLng;

    /**
     * The order detail must be non-null because its status is read here. This instance is set as
     * the map's info window adapter, so getInfoWindow decides every popup on this map.
     */
    public OrderDriverMarker(Context context,CaocaoMapFragment mapFragment, OrderDetail orderDetail, ServiceInfoView listener) {
        this.context = context;
        this.orderDetail = orderDetail;
        this.mapFragment = mapFragment;
        elementDelegate = MapDelegateHelper.configureMapDelegate(mapFragment);

        mapFragment.getMap().setInfoWindowAdapter(this);
        this.listener = listener;
        handleOrderStatus(this.orderDetail.getOrderStatus());
    }

    private void handleOrderStatus(int orderStatus) {

    }

    /**
     * The delegate returns the marker it moved. If there is no delegate, the previous marker is
     * kept. A null marker means nothing is drawn yet; otherwise the marker is shown and its popup
     * is reopened.
     */
    private void updateTrail(ArrayList<CaocaoMapElement> elements, boolean isMidPoint) {
        if (elementDelegate != null) {
            driverMarker = elementDelegate.updateTargetTrail(elements, isMidPoint);
        }
        if (driverMarker == null) {
            return;
        }
        driverMarker.setVisible(true);
        driverMarker.showInfoWindow();
    }

    public void updateDriverLocation(DriverLocation driverLocation) {
        CaocaoLatLng driverLatlng = new CaocaoLatLng(driverLocation.getLat(), driverLocation.getLng());
        // The pickup point is read from the order once and cached, so later setOrderDetail calls
        // do not move it.
        if (startLatLng == null) {
            startLatLng = new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg());
        }
        double driverDistance = CCMap.getInstance().createMapUtils().calculateLineDistance(startLatLng, driverLatlng);
        // Distance is truncated to whole meters and the quotient by 300 is floored, with 0 raised
        // to 1. For example, 1250 m gives 4, so 240 is passed on; 200 m gives 0, which becomes 1,
        // so 60 is passed on.
        int meterInt = (int) driverDistance;
        int arriveTime = meterInt / 300 == 0 ? 1 : meterInt / 300;
        CaocaoMapElement driverElement = new CaocaoMapElement(String.valueOf(orderDetail.getDriverNo()),
                (float) driverLocation.getDirection(), driverLocation.getLat(), driverLocation.getLng());
        // Arrival figures are pushed only in status 9, but the marker moves in every status.
        if (orderDetail.getOrderStatus() == 9) {
            listener.setArriveInfo(meterInt, 60 * arriveTime);
        }

        ArrayList<CaocaoMapElement> elements = new ArrayList<>(1);
        elements.add(driverElement);
        updateTrail(elements, false);
    }

    /**
     * Null until updateTrail has received a marker from the delegate.
     */
    public CaocaoLatLng getMarkerPosition() {
        if (driverMarker == null) {
            return null;
        }

        return driverMarker.getPosition();
    }

    public void updateMidPoints(MidPoints midPoints) {
        List<MidPointsBean> midPointsBeans = midPoints.getMidPoints();
        ArrayList<CaocaoMapElement> elements = new ArrayList<>();
        // Each mid point becomes one element, kept in list order and keyed by the driver number,
        // with no heading.
        for (MidPointsBean midPointsBean : midPointsBeans) {
            CaocaoMapElement driverElement = new CaocaoMapElement(String.valueOf(orderDetail.getDriverNo()), midPointsBean.getLt(), midPointsBean.getLg());
            elements.add(driverElement);
        }
        // Trip info is shown before the trail moves. The flag is true only when the line type is
        // 1.
        listener.showTripInfo(midPoints,orderDetail.getLineType() == 1);
        updateTrail(elements, true);
    }

    /**
     * Later status checks, the driver number and the line type come from this order, but the
     * cached start point does not.
     */
    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    @Override
    public View getInfoWindow(CaocaoMarker caocaoMarker) {
        return listener.view;
    }

    @Override
    public View getInfoContents(CaocaoMarker caocaoMarker) {
        return null;
    }
}
