/*
 * Router service that ignores its argument map, builds a dial intent through PhoneCallHelper and
 * starts it from the application context. Any Throwable raised while building or starting the
 * intent is printed and swallowed, so the caller gets a no-argument UXServiceResult either way.
 */
package cn.gartania.business.service;

import android.content.Context;
import android.content.Intent;

import phone.call.intent.util.PhoneCallHelper;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import java.util.Map;

@Route(path = "/business/phoneCall", name = "svip服务，拨打客服电话")
public class BusinessCallService extends UXService {
    @Override
    public UXServiceResult call(Map<String, Object> map) {
        try {
            Intent data = PhoneCallHelper.createCallIntent("400-000-0000");
            // A null intent starts nothing, and the same result is still returned.
            if (data != null) {
                data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//started from the application context
                CommonUtil.getContext().startActivity(data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
