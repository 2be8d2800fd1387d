/*
 * Router service that ignores its argument map, posts a SecurityMsgBarReloadEvent to the default
 * EventBus on each call and returns a no-argument UXServiceResult. It keeps no state, and init
 * does nothing.
 */
package cn.gartania.business.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.gartania.business.module.event.SecurityMsgBarReloadEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/securityMsgBarReload", name = "安全条刷新")
public class SecurityMsgBarReloadService extends UXService {

    @Override
    public UXServiceResult call(Map<String, Object> map) {
        EventBus.getDefault().post(new SecurityMsgBarReloadEvent());
        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
