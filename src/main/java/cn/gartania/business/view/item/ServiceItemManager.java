/*
 * Builds the row of service buttons for an order and routes their actions. refreshItems picks the
 * button types from driverInfo.orderState and builds each one through createItem and
 * ServiceItemBase.create. It shows at most three of them in the content layout and reveals a more
 * button once there are three or more. That button opens a DynamicPageDialog that lists every
 * item. handleAction turns numeric action strings into EventBus posts, an IM chat or a click on
 * the phone button. updateDriver and initIfEmpty decide when the row is rebuilt.
 */
package cn.gartania.business.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.page.DynamicPageDialog;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.business.DTO.event.MissWayEvent;
import cn.gartania.business.DTO.response.AirSwitchDTO;
import cn.gartania.business.R;
import cn.gartania.business.view.item.dto.DialogInfo;
import cn.gartania.business.view.item.dto.EventInfo;
import cn.gartania.business.view.item.dto.MessageInfo;
import cn.gartania.business.view.item.event.ChangeAddressEvent;
import cn.gartania.business.view.item.event.OrderCancelEvent;
import cn.gartania.business.view.item.event.ShareEvent;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.util.ToastHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务按钮管理类
 */
public class ServiceItemManager {

    private Context context;
    private ViewGroup container;
    private DriverInfo driverInfo;
    /**
     * Current buttons in display order; replaced wholesale by refreshItems and read by
     * findItemByType, indexOfType and the more dialog.
     */
    private ArrayList<ItemView> items = new ArrayList<>();
    private ImageView moreButton;
    private DynamicPageDialog popup;
    /**
     * Pixel width given to each visible button; stays 0 until refreshItems runs.
     */
    private int itemWidth;
    /**
     * Static, so it is shared by every instance; its value becomes the red badge count on the
     * message entry of the more dialog.
     */
    public static String redCount = "";
    public ServiceItemManager(ViewGroup container, DriverInfo driverInfo) {
        this.container = container;
        this.driverInfo = driverInfo;
    }

    /**
     * Types 1 and 3 return the existing view from items when one is present, so those buttons
     * survive a rebuild; every other type gets a freshly inflated view.
     */
    private ItemView createItem(int type, int count) {
        if (type == 1 || type == 3) {
            // 发消息和修改终点按钮已存在时复用
            ItemView item = findItemByType(type);
            if (item != null) {
                return item;
            }
        }
        ViewGroup layoutContent = container.findViewById(R.id.bs_service_item_layout_content);
        // Inflated without attaching, because refreshItems adds the view later with its own width
        // parameters.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.bs_service_item_sync, layoutContent, false);
        return ServiceItemBase.create(new ServiceItemDTO(), driverInfo, type, view);
    }

    private boolean shouldShowMore() {
        return items.size() >= 3;
    }

    /**
     * Does nothing when there are no items or the dialog is already showing; otherwise each item
     * becomes one EventInfo entry in the dialog payload.
     */
    private void showMoreDialog(Context context, ArrayList<ItemView> items) {
        if (context == null || items == null || items.size() < 1) {
            return;
        }
        if (popup != null && popup.isShowing()) {
            return;
        }
        JSONObject json = new JSONObject();
        ArrayList<EventInfo> eventInfos = new ArrayList<>();
        // Entries are numbered from 1 in list order, so with four items seq runs 1 to 4.
        int index = 1;
        for (ItemView itemView : items) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setDisable(0);
            eventInfo.setCardType(itemView.getWeight());
            eventInfo.setHasBackground(true);
            eventInfo.setName(getActionTitle(itemView.getType()));
            eventInfo.setContent("");
            eventInfo.setSeq(index);
            index++;
            if (itemView.getType() == 1) {
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setRedCount(redCount);
                eventInfo.setExtendInfo(messageInfo);
            }
            eventInfos.add(eventInfo);
        }
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setInfo(eventInfos);
        JSONObject datajson = new JSONObject();
        // The payload takes the shape {"data":{"eventInfo":dialogInfo}}, with the info list
        // converted by fastjson.
        datajson.put("eventInfo", JSON.toJSON(dialogInfo));
        json.put("data", datajson);
        Logger.i("ServiceItemM", "dialog data:" + json.toJSONString());
        // Created on the first show and reused after that, with the data built above. It is bound to
        // the current foreground activity, not to the context passed in.
        if (popup == null) {
            popup = new DynamicPageDialog(ActivityStateMonitor.getCurrentActivity(), "gb_orderMore_popView", "null_gbOrderMorePop",
                    "", "", json);
        }
        popup.setData(json);
        popup.show();

    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public ItemView findItemByType(int type) {
        if (items == null || items.size() == 0) {
            return null;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                return items.get(i);
            }
        }

