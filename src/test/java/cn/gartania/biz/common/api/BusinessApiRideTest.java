package cn.gartania.biz.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.RequestConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.biz.common.DTO.page.CallOrderDTO;
import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;
import rx.Observable;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessApiRideTest {
    private final BusinessApi api = BusinessApi.getInstance();

    @Before
    public void signIn() {
        StandInServer.shared();
        UserInitializer.initStore(RuntimeEnvironment.getApplication());
        if (!UserManager.isInitialized()) UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
    }

    @Test
    public void loginPlacesAnOrderThatAdvancesAndIsPaidByTheCompany() throws InterruptedException {
        assertEquals(0, await(api.fetchStringByTicket("13800138000")).code);
        assertEquals(0, await(api.fetchTextByOrderId("13800138000")).code);
        assertEquals(1003, await(api.loginByVerifyCode("0000", "13800138000")).code);
        User user = await(api.loginByVerifyCode("1234", "13800138000")).data;
        UserManager.setUser(user);
        RequestConfig.TokenHolder holder = RetrofitClient.getInstance().getConfig().getTokenHolder();
        holder.token = user.getReqToken();
        holder.userId = user.getId() + "";

        long orderNo = await(api.submitCallOrderSimple(order("2"), false, 1)).data.getOrderNo();
        // each status query moves the order one step: driver assigned, in service, to pay
        assertEquals(9, await(api.fetchOrderStatus(orderNo)).data.getOrderStatus());
        assertEquals(3, await(api.fetchOrderStatus(orderNo)).data.getOrderStatus());
        assertEquals(5, await(api.fetchOrderStatus(orderNo)).data.getOrderStatus());
        assertEquals(5, await(api.fetchOrderStatus(orderNo)).data.getOrderStatus());

        // the company order is paid from the company account, as PayFragment pays it (pay type 8, owner 2)
        BillDetail bill = await(BusinessApi2.getInstance().queryCouponDetail(orderNo, null, "0", "appOrderBillInfo")).data;
        assertEquals(0, await(BusinessApi2.getInstance().payOrder(orderNo, 0, 8, 2, bill.getBizFee(), bill.getPersonalFee(), bill)).code);
        // paid: waiting for the rider's evaluation (7)
        assertEquals(7, await(api.fetchOrderStatus(orderNo)).data.getOrderStatus());

        // a personal order paid by WeChat waits for the billing stand-in, which answers unpaid
        long personal = await(api.submitCallOrderSimple(order("1"), true, 2)).data.getOrderNo();
        for (int i = 0; i < 3; i++) await(api.fetchOrderStatus(personal));
        bill = await(BusinessApi2.getInstance().queryCouponDetail(personal, null, "0", "appOrderBillInfo")).data;
        BaseEntity<String> third = await(BusinessApi2.getInstance().payOrder(personal, 0, 5, 1, bill.getBizFee(), bill.getPersonalFee(), bill));
        assertEquals(10, third.code);
        assertNotNull(JSON.parseObject(third.data).get("payMessage"));
        assertEquals(5, await(api.fetchOrderStatus(personal)).data.getOrderStatus());
    }

    private static CallOrderDTO order(String owner) {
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
        return dto;
    }

    /** Runs the app's request and its main-thread delivery until the answer arrives. */
    private static <T> BaseEntity<T> await(Observable<BaseEntity<T>> request) throws InterruptedException {
        List<BaseEntity<T>> answers = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        request.subscribe(answers::add, errors::add);
        for (int i = 0; i < 500 && answers.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
        return answers.get(0);
    }
}
