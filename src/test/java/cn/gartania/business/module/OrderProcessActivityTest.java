/*
 * Opens OrderProcessActivity for an order at status 5 and for a paid trip, and checks that each
 * shows the page its status calls for. The page is chosen after the order loads, so each check
 * polls shownPage.
 */
package cn.gartania.business.module;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.paidTrip;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.waitFor;

import android.content.Intent;

import cn.gartania.business.module.pay.PayFragment;
import cn.lanvedor.user.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page an order opens on (as a push or a web page opens /business/orderProcess) follows its status. */
@RunWith(RobolectricTestRunner.class)
public class OrderProcessActivityTest {

    private static OrderProcessActivity open(long orderNo) {
        return AppSession.open(OrderProcessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderProcessActivity.class).putExtra("orderNo", String.valueOf(orderNo)));
    }

    @Test
    public void aTripToPayOpensThePayPageAndAPaidOneItsDetail() {
        long paid = paidTrip();
        long toPay = placeOrder();
        // Status 5 is one of the statuses the factory maps to the pay page.
        advanceTo(toPay, 5);
        OrderProcessActivity payPage = open(toPay);
        waitFor(() -> shownPage(payPage) instanceof PayFragment);
        OrderProcessActivity detailPage = open(paid);
        waitFor(() -> shownPage(detailPage) instanceof OrderDetailFragment);
    }
}
