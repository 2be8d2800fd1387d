/*
 * Starts the remote config SDK and the dynamic SDK with the current user id and city code, then
 * passes the same pair to DynamicSdk. The dynamic SDK receives a DynamicDataSource through which
 * it fetches device and user info as JSON, shows toasts and opens web pages. Those callbacks read
 * UserManager, LocationHelper and the device utilities each time they are called, not once at
 * init. Config is initialised first, then the dynamic builder's init(), and updateUidAndCityCode
 * runs last.
 */
package cn.gartania.commom.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.dynamic.DynamicDataSource;
import belvivo.sdk.dynamic.DynamicSdk;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.map.LocationHelper;

import java.util.Map;

/**
 * SDK初始化工具
 * 
 * 功能：
 * 1. 配置管理
 * 2. 动态化
 * 3. 用户信息获取
 */
public class SdkInitializer {

    /**
     * 初始化所有 Sdk
     */
    public static void initSdk() {
        // Read once and reused for config init and the final update. getUserInfo reads the user id
        // again on every call.
        String uid = UserManager.getUserId();
        // 初始配置
        RemoteConfigManager.setDebug(ActivityRegistry.isDebug());
        // The same value 2 is given to the dynamic builder through setBizType.
        RemoteConfigManager.init(2, uid, LocationHelper.getCityCode(), ApiConfig.env);
        // 动态化
        Map<String, String> fontFamilies = new ArrayMap<>();
        // Keys are font family names and values are font file paths under fonts/.
        fontFamilies.put("D-DIN-Bold", "fonts/D-DIN-Bold.ttf");
        fontFamilies.put("caocaonumber", "fonts/caocao_number.ttf");
        fontFamilies.put("Bebas-Regular", "fonts/Bebas-Regular.ttf");
        new DynamicSdk.DynamicSdkBuilder()
                .setDebug(ActivityRegistry.isDebug())
                .setCityCode(LocationHelper.getCityCode())
                .setBizType(2)
                .setFontFamilies(fontFamilies)
                .setCallback(new DynamicDataSource() {
            @Override
            public JSONObject getDeviceInfo() {
                // 设备信息JSON对象
                Context context = CommonUtil.getContext();
                JSONObject userJson = new JSONObject();
                
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                context.getResources().getDimensionPixelSize(identifier);
                float density = context.getResources().getDisplayMetrics().density;

                userJson.put("platform", "2");
                userJson.put("model", MobileInfoUtils.getMobileModel()); // 设备模型
                userJson.put("brand", MobileInfoUtils.getMobileBrand()); // 设备品牌
                userJson.put("deviceId", DeviceUtil.getDeviceId());
                userJson.put("deviceFinger", UXDefaultDeviceFingerManager.getDeviceFinger()); // 设备指纹
                userJson.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext())); // 应用版本号
                userJson.put("osVersion", MobileInfoUtils.getOSVersion()); // 系统版本
                userJson.put("network", DeviceUtil.getNetworkType()); // 网络类型
                // Width and height are sent in dp converted from pixels, for example 1080 px at
                // density 3.0 gives about 360. pixelDensity carries the raw density factor.
                userJson.put("screenWidth", SizeUtil.px2dp(DeviceUtil.getWidth(), CommonUtil.getContext())); // 屏幕宽度
                userJson.put("screenHeight", SizeUtil.px2dp(DeviceUtil.getHeight(), CommonUtil.getContext())); // 屏幕高度
                userJson.put("pixelDensity", density); // 像素密度
                // The server-time offset held in the Retrofit client's config.
                userJson.put("timeOffset", RetrofitClient.getInstance().getConfig().getServerTime().timeOffset); // 时间偏移值

                return userJson;
            }

            @Override
            public JSONObject getUserInfo() {
                // 从用户信息获取具体的用户信息JSON对象
                JSONObject userJson = new JSONObject();
                // A logged-out user gets only isLogin false. Every other field is added only for a
                // logged-in user.
                if (UserManager.isLoggedOut()) {
                    userJson.put("isLogin", false);
                } else {
                    userJson.put("uid", UserManager.getUserId());
                    userJson.put("name", UserManager.getUserName()); // 用户名称
                    userJson.put("phone", UserManager.getPhone()); // 终端用户手机号
                    userJson.put("cityCode", UserManager.getCityCode()); // 所属城市
                    userJson.put("token", UserManager.getToken());
                    // photo is always empty, and userType and appType are fixed strings.
                    userJson.put("photo", ""); // 用户头像
                    userJson.put("liveCityCode", LocationHelper.getCityCode()); // 所在城市
                    userJson.put("userType", "1");
                    userJson.put("appType", "0");
                    userJson.put("isLogin", true);
                    userJson.put("companyNo", UserManager.getCompanyNo());
                    userJson.put("companyName", UserManager.getCompanyName());
                }

                return userJson;
            }

            // duration is ignored. The toast is posted to the main looper so callers on any thread
            // can report, and a failure while posting is only printed.
            @Override
            public void showToast(String message, int duration) {
                try {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The url is opened as a path relative to the H5 base URL, with common parameters
            // appended.
            @Override
            public void openUrl(final String url) {
                WebViewRouter.openUrl(url, true);
            }
        }).init();
        // Runs after init() with the uid read at the top and the city code as it is now.
        DynamicSdk.updateUidAndCityCode(uid, LocationHelper.getCityCode());
    }
}
