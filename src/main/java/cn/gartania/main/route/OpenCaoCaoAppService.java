package cn.gartania.main.route;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.gartania.business.helper.AppLaunchUtil;
import cn.gartania.commom.base.ActivityRegistry;

import java.util.Map;

/**
 * Leaves for the partner ride app: opens the deep link given as `url`
 * (/bussiness/openCaocaoApp?url=...) in the app that handles it. Answers code 1 when no app does.
 */
@Route(path = "/bussiness/openCaocaoApp", name = "打开合作方App")
public class OpenCaoCaoAppService extends UXService {

    @Override
    public void init(Context context) {
    }

    @Override
    public UXServiceResult call(Map<String, Object> map) {
        String url = (String) map.get("url");
        if (url != null && AppLaunchUtil.openUri(ActivityRegistry.getTopActivity(), url)) {
            return new UXServiceResult();
        }
        return new UXServiceResult(1, "no app opens " + url);
    }
}
