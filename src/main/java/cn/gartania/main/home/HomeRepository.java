/*
 * Single entry point for the home screen's network calls. Each public method fills in fixed values
 * and the current user's data from UserManager or LocationHelper, calls the matching HomeApi
 * method, and returns the Observable through applySchedulers. All calls except uploadPhotos share
 * one HomeApi service created lazily by getApi, while uploadPhotos builds its own. Callers
 * subscribe to the returned Observable, and its results arrive on the Android main thread.
 */
package cn.gartania.main.home;

import android.annotation.SuppressLint;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.TravelCardsBean;
import cn.gartania.commom.base.AppGlobals;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.UserManager;
import cn.gartania.main.dto.AgreementVersion;
import cn.gartania.main.dto.AppInfo;
import cn.gartania.main.dto.FeedBackQuestion;
import cn.gartania.main.dto.HomeAggregation;
import cn.gartania.main.dto.HomeConfig;
import cn.gartania.main.dto.MenuConfig;
import cn.gartania.main.dto.SpecialVisitor;
import cn.gartania.main.dto.vip.CompanyUserIdentity;
import cn.gartania.main.util.ImageUploadPart;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.io.File;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("MethodHeadPair")
public class HomeRepository {
    /**
     * Created on the first getInstance call; the class keeps no state of its own besides the
     * shared service.
     */
    private static HomeRepository instance;
    private static HomeApi api;

    /**
     * Double-checked: the outer test skips the lock once the instance exists, and the inner test
     * stops two threads that both saw null from building two instances.
     */
    public static HomeRepository getInstance() {
        if (instance == null) {
            synchronized (HomeRepository.class) {
                if (instance == null) {
                    instance = new HomeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The service is built once against the value of ApiConfig.getBaseUrl() at the first call. Later
     * changes to mainHost are not picked up.
     */
    private static HomeApi getApi() {
        if (api == null) {
            synchronized (HomeRepository.class) {
                if (api == null) {
                    api = RetrofitClient.getInstance().createService(ApiConfig.getBaseUrl(), HomeApi.class);
                }
            }
        }
        return api;
    }

    /**
     * Subscription and unsubscription happen on the io scheduler, and every notification is
     * delivered on the main thread, so subscribers can touch views directly. Every public method
     * here wraps its request with this.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> body) {
        return body.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseEntity<AgreementVersion>> getAgreementVersion(String version) {
        // Only the version comes from the caller; the config key is fixed.
        return applySchedulers(getApi().checkAgreementVersion(version, "yinsizhengce"));
    }

    public Observable<BaseEntity<String>> submitFeedback(String content, String imgs, String question, String cityCode) {
        // The device id fills both the first and the last AppInfo argument. The platform is the
        // literal android, and the version is the app's versionCode.
        String appInfo = JSON.toJSONString(new AppInfo(DeviceUtil.getDeviceId(), DeviceUtil.getAndroidId(),
                "android", MobileInfoUtils.getMobileModel(), MobileInfoUtils.getMobileBrand(),
                MobileInfoUtils.getOSVersion(), AppGlobals.versionCode,
                DeviceUtil.getRandomId(), DeviceUtil.getDeviceId()));

        // utype 1 and source 2 are fixed, and source 2 is also the value getFeedbackQuestions
        // sends.
        return applySchedulers(getApi().submitFeedbackWithImg(content, imgs, question, 1, appInfo, 2, cityCode));
    }

    //手机端获取反馈问题
    public Observable<BaseEntity<FeedBackQuestion>> getFeedbackQuestions() {
        return applySchedulers(getApi().queryFeedbackQuestions(2, "bizLine_03"));
    }

    /**
     * 获取首页各个模板配置信息
     */
    public Observable<BaseEntity<HomeConfig>> getHomeConfig(String templateKeys) {
        // Read at call time, so the request carries whatever city LocationHelper holds when this
        // is called.
        String cityCode = LocationHelper.getCityCode();
        return applySchedulers(getApi().queryHomeConfig(templateKeys, cityCode));
    }

    /**
     * 获取首页聚合信息
     */
    public Observable<BaseEntity<HomeAggregation>> getHomeAggregation() {
        // The company number goes into the companyNo field. The origin is sent as the string "2".
        return applySchedulers(getApi().queryHomeAggregation("2", UserManager.getCompanyNo()));
    }

    /**
     * 获取公务企业用户的角色信息
     *
     * @return Observable<BaseEntity < CompanyUserIdentity>>
     */
    public Observable<BaseEntity<CompanyUserIdentity>> getCompanyUserIdentity() {
        // The company number is sent as the companyId form field.
        return applySchedulers(getApi().queryCompanyUserIdentity(UserManager.getUserId(), UserManager.getCompanyNo()));
    }

    /**
     * 查询临时身份信息
     */
    public Observable<BaseEntity<SpecialVisitor>> getSpecialVisitor(String uid, String companyCode) {
        // Unlike getCompanyUserIdentity, the uid and company code come from the caller rather than
        // from UserManager.
        return applySchedulers(getApi().queryTemporaryLoginInfo(uid, companyCode));
    }

    /**
     * 查询欢迎语
     */
    public Observable<BaseEntity<String>> getWelcomePage() {
        // The user id and city are read at call time, and only the scene key is fixed.
        return applySchedulers(getApi().queryBpsPriority(UserManager.getUserId(), LocationHelper.getCityCode(), "hermesWelcomePage"));
    }

    /**
     * 查询广告位信息
     */
    public Observable<BaseEntity<String>> getAdInfo(String uid, String companyId) {
        return applySchedulers(getApi().queryCompanyAdInfo(uid, companyId));
    }

    public Observable<BaseEntity<String>> readTravel(TravelCardsBean bean) {
        // Only the travel id is taken from the bean, and a null bean throws here before any
        // request is built.
        return applySchedulers(getApi().readTravel(bean.getTravelId()));
    }

    /**
     * 查询企业场景结果
     */
    public Observable<BaseEntity<CustomerRuleBean>> getLastUsedRule(long situationId) {
        // The company number is sent as companyId.
        return applySchedulers(getApi().queryLastUsedRule(UserManager.getCompanyNo(), situationId));
    }

    /**
     * 获取个人中心Menu配置
     *
     * @return Observable<BaseEntity < MenuConfig>>
     */
    public Observable<BaseEntity<MenuConfig>> getMenuConfig() {
        return applySchedulers(getApi().querySidebarMenu());
    }

    public Observable<BaseEntity<String>> uploadPhotos(File p1, File p2, File p3) {
        // A new service is created on every upload against ApiConfig.getBaseUrl() instead of the
        // cached mainHost api.
        HomeApi api = RetrofitClient.getInstance().createService(ApiConfig.getBaseUrl(), HomeApi.class);
        // A null file leaves its part null, and Retrofit drops that part from the request, so any
        // of the three photos may be omitted. Each part is named photo1, photo2 or photo3.
        MultipartBody.Part photo1 = null;
        if (p1 != null) {
            photo1 = ImageUploadPart.createImagePart(p1, "photo1");
        }
        MultipartBody.Part photo2 = null;
        if (p2 != null) {
            photo2 = ImageUploadPart.createImagePart(p2, "photo2");
        }
        MultipartBody.Part photo3 = null;
        if (p3 != null) {
            photo3 = ImageUploadPart.createImagePart(p3, "photo3");
        }
        // The token is read from UserManager when this runs and is sent in the token header.
        return applySchedulers(api.uploadPhotos(UserManager.getToken(), photo1, photo2, photo3));
    }
}
