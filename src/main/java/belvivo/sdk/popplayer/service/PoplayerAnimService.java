/*
 * Exposed through the router at /poplayer/retract. Each call ignores its parameters, posts a new
 * PopPlayerBaseEvent on the default EventBus for subscribers to act on, and returns an empty
 * result.
 */
package belvivo.sdk.popplayer.service;

import android.content.Context;

import belvivo.sdk.popplayer.event.PopPlayerBaseEvent;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/poplayer/retract", name = "新人弹窗缩小动画隐藏")
public class PoplayerAnimService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public UXServiceResult call(Map<String, Object> params) {
        EventBus.getDefault().post(new PopPlayerBaseEvent());
        return new UXServiceResult();
    }
}
