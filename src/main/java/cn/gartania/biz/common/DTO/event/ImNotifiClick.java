/*
 * Serializable holder for the driver number, session id and IM extra data passed along when an IM
 * notification is clicked; fields are filled through setters and read back unchanged.
 */
package cn.gartania.biz.common.DTO.event;

import com.belvivo.im.imui.bean.ImExtra;

import java.io.Serializable;

/**
 * @describe Im通知点击参数
 */
public class ImNotifiClick implements Serializable {
    private String driverNo;
    private String sessionId;
    /**
     * Named like its type; in the accessors the bare name resolves to this field.
     */
    private ImExtra ImExtra;

    public String getDriverNo() {
        return driverNo;
    }

    public ImExtra getImExtra() {
        return ImExtra;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setImExtra(ImExtra imExtra) {
        ImExtra = imExtra;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
