/*
 * Serializable state for a ventilation switch: a control URL, content and result texts, a popup
 * picture, and an integer flag that isSwitchOpen turns into a boolean.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class AirSwitchDTO implements Serializable {
    private String controlUrl;
    private String ventilationContent;
    /**
     * Only the value 1 counts as open. 0, which is the default when unset, and any other value
     * count as closed.
     */
    private int ventilationFlag;
    private String ventilationPopUpPic;
    private String ventilationResult;

    public String getControlUrl() {
        return controlUrl;
    }

    public String getVentilationContent() {
        return ventilationContent;
    }

    public int getVentilationFlag() {
        return ventilationFlag;
    }

    public String getVentilationPopUpPic() {
        return ventilationPopUpPic;
    }

    public String getVentilationResult() {
        return ventilationResult;
    }

    /**
     * Tests for strict equality with 1. For example, a flag of 1 gives true, while 2 or -1 give
     * false.
     */
    public boolean isSwitchOpen() {
        return ventilationFlag == 1;
    }

    public void setControlUrl(String controlUrl) {
        this.controlUrl = controlUrl;
    }

    public void setVentilationContent(String ventilationContent) {
        this.ventilationContent = ventilationContent;
    }

    public void setVentilationFlag(int ventilationFlag) {
        this.ventilationFlag = ventilationFlag;
    }

    public void setVentilationPopUpPic(String ventilationPopUpPic) {
        this.ventilationPopUpPic = ventilationPopUpPic;
    }

    public void setVentilationResult(String ventilationResult) {
        this.ventilationResult = ventilationResult;
    }
}
