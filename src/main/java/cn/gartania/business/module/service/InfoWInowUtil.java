/*
 * Builds and fills one inflated marker view for trip states: driver arrival time and distance,
 * price, remaining distance and time, the arrived notice, and trip totals. The layout is inflated
 * lazily by the first show or update call, and every later call reuses the same TextViews, so
 * calls overwrite each other's text. showPrice and showArrived switch between the service block
 * and the arrived label, while the arrival and remaining updates change only text. Callers read
 * the public view field after a call; before any call it is null.
 */
package cn.gartania.business.module.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.gartania.biz.common.DTO.response.MidPoints;
import cn.gartania.business.R;

import java.text.MessageFormat;

public class InfoWInowUtil {
    public View view;
    private Context context;
    private TextView smallLeftText;
    private TextView bigLeftText;
    private TextView rightSmallText;
    private TextView leftSmallFrontText;
    private View serviceLayout;
    private View driverArrivedView;

    public InfoWInowUtil(Context context) {
        this.context = context;
    }

    /**
     * 更新司机到达时间infowindow
     */
    public void updateArrival(int distance, long time) {
        if (view == null) {
            initViews();
        }
        // Whole minutes come from integer division, with zero raised to one: 45 s gives 0 and
        // shows 1, and 150 s gives 2.
        long minute = time / 60;
        minute = minute == 0 ? 1 : minute;
        bigLeftText.setText(String.valueOf(minute));
        smallLeftText.setText(getString(R.string.arrive_time_minute));
        // Above 1000 m the distance is shown in km with one decimal, so 1500 becomes 1.5; exactly
        // 1000 stays in metres.
        if (distance > 1000) {
            rightSmallText.setText(MessageFormat.format(getString(R.string.arrive_distance_km), String.format("%.1f", distance / 1000.0f)));
        } else {
            rightSmallText.setText(MessageFormat.format(getString(R.string.arrive_distance_m), distance + ""));
        }
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // Inflated with no parent, so the caller decides where the view is attached.
        view = LayoutInflater.from(context).inflate(R.layout.layout_mark, null);
        bigLeftText = (TextView) view.findViewById(R.id.tv_left_big);
        smallLeftText = (TextView) view.findViewById(R.id.tv_left_small);
        rightSmallText = (TextView) view.findViewById(R.id.tv_right_small);
        leftSmallFrontText = (TextView) view.findViewById(R.id.tv_left_small_front);
        serviceLayout = view.findViewById(R.id.ll_service);
        driverArrivedView = view.findViewById(R.id.tv_driver_arrived);
    }


    private String getString(int res) {
        return context.getString(res);
    }

    public void showPrice(MidPoints points, boolean front) {
        if (view == null) {
            initViews();
        }
        serviceLayout.setVisibility(View.VISIBLE);
        driverArrivedView.setVisibility(View.GONE);
        // Price is in fen: whole yuan on the left, two-digit fraction on the right
        String price = points.getPrice() / 100 + "";
        // The remainder is left-padded to two digits, so 1205 gives 12 and .05.
        String price1 = points.getPrice() % 100 + "";
        price1 = price1.length() == 1 ? "0" + price1 : price1;
        String pointPrice = "." + price1 + context.getString(R.string.money_yuan);
        // The front label is shown only when front is true and hidden otherwise.
        leftSmallFrontText.setVisibility(front ? View.VISIBLE : View.GONE);
        bigLeftText.setText(price);
        smallLeftText.setText(pointPrice);
    }

    public void showArrived() {
        if (view == null) {
            initViews();
        }
        serviceLayout.setVisibility(View.GONE);
        driverArrivedView.setVisibility(View.VISIBLE);
    }

    public void showRemaining(long distance, long time) {
        if (view == null) {
            initViews();
        }
        // MessageFormat formats the long minute argument as a locale number, so large values can
        // get grouping separators.
        long minute = time / 60;
        minute = minute == 0 ? 1 : minute;
        String remainingString = null;
        if (distance > 1000) {
            remainingString = MessageFormat.format(context.getString(R.string.business_remaining_distance_time_km), String.valueOf(String.format("%.1f", distance / 1000.0f)), minute);
        } else {
            remainingString = MessageFormat.format(context.getString(R.string.business_remaining_distance_time_m), String.valueOf(distance), minute);
        }
        rightSmallText.setText(remainingString);
    }

    public void showTrip(MidPoints points, boolean isWaiting) {
        // showPrice runs first so the views exist and the service block is shown; its bottom text
        // is then replaced by the trip distance and minutes.
        showPrice(points, isWaiting);
        String tripString = MessageFormat.format(context.getString(R.string.trip_distance_km_time), String.valueOf(points.getDistance()), String.valueOf(points.getMinute()));
        rightSmallText.setText(tripString);
    }
}
