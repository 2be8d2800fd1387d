/*
 * Places the order-confirmation markers on the map: info bubbles at start and end, plain pin
 * icons, and a route label. showMarkers stores startInfo and endInfo. showDriverEta and
 * showArrivalTime then reuse those to rebuild the bubbles with time text. The bubble layout for
 * each end is picked from the relative position of start and end, so the two bubbles face away
 * from each other. estimateMinutes is written by showDriverEta and read by showArrivalTime, so the
 * driver ETA should arrive before the timed arrival is shown. The activity is held weakly, and
 * methods return early once it is gone.
 */
package cn.gartania.business.module.confirm;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.ui.common.util.DensityUtil;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.business.helper.MapUtil;
import cn.gartania.business.view.warn.WarnBanner;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.map.MarkerUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class ConfirmMarkerManager {


    private CaocaoMapFragment mapFragment;

    private WeakReference<Activity> activityRef;
    private CaocaoMarker startMarker;
    private CaocaoMarker endMarker;

    /**
     * Camera padding passed to MapUtil.moveCameraToAddresses by drawRoute.
     */
    public int markerOffsetX = SizeUtil.dpToPx(60);
    public int markerOffsetY = SizeUtil.dpToPx(60);
    public int markerBottomOffset = StatusBarConfig.getStatusBarHeight() + SizeUtil.dpToPx(90);
    public int markerExtraOffset = 0;
    private AddressInfo startInfo;
    private AddressInfo endInfo;
    /**
     * Driver ETA in minutes from showDriverEta, zeroed by resetRouteTime; while it is 0 the first
     * branch of showArrivalTime shows no time.
     */
    private int estimateMinutes;


    public ConfirmMarkerManager(Activity activity, CaocaoMapFragment mapFragment) {
        activityRef = new WeakReference<>(activity);
        this.mapFragment = mapFragment;

    }


    /**
     * 显示终点标记，可附带预计到达时间
     */
    private void showEndMarker(Activity activity, String error) {

        // Both ends are required because the layout direction comes from comparing their
        // coordinates.
        if (startInfo == null || endInfo == null) {
            return;
        }

        // isLeft when the start has the larger longitude, isTop when the start has the smaller
        // latitude. showStartMarker uses the complementary tests (<=, >=), so even on ties the two
        // bubbles get mirrored layouts. For example, start longitude 121.5 and end 121.4 give
        // isLeft true here and false for the start bubble.
        boolean isLeft = false, isTop = false;
        if (startInfo.getLng() > endInfo.getLng()) {
            isLeft = true;
        }

        if (startInfo.getLat() < endInfo.getLat()) {
            isTop = true;
        }

        View endView = LayoutInflater.from(activity).inflate(getLayoutResId(isLeft, isTop), new FrameLayout(activity), false);

        TextView tvAddress = endView.findViewById(R.id.tv_address);
        TextView tvTime = endView.findViewById(R.id.tv_time);
        ImageView ivStartEnd = endView.findViewById(R.id.iv_start_end);

        // Despite its name, error carries a formatted clock time; when it is empty tv_time keeps
        // its state from the layout.
        if (!TextUtils.isEmpty(error)) {
            tvTime.setVisibility(View.VISIBLE);
            String message = MessageFormat.format(CommonUtil.getContext().getString(R.string.time_is_arrive_end), error);

            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0F9B70"));
            // The colour runs from character 5 to the end of the formatted message.
            builder.setSpan(redSpan, 5, message.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTime.setText(builder);
        }
        tvAddress.setText(endInfo.getName());
        // The bubble is drawn before the old one is removed, so the swap leaves no moment without
        // an end bubble.
        CaocaoMarker marker = createMarker(isLeft, isTop, endView, endInfo, 10002);


        marker.putExtra("MARKER", 2);

        if (endMarker != null) {
            endMarker.remove();
        }

        endMarker = marker;

    }

    /**
     * The anchor (0.5, 1.0) sets the icon's bottom centre on the coordinate. These pins are not
     * stored, so removeMarkers does not remove them.
     */
    private void addMarker(CaocaoMap aMap, CaocaoLatLng latLng, int icon) {
        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
        markerOptions.position(latLng).anchor(0.5f, 1.0f);
        markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(icon));
        aMap.addMarker(markerOptions);
    }

    /**
     * 显示起点标记，可附带附近车辆的到达时间
     */
    private void showStartMarker(int orderType, int distance, Activity activity) {
        if (this.startInfo == null) {
            return;
        }

        // With no end point both flags default to true.
        boolean isLeft = true;
        if (endInfo != null) {
            isLeft = this.startInfo.getLng() <= endInfo.getLng();
        }

        boolean isTop = true;
        if (endInfo != null) {
            isTop = this.startInfo.getLat() >= endInfo.getLat();
        }

        View startView = LayoutInflater.from(activity).inflate(getLayoutResId(isLeft, isTop), null, false);

        TextView tvAddress = startView.findViewById(R.id.tv_address);
        TextView tvTime = startView.findViewById(R.id.tv_time);
        ImageView ivStartEnd = startView.findViewById(R.id.iv_start_end);

        tvAddress.setText(this.startInfo.getName());

        // Only orderType 1 writes tv_time, and other types keep the layout's default. distance
        // selects the text: -100 shows city_no_open, -101 hides the time, -102 shows
        // near_driver_error, 0 shows the no-vehicles text, and any other value is formatted as a
        // number.
        switch (orderType) {
            case 1:     // 实时单显示预计时间
                switch (distance) {
                    case -100:
                        tvTime.setVisibility(View.VISIBLE);
                        if (activityRef.get() != null) {
                            tvTime.setText(activityRef.get().getString(R.string.city_no_open));
                        }
                        break;
                    case -101:
                        tvTime.setVisibility(View.GONE);
                        break;
                    case -102:
                        tvTime.setVisibility(View.VISIBLE);
                        if (activityRef.get() != null) {
                            tvTime.setText(activityRef.get().getString(R.string.near_driver_error));
                        }
                        break;
                    case 0:
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText("附近暂无可用车辆");
                        break;
                    default:
                        tvTime.setVisibility(View.VISIBLE);
                        String error = TextUtils.concat(String.valueOf(distance)).toString();
                        String message = MessageFormat.format(CommonUtil.getContext().getString(R.string.time_is_arrive), error);

                        SpannableStringBuilder builder = new SpannableStringBuilder(message);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0F9B70"));
                        // The span covers the first error.length()+3 characters. For example,
                        // distance 5 gives error "5" and colours characters 0 to 4.
                        builder.setSpan(redSpan, 0, error.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvTime.setText(builder);
                        break;
                }
                break;
        }

        CaocaoMarker startMarker = createMarker(isLeft, isTop, startView, this.startInfo, 10003);
        startMarker.putExtra("MARKER", 1);

        if (this.startMarker != null) {
            this.startMarker.remove();
        }

        this.startMarker = startMarker;


    }

    /**
     * Computes the anchor fractions h (horizontal) and hh (vertical) from the view's measured
     * size. Left layouts put h at 25dp/width and right ones at 1 minus that. "Top" layouts use hh
     * = 20dp/height + 1, for example 1.4 when 20dp is 60px and the height is 150px. The other
     * layouts use hh = 1dp/height.
     */
    private CaocaoMarker createMarker(boolean isLeft, boolean isTop, View startView, AddressInfo addressInfo, int tag) {

        float h;
        float hh;

        int vH = measureHeight(startView);
        int vW = measureWidth(startView);

        if (isLeft) {
            if (isTop) {
                hh = (SizeUtil.dpToPx(20) * 1.0f + 0.001f) / vH + 1f;//bottom
                h = 1f * SizeUtil.dpToPx(25) / vW;
            } else {
                hh = SizeUtil.dpToPx(1) * 1.0f / vH;//top
                h = 1f * SizeUtil.dpToPx(25) / vW;
            }
        } else {
            if (isTop) {
                hh = (SizeUtil.dpToPx(20) * 1.0f + 0.001f) / vH + 1f;//bottom
                h = 1 - 1f * SizeUtil.dpToPx(25) / vW;
            } else {
                hh = SizeUtil.dpToPx(1) * 1.0f / vH;//top
                h = 1 - 1f * SizeUtil.dpToPx(25) / vW;
            }
        }

        return MarkerUtils.addViewMarker(mapFragment, new CaocaoLatLng(addressInfo.getLat(),
                addressInfo.getLng()), startView, h, hh, tag);
    }

    private int getLayoutResId(boolean isLeft, boolean isTop) {
        if (isLeft) {
            return isTop ? R.layout.bs_layout_mark_left_top : R.layout.bs_layout_mark_left_bottom;
        } else {
            return isTop ? R.layout.bs_layout_mark_right_top : R.layout.bs_layout_mark_right_bottom;
        }
    }

    /**
     * 测量View高
     */
    private int measureHeight(View view) {
        // Dereferences the activity without a check; callers only get here after confirming
        // activityRef is alive.
        DisplayMetrics p = activityRef.get().getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(p.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(p.heightPixels, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    /**
     * 测量View宽
     */
    private int measureWidth(View view) {
        DisplayMetrics p = activityRef.get().getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(p.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(p.heightPixels, View.MeasureSpec.AT_MOST));
        return view.getMeasuredWidth();
    }

    /**
     * 两个坐标点在屏幕上的纵向偏差是否小于60dp
     *
     * @param mapFragment 地图
     * @param p1          坐标点1
     * @param p2          坐标点2
     * @return true-纵向偏差小于60dp
     */
    public static boolean isVerticallyClose(CaocaoMapFragment mapFragment, CaocaoLatLng p1, CaocaoLatLng p2) {
        // Returns false whenever the map is missing or either point can't be projected, so callers
        // treat "unknown" as "not close".
        if (mapFragment == null || mapFragment.getMap() == null) {
            return false;
        }
        Point point1 = mapFragment.getMap().getProjection().toScreenLocation(p1);
        Point point2 = mapFragment.getMap().getProjection().toScreenLocation(p2);
        if (point1 != null && point2 != null) {
            return Math.abs(point1.y - point2.y) < DensityUtil.dpToPx(60.0F);
        } else {
            return false;
        }
    }

    public void showMarkers(AddressInfo startInfo, AddressInfo endInfo, CallBean callBean, PathResult pathResult) {
        // Stored before the activity check, so later ETA calls see the new addresses even if this
        // call returns early.
        this.startInfo = startInfo;
        this.endInfo = endInfo;

        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // Without a call bean orderType is 2, which writes no time text on the start bubble.
        int orderType = 2;
        if (callBean != null) {
            orderType = callBean.mOrderType;
        }

        // -101 hides the start bubble's time line until showDriverEta supplies an ETA.
        showStartMarker(orderType, -101, activity);

        if (startInfo != null) {
            addMarker(mapFragment.getMap(), new CaocaoLatLng(startInfo.getLat(), startInfo.getLng()), R.drawable.bs_icon_start_normal);
        }

        if (endInfo != null) {
            // The path's mark end is used only when both its coordinates are positive; otherwise
            // the end address coordinates are used.
            if (pathResult != null && pathResult.getMarkEndLat() > 0 && pathResult.getMarkEndLng() > 0) {
                addMarker(mapFragment.getMap(), new CaocaoLatLng(pathResult.getMarkEndLat(), pathResult.getMarkEndLng()), R.drawable.bs_icon_end_normal);
            } else {
                addMarker(mapFragment.getMap(), new CaocaoLatLng(endInfo.getLat(), endInfo.getLng()), R.drawable.bs_icon_end_normal);
            }
        }

        if (this.endInfo == null) {
            return;
        }

        // A call bean routes through showArrivalTime, with mUseTime as the time base and
        // mEstimateTime as the minutes.
        if (callBean == null) {
            showEndMarker(activity, "");
        } else {
            showArrivalTime(callBean.mOrderType == 1, callBean.mUseTime, callBean.mEstimateTime);
        }

    }

    public CaocaoMarker createRouteLabelMarker(AddressInfo startInfo, AddressInfo endInfo, PathResult pathResult) {
        // Returns null without a path; startInfo and endInfo are dereferenced, so both must be
        // non-null.
        if (pathResult == null) return null;

        String routeName = pathResult.getLabel();
        String distance = pathResult.getEstimateKm() + "公里";
        String time = pathResult.getEstimateTime() + "分钟";

        Logger.i("confirm", "添加策略标签，当前路线id：" + pathResult.getRouteID() + " " + routeName + " | " + distance + time);

        WarnBanner banner = new WarnBanner(routeName, distance + " " + time);

        //吊牌用的坐标根据路线终点坐标判定
        CaocaoLatLng start = new CaocaoLatLng(startInfo.getLat(), startInfo.getLng());
        CaocaoLatLng end;
        if(pathResult.getMarkEndLat()>0&&pathResult.getMarkEndLng()>0) {
            end = new CaocaoLatLng(pathResult.getMarkEndLat(), pathResult.getMarkEndLng());
        }else{
            end = new CaocaoLatLng(endInfo.getLat(), endInfo.getLng());
        }
        float x;

        boolean horizontallyClose = isHorizontallyClose(mapFragment, start, end);
        boolean verticallyClose = isVerticallyClose(mapFragment, start, end);
        // The expression reduces to horizontallyClose or start longitude greater than end
        // longitude; the vertical test does not change the result.
        boolean leftOfRoute = (horizontallyClose && verticallyClose) || horizontallyClose
                || (verticallyClose ? startInfo.getLng() > endInfo.getLng() : startInfo.getLng() > endInfo.getLng());

        // The x anchor is -17dp/width on one side and 1 + 17dp/width on the other. For example,
        // width 200px and 17dp = 51px give -0.255 or 1.255.
        if (leftOfRoute) {
            x = (float) -SizeUtil.dpToPx(17) / banner.getWidth();
        } else {
            x = (float) (SizeUtil.dpToPx(17) + banner.getWidth()) / banner.getWidth();
        }

        return MarkerUtils.addViewMarker(mapFragment, end, banner.getView(), x, 1.4F, -100);
    }

    /**
     * 两个坐标点在屏幕上的横向偏差是否小于100dp
     *
     * @param mapFragment 地图
     * @param p1          坐标点1
     * @param p2          坐标点2
     * @return true-横向偏差小于100dp
     */
    public boolean isHorizontallyClose(CaocaoMapFragment mapFragment, CaocaoLatLng p1, CaocaoLatLng p2) {
        if (mapFragment == null || mapFragment.getMap() == null) {
            return false;
        }
        Point point1 = mapFragment.getMap().getProjection().toScreenLocation(p1);
        Point point2 = mapFragment.getMap().getProjection().toScreenLocation(p2);
        if (point1 != null && point2 != null) {
            return Math.abs(point1.x - point2.x) < DensityUtil.dpToPx(100.0F);
        } else {
            return false;
        }
    }

    /**
     * After this the first branch of showArrivalTime shows no time until showDriverEta sets an ETA
     * again.
     */
    public void resetRouteTime() {
        estimateMinutes = 0;
    }

    public void drawRoute(int timedOrderTime, AddressInfo startInfo, AddressInfo endInfo) {

        // Only frames the camera on the two addresses with the offset fields as padding; nothing
        // is drawn here.
        MapUtil.moveCameraToAddresses(mapFragment, startInfo, endInfo,
                markerOffsetX, markerOffsetY,
                markerBottomOffset, timedOrderTime);

    }

    /**
     * Removes only the two bubbles; the pins from addMarker stay, and the fields keep their
     * references.
     */
    public void removeMarkers() {
        if (startMarker != null) {
            startMarker.remove();
        }

        if (endMarker != null) {
            endMarker.remove();
        }
    }

    /**
     * In the first branch the arrival is now + (estimateMinutes + time) minutes, for example 5 and
     * 20 give now + 25 min. The other branch treats distance as a millisecond timestamp and adds
     * time minutes. A non-positive input in either branch shows the end bubble without a time.
     */
    public void showArrivalTime(boolean isTimedOrder, long distance, long time) {

        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (isTimedOrder) {
            if (estimateMinutes > 0 && time > 0) {
                showEndMarker(activity, DateUtil2.formatHourMinute(System.currentTimeMillis() +
                        (estimateMinutes + time) * 60L * 1000L));
            } else {
                showEndMarker(activity, "");
            }
        } else {
            if (distance > 0 && time > 0) {
                showEndMarker(activity, DateUtil2.formatHourMinute(distance + time * 60L * 1000L));
            } else {
                showEndMarker(activity, "");
            }

        }

    }

    public void showDriverEta(int orderType, int minute, long time) {

        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // Stored before drawing so a later showArrivalTime can add it to the trip time.
        this.estimateMinutes = minute;

        showStartMarker(orderType, minute, activity);

        // Arrival is now + (minute + time) minutes, for example 3 and 15 give 18 minutes from now;
        // otherwise the end bubble shows no time.
        if (time > 0 && minute > 0) {
            showEndMarker(activity, DateUtil2.formatHourMinute(System.currentTimeMillis() +
                    (minute + time) * 60L * 1000L));
        } else {
            showEndMarker(activity, "");
        }

    }
}
