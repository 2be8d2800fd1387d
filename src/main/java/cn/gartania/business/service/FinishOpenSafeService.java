/*
 * Router service that ignores its argument map, logs each call and posts an OpenSafeServiceEvent
 * on the default EventBus. Subscribers to that event do the work, and call always returns a
 * no-argument UXServiceResult.
 */
package cn.gartania.business.service;

import android.content.Context;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.gartania.business.module.event.OpenSafeServiceEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/finishOpenSafe", name = "打开行程中安全中心")
public class FinishOpenSafeService extends UXService {
    @Override
    public UXServiceResult call(Map<String, Object> map) {
        Logger.i("FOpenSafeS", "FinishOpenSafeService");
        EventBus.getDefault().post(new OpenSafeServiceEvent());
        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }

}
