/*
 * Runs the cancel-reason flow end to end against the server. An order is placed and advanced, its
 * driver number is read, and the order is cancelled through the API. The reason page is then
 * hosted for that order. Choosing the unreachable-driver reason reveals the blacklist option.
 * Ticking it and confirming must put the driver on the server's blacklist and show a dialog
 * offering the same trip again. Confirming that dialog starts ConfirmActivity with the old
 * destination.
 */
package cn.gartania.business.module.cancelreason;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.ConfirmActivity;
import cn.gartania.commom.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CancelReasonTest {

    @Test
    public void anUnreachableDriverIsBlacklistedAndTheTripIsOfferedAgain() {
        signIn();
        long orderNo = placeOrder("2", "102", "2");
        advanceTo(orderNo, 9);
        // The driver number is read before cancelling so the later blacklist check has an id to
        // look for. It is turned into a String so it can be compared with equals against each
        // entry's driverNo.
        String driverNo = String.valueOf(await(BusinessApi.getInstance().fetchOrderDetail(orderNo, null)).getDriverNo());
        // cancelled from the in-trip page, as its presenter cancels
        await(BusinessApi2.getInstance().cancelOrderByCustomer(orderNo, 9, UserManager.getToken()));

        CancelReasonFragment page = new CancelReasonFragment();
        Bundle args = new Bundle();
        // The order number goes in under "orderNo" before hosting, since a fragment's arguments
        // are set before it is attached.
        args.putLong("orderNo", orderNo);
        page.setArguments(args);
        FmActivity host = host(page);
        RecyclerView reasons = host.findViewById(R.id.recyclerview);
        // rowOf finds the text view showing that reason. The loop climbs parents until it reaches
        // the row with id rv_item_reason, so the click lands on the row itself rather than the
        // inner text.
        View reason = rowOf(reasons, R.id.tv_item_reason, "联系不到司机，司机来不了");
        while (reason.getId() != R.id.rv_item_reason) reason = (View) reason.getParent();
        reason.performClick();
        // The add-to-blacklist block must be visible once that reason is chosen, before its tick
        // box is tapped.
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_add_black).getVisibility());
        host.findViewById(R.id.img_select).performClick();
        confirm();
        host.findViewById(R.id.tv_confirm_reason).performClick();

        // Requiring tv_start inside the latest dialog keeps an earlier, unrelated dialog from
        // satisfying the wait. The latest dialog is read again on every poll.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_start) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("钱江新城", ((TextView) again.findViewById(R.id.tv_start)).getText().toString());
        // The driver read before cancelling must appear among the entries returned by
        // getBlackList(0, 20).
        assertTrue(await(BusinessApi2.getInstance().getBlackList(0, 20)).stream().anyMatch(b -> driverNo.equals(b.driverNo)));

        again.findViewById(R.id.tv_confirm).performClick();
        // getNextStartedActivity yields the intent started by the dialog's confirm tap. Its
        // "CALL_PARMS" extra is a CallBean whose destination must be the original trip's.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("杭州东站", ((CallBean) call.getSerializableExtra("CALL_PARMS")).mEndAddressInfo.getName());
    }
}
