package belvivo.sdk.push.receiver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity a tapped notification opens. It reads the notification's title, content and custom
 * content (the extras, or the query of the launch link) and hands them to onSysNoticeOpened: the
 * custom content's entries as strings (nested objects as JSON text).
 */
public abstract class PushReceiverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String custom = intent.getStringExtra("custom_content");
        if (data != null && data.isHierarchical()) {
            title = title != null ? title : data.getQueryParameter("title");
            content = content != null ? content : data.getQueryParameter("content");
            custom = custom != null ? custom : data.getQueryParameter("custom_content");
        }
        Map<String, String> map = new HashMap<>();
        JSONObject json = null;
        try {
            json = custom == null ? null : JSON.parseObject(custom);
        } catch (RuntimeException ignored) {
        }
        if (json != null) {
            for (Map.Entry<String, Object> e : json.entrySet()) {
                Object v = e.getValue();
                map.put(e.getKey(), v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        }
        onSysNoticeOpened(title, content, map);
    }

    public abstract void onSysNoticeOpened(String title, String content, Map<String, String> map);
}
