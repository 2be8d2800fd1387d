/*
 * Gathers the service-wide settings from one response: the business lines on offer with their bot,
 * the top tips, and two separate tag lists for rating. Each of the four is null when the response
 * leaves it out.
 */
package com.belvivo.im.imui.bean;

import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeParsetTmpResponse;
import com.belvivo.im.imui.bean.response.SmartServiceTipsResponse;
import java.util.List;

/**
 * The customer service's settings: business lines with their bot, the tips on top, and the tags of both evaluations.
 */
public class ServiceConfig {
    private List<SmartServiceSelectBusinessTypeParsetTmpResponse> smartscBizLineList;
    private SmartServiceTipsResponse smartscTipsDTO;
    /**
     * The two tag lists use different bean types. Bot tags carry only an id and a name, while
     * agent tags also carry a type and a selected flag, so one list cannot stand in for the other.
     */
    private List<SmartSecondEvaluateBean> smartTagConfigList;
    private List<HumanSecondEvaluateBean> receptionistTagConfigList;

    public List<SmartServiceSelectBusinessTypeParsetTmpResponse> getSmartscBizLineList() {
        return smartscBizLineList;
    }

    public void setSmartscBizLineList(List<SmartServiceSelectBusinessTypeParsetTmpResponse> smartscBizLineList) {
        this.smartscBizLineList = smartscBizLineList;
    }

    public SmartServiceTipsResponse getSmartscTipsDTO() {
        return smartscTipsDTO;
    }

    public void setSmartscTipsDTO(SmartServiceTipsResponse smartscTipsDTO) {
        this.smartscTipsDTO = smartscTipsDTO;
    }

    public List<SmartSecondEvaluateBean> getSmartTagConfigList() {
        return smartTagConfigList;
    }

    public void setSmartTagConfigList(List<SmartSecondEvaluateBean> smartTagConfigList) {
        this.smartTagConfigList = smartTagConfigList;
    }

    public List<HumanSecondEvaluateBean> getReceptionistTagConfigList() {
        return receptionistTagConfigList;
    }

    public void setReceptionistTagConfigList(List<HumanSecondEvaluateBean> receptionistTagConfigList) {
        this.receptionistTagConfigList = receptionistTagConfigList;
    }
}
