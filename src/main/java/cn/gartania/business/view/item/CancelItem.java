/*
 * Item view that shows the DTO name with the cancel icon and posts OrderCancelEvent on click; its
 * type is 4 and its weight is 21.
 */
package cn.gartania.business.view.item;

import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.business.R;
import cn.gartania.business.view.item.event.OrderCancelEvent;

public class CancelItem<T extends ServiceItemDTO, D extends DriverInfo> extends ServiceItemBase<T, D> {
    private DriverInfo driverInfo;
    private View view;

    private TextView textView;
    private ServiceItemDTO serviceItem;


    public CancelItem(ServiceItemDTO dto, DriverInfo driverInfo, View view) {
        this.driverInfo = driverInfo;
        this.serviceItem = dto;
        this.view = view;
        view.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here checks the order state; the handling is left to whoever subscribes
                // to OrderCancelEvent.
                EventBus.getDefault().post(new OrderCancelEvent());
            }
        }));
        textView = view.findViewById(R.id.bs_item_service_sync_text);
        textView.setText(dto.getName());
        textView.setTextColor(CommonUtil.getContext().getResources().getColorStateList(R.color.bs_selector_73_bf));
        setIconDrawable(textView, R.drawable.bs_service_icon_cancel);

        // INVISIBLE rather than GONE hides the background but keeps its space in the layout.
        view.findViewById(R.id.bs_item_service_sync_bg).setVisibility(View.INVISIBLE);
    }


    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getWeight() {
        return 21;
    }

    @Override
    public int getType() {
        // Matches case 4 in ServiceItemBase.create.
        return 4;
    }
}
