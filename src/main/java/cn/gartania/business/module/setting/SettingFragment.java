/*
 * Settings home screen: a column of entries that open web pages, pushed fragments or a network
 * diagnosis, plus a logout entry and an admin entry shown only for some companies. The logout view
 * is looked up in setListeners, click handling is wired in initView2, and initData sets visibility
 * and asks SettingPresenter whether the admin entry should appear. The presenter answers through
 * setAdminVisible. Login and logout events from EventBus update the same entries; the fragment is
 * registered in initView2 and unregistered in onDestroy.
 */
package cn.gartania.business.module.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.diagnose.DiagnoseHelper;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.event.LoginSuccess;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.LoginOut;
import cn.gartania.commom.base.AppGlobals;
import cn.gartania.commom.base.CommonBaseFragment;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置主页
 */
@Route(path = "/business/mineSettingVc")
public class SettingFragment extends BaseFragment<SettingPresenter> {
    /**
     * Assigned in setListeners and used by initView2 and initData, which rely on it having been
     * set first.
     */
    private TextView tvBackLogin;

    /**
     * Created on first use and kept, so later logout taps show the same dialog again.
     */
    private Dialog logoutDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * 内容高度不足时，把网络检测项推到底部
     */
    private void adjustNetCheckMargin() {
        View viewContent = findView(R.id.ll_content);
        // Posting defers the measurement until after layout; run earlier, both heights could read
        // as zero.
        viewContent.post(new Runnable() {
            @Override
            public void run() {
                View scrollView = findView(R.id.scrollView);
                int contentHeight = viewContent.getMeasuredHeight();
                int scrollHeight = scrollView.getMeasuredHeight();
                // Only a gap larger than 50dp moves the item. For example, a 1800px viewport
                // holding 1500px of content leaves a 300px gap, which becomes the item's top
                // margin and pushes it to the bottom edge.
                if (scrollHeight - contentHeight > SizeUtil.dpToPx(50)) {
                    View netCheckView = findView(R.id.tv_net_check);
                    // The cast requires the net check view's parent to be a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) netCheckView.getLayoutParams();
                    params.topMargin = scrollHeight - contentHeight;
                    netCheckView.setLayoutParams(params);
                }
            }
        });
    }

    private void showLogoutDialog() {
        // A second call reuses the existing dialog instead of building another.
        if (logoutDialog != null) {
            logoutDialog.show();
            return;
        }
        logoutDialog = DialogUtils.showConfirm(activity, getString(R.string.loginout_sure), null,
                getString(R.string.cancel), getString(R.string.confirm), true, true, false, new DialogUtils.DialogListener() {
                    @Override
                    public boolean onRightClick() {
                        // The presenter shows its own loading indicator and, on success, finishes
                        // this fragment.
                        presenter.logout();
                        return false;
                    }
                });
    }

    @Override
    protected void initView2(Bundle savedInstanceState) {
        // 调整网络诊断布局
        adjustNetCheckMargin();

        EventBus.getDefault().register(this);
        // tvBackLogin comes from setListeners; every other view is looked up here, and onClick
        // branches on their ids.
        setClickListeners(tvBackLogin, findView(R.id.tv_usercar), findView(R.id.tv_phone), findView(R.id.tv_contect), findView(R.id.tv_help), findView(R.id.about),
                findView(R.id.tv_admin), findView(R.id.tv_permission_manager), findView(R.id.tv_net_check), findView(R.id.tv_company_credentials), findView(R.id.tv_person_recommend),
                findView(R.id.tv_driver_black),findView(R.id.tv_personal_information_collection),findView(R.id.tv_third_list));
    }

