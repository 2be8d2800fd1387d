/*
 * Central static configuration for the chat SDK: string key constants, fixed timing and reconnect
 * numbers, and a few mutable process-wide settings. The tag switch is persisted through ImSpUtil,
 * while cache size, invalidation time, voice availability and customer service type live only in
 * static fields and return to their initial values when the process restarts. The customer service
 * type is set either directly or from a service mode, in which case the mode decides whether the
 * caller's value is used.
 */
package com.belvivo.im;

import android.content.Context;

import com.belvivo.im.R;
import com.belvivo.im.debug.ImDebugExceptionUtil;
import com.belvivo.im.imui.util.ImSpUtil;
import com.belvivo.im.imui.util.LocaleUtil;

public final class ImConfig {
    /**
     * Throws on any call, reflective ones included, so the class stays a static holder.
     */
    private ImConfig() {
        throw new AssertionError("no instance");
    }

    public static final String KEY_START_SERVICE_BIZ_LINE = "key_start_service_biz_line";


    /**
     * 智能客服业务下 根据服务扩展ext中的 businessType字段的值 区别业务类型是 叫车还是顺风车
     */
    @Deprecated
    public static final String KEY_SMART_SERVICE_SELECTED_BUSINESS_TYPE = "key_smart_service_selected_business_type";

    /**
     * 设置是否阻止显示ext中appType出来用作区分水平业务线
     */
    @Deprecated
    public  static final String KEY_PREVENT_HORIZONTAL_BUSINESS_TYPE_DISPLAY ="sdk_im_key_prevent_horizontal_biz_line_display";

    /**
     * 开启服务设置开始开启会话相关的配置
     */
    public static final String KEY_START_SERVICE_CONFIG = "key_start_service_config";

    /**
     * 开启会话设置开始开启会话相关的配置
     */
    public static final String KEY_START_IM_CONVERSATION_CONFIG = "key_start_im_conversation_config";


    /**
     * 业务线
     * */
    public static final String KEY_START_IM_BIZ_LINE = "key_start_im_biz_line";

    /**appType标识
     * */
    public static final String APP_TYPE = "app_type";

    /**
     * 对方id
     * */
    public static final String OPPOSITE_ID = "opposite_id";

    /**
     * 用户id
     * */
    public static final String UID= "uid";

    /**类型
     * */
    public static final String TYPE = "type";


    /**用户头像
     * */
    public static final String AVATAR = "avatar";

    /**订单id
     * */
    public static final String ORDER_ID = "order_id";

    /**
     * 用户昵称
     * */
    public static final String NICKNAME = "nickName";

    /**
     * 用户订单状态
     * */
    public static final String ORDER_STATUS = "order_status";

    /**
     * 用户行程状态
     * */
    public static final String TRIP_STATUS = "trip_status";

    /**用户是否在行程中
     * */
    public static final String IS_ON_TRIP = "is_on_trip";

    /**
     * 用户是否首次进入
     * */
    public static final String IS_FIRST_IN = "first_in";

    /**
     * 用户会话id
     * */
    public static final String SESSION_ID = "session_id";


    /**
     * 用户语言
     * */
    public static final String LANGUAGE = "language";



    /**
     * 设备id
     * */
    public static final String ID = "id";

    /**
     * 推送id
     * */
    public static final String PUSH_ID = "push_id";
    /**
     * 推送Tag
     * */
    public static final String TAG = "tag";

    /**
     * 推送消息内容
     * */
    public static final String DATA = "data";

    /**
     * 点对点消息内容
     * */
    public static final String HID_DATA = "hid_data";

    /**
     * im推送
     * */
    public static final String IM_SOURCE = "im_source";

    /**
     *推送跳转地址
     * */
    public static final String PATH= "path";

    /**
     *用于记录第一次提示
     * */
    public static final String FIRST_IN= "first";

    /**
     * 缓存时间
     * */
    public static final String CACHE_TIME = "cache_time";

    /**
     * 推送Tag开关
     * */
    public static final String TAG_SWITCH= "tag_switch";

    /**
     * The only two values setTagSwitch stores; any other string is ignored.
     */
    public static final String TAG_SWITCH_OPEN = "open";

    public static final String TAG_SWITCH_CLOSE = "close";

    public static final int PING_TIME_INTERVAL = 60;
    /**
     * 超时时间
     * */
    public static final long TIME_OUT_SECONDS = 15;


    /**
     * 调度监听时间
     * */
    public static final long TIME_OUT_SCANNER_SECONDS = 5;


    /**
     * 97, 98 and 99 are the values meant for type_customer_server;
     * setCustomerServiceTypeDependMode writes 98 itself and otherwise passes the caller's value
     * through.
     */
    public static final int TYPE_MIX_SERVICE_MODE_TOGETHER = 99;

    /**
     * 人工客服
     * */
    public static final int TYPE_HUMAN_SERVICE_MODE_STAFF = 98;

