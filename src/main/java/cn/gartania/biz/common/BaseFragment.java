/*
 * Base fragment that binds the shared status bar and toolbar views, closes the page from the back
 * button, asks for location permission once, and keeps loading dialogs cached. onAttach stores the
 * activity that the dialog methods check before each show or dismiss. Until the fragment is
 * attached, those methods return early.
 */
package cn.gartania.biz.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.permission.PermissionRequester;
import belvivo.sdk.permission.callback.SimpleCallback;

import cn.gartania.commom.R;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.CommonBaseFragment;
import cn.gartania.commom.constant.StatusBarConfig;
import cn.gartania.commom.map.LocationService;

/**
 * @desc: 基类fragment
 */
public abstract class BaseFragment<T extends BasePresenter2> extends CommonBaseFragment<T> {

    /**
     * The cancelable and non-cancelable loading dialogs are cached separately, so each is built
     * once and reused.
     */
    private Dialog loadingDialog;
    private Dialog cancelableLoadingDialog;
    private Dialog waitDialog;
    private Dialog dialog;
    protected FragmentActivity fragmentActivity;
    protected View toolbarColorLayout, toolbarBackButton, closeButton;
    protected TextView toolbarRightText, toolbarTitle;

    /**
     * The status_bar placeholder is sized to the real status bar height by editing its existing
     * LayoutParams; layouts without it are left unchanged.
     */
    private void initStatusBar() {
        View statusLayout = findView(R.id.status_bar);
        if (statusLayout != null) {
            ViewGroup.LayoutParams lp = statusLayout.getLayoutParams();
            lp.height = StatusBarConfig.getStatusBarHeight();
            StatusBarConfig.setStatusBarLight(activity, isInitialized);
        }
    }

    @Override
    protected void findViews() {
        initStatusBar();
        toolbarColorLayout = findView(R.id.ll_toobar_color);
        toolbarBackButton = findView(R.id.toolbar_bt_back);
        closeButton = findView(R.id.bt_close);

        toolbarTitle = (TextView) findView(R.id.toolbar_title);
        toolbarRightText = (TextView) findView(R.id.toolbar_right);
        // Only the back button gets a click listener here; the title, right text and close button
        // are just looked up.
        setClickListeners(toolbarBackButton);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Subclasses overriding onClick must call super so the back button still closes the page.
        if (id == R.id.toolbar_bt_back){
            finish();
        }
    }

    /**
     * Once the preference flag is set, later calls return at once. It is set before the request,
     * so a denied request also counts.
     */
    protected void requestLocationPermission() {
        if (AppConfigPrefs.isHomePermission()) return;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        AppConfigPrefs.setHomePermission(true);

        PermissionRequester.with(activity)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .allowBackground(false)/*不支持全后台*/
                .request(new SimpleCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The flag read here is the one set before the request, so LocationService
                        // is told the dialog was shown; interval location is started from onFinish
                        // rather than onSuccess.
                        LocationService.setPermissionDialogShown(AppConfigPrefs.isHomePermission());
                        LocationService.getInstance().startLocationInterval();
                    }
                });
    }

    /**
     * Does nothing without a live activity. Only dialogs that are showing are dismissed and
     * cleared; a dialog that is built but hidden stays cached for reuse.
     */
    public void dismissDialogs() {
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }

        if (cancelableLoadingDialog != null && cancelableLoadingDialog.isShowing()) {
            cancelableLoadingDialog.dismiss();
            cancelableLoadingDialog = null;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            waitDialog = null;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns null when the fragment is not attached or the activity is finishing. Otherwise it
     * shows and returns the cached dialog for the closable choice, building that dialog on first
     * use.
     */
    public Dialog showLoadingDialog(boolean closable) {

        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return null;
        }


        if (closable) {
            if (cancelableLoadingDialog == null) {
                cancelableLoadingDialog = DialogUtil.makeLoadingDialog(fragmentActivity, "加载中...", true);
            }
            cancelableLoadingDialog.show();
            return cancelableLoadingDialog;
        } else {
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.makeLoadingDialog(fragmentActivity, "加载中...", false);
            }
            loadingDialog.show();
            return loadingDialog;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, since the cast throws otherwise.
        this.fragmentActivity = (FragmentActivity) activity;
    }

    public int getLayoutResId() {
        return 0;
    }
}
