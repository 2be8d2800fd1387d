/*
 * Holds one notice as plain fields with getters and setters, in the shape MsgUiManager reads. The
 * top-level fields set the display time and the sound, and the nested ImBean carries the title,
 * content and quick replies that are shown. Setters store values as given, except setQuickReply,
 * which turns null into an empty list so callers can test its size without a null check. toString
 * leaves out the sound flag and the chat content.
 */
package branonix.sdk.msgui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One notice: its kind (type "1" is a chat message), how long it shows, whether it sounds, and its
 * chat content with quick replies. MarketingBean is a marketing notice's content.
 */
public class MsgData {
    private String uniqueId;
    private String type;
    /**
     * False unless set; when true, MsgUiManager plays the default notification sound on show.
     */
    private boolean isSoundPrompt;
    /**
     * In milliseconds; 0, the default, or any value below it makes MsgUiManager use
     * DEFAULT_DISPLAY_TIME.
     */
    private int displayTime;
    private String extra;
    /**
     * May be null, in which case MsgUiManager shows an empty notice body with no reply toggle.
     */
    private ImBean im;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSoundPrompt() {
        return isSoundPrompt;
    }

    public void setIsSoundPrompt(boolean soundPrompt) {
        isSoundPrompt = soundPrompt;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ImBean getIm() {
        return im;
    }

    public void setIm(ImBean im) {
        this.im = im;
    }

    @Override
    public String toString() {
        // Appears in the debug log line when a notice is dropped; only the identifier, type,
        // display time and extra are printed.
        return "MsgData{uniqueId=" + uniqueId + ", type=" + type + ", displayTime=" + displayTime + ", extra=" + extra + "}";
    }

    public static class ImBean {
        private String msgId;
        private int msgType;
        private String title;
        private String content;
        private String extra;
        private boolean showExtra;
        /**
         * Starts empty, and setQuickReply keeps it non-null.
         */
        private List<QuickReplyBean> quickReply = new ArrayList<>();

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public boolean isShowExtra() {
            return showExtra;
        }

        public void setShowExtra(boolean showExtra) {
            this.showExtra = showExtra;
        }

        public List<QuickReplyBean> getQuickReply() {
            return quickReply;
        }

        public void setQuickReply(List<QuickReplyBean> quickReply) {
            // Null becomes a fresh empty list. A non-null list is kept as given rather than
            // copied, so later changes to it show here.
            this.quickReply = quickReply == null ? new ArrayList<QuickReplyBean>() : quickReply;
        }

        /**
         * One quick-reply choice; MsgUiManager passes the tapped one to the quick-reply listener
         * together with its notice.
         */
        public static class QuickReplyBean {
            private String content;
            private String extra;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }
        }
    }

    public static class MarketingBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
