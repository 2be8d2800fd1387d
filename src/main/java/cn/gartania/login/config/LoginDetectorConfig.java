/*
 * Declares the event ids for the welcome and login pages, and the detector actions tied to them.
 * getConfigs builds a new list on each call, with one ExceptionAction per event. Every action is
 * of type EVENT and uses the count 3. The get-code action takes ERROR_DURING_4MIN and the other
 * eight take ERROR_DURING_60S. DetectorConfigProvider creates one instance and keeps the list it
 * returns.
 */
package cn.gartania.login.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;
import belvivo.sdk.detector.annotations.ExceptionActionConfig;

import java.util.Arrays;
import java.util.List;

@ExceptionActionConfig
public class LoginDetectorConfig implements ExceptionConfigSource {

    /**
     * Event ids for taps on the welcome and login pages. They are matched as plain strings, so a
     * call elsewhere to UXDetector.event with the same value links to its entry here;
     * PrivacyLinkSpan and SecretLinkSpan do this with two of them.
     */
    public static final String EVENT_CLICK_WELCOME_LOGIN = "J1004420";
    public static final String EVENT_CLICK_WELCOME_COMPANY_REGISTER = "J1004421";
    public static final String EVENT_CLICK_WELCOME_CONTACT_US = "J1004422";
    public static final String EVENT_CLICK_LOGIN_BACK = "J1004423";
    public static final String EVENT_CLICK_SERVICE_LINK = "J1004423";
    public static final String EVENT_CLICK_PERSONAL_PROTECT_LINK = "J1004425";
    public static final String EVENT_CLICK_ACCEPT = "J1004426";

    /**
     * Ids for the login button and the get-code action; they carry a different prefix from the
     * J-series ids above.
     */
    public static final String EVENT_CLICK_LOGIN = "F200280";
    public static final String EVENT_USE_GET_CODE = "F200279";

    /**
     * The values are 20000, 30000, 60000 and 240000. Only ERROR_DURING_60S and ERROR_DURING_4MIN
     * are used by getConfigs.
     */
    public static final long ERROR_DURING_30S = 30000L;
    public static final long ERROR_DURING_20S = 20000L;
    public static final long ERROR_DURING_60S = 60000L;
    public static final long ERROR_DURING_4MIN = 240000L;
    /**
     * Returns a List of Action to be detected
     *
     * @return a List of Action to be detected
     */
    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Arrays.asList wraps the nine actions in a fixed-size list, so callers can't add or
        // remove entries. The set of detected events changes only here, and each call creates
        // fresh ExceptionAction objects.
        return Arrays.asList(
                new ExceptionAction(
                        EVENT_USE_GET_CODE,
                        "点击获取验证码",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_4MIN),
                new ExceptionAction(
                        EVENT_CLICK_LOGIN,
                        "登录页-登录按钮点击",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_60S),
                new ExceptionAction(
                        EVENT_CLICK_WELCOME_LOGIN,
                        "欢迎页-登录按钮点击",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_60S),
                new ExceptionAction(
                        EVENT_CLICK_WELCOME_COMPANY_REGISTER,
                        "欢迎页-企业注册按钮点击",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_60S),
                new ExceptionAction(
                        EVENT_CLICK_WELCOME_CONTACT_US,
                        "欢迎页-联系按钮点击",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_60S),
                new ExceptionAction(
                        EVENT_CLICK_LOGIN_BACK,
                        "登录页-返回按钮点击",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_60S),
                new ExceptionAction(
                        EVENT_CLICK_SERVICE_LINK,
                        "登录页-服务协议链接点击",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_60S),
                new ExceptionAction(
                        EVENT_CLICK_PERSONAL_PROTECT_LINK,
                        "登录页-个人信息保护链接点击",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_60S),
                new ExceptionAction(
                        EVENT_CLICK_ACCEPT,
                        "登录页-返回按钮点击",
                        ActionType.EVENT,
                        3,
                        ERROR_DURING_60S)
        );
    }
}
