package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.ContentCategoryEnum;
import com.belvivo.im.imui.constant.UserIdentitySubtypeEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.request.P2pRequest;

/**
 * Rules of the conversation with the other side of an order. On a hitch ride both sides use the
 * passenger app, so the user's role (owner or passenger, the user subtype) stands in for the user
 * type: the owner is treated as the driver.
 */
public final class ConversationImHepler {
    public static final String BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER = BizLineEnum.SHUN_FENG_CHE.value + "_" + UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value;
    public static final String BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER = BizLineEnum.SHUN_FENG_CHE.value + "_" + UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value;

    private ConversationImHepler() {
    }

    private static boolean isShunFengChe(String bizLine) {
        return TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value);
    }

    private static boolean isOwner(ImStartImConfig config) {
        return config != null && config.getUserSubtype() == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value;
    }

    /**
     * The business line, told apart by the user's role on a hitch ride.
     */
    public static String getBizLineCompatibleUserSubtype(String bizLine, ImStartImConfig config) {
        if (!isShunFengChe(bizLine)) {
            return bizLine;
        }
        return isOwner(config) ? BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER : BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER;
    }

    /**
     * The user type the quick replies are kept for.
     */
    public static String getUserTypeCompatibleBizLineForQuickReply(String bizLine, ImStartImConfig config) {
        if (isShunFengChe(bizLine)) {
            return String.valueOf(isOwner(config) ? UserIdentityTypeEnum.DRIVER_2.value : UserIdentityTypeEnum.PASSENGER_1.value);
        }
        return String.valueOf(ImAppInfo.getUserType());
    }

    /**
     * The type of the other side whose photo is asked for.
     */
    public static String getPhotoUidTypeForImPhotoListApi(String oppositeType, String bizLine, ImStartImConfig config) {
        if (isShunFengChe(bizLine)) {
            return String.valueOf(isOwner(config) ? UserIdentityTypeEnum.PASSENGER_1.value : UserIdentityTypeEnum.DRIVER_2.value);
        }
        return oppositeType;
    }

    public static int getOppositeSubtypeForShunFengChe(int userSubtype) {
        return userSubtype == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value
                ? UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value : UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value;
    }

    public static int getCategoryDependBizLine(String bizLine) {
        return ContentCategoryEnum.conversation_0.value;
    }

    public static String getMyAvatarUrl(String bizLine) {
        return isShunFengChe(bizLine) ? BasicInfoManager.getInstance().getSubAvatar() : BasicInfoManager.getInstance().getAvatar();
    }

    /**
     * A system quick reply with a language key, which the other side reads in its own language.
     */
    public static boolean isI18nMsg(QuickReply quickReply) {
        return quickReply != null && !TextUtils.isEmpty(quickReply.getContentLanguageKey());
    }

    /**
     * Text, quick replies and their translations all travel as p2p messages (cmd 0); a translated
     * one carries its language key as msgCode.
     */
    public static P2pRequest convertP2pRequestCmdDependIsI18N(P2pRequest request, boolean isI18N) {
        request.onCmdP2p_0();
        return request;
    }

    public static P2pRequest convertP2pRequestCmdDependMsgIsI18N(P2pRequest request, Message message) {
        return convertP2pRequestCmdDependIsI18N(request, message != null && message.isI18N);
    }

    /**
     * A voice plays when it is no longer being recorded and no recording is running.
     */
    public static boolean canPlayVoice(Message message) {
        return message != null && !message.isPreview && !AudioRecorder.getInstance().isRecording();
    }

    /**
     * A message whose extra offers answers (a system quick reply of the other side).
     */
    public static boolean isMultiReplyResponseType(String extra) {
        ImExtra imExtra = ImJsonUtil.fromJson(extra, ImExtra.class);
        return imExtra != null && !TextUtils.isEmpty(imExtra.getAnswers());
    }

    /**
     * The extra with its answers read into answersList.
     */
    public static ImExtra assemblyExtra(String extra) {
        ImExtra imExtra = ImJsonUtil.fromJson(extra, ImExtra.class);
        if (imExtra != null && !TextUtils.isEmpty(imExtra.getAnswers())) {
            imExtra.setAnswersList(JSON.parseArray(imExtra.getAnswers(), ImExtra.ExtraAnswersBean.class));
        }
        return imExtra;
    }

    /**
     * Checks, while debugging, that the user subtype fits the business line.
     */
    public static void checkImConfig(Context context, ImStartImConfig config, String bizLine) {
        if (!ImLogger.isDebug || config == null) {
            return;
        }
        int subtype = config.getUserSubtype();
        if (!isShunFengChe(bizLine) && subtype != 0) {
            ImLogger.throwInDebug(context.getString(R.string.sdk_im_debug_not_shunfengche_sub_type_should_not_set));
        } else if (isShunFengChe(bizLine) && subtype != UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value
                && subtype != UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value) {
            ImLogger.throwInDebug(context.getString(R.string.sdk_im_debug_when_shunfengche_sub_type_config_error));
        }
    }
}
