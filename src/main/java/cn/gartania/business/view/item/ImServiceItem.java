package cn.gartania.business.view.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.business.DTO.event.MissWayEvent;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 发消息
 */
public class ImServiceItem<T extends ServiceItemDTO, D extends DriverInfo> extends ServiceItemBase<T, D> {
    /**
     * Message button. Its type is 1 and its weight 9, which the more dialog uses as card type.
     */
    private ServiceItemDTO itemDto;
    private DriverInfo driverInfo;
    private Context context;
    private TextView textView;
    private View view;

    public ImServiceItem(ServiceItemDTO item, DriverInfo driver, View itemView) {
        driverInfo = driver;
        itemDto = item;

        // An application context, used only to read strings.
        this.context = CommonUtil.getContext();
        view = itemView;
        view.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDriver();
            }
        }));

        textView = itemView.findViewById(R.id.bs_item_service_sync_text);
        textView.setText(item.getName());
        setIconDrawable(textView, R.drawable.bs_service_icon_message);
    }

    /**
     * Below 99 the exact number, 99 as "99", above 99 "99+". Negative values pass through, e.g. -1
     * gives "-1".
     */
    public static String formatCount(int count) {
        if (count < 99) {
            return String.valueOf(count);
        } else if (count == 99) {
            return "99";
        } else {
            return "99+";
        }
    }

    /**
     * Posts MissWayEvent before anything else. State 11 gets a toast instead of a chat.
     */
    public void contactDriver() {
        EventBus.getDefault().post(new MissWayEvent());
        HashMap<String, String> customParam = new HashMap<>(1);
        if (driverInfo != null) {
            customParam.put("param1", String.valueOf(driverInfo.orderState));
        }
        if (11 == driverInfo.orderState) {
            ToastHelper.showMessage(context.getString(R.string.business_can_not_talk_driver_reassignment));

        } else {
            Tracker.trackEvent("J161110", null, customParam);
            Logger.i("im-message", "订单详情发im消息：dn：" + driverInfo.driverNo + " on：" + driverInfo.orderNo + " os：" + driverInfo.orderState);

            // The item view must belong to a BaseActivity, or this cast throws.
            BaseActivity activity = ((BaseActivity) view.getContext());
            ImHelper2.startChat(activity, driverInfo.driverNo, driverInfo.orderNo, driverInfo.orderState, null);
        }
    }

    /**
     * Hidden at zero or below, though the text is still set.
     */
    public void setRedCount(int count) {
        TextView textView = view.findViewById(R.id.bs_service_im_red_count);
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        textView.setText(formatCount(count));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getWeight() {
        return 9;
    }

    @Override
    public int getType() {
        return 1;
    }
}
