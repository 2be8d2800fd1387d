/*
 * Runs a company user's rides against StandInServer through BusinessApi and BusinessApi2, using
 * AppSession.answer to get each response. Login checks the business user, requests an SMS code and
 * tries a wrong code and then the right one. The user and token are then written into UserManager
 * and the Retrofit token holder, so later calls run as that user. A company order is placed,
 * polled through its statuses, billed and paid from the company account. A personal order is then
 * polled, billed and paid with pay type 5, and the test expects code 10 with a payMessage while
 * the order stays unpaid.
 */
package cn.gartania.biz.common.api;

import static cn.lanvedor.user.AppSession.answer;
import static cn.lanvedor.user.AppSession.callOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.RequestConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.util.UserManager;
import cn.gartania.user.CompanyRepositoryImpl;
import cn.gartania.user.UserInitializer;
import cn.gartania.user.UserRepositoryImpl;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessApiRideTest {
    private final BusinessApi api = BusinessApi.getInstance();

    @Before
    public void signIn() {
        StandInServer.shared();
        UserInitializer.initStore(RuntimeEnvironment.getApplication());
        // The providers are installed only when UserManager has none yet, since another test in
        // the same process may already have set them.
        if (!UserManager.isInitialized()) UserManager.setProviders(new CompanyRepositoryImpl(), new UserRepositoryImpl());
    }

    @Test
    public void loginPlacesAnOrderThatAdvancesAndIsPaidByTheCompany() {
        assertEquals(0, answer(api.checkBizUser("13800138000")).code);
        assertEquals(0, answer(api.fetchVerifyCode("13800138000")).code);
        // A wrong code answers 1003 and signs no one in; "1234" is the code the server accepts on
        // the next line.
        assertEquals(1003, answer(api.loginByVerifyCode("0000", "13800138000")).code);
        User user = answer(api.loginByVerifyCode("1234", "13800138000")).data;
        UserManager.setUser(user);
        // Writing the token and user id into the shared holder is what makes the order calls below
        // run as this user.
        RequestConfig.TokenHolder holder = RetrofitClient.getInstance().getConfig().getTokenHolder();
        holder.token = user.getReqToken();
        holder.userId = user.getId() + "";

        // The order number returned here keys every status query, bill and payment below.
        long orderNo = answer(api.submitCallOrderSimple(callOrder("2"), false, 1)).data.getOrderNo();
        // each status query moves the order one step: driver assigned, in service, to pay
        assertEquals(9, answer(api.fetchOrderStatus(orderNo)).data.getOrderStatus());
        assertEquals(3, answer(api.fetchOrderStatus(orderNo)).data.getOrderStatus());
        assertEquals(5, answer(api.fetchOrderStatus(orderNo)).data.getOrderStatus());
        // A fourth query stays at 5: the order does not move past awaiting payment until it is
        // paid.
        assertEquals(5, answer(api.fetchOrderStatus(orderNo)).data.getOrderStatus());

        // the company order is paid from the company account, as PayFragment pays it (pay type 8, owner 2)
        BillDetail bill = answer(BusinessApi2.getInstance().queryCalculateBill(orderNo, null, "0", "appOrderBillInfo")).data;
        // Code 0 means the company payment went through; both fees are taken straight from the
        // computed bill.
        assertEquals(0, answer(BusinessApi2.getInstance().payOrder(orderNo, 0, 8, 2, bill.getBizFee(), bill.getPersonalFee(), bill)).code);
        // paid: waiting for the rider's evaluation (7)
        assertEquals(7, answer(api.fetchOrderStatus(orderNo)).data.getOrderStatus());

        // a personal order paid by WeChat waits for the billing stand-in, which answers unpaid
        long personal = answer(api.submitCallOrderSimple(callOrder("1"), true, 2)).data.getOrderNo();
        // Three queries bring the personal order to status 5, as the same three steps did for the
        // company order.
        for (int i = 0; i < 3; i++) answer(api.fetchOrderStatus(personal));
        bill = answer(BusinessApi2.getInstance().queryCalculateBill(personal, null, "0", "appOrderBillInfo")).data;
        BaseEntity<String> third = answer(BusinessApi2.getInstance().payOrder(personal, 0, 5, 1, bill.getBizFee(), bill.getPersonalFee(), bill));
        // Code 10 carries a payMessage in its data string instead of completing the payment, so
        // the follow-up status query still returns 5.
        assertEquals(10, third.code);
        assertNotNull(JSON.parseObject(third.data).get("payMessage"));
        assertEquals(5, answer(api.fetchOrderStatus(personal)).data.getOrderStatus());
    }
}
