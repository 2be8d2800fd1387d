package belvivo.sdk.payui.yinlian.helper;

import java.util.ArrayList;

/**
 * The UnionPay payment under way, shared by its screens: who pays, how much (fen), the saved
 * cards, and the trade once there is one. type is YinLianPayUtil.From's value.
 */
public class YinLianPayDTO {
    public String uid;
    public int userType;
    public int realFee;
    public int type;
    public int bizLine;
    public String cityCode;
    public String rechargePhone;
    public String tradeNo;
    public ArrayList<UserBankCardDTO> cards = new ArrayList<>();

    @Override
    public String toString() {
        return "YinLianPayDTO{uid='" + uid + "', realFee=" + realFee + ", type=" + type + ", cards=" + cards.size() + "}";
    }
}
