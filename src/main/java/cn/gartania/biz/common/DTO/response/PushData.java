/*
 * Holds one push record: a long id, a pushType and a pushBody as Strings, and a long createTime.
 * The body is kept as an unparsed String, so any decoding of it is left to callers.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class PushData implements Serializable {
    private long id;
    private String pushType;
    private String pushBody;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPushBody() {
        return pushBody;
    }

    public void setPushBody(String pushBody) {
        this.pushBody = pushBody;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
