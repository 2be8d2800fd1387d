package belvivo.sdk.webview.handler.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import belvivo.sdk.webview.jsbridge.base.JSBHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * An invisible activity through which a bridge handler opens a native page for a result: the
 * handler gets EventBusCreate, sets its callback and starts the page from here; the result goes
 * to the callback and this activity closes.
 */
public class WebViewAssistActivity extends Activity {

    private static final String EXTRA_HANDLER = "webview_assist_handler";

    public interface ActivityResultCallback {

        void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity activity);
    }

    private ActivityResultCallback activityResultCallback;

    public static Intent intent(Context context, JSBHandler handler) {
        return new Intent(context, WebViewAssistActivity.class)
                .putExtra(EXTRA_HANDLER, System.identityHashCode(handler));
    }

    public void setActivityResultCallback(ActivityResultCallback callback) {
        this.activityResultCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new EventBusCreate(this, getIntent().getIntExtra(EXTRA_HANDLER, 0)));
        // No handler took this activity up: nothing will come back.
        if (activityResultCallback == null) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data, this);
        }
        finish();
    }
}
