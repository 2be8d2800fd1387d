package cn.gartania.business.module.service.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Every call ignores the map and posts a new ServiceResult on the default EventBus, then
 * returns an empty result.
 */
@Route(path = "/business/sendRedFlower", name = "送小红花弹窗路由")
public class SendRedFlowerService extends UXService {

    @Override
    public UXServiceResult call(Map<String, Object> map) {
        EventBus.getDefault().post(new ServiceResult());
        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Empty marker type, distinct from the same-named classes nested in the other route services.
     */
    public static class ServiceResult {}

}
