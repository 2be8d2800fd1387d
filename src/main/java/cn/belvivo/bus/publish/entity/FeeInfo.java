/*
 * Holds a single total fee as an int, with a getter and a setter.
 */
package cn.belvivo.bus.publish.entity;

import androidx.annotation.Keep;

@Keep
public class FeeInfo {
    private int totalFee;

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getTotalFee() {
        return totalFee;
    }
}
