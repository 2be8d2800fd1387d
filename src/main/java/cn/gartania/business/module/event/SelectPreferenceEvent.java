/*
 * Carries a preference string together with a pregnantOrderFlag string and a list of ShowTagVo.
 * All three are set at construction and replaceable through setters. @Keep keeps the class and its
 * members through code shrinking.
 */
package cn.gartania.business.module.event;

import androidx.annotation.Keep;

import cn.gartania.biz.common.DTO.response.ShowTagVo;

import java.util.ArrayList;

@Keep
public class SelectPreferenceEvent {

    private String pregnantOrderFlag;
    private ArrayList<ShowTagVo> pregnantVos;
    private String preference;

    /**
     * The list is stored as the same reference it was given, and getPregnantVos returns that
     * reference, so later changes by the sender are seen by readers of the event.
     */
    public SelectPreferenceEvent(String pregnantOrderFlag, ArrayList<ShowTagVo> pregnantVo, String preference){
        this.pregnantOrderFlag = pregnantOrderFlag;
        this.pregnantVos = pregnantVo;
        this.preference = preference;
    }

    public String getPreference() {
        return preference;
    }

    public String getPregnantOrderFlag() {
        return pregnantOrderFlag;
    }

    public ArrayList<ShowTagVo> getPregnantVos() {
        return pregnantVos;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setPregnantOrderFlag(String pregnantOrderFlag) {
        this.pregnantOrderFlag = pregnantOrderFlag;
    }

    public void setPregnantVos(ArrayList<ShowTagVo> pregnantVos) {
        this.pregnantVos = pregnantVos;
    }
}
