/*
 * Handles its router path by reading a "cardType" string from the map and, when it is non-empty,
 * posting a DialogClick event on the default EventBus. The whole request map is logged as JSON
 * before the lookup, and every call returns an empty UXServiceResult.
 */
package cn.gartania.business.module.service.dynamic;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.gartania.business.view.item.event.DialogClick;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/clickEvent", name = "行程中更多菜单弹窗点击回调")

public class DyDialogClick extends UXService {


    @Override
    public UXServiceResult call(Map<String, Object> map) {
        // A null map returns at once, so nothing is logged or posted.
        if (map==null){
            return new UXServiceResult();
        }
        Logger.i("DyDialogC","request:"+ JSON.toJSONString(map));
        try {
            // A non-String value makes this cast throw; the catch below only prints it, and no
            // event is posted.
            String cardType= (String) map.get("cardType");
            if (!TextUtils.isEmpty(cardType)){
                EventBus.getDefault().post(new DialogClick(cardType));
            }

        }catch (Throwable e){
            e.printStackTrace();
        }

        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
