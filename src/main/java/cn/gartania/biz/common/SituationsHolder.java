/*
 * Process-wide single slot for the current UpmsSituations; it is null until set, and each set
 * replaces the previous value.
 */
package cn.gartania.biz.common;

import cn.gartania.biz.common.DTO.response.UpmsSituations;

public class SituationsHolder {

    private static UpmsSituations situations;

    public static UpmsSituations getSituations() {
        return situations;
    }

    public static void setSituations(UpmsSituations situations) {
        SituationsHolder.situations = situations;
    }
}
