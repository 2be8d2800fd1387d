package cn.belvivo.bus.publish.entity;

import android.support.annotation.Keep;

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
