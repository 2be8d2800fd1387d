/*
 * Router service that logs each call under the tag "SecuritySS" and posts a
 * SecurityShareServiceEvent on the default EventBus for subscribers to handle. It ignores the
 * argument map, keeps no state and returns a no-argument UXServiceResult.
 */
package cn.gartania.business.service;

import android.content.Context;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.gartania.business.module.event.SecurityShareServiceEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/securityShare", name = "行程中-异常事件分享")
public class SecurityShareService extends UXService {
    @Override
    public UXServiceResult call(Map<String, Object> map) {
        Logger.i("SecuritySS", "SecurityShareService");

        EventBus.getDefault().post(new SecurityShareServiceEvent());
        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
