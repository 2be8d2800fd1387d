/*
 * Share-trip button: its click posts a ShareEvent on the default EventBus. The constructor fills
 * in the title from the item DTO, applies a colour selector and sets the share icon.
 */
package cn.gartania.business.view.item;

import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.business.R;
import cn.gartania.business.view.item.event.ShareEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享行程
 */
public class ShareServiceItem<T extends ServiceItemDTO, D extends DriverInfo> extends ServiceItemBase<T, D> {
    private ServiceItemDTO itemDto;
    private DriverInfo driverInfo;
    private TextView textView;
    private View view;

    public ShareServiceItem(ServiceItemDTO item, DriverInfo driver, View itemView) {
        driverInfo = driver;
        itemDto = item;

        view = itemView;
        // ClickProxy wraps the listener that posts the share request for other components to
        // handle.
        view.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShareEvent());
            }
        }));

        textView = itemView.findViewById(R.id.bs_item_service_sync_text);
        textView.setText(item.getName());
        textView.setTextColor(CommonUtil.getContext().getResources().getColorStateList(R.color.bs_selector_73_bf));
        setIconDrawable(textView, R.drawable.bs_service_icon_share);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Passed as the card type of this entry in the more dialog.
     */
    @Override
    public int getWeight() {
        return 2;
    }

    /**
     * Type 5 is the share slot in ServiceItemManager.refreshItems, and getActionTitle maps it to
     * "分享行程".
     */
    @Override
    public int getType() {
        return 5;
    }


}
