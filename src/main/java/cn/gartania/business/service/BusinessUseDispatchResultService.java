/*
 * Router service that passes a dispatch-usage result from its caller to the default EventBus as a
 * UseDispatchEvent. A null map or an empty "action" returns a 500 result and posts nothing.
 * "driverNo" may be absent and is then passed on as null.
 */
package cn.gartania.business.service;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.gartania.business.DTO.event.UseDispatchEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/business/useDispatchResult", name = "svip服务，用户是否使用免费调度权益")
public class BusinessUseDispatchResultService extends UXService {
    @Override
    public UXServiceResult call(Map<String, Object> map) {
        if (map == null) {
            return new UXServiceResult(500, "useDispatchResult服务失败");
        }

        // Both values are cast to String, so a non-string value under either key throws
        // ClassCastException out of call.
        String useStatus = (String) map.get("action");
        String driverNo = (String) map.get("driverNo");

        if (TextUtils.isEmpty(useStatus)) {
            return new UXServiceResult(500, "useDispatchResult服务失败");
        }

        EventBus.getDefault().post(new UseDispatchEvent(useStatus, driverNo));

        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
