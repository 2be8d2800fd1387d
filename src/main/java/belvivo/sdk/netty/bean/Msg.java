package belvivo.sdk.netty.bean;

/**
 * One message of the long connection: a command, an id (a reply or an ack carries the id of the
 * message it answers), whether the receiver must ack it, and the text content.
 */
public class Msg {
    private final short cmd;
    private final long id;
    private final boolean needConfirm;
    private final String content;

    public Msg(short cmd, long id, boolean needConfirm, String content) {
        this.cmd = cmd;
        this.id = id;
        this.needConfirm = needConfirm;
        this.content = content;
    }

    public short getCmd() {
        return cmd;
    }

    public long getId() {
        return id;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Msg{cmd=" + cmd + ", id=" + id + ", needConfirm=" + needConfirm + ", content=" + content + "}";
    }
}
