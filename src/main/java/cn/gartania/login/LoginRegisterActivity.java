/*
 * Shows the entry screen with login, company-registration and contact links. On first launch it
 * also shows a tip overlay, which a tap on the shadow dismisses for good. It registers with
 * EventBus in bindEvents, unregisters in onDestroy, and finishes when LoginPresenter posts
 * CloseLogin after a login. While the user is logged out, finish needs two calls within two
 * seconds.
 */
package cn.gartania.login;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.init.AppInitializer;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.util.UserManager;
import cn.gartania.login.dto.CloseLogin;
import cn.gartania.login.prefs.LoginPrefs;

import dev.debug.panel.DebugPanel;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/businessLogin/loginVc")
public class LoginRegisterActivity extends BaseActivity {

    /**
     * Time of the last finish attempt that only showed the exit toast; it is 0 until then.
     */
    private long lastBackTime;
    private View shadowView;

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login_register;
    }

    @Override
    protected void bindEvents() {
        EventBus.getDefault().register(this);
        // The tip and shadow appear until a tap on the shadow records that the first launch is
        // over.
        if (LoginPrefs.isFirstLaunch()) {
            getChildView(R.id.ll_first).setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            getChildView(R.id.tv_login_tip).setSelected(true);
        }
        setClickListeners(getChildView(R.id.tv_company_register), getChildView(R.id.tv_contact_us), getChildView(R.id.tv_login), shadowView);

        getChildView(R.id.tv_login).setSelected(true);

        // The long-press debug entry is attached only while ActivityRegistry.isDebug()
        // holds. Any Throwable it throws is swallowed, and returning false leaves the long press
        // unconsumed.
        if (ActivityRegistry.isDebug()) {
            getChildView(R.id.tv_title_welcome).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        DebugPanel.open(LoginRegisterActivity.this);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * This goes through the overridden finish, so the two-tap rule applies if UserManager still
     * reports logged out.
     */
    @Subscribe
    public void close(CloseLogin closeLogin) {
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findView() {
        shadowView = getChildView(R.id.v_shadow);
    }

    @Override
    public void finish() {
        // 两次返回间隔小于2秒才真正退出
        if (UserManager.isLoggedOut()) {
            long currentTime = System.currentTimeMillis();
            // Example: a call at 10 000 ms stores the time and shows the toast. A call at 11 500
            // ms comes 1 500 ms later and finishes. A call at 12 500 ms would instead store the
            // time and show the toast again.
            if (currentTime - lastBackTime < 2000) {
                super.finish();
            } else {
                lastBackTime = currentTime;
                showExitToast();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_login) {
            Tracker.trackEvent("F200078");
            UXDetector.event("J1004420");
            Router.navigate("/businessLogin/loginVc2");
        } else if (v.getId() == R.id.tv_company_register) {
            Tracker.trackEvent("J161143");
            UXDetector.event("J1004421");
            WebLinkHelper.openWebPageWithTitle(MessageFormat.format("offical/enterprise-register/app-register/register?cityCode={0}", UserManager.getAddressInfo() == null ? null : UserManager.getAddressInfo().getCityCode()), true);
        } else if (v.getId() == R.id.tv_contact_us) {
            Tracker.trackEvent("J161144");
            UXDetector.event("J1004422");
            WebLinkHelper.openWebPageWithTitle("offical/basic/entUseCar", true);
        } else if (v == shadowView) {
            getChildView(R.id.ll_first).setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            LoginPrefs.setNotFirstLaunch();
        }
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Tracking is initialised before super.onResume runs.
        AppInitializer.initTrack(getApplication(), true);
        super.onResume();
    }

    private void showExitToast() {
        try {
            // Below API level 31 the hint goes through ToastHelper; from 31 up it is a plain Toast
            // on the application context. Any Throwable is swallowed, so a failed toast never
            // disturbs the back press.
            if (Build.VERSION.SDK_INT < 31) {
                ToastHelper.showMessage("再按一次退出");
            } else {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable ignore) {
        }
    }
}
