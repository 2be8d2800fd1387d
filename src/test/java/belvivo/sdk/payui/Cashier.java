package belvivo.sdk.payui;

import static org.junit.Assert.assertEquals;

import belvivo.cccx.wrapper.base.url.UrlConfig;

import cn.lanvedor.user.AppSession;
import cn.gartania.commom.DTO.response.User;

/** Test support: 张三 signed in against the stand-in server, with orders of his brought to payment. */
public final class Cashier {
    public static User user;

    private Cashier() {
    }

    public static User signIn() {
        user = AppSession.signIn();
        return user;
    }

    /** An order of 张三's, paid by the company (owner "2") or by himself ("1"), driven to "to pay". */
    public static long orderToPay(String owner) {
        long orderNo = AppSession.placeOrder(owner);
        AppSession.advanceTo(orderNo, 5);
        assertEquals(5, AppSession.orderStatus(orderNo));
        return orderNo;
    }

    /** What the ride's pay page hands the sheet for orderNo. */
    public static UXPayUIParam param(long orderNo) {
        UXPayUIParam param = new UXPayUIParam();
        param.setBillNo(String.valueOf(orderNo));
        param.setOrderNo(String.valueOf(orderNo));
        param.setBizLine(1);
        param.setTerminalType(1);
        param.setTradeType(1);
        param.setUserNo(String.valueOf(user.getId()));
        param.setCityCode("0571");
        param.setBaseUrl(UrlConfig.getUrl());
        return param;
    }
}
