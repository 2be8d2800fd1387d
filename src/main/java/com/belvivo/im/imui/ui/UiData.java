/*
 * Static helpers for the conversation screen: a fallback peer title, the quick replies to show,
 * the JSON extra field sent with each message, and the SharedPreferences key for quick replies.
 * getQuickReplyStorageKey is the one place that key is built. It is used here when reading and by
 * ConversationModule when saving, so both agree as long as they pass the same user type,
 * compatible biz line and subtype.
 */
package com.belvivo.im.imui.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belvivo.im.R;
import com.belvivo.im.debug.ImDebugExceptionUtil;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.util.BasicInfoManager;
import com.belvivo.im.websocket.core.json.JsonConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话页用到的静态工具方法
 */

public class UiData {

    /**
     * 返回title 备注，服务器传来或自己组装
     */
    public static String getTitle(Context context, int type, String title, String mBizLine) {
        // A non-empty title is returned unchanged. Otherwise the
        // BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER biz line takes precedence and yields the
        // car-owner label; type DRIVER_2 yields the driver label; anything else yields the
        // passenger label.
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.equals(mBizLine,  ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
                title = LocaleUtil.getLocalContext(context).getString(R.string.sdk_im_car_owner);
            } else if (type == UserIdentityTypeEnum.DRIVER_2.value) {
                title = LocaleUtil.getLocalContext(context).getString(R.string.sdk_im_driver_shifu);

            } else {
                title = LocaleUtil.getLocalContext(context).getString(R.string.im_passenger);
            }
        }
        return title;
    }


    /**
     * 本地快捷回复语
     */
    public static ArrayList<QuickReply> getLocalQuick(Context context, int type, int mUserSubType, String bizLineCompatible) {
        String storageKey = getQuickReplyStorageKey(type, bizLineCompatible, mUserSubType);
        ArrayList<QuickReply> quickReply = ImSpUtil.getData(storageKey);
        // Stored replies are returned as saved; local defaults are built only when nothing or an
        // empty list is stored, and they are not written back.
        if (quickReply == null || quickReply.size() <= 0) {
            quickReply = new ArrayList<>();
            int arrayId = R.array.sdk_im_passenger_quick_reply_arr_default;
            // hasMatched records that a biz-line rule chose the array, so the user-type rule below
            // is skipped.
            boolean hasMatched = false;
            // 顺风车按 bizLine 区分，其余按用户类型区分
            if (TextUtils.equals(bizLineCompatible, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER)) {
                arrayId = R.array.sdk_im_shunfengche_owner_quick_reply_arr_default;
                hasMatched = true;
            } else if (TextUtils.equals(bizLineCompatible, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
                arrayId = R.array.sdk_im_shunfengche_passenger_quick_reply_arr_default;
                hasMatched = true;
            }
            if (!hasMatched) {
                if (type == UserIdentityTypeEnum.DRIVER_2.value) {
                    arrayId = R.array.sdk_im_driver_quick_reply_arr_default;
                } else if (type == UserIdentityTypeEnum.PASSENGER_1.value) {
                    arrayId = R.array.sdk_im_passenger_quick_reply_arr_default;
                } else {
                    // If this call returns, the passenger default assigned to arrayId above is
                    // used.
                    ImDebugExceptionUtil.throwException(context.getString(R.string.sdk_im_debug_get_quick_reply_appear_unknown_utype) + type);
                }
            }
            String[] passengerQuickReply = LocaleUtil.getLocalContext(context).getResources().getStringArray(arrayId);
            for (String reply : passengerQuickReply) {
                QuickReply quickReply2 = new QuickReply();
                quickReply2.setContent(reply);
                // Defaults carry replyType -1, so QuickUi's delete guard and getImExtra's answers
                // branch, both keyed to type 1, do not apply to them.
                quickReply2.setReplyType(-1);
                quickReply.add(quickReply2);
            }
        }
        return quickReply;
    }


    /**
     * @param voiceLength 语音发送长度
     * @return 网络发送消息的扩展字段
     */
    public static String getImExtra(String bizLineCompatible, String orderId, int orderStatus, int utype, int voiceLength, int mUserSubType) {
        // Same as the full overload with no quick reply, so no answers are attached.
        return getImExtra(bizLineCompatible, orderId, orderStatus, utype, voiceLength, mUserSubType, null);
    }

    /**
     * 组装extra扩展字段
     */
    public static String getImExtra(String bizLineCompatible, String orderId, int orderStatus, int utype, int voiceLength, int mUserSubType, @Nullable QuickReply quickReply) {
        ImExtra extra = new ImExtra();
        extra.setBizLine(bizLineCompatible);
        // For the SHUN_FENG_CHE biz line the sub nickname and sub avatar are sent instead of the
        // main ones.
        if (TextUtils.equals(bizLineCompatible, BizLineEnum.SHUN_FENG_CHE.value)) {
            extra.setName(BasicInfoManager.getInstance().getSubNickName());
            extra.setUrl(BasicInfoManager.getInstance().getSubAvatar());
        } else {
            extra.setName(BasicInfoManager.getInstance().getNickName());
            extra.setUrl(BasicInfoManager.getInstance().getAvatar());
        }

        extra.setOrderId(orderId);
        extra.setOrderStatus(orderStatus);
        extra.setUserType(utype);
        // Answers are attached only for a type-1 reply with at least one answer; they are
        // serialized to a JSON string that is then embedded as a string field inside the outer
        // extra JSON.
        if (quickReply != null && quickReply.getReplyType() == 1
                && quickReply.getAnswers() != null && quickReply.getAnswers().size() > 0) {
            List<ImExtra.ExtraAnswersBean> answersBeanList = new ArrayList<>();
            for (int i = 0; i < quickReply.getAnswers().size(); i++) {
                answersBeanList.add(new ImExtra.ExtraAnswersBean((QuickReply.AnswersBean) quickReply.getAnswers().get(i)));
            }
            if (answersBeanList != null && answersBeanList.size() > 0) {
                extra.setAnswers(JsonConverter.toJson(answersBeanList));
            }
        }
        // A voice length of zero or less, and a subtype of 0, leave those fields unset on the
        // extra.
        if (voiceLength > 0)
            extra.setVoiceLength(voiceLength);
        if (mUserSubType != 0) {
            extra.setUserSubtype(mUserSubType);//传用户小类别
        }
        return JsonConverter.toJson(extra);
    }

    /**
     * 保存key
     * 国际化和未国际化要区分
     */
    public static String getQuickReplyStorageKey(int utype, String mBizLine, int mUserSubType) {
        String key;
        if (BasicInfoManager.getInstance().isGlobalization()) {
            // For example, utype 2, biz line A and subtype 0 give 2-A-0-545; with globalization
            // the language is inserted before the suffix, so each language reads and writes its
            // own list.
            key = utype + "-" + mBizLine + "-" + mUserSubType + "-" + BasicInfoManager.getInstance().getLanguage() + "-545";
        } else {
            key = utype + "-" + mBizLine + "-" + mUserSubType + "-545";
        }
        return key;
    }
}
