package belvivo.sdk.payui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import belvivo.cccx.wrapper.base.url.UrlConfig;

import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.biz.common.DTO.response.CallCar;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.helper.SignedInRider;
import cn.lanvedor.user.AppSession;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.company.SignedInCompany;

import com.belvivo.rxretrofit.BaseEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support: 张三 signed in against the stand-in server, with orders of his brought to payment. */
public final class Cashier {
    public static User user;

    private Cashier() {
    }

    public static User signIn() {
        user = SignedInCompany.signIn();
        return user;
    }

    /** An order of 张三's, paid by the company (owner "2") or by himself ("1"), driven to "to pay". */
    public static long orderToPay(String owner) {
        CallOrderDTO dto = new CallOrderDTO();
        dto.startLoc = "钱江新城";
        dto.orderStartLt = "30.2450";
        dto.orderStartLg = "120.2100";
        dto.startCityCode = "0571";
        dto.endLoc = "杭州东站";
        dto.orderEndLt = "30.2906";
        dto.orderEndLg = "120.2127";
        dto.orderType = "1";
        dto.owner = owner;
        ConfirmPrice price = new ConfirmPrice();
        price.serviceType = 1;
        dto.serviceTypePrice = new ArrayList<>(List.of(price));
        BaseEntity<CallCar> placed = SignedInRider.await(BusinessApi.getInstance().submitCallOrderSimple(dto, "1".equals(owner), System.nanoTime()));
        assertTrue(placed.code + " " + placed.message, placed.data != null);
        long orderNo = placed.data.getOrderNo();
        AppSession.advanceTo(orderNo, 5);
        assertEquals(5, orderStatus(orderNo));
        return orderNo;
    }

    public static int orderStatus(long orderNo) {
        return SignedInRider.await(BusinessApi.getInstance().fetchOrderStatus(orderNo)).data.getOrderStatus();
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

    /**
     * Runs the main looper until the condition holds, its clock going on about as fast as real time
     * (requests answer on other threads; the sheet's timers run on the looper's clock).
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