    /**
     * 智能客服
     * */
    public static final int TYPE_MIX_SERVICE_MODE_SMART = 97;

    public static final String MY_DATA = "my_data";

    public static final String UTYPE = "utype";

    public static final String JSON_TAG_CMD ="cmd";

    public static final String JSON_TAG_MSG_ID ="msgId";

    public static final String TOKEN = "token";

    public static final String WSS_URL = "url";

    /**
     * Public and non-final, so direct assignment and setClearCacheSize both change it; starts at
     * 30.
     */
    public static int CLEAR_CACHE_SIZE = 30;

    public static final int RECONNECT_TIME_INTERVAL = 6;

    public static final int RECONNECT_TIME = 10;

    /**
     * 7 * 24 * 3600 * 1000 = 604,800,000, seven days in milliseconds; the product is computed in
     * int and fits below Integer.MAX_VALUE before widening to long.
     */
    private static long invalidateTime = 7 * 24 * 3600 * 1000;

    /**
     * Public and mutable; setIsVoiceAvailable and direct writes are equivalent, and it starts
     * true.
     */
    public static boolean IS_VOICE_AVAILABLE = true;

    /**
     * Starts as TYPE_MIX_SERVICE_MODE_SMART (97) until one of the setters below changes it.
     */
    private static int type_customer_server = TYPE_MIX_SERVICE_MODE_SMART;

    /**
     * Pictures in the service bot's answers are shown.
     */
    public static boolean imageEnabled = true;

    /**
     * Opening the quick replies of an in-app banner reports its message read.
     */
    public static boolean sendReadReceipt = true;

    /**
     * Starts true and is only read through isEvaluateEnabled within this class.
     */
    private static boolean evaluateEnabled = true;

    /**
     * Customer service offers the evaluation of the agent after a conversation.
     */
    public static boolean isEvaluateEnabled() {
        return evaluateEnabled;
    }

    public static boolean isIsVoiceAvailable() {
        return IS_VOICE_AVAILABLE;
    }

    public static void setIsVoiceAvailable(boolean isVoiceAvailable) {
        IS_VOICE_AVAILABLE = isVoiceAvailable;
    }

    public static String getTagSwitch() {
        // Returns close when nothing is saved yet; unlike the setter it takes no Context.
        return ImSpUtil.getString(TAG_SWITCH, TAG_SWITCH_CLOSE);
    }

    public static void setTagSwitch(Context context , String tagSwitch) {
        // Only the exact strings open and close are saved; other values are dropped without
        // notice, and a null argument throws NullPointerException from equals.
        if (tagSwitch.equals(TAG_SWITCH_OPEN) || tagSwitch.equals(TAG_SWITCH_CLOSE)) {
            ImSpUtil.saveString(context, TAG_SWITCH, tagSwitch);
        }
    }

    /**
     * 初始化 缓存相关配置
     */
    public static void setClearCacheSize(final int clearCacheSize) {
        // Stores the value without checks, so zero or negative sizes are kept as given.
        CLEAR_CACHE_SIZE = clearCacheSize;
    }

    public static int getClearCacheSize(){
        return CLEAR_CACHE_SIZE;
    }
    public static long getInvalidateTime() {
        return invalidateTime;
    }

    /**
     * 初始化 缓存相关配置
     */
    public static void setInvalidateTime(final long invalidate) {
        // No check is made; the value replaces the seven-day default for the rest of the process.
        invalidateTime = invalidate;
    }

    /**
     * 获取设置的客服类型
     */
    public static int getCustomerServiceType() {
        return type_customer_server;
    }

    /**
     * 设置客服类型
     * @param customerServiceType 智能客服或人工客服
     */
    public static void setCustomerServiceType(final int customerServiceType) {
        // Any int is stored; nothing checks that it is one of 97, 98 or 99.
        type_customer_server = customerServiceType;
    }

    /**
     * 根据模式设置客服类型同时指定
     * @param customerServiceType 智能客服或人工客服
     */
    public static void setCustomerServiceTypeDependMode(final ImStartServiceConfig.ModeEnum serviceMode, final int customerServiceType) {
        // Modes are compared by identity, so a null mode falls to the last branch. Example:
        // HUMAN_SERVICE with 97 stores 98, while MIX_SERVICE with 97 stores 97.
        if (serviceMode == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            //这种模式客服类型由调用方指定
            type_customer_server = customerServiceType;
        } else if (serviceMode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            //仅看人工客服 同时 客服类型为人工
            type_customer_server = TYPE_HUMAN_SERVICE_MODE_STAFF;
        } else {
            // Any other mode leaves the type unchanged and passes a localized message with the
            // mode appended to ImDebugExceptionUtil.throwException.
            ImDebugExceptionUtil.throwException(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_debug_set_customer_service_type_depend_mode_fun_appear_unknown_mode) + serviceMode);
        }
    }
}
