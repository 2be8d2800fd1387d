/*
 * Item view that places a call about the current order on click. callDriver chooses the number
 * from driverInfo.orderState: state 11 dials a number from resources; states where contact is not
 * allowed show a toast; otherwise a virtual number is fetched from BusinessApi, falling back to
 * driverInfo.driverPhone on failure. Every chosen number goes through dialPhone, which starts a
 * call intent.
 */
package cn.gartania.business.view.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.biz.common.DTO.response.DriverInfoPhone;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.business.R;
import cn.gartania.commom.util.ToastHelper;

import phone.call.intent.util.PhoneCallHelper;

import java.util.HashMap;

public class PhoneItem<T extends ServiceItemDTO, D extends DriverInfo> extends ServiceItemBase<T, D> {
    private DriverInfo driverInfo;
    private View view;
    private Context context;

    private TextView textView;
    private ServiceItemDTO serviceItem;


    public PhoneItem(ServiceItemDTO dto, DriverInfo driverInfo, View view) {
        this.driverInfo = driverInfo;
        this.serviceItem = dto;
        this.view = view;
        // Taken once from CommonUtil and used both for strings and to start the call activity.
        context = CommonUtil.getContext();
        view.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UXDetector.event("F200260");

                HashMap<String, String> params = new HashMap<>(1);
                // callDriver returns before tracking when driverInfo is null, so any map that gets
                // tracked holds param1.
                if (PhoneItem.this.driverInfo != null) {
                    params.put("param1", String.valueOf(PhoneItem.this.driverInfo.orderState));
                }

                callDriver(params);
            }
        }));
        textView = view.findViewById(R.id.bs_item_service_sync_text);
        textView.setText(dto.getName());
        setIconDrawable(textView, R.drawable.bs_service_icon_telephone);

    }

    private void callDriver(HashMap<String, String> params) {
        if (driverInfo == null) {
            return;
        }

        // State 11 returns before tracking and before the canContactDriver check.
        if (driverInfo.orderState == 11) {
            // 服务号直接播打
            dialPhone(context.getString(R.string.custom_phone_num));
            return;
        }

        Tracker.track("J161111", null, params);

        // States not listed fall through silently. Example: state 9 with canContactDriver false
        // shows no toast and places no call after tracking.
        if (!driverInfo.canContactDriver) {
            switch (driverInfo.orderState) {
                case 4:
                case 10:
                case 13:
                case 14:
                    ToastHelper.showMessage(context.getString(R.string.business_order_cancel_to_service));
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    ToastHelper.showMessage(context.getString(R.string.business_order_over_to_service));
                    break;


            }
            return;
        }

        // 获取实时电话
        DialogUtils.showLoadingCurrent();


        // The loading dialog shown above is hidden in onFinish. Success dials the virtual number,
        // and failure dials driverPhone instead.
        BusinessApi.getInstance().bindDriverVirtualPhone(driverInfo.orderNo)
                .subscribe(new BusinessSubscriber<DriverInfoPhone>() {
                    @Override
                    protected void onCCSuccess(DriverInfoPhone data) {
                        dialPhone(data.getDriverVirtualPhone());
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);

                        // 接口失败走替换策略
                        dialPhone(driverInfo.driverPhone);

                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();

                        DialogUtils.hideLoadingCurrent();
                    }
                });
    }

    protected void dialPhone(String phone) {
        // An empty number, including a failed lookup with no driverPhone, shows a toast instead of
        // placing a call.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showMessage("司机电话为空");
            return;
        }
        try {

            Intent intent = PhoneCallHelper.createCallIntent(phone);
            // If createCallIntent returns null, nothing starts. NEW_TASK lets startActivity work
            // from a context that is not an Activity.
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }


        } catch (Throwable e) {

            // A failure to start the call is only printed; the user sees no message.
            e.printStackTrace();
        }

    }


    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getWeight() {
        // Returns 10; the type 2 below matches case 2 in ServiceItemBase.create.
        return 10;
    }

    @Override
    public int getType() {
        return 2;
    }
}
