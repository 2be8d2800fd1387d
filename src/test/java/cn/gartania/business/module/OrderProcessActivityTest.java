package cn.gartania.business.module;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.paidTrip;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.waitFor;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.gartania.business.module.pay.PayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page an order opens on (as a push or a web page opens /business/orderProcess) follows its status. */
@RunWith(RobolectricTestRunner.class)
public class OrderProcessActivityTest {

    private static OrderProcessActivity open(long orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderProcessActivity.class).putExtra("orderNo", String.valueOf(orderNo));
        return Robolectric.buildActivity(OrderProcessActivity.class, intent).setup().get();
    }

    private static Fragment page(OrderProcessActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getFragmentContainerId());
    }

    @Test
    public void aTripToPayOpensThePayPageAndAPaidOneItsDetail() {
        long paid = paidTrip();
        long toPay = placeOrder();
        advanceTo(toPay, 5);
        OrderProcessActivity payPage = open(toPay);
        waitFor(() -> page(payPage) instanceof PayFragment);
        OrderProcessActivity detailPage = open(paid);
        waitFor(() -> page(detailPage) instanceof OrderDetailFragment);
    }
}
