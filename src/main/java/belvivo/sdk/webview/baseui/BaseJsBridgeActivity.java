package belvivo.sdk.webview.baseui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that shows a bridge web page and lets a handler take over its back key.
 */
public abstract class BaseJsBridgeActivity extends AppCompatActivity {

    protected OnBackpressInterceptor backpressInterceptor;

    public void setBackpressInterceptor(OnBackpressInterceptor interceptor) {
        this.backpressInterceptor = interceptor;
    }
}
