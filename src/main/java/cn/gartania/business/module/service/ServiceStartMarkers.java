/*
 * Places the start-side markers of an order on the map: a label with the start address, an
 * optional realistic photo of the start, clickable change-start markers, the standard start and
 * end markers and a relay point. updateMarkers() stores canModifyStart, which the drawing methods
 * read later, draws the label and photo, and then redraws the start and end markers only while the
 * service fragment is visible. The photo loads asynchronously, so its callbacks can run after the
 * start marker exists, and restoreStartMarker() shows that marker again when no photo is shown.
 * Each marker field holds at most one marker, and an earlier one is removed and destroyed before
 * it is replaced.
 */
package cn.gartania.business.module.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.DTO.response.OrderLocation;
import cn.gartania.business.R;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.commom.map.MarkerUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ServiceStartMarkers {

    /**
     * Tags stored on markers through setObject so the marker can be identified when its object is
     * read back; this one tags the realistic photo marker.
     */
    public static String stationStartKey = "stationStartAddress";
    /**
     * Tag of the marker drawn by drawChangeStartMarker.
     */
    public static String changeStartKey = "sStartAsChange";
    /**
     * 变更起点，起点标记key
     */
    public static String changeStartPointKey = "sStartAsChangeP";

    private CaocaoMarker startMarker, endMarker, changeStartMarker, pointMarker, relayMarker, imageMarker;
    /**
     * Overwritten by each updateMarkers call and read by addStartEndMarkers and
     * drawChangeStartMarker, including from image callbacks that may run later.
     */
    private boolean canModifyStart = false;
    private ServiceFragment serviceFragment;

    public ServiceStartMarkers(ServiceFragment serviceFragment) {
        this.serviceFragment = serviceFragment;
    }

    /**
     * Clears the previous start, end and relay markers first. The start marker becomes the
     * clickable change-start-point view only when the status is 2 or 9, modification is allowed
     * and no change-start marker exists yet; otherwise the factory start marker is used and made
     * non-clickable.
     */
    private void addStartEndMarkers(CaocaoMapFragment mapFragment, OrderDetail orderDetail, boolean customed) {
        Logger.i("ServiceStarView", "addStartEnd");
        if (startMarker != null) {
            startMarker.remove();
            startMarker.destroy();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker.destroy();
            endMarker = null;
        }

        if (relayMarker != null) {
            relayMarker.remove();
            relayMarker.destroy();
            relayMarker = null;
        }

        boolean orderStatus = orderDetail.getOrderStatus() == 9 || orderDetail.getOrderStatus() == 2;
        Logger.i("ServiceStarView", "orderStatus:" + orderDetail.getOrderStatus() + ", canModifyStart:" + canModifyStart);
        if (orderStatus && canModifyStart && changeStartMarker == null) {
            CaocaoMarker startMarker = MarkerUtils.addViewMarkerWithVisibility(mapFragment, new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg()), LayoutInflater.from(mapFragment.getContext()).inflate(R.layout.bs_marker_change_start_point, null, false),
                    0.5f, 1f, 10003, true);
            startMarker.setObject(changeStartPointKey);
            startMarker.setClickable(true);
            this.startMarker = startMarker;
        } else {
            startMarker = OrderMarkerFactory.createStartMarker(mapFragment, OrderCameraHelper.getOrderPoint(orderDetail, true));
            if (startMarker != null)
                startMarker.setClickable(false);
        }

        // While a photo is shown or loading, the start marker is hidden so the photo takes its
        // place; restoreStartMarker makes it visible again.
        if (customed && startMarker != null) {
            startMarker.setVisible(false);
        }

        endMarker = OrderMarkerFactory.createEndMarker(mapFragment, OrderCameraHelper.getOrderPoint(orderDetail, false));
        if (endMarker != null)
            endMarker.setClickable(false);

        //接驳点
        if (orderDetail.isRelayOrder() && (orderDetail.getOrderStatus() == 9 || orderDetail.getOrderStatus() == 12)) {

            ArrayList<OrderLocation> locations = orderDetail.getLocations();
            // Returning here skips only the relay marker, since it is the last step of the method.
            if (locations == null) return;
            for (OrderLocation location : locations) {
                if (location.getType() == 1) { //接驳点
                    relayMarker = OrderMarkerFactory.createNameMarker(mapFragment, new CaocaoLatLng(location.getLatitude(), location.getLongitude()));
                    relayMarker.setClickable(false);
                    break;
                }
            }


        }


    }

    /**
     * With status 2 or 9 and modification allowed, any old marker is replaced by a new one tagged
     * changeStartKey; in every other case the old one is removed and none is drawn. A null map,
     * point or context leaves the current marker as it is.
     */
    private void drawChangeStartMarker(CaocaoMapFragment mapFragment, Context context, CaocaoLatLng latLong, OrderDetail orderDetail) {
        Logger.i("ServiceStarView", "checkDrawChangeStartMarker");
        if (mapFragment == null || latLong == null || context == null) return;
        boolean orderStatus = orderDetail.getOrderStatus() == 9 || orderDetail.getOrderStatus() == 2;
        Logger.i("ServiceStarView", "checkDrawChangeStartMarker orderStatus:" + orderDetail.getOrderStatus() + ", canModifyStart:" + canModifyStart);
        if (orderStatus && canModifyStart) {
            Logger.i("ServiceStarView", "checkDrawChangeStartMarker canModifyStart = true");
            if (changeStartMarker != null) {
                changeStartMarker.remove();
                changeStartMarker.destroy();
                changeStartMarker = null;
            }

            // Its vertical anchor of 3.4 differs from the 1 used for the photo and
            // change-start-point markers drawn at the same start point.
            CaocaoMarker mStartMarker = MarkerUtils.addViewMarkerWithVisibility(mapFragment, latLong, LayoutInflater.from(context).inflate(R.layout.bs_marker_change_start, null, false),
                    0.5f, 3.4f, 10003, true);
            mStartMarker.setObject(changeStartKey);
            mStartMarker.setClickable(true);
            changeStartMarker = mStartMarker;

        } else {
            Logger.i("ServiceStarView", "checkDrawChangeStartMarker canModifyStart = false");
            if (changeStartMarker != null) {
                changeStartMarker.remove();
                changeStartMarker.destroy();
                changeStartMarker = null;
            }
        }
    }

    private void clearImageMarker() {
        if (imageMarker != null) {
            imageMarker.remove();
            imageMarker.destroy();
            imageMarker = null;
        }
    }

    /**
     * Falls back to drawing only the change-start marker when the map, URL or context is missing.
     * Otherwise the bitmap loads asynchronously: success replaces the photo marker and then
     * redraws the change-start marker, failure restores the start marker and redraws the
     * change-start marker, and an empty bitmap only restores the start marker.
     */
    private void drawRealisticPicMarker(CaocaoMapFragment mapFragment, Context context, CaocaoLatLng latLong, String imgUrl, OrderDetail orderDetail) {
        if (mapFragment == null || TextUtils.isEmpty(imgUrl) || context == null) {
            drawChangeStartMarker(mapFragment, context, latLong, orderDetail);
            return;
        }

        UXImageLoader.loadBitmap(context, imgUrl, new UXImageLoader.BitmapCallback() {
            @Override
            public void onSuccessWithEmptyBitmap() {
                restoreStartMarker();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                View view = LayoutInflater.from(context).inflate(R.layout.bs_item_service_image, null, false);
                UXImageView icon = view.findViewById(R.id.iv_icon);
                if (bitmap != null) {
                    icon.setImageBitmap(bitmap);
                }
                CaocaoMarker mStartMarker = MarkerUtils.addViewMarkerWithVisibility(mapFragment, latLong, view,
                        0.5f, 1f, 10003, true);
                mStartMarker.setObject(stationStartKey);
                mStartMarker.setClickable(true);
                // The old photo marker is removed only after the new one exists, so a photo stays
                // on the map while a reload is pending.
                if (imageMarker != null) {
                    imageMarker.remove();
                    imageMarker.destroy();
                }
                imageMarker = mStartMarker;

                drawChangeStartMarker(mapFragment, context, latLong, orderDetail);

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(String message) {
                restoreStartMarker();
                drawChangeStartMarker(mapFragment, context, latLong, orderDetail);
            }
        });
    }

    /**
     * Returns true as soon as a photo load has started, not when it succeeds; the caller then
     * hides the standard start marker, and the load callbacks undo that if no photo appears.
     */
    private boolean tryShowRealisticPic(OrderDetail orderDetail, CaocaoMapFragment mapFragment, boolean canShowRealisticPic) {
        CaocaoLatLng start = new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg());
        Context context = mapFragment.getContext();
        boolean isOk = false;

        // Nothing is tried unless extPoiInfo is non-empty; the photo list itself is read from
        // bizExtInfo under startLocationExt.
        if (!TextUtils.isEmpty(orderDetail.getExtPoiInfo())) {
            JSONObject jsonObject = null;

            // A missing or malformed bizExtInfo, or one without startLocationExt, leaves the
            // object null, and the result is false.
            try {
                jsonObject = JSON.parseObject(orderDetail.getBizExtInfo()).getJSONObject("startLocationExt");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (jsonObject != null) {
                // realisticPic holds a JSON array of URL strings, and only the first is used; for
                // ["a.jpg","b.jpg"] the URL is a.jpg.
                String imgsString = jsonObject.getString("realisticPic");
                String url = "";
                if (!TextUtils.isEmpty(imgsString)) {
                    List<String> imgs = JSON.parseArray(imgsString, String.class);
                    if (!CollectionUtil.isCollectionEmpty(imgs)) {
                        url = imgs.get(0);
                    }
                }
                // With canShowRealisticPic false the result is false even when a URL is present.
                if (!TextUtils.isEmpty(url) && canShowRealisticPic) {
                    isOk = true;
                    drawRealisticPicMarker(mapFragment, context, start, url, orderDetail);
                }
            }

        }
        return isOk;
    }

    /**
     * Called from the image callbacks when no photo can be shown, as well as from outside.
     */
    public void restoreStartMarker() {
        clearImageMarker();
        if (startMarker != null) {
            startMarker.setVisible(true);
        }
    }

    /**
     * Returns without any change when the order, the map fragment or its context is missing.
     */
    public void updateMarkers(OrderDetail orderDetail, CaocaoMapFragment mapFragment, boolean canShowRealisticPic, boolean canModifyStart) {
        if (orderDetail == null || mapFragment == null || mapFragment.getContext() == null) {
            return;
        }
        if (pointMarker != null) {//清除原本的marker
            pointMarker.remove();
            pointMarker.destroy();
            pointMarker = null;
        }

        this.canModifyStart = canModifyStart;
        int status = orderDetail.getOrderStatus();
        boolean customed = false;

        //绘制服务点名称
        if (status == 2 || status == 9 || status == 12) {
            CaocaoLatLng startLatLng = new CaocaoLatLng(orderDetail.getOrderStartLt(), orderDetail.getOrderStartLg());
            View view = LayoutInflater.from(mapFragment.getContext()).inflate(R.layout.bs_item_service_start_name, null, false);
            TextView text = view.findViewById(R.id.tv_service_start);
            text.setText(orderDetail.getStartLoc());
            pointMarker = MarkerUtils.addViewMarkerWithVisibility(mapFragment, startLatLng, view, 0f, 0f, 10003, true);
            pointMarker.setClickable(false);


            //绘制起点实景图
            if (orderDetail.getOrderStatus() == 2 || orderDetail.getOrderStatus() == 9) {
                customed = tryShowRealisticPic(orderDetail, mapFragment, canShowRealisticPic);
                // customed is true while a photo load is pending, which makes addStartEndMarkers
                // hide the standard start marker.
                if (!customed) {
                    clearImageMarker();
                }
            } else {
                clearImageMarker();
            }
        }


        //绘制起点终点
        if (serviceFragment != null && serviceFragment.isVisible()) {
            addStartEndMarkers(mapFragment, orderDetail, customed);
        }
    }
}
