/*
 * Carries everything one chat row needs in public mutable fields, grouped by kind: text and send
 * state, voice, picture, the raw extra and quick reply, station guide, and the bot-service and
 * evaluation cards. A row of one kind leaves the other groups at their defaults, so readers choose
 * fields by messageType. The fields marked JSONField(serialize = false), socketMessage and
 * hyperLinkSpan, are left out of JSON output.
 */
package com.belvivo.im.imui.bean;

import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.annotation.JSONField;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a chat list: a message of either side or a row the page adds itself (loading, prompts,
 * queue and evaluation cards). messageType is the message's data type, or the page's own code for
 * its rows; sendtype follows the send of the user's own messages (-1 sending, 2 delivered, 1 read,
 * 3 failed).
 */
public class Message {
    public String msgId;
    public String messageType;
    public String content;
    public long time;
    public boolean isLeft;
    public int sendtype;
    public String url;
    public String link;
    public boolean isLoading;

    public boolean hasSensitive;
    public String sensitiveMsg;

    public int voiceInterval;
    public String voicePath;
    public String voiceName;
    public boolean isPreview;
    public boolean isPlaying;
    public boolean isDown;

    public String imagePath;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    /**
     * These three image flags are independent, and nothing here keeps them consistent; the code
     * that sets them decides which combinations are valid.
     */
    public boolean isImageReady;
    public boolean isImageUploaded;
    public boolean isImageDownloadException;

    public ImExtra imExtra;
    public QuickReply quickReply;
    public boolean isI18N;
    @JSONField(serialize = false)
    public SocketMessage socketMessage;

    public String stationGuidePassenger;
    public String stationGuideDriver;
    public List<String> stationGuidePicImgs;
    public String stationGuidePicUrl;
    public String stationGuideJumpUrl;

    public boolean isSmartService;
    public String smartContentId;
    public String smartServiceRequestType;
    public String toBot;
    public SmartServiceP2pResponse.SmartP2pContent smartP2pContent;
    public SmartEvaluateMessageData smartEvaluateMessageData;
    public HumanEvaluateMessageData humanEvaluateMessageData;
    public ImStartServiceConfig.MixModeBusyStatusSelectConfig mixModeBusyStatusSelectConfig;
    public SystemQueueItemSelectTextState queueTextState;
    public String serviceVipRightDesc;
    /**
     * Typed as ArrayList, which is what the business-type adapters' constructors take, so it can
     * be passed straight to them.
     */
    public ArrayList<SmartServiceSelectBusinessTypeResponse> BusinessTypeSelectList;
    @JSONField(serialize = false)
    public SpannableStringBuilder hyperLinkSpan;

    /**
     * Unlike the fields above, these four are private and reached only through their accessors.
     */
    private IMOrder imOrder;
    private boolean selectOrder;
    private boolean hasMoreOrder;
    private boolean bizExpanded;

    /**
     * Copies the station guide of a message's extra: its texts for both sides, pictures and link.
     */
    public void setStationGuide(ImExtra extra) {
        // A null extra leaves the current station-guide fields as they were; it does not clear
        // them.
        if (extra == null) {
            return;
        }
        stationGuidePassenger = extra.getStationGuidePassenger();
        stationGuideDriver = extra.getStationGuideDriver();
        // The list reference is shared with the extra, not copied.
        stationGuidePicImgs = extra.getStationGuidePicImgs();
        stationGuidePicUrl = extra.getStationGuidePicUrl();
        stationGuideJumpUrl = extra.getStationGuideJumpUrl();
    }

    public IMOrder getIMOrder() {
        return imOrder;
    }

    public void setIMOrder(IMOrder imOrder) {
        this.imOrder = imOrder;
    }

    public boolean isSelectOrder() {
        return selectOrder;
    }

    public void setSelectOrder(boolean selectOrder) {
        this.selectOrder = selectOrder;
    }

    public boolean isHasMoreOrder() {
        return hasMoreOrder;
    }

    public void setHasMoreOrder(boolean hasMoreOrder) {
        this.hasMoreOrder = hasMoreOrder;
    }

    public boolean isBizExpanded() {
        return bizExpanded;
    }

    public void setBizExpanded(boolean bizExpanded) {
        this.bizExpanded = bizExpanded;
    }

    @Override
    public String toString() {
        // Only the core fields are listed, but content appears in full, so logging a row logs its
        // text.
        return "Message{msgId='" + msgId + "', messageType='" + messageType + "', content='" + content + "', isLeft=" + isLeft
                + ", sendtype=" + sendtype + ", time=" + time + '}';
    }
}
