/*
 * Sets the in-trip title for order statuses 2, 9, 12, 3 and 11, and a generic title for any other
 * status. Statuses 2, 12 and 11 also get a tip line; for every other status the tip view is
 * cleared and hidden.
 */
package cn.gartania.business.module.service;

import android.view.View;
import android.widget.TextView;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.time.DateUtil2;

/**
 * Writes the in-trip page's title and its arrival tip for the order's status.
 */
public class ServiceTitleHelper {

    public static void bind(OrderDetail detail, TextView tipsView, TextView titleView) {
        // A null detail returns at once and leaves both views as they were.
        if (detail == null) {
            return;
        }
        // Stays null for statuses 9 and 3 and for the default case, which hides the tip view
        // below.
        String tips = null;
        switch (detail.getOrderStatus()) {
            case 2:
                titleView.setText("预约成功");
                tips = "司机将于" + DateUtil2.formatWithPattern("MM月dd日 HH:mm", detail.getUseTime()) + "前来接您";
                break;
            case 9:
                titleView.setText("司机正在赶来");
                break;
            case 12:
                titleView.setText("司机已到达");
                tips = "司机已到达上车点，请尽快上车";
                break;
            case 3:
                titleView.setText("行程中");
                break;
            case 11:
                titleView.setText("司机改派中");
                tips = "正在为您重新安排司机，请稍候";
                break;
            default:
                titleView.setText("行程");
                break;
        }
        tipsView.setText(tips);
        // GONE rather than INVISIBLE, so a hidden tip takes no space in the layout.
        tipsView.setVisibility(tips == null ? View.GONE : View.VISIBLE);
    }
}
