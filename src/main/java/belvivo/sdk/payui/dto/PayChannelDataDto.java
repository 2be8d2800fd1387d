/*
 * Carries one bill's payment data: its number, two int amounts and the list of payment ways, still
 * in raw fastjson form, all through plain getters and setters.
 */
package belvivo.sdk.payui.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class PayChannelDataDto {

    private String billNo;
    private int payAmount;
    /**
     * Entries stay untyped JSONObject maps, so each entry's fields must be read by key or
     * converted with fastjson before use.
     */
    private List<JSONObject> payWayList;
    private int onlinePayAmount;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public List<JSONObject> getPayWayList() {
        return payWayList;
    }

    public void setPayWayList(List<JSONObject> payWayList) {
        this.payWayList = payWayList;
    }

    public int getOnlinePayAmount() {
        return onlinePayAmount;
    }

    public void setOnlinePayAmount(int onlinePayAmount) {
        this.onlinePayAmount = onlinePayAmount;
    }

    @Override
    public String toString() {
        return "PayChannelDataDto{" +
                "billNo='" + billNo + '\'' +
                ", payAmount=" + payAmount +
                ", payWayList=" + payWayList +
                '}';
    }
}