        return null;
    }


    /**
     * Position of the first item with this type, or -1 when it is absent or the list is empty.
     */
    public int indexOfType(int type) {
        if (items == null || items.size() == 0) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                return i;
            }
        }

        return -1;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Rebuilds the row from the current order state; moreButton and context are looked up again
     * from the container on each call.
     */
    public void refreshItems(AirSwitchDTO airSwitch) {
        EventBus.getDefault().post(new MissWayEvent());

        moreButton = container.findViewById(R.id.bs_service_item_more);
        context = container.getContext();

        // The candidates are created before items is cleared, so createItem can still find and
        // reuse the old type 1 and 3 views. States 2, 9 and 12 give five buttons, state 11 gives
        // none, and any other state gives four.
        ArrayList<ItemView> actions = new ArrayList<>();
        switch (driverInfo.orderState) {
            case 2:
            case 9:
            case 12: {
                actions.add(createItem(2, actions.size()));
                actions.add(createItem(1, actions.size()));
                actions.add(createItem(4, actions.size()));
                actions.add(createItem(3, actions.size()));
                actions.add(createItem(5, actions.size()));
            }
            break;

            case 11:
                break;

            default:
            {
                actions.add(createItem(3, actions.size()));
                actions.add(createItem(5, actions.size()));
                actions.add(createItem(2, actions.size()));
                actions.add(createItem(1, actions.size()));
            }
            break;
        }

        items.clear();
        items.addAll(actions);

        // Only the first three items get a place in the row; the rest can only be reached through
        // the more dialog.
        int itemCount = Math.min(items.size(), 3);

        moreButton.setVisibility(shouldShowMore() ? View.VISIBLE : View.GONE);
        moreButton.setImageResource(R.drawable.bs_menu_button_more);
        LinearLayout layoutItem = container.findViewById(R.id.bs_service_item_layout_content);
        layoutItem.removeAllViews();

        // With three visible buttons they share the screen width minus 56dp. For example, on a
        // 1080px screen where 56dp is 168px, each button is (1080 - 168) / 3 = 304px wide. With
        // fewer buttons, each gets a fixed 96dp.
        if (itemCount > 2) {
            itemWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(56)) / 3;

        } else {
            itemWidth = SizeUtil.dpToPx(96);
        }
        for (int i = 0; i < itemCount; i++) {
            View itemView = items.get(i).getView();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
            layoutItem.addView(itemView);
        }

        // Resets the icon and opens the dialog only when there are at least four items; any error
        // while showing it is caught and printed.
        moreButton.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreButton.setImageResource(R.drawable.bs_menu_button_more);
                if (items != null && items.size() >= 4) {
                    try {
                        showMoreDialog(context, items);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }));
        // Posted so the container lays out again after the views added above are in place.
        layoutItem.post(new Runnable() {
            @Override
            public void run() {
                container.requestLayout();
            }
        });
    }

    /**
     * Action codes are separate from item types; for example, action 2 shares while item type 2 is
     * the phone button.
     */
    public void handleAction(String type) {
        int actionType = 0;

        try {
            // A null or non-numeric string leaves actionType at 0, which matches no case, so
            // nothing happens.
            actionType = Integer.parseInt(type);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        switch (actionType) {
            case 9: {
                // 发消息
                EventBus.getDefault().post(new MissWayEvent());
                HashMap<String, String> customParam = new HashMap<>(1);
                if (driverInfo != null) {
                    customParam.put("param1", String.valueOf(driverInfo.orderState));
                }
                // In state 11 only a toast is shown, and no chat starts.
                if (11 == driverInfo.orderState) {
                    ToastHelper.showMessage(context.getString(R.string.business_can_not_talk_driver_reassignment));

                } else {
                    Tracker.trackEvent("J161110", null, customParam);
                    Logger.i("im-message", "订单详情发im消息：dn：" + driverInfo.driverNo + " on：" + driverInfo.orderNo + " os：" + driverInfo.orderState);

                    // The container's context must be a BaseActivity for ImHelper2.startChat.
                    BaseActivity activity = ((BaseActivity) container.getContext());
                    ImHelper2.startChat(activity, driverInfo.driverNo, driverInfo.orderNo, driverInfo.orderState, null);
                }
            }
            break;

            case 4: {
                UXDetector.event("F200261");
                EventBus.getDefault().post(new ChangeAddressEvent());
            }
            break;

            case 21: {
                EventBus.getDefault().post(new OrderCancelEvent());
            }
            break;

            case 2: {
                EventBus.getDefault().post(new ShareEvent());
            }
            break;

            case 10: {
                // 打电话: the menu closes, and the phone button's own click calls the driver
                dismissPopup();
                // Relies on a type 2 item being present in items.
                findItemByType(2).getView().performClick();
            }
            break;
        }
    }

    /**
     * Rebuilds only when no message button (type 1) exists yet. That covers the first call and the
     * empty row left by state 11.
     */
    public void initIfEmpty(AirSwitchDTO airSwitch) {
        if (airSwitch == null) {
            return;
        }

        if (findItemByType(1) == null) {
            refreshItems(airSwitch);
        }
    }

    /**
     * Toggles the address action on the type 3 button. It has no effect unless that button is a
     * ChangeAddressItem.
     */
    public void setAddressEnabled(boolean enabled) {
        try {
            ItemView item = findItemByType(3);
            if (item instanceof ChangeAddressItem) {
                ChangeAddressItem addressItem = (ChangeAddressItem) item;
                addressItem.setAddressEnabled(enabled);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Ignores null input. It also returns early when both orderState and orderType are unchanged,
     * so repeated updates do not rebuild the row.
     */
    public void updateDriver(DriverInfo newDriver, AirSwitchDTO airSwitch) {
        if (newDriver == null) {
            return;
        }

        if (driverInfo.orderState == newDriver.orderState && driverInfo.orderType == newDriver.orderType) {
            Logger.i("bottomAc", "update 订单状态没变");
            return;
        }

        driverInfo = newDriver;
        // In state 11 the new driver is kept, but the old buttons stay on screen.
        if (newDriver.orderState != 11) {
            refreshItems(airSwitch);
        }
    }

    /**
     * Chinese display titles for the dialog entries; any type not listed gets an empty title.
     */
    private String getActionTitle(int type) {
        switch (type) {
            case 2:
                return "打电话";
            case 1:
                return "发消息";
            case 100:
                return "智能车控";
            case 5:
                return "分享行程";
            case 3:
                return "修改终点";
            case 4:
                return "取消用车";

        }
        return "";
    }
}
