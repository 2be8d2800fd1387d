/*
 * Runs the device risk report. init stores the city code, user type, phone and context, then
 * builds the RiskApi client. report gathers the local checks (multi-open, Xposed, root, debug,
 * hardware info) into one JSON object and sends it through two chained requests, matching the
 * server's risk package list against installed packages before the upload. init must run before
 * report, since report returns early while the API client is unset and buildRiskInfo reads the
 * stored context.
 */
package cn.belvivo.security_location;

import android.content.Context;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import belvivo.sdk.log.ErrorLogger;

import cn.belvivo.runtimechecker.DebugChecker;
import cn.belvivo.runtimechecker.DeviceInfo;
import cn.belvivo.runtimechecker.RootChecker;
import cn.belvivo.security_location.app.InstalledAppCollector;
import cn.belvivo.security_location.multiopen.MultiOpenChecker;
import cn.belvivo.security_location.xposed.XposedChecker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.RxRequestHelper;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SecurityLocationClient {

    //安全策略请求api声明
    private RiskApi mApi;
    private Context mContext;
    private String cityCode;
    //司机端 1,4 ,其余为乘客端
    private String mUserType;
    //请求地址
    private String baseUrl;
    private String phone;

    /**
     * Lazily created singleton; all configuration lives in its fields and is overwritten by each
     * init call.
     */
    private static SecurityLocationClient instance;

    private SecurityLocationClient() {
    }

    public static final SecurityLocationClient getInstance() {
        if (instance == null) {
            // The lock is taken on XposedChecker.class; the second null check stops a thread that
            // waited on it from creating another instance.
            synchronized (XposedChecker.class) {
                if (instance == null) {
                    instance = new SecurityLocationClient();
                }
            }
        }
        return instance;
    }


    /**
     * 发送安全策略攻击上报
     */
    private Subscription sendRiskReport(JSONObject riskInfo, JSONObject queryParams) {
        // Two chained requests. First, queryParams asks the server for its risk package names. Then
        // riskInfo is uploaded with the installed ones added under riskApps. The upload still happens
        // when the first call returns a nonzero code; riskApps is then an empty array.
        return RxRequestHelper.request(mApi.queryRiskApps(queryParams.toJSONString()))
                .toObservable().observeOn(Schedulers.io())
                .flatMap(new Func1<BaseEntity<String>, Observable<BaseEntity<String>>>() {
                    // Runs on an io thread because of observeOn, so listing installed packages
                    // here stays off the thread that subscribed.
                    @Override
                    public Observable<BaseEntity<String>> call(BaseEntity<String> baseEntity) {
                        //可疑app列表
                        JSONArray suspeciousApps = new JSONArray();
                        List<String> installedPackages = InstalledAppCollector.getInstance().getInstalledPackages(mContext);
                        if (baseEntity.code != 0) {
                            ErrorLogger.log("SecurityLocation", "获取可疑app失败,不上传可疑设备");
                        } else {
                            //如果返回码为0
                            JSONObject dataJSON = JSON.parseObject(baseEntity.data);
                            JSONArray privacyPackages = dataJSON.getJSONArray("riskApps");
                            for (int i = 0; i < privacyPackages.size(); i++) {
                                String packageName = privacyPackages.getString(i);
                                // Only server-listed packages that are also installed are kept, so
                                // suspeciousApps holds only names found in both lists.
                                if (installedPackages.contains(packageName)) {
                                    suspeciousApps.add(packageName);
                                }
                            }
                        }
                        // Modifies riskInfo in place, so the object built by buildRiskInfo gains the
                        // riskApps field.
                        riskInfo.put("riskApps", suspeciousApps);
                        // The clone is a separate map, so removing phone, imei and deviceID only
                        // hides them from the log; the uploaded riskInfo still carries them.
                        JSONObject logInfo = riskInfo.clone();
                        logInfo.remove("phone");
                        logInfo.remove("imei");
                        logInfo.remove("deviceID");
                        ErrorLogger.log("SecurityLocation", logInfo.toJSONString());
                        //上传风险信息
                        return RxRequestHelper.request(mApi.uploadAndroid(riskInfo.toJSONString()))
                                .toObservable();
                    }
                }).subscribe(new CCSubscriber<String>(false) {
                    // Both callbacks are empty, so neither the upload's result nor a failure is
                    // acted on.
                    @Override
                    protected void onCCSuccess(String data) {

                    }

                    @Override
                    protected void onFailed(int code, String failedMsg) {

                    }
                });
    }


    /**
     * Parameters for the risk-app query: only city code and user type, so the query does not
     * depend on the device checks.
     */
    public JSONObject buildBaseParams() {
        JSONObject result = new JSONObject();
        result.put("cityCode", cityCode);
        result.put("userType", mUserType);
        return result;
    }

    /**
     * api评估参数集合
     */
    public JSONObject buildRiskInfo() {
        //设备ID
        String deviceId = DeviceUtil.getDeviceId();
        // Every check below runs synchronously on the caller's thread, including the shell
        // commands DeviceInfo starts, so report does all this work before any request is sent.
        String imei = DeviceUtil.getIMEI();

        //多开检测
        boolean inDualEnv = MultiOpenChecker.getInstance().isMultiOpen(mContext);
        //xposes检测
        boolean checkXposed = XposedChecker.getInstance().isXposed();
        //Root检测
        boolean rootTest = RootChecker.isRooted();
        //调试模式检测
        boolean debugTest = DebugChecker.isDebuggable(mContext);
        //其他数据收集
        JSONObject deviceInfo = DeviceInfo.collect(mContext);

        // Top-level keys are userType, cityCode, phone, deviceID, isMultiActive, isXposed, imei,
        // isRoot, isDebug and runDetail; sendRiskReport adds riskApps before upload.
        JSONObject para = new JSONObject();
        para.put("userType", mUserType);
        para.put("cityCode", cityCode);
        para.put("phone", phone);
        //设备ID
        para.put("deviceID", deviceId);
        //是否多开
        para.put("isMultiActive", inDualEnv);
        //是否xposed
        para.put("isXposed", checkXposed);
        //imei
        para.put("imei", imei);
        //是否root
        para.put("isRoot", rootTest);
        //是否调试模式
        para.put("isDebug", debugTest);
        //运行环境
        para.put("runDetail", deviceInfo);
        return para;
    }

    /**
     * 风险策略初始化
     */
    public void init(Context context, String cityCode, String mUserType, String phone, boolean isRelease) {
        // Calling init again replaces every stored value and the API client, so the next report
        // uses the new settings.
        this.cityCode = cityCode;
        this.mUserType = mUserType;
        this.mContext = context;
        this.phone = phone;
        // The risk service's hosts (test, driver and passenger) are all the backend that the
        // app's setting names.
        baseUrl = UrlConfig.getUrl();

        DeviceUtil.init(context);
        // mApi is assigned last, so when report finds it set, the fields above have been set too.
        mApi = RetrofitClient.getInstance().createService(baseUrl, RiskApi.class);

    }

    public void report() {
        // Without init, nothing is built or sent; a log entry records the early return.
        if (mApi == null) {
            ErrorLogger.log("SecurityLocation", "请先初始化");
            return;
        }

        //风险参数
        JSONObject riskInfo = buildRiskInfo();

        //获取应用列表的参数
        JSONObject queryParams = buildBaseParams();
        // The returned Subscription is dropped, so the request chain cannot be cancelled from here
        // and runs until it completes or fails.
        sendRiskReport(riskInfo, queryParams);
    }


}
