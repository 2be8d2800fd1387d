/*
 * Takes an order number from the caller's map and broadcasts it as a JumpDetailEvent on the
 * default EventBus, returning an empty UXServiceResult whether or not that worked.
 */
package cn.gartania.main.common;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.gartania.main.event.JumpDetailEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/businessMain/detailService", name = "跳转订单详情页")
public class JumpDetailService extends UXService {
    @Override
    public void init(Context mContext) {

    }

    @Override
    public UXServiceResult call(Map<String, Object> map) {
        try {
            // A missing key posts an event with a null order number, while a non-String value
            // throws ClassCastException, which the catch below swallows.
            String orderNo = (String) map.get("orderNo");
            EventBus.getDefault().post(new JumpDetailEvent(orderNo));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return new UXServiceResult();
    }
}
