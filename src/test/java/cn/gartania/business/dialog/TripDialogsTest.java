/*
 * Opens the trip page's sheets (cancel, help, agreement and ventilation) over a
 * TransparentActivity, with Page as the minimal fragment host that some of them need. Each test
 * builds its dialog, reads text by view id and clicks views. It then checks the effect: the web
 * page the router started, the callback recorded in chosen, the recording status after the rider
 * agrees, or a stored preference. An @After hook clears the app-wide role cache so one test's
 * rider does not leak into the next.
 */
package cn.gartania.business.dialog;

import static cn.lanvedor.user.AppSession.idle;
import static cn.lanvedor.user.AppSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;
import belvivo.sdk.router.Router;
import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.DTO.response.AirSwitchDTO;
import cn.gartania.business.R;
import cn.lanvedor.user.AppSession;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.base.TransparentActivity;
import cn.gartania.commom.util.UserManager;

/** The trip page's sheets, opened from a page of the app as the trip page opens them. */
@RunWith(RobolectricTestRunner.class)
public class TripDialogsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own resumed
     * activity.
     */
    private final TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
    /**
     * Records listener callbacks in the order they fire. The cancel test expects exactly one
     * entry.
     */
    private final List<Object> chosen = new ArrayList<>();

    /** A page of the app (the trip page's base class). */
    public static class Page extends BaseFragment<BasePresenter2> {
        @Override
        protected int getLayoutId() {
            // Gives the fragment a layout from this module to inflate, so it has a view when
            // added.
            return R.layout.bs_include_feedback;
        }

        @Override
        protected BasePresenter2 createPresenter() {
            return null;
        }

        @Override
        protected void initData() {
        }
    }

    @After
    public void forgetTheRidersRole() {
        // the role is cached app-wide; the next test's user loads its own
        UserManager.setRoleInfo(null);
    }

    private Page page() {
        Page page = new Page();
        // commitNow adds the fragment synchronously, so it is already attached when the caller
        // builds a dialog on it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The web page that the router opened last. */
    private static String openedPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call. Returning "" when none was started makes the contains
        // checks fail instead of throwing.
        return intent == null ? "" : intent.getStringExtra("url");
    }

    @Test
    public void cancelChargesOnceTheFreeMinutesHavePassed() {
        // The router needs the application before the rule link can start a page.
        Router.init(RuntimeEnvironment.getApplication());
        OrderDetail order = new OrderDetail();
        order.setOrderNo(42);
        order.setOrderStatus(9);
        order.setOrderType(1);
        // The order was taken 600,000 ms (ten minutes) before server time. That is past the rule's
        // five free minutes, so the dialog shows a fee.
        order.setReceivedTime(CancelOrderDialog.getServerTime() - 10 * 60_000L);
        OrderDetail.CancelFeeRule rule = new OrderDetail.CancelFeeRule();
        rule.setMinuteAfterTaken(5);
        // The fee is stored in hundredths: 500 is displayed as 5 on the confirm button.
        rule.setFee(500);
        order.setCancelFeeRule(rule);
        CancelOrderDialog dialog = new CancelOrderDialog(page(), order, new CancelOrderDialog.OnCancelConfirmListener() {
            @Override
            public void onConfirm() {
                chosen.add("cancel");
            }
        });
        // The first argument is shown in kilometres, so 1500 appears as 1.5 in the title.
        dialog.open(1500, 300);
        assertTrue(text(dialog, R.id.tv_cancel_title), text(dialog, R.id.tv_cancel_title).startsWith("司机距您1.5公里"));
        assertTrue(text(dialog, R.id.tv_cancel_tip), text(dialog, R.id.tv_cancel_tip).startsWith("由于您未在司机接单5分钟内取消订单"));
        assertTrue(text(dialog, R.id.tv_dialog_confirm), text(dialog, R.id.tv_dialog_confirm).startsWith("支付5"));
        dialog.findViewById(R.id.tv_cancel_ruler).performClick();
        // The cancel-fee rule link carries the order number 42 and order type 1 set above.
        assertTrue(openedPage().contains("offical/fee/cancel-fee-rule?orderNo=42&orderType=1"));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(List.of("cancel"), chosen);
    }

    @Test
    public void tripRecordingIsOffUntilTheRiderAgreesThenRecords() {
        AppSession.signInStaff();
        OrderDetail order = new OrderDetail();
        order.setOrderNo(AppSession.rideInProgress());
        HelpDialog help = new HelpDialog(page(), order);
        help.show();
        // The recording status loads asynchronously, so this polls until it shows the
        // not-authorised string.
        idleUntil(() -> text(help, R.id.tv_trip_record_status).equals(activity.getString(R.string.busienss_un_empower)));
        help.findViewById(R.id.tv_police).performClick();
        assertTrue(openedPage().contains("offical/safe/safe-center-police?uid="));
        help.dismiss();

        AgreementDialog agreement = new AgreementDialog(activity);
        agreement.show();
        agreement.findViewById(R.id.tv_agree).performClick();
        // Waiting for the agreement to close ensures the agree handling is done before the help
        // sheet is built again.
        idleUntil(() -> !agreement.isShowing());

        // A new HelpDialog on a new page loads the status again, which now reads as recording.
        HelpDialog again = new HelpDialog(page(), order);
        again.show();
        idleUntil(() -> text(again, R.id.tv_trip_record_status).equals(activity.getString(R.string.business_recording)));
    }

    @Test
    public void theVentilationPopUpIsRememberedAndCloses() {
        CommonUtil.init(RuntimeEnvironment.getApplication());
        AirSwitchDialog dialog = new AirSwitchDialog(activity, new AirSwitchDTO());
        dialog.show();
        // Showing the dialog by itself stores "1" under air_dialog, so this read comes before any
        // click.
        assertEquals("1", PrivacySpUtils.getString(activity.getSharedPreferences("APPCONFIG_SP_BS", Context.MODE_PRIVATE), "air_dialog", ""));
        dialog.findViewById(R.id.bs_dialog_air_click).performClick();
        // Runs queued main-looper work so that the dismissal caused by the click has happened
        // before the check.
        idle();
        assertFalse(dialog.isShowing());
    }
}
