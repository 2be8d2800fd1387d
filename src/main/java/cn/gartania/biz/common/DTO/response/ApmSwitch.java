/*
 * Holds one boolean flag, false until setApm stores a value.
 */
package cn.gartania.biz.common.DTO.response;

public class ApmSwitch {

    private boolean apm;

    public boolean isApm() {
        return apm;
    }

    public void setApm(boolean apm) {
        this.apm = apm;
    }
}
