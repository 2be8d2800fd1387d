/*
 * Static helpers that turn an order bean into the text, colors and background resources of a home
 * order card. Strings and colors come from the app context that CommonUtil provides. Each method
 * reads only the order or type it is given and keeps no state.
 */
package cn.gartania.main.moudle.home;

import android.content.Context;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.main.R;
import cn.gartania.main.dto.OrdersBean;

import java.text.MessageFormat;

public class OrderDisplayUtil {

    public static String getPlateAndDriver(OrdersBean item) {
        return item.getCarNo() + " " + item.getDriverName();
    }

    /**
     * Order types 5 and 6 show the start location through the main_from format. Every other type
     * shows the end location after a fixed prefix.
     */
    public static String getRouteText(OrdersBean item) {
        byte orderType = item.getOrderType();
        if (orderType == 5 || orderType == 6) {
            return MessageFormat.format(CommonUtil.getContext().getString(R.string.main_from), item.getStartLoc());
        }
        return "前往：" + item.getEndLoc();
    }

    /**
     * Statuses 5 and 10 get the second color, and all other statuses get the default one. The
     * result is a resolved color int, not a resource id.
     */
    public static int getStatusColor(OrdersBean item) {
        Context context = CommonUtil.getContext();
        int result = R.color.text_ff19a67e;
        int orderStatus = item.getOrderStatus();
        if (orderStatus == 5 || orderStatus == 10) {
            result = R.color.text_fff56953;
        }
        return ContextCompat.getColor(context, result);
    }

    /**
     * Status 2 shows two lines, the time and then the date. Every other status shows its status
     * description.
     */
    public static String getTimeText(OrdersBean item) {
        if (item.getOrderStatus() == 2) {
            return item.getUseTimeShowTimeDesc() + "\n" + item.getUseTimeShowDateDesc();
        }
        return item.getOrderStatusDesc();

    }

    /**
     * Returns a drawable resource id. Type 2 and any type not listed keep the default background.
     */
    public static int getStatusBackground(OrdersBean item) {
        int result = R.drawable.home_bg_shape_rect_4_fffa9d3c;
        switch (item.getOrderType()) {
            case 1:
                result = R.drawable.home_bg_shape_rect_4_ff19a67e;
                break;
            case 3:
                result = R.drawable.home_bg_shape_rect_4_ff73ad53;
                break;
            case 5:
            case 6:
                result = R.drawable.home_bg_shape_rect_4_ff3091fc;
                break;
            case 4: // #fffa762d
                result = R.drawable.home_bg_shape_rect_4_fffa762d;
                break;
            default: //#fffa9d3c
                break;
        }
        return result;
    }

    /**
     * Types 5 and 6 share the rent label. Type 1 and any type not listed get the "now" label.
     */
    public static CharSequence getOrderTypeLabel(byte orderType) {
        String result;
        Context context = CommonUtil.getContext();
        switch (orderType) {
            case 2:
                result = context.getString(R.string.home_order_later);
                break;
            case 3:
                result = context.getString(R.string.home_order_fly_recieve);
                break;
            case 4:
                result = context.getString(R.string.home_order_fly_send);
                break;
            case 5:
            case 6:
                result = context.getString(R.string.home_order_rent);
                break;
            default:
                result = context.getString(R.string.home_order_now);
                break;
        }
        return result;

    }
}
