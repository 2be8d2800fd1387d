/*
 * Sends a red flower with a message from a paid trip's detail page, and opens the flower card
 * through its route. Before the page is hosted, the dynamic SDK is set up with biz type 2 and city
 * 0571, and the store is refreshed for the signed-in user. Each dialog appears asynchronously, so
 * every step waits on ShadowDialog's latest dialog before acting on it. After sending, the order
 * reports a flower status of 1 and an equity of 0.
 */
package cn.gartania.business.module;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.paidTrip;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.data.store.DynamicStore;
import belvivo.sdk.router.Router;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.commom.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trip's red flower: the driver card's button opens the backend's flower card, whose button
 * (a routed provider) opens the message sheet that sends the flower. Needs the business route tables.
 */
@RunWith(RobolectricTestRunner.class)
public class RedFlowerTest {

    private static View shown(Dialog dialog, String tag) {
        // Returns null while no dialog has been shown, so it can be polled before the first dialog
        // exists.
        return dialog == null ? null : dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void aFlowerWithAMessageGoesToTheDriverOnce() {
        long orderNo = paidTrip();
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        // Refreshes the dynamic store for this user and city before the page opens.
        DynamicStore.getInstance().refresh(UserManager.getUserId(), "0571");
        FmActivity page = host(OrderDetailFragment.newInstance(orderNo));
        View send = page.findViewById(R.id.tv_send_flower);
        waitFor(send::isShown);

        send.performClick();
        waitFor(() -> shown(ShadowDialog.getLatestDialog(), "give") != null);
        shown(ShadowDialog.getLatestDialog(), "give").performClick();
        // The message sheet is a new dialog; it replaces the card as the latest one once its
        // message field exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_message) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        ((EditText) message.findViewById(R.id.et_message)).setText("谢谢师傅");
        message.findViewById(R.id.btn_confirm).performClick();

        // The sheet closes once sending is done, so the detail fetched next reflects the flower.
        waitFor(() -> !message.isShowing());
        OrderDetail detail = await(BusinessApi.getInstance().fetchOrderDetail(orderNo, "appCompleteOrder"));
        assertEquals(1, detail.getRedFlowerStatus());
        assertEquals(0, detail.getRedFlowerEquity());
    }

    @Test
    public void theFlowerCardsRouteOpensTheCard() {
        long orderNo = paidTrip();
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        DynamicStore.getInstance().refresh(UserManager.getUserId(), "0571");
        FmActivity page = host(OrderDetailFragment.newInstance(orderNo));
        waitFor(() -> page.findViewById(R.id.tv_send_flower).isShown());

        // Navigating by route path opens the same card without the send button being clicked.
        Router.navigation("/business/sendRedFlower");
        waitFor(() -> shown(ShadowDialog.getLatestDialog(), "give") != null);
    }
}