    @Override
    protected void onShown() {
        super.onShown();
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    /**
     * 设置标题
     */
    @Override
    protected void initData() {
        // The logout entry is hidden whenever no user is logged in.
        tvBackLogin.setVisibility(UserManager.isLoggedOut() ? View.GONE : View.VISIBLE);
        ViewUtils2.setTextSafely(toolbarTitle, getString(R.string.setting));
        NotificationManagerCompat.from(activity).areNotificationsEnabled();
        loadContactInfo();
    }

    private void loadContactInfo() {
        // Users without a company never send the request, so the admin entry keeps its current
        // visibility.
        if(!UserManager.hasNoCompany()){
            presenter.loadContactVisibility(UserManager.getCompanyNo());
        }
    }

    /**
     * 设置联系人按钮入口权限
     *
     * @param visible true :显示联系人入口
     */
    public void setAdminVisible(boolean visible) {
        // A false value leaves the entry as it was; only loginOutSuccess hides it again.
        if (!visible) {
            return;
        }
        findView(R.id.tv_admin).setVisibility(View.VISIBLE);

        // 重新调整网络检测项的位置
        adjustNetCheckMargin();
    }

    /**
     * Without a threadMode, EventBus delivers this on the thread that posted LoginOut;
     * SettingPresenter posts it from its logout success callback.
     */
    @Subscribe
    public void loginOutSuccess(LoginOut out) {
        // Clears the stored user, resets the logout and admin entries, and closes the confirm
        // dialog if one was created.
        UserManager.setUser(null);
        setGone(tvBackLogin);
        findView(R.id.tv_admin).setVisibility(View.GONE);
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread; re-runs the company check so the admin entry can appear after
     * a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess loginSuccess) {
        loadContactInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // 退出登录
        if (id == R.id.tv_back_login) {
            showLogoutDialog();
        } else if (id == R.id.tv_usercar) {
            //企业用车
            WebLinkHelper.openWebPageWithTitle("offical/basic/entUseCar", true);
        } else if (id == R.id.tv_phone) {
            //注销
            WebLinkHelper.openWebPageWithTitle("offical/basic/cancel-account", true);
        } else if (id == R.id.tv_help) {
            // 帮助中心
            CaocaoAddressInfo addressInfo = UserManager.getAddressInfo();
            // Default city code, used when there is no saved address or the address has no city
            // code.
            String cityCode = "0571";
            if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getCityCode())) {
                cityCode = addressInfo.getCityCode();
            }
            WebLinkHelper.openWebPageWithTitle("offical/basic/helpItem?cityCode=" + cityCode, true);
        } else if (id == R.id.about) {
            // 关于
            WebLinkHelper.openWebPageWithTitle("offical/basic/about?version=" + AppGlobals.versionCode, true);
        } else if (id == R.id.tv_contect) {
            // 紧急联系人
            Tracker.trackEvent("J161123", null);
            // Puts the user id and login token into the page's query string; MessageFormat fills
            // {0} and {1} in order.
            String contactUrl = MessageFormat.format("offical/safe/contact-index?uid={0}&token={1}", UserManager.getUserId(), UserManager.getToken());
            WebLinkHelper.openWebPageWithTitle(contactUrl, false);
        } else if (id == R.id.tv_admin) {
            // 企业特权
            WebLinkHelper.openWebPageWithTitle("offical/basic/admin?companyNo=" + UserManager.getCompanyNo(), true);
        } else if (id == R.id.tv_net_check) {
            // 网络检测
            DiagnoseHelper.startDiagnose(activity, UserManager.getUserId(), DeviceUtil.getDeviceId(), 3);
        } else if (id == R.id.tv_company_credentials) {
            // 企业凭证
            WebLinkHelper.openWebPageWithTitle("offical/license/index", true);
        } else if (id == R.id.tv_permission_manager) {
            // 权限开关
            CommonBaseFragment fragment = (CommonBaseFragment) Router.navigate("/business/PermissionManagerPage");
            // The router result is cast to CommonBaseFragment; a route that resolves to another
            // type throws here.
            pushFragment(fragment);
        } else if (id == R.id.tv_person_recommend) {
            //个人推荐
            WebLinkHelper.openWebPageWithTitle("offical/basic/recommend", true);
        } else if (id == R.id.tv_driver_black) {
            //司机黑名单
            Tracker.trackClick("J163306");
            // This route is the one declared by BlackListFragment.
            BaseFragment fragment = (BaseFragment) Router.navigate("/business/blackListVc");
            pushFragment(fragment);
        } else if (id == R.id.tv_third_list) {
            //第三方清单
            WebLinkHelper.openWebPageWithTitle("offical/basic/third-party-information", true);
        } else if (id == R.id.tv_personal_information_collection) {
            //个人信息收集清单
            WebLinkHelper.openWebPageWithTitle("offical/basic/private-info-protocol", true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView2.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void setListeners() {
        // Caches the logout entry; its click listener is attached later in initView2.
        tvBackLogin = (TextView) findView(R.id.tv_back_login);
    }
}
