/*
 * Offers pickup guide points for an order. loadSpots queries pickup spots around the stored
 * center, converts them into points and hands them to showGuidePoints. showGuidePoints drops
 * points sitting on the center, keeps up to three and opens a selection dialog with the controller
 * as its select and dismiss listener. onSelect draws a single map marker for the highlighted
 * point, onConfirm closes the dialog and reports the choice, and onDismiss removes the marker. The
 * spots list, marker and dialog are fields shared by these callbacks, and a GuidePointListener set
 * before loading hears each stage.
 */
package cn.gartania.business.module.service;

import android.content.Context;
import android.content.DialogInterface;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PointAdapter;
import belvivo.sdk.rp.layer.convert.SpotPointConverter;
import belvivo.sdk.rp.layer.marker.PointMarkerDrawer;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.b.LsgwConfigCache;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.service.dialog.GuideUpdateStartDialog;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 引导点弹框逻辑控制器
 */
public class GuidePointController implements GuideUpdateStartDialog.GuideSelectListener, DialogInterface.OnDismissListener {

    private CaocaoMap map;
    private Context context;
    private String cityCode;
    private double centerLat;
    private double centerLng;
    /**
     * Points kept by the last showGuidePoints call that found any; the indexes passed to onSelect
     * and onConfirm address this list.
     */
    private List<APoint> spots;
    /**
     * The one marker drawn for the highlighted point; it is removed and nulled wherever the dialog
     * goes away.
     */
    private CaocaoMarker marker;

    private GuideUpdateStartDialog dialog;
    private String orderNo;

    private GuidePointListener listener;

    public interface GuidePointListener {

        /**
         * 弹框展示回调
         */
        void onGuideShown();

        /**
         * 弹框消失回调
         */
        void onGuideDismissed();

        /**
         * 确认选中引导点
         *
         * @param point 选中的引导点
         */
        void onPointChosen(APoint point);

        /**
         * 点取消
         */
        void onGuideCancelled();
    }

    public GuidePointController(CaocaoMap map, Context context, String cityCode, double centerLat, double centerLng, String orderNo) {
        this.map = map;
        this.context = context;
        this.cityCode = cityCode;
        this.centerLat = centerLat;
        this.centerLng = centerLng;
        this.orderNo = orderNo;
    }

