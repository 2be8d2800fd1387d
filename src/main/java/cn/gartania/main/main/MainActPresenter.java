/*
 * Runs the main screen's startup requests and turns each result into a popup task or a stored
 * value. Agreement, update and ad results are each registered with the PopupManager singleton
 * under a fixed number (20, 40 and 50), whether the request succeeds or fails, so each check has a
 * handler in the queue. The handlers get null or empty data when there is nothing to show. Role
 * info and the home background URL go to UserManager and AppConfigPrefs instead. IM notification
 * clicks trigger an order-status lookup before MainActivity opens the chat.
 */
package cn.gartania.main.main;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.biz.common.DTO.Version;
import cn.gartania.biz.common.DTO.event.ImNotifiClick;
import cn.gartania.biz.common.DTO.response.HomeAd;
import cn.gartania.biz.common.DTO.response.OrderStatus;
import cn.gartania.biz.common.DTO.response.PicUrl;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.DTO.response.RoleInfo;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.dto.AgreementVersion;
import cn.gartania.main.home.HomeRepository;
import cn.gartania.main.util.AgreementPrefs;
import cn.belvivo.update.UpdateSdk;
import cn.belvivo.update.core.UXAppUpdateNew;

import com.belvivo.im.imui.bean.ImExtra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressLint("NumberParseDetector")
class MainActPresenter extends BaseActivityPresenter<MainActivity> {

    public MainActPresenter(MainActivity activity) {
        super(activity);
    }

    /**
     * The ads are registered under 50 even when the list is null or empty, and HomeAdPopupHandler
     * then just finishes its task. The two tracking events only separate a non-empty list from an
     * empty one.
     */
    private void showHomeAds(List<AdInfo> adInfos){
        if (adInfos != null && adInfos.size() >= 1){
            Tracker.track("F200015");
        } else{
            Tracker.track("F200016");
        }
        PopupManager.getInstance().registerCallback(50, new HomeAdPopupHandler(activity, adInfos));
    }

    /**
     * The locally stored agreement version is sent with the request. On failure an AgreementPrompt
     * with null data is still registered under 20, so that slot is filled whatever the outcome.
     */
    public void loadAgreement() {
        Tracker.track("F200010");
        HomeRepository.getInstance().getAgreementVersion(AgreementPrefs.getAgreementVersion())
                .compose(bindUntilDestroy())
                .subscribe(new BusinessSubscriber<AgreementVersion>() {

                    @Override
                    protected void onCCSuccess(AgreementVersion agreementVersion) {
                        Tracker.track("F200011");
                        PopupManager.getInstance()
                                .registerCallback(20, new AgreementPrompt(activity, agreementVersion));
                    }

                    @Override
                    protected void onFailed(int errCode, String errMessage) {
                        super.onFailed(errCode, errMessage);
                        Tracker.track("F200012");
                        PopupManager.getInstance().registerCallback(20, new AgreementPrompt(activity, null));
                    }
                });
    }

    /**
     * UpdateSdk is initialised here with the app key and a check delay of 150, and the check is
     * scoped to the company account and the current city code. Every callback registers an
     * AppUpdateCheck under 40. Only onNewVersion with a non-empty download URL passes a Version;
     * every other outcome passes null.
     */
    public void checkAppUpdate() {
        Tracker.track("F200004");
        UpdateSdk.init(CommonUtil.getContext(), ApiConfig.appKey);
        UpdateSdk.setCheckDelay(150L);
        UXAppUpdateNew uXUpdate = UpdateSdk.getUpdater();
        uXUpdate.setAccountKey(UserManager.getCompanyNo());
        uXUpdate.checkUpdate(UXAppUpdateNew.AppType.CC_COMPANY, LocationHelper.getCityCode(), new UXAppUpdateNew.UpdateCallback() {
            @Override
            public void onNewVersion(String title, String msg, boolean forceUpdate, String md5, int versionValue, String downUrl) {
                // A new version without a download URL is handled like no update, because there is
                // nothing to download.
                if (TextUtils.isEmpty(downUrl)) {
                    Tracker.track("F200007");
                    PopupManager.getInstance()
                            .registerCallback(40, new AppUpdateCheck(activity, null));
                    return;
                }
                Tracker.track("F200005");
                Version version = new Version();
                version.setUpdateTitle(title);
                // An empty release note is replaced by the default message, so the update dialog
                // still has body text.
                version.setUpdateLog(TextUtils.isEmpty(msg)
                        ? "我们非常重视您的使用体验\n欢迎反馈您的意见建议" : msg);
                version.setForceUpdate(forceUpdate);
                version.setBuildVersion(versionValue);
                version.setUpdateUrl(downUrl);
                version.setUpdateOne(false);
                Tracker.track("F200008");
                PopupManager.getInstance()
                        .registerCallback(40, new AppUpdateCheck(activity, version));
            }

            @Override
            public void onNoUpdate() {
                Tracker.track("F200007");
                PopupManager.getInstance()
                        .registerCallback(40, new AppUpdateCheck(activity, null));
            }

            @Override
            public void onFailed(int code, String msg) {
                Tracker.track("F200006");
                PopupManager.getInstance()
                        .registerCallback(40, new AppUpdateCheck(activity, null));
            }
        });
    }

