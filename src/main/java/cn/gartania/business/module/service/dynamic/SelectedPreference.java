/*
 * Turns a "preference" JSON array string from the router map into a list of ShowTagVo, each taking
 * showCode and showName from one array element. The list is posted with the literal "1" and the
 * raw string in a SelectPreferenceEvent on the default EventBus. A null map returns at once, and
 * every path returns an empty UXServiceResult.
 */
package cn.gartania.business.module.service.dynamic;

import android.content.Context;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import cn.gartania.biz.common.DTO.response.ShowTagVo;
import cn.gartania.business.module.event.SelectPreferenceEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/selectedPreference", name = "孕妈车型偏好点击")

public class SelectedPreference extends UXService {


    @Override
    public UXServiceResult call(Map<String, Object> map) {
        if (map==null){
            return new UXServiceResult();
        }
        String preferenceStr= (String) map.get("preference");
        Logger.i("SelectedP","preference:"+preferenceStr);
        try{
            // A parse failure or a missing array throws inside the try, and the catch only prints
            // the error, so no event is posted for that call.
            JSONArray preference= JSON.parseArray(preferenceStr);
            ArrayList<ShowTagVo> showTagV0s=new ArrayList<>();
            for (int i = 0,size=preference.size(); i < size; i++) {
                // Each element must be a JSON object; one bad element ends the loop through the
                // catch, which drops the whole partial list.
                JSONObject 偏好=(JSONObject)(preference.get(i));
                ShowTagVo showTagVo = new ShowTagVo();
                showTagVo.setShowCode(偏好.getString("showCode"));
                showTagVo.setShowName(偏好.getString("showName"));
                showTagV0s.add(showTagVo);
            }
            EventBus.getDefault().post(new SelectPreferenceEvent("1",showTagV0s,preferenceStr));
        }catch (Throwable e){
            e.printStackTrace();
        }
        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
