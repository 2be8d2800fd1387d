/*
 * Serializable pair of public boolean flags, both false by default.
 */
package cn.gartania.business.DTO.response;

import java.io.Serializable;

public class CompanySwitchVo implements Serializable {
    public boolean personalPaySwitch;
    public boolean showRemarkPage;
}
