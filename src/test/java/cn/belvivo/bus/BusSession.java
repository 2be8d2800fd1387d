package cn.belvivo.bus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.uximage.UXImageLoader;
import cn.belvivo.bus.api.BusApi;
import cn.belvivo.bus.order.entity.BusOrder;
import cn.belvivo.bus.order.entity.BusOrderInfo;
import cn.lanvedor.user.AppSession;
import cn.gartania.commom.DTO.response.User;
import cn.gartania.commom.util.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test support for the bus pages: the seeded user 13800138000 signed in against the stand-in server, located in 杭州. */
public final class BusSession {
    private BusSession() {
    }

    public static User signIn() {
        User user = AppSession.signIn();
        UXImageLoader.init(RuntimeEnvironment.getApplication());
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setCityCode("0571");
        here.setCityName("杭州市");
        here.setLat(30.2741);
        here.setLng(120.1551);
        UserManager.setAddressInfo(here);
        return user;
    }

    /** The user's first order (newest first) in the given status, looked up in all pages. */
    public static BusOrderInfo orderIn(int status) {
        for (int page = 0; page < 5; page++) {
            BusOrder orders = AppSession.await(BusApi.queryOrderList("0571", page, "").toObservable());
            for (BusOrderInfo order : orders.getOrderList()) {
                if (order.getOrderStatus() == status) {
                    return order;
                }
            }
        }
        throw new AssertionError("no order in status " + status);
    }

    /** A new unpaid one-day order for tomorrow, from 钱江新城 to 杭州东站, as the bus page makes it. */
    public static long createOrder() {
        String trip = "[{\"locations\":[{\"seq\":0,\"address\":\"钱江新城\",\"citycode\":\"0571\"},"
                + "{\"seq\":1,\"address\":\"杭州东站\",\"citycode\":\"0571\"}]}]";
        return AppSession.await(BusApi.createOrder(System.currentTimeMillis() + 24 * 3600 * 1000L, 1, trip, 1, 11, "张三", "13800138000",
                150000, "", "3").toObservable()).getOrderId();
    }

    /** The last start of the page (for a result) by host. */
    public static ShadowActivity.IntentForResult startedForResult(Activity host, Class<?> page) {
        ShadowActivity.IntentForResult found = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(host).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && page.getName().equals(next.intent.getComponent().getClassName())) {
                found = next;
            }
        }
        assertTrue(page + " was not started", found != null);
        return found;
    }
}
