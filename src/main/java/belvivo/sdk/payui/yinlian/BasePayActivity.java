/*
 * Base class for the pay screens. Each instance is registered with the default EventBus from
 * onCreate until onDestroy, so posting an ExitPayEvent finishes every open pay screen on the main
 * thread. getRxManager creates the RxManager lazily on first call, and onDestroy clears it and
 * drops the reference.
 */
package belvivo.sdk.payui.yinlian;

import android.os.Bundle;
import androidx.annotation.Nullable;

import belvivo.sdk.payui.yinlian.helper.BaseActivity;
import belvivo.sdk.payui.yinlian.helper.ExitPayEvent;

import com.belvivo.rxretrofit.lifecycle.RxManager;
import com.belvivo.rxretrofit.lifecycle.RxManagerProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePayActivity extends BaseActivity implements RxManagerProvider {
    protected RxManager rxManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitPayEvent event) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (null != rxManager) {
            rxManager.clear();
            rxManager = null;
        }
    }

    @Override
    public final RxManager getRxManager() {
        if (null == rxManager) {
            rxManager = RxManager.create();
        }
        return rxManager;
    }
}
