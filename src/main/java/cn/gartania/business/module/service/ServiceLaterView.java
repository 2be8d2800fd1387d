package cn.gartania.business.module.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.time.DateUtil2;

/**
 * The in-trip page's panel for a booked order (status 2) that has not begun: when the driver will
 * come. It hides itself in every other status.
 */
public class ServiceLaterView extends TextView implements OrderDetailListener {

    public ServiceLaterView(Context context) {
        super(context);
    }

    public ServiceLaterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onOrderDetailChanged(@Nullable OrderDetail orderDetail) {
        if (orderDetail == null || orderDetail.getOrderStatus() != 2) {
            setVisibility(View.GONE);
            return;
        }
        setText("预约用车 " + DateUtil2.formatWithPattern("MM月dd日 HH:mm", orderDetail.getUseTime()) + "，司机出发前会与您联系");
        setVisibility(View.VISIBLE);
    }
}
