/*
 * Base for service items. A static factory maps a type code to an item subclass built with a fresh
 * ServiceItemDTO. setIconDrawable gives subclasses one shared way to put an icon beside their
 * text. The factory fills the name from a string resource and sets seq, with empty content and
 * extendInfo. Each item constructor then reads that name into its TextView.
 */
package cn.gartania.business.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.business.R;

public abstract class ServiceItemBase<T extends ServiceItemDTO,D extends DriverInfo> implements ItemView<T> {


    /**
     * Types 1 to 5 get a seq equal to the type, and type 100 gets seq 6. Any other type falls back
     * to the type-1 item but keeps its own card type: type 7 builds ImServiceItem with cardType 7,
     * seq 1 and the message name. For the items shown, view must contain
     * bs_item_service_sync_text, which their constructors read.
     */
    public static <T extends ServiceItemDTO, D extends DriverInfo> ItemView<T> create(T serviceItem, D driverInfo, int type, View view) {
        Logger.i("bottomAc", "createItem type:" + type);
        Context context = CommonUtil.getContext();
        ServiceItemDTO itemDTO = new ServiceItemDTO();
        switch (type) {

            case 1:
                itemDTO.setCardType(type);
                itemDTO.setName(context.getString(R.string.bs_air_switch_item_message));
                itemDTO.setSeq(1);
                itemDTO.setContent("");
                itemDTO.setExtendInfo("");
                return new ImServiceItem<>(itemDTO, driverInfo, view);
            case 2:
                itemDTO.setCardType(type);
                itemDTO.setName(context.getString(R.string.bs_air_switch_item_phone));
                itemDTO.setSeq(2);
                itemDTO.setContent("");
                itemDTO.setExtendInfo("");
                return new PhoneItem<>(itemDTO, driverInfo, view);
            case 3:
                itemDTO.setCardType(type);
                itemDTO.setName(context.getString(R.string.bs_air_switch_item_change));
                itemDTO.setSeq(3);
                itemDTO.setContent("");
                itemDTO.setExtendInfo("");
                return new ChangeAddressItem<>(itemDTO, driverInfo, view);
            case 4:
                itemDTO.setCardType(type);
                itemDTO.setName(context.getString(R.string.bs_air_switch_item_cancel));
                itemDTO.setSeq(4);
                itemDTO.setContent("");
                itemDTO.setExtendInfo("");
                return new CancelItem<>(itemDTO, driverInfo, view);

            case 5:
                itemDTO.setCardType(type);
                itemDTO.setName(context.getString(R.string.bs_air_switch_item_share));
                itemDTO.setSeq(5);
                itemDTO.setContent("");
                itemDTO.setExtendInfo("");
                return new ShareServiceItem<>(itemDTO, driverInfo, view);


            case 100:
                itemDTO.setCardType(type);
                itemDTO.setName(context.getString(R.string.bs_air_switch_item_intellij));
                itemDTO.setSeq(6);
                itemDTO.setContent("");
                itemDTO.setExtendInfo("");

                return new AirSwitchItem<>(itemDTO, driverInfo, view);

        }
        itemDTO.setCardType(type);
        itemDTO.setName(context.getString(R.string.bs_air_switch_item_message));
        itemDTO.setSeq(1);
        itemDTO.setContent("");
        itemDTO.setExtendInfo("");
        return new ImServiceItem<>(itemDTO, driverInfo, view);// 默认
    }

    /**
     * Puts the drawable on the left at its intrinsic size, with 6 dp of padding. Any failure, such
     * as a missing resource, is swallowed and leaves the text without an icon.
     */
    public void setIconDrawable(TextView textView, int resId) {
        try {
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);

            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding(SizeUtil.dpToPx(6.0f));

        } catch (Throwable throwable) {
        }
    }
}
