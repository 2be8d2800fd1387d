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
@Route(path = "/business/clickFlowerNum", name = "小红花点击路由")
public class ClickFlowerNumService extends UXService {

    @Override
    public UXServiceResult call(Map<String, Object> map) {
        EventBus.getDefault().post(new ServiceResult());
        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Empty marker type. Each route class nests its own, so these classes differ even though they
     * share a name.
     */
    public static class ServiceResult {}

}
