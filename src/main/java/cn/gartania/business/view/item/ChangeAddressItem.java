/*
 * Item view that records a UX event and posts ChangeAddressEvent on click. setAddressEnabled
 * switches it between its normal name and a fixed disabled text.
 */
package cn.gartania.business.view.item;

import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.business.R;
import cn.gartania.business.view.item.event.ChangeAddressEvent;

public class ChangeAddressItem<T extends ServiceItemDTO, D extends DriverInfo> extends ServiceItemBase<T, D> {
    private DriverInfo driverInfo;
    private View view;

    private TextView textView;
    private ServiceItemDTO serviceItem;


    public ChangeAddressItem(ServiceItemDTO dto, DriverInfo driverInfo, View view) {
        this.driverInfo = driverInfo;
        this.serviceItem = dto;
        this.view = view;
        view.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UXDetector.event("F200261");

                EventBus.getDefault().post(new ChangeAddressEvent());
            }
        }));
        textView = view.findViewById(R.id.bs_item_service_sync_text);
        textView.setText(dto.getName());
        textView.setTextColor(CommonUtil.getContext().getResources().getColorStateList(R.color.bs_selector_73_bf));
        setIconDrawable(textView, R.drawable.bs_service_icon_edit);

    }

    /**
     * Disabling replaces the text with a string resource and a single color, so enabling must set
     * the DTO name and the state-list color again. A disabled view also stops delivering clicks,
     * so no event is posted.
     */
    public void setAddressEnabled(boolean enabled) {
        view.setEnabled(enabled);
        if (enabled) {
            textView.setText(serviceItem.getName());
            textView.setTextColor(CommonUtil.getContext().getResources().getColorStateList(R.color.bs_selector_73_bf));
        } else {

            textView.setTextColor(CommonUtil.getContext().getResources().getColor(R.color.text_ffbfbfbf));
            textView.setText(R.string.end_has_change);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getWeight() {
        // Returns 4; the type 3 below matches case 3 in ServiceItemBase.create.
        return 4;
    }

    @Override
    public int getType() {
        return 3;
    }
}
