/*
 * Builds the JSON extra attached to outgoing chat messages, chooses a chat title, and stores and
 * loads quick replies. Quick replies are split into system entries (reply type 1) and custom
 * entries (any other type). They are kept through ImSpUtil under two keys built by
 * getSystemQuickReplyStorageKey and getCustomQuickReplyStorageKey. saveQuickReply, getLocalQuick,
 * addLocalQuick and deleteLocalQuick must build the same keys to see the same data. When no system
 * list is stored, getLocalQuick falls back to string arrays bundled as resources.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.thread.ThreadPoolUtils;
import belvivo.sdk.recycler.CollectionUtil;

import com.belvivo.im.ImAppInfo;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.websocket.BasicInfoManager;

import java.util.ArrayList;
import java.util.List;

public class UiData {

    /**
     * Passes no quick reply and a 0x0 image, so the extra carries no answers and no image size.
     */
    public static String getImExtra(String bizLine, String orderNo, int status, int userType, int voiceDuration, int userSubtype) {
        return getImExtra(bizLine, orderNo, status, userType, voiceDuration, userSubtype, null, 0, 0);
    }

    public static String getImExtra(String bizLine, String orderNo, int status, int userType, int voiceDuration, int userSubtype,
                                    @Nullable QuickReply quickReply, int uploadPicWidth, int uploadPicheight) {
        ImExtra imExtra = new ImExtra();
        imExtra.setBizLine(bizLine);
        // For the SHUN_FENG_CHE business line, the sender name and avatar come from the sub
        // profile in BasicInfoManager; every other line uses the main profile.
        if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            imExtra.setName(BasicInfoManager.getInstance().getSubNickName());
            imExtra.setUrl(BasicInfoManager.getInstance().getSubAvatar());
        } else {
            imExtra.setName(BasicInfoManager.getInstance().getNickName());
            imExtra.setUrl(BasicInfoManager.getInstance().getAvatar());
        }
        imExtra.setOrderId(orderNo);
        imExtra.setOrderStatus(status);
        imExtra.setUserType(userType);
        // Answers are attached only for a type-1 quick reply with at least one answer. They are
        // serialized to a JSON string first and stored in a string field, so the final JSON nests
        // an encoded string.
        if (quickReply != null && quickReply.getReplyType() == 1 && quickReply.getAnswers() != null && quickReply.getAnswers().size() > 0) {
            List<ImExtra.ExtraAnswersBean> answersBeans = new ArrayList<>();
            for (int i = 0; i < quickReply.getAnswers().size(); i++) {
                answersBeans.add(new ImExtra.ExtraAnswersBean(quickReply.getAnswers().get(i)));
            }
            if (answersBeans.size() > 0) {
                imExtra.setAnswers(com.belvivo.im.util.ImJsonUtil.toJson(answersBeans));
            }
        }

        // Optional fields are set only when meaningful: voice length when positive, subtype when
        // non-zero, and image size only when both sides are positive. For example, 300x0 sets
        // neither width nor height.
        if (voiceDuration > 0) {
            imExtra.setVoiceLength(voiceDuration);
        }

        if (userSubtype != 0) {
            imExtra.setUserSubtype(userSubtype);
        }

        if (uploadPicWidth > 0 && uploadPicheight > 0) {
            imExtra.setImageWidth(uploadPicWidth);
            imExtra.setImageHeight(uploadPicheight);
        }

        return com.belvivo.im.util.ImJsonUtil.toJson(imExtra);
    }


    /**
     * A non-empty name always wins. Otherwise the BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER case
     * shows the car-owner label, DRIVER_2 shows the driver label, and any other user type gets the
     * passenger label.
     */
    public static String getTitle(Context context, int uType, String name, String bizLineCompatible) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (TextUtils.equals(bizLineCompatible, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
            return LocaleUtil.getLocalContext(context).getString(R.string.sdk_im_car_owner);
        }
        if (uType == UserIdentityTypeEnum.DRIVER_2.value) {
            return LocaleUtil.getLocalContext(context).getString(R.string.sdk_im_driver_shifu);
        } else {
            return LocaleUtil.getLocalContext(context).getString(R.string.im_passenger);
        }
    }

    public static void saveQuickReply(@NonNull ArrayList<QuickReply> quickBeans,
                                      ImStartImConfig startImConfig, String bizLineCompatible,
                                      int subtype) {
        // A null list is replaced by an empty one, so both stored lists are overwritten with empty
        // lists rather than left as they were.
        if (quickBeans == null) {
            quickBeans = new ArrayList<>();
        }

        List<QuickReply> customReplies = new ArrayList<>();

        List<QuickReply> systemReplies = new ArrayList<>();


        // Type 1 goes to the system list. Every other type, including the -1 given to bundled
        // defaults, is stored as custom.
        for (QuickReply bean : quickBeans) {
            if (bean.getReplyType() != 1) {
                customReplies.add(bean);
            } else {
                systemReplies.add(bean);
            }
        }

        // The user type comes from ImAppInfo.getType() and the key segment from
        // getBizLineCompatibleUserSubtype. Callers of getLocalQuick must pass the same values to
        // find these lists.
        String systemKey = getSystemQuickReplyStorageKey(ImAppInfo.getType(), ConversationImHepler.getBizLineCompatibleUserSubtype(bizLineCompatible, startImConfig), subtype);
        String customKey = getCustomQuickReplyStorageKey(ImAppInfo.getType(), ConversationImHepler.getBizLineCompatibleUserSubtype(bizLineCompatible, startImConfig));

        ImSpUtil.saveData(systemKey, systemReplies);
        ImSpUtil.saveData(customKey, customReplies);
    }

    /**
     * The system key format is userType-bizline_subtype[_language]_v2, with the language only in
     * test mode. For example, userType 2, bizline "x" and subtype 0 outside test mode give
     * "2-x_0_v2".
     */
    private static String getSystemQuickReplyStorageKey(int userType, String bizlineCompatible, int subtype) {
        if (ImAppInfo.isTestMode()) {
            return userType + "-" + bizlineCompatible + "_" + subtype + "_" + ImAppInfo.getLanguage() + "_v2";
        } else {
            return userType + "-" + bizlineCompatible + "_" + subtype + "_v2";
        }
    }

    /**
     * Custom keys start with the uid and leave out the subtype, so one user's custom replies are
     * shared across subtypes. The format is uid_userType_bizline[_language]_v2.
     */
    private static String getCustomQuickReplyStorageKey(int userType, String bizlineCompatible) {
        if (ImAppInfo.isTestMode()) {
            return BasicInfoManager.getInstance().getUid() + "_" + userType + "_" + bizlineCompatible + "_" + ImAppInfo.getLanguage() + "_v2";
        } else {
            return BasicInfoManager.getInstance().getUid() + "_" + userType + "_" + bizlineCompatible + "_v2";
        }
    }

    public static ArrayList<QuickReply> getLocalQuick(Context context, int userType, int subtype, String bizlineCompatible) {
        String systemKey = getSystemQuickReplyStorageKey(userType, bizlineCompatible, subtype);
        String customKey = getCustomQuickReplyStorageKey(userType, bizlineCompatible);

        ArrayList<QuickReply> systemReplys = ImSpUtil.getData(systemKey);

        ArrayList<QuickReply> customReplys = ImSpUtil.getData(customKey);

        // A missing or empty system list is replaced by the bundled defaults for this user type
        // and business line.
        if (CollectionUtil.isEmpty(systemReplys)) {
            systemReplys = getLocalDefaultQuick(context, userType, bizlineCompatible);
        }

        // Custom replies are inserted ahead of the system ones, so user entries come first, with
        // the newest first because addLocalQuick prepends.
        if (!CollectionUtil.isEmpty(customReplys)) {
            systemReplys.addAll(0, customReplys);
        }

        return systemReplys;
    }

    public static ArrayList<QuickReply> getLocalDefaultQuick(Context context, int userType, String bizlineCompatible) {
        //默认快捷回复乘客
        int resId = R.array.sdk_im_passenger_quick_reply_arr_default;
        boolean deal = false;

        // The two shun-feng-che business-line values are checked first and override userType. The
        // user type decides only when neither matches, with the passenger array as the starting
        // value.
        if (TextUtils.equals(bizlineCompatible, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_OWNER)) {
            //默认快捷回复顺风车车主
            resId = R.array.sdk_im_shunfengche_owner_quick_reply_arr_default;
            deal = true;
        } else if (TextUtils.equals(bizlineCompatible, ConversationImHepler.BIZ_LINE_COMPATIBLE_SHUN_FENG_CHE_PASSENGER)) {
            //默认快捷回复顺风车乘客
            resId = R.array.sdk_im_shunfengche_passenger_quick_reply_arr_default;
            deal = true;
        }

        if (!deal) {
            if (userType == UserIdentityTypeEnum.DRIVER_2.value) {
                //默认快捷回复司机
                resId = R.array.sdk_im_driver_quick_reply_arr_default;
            } else if (userType == UserIdentityTypeEnum.PASSENGER_1.value) {
                //默认快捷回复乘客
                resId = R.array.sdk_im_passenger_quick_reply_arr_default;
            } else {
                // An unknown user type is reported through ImLogger.throwInDebug, and the
                // passenger array stays selected.
                ImLogger.throwInDebug(context.getString(R.string.sdk_im_debug_get_quick_reply_appear_unknown_utype) + userType);
            }
        }

        String[] quickStrArr = LocaleUtil.getLocalContext(context).getResources().getStringArray(resId);
        ArrayList<QuickReply> quickReplies = new ArrayList<>();
        QuickReply quickReply;
        for (String string : quickStrArr) {
            quickReply = new QuickReply();
            quickReply.setContent(string);
            // Defaults are marked -1, not 1, so hasSystemQuickReply returns false for a list made
            // only of defaults.
            quickReply.setReplyType(-1);
            quickReplies.add(quickReply);
        }
        return quickReplies;
    }

    public static void deleteLocalQuick(int userType, String bizlineCompatible, QuickReply quickBean) {
        if (quickBean == null) {
            return;
        }
        // The read-modify-write of the custom list runs inside a runnable handed to
        // ThreadPoolUtils.execute; the caller gets no result or completion signal.
        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("deleteLocalQuick") {

            @Override
            public void run() {
                String customKey = getCustomQuickReplyStorageKey(userType, bizlineCompatible);

                ArrayList<QuickReply> customReplys = ImSpUtil.getData(customKey);

                // When nothing is stored there is nothing to delete, and nothing is written.
                if (customReplys == null) {
                    return;
                }

                // Only the first entry with equal content is removed. The break also matters,
                // because continuing a for-each after remove could throw
                // ConcurrentModificationException.
                for (QuickReply reply : customReplys) {
                    if (TextUtils.equals(reply.getContent(), quickBean.getContent())) {
                        customReplys.remove(reply);
                        break;
                    }
                }

                ImSpUtil.saveData(customKey, customReplys);
            }
        });
    }

    public static void addLocalQuick(int userType, String bizlineCompatible, QuickReply quickBean) {
        if (quickBean == null) {
            return;
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("addLocalQuick") {

            @Override
            public void run() {
                String customKey = getCustomQuickReplyStorageKey(userType, bizlineCompatible);

                ArrayList<QuickReply> customReplys = ImSpUtil.getData(customKey);

                if (customReplys == null) {
                    customReplys = new ArrayList<>();
                }

                // The new reply goes to the front with no duplicate check, so adding the same
                // content twice stores it twice.
                customReplys.add(0, quickBean);

                ImSpUtil.saveData(customKey, customReplys);
            }
        });

    }

    public static boolean hasSystemQuickReply(ArrayList<QuickReply> quickReplys) {
        if (quickReplys == null) {
            return false;
        }
        // True if any entry has reply type 1; scanning backwards does not change the result, and a
        // null list gives false.
        for (int index = quickReplys.size() - 1; index >= 0; index--) {
            if (quickReplys.get(index).getReplyType() == 1) {
                return true;
            }
        }

        return false;
    }
}
