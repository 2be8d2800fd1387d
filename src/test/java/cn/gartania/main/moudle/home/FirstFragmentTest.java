/*
 * Checks what the home inside MainActivity shows in different server states. It covers the scene
 * grid and ads, a card for an order under way, a withdrawable approval card, the unread-message
 * dot after a driver's reply, and an order detail opened from a deep link. Each test sets up the
 * session or server data first, resets the popup queue, builds the main screen and destroys it at
 * the end. The shown helper searches the main screen's fragment manager to confirm which page
 * opened.
 */
package cn.gartania.main.moudle.home;

import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.gartania.business.module.OrderDetailFragment;
import cn.lanvedor.user.AppSession;
import cn.gartania.business.module.load.LoadActivity;
import cn.gartania.business.module.service.ServiceFragment;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.main.R;
import cn.gartania.main.main.MainActivity;

import com.belvivo.im.ImSession;
import com.belvivo.im.imui.ui.ConversationActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {

    @Test
    public void theHomeShowsItsSceneGridAndItsAdsAndASceneOpensItsPage() {
        signIn();
        PopupManager.getInstance().reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity page = main.get();
        ViewPager grid = page.findViewById(R.id.v_page);
        // This call only requires that page 0 of the grid holds this scene; the second call's row
        // is kept so it can be clicked later.
        rowOf(grid, 0, "加班用车");
        View rules = rowOf(grid, 0, "用车制度");

        waitFor(() -> page.findViewById(R.id.rv_ad_list).getVisibility() == View.VISIBLE);
        // More than one ad page must be loaded, not just the ad list made visible.
        assertTrue(((ViewPager) page.findViewById(R.id.first_viewpage_ad)).getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.gwtouch_view).getVisibility());

        rules.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(UXWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The URL doubles as the failure message, so a mismatch shows the address that was
        // actually opened.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("offical/permission/list"));
        main.pause().stop().destroy();
    }

    @Test
    public void anOrderUnderWayIsACardOnTheHomeThatOpensItsPage() {
        signIn();
        // The order is placed and moved to status 9 before the screen is built, so the home's
        // first load already includes it.
        long orderNo = AppSession.placeOrder();
        AppSession.advanceTo(orderNo, 9);
        PopupManager.getInstance().reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity page = main.get();
        // The card is the parent of the text naming its destination, and clicking it must bring up
        // ServiceFragment on the main screen.
        View card = (View) rowOf(page.findViewById(R.id.rv_order_list), R.id.tv_first, "前往：杭州东站").getParent();
        card.performClick();
        waitFor(() -> shown(page, ServiceFragment.class) != null);
        main.pause().stop().destroy();
    }

    @Test
    public void anApprovalIsACardOnTheHomeThatCanBeWithdrawn() {
        signIn();
        // The approval record is added for the signed-in phone before the main screen is built, so
        // the home's first load lists it. The card's route, status and limit texts are checked
        // against this record.
        StandInServer.shared().addApproval("13800138000", "{\"approvalId\":\"A18\",\"status\":0,\"approvalAmountLimitDesc\":\"限额200元\","
                + "\"startLocation\":{\"loc\":\"钱江新城\"},\"endLocation\":{\"loc\":\"杭州东站\"}}");
        PopupManager.getInstance().reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View list = main.get().findViewById(R.id.rv_order_list);
        View card = (View) rowOf(list, R.id.tv_first, "钱江新城-杭州东站").getParent();
        assertEquals("审批中", ((TextView) card.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("限额200元", ((TextView) card.findViewById(R.id.tv_third)).getText().toString());

        // Withdrawing goes through a confirmation, which confirm() answers; the withdrawn state is
        // then looked for in the same list.
        card.findViewById(R.id.tv_order_revoke).performClick();
        confirm();
        // the server withdraws it (an unknown approval is refused), then the card says so
        rowOf(list, R.id.tv_order_status, "已撤回");
        main.pause().stop().destroy();
    }

    @Test
    public void aDriversUnreadAnswerShowsTheDotOnTheHome() {
        long[] orderNo = new long[1];
        // orderNo is passed as a one-element array for greetDriver to fill; only the returned chat
        // is used here.
        ConversationActivityV2 chat = ImSession.greetDriver(orderNo);
        // the rider leaves the chat; the driver's answer comes in meanwhile
        ImSession.close(chat);
        // The pause comes before the main screen is built, so the dot must come from the unread
        // state the home loads.
        AppSession.pause(1500);
        PopupManager.getInstance().reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> main.get().findViewById(R.id.view_new_message).getVisibility() == View.VISIBLE);
        main.pause().stop().destroy();
    }

    @Test
    public void aLinkToAnOrderOpensItsDetailOverTheHome() {
        long orderNo = AppSession.paidTrip();
        signIn();
        PopupManager.getInstance().reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity page = main.get();
        // the link a notification of the trip carries, opened as the system opens it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("greenbusiness://businessMain/detailService?orderNo=" + orderNo));
        // LoadActivity receives the link while the main screen is already up. The detail must open
        // as a fragment on that existing screen, carrying the order number from the link.
        Robolectric.buildActivity(LoadActivity.class, link).setup();
        waitFor(() -> shown(page, OrderDetailFragment.class) != null);
        assertEquals(orderNo, shown(page, OrderDetailFragment.class).getArguments().getLong("order_no"));
        main.pause().stop().destroy();
    }

    /**
     * Returns the first fragment of the class that the activity's fragment manager holds, or null.
     * Fragments nested in child fragment managers are not searched.
     */
    private static Fragment shown(MainActivity page, Class<? extends Fragment> kind) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}
