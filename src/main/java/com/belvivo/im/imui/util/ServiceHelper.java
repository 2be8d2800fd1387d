/*
 * Static helpers for starting a service conversation. They drop type id 127 from business-type
 * lists and pick the entry that matches a requested id. They also translate the two supported
 * modes, MIX_SERVICE and HUMAN_SERVICE, into fixed request and anchor values, and check an
 * ImStartServiceConfig for settings that contradict each other. The only shared state is the
 * static sServiceCbConfig, which checkServiceConfig reads in MIX_SERVICE mode. Any other mode is
 * passed to ImLogger.throwInDebug and answered with null or -99, so callers must handle those
 * fallbacks.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.NumberUtil;

import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.R;
import com.belvivo.im.ServiceCallbackConfig;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.BizLineEnum;

import java.util.ArrayList;
import java.util.List;

public class ServiceHelper {
    /**
     * Builds a new list with every entry except those whose type id converts to 127 through
     * NumberUtil.toInt, keeping the original order. The input is only read, a null input gives
     * null and an empty input gives an empty list.
     */
    public static ArrayList<SmartServiceSelectBusinessTypeResponse> filterSmartServiceBusinessType(ArrayList<SmartServiceSelectBusinessTypeResponse> all) {
        if(all == null){
            return null;
        }
        ArrayList<SmartServiceSelectBusinessTypeResponse> list = new ArrayList();
        for (SmartServiceSelectBusinessTypeResponse response : all) {
            if (NumberUtil.toInt(response.getTypeId()) == 127) {
                // 过滤掉业务类型 127
                continue;
            }
            list.add(response);
        }

        return list;
    }

    /**
     * @description 查找要匹配的id 是所有业务的id 还是异常进来的业务的id
     */
    public static SmartServiceSelectBusinessTypeResponse getMatchBizResopneCompareId(@NonNull String businessId, @NonNull List<SmartServiceSelectBusinessTypeResponse> allBusiness) {
        // Returns the first entry, in list order, whose type id equals businessId, or a ZHUAN_CHE
        // entry when businessId is the ZHONG_YUE value. For a ZHONG_YUE request, a ZHUAN_CHE entry
        // placed before an exact match therefore wins. An empty id or a null list yields null.
        if (!TextUtils.isEmpty(businessId) && allBusiness != null) {
            for (SmartServiceSelectBusinessTypeResponse smartBusiness : allBusiness){
                if(TextUtils.equals(smartBusiness.getTypeId(), businessId) ||
                        (TextUtils.equals(smartBusiness.getTypeId(), BizLineEnum.ZHUAN_CHE.value) && TextUtils.equals(businessId, BizLineEnum.ZHONG_YUE.value))){//如果是中约，且business和 ZHUAN_CHE相同
                    return smartBusiness;
                }
            }
        }
        return null;
    }

    public static SmartServiceSelectBusinessTypeResponse getMatchBizResopneCompareId(@NonNull ImStartServiceConfig config, @NonNull List<SmartServiceSelectBusinessTypeResponse> allBusiness) {
        String configBizId = config.getSelectedBusinessTypeId();
        // Matches the same way as the String overload, but takes the id from
        // getSelectedBusinessTypeId(). Matching only happens when isAutoSendBusinessType() is
        // true; otherwise the result is null even if the id is in the list.
        if (!TextUtils.isEmpty(configBizId) && allBusiness != null && config.isAutoSendBusinessType()) {
            for (SmartServiceSelectBusinessTypeResponse smartBusiness : allBusiness) {
                if (TextUtils.equals(smartBusiness.getTypeId(), configBizId) ||
                        (TextUtils.equals(smartBusiness.getTypeId(), BizLineEnum.ZHUAN_CHE.value) && TextUtils.equals(configBizId, BizLineEnum.ZHONG_YUE.value))) {//如果是中约，且business和 ZHUAN_CHE相同
                    return smartBusiness;
                }
            }
        }
        return null;
    }

    /**
     * MIX_SERVICE maps to request type "3" and HUMAN_SERVICE to "5". Any other mode, including
     * null, goes to the debug report and then returns null.
     */
    public static String getSelectBusinessTypeRequestTypeByMode(ImStartServiceConfig.ModeEnum mode){
        if(mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE){
            return "3";
        }else if(mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE){
            return "5";
        }
        ImLogger.throwInDebug(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_debug_should_not_arrive_here_not_exist_this_mode) + mode);
        return null;
    }

    public static boolean isSmartServiceMessageType(String type){
        // A switch on a String throws NullPointerException for null, so type must be non-null;
        // only "50" and "51" give true.
        switch (type){
            case "50":
            case "51":
                return true;
        }
        return false;
    }

    /**
     * True when some entry's type id equals businessType exactly, without the ZHUAN_CHE/ZHONG_YUE
     * aliasing used in getMatchBizResopneCompareId. An empty id, a null list or an empty list
     * gives false, and the loop stops at the first hit.
     */
    public static boolean isdealDefaultBusinessType(String businessType, List<SmartServiceSelectBusinessTypeResponse> smartSelectBizlineList){
        if(TextUtils.isEmpty(businessType) || smartSelectBizlineList == null || smartSelectBizlineList.size() == 0){
            return false;
        }
        boolean dealDefaultBusinessType = false;
        for (SmartServiceSelectBusinessTypeResponse smartServiceSelectBusinessTypeResponse : smartSelectBizlineList) {
            if(TextUtils.equals(smartServiceSelectBusinessTypeResponse.getTypeId(), businessType)){
                dealDefaultBusinessType = true;
                break;
            }
        }
        return dealDefaultBusinessType;
    }

    /**
     * Uses the configured self-service text, and falls back to the sdk_im_self_service string when
     * the config is null or its text is empty.
     */
    public static String getBusyStatusSelectConfigSelfText(Context context, @Nullable ImStartServiceConfig.MixModeBusyStatusSelectConfig serviceConfig) {
        if(serviceConfig != null && !TextUtils.isEmpty(serviceConfig.getSelfServiceText())){
            return serviceConfig.getSelfServiceText();
        }
        return context.getString(R.string.sdk_im_self_service);
    }

    /**
     * Follows the same mapping pattern as the request-type method: MIX_SERVICE gives 25,
     * HUMAN_SERVICE gives 26, and any other mode gives -99 after the debug report.
     */
    public static int getAnchorIsSmartNormalAskAnswer25_Or_ServiceOver26DependMode(ImStartServiceConfig.ModeEnum mode){
        if(mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE){
            return 25;
        }else if(mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE){
            return 26;
        }
        ImLogger.throwInDebug(LocaleUtil.getLocalContext(null).getString(R.string.sdk_im_debug_get_anchor_is_smart_normal_ask_answer_25_or_service_over_26_dependmode_should_not_exist_this_mode) + mode);
        return -99;
    }

    public static ServiceCallbackConfig sServiceCbConfig;

    public static void checkServiceConfig(Context context, ImStartServiceConfig imStartIMConfig) {
        // When ImLogger.isDebug is false, every check is skipped and any configuration passes
        // without a report.
        if (!ImLogger.isDebug) {
            return;
        }
        if (imStartIMConfig == null) {
            throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_service_config_is_null));
        }
        ImStartServiceConfig.MixModeBusyStatusSelectConfig selecteConfig = imStartIMConfig.getMixModeBusyStatusSelecteConfig();
        if (selecteConfig == null) {
            throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_when_start_service_mix_mode_busy_status_selecte_config_not_config));
        }

        // Self-service text is only allowed while self service is shown; hiding it while supplying
        // text is reported.
        if(!selecteConfig.isShowSelfService() && !TextUtils.isEmpty(selecteConfig.getSelfServiceText())){
            throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_busy_status_self_service_text_must_null));
        }

        // 检测busineId
        if (imStartIMConfig.isAutoSendBusinessType() && TextUtils.isEmpty(imStartIMConfig.getSelectedBusinessTypeId())) {
            throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_auto_send_business_type_is_true_selected_bussiness_type_should_not_null));
        }
        // Together with the check above, this requires the auto-send flag and a non-empty selected
        // business type id to be set together or not at all. For example, auto-send true with an
        // empty id is reported, and so is an id with auto-send false.
        if (!TextUtils.isEmpty(imStartIMConfig.getSelectedBusinessTypeId()) && !imStartIMConfig.isAutoSendBusinessType()) {
            throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_select_bussiness_type_has_content_auto_send_bussiness_type_should_not_false));
        }
        // 需要校验link

        if (imStartIMConfig.getMode() == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            // MIX_SERVICE needs a click-link listener on sServiceCbConfig, so sServiceCbConfig must
            // be assigned before this check runs.
            if (sServiceCbConfig.getClickLinkListener() == null) {
                throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_check_helper_not_set_click_link_callback));
            }
        } else if (imStartIMConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) { // 该模式下的相关校验
            // HUMAN_SERVICE requires horizontal business-type display to be prevented and the
            // busy-status config not to show the smart service. A mode other than the two
            // supported ones is reported in the final branch.
            if(!imStartIMConfig.isPreventHorizontalBusinessTypeDisplay()){
                throwExceptionForCheckServiceConfig(context, context.getString(R. string.sdk_im_debug_human_mode_is_prevent_horizontal_business_type_display_should_not_false));
            }
            if(selecteConfig.isShowSmartService()){
                throwExceptionForCheckServiceConfig(context, context.getString(R. string.sdk_im_debug_human_mode_busy_status_should_not_display_xiaoqiao));
            }
        }else{
            throwExceptionForCheckServiceConfig(context, context.getString(R.string.sdk_im_debug_should_not_exist_this_mode) + imStartIMConfig.getMode());
        }
    }

    /**
     * Every failed check comes here: the message is logged as an error under a fixed title, then
     * title and message together are passed to ImLogger.throwInDebug.
     */
    private static void throwExceptionForCheckServiceConfig(Context context, String msg) {
        String title = context.getString(R.string.sdk_im_debug_service_ui_param_error_please_check);
        ImLogger.logError(title, msg);
        ImLogger.throwInDebug(title + msg);
    }
}
