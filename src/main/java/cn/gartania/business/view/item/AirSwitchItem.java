/*
 * Item view for type 100. On click it posts a tracking event with the ventilation result and opens
 * the control web page when airSwitch holds them, then posts AirDismissEvent.
 */
package cn.gartania.business.view.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.DTO.event.AirDismissEvent;
import cn.gartania.business.DTO.event.TrackEvent;
import cn.gartania.business.DTO.response.AirSwitchDTO;
import cn.gartania.business.R;

public class AirSwitchItem<T extends ServiceItemDTO, D extends DriverInfo> extends ServiceItemBase<T, D> {
    private DriverInfo driverInfo;
    private View view;

    private TextView textView;
    private ServiceItemDTO serviceItem;
    private AirSwitchDTO airSwitch;


    public AirSwitchItem(ServiceItemDTO dto, DriverInfo driverInfo, View view) {
        this.driverInfo = driverInfo;
        this.serviceItem = dto;
        this.view = view;
        // The tracking event is posted outside the try, so it is sent even if opening the page
        // throws. AirDismissEvent is inside the try and is skipped if openWebPage throws, because
        // any Throwable is only printed.
        view.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (airSwitch != null) {
                    EventBus.getDefault().post(new TrackEvent(true, "J161303", airSwitch.getVentilationResult()));
                }

                try {
                    if (airSwitch != null && !TextUtils.isEmpty(airSwitch.getControlUrl())) {
                        WebLinkHelper.openWebPage(airSwitch.getControlUrl());
                    }
                    EventBus.getDefault().post(new AirDismissEvent());

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }));
        textView = view.findViewById(R.id.bs_item_service_sync_text);
        textView.setText(dto.getName());
        // A color state list, so the text color follows the view's states, such as pressed or
        // enabled.
        textView.setTextColor(CommonUtil.getContext().getResources().getColorStateList(R.color.bs_selector_73_bf));

    }


    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getWeight() {
        // Returns 0; the type 100 below matches the case in ServiceItemBase.create that builds
        // this item.
        return 0;
    }

    @Override
    public int getType() {
        return 100;
    }
}
