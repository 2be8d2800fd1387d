/*
 * Serializable data holder that pairs an int flag with a list of PregnantVos entries; @Keep stops
 * code shrinking from removing or renaming it.
 */
package cn.gartania.business.module.confirm.call;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class PregnantOrderInfoStr implements Serializable {

    /**
     * Stays 0 when the object is built with the no-argument constructor and the flag is never set.
     */
    private int pregnantOrderFlag;

    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * up here.
     */
    private ArrayList<PregnantVos> pregnantVos;

    public PregnantOrderInfoStr() {}

    public int getPregnantOrderFlag() {
        return pregnantOrderFlag;
    }

    public ArrayList<PregnantVos> getPregnantVos() {
        return pregnantVos;
    }

    public void setPregnantOrderFlag(int pregnantOrderFlag) {
        this.pregnantOrderFlag = pregnantOrderFlag;
    }

    public void setPregnantVos(ArrayList<PregnantVos> pregnantVos) {
        this.pregnantVos = pregnantVos;
    }

    public PregnantOrderInfoStr(int pregnantOrderFlag, ArrayList<PregnantVos> pregnantVos) {
        this.pregnantOrderFlag = pregnantOrderFlag;
        this.pregnantVos = pregnantVos;
    }
}
