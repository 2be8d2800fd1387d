package cn.gartania.main.dto;

/**
 * A situation-change card on the home page: the pushed change (title, message, situation, rule)
 * with the id, push type and time of the push that carried it.
 */
public class SituationChange extends TcpSituation.TcpSituationChange {
    private String id;
    private String pushType;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = String.valueOf(id);
    }

    /**
     * Starts with "1" or "2" for the two kinds of change the home page shows.
     */
    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