    /**
     * Removes any previous marker before drawing, so at most one highlighted point stays on the
     * map.
     */
    private void showMarker(APoint point) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        PointMarkerDrawer js = new PointMarkerDrawer();
        marker = js.drawPoint(context, map, point, null, null, null, null, null, null);
    }

    /**
     * Returns false when either point is null, so such a point is kept; identical coordinates
     * count as nearby without a distance query, otherwise the map utility's line distance must be
     * below 3.
     */
    private boolean isNearby(CaocaoLatLng startPoint, CaocaoLatLng endPoint) {
        if (startPoint == null || endPoint == null) {
            return false;
        }
        if (startPoint.lat == endPoint.lat && startPoint.lng == endPoint.lng) {
            return true;
        }
        float mDistance = CCMap.getInstance().createMapUtils().calculateLineDistance(startPoint, endPoint);
        return mDistance < 3;
    }

    /**
     * Builds one row per spot, with its label as the name and its distance in a "距离N米" caption,
     * then returns only the first row when there are more; for three spots the dialog receives one
     * row.
     */
    private List<GuideUpdateStartDialog.GuideItem> buildDialogItems(List<APoint> spots) {
        List<GuideUpdateStartDialog.GuideItem> list = new ArrayList<>(spots.size());
        for (APoint spot : spots) {
            GuideUpdateStartDialog.GuideItem item = new GuideUpdateStartDialog.GuideItem();
            item.setName(spot.getLabel());
            item.setLabel("距离" + spot.getDistance() + "米");
            list.add(item);
        }
        if (list.size() > 1) {
            return list.subList(0, 1);
        }
        return list;
    }

    @Override
    public void onSelect(int index) {
        // Ignores indexes at or past the end and calls made before any spots exist; the check
        // relies on index being non-negative.
        if (spots == null || index >= spots.size()) {
            return;
        }

        APoint point = spots.get(index);
        showMarker(point);
    }

    @Override
    public void onConfirm(int index) {
        if (spots == null || index >= spots.size()) {
            return;
        }

        APoint point = spots.get(index);
        // The dialog is closed before the listener hears which point was chosen.
        dialog.dismiss();
        if (listener != null) {
            listener.onPointChosen(point);
        }

    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onGuideCancelled();
        }
    }

    /**
     * Closes a visible dialog and clears the marker directly, so the marker goes even when no
     * dialog is showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public void setListener(GuidePointListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once while a dialog is showing. Points are kept in order until three pass the
     * nearby filter: for five points where the second sits on the center, the first, third and
     * fourth are kept.
     */
    public void showGuidePoints(List<APoint> points, String title, String content) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // When points is null or empty, spots keeps the list from an earlier call, and that list
        // can then be shown again.
        if (points != null && points.size() > 0) {

            /** 过滤当前位置附近的引导点 */
            spots = new ArrayList<>();
            for (APoint point : points) {
                CaocaoLatLng latLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
                CaocaoLatLng centerLatLng = new CaocaoLatLng(centerLat, centerLng);
                if (!isNearby(latLng, centerLatLng)) {
                    spots.add(point);
                }
                // Stops at three kept points; later points are not examined.
                if (spots.size() >= 3) {
                    break;
                }
            }

        }

        if (spots == null || spots.size() == 0) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // The listener hears onGuideShown before the dialog is built and shown.
        if (listener != null) {
            listener.onGuideShown();
        }

        Tracker.trackEvent("J45503983", null);

        dialog = new GuideUpdateStartDialog(context, buildDialogItems(spots), title, content);
        dialog.setOnSelectListener(this);
        dialog.show();
        // The order number is written to the config cache once the dialog is on screen.
        LsgwConfigCache.setGuideUpdateStartOrder(orderNo);
        dialog.setOnDismissListener(this);

    }

    /**
     * Sends the stored center, city and order with fixed query flags; only a successful response
     * carrying recommend type 3 reaches showGuidePoints, and title and content pass through to the
     * dialog.
     */
    public void loadSpots(String title, String content) {
        Tracker.trackEvent("J45503982", null);

        HashMap<String, String> params = new HashMap<>();
        // The center is sent longitude first, so lng 116.4 and lat 39.9 become "116.4,39.9".
        params.put("center", centerLng + "," + centerLat);
        params.put("cityCode", cityCode);
        params.put("module", "1");
        params.put("scene", "0");
        params.put("drag", "1");
        params.put("useScene", "0");
        params.put("pointVersion", "v3");
        params.put("retainOutFence", "1");
        params.put("orderNo", orderNo);
        BusinessApi2.getInstance().queryPickupSpots(params).subscribe(new BusinessSubscriber<RpInfo>() {

                    @Override
                    protected void onCCSuccess(RpInfo data) {

                        // Any other recommend type, or a missing aboard recommendation or spot
                        // list, ends here with no dialog.
                        if (data != null && data.getRecommendType() == 3) {
                            RpInfo.LbsRecommend lbsRecommend = data.getLbsRecommendAboard();
                            if (lbsRecommend != null) {
                                List spots = lbsRecommend.getSpots();
                                if (spots != null) {
                                    // Spots are converted to points relative to the stored center
                                    // before the nearby filter runs.
                                    List<APoint> points = PointAdapter.toPoints(data, spots, new SpotPointConverter(), new CaocaoLatLng(centerLat, centerLng));
                                    showGuidePoints(points, title, content);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Whenever the dialog reports dismissal, clears the marker and tells the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (listener != null) {
            listener.onGuideDismissed();
        }
    }
}
