/*
 * Deprecated pairing of an event identifier with a long time value. The constructor requires both.
 * The setters allow either to be replaced later, so instances are mutable.
 */
package cn.belvivo.embedment.DTO;

@Deprecated
public class EmbedmentDTO {

    private String event_id;
    /**
     * Primitive long, so unlike event_id it can never be null.
     */
    private long logtime;


    public EmbedmentDTO(String event_id, long logtime) {
        this.event_id = event_id;
        this.logtime = logtime;
    }

    public String getEvent_id() {
        return event_id;
    }

    public long getLogtime() {
        return logtime;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setLogtime(long logtime) {
        this.logtime = logtime;
    }
}
