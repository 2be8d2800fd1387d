/*
 * Draws labelled start and end markers on a map and fits the camera around the two addresses.
 * showAddresses fits the camera first, stores the addresses and then draws the start marker
 * followed by the end marker. Each marker is a custom view inflated from one of four layouts
 * chosen by where the two points lie relative to each other. It is anchored so its pin corner sits
 * on the coordinate, and it replaces the previous marker of the same kind. The bottom padding
 * follows the anchor view's measured height plus a base offset, and pendingLayout defers that
 * reading until the anchor has been laid out.
 */
package cn.gartania.business.module.change;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.business.helper.MapUtil;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.map.MarkerUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class ChangeMarkerHelper {

    /**
     * Held weakly so the helper does not keep the activity alive. showAddresses and
     * showEndMarkerWithTime return early once it is cleared, but measureHeight and measureWidth
     * expect it to be present.
     */
    private WeakReference<Activity> activityRef;
    private CaocaoMapFragment mapFragment;


    private CaocaoMarker startMarker;
    private CaocaoMarker endMarker;
    /**
     * True when the anchor view had no height at construction; fitMapToAddresses then waits one
     * frame before measuring and clears the flag.
     */
    public boolean pendingLayout;

    /**
     * Default camera padding in pixels. paddingBottom is recomputed from the anchor height on
     * every fit, so setting it directly does not last.
     */
    public int paddingLeft = SizeUtil.dpToPx(60);
    public int paddingRight = SizeUtil.dpToPx(60);
    public int paddingTop = StatusBarConfig.getStatusBarHeight() + SizeUtil.dpToPx(90);
    public int paddingBottom = 0;
    private int extraMinutes;
    protected int extraOffset;
    private View anchorView;

    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private int mode;

    public ChangeMarkerHelper(Activity activity, CaocaoMapFragment fragment, View anchorView, int mode) {
        activityRef = new WeakReference<>(activity);
        this.mapFragment = fragment;
        this.mode = mode;
        this.anchorView = anchorView;
        // Posted so the measurement runs after the anchor's first layout pass; a height still at 0
        // marks the layout as pending.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (ChangeMarkerHelper.this.anchorView.getMeasuredHeight() == 0) {
                    pendingLayout = true;
                }
                paddingBottom = ChangeMarkerHelper.this.anchorView.getMeasuredHeight() + getBaseOffset();
            }
        });
    }

    private void showEndMarker(Activity activity, String arriveTime) {
        if (startAddress == null || endAddress == null) {
            return;
        }
        // isRight is true when the end point lies west of the start, and isUp when it lies north.
        // showStartMarker computes the exact complements, so the two labels open away from each
        // other.
        boolean isRight = startAddress.getLng() > endAddress.getLng();

        boolean isUp = startAddress.getLat() < endAddress.getLat();

        // Passing a parent with attach false lets the root's layout parameters be resolved without
        // adding the view anywhere.
        View layout = LayoutInflater.from(activity).inflate(getMarkerLayoutRes(isRight, isUp), new FrameLayout(activity), false);
        TextView addressView = layout.findViewById(R.id.tv_address);
        TextView timeView = layout.findViewById(R.id.tv_time);
        ImageView ivStartEnd = layout.findViewById(R.id.iv_start_end);
        ivStartEnd.setBackgroundResource(R.drawable.bs_icon_end_normal);
        ivStartEnd.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(arriveTime)) {
            timeView.setVisibility(View.VISIBLE);
            String timeStr = MessageFormat.format(CommonUtil.getContext().getString(R.string.time_is_arrive_end), arriveTime);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(timeStr);
            // The colour span starts at character 5, so it relies on the formatted resource text
            // having a fixed five-character prefix before the time.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0F9B70")), 5, timeStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            timeView.setText(spannableString);
        }

        addressView.setText(endAddress.getName());
        // The end marker gets z-index 10002 and the start marker 10003; the end marker's tag value
        // 2 is what the fragment's click handler checks.
        CaocaoMarker endMarker = createMarker(isRight, isUp, layout, endAddress, 10002);
        endMarker.putExtra("MARKER", 2);

        // The new marker is added before the old one is removed, so there is no frame without an
        // end marker.
        if (this.endMarker != null) {
            this.endMarker.remove();
        }
        this.endMarker = endMarker;
    }


    private void showStartMarker(int type, int minutes, Activity activity) {
        boolean isRight;
        boolean isUp;

        if (startAddress == null) {
            return;
        }

        if (endAddress != null) {
            isRight = startAddress.getLng() <= endAddress.getLng();
        } else {
            isRight = true;
        }
        if (endAddress != null) {
            isUp = startAddress.getLat() >= endAddress.getLat();
        } else {
            isUp = true;
        }

        View layout = LayoutInflater.from(activity).inflate(getMarkerLayoutRes(isRight, isUp), null, false);
        TextView addressView = layout.findViewById(R.id.tv_address);
        TextView timeView = layout.findViewById(R.id.tv_time);
        ImageView ivStartEnd = layout.findViewById(R.id.iv_start_end);
        ivStartEnd.setBackgroundResource(R.drawable.bs_icon_start_normal);
        ivStartEnd.setVisibility(View.VISIBLE);
        addressView.setText(startAddress.getName());
        // Time text appears only for type 1. showAddresses always passes -101, and type 2 when no
        // CallBean is given. In the default case the span covers the number plus three characters:
        // minutes 12 gives "12" and colours characters 0 to 5.
        if (type == 1) {
            switch (minutes) {
                case -101:
                    timeView.setVisibility(View.GONE);
                    break;
                case -100:
                    timeView.setVisibility(View.VISIBLE);
                    if (activityRef.get() != null) {
                        timeView.setText(activityRef.get().getString(R.string.city_no_open));
                    }
                    break;
                case -102:
                    timeView.setVisibility(View.VISIBLE);
                    if (activityRef.get() != null) {
                        timeView.setText(activityRef.get().getString(R.string.near_driver_error));
                    }
                    break;
                case 0:
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText("附近暂无可用车辆");
                    break;
                default:
                    timeView.setVisibility(View.VISIBLE);
                    String time = String.valueOf(minutes);
                    String timeStrArrive = MessageFormat.format(CommonUtil.getContext().getString(R.string.time_is_arrive), time);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(timeStrArrive);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0F9B70")), 0, time.length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    timeView.setText(spannableString);
                    break;
            }
        }
        CaocaoMarker startMarker = createMarker(isRight, isUp, layout, startAddress, 10003);
        startMarker.putExtra("MARKER", 1);

        if (this.startMarker != null) {
            this.startMarker.remove();
        }
        this.startMarker = startMarker;
    }

    /**
     * Anchor fractions put the pin 25 dp in from the left or right edge and at the bottom, or 28
     * dp down from the top. For example, with a width of 300 px and 25 dp equal to 75 px, anchorU
     * is 0.25 on the right-facing side and 0.75 on the other.
     */
    private CaocaoMarker createMarker(boolean isRight, boolean isUp, View layout, AddressInfo address, int zIndex) {
        float width;
        float height = measureHeight(layout);
        float anchorU;
        float anchorV;
        width = measureWidth(layout);
        if (isRight) {
            if (isUp) {
                anchorU = (SizeUtil.dpToPx(25) / width);
                anchorV = 1;
            } else {
                anchorU = (SizeUtil.dpToPx(25) / width);
                anchorV = (SizeUtil.dpToPx(28) / height);
            }
        } else {
            if (isUp) {
                anchorU = 1 - (SizeUtil.dpToPx(25) / width);
                anchorV = 1;
            } else {
                anchorU = 1 - (SizeUtil.dpToPx(25) / width);
                anchorV = (SizeUtil.dpToPx(28) / height);
            }
        }
        return MarkerUtils.addViewMarker(mapFragment, new CaocaoLatLng(address.getLat(), address.getLng()), layout, anchorU, anchorV, zIndex);
    }

    /**
     * isRight picks the left-side layouts and !isRight the right-side ones, matching the anchor
     * sides used in createMarker.
     */
    private int getMarkerLayoutRes(boolean isRight, boolean isUp) {
        if (isRight) {
            if (isUp) {
                return R.layout.bs_layout_mark_left_top;
            }
            return R.layout.bs_layout_mark_left_bottom;
        } else {
            if (isUp) {
                return R.layout.bs_layout_mark_right_top;
            }
            return R.layout.bs_layout_mark_right_bottom;
        }
    }


    /**
     * Measures against the screen size as an AT_MOST bound, so the label wraps at the screen width
     * at most.
     */
    private int measureHeight(View view) {
        DisplayMetrics display = activityRef.get().getResources().getDisplayMetrics();
        int specWidth = View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.AT_MOST);
        int specHeight = View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.AT_MOST);
        view.measure(specWidth, specHeight);
        return view.getMeasuredHeight();
    }

    private int measureWidth(View view) {
        DisplayMetrics display = activityRef.get().getResources().getDisplayMetrics();
        int specWidth = View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.AT_MOST);
        int specHeight = View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.AT_MOST);
        view.measure(specWidth, specHeight);
        return view.getMeasuredWidth();
    }

    /**
     * 34 dp plus extraOffset; the fragment's 20 dp makes it 54 dp, so a 300 px anchor at density 3
     * gives a paddingBottom of 300 + 162 = 462 px.
     */
    protected int getBaseOffset() {
        return SizeUtil.dpToPx(34) + extraOffset;
    }

    public void fitMapToAddresses(AddressInfo start, AddressInfo end) {
        // The first fit after an unmeasured anchor posts itself once and then clears the flag, so
        // later fits measure immediately.
        if (pendingLayout) {
            pendingLayout = false;
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    paddingBottom = anchorView.getMeasuredHeight() + getBaseOffset();
                    MapUtil.moveCameraToAddresses(mapFragment, start, end, paddingLeft, paddingRight, paddingTop, paddingBottom);
                }
            });
            return;
        }
        paddingBottom = anchorView.getMeasuredHeight() + getBaseOffset();
        MapUtil.moveCameraToAddresses(mapFragment, start, end, paddingLeft, paddingRight, paddingTop, paddingBottom);
    }

    public void showAddresses(AddressInfo start, AddressInfo end, CallBean bean) {
        // The camera is fitted to the passed addresses before they are stored, and the markers use
        // the stored values. With no bean, the end marker has no time text.
        fitMapToAddresses(start, end);
        startAddress = start;
        endAddress = end;
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        int status = bean != null ? bean.mOrderType : 2;
        showStartMarker(status, -101, activity);
        if (endAddress != null) {
            if (bean == null) {
                showEndMarker(activity, "");
            } else {
                showEndMarkerWithTime(bean.mOrderType == 1, bean.mUseTime, bean.mEstimateTime);
            }
        }
    }

    public void setExtraOffset(int extraOffset) {
        this.extraOffset = extraOffset;
    }

    /**
     * For a reservation, arrival is now plus estimateTime plus extraMinutes, in minutes. Otherwise
     * it is useTime plus estimateTime minutes, for example useTime + 15 minutes = useTime + 900000
     * ms. A zero or negative input shows the end marker without a time.
     */
    public void showEndMarkerWithTime(boolean isReserver, long useTime, long estimateTime) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (isReserver) {
            if (extraMinutes >= 0 && estimateTime > 0) {
                long arriveTime = System.currentTimeMillis() + (estimateTime + extraMinutes) * 1000 * 60;
                showEndMarker(activity, DateUtil2.formatHourMinute(arriveTime));
            } else {
                showEndMarker(activity, "");
            }
        } else {
            if (useTime <= 0 || estimateTime <= 0) {
                showEndMarker(activity, "");
            } else {
                long arriveTime = useTime + estimateTime * 1000 * 60;
                showEndMarker(activity, DateUtil2.formatHourMinute(arriveTime));
            }

        }
    }

}
