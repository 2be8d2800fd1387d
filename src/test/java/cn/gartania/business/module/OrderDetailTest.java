/*
 * Hosts OrderDetailFragment for a paid trip and drives it through the UI. detail() opens the page
 * and waits until the pay amount shows, which marks the order as loaded. One test gives a bad
 * rating with a tag and checks that the order reaches status 6 and that the reloaded page shows
 * the rating. The other saves and then unsaves the trip's route from its marker. shownPage is used
 * after the rating because a reloaded page replaces the one first shown.
 */
package cn.gartania.business.module;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.paidTrip;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static FmActivity detail(long orderNo) {
        FmActivity page = host(OrderDetailFragment.newInstance(orderNo));
        // An empty pay amount means the detail has not loaded yet.
        waitFor(() -> !text(page.getWindow().getDecorView(), R.id.tv_pay_money).isEmpty());
        return page;
    }

    @Test
    public void aBadRatingWithItsTagIsSavedAndShownAsTheTripsRating() {
        long orderNo = paidTrip();
        FmActivity page = detail(orderNo);
        // An unrated paid trip shows the rating row.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_to_evaluate).getVisibility());

        page.findViewById(R.id.rv_bad).performClick();
        // The rating sheet appears after the click's handling, so the test waits for it to be
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog rating = ShadowDialog.getLatestDialog();
        ViewGroup tags = rating.findViewById(R.id.ev_bad_flowlayout);
        assertEquals("车内异味", ((TextView) tags.getChildAt(0)).getText().toString());
        // Selects the second tag; the first is only checked for its text.
        tags.getChildAt(1).performClick();
        rating.findViewById(R.id.tv_to_evaluate).performClick();

        // the page on top: a reloaded detail page stands over the one it replaced until that one goes
        waitFor(() -> shownPage(page).getView().findViewById(R.id.rv_evaluate_type).isShown());
        assertEquals(page.getString(R.string.business_no_good), text(shownPage(page).getView(), R.id.tv_evaluate_type));
        // After the rating is sent, the backend reports the order at status 6.
        assertEquals(6, await(BusinessApi.getInstance().fetchOrderStatus(orderNo)).getOrderStatus());
        shownPage(page).getView().findViewById(R.id.tv_evaluate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.getString(R.string.un_satisfied), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_score));
    }

    @Test
    public void theTripsRouteIsSavedAndUnsavedFromItsMarker() {
        FmActivity page = detail(paidTrip());
        View marker = page.findViewById(R.id.route_view);
        waitFor(() -> marker.isShown());
        assertEquals("收藏路线", text(marker, R.id.tv_route_title));
        marker.performClick();
        // The marker's title switches between the two labels, showing whether the route is saved.
        waitFor(() -> "已收藏".equals(text(marker, R.id.tv_route_title)));
        tap(marker);
        waitFor(() -> "收藏路线".equals(text(marker, R.id.tv_route_title)));
    }
}
