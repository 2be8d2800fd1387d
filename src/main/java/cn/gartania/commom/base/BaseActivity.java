/*
 * Base for pages built on a fixed setup order: onCreate makes the status bar translucent, creates
 * the presenter and registers it as a lifecycle observer, and sets the layout. It then looks up
 * the shared toolbar views and calls the subclass hooks findView, initData, restoreState (only
 * with a saved bundle), afterInit and bindEvents in that order. The class also owns one reusable
 * loading dialog, keyboard helpers, paired slide animations for opening and closing pages, and a
 * back-press path that defers to a hosted fragment.
 */
package cn.gartania.commom.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.gartania.commom.R;
import cn.gartania.commom.util.MainThreadUtil;
import cn.gartania.commom.util.StatusBarUtil;
import cn.gartania.commom.util.WindowUtils;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity<T extends BaseActivityPresenter> extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, true);
        // Dark status bar text is applied only while isImmersiveEnabled keeps its default of true.
        if (isImmersiveEnabled()) {
            StatusBarUtil.setStatusBarDarkText(this);
        }
        //创建 presenter
        presenter = createPresenter();
        // createPresenter may return null; then nothing is registered and the presenter field
        // stays null for subclass code.
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
        }

        //设置布局
        setContentView(getLayoutId());
        initToolbar();
        findView();
        initData();
        // Restoring runs after initData so saved values overwrite freshly initialised ones, and
        // before afterInit so that hook already sees them.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        afterInit();
        bindEvents();
        Logger.e("BusinessLog", getClass().getName() + "   onCreate");
    }

    /**
     * Each lookup yields null when the layout has no view with that id, so subclasses must
     * null-check the toolbar fields they use.
     */
    private void initToolbar() {
        toolbar = getChildView(R.id.toolbar);
        toolbarBack = getChildView(R.id.toolbar_bt_back);
        closeButton = getChildView(R.id.bt_close);
        toolbarTitle = getChildView(R.id.toolbar_title);
        toolbarRight = getChildView(R.id.toolbar_right);
    }

    protected CaocaoMapFragment mapFragment;

    /**
     * Calls initMap only while mapFragment is null and relies on the subclass assigning it there;
     * the same flag is passed to both clear and setMyLocationEnable.
     */
    public CaocaoMapFragment resetMap(boolean needLocation) {
        if (mapFragment == null) {
            initMap();
        }
        mapFragment.clear(needLocation);
        mapFragment.setMyLocationEnable(needLocation);
        return mapFragment;
    }

    protected void initMap() {

    }

    protected void restoreState(@NonNull Bundle savedInstanceState) {
    }

    protected boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * peekDecorView returns null before the window content exists, so in that case the method does
     * nothing instead of forcing the decor view to be created.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View peekDecorView = getWindow().peekDecorView();
        if (peekDecorView != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
            }
        }
    }

    protected void afterInit() {

    }

    protected abstract T createPresenter();


    protected abstract void bindEvents();

    protected abstract void initData();

    protected abstract void findView();

    protected abstract int getLayoutId();

    public <W extends View> W getChildView(@IdRes int id) {
        return findViewById(id);
    }

    protected T presenter;
    protected View toolbar;
    protected View toolbarBack;
    protected View closeButton;
    protected TextView toolbarTitle;
    protected TextView toolbarRight;
    private Dialog loadingDialog;

    /**
     * Views registered through setClickListeners arrive here; only the toolbar back id is handled,
     * so overrides should call super to keep that behaviour.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_bt_back) {
            finish();
        }
    }

    public void setClickListeners(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void showSoftInput(EditText editText) {
        // Focus is requested first because the input method is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * One dialog is created on the first call and reused afterwards; later calls only update
     * cancelability and text and show it again if hidden. A null or empty message hides the text
     * view, and calls after the activity starts finishing are ignored.
     */
    public void showLoading(String s, boolean isCancel) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.setCancelable(isCancel);
            ((TextView) loadingDialog.findViewById(R.id.tv_dialog)).setText(s);
            loadingDialog.findViewById(R.id.tv_dialog).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            return;
        }
        loadingDialog = new Dialog(this, R.style.transparentDialog) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                WindowUtils.requestWindowLayout(hasFocus, getWindow());
            }
        };
        Window window = loadingDialog.getWindow();
        if (window == null) {
            return;
        }
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.dialog_loading);
        ((TextView) window.findViewById(R.id.tv_dialog)).setText(s);
        window.findViewById(R.id.tv_dialog).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(isCancel);
        loadingDialog.show();
    }

    /**
     * Off the main thread the cancel is posted, so the dialog stays visible until the posted
     * runnable runs; the field is read at that later moment.
     */
    public void dismissLoading() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        } else {
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(@Nullable Bundle outState) {
        // Subclass state is written before super so it lands in the same bundle the system later
        // hands to onCreate and restoreState.
        if (outState != null) {
            saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    public abstract int getPageId();

    protected void saveState(@Nullable Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        // Closing a showing dialog first keeps its window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        Logger.e("BusinessLog", getClass().getName() + "   onDestroy");
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The animation override has to follow the start call to apply to it; finish uses the
        // mirrored pair, while startActivityForResult only delegates.
        overridePendingTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.page_anim_left_in, R.anim.page_anim_right_out);
    }

    @Override
    public void onBackPressed() {
        // When the container holds a CommonBaseFragment, default back handling runs only if its
        // isCacheEnabled returns true; any other fragment, or none, goes to handleBack, which
        // finishes the page unless overridden.
        int fragmentId = getFragmentContainerId();

        Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentId);

        if (fragment instanceof CommonBaseFragment) {
            //fragment来处理Activity
            if (((CommonBaseFragment) fragment).isCacheEnabled()) {
                super.onBackPressed();
            }
        } else {
            handleBack();
        }
    }



    protected void handleBack() {
        this.finish();
    }


    /**
     * Hosts of fragments override this with their container id.
     */
    public int getFragmentContainerId() {
        return 0;
    }

    /** Called by a pushed page when it is destroyed; a host that restores its own state overrides it. */
    public void onFragmentDestroyed() {
    }
}
