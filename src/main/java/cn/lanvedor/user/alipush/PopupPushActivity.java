/*
 * Push receiver activity that handles an opened system notice. It records a click tracking event
 * with the whole extras map as JSON, then reads pushUrlType from the JSON string in the "params"
 * extra. It passes the url, type and params to PushReceiver.open and then finishes.
 */
package cn.lanvedor.user.alipush;

import belvivo.sdk.push.receiver.PushReceiverActivity;
import belvivo.sdk.track.TrackSdk;

import cn.gartania.commom.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PopupPushActivity extends PushReceiverActivity {

    @Override
    public void onSysNoticeOpened(String title, String content, Map<String, String> map) {
        try {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("param1", JsonUtils.toJson(map));
            TrackSdk.onClick("J161147", null, params);
            // The "params" extra holds a JSON string, passed on unchanged and also parsed for
            // pushUrlType.
            String paramMap = map.get("params");
            // 拿出params中的pushUrlType作为url 传参
            int pushUrlType = JsonUtils.getInt(paramMap, "pushUrlType");
            PushReceiver.open(PopupPushActivity.this, map.get("url"), pushUrlType, paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finish runs in finally, so the activity closes even when tracking, parsing or
            // opening throws; exceptions are only printed.
            finish();
        }
    }
}
