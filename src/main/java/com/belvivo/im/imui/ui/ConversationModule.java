/*
 * Persists the quick replies whose replyType is 1 under the storage key UiData builds from user
 * type, compatible biz line and user subtype.
 */
package com.belvivo.im.imui.ui;

import android.support.annotation.NonNull;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.util.BasicInfoManager;

import java.util.ArrayList;
import java.util.List;

public class ConversationModule implements ConversationContract.Module {

    @Override
    public void saveQuickReply(@NonNull final ArrayList<QuickReply> quickReply, ImStartImConfig config, String line, int mUserSubType) {
        // Entries of any other type are dropped before saving, so input without type-1 entries
        // stores an empty list, which getLocalQuick then replaces with local defaults.
        List<QuickReply> quickReply1 = new ArrayList<>();
        for (QuickReply quickReply2 : quickReply) {
            if (quickReply2.getReplyType() == 1) {
                quickReply1.add(quickReply2);
            }
        }
        // 按 用户类型、业务线、用户子类型 保存 replyType 为 1 的快捷回复
        ImSpUtil.saveData(UiData.getQuickReplyStorageKey(BasicInfoManager.getInstance().getUtype(), ConversationImHepler.getBizLineCompatibleUserSubtype(line,config),
                mUserSubType), quickReply1);
    }
}