    public void loadHomeAds(){
        Tracker.track("F200014");
        BusinessApi.getInstance().fetchHomeAdsByPosition("101","00")
                .subscribe(new BusinessSubscriber<List<HomeAd>>() {

                    @Override
                    protected void onCCSuccess(List<HomeAd> ads) {
                        // All entries' detail lists are flattened into one list, and entries with
                        // a null detail are skipped. For example, two entries with 2 and 3 items
                        // plus one with a null detail give a list of 5. If every detail is null,
                        // the list is empty rather than null, and the handler treats it the same
                        // way.
                        if (ads == null || ads.size() == 0){
                            showHomeAds(null);
                        } else{
                            List<AdInfo> adInfos = new ArrayList<>();
                            for (HomeAd homeAd : ads) {
                                if (homeAd.getDetail() == null){
                                    continue;
                                }
                                adInfos.addAll(homeAd.getDetail());
                            }
                            showHomeAds(adInfos);
                        }

                    }

                    @Override
                    protected void onFailed(int errCode, String errMessage) {
                        super.onFailed(errCode, errMessage);
                        // A failed request still queues the ad handler, with null, so the slot
                        // under 50 is filled.
                        showHomeAds(null);
                    }

                });
    }

    /**
     * Fetches only for a logged-in user with no cached role. Once a role is stored, repeat calls
     * do nothing. There is no failure handler, so a failed request leaves the role null and the
     * next call tries again.
     */
    protected void loadRoleInfo() {
        if (!UserManager.isLoggedOut() && UserManager.getRoleInfo() == null) {
            BusinessApi.getInstance().fetchRoleInfo()
                    .subscribe(new BusinessSubscriber<RoleInfo>() {

                        @Override
                        protected void onCCSuccess(RoleInfo roleInfo) {
                            UserManager.setRoleInfo(roleInfo);
                        }
                    });
        }
    }
    //加载首页背景
    public void loadHomePicture() {
        // Users without a company get the stored background URL cleared and no request. The
        // picture is fetched only for a company user.
        if (UserManager.hasNoCompany()) {
            AppConfigPrefs.setImgUrl(null);
            return;
        }

        BusinessApi.getInstance().fetchPicUrl()
                .compose(bindUntilDestroy())
                .subscribe(new BusinessSubscriber<PicUrl>() {

                    @Override
                    protected void onCCSuccess(PicUrl s) {
                        // Only a successful response overwrites the stored URL; a failure keeps
                        // the previous value.
                        AppConfigPrefs.setImgUrl(s.getPictureUrl());
                    }
                });
    }

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
        super.onCreate(owner);
        loadRoleInfo();
    }

    /**
     * The IM extra carries the order id as a string, and it must parse as a long or the click is
     * dropped without any message. For example, "12345" goes on to the status request, while
     * "abc", "" or null throw NumberFormatException and leave orderNo2 null.
     */
    public void handleImClick( ImNotifiClick click) {
        ImExtra extra = click.getImExtra();
        String orderNo = extra.getOrderId();
        Long orderNo2;
        try {
            orderNo2 = Long.valueOf(orderNo);
        } catch (Exception e) {
            e.printStackTrace();
            orderNo2 = null;
        }
        if (orderNo2 == null) {
            return;
        }
        BusinessApi.getInstance().fetchOrderStatus(orderNo2).compose(bindUntilDestroy())
                .subscribe(new BusinessSubscriber<OrderStatus>() {
                    @Override
                    protected void onCCSuccess(OrderStatus orderStatus) {
                        // The fresh status is written into the same extra before showOrderChat, so
                        // the chat opens with the current order state. If the status request
                        // fails, no chat is opened.
                        extra.setOrderStatus(orderStatus.getOrderStatus());
                        activity.showOrderChat(click, extra);
                    }
                });
    }

    public void registerPush(String deviceId) {
        BusinessApi.getInstance().updatePushRegistration(true, deviceId);
    }
}
