package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;

/**
 * A dynamic card shown as a pop-up over the dimmed screen.
 */
public class DynamicDialog extends DynamicPageDialog {

    public DynamicDialog(Activity activity, String containerId, String conditionKey, JSONObject data) {
        super(activity, containerId, conditionKey, data);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.5f);
    }
}
