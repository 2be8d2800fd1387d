/*
 * Keeps at most one message bar inside container. It chooses among a recording bar, a privilege
 * bar, a safety waiting bar and a priority bar, based on the order status and the latest safe and
 * priority messages. The message setters and the EventBus event all end in updateView. updateView
 * skips work when the same type is already shown for the same status and no message changed, and
 * it drops cached views and stale messages when the status changes. The constructor registers with
 * EventBus, so release must be called to unregister.
 */
package cn.gartania.business.module.service;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.log.Logger;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.business.module.service.dynamic.ShowSafeMessageBarService;
import cn.gartania.business.view.cardbanner.CardBanner;
import cn.belvivo.common.travel.widget.safeSpecial.SafeSpecialWaitingMsgBarView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceMessageBarController implements View.OnClickListener {

    private ViewGroup container;
    /**
     * Status stored by the last updateView that got past its early checks; it is compared with the
     * current status both for skipping repeats and for the reset on a status change.
     */
    protected int lastOrderStatus;

    // 消息条类型：-2 无，-1 录音，12 特权，14 优先级，15 安全等待消息条
    protected int viewType = -2;
    private OrderDetail orderDetail;
    private String safeMessage;
    private String priorityMessage;
    //特权
    private View priorityView;
    private View privilegeView;
    private View extraView;

    /**
     * Set by the message setters so that updateView redraws even when the type and status are
     * unchanged. updateView clears it once past its checks, or when it bails out on a null
     * container or detail.
     */
    private boolean messageUpdated = false;

    public ServiceMessageBarController(View container, OrderDetail detail, View extraView) {
        this.orderDetail = detail;
        viewType = -2;
        this.container = (ViewGroup) container;
        this.extraView = extraView;
        EventBus.getDefault().register(this);
    }

    /**
     * Leaves the container holding only view, sized match-parent wide and wrap-content high (-1
     * and -2).
     */
    private void replaceContent(View view) {
        if (container.getChildAt(0) != null) {
            container.removeAllViews();
        }
        container.addView(view, new ViewGroup.LayoutParams(-1, -2));
    }

    public void hideBar() {
        if (container == null) return;
        // Resetting to -2 means the next updateView can never match the skip check, so it always
        // redraws.
        viewType = -2;
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.setVisibility(View.GONE);
    }

    public View getContainer() {
        return container;
    }

    public boolean isRecordMode() {
        return viewType == -1;
    }

    public void release() {
        try {
            // Only a visible CardBanner is stopped, and the finally block still unregisters from
            // EventBus if the lookup throws.
            View view = container.findViewById(R.id.bs_card_banner);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                if(view instanceof CardBanner){
                    ((CardBanner) view).stop();

                }
            }
        } catch (Throwable ignored) {
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    public void refreshByOrderStatus() {
        if (orderDetail == null) return;
        // Statuses 2, 9 and 12 ask for the privilege bar (12), and status 3 asks for the priority
        // bar (14). Status 11 always hides the bar, status 8 hides it unless the recording bar is
        // shown, and other statuses keep whatever is displayed.
        switch (orderDetail.getOrderStatus()) {
            case 2:
            case 9:
            case 12:
                updateView(12, orderDetail);
                break;
            case 8:
                if (viewType != -1) {
                    hideBar();
                }
                break;
            case 11:
                hideBar();
                break;
            case 3:
                updateView(14, orderDetail);
                break;
            default:
                break;
        }
    }

    public void setOrderDetail(OrderDetail detail) {
        this.orderDetail = detail;
    }

    public void setSafeMessage(String safeMessage) {
        Logger.i("ServiceB", "updateMessageBar");
        // A null message is stored as empty, which the safety bar and the privilege payload both
        // treat as no message.
        this.safeMessage = safeMessage == null ? "" : safeMessage;
        this.messageUpdated = true;
        refreshByOrderStatus();
    }

    public void setPriorityMessage(String priorityMessage) {
        if (priorityMessage == null) {
            this.priorityMessage = "";
        } else {
            this.priorityMessage = priorityMessage;
        }
        this.messageUpdated = true;
        refreshByOrderStatus();
    }

    public void updateView(int type, OrderDetail orderDetail) {
        if (container == null || orderDetail == null) {
            this.messageUpdated = false;
            return;
        }
        container.setVisibility(View.VISIBLE);
        // 同一订单状态下已展示安全等待消息条时，特权刷新不覆盖它
        if (lastOrderStatus == orderDetail.getOrderStatus() && this.viewType == 15 && type == 12) {
            type = 15;
        }

        // For example, with status 3 and the priority bar already shown, a repeated refresh with
        // no new message returns here without touching the views.
        if (this.viewType == type && lastOrderStatus == orderDetail.getOrderStatus() && !this.messageUpdated) {
            return;
        }

        // On a status change, both cached bar views are dropped, and both messages too unless one
        // was just set, so nothing from the previous status is shown. lastOrderStatus starts at 0,
        // so the first call with a real status always resets.
        if (lastOrderStatus != orderDetail.getOrderStatus()) {
            Logger.i("ServiceB", "updateView 订单状态变化");
            container.removeAllViews();
            priorityView = null;
            privilegeView = null;

            if (!this.messageUpdated) {
                this.priorityMessage = "";
                this.safeMessage = "";
            }
        }
        // Cleared here so that, after this render, repeated refreshes are skipped until a setter
        // marks a new message.
        this.messageUpdated = false;
        Logger.i("ServiceB", "updateView type:" + type);
        this.viewType = type;
        this.lastOrderStatus = orderDetail.getOrderStatus();
        switch (viewType) {
            //触发录音
            case -1:
                // The recording bar is only shown while there is no priority message. Otherwise
                // viewType is still set to -1 and the current content stays.
                if (TextUtils.isEmpty(priorityMessage)) {
                    Logger.i("ServiceB", "触发录音消息条 priorityMessageBar为空");
                    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.bs_layout_service_record, container, false);
                    View textView = view.findViewById(R.id.tv_driver_recording);
                    textView.setOnClickListener(this);
                    replaceContent(view);
                } else {
                    Logger.i("ServiceB", "触发录音,行程中安全消息条不为空或在展示,忽略");
                }
                break;
            case 12:
                container.setPadding(0, 0, 0, 0);
                // The privilege model's data is the order as JSON without originData, plus the
                // nested safetSpecialWaitingMsgBar object taken from safeMessage. Its
                // DynamicExtend holds the order number, the driver name with the car number, and
                // the car colour with the type. Any exception replaces the model with an empty
                // object, which bindPrivilegeView hides.
                JSONObject model = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = (JSONObject) JSON.toJSON(orderDetail);
                    data.remove("originData");
                    if (!TextUtils.isEmpty(safeMessage)) {
                        try {
                            // A safeMessage that fails to parse only drops the safety part; the
                            // rest of the model is still built.
                            JSONObject safetSpecialWaitingMsgBar = JSON.parseObject(safeMessage);
                            data.put("safetSpecialWaitingMsgBar", safetSpecialWaitingMsgBar.getJSONObject("safetSpecialWaitingMsgBar"));
                            Logger.i("ServiceB", "safetSpecialWaitingMsgBar:" + safetSpecialWaitingMsgBar.getJSONObject("safetSpecialWaitingMsgBar"));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    jsonObject.put("orderNo", this.orderDetail.getOrderNo());
                    jsonObject.put("driverInfo", this.orderDetail.getDriverName() + " " + this.orderDetail.getCarNumber());
                    jsonObject.put("carInfo", this.orderDetail.getCarColor() + "•" + this.orderDetail.getCarType());
                    model.put("data", data);
                    model.put("DynamicExtend", jsonObject);
                } catch (Throwable ignored) {
                    model = new JSONObject();
                }
                // The inflated view is reused while the status stays the same. A status change
                // nulls it, so a fresh one is inflated.
                if (privilegeView == null) {
                    privilegeView = LayoutInflater.from(container.getContext()).inflate(R.layout.bs_layout_service_privilege, container, false);
                }
                Logger.i("ServiceB", " TYPE_PRIVILEGE:" + model.toJSONString());
                // Skips the remove-and-add when the view is already the container's child, so only
                // the bound data changes.
                if (container.indexOfChild(privilegeView) == -1) {
                    replaceContent(privilegeView);
                } else {
                    Logger.i("ServiceB", "privilegeView has added 2");
                }
                ServiceCardViews.bindPrivilegeView(privilegeView, model);
                break;
            case 15:
                // On an empty message this returns after viewType is already 15 and
                // lastOrderStatus is updated, leaving the container's current child in place.
                if (TextUtils.isEmpty(safeMessage)) {
                    return;
                }
                //安全等待消息条
                SafeSpecialWaitingMsgBarView safeBarView;
                // An existing safety bar in the container is reused and only given new data.
                if (container.getChildAt(0) != null && container.getChildAt(0) instanceof SafeSpecialWaitingMsgBarView) {
                    safeBarView = (SafeSpecialWaitingMsgBarView) container.getChildAt(0);
                } else {
                    safeBarView = new SafeSpecialWaitingMsgBarView(container.getContext());
                    safeBarView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    replaceContent(safeBarView);
                }
                safeBarView.setData(safeMessage, orderDetail.getStartServiceTime());
                break;
            case 14:
                // The priority bar is only drawn in status 3. For any other status the call ends
                // here with viewType already set to 14.
                if (orderDetail.getOrderStatus() != 3) {
                    return;
                }
                container.setPadding(0, 0, 0, 0);
                JSONObject result = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    // priorityMessage itself is the base payload. DynamicExtend adds order and
                    // driver details plus bizLine 10 and uType 1. Any failure leaves an empty
                    // object, which bindPriorityView hides.
                    result = JSON.parseObject(priorityMessage);
                    Logger.i("ServiceB", "priorityMessageBar:" + priorityMessage);
                    jsonObject.put("orderNo", this.orderDetail.getOrderNo());
                    jsonObject.put("driverInfo", this.orderDetail.getDriverName() + " " + this.orderDetail.getCarNumber());
                    jsonObject.put("carInfo", this.orderDetail.getCarColor() + "•" + this.orderDetail.getCarType());
                    jsonObject.put("bizLine", 10);
                    jsonObject.put("uType", 1);
                    result.put("DynamicExtend", jsonObject);
                } catch (Throwable ignored) {
                    result = new JSONObject();
                }
                if (priorityView == null) {
                    priorityView = LayoutInflater.from(container.getContext()).inflate(R.layout.bs_layout_service_privilege, container, false);
                }
                if (container.indexOfChild(priorityView) == -1) {
                    replaceContent(priorityView);
                } else {
                    Logger.i("ServiceB", "privilegeView has added 1");
                }
                Logger.i("ServiceB", "TYPE_PRIORITY json:" + result.toJSONString());
                ServiceCardViews.bindPriorityView(priorityView, result, priorityMessage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //driver_recording
        int id = v.getId();
        // Only the recording bar's text view is given this listener, in updateView.
        if (id == R.id.tv_driver_recording) {
            WebLinkHelper.openWebPageWithTitle("offical/basic/sound-record?", true);
        }

    }

    @Subscribe
    public void showSafeMessageBar(ShowSafeMessageBarService.ServiceResult result) {
        updateView(15, orderDetail);
    }


}
