/*
 * Checks that the route switch pop-up shown during a trip saves the route the rider actually
 * drove. AppSession helpers sign in, place an order, move it to status 3 and block on requests, so
 * the order detail is fetched only after that status is set. SaveRouteDuringDialog is built from a
 * CollectRoutePop parsed from JSON and shown on an FmActivity. Tapping its set button must leave
 * the route's collect status at 1. The last step moves the order on to status 5.
 */
package cn.gartania.business.dialog;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.DTO.CollectRoutePop;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveRouteDuringDialogTest {

    @Test
    public void theRouteDrivenInsteadIsSavedForNextTime() {
        signIn();
        long orderNo = placeOrder();
        // The order is moved forward before the detail is fetched, so the fetched detail reflects
        // status 3.
        advanceTo(orderNo, 3);
        OrderDetail detail = await(BusinessApi.getInstance().fetchOrderDetail(orderNo, "appCompleteOrder"));
        // the in-trip page's "collectRoutePop" pop-up, as the backend sends it
        CollectRoutePop pop = JSON.parseObject("{\"title\":\"识别到您切换了路线\",\"orderDetail\":{\"startLoc\":\"钱江新城\",\"endLoc\":\"杭州东站\"},"
                + "\"switchRouteResult\":{\"originRoute\":{\"routeID\":\"R1\",\"points\":\"120.21,30.245;120.2127,30.2906\"},"
                + "\"actualRoute\":{\"routeID\":\"R2\",\"points\":\"120.21,30.245;120.22,30.27;120.2127,30.2906\"}}}", CollectRoutePop.class);
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialog right away.
        FmActivity page = Robolectric.buildActivity(FmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FmActivity.class).putExtra("type", 4)).setup().get();
        SaveRouteDuringDialog dialog = new SaveRouteDuringDialog(page, pop, page, detail, page.getSupportFragmentManager());
        page.showFragmentHidingError(dialog);
        // The dialog's view is created asynchronously. Looking up the title before this wait finds
        // nothing.
        waitFor(() -> dialog.getView() != null);
        assertEquals("识别到您切换了路线", ((TextView) page.findViewById(R.id.bs_route_tv_title)).getText().toString());

        page.findViewById(R.id.bs_route_btn_set).performClick();
        // Either outcome means the click's handling has finished, so the query that follows sees
        // the saved state.
        waitFor(() -> dialog.isRemoving() || page.isFinishing());
        // Start and end are sent as "longitude,latitude" strings built from the detail, and the
        // order number as text; for example, 120.21 and 30.245 become "120.21,30.245".
        assertEquals(1, await(BusinessApi2.getInstance().queryCollectRouteStatus(UserManager.getUserId(),
                detail.getOrderStartLg() + "," + detail.getOrderStartLt(), detail.getOrderEndLg() + "," + detail.getOrderEndLt(), String.valueOf(orderNo), "1")).getCollectStatus());
        advanceTo(orderNo, 5);
    }
}
